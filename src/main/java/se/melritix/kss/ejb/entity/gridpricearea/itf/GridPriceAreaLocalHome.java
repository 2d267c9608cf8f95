package se.melritix.kss.ejb.entity.gridpricearea.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.gridpricearea.GridPriceAreaBeanData;
import se.melritix.kss.ejb.entity.gridpricearea.GridPriceAreaPK;

/**
 * The local Home interface of GridPriceArea, used to create and find
 * GridPriceAreaLocal objects.
 */

public interface GridPriceAreaLocalHome extends EJBLocalHome {
	/**
	 * The lookup is resolved in the calling component's environment, which must declare a local
	 * reference under this name.
	 */
	public static final String COMP_NAME = "java:comp/env/ejb/GridPriceAreaBeanLocal";

	/**
	 * This is the global JNDI name of the local home and differs from the remote one by the Local
	 * suffix.
	 */
	public static final String JNDI_NAME = "ejb/entity/gridpricearea/GridPriceAreaLocal";

	/**
	 * Creates a new row.
	 * 
	 * @param beandata
	 *                GridPriceAreaBeanData
	 */
	public GridPriceAreaLocal create(GridPriceAreaBeanData beandata)
		throws CreateException;

	/**
	 * Finds a GridPriceArea by it's P.K.
	 * 
	 * @param pk
	 *                GridPriceAreaPK
	 */
	public GridPriceAreaLocal findByPrimaryKey(GridPriceAreaPK pk)
		throws FinderException;
}
