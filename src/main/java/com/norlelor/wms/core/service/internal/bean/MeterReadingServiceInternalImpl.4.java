package com.norlelor.wms.core.service.internal.bean;
import com.norlelor.wms.core.service.additional.InstallationMeterService;
import com.norlelor.wms.core.service.additional.MeterReadingService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.container.SimpleContainer;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.command.CreateCaseCommand;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.MeterReadingCase;
import com.lannezo.wms.casehandling.data.compactcasemeterreading.CompactCaseMeterReadingData;
import com.lannezo.wms.casehandling.handler.WMSCaseHandlerFactory;
import com.lannezo.wms.command.WMSEJBCommandBase;
import com.lannezo.wms.integration.ediel.EdielGenericServiceI;
import com.lannezo.wms.integration.services.EdifactService;
import com.lannezo.wms.meterreading.command.CalculateMeteReadingCommand;
import com.lannezo.wms.util.ioc.WMSContainer;

import java.sql.Connection;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import se.melritix.kss.ejb.dao.installation.InstMeasurandDAO;
import se.melritix.kss.ejb.dao.measurand.MeasurandDAO;
import se.melritix.kss.ejb.dao.search.OracleSearchInstallationDAO;
import se.melritix.kss.ejb.entity.functioncounter.FunctionCounterBeanData;
import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandBeanData;
import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandPK;
import se.melritix.kss.ejb.entity.instmeasurand.itf.InstMeasurandHomeLocal;
import se.melritix.kss.ejb.entity.instmeasurand.itf.InstMeasurandLocal;
import se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData;
import se.melritix.kss.ejb.service.imports.MeterReadingEstimationVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.conmeasinstr.CompositeMeter;
import se.melritix.kss.ejb.service.installation.equip.FunctionCounterVO;
import se.melritix.kss.ejb.service.installation.meterreading.AnnualConsumptionVO;
import se.melritix.kss.ejb.service.installation.meterreading.CompositeMeterReadingVO;
import se.melritix.kss.ejb.service.installation.meterreading.MeterReadingHistoryEntryVO;
import se.melritix.kss.external.cab.exception.CABResponseException;
import se.melritix.kss.external.ediel.UtiltsStatusVO;
import se.melritix.kss.util.KSSUtil;
import se.fortum.focus.elegansintegrator.controller.ElegansController;
import se.fortum.focus.elegansintegrator.controller.ElegansControllerFactory;

@Stateless(name = "ejb3/MeterReadingService")
@TransactionAttribute(TransactionAttributeType.SUPPORTS)
public class MeterReadingServiceInternalImpl implements MeterReadingService {

    @Resource
    SessionContext sessionContext;

    @EJB(beanName = "InstMeasurandBean", name = "ejb/InstMeasurandBeanLocal", beanInterface = InstMeasurandHomeLocal.class)
    InstMeasurandHomeLocal instMeasurandHome;

