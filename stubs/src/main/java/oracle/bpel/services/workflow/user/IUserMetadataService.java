// Stand-in for oracle.bpel.services.workflow.user.IUserMetadataService of the workflow server's client API, which cannot be had here:
// task views and user preferences.
package oracle.bpel.services.workflow.user;

import oracle.bpel.services.workflow.WorkflowException;
import oracle.bpel.services.workflow.common.model.Participant;
import oracle.bpel.services.workflow.user.model.GrantedViewList;
import oracle.bpel.services.workflow.user.model.UserPreferences;
import oracle.bpel.services.workflow.user.model.UserViewDetail;
import oracle.bpel.services.workflow.user.model.UserViewList;
import oracle.bpel.services.workflow.verification.IWorkflowContext;

public interface IUserMetadataService {
  UserViewList getUserTaskViewList(IWorkflowContext context, Participant participant) throws WorkflowException;

  GrantedViewList getGrantedTaskViewList(IWorkflowContext context, Participant participant) throws WorkflowException;

  UserViewList getStandardTaskViewList(IWorkflowContext context) throws WorkflowException;

  UserViewDetail getUserTaskViewDetails(IWorkflowContext context, String viewId) throws WorkflowException;

  void createUserTaskView(IWorkflowContext context, UserViewDetail view) throws WorkflowException;

  void deleteUserTaskView(IWorkflowContext context, String viewId) throws WorkflowException;

  UserPreferences getUserPreferences(IWorkflowContext context, Participant participant) throws WorkflowException;
}
