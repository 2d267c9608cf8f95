package se.melritix.kss.ejb.entity.networkconcessionarea.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.networkconcessionarea.NetworkConcessionAreaBeanData;
import se.melritix.kss.ejb.entity.networkconcessionarea.NetworkConcessionAreaPK;

/**
 * Local home with the same operations as the remote home, without RemoteException.
 */
public interface NetworkConcessionAreaLocalHome extends EJBLocalHome 
{
    /** 
     * Creates a record in persistent store with the supplied values.  
     * 
     * @param netWorkConcessionareaData concession Area Data
     * @return the new NetworkConcessionAreaLocal bean
     * @throws CreateException 
     */
    NetworkConcessionAreaLocal create(NetworkConcessionAreaBeanData netWorkConcessionareaData) 
        throws CreateException;
    
    /** 
     * Finds a bean in persistent store with the supplied primary key. 
     * 
     * @param primaryKey concession Area PK
     * @return the found NetworkConcessionAreaLocal bean
     * @throws FinderException 
     */
    NetworkConcessionAreaLocal findByPrimaryKey(NetworkConcessionAreaPK primaryKey) 
        throws FinderException;
    
    /**
     * Differs from the remote home's name by the "Local" suffix, so a component can reference both
     * views.
     */
    static final String COMP_NAME = "java:comp/env/" + "ejb/NetworkConcessionAreaBeanLocal";
    static final String JNDI_NAME = "ejb/entity/networkconcessionarea/NetworkConcessionAreaLocal";
}
