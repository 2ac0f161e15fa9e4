/*
 * Runs the puzzle screen in Robolectric: it checks the picker request, answers with two small PNG
 * files written to the cache, and checks the joined size and the saved file.
 */
package www.camera.view.com.photoedito.app

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.widget.ImageView

import java.io.File

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

import www.camera.view.com.photoedito.app.puzz.Main4Activity

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Main4ActivityTest {
    /**
     * Writes a blank PNG of the given size and returns a file URI, which the activity opens
     * through its content resolver.
     */
    private fun image(activity: Activity, name: String, width: Int, height: Int): Uri {
        val file = File(activity.cacheDir, name)
        file.outputStream().use { Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    @Test
    fun twoPickedImagesMakeOnePuzzleThatIsSaved() {
        val puzzle = Robolectric.buildActivity(Main4Activity::class.java).setup().get()
        val pick = shadowOf(puzzle).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        assertEquals("image/*", pick.intent.type)
        assertTrue(pick.intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false))

        // Two images, 3×2 and 5×4, go through clipData as a multiple pick delivers them, and must
        // give 3+5=8 wide and max(2,4)=4 high.
        val clip = ClipData.newRawUri("images", image(puzzle, "a.png", 3, 2))
        clip.addItem(ClipData.Item(image(puzzle, "b.png", 5, 4)))
        shadowOf(puzzle).receiveResult(pick.intent, Activity.RESULT_OK, Intent().also { it.clipData = clip })
        val shown = (puzzle.findViewById<ImageView>(R.id.photo).drawable as BitmapDrawable).bitmap
        assertEquals(8, shown.width)
        assertEquals(4, shown.height)

        puzzle.findViewById<View>(R.id.save).performClick()
        // The toast text is the saved path; a non-empty file shows the bitmap was really written.
        val saved = File(ShadowToast.getTextOfLatestToast())
        assertEquals(File(puzzle.externalCacheDir, "dd"), saved.parentFile)
        assertTrue(saved.length() > 0)
    }
}
