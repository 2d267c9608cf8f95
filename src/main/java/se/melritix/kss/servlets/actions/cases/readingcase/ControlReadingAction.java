/*
 * Struts action for control reading cases: `dispatch` forwards to a page named in the request, and
 * `controlReadingCaseCallback` does the case work. The callback copies request parameters into
 * several empty beans and picks one branch by which action parameter is present: look up, save,
 * destroy, quick-search installation or quick-search meter. The chosen branch calls
 * `ReadingCaseServicesDelegate`, and the resulting `CompositeReadingCaseVO` is stored as the
 * request attribute "readingCaseComposite" for the view chosen by `getForward`. When saving,
 * `setTimeStampBean` rebuilds the case's timestamps from indexed form fields. Constraint errors
 * return to the case page; other errors go to `globalErrorPage` with the exception as a request
 * attribute.
 */
package se.melritix.kss.servlets.actions.cases.readingcase;

import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ParameterException;
import com.lannezo.exception.UnreasonableMeterReadingException;
import com.lannezo.servlet.actions.FocusBaseAction;

import java.io.IOException;
import java.util.HashMap;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.RequestUtils;

import se.melritix.kss.delegate.ReadingCaseServicesDelegate;
import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.service.cases.readingcases.CompositeReadingCaseVO;
import se.melritix.kss.ejb.service.contract.InstCustomerBeanData;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.external.cab.webview.CabWebViewUtil;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Handles different methods regarding the control reading functionality
 * which in turn interacts with other sessionbeans so that control reading cases can be conducted.
 */
public class ControlReadingAction extends FocusBaseAction {

    /**
     * Forwards the end users request to the page named by the dispatchPage parameter.
     *
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return
     * @throws IOException
     * @throws ServletException
     */
    public ActionForward dispatch(
            ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response)
            throws IOException, ServletException {
        // Stays null when dispatchPage is missing or empty, when its name has no forward, or when
        // the lookup throws; in each of these cases the method falls through to the error page.
        ActionForward dispPage = null;

        //use dispatchPage if it is set
        try {
            // The stored back URL is removed only when a real dispatch is attempted. An empty or
            // absent dispatchPage leaves the session untouched.
            if (request.getParameter("dispatchPage") != null && !request.getParameter("dispatchPage").equals("")) {
                HttpSession session_tmp = null;
                session_tmp = request.getSession();
                session_tmp.removeAttribute("control_reading_case_back_url");
                // For an unknown name, Struts `findForward` returns null, so this also ends at the
                // error page rather than throwing.
                dispPage = mapping.findForward(request.getParameter("dispatchPage"));
            }
        } catch (Exception e) {
            // The exception is only logged and not rethrown; dispPage keeps whatever value it had,
            // usually null.
            BaseLogHandler.debug("se.melritix.kss.servlets.actions.cases.readingcase.ControlReadingAction", true, "Exception in " + this.getClass().getName() + "dispatch() dispatchPage=" + request.getParameter("dispatchPage") + " mapped to " + mapping.findForward(request.getParameter("dispatchPage")));
        }

        if (dispPage != null)
            return dispPage;

        //otherwise generate default exception
        ApplicationException exWrap = new ClientException(
                "Ett oväntat fel uppstod vid dispatch i yearcase, kunde inte visa sida (dispatchPage="
                        + request.getParameter("dispatchPage") + " mapped to " + mapping.findForward(request.getParameter("dispatchPage")) + ")",
                "Oväntat fel",
                this.getClass().getName() + "dispatch()",
                "KSS");
        // The wrapped exception is stored under the standard JSP error attribute before forwarding
        // to `globalErrorPage`.
        request.setAttribute("javax.servlet.jsp.jspException", exWrap);
        return mapping.findForward("globalErrorPage");
    }


    /**
     * Main method where input data is processed and sent of to correct method. The resulting
     * reading case data bean is set in the request and the page to show is returned.
     *
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return
     * @throws IOException
     * @throws ServletException
     */

