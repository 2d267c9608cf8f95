/*
 * A session bean that serves a case-supervision screen: it creates, reads, copies, reopens, closes
 * and mass-registers cases by delegating to local session services (case, case performer,
 * installation, customer, send mail, case handling, extranet) and to entity homes looked up
 * through EJBHomeFactory. Most writes go through saveSuperviseCase(SuperviseCaseCompositeVO),
 * which validates and stores the case, then its case-installation row, reparation row and
 * timestamps, and finally reloads everything with getSuperviseCase so callers get stored values
 * back. Reopen, copy and mass registration all wrap that save, while the damaged-item methods
 * return getDamageItem's view after writing. The only instance state is the SessionContext, used
 * for the caller's principal name and for marking rollback. Most public methods share one error
 * pattern: ConstraintException is rethrown, EJBException becomes an ApplicationException through
 * ExceptionParser, and other exceptions are wrapped in EJBException.
 */
package se.melritix.kss.ejb.service.cases.supervisecase;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.FormatDate;
import com.lannezo.util.mail.SendMailBean;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHomeLocal;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.properties.WMSConfig;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.ejb.dao.FocusDAOFactory;
import se.melritix.kss.ejb.dao.cases.CaseDAO;
import se.melritix.kss.ejb.dao.search.OracleSearchInstCustDAO;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.casedamageditem.CaseDamagedItemBeanData;
import se.melritix.kss.ejb.entity.cases.casedamageditem.CaseDamagedItemPK;
import se.melritix.kss.ejb.entity.cases.casedamageditem.itf.CaseDamagedItemLocal;
import se.melritix.kss.ejb.entity.cases.casedamageditem.itf.CaseDamagedItemLocalHome;
import se.melritix.kss.ejb.entity.cases.caseinstallation.CaseInstallationBeanData;
import se.melritix.kss.ejb.entity.cases.caseinstallation.CaseInstallationPK;
import se.melritix.kss.ejb.entity.cases.caseinstallation.itf.CaseInstallationLocal;
import se.melritix.kss.ejb.entity.cases.caseinstallation.itf.CaseInstallationLocalHome;
import se.melritix.kss.ejb.entity.cases.caserelation.CaseRelationBeanData;
import se.melritix.kss.ejb.entity.cases.caserelation.itf.CaseRelationLocal;
import se.melritix.kss.ejb.entity.cases.casereparation.CaseReparationBeanData;
import se.melritix.kss.ejb.entity.cases.casereparation.CaseReparationPK;
import se.melritix.kss.ejb.entity.cases.casereparation.itf.CaseReparationLocal;
import se.melritix.kss.ejb.entity.cases.casereparation.itf.CaseReparationLocalHome;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationPK;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocal;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocalHome;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.service.caseperformer.itf.CasePerformerServiceHomeLocal;
import se.melritix.kss.ejb.service.caseperformer.itf.CasePerformerServiceLocal;
import se.melritix.kss.ejb.service.cases.CaseRelationComposite;
import se.melritix.kss.ejb.service.cases.CompositeInstCustomerVO;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceLocal;
import se.melritix.kss.ejb.service.contract.InstCustomerBeanData;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import se.melritix.kss.ejb.service.customer.itf.CustomerServiceHomeLocal;
import se.melritix.kss.ejb.service.customer.itf.CustomerServiceLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;
import se.melritix.kss.ejb.service.sendmail.itf.SendMailServicesHomeLocal;
import se.melritix.kss.ejb.service.sendmail.itf.SendMailServicesLocal;
import se.melritix.kss.external.cbus.CBUSServiceFacade;
import se.melritix.kss.external.valtech.valtechservice.ExtranetReparationVO;
import se.melritix.kss.external.valtech.valtechservice.itf.FocusExtranetServiceHomeLocal;
import se.melritix.kss.external.valtech.valtechservice.itf.FocusExtranetServiceLocal;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * This is the Bean class for the SuperviseCaseServiceBean enterprise bean.
 */

public class SuperviseCaseServiceBean implements SessionBean {
  /**
   * Set by the container in setSessionContext; the business methods read the caller principal name
   * from it for timestamps and bus notifications, and saveSuperviseCase uses it to mark the
   * transaction rollback-only.
   */
  public SessionContext objCtxt;
  /**
   * method for creating CaseService session object
   */
  private CaseServiceLocal getCaseService() {
    // Looks up the local home under java:comp/env/ejb/CaseServiceBeanLocal and calls create() on
    // each call; lookup and create failures are rethrown as unchecked EJBException, which the
    // public methods' EJBException handlers then turn into ApplicationException through
    // ExceptionParser.
    try {
      EJBHomeFactory hFact = EJBHomeFactory.getFactory();
      CaseServiceHomeLocal csHome =
        (CaseServiceHomeLocal) hFact.lookUpLocalHome(
          CaseServiceHomeLocal.class,
          "java:comp/env/ejb/CaseServiceBeanLocal");
      CaseServiceLocal serviceBean = csHome.create();
      return serviceBean;
    } catch (HomeFactoryException hfe) {
      throw new EJBException(hfe);
    } catch (CreateException ejbe) {
      throw new EJBException(ejbe);
    }
  }

  /**
   * method for creating CasePerformerService session object
   */
  private CasePerformerServiceLocal getCasePerformerService() {
    // Same lookup-and-create pattern as getCaseService, for the case performer service; used for
    // master sub-case lookup and creation and for mailing the performer.
    try {
      EJBHomeFactory hFact = EJBHomeFactory.getFactory();
      CasePerformerServiceHomeLocal csHome =
        (
          CasePerformerServiceHomeLocal) hFact.lookUpLocalHome(
            CasePerformerServiceHomeLocal.class,
            "java:comp/env/ejb/CasePerformerServiceBeanLocal");
      CasePerformerServiceLocal serviceBean = csHome.create();
      return serviceBean;
    } catch (HomeFactoryException hfe) {
      throw new EJBException(hfe);
    } catch (CreateException ejbe) {
      throw new EJBException(ejbe);
    }
  }
  
