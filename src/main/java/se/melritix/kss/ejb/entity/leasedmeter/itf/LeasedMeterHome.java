package se.melritix.kss.ejb.entity.leasedmeter.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.leasedmeter.LeasedMeterBeanData;
import se.melritix.kss.ejb.entity.leasedmeter.LeasedMeterPK;

/**
 * Leased Meter Home interface.
 */
public interface LeasedMeterHome extends EJBHome
{
    /** JNDI Name for this objekt. Set as <code>ejb/entity/leasedmeter/LeasedMeter</code>. */
    public static final String JNDI_NAME = "ejb/entity/leasedmeter/LeasedMeter";
    /** Component name for this objekt. Set as <code>java:comp/env/ejb/LeasedMeterBean</code>. */
    public static final String COMP_NAME = "java:comp/env/ejb/LeasedMeterBean";


    /**
     * Creates a new EJB.
     * @param data The creation data
     * @exception javax.ejb.EJBException On EJB exception
     * @exception javax.ejb.CreateException On create exception
     * @exception java.rmi.RemoteException On networking exceptions
     * @return A reference to the creates entityobjekt.
     */
    public LeasedMeter create( LeasedMeterBeanData data )
        throws EJBException, RemoteException, CreateException;

    /**
     * Find an object by using the primary key.
     * @param primaryKey The primary key
     * @return A reference to the entityobjekt found with the primary key.
     * @exception java.rmi.RemoteException On networking exceptions
     * @exception javax.ejb.FinderException On finder exceptions
     */
    public LeasedMeter findByPrimaryKey( LeasedMeterPK primaryKey )
        throws RemoteException, FinderException;

}
