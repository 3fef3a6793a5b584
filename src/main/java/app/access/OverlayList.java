/*
 * A list of Overlay objects with a separately set width and height; addOverlay builds an Overlay
 * from an anchor and style, appends it and returns it.
 */
package app.access;

import java.util.ArrayList;

public class OverlayList extends ArrayList
{
// Private Properties

    private int width;
    private int height;


// Constructor

    public OverlayList()
    {
    }


// Setters

    public void setHeight(int value)
    {
        height = value;
    }

    public void setWidth(int value)
    {
        width = value;
    }


// Public Methods

    public Overlay addOverlay(Position anchor, OverlayStyle style)
    {
        Overlay result = new Overlay(anchor, style);
        this.add(result);
        return result;
    }

}
