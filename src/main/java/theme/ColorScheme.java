package theme;

/**
 * A named colour scheme an app can choose (its app title): a palette with the primary shade, the
 * link shade, and the accent and control colours.
 */
public class ColorScheme {

    private final String name;
    private final String palette;
    private final String shade;
    private final String linkShade;
    private final String accentColor;
    private final String controlColor;

    public ColorScheme(String name, String palette, String shade, String linkShade, String accentColor, String controlColor) {
        this.name = name;
        this.palette = palette;
        this.shade = shade;
        this.linkShade = linkShade;
        this.accentColor = accentColor;
        this.controlColor = controlColor;
    }

    public String getName() {
        return name;
    }

    public String getPalette() {
        return palette;
    }

    public String getShade() {
        return shade;
    }

    public String getLinkShade() {
        return linkShade;
    }

    public String getAccentColor() {
        return accentColor;
    }

    public String getControlColor() {
        return controlColor;
    }
}
