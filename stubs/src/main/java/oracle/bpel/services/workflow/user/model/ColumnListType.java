// Stand-in for oracle.bpel.services.workflow.user.model.ColumnListType of the workflow server's client API, which cannot be had here:
// the columns of a task view.
package oracle.bpel.services.workflow.user.model;

import java.util.ArrayList;
import java.util.List;

public class ColumnListType {
  private List<ColumnType> column = new ArrayList<>();

  public List<ColumnType> getColumn() {
    return column;
  }
}
