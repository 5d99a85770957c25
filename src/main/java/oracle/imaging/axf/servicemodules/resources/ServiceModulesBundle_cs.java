/*
 * Resources for the cs locale: one entry under key WPTG, read from the static array that
 * getContents returns.
 */
package oracle.imaging.axf.servicemodules.resources;

import java.util.ListResourceBundle;

/**
 * Resource bundle class for Service Modules project
 */
public class ServiceModulesBundle_cs extends ListResourceBundle {

  @Override
  public Object[][] getContents() {
    return contents;
  }

  static private Object[][] contents = {
    { "WPTG", "STUB-TRANSLATION/Czech: ServiceModulesBundle_cs" },
  };
}
