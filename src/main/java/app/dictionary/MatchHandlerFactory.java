/*
 * Builds a MatchScoringHandler for each parse and hands it the result sink and search term stored
 * here.
 */
package app.dictionary;

import results.SearchResult;

import app.search.SearchTerm;

import xml.XmlElementHandler;
import xml.XmlHandlerFactory;

public class MatchHandlerFactory extends XmlHandlerFactory {
    private SearchResult resultSink;
    private SearchTerm searchTerm;

    /**
     * Set both values first: the handler reads the term's pattern at once, so a null term throws,
     * and later setter calls do not reach handlers already made.
     */
    @Override
    protected XmlElementHandler createHandler() {
        MatchScoringHandler handler = new MatchScoringHandler();
        handler.setResultSink(this.resultSink);
        handler.setSearchTerm(this.searchTerm);
        return handler;
    }

    public void setResultSink(SearchResult resultSink) {
        this.resultSink = resultSink;
    }

    public void setSearchTerm(SearchTerm searchTerm) {
        this.searchTerm = searchTerm;
    }
}
