/*
 * Checks the privacy web screen: its start page and JavaScript, that its WebViewClient keeps links
 * in the WebView and drives the progress bar, and that back moves through the history.
 */
package www.camera.view.com.photoedito.app

import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebviewActivityTest {
    @Test
    fun privacyPageKeepsLinksInsideAndGoesBack() {
        val privacy = Robolectric.buildActivity(WebviewActivity::class.java).setup().get()
        val webView = privacy.findViewById<WebView>(R.id.webview)
        assertEquals("https://privacy.example/home", webView.url)
        assertTrue(webView.settings.javaScriptEnabled)

        val client = shadowOf(webView).webViewClient
        // True means the client handles the link itself instead of handing it to another app.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://privacy.example/terms"))
        client.onPageStarted(webView, "https://privacy.example/terms", null)
        assertEquals(View.VISIBLE, privacy.findViewById<ProgressBar>(R.id.progressBar).visibility)
        client.onPageFinished(webView, "https://privacy.example/terms")
        assertEquals(View.INVISIBLE, privacy.findViewById<ProgressBar>(R.id.progressBar).visibility)
        // The url changed, so the override loaded the link in this WebView.
        assertEquals("https://privacy.example/terms", webView.url)
        // Robolectric's WebView has no engine to record the pages it showed
        shadowOf(webView).pushEntryToHistory("https://privacy.example/home")
        shadowOf(webView).pushEntryToHistory("https://privacy.example/terms")

        // The key is consumed, and the WebView returns to the previous page instead of the
        // activity finishing.
        assertTrue(privacy.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        assertEquals("https://privacy.example/home", webView.url)
    }
}
