package se.melritix.kss.ejb.service.elvira;

import com.norlelor.wms.core.service.integration.ContractServiceInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import com.lannezo.util.ConnectionFactory;
import java.sql.Connection;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import se.melritix.kss.ejb.dao.search.OracleSearchInstallationDAO;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.instactor.InstActorBeanData;
import se.melritix.kss.ejb.entity.instactor.InstActorPK;
import se.melritix.kss.ejb.entity.instactor.itf.InstActorLocal;
import se.melritix.kss.ejb.entity.instactor.itf.InstActorLocalHome;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationPK;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocal;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocalHome;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceLocal;
import se.melritix.kss.ejb.service.history.CompositeHistoryVO;
import se.melritix.kss.external.cab.client.CABControllerFactory;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * Session bean that records supplier and balance-responsible changes from Elvira. It updates
 * installation actors, cases and case timestamps in one container transaction. Every public method
 * marks the transaction for rollback on any failure before rethrowing.
 */
public class ElviraServiceBean implements SessionBean {
    public SessionContext objCtxt;
	
    /**
     * Supply change case of type "123". Actors must be updated first, because the case and work
     * order depend on the new actor rows.
     */
    public void createSupplyChangeCaseZ21(String custNr,
                                          String installationId,
                                          String network,
                                          String startDate, String prevEndDate, String changeReason,
                                          String netOwnerId,
                                          String elOwnerId,
                                          String balOwnerId) throws ApplicationException {
        try {
            //check InstActors
            createInstActors(installationId, network, startDate, prevEndDate, netOwnerId, elOwnerId, balOwnerId);
            
            CaseBeanData cbd = new CaseBeanData();
            cbd.setCaseTypeId("123");
            cbd.setCaseDate(startDate);
            cbd.setIInstallationId(installationId);
            cbd.setINetwork(network);
            cbd.setCaseReasonId(changeReasonToCaseReasonID(changeReason));
            cbd.setCCustomerId(custNr);
            // getLevBytesExist may replace the data object, so the case date is set again
            // afterwards.
            cbd = getLevBytesExist(cbd);
            cbd.setCaseDate(startDate);
            CaseServiceLocal caseService = getCaseService();
            // An existing case id means a matching case already exists. It is reloaded so that the
            // update changes that case instead of creating a duplicate.
            if (cbd.getCaseId() != null  && !cbd.getCaseId().equals("")) {
                cbd = caseService.getCase(cbd);
            }
            cbd.setStatusId("2");
            cbd.setUserName("Elvira");
            cbd.setCaseInfo("Balansansvarig:"+balOwnerId+" Elleverantör:"+elOwnerId+ " Aktörsbytesdatum:" + startDate);
            cbd = caseService.updateOrCreateCase(cbd);
            
            TimeStampBeanData tsd = new TimeStampBeanData();
            tsd.setCaseId(cbd.getCaseId());
            tsd.setCaseTypeId(cbd.getCaseTypeId());
            // Timestamps 1, 2, 86 and 77 are all stamped with today's date. Timestamp 77 is then
            // also written against the case found for startDate.
            caseService.setTimeStampValue("1", cbd.getUserName(), KSSUtil.getCurrentDateAsPattern("yyyy-MM-dd"), tsd);
            caseService.setTimeStampValue("2", cbd.getUserName(), KSSUtil.getCurrentDateAsPattern("yyyy-MM-dd"), tsd);
            caseService.setTimeStampValue("86", cbd.getUserName(), KSSUtil.getCurrentDateAsPattern("yyyy-MM-dd"), tsd);
            caseService.setTimeStampValue("77", cbd.getUserName(), KSSUtil.getCurrentDateAsPattern("yyyy-MM-dd"), tsd);
            createUpdateCaseTimeStamp(installationId, network, startDate, "77");
            // ta ut installationen självan...
            InstallationLocal iLocal = null;
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            InstallationLocalHome iHome =(InstallationLocalHome) hFact.lookUpLocalHome(InstallationLocalHome.class, "java:comp/env/ejb/InstallationBeanLocal");
            iLocal = iHome.findByPrimaryKey(new InstallationPK(cbd.getIInstallationId(), cbd.getINetwork()));

            //kolla om MätMetod=Z02
            if (iLocal.getIMeasureMethod().equals("Z02")) {
                createWorkOrder(cbd);
            }
        } catch (EJBException ejbe) {
            // EJB failures are converted to an ApplicationException so that callers see one
            // exception type. The rollback flag is set first, so no partial actor or case update
            // is committed.
            objCtxt.setRollbackOnly();
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (ApplicationException ae) {
            objCtxt.setRollbackOnly();
            throw ae;
        } catch (Exception ce) {
            objCtxt.setRollbackOnly();
            throw new EJBException(ce);
        }

    }
	
    /**
     * Same as a supply change, plus a move-case timestamp dated one day before focusMoveDate, e.g.
     * 2021-03-01 becomes 2021-02-28.
     */
    public void createSupplyChangeCaseZ23(String custNr,
                                          String installationId,
                                          String network,
                                          String startDate, String prevEndDate, String focusMoveDate,
                                          String changeReason, 
                                          String netOwnerId,
                                          String elOwnerId,
                                          String balOwnerId) throws ApplicationException {
        try {
            createSupplyChangeCase(custNr, installationId, network, startDate, prevEndDate, changeReason,
                                   netOwnerId, elOwnerId, balOwnerId);

            createUpdateCaseTimeStampMoveCase(installationId, network, KSSUtil.rollDateString(focusMoveDate, -1));
            createUpdateCaseTimeStamp(installationId, network, startDate, "77");
        } catch (EJBException ejbe) {
            objCtxt.setRollbackOnly();
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (ApplicationException ae) {
            objCtxt.setRollbackOnly();
            throw ae;
        } catch (Exception ce) {
            objCtxt.setRollbackOnly();
            throw new EJBException(ce);
        }

    }
    
    /**
     * Balance change case of type "140". Z02 installations get status 2 and a work order. Other
     * installations get status 3 and timestamp 25 instead.
     */
    public void createBalansChangeCase(String custNr, 
                                       String installationId,
                                       String network,
                                       String validDate, String prevEndDate, String changeReason,
                                       String netOwnerId,
                                       String elOwnerId, 
                                       String balOwnerId) throws ApplicationException {
        try {
            //check InstActors
            createInstActors(installationId, network, validDate, prevEndDate, netOwnerId, elOwnerId, balOwnerId);
            
            //ta ut installationen
            InstallationLocal iLocal = null;
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            InstallationLocalHome iHome =(InstallationLocalHome) hFact.lookUpLocalHome(InstallationLocalHome.class, "java:comp/env/ejb/InstallationBeanLocal");
            iLocal = iHome.findByPrimaryKey(new InstallationPK(installationId, network));

            //skapa ärande
            CaseBeanData cbd = new CaseBeanData();
            CaseServiceLocal caseService = getCaseService();
            cbd.setCaseTypeId("140");
            cbd.setCaseDate(validDate);
            cbd.setIInstallationId(installationId);
            cbd.setINetwork(network);
            cbd.setCaseReasonId(changeReasonToCaseReasonID(changeReason));
            cbd.setCCustomerId(custNr);
            // The installation is looked up before the case is built, because its measure method
            // decides the initial status.
            if (iLocal.getIMeasureMethod().equals("Z02")) {
                cbd.setStatusId("2");
            } else {
                cbd.setStatusId("3");
            }
            cbd.setUserName("Elvira");
            cbd.setCaseInfo("Balansansvarig:"+balOwnerId+" Elleverantör:"+elOwnerId+" Balansbytesdatum:"+validDate);
            cbd = caseService.updateOrCreateCase(cbd);
            //skapa tidpunkter
            TimeStampBeanData tsd = new TimeStampBeanData();
            tsd.setCaseId(cbd.getCaseId());
            tsd.setCaseTypeId(cbd.getCaseTypeId());
            caseService.setTimeStampValue("1", cbd.getUserName(), KSSUtil.getCurrentDateAsPattern("yyyy-MM-dd"), tsd);
            caseService.setTimeStampValue("2", cbd.getUserName(), KSSUtil.getCurrentDateAsPattern("yyyy-MM-dd"), tsd);
                
            //om MätMetod=Z02    
            if (iLocal.getIMeasureMethod().equals("Z02")) {
                createWorkOrder(cbd);
            } else {
                caseService.setTimeStampValue("25", cbd.getUserName(), KSSUtil.getCurrentDateAsPattern("yyyy-MM-dd"), tsd);
            }
        } catch (EJBException ejbe) {
            objCtxt.setRollbackOnly();
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (ApplicationException ae) {
            objCtxt.setRollbackOnly();
            throw ae;
        } catch (Exception ce) {
            objCtxt.setRollbackOnly();
            throw new EJBException(ce);
        }

    }
	
    public void createInstActors(String installationId, 
                                 String network, 
                                 String startDate,
                                 String prevEndDate,
                                 String netOwnerId,
                                 String elOwnerId, 
                                 String balOwnerId) throws ApplicationException {
            
        EJBHomeFactory hFact = null;
        InstActorLocalHome icHome = null;
        InstActorLocal icBean = null;
        InstActorBeanData iabd = null;

            
        OracleSearchInstallationDAO instDao = new OracleSearchInstallationDAO();
        InstallationBeanData instData = null;
        Connection inst_conn = null;
        ConnectionFactory connFty = null;
        CompositeHistoryVO compVO = new CompositeHistoryVO();
        String prevElOwnerId = null;
        try {
            hFact = EJBHomeFactory.getFactory();
            //Hämta aktuella parter
            connFty = ConnectionFactory.getFactory();
            inst_conn = connFty.getConnection("InstallationDB");
            instData = new InstallationBeanData();
            // An empty installation id is left unset, so the lookup filters on network alone.
            if (installationId != null && !installationId.equals("")) {
                instData.setIInstallationId(installationId);
            }
            instData.setINetwork(network);
            compVO = instDao.getActor(instData, inst_conn);

            iabd = new InstActorBeanData();
            iabd.setIaInstallationId(installationId);
            iabd.setIaNetwork(network);
            // The key of the current actor row is taken from the actor lookup, not from the
            // startDate argument, so that the existing row is found.
            iabd.setIaStartDate(compVO.getStartDate());

            BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean",true,"["+KSSUtil.getDateTimeAsString()+"] createInstActors: startDate:"+startDate);
            // The case type list is passed as one string with embedded quote-comma separators,
            // e.g. "4','7'", so it can sit inside a quoted SQL IN list.
            String caseType = getCaseType(installationId, network, "", "4','7','13','17','28", startDate ,"");
            BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean",true,"["+KSSUtil.getDateTimeAsString()+"] createInstActors: CaseType:"+caseType);
            // Only a case type outside 7, 13, 17 and 28 closes the current actors. A null case
            // type skips both the closing and the date checks, and new actors are still created
            // below.
            if (caseType != null && (!caseType.equals("7") && !caseType.equals("13") && !caseType.equals("17") && !caseType.equals("28"))) {
                // avsluta nuvarande aktörer
                try {

                    // prevEndDate must not fall before the current actors' start date. An empty or
                    // null prevEndDate skips this check, but the end date is still written as
                    // given.
                    if (prevEndDate != null && !prevEndDate.equals("")  && (!KSSUtil.compareDate(prevEndDate, compVO.getStartDate()))) {
                        ApplicationException appe = new ClientException(" Startdatum för aktör är större än slutdatum (avsluta föregående aktör)!");
                        throw appe;
                    }
                    icHome = (InstActorLocalHome)hFact.lookUpLocalHome(InstActorLocalHome.class,
                                                                       "java:comp/env/ejb/InstActorBeanLocal");
                    icBean = icHome.findByPrimaryKey(new InstActorPK(iabd.getIaInstallationId(), 
                                                                     iabd.getIaNetwork(), 
                                                                     iabd.getIaStartDate()));
                    iabd = icBean.getData();
                    prevElOwnerId = iabd.getIaActorIdDel();
                    iabd.setIaEndDate(prevEndDate);
                    icBean.setData(iabd);
                } catch (ObjectNotFoundException e) {
                    BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean",true,"["+KSSUtil.getDateTimeAsString()+"] createInstActors: Aktörer saknas. Kan ej avsluta:"+iabd);
                    throw new LogicException(" Kan inte avsluta aktörerna!");
                }
                BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean",true,"["+KSSUtil.getDateTimeAsString()+"]ElviraServiceBean.createInstActors - startDate>prevEndDate?:"+startDate+" > "+prevEndDate);
                // This runs only after the old actors have been closed. The new start date must
                // not precede prevEndDate; the exception marks the transaction for rollback, so
                // the end date set above is undone too.
                if (!KSSUtil.compareDate(startDate, prevEndDate)) {
                    ApplicationException appe = new ClientException(" Slutdatum för aktör är större än startdatum (skapa ny aktör)!");
                    throw appe;
                }
            }
            try {
                icHome = (InstActorLocalHome)hFact.lookUpLocalHome(InstActorLocalHome.class, "java:comp/env/ejb/InstActorBeanLocal");
                iabd = new InstActorBeanData();
                iabd.setIaInstallationId(installationId);
                iabd.setIaNetwork(network);
                iabd.setIaStartDate(startDate);
                iabd.setIaActorIdNet(netOwnerId);
                iabd.setIaRoleIdNet("1");
                iabd.setIaActorIdDel(elOwnerId);
                iabd.setIaRoleIdDel("3");
                iabd.setIaActorIdBal(balOwnerId);
                iabd.setIaRoleIdBal("2");
                icBean = icHome.create(iabd);
                
                // External suppliers are reported only when CAB is the active invoice system and a
                // delivering actor is given that differs from "40910".
                boolean isNewExternal = 
                (CABControllerFactory.cabIsActiveInvoiceSystem() && (elOwnerId != null) && !elOwnerId.equals("40910"));
                if (isNewExternal) {
                    ContractServiceInterface contractServiceExt = ServiceLocator.getLocalService(ContractServiceInterface.class);
                    contractServiceExt.changeExternalSuppliers(installationId, network, elOwnerId, null, startDate, null, balOwnerId);
                }
            } catch (CreateException ce) {
                throw ce;
            }
        } catch (HomeFactoryException hfe) {
            objCtxt.setRollbackOnly();
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.",
                                      "Applikationsfel",
                                      this.getClass().getName() + ".createInstActors()",
                                      "KSS",
                                      hfe);
        } catch (EJBException ejbe) {
            objCtxt.setRollbackOnly();
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            objCtxt.setRollbackOnly();
            throw new EJBException(ce);
        } finally {
            // Closing is best effort. A failure here is swallowed so that it cannot hide the
            // outcome of the method.
            try {
                if (inst_conn != null)
                    inst_conn.close();
            } catch (Exception se) {
            }
        }
    }
        
    /**
     * Each call creates a new local CaseService. Lookup and create failures surface as
     * EJBException, which the callers' handlers turn into a rollback.
     */
    private CaseServiceLocal getCaseService() {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            CaseServiceHomeLocal csHome = (CaseServiceHomeLocal)hFact.lookUpLocalHome(CaseServiceHomeLocal.class, "java:comp/env/ejb/CaseServiceBeanLocal");
            CaseServiceLocal caseService = csHome.create();
            return caseService;
        } catch (HomeFactoryException hfe) {
            throw new EJBException(hfe);
        } catch (CreateException ejbe) {
            throw new EJBException(ejbe);
        }
    }
        
    /**
     * The actors are replaced first. The case is then located by the first type among 5, 7, 13, 17
     * and 28 found for startDate, and a work order is created only for type 5 on Z02
     * installations.
     */
    public void createSupplyChangeCaseZ04A(String installationId, 
                                            String network, 
                                            String startDate,
                                            String prevEndDate,
                                            String netOwnerId, 
                                            String elOwnerId,
                                            String balOwnerId,
                                            String timeStampID) throws ApplicationException {
        try {
            createInstActors(installationId, network, startDate, prevEndDate, netOwnerId, elOwnerId,
                             balOwnerId);    
            CaseBeanData cbd = new CaseBeanData();
            String caseType = getCaseType(installationId, network, "", "5','7','13','17','28", startDate,"");
            cbd.setCaseTypeId(caseType);
            cbd.setCaseDate(startDate);
            cbd.setIInstallationId(installationId);
            cbd.setINetwork(network);
            CaseServiceLocal caseService = getCaseService();
            // The case is fetched by installation, type and date; it is not created here. A null
            // case type is still passed on to this lookup.
            cbd = caseService.getCaseByInstallationAndCasetypeAndDate(cbd);
            cbd.setUserName("Elvira");
            // ta ut installationen
            InstallationLocal iLocal = null;
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            InstallationLocalHome iHome =(InstallationLocalHome) hFact.lookUpLocalHome(InstallationLocalHome.class, "java:comp/env/ejb/InstallationBeanLocal");
            iLocal = iHome.findByPrimaryKey(new InstallationPK(cbd.getIInstallationId(), cbd.getINetwork()));
            // kolla om MätMetod=Z02
            if (iLocal.getIMeasureMethod() != null && iLocal.getIMeasureMethod().equals("Z02") && caseType != null && caseType.equals("5")) {
                createWorkOrder(cbd);
            }
        } catch (EJBException ejbe) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean",true,"["+KSSUtil.getDateTimeAsString()+"] EjbException: "+ejbe.getMessage());
            objCtxt.setRollbackOnly();
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (ApplicationException ae) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean",true,"["+KSSUtil.getDateTimeAsString()+"] Caught Appex "+ae.getClass().getName()+": "+ae.getMessage());
            objCtxt.setRollbackOnly();
            throw ae;
        } catch (Exception ce) {
            objCtxt.setRollbackOnly();
            throw new EJBException(ce);
        }
    }