  /** 
   * This function creates and saves a new case connected to a performer.
   * @param installationId the installations id.
   * @param network the networks id.
   * @param districtId the districts id.
   * @param customerId the customers id.
   * @param caseTypeId the cases id.
   * @return a VO containing the saved data.
   */
  public SuperviseCaseCompositeVO saveSuperviseCase(String installationId, String network, String districtId, String customerId, 
                                                                                                String caseTypeId) throws ApplicationException {
    // Builds a minimal case from the arguments, stamped with the current date, and pairs it with
    // an empty CaseReparationBeanData. The composite save calls methods on the reparation data
    // without checking it, so it must be non-null; an empty one has no reply text, so the
    // reparation step is skipped unless the case type is 127 or 158.
    SuperviseCaseCompositeVO composite = new SuperviseCaseCompositeVO();
    CaseBeanData caseOut = new CaseBeanData();
    caseOut.setIInstallationId(installationId);
    caseOut.setCaseDateTime(KSSUtil.getCurrentDate());
    caseOut.setCaseTypeId(caseTypeId);
    caseOut.setCCustomerId(customerId);
    caseOut.setINetwork(network);
    caseOut.setDistrictId(districtId);
    composite.setCaseBeanData(caseOut);
    composite.setReparationData(new CaseReparationBeanData());
    return saveSuperviseCase(composite);
  }
  /**
   * Method to save or update supervisecaseVO containing mainly CaseBeanData.
   * @param objAddMe  SuperviseCaseCompositeVO to be saved or updated.
   * @return SuperviseCaseCompositeVO
   */
  public SuperviseCaseCompositeVO saveSuperviseCase(SuperviseCaseCompositeVO objAddMe)
    throws ApplicationException {
    // Order of work: validate required fields, fill a missing customer from the installation, save
    // the case, then write the case-installation row, the reparation row and the timestamps keyed
    // by the saved case id, and finally reload through getSuperviseCase. The later steps need the
    // id returned by updateOrCreateCase, so they cannot move before that call.
    EJBHomeFactory hFact = null;
    SuperviseCaseCompositeVO superviseCaseCompositeVO = null;
    CaseBeanData ccdata = null;
    // Starts as an empty bean and is replaced only when the input carries timestamp data; the
    // result composite receives it only in that same case.
    TimeStampBeanData tsdata = new TimeStampBeanData();
    CaseInstallationLocalHome ciHome = null;
    CaseInstallationLocal ciBean = null;
    // Defaults to an empty bean so case types without a case-installation row still have a
    // non-null value to set on the composite.
    CaseInstallationBeanData cidata = new CaseInstallationBeanData();
    InstallationServiceHomeLocal installationHome = null;
    InstallationServiceLocal installationBean = null;
    InstCustomerBeanData icdata = null;
    CaseReparationBeanData repData = null;
      
    
    try {
      hFact = EJBHomeFactory.getFactory();
      CaseServiceLocal serviceBean = getCaseService();

      superviseCaseCompositeVO = new SuperviseCaseCompositeVO();
      ccdata = objAddMe.getCaseBeanData();
      // District and case type are mandatory; a null or empty value raises ParameterException
      // before anything is looked up or written.
      if(ccdata.getDistrictId() == null || ccdata.getDistrictId().equals(""))
        throw new ParameterException("Du måste fylla i distrikt för att kunna skapa ett ärende.");
      if(ccdata.getCaseTypeId() == null || ccdata.getCaseTypeId().equals(""))
        throw new ParameterException("Du måste fylla i ärendetyp för att kunna skapa ett ärende.");
      // Needs either a complete installation key (installation id and network both non-blank) or a
      // customer id. Example: installation "A1", network "" and customer "" fails; installation ""
      // with customer "C7" passes.
      if((ccdata.getIInstallationId() == null || ccdata.getIInstallationId().equals("")
          || ccdata.getINetwork() == null || ccdata.getINetwork().equals("")) 
          && (ccdata.getCCustomerId() == null || ccdata.getCCustomerId().equals("")))
        throw new ParameterException("Du måste ange kund eller anläggning för att kunna spara ett ärende.");
      // Without a customer id the previous check guarantees a complete installation key, which is
      // used to find the customer linked to that installation.
      if(ccdata.getCCustomerId() == null || ccdata.getCCustomerId().equals("")) {
        //customerId undefined
        //search for customerId connected to the installation    
        installationHome =
          (InstallationServiceHomeLocal) hFact.lookUpLocalHome(
            InstallationServiceHomeLocal.class,
            "java:comp/env/ejb/InstallationServiceBeanLocal");
        installationBean = installationHome.create();

        icdata = new InstCustomerBeanData();
        icdata.setIcInstallationId(ccdata.getIInstallationId());
        icdata.setIcNetwork(ccdata.getINetwork());
        icdata = installationBean.getInstCustomer(icdata);
        // A blank installation id in the returned lookup bean is treated as no such installation
        // and aborts the save; a found installation with no linked customer leaves the case
        // customer blank instead of failing.
        if((icdata.getIcInstallationId() == null || icdata.getIcInstallationId().equals(""))) {
          throw new ParameterException("Det finns ingen anläggning med detta anläggningsid: " + icdata.getIcInstallationId() + ".");
        } else {  
          if(icdata.getIcCustomerId() != null && !icdata.getIcCustomerId().equals("")) {
            ccdata.setCCustomerId(icdata.getIcCustomerId());
          }
        }
      }
      // The returned bean carries the case id that keys every row written afterwards, so the
      // input's case id may be empty for a new case.
      ccdata = serviceBean.updateOrCreateCase(ccdata);

      hFact = EJBHomeFactory.getFactory();
      ciHome =
        (CaseInstallationLocalHome) hFact.lookUpLocalHome(
          CaseInstallationLocalHome.class,
          "java:comp/env/ejb/CaseInstallationBeanLocal");
          //check if caseType is a value that require a CaseInstallationBeanData 
          if(ccdata.getCaseTypeId() != null && (ccdata.getCaseTypeId().equals("119") 
            || ccdata.getCaseTypeId().equals("120")) && objAddMe.getCaseInstallationData() != null
             && !objAddMe.getCaseInstallationData().equals("")) {
                
            // Only case types 119 and 120 carry a case-installation row, and only when the caller
            // supplied one; otherwise cidata stays the empty default.
            cidata = objAddMe.getCaseInstallationData();
            // An empty or different caseId is replaced with the id of the saved case, so a case just
            // created by updateOrCreateCase gets its generated id.
            if(cidata.getCaseId() == null || !cidata.getCaseId().equals(ccdata.getCaseId())) {
              //set caseId if new case
              cidata.setCaseId(ccdata.getCaseId());
            }
            ciHome =
              (CaseInstallationLocalHome) hFact.lookUpLocalHome(
                CaseInstallationLocalHome.class,
                "java:comp/env/ejb/CaseInstallationBeanLocal");
                
            try {
              // Upsert by case id: an existing row is overwritten with the caller's data, and
              // ObjectNotFoundException from the finder switches to creating one; either way
              // cidata is re-read from the bean so it holds the stored values.
              ciBean = ciHome.findByPrimaryKey(new CaseInstallationPK(cidata.getCaseId()));
              ciBean.setData(cidata);
              cidata = ciBean.getData();
            } catch(ObjectNotFoundException objex) {
              //create new CaseInstallation
              ciBean = ciHome.create(cidata);
              cidata = ciBean.getData();
            }
      }
    superviseCaseCompositeVO.setCaseInstallationData(cidata);
    
    //REPARATION
    //only save if reparationData != empty 
    //or if caseType is 127 or 158
      
    repData = objAddMe.getReparationData();
    // The reparation step runs when the caller entered a reply to the customer, or when the case
    // type is 127 or 158 even with no reply text.
    if((repData.getReplyToCustomer() != null && (!repData.getReplyToCustomer().equals(""))) 
      || ccdata.getCaseTypeId().equals("127") || ccdata.getCaseTypeId().equals("158")) {
      // Keys the reparation to the saved case so a new case's row gets the generated id.
      repData.setCaseId(ccdata.getCaseId());
      CaseReparationLocalHome caseRepHome = (CaseReparationLocalHome) hFact.lookUpLocalHome(
		CaseReparationLocalHome.class, "java:comp/env/ejb/CaseReparationBeanLocal");	
		
		try {
          // For an existing row only the eight fields copied below come from the caller; every
          // other stored reparation field keeps its stored value. When the finder fails, the
          // caller's whole bean is used to create the row.
          CaseReparationLocal caseRepBean = caseRepHome.findByPrimaryKey(new CaseReparationPK(repData.getCaseId()));
          CaseReparationBeanData repDataTmp = caseRepBean.getData();
          repDataTmp.setReplyToCustomer(repData.getReplyToCustomer());
          repDataTmp.setLine(repData.getLine());
          repDataTmp.setPriority(repData.getPriority());
          repDataTmp.setNetStation(repData.getNetStation());
          repDataTmp.setHsp(repData.getHsp());
          repDataTmp.setLsp(repData.getLsp());
          repDataTmp.setInstGroup(repData.getInstGroup());
          repDataTmp.setReminderInDays(repData.getReminderInDays());
          caseRepBean.setData(repDataTmp);
		}
		catch(ObjectNotFoundException oex) {
          //no reparation found, create new one
          caseRepHome.create(repData);
		}
	   }
		
    // Timestamps are saved through updateTimeStamp, which may also create performer cases and
    // close the case; its result replaces the reloaded timestamps only when the caller sent
    // timestamps, otherwise getSuperviseCase's own timestamps stay on the result.
    if(objAddMe.getTimeStampData() != null && !objAddMe.getTimeStampData().equals("")) {
         tsdata = updateTimeStamp(objAddMe.getTimeStampData());
    }
       // Reloading means the returned composite holds stored data plus the performer master
       // sub-case id checked next; it also throws LogicException when the saved case is not in
       // case type group 3.
       superviseCaseCompositeVO = getSuperviseCase(ccdata);
    if(objAddMe.getTimeStampData() != null && !objAddMe.getTimeStampData().equals("")) {
         superviseCaseCompositeVO.setTimeStampData(tsdata);
    }
       
    // When a performer case exists, the bus notification carries the performer case's own id and
    // type, not this case's; callCBus itself skips some callers.
    if (superviseCaseCompositeVO.getCasePerformerCaseId() != null &&
        !superviseCaseCompositeVO.getCasePerformerCaseId().equals("")) {
        CaseBeanData performerCase = serviceBean.getCase(superviseCaseCompositeVO.getCasePerformerCaseId());
        callCBus("CASE_CREATED", performerCase.getCaseId(), performerCase.getCaseTypeId(), objCtxt.getCallerPrincipal().getName());
    }
    
    return superviseCaseCompositeVO;

    } catch(ConstraintException ce) { 
      objCtxt.setRollbackOnly();
      throw ce;
    } catch(EJBException ejbe) {
      // Container-level failures, including those from getCaseService, are translated into the
      // application's exception types.
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe; 
    } catch(Exception ce) {
      // Other checked exceptions are logged at debug level and wrapped, so callers see an
      // EJBException rather than the original type.
      BaseLogHandler.debug(
        "se.melritix.kss.ejb.service.cases.supervisecase.SuperviseCaseServiceBean",
        false,
        getClass().getName() + ": " + ce.getMessage());
      throw new EJBException(ce);
    }
  }
    
  /**
   * This function invokes the CBUSServiceFacade with the correct arguments.
   * @param action
   * @param caseId
   * @param caseTypeId
   * @param userId a String.
   */
  private void callCBus(String action, String caseId, String caseTypeId, String userId) throws ApplicationException {
    // Returns without notifying when the caller id is empty, is exactly "guest", or contains
    // "CBUS" anywhere (for example "CBUS_BATCH"); such callers never reach the facade.
    System.out.println("userId = " + userId);
    if (userId.equals("") || userId.equals("guest") || userId.indexOf("CBUS") != -1) return;
    // A new facade is built per call, and cause, case id and case type must be set before doAction
    // sends the notification.
    CBUSServiceFacade cbusServiceFacade = new CBUSServiceFacade();
    cbusServiceFacade.setCause(action);
    cbusServiceFacade.setCaseId(caseId);
    cbusServiceFacade.setCaseTypeId(caseTypeId);
    cbusServiceFacade.doAction();
  }
    
  /**
   * Method to save or update supervisecaseVO containing mainly CaseBeanData.
   * Delets the old time stamp and resets it with the value 1.
   * Also if case is created on a plant there is a check to see if there are any active cases on that plant.
   * If there are active cases on the plant a list of those cases are returned.
   * @param objAddMe  SuperviseCaseCompositeVO to be saved or updated.
   * @return SuperviseCaseCompositeVO
   */
  public SuperviseCaseCompositeVO saveReOpenedSuperviseCase(SuperviseCaseCompositeVO objAddMe)
    throws ApplicationException {
    // Order of work: reset the case's timestamps, reject the save when other active cases exist on
    // the installation, save through saveSuperviseCase, then send mail and SMS notices. The reset
    // comes first so the reloaded timestamps can travel into the save.
    TimeStampBeanData tsdata = null;
    SendMailServicesHomeLocal smHome = null;
    SendMailServicesLocal smBean = null;
    SendMailBean mailBean = null;
    String maillist = null;
    String smslist = null;
    Vector oldcases = null;
    String caseTypes = null;
    
    try {
      CaseServiceLocal serviceBean = getCaseService();
      
      //delete old timestamps and set the new one
      serviceBean.deleteCaseTimestamp(objAddMe.getCaseBeanData());	
      tsdata = serviceBean.newTimeStamp(objAddMe.getCaseBeanData()); 
      
      //set the first timestamp
      DateFormat f =
        DateFormat.getDateInstance(DateFormat.SHORT, new Locale("sv", "SE"));
      String user = objCtxt.getCallerPrincipal().getName();
      serviceBean.setTimeStampValue("1", user, f.format(new Date()), tsdata);
      EJBHomeFactory hFact = EJBHomeFactory.getFactory();

      //get the new timestamp again
      TimeStampBeanData tmp = new TimeStampBeanData();
      // Reloads by case id only so the composite holds the stored values including timestamp "1";
      // saveSuperviseCase then passes these to updateTimeStamp.
      tmp.setCaseId(tsdata.getCaseId());
      tsdata = serviceBean.getTimeStamp(tmp);
      objAddMe.setTimeStampData(tsdata);

      // check if there are any active cases on the installation
      if (
        objAddMe.getCaseBeanData().getIInstallationId() != null
          && !objAddMe
            .getCaseBeanData()
            .getIInstallationId()
            .equals("")
          && objAddMe.getCaseBeanData().getINetwork() != null
          && !objAddMe.getCaseBeanData().getINetwork().equals("")) {
        // installation not null
        oldcases = (Vector) serviceBean.createCaseController(objAddMe.getCaseBeanData());
      }
      // createCaseController runs only when the case has a complete installation key; any
      // non-empty result blocks the save. Its elements are joined with commas for the message,
      // e.g. "12" and "40" give "12,40".
      if(oldcases != null && oldcases.size() > 0) {
        for(int i=0; i<oldcases.size(); i++) { 
          // caseTypes starts as null, so the first element is prefixed with an empty string rather
          // than the text "null".
          caseTypes = (caseTypes == null ? "" : caseTypes) + (String)oldcases.elementAt(i);
          if((i+1) < oldcases.size()) //not the last element
            caseTypes = caseTypes + ",";
        }
        throw new ParameterException("Ärende kan ej skapas på pga att det finns aktiva ärenden på denna anläggning av typerna: " + caseTypes + ".");        
      } 
      
      // The returned composite is the reloaded one, so the case id used in the messages is the
      // stored id even for a new case.
      objAddMe = saveSuperviseCase(objAddMe);
      
      // Mail and SMS recipients are chosen by the saved case's district and case type; each
      // message is sent only when its list is non-empty, and a send failure is swallowed so the
      // reopened case is still returned.
      smHome = (SendMailServicesHomeLocal) hFact.lookUpLocalHome(SendMailServicesHomeLocal.class,
		      										             "java:comp/env/ejb/SendMailServicesBeanLocal");
	  smBean = smHome.create();
	  maillist = smBean.getMailAddressList(objAddMe.getCaseBeanData().getDistrictId(),objAddMe.getCaseBeanData().getCaseTypeId());
	  smslist = smBean.getSMSPhoneNumberList(objAddMe.getCaseBeanData().getDistrictId(),objAddMe.getCaseBeanData().getCaseTypeId());
      
	  if(maillist != null && !maillist.equals("")) {
	  	//create mailBean
		mailBean = new SendMailBean();
		mailBean.setToAddress(maillist);
		mailBean.setFromAddress(WMSConfig.getMailProperty().getMailFromAddress());
		mailBean.setSubject("Nytt ärende i WMS");
		mailBean.setText("Ärende nr:" + objAddMe.getCaseBeanData().getCaseId() + " har skapats i WMS.");
		try {
		  smBean.send(mailBean);
		} catch(Exception ce) {
		  //failures to send the mail are ignored
		}
	   }
	   // For SMS the phone number list goes in the subject and the message is addressed to the
	   // configured SMS address, with the same text as the mail.
	   if(smslist != null && !smslist.equals("")) {
	   	//create mailBean
		mailBean = new SendMailBean();
		mailBean.setToAddress(WMSConfig.getMailProperty().getSmsAddress());
		mailBean.setFromAddress(WMSConfig.getMailProperty().getMailFromAddress());
		mailBean.setSubject(smslist);
		mailBean.setText("Ärende nr:" + objAddMe.getCaseBeanData().getCaseId() + " har skapats i WMS.");
		try {
		  smBean.send(mailBean);
		} catch(Exception ce) {
		  //failures to send the sms are ignored
		}
	   }
      
      return objAddMe;
      
    } catch(ConstraintException ce) {
      // This will catch the ConstraintException and not wrap
      throw ce;
    } catch(EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe; 
    } catch(Exception ce) {
      BaseLogHandler.debug(
        "se.melritix.kss.ejb.service.cases.supervisecase.SuperviseCaseServiceBean",
        false,
        getClass().getName() + ": " + ce.getMessage());
      throw new EJBException(ce);
    }
  }
  
