// Stand-in for the identity store API's UserProfile (the real oracle.security.idm cannot be had
// here): the profile fields of a user, as the state file gives them.
package oracle.security.idm;

import java.security.Principal;
import java.util.Map;

/**
 * Each getter reads that attribute of the user's element in the state file and gives null where it
 * is absent; unlike the identity store API, none declares IMException.
 */
public class UserProfile {
  private final Map<String, String> fields;

  UserProfile(Map<String, String> fields) {
    this.fields = fields;
  }

  String get(String field) {
    return fields.get(field);
  }

  public Principal getPrincipal() {
    String name = getUserName();
    return () -> name;
  }

  public String getUserName() {
    return get("name");
  }

  public String getFirstName() {
    return get("firstName");
  }

  public String getMiddleName() {
    return get("middleName");
  }

  public String getLastName() {
    return get("lastName");
  }

  public String getTitle() {
    return get("title");
  }

  public String getDescription() {
    return get("description");
  }

  public String getManager() {
    return get("manager");
  }

  public String getBusinessEmail() {
    return get("businessEmail");
  }

  public String getBusinessPhone() {
    return get("businessPhone");
  }

  public String getBusinessFax() {
    return get("businessFax");
  }

  public String getBusinessMobile() {
    return get("businessMobile");
  }

  public String getBusinessPager() {
    return get("businessPager");
  }

  public String getHomePhone() {
    return get("homePhone");
  }

  public String getPreferredLanguage() {
    return get("preferredLanguage");
  }

  public String getTimeZone() {
    return get("timeZone");
  }
}
