/*
 * Local EJB home for ConCaseServiceLocal, where create() returns a local reference; lookup names
 * mirror the remote home's.
 */
package se.melritix.kss.ejb.service.cases.concase.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface ConCaseServiceHomeLocal extends EJBLocalHome {
    String COMP_NAME = "java:comp/env/ejb/ConCaseServiceBeanLocal";
    String JNDI_NAME = "ejb/service/cases/concase/ConCaseServiceLocal";	

	ConCaseServiceLocal create() throws CreateException;
}
