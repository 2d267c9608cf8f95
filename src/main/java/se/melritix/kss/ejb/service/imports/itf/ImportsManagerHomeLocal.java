/*
 * Local home for ImportsManagerLocal: callers in the same JVM look it up by name and call
 * create().
 */
package se.melritix.kss.ejb.service.imports.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface ImportsManagerHomeLocal extends EJBLocalHome {
   String COMP_NAME = "java:comp/env/ejb/ImportsManagerBeanLocal";
   String JNDI_NAME = "ejb/service/imports/ImportsManagerLocal";

   ImportsManagerLocal create() throws CreateException;
}
