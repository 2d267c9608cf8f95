/*
 * Holds a case id fixed at construction and a relation type id that stays null until
 * setRelationTypeId is called.
 */
package com.lannezo.wms.casehandling.data.cases;

public class SubRelationSearchData {

    protected String caseId1;
    protected String relationTypeId;
    
    public SubRelationSearchData(String caseId1) {
        this.caseId1 = caseId1; 
    }
    
    public String getCaseId1() {
        return caseId1;
    }
    
    public String getRelationTypeId() {
        return relationTypeId;
    }   
    
    public void setRelationTypeId(String relationTypeId) {
        this.relationTypeId = relationTypeId;
    }

}
