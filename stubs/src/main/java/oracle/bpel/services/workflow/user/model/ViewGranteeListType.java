// Stand-in for oracle.bpel.services.workflow.user.model.ViewGranteeListType of the workflow server's client API, which cannot be had here:
// the users and groups a view is granted to.
package oracle.bpel.services.workflow.user.model;

import java.util.ArrayList;
import java.util.List;
import oracle.bpel.services.workflow.common.model.PrincipleRefType;

public class ViewGranteeListType {
  private List<PrincipleRefType> grantee = new ArrayList<>();
}
