// Stand-in for oracle.bpel.services.workflow.task.model.CommentType of the workflow server's client API, which cannot be had here:
// a comment on a task.
package oracle.bpel.services.workflow.task.model;

import java.util.Calendar;

public class CommentType {
  private String comment;
  private IdentityType updatedBy;
  private Calendar updatedDate;

  public String getComment() {
    return comment;
  }

  public IdentityType getUpdatedBy() {
    return updatedBy;
  }

  public Calendar getUpdatedDate() {
    return updatedDate;
  }
}
