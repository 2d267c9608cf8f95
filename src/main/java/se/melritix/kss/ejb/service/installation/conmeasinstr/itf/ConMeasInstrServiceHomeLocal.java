/*
 * Defines the local home used to create ConMeasInstrServiceLocal references, with its own
 * component and global JNDI names.
 */
package se.melritix.kss.ejb.service.installation.conmeasinstr.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface ConMeasInstrServiceHomeLocal extends EJBLocalHome 
{
  public final static String COMP_NAME = "java:comp/env/ejb/ConMeasInstrServiceBeanLocal";
  public final static String JNDI_NAME = "ejb/service/installation/conmeasinstr/ConMeasInstrServiceLocal";
  public ConMeasInstrServiceLocal create() throws CreateException;
}
