/*
 * Defines the remote home used to create ConMeasInstrService references, along with the component
 * and global JNDI names for looking it up.
 */
package se.melritix.kss.ejb.service.installation.conmeasinstr.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface ConMeasInstrServiceHome extends EJBHome 
{
  /**
   * The java:comp/env name resolves only inside a component that declares this EJB reference,
   * while JNDI_NAME is the global binding.
   */
  public final static String COMP_NAME = "java:comp/env/ejb/ConMeasInstrServiceBean";
  public final static String JNDI_NAME = "ejb/service/installation/conmeasinstr/ConMeasInstrService";
  public ConMeasInstrService create() throws CreateException, RemoteException;
}
