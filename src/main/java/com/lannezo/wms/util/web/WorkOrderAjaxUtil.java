/*
 * Serves work order checks and case updates that web pages call through the inherited Ajax base
 * class, whose request and delegate helpers it uses. Most checks answer in strings rather than
 * booleans: an empty string means yes, "FALSE" or a numeric code means otherwise, and the "2"
 * variants append "|" and the caller's element identifier. loadNewMeterOnCase is the main write
 * path. It reads the case, clears one dated timestamp, loads the new meter, carries earlier
 * counter values over, saves the case, and then fills each counter from '#'-separated page values
 * and a constant derived from the transformers through findVoltageTrafo.
 */
package com.lannezo.wms.util.web;

import com.norlelor.wms.core.casehandling.function.CaseOperationConstants;
import com.norlelor.wms.core.model.meter.MeterStatus;
import com.norlelor.wms.core.util.CounterUtil;
import com.norlelor.wms.core.util.InstallationCaseUtil;
import com.norlelor.wms.core.util.MeterStatusLangComparator;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.command.CommandUtil;
import com.lannezo.dsm.command.meter.GetMeterInfoCommand;
import com.lannezo.dsm.delegate.InstallationChangesServiceDelegate;
import com.lannezo.exception.ApplicationException;
import com.lannezo.lang.Lang;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.casecounterinfo.CaseCounterInfoData;
import com.lannezo.wms.casehandling.data.casecurrenttransfinfo.CaseCurrentTransfInfoData;
import com.lannezo.wms.casehandling.data.casemeterinfo.CaseMeterInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.casevoltagetransfinfo.CaseVoltageTransfInfoData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.data.timestamp.TimestampSearchDataImpl;
import com.lannezo.wms.casehandling.delegate.CaseHandlingServiceDelegate;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.command.WMSCommandManager;
import com.lannezo.wms.properties.WMSConfig;
import com.lannezo.wms.util.web.data.CaseMeterCountersComposite;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import se.melritix.kss.ejb.entity.currenttransf.CurrentTransfBeanData;
import se.melritix.kss.ejb.entity.meter.MeterBeanData;
import se.melritix.kss.ejb.entity.voltagetransf.VoltageTransfBeanData;
import se.melritix.kss.ejb.util.WorkOrderUtils;

/**
 * Ajax util for WorkOrder 
 */
public class WorkOrderAjaxUtil extends DWRAjaxUtil {

    /**
     * Returns true only when the meter lookup finds a meter whose status compares equal to stock.
     * An ApplicationException from building or running the command gives false instead of
     * propagating, so callers cannot tell a failed lookup from a non-stock meter.
     */
    public static boolean validateMeter(String meterId) throws ApplicationException {
        try{
	        GetMeterInfoCommand myCommannd = (GetMeterInfoCommand)CommandUtil.getCommand(GetMeterInfoCommand.class);
            myCommannd.setMeterId(meterId);
	        // The manager hands back the command instance that carries the result, so the
	        // reference is reassigned before the meter info is read from it.
	        myCommannd = (GetMeterInfoCommand) WMSCommandManager.getInstance().executeCommand(myCommannd);
            MeterBeanData mbd = myCommannd.getMeterInfo();
            return (mbd != null && MeterStatusLangComparator.compare(mbd.getMStatus(), MeterStatus.STOCK));
        }catch(ApplicationException e) {
            return false;
        }
    }

