/*
 * Smoke test that starts whichever activity the manifest marks as launcher and reports on standard
 * output. Native graphics mode lets the window really draw into the screenshot bitmap. It asserts
 * nothing itself, and fails only if no launcher exists or the activity cannot be built.
 */
package www.camera.view.com.photoedito.app

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import java.io.File

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The app's start (README): launches the manifest's launcher activity, prints its screen and writes a screenshot. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    private fun texts(view: View, out: MutableList<String>) {
        // isShown also checks ancestors, so texts inside hidden containers are left out; the walk
        // is depth first.
        if (view is TextView && view.isShown) out.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), out)
    }

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(Class.forName(launch.component!!.className).asSubclass(android.app.Activity::class.java), launch).setup().get()
        val screen = activity.window.decorView
        val out = ArrayList<String>()
        texts(screen, out)
        println("Screen of " + activity.javaClass.simpleName + ": " + out)
        while (true) {
            // Drains every started intent, naming each by class, or by action when it has no
            // component.
            val started = shadowOf(activity).nextStartedActivity ?: break
            println("Started: " + (started.component?.className ?: started.action))
        }
        val shot = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(shot))
        // Goes under the screenshot.dir system property, or a relative target folder when that is
        // unset.
        val file = File(System.getProperty("screenshot.dir", "target"), "screenshot.png")
        file.outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: " + file)
    }
}
