/*
 * Remote home of the proof-of-concept service, holding the lookup names for the bean and create(),
 * which returns the remote ProofOfConceptService.
 */
package se.melritix.kss.ejb.service.proofofconcept.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface ProofOfConceptServiceHome extends EJBHome {

  public static String COMP_NAME = "java:comp/env/ejb/ProofOfConceptServiceBean";
  public static String JNDI_NAME = "ejb/service/proofofconcept/ProofOfConceptService";

  public ProofOfConceptService create() throws CreateException,
      RemoteException;

}
