/*
 * Remote home for the price list concession area entity: create builds a new entity from a data
 * object and findByPrimaryKey looks one up by key, both returning the remote business interface.
 */
package se.melritix.kss.ejb.entity.pricelistconcessionarea.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.pricelistconcessionarea.PriceListConcessionAreaBeanData;
import se.melritix.kss.ejb.entity.pricelistconcessionarea.PriceListConcessionAreaPK;

/**
 * This is the home interface for PriceListConcessionArea enterprise bean.
 */
public interface PriceListConcessionAreaHome extends EJBHome {
    /**
     * COMP_NAME is the component-environment name and JNDI_NAME the global name under which this
     * home can be looked up.
     */
    public static final String COMP_NAME="java:comp/env/ejb/PriceListConcessionAreaBean";
    public static final String JNDI_NAME="ejb/entity/pricelistconcessionarea/PriceListConcessionArea";

    public PriceListConcessionArea create(PriceListConcessionAreaBeanData sData)
            throws EJBException, RemoteException, CreateException;

    public PriceListConcessionArea findByPrimaryKey(PriceListConcessionAreaPK key)
            throws RemoteException, FinderException;

}
