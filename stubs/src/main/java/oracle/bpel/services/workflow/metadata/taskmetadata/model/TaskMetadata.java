// Stand-in for oracle.bpel.services.workflow.metadata.taskmetadata.model.TaskMetadata of the workflow server's client API, which cannot be had here:
// a task definition.
package oracle.bpel.services.workflow.metadata.taskmetadata.model;

public class TaskMetadata {
  private String id;
  private String name;
  private String domainId;
  private String processName;
  private String processVersion;

  public String getId() {
    return id;
  }

  public String getDomainId() {
    return domainId;
  }

  public String getProcessName() {
    return processName;
  }

  public String getProcessVersion() {
    return processVersion;
  }
}
