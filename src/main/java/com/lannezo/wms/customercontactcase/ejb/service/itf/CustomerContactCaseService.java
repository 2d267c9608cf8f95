/*
 * Declares the remote business interface that the delegate's stub field is typed as. It lists the
 * same ten operations as the local interface, and each also declares RemoteException for transport
 * failures. Every parameter and return type travels over a remote call, so under RMI each must be
 * serializable. The delegate turns each RemoteException into either a ClientException or a parsed
 * ApplicationException.
 */
package com.lannezo.wms.customercontactcase.ejb.service.itf;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.CustomerContactCase;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.cases.casedamageditem.CaseDamagedItemBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.external.valtech.valtechservice.ExtranetReparationVO;

public interface CustomerContactCaseService extends EJBObject {
	ExtranetReparationVO deleteDamageItem(
		CaseDamagedItemBeanData damagedData)
		throws ApplicationException, RemoteException;

	CustomerContactCase destroyCustomerContactCase(
		CustomerContactCase data,
		String destroyingUser)
		throws ApplicationException, RemoteException;

	InstallationBeanData findInstallation(String installationId, String network)
		throws ApplicationException, 
		RemoteException;
		
	/**
	 * Hämtar skadeståndsanspråk för givet ärende
	 */
	
	ExtranetReparationVO getDamageItem(String caseId)
		throws ApplicationException, RemoteException;

	/**
	 * The raw Collection fixes no element type, so callers must cast each element they read.
	 */
	Collection getMassRegisterInformation(String[] data, String caseTypeId)
		throws ApplicationException, RemoteException;

	CustomerContactCase saveCustomerContactCase(CustomerContactCase objAddMe)
		throws ApplicationException, RemoteException;

	ExtranetReparationVO saveDamageItem(
		ExtranetReparationVO reparationVO)
		throws ApplicationException, RemoteException;

	CustomerContactCase saveReOpenedCustomerContactCase(CustomerContactCase objAddMe)
		throws ApplicationException, RemoteException;

	CustomerContactCase searchCustomer(CustomerBeanData customerBean, CustomerContactCase caseDataAdd)
		throws ApplicationException, RemoteException;

	/**
	 * caseDataAdd is the case the search result is added to, and the method returns a
	 * CustomerContactCase rather than installation data.
	 */
	CustomerContactCase searchInstallation(String
	installationId, String network, String customerId, CustomerContactCase caseDataAdd)
		throws ApplicationException, RemoteException;
}
