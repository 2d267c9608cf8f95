/*
 * Declares getters and setters for a case's ids, type, network, parties, status, dates and related
 * cases, on top of the same-named SimpleCaseData from another package. Almost every value is a
 * String. The case date can be read both as a String and as a Date.
 */
package com.lannezo.wms.casehandling.data.cases;

import java.util.Date;
import java.util.HashMap;

/**
 * The parent is named in full because it has the same simple name as this interface, so importing
 * it would clash.
 */
public interface SimpleCaseData extends com.lannezo.casehandling.data.SimpleCaseData
{

    public String getCaseId();

    public void setCaseId(String caseId);

    public String getCaseTypeId();

    public void setCaseTypeId(String caseTypeId);

    public String getNetwork();

    public void setNetwork(String network);

    public String getCaseName();

    public void setCaseName(String caseName);

    public String getMainCaseId();

    public void setMainCaseId(String caseId);

    public String getMainCaseTypeId();

    public void setMainCaseTypeId(String mainCaseTypeId);

    public String getCustomerId();

    public void setCustomerId(String customerId);

    public String getStatusId();

    public void setStatusId(String statusId);

    public String getDistrictId();

    public void setDistrictId(String districtId);

    public String getInstallationId();

    public void setInstallationId(String installationId);

    public String getCaseInfo();

    public void setCaseInfo(String caseInfo);

    /**
     * getCaseDate gives the string form, and getCaseDateTime gives a Date. Only the String setter
     * is deprecated, so the Date setter is the one to use.
     */
    public String getCaseDate();
    
    public Date getCaseDateTime();

    public void setCaseDateTime(Date caseDate);
        
    @Deprecated
    public void setCaseDate(String caseDate);

    public String getCaseTypeGroupId();

    public void setCaseTypeGroupId(String caseTypeGroupId);

    public String getCreatedOnCaseTimestamp();

    public void setCreatedOnCaseTimestamp(String createdOnCaseTimestamp);

    public String getCreatedRelation();

    public void setCreatedRelation(String createdRelation);
    
    
    public void setCaseReasonId( String  caseReasonId);
    	
    public String getCaseReasonId( );
    /**
     * This deals with case chaining i.e connection one case to another.
     */
    public String getCreatedByCaseId();

    public void setCreatedByCaseId(String createdByCaseId);

    public String getPerformerUnitId();

    public void setPerformerUnitId(String performerUnitId);

    /**
     * Takes the name of one field, so flags are cleared one field at a time.
     */
    public void clearChangedFieldsFlag(String fieldName);

    public String getInstallerNr();

    public void setInstallerNr(String installerNr);

    public String getOrdererId();

    public void setOrdererId(String ordererId);

    public String getHandlerUserId();

    public void setHandlerUserId(String handlerUserId);

    public String getPerformerUserId();

    public void setPerformerUserId(String performerUserId);

    public String getHandlingGroupId();

    public void setHandlingGroupId(String handlingGroupId);

    /**
     * Declared with no setter, so this value is read-only through this interface.
     */
    public String getCaseResponsibleId();

    /**
     * Keys are strings, and values are typed as the parent package's SimpleCaseData, so entries
     * need not implement this interface.
     */
    HashMap<String, com.lannezo.casehandling.data.SimpleCaseData> getRelatedCases();

    void setRelatedCases(HashMap<String, com.lannezo.casehandling.data.SimpleCaseData> relatedCases);
    
}
