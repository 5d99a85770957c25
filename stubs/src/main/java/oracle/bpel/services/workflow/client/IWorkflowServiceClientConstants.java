// Stand-in for oracle.bpel.services.workflow.client.IWorkflowServiceClientConstants of the workflow server's client API, which cannot be had here:
// the connection properties of a workflow service client.
package oracle.bpel.services.workflow.client;

public interface IWorkflowServiceClientConstants {
  enum CONNECTION_PROPERTY {
    MODE, EJB_PROVIDER_URL, EJB_SECURITY_PRINCIPAL, EJB_SECURITY_CREDENTIALS, SOAP_END_POINT_ROOT
  }
}
