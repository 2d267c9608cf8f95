/*
 * Local EJB contract for looking up installations from an InstallationBeanData query.
 */
package com.norlelor.wms.core.service;

import com.lannezo.exception.ApplicationException;

import java.util.Vector;

import javax.ejb.Local;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;

@Local
public interface InstallationServiceDH {
	/**
	 * Returns a raw Vector, so its elements come back untyped and callers must cast them.
	 */
	public Vector getInstallationByInstallationId(InstallationBeanData instaldata)throws ApplicationException;
	public InstallationBeanData getInstallation(InstallationBeanData instBean) throws ApplicationException;
}
