/*
 * A list of TextRule objects with an enabled flag that starts false; addFilter creates a rule from
 * a placeholder, appends it and returns it.
 */
package app.access;

import java.util.ArrayList;

public class RuleList extends ArrayList {
    private boolean enabled;


    // Constructor

    public RuleList()
    {
        this.enabled = false;
    }


    // Setters

    public void setEnabled(boolean value) {
        this.enabled = value;
    }


    // Public Methods

    public TextRule addFilter(String placeholder) {
        TextRule result = new TextRule(placeholder);
    	this.add(result);
    	return result;
    }

}
