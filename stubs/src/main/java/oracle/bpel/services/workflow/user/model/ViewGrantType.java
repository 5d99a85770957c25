// Stand-in for oracle.bpel.services.workflow.user.model.ViewGrantType of the workflow server's client API, which cannot be had here:
// one view granted to a user.
package oracle.bpel.services.workflow.user.model;

public class ViewGrantType {
  private String viewId;
  private String originalName;
  private String grantedName;

  public String getViewId() {
    return viewId;
  }

  public String getOriginalName() {
    return originalName;
  }

  public String getGrantedName() {
    return grantedName;
  }
}