  /**
   * Method to save a new case that is a copy of an old one or to update it if it already exists.
   * @param objAddMe  SuperviseCaseCompositeVO to be saved or updated.
   * @param oldCaseId the old caseId number that should be used in the new cases info.
   * @return SuperviseCaseCompositeVO
   */
  public SuperviseCaseCompositeVO saveCopyOfSuperviseCase(SuperviseCaseCompositeVO objAddMe, String oldCaseId)
    throws ApplicationException {
    // Saves the caller's composite as the copy, then annotates the old case and links it forward.
    // Example: copying case 500 into new case 812 appends a line naming 500 to the new case info,
    // appends a note naming 812 to case 500's info, sets case 500's copy id to 812, and returns
    // case 500's composite.
    TimeStampBeanData tsdata = null;
    CaseBeanData caseData = new CaseBeanData();
    
    try {
      CaseServiceLocal serviceBean = getCaseService();
            
      //clear the timestamps so they are not saved with the copy
      objAddMe.setTimeStampData(tsdata);
      
      //change the info field
      objAddMe.getCaseBeanData().setCaseInfo(objAddMe.getCaseBeanData().getCaseInfo() + "\n" + "Detta ärende är kopierat från ärende:" + oldCaseId);
      // The composite is saved with whatever case id the caller left in it, and the info text
      // already carries the appended copy note.
      objAddMe = saveSuperviseCase(objAddMe);
            
      //also mark the old case that the new one has copied its contents
      caseData.setCaseId(oldCaseId);
      // The old case is loaded fresh so only the copy id and info note are changed on it before
      // saving.
      caseData = serviceBean.getCase(caseData);
      
      caseData.setCopyCaseId(objAddMe.getCaseBeanData().getCaseId());
      //change the info field
      caseData.setCaseInfo(caseData.getCaseInfo() + " Detta ärende har kopierats till ärende: " + objAddMe.getCaseBeanData().getCaseId());
      caseData = serviceBean.updateOrCreateCase(caseData);
     
      // The old case's composite is returned, not the new copy's; the new id is reachable through
      // its copy id.
      return getSuperviseCase(caseData);
      
    } catch(ConstraintException ce) {
      // This will catch the ConstraintException and not wrap
      throw ce;
    } catch(EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe; 
    } catch(Exception ce) {
      BaseLogHandler.debug(
        "se.melritix.kss.ejb.service.cases.supervisecase.SuperviseCaseServiceBean",
        false,
        getClass().getName() + ": " + ce.getMessage());
      throw new EJBException(ce);
    }
  }
  
  /**
   * Method to save a new case for every installation in the SuperviseCaseCompositeVO arrays.
   * @param objAddMe  SuperviseCaseCompositeVO containing the common case data and the installations.
   * @return Collection of the created caseIds
   */
  public Collection massRegisterSuperviseCase(SuperviseCaseCompositeVO objAddMe)
    throws ApplicationException {
    String[] installationArray = null;
    String[] networkArray = null;
    String[] customerArray = null;
    String installationId = null;
    String network = null;
    String customerId = null;
    CaseBeanData caseData = null;
    Vector caseVec = new Vector();
    SuperviseCaseCompositeVO tempVO = null;
    
    try {
      // The three arrays are read with the same index, so the network and customer arrays must be
      // at least as long as the installation array.
      installationArray = objAddMe.getInstallationArray();
      networkArray = objAddMe.getNetworkArray();
      customerArray = objAddMe.getCustomerArray();
      
      // A null or empty installation array returns an empty collection; entries with a blank
      // installation id or network are skipped, so the returned id list can be shorter than the
      // input.
      if(installationArray != null && installationArray.length > 0) {
        for(int i=0;i<installationArray.length;i++) {
          installationId = installationArray[i];
          network = networkArray[i];
          customerId = customerArray[i];
          //for each installation create a new case
          if(installationId != null && !installationId.equals("") && network != null && !network.equals("")) {
            // Each case copies info, name, district, region and type from the template, starts
            // with status "1", and takes its own installation, network and customer; a blank
            // customer is later filled from the installation by saveSuperviseCase.
            caseData = new CaseBeanData();
            
            caseData.setCaseInfo(objAddMe.getCaseBeanData().getCaseInfo());
            caseData.setCaseName(objAddMe.getCaseBeanData().getCaseName());
            caseData.setDistrictId(objAddMe.getCaseBeanData().getDistrictId());
            caseData.setRegionId(objAddMe.getCaseBeanData().getRegionId());
            caseData.setCaseTypeId(objAddMe.getCaseBeanData().getCaseTypeId());
            caseData.setStatusId("1");
            //set for each case
            caseData.setIInstallationId(installationId);
            caseData.setINetwork(network);
            caseData.setCCustomerId(customerId);
            
            // The shared composite is reused: its case data is replaced each round while
            // reparation, case installation and timestamps go to every save unchanged. From the
            // second round on, the template fields are read from the previous round's bean, which
            // carries the same copied values.
            objAddMe.setCaseBeanData(caseData);
            tempVO = saveSuperviseCase(objAddMe);
            // Collects the stored case id from the reloaded composite, so new cases contribute
            // their generated ids.
            caseVec.add(tempVO.getCaseBeanData().getCaseId());
          }
        }
      }

      return caseVec;
      
    } catch(ConstraintException ce) {
      // This will catch the ConstraintException and not wrap
      throw ce;
    } catch(EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe; 
    } catch(Exception ce) {
      BaseLogHandler.debug(
        "se.melritix.kss.ejb.service.cases.supervisecase.SuperviseCaseServiceBean",
        false,
        getClass().getName() + ": " + ce.getMessage());
      throw new EJBException(ce);
    }
  }

  /**
   * Method to mark a case as destroyed by setting timestamp 456.
   * @param data  CaseBeanData containing caseId.
   * @return SuperviseCaseCompositeVO
   */
  public SuperviseCaseCompositeVO destroySuperviseCase(CaseBeanData data)
    throws ApplicationException {
    // Sets timestamp "456" through the case-handling service with the caller name and current
    // time, then returns the reloaded composite. There is no try block here, so a lookup failure
    // surfaces as the ClientException from getCaseHandlingService.
    getCaseHandlingService().fastSetTimestamp(data.getCaseId(), data.getCaseTypeId(), "456", objCtxt.getCallerPrincipal().getName(), new Date());
    return getSuperviseCase(data);
  }

