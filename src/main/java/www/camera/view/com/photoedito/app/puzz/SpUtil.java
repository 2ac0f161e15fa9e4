/*
 * Int reads and writes on private preferences named "sp"; apply saves in the background, but later
 * reads see the value at once.
 */
package www.camera.view.com.photoedito.app.puzz;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtil {
  private SharedPreferences sp;
  public SpUtil(Context context) {
    sp = context.getSharedPreferences("sp", Context.MODE_PRIVATE);
  }

  public int getInt(String key, int defValue) {
    return sp.getInt(key, defValue);
  }

  public void putInt(String key, int value) {
    sp.edit().putInt(key, value).apply();
  }
}
