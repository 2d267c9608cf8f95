/*
 * Local EJB contract with a single lookup of a ProductionKeyType by its Long id.
 */
package com.norlelor.wms.core.service.internal.additional;

import com.norlelor.wms.core.model.additional.nora.ProductionKeyType;

import javax.ejb.Local;

@Local
public interface ProductionKeyTypeService {

	public ProductionKeyType findById(Long id);

}
