/*
 * Local counterpart of the remote home: create and findByPrimaryKey work the same way but return
 * the local business interface and declare no RemoteException.
 */
package se.melritix.kss.ejb.entity.pricelistconcessionarea.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.pricelistconcessionarea.PriceListConcessionAreaBeanData;
import se.melritix.kss.ejb.entity.pricelistconcessionarea.PriceListConcessionAreaPK;

/**
 * This is the local home interface for PriceListConcessionArea enterprise bean.
 */
public interface PriceListConcessionAreaHomeLocal extends EJBLocalHome {
    /**
     * Lookup names for the local home, each ending in Local to keep them apart from the remote
     * home's names.
     */
    public static final String COMP_NAME="java:comp/env/ejb/PriceListConcessionAreaBeanLocal";
    public static final String JNDI_NAME="ejb/entity/pricelistconcessionarea/PriceListConcessionAreaLocal";

    public PriceListConcessionAreaLocal create(PriceListConcessionAreaBeanData sData)
            throws EJBException, CreateException;

    public PriceListConcessionAreaLocal findByPrimaryKey(PriceListConcessionAreaPK key)
            throws FinderException;

}
