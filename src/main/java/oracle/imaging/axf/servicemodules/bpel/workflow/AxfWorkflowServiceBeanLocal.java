package oracle.imaging.axf.servicemodules.bpel.workflow;

import javax.ejb.Local;

import oracle.imaging.axf.servicemodules.bpel.BpelWorkflowService;

/**
 * Local interface for Enterprise Bean: AxfWorkflowServiceBean
 */
@Local
public interface AxfWorkflowServiceBeanLocal extends BpelWorkflowService {
    
}
