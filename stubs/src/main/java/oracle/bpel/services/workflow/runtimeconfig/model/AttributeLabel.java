// Stand-in for oracle.bpel.services.workflow.runtimeconfig.model.AttributeLabel of the workflow server's client API, which cannot be had here:
// an attribute label as the server stores it.
package oracle.bpel.services.workflow.runtimeconfig.model;

public class AttributeLabel extends AttributeLabelType {
}
