/*
 * Looks up users and roles in the identity store through IdentityManager and converts each match
 * into a BpelUser. User searches run through findUsers(profile, filter), and the one-argument form
 * fixes the profile attribute to USER_NAME. Group searches delegate to findRolesByName, where each
 * role becomes a BpelUser carrying only display name, name and description. Both searches collect
 * into a TreeSet, so results are sorted and de-duplicated by BpelUser's ordering before being
 * copied to a list. ImagingException and IMException are logged and rethrown as AxfException, with
 * one code for user searches and another for role searches.
 */
package oracle.imaging.axf.servicemodules.bpel.workflow;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.imaging.ImagingException;
import oracle.imaging.axf.dmslogging.AxfTimingLogPoint;
import oracle.imaging.axf.resources.AxfException;
import oracle.imaging.security.opss.IdentityManager;
import oracle.security.idm.IMException;
import oracle.security.idm.Role;
import oracle.security.idm.User;

public class BPELPolicyManager {
  
    /**
     * Instance field rather than static, so each manager and any subclass uses its own reference
     * to the shared "oracle.imaging.axf" logger.
     */
    protected Logger logger = Logger.getLogger("oracle.imaging.axf");
  
    /**
     * Returns a list of users for a given filter
     * @param userFilter
     * @return List of BPEL User object
     * @throws AxfException
     */
    public List<BpelUser> findUsers(String userFilter) throws AxfException{
        
        List<BpelUser> securityMembers = null;
        AxfTimingLogPoint logPoint = new AxfTimingLogPoint(true);
        // The filter is passed through unchanged against the USER_NAME attribute; for example,
        // findUsers("web*") searches USER_NAME with "web*".
        securityMembers = findUsers("USER_NAME", userFilter);
        logPoint.exit();
        return securityMembers;
    } 

    /**
     * Returns a list of users for a given user profile API 
     * name (like FIRST_NAME,ID etc.) and the user filter
     * @param userProfile
     * @param userFilter
     * @return List of BPEL User object
     * @throws AxfException
     */
    public List<BpelUser> findUsers(String userProfile,
            String userFilter)
    throws AxfException {
        AxfTimingLogPoint logPoint = new AxfTimingLogPoint(true);
        // Entries that BpelUser's ordering treats as equal collapse into one, and iteration
        // follows that ordering.
        Set<BpelUser> users = new TreeSet<BpelUser>();
        
        try {
            IdentityManager identityManager = IdentityManager.getInstance();
            if (logger.isLoggable(Level.FINER)) {
                logger.log(Level.FINER, "Searching users, profile: " + userProfile + ", filter: " + userFilter);
            }
            List<User> idmUsers = identityManager.findUsers(userProfile, userFilter);
            for (int i=0; i < idmUsers.size(); i++) {
                users.add(getBpelUser(idmUsers.get(i)));
                if (logger.isLoggable(Level.FINER)) {
                    // At FINER this converts the same identity-store user a second time, only to
                    // get the name for the log line.
                    logger.log(Level.FINER, "Adding user to results: " + getBpelUser(idmUsers.get(i)).getUserName());
                }
            }
        }
        catch (ImagingException e) {
            logger.log(Level.SEVERE, e.getMessage(), e);
            throw new AxfException("TCM-91213", e);
        }
        catch (IMException e) {
            logger.log(Level.SEVERE, e.getMessage(), e);
            throw new AxfException("TCM-91213", e);
        }

        logPoint.exit();
        // Copies the sorted set into a new list, so the caller can modify it freely.
        return new ArrayList<BpelUser>(users);
    }
    
    /**
     * Returns a list of groups for a given filter
     * @param groupFilter
     * @return List of BPEL User object (naming is misleading)
     * @throws AxfException
     */
    public List<BpelUser> findGroups(String groupFilter) 
    throws AxfException {
        
        List<BpelUser> securityMembers = null;
        AxfTimingLogPoint logPoint = new AxfTimingLogPoint(true);
        // Groups are looked up as roles by name, with the same filter string.
        securityMembers = findRolesByName(groupFilter);
        logPoint.exit();
        return securityMembers;
    }
    
