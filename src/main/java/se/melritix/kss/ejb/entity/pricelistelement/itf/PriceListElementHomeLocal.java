/*
 * Local home for PriceListElement, offering the same create and findByPrimaryKey operations as the
 * remote home but returning local interfaces and declaring no RemoteException.
 */
package se.melritix.kss.ejb.entity.pricelistelement.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.pricelistelement.PriceListElementBeanData;
import se.melritix.kss.ejb.entity.pricelistelement.PriceListElementPK;

/**
 * Local home interface for Enterprise Bean: PriceListElement
 *
 */
public interface PriceListElementHomeLocal extends EJBLocalHome {
    /**
     * Lookup names are distinct from the remote home's, both ending in Local.
     */
    public static final String COMP_NAME="java:comp/env/ejb/PriceListElementBeanLocal";
    public static final String JNDI_NAME="ejb/entity/pricelistelement/PriceListElementLocal";
    public PriceListElementLocal create(PriceListElementBeanData dataHolder) throws EJBException,CreateException;
    public PriceListElementLocal findByPrimaryKey(PriceListElementPK pk) throws FinderException;

}
