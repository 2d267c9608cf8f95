/*
 * Local home counterpart, found under its own COMP_NAME or JNDI_NAME; create() returns
 * HourlyMeasurandServiceLocal and throws CreateException but no RemoteException.
 */
package se.melritix.kss.ejb.service.measurand.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface HourlyMeasurandServiceHomeLocal extends EJBLocalHome {

    public static final String COMP_NAME =  "java:comp/env/ejb/HourlyMeasurandServiceBeanLocal";
    public static final String JNDI_NAME =  "ejb/service/measurand/HourlyMeasurandServiceLocal";


    public HourlyMeasurandServiceLocal create() throws CreateException;
}
