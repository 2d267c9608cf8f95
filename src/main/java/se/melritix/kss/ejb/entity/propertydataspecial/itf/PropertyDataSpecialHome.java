package se.melritix.kss.ejb.entity.propertydataspecial.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.propertydataspecial.PropertyDataSpecialBeanData;
import se.melritix.kss.ejb.entity.propertydataspecial.PropertyDataSpecialPK;

/**
 * This is the home interface for PropertyDataSpecial enterprise bean.
 */
public interface PropertyDataSpecialHome extends EJBHome {

    /**
     * Name under the calling component's own environment. It resolves only inside a component that
     * declares this EJB reference.
     */
    public static final String COMP_NAME = "java:comp/env/ejb/PropertyDataSpecialBean";

    /**
     * Global JNDI name, usable without a declared reference. Keep it equal to the name the bean is
     * bound under.
     */
    public static final String JNDI_NAME = "ejb/entity/propertydataspecial/PropertyDataSpecial";

    /**
     * Creates a new entity bean from the given data.
     */
    public PropertyDataSpecial create(PropertyDataSpecialBeanData dataHolder)
    throws RemoteException, CreateException;

    /**
     * Finds an existing entity bean based on the primary key.
     */
    public PropertyDataSpecial findByPrimaryKey(PropertyDataSpecialPK primaryKey)
    throws RemoteException, FinderException;
}
