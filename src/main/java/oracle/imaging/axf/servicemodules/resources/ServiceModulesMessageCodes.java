/*
 * Defines the keys that the ar, de and ja bundles use for their five message rows; all five
 * constants hold the same string.
 */
package oracle.imaging.axf.servicemodules.resources;

/**
 * Resource bundle keys for Service Modules project
 */
public class ServiceModulesMessageCodes {
  public static final String RETURN_MULTIPLE_ROWS = "DO_NOT_USE";
  public static final String RETURN_NO_ROW = "DO_NOT_USE";
  public static final String RETURN_NO_MAPPING = "DO_NOT_USE";
  public static final String SQL_INVALID_SELECT_STMT = "DO_NOT_USE";
  public static final String SQL_EXCEPTION = "DO_NOT_USE";
}
