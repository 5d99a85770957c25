// Stand-in for oracle.bpel.services.workflow.task.model.Task of the workflow server's client API, which cannot be had here:
// a task with its attributes, payload,
// attachments and comments.
package oracle.bpel.services.workflow.task.model;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import org.w3c.dom.Element;

public class Task {
  private SystemAttributesType systemAttributes = new SystemAttributesType();
  private SystemMessageAttributesType systemMessageAttributes = new SystemMessageAttributesType();
  private ScaType sca = new ScaType();
  private String title;
  private int priority;
  private String creator;
  private String ownerUser;
  private String ownerGroup;
  private String ownerRole;
  private String identificationKey;
  private String category;
  private String applicationContext;
  private String taskDisplayUrl;
  private double percentageComplete;
  private Calendar startDate;
  private Calendar dueDate;
  private Element payloadAsElement;
  private List<AttachmentType> attachment = new ArrayList<>();
  private List<CommentType> userComment = new ArrayList<>();

  public SystemAttributesType getSystemAttributes() {
    return systemAttributes;
  }

  public SystemMessageAttributesType getSystemMessageAttributes() {
    return systemMessageAttributes;
  }

  public ScaType getSca() {
    return sca;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public int getPriority() {
    return priority;
  }

  public void setPriority(int priority) {
    this.priority = priority;
  }

  public String getCreator() {
    return creator;
  }

  public void setCreator(String creator) {
    this.creator = creator;
  }

  public String getOwnerUser() {
    return ownerUser;
  }

  public void setOwnerUser(String ownerUser) {
    this.ownerUser = ownerUser;
  }

  public String getOwnerGroup() {
    return ownerGroup;
  }

  public void setOwnerGroup(String ownerGroup) {
    this.ownerGroup = ownerGroup;
  }

  public String getOwnerRole() {
    return ownerRole;
  }

  public String getIdentificationKey() {
    return identificationKey;
  }

  public String getCategory() {
    return category;
  }

  public String getApplicationContext() {
    return applicationContext;
  }

  public String getTaskDisplayUrl() {
    return taskDisplayUrl;
  }

  public double getPercentageComplete() {
    return percentageComplete;
  }

  public Calendar getStartDate() {
    return startDate;
  }

  public Calendar getDueDate() {
    return dueDate;
  }

  public Element getPayloadAsElement() {
    return payloadAsElement;
  }

  public void setPayloadAsElement(Element payloadAsElement) {
    this.payloadAsElement = payloadAsElement;
  }

  public List<AttachmentType> getAttachment() {
    return attachment;
  }

  public List<CommentType> getUserComment() {
    return userComment;
  }

  /** The payload, or null when the task has none. */
  public Element getPayload() {
    return payloadAsElement;
  }
}
