// Stand-in for oracle.bpel.services.workflow.user.model.ViewSummaryType of the workflow server's client API, which cannot be had here:
// the summary of a view in a view list.
package oracle.bpel.services.workflow.user.model;

import oracle.bpel.services.workflow.common.model.PrincipleRefType;

public class ViewSummaryType {
  private String id;
  private String name;
  private PrincipleRefType owner;
  private String viewType;

  public String getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public PrincipleRefType getOwner() {
    return owner;
  }

  public String getViewType() {
    return viewType;
  }
}
