// Stand-in for oracle.bpel.services.workflow.common.model.Participant of the workflow server's client API, which cannot be had here:
// a user or group that a metadata call is made for.
package oracle.bpel.services.workflow.common.model;

public class Participant {
  private String name;
  private String realm;
  private String type;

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
