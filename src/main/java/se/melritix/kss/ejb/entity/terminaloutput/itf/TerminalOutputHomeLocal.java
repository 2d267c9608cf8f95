/*
 * Local home for the same entity. Its create and findByPrimaryKey match the remote home, but they
 * return TerminalOutputLocal and declare no RemoteException, so callers must share the container's
 * JVM.
 */
package se.melritix.kss.ejb.entity.terminaloutput.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.terminaloutput.TerminalOutputBeanData;
import se.melritix.kss.ejb.entity.terminaloutput.TerminalOutputPK;

public interface TerminalOutputHomeLocal extends EJBLocalHome {
	public static final String COMP_NAME = "java:comp/env/ejb/TerminalOutputBeanLocal";
	public static final String JNDI_NAME = "ejb/entity/terminaloutput/TerminalOutputLocal";
	
	public TerminalOutputLocal create(TerminalOutputBeanData data) throws CreateException;
	
	public TerminalOutputLocal findByPrimaryKey(TerminalOutputPK key) throws FinderException;
}
