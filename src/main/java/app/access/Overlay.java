/*
 * An Artwork carrying an anchor Position and OverlayStyle, built with an empty string and zero
 * values.
 */
package app.access;

public class Overlay extends Artwork {

// Private Properties

    private Position anchor;
    private OverlayStyle style;


// Constructor

    public Overlay(Position anchor, OverlayStyle style)
    {
        super("", 0, 0);
        this.anchor = anchor;
        this.style = style;
    }

}
