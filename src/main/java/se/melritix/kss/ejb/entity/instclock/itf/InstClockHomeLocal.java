package se.melritix.kss.ejb.entity.instclock.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.instclock.InstClockBeanData;
import se.melritix.kss.ejb.entity.instclock.InstClockPK;

/**
 * LocalHome interface for Enterprise Bean: InstClockBeanLocal
 */
public interface InstClockHomeLocal extends EJBLocalHome {

	/**
	 * The JNDI entry for the Enterprise Bean home, used by the client to locate
	 * and refer to the beans home.
	 */
	public static final String JNDI_NAME = "ejb/entity/instclock/InstClockLocal";
	/**
	 * Name of the local reference in the component environment (java:comp/env); JNDI_NAME is the
	 * global name of the local home.
	 */
	public static final String COMP_NAME = "java:comp/env/ejb/InstClockBeanLocal";




	/** CMP : Create method for Enterprise Bean. */
	public InstClockLocal create( InstClockBeanData dataHolder )
			throws	EJBException, CreateException;

	/** CMP : Finder method for Enterprise Bean. */
	public InstClockLocal findByPrimaryKey( InstClockPK key )
			throws	FinderException;

	/** CMP : Finder method for Enterprise Bean. */
	public InstClockLocal findByData( InstClockBeanData dataHolder )
			throws	FinderException;
}