    /**
     * The actors are not changed here. Only the timestamp given by timeStampID is set on the case
     * for startDate.
     */
    public void createSupplyChangeCaseNoZ04ASend(String installationId, 
                                                 String network, 
                                                 String startDate,
                                                 String netOwnerId, 
                                                 String elOwnerId,
                                                 String balOwnerId,
                                                 String timeStampID) throws ApplicationException {
        CaseBeanData cbd = new CaseBeanData();
        try {
            cbd.setIInstallationId(installationId);
            cbd.setINetwork(network);
            cbd.setCaseDate(startDate);
            cbd = getZ04ACase(cbd);
                
                
            createUpdateCaseTimeStamp(installationId,network,startDate,timeStampID);
                
        } catch (EJBException ejbe) {
            objCtxt.setRollbackOnly();
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (ApplicationException ae) {
            objCtxt.setRollbackOnly();
            throw ae;
        } catch (Exception ce) {
            objCtxt.setRollbackOnly();
            throw new EJBException(ce);
        }
    }

    /**
     * Ends the current actors at endDate. The check comes first so that an actor already ended, or
     * a wrong date, is rejected before anything is written.
     */
    public void createSupplyChangeCaseZ05(String installationId, 
                                          String network, 
                                          String endDate,
                                          String netOwnerId, 
                                          String elOwnerId, 
                                          String balOwnerId,
                                          String timeStampID) throws ApplicationException {
        OracleSearchInstallationDAO instDao = new OracleSearchInstallationDAO();
        InstallationBeanData instData = null;
        Connection inst_conn = null;
        ConnectionFactory connFty = null;
        CompositeHistoryVO compVO = new CompositeHistoryVO();
        try {
            // Sätt Installationens/kundens leverans-parter att sluta gälla
            BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean",true,"["+KSSUtil.getDateTimeAsString()+"] ElviraServiceBean.createSupplyChangeCaseZ05 checkifActorAlreadyEnded");
            if (!checkIfActorIsOkToEnd(installationId, network, endDate)) {
                ApplicationException appe = new ClientException("Aktören redan avslutad/Datumet är inte korrekt!");
                throw appe;
            }
            setInstActorsEndDate(installationId, network, endDate);
                
            boolean isNewExternal = 
                (CABControllerFactory.cabIsActiveInvoiceSystem() && (elOwnerId != null) && !elOwnerId.equals("40910"));
            // The external end message needs the actor start date, so the current actor is read
            // from the database before the call.
            if (isNewExternal) {
                //Hämta aktuella parter
                connFty = ConnectionFactory.getFactory();
                inst_conn = connFty.getConnection("InstallationDB");
                instData = new InstallationBeanData();
                instData.setIInstallationId(installationId);
                instData.setINetwork(network);
                try {
                    compVO = instDao.getActor(instData, inst_conn);
                    ContractServiceInterface contractServiceExt = ServiceLocator.getLocalService(ContractServiceInterface.class);
                    contractServiceExt.endExternalSupplier(installationId,network, elOwnerId, null, compVO.getStartDate(), endDate, balOwnerId);
                } finally {
                    // The connection is closed even if the external call fails.
                    ConnectionFactory.closeConnection(inst_conn);
                }
            }
                
            // Sätt timeStamp
            BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean",true,"["+KSSUtil.getDateTimeAsString()+"] ElviraServiceBean.createSupplyChangeCaseZ05 createUpdateCaseTimeStampZ05");
            createUpdateCaseTimeStampZ05(installationId,network,timeStampID);
                
            //hämta ärendet
            BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean",true,"["+KSSUtil.getDateTimeAsString()+"] ElviraServiceBean.createSupplyChangeCaseZ05 Hämta CaseBeanData");
            CaseBeanData cbd = new CaseBeanData();
            // Status filter "2','3" and type filter "4','14". Null, empty or "0" means that no
            // open case exists, which is rejected because the timestamp would have no target.
            String caseType = getCaseType(installationId, network, "2','3", "4','14", endDate,"");
            if (caseType == null || caseType.equals("") || caseType.equals("0")) {
                ApplicationException appe = new ClientException("Hittar inget ärende att sätta tidsläget på");
                throw appe;                
            }
            cbd.setCaseTypeId(caseType);
            cbd.setCaseDate(endDate);
            cbd.setIInstallationId(installationId);
            cbd.setINetwork(network);
            CaseServiceLocal serviceBean = getCaseService();
            cbd = serviceBean.getCaseByInstallationAndCasetypeAndDate(cbd);
            cbd.setUserName("Elvira");
            // ta ut installationen
            InstallationLocal iLocal = null;
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            InstallationLocalHome iHome =(InstallationLocalHome) hFact.lookUpLocalHome(InstallationLocalHome.class, "java:comp/env/ejb/InstallationBeanLocal");
            iLocal = iHome.findByPrimaryKey(new InstallationPK(cbd.getIInstallationId(), cbd.getINetwork()));
            // kolla om MätMetod=Z02
            if (iLocal.getIMeasureMethod() != null && iLocal.getIMeasureMethod().equals("Z02")  && caseType != null && caseType.equals("4")) {
                createWorkOrder(cbd);
            }
                
        } catch (EJBException ejbe) {
            objCtxt.setRollbackOnly();
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (ApplicationException ae) {
            objCtxt.setRollbackOnly();
            throw ae;
        } catch (Exception ce) {
            objCtxt.setRollbackOnly();
            throw new EJBException(ce);
        }
    }
}
