/*
 * Holds helpers for reading text assets and writing bitmaps to JPEG files. readAsset opens an
 * asset through the stored Context, passes the stream to readDataFromInputStream, which gathers
 * all its bytes and decodes them as UTF-8, and then closes it. Errors are printed rather than
 * thrown. saveBitmapJPG is static, writes a bitmap to the app's external cache and recycles it.
 */
package www.camera.view.com.photoedito.app;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public class FileUtil {
  private Context context;
  public FileUtil(Context context) {
    this.context = context;
  }

  public String readAsset(String fileName){
    AssetManager assetManager = context.getAssets();
    InputStream inputStream = null;
    try {
      inputStream = assetManager.open(fileName);
    } catch (IOException e) {
      e.printStackTrace();
    }
    // If the asset failed to open, the stream is null, the first read fails with a caught
    // IOException, and the result is an empty string.
    String result = readDataFromInputStream(inputStream);
    if(inputStream != null){
      try {
        inputStream.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }

    return result;
  }

  private String readDataFromInputStream(InputStream inputStream) {
    BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
    // Data is read in 1024-byte chunks; for example, a 2500-byte asset reads 1024, 1024 and 452
    // bytes, then -1 ends the loop.
    byte[] bytes = new byte[1024];
    int length = 0;
    String result = "";
    ByteArrayOutputStream data = new ByteArrayOutputStream();
    while (true) {
      try {
        length = bufferedInputStream.read(bytes);
      } catch (IOException e) {
        e.printStackTrace();
        // stop reading on error instead of retrying forever
        length = -1;
      }
      if (length == -1) {
        break;
      }
      data.write(bytes, 0, length);
    }
    try {
      // If decoding fails, result keeps its initial empty string.
      result = data.toString("UTF-8");
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    try {
      bufferedInputStream.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return result;
  }

  public static File saveBitmapJPG(Context context, String suffix,Bitmap bitmap) throws IOException {
    // Files go in a "dd" folder under the external cache and are named "dd" + suffix + ".jpg", so
    // suffix "_1" gives dd_1.jpg, and reusing a suffix overwrites the earlier file.
    File dir = new File(context.getExternalCacheDir() +"/dd");
    if (!dir.exists()){
      dir.mkdirs();
    }
    String name = "dd" + suffix + ".jpg";
    File file_jpg = new File(dir,name);
    FileOutputStream fileOutputStream = new FileOutputStream(file_jpg);
    // Quality 100 is the highest JPEG setting.
    bitmap.compress(Bitmap.CompressFormat.JPEG,100,fileOutputStream);
    fileOutputStream.flush();
    fileOutputStream.close();
    // The bitmap is recycled after writing, so the caller must not draw or reuse it afterwards.
    bitmap.recycle();
    return file_jpg;

  }
}