    public void deleteLatestReading(CompositeMeterReadingVO composite, String externalUserId,
            boolean removeMeterReadingInCAB) throws ApplicationException {
        MeterReadingVO mrvo = new MeterReadingVO();

        Hashtable instMeasurands;

        if (composite.getInstMeasurands() != null && !composite.getInstMeasurands().isEmpty()) {
            instMeasurands = composite.getInstMeasurands();
        } else {
            instMeasurands = getInstMeasurands(composite);
        }

        MeasurandDAO dao = (MeasurandDAO) SimpleContainer.getObject(MeasurandDAO.class);
        String focusUser = externalUserId;
        if (focusUser == null) {
            focusUser = sessionContext.getCallerPrincipal().getName();
        }
        dao.setUser(focusUser);

        dao.setApplication("Focus");

        InstMeasurandBeanData instMeasData;

        Enumeration measurandEnum = instMeasurands.elements();
        while (measurandEnum.hasMoreElements()) {
            instMeasData = (InstMeasurandBeanData) measurandEnum.nextElement();
            // Counter "1" sets the measurand id, counter "2" sets the LL measurand id, and any
            // other counter, including an empty one, also sets the measurand id. With several such
            // entries, the one enumerated last wins, and Hashtable order is not defined.
            if (!instMeasData.getImdCounterNo().equals("") && instMeasData.getImdCounterNo().equals("1")) {
                mrvo.setMeasurandId(instMeasData.getImdMeasurandId());
            } else if (!instMeasData.getImdCounterNo().equals("") && instMeasData.getImdCounterNo().equals("2")) {
                mrvo.setMeasurandIdLL(instMeasData.getImdMeasurandId());
            } else {
                mrvo.setMeasurandId(instMeasData.getImdMeasurandId());
            }
        }

        // fills mrvo with the latest reading of the measurands set above
        dao.getLatestMeterReading(mrvo);

        // Installation and network are set after the lookup, so the DAO works only from the
        // measurand ids.
        mrvo.setInstallationId(composite.getInstBean().getIInstallationId());
        mrvo.setNetwork(composite.getInstBean().getINetwork());

        // Elegans is always told with the caller principal's name, even when externalUserId was
        // given for the DAO.
        ElegansController elegans = ElegansControllerFactory.getDefaultController(sessionContext.getCallerPrincipal().getName());
        // With delayed transfer off, the delete request to Elegans is sent as part of this call
        // rather than queued.
        elegans.setDelayedTransfer(false);
        elegans.deleteMeterReading(mrvo);

        // The enumeration is rebuilt because the first loop used up the previous one. Each
        // measurand in the table, not only those on counters 1 and 2, loses its latest reading.
        measurandEnum = instMeasurands.elements();
        while (measurandEnum.hasMoreElements()) {
            instMeasData = (InstMeasurandBeanData) measurandEnum.nextElement();
            dao.deleteLatestMeterReading(instMeasData.getImdMeasurandId());
        }

        // This flag is never read in the code shown.
        boolean SENT_TO_ASSIGNED_SUPPLIER = false;
        EdielGenericServiceI edielService = (EdielGenericServiceI) WMSContainer.getNewObject(EdielGenericServiceI.class);

        // Only reading types "A" and "S" are checked for sent MSCONS or UTILTS messages. Other
        // types never open a case.
        if (StringUtil.equals("A", mrvo.getIdReadingType())
                || StringUtil.equals("S", mrvo.getIdReadingType())) {

            // Is MSCONS or UTILTS sent?
            HashMap msConsHM = edielService.getMSConsStatus(composite.getInstBean().getIInstallationId(), composite.getInstBean().getINetwork(), false);
            Collection utiltsStatus = edielService.getUtiltsStatus(composite.getInstBean().getIInstallationId(), composite.getInstBean().getINetwork(), false);
            HashMap readingsWithUtiltsStatuses = UtiltsStatusVO.setUtiltsStatusForAllMeterReadings(composite, utiltsStatus);
            Set keys = readingsWithUtiltsStatuses.keySet();
            Iterator keyIter = keys.iterator();
            MeterReadingHistoryEntryVO reading;
            boolean hasUtilts = false;
            while (keyIter.hasNext()) {
                reading = (MeterReadingHistoryEntryVO) keyIter.next();
                // The match is on read date alone. The first UTILTS-flagged reading with that date
                // is enough.
                if (reading.getReadDate().equals(mrvo.getReadDt())) {
                    hasUtilts = true;
                    break;
                }
            }
            // A case of type 226 is created when an MSCONS is recorded for the read date or a
            // matching UTILTS exists. The case time is the deleted reading's date and time.
            if (msConsHM.get(mrvo.getReadDt()) != null || hasUtilts) {
                BaseCaseData caseData = CaseDataFactory.getInstance().getCaseData(226);
                caseData.setCaseDateTime(mrvo.getReadDateTime());
                caseData.setInstallationId(composite.getInstBean().getIInstallationId());
                caseData.setNetwork(composite.getInstBean().getINetwork());
                CaseServiceHandler handler = WMSCaseHandlerFactory.getInstance().getCaseHandler(caseData, sessionContext.getCallerPrincipal().getName(), "Focus", sessionContext);
                CreateCaseCommand command = (CreateCaseCommand) CreateCaseCommand.getInstance(CreateCaseCommand.class, sessionContext);
                command.setNewCaseData(caseData);
                command.setCaseServiceHandler(handler);
                command.execute();
            }
        }

        if (removeMeterReadingInCAB) {
            try {
                deleteMeterReadingInCAB(mrvo, composite, focusUser);
            } catch (CABResponseException cre) {
                // For CAB error code "14001", already-sent MSCONS messages for this reading block
                // the delete and roll back the transaction. If none were sent, the unsent ones are
                // removed instead, and the local delete is kept.
                if (cre.getErrorCode().equals("14001")) {

                    List al = edielService.getSentMSConsIds(composite.getInstBean().getIInstallationId(), composite.getInstBean().getINetwork(),
                            mrvo.getReadDt(), mrvo.getMeterReading());

                    if (al != null && al.size() > 0) {
                        // The transaction is marked for rollback before throwing, so the Elegans
                        // and DAO deletes above are undone along with the exception.
                        sessionContext.setRollbackOnly();
                        throw new LogicException("MSCONS skickad, går ej att ta bort mätarställning förrän CAB mottagit meddelandet.");

                    }
                    al = edielService.getNotSentMSConsIds(composite.getInstBean().getIInstallationId(), composite.getInstBean().getINetwork(),
                            mrvo.getReadDt(), mrvo.getMeterReading());
                    // The null check covers a service that returns no list. An empty list just
                    // skips the loop.
                    if (al != null) {
                        for (String id : (List<String>) al) {
                            edielService.removeMSCons(id);
                        }
                    }
                } else {
                    // Any other CAB error code rolls back the whole delete and reports the code
                    // and CAB message.
                    sessionContext.setRollbackOnly();
                    throw new LogicException("Går ej att ta bort mätarställning. CAB fel: (" + cre.getErrorCode() + ") " + cre.getCabErrorMessage());
                }
            }

        }

    }

