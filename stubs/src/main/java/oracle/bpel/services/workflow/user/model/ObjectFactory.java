// Stand-in for oracle.bpel.services.workflow.user.model.ObjectFactory of the workflow server's client API, which cannot be had here:
// creates the user model objects.
package oracle.bpel.services.workflow.user.model;

public class ObjectFactory {
  public UserViewDetail createUserViewDetail() {
    return new UserViewDetail();
  }

  public ColumnListType createColumnListType() {
    return new ColumnListType();
  }

  public ColumnType createColumnType() {
    return new ColumnType();
  }

  public ViewGranteeListType createViewGranteeListType() {
    return new ViewGranteeListType();
  }

  public ChartType createChartType() {
    return new ChartType();
  }
}
