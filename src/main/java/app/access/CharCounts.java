/*
 * Tallies how often each Unicode code point occurs in text, keyed by the code point with a
 * CharEntry value; indexText walks the text and feeds addCodePoint, which creates an entry on
 * first sight and increments it afterwards.
 */
package app.access;

import java.util.HashMap;

import app.util.StringUtils;

public class CharCounts extends HashMap {
    
    // Constructor

    public CharCounts() {
        super();
    }


    // Public Methods

    public void addCodePoint(int codePoint, String str)
    {
        // The int key is autoboxed to Integer, the same type put stores, so later lookups match.
        CharEntry entry = (CharEntry)get(codePoint);
        if (entry != null) {
            entry.increment();
        } else {
            entry = new CharEntry(codePoint, str);
            put(codePoint, entry);
        }
    }

    public void indexText(String text) {
        if (StringUtils.isNotEmpty(text)) {
            int length = text.length();
            int i = 0;
            while (i < length) {
                // Stepping by Character.charCount keeps a surrogate pair as one code point: for
                // U+1F600 inc is 2, so str holds both chars and i advances by 2.
                int codePoint = text.codePointAt(i);
                int inc = Character.charCount(codePoint);
                String str = text.substring(i, i + inc);
                addCodePoint(codePoint, str);
                i = i + inc;
            }
        }
    }

}
