package oracle.imaging.axf.servicemodules.bpel.workflow;

import java.io.Serializable;
import java.util.Calendar;

/**
 * A comment on a task: its text, who last updated it and when.
 */
public class TaskComment implements Serializable
{
  private String comment;
  private String updatedBy;
  private Calendar updatedDate;

  public TaskComment(String comment, String updatedBy, Calendar updatedDate)
  {
    this.comment = comment;
    this.updatedBy = updatedBy;
    this.updatedDate = updatedDate;
  }

  public String getComment()
  {
    return comment;
  }

  public String getUpdatedBy()
  {
    return updatedBy;
  }

  public Calendar getUpdatedDate()
  {
    return updatedDate;
  }
}
