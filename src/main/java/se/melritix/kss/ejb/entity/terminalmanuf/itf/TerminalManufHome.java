package se.melritix.kss.ejb.entity.terminalmanuf.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.terminalmanuf.TerminalManufBeanData;
import se.melritix.kss.ejb.entity.terminalmanuf.TerminalManufPK;

//
// I-home interface of the TerminalManuf Entity Bean.
// This is used for access from Java clients across the net
//

public interface TerminalManufHome extends EJBHome 
{
	// constants for retrieving the home
	public static final String JNDI_NAME = "ejb/entity/terminalmanuf/TerminalManuf" ;
	/**
	 * JNDI_NAME is the global name. COMP_NAME is only resolved through the caller's java:comp/env,
	 * so that component needs a matching ejb-ref in its deployment descriptor.
	 */
	public static final String  COMP_NAME = "java:comp/env/ejb/TerminalManufBean";
  
	// ===========================================================================
	// create method
	//
	public TerminalManuf create(TerminalManufBeanData data) throws EJBException, RemoteException, CreateException;
  
	// ===========================================================================
	// findByPrimaryKey method
	//
	// Returns the remote interface of the entity bean
	//
	public TerminalManuf findByPrimaryKey(TerminalManufPK objKey) 
		throws RemoteException, FinderException;
}
