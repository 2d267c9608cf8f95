/*
 * Contract for supplier changes on a case. changeSupplier takes the outgoing and the incoming
 * supplier, while ending, connecting and updating each act on a single supplier.
 */
package com.lannezo.wms.integration.services;

import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.integration.mdms.data.SupplierInfoComposite;

/**
 * SupplierService
 *
 */
public interface SupplierService {

	void changeSupplier(SupplierInfoComposite oldSupplier, SupplierInfoComposite newSupplier, BaseCaseData caseData) throws Exception;

	void endSupplier(SupplierInfoComposite supplier, BaseCaseData caseData) throws Exception;

	void connectSupplier(SupplierInfoComposite supplier, BaseCaseData caseData) throws Exception;

	void updateSupplier(SupplierInfoComposite supplier, BaseCaseData caseData) throws Exception;
}
