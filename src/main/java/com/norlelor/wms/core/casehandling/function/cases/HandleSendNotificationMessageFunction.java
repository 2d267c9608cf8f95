/*
 * Decides whether a case's notification timestamp gets set. process runs three checks in order:
 * installation measure and calculation methods, the meter provider of the current and original
 * meter, and prohibited performers on the case's work orders. Only when all three pass does it
 * hand over to the inherited timestamp setting. Each check reads comma-separated lists from the
 * function's parameters through getParametersAsList, and a blank list parameter switches off the
 * check it drives. Meter providers are looked up in meter storage by meter number, and change
 * cases supply meter and installation values from their own ORIGINAL, NEW or CHANGED entries.
 */
package com.norlelor.wms.core.casehandling.function.cases;

import com.norlelor.wms.core.service.additional.InstallationMeterService;
import com.norlelor.wms.core.service.additional.MeterStorageService;
import com.norlelor.wms.core.service.handling.container.ServiceContainer;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;
import com.lannezo.wms.casehandling.data.casemeterinfo.CaseMeterInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.operation.function.timestamp.SetTimestampFunction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.meter.MeterBeanData;
import se.melritix.kss.ejb.service.installation.conmeasinstr.CompositeMeter;
import se.melritix.kss.ejb.service.installation.equipment.CompositeMeterVO;

/**
 * Set timestamp with notification only if certain parameters in installation data match.
 *
 */
public class HandleSendNotificationMessageFunction extends SetTimestampFunction {

    /**
     * Comma-separated performer unit ids. A work order under this case performed by one of them
     * blocks the timestamp.
     */
    public static final String PARAM_PROHIBITED_PERFORMER_LIST = "PROHIBITED_PERFORMER_LIST";
    /**
     * Only the value "false", in any letter case, skips the main-case performer check. Any other
     * value, or none, keeps it.
     */
    public static final String PARAM_CHECK_MAIN_CASE_PERFORMER = "CHECK_MAIN_CASE_PERFORMER";
    /**
     * Comma-separated case type ids. Work orders of these types do not block even when their
     * performer is prohibited.
     */
    public static final String PARAM_IGNORE_WORK_ORDER_IDS = "IGNORE_WORK_ORDER_IDS";

    /**
     * Allowed provider ids for the current meter. The entry NULL also accepts a meter whose
     * provider is blank.
     */
    public static final String PARAM_METER_PROVIDER_IDS = "METER_PROVIDER_IDS";
    /**
     * Allowed methods, compared with the NEW or CHANGED installation values when the case is a
     * change case, and otherwise with the installation info.
     */
    public static final String PARAM_MEASURE_METHODS = "MEASURE_METHODS";
    public static final String PARAM_CALCULATION_METHODS = "CALCULATION_METHODS";

    /**
     * Allowed provider ids for the original meter, using the same NULL rule as the current meter.
     */
    public static final String PARAM_ORIGINAL_METER_PROVIDER_IDS = "ORIGINAL_METER_PROVIDER_IDS";
    /**
     * Compared with the installation info's own methods, and only when both the list and the value
     * are non-blank.
     */
    public static final String PARAM_ORIGINAL_MEASURE_METHODS = "ORIGINAL_MEASURE_METHODS";
    public static final String PARAM_ORIGINAL_CALCULATION_METHODS = "ORIGINAL_CALCULATION_METHODS";

    //This is special value for null
    public static final String NULL_VALUE = "NULL";

    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {

        // Without installation info there is nothing to compare, and installationParametersDoMatch
        // reads it without a null check, so the function ends here and sets nothing.
        if (caseData.getInstallationInfo() == null) {
            return;
        }
        boolean conditionsFulfilled = true;
        if (!installationParametersDoMatch(caseData)) {
            conditionsFulfilled = false;
        }
        // The checks short-circuit, so the later service lookups and case searches run only while
        // the earlier checks pass.
        if (conditionsFulfilled && !meterParametersDoMatch(caseData)) {
            conditionsFulfilled = false;
        }
        if (conditionsFulfilled && performerProhibited(caseData)) {
            conditionsFulfilled = false;
        }
        if (conditionsFulfilled) {
            super.process(caseData, initiatedByTimestamp);
        }
    }

