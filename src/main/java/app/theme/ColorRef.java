package app.theme;

/**
 * The value of a colour for one theme: a hex code, a named colour or the name of another colour.
 */
public class ColorRef {

    private final String themeName;
    private String colorName;

    public ColorRef(String themeName, String colorName) {
        this.themeName = themeName;
        this.colorName = colorName;
    }

    public String getThemeName() {
        return themeName;
    }

    public String getColorName() {
        return colorName;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }
}
