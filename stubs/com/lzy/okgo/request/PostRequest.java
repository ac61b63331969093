/*
 * Stand-in for OkGo's POST request: form or multipart params (multipart once a file is given),
 * or a JSON body; sent through OkHttp, answered on the main thread.
 */
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class PostRequest<T> {
  private static final Handler MAIN = new Handler(Looper.getMainLooper());
  private final String url;
  private final HttpHeaders headers = new HttpHeaders();
  private final List<Object[]> params = new ArrayList<>();
  private String json;

  public PostRequest(String url) {
    this.url = url;
  }

  public PostRequest<T> params(String key, String value) {
    params.add(new Object[] {key, value});
    return this;
  }

  public PostRequest<T> params(String key, File file) {
    params.add(new Object[] {key, file});
    return this;
  }

  public PostRequest<T> headers(String key, String value) {
    headers.put(key, value);
    return this;
  }

  public HttpHeaders getHeaders() {
    return headers;
  }

  public PostRequest<T> upJson(JSONObject jsonObject) {
    json = jsonObject.toString();
    return this;
  }

  public PostRequest<T> cacheMode(CacheMode cacheMode) {
    return this;
  }

  public void execute(StringCallback callback) {
    Request.Builder builder = new Request.Builder().url(url).post(body());
    HttpHeaders all = new HttpHeaders();
    all.put(OkGo.getInstance().getCommonHeaders());
    all.put(headers);
    for (Map.Entry<String, String> header : all.entries()) {
      builder.header(header.getKey(), header.getValue());
    }
    // No onStart is called before the call is sent, unlike OkGo, whose callbacks get onStart
    // first.
    OkGo.getInstance().getOkHttpClient().newCall(builder.build()).enqueue(new Callback() {
      @Override
      public void onFailure(Call call, IOException e) {
        answer(callback, null, e);
      }

      @Override
      public void onResponse(Call call, Response response) {
        try (Response r = response) {
          String body = r.body().string();
          answer(callback, body, r.isSuccessful() ? null : new IOException("HTTP " + r.code()));
        } catch (IOException e) {
          answer(callback, null, e);
        }
      }
    });
  }

  private RequestBody body() {
    if (json != null) {
      return RequestBody.create(json, MediaType.get("application/json; charset=utf-8"));
    }
    boolean hasFile = false;
    for (Object[] param : params) {
      hasFile |= param[1] instanceof File;
    }
    if (!hasFile) {
      FormBody.Builder form = new FormBody.Builder();
      for (Object[] param : params) {
        form.add((String) param[0], (String) param[1]);
      }
      return form.build();
    }
    MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
    for (Object[] param : params) {
      if (param[1] instanceof File) {
        File file = (File) param[1];
        // Every file part is sent as application/octet-stream, unlike OkGo, which guesses the type
        // from the file name.
        multipart.addFormDataPart((String) param[0], file.getName(),
            RequestBody.create(file, MediaType.get("application/octet-stream")));
      } else {
        multipart.addFormDataPart((String) param[0], (String) param[1]);
      }
    }
    return multipart.build();
  }

  private static void answer(StringCallback callback, String body, Throwable error) {
    MAIN.post(() -> {
      com.lzy.okgo.model.Response<String> response = new com.lzy.okgo.model.Response<>(body, error);
      if (error == null) {
        callback.onSuccess(response);
      } else {
        callback.onError(response);
      }
      callback.onFinish();
    });
  }
}
