/*
 * WebviewActivity shows the privacy page in a WebView with JavaScript enabled. Links load inside
 * the same view, a progress bar is shown while each page loads, and the back key steps back
 * through the WebView's history before it closes the screen.
 */
package www.camera.view.com.photoedito.app

import android.graphics.Bitmap
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import androidx.appcompat.app.AppCompatActivity

class WebviewActivity : AppCompatActivity()  {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)
        findViewById<WebView>(R.id.webview).loadUrl("https://privacy.example/home")
        findViewById<WebView>(R.id.webview).getSettings().setJavaScriptCanOpenWindowsAutomatically(true)
        findViewById<WebView>(R.id.webview).getSettings().setJavaScriptEnabled(true)
        findViewById<WebView>(R.id.webview).setWebViewClient(object : WebViewClient() {
            // Returning true after loading the URL in the same view keeps every link inside this
            // WebView instead of handing it to another app. If the URL or view is null, nothing
            // loads, but the default handling is still skipped.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if (url != null) {
                    if (view != null) {
                        view.loadUrl(url)
                    }
                }
                return true
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                // The bar appears when each page starts loading and is hidden again in
                // onPageFinished.
                findViewById<ProgressBar>(R.id.progressBar).visibility =View.VISIBLE
                super.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView?, url: String?) {

                findViewById<ProgressBar>(R.id.progressBar).visibility =View.INVISIBLE
                super.onPageFinished(view, url)
            }
        })

    }
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back goes to the previous page while the WebView has history. Only on the first page
        // does the key fall through and close the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && findViewById<WebView>(R.id.webview).canGoBack()) {

            findViewById<WebView>(R.id.webview).goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
