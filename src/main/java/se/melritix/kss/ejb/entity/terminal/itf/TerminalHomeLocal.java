/*
 * Local-call home for the terminal entity, mirroring the remote home but returning TerminalLocal
 * and declaring no RemoteException.
 */
package se.melritix.kss.ejb.entity.terminal.itf;

import se.melritix.kss.ejb.entity.terminal.TerminalBeanData;
import se.melritix.kss.ejb.entity.terminal.TerminalPK;

/**
 * Local home interface for Enterprise Bean: Terminal
 */
public interface TerminalHomeLocal extends javax.ejb.EJBLocalHome {

	/**
	 * These names differ from the remote home's, so both views can be bound side by side.
	 */
	public static final String JNDI_NAME="ejb/entity/terminal/TerminalLocal";
	public static final String COMP_NAME="java:comp/env/ejb/TerminalBeanLocal";

	public TerminalLocal create(TerminalBeanData dataHolder)
		 throws javax.ejb.EJBException, javax.ejb.CreateException;

	public TerminalLocal findByPrimaryKey(TerminalPK aPK)
		 throws javax.ejb.FinderException;
}
