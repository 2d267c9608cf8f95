/*
 * Local home interface found under JNDI_NAME or COMP_NAME; create() returns a
 * FuseClassServiceLocal for callers in the same JVM.
 */
package se.melritix.kss.ejb.service.fuse.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local home interface
 */
public interface FuseClassServiceHomeLocal extends EJBLocalHome {
    public final static String COMP_NAME = "java:comp/env/ejb/FuseClassServiceBeanLocal";
    public final static String JNDI_NAME = "ejb/service/fuse/FuseClassServiceLocal";

    public FuseClassServiceLocal create() throws CreateException;
}
