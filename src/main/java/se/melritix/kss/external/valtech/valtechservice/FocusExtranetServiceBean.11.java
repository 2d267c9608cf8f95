package se.melritix.kss.external.valtech.valtechservice;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.wms.casehandling.dao.casereparation.OracleCaseReparationDAO;
import com.lannezo.wms.casehandling.data.casereparation.CaseReparationData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.CustomerContactCase;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.installationchanges.ejb.service.itf.ConnectionCaseServiceHomeLocal;
import com.lannezo.wms.installationchanges.ejb.service.itf.ConnectionCaseServiceLocal;
import java.sql.Connection;
import java.util.List;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import se.melritix.kss.ejb.dao.cases.casedamageditem.OracleCaseDamagedItemDAO;
import se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserBeanData;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.contactcommunication.ContactCommunicationBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.service.cases.customercase.itf.CustomerCaseServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.customercase.itf.CustomerCaseServiceLocal;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceLocal;
import se.melritix.kss.ejb.service.cases.supervisecase.itf.SuperviseCaseServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.supervisecase.itf.SuperviseCaseServiceLocal;
import se.melritix.kss.ejb.service.customer.CompositeInstallerVO;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * Session bean that serves extranet case requests. Each method looks up its service homes on every
 * call, and turns any failure into an ApplicationException, which is what callers are declared to
 * receive.
 */
public class FocusExtranetServiceBean implements SessionBean {
  public SessionContext sessionCtx;

