/*
 * Contract for keeping delivery sites in step with installation and customer data. Create, update,
 * reconnect and delete each take the installation and the composite customer, and all but create
 * also take the case being handled.
 */
package com.lannezo.wms.integration.services;

import com.lannezo.wms.casehandling.data.cases.BaseCaseData;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;

/**
 * DeliverySiteService
 * 
 */
public interface DeliverySiteService extends ServiceI {

	void updateDeliverySite(InstallationBeanData installationBeanData, CompositeCustomerVO compositeCustomerVO, BaseCaseData caseData) throws Exception;

	void reconnectDeliverySite(InstallationBeanData installationBeanData, CompositeCustomerVO compositeCustomerVO, BaseCaseData caseData) throws Exception;

	/**
	 * Unlike the other three operations, creation takes no case data.
	 */
	void createDeliverySite(InstallationBeanData installationBeanData, CompositeCustomerVO compositeCustomerVO) throws Exception;

    void deleteDeliverySite(InstallationBeanData installationBeanData, CompositeCustomerVO compositeCustomerVO,
            BaseCaseData caseData) throws Exception;

}
