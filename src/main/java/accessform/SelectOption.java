/*
 * One dropdown choice with a submitted value and a localized label. A label without text is not
 * stored, and hasValue tells the renderer whether to submit the value or fall back to the label.
 */
package accessform;

import app.access.ValueSet;

import app.util.StringUtils;

public class SelectOption {

   private String value;
   private ValueSet label;

   public SelectOption(String value, String label) {
      this.value = value;
      this.label = new ValueSet();

      if (StringUtils.hasText(label)) {
         this.label.putEntry(ValueSet.DEFAULT_KEY, label);
      }
   }

   public ValueSet getLabel() {
      return label;
   }

   public String getValue() {
      return value;
   }

   public boolean hasValue() {
      return StringUtils.hasText(value);
   }
}
