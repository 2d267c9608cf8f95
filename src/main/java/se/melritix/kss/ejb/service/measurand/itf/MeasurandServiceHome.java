/*
 * Remote home of the measurand service: a lookup of JNDI_NAME or COMP_NAME yields it, and its
 * create() returns a MeasurandService proxy.
 */
package se.melritix.kss.ejb.service.measurand.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface MeasurandServiceHome extends EJBHome {
    String COMP_NAME = "java:comp/env/ejb/MeasurandServiceBean";

    String JNDI_NAME = "ejb/service/measurand/MeasurandService";

    MeasurandService create() throws CreateException, RemoteException;
}
