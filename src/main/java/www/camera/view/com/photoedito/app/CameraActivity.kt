/*
 * Asks the system camera app for a picture and shows it through a colour filter and a brightness
 * level picked in two horizontal strips. Each filter entry pairs with the ColorMatrix at the same
 * index. The indices filter and beauty hold the current picks, so applyEffects rebuilds the shown
 * bitmap from the untouched photo on every click. Save writes that rebuilt bitmap as a JPEG and
 * toasts its path.
 */
package www.camera.view.com.photoedito.app

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.muzhi.camerasdk.model.Filter_Effect_Info
import com.muzhi.camerasdk.model.Filter_beauty_Info

import java.util.ArrayList

class CameraActivity : AppCompatActivity() {
    private val filters = ArrayList<Filter_Effect_Info>()
    /**
     * Must match filters in length and order, since a filter click position indexes this list
     * directly.
     */
    private val matrices = ArrayList<ColorMatrix>()
    private val beauties = ArrayList<Filter_beauty_Info>()
    /**
     * photo keeps the camera result unchanged; shown is the latest filtered copy, the one that is
     * saved.
     */
    private var photo: Bitmap? = null
    private var shown: Bitmap? = null
    /**
     * Both start at 0, matching the entries marked selected in onCreate.
     */
    private var filter = 0
    private var beauty = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera)
        val grey = ColorMatrix()
        // Saturation 0 maps each pixel to its luminance, making red, green and blue equal.
        grey.setSaturation(0f)
        val sepia = ColorMatrix(floatArrayOf(
            0.393f, 0.769f, 0.189f, 0f, 0f,
            0.349f, 0.686f, 0.168f, 0f, 0f,
            0.272f, 0.534f, 0.131f, 0f, 0f,
            0f, 0f, 0f, 1f, 0f))
        filters.add(Filter_Effect_Info("Original", R.drawable.camerasdk_filter_original))
        filters.add(Filter_Effect_Info("Grey", R.drawable.camerasdk_filter_grey))
        filters.add(Filter_Effect_Info("Sepia", R.drawable.camerasdk_filter_sepia))
        matrices.add(ColorMatrix())
        matrices.add(grey)
        matrices.add(sepia)
        filters[0].isSelected = true
        for (level in 0..4) {
            beauties.add(Filter_beauty_Info("Beauty " + level, R.drawable.camerasdk_beauty))
        }
        beauties[0].isSelected = true

        val labelAdapter = LabelAdapter(filters, this)
        labelAdapter.setOnLabelClickListener(object : LabelAdapter.OnLabelClickListener {
            override fun onClick(labelBean: Filter_Effect_Info, position: Int) {
                // The old entry is cleared before the new one is set, so clicking the entry that
                // is already selected leaves it selected.
                filters[filter].isSelected = false
                labelAdapter.notifyItemChanged(filter, LabelAdapter.UPDATE_STATE)
                labelBean.isSelected = true
                labelAdapter.notifyItemChanged(position, LabelAdapter.UPDATE_STATE)
                filter = position
                applyEffects()
            }
        })
        showStrip(R.id.filters, labelAdapter)
        val beautyAdapter = BeautyAdapter(beauties, this)
        beautyAdapter.setOnLabelClickListener(object : BeautyAdapter.OnLabelClickListener {
            override fun onClick(labelBean: Filter_beauty_Info, position: Int) {
                beauties[beauty].isSelected = false
                beautyAdapter.notifyItemChanged(beauty, BeautyAdapter.UPDATE_NAME)
                labelBean.isSelected = true
                beautyAdapter.notifyItemChanged(position, BeautyAdapter.UPDATE_STATE)
                beauty = position
                applyEffects()
            }
        })
        showStrip(R.id.beauty, beautyAdapter)
        findViewById<View>(R.id.save).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Nothing is saved until a picture has arrived.
                val bitmap = shown ?: return
                val file = FileUtil.saveBitmapJPG(this@CameraActivity, System.currentTimeMillis().toString(), bitmap.copy(Bitmap.Config.ARGB_8888, false))
                Toast.makeText(this@CameraActivity, file.path, Toast.LENGTH_LONG).show()
            }
        })
        // Without an output URI the camera app returns only a small bitmap in the "data" extra,
        // which onActivityResult reads.
        startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAPTURE)
    }

    private fun showStrip(id: Int, adapter: RecyclerView.Adapter<*>) {
        val recyclerView = findViewById<RecyclerView>(id)
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = adapter
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled capture keeps the previous photo and view.
        if (requestCode == REQUEST_CAPTURE && resultCode == Activity.RESULT_OK && data != null) {
            photo = data.getParcelableExtra("data")
            applyEffects()
        }
    }

    // the chosen filter, then the beauty level: each level a step brighter
    private fun applyEffects() {
        // Before a photo exists, strip clicks only move the selection.
        val source = photo ?: return
        // A copy, so postConcat leaves the stored matrix intact.
        val matrix = ColorMatrix(matrices[filter])
        val step = beauty * 16f
        // The offset runs after the filter: beauty 2 gives step 32, so a channel of 100 becomes
        // 132; results clip at 255.
        matrix.postConcat(ColorMatrix(floatArrayOf(
            1f, 0f, 0f, 0f, step,
            0f, 1f, 0f, 0f, step,
            0f, 0f, 1f, 0f, step,
            0f, 0f, 0f, 1f, 0f)))
        // Drawing from the original each time keeps effects from stacking.
        val bitmap = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        val paint = Paint()
        paint.colorFilter = ColorMatrixColorFilter(matrix)
        Canvas(bitmap).drawBitmap(source, 0f, 0f, paint)
        shown = bitmap
        findViewById<ImageView>(R.id.photo).setImageBitmap(bitmap)
    }

    companion object {
        const val REQUEST_CAPTURE = 100
    }
}
