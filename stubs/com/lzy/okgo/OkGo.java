/*
 * Stand-in for OkGo (not served by any registry here): requests sent for real through OkHttp,
 * with common headers under each request's own and the callbacks on the main thread.
 */
package com.lzy.okgo;

import android.app.Application;

import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.PostRequest;

import okhttp3.OkHttpClient;

public class OkGo {
  private static final OkGo INSTANCE = new OkGo();
  private final OkHttpClient client = new OkHttpClient();
  private final HttpHeaders commonHeaders = new HttpHeaders();

  public static OkGo getInstance() {
    return INSTANCE;
  }

  public static <T> PostRequest<T> post(String url) {
    return new PostRequest<>(url);
  }

  public OkGo init(Application app) {
    // Ignores the application, which OkGo itself stores.
    return this;
  }

  public OkGo addCommonHeaders(HttpHeaders headers) {
    commonHeaders.put(headers);
    return this;
  }

  public HttpHeaders getCommonHeaders() {
    return commonHeaders;
  }

  public OkHttpClient getOkHttpClient() {
    return client;
  }
}
