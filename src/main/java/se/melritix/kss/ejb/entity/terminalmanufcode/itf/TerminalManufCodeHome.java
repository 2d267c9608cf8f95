/*
 * Remote home for the terminal manufacturer code entity. A client looks it up under one of the two
 * names below, then either creates a new entity from a filled data holder or finds an existing one
 * by its primary key.
 */
package se.melritix.kss.ejb.entity.terminalmanufcode.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.terminalmanufcode.TerminalManufCodeBeanData;
import se.melritix.kss.ejb.entity.terminalmanufcode.TerminalManufCodePK;

public interface TerminalManufCodeHome extends EJBHome
{
    /**
     * Name in the component's own environment under java:comp/env, as opposed to the global
     * JNDI_NAME below.
     */
    final static String COMP_NAME = "java:comp/env/ejb/TerminalManufCodeBean";
    final static String JNDI_NAME = "ejb/entity/terminalmanufcode/TerminalManufCode";

    public abstract TerminalManufCode create(TerminalManufCodeBeanData dataHolder)
    	throws RemoteException, CreateException, EJBException;
    	
    public abstract TerminalManufCode findByPrimaryKey(TerminalManufCodePK primKey) 
    	throws RemoteException, FinderException;
}
