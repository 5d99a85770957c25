package oracle.imaging.axf.servicemodules.bpel.workflow;

import java.io.Serializable;

/**
 * One sort column with its flags. Flags are fixed by the constructor because there are no setters.
 */
public class TaskSortAttribute implements Serializable {
  private String columnName;
  private boolean ascending;
  private boolean nullsLast;
  private boolean editable;

  /**
   * Constructor
   */
  public TaskSortAttribute() {
    // Leaves columnName null and every flag false.
    super();
  }

  /**
   * Constructor
   *
   * @param columnName the column name
   * @param editable the editable flag
   */
  public TaskSortAttribute(String columnName, boolean editable) {
    // Argument order is (columnName, editable, ascending). A second boolean argument sets
    // editable, not ascending.
    this(columnName, editable, false, false);
  }

  /**
   * Constructor
   *
   * @param columnName the column name
   * @param editable the editable flag
   * @param ascending the ascending flag
   */
  public TaskSortAttribute(String columnName, boolean editable, boolean ascending) {
    this(columnName, editable, ascending, false);
  }

  /**
   * Constructor
   *
   * @param columnName the column name
   */
  public TaskSortAttribute(String columnName) {
    // Only this short form defaults editable to true; ascending and nullsLast stay false.
    this(columnName, true, false, false);
  }

  /**
   * Constructor
   *
   * @param columnName the column name
   * @param editable whether this is editable
   * @param ascending whether this is ascending order
   * @param nullsLast whether nulls sort last
   */
  public TaskSortAttribute(String columnName, boolean editable, boolean ascending, boolean nullsLast) {
    this.columnName = columnName;
    this.editable = editable;
    this.ascending = ascending;
    this.nullsLast = nullsLast;
  }

  /**
   * Get column name
   */
  public String getColumnName() {
    return columnName;
  }

  /**
   * Get ascending flag
   */
  public boolean isAscending() {
    return ascending;
  }

  /**
   * Get nullsLast
   */
  public boolean isNullsLast() {
    return nullsLast;
  }


  /**
   * Get editable flag
   */
  public boolean isEditable() {
    return editable;
  }
}