  /**
   * Gets details on an order service.
   */
  public ExtranetCustomerContactCaseVO getOrderedServiceDetails(String aCaseId) throws ApplicationException{
    BaseLogHandler.debug("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", true, "[EXT] " + KSSUtil.getDateTimeAsString() + " FocusExtranetServiceBean.getOrderedServiceDetails");

    CustomerContactCase caseData = null;
    AcsUserBeanData acsData = new AcsUserBeanData();
    AcsUserBeanData perfAcsData = new AcsUserBeanData();
    TimeStampBeanData timeData = new TimeStampBeanData();
    
    CaseReparationData caseRepData = new CaseReparationData();
    OracleCaseDamagedItemDAO itemDAO = new OracleCaseDamagedItemDAO();
    OracleCaseReparationDAO caseRepDAO = new OracleCaseReparationDAO();
    
    java.sql.Connection conn = null;

    try {
      CaseServiceHomeLocal caseHome = this.getCaseServiceHome();
      CaseServiceLocal caseService = caseHome.create();
      
      CaseHandlingServiceLocal caseHandlingService = this.getCaseHandlingService();
      caseData = (CustomerContactCase)caseHandlingService.getCaseDataAll(aCaseId);

      //Fetch reparation case data
      List reps = null;
      ConnectionFactory connFact = ConnectionFactory.getFactory();
      // This connection is only for the reparation lookup and is closed in the inner finally. The
      // reparation branch opens a new one later, and the outer finally closes whatever conn holds
      // last.
      conn = connFact.getConnection("ArendeDB");
      caseRepData.setCaseId(caseData.getCaseId());
      try {
        // A case with no reparation rows raises DataNotFoundException. That is expected, so it is
        // swallowed and reps stays null.
        reps = caseRepDAO.findCaseReparationsByData(caseRepData,conn);
      } catch (DataNotFoundException dnfe) {
        // no reparation data for this case
      } finally {
        if (conn != null) {
          try{conn.close();}catch (Exception ignore){}
        }
      }
      // Only the first reparation row is used. When there are none, caseRepData becomes null, and
      // every branch then leaves the decision and reparation fields unset.
      if (reps != null && reps.size() > 0){
        caseRepData = (CaseReparationData)reps.get(0);
      } else {
        caseRepData = null;
      }
      
      
      // Type "102" gets the reparation view, which carries the reparation fields and the damaged
      // items.
      if (caseData.getCaseTypeId() != null && caseData.getCaseTypeId().equals("102")) {
        ExtranetReparationVO extraCusCaseVO = new ExtranetReparationVO();

        
        if (caseRepData != null){
          extraCusCaseVO.setAccountNumber(caseRepData.getAccountNumber());
          extraCusCaseVO.setComplementaryInformation(caseRepData.getComplementaryInformation());
          extraCusCaseVO.setDamageDate(caseRepData.getDamageDate());
          extraCusCaseVO.setDamageDescription(caseRepData.getDamageDescription());
          extraCusCaseVO.setInsuranceCompany(caseRepData.getInsuranceCompany());
          extraCusCaseVO.setInsuranceNumber(caseRepData.getInsuranceNumber());
          extraCusCaseVO.setExternalSystem(caseRepData.getExternalSystem());
          extraCusCaseVO.setDecision(caseRepData.getReplyToCustomer());
        }
        
        extraCusCaseVO.setCaseId(caseData.getCaseId());
        extraCusCaseVO.setCaseTypeId(caseData.getCaseTypeId());
        extraCusCaseVO.setStatusId(caseData.getStatusId());
        extraCusCaseVO.setDistrictId(caseData.getDistrictId());
        extraCusCaseVO.setCustomerId(caseData.getCustomerId());
        extraCusCaseVO.setInstallationId(caseData.getInstallationId());
        extraCusCaseVO.setNetwork(caseData.getNetwork());
        extraCusCaseVO.setInformation(caseData.getCaseInfo());
        // The case type name is filled in only when the VO does not already have one. Any value
        // the VO sets itself takes precedence.
        if (extraCusCaseVO.getCaseTypeName() == null || extraCusCaseVO.getCaseTypeName().equals("")) {
          // make sure the case type name is set
          extraCusCaseVO.setCaseTypeName(this.getSuperviseCaseTypeName(caseData.getCaseTypeId()));
        }


        acsData = caseService.getHandlingOfficerForCase(caseData.getCaseId());
        // A name part may be empty. The trim drops the padding space, so "" + " " + "Berg" gives
        // "Berg".
        extraCusCaseVO.setHandlingOfficerName(acsData.getFirstName() + " " + acsData.getLastName()); 
        extraCusCaseVO.setHandlingOfficerName(extraCusCaseVO.getHandlingOfficerName().trim());
        extraCusCaseVO.setHandlingOfficerMail(acsData.getEmail());
        extraCusCaseVO.setHandlingOfficerPhone(acsData.getWorkPhone());

        perfAcsData = caseService.getPerformerForCase(caseData.getCaseId());
        // Performer fields are filled only when a performer user id exists. Otherwise they stay at
        // the VO defaults.
        if (perfAcsData.getUserId() != null && !perfAcsData.getUserId().equals("")) {
          extraCusCaseVO.setPerformerName(perfAcsData.getFirstName() + " " + perfAcsData.getLastName()); 
          extraCusCaseVO.setPerformerName(extraCusCaseVO.getPerformerName().trim());
          extraCusCaseVO.setPerformerMail(perfAcsData.getEmail());
          extraCusCaseVO.setPerformerPhone(perfAcsData.getWorkPhone()); 
        }

        // fetch damaged items
        conn = this.getConnection("ArendeDB");

        extraCusCaseVO.setDamagedItems((List) itemDAO.getDamagedItemForCaseId(caseData.getCaseId(),conn));
        
        // The latest time stamp and the registration date are two separate lookups. The
        // registration date comes from the map returned by getTimeStamp.
        TimeStampVO timeVO = this.getLatestTimeStampVO(extraCusCaseVO.getCaseId());
        extraCusCaseVO.setTimeStampVO(timeVO);
        
        timeData.setCaseId(caseData.getCaseId());
        timeData.setCaseTypeId(caseData.getCaseTypeId());
        timeData = caseService.getTimeStamp(timeData);
        timeVO = (TimeStampVO)timeData.getTimeStampMap().get("1"); // get registration-date
        extraCusCaseVO.setRegDate(timeVO.getTimeStampDate());
        
        return extraCusCaseVO;
        
      } else if (caseData.getCaseTypeId() != null 
                  &&  (caseData.getCaseTypeId().equals("13")  || caseData.getCaseTypeId().equals(String.valueOf(180))
                    || caseData.getCaseTypeId().equals("21")  || caseData.getCaseTypeId().equals(String.valueOf(172))
                    || caseData.getCaseTypeId().equals("28")  || caseData.getCaseTypeId().equals(String.valueOf(170))
                    || caseData.getCaseTypeId().equals("25")  || caseData.getCaseTypeId().equals(String.valueOf(168)) || caseData.getCaseTypeId().equals(String.valueOf(209))
                    || caseData.getCaseTypeId().equals("23")  || caseData.getCaseTypeId().equals(String.valueOf(166))
                    || caseData.getCaseTypeId().equals("17")  || caseData.getCaseTypeId().equals(String.valueOf(174)))) {
        
        ExtranetConnectionCaseVO extraConnCaseVO = new ExtranetConnectionCaseVO();

        extraConnCaseVO.setCaseId(caseData.getCaseId());
        extraConnCaseVO.setCaseTypeId(caseData.getCaseTypeId());
        extraConnCaseVO.setStatusId(caseData.getStatusId());
        extraConnCaseVO.setDistrictId(caseData.getDistrictId());
        extraConnCaseVO.setCustomerId(caseData.getCustomerId());
        extraConnCaseVO.setInstallationId(caseData.getInstallationId());
        extraConnCaseVO.setNetwork(caseData.getNetwork());
        extraConnCaseVO.setInformation(caseData.getCaseInfo());
        // Unlike the other two branches, this one always takes the name from CaseUtil and never
        // falls back to the supervise lookup.
        extraConnCaseVO.setCaseTypeName(CaseUtil.getCaseTypeName(caseData.getCaseTypeId()));

        acsData = caseService.getHandlingOfficerForCase(caseData.getCaseId());
        extraConnCaseVO.setHandlingOfficerName(acsData.getFirstName() + " " + acsData.getLastName()); 
        extraConnCaseVO.setHandlingOfficerName(extraConnCaseVO.getHandlingOfficerName().trim());
        extraConnCaseVO.setHandlingOfficerMail(acsData.getEmail());
        extraConnCaseVO.setHandlingOfficerPhone(acsData.getWorkPhone());

        perfAcsData = caseService.getPerformerForCase(caseData.getCaseId());
        if (perfAcsData.getUserId() != null && !perfAcsData.getUserId().equals("")) {
          extraConnCaseVO.setPerformerName(perfAcsData.getFirstName() + " " + perfAcsData.getLastName()); 
          extraConnCaseVO.setPerformerName(extraConnCaseVO.getPerformerName().trim());
          extraConnCaseVO.setPerformerMail(perfAcsData.getEmail());
          extraConnCaseVO.setPerformerPhone(perfAcsData.getWorkPhone()); 
        }
        
        EJBHomeFactory hFact = EJBHomeFactory.getFactory();
        
        if (caseRepData != null){
          extraConnCaseVO.setDecision(caseRepData.getReplyToCustomer());
        }

        // The local home comes from this JNDI name. The deployment descriptor must declare a
        // matching ejb-local-ref.
        ConnectionCaseServiceHomeLocal conCaseHome = (ConnectionCaseServiceHomeLocal) hFact.
          lookUpLocalHome(ConnectionCaseServiceHomeLocal.class, "java:comp/env/ejb/ConnectionCaseServiceBeanLocal");
        ConnectionCaseServiceLocal conCaseService = conCaseHome.create();

        //Installer information
        CaseBeanData parentCase = new CaseBeanData();
        // Installer details belong to the main case, so the lookup uses getMainCaseId rather than
        // this case's id.
        parentCase.setCaseId(caseData.getMainCaseId());
        CompositeInstallerVO compInstaller = conCaseService.getCompositeInstallerVO(parentCase);
        
        
        // The company name and the contact entries are read only when a contact firm exists. Each
        // communication type is optional, and a missing key leaves its field unset.
        if(compInstaller.getContactFirmBeanData() != null){
          extraConnCaseVO.setInstallerCompanyName(compInstaller.getContactFirmBeanData().getConLastName());
          if(compInstaller.getFirmCommunicationTypes() != null){
            ContactCommunicationBeanData ccData = (ContactCommunicationBeanData)compInstaller.getFirmCommunicationTypes().get("E-POST");
            if(ccData != null){
              extraConnCaseVO.setInstallerCompanyEmail(ccData.getCcCommunication());
            }
            ccData = (ContactCommunicationBeanData)compInstaller.getFirmCommunicationTypes().get("ARBETE");
            if(ccData != null){
              extraConnCaseVO.setInstallerCompanyDirectPhone(ccData.getCcCommunication());
            }
            ccData = (ContactCommunicationBeanData)compInstaller.getFirmCommunicationTypes().get("V\u00c4XEL");
            if(ccData != null){
              extraConnCaseVO.setInstallerCompanySwitchPhone(ccData.getCcCommunication());
            }
            ccData = (ContactCommunicationBeanData)compInstaller.getFirmCommunicationTypes().get("MOBIL");
            if(ccData != null){
              extraConnCaseVO.setInstallerCompanyMobilePhone(ccData.getCcCommunication());
            }

          }
        }
      
        TimeStampVO timeVO = this.getLatestTimeStampVO(extraConnCaseVO.getCaseId());
        extraConnCaseVO.setTimeStampVO(timeVO);
        
        timeData.setCaseId(caseData.getCaseId());
        timeData.setCaseTypeId(caseData.getCaseTypeId());
        timeData = caseService.getTimeStamp(timeData);
        timeVO = (TimeStampVO)timeData.getTimeStampMap().get("1"); // get registration-date
        extraConnCaseVO.setRegDate(timeVO.getTimeStampDate());
        
        return extraConnCaseVO;
        
      } else {
        // Every other case type, including a null type id, gets the plain detail view, without
        // performer or installer data.
        ExtranetCustomerContactCaseDetailVO extraCusCaseVO = new ExtranetCustomerContactCaseDetailVO();

        extraCusCaseVO.setCaseId(caseData.getCaseId());
        extraCusCaseVO.setCaseTypeId(caseData.getCaseTypeId());
        extraCusCaseVO.setStatusId(caseData.getStatusId());
        extraCusCaseVO.setDistrictId(caseData.getDistrictId());
        extraCusCaseVO.setCustomerId(caseData.getCustomerId());
        extraCusCaseVO.setInstallationId(caseData.getInstallationId());
        extraCusCaseVO.setNetwork(caseData.getNetwork());
        extraCusCaseVO.setInformation(caseData.getCaseInfo());
        if (extraCusCaseVO.getCaseTypeName() == null || extraCusCaseVO.getCaseTypeName().equals("")) {
          // make sure the case type name is set
          extraCusCaseVO.setCaseTypeName(this.getSuperviseCaseTypeName(caseData.getCaseTypeId()));
        }

        
        acsData = caseService.getHandlingOfficerForCase(caseData.getCaseId());
        extraCusCaseVO.setHandlingOfficerName(acsData.getFirstName() + " " + acsData.getLastName()); 
        extraCusCaseVO.setHandlingOfficerName(extraCusCaseVO.getHandlingOfficerName().trim());
        extraCusCaseVO.setHandlingOfficerMail(acsData.getEmail());
        extraCusCaseVO.setHandlingOfficerPhone(acsData.getWorkPhone());
        
        if (caseRepData != null){
          extraCusCaseVO.setDecision(caseRepData.getReplyToCustomer());
        }
        
        TimeStampVO timeVO = this.getLatestTimeStampVO(extraCusCaseVO.getCaseId());
        extraCusCaseVO.setTimeStampVO(timeVO);
        
        timeData.setCaseId(caseData.getCaseId());
        timeData.setCaseTypeId(caseData.getCaseTypeId());
        timeData = caseService.getTimeStamp(timeData);
        timeVO = (TimeStampVO)timeData.getTimeStampMap().get("1"); // get registration-date
        extraCusCaseVO.setRegDate(timeVO.getTimeStampDate());

        return extraCusCaseVO;
      }

    } catch (ApplicationException ae) {
      throw ae;
    } catch (EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    } catch (Exception e) {
      throw new ClientException("Ohanterat fel: " + e.getMessage());
    } finally {
      try {
        if (conn != null) {
          conn.close();
       }
      } catch (Exception ignore) {
      }
    }
  }
  
