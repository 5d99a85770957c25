// Stand-in for oracle.bpel.services.workflow.query.model.TaskPredicateType of the workflow server's client API, which cannot be had here:
// a stored view predicate: assignment filter and clauses.
package oracle.bpel.services.workflow.query.model;

import java.util.ArrayList;
import java.util.List;

public class TaskPredicateType {
  private String assignmentFilter;
  private List<PredicateClauseType> clause = new ArrayList<>();

  public void setAssignmentFilter(String assignmentFilter) {
    this.assignmentFilter = assignmentFilter;
  }

  public List<PredicateClauseType> getClause() {
    return clause;
  }
}
