package se.melritix.kss.ejb.service.cases;
import com.lannezo.command.CommandUtil;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.cache.Cache;
import com.lannezo.util.mail.SendMailBean;
import com.lannezo.wms.casehandling.cache.CaseDistrictHandlerGroupCacheLoader;
import com.lannezo.wms.casehandling.data.casedistricthandlinggroup.CaseDistrictHandlingGrpData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.DataObjectConverter;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.casehandling.util.WMSHandler;
import com.lannezo.wms.integration.command.EdielEnqueueWMSEventCommand;
import com.lannezo.wms.properties.WMSConfig;
import java.sql.Connection;
import java.text.DateFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.ejb.dao.FocusDAOFactory;
import se.melritix.kss.ejb.dao.cases.CaseDAO;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.CasePK;
import se.melritix.kss.ejb.entity.cases.caserelation.CaseRelationBeanData;
import se.melritix.kss.ejb.entity.cases.caserelation.itf.CaseRelationLocal;
import se.melritix.kss.ejb.entity.cases.itf.CaseLocal;
import se.melritix.kss.ejb.entity.cases.itf.CaseLocalHome;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.service.sendmail.itf.SendMailServicesHomeLocal;
import se.melritix.kss.ejb.service.sendmail.itf.SendMailServicesLocal;
import se.melritix.kss.logging.BaseLogHandler;

public class CaseServiceBean implements SessionBean {
    public SessionContext objCtxt;
    
    
    /**
     * Walks the case's relations and, for each related case that is neither closed ("3") nor
     * cancelled ("4"), looks at the relation's on-close rule. Rule "2" makes the whole close fail.
     * Rule "1" closes the related case too. Any other value leaves it alone. A null collection is
     * accepted and does nothing.
     */
    private void closeRelatedCases(Collection coll, String caseId) throws ApplicationException {
        try {
            if (coll != null) {
                Iterator iter = coll.iterator();

                while (iter.hasNext()) {
                    CaseRelationBeanData crData = ((CaseRelationLocal) iter.next()).getData();
                    // Till varje relation hämtas det refererande ärendet.
                    CaseBeanData data = getCase(crData.getCaseId2());

                    // kolla om ärendet redan är avslutat eller makulerat
                    if (!data.getStatusId().equals("3") && !data.getStatusId().equals("4")) {

                        if (crData.getOnClose1().equals("2")) {
                            throw new LogicException("Går ej att avsluta ärende: " + caseId + " då det finns ett pågående ärende: " + data.getCaseId() + " som hindrar avslut");
                        } else if (crData.getOnClose1().equals("1")) {
                            closeCase(data);
                        }
                    }
                }
            }
        } catch (ObjectNotFoundException e) {
            /*
             * Eftersom ett refererat ärende inte finns skapas inte Exception.
             */
        }
    }
    
    /**
     * Cancel counterpart of closeRelatedCases. Only relations where this case is caseId1 are
     * considered. Rule "2" blocks the cancel and rule "1" cascades status "4". Each cascaded case
     * is saved through updateOrCreateCase, so its own on-cancel relations are followed as well.
     */
    public void executeOnCancel(CaseBeanData data) throws ApplicationException {
        try {
            // For case type group 6 the parent case's responsible is updated to "2" before the
            // relations are checked. A later LogicException from a blocking relation still
            // propagates to the caller after this update has been issued.
            if (data.getCaseTypeGroupId().equals(String.valueOf(6))) {
                updateCaseResponsible(data.getParentCaseId(), "2", null, null, null);
            }
            
            // Läs in alla "relationer" som ärendet har.
            CaseRelationBeanData filter = new CaseRelationBeanData();
            filter.setCaseId1(data.getCaseId());
            Collection coll = getCaseRelations(filter);

            if (coll != null) {
                Iterator iter = coll.iterator();

                while (iter.hasNext()) {
                    CaseRelationBeanData crData = ((CaseRelationLocal) iter.next()).getData();
                    // Till varje relation hämtas det refererande ärendet.
                    CaseBeanData caseToCancel = getCase(crData.getCaseId2());

                    // kolla om ärendet redan är avslutat eller makulerat
                    if (!caseToCancel.getStatusId().equals("3") && !caseToCancel.getStatusId().equals("4")) {

                        if (crData.getOnCancel1().equals("2")) {
                            throw new LogicException("Går ej att makulera ärende: " + data.getCaseId() + " då det finns ett pågående ärende: " + caseToCancel.getCaseId() + " som hindrar makulering");
                        } else if (crData.getOnCancel1().equals("1")) {
                            caseToCancel.setStatusId("4");
                            updateOrCreateCase(caseToCancel);
                        }
                    }
                }
            }
        } catch (ObjectNotFoundException e) {
            /*
             * Eftersom ett refererat ärende inte finns skapas inte Exception.
             */
        }
    }
    
