/*
 * Local EJB home for the background service. create() returns a BackgroundServiceLocal, and the
 * constants give the names under which this home is looked up.
 */
package se.melritix.kss.ejb.service.batchprocess.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface BackgroundServiceHomeLocal extends EJBLocalHome
{

    public final static String COMP_NAME = "java:comp/env/ejb/BackgroundServiceBeanLocal";

    public final static String JNDI_NAME = "ejb/service/batchprocess/BackgroundServiceLocal";

    BackgroundServiceLocal create() throws CreateException;

}
