/*
 * Holds an enabled flag, a code and a message. It starts enabled, the code starts null, and the
 * message is never null because setMessage stores an empty string for null.
 */
package app.access;

public class ConfigState {
  public ConfigState() {
    setEnabled(true);
  }

  public String getCode() {
    return code;
  }

  public String getMessage() {
    return message;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public void setCode(String code) {
    this.code = code;
  }

  public void setMessage(String message) {
    this.message = message != null ? message : "";
  }

  private boolean enabled;
  private String code;
  private String message = "";

}
