package com.norlelor.wms.core.service.internal.dao.verification;

import com.lannezo.exception.DAOException;

import javax.ejb.Local;

import se.melritix.kss.ejb.entity.verification.VerificationBeanData;

/**
 * Local EJB view; callers receive null, not an exception, when nothing matches.
 */
@Local
public interface VerificationDAO {

	/**
	 * Returns latest Verification data (from INFO_VERIFICATION table)
	 * for specified Installation ID and Network ID.
	 */
	VerificationBeanData getLastVerificationForInstallation(
			String installationId,
			String locId) throws DAOException;
	
}