  /**
   * Method to save or update supervisecaseVO containing cases orderer. 
   * @param objAddMe  CaseBeanData to be saved or updated, containing orderer.
   * @return SuperviseCaseCompositeVO
   */
  public SuperviseCaseCompositeVO saveSuperviseContact(CaseBeanData objAddMe)
    throws ApplicationException {
    CompositeInstCustomerVO compositeInstCustomerVO = null;
    SuperviseCaseCompositeVO superviseCaseCompositeVO = null;
    CompositeCustomerVO custVO = new CompositeCustomerVO();
    CaseBeanData ccdata = null;
    CustomerBeanData custdata = new CustomerBeanData();
    
    try {
      CaseServiceLocal serviceBean = getCaseService();

      superviseCaseCompositeVO = new SuperviseCaseCompositeVO();
      //fetch the case containing the contact/ordererId.
      ccdata = serviceBean.getCase(objAddMe);
      // A blank orderer id is still set on the case before it is saved.
      ccdata.setOrdererId(objAddMe.getOrdererId());
      ccdata = serviceBean.updateOrCreateCase(ccdata);
      // The installation-customer composite is built from the case returned by the save.
      compositeInstCustomerVO = serviceBean.getCompositeInstCustomerVO(ccdata);
      
      //ordererId has been changed
      if(objAddMe.getOrdererId() != null && !objAddMe.getOrdererId().equals("")) {
        custdata.setCCustomerId(objAddMe.getOrdererId());
        custVO = serviceBean.getCustomerAddresses(custdata);
      } else {
        custVO = new CompositeCustomerVO();	
      }
    
      superviseCaseCompositeVO.setCaseBeanData(ccdata);
      superviseCaseCompositeVO.setCompositeInstCustomerVO(compositeInstCustomerVO);
      superviseCaseCompositeVO.setCompositeCustomerVO(custVO);
    
      return superviseCaseCompositeVO;
    } catch(ConstraintException ce) {
      // This will catch the ConstraintException and not wrap
      throw ce;
    } catch(EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe; 
    } catch(Exception ce) {
      BaseLogHandler.debug(
        "se.melritix.kss.ejb.service.cases.supervisecase.SuperviseCaseServiceBean",
        false,
        getClass().getName() + ": " + ce.getMessage());
      throw new EJBException(ce);
    }
  }
  /**
   * Method to return a supervisecaseVO containing CaseBeanData, 
   * CompositeCustomerVO and InstallationBeanData.
   * The screen to supervise a case always starts with a search for case, thus it is enough
   * to send in the caseId.
   * @param objAddMe  CaseBeanData containing the caseId.
   * @return SuperviseCaseCompositeVO
   */
  public SuperviseCaseCompositeVO getSuperviseCase(CaseBeanData objAddMe)
    throws ApplicationException {
    // Builds the full screen composite for one case: stored case, case installation, customer
    // addresses, installation, handling groups, reparation, timestamps, performer master sub-case
    // and, for case type 149, its case relations. Used directly and as the reload step after every
    // save in this bean.
    EJBHomeFactory hFact = null;
    SuperviseCaseCompositeVO superviseCaseCompositeVO = null;
    CompositeCustomerVO custVO = null;
    CustomerBeanData cdata = new CustomerBeanData();
    InstallationBeanData instdata = new InstallationBeanData();
    InstallationServiceHomeLocal iHome = null;
    InstallationServiceLocal iBean = null;
    CaseInstallationLocalHome ciHome = null;
    CaseInstallationLocal ciBean = null;
    TimeStampBeanData timeData = new TimeStampBeanData();
    CaseInstallationBeanData ciData = null;
    CaseDAO dao = null;
    ConnectionFactory connFty = null;
    Connection conn = null;
    CaseReparationBeanData repData = new CaseReparationBeanData();
    
    try {
      hFact = EJBHomeFactory.getFactory();
      CaseServiceLocal serviceBean = getCaseService();
      superviseCaseCompositeVO = new SuperviseCaseCompositeVO();

      // Replaces the argument with the stored case, so only its key fields matter; the case type
      // group is fetched separately by case id.
      objAddMe = serviceBean.getCase(objAddMe);
      // A null group passes the following check; any group other than "3" raises LogicException,
      // which also aborts the reload inside saveSuperviseCase.
      objAddMe.setCaseTypeGroupId( serviceBean.getCaseTypeGroup(objAddMe.getCaseId()) );

      // only cases of case type group 3 (Kundkontakt) are shown here
      if ( objAddMe.getCaseTypeGroupId() != null &&
           !objAddMe.getCaseTypeGroupId().equals("3")
         ) 
      {
        throw new LogicException("Ärendet med ärendenr:" + objAddMe.getCaseId() + " är inget Kundkontaktsärende.");    
      }

      // For case types 119 and 120 a missing case-installation row leaves that part of the
      // composite unset, while every other case type gets an empty bean.
      if(objAddMe.getCaseTypeId() != null && 
         (objAddMe.getCaseTypeId().equals("119") || objAddMe.getCaseTypeId().equals("120"))) {
      
        ciHome =
          (CaseInstallationLocalHome) hFact.lookUpLocalHome(
            CaseInstallationLocalHome.class,
            "java:comp/env/ejb/CaseInstallationBeanLocal");
    
        try {
          ciBean =
            ciHome.findByPrimaryKey(new CaseInstallationPK(objAddMe.getCaseId()));
          superviseCaseCompositeVO.setCaseInstallationData(
            ciBean.getData());
        } catch(ObjectNotFoundException objex) {
          //no case installation found
        }
      } else {
        //case types other than 119 and 120 get an empty object
        ciData = new CaseInstallationBeanData();
        superviseCaseCompositeVO.setCaseInstallationData(ciData); 
      }
    

      try {
        // A ConstraintException here is logged and ignored, so a case with no
        // installation-customer link still loads.
        serviceBean.getCompositeInstCustomerVO(objAddMe);
      } catch(ConstraintException ce) { //no InstCustomerVO could be found
        BaseLogHandler.debug(
        "se.melritix.kss.ejb.service.cases.supervisecase.SuperviseCaseServiceBean",
        true,
        "exception:" + ce.getMessage());
      }
      // Customer addresses come from the case's customer id; a blank customer gives an empty
      // composite.
      if(objAddMe.getCCustomerId() != null &&
         !objAddMe.getCCustomerId().equals("")) {
        cdata.setCCustomerId(objAddMe.getCCustomerId());
        custVO = serviceBean.getCustomerAddresses(cdata);
      } else {
        custVO = new CompositeCustomerVO();	
      }
      // With a network, the installation service does an exact lookup; with only an installation
      // id, the first match from findByIInstallationId is used; with no id an empty bean is used.
      if(objAddMe.getIInstallationId() != null &&
         !objAddMe.getIInstallationId().equals("")) {
        iHome =
          (InstallationServiceHomeLocal) hFact.lookUpLocalHome(
            InstallationServiceHomeLocal.class,
            "java:comp/env/ejb/InstallationServiceBeanLocal");
        iBean = iHome.create();
	
        instdata.setIInstallationId(objAddMe.getIInstallationId());
        instdata.setINetwork(objAddMe.getINetwork());    
        if(instdata.getINetwork() != null && !instdata.getINetwork().equals("")) {  
          instdata = iBean.getInstallation(instdata);  //installationId AND networkId not null
        } else {
          InstallationLocal refInstallation = null;
          InstallationLocalHome instHome = null;
          
          instHome =
            (InstallationLocalHome) hFact.lookUpLocalHome(
              InstallationLocalHome.class,
              "java:comp/env/ejb/InstallationBeanLocal");

          // search by installationId only
          Collection refinst =  
              instHome.findByIInstallationId(instdata.getIInstallationId());
          
          // When nothing matches, instdata stays the bean holding only the id and blank network.
          if ( refinst != null && refinst.size() > 0 ) {
              // Takes the first element the collection's iterator yields, so with several
              // installations sharing the id the chosen one depends on finder order.
              refInstallation = (InstallationLocal)refinst.iterator().next();
              instdata = refInstallation.getData();
          }
        }
      } else {
        instdata = new InstallationBeanData();
      }
      // The connection is used only for the handling-group query and is closed in the finally
      // block even when a later step fails.
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("ArendeDB");
      dao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY")
              .getDAO();
      superviseCaseCompositeVO.setHandlingGroupList((Vector)dao.getHandlingGroupList(objAddMe.getDistrictId(), objAddMe.getCaseTypeId(), conn));
      
      // A missing reparation row leaves repData as an empty bean carrying only the case id.
      repData.setCaseId(objAddMe.getCaseId());
      CaseReparationLocalHome caseRepHome = (CaseReparationLocalHome) hFact.lookUpLocalHome(
	  CaseReparationLocalHome.class, "java:comp/env/ejb/CaseReparationBeanLocal");
 
      try {
         CaseReparationLocal caseRepBean = caseRepHome.findByPrimaryKey(new CaseReparationPK(repData.getCaseId()));
         repData = caseRepBean.getData();		
      } catch(ObjectNotFoundException oex) { /*no reparation found*/ }

      timeData.setCaseId(objAddMe.getCaseId());
      timeData.setCaseTypeId(objAddMe.getCaseTypeId());
      // Goes through this bean's getTimeStamp, keyed by case id and case type.
      timeData = getTimeStamp(timeData);
	  superviseCaseCompositeVO.setCaseBeanData(objAddMe);
      superviseCaseCompositeVO.setCompositeCustomerVO(custVO);
      superviseCaseCompositeVO.setInstallationData(instdata);
      superviseCaseCompositeVO.setTimeStampData(timeData);
      superviseCaseCompositeVO.setReparationData(repData);
      CasePerformerServiceLocal performerServiceBean = getCasePerformerService();
      CaseBeanData masterSubCase = new CaseBeanData();
      masterSubCase.setParentCaseId(objAddMe.getCaseId());
      // The master sub-case is found by parent case id; its id and status become the performer
      // fields saveSuperviseCase checks before notifying the bus.
      masterSubCase = performerServiceBean.getMasterSubCase(masterSubCase);
      superviseCaseCompositeVO.setCasePerformerCaseId(masterSubCase.getCaseId());
      superviseCaseCompositeVO.setCasePerformerStatusId(masterSubCase.getStatusId());

      // For case type 149, loads relations of type "1" where this case is the second case, pairing
      // each with the first case loaded from the case service; a null relation result leaves the
      // relation list unset.
      if ((objAddMe != null) && (objAddMe.getCaseTypeId().equals("149"))) {
          CaseRelationBeanData filter = new CaseRelationBeanData();
          filter.setCaseId2(objAddMe.getCaseId());
          filter.setCaseRelationTypeId("1");
          Collection holdingCases = serviceBean.getCaseRelations(filter);
          if (holdingCases != null) {
              superviseCaseCompositeVO.setCaseRelations(new ArrayList());
              for (Iterator it = holdingCases.iterator(); it.hasNext();) {
                  CaseRelationLocal local = (CaseRelationLocal)it.next(); 
                  CaseRelationBeanData crData = local.getData();
                  CaseRelationComposite compCRData = new CaseRelationComposite(crData);
                  compCRData.setCaseData2(objAddMe);
                  compCRData.setCaseData1(serviceBean.getCase(crData.getCaseId1()));
                  superviseCaseCompositeVO.getCaseRelations().add(compCRData);
              }
          }
      }
      
      return superviseCaseCompositeVO;
    } catch(HomeFactoryException hfe) {
      // Lookup failures become a ClientException carrying a user-facing message, a category, the
      // failing method and a system name.
      throw new ClientException(
        "Systemet kunde inte komma åt en viktig resurs.",
        "Applikationsfel",
        this.getClass().getName() + ".getSuperviseCase()",
        "KSS",
        hfe);
    } catch(ConnectionFactoryException cfe) {
      // A failure to open the case database connection is reported the same way with a database
      // category.
      throw new ClientException(
        "Systemet kunde inte komma åt ärendeabasen.",
        "Databas",
        this.getClass().getName() + ".getUserCaseList()",
        "Ärendedatabasen",
        cfe);
    } catch(ConstraintException ce) {
      // This will catch the ConstraintException and not wrap
      throw ce;
    } catch(EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe; 
    } catch(Exception ce) {
      // Unlike most methods, other exceptions are wrapped here without being logged.
      throw new EJBException(ce);
    } finally {
      try {
          // Close errors are ignored so they cannot replace the method's result or its original
          // exception.
          if (conn != null) conn.close(); 
      } catch (Exception e) {}
    }
  }

