/*
 * Robolectric shadow for ARouter's ClassUtils that finds a package's classes on the test
 * classpath: each directory matching the package path is listed and its .class files become
 * qualified names.
 */
package com.obterex.haimen;

import android.content.Context;

import com.alibaba.android.arouter.utils.ClassUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

/** The host's part for ARouter: lists the package's route classes on the classpath, as the APK's dex would. */
@Implements(ClassUtils.class)
public class ShadowClassUtils {
  @Implementation
  public static Set<String> getFileNameByPackageName(Context context, String packageName) throws Exception {
    Set<String> names = new HashSet<>();
    // Every classpath root holding the package is scanned, and the names are merged into one set.
    Enumeration<URL> dirs = ShadowClassUtils.class.getClassLoader().getResources(packageName.replace('.', '/'));
    while (dirs.hasMoreElements()) {
      File[] files = new File(dirs.nextElement().toURI()).listFiles();
      // listFiles gives null for a path that is not a directory, read as empty; subfolders are not
      // walked.
      for (File file : files == null ? new File[0] : files) {
        if (file.getName().endsWith(".class")) {
          names.add(packageName + "." + file.getName().replace(".class", ""));
        }
      }
    }
    return names;
  }
}
