/*
 * Lists all installers and reports integration failures as PSLIntegrationException.
 */
package com.norlelor.wms.ext.psl.service;

import com.norlelor.wms.ext.psl.exception.PSLIntegrationException;

import java.util.List;

import se.melritix.kss.ejb.service.customer.CompositeInstallerVO;

public interface InstallerService {

	List<CompositeInstallerVO> getAllInstallers() throws PSLIntegrationException;

}
