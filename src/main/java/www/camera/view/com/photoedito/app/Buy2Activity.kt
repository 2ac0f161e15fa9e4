/*
 * Shows a purchase screen for one in-app product above a three-page image banner, and reports
 * billing and checkout events to both Firebase Analytics and the Facebook events logger. onCreate
 * builds the views and connects a BillingClient whose listener is this activity. When the
 * connection succeeds, it queries the product details, keeps the first result in skuDetails and
 * shows its price. Tapping the purchase view launches the billing flow with that stored
 * skuDetails. The result arrives in onPurchasesUpdated, which logs each purchase, acknowledges it
 * through handlePurchase, writes "buy" = 1 to SpUtil when any purchase is PURCHASED, and closes
 * the screen. onResume reloads an interstitial ad, which the close button shows only to users
 * without that "buy" flag.
 */
package www.camera.view.com.photoedito.app

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SPUtils
import com.bumptech.glide.Glide
import com.dotlibrary.BezierBannerDot
import com.facebook.ads.InterstitialAd
import com.facebook.appevents.AppEventsLogger
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response

import java.util.ArrayList
import java.util.HashMap

import www.camera.view.com.photoedito.app.puzz.SpUtil

/**
 * Implements PurchasesUpdatedListener so that the BillingClient built in onCreate delivers
 * purchase results straight to onPurchasesUpdated.
 */
