/*
 * Stand-in for the Alipay SDK's EnvUtils (a billing service, not rebuilt): the chosen
 * environment only.
 */
package com.alipay.sdk.app;

public class EnvUtils {
  public enum EnvEnum {
    ONLINE,
    SANDBOX
  }

  public static EnvEnum mEnv = EnvEnum.ONLINE;
}
