/*
 * Declares a local EJB lookup of a production key type by its Long id.
 */
package com.norlelor.wms.core.service.internal.dao.additional;

import com.norlelor.wms.core.model.additional.nora.ProductionKeyType;

import javax.ejb.Local;

/**
 * ProductionKeyTypeDAO
 */
@Local
public interface ProductionKeyTypeDAO {
	ProductionKeyType findById(Long id);
}
