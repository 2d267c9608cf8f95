/*
 * Remote home for VoltageTransfManufCode: clients look it up under JNDI_NAME or the
 * component-scoped COMP_NAME, then either create an entity from a VoltageTransfManufCodeBeanData
 * or fetch an existing one by VoltageTransfManufCodePK, receiving the remote interface.
 */
package se.melritix.kss.ejb.entity.voltagetransfmanufcode.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.voltagetransfmanufcode.VoltageTransfManufCodeBeanData;
import se.melritix.kss.ejb.entity.voltagetransfmanufcode.VoltageTransfManufCodePK;

public interface VoltageTransfManufCodeHome extends EJBHome {
	public static final String COMP_NAME =    "java:comp/env/ejb/VoltageTransfManufCodeBean";
	public static final String JNDI_NAME =    "ejb/entity/voltagetransfmanufcode/VoltageTransfManufCode";

	public VoltageTransfManufCode create(VoltageTransfManufCodeBeanData data) throws EJBException,
			RemoteException, CreateException;

	/**
	 * Under the EJB finder contract, a key with no matching entity ends in a FinderException
	 * rather than a null return.
	 */
	public VoltageTransfManufCode findByPrimaryKey(VoltageTransfManufCodePK primaryKey)
			throws RemoteException, FinderException;
}
