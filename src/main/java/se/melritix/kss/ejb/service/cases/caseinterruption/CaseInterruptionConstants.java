/*
 * Defines fixed string codes for case interruptions: two origin values and one reason.
 */
package se.melritix.kss.ejb.service.cases.caseinterruption;

public interface CaseInterruptionConstants {


    interface ORIGIN {
        String MANUAL = "1";
        String IMPORT = "2";
    }

    interface REASON {
        String OTHER = "11"; //Övrigt
    }

}
