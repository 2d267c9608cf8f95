package com.norlelor.wms.ext.psl.service.responsehandling.general;

import com.norlelor.wms.psl.model.ExtendedErrand;

/**
 * Processes the articles of an errand on a case.
 */
public interface ArticleSettingResponseHandlerInterface {
    /**
     * Process errand according case\work order logic
     *
     * @param errandObj work order info
     * @param caseId    work order id
     * @param userName  user name
     * @return process result case\work order id
     * @throws Exception if something went wrong
     */
    String processErrand(ExtendedErrand errandObj, String caseId, String userName) throws Exception;
}
