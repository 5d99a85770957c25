/*
 * Supplies one shared, read-only NamespaceContext that binds the prefixes task, routing, solution,
 * content and invoice to their namespace URIs. It lets XPath expressions such as
 * /task:payload/solution:invoiceNumber be evaluated against task payloads. The static initializer
 * fills the map before CONTEXT is built, because static members initialize in text order.
 */
package oracle.imaging.axf.xml;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.namespace.NamespaceContext;

/**
 * The namespace prefixes that XPaths into AXF task payloads use.
 */
public class AxfXmlNamespaceContextFactory
{
  private static final Map<String, String> NAMESPACES = new HashMap<String, String>();

  static
  {
    NAMESPACES.put("task", "http://xmlns.oracle.com/bpel/workflow/task");
    NAMESPACES.put("routing", "http://xmlns.oracle.com/imaging/axf/DocumentRouting");
    NAMESPACES.put("solution", "http://xmlns.oracle.com/imaging/axf/solutionTypes");
    NAMESPACES.put("content", "http://xmlns.oracle.com/imaging/axf/documentContentTypes");
    NAMESPACES.put("invoice", "http://xmlns.oracle.com/imaging/axf/InvoiceProcessing");
  }

  private static final NamespaceContext CONTEXT = new NamespaceContext()
  {
    public String getNamespaceURI(String prefix)
    {
      String uri = NAMESPACES.get(prefix);
      // An unknown prefix yields XMLConstants.NULL_NS_URI rather than null, which is what the
      // NamespaceContext contract asks for an unbound prefix.
      return uri == null ? XMLConstants.NULL_NS_URI : uri;
    }

    public String getPrefix(String namespaceURI)
    {
      // Each URI is bound to just one prefix in the map, so the first match is the only one. As a
      // result getPrefixes yields zero or one prefix.
      for (Map.Entry<String, String> entry : NAMESPACES.entrySet())
      {
        if (entry.getValue().equals(namespaceURI))
        {
          return entry.getKey();
        }
      }
      return null;
    }

    public Iterator<String> getPrefixes(String namespaceURI)
    {
      String prefix = getPrefix(namespaceURI);
      return (prefix == null ? Collections.<String>emptyList() : Collections.singletonList(prefix)).iterator();
    }
  };

  public static NamespaceContext getAxfNamespaceContext()
  {
    return CONTEXT;
  }
}