    /**
     * Checks if service can be performed on this property, depending on properties on it.
     * @param caseId
     * @param serviceTypeId
     * @param performerId
     * @param createWorkorderTimestampId
     * @return an error message, or an empty string if the service is allowed
     */
    public String validateServiceOnProperty(String caseId, String serviceTypeId, String performerId, String createWorkorderTimestampId) throws Exception {

        // All four ids must be non-blank for any check to run. If any is blank, the method falls
        // through to the empty string, which callers read as allowed.
        if (!StringUtil.isBlank(caseId) && !StringUtil.isBlank(serviceTypeId) && !StringUtil.isBlank(performerId) && !StringUtil.isBlank(createWorkorderTimestampId)) {
            CaseHandlingServiceDelegate delegate = getCaseHandlingServiceDelegate();
            BaseCaseData baseCaseData = (BaseCaseData)delegate.getCaseDataAll(caseId);
            BaseTimestampData baseTimestampData = new TimestampSearchDataImpl();
            baseTimestampData.setPerformerUnitId(performerId);
            // A non-numeric serviceTypeId makes Long.valueOf throw NumberFormatException, which
            // propagates to the caller.
            baseTimestampData.setWorkOrderTypeId(Long.valueOf(serviceTypeId));
            // The parameter is a comma-separated list of service type ids to check for this case
            // type and timestamp. For example, with "12,15" and serviceTypeId "15" the property
            // search runs; with serviceTypeId "7" it does not and "" is returned.
            String parameter = CaseUtil.getFirstCaseOperationParameter(baseCaseData.getCaseTypeId(), createWorkorderTimestampId, CaseOperationConstants.SET_SERVICE_DEPENDING_ON_PROPERTY_NUMBER, "HOLDER_SERVICES_TO_CHECK");
            BaseSearchCaseData baseSearchCaseData = null;
            if(!StringUtil.isBlank(parameter)){
                String[] split = parameter.split(",");
                for (String paramServiceTypeId : split) {
                    // Matching ignores case but not whitespace, so a list written as "12, 15"
                    // yields the entry " 15", which never matches "15".
                    if(paramServiceTypeId.equalsIgnoreCase(serviceTypeId)){
                        // The search combines the case with a timestamp template holding the
                        // performer and work order type. A non-null hit is reported as a
                        // conflicting work order, and the loop stops at the first listed id that
                        // matches.
                        baseSearchCaseData = InstallationCaseUtil.getServiceFromProperty(baseCaseData, baseTimestampData);
                        break;
                    }
                }
                if(baseSearchCaseData != null){
                    // Each fixed part of the message goes through Lang.getText for translation,
                    // and the conflicting case id is inserted between the parts untranslated.
                    StringBuilder sb = new StringBuilder();
                    sb.append(Lang.getText("There is an existing workorder (service) on the same property, with the same performer and date."));
                    sb.append(" ");
                    sb.append(Lang.getText("Case id:"));
                    sb.append(" ").append(baseSearchCaseData.getCaseId()).append(". ");
                    sb.append(Lang.getText("You must select other service when performer and date is the same."));
                    return sb.toString();
                }
            }
        }
        return "";
    }

    /**
     * Checks if performer can handle manually approval.
     * @param mainCaseId
     * @param performerId
     * @return an empty string if the performer can, otherwise "FALSE"
     * @throws Exception
     */
    public String manualApprovalCheck(String mainCaseId, String performerId) throws Exception {

        // The case is loaded through a filter on which setGetNone was called. Only the base case
        // data is then used, to look up the performer's delivery method.
        CaseHandlingServiceDelegate delegate = getCaseHandlingServiceDelegate();
        FocusGetCaseFilter filter = new FocusGetCaseFilter();
        filter.setGetNone();
        BaseCaseData caseData = (BaseCaseData)delegate.getCaseData(mainCaseId, filter);
        String devM = WorkOrderUtils.getPerformerDeliveryMethod(caseData, performerId);
        // Only delivery method "6" or "5" counts as able. A null or any other value gives "FALSE",
        // keeping the convention that the empty string is the positive answer.
        if(devM != null && (devM.equals("6") || devM.equals("5")))
            return "";//true;
        return "FALSE";//false;
    }

    /**
     * Same as manualApprovalCheck but ajax-friendly and it also appends the elementIdentifier as-is to the result string.
     * @param caseId
     * @param performerId
     * @param elementIdentifier
     * @return the check result and the element identifier, separated by "|"
     * @throws Exception
     */
    public String manualApprovalCheck2(String caseId, String performerId, String elementIdentifier) throws Exception {
        // The check result never contains "|", so the caller can split at the first "|" even if
        // elementIdentifier contains one. For example, the output is "|row3" when the performer is
        // able and "FALSE|row3" when not.
        return manualApprovalCheck(caseId, performerId) + "|" + elementIdentifier;
    }

    /**
     * @param mainCaseId
     * @param workOrderTypeId
     * @return an empty string if manual approval is required, otherwise "FALSE"
     * @throws Exception
     */
    public String requiresManualApprovalCheck(String mainCaseId, String workOrderTypeId) throws Exception {
        // Converts the boolean from WorkOrderUtils into the same ""/"FALSE" string convention used
        // by manualApprovalCheck.
        final boolean serviceRequiresToBeManuallyChecked = WorkOrderUtils.checkRequiresManualApprovalCheck(mainCaseId, workOrderTypeId);
        if (serviceRequiresToBeManuallyChecked) {
            return "";//true
        } else 
            return "FALSE";//false
    }

