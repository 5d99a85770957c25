// Stand-in for oracle.bpel.services.workflow.client.IWorkflowServiceClient of the workflow server's client API, which cannot be had here:
// a client with the five workflow services.
package oracle.bpel.services.workflow.client;

import oracle.bpel.services.workflow.metadata.ITaskMetadataService;
import oracle.bpel.services.workflow.query.ITaskQueryService;
import oracle.bpel.services.workflow.runtimeconfig.IRuntimeConfigService;
import oracle.bpel.services.workflow.task.ITaskService;
import oracle.bpel.services.workflow.user.IUserMetadataService;

public interface IWorkflowServiceClient {
  ITaskQueryService getTaskQueryService();

  ITaskService getTaskService();

  IUserMetadataService getUserMetadataService();

  IRuntimeConfigService getRuntimeConfigService();

  ITaskMetadataService getTaskMetadataService();
}