    public CaseBeanData updateOrCreateCase(CaseBeanData objAddMe) throws ApplicationException {
         EJBHomeFactory hFact = null;
         CaseLocalHome ccHome = null;
         CaseLocal ccBean = null;
         TimeStampBeanData tsdata = null;
         
         try {
             // Case types handled by WMSHandler bypass the local entity bean completely. An
             // existing id loads the full case data, and an empty id gets a new empty object for
             // the case type. In both cases the Focus data is copied in and the stored result is
             // converted back.
             if (WMSHandler.getInstance().isWMSCaseType(objAddMe.getCaseTypeId())) {
                 BaseCaseData caseData = null;
                 if (objAddMe.getCaseId() != null && !"".equalsIgnoreCase(objAddMe.getCaseId())) {
                     caseData = getCaseHandlingService().getCaseDataAll(objAddMe.getCaseId());
                 } else {
                     caseData = CaseDataFactory.getInstance().getCaseData(objAddMe.getCaseTypeId());
                 }
                 DataObjectConverter.populateFocusCaseData(caseData, objAddMe);
                 caseData = (BaseCaseData)getCaseHandlingService().updateOrCreateCase(caseData);
                 return DataObjectConverter.getCaseBeanData(caseData);
             }

             hFact = EJBHomeFactory.getFactory();
             tsdata = new TimeStampBeanData();
             
             ccHome = (CaseLocalHome) hFact.lookUpLocalHome(
                 CaseLocalHome.class, "java:comp/env/ejb/CaseBeanLocal");
             
             // Both null and "" count as no id and lead to creating a new case. An id that is
             // given but not found is a ParameterException, not a create.
             if (objAddMe.getCaseId() != null && !objAddMe.getCaseId().equals("")) {
                 try {
                     ccBean = ccHome.findByPrimaryKey(new CasePK(objAddMe.getCaseId()));
                 } catch (ObjectNotFoundException oe) {
                     throw new ParameterException("Ärendet med id: "+
                                                    objAddMe.getCaseId()+" finns inte.");
                 }
                 
                 // Kontrollera om det är fråga om en avslutning eller makulering av ärende.
                 String oldStatus = getCaseStatusFromDB(objAddMe.getCaseId());
                 // The close or cancel cascade runs only when the status actually changes to "3"
                 // or "4", compared with the value read from the database. Saving a case that
                 // already has that status again does not repeat the cascade. The cascade runs
                 // before setData, so a LogicException from a blocking related case stops the
                 // status change from being written.
                 if (objAddMe.getStatusId().equals("3") && !oldStatus.equals("3")) {
                     executeOnClose(objAddMe);
                 } else if (objAddMe.getStatusId().equals("4") && !oldStatus.equals("4")) {
                     executeOnCancel(objAddMe);
                 }
                 ccBean.setData(objAddMe);
                 
                 return ccBean.getData();
            } else {

                 objAddMe = newCase(objAddMe);
                 
                 
                 // Case type group 6 marks the new case with responsible "3" and its parent with
                 // "0". All other groups take the responsible handling group from the cached
                 // district and case type lookup.
                 if (objAddMe.getCaseTypeGroupId().equals(String.valueOf(6))) {
                      updateCaseResponsible(objAddMe.getCaseId(), "3", null, null, null);
                      updateCaseResponsible(objAddMe.getParentCaseId(), "0", null, null, null);
                 } else {
                     // Hittar handlingsgrupp utifrån distrikt och ärendetyp.
                     CaseDistrictHandlingGrpData cdhFilter = new CaseDistrictHandlingGrpData();
                     cdhFilter.setCaseTypeId(objAddMe.getCaseTypeId());
                     cdhFilter.setDistrictId(objAddMe.getDistrictId());
                     
                     Collection handlingGroupList = (Collection)Cache.getInstance().getCachedItem(CaseDistrictHandlerGroupCacheLoader.class, cdhFilter.getCacheId());
                     // A missing handling group is an error for every case type except 36 and 126.
                     // For those two, the case is created without a responsible group. When
                     // several groups match, only the first one from the collection's iterator is
                     // used.
                     if ((handlingGroupList == null || handlingGroupList.size() == 0) 
                             && !objAddMe.getCaseTypeId().equals("36") 
                             && !objAddMe.getCaseTypeId().equals("126")) {
                         throw new LogicException("Handläggargrupp saknas för ärende av typ: " + CaseUtil.getCaseTypeName(objAddMe.getCaseTypeId()) + " på distrikt: " + CaseUtil.getDistrictName(objAddMe.getDistrictId()));
                     } else if (handlingGroupList != null && handlingGroupList.size() > 0) {
                         CaseDistrictHandlingGrpData handlingGroup = (CaseDistrictHandlingGrpData)handlingGroupList.iterator().next();
                         updateCaseResponsible(objAddMe.getCaseId(), "1", null, null, handlingGroup.getHandlingGroupId());
                     }
                 }
                 
                 tsdata.setCaseId(objAddMe.getCaseId());
                 tsdata.setCaseTypeId(objAddMe.getCaseTypeId());

                 // The case type group is filled in from the case type when it is empty. This has
                 // to happen before the group checks below, which call equals on it.
                 if(objAddMe.getCaseTypeGroupId() == null || objAddMe.getCaseTypeGroupId().equals(""))
                     objAddMe.setCaseTypeGroupId(getCaseTypeGroup(objAddMe.getCaseTypeId()));
                 
                 // Date stamps use the short Swedish date format for the date only, with no time
                 // part.
                 DateFormat f = DateFormat.getDateInstance(
                 DateFormat.SHORT, new Locale("sv", "SE"));
                 
                 String user = objCtxt.getCallerPrincipal().getName();
                 
                 // Group 4 and the listed case types go straight to status "2" with a type "2"
                 // time stamp for the caller on creation. Other new cases keep the status that
                 // newCase gave them.
                 if((objAddMe.getCaseTypeGroupId().equals(String.valueOf(4)) || 
                     objAddMe.getCaseTypeId().equals(String.valueOf(37)) ||
                     objAddMe.getCaseTypeId().equals(String.valueOf(41)) ||
                     objAddMe.getCaseTypeId().equals(String.valueOf(14)) ||
                     objAddMe.getCaseTypeId().equals(String.valueOf(13)) ||
                     objAddMe.getCaseTypeId().equals(String.valueOf(23)) ||
                     objAddMe.getCaseTypeId().equals(String.valueOf(28)) ||
                     objAddMe.getCaseTypeId().equals(String.valueOf(17)) ||
                     objAddMe.getCaseTypeId().equals(String.valueOf(21)) ||
                     objAddMe.getCaseTypeId().equals(String.valueOf(25)) ||
                     objAddMe.getCaseTypeId().equals(String.valueOf(27)) ||
                     objAddMe.getCaseTypeId().equals(String.valueOf(39)) ||
                     objAddMe.getCaseTypeId().equals(String.valueOf(40)) ||
                     objAddMe.getCaseTypeId().equals("36") ||
                     objAddMe.getCaseTypeId().equals("126") ||
                     objAddMe.getCaseTypeId().equals("18"))
                  ) {
                     setTimeStampValue("2", user, f.format(new java.util.Date()), tsdata);
                     objAddMe.setStatusId("2");

                     // This recursive call saves status "2" on the case just created. It runs
                     // through the update branch only if the data returned by newCase carries a
                     // case id. The status name "Pågående" is set on the returned copy afterwards,
                     // so the name shown to the caller matches the saved status even if the reload
                     // does not fill it in.
                     objAddMe = updateOrCreateCase(objAddMe);
                     objAddMe.setStatusName("Pågående");
                 }

                 // Skicka mail och SMS för det nya ärendet.
                 if (objAddMe.getCaseTypeGroupId().equals("3") && objAddMe.getDistrictId() != null && !objAddMe.getDistrictId().equals("") && objAddMe.getCaseTypeId() != null && !objAddMe.getCaseTypeId().equals("")) {
                     if (objAddMe.getSendMailSms() != null && objAddMe.getSendMailSms().equals("Y")) {
                         sendMailForNewCase(objAddMe);
                     }
                 }
             }    
             return objAddMe;
          } catch (ConstraintException ce) {
              throw ce;
          } catch (HomeFactoryException hfe) {
              throw new ClientException("Systemet kunde inte komma åt en viktig resurs.",
                                        "Applikationsfel", this.getClass().getName() + 
                                        ".updateCase()", "KSS", hfe);
          } catch (javax.ejb.EJBException ejbe) {
              BaseLogHandler.error("se.melritix.kss.ejb.service.cases.CaseServiceBean", false, ejbe);
              
              ApplicationException appe = ExceptionParser.parse(ejbe);
              throw appe;
          } catch (Exception ce) {
              throw new ClientException("Ett oväntat fel uppstod när ärendet skulle modifieras",
                                        "Oväntat fel", 
                                        this.getClass().getName() + 
                                        "updateOrCreateCase()","KSS",ce);
          }
     }
    
