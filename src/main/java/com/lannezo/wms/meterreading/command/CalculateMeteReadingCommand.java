/*
 * Recalculates one meter reading and stores the estimate for getRecalcedMeterReading. A caller
 * either sets a MeterReadingVO, which goes straight to the measurand service, or sets a
 * CompactCaseMeterReadingData together with the MeterReadingCase. In the second case,
 * getCalculationMethod places the reading among the case's readings of the same measurand and
 * picks which service computes the estimate. A reading with no successor in the sorted list is
 * rejected with an ApplicationException. Setters must run before execution, and the result stays
 * null until myExecute has run.
 */
package com.lannezo.wms.meterreading.command;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.MeterReadingCase;
import com.lannezo.wms.casehandling.data.compactcasemeterreading.CompactCaseMeterReadingData;
import com.lannezo.wms.command.WMSEJBCommandBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import se.melritix.kss.ejb.service.cases.readingcases.unreasonablereading.itf.UnreasonableReadingCasesServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.readingcases.unreasonablereading.itf.UnreasonableReadingCasesServiceLocal;
import se.melritix.kss.ejb.service.imports.MeterReadingEstimationVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.meterreading.itf.MeterReadingServicesLocal;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceLocal;

public class CalculateMeteReadingCommand extends WMSEJBCommandBase {

    /**
     * Constructor for CalculateMeteReadingCommand
     */
    public CalculateMeteReadingCommand() {
        super();
    }

    /**
     * Codes returned by getCalculationMethod and compared in myExecute; they only need to be
     * distinct.
     */
    public static final int CALCULATION_BETWEEN = 0;
    public static final int CALCULATION_CASE_BETWEEN = 2;
    public static final int CALCULATION_LAST_VALUE = 1;
    public static final int CALCULATION_FIRST_VALUE = 3;
    public static final int CALCULATION_FIRST_VALUE_PREV_ISCASE = 5;
    public static final int CALCULATION_CASE_ONLY = 4;

    /**
     * When set, this takes priority, and meterReading and caseData are then not consulted.
     */
    private MeterReadingVO meterReadingVo = null;

    private CompactCaseMeterReadingData meterReading = null;

    /**
     * Set by getCalculationMethod to the case's changed version of a neighbouring reading in the
     * FIRST_VALUE_PREV_ISCASE and CASE_BETWEEN branches.
     */
    private CompactCaseMeterReadingData caseReading = null;

    private MeterReadingEstimationVO recalcedMeterReading = null;

    private MeterReadingCase caseData;

    /*
     * @see WMSEJBCommandBase#myExecute()
     */
    @Override
    protected void myExecute() throws ApplicationException {

        MeasurandServiceLocal measervice = getMeasurandService();

        // The plain VO path skips all case logic and the choice of calculation method.
        if (meterReadingVo != null) {
            recalcedMeterReading = measervice.calculateMeterReading(meterReadingVo);
        } else {

            MeterReadingServicesLocal mrservice = getMeterReadingService();
            MeterReadingVO meterReadingVO = new MeterReadingVO();
            // A stored reading is completed through the meter reading service; a case-only reading
            // uses its own VO as it is.
            if (!meterReading.isCaseOnlyReading()) {
                meterReadingVO = mrservice.getCompleteMeterReading(meterReading.getMeterReadingVOForSearch());
            } else {
                meterReadingVO = meterReading.getMeterReadingVO();
            }

            // caseData and meterReading must both be set by now, because getCalculationMethod
            // dereferences them.
            int calcType = getCalculationMethod(caseData, meterReading);

            if (calcType == CALCULATION_BETWEEN) {

                recalcedMeterReading = measervice.calculateMeterReadingInBetween(meterReadingVO);

            } else if (calcType == CALCULATION_CASE_BETWEEN) {

                UnreasonableReadingCasesServiceLocal uservice = getUnreasonableReadingCasesService();
                recalcedMeterReading = uservice.recalculateMeterReading(caseData, meterReadingVO);

            } else if (calcType == CALCULATION_FIRST_VALUE_PREV_ISCASE) {

                UnreasonableReadingCasesServiceLocal uservice = getUnreasonableReadingCasesService();
                recalcedMeterReading = uservice.recalculateMeterReading(caseData, meterReadingVO, true);

            } else if (calcType == CALCULATION_LAST_VALUE) {

                // Repeats the case-only choice made above; for a stored reading, meterReadingVO
                // holds the completed reading.
                recalcedMeterReading = measervice.calculateMeterReading(
                        meterReading.isCaseOnlyReading() ? meterReading.getMeterReadingVO() : meterReadingVO);

            } else if (calcType == CALCULATION_CASE_ONLY) {

                recalcedMeterReading = measervice.calculateMeterReading(meterReading.getMeterReadingVO());

            } else if (calcType == CALCULATION_FIRST_VALUE) {

                // No estimate is produced on this path; the exception goes to the caller instead.
                throw new ApplicationException("This is the first value of the meter, it can not be calculated");

            }

        }

    }

