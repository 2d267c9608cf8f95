/*
 * Local counterpart of ClockHome for callers in the same container, with the same finder and
 * create methods, returning ClockLocal and declaring no RemoteException.
 */
package se.melritix.kss.ejb.entity.clock.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.clock.ClockBeanData;
import se.melritix.kss.ejb.entity.clock.ClockPK;

public interface ClockHomeLocal extends EJBLocalHome
{
	public ClockLocal findByPrimaryKey(ClockPK pk) throws FinderException;

	public ClockLocal create(ClockBeanData dataHolder) throws EJBException, CreateException;
	/**
	 * These local-view names are distinct from the remote home's COMP_NAME and JNDI_NAME.
	 */
	public static final String COMP_NAME="java:comp/env/ejb/ClockBeanLocal";
	public static final String JNDI_NAME="ejb/entity/clock/ClockLocal";
}
