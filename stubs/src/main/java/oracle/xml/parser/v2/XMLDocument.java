// Stand-in for the XML parser's XMLDocument (the real oracle.xml.parser.v2 cannot be had here):
// a Xerces DOM document.
package oracle.xml.parser.v2;

import org.apache.xerces.dom.DocumentImpl;

public class XMLDocument extends DocumentImpl {
}
