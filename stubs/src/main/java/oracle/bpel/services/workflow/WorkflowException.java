// Stand-in for oracle.bpel.services.workflow.WorkflowException of the workflow server's client API, which cannot be had here:
// the checked exception of workflow service calls.
package oracle.bpel.services.workflow;

public class WorkflowException extends Exception {
  public WorkflowException(String message) {
    super(message);
  }
}
