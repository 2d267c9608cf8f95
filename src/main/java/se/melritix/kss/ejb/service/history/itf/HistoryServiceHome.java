/*
 * Remote home for HistoryService: create() returns the remote interface, and the two constants
 * hold its environment and global lookup names.
 */
package se.melritix.kss.ejb.service.history.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface HistoryServiceHome extends EJBHome {
    String COMP_NAME = "java:comp/env/ejb/HistoryServiceBean";

    String JNDI_NAME = "ejb/service/history/HistoryService";

    HistoryService create() throws CreateException, RemoteException;
}
