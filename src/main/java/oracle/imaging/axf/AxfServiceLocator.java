package oracle.imaging.axf;

import java.io.Serializable;

import oracle.imaging.axf.service.AxfConfigurationService;

/**
 * Locates the AXF services. Creating a locator sets up the shared configuration service.
 */
public class AxfServiceLocator implements Serializable
{
  private static AxfConfigurationService configurationService;

  public AxfServiceLocator()
  {
    synchronized (AxfServiceLocator.class)
    {
      if (configurationService == null)
      {
        configurationService = new AxfConfigurationService();
      }
    }
  }

  public static AxfConfigurationService getConfigurationService()
  {
    return configurationService;
  }
}
