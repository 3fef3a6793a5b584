package xml;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * A SAX handler that keeps the text of each open element, descendants' text included, and hands
 * it to handleEndElement when the element closes. Names are the qualified names as written.
 */
public abstract class XmlElementHandler extends DefaultHandler {
    private final List texts = new ArrayList();

    protected abstract void handleStartElement(String name, Attributes attributes);

    protected abstract void handleEndElement(String name, String text);

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        this.texts.add(new StringBuilder());
        this.handleStartElement(qName, attributes);
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        if (!this.texts.isEmpty()) {
            ((StringBuilder) this.texts.get(this.texts.size() - 1)).append(ch, start, length);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        String text = this.texts.remove(this.texts.size() - 1).toString();
        // The closed element's text is also part of its parent's text.
        if (!this.texts.isEmpty()) {
            ((StringBuilder) this.texts.get(this.texts.size() - 1)).append(text);
        }
        this.handleEndElement(qName, text);
    }

    @Override
    public void endDocument() {
    }
}
