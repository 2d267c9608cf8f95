package se.melritix.kss.ejb.entity.nora.assigner.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.nora.assigner.AssignerBeanData;
import se.melritix.kss.ejb.entity.nora.assigner.AssignerPK;

/**
 * Home interface for Enterprise Bean: AssignerBean
 */
public interface AssignerHome extends EJBHome {
	/**
	 * Name used for lookup through the component environment; it must match the ejb-ref in the
	 * deployment descriptor.
	 */
	static final String COMP_NAME="java:comp/env/ejb/AssignerBean";
	/**
	 * Global JNDI name used for lookup outside the component environment; it must match the name
	 * under which the remote home is bound.
	 */
	static final String JNDI_NAME="ejb/entity/assigner/Assigner";

	/**
	 * Creates a new Assigner object with the data corresponding to the data holder given as argument. 
	 *
	 * @param data A data holder used for data initialization.
	 * @return A new Assigner object.
	 */
	public se.melritix.kss.ejb.entity.nora.assigner.itf.Assigner create(AssignerBeanData data)
			throws RemoteException, CreateException;

	/**
	 * Returns an object implementing the remote interface, that is accociated with the Assigner having 
	 * the primary key specified in the argument under the condition that an object with that key exists. 
	 * If it not exists a FinderException will be thrown.
	 *
	 * @param key A primary key.
	 * @return An object with a reference to the Assigner accociated with the primary key. 
	 */
	public Assigner findByPrimaryKey(AssignerPK key)
			throws RemoteException, FinderException;
}
