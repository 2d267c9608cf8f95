/*
 * Struts dispatch action for a meter-reading correction case. Each public handler reads the errand
 * ID, and any reading or timestamp IDs, from request parameters and loads the errand through the
 * case-handling service. It then changes readings or timestamps on that errand and persists it.
 * Finally it reloads the case data and forwards to "correctionProcessDH" with the "errandInfo" and
 * "caseData" request attributes set. Recalculated values come from the meter reading service and
 * are matched to the errand's readings by counter number, reading date and reading reason; a
 * matched original reading is first replaced by a changed copy, which then receives the new
 * values. Every failure goes through handleException, which either redisplays the page with the
 * error or forwards to the global error page.
 */
package com.norlelor.wms.core.web.struts.distheat.correctionprocess;

import com.norlelor.utility.model.Reading;
import com.norlelor.utility.model.ReadingReason;
import com.norlelor.wms.casehandling.exception.BusinessLogicException;
import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.casehandling.model.ErrandMeterReadingInfo;
import com.norlelor.wms.casehandling.model.ErrandTimestampInfo;
import com.norlelor.wms.casehandling.model.util.DataCarrierUtil;
import com.norlelor.wms.casehandling.util.MeterReadingUtil;
import com.norlelor.wms.core.casehandling.CaseHandlingServiceLocator;
import com.norlelor.wms.core.casehandling.spi.ejb3.TransactionHandlingService;
import com.norlelor.wms.core.service.integration.MeterReadingServiceInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.lannezo.casehandling.servlet.action.handler.CaseActionHandler;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ParameterException;
import com.lannezo.servlet.actions.FocusBaseAction;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.delegate.CaseHandlingServiceDelegate;
import com.lannezo.wms.casehandling.web.action.CaseActionHandlerFactory;

import java.io.IOException;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Has no fields: each handler builds its state from the current request and the errand it loads,
 * so no data is shared between requests.
 */
public class CorrectionProcessAction extends FocusBaseAction {

    /**
     * Shows the correction page without changing anything. It exposes the loaded errand as
     * "errandInfo", then fetches the case data through getErrand with relations, timestamps and
     * documents included.
     */
    public ActionForward getIncorrectReadingCase(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        ErrandInfo correctionCase = null;
        BaseCaseData caseData = null;

        try {

            Long errandId;
            try {
                // A missing or non-numeric parameter makes the Long constructor throw. The
                // catch-all turns any such failure into a ParameterException, which reaches
                // handleException while correctionCase is still null.
                errandId = new Long(request.getParameter("errandId"));
            } catch (Exception ex) {
                throw new ParameterException("Errand ID missing");
            }

            correctionCase = CaseHandlingServiceLocator.getService().getErrand(errandId);
            request.setAttribute("errandInfo", correctionCase);
            CaseHandlingServiceDelegate handling_delegate = (CaseHandlingServiceDelegate)getDelegate(CaseHandlingServiceDelegate.class, request, response);
            // The ID is taken from the loaded errand rather than from the parameter. If no errand
            // came back, this dereference throws and the outer catch handles it.
            caseData = getErrand(correctionCase.getId(), handling_delegate);

            request.setAttribute("caseData", caseData);

            return mapping.findForward("correctionProcessDH");
        } catch (Exception e) {
            // correctionCase and caseData are passed in as far as they got loaded, so
            // handleException can reload the errand only when loading had already succeeded.
            return handleException(e, request, response, correctionCase, caseData, mapping, mapping.findForward("correctionProcessDH"));
        }

    }

