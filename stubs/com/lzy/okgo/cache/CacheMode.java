/*
 * Stand-in for OkGo's cache modes; requests here are never cached.
 */
package com.lzy.okgo.cache;

public enum CacheMode {
  /**
   * Only NO_CACHE; OkGo has more.
   */
  NO_CACHE
}
