// Stand-in for oracle.bpel.services.workflow.verification.IWorkflowContext of the workflow server's client API, which cannot be had here:
// an authenticated session with the workflow server.
package oracle.bpel.services.workflow.verification;

public interface IWorkflowContext {
  String getUser();

  String getIdentityContext();
}
