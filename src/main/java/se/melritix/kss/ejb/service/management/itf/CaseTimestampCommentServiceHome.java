/*
 * Remote home: create() returns a CaseTimestampCommentService, reached through the component or
 * global JNDI names below.
 */
package se.melritix.kss.ejb.service.management.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface CaseTimestampCommentServiceHome extends EJBHome {
    public static final String COMP_NAME = "java:comp/env/ejb/CaseTimestampCommentServiceBean";
    public static final String JNDI_NAME = "ejb/service/management/CaseTimestampCommentService";

    CaseTimestampCommentService create() throws CreateException, java.rmi.RemoteException;
}
