package se.melritix.kss.ejb.service.handleradmin.itf;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ParameterException;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Vector;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserBeanData;
import se.melritix.kss.ejb.entity.handlinggroup.HandlingGroupBeanData;
import se.melritix.kss.ejb.entity.userhandlinggroup.UserHandlingGroupBeanData;
import se.melritix.kss.ejb.service.handleradmin.CompositeHandlerAdminVO;

/**
 * Remote view of the handler admin session bean; every method may also throw RemoteException,
 * since calls go through RMI and arguments and results are passed by value.
 */
public interface HandlerAdminService extends EJBObject 
{		
	/**
	 * Collects all users from database 
	 * @param acsUser
	 * @return a collection with all found users
	 */
	public Collection searchUser(AcsUserBeanData acsUser) throws ApplicationException, RemoteException;
	
	/**
	 * Collects all handler groups from database 
	 * @param groupCode				group code to search after
	 * @param groupName				group name to search after
	 * @param responsibleCode		responsible code to search after
	 * @param responsibleName		responsible name to search after
	 * @param onlyThoseInUserList	boolean, true all users in user list should be in the group
	 * 								false only one user in user list should be in the group 
	 * @return a collection with all found handler groups
	 */
    public Collection searchHandlerGroups(String groupCode, String groupName, String responsibleCode, String responsibleName, boolean onlyThoseInUserList) 
	throws ApplicationException, RemoteException;

    /**
     * Collects all handler groups where the given user is involved in 
     * @param AcsUserBeanData acsUser
     * @return a collection with all involved handler groups
     */    
	public Collection searchUserHandlerGroups(AcsUserBeanData acsUser) throws ApplicationException, RemoteException;
	
	/**
     * Collects all performer handler groups where the given user is involved in 
     * @param AcsUserBeanData acsUser
     * @return a collection with all involved handler groups
     */    
    public Collection searchUserPerformerGroups(AcsUserBeanData acsUser) throws ApplicationException, RemoteException;
    
    /**
     * Collects the performer handler groups of the given user
     * @param acsUser
     * @return a collection with all found handler groups
     */
    public Collection searchPerformerHandlerGroups(AcsUserBeanData acsUser) throws ApplicationException, RemoteException;

    /**
     * Collect data of the given handler group
     * @param CompositeHandlerAdminVO compositeVO
     * @return CompositeHandlerAdminVO - the same instance as the input
     */   
    public CompositeHandlerAdminVO searchHandlerGroup(CompositeHandlerAdminVO compositeVO) throws ApplicationException, RemoteException;

    /**
     * Saves the given handler group
     * @param HandlingGroupBeanData irHandleringsgrupp
     * @param Vector vUserData - vector of category UserHandlingGroupBeanData
     * @return HandlingGroupBeanData 
     */   
	public HandlingGroupBeanData saveHandlingGroup(HandlingGroupBeanData irHandleringsgrupp, Vector vUserData) throws ApplicationException, RemoteException;

	/**
	 * Save changes on user handler groups
	 * @param userHandlingGroups
	 */
	public void saveUserHandlingGroups(Collection userHandlingGroups) throws ApplicationException, RemoteException;

	/**
	 * Removes the given user in the given collection of handler groups
	 * @param userId
	 * @param handlerGroups
	 */
	public void removeUserFromGroups(String userId, Collection handlerGroups) throws ParameterException, ApplicationException, RemoteException;
	
	/**
	 * Adds the given user to the given collection of handler groups
	 * @param acsUser
	 * @param handlerGroups
	 */
	public void addUserToHandlerGroups(AcsUserBeanData acsUser, Collection handlerGroups) throws ApplicationException, RemoteException;
	
	/**
	 * Adds a single user-to-group link; the bulk variant addUserToHandlerGroups takes a user and a
	 * collection of groups instead.
	 */
	public void addUserToGroup(UserHandlingGroupBeanData userHandlingGroup) throws ApplicationException, RemoteException;
	
	/**
	 * Removes a single user-to-group link described by the given data object; the bulk variant
	 * removeUserFromGroups works from a user id and a collection of groups.
	 */
	public void removeUserFromGroup(UserHandlingGroupBeanData userHandlingGroup) throws ApplicationException, RemoteException;
}
