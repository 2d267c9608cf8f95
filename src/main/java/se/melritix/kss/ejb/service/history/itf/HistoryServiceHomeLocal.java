/*
 * Local home for HistoryServiceLocal: create() returns the local interface, and the constants hold
 * its environment and global lookup names.
 */
package se.melritix.kss.ejb.service.history.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface HistoryServiceHomeLocal extends EJBLocalHome {
    String COMP_NAME = "java:comp/env/ejb/HistoryServiceBeanLocal";

    String JNDI_NAME = "ejb/service/history/HistoryServiceLocal";

    HistoryServiceLocal create() throws CreateException;
}
