/*
 * Declares the local EJB interface for ACS user administration, with the same operations as the
 * remote AcsUserServices but without RemoteException, for callers in the same container.
 * AcsUserUtil shows the order of calls: look up AcsUserServicesHomeLocal by COMP_NAME, call
 * create(), then invoke a method such as getAcsUserByUserName.
 */
package se.melritix.kss.ejb.service.acsadmin.acsuser.itf;

import com.lannezo.exception.ApplicationException;

import java.util.Collection;
import java.util.HashMap;
import java.util.Vector;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.acsadmin.acsgroup.AcsGroupBeanData;
import se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserBeanData;
import se.melritix.kss.ejb.entity.performergroupuser.PerformerGroupUserBeanData;
import se.melritix.kss.ejb.entity.performergroupuser.itf.PerformerGroupUserLocal;

public interface AcsUserServicesLocal extends EJBLocalObject {
	public AcsUserBeanData loadAcsUser(AcsUserBeanData searchCriteria)
		throws ApplicationException;

	public Collection searchAcsUser(AcsUserBeanData searchCriteria)
	throws ApplicationException;

	public Collection searchAcsUserSimple(AcsUserBeanData searchCriteria)
		throws ApplicationException;

	/**
	 * Returnerar alla acsusers som finns i gruppen.
	 */
	public Collection getAcsUsersInGroup(String grupp)
		throws ApplicationException;

	/**
	 * Sparar alla acsUsers som finns i en collection (Vector) i gruppen.
	 */
	public void storeAcsUsersInGroup(AcsGroupBeanData group, Vector acsUsers)
		throws ApplicationException;
/**
 * Creates or updates the given acsUser together with its groups
 * (userGroups, performerGroups) and privileges.
 */	
	public AcsUserBeanData storeOrCreateAcsUser(
		AcsUserBeanData acsUser,
		Collection userGroups,
		Collection performerGroups,
		Collection privileges)
		throws ApplicationException;

	public void removeAcsUser(AcsUserBeanData data)
		throws ApplicationException;

	/**
	 * Declares plain Exception rather than the ApplicationException of its siblings, so callers
	 * must catch Exception.
	 */
	public PerformerGroupUserLocal findAndUpdatePerformerData(PerformerGroupUserBeanData data, boolean update) throws Exception;

	/**
	 * Takes the user name directly as a String, whereas getAcsUserByUserName wraps it in bean
	 * data.
	 */
	public HashMap getACSPrivliegesByUserName(String userName)
		throws ApplicationException;

	public String getUserStartPage()
		throws ApplicationException;

	public String getUserStartPageNo()
		throws ApplicationException;

	public HashMap getACSPrivlieges()
		throws ApplicationException;

	public String getUserStartTab()
		throws ApplicationException;

	public Collection getStartPageList()
		throws ApplicationException;

	public Collection getStartTabList()
		throws ApplicationException;

	public Collection getPreferedContactList()
		throws ApplicationException;

	/**
	 * AcsUserUtil passes a bean with only the user name set and checks the result for null before
	 * it reads the preferred utility type. Any failure along that path, including a thrown
	 * ApplicationException, ends as false.
	 */
	public AcsUserBeanData getAcsUserByUserName(AcsUserBeanData p_AcsUserBeanData)
		throws ApplicationException;
}
