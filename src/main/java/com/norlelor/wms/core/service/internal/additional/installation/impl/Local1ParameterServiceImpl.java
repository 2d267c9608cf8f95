/*
 * Resolves a name for a work order type, preferring the name on its WorkOrderLocal1 record and
 * falling back to a Local1Parameter matched by fuse and distance. If neither lookup finds a
 * non-blank name, the result is null.
 */
package com.norlelor.wms.core.service.internal.additional.installation.impl;

import com.norlelor.wms.core.model.installation.Local1Parameter;
import com.norlelor.wms.core.model.installation.WorkOrderLocal1;
import com.norlelor.wms.core.service.internal.additional.installation.Local1ParameterService;
import com.norlelor.wms.core.service.internal.dao.additional.installation.Local1ParameterDAO;
import com.norlelor.wms.core.service.internal.dao.additional.installation.WorkOrderLocal1DAO;
import com.norlelor.wms.core.util.StringUtil;

import javax.ejb.EJB;
import javax.ejb.Stateless;

@Stateless(name = "ejb3/Local1ParameterService")
public class Local1ParameterServiceImpl implements Local1ParameterService {
    @EJB
    private Local1ParameterDAO dao;
    @EJB
    private WorkOrderLocal1DAO workOrderLocal1DAO;

    public String getLocal1Parameter(Integer fuse, Integer distance, Integer woTypeId) {
        WorkOrderLocal1 search = new WorkOrderLocal1();
        // woTypeId fills the work order id field in both the first search and the fallback filter.
        search.setWorkOrderId(woTypeId);
        WorkOrderLocal1 foundWOLocal1 = workOrderLocal1DAO.find(search);

        if(foundWOLocal1 != null && !StringUtil.isBlank(foundWOLocal1.getName())) {
            return foundWOLocal1.getName();
        } else {
            // Worked example: fuse 25, distance 40 and woTypeId 3 give a filter with work order id
            // 3, minimum and maximum fuse both 25 and maximum distance 40.
            Local1Parameter filter = new Local1Parameter();
            filter.setWorkOrderId(woTypeId);
            filter.setMaxDistance(distance);
            filter.setMinFuse(fuse);
            filter.setMaxFuse(fuse);
    
            Local1Parameter found = dao.find(filter);
            if (found != null && !StringUtil.isBlank(found.getName())) {
                    return found.getName();
            }
        }
        return null;
    }
}