    /**
     * Recalculates the readings from a required start reading to an optional end reading. It
     * writes the service's results onto the matching readings of the errand and persists the
     * errand before redisplaying the page.
     */
    public ActionForward recalculateMeterReadings(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        ErrandInfo correctionCase = null;
        BaseCaseData caseData = null;

        try {

            Long errandId;
            try {
                errandId = new Long(request.getParameter("errandId"));
            } catch (Exception ex) {
                throw new ParameterException("Errand ID missing");
            }
            
            Long fromReading;
            try {
                fromReading = Long.parseLong(request.getParameter("errandMeterReadingIdFrom"));
            } catch (Exception ex) {
                throw new ParameterException("Reading from needs to be set.");
            }
            
            Long toReading = null;
            String readingToParam = request.getParameter("errandMeterReadingIdTo");
            // A parameter that is absent, blank or the literal text "null" leaves toReading null.
            // For example, "errandMeterReadingIdTo=null" gives no end reading, while
            // "errandMeterReadingIdTo=55" gives 55.
            if(!StringUtil.isBlank(readingToParam) && !readingToParam.equals("null")) {
                toReading = Long.parseLong(readingToParam);
            }

            correctionCase = CaseHandlingServiceLocator.getService().getErrand(errandId);

            ErrandMeterReadingInfo readingToCorrectFrom =
                    DataCarrierUtil.getDataById(ErrandMeterReadingInfo.class, correctionCase, fromReading, true, true);

            // Only the start reading is checked below; the end reading may be null and is passed
            // to the service as it is.
            ErrandMeterReadingInfo readingToCorrectTo =
                    DataCarrierUtil.getDataById(ErrandMeterReadingInfo.class, correctionCase, toReading, true, true);

            if(readingToCorrectFrom == null) {
                throw new ClientException("MeterReading not found on case");
            }


            MeterReadingServiceInterface meterReadingService = ServiceLocator.getLocalService(MeterReadingServiceInterface.class);

            // A null result means there is nothing to apply, and the errand is then not persisted.
            List <Reading> recalculatedReadings = meterReadingService.recalculateMeterReadings(correctionCase, readingToCorrectFrom, readingToCorrectTo);

            if(recalculatedReadings != null) {
                // Denna logik borde gå att göra generisk skulle tro.

                for(Reading recalculatedReading : recalculatedReadings) {
                    // A changed reading is looked up before the original. When one already exists
                    // it is updated in place, so repeated recalculations keep writing to the same
                    // changed copy instead of creating new ones.
                    ErrandMeterReadingInfo readingToUpdate = MeterReadingUtil.getChangedReadingForCounterAndDate(recalculatedReading.getRegister().getCounterNumber(), recalculatedReading.getReadingDate(), recalculatedReading.getReadingReason(), correctionCase);
                    if(readingToUpdate == null) {
                        readingToUpdate = MeterReadingUtil.getOriginalReadingForCounterAndDate(recalculatedReading.getRegister().getCounterNumber(), recalculatedReading.getReadingDate(), recalculatedReading.getReadingReason(), correctionCase);
                    }
                    if(readingToUpdate == null) {
                        // Recalculated readings with no counterpart on the errand, matched by
                        // counter, date and reason, are skipped silently.
                        continue;
                    }
                    // When the match is an original reading, a changed copy is created, and the
                    // setters below write to that copy instead of the original.
                    if(DataCarrierUtil.isOriginalData(ErrandMeterReadingInfo.class, correctionCase, readingToUpdate.getId())) {
                        readingToUpdate = MeterReadingUtil.createChangedReadingToOriginal(correctionCase, readingToUpdate);
                    }
                    // Only registration date, value, consumption and reading type are taken from
                    // the service; reading date and reason stay as they were matched.
                    readingToUpdate.setRegistrationDate(recalculatedReading.getRegistrationDate());
                    readingToUpdate.setReadingValue(recalculatedReading.getReadingValue());
                    readingToUpdate.setConsumption(recalculatedReading.getConsumption());
                    readingToUpdate.setReadingType(recalculatedReading.getReadingType());
                }

                // Persisted once after the whole loop, even when no returned reading matched
                // anything on the errand.
                CaseHandlingServiceLocator.getService().persistErrand(correctionCase);

            }
            request.setAttribute("errandInfo", correctionCase);
            CaseHandlingServiceDelegate handling_delegate = (CaseHandlingServiceDelegate)getDelegate(CaseHandlingServiceDelegate.class, request, response);
            // Reloaded after persisting so the page shows the stored state of the case.
            caseData = getErrand(correctionCase.getId(), handling_delegate);

            request.setAttribute("caseData", caseData);

            return mapping.findForward("correctionProcessDH");

        } catch (Exception e) {
            return handleException(e, request, response, correctionCase, caseData, mapping, mapping.findForward("correctionProcessDH"));
        }




    }

