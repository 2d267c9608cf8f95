/*
 * Local EJB contract for searching, storing or creating, and removing access service entries, each
 * passed as an AcsServiceBeanData.
 */
package com.norlelor.wms.core.service.acs;

import java.util.List;

import javax.ejb.Local;

import se.melritix.kss.ejb.entity.acsadmin.acsservice.AcsServiceBeanData;

@Local
public interface AcsServiceService {
	
	public List<AcsServiceBeanData> searchAcsService(AcsServiceBeanData serviceBean);
	
	public AcsServiceBeanData storeOrCreateService(AcsServiceBeanData serviceBean);
	
	public void removeAcsService(AcsServiceBeanData serviceBean);
}
