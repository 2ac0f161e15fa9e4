// Replacement for OkGo (not served): a working HTTP client over OkHttp, with only the members this app calls.
// POSTs its body and calls the callback back on the main thread: success for a 2xx answer, error otherwise.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostRequest<T> {
  private final String url;
  private RequestBody body = RequestBody.create(new byte[0]);

  public PostRequest(String url) {
    this.url = url;
  }

  public PostRequest<T> upJson(String json) {
    body = RequestBody.create(json, MediaType.get("application/json;charset=utf-8"));
    return this;
  }

  public void execute(final StringCallback callback) {
    final Handler main = new Handler(Looper.getMainLooper());
    Request request = new Request.Builder().url(url).post(body).build();
    OkGo.getOkHttpClient().newCall(request).enqueue(new Callback() {
      @Override public void onFailure(Call call, IOException e) {
        main.post(() -> callback.onError(new Response<String>(null)));
      }

      @Override public void onResponse(Call call, okhttp3.Response response) throws IOException {
        final boolean ok = response.isSuccessful();
        final Response<String> result = new Response<>(response.body().string());
        main.post(() -> {
          if (ok) {
            callback.onSuccess(result);
          } else {
            callback.onError(result);
          }
        });
      }
    });
  }
}
