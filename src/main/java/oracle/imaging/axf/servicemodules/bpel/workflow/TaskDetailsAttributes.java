/*
 * Holds two lists that describe what to return for a task: payload attributes and plain attribute
 * names. The getters and setters hand over the list objects as they are. equals and hashCode
 * compare both lists by content, so instances holding equal lists in the same order are equal.
 */
package oracle.imaging.axf.servicemodules.bpel.workflow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import oracle.imaging.axf.dmslogging.AxfTimingLogPoint;

/**
 * Identifies the task details attributes.
 * Consists of the payloadattributes and the attributes to return for a task.
 */

public class TaskDetailsAttributes implements Serializable
{
  /**
   * Both lists start empty, so the getters return a non-null list until a setter is passed null.
   */
  private List<TaskPayloadAttribute> payloadAttributes = new ArrayList<TaskPayloadAttribute>();
  private List<String> attributes = new ArrayList<String>();

  public TaskDetailsAttributes()
  {
  }

  public void setPayloadAttributes(List<TaskPayloadAttribute> payloadAttributes)
  {
    // Stores the given list itself, so later changes the caller makes to it show here.
    this.payloadAttributes = payloadAttributes;
  }

  public List<TaskPayloadAttribute> getPayloadAttributes()
  {
    return payloadAttributes;
  }

  public void setAttributes(List<String> attributes)
  {
    this.attributes = attributes;
  }

  public List<String> getAttributes()
  {
    return attributes;
  }

  public boolean equals(Object object)
  {
    // The timing log point is closed on each of the four return paths.
    AxfTimingLogPoint logPoint = new AxfTimingLogPoint(false);
    if (this == object)
    {
      logPoint.exit();
      return true;
    }
    if (!(object instanceof TaskDetailsAttributes))
    {
      logPoint.exit();
      return false;
    }

    TaskDetailsAttributes other = (TaskDetailsAttributes)object;
    // List.equals compares entries in order, and payload attributes compare by name only, so lists
    // of same-named attributes with different values count as equal.
    if (this.payloadAttributes == null ? other.payloadAttributes != null : !this.payloadAttributes.equals(other.payloadAttributes))
    {
      logPoint.exit();
      return false;
    }

    if (this.attributes == null ? other.attributes != null : !this.attributes.equals(other.attributes))
    {
      logPoint.exit();
      return false;
    }
    logPoint.exit();
    return true;
  }

  public int hashCode()
  {
    int PRIME = 37;
    int result = 1;
    result = PRIME * result + (this.payloadAttributes == null ? 0 : this.payloadAttributes.hashCode());
    result = PRIME * result + (this.attributes == null ? 0 : this.attributes.hashCode());
    return result;
  }
}
