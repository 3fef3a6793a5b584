/*
 * Holds a book's text metadata as strings that start empty; each of the four setters turns a null
 * argument into an empty string, so these fields never hold null.
 */
package app.access;

public class BookDetails {
    private String title;
    private String author;
    private String description;
    private String subtitle;
    private String genre;
    private String language;

    public BookDetails()
    {
        this.title = "";
        this.author = "";
        this.description = "";
        this.subtitle = "";
        this.genre = "";
        this.language = "";
    }

    public void setSubtitle(String value) {
    	if (value == null) {
    		value = "";
    	}
    	this.subtitle = value;
    }

    public void setLanguage(String value) {
    	if (value == null) {
    		value = "";
    	}
    	this.language = value;
    }

    public void setTitle(String value) {
        if (value == null) {
            value = "";
        }
        this.title = value;
    }

    public void setDescription(String value) {
        if (value == null) {
            value = "";
        }
        this.description = value;
    }
}
