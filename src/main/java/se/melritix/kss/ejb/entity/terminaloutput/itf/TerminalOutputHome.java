/*
 * Remote home for TerminalOutput: create builds a new entity from a data object and
 * findByPrimaryKey locates an existing one by TerminalOutputPK. Both return remote references.
 */
package se.melritix.kss.ejb.entity.terminaloutput.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.terminaloutput.TerminalOutputBeanData;
import se.melritix.kss.ejb.entity.terminaloutput.TerminalOutputPK;

public interface TerminalOutputHome extends EJBHome {
	/**
	 * COMP_NAME is the lookup path in the caller's java:comp/env naming context. JNDI_NAME is the
	 * global binding name.
	 */
	public static final String COMP_NAME = "java:comp/env/ejb/TerminalOutputBean";
	public static final String JNDI_NAME = "ejb/entity/terminaloutput/TerminalOutput";
	
	public TerminalOutput create(TerminalOutputBeanData data) throws RemoteException, CreateException;
	
	public TerminalOutput findByPrimaryKey(TerminalOutputPK key) throws RemoteException, FinderException;
}