  /**
   * Abort an order service.
   */
  public void abortCase(String aCaseId) throws ApplicationException{
    BaseLogHandler.debug("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", true, "[EXT] " + KSSUtil.getDateTimeAsString() + " FocusExtranetServiceBean.abortCase");

    BaseCaseData caseData = null;
    CustomerCaseServiceLocal customerCaseMgr = null;
    CustomerCaseServiceHomeLocal customerCaseHome = null;
    SuperviseCaseServiceLocal superCaseMgr = null;
    SuperviseCaseServiceHomeLocal superCaseHome = null;

    try {
      CaseServiceHomeLocal caseHome = this.getCaseServiceHome();
      // The created service instance is not kept. Only the handling service is used afterwards.
      caseHome.create();
      CaseHandlingServiceLocal caseHandlingService = this.getCaseHandlingService();
      caseData = caseHandlingService.getCaseDataAll(aCaseId);
      // Both groups call the same cancelCase. They are kept as two separate conditions, so an id
      // must be added to the correct list.
      if (caseData.getCaseTypeId() != null && (caseData.getCaseTypeId().equals("4") || caseData.getCaseTypeId().equals(String.valueOf(181)) ) ) {
        caseHandlingService.cancelCase(caseData);
      } else if (caseData.getCaseTypeId() != null 
              && (caseData.getCaseTypeId().equals("102")
                    || caseData.getCaseTypeId().equals("105")
                    || caseData.getCaseTypeId().equals("108")
                    || caseData.getCaseTypeId().equals("101")
                    || caseData.getCaseTypeId().equals("114"))) {
        caseHandlingService.cancelCase(caseData);
      } 
      
    } catch (ApplicationException ae) {
      sessionCtx.setRollbackOnly();
      throw ae;
    } catch (EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    } catch (Exception e) {
      throw new ClientException("Ohanterat fel: " + e.getMessage());
    }
  }
  
  /**
   * Save new timestampvalue for specific order service.
   */
  public void setTimeStampValue(TimeStampVO aVO) throws ApplicationException{
      
    try {
      CaseHandlingServiceLocal caseService = this.getCaseHandlingService();
        
      caseService.fastSetTimestamp(aVO.getCaseId(), 
                                   aVO.getCaseTypeId(), 
                                   aVO.getTimeStampId(), 
                                   aVO.getTimeStampSign(), 
                                   KSSUtil.formatStringToDate(aVO.getTimeStampDate()));  
    } catch (ApplicationException ae) {
      sessionCtx.setRollbackOnly();
      throw ae;
    } catch (EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    } catch (Exception e) {
      throw new ClientException("Ohanterat fel: " + e.getMessage());
    }
  }

}
