package com.lannezo.wms.installationchanges.ejb.service;

import com.norlelor.wms.core.util.InstallationStatusLangComparator;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.cases.ConnectionCase;
import com.lannezo.wms.casehandling.data.cases.MainConnectionCase;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import java.sql.Connection;
import java.text.DateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;
import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import se.melritix.kss.ejb.dao.cases.conrecord.ConRecordDAO;
import se.melritix.kss.ejb.dao.cases.conrecord.OracleConRecordDAO;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.caseinstallation.CaseInstallationBeanData;
import se.melritix.kss.ejb.entity.cases.conrecord.ConRecordBeanData;
import se.melritix.kss.ejb.entity.cases.conrecord.ConRecordPK;
import se.melritix.kss.ejb.entity.cases.conrecord.itf.ConRecordHomeLocal;
import se.melritix.kss.ejb.entity.cases.conrecord.itf.ConRecordLocal;
import se.melritix.kss.ejb.entity.cases.conservis.ConServisBeanData;
import se.melritix.kss.ejb.entity.cases.conservis.ConServisPK;
import se.melritix.kss.ejb.entity.cases.conservis.itf.ConServisLocal;
import se.melritix.kss.ejb.entity.cases.conservis.itf.ConServisLocalHome;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationPK;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocal;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocalHome;
import se.melritix.kss.ejb.service.contract.ContractVO;
import se.melritix.kss.ejb.service.contract.InstCustomerBeanData;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceHomeLocal;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceLocal;
import se.melritix.kss.ejb.service.installation.InstallationStatusConstantsUtil;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

public class ConnectionCaseServiceBean implements SessionBean {
    /**
     * Writes one timestamp entry for each of nine installation fields on the case. A field that is
     * neither null nor empty is passed "Y" as the last argument, otherwise an empty string, so
     * each entry is written whether or not the field is set.
     */
    public void setCaseInstallationTimeStamp(CaseBeanData ccData, CaseInstallationBeanData caseInstData) {

        try {

            if (caseInstData.getMeterboard() != null && !caseInstData.getMeterboard().equals("")) {
                updateTimeStamp(ccData.getCaseId(), ccData.getCaseTypeId(), String.valueOf(228), "", "", "", "Y");
            } else {
                updateTimeStamp(ccData.getCaseId(), ccData.getCaseTypeId(), String.valueOf(228), "", "", "", "");
            }
            if (caseInstData.getMeterPlacement() != null && !caseInstData.getMeterPlacement().equals("")) {
                updateTimeStamp(ccData.getCaseId(), ccData.getCaseTypeId(), String.valueOf(229), "", "", "", "Y");
            } else {
                updateTimeStamp(ccData.getCaseId(), ccData.getCaseTypeId(), String.valueOf(229), "", "", "", "");
            }
            if (caseInstData.getFuse() != null && !caseInstData.getFuse().equals("")) {
                updateTimeStamp(ccData.getCaseId(), ccData.getCaseTypeId(), String.valueOf(208), "", "", "", "Y");
            } else {
                updateTimeStamp(ccData.getCaseId(), ccData.getCaseTypeId(), String.valueOf(208), "", "", "", "");
            }
            if (caseInstData.getFuseClass() != null && !caseInstData.getFuseClass().equals("")) {
                updateTimeStamp(ccData.getCaseId(), ccData.getCaseTypeId(), String.valueOf(338), "", "", "", "Y");
            } else {
                updateTimeStamp(ccData.getCaseId(), ccData.getCaseTypeId(), String.valueOf(338), "", "", "", "");
            }
            if (caseInstData.getTariff() != null && !caseInstData.getTariff().equals("")) {
                updateTimeStamp(ccData.getCaseId(), ccData.getCaseTypeId(), String.valueOf(203), "", "", "", "Y");
            } else {
                updateTimeStamp(ccData.getCaseId(), ccData.getCaseTypeId(), String.valueOf(203), "", "", "", "");
            }
            if (caseInstData.getMeasureMethod() != null && !caseInstData.getMeasureMethod().equals("")) {
                updateTimeStamp(ccData.getCaseId(), ccData.getCaseTypeId(), String.valueOf(227), "", "", "", "Y");
            } else {
                updateTimeStamp(ccData.getCaseId(), ccData.getCaseTypeId(), String.valueOf(227), "", "", "", "");
            }
            if (caseInstData.getReadingMethod() != null && !caseInstData.getReadingMethod().equals("")) {
                updateTimeStamp(ccData.getCaseId(), ccData.getCaseTypeId(), String.valueOf(231), "", "", "", "Y");
            } else {
                updateTimeStamp(ccData.getCaseId(), ccData.getCaseTypeId(), String.valueOf(231), "", "", "", "");
            }
            if (caseInstData.getReadingInterval() != null && !caseInstData.getReadingInterval().equals("")) {
                updateTimeStamp(ccData.getCaseId(), ccData.getCaseTypeId(), String.valueOf(223), "", "", "", "Y");
            } else {
                updateTimeStamp(ccData.getCaseId(), ccData.getCaseTypeId(), String.valueOf(223), "", "", "", "");
            }
            if (caseInstData.getCalculationMethod() != null && !caseInstData.getCalculationMethod().equals("")) {
                updateTimeStamp(ccData.getCaseId(), ccData.getCaseTypeId(), String.valueOf(206), "", "", "", "Y");
            } else {
                updateTimeStamp(ccData.getCaseId(), ccData.getCaseTypeId(), String.valueOf(206), "", "", "", "");
            }
        } catch (Exception ce) {
            // Any failure in the updates is wrapped in EJBException. Entries already written
            // before the failure stay as they are unless the container rolls back.
            throw new EJBException(ce);
        }


    }