  /**
   * Method to get the timestamps of a case.
   * @param data TimeStampBeanData containing the caseId and caseTypeId.
   * @return TimeStampBeanData containing TimeStampVOs
   */
  public TimeStampBeanData getTimeStamp(TimeStampBeanData data)
    throws ApplicationException {
      
    // Thin delegate to the case service; the caller must set the case id, and case type where
    // needed, on the argument.
    try {
      CaseServiceLocal serviceBean = getCaseService();
      return serviceBean.getTimeStamp(data);
    } catch(EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe; 
    } catch(Exception ce) {
      BaseLogHandler.debug(
        "se.melritix.kss.ejb.service.cases.supervisecase.SuperviseCaseServiceBean",
        false,
        getClass().getName() + ": " + ce.getMessage());
      throw new EJBException(ce);
    }
  }
  /**
   * Method to set a specific timestamp of an case with an specific sign and a specific date.
   * @param data TimeStampBeanData containing TimeStampVOs for the timestamps that should be updated.
   * @return TimeStampBeanData containing TimeStampVOs
   */
  public TimeStampBeanData updateTimeStamp(TimeStampBeanData data)
    throws ApplicationException {
      
    // Saves the caller's timestamps and applies side rules by comparing them with the stored ones,
    // keyed by timestamp code: newly set "101" creates performer cases, a changed "101" comment
    // updates the master case, newly set "218" fills "216", and a set "108" can fill "25" and
    // close the case.
    CaseBeanData timeCaseData = new CaseBeanData();
    TimeStampBeanData oldTimedata = null;
    CasePerformerServiceLocal casePerformerLocal = null;
    TimeStampVO oldTimeVO = null;
    HashMap oldTimeMap = null;
    HashMap timeMap = null;
    TimeStampVO timeVO = null;
    TimeStampVO createWorkOrder = null;
    TimeStampVO oldCreateWorkOrder = null;  
    TimeStampVO recTimeVO = null;
    TimeStampVO woEndedTimeVO = null;
    TimeStampVO caseEndedTimeVO = null;
    TimeStampVO caseReturnTimeVO = null;
    
    try {  
      CaseServiceLocal serviceBean = getCaseService();
      
      timeCaseData.setCaseId(data.getCaseId());
      // The stored case supplies the performer unit checked below and is the input for master
      // sub-case creation.
      timeCaseData = serviceBean.getCase(timeCaseData);
    	
      oldTimedata = new TimeStampBeanData();
      oldTimedata.setCaseId(data.getCaseId());
      oldTimedata.setCaseTypeId(data.getCaseTypeId());
      // Stored timestamps are loaded before the save so transitions from blank to set can be
      // detected against the input map.
      oldTimedata = serviceBean.getTimeStamp(oldTimedata);
      oldTimeMap = oldTimedata.getTimeStampMap();
      oldTimeVO = (TimeStampVO)oldTimeMap.get("218");
      
      timeMap = data.getTimeStampMap();
      timeVO = (TimeStampVO)timeMap.get("218");
      oldCreateWorkOrder = (TimeStampVO)oldTimeMap.get("101");
      createWorkOrder = (TimeStampVO)timeMap.get("101");
      
      // The work-order branch fires only when stored "101" exists with a blank date and the
      // input's "101" has a date. Example: stored date blank and input date set enters here; both
      // set enters the next branch only if the comment differs.
      if(oldCreateWorkOrder != null && (oldCreateWorkOrder.getTimeStampDate() == null || oldCreateWorkOrder.getTimeStampDate().equals("")) && 
         createWorkOrder != null && createWorkOrder.getTimeStampDate() != null && !createWorkOrder.getTimeStampDate().equals("")) {
      	  	
        // The input map must contain "2"; a blank date there, or a blank performer unit on the
        // case, raises ParameterException before anything is sent or created.
        recTimeVO = (TimeStampVO)data.getTimeStampMap().get("2");
       	if(recTimeVO.getTimeStampDate() == null || recTimeVO.getTimeStampDate().equals("")){
          throw new ParameterException("Du måste ange tidsläget 'Mottaget' för att kunna ange tidsläget 'Skapa arbetsorder'.");	
        }
        if(timeCaseData.getPerformerUnitId() == null || timeCaseData.getPerformerUnitId().equals("")) {
          throw new ParameterException("Du måste ange 'Utförarenhet' för att kunna skapa arbetsorder.");	
        }    
        
        //work order timestamp newly set, so create mastercase and sub cases
        casePerformerLocal = getCasePerformerService();
        casePerformerLocal.sendMailToPerformer(timeCaseData);
        // timeCaseData is replaced by createMasterSubCase's result, whose id and type key the
        // timestamp written below when the input comment is non-blank.
        timeCaseData = casePerformerLocal.createMasterSubCase(timeCaseData);
        if(createWorkOrder.getTimeStampComment() != null && !createWorkOrder.getTimeStampComment().equals("")){
        	TimeStampBeanData masterTimeData = new TimeStampBeanData();
        	masterTimeData.setCaseTypeId(timeCaseData.getCaseTypeId());
        	masterTimeData.setCaseId(timeCaseData.getCaseId());
        	serviceBean.setTimeStampValue("1", createWorkOrder.getTimeStampSign(), createWorkOrder.getTimeStampDate(), createWorkOrder.getTimeStampComment(),masterTimeData);       
        }
      } else 
      if(createWorkOrder != null && createWorkOrder.getTimeStampDate() != null && !createWorkOrder.getTimeStampDate().equals("") &&
         createWorkOrder.getTimeStampComment() != null && !createWorkOrder.getTimeStampComment().equals(oldCreateWorkOrder.getTimeStampComment())){
	     //comment changed, update the timestamp of the master case
	     CaseBeanData masterCase = new CaseBeanData();
	     // Reached when "101" is not newly set but the input's "101" has a date and a non-null
	     // comment that differs from the stored one; the stored "101" entry must then exist. The
	     // master case is found by parent case id with case type "60" and its timestamp "1"
	     // receives the new sign, date and comment.
	     masterCase.setCaseTypeId("60");
	     masterCase.setParentCaseId(data.getCaseId());
	     casePerformerLocal = getCasePerformerService();
	     masterCase = casePerformerLocal.getMasterCaseByParentCaseId(masterCase);
	     TimeStampBeanData masterTimeData = new TimeStampBeanData();
	     masterTimeData.setCaseTypeId(masterCase.getCaseTypeId());
	     masterTimeData.setCaseId(masterCase.getCaseId());
	     serviceBean.setTimeStampValue("1", createWorkOrder.getTimeStampSign(), createWorkOrder.getTimeStampDate(), createWorkOrder.getTimeStampComment(),masterTimeData);       
      }
      
      // The caller's timestamps are saved only after the performer handling, so a
      // ParameterException above leaves them unsaved.
      data = serviceBean.updateTimeStamp(data);
      
      // These entries come from the input map captured before the save, not from the returned
      // data.
      woEndedTimeVO = (TimeStampVO)timeMap.get("108");
      caseEndedTimeVO = (TimeStampVO)timeMap.get("25");
      caseReturnTimeVO = (TimeStampVO)timeMap.get("216");
      
      // When "218" is newly set (stored blank, input set), timestamp "216" receives the same sign
      // and date.
      if(timeVO != null && timeVO.getTimeStampDate() != null && !timeVO.getTimeStampDate().equals("") && 
         oldTimeVO != null && (oldTimeVO.getTimeStampDate() == null || oldTimeVO.getTimeStampDate().equals("")) ) {
	       //update case Resubmitted timestamp
	      serviceBean.setTimeStampValue("216", timeVO.getTimeStampSign(), timeVO.getTimeStampDate(), data);
      }
      
      // When "108" has a date while the input's "25" and "216" are blank, "25" copies the sign and
      // date of "108" and the case status is set to "3"; the "216" check reads the input map, so a
      // value set just above does not block this.
      if(woEndedTimeVO != null && woEndedTimeVO.getTimeStampDate() != null && !woEndedTimeVO.getTimeStampDate().equals("") &&
       (caseEndedTimeVO.getTimeStampDate() == null || caseEndedTimeVO.getTimeStampDate().equals("")) && (caseReturnTimeVO != null && 
        (caseReturnTimeVO.getTimeStampDate() == null || caseReturnTimeVO.getTimeStampDate().equals("")))) {
        //update case ended and timestamp and set status to compleated
        CaseBeanData caseData = new CaseBeanData();
        caseData.setCaseId(data.getCaseId());
        serviceBean.setTimeStampValue("25", woEndedTimeVO.getTimeStampSign(), woEndedTimeVO.getTimeStampDate(), data);
        caseData = serviceBean.getCase(caseData);
        caseData.setStatusId("3");
        serviceBean.updateOrCreateCase(caseData);
      }
      
      return data;
      
    } catch(ConstraintException ce) {
      // This will catch the ConstraintException and not wrap
      throw ce;
    } catch(EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe; 
    } catch(Exception ce) {
      BaseLogHandler.debug(
        "se.melritix.kss.ejb.service.cases.supervisecase.SuperviseCaseServiceBean",
        false,
        getClass().getName() + ": " + ce.getMessage());
      throw new EJBException(ce);
    }
  }
  /**
   * Method to send mail and sms and create mastercase and sub cases for subcontracting.
   * @param caseId String the caseId that is used.
   */
  public void checkTimeStampForPerformer(String caseId) throws ApplicationException {
    // Triggers on the stored state alone: whenever stored "101" has a date and the case has a
    // performer unit, it mails the performer and creates master and sub cases, without comparing
    // against any earlier state as updateTimeStamp does.
    CaseBeanData ccData = new CaseBeanData();
    TimeStampBeanData timedata = null;
    CasePerformerServiceLocal casePerformerLocal = null;
    HashMap oldTimeMap = null;
    TimeStampVO createWorkOrder = null;
    
    try {
      CaseServiceLocal serviceBean = getCaseService();
      ccData.setCaseId(caseId);
      ccData = serviceBean.getCase(ccData);
      
      timedata = new TimeStampBeanData();
      timedata.setCaseId(ccData.getCaseId());
      timedata.setCaseTypeId(ccData.getCaseTypeId());
      timedata = serviceBean.getTimeStamp(timedata);
      oldTimeMap = timedata.getTimeStampMap();
      createWorkOrder = (TimeStampVO)oldTimeMap.get("101");
      
      if(createWorkOrder != null && createWorkOrder.getTimeStampDate() != null && !createWorkOrder.getTimeStampDate().equals("") && 
         ccData.getPerformerUnitId() != null && !ccData.getPerformerUnitId().equals("")) {
        //work order timestamp set, so create mastercase and sub cases
        casePerformerLocal = getCasePerformerService();
        casePerformerLocal.sendMailToPerformer(ccData);
        casePerformerLocal.createMasterSubCase(ccData);
      }
      return;
      
    } catch(ConstraintException ce) {
      // This will catch the ConstraintException and not wrap
      throw ce;
    } catch(EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe; 
    } catch(Exception ce) {
      BaseLogHandler.debug(
        "se.melritix.kss.ejb.service.cases.supervisecase.SuperviseCaseServiceBean",
        false,
        getClass().getName() + ": " + ce.getMessage());
      throw new EJBException(ce);
    }
  }
  /**
   * Method to save or update customer VO containing mainly CustomerBeanData and 
   * CustomerAddressBeanData.
   * @param objAddMe  CompositeVO to be saved or updated.
   * @return CompositeVO
   */
  public CompositeCustomerVO updateOrCreateCustomer(CaseBeanData data, CompositeCustomerVO objAddMe)
    throws ApplicationException {
    // Saves the customer composite first, then links the returned composite, with its stored ids,
    // to the case; each error branch logs at debug level before rethrowing or wrapping.
    try {
      CaseServiceLocal serviceBean = getCaseService();
      objAddMe = serviceBean.updateOrCreateCompositeCustomerVO(objAddMe);
      serviceBean.addCustomerToCase(data, objAddMe);
      return objAddMe;
    } catch(ConstraintException ce) {
      // This will catch the ConstraintException (validation exception) and not wrap
      BaseLogHandler.debug(
        "se.melritix.kss.ejb.service.cases.supervisecase.SuperviseCaseServiceBean",
        true,
        "ConstraintException " + ce.getClass().getName());
      throw ce;
    } catch(EJBException ejbe) {
      BaseLogHandler.debug(
        "se.melritix.kss.ejb.service.cases.supervisecase.SuperviseCaseServiceBean",
        true,
        "\n" + this.getClass().getName() + "caught EJBException: " + ejbe.getMessage());
      ApplicationException appe = ExceptionParser.parse(ejbe);
      BaseLogHandler.debug(
        "se.melritix.kss.ejb.service.cases.supervisecase.SuperviseCaseServiceBean",
        true,
        "Throwing " + appe.getClass().getName());
      throw appe; 
    } catch(Exception ce) {
      BaseLogHandler.debug(
        "se.melritix.kss.ejb.service.cases.supervisecase.SuperviseCaseServiceBean",
        true,
        getClass().getName() + ": " + ce.getMessage());
      throw new EJBException(ce);
    }
  }
  /**
   * Method to retrive installation data
   * @param idata  InstallationBeanData containing installationId and network.
   * @return InstallationBeanData
   */
  public InstallationBeanData getInstallation(InstallationBeanData idata)
    throws ApplicationException {
    EJBHomeFactory hFact = null;
    InstallationLocalHome instHome = null;
    InstallationLocal refInstallation = null;
    
    try {
      hFact = EJBHomeFactory.getFactory();
      instHome =
        (InstallationLocalHome) hFact.lookUpLocalHome(
          InstallationLocalHome.class,
          "java:comp/env/ejb/InstallationBeanLocal");

      // Needs both installation id and network, since the primary key is built from the pair.
      InstallationPK key = new InstallationPK(idata.getIInstallationId(), idata.getINetwork());
      refInstallation = instHome.findByPrimaryKey(key);
      return refInstallation.getData();
    } catch(HomeFactoryException hfe) {
      throw new ClientException(
        "Systemet kunde inte komma åt en viktig resurs.",
        "Applikationsfel",
        this.getClass().getName() + ".getInstallation()",
        "KSS",
        hfe);
    } catch(FinderException fe) {
      // A missing installation arrives as a FinderException and is turned into an
      // ApplicationException rather than returning null.
      ApplicationException appe = ExceptionParser.parse(fe);
      throw appe;
    } catch(EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe; 
    }
  }

