package se.melritix.kss.ejb.entity.installationreadingmethod.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.installationreadingmethod.InstallationReadingMethodBeanData;
import se.melritix.kss.ejb.entity.installationreadingmethod.InstallationReadingMethodPK;

/**
 * Remote home for creating and finding reading method entities. Transport failures surface as
 * RemoteException and lookup misses as FinderException.
 */
public interface InstallationReadingMethodHome extends EJBHome {
	/**
	 * Name in the component's own java:comp/env context, resolved through the caller's ejb
	 * reference. JNDI_NAME below is the server-wide binding.
	 */
	public final static String COMP_NAME = "java:comp/env/ejb/InstallationReadingMethodBean";
	/**
     * The JNDI name for this bean inside the J2EE server.
     */
	public final static String JNDI_NAME = "ejb/entity/installationreadingmethod/InstallationReadingMethod";

	/**
	 *
	 * @param data - The data for the new entity.
	 * @return The InstallationReadingMethod bean's remote reference.
	 */
	public InstallationReadingMethod create(InstallationReadingMethodBeanData data)
		throws RemoteException, CreateException;

	/**
	 *
	 * @param key - The primary key to look up.
	 * @return The InstallationReadingMethod bean's remote reference.
	 */
	public InstallationReadingMethod findByPrimaryKey(InstallationReadingMethodPK key)
		throws RemoteException, FinderException;
}
