package se.melritix.support.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Home Interface.
 */
public interface SupportHomeLocal extends EJBLocalHome {
	/**
	 * Global JNDI name of the local home. It differs from the remote name, so both homes can be
	 * bound side by side.
	 */
	public static final String JNDI_NAME = "ejb/support/SupportLocal";

	/** java:comp/env/ jndistring to lookup from EJB within same appserver */
	public static final String COMP_NAME = "java:comp/env/ejb/SupportBeanLocal";

	/** Create Support Instance. */
	public SupportLocal create(SupportBeanData pSupportBeanData) throws CreateException;

	/** Find Support Instance. */
	public SupportLocal findByPrimaryKey(Integer pSupportId) throws FinderException;
}
