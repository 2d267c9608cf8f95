/*
 * Struts dispatch action for verification cases: it reads HTTP form parameters into the parts of a
 * CompositeVerificationVO through the private populate methods, then passes that composite to
 * VerificationServicesDelegate to load, save, close, destroy or search, and exposes the results as
 * request attributes before forwarding by mapping name. Session state links the actions:
 * saveVerification stores the reloaded composite under one session key, copyFromLastCase reads it
 * back, and dispatch and destroyCase remove it. A ConstraintException returns to the originating
 * page with an "exception" attribute, and other failures go to globalErrorPage with a
 * javax.servlet.jsp.jspException attribute. Timestamp viewing and saving go through the case
 * handling delegate, and getFile writes a stored document straight to the response.
 */
package se.melritix.kss.servlets.actions.cases.incomecase;

import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.web.util.WMSRequestUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.servlet.action.handler.CaseActionHandler;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.NotValidDateException;
import com.lannezo.exception.ParameterException;
import com.lannezo.servlet.actions.FocusBaseAction;
import com.lannezo.util.formatter.Formatter;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.cases.MainConnectionCase;
import com.lannezo.wms.casehandling.delegate.CaseHandlingServiceDelegate;
import com.lannezo.wms.casehandling.web.action.CaseActionHandlerFactory;
import com.lannezo.wms.installationchanges.delegate.ConnectionCaseServicesDelegate;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.FormFile;

import se.melritix.kss.delegate.PerformerServicesDelegate;
import se.melritix.kss.delegate.VerificationServicesDelegate;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.casedocument.CaseDocumentBeanData;
import se.melritix.kss.ejb.entity.cases.caseinstallation.CaseInstallationBeanData;
import se.melritix.kss.ejb.entity.cases.casemeter.CaseMeterBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.entity.verification.VerificationBeanData;
import se.melritix.kss.ejb.service.cases.incomecase.verification.CompositeVerificationVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.equip.FunctionCounterVO;
import se.melritix.kss.ejb.service.property.ContactVO;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * Action class handling verification cases.
 */
public class VerificationAction extends FocusBaseAction {
    /**
     * Session attribute key shared by saveCompositeToSession, getCompositeFromSession and
     * clearSessionComposite, so all three read and write the same slot.
     */
    private static final String ATTRIB_NAME_COPIED_VERIFICATION = "copiedVerificationVO";

