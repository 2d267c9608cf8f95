package com.norlelor.wms.core.util;

import com.norlelor.wms.core.service.additional.ReclamationService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.casehandling.data.casemiscinfo.CaseMiscInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.MainConnectionCase;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.data.timestamp.TimestampSearchData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingService;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.acsadmin.acsuser.itf.AcsUserServices;
import se.melritix.kss.ejb.service.acsadmin.acsuser.itf.AcsUserServicesHome;

public class CaseUtils {

    /**
    * Returns the base case data for the case corresponding to given case id.
    * @param caseId
    * @return
    * @throws ApplicationException
    * @throws RemoteException
    */
    public static BaseCaseData findBaseCaseData(String caseId) 
        throws ApplicationException, RemoteException
    {
        return ServiceProvider.getCaseHandlingService().getCaseDataAll(caseId);
    }

    /**
    * Returns the MainConnectionCase object corresponding to given main case id.
    * @param mainCaseId
    * @return
    * @throws ApplicationException
    * @throws RemoteException
    */
    public static MainConnectionCase findMainConnectionCase(String mainCaseId) 
        throws ApplicationException, RemoteException
    {
        BaseCaseData baseCaseData = CaseUtils.findBaseCaseData(mainCaseId);
        // A null result fails instanceof too, so a missing case also ends in ClientException.
        if (!(baseCaseData instanceof MainConnectionCase)) {
            throw new ClientException(
                "Cannot find the main connection case (mainCaseId=" +  mainCaseId + "). " +
                "The case type should be MainConnectionCase, but it is " + baseCaseData + ".", "", "", ""
            );
        }
        return (MainConnectionCase)baseCaseData;
    }

    /**
     * Searches and returns the cases from db that have the specified scheduled timestamp
     * @return List of BaseSearchCaseData; if no cases were found, returns an empty list
     */
    public static List<BaseSearchCaseData> findCasesWithScheduledTimestamp(String scheduledCaseTypeId,
            String scheduledTimestampTypeId) throws ApplicationException, RemoteException
    {
        // A blank case type gives an empty list without querying.
        if (com.lannezo.util.StringUtil.isBlank(scheduledCaseTypeId)) {
            return new ArrayList<BaseSearchCaseData>();
        }
        
        CaseHandlingService caseService = ServiceProvider.getCaseHandlingService();
        BaseSearchCaseData searchData = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
        // Only cases in status 1, 2 or 3 are searched.
        searchData.setStatusId("1,2,3");
        searchData.setCaseTypeId(scheduledCaseTypeId);

        // With a timestamp type, only cases where that timestamp is not yet set and its scheduled
        // date is before now match.
        if (!com.lannezo.util.StringUtil.isBlank(scheduledTimestampTypeId)) {
            TimestampSearchData timestampSearchData = TimestampDataFactory.
                getInstance().getTimestampSearchData(null);
            timestampSearchData.setLatestTimestampMustNotBeSet(true);//never set
            timestampSearchData.setTimestampId(scheduledTimestampTypeId);
            timestampSearchData.setScheduleDateBefore(new Date(), true);///now
            searchData.addTimestampSearchData(timestampSearchData);
        }

        return (List<BaseSearchCaseData>) caseService.searchCase(searchData);
    }

    /**
    * Adds a new type of case misc info data to given base case data object,
    * or updates it if it already exists. The value of the case misc info is set to given value.
    * If persistInDatabase flag is true, then the case is stored to database afterwards.
    * @param baseCaseData
    * @param caseMiscInfoType
    * @param value
    * @param persistInDatabase
    */
    public static void addCaseMiscInfoDataToCase(BaseCaseData baseCaseData,
        String caseMiscInfoType, String value, boolean persistInDatabase) 
        throws ApplicationException, RemoteException
    {
        Map<String, CaseMiscInfoData> caseMiscInfoDataMap = baseCaseData.getCaseMiscInfoMap();
        if (caseMiscInfoDataMap == null) {
            caseMiscInfoDataMap = new HashMap<String, CaseMiscInfoData>();
            baseCaseData.setCaseMiscInfoMap(caseMiscInfoDataMap);
        }

        // Adds the entry when absent, otherwise only overwrites the value of the existing entry.
        if (caseMiscInfoDataMap.get(caseMiscInfoType) == null) {
            CaseMiscInfoData caseMiscInfoData = new CaseMiscInfoData();
            caseMiscInfoData.setCaseMiscInfoType(caseMiscInfoType);
            caseMiscInfoData.setValue(value);
            caseMiscInfoDataMap.put(caseMiscInfoType, caseMiscInfoData);
        }
        else {
            caseMiscInfoDataMap.get(caseMiscInfoType).setValue(value);
        }

        if(persistInDatabase) {
            // Stored in a new transaction, so the write does not take part in the caller's
            // transaction.
            ServiceProvider.getCaseHandlingService().updateOrCreateCaseInNewTX(baseCaseData);
        }
    }

