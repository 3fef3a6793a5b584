/*
 * Scores dictionary entries against a search term by parsing the entry's XHTML file with the
 * factory's handler and reading the match type and score it leaves in a shared SearchResult. The
 * expected scores rank where the term is found: 200 for the main headword, 175 for a minor
 * headword or allomorph, 150 for a gloss, 100 for an example and 50 for other text. Options on the
 * SearchTerm switch whole-word and accent matching.
 */
package app.dictionary;

import static org.junit.Assert.assertEquals;

import app.search.SearchTerm;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import org.junit.Test;
import results.MatchType;
import results.SearchResult;
import settings.ContentFormat;

public class MatchHandlerFactoryTest {
    /**
     * One result object collects every search in a test, so each check reads the outcome of the
     * latest parse.
     */
    private final SearchResult result = new SearchResult();
    private final MatchHandlerFactory factory = new MatchHandlerFactory();

    private void search(String entry, String term, boolean wholeWord) throws Exception {
        search(entry, term, wholeWord, false);
    }

    /**
     * Builds a new SearchTerm on each call and passes matchAccents as its pre-normalized flag.
     * Both the sink and the term are handed to the factory before parsing, and the entry file is
     * read from the source assets, relative to the working directory.
     */
    private void search(String entry, String term, boolean wholeWord, boolean matchAccents) throws Exception {
        SearchTerm searchTerm = new SearchTerm(ContentFormat.FLEX_XHTML);
        searchTerm.setTerm(term);
        searchTerm.setWholeWord(wholeWord);
        searchTerm.setPreNormalized(matchAccents);
        factory.setResultSink(result);
        factory.setSearchTerm(searchTerm);
        try (InputStream in = new FileInputStream("src/main/assets/entries/" + entry + ".xhtml")) {
            factory.parse(in);
        }
    }

    private void check(MatchType type, int score) {
        assertEquals(type, result.getMatchType());
        assertEquals(score, result.getScore());
    }

    @Test
    public void mainHeadword() throws Exception {
        search("chat", "chat", true);
        check(MatchType.MATCHED_LEXICAL_NAME, 200);
    }

    @Test
    public void minorHeadwordAndAllomorph() throws Exception {
        search("yeux", "yeux", true);
        check(MatchType.MATCHED_LEXICAL_NAME, 175);
        // The term va is found in the aller entry at 175, the same score as a minor headword.
        search("aller", "va", true);
        check(MatchType.MATCHED_LEXICAL_NAME, 175);
    }

    @Test
    public void gloss() throws Exception {
        search("maison", "house", true);
        check(MatchType.MATCHED_GLOSS, 150);
    }

    @Test
    public void example() throws Exception {
        search("chat", "dort", true);
        check(MatchType.MATCHED_EXAMPLE, 100);
    }

    @Test
    public void otherAndNone() throws Exception {
        search("maison", "business", true);
        // business is found only in text outside the headword, gloss and example, so it gets the
        // lowest score of 50.
        check(MatchType.MATCHED_OTHER, 50);
        search("maison", "chien", true);
        assertEquals(MatchType.MATCHED_NONE, result.getMatchType());
    }

    @Test
    public void wholeWord() throws Exception {
        search("chat", "chai", true);
        assertEquals(MatchType.MATCHED_NONE, result.getMatchType());
        // chai matches only part of a longer word in the example, so it counts only when
        // whole-word matching is off.
        search("chat", "chai", false);
        check(MatchType.MATCHED_EXAMPLE, 100);
    }

    @Test
    public void accents() throws Exception {
        search("ete", "ete", true); // accents not matched: "ete" finds "été"
        check(MatchType.MATCHED_LEXICAL_NAME, 200);
        // With accent matching on, plain ete no longer matches the accented headword.
        search("ete", "ete", true, true);
        assertEquals(MatchType.MATCHED_NONE, result.getMatchType());
        search("ete", "\u00e9t\u00e9", true, true); // composed term, entries stored decomposed
        check(MatchType.MATCHED_LEXICAL_NAME, 200);
    }

    @Test
    public void reusedHandlerStartsClean() throws Exception {
        search("chat", "chat", true);
        SAXParser parser = SAXParserFactory.newInstance().newSAXParser();
        // A handler made directly by the factory is run over two documents in turn. The second
        // holds chat only as a gloss and must score 150, so the headword match from the first
        // parse does not carry over.
        MatchScoringHandler handler = (MatchScoringHandler) factory.createHandler();
        parser.parse(new FileInputStream("src/main/assets/entries/chat.xhtml"), handler);
        String gloss = "<div class=\"entry\"><span class=\"definitionorgloss\">chat</span></div>";
        parser.parse(new ByteArrayInputStream(gloss.getBytes("UTF-8")), handler);
        check(MatchType.MATCHED_GLOSS, 150);
    }
}
