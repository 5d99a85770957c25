// Stand-in for oracle.bpel.services.workflow.user.model.ColumnType of the workflow server's client API, which cannot be had here:
// one column of a task view.
package oracle.bpel.services.workflow.user.model;

public class ColumnType {
  private String columnName;
  private String displayName;

  public String getColumnName() {
    return columnName;
  }

  public void setColumnName(String columnName) {
    this.columnName = columnName;
  }

  public String getDisplayName() {
    return displayName;
  }
}
