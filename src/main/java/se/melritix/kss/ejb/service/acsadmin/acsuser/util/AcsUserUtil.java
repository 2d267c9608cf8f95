package se.melritix.kss.ejb.service.acsadmin.acsuser.util;

import com.norlelor.utility.model.UtilityType;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.security.FortumGenericPrincipal;
import com.lannezo.wms.casehandling.util.AcsDWRUserBean;

import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import se.melritix.kss.delegate.AcsAdminServicesDelegate;
import se.melritix.kss.ejb.entity.acsadmin.acsgroup.AcsGroupBeanData;
import se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserBeanData;
import se.melritix.kss.ejb.service.acsadmin.acsuser.itf.AcsUserServicesHomeLocal;
import se.melritix.kss.ejb.service.acsadmin.acsuser.itf.AcsUserServicesLocal;
import se.melritix.kss.servlets.actions.acsadmin.AcsAction;

/**
 * A utility class for AcsUser data, used between the EJBs and dwr.
 */
public class AcsUserUtil {
    
    /**
     * Loads the user with the supplied user id together with all groups,
     * the user's handler groups and performer groups, and returns them
     * in an object of the type AcsDWRUserBean.
     * 
     * @param userId
     * @return An object of type AcsDWRUserBean,
     *         empty if no user id was given.
     * @throws ApplicationException
     */
    public static AcsDWRUserBean getSelectedUser(String userId) throws ApplicationException {
        // Returned even when userId is null or empty, so callers always get a non-null bean.
        AcsDWRUserBean callbackdata = new AcsDWRUserBean();
        // A search object with no criteria set, used to fetch every group.
        AcsGroupBeanData search_params_all_groups = new AcsGroupBeanData();
        if( userId != null && !userId.equalsIgnoreCase("") ) {
            AcsAdminServicesDelegate delegate = new AcsAdminServicesDelegate();
            // Runs the delegate under a principal with empty name and password, not the caller's
            // identity.
            delegate.init(new FortumGenericPrincipal("", ""));
            AcsUserBeanData uobj = new AcsUserBeanData();
            System.out.println("skall ladda objectet...");
            uobj.setUserId(userId);
            // The user is assumed non-null here; a null result throws NullPointerException at the
            // log line below.
            AcsUserBeanData user = delegate.loadUser(uobj);
            callbackdata.setObj(user);
            System.out.println("har laddat objectet..."+user.getFirstName());
            // The casts rely on the delegate returning Vectors; any other Collection causes
            // ClassCastException.
            Vector allgroups = (Vector)delegate.searchAcsGroup(search_params_all_groups);
            callbackdata.setAllgroups(allgroups);
            System.out.println("har laddat allgroups..."+allgroups.size());
            // The handler and performer groups are looked up with the loaded user, so the user
            // must be loaded first.
            Vector userhandlinggroups = (Vector)delegate.searchUserHandlerGroups(user);
            callbackdata.setUserhandlinggroups(userhandlinggroups);
            System.out.println("har laddat userhandlinggroups..."+userhandlinggroups.size());
            Vector performerhandlinggroups = (Vector)delegate.searchPerformerHandlerGroups(user);
            callbackdata.setPerformerhandlinggroups(performerhandlinggroups);
            System.out.println("har laddat performarhandlingsgroups..."+performerhandlinggroups.size());
        }
        return callbackdata;
    }//getSelectedUser
    
    /**
     * Checks if the user with the supplied user name has a preferred utility 
     * type of district heating.
     * 
     * @param user the user name
     * @return true if the preferred utility type is district heating,
     *         false otherwise or on any error
     */
	public static boolean isDHPreferredUtilityType(String user) {
        try {            
            // The local home is looked up on each call; nothing is cached.
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            AcsUserServicesLocal acsUserService = ((AcsUserServicesHomeLocal)hFact.lookUpLocalHome(
                    AcsUserServicesHomeLocal.class,
                    AcsUserServicesHomeLocal.COMP_NAME)).create();
            
            AcsUserBeanData acsUserBeanData = new AcsUserBeanData();
            acsUserBeanData.setUserName(user);
            acsUserBeanData = acsUserService.getAcsUserByUserName(acsUserBeanData);
	        
	        // A null user or a null utility type counts as not district heating.
	        if( acsUserBeanData != null          &&
	            acsUserBeanData.getPreferredUtilityType() != null &&
	            acsUserBeanData.getPreferredUtilityType().equals(UtilityType.DISTRICT_HEATING)) {
	                return true;
	        } else {
	            return false;
	        }
        }catch(Throwable e) {
            return false;
        }
	} // isDHPreferredUtilityType
	
	
	  /**
     * Returns the preferred utility type of the user of the request.
     * 
     * @param request the current request
     * @param response the current response
     * 
     * @return UtilityType the preferred utility type
     * 
     * @throws Exception
     */
    public static UtilityType getPreferredUtilityType(HttpServletRequest request, HttpServletResponse response)
    throws Exception {

    	// A new AcsAction is created on every call and used only to delegate.
    	AcsAction acsAction = new AcsAction();
    	return acsAction.getUserPreferredUtilityType(request, response);
    	

    	} // getPreferredUtilityType
}
