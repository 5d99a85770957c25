// Stand-in for the XML parser's DOMParser (the real oracle.xml.parser.v2 cannot be had here): a
// namespace-aware Xerces DOM parser that builds XMLDocument documents.
package oracle.xml.parser.v2;

import java.io.IOException;
import java.io.InputStream;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class DOMParser extends org.apache.xerces.parsers.DOMParser {
  public DOMParser() {
    try {
      setFeature("http://xml.org/sax/features/namespaces", true);
      // Xerces builds the named document class only when node expansion is not deferred.
      setFeature("http://apache.org/xml/features/dom/defer-node-expansion", false);
      setProperty("http://apache.org/xml/properties/dom/document-class-name", XMLDocument.class.getName());
    } catch (SAXException e) {
      throw new IllegalStateException(e);
    }
  }

  public void parse(InputStream in) throws SAXException, IOException {
    parse(new InputSource(in));
  }

  @Override
  public XMLDocument getDocument() {
    return (XMLDocument) super.getDocument();
  }
}
