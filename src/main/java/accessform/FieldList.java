/*
 * Ordered list of form fields; addField creates, titles, keys and appends one, returning it for
 * further setup.
 */
package accessform;

import java.util.ArrayList;

public class FieldList extends ArrayList {

   public FormField addField(String title, String key) {
      FormField field = new FormField();
      field.setTitle(title);
      field.setKey(key);
      this.add(field);

      return field;
   }
}
