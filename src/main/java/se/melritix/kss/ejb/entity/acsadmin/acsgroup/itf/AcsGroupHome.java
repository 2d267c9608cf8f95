/*
 * Remote home interface for the group entity. Clients look it up by name, then either create a new
 * group from an AcsGroupBeanData or find an existing one by AcsGroupPK. Each of these returns the
 * remote AcsGroup interface.
 */
package se.melritix.kss.ejb.entity.acsadmin.acsgroup.itf;

import se.melritix.kss.ejb.entity.acsadmin.acsgroup.AcsGroupBeanData;
import se.melritix.kss.ejb.entity.acsadmin.acsgroup.AcsGroupPK;

public interface AcsGroupHome extends javax.ejb.EJBHome
{

    /**
     * Name to use for a lookup inside the component's java:comp/env environment; JNDI_NAME below
     * is the global binding. Both are implicitly public static final.
     */
    static final String COMP_NAME="java:comp/env/ejb/AcsGroupBean";
    static final String JNDI_NAME="ejb/entity/acsadmin/acsgroup/AcsGroupBean";
	public se.melritix.kss.ejb.entity.acsadmin.acsgroup.itf.AcsGroup create(

		AcsGroupBeanData dataHolder)

		throws javax.ejb.CreateException,

			java.rmi.RemoteException;

	/**
	 * Throws a FinderException when no group matches the key.
	 */
	public se.melritix.kss.ejb.entity.acsadmin.acsgroup.itf.AcsGroup findByPrimaryKey(AcsGroupPK key) throws java.rmi.RemoteException, javax.ejb.FinderException;
}
