/*
 * Holds a year reading case in one serializable object: the case record, a Vector of meter
 * readings and a Vector of sub-cases. Both Vectors start empty, so their getters return non-null
 * until a setter stores null, and the getters hand out the live Vectors, so a caller's changes
 * show up here.
 */
package se.melritix.kss.ejb.service.cases.readingcases;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;
import java.util.Vector;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;

public class CompositeYearReadingCaseVO
extends KSSSerializer
implements Serializable {
    /**
     * A case type code; nothing in this class compares it with caseData.
     */
    public static final String YEAR_READING_CASE_TYPE = "36";
    private CaseBeanData caseData = null;
    private Vector meterReadings = new Vector();
    private Vector subCases = new Vector();

    public Vector getSubCases() {
        return this.subCases;
    }

    public void setSubCases(Vector subCases) {
        this.subCases = subCases;
    }

    public CaseBeanData getCaseData() {
        return this.caseData;
    }

    public void setCaseData(CaseBeanData caseData) {
        this.caseData = caseData;
    }

    public Vector getMeterReadings() {
        return this.meterReadings;
    }

    public void setMeterReadings(Vector meterReadings) {
        this.meterReadings = meterReadings;
    }
}
