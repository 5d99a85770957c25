/*
 * Remote EJB business interface exposing the BpelWorkflowService operations unchanged.
 */
package oracle.imaging.axf.servicemodules.bpel.workflow;

import javax.ejb.Remote;

import oracle.imaging.axf.servicemodules.bpel.BpelWorkflowService;

@Remote
public interface AxfWorkflowService extends BpelWorkflowService {
    
}
