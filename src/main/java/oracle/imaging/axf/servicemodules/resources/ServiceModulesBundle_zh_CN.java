/*
 * Bundle for zh_CN holding one key, WPTG; getBundle selects it when both language zh and country
 * CN match the requested locale.
 */
package oracle.imaging.axf.servicemodules.resources;

import java.util.ListResourceBundle;

/**
 * Resource bundle class for Service Modules project
 */
public class ServiceModulesBundle_zh_CN extends ListResourceBundle {

  @Override
  public Object[][] getContents() {
    return contents;
  }

  static private Object[][] contents = {
    { "WPTG", "STUB-TRANSLATION/Simplified_Chinese: ServiceModulesBundle_zh_CN" },
  };
}
