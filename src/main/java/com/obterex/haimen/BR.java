/*
 * Declares two fixed integer constants, _all as 0 and activity as 1.
 */
package com.obterex.haimen;

public class BR {
  public static final int _all = 0;

  public static final int activity = 1;
}
