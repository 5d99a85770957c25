// Stand-in for oracle.bpel.services.workflow.query.ITaskQueryService of the workflow server's client API, which cannot be had here:
// authentication and task queries.
package oracle.bpel.services.workflow.query;

import java.util.List;

import oracle.bpel.services.workflow.WorkflowException;
import oracle.bpel.services.workflow.repos.Ordering;
import oracle.bpel.services.workflow.repos.Predicate;
import oracle.bpel.services.workflow.task.model.Task;
import oracle.bpel.services.workflow.verification.IWorkflowContext;

public interface ITaskQueryService {
  enum OptionalInfo {
    ALL_ACTIONS
  }

  enum AssignmentFilter {
    MY_AND_GROUP
  }

  IWorkflowContext authenticate(String user, char[] password, String realm) throws WorkflowException;

  IWorkflowContext authenticateOnBehalfOf(IWorkflowContext adminContext, String user) throws WorkflowException;

  void destroyWorkflowContext(IWorkflowContext context) throws WorkflowException;

  /**
   * The tasks that pass the assignment filter ("My", "Group" or "My+Group"), the keywords and the
   * predicate, sorted, from row start up to but not including row end; end 0 means no limit.
   */
  List<Task> queryTasks(IWorkflowContext context, List<String> columns, List<String> optionalInfo,
                        String assignmentFilter, String keywords, Predicate predicate, Ordering ordering,
                        int start, int end) throws WorkflowException;

  int countTasks(IWorkflowContext context, AssignmentFilter assignmentFilter, String keywords,
                 Predicate predicate) throws WorkflowException;

  List<Task> queryViewTasks(IWorkflowContext context, String viewId, Predicate predicate, Ordering ordering,
                            int start, int end) throws WorkflowException;

  int countViewTasks(IWorkflowContext context, String viewId, Predicate predicate) throws WorkflowException;

  /** A full copy of the task, or null for an unknown id. */
  Task getTaskDetailsById(IWorkflowContext context, String taskId) throws WorkflowException;
}
