/*
 * Declares the remote EJB component interface for ACS user administration: loading and searching
 * users, group membership, create-or-update and removal, privilege maps, start page and tab
 * settings, and a lookup by user name. Clients get an instance from AcsUserServicesHome.create(),
 * and every method can fail with RemoteException as well as ApplicationException. It has the same
 * seventeen operations as AcsUserServicesLocal, which serves callers inside the container without
 * the remote exception.
 */
package se.melritix.kss.ejb.service.acsadmin.acsuser.itf;

import com.lannezo.exception.ApplicationException;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Vector;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.acsadmin.acsgroup.AcsGroupBeanData;
import se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserBeanData;
import se.melritix.kss.ejb.entity.performergroupuser.PerformerGroupUserBeanData;
import se.melritix.kss.ejb.entity.performergroupuser.itf.PerformerGroupUserLocal;

public interface AcsUserServices extends EJBObject {

	public AcsUserBeanData loadAcsUser(AcsUserBeanData searchObject)
			throws ApplicationException, java.rmi.RemoteException;

	public Collection searchAcsUserSimple(AcsUserBeanData searchCriterions)
			throws ApplicationException, java.rmi.RemoteException;

	
	public Collection searchAcsUser(AcsUserBeanData searchCriteria)
	throws ApplicationException, java.rmi.RemoteException;
	
	public void storeAcsUsersInGroup(AcsGroupBeanData group, Vector acsUsers)
			throws ApplicationException, java.rmi.RemoteException;

	/**
	 * Returns a Collection of acsUsers from a specific handler group.
	 */
	public Collection getAcsUsersInGroup(String handlerGroup)
			throws ApplicationException, java.rmi.RemoteException;

	/**
	 * Stores a new user or updates a user that already exists.
	 */
public AcsUserBeanData storeOrCreateAcsUser(AcsUserBeanData acsUser, Collection userGroups, Collection performerGroups, Collection privileges)
	throws ApplicationException, java.rmi.RemoteException;

public void removeAcsUser(AcsUserBeanData acsUser)
	throws ApplicationException, java.rmi.RemoteException;

	/**
	 * Unlike its siblings it declares plain Exception, so a caller has to handle any checked
	 * exception, not only ApplicationException.
	 */
	public PerformerGroupUserLocal findAndUpdatePerformerData(PerformerGroupUserBeanData data, boolean update) throws Exception, RemoteException;

    public HashMap getACSPrivliegesByUserName(String acsUserName)
        throws ApplicationException, RemoteException;

    /**
     * These start page and start tab getters, like getACSPrivlieges, take no parameter, so the
     * caller never passes the user they answer for.
     */
    public String getUserStartPage()
        throws ApplicationException, RemoteException;

    public String getUserStartPageNo()
        throws ApplicationException, RemoteException;

    public HashMap getACSPrivlieges()
        throws ApplicationException, RemoteException;

    public String getUserStartTab()
        throws ApplicationException, RemoteException;

    public Collection getStartPageList()
        throws ApplicationException, RemoteException;

    public Collection getStartTabList()
        throws ApplicationException, RemoteException;

    public Collection getPreferedContactList()
        throws ApplicationException, RemoteException;

    /**
     * AcsUserUtil calls the local counterpart with a bean whose only set field is the user name,
     * and it treats a null result as false.
     */
    public AcsUserBeanData getAcsUserByUserName(AcsUserBeanData p_AcsUserBeanData)
        throws ApplicationException, RemoteException;
}
