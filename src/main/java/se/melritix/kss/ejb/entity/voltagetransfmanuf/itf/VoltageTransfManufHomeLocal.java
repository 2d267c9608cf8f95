/*
 * Local home counterpart of VoltageTransfManufHome. Its create and findByPrimaryKey return the
 * local interface and declare no RemoteException, for callers in the same container.
 */
package se.melritix.kss.ejb.entity.voltagetransfmanuf.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.voltagetransfmanuf.VoltageTransfManufBeanData;
import se.melritix.kss.ejb.entity.voltagetransfmanuf.VoltageTransfManufPK;

/**
 * <p>
 * This interface is the home interface for the VoltageTransfManufLocal bean.
 * </p>
 */
public interface VoltageTransfManufHomeLocal extends EJBLocalHome {
	/**
	 * Environment-relative lookup name of the local home; JNDI_NAME below is its global binding.
	 */
	public static final String COMP_NAME = "java:comp/env/ejb/VoltageTransfManufBeanLocal";
	public static final String JNDI_NAME = "ejb/entity/voltagetransfmanuf/VoltageTransfManufLocal";
	public VoltageTransfManufLocal create(VoltageTransfManufBeanData dataHolder)
		throws EJBException,CreateException;
	public VoltageTransfManufLocal findByPrimaryKey(VoltageTransfManufPK pk)
		throws FinderException;
}
