// Stand-in for oracle.bpel.services.workflow.runtimeconfig.model.AttributeLabelUsages of the workflow server's client API, which cannot be had here:
// one attribute label in a usage list.
package oracle.bpel.services.workflow.runtimeconfig.model;

public class AttributeLabelUsages {
  private AttributeLabelType label;

  public AttributeLabelType getLabel() {
    return label;
  }
}