    /**
     * Opens its own "ArendeDB" connection for each call. Any failure marks the container
     * transaction for rollback, so earlier writes in the same call are undone as well.
     */
    public void updateCaseResponsible(String caseId, String caseResponsibleId, String handlerUser, String performerUser, String handlingGroup) throws ApplicationException {
        Connection caseConn = null;
        
        try {
            caseConn = ConnectionFactory.getFactory().getConnection("ArendeDB");
            CaseDAO dao = (CaseDAO)FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
            dao.updateCaseResponsible(caseId, caseResponsibleId, handlerUser, performerUser, handlingGroup, caseConn);
        } catch (ApplicationException e) {
            objCtxt.setRollbackOnly();
            throw e;
        } catch (Exception e) {
            objCtxt.setRollbackOnly();
            throw new ClientException("Fel uppstod när ansvarig på ärende skulle uppdateras", "", "", "", e);
        } finally {
            try {
                caseConn.close();
            } catch (Exception e) {
            }
        }
    }
    
    /**
     * Mail and SMS recipients are looked up per district and case type. An empty or null list
     * skips that channel. A failed send is ignored, so creating the case never fails because of
     * mail.
     */
    public void sendMailForNewCase(CaseBeanData objAddMe) throws ApplicationException {
        EJBHomeFactory hFact = null;
        SendMailServicesHomeLocal smHome = null;
        SendMailServicesLocal smBean = null;
        String maillist = null;
        String smslist = null;
        SendMailBean mailBean = null;
        
        try {
            hFact = EJBHomeFactory.getFactory();
            smHome = (SendMailServicesHomeLocal) hFact.lookUpLocalHome( SendMailServicesHomeLocal.class, "java:comp/env/ejb/SendMailServicesBeanLocal" );
            smBean = smHome.create();
        
            //Hämtar ut adressen där mail ska skickas till.
            maillist = smBean.getMailAddressList(objAddMe.getDistrictId(), objAddMe.getCaseTypeId());
            //Hämtar ut nummer för tex. sms sändning
            smslist = smBean.getSMSPhoneNumberList(objAddMe.getDistrictId(), objAddMe.getCaseTypeId());

            if ( maillist != null && ! maillist.equals("")) {
                mailBean=new SendMailBean();
                mailBean.setToAddress(maillist);
                mailBean.setFromAddress(WMSConfig.getMailProperty().getMailFromAddress());
                mailBean.setSubject("Nytt ärende i WMS");
                mailBean.setText("Ärende nr:"+objAddMe.getCaseId()+" har skapats i WMS.");

                try {
                smBean.send(mailBean);
                } catch (Exception ce) {
                //Strunta att mail inte skickades.
                }
            }
            if ( smslist != null && ! smslist.equals("")) {
                mailBean=new SendMailBean();
                // The SMS goes as a mail to the configured SMS address, with the phone number list
                // placed in the subject.
                mailBean.setToAddress(WMSConfig.getMailProperty().getSmsAddress());
                mailBean.setFromAddress(WMSConfig.getMailProperty().getMailFromAddress());
                mailBean.setSubject(smslist);
                mailBean.setText("Ärende nr:"+objAddMe.getCaseId()+" har skapats i WMS.");
                try {
                smBean.send(mailBean);
                } catch (Exception ce) {
                //Strunta att mail inte skickades.
                }
            }
        } catch (HomeFactoryException hfe) {
             throw new ClientException("Systemet kunde inte komma åt en viktig resurs.",
                                       "Applikationsfel", this.getClass().getName() + 
                                       ".updateCase()", "KSS", hfe);
         } catch (javax.ejb.EJBException ejbe) {
             BaseLogHandler.error("se.melritix.kss.ejb.service.cases.CaseServiceBean", false, ejbe);
              
             ApplicationException appe = ExceptionParser.parse(ejbe);
             throw appe;
         } catch (Exception ce) {
             throw new ClientException("Ett oväntat fel uppstod när ärendet skulle modifieras",
                                       "Oväntat fel", 
                                       this.getClass().getName() + 
                                       "updateOrCreateCase()","KSS",ce);
         }
   }
    
