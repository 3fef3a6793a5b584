/*
 * Lists the form input types with the value string each one writes as the HTML input type.
 * fromValue maps a value back through a map built once at class load; null or unknown values give
 * null, which FormField.setType turns into TEXT.
 */
package accessform;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public enum InputType {

   TEXT("text"),
   NUMBER("number"),
   EMAIL_ADDRESS("email"),
   TELEPHONE_NUMBER("tel"),
   URL("url"),
   DROPDOWN_LIST("list")
   ;

   private static final Map valueToType = new HashMap();

   static {
      Iterator it = EnumSet.allOf(InputType.class).iterator();
      while (it.hasNext()) {
         InputType type = (InputType) it.next();
         valueToType.put(type.getValue(), type);
      }
   }

   public static InputType fromValue(String value) {
      return (value != null ? (InputType) valueToType.get(value) : null);
   }

   private String value;

   private InputType(String value) {
      this.value = value;
   }

   public String getValue() {
      return value;
   }
}
