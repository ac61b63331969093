/*
 * Stand-in for XXPermissions (not served by any registry here): checks the permissions, asks
 * the system for the missing ones and tells the callback which were granted and which denied.
 */
package com.hjq.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class XXPermissions {
  private static final AtomicInteger NEXT_KEY = new AtomicInteger();
  private final ComponentActivity activity;
  private final List<String> permissions = new ArrayList<>();

  private XXPermissions(ComponentActivity activity) {
    this.activity = activity;
  }

  public static XXPermissions with(ComponentActivity activity) {
    return new XXPermissions(activity);
  }

  public XXPermissions permission(List<String> permissions) {
    this.permissions.addAll(permissions);
    return this;
  }

  public void request(OnPermissionCallback callback) {
    List<String> missing = new ArrayList<>();
    for (String permission : permissions) {
      if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
        missing.add(permission);
      }
    }
    if (missing.isEmpty()) {
      callback.onGranted(new ArrayList<>(permissions), true);
      return;
    }
    // Every missing permission goes to the system's runtime request here, special ones such as
    // SYSTEM_ALERT_WINDOW included, unlike XXPermissions, which opens the settings page for
    // special permissions.
    activity.getActivityResultRegistry()
        .register("XXPermissions#" + NEXT_KEY.incrementAndGet(),
            new ActivityResultContracts.RequestMultiplePermissions(),
            result -> deliver(result, callback))
        .launch(missing.toArray(new String[0]));
  }

  private void deliver(Map<String, Boolean> result, OnPermissionCallback callback) {
    List<String> granted = new ArrayList<>();
    List<String> denied = new ArrayList<>();
    for (String permission : permissions) {
      Boolean answer = result.get(permission);
      if (answer == null ? ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED : answer) {
        granted.add(permission);
      } else {
        denied.add(permission);
      }
    }
    if (!granted.isEmpty()) {
      callback.onGranted(granted, denied.isEmpty());
    }
    if (!denied.isEmpty()) {
      callback.onDenied(denied, isNever(activity, denied));
    }
  }

  private static boolean isNever(Activity activity, List<String> denied) {
    for (String permission : denied) {
      if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
        return true;
      }
    }
    return false;
  }
}