    public ActionForward controlReadingCaseCallback(
            ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response)
            throws IOException, ServletException {

            /* Declare dataBean for each search form */
        CompositeCustomerVO cusvo = new CompositeCustomerVO();
        // Each bean starts empty and is filled only with the request parameters whose names match
        // its properties. Properties that were not posted keep their defaults.
        CaseBeanData cdata = new CaseBeanData();
        CustomerBeanData cusdata = new CustomerBeanData();
        InstallationBeanData idata = new InstallationBeanData();
        CompositeReadingCaseVO readVO = new CompositeReadingCaseVO();
        MeterReadingVO newMeter = new MeterReadingVO();
        TimeStampBeanData time = new TimeStampBeanData();
        InstCustomerBeanData instCustData = new InstCustomerBeanData();
        AddressBeanData addressData = new AddressBeanData();

        HttpSession session = null;

        try {

            // The same parameter can fill several beans. For example, "caseId" can reach both
            // `cdata` and `time`, and the quick-search branches later test `time.getCaseId()`.
            RequestUtils.populate(cdata, request);
            RequestUtils.populate(idata, request);
            RequestUtils.populate(cusdata, request);
            RequestUtils.populate(newMeter, request);
            RequestUtils.populate(time, request);
            RequestUtils.populate(instCustData, request);
            RequestUtils.populate(addressData, request);

            // Any non-empty value, even "0" or "false", marks the new reading to skip validation.
            if (request.getParameter("forceMeterReading") != null && !request.getParameter("forceMeterReading").equals(""))
                newMeter.setIgnoreValidation("Y");

            ReadingCaseServicesDelegate delegate = (ReadingCaseServicesDelegate) getDelegate(ReadingCaseServicesDelegate.class, request, response);

            // A request parameter wins over a request attribute, so `searchCase` can also be set
            // by code that forwards here with an attribute.
            String searchCase =
                    request.getParameter("searchCase") == null
                            ? (String) request.getAttribute("searchCase")
                            : request.getParameter("searchCase");

            // The branches are exclusive and tested in this order. If none matches, the empty
            // `readVO` created above is still placed in the request and the case page is shown.
            if (searchCase != null && !searchCase.equals("")) {

                // Any non-empty `newSession` clears the stored back URL before the case is loaded.
                String newSession = request.getParameter("newSession") != null ? request.getParameter("newSession") : "";
                if (newSession != null && !newSession.equals("")) {
                    HttpSession session_tmp = null;
                    session_tmp = request.getSession();
                    session_tmp.removeAttribute("control_reading_case_back_url");
                }

				/* gets CompositeReadingCaseVO from backend via delegate */
                cdata.setParentCaseId(cdata.getCaseId());
                // `parentCaseId` is set to the posted `caseId` just before the lookup, so the
                // delegate receives both fields with the same value.
                readVO = delegate.getReadingCaseVO(cdata);


            } else if (request.getParameter("saveReadingCase") != null && !request.getParameter("saveReadingCase").equals("")) {

                // The previous reading is rebuilt from the "old*" form fields, with a missing
                // field turned into "". The meter number comes from the plain "meterNo" field.
                MeterReadingVO oldMeter = new MeterReadingVO();
                oldMeter.setReadDateTime(DateUtil.parseSimpleDate(request.getParameter("oldReadDt") != null ? request.getParameter("oldReadDt") : ""));
                oldMeter.setReadingType(request.getParameter("oldReadingType") != null ? request.getParameter("oldReadingType") : "");
                oldMeter.setMeterReason(request.getParameter("oldMeterReason") != null ? request.getParameter("oldMeterReason") : "");
                oldMeter.setMeterReading(request.getParameter("oldMeterReading") != null ? request.getParameter("oldMeterReading") : "");
                oldMeter.setMeterReadingLL(request.getParameter("oldMeterReadingLL") != null ? request.getParameter("oldMeterReadingLL") : "");
                oldMeter.setMeterNo(request.getParameter("meterNo") != null ? request.getParameter("meterNo") : "");

                // This overwrites any reason id that `populate` copied from the form, so a saved
                // new reading always carries "3".
                newMeter.setIdMeterReason("3");

                // The whole composite is assembled from the posted beans before validation, so the
                // installation check below sees the populated `idata`.
                readVO.setCaseData(cdata);
                readVO.setMvo(newMeter);
                readVO.setMvoOld(oldMeter);
                readVO.setCustomerData(cusdata);
                readVO.setInstallationData(idata);
                readVO.setInstCustomerData(instCustData);
                readVO.setAddressBean(addressData);

                // Both installation id and network must be non-empty. Otherwise no timestamps are
                // built and the delegate is never called.
                if (idata.getIInstallationId() == null || idata.getIInstallationId().equals("") || idata.getINetwork() == null || idata.getINetwork().equals("")) {
                    throw new ParameterException("Du söka upp en anläggning för att kunna skapa ett ärende.");
                }

                // Timestamps come from the indexed form fields via `setTimeStampBean`, not from
                // the backend.
                readVO.setTimeStampBean(setTimeStampBean(request, response));
                // The returned VO replaces the local one, so the page shows the backend's saved
                // state.
                readVO = delegate.updateOrCreateReadingCaseVO(readVO);


            } else if (request.getParameter("destroyControlReadingCase") != null && !request.getParameter("destroyControlReadingCase").equals("")) {

                // Only the posted case bean is sent; the delegate's result becomes the VO shown on
                // the page.
                readVO = delegate.destroyControlReadingCase(cdata);


            } else if ((request.getParameter("quickSearchInstallation") != null && !request.getParameter("quickSearchInstallation").equals("")) || (request.getParameter("urlParam") != null && request.getParameter("urlParam").equals("quickSearchInstallation"))) {

				/* if quickSearch Param is set, use the installationId/CustomerId to set the installation */
                readVO.setCaseData(cdata);
                // Timestamps are fetched only when a case id was posted, that is, when the search
                // happens inside an existing case.
                if (time.getCaseId() != null && !time.getCaseId().equals(""))
                    readVO.setTimeStampBean(delegate.getTimeStamp(time));
                // Only the installation id and the network are passed on. The search form posts no
                // network; the list page posts the chosen one, so the choice finds one installation.
                InstallationBeanData tmpData = new InstallationBeanData();
                tmpData.setIInstallationId(idata.getIInstallationId());
                tmpData.setINetwork(idata.getINetwork());
                readVO.setInstallationData(tmpData);
                readVO.setCustomerData(cusdata);

                /* If we only find one installation/Agreement then we go straight to Anläggningen. Otherwise, send the page to choose which Anläggning/Agreement */
                Vector installationvec = (Vector) delegate.searchInstallation(readVO);
                // More than one hit sends the user to a list page. A null result reaches
                // `elementAt` below and throws, as does an empty vector, and the generic handler
                // then shows the error page.
                if (installationvec != null && installationvec.size() > 1) {

                    // -- set attributes for search
                    request.setAttribute("instcustvec", installationvec);
                    request.setAttribute("urlAction", "control_reading_case");
                    // The method string carries quickSearchInstallation=1, so the choice posted
                    // from the list page re-enters this branch.
                    request.setAttribute("urlMethod", "controlReadingCaseCallback&quickSearchInstallation=1");
                    request.setAttribute("openWhere", "");

                    return mapping.findForward("searchByInstallationId");

                }
                // Exactly one hit is used as the case's VO, replacing the one built above, and the
                // elements are cast to `CompositeReadingCaseVO`.
                readVO = (CompositeReadingCaseVO) installationvec.elementAt(0);
                // Customer, installation and network from the hit are copied into the case bean so
                // the case points at the installation found.
                cdata.setCCustomerId(readVO.getInstCustomerData().getIcCustomerId());
                cdata.setIInstallationId(readVO.getInstallationData().getIInstallationId());
                cdata.setINetwork(readVO.getInstallationData().getINetwork());

                readVO.setCaseData(cdata);

                /* new clean vo */
                readVO.setMvo(new MeterReadingVO());


            } else if (request.getParameter("quickSearchMeter") != null && !request.getParameter("quickSearchMeter").equals("")) {

				/* If quickSearch meter is pressed then we send CompositeReadingCaseVO to the delegate to search for the meter */
                readVO.setCaseData(cdata);
                if (time.getCaseId() != null && !time.getCaseId().equals(""))
                    readVO.setTimeStampBean(delegate.getTimeStamp(time));
                readVO.setMvo(newMeter);
                // `searchMeter` returns a VO carrying installation and customer data; as in the
                // installation branch, those ids are copied back into the case bean.
                readVO = delegate.searchMeter(readVO);
                cdata.setCCustomerId(readVO.getInstCustomerData().getIcCustomerId());
                cdata.setIInstallationId(readVO.getInstallationData().getIInstallationId());
                cdata.setINetwork(readVO.getInstallationData().getINetwork());
                readVO.setCaseData(cdata);
                /* new clean vo */
                readVO.setMvo(new MeterReadingVO());


            }

            // Every branch that does not forward early leaves its result here for the view.
            request.setAttribute("readingCaseComposite", readVO);

            // The forward name depends on whether the request belongs to a CAB session.
            return mapping.findForward(getForward(request));


        } catch (ConstraintException appe) {
            // An unreasonable reading stays on the VO so the case page can show it with the rest
            // of the case. Other constraint errors are exposed as the "exception" attribute.
            if (appe instanceof UnreasonableMeterReadingException) {
                readVO.setUnreasonableMeterReadingException((UnreasonableMeterReadingException) appe);
            } else {
                request.setAttribute("exception", appe);
            }
            request.setAttribute("readingCaseComposite", readVO);
            // This path always uses the plain "control_reading_case" forward, even in a CAB
            // session.
            return mapping.findForward("control_reading_case");
        } catch (BackendException backend) {
            // Backend and application errors leave the case page and go to the global error page.
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            // Any other exception is wrapped, with the original as cause, so the error page always
            // receives an `ApplicationException`.
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när bilden för att registrera kontrollavläsning skulle visas.",
                    "Oväntat fel",
                    this.getClass().getName() + ".controlReadingCaseCallback()",
                    "KSS",
                    e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }


    }


