/*
 * Tests the paywall and purchase screens against the billing stub, which reports billing
 * unavailable. The paywall buttons must open the purchase screen and the terms page, and close the
 * paywall. The purchase screen must show three banner pages and a toast, and only a PURCHASED
 * purchase may set the "buy" flag and finish.
 */
package www.camera.view.com.photoedito.app

import android.view.View

import androidx.viewpager.widget.ViewPager

import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

import www.camera.view.com.photoedito.app.puzz.SpUtil

@RunWith(RobolectricTestRunner::class)
class PurchaseTest {
    @Test
    fun paywallButtons() {
        val paywall = Robolectric.buildActivity(BuyActivity::class.java).setup().get()
        paywall.findViewById<View>(R.id.btn_buy).performClick()
        assertEquals(Buy2Activity::class.java.name, shadowOf(paywall).nextStartedActivity.component!!.className)
        paywall.findViewById<View>(R.id.tv_terms_service).performClick()
        assertEquals(WebviewActivity::class.java.name, shadowOf(paywall).nextStartedActivity.component!!.className)
        paywall.findViewById<View>(R.id.iv_close).performClick()
        assertTrue(paywall.isFinishing)
    }

    @Test
    fun purchaseScreenShowsBannerAndBillingUnavailable() {
        val purchase = Robolectric.buildActivity(Buy2Activity::class.java).setup().get()
        assertEquals(3, purchase.findViewById<ViewPager>(R.id.viewpager_ban).adapter!!.count)
        // The stub's startConnection answers during onCreate, so the toast already exists when
        // setup returns.
        assertEquals("Billing Not Supported! ", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun purchaseWithoutPlayServicesOffersGooglesDialog() {
        val purchase = Robolectric.buildActivity(Buy2Activity::class.java).setup().get()
        purchase.findViewById<View>(R.id.purchase_tv).performClick()
        // Only checks that some dialog is showing after the click.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun onlyAPurchasedPurchaseUnlocks() {
        val purchase = Robolectric.buildActivity(Buy2Activity::class.java).setup().get()
        // A cancelled result with a null list must keep the screen open and leave the flag absent,
        // which reads back as the -1 default.
        purchase.onPurchasesUpdated(BillingResult(BillingResponseCode.USER_CANCELED), null)
        assertFalse(purchase.isFinishing)
        assertEquals(-1, SpUtil(purchase).getInt("buy", -1))

        // Built from JSON with state PURCHASED and an empty signature.
        val bought = Purchase("{\"productId\":\"unclock_product_for_free\",\"purchaseToken\":\"token\",\"purchaseState\":"
            + Purchase.PurchaseState.PURCHASED + "}", "")
        purchase.onPurchasesUpdated(BillingResult(BillingResponseCode.OK), mutableListOf(bought))
        assertTrue(purchase.isFinishing)
        assertEquals(1, SpUtil(purchase).getInt("buy", -1))
    }
}
