package app.parser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * A SAX handler that passes each start tag to handleElementStart and each end tag, with the
 * element's own text (trimmed, never null), to handleElementText. Names are the qualified names
 * as written. While either runs, getElementName gives the name of the enclosing element.
 */
public abstract class BaseParser extends DefaultHandler {
  /** The names of the open elements, outermost first. */
  private final List<String> names = new ArrayList<>();
  /** The text of each open element, in the same order. */
  private final List<StringBuilder> texts = new ArrayList<>();

  protected abstract void handleElementStart(String qName, Attributes attributes);

  protected abstract void handleElementText(String qName, String value);

  /**
   * The name of the element enclosing the one being handled, or "" at the root.
   */
  protected String getElementName() {
    return names.isEmpty() ? "" : names.get(names.size() - 1);
  }

  @Override
  public void startDocument() {
    names.clear();
    texts.clear();
  }

  @Override
  public void endDocument() {
  }

  @Override
  public void startElement(String uri, String localName, String qName, Attributes attributes) {
    // Handled before the element is pushed, so getElementName gives its parent.
    handleElementStart(qName, attributes);
    names.add(qName);
    texts.add(new StringBuilder());
  }

  @Override
  public void characters(char[] ch, int start, int length) {
    if (!texts.isEmpty()) {
      texts.get(texts.size() - 1).append(ch, start, length);
    }
  }

  @Override
  public void endElement(String uri, String localName, String qName) {
    names.remove(names.size() - 1);
    final String text = texts.remove(texts.size() - 1).toString().trim();
    handleElementText(qName, text);
  }
}
