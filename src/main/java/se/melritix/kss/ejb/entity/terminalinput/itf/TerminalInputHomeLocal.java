/*
 * Local home of the terminal input entity. It has the same create and finder methods as
 * TerminalInputHome, but returns TerminalInputLocal and declares no RemoteException. Its two name
 * constants end in "Local", so they are distinct from the remote home's names.
 */
package se.melritix.kss.ejb.entity.terminalinput.itf;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.terminalinput.TerminalInputBeanData;
import se.melritix.kss.ejb.entity.terminalinput.TerminalInputPK;

public interface TerminalInputHomeLocal extends EJBLocalHome {

   static final String COMP_NAME = "java:comp/env/ejb/TerminalInputBeanLocal";
   static final String JNDI_NAME = "ejb/entity/terminalinput/TerminalInputLocal";

   public TerminalInputLocal create(TerminalInputBeanData pData) throws CreateException;

   /**
    * Takes the same terminal id argument as findByTerminalId, and returns a Collection of
    * entities.
    */
   public Collection findActiveByTerminalId(String tiTerminalIdIn) throws FinderException;

   public TerminalInputLocal findByPrimaryKey(TerminalInputPK primaryKey) throws FinderException;

   public Collection findByTerminalId(String tiTerminalIdIn) throws FinderException;
}
