// Stand-in for oracle.bpel.services.workflow.runtimeconfig.model.AttributeLabelType of the workflow server's client API, which cannot be had here:
// a label for a task attribute.
package oracle.bpel.services.workflow.runtimeconfig.model;

import java.util.Calendar;

/**
 * Workflow type, active flag, data type and creation date can only be set in this stub; the real
 * model class also has getters for them.
 */
public class AttributeLabelType {
  private String id;
  private String labelName;
  private String taskAttribute;
  private String workflowType;
  private boolean active;
  private String dataType;
  private Calendar createdDate;

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getLabelName() {
    return labelName;
  }

  public void setLabelName(String labelName) {
    this.labelName = labelName;
  }

  public String getTaskAttribute() {
    return taskAttribute;
  }

  public void setTaskAttribute(String taskAttribute) {
    this.taskAttribute = taskAttribute;
  }

  public void setWorkflowType(String workflowType) {
    this.workflowType = workflowType;
  }

  public void setActive(boolean active) {
    this.active = active;
  }

  public void setDataType(String dataType) {
    this.dataType = dataType;
  }

  public void setCreatedDate(Calendar createdDate) {
    this.createdDate = createdDate;
  }
}