  /**
   * Method to compose list of searches for mass registration.
   * @param data  String[] containing the installationIds.
   * @return Collection containing SuperviseCaseCompositeVO objects.
   */
  public Collection getMassRegisterInformation(String[] data)
    throws ApplicationException {
    EJBHomeFactory hFact = null;
    InstallationLocalHome instHome = null;
    InstallationLocal instBean = null;
    CustomerServiceHomeLocal cHome = null;
    CustomerServiceLocal cBean = null;
    InstallationServiceHomeLocal installationHome = null;
    InstallationServiceLocal installationBean = null;
    InstallationBeanData idata = null;
    SuperviseCaseCompositeVO compVO = null;
    Vector col = new Vector();
    Collection refinst = null;
    InstCustomerBeanData icdata = null;
    CompositeCustomerVO custCompVO = new CompositeCustomerVO();
    CustomerBeanData cusData = null;
    
    
    try {
      hFact = EJBHomeFactory.getFactory();
      instHome =
        (InstallationLocalHome) hFact.lookUpLocalHome(
          InstallationLocalHome.class,
          "java:comp/env/ejb/InstallationBeanLocal");

      // For each non-blank installation id, the first matching installation and its customer's
      // addresses become one composite. Ids with no match are skipped, so the result can be
      // shorter than the input and is not index-aligned with it.
      for(int i=0; i<data.length; i++) {
      	  if(data[i] != null && !data[i].equals("")) {
	      	compVO = new SuperviseCaseCompositeVO();
	      	idata = new InstallationBeanData();
	        idata.setIInstallationId(data[i]);
	          
	        //get the installationData
	        refinst =  
	          instHome.findByIInstallationId(idata.getIInstallationId());
	          
	        if ( refinst != null && refinst.size() > 0 ) {
	          instBean = (InstallationLocal)refinst.iterator().next();
	          idata = instBean.getData();	
	        
	          //get the customerData
	          installationHome =
                (InstallationServiceHomeLocal) hFact.lookUpLocalHome(
                InstallationServiceHomeLocal.class,
                "java:comp/env/ejb/InstallationServiceBeanLocal");
	          installationBean = installationHome.create();
	          
	          icdata = new InstCustomerBeanData();
	          icdata.setIcInstallationId(idata.getIInstallationId());
	          icdata.setIcNetwork(idata.getINetwork());
	          // The installation-customer link is looked up by the found installation's id and
	          // network, not by the input id alone.
	          icdata = installationBean.getInstCustomer(icdata);

	          custCompVO = new CompositeCustomerVO();
	          if(icdata.getIcCustomerId() != null && !icdata.getIcCustomerId().equals("")) {
	            cHome = (CustomerServiceHomeLocal) hFact.lookUpLocalHome(
                CustomerServiceHomeLocal.class,
                "java:comp/env/ejb/CustomerServiceBeanLocal");
	          
	            cBean = cHome.create();
	          
	            cusData = new CustomerBeanData();
	            cusData.setCCustomerId(icdata.getIcCustomerId());
	            // custCompVO is reset per loop, so an installation with no customer gets an
	            // empty customer VO.
	            custCompVO = cBean.getCustomerAddresses(cusData);
	          }
	          compVO.setInstallationData(idata);
	          compVO.setCompositeCustomerVO(custCompVO);
	          col.add(compVO);
	        }
      	  }
      }
      return col;
      
    } catch(HomeFactoryException hfe) {
      throw new ClientException(
        "Systemet kunde inte komma åt en viktig resurs.",
        "Applikationsfel",
        this.getClass().getName() + ".getInstallation()",
        "KSS",
        hfe);
    } catch(ConstraintException ce) {
      // This will catch the ConstraintException and not wrap
      throw ce;
    } catch(EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe; 
    } catch(Exception ce) {
      BaseLogHandler.debug(
        "se.melritix.kss.ejb.service.cases.supervisecase.SuperviseCaseServiceBean",
        false,
        getClass().getName() + ": " + ce.getMessage());
      throw new EJBException(ce);
    }
  }

