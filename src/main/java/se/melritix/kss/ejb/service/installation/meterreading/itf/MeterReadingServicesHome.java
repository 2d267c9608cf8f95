/*
 * Remote home for the meter reading bean; create() returns a MeterReadingServices view whose calls
 * may throw RemoteException.
 */
package se.melritix.kss.ejb.service.installation.meterreading.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface MeterReadingServicesHome extends EJBHome
{
    /**
     * Resolves only through the caller's java:comp/env ejb reference; JNDI_NAME is the global
     * name.
     */
    public static final String   COMP_NAME = "java:comp/env/ejb/MeterReadingServiceBean";

    public static final String   JNDI_NAME = "ejb/service/installation/meterreading/MeterReadingServices";

    MeterReadingServices create()
        throws CreateException, RemoteException;
}