    /**
     * Recalculates a single chosen reading. The service may return readings for several counters,
     * but only those on the chosen reading's counter are written back to the errand.
     */
    public ActionForward calculateMeterReading(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        ErrandInfo correctionCase = null;
        BaseCaseData caseData = null;

        try {
            Long errandId;
            try {
                errandId = new Long(request.getParameter("errandId"));
            } catch (Exception ex) {
                throw new ParameterException("Errand ID missing");
            }
            
            Long readingToRecalcId;
            try {
                readingToRecalcId = Long.parseLong(request.getParameter("errandMeterReadingId"));
            } catch (Exception ex) {
                throw new ParameterException("Reading to calculate needs to be set.");
            }

            correctionCase = CaseHandlingServiceLocator.getService().getErrand(errandId);

            ErrandMeterReadingInfo readingToCorrect =
                    DataCarrierUtil.getDataById(ErrandMeterReadingInfo.class, correctionCase, readingToRecalcId, true, true);

            if(readingToCorrect == null) {
                throw new ClientException("MeterReading not found on case");
            }


            MeterReadingServiceInterface meterReadingService = ServiceLocator.getLocalService(MeterReadingServiceInterface.class);

            Collection <Reading> recalculatedReadingCollection = meterReadingService.calculateMeterReading(correctionCase, readingToCorrect);

            if(recalculatedReadingCollection != null) {
                // Denna logik borde gå att göra generisk skulle tro.

                for(Reading reading : recalculatedReadingCollection) {
                    
                    // Filters by counter number. If the chosen reading is on counter "A" and the
                    // service returns readings for "A" and "B", only the "A" readings are applied.
                    if(readingToCorrect.getRegister().getCounterNumber().equals(reading.getRegister().getCounterNumber())) {
                        ErrandMeterReadingInfo readingToUpdate = MeterReadingUtil.getChangedReadingForCounterAndDate(reading.getRegister().getCounterNumber(), reading.getReadingDate(), reading.getReadingReason(), correctionCase);
                        if(readingToUpdate == null) {
                            readingToUpdate = MeterReadingUtil.getOriginalReadingForCounterAndDate(reading.getRegister().getCounterNumber(), reading.getReadingDate(), reading.getReadingReason(), correctionCase);
                        }
                        // A returned reading with no changed or original counterpart on the errand
                        // is ignored.
                        if(readingToUpdate != null) {
                            if(DataCarrierUtil.isOriginalData(ErrandMeterReadingInfo.class, correctionCase, readingToUpdate.getId())) {
                                readingToUpdate = MeterReadingUtil.createChangedReadingToOriginal(correctionCase, readingToUpdate);
                            }
                            readingToUpdate.setRegistrationDate(reading.getRegistrationDate());
                            readingToUpdate.setReadingValue(reading.getReadingValue());
                            readingToUpdate.setConsumption(reading.getConsumption());
                            readingToUpdate.setReadingType(reading.getReadingType());
                        }
                    }
                }

                // Persisted whenever the service returned a collection, even if the filter above
                // applied nothing.
                CaseHandlingServiceLocator.getService().persistErrand(correctionCase);

            }
            request.setAttribute("errandInfo", correctionCase);
            CaseHandlingServiceDelegate handling_delegate = (CaseHandlingServiceDelegate)getDelegate(CaseHandlingServiceDelegate.class, request, response);
            caseData = getErrand(correctionCase.getId(), handling_delegate);

            request.setAttribute("caseData", caseData);

            return mapping.findForward("correctionProcessDH");

        } catch (Exception e) {
            return handleException(e, request, response, correctionCase, caseData, mapping, mapping.findForward("correctionProcessDH"));
        }

    }

