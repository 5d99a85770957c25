// Stand-in for oracle.bpel.services.workflow.user.model.UserPreferences of the workflow server's client API, which cannot be had here:
// a user's preferences.
package oracle.bpel.services.workflow.user.model;

import java.util.ArrayList;
import java.util.List;

public class UserPreferences {
  private List<UserPreferenceType> userPreference = new ArrayList<>();

  public List<UserPreferenceType> getUserPreference() {
    return userPreference;
  }
}
