/*
 * Local home for AcsUserLocal, mirroring AcsUserHome without RemoteException: create builds an
 * entity from an AcsUserBeanData and findByPrimaryKey returns one by AcsUserPK.
 */
package se.melritix.kss.ejb.entity.acsadmin.acsuser.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserBeanData;
import se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserPK;

public interface AcsUserLocalHome extends EJBLocalHome {
	
	/**
	 * Environment-relative name; JNDI_NAME is the global binding.
	 */
	public final static String COMP_NAME = "java:comp/env/ejb/AcsUserBeanLocal";
	public final static String JNDI_NAME = "ejb/entity/acsadmin/acsuser/AcsUserBeanLocal";
	
	public AcsUserLocal create(AcsUserBeanData anAcsUserBeanData) throws CreateException;
	
	public AcsUserLocal findByPrimaryKey(AcsUserPK anAcsUserPK) throws FinderException;
}
