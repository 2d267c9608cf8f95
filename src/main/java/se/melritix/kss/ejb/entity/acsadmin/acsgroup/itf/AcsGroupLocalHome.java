/*
 * Local home interface for the group entity, used inside the same container. It creates a group
 * from an AcsGroupBeanData or finds one by AcsGroupPK, and returns AcsGroupLocal. Unlike the
 * remote home, its methods declare no RemoteException.
 */
package se.melritix.kss.ejb.entity.acsadmin.acsgroup.itf;

import se.melritix.kss.ejb.entity.acsadmin.acsgroup.AcsGroupBeanData;
import se.melritix.kss.ejb.entity.acsadmin.acsgroup.AcsGroupPK;

public interface AcsGroupLocalHome extends javax.ejb.EJBLocalHome
{

	/**
	 * Environment-relative lookup name; JNDI_NAME is the global binding of the local home.
	 */
	static final String COMP_NAME="java:comp/env/ejb/AcsGroupBeanLocal";
	static final String JNDI_NAME="ejb/entity/acsadmin/acsgroup/AcsGroupBeanLocal";
	public se.melritix.kss.ejb.entity.acsadmin.acsgroup.itf.AcsGroupLocal create(

		AcsGroupBeanData dataHolder)

		throws javax.ejb.CreateException;

	public se.melritix.kss.ejb.entity.acsadmin.acsgroup.itf.AcsGroupLocal findByPrimaryKey(AcsGroupPK key)

		throws javax.ejb.FinderException;
}
