/*
 * Remote home for WapCaseService: clients look it up by one of these names and call create() to
 * get a reference.
 */
package se.melritix.kss.ejb.service.cases.wapcase.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * <p>Title: KSS</p>
 * <p>Description: Remote home interface for WapCaseServiceBean</p>
 */
public interface WapCaseServiceHome extends EJBHome {

  /**
   * This resolves only inside a component that declares this EJB reference.
   */
  public static final String COMP_NAME =
      "java:comp/env/ejb/WapCaseServiceBean";
  public static final String JNDI_NAME =
      "ejb/service/cases/wapcase/WapCaseService";

  public WapCaseService create() throws CreateException, RemoteException;
}