    /**
    * Same as addCaseMiscInfoDataToCase(baseCaseData, caseMiscInfoType, value, persistInDatabase)
    * except that the caseMiscInfo is set to 1.
    * @param baseCaseData
    * @param caseMiscInfoType
    * @param persistInDatabase
    */
    public static void addCaseMiscInfoDataToCase(BaseCaseData baseCaseData,
            String caseMiscInfoType, boolean persistInDatabase) 
            throws ApplicationException, RemoteException
    {
        CaseUtils.addCaseMiscInfoDataToCase(baseCaseData,
            caseMiscInfoType, "1",  persistInDatabase);
    }

    /**
    * Clears the case misc info's value for given case. The value is set to 0,
    * i.e, it is marked as not set.
    * 
    * @param baseCaseData
    * @param caseMiscInfoType
    * @param persistInDatabase
    */
    public static void clearCaseMiscInfoDataOnCase(BaseCaseData baseCaseData,
        String caseMiscInfoType, boolean persistInDatabase) 
        throws ApplicationException, RemoteException
    {
        // Only writes "0" and persists when an entry exists and is not already "0", so clearing an
        // absent or cleared entry costs no database call.
        if (baseCaseData.getCaseMiscInfoMap() != null &&
                baseCaseData.getCaseMiscInfoMap().get(caseMiscInfoType) != null &&
                !"0".equals(baseCaseData.getCaseMiscInfoMap().get(caseMiscInfoType).getValue()))
        {
            baseCaseData.getCaseMiscInfoMap().get(caseMiscInfoType).setValue("0");
            if(persistInDatabase) {
                ServiceProvider.getCaseHandlingService().updateOrCreateCaseInNewTX(baseCaseData);
            }
        }
    }

    public static void clearCaseMiscInfoDataOnCase(
        BaseCaseData baseCaseData, boolean persistInDatabase, String... caseMiscInfoTypes) 
        throws ApplicationException, RemoteException
    {
        if (baseCaseData.getCaseMiscInfoMap() != null) {
            boolean caseChanged = false;
            for (String caseMiscInfoType : caseMiscInfoTypes) {
                if (baseCaseData.getCaseMiscInfoMap().get(caseMiscInfoType) != null &&
                        !"0".equals(baseCaseData.getCaseMiscInfoMap().get(caseMiscInfoType).getValue()))
                {
                    baseCaseData.getCaseMiscInfoMap().get(caseMiscInfoType).setValue("0");
                    caseChanged = true;
                }
            }
            // Saves once for all types, and only if at least one value really changed.
            if(persistInDatabase && caseChanged) {
                ServiceProvider.getCaseHandlingService().updateOrCreateCaseInNewTX(baseCaseData);
            }
        }
    }

    /**
    * Same as clearCaseMiscInfoDataOnCase(baseCaseData, persistInDatabase, caseMiscInfoTypes)
    * except that the case is not stored to database.
    * @param baseCaseData
    * @param caseMiscInfoTypes
    */
    public static void clearCaseMiscInfoDataOnCase(
        BaseCaseData baseCaseData, String... caseMiscInfoTypes) 
        throws ApplicationException, RemoteException
    {
        clearCaseMiscInfoDataOnCase(baseCaseData, false, caseMiscInfoTypes);
    }

    public static String getCaseMiscInfoDataFromCase(BaseCaseData baseCaseData, String caseMiscInfoType) {
        if (baseCaseData.getCaseMiscInfoMap() != null &&
                baseCaseData.getCaseMiscInfoMap().get(caseMiscInfoType) != null)
        {
            return baseCaseData.getCaseMiscInfoMap().get(caseMiscInfoType).getValue();
        }
        // Null both when there is no map and when this type has no entry.
        return null;
    }

    /**
    * Returns true if the value of given case misc info data on base case data is set to 1
    * on given case object. if false, returns false.
    * @param baseCaseData
    * @param caseMiscInfoType
    * @return boolean
    */
    public static boolean isCaseMiscInfoDataSetOnCase(BaseCaseData baseCaseData, String caseMiscInfoType) {
        // Only the exact string "1" counts as set; "0", null or any other value gives false.
        if ("1".equals(
                CaseUtils.getCaseMiscInfoDataFromCase(baseCaseData, caseMiscInfoType)))
        {
            return true;
        }
        return false;
    }