    /**
     * Returns ConRecordBeanData with all Data for a(some) specific object(s).
     *
     * @param data ConRecordBeanData with the identificator(s) for the object(s) to search for
     * @return the ConRecordBeanData that corresponds to the identificators in data.
     * @throws ApplicationException
     */
    public ConRecordBeanData getConRecord(ConRecordBeanData data) throws ApplicationException, ObjectNotFoundException {

        EJBHomeFactory hFact = null;
        ConRecordHomeLocal rHome = null;
        ConRecordLocal rBean = null;
        ConRecordBeanData record = null;

        try {
            hFact = EJBHomeFactory.getFactory();
            rHome = (ConRecordHomeLocal) hFact.lookUpLocalHome(ConRecordHomeLocal.class,
                    "java:comp/env/ejb/ConRecordBeanLocal");

            // The record is keyed by case id and record number together. A missing record reaches
            // the caller as ObjectNotFoundException instead of being wrapped.
            rBean = rHome.findByPrimaryKey(new ConRecordPK(data.getCaseId(), data.getRecordNr()));
            record = rBean.getData();
            // Rows, the row hash and the meter list are each read with their own database
            // connection after the entity has been loaded.
            record.setRecordRowVec(getConRecordRows(record));
            record.setHash(getConRecordRowsHash(record));
            record.setMeterDesc(getMeterList(record.getCaseId()));
            // A null or empty report title is replaced by "Besiktning" on the returned data only.
            // The entity is not updated.
            if (record.getReportTitle() == null || record.getReportTitle().equals(""))
                record.setReportTitle("Besiktning");

            return record;
        } catch (ObjectNotFoundException onfe) {
            throw onfe;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.",
                    "Applikationsfel", this.getClass().getName() + ".getConRecord()", "KSS",
                    hfe);
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }


    /**
     * Opens its own "ArendeDB" connection for each call and always closes it in finally. Errors
     * from close are ignored so they cannot hide the result or the first exception.
     */
    public Vector getConRecordRows(ConRecordBeanData data) throws ApplicationException {
        Connection conn = null;

        try {
            ConnectionFactory connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            ConRecordDAO ccdao = new OracleConRecordDAO();
            // The DAO result is cast to Vector, so the DAO must return a Vector or this call fails
            // with a ClassCastException wrapped in EJBException.
            return (Vector) ccdao.getConRecordRows(data, conn);
        } catch (ConnectionFactoryException cfe) {
            throw new ClientException("Systemet kunde inte komma åt ärendedatabasen.",
                    "Databas", this.getClass().getName() + ".searchConRecordsForCase()",
                    "Ärendedatabasen", cfe);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            // Closing is guarded because the connection stays null when getConnection itself
            // failed.
            try {
                if (conn != null)
                    conn.close();
            } catch (Exception ge) {
            }
        }
    }

