package com.norlelor.wms.core.service.integration;

import com.norlelor.utility.model.SupplierData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;

import java.util.List;

import javax.ejb.Local;

import se.melritix.kss.ejb.data.InstActorChangeComposite;

/**
 * Local EJB view for supplier updates driven by a case. updateSupplier returns the resulting
 * supplier data, while the other methods act on the case data and return nothing.
 */
@Local
public interface SupplierServiceInterface
{
	/**
	 * Updates suppliers from data
	 * @param BaseCaseData errandData
	 * @return List<SupplierData> 
	 * @throws ApplicationException
	 */
	public List<SupplierData> updateSupplier(BaseCaseData errandData) throws ApplicationException;

	/**
	 * Will regret all Z04 or Z06 update requests
	 * @param data
	 * @throws ApplicationException
	 */
	public void regretUpdateSupplier(BaseCaseData data) throws ApplicationException;

	/**
	 * Will send a Create Z12 recursively for the specified supplier and all suppliers that has had this supplier as a contact company in Invoice Relations, duplicated move out date are skipped
	 * @param data
	 * @param supplierId
	 * @throws ApplicationException
	 */
	public void sendCreateZ12( BaseCaseData data, String supplierId ) throws ApplicationException;

	/**
	 * Updates or creates Installation Actor Relations
	 * @param data
	 * @param supplierChanges
	 * @param createZ17
	 * @throws ApplicationException
	 */
	public void performSupplierChanges( BaseCaseData data, List<InstActorChangeComposite> supplierChanges, boolean createZ17 ) throws ApplicationException;
}
