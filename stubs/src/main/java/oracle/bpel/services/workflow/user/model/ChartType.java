// Stand-in for oracle.bpel.services.workflow.user.model.ChartType of the workflow server's client API, which cannot be had here:
// the chart settings of a view.
package oracle.bpel.services.workflow.user.model;

public class ChartType {
}
