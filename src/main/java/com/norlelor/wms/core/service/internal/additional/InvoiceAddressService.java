/*
 * Local EJB contract for invoice addresses: find by id, create, update, and createOrUpdate under a
 * contact relation.
 */
package com.norlelor.wms.core.service.internal.additional;

import com.norlelor.wms.core.model.additional.InvoiceAddress;
import com.lannezo.exception.ApplicationException;

import javax.ejb.Local;

@Local
public interface InvoiceAddressService {
	public InvoiceAddress find( Long id );

	public InvoiceAddress create( InvoiceAddress invAdr );

	public InvoiceAddress update( InvoiceAddress invAdr );

	/**
	 * Only this method declares ApplicationException, and it returns an Integer rather than the
	 * address.
	 */
	public Integer createOrUpdate( String contactRelationId, InvoiceAddress invAdr ) throws ApplicationException;

}
