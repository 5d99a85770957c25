/*
 * Holds the ja locale's texts, which ResourceBundle.getBundle finds by the _ja suffix of the class
 * name; keys come from ServiceModulesMessageCodes.
 */
package oracle.imaging.axf.servicemodules.resources;

import java.util.ListResourceBundle;

/**
 * Resource bundle class for Service Modules project
 */
public class ServiceModulesBundle_ja extends ListResourceBundle {
  static private final Object[][] contents = {
    {ServiceModulesMessageCodes.RETURN_MULTIPLE_ROWS, "[PX][Multiple Rows are returned from the EBS database with SQL as:  \u3043\u3041\u3042\u3043\u3041\u3042\u3043\u3041\u3042\u3043\u3041\u3042\u3043]"},
    {ServiceModulesMessageCodes.RETURN_NO_ROW, "[PX][No row is returned from the EBS database with SQL as:  \u3043\u3041\u3042\u3043\u3041\u3042\u3043\u3041\u3042\u3043]"},
    {ServiceModulesMessageCodes.RETURN_NO_MAPPING, "[PX][No mapping were found in the Input XML with documentation ID as:  \u3043\u3041\u3042\u3043\u3041\u3042\u3043\u3041\u3042\u3043\u3041\u3042\u3043\u3041]"},
    {ServiceModulesMessageCodes.SQL_INVALID_SELECT_STMT, "[PX][SQL statement should start with SELECT \u3043\u3041\u3042\u3043\u3041]"},
    {ServiceModulesMessageCodes.SQL_EXCEPTION, "[PX][SQL Exception \u3043]"}
  };

  /**
   * Hands the static table to ListResourceBundle, which reads each row as a key followed by its
   * value and rejects a null in either with NullPointerException when the bundle first loads.
   */
  @Override
  protected Object[][] getContents() {
    return contents;
  }
}
