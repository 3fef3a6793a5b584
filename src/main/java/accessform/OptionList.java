/*
 * Ordered list of dropdown options; addOption builds, appends and returns one.
 */
package accessform;

import java.util.ArrayList;

public class OptionList extends ArrayList {

   public SelectOption addOption(String value, String label) {
      SelectOption option = new SelectOption(value, label);
      this.add(option);

      return option;
   }
}