  /**
   * Method to search installation and customers based on search string composed of
   * installationData or customerData. 
   * @param instdata InstallationBeanData containing installation data.
   * @param custdata CustomerBeanData containing customer data.
   * @return Vector containing SuperviseCaseCompositeVO objects.
   */
  public Vector quickSearchInstCust(InstallationBeanData instdata, CustomerBeanData custdata)
    throws ApplicationException {
    
    // Chooses a search path from which fields are filled: installation id without org number
    // searches installations; org number or customer id without installation id searches customers
    // and their installations; org number with installation id searches installations filtered by
    // the customer's org number. No path matched gives an empty vector.
    EJBHomeFactory hFact = null;
    InstallationServiceHomeLocal iHome = null;
    InstallationServiceLocal iBean = null;
    CustomerServiceHomeLocal cHome = null;
    CustomerServiceLocal cBean = null;
    Vector instCustVec = new Vector();
    Vector instVec = null;
    Vector cusVec = null;
    CaseDAO caseDao = null;
    Connection case_conn = null; 
    OracleSearchInstCustDAO instCusDao = new OracleSearchInstCustDAO();
    Connection inst_conn = null;
    ConnectionFactory connFty = null;
    InstCustomerBeanData instcustbean = new InstCustomerBeanData();
    SuperviseCaseCompositeVO superVO = new SuperviseCaseCompositeVO();
    CompositeCustomerVO customerVO = new CompositeCustomerVO();
    CustomerBeanData cusData = null;
    CaseBeanData caseData = null;

    try {
      caseDao =
        (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
      hFact = EJBHomeFactory.getFactory();
      connFty = ConnectionFactory.getFactory();
      // Two connections are opened up front and closed in the finally block with close errors
      // ignored; the installation connection is used by the customer-installation search and the
      // case connection by the final case search.
      case_conn = connFty.getConnection("ArendeDB");
      inst_conn = connFty.getConnection("InstallationDB");
      cHome = (CustomerServiceHomeLocal) hFact.lookUpLocalHome(
                                CustomerServiceHomeLocal.class,
                                "java:comp/env/ejb/CustomerServiceBeanLocal");
	  cBean = cHome.create();
  	  iHome = (InstallationServiceHomeLocal) hFact.lookUpLocalHome(
                                InstallationServiceHomeLocal.class,
                                "java:comp/env/ejb/InstallationServiceBeanLocal");
	  iBean = iHome.create();
	 
	  //search for installationData if no orgNo exists. 
      if(instdata.getIInstallationId() != null && !instdata.getIInstallationId().equals("") &&
         (custdata.getCOrgNo() == null || custdata.getCOrgNo().equals(""))) {
        // Each found installation becomes one row; the installation-customer bean is refilled per
        // row from getInstCustomer, and rows without a linked customer carry only installation
        // data.
        instVec = iBean.searchInstallations(instdata);
        if(instVec != null && instVec.size() > 0) {
          for(int i=0; i<instVec.size(); i++) {
            superVO = new SuperviseCaseCompositeVO();	
            instdata = (InstallationBeanData)instVec.elementAt(i);
            //Get the InstCustData correspondent to the customer       
            
            instcustbean.setIcInstallationId(instdata.getIInstallationId());
            instcustbean.setIcNetwork(instdata.getINetwork());
            instcustbean = iBean.getInstCustomer(instcustbean);            
            
            //Get the customer data based on the customerId
            if(instcustbean.getIcCustomerId() != null &&
               !instcustbean.getIcCustomerId().equals("")) {

              cusData = new CustomerBeanData();
              cusData.setCCustomerId(instcustbean.getIcCustomerId());
              customerVO = cBean.getCustomerAddresses(cusData);
              
              superVO.setInstCustomerData(instcustbean);
              superVO.setCompositeCustomerVO(customerVO);
            }  
            superVO.setInstallationData(instdata);
            instCustVec.add(superVO);
          } 
        }
      } else if(((custdata.getCOrgNo() != null &&
               !custdata.getCOrgNo().equals("")) || (custdata.getCCustomerId() != null &&
               !custdata.getCCustomerId().equals(""))) &&
               (instdata.getIInstallationId() == null || instdata.getIInstallationId().equals(""))) {
        // Each found customer with an id yields one row per linked installation, all sharing that
        // customer's addresses; a customer with no linked installations still yields one row with
        // empty installation data.
        cusVec = (Vector)cBean.searchCustomer(custdata);
        if(cusVec != null && cusVec.size() > 0)
          for(int i=0; i<cusVec.size(); i++) {
            cusData = (CustomerBeanData)cusVec.elementAt(i);
            if(cusData.getCCustomerId() != null && !cusData.getCCustomerId().equals("")) {
              instcustbean = new InstCustomerBeanData();
              instcustbean.setIcCustomerId(cusData.getCCustomerId());
              customerVO = cBean.getCustomerAddresses(cusData);    
              instVec = (Vector)instCusDao.searchCustomerInstallations(instcustbean, inst_conn);
              
              if( instVec != null && instVec.size() > 0 ) {
                for(int i2=0; i2<instVec.size();i2++) {
                  superVO = new SuperviseCaseCompositeVO();
                  instdata = new InstallationBeanData();
                  instcustbean = (InstCustomerBeanData)instVec.elementAt(i2);
                  // A link row with a blank installation id keeps an empty installation bean
                  // rather than being looked up.
                  if(instcustbean.getIcInstallationId() != null && !instcustbean.getIcInstallationId().equals("")) {
                    instdata.setIInstallationId(instcustbean.getIcInstallationId());
                    instdata.setINetwork(instcustbean.getIcNetwork());
                    instdata = iBean.getInstallation(instdata);
                  } 
                  superVO.setInstCustomerData(instcustbean);
                  superVO.setCompositeCustomerVO(customerVO);
                  superVO.setInstallationData(instdata);
                  instCustVec.add(superVO);
                }
              } else {
                instdata = new InstallationBeanData();
                superVO = new SuperviseCaseCompositeVO();
                superVO.setCompositeCustomerVO(customerVO);
                superVO.setInstCustomerData(instcustbean);
                superVO.setInstallationData(instdata);
                instCustVec.add(superVO);
              }
            }
          }
      } else if((custdata.getCOrgNo() != null &&
                !custdata.getCOrgNo().equals("")) && (instdata.getIInstallationId() != null &&
               !instdata.getIInstallationId().equals(""))) {
        // Installations are kept only when the linked customer's org number equals the searched
        // one exactly, so a differently formatted org number filters every row out.
        instVec = iBean.searchInstallations(instdata);
        if(instVec != null && instVec.size() > 0)
          for(int i=0; i<instVec.size(); i++) {
            
            instdata = (InstallationBeanData)instVec.elementAt(i);
            //Get the InstCustData correspondent to the customer          
            instcustbean.setIcInstallationId(instdata.getIInstallationId());
            instcustbean.setIcNetwork(instdata.getINetwork());
            instcustbean = iBean.getInstCustomer(instcustbean);            
            
            if(instcustbean.getIcCustomerId() != null &&
               !instcustbean.getIcCustomerId().equals("")) {

              cusData = new CustomerBeanData();
              cusData.setCCustomerId(instcustbean.getIcCustomerId());
              customerVO = cBean.getCustomerAddresses(cusData);
              cusData = customerVO.getCustomerBeanData();
              if(cusData.getCOrgNo() != null && cusData.getCOrgNo().equals(custdata.getCOrgNo())) {
                superVO = new SuperviseCaseCompositeVO();
                superVO.setInstCustomerData(instcustbean);
                superVO.setCompositeCustomerVO(customerVO);
                superVO.setInstallationData(instdata);
                instCustVec.add(superVO);
              }
            }
          }
      } else if(custdata.getCCustomerId() != null &&
                !custdata.getCCustomerId().equals("") && (instdata.getIInstallationId() != null &&
               !instdata.getIInstallationId().equals(""))){
        
        instdata = iBean.getInstallation(instdata);
        instcustbean.setIcInstallationId(instdata.getIInstallationId());
        instcustbean.setIcNetwork(instdata.getINetwork());
        instcustbean = iBean.getInstCustomer(instcustbean);            
        
        if(instcustbean.getIcCustomerId() != null &&
           !instcustbean.getIcCustomerId().equals("")) {

          cusData = new CustomerBeanData();
          cusData.setCCustomerId(instcustbean.getIcCustomerId());
          customerVO = cBean.getCustomerAddresses(cusData);
        }
        superVO = new SuperviseCaseCompositeVO();
        superVO.setInstCustomerData(instcustbean);
        superVO.setCompositeCustomerVO(customerVO);
        superVO.setInstallationData(instdata);
        instCustVec.add(superVO);
      }
      //If a unique installation has been presented, search for the cases having same installationId
      if(instCustVec != null && instCustVec.size() == 1) {
        superVO = (SuperviseCaseCompositeVO)instCustVec.elementAt(0);
        caseData = new CaseBeanData();
        caseData.setIInstallationId(superVO.getInstallationData().getIInstallationId());
        caseData.setCCustomerId(superVO.getCompositeCustomerVO().getCustomerBeanData().getCCustomerId());
        //Get all the cases for the installation / customer
        superVO.setCaseVec((Vector)caseDao.searchCase(caseData, "desc", case_conn));
        instCustVec = new Vector();
        instCustVec.add(superVO);
      }
      return instCustVec;
    } catch (HomeFactoryException hfe) {
      // Lookup failures become a ClientException with a user-facing message.
      throw new ClientException(
		"Systemet kunde inte komma åt en viktig resurs.",
		"Applikationsfel",
		this.getClass().getName() + ".quickSearchInstCust()",
		"KSS",
		hfe);
	} catch (ConstraintException ce) {
	  throw ce;
	} catch (ConnectionFactoryException cfe) {
	  // Connection failures for either database are reported with the case database category.
	  throw new ClientException(
	  	"Systemet kunde inte komma åt ärebdedatabasen.",
		"Databas",
		this.getClass().getName() + ".quickSearchInstCust()",
		"Ärendedatabasen",
		cfe);
	} catch(EJBException ejbe) {
	  ApplicationException appe = ExceptionParser.parse(ejbe);
	  throw appe;
	} catch(Exception ce) {
	  throw new EJBException(ce);
	}
	finally {
      try {
        if (inst_conn != null) inst_conn.close();
      } catch (Exception ignore) {}
      try {
        if (case_conn != null) case_conn.close();
      } catch (Exception ignore) {}
    }	
  }
  /**
   * Method to close a supersivecase by simply setting the status to compleated.
   * @param data CaseBeanData to be set to compleated.
   */
  public void closeSuperviseCase(CaseBeanData data) throws ApplicationException {
    // Sets status "3", the same value updateTimeStamp uses when closing a case via "108", and
    // saves the passed bean as given, so any other fields in it are written too.
    try {
      CaseServiceLocal caseService = getCaseService();  
      data.setStatusId("3");
      caseService.updateOrCreateCase(data);        
	} catch(ConstraintException ce) {
	  // This will catch the ConstraintException and not wrap
	  throw ce;
	} catch(EJBException ejbe) {
	  ApplicationException appe = ExceptionParser.parse(ejbe);
	  throw appe; 
	} catch(Exception ce) {
	  throw new EJBException(ce);
	} 
  }
  /**
   * Delegates the document lookup to the case service, with the shared exception translation.
   */
  public TimeStampVO getFile(String documentId) 
    throws ApplicationException {
      
    try{
      
      CaseServiceLocal caseService = getCaseService();
      return caseService.getFile(documentId);
      
    } catch(ConstraintException ce) {
      // This will catch the ConstraintException and not wrap
      throw ce;
    } catch(EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe; 
    } catch(Exception ce) {
      throw new EJBException(ce);
    }
  }

  /**
   * Method to get repairdata connected to the caseId.
   * @param caseId the caseId that shall be used.
   * @return ExtranetReparationVO containing info. about the ordered service.
   */
  public ExtranetReparationVO getDamageItem(String caseId) throws ApplicationException {
    // Returns the extranet service's ordered-service details for the case; a ParameterException
    // from that service means no order and yields the empty VO created above.
    EJBHomeFactory hFact = null;
    FocusExtranetServiceHomeLocal extranetHome = null;
    FocusExtranetServiceLocal extranetBean = null;
    ExtranetReparationVO extranetVO = new ExtranetReparationVO();

    try {
      hFact = EJBHomeFactory.getFactory();
      extranetHome =
        (
          FocusExtranetServiceHomeLocal) hFact.lookUpLocalHome(
            FocusExtranetServiceHomeLocal.class,
            "java:comp/env/ejb/FocusExtranetServiceBeanLocal");
      extranetBean = extranetHome.create();

      try {
        extranetVO = (ExtranetReparationVO) extranetBean.getOrderedServiceDetails(caseId);
      } catch(ParameterException oex) {
          //no order found, do nothing, ordervo already created
      }
      return extranetVO;
    } catch(HomeFactoryException hfe) {
      throw new ClientException(
        "Systemet kunde inte komma åt en viktig resurs.",
        "Applikationsfel",
        this.getClass().getName() + ".getInstallation()",
        "KSS",
        hfe);
    } catch(ConstraintException ce) {
      // This will catch the ConstraintException and not wrap
      throw ce;
    } catch(EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe; 
    } catch(Exception ce) {
      BaseLogHandler.debug(
        "se.melritix.kss.ejb.service.cases.supervisecase.SuperviseCaseServiceBean",
        false,
        getClass().getName() + ": " + ce.getMessage());
      throw new EJBException(ce);
    }
  }

  /**
   * Method to save a repairdata connected to the caseId or create a new reparation.
   * @param reparationVO ExtranetReparationVO that should be used.
   * @return ExtranetReparationVO containing info. about the saved repair.
   */
  public ExtranetReparationVO saveDamageItem(ExtranetReparationVO reparationVO) throws ApplicationException {
    EJBHomeFactory hFact = null;
    CaseReparationLocalHome repHome = null;
    CaseReparationLocal repBean = null;
    CaseReparationBeanData repData = new CaseReparationBeanData();
    CaseDamagedItemBeanData damagedData = null;
    CaseDamagedItemLocalHome damHome = null;
    CaseDamagedItemLocal damBean = null;
    FormatDate formatDate = new FormatDate();

    try {
      hFact = EJBHomeFactory.getFactory();
      //verify that the dates are setup correctly
      if(reparationVO.getDamageDate() != null && !reparationVO.getDamageDate().equals("")) {
        reparationVO.setDamageDate(formatDate.formatDate(reparationVO.getDamageDate()));
        if(reparationVO.getDamageDate() == null)
          throw new ParameterException("Skadedatumet är felaktigt ifyllt.");
      }
    
      repHome =
        (
          CaseReparationLocalHome) hFact.lookUpLocalHome(
            CaseReparationLocalHome.class,
            "java:comp/env/ejb/CaseReparationBeanLocal");

      // Finds the reparation by case id: if found, it is updated in place; ObjectNotFoundException
      // switches to the create path in the outer catch.
      try {
        //reparation exists, update values
        repBean =
          repHome.findByPrimaryKey(new CaseReparationPK(reparationVO.getCaseId()));
        repData = repBean.getData();
        // When the stored external system is "EXTRANET" (any case), only the complementary
        // information is taken from the input and damaged items are left unchanged.
        if(repData.getExternalSystem() != null && repData.getExternalSystem().equalsIgnoreCase("EXTRANET")) {
          //the reparation is created through extranet, only complementaryInformation is updated
          repData.setComplementaryInformation(reparationVO.getComplementaryInformation());
        } else {  
          // Otherwise the seven reparation fields from the input overwrite the stored ones before
          // the damaged items are processed.
          repData = setCaseReparationParam(reparationVO, repData);
          repBean.setData(repData);
          if(reparationVO.getDamagedItems() != null && reparationVO.getDamagedItems().size() > 0) {
            damHome = (CaseDamagedItemLocalHome) hFact.lookUpLocalHome(
              CaseDamagedItemLocalHome.class,
              "java:comp/env/ejb/CaseDamagedItemBeanLocal");
            //damagedBeanData exists, update the values
            for (int i = 0; i < reparationVO.getDamagedItems().size(); i++) {
              damagedData = (CaseDamagedItemBeanData)reparationVO.getDamagedItems().get(i);
              try {
                // Damaged items are keyed by case id and item id; an existing row is overwritten
                // with the input without checking fields, while a missing row is created only when
                // all five fields are non-blank, so incomplete new rows are dropped silently.
                damBean = damHome.findByPrimaryKey(new CaseDamagedItemPK(damagedData.getCaseId(), damagedData.getDamagedItemId()));
                damBean.setData(damagedData);
              } catch (ObjectNotFoundException oex) {
                //if the mandatory fields are not filled in by the user, the row is not created
                if((damagedData.getNoOfItems() != null && !damagedData.getNoOfItems().equals("")) &&
                   (damagedData.getItemDescription() != null && !damagedData.getItemDescription().equals("")) &&
                   (damagedData.getPurchasePrice() != null && !damagedData.getPurchasePrice().equals("")) &&
                   (damagedData.getDamageExtent() != null && !damagedData.getDamageExtent().equals("")) &&
                   (damagedData.getClaimedAmount() != null && !damagedData.getClaimedAmount().equals("")))
                   //damagedBeanData does not exist, create it
                   damBean = damHome.create(damagedData);
              }  
            }
          }
        }
        // In the EXTRANET path this is the write that stores the complementary information; in the
        // other path it repeats the earlier write.
        repBean.setData(repData);
        
      } catch(ObjectNotFoundException oex) {
        //the reparation does not exist, create it
        
        if(repData.getExternalSystem() != null && repData.getExternalSystem().equalsIgnoreCase("EXTRANET")) {
          throw new ParameterException("Finns inget ärenden med detta ärendenummer.");
        }
        // A new reparation takes all seven fields from the input, and damaged items are created
        // under the same five-field rule as above.
        repData = setCaseReparationParam(reparationVO, repData);
        repBean = repHome.create(repData);
        if(reparationVO.getDamagedItems() != null && reparationVO.getDamagedItems().size() > 0) {
          damHome = (CaseDamagedItemLocalHome) hFact.lookUpLocalHome(
            CaseDamagedItemLocalHome.class,
            "java:comp/env/ejb/CaseDamagedItemBeanLocal");
          
          for (int i = 0; i < reparationVO.getDamagedItems().size(); i++) {
            damagedData = (CaseDamagedItemBeanData)reparationVO.getDamagedItems().get(i);
            //if the mandatory fields are not filled in by the user, the row is not created
            if((damagedData.getNoOfItems() != null && !damagedData.getNoOfItems().equals("")) &&
               (damagedData.getItemDescription() != null && !damagedData.getItemDescription().equals("")) &&
               (damagedData.getPurchasePrice() != null && !damagedData.getPurchasePrice().equals("")) &&
               (damagedData.getDamageExtent() != null && !damagedData.getDamageExtent().equals("")) &&
               (damagedData.getClaimedAmount() != null && !damagedData.getClaimedAmount().equals("")))
               //damagedBeanData does not exist, create it
               damBean = damHome.create(damagedData);
          }
        }
      }
      // Re-reads the view by case id so the caller sees stored data, including rows that were
      // dropped.
      return getDamageItem(reparationVO.getCaseId());
    } catch(HomeFactoryException hfe) {
      throw new ClientException(
        "Systemet kunde inte komma åt en viktig resurs.",
        "Applikationsfel",
        this.getClass().getName() + ".getInstallation()",
        "KSS",
        hfe);
    } catch(ConstraintException ce) {
      // This will catch the ConstraintException and not wrap
      throw ce;
    } catch(EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe; 
    } catch(Exception ce) {
      BaseLogHandler.debug(
        "se.melritix.kss.ejb.service.cases.supervisecase.SuperviseCaseServiceBean",
        false,
        getClass().getName() + ": " + ce.getMessage());
      throw new EJBException(ce);
    }
  }

  /**
   * Method to delete a damaged item .
   * @param damagedData the CaseDamagedItemBeanData that shall be used.
   * @return ExtranetReparationVO containing info. about the rest of the damagedItems.
   */
  public ExtranetReparationVO deleteDamageItem(CaseDamagedItemBeanData damagedData) throws ApplicationException {
    EJBHomeFactory hFact = null;
    CaseDamagedItemLocalHome damHome = null;
    CaseDamagedItemLocal damBean = null;

    try {
      hFact = EJBHomeFactory.getFactory();
      damHome = (CaseDamagedItemLocalHome) hFact.lookUpLocalHome(
        CaseDamagedItemLocalHome.class,
        "java:comp/env/ejb/CaseDamagedItemBeanLocal");
          
      try {
        // Deletes by case id and item id; a missing row raises ParameterException, otherwise the
        // remaining items are returned through getDamageItem.
        damBean = damHome.findByPrimaryKey(new CaseDamagedItemPK(damagedData.getCaseId(), damagedData.getDamagedItemId()));
        damBean.remove();
      } catch (ObjectNotFoundException oex) {
        throw new ParameterException("Det finns ingen rad, i förteckningen över skadad egendom, med detta id.");
      }  
      return getDamageItem(damagedData.getCaseId());
    } catch(HomeFactoryException hfe) {
      throw new ClientException(
        "Systemet kunde inte komma åt en viktig resurs.",
        "Applikationsfel",
        this.getClass().getName() + ".getInstallation()",
        "KSS",
        hfe);
    } catch(ConstraintException ce) {
      // This will catch the ConstraintException and not wrap
      throw ce;
    } catch(EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe; 
    } catch(Exception ce) {
      BaseLogHandler.debug(
        "se.melritix.kss.ejb.service.cases.supervisecase.SuperviseCaseServiceBean",
        false,
        getClass().getName() + ": " + ce.getMessage());
      throw new EJBException(ce);
    }    
  }
  
  /**
   * Method to copy the data from the reparationVO into the caseReparationBeanData.
   * @param repVO the reparationsVO containing the data from extranet
   * @param repData the repairdata that shall be filled with info from extranet
   * @return CaseReparationBeanData containing info. about the repair.
   */
  private CaseReparationBeanData setCaseReparationParam(ExtranetReparationVO repVO, CaseReparationBeanData repData) throws ApplicationException {
        
    // Copies seven fields, case id included, into the given bean and returns the same bean, so
    // callers may ignore the return value; unexpected exceptions become a ClientException carrying
    // their message.
    try {
      repData.setCaseId(repVO.getCaseId());
      repData.setAccountNumber(repVO.getAccountNumber());
      repData.setComplementaryInformation(repVO.getComplementaryInformation());
      repData.setDamageDate(repVO.getDamageDate());
      repData.setDamageDescription(repVO.getDamageDescription());
      repData.setInsuranceCompany(repVO.getInsuranceCompany());
      repData.setInsuranceNumber(repVO.getInsuranceNumber());
      return repData;
    } catch (EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe; 
    } catch (Exception e) {
      throw new ClientException("Ohanterat fel: "+e.getMessage());
    }
  }
  
  /**
   * Any lookup or create failure becomes a ClientException; destroySuperviseCase calls this
   * outside any try block, so that exception reaches its caller directly.
   */
  protected CaseHandlingServiceLocal getCaseHandlingService() throws ApplicationException {
    try {
      EJBHomeFactory hFact = EJBHomeFactory.getFactory();
      CaseHandlingServiceHomeLocal home = (CaseHandlingServiceHomeLocal)hFact.lookUpLocalHome(CaseHandlingServiceHomeLocal.class, "java:comp/env/ejb/CaseHandlingServiceBeanLocal");
      return home.create();
    } catch (Exception e) {
      throw new ClientException("Fel när FocusCaseServiceLocal skulle hämtas", "", "", "", e);
    }
  }

  
  /**
   * Required method of Enterprise JavaBeans
   */
  public void ejbActivate() throws RemoteException {
  }
  /**
   * Required method of Enterprise JavaBeans
   */
  public void ejbPassivate() throws EJBException, RemoteException {
  }
  /**
   * Required method of Enterprise JavaBeans
   */
  public void ejbRemove() throws EJBException, RemoteException {
  }

  /**
   * Required method to set SessionContext
   */
  public void setSessionContext(SessionContext sessionContext)
    throws EJBException, RemoteException {
    // Stores the context for later use by the business methods; the container calls this before
    // any business method.
    this.objCtxt = sessionContext;
  }
}
