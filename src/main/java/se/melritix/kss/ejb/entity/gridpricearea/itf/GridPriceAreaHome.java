package se.melritix.kss.ejb.entity.gridpricearea.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.gridpricearea.GridPriceAreaBeanData;
import se.melritix.kss.ejb.entity.gridpricearea.GridPriceAreaPK;

/**
 * 
 * The remote Home interface of GridPriceArea, used to create and find
 * GridPriceArea objects.
 */

public interface GridPriceAreaHome extends EJBHome {
	/**
	 * The java:comp/env prefix makes this a lookup in the calling component's own environment, so
	 * that component must declare this EJB reference.
	 */
	public static final String COMP_NAME = "java:comp/env/ejb/GridPriceAreaBean";

	/**
	 * This is the global JNDI name of the remote home and must match the name the bean is bound
	 * under.
	 */
	public static final String JNDI_NAME = "ejb/entity/gridpricearea/GridPriceArea";

	/**
	 * Creates a new row.
	 * 
	 * @param beandata
	 *                GridPriceAreaBeanData
	 */
	public GridPriceArea create(GridPriceAreaBeanData beandata)
		throws CreateException, RemoteException;

	/**
	 * Finds a GridPriceArea by it's P.K.
	 * 
	 * @param pk
	 *                GridPriceAreaPK
	 */
	public GridPriceArea findByPrimaryKey(GridPriceAreaPK pk)
		throws FinderException, RemoteException;

}
