/*
 * Finds users and roles by reading every entry of the identity store and keeping those whose
 * chosen value matches a wildcard filter. Each search turns the filter into a case-insensitive
 * regular expression with toPattern, walks the whole store and times itself with a major log
 * point. getAttributeValue maps a profile attribute name to the matching getter of User or
 * UserProfile. A single shared instance is reached through getInstance.
 */
package oracle.imaging.security.opss;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import oracle.imaging.ImagingException;
import oracle.imaging.axf.dmslogging.AxfTimingLogPoint;
import oracle.security.idm.IMException;
import oracle.security.idm.IdentityStore;
import oracle.security.idm.Role;
import oracle.security.idm.User;
import oracle.security.idm.UserProfile;

/**
 * Searches the identity store for users and roles. In a filter, * stands for any run of
 * characters, and case does not matter.
 */
public class IdentityManager
{
  private static final Logger logger = Logger.getLogger("oracle.imaging.axf");
  private static final IdentityManager instance = new IdentityManager();

  public static IdentityManager getInstance()
  {
    return instance;
  }

  /**
   * Returns the users whose profile attribute matches the filter. The attribute is named as in
   * the user profile, such as USER_NAME, NAME, FIRST_NAME, LAST_NAME or DISPLAY_NAME.
   */
  public List<User> findUsers(String attribute, String filter) throws ImagingException, IMException
  {
    AxfTimingLogPoint logPoint = new AxfTimingLogPoint(true);
    Pattern pattern = toPattern(filter);
    List<User> result = new ArrayList<User>();
    // A linear scan over every user in the store; the filter is applied here, not passed to the
    // store.
    for (User user : IdentityStore.getStore().getUsers())
    {
      String value = getAttributeValue(user, attribute);
      // Users whose attribute is null are skipped. matches() requires the whole value to fit, so
      // the filter "web" does not match "weblogic" while "web*" does.
      if (value != null && pattern.matcher(value).matches())
      {
        result.add(user);
      }
    }
    // The level check keeps the message string from being built when FINER logging is off.
    if (logger.isLoggable(Level.FINER))
    {
      logger.log(Level.FINER, "Users found for " + attribute + " " + filter + ": " + result.size());
    }
    logPoint.exit();
    return result;
  }

  /**
   * Returns the roles whose name matches the filter.
   */
  public List<Role> findRolesByName(String filter) throws ImagingException, IMException
  {
    AxfTimingLogPoint logPoint = new AxfTimingLogPoint(true);
    Pattern pattern = toPattern(filter);
    List<Role> result = new ArrayList<Role>();
    for (Role role : IdentityStore.getStore().getRoles())
    {
      // Role names are matched whole and case-insensitively, just as user attributes are.
      if (pattern.matcher(role.getName()).matches())
      {
        result.add(role);
      }
    }
    logPoint.exit();
    return result;
  }

  private static String getAttributeValue(User user, String attribute) throws ImagingException
  {
    UserProfile profile = user.getUserProfile();
    switch (attribute)
    {
      case "USER_NAME": return profile.getUserName();
      case "NAME": return user.getName();
      case "DISPLAY_NAME": return user.getDisplayName();
      case "FIRST_NAME": return profile.getFirstName();
      case "MIDDLE_NAME": return profile.getMiddleName();
      case "LAST_NAME": return profile.getLastName();
      case "TITLE": return profile.getTitle();
      case "DESCRIPTION": return profile.getDescription();
      case "MANAGER": return profile.getManager();
      case "BUSINESS_EMAIL": return profile.getBusinessEmail();
      case "BUSINESS_PHONE": return profile.getBusinessPhone();
      case "BUSINESS_FAX": return profile.getBusinessFax();
      case "BUSINESS_MOBILE": return profile.getBusinessMobile();
      case "BUSINESS_PAGER": return profile.getBusinessPager();
      case "HOME_PHONE": return profile.getHomePhone();
      case "PREFERRED_LANGUAGE": return profile.getPreferredLanguage();
      case "TIME_ZONE": return profile.getTimeZone();
      // An unknown attribute name is only detected when the first user is read, so against an
      // empty store the search returns an empty list instead of throwing.
      default: throw new ImagingException("Unknown user profile attribute: " + attribute);
    }
  }

  /**
   * A filter such as "web*" becomes a case-insensitive pattern in which only * is special.
   */
  private static Pattern toPattern(String filter)
  {
    // The -1 limit keeps trailing empty pieces, so a trailing star still adds a final wildcard.
    // For example "web*" splits into "web" and "", giving the quoted "web" followed by .* and an
    // empty quoted piece.
    String[] parts = filter.split("\\*", -1);
    StringBuilder regex = new StringBuilder(Pattern.quote(parts[0]));
    for (int i = 1; i < parts.length; i++)
    {
      // Every literal piece is quoted, so characters such as . or ? in a filter match themselves;
      // only the star becomes .* between pieces.
      regex.append(".*").append(Pattern.quote(parts[i]));
    }
    // DOTALL lets a star span line breaks inside a value.
    return Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
  }
}
