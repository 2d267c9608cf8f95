/*
 * Local EJB home for CompanyServiceLocal; its two constants give the global and
 * component-environment lookup names, and create() returns a local view.
 */
package se.melritix.kss.ejb.service.company.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface CompanyServiceHomeLocal extends EJBLocalHome {

    public static final String JNDI_NAME = "ejb/service/company/CompanyServiceLocal";
    public static final String COMP_NAME = "java:comp/env/ejb/CompanyServiceBeanLocal";

    public CompanyServiceLocal create() throws CreateException;

}
