/*
 * MainActivity is a home screen without ads or purchase checks. Its camera, puzzle and photo-edit
 * tiles open the same screens as Main3Activity, and it asks for storage permission on creation.
 */
package www.camera.view.com.photoedito.app

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.muzhi.camerasdk.model.CameraSdkParameterInfo

import www.camera.view.com.photoedito.app.puzz.Main4Activity

class MainActivity : AppCompatActivity() {

    @RequiresApi(Build.VERSION_CODES.Q)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Each tile only starts its screen; no ad or purchase logic follows.
        findViewById<LinearLayout>(R.id.btn_camera).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val intent = Intent(this@MainActivity, CameraActivity::class.java)
                ContextCompat.startActivity(this@MainActivity, intent, null)
            }
        })
        findViewById<LinearLayout>(R.id.btn_puzzle).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val intent = Intent(this@MainActivity, Main4Activity::class.java)

                ContextCompat.startActivity(this@MainActivity, intent, null)
            }
        })
        findViewById<LinearLayout>(R.id.btn_edit).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                // The flags are set on the shared parameter object before it is serialized into
                // the intent.
                mCameraSdkParameterInfo.setShow_camera(false)
                mCameraSdkParameterInfo.setCroper_image(true)
                mCameraSdkParameterInfo.setFilter_image(true)
                mCameraSdkParameterInfo.setSingle_mode(true)

                val intent = Intent()
                intent.setClassName(application, "com.muzhi.camerasdk.PhotoPickActivity")

                // must be the same with PhotoPickActivity's
                val extras_camerasdk_parameter = "extra_camerasdk_parameter"


                val bundle = Bundle()
                // The key must match the one PhotoPickActivity reads, or the picker gets no
                // parameters.
                bundle.putSerializable(extras_camerasdk_parameter, mCameraSdkParameterInfo)
                intent.putExtras(bundle)

                startActivityForResult(intent, 200)
            }
        })
        // When read permission is missing, read and write are requested together under request
        // code 0. The result is not handled in this class.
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
    /**
     * The field is created with the activity, so it already exists when the edit tile's handler
     * runs.
     */
    private val mCameraSdkParameterInfo: CameraSdkParameterInfo =
        CameraSdkParameterInfo()

}