    /**
     * Same connection handling as getConRecordRows, but returns the rows keyed in a Hashtable.
     */
    public Hashtable getConRecordRowsHash(ConRecordBeanData data) throws ApplicationException {
        Connection conn = null;

        try {
            ConnectionFactory connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            ConRecordDAO ccdao = new OracleConRecordDAO();
            return ccdao.getConRecordRowsHash(data, conn);
        } catch (ConnectionFactoryException cfe) {
            throw new ClientException("Systemet kunde inte komma åt ärendedatabasen.",
                    "Databas", this.getClass().getName() + ".searchConRecordsForCase()",
                    "Ärendedatabasen", cfe);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            try {
                if (conn != null)
                    conn.close();
            } catch (Exception ge) {
            }
        }
    }

    /**
     * Method to search for ConRecords for a specific case.
     *
     * @param data the CaseBeanData of the case.
     * @return a collection of ConRecordBeanData for the case
     * @throws ApplicationException
     */
    public Collection searchConRecordsForCase(CaseBeanData data) throws ApplicationException {
        Connection conn = null;
        Vector recordVec = new Vector();
        ConRecordBeanData record = null;
        Vector result = new Vector();
        try {
            ConnectionFactory connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            ConRecordDAO ccdao = new OracleConRecordDAO();
            recordVec = (Vector) ccdao.getRecordsForConCase(data, conn);

            // A null or empty DAO result gives an empty collection, never null.
            if (recordVec != null && recordVec.size() > 0) {
                for (int i = 0; i < recordVec.size(); i++) {
                    record = (ConRecordBeanData) recordVec.elementAt(i);
                    // The meter list is looked up once for each record, so N records cost N extra
                    // lookups.
                    record.setMeterDesc(getMeterList(record.getCaseId()));
                    result.add(record);
                }
            }
            return result;
        } catch (ConnectionFactoryException cfe) {
            throw new ClientException("Systemet kunde inte komma åt ärendedatabasen.",
                    "Databas", this.getClass().getName() + ".searchConRecordsForCase()",
                    "Ärendedatabasen", cfe);
        } catch (DAOException daoe) {
            // DAO exceptions are rethrown unchanged, so they are neither logged nor wrapped like
            // other exceptions.
            throw daoe;
        } catch (Exception ce) {
            // Other exceptions are logged at debug level before wrapping, which keeps the message
            // when the EJBException is unwrapped further up.
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean", false, this.getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        } finally {
            try {
                if (conn != null)
                    conn.close();
            } catch (Exception ge) {
            }
        }
    }

