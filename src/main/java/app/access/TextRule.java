/*
 * Holds one text replacement rule: a label, a replacement string, an enabled flag and a ValueSet
 * of values, plus a compiled Pattern and match count that act as a cache. Changing the label or
 * replacement calls resetCache so cached results are dropped.
 */
package app.access;

import java.util.regex.Pattern;

import app.util.StringUtils;

public  class  TextRule {
    private boolean enabled;
    private String label;
    private final ValueSet values;
    private String replacement;
    private Pattern compiled;
    private int matchCount;


    // Constructor

    public TextRule(String placeholder)
    {
        compiled = null;
        matchCount = 0;
        this.values = new ValueSet();
        // The placeholder is stored under ValueSet.DEFAULT_KEY only when StringUtils.isNotEmpty
        // accepts it; otherwise the value set starts empty.
        if (StringUtils.isNotEmpty(placeholder)) {
            values.addEntry(ValueSet.DEFAULT_KEY, placeholder);
        }
        this.label = "";
        this.replacement = "";
        this.enabled = true;
    }

    // Internal Methods

    private void resetCache()
    {
        compiled = null;
        matchCount = 0;
    }


    // Setters

    public void setEnabled(boolean value) {
        this.enabled = value;
    }

    public void setLabel(String value) {
    	this.label = value;
        resetCache();
    }

    public void putValue(String key, String value)
    {
        values.putEntry(key, value);
    }

    public void setReplacement(String value)
    {
        replacement = value;
        resetCache();
    }

}
