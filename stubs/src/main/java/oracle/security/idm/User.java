// Stand-in for the identity store API's User (the real oracle.security.idm cannot be had here):
// a user of the stand-in IdentityStore, with its profile.
package oracle.security.idm;

public class User {
  private final UserProfile profile;

  User(UserProfile profile) {
    this.profile = profile;
  }

  public String getName() {
    return profile.getUserName();
  }

  public String getDisplayName() {
    return profile.get("displayName");
  }

  public UserProfile getUserProfile() {
    return profile;
  }
}
