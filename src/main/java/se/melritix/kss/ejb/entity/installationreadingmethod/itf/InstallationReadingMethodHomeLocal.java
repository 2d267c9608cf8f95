package se.melritix.kss.ejb.entity.installationreadingmethod.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.installationreadingmethod.InstallationReadingMethodBeanData;
import se.melritix.kss.ejb.entity.installationreadingmethod.InstallationReadingMethodPK;

/**
 * Local home for callers in the same JVM. It throws no RemoteException, and the references it
 * returns are local objects that cannot be handed to remote clients.
 */
public interface InstallationReadingMethodHomeLocal extends EJBLocalHome {
	/**
	 * Environment name for the local reference. It differs from the remote COMP_NAME, so a lookup
	 * must use the name matching the view wanted.
	 */
	public final static String COMP_NAME = "java:comp/env/ejb/InstallationReadingMethodBeanLocal";

	/**
     * The JNDI name for this bean inside the J2EE server.
     */
	public final static String JNDI_NAME = "ejb/entity/installationreadingmethod/InstallationReadingMethodLocal";

	/**
	 *
	 * @param data - The data for the new entity.
	 * @return The InstallationReadingMethod bean's local reference.
	 */
	public InstallationReadingMethodLocal create(InstallationReadingMethodBeanData data)
		throws CreateException;

	/**
	 *
	 * Finds and loads a bean given a specific primary key.
	 * @return The InstallationReadingMethod bean's local reference.
	 */
	public InstallationReadingMethodLocal findByPrimaryKey(InstallationReadingMethodPK key)
		throws FinderException;
}
