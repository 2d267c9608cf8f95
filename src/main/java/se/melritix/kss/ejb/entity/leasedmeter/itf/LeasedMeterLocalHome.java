package se.melritix.kss.ejb.entity.leasedmeter.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.leasedmeter.LeasedMeterBeanData;
import se.melritix.kss.ejb.entity.leasedmeter.LeasedMeterPK;

/**
 * Leased Meter Local Home interface.
 */
public interface LeasedMeterLocalHome extends EJBLocalHome
{
    /** JNDI Name for this objekt. Set as <code>ejb/entity/leasedmeter/LeasedMeterLocal</code>. */
    public static final String JNDI_NAME = "ejb/entity/leasedmeter/LeasedMeterLocal";
    /** Component name for this objekt. Set as <code>java:comp/env/ejb/LeasedMeterBeanLocal</code>. */
    public static final String COMP_NAME = "java:comp/env/ejb/LeasedMeterBeanLocal";


    /**
     * Creates a new EJB.
     * @param data The creation data
     * @exception javax.ejb.EJBException On EJB exception
     * @exception javax.ejb.CreateException On create exception
     */
    public LeasedMeterLocal create( LeasedMeterBeanData data )
    throws EJBException, CreateException;

    /**
     * Find an object by using the primary key. Returns a local object.
     * @param pk The primary key
     * @return A reference to the entityobjekt found with the primary key.
     * @exception javax.ejb.FinderException On finder exceptions
     */
    public LeasedMeterLocal findByPrimaryKey( LeasedMeterPK pk )
    throws FinderException;

}
