// Stand-in for oracle.bpel.services.workflow.metadata.TaskMetadataServiceException of the workflow server's client API, which cannot be had here:
// the checked exception of task metadata calls.
package oracle.bpel.services.workflow.metadata;

import oracle.bpel.services.workflow.WorkflowException;

public class TaskMetadataServiceException extends WorkflowException {
  public TaskMetadataServiceException(String message) {
    super(message);
  }
}
