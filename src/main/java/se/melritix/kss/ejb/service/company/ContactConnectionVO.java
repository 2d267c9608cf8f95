/*
 * Serializable holder for the three string keys of one contact connection (concession area, case
 * type id and contact id), passed to deleteContactConnection on both company service interfaces.
 * Each key starts as the empty string rather than null, and the setters accept any value, null
 * included.
 */
package se.melritix.kss.ejb.service.company;

import java.io.Serializable;

public class ContactConnectionVO implements Serializable {
    private String concessionArea = "";
    private String caseTypeId = "";
    private String contactId = "";

    public String getConcessionArea() {
        return concessionArea;
    }

    public void setConcessionArea(String concessionArea) {
        this.concessionArea = concessionArea;
    }

    public String getCaseTypeId() {
        return caseTypeId;
    }

    public void setCaseTypeId(String caseTypeId) {
        this.caseTypeId = caseTypeId;
    }

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

}
