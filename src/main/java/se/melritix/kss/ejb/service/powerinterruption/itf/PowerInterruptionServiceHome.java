/*
 * Remote home for the power interruption bean: create() returns a PowerInterruptionService stub
 * and may fail with CreateException or RemoteException.
 */
package se.melritix.kss.ejb.service.powerinterruption.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 *
 * Home Interface for the PowerInterruptionBean.  
 *
 */
public interface PowerInterruptionServiceHome extends EJBHome {
    /**
     * Global JNDI name; COMP_NAME is the component-environment reference to the same bean.
     */
    public static final String JNDI_NAME="ejb/service/powerinterruption/PowerInterruptionService" ;
    public static final String COMP_NAME="java:comp/env/ejb/PowerInterruptionBean";
	PowerInterruptionService create() throws CreateException, RemoteException;
}
