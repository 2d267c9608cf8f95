/*
 * Handles the installation-change screens: each public method reads request parameters, works
 * through case and installation delegates or ServiceLocator services, puts the resulting case on
 * the request as caseData, and forwards to installationChanges or another named page, while the
 * AJAX methods write XML option lists and return null. searchCase keeps a main case's subcase list
 * in the session under sub_cases_for_main_case, and loadSubcase later reads it to step between
 * subcases. Many handlers echo viewPage, viewLeftPanel and targetActivity so the page reopens
 * where it was. A ConstraintException usually returns to the page with an exception attribute;
 * other failures go to globalErrorPage.
 */
package com.lannezo.wms.installationchanges.web.action;

import com.norlelor.utility.model.UtilityType;
import com.norlelor.wms.core.casehandling.service.CaseHandlingService;
import com.norlelor.wms.core.service.additional.RegretMeterChangeService;
import com.norlelor.wms.core.service.gui.validation.ConnectionCaseValidationService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.data.TimestampList;
import com.lannezo.casehandling.servlet.action.handler.CaseActionHandler;
import com.lannezo.command.CommandUtil;
import com.lannezo.dsm.delegate.InstallationChangesServiceDelegate;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.lang.Lang;
import com.lannezo.servlet.actions.FocusBaseAction;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.util.StringUtil;
import com.lannezo.util.ValidateInput;
import com.lannezo.wms.amm.delegate.AmmServiceDelegate;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.casecounterinfo.CaseCounterInfoData;
import com.lannezo.wms.casehandling.data.casecurrenttransfinfo.CaseCurrentTransfInfoData;
import com.lannezo.wms.casehandling.data.casemeterreadinginfo.CaseMeterReadingInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.cases.MainCase;
import com.lannezo.wms.casehandling.data.cases.MeterReadingCase;
import com.lannezo.wms.casehandling.data.cases.SimpleCaseData;
import com.lannezo.wms.casehandling.data.casevoltagetransfinfo.CaseVoltageTransfInfoData;
import com.lannezo.wms.casehandling.data.compactcasemeterreading.CompactCaseMeterReadingData;
import com.lannezo.wms.casehandling.delegate.CaseHandlingServiceDelegate;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.casehandling.web.action.CaseActionHandlerFactory;
import com.lannezo.wms.performer.rulehandling.workorder.command.WOPerformerRuleMasterCommand;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import se.melritix.kss.delegate.CaseServicesDelegate;
import se.melritix.kss.delegate.InstallationServicesDelegate;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.ListBoxCacheManager;
import se.melritix.kss.util.ajax.AjaxFormData;
import se.melritix.kss.util.ajax.AjaxUtil;

/**
 * Delegates are fetched on each call through the inherited getDelegate with the current request
 * and response, and CaseHandlingService and RegretMeterChangeService come from ServiceLocator on
 * each use. The class declares no instance fields, so one instance can serve every request, and
 * the only state carried between requests is what is put in the HTTP session.
 */
public class InstallationChangesAction extends FocusBaseAction {

