/*
 * Session-bean logic for verification cases. saveVerification writes a verification in a fixed
 * order: an installation EAN-label change, the responsible contact, the verification row, the
 * case, the case-installation link, a timestamp, an optional document and the meter readings.
 * loadVerification assembles the same CompositeVerificationVO in roughly the reverse order, from
 * the case and its link rows, the verification and contact, and then the installation with its
 * active meter, transformer equipment and latest reading. closeVerification and destroyCase change
 * a case's status, and searchVerification and the three list methods query through DAOs on JDBC
 * connections that are closed in finally blocks. The only instance state is the container-supplied
 * sessionContext, which supplies the caller name and is used to mark transactions rollback-only.
 */
package se.melritix.kss.ejb.service.cases.incomecase.verification;

import com.norlelor.wms.core.service.additional.InstallationEquipmentService;
import com.norlelor.wms.core.service.additional.InstallationMeterService;
import com.norlelor.wms.core.service.additional.MeterReadingService;
import com.norlelor.wms.core.service.handling.container.ServiceContainer;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.lannezo.container.SimpleContainer;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.casecounterinfo.CaseCounterInfoData;
import com.lannezo.wms.casehandling.data.casemeterreadinginfo.CaseMeterReadingInfoData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingService;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHome;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.ejb.dao.installation.OracleInstallationDAO;
import se.melritix.kss.ejb.dao.measurand.MeasurandDAO;
import se.melritix.kss.ejb.dao.search.OracleSearchVerificationDAO;
import se.melritix.kss.ejb.dao.search.SearchVerificationDAO;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.casedocument.CaseDocumentBeanData;
import se.melritix.kss.ejb.entity.cases.casedocument.CaseDocumentPK;
import se.melritix.kss.ejb.entity.cases.casedocument.itf.CaseDocumentLocal;
import se.melritix.kss.ejb.entity.cases.casedocument.itf.CaseDocumentLocalHome;
import se.melritix.kss.ejb.entity.cases.caseinstallation.CaseInstallationBeanData;
import se.melritix.kss.ejb.entity.cases.caseinstallation.CaseInstallationPK;
import se.melritix.kss.ejb.entity.cases.caseinstallation.itf.CaseInstallationLocal;
import se.melritix.kss.ejb.entity.cases.caseinstallation.itf.CaseInstallationLocalHome;
import se.melritix.kss.ejb.entity.cases.casemeter.itf.CaseMeterLocal;
import se.melritix.kss.ejb.entity.cases.casemeter.itf.CaseMeterLocalHome;
import se.melritix.kss.ejb.entity.cases.itf.CaseLocalHome;
import se.melritix.kss.ejb.entity.contact.ContactBeanData;
import se.melritix.kss.ejb.entity.contact.ContactPK;
import se.melritix.kss.ejb.entity.contact.itf.ContactLocal;
import se.melritix.kss.ejb.entity.contact.itf.ContactLocalHome;
import se.melritix.kss.ejb.entity.currenttransf.itf.CurrentTransfHomeLocal;
import se.melritix.kss.ejb.entity.customer.itf.CustomerLocalHome;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationPK;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocal;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocalHome;
import se.melritix.kss.ejb.entity.instmeasurand.itf.InstMeasurandHomeLocal;
import se.melritix.kss.ejb.entity.instmeasurand.itf.InstMeasurandLocal;
import se.melritix.kss.ejb.entity.instmeter.itf.InstMeterHomeLocal;
import se.melritix.kss.ejb.entity.instmeter.itf.InstMeterLocal;
import se.melritix.kss.ejb.entity.meter.MeterBeanData;
import se.melritix.kss.ejb.entity.meter.itf.MeterLocal;
import se.melritix.kss.ejb.entity.meter.itf.MeterLocalHome;
import se.melritix.kss.ejb.entity.metercurrenttransf.itf.MeterCurrentTransfHomeLocal;
import se.melritix.kss.ejb.entity.metercurrenttransf.itf.MeterCurrentTransfLocal;
import se.melritix.kss.ejb.entity.metervoltagetransf.itf.MeterVoltageTransfHomeLocal;
import se.melritix.kss.ejb.entity.metervoltagetransf.itf.MeterVoltageTransfLocal;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.entity.verification.VerificationBeanData;
import se.melritix.kss.ejb.entity.verification.VerificationPK;
import se.melritix.kss.ejb.entity.verification.itf.VerificationHomeLocal;
import se.melritix.kss.ejb.entity.verification.itf.VerificationLocal;
import se.melritix.kss.ejb.entity.voltagetransf.itf.VoltageTransfHomeLocal;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceLocal;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerHomeLocal;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerLocal;
import se.melritix.kss.ejb.service.installation.conmeasinstr.CompositeMeter;
import se.melritix.kss.ejb.service.installation.equip.itf.EquipInstallationServicesHomeLocal;
import se.melritix.kss.ejb.service.installation.equipment.CompositeCurrentTransfVO;
import se.melritix.kss.ejb.service.installation.equipment.CompositeVoltageTransfVO;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceHomeLocal;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceLocal;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * Session bean whose business methods look up every collaborating home or service on each call
 * through EJBHomeFactory, ServiceContainer or SimpleContainer instead of caching them in fields.
 */
@SuppressWarnings("serial")
public class VerificationServiceBean implements SessionBean {
    /**
     * Set by the container in setSessionContext before any business method runs. It supplies the
     * caller principal name stamped on DAOs and timestamps, and it is used to mark the transaction
     * rollback-only in saveVerification, closeVerification and destroyCase.
     */
    public SessionContext sessionContext;

