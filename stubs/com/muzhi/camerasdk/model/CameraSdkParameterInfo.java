// Stand-in for the camera SDK (not served, not rebuilt here): only the members this app uses.
package com.muzhi.camerasdk.model;

import java.io.Serializable;

public class CameraSdkParameterInfo implements Serializable {
  private boolean show_camera;
  private boolean croper_image;
  private boolean filter_image;
  private boolean single_mode;

  public boolean isShow_camera() {
    return show_camera;
  }

  public void setShow_camera(boolean show_camera) {
    this.show_camera = show_camera;
  }

  public boolean isCroper_image() {
    return croper_image;
  }

  public void setCroper_image(boolean croper_image) {
    this.croper_image = croper_image;
  }

  public boolean isFilter_image() {
    return filter_image;
  }

  public void setFilter_image(boolean filter_image) {
    this.filter_image = filter_image;
  }

  public boolean isSingle_mode() {
    return single_mode;
  }

  public void setSingle_mode(boolean single_mode) {
    this.single_mode = single_mode;
  }
}
