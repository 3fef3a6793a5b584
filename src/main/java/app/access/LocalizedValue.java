package app.access;

/** A value for one filter (a language), or the default value when the filter is null or "default" */
public class LocalizedValue {

  public LocalizedValue(String filter, String value) {
    this.filter = filter;
    this.value = value;
  }

  public String getFilter() {
    return filter;
  }

  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value;
  }

  public boolean isDefault() {
    return (filter == null) || filter.equals(ValueSet.DEFAULT_KEY);
  }

  private final String filter;
  private String value;
}
