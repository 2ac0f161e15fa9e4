// Replacement for OkGo (not served): a working HTTP client over OkHttp, with only the members this app calls.
package com.lzy.okgo;

import com.lzy.okgo.request.PostRequest;

import okhttp3.OkHttpClient;

public class OkGo {
  private static OkHttpClient client = new OkHttpClient();

  public static <T> PostRequest<T> post(String url) {
    return new PostRequest<>(url);
  }

  public static OkHttpClient getOkHttpClient() {
    return client;
  }

  /** Points every request at another client (a test's, say). */
  public static void setOkHttpClient(OkHttpClient okHttpClient) {
    client = okHttpClient;
  }
}
