package oracle.imaging.axf.servicemodules.bpel.workflow;

import java.io.Serializable;

/**
 * Allows getting and setting task attribute values and also gets the attributes xpath expression.
 */
public class TaskPayloadAttribute<T> extends TaskAttribute<T> implements Serializable
{
  /**
   * Xpath expression to evaluate against the task's payload.
   */
  protected String xpath;
  /**
   * Holds the declared type only. The setValue override below does not check values against it.
   */
  protected Class<T> type;

  public TaskPayloadAttribute()
  {
  }

  /**
   * Constructs TaskPayloadAttribute.
   *  @param name logical name of attribute
   *  @param type the value type
   *  @param xPath the xpath expression
   */
  public TaskPayloadAttribute(String name, Class<T> type, String xPath)
  {
    this.name = name;
    this.type= type;
    xpath = xPath;
  }

  public String getXpath()
  {
    return xpath;
  }

  public Class<T> getType()
  {
    return type;
  }

  /**
   * Set the attribute value.
   * @param value Attributes new value.
   * @throws IllegalArgumentException
   */
  public void setValue(T value)
    throws IllegalArgumentException
  {
    this.value = value;
    this.dirty = true;
  }

  /**
   * Compares this TaskPayloadAttribute object against the specified object by name.
   * @param other
   * @return true if the names are the same and false otherwise.
   */
  public boolean equals(Object other)
  {
    return (other instanceof TaskPayloadAttribute) && this.name.equals(((TaskPayloadAttribute)other).getName());
  }
}
