// Stand-in for oracle.bpel.services.workflow.common.model.PrincipleRefType of the workflow server's client API, which cannot be had here:
// a reference to a user or group, such as a view's owner.
package oracle.bpel.services.workflow.common.model;

public class PrincipleRefType {
  private String name;
  private String realm;
  private String type;

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setRealm(String realm) {
    this.realm = realm;
  }

  public void setType(String type) {
    this.type = type;
  }
}
