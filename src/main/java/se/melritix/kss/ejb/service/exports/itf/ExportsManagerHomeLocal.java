/*
 * Local home interface found under JNDI_NAME or COMP_NAME; create() returns an ExportsManagerLocal
 * for callers in the same JVM.
 */
package se.melritix.kss.ejb.service.exports.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local home interface
 */
public interface ExportsManagerHomeLocal extends EJBLocalHome {
    public final static String COMP_NAME = "java:comp/env/ejb/ExportsManagerBeanLocal";
    public final static String JNDI_NAME = "ejb/service/exports/ExportsManagerLocal";

    public ExportsManagerLocal create() throws CreateException;
}
