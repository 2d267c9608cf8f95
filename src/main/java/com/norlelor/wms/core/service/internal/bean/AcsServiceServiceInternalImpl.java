/*
 * Searches, upserts and removes access-control service definitions through a single DAO.
 */
package com.norlelor.wms.core.service.internal.bean;

import com.norlelor.wms.core.service.acs.AcsServiceService;
import com.norlelor.wms.core.service.internal.dao.acs.AcsServiceServiceDAO;

import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

import se.melritix.kss.ejb.entity.acsadmin.acsservice.AcsServiceBeanData;

@Stateless ( name = "ejb3/AcsServiceService" )
@TransactionAttribute( TransactionAttributeType.SUPPORTS )
public class AcsServiceServiceInternalImpl 
	implements AcsServiceService {

	@EJB
	private AcsServiceServiceDAO acsServiceServiceDAO;

	public List<AcsServiceBeanData> searchAcsService(AcsServiceBeanData filter) {
		return acsServiceServiceDAO.searchAcsService(filter);
	}

	public AcsServiceBeanData storeOrCreateService(AcsServiceBeanData serviceData) {
		// A non-zero result from findAcsServiceByPK means the row exists, so it is updated. Zero
		// means create. The same object passed in is returned.
		int serviceExists = acsServiceServiceDAO.findAcsServiceByPK(serviceData.getServiceId());
		if (serviceExists!=0) {
			acsServiceServiceDAO.updateService(serviceData);
		}
		else {
			acsServiceServiceDAO.createService(serviceData);
		}
		return serviceData;
	}

	public void removeAcsService(AcsServiceBeanData serviceData) {
		acsServiceServiceDAO.removeAcsService(serviceData);
	}
}
