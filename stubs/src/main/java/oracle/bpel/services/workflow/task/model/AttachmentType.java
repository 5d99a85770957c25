// Stand-in for oracle.bpel.services.workflow.task.model.AttachmentType of the workflow server's client API, which cannot be had here:
// an attachment of a task.
package oracle.bpel.services.workflow.task.model;

public class AttachmentType {
  private String name;
  private String uri;

  public String getName() {
    return name;
  }

  public String getURI() {
    return uri;
  }
}
