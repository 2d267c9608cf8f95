package se.melritix.kss.ejb.entity.counters.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.counters.CountersBeanData;
import se.melritix.kss.ejb.entity.counters.CountersPK;

/**
 * Home interface for access to the counters entity bean.
 * 
 */
public interface CountersHome extends EJBHome {

    // Java name if accessed from the same JVM.
    String COMP_NAME = "java:comp/env/ejb/CountersBean";

    // Java name if accessed from the application server console.
    String JNDI_NAME = "ejb/entity/counters/Counters";

    /**
     * Find the counters corresponding to a certain primary key.
     * 
     * @param primaryKey
     *            contains a primary key to identify a certain counters.
     * @return the object corresponding to the primary key.
     * 
     * @throws RemoteException
     *             If an error occurs.
     * @throws FinderException
     *             If the object cannot be found.
     */
    Counters findByPrimaryKey(CountersPK primaryKey) throws RemoteException,
            FinderException;

    /**
     * Create a new instance of the counters entity bean. The data for the new
     * instance could lack primary keys and then the primary key values will be
     * assigned by the bean.
     * 
     * @param dataHolder
     *            contains data that will be saved.
     * 
     * @return an reference to the created entity bean.
     * 
     * @throws CreateException
     *             If the create method fails.
     * @throws RemoteException
     *             If an error occurs.
     */
    Counters create(CountersBeanData dataHolder) throws RemoteException,
            CreateException;

}