    /**
     * Sets the case to status "3" and gives every time stamp that has no date today's date and the
     * caller. A null or empty id does nothing. This path does not run the close cascade that
     * updateOrCreateCase applies.
     */
    public void endCase(CaseBeanData objAddMe) throws ApplicationException {
        EJBHomeFactory hFact = null;
        CaseLocalHome ccHome = null;
        CaseLocal ccBean = null;
        TimeStampBeanData tsdata = null;
        HashMap timestampmap = null;
        TimeStampVO tsvo = null;
        
        try {
            hFact = EJBHomeFactory.getFactory();
            tsdata = new TimeStampBeanData();
            ccHome = (CaseLocalHome) hFact.lookUpLocalHome(
                CaseLocalHome.class, "java:comp/env/ejb/CaseBeanLocal");
            
            DateFormat f = DateFormat.getDateInstance(
                DateFormat.SHORT, new Locale("sv", "SE"));
            
            String user = objCtxt.getCallerPrincipal().getName();
            
            if (objAddMe.getCaseId() != null && !objAddMe.getCaseId().equals("")) {
                ccBean = ccHome.findByPrimaryKey(new CasePK(objAddMe.getCaseId()));
                objAddMe = ccBean.getData();
                objAddMe.setStatusId("3");
                ccBean.setData(objAddMe);
                /**
                 * Alla timestamps som inte har något datum markeras automativt med dagens datum. 
                */
                tsdata.setCaseId(objAddMe.getCaseId());
                tsdata.setCaseTypeId(objAddMe.getCaseTypeId());
                
                tsdata = getTimeStamp(tsdata);
                
                timestampmap = tsdata.getTimeStampMap();
                Set map = timestampmap.entrySet();
                Iterator i = map.iterator();
                
                while(i.hasNext()) {
                    Map.Entry entry = (Map.Entry)i.next();
                
                    tsvo = (TimeStampVO)entry.getValue();
                
                    if (tsvo.getTimeStampDate() == null || tsvo.getTimeStampDate().equals("")) {
                        setTimeStampValue(tsvo.getTimeStampId(), user, f.format(new java.util.Date()), tsdata);
                    }
                }
            }
        } catch (ConstraintException ce) {
            throw ce;
        } catch (HomeFactoryException hfe) {
              throw new ClientException("Systemet kunde inte komma åt en viktig resurs.",
                                        "Applikationsfel", this.getClass().getName() + 
                                        ".updateCase()", "KSS", hfe);
        } catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new ClientException("Ett oväntat fel uppstod när ärendet skulle avslutas",
                                      "Oväntat fel", 
                                      this.getClass().getName() + 
                                      "endCase()","KSS",ce);
        }
    }
    
    /**
     * A missing case is reported as an ApplicationException instead of ObjectNotFoundException.
     */
    public CaseBeanData destroyCase(String caseId) throws ApplicationException {
        try {
            return destroyCase(getCase(caseId));
        } catch (ObjectNotFoundException e) {
            throw new ApplicationException("Kan inte makulera ärende med id: " + caseId + ". Ärendet finns inte i databasen");
        }
    }
    
    public CaseBeanData destroyCase(CaseBeanData objAddMe) throws ApplicationException {
        EJBHomeFactory hFact = null;
        CaseLocalHome ccHome = null;
        CaseLocal ccBean = null;
        String caseInfo = null;
        String user = null;
        
        try {
            // Cancelling is done only when the case has a parent case id. Without one, only the
            // EDIEL event below is sent.
            if (objAddMe.getParentCaseId() != null && !objAddMe.getParentCaseId().equals("")) {
                /**
                 * Makulerar ärendet och alla ärenden som har det som parentcase.
                 */
                hFact = EJBHomeFactory.getFactory();
                ccHome = (CaseLocalHome) hFact.lookUpLocalHome(
                    CaseLocalHome.class, "java:comp/env/ejb/CaseBeanLocal");
                
                CaseBeanData cdata = new CaseBeanData();
                cdata.setParentCaseId(objAddMe.getCaseId());
                
                // The children found by parent id and the case itself are cancelled together. Each
                // one is reloaded from the entity bean, so the stored data is changed, not the
                // search results.
                Vector cases = (Vector)searchCase(cdata);
                cases.add(objAddMe);
                
                DateFormat f = DateFormat.getDateInstance(
                DateFormat.SHORT, new Locale("sv", "SE"));
                
                // An external signature, when present, is recorded as the canceller instead of the
                // logged-in caller.
                if (objAddMe.getExternalSignature() != null && !objAddMe.getExternalSignature().equals(""))
                    user = objAddMe.getExternalSignature();
                else
                    user = objCtxt.getCallerPrincipal().getName();
                
                caseInfo = "Ärendet makulerat datum: " + f.format(new java.util.Date()) + " av: " + user + ". ";
                
                for (int i = 0; i < cases.size(); i++) {
                    CaseBeanData tmpBean = (CaseBeanData)cases.elementAt(i);
                    
                    ccBean = ccHome.findByPrimaryKey(new CasePK(tmpBean.getCaseId()));
                    tmpBean = ccBean.getData();
                    
                    // Group "6" cases and cases already cancelled are skipped, so running the
                    // cancel twice does not append the note again.
                    if (!tmpBean.getCaseTypeGroupId().equals("6") && !tmpBean.getStatusId().equals("4")) {
                        
                        tmpBean.setStatusId("4");
                        tmpBean.setDestroyUserDate(f.format(new java.util.Date()));
                        
                        String truncUser = user;
                        
                        // The canceller name is cut to 10 characters. For example, "exampleuser1"
                        // is stored as "exampleuse".
                        if (truncUser.length() > 10)
                            truncUser = truncUser.substring(0, 10);
                        
                        tmpBean.setDestroyUserName(truncUser);
                        tmpBean.setCaseInfo(tmpBean.getCaseInfo() + " " + caseInfo);
                        ccBean.setData(tmpBean);
                        destroyWorkOrders(tmpBean);
                    }
                }
            }

            // EDIEL
            EdielEnqueueWMSEventCommand command = (EdielEnqueueWMSEventCommand)CommandUtil.getCommand(EdielEnqueueWMSEventCommand.class, 0, 1);
            // The EDIEL event "4" is queued for every call, even when nothing was cancelled above.
            command.setCaseEvent(objAddMe, "4");
            command.execute();

            return objAddMe;
        } catch (ApplicationException ae) {
            // Application errors mark the transaction for rollback, so a partial cascade of
            // cancellations is not kept.
            objCtxt.setRollbackOnly();
            throw ae;
        } catch (HomeFactoryException hfe) {
              throw new ClientException("Systemet kunde inte komma åt en viktig resurs.",
                                        "Applikationsfel", this.getClass().getName() + 
                                        ".destroyCase()", "KSS", hfe);
        } catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new ClientException("Ett oväntat fel uppstod när ärendet skulle makuleras",
                                      "Oväntat fel", 
                                      this.getClass().getName() + 
                                      "destroyCase()","KSS",ce);
        }
    }
    
    /**
     * Removes the entity row permanently, unlike destroyCase, which only sets status "4". An EDIEL
     * event "8" is queued only for case type 5.
     */
    public void deleteCase(CaseBeanData objAddMe) throws ApplicationException {
        EJBHomeFactory hFact = null;
        CaseLocalHome ccHome = null;
        CaseLocal ccBean = null;
        
        try {
            if (objAddMe.getCaseId() != null && !objAddMe.getCaseId().equals("")) {
                hFact = EJBHomeFactory.getFactory();
                ccHome = (CaseLocalHome) hFact.lookUpLocalHome(
                    CaseLocalHome.class, "java:comp/env/ejb/CaseBeanLocal");
                
                ccBean = ccHome.findByPrimaryKey(new CasePK(objAddMe.getCaseId()));
                ccBean.remove();
            
                // EDIEL
                if (objAddMe.getCaseTypeId() != null && objAddMe.getCaseTypeId().equals(String.valueOf(5))) {
                    EdielEnqueueWMSEventCommand command = (EdielEnqueueWMSEventCommand)CommandUtil.getCommand(EdielEnqueueWMSEventCommand.class, 0, 1);
                    command.setCaseEvent(objAddMe, "8");
                    command.execute();            
                }
                
            }
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", this.getClass().getName() + ".destroyCase()", "KSS", hfe);
        } catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new ClientException("Ett oväntat fel uppstod när ärendet skulle makuleras", "Oväntat fel", this.getClass().getName() + "destroyCase()", "KSS", ce);
        }
    }
    
}
