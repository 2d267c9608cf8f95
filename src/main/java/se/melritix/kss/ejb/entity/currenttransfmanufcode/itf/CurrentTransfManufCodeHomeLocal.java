package se.melritix.kss.ejb.entity.currenttransfmanufcode.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.currenttransfmanufcode.CurrentTransfManufCodeBeanData;
import se.melritix.kss.ejb.entity.currenttransfmanufcode.CurrentTransfManufCodePK;

/**
 * This is the local home interface for CurrentTransfManufCode entity bean.
 * This interface extends javax.ejb.EJBLocalHome
 */
public interface CurrentTransfManufCodeHomeLocal extends EJBLocalHome{
	
	/** Component environment name of the local bean*/
	public static final String COMP_NAME = "java:comp/env/ejb/CurrentTransfManufCodeBeanLocal";
	/** JNDI name of the local bean*/
	public static final String JNDI_NAME = "ejb/entity/currenttransfmanufcode/CurrentTransfManufCodeLocal";

	
	/**
	 * Local lookup by key; it throws FinderException only, with no RemoteException, as in-JVM
	 * calls cannot fail remotely.
	 */
	public CurrentTransfManufCodeLocal findByPrimaryKey(
		CurrentTransfManufCodePK ctmcPK)
		throws FinderException;

	/**
	 * Local create from a full data object; it returns the local interface, usable only inside the
	 * same JVM.
	 */
	public CurrentTransfManufCodeLocal create(
		CurrentTransfManufCodeBeanData data)
		throws EJBException, CreateException;

}