    /**
     * Returns a list of user roles for a given filter
     * @param roleFilter
     * @return List of BPEL User object (naming is misleading)
     * @throws AxfException
     */
    public List<BpelUser> findRolesByName(String roleFilter)
    throws AxfException {
        AxfTimingLogPoint logPoint = new AxfTimingLogPoint(false);
        Set<BpelUser> roles = new TreeSet<BpelUser>();
        try {
            IdentityManager identityManager = IdentityManager.getInstance();
            List<Role> idmRoles = identityManager.findRolesByName(roleFilter);
            for (int i=0; i < idmRoles.size(); i++) {
                roles.add(getBpelRole(idmRoles.get(i)));
            }
        }
        catch (ImagingException e) {
            logger.log(Level.SEVERE, e.getMessage(), e);
            throw new AxfException("TCM-91214", e);
        }
        catch (IMException e) {
            logger.log(Level.SEVERE, e.getMessage(), e);
            throw new AxfException("TCM-91214", e);
        }
        
        logPoint.exit();
        return new ArrayList<BpelUser>(roles);
    }
    
    /** 
     * Sets the User object.
     * @param policyStoreUser
     * @return BPEL User object 
     * @throws IMException
     */
    private BpelUser getBpelUser(User policyStoreUser)
    throws IMException {
        BpelUser user = new BpelUser();
        user.setDisplayName(policyStoreUser.getDisplayName());
        user.setDescription(policyStoreUser.getUserProfile().getDescription());
        user.setEmail(policyStoreUser.getUserProfile().getBusinessEmail());
        user.setFax(policyStoreUser.getUserProfile().getBusinessFax());
        user.setFirstName(policyStoreUser.getUserProfile().getFirstName());
        user.setHomePhone(policyStoreUser.getUserProfile().getHomePhone());
        user.setLanguagePreference(policyStoreUser.getUserProfile().getPreferredLanguage());
        user.setLastName(policyStoreUser.getUserProfile().getLastName());
        user.setManager(policyStoreUser.getUserProfile().getManager());
        user.setMiddleName(policyStoreUser.getUserProfile().getMiddleName());
        user.setMobile(policyStoreUser.getUserProfile().getBusinessMobile());
        user.setPager(policyStoreUser.getUserProfile().getBusinessPager());
        user.setRealmName(policyStoreUser.getUserProfile().getPrincipal().getName());
        user.setTimeZone(policyStoreUser.getUserProfile().getTimeZone());
        user.setTitle(policyStoreUser.getUserProfile().getTitle());
        user.setUserName(policyStoreUser.getUserProfile().getUserName());
        user.setWorkPhone(policyStoreUser.getUserProfile().getBusinessPhone());
        return user;
    }
    
    /** 
     * Sets the Role object.
     * 
     * @param policyStoreRole
     * @return BPEL User object
     * @throws IMException
     */
    private BpelUser getBpelRole(Role policyStoreRole)
    throws IMException {
        AxfTimingLogPoint logPoint = new AxfTimingLogPoint(false);
        BpelUser user = new BpelUser();
        user.setDisplayName(policyStoreRole.getDisplayName());
        // The role name goes into the userName slot, so callers can handle roles and users through
        // the same BpelUser fields.
        user.setUserName(policyStoreRole.getName());
        user.setDescription(policyStoreRole.getRoleProfile().getDescription());
        logPoint.exit();
        return user;
    }
    
    /**
     * Standalone run that performs three user searches against the configured identity store and
     * prints each result count; any exception is printed rather than rethrown.
     */
    public static void main(String[] args) {
        try {
        BPELPolicyManager manager = new BPELPolicyManager();
        
        List users = manager.findUsers("web*");
        System.out.println("list = " + users.size());
        
        users = manager.findUsers("NAME", "*co*");
        System.out.println("list = " + users.size());

        users = manager.findUsers("FIRST_NAME", "*g*");
        System.out.println("list = " + users.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