    public void deleteReadingFromDate(String installationId, String network, String date) throws ApplicationException {
        CompositeMeterReadingVO composite = new CompositeMeterReadingVO();
        InstMeasurandLocal imdBean = null;
        Collection instMeas = null;
        // The loop keeps removing the latest reading while the given date is on or before that
        // reading's date. It stops once the latest reading is earlier than the date, or when there
        // is no reading, which shows as an empty read date.
        boolean isBefore = true;

        try {
            composite.setInstMeasurands(new Hashtable());
            MeasurandDAO dao = getMeasurandDAO();
            // This method requires at least one measurand on the installation. imdBean is the last
            // one found, and it alone drives the date check below.
            instMeas = instMeasurandHome.findByInstallation(installationId, network);
            Iterator instMeasIter = instMeas.iterator();
            while (instMeasIter.hasNext()) {
                imdBean = (InstMeasurandLocal) instMeasIter.next();
                // The table is keyed by counter number, the same key getInstMeasurands uses. If
                // two measurands share a counter number, the later one replaces the earlier.
                composite.getInstMeasurands().put(imdBean.getImdCounterNo(), imdBean.getData());
            }
            composite.getInstBean().setIInstallationId(installationId);
            composite.getInstBean().setINetwork(network);

            MeterReadingVO mrvo = new MeterReadingVO();
            mrvo.setMeasurandId(imdBean.getImdMeasurandId());
            while (isBefore) {
                // mrvo is refilled on every pass so that the date check sees the new latest
                // reading after each delete.
                dao.getLatestMeterReading(mrvo);
                if (!mrvo.getReadDt().equals("") && !KSSUtil.formatStringToDate(date).after(KSSUtil.formatStringToDate(mrvo.getReadDt()))) {
                    deleteLatestReading(composite);
                } else
                    isBefore = false;
            }
        } catch (FinderException ce) {
            // A finder failure is wrapped as a ClientException.
            throw new ClientException(ce);
        }

    }

