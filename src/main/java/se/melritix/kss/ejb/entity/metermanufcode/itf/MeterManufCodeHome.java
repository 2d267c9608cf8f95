/*
 * Remote home for the manufacturer-code entity. It can look up an existing entity by
 * MeterManufCodePK or create one from a MeterManufCodeBeanData, and it returns the remote
 * MeterManufCode view.
 */
package se.melritix.kss.ejb.entity.metermanufcode.itf;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.metermanufcode.MeterManufCodeBeanData;
import se.melritix.kss.ejb.entity.metermanufcode.MeterManufCodePK;

public interface MeterManufCodeHome extends javax.ejb.EJBHome 
{
	/**
	 * COMP_NAME is the lookup path inside the component's own environment, and JNDI_NAME is the
	 * global binding name.
	 */
	public static final String COMP_NAME="java:comp/env/ejb/MeterManufCodeBean";
	public static final String JNDI_NAME="ejb/entity/metermanufcode/MeterManufCode";

	public   MeterManufCode findByPrimaryKey(MeterManufCodePK pk) throws RemoteException, FinderException;
	public   MeterManufCode create(MeterManufCodeBeanData dto) throws EJBException, RemoteException, javax.ejb.CreateException;


}
