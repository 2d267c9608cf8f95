package com.norlelor.wms.ext.utils;

import com.norlelor.wms.core.util.ServiceProvider;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.casemiscinfo.CaseMiscInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.MainConnectionCase;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.data.timestamp.TimestampSearchData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingService;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserBeanData;
import se.melritix.kss.ejb.service.acsadmin.acsuser.itf.AcsUserServices;
import se.melritix.kss.ejb.service.acsadmin.acsuser.itf.AcsUserServicesHome;

/**
 * Utility methods over the case handling service. All methods are static, but findACSUser creates
 * an instance so the protected getAcsUserService can be reached.
 */
@Deprecated
public class CaseUtils {

  /**
   * Returns baseCaseData including all relevant children and sub objects based on the caseId.
   * 
   * @param caseId The caseId
   * @return baseCaseData
   * @throws ApplicationException
   * @throws RemoteException
   */
  public static BaseCaseData findBaseCaseData(String caseId) throws ApplicationException, RemoteException {

    return ServiceProvider.getCaseHandlingService().getCaseDataAll(caseId);
  }

  /**
   * Returns the main connection case for the given caseId. Throws an exception if the case is not a MainConnectionCase.
   * 
   * @param mainCaseId The caseId
   * @return the main connection case
   * @throws ApplicationException
   * @throws RemoteException
   */
  public static MainConnectionCase findMainConnectionCase(String mainCaseId) throws ApplicationException, RemoteException {

    // The lookup returns the case with all children and sub objects, so the type check below sees
    // the concrete case class.
    BaseCaseData baseCaseData = findBaseCaseData(mainCaseId);
    if (!(baseCaseData instanceof MainConnectionCase)) {
      // A null result also fails the instanceof check, so a missing case is reported here with
      // "null" as its type.
      throw new ClientException("Cannot find the main connection case (mainCaseId=" + mainCaseId
          + "). The case type should be MainConnectionCase, but it is " + baseCaseData + ".", "", "", "");
    }

    return (MainConnectionCase) baseCaseData;
  }

  /**
   * Find all cases of the given case type with status 1, 2 or 3 where the specified timestamp is scheduled before now
   * and not yet set. If the timestampId is blank all cases with the correct caseType and status are returned. If the
   * caseTypeId is blank an empty list is returned.
   * 
   * @param caseTypeId The case type id
   * @param timestampId The timestamp id
   * @return A List of found cases
   * @throws ApplicationException
   * @throws RemoteException
   */
  public static List<BaseSearchCaseData> findCasesWithScheduledTimestamp(String caseTypeId, String timestampId) throws ApplicationException, RemoteException {

    // With no case type there is no search at all, and a new empty list is returned instead.
    if (StringUtil.isBlank(caseTypeId)) {
      return new ArrayList<BaseSearchCaseData>();
    }

    CaseHandlingService caseService = ServiceProvider.getCaseHandlingService();
    BaseSearchCaseData searchData = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
    // The status filter is passed as one comma separated string, matching statuses 1, 2 and 3.
    searchData.setStatusId("1,2,3");
    searchData.setCaseTypeId(caseTypeId);

    // The timestamp filter is added only for a non-blank timestampId, otherwise every case of the
    // type and status is returned.
    if (!StringUtil.isBlank(timestampId)) {
      TimestampSearchData timestampSearchData = TimestampDataFactory.getInstance().getTimestampSearchData(null);
      timestampSearchData.setLatestTimestampMustNotBeSet(true);
      timestampSearchData.setTimestampId(timestampId);
      // The schedule date is compared against the time of this call, so repeated calls can match
      // more cases as time passes.
      timestampSearchData.setScheduleDateBefore(new Date(), true);
      searchData.addTimestampSearchData(timestampSearchData);
    }

    // Raw cast, since the service returns an untyped collection. Callers must only read
    // BaseSearchCaseData items from it.
    return (List) caseService.searchCase(searchData);
  }

