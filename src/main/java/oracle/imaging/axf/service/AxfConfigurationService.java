package oracle.imaging.axf.service;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.imaging.axf.data.beans.AxfXPathAttributes;

/**
 * AXF configuration. The XPath attributes are read from the settings file
 * axf-xpath-attributes.properties on the class path: one line per attribute, name=XPath.
 */
public class AxfConfigurationService implements Serializable
{
  private static final Logger logger = Logger.getLogger("oracle.imaging.axf");
  private static final String XPATH_ATTRIBUTES_FILE = "/axf-xpath-attributes.properties";

  private final Properties xpathAttributes = new Properties();

  public AxfConfigurationService()
  {
    try (InputStream in = AxfConfigurationService.class.getResourceAsStream(XPATH_ATTRIBUTES_FILE))
    {
      if (in != null)
      {
        xpathAttributes.load(in);
      }
    }
    catch (IOException e)
    {
      logger.log(Level.SEVERE, "Unable to read " + XPATH_ATTRIBUTES_FILE, e);
    }
  }

  /**
   * Returns the configured XPath attribute of that name, or null when none is configured.
   */
  public AxfXPathAttributes getXPathAttribute(String name)
  {
    String xpath = xpathAttributes.getProperty(name);
    return xpath == null ? null : new AxfXPathAttributes(xpath);
  }
}
