package oracle.imaging.axf.servicemodules.bpel.workflow;

import java.io.Serializable;

import oracle.bpel.services.workflow.task.model.AttachmentType;

/**
 * Represents a BPEL attachment.
 * Contains the attachment name and URI.
 */
public class TaskAttachmentAttribute implements Serializable
{
  /**
   * Both fields are set only by the constructors and have no setters, so an instance never changes
   * after it is built.
   */
  String name;
  String attachmentURI;

  /**
   * Construct a TaskAttachmentAttribute.
   * @param name The display name of the attachment.  This may be the attachment name.
   * @param uri The attachment URI.
   */
  public TaskAttachmentAttribute(String name, String uri)
  {
    this.name = name;
    this.attachmentURI = uri;
  }

  /**
   * Construct a TaskAttachmentAttribute.
   * @param attachmentType A data object which contains the attachment name and URI.
   */
  protected TaskAttachmentAttribute(AttachmentType attachmentType)
  {
    this.name = attachmentType.getName();
    this.attachmentURI = attachmentType.getURI();
  }

  /**
   * Returns whatever name the caller supplied, which may differ from the attachment's own name.
   */
  public String getName()
  {
    return name;
  }

  /**
   * Returns the attachment URI.
   * @return The attachment URI.
   */
  public String getAttachmentURI()
  {
    return attachmentURI;
  }
}
