/*
 * Wraps a list of images as one folder; the list is stored as given, not copied.
 */
package com.valnoro.jcamera.entry;

import java.util.ArrayList;

/**
 * 图片文件夹（第一个为全部图片）
 */
public class Folder {
  private final ArrayList<Image> images;

  public Folder(ArrayList<Image> images) {
    this.images = images;
  }

  public ArrayList<Image> getImages() {
    return images;
  }
}
