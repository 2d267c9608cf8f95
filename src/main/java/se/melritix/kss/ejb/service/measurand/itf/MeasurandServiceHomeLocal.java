/*
 * Local home whose create() gives in-container callers a MeasurandServiceLocal; COMP_NAME resolves
 * only in components declaring that reference.
 */
package se.melritix.kss.ejb.service.measurand.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface MeasurandServiceHomeLocal extends EJBLocalHome {
    String COMP_NAME = "java:comp/env/ejb/MeasurandServiceBeanLocal";

    String JNDI_NAME = "ejb/service/measurand/MeasurandServiceLocal";

    MeasurandServiceLocal create() throws CreateException;
}
