/*
 * Local home: create() returns a CaseTimestampCommentServiceLocal, reached through the local
 * component and global JNDI names below.
 */
package se.melritix.kss.ejb.service.management.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface CaseTimestampCommentServiceHomeLocal extends EJBLocalHome {
    public static final String COMP_NAME = "java:comp/env/ejb/CaseTimestampCommentServiceBeanLocal";
    public static final String JNDI_NAME = "ejb/service/management/CaseTimestampCommentServiceLocal";

    CaseTimestampCommentServiceLocal create() throws CreateException;
}
