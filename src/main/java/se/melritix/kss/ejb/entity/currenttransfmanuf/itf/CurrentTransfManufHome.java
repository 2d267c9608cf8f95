/*
 * Declares the remote home through which clients create an entity from a data holder and look one
 * up by its primary key, with remote, create and finder failures reported through the declared
 * exceptions.
 */
package se.melritix.kss.ejb.entity.currenttransfmanuf.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.currenttransfmanuf.CurrentTransfManufBeanData;
import se.melritix.kss.ejb.entity.currenttransfmanuf.CurrentTransfManufPK;

/**
 * The interface for the home object of CurrentTransfManuf
 *
 */
public interface CurrentTransfManufHome extends EJBHome {
	/**
	 * Name for lookup inside a component's environment; JNDI_NAME is the global binding.
	 */
	final public static String COMP_NAME = "java:comp/env/ejb/CurrentTransfManufBean";
	final public static String JNDI_NAME = "ejb/entity/currenttransfmanuf/CurrentTransfManuf";

	/**
	 * Creates a CurrentTransfManuf.
	 */
	public CurrentTransfManuf create(CurrentTransfManufBeanData dataholder)
		throws EJBException, RemoteException, CreateException;

	/**
	 * Finds a CurrentTransfManuf by its primary key.
	 */
	public CurrentTransfManuf findByPrimaryKey(CurrentTransfManufPK ctmOid)
		throws RemoteException, FinderException;

}
