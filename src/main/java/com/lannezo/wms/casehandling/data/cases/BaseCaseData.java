/*
 * Declares the broad property contract for case data, combining the simple, extended and force
 * data contracts. It groups case timing and region, meter readings, work orders, installation and
 * customer beans, timestamp relations, the misc-info map, free-form case parameters, AMM service
 * configuration, project data and case-kind checks. The implementations in this package read
 * single misc-info values through the inherited getMiscInfoValue helper.
 */
package com.lannezo.wms.casehandling.data.cases;

import com.lannezo.casehandling.data.ExtendedCaseData;
import com.lannezo.dsm.data.ammservice.InstAmmServiceConfigData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.casemiscinfo.CaseMiscInfoData;
import com.lannezo.wms.casehandling.data.casetimestamprelation.CaseTimestampRelationData;

import java.util.Collection;
import java.util.Map;

import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;

public interface BaseCaseData extends SimpleCaseData,ExtendedCaseData, CaseForceData
{
   public String getCaseTimeConsumption();

   public void setCaseTimeConsumption(String caseTimeConsumption);

   public String getAgreedCaseDate();

   public void setAgreedCaseDate(String agreedCaseDate);

   public String getRegionId();

   public void setRegionId(String regionId);


   /**
    * The parameter is the com.lannezo.casehandling.data SimpleCaseData. It is fully qualified
    * because this interface extends the same-package SimpleCaseData, which has the same simple
    * name.
    */
   public void setBaseCaseData(com.lannezo.casehandling.data.SimpleCaseData caseData);

   public MeterReadingVO getLatestMeterReading();

   public void setLatestMeterReading(MeterReadingVO latestMeterReading);
   
   public MeterReadingVO getNewMeterReading();

   public void setNewMeterReading(MeterReadingVO newSlaveMeterReading);

   public Collection getWorkorderList();

   public void setWorkorderList(Collection workorderList);

   public InstallationBeanData getInstallationInfo();

   public void setInstallationInfo(InstallationBeanData pInstallationInfo);
   
   public CustomerBeanData getCustomerInfo();
   
   public void setCustomerInfo(CustomerBeanData customerInfo);

   /**
    * These relations use the imported package type. getSubcaseRelations returns the
    * com.lannezo.casehandling.data type of the same simple name, so the two collections hold
    * different element types.
    */
   public Collection<CaseTimestampRelationData> getRelations();
   
   public void setRelations(Collection<CaseTimestampRelationData> relations);

   /**
    * The map is keyed by String; the implementations here address entries with numeric keys such
    * as "5", "6", "17" and "19".
    */
   public Map< String, CaseMiscInfoData > getCaseMiscInfoMap(); 
   
   public void setCaseMiscInfoMap(Map< String, CaseMiscInfoData > caseMiscInfoMap); 
   
   public boolean isInitiatedFromCAB();
   public void setInitiatedFromCAB(boolean fromCab);
   
   public void clearInstallationInfo();
   
   public String getReceivedTimestampSign();
   
   /**
    * An untyped key-value store. getCaseParameter returns Object, so callers must cast back to the
    * type they stored.
    */
   public void putCaseParameter(String key,Object data);
   public Object getCaseParameter(String key);
   
   public boolean doSendSMSorMailAtCreation();
   public void setSendSMSorMailAtCreation(boolean doSend);
   
   /**
    * AMMServiceCaseImpl overrides this to return true unconditionally.
    */
   public boolean isActiveInstallationChangeCase();
   
   public boolean containsActivationTimestamps();
   
   public String getServiceId();
   public void setServiceId(String serviceId);
   
   public String getOriginalCaseId();
   public void setOriginalCaseId(String originalCaseId);
   
   public String getReferenceTaskId();
   public void setReferenceTaskId(String workTaskId);
   
   public Collection<com.lannezo.casehandling.data.CaseTimestampRelationData> getSubcaseRelations();

   public String getWorkOrderStatus();
   public void setWorkOrderStatus(String workOrderStatus);
   
   public String getExtWorkOrderRefNumber();
   public void setExtWorkOrderRefNumber(String extWorkOrderRefNumber);
   
   /**
    * The active AMM service accessors and getMSAId declare the checked ApplicationException, so
    * every caller must catch or rethrow it.
    */
   public Collection<InstAmmServiceConfigData> getActiveAmmServiceList() throws ApplicationException;
   public void setActiveAmmServiceList(Collection<InstAmmServiceConfigData> lActiveAmmServiceList);
   
   public InstAmmServiceConfigData getActiveAmmServiceData(String typeCode) throws ApplicationException;
   
   public String getMSAId() throws ApplicationException;
   
   public boolean isMainCase();
   
   public String getProjectName();
   public void setProjectName(String projectName);
   
   public void setManualApproval(String pApproval);
   public String getManualApproval();
   
   public String getProjectNo();
   public void setProjectNo(String projectNo);

   /**
    * These case-kind checks sit beside isMainCase above, so code can branch on the case kind
    * without casting to a concrete implementation.
    */
   public boolean isNewConnectionSubCase();
   public boolean isDisconnectionCase();
   public boolean isReconnectionCase();
   
   public void setConcessionArea( String pConcessionArea );
   public String getConcessionArea();
   
   /**
    * The status reason is a boxed Long, so it can be null, unlike the int action and cause codes
    * in AMMServiceCase.
    */
   public Long getStatusReason();
   public void setStatusReason(Long statusReason);
   
   public void setCreatingSystemName( String pcreatingSystemName );
   public String getCreatingSystemName();
}
