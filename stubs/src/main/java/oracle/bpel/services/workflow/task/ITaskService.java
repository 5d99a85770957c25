// Stand-in for oracle.bpel.services.workflow.task.ITaskService of the workflow server's client API, which cannot be had here:
// changes to tasks.
package oracle.bpel.services.workflow.task;

import oracle.bpel.services.workflow.StaleObjectException;
import oracle.bpel.services.workflow.WorkflowException;
import oracle.bpel.services.workflow.task.model.Task;
import oracle.bpel.services.workflow.verification.IWorkflowContext;

/**
 * Declares only a few of the real task service's operations; the real interface also has others,
 * such as reassigning or withdrawing a task.
 */
public interface ITaskService {
  Task acquireTask(IWorkflowContext context, String taskId) throws WorkflowException, StaleObjectException;

  Task releaseTask(IWorkflowContext context, String taskId) throws WorkflowException, StaleObjectException;

  Task updateTask(IWorkflowContext context, Task task) throws WorkflowException, StaleObjectException;

  Task updateTaskOutcome(IWorkflowContext context, String taskId, String outcome)
      throws WorkflowException, StaleObjectException;

  Task addComment(IWorkflowContext context, String taskId, String comment)
      throws WorkflowException, StaleObjectException;
}
