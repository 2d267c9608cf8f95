/*
 * Remote home for the PreInstallationNotification entity. A client looks it up under one of the
 * names below, then either creates a new entity from a data holder or finds an existing one by its
 * primary key, and gets back a remote PreInstallationNotification.
 */
package se.melritix.kss.ejb.entity.cases.preinstallationnotification.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBeanData;
import se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationPK;

/* 
 * <p>Title: PreInstallationNotificationHome</p>
 * <p>Description: Home interface for the PreInstallationNotification entity bean.</p>
 */
public interface PreInstallationNotificationHome extends EJBHome {
    /**
     * Name relative to the component environment, for lookups made from inside a deployed
     * component; JNDI_NAME is the name without that prefix.
     */
    public static final String COMP_NAME = "java:comp/env/ejb/PreInstallationNotificationBean";
    public static final String JNDI_NAME =
        "ejb/entity/cases/preinstallationnotification/PreInstallationNotification";

    /**
     * CreateException reports that the entity could not be created, and RemoteException reports
     * transport failure.
     */
    public PreInstallationNotification create(PreInstallationNotificationBeanData pInstallationNotificationBeanData)
        throws RemoteException, CreateException;

    /**
     * Lookup failures reach the caller as FinderException.
     */
    public PreInstallationNotification findByPrimaryKey(PreInstallationNotificationPK pInstallationNotificationPK)
        throws RemoteException, FinderException;
}
