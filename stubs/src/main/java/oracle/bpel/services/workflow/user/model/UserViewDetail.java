// Stand-in for oracle.bpel.services.workflow.user.model.UserViewDetail of the workflow server's client API, which cannot be had here:
// a task view with its columns, predicate and ordering.
package oracle.bpel.services.workflow.user.model;

import oracle.bpel.services.workflow.common.model.PrincipleRefType;
import oracle.bpel.services.workflow.query.model.TaskOptionalInfoType;
import oracle.bpel.services.workflow.query.model.TaskOrderingType;
import oracle.bpel.services.workflow.query.model.TaskPredicateType;

public class UserViewDetail {
  private String id;
  private String name;
  private String viewType;
  private PrincipleRefType owner;
  private Boolean hidden;
  private String description;
  private ColumnListType viewColumns = new ColumnListType();
  private TaskPredicateType viewPredicate = new TaskPredicateType();
  private TaskOrderingType viewOrdering = new TaskOrderingType();
  private ViewGranteeListType grantees = new ViewGranteeListType();
  private TaskOptionalInfoType viewOptionalInfo;
  private ChartType chart;

  public void setName(String name) {
    this.name = name;
  }

  public void setViewType(String viewType) {
    this.viewType = viewType;
  }

  public void setOwner(PrincipleRefType owner) {
    this.owner = owner;
  }

  public void setHidden(Boolean hidden) {
    this.hidden = hidden;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public ColumnListType getViewColumns() {
    return viewColumns;
  }

  public void setViewColumns(ColumnListType viewColumns) {
    this.viewColumns = viewColumns;
  }

  public void setViewPredicate(TaskPredicateType viewPredicate) {
    this.viewPredicate = viewPredicate;
  }

  public TaskOrderingType getViewOrdering() {
    return viewOrdering;
  }

  public void setViewOrdering(TaskOrderingType viewOrdering) {
    this.viewOrdering = viewOrdering;
  }

  public void setGrantees(ViewGranteeListType grantees) {
    this.grantees = grantees;
  }

  public void setViewOptionalInfo(TaskOptionalInfoType viewOptionalInfo) {
    this.viewOptionalInfo = viewOptionalInfo;
  }

  public void setChart(ChartType chart) {
    this.chart = chart;
  }
}
