/*
 * Declares local EJB access to invoice addresses: lookup by id, create, update, and a
 * create-or-update applied with a list of ids that returns an Integer.
 */
package com.norlelor.wms.core.service.internal.dao.additional;

import com.norlelor.wms.core.model.additional.InvoiceAddress;

import java.util.List;

import javax.ejb.Local;

/**
 * InvoiceAddressDAO
 */

@Local
public interface InvoiceAddressDAO {

    InvoiceAddress find(Long id);

    InvoiceAddress create(InvoiceAddress item);

    InvoiceAddress update(InvoiceAddress item);
    
    Integer createOrUpdate(List<Long> metreringspunktIDs, InvoiceAddress item);
    
}