    /**
     * Routes to the forward whose name equals the dispatchPage parameter. The session key
     * connect_measurand_equipment_back_url is cleared on every call before routing, even when
     * routing then fails. A missing, empty or unmapped dispatchPage builds a ClientException that
     * names the requested page and the lookup result, stores it under
     * javax.servlet.jsp.jspException and forwards to globalErrorPage; every handler here uses that
     * same attribute key for the error page.
     */
    public ActionForward dispatch(ActionMapping mapping, ActionForm form,
                                  HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {
        ActionForward dispPage = null;
        try {
            HttpSession session = request.getSession();
            session.removeAttribute("connect_measurand_equipment_back_url");

            // Find the forward that has the same name as the parameter string
            if (request.getParameter("dispatchPage") != null && !request.getParameter("dispatchPage").equals(""))
                dispPage = mapping.findForward(request.getParameter("dispatchPage"));

            // findForward gives null for a name the mapping does not contain, so an unknown page
            // name falls through to the error branch below instead of forwarding.
            if (dispPage != null)
                return dispPage;

            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod vid dispatch i ConMeasInstrAction, kunde inte visa sida (dispatchPage="
                            + request.getParameter("dispatchPage") + " mapped to "
                            + mapping.findForward(request.getParameter("dispatchPage")) + ")", "Oväntat fel", this
                    .getClass().getName() + "dispatch()", "KSS");
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);

            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när bilden Koppla mätutrustning skulle visas.", "Oväntat fel", this
                    .getClass().getName() + ".dispatch()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);

            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Shows one case on the installation-change page or, for a main case, the list of its
     * subcases. Case types for which CaseUtil.isCaseHandling5CaseType is true are handed to the
     * district-heating variant of this action with the same arguments. The other paths put
     * searchResultSubCases, caseData and, when found, subcaseIndex on the request, and may leave a
     * subcase list in the session for loadSubcase.
     */
    public ActionForward searchCase(org.apache.struts.action.ActionMapping mapping,
                                    org.apache.struts.action.ActionForm form, HttpServletRequest request,
                                    javax.servlet.http.HttpServletResponse response) throws java.io.IOException,
            javax.servlet.ServletException {

        HttpSession session = null;
        CaseBeanData caseData = null;
        ArrayList subCases = null;

        try {
            String caseId = request.getParameter("caseId").trim();
            // caseId is trimmed and must parse as an int, otherwise a ParameterException with a
            // digits-only message is raised. A missing caseId parameter fails already at trim()
            // and ends on the generic error page.
            try {
                Integer.parseInt(caseId);
            } catch (NumberFormatException nfe) {
                throw new ParameterException("Ärendenummret får bara innehålla siffror!");
            }
            if (caseId == null || caseId.equals(""))
                return mapping.findForward("installationChanges");

            CaseHandlingServiceDelegate handling_delegate = (CaseHandlingServiceDelegate) this.getDelegate(
                    CaseHandlingServiceDelegate.class, request, response);

            // A filter with no extra parts is enough to read the case type for the dispatch
            // decision; the full case is fetched below only once the other action has been ruled
            // out.
            FocusGetCaseFilter filter = FocusGetCaseFilter.getInstanceNone();
            SimpleCaseData caseVO = (SimpleCaseData) handling_delegate.getCaseData(caseId, filter);
            if (CaseUtil.isCaseHandling5CaseType(caseVO.getCaseTypeId())) {
                return new com.norlelor.wms.core.web.struts.distheat.installationchanges.InstallationChangesAction()
                        .searchCase(mapping, form, request, response);
            }

            caseVO = (SimpleCaseData) handling_delegate.getCaseDataAll(caseId);

			/*
             * Remember the situation if we have returned from search screen
			 * without choosen a any case and a list with subcase on main case
			 * has been shown.
			 */
            ArrayList tmpSubCases = (ArrayList) request.getSession().getAttribute("sub_cases_for_main_case");
            // Only the first entry's mainCaseId is compared, since searchSubcase fills the list
            // from a single mainCaseId filter and every entry shares it.
            if (tmpSubCases != null && tmpSubCases.size() > 0) {
                SimpleCaseData subCase = (SimpleCaseData) tmpSubCases.get(0);
                // Drop the remembered subcase list when it belongs to another main case
                if (!subCase.getMainCaseId().equalsIgnoreCase(caseVO.getMainCaseId())) {
                    request.getSession().removeAttribute("sub_cases_for_main_case");
                }
            }

			/*
			 * Check wether we've got a maincase. Hvis vi har fått något ärende
			 * som inte är ett kopplaärende så vill vi titta på samtliga relaterade
			 * kopplaärende till fallet. Om verkligt ärende har valts så
			 * sparas den informationen i sessionen till next/previous på samtliga
			 * kopplaärenden ( if-satsen )
			 * 
			 */
            if (!((BaseCaseData) caseVO).isActiveInstallationChangeCase()) {
                // A case that is not an active installation-change case is accepted only when it
                // is its own main case, that is when caseId equals mainCaseId. Any other case
                // raises the Fel ärendetyp ConstraintException, which shows the message on this
                // page rather than the error page.
                if (!caseVO.getCaseId().equals(caseVO.getMainCaseId())) {
                    throw new ConstraintException("Fel ärendetyp");
                }
                // The main case is usable here only when searchSubcase finds at least one case for
                // it and the first of those is itself an active installation-change case; a null
                // or empty result, or a first subcase in another state, raises the same
                // ConstraintException.
                subCases = this.searchSubcase(handling_delegate, caseVO.getMainCaseId());

                if (subCases == null || subCases.size() <= 0) {
                    throw new ConstraintException("Fel ärendetyp");
                } else {
                    /*
                     * Först kollar vi om maincase har bytts men fortfarande är
                     * i mainsidan. Om vi har öppnat gamla maincase genom klicka
                     * på expand ner gamla maincase så kan man inte kopla med nya
                     * kopplaärenden som aktivera sig när maincase har bytt id.
                     */

                    if (!caseVO.isCaseType(156)) {
                        request.getSession().setAttribute("sub_cases_for_main_case", subCases);
                    }

                    // Together with the check above, the list reaches the session unless
                    // isCaseType is true for both 156 and 470. Both writes store the same list
                    // under the same key, so a second write changes nothing.
                    if (!caseVO.isCaseType(470)) {
                        request.getSession().setAttribute("sub_cases_for_main_case", subCases);
                    }

                    // Only the first subcase is loaded in full, and its state decides whether the
                    // whole main case may be used on this page.
                    SimpleCaseData subCase = (SimpleCaseData) handling_delegate
                            .getCaseDataAll(((BaseSearchCaseData) subCases.get(0)).getCaseId());
                    if (!((BaseCaseData) subCase).isActiveInstallationChangeCase()) {
                        throw new ConstraintException("Fel ärendetyp");
                    }
                }

                // Clearing caseVO makes the page render the subcase list, flagged by showCaseList,
                // instead of one case form; caseData is therefore set to null further down.
                caseVO = null;

                request.setAttribute("showCaseList", "true");
            } else {

                /*
                 * Om vi har fått tag i ett kopplaärende så kollar vi mot sessions
                 * variabler
                 */
                if (caseVO.getCaseId().equals(caseVO.getMainCaseId()) || caseVO.isCaseType(157)) {

                    // Here the case is either its own main case or of type 157. For type 157, and
                    // for a self-owned main case of type 471, the remembered list is dropped and
                    // subCases stays null, so no position in a list is offered. Other self-owned
                    // main cases keep whatever list the session already holds.
                    if (caseVO.isCaseType(157)) {
                        request.getSession().removeAttribute("sub_cases_for_main_case");
                    } else if (caseVO.isCaseType(471)) {
                        // In this mode no subcase with main case exist.
                        request.getSession().removeAttribute("sub_cases_for_main_case");
                    }

                } else {

                    // A subcase of some other main case: its siblings are looked up by mainCaseId
                    // and saved for next/previous navigation. A null result leaves the session
                    // value as it was after the earlier mismatch check.
                    subCases = this.searchSubcase(handling_delegate, caseVO.getMainCaseId());

                    if (subCases != null) {
                        request.getSession().setAttribute("sub_cases_for_main_case", subCases);
                    }
                }
            }

            if (subCases != null && subCases.size() > 0) {

                // subcaseIndex is the position of the requested caseId in the list. Example: for
                // subcase ids 7001, 7002 and 7003 and caseId 7002 it becomes "1". When the id is
                // not in the list, no subcaseIndex is set.
                for (int i = 0; i < subCases.size(); i++) {
                    if (caseId.equals(((BaseSearchCaseData) subCases.get(i)).getCaseId())) {
                        request.setAttribute("subcaseIndex", String.valueOf(i));
                        break;
                    }
                }
            }

            /* Set data objects */
            request.setAttribute("searchResultSubCases", subCases);
            // caseVO is null on the main-case path and the loaded case otherwise, so the page can
            // tell list mode from single-case mode by this attribute as well as by showCaseList.
            request.setAttribute("caseData", caseVO);

            /*
			 * Remember view state for page
			 * 
			 */
            if (request.getParameter("viewPage") != null)
                request.setAttribute("viewPage", request.getParameter("viewPage"));
            if (request.getParameter("viewLeftPanel") != null)
                request.setAttribute("viewLeftPanel", request.getParameter("viewLeftPanel"));

            return mapping.findForward("installationChanges");

        } catch (ConstraintException appe) {
            // Constraint failures, such as the Fel ärendetyp checks above, are caught before the
            // ApplicationException handler and keep the user on installationChanges with the
            // message stored under exception.
            request.setAttribute("exception", appe);
            return mapping.findForward("installationChanges");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            // Any other exception, including runtime failures such as a missing parameter, is
            // wrapped in a ClientException that keeps the cause and is shown through
            // globalErrorPage.
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när bilden för att koppla mätare skulle visas.", "Oväntat fel",
                    this.getClass().getName() + ".searchCase()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Finds all subcases to main case.
     * 
     * @param handling_delegate MANDATORY Delegate used for the search.
     * @param mainCaseId        MANDATORY Parameter used by search.
     * @return ArrayList with all subcases found for main case.
     * @throws ApplicationException
     */
    private ArrayList searchSubcase(CaseHandlingServiceDelegate handling_delegate, String mainCaseId)
            throws ApplicationException {
    	// Filters on case type group 4 and the given main case id; the rows come back as
    	// BaseSearchCaseData, which is how searchCase and loadSubcase cast them.
    	BaseSearchCaseData caseFilter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
    	caseFilter.setCaseTypeGroupId(String.valueOf(4));
        caseFilter.setMainCaseId(mainCaseId);
        return (ArrayList) handling_delegate.searchCase(caseFilter);
    }

    /**
     * Bygger upp kopplaärendet för att se vilken aktivitet det gäller.
     */
    public ActionForward getInstallationMeterChangeInfo(ActionMapping mapping, ActionForm form,
                                                        HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        // Picks the activity panel for one timestamp of an installation-change case: timestampId
        // is mapped to the forward name the page shows as targetActivity. Both variables live
        // outside the try so the ConstraintException handler can show the activity chosen so far;
        // a failure before the mapping leaves the default installationChanges.
        String targetActivity = "installationChanges";
        String timestampId = null;
        try {
            // timestampId and caseId are both required; trim() on an absent parameter throws, and
            // the request is logged and ends on the generic error page.
            timestampId = request.getParameter("timestampId").trim();
            String caseId = request.getParameter("caseId").trim();
            if (caseId == null || caseId.equals(""))
                return mapping.findForward("installationChanges");

            CaseHandlingServiceDelegate caseHandlingService = (CaseHandlingServiceDelegate) this.getDelegate(
                    CaseHandlingServiceDelegate.class, request, response);
            InstallationServicesDelegate installationService = (InstallationServicesDelegate) this
                    .getDelegate(InstallationServicesDelegate.class, request, response);

            // The full case is cast to InstallationChangeCase, so a caseId of another case kind
            // fails the cast and ends on the generic error page.
            InstallationChangeCase caseData = (InstallationChangeCase) caseHandlingService.getCaseDataAll(caseId);

            // The ids are compared as strings, and several can share a panel: 202 and 291 both
            // open installationChangesChangeMeter, and 209, 210, 205 and 221 all open
            // installationChangesAddClock, which is why the clock branch also passes timestampId
            // on.
            if (timestampId.equals("458")) {
                targetActivity = "installationChangesMainChanges";
            } else if (timestampId.equals("202")) {
                /* Byta mätare */
                targetActivity = "installationChangesChangeMeter";
            } else if (timestampId.equals("291")) {
                /* Byta mätare tillbaka */
                targetActivity = "installationChangesChangeMeter";
                // For 291 the panel also needs caseMeterIds, the meter choices that
                // RegretMeterChangeService builds from the case.
                request.setAttribute("caseMeterIds", getRegretMeterChangeService().getMeterNumbersFoSelectBox(caseData));
            } else if (timestampId.equals("225")) {
                /* Slutställa mätare */
                targetActivity = "installationChangesMeterReading";
            } else if (timestampId.equals("460")) {
                targetActivity = "installationChangesMeterParamChange";
            } else if (timestampId.equals("459")) {
                /* Set up meter to use */
                targetActivity = "installationChangesAddMeter";
            } else if (timestampId.equals("201")) {
                targetActivity = "installationChangesRemoveMeter";
            } else if (timestampId.equals("461")) {
                /* Change function section */
                targetActivity = "installationChangesChangeMeasurand";
            } else if (timestampId.equals("209")
                    || (timestampId.equals("210"))
                    || (timestampId.equals("205"))
                    || timestampId.equals("221")) {
                /* Byt klocka */
                targetActivity = "installationChangesAddClock";
                request.setAttribute("timestampId", timestampId);
            } else if (timestampId.equals("213")) {
                targetActivity = "installationChangesCurrentTrafo";
            } else if (timestampId.equals("212")) {
                targetActivity = "installationChangesVoltageTrafo";
            } else if (timestampId.equals("816")
                    || timestampId.equals("815")) {
                // Tagit estimerad/avställd slutavläsning

                targetActivity = "installationChangesChangeMeter";

                // 815 and 816 open no panel on this page: they switch to a separate meter reading
                // case and forward to meterReadingErrand. 816 uses case type 313 and 815 uses 312,
                // and only the 313 case gets start readings copied from the installation-change
                // case.
                String caseTypeId = timestampId.equals("816") ?
                        String.valueOf(313) :
                        String.valueOf(312);

                // Lookup if there is an existing meter reading case
                CaseHandlingServiceDelegate caseDelegate = (CaseHandlingServiceDelegate) this
                        .getDelegate(CaseHandlingServiceDelegate.class, request, response);
                // The search looks for a case of that type created by this case whose status is
                // not 4, so a repeated request reuses one open reading case instead of creating
                // another.
                BaseSearchCaseData caseFilter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
                caseFilter.setCaseTypeId(caseTypeId);
                caseFilter.setCreatedByCaseId(caseData.getCaseId());
                caseFilter.setCaseStatusNotIn("4");

                MeterReadingCase newCase;
                Collection mrCases = caseDelegate.searchCase(caseFilter);
                if (mrCases == null || mrCases.size() == 0) {
                    // A new reading case takes its date, performer unit, installation, customer
                    // and creator link from the installation-change case. It is saved once before
                    // its readings are touched, and the readings are then taken from the saved
                    // object that updateOrCreateCase returns.
                    newCase = (MeterReadingCase) CaseDataFactory.getInstance().getCaseData(caseTypeId);

                    newCase.setCaseDateTime(caseData.getCaseDateTime());

                    newCase.setPerformerUnitId(caseData.getPerformerUnitId());
                    newCase.setInstallationId(caseData.getInstallationId());
                    newCase.setCreatedByCaseId(caseData.getCaseId());
                    newCase.setCustomerId(caseData.getCustomerId());

                    newCase = (MeterReadingCase) caseDelegate.updateOrCreateCase(newCase);

                    List<CompactCaseMeterReadingData> newCaseReadings = newCase.getMeterReadingList();
                    List<CompactCaseMeterReadingData> remainingCaseReadings = new ArrayList<>();
                    // Readings not marked as before the change get reading type A, and only
                    // readings dated on the case date are kept. Example: with a case date of the
                    // 3rd and readings dated the 1st and the 3rd, only the reading of the 3rd
                    // stays, and the kept list replaces the case's list.
                    for (CompactCaseMeterReadingData reading : newCaseReadings) {
                        if (!reading.isBeforeChange())
                            reading.setReadingType("A");
                        // Bara ta med avläsningar med ärendets datum
                        if (reading.getReadingDate().equals(newCase.getCaseDate()))
                            remainingCaseReadings.add(reading);
                    }
                    newCase.setMeterReadingList(remainingCaseReadings);
                    // For type 313 each PRESENT counter is matched to the NEW counter with the
                    // same counter number, and the installation-change reading whose
                    // caseCounterInfoId equals that NEW counter's supplies the value and reading
                    // type.
                    if (caseTypeId.equals(String.valueOf(313))) {
                        //kopiera energiställningar från startställningar på InstallationChangeCase
                        List<CaseMeterReadingInfoData> icCaseReadings = caseData.getCaseMeterReadingList();
                        List<CaseCounterInfoData> icPresentCounters = caseData.getCaseCounterList("PRESENT");
                        List<CaseCounterInfoData> icNewCounters = caseData.getCaseCounterList("NEW");
                        CaseCounterInfoData newCounter;
                        String readingValue;
                        String readingType;
                        for (CaseCounterInfoData currCounter : icPresentCounters) {
                            newCounter = null;
                            for (CaseCounterInfoData c : icNewCounters)
                                if (c.getCounterNo().equals(currCounter.getCounterNo())) {
                                    newCounter = c;
                                    break;
                                }
                            // Empty strings are the defaults, so a PRESENT counter with no NEW
                            // match, or with no reading for that NEW counter, still overwrites its
                            // kept readings with a blank value and type.
                            readingValue = "";
                            readingType = "";

                            if (newCounter != null) {
                                // if we find the correct start reading in the ICC, it's saved into the readingValue
                                for (CaseMeterReadingInfoData icReading : icCaseReadings) {
                                    if (newCounter.getCaseCounterInfoId().equals(icReading.getCaseCounterInfoId())) {
                                        readingValue = icReading.getMeterReading();
                                        readingType = icReading.getReadingType();
                                        break;
                                    }
                                }
                            }

                            // Every kept reading with the PRESENT counter's number gets the copied
                            // type, reason 5 and the copied value. Example: PRESENT counter 2
                            // matches NEW counter 2 whose reading is 1500, so all kept readings
                            // for counter 2 become 1500 with reason 5.
                            for (CompactCaseMeterReadingData reading : remainingCaseReadings) {
                                if (currCounter.getCounterNo().equals(reading.getCounterNo())) {
                                    reading.setReadingType(readingType);
                                    reading.setMeterReason("5");
                                    reading.setMeterReading(readingValue);
                                }
                            }

                        }
                    }

                    // Sätt de sparade ställningarna på ärendet.
                    newCase = (MeterReadingCase) caseDelegate.updateOrCreateCase(newCase);
                } else {
                    // An existing open reading case is reused as it stands: the first search hit
                    // is loaded in full and none of the reading adjustments above run again.
                    newCase = (MeterReadingCase) caseDelegate.getCaseDataAll(((SimpleCaseData) mrCases.iterator().next())
                            .getCaseId());
                }
                // The back URL is reset to an empty string before forwarding. This branch returns
                // here, so the type 471 step, installationSubTypeMapping and the view-state
                // attributes below are not set for it.
                request.getSession().setAttribute("change_meter_reading_back_url", "");
                request.setAttribute("caseData", newCase);
                return mapping.findForward("meterReadingErrand");
            } else {
                // An unrecognised timestampId still shows the case, with targetActivity set to an
                // empty string.
                targetActivity = "";
            }

            // Special case
            if (CaseUtil.caseTypeEquals(471, caseData.getCaseTypeId()))
                getRegretMeterChangeService().copyMeterReadingFromSourceCaseToTargetCaseInitiatedOnTargetCase(caseData);

            // choosenMeter is passed on only when the page sent it, so the meter picked on the
            // panel survives the reload.
            if ((request.getParameter("choosenMeter")) != null)
                request.setAttribute("choosenMeter", request.getParameter("choosenMeter"));

            request.setAttribute("caseData", caseData);
            request.setAttribute("timestampId", timestampId);
            request.setAttribute("targetActivity", targetActivity);

            // installationSubTypeMapping is the full installation subtype list from
            // InstallationServicesDelegate, needed by the activity panels that this method opens.
            request.setAttribute("installationSubTypeMapping", installationService.getInstallationSubTypeListFull());

            /*
             * Remember view state for page
             *
             */
            if (request.getParameter("viewPage") != null)
                request.setAttribute("viewPage", request.getParameter("viewPage"));
            if (request.getParameter("viewLeftPanel") != null)
                request.setAttribute("viewLeftPanel", request.getParameter("viewLeftPanel"));

            return mapping.findForward("installationChanges");
        } catch (ConstraintException appe) {
            // The panel chosen so far and the timestamp are kept, so a constraint failure shows
            // its message on the same activity instead of the start view.
            request.setAttribute("exception", appe);
            request.setAttribute("targetActivity", targetActivity);
            request.setAttribute("timestampId", timestampId);
            /* Store view tab */
            if (request.getParameter("viewPage") != null)
                request.setAttribute("viewPage", request.getParameter("viewPage"));
            if (request.getParameter("viewLeftPanel") != null)
                request.setAttribute("viewLeftPanel", request.getParameter("viewLeftPanel"));

            return mapping.findForward("installationChanges");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            // Unexpected errors are logged with the method name before being wrapped for
            // globalErrorPage.
            BaseLogHandler.log(this.getClass().getName(), "getInstallationMeterChangeInfo", "", e);
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när aktivitet skulle visas.",
                    "Oväntat fel", this.getClass().getName() + ".getInstallationMeterChangeInfo()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Creates installation-change cases from the posted form, with the CaseActionHandler chosen by
     * caseTypeId. Type 156 creates a main case and a type 157 subcase together; any other
     * non-empty type is populated and saved through its handler alone; an empty caseTypeId saves
     * nothing and shows the page with a null caseData.
     */
    public ActionForward createCase(org.apache.struts.action.ActionMapping mapping,
                                    org.apache.struts.action.ActionForm form, HttpServletRequest request,
                                    javax.servlet.http.HttpServletResponse response) throws java.io.IOException,
            javax.servlet.ServletException {

        InstallationChangeCase subCase = null;
        try {

            String caseTypeId = request.getParameter("caseTypeId");
            // The handler is looked up before the type is checked, so it serves every branch; for
            // type 156 it only populates the main case, and the delegate saves both cases.
            CaseActionHandler handler = CaseActionHandlerFactory.getInstance().getCaseActionHandler(caseTypeId);

            // Case date must be set on the connection case
            boolean caseDateCheck = "true".equalsIgnoreCase(request.getParameter("checkCaseDate"));

            if (caseTypeId.equals(String.valueOf(156))) {
                // The main case is filled from the request by the handler, and the fields the
                // subcase needs are copied from it before they are cleared on the main case.
                MainCase mainCase = (MainCase) CaseDataFactory.getInstance().getCaseData(caseTypeId);
                mainCase = (MainCase) handler.populateCaseData(mainCase, request, response, form);

                // Create the related subcasecase
                subCase = (InstallationChangeCase) CaseDataFactory.getInstance().getCaseData(
                        String.valueOf(157));

                // Copy installation data to the subcase
                subCase.setInstallationId(mainCase.getInstallationId());
                subCase.setNetwork(mainCase.getNetwork());
                subCase.setCustomerId(mainCase.getCustomerId());

                subCase.setPerformerUnitId(mainCase.getPerformerUnitId());
                subCase.setCaseDateTime(mainCase.getCaseDateTime());
                subCase.setCaseReasonId(mainCase.getCaseReasonId());

                /* Cleared on the main case, the subcase holds the installation data */
                mainCase.setInstallationId("");
                mainCase.setNetwork("");
                mainCase.setCustomerId("");

                CaseHandlingServiceDelegate handling_delegate = (CaseHandlingServiceDelegate) this.getDelegate(
                        CaseHandlingServiceDelegate.class, request, response);

                // The main case is saved first so that its caseId is known; the subcase then
                // points to it both as a related case and through mainCaseId, and is saved last.
                mainCase = (MainCase) handling_delegate.updateOrCreateCase(mainCase);
                subCase.addRelatedCase(mainCase);
                subCase.setMainCaseId(mainCase.getCaseId());
                subCase = (InstallationChangeCase) handling_delegate.updateOrCreateCase(subCase);

                // The saved subcase, not the main case, becomes caseData, so the page opens on the
                // new subcase.
                request.setAttribute("caseData", subCase);

            } else if (caseTypeId != null && !caseTypeId.equals("")) { // Start on subcase.
                subCase = (InstallationChangeCase) CaseDataFactory.getInstance().getCaseData(caseTypeId);
                subCase = (InstallationChangeCase) handler.populateCaseData(subCase, request, response, form);

                // check case date before we create case
                if (caseDateCheck && StringUtil.isBlank(subCase.getCaseDate()))
                    throw new LogicException("Errand date is missing");

                subCase = (InstallationChangeCase) handler.updateOrCreateCase(subCase, request, response, form);

                request.setAttribute("caseData", subCase);
            } else {
                // With an empty caseTypeId subCase is still null here, so the page gets a null
                // caseData.
                request.setAttribute("caseData", subCase);
            }
            return mapping.findForward("installationChanges");
        } catch (ConstraintException appe) {
            // subCase holds whatever existed when the constraint failed: null, the populated
            // subcase before its save, or for type 156 the subcase built from the main case, so
            // entered values can be shown again.
            request.setAttribute("caseData", subCase);
            request.setAttribute("exception", appe);
            return mapping.findForward("installationChanges");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);

            // Application errors are logged here as well as being handed to globalErrorPage.
            BaseLogHandler.log(this.getClass().getName(), "createCase", "Exception", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när bilden för att koppla mätare skulle visas.", "Oväntat fel",
                    this.getClass().getName() + ".createCase()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Saves the posted case and shows it again. populateCaseData receives a null case, so the
     * object used afterwards is the one the handler returns, and updateOrCreateCase stores it.
     * Unless the current panel is installationChangesCurrentTrafo, the case is then read again
     * with handler.getCase, so the page shows the stored state.
     */
    public ActionForward saveCase(org.apache.struts.action.ActionMapping mapping,
                                  org.apache.struts.action.ActionForm form, HttpServletRequest request,
                                  javax.servlet.http.HttpServletResponse response) throws java.io.IOException,
            javax.servlet.ServletException {

        InstallationChangeCase caseData = null;
        try {

            String caseTypeId = request.getParameter("caseTypeId");
            CaseActionHandler caseActionHandler = CaseActionHandlerFactory.getInstance().getCaseActionHandler(caseTypeId);
            caseData = (InstallationChangeCase) caseActionHandler.populateCaseData(caseData, request, response, form);

            caseData = (InstallationChangeCase) caseActionHandler.updateOrCreateCase(caseData, request, response, form);

            String targetActivity = request.getParameter("targetActivity");

            // For the current-transformer panel the object returned by the save is shown as it is,
            // without the extra read.
            if (StringUtil.isBlank(targetActivity)
                    || !targetActivity.equals("installationChangesCurrentTrafo")) {
                caseData = (InstallationChangeCase) caseActionHandler.getCase(request, response);
            }

            InstallationServicesDelegate installationDelegate = (InstallationServicesDelegate) this
                    .getDelegate(InstallationServicesDelegate.class, request, response);

            request.setAttribute("installationSubTypeMapping", installationDelegate.getInstallationSubTypeListFull());

            request.setAttribute("caseData", caseData);

            // meterNoN, choosenMeter and timestampId are echoed only when sent, so the panel keeps
            // its selected meter and timestamp; absent parameters leave those attributes unset.
            if (request.getParameter("meterNoN") != null)
                request.setAttribute("meterNoN", request.getParameter("meterNoN"));

            if (request.getParameter("choosenMeter") != null)
                request.setAttribute("choosenMeter", request.getParameter("choosenMeter"));

            if (request.getParameter("timestampId") != null)
                request.setAttribute("timestampId", request.getParameter("timestampId"));

            /*
             * Remember view state for page
             *
             */
            if (request.getParameter("viewPage") != null)
                request.setAttribute("viewPage", request.getParameter("viewPage"));
            if (request.getParameter("viewLeftPanel") != null)
                request.setAttribute("viewLeftPanel", request.getParameter("viewLeftPanel"));
            if (request.getParameter("targetActivity") != null)
                request.setAttribute("targetActivity", request.getParameter("targetActivity"));

            return mapping.findForward("installationChanges");
        } catch (ConstraintException appe) {
            // caseData is null or the populated case, depending on whether the constraint failed
            // before or after population; the page gets it together with the message.
            BaseLogHandler.log(this.getClass().getName(), "saveCase", "ConstraintException", appe);
            request.setAttribute("caseData", caseData);
            request.setAttribute("exception", appe);
            /* Store view tab */
            if (request.getParameter("viewPage") != null)
                request.setAttribute("viewPage", request.getParameter("viewPage"));
            if (request.getParameter("viewLeftPanel") != null)
                request.setAttribute("viewLeftPanel", request.getParameter("viewLeftPanel"));
            if (request.getParameter("targetActivity") != null)
                request.setAttribute("targetActivity", request.getParameter("targetActivity"));

            return mapping.findForward("installationChanges");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när bilden för att koppla mätare skulle visas.", "Oväntat fel", this
                    .getClass().getName()
                    + ".searchCase()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Applies the timestamp action posted from the page through the handler's setTimestamp, then
     * shows the case read again in full. caseTypeId is read before the try so the
     * ConstraintException handler can look up the same handler.
     */
    public ActionForward activateAndEndCase(ActionMapping mapping,
                                            ActionForm form, HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {

        InstallationChangeCase subCase = null;
        String caseTypeId = request.getParameter("caseTypeId");
        try {
            CaseActionHandler caseActionHandler = CaseActionHandlerFactory.getInstance().getCaseActionHandler(caseTypeId);
            CaseHandlingServiceDelegate caseDelegate = (CaseHandlingServiceDelegate) this
                    .getDelegate(CaseHandlingServiceDelegate.class, request, response);

            InstallationServicesDelegate installationDelegate = (InstallationServicesDelegate) this
                    .getDelegate(InstallationServicesDelegate.class, request, response);

            // The subtype list is set before setTimestamp runs, so it is already on the request
            // when a ConstraintException sends the user back to the page.
            request.setAttribute("installationSubTypeMapping", installationDelegate.getInstallationSubTypeListFull());

            subCase = (InstallationChangeCase) caseActionHandler.setTimestamp(request, response);

            /*
             * Remember view state for page
             *
             */
            if (request.getParameter("viewPage") != null)
                request.setAttribute("viewPage", request.getParameter("viewPage"));
            if (request.getParameter("viewLeftPanel") != null)
                request.setAttribute("viewLeftPanel", request.getParameter("viewLeftPanel"));
            if (request.getParameter("targetActivity") != null)
                request.setAttribute("targetActivity", request.getParameter("targetActivity"));

            // caseactions affects the whole case, making it necessary to get the complete case again
            subCase = (InstallationChangeCase) caseDelegate.getCaseDataAll(subCase.getCaseId());

            request.setAttribute("caseData", subCase);

            return mapping.findForward("installationChanges");
        } catch (ConstraintException appe) {

            // On a constraint failure the case is fetched again through the handler so the page
            // shows the stored state. If that fetch fails, the error is ignored and subCase keeps
            // its earlier value, which is null when setTimestamp itself failed.
            CaseActionHandler handler = CaseActionHandlerFactory.getInstance().getCaseActionHandler(caseTypeId);

            try {
                subCase = (InstallationChangeCase) handler.getCase(request, response);
            } catch (Exception e) {
            }
            request.setAttribute("caseData", subCase);
            request.setAttribute("exception", appe);
            /* Store view tab */
            if (request.getParameter("viewPage") != null)
                request.setAttribute("viewPage", request.getParameter("viewPage"));
            if (request.getParameter("viewLeftPanel") != null)
                request.setAttribute("viewLeftPanel", request.getParameter("viewLeftPanel"));
            if (request.getParameter("targetActivity") != null)
                request.setAttribute("targetActivity", request.getParameter("targetActivity"));

            return mapping.findForward("installationChanges");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när bilden för att koppla mätare skulle visas.", "Oväntat fel", this
                    .getClass().getName()
                    + ".searchCase()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Stores one timestamp through the handler's setTimestamp and shows the returned case. For
     * case type 471 handleRegretMeterChangeSubRemoveCaseMeter also flags the NEW case meter for
     * removal and saves the case. Unlike activateAndEndCase, the case is not read again
     * afterwards, and installationSubTypeMapping is set only on success.
     */
    public ActionForward saveSingleTimestamp(ActionMapping mapping,
                                             ActionForm form, HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {

        InstallationChangeCase subCase = null;
        String caseTypeId = request.getParameter("caseTypeId");

        try {
            CaseActionHandler handler = CaseActionHandlerFactory.getInstance().getCaseActionHandler(caseTypeId);
            subCase = (InstallationChangeCase) handler.setTimestamp(request, response);
            handleRegretMeterChangeSubRemoveCaseMeter(subCase);

            request.setAttribute("caseData", subCase);
            /* Store view tab */
            if (request.getParameter("viewPage") != null)
                request.setAttribute("viewPage", request.getParameter("viewPage"));
            if (request.getParameter("viewLeftPanel") != null)
                request.setAttribute("viewLeftPanel", request.getParameter("viewLeftPanel"));
            if (request.getParameter("targetActivity") != null)
                request.setAttribute("targetActivity", request.getParameter("targetActivity"));

            InstallationServicesDelegate installationDelegate = (InstallationServicesDelegate) this
                    .getDelegate(InstallationServicesDelegate.class, request, response);

            request.setAttribute("installationSubTypeMapping", installationDelegate.getInstallationSubTypeListFull());

            return mapping.findForward("installationChanges");
        } catch (ConstraintException appe) {
            // As in activateAndEndCase, a failing reload is ignored and subCase keeps its earlier
            // value.
            CaseActionHandler handler = CaseActionHandlerFactory.getInstance().getCaseActionHandler(caseTypeId);

            try {
                subCase = (InstallationChangeCase) handler.getCase(request, response);
            } catch (Exception e) {
            }
            request.setAttribute("caseData", subCase);
            request.setAttribute("exception", appe);

            /* Store view tab */
            if (request.getParameter("viewPage") != null)
                request.setAttribute("viewPage", request.getParameter("viewPage"));
            if (request.getParameter("viewLeftPanel") != null)
                request.setAttribute("viewLeftPanel", request.getParameter("viewLeftPanel"));
            if (request.getParameter("targetActivity") != null)
                request.setAttribute("targetActivity", request.getParameter("targetActivity"));

            return mapping.findForward("installationChanges");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när bilden för att koppla mätare skulle visas.", "Oväntat fel", this
                    .getClass().getName()
                    + ".searchCase()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Undoes one timestamp: the case is loaded, the entry with id selectedCaseTimestampId is taken
     * from its TimestampList and cleared through the local CaseHandlingService. For case type 471
     * the meter choices are rebuilt and readings copied again. The object that was passed to
     * clearTimestamp is the one shown; it is not read again.
     */
    public ActionForward regretActivity(ActionMapping mapping, ActionForm form, HttpServletRequest request,
                                        HttpServletResponse response) throws IOException, ServletException {
        InstallationChangeCase caseData = null;
        try {
            String caseTimestampId = request.getParameter("selectedCaseTimestampId");
            String caseId = request.getParameter("caseId");

            caseData = (InstallationChangeCase) getCaseHandlingService().getCaseDataAll(caseId);
            TimestampList timestampList = caseData.getTimestampList();
            TimestampData timestamp = timestampList.getTimestamp(caseTimestampId);
            getCaseHandlingService().clearTimestamp(caseData, timestamp);

            //Special case
            if (CaseUtil.caseTypeEquals(471, caseData.getCaseTypeId())) {
                request.setAttribute("caseMeterIds", getRegretMeterChangeService().getMeterNumbersFoSelectBox(caseData));
                getRegretMeterChangeService().copyMeterReadingFromSourceCaseToTargetCaseInitiatedOnTargetCase(caseData);
            }

            request.setAttribute("caseData", caseData);
            InstallationServicesDelegate installationDelegate = (InstallationServicesDelegate) this
                    .getDelegate(InstallationServicesDelegate.class, request, response);

            request.setAttribute("installationSubTypeMapping", installationDelegate.getInstallationSubTypeListFull());

            if (request.getParameter("meterNoN") != null)
                request.setAttribute("meterNoN", request.getParameter("meterNoN"));

            if (request.getParameter("timestampId") != null)
                request.setAttribute("timestampId", request.getParameter("timestampId"));

            if (request.getParameter("viewPage") != null)
                request.setAttribute("viewPage", request.getParameter("viewPage"));
            if (request.getParameter("viewLeftPanel") != null)
                request.setAttribute("viewLeftPanel", request.getParameter("viewLeftPanel"));
            if (request.getParameter("targetActivity") != null)
                request.setAttribute("targetActivity", request.getParameter("targetActivity"));

            return mapping.findForward("installationChanges");

        } catch (ConstraintException appe) {

            // caseData is null when loading the case failed, otherwise the case as loaded.
            request.setAttribute("caseData", caseData);
            request.setAttribute("exception", appe);
            /* Store view tab */
            if (request.getParameter("viewPage") != null)
                request.setAttribute("viewPage", request.getParameter("viewPage"));
            if (request.getParameter("viewLeftPanel") != null)
                request.setAttribute("viewLeftPanel", request.getParameter("viewLeftPanel"));
            if (request.getParameter("targetActivity") != null)
                request.setAttribute("targetActivity", request.getParameter("targetActivity"));

            return mapping.findForward("installationChanges");

        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när bilden för att koppla mätare skulle visas.", "Oväntat fel", this
                    .getClass().getName()
                    + ".searchCase()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Saves the panel opened for timestamp 458. A new case object of the posted type is populated
     * from the request and saved through the handler, and the page is forced to activityPage and
     * installationChangesMainChanges whatever viewPage and targetActivity were posted, on success
     * and on constraint failure alike.
     */
    public ActionForward saveMainChanges(org.apache.struts.action.ActionMapping mapping,
                                         org.apache.struts.action.ActionForm form, HttpServletRequest request,
                                         javax.servlet.http.HttpServletResponse response) throws java.io.IOException,
            javax.servlet.ServletException {

        InstallationChangeCase subCase = null;
        try {
            String caseTypeId = request.getParameter("caseTypeId");
            subCase = (InstallationChangeCase) CaseDataFactory.getInstance().getCaseData(caseTypeId);
            CaseActionHandler handler = CaseActionHandlerFactory.getInstance().getCaseActionHandler(caseTypeId);
            subCase = (InstallationChangeCase) handler.populateCaseData(subCase, request, response, form);

            subCase = (InstallationChangeCase) handler.updateOrCreateCase(subCase, request, response, form);

            request.setAttribute("caseData", subCase);
            request.setAttribute("viewPage", "activityPage");
            if (request.getParameter("viewLeftPanel") != null)
                request.setAttribute("viewLeftPanel", request.getParameter("viewLeftPanel"));
            request.setAttribute("targetActivity", "installationChangesMainChanges");

            InstallationServicesDelegate installationDelegate = (InstallationServicesDelegate) this
                    .getDelegate(InstallationServicesDelegate.class, request, response);
            request.setAttribute("installationSubTypeMapping", installationDelegate.getInstallationSubTypeListFull());

            return mapping.findForward("installationChanges");
        } catch (ConstraintException appe) {
            request.setAttribute("exception", appe);
            request.setAttribute("caseData", subCase);
            request.setAttribute("viewPage", "activityPage");
            if (request.getParameter("viewLeftPanel") != null)
                request.setAttribute("viewLeftPanel", request.getParameter("viewLeftPanel"));

            request.setAttribute("targetActivity", "installationChangesMainChanges");

            return mapping.findForward("installationChanges");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när bilden för att koppla mätare skulle visas.", "Oväntat fel", this
                    .getClass().getName()
                    + ".searchCase()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Måste finna anläggningen på maincase eller ändra strukturen så att det
     * endast görs från subcase, finns inget kopplaärende så måste ett nytt
     * skapas både maincase och subcase.
     */
    public ActionForward searchInstallation(ActionMapping mapping, ActionForm form,
                                            HttpServletRequest request, HttpServletResponse response) throws java.io.IOException,
            javax.servlet.ServletException {

        // District-heating installations go to the district-heating variant of this action; the
        // utilityType parameter is compared with the string form of UtilityType.DISTRICT_HEATING's
        // value.
        String utilityType = request.getParameter("utilityType");
        if (!StringUtil.isBlank(utilityType) && utilityType.equals(String.valueOf(UtilityType.DISTRICT_HEATING.getValue()))) {
            return new com.norlelor.wms.core.web.struts.distheat.installationchanges.InstallationChangesAction()
                    .searchInstallation(mapping, form, request, response);
        }

        String measurandName = null;
        List foundInstallations = null;
        String installationId = null;
        SimpleCaseData caseData = null;
        InstallationChangesServiceDelegate delegate = null;
        CaseHandlingServiceDelegate handling_delegate = null;

        try {
            delegate = (InstallationChangesServiceDelegate) this.getDelegate(
                    InstallationChangesServiceDelegate.class, request, response);
            handling_delegate = (CaseHandlingServiceDelegate) this.getDelegate(
                    CaseHandlingServiceDelegate.class, request, response);

            // Search fields are trimmed and default to empty strings, so at least one of
            // installationIdSearch and measurandNameSearch must be non-blank or a
            // ParameterException is raised.
            installationId = (request.getParameter("installationIdSearch") != null) ? request
                    .getParameter("installationIdSearch").trim() : "";
            measurandName = (request.getParameter("measurandNameSearch") != null) ? request
                    .getParameter("measurandNameSearch").trim() : "";

            if ((installationId == null || installationId.equals(""))
                    && (measurandName == null || measurandName.equals(""))) {
                throw new ParameterException("Anläggningsid eller Mätp.bet. måste anges vid sökning!");
            }

            /* find installations - can be zero, 1 or many */
            foundInstallations = (List) delegate.findInstallations(installationId, measurandName);

            /* No installation found for input data */
            if (foundInstallations == null || foundInstallations.isEmpty()) {
                throw new ParameterException("Det finns ingen anläggning med Anläggningsid"
                        + " (" + installationId + ")" + " Mätplatsbeteckning" + "(" + measurandName + ").");
            }

            /* Multiple installations found */
            if (foundInstallations != null && foundInstallations.size() > 1) {
                // With several matches the choose-installation page gets the list, and doMethod
                // names this method so the chooser can call it again with one installation.
                request.setAttribute("installationList", foundInstallations);
                request.setAttribute("doMethod", "searchInstallation");
                request.setAttribute("doAction", "conmeasinstr");

                return mapping.findForward("installationChangesChooseInstallation");
            }

            // Exactly one installation is found at this point. Its id is used for a new case
            // below.
            InstallationBeanData installation = (InstallationBeanData) foundInstallations.get(0);

            String caseId = request.getParameter("caseId");
            // With a caseId, the existing case is shown. Without one, an unsaved type 157 case is
            // built, dated today with the time cut off, for the found installation.
            if (!StringUtil.isBlank(caseId)) {
                // An existing case is shown as loaded; the installation just found is not applied
                // to it.
                caseData = (InstallationChangeCase) handling_delegate.getCaseDataAll(caseId);
                request.setAttribute("caseData", caseData);

            } else {
                caseData = CaseDataFactory.getInstance().getCaseData(157);
                caseData.setCaseDateTime(DateUtil.nullTime(DateUtil.getNow()));
                caseData.setInstallationId(installation.getIInstallationId());

                // getEmptyCaseData returns the case object the page uses, based on the unsaved
                // type 157 case; a posted caseTypeId then replaces the type on that object, and
                // nothing is saved in this method.
                InstallationChangeCase subCase = (InstallationChangeCase) handling_delegate.getEmptyCaseData(caseData);
                String caseTypeId = request.getParameter("caseTypeId");
                if (caseTypeId != null)
                    subCase.setCaseTypeId(caseTypeId);
                request.setAttribute("caseData", subCase);

            }
            return mapping.findForward("installationChanges");
        } catch (ConstraintException appe) {
            request.setAttribute("exception", appe);
            return mapping.findForward("installationChanges");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när bilden för att koppla mätare skulle visas.", "Oväntat fel", this
                    .getClass().getName() + ".searchInstallation()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Loads the meter numbered meterNoN onto the case through InstallationChangesServiceDelegate,
     * passing the original meter number meterNoO along, and shows the returned case. For case type
     * 471 the service is called with its last flag true and meter data is then copied by
     * RegretMeterChangeService; other types pass false. valuesToRemain echoes the readings typed
     * for the original meter so the reload keeps them.
     */
    public ActionForward loadNewCaseMeter(ActionMapping mapping, ActionForm form,
                                          HttpServletRequest request, HttpServletResponse response) throws java.io.IOException,
            javax.servlet.ServletException {
        InstallationChangeCase subCase = null;
        try {
            String caseId = request.getParameter("caseId");
            String meterNoOriginal = request.getParameter("meterNoO");
            String meterNoNew = request.getParameter("meterNoN");

            CaseHandlingServiceDelegate caseHandlingService = (CaseHandlingServiceDelegate) this
                    .getDelegate(CaseHandlingServiceDelegate.class, request, response);

            InstallationChangesServiceDelegate installationChangeService = (InstallationChangesServiceDelegate) this
                    .getDelegate(InstallationChangesServiceDelegate.class, request, response);
            subCase = (InstallationChangeCase) caseHandlingService.getCaseDataAll(caseId);

            //Special case
            if (CaseUtil.caseTypeEquals(471, subCase.getCaseTypeId())) {
                subCase = installationChangeService.loadNewCaseMeterAndSetCase(subCase, meterNoOriginal, meterNoNew, true);
                getRegretMeterChangeService()
                        .copyMeterDataFromSourceCaseToTargetCaseInitiatedOnTargetCase(subCase);
            } else {
                subCase = installationChangeService.loadNewCaseMeterAndSetCase(subCase, meterNoOriginal, meterNoNew, false);
            }

            request.setAttribute("caseData", subCase);
            request.setAttribute("meterNoN", meterNoNew);

            // The echo runs after the case is loaded, so the typed values are on the request
            // beside the refreshed case.
            valuesToRemain(request);

            // Remember view state for page
            if (request.getParameter("viewPage") != null)
                request.setAttribute("viewPage", request.getParameter("viewPage"));
            if (request.getParameter("viewLeftPanel") != null)
                request.setAttribute("viewLeftPanel", request.getParameter("viewLeftPanel"));
            if (request.getParameter("targetActivity") != null)
                request.setAttribute("targetActivity", request.getParameter("targetActivity"));

            return mapping.findForward("installationChanges");
        } catch (ConstraintException appe) {
            request.setAttribute("caseData", subCase);
            request.setAttribute("exception", appe);
            /* Store view tab */
            if (request.getParameter("viewPage") != null)
                request.setAttribute("viewPage", request.getParameter("viewPage"));
            if (request.getParameter("viewLeftPanel") != null)
                request.setAttribute("viewLeftPanel", request.getParameter("viewLeftPanel"));
            if (request.getParameter("targetActivity") != null)
                request.setAttribute("targetActivity", request.getParameter("targetActivity"));

            return mapping.findForward("installationChanges");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när bilden för att koppla mätare skulle visas.", "Oväntat fel", this
                    .getClass().getName() + ".loadNewCaseMeter()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Copies the original meter's per-counter form values (endMeterReadingO, readingTypeO and
     * numberOfLapsO with an index suffix) to request attributes tmpEndReading, tmpReadingType and
     * tmpNumberOfLaps with the same index. The count comes from counterSizeO and defaults to 4;
     * counterSizeO=2 sets tmpEndReading0 and tmpEndReading1. A non-numeric count throws
     * NumberFormatException to the caller's catch, and a missing field is stored as null, which
     * the servlet API treats as removing the attribute.
     */
    private void valuesToRemain(HttpServletRequest request) {

        // pick out and set the old tmp values
        String tmpEndReading;
        String tmpReadingType;
        String tmpNumberOfLaps;

        String counterSize = request.getParameter("counterSizeO");
        int counters = (counterSize != null) ? Integer.parseInt(counterSize) : 4;

        for (int i = 0; i < counters; i++) {
            tmpEndReading = request.getParameter("endMeterReadingO" + i);
            request.setAttribute("tmpEndReading" + i, tmpEndReading);

            tmpReadingType = request.getParameter("readingTypeO" + i);
            request.setAttribute("tmpReadingType" + i, tmpReadingType);

            tmpNumberOfLaps = request.getParameter("numberOfLapsO" + i);
            request.setAttribute("tmpNumberOfLaps" + i, tmpNumberOfLaps);
        }
    }

    /**
     * Builds a new case object of the posted type and lets InstallationChangesServiceDelegate load
     * a temporary meter for function functionIdN onto it, then shows installationNewConsumption
     * rather than installationChanges; constraint failures return to that same page.
     */
    public ActionForward loadTemporaryCaseMeter(ActionMapping mapping,
                                                ActionForm form, HttpServletRequest request, HttpServletResponse response)
            throws java.io.IOException, javax.servlet.ServletException {
        CaseHandlingServiceDelegate handling_delegate = null;
        InstallationChangesServiceDelegate inst_delegate = null;
        String forwardTo = null;
        InstallationChangeCase subCase = null;

        // functionLoaded is set before the try so it is on the request for every outcome, errors
        // included.
        request.setAttribute("functionLoaded", "1");

        try {
            inst_delegate = (InstallationChangesServiceDelegate) this.getDelegate(
                    InstallationChangesServiceDelegate.class, request, response);

            String caseTypeId = request.getParameter("caseTypeId");
            String functionId = request.getParameter("functionIdN");
            subCase = (InstallationChangeCase) CaseDataFactory.getInstance().getCaseData(caseTypeId);

            subCase = inst_delegate.loadTemporaryCaseMeterAndSetCase(subCase, functionId);

            request.setAttribute("caseData", subCase);

            InstallationServicesDelegate installationDelegate = (InstallationServicesDelegate) this
                    .getDelegate(InstallationServicesDelegate.class, request, response);

            request.setAttribute("installationSubTypeMapping", installationDelegate.getInstallationSubTypeListFull());
            return mapping.findForward("installationNewConsumption");

        } catch (ConstraintException appe) {
            request.setAttribute("caseData", subCase);
            request.setAttribute("exception", appe);
            return mapping.findForward("installationNewConsumption");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när bilden för att koppla mätare skulle visas.", "Oväntat fel", this
                    .getClass().getName() + ".loadNewCaseMeter()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Loads the full case, then passes clockIdN and clockIdC to
     * InstallationChangesServiceDelegate.loadNewClockOnCase and shows the returned case.
     * timestampId is echoed because the clock panel serves several timestamp ids and needs to know
     * which one is open.
     */
    public ActionForward loadNewCaseClock(ActionMapping mapping, ActionForm form,
                                          HttpServletRequest request, HttpServletResponse response) throws java.io.IOException,
            javax.servlet.ServletException {

        CaseHandlingServiceDelegate handling_delegate = null;
        InstallationChangesServiceDelegate inst_delegate = null;
        InstallationChangeCase subCase = null;

        try {
            String clockIdNew = request.getParameter("clockIdN");
            String clockIdChange = request.getParameter("clockIdC");
            String caseId = request.getParameter("caseId");

            handling_delegate = (CaseHandlingServiceDelegate) this.getDelegate(
                    CaseHandlingServiceDelegate.class, request, response);

            inst_delegate = (InstallationChangesServiceDelegate) this.getDelegate(
                    InstallationChangesServiceDelegate.class, request, response);

            subCase = (InstallationChangeCase) handling_delegate.getCaseDataAll(caseId);
            CaseActionHandler caseActionHandler = CaseActionHandlerFactory.getInstance().
                    getCaseActionHandler(subCase.getCaseTypeId());

            subCase = inst_delegate.loadNewClockOnCase(subCase, clockIdNew,
                    clockIdChange);
            request.setAttribute("caseData", subCase);

            if (request.getParameter("timestampId") != null)
                request.setAttribute("timestampId", request
                        .getParameter("timestampId"));

            if (request.getParameter("viewPage") != null)
                request.setAttribute("viewPage", request.getParameter("viewPage"));
            if (request.getParameter("viewLeftPanel") != null)
                request.setAttribute("viewLeftPanel", request.getParameter("viewLeftPanel"));
            if (request.getParameter("targetActivity") != null)
                request.setAttribute("targetActivity", request.getParameter("targetActivity"));

            return mapping.findForward("installationChanges");
        } catch (ConstraintException appe) {
            request.setAttribute("caseData", subCase);
            request.setAttribute("exception", appe);
            /* Store view tab */
            if (request.getParameter("viewPage") != null)
                request.setAttribute("viewPage", request.getParameter("viewPage"));
            if (request.getParameter("viewLeftPanel") != null)
                request.setAttribute("viewLeftPanel", request.getParameter("viewLeftPanel"));
            if (request.getParameter("targetActivity") != null)
                request.setAttribute("targetActivity", request.getParameter("targetActivity"));

            return mapping.findForward("installationChanges");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när bilden för att koppla ur skulle visas.", "Oväntat fel", this
                    .getClass().getName() + ".loadNewCaseClock()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Saves the form, then loads a new current transformer onto the case. index picks the row of
     * new-transformer fields: index 2 reads currentTransfIdN2 and currentTransfMeterNoN2. The form
     * is saved before the transformer is loaded, so the delegate receives the stored case that
     * updateOrCreateCase returns.
     */
    public ActionForward loadNewCurrentTrafo(ActionMapping mapping,
                                             ActionForm form, HttpServletRequest request, HttpServletResponse response)
            throws java.io.IOException, javax.servlet.ServletException {

        InstallationChangeCase caseData = null;
        try {

            String index = request.getParameter("index");
            String trafoId = request.getParameter("currentTransfIdN" + index);
            String meterNo = request.getParameter("currentTransfMeterNoN" + index);
            String currentTrafoCount = request.getParameter("currentTrafoCountC");
            int currentTrafoCountInt = 0;

            Map<String, String> trafoEndStatuses = new HashMap<>();

            // currentTrafoCountC gives how many existing transformers the form lists; an
            // unparsable count is ignored and stays 0, so no end statuses are collected. Example:
            // a count of 2 maps currentTransfIdC0 to currentTransfEndC0 and currentTransfIdC1 to
            // currentTransfEndC1, and a repeated id keeps the later row's value.
            if (!StringUtil.isBlank(currentTrafoCount)) {
                try {
                    currentTrafoCountInt = Integer.parseInt(currentTrafoCount);
                } catch (Exception nfe) {
                }
                for (int i = 0; i < currentTrafoCountInt; i++) {

                    trafoEndStatuses.put(request.getParameter("currentTransfIdC" + i),
                            request.getParameter("currentTransfEndC" + i));
                }
            }
            String caseTypeId = request.getParameter("caseTypeId");

            CaseHandlingServiceDelegate handling_delegate = (CaseHandlingServiceDelegate) this.getDelegate(
                    CaseHandlingServiceDelegate.class, request, response);

            InstallationChangesServiceDelegate inst_delegate = (InstallationChangesServiceDelegate) this
                    .getDelegate(InstallationChangesServiceDelegate.class, request, response);

            CaseActionHandler handler = CaseActionHandlerFactory.getInstance().getCaseActionHandler(caseTypeId);
            // populateCaseData gets a null case, so caseData is whatever the handler returns; the
            // delegate's updateOrCreateCase, not the handler's, saves it.
            caseData = (InstallationChangeCase) handler.populateCaseData(caseData, request, response, form);

            // spara formen först
            caseData = (InstallationChangeCase) handling_delegate.updateOrCreateCase(caseData);

            // spara trafon med rätt data
            caseData = inst_delegate.loadNewCurrentTrafoOnCase(caseData, trafoId, meterNo);

            // The collected end statuses are applied to ORIGINAL transformers after both saves,
            // only where the transformer has an id and the form sent a non-blank value for it.
            // They are set on the object given to the page; this method does not save the case
            // again.
            Collection originalTrafoList = caseData.getCaseCurrentTransfInfoList("ORIGINAL");
            if (originalTrafoList != null && !originalTrafoList.isEmpty()) {
                for (Iterator i = originalTrafoList.iterator(); i.hasNext(); ) {
                    CaseCurrentTransfInfoData trafoData = (CaseCurrentTransfInfoData) i.next();
                    if (!StringUtil.isBlank(trafoData.getCurrentTransfId())
                            && !StringUtil.isBlank(trafoEndStatuses.get(trafoData.getCurrentTransfId())))
                        trafoData.setEndCurrentTransf(trafoEndStatuses
                                .get(trafoData.getCurrentTransfId()));
                }
            }

            request.setAttribute("caseData", caseData);
            if (request.getParameter("viewPage") != null)
                request.setAttribute("viewPage", request.getParameter("viewPage"));
            if (request.getParameter("viewLeftPanel") != null)
                request.setAttribute("viewLeftPanel", request.getParameter("viewLeftPanel"));
            if (request.getParameter("targetActivity") != null)
                request.setAttribute("targetActivity", request.getParameter("targetActivity"));

            return mapping.findForward("installationChanges");
        } catch (ConstraintException appe) {
            request.setAttribute("caseData", caseData);
            request.setAttribute("exception", appe);

            BaseLogHandler.log(this.getClass().getName(), "loadNewCurrentTrafo", "Exception", appe);
            if (request.getParameter("viewPage") != null)
                request.setAttribute("viewPage", request.getParameter("viewPage"));
            if (request.getParameter("viewLeftPanel") != null)
                request.setAttribute("viewLeftPanel", request.getParameter("viewLeftPanel"));
            if (request.getParameter("targetActivity") != null)
                request.setAttribute("targetActivity", request.getParameter("targetActivity"));

            return mapping.findForward("installationChanges");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            BaseLogHandler.log(this.getClass().getName(), "loadNewCurrentTrafo", "Exception", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när bilden för att koppla trafo skulle visas.", "Oväntat fel", this
                    .getClass().getName() + ".loadNewCurrentTrafo()", "KSS", e);
            BaseLogHandler.log(this.getClass().getName(), "loadNewCurrentTrafo", "Exception", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Mirrors loadNewCurrentTrafo for voltage transformers, using the voltageTransf* fields,
     * voltageTrafoCountC, loadNewVoltageTrafoOnCase and the ORIGINAL voltage transformer list,
     * with the same order of saving first and applying end statuses last.
     */
    public ActionForward loadNewVoltageTrafo(ActionMapping mapping,
                                             ActionForm form, HttpServletRequest request, HttpServletResponse response)
            throws java.io.IOException, javax.servlet.ServletException {

        InstallationChangeCase caseData = null;
        try {

            // index 1 reads voltageTransfIdN1 and voltageTransfMeterNoN1; a missing index yields
            // the field name with the suffix null.
            String index = request.getParameter("index");
            String trafoId = request.getParameter("voltageTransfIdN" + index);
            String meterNo = request.getParameter("voltageTransfMeterNoN" + index);
            String voltageTrafoCount = request.getParameter("voltageTrafoCountC");
            int voltageTrafoCountInt = 0;

            Map<String, String> trafoEndStatuses = new HashMap<>();

            if (!StringUtil.isBlank(voltageTrafoCount)) {
                try {
                    voltageTrafoCountInt = Integer.parseInt(voltageTrafoCount);
                } catch (Exception nfe) {
                }
                for (int i = 0; i < voltageTrafoCountInt; i++) {

                    trafoEndStatuses.put(request.getParameter("voltageTransfIdC" + i),
                            request.getParameter("voltageTransfEndC" + i));
                }
            }
            String caseTypeId = request.getParameter("caseTypeId");

            CaseHandlingServiceDelegate handling_delegate = (CaseHandlingServiceDelegate) this.getDelegate(
                    CaseHandlingServiceDelegate.class, request, response);

            InstallationChangesServiceDelegate inst_delegate = (InstallationChangesServiceDelegate) this
                    .getDelegate(InstallationChangesServiceDelegate.class, request, response);

            CaseActionHandler handler = CaseActionHandlerFactory.getInstance().getCaseActionHandler(caseTypeId);
            caseData = (InstallationChangeCase) handler.populateCaseData(caseData, request, response, form);

            // spara formen först
            caseData = (InstallationChangeCase) handling_delegate.updateOrCreateCase(caseData);

            // spara trafon med rätt data
            caseData = inst_delegate.loadNewVoltageTrafoOnCase(caseData, trafoId, meterNo);

            // As for current transformers, end statuses are set on the returned object only and
            // are not saved by this method.
            Collection originalTrafoList = caseData.getCaseVoltageTransfInfoList("ORIGINAL");
            if (originalTrafoList != null && !originalTrafoList.isEmpty()) {
                for (Iterator i = originalTrafoList.iterator(); i.hasNext(); ) {
                    CaseVoltageTransfInfoData trafoData = (CaseVoltageTransfInfoData) i.next();
                    if (!StringUtil.isBlank(trafoData.getVoltageTransfId())
                            && !StringUtil.isBlank(trafoEndStatuses.get(trafoData.getVoltageTransfId())))
                        trafoData.setEndVoltageTransf(trafoEndStatuses
                                .get(trafoData.getVoltageTransfId()));
                }
            }

            request.setAttribute("caseData", caseData);
            if (request.getParameter("viewPage") != null)
                request.setAttribute("viewPage", request.getParameter("viewPage"));
            if (request.getParameter("viewLeftPanel") != null)
                request.setAttribute("viewLeftPanel", request.getParameter("viewLeftPanel"));
            if (request.getParameter("targetActivity") != null)
                request.setAttribute("targetActivity", request.getParameter("targetActivity"));

            return mapping.findForward("installationChanges");
        } catch (ConstraintException appe) {
            request.setAttribute("caseData", caseData);
            request.setAttribute("exception", appe);
            BaseLogHandler.log(this.getClass().getName(), "loadNewVoltageTrafo", "Exception", appe);
            if (request.getParameter("viewPage") != null)
                request.setAttribute("viewPage", request.getParameter("viewPage"));
            if (request.getParameter("viewLeftPanel") != null)
                request.setAttribute("viewLeftPanel", request.getParameter("viewLeftPanel"));
            if (request.getParameter("targetActivity") != null)
                request.setAttribute("targetActivity", request.getParameter("targetActivity"));

            return mapping.findForward("installationChanges");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            BaseLogHandler.log(this.getClass().getName(), "loadNewVoltageTrafo", "Exception", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när bilden för att koppla trafo skulle visas.", "Oväntat fel", this
                    .getClass().getName() + ".loadNewVoltageTrafo()", "KSS", e);
            BaseLogHandler.log(this.getClass().getName(), "loadNewVoltageTrafo", "Exception", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Saves the meter-change panel after checking that every original end reading and every new
     * start reading is a number. For case type 471 the readings are first copied to the sibling
     * subcase, which is saved at once, before validation, so a later validation failure leaves
     * that save in place. The page is forced to activityPage and installationChangesChangeMeter
     * whether the save succeeds or not.
     */
    public ActionForward saveNewCaseMeter(org.apache.struts.action.ActionMapping mapping,
                                          org.apache.struts.action.ActionForm form, HttpServletRequest request,
                                          javax.servlet.http.HttpServletResponse response) throws java.io.IOException, javax.servlet.ServletException {
        InstallationChangeCase caseData = null;
        boolean isConstraintException = false;
        try {
            String caseTypeId = request.getParameter("caseTypeId");
            CaseActionHandler caseActionHandler = CaseActionHandlerFactory.getInstance().getCaseActionHandler(caseTypeId);
            caseData = (InstallationChangeCase) caseActionHandler.populateCaseData(caseData, request, response, form);
            if (CaseUtil.caseTypeEquals(471, caseData.getCaseTypeId())) {
                InstallationChangeCase siblingSubCase = getRegretMeterChangeService()
                        .copyMeterReadingFromSourceCaseToTargetCaseInitiatedOnSourceCase(caseData);
                if (siblingSubCase != null)
                    getCaseHandlingService().updateOrCreateCase(siblingSubCase);
            }

            ValidateInput validateInput = new ValidateInput();
            //Check Start/slutställning
            ConstraintException validateDataException = new ConstraintException("Fel ställning information:");
            // Example: counterSizeO=3 checks endMeterReadingO0 to endMeterReadingO2, and a value
            // of 12a adds the message Slutställning :12a. A non-numeric counterSizeO throws
            // NumberFormatException and ends on the generic error page.
            String counterSizeO = request.getParameter("counterSizeO");
            if (counterSizeO != null) {
                int size = Integer.parseInt(counterSizeO);
                for (int i = 0; i < size; i++) {
                    String endMeterReading = request.getParameter("endMeterReadingO" + i);
                    if (!validateInput.isNumber(endMeterReading)) {
                        validateDataException.addConstraintException("Slutställning :" + endMeterReading);
                        isConstraintException = true;
                    }
                }
            }
            String counterSizeN = request.getParameter("counterSizeN");
            if (counterSizeN != null) {
                int size = Integer.parseInt(counterSizeN);
                for (int i = 0; i < size; i++) {
                    String startReading = request.getParameter("startReadingN" + i);
                    if (!validateInput.isNumber(startReading)) {
                        validateDataException.addConstraintException("Ställning :" + startReading);
                        isConstraintException = true;
                        request.setAttribute("" + i, null);
                    }
                }
            }

            // Throwing once after both loops reports every bad reading in one message instead of
            // stopping at the first.
            if (isConstraintException) {
                throw validateDataException;
            }

            // Only valid input reaches the save; caseData becomes the stored case the handler
            // returns, and for type 471 the meter choice list is rebuilt from it.
            caseData = (InstallationChangeCase) caseActionHandler.updateOrCreateCase(caseData, request, response, form);

            if (CaseUtil.caseTypeEquals(471, caseData.getCaseTypeId())) {
                request.setAttribute("caseMeterIds", getRegretMeterChangeService().getMeterNumbersFoSelectBox(caseData));
            }

            request.setAttribute("caseData", caseData);
            request.setAttribute("viewPage", "activityPage");
            if (request.getParameter("viewLeftPanel") != null)
                request.setAttribute("viewLeftPanel", request.getParameter("viewLeftPanel"));

            request.setAttribute("targetActivity", "installationChangesChangeMeter");

            return mapping.findForward("installationChanges");
        } catch (ConstraintException e) {
            // caseData is the populated, unsaved case when validation fails, so the typed readings
            // are shown again next to the message.
            request.setAttribute("caseData", caseData);
            request.setAttribute("exception", e);
            request.setAttribute("viewPage", "activityPage");
            if (request.getParameter("viewLeftPanel") != null)
                request.setAttribute("viewLeftPanel", request.getParameter("viewLeftPanel"));

            request.setAttribute("targetActivity", "installationChangesChangeMeter");
            return mapping.findForward("installationChanges");
        } catch (ApplicationException e) {
            request.setAttribute("javax.servlet.jsp.jspException", e);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när bilden för att koppla mätare skulle visas.", "Oväntat fel",
                    this.getClass().getName() + ".searchInstallation()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Takes back a meter change by clearing the latest timestamp of type 202, or of type 291 when
     * there is none, through the local CaseHandlingService. Typed original readings are echoed by
     * valuesToRemain, and the page is fixed to activityPage and the meter-change panel.
     */
    public ActionForward removeNewCaseMeter(org.apache.struts.action.ActionMapping mapping,
                                            org.apache.struts.action.ActionForm form, HttpServletRequest request,
                                            javax.servlet.http.HttpServletResponse response) throws java.io.IOException,
            javax.servlet.ServletException {
        try {
            String caseId = request.getParameter("caseId");
            InstallationChangeCase caseData = (InstallationChangeCase) getCaseHandlingService().getCaseDataAll(caseId);
            TimestampData timestamp = getTimestampIndicatingMeterChange(caseData);
            getCaseHandlingService().clearTimestamp(caseData, timestamp);

            if (CaseUtil.caseTypeEquals(471, caseData.getCaseTypeId()))
                request.setAttribute("caseMeterIds", getRegretMeterChangeService().getMeterNumbersFoSelectBox(caseData));

            // The case is read again after clearing, so the page shows the stored result rather
            // than the object that was passed to clearTimestamp.
            request.setAttribute("caseData", getCaseHandlingService().getCaseDataAll(caseData.getCaseId()));

            valuesToRemain(request);

            request.setAttribute("viewPage", "activityPage");
            if (request.getParameter("viewLeftPanel") != null)
                request.setAttribute("viewLeftPanel", request.getParameter("viewLeftPanel"));

            request.setAttribute("targetActivity", "installationChangesChangeMeter");

            return mapping.findForward("installationChanges");
        } catch (ConstraintException e) {
            request.setAttribute("exception", e);
            request.setAttribute("viewPage", "activityPage");
            if (request.getParameter("viewLeftPanel") != null)
                request.setAttribute("viewLeftPanel", request.getParameter("viewLeftPanel"));

            request.setAttribute("targetActivity", "installationChangesChangeMeter");
            return mapping.findForward("installationChanges");
        } catch (ApplicationException e) {
            request.setAttribute("javax.servlet.jsp.jspException", e);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när bilden för att koppla mätare skulle visas.", "Oväntat fel",
                    this.getClass().getName() + ".searchInstallation()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Answers an AJAX request with two option lists, performer units and case reasons, written as
     * XML by AjaxUtil under the keys performerUnitId and caseReasonId, and returns null so Struts
     * forwards nowhere. Both lists are filled only when districtIdSearch and caseTypeIdSearch are
     * non-blank; otherwise each holds just its placeholder. Errors are logged and the method still
     * returns null.
     */
    public ActionForward getPerformerUnitList(org.apache.struts.action.ActionMapping mapping,
                                              org.apache.struts.action.ActionForm form, HttpServletRequest request,
                                              javax.servlet.http.HttpServletResponse response)
            throws java.io.IOException, javax.servlet.ServletException {

        try {
            String caseReasonId = ((request.getParameter("caseReasonIdSearch") != null) ?
                    request.getParameter("caseReasonIdSearch") : "");


            String performerUnitId = ((request.getParameter("performerUnitIdSearch") != null) ? request
                    .getParameter("performerUnitIdSearch") : "");

            String caseTypeId = ((request.getParameter("caseTypeIdSearch") != null) ? request
                    .getParameter("caseTypeIdSearch") : "");


            String districtId = ((request.getParameter("districtIdSearch") != null) ? request
                    .getParameter("districtIdSearch") : "");

            List performerUnitList = new ArrayList();
            List caseReasonList = new ArrayList();

            if (districtId != null && !districtId.equals("") && caseTypeId != null && !caseTypeId.equals("")) {

                // The performer rules run on a throwaway case of the requested type that carries
                // only the district. propagateToTimestamp is turned off before execute, and the
                // performer list is read from the command object that execute returns.
                BaseCaseData caseData = CaseDataFactory.getInstance().getCaseData(caseTypeId);
                caseData.setDistrictId(districtId);

                WOPerformerRuleMasterCommand command = (WOPerformerRuleMasterCommand) CommandUtil.getCommand(WOPerformerRuleMasterCommand.class);
                command.setCaseData(caseData);
                command.setPropagateToTimestamp(false);
                command = (WOPerformerRuleMasterCommand) command.execute();

                performerUnitList = command.getPerformerList();

                CaseServicesDelegate delegate = (CaseServicesDelegate) this.getDelegate(CaseServicesDelegate.class,
                        request, response);

                caseReasonList = (List) delegate.getCaseReasonList(caseTypeId);
            }

            /* Send the technicans */
            Iterator it = performerUnitList.iterator();
            ArrayList result = new ArrayList();
            // Each list starts with an empty-id placeholder, and an entry is marked selected when
            // its id equals the posted value: performerUnitIdSearch=12 marks the unit with id 12.
            result.add(new AjaxFormData("", Lang.getText("Select Performer unit..."), false));
            while (it.hasNext()) {
                ListBoxBeanData lbbd = (ListBoxBeanData) it.next();
                boolean selected = false;
                if (performerUnitId != null && performerUnitId.equals(lbbd.getId()))
                    selected = true;

                result.add(new AjaxFormData(lbbd.getId(), lbbd.getName(), selected));
            }
            HashMap map = new HashMap();
            map.put("performerUnitId", result);

            /* Send the case reasons */
            it = caseReasonList.iterator();
            result = new ArrayList();
            // Reason names pass through Lang.getText, while performer unit names are sent as the
            // rule command gave them.
            result.add(new AjaxFormData("", Lang.getText("Select reason..."), false));
            while (it.hasNext()) {
                ListBoxBeanData lbbd = (ListBoxBeanData) it.next();
                boolean selected = false;
                if (caseReasonId != null && caseReasonId.equals(lbbd.getId()))
                {
                    selected = true;
                }
                if (lbbd.id.equals("124") && !selected) {// reason 124 is only listed when already selected

                } else {
                    result.add(new AjaxFormData(lbbd.getId(), Lang.getText(lbbd.getName()), selected));
                }
            }
            map.put("caseReasonId", result);

            AjaxUtil.getXmlResponse(response, map);
        } catch (Exception e) {
            BaseLogHandler.log(this.getClass().getName(), "getPerformerUnitList",
                    "Fel när utförarenhet skulle hämtas", e);
        }
        return null;
    }

    /**
     * Answers an AJAX request with the tariffs available for the case, under the key tariff. The
     * selected tariff is the tariff parameter, or tariffSearch when tariff is blank; phase, fuse
     * and the two exemption fields go to the delegate's product search, and showAllTariffs=Y
     * passes showAll as true.
     */
    public ActionForward getTariffList(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
            throws java.io.IOException, javax.servlet.ServletException {
        try {
            String caseId = request.getParameter("caseId");
            String selectedTariff = request.getParameter("tariff");
            if (selectedTariff == null || selectedTariff.equals("")) {
                selectedTariff = request.getParameter("tariffSearch");
            }
            String selectedFuse = request.getParameter("fuse");
            String selectedPhase = request.getParameter("phaseno");
            String selectedAE = request.getParameter("apartmentExemption");
            String selectedAFE = request.getParameter("apartmentFuseExemption");
            boolean showAll = "Y".equals(request.getParameter("showAllTariffs"));

            InstallationChangesServiceDelegate delegate = (InstallationChangesServiceDelegate) this
                    .getDelegate(InstallationChangesServiceDelegate.class, request,
                            response);

            Collection coll = delegate.getAvailableProducts(caseId, selectedPhase, selectedFuse, selectedAE, selectedAFE, showAll);


            /* Send the new tariffs */
            ArrayList result = new ArrayList();
            result.add(new AjaxFormData("", Lang.getText("Select..."), false));

            boolean foundSelected = false;
            if (coll != null) {
                Iterator it = coll.iterator();
                while (it.hasNext()) {
                    ListBoxBeanData lbbd = (ListBoxBeanData) it.next();
                    boolean selected = false;
                    if (selectedTariff != null && selectedTariff.equals(lbbd.getId())) {
                        selected = true;
                        foundSelected = true;
                    }

                    result.add(new AjaxFormData(lbbd.getId(), lbbd.getName(), selected));
                }

                // Tariff list not containing the current choosen.
                // Add to list so is visible to user.
                if (!foundSelected && (selectedTariff != null && !selectedTariff.equals(""))) {
                    // The extra entry takes its name from the TARIFF_LIST cache, gets the suffix
                    // (Ogiltig) and is marked selected. When the delegate returns null the list
                    // holds only the placeholder and this step is skipped.
                    Map map = (Map) ListBoxCacheManager.getInstance().getCachedObjectAsHash("TARIFF_LIST");
                    result.add(new AjaxFormData(selectedTariff,
                            ((ListBoxBeanData) map.get(selectedTariff)).getName()
                                    + " (Ogiltig)", true));
                }

            }

            HashMap map = new HashMap();
            map.put("tariff", result);

            AjaxUtil.getXmlResponse(response, map);
        } catch (Exception e) {
            BaseLogHandler.log(this.getClass().getName(), "getTariffList", "Fel när tariff skulle hämtas", e);
        }
        return null;
    }

    /**
     * Writes the work order XML bytes returned by AmmServiceDelegate for workorderCaseId straight
     * to the response output stream and flushes, returning null so Struts adds no page. On failure
     * it logs and forwards to globalErrorPage; a ParameterException gets a message pointing at
     * missing case or performance dates, and errors here are tagged WMS rather than KSS.
     */
    public ActionForward getAmmWorkorderXML(ActionMapping mapping,
                                            ActionForm form,
                                            HttpServletRequest request,
                                            HttpServletResponse response) throws IOException, ServletException {

        try {
            AmmServiceDelegate delegate = (AmmServiceDelegate) this.getDelegate(AmmServiceDelegate.class,
                    request, response);

            Object data = null;

            byte[] xml = delegate.getAmmWorkorderAsXML(request.getParameter("workorderCaseId"));

            // The content type is set before any byte is written, as the servlet API requires for
            // it to take effect.
            response.setContentType("text/plain");
            OutputStreamWriter fw = new OutputStreamWriter(response.getOutputStream(), "UTF-8");
            response.getOutputStream().write(xml);

            response.flushBuffer();

            return null;
        } catch (Exception e) {
            BaseLogHandler.log(this.getClass().getName(), "getAmmWorkorderXML",
                    "Fel när XML skulle hämtas", e);
            String errInfo = "Ett oväntat fel uppstod när XML skulle genereras.";
            String errCode = "Oväntat fel";
            if (e instanceof ParameterException) {
                errInfo = "Ett fel uppstod när XML skulle genereras. Kontrollera om ärendedatum/önskat utf.datum är satt.";
                errCode = "Parameterfel";
            }
            ApplicationException exWrap =
                    new ClientException(errInfo, errCode, this.getClass().getName() + ".getAmmWorkorderXML()", "WMS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);

            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Moves between the subcases that searchCase saved in the session. next and previous shift
     * subcaseIndex by one, last and first jump to the ends, and any other moveDirection looks the
     * index up by subcaseId in the list. The chosen subcase is shown with the list and its new
     * index, so the next call continues from there.
     */
    @SuppressWarnings("unused")
    public ActionForward loadSubcase(org.apache.struts.action.ActionMapping mapping,
                                     org.apache.struts.action.ActionForm form,
                                     HttpServletRequest request,
                                     javax.servlet.http.HttpServletResponse response) throws java.lang.Exception, javax.servlet.ServletException {
        try {
            String index = request.getParameter("subcaseIndex");
            int subcaseIndex;
            // A blank subcaseIndex becomes -1, so next lands on index 0.
            if (index != null && !index.equalsIgnoreCase("")) {
                subcaseIndex = Integer.parseInt(index);
            } else {
                subcaseIndex = -1;
            }

            String subcaseId = request.getParameter("subcaseId");
            String moveDirection = request.getParameter("moveDirection");

            String targetActivity = ((request.getParameter("targetActivity") != null) ?
                    request.getParameter("targetActivity") : "");

			/* Load all subcase so we later can diff them */
            ArrayList subCases = (ArrayList) request.getSession()
                    .getAttribute("sub_cases_for_main_case");


			/* Get the next value from search */
            if (moveDirection.equalsIgnoreCase("next")) {
                // Example: with 4 subcases and subcaseIndex 2, next gives 3, previous 1, last 3
                // and first 0. There is no wrap-around; going below 0 or past the end makes the
                // list lookup throw, and the request ends on globalErrorPage.
                subcaseIndex = subcaseIndex + 1;
            } else if (moveDirection.equalsIgnoreCase("previous")) {
                subcaseIndex = subcaseIndex - 1;
            } else if (moveDirection.equalsIgnoreCase("last")) {
                // last and the lookup below need the session list; without an earlier searchCase
                // it is null and the request ends on the generic error page.
                subcaseIndex = subCases.size() - 1;
            } else if (moveDirection.equalsIgnoreCase("first")) {
                subcaseIndex = 0;
            } else if (subCases != null) {
				/*
				 * Get index from case list. These metod can't be used if user
				 * have removed the connection case form case list and has a main
				 * case shown on the right site without connection cases. To get
				 * corrct index for the subcases in the maincase flow using index
				 * will not work.
				 */
                subcaseIndex = CaseUtil.getIndexForSubcaseByCaseId(subCases, subcaseId);
            }


            BaseSearchCaseData tmpSubCase = ((BaseSearchCaseData) subCases
                    .get(subcaseIndex));

            // Only the BaseSearchCaseData row comes from the session; the shown case is read again
            // by its caseId, so it reflects the stored state rather than the state at search time.
            InstallationChangeCase caseData = (InstallationChangeCase) getCaseHandlingService().getCaseDataAll(tmpSubCase.getCaseId());

            //Special case
            if (CaseUtil.caseTypeEquals(471, caseData.getCaseTypeId())) {
                request.setAttribute("caseMeterIds", getRegretMeterChangeService().getMeterNumbersFoSelectBox(caseData));
                getRegretMeterChangeService().copyMeterReadingFromSourceCaseToTargetCaseInitiatedOnTargetCase(caseData);
            }

            request.setAttribute("targetActivity", targetActivity);
            request.setAttribute("subcaseIndex", "" + subcaseIndex);
            request.setAttribute("searchResultSubCases", subCases);
            request.setAttribute("caseData", caseData);
			
			/* Remember view state for page */
            if (request.getParameter("viewPage") != null)
                request.setAttribute("viewPage", request.getParameter("viewPage"));
            if (request.getParameter("viewLeftPanel") != null)
                request.setAttribute("viewLeftPanel", request.getParameter("viewLeftPanel"));

            return mapping.findForward("installationChanges");
        } catch (ConstraintException appe) {
            request.setAttribute("exception", appe);
            return mapping.findForward("installationChanges");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när bilden för att koppla mätare skulle visas.", "Oväntat fel",
                    this.getClass().getName() + ".searchCase()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Populates the case from the request, starting from null, and when the populated case has a
     * timestamp of type 256 stores its latest one through
     * CaseHandlingServiceDelegate.setTimestamp. Without such a timestamp the case is shown as
     * populated, with no save in this method.
     */
    public ActionForward reserveEquipment(org.apache.struts.action.ActionMapping mapping,
                                          org.apache.struts.action.ActionForm form, HttpServletRequest request,
                                          javax.servlet.http.HttpServletResponse response)
            throws java.io.IOException, javax.servlet.ServletException {

        InstallationChangeCase caseData = null;
        try {

            String caseTypeId = request.getParameter("caseTypeId");

            CaseHandlingServiceDelegate delegate = (CaseHandlingServiceDelegate) this.getDelegate(
                    CaseHandlingServiceDelegate.class, request, response);

            CaseActionHandler handler = CaseActionHandlerFactory.getInstance().getCaseActionHandler(caseTypeId);

            caseData = (InstallationChangeCase) handler.populateCaseData(caseData, request, response, form);
            // Set the reserved equipment timestamp
            if (caseData != null) {
                TimestampData tsData = caseData.getLatestTimestamp("256");
                if (tsData != null) {
                    caseData = (InstallationChangeCase) delegate.setTimestamp(caseData, tsData);
                }
            }

            request.setAttribute("caseData", caseData);

            // sätter screen
            if (request.getParameter("viewPage") != null)
                request.setAttribute("viewPage", request.getParameter("viewPage"));
            if (request.getParameter("viewLeftPanel") != null)
                request.setAttribute("viewLeftPanel", request.getParameter("viewLeftPanel"));
            if (request.getParameter("targetActivity") != null)
                request.setAttribute("targetActivity", request.getParameter("targetActivity"));

            return mapping.findForward("installationChanges");
        } catch (ConstraintException appe) {
            request.setAttribute("caseData", caseData);
            request.setAttribute("exception", appe);
            BaseLogHandler.log(this.getClass().getName(), "reserveEquipment", "Exception", appe);
            if (request.getParameter("viewPage") != null)
                request.setAttribute("viewPage", request.getParameter("viewPage"));
            if (request.getParameter("viewLeftPanel") != null)
                request.setAttribute("viewLeftPanel", request.getParameter("viewLeftPanel"));
            if (request.getParameter("targetActivity") != null)
                request.setAttribute("targetActivity", request.getParameter("targetActivity"));

            return mapping.findForward("installationChanges");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            BaseLogHandler.log(this.getClass().getName(), "reserveEquipment", "Exception", appe);
            return mapping.findForward("globalErrorPage");

        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när reservera mätutrustning.", "Oväntat fel", this
                    .getClass().getName() + ".reserveEquipment()", "KSS", e);
            BaseLogHandler.log(this.getClass().getName(), "reserveEquipment", "Exception", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");

        }
    }

    /**
     * AJAX tariff lookup for a connection-case form that may hold several subcase rows.
     * concaseSelectedRow above 0 reads that row's fields keyed by its subCaseId: for row 3 with
     * subCaseId_3=500 it reads selectedTariff_500, setFuse500, phaseno_500 and the exemption
     * fields, and answers under setTariff500. Row 0 or blank reads the concase* fields and answers
     * under setTariff. showAll is always false here.
     */
    public ActionForward getTariffListOnConnectionCase(org.apache.struts.action.ActionMapping mapping,
                                                       org.apache.struts.action.ActionForm form,
                                                       HttpServletRequest request,
                                                       javax.servlet.http.HttpServletResponse response)
            throws java.io.IOException, javax.servlet.ServletException {
        try {
            // A non-numeric row number throws inside the try, where it is only logged, so no
            // option list is written.
            int selectedRow = (!StringUtil.isBlank(request.getParameter("concaseSelectedRow")) ? Integer.parseInt(request.getParameter("concaseSelectedRow")) : 0);
            String subCaseId = "";
            String selectedTariff = "";
            String selectedFuse = "";
            String selectedPhase = "";
            String selectedAE = "";
            String selectedAFE = "";
            if (selectedRow > 0) {
                subCaseId = request.getParameter("subCaseId_" + selectedRow);
                selectedTariff = request.getParameter("selectedTariff_" + subCaseId);
                if (selectedTariff == null || selectedTariff.equals("")) {
                    selectedTariff = request.getParameter("tariffSearch");
                }
                selectedFuse = request.getParameter("setFuse" + subCaseId);
                selectedPhase = request.getParameter("phaseno_" + subCaseId);
                selectedAE = request.getParameter("apartmentExemption_" + subCaseId);
                selectedAFE = request.getParameter("apartmentFuseExemption_" + subCaseId);
            } else {
                subCaseId = request.getParameter("concaseSubCaseId");
                selectedTariff = request.getParameter("concaseTariff");
                if (selectedTariff == null || selectedTariff.equals("")) {
                    selectedTariff = request.getParameter("tariffSearch");
                }
                selectedFuse = request.getParameter("setFuse");
                selectedPhase = request.getParameter("concasePhaseno");
                selectedAE = request.getParameter("concaseApartmentExemption");
                selectedAFE = request.getParameter("concaseApartmentFuseExemption");
            }

            InstallationChangesServiceDelegate delegate = (InstallationChangesServiceDelegate) this
                    .getDelegate(InstallationChangesServiceDelegate.class, request,
                            response);

            Collection coll = delegate.getAvailableProducts(subCaseId, selectedPhase, selectedFuse, selectedAE, selectedAFE, false);

            /* Send the new tariffs */
            ArrayList result = new ArrayList();
            result.add(new AjaxFormData("", Lang.getText("Select..."), false));

            boolean foundSelected = false;
            if (coll != null) {
                Iterator it = coll.iterator();
                while (it.hasNext()) {
                    ListBoxBeanData lbbd = (ListBoxBeanData) it.next();
                    boolean selected = false;
                    if (selectedTariff != null && selectedTariff.equals(lbbd.getId())) {
                        selected = true;
                        foundSelected = true;
                    }

                    result.add(new AjaxFormData(lbbd.getId(), lbbd.getName(), selected));
                }

                // Tariff list not containing the current choosen.
                // Add to list so is visible to user.
                if (!foundSelected && (selectedTariff != null && !selectedTariff.equals(""))) {
                    // Same fallback as getTariffList: a selected tariff missing from the available
                    // products is added from the TARIFF_LIST cache, marked selected and suffixed
                    // (Ogiltig).
                    Map map = (Map) ListBoxCacheManager.getInstance().getCachedObjectAsHash("TARIFF_LIST");
                    result.add(new AjaxFormData(selectedTariff,
                            ((ListBoxBeanData) map.get(selectedTariff)).getName()
                                    + " (Ogiltig)", true));
                }

            }
            // The response key carries the row's subCaseId so the page can fill that row's select;
            // the single-form request uses the plain setTariff key.
            if (selectedRow > 0) {
                HashMap map = new HashMap();
                map.put("setTariff" + subCaseId, result);


                AjaxUtil.getXmlResponse(response, map);
            } else {
                HashMap map = new HashMap();
                map.put("setTariff", result);


                AjaxUtil.getXmlResponse(response, map);
            }
        } catch (Exception e) {
            BaseLogHandler.log(this.getClass().getName(), "getTariffList", "Fel när tariff skulle hämtas", e);
        }
        return null;
    }

    /**
     * Method determines which timestamp was generated as a result of meter change
     * allows saving timestamp changes before typing in new meter
     */
    private TimestampData getTimestampIndicatingMeterChange(InstallationChangeCase caseData) {
        // The latest 202 timestamp is used whenever the case has one; otherwise the latest 291,
        // and null when neither type occurs.
        TimestampData changeMeterTimestamp = caseData.getTimestampList().getLatestTimestampOfType("202");
        if (changeMeterTimestamp == null) {
            return caseData.getTimestampList().getLatestTimestampOfType("291");
        } else {
            return changeMeterTimestamp;
        }
    }

    /**
     * Acts only on case type 471: the NEW case meter is flagged for removal and the case saved
     * through the local CaseHandlingService. Other types, and cases without a NEW meter, are left
     * as they are. The flag is set on the same object that saveSingleTimestamp then puts on the
     * request.
     */
    private void handleRegretMeterChangeSubRemoveCaseMeter(InstallationChangeCase subCase) throws ApplicationException {
        // Special case:
        if (CaseUtil.caseTypeEquals(471, subCase.getCaseTypeId())) {
            if (subCase != null && subCase.getCaseMeter("NEW") != null) {
                subCase.getCaseMeter("NEW").setRemoveFromCase(true);
                getCaseHandlingService().updateOrCreateCase(subCase); // need to save the change
            }
        }
    }

    /**
     * Each call asks ServiceLocator.getLocalService for the service; no reference is kept in a
     * field.
     */
    private CaseHandlingService getCaseHandlingService() {
        return ServiceLocator.getLocalService(CaseHandlingService.class);
    }

    private RegretMeterChangeService getRegretMeterChangeService() {
        return ServiceLocator.getLocalService(RegretMeterChangeService.class);
    }

    private ConnectionCaseValidationService getConnectionCaseValidationService() {
        return ServiceLocator.getLocalService(ConnectionCaseValidationService.class);
    }

}
