/*
 * Remote home for PriceListElement, used to create an entity from a data holder or to locate one
 * by its PriceListElementPK.
 */
package se.melritix.kss.ejb.entity.pricelistelement.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.pricelistelement.PriceListElementBeanData;
import se.melritix.kss.ejb.entity.pricelistelement.PriceListElementPK;

/**
 * Home interface for Enterprise Bean: PriceListElement
 *
 */
public interface PriceListElementHome extends EJBHome {
    /**
     * COMP_NAME is the lookup path in the component environment; JNDI_NAME is the global JNDI
     * name.
     */
    String COMP_NAME="java:comp/env/ejb/PriceListElementBean";
    String JNDI_NAME="ejb/entity/pricelistelement/PriceListElement";
    PriceListElement create(PriceListElementBeanData dataHolder) throws EJBException,RemoteException, CreateException;
    PriceListElement findByPrimaryKey(PriceListElementPK pk) throws RemoteException, FinderException;

}
