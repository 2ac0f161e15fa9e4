/*
 * Checks the advertising id lookup and FileUtil's asset reading. A local Binder is registered as
 * the id service and answers the transaction the way AdvertisingIdClient reads it. Launching the
 * home screen is expected to store that answer under "userid".
 */
package www.camera.view.com.photoedito.app

import android.content.ComponentName
import android.content.Intent
import android.os.Binder
import android.os.Parcel

import com.blankj.utilcode.util.SPUtils

import java.io.InputStream

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class HelpersTest {
    private val app = RuntimeEnvironment.getApplication()
    private val action = "com.google.android.gms.ads.identifier.service.START"

    @Test
    fun homeStoresTheAdvertisingIdOfTheBoundServiceAsUserid() {
        val service = object : Binder() {
            override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
                // The token and code 1 must match what the client sends; writeNoException comes
                // first because the client calls readException before readString.
                data.enforceInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService")
                assertEquals(1, code)
                reply!!.writeNoException()
                reply.writeString("ad-id-42")
                return true
            }
        }
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            Intent(action).setPackage("com.google.android.gms"), ComponentName("com.google.android.gms", "AdIdService"), service)
        Robolectric.buildActivity(Main3Activity::class.java).setup()
        val deadline = System.currentTimeMillis() + 10000
        // Idles the main looper, which delivers the bind callback, until the id is stored or 10
        // seconds pass.
        while (SPUtils.getInstance().getString("userid") != "ad-id-42" && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
        }
        assertEquals("ad-id-42", SPUtils.getInstance().getString("userid"))
    }

    @Test(expected = java.io.IOException::class)
    fun noAdvertisingIdServiceThrows() {
        // bindService now returns false, so the IOException comes before any wait.
        shadowOf(app).declareActionUnbindable(action)
        AdvertisingIdClient.getGoogleAdId(app)
    }

    @Test
    fun assetReadsWholeOrEmptyWhenMissing() {
        assertEquals("", FileUtil(app).readAsset("missing.txt"))
        // é is two bytes in UTF-8 and follows 1023 one-byte characters, so it straddles a
        // 1024-byte boundary; the text must still come back whole.
        val text = "a".repeat(1023) + "\u00e9" + "b"
        val read = FileUtil::class.java.getDeclaredMethod("readDataFromInputStream", InputStream::class.java)
        read.isAccessible = true
        assertEquals(text, read.invoke(FileUtil(app), text.byteInputStream()))
    }
}
