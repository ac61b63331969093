/*
 * Stand-in for OkGo's StringCallback: onSuccess or onError, then onFinish, on the main thread.
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public abstract class StringCallback {
  /**
   * No onStart or progress callbacks here.
   */
  public abstract void onSuccess(Response<String> response);

  public void onError(Response<String> response) {}

  public void onFinish() {}
}
