/*
 * Local home counterpart: create() returns ProofOfConceptServiceLocal without RemoteException for
 * callers in the same container, under separate local lookup names.
 */
package se.melritix.kss.ejb.service.proofofconcept.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface ProofOfConceptServiceHomeLocal extends EJBLocalHome {

  public static String COMP_NAME = "java:comp/env/ejb/ProofOfConceptServiceBeanLocal";
  public static String JNDI_NAME = "ejb/service/proofofconcept/ProofOfConceptServiceLocal";

  public ProofOfConceptServiceLocal create() throws CreateException;

}
