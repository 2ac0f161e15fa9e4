/*
 * Lets the user pick one or more images, joins them into one bitmap and saves it as a JPEG on
 * request. onCreate opens the picker. onActivityResult decodes the picks, builds the joined bitmap
 * into puzzle and shows it, and the save button writes puzzle once it exists.
 */
package www.camera.view.com.photoedito.app.puzz

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import java.util.ArrayList

import www.camera.view.com.photoedito.app.FileUtil
import www.camera.view.com.photoedito.app.R

class Main4Activity : AppCompatActivity() {
    private var puzzle: Bitmap? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main4)
        findViewById<View>(R.id.save).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Nothing is saved until a puzzle has been built.
                val bitmap = puzzle ?: return
                val file = FileUtil.saveBitmapJPG(this@Main4Activity, System.currentTimeMillis().toString(), bitmap.copy(Bitmap.Config.ARGB_8888, false))
                Toast.makeText(this@Main4Activity, file.path, Toast.LENGTH_LONG).show()
            }
        })
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "image/*"
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        startActivityForResult(intent, REQUEST_IMAGES)
    }

    // the picked images side by side, in the order they were picked
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_IMAGES || resultCode != Activity.RESULT_OK || data == null) {
            return
        }
        val uris = ArrayList<Uri>()
        // Multiple picks come in clipData; a single pick may come only as data.data, so both are
        // checked.
        val clipData = data.clipData
        if (clipData != null) {
            for (i in 0 until clipData.itemCount) {
                uris.add(clipData.getItemAt(i).uri)
            }
        } else if (data.data != null) {
            uris.add(data.data!!)
        }
        // Items that cannot be opened or decoded are skipped; if none decode, nothing changes.
        val bitmaps = uris.mapNotNull { uri -> contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) } }
        if (bitmaps.isEmpty()) {
            return
        }
        // Width sums the widths and height takes the tallest: 3×2 and 5×4 give 8×4, with empty
        // space left under shorter images.
        val bitmap = Bitmap.createBitmap(bitmaps.sumOf { it.width }, bitmaps.maxOf { it.height }, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        var left = 0f
        for (part in bitmaps) {
            canvas.drawBitmap(part, left, 0f, null)
            // Each image starts where the previous one ended.
            left += part.width
        }
        puzzle = bitmap
        findViewById<ImageView>(R.id.photo).setImageBitmap(bitmap)
    }

    companion object {
        const val REQUEST_IMAGES = 100
    }
}
