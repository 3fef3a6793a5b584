package app.access;

import app.util.StringUtils;

/** A device that is allowed access: its name and the ids it can be known by */
public class CodeRule {

  public CodeRule(String deviceId) {
    this.deviceId = deviceId;
  }

  /** True when the id equals one of this device's ids (letter case ignored) */
  public boolean matches(String id) {
    return isSame(deviceId, id) || isSame(imei, id) || isSame(serial, id) || isSame(androidId, id);
  }

  /** Returns the id to register the device under: the first id given, in the order listed */
  public String getValue() {
    String[] ids = {deviceId, imei, serial, androidId};
    for (String id : ids) {
      if (StringUtils.hasText(id)) {
        return id;
      }
    }
    return "";
  }

  private static boolean isSame(String id, String other) {
    return StringUtils.hasText(id) && id.equalsIgnoreCase(other);
  }

  public void setDeviceName(String deviceName) {
    this.deviceName = deviceName;
  }

  public void setDeviceId(String deviceId) {
    this.deviceId = deviceId;
  }

  public void setImei(String imei) {
    this.imei = imei;
  }

  public void setSerial(String serial) {
    this.serial = serial;
  }

  public void setAndroidId(String androidId) {
    this.androidId = androidId;
  }

  private String deviceName = "";
  private String deviceId;
  private String imei = "";
  private String serial = "";
  private String androidId = "";
}
