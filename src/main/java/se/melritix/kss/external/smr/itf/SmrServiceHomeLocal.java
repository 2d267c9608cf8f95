package se.melritix.kss.external.smr.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * This is the local home interface for SmrService enterprise bean.
 */
public interface SmrServiceHomeLocal extends EJBLocalHome {
	/**
	 * Local counterpart of the remote reference name, resolvable only within the declaring
	 * component.
	 */
	public final static String COMP_NAME = "java:comp/env/ejb/SmrServiceBeanLocal";

	/**
	 * Global JNDI name for the local view; it differs from the remote name so both can be bound
	 * together.
	 */
	public final static String JNDI_NAME = "ejb/service/external/smr/SmrServiceLocal";

	public SmrServiceLocal create() throws CreateException;

}
