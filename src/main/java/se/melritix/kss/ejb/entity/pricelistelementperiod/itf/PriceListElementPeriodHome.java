package se.melritix.kss.ejb.entity.pricelistelementperiod.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.pricelistelementperiod.PriceListElementPeriodBeanData;
import se.melritix.kss.ejb.entity.pricelistelementperiod.PriceListElementPeriodPK;

 /**
 * Home Interface for Entity Bean: PriceListElementPeriod.
 *
 */ 
public interface PriceListElementPeriodHome extends EJBHome {
	/**
	 * Global JNDI name under which the remote home is looked up.
	 */
	final static String JNDI_NAME = "ejb/entity/pricelistelementperiod/PriceListElementPeriod";
	/**
	 * Name of the EJB reference inside the calling component's environment; it has to match the
	 * deployment descriptor's ejb-ref.
	 */
	final static String COMP_NAME = "java:comp/env/ejb/PriceListElementPeriodBean";

                             

 /**
 * Initialize new object with given data
 */
	public PriceListElementPeriod create(PriceListElementPeriodBeanData myBean)
	throws EJBException, RemoteException, CreateException ;

 /**
 * Find an object based upon a given Primary Key
 */
	public PriceListElementPeriod findByPrimaryKey(PriceListElementPeriodPK pk) throws RemoteException, FinderException;

} // end of Home interface
