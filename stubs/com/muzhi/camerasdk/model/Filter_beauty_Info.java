// Stand-in for the camera SDK (not served, not rebuilt here): only the members this app uses.
package com.muzhi.camerasdk.model;

public class Filter_beauty_Info {
  public boolean isSelected;
  private final String name;
  private final int iconId;

  public Filter_beauty_Info(String name, int iconId) {
    this.name = name;
    this.iconId = iconId;
  }

  public String getName() {
    return name;
  }

  public int getIconId() {
    return iconId;
  }
}
