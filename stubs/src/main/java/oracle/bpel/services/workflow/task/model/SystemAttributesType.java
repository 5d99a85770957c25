// Stand-in for oracle.bpel.services.workflow.task.model.SystemAttributesType of the workflow server's client API, which cannot be had here:
// the system attributes of a task.
package oracle.bpel.services.workflow.task.model;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Task id, task number, definition id, namespace, original assignee and updated date have getters
 * but no setters in this stub, so they keep their defaults of null or zero, and the process id can
 * be neither read nor set; the real model class has setters for these.
 */
public class SystemAttributesType {
  private String taskId;
  private int taskNumber;
  private String processId;
  private String taskDefinitionId;
  private String taskDefinitionName;
  private String taskNamespace;
  private String state;
  private String outcome;
  private String acquiredBy;
  private String approvers;
  private String originalAssigneeUser;
  private List<IdentityType> assigneeUsers = new ArrayList<>();
  private List<IdentityType> assigneeGroups = new ArrayList<>();
  private IdentityType fromUser = new IdentityType();
  private IdentityType updatedBy = new IdentityType();
  private Calendar createdDate;
  private Calendar updatedDate;
  private Calendar assignedDate;
  private Calendar expirationDate;
  private Calendar endDate;
  private List<ActionType> systemActions = new ArrayList<>();

  public String getTaskId() {
    return taskId;
  }

  public int getTaskNumber() {
    return taskNumber;
  }

  public String getTaskDefinitionId() {
    return taskDefinitionId;
  }

  public String getTaskDefinitionName() {
    return taskDefinitionName;
  }

  public void setTaskDefinitionName(String taskDefinitionName) {
    this.taskDefinitionName = taskDefinitionName;
  }

  public String getTaskNamespace() {
    return taskNamespace;
  }

  public String getState() {
    return state;
  }

  public void setState(String state) {
    this.state = state;
  }

  public String getOutcome() {
    return outcome;
  }

  public void setOutcome(String outcome) {
    this.outcome = outcome;
  }

  public String getAcquiredBy() {
    return acquiredBy;
  }

  public void setAcquiredBy(String acquiredBy) {
    this.acquiredBy = acquiredBy;
  }

  public String getApprovers() {
    return approvers;
  }

  public void setApprovers(String approvers) {
    this.approvers = approvers;
  }

  public String getOriginalAssigneeUser() {
    return originalAssigneeUser;
  }

  public List<IdentityType> getAssigneeUsers() {
    return assigneeUsers;
  }

  public List<IdentityType> getAssigneeGroups() {
    return assigneeGroups;
  }

  public IdentityType getFromUser() {
    return fromUser;
  }

  public void setFromUser(IdentityType fromUser) {
    this.fromUser = fromUser;
  }

  public IdentityType getUpdatedBy() {
    return updatedBy;
  }

  public void setUpdatedBy(IdentityType updatedBy) {
    this.updatedBy = updatedBy;
  }

  public Calendar getCreatedDate() {
    return createdDate;
  }

  public void setCreatedDate(Calendar createdDate) {
    this.createdDate = createdDate;
  }

  public Calendar getUpdatedDate() {
    return updatedDate;
  }

  public Calendar getAssignedDate() {
    return assignedDate;
  }

  public void setAssignedDate(Calendar assignedDate) {
    this.assignedDate = assignedDate;
  }

  public Calendar getExpirationDate() {
    return expirationDate;
  }

  public void setExpirationDate(Calendar expirationDate) {
    this.expirationDate = expirationDate;
  }

  public Calendar getEndDate() {
    return endDate;
  }

  public void setEndDate(Calendar endDate) {
    this.endDate = endDate;
  }

  public List<ActionType> getSystemActions() {
    return systemActions;
  }

  /** The assignee users followed by the assignee groups. */
  public List<IdentityType> getAssignees() {
    List<IdentityType> assignees = new ArrayList<>(assigneeUsers);
    assignees.addAll(assigneeGroups);
    return assignees;
  }
}