    private Hashtable getInstMeasurands(CompositeMeterReadingVO composite) throws ApplicationException {
        // The table is sized to the number of function counters and keyed by counter number. Its
        // entries are later read back by counter number in getLatestAnnualConsumptionsFull.
        Hashtable instMeasTable = new Hashtable(composite.getFunctionCounters().size());

        Enumeration fcEnum = composite.getFunctionCounters().elements();
        while (fcEnum.hasMoreElements()) {
            FunctionCounterVO fcvo = (FunctionCounterVO) fcEnum.nextElement();

            FunctionCounterBeanData fCounter = fcvo.getFunctionCounterBean();
            String counterId = fCounter.getFcCounterNo();
            String functionId = fCounter.getFcFunctionId();

            InstMeasurandBeanData data;
            try {
                data = findInstMeasurandByCounter(composite.getInstBean().getIInstallationId(), composite.getInstBean().getINetwork(), composite
                        .getInstMeterBean().getImStartDate(), composite.getInstMeterBean().getImMeterNo(), functionId, counterId);
            } catch (ObjectNotFoundException dnfe) {
                // This should not occur..
                dnfe.printStackTrace();
                // A counter with no measurand on the current meter aborts the whole lookup rather
                // than leaving a gap in the table.
                throw new LogicException("Anläggningen " + composite.getInstBean().getIInstallationId() + " har ingen mätpunkt kopplad till sig!");
            }
            instMeasTable.put(counterId, data);
        }

        return instMeasTable;
    }

