// Replacement for OkGo (not served): a working HTTP client over OkHttp, with only the members this app calls.
package com.lzy.okgo.model;

public class Response<T> {
  private final T body;

  public Response(T body) {
    this.body = body;
  }

  public T body() {
    return body;
  }
}
