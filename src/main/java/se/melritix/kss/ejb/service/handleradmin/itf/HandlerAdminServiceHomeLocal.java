/*
 * Local EJB home whose create() yields a HandlerAdminServiceLocal; COMP_NAME and JNDI_NAME are the
 * names it is looked up under.
 */
package se.melritix.kss.ejb.service.handleradmin.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface HandlerAdminServiceHomeLocal extends EJBLocalHome 
{
  public static final String COMP_NAME = "java:comp/env/ejb/HandlerAdminServiceBeanLocal";
  public static final String JNDI_NAME = "ejb/service/handleradmin/HandlerAdminServiceLocal";
	public HandlerAdminServiceLocal create() throws CreateException;	
}
