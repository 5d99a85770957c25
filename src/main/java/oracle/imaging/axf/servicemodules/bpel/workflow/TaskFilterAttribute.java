package oracle.imaging.axf.servicemodules.bpel.workflow;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Context object used to filter task attributes to interact with the BPEL APIs
 * The filter operator compares the attribute with the value, and the filter
 * combines with the next filter with either AND or OR.
 */
public class TaskFilterAttribute implements Serializable
{
  /**
   * A list of operators for filtering task attributes.
   */
  public static enum FilterOperator
  {
    OP_EQ, OP_NEQ, OP_GT, OP_LT, OP_LIKE, OP_IN, OP_BEFORE, OP_AFTER, OP_IS_NULL, OP_IS_NOT_NULL
  };

  /**
   * Joins this filter with the one that follows it.
   */
  public static enum ConjunctionOperator
  {
    AND, OR
  };

  /**
   * Builds a new raw map on every call, keyed by enum constant name, e.g. "OP_LIKE" maps to
   * OP_LIKE. Lookups must use the exact upper-case constant name.
   */
  public static HashMap filterOperatorList()
  {
    HashMap map = new HashMap();
    for (FilterOperator op: FilterOperator.values())
    {
      map.put(op.name(), op);
    }
    return map;
  }

  private String filterColumnName;
  private Object filterValue;
  private FilterOperator operator;
  private ConjunctionOperator joinOperator;

  /**
   * Constructs an empty TaskFilterAttribute
   */
  public TaskFilterAttribute()
  {
  }

  /**
   * Constructs a TaskFilterAttribute without an operator
   * @param name name of the attribute
   * @param value value of the attribute
   */
  public TaskFilterAttribute(String name, Object value)
  {
    this.filterColumnName = name;
    this.filterValue = value;
  }

  /**
   * Constructs a TaskFilterAttribute
   * @param name name of the attribute
   * @param value - value of the attribute
   * @param op - FilterOperator 
   */
  public TaskFilterAttribute(String name, Object value, FilterOperator op)
  {
    this.filterColumnName = name;
    this.filterValue = value;
    this.operator = op;
  }

  /**
   * Constructs a TaskFilterAttribute
   * @param name name of the attribute
   * @param value value to compare
   * @param op FilterOperator 
   * @param conjuction the conjunction to join this statement will the next statement
   */
  public TaskFilterAttribute(String name, Object value, FilterOperator op, ConjunctionOperator conjuction)
  {
    this.filterColumnName = name;
    this.filterValue = value;
    this.operator = op;
    this.joinOperator = conjuction;
  }

  /**
   * Get the filter column name
   * @return name of the attribute
   */
  public String getFilterColumnName()
  {
    return filterColumnName;
  }

  /**
   * Get the value to compare
   * @return value of the attribute
   */
  public Object getFilterValue()
  {
    return filterValue;
  }

  /**
   * Get the filter operation
   * @return the FilterOperator
   */
  public FilterOperator getOperator()
  {
    return operator;
  }

  /**
   * Get the conjunction of this statement will the next statement in the list
   * @return ConjunctionOperator
   */
  public ConjunctionOperator getJoinOperator()
  {
    return joinOperator;
  }
}
