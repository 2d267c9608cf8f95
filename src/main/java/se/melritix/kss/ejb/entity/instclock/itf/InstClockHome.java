package se.melritix.kss.ejb.entity.instclock.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.instclock.InstClockBeanData;
import se.melritix.kss.ejb.entity.instclock.InstClockPK;

/**
 * Home interface for Enterprise Bean: InstClockBean
 */
public interface InstClockHome extends EJBHome {

	/**
	 * The JNDI entry for the Enterprise Bean home, used by the client to locate
	 * and refer to the beans home.
	 */
	public static final String JNDI_NAME = "ejb/entity/instclock/InstClock";
	/**
	 * Name of the reference in the component environment (java:comp/env), for lookups made inside
	 * the container; JNDI_NAME is the global name.
	 */
	public static final String COMP_NAME = "java:comp/env/ejb/InstClockBean";




	/** CMP : Create method for Enterprise Bean. */
	public InstClock create( InstClockBeanData dataHolder )
			throws	EJBException, RemoteException, CreateException;

	/** CMP : Finder method for Enterprise Bean. */
	public InstClock findByPrimaryKey( InstClockPK key )
			throws	FinderException, RemoteException;

	/** CMP : Finder method for Enterprise Bean. */
	public InstClock findByData( InstClockBeanData dataHolder )
			throws	FinderException, RemoteException;
}
