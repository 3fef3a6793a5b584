/*
 * Raw LinkedHashMap with no added members, so iteration follows insertion order.
 */
package app.access;

import java.util.LinkedHashMap;

public class ParameterMap extends LinkedHashMap {
}
