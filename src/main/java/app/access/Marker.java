/*
 * Empty class that declares no fields and no methods.
 */
package app.access;

public class Marker {
}