    /**
     * This method looks up the primary key by meter, function and counter, copies the key fields
     * into a fresh data object, and then loads the remaining columns through the same connection.
     */
    protected InstMeasurandBeanData findInstMeasurandByCounter(String installationId, String network, String meterStartDate, String meterNo,
            String functionId, String counterNo) throws ApplicationException, ObjectNotFoundException {
        Connection conn = null;
        ConnectionFactory connFty = null;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            InstMeasurandDAO dao = getInstMeasurandDAO();
            InstMeasurandPK key = dao.findInstMeasurandByCounter(installationId, network, meterStartDate, meterNo, functionId, counterNo, conn);

            InstMeasurandBeanData data = new InstMeasurandBeanData();
            data.setImdCounterNo(key.getImdCounterNo());
            data.setImdFunctionId(key.getImdFunctionId());
            data.setImdInstallationId(key.getImdInstallationId());
            data.setImdMeterNo(key.getImdMeterNo());
            data.setImdNetwork(key.getImdNetwork());
            data.setImdMeterStartDate(key.getImdMeterStartDate());
            data.setImdStartDate(key.getImdStartDate());

            dao.loadInstMeasurand(data, conn);

            return data;
        } catch (DataNotFoundException dnfe) {
            // "Not found" is turned into the checked ObjectNotFoundException so that callers can
            // react to it. Other DAO and connection failures become EJBException.
            throw new ObjectNotFoundException(dnfe.toString());
        } catch (ConstraintException cone) {
            throw new EJBException(cone.toString());
        } catch (ConnectionFactoryException cfe) {
            throw new EJBException(cfe.toString());
        } catch (DAOException de) {
            throw new EJBException(de.toString());
        } finally {
            // The connection is always closed. A failure while closing is swallowed so that it
            // cannot hide the original exception.
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception e) {
            }
        }
    }

    public Hashtable getLatestAnnualConsumptionsFull(CompositeMeterReadingVO composite) throws DataNotFoundException, ApplicationException {

        Hashtable instMeasTable = composite.getInstMeasurands();
        InstMeasurandBeanData imbd;

        FunctionCounterBeanData fcbd;
        AnnualConsumptionVO annualConsumptionVO;

        Enumeration fcEnum = composite.getFunctionCounters().elements();

        MeasurandDAO dao = getMeasurandDAO();

        Hashtable latestAnnualsFull = new Hashtable(composite.getFunctionCounters().size());

        while (fcEnum.hasMoreElements()) {
            FunctionCounterVO fcvo = (FunctionCounterVO) fcEnum.nextElement();
            fcbd = (FunctionCounterBeanData) fcvo.getFunctionCounterBean();
            // The composite's measurand table must be keyed by the counter numbers of its function
            // counters. A missing key gives a null imbd here.
            imbd = (InstMeasurandBeanData) instMeasTable.get(fcbd.getFcCounterNo());
            try {
                annualConsumptionVO = dao.getLatestAnnualConsumptionFull(imbd.getImdMeasurandId());
            } catch (DataNotFoundException dnfe) {
                // A measurand with no annual consumption yields an empty AnnualConsumptionVO, so
                // every counter gets an entry in the result.
                annualConsumptionVO = new AnnualConsumptionVO();
            }

            latestAnnualsFull.put(fcbd.getFcCounterNo(), annualConsumptionVO);
        }

        return latestAnnualsFull;
    }

    public void correctMeterReading(MeterReadingVO reading) throws ApplicationException {
        // The reading's current type is passed as the type it had before the change.
        this.correctMeterReading(reading, reading.getReadingType());
    }

    public void correctMeterReading(MeterReadingVO reading, String readingTypeBeforeChange) throws ApplicationException {
        MeasurandDAO dao = getMeasurandDAO();
        dao.correctMeterReading(reading, readingTypeBeforeChange);

        EdifactService edifact = (EdifactService) SimpleContainer.getObject(EdifactService.class);
        // The EDIFACT handling runs only after the DAO correction has succeeded.
        edifact.handleMeterReading(reading, true);
    }

    public MeterReadingEstimationVO getCorrectedCaseMeterReading(MeterReadingCase caseData, CompactCaseMeterReadingData readingToCorrect)
            throws Exception {
        CalculateMeteReadingCommand recalculateMeterReadingsCommand = (CalculateMeteReadingCommand) WMSEJBCommandBase.getInstance(
                CalculateMeteReadingCommand.class, sessionContext);
        recalculateMeterReadingsCommand.setMeterReading(readingToCorrect);
        recalculateMeterReadingsCommand.setCaseData(caseData);

        // execute returns the command instance that holds the result, and that instance replaces
        // the local reference.
        recalculateMeterReadingsCommand = (CalculateMeteReadingCommand) recalculateMeterReadingsCommand.execute();

        MeterReadingEstimationVO recalculatedreading = recalculateMeterReadingsCommand.getRecalcedMeterReading();

        return recalculatedreading;
    }

    public List<MeterReadingVO> getRecalculatedCaseMeterReadings(MeterReadingCase caseData, CompactCaseMeterReadingData readingToCorrectFrom,
            CompactCaseMeterReadingData readingToCorrectTo) throws Exception {
        // Every call throws UnsupportedOperationException.
        throw new UnsupportedOperationException("Method " + this.getClass().toString() + ".getRecalculatedCaseMeterReadings() not implemented.");
    }

    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public Collection getImportsMeterReadingsOnSign(String sign) throws ClientException, DAOException {
        MeasurandDAO dao = this.getMeasurandDAO();
        return dao.searchImportedMeterReadingsOnSign(sign);
    }

    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public Collection getAllReadingsAndConsumption(String installation_id, String readdt) throws ClientException, DAOException {
        MeasurandDAO dao = this.getMeasurandDAO();
        return dao.searchAllReadingsAndConsumption(installation_id, readdt);
    }

    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public Collection findInstMeters(InstMeterBeanData imbd, boolean activeonly) throws ClientException, DAOException {
        Connection instConn = null;

        try {
            instConn = ConnectionFactory.getFactory().getConnection("InstallationDB");
            OracleSearchInstallationDAO dao = (OracleSearchInstallationDAO) new OracleSearchInstallationDAO();
            dao.setUser(sessionContext.getCallerPrincipal().getName());
            dao.setApplication("FOCUS");
            if (activeonly) {
                return dao.searchActiveInstMeters(imbd, instConn);
            } else {
                // The value 1 is passed through to the DAO unchanged.
                return dao.searchInstMetersNew(imbd, 1, instConn);
            }
        } catch (ConnectionFactoryException cfe) {
            throw new ClientException("Systemet kunde inte komma åt mätvärdesdatabasen.", "Applikationsfel", this.getClass().getName()
                    + ".findInstMeters()", "Mätvärdesdatabasen", cfe);
        } catch (DAOException daoe) {
            // DAO errors are rethrown as they are, so they are not wrapped like connection errors.
            throw daoe;
        } finally {
            try {
                if (instConn != null) {
                    instConn.close();
                }
            } catch (Exception ignore) {
            }
        }
    }

    public void saveMeterReading(MeterReadingVO mrvo) throws ApplicationException {
        try {
            // capacityDecimal stays null when the meter is unknown, has no meter data, or has a
            // capacity-decimal value that is not an integer. In those cases the save without a
            // decimal count is used.
            Integer capacityDecimal = null;
            MeasurandDAO dao = getMeasurandDAO();
            InstallationMeterService installationMeterService = ServiceLocator.getLocalService(InstallationMeterService.class);
            CompositeMeter meter = installationMeterService.getInstMeterByMeterNo(mrvo.getMeterNo());
            if (meter != null && meter.getMeterBeanData() != null) {
                try {
                    capacityDecimal = Integer.parseInt(meter.getMeterBeanData().getMCapacityDecimal());
                } catch (Exception e) {
                }
            }
            if (capacityDecimal == null) {
                dao.saveMeterReading(mrvo);
            } else {
                dao.saveMeterReading(mrvo, capacityDecimal);
            }

            EdifactService edifact = (EdifactService) SimpleContainer.getObject(EdifactService.class);
            edifact.handleMeterReading(mrvo, true);
        } catch (ApplicationException ae) {
            throw ae;
        } catch (EJBException ejbe) {
            // The EJBException is unwrapped into an ApplicationException by ExceptionParser.
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
            throw new ClientException("Ett oväntat fel uppstod när en avläsnings data skulle spars.", "Oväntat fel", this.getClass()
                    .getName()
                    + ".saveMeterReading()", "KSS", e);
        }
    }

    public void savePreCalculatedMeterReading(MeterReadingVO changedReading) throws ApplicationException {
        try {
            MeasurandDAO dao = getMeasurandDAO();
            dao.savePreCalculatedMeterReading(changedReading);
        } catch (ApplicationException ae) {
            throw ae;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
            throw new ClientException(e);
        }
    }

    public MeterReadingEstimationVO saveCalculatedMeterReading(MeterReadingVO mrvo) throws ApplicationException {
        try {
            MeasurandDAO dao = (MeasurandDAO) SimpleContainer.getObject(MeasurandDAO.class);
            dao.setUser(sessionContext.getCallerPrincipal().getName());
            // An empty or null principal name is stored as "unKnown".
            if (dao.getUser() == null || dao.getUser().equals(""))
                dao.setUser("unKnown");
            dao.setApplication("Focus");

            // EDIFACT handling happens only when the calculation succeeds.
            MeterReadingEstimationVO estimation = dao.calculateMeterReading(mrvo);

            EdifactService edifact = (EdifactService) SimpleContainer.getObject(EdifactService.class);
            edifact.handleMeterReading(mrvo, true);
            return estimation;
        } catch (ConstraintException ce) {
            // recalculate from the reading before the last one instead
            try {
                // This retry does no EDIFACT handling. When it succeeds, the method returns null
                // instead of an estimation.
                calculateBeforeLast(mrvo, mrvo.getReadDt());
            } catch (ConstraintException ce2) {
                // A second constraint failure is passed on to the caller as it is.
                throw ce2;
            } catch (Exception e2) {
                throw new EJBException(e2);
            }
        } catch (ApplicationException ae) {
            throw ae;
        } catch (EJBException ejbe) {
            throw ExceptionParser.parse(ejbe);
        } catch (Exception e) {
            throw new ClientException("Ett oväntat fel uppstod när en avläsnings data skulle spars.", "Oväntat fel", this.getClass()
                    .getName()
                    + ".saveCalculatedMeterReading()", "KSS", e);
        }
        return null;
    }

    public void deleteMeterReading(MeterReadingVO mrvo) throws ApplicationException {
        // This overload passes true and false as the two flags.
        deleteMeterReading(mrvo, true, false);
    }

}
