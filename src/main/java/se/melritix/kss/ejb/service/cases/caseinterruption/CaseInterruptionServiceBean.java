/*
 * Manages interruption cases: it searches them, saves them from user input or from a data
 * warehouse import, computes their compensation, exports them, and closes, deletes or updates
 * them. A save runs through saveCaseInterruption, which checks and normalises dates in
 * checkInterruptionDates and resolves the installation and its customer in checkCaseInterruption,
 * possibly splitting one interruption into two records. It then sets hours, compensation
 * percentage and payment state in compensationCalculation before writing each record through the
 * case service and the CaseInterruption entity. Batch methods call per-item methods through a
 * local reference to this same service fetched from JNDI, so each item is a separate container
 * call rather than a plain Java call. The SessionContext stored by setSessionContext supplies the
 * caller name and rollback marking to many methods, so the container must set it first.
 */
package se.melritix.kss.ejb.service.cases.caseinterruption;

import com.norlelor.wms.core.service.integration.ContractServiceInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.InstallationStatusLangComparator;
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
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.util.Paginator;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.ejb.dao.cases.caseinterruption.CaseInterruptionDAO;
import se.melritix.kss.ejb.dao.cases.caseinterruption.OracleCaseInterruptionDAO;
import se.melritix.kss.ejb.dao.installation.OracleProductDAO;
import se.melritix.kss.ejb.dao.installation.OracleSearchInstContractDAO;
import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.caseinterruption.CaseInterruptionBeanData;
import se.melritix.kss.ejb.entity.cases.caseinterruption.CaseInterruptionPK;
import se.melritix.kss.ejb.entity.cases.caseinterruption.itf.CaseInterruptionLocal;
import se.melritix.kss.ejb.entity.cases.caseinterruption.itf.CaseInterruptionLocalHome;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.service.cases.caseinterruption.itf.CaseInterruptionServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.caseinterruption.itf.CaseInterruptionServiceLocal;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceLocal;
import se.melritix.kss.ejb.service.contract.ContractVO;
import se.melritix.kss.ejb.service.contract.InstCustomerBeanData;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceHomeLocal;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceLocal;
import se.melritix.kss.ejb.service.customer.itf.CustomerServiceHomeLocal;
import se.melritix.kss.ejb.service.customer.itf.CustomerServiceLocal;
import se.melritix.kss.ejb.service.imports.CaseInterruptionErrorVO;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;
import se.melritix.kss.ejb.service.product.OneTimeProductVO;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * Implements the EJB 2 SessionBean contract; the lifecycle callbacks are empty and the only
 * instance state is the session context.
 */
public class CaseInterruptionServiceBean implements SessionBean {

    /**
     * Set by the container in setSessionContext and read for getCallerPrincipal when stamping
     * timestamps and for setRollbackOnly on validation and application errors.
     */
    public SessionContext objCtxt;

    /**
     * Looks up the case service local home under its java:comp/env name and creates a fresh local
     * reference on every call. A failed lookup or create is wrapped in an unchecked EJBException,
     * so callers see a system exception; the catch blocks elsewhere that feed EJBException to
     * ExceptionParser.parse turn it back into an ApplicationException.
     */
    private CaseServiceLocal getCaseService() {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            CaseServiceHomeLocal csHome = (CaseServiceHomeLocal) hFact
                    .lookUpLocalHome(CaseServiceHomeLocal.class,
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
     * Same lookup-and-create pattern as getCaseService, for the installation service; failures are
     * wrapped in EJBException.
     */
    private InstallationServiceLocal getInstallationService() {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            InstallationServiceHomeLocal csHome = (InstallationServiceHomeLocal) hFact
                    .lookUpLocalHome(InstallationServiceHomeLocal.class,
                            "java:comp/env/ejb/InstallationServiceBeanLocal");
            InstallationServiceLocal serviceBean = csHome.create();
            return serviceBean;
        } catch (HomeFactoryException hfe) {
            throw new EJBException(hfe);
        } catch (CreateException ejbe) {
            throw new EJBException(ejbe);
        }
    }


    /**
     * Same lookup-and-create pattern, for the customer service; failures are wrapped in
     * EJBException.
     */
    private CustomerServiceLocal getCustomerService() {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            CustomerServiceHomeLocal csHome = (CustomerServiceHomeLocal) hFact
                    .lookUpLocalHome(CustomerServiceHomeLocal.class,
                            "java:comp/env/ejb/CustomerServiceBeanLocal");
            CustomerServiceLocal serviceBean = csHome.create();
            return serviceBean;
        } catch (HomeFactoryException hfe) {
            throw new EJBException(hfe);
        } catch (CreateException ejbe) {
            throw new EJBException(ejbe);
        }
    }
    
