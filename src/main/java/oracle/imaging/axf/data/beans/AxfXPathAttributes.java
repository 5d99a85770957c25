package oracle.imaging.axf.data.beans;

import java.io.Serializable;

/**
 * A configured XPath attribute: the XPath that reads its value from a task payload.
 */
public class AxfXPathAttributes implements Serializable
{
  private final String xpath;

  public AxfXPathAttributes(String xpath)
  {
    this.xpath = xpath;
  }

  public String getXpath()
  {
    return xpath;
  }
}
