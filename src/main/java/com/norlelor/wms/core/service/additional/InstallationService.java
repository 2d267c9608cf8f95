/*
 * Local EJB contract that generates a new installation id and checks whether a given id already
 * exists.
 */
package com.norlelor.wms.core.service.additional;

import com.lannezo.exception.ApplicationException;

import javax.ejb.Local;

@Local
public interface InstallationService {

    public String generateInstallationId() throws ApplicationException;

    public boolean checkIfInstallationExists(String installationId);
}
