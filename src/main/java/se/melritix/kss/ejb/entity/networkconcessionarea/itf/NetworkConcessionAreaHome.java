package se.melritix.kss.ejb.entity.networkconcessionarea.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.networkconcessionarea.NetworkConcessionAreaBeanData;
import se.melritix.kss.ejb.entity.networkconcessionarea.NetworkConcessionAreaPK;

/**
 * Remote home. create makes a record from the supplied data, and findByPrimaryKey looks one up by
 * network and concession area.
 */
public interface NetworkConcessionAreaHome extends EJBHome 
{

    /** 
     * Creates a record in persistent store with the supplied values.  
     * 
     * @param netWorkConcessionareaData Values that comprise a netWorkConcession Area row in persistent store.
     * @return the new NetworkConcessionArea bean
     * @throws RemoteException  
     * @throws CreateException 
     */
    NetworkConcessionArea create(NetworkConcessionAreaBeanData netWorkConcessionareaData) 
        throws RemoteException,CreateException;
    
    /** 
     * Finds a bean in persistent store with the supplied primary key. 
     * 
     * @param primaryKey primarykey for which we are searching
     * @return the found NetworkConcessionArea bean
     * @throws RemoteException  
     * @throws FinderException 
     */
    NetworkConcessionArea findByPrimaryKey(NetworkConcessionAreaPK primaryKey) 
        throws RemoteException,FinderException;

    /**
     * Resolves to "java:comp/env/ejb/NetworkConcessionAreaBean", a name in the caller's component
     * environment. JNDI_NAME is the global name, and both must match the deployment entries.
     */
    static final String COMP_NAME = "java:comp/env/" + "ejb/NetworkConcessionAreaBean";
    static final String JNDI_NAME = "ejb/entity/networkconcessionarea/NetworkConcessionArea";
}
