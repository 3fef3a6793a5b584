package xml;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

/**
 * Parses XML documents, each with a fresh handler from createHandler, so no handler state is
 * shared between documents.
 */
public abstract class XmlHandlerFactory {
    protected abstract XmlElementHandler createHandler();

    public void parse(InputStream input) throws IOException, SAXException {
        XmlElementHandler handler = this.createHandler();
        try {
            SAXParserFactory.newInstance().newSAXParser().parse(input, handler);
        } catch (ParserConfigurationException e) {
            throw new SAXException(e);
        }
    }
}
