/*
 * Remote home for ElviraService. A client looks it up under one of the two name constants and
 * calls create() to get a stub.
 */
package se.melritix.kss.ejb.service.elvira.itf;

public interface ElviraServiceHome extends javax.ejb.EJBHome {

    static final String COMP_NAME = "java:comp/env/ejb/ElviraServiceBean";
    static final String JNDI_NAME = "ejb/service/elvira/ElviraService";

    public se.melritix.kss.ejb.service.elvira.itf.ElviraService create()
            throws javax.ejb.CreateException, java.rmi.RemoteException;
}