    /**
     * Same as requiresManualApprovalCheck but ajax-friendly and it also appends the elementIdentifier as-is to the result string.
     * @param caseId
     * @param workOrderTypeId
     * @param elementIdentifier
     * @return the check result and the element identifier, separated by "|"
     * @throws Exception
     */
    public String requiresManualApprovalCheck2(String caseId, String workOrderTypeId, String elementIdentifier) throws Exception {
        // The output has the same shape as manualApprovalCheck2, for example "FALSE|row3", with
        // the requirement check in place of the performer check.
        return requiresManualApprovalCheck(caseId, workOrderTypeId) + "|" + elementIdentifier;
    }

    /**
     * Splits on "#" and drops blank tokens. StringTokenizer already skips empty tokens between
     * consecutive delimiters, and the blank check also removes whitespace-only ones, so "100#
     * #250##" gives ["100","250"]. Because of this compaction, position i in the list is the i-th
     * non-blank value, not the i-th slot on the page.
     */
    private List<String> getSeparatedValues(String values){
        final StringTokenizer st = new StringTokenizer(values, "#");
        List<String> valuesList = new ArrayList<String>();
        while (st.hasMoreTokens()) {
            String annualConsumption = st.nextToken();
            if(!StringUtil.isBlank(annualConsumption)){
                valuesList.add(annualConsumption);
            }
        }
        return valuesList;
    }

    /**
     * Checks if user is capable of handling manualApproval (performerCheck) AND if woType/caseType requires manualApproval.
     * @param mainCaseId
     * @param performerId
     * @param workOrderTypeId
     * @return 0 if the performer cannot handle manual approval, 3 if manual approval is required, 1 otherwise.
     * @throws Exception
     */
    public String manualApprovalAndRequiresManualApprovalCheck(String mainCaseId, String performerId, String workOrderTypeId) throws Exception{
        // The case is fetched and the requirement checked only when the performer check passes;
        // otherwise "0" is returned without a second case lookup.
        final String performerIsAbleToManualCheck = manualApprovalCheck(mainCaseId, performerId);
        if(StringUtil.isBlank(performerIsAbleToManualCheck)){
            CaseHandlingServiceDelegate delegate = getCaseHandlingServiceDelegate();
            FocusGetCaseFilter filter = new FocusGetCaseFilter();
            filter.setGetNone();
            BaseCaseData caseData = (BaseCaseData)delegate.getCaseData(mainCaseId, filter);
            // The case type id, not the case id, is passed as the first argument here. An empty
            // answer means manual approval is required, which gives "3"; "FALSE" gives "1".
            final String serviceRequiresToBeManuallyChecked = requiresManualApprovalCheck(caseData.getCaseTypeId(), workOrderTypeId);
            if(StringUtil.isBlank(serviceRequiresToBeManuallyChecked)){
                return "3";
            }
            return "1";
        }
        return "0";
    }

