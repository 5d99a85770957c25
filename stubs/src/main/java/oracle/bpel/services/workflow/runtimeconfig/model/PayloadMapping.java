// Stand-in for oracle.bpel.services.workflow.runtimeconfig.model.PayloadMapping of the workflow server's client API, which cannot be had here:
// a payload mapping as the server stores it.
package oracle.bpel.services.workflow.runtimeconfig.model;

public class PayloadMapping extends PayloadMappingType {
}
