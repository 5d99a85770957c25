// Stand-in for oracle.bpel.services.workflow.metadata.ITaskMetadataService of the workflow server's client API, which cannot be had here:
// the task definitions of the server.
package oracle.bpel.services.workflow.metadata;

import java.util.List;

import oracle.bpel.services.workflow.metadata.taskmetadata.model.TaskMetadata;
import oracle.bpel.services.workflow.verification.IWorkflowContext;

public interface ITaskMetadataService {
  /** The task definitions whose name, domain and process name match the %-patterns. */
  List<TaskMetadata> listTaskMetadata(IWorkflowContext context, String namePattern, String domainPattern,
                                      String processPattern) throws TaskMetadataServiceException;
}
