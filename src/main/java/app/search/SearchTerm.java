/*
 * Holds a search term and builds the regex that dictionary handlers match against entry text. The
 * term is decomposed to NFD when set and passed through StringUtils.normalize at build time unless
 * marked pre-normalized. It is then quoted literally and, in whole-word mode, wrapped in boundary
 * groups, with the content format choosing the boundary set.
 */
package app.search;

import app.util.StringUtils;

import settings.ContentFormat;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class SearchTerm {
    private final ContentFormat mode;
    private List matches;
    private String term;
    private int flags;
    private Pattern pattern;
    /**
     * Defaults to true, so a new term matches only as a whole word unless this is changed.
     */
    private boolean wholeWord;
    private boolean preNormalized;

    public SearchTerm(ContentFormat mode) {
        this.mode = mode;
        this.matches = new ArrayList();
        this.wholeWord = true;
        this.preNormalized = false;
    }

    private void compilePattern() {
        if (this.mode == ContentFormat.FLEX_XHTML) {
            this.pattern = Pattern.compile(this.buildXhtmlPattern(), this.getFlags());
        } else {
            this.pattern = Pattern.compile(this.buildPlainPattern(), this.getFlags());
        }
    }

    public List getMatches() {
        return this.matches;
    }

    /**
     * Compiles on the first call and caches the result; later changes to the term, flags or modes
     * are not reflected once a pattern exists.
     */
    public Pattern getPattern() {
        if (this.pattern == null) {
            this.compilePattern();
        }

        return this.pattern;
    }

    public int getFlags() {
        return this.flags;
    }

    public String buildPlainPattern() {
        String normalizedTerm;
        if (this.preNormalized) {
            normalizedTerm = this.term;
        } else {
            normalizedTerm = StringUtils.normalize(this.term);
        }

        String quotedPattern = Pattern.quote(normalizedTerm);
        String pattern;
        // For the term "cat" the pattern matches "a cat." and "(cat)" but not "cats", since the
        // term must be preceded by the start, whitespace or "(" and followed by the end,
        // whitespace, ".", ",", "!", "?" or ")".
        if (this.wholeWord) {
            pattern = "(^|\\s|\\()" + Pattern.quote(normalizedTerm) + "($|\\s|\\.|,|!|\\?|\\))";
        } else {
            pattern = quotedPattern;
        }

        return pattern;
    }

    public String buildXhtmlPattern() {
        String normalizedTerm;
        if (this.preNormalized) {
            normalizedTerm = this.term;
        } else {
            normalizedTerm = StringUtils.normalize(this.term);
        }

        String quotedPattern = Pattern.quote(normalizedTerm);
        String pattern;
        if (this.wholeWord) {
            // Adds ">" and "<" as boundaries, so a term touching markup, as in "<b>cat</b>", still
            // counts as a whole word.
            pattern = "(^|\\s|\\(|>)" + Pattern.quote(normalizedTerm) + "($|\\s|\\.|,|!|\\?|\\)|<)";
        } else {
            pattern = quotedPattern;
        }

        return pattern;
    }

    public String getTerm() {
        return this.term;
    }

    public boolean isPreNormalized() {
        return this.preNormalized;
    }

    public boolean isWholeWord() {
        return this.wholeWord;
    }

    public void setPreNormalized(boolean preNormalized) {
        this.preNormalized = preNormalized;
    }

    public void setWholeWord(boolean wholeWord) {
        this.wholeWord = wholeWord;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setTerm(String term) {
        this.term = Normalizer.normalize(term, Normalizer.Form.NFD);
    }
}
