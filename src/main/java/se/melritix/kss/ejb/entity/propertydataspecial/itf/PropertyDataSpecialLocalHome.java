package se.melritix.kss.ejb.entity.propertydataspecial.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.propertydataspecial.PropertyDataSpecialBeanData;
import se.melritix.kss.ejb.entity.propertydataspecial.PropertyDataSpecialPK;

/**
 * This is the local home interface for PropertyDataSpecial enterprise bean.
 */
public interface PropertyDataSpecialLocalHome extends EJBLocalHome {
    
    /**
     * Local counterpart of PropertyDataSpecialHome's names. The "Local" suffix keeps both the
     * reference name and the JNDI name distinct from the remote ones, so both views can be bound
     * side by side.
     */
    public static final String COMP_NAME = "java:comp/env/ejb/PropertyDataSpecialBeanLocal";
    
    public static final String JNDI_NAME = "ejb/entity/propertydataspecial/PropertyDataSpecialLocal";

    /**
     * Creates a new entity bean from the given data.
     */
    public PropertyDataSpecialLocal create(PropertyDataSpecialBeanData dataHolder)
    throws CreateException;

    /**
     * Finds an existing entity bean based on the primary key.
     */
    public PropertyDataSpecialLocal findByPrimaryKey(PropertyDataSpecialPK primaryKey)
    throws FinderException;

}
