package oracle.imaging.axf.servicemodules.bpel.workflow;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Represents a task context object. 
 * This object contains the query portion of a BPEL task request, the servicemodule 
 * connection information and some general attribute information.
 */
public class TaskContext implements Serializable
{
  private TaskQuery taskQuery;
  private Map<String, String> connectionProperties;
  private TaskDetailsAttributes taskDetailsAttribute;

  /**
   *  Constructs a TaskContext.
   *  @param taskQuery a TaskQuery
   *  @param connectionProperties map of connection parameters
   *  @param taskDetailsAttribute A list of general attributes to return
   */
  public TaskContext(TaskQuery taskQuery, Map<String, String> connectionProperties, TaskDetailsAttributes taskDetailsAttribute)
  {
    this.taskQuery = taskQuery;
    this.connectionProperties = connectionProperties;
    this.taskDetailsAttribute = taskDetailsAttribute;
  }

  /**
   *  Constructs an empty TaskContext.
   */
  public TaskContext()
  {
    this(new TaskQuery(), new HashMap<String, String>(), new TaskDetailsAttributes());
  }

  public TaskQuery getTaskQuery()
  {
    return taskQuery;
  }

  /**
   * Returns the stored map itself, so changes made through it change this context.
   */
  public Map<String, String> getServiceModuleConnection()
  {
    return connectionProperties;
  }

  public TaskDetailsAttributes getTaskDetailsAttribute()
  {
    return taskDetailsAttribute;
  }

  /**
   * The copy shares the same TaskQuery, connection map and TaskDetailsAttributes as this object,
   * so changes made through one show in the other. The declared exception is never thrown here.
   */
  public TaskContext clone()
    throws CloneNotSupportedException
  {
    TaskContext clone = new TaskContext(this.taskQuery, this.connectionProperties,
    this.taskDetailsAttribute);

    return clone;
  }

  public boolean equals(Object object)
  {
    if (this == object)
    {
      return true;
    }

    if (!(object instanceof TaskContext))
    {
      return false;
    }

    TaskContext other = (TaskContext)object;
    // Each field pair is equal when both are null or when equals holds.
    if (this.taskQuery == null ? other.taskQuery != null : !this.taskQuery.equals(other.taskQuery))
    {
      return false;
    }

    if (this.connectionProperties == null ? other.connectionProperties != null : !this.connectionProperties.equals(other.connectionProperties))
    {
      return false;
    }

    if (this.taskDetailsAttribute == null ? other.taskDetailsAttribute != null : !this.taskDetailsAttribute.equals(other.taskDetailsAttribute))
    {
      return false;
    }
    return true;
  }

  /**
   * Combines the same three fields as equals, so equal contexts hash alike. With all fields null:
   * 1 → 37 → 1369 → 50653.
   */
  public int hashCode()
  {
    int PRIME = 37;
    int result = 1;
    result = PRIME * result + (this.taskQuery == null ? 0 : this.taskQuery.hashCode());
    result = PRIME * result + (this.connectionProperties == null ? 0 : this.connectionProperties.hashCode());
    result = PRIME * result + (this.taskDetailsAttribute == null ? 0 : this.taskDetailsAttribute.hashCode());
    return result;
  }
}
