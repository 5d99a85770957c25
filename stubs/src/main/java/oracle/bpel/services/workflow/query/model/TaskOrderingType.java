// Stand-in for oracle.bpel.services.workflow.query.model.TaskOrderingType of the workflow server's client API, which cannot be had here:
// a stored view ordering.
package oracle.bpel.services.workflow.query.model;

import java.util.ArrayList;
import java.util.List;

public class TaskOrderingType {
  private List<OrderingClauseType> clause = new ArrayList<>();

  public List<OrderingClauseType> getClause() {
    return clause;
  }
}
