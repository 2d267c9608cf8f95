/*
 * Declares the remote home used to obtain VolumeReadingServices instances: create() returns a new
 * remote reference. The two constants give the names under which a client looks the home up.
 */
package se.melritix.kss.ejb.service.installation.volume.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home interface for VolumeReadingServices.
 */
public interface VolumeReadingServicesHome extends EJBHome {
    /**
     * COMP_NAME resolves through the calling component's java:comp/env references. JNDI_NAME is
     * the global name.
     */
    public static final String COMP_NAME = "java:comp/env/ejb/VolumeReadingServiceBean";
    public static final String JNDI_NAME = "ejb/service/installation/volume/VolumeReadingServices";

    public VolumeReadingServices create() throws CreateException, RemoteException;
}
