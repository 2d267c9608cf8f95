/*
 * Case service contract fixed to BaseCaseData. It adds writing a single named field by case id,
 * filling a case from installation data, reading and saving the case's misc info, and converting a
 * SimpleCaseData into a BaseCaseData using an extra string value.
 */
package com.lannezo.wms.casehandling.handler;

import com.lannezo.casehandling.data.SimpleCaseData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;

import java.util.Map;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;

public interface WMSCaseServiceHandler extends CaseServiceHandler<BaseCaseData> {

    public void updateCaseFieldInDB(String caseId, String fieldName, String value) throws ApplicationException;

    public void populateInstallationInfo(BaseCaseData caseData, InstallationBeanData installationData) throws ApplicationException;

    //CASE-MISC INFO
    public Map getCaseMiscInfoMap(BaseCaseData caseData) throws ApplicationException;
    public void updateOrCreateCaseMiscInfo(BaseCaseData caseData) throws ApplicationException;

    public BaseCaseData convertCase(SimpleCaseData simpleCaseData, String someValue) throws ApplicationException;
}
