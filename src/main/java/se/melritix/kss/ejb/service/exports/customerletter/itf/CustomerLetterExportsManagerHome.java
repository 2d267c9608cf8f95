/*
 * Remote home interface for CustomerLetterExportsManager: a client looks it up under JNDI_NAME, or
 * under COMP_NAME in its own java:comp/env namespace, and calls create() to obtain the remote
 * business object.
 */
package se.melritix.kss.ejb.service.exports.customerletter.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
     * Home interface
     */
    public interface CustomerLetterExportsManagerHome extends EJBHome {
        public final static String COMP_NAME = "java:comp/env/ejb/CustomerLetterExportsManagerBean";
        public final static String JNDI_NAME = "ejb/service/exports/customerletter/CustomerLetterExportsManager";
        public CustomerLetterExportsManager create()
            throws CreateException, RemoteException;
    }
