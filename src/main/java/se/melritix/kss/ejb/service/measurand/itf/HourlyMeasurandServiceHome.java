/*
 * Remote home that clients look up under JNDI_NAME or the component-scoped COMP_NAME; its
 * no-argument create() returns a HourlyMeasurandService.
 */
package se.melritix.kss.ejb.service.measurand.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface HourlyMeasurandServiceHome extends EJBHome {

    public static final String COMP_NAME =  "java:comp/env/ejb/HourlyMeasurandServiceBean";
    public static final String JNDI_NAME =  "ejb/service/measurand/HourlyMeasurandService";

    public HourlyMeasurandService create() throws CreateException,
    RemoteException;
}
