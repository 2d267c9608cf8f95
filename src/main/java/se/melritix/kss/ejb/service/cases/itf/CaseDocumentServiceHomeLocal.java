/*
 * Local home: looked up under COMP_NAME or JNDI_NAME, its create() returns a
 * CaseDocumentServiceLocal and, being local, declares no RemoteException.
 */
package se.melritix.kss.ejb.service.cases.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface CaseDocumentServiceHomeLocal extends EJBLocalHome {
  public static final String COMP_NAME = "java:comp/env/ejb/CaseDocumentServiceBeanLocal";
  
  public static final String JNDI_NAME = "ejb/service/cases/CaseDocumentServiceLocal";
  
  CaseDocumentServiceLocal create() throws CreateException;
}
