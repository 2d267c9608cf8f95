/*
 * Remote home for the manufacturer entity. create inserts an entity from a data holder and returns
 * its remote interface, and findByPrimaryKey returns the remote interface for an existing key.
 */
package se.melritix.kss.ejb.entity.voltagetransfmanuf.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.voltagetransfmanuf.VoltageTransfManufBeanData;
import se.melritix.kss.ejb.entity.voltagetransfmanuf.VoltageTransfManufPK;

/**
* <p>
* This interface is the home interface for the VoltageTransfManuf bean.
* </p>
*/
public interface VoltageTransfManufHome extends EJBHome {
	/**
	 * Lookup name relative to the component environment, for use inside a component; JNDI_NAME
	 * below is the global binding name.
	 */
	public static final String COMP_NAME = "java:comp/env/ejb/VoltageTransfManufBean";
	public static final String JNDI_NAME = "ejb/entity/voltagetransfmanuf/VoltageTransfManuf";
	public VoltageTransfManuf create(VoltageTransfManufBeanData dataHolder)
		throws EJBException, RemoteException, CreateException;
	public VoltageTransfManuf findByPrimaryKey(VoltageTransfManufPK pk)
		throws RemoteException, FinderException;
}//VoltageTransfManufHome
