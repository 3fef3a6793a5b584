/*
 * Keeps an ordered list of ContentSource objects alongside an id-to-source map used as a lookup
 * cache. New sources get ids built from their type code and a per-type count, findSource answers
 * from the map and falls back to a linear scan, and the primary-source helpers pick which source
 * to use. The add methods register each new source in both the list and the map.
 */
package app.access;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.util.StringUtils;

public class ContentSourceList extends ArrayList {
    // Private Properties

    private final Map sourcesById;


    // Initializer

    {
        // Filled by the add methods and by findSource; sources put in the list by other means are
        // found by the scan and cached then.
        sourcesById = new HashMap();
    }


    // Public Methods

    public ContentSource addSourceOfType(SourceType type)
    {
        // The id is computed before the add, so the count excludes the new source: with two FOLDER
        // sources present the next one gets "f3".
        String id = generateSourceId(type);
        ContentSource result = new ContentSource(id);
    	result.setType(type);
    	this.add(result);
    	sourcesById.put(id, result);
    	return result;
    }

    public ContentSource addSourceById(String id)
    {
        ContentSource result = new ContentSource(id);
    	this.add(result);
    	sourcesById.put(id, result);
    	return result;
    }

    public ContentSource getOrCreateSource(String id)
    {
        ContentSource result = findSource(id);
        if (result == null) {
            result = addSourceById(id);
        }
        return result;
    }

    public void addDefaultSourceIfEmpty()
    {
        // Only an empty list gets the default: an ASSETS source named "Source 1", marked primary,
        // whose generated id is "a1".
        if (this.isEmpty()) {
            ContentSource item = addSourceOfType(SourceType.ASSETS);
            item.setName("Source 1");
            item.setPrimary(true);
        }
    }

    public ContentSource getPrimarySource() {
        ContentSource result;

    	// Returns the first source flagged primary in list order; any later primary sources are
    	// ignored.
    	for (Object item : this) {
    		result = (ContentSource)item;
    		if (result.isPrimary())
    		return result;
    	}
		return null;
    }

    public String getPrimarySourceId()
    {
        ContentSource item = getPrimarySource();
        if (item != null) {
            return item.getId();
        }
        
        // With no primary source, falls back to the first source's id, or "" when the list is
        // empty.
        return getFirstSourceId();
    }

    public String getFirstSourceId()
    {
		if (!isEmpty()) {
			return ((ContentSource)this.get(0)).getId();
		}
		return "";
    }

    public ContentSource findSource(String id)
    {
    	// Ids that StringUtils.isNotEmpty rejects return null without a lookup.
    	if (StringUtils.isNotEmpty(id)) {
	        ContentSource result = (ContentSource)sourcesById.get(id);
			if (result == null) {
				for (Object item : this) {
					ContentSource source = (ContentSource)item;
		            if (source.hasId() && source.getId().equals(id)) {
		            	sourcesById.put(id, source);
		            	return source;
		            }
	        	}
	        }
			return result;
        } else return null;
    }

    public String generateSourceId(SourceType type) {
        return type.getCode() + (countSourcesOfType(type) + 1);
    }

    public boolean hasDownloadAndStream()
    {
    	for (Object item : this) {
    		ContentSource source = (ContentSource)item;
    		// Both capabilities must sit on the same source; one download-only and one stream-only
    		// source give false.
    		if (source.getCapabilities().contains(AccessMethod.DOWNLOAD) && source.getCapabilities().contains(AccessMethod.STREAM)) {
    			return true;
            }
	    }
		return false;
    }

    public boolean hasDownloadSource()
    {
    	for (Object item : this) {
    		ContentSource source = (ContentSource)item;
    		// Same download rule as ContentSource.isLocal: a DOWNLOAD source, or an FCBH source
    		// with the DOWNLOAD capability.
    		if (source.getType() == SourceType.DOWNLOAD) {
    			return true;
            } else if (source.getType() == SourceType.FCBH) {
    			if (source.getCapabilities().contains(AccessMethod.DOWNLOAD)) {
        			return true;
    	            }
			}
	    }
		return false;
    }

    public int countSourcesOfType(SourceType type)
    {
    	int result = 0;
    	for (Object item : this) {
    		ContentSource source = (ContentSource)item;
    		if (source.getType() == type) {
    			result++;
            }
	    }
		return result;
    }

}
