// Stand-in for the identity store API's Role (the real oracle.security.idm cannot be had here):
// a group of the state file, as a role of the stand-in IdentityStore.
package oracle.security.idm;

public class Role {
  private final String name;
  private final String displayName;
  private final RoleProfile profile;

  Role(String name, String displayName, String description) {
    this.name = name;
    this.displayName = displayName;
    this.profile = new RoleProfile(description);
  }

  public String getName() {
    return name;
  }

  public String getDisplayName() {
    return displayName;
  }

  public RoleProfile getRoleProfile() {
    return profile;
  }
}
