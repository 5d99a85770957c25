package oracle.imaging.axf.esi;

import java.util.Map;

import oracle.imaging.axf.resources.AxfException;

/**
 * A connection that is configured from named properties.
 */
public interface NamedConnection
{
  void initialize(Map<String, String> properties) throws AxfException;

  void destroy();
}
