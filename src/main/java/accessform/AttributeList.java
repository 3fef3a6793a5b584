/*
 * Keeps a user's named attribute values as an ordered list of AttributeEntry objects found by
 * linear, case-sensitive key search. putValue updates the first entry with a matching key or
 * appends one; addEntry always appends, so a repeated name leaves duplicates and lookups see only
 * the first. getValue gives an empty string for a missing name.
 */
package accessform;

import app.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class AttributeList extends ArrayList {

   private AttributeEntry findEntry(String name) {
      Iterator it = iterator();
      while (it.hasNext()) {
         AttributeEntry entry = (AttributeEntry) it.next();
         if (entry.getKey().equals(name)) {
            return entry;
         }
      }

      return null;
   }

   public AttributeEntry addEntry(String name, String value) {
      AttributeEntry entry = new AttributeEntry(name, value);
      this.add(entry);

      return entry;
   }

   public void putValue(String name, String value) {
      AttributeEntry entry = findEntry(name);
      if (entry != null) {
         entry.setValue(value);
      }
      else {
         addEntry(name, value);
      }
   }

   public String getValue(String name) {
      AttributeEntry entry = findEntry(name);
      return (entry != null ? entry.getValue() : "");
   }

   public boolean hasValue(String name) {
      AttributeEntry entry = findEntry(name);
      return (entry != null && StringUtils.hasText(entry.getValue()));
   }
}
