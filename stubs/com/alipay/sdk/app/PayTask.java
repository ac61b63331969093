/*
 * Stand-in for the Alipay SDK's PayTask (a billing service, not rebuilt): nothing is paid, so
 * payV2 answers resultStatus "6001" (cancelled) unless a test's own call set another status.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
  private static String nextStatus = "6001";

  public PayTask(Activity activity) {}

  /** For tests only: the status the following payments answer. */
  public static void setResultStatusForTest(String status) {
    nextStatus = status;
  }

  /**
   * Unlike the SDK, no result or memo keys.
   */
  public Map<String, String> payV2(String orderInfo, boolean showLoading) {
    Map<String, String> result = new HashMap<>();
    result.put("resultStatus", nextStatus);
    return result;
  }
}