class Buy2Activity : AppCompatActivity(), PurchasesUpdatedListener {
    /**
     * Holds the three inflated banner pages that the pager adapter reads. addview clears it first,
     * so a repeat call replaces the pages instead of appending three more.
     */
    private val viewList = ArrayList<View>()
    private lateinit var viewpager_ban: ViewPager
    private lateinit var bd: BezierBannerDot
    var appEventsLogger: AppEventsLogger? = null
    var mFirebaseAnalytics: FirebaseAnalytics? = null
    private var interstitialAd: InterstitialAd? = null
    /**
     * The product used for checkout. It stays null until the details query returns at least one
     * item, and while it is null a tap on the purchase view does nothing.
     */
    var skuDetails: SkuDetails? = null
    /**
     * Replaced wholesale by the list from the details query. Only its first element is ever read.
     */
    var queriedSkuDetails: List<SkuDetails>? = ArrayList<SkuDetails>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_buy2)
        // FLAG_FULLSCREEN hides the status bar; on devices older than KITKAT the window keeps its
        // default flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }
        appEventsLogger = AppEventsLogger.newLogger(this)
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        findViewById<ImageView>(R.id.iv_close_2).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // A stored "buy" of 1, written by onPurchasesUpdated, marks a buyer, so the screen
                // closes without an ad. The default -1 covers a key that was never written.
                if (SpUtil(this@Buy2Activity).getInt("buy", -1) == 1) {
                    finish()
                } else {
                    if (!(interstitialAd?.isAdLoaded)!!) {
                        Log.d(
                            "TAG",
                            "The interstitial wasn't loaded yet."
                        )
                        // finish() runs in both branches, so the screen always closes on this tap,
                        // whether or not an ad is shown first.
                        finish()
                    } else {
                        interstitialAd!!.show()
                        finish()
                    }
                }
            }
        })
        viewpager_ban =
            findViewById(R.id.viewpager_ban)
        bd = findViewById(R.id.bd)
        // addview uses viewpager_ban and bd, so it must run after both lookups above.
        addview()
        // setListener(this) routes every purchase result to onPurchasesUpdated. The billing
        // library requires enablePendingPurchases before build.
        mBillingClient =
            BillingClient.newBuilder(this).setListener(this).enablePendingPurchases().build()


        // startConnection is asynchronous. skuDetails stays null until this callback and the
        // details query inside it have both completed, so a purchase tap made before then is
        // ignored.
        mBillingClient!!.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // The billing client is ready; query the product details.
                    val skuList: MutableList<String> = ArrayList()
                    // Only this single product id is queried. Its type is INAPP, a one-time
                    // product rather than a subscription.
                    skuList.add("unclock_product_for_free")
                    val skuDetailsParams = SkuDetailsParams.newBuilder()
                    skuDetailsParams.setSkusList(skuList).setType(BillingClient.SkuType.INAPP)
                    mBillingClient!!.querySkuDetailsAsync(
                        skuDetailsParams.build(),
                        object : SkuDetailsResponseListener {
                            override fun onSkuDetailsResponse(
                                billingResult: BillingResult?,
                                skuDetailsList: List<SkuDetails>?
                            ) {
                                // The response code of the query is not checked; any non-null list
                                // replaces the stored details.
                                if (skuDetailsList != null) {
                                    queriedSkuDetails = skuDetailsList
                                    if (queriedSkuDetails != null) {
                                        if (queriedSkuDetails!!.size > 0) {
                                            //定义抽象对象SkuDetails 购买需要用到
                                            skuDetails = queriedSkuDetails!![0];
                                            // The price arrives already formatted by the store.
                                            // For example, a price string of "$1.99" shows as
                                            // "$1.99,Forever prime".
                                            val textView: TextView =
                                                findViewById<TextView>(R.id.prime_tv);
                                            textView.setText(
                                                queriedSkuDetails!![0].price + ",Forever prime"
                                            );
                                        }
                                    }
                                }
                            }

                        })
                } else {
                    // The event name embeds the numeric code, so a code of 3 logs as
                    // "BillingResponse 3" and each failure code becomes its own event.
                    mFirebaseAnalytics!!.logEvent(
                        "BillingResponse " + billingResult.responseCode,
                        Bundle()
                    )
                    appEventsLogger!!.logEvent("BillingResponse " + billingResult.responseCode)
                    // flush pushes the queued Facebook event out at once instead of waiting for
                    // the logger's own batching.
                    appEventsLogger!!.flush()
                    // Handle any other error codes.
                    Toast.makeText(this@Buy2Activity, "Billing Not Supported! ", Toast.LENGTH_SHORT)
                        .show()
                }
            }

            override fun onBillingServiceDisconnected() {
            }
        })

        findViewById<TextView>(R.id.privacy).setOnClickListener {
            val intent: Intent = Intent(this@Buy2Activity, WebviewActivity::class.java);
            startActivity(intent);
        }
        findViewById<TextView>(R.id.purchase_tv).setOnClickListener {
            // Availability of Play services is checked again on every tap, before any billing call
            // is made.
            val googleApiAvailability = GoogleApiAvailability.getInstance()
            val resultCode = googleApiAvailability.isGooglePlayServicesAvailable(this)
            if (resultCode == ConnectionResult.SUCCESS) {
                //内购
                var flowParams: BillingFlowParams? = null;
                // A null skuDetails means the details query has not delivered a product yet. In
                // that case the tap is silently ignored and no events are logged.
                if (skuDetails != null) {
                    flowParams =
                        BillingFlowParams.newBuilder()
                            .setSkuDetails(skuDetails!!)
                            .build();
                    if (mBillingClient != null) {
                        mBillingClient!!.launchBillingFlow(this@Buy2Activity, flowParams);
                        // These events are logged as soon as the flow launches, before the user
                        // pays or cancels. They therefore count started checkouts, not completed
                        // ones.
                        val bundle = Bundle()
                        bundle.putString("price", skuDetails!!.price)
                        mFirebaseAnalytics!!.logEvent(
                            "ecommerce_purchase",
                            bundle
                        )
                        appEventsLogger!!.logEvent("fb_mobile_initiated_checkout", bundle);
                    }
                }
            } else {
                // This asks the user to install or update Play services. The error dialog with
                // request code 200 appears in addition, and only for errors the user can resolve.
                googleApiAvailability.makeGooglePlayServicesAvailable(this@Buy2Activity)

                if (googleApiAvailability.isUserResolvableError(resultCode))
                    googleApiAvailability.getErrorDialog(this@Buy2Activity, resultCode, 200).show()
            }

        }
    }

    /**
     * Inflates three banner pages from separate layouts, each holding an ImageView with id image,
     * and loads one drawable into each through Glide. It then gives the list to ViewAdapter and
     * ties the dot indicator bd to the pager. Any exception is swallowed, which can leave the
     * banner empty or only partly set up.
     */
    private fun addview() {
        try {
            if (viewList.size > 0) {
                viewList.clear()
            }
            val view1 = View.inflate(this@Buy2Activity, R.layout.viewpage_item_1, null)
            val view2 = View.inflate(this@Buy2Activity, R.layout.viewpage_item_2, null)
            val view3 = View.inflate(this@Buy2Activity, R.layout.viewpage_item_3, null)

            val image1 = view1.findViewById<ImageView>(R.id.image)
            val image2 = view2.findViewById<ImageView>(R.id.image)
            val image3 = view3.findViewById<ImageView>(R.id.image)

            Glide.with(this@Buy2Activity).load(R.drawable.icon_bg_ad).into(image1)
            Glide.with(this@Buy2Activity).load(R.drawable.buy_bg_1).into(image2)
            Glide.with(this@Buy2Activity).load(R.drawable.buy_bg_2).into(image3)

            viewList.add(view1)
            viewList.add(view2)
            viewList.add(view3)
            val viewAdapter: ViewAdapter = ViewAdapter(viewList)
            viewpager_ban.setAdapter(viewAdapter)
            // The indicator is attached after the adapter is set, so it sees all three pages.
            bd.attachToViewpager(viewpager_ban)
        } catch (e: Exception) {

        }

    }

    /**
     * Called by the BillingClient when a billing flow ends. A non-empty purchase list is handled
     * only when the code is OK; any other code that arrives with purchases present is ignored.
     * When there are no purchases, each listed error code goes to log. OK with a null or empty
     * list matches no branch, so nothing happens and the screen stays open.
     */
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        if (purchases != null && purchases!!.size > 0) { // is purchased


            when (billingResult.responseCode) {
                BillingClient.BillingResponseCode.OK -> {
                    // Per-purchase logging and acknowledgement run only when both loggers exist.
                    // If either were null, handlePurchase would be skipped, yet "buy" could still
                    // be set below.
                    if (mFirebaseAnalytics != null) {
                        if (appEventsLogger != null) {
                            // Every purchase is logged with its fields converted to strings and
                            // then passed to handlePurchase. Pending purchases are logged too, but
                            // handlePurchase skips them.
                            for (purchase: Purchase in purchases) {
                                val bundle = Bundle()
                                bundle.putString("orderId", purchase.orderId)
                                bundle.putString("packageName", purchase.packageName)
                                bundle.putString("productId", purchase.sku)
                                bundle.putString("purchaseTime", purchase.purchaseTime.toString())
                                bundle.putString("purchaseToken", purchase.purchaseToken)
                                bundle.putString(
                                    "purchaseState",
                                    purchase.purchaseState.toString()
                                )
                                bundle.putString(
                                    "developerPayload",
                                    purchase.developerPayload
                                )
                                bundle.putString("autoRenewing", purchase.isAutoRenewing.toString())
                                bundle.putString("acknowledged", purchase.isAcknowledged.toString())
                                mFirebaseAnalytics!!.logEvent("begin_checkout", bundle);
                                appEventsLogger!!.logEvent("fb_mobile_purchase", bundle)
                                handlePurchase(purchase)
                            }
                        }
                    }


                    // Only the PURCHASED state grants access. A list that holds only pending
                    // purchases still closes the screen, but leaves "buy" unset.
                    if (purchases.any { it.purchaseState == Purchase.PurchaseState.PURCHASED }) {
                        val spUtil: SpUtil = SpUtil(this@Buy2Activity)
                        spUtil.putInt("buy", 1)
                    }
                    // Runs for every OK result that carries purchases, before any acknowledgement
                    // started above has answered.
                    finish()
                }
            }
        } else {
            when (billingResult.responseCode) {
                BillingClient.BillingResponseCode.ERROR -> {
                    log(BillingClient.BillingResponseCode.ERROR)
                }
                BillingClient.BillingResponseCode.SERVICE_TIMEOUT -> {

                    log(BillingClient.BillingResponseCode.SERVICE_TIMEOUT)
                }
                BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> {
                    log(BillingClient.BillingResponseCode.ITEM_NOT_OWNED)
                }
                BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> {
                    log(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE)
                }
                BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> {
                    log(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE)
                }
                BillingClient.BillingResponseCode.DEVELOPER_ERROR -> {
                    log(BillingClient.BillingResponseCode.DEVELOPER_ERROR)
                }
                BillingClient.BillingResponseCode.USER_CANCELED -> {
                    log(BillingClient.BillingResponseCode.USER_CANCELED)
                }
                BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> {
                    log(BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED)
                }
                BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {
                    log(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED)
                }
                BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> {
                    log(BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE)
                }
            }
        }
    }

    /**
     * Acknowledges a purchase that is PURCHASED and not yet acknowledged; pending or already
     * acknowledged purchases pass through untouched. The answer arrives asynchronously. On OK it
     * logs "confirm purchase" with the purchase fields plus the response code, and each listed
     * failure code goes to log instead.
     */
    fun handlePurchase(purchase: Purchase) {
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged) {
                val acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)
                        .build()
                // Acknowledgement tells the store that the item was granted. It uses the client
                // created in onCreate, which must be set by this point.
                mBillingClient!!.acknowledgePurchase(
                    acknowledgePurchaseParams,
                    object : AcknowledgePurchaseResponseListener {
                        override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
                            when (billingResult.responseCode) {
                                BillingClient.BillingResponseCode.OK -> {
                                    val bundle = Bundle()
                                    bundle.putString("orderId", purchase.orderId)
                                    bundle.putString("packageName", purchase.packageName)
                                    bundle.putString("productId", purchase.sku)
                                    bundle.putString("purchaseTime", purchase.purchaseTime.toString())
                                    bundle.putString(
                                        "purchaseToken",
                                        purchase.purchaseToken
                                    )
                                    bundle.putString(
                                        "purchaseState",
                                        purchase.purchaseState.toString()
                                    )
                                    bundle.putString(
                                        "developerPayload",
                                        purchase.developerPayload
                                    )
                                    bundle.putString(
                                        "autoRenewing",
                                        purchase.isAutoRenewing.toString()
                                    )
                                    // This reads the Purchase object passed in, not a refreshed
                                    // copy, so it carries the value from before this
                                    // acknowledgement.
                                    bundle.putString(
                                        "acknowledged",
                                        purchase.isAcknowledged.toString()
                                    )
                                    bundle.putString(
                                        "responseCode",
                                        billingResult.responseCode.toString()
                                    )
                                    mFirebaseAnalytics!!.logEvent("confirm purchase", bundle);
                                    appEventsLogger!!.logEvent("confirm purchase", bundle);
                                }
                                else -> {
                                    when (billingResult.responseCode) {
                                        BillingClient.BillingResponseCode.ERROR -> {
                                            log(BillingClient.BillingResponseCode.ERROR)
                                        }
                                        BillingClient.BillingResponseCode.SERVICE_TIMEOUT -> {

                                            log(BillingClient.BillingResponseCode.SERVICE_TIMEOUT)
                                        }
                                        BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> {
                                            log(BillingClient.BillingResponseCode.ITEM_NOT_OWNED)
                                        }
                                        BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> {
                                            log(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE)
                                        }
                                        BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> {
                                            log(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE)
                                        }
                                        BillingClient.BillingResponseCode.DEVELOPER_ERROR -> {
                                            log(BillingClient.BillingResponseCode.DEVELOPER_ERROR)
                                        }
                                        BillingClient.BillingResponseCode.USER_CANCELED -> {
                                            log(BillingClient.BillingResponseCode.USER_CANCELED)
                                        }
                                        BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> {
                                            log(BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED)
                                        }
                                        BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {
                                            log(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED)
                                        }
                                        BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> {
                                            log(BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE)
                                        }
                                    }
                                }
                            }
                        }
                    })
            }
        }
    }

    /**
     * Sends the numeric response code as a "code" parameter under one shared event name, "code",
     * to both loggers, then flushes the Facebook logger. Nothing is sent unless both loggers
     * exist. For example, a code of 1 is logged as code "1".
     */
    private fun log(code: Int) {
        val bundle = Bundle()
        bundle.putString("code", code.toString());
        if (mFirebaseAnalytics != null) {
            if (appEventsLogger != null) {
                mFirebaseAnalytics!!.logEvent("code", bundle);
                appEventsLogger!!.logEvent("code", bundle);
                appEventsLogger!!.flush()
            }
        }


    }

    /**
     * Assigned in onCreate before startConnection. The purchase tap checks it for null, while
     * handlePurchase asserts that it is non-null.
     */
    var mBillingClient: BillingClient? = null;

    /**
     * Builds a map with the app's package name as user_id, the "userid" value stored in SPUtils as
     * device_id, update_status "1" and the given gold amount. It serializes the map with Gson and
     * posts it as a JSON body through OkGo. Both callbacks leave the response unused, so the
     * caller learns nothing about the outcome.
     */
    fun addgold(gold: String) {
        val params: MutableMap<String, String> = HashMap()
        val package_name = AppUtils.getAppPackageName()
        params["user_id"] = package_name
        val deviceId = SPUtils.getInstance().getString("userid")
        params["device_id"] = deviceId
        params["update_status"] = "1"
        params["gold_money_number"] = gold

        val data = Gson().toJson(params)

        OkGo.post<String>("https://m.goldservice.example/cash_updateGold.php")
            .upJson(data).execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                }

                override fun onError(response: Response<String>) {
                    super.onError(response)
                }
            })


    }

    override fun onDestroy() {
        // The ad is released before the activity is torn down, since it was created with this
        // activity as its context.
        interstitialAd?.destroy()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // A fresh ad is requested on every resume, for example after returning from the billing
        // flow. A loaded ad is therefore not kept across pauses.
        loadInterstitialAd()
    }

    private fun loadInterstitialAd() {
        // The previous ad is destroyed before being replaced, so at most one instance created here
        // stays alive.
        interstitialAd?.destroy()
        interstitialAd = InterstitialAd(this, "YOUR_FB_PLACEMENT_ID")

        interstitialAd!!.loadAd()

    }

    /**
     * Shows the ad only when it has loaded and has not been invalidated; in every other case the
     * method does nothing.
     */
    private fun interstitialAdshow() {
        if (interstitialAd != null) {
            if (!interstitialAd!!.isAdLoaded) {
            } else {
                if (interstitialAd!!.isAdInvalidated) {

                } else {
                    interstitialAd!!.show()
                }
            }
        }
    }
}