    /**
     * 
     * @param meterId
     * @param caseId
     * @param functionId
     * @param changeFunction - if functionId is specified and needs to be set to the case meter.
     * @param annualConsFromPage
     * @param consPatterns
     * @param constants
     * @return the new meter and its counters, or null on error
     * @throws ApplicationException
     */
    public CaseMeterCountersComposite loadNewMeterOnCase(String meterId, String caseId, String functionId, boolean changeFunction, String annualConsFromPage, String consPatterns, String constants) throws ApplicationException {
        // The trims run before the try block, so a null id throws here instead of producing the
        // null return used for every later failure.
        caseId = caseId.trim();
        meterId = meterId.trim();
        // Each page list holds per-counter values in counter order, used positionally in the loop
        // below. An empty list leaves that field to the fallbacks.
        List<String> annualConsumptionsFromPage = getSeparatedValues(annualConsFromPage);
        List<String> consPatternsList = getSeparatedValues(consPatterns);
        List<String> constantsList = getSeparatedValues(constants);
        CaseMeterCountersComposite result = new CaseMeterCountersComposite();
        try {
            InstallationChangesServiceDelegate instChangesDelegate = (InstallationChangesServiceDelegate) getDelegate(InstallationChangesServiceDelegate.class, request);
            final MeterBeanData meterNew = instChangesDelegate.getMeter(meterId);
            // For this one configured customer, a meter that is not in stock stops the method
            // early. The result then has empty meter data with status "" and no counters, and the
            // case is left untouched. Other customers skip the stock check, and a null meter
            // continues.
            if(meterNew != null && WMSConfig.getGUIProperty().getCustomer().equals("HAFSLUND")){
                if(!MeterStatusLangComparator.compare(meterNew.getMStatus(), MeterStatus.STOCK)){
                    result.setMeterData(new CaseMeterInfoData());
                    result.getMeterData().setStatus("");
                    return result;
                }
            }
            CaseHandlingServiceDelegate caseHandlingService = getCaseHandlingServiceDelegate();
            InstallationChangeCase mainCase = (InstallationChangeCase)caseHandlingService.getCaseDataAll(caseId);
            // The latest "459" timestamp is cleared if it has a date. Only when it does not is
            // "202" considered, so at most one timestamp is cleared. The case is reloaded after
            // clearing so later steps work on the stored state.
            TimestampData tsData = mainCase.getTimestampList().getLatestTimestampOfType("459");
            if (tsData != null && tsData.getTimestampDate() != null) {
                caseHandlingService.clearTimestamp(mainCase, tsData);
                mainCase = (InstallationChangeCase)caseHandlingService.getCaseDataAll(mainCase.getCaseId());
            } else {
                tsData = mainCase.getTimestampList().getLatestTimestampOfType("202");
                if (tsData != null && tsData.getTimestampDate() != null) {
                    caseHandlingService.clearTimestamp(mainCase, tsData);
                    mainCase = (InstallationChangeCase)caseHandlingService.getCaseDataAll(mainCase.getCaseId());
                }
            }

            // Takes a snapshot of the counters of the previously loaded new meter before the new
            // meter replaces it. This happens only when exactly one NEW meter exists. Counters
            // with blank numbers are skipped, and for duplicate numbers the last one wins.
            final Map<String, CaseCounterInfoData> counterDataByCounterNo = new HashMap<String, CaseCounterInfoData>();
            final List<CaseMeterInfoData> previousNewMeterList = mainCase.getCaseMeterList("NEW");
            if(previousNewMeterList != null && previousNewMeterList.size() == 1){
                final String previousNewMeterNo = previousNewMeterList.get(0).getMeterno();
                final List<CaseCounterInfoData> previousNewCounterData = mainCase.getCaseCountersForCaseMeter("NEW", previousNewMeterNo);
                for(CaseCounterInfoData counterData : previousNewCounterData){
                    if(!StringUtil.isBlank(counterData.getCounterNo()))
                        counterDataByCounterNo.put(counterData.getCounterNo(), counterData);
                }
            }

            Collection origCounters = null;
            // When an original meter exists, its counters are kept as a consumption fallback for
            // the loop below, and its meter number is passed to the load. Otherwise null is
            // passed.
            if (mainCase.getCaseMeter("ORIGINAL") != null) {
                final CaseMeterInfoData origMeter = mainCase.getCaseMeter("ORIGINAL");
                origCounters = mainCase.getCaseCounterList("ORIGINAL");
                mainCase = instChangesDelegate.loadNewCaseMeterAndSetCase(mainCase, origMeter.getMeterno(), meterId, true);
            } else
                mainCase = instChangesDelegate.loadNewCaseMeterAndSetCase(mainCase, null, meterId, true);

            // The function is overridden only when functionId is non-blank and changeFunction is
            // true. The new meter's counters are then repopulated under that function.
            if(!StringUtil.isBlank(functionId) && changeFunction){
                final CaseMeterInfoData newMeter = mainCase.getCaseMeter("NEW", meterId);
                newMeter.setFunctionId(functionId);
                mainCase = instChangesDelegate.populateCaseCounters(mainCase, newMeter, "NEW", false);
            }
            // Earlier values are carried over by counter number, and only into blank fields. A new
            // counter that already has a consumption or pattern keeps it, even when it differs
            // from the previous one.
            if (!counterDataByCounterNo.isEmpty() && mainCase.getCaseCounterList("NEW") != null && !mainCase.getCaseCounterList("NEW").isEmpty()) {
                final List<CaseCounterInfoData> newCounters = mainCase.getCaseCounterList("NEW");
                for (CaseCounterInfoData newCounter : newCounters) {
                    final CaseCounterInfoData prevCounter = counterDataByCounterNo.get(newCounter.getCounterNo());
                    if (prevCounter != null && ( (!newCounter.getConsumption().equals(prevCounter.getConsumption())) || !newCounter.getConsumptionPatt().equals(prevCounter.getConsumptionPatt()))) {
                        if(StringUtil.isBlank(newCounter.getConsumption()))
                            newCounter.setConsumption(prevCounter.getConsumption());
                        if(StringUtil.isBlank(newCounter.getConsumptionPatt()))
                            newCounter.setConsumptionPatt(prevCounter.getConsumptionPatt());
                    }
                }
            }
            // A NEW entry with meter number "TEMP" and an empty case meter info id is removed from
            // the list before saving.
            CaseMeterInfoData tempMeter = mainCase.getCaseMeter("NEW", "TEMP");
            if (tempMeter.getCaseMeterInfoId().equals("")) {
                mainCase.getCaseMeterList("NEW").remove(tempMeter);
            }
            // The case is saved here. Counter changes made after this line are not written back by
            // this method; they reach the caller only through the result.
            mainCase = (InstallationChangeCase) caseHandlingService.updateOrCreateCase(mainCase);
            final Collection<CaseCounterInfoData> counters = mainCase.getCaseCountersForCaseMeter("NEW", meterId);
            result.setMeterData(mainCase.getCaseMeter("NEW", meterId));

            Iterator origCounterIterator = null;
            if(origCounters != null){
                origCounterIterator = origCounters.iterator();
            }
            final List<CaseCurrentTransfInfoData> newCurrTrafoList = mainCase.getCaseCurrentTransfInfoList("NEW");
            final List<CaseVoltageTransfInfoData> newVoltTrafoList = mainCase.getCaseVoltageTransfInfoList("NEW");
            // The constant starts at 1 and is replaced by the first current transformer's measure
            // constant, then multiplied by the rounded voltage ratio. For example, constant 40
            // with primary "11000/110" and secondary "110" gives 40 × round(11000/110) = 4000.
            Integer constant = 1;
            if(newCurrTrafoList != null && !newCurrTrafoList.isEmpty()){
                final CaseCurrentTransfInfoData firstCurrTrafo = newCurrTrafoList.get(0);
                if(firstCurrTrafo != null && !StringUtil.isBlank(firstCurrTrafo.getMeasureConstant()))
                    constant = Integer.parseInt(firstCurrTrafo.getMeasureConstant());
            }
            if(newVoltTrafoList != null && !newVoltTrafoList.isEmpty()){
                final CaseVoltageTransfInfoData firstVoltTrafo = newVoltTrafoList.get(0);
                if(firstVoltTrafo!= null && !StringUtil.isBlank(firstVoltTrafo.getPrimaryVoltage())){
                    final VoltageTransfBeanData vTrafoData = findVoltageTrafo(firstVoltTrafo.getVoltageTransfId());
                    if(vTrafoData != null && !StringUtil.isBlank(vTrafoData.getVtSecondaryMeterVoltage())){
                        // Only the text before the first "/" of the primary voltage is parsed.
                        final double primaryVoltage = Double.parseDouble(firstVoltTrafo.getPrimaryVoltage().split("/")[0]);
                        final double secondaryVoltage = Double.parseDouble(vTrafoData.getVtSecondaryMeterVoltage());
                        constant = constant * (int)Math.round(primaryVoltage/secondaryVoltage);
                    }
                }
            }
            // i is the counter's position, used to pick the matching entry from each page list.
            int i = 0;
            for (CaseCounterInfoData counter : counters) {
                // The pattern is the i-th page value, else the first value when the list is
                // shorter, else left unchanged. With ["A","B"] and three counters, the result is
                // A, B, A.
                if(consPatternsList.size() > i){
                    counter.setConsumptionPatt(consPatternsList.get(i));
                } else if(!consPatternsList.isEmpty()){
                    counter.setConsumptionPatt(consPatternsList.get(0));
                }
                // Consumption falls through three sources: the page list (positional, then first);
                // else the next original counter; else normalization of the current value. The
                // original-counter iterator advances only when the page list is empty.
                if(annualConsumptionsFromPage.size() > i){
                    counter.setConsumption(annualConsumptionsFromPage.get(i));
                } else if(!annualConsumptionsFromPage.isEmpty()){
                    counter.setConsumption(annualConsumptionsFromPage.get(0));
                } else if(origCounterIterator != null && origCounterIterator.hasNext()){
                    // Reactive counters get "0.0". For the configured customer this is tested by
                    // counter code, and then for everyone by function id and counter number.
                    // Otherwise the original consumption is copied only when it is non-blank and
                    // the new one is blank. A blank new value becomes "0.0", and a non-blank one
                    // is kept.
                    final CaseCounterInfoData ccid = (CaseCounterInfoData) origCounterIterator.next();
                    final boolean customerIsHafslund = "HAFSLUND".equals(WMSConfig.getGUIProperty().getCustomer());
                    if(customerIsHafslund && CounterUtil.isReactiveCounter(ccid.getCounterCode()))
                        counter.setConsumption("0.0");
                    else
                        if(CounterUtil.isReactiveCounter(ccid.getFunctionId(), ccid.getCounterNo()))
                            counter.setConsumption("0.0");
                        else
                            if(!StringUtil.isBlank(ccid.getConsumption()) && StringUtil.isBlank(counter.getConsumption()))
                                counter.setConsumption(ccid.getConsumption());
                            else
                            if(StringUtil.isBlank(counter.getConsumption()))
                                counter.setConsumption("0.0");
                } else {
                    // A blank value becomes "0.0", and any other value is reformatted, so "1500"
                    // becomes "1500.0". A non-numeric value throws, and the whole method then
                    // returns null.
                    if(StringUtil.isBlank(counter.getConsumption()))
                        counter.setConsumption("0.0");
                    else
                        counter.setConsumption(Double.valueOf(counter.getConsumption()).toString());
                }
                // The derived constant is applied only when it differs from 1. Page constants are
                // applied after it and override it positionally: with a derived 4000 and a
                // constants list of ["1"], every counter ends with "1".
                if(constant != 1)
                    counter.setDebitConstant(String.valueOf(constant));
                if(constantsList.size() > i){
                    counter.setDebitConstant(constantsList.get(i));
                } else if(!constantsList.isEmpty() ){
                    counter.setDebitConstant(constantsList.get(0));
                }
                // Counters are added in the iteration order of the saved case's NEW counters for
                // this meter.
                result.addCounter(counter);
                i++;
            }
            return result;
        } catch (Exception e) {
            // Any exception from inside the try gives null, including one thrown after timestamps
            // were cleared or the case was saved. Those changes are not undone here.
            return null;
        }
    }
    
