package accessform;

/**
 * One attribute of a user record: a name and its value.
 */
public class AttributeEntry {

   private final String key;
   private String value;

   public AttributeEntry(String key, String value) {
      this.key = key;
      this.value = value;
   }

   public String getKey() {
      return key;
   }

   public String getValue() {
      return value;
   }

   public void setValue(String value) {
      this.value = value;
   }
}
