// Stand-in for the camera SDK (not served, not rebuilt here): only the members this app uses.
// The SDK's picker and editor: it shows the options it was given, lets the user pick one image
// with the system picker and returns it as its result.
package com.muzhi.camerasdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.muzhi.camerasdk.model.CameraSdkParameterInfo;

public class PhotoPickActivity extends Activity {
  public static final String EXTRA_PARAMETER = "extra_camerasdk_parameter";
  private static final int PICK = 1;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    CameraSdkParameterInfo info = (CameraSdkParameterInfo) getIntent().getSerializableExtra(EXTRA_PARAMETER);
    TextView options = new TextView(this);
    if (info != null) {
      options.setText("camera " + info.isShow_camera() + ", crop " + info.isCroper_image()
          + ", filter " + info.isFilter_image() + ", single " + info.isSingle_mode());
    }
    Button pick = new Button(this);
    pick.setText("Pick");
    pick.setOnClickListener(v -> startActivityForResult(
        new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK));
    LinearLayout layout = new LinearLayout(this);
    layout.setOrientation(LinearLayout.VERTICAL);
    layout.addView(options);
    layout.addView(pick);
    setContentView(layout);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == PICK && resultCode == RESULT_OK) {
      setResult(RESULT_OK, data);
      finish();
    }
  }
}
