/*
 * Country-specific bundle for pt_BR; its WPTG entry takes precedence over the one in
 * ServiceModulesBundle_pt, which becomes its parent.
 */
package oracle.imaging.axf.servicemodules.resources;

import java.util.ListResourceBundle;

/**
 * Resource bundle class for Service Modules project
 */
public class ServiceModulesBundle_pt_BR extends ListResourceBundle {

  @Override
  public Object[][] getContents() {
    return contents;
  }

  static private Object[][] contents = {
    { "WPTG", "STUB-TRANSLATION/Brazilian_Portuguese: ServiceModulesBundle_pt_BR" },
  };
}
