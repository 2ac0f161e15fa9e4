/*
 * Drives CameraActivity in Robolectric: answers its camera request with a 4×4 red bitmap, clicks
 * strip items, and checks shown pixels, selection marks and the saved file. Native graphics mode
 * makes the colour matrices really change pixels.
 */
package www.camera.view.com.photoedito.app

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import java.io.File

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CameraActivityTest {
    private fun item(activity: Activity, list: Int, position: Int): View {
        // Idling lets the RecyclerView lay out its rows first; the !! fails when the position has
        // no row on screen.
        ShadowLooper.idleMainLooper()
        return activity.findViewById<RecyclerView>(list).findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun takePicture(): CameraActivity {
        val camera = Robolectric.buildActivity(CameraActivity::class.java).setup().get()
        // onCreate has already asked for the camera; this takes that request so the fake result
        // can answer it.
        val capture = shadowOf(camera).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.action)
        val picture = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
        picture.eraseColor(Color.rgb(200, 40, 40))
        shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK, Intent().putExtra("data", picture))
        return camera
    }

    private fun shown(camera: Activity): Bitmap =
        (camera.findViewById<ImageView>(R.id.photo).drawable as BitmapDrawable).bitmap

    @Test
    fun pictureFromTheCameraAppTurnsGreyAndIsSaved() {
        val camera = takePicture()
        // Original and beauty 0 are identity matrices, so the pixel is unchanged.
        assertEquals(Color.rgb(200, 40, 40), shown(camera).getPixel(1, 1))

        item(camera, R.id.filters, 1).performClick()
        val grey = shown(camera).getPixel(1, 1)
        // Only equal channels are required, so rounding in the matrix cannot break it.
        assertTrue(Color.red(grey) == Color.green(grey) && Color.green(grey) == Color.blue(grey))

        camera.findViewById<View>(R.id.save).performClick()
        // The toast text is the saved path.
        val saved = File(ShadowToast.getTextOfLatestToast())
        assertTrue(saved.exists())
        assertEquals(File(camera.externalCacheDir, "dd"), saved.parentFile)
        assertTrue(saved.name.startsWith("dd") && saved.name.endsWith(".jpg"))
    }

    @Test
    fun filterStripsShowAndMoveTheSelection() {
        val camera = takePicture()
        val original = item(camera, R.id.filters, 0).findViewById<TextView>(R.id.title)
        assertEquals("Original", original.text)
        assertTrue(original.isSelected)
        item(camera, R.id.filters, 2).performClick()
        assertFalse(item(camera, R.id.filters, 0).findViewById<TextView>(R.id.title).isSelected)
        assertTrue(item(camera, R.id.filters, 2).findViewById<TextView>(R.id.title).isSelected)

        item(camera, R.id.beauty, 3).performClick()
        // Sepia is still on: red 200 with green and blue 40 gives a red of about 117, so level 3
        // shows about 165 and level 4 about 181.
        val before = Color.red(shown(camera).getPixel(1, 1))
        item(camera, R.id.beauty, 4).performClick()
        assertTrue(Color.red(shown(camera).getPixel(1, 1)) > before)
        // The beauty strip marks selection with the background colour of the ll view.
        fun mark(position: Int) = (item(camera, R.id.beauty, position).findViewById<View>(R.id.ll).background as ColorDrawable).color
        assertEquals(camera.getColor(R.color.camerasdk_main_tools_bg), mark(4))
        assertEquals(camera.getColor(R.color.camerasdk_filter_tab_unselected), mark(3))
    }
}