    /**
     * Checks for correct meter provider
     * If active installation change case, check is done from case data, otherwise it is fetched from installation data
     * @param caseData
     * @return
     * @throws ApplicationException
     */
    private boolean meterParametersDoMatch(BaseCaseData caseData) throws ApplicationException {

        boolean conditionsFulfilled = true;
        String actualMeterNumber;

        String meterProviderIds = getParameter(PARAM_METER_PROVIDER_IDS);

        // For an active installation change case, the current meter is the case's NEW meter
        // number, or its ORIGINAL one if NEW is blank. Otherwise it is the installation's latest
        // meter from the meter service.
        if (!StringUtil.isBlank(meterProviderIds)) {

            if ((caseData instanceof InstallationChangeCase) && caseData.isActiveInstallationChangeCase()) {

                actualMeterNumber = getLatestMeterNoFromCase((InstallationChangeCase)caseData);
            }
            else {
                InstallationMeterService installationMeterService = ServiceLocator.getLocalService(InstallationMeterService.class);
                CompositeMeter compositeMeter = installationMeterService.getLatestInstMeter(caseData.getInstallationId(), caseData.getNetwork());
                actualMeterNumber = compositeMeter.getMeterBeanData().getMMeterNo();
            }
            // When no meter number is found, the current-meter check passes.
            if (actualMeterNumber != null) {
                conditionsFulfilled = hasCorrectMeterProvider(actualMeterNumber, meterProviderIds);
            }
        }
        String originalMeterProviderIds = getParameter(PARAM_ORIGINAL_METER_PROVIDER_IDS);

        // The original-meter check runs only if the current-meter check passed. Its result
        // replaces the earlier one.
        if (conditionsFulfilled && !StringUtil.isBlank(originalMeterProviderIds)) {
            String originalMeterNo = null;

            if ((caseData instanceof InstallationChangeCase) && caseData.isActiveInstallationChangeCase()) {
                CaseMeterInfoData originalMeter = ((InstallationChangeCase) caseData).getCaseMeter("ORIGINAL");
                if (originalMeter != null) {
                    originalMeterNo = originalMeter.getMeterno();
                }
            }
            else {
                InstallationMeterService installationMeterService = ServiceLocator.getLocalService(InstallationMeterService.class);
                CompositeMeter compositeMeter = installationMeterService.getLatestInstMeter(caseData.getInstallationId(), caseData.getNetwork());
                originalMeterNo = compositeMeter.getMeterBeanData().getMMeterNo();
            }

            // A blank original meter number fails only when METER_PROVIDER_IDS is also set. For
            // example, ORIGINAL_METER_PROVIDER_IDS "A" with no original meter and no
            // METER_PROVIDER_IDS passes.
            if (!StringUtil.isBlank(originalMeterNo)) {
                conditionsFulfilled = hasCorrectMeterProvider(originalMeterNo, originalMeterProviderIds);
            }
            else if (!StringUtil.isBlank(meterProviderIds)) {
                conditionsFulfilled = false;
            }
        }
        return conditionsFulfilled;
    }

    /**
     * A non-blank NEW meter number wins over ORIGINAL. For example, ORIGINAL "M1" with a blank NEW
     * gives "M1", NEW "M2" gives "M2", and neither present gives null.
     */
    protected String getLatestMeterNoFromCase(InstallationChangeCase changeCase) {
        CaseMeterInfoData originalMeterData = changeCase.getCaseMeter("ORIGINAL");
        CaseMeterInfoData newMeterData = changeCase.getCaseMeter("NEW");
        String meterNumber = null;
        if ((originalMeterData != null) && !StringUtil.isBlank(originalMeterData.getMeterno())) {
            meterNumber = originalMeterData.getMeterno();
        }
        if ((newMeterData != null) && !StringUtil.isBlank(newMeterData.getMeterno())) {
            meterNumber = newMeterData.getMeterno();
        }
        return meterNumber;
    }

    /**
     * Checks that the stored meter's provider is in the given list; NULL in the list accepts a blank provider.
     */
    protected boolean hasCorrectMeterProvider(String meterNumber, String meterProviderIds) {
        // A meter missing from storage fails the check. For example, with the list "A,NULL",
        // provider "A" passes, provider "" passes through the NULL entry, and provider "B" fails.
        MeterBeanData meterData = getMeterDataFromStorage(meterNumber);
        if (meterData != null) {
            String meterProviderId = meterData.getMMeterProviderId();
            List<String> meterProviderIdList = getParametersAsList(meterProviderIds);
            if (!meterProviderIdList.contains(meterProviderId)) {
                return (meterProviderIdList.contains(NULL_VALUE) && (StringUtil.isBlank(meterProviderId)));
            }
            else {
                return true;
            }
        }
        return false;
    }

