/*
 * Stateless bean that loads a production key type by id, handing the call straight to its DAO.
 */
package com.norlelor.wms.core.service.internal.additional.nora;

import com.norlelor.wms.core.model.additional.nora.ProductionKeyType;
import com.norlelor.wms.core.service.internal.additional.ProductionKeyTypeService;
import com.norlelor.wms.core.service.internal.dao.additional.ProductionKeyTypeDAO;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

/**
 * With SUPPORTS on the class, each method joins the caller's transaction if there is one and
 * otherwise runs without a transaction.
 */
@Stateless(name = "ejb3/ProductionKeyTypeService")
@TransactionAttribute(TransactionAttributeType.SUPPORTS)
public class ProductionKeyTypeServiceImpl implements ProductionKeyTypeService {

    @EJB
    private ProductionKeyTypeDAO productionKeyTypeDAO;

    public ProductionKeyType findById(Long id) {
        return productionKeyTypeDAO.findById(id);
    }

}
