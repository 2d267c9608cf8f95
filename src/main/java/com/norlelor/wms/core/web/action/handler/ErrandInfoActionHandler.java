/*
 * Defines one contract for producing an ErrandInfo from existing case data plus the servlet
 * request, response and submitted Struts form.
 */
package com.norlelor.wms.core.web.action.handler;

import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.lannezo.exception.ApplicationException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;

public interface ErrandInfoActionHandler {
    /**
     * Callers must handle both checked exceptions; the signature allows returning caseData itself
     * or a different ErrandInfo object.
     */
    public ErrandInfo populateErrandInfoData(ErrandInfo caseData, HttpServletRequest request, HttpServletResponse response, ActionForm form) throws ApplicationException, ServletException;
}
