/*
 * Remote home of the terminal input entity. Clients use it to create an entity from a
 * TerminalInputBeanData and to find entities by TerminalInputPK or by terminal id. Both finders
 * for a terminal id return a Collection, where findByPrimaryKey returns a single TerminalInput.
 */
package se.melritix.kss.ejb.entity.terminalinput.itf;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.terminalinput.TerminalInputBeanData;
import se.melritix.kss.ejb.entity.terminalinput.TerminalInputPK;

public interface TerminalInputHome extends EJBHome {

   /**
    * COMP_NAME is the name under the component's java:comp/env environment, and JNDI_NAME is the
    * global binding name.
    */
   static final String COMP_NAME = "java:comp/env/ejb/TerminalInputBean";
   static final String JNDI_NAME = "ejb/entity/terminalinput/TerminalInput";

   public TerminalInput create(TerminalInputBeanData pData) throws RemoteException, CreateException;

   public Collection findActiveByTerminalId(String tiTerminalIdIn) throws RemoteException, FinderException;

   public TerminalInput findByPrimaryKey(TerminalInputPK primaryKey) throws RemoteException, FinderException;

   public Collection findByTerminalId(String tiTerminalIdIn) throws RemoteException, FinderException;
}
