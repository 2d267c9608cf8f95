/*
 * Remote home: a client looks it up under COMP_NAME or JNDI_NAME and calls create() to obtain a
 * CaseDocumentService.
 */
package se.melritix.kss.ejb.service.cases.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface CaseDocumentServiceHome extends EJBHome {
  public static final String COMP_NAME = "java:comp/env/ejb/CaseDocumentServiceBean";
  
  public static final String JNDI_NAME = "ejb/service/cases/CaseDocumentService";
  
  CaseDocumentService create() throws CreateException, RemoteException;
}