    /**
     * Finds voltage trafo
     * @param voltTrafoId voltage trafo id
     * @return voltage trafo bean data or null
     * @throws ApplicationException
     */
    public VoltageTransfBeanData findVoltageTrafo(String voltTrafoId) throws ApplicationException {
        // A null id throws on trim, outside the try. A blank id returns null without a lookup, and
        // lookup failures also return null.
        voltTrafoId = voltTrafoId.trim();
        VoltageTransfBeanData result = null;
        try {
            if (!StringUtil.isBlank(voltTrafoId)) {
                InstallationChangesServiceDelegate instChangetDelegate = (InstallationChangesServiceDelegate) getDelegate(InstallationChangesServiceDelegate.class, request);
                result = instChangetDelegate.getVoltageTransf(voltTrafoId);
            }
        } catch (Exception e) {
            return null;
        }
        return result;
    }
    
    /**
     * Finds current trafo
     * @param currentTrafoId current trafo id
     * @return current trafo bean data or null
     * @throws ApplicationException
     */
    public CurrentTransfBeanData findCurrentTrafo(String currentTrafoId) throws ApplicationException {
        // Behaves like findVoltageTrafo: a null id throws on trim, while a blank id or a failed
        // lookup returns null.
        currentTrafoId = currentTrafoId.trim();
        CurrentTransfBeanData result = null;
        try {
            if (!StringUtil.isBlank(currentTrafoId)) {
                InstallationChangesServiceDelegate instChangesDelegate = (InstallationChangesServiceDelegate) getDelegate(InstallationChangesServiceDelegate.class, request);
                result = instChangesDelegate.getCurrentTransf(currentTrafoId);
            }
        } catch (Exception e) {
            return null;
        }
        return result;
    }

}
