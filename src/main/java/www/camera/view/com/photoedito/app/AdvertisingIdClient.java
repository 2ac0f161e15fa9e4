/*
 * Reads the advertising id without the Play services client library. It binds to the id service by
 * intent and passes the binder from the connection callback to the calling thread through a
 * one-slot queue. It then sends one hand-built binder transaction and reads the string reply. Once
 * the bind succeeds, the service is unbound whatever happens next.
 */
package www.camera.view.com.photoedito.app;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import com.blankj.utilcode.util.SPUtils;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class AdvertisingIdClient {
  /** Asks Google Play services for the advertising id and keeps it as "userid"; blocks, so call it off the main thread. */
  public static String getGoogleAdId(Context context) throws Exception {
    // With capacity one, offer keeps only the first binder and never blocks the callback.
    final LinkedBlockingQueue<IBinder> binders = new LinkedBlockingQueue<>(1);
    ServiceConnection connection = new ServiceConnection() {
      @Override public void onServiceConnected(ComponentName name, IBinder service) {
        if (service != null) {
          binders.offer(service);
        }
      }

      @Override public void onServiceDisconnected(ComponentName name) {
      }
    };
    Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
    intent.setPackage("com.google.android.gms");
    if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
      throw new IOException("Google Play services not available");
    }
    String id;
    try {
      // Null after 10 seconds means no connection; the callback needs the main thread, so a call
      // made from the main thread ends here.
      IBinder binder = binders.poll(10, TimeUnit.SECONDS);
      if (binder == null) {
        throw new IOException("Advertising id service did not answer");
      }
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();
      try {
        data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
        // The reply starts with an exception header, so readException must run before readString;
        // it rethrows a remote failure.
        reply.readException();
        id = reply.readString();
      } finally {
        reply.recycle();
        data.recycle();
      }
    } finally {
      context.unbindService(connection);
    }
    SPUtils.getInstance().put("userid", id);
    return id;
  }
}
