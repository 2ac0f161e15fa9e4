// Stand-in for Facebook's analytics (a service, not rebuilt here): events are written to Logcat.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class AppEventsLogger {
  public static AppEventsLogger newLogger(Context context) {
    return new AppEventsLogger();
  }

  public void logEvent(String eventName) {
    Log.i("AppEventsLogger", eventName);
  }

  public void logEvent(String eventName, Bundle parameters) {
    Log.i("AppEventsLogger", eventName + " " + parameters);
  }

  public void flush() {
  }
}