    /**
     * Returns the first sub case of the case's main case in case type group 4 that is not
     * in status 3 or 4, or null if none is found.
     * @param caseData
     * @return
     * @throws java.rmi.RemoteException
     */
    public static BaseCaseData getFirstNonWOSuberrand(BaseCaseData caseData)
            throws ApplicationException, RemoteException {

        BaseSearchCaseData filter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
        // Searches sub cases of the same main case in group 4, leaving out the main case itself
        // and cases in status 3 or 4.
        filter.setCaseTypeGroupId(String.valueOf(4));
        filter.setMainCaseId(caseData.getMainCaseId()); // Of course only for this main case
        filter.setCaseIdNotIn(caseData.getMainCaseId());
        filter.setCaseStatusNotIn("4, 3");
        Collection subcases = ServiceProvider.getCaseHandlingService().searchCase(filter);
        if (subcases != null && subcases.size() > 0) {
            // The first result is whatever order searchCase returns; nothing here sorts it.
            BaseSearchCaseData subcase = (BaseSearchCaseData) subcases.iterator().next();
            return ServiceProvider.getCaseHandlingService().getCaseDataAll(subcase.getCaseId());
        } else {
            return null;
        }
    }
/**
    * Returns the ACS user corresponding to the latest timestamp's signature.
    * If more than one ACS user was found, the first one is returned;
    * if no corresponding ACS user was found, a ParameterException is thrown.
    * @param baseCaseData
    * @return
    */
    public static AcsUserBeanData findACSUser(BaseCaseData baseCaseData) throws ApplicationException {

        // With no latest "2" timestamp the search runs with an empty user name.
        TimestampData timestampData = baseCaseData.getLatestTimestamp("2");

        AcsUserBeanData acsUser = new AcsUserBeanData();
        if (timestampData != null) {
            String timestampSignature = timestampData.getTimestampSignature();
            acsUser.setUserName(timestampSignature);
        }

        AcsUserServices acsUserServiceBean = new CaseUtils().getAcsUserService();
        Collection<AcsUserBeanData> acsUsers = null;
        try {
            acsUsers = acsUserServiceBean.searchAcsUser(acsUser);

        } catch (RemoteException e) {
            throw new ClientException(e);
        }
        if (acsUsers != null && acsUsers.size() > 0) {
            acsUser = acsUsers.iterator().next();
        } else {
            // Thrown when no user matches the signature; the message names the user name searched
            // for.
            throw new ParameterException("Det finns ingen anv\u00e4ndare med " +
                    "anv\u00e4ndarnamn " + acsUser.getUserName() + ".");
        }

        return acsUser;
    }

    protected AcsUserServices getAcsUserService() throws ApplicationException {
        AcsUserServices acsUserServiceBean = null;
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            AcsUserServicesHome home = (AcsUserServicesHome) hFact.lookUpHome(
                    AcsUserServicesHome.class,"ejb/service/acsadmin/acsuser/AcsUserServices");
            acsUserServiceBean = home.create();
            return acsUserServiceBean;
        } catch (Exception e) {
            // Any lookup or create failure, checked or not, comes back as ClientException.
            throw new ClientException("Service not found", "", "", "", e);
        }
    }

    /**
     * Function to check if integration should be rolled back or not.
     *
     * @param caseData
     * @return
     */
    public static boolean integrationRollbackForced(BaseCaseData caseData) {

        // Rollback is forced when timestamp 632 or 631 is set on the case.
        if (CaseUtil.isTimestampSet("632", caseData)) {
            return true;
        }
        if (CaseUtil.isTimestampSet("631", caseData)) {
            return true;
        }

        return false;

    }

    public static String getOpenReclamationCase(BaseCaseData caseData) throws Exception {

        // No lookup for a null case or a case with a blank id.
        if (caseData == null || StringUtil.isBlank(caseData.getCaseId())) {
            return null;
        }

        try {
            ReclamationService reclamationService = ServiceLocator.getLocalService(ReclamationService.class);
            String reclamationCaseId = reclamationService.getOpenReclamationCase(caseData.getCaseId(),
                                                                                 caseData.getInstallationId());
            return reclamationCaseId;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Returns if the invoice address of the given case is editable in the UI.
     * Logic: In main cases, it is editable always. In subcases, it is editable only on
     * an installation in connecting status.
     * @param caseData
     * @return
     */
    public static boolean isInvoiceAddressEditable(BaseCaseData caseData) {
        // A main case has caseId equal to mainCaseId; a null caseId throws NullPointerException.
        if (caseData.getCaseId().equals(caseData.getMainCaseId())) {
            return true;
        }
        InstallationBeanData installationData = caseData.getInstallationInfo();
        // A sub case is editable only when its installation status compares as "Connecting"; no
        // installation or a blank status gives false.
        if (installationData != null && !com.lannezo.util.StringUtil.isBlank(installationData.getIStatus()) &&
                InstallationStatusLangComparator.compare(installationData.getIStatus(),
                    "Connecting")) {
            return true;
        }
        return false;
    }

}
