// Stand-in for oracle.bpel.services.workflow.user.model.UserPreferenceType of the workflow server's client API, which cannot be had here:
// one user preference, such as usrPrfinboxCol1 = a column name.
package oracle.bpel.services.workflow.user.model;

public class UserPreferenceType {
  private String name;
  private String value;

  public String getName() {
    return name;
  }

  public String getValue() {
    return value;
  }
}
