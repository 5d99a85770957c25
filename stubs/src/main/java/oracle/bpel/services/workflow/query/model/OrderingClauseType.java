// Stand-in for oracle.bpel.services.workflow.query.model.OrderingClauseType of the workflow server's client API, which cannot be had here:
// one clause of a stored view ordering; the sort order is
// ASCENDING or DESCENDING.
package oracle.bpel.services.workflow.query.model;

public class OrderingClauseType {
  private String column;
  private String sortOrder;
  private boolean nullFirst;

  public String getColumn() {
    return column;
  }

  public void setColumn(String column) {
    this.column = column;
  }

  public String getSortOrder() {
    return sortOrder;
  }

  public void setSortOrder(String sortOrder) {
    this.sortOrder = sortOrder;
  }

  public void setNullFirst(boolean nullFirst) {
    this.nullFirst = nullFirst;
  }
}
