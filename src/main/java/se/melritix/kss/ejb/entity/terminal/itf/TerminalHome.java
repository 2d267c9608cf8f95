/*
 * Remote home for the terminal entity: creates one from a TerminalBeanData or finds one by
 * TerminalPK, and returns the remote Terminal view.
 */
package se.melritix.kss.ejb.entity.terminal.itf;

import se.melritix.kss.ejb.entity.terminal.TerminalBeanData;
import se.melritix.kss.ejb.entity.terminal.TerminalPK;

/**
 * Home interface for Enterprise Bean: Terminal
 */
public interface TerminalHome extends javax.ejb.EJBHome {

	/**
	 * JNDI_NAME is the global lookup name; COMP_NAME is the java:comp/env reference name.
	 */
	public static final String JNDI_NAME="ejb/entity/terminal/Terminal";
	public static final String COMP_NAME="java:comp/env/ejb/TerminalBean";
	

	public Terminal create(TerminalBeanData dataHolder)
		 throws javax.ejb.EJBException, java.rmi.RemoteException, javax.ejb.CreateException;

	public Terminal findByPrimaryKey(TerminalPK aPK)
		 throws java.rmi.RemoteException, javax.ejb.FinderException;
}
