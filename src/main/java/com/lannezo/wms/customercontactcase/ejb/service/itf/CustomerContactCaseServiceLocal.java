/*
 * Declares the same ten business operations as the remote interface for callers in the same JVM,
 * obtained through the local home's create(). Each declares only ApplicationException, because no
 * remote transport can fail. The delegate does not use this interface; it works through the remote
 * one.
 */
package com.lannezo.wms.customercontactcase.ejb.service.itf;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.CustomerContactCase;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.cases.casedamageditem.CaseDamagedItemBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.external.valtech.valtechservice.ExtranetReparationVO;

public interface CustomerContactCaseServiceLocal extends EJBLocalObject {
	ExtranetReparationVO deleteDamageItem(
		CaseDamagedItemBeanData damagedData)
		throws ApplicationException;

	CustomerContactCase destroyCustomerContactCase(
		CustomerContactCase data,
		String destroyingUser)
		throws ApplicationException;

	InstallationBeanData findInstallation(String installationId, String network)
		throws ApplicationException;
	ExtranetReparationVO getDamageItem(String caseId)
		throws ApplicationException;

	Collection getMassRegisterInformation(String[] data, String caseTypeId)
		throws ApplicationException;

	/**
	 * Under local EJB semantics, arguments are passed by reference. Changes an implementation
	 * makes to objAddMe, caseDataAdd or reparationVO are therefore visible to the caller, unlike
	 * over the remote interface.
	 */
	CustomerContactCase saveCustomerContactCase(CustomerContactCase objAddMe)
		throws ApplicationException;

	ExtranetReparationVO saveDamageItem(
		ExtranetReparationVO reparationVO)
		throws ApplicationException;

	CustomerContactCase saveReOpenedCustomerContactCase(CustomerContactCase objAddMe)
		throws ApplicationException;

	CustomerContactCase searchCustomer(CustomerBeanData customerBean, CustomerContactCase caseDataAdd)
		throws ApplicationException;

	CustomerContactCase searchInstallation(String
	installationId, String network, String customerId, CustomerContactCase caseDataAdd)
		throws ApplicationException;
}
