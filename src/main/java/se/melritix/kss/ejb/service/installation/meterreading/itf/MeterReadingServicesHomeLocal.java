/*
 * Local home for the same bean: create() returns the in-process MeterReadingServicesLocal view,
 * whose methods declare no RemoteException.
 */
package se.melritix.kss.ejb.service.installation.meterreading.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface MeterReadingServicesHomeLocal extends EJBLocalHome
{
    public static final String         COMP_NAME = "java:comp/env/ejb/MeterReadingServiceBeanLocal";

    public static final String         JNDI_NAME = "ejb/service/installation/meterreading/MeterReadingServicesLocal";

    /**
     * The local view works only for callers in the same JVM as the bean.
     */
    MeterReadingServicesLocal create()
        throws CreateException;
}
