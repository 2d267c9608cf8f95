/*
 * Looks up the invoice address stored for the errand and attaches it, converted to an address, to
 * the errand's original delivery point.
 */
package com.norlelor.wms.ext.psl.service.core.loader.impl;

import com.norlelor.utility.model.electricity.ElectricityServiceDeliveryPoint;
import com.norlelor.wms.core.model.additional.InvoiceAddress;
import com.norlelor.wms.core.model.casehandling.function.FunctionDataComposite;
import com.norlelor.wms.core.service.internal.additional.InvoiceAddressService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.ext.psl.service.core.converter.InvoiceAddressToAddressConverter;
import com.norlelor.wms.ext.psl.service.core.loader.BaseLoader;
import com.norlelor.wms.psl.model.ExtendedErrand;

public class InvoiceAddressLoader extends BaseLoader<InvoiceAddress> {

	private final InvoiceAddressToAddressConverter invoiceAddressConverter = new InvoiceAddressToAddressConverter();

	@Override
	protected InvoiceAddress loadAdditionalData(final FunctionDataComposite integrationComposite, final ExtendedErrand errand) {

		// The lookup is keyed by the errand id, so the id must already be set on the errand, as
		// the general loader does.
		return ServiceLocator.getLocalService(InvoiceAddressService.class).find(errand.getId());
	}

	@Override
	protected void convertLoadedData(final InvoiceAddress invoiceAddress, final ExtendedErrand errand) {
		
		// The errand must already hold its original delivery point, since the result is set on it
		// directly.
		errand.getOriginalData(ElectricityServiceDeliveryPoint.class)
					.setInvoiceAddress(invoiceAddressConverter.convert(invoiceAddress));
	}
}
