/*
 * Holds the profile fields of one identity-store user or group as plain strings. Each field has a
 * setter and a getter that store and return it without checks, so any of them may be null.
 * Instances sort by user name alone through compareTo, so a list of them can be ordered with
 * Collections.sort or kept in a sorted set. Two users with the same user name compare as equal
 * even when every other field differs. The class is Serializable, so the beans can be written with
 * Java object serialization.
 */
package oracle.imaging.axf.servicemodules.bpel.workflow;

import java.io.Serializable;

/**
 * A user or group found in the workflow identity store. Users sort by user name.
 */
public class BpelUser implements Serializable, Comparable<BpelUser>
{
  /**
   * The sort key for compareTo; it must be set on both users before they are compared, since its
   * own compareTo is called directly.
   */
  private String userName;
  private String displayName;
  private String description;
  private String email;
  private String fax;
  private String firstName;
  private String middleName;
  private String lastName;
  private String homePhone;
  private String workPhone;
  private String mobile;
  private String pager;
  private String manager;
  private String title;
  private String languagePreference;
  /**
   * Kept as a single string however many preferences it records; nothing here splits or checks it.
   */
  private String notificationPreferences;
  private String realmName;
  private String timeZone;

  public void setUserName(String userName)
  {
    this.userName = userName;
  }

  public String getUserName()
  {
    return userName;
  }

  public void setDisplayName(String displayName)
  {
    this.displayName = displayName;
  }

  public String getDisplayName()
  {
    return displayName;
  }

  public void setDescription(String description)
  {
    this.description = description;
  }

  public String getDescription()
  {
    return description;
  }

  public void setEmail(String email)
  {
    this.email = email;
  }

  public String getEmail()
  {
    return email;
  }

  public void setFax(String fax)
  {
    this.fax = fax;
  }

  public String getFax()
  {
    return fax;
  }

  public void setFirstName(String firstName)
  {
    this.firstName = firstName;
  }

  public String getFirstName()
  {
    return firstName;
  }

  public void setMiddleName(String middleName)
  {
    this.middleName = middleName;
  }

  public String getMiddleName()
  {
    return middleName;
  }

  public void setLastName(String lastName)
  {
    this.lastName = lastName;
  }

  public String getLastName()
  {
    return lastName;
  }

  public void setHomePhone(String homePhone)
  {
    this.homePhone = homePhone;
  }

  public String getHomePhone()
  {
    return homePhone;
  }

  public void setWorkPhone(String workPhone)
  {
    this.workPhone = workPhone;
  }

  public String getWorkPhone()
  {
    return workPhone;
  }

  public void setMobile(String mobile)
  {
    this.mobile = mobile;
  }

  public String getMobile()
  {
    return mobile;
  }

  public void setPager(String pager)
  {
    this.pager = pager;
  }

  public String getPager()
  {
    return pager;
  }

  public void setManager(String manager)
  {
    this.manager = manager;
  }

  public String getManager()
  {
    return manager;
  }

  public void setTitle(String title)
  {
    this.title = title;
  }

  public String getTitle()
  {
    return title;
  }

  public void setLanguagePreference(String languagePreference)
  {
    this.languagePreference = languagePreference;
  }

  public String getLanguagePreference()
  {
    return languagePreference;
  }

  public void setNotificationPreferences(String notificationPreferences)
  {
    this.notificationPreferences = notificationPreferences;
  }

  public String getNotificationPreferences()
  {
    return notificationPreferences;
  }

  public void setRealmName(String realmName)
  {
    this.realmName = realmName;
  }

  public String getRealmName()
  {
    return realmName;
  }

  public void setTimeZone(String timeZone)
  {
    this.timeZone = timeZone;
  }

  public String getTimeZone()
  {
    return timeZone;
  }

  /**
   * Uses String.compareTo, so ordering is case-sensitive by UTF-16 code unit: "Zed" sorts before
   * "adam" because uppercase letters come first. A null user name on either side throws
   * NullPointerException.
   */
  public int compareTo(BpelUser other)
  {
    return userName.compareTo(other.userName);
  }
}
