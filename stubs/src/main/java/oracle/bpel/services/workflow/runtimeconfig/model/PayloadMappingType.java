// Stand-in for oracle.bpel.services.workflow.runtimeconfig.model.PayloadMappingType of the workflow server's client API, which cannot be had here:
// the mapping of a payload attribute to a label.
package oracle.bpel.services.workflow.runtimeconfig.model;

public class PayloadMappingType {
  private String workflowId;
  private String payloadAttribute;
  private AttributeLabelType label;

  public void setWorkflowId(String workflowId) {
    this.workflowId = workflowId;
  }

  public String getPayloadAttribute() {
    return payloadAttribute;
  }

  public void setPayloadAttribute(String payloadAttribute) {
    this.payloadAttribute = payloadAttribute;
  }

  public AttributeLabelType getLabel() {
    return label;
  }

  public void setLabel(AttributeLabelType label) {
    this.label = label;
  }
}