    /**
     * Returns a local reference to this same service bean. The batch methods call
     * getCaseInterruption, exportInterruption, saveCaseInterruptionByImport and
     * closeCaseInterruption through it, so each per-item call goes through the container instead
     * of running as a direct method call on this instance.
     */
    private CaseInterruptionServiceLocal getCaseInterruptionService() {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            CaseInterruptionServiceHomeLocal csHome = (CaseInterruptionServiceHomeLocal) hFact
                    .lookUpLocalHome(CaseInterruptionServiceHomeLocal.class,
                            "java:comp/env/ejb/CaseInterruptionServiceBeanLocal");
            CaseInterruptionServiceLocal serviceBean = csHome.create();
            return serviceBean;
        } catch (HomeFactoryException hfe) {
            throw new EJBException(hfe);
        } catch (CreateException ejbe) {
            throw new EJBException(ejbe);
        }
    }

    /**
     * Reads the payment state list from the ArendeDB connection through the DAO. Any failure is
     * logged at debug level and rethrown as EJBException. The connection is closed in finally, and
     * an error while closing is ignored.
     */
    public Collection getPaymentStateList() {

        ConnectionFactory connFty = null;
        Connection conn = null;
        CaseInterruptionDAO cdao = null;

        try {

            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            cdao = new OracleCaseInterruptionDAO();

            return cdao.getPaymentStateList(conn);

        } catch (Exception ce) {

            BaseLogHandler.debug(
                    "se.melritix.kss.ejb.service.cases.caseinterruption.CaseInterruptionServiceBean", false,
                    getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        } finally {
            try {
                if (conn != null)
                    conn.close();
            } catch (Exception e) {

            }
        }
    }

    /**
     * @param data
     * @throws ApplicationException 
     */
    public Paginator searchCaseInterruption(CompositeCaseInterruption data) throws ApplicationException {
        // The returned Paginator comes straight from the DAO, which gets the search request and an
        // ArendeDB connection opened for this call only.
        ConnectionFactory connFty = null;
        Connection conn = null;
        CaseInterruptionDAO cdao = null;

        try {

            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            cdao = new OracleCaseInterruptionDAO();

            return cdao.searchCaseInterruption(data, conn);
        } catch (ApplicationException ae) {
           // Caught before the generic Exception catch so that application errors from the DAO
           // reach the client unchanged; every other failure is logged and wrapped in
           // EJBException.
           throw ae;
        } catch (Exception ce) {

            BaseLogHandler.debug(
                    "se.melritix.kss.ejb.service.cases.caseinterruption.CaseInterruptionServiceBean", false,
                    getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        } finally {
            try {
                if (conn != null)
                    conn.close();
            } catch (Exception e) {

            }
        }
    }

    /**
     * 
     * Generic case interruption export method. If data.getFileType() = 1 - export type CAB. If data.getFileType() = 4
     * - export type Adress.
     * 
     * @param data
     * @return The result of the export with success, error and warning lists.
     */
    public CaseInterruptionErrorVO exportCaseInterruption(CompositeCaseInterruption data)  {

        // Opens connections to ArendeDB and InstallationDB, then branches on data.getFileType().
        // For "1", each DAO row is exported through exportSingleCaseInterruption and sorted into
        // success, warning and error lists with counters. For "4", each row is enriched with
        // installation, customer and main address, and timestamp "342" is set on it. For any other
        // file type the returned CaseInterruptionErrorVO has nothing set on it.
        ConnectionFactory connFty = null;
        Connection conn = null;
        Connection instconn = null;
        CaseInterruptionDAO cdao = null;
        CompositeCaseInterruption compCase = null;
        InstallationBeanData instData = null;
        CustomerBeanData customerBeanData = null;
        AddressBeanData addressData = null;
        CaseBeanData caseData = null;
        CaseInterruptionBeanData caseInterData = null;
        OneTimeProductVO oneTimeVO = null;
        OracleProductDAO prodDAO = new OracleProductDAO();
        OracleSearchInstContractDAO osicDAO = new OracleSearchInstContractDAO();

        String productName = null;

        ContractVO cVO = new ContractVO();
        CaseInterruptionErrorVO errorVO = new CaseInterruptionErrorVO();

        List errorList = new ArrayList();
        List succeList = new ArrayList();
        List warningList = new ArrayList();

        // Every DAO row increments totalCounter and then exactly one of successCounter or
        // errorCounter, so after the loop total equals success plus error; for example five rows
        // with one failing give 5, 4 and 1.
        int successCounter = 0;
        int errorCounter = 0;
        int totalCounter = 0;

        try {
            CaseServiceLocal serviceBean = getCaseService();
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            instconn = connFty.getConnection("InstallationDB");
            cdao = new OracleCaseInterruptionDAO();

            // The file type is compared as a string; "1" and "4" are the only values with a
            // branch.
            if (data.getFileType().equals("1")) {

                // fileType 1 means export to CAB
                List obj =(List)data.getCaseInterruptionList();
                
                // The DAO is given the whole request and the ArendeDB connection; each element of
                // its result is cast to CompositeCaseInterruption in the loop below.
                Collection exportList =cdao.exportCaseInterruptionCAB(data,conn);
                
                // When the DAO returns no rows, no counter or list is set on errorVO at all.
                if (exportList.size() > 0) {
                    Iterator it = exportList.iterator();
                    while (it.hasNext()) {
                        totalCounter++;
                        compCase = (CompositeCaseInterruption) it.next();

                        try {
                            // Each row is exported inside its own try, so a failure only moves
                            // that row to errorList and the loop goes on with the next. The call
                            // is made directly on this instance, so it runs inside the current
                            // call's transaction context rather than as a separate container call.
                            compCase = exportSingleCaseInterruption(compCase);
                            caseData = compCase.getCaseBeanData();
                            caseInterData = compCase.getCaseInterruptionBeanData();

                            // A row with an empty interruption start date or an empty interruption
                            // time is still counted as a success. It is also put on warningList,
                            // so it appears in both the success and warning lists.
                            if (caseInterData.getInterruptionStartDate().equals("")
                                    || caseInterData.getInterruptionStartDate().equals("")
                                    || caseInterData.getInterruptionTime().equals("")) {
                                warningList.add(compCase);
                            }

                            successCounter++;
                            succeList.add(compCase);

                        } catch (ObjectNotFoundException oex) {
                            // An ObjectNotFoundException is recorded with a case info text saying
                            // the installation has no product and cannot be exported; every other
                            // exception gets a generic export-failed text. The text is written
                            // onto the row's own case bean, which then goes into errorList.
                            compCase.getCaseBeanData().setCaseInfo(
                                    "Anläggningen saknar produkt och kan därför ej exporteras till CAB.");
                            errorList.add(compCase);
                            errorCounter++;
                        } catch (Exception ce) {
                            compCase.getCaseBeanData().setCaseInfo("Exporten till CAB misslyckades.");
                            errorList.add(compCase);
                            errorCounter++;
                        }

                    }

                    // The counters are stored as strings on the result object.
                    errorVO.setSuccessCounter(String.valueOf(successCounter));
                    errorVO.setSuccessList(succeList);
                    errorVO.setErrorCounter(String.valueOf(errorCounter));
                    errorVO.setTotalCounter(String.valueOf(totalCounter));
                    errorVO.setErrorList(errorList);
                    errorVO.setWarningList(warningList);

                }
            } else if (data.getFileType().equals("4")) {

                // Branch "4" fetches the installation and customer services once, before the loop,
                // and reuses them for every row.
                InstallationServiceLocal instService = getInstallationService();
                CustomerServiceLocal customerService = getCustomerService();
                // The address export rows come from the DAO as a List. A null or empty result
                // leaves errorVO without a success list.
                List caseVec =(List)cdao.exportCaseInterruptionAdress(data, conn);

                if (caseVec != null && caseVec.size() > 0) {

                    Iterator it = caseVec.iterator();
                    while (it.hasNext()) {

                        compCase = (CompositeCaseInterruption) it.next();

                        // Only the installation id and network are copied into a fresh
                        // InstallationBeanData, which serves as the lookup key; the bean returned
                        // by getInstallation replaces it.
                        instData = new InstallationBeanData();
                        instData.setIInstallationId(compCase.getCaseBeanData().getIInstallationId());
                        instData.setINetwork(compCase.getCaseBeanData().getINetwork());
                        instData = instService.getInstallation(instData);

                        compCase.setInstallationBeanData(instData);

                        addressData = new AddressBeanData();
                        customerBeanData = new CustomerBeanData();

                        // The case's customer id is used both as the customer key and as the owner
                        // on the address key, which also carries address type "HA" for
                        // getMainAddress.
                        customerBeanData.setCCustomerId(compCase.getCaseBeanData().getCCustomerId());

                        addressData.setACustomerId(compCase.getCaseBeanData().getCCustomerId());
                        addressData.setAAddressType("HA");

                        compCase.setCustomerBeanData(customerService.getCustomer(customerBeanData));
                        compCase.setMainAddressBeanData(customerService.getMainAddress(addressData));

                        caseData = compCase.getCaseBeanData();

                        // The case's existing timestamp record is read first and given the case
                        // type id. Timestamp "342" is then set on it with the caller's name and
                        // today's date as a string.
                        TimeStampBeanData timeData = new TimeStampBeanData();
                        timeData.setCaseId(caseData.getCaseId());
                        timeData = serviceBean.getTimeStamp(timeData);
                        timeData.setCaseTypeId(caseData.getCaseTypeId());

                        serviceBean.setTimeStampValue("342", objCtxt.getCallerPrincipal().getName(),
                                KSSUtil.getCurrentDateAsString(), timeData);

                        // Every row in this branch goes to succeList. There is no per-row catch,
                        // so one failing lookup or stamp ends the whole export with an
                        // EJBException and no result is returned.
                        succeList.add(compCase);

                    }

                    errorVO.setSuccessList(succeList);
                }
            }

        } catch (Exception ce) {

            // Reached by failures outside the per-row handling of branch "1", such as a failed
            // connection or service lookup, and by any failure in branch "4". The cause is logged
            // at debug level and surfaces as EJBException.
            BaseLogHandler.debug(
                    "se.melritix.kss.ejb.service.cases.caseinterruption.CaseInterruptionServiceBean", false,
                    getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        } finally {
            // Both connections are closed here whichever branch ran; errors while closing are
            // ignored.
            try {
                if (conn != null)
                    conn.close();
                if (instconn != null)
                    instconn.close();
            } catch (Exception e) {

            }
        }
        return errorVO;
    }

    /**
     * 
     * Export single case interruption instance method.
     * 
     * @param data
     * @return The exported case interruption.
     * @throws ObjectNotFoundException
     * @throws ApplicationException
     */
    public CompositeCaseInterruption exportSingleCaseInterruption(CompositeCaseInterruption data)
            throws ObjectNotFoundException, ApplicationException {

        // Sends one interruption to the contract service as a one-time product with a negative
        // percentage, then sets timestamp "341" on the case. The case and interruption beans on
        // data must hold the installation id, network, customer id, start date and time, end date,
        // interruption time and compensation percentage. Only ConnectionFactoryException is caught
        // here; ObjectNotFoundException, ApplicationException and unchecked exceptions pass to the
        // caller, and exportCaseInterruption turns them into error-list entries.
        Connection instconn = null;

        try {

            ConnectionFactory connFty = ConnectionFactory.getFactory();
            CaseBeanData caseData = data.getCaseBeanData();
            CaseInterruptionBeanData caseInterData = data.getCaseInterruptionBeanData();

            /*
             * Find the product code of the contract valid at the interruption start date.
             */
            instconn = connFty.getConnection("InstallationDB");
            OracleSearchInstContractDAO osicDAO = new OracleSearchInstContractDAO();
            // The interruption start date string from the bean selects the contract. Its product
            // id then keys the internal product code lookup on the same InstallationDB connection.
            ContractVO cVO = osicDAO.getContractByDate(caseData.getIInstallationId(), caseData.getINetwork(),
                    caseInterData.getInterruptionStartDate(), instconn);
            OracleProductDAO prodDAO = new OracleProductDAO();
            String productName = prodDAO.loadProductCodeInternal(cVO.getProductId(), instconn);
            /*
             * Create a contract service call for export the amount to CAB.
             */
            ContractServiceInterface contractServiceExt = ServiceLocator
                    .getLocalService(ContractServiceInterface.class);
            OneTimeProductVO oneTimeVO = new OneTimeProductVO();
            oneTimeVO.setInstallationId(caseData.getIInstallationId());
            oneTimeVO.setCustomerId(caseData.getCCustomerId());
            // The percentage is sent with a leading minus sign, so a stored compensation of "25"
            // is sent as "-25".
            oneTimeVO.setPercentage("-" + caseInterData.getCompensationInPercent());
            oneTimeVO.setProductCode(productName);
            // The date and time are joined with a space and parsed with pattern yyyy-MM-dd HH:mm,
            // so both parts must be in that form, for example a time of 14:30. The debit date is
            // then formatted back with yyyy-MM-dd, so only the day of the start is sent; the time
            // only has to parse.
            String interruptionStartString = caseInterData.getInterruptionStartDate()  + ' '+ caseInterData.getInterruptionStartTime();
            Date interruptionStartDate = XDINUtil.formatStringToDateByPattern(interruptionStartString,"yyyy-MM-dd HH:mm");
            oneTimeVO.setProductDebitDate(XDINUtil.getDateTimeAsStringWithPattern(interruptionStartDate, "yyyy-MM-dd"));
            // The label shows the start date, the end date and the interruption time in hours, as
            // stored on the interruption bean.
            oneTimeVO.setLabel("Avbrottsersättning för perioden " + caseInterData.getInterruptionStartDate() + " - "
                    + caseInterData.getInterruptionEndDate() + " " + caseInterData.getInterruptionTime());
            // The one-time product is sent before the timestamp is written; if reading or setting
            // the timestamp fails afterwards, the product has already been sent.
            contractServiceExt.sendOneTimeProduct(oneTimeVO);
            CaseServiceLocal serviceBean = getCaseService();
            TimeStampBeanData timeData = new TimeStampBeanData();
            timeData.setCaseId(caseData.getCaseId());
            timeData = serviceBean.getTimeStamp(timeData);
            timeData.setCaseTypeId(caseData.getCaseTypeId());

            // The caller name comes from the stored session context, so this method depends on
            // setSessionContext having run.
            serviceBean.setTimeStampValue("341", objCtxt.getCallerPrincipal().getName(),
                    KSSUtil.getCurrentDateAsString(), timeData);

        } catch (ConnectionFactoryException ce) {

            // Only a failed connection is logged and wrapped here. The InstallationDB connection
            // is closed in finally in every case.
            BaseLogHandler.debug(
                    "se.melritix.kss.ejb.service.cases.caseinterruption.CaseInterruptionServiceBean", false,
                    getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        } finally {
            try {
                if (instconn != null)
                    instconn.close();
            } catch (Exception e) {

            }
        }
        // Returns the same object it was given, unchanged by the export.
        return data;
    }

    
    /**
     * Exports each case in data's case interruption list, whose elements must be CaseBeanData,
     * through exportInterruption on the container reference to this service. A case that fails is
     * logged with its case id and skipped. The returned collection therefore holds only the
     * exported cases, in list order; for example three cases with the second failing give a
     * collection of two.
     */
    public Collection exportInterruptions(CompositeCaseInterruption data) throws ApplicationException {

        Collection result = new ArrayList();

        CaseInterruptionServiceLocal caseInterruptionService = getCaseInterruptionService();

        Collection casesToExport = data.getCaseInterruptionList();

        Iterator it = casesToExport.iterator();

        while (it.hasNext()) {

            CaseBeanData caseBeanData = (CaseBeanData) it.next();

            CompositeCaseInterruption compositeCaseInterruption = new CompositeCaseInterruption();
            compositeCaseInterruption.setCaseBeanData(caseBeanData);

            try {

                compositeCaseInterruption = caseInterruptionService.exportInterruption(compositeCaseInterruption);
            } catch (Exception e) {
                BaseLogHandler.error(this.getClass().getName(),
                        "Error when exporting interruption errand with caseId " + caseBeanData.getCaseId() + " to CAB", e);
                continue;
            }
            result.add(compositeCaseInterruption);

        }
        return result;
    }

    
    
    /**
     * Loads the full record for the case id in data, then exports it. An ObjectNotFoundException
     * from the export is logged and rethrown as ApplicationException, which exportInterruptions
     * catches per case. Failures in the load reach the caller as thrown by getCaseInterruption.
     */
    public CompositeCaseInterruption exportInterruption(CompositeCaseInterruption data) throws ApplicationException {
        try {

            data = getCaseInterruptionService().getCaseInterruption(data);
            data = exportSingleCaseInterruption(data);

            return data;
        } catch (ObjectNotFoundException e) {

            BaseLogHandler.debug(
                    "se.melritix.kss.ejb.service.cases.caseinterruption.CaseInterruptionServiceBean", false,
                    getClass().getName() + ": " + e.getMessage());

            throw new ApplicationException(e);
        }

    }

    /**
     * Overload that passes null start and end dates to the full import, together with the import
     * parameter list.
     */
    public CaseInterruptionErrorVO importCaseInterruption(List alist) throws ApplicationException {
        return importCaseInterruption(null, null, alist);

    }

    /**
     * 
     * @param startDate
     * @param endDate
     * @return The result of the import with counters and error list.
     * @throws ApplicationException
     */
    public CaseInterruptionErrorVO importCaseInterruption(Date startDate, Date endDate, List alist)
            throws ApplicationException {

        // Reads interruption rows from DataWarehouseDB for the given period and saves each row
        // through saveCaseInterruptionByImport on the container reference to this service. Each
        // row is given the import parameter list alist, which getCompensationInPercent later uses
        // to remap hours, and origin id "2". A failing row only adds its message to errorList; for
        // example ten rows with two failures give total "10", success "8" and two messages.
        ConnectionFactory connFty = null;
        Connection conn = null;
        CaseInterruptionDAO cdao = null;
        List reportVec = null;
        CompositeCaseInterruption compData = new CompositeCaseInterruption();
        boolean firstTime = true;
        String parentCaseId = null;
        CaseInterruptionServiceLocal caseInterLocal = null;
        List errorList = new ArrayList();
        int counter = 0;
        CaseInterruptionErrorVO errorVO = new CaseInterruptionErrorVO();

        try {

            connFty = ConnectionFactory.getFactory();
            caseInterLocal = getCaseInterruptionService();
           
            /*
             * 1. Get data from DataWarehouse
             */
            conn = connFty.getConnection("DataWarehouseDB");
            cdao = new OracleCaseInterruptionDAO();
            reportVec = cdao.importCaseInterruption(startDate, endDate, conn);
            // The total is the number of rows read, set before any row is saved.
            errorVO.setTotalCounter(String.valueOf(reportVec.size() > 0 ? reportVec.size() : 0));
            if (reportVec != null && reportVec.size() > 0) {
                

                Iterator it = reportVec.iterator();
                while (it.hasNext()) {
                    compData = (CompositeCaseInterruption) it.next();
                    compData.setCaseInterruptionImportVOList(alist);
                    compData.getCaseInterruptionBeanData().setOriginId("2");
                    try {

                        // The parent case id comes from the first row that saves successfully: if
                        // that save throws, firstTime stays true and the next row takes this
                        // branch. Every later row is given that parent id before it is saved, so
                        // all rows saved in one import share it.
                        if (firstTime) {
                            compData = caseInterLocal
                                    .saveCaseInterruptionByImport(compData);
                            parentCaseId = compData.getCaseBeanData().getParentCaseId();
                            firstTime = false;
                        } else {
                            compData.getCaseBeanData().setParentCaseId(parentCaseId);
                            compData = caseInterLocal
                                    .saveCaseInterruptionByImport(compData);
                        }
                        counter++;
                    } catch (Exception param) {
                        errorList.add(param.getMessage());
                    }
                }
            }
            errorVO.setErrorList(errorList);
            errorVO.setSuccessCounter(String.valueOf(counter));

        } catch (ApplicationException app) {
            // An ApplicationException raised outside the per-row try marks the transaction
            // rollback-only before it is rethrown. Other exceptions are logged and wrapped in
            // EJBException.
            objCtxt.setRollbackOnly();
            throw app;
        } catch (Exception ce) {

            BaseLogHandler.debug(
                    "se.melritix.kss.ejb.service.cases.caseinterruption.CaseInterruptionServiceBean", false,
                    getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        } finally {
            try {
                if (conn != null)
                    conn.close();
            } catch (Exception e) {

            }
        }
        return errorVO;
    }

    /**
     * 
     * @param compData
     * @return
     * @throws ApplicationException
     */
    public CompositeCaseInterruption saveCaseInterruptionByImport(CompositeCaseInterruption compData)
            throws ApplicationException {

        // Saves one imported row with batch set to true, so saveCaseInterruption returns the
        // record as written instead of reloading it. The saved data is then passed to
        // updateSuccelDrift on a DataWarehouseDB connection. Because the save comes first, a row
        // that fails validation never reaches updateSuccelDrift.
        ConnectionFactory connFty = null;
        CaseInterruptionDAO cdao = null;
        Connection conn = null;
        boolean batch = true;

        try {

            compData = saveCaseInterruption(compData, batch);

            cdao = new OracleCaseInterruptionDAO();

            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("DataWarehouseDB");
            cdao.updateSuccelDrift(compData, conn);

            return compData;

        } catch (ParameterException param) {
            // A ParameterException from validation and any other ApplicationException both mark
            // the transaction rollback-only and are rethrown unchanged; all other failures are
            // logged and wrapped.
            objCtxt.setRollbackOnly();
            throw param;
        } catch (ApplicationException app) {
            objCtxt.setRollbackOnly();
            throw app;
        } catch (Exception ce) {

            BaseLogHandler.debug(
                    "se.melritix.kss.ejb.service.cases.caseinterruption.CaseInterruptionServiceBean", false,
                    getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        } finally {
            try {
                if (conn != null)
                    conn.close();
            } catch (Exception e) {

            }
        }
    }

    /**
     * 
     * Retrieves a CompositeCaseInterruption for each case in the case interruption list.
     * 
     * @param data
     * @return A collection of CompositeCaseInterruption objects.
     * @throws ApplicationException
     */
    public Collection getCaseInterruptions(CompositeCaseInterruption data) throws ApplicationException {

        // Loads the full record for each CaseBeanData in the list through the container reference
        // to this service and returns them in list order. Unlike exportInterruptions, one failing
        // case ends the whole call: an ApplicationException marks rollback and is rethrown, and an
        // EJBException is turned back into an ApplicationException by ExceptionParser.
        Collection cases = new ArrayList();

        try {

            CaseInterruptionServiceLocal caseInterruptionService = getCaseInterruptionService();

            Collection casesToGet = data.getCaseInterruptionList();

            Iterator it = casesToGet.iterator();

            while (it.hasNext()) {

                CaseBeanData caseBeanData = (CaseBeanData) it.next();

                CompositeCaseInterruption compositeCaseInterruption = new CompositeCaseInterruption();
                compositeCaseInterruption.setCaseBeanData(caseBeanData);

                compositeCaseInterruption = caseInterruptionService.getCaseInterruption(compositeCaseInterruption);

                cases.add(compositeCaseInterruption);
            }
            return cases;

        } catch (ApplicationException app) {
            objCtxt.setRollbackOnly();
            throw app;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }

    }

    /**
     * getCaseInterruption
     * 
     * Retrieves a CaseInterruption object, using the case id in the CaseBeanData object.
     * 
     * @param data
     * @return CompositeCaseInterruption object.
     * @throws ApplicationException
     */

    public CompositeCaseInterruption getCaseInterruption(CompositeCaseInterruption data) throws ApplicationException {

        // Fills data with the full view of one interruption case, keyed by the case id on its case
        // bean. The sources are the CaseInterruption entity, the stored case, then the
        // installation and the customer with its main address when their ids are non-empty, and
        // finally all timestamps of the case. The object passed in is filled and returned, so the
        // caller's reference sees every change.
        EJBHomeFactory hFact = null;
        CaseInterruptionLocalHome ccHome = null;
        CaseInterruptionLocal ccBean = null;

        try {

            // Retrieve the Interruption data
            hFact = EJBHomeFactory.getFactory();
            ccHome = (CaseInterruptionLocalHome) hFact.lookUpLocalHome(CaseInterruptionLocalHome.class,
                    "java:comp/env/ejb/CaseInterruptionBeanLocal");
            // The entity's primary key is the case id, so each case has at most one interruption
            // record.
            ccBean = ccHome.findByPrimaryKey(new CaseInterruptionPK(data.getCaseBeanData().getCaseId()));
            data.setCaseInterruptionBeanData(ccBean.getData());

            // Retrieve the CaseData
            CaseServiceLocal serviceBean = getCaseService();

            // The case bean is replaced by the stored case before the installation and customer
            // checks, so those ids come from storage and not from the caller's input.
            data.setCaseBeanData(serviceBean.getCase(data.getCaseBeanData()));

            // Retrieve the Installation data
            if (data.getCaseBeanData().getIInstallationId() != null
                    && !data.getCaseBeanData().getIInstallationId().equals("")) {

                // The installation id and network form the key for getInstallation; the result
                // replaces the installation bean on data.
                InstallationBeanData instData = new InstallationBeanData();
                instData.setIInstallationId(data.getCaseBeanData().getIInstallationId());
                instData.setINetwork(data.getCaseBeanData().getINetwork());

                InstallationServiceLocal instServiceBean = getInstallationService();

                data.setInstallationBeanData(instServiceBean.getInstallation(instData));
            }
            // Retrieve the CustomerData
            if (data.getCaseBeanData().getCCustomerId() != null
                    && !data.getCaseBeanData().getCCustomerId().equals("")) {

                // An empty customer id skips both the customer and the address lookups, leaving
                // whatever beans data already had.
                CustomerBeanData customerBeanData = new CustomerBeanData();
                customerBeanData.setCCustomerId(data.getCaseBeanData().getCCustomerId());

                CustomerServiceLocal customerService = getCustomerService();

                data.setCustomerBeanData(customerService.getCustomer(customerBeanData));

                // get main address

                AddressBeanData addressData = new AddressBeanData();

                addressData.setACustomerId(data.getCaseBeanData().getCCustomerId());
                addressData.setAAddressType("HA");

                data.setMainAddressBeanData(customerService.getMainAddress(addressData));

            }

            // get all time marks
            data.setTimeData(serviceBean.getTimeStamp(data.getCaseBeanData().getCaseId()));

            return data;

        } catch (ApplicationException app) {
            objCtxt.setRollbackOnly();
            throw app;
        } catch (ObjectNotFoundException ce) {
            // A missing entity becomes a LogicException whose message names the case id that was
            // not found.
            throw new LogicException("Det gick inte att hitta ärendet med ärendenr: '"
                    + data.getCaseBeanData().getCaseId() + "'");
        } catch (HomeFactoryException hfe) {
            // Only the direct entity-home lookup above can raise HomeFactoryException here and
            // become a ClientException; the service helpers wrap theirs in EJBException, which the
            // next catch turns into an ApplicationException through ExceptionParser.
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", this
                    .getClass().getName()
                    + ".getCase()", "KSS", hfe);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }

    /**
     * Replaces data's installation bean with the first match from getInstallationByInstallationId,
     * using the installation bean already on data as the search key. With no match it puts a fresh
     * empty InstallationBeanData in its place instead of leaving the search key there.
     */
    public CompositeCaseInterruption getInstallation(CompositeCaseInterruption data) throws ApplicationException {

        try {

            InstallationServiceLocal serviceBean = getInstallationService();

            Vector instVec = serviceBean.getInstallationByInstallationId(data.getInstallationBeanData());

            // Retrieve the Installation data from the Installation Db
            if (instVec != null && instVec.size() > 0) {

                data.setInstallationBeanData((InstallationBeanData) instVec.get(0));

            } else {
                data.setInstallationBeanData(new InstallationBeanData());
            }

        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
        return data;
    }

    /**
     * 
     * @param data
     * @return
     * @throws ApplicationException
     */
    public Collection setTimestamp(CompositeCaseInterruption data,String timestampId) throws ApplicationException {

        // Sets timestamp timestampId on each case in the list, with the caller's name and today's
        // date. Each case is first reloaded through getCaseInterruption on the container
        // reference, and the timestamp record from that reload is the one passed to
        // setTimeStampValue. A failure stops the loop at that case; an ApplicationException also
        // marks the transaction rollback-only.
        Collection cases = new ArrayList();

        try {

            CaseInterruptionServiceLocal caseInterruptionService = getCaseInterruptionService();
            CaseServiceLocal caseService = getCaseService();
            Collection casesToGet = data.getCaseInterruptionList();

            Iterator it = casesToGet.iterator();

            while (it.hasNext()) {

                CaseBeanData caseBeanData = (CaseBeanData) it.next();
                CompositeCaseInterruption compositeCaseInterruption = new CompositeCaseInterruption();
                compositeCaseInterruption.setCaseBeanData(caseBeanData);

                compositeCaseInterruption = caseInterruptionService
                        .getCaseInterruption(compositeCaseInterruption);
                caseBeanData = compositeCaseInterruption.getCaseBeanData();
                TimeStampBeanData timeStampBeanData = compositeCaseInterruption.getTimeData();
                caseService.setTimeStampValue(timestampId, objCtxt.getCallerPrincipal()
                        .getName(),XDINUtil.getCurrentDateAsString(),timeStampBeanData);
                cases.add(compositeCaseInterruption);
            }
            return cases;

        } catch (ApplicationException app) {
            objCtxt.setRollbackOnly();
            throw app;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }

    }

    /**
     * saveCaseInterruption
     * 
     * Updates or creates the cases and interruption data objects.
     * @param batch 
     * 
     * @param data
     * @return CompositeCaseInterruption object.
     * @throws ApplicationException
     */
    public CompositeCaseInterruption saveCaseInterruption(CompositeCaseInterruption data
            , boolean batch) throws ApplicationException {

        // Runs the save pipeline. An existing case first gets its timestamps saved and its status
        // refreshed, and the dates are checked. checkCaseInterruption then resolves the
        // installation and customer, possibly splitting the record in two, and compensation is
        // computed. Each resulting record then has its case created or updated and its
        // interruption entity written. With batch false, the last written record is reloaded in
        // full through getCaseInterruption. When the split yields two records, the returned object
        // is the second one, because data is reassigned inside the loop.
        EJBHomeFactory hFact = null;
        CaseInterruptionLocalHome ccHome = null;
        CaseInterruptionLocal ccBean = null;
        Vector caseList = null;
        CaseInterruptionLimitsVO limitVO = new CaseInterruptionLimitsVO();

        try {

            CaseServiceLocal serviceBean = getCaseService();

            // A non-empty case id marks an existing case: its timestamps are saved and its current
            // status id and name are copied from storage, so any status in the input is replaced.
            if (data.getCaseBeanData().getCaseId() != null && !data.getCaseBeanData().getCaseId().equals("")) {

                // Update time stamp

                serviceBean.updateTimeStamp(data.getTimeData());
                CaseBeanData caseData = serviceBean.getCase(data.getCaseBeanData().getCaseId());
                data.getCaseBeanData().setStatusId(caseData.getStatusId());
                data.getCaseBeanData().setStatusName(caseData.getStatusName());

            }

            // Check dates

            data = checkInterruptionDates(data);

            // Check the installation and split the interruption into one
            // object per customer. Returns a Vector of data

            caseList = checkCaseInterruption(data);

            // Objects in Vector are then sent to get the compensation
            // percentage and base amount
            caseList = compensationCalculation(caseList);

            // checkCaseInterruption returns one record, or two for the split case, or none. With
            // none, nothing is written and the date-checked data is returned.
            if (caseList != null && caseList.size() > 0) {

                for (int i = 0; i < caseList.size(); i++) {

                    // Update or create the case
                    data = (CompositeCaseInterruption) caseList.get(i);
                    // The case is written first so that a new case gets its id, which is then
                    // copied onto the interruption bean as the entity key.
                    data.setCaseBeanData(serviceBean.updateOrCreateCase(data.getCaseBeanData()));
                    data.getCaseInterruptionBeanData().setCaseId(data.getCaseBeanData().getCaseId());

                    limitVO = data.getCaseInterruptionLimitsVO();

                    // The interruption info text depends on the compensation percentage. "300"
                    // gives a fixed text about more than 288 hours, an empty string gives a fixed
                    // text about less than 12 hours. Anything else, including null, gives the
                    // range from the limits that getCompensationInPercent stored; for example
                    // limits 12 and 24 give "12 h - < 24 h".
                    if (data.getCaseInterruptionBeanData().getCompensationInPercent() != null
                            && data.getCaseInterruptionBeanData().getCompensationInPercent().equals("300")) {
                        data.getCaseInterruptionBeanData().setInterruptionInfo("Längre än 288 timmars avbrott");
                    } else if (data.getCaseInterruptionBeanData().getCompensationInPercent() != null
                            && data.getCaseInterruptionBeanData().getCompensationInPercent().equals("")) {
                        data.getCaseInterruptionBeanData().setInterruptionInfo("Mindre än 12 timmars avbrott");
                    } else {
                        data.getCaseInterruptionBeanData().setInterruptionInfo(
                                limitVO.getLimitFrom() + " h - < " + limitVO.getLimitTo() + " h");
                    }

                    hFact = EJBHomeFactory.getFactory();

                    ccHome = (CaseInterruptionLocalHome) hFact.lookUpLocalHome(CaseInterruptionLocalHome.class,
                            "java:comp/env/ejb/CaseInterruptionBeanLocal");

                    try {
                        // Updates the entity if one exists for this case id and creates it from
                        // the bean otherwise. Either way the bean is read back from the entity, so
                        // data holds what was stored.
                        ccBean = ccHome.findByPrimaryKey(new CaseInterruptionPK(data.getCaseBeanData().getCaseId()));
                        ccBean.setData(data.getCaseInterruptionBeanData());
                    } catch (ObjectNotFoundException oex) {
                        ccBean = ccHome.create(data.getCaseInterruptionBeanData());
                    }

                    data.setCaseInterruptionBeanData(ccBean.getData());

                }
                // Imports pass batch as true and skip this reload.
                if(!batch)
                    data = getCaseInterruption(data);
            }

            return data;

        } catch (ParameterException param) {
            // Validation failures from the date and installation checks arrive as
            // ParameterException. Each ApplicationException path here marks the transaction
            // rollback-only before rethrowing, while lookup and other system failures are
            // converted without marking it.
            objCtxt.setRollbackOnly();
            throw param;
        } catch (ConstraintException conex) {
            objCtxt.setRollbackOnly();
            throw conex;

           
         } catch (ApplicationException aEx) {
            objCtxt.setRollbackOnly();
            throw aEx;
        } catch (ObjectNotFoundException ce) {
            // A missing case or entity becomes a LogicException naming the case id on the current
            // data, after rollback is marked.
            objCtxt.setRollbackOnly();
            throw new LogicException("Det gick inte att hitta ärendet med ärendenr: '"
                    + data.getCaseBeanData().getCaseId() + "'");
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", this
                    .getClass().getName()
                    + ".getCase()", "KSS", hfe);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }

    /**
     * Requires start date, start time, end date and end time to be non-empty. It then normalises
     * both dates through FormatDate and rejects a null result, and applies two KSSUtil.compareDate
     * checks. Any rejection is a ParameterException that also marks the transaction rollback-only.
     * A null field is not reported as missing: equals on it throws, and the catch-all turns that
     * into EJBException.
     */
    private CompositeCaseInterruption checkInterruptionDates(CompositeCaseInterruption data)
            throws ApplicationException {

        
        CaseInterruptionBeanData caseData = null;
      
        FormatDate formatDate = new FormatDate();
        try {

            caseData = data.getCaseInterruptionBeanData();

            if (caseData.getInterruptionStartDate().equals("") || caseData.getInterruptionStartTime().equals("")
                    || caseData.getInterruptionEndDate().equals("") || caseData.getInterruptionEndTime().equals("")) {

                throw new ParameterException("Startdatum och slutdatum är obligatoriska uppgifter.");

            } else {

                caseData.setInterruptionStartDate(formatDate.formatDate(caseData.getInterruptionStartDate()));

                if (caseData.getInterruptionStartDate() == null) {
                    throw new ParameterException("Datumet för startdatum är felaktigt ifyllt.");

                }

                caseData.setInterruptionEndDate(formatDate.formatDate(caseData.getInterruptionEndDate()));

                if (caseData.getInterruptionEndDate() == null) {
                    throw new ParameterException("Datumet för slutdatum är felaktigt ifyllt.");

                } else {

                    // Each side is built as trimmed date, a space and trimmed time; the exception
                    // is thrown when compareDate returns true for the start string against the end
                    // string.
                    if (KSSUtil.compareDate(caseData.getInterruptionStartDate().trim() + " "
                            + caseData.getInterruptionStartTime().trim(), caseData.getInterruptionEndDate().trim() + " "
                            + caseData.getInterruptionEndTime().trim())) {
                        throw new ParameterException("Slutdatumet är större än startdatumet.");

                    }

                    // Only the end date, without its time, is compared with today's date as
                    // returned by KSSUtil.getCurrentDateAsString.
                    if (KSSUtil.compareDate(caseData.getInterruptionEndDate().trim(), KSSUtil
                            .getCurrentDateAsString())) {
                        throw new ParameterException("Slutdatumet är större än dagens datum.");
                    }
                }
            }
            data.setCaseInterruptionBeanData(caseData);
            return data;

        } catch (ParameterException param) {
            objCtxt.setRollbackOnly();
            throw param;
        } catch (ApplicationException app) {
            objCtxt.setRollbackOnly();
            throw app;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }

    }

    /**
     * 
     * @param comp1
     * @return caseInterruptionVec
     * @throws ApplicationException
     */
    private Vector checkCaseInterruption(CompositeCaseInterruption comp1) throws ApplicationException {

        // Resolves the installation and the customer who held it during the interruption, and
        // returns one or two CompositeCaseInterruption records. It loads the installation, rejects
        // a missing one or one whose status is Connecting, and defaults the case type. It copies
        // the installation id, network and concession area onto the beans, then picks one of three
        // cases by comparing the current customer's start date with the interruption dates. When
        // none of them applies, the returned Vector is empty.
        Vector caseInterruptionVec = new Vector();
        InstallationBeanData instData = null;
        InstallationServiceHomeLocal instHome = null;
        InstallationServiceLocal instBean = null;
        EJBHomeFactory hFact = null;
        Vector instvec = null;
        CaseBeanData caseData = null;
        InstCustomerBeanData instCustData = null;
        InstCustomerBeanData instCustData2 = null;
        CaseInterruptionBeanData interData = null;
        CaseInterruptionBeanData interData2 = null;
        CompositeCaseInterruption comp2 = new CompositeCaseInterruption();
        int hours = 0;
        int hours1 = 0;
        int hours2 = 0;

        try {

            // Get installation home
            hFact = EJBHomeFactory.getFactory();
            instHome = (InstallationServiceHomeLocal) hFact.lookUpLocalHome(InstallationServiceHomeLocal.class,
                    "java:comp/env/ejb/InstallationServiceBeanLocal");
            instBean = instHome.create();

            // Get the installationdata

            instData = new InstallationBeanData();
            instData.setIInstallationId(comp1.getCaseBeanData().getIInstallationId());
            instData.setINetwork(comp1.getCaseBeanData().getINetwork());
            // Without a network the installation is searched by id alone and the first match is
            // used. With a network it is loaded directly, and an empty id on the result counts as
            // not found. Both paths throw the same ParameterException saying the installation is
            // missing.
            if (instData.getINetwork() == null || instData.getINetwork().equals("")) {
                instvec = instBean.getInstallationByInstallationId(instData);
                if (instvec != null && instvec.size() > 0) {
                    instData = (InstallationBeanData) instvec.elementAt(0);
                } else if (instvec == null || instvec.size() < 1) {
                    throw new ParameterException("Anläggningen saknas.");
                }
            } else {
                instData = instBean.getInstallation(instData);
                if (instData.getIInstallationId() == null
                        || instData.getIInstallationId().equals("")) {
                    throw new ParameterException("Anläggningen saknas.");
                }
            }

            // An installation whose status matches Connecting under
            // InstallationStatusLangComparator is refused before any case data is changed.
            if (instData.getIStatus() != null
                    && InstallationStatusLangComparator.compare(instData.getIStatus(), "Connecting")) {

                throw new ParameterException(
                        "Du kan inte skapa ett ärende med en anläggning som är under inkoppling.");
            }

            caseData = comp1.getCaseBeanData();

            // An empty case type id is replaced by "50" before the case is written.
            if (caseData.getCaseTypeId().equals("")) {
                caseData.setCaseTypeId("50");
            }

            interData = comp1.getCaseInterruptionBeanData();

            caseData.setIInstallationId(instData.getIInstallationId());
            caseData.setINetwork(instData.getINetwork());
            interData.setConcessionArea(instData.getIConcessionArea());

            // Any installation that does not match Active gets payment state "5" here.
            // compensationCalculation only fills "1" when the payment state is still null or
            // empty, so this value is kept.
            if (!InstallationStatusLangComparator.compare(instData.getIStatus(), "Active")) {
                interData.setPaymentStateId("5");
            }

            // The contract service reference is created inline from its own JNDI name. A
            // HomeFactoryException from that lookup is handled by this method's catch and becomes
            // a ClientException.
            ContractServiceLocal cService = ((ContractServiceHomeLocal) hFact.lookUpLocalHome(
                    ContractServiceHomeLocal.class, "java:comp/env/ejb/ContractServiceBeanLocal")).create();

            // Check contract
            instCustData = cService.findInstCustomerByInstallationCurrentCust(instData.getIInstallationId(), instData
                    .getINetwork());

            // First case: compareDate is true for the current customer's start date against the
            // interruption end date. The customer active on the interruption start date is loaded,
            // with start and end both set to that day, and gets the whole case as a single record.
            // An empty or null interruption time is filled with the hour span from start date-time
            // to end date-time.
            if (KSSUtil.compareDate(instCustData.getIcStartDate(), interData.getInterruptionEndDate())
                    && !InstallationStatusLangComparator.compare(instData.getIStatus(), "Connecting")) {
                instCustData2 = new InstCustomerBeanData();
                instCustData2.setIcInstallationId(instData.getIInstallationId());
                instCustData2.setIcNetwork(instData.getINetwork());
                instCustData2.setIcStartDate(interData.getInterruptionStartDate());
                instCustData2.setIcEndDate(interData.getInterruptionStartDate());
                instCustData2 = instBean.loadActiveInstCustomerForDate(instCustData2);

                // Calculate the interruption time when it is missing.

                if(interData.getInterruptionTime() == null 
                               || interData.getInterruptionTime().equals("")){
                    hours = KSSUtil.getDateSpanInHours(KSSUtil.formatStringToDateIncTime(interData
                        .getInterruptionStartDate()
                        + " " + interData.getInterruptionStartTime()), KSSUtil.formatStringToDateIncTime(interData
                        .getInterruptionEndDate()
                        + " " + interData.getInterruptionEndTime()));
                    interData.setInterruptionTime(String.valueOf(hours));
                }
  

                caseData.setCCustomerId(instCustData2.getIcCustomerId());

                comp1.setCaseBeanData(caseData);
                comp1.setCaseInterruptionBeanData(interData);
                comp1.setInstCustomerBeanData(instCustData2);
                comp1.setInstallationBeanData(instData);

                caseInterruptionVec.add(comp1);

            } else if (KSSUtil.compareDate(instCustData.getIcStartDate(), interData.getInterruptionStartDate())
                    && !KSSUtil.compareDate(instCustData.getIcStartDate(), interData.getInterruptionEndDate())
                    && !InstallationStatusLangComparator.compare(instData.getIStatus(), "Connecting")) {

                // Second case: compareDate is true for the customer start against the interruption
                // start but false against the interruption end. The current customer keeps comp1.
                // comp2 is built for the customer active on the start date, with a new case bean
                // that has no case id and copies of the import id, replaces, times, dates and
                // concession area. interData2 gets no payment state, so compensationCalculation
                // sets "1" on it even when comp1 got "5".
                caseData.setCCustomerId(instCustData.getIcCustomerId());

                CaseBeanData caseData2 = new CaseBeanData();
                caseData2.setIInstallationId(instData.getIInstallationId());
                caseData2.setINetwork(instData.getINetwork());
                caseData2.setCaseTypeId(caseData.getCaseTypeId());

                instCustData2 = new InstCustomerBeanData();
                instCustData2.setIcInstallationId(instData.getIInstallationId());
                instCustData2.setIcNetwork(instData.getINetwork());
                instCustData2.setIcStartDate(interData.getInterruptionStartDate());
                instCustData2.setIcEndDate(interData.getInterruptionStartDate());
                instCustData2 = instBean.loadActiveInstCustomerForDate(instCustData2);

                caseData2.setCCustomerId(instCustData2.getIcCustomerId());
                interData2 = new CaseInterruptionBeanData();
                interData2.setImportId(interData.getImportId());
                interData2.setReplaces(interData.getReplaces());
                interData2.setInterruptionStartTime(interData.getInterruptionStartTime());
                interData2.setInterruptionEndTime(interData.getInterruptionEndTime());
                interData2.setInterruptionTime(interData.getInterruptionTime());
                interData2.setInterruptionStartDate(interData.getInterruptionStartDate());
                interData2.setInterruptionEndDate(interData.getInterruptionEndDate());
                interData2.setConcessionArea(interData.getConcessionArea());

                // The hours are split at midnight. The earlier customer gets the time from
                // interruption start to the loaded record's end date at 00:00, and the current
                // customer gets the time from its start date at 00:00 to the interruption end.
                // Both values overwrite any interruption time given in the input.
                hours2 = KSSUtil.getDateSpanInHours(KSSUtil.formatStringToDateIncTime(interData
                        .getInterruptionStartDate()
                        + " " + interData.getInterruptionStartTime()), KSSUtil.formatStringToDateIncTime(instCustData2
                        .getIcEndDate()
                        + " 00:00"));
                hours1 = KSSUtil.getDateSpanInHours(KSSUtil.formatStringToDateIncTime(instCustData.getIcStartDate()
                        + " 00:00"), KSSUtil.formatStringToDateIncTime(interData.getInterruptionEndDate() + " "
                        + interData.getInterruptionEndTime()));

                interData.setInterruptionTime(String.valueOf(hours1));
                interData2.setInterruptionTime(String.valueOf(hours2));

                comp2.setCaseBeanData(caseData2);
                comp2.setCaseInterruptionBeanData(interData2);
                comp2.setInstCustomerBeanData(instCustData2);
                comp2.setInstallationBeanData(instData);

                comp1.setCaseBeanData(caseData);
                comp1.setCaseInterruptionBeanData(interData);
                comp1.setInstCustomerBeanData(instCustData);
                comp1.setInstallationBeanData(instData);

                caseInterruptionVec.add(comp1);
                caseInterruptionVec.add(comp2);

            } else if (!KSSUtil.compareDate(instCustData.getIcStartDate(), interData.getInterruptionStartDate())
                    && ((instCustData.getIcEndDate().equals("")) || (!instCustData.getIcEndDate().equals(""))
                            && KSSUtil.compareDate(instCustData.getIcEndDate(), interData.getInterruptionEndDate()))) {
                
                // Third case: compareDate is false for the customer start against the interruption
                // start, and the customer's end date is empty or compares true against the
                // interruption end. The current customer gets a single record, and the
                // interruption time is computed from the date span only when it was empty or null.
                if(interData.getInterruptionTime() == null 
                               || interData.getInterruptionTime().equals("")){
                    
                    hours = KSSUtil.getDateSpanInHours(KSSUtil.formatStringToDateIncTime(interData
                                                                                            .getInterruptionStartDate()
                                                                + " " + interData.getInterruptionStartTime()),
                                       KSSUtil.formatStringToDateIncTime(interData
                                                                                            .getInterruptionEndDate()
                                                               + " " + interData.getInterruptionEndTime()));
                    interData.setInterruptionTime(String.valueOf(hours));
                
                }

                caseData.setCCustomerId(instCustData.getIcCustomerId());
                comp1.setCaseBeanData(caseData);
                comp1.setCaseInterruptionBeanData(interData);
                comp1.setInstCustomerBeanData(instCustData);
                comp1.setInstallationBeanData(instData);
                caseInterruptionVec.add(comp1);

            }

            // If the installation passed the checks but none of the three conditions held, this
            // Vector is empty and saveCaseInterruption writes nothing.
            return caseInterruptionVec;

        } catch (ParameterException param) {
            objCtxt.setRollbackOnly();
            throw param;
        } catch (ApplicationException app) {
            objCtxt.setRollbackOnly();
            throw app;
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", this
                    .getClass().getName()
                    + ".getCase()", "KSS", hfe);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }

    }

    /**
     * 
     * @param caseInterruptionVec
     * @return caseInterVec
     * @throws ApplicationException
     */
    private Vector compensationCalculation(Vector caseInterruptionVec) throws ApplicationException {

        // Runs getCompensationInPercent on the first one or two records and fills a null or empty
        // payment state with "1". It returns a new Vector with the same records in the same order;
        // an empty input is returned as it is. Only the first two records are handled, and
        // checkCaseInterruption never returns more than two.
        CaseInterruptionLocalHome ccHome = null;
        CaseInterruptionLocal ccBean = null;
        EJBHomeFactory hFact = null;
        CompositeCaseInterruption comp1 = null;
        CompositeCaseInterruption comp2 = null;
        CaseBeanData caseData = new CaseBeanData();
        CaseInterruptionBeanData caseInterData = new CaseInterruptionBeanData();
        String percent1 = null;
        String percent2 = null;
        Vector caseInterVec = new Vector();
        Connection conn = null;
        ConnectionFactory connFty = null;
        Vector caseVec = null;
        String oldStartYear = null;
        String newStartYear = null;
        double compensationInPercent = 0;
        double totalCompensationInPercent = 0;

        try {

            hFact = EJBHomeFactory.getFactory();
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            CaseServiceLocal serviceBean = getCaseService();

            if (caseInterruptionVec.size() > 1) {
                // Return also a vector with one or two objects
                comp1 = (CompositeCaseInterruption) caseInterruptionVec.get(0);
                comp2 = (CompositeCaseInterruption) caseInterruptionVec.get(1);
            } else if (caseInterruptionVec.size() > 0) {
                comp1 = (CompositeCaseInterruption) caseInterruptionVec.get(0);
            } else {
                return caseInterruptionVec;
            }

            // comp2 only exists if the customer of the installation
            // changed during the interruption.

            if (caseInterruptionVec.size() > 1) {

                // Each record gets its own lookup from its own interruption time, so the two
                // customers of a split case can get different percentages and limits.
                comp1 = getCompensationInPercent(comp1);
                comp2 = getCompensationInPercent(comp2);

                if (comp1.getCaseInterruptionBeanData().getPaymentStateId() == null
                        || comp1.getCaseInterruptionBeanData().getPaymentStateId().equals("")) {
                    comp1.getCaseInterruptionBeanData().setPaymentStateId("1");
                }

                if (comp2.getCaseInterruptionBeanData().getPaymentStateId() == null
                        || comp2.getCaseInterruptionBeanData().getPaymentStateId().equals("")) {
                    comp2.getCaseInterruptionBeanData().setPaymentStateId("1");
                }

            } else {

                comp1 = getCompensationInPercent(comp1);

                if (comp1.getCaseInterruptionBeanData().getPaymentStateId() == null
                        || comp1.getCaseInterruptionBeanData().getPaymentStateId().equals("")) {
                    comp1.getCaseInterruptionBeanData().setPaymentStateId("1");
                }
            }

            if (caseInterruptionVec.size() > 1) {

                caseInterVec.add(comp1);
                caseInterVec.add(comp2);
            } else {
                caseInterVec.add(comp1);
            }

        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", this
                    .getClass().getName()
                    + ".getCase()", "KSS", hfe);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            try {
                if (conn != null)
                    conn.close();
            } catch (Exception e) {

            }
        }
        return caseInterVec;
    }

    /**
     * Fetches a stored file through the case service by document id. A ConstraintException passes
     * through unchanged, an EJBException is turned into an ApplicationException by
     * ExceptionParser, and anything else is wrapped in EJBException.
     */
    public TimeStampVO getDocument(String documentId) throws ApplicationException {

        try {

            CaseServiceLocal caseService = getCaseService();

            return caseService.getFile(documentId);

        } catch (ConstraintException ce) {
            throw ce;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }

    /**
     * Takes the record's interruption time in hours, remaps it through the import parameter list
     * when a range matches, and truncates it to whole hours. It then looks up the compensation
     * percentage and base amount for that hour count in ArendeDB. The truncated hours are written
     * back as the interruption time, the percentage onto the interruption bean, and the limits VO
     * onto data, where saveCaseInterruption reads its from and to limits. Any failure, including
     * an unparsable or null time, becomes EJBException.
     */
    private CompositeCaseInterruption getCompensationInPercent(CompositeCaseInterruption data) {
        double hours = 0;
        OracleCaseInterruptionDAO dao = new OracleCaseInterruptionDAO();
        Connection conn = null;
        ConnectionFactory connFty = null;
        CaseInterruptionLimitsVO caseInterLimitsVO = null;
        CaseInterruptionImportVO interVO = null;

        try {
        	// Replace the hours according to the import parameter intervals
            ArrayList alist = (ArrayList) data.getCaseInterruptionImportVOList();
            
            hours = Double.parseDouble(KSSUtil.formatDouble(data.getCaseInterruptionBeanData().getInterruptionTime()));
            
            
            // The first parameter whose range from realValue up to, but not including,
            // replaceValue contains the hours replaces them with replaceValue. For example, with
            // real value 10 and replace value 12, 10 or 11 hours become 12, while 9 and 12 hours
            // stay as they are.
            if (alist != null && !alist.isEmpty()) {
                for (int i = 0; i < alist.size(); i++) {
                    interVO = (CaseInterruptionImportVO) alist.get(i);
                     if (hours >= Double.parseDouble(KSSUtil.formatDouble(interVO.getRealValue()))
                            && (hours) < Double.parseDouble(KSSUtil.formatDouble(interVO.getReplaceValue()))) {                        
                        hours = Double.parseDouble(KSSUtil.formatDouble(interVO.getReplaceValue()));
                        break;
                    } 
                }
            }
          
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");

            // Get the compensation percentage
            caseInterLimitsVO = new CaseInterruptionLimitsVO();
            // The cast truncates toward zero, so 12.9 hours are looked up, and later stored, as
            // 12.
            caseInterLimitsVO.setHour(String.valueOf((int)hours));
            // The percentage lookup comes first, and the VO it returns is passed into the base
            // amount lookup.
            caseInterLimitsVO = dao.getInterruptionCompensationInPercent(caseInterLimitsVO, conn);
            caseInterLimitsVO = dao.getInterruptionBaseAmount(caseInterLimitsVO, conn);
            
            data.getCaseInterruptionBeanData().setInterruptionTime(String.valueOf((int)hours));
            data.getCaseInterruptionBeanData().setCompensationInPercent(caseInterLimitsVO.getCompensationPercent());
            data.setCaseInterruptionLimitsVO(caseInterLimitsVO);

            return data;

        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            try {
                if (conn != null)
                    conn.close();
            } catch (Exception e) {

            }
        }
    }

    /**
     * Deletes a CaseInteruption object, given a case id, from the database.
     * 
     * @param data
     *            containing the CaseBeanData
     * @return result of operation
     */
    public CompositeCaseInterruption destroyCaseInterruption(CompositeCaseInterruption data) throws ApplicationException {
        // Only the case service is asked to delete. The returned object then comes from
        // getCaseInterruption on the case bean that destroyCase returned, which throws
        // LogicException if no interruption entity exists for that id.
        try {

            CaseServiceLocal serviceBean = getCaseService();
            data.setCaseBeanData(serviceBean.destroyCase(data.getCaseBeanData()));

        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }

        return getCaseInterruption(data);
    }
    
    /**
     * 
     * Closes the case interruptions
     * 
     * @param data to close
     * @return Collection - a collection of closed CompositeCaseInterruption objects.
     * @throws ApplicationException 
     */
    public Collection closeCaseInterruptions(CompositeCaseInterruption data) throws ApplicationException {
        
        // Closes each case in the list through the container reference and returns the reloaded
        // records in list order. There is no per-case catch, so the first failure ends the call
        // and later cases are not closed.
        Collection result = new ArrayList();
        
        CaseInterruptionServiceLocal caseInterruptionService = getCaseInterruptionService();

        Collection casesToClose = data.getCaseInterruptionList();

        Iterator it = casesToClose.iterator();

        while (it.hasNext()) {

            CaseBeanData caseBeanData = (CaseBeanData) it.next();

            CompositeCaseInterruption compositeCaseInterruption = new CompositeCaseInterruption();
            compositeCaseInterruption.setCaseBeanData(caseBeanData);

            compositeCaseInterruption = caseInterruptionService.closeCaseInterruption(compositeCaseInterruption);
            result.add(compositeCaseInterruption);
        }
        return result;
        
    }
    
  
    
    /**
     * 
     * Closes the case interruption
     * 
     * @param data
     *            containing the CaseBeanData
     * @return result of operation
     */
    public CompositeCaseInterruption closeCaseInterruption(CompositeCaseInterruption data)
            throws ApplicationException {
  
        // Loads the full record, closes its case through the case service, and then reloads it
        // with getCaseInterruption, so the returned object is read from storage after closing.
        try {
            data = getCaseInterruptionService().getCaseInterruption(data);
            CaseBeanData caseBeanData = data.getCaseBeanData();           

            CaseServiceLocal serviceBean = getCaseService();

            serviceBean.closeCase(caseBeanData);
            data.setCaseBeanData(caseBeanData);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
        return getCaseInterruption(data);
    }
    /**
     * Updates payment state, origin and reason of a list of interruption cases, skipping cases with status 3 or 4.
     * @param data 
     * @return result of operation
     * @throws ApplicationException
     */
    public CompositeCaseInterruption updateCaseInterruptions(CompositeCaseInterruption data)        
    	throws ApplicationException {
        // Here each element of the list is a CaseInterruptionBeanData, whereas the other batch
        // methods expect CaseBeanData. Cases with status id "3" or "4" are left alone. For the
        // others, only non-blank values among payment state, origin, reason and other reason text
        // overwrite the stored entity. A case whose lookup throws ObjectNotFoundException is
        // skipped silently, and the input object is returned unchanged.
        try{

        	if (data.getCaseInterruptionList() != null && data.getCaseInterruptionList().size() > 0){    		
                EJBHomeFactory hFact = EJBHomeFactory.getFactory();
                CaseInterruptionLocalHome ccHome = (CaseInterruptionLocalHome) hFact.lookUpLocalHome(
                		CaseInterruptionLocalHome.class, "java:comp/env/ejb/CaseInterruptionBeanLocal");
                CaseServiceLocal caseService = getCaseService();
                for (int i = 0; i < data.getCaseInterruptionList().size(); i++) {
                	CaseInterruptionBeanData caseInterData = (CaseInterruptionBeanData) data.getCaseInterruptionList().get(i);
                	CaseBeanData caseBeanData = null;
                	try {
                		caseBeanData = caseService.getCase(caseInterData.getCaseId());
                		if (!"3".equals(caseBeanData.getStatusId())
                				&& !"4".equals(caseBeanData.getStatusId())) {
                            CaseInterruptionLocal ccBean = ccHome.findByPrimaryKey(new CaseInterruptionPK(caseInterData.getCaseId()));
                            CaseInterruptionBeanData caseInterDataOld=ccBean.getData();
        					boolean isUpdated = false;
        					// Each field is copied only when the input value is non-blank; for
        					// example an input with only a reason id set changes that field and
        					// keeps the stored payment state and origin.
        					if (!StringUtil.isBlank(caseInterData.getPaymentStateId())) {
                                caseInterDataOld.setPaymentStateId(caseInterData.getPaymentStateId());
                                isUpdated = true;
        					}
        					if (!StringUtil.isBlank(caseInterData.getOriginId())) {
                                caseInterDataOld.setOriginId(caseInterData.getOriginId());
                                isUpdated = true;
        					}
        					if (!StringUtil.isBlank(caseInterData.getReasonId())) {
                                caseInterDataOld.setReasonId(caseInterData.getReasonId());
                                isUpdated = true;
        					}
        					if (!StringUtil.isBlank(caseInterData.getReasonInfoOther())) {
                                caseInterDataOld.setReasonInfoOther(caseInterData.getReasonInfoOther());
                                isUpdated = true;
        					}
        					// The entity is written only when at least one field was copied, so an
        					// element with all four fields blank causes no write.
        					if (isUpdated) {
        						ccBean.setData(caseInterDataOld);
        					}
                		}
        			} catch (ObjectNotFoundException oex) {
        			}
                 }    		    		
            }
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }

        return data;
    }
    
   /**
    * Returns the count that the DAO reads from ArendeDB. Every failure, including a failed
    * connection, becomes an ApplicationException built from the original exception's message.
    */
   public int getImportInterruptionParameterSize() throws ApplicationException{
       
       ConnectionFactory connFty = null;
       Connection conn = null;
       CaseInterruptionDAO cdao = null;

       try {   
       
           connFty = ConnectionFactory.getFactory();
           conn = connFty.getConnection("ArendeDB");
           cdao = new OracleCaseInterruptionDAO();
           
           return cdao.getImportInterruptionParameterSize(conn);
           
       } catch(Exception e){
           throw new ApplicationException(e.getMessage());
       }finally{
           try{
             if(conn != null) conn.close();
           }catch(Exception e){
               
           }
       }
   }
    
    /**
     * No resources are held between calls: each business method gets its own connections and
     * service references and closes the connections in finally.
     */
    public void ejbActivate() throws EJBException, RemoteException {
    }

    public void ejbPassivate() throws EJBException, RemoteException {
    }

    public void ejbRemove() throws EJBException, RemoteException {
    }

    /**
     * The container calls this before any business method; the stored context is what
     * getCallerPrincipal and setRollbackOnly are called on.
     */
    public void setSessionContext(SessionContext sessionContext) throws EJBException, RemoteException {
        objCtxt = sessionContext;
    }
}
