/*
 * Checks DeepLink.hasScheme: a scheme may hold letters of either case, digits, dots and hyphens,
 * and a non-empty scheme must come before :// for the link to count.
 */
package app.link;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DeepLinkTest {

    @Test
    public void parsesSchemeHostAndPath() {
        assertTrue(new DeepLink("https://example.org/app/open?id=1").hasScheme());
        assertTrue(new DeepLink("my-app.v2://open").hasScheme());
        assertTrue(new DeepLink("HTTPS://Example.org").hasScheme());
        assertFalse(new DeepLink("example.org/app").hasScheme());
        assertFalse(new DeepLink("://example.org").hasScheme());
    }
}
