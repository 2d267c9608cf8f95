/*
 * Looks up the work-order configuration for a case type and work-order type pair through the DAO.
 * The first method returns the configured timestamp id, or null when no configuration exists. The
 * second returns the case's latest timestamp for that id and throws when the configuration or id
 * is missing.
 */
package com.norlelor.wms.ext.psl.service.impl;

import com.norlelor.wms.ext.psl.model.article.ArticleWOConfigKey;
import com.norlelor.wms.ext.psl.service.WorkOrderTimestampService;
import com.norlelor.wms.ext.psl.service.dao.WorkOrderTimestampDAO;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;

import javax.ejb.EJB;
import javax.ejb.Stateless;

@Stateless(
        name = "ejb3/WorkOrderTimestampService"
)
public class WorkOrderTimestampServiceImpl implements WorkOrderTimestampService {

    @EJB
    private WorkOrderTimestampDAO workOrderTimestampDAO;


    @Override
    public Integer getWorkOrderCreatingTimestamp(String caseTypeId, String woTypeId) {
        // Both ids arrive as strings and are parsed as decimal integers, so "12" and "3" give a
        // key for case type 12 and work order type 3. A non-numeric or null string throws
        // NumberFormatException before any lookup.
        ArticleWOConfigKey filter = new ArticleWOConfigKey(Integer.valueOf(Integer.parseInt(caseTypeId)), Integer.valueOf(Integer.parseInt(woTypeId)), null);
        final ArticleWOConfigKey woConfigKey = workOrderTimestampDAO.find(filter);
        if (woConfigKey == null) {
            // A missing configuration yields null here, whereas the overload below throws.
            return null;
        }
        return woConfigKey.getTimestampId();
    }

    @Override
    public TimestampData getWorkOrderCreatingTimestamp(BaseCaseData caseData, String woTypeId) throws Exception {
        ArticleWOConfigKey filter = new ArticleWOConfigKey(Integer.valueOf(Integer.parseInt(caseData.getCaseTypeId())), Integer.valueOf(Integer.parseInt(woTypeId)), null);
        final ArticleWOConfigKey woConfigKey = workOrderTimestampDAO.find(filter);
        // This fails both when no configuration matches and when a match has no timestamp id. The
        // message names the parsed ids.
        if (woConfigKey != null && woConfigKey.getTimestampId() != null) {
            return caseData.getLatestTimestamp(woConfigKey.getTimestampId().toString());
        } else {
            throw new Exception("Error - no config found for creation of the WO type "+filter.getWorkOrderTypeId() + " on case of type " + filter.getCaseTypeId());
        }
    }
}
