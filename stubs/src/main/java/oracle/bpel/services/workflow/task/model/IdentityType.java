// Stand-in for oracle.bpel.services.workflow.task.model.IdentityType of the workflow server's client API, which cannot be had here:
// a user or group identity on a task.
package oracle.bpel.services.workflow.task.model;

public class IdentityType {
  private String id;

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }
}
