/*
 * Pairs a real value with the value that replaces it; both are text and start empty.
 */
package se.melritix.kss.ejb.service.cases.caseinterruption;

import java.io.Serializable;

public class CaseInterruptionImportVO implements Serializable {

    private String replaceValue = "";
    private String realValue = "";

    public CaseInterruptionImportVO() {
    }
    /**
     * Arguments come real value first, then replacement, the reverse of the order the fields are
     * declared in.
     */
    public CaseInterruptionImportVO(String realVal, String replaceVal) {
        this.realValue = realVal;
        this.replaceValue = replaceVal;
    }

    public String getRealValue() {
        return realValue;
    }

    public void setRealValue(String realValue) {
        this.realValue = realValue;
    }


    public String getReplaceValue() {
        return replaceValue;
    }

    public void setReplaceValue(String replaceValue) {
        this.replaceValue = replaceValue;
    }
}
