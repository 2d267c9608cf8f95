/*
 * Local home for installer entities, looked up by COMP_NAME in the component environment or by
 * JNDI_NAME; it returns InstallerLocal objects from create, given an InstallerBeanData holder, or
 * from findByPrimaryKey, given an InstallerPK.
 */
package se.melritix.kss.ejb.entity.installer.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.installer.InstallerBeanData;
import se.melritix.kss.ejb.entity.installer.InstallerPK;

/**
 * An EJBHomeLocal class for InstallerLocal
 */
public interface InstallerLocalHome extends EJBLocalHome {
    public final static java.lang.String COMP_NAME="java:comp/env/ejb/InstallerBeanLocal";
    public final static java.lang.String JNDI_NAME="ejb/entity/installer/InstallerBeanLocal";
    
    public InstallerLocal create(InstallerBeanData dataHolder) throws CreateException;
    public InstallerLocal findByPrimaryKey (InstallerPK pk) throws FinderException;

}
