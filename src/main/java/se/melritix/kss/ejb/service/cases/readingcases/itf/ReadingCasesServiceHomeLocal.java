/*
 * Acts as the local home counterpart, with the same pair of lookup names, and its create() returns
 * ReadingCasesServiceLocal without declaring RemoteException.
 */
package se.melritix.kss.ejb.service.cases.readingcases.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface ReadingCasesServiceHomeLocal
extends EJBLocalHome {
    public static final String JNDI_NAME = "ejb/service/cases/readingcases/ReadingCasesServiceLocal";
    public static final String COMP_NAME = "java:comp/env/ejb/ReadingCasesServiceBeanLocal";

    public ReadingCasesServiceLocal create() throws CreateException;
}
