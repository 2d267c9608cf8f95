/*
 * Local EJB home for the batch service. create() returns a BatchServiceLocal, located through
 * COMP_NAME or JNDI_NAME.
 */
package se.melritix.kss.ejb.service.batchprocess.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface BatchServiceHomeLocal extends EJBLocalHome
{

    public final static String COMP_NAME = "java:comp/env/ejb/BatchServiceBeanLocal";

    public final static String JNDI_NAME = "ejb/service/batchprocess/BatchServiceLocal";

    BatchServiceLocal create() throws CreateException;

}
