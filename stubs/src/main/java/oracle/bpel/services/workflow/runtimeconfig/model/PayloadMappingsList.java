// Stand-in for oracle.bpel.services.workflow.runtimeconfig.model.PayloadMappingsList of the workflow server's client API, which cannot be had here:
// the payload mappings of a task definition.
package oracle.bpel.services.workflow.runtimeconfig.model;

import java.util.ArrayList;
import java.util.List;

public class PayloadMappingsList {
  private List<PayloadMappingType> payloadMapping = new ArrayList<>();

  public List<PayloadMappingType> getPayloadMapping() {
    return payloadMapping;
  }
}
