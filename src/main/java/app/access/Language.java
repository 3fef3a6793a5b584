/*
 * Pairs a name with a ValueSet of filtered values; addValue goes through putEntry, so a second
 * value under the same filter replaces the first instead of appending.
 */
package app.access;

public class Language {
    private String name;
    private final ValueSet values;
    private boolean enabled = true;


    // Constructor

    public Language(String name)
    {
        this.name = name;
        this.values = new ValueSet();
    }


    // Public Methods

    public LocalizedValue addValue(String filter, String value)
    {
        return values.putEntry(filter, value);
    }


    // Getters

    public String getName() {
        return name;
    }

    public ValueSet getValues() {
        return values;
    }

    public void setName(String value) {
        this.name = value;
    }

}
