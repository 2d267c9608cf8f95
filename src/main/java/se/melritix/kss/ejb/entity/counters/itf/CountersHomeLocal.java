package se.melritix.kss.ejb.entity.counters.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.counters.CountersBeanData;
import se.melritix.kss.ejb.entity.counters.CountersPK;

/**
 * Local home for the counters entity bean, for callers in the same JVM. Unlike CountersHome, its
 * methods declare no RemoteException. COMP_NAME is the lookup name inside a component's
 * environment, and JNDI_NAME is the global binding.
 */
public interface CountersHomeLocal extends EJBLocalHome {

    // Java name.
    String COMP_NAME = "java:comp/env/ejb/CountersBeanLocal";

    // Java name if accessed from the application server console.
    String JNDI_NAME = "ejb/entity/counters/CountersLocal";

    /**
     * Find a counters depending on the primary key.
     * 
     * @param primaryKey
     *            contains the primary key.
     * @return
     *       One count that matches the primaryKey.  
     * 
     * @throws FinderException
     *             If the counts cannot be found.
     */
	CountersLocal findByPrimaryKey(CountersPK primaryKey) throws FinderException;


    /**
     * Create a new instance of the count entity bean. 
     * 
     * @param dataHolder
     *            contains data that will be saved.
     * 
     * @return an reference to the created entity bean.
     * 
     * @throws CreateException
     *             If the create method fails.
     */
	CountersLocal create(CountersBeanData dataHolder) throws CreateException;

}
