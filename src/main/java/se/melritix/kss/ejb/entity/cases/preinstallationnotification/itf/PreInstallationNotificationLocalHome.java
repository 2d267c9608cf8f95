/*
 * Local counterpart of the remote home: callers in the same container create or find
 * PreInstallationNotification entities through it. It returns PreInstallationNotificationLocal
 * references, and none of its methods declare RemoteException.
 */
package se.melritix.kss.ejb.entity.cases.preinstallationnotification.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBeanData;
import se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationPK;

/* 
 * <p>Title: PreInstallationNotificationLocalHome</p>
 * <p>Description: Home interface for the PreInstallationNotification entity bean.</p>
 * 
 */
public interface PreInstallationNotificationLocalHome extends EJBLocalHome {
	/**
	 * Same as the remote home's COMP_NAME with a Local suffix added.
	 */
	public static final String COMP_NAME =
		"java:comp/env/ejb/PreInstallationNotificationBeanLocal";
	/**
	 * Differs from the remote JNDI_NAME only by its Local suffix, so the two homes bind under
	 * separate names.
	 */
	public static final String JNDI_NAME =
		"ejb/entity/cases/preinstallationnotification/PreInstallationNotificationLocal";

	/**
	 * Takes the same data holder as the remote create but returns a local reference.
	 */
	public PreInstallationNotificationLocal create(PreInstallationNotificationBeanData pInstallationNotificationBeanData)
		throws CreateException;

	public PreInstallationNotificationLocal findByPrimaryKey(PreInstallationNotificationPK pInstallationNotificationPK) throws FinderException;
}
