package render;

/**
 * The kind of page a renderer builds. APP pages are the app's own screens, such as the access
 * pages.
 */
public enum PageKind {
   APP
}