    /**
     * Lagrar i ordning case, ... alla tabeller knutna till case utom caseAccord
     *
     * @param data
     * @return CompositeVerificationVO
     * @throws ApplicationException
     */
    public CompositeVerificationVO saveVerification(CompositeVerificationVO data) throws ApplicationException {
        CaseServiceLocal csBean = null;
        CaseInstallationLocal ciBean = null;
        CaseInstallationLocalHome ciHome = null;
        ImportsManagerLocal ims = null;
        InstallationLocal iBean = null;
        InstallationLocalHome iHome = null;

        TimeStampVO ctvo = null;

        try {
            // One factory instance serves every local and remote home lookup in this method.
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            //Saving of installation
            ims = ((ImportsManagerHomeLocal) hfty.lookUpLocalHome(ImportsManagerHomeLocal.class, "java:comp/env/ejb/ImportsManagerBeanLocal")).create();
            iHome = (InstallationLocalHome) hfty.lookUpLocalHome(InstallationLocalHome.class, "java:comp/env/ejb/InstallationBeanLocal");
            // The caller's EAN label is kept before the next lines replace the whole installation
            // part of data with the stored row, because otherwise the edited value would be lost.
            String tmpEanLabel = data.getInstallationBeanData().getIEanLabel();
            // The installation key comes from the case's installation id and network, not from the
            // submitted installation data, so the installation always matches the case. A missing
            // row lands in the generic catch and surfaces as an EJBException after rollback.
            iBean = iHome.findByPrimaryKey(new InstallationPK(data.getCaseBeanData().getIInstallationId(), data.getCaseBeanData().getINetwork()));
            data.setInstallationBeanData(iBean.getData());
            // The label is written back only when the submitted value is exactly "Y" or "N", the
            // stored label is non-null and the two differ. For example, stored "N" and submitted
            // "Y" gives a saveInstallation call with "Y", while a submitted "" or null leaves the
            // installation untouched.
            if (tmpEanLabel != null && (tmpEanLabel.equals("Y") || tmpEanLabel.equals("N")) && data.getInstallationBeanData().getIEanLabel() != null && !data.getInstallationBeanData().getIEanLabel().equals(tmpEanLabel)) {
                data.getInstallationBeanData().setIEanLabel(tmpEanLabel);
                saveInstallation(data.getInstallationBeanData());
            }
            // The contact is stored only when both its first and last names are non-empty. The
            // contact id on the next line is copied onto the verification either way, so a
            // previously loaded id is kept even when the contact is not saved.
            if (!data.getContactVOResponsible().getContactBeanData().getConFirstName().equals("") && !data.getContactVOResponsible().getContactBeanData().getConLastName().equals("")) {
                updateOrCreateContact(data.getContactVOResponsible().getContactBeanData());
            }

            data.getVerificationBeanData().setVerContactIdResponsible(data.getContactVOResponsible().getContactBeanData().getConContactId());
            // This must run before the case-installation link is written, because that link reads
            // the verification id. The returned copy is discarded, so the id used later is the one
            // already present in the caller's verification data.
            updateOrCreateVerification(data.getVerificationBeanData());
            csBean = getCaseServiceHome().create();
            TimeStampBeanData tsbd = new TimeStampBeanData();
            tsbd.setCaseId(data.getCaseBeanData().getCaseId());
            tsbd.setCaseTypeId(data.getCaseBeanData().getCaseTypeId());
            // The case's timestamps are loaded before the case is updated, so the check below can
            // abort before any case change.
            tsbd = csBean.getTimeStamp(tsbd);
            // Any timestamp whose prepared flag is "Y" stops the save with a LogicException.
            // Because every catch block below marks the transaction rollback-only, the
            // installation, contact and verification writes made above are undone as well.
            for (Iterator timestampIter = tsbd.getTimeStampVec().iterator(); timestampIter.hasNext(); ) {
                ctvo = (TimeStampVO) timestampIter.next();
                if (ctvo.getTimeStampPrepared().equals("Y")) {
                    throw new LogicException("Ärendet måste avslutas i Koppla mätutrustning pga de förändringar som är gjorda på mätutrusningen.");
                }
            }
            // The case is created or updated by the case service. Its id is then read back from
            // the same case data for the link row and the timestamps.
            csBean.updateOrCreateCase(data.getCaseBeanData());
            // The link row is keyed by case id and carries the verification id. loadVerification
            // follows this link from the case to the verification, so both ids must be set here.
            data.getCaseInstallationBeanData().setCaseId(data.getCaseBeanData().getCaseId());
            data.getCaseInstallationBeanData().setVerificationId(data.getVerificationBeanData().getVerVerificationId());
            updateOrCreateCaseInstallation(data.getCaseInstallationBeanData());
            TimeStampBeanData tsdata = new TimeStampBeanData();
            tsdata.setCaseId(data.getCaseBeanData().getCaseId());
            tsdata.setCaseTypeId(data.getCaseBeanData().getCaseTypeId());
            String date = KSSUtil.getCurrentDateAsString();
            String comment = "";
            // Records timestamp code "214" for the case with the caller's name, today's date and
            // an empty comment, using the case id and type from tsdata.
            csBean.setTimeStampValue("214", sessionContext.getCallerPrincipal().getName(), date, comment, tsdata);
            // A document is stored only when its file size is positive, so a save without an
            // upload leaves any stored document as it is.
            if (data.getCaseDocumentBeanData().getFileSize() > 0) {
                updateOrCreateCaseDocument(data.getCaseDocumentBeanData());
            }
            // When the hash is empty, no reading, counter check or case update takes place.
            if (data.getMeterReadingHash().size() > 0) {
                ArrayList mrList = new ArrayList();
                InstallationChangeCase caseData = null;
                // The case handling service is reached through a remote home (lookUpHome), unlike
                // the local homes used elsewhere in this method.
                CaseHandlingServiceHome serviceHome = (CaseHandlingServiceHome) hfty.lookUpHome(CaseHandlingServiceHome.class, "ejb/service/caseservice/CaseHandlingService");
                CaseHandlingService caseHandlingService = serviceHome.create();
                // Only for case type 200 is the full case fetched as an InstallationChangeCase.
                // Readings for such a case are attached to the case. For any other type caseData
                // stays null and readings are written straight to the installation side.
                if (String.valueOf(200).equals(data.getCaseBeanData().getCaseTypeId())) {
                    caseData = (InstallationChangeCase) caseHandlingService.getCaseDataAll(data.getCaseBeanData().getCaseId());
                }
                // The measure method is taken from the stored installation row found above, not
                // from the submitted data.
                if (iBean.getIMeasureMethod().equals("Z02")) { // Special rules for IMeasureMethod Z02
                    Enumeration meterReadingEnum = data.getMeterReadingHash().elements();
                    while (meterReadingEnum.hasMoreElements()) {
                        MeterReadingVO tmpMRVO = (MeterReadingVO) meterReadingEnum.nextElement();
                        // Each reading in the hash is handled on its own here, in the hash's
                        // enumeration order.
                        if (caseData != null) {
                            CaseCounterInfoData counterInfo = null;
                            // The counter is chosen by matching measurand id against the case's
                            // "ORIGINAL" counter list, and the first match wins. For example, a
                            // reading with measurand M is paired with the first original counter
                            // whose measurand is M.
                            List counterList = caseData.getCaseCounterList("ORIGINAL");
                            for (Iterator cIter = counterList.iterator(); cIter.hasNext(); ) {
                                CaseCounterInfoData candidate = (CaseCounterInfoData) cIter.next();
                                if (candidate.getMeasurandId().equals(tmpMRVO.getMeasurandId())) {
                                    counterInfo = candidate;
                                    break;
                                }
                            }
                            // The case reading takes its meter number, counter number and
                            // measurand from the matched counter. It takes its value, start date,
                            // reading type and ignore-validation flag from the submitted reading.
                            if (counterInfo != null) {
                                CaseMeterReadingInfoData caseMR = new CaseMeterReadingInfoData();
                                caseMR.setCaseId(data.getCaseBeanData().getCaseId());
                                caseMR.setCaseCounterInfoId(counterInfo.getCaseCounterInfoId());
                                caseMR.setMeterno(counterInfo.getMeterNo());
                                caseMR.setCounterno(counterInfo.getCounterNo());
                                caseMR.setMeasurandId(counterInfo.getMeasurandId());
                                caseMR.setMeterReading(tmpMRVO.getMeterReading());
                                caseMR.setStartDate(tmpMRVO.getReadDt());
                                caseMR.setReadingType(tmpMRVO.getIdReadingType());
                                caseMR.setIgnoreValidation(tmpMRVO.getIgnoreValidation());
                                mrList.add(caseMR);
                            } else {
                                // One reading without a matching original counter aborts the whole
                                // save, and all earlier writes are rolled back with it.
                                throw new LogicException("Räkneverk ej funnet, kan inte spara mätarställning.");
                            }
                        } else {
                            // Without case data, each Z02 reading goes through saveMeterReading,
                            // which applies the meter's configured capacity decimals.
                            saveMeterReading(tmpMRVO);
                        }
                    }
                } else {
                    // Outside Z02, one reading is required per function counter. For example, two
                    // counters with only one reading entered is rejected. The function counter
                    // hash is the one filled by loadVerification.
                    if (data.getMeterReadingHash().size() != data.getFunctionCounterHash().size()) {
                        throw new LogicException("Mätarställning måste anges för alla räkneverk");
                    }
                    // Only the keys "1" and "2" are read. Entry "2", when present, is folded into
                    // entry "1" as its LL measurand and reading, so a single record carries both
                    // values. For example, {1: A, 2: B} gives A carrying B's measurand and reading
                    // as LL fields.
                    MeterReadingVO mrvo = (MeterReadingVO) data.getMeterReadingHash().get("1");
                    if (data.getMeterReadingHash().get("2") != null) {
                        MeterReadingVO mrvoLL = (MeterReadingVO) data.getMeterReadingHash().get("2");
                        mrvo.setMeasurandIdLL(mrvoLL.getMeasurandId());
                        mrvo.setMeterReadingLL(mrvoLL.getMeterReading());
                    }
                    // Only the measurand of entry "1" is matched against the original counters,
                    // and the LL values travel along without their own counter lookup.
                    if (caseData != null) {
                        CaseCounterInfoData counterInfo = null;
                        List counterList = caseData.getCaseCounterList("ORIGINAL");
                        for (Iterator cIter = counterList.iterator(); cIter.hasNext(); ) {
                            CaseCounterInfoData candidate = (CaseCounterInfoData) cIter.next();
                            if (candidate.getMeasurandId().equals(mrvo.getMeasurandId())) {
                                counterInfo = candidate;
                                break;
                            }
                        }
                        // As in the Z02 branch, a missing counter aborts the save and rolls back
                        // everything written above.
                        if (counterInfo == null) {
                            throw new LogicException("Räkneverk ej funnet, kan inte spara mätarställning.");
                        }
                        CaseMeterReadingInfoData caseMR = new CaseMeterReadingInfoData();
                        caseMR.setCaseId(data.getCaseBeanData().getCaseId());
                        caseMR.setCaseCounterInfoId(counterInfo.getCaseCounterInfoId());
                        caseMR.setMeterno(counterInfo.getMeterNo());
                        caseMR.setCounterno(counterInfo.getCounterNo());
                        caseMR.setMeasurandId(counterInfo.getMeasurandId());
                        caseMR.setMeterReading(mrvo.getMeterReading());
                        // The LL values are copied onto the case reading, so the second counter's
                        // value is stored together with the first.
                        caseMR.setMeterReadingLl(mrvo.getMeterReadingLL());
                        caseMR.setMeasurandIdLl(mrvo.getMeasurandIdLL());
                        caseMR.setStartDate(mrvo.getReadDt());
                        caseMR.setReadingType(mrvo.getIdReadingType());
                        caseMR.setIgnoreValidation(mrvo.getIgnoreValidation());
                        mrList.add(caseMR);
                    } else {
                        // Without case data, the combined reading is handed to the imports manager
                        // instead of the MeasurandDAO path used for Z02.
                        ims.saveMeterReading(mrvo, true);
                    }
                }
                // The case is updated only when at least one reading was collected. The collected
                // list becomes the case's meter-reading list in a single updateOrCreateCase call.
                if (caseData != null && mrList.size() > 0) {
                    caseData.setCaseMeterReadingList(mrList);
                    caseHandlingService.updateOrCreateCase(caseData);
                }
            }
            // The returned data holds the stored installation row (with the EAN label override if
            // applied). The other parts are the objects passed in, not re-read copies.
            return data;
        } catch (ApplicationException ae) {
            // Every failure in this method marks the transaction rollback-only, so partial writes
            // from the sequence above are not committed. ApplicationExceptions are rethrown
            // unchanged.
            sessionContext.setRollbackOnly();
            throw ae;
        } catch (EJBException ejbe) {
            sessionContext.setRollbackOnly();
            // EJBExceptions are logged and translated by ExceptionParser into an
            // ApplicationException for the caller.
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.incomecase.verification.VerificationServiceBean", true, "\n" + this.getClass().getName() + "caught EJBException: " + ejbe.getMessage());
            final ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            // Any other exception is logged and wrapped in an EJBException.
            sessionContext.setRollbackOnly();
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.incomecase.verification.VerificationServiceBean", false, this.getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        }
    }

    /**
     * Hämtar upp Documentation, Verification, Case, CaseInstallation
     * Return CompositeVerificationVO
     *
     * @param data
     * @return CompositeVerificationVO
     * @throws ApplicationException
     */
    public CompositeVerificationVO loadVerification(CompositeVerificationVO data) throws ApplicationException {
        /* STATE VARIABLES */
        CaseServiceLocal cBean = null;
        CaseServiceHomeLocal cHome = null;
        CaseInstallationLocal ciBean = null;
        CaseInstallationLocalHome ciHome = null;
        InstMeasurandLocal imdBean = null;
        InstMeasurandHomeLocal imdHome = null;
        CaseMeterLocal cmBean = null;
        CaseMeterLocalHome cmHome = null;
        InstallationLocal iBean = null;
        InstallationLocalHome iHome = null;
        MeterCurrentTransfHomeLocal mctHome = null;
        MeterCurrentTransfLocal mctBean = null;
        MeterVoltageTransfHomeLocal mvtHome = null;
        MeterVoltageTransfLocal mvtBean = null;
        VerificationHomeLocal verHome = null;
        VerificationLocal verBean = null;
        MeasurandServiceLocal msdHome = null;
        EquipInstallationServicesHomeLocal eisHome = null;
        InstMeterHomeLocal imHome = null;
        InstMeterLocal imBean = null;
        CurrentTransfHomeLocal ctHome = null;
        Collection ctBeans = null;
        VoltageTransfHomeLocal vtHome = null;
        CaseDocumentLocal cdBean = null;
        CaseDocumentLocalHome cdHome = null;
        MeasurandServiceLocal msb = null;
        MeterReadingVO mrvo = null;
        Collection vtBeans = null;

        // Stays null unless a verification is found. It is later defaulted to today and selects
        // which meters and equipment count as active.
        String verificationDate = null;

        ContactLocalHome conHome = null;
        ContactLocal conBean = null;

        MeterLocal mLocal = null;
        MeterBeanData mData = null;
        MeterLocalHome mHome = null;

        try {

            // All of these homes and services are looked up before any data is read, so a failed
            // lookup aborts the load before any part of data is changed.
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            mctHome = (MeterCurrentTransfHomeLocal) hfty.lookUpLocalHome(MeterCurrentTransfHomeLocal.class, "java:comp/env/ejb/MeterCurrentTransfBeanLocal");
            mvtHome = (MeterVoltageTransfHomeLocal) hfty.lookUpLocalHome(MeterVoltageTransfHomeLocal.class, "java:comp/env/ejb/MeterVoltageTransfBeanLocal");

            verHome = (VerificationHomeLocal) hfty.lookUpLocalHome(VerificationHomeLocal.class, "java:comp/env/ejb/VerificationBeanLocal");
            iHome = (InstallationLocalHome) hfty.lookUpLocalHome(InstallationLocalHome.class, "java:comp/env/ejb/InstallationBeanLocal");
            imdHome = (InstMeasurandHomeLocal) hfty.lookUpLocalHome(InstMeasurandHomeLocal.class, "java:comp/env/ejb/InstMeasurandBeanLocal");
            // Despite its name, this variable holds a created service instance, not a home.
            msdHome = ((MeasurandServiceHomeLocal) hfty.lookUpLocalHome(MeasurandServiceHomeLocal.class, "java:comp/env/ejb/MeasurandServiceBeanLocal")).create();
            eisHome = (EquipInstallationServicesHomeLocal) hfty.lookUpLocalHome(EquipInstallationServicesHomeLocal.class, "java:comp/env/ejb/EquipInstallationServicesBeanLocal");
            mHome = (MeterLocalHome) hfty.lookUpLocalHome(MeterLocalHome.class, "java:comp/env/ejb/MeterBeanLocal");

            // With an empty case id, no case data is loaded. The verification lookup below then
            // relies on whatever case-installation data the caller supplied.
            if (!data.getCaseBeanData().getCaseId().equals("")) {
                cHome = getCaseServiceHome();
                cBean = cHome.create();
                // The case is reloaded, and its installation id and network are copied into the
                // installation part so that the installation lookup below uses the case's values.
                data.setCaseBeanData(cBean.getCase(data.getCaseBeanData()));
                data.getInstallationBeanData().setIInstallationId(data.getCaseBeanData().getIInstallationId());
                data.getInstallationBeanData().setINetwork(data.getCaseBeanData().getINetwork());
                // Only case types "128" and "200" are accepted. Any other type throws a
                // LogicException naming the case id.
                if (!data.getCaseBeanData().getCaseTypeId().equals("128") && !data.getCaseBeanData().getCaseTypeId().equals(String.valueOf(200))) {
                    throw new LogicException("Ärende " + data.getCaseBeanData().getCaseId() + " är ej av typen Verifiering");
                }
                // A missing case-installation link is silently tolerated, and data keeps the
                // caller's case-installation part.
                try {
                    ciHome = getCaseInstallationHome();
                    ciBean = ciHome.findByPrimaryKey(new CaseInstallationPK(data.getCaseBeanData().getCaseId()));
                    data.setCaseInstallationBeanData(ciBean.getData());
                } catch (ObjectNotFoundException objexp) {
                }
                try {
                    cmHome = (CaseMeterLocalHome) hfty.lookUpLocalHome(CaseMeterLocalHome.class, "java:comp/env/ejb/CaseMeterBeanLocal");
                    // Only the case meter flagged present "Y" is loaded. A missing one leaves the
                    // caller's case meter data in place.
                    cmBean = cmHome.findByCaseIdAndPresent(data.getCaseBeanData().getCaseId(), "Y");
                    data.setCaseMeterBeanData(cmBean.getData());
                } catch (ObjectNotFoundException objexp) {
                }
                try {
                    cdHome = (CaseDocumentLocalHome) hfty.lookUpLocalHome(CaseDocumentLocalHome.class, "java:comp/env/ejb/CaseDocumentBeanLocal");
                    // Only the first document returned by the finder is loaded, in the finder's
                    // order. An empty result leaves the document part unchanged.
                    Iterator docsIter = cdHome.findByCaseId(data.getCaseBeanData().getCaseId()).iterator();
                    if (docsIter.hasNext()) {
                        cdBean = (CaseDocumentLocal) docsIter.next();
                        data.setCaseDocumentBeanData(cdBean.getData());
                    }
                } catch (ObjectNotFoundException objexp) {
                }
            }
            try {
                // The verification is found through the verification id in the case-installation
                // link. When it is missing, the verification and contact parts stay as passed and
                // verificationDate stays null.
                verBean = verHome.findByPrimaryKey(new VerificationPK(data.getCaseInstallationBeanData().getVerificationId()));
                data.setVerificationBeanData(verBean.getData());
                verificationDate = data.getVerificationBeanData().getVerVerificationDate();
                try {
                    conHome = getContactHome();
                    // The responsible contact is loaded by the id stored on the verification. A
                    // missing contact is tolerated.
                    conBean = conHome.findByPrimaryKey(new ContactPK(data.getVerificationBeanData().getVerContactIdResponsible()));
                    data.getContactVOResponsible().setContactBeanData(conBean.getData());
                } catch (ObjectNotFoundException objexp) {
                }
            } catch (ObjectNotFoundException objexp) {
            }
            // The guard reads the installation id from the case data, while the lookups below read
            // it from the installation data. Both hold the same value only when a case was loaded
            // above.
            if (!data.getCaseBeanData().getIInstallationId().equals("")) {
                String installationId = data.getInstallationBeanData().getIInstallationId();
                String network = data.getInstallationBeanData().getINetwork();
                // A blank verification date falls back to today, so a new verification shows the
                // meters and equipment active on the current date.
                if (StringUtil.isBlank(verificationDate)) {
                    // If no verification exists, use current date
                    verificationDate = KSSUtil.getCurrentDateAsString();
                }
                // Get Installation
                if (!StringUtil.isBlank(network)) {
                    // An installation id in composition with network returns either null or one object
                    iBean = iHome.findByPrimaryKey(new InstallationPK(installationId, network));
                } else {
                    // An installationId on its own may return more than one installation, use first found, if any
                    Collection collection = iHome.findByIInstallationId(installationId);
                    // With several matches, the first in the collection's iteration order is
                    // taken.
                    if (!collection.isEmpty()) {
                        iBean = (InstallationLocal) collection.iterator().next();
                    }
                }
                data.setInstallationBeanData(iBean.getData());
                // The network is refreshed from the chosen installation, so when only an id was
                // given, the later meter-reading lookup uses that installation's network.
                network = data.getInstallationBeanData().getINetwork();
                // Get Meter
                InstallationMeterService installationMeterService = ServiceContainer.get(InstallationMeterService.class);
                // Meters active on the verification date are fetched for the installation id and
                // network.
                List<CompositeMeter> activeMeters = installationMeterService.getInstMeters(installationId, network, verificationDate);
                // Equipment, readings and counters are loaded only when exactly one meter is
                // active. With zero or several, the inst-meter part and the transformer lists are
                // left untouched.
                if (activeMeters != null && activeMeters.size() == 1) {
                    CompositeMeter activeMeter = activeMeters.get(0);
                    // Add active meter to property of data
                    data.setInstMeterBeanData(activeMeter.getInstMeterBeanData());
                    String meterNo = activeMeter.getInstMeterBeanData().getImMeterNo();
                    if (!StringUtil.isBlank(meterNo)) {
                        InstallationEquipmentService installationEquipmentService = ServiceContainer.get(InstallationEquipmentService.class);
                        // The transformer equipment is looked up for the active meter on the same
                        // verification date, so a past verification shows the equipment of its own
                        // date.
                        CompositeMeter equipmentForMeter = installationEquipmentService.getEquipmentForMeter(meterNo, installationId, verificationDate);
                        if (equipmentForMeter != null) {
                            // Get CurrentTransf
                            if (equipmentForMeter.getCompositeCurrentTransf() != null) {
                                // Current-transformer data is appended to the existing vector,
                                // which is not cleared, and null entries are skipped.
                                Iterator currentTrafoIter = equipmentForMeter.getCompositeCurrentTransf().iterator();
                                while (currentTrafoIter.hasNext()) {
                                    CompositeCurrentTransfVO compositeCurrentTransfVO = (CompositeCurrentTransfVO) currentTrafoIter.next();
                                    if (compositeCurrentTransfVO != null) {
                                        data.getCurrentTransfVect().addElement(compositeCurrentTransfVO.getMeterCurrentTransfBeanData());
                                    }
                                }
                            }
                            // Get VoltageTransf
                            if (equipmentForMeter.getCompositeVoltageTransf() != null) {
                                // Voltage-transformer data is appended to its vector the same way,
                                // skipping nulls.
                                Iterator voltageTrafoIter = equipmentForMeter.getCompositeVoltageTransf().iterator();
                                while (voltageTrafoIter.hasNext()) {
                                    CompositeVoltageTransfVO compositeVoltageTransfVO = (CompositeVoltageTransfVO) voltageTrafoIter.next();
                                    if (compositeVoltageTransfVO != null) {
                                        data.getVoltageTransfVect().addElement(compositeVoltageTransfVO.getMeterVoltageTransfBeanData());
                                    }
                                }
                            }
                            // Take latest meter reading to set start values in verification
                            MeterReadingService meterReadingService = ServiceContainer.get(MeterReadingService.class);
                            // The latest reading is fetched by installation and network only, not
                            // by verification date.
                            mrvo = meterReadingService.getLatestMeterReading(installationId, network);
                            if (mrvo != null) {
                                // The reading is keyed by its counter number. saveVerification
                                // later reads the keys "1" and "2" from this same hash.
                                data.getMeterReadingHash().put(mrvo.getCounterNo(), mrvo);
                                // activeMeter is replaced by the meter that took the latest
                                // reading, which may differ from the meter active on the
                                // verification date. Its counters fill the function counter hash.
                                activeMeter = installationMeterService.getInstMeterByMeterNo(mrvo.getMeterNo());
                            } else {
                                activeMeter = null;
                            }
                            // With no latest reading, activeMeter is null and the function counter
                            // hash is not set. saveVerification compares the size of that hash
                            // with the number of readings.
                            if (activeMeter != null) {
                                HashMap counterMap = activeMeter.getCounterMap();
                                if (counterMap != null) {
                                    // The counter map is copied into a new Hashtable, so later
                                    // changes to the meter's map do not show in data.
                                    Hashtable functionCounters = new Hashtable();
                                    functionCounters.putAll(counterMap);
                                    data.setFunctionCounterHash(functionCounters);
                                }
                            }
                        }
                    }
                }
            }
            return data;
        } catch (ApplicationException ae) {
            // Unlike saveVerification, this method never marks the transaction rollback-only.
            throw ae;
        } catch (FinderException fe) {
            // A not-found error that is not caught locally, such as an installation missing by
            // primary key, is a FinderException and ends here wrapped, without being logged.
            throw new EJBException(fe);
        } catch (EJBException ejbe) {
            // EJBExceptions are logged and translated by ExceptionParser into an
            // ApplicationException.
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.incomecase.verification.VerificationServiceBean", true, "\n" + this.getClass().getName() + "caught EJBException: " + ejbe.getMessage());
            final ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            // Any remaining exception is logged and wrapped in an EJBException.
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.incomecase.verification.VerificationServiceBean", false, this.getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        }
    }

    /**
     * Sets the case to status "3" ("Avslutat"), stores it, then records timestamp code "25" under
     * the fixed user "Focus" rather than the caller. It uses the four-argument setTimeStampValue
     * overload, without the comment argument that saveVerification passes.
     */
    public void closeVerification(CaseBeanData cdata) throws ApplicationException {

        /*lookup and their remote interface*/
        EJBHomeFactory hFact = null;

        String datum_txt = null;

        try {
            hFact = EJBHomeFactory.getFactory();
            CaseServiceHomeLocal caseServiceHome = getCaseServiceHome();
            CaseServiceLocal caseService = caseServiceHome.create();
            // Status id and name are both set here, because the case service receives the whole
            // case data object.
            cdata.setStatusId("3");
            cdata.setStatusName("Avslutat");
            caseService.updateOrCreateCase(cdata);
            /***********Register this event with its persmission in timestamp*****/
            datum_txt = KSSUtil.getCurrentDateAsString();
            TimeStampBeanData tsbd = new TimeStampBeanData();
            tsbd.setCaseId(cdata.getCaseId());
            tsbd.setCaseTypeId(cdata.getCaseTypeId());
            // The timestamp is written after the case update, so a failed timestamp still goes
            // through the catch blocks below.
            caseService.setTimeStampValue("25", "Focus", datum_txt, tsbd);
        } catch (EJBException ejbe) {
            // EJBExceptions are translated by ExceptionParser into an ApplicationException without
            // logging and without marking rollback.
            final ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (ConstraintException ce) {
            // Only a ConstraintException marks the transaction rollback-only here before being
            // rethrown.
            sessionContext.setRollbackOnly();
            throw ce;
        } catch (Exception ce) {
            // Any other exception is logged and wrapped in an EJBException.
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.incomecase.verification.VerificationServiceBean", false, this.getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        }
    }

    /**
     * Söker verifieringar i anläggnings- och ärendedatabasen.
     *
     * @param data
     * @return Collection
     * @throws ApplicationException
     */
    public Collection searchVerification(CompositeVerificationVO data) throws ApplicationException {
        SearchVerificationDAO dao = null;
        ConnectionFactory connFty = null;
        Connection inst_conn = null;
        Connection case_conn = null;
        try {
            connFty = ConnectionFactory.getFactory();
            // Two connections are opened, one to the installation database and one to the case
            // database, and the DAO receives both.
            inst_conn = connFty.getConnection("InstallationDB");
            case_conn = connFty.getConnection("ArendeDB");
            // The DAO implementation is resolved from SimpleContainer by interface, not
            // constructed directly.
            dao = SimpleContainer.getObject(SearchVerificationDAO.class);
            return dao.searchVerification(data, inst_conn, case_conn);
        } catch (ApplicationException ae) {
            throw ae;
        } catch (EJBException ejbe) {
            final ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.incomecase.verification.VerificationServiceBean", false, this.getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        } finally {
            // Each connection is closed in its own try block, so a failure closing the first does
            // not leave the second open. Close errors are swallowed.
            try {
                if (inst_conn != null) {
                    inst_conn.close();
                }
            } catch (Exception ignore) {
            }
            try {
                if (case_conn != null) {
                    case_conn.close();
                }
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Voids a case after checking its status, then removes the given verification entity when a
     * verification id is supplied.
     */
    public void destroyCase(String caseId, String verificationId) throws ApplicationException {
        VerificationHomeLocal verHome = null;
        VerificationLocal verBean = null;

        CaseBeanData cdata = new CaseBeanData();
        try {
            CaseServiceHomeLocal caseServiceHome = getCaseServiceHome();
            CaseServiceLocal caseService = caseServiceHome.create();
            cdata = caseService.getCase(caseId);
            // A closed case (status "3") is refused first, so a closed case fails here even when
            // the id check below would also fail.
            if (!cdata.getStatusId().equals("") && cdata.getStatusId().equals("3")) {
                throw new LogicException("Ett avslutat ärende kan ej makuleras.");
            }
            // The check for an empty case id runs only after the closed-status check.
            if (cdata.getCaseId().equals("")) {
                throw new LogicException("Det finns inget ärende att makulera.");
            }
            // A case already at status "4" is refused with a message that it is already voided.
            if (!cdata.getStatusId().equals("") && cdata.getStatusId().equals("4")) {
                throw new LogicException("Ärendet är redan makuleras.");
            }
            //Startar Makulera ärende
            cdata = caseService.destroyCase(cdata);
            //Slut Makulera ärende
            //Start Verificering, verifierings undanta data är ej influerad av Makulera
            if (verificationId != null && !verificationId.equals("")) {
                // The verification is removed only for a non-null, non-empty id and only after the
                // case service has voided the case. A missing verification is wrapped in an
                // EJBException below.
                EJBHomeFactory hfty = EJBHomeFactory.getFactory();
                verHome = (VerificationHomeLocal) hfty.lookUpLocalHome(VerificationHomeLocal.class, "java:comp/env/ejb/VerificationBeanLocal");
                verBean = verHome.findByPrimaryKey(new VerificationPK(verificationId));
                // Removing the verification runs in the same transaction as the case change. A
                // ConstraintException here is caught below and marks rollback.
                verBean.remove();
            }
            //Slut Verificering, verifierings undanta data är ej influerad av Makulera
        } catch (ConstraintException ce) {
            // As in closeVerification, only ConstraintException sets rollback-only; EJBExceptions
            // are parsed and others are logged and wrapped.
            sessionContext.setRollbackOnly();
            throw ce;
        } catch (EJBException ejbe) {
            final ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.incomecase.verification.VerificationServiceBean", false, this.getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        }
    }

    public CaseDocumentBeanData getCaseDocument(String docId) throws ApplicationException {
        CaseDocumentLocalHome cdHome = null;
        CaseDocumentLocal cdBean = null;
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            cdHome = (CaseDocumentLocalHome) hfty.lookUpLocalHome(CaseDocumentLocalHome.class, "java:comp/env/ejb/CaseDocumentBeanLocal");
            // A missing document raises ObjectNotFoundException, which the generic catch wraps in
            // an EJBException.
            cdBean = cdHome.findByPrimaryKey(new CaseDocumentPK(docId));
            return cdBean.getData();
        } catch (EJBException ejbe) {
            final ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.incomecase.verification.VerificationServiceBean", false, this.getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        }
    }

    /********************************Private metoder*******************************************/
    private CaseDocumentBeanData updateOrCreateCaseDocument(CaseDocumentBeanData data) throws ApplicationException {
        // Upsert by document id. An existing row is overwritten only when its stored data is not
        // equal to the input, and the returned value is always re-read from the entity. When the
        // row is missing, create inserts the input as given.
        CaseDocumentLocal cdBean = null;
        CaseDocumentLocalHome cdHome = null;
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            cdHome = (CaseDocumentLocalHome) hfty.lookUpLocalHome(CaseDocumentLocalHome.class, "java:comp/env/ejb/CaseDocumentBeanLocal");
            try {
                cdBean = cdHome.findByPrimaryKey(new CaseDocumentPK(data.getDocId()));
                if (!cdBean.getData().equals(data)) {
                    cdBean.setData(data);
                }
                data = cdBean.getData();
            } catch (ObjectNotFoundException oe) {
                cdBean = cdHome.create(data);
                data = cdBean.getData();
            }
            return data;
        } catch (EJBException ejbe) {
            final ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            // Unlike the public methods, other exceptions here are wrapped without being logged.
            throw new EJBException(ce);
        }
    }

    /**
     * Same find, compare, set-or-create pattern as the document upsert, keyed by case id. There is
     * therefore at most one case-installation link per case.
     */
    private CaseInstallationBeanData updateOrCreateCaseInstallation(CaseInstallationBeanData data) throws ApplicationException {
        CaseInstallationLocal ciBean = null;
        CaseInstallationLocalHome ciHome = null;
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            ciHome = (CaseInstallationLocalHome) hfty.lookUpLocalHome(CaseInstallationLocalHome.class, "java:comp/env/ejb/CaseInstallationBeanLocal");
            try {
                ciBean = ciHome.findByPrimaryKey(new CaseInstallationPK(data.getCaseId()));
                if (!ciBean.getData().equals(data)) {
                    ciBean.setData(data);
                }
                data = ciBean.getData();
            } catch (ObjectNotFoundException oe) {
                ciBean = ciHome.create(data);
                data = ciBean.getData();
            }
            return data;
        } catch (EJBException ejbe) {
            final ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }

    /**
     * Same upsert pattern keyed by verification id. When the id is not found, a new verification
     * is created from the input.
     */
    private VerificationBeanData updateOrCreateVerification(VerificationBeanData data) throws ApplicationException {
        VerificationLocal verBean = null;
        VerificationHomeLocal verHome = null;
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            verHome = (VerificationHomeLocal) hfty.lookUpLocalHome(VerificationHomeLocal.class, "java:comp/env/ejb/VerificationBeanLocal");
            try {
                verBean = verHome.findByPrimaryKey(new VerificationPK(data.getVerVerificationId()));
                if (!verBean.getData().equals(data)) {
                    verBean.setData(data);
                }
                data = verBean.getData();
            } catch (ObjectNotFoundException oe) {
                verBean = verHome.create(data);
                data = verBean.getData();
            }
            return data;
        } catch (EJBException ejbe) {
            final ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }

    /**
     * @param mrvo MeterReadingVO
     */
    private void saveMeterReading(MeterReadingVO mrvo) throws ApplicationException {
        // Writes one reading through MeasurandDAO on the installation database. It passes the
        // meter's capacity decimals when they parse as an integer.
        MeasurandDAO dao = null;
        ConnectionFactory connFty = null;
        Connection anlConn = null;
        try {
            Integer capacityDecimal = null;
            // This service is obtained through ServiceLocator, while loadVerification uses
            // ServiceContainer for the same service type.
            InstallationMeterService installationMeterService = ServiceLocator.getLocalService(InstallationMeterService.class);
            CompositeMeter meter = installationMeterService.getInstMeterByMeterNo(mrvo.getMeterNo());
            if (meter != null && meter.getMeterBeanData() != null) {
                try {
                    // A null or unparsable value leaves capacityDecimal null. For example, "2"
                    // becomes 2 and selects the three-argument newMeterReading, while "" selects
                    // the overload without decimals.
                    capacityDecimal = Integer.parseInt(meter.getMeterBeanData().getMCapacityDecimal());
                } catch (Exception ignore) {
                    // ignore
                }
            }
            connFty = ConnectionFactory.getFactory();
            anlConn = connFty.getConnection("InstallationDB");
            dao = SimpleContainer.getObject(MeasurandDAO.class);
            // The DAO is stamped with application "Focus" and the caller's name before writing.
            dao.setApplication("Focus");
            dao.setUser(sessionContext.getCallerPrincipal().getName());
            if (capacityDecimal == null) {
                dao.newMeterReading(mrvo, anlConn);
            } else {
                dao.newMeterReading(mrvo, capacityDecimal, anlConn);
            }
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.incomecase.verification.VerificationServiceBean",
                    false, this.getClass().getName() + ": " + ce.getMessage());
            // Every exception caught here is logged and wrapped in an EJBException. The connection
            // is closed in finally regardless.
            throw new EJBException(ce);
        } finally {
            try {
                if (anlConn != null) {
                    anlConn.close();
                }
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * @param ibd InstallationBeanData
     */
    private void saveInstallation(InstallationBeanData ibd) throws ApplicationException {
        // Saves the whole installation row, including the EAN label set by saveVerification,
        // through a directly constructed Oracle DAO on the installation database.
        OracleInstallationDAO dao = null;
        ConnectionFactory connFty = null;
        Connection conn = null;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            dao = new OracleInstallationDAO();
            dao.setApplication("Focus");
            // The DAO records the caller's principal name together with application "Focus".
            dao.setUser(sessionContext.getCallerPrincipal().getName());
            dao.saveInstallation(ibd, conn);
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.incomecase.verification.VerificationServiceBean",
                    false, this.getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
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
     * Upserts a contact by contact id with the same compare-before-set pattern, and returns the
     * entity's data after the write.
     */
    private ContactBeanData updateOrCreateContact(ContactBeanData data) throws ApplicationException {
        ContactLocalHome cHome = null;
        ContactLocal cBean = null;
        try {
            cHome = getContactHome();
            try {
                // The key comes from the contact data itself, so a contact with an id that is not
                // yet stored is created with that id.
                cBean = cHome.findByPrimaryKey(new ContactPK(data.getConContactId()));
                if (!cBean.getData().equals(data)) {
                    cBean.setData(data);
                }
            } catch (ObjectNotFoundException oe) {
                cBean = cHome.create(data);
            }
            return cBean.getData();
        } catch (EJBException ejbe) {
            final ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }

    /***********Homes***********************************************/
    private CaseInstallationLocalHome getCaseInstallationHome() throws ClientException {
        // Each home getter does one JNDI-style local lookup and turns a HomeFactoryException into
        // a ClientException. That ClientException carries a generic "could not reach an important
        // resource" message and the failing method name.
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            CaseInstallationLocalHome instHome = (CaseInstallationLocalHome) hfty.lookUpLocalHome(CaseInstallationLocalHome.class, "java:comp/env/ejb/CaseInstallationBeanLocal");
            return instHome;
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", this.getClass().getName() + ".getCaseInstallationHome()", "KSS", hfe);
        }
    }

    /**
     * Customer home lookup, with the same ClientException mapping on failure.
     */
    private CustomerLocalHome getCustomerHome() throws ClientException {
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            CustomerLocalHome instCustHome = (CustomerLocalHome) hfty.lookUpLocalHome(CustomerLocalHome.class, "java:comp/env/ejb/CustomerBeanLocal");
            return instCustHome;
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", this.getClass().getName() + ".getCustomerHome()", "KSS", hfe);
        }
    }

    /**
     * Case entity home lookup, separate from the case service home used by the business methods.
     */
    private CaseLocalHome getCaseHome() throws ClientException {
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            CaseLocalHome caseHome = (CaseLocalHome) hfty.lookUpLocalHome(CaseLocalHome.class, "java:comp/env/ejb/CaseBeanLocal");
            return caseHome;
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", this.getClass().getName() + ".getCaseHome()", "KSS", hfe);
        }
    }

    /**
     * Installation home lookup with the same error mapping; the business methods above look this
     * home up inline instead.
     */
    private InstallationLocalHome getInstallationHome() throws ClientException {
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            InstallationLocalHome iHome = (InstallationLocalHome) hfty.lookUpLocalHome(InstallationLocalHome.class, "java:comp/env/ejb/InstallationBeanLocal");
            return iHome;
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", this.getClass().getName() + ".getInstallationHome()", "KSS", hfe);
        }
    }

    /**
     * Case service home used by saveVerification, loadVerification, closeVerification and
     * destroyCase to create a case service instance.
     */
    private CaseServiceHomeLocal getCaseServiceHome() throws ClientException {
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            CaseServiceHomeLocal caseHome = (CaseServiceHomeLocal) hfty.lookUpLocalHome(CaseServiceHomeLocal.class, "java:comp/env/ejb/CaseServiceBeanLocal");
            return caseHome;
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", this.getClass().getName() + ".getCaseServiceHome()", "KSS", hfe);
        }
    }

    /**
     * Contact home used by loadVerification and updateOrCreateContact.
     */
    private ContactLocalHome getContactHome() throws ClientException {
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            ContactLocalHome home = (ContactLocalHome) hfty.lookUpLocalHome(ContactLocalHome.class, "java:comp/env/ejb/ContactBeanLocal");
            return home;
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", this.getClass().getName() + ".getContactHome()", "Kss", hfe);
        }
    }

    /**
     * nyttja dalayer  getVerificationStatusTypeList
     *
     * @return Collection - iterator ska innelhålla data för verificerings statasar
     * @exception ApplicationException - wrappar exceptions.
     */
    public Collection getVerificationStatusTypeList() throws ApplicationException {
        // Reads the verification status types from the installation database. Only a connection
        // failure is mapped to a ClientException here, and DAO exceptions propagate unchanged.
        Connection conn = null;
        ConnectionFactory cfty;
        try {
            cfty = ConnectionFactory.getFactory();
            conn = cfty.getConnection("InstallationDB");
            OracleSearchVerificationDAO dao = new OracleSearchVerificationDAO();
            // The DAO is stamped with the caller's name and application "Focus" before the query.
            dao.setUser(sessionContext.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            return dao.getVerificationStatusTypeList(conn);
        } catch (ConnectionFactoryException cfe) {
            throw new ClientException("Systemet kunde inte komma åt anläggningssdatabasen.", "Databas",
                    this.getClass().getName() + ".getVerificationStatusTypeList()", "Anläggningssdatabasen", cfe);
        } finally {
            // The connection is closed whether the query succeeds or fails, and close errors are
            // ignored.
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception ignore) {
            }
        }

    }

    /**
     * ejdao -  getVerificationContractorList
     *
     * @return Collection - iterator ska innelhålla data för verificerings entrepenörer.
     * @exception ApplicationException - wrappar exceptions.
     */
    public Collection getVerificationContractorList() throws ApplicationException {
        // Same pattern as the status list, returning the verification contractors from the
        // installation database.
        Connection conn = null;
        ConnectionFactory cfty;
        try {
            cfty = ConnectionFactory.getFactory();
            conn = cfty.getConnection("InstallationDB");
            OracleSearchVerificationDAO dao = new OracleSearchVerificationDAO();
            dao.setUser(sessionContext.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            return dao.getVerificationContractorList(conn);
        } catch (ConnectionFactoryException cfe) {
            throw new ClientException("Systemet kunde inte komma åt anläggningssdatabasen.", "Databas",
                    this.getClass().getName() + ".getVerificationContractorList()", "Anläggningssdatabasen", cfe);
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
     * ejdao -   getVerificationBiconductorAreaList
     *
     * @return Collection - iterator ska innelhålla data för verificeringsområden.
     * @exception ApplicationException - wrappar exceptions.
     */
    public Collection getVerificationBiconductorAreaList() throws ApplicationException {
        // Same pattern again, returning the verification areas from the installation database.
        Connection conn = null;
        ConnectionFactory cfty;
        try {
            cfty = ConnectionFactory.getFactory();
            conn = cfty.getConnection("InstallationDB");
            OracleSearchVerificationDAO dao = new OracleSearchVerificationDAO();
            dao.setUser(sessionContext.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            return dao.getVerificationBiconductorAreaList(conn);
        } catch (ConnectionFactoryException cfe) {
            throw new ClientException("Systemet kunde inte komma åt anläggningssdatabasen.", "Databas",
                    this.getClass().getName() + ".getVerificationBiconductorAreaList()", "Anläggningssdatabasen", cfe);
        } finally {
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception ignore) {
            }
        }
    }

    /*
     * @see javax.ejb.SessionBean#ejbActivate()
     */
    public void ejbActivate() throws RemoteException {
    }

    /*
     * @see javax.ejb.SessionBean#ejbPassivate()
     */
    public void ejbPassivate() throws EJBException, RemoteException {
    }

    /*
     * @see javax.ejb.SessionBean#ejbRemove()
     */
    public void ejbRemove() throws EJBException, RemoteException {
    }

    /*
     * @see javax.ejb.SessionBean#setSessionContext(javax.ejb.SessionContext)
     */
    public void setSessionContext(SessionContext sessionContext) throws EJBException, RemoteException {
        // The stored context is what the business methods use for the caller principal and for
        // setRollbackOnly, so it must be set before any of them runs.
        this.sessionContext = sessionContext;
    }

}
