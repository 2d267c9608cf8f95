/*
 * Remote home interface that clients look up by name and call create() on to get an
 * ExportPomaxService.
 */
package se.melritix.kss.ejb.service.batchprocess.jobs.pomax.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface ExportPomaxServiceHome extends EJBHome {
    /**
     * Environment-relative reference name; JNDI_NAME is the global one.
     */
    String COMP_NAME = "java:comp/env/ejb/ExportPomaxServiceBean";
    String JNDI_NAME = "ejb/service/batchprocess/jobs/pomax/ExportPomaxService";

    ExportPomaxService create() throws CreateException, RemoteException;
}
