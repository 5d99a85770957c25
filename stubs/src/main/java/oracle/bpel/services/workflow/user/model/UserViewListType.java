// Stand-in for oracle.bpel.services.workflow.user.model.UserViewListType of the workflow server's client API, which cannot be had here:
// a list of view summaries.
package oracle.bpel.services.workflow.user.model;

import java.util.ArrayList;
import java.util.List;

public class UserViewListType {
  private List<ViewSummaryType> view = new ArrayList<>();

  public List<ViewSummaryType> getView() {
    return view;
  }
}
