// Stand-in for oracle.bpel.services.workflow.client.WorkflowServiceClientFactory of the workflow server's client API, which cannot be had here:
// gives a client of the in-memory workflow server that the provider URL names (EJB_PROVIDER_URL, or SOAP_END_POINT_ROOT for a SOAP client): the
// server's state file, as a path or a file: URL. Nothing goes to the network.
package oracle.bpel.services.workflow.client;

import java.util.Map;
import java.util.logging.Logger;

import oracle.bpel.services.workflow.client.IWorkflowServiceClientConstants.CONNECTION_PROPERTY;
import oracle.bpel.services.workflow.repos.WorkflowServer;

public class WorkflowServiceClientFactory {
  public static IWorkflowServiceClient getWorkflowServiceClient(String clientType,
      Map<CONNECTION_PROPERTY, String> properties, Logger logger) {
    return WorkflowServer.forUrl("SOAP".equals(clientType) ? properties.get(CONNECTION_PROPERTY.SOAP_END_POINT_ROOT)
                                                          : properties.get(CONNECTION_PROPERTY.EJB_PROVIDER_URL));
  }
}
