/*
 * Main3Activity is the ad-supported home screen. Three tiles open the camera screen, the puzzle
 * screen and the camera SDK's photo picker, and each tap can show an interstitial ad after the new
 * screen starts. Two more links open the purchase screen and the privacy page. onCreate looks up
 * the advertising id in the background, sets up the Facebook and Firebase loggers, opens the
 * purchase screen when the "buy" flag is not 1, and asks for storage permission. Every onResume
 * rebuilds and loads the interstitial and posts a gold update, so the ad object exists before any
 * tap can reach the click handlers.
 */
package www.camera.view.com.photoedito.app

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SPUtils
import com.facebook.ads.InterstitialAd
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import com.muzhi.camerasdk.model.CameraSdkParameterInfo

import java.util.HashMap
import java.util.concurrent.Executors

import www.camera.view.com.photoedito.app.puzz.Main4Activity
import www.camera.view.com.photoedito.app.puzz.SpUtil

class Main3Activity : AppCompatActivity() {
     var mFirebaseAnalytics: FirebaseAnalytics? = null

     var appEventsLogger: AppEventsLogger? = null
    /**
     * Replaced on every onResume by loadInterstitialAd and released in onDestroy. The click
     * handlers dereference it and rely on onResume having run before any tap.
     */
    private var interstitialAd: InterstitialAd? = null
    @RequiresApi(Build.VERSION_CODES.Q)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main3)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Environment.isExternalStorageLegacy()
        }
        try {
            // A single-thread executor keeps the advertising id lookup off the main thread.
            val backgroundExecutor = Executors.newSingleThreadExecutor()
            backgroundExecutor.execute(object : Runnable {
                override fun run() {
                    try {
                        // Exceptions from the lookup are caught and printed here, so they never
                        // reach the executor thread.
                        AdvertisingIdClient.getGoogleAdId(this@Main3Activity.application)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
            // shutdown lets the queued lookup finish but refuses any new tasks, so the thread ends
            // once the lookup returns.
            backgroundExecutor.shutdown()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        appEventsLogger = AppEventsLogger.newLogger(this)
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        findViewById<LinearLayout>(R.id.btn_camera).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val intent = Intent(this@Main3Activity, CameraActivity::class.java)
                ContextCompat.startActivity(this@Main3Activity, intent, null)
                // The purchase check reads the int "buy" with a default of -1. Any value other
                // than 1 leads to the ad path; for example, a fresh install returns -1, so an ad
                // is attempted.
                if (SpUtil(this@Main3Activity).getInt("buy",-1) != 1) {

                    // The ad is shown after startActivity, so it appears over the newly opened
                    // screen. If loading has not finished, the tap only logs and no ad is shown.
                    if(interstitialAd!!.isAdLoaded()) {

                        interstitialAd!!.show()

                    } else {

                        Log.d("TAG", "The interstitial wasn't loaded yet.")

                    }
                }
            }
        })
        findViewById<LinearLayout>(R.id.btn_puzzle).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val intent = Intent(this@Main3Activity, Main4Activity::class.java)

                ContextCompat.startActivity(this@Main3Activity, intent, null)
                if (SpUtil(this@Main3Activity).getInt("buy",-1) != 1) {

                    if(interstitialAd!!.isAdLoaded()) {

                        interstitialAd!!.show()

                    } else {

                        Log.d("TAG", "The interstitial wasn't loaded yet.")

                    }
                }
            }
        })
        findViewById<LinearLayout>(R.id.btn_edit).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                // mCameraSdkParameterInfo is one shared object, so each tap sets the same four
                // flags on it again before it is serialized.
                mCameraSdkParameterInfo.setShow_camera(false)
                mCameraSdkParameterInfo.setCroper_image(true)
                mCameraSdkParameterInfo.setFilter_image(true)
                mCameraSdkParameterInfo.setSingle_mode(true)

                val intent = Intent()
                // The picker is addressed by its fully qualified class name, resolved against this
                // application's package.
                intent.setClassName(application, "com.muzhi.camerasdk.PhotoPickActivity")

                // must be the same with PhotoPickActivity's
                val extras_camerasdk_parameter = "extra_camerasdk_parameter"


                val bundle = Bundle()
                // The key must match the one the picker reads, or it receives no parameters.
                bundle.putSerializable(extras_camerasdk_parameter, mCameraSdkParameterInfo)
                intent.putExtras(bundle)

                // Request code 200 identifies the picker's result.
                startActivityForResult(intent, 200)

                if (SpUtil(this@Main3Activity).getInt("buy",-1) != 1) {

                    if(interstitialAd!!.isAdLoaded()) {

                        interstitialAd!!.show()

                    } else {

                        Log.d("TAG", "The interstitial wasn't loaded yet.")

                    }
                }
            }
        })
          findViewById<LinearLayout>(R.id.btn_puzzle_2).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val intent = Intent(this@Main3Activity, BuyActivity::class.java)

                startActivity(intent)
            }
        })
        findViewById<TextView>(R.id.privacy).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val intent = Intent(this@Main3Activity, WebviewActivity::class.java)

                startActivity(intent)
            }
        })
       // Every launch without the purchase flag set to 1 opens BuyActivity at once, on top of this
       // screen.
       if (SpUtil(this@Main3Activity).getInt("buy",-1) != 1) {
          startActivity(Intent(this@Main3Activity, BuyActivity::class.java))
      }
        // Runtime permissions exist only from Android M onward. Read and write are requested
        // together whenever read is not yet granted, using request code 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (this.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
            ) {
                this.shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
                this.requestPermissions(
                    arrayOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ), 0
                )
            }
        }
    }

    /**
     * The previous ad is destroyed first, so only one instance is ever held. loadAd then loads
     * asynchronously, and each call also posts a gold amount of "10".
     */
    private fun loadInterstitialAd() {
        interstitialAd?.destroy()
        interstitialAd = InterstitialAd(this, "YOUR_PLACEMENT_ID")
        interstitialAd!!.loadAd()
        addgold("10")
    }
    override fun onDestroy() {
        // The ad is released before super.onDestroy, while the activity is still a valid context.
        interstitialAd?.destroy()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        loadInterstitialAd()
    }
    /**
     * The field is built at construction, before onCreate registers the handlers that use it.
     */
    private val mCameraSdkParameterInfo: CameraSdkParameterInfo =
        CameraSdkParameterInfo()

   /**
    * The request body is a JSON object of four strings: user_id is the app package name, device_id
    * is the stored "userid", update_status is "1", and gold_money_number is the given amount. For
    * example, addgold("10") sends gold_money_number "10". OkGo posts it asynchronously, and
    * neither callback acts on the reply beyond the default error handling.
    */
   fun addgold(gold: String) {
       var map  =  HashMap <String, String > ();
       map.put("user_id", AppUtils.getAppPackageName());
       map.put("device_id", SPUtils.getInstance().getString("userid"));
       map.put("update_status","1")
       map.put("gold_money_number", gold);
       var json : String=  Gson().toJson(map);

       OkGo.post<String>("https://m.photoapp.example/cash_updateGold.php")
                .upJson(json)
            .execute(object : StringCallback() {
                override fun onError(response: Response<String>) {
                    super.onError(response)
                }

                override fun onSuccess(s: Response<String>) {

                }
            })
    }
}
