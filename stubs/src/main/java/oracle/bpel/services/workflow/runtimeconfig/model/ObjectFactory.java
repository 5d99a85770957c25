// Stand-in for oracle.bpel.services.workflow.runtimeconfig.model.ObjectFactory of the workflow server's client API, which cannot be had here:
// creates the runtime config model objects.
package oracle.bpel.services.workflow.runtimeconfig.model;

public class ObjectFactory {
  public AttributeLabel createAttributeLabel() {
    return new AttributeLabel();
  }

  public AttributeLabelType createAttributeLabelType() {
    return new AttributeLabelType();
  }

  public PayloadMapping createPayloadMapping() {
    return new PayloadMapping();
  }
}
