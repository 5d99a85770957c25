// Stand-in for oracle.bpel.services.workflow.task.model.ScaType of the workflow server's client API, which cannot be had here:
// the SCA composite a task belongs to.
package oracle.bpel.services.workflow.task.model;

public class ScaType {
  private String applicationName;
  private String componentName;
  private String compositeDN;
  private String compositeName;
  private String compositeVersion;

  public String getApplicationName() {
    return applicationName;
  }

  public String getComponentName() {
    return componentName;
  }

  public String getCompositeDN() {
    return compositeDN;
  }

  public String getCompositeName() {
    return compositeName;
  }

  public String getCompositeVersion() {
    return compositeVersion;
  }
}