    protected MeterBeanData getMeterDataFromStorage(String meterNumber) {

        // The filter carries only the meter number. Any exception from getMeter is swallowed, so a
        // failed lookup returns null just like a meter that is not found, and
        // hasCorrectMeterProvider treats that as a mismatch.
        MeterStorageService meterStorageService = ServiceContainer.get(MeterStorageService.class);

        CompositeMeterVO filter = new CompositeMeterVO();
        MeterBeanData meterData = new MeterBeanData();
        meterData.setMMeterNo(meterNumber);
        filter.setMeterBeanData(meterData);
        CompositeMeterVO meterVO = null;
        try {
            meterVO = meterStorageService.getMeter(filter);
        }
        catch (Exception ex) {}
        if (meterVO != null) {
            return meterVO.getMeterBeanData();
        }
        else {
            return null;
        }
    }

    /**
     * Checks installation parameters. If caseData is InstallationChangeCase, uses new or changed installation data,
     * falling back to original installation data, for comparison.
     * @param caseData
     * @return result of comparison
     */
    protected boolean installationParametersDoMatch(BaseCaseData caseData) {
        // The first stage compares the installation info itself with the ORIGINAL_* lists and
        // skips any comparison whose value is blank.
        InstallationBeanData installationInfo = caseData.getInstallationInfo();
        String actualMeasureMethod = installationInfo.getIMeasureMethod();
        String actualCalculationMethod = installationInfo.getICalculationMethod();
        String originalMeasureMethods = getParameter(PARAM_ORIGINAL_MEASURE_METHODS);
        if (!StringUtil.isBlank(originalMeasureMethods) && !StringUtil.isBlank(actualMeasureMethod)) {
            List<String> measureMethodList = getParametersAsList(originalMeasureMethods);
            if (!measureMethodList.contains(actualMeasureMethod)) {
                return false;
            }
        }
        String originalCalculationMethods = getParameter(PARAM_ORIGINAL_CALCULATION_METHODS);
        if (!StringUtil.isBlank(originalCalculationMethods) && !StringUtil.isBlank(actualCalculationMethod)) {
            List<String> calculationMethodList = getParametersAsList(originalCalculationMethods);
            if (!calculationMethodList.contains(actualCalculationMethod)) {
                return false;
            }
        }
        // For change cases, each method starts from the ORIGINAL case entry. It takes a non-blank
        // NEW value, and then fills any remaining gap from CHANGED, each method on its own. For
        // example, NEW measure "M" with no NEW calculation and CHANGED calculation "C" yields "M"
        // and "C".
        if (caseData instanceof InstallationChangeCase) {
            InstallationChangeCase changeCaseData = (InstallationChangeCase) caseData;
            CaseInstallationInfoData origInstallationData = changeCaseData.getCaseInstallationInfo("ORIGINAL");
            actualMeasureMethod = origInstallationData.getMeasureMethod();
            actualCalculationMethod = origInstallationData.getCalculationMethod();
            CaseInstallationInfoData newInstallationData = changeCaseData.getCaseInstallationInfo("NEW");
            String newMeasureMethod = null;
            String newCalculationMethod = null;
            if ((newInstallationData != null) && !StringUtil.isBlank(newInstallationData.getMeasureMethod())) {
                newMeasureMethod = newInstallationData.getMeasureMethod();
            }
            if ((newInstallationData != null) && !StringUtil.isBlank(newInstallationData.getCalculationMethod())) {
                newCalculationMethod = newInstallationData.getCalculationMethod();
            }
            // CHANGED is read only when NEW lacks at least one method. A CHANGED value never
            // overrides one already taken from NEW.
            if ((newMeasureMethod == null) || (newCalculationMethod == null)) {
                newInstallationData = changeCaseData.getCaseInstallationInfo("CHANGED");
            }
            if ((newInstallationData != null) && !StringUtil.isBlank(newInstallationData.getMeasureMethod()) && (newMeasureMethod == null)) {
                newMeasureMethod = newInstallationData.getMeasureMethod();
            }
            if ((newInstallationData != null) && !StringUtil.isBlank(newInstallationData.getCalculationMethod()) && (newCalculationMethod == null)) {
                newCalculationMethod = newInstallationData.getCalculationMethod();
            }
            if (newMeasureMethod != null) {
                actualMeasureMethod = newMeasureMethod;
            }
            if (newCalculationMethod != null) {
                actualCalculationMethod = newCalculationMethod;
            }
        }

        // Unlike the first stage, blank values are not skipped here. A null value always fails
        // once the list is set, because split never produces null entries.
        String measureMethods = getParameter(PARAM_MEASURE_METHODS);
        if (!StringUtil.isBlank(measureMethods)) {
            List<String> measureMethodList = getParametersAsList(measureMethods);
            if (!measureMethodList.contains(actualMeasureMethod)) {
                return false;
            }
        }
        String calculationMethods = getParameter(PARAM_CALCULATION_METHODS);
        if (!StringUtil.isBlank(calculationMethods)) {
            List<String> calculationMethodList = getParametersAsList(calculationMethods);
            if (!calculationMethodList.contains(actualCalculationMethod)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Is work order performer not allowed?
     * @param caseData
     * @return
     * @throws ApplicationException
     */
    protected boolean performerProhibited(BaseCaseData caseData) throws ApplicationException {

        // Nothing is prohibited unless the performer list is set.
        String ammPerformerId = getParameter(PARAM_PROHIBITED_PERFORMER_LIST);
        if (StringUtil.isBlank(ammPerformerId)) {
            return false;
        }
        List<String> ignoreCaseTypes = null;
        String ignoreCaseTypeIds = getParameter(PARAM_IGNORE_WORK_ORDER_IDS);
        if (!StringUtil.isBlank(ignoreCaseTypeIds)) {
            ignoreCaseTypes = getParametersAsList(ignoreCaseTypeIds);
            // The sort is needed because the ignore check below uses Collections.binarySearch.
            Collections.sort(ignoreCaseTypes);
        }
        // One filter for work orders under this case in case type group 6 is searched once per
        // prohibited performer, collecting all hits.
        BaseSearchCaseData caseFilter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
        caseFilter.setMainCaseId(caseData.getCaseId());
        caseFilter.setCaseTypeGroupId(String.valueOf(6));
        List<String> ammPerformerIdList = getParametersAsList(ammPerformerId);
        Collection<BaseSearchCaseData> result = new ArrayList();
        Collection<BaseSearchCaseData> allWOs = new ArrayList();
        for (String performerId : ammPerformerIdList) {
            caseFilter.setPerformerUnitId(performerId);
            result.addAll(getCaseService().searchCase(caseFilter));
        }
        // Clearing the performer reuses the same filter to fetch every work order under the case.
        caseFilter.setPerformerUnitId("");
        allWOs.addAll(getCaseService().searchCase(caseFilter));
        Set<String> performerWOIds = new HashSet();
        // Any hit not of an ignored type makes the performer prohibited at once. Ignored hits are
        // still added to performerWOIds first, so they do not count as other work orders below.
        for (BaseSearchCaseData foundCaseData : result) {
            performerWOIds.add(foundCaseData.getCaseId());
            if (ignoreCaseTypes != null) {
                int index = Collections.binarySearch(ignoreCaseTypes, foundCaseData.getCaseTypeId());
                if (index > -1) {
                    continue;
                }
            }
            return true;
        }
        if ("false".equalsIgnoreCase(getParameter(PARAM_CHECK_MAIN_CASE_PERFORMER))) {
            return false;
        }

        // check if there are some other work orders than these with problematic performers as performing units
        boolean otherWOExists = false;
        // The first work order whose id is not among the prohibited-performer hits ends the
        // search.
        for (BaseSearchCaseData woData : allWOs) {
            if (!performerWOIds.contains(woData.getCaseId())) {
                otherWOExists = true;
                break;
            }
        }
        // If main case has other work orders than those with forbidden performers
        if (otherWOExists) {
            return false;
        }
        // This is reached only when the case has no work orders, or all of them have prohibited
        // performers. The main case's own performer unit then decides.
        String casePerformerUnitId = caseData.getPerformerUnitId();
        return ammPerformerIdList.contains(casePerformerUnitId);
    }

    /**
     * Splits on commas without trimming, so "A, B" gives "A" and " B". String.split drops trailing
     * empty parts, null input gives a new empty list, and the Arrays.asList result is fixed-size
     * but can be sorted.
     */
    protected List<String> getParametersAsList(String ignoreCaseTypes) {
        if (ignoreCaseTypes != null) {
            String[] resultArray = ignoreCaseTypes.split(",");
            if ((resultArray != null) && (resultArray.length > 0)) {
                return Arrays.asList(resultArray);
            }
        }
        return new ArrayList<String>();
    }

}
