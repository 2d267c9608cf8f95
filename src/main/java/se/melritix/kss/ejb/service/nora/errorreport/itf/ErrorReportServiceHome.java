/*
 * Remote home for ErrorReportService: clients look it up under these names and call create() to
 * get a remote reference.
 */
package se.melritix.kss.ejb.service.nora.errorreport.itf;

public interface ErrorReportServiceHome extends javax.ejb.EJBHome {

  public static final String COMP_NAME = "java:comp/env/ejb/ErrorReportServiceBean";
  public static final String JNDI_NAME = "ejb/service/errorreport/ErrorReportService";
  
  public ErrorReportService create() throws javax.ejb.CreateException, java.rmi.RemoteException;
}
