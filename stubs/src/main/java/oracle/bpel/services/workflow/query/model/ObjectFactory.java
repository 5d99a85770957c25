// Stand-in for oracle.bpel.services.workflow.query.model.ObjectFactory of the workflow server's client API, which cannot be had here:
// creates the query model objects.
package oracle.bpel.services.workflow.query.model;

public class ObjectFactory {
  public TaskPredicateType createTaskPredicateType() {
    return new TaskPredicateType();
  }

  public PredicateClauseType createPredicateClauseType() {
    return new PredicateClauseType();
  }

  public TaskOrderingType createTaskOrderingType() {
    return new TaskOrderingType();
  }

  public OrderingClauseType createOrderingClauseType() {
    return new OrderingClauseType();
  }

  public TaskOptionalInfoType createTaskOptionalInfoType() {
    return new TaskOptionalInfoType();
  }
}
