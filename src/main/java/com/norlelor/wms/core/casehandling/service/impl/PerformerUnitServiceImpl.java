/*
 * Stateless session bean that answers performer-unit lookups for list boxes. It passes the case
 * type id and the district id straight to the injected PerformerUnitDAO and returns that DAO's
 * collection unchanged.
 */
package com.norlelor.wms.core.casehandling.service.impl;

import com.norlelor.wms.core.casehandling.service.PerformerUnitService;
import com.norlelor.wms.core.casehandling.service.internal.dao.peformerunit.PerformerUnitDAO;
import com.lannezo.util.ListBoxBeanData;

import java.util.Collection;

import javax.ejb.EJB;
import javax.ejb.Stateless;

@Stateless(name="ejb3/PerformerUnitService")
public class PerformerUnitServiceImpl implements PerformerUnitService {
/**
 * The EJB container injects this DAO, and it is the bean's only state.
 */
@EJB
    private PerformerUnitDAO performerUnitDAO;
    
    public Collection<ListBoxBeanData> findPerformerUnit(String caseTypeId, String districtId) {
        return performerUnitDAO.findPerformerUnit(caseTypeId, districtId);
    }

    
    
}