    /**
     * Creates or updates one sub-case for each ConnectionCase in instvec under the main case
     * ccdata, keeps the case service record in step with the installations, and runs reconnection
     * where the sub-case type asks for it. Returns ccdata.
     */
    public MainConnectionCase createSubCases(MainConnectionCase ccdata, Vector instvec) throws ApplicationException {
        EJBHomeFactory hFact = null;
        ConnectionCase newdata = null;
        InstallationLocalHome instHome = null;
        InstallationLocal instBean = null;
        InstallationBeanData instdata = null;
        ConServisLocalHome csHome = null;
        ConServisLocal csBean = null;
        ConServisBeanData csdata = new ConServisBeanData();
        InstCustomerBeanData icdata = new InstCustomerBeanData();
        InstallationServiceHomeLocal iHome = null;
        InstallationServiceLocal iBean = null;
        MainConnectionCase parentCase = null;

        try {
            CaseHandlingServiceLocal serviceBean = getCaseHandlingService();
            DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT, new Locale("sv", "SE"));
            hFact = EJBHomeFactory.getFactory();
            instHome = (InstallationLocalHome) hFact.lookUpLocalHome(
                    InstallationLocalHome.class, "java:comp/env/ejb/InstallationBeanLocal");

            // When no installations are passed, only the service info already on the main case is
            // stored; no sub-cases are created in that branch.
            if (instvec == null || instvec.equals("")) {
                if (!StringUtil.isBlank(ccdata.getCaseServisInfo().getServisNo())) {
                    csdata.setServisNo(ccdata.getCaseServisInfo().getServisNo());
                    csdata.setGisServerId(ccdata.getCaseServisInfo().getGisServerId());
                    csdata.setDistrict(ccdata.getCaseServisInfo().getDistrict());
                    csdata.setCaseId(ccdata.getCaseId());
                    csHome = (ConServisLocalHome) hFact.lookUpLocalHome(
                            ConServisLocalHome.class, "java:comp/env/ejb/ConServisBeanLocal");
                    try {
                        // The case id is the key for the case service record, so each main case
                        // holds at most one; an existing record is updated and a missing one is
                        // created.
                        csBean = csHome.findByPrimaryKey(new ConServisPK(csdata.getCaseId()));
                        csdata = csBean.getData();
                        csdata.setServisNo(ccdata.getCaseServisInfo().getServisNo());
                        csdata.setGisServerId(ccdata.getCaseServisInfo().getGisServerId());
                        csdata.setDistrict(ccdata.getCaseServisInfo().getDistrict());
                        csdata.setCaseId(ccdata.getCaseId());
                        csBean.setData(csdata);
                    } catch (ObjectNotFoundException oe) {
                        // Reached only when no record exists for this case id; csdata already
                        // holds the service number, GIS server, district and case id set above.
                        csBean = csHome.create(csdata, new ConServisPK(csdata.getCaseId()));
                    }
                }
            } else {
                for (int i = 0; i < instvec.size(); i++) {
                    newdata = (ConnectionCase) instvec.elementAt(i);

                    instBean = instHome.findByPrimaryKey(
                            new InstallationPK(newdata.getInstallationId(), newdata.getNetwork()));
                    instdata = instBean.getData();

                    // Sub-cases of these two types may not be created for an installation whose
                    // status compares equal to "Completed"; the check runs before any write for
                    // this installation.
                    if (newdata.getCaseTypeId() != null &&
                            newdata.getCaseTypeId().equals(
                                    String.valueOf(168)) &&
                            InstallationStatusLangComparator.compare(
                                    instdata.getIStatus(),
                                    "Completed")) {
                        throw new LogicException(
                                "Det går inta att göra servisändring på en avslutad anläggning.");
                    }

                    if (newdata.getCaseTypeId() != null &&
                            newdata.getCaseTypeId().equals(
                                    String.valueOf(209)) &&
                            InstallationStatusLangComparator.compare(
                                    instdata.getIStatus(),
                                    "Completed")) {
                        throw new LogicException(
                                "Det går inta att göra servisändring på en avslutad anläggning.");
                    }
                    // Add ServisNo to CaseServis
                    if (instdata.getIServisNo() != null && !instdata.getIServisNo().equals("")) {

                        csdata.setServisNo(instdata.getIServisNo());
                        csdata.setGisServerId(instdata.getIGisServerId());
                        csdata.setDistrict(instdata.getIDistrict());
                        csdata.setCaseId(ccdata.getCaseId());
                        csHome = (ConServisLocalHome) hFact.lookUpLocalHome(
                                ConServisLocalHome.class, "java:comp/env/ejb/ConServisBeanLocal");
                        try {
                            // The record is looked up again for every installation that has a
                            // service number, so with several installations the last one processed
                            // decides the stored service values.
                            csBean = csHome.findByPrimaryKey(new ConServisPK(csdata.getCaseId()));
                            // The stored record replaces csdata here, so fields not set below keep
                            // their stored values.
                            csdata = csBean.getData();
                            csdata.setServisNo(instdata.getIServisNo());
                            csdata.setGisServerId(instdata.getIGisServerId());
                            csdata.setDistrict(instdata.getIDistrict());
                            csBean.setData(csdata);
                        } catch (ObjectNotFoundException oe) {
                            csBean = csHome.create(csdata, new ConServisPK(csdata.getCaseId()));
                        }
                    }

                    newdata.setMainCaseId(ccdata.getCaseId());
                    newdata.setDistrictId(ccdata.getDistrictId());
                    newdata.setRegionId(ccdata.getRegionId());
                    newdata.setInstallerNr(ccdata.getInstallerNr());
                    newdata.setOrdererId(ccdata.getOrdererId());
                    newdata.setPerformerUnitId(ccdata.getPerformerUnitId());
                    // Only sub-cases of this type keep a case date; when none is given they take
                    // the main case's date. All other types have the date cleared before saving.
                    if (newdata.getCaseTypeId() != null &&
                            newdata.getCaseTypeId().equals(String.valueOf(471))) {
                        if (newdata.getCaseDateTime() == null) {
                            newdata.setCaseDateTime(ccdata.getCaseDateTime());
                        }
                    } else {
                        newdata.setCaseDateTime(null);
                    }
                    // Each sub-case is saved with status "2" and linked to the main case. The
                    // object returned by the case service replaces newdata, so later checks read
                    // the saved case.
                    newdata.setStatusId("2");
                    newdata = (ConnectionCase) serviceBean.updateOrCreateCase(newdata);

                    // Reconnection is handled after the sub-case is saved, so a ParameterException
                    // or LogicException thrown here comes after that save. Rollback is requested
                    // explicitly only for ConstraintException.
                    if (newdata.getCaseTypeId() != null &&
                            newdata.getCaseTypeId().equals(String.valueOf(174))) {
                        if (!InstallationStatusLangComparator.compare(
                                instdata.getIStatus(),
                                "Completed")) {
                            throw new ParameterException(
                                    "Den anläggning har ej status 'Avslutad' och kan därför ej återanslutas.");
                        } else {

                            ContractServiceLocal cService = (
                                    (ContractServiceHomeLocal) hFact.lookUpLocalHome(
                                            ContractServiceHomeLocal.class,
                                            "java:comp/env/ejb/ContractServiceBeanLocal")).create();
                            ContractVO contract = cService.getLatestContract(
                                    instdata.getIInstallationId(), instdata.getINetwork());
                            // A terminated ("Uppsagd") contract is replaced by a new contract
                            // built from it, starting today. A contract in "Inkoppling" is
                            // restarted today and updated with "2". Any other status stops the
                            // reconnection.
                            if (contract.getStatus() != null && contract.getStatus().equals("Uppsagd")) {
                                contract = contract.getNewContractBasedOnOld();
                                contract.setStartDate(KSSUtil.formatDate(new Date()));
                                cService.createContractInstallationReconnection(contract, true);
                            } else if (contract.getStatus() != null &&
                                    contract.getStatus().equals("Inkoppling")) {
                                contract.setStartDate(KSSUtil.formatDate(new Date()));
                                cService.updateContract(contract,
                                        "2");
                            } else {
                                throw new LogicException(
                                        "Det finns ingen kontrakt med status inkoppling eller uppsagd på anläggningen, kan ej återansluta.");
                            }
                            // Only after the contract step succeeds is the installation status
                            // changed to the language form of "Connecting" and written back.
                            instdata.setIStatus(
                                    InstallationStatusConstantsUtil.convertInstStatusLanguage(
                                            "Connecting"));
                            instBean.setData(instdata);
                        }
                    }
                }
            }
            return ccdata;
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.",
                    "Applikationsfel", this.getClass().getName() + ".createSubCases()",
                    "FOCUS", hfe);
        } catch (ConstraintException ce) {
            // The transaction is marked for rollback before the ConstraintException is rethrown,
            // so writes made earlier in this call are not committed.
            sessionContext.setRollbackOnly();
            throw ce;
        } catch (EJBException ejbe) {
            // EJB exceptions from the looked-up beans are converted back into application
            // exceptions for the caller.
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }


    }

    public SessionContext sessionContext;

}
