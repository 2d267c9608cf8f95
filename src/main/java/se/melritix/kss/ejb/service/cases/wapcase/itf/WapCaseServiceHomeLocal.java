package se.melritix.kss.ejb.service.cases.wapcase.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * <p>Title: KSS</p>
 * <p>Description Case Based EJB local home</p>
 */
public interface WapCaseServiceHomeLocal
    extends EJBLocalHome {
  /**
   * Local home for WapCaseServiceLocal: in-JVM callers look it up by one of these names and call
   * create().
   */
  public static final String COMP_NAME =
      "java:comp/env/ejb/WapCaseServiceBeanLocal";
  public static final String JNDI_NAME =
      "ejb/service/cases/wapcase/WapCaseServiceLocal";

  /**
   * Unlike the remote home, this declares no RemoteException.
   */
  public WapCaseServiceLocal create() throws CreateException;
}