  /**
   * Adds information to the caseMiscinfo item.
   * 
   * @param baseCaseData
   * @param caseMiscInfoType
   * @param caseMiscInfoValue
   * @param storeToDatabase
   * @throws ApplicationException
   * @throws RemoteException
   */
  public static void addCaseMiscInfoDataToCase(BaseCaseData baseCaseData, String caseMiscInfoType, String caseMiscInfoValue, boolean storeToDatabase) throws ApplicationException, RemoteException {

    // The map is changed in place, so the change is visible on baseCaseData even when
    // storeToDatabase is false.
    Map<String, CaseMiscInfoData> caseMiscInfoDataMap = baseCaseData.getCaseMiscInfoMap();

    // A case without a map gets a new one attached, so the added entry is kept on the case.
    if (caseMiscInfoDataMap == null) {
      caseMiscInfoDataMap = new HashMap<String, CaseMiscInfoData>();
      baseCaseData.setCaseMiscInfoMap(caseMiscInfoDataMap);
    }

    // The map is keyed by type, so adding the same type twice overwrites the value rather than
    // adding a second entry.
    if (caseMiscInfoDataMap.get(caseMiscInfoType) == null) {
      CaseMiscInfoData caseMiscInfoData = new CaseMiscInfoData();
      caseMiscInfoData.setCaseMiscInfoType(caseMiscInfoType);
      caseMiscInfoData.setValue(caseMiscInfoValue);
      caseMiscInfoDataMap.put(caseMiscInfoType, caseMiscInfoData);
    }
    else {
      caseMiscInfoDataMap.get(caseMiscInfoType).setValue(caseMiscInfoValue);
    }

    if (storeToDatabase) {
      // The store runs in a new transaction, so it does not roll back with the caller's
      // transaction.
      ServiceProvider.getCaseHandlingService().updateOrCreateCaseInNewTX(baseCaseData);
    }
  }

  /**
   * Removes information from the caseMiscinfo item by setting its value to "0".
   * 
   * @param baseCaseData
   * @param caseMiscInfoType
   * @param storeToDatabase
   * @throws ApplicationException
   * @throws RemoteException
   */
  public static void removeCaseMiscInfoDataFromCase(BaseCaseData baseCaseData, String caseMiscInfoType, boolean storeToDatabase) throws ApplicationException, RemoteException {

    // A case without a map has nothing to remove, as add handles a null map.
    if (baseCaseData.getCaseMiscInfoMap() != null && baseCaseData.getCaseMiscInfoMap().get(caseMiscInfoType) != null) {
      // forceItem is called before the value changes and only when the entry exists.
      baseCaseData.forceItem(20, 1);
      if ((baseCaseData.getCaseMiscInfoMap() != null) && (baseCaseData.getCaseMiscInfoMap().containsKey(caseMiscInfoType))) {
        baseCaseData.getCaseMiscInfoMap().get(caseMiscInfoType).setValue("0");
      }
      
      // Nothing is stored when the type is absent, even if storeToDatabase is true.
      if (storeToDatabase) {
        ServiceProvider.getCaseHandlingService().updateOrCreateCaseInNewTX(baseCaseData);
      }
    }

  }

  /**
   * Finds the ACS user whose user name matches the signature of the latest timestamp "2" of the case. Throws an
   * exception if no user is found.
   * 
   * @param baseCaseData
   * @return AcsUserBeanData
   * @throws ApplicationException
   */
  public static AcsUserBeanData findACSUser(BaseCaseData baseCaseData) throws ApplicationException {

    // With no timestamp "2" the user name stays unset, and the search runs with that empty
    // template.
    TimestampData timestampData = baseCaseData.getLatestTimestamp("2");
    AcsUserBeanData acsUser = new AcsUserBeanData();

    if (timestampData != null) {
      String timestampSignature = timestampData.getTimestampSignature();
      acsUser.setUserName(timestampSignature);
    }

    AcsUserServices acsUserServiceBean = new CaseUtils().getAcsUserService();
    Collection<AcsUserBeanData> acsUsers;
    try {
      acsUsers = acsUserServiceBean.searchAcsUser(acsUser);
    }
    catch (RemoteException e) {
      // The remote failure is wrapped so the method only declares ApplicationException.
      throw new ClientException(e);
    }

    // If several users match, the first one the iterator returns is used.
    if (acsUsers != null && acsUsers.size() > 0) {
      acsUser = acsUsers.iterator().next();
      return acsUser;
    }
    throw new ParameterException("Det finns ingen anv\u00ef\u00bf\u00bdndare med anv\u00ef\u00bf\u00bdndarnamn " + acsUser.getUserName() + ".");
  }

  /**
   * Returns a reference to the acsUserService.
   * 
   * @return AcsUserServices
   * @throws ApplicationException
   */
  protected AcsUserServices getAcsUserService() throws ApplicationException {
    AcsUserServices caseService;

    try {
      EJBHomeFactory hFact = EJBHomeFactory.getFactory();
      // A new service reference is looked up and created on every call, and nothing is cached.
      AcsUserServicesHome home = (AcsUserServicesHome) hFact.lookUpHome(AcsUserServicesHome.class, "ejb/service/acsadmin/acsuser/AcsUserServices");
      caseService = home.create();
    }
    catch (Exception e) {
      // Any failure during lookup or create is reported as the same "Service not found" exception,
      // with the cause kept.
      throw new ClientException("Service not found", "", "", "", e);
    }
    return caseService;
  }
}
