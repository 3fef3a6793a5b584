/*
 * A raw ArrayList subclass that adds no behaviour beyond the list it inherits.
 */
package app.access;

import java.util.ArrayList;

public class CategoryList extends ArrayList {

// Constructor

    public CategoryList()
    {
    }

}
