/*
 * Holds one device image's file path and its content uri, which may be null.
 */
package com.valnoro.jcamera.entry;

import android.net.Uri;

/**
 * 设备上的一张图片：文件路径，Android Q 及以上另有其 uri
 */
public class Image {
  private final String path;
  private final Uri uri;

  public Image(String path, Uri uri) {
    this.path = path;
    this.uri = uri;
  }

  public String getPath() {
    return path;
  }

  public Uri getUri() {
    return uri;
  }
}
