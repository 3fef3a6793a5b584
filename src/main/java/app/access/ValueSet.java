/*
 * Holds an ordered list of LocalizedValue entries, each a value under a filter string, with a
 * filter-to-entry map for fast lookup. findEntry checks the map and then scans the list, treating
 * a null filter or DEFAULT_KEY as a request for the entry that reports isDefault. getValueFor
 * returns only an exact match, while getValueOrDefault falls back to the default entry and then to
 * the first non-empty value.
 */
package app.access;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.util.StringUtils;

public class ValueSet extends ArrayList {
    private Map index;

    public static String DEFAULT_KEY = "default";


    // Constructor

    public ValueSet()
    {
        initIndex();
    }


    // Private Methods

    private void initIndex()
    {
        index = new HashMap();
    }


    // Public Methods

    public LocalizedValue addEntry(String filter, String value)
    {
        // Always appends, even for a filter already present; the map then points to the newest
        // entry while the list keeps both, and a null filter is listed but not indexed.
        LocalizedValue result = new LocalizedValue(filter, value);
    	this.add(result);
        if (filter != null) {
            index.put(filter, result);
        }
    	return result;
    }

    public LocalizedValue putEntry(String filter, String value)
    {
    	// Updates a found entry in place, so values added only through here keep one entry per
    	// filter.
    	LocalizedValue result = findEntry(filter);
    	if (result == null) {
            return addEntry(filter, value);
        } else {
            result.setValue(value);
            return result;
        }
    }

    public String getFirstValue()
    {
        String result = "";
        if (!isEmpty()) {
            result = ((LocalizedValue)this.get(0)).getValue();
        }
        return result;
    }

    @Override
    public void clear()
    {
        super.clear();
        // Clearing the map too stops findEntry from returning an entry no longer in the list.
        if (index != null) {
            index.clear();
        }
    }

    public String getDefaultValue()
	{
        String result = "";
    	for (Object item : this) {
    		LocalizedValue value = (LocalizedValue)item;
            // Skips empty values: for entries en:"" and fr:"Bonjour" this returns "Bonjour"; with
            // no non-empty value it returns "".
            if (StringUtils.isNotEmpty(value.getValue())) {
                result = value.getValue();
                break;
            }
        }
        return result;
    }

   public String getValueFor(String filter)
   {
	   LocalizedValue value  = findEntry(filter);
       if (value != null) {
           return value.getValue();
       } else {
           return null;
       }
   }

   @Override
   public boolean equals(Object o)
   {
       boolean result = false;
       if (o instanceof ValueSet) {
           ValueSet that = (ValueSet)o;
           // Equal when sizes match and every entry's filter finds an entry in the other set with
           // an equal value; list order does not matter.
           result = that.size() == this.size();
           if (result) {
               for (Object item : this) {
                   LocalizedValue value = (LocalizedValue)item;
                   LocalizedValue other = that.findEntry(value.getFilter());
			       result = (other != null) && (value.getValue().equals(other.getValue()));
			       if (!result) break;
                   }
               }
           }
       return result;
   }

   public String getValueOrDefault(String filter)
   {
	   LocalizedValue value  = findEntry(filter);
       if (value != null) {
           return value.getValue();
       } else {
           // Example: with fr:"X" and default:"Y", filter "de" misses, so this returns "Y";
           // without the default entry getDefaultValue would give "X".
           value  = findEntry(DEFAULT_KEY);
           if (value != null) {
               return value.getValue();
           } else {
               return getDefaultValue();
           }
        }
   }

   public LocalizedValue findEntry(String filter)
   {
       LocalizedValue result = null;
       if (filter != null) {
           result = (LocalizedValue) index.get(filter);
       }
       if (result == null) {
           for (Object item : this) {
               LocalizedValue entry = (LocalizedValue)item;
               boolean itemIsDefault = entry.isDefault();
               // A default entry matches only a null or "default" filter; non-default entries
               // match by equal filter text.
               boolean filterIsDefault = (filter == null) || filter.equals(DEFAULT_KEY);
               if (itemIsDefault && filterIsDefault) {
                   result = entry;
                   break;
               } else if (!itemIsDefault) {
                   if (entry.getFilter().equals(filter)) {
                       result = entry;
                       break;
                   }
               }
           }
       }
       return result;
   }

   public boolean hasNonEmptyValue()
   {
       boolean result = false;
       for (Object item : this) {
           LocalizedValue entry = (LocalizedValue)item;
           if (StringUtils.isNotEmpty(entry.getValue())) {
               result = true;
               break;
           }
       }
       return result;
   }

   public boolean hasEntry(String filter)
   {
       return findEntry(filter) != null;
   }

}
