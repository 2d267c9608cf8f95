/*
 * Local counterpart of PowerInterruptionServiceHome: create() returns a
 * PowerInterruptionServiceLocal and, being local, declares no RemoteException.
 */
package se.melritix.kss.ejb.service.powerinterruption.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 *
 * Local Home Interface for the PowerInterruptionBean.  
 *
 */
public interface PowerInterruptionServiceHomeLocal extends EJBLocalHome {
    /**
     * These names differ from the remote home's, so both homes can be bound side by side.
     */
    public static final String JNDI_NAME="ejb/service/powerinterruption/PowerInterruptionServiceLocal" ;
    public static final String COMP_NAME="java:comp/env/ejb/PowerInterruptionBeanLocal";
	PowerInterruptionServiceLocal create() throws CreateException;
}
