package se.melritix.kss.ejb.entity.pricelistelementperiod.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.pricelistelementperiod.PriceListElementPeriodBeanData;
import se.melritix.kss.ejb.entity.pricelistelementperiod.PriceListElementPeriodPK;

 /**
 * Home Interface for Entity Bean: PriceListElementPeriodLocal.
 */ 
public interface PriceListElementPeriodHomeLocal extends EJBLocalHome {
	/**
	 * Global JNDI name of the local home; differs from the remote home's name by the "Local"
	 * suffix.
	 */
	final static String JNDI_NAME = "ejb/entity/pricelistelementperiod/PriceListElementPeriodLocal";
	/**
	 * Component-environment name of the local reference, which has to match the ejb-local-ref in
	 * the descriptor.
	 */
	final static String COMP_NAME = "java:comp/env/ejb/PriceListElementPeriodBeanLocal";

 /**
 * Initialize new object with given data
 */
	public PriceListElementPeriodLocal create(
	PriceListElementPeriodBeanData myBean) throws EJBException, CreateException ;
 /**
 * Find an object based upon a given Primary Key
 */
	public PriceListElementPeriodLocal findByPrimaryKey(PriceListElementPeriodPK pk)
throws FinderException;

} // end of Home interface
