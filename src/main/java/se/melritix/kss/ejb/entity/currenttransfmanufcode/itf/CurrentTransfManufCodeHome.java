package se.melritix.kss.ejb.entity.currenttransfmanufcode.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.currenttransfmanufcode.CurrentTransfManufCodeBeanData;
import se.melritix.kss.ejb.entity.currenttransfmanufcode.CurrentTransfManufCodePK;

/**
 * This is the home interface for CurrentTransfManufCode entity bean.
 * This interface extends javax.ejb.EJBHome
 */
public interface CurrentTransfManufCodeHome extends EJBHome {
	
	/** Component environment name of the bean*/
	public static final String COMP_NAME = "java:comp/env/ejb/CurrentTransfManufCodeBean";
	/** JNDI name of the bean*/
	public static final String JNDI_NAME = "ejb/entity/currenttransfmanufcode/CurrentTransfManufCode";

	

	/**
	 * Looks up the entity by its manufacturer code key; a missing row surfaces as FinderException.
	 */
	public CurrentTransfManufCode findByPrimaryKey(
		CurrentTransfManufCodePK ctmcPK)
		throws RemoteException, FinderException;

	/**
	 * Creates the entity from a full data object; the key is taken from the data's ctmcManufCode.
	 */
	public CurrentTransfManufCode create(
		CurrentTransfManufCodeBeanData data)
		throws EJBException, RemoteException, CreateException;

}
