// Stand-in for oracle.bpel.services.workflow.query.model.TaskOptionalInfoType of the workflow server's client API, which cannot be had here:
// the optional task information a view asks for.
package oracle.bpel.services.workflow.query.model;

public class TaskOptionalInfoType {
}
