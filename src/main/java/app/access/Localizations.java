/*
 * Keeps a list of Language tables with a name-to-table map, plus a fallback Language and a default
 * language name starting as "en". In the calls shown each table is found by a key and its ValueSet
 * holds that key's values filtered by language name: putValue writes into it, getValueOf reads one
 * language's value and getValue the first stored one.
 */
package app.access;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Localizations extends ArrayList {
    private Map index;
    private final Language fallback;
    private String defaultLanguage;


    // Constructor

    public Localizations()
    {
        defaultLanguage = "en";
        fallback = new Language("");
        initIndex();
    }


    // Private Methods

    private void initIndex()
    {
        index = new HashMap();
    }


    // Public Methods

    public Language addLanguage(String name)
    {
        Language result = new Language(name);
    	this.add(result);
        index.put(name, result);
    	return result;
    }

    public void putValue(String languageName, String key, String value)
    {
        // The key picks or creates the table and languageName becomes the filter inside it, so
        // repeating a key and language overwrites one value.
        findOrAddLanguage(key).addValue(languageName, value);
    }

    public String getValue(String key)
    {
        ValueSet table = findTable(key);
        if (table != null) {
            return table.getFirstValue();
        } else {
            return null;
        }
    }

    @Override
    public void clear()
    {
        // Clearing the index too stops findLanguage from returning a table no longer in the list.
        super.clear();
        index.clear();
    }


    // Getters

    public String getDefaultLanguage() {
        return defaultLanguage;
    }


    // Public Methods

    public Language findLanguage(String name)
    {
        // An exact map hit wins; otherwise a case-insensitive scan runs, so "EN" finds a table
        // added as "en".
        Language result = (Language) index.get(name);
        if (result == null) {
	    	for (Object item : toArray()) {
	    		Language language = (Language)item;
	    		if (language.getName().equalsIgnoreCase(name)) return language;
                }
        }

        return result;
    }

    public Language findOrAddLanguage(String name)
    {
        Language result = findLanguage(name);
        if (result == null) {
            return addLanguage(name);
        } else {
            return  result;
        }
    }

    public String getValueOf(String key, String languageName)
    {
        ValueSet table = findTable(key);
        if (table != null) {
            return table.getValueFor(languageName);
        } else {
            return null;
        }
    }

    public ValueSet findTable(String name)
    {
        Language language = findLanguage(name);
        if (language != null) {
            return language.getValues();
        } else {
            return null;
        }
    }

    public boolean hasLanguage(String filter)
    {
    	for (Object o : toArray()) {
    		if (((Language)o).getValues().hasEntry(filter)) return true;
        }
        return false;
    }

    public void removeLanguage(String name)
    {
        Language item = findLanguage(name);
        if (item != null) {
            this.remove(item);
            // Removes the index mapping whose value is this table, even when it was found by the
            // case-insensitive scan under another spelling.
            index.values().remove(item);
        }
    }

    public void setDefaultLanguage(String value) {
        defaultLanguage = value;
    }

}
