// Stand-in for oracle.bpel.services.workflow.query.model.PredicateClauseType of the workflow server's client API, which cannot be had here:
// one clause of a stored view predicate.
// The operator is EQ, NEQ, GT, LT, LIKE, IN, IS_NULL or IS_NOT_NULL; the join operator, AND or OR,
// joins the clause to the ones before it.
package oracle.bpel.services.workflow.query.model;

public class PredicateClauseType {
  private String column;
  private String operator;
  private String value;
  private boolean ignoreCase;
  private String joinOperator;

  public void setColumn(String column) {
    this.column = column;
  }

  public void setOperator(String operator) {
    this.operator = operator;
  }

  public void setValue(String value) {
    this.value = value;
  }

  public void setIgnoreCase(boolean ignoreCase) {
    this.ignoreCase = ignoreCase;
  }

  public void setJoinOperator(String joinOperator) {
    this.joinOperator = joinOperator;
  }
}
