/*
 * Declares the local home for in-process clients. Its create() returns VolumeReadingServicesLocal
 * and declares only CreateException, because local calls do not use RMI.
 */
package se.melritix.kss.ejb.service.installation.volume.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface VolumeReadingServicesHomeLocal extends EJBLocalHome {
    /**
     * Both names add a Local suffix to the remote home's names, so the two views are bound
     * separately.
     */
    public static final String COMP_NAME = "java:comp/env/ejb/VolumeReadingServiceBeanLocal";
    public static final String JNDI_NAME = "ejb/service/installation/volume/VolumeReadingServicesLocal";

    public VolumeReadingServicesLocal create() throws CreateException;
}
