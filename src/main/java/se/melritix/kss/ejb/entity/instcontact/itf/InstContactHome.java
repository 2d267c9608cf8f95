package se.melritix.kss.ejb.entity.instcontact.itf;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.instcontact.InstContactBeanData;
import se.melritix.kss.ejb.entity.instcontact.InstContactPK;

/**
 * This Remote Home Interface is used
 * to create new instances in the Container
 * using create(data). The find-Methods
 * provide access to find a single-Object by
 * primarykey (findByPrimaryKey) or to get a
 * collection of objects by a finderMethod (findByData)
 * 
*/

public interface InstContactHome extends EJBHome {
	
    /**
     * COMP_NAME is the component-environment reference; JNDI_NAME is the global binding of the
     * remote home.
     */
    public static final String COMP_NAME = "java:comp/env/ejb/InstContactBean";
    public static final String JNDI_NAME = "ejb/entity/instcontact/InstContact";
 
	public InstContact findByPrimaryKey(InstContactPK pkey) throws FinderException, RemoteException;
	/**
	 * The data object supplies both the key fields and the dates of the new row.
	 */
	public InstContact create(InstContactBeanData data) throws CreateException, RemoteException;
    /**
     * Returns a Collection of InstContact remotes matching the given data; how the fields are
     * matched is decided by the finder implementation.
     */
    public Collection findByData(InstContactBeanData data) throws FinderException, RemoteException;
}
