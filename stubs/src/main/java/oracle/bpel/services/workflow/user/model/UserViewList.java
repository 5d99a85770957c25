// Stand-in for oracle.bpel.services.workflow.user.model.UserViewList of the workflow server's client API, which cannot be had here:
// a list of view summaries.
package oracle.bpel.services.workflow.user.model;

public class UserViewList extends UserViewListType {
}
