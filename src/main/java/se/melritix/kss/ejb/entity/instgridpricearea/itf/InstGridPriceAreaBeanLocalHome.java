package se.melritix.kss.ejb.entity.instgridpricearea.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.instgridpricearea.InstGridPriceAreaBeanData;
import se.melritix.kss.ejb.entity.instgridpricearea.InstGridPriceAreaPK;

/**
 * The InstGridPriceArea bean local home interface.
 */
public interface InstGridPriceAreaBeanLocalHome extends EJBLocalHome
{
    /**
     * Name in the caller's own java:comp/env namespace; it resolves only where the calling
     * component declares a matching local EJB reference.
     */
    static final String COMP_NAME = "java:comp/env/ejb/InstGridPriceAreaBean";
    /**
     * Name outside java:comp/env, for lookups that don't go through a declared component
     * reference.
     */
    static final String JNDI_NAME = "ejb/entity/instgridpricearea/InstGridPriceAreaLocal";

    /**
     * The create method which is a Facade on ejbCreate() and ejbPostCreate() in the bean
     * implementation.
     * 
     * @param dataBean holds the relevant data for the bean.
     * 
     * @throws CreateException
     */
    InstGridPriceAreaBeanLocal create(InstGridPriceAreaBeanData dataBean) throws CreateException;

    /**
     * @param primaryKey
     * @throws FinderException
     */
    InstGridPriceAreaBeanLocal findByPrimaryKey(InstGridPriceAreaPK primaryKey) throws FinderException;

    /**
     * @param dataBean
     * @throws FinderException
     */
    InstGridPriceAreaBeanLocal findByData(InstGridPriceAreaBeanData dataBean) throws FinderException;
}
