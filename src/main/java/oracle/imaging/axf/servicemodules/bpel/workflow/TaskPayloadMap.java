package oracle.imaging.axf.servicemodules.bpel.workflow;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import oracle.imaging.axf.AxfServiceLocator;
import oracle.imaging.axf.data.beans.AxfXPathAttributes;
import oracle.imaging.axf.dmslogging.AxfTimingLogPoint;
import oracle.imaging.axf.service.AxfConfigurationService;
import oracle.imaging.axf.xml.AxfXmlNamespaceContextFactory;

/**
 * This class changes the semantics of the HashMap.get() operation in order to
 * dynamically load XPATH attributes into the map.
 */
public class TaskPayloadMap<K, V> extends HashMap
{
  private TaskInfo parentTaskInfo;
  private transient XPathFactory xpf = XPathFactory.newInstance();

  private static AxfConfigurationService confSvc;

  /**
   * Runs once per class load. The locator is instantiated before the static getter is called, and
   * every map shares the configuration service fetched here.
   */
  static
  {
    new AxfServiceLocator();
    confSvc = AxfServiceLocator.getConfigurationService();
  }

  private static final Logger logger = Logger.getLogger("oracle.imaging.axf");


  /**
   * Creates a new instance of the class.
   * @param m
   * @param parentTaskInfo
   */
  public TaskPayloadMap(Map<? extends K, ? extends V> m, TaskInfo parentTaskInfo)
  {
    super(m);

    this.parentTaskInfo = parentTaskInfo;
  }

  /**
   * Constructs an empty <tt>HashMap</tt> 
   */
  public TaskPayloadMap(TaskInfo parentTaskInfo)
  {
    this.parentTaskInfo = parentTaskInfo;
  }

  /**
   * Creates a new instance of <tt>HashMap</tt> with the specified initial
   * capacity and the default load factor (0.75). 
   * @param  initialCapacity  the initial capacity.
   */
  public TaskPayloadMap(int initialCapacity)
  {
      super(initialCapacity);
  }

  /**
   * Constructs an empty <tt>HashMap</tt> with the specified initial
   * capacity and the specified load factor.
   */
  public TaskPayloadMap(int initialCapacity, float loadFactor)
  {
      super(initialCapacity, loadFactor);
  }

  /**
   * Returns the value of the named XPATH attribute.  If not present this
   * method will determine if it can fetch it.
   */
  public V get(Object key)
  {
    if (!(this.containsKey(key)) && String.class.isInstance(key))
    {
      // A key with no XPath definition is not stored, so every get of it repeats the configuration
      // lookup.
      addXpathAttribute((String)key);
    }

    return (V)super.get(key);
  }

  /**
   * Adds the configured XPath attribute for the key, if one is defined, and replaces any value
   * already stored under it.
   */
  public void addXpathAttribute(String key)
  {
    if (logger.isLoggable(Level.FINER))
    {
      logger.entering(getClass().getName(), "addXpathAttribute", key);
    }
    AxfTimingLogPoint logPoint = new AxfTimingLogPoint(true);
    try
    {
      // See if the attribute is defined.
      AxfXPathAttributes xpathAttribute = confSvc.getXPathAttribute(key);
      if (xpathAttribute != null)
      {
        // Values are always read as String, whatever type the configuration implies.
        TaskPayloadAttribute newAttribute = new TaskPayloadAttribute(key, String.class, xpathAttribute.getXpath());

        // The factory is not serialized; a map that was read back creates it again.
        if (xpf == null)
        {
          xpf = XPathFactory.newInstance();
        }
        XPath xp = xpf.newXPath();
        xp.setNamespaceContext(AxfXmlNamespaceContextFactory.getAxfNamespaceContext());
        // With no payload the attribute is still stored, with a null value and not marked dirty.
        if (parentTaskInfo != null && parentTaskInfo.getPayload() != null)
        {
          // A STRING result is never null; an XPath that matches no node yields "".
          String result = (String)xp.evaluate(newAttribute.getXpath(), this.parentTaskInfo.getPayload(), XPathConstants.STRING);

          if (logger.isLoggable(Level.FINER))
          {
            logger.log(Level.FINER, "Adding new XPath attribute value: " + result);
          }

          newAttribute.setValue(result);
        }
        // Stored only after any evaluation succeeds. If evaluation fails, nothing is stored and a
        // later get retries.
        put((K)key, (V)newAttribute);

      }
      else
      {
        if (logger.isLoggable(Level.FINE))
        {
          logger.log(Level.FINE, "Unable to create attribute with name: " + key);
        }
      }
    }
    catch (XPathExpressionException e)
    {
      logger.log(Level.WARNING, "Unable to evaluate XPath attribute " + key + ": " + e);
    }
    finally
    {
      if (logger.isLoggable(Level.FINER))
      {
        logger.exiting(getClass().getName(), "addXpathAttribute");
      }
      logPoint.exit();
    }

  }
}