    /**
     * Builds a `TimeStampBeanData` from the form. Plain properties come through `populate`, and
     * the list comes from fields numbered 0 to vecsize-1.
     */
    public TimeStampBeanData setTimeStampBean(HttpServletRequest request, HttpServletResponse response) throws IOException,
            ServletException {
        // initiation
        Vector timestamp_vec = null;
        HashMap timestamp_map = null;
        TimeStampVO tsvo = null;
        TimeStampBeanData tsdata = null;
        String caseId = null;
        String vecsize = null;
        String parentCaseId = null;
        try {
            tsdata = new TimeStampBeanData();
            timestamp_vec = new Vector();
            timestamp_map = new HashMap();

            // setting to recreate a new bean containing form params
            vecsize =
                    request.getParameterValues("vecsize") != null
                            ? request.getParameterValues("vecsize")[0]
                            : "";

            // Copies matching plain properties before the indexed fields are read.
            RequestUtils.populate(tsdata, request);

            // A missing `vecsize` becomes "", which `parseInt` rejects. The catch below then
            // returns a bean with no map or vector set.
            if (vecsize != null && Integer.parseInt(vecsize) > 0) {
                for (int i = 0; i < Integer.parseInt(vecsize); i++) {
                    tsvo = new TimeStampVO();
                    // Every entry gets the first "caseId" value, so all rebuilt timestamps belong
                    // to one case.
                    tsvo.setCaseId(
                            request.getParameterValues("caseId") != null
                                    ? request.getParameterValues("caseId")[0]
                                    : "");
                    // Fields are read by index. For example, with vecsize "2" this reads
                    // TimeStampId0, then TimeStampId1, and likewise for name, sign and date.
                    tsvo.setTimeStampId(
                            request.getParameterValues("TimeStampId" + i) != null
                                    ? request.getParameterValues("TimeStampId" + i)[0]
                                    : "");
                    tsvo.setTimeStampName(
                            request.getParameterValues("TimeStampName" + i) != null
                                    ? request.getParameterValues("TimeStampName" + i)[0]
                                    : "");
                    tsvo.setTimeStampSign(
                            request.getParameterValues("TimeStampSign" + i) != null
                                    ? request.getParameterValues("TimeStampSign" + i)[0]
                                    : "");
                    tsvo.setTimeStampDate(
                            request.getParameterValues("TimeStampDate" + i) != null
                                    ? request.getParameterValues("TimeStampDate" + i)[0]
                                    : "");

                    // The map is keyed by timestamp id: a repeated id keeps only the last entry in
                    // the map, while the vector keeps both. A missing id is stored under "".
                    timestamp_map.put(tsvo.getTimeStampId(), tsvo);

                    timestamp_vec.add(tsvo);
                }
            }

            //connect bean to the recreated vec and map
            tsdata.setTimeStampMap(timestamp_map);
            // Map and vector are attached only after the loop completes, so a failure partway
            // leaves neither set on the bean.
            tsdata.setTimeStampVec(timestamp_vec);

        } catch (Exception e) {
            // The error is recorded as a request attribute but not thrown. The caller still
            // receives `tsdata` and goes on to save.
            ApplicationException exWrap = new ClientException(
                    "Ett fel uppstod när tidslägen skulle uppdateras. ",
                    "Oväntat fel",
                    this.getClass().getName() + "timeStampCallback()",
                    "KSS",
                    e);
            // `controlReadingCaseCallback` forwards by its own logic, so this attribute matters
            // only if the chosen page reads it.
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
        }
        return tsdata;
    }

    /**
     * Sessions recognised by `CabWebViewUtil` get the CAB variant of the page; all others get the
     * standard page.
     */
    private String getForward(HttpServletRequest request) {
        if (CabWebViewUtil.isCabSession(request)) {
            return "cab_control_reading_case";
        }
        return "control_reading_case";
    }
}
