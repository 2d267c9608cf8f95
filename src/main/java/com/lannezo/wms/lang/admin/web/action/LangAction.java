/*
 * Handles the Struts requests of the language admin pages: searching keys, searching texts,
 * creating a text, and opening a page with an empty form. Each handler fills a fresh search-data
 * object from request parameters through XdinRequestUtils and calls LangAdmin. It then hands the
 * results to the view as request attributes: languageDataList plus keySearchData or
 * textSearchData. On an exception, the handler stores it under javax.servlet.jsp.jspException and
 * goes to the globalErrorPage forward. The two text handlers pick between a customer search and a
 * plain text search by the same rule.
 */
package com.lannezo.wms.lang.admin.web.action;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.lang.LangAdmin;
import com.lannezo.lang.data.admin.CustomerSearchData;
import com.lannezo.lang.data.admin.KeySearchData;
import com.lannezo.lang.data.admin.TextSearchData;
import com.lannezo.servlet.actions.FocusBaseAction;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XdinRequestUtils;

import java.io.IOException;
import java.util.Collection;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import se.melritix.kss.logging.BaseLogHandler;

public class LangAction extends FocusBaseAction {

    /**
     * This default entry point does the same as resetForm.
     */
    public ActionForward dispatch(ActionMapping mapping,
                                  ActionForm form,
                                  HttpServletRequest request,
                                  HttpServletResponse response) throws IOException, ServletException {
        return resetForm(mapping, form, request, response);
    }

    public ActionForward searchKey(ActionMapping mapping,
                                   ActionForm form,
                                   HttpServletRequest request,
                                   HttpServletResponse response) throws IOException, ServletException {

        Collection languageDataList = null;

        try {
            KeySearchData keySearchData = new KeySearchData();
            XdinRequestUtils.populate(keySearchData, request);
            languageDataList = LangAdmin.search(keySearchData);
            // Both the results and the filled search data go on the request, so the key admin page
            // can show the hits and redisplay the criteria.
            request.setAttribute("languageDataList", languageDataList);
            request.setAttribute("keySearchData", keySearchData);

        } catch (Exception e) {
            // Here the raw exception goes to the error page, while searchTextKey wraps its
            // exception in a ClientException.
            BaseLogHandler.debug(this.getClass().getName(), true, "Exception in searchKey() " + e.getMessage());
            request.setAttribute("javax.servlet.jsp.jspException", e);
            return mapping.findForward("globalErrorPage");
        }
        return mapping.findForward("langKeyAdmin");
    }


    public ActionForward searchTextKey(ActionMapping mapping,
                                       ActionForm form,
                                       HttpServletRequest request,
                                       HttpServletResponse response) throws IOException, ServletException {

        Collection languageDataList = null;

        try {
            TextSearchData textSearchData = new TextSearchData();
            XdinRequestUtils.populate(textSearchData, request);

            // A customer above zero selects the customer search, built from the same criteria. A
            // null, zero or negative customer falls back to the plain text search, so customer 0
            // gives a plain search.
            if (textSearchData.getCustomer() != null && textSearchData.getCustomer().compareTo(new Integer(0)) > 0) {
                languageDataList = LangAdmin.search(new CustomerSearchData(textSearchData));
            } else {
                languageDataList = LangAdmin.search(textSearchData);
            }

            request.setAttribute("languageDataList", languageDataList);
            request.setAttribute("textSearchData", textSearchData);
        } catch (Exception e) {
            BaseLogHandler.debug(this.getClass().getName(), true, "Exception in searchTextKey() " + e.getMessage());
            ApplicationException exWrap = new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r tariffer skulle h\u00e4mtas", "Ov\u00e4ntat fel", this.getClass().getName() + "searchTextKey()", "WMS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }

        return mapping.findForward("langTranslatingTool");
    }

     /**
     * Creates a new text for the key if a text is given, then repeats the text search.
     *
     * @param mapping Struts mapping
     * @param form ActionForm
     * @param request HttpServletRequest
     * @param response HttpServletResponse
     * @return ActionForward
     * @throws IOException
     * @throws ServletException
     */
    public ActionForward createText(ActionMapping mapping,
                                    ActionForm form,
                                    HttpServletRequest request,
                                    HttpServletResponse response) throws IOException, ServletException {

        try {
            TextSearchData textSearchData = new TextSearchData();
            XdinRequestUtils.populate(textSearchData, request);

            // A blank text skips creation, so the request then acts as a plain text search.
            if (!StringUtil.isBlank(textSearchData.getText())) {
                BaseLogHandler.info(this.getClass(), "Creating new key. " + textSearchData.getKey() + " : " + textSearchData.getText());
                LangAdmin.create(textSearchData.getKey(), textSearchData.getText());
            }

            Collection languageDataList = null;
            // The search uses the same customer rule as searchTextKey and runs after the create
            // step, so the page is redrawn with a fresh result list.
            if (textSearchData.getCustomer() != null && textSearchData.getCustomer().compareTo(new Integer(0)) > 0) {
                languageDataList = LangAdmin.search(new CustomerSearchData(textSearchData));
            } else {
                languageDataList = LangAdmin.search(textSearchData);
            }

            request.setAttribute("languageDataList", languageDataList);
            request.setAttribute("textSearchData", textSearchData);

        } catch (Exception e) {
            // Unlike the search handlers, this one logs nothing and passes the exception on
            // unwrapped.
            request.setAttribute("javax.servlet.jsp.jspException", e);
            return mapping.findForward("globalErrorPage");
        }

        return mapping.findForward("langTranslatingTool");
    }


     public ActionForward resetForm(ActionMapping mapping, ActionForm form, HttpServletRequest request,
                                   HttpServletResponse response) throws IOException, ServletException {

        ActionForward dispPage = null;

        try {
            // When dispatchPage is missing or empty, null is returned, which in Struts means no
            // forward is followed.
            if (request.getParameter("dispatchPage") == null || request.getParameter("dispatchPage").equals("")) {
                return dispPage;
            }

            String dispatchPage = request.getParameter("dispatchPage");

            if (!StringUtil.isBlank(dispatchPage)) {
                // Only these two pages get an empty search-data object, so their forms render
                // blank; any other page name is forwarded with no attribute set.
                if ("langKeyAdmin".equals(dispatchPage)) {
                    request.setAttribute("keySearchData", new KeySearchData());
                }

                if ("langTranslatingTool".equals(dispatchPage)) {
                    request.setAttribute("textSearchData", new TextSearchData());
                }
            }

            // The parameter is used directly as a forward name, and findForward returns null when
            // the mapping defines no forward by that name.
            dispPage = mapping.findForward(dispatchPage);
        } catch (Exception e) {
            BaseLogHandler.debug(this.getClass().getName(), true, "Exception in searchKey() " + e.getMessage());
            ApplicationException exWrap = new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r tariffer skulle h\u00e4mtas", "Ov\u00e4ntat fel", this.getClass().getName() + "searchKey()", "WMS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
        return dispPage;
    }

}
