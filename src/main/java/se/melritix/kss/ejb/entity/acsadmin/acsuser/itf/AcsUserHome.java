/*
 * Remote home for AcsUser: create builds an entity from an AcsUserBeanData, findByPrimaryKey
 * returns an existing one by AcsUserPK, and both can throw RemoteException.
 */
package se.melritix.kss.ejb.entity.acsadmin.acsuser.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserBeanData;
import se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserPK;

public interface AcsUserHome extends EJBHome {
	
	/**
	 * Environment-relative lookup name; JNDI_NAME is the global one.
	 */
	public static final String COMP_NAME = "java:comp/env/ejb/AcsUserBean";
	public static final String JNDI_NAME = "ejb/entity/acsadmin/acsuser/AcsUserBean";
	
	public AcsUser create(AcsUserBeanData anAcsUserBeanData) throws RemoteException, CreateException;

	public AcsUser findByPrimaryKey(AcsUserPK anAcsUserPK) throws RemoteException, FinderException;
}