    /**
     * Removes the changed version of a reading from the errand. The chosen reading is located
     * first, then the changed reading with the same counter, date and reason is handed to the
     * service for removal.
     */
    public ActionForward deleteMeterReading(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        ErrandInfo correctionCase = null;
        BaseCaseData caseData = null;

        try {
            Long errandId;
            try {
                errandId = new Long(request.getParameter("errandId"));
            } catch (Exception ex) {
                throw new ParameterException("Errand ID missing");
            }

            Long readingToDeleteId;
            try {
                readingToDeleteId = Long.parseLong(request.getParameter("errandMeterReadingId"));
            } catch (Exception ex) {
                throw new ParameterException("Reading to calculate needs to be set.");
            }
            
            correctionCase = CaseHandlingServiceLocator.getService().getErrand(errandId);
            
            ErrandMeterReadingInfo readingToDelete =
                    DataCarrierUtil.getDataById(ErrandMeterReadingInfo.class, correctionCase, readingToDeleteId, true, true);
            
            if(readingToDelete == null) {
                throw new ClientException("MeterReading not found on case");
            }

            // Resolving through counter, date and reason means that selecting either an original
            // reading or its changed copy leads to the same changed reading.
            ErrandMeterReadingInfo readingToUpdate = MeterReadingUtil.getChangedReadingForCounterAndDate(readingToDelete.getRegister().getCounterNumber(), readingToDelete.getReadingDate(), readingToDelete.getReadingReason(), correctionCase);

            CaseHandlingServiceLocator.getService().removeChangedDataFromErrand(correctionCase, readingToUpdate);
            // Persisted immediately, so the removal is stored before the page reloads the case
            // data.
            CaseHandlingServiceLocator.getService().persistErrand(correctionCase);
            request.setAttribute("errandInfo", correctionCase);
            CaseHandlingServiceDelegate handling_delegate = (CaseHandlingServiceDelegate)getDelegate(CaseHandlingServiceDelegate.class, request, response);
            caseData = getErrand(correctionCase.getId(), handling_delegate);

            request.setAttribute("caseData", caseData);

            return mapping.findForward("correctionProcessDH");

        } catch (Exception e) {
            return handleException(e, request, response, correctionCase, caseData, mapping, mapping.findForward("correctionProcessDH"));
        }

    }

    /**
     * Chooses between three outcomes. A ConstraintException, or a BusinessLogicException with a
     * cause, redisplays okForward with a freshly reloaded errand and the exception set. Any other
     * BusinessLogicException, or any non-ApplicationException, is wrapped in a ClientException.
     * Everything else goes to the global error page unchanged.
     */
    protected ActionForward handleException(Exception e, HttpServletRequest request, HttpServletResponse response, ErrandInfo errandInfo, BaseCaseData caseData, ActionMapping mapping, ActionForward okForward) {
        // The errand passed in may hold edits made before the failure, so the page is rebuilt from
        // the stored errand instead of the in-memory one.
        if (e instanceof ConstraintException || e instanceof BusinessLogicException) {
            // Ladda om ärendet
            if (errandInfo != null && errandInfo.getId() != null) {
                // Ladda inte från cache, hämta det sparade ärendet direkt.
                errandInfo = CaseHandlingServiceLocator.getService().getErrandNoCache(errandInfo.getId());
            }
            
            // Checked again because the uncached reload may return an errand without an ID, or
            // nothing at all.
            if (errandInfo != null && errandInfo.getId() != null) {
                try {
                        // Ladda om datan.
                       CaseHandlingServiceDelegate handling_delegate = (CaseHandlingServiceDelegate)getDelegate(CaseHandlingServiceDelegate.class, request, response);
                        // If this load fails, the exception is swallowed and caseData keeps the
                        // value the caller passed in, which may be null.
                        caseData = getErrand(errandInfo.getId(), handling_delegate);
                    } catch (Exception ex) {
                // OK om vi inte kan ladda ärendet - om ärendet inte finns, eller vi inte
                // har rättigheter.
                    }
                    
                }
                
            // && binds tighter than ||, so this reads as (BusinessLogicException with a cause) or
            // (any ConstraintException).
            if (e instanceof BusinessLogicException && e.getCause() != null || e instanceof ConstraintException) {
                // Initiera sidan med datan för ärendet
                request.setAttribute("errandInfo", errandInfo);
                request.setAttribute("caseData", caseData);
                // OK fel, felet kommer att visas i exception variabeln
                request.setAttribute("exception", e);
                // okForward is the same page a successful action shows, so the user stays on the
                // correction page and sees the error there.
                return okForward;
            }

            // Ej känt fel
            e = new ClientException("An unexpected error occurred!", "Unexpected error", getClass().getName(), "WMS", e);

        }

        // Any exception that is not an ApplicationException is wrapped at this point. This also
        // covers the ClientException built just above, whenever that type is not itself an
        // ApplicationException.
        if (!(e instanceof ApplicationException)) {
            e = new ClientException("An unexpected error occurred!", "Unexpected error", getClass().getName(), "WMS", e);
        }

        // Visa globlal sida om det är applications exception
        // Alla ConstraintException som inte specifika ovan.
        // Visa sida med globalt felmeddelande

        request.setAttribute(javax.servlet.jsp.PageContext.EXCEPTION, e);
        // The exception is stored under the standard JSP exception attribute name, which JSP error
        // pages read.
        return mapping.findForward("globalErrorPage");

    }

