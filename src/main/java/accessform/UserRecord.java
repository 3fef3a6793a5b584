/*
 * Holds one user: name, optional date, code and named attributes. A new record starts with an
 * empty attribute list and an empty code, while name and date start null; hasDate guards the date
 * in the user list. putAttribute goes through AttributeList.putValue, so a repeated name
 * overwrites.
 */
package accessform;

import java.util.Date;

public class UserRecord {

   private String name;
   private Date date;
   private String code;
   private AttributeList attributes;

   public UserRecord() {
      initialize();
   }

   private void initialize() {
      attributes = new AttributeList();
      code = "";
   }

   public void putAttribute(String name, String value) {
      attributes.putValue(name, value);
   }

   public Date getDate() {
      return date;
   }

   public AttributeList getAttributes() {
      return attributes;
   }

   public String getCode() {
      return code;
   }

   public String getName() {
      return name;
   }

   public boolean hasDate() {
      return (date != null);
   }

   public boolean hasAttributes() {
      return (attributes != null && !attributes.isEmpty());
   }

   public void setCode(String code) {
      this.code = code;
   }

   public void setDate(Date date) {
      this.date = date;
   }

   public void setAttributes(AttributeList attributes) {
      this.attributes = attributes;
   }

   public void setName(String name) {
      this.name = name;
   }
}
