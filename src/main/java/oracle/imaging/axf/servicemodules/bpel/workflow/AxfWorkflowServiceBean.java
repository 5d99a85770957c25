package oracle.imaging.axf.servicemodules.bpel.workflow;

import javax.ejb.Stateful;

/**
 * Stateful session bean of the workflow service module, with its remote and local views.
 */
@Stateful
public class AxfWorkflowServiceBean extends AxfWorkflowServiceModule implements AxfWorkflowService, AxfWorkflowServiceBeanLocal
{
}
