// Stand-in for oracle.bpel.services.workflow.task.model.ActionType of the workflow server's client API, which cannot be had here:
// a system action that a user may take on a task.
package oracle.bpel.services.workflow.task.model;

public class ActionType {
  private String action;

  public String getAction() {
    return action;
  }
}
