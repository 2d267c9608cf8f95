package com.lannezo.wms.installationchanges.ejb.service;

import com.norlelor.wms.core.service.additional.InstallationMeterService;
import com.norlelor.wms.core.service.handling.container.ServiceContainer;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.data.TimestampList;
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
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.SimpleCaseData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import java.sql.Connection;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;
import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;

import se.melritix.kss.ejb.dao.FocusDAOFactory;
import se.melritix.kss.ejb.dao.search.BaseSearchInstCustDAO;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationPK;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocal;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocalHome;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.service.caseperformer.itf.CasePerformerServiceLocal;
import se.melritix.kss.ejb.service.cases.CompositeInstCustomerVO;
import se.melritix.kss.ejb.service.cases.concase.CompositeConCaseVO;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceLocal;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import se.melritix.kss.ejb.service.customer.CompositeInstallerVO;
import se.melritix.kss.ejb.service.customer.itf.CustomerServiceHomeLocal;
import se.melritix.kss.ejb.service.customer.itf.CustomerServiceLocal;
import se.melritix.kss.ejb.service.installation.conmeasinstr.CompositeMeter;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;
import se.melritix.kss.logging.BaseLogHandler;

public class ConnectionCaseServiceBean implements SessionBean {

    /**
     * Söker på anläggning med hjälp av olika parametrar
     * 
     * @param obj
     *            Ett objekt som anger vad som skall sökas
     * 
     * @return Collection med anläggningar och kunder (CompositeInstCustomerVO)
     * @ejb.interface-method
     */
    public Collection searchInstallationCustomer(InstallationBeanData obj) throws ApplicationException {
        Connection conn_cus = null;
        Connection conn_inst = null;

        try {
            ConnectionFactory connFty = ConnectionFactory.getFactory();
            BaseSearchInstCustDAO ccdao = (BaseSearchInstCustDAO) FocusDAOFactory
                    .getInstance("SEARCH_INST_CUST_DAO_FACTORY").getDAO();
            conn_cus = connFty.getConnection(ccdao.getCustomerDBName());
            conn_inst = connFty.getConnection("InstallationDB");

            Collection<CompositeInstCustomerVO> installationVOs = ccdao.searchInstallationCustomer(obj, conn_inst,
                    conn_cus);

            // A null result is returned as null. Each found installation gets a fresh Vector that
            // holds only its latest meter. Installations with no meter keep whatever meter vector
            // the DAO set.
            if (installationVOs != null) {
                for (CompositeInstCustomerVO insCustomerVO : installationVOs) {
                    InstallationMeterService instMeterService = ServiceContainer.get(InstallationMeterService.class);

                    CompositeMeter compositeMeter = instMeterService.getLatestInstMeter(
                            insCustomerVO.getInstallationBeanData().getIInstallationId(),
                            insCustomerVO.getInstallationBeanData().getINetwork());

                    if (compositeMeter != null) {
                        insCustomerVO.setInstMeterVec(new Vector<>());
                        insCustomerVO.getInstMeterVec().add(compositeMeter.getInstMeterBeanData());
                    }
                }
            }

            return installationVOs;

        } catch (ConnectionFactoryException cfe) {
            throw new ClientException("Systemet kunde inte komma åt Anläggningsdatabasen.", "Databasfel",
                    getClass().getName() + ".searchInstallationCustomer()", "Anläggningsdatabasen", cfe);
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean", true,
                    getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        } finally {
            // Each close has its own try block, so a failure closing one connection does not stop
            // the other from being closed. Errors on close are ignored.
            try {
                if (conn_inst != null)
                    conn_inst.close();
            } catch (Exception e) {
            }
            try {
                if (conn_cus != null)
                    conn_cus.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Gets the master sub case under the given parent case, with no status filter. Compare
     * getCaseNotification, which asks for status "63".
     */
    public CaseBeanData getCasePerformer(String caseId) throws ApplicationException {
        CasePerformerServiceLocal performerServiceBean = null;

        try {
            performerServiceBean = getCasePerformerService();
            CaseBeanData masterSubCase = new CaseBeanData();
            masterSubCase.setParentCaseId(caseId);
            masterSubCase = performerServiceBean.getMasterSubCase(masterSubCase);
            return masterSubCase;
        } catch (ConstraintException ce) {
            throw ce;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean", false,
                    getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        }
    }

    /**
     * Funktion som hämtar utförarärendet under huvudärendet med status "63"
     * 
     * @param caseId
     * @return CaseBeanData
     * @throws ApplicationException
     * @ejb.interface-method
     */
    public CaseBeanData getCaseNotification(String caseId) throws ApplicationException {
        CasePerformerServiceLocal performerServiceBean = null;
        try {
            performerServiceBean = getCasePerformerService();
            CaseBeanData masterSubCase = new CaseBeanData();
            masterSubCase.setParentCaseId(caseId);
            masterSubCase = performerServiceBean.getMasterSubCase(masterSubCase, "63");
            return masterSubCase;
        } catch (ConstraintException ce) {
            throw ce;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean", false,
                    getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        }
    }

    /**
     * Hämtar samtliga tidsstämplar för ett ärende
     * 
     * @param data
     * @return
     * @throws ApplicationException
     * @ejb.interface-method
     */
    public TimeStampBeanData getTimeStamp(TimeStampBeanData data) throws ApplicationException {
        CaseServiceLocal serviceBean = null;

        try {
            serviceBean = getCaseService();
            return serviceBean.getTimeStamp(data);
        } catch (ConstraintException ce) {
            throw ce;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean", false,
                    getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        }
    }

    /**
     * Hämtar samtliga ärenden under huvudärendet genom parent case id
     * 
     * @param parentCaseId
     * @return
     * @throws ApplicationException
     * @ejb.interface-method
     */
    public Hashtable getSubCaseIdTable(String parentCaseId) throws ApplicationException {
        CaseServiceLocal serviceBean = null;

        try {
            serviceBean = getCaseService();
            return serviceBean.getSubCaseIdTable(parentCaseId);
        } catch (ConstraintException ce) {
            throw ce;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean", false,
                    getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        }
    }

    /**
     * Uppdaterar ärendet och kopierar angivna tidsstämplar till ärendena under
     * samma huvudärende
     * 
     * @param data
     * @param timestampIdList
     * @return
     * @throws ApplicationException
     * @ejb.interface-method
     */
    public SimpleCaseData updateTimeStamp(SimpleCaseData data, List timestampIdList) throws ApplicationException {
        CaseHandlingServiceLocal serviceBean = null;
        CaseBeanData ccdata = null;
        CaseBeanData ccdata1 = null;
        CaseBeanData mainCase = null;
        CasePerformerServiceLocal casePerformerLocal = null;
        String createdWorkOrderCaseId = null;

        try {
            serviceBean = getCaseHandlingService();
            // Uppdatera ärendet
            data = (SimpleCaseData) serviceBean.updateOrCreateCase(data);

            // Hämta ärenden med samma ärendetyp och huvudärende och uppdatera
            // angivna tidsstämplar
            BaseSearchCaseData filter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
            filter.setCaseTypeId(data.getCaseTypeId());
            filter.setMainCaseId(data.getMainCaseId());

            List subcases = (List) serviceBean.searchCase(filter);
            // The update is copied to every case that has the same case type and main case, and
            // the case just updated is included in that set. A null or empty search result leaves
            // only the update made above.
            if (subcases != null && subcases.size() > 0) {
                BaseSearchCaseData ser = null;
                for (int i = 0; i < subcases.size(); i++) {
                    ser = (BaseSearchCaseData) subcases.get(i);
                    updateAllSubCaseTimeStamp(ser, data, timestampIdList);
                }
            }

            return data;
        } catch (ConstraintException ce) {
            throw ce;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean", false,
                    getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        }
    }

    /**
     * @param caseId
     * @return
     * @throws ApplicationException
     * @ejb.interface-method
     */
    public String getMeterList(String caseId) throws ApplicationException {
        CaseServiceLocal serviceBean = null;
        CaseBeanData ccdata = null;
        String meterList = "";

        InstallationBeanData instdata = null;
        InstallationLocalHome instHome = null;
        InstallationLocal refInstallation = null;

        EJBHomeFactory hFact = null;

        try {
            hFact = EJBHomeFactory.getFactory();
            // Hämta Subcases
            serviceBean = getCaseService();
            ccdata = new CaseBeanData();
            ccdata.setParentCaseId(caseId);
            Vector cases = (Vector) serviceBean.searchCase(ccdata);

            // The loop starts at index 1, so the first element returned by the search is never
            // read. An empty result still works because the loop body never runs.
            for (int i = 1; i < cases.size(); i++) {
                CaseBeanData tmpCase = new CaseBeanData();
                tmpCase = (CaseBeanData) cases.elementAt(i);

                // Only cases with both an installation id and a network are looked up, because
                // both values together form the installation primary key.
                if (!tmpCase.getIInstallationId().equals("") && !tmpCase.getINetwork().equals("")) {
                    instdata = new InstallationBeanData();
                    instdata.setIInstallationId(tmpCase.getIInstallationId());
                    instdata.setINetwork(tmpCase.getINetwork());
                    instHome = (InstallationLocalHome) hFact.lookUpLocalHome(InstallationLocalHome.class,
                            "java:comp/env/ejb/InstallationBeanLocal");

                    refInstallation = instHome.findByPrimaryKey(new InstallationPK(instdata.getIInstallationId(),
                            instdata.getINetwork()));
                    instdata = refInstallation.getData();
                    // The first meterboard is taken without a leading comma only when it comes
                    // from index 1. If the case at index 1 has a blank installation id or network,
                    // the list starts with a comma, e.g. ",A,B".
                    if (i == 1) {
                        meterList = instdata.getIMeterboard();
                    } else {
                        meterList = meterList + "," + instdata.getIMeterboard();
                    }
                }
            }

            return meterList;
        } catch (ObjectNotFoundException onfe) {
            // This handler reads instdata, which is set before every findByPrimaryKey call, so it
            // is not null when this exception is thrown.
            throw new LogicException("Kunde inte hitta anläggning med id= " + instdata.getIInstallationId()
                    + " och nätområde=" + instdata.getINetwork());
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel",
                    getClass().getName() + ".getInstallation()", "KSS", hfe);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean", false,
                    getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        }
    }

    /**
     * Bygger tidsstämpeldata för ärendet; inget sparas
     * 
     * @param ccdata
     * @param tsdata
     * @throws ApplicationException
     * @ejb.interface-method
     */
    public void updateSubCaseTimeStamp(CaseBeanData ccdata, TimeStampBeanData tsdata) throws ApplicationException {
        TimeStampBeanData tmpdata = null;

        try {
            tmpdata = new TimeStampBeanData();
            tmpdata.setCaseId(ccdata.getCaseId());
            tmpdata.setCaseTypeId(ccdata.getCaseTypeId());
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean", false,
                    getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        }

    }

    public void updateAllSubCaseInstallation(BaseSearchCaseData ccdata, String selfReading) throws ApplicationException {
        InstallationServiceLocal serviceBean = null;
        InstallationServiceHomeLocal serviceLocal = null;
        InstallationBeanData instData = new InstallationBeanData();

        try {
            instData.setIInstallationId(ccdata.getInstallationId());
            instData.setINetwork(ccdata.getNetwork());

            // The installation is read first and then written back with only the self-reading
            // changed, so every other installation field keeps its stored value.
            serviceBean = getInstallationServiceHome();
            instData = serviceBean.getInstallation(instData);

            instData.setISelfReading(selfReading);
            serviceBean.updateOrCreateInstallation(instData);

        } catch (ConstraintException ce) {
            throw ce;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConnectionCaseServiceBean", false,
                    getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        }
    }

    public void updateAllSubCaseTimeStamp(BaseSearchCaseData ccdata, SimpleCaseData tsdata,
            List timestampIdList) throws ApplicationException {
        CaseHandlingServiceLocal serviceBean = null;

        TimeStampBeanData tmpdata = null;
        HashMap tmpmap = null;
        TimeStampVO tsvo = null;

        try {
            serviceBean = getCaseHandlingService();

            // For each requested timestamp type, only the latest timestamp of that type on the
            // source case is copied. A type the source case does not have is skipped, so the
            // target keeps its existing value.
            for (int i = 0; i < timestampIdList.size(); i++) {

                String timeStampId = (String) timestampIdList.get(i);
                // The cast requires the SimpleCaseData to be a BaseCaseData. If it is not, a
                // ClassCastException is thrown, which is logged and rethrown as an EJBException.
                BaseCaseData baseCase = (BaseCaseData) tsdata;
                TimestampList timstampList = baseCase.getTimestampList();
                TimestampData timeData = timstampList.getLatestTimestampOfType(timeStampId);
                if (timeData != null) {
                    serviceBean.fastSetTimestamp(ccdata.getCaseId(), ccdata.getCaseTypeId(), timeStampId, timeData
                            .getTimestampSignature(), timeData.getTimestampDate());
                }
            }

            return;
        } catch (ConstraintException ce) {
            throw ce;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConnectionCaseServiceBean", false,
                    getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        }
    }

    private void createworkOrder(CaseBeanData ccdata, TimeStampVO createWorkOrder, String createdWorkOrderCaseId)
            throws ApplicationException {
        CaseServiceLocal serviceBean = null;
        CasePerformerServiceLocal casePerformerLocal = null;
        try {
            // Create Work Order

            serviceBean = getCaseService();
            TimeStampBeanData oldTimedata = new TimeStampBeanData();
            oldTimedata.setCaseId(ccdata.getCaseId());
            oldTimedata.setCaseTypeId(ccdata.getCaseTypeId());
            oldTimedata = serviceBean.getTimeStamp(oldTimedata);

            HashMap oldTimeMap = oldTimedata.getTimeStampMap();
            TimeStampVO oldCreateWorkOrder = (TimeStampVO) oldTimeMap.get("101");

            // A work order is created only when the stored timestamp "101" exists but is still
            // empty, and the incoming one has a date. This means it fires once, on the transition
            // from unset to set.
            if (oldCreateWorkOrder != null && (oldCreateWorkOrder.getTimeStampDate() == null || oldCreateWorkOrder.getTimeStampDate().equals(""))) {
                // And the new time stamp is created and has a value
                if (createWorkOrder != null && createWorkOrder.getTimeStampDate() != null
                        && !createWorkOrder.getTimeStampDate().equals("")) {
                    // Skips creation when this case id equals the case id of a work order already
                    // created in this call.
                    if (!oldTimedata.getCaseId().equals(createdWorkOrderCaseId)) {
                        // Only create a new work order if none was already
                        // created for this case

                        if (ccdata.getPerformerUnitId() == null || ccdata.getPerformerUnitId().equals("")) {
                            throw new ParameterException(
                                    "Du måste ange 'Utförarenhet' för att kunna skapa arbetsorder.");
                        }

                        casePerformerLocal = getCasePerformerService();
                        casePerformerLocal.sendMailToPerformer(ccdata);

                        // ccdata is replaced by the newly created master sub case, so the
                        // timestamp below is written to that case and not to the original one.
                        ccdata = casePerformerLocal.createMasterSubCase(ccdata);

                        // Get possible time stamp and save it on the new master
                        // work order

                        if (createWorkOrder.getTimeStampComment() != null
                                && !createWorkOrder.getTimeStampComment().equals("")) {
                            TimeStampBeanData masterTimeData = new TimeStampBeanData();
                            masterTimeData.setCaseTypeId(ccdata.getCaseTypeId());
                            masterTimeData.setCaseId(ccdata.getCaseId());
                            serviceBean.setTimeStampValue("1", createWorkOrder.getTimeStampSign(),
                                    createWorkOrder.getTimeStampDate(), createWorkOrder.getTimeStampComment(),
                                    masterTimeData);
                        } // end set time stamp
                    }
                }
            }

        } catch (ConstraintException ce) {
            throw ce;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConnectionCaseServiceBean", false,
                    getClass().getName() + ": " + ce.getMessage());

            throw new EJBException(ce);
        }
    }

    /**
     * @ejb.interface-method
     */
    public CompositeConCaseVO updateOrCreateOrderer(CaseBeanData caseData) throws ApplicationException {
        CaseServiceLocal serviceBean = null;
        CaseBeanData data = null;

        try {
            serviceBean = getCaseService();

            data = serviceBean.getCase(caseData);
            // Only the orderer id is taken from the input. All other fields come from the stored
            // case, so other caller changes in caseData are dropped.
            data.setOrdererId(caseData.getOrdererId());

            // An empty case id from getCase means the case does not exist yet, so a sub connection
            // case is created for it. Otherwise the existing case is updated with the new orderer.
            if (data.getCaseId().equals("")) {
                data = updateOrCreateSubConCase(data);
            } else {
                serviceBean.updateOrCreateCase(data);
            }

            return getConCaseWithCustomerInstallationCases(data);

        } catch (ConstraintException ce) {
            throw ce;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConnectionCaseServiceBean", true,
                    getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        }
    }

    /**
     * @ejb.interface-method
     */
    public CompositeCustomerVO updateOrCreateCompositeCustomerVO(CaseBeanData data, CompositeCustomerVO objAddMe)
            throws ApplicationException {

        CaseServiceLocal serviceBean = null;

        try {
            serviceBean = getCaseService();

            objAddMe = serviceBean.updateOrCreateCompositeCustomerVO(objAddMe);

            return objAddMe;
        } catch (ConstraintException ce) {
            throw ce;
        } catch (EJBException ejbe) {
            // The log lines on both sides of the parse record the incoming EJBException and the
            // ApplicationException type it became.
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConnectionCaseServiceBean", true, "\n"
                    + getClass().getName() + "caught EJBException: " + ejbe.getMessage());
            ApplicationException appe = ExceptionParser.parse(ejbe);
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConnectionCaseServiceBean", true,
                    "Throwing " + appe.getClass().getName());
            throw appe;
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConnectionCaseServiceBean", true,
                    getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        }
    }

    /**
     *
     * @param iBean
     * @return
     * @throws ApplicationException
     * @ejb.interface-method
     */
    public Collection searchInstallerWithAddress(CompositeInstallerVO iBean) throws ApplicationException {
        CustomerServiceHomeLocal csHome = null;
        CustomerServiceLocal csBean = null;

        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            csHome = (CustomerServiceHomeLocal) hFact.lookUpLocalHome(CustomerServiceHomeLocal.class,
                    "java:comp/env/ejb/CustomerServiceBeanLocal");

            // A new customer service bean is created from the home on every call.
            csBean = csHome.create();

            return csBean.searchInstallerWithAddress(iBean);

        } catch (ConstraintException ce) {
            throw ce;
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel",
                    getClass().getName() + ".updateOrCreateInstaller()", "KSS", hfe);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }

}
