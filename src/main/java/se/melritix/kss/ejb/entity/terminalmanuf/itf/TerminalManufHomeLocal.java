package se.melritix.kss.ejb.entity.terminalmanuf.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.terminalmanuf.TerminalManufBeanData;
import se.melritix.kss.ejb.entity.terminalmanuf.TerminalManufPK;

/**
 * Local home, usable only inside the same JVM. It throws no RemoteException and passes arguments
 * by reference.
 */
public interface TerminalManufHomeLocal
     extends EJBLocalHome
 {
	 // constants for retrieving the home
	public static final String JNDI_NAME = "ejb/entity/terminalmanuf/TerminalManufLocal";
	/**
	 * This lookup needs a local reference declared for the calling component.
	 */
	public static final String  COMP_NAME = "java:comp/env/ejb/TerminalManufBeanLocal";

	// create method
	//
	public TerminalManufLocal create(TerminalManufBeanData data) throws EJBException, CreateException;

	// findByPrimaryKey method
	//
	// Returns the local interface of the entity bean
	//
	public TerminalManufLocal findByPrimaryKey(TerminalManufPK objKey) 
		throws FinderException;

 }
