/*
 * Joins the raw List contract with ItemSource and declares nothing more.
 */
package app.list;

import java.util.List;

import app.source.ItemSource;

public interface MenuItemCollection extends List, ItemSource {
}
