/*
 * Local home interface for callers in the same JVM: it is found under JNDI_NAME or COMP_NAME, and
 * create() returns a CustomerLetterExportsManagerLocal.
 */
package se.melritix.kss.ejb.service.exports.customerletter.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
     * Local home interface
     */
    public interface CustomerLetterExportsManagerHomeLocal extends EJBLocalHome {
        public final static String COMP_NAME = "java:comp/env/ejb/CustomerLetterExportsManagerBeanLocal";
        public final static String JNDI_NAME = "ejb/service/exports/customerletter/CustomerLetterExportsManagerLocal";
        public CustomerLetterExportsManagerLocal create() throws CreateException;
    }
