// Stand-in for oracle.bpel.services.workflow.runtimeconfig.model.AttributeLabelUsageList of the workflow server's client API, which cannot be had here:
// the attribute labels with their usages.
package oracle.bpel.services.workflow.runtimeconfig.model;

import java.util.ArrayList;
import java.util.List;

public class AttributeLabelUsageList {
  private List<AttributeLabelUsages> attributeLabelUsages = new ArrayList<>();

  public List<AttributeLabelUsages> getAttributeLabelUsages() {
    return attributeLabelUsages;
  }
}
