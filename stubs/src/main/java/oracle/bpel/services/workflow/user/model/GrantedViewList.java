// Stand-in for oracle.bpel.services.workflow.user.model.GrantedViewList of the workflow server's client API, which cannot be had here:
// the views granted to a user.
package oracle.bpel.services.workflow.user.model;

import java.util.ArrayList;
import java.util.List;

public class GrantedViewList {
  private List<ViewGrantType> viewGrant = new ArrayList<>();

  public List<ViewGrantType> getViewGrant() {
    return viewGrant;
  }
}
