/*
 * Stand-in for OkGo's HttpHeaders: named header values, in the order they were put.
 */
package com.lzy.okgo.model;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class HttpHeaders {
  final LinkedHashMap<String, String> headers = new LinkedHashMap<>();

  public HttpHeaders() {}

  public HttpHeaders(String key, String value) {
    put(key, value);
  }

  public void put(String key, String value) {
    headers.put(key, value);
  }

  public void put(HttpHeaders other) {
    headers.putAll(other.headers);
  }

  public Set<String> getNames() {
    return headers.keySet();
  }

  public Set<Map.Entry<String, String>> entries() {
    return headers.entrySet();
  }
}
