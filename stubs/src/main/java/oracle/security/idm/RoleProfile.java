// Stand-in for the identity store API's RoleProfile (the real oracle.security.idm cannot be had
// here): the description of a role.
package oracle.security.idm;

public class RoleProfile {
  private final String description;

  RoleProfile(String description) {
    this.description = description;
  }

  public String getDescription() {
    return description;
  }
}
