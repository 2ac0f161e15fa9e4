/*
 * Tests the home screens in Robolectric: the launch paywall and its "buy" flag, the buttons and
 * their targets, and the gold report. The report test starts a local HTTP server and reroutes
 * OkGo's client to it through an interceptor, so the request body is captured without outside
 * network.
 */
package www.camera.view.com.photoedito.app

import android.app.Activity
import android.view.View

import com.blankj.utilcode.util.SPUtils
import com.google.gson.Gson
import com.lzy.okgo.OkGo
import com.muzhi.camerasdk.model.CameraSdkParameterInfo
import com.sun.net.httpserver.HttpServer

import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity.IntentForResult

import www.camera.view.com.photoedito.app.puzz.Main4Activity
import www.camera.view.com.photoedito.app.puzz.SpUtil

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    /**
     * Drains the started intents, naming each by class, or by action when it has no component.
     */
    private fun started(activity: Activity): List<String> {
        val names = ArrayList<String>()
        while (true) {
            val intent = shadowOf(activity).nextStartedActivity ?: return names
            names.add(intent.component?.className ?: intent.action!!)
        }
    }

    private fun click(activity: Activity, id: Int): IntentForResult {
        // Empties earlier requests, such as those from onCreate, so the result is the one this
        // click started.
        while (shadowOf(activity).nextStartedActivityForResult != null) {
        }
        activity.findViewById<View>(id).performClick()
        return shadowOf(activity).nextStartedActivityForResult
    }

    @Test
    fun paywallOpensAtLaunchUnlessBought() {
        val home = Robolectric.buildActivity(Main3Activity::class.java).setup().get()
        assertTrue(started(home).contains(BuyActivity::class.java.name))

        // Stored in the shared "sp" preferences, so the next Main3Activity skips the paywall.
        SpUtil(home).putInt("buy", 1)
        val bought = Robolectric.buildActivity(Main3Activity::class.java).setup().get()
        assertFalse(started(bought).contains(BuyActivity::class.java.name))
    }

    @Test
    fun homeButtonsOpenTheirScreens() {
        // Both home screens must send the three shared buttons to the same targets.
        for (home in listOf(Robolectric.buildActivity(Main3Activity::class.java).setup().get(),
                Robolectric.buildActivity(MainActivity::class.java).setup().get())) {
            assertEquals(CameraActivity::class.java.name, click(home, R.id.btn_camera).intent.component!!.className)
            assertEquals(Main4Activity::class.java.name, click(home, R.id.btn_puzzle).intent.component!!.className)
            val edit = click(home, R.id.btn_edit)
            assertEquals("com.muzhi.camerasdk.PhotoPickActivity", edit.intent.component!!.className)
            // The editor runs for result with code 200 and a single-photo picker with crop and
            // filter but no camera.
            assertEquals(200, edit.requestCode)
            val info = edit.intent.getSerializableExtra("extra_camerasdk_parameter") as CameraSdkParameterInfo
            assertFalse(info.isShow_camera)
            assertTrue(info.isCroper_image && info.isFilter_image && info.isSingle_mode)
        }
        val home = Robolectric.buildActivity(Main3Activity::class.java).setup().get()
        assertEquals(BuyActivity::class.java.name, click(home, R.id.btn_puzzle_2).intent.component!!.className)
        assertEquals(WebviewActivity::class.java.name, click(home, R.id.privacy).intent.component!!.className)
    }

    @Test
    fun addgoldPostsItsFieldsToTheGoldServer() {
        val bodies = LinkedBlockingQueue<String>()
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/cash_updateGold.php") { exchange ->
            bodies.add(exchange.requestBody.readBytes().toString(Charsets.UTF_8))
            // Length -1 answers 200 with no body, enough for the client to finish.
            exchange.sendResponseHeaders(200, -1)
            exchange.close()
        }
        server.start()
        // The interceptor keeps the path but swaps scheme, host and port, so the local handler
        // receives the request.
        OkGo.setOkHttpClient(OkHttpClient.Builder().addInterceptor { chain ->
            val url = chain.request().url.newBuilder().scheme("http").host("127.0.0.1").port(server.address.port).build()
            chain.proceed(chain.request().newBuilder().url(url).build())
        }.build())
        try {
            // Set before launch; the report sends it as device_id.
            SPUtils.getInstance().put("userid", "device-7")
            Robolectric.buildActivity(Main3Activity::class.java).setup()
            // Waits up to 10 seconds; a missing body gives null and fails the comparison.
            val fields = Gson().fromJson(bodies.poll(10, TimeUnit.SECONDS), Map::class.java)
            // The values are JSON strings: Gson would read a number 10 as 10.0 and fail this map.
            assertEquals(mapOf("user_id" to RuntimeEnvironment.getApplication().packageName, "device_id" to "device-7",
                "update_status" to "1", "gold_money_number" to "10"), fields)
        } finally {
            // Restores a plain client so the rerouting does not reach other tests.
            OkGo.setOkHttpClient(OkHttpClient())
            server.stop(0)
        }
    }
}
