package se.melritix.kss.ejb.entity.nora.assigner.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.nora.assigner.AssignerBeanData;
import se.melritix.kss.ejb.entity.nora.assigner.AssignerPK;

/**
 *  Local home interface for Enterprise Bean: AssignerBean
 */
public interface AssignerHomeLocal extends EJBLocalHome {

	/**
	 * Component-environment name of the local home; it must match the ejb-local-ref in the
	 * deployment descriptor.
	 */
	static final String COMP_NAME="java:comp/env/ejb/AssignerBeanLocal";
	/**
	 * Global JNDI name of the local home; it differs from the remote home's name by the "Local"
	 * suffix.
	 */
	static final String JNDI_NAME="ejb/entity/assigner/AssignerLocal";

	/**
	 * Creates a new Assigner object with the data corresponding to the data holder given as argument. 
	 *
	 * @param data A data holder used for data initialization.
	 * @return A new Assigner object.
	 */
	public se.melritix.kss.ejb.entity.nora.assigner.itf.AssignerLocal create(
			AssignerBeanData data)
			throws CreateException;

	/**
	 * Returns an object implementing the local interface, that is accociated with the Assigner having 
	 * the primary key specified in the argument under the condition that an object with that key exists. 
	 * If it not exists a FinderException will be thrown.
	 *
	 * @param key A primary key.
	 * @return An object with a reference to the Assigner accociated with the primary key.
	 * 
	 * @throws FinderException
	 */
	public AssignerLocal findByPrimaryKey(AssignerPK key)
			throws FinderException;
}
