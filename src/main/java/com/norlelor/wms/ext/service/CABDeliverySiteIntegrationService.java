/*
 * Declares one operation that writes an installation record and returns the resulting
 * InstallationBeanData, with failures reported as ApplicationException.
 */
package com.norlelor.wms.ext.service;

import com.lannezo.exception.ApplicationException;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;

public interface CABDeliverySiteIntegrationService {
    InstallationBeanData writeDeliverySite(InstallationBeanData servicePointData) throws ApplicationException;

}
