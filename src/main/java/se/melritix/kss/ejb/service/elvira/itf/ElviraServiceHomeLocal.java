/*
 * Local home for ElviraServiceLocal. In-container callers look it up by a constant name, and its
 * create() declares no RemoteException.
 */
package se.melritix.kss.ejb.service.elvira.itf;

public interface ElviraServiceHomeLocal extends javax.ejb.EJBLocalHome {

    static final String COMP_NAME = "java:comp/env/ejb/ElviraServiceBeanLocal";
    static final String JNDI_NAME = "ejb/service/elvira/ElviraServiceLocal";

    public se.melritix.kss.ejb.service.elvira.itf.ElviraServiceLocal create()
            throws javax.ejb.CreateException;
}
