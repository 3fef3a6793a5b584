/*
 * Describes one place content can come from: an id fixed at construction plus a name, type,
 * capability set and path, URL, referer and alias strings that default to empty. isLocal decides
 * from the type, and for FCBH sources from the DOWNLOAD capability, whether the content is on the
 * device. equals compares every field except the id, so two sources with different ids but
 * identical settings are equal.
 */
package app.access;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

import app.util.StringUtils;

public class ContentSource
{
    private String id;
    private String name;
	private boolean primary;
	private SourceType type;
	private Set capabilities;
	private String path;
	private String url;
	private String referer;
	private String alias;


    // Constructor

    public ContentSource(String id)
    {
        this.id = id;
        this.name = "";
		this.primary = false;
		this.type = SourceType.NONE;
		this.capabilities = new HashSet();
		this.path = "";
		this.url = "";
		this.referer = "";
		this.alias = "";
    }


    // Getters

    public Set getCapabilities() {
		return capabilities;
	}

    public String getAlias()
    {
    	return alias;
    }

	public String getReferer()
	{
    	return referer;
	}

	public String getPath()
    {
    	return path;
    }

	public String getUrl()
	{
    	return url;
	}

    // Private Methods

    private boolean canDownloadFcbh()
    {
    	// Only an FCBH source can qualify here; other types ignore their capabilities in this
    	// check.
    	if (type == SourceType.FCBH) {
    		if (capabilities != null) {
    			return capabilities.contains(AccessMethod.DOWNLOAD);
    		}
    	}
    	return false;
    }


    // Public Methods

	@Override
	public boolean equals(Object that)
    {
    	// The nested ifs form one chain of ANDs; reaching return true needs all eight comparisons
    	// to pass.
    	if (that instanceof ContentSource)
    	{
    		if (((ContentSource) that).getName().equals(this.getName()))
            if (((ContentSource) that).getPath().equals(this.getPath()))
            if (((ContentSource) that).getUrl().equals(this.getUrl()))
            if (((ContentSource) that).getReferer().equals(this.getReferer()))
            if (((ContentSource) that).getAlias().equals(this.getAlias()))
            if (((ContentSource) that).isPrimary() == this.isPrimary())
            if (((ContentSource) that).getCapabilities().equals(this.getCapabilities()))
            if (((ContentSource) that).getType() == this.getType())
    			return true;
    	}
    	return false;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public SourceType getType() {
    	return type;
    }

    public boolean hasId() {
        return StringUtils.isNotEmpty(id);
    }

	public boolean isPrimary() {
		return primary;
	}

	public boolean isLocal()
	{
		// Example: a FOLDER source is local whatever its capabilities; an FCBH source is local
		// only when its set contains AccessMethod.DOWNLOAD.
		if (EnumSet.of(SourceType.DOWNLOAD, SourceType.FOLDER).contains(type)) {
			return true;
		} else if (canDownloadFcbh()) {
			return true;
		} else {
			return false;
		}
	}

    public void setAlias(String value) {
		alias = value;
	}
    
    public void setReferer(String value) {
		referer = value;
	}

	public void setPrimary(boolean value) {
		primary = value;
	}

	public void setPath(String value)
	{
		path = value;
	}

	public void setUrl(String value) {
		url = value;
	}

	public void setName(String value)
	{
		name = value;
	}

	public void setType(SourceType value)
	{
		type = value;
	}

}
