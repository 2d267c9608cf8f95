/*
 * Local EJB interface that reports whether an installation with a given id exists.
 */
package com.norlelor.wms.core.service.dao.external;

import javax.ejb.Local;

@Local
public interface ExternalDeliverySiteDAO {
	public boolean checkIfInstallationExists(String id);
}
