/*
 * Holds a named value of type T with a display label and a dirty flag that setValue raises.
 * Equality and hashing use only the name, so attributes with the same name but different values
 * match in sets and maps. The getValueAs methods read the one stored value and convert it to an
 * int, a Date or a display string.
 */
package oracle.imaging.axf.servicemodules.bpel.workflow;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import oracle.bpel.services.workflow.task.model.IdentityType;
import oracle.imaging.axf.dmslogging.AxfTimingLogPoint;

/**
 * Represents attributes of a task object which also supplies helper methods.
 */
public class TaskAttribute<T> implements Serializable
{
  protected String name;
  protected String displayName;
  protected T value;
  /**
   * Starts false and is set only by setValue; the constructors leave it false even when they store
   * a value.
   */
  protected boolean dirty = false;
  
    public TaskAttribute()
    {
    }

    public TaskAttribute(String name, String displayname, T value)
    {
      this.name = name;
      this.displayName = displayname;
      this.value = value;
    }

    public String getName()
    {
      return name;
    }

    public void setValue(T valueobject)
      throws IllegalArgumentException
    {
      // Allow null values
      if (this.value != null && valueobject != null && !(this.value).getClass().isInstance(valueobject)) {
        throw new IllegalArgumentException("Invalid value");
      }
      this.value = valueobject;
      // Set even when the new value is null or equal to the old one.
      this.dirty = true;
    }

    public T getValue()
    {
      return this.value;
    }

    public boolean isDirty()
    {
      return this.dirty;
    }

    public boolean equals(Object other)
    {
      if (other instanceof TaskAttribute) {
        TaskAttribute otherValue = (TaskAttribute)other;
        // Only names are compared. A null name on this object throws NullPointerException.
        return this.name.equals(otherValue.getName());
      }
      return false;
    }

    public int hashCode()
    {
      return Objects.hashCode(this.name);
    }

    public int getValueAsInt()
    {
      if (value == null)
      {
        return 0;
      }
      // Any value that is not an Integer, such as a Long or the string 5, gives 0, as null does.
      return Integer.class.isInstance(value) ? (Integer)value:0;
    }

    public Date getValueAsDate()
    {
      if ((this.value != null) && (Calendar.class.isInstance(value)))
      {
        return
            ((Calendar)this.value).getTime();
      }
      else if ((value != null) && (String.class.isInstance(value)))
      {
        try
        {
          SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
          // Parses in the JVM default time zone, and text after the seconds is ignored. A failed
          // parse, any other type, or a value that is already a Date gives null.
          return format.parse((String)value);
        }
        catch (ParseException e)
        {         
        }
      }
      return null;
    }

    /**
     * Convert the attribute to a string for display.
     * Calendars are converted through their Date, and lists are returned
     * as a comma-separated list of their entries.
     * @return the attribute value as a String
     */
    public String getValueAsString()
    {
      AxfTimingLogPoint logPoint = new AxfTimingLogPoint(false);
      String returnValue = null;
      if (value == null)
      {
        returnValue = "";
      }
      else if (Calendar.class.isInstance(value))
      {
        returnValue = ((Calendar)value).getTime().toString();
      }
      else if (List.class.isInstance(value))
      {
        StringBuffer sb = new StringBuffer();

        for (Object o: ((List)value))
        {
          // The separator is added before each entry once text exists, so an identity with an
          // empty id still gets its separator: ids a, empty, b give a, , b.
          if (sb.length() > 0)
          {
            sb.append(", ");
          }

          if (IdentityType.class.isInstance(o))
          {
            String displayName = ((IdentityType)o).getId();
            if (displayName != null && displayName.length() > 0)
            {
              sb.append(displayName);
            }
          }
          else
          {
            sb.append(o.toString());
          }
        }
        if (sb.length() > 0)
        {
          returnValue = sb.toString();
        }
        else
        {
          returnValue = "";
        }
      }
      else
      {
        returnValue = value.toString();
      }
      logPoint.exit();
      return returnValue;
    }

    public String toString()
    {
      // Prints the raw value, so lists and Calendars appear in their own toString form rather than
      // the joined form of getValueAsString.
      return this.name + "=" + this.value;
    }

    public String getDisplayName()
    {
      return this.displayName;
    }

    protected void setDisplayName(String displayName)
    {
      this.displayName = displayName;
    }

    public String getValueClassNameString()
    {
      return this.value != null ? this.value.getClass().getName():"";
    }

}
