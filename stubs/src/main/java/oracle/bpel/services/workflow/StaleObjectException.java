// Stand-in for oracle.bpel.services.workflow.StaleObjectException of the workflow server's client API, which cannot be had here:
// the checked exception for a change made on an out-of-date task.
package oracle.bpel.services.workflow;

public class StaleObjectException extends Exception {
}