    /**
     * Saves values typed into the correction form. For each edited reading it creates or updates a
     * changed reading, fills in its consumption, and stores the case text. It then persists the
     * errand and runs the case-type handler before redisplaying the page.
     */
    public ActionForward saveIncorrectReadingCase(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {

        ErrandInfo correctionCase = null;
        BaseCaseData caseData = null;

        try {

            Long errandId;
            try {
                errandId = new Long(request.getParameter("errandId"));
            } catch (Exception ex) {
                throw new ParameterException("Errand ID missing");
            }

            // Uppdatera ärendet med nya värdena på observationen.

            correctionCase = CaseHandlingServiceLocator.getService().getErrand(errandId);

            // For each original reading ID N, "RChangedReadingValue_N" carries the new value and
            // "changedReadingId_N" carries the ID of its changed reading, or N itself when none
            // exists yet. For example, RChangedReadingValue_17=1234.5 with changedReadingId_17=17
            // creates a changed copy of reading 17, while changedReadingId_17=42 updates changed
            // reading 42.
            String CHANGED_READING_VALUE_FIELD_NAME_PREFIX = "RChangedReadingValue_";
            String CHANGED_READING_ID_FIELD_NAME_PREFIX    = "changedReadingId_";

            Map<String,String[]> paramMap = request.getParameterMap();

            for(String paramName : paramMap.keySet()) {

                if(paramName.startsWith(CHANGED_READING_VALUE_FIELD_NAME_PREFIX)) {

                    Long originalReadingId = Long.parseLong(paramName.substring(CHANGED_READING_VALUE_FIELD_NAME_PREFIX.length()));
                    // Not caught locally: a missing or non-numeric companion parameter throws
                    // NumberFormatException, which goes straight to handleException.
                    Long changedReadingId = Long.parseLong(request.getParameter(CHANGED_READING_ID_FIELD_NAME_PREFIX + originalReadingId));

                    Double readingValue;
                    try {
                        // A blank value makes readingValue null, so the reading is skipped
                        // entirely and no changed copy is created for it.
                        if(StringUtil.isBlank(request.getParameter(paramName))) {
                            readingValue = null;
                        } else {
                            readingValue = Double.parseDouble(request.getParameter(paramName));
                        }
                    } catch (NumberFormatException nex) {
                        throw new ParameterException("Double expected.");
                    }

                    if(readingValue != null) {

                        ErrandMeterReadingInfo readingToUpdate;

                        // Equal IDs mean no changed reading exists yet, so one is created from the
                        // original.
                        if(originalReadingId.equals(changedReadingId)) {
                            ErrandMeterReadingInfo originalReading =
                                    DataCarrierUtil.getDataById(ErrandMeterReadingInfo.class, correctionCase, originalReadingId, true, false);
                            readingToUpdate = MeterReadingUtil.createChangedReadingToOriginal(correctionCase, originalReading);
                        } else {
                            readingToUpdate =
                                    DataCarrierUtil.getDataById(ErrandMeterReadingInfo.class, correctionCase, changedReadingId, false, true);


                            ErrandMeterReadingInfo originalReadingData =
                                    DataCarrierUtil.getDataById(ErrandMeterReadingInfo.class, correctionCase, originalReadingId, true, false);
                            // Date, reason, case-only flag, method and type are copied from the
                            // original so the changed reading stays aligned with it. Only the
                            // value, and the consumption derived from it, come from the form.
                            if(originalReadingData != null) {
                                readingToUpdate.setReadingDate(originalReadingData.getReadingDate());
                                readingToUpdate.setReadingReason(originalReadingData.getReadingReason());
                                readingToUpdate.setCaseOnlyReading(originalReadingData.isCaseOnlyReading());
                                readingToUpdate.setReadingMethod(originalReadingData.getReadingMethod());
                                readingToUpdate.setReadingType(originalReadingData.getReadingType());
                            }
                        }
                        // The value must be set before consumption is computed, because the
                        // calculation below reads it back from readingToUpdate.
                        readingToUpdate.setReadingValue(readingValue);

                        //Om det är ett startvärde, sätt förbrukningen till 0
                        if(ReadingReason.START_READING.equals(readingToUpdate.getReadingReason())) {
                            // A start reading has no earlier reading to compare against, so its
                            // consumption is fixed at zero.
                            readingToUpdate.setConsumption(0.0);
                        } else {

                            //Fyll i förbrukning om det inte är ett startavläsning
                            ErrandMeterReadingInfo previousReading = MeterReadingUtil.getPreviousReadingToReading(readingToUpdate, correctionCase);
                            // Without a previous reading the consumption is left as it was.
                            if(previousReading != null) {
                                // The consumption equals (new value − previous value) × register
                                // constant, with the constant truncated by intValue. For example,
                                // 1234.5 − 1200.0 = 34.5; a constant of 10 gives 345.0, while a
                                // constant of 2.5 truncates to 2 and gives 69.0. The rounding then
                                // turns 12.345 into round(1234.5) / 100 = 12.35.
                                Double consumption =
                                        (readingToUpdate.getReadingValue() - previousReading.getReadingValue()) * readingToUpdate.getRegister().getConstant().intValue();
                                // Runda till 2 decimaler
                                readingToUpdate.setConsumption(Math.round(consumption * 100.0) / 100.0);
                            }

                        }
                    }



                }

            }

            // Only a non-blank "caseInfo" overwrites the errand information, so clearing the field
            // keeps the old text.
            if(!StringUtil.isBlank(request.getParameter("caseInfo"))) {
                correctionCase.setErrandInformation(request.getParameter("caseInfo"));
            } 
                
            // Persisted before the case action handler runs, so the handler works against the
            // stored readings.
            CaseHandlingServiceLocator.getService().persistErrand(correctionCase);

            request.setAttribute("errandInfo", correctionCase);
            CaseHandlingServiceDelegate handling_delegate = (CaseHandlingServiceDelegate)getDelegate(CaseHandlingServiceDelegate.class, request, response);
            // The handler is chosen by the "caseTypeId" parameter. caseData is still null when it
            // is passed to populateCaseData.
            CaseActionHandler handler = CaseActionHandlerFactory.getInstance().getCaseActionHandler(request.getParameter("caseTypeId"));
            // Fyll på casedata
            caseData = (BaseCaseData)handler.populateCaseData(caseData, request, response, form);

            caseData = (BaseCaseData)handler.updateOrCreateCase(caseData, request, response, form);

            // The handler's returned case data is replaced here by a fresh load, and that fresh
            // load is what the page displays.
            caseData = getErrand(correctionCase.getId(), handling_delegate);

            request.setAttribute("caseData", caseData);
            return mapping.findForward("correctionProcessDH");


        } catch (Exception e) {
            return handleException(e, request, response, correctionCase, caseData, mapping, mapping.findForward("correctionProcessDH"));
        }

    }
    
    /** Generic action to set an errand timestamp.
     * Looks up the latest timestamp in the errand with the ID given in the request parameter "setTimestampId",
     * and sets it if it is not yet set.
     * @param mapping the Struts Action Mapping object
     * @param form the current ActionForm
     * @param request the current HTTP servlet request
     * @param response the current HTTP servlet response
     * @return the correction process page, or an error page if necessary
     * @throws IOException an input/output error has occurred
     * @throws ServletException a servlet error has occurred
     */
    public ActionForward saveSingleTimestamp(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        ErrandInfo correctionCase = null;
        BaseCaseData caseData = null;

        try {
        	Long errandId;
        	String timestampId;
            try {
                errandId = new Long(request.getParameter("errandId"));
                // getParameter returns null rather than throwing when the parameter is missing. A
                // missing or non-numeric timestamp ID therefore fails later, in setTimestamp, and
                // not inside this try block.
                timestampId = request.getParameter("setTimestampId");
            } catch (Exception ex) {
                throw new ParameterException("Error - errand ID and timestamp ID must be provided");
            }

            correctionCase = CaseHandlingServiceLocator.getService().getErrand(errandId);

            // Any failure from setTimestamp reaches handleException with the loaded errand, so
            // constraint errors redisplay the page.
            setTimestamp(correctionCase, timestampId);
            
            request.setAttribute("errandInfo", correctionCase);
            CaseHandlingServiceDelegate handling_delegate = (CaseHandlingServiceDelegate)getDelegate(CaseHandlingServiceDelegate.class, request, response);
            caseData = getErrand(correctionCase.getId(), handling_delegate);

            request.setAttribute("caseData", caseData);

            return mapping.findForward("correctionProcessDH");
        } catch (Exception e) {
            return handleException(e, request, response, correctionCase, caseData, mapping, mapping.findForward("correctionProcessDH"));
        }
        
    }
    
    /**
     * Starts from a filter with nothing selected and enables only relations, the timestamp list
     * and case documents, which is what the correction page displays. The delegate takes the
     * errand ID as a string.
     */
    private BaseCaseData getErrand(Long errandId, CaseHandlingServiceDelegate handling_delegate) throws ApplicationException {
        FocusGetCaseFilter filter = FocusGetCaseFilter.getInstanceNone();
        filter.setGetRelations(true);
        filter.setGetTimestampList(true);
        filter.setGetCaseDocuments(true);
        return (BaseCaseData)handling_delegate.getCaseData(String.valueOf(errandId), filter);        
    }
    
    /**
     * Sets the latest timestamp of the given type ID on the errand, but only while its date is
     * still empty, so calling it again never moves an existing timestamp. Integer.valueOf throws
     * on a null or non-numeric ID, and that exception propagates to the caller. If the errand has
     * no timestamp of that type, nothing happens.
     */
    protected void setTimestamp(ErrandInfo caseData, String timestampId) throws Exception {

        ErrandTimestampInfo targetTimestamp = caseData.getLatestTimestamp(Integer.valueOf(timestampId));
        if(targetTimestamp != null) {
            // Endast sätt värdet om det inte redan finns.
            if (targetTimestamp.getTimestampDate() == null) {
                // The update is delegated to the transaction handling service instead of being set
                // directly on the timestamp object.
                TransactionHandlingService service = ServiceLocator.getLocalService(TransactionHandlingService.class);
                service.setTimestamp(caseData, targetTimestamp);
            }

        }

    }
    
    

}