    /**
     * Sorts the case's pre-change readings of the same measurand and compares the target with its
     * neighbours. readingAfter holds the element just before the target in sort order, and
     * readingBefore the element just after it, which is consumed from the iterator. Example:
     * sorted [A, B, C] with target B gives readingAfter A and readingBefore C. Target C gives
     * FIRST_VALUE. Target A gives LAST_VALUE, or FIRST_VALUE_PREV_ISCASE when B is case-only.
     */
    private int getCalculationMethod(MeterReadingCase caseData, CompactCaseMeterReadingData calculateReading) {

        List data = caseData.getMeterReadingsBeforeChange();

        // Filtering returns a new list, so the sort below does not reorder the case's own list.
        data = getValuesForMeasurand(data, calculateReading);

        // Order comes from the elements' natural ordering, so the readings must be Comparable, or
        // Collections.sort throws ClassCastException.
        Collections.sort(data);
        Iterator i = data.iterator();

        CompactCaseMeterReadingData readingBefore = null;
        CompactCaseMeterReadingData readingAfter = null;
        CompactCaseMeterReadingData tmpCaseReading = null;
        boolean first = true;

        while (i.hasNext()) {

            CompactCaseMeterReadingData meterdata = (CompactCaseMeterReadingData) i.next();

            if (first) {
                // tmpCaseReading keeps the first element of the sorted list for the B/E reading
                // type branch.
                tmpCaseReading = meterdata;
                first = false;
            }

            if (meterdata.getCompactCaseMeterReadingId().equals(calculateReading.getCompactCaseMeterReadingId())) {
                readingBefore = i.hasNext() ? getMeterReading((CompactCaseMeterReadingData) i.next()) : null;

                if (readingBefore == null) {
                    return CALCULATION_FIRST_VALUE;
                }

                // readingAfter is null only when the target is the first element of the sorted
                // list.
                if ((readingAfter == null) && readingBefore.isCaseOnlyReading()) { // First value not in case but prev is

                    caseReading = caseData.getMeterReadingChanged(readingBefore);

                    return CALCULATION_FIRST_VALUE_PREV_ISCASE;

                }

                if (readingAfter == null) { // First value not in case
                    return CALCULATION_LAST_VALUE;
                }

                if (readingAfter.isCaseOnlyReading()
                        && readingBefore.isCaseOnlyReading()) { // Both of the mr not in the db

                    //Calculate based on case data
                    return CALCULATION_CASE_ONLY;

                }

                if (readingAfter.isCaseOnlyReading()) { // readingAfter is not in db, readingBefore is

                    // Use case data
                    caseReading = caseData.getMeterReadingChanged(readingAfter);

                    return CALCULATION_CASE_BETWEEN;

                }

                // When the neighbour is stored and has reading type B or E, the case's change of
                // the first sorted reading is used, not the change of the neighbour.
                if ("B".equals(readingAfter.getReadingType()) || "E".equals(readingAfter.getReadingType())) { // Use case data

                    caseReading = caseData.getMeterReadingChanged(tmpCaseReading);

                    return CALCULATION_CASE_BETWEEN;

                }

            }

            // If the target matched but no rule returned, the loop continues past the consumed
            // element and, with no further match, ends at CALCULATION_BETWEEN. A target that is
            // not found at all also gives CALCULATION_BETWEEN.
            readingAfter = getMeterReading(meterdata);

        }
        return CALCULATION_BETWEEN;
    }

    // Returns the given reading unchanged
    public CompactCaseMeterReadingData getMeterReading(CompactCaseMeterReadingData reading) {
        return reading;

    }

    /**
     * Keeps readings whose measurand id equals the target's, in their original order.
     */
    private List getValuesForMeasurand(List data, CompactCaseMeterReadingData reading) {
        Iterator i = data.iterator();
        List sameMeasurand = new ArrayList();
        while (i.hasNext()) {
            CompactCaseMeterReadingData meterdata = (CompactCaseMeterReadingData) i.next();
            if (meterdata.getMeasurandId().equals(reading.getMeasurandId())) {
                sameMeasurand.add(meterdata);
            }
        }

        return sameMeasurand;
    }

    /**
     * This overload leads to the case-based calculation and also needs setCaseData.
     */
    public void setMeterReading(CompactCaseMeterReadingData meterReading) {
        this.meterReading = meterReading;
    }

    /**
     * This overload bypasses the case logic entirely.
     */
    public void setMeterReading(MeterReadingVO meterReading) {
        meterReadingVo = meterReading;
    }

    public MeterReadingEstimationVO getRecalcedMeterReading() {
        return recalcedMeterReading;
    }

    public void setCaseData(MeterReadingCase caseData) {
        this.caseData = caseData;
    }

    /**
     * Retrieves the unreasonable reading cases service
     *
     * @return  UnreasonableReadingCasesServiceLocal
     * @throws  ApplicationException If connect to service fails.
     */
    protected UnreasonableReadingCasesServiceLocal getUnreasonableReadingCasesService()
            throws ApplicationException {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            UnreasonableReadingCasesServiceHomeLocal home = (UnreasonableReadingCasesServiceHomeLocal) hFact.lookUpLocalHome(UnreasonableReadingCasesServiceHomeLocal.class,
                    "java:comp/env/ejb/UnreasonableReadingCasesServiceBeanLocal");
            // A fresh local bean is created on each call; any lookup or creation failure is
            // wrapped in an ApplicationException.
            return home.create();
        } catch (Exception e) {
            throw new ApplicationException(e);
        }
    }

}
