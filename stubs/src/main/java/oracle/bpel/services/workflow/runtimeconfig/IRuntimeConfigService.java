// Stand-in for oracle.bpel.services.workflow.runtimeconfig.IRuntimeConfigService of the workflow server's client API, which cannot be had here:
// attribute labels and payload mappings.
package oracle.bpel.services.workflow.runtimeconfig;

import oracle.bpel.services.workflow.WorkflowException;
import oracle.bpel.services.workflow.runtimeconfig.model.AttributeLabel;
import oracle.bpel.services.workflow.runtimeconfig.model.AttributeLabelUsageList;
import oracle.bpel.services.workflow.runtimeconfig.model.PayloadMapping;
import oracle.bpel.services.workflow.runtimeconfig.model.PayloadMappingsList;
import oracle.bpel.services.workflow.verification.IWorkflowContext;

public interface IRuntimeConfigService {
  /** The labels of the given task attribute, or all labels when it is null. */
  AttributeLabelUsageList getAttributeLabelUsages(IWorkflowContext context, String taskAttribute)
      throws WorkflowException;

  void createAttributeLabel(IWorkflowContext context, AttributeLabel label) throws WorkflowException;

  void deleteAttributeLabel(IWorkflowContext context, String labelId) throws WorkflowException;

  PayloadMappingsList getWorkflowPayloadMappings(IWorkflowContext context, String taskDefinitionId)
      throws WorkflowException;

  void createPayloadMapping(IWorkflowContext context, PayloadMapping mapping) throws WorkflowException;

  void deletePayloadMapping(IWorkflowContext context, PayloadMapping mapping) throws WorkflowException;
}
