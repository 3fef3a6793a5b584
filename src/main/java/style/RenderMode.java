package style;

/**
 * How a style is written as a CSS rule: on one line, or one declaration per line.
 */
public enum RenderMode {
    SINGLE_LINE,
    MULTI_LINE
}
