/*
 * Gives XML element handlers stacks of the class attributes of the enclosing div and span
 * elements, plus queries over them. Subclasses push a class when an element opens and pop it when
 * the element closes. The inDiv, inSpan and inMinorEntry checks then scan the whole stack, so they
 * see every open ancestor, while currentSpanClass sees only the innermost span. It also sorts a
 * class name into a headword level.
 */
package app.dictionary;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import xml.XmlElementHandler;

public abstract class ElementStackHandler extends XmlElementHandler {
    protected StringBuilder text;
    /**
     * Stacks of class strings, innermost last; one entry may hold several space-separated class
     * names.
     */
    protected List divClasses;
    protected List spanClasses;
    protected List extraClasses;
    private int depth;
    private boolean skipping;

    public ElementStackHandler() {
        this.depth = 0;
        this.skipping = false;
        this.text = new StringBuilder();
        this.divClasses = new ArrayList();
        this.spanClasses = new ArrayList();
        this.extraClasses = new ArrayList();
    }

    // Matches an entry equal to the needle or containing it as a whitespace-separated token.
    private static boolean containsClass(List list, String needle) {
        Iterator iterator = list.iterator();
        do {
            if (!iterator.hasNext()) {
                break;
            }
            String item = (String) iterator.next();
            if (item != null && !item.isEmpty()) {
                if (item.equals(needle)) {
                    return true;
                }
                // Splitting is only tried when a space is present, so a single-token entry that
                // differs from the needle is rejected without allocating; e.g. "sense
                // mainentrysubentry" splits into two tokens and matches "mainentrysubentry".
                if (item.indexOf(' ') >= 0) {
                    String[] items = item.split("\\s+");
                    int length = items.length;
                    int index = 0;
                    do {
                        if (index < length) {
                            if (items[index].equals(needle)) {
                                return true;
                            }
                            index += 1;
                            continue;
                        }
                        break;
                    } while (true);
                }
            }
        } while (true);

        return false;
    }

    protected ElementStackHandler.HeadwordLevel classifyHeadword(String className) {
        if (className == null) {
            return ElementStackHandler.HeadwordLevel.NONE;
        }

        String normalized = className.toLowerCase();
        // The main-headword tests run first because "headword-classified" also starts with
        // "headword-" and would otherwise be classed MINOR. Comparison uses the lowercased name,
        // so "MainHeadword_2" gives MAIN and "Headword" gives MINOR.
        if (!normalized.equals("mainheadword") &&
            !normalized.startsWith("mainheadword-") &&
            !normalized.startsWith("mainheadword_") &&
            !normalized.equals("headword-classified") &&
            !normalized.startsWith("headword-classified-") &&
            !normalized.startsWith("headword-classified_")) {
            if (!normalized.equals("headword") &&
                !normalized.startsWith("headword-") &&
                !normalized.startsWith("headword_")) {
                return ElementStackHandler.HeadwordLevel.NONE;
            }
            return ElementStackHandler.HeadwordLevel.MINOR;
        }

        return ElementStackHandler.HeadwordLevel.MAIN;
    }

    protected String currentSpanClass() {
        // Returns the innermost span's class, or null when no span is open.
        if (!this.spanClasses.isEmpty()) {
            List classes = this.spanClasses;
            return classes.get(classes.size() - 1) == null ? null : (String)classes.get(classes.size() - 1);
        } else {
            return null;
        }
    }

    protected boolean inDiv(String name) {
        return containsClass(this.divClasses, name);
    }

    protected boolean inSpan(String name) {
        return containsClass(this.spanClasses, name);
    }

    /**
     * True when any open div is a minor complex or variant entry, or when any open span, including
     * one just pushed, has one of the three back-reference or subentry classes.
     */
    protected boolean inMinorEntry() {
        boolean result;
        if (!this.inDiv("minorentrycomplex") && !this.inDiv("minorentryvariant")) {
            if (!this.inSpan("variantformentrybackref") && !this.inSpan("visiblevariantentryref")
                && !this.inSpan("mainentrysubentry")) {
                result = false;
            } else {
                result = true;
            }
        } else {
            result = true;
        }

        return result;
    }

    /**
     * Does nothing on an empty stack, so an end tag whose start was never pushed does not throw.
     */
    protected void popDiv() {
        if (!this.divClasses.isEmpty()) {
            List classes = this.divClasses;
            classes.remove(classes.size() - 1);
        }
    }

    protected void popSpan() {
        if (!this.spanClasses.isEmpty()) {
            List classes = this.spanClasses;
            classes.remove(classes.size() - 1);
        }
    }

    public static enum HeadwordLevel {
        MAIN,
        MINOR,
        NONE
    }
}
