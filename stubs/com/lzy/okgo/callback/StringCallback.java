// Replacement for OkGo (not served): a working HTTP client over OkHttp, with only the members this app calls.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public abstract class StringCallback {
  public abstract void onSuccess(Response<String> response);

  public void onError(Response<String> response) {
  }
}
