/*
 * Local counterpart of the remote home, with the same create and find-by-key operations. It
 * returns local references and declares no RemoteException, so only callers in the same container
 * can use it.
 */
package se.melritix.kss.ejb.entity.terminalmanufcode.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.terminalmanufcode.TerminalManufCodeBeanData;
import se.melritix.kss.ejb.entity.terminalmanufcode.TerminalManufCodePK;

public interface TerminalManufCodeHomeLocal extends EJBLocalHome
{
    /**
     * These names differ from the remote home's only by the Local suffix, so both homes can be
     * bound at the same time.
     */
    final static String COMP_NAME = "java:comp/env/ejb/TerminalManufCodeBeanLocal";
    final static String JNDI_NAME = "ejb/entity/terminalmanufcode/TerminalManufCodeLocal";

    public abstract TerminalManufCodeLocal create(TerminalManufCodeBeanData dataHolder)
    	throws CreateException, EJBException;
    	
    public abstract TerminalManufCodeLocal findByPrimaryKey(TerminalManufCodePK primKey) 
    	throws FinderException;
}
