/*
 * Scores how one parsed dictionary entry matches a search term, writing a match type and a score
 * into a SearchResult. Start events push span and div classes onto the inherited stacks and raise
 * a flag for the section entered. End events test the closing span's or link's text against the
 * term's pattern, then clear the flag and pop. The first match records its score and sets matched,
 * after which every later event is ignored. A document is therefore scored by the first element
 * whose text matches, not by the best one.
 */
package app.dictionary;

import app.util.StringUtils;

import results.MatchType;
import results.SearchResult;

import app.search.SearchTerm;

import java.util.regex.Pattern;

import org.xml.sax.Attributes;

public class MatchScoringHandler extends ElementStackHandler {
    private boolean inAllomorph;
    private boolean inExample;
    private boolean inGloss;
    private boolean inMainHeadword;
    private boolean inMinorHeadword;
    /**
     * Set by the first match; while it is true the start and end handlers skip all work, leaving
     * stacks and flags as they were until startDocument.
     */
    private boolean matched;
    private SearchResult resultSink;
    private SearchTerm searchTerm;
    /**
     * Taken from the search term when that is set; checkMatch dereferences it, so setSearchTerm
     * must run before parsing.
     */
    private Pattern pattern;

    public MatchScoringHandler() {
        this.inMainHeadword = false;
        this.inMinorHeadword = false;
        this.inAllomorph = false;
        this.inGloss = false;
        this.inExample = false;
        this.matched = false;
    }

    /**
     * Blank text never matches. Text is normalized exactly when SearchTerm normalizes the term for
     * its pattern (a term that is not pre-normalized), so both sides are in the same form.
     */
    private void checkMatch(String text) {
        if (StringUtils.hasText(text)) {
            String candidate;
            if (this.searchTerm.isPreNormalized()) {
                candidate = text;
            } else {
                candidate = StringUtils.normalize(text);
            }

            if (this.pattern.matcher(candidate).find()) {
                // Section flags are checked in a fixed priority: main headword 200, minor headword
                // or allomorph 175, gloss 150, example 100, anything else 50. For example, text in
                // a gloss span nested inside a main headword span scores 200.
                if (!this.inMainHeadword) {
                    if (!this.inMinorHeadword && !this.inAllomorph) {
                        if (this.inGloss) {
                            this.resultSink.setMatchType(MatchType.MATCHED_GLOSS);
                            this.resultSink.setScore(150);
                        } else if (this.inExample) {
                            this.resultSink.setMatchType(MatchType.MATCHED_EXAMPLE);
                            this.resultSink.setScore(100);
                        } else {
                            this.resultSink.setMatchType(MatchType.MATCHED_OTHER);
                            this.resultSink.setScore(50);
                        }
                    } else {
                        this.resultSink.setMatchType(MatchType.MATCHED_LEXICAL_NAME);
                        this.resultSink.setScore(175);
                    }
                } else {
                    this.resultSink.setMatchType(MatchType.MATCHED_LEXICAL_NAME);
                    this.resultSink.setScore(200);
                }

                this.matched = true;
            }
        }
    }

    @Override
    public void endDocument() {
        super.endDocument();
    }

    @Override
    protected void handleEndElement(String name, String text) {
        if (!this.matched) {
            // A div gets no text check; only its class is popped.
            if (name.equalsIgnoreCase("div")) {
                this.popDiv();
            } else if (name.equalsIgnoreCase("span")) {
                // The text is tested before the class is read and popped, so the closing span's
                // own flag is still set while its text is scored, and its class is still on top to
                // decide which flag to clear.
                this.checkMatch(text);
                String currentClass = this.currentSpanClass();
                if (StringUtils.hasText(currentClass)) {
                    ElementStackHandler.HeadwordLevel currentHeadwordLevel = this.classifyHeadword(currentClass);
                    if (currentHeadwordLevel == ElementStackHandler.HeadwordLevel.MAIN) {
                        this.inMainHeadword = false;
                    } else if (currentHeadwordLevel == ElementStackHandler.HeadwordLevel.MINOR) {
                        this.inMinorHeadword = false;
                    } else if (currentClass.equalsIgnoreCase("allomorph")) {
                        this.inAllomorph = false;
                    } else if (currentClass.equalsIgnoreCase("definitionorgloss")) {
                        this.inGloss = false;
                    } else if (currentClass.equalsIgnoreCase("examplescontents")) {
                        this.inExample = false;
                    }
                }

                this.popSpan();
            } else if (name.equalsIgnoreCase("a")) {
                this.checkMatch(text);
            }
        }
    }

    @Override
    protected void handleStartElement(String name, Attributes attributes) {
        if (!this.matched) {
            String currentClass;
            if (name.equalsIgnoreCase("div")) {
                // A missing class becomes an empty string, so each div or span start pushes
                // exactly one entry to match the pop at its end.
                currentClass = attributes.getValue("class");
                if (currentClass == null) {
                    currentClass = "";
                }
                this.divClasses.add(currentClass);
            } else if (name.equalsIgnoreCase("span")) {
                currentClass = attributes.getValue("class");
                if (currentClass == null) {
                    currentClass = "";
                }
                this.spanClasses.add(currentClass);
                ElementStackHandler.HeadwordLevel currentHeadwordLevel = this.classifyHeadword(currentClass);
                if (currentHeadwordLevel == ElementStackHandler.HeadwordLevel.MAIN) {
                    this.inMainHeadword = true;
                } else if (currentHeadwordLevel == ElementStackHandler.HeadwordLevel.MINOR && this.inMinorEntry()){
                    this.inMinorHeadword = true;
                } else if (currentClass.equalsIgnoreCase("allomorph")) {
                    this.inAllomorph = true;
                } else if (currentClass.equalsIgnoreCase("definitionorgloss")) {
                    this.inGloss = true;
                } else if (currentClass.equalsIgnoreCase("examplescontents")) {
                    this.inExample = true;
                }
            }
        }
    }

    public void setResultSink(SearchResult sink) {
        this.resultSink = sink;
    }

    public void setSearchTerm(SearchTerm searchTerm) {
        this.searchTerm = searchTerm;
        // Fetching the pattern here compiles and caches it in the term, so the term text, flags
        // and whole-word setting must already be final.
        this.pattern = searchTerm.getPattern();
    }

    @Override
    public void startDocument() {
        // The sink must be set before parsing, since it is reset here. Flags and stacks left by an
        // earlier document, where a match stopped the events that clear them, are reset too.
        this.matched = false;
        this.inMainHeadword = this.inMinorHeadword = this.inAllomorph = this.inGloss = this.inExample = false;
        this.divClasses.clear();
        this.spanClasses.clear();
        this.resultSink.setMatchType(MatchType.MATCHED_NONE);
    }
}
