package se.melritix.kss.ejb.entity.instcontact.itf;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.instcontact.InstContactBeanData;
import se.melritix.kss.ejb.entity.instcontact.InstContactPK;

/**
 * This Local Home Interface is used
 * to create new instances in the Container
 * using create(data). The find-Methods
 * provide access to find a single-Object by
 * primarykey (findByPrimaryKey) or to get a
 * collection of objects by a finderMethod (findByData)
 * 
*/

public interface InstContactHomeLocal extends EJBLocalHome {
	
    /**
     * Local counterparts of the remote home names; look up this home only from within the same
     * JVM.
     */
    public static final String COMP_NAME = "java:comp/env/ejb/InstContactBeanLocal";
    public static final String JNDI_NAME = "ejb/entity/instcontact/InstContactLocal";
 
    public InstContactLocal findByPrimaryKey(InstContactPK pkey) throws FinderException;
    /**
     * Local calls throw no RemoteException, and the data object is passed by reference, not
     * serialized.
     */
    public InstContactLocal create(InstContactBeanData data) throws CreateException;
    public Collection findByData(InstContactBeanData data) throws FinderException;
}
