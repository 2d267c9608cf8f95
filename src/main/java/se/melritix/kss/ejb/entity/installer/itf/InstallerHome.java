/*
 * Remote home for installer entities: clients look it up by one of the names below, then create an
 * entity from an InstallerBeanData holder or find an existing one by InstallerPK.
 */
package se.melritix.kss.ejb.entity.installer.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.installer.InstallerBeanData;
import se.melritix.kss.ejb.entity.installer.InstallerPK;

/**
 * An EJBHome class for Installer
 */
public interface InstallerHome extends EJBHome {
    /**
     * COMP_NAME is resolved in the calling component's own java:comp/env environment, while
     * JNDI_NAME is the global name.
     */
    public final static java.lang.String COMP_NAME="java:comp/env/ejb/InstallerBean";
    public final static java.lang.String JNDI_NAME="ejb/entity/installer/InstallerBean";
    
    public Installer create(InstallerBeanData dataHolder) throws CreateException, RemoteException;
    public Installer findByPrimaryKey (InstallerPK pk) throws FinderException, RemoteException;

}
