/*
 * Remote home for clock entities: it finds one by ClockPK or creates one from a filled
 * ClockBeanData, and returns the remote Clock interface.
 */
package se.melritix.kss.ejb.entity.clock.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.clock.ClockBeanData;
import se.melritix.kss.ejb.entity.clock.ClockPK;

public interface ClockHome extends EJBHome
{
	public Clock findByPrimaryKey(ClockPK pk) throws RemoteException, FinderException;

	public Clock create(ClockBeanData dataHolder) throws EJBException, RemoteException, CreateException;
	/**
	 * COMP_NAME resolves only inside a component's java:comp/env environment, while JNDI_NAME is
	 * the global name.
	 */
	public static final String COMP_NAME="java:comp/env/ejb/ClockBean";
	public static final String JNDI_NAME="ejb/entity/clock/Clock";
}
