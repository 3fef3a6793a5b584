/*
 * Describes one input on the add-user form: key, input type, localized title and description,
 * length bounds, required flag and dropdown options. A new field is text-typed with empty title
 * and description and a length range of 0 to 100. The options list is created on first access, so
 * getOptions never returns null.
 */
package accessform;

import app.access.ValueSet;

import app.util.StringUtils;

public class FormField {

   private String key;
   private InputType type;
   private ValueSet label;
   private ValueSet description;
   private int minLength;
   private int maxLength;
   private boolean required;
   private OptionList options;

   public FormField() {
      initialize();
   }

   private void initialize() {
      type = InputType.TEXT;
      label = new ValueSet();
      description = new ValueSet();
      minLength = 0;
      maxLength = 100;
   }

   /**
    * Adds an option with the given value and no label.
    */
   public SelectOption addOption(String value) {
      return getOptions().addOption(value, "");
   }

   public ValueSet getDescription() {
      return description;
   }

   public String getKey() {
      return key;
   }

   public InputType getType() {
      return type;
   }

   public OptionList getOptions() {
      if (options == null) {
         options = new OptionList();
      }

      return options;
   }

   public ValueSet getTitle() {
      return label;
   }

   /**
    * A description counts only when its value set holds a non-empty value; only then does the
    * renderer add a description div.
    */
   public boolean hasDescription() {
      return (description != null && description.hasNonEmptyValue());
   }

   public boolean isRequired() {
      return required;
   }

   public void setKey(String key) {
      this.key = key;
   }

   public void setType(String type) {
      var inputType = (StringUtils.hasText(type) ? InputType.fromValue(type) : null);
      this.type = inputType;

      // Unknown or empty types fall back to plain text
      if (inputType == null) {
         this.type = InputType.TEXT;
      }
   }

   public void setRequired(boolean required) {
      this.required = required;
   }

   public void setTitle(String title) {
      label.putEntry(ValueSet.DEFAULT_KEY, title);
   }
}
