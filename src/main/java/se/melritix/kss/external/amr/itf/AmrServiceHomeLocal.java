/*
 * Local EJB home for in-container callers: create returns AmrServiceLocal, looked up by JNDI_NAME
 * or COMP_NAME.
 */
package se.melritix.kss.external.amr.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface AmrServiceHomeLocal extends EJBLocalHome {
    public static String JNDI_NAME = "ejb/service/external/amr/AmrServiceLocal";
	public static String COMP_NAME = "java:comp/env/ejb/AmrServiceBeanLocal";
    public AmrServiceLocal create() throws CreateException;
}
