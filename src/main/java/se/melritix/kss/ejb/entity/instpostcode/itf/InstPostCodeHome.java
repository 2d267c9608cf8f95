/*
 * Remote home for the InstPostCode entity, which finds an existing entity by its InstPostCodePK or
 * creates one from an InstPostCodeBeanData and returns the remote InstPostCode interface.
 */
package se.melritix.kss.ejb.entity.instpostcode.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.instpostcode.InstPostCodeBeanData;
import se.melritix.kss.ejb.entity.instpostcode.InstPostCodePK;

public interface InstPostCodeHome extends EJBHome {
    public InstPostCode findByPrimaryKey(InstPostCodePK primaryKey) throws RemoteException, FinderException;
    
    public InstPostCode create(InstPostCodeBeanData data) throws RemoteException, CreateException;

    /**
     * COMP_NAME is the lookup name in the component's java:comp/env context and JNDI_NAME is the
     * plain JNDI name for this home.
     */
    public static final String COMP_NAME = "java:comp/env/ejb/InstPostCodeBean";
    public static final String JNDI_NAME = "ejb/entity/instpostcode/InstPostCode";
}
