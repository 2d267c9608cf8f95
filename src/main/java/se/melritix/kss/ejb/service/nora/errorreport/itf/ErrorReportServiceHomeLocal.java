/*
 * Local home counterpart: looked up under these names, its create() returns
 * ErrorReportServiceLocal for same-JVM calls without RemoteException.
 */
package se.melritix.kss.ejb.service.nora.errorreport.itf;

public interface ErrorReportServiceHomeLocal extends javax.ejb.EJBLocalHome {

    public static final String COMP_NAME = "java:comp/env/ejb/ErrorReportServiceBeanLocal";
    public static final String JNDI_NAME = "ejb/service/errorreport/ErrorReportServiceLocal";

    public ErrorReportServiceLocal create() throws javax.ejb.CreateException;
}
