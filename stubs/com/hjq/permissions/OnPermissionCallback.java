/*
 * Stand-in for XXPermissions' callback (the library is not served by any registry here).
 */
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
  /** The granted permissions; all is true when every asked one was granted. */
  void onGranted(List<String> permissions, boolean all);

  /** The denied permissions; never is true when one of them may no longer be asked for. */
  default void onDenied(List<String> permissions, boolean never) {}
}