    /**
     * dispatches requested pages
     */
    public ActionForward dispatch(ActionMapping mapping, ActionForm form, HttpServletRequest request,
                                  HttpServletResponse response) throws IOException, ServletException {
        ActionForward dispPage = null;
        try {
            // A forward is looked up only when dispatchPage is present and non-empty; otherwise
            // dispPage stays null and the error branch below answers the request.
            if (request.getParameter("dispatchPage") != null && !(request.getParameter("dispatchPage").equals(""))) {
                String session = (request.getParameter("newSession") != null) ? request.getParameter("newSession") : "";
                HttpSession session_tmp = request.getSession();
                // Any non-empty newSession value drops verification_back_url from the session
                // before forwarding; an absent parameter becomes "" and leaves it in place.
                if (!session.equals("")) {
                    session_tmp.removeAttribute("verification_back_url");
                }
                dispPage = mapping.findForward(request.getParameter("dispatchPage"));
            }
            // Every dispatch clears the copy source. After that, copyFromLastCase finds null and
            // refuses to copy.
            clearSessionComposite(request);
        } catch (Exception e) {
            // Exceptions here are only logged, not rethrown, so control continues to the null
            // check and a failure before findForward ends on the error page.
            BaseLogHandler.debug("se.melritix.kss.servlets.actions.cases.incomecase.VerificationAction", true, "Exception in "
                    + this.getClass().getName() + "dispatch() dispatchPage=" + request.getParameter("dispatchPage") + " mapped to " + mapping.findForward(request.getParameter("dispatchPage")));
        }

        if (dispPage != null) {
            return dispPage;
        } else {
            // Reached when no forward was found, either because dispatchPage was missing or
            // because the mapping has no forward of that name; the wrapped ClientException is
            // handed to the error JSP through the standard jspException attribute.
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod vid dispatch i kloc"
                    + "ändring, kunde inte visa sida " + "(dispatchPage=" + request.getParameter("dispatchPage") + " mapped to " + mapping.findForward(request.getParameter("dispatchPage")) + ")", "Oväntat fel",
                    this.getClass().getName() + "dispatch()", "KSS");
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Called from dispatch and destroyCase; getSession(true) creates a session if none exists, so
     * removal never fails for lack of one.
     */
    private void clearSessionComposite(HttpServletRequest request) {
        // Removes the attribute, so later reads get null.
        request.getSession(true).removeAttribute(ATTRIB_NAME_COPIED_VERIFICATION);
    }

    /**
     * Only saveVerification calls this, after reloading the saved case, so the session holds the
     * composite as read back from the service rather than the one built from the form.
     */
    private void saveCompositeToSession(HttpServletRequest request, CompositeVerificationVO comp) {
        HttpSession session = request.getSession(true);
        session.setAttribute(ATTRIB_NAME_COPIED_VERIFICATION, comp);
    }

    /**
     * Returns null for null input; otherwise copies the string, replacing each control character
     * below 0x20, DEL, double quote, backslash and semicolon with '_'. For example, a;b"c becomes
     * a_b_c, which keeps getFile's quoted filename and its ";"-joined content type from being
     * split or broken by the stored value.
     */
    private static String toHeaderValue(String value) {
        if (value == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // 0x20 is the space character, so ordinary spaces pass through unchanged while tabs,
            // CR and LF are replaced.
            if (c < 0x20 || c == 0x7f || c == '"' || c == '\\' || c == ';') {
                sb.append('_');
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Returns null when nothing is stored, which copyFromLastCase turns into a LogicException; the
     * cast relies on only CompositeVerificationVO being stored under this key.
     */
    private CompositeVerificationVO getCompositeFromSession(HttpServletRequest request) {
        HttpSession session = request.getSession(true);
        return (CompositeVerificationVO) session.getAttribute(ATTRIB_NAME_COPIED_VERIFICATION);
    }

    /**
     * populates the installation bean with data read from http request
     *
     * @param idata          The installation bean
     * @param request        The current http request
     * @param errorVect   vector with error messages
     * @throws ParameterException thrown if a validation rule fails
     * @throws ClientException    throw if an unexpected error occur
     */
    private void populateInstallationData(InstallationBeanData idata, HttpServletRequest request, Vector errorVect)
            throws ClientException, ParameterException {
        try {
            // Each field is set only when the first submitted value is non-empty, so absent or
            // blank parameters leave the bean's existing value untouched.
            if (request.getParameterValues("installationId") != null && !(request.getParameterValues("installationId")[0].equals(""))) {
                idata.setIInstallationId(request.getParameterValues("installationId")[0]);
            }
            if (request.getParameterValues("network") != null && !(request.getParameterValues("network")[0].equals(""))) {
                idata.setINetwork(request.getParameterValues("network")[0]);
            }
            if (request.getParameterValues("concessionArea") != null && !(request.getParameterValues("concessionArea")[0].equals(""))) {
                idata.setIConcessionArea(request.getParameterValues("concessionArea")[0]);
            }
            if (request.getParameterValues("meterboard") != null && !(request.getParameterValues("meterboard")[0].equals(""))) {
                idata.setIMeterboard(request.getParameterValues("meterboard")[0]);
            }
            // A missing eanLabel is the only case that reports an error here. saveVerification
            // passes a separate vector so this message is checked later and conditionally, while
            // searchVerification passes null so no message is collected.
            if (request.getParameterValues("eanLabel") != null && !(request.getParameterValues("eanLabel")[0].equals(""))) {
                idata.setIEanLabel(request.getParameterValues("eanLabel")[0]);
            } else {
                if (errorVect != null) {
                	errorVect.add("Ej angivet om anläggningen är uppmärkt!");
                }
            }
        } catch (Exception se1) {
            // Every exception raised inside the try, including parsing failures, is rethrown as
            // ClientException with the original as cause.
            throw new ClientException("Ett fel uppstod när formulärdatan skulle läsas in.", "Oväntat fel",
                    this.getClass().getName() + ".populateInstallationData()", "KSS", se1);
        }
    }

    /**
     * populates the base case bean with data read from http request
     *
     * @param cdata          The case bean
     * @param request        The http request
     * @throws ParameterException thrown if a validation rule fails
     * @throws ClientException    throw if an unexpected error occur
     */
    private void populateCaseData(CaseBeanData cdata, HttpServletRequest request) throws ClientException,
            ParameterException {
        // Holds the computed case type only when the request carries no caseTypeId.
        String caseTypeId = null;
        try {
            if (request.getParameterValues("caseId") != null && !(request.getParameterValues("caseId")[0].equals(""))) {
                cdata.setCaseId(request.getParameterValues("caseId")[0]);
            }
            if (request.getParameterValues("parentCaseId") != null
                    && !(request.getParameterValues("parentCaseId")[0].equals(""))) {
                cdata.setParentCaseId(request.getParameterValues("parentCaseId")[0]);
            }
            // The date is parsed from the request when given; otherwise the case date defaults to
            // the current time, so the bean always leaves here with a case date set.
            if (request.getParameterValues("caseDate") != null && !(request.getParameterValues("caseDate")[0].equals(""))) {
                cdata.setCaseDateTime(WMSRequestUtil.getDateFromRequest("caseDate", request));
            } else {
                cdata.setCaseDateTime(DateUtil.getNow());
            }
            if (request.getParameterValues("caseStatus") != null
                    && !(request.getParameterValues("caseStatus")[0].equals(""))) {
                cdata.setStatusId(request.getParameterValues("caseStatus")[0]);
            }
            if (request.getParameterValues("caseReasonId") != null
                    && !(request.getParameterValues("caseReasonId")[0].equals(""))) {
                cdata.setCaseReasonId(request.getParameterValues("caseReasonId")[0]);
            }
            if (request.getParameterValues("installationId") != null
                    && !(request.getParameterValues("installationId")[0].equals(""))) {
                cdata.setIInstallationId(request.getParameterValues("installationId")[0]);
            }
            if (request.getParameterValues("network") != null && !(request.getParameterValues("network")[0].equals(""))) {
                cdata.setINetwork(request.getParameterValues("network")[0]);
            }
            if (request.getParameterValues("customerId") != null
                    && !(request.getParameterValues("customerId")[0].equals(""))) {
                cdata.setCCustomerId(request.getParameterValues("customerId")[0]);
            }
	    if (request.getParameterValues("caseInfo") != null && !(request.getParameterValues("caseInfo")[0].equals(""))) {
		cdata.setCaseInfo(request.getParameterValues("caseInfo")[0]);
	    }
            // An explicit caseTypeId wins; otherwise the type is derived as follows.
            if (request.getParameterValues("caseTypeId") != null && !(request.getParameterValues("caseTypeId")[0].equals(""))) {
                cdata.setCaseTypeId(request.getParameterValues("caseTypeId")[0]);
            } else {
                // Default when no case id is known or the main case type matches neither listed
                // value; for example, with no caseId the bean gets "200" without any backend call.
                caseTypeId = String.valueOf(200);
                // A backend lookup of the full case happens only when caseId was already populated
                // above, which is why caseId is read before this branch.
                if (cdata.getCaseId() != null && !"".equals(cdata.getCaseId())) {
                    // Check Main Case ID available or not, for populating Manual Verification case type
                    CaseHandlingServiceDelegate chsDelegate = (CaseHandlingServiceDelegate) getDelegate(
                            CaseHandlingServiceDelegate.class, request, null);
                    BaseCaseData bcData = (BaseCaseData) chsDelegate.getCaseDataAll(cdata.getCaseId());
                    // Worked case: if the existing case reports main case type "126" or "36", the
                    // type becomes "128"; any other main type keeps "200".
                    if (String.valueOf(126).equals(bcData.getMainCaseTypeId())
                            || String.valueOf(36).equals(bcData.getMainCaseTypeId())) {
                        caseTypeId = String.valueOf(128);
                    }
                }
                cdata.setCaseTypeId(caseTypeId);
            }
        } catch (Exception se1) {
            throw new ClientException("Ett fel uppstod när formulärdatan skulle läsas in.", "Oväntat fel",
                    this.getClass().getName() + ".populateCaseData()", "KSS", se1);
        }
    }

    /**
     * populates the case installation bean with data read from http request
     *
     * @param cidata         The case installation bean
     * @param request        The current http request
     * @throws ParameterException thrown if a validation rule fails
     * @throws ClientException    throw if an unexpected error occur
     */
    private void populateCaseInstallationData(CaseInstallationBeanData cidata, HttpServletRequest request)
            throws ClientException, ParameterException {
        // Only the verification id is read; an empty or absent parameter leaves the bean
        // unchanged.
        try {
            if (request.getParameterValues("verificationId") != null
                    && !(request.getParameterValues("verificationId")[0].equals(""))) {
                cidata.setVerificationId(request.getParameterValues("verificationId")[0]);
            }
        } catch (Exception se1) {
            throw new ClientException("Ett fel uppstod när formulärdatan skulle läsas in.", "Oväntat fel",
                    this.getClass().getName() + ".populateCaseInstallationData()", "KSS", se1);
        }
    }

    /**
     * populates the case meter bean with data read from http request
     *
     * @param cmdata         The case meter bean
     * @param request        The current http request
     * @throws ParameterException thrown if a validation rule fails
     * @throws ClientException    thrown if an unexpected error occur
     */
    private void populateCaseMeterData(CaseMeterBeanData cmdata, HttpServletRequest request) throws ClientException,
            ParameterException {
        // Copies caseId and meterNo when non-empty.
        try {
            if (request.getParameterValues("caseId") != null && !(request.getParameterValues("caseId")[0].equals(""))) {
                cmdata.setCaseId(request.getParameterValues("caseId")[0]);
            }
            if (request.getParameterValues("meterNo") != null && !(request.getParameterValues("meterNo")[0].equals(""))) {
                cmdata.setMeterNo(request.getParameterValues("meterNo")[0]);
            }
        } catch (Exception se1) {
            // The location string passed here names populateCaseInstallationData, so error logs
            // from this method carry that name.
            throw new ClientException("Ett fel uppstod när formulärdatan skulle läsas in.", "Oväntat fel",
                    this.getClass().getName() + ".populateCaseInstallationData()", "KSS", se1);
        }
    }

    /**
     * populates the case document bean with data read from http request
     *
     * @param cddata         The case document bean
     * @param request        The current http request
     * @param form           The action form helper class
     * @throws ParameterException thrown if a validation rule fails
     * @throws ClientException    throw if an unexpected error occur
     */
    private void populateCaseDocumentData(CaseDocumentBeanData cddata, HttpServletRequest request, ActionForm form)
            throws ClientException, ParameterException {
        // Stays null when no file element is found, in which case the later getter calls throw and
        // are wrapped below.
        FormFile formFile = null;
        try {
            // Document fields are filled only for multipart requests; a plain form post leaves the
            // document bean untouched.
            if (form.getMultipartRequestHandler() != null) {
                if (request.getParameterValues("caseId") != null
                        && !(request.getParameterValues("caseId")[0].equals(""))) {
                    cddata.setCaseId(request.getParameterValues("caseId")[0]);
                }
                if (request.getParameterValues("docId") != null && !(request.getParameterValues("docId")[0].equals(""))) {
                    cddata.setDocId(request.getParameterValues("docId")[0]);
                }
                // Unlike the other fields, fileId is read without a presence check, so a multipart
                // request lacking it throws here and surfaces as ClientException.
                cddata.setFileId(request.getParameterValues("fileId")[0]);
                Hashtable ht = form.getMultipartRequestHandler().getFileElements();
                //Where arg is the name of the html file input tag
                formFile = (FormFile) ht.get("minutesOfTheVerification");
                cddata.setMimeType(formFile.getContentType());
                cddata.setFileSize(formFile.getFileSize());
                cddata.setDocument(formFile.getFileData());
                cddata.setLinkName(formFile.getFileName());
                cddata.setStorage("Databas");
                cddata.setStorageDate(KSSUtil.getCurrentDateAsString());
            }
        } catch (Exception se1) {
            throw new ClientException("Ett fel uppstod när formulärdatan skulle läsas in.", "Oväntat fel",
                    this.getClass().getName() + ".populateCaseDocumentData()", "KSS", se1);
        }
    }

    /**
     * populates the meter reading data bean with data read from http request
     */
    private void populateMeterReading(Vector instMeasurandVect, Hashtable functionCounterHash, Hashtable meterReadings,
                                      HttpServletRequest request) throws ClientException, ParameterException {
        // mrvo is created anew for each counter that has a reading, so earlier readings in the
        // hash are not overwritten through a shared object.
        MeterReadingVO mrvo = null;
        // counterNo starts at 0 and keeps its last parsed value across iterations, so when
        // counterno<i> is absent the reading lookup below reuses the previous counter number.
        int counterNo = 0;
        InstMeasurandBeanData imddata = null;
        FunctionCounterVO fcvo = null;

        try {
            // loop through all counters
            int numOfCounters = Integer.parseInt(request.getParameter("numOfCounters"));
            for (int i = 1; i <= numOfCounters; i++) {
                imddata = new InstMeasurandBeanData();
                fcvo = new FunctionCounterVO();
	            // Counter fields are indexed by the loop position i. For example, with
	            // counterno1="5", the measurand comes from measurandId1 and the description from
	            // counternoDesc1, while the function counter is keyed "5" in the hash.
	            if (request.getParameterValues("counterno" + i) != null
	                    && !(request.getParameterValues("counterno" + i)[0].equals(""))) {
	                // A non-numeric counter number throws here and aborts the whole population.
	                counterNo = Integer.parseInt(request.getParameterValues("counterno" + i)[0]);
	                imddata.setImdCounterNo(request.getParameterValues("counterno" + i)[0]);
	                imddata.setImdMeasurandId(request.getParameterValues("measurandId" + i)[0]);
	                fcvo.getFunctionCounterBean().setFcCounterNo(request.getParameterValues("counterno" + i)[0]);
	                fcvo.getFunctionCounterBean().setFcCounterNoDesc(request.getParameterValues("counternoDesc" + i)[0]);
	                // add installation counterbean
	                instMeasurandVect.add(imddata);
	                // add function counter bean
	                functionCounterHash.put(String.valueOf(counterNo), fcvo);
            	}
                // if there are any data then use that
                if (request.getParameterValues("meterReading" + counterNo) != null
                        && !(request.getParameterValues("meterReading" + counterNo)[0].equals(""))) {
                    mrvo = new MeterReadingVO();
                    mrvo.setMeterReading(request.getParameterValues("meterReading" + counterNo)[0]);

                    if (request.getParameterValues("measurandId" + counterNo) != null
                            && !(request.getParameterValues("measurandId" + counterNo)[0].equals(""))) {
                        mrvo.setMeasurandId(request.getParameterValues("measurandId" + counterNo)[0]);
                    }
                    if (request.getParameterValues("verVerificationDate") != null
                            && !(request.getParameterValues("verVerificationDate")[0].equals(""))) {
                        // The read time comes from the shared verVerificationDate field, so every
                        // reading in one request gets the same date.
                        mrvo.setReadDateTime(DateUtil.parseSimpleDate(WMSRequestUtil.parse(Formatter.DATE_CLASS,
                                "verVerificationDate", request)));
                    }
                    if (request.getParameterValues("installationId") != null
                            && !(request.getParameterValues("installationId")[0].equals(""))) {
                        mrvo.setInstallationId(request.getParameterValues("installationId")[0]);
                    }
                    if (request.getParameterValues("network") != null
                            && !(request.getParameterValues("network")[0].equals(""))) {
                        mrvo.setNetwork(request.getParameterValues("network")[0]);
                    }
                    // Fixed reading type, reason code and validation flag are set on every reading
                    // built here; their meaning is defined by the import service that consumes
                    // MeterReadingVO.
                    mrvo.setIdReadingType("A");
                    mrvo.setIdMeterReason("3");
                    mrvo.setIgnoreValidation("Y");
                    // Keys are counter numbers as strings, so two positions with the same counter
                    // number leave only the later reading in the hash.
                    meterReadings.put(String.valueOf(counterNo), mrvo); // add the meterreading to the hash
                }
            }
        } catch (Exception se1) {
            throw new ClientException("Ett fel uppstod när formulärdatan skulle läsas in.", "Oväntat fel",
                    this.getClass().getName() + ".populateMeterReading()", "KSS", se1);
        }
    }

    /**
     * populates the verification bean with data read from http request
     *
     * @param verdata The verification bean
     * @param request The current http request
     * @param errorVect vector with error messages
     * @throws ParameterException thrown if a validation rule fails
     * @throws ClientException thrown if an unexpected error occur
     */
    private void populateVerificationData(VerificationBeanData verdata, HttpServletRequest request, Vector errorVect)
            throws ClientException, ParameterException {
        // Validation messages are added only when errorVect is non-null; searchVerification passes
        // null to reuse this mapping as a search filter without enforcing required fields.
        try {
            if (request.getParameterValues("installationId") != null
                    && !(request.getParameterValues("installationId")[0].equals(""))) {
                verdata.setVerInstallationId(request.getParameterValues("installationId")[0]);
            }
            if (request.getParameterValues("network") != null
                    && !(request.getParameterValues("network")[0].equals(""))) {
                verdata.setVerNetwork(request.getParameterValues("network")[0]);
            }
            if (request.getParameterValues("verContactIdContractor") != null
                    && !(request.getParameterValues("verContactIdContractor")[0].equals(""))) {
                verdata.setVerContactIdContractor(request.getParameterValues("verContactIdContractor")[0]);
            }
            // Blank optional fields are skipped, so the bean keeps any value it already had.
            if (request.getParameterValues("verVerificationId") != null
                    && !(request.getParameterValues("verVerificationId")[0].equals(""))) {
                verdata.setVerVerificationId(request.getParameterValues("verVerificationId")[0]);
            }
            // The verification date is required: if it is absent, a missing-date message is added;
            // if it is present but unparseable, the NotValidDateException is caught here and a
            // format message is added instead of failing the call.
            if (request.getParameterValues("verVerificationDate") != null 
                    && !(request.getParameterValues("verVerificationDate")[0].equals(""))) {
            	try {
                    verdata.setVerVerificationDate(KSSUtil.formatDate(WMSRequestUtil.parse(Formatter.DATE_CLASS, "verVerificationDate", request)));
            	}
            	catch(NotValidDateException nvde) {
            		if (errorVect != null) {
            			errorVect.add("Verifieringsdatum är felaktigt formaterat");
            		}
            	}
            } else {
                if (errorVect != null) {
                	errorVect.add("Verifieringsdatum saknas!");
                }
            }
            // An explicit next-verification date is parsed the same way, with its own format
            // message on failure.
            if (request.getParameterValues("verNextVerificationDate") != null
                    && !(request.getParameterValues("verNextVerificationDate")[0].equals(""))) {
            	try {
                    verdata.setVerNextVerificationDate(KSSUtil.formatDate(WMSRequestUtil.parse(Formatter.DATE_CLASS, "verNextVerificationDate", request)));
            	}
            	catch(NotValidDateException nvde) {
            		if (errorVect != null) {
            			errorVect.add("Nästa verifieringsdatum är felaktigt formaterat");
            		}
            	}
            } else {
                // Without an explicit next date, one is derived by passing the already formatted
                // verification date and 6 to KSSUtil.rollDateYearString; if the verification date
                // was missing or failed to parse, it was never set and no default is derived.
                if (verdata.getVerVerificationDate() != null && !verdata.getVerVerificationDate().equals("")) {
                    verdata.setVerNextVerificationDate(KSSUtil.rollDateYearString(verdata.getVerVerificationDate(), 6));
                }
            }
            if (request.getParameterValues("verificationStatus") != null
                    && !(request.getParameterValues("verificationStatus")[0].equals(""))) {
                verdata.setVerStatus(request.getParameterValues("verificationStatus")[0]);
            } else {
                if (errorVect != null) {
                	errorVect.add("Verifieringsstatus saknas!");
                }
            }
            if (request.getParameterValues("verNotes") != null && !(request.getParameterValues("verNotes")[0].equals(""))) {
                verdata.setVerNotes(request.getParameterValues("verNotes")[0]);
            }
            // The contractor is read a second time so that a missing value produces a
            // required-field message; the assignment repeats the one made above.
            if (request.getParameterValues("verContactIdContractor") != null
                    && !(request.getParameterValues("verContactIdContractor")[0].equals(""))) {
                verdata.setVerContactIdContractor(request.getParameterValues("verContactIdContractor")[0]);
            } else {
                if (errorVect != null) {
                	errorVect.add("Verifieringsentreprenör saknas!");
                }
            }
            if (request.getParameterValues("verContactIdResponsible") != null
                    && !(request.getParameterValues("verContactIdResponsible")[0].equals(""))) {
                verdata.setVerContactIdResponsible(request.getParameterValues("verContactIdResponsible")[0]);
            }
            // The capacity, fuse, voltage and current measurements that follow are all optional
            // strings copied verbatim without numeric checks.
            if (request.getParameterValues("verMeaInsecMarkCapacity100P") != null
            		&& !request.getParameterValues("verMeaInsecMarkCapacity100P")[0].equals("")
            ) {
            	verdata.setVerMeaInsecMarkCapacity100P(request.getParameterValues("verMeaInsecMarkCapacity100P")[0]);
            }
            if (request.getParameterValues("verMeaInsecSubscrCapacity100P") != null
            		&& !request.getParameterValues("verMeaInsecSubscrCapacity100P")[0].equals("")
            ) {
            	verdata.setVerMeaInsecSubscrCapacity100P(request.getParameterValues("verMeaInsecSubscrCapacity100P")[0]);
            }
            if (request.getParameterValues("verMeaInsecSubscrCapacity20P") != null
            		&& !request.getParameterValues("verMeaInsecSubscrCapacity20P")[0].equals("")
            ) {
            	verdata.setVerMeaInsecSubscrCapacity20P(request.getParameterValues("verMeaInsecSubscrCapacity20P")[0]);
            }
            if (request.getParameterValues("verMeterMarkCapacity100P") != null
            		&& !request.getParameterValues("verMeterMarkCapacity100P")[0].equals("")
            ) {
            	verdata.setVerMeterMarkCapacity100P(request.getParameterValues("verMeterMarkCapacity100P")[0]);
            }
            if (request.getParameterValues("verMeterSubscrCapacity100P") != null
            		&& !request.getParameterValues("verMeterSubscrCapacity100P")[0].equals("")
            ) {
            	verdata.setVerMeterSubscrCapacity100P(request.getParameterValues("verMeterSubscrCapacity100P")[0]);
            }
            if (request.getParameterValues("verMeterSubscrCapacity20P") != null
            		&& !request.getParameterValues("verMeterSubscrCapacity20P")[0].equals("")
            ) {
            	verdata.setVerMeterSubscrCapacity20P(request.getParameterValues("verMeterSubscrCapacity20P")[0]);
            }
            if (request.getParameterValues("verFuse") != null && !(request.getParameterValues("verFuse")[0].equals(""))) {
                verdata.setVerFuse(request.getParameterValues("verFuse")[0]);
            }
            if (request.getParameterValues("verFuseType") != null
                    && !(request.getParameterValues("verFuseType")[0].equals(""))) {
                verdata.setVerFuseType(request.getParameterValues("verFuseType")[0]);
            }
            if (request.getParameterValues("verVoltageBiConductorArea") != null
                    && !(request.getParameterValues("verVoltageBiConductorArea")[0].equals(""))) {
                verdata.setVerVoltageBiConductorArea(request.getParameterValues("verVoltageBiConductorArea")[0]);
            }
            if (request.getParameterValues("verVoltageBiConductorLength") != null
                    && !(request.getParameterValues("verVoltageBiConductorLength")[0].equals(""))) {
                verdata.setVerVoltageBiConductorLength(request.getParameterValues("verVoltageBiConductorLength")[0]);
            }
            if (request.getParameterValues("verVoltageMeasuredLoad") != null
                    && !(request.getParameterValues("verVoltageMeasuredLoad")[0].equals(""))) {
                verdata.setVerVoltageMeasuredLoad(request.getParameterValues("verVoltageMeasuredLoad")[0]);
            }
            if (request.getParameterValues("verVoltageReduction") != null
                    && !(request.getParameterValues("verVoltageReduction")[0].equals(""))) {
                verdata.setVerVoltageReduction(request.getParameterValues("verVoltageReduction")[0]);
            }
            if (request.getParameterValues("verCurrentBiConductorArea") != null
                    && !(request.getParameterValues("verCurrentBiConductorArea")[0].equals(""))) {
                verdata.setVerCurrentBiConductorArea(request.getParameterValues("verCurrentBiConductorArea")[0]);
            }
            if (request.getParameterValues("verCurrentBiConductorLength") != null
                    && !(request.getParameterValues("verCurrentBiConductorLength")[0].equals(""))) {
                verdata.setVerCurrentBiConductorLength(request.getParameterValues("verCurrentBiConductorLength")[0]);
            }
            if (request.getParameterValues("verCurrentCalculatedLoad") != null
                    && !(request.getParameterValues("verCurrentCalculatedLoad")[0].equals(""))) {
                verdata.setVerCurrentCalculatedLoad(request.getParameterValues("verCurrentCalculatedLoad")[0]);
            }
            if (request.getParameterValues("verCurrentMeasuredLoad") != null
                    && !(request.getParameterValues("verCurrentMeasuredLoad")[0].equals(""))) {
                verdata.setVerCurrentMeasuredLoad(request.getParameterValues("verCurrentMeasuredLoad")[0]);
            }
            if (request.getParameterValues("verCurrentTurnover100P") != null
                    && !(request.getParameterValues("verCurrentTurnover100P")[0].equals(""))) {
                verdata.setVerCurrentTurnover100P(request.getParameterValues("verCurrentTurnover100P")[0]);
            }
            if (request.getParameterValues("verCurrentTurnover20P") != null
                    && !(request.getParameterValues("verCurrentTurnover20P")[0].equals(""))) {
                verdata.setVerCurrentTurnover20P(request.getParameterValues("verCurrentTurnover20P")[0]);
            }
        } catch (Exception se1) {
            throw new ClientException("Ett fel uppstod när formulärdatan skulle läsas in.", "Oväntat fel",
                    this.getClass().getName() + ".populateVerificationData()", "KSS", se1);
        }
    }
    
    /**
     * populates the contact bean with data read from http request
     *
     * @param contactVO      The contact view object bean
     * @param request        The current http request
     * @param errorVect   vector with error messages
     * @throws ParameterException thrown if a validation rule fails
     * @throws ClientException    throw if an unexpected error occur
     */
    private void populateContactData(ContactVO contactVO, HttpServletRequest request, Vector errorVect)
            throws ClientException, ParameterException {
        // Contact type is set to "1" on every call. The contact id comes from the
        // responsible-contact parameter, so the contact bean and verContactIdResponsible refer to
        // the same id.
        try {
            contactVO.getContactBeanData().setConContactType("1");
            // Reads single values with getParameter, unlike the other populate methods that read
            // the first element of getParameterValues.
            if (request.getParameter("verContactIdResponsible") != null
                    && !(request.getParameter("verContactIdResponsible").equals(""))) {
                contactVO.getContactBeanData().setConContactId(request.getParameter("verContactIdResponsible"));
            }
            if (request.getParameter("conFirstname") != null && !(request.getParameter("conFirstname").equals(""))) {
                contactVO.getContactBeanData().setConFirstName(request.getParameter("conFirstname"));
            } else {
            	// errorVect is used without a null check, so every caller must supply a vector;
            	// saveVerification does.
            	errorVect.add("Kontaktpersonens förnamn saknas!");
            }
            if (request.getParameter("conLastname") != null && !(request.getParameter("conLastname").equals(""))) {
                contactVO.getContactBeanData().setConLastName(request.getParameter("conLastname"));
            } else {
            	errorVect.add("Kontaktpersonens efternamn saknas!");
            }
        } catch (Exception se1) {
            throw new ClientException("Ett fel uppstod när formulärdatan skulle läsas in.", "Oväntat fel",
                    this.getClass().getName() + ".populateContactData()", "KSS", se1);
        }
    }
    
    /**
     * loads a verification
     * 
     * @param mapping - The ActionMapping used to select this instance.
     * @param form - The optional ActionForm bean for this request.
     * @param request - The HTTP request we are processing.
     * @param response - The HTTP response we are creating.
     * @return - A ActionForward object describing where and how control should be forwarded, or null if the response has
     *         already been completed.
     * @exception IOException - if an input/output error occurs
     * @exception ServletException - if a servlet exception occurs
     */
    public ActionForward loadVerification(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {

        // Only the case bean is populated, chiefly caseId and the derived caseTypeId, and the
        // delegate fills the rest of the composite from the backend.
        VerificationServicesDelegate delegate = null;
        CompositeVerificationVO verificationVO = null;

        try {
            verificationVO = new CompositeVerificationVO();
            this.populateCaseData(verificationVO.getCaseBeanData(), request);
            delegate = (VerificationServicesDelegate) this.getDelegate(VerificationServicesDelegate.class, request,
                    response);
            // The delegate's returned composite replaces the one built from the request, so
            // request-only values are kept only if the service carries them over.
            verificationVO = delegate.loadVerification(verificationVO);
            ConnectionCaseServicesDelegate concase_delegate = (ConnectionCaseServicesDelegate) this.getDelegate(
                    ConnectionCaseServicesDelegate.class, request, response);
            // Get the latest performer for the connection case.
            verificationVO.setCasePerformerData(concase_delegate.getCasePerformer(verificationVO.getCaseBeanData()
                    .getCaseId()));
            request.setAttribute("verificationVO", verificationVO);
            // For case type "200" the full installation-change case is loaded to give the page its
            // first work order id and the counters of the ORIGINAL case meter.
            if (String.valueOf(200).equals(verificationVO.getCaseBeanData().getCaseTypeId())) {
                CaseHandlingServiceDelegate chsDelegate = (CaseHandlingServiceDelegate) getDelegate(
                        CaseHandlingServiceDelegate.class, request, null);
                InstallationChangeCase instChgCaseData = (InstallationChangeCase) chsDelegate
                        .getCaseDataAll(verificationVO.getCaseBeanData().getCaseId());
                // Only the first element of the work order list is used; an empty list leaves
                // woCaseId unset.
                if (instChgCaseData.getWorkorderList() != null
                        && instChgCaseData.getWorkorderList().iterator().hasNext()) {
                    request.setAttribute("woCaseId", ((BaseCaseData) instChgCaseData.getWorkorderList().iterator()
                            .next()).getCaseId());
                }
                // caseCounterList and caseData are set only when at least one ORIGINAL case meter
                // exists, and the counters are taken for the meter returned by
                // getCaseMeter("ORIGINAL").
                if ((instChgCaseData.getCaseMeterList("ORIGINAL")) != null
                        && instChgCaseData.getCaseMeterList("ORIGINAL").size() > 0) {
                    request.setAttribute("caseCounterList", instChgCaseData.getCaseCountersForCaseMeter(
                            "ORIGINAL", instChgCaseData.getCaseMeter("ORIGINAL").getMeterno()));
                    request.setAttribute("caseData", instChgCaseData);
                }
            }

        } catch (ConstraintException appe) {
            // ConstraintException returns to the verification page with the exception for display;
            // the catch order makes BackendException and other ApplicationExceptions go to the
            // global error page.
            request.setAttribute("exception", appe);
            return mapping.findForward("verification");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när information om en verifiering skulle hämtas ", "Oväntat fel", this
                            .getClass().getName()
                            + "loadVerification()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
        return mapping.findForward("verification");
    }

    /**
     * saves a verification
     * 
     * @param mapping - The ActionMapping used to select this instance.
     * @param form - The optional ActionForm bean for this request.
     * @param request - The HTTP request we are processing.
     * @param response - The HTTP response we are creating.
     * @return - A ActionForward object describing where and how control should be forwarded, or null if the response has
     *         already been completed.
     * @exception IOException - if an input/output error occurs
     * @exception ServletException - if a servlet exception occurs
     */
    public ActionForward saveVerification(ActionMapping mapping, ActionForm form, HttpServletRequest request,
	    HttpServletResponse response) throws IOException, ServletException {

	// The composite is built from the form, validated, saved, optionally closed, and then reloaded
	// for display and session storage.
	VerificationServicesDelegate delegate = null;
	CompositeVerificationVO verificationVO = null;
	// Collects required-field messages from verification and contact population; any entry stops
	// the save before the backend is called.
	Vector errorVect = new Vector();
	
	// Kept apart from errorVect so that a missing installation label does not block an ordinary
	// save; it is only checked on save-and-close below.
	Vector instErrorVect = new Vector();
	
	try {
	    verificationVO = new CompositeVerificationVO();
	    // populate data from the http request
	    this.populateCaseData(verificationVO.getCaseBeanData(), request);
	    this.populateCaseInstallationData(verificationVO.getCaseInstallationBeanData(), request);
	    // Population order matters only for populateCaseData running first, since it may look up
	    // the existing case to derive caseTypeId before anything else depends on it.
	    this.populateInstallationData(verificationVO.getInstallationBeanData(), request, instErrorVect);
	    this.populateCaseMeterData(verificationVO.getCaseMeterBeanData(), request);
	    this.populateCaseDocumentData(verificationVO.getCaseDocumentBeanData(), request, form);
	    this.populateMeterReading(verificationVO.getInstMeasurandVect(), verificationVO.getFunctionCounterHash(),
		    verificationVO.getMeterReadingHash(), request);
	    this.populateVerificationData(verificationVO.getVerificationBeanData(), request, errorVect);
	    this.populateContactData(verificationVO.getContactVOResponsible(), request, errorVect);
	    
	    // validate the values added
	    if (errorVect.size() > 0) {
	    	throw new ParameterException(errorVect);
	    }

	    // The same installation-change attributes as in loadVerification are prepared before
	    // saving, so they are present if the page is redisplayed after a ConstraintException.
	    if (String.valueOf(200).equals(verificationVO.getCaseBeanData().getCaseTypeId())) {
		CaseHandlingServiceDelegate chsDelegate = (CaseHandlingServiceDelegate) getDelegate(
			CaseHandlingServiceDelegate.class, request, null);
		InstallationChangeCase instChgCaseData = (InstallationChangeCase) chsDelegate
			.getCaseDataAll(verificationVO.getCaseBeanData().getCaseId());
		if (instChgCaseData.getWorkorderList() != null
			&& instChgCaseData.getWorkorderList().iterator().hasNext()) {
		    request.setAttribute("woCaseId", ((BaseCaseData) instChgCaseData.getWorkorderList().iterator()
			    .next()).getCaseId());
		}
		if ((instChgCaseData.getCaseMeterList("ORIGINAL")) != null
			&& instChgCaseData.getCaseMeterList("ORIGINAL").size() > 0) {
		    request.setAttribute("caseCounterList", instChgCaseData.getCaseCountersForCaseMeter(
			    "ORIGINAL", instChgCaseData.getCaseMeter("ORIGINAL").getMeterno()));
		    request.setAttribute("caseData", instChgCaseData);
		}
	    }
	    delegate = (VerificationServicesDelegate) this.getDelegate(VerificationServicesDelegate.class, request,
		    response);

	    // Om kommanado är att spara och avsluta måste vissa värden vara satta
	    if ((request.getParameter("saveParam") != null) && (request.getParameter("saveParam").equals("saveClose"))) {
	        if (verificationVO.getMeterReadingHash().size() == 0 && "".equals(request.getParameter("meterReading1RO"))) {
	            throw new ParameterException("Kan ej avsluta ärende, mätarställning måste anges.");
	        }
	    }
	    // save the case
	    verificationVO = delegate.saveVerification(verificationVO);

	    // Om kommanado är att spara och avsluta måste vissa status åtgärdas
	    if ((request.getParameter("saveParam") != null) && (request.getParameter("saveParam").equals("saveClose"))) {
	    	// Om anläggningen inte är uppmärkt fullständigt
	    	if (instErrorVect.size() > 0 && verificationVO.getVerificationBeanData().getVerContactIdContractor() != null
	    			&& verificationVO.getVerificationBeanData().getVerContactIdContractor().equals("233382")
	    	) {
	    		// The label check runs only on save-and-close and only for one fixed contractor
	    		// id; because it comes after saveVerification, the data is already persisted when
	    		// this message is raised.
	    		throw new ParameterException(instErrorVect);
	    	}
		    // The case is reloaded after saving so the type check and the timestamps use the
		    // persisted state rather than the form.
		    CaseHandlingServiceDelegate chsDelegate =
		        (CaseHandlingServiceDelegate) this.getDelegate(CaseHandlingServiceDelegate.class, request, null);
		    BaseCaseData bcData = (BaseCaseData) chsDelegate.getCaseDataAll(verificationVO.getCaseBeanData().getCaseId());
		    if (String.valueOf(200).equals(bcData.getCaseTypeId())) {
		        // Add timestamps
		        TimestampData tsData = bcData.getLatestTimestamp("336");
		        // For case type "200", the latest timestamps of types "336" and "25" are written
		        // back through the delegate in that order instead of calling closeVerification;
		        // other types are closed through the verification service.
		        chsDelegate.setTimestamp(bcData, tsData);
		        tsData = bcData.getLatestTimestamp("25");
		        chsDelegate.setTimestamp(bcData, tsData);
		    } else { 
		        delegate.closeVerification(verificationVO.getCaseBeanData());
		    }
	    }
	    
        // A fresh composite holding only the case id is reloaded, so the page and the session copy
        // reflect what the backend stored rather than the form input.
        CompositeVerificationVO verificationVONew = new CompositeVerificationVO();
        verificationVONew.getCaseBeanData().setCaseId(verificationVO.getCaseBeanData().getCaseId());
        verificationVONew = delegate.loadVerification(verificationVONew);
        request.setAttribute("verificationVO", verificationVONew);
        // keep the reloaded composite in the session for later copying
        this.saveCompositeToSession(request, verificationVONew);

	} catch (ConstraintException appe) {
	    // Returns the composite as far as it got: the form-built one if saving failed, or the
	    // saved one if closing failed.
	    request.setAttribute("verificationVO", verificationVO);
	    request.setAttribute("exception", appe);
	    return mapping.findForward("verification");
	} catch (BackendException backend) {
	    request.setAttribute("javax.servlet.jsp.jspException", backend);
	    return mapping.findForward("globalErrorPage");
	} catch (ApplicationException appe) {
	    request.setAttribute("javax.servlet.jsp.jspException", appe);
	    return mapping.findForward("globalErrorPage");
	} catch (Exception e) {
	    ApplicationException exWrap = new ClientException(
		    "Ett oväntat fel uppstod när information om en verifiering skulle hämtas ", "Oväntat fel", this
			    .getClass().getName()
			    + "saveVerification()", "KSS", e);
	    request.setAttribute("javax.servlet.jsp.jspException", exWrap);
	    return mapping.findForward("globalErrorPage");
	}
	return mapping.findForward("verification");
    }

    /**
     * destroys a case
     * 
     * @param mapping - The ActionMapping used to select this instance.
     * @param form - The optional ActionForm bean for this request.
     * @param request - The HTTP request we are processing.
     * @param response - The HTTP response we are creating.
     * @return - A ActionForward object describing where and how control should be forwarded, or null if the response has
     *         already been completed.
     * @exception IOException - if an input/output error occurs
     * @exception ServletException - if a servlet exception occurs
     */
    public ActionForward destroyCase(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException {
        // Both ids default to null when the parameters are absent or empty, and are passed to the
        // delegate that way.
        VerificationServicesDelegate delegate = null;
        CompositeVerificationVO retVO = null;
        String caseId = null;
        String verificationId = null;

        try {
            // Get the verification delegate
            delegate = (VerificationServicesDelegate) this.getDelegate(VerificationServicesDelegate.class, request,
                    response);
            if (request.getParameter("verificationId") != null && !(request.getParameter("verificationId").equals(""))) {
                verificationId = (request.getParameter("verificationId"));
            }
            if (request.getParameter("caseId") != null && !(request.getParameter("caseId").equals(""))) {
                caseId = (request.getParameter("caseId"));
            }

            // After destruction the same case id is reloaded for display, and the session copy is
            // cleared so copyFromLastCase cannot reuse data captured before the destruction.
            delegate.destroyCase(caseId, verificationId);
            retVO = new CompositeVerificationVO();
            retVO.getCaseBeanData().setCaseId(caseId);
            retVO = delegate.loadVerification(retVO);
            request.setAttribute("verificationVO", retVO);
            this.clearSessionComposite(request);
        } catch (ConstraintException appe) {
            request.setAttribute("exception", appe);
            return mapping.findForward("verification");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när information om en verifiering skulle makuleras ", "Oväntat fel", this
                            .getClass().getName()
                            + "destroyCase()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
        return mapping.findForward("verification");
    }

    /**
     * copies the verification data from the last case
     * 
     * @param mapping - The ActionMapping used to select this instance.
     * @param form - The optional ActionForm bean for this request.
     * @param request - The HTTP request we are processing.
     * @param response - The HTTP response we are creating.
     * @return - A ActionForward object describing where and how control should be forwarded, or null if the response has
     *         already been completed.
     * @exception IOException - if an input/output error occurs
     * @exception ServletException - if a servlet exception occurs
     */
    public ActionForward copyFromLastCase(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException {
        // Combines the target case, loaded by caseId, with the verification and responsible
        // contact held in the session from the last saveVerification.
        VerificationServicesDelegate delegate = null;

        CompositeVerificationVO verificationVOCopy = null;
        CompositeVerificationVO verificationVO = null;

        String caseId = null;

        try {
            // The check runs before any delegate call, so with no session composite nothing is
            // loaded and the LogicException goes to the ApplicationException handling below.
            verificationVOCopy = this.getCompositeFromSession(request);
            // Null when the session holds no composite, for example after destroyCase or a
            // dispatch.
            if (verificationVOCopy == null) {
                throw new LogicException("Det finns inget ärende att kopiera ifrån!");
            }

            delegate = (VerificationServicesDelegate) this.getDelegate(VerificationServicesDelegate.class, request,
                    response);

            // A missing caseId leaves null, which is passed to loadVerification as the case to
            // load.
            if (request.getParameter("caseId") != null && !(request.getParameter("caseId").equals(""))) {
                caseId = (request.getParameter("caseId"));
            }

            verificationVO = new CompositeVerificationVO();
            // After loading, only the verification bean and responsible contact are replaced with
            // the session's objects; case, installation, meter and reading data stay as loaded for
            // the target case. Nothing is saved here, so the user must still save the page.
            verificationVO.getCaseBeanData().setCaseId(caseId);
            // laden the verification found by caseId
            verificationVO = delegate.loadVerification(verificationVO);
            // add the copied verification bean
            verificationVO.setVerificationBeanData(verificationVOCopy.getVerificationBeanData());
            // add the copied contact bean
            verificationVO.setContactVOResponsible(verificationVOCopy.getContactVOResponsible());

            request.setAttribute("verificationVO", verificationVO);

        } catch (ConstraintException appe) {
            request.setAttribute("exception", appe);
            return mapping.findForward("verification");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när information om en verifiering skulle makuleras ", "Oväntat fel", this
                            .getClass().getName()
                            + "destroyCase()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
        return mapping.findForward("verification");
    }

    /**
     * methods get a specific file
     * 
     * @param mapping - The ActionMapping used to select this instance.
     * @param form - The optional ActionForm bean for this request.
     * @param request - The HTTP request we are processing.
     * @param response - The HTTP response we are creating.
     * @return - A ActionForward object describing where and how control should be forwarded, or null if the response has
     *         already been completed.
     * @exception IOException - if an input/output error occurs
     * @exception ServletException - if a servlet exception occurs
     */
    public ActionForward getFile(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException {
        // Streams one stored case document to the client and returns null so Struts does no
        // forward after the body is written.
        String docId = null;
        ByteArrayInputStream array_input = null;
        VerificationServicesDelegate delegate = null;
        CaseDocumentBeanData cddata = null;

        try {
            delegate = (VerificationServicesDelegate) getDelegate(VerificationServicesDelegate.class, request,
                    response);
            // An absent or empty docId writes nothing and still returns null, giving an empty
            // response.
            docId = (request.getParameter("docId") != null) ? request.getParameter("docId") : "";
            if (!docId.equals("")) {
                cddata = delegate.getCaseDocument(docId);
                // The whole document is already in memory as a byte array; the stream only feeds
                // the chunked copy loop.
                array_input = new ByteArrayInputStream(cddata.getDocument());
                String fileName = toHeaderValue(cddata.getLinkName());
                // Both header values pass through toHeaderValue first, so quotes, semicolons and
                // control characters in stored names cannot end the quoted filename or add
                // parameters.
                response.setContentType(toHeaderValue(cddata.getMimeType()) + ";" + fileName);
                response.setHeader("Content-disposition", "attachment; filename=\"" + fileName + "\"");
                response.setHeader("X-Content-Type-Options", "nosniff");
                ServletOutputStream out = response.getOutputStream();

                int bytesRead;
                // Copies in 4096-byte chunks, flushing after each, until read returns -1 at the
                // end of the array.
                byte[] buf = new byte[4096];
                while ((bytesRead = array_input.read(buf)) != -1) {
                    out.write(buf, 0, bytesRead);
                    out.flush();
                }
                out.close();
            }
            return null;
        } catch (ConstraintException appe) {
            request.setAttribute("exception", appe);
            request.setAttribute("cddata", cddata);
            // On ConstraintException no forward is returned, so the response ends without a page
            // even though attributes are set.
            return null;
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när en fil skulle presenteras.",
                    "Oväntat fel", this.getClass().getName() + ".getFile()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * searches verifications
     * 
     * @param mapping - The ActionMapping used to select this instance.
     * @param form - The optional ActionForm bean for this request.
     * @param request - The HTTP request we are processing.
     * @param response - The HTTP response we are creating.
     * @return - A ActionForward object describing where and how control should be forwarded, or null if the response has
     *         already been completed.
     * @exception IOException - if an input/output error occurs
     * @exception ServletException - if a servlet exception occurs
     */
    public ActionForward searchVerification(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException {

        // Builds a search template from the same populate methods used for saving, then adds
        // measurand name and a verification date range.
        VerificationServicesDelegate delegate = null;
        CompositeVerificationVO verificationVO = null;
        Vector resultVec = null;
        Vector errorVec = null;

        try {
            // Populate calls below receive null rather than this vector, so missing fields are not
            // reported and the search runs with whatever criteria were given.
            errorVec = new Vector();
            verificationVO = new CompositeVerificationVO();
            // populate data from the http request
            this.populateCaseData(verificationVO.getCaseBeanData(), request);
            this.populateCaseInstallationData(verificationVO.getCaseInstallationBeanData(), request);
            this.populateCaseMeterData(verificationVO.getCaseMeterBeanData(), request);
            this.populateInstallationData(verificationVO.getInstallationBeanData(), request, null);
            // populateVerificationData still applies its defaults, so a given verification date
            // also sets a derived next-verification date in the search template.
            this.populateVerificationData(verificationVO.getVerificationBeanData(), request, null);

            if (request.getParameterValues("measurandName") != null
                    && !(request.getParameterValues("measurandName")[0].equals(""))) {
                verificationVO.setMeasurandName(request.getParameterValues("measurandName")[0]);
            }
            // Either bound of the date range may be given alone; the From and To parameters are
            // parsed independently.
            if (request.getParameterValues("verificationDateFrom") != null
                    && !(request.getParameterValues("verificationDateFrom")[0].equals(""))) {
                verificationVO.setVerificationDateFrom(WMSRequestUtil.parse(
                        com.lannezo.lang.util.formatter.Formatter.DATE_CLASS, "verificationDateFrom", request));
            }
            if (request.getParameterValues("verificationDateTo") != null
                    && !(request.getParameterValues("verificationDateTo")[0].equals(""))) {
                verificationVO.setVerificationDateTo(WMSRequestUtil.parse(
                        com.lannezo.lang.util.formatter.Formatter.DATE_CLASS, "verificationDateTo", request));
            }
            if (errorVec.size() > 0) {
                throw new ParameterException(errorVec);
            }

            // all is good, now search for the object
            delegate = (VerificationServicesDelegate) this.getDelegate(VerificationServicesDelegate.class, request,
                    response);
            // The result is cast to Vector and exposed together with the template, so the search
            // page can redisplay the criteria next to the hits.
            resultVec = (Vector) delegate.searchVerification(verificationVO);
            request.setAttribute("resultVec", resultVec);
            request.setAttribute("searchdata", verificationVO);
        } catch (ConstraintException appe) {
            request.setAttribute("exception", appe);
            return mapping.findForward("searchVerification");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(
        "Ett oväntat fel uppstod när verifieringar skulle hämtas ",
        "Oväntat fel", this.getClass().getName() + "searchVerification()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
        return mapping.findForward("searchVerification");
    }

    /**
     * view Timestamp for the verification
     * 
     * @param mapping - The ActionMapping used to select this instance.
     * @param form - The optional ActionForm bean for this request.
     * @param request - The HTTP request we are processing.
     * @param response - The HTTP response we are creating.
     * @return - A ActionForward object describing where and how control should be forwarded, or null if the response has
     *         already been completed.
     * @exception IOException - if an input/output error occurs
     * @exception ServletException - if a servlet exception occurs
     */
    public ActionForward viewTimeStamp(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException {
        // Chooses which sub-case of a parent to show on the timestamp page, either by explicit
        // position (subCaseOrder) or by matching caseId, and falls back to the parent case itself.
        TimeStampBeanData tsdata = null;
        String parentCaseId = null;
        String subCaseOrder = null;
        String caseTypeId = null;
        String districtId = null;
        BaseCaseData ccdata = null;

        try {

            // Get the parent case id to load
            parentCaseId = (request.getParameterValues("parentCaseId") != null) ? request
                    .getParameterValues("parentCaseId")[0] : "";
            // Absent parameters become "", so the comparisons below never see null for caseId or
            // parentCaseId.
            String caseId = (request.getParameter("caseId") != null) ? request.getParameter("caseId") : "";
            subCaseOrder = (request.getParameterValues("subCaseOrder") != null) ? request
                    .getParameterValues("subCaseOrder")[0] : "";

            // Get a subcases
            CaseHandlingServiceDelegate handling_delegate = (CaseHandlingServiceDelegate) this.getDelegate(
                    CaseHandlingServiceDelegate.class, request, response);
            // load the sub-cases list
            FocusGetCaseFilter filter = new FocusGetCaseFilter();
            // The filter asks for nothing except timestamps and relations, keeping the sub-case
            // list load limited to what the page shows.
            filter.setGetNone();
            filter.setGetTimestampList(true);
            filter.setGetRelations(true);
            List subCaseList = (List) handling_delegate.getSubCasesWithoutWorkOrder(parentCaseId, filter);
            // get sub case order
            if (!caseId.equals(parentCaseId) || (subCaseOrder != null && !subCaseOrder.equals(""))) {
                // If no break happens, ccdata ends as the last sub-case in the list; with an empty
                // list it stays null.
                for (int i = 0; i < subCaseList.size(); i++) {
                    ccdata = (BaseCaseData) subCaseList.get(i);
                    // An explicit order selects by position: subCaseOrder "2" stops at index 2 and
                    // uses that sub-case. An order beyond the list size never matches, so the last
                    // element is used.
                    if (subCaseOrder != null && !subCaseOrder.equals("") && subCaseOrder.equals(String.valueOf(i))) {
                        break;
                    }
                    // Without an order, the sub-case whose id equals caseId is chosen and its
                    // index is written back to subCaseOrder, so the page receives the position as
                    // well.
                    if ((subCaseOrder == null || subCaseOrder.equals("")) && !caseId.equals(parentCaseId)
                            && ccdata.getCaseId().equals(caseId)) {
                        subCaseOrder = String.valueOf(i);
                        break;
                    }
                }
            }

            // If we have been redirected from caseaction load performerlist
            caseTypeId = (request.getParameter("parentCaseTypeId") != null) ? request
                    .getParameter("parentCaseTypeId") : "";
            districtId = (request.getParameter("districtId") != null) ? request.getParameter("districtId") : "";
            // The performer unit list is loaded only when both the parent case type and the
            // district are supplied.
            if (!caseTypeId.equals("") && !districtId.equals("")) {
                // all is there, go on
                PerformerServicesDelegate performer_delegate = (PerformerServicesDelegate) this.getDelegate(
                        PerformerServicesDelegate.class, request, response);
                Vector performerUnitList = (Vector) performer_delegate.getPerformerUnitListByCaseTypeDistrict(
                        districtId, caseTypeId);
                request.setAttribute("performerUnitList", performerUnitList);
            }
            // A selected sub-case without its own performer unit inherits the one from the main
            // case, loaded with an empty filter; the cast requires the parent to be a
            // MainConnectionCase.
            if (ccdata == null) {
                ccdata = (BaseCaseData) handling_delegate.getCaseDataAll(parentCaseId);
            } else {
                MainConnectionCase mainCase = null;
                if (ccdata.getPerformerUnitId() == null || ccdata.getPerformerUnitId().equals("")) {
                    filter = new FocusGetCaseFilter();
                    filter.setGetNone();
                    mainCase = (MainConnectionCase) handling_delegate.getCaseData(parentCaseId, filter);
                    ccdata.setPerformerUnitId(mainCase.getPerformerUnitId());
                }
            }
            request.setAttribute("caseData", ccdata);
            request.setAttribute("caseData", ccdata);
            request.setAttribute("subCaseTable", subCaseList);
            request.setAttribute("subCaseOrder", subCaseOrder);
            request.setAttribute("parentCaseId", parentCaseId);
            request.setAttribute("parentCaseTypeId", caseTypeId);
            // The district attribute comes from the chosen case, not from the districtId parameter
            // used for the performer list.
            request.setAttribute("parentDistrictId", ccdata.getDistrictId());
        } catch (ConstraintException appe) {
            request.setAttribute("tsdata", tsdata);
            request.setAttribute("parentCaseId", parentCaseId);
            request.setAttribute("exception", appe);
            return mapping.findForward("verificationTimestamp");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när tidslägena skulle visas.",
                    "Oväntat fel", this.getClass().getName() + "viewTimeStamp()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
        return mapping.findForward("verificationTimestamp");
    }

    /**
     * save timestamp
     * 
     * @param mapping - The ActionMapping used to select this instance.
     * @param form - The optional ActionForm bean for this request.
     * @param request - The HTTP request we are processing.
     * @param response - The HTTP response we are creating.
     * @return - A ActionForward object describing where and how control should be forwarded, or null if the response has
     *         already been completed.
     * @exception IOException - if an input/output error occurs
     * @exception ServletException - if a servlet exception occurs
     */
    public ActionForward saveTimestamp(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException {
        TimeStampBeanData tsdataTmp = null;
        String parentCaseId = null;
        String caseTypeId = null;
        String districtId = null;
        BaseCaseData caseData = null;

        try {
            // Get the case action handler for the case type
            CaseActionHandler handler = CaseActionHandlerFactory.getInstance().getCaseActionHandler(
                    request.getParameter("caseTypeId"));
            // The handler is chosen from the caseTypeId parameter and starts from a null case, so
            // it builds the case data entirely from the request; updateOrCreateCase then persists
            // it and returns the result used below.
            caseData = (BaseCaseData) handler.populateCaseData(caseData, request, response, form);

            // Get the parent case id to load
            parentCaseId = (request.getParameterValues("parentCaseId") != null) ? request
                    .getParameterValues("parentCaseId")[0] : "";
            // update the case timestamp or persist a new case timestamp
            caseData = (BaseCaseData) handler.updateOrCreateCase(caseData, request, response, form);

            CaseHandlingServiceDelegate handling_delegate = (CaseHandlingServiceDelegate) this.getDelegate(
                    CaseHandlingServiceDelegate.class, request, response);
            // Configured with timestamps and relations as in viewTimeStamp.
            FocusGetCaseFilter filter = new FocusGetCaseFilter();
            filter.setGetNone();
            filter.setGetTimestampList(true);
            filter.setGetRelations(true);

            // If we have been redirected from caseaction load performerlist
            caseTypeId = (request.getParameter("parentCaseTypeId") != null) ? request
                    .getParameter("parentCaseTypeId") : "";
            // The district is read from parentDistrictId here, the same name viewTimeStamp uses
            // for its request attribute, while viewTimeStamp itself reads districtId.
            districtId = (request.getParameter("parentDistrictId") != null) ? request.getParameter("parentDistrictId")
                    : "";
            if (!caseTypeId.equals("") && !districtId.equals("")) {
                // all is there, go on
                PerformerServicesDelegate performer_delegate = (PerformerServicesDelegate) this.getDelegate(
                        PerformerServicesDelegate.class, request, response);
                Vector performerUnitList = (Vector) performer_delegate.getPerformerUnitListByCaseTypeDistrict(
                        districtId, caseTypeId);
                request.setAttribute("performerUnitList", performerUnitList);
            }
            // When the handler returns no case, the parent case is loaded in full, so the page
            // always gets caseData unless that load fails.
            if (caseData == null) {
                caseData = (BaseCaseData) handling_delegate.getCaseDataAll(parentCaseId);
            }
            request.setAttribute("caseData", caseData);
            request.setAttribute("parentCaseId", parentCaseId);
            request.setAttribute("parentCaseTypeId", caseTypeId);
            request.setAttribute("parentDistrictId", districtId);
        } catch (ConstraintException appe) {
            // caseData may still be null here if the handler failed before returning; the
            // attributes restore the page context for redisplay with the error.
            request.setAttribute("caseData", caseData);
            request.setAttribute("exception", appe);
            request.setAttribute("parentCaseTypeId", caseTypeId);
            request.setAttribute("parentDistrictId", districtId);
            request.setAttribute("parentCaseId", parentCaseId);
            request.setAttribute("tsdata", tsdataTmp);
            return mapping.findForward("verificationTimestamp");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(
                    "Ett fel uppstod när tidslägen skulle uppdateras. ", "Oväntat fel", this.getClass().getName()
                            + "saveTimestamp()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
        return mapping.findForward("verificationTimestamp");
    }

}
