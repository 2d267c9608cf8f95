package com.norlelor.wms.core.service.internal.bean;

import com.norlelor.wms.core.model.meter.AnnualConsumptionData;
import com.norlelor.wms.core.service.additional.AnnualConsumptionService;
import com.norlelor.wms.core.service.additional.MeterReadingService;
import com.norlelor.wms.core.service.handling.container.ServiceContainer;
import com.norlelor.wms.core.service.internal.dao.additional.meter.AnnualConsumptionDAO;
import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.command.CommandUtil;
import com.lannezo.container.SimpleContainer;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHomeLocal;
import com.lannezo.wms.command.ejb.service.itf.CommandServiceHomeLocal;
import com.lannezo.wms.integration.command.EdielEnqueueWMSEventCommand;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.annotation.Resource;
import javax.ejb.CreateException;
import javax.ejb.EJB;
import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

import se.melritix.kss.ejb.dao.BaseDAOItf;
import se.melritix.kss.ejb.dao.installation.InstMeasurandDAO;
import se.melritix.kss.ejb.dao.measurand.CalculateDAO;
import se.melritix.kss.ejb.dao.measurand.MeasurandDAO;
import se.melritix.kss.ejb.entity.cases.casemeterreading.itf.CaseMeterReadingLocalHome;
import se.melritix.kss.ejb.entity.customer.itf.CustomerLocalHome;
import se.melritix.kss.ejb.entity.functioncounter.FunctionCounterBeanData;
import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandBeanData;
import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandPK;
import se.melritix.kss.ejb.entity.instmeasurand.itf.InstMeasurandHomeLocal;
import se.melritix.kss.ejb.entity.instmeter.itf.InstMeterHomeLocal;
import se.melritix.kss.ejb.entity.meter.itf.MeterLocalHome;
import se.melritix.kss.ejb.entity.product.itf.ProductHomeLocal;
import se.melritix.kss.ejb.service.caseperformer.itf.CasePerformerServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.customercase.itf.CustomerCaseServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.readingcases.itf.ReadingCasesServiceHomeLocal;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceHomeLocal;
import se.melritix.kss.ejb.service.fuse.itf.FuseClassServiceHomeLocal;
import se.melritix.kss.ejb.service.fuse.itf.FuseClassServiceLocal;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerHomeLocal;
import se.melritix.kss.ejb.service.installation.equip.FunctionCounterVO;
import se.melritix.kss.ejb.service.installation.equip.itf.EquipInstallationServicesHomeLocal;
import se.melritix.kss.ejb.service.installation.equipment.itf.EquipmentServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.meterreading.AnnualConsumptionVO;
import se.melritix.kss.ejb.service.installation.meterreading.CalculateAnnualConsumptionVO;
import se.melritix.kss.ejb.service.installation.meterreading.CompositeMeterReadingVO;
import se.melritix.kss.ejb.service.installation.meterreading.itf.MeterReadingServicesHomeLocal;
import se.melritix.kss.ejb.service.management.itf.ManagementServiceHomeLocal;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceHomeLocal;
import se.melritix.kss.ejb.service.notes.itf.NotesServiceHomeLocal;
import se.melritix.kss.ejb.service.product.itf.ProductServiceHomeLocal;
import se.fortum.focus.elegansintegrator.controller.ElegansController;
import se.fortum.focus.elegansintegrator.controller.ElegansControllerFactory;

/**
 * Stateless bean with SUPPORTS as the default: each method joins the caller's transaction when
 * there is one and runs without a transaction otherwise. This is why setRollbackOnly calls below
 * only take effect inside a caller's transaction.
 */
@Stateless(name = "ejb3/AnnualConsumptionService")
@TransactionAttribute(TransactionAttributeType.SUPPORTS)
public class AnnualConsumptionServiceInternalImpl implements AnnualConsumptionService {

    @Resource
    SessionContext sessionContext;

    @EJB
    private AnnualConsumptionDAO annualConsumptionDAO;

    protected MeterReadingService meterReadingService = ServiceContainer.get(MeterReadingService.class);

    /**
     * Gets the latest yearly consumption for all function counters.
     * 
     * @param composite
     *            - The Composite MeterReadingVO.
     * @return Hashtable with latest yearly consumption.
     */
    public Hashtable getLatestAnnualConsumptionsFull(CompositeMeterReadingVO composite) throws DataNotFoundException,
            ApplicationException {
        // Get the necessary data.
        Hashtable instMeasTable = composite.getInstMeasurands();
        if (instMeasTable == null || instMeasTable.isEmpty()) {
            instMeasTable = getInstMeasurands(composite);
        }
        // Iteration follows the composite's function counters, not the inst measurand table. Extra
        // measurands without a counter are ignored.
        Enumeration fcEnum = composite.getFunctionCounters().elements();

        // Get the DAO.
        MeasurandDAO dao = SimpleContainer.getObject(MeasurandDAO.class);
        // The caller principal is recorded as the DAO user, with "Focus" as the application.
        dao.setUser(sessionContext.getCallerPrincipal().getName());
        dao.setApplication("Focus");

        // Holders.
        Hashtable latestAnnualsFull = new Hashtable(composite.getFunctionCounters().size());

        // Loop through all function counters and durign the loop
        // get the latest consumption.
        while (fcEnum.hasMoreElements()) {
            FunctionCounterVO fcvo = (FunctionCounterVO) fcEnum.nextElement();
            FunctionCounterBeanData fcbd = fcvo.getFunctionCounterBean();
            // The inst measurand is looked up by counter number. A counter missing from the table
            // gives null, and the next call fails.
            InstMeasurandBeanData imbd = (InstMeasurandBeanData) instMeasTable.get(fcbd.getFcCounterNo());
            AnnualConsumptionVO annualConsumptionVO;
            try {
                annualConsumptionVO = dao.getLatestAnnualConsumptionFull(imbd.getImdMeasurandId());
            } catch (DataNotFoundException dnfe) {
                annualConsumptionVO = new AnnualConsumptionVO();
            }

            // Add the value to the holding Collection
            latestAnnualsFull.put(fcbd.getFcCounterNo(), annualConsumptionVO);
        }

        return latestAnnualsFull;
    }

    /**
     * Gets the annual consumption for the measurand id and date.
     * 
     * @param measurandId
     *            - Measurand Id.
     * @param fromDate
     *            - Queried date.
     * @return A annual consumption value.
     * @throws ApplicationException
     */
    public AnnualConsumptionVO getAnnualConsumptionByDate(String measurandId, String fromDate)
            throws ApplicationException {
        try {
            // Get the DAO.
            MeasurandDAO dao = SimpleContainer.getObject(MeasurandDAO.class);
            dao.setUser(sessionContext.getCallerPrincipal().getName());
            dao.setApplication("Focus");

            // The caught ApplicationException is rethrown unchanged, so the try block adds no
            // handling.
            return dao.getAnnualConsumptionByDate(measurandId, fromDate);
        } catch (ApplicationException ae) {
            throw ae;
        }
    }

    public AnnualConsumptionVO getAnnualConsumptionDecimalByDate(MeterReadingVO mrvo, String fromDate)
            throws ApplicationException {

        // Always throws. Callers of this interface method get UnsupportedOperationException, which
        // is not an ApplicationException.
        throw new java.lang.UnsupportedOperationException(
                "Method AnnualConsumptionServiceInternalImpl.getAnnualConsumptionDecimalByDate not implemented");
    }

    public AnnualConsumptionVO getAnnualConsumptionByDate(MeterReadingVO mrvo, String fromDate)
            throws ApplicationException {
        try {
            // If there is no specific measurand specified,
            // try to find one in Installation DB.
            if (StringUtil.isBlank(mrvo.getMeasurandId()) && StringUtil.isBlank(mrvo.getMeasurandIdLL())) {
                mrvo = importsManagerHome.create().getInstMeasurandInfo(mrvo);
            }

            // The primary measurand is preferred. The LL measurand and its counter number are used
            // only when the primary id is blank.
            if (!StringUtil.isBlank(mrvo.getMeasurandId())) {
                // Holders.
                AnnualConsumptionVO acVO = getAnnualConsumptionByDate(mrvo.getMeasurandId(), fromDate);
                acVO.setCounterNo(mrvo.getCounterNo());
                return acVO;
            } else if (StringUtil.isBlank(mrvo.getMeasurandIdLL())) {
                // Exception
                throw new LogicException("Counter not found for installation " + mrvo.getInstallationId() + ".");
            } else {
                // Holders.
                AnnualConsumptionVO acVO = getAnnualConsumptionByDate(mrvo.getMeasurandIdLL(), fromDate);
                acVO.setCounterNo(mrvo.getCounterNoLL());
                return acVO;
            }
        } catch (Exception cex) {
            // Every failure, including the LogicException above, leaves as a plain
            // ApplicationException carrying only the original message. The original type and stack
            // are not kept.
            throw new ApplicationException(cex.getMessage());
        }
    }

    /**
     * Updates or adds a yearly consumption entry.
     * 
     * @param composite
     *            - Composite MeterReadingVO.
     * @param annualConsumptionTable
     *            - Data in a hashtable.
     * @param annualFromDate
     *            - The date the annual consumption should be valid.
     * @return Hashtable with latest yearly consumption.
     * @throws ApplicationException
     */
    public Hashtable updateAnnualConsumptionEntry(CompositeMeterReadingVO composite, Hashtable annualConsumptionTable,
            String annualFromDate, boolean notifyEdiel) throws ApplicationException {

        return updateAnnualConsumptionEntry(composite, annualConsumptionTable, annualFromDate, null, notifyEdiel);
    }

    /**
     * Updates or adds a yearly consumption entry.
     * 
     * @param composite
     *            - Composite MeterReadingVO.
     * @param annualConsumptionTable
     *            - Data in a hashtable.
     * @param annualFromDate
     *            - The date the annual consumption should be valid.
     * @param externalSystemUser
     * @return Hashtable with latest yearly consumption.
     * @throws ApplicationException
     */
    public Hashtable updateAnnualConsumptionEntry(CompositeMeterReadingVO composite, Hashtable annualConsumptionTable,
            String annualFromDate, String externalSystemUser, boolean notifyEdiel) throws ApplicationException {

        // Get the necessary data.
        try {
            Hashtable instMeasurands;
            // A missing or empty inst measurand table from the composite is rebuilt by looking up
            // each function counter. That lookup can throw LogicException when a counter has no
            // measurand.
            if (composite.getInstMeasurands() != null && !composite.getInstMeasurands().isEmpty()) {
                instMeasurands = composite.getInstMeasurands();
            } else {
                instMeasurands = getInstMeasurands(composite);
            }
            MeasurandDAO dao = SimpleContainer.getObject(MeasurandDAO.class);
            // Audit user precedence: the external system user wins, and the caller principal is
            // used only when it is null.
            if (externalSystemUser != null) {
                dao.setUser(externalSystemUser);
            } else {
                dao.setUser(sessionContext.getCallerPrincipal().getName());
            }
            dao.setApplication("Focus");

            // Get all the keys for the consumption table.
            Enumeration consumptionTableKeys = annualConsumptionTable.keys();

            // Calculate sum of consumptions
            long totalConsumption = 0;

            // Loop through all Function Counters.
            while (consumptionTableKeys.hasMoreElements()) {
                String counterIdKey = (String) consumptionTableKeys.nextElement();

                // Get the consumption for the counter number.
                String newAnnualConsumption = (String) annualConsumptionTable.get(counterIdKey);

                // Sum up consumption
                totalConsumption += Long.parseLong(newAnnualConsumption);

                // Get the installation measurand for the counter.
                InstMeasurandBeanData instMeasData = (InstMeasurandBeanData) instMeasurands.get(counterIdKey);

                // Now either update the annual consumption or insert a new
                // entry.
                dao.updateAnnualConsumptionForMeasurand(instMeasData.getImdMeasurandId(), annualFromDate,
                        newAnnualConsumption);

            }

            // The total across all counters in the table, not per counter, drives the alternative
            // fuse class check. It runs only after every DAO update has been issued.
            getFuseClassService().checkAndUpdateAlternativeFuseClass(composite.getInstBean().getIInstallationId(),
                    composite.getInstBean().getINetwork(), XDINUtil.formatStringToDate(annualFromDate), totalConsumption);

            // Create connection to Elegans to calculate and save
            // meter reading
            String elegansUser = sessionContext.getCallerPrincipal().getName();
            // The external system user, when given, replaces the caller principal for Elegans,
            // matching the DAO user chosen above.
            if (externalSystemUser != null) {
                elegansUser = externalSystemUser;
            }
            ElegansController elegans = ElegansControllerFactory.getDefaultController(elegansUser);
            MeterReadingVO mrVO = new MeterReadingVO();
            mrVO.setInstallationId(composite.getInstBean().getIInstallationId());
            mrVO.setNetwork(composite.getInstBean().getINetwork());
            mrVO.setReadDateTime(DateUtil.parseSimpleDate(annualFromDate));

            // Delayed transfer is switched off so Elegans handles the save at this point rather
            // than later.
            elegans.setDelayedTransfer(false);
            elegans.saveAnnualConsumption(mrVO);

            if (notifyEdiel) {
                // The Ediel event is sent only when the caller asks for it and the DAO reports
                // that annual consumption is not handled asynchronously. Otherwise no event is
                // queued here.
                if (!dao.isAsyncronusAnnualConsumption()) {
                    EdielEnqueueWMSEventCommand command = (EdielEnqueueWMSEventCommand) CommandUtil.getCommand(
                            EdielEnqueueWMSEventCommand.class, 0, 1);
                    // Event type "7": new annual consumption
                    command.setInstallationEvent(composite.getInstBean().getIInstallationId(), composite.getInstBean()
                            .getINetwork(), "7");
                    command.execute();
                }
            }

            // Return the latest consumptions.
            return getLatestAnnualConsumptionsFull(composite);
        } catch (DAOException daoe) {
            throw daoe;
        }
    }

    public Hashtable deleteAnnualConsumptionEntry(CompositeMeterReadingVO composite, Hashtable counterNumbersTable,
            String annualFromDate) throws ApplicationException {
        // Get the necessary data.
        try {
            Hashtable instMeasurands;
            if (composite.getInstMeasurands() != null && !composite.getInstMeasurands().isEmpty()) {
                instMeasurands = composite.getInstMeasurands();
            } else {
                instMeasurands = getInstMeasurands(composite);
            }
            MeasurandDAO dao = SimpleContainer.getObject(MeasurandDAO.class);
            dao.setUser(sessionContext.getCallerPrincipal().getName());
            dao.setApplication("Focus");

            MeterReadingVO mrVO = new MeterReadingVO();
            mrVO.setInstallationId(composite.getInstBean().getIInstallationId());
            mrVO.setNetwork(composite.getInstBean().getINetwork());
            mrVO.setReadDateTime(DateUtil.parseSimpleDate(annualFromDate));
            ElegansController elegans = ElegansControllerFactory.getDefaultController(sessionContext
                    .getCallerPrincipal().getName());
            elegans.setDelayedTransfer(false);
            // Elegans is told to delete the consumption before the local rows are deleted. If a
            // later DAO delete fails, the Elegans side has already changed, because this method
            // has no rollback on failure.
            elegans.deleteConsumption(mrVO);

            // Get all the keys for the consumption table.
            Enumeration consumptionTableKeys = counterNumbersTable.keys();

            // Loop through all Function Counters.
            while (consumptionTableKeys.hasMoreElements()) {
                String counterIdKey = (String) consumptionTableKeys.nextElement();

                // Get the installation measurand for the counter.
                InstMeasurandBeanData instMeasData = (InstMeasurandBeanData) instMeasurands.get(counterIdKey);

                // Delete the annual consumption entry.
                dao.deleteAnnualConsumptionForMeasurand(instMeasData.getImdMeasurandId(), annualFromDate);
            }

            // The latest values are re-read after the deletes, so the total reflects whatever
            // entries remain for each counter.
            Hashtable latestAnnualCon = getLatestAnnualConsumptionsFull(composite);
            Enumeration latestAnnualConKeys = latestAnnualCon.keys();

            // Calculate sum of consumptions
            long totalConsumption = 0;
            // This only ever holds the from date of the last counter enumerated. The fuse class
            // check below uses annualFromDate, not this value.
            String latestAnnualFromDate = "";

            while (latestAnnualConKeys.hasMoreElements()) {
                String counterIdKey = (String) latestAnnualConKeys.nextElement();

                // Get the new from date and the consumption for the counter
                // number.
                latestAnnualFromDate = ((AnnualConsumptionVO) latestAnnualCon.get(counterIdKey)).getFromDate();

                String newAnnualConsumption = ((AnnualConsumptionVO) latestAnnualCon.get(counterIdKey))
                        .getConsumption();

                // Sum up consumption
                totalConsumption += Long.parseLong(newAnnualConsumption);
            }

            // The fuse class is re-evaluated with the sum of the remaining latest consumptions.
            // For example, counters left at 3000 and 1500 give a total of 4500.
            getFuseClassService().checkAndUpdateAlternativeFuseClass(composite.getInstBean().getIInstallationId(),
                    composite.getInstBean().getINetwork(), XDINUtil.formatStringToDate(annualFromDate), totalConsumption);

            // Return the latest consumptions.
            return latestAnnualCon;
        } catch (DAOException daoe) {
            throw daoe;
        }
    }

    /**
     * Inserts a new yearly consumption entry.
     * 
     * @param composite
     *            - Composite MeterReadingVO.
     * @param annualConsumptionTable
     *            - Data in a hashtable.
     * @param annualFromDate
     *            - The date the annual consumption should be valid.
     * @return Hashtable with latest yearly consumption.
     * @throws ApplicationException
     */
    public Hashtable insertAnnualConsumption(CompositeMeterReadingVO composite, Hashtable annualConsumptionTable,
            String annualFromDate) throws ApplicationException {

        // Get the necessary data.
        try {
            Hashtable instMeasurands;
            if (composite.getInstMeasurands() != null && !composite.getInstMeasurands().isEmpty()) {
                instMeasurands = composite.getInstMeasurands();
            } else {
                instMeasurands = getInstMeasurands(composite);
            }
            MeasurandDAO dao = SimpleContainer.getObject(MeasurandDAO.class);
            dao.setUser(sessionContext.getCallerPrincipal().getName());
            dao.setApplication("Focus");

            ArrayList consumptionsToUpdate = new ArrayList(instMeasurands.size());
            // Get all the keys for the consumption table.
            Enumeration consumptionTableKeys = annualConsumptionTable.keys();

            // Loop through all Function Counters.
            while (consumptionTableKeys.hasMoreElements()) {
                String counterIdKey = (String) consumptionTableKeys.nextElement();

                // Get the consumption for the counter number and add it to
                // the holding list.
                String newAnnualConsumption = (String) annualConsumptionTable.get(counterIdKey);

                // Get the installation measurand for the counter.
                InstMeasurandBeanData measurand = (InstMeasurandBeanData) instMeasurands.get(counterIdKey);

                AnnualConsumptionVO consumptionVO = new AnnualConsumptionVO();
                consumptionVO.setConsumption(newAnnualConsumption);
                consumptionVO.setMeasurandId(measurand.getImdMeasurandId());
                // Only consumption and measurand id are set. The date is passed separately to the
                // shared insert.
                consumptionsToUpdate.add(consumptionVO);
            }
            // The insert, and with it the Elegans save and the Ediel notification, is skipped when
            // the input table is empty. The latest values are still returned.
            if (!consumptionsToUpdate.isEmpty()) {
                insertAnnualConsumption(composite.getInstBean().getIInstallationId(), composite.getInstBean()
                        .getINetwork(), annualFromDate, consumptionsToUpdate);
            }
            // Return the latest consumptions.
            return getLatestAnnualConsumptionsFull(composite);
        } catch (DAOException daoe) {
            // DAO failures mark the transaction rollback-only before rethrowing, so rows already
            // inserted in a caller's transaction are undone. Other exceptions propagate without
            // this mark.
            sessionContext.setRollbackOnly();
            throw daoe;
        }
    }

    // ========================================= Session methods
    // =====================================

    /**
     * Gets annual consumption by measurand id and date.
     * 
     * @param measurandId
     *            - Measurand Id.
     * @param fromDate
     *            - Queried date.
     * @return A AnnualConsumptionVO for the query.
     * @throws ApplicationException
     */
    public AnnualConsumptionVO getAnnualConsumptionForMeasurandIdAndDate(String measurandId, String fromDate)
            throws ApplicationException {
        try {
            // Get the DAO.
            MeasurandDAO dao = SimpleContainer.getObject(MeasurandDAO.class);
            dao.setUser(sessionContext.getCallerPrincipal().getName());
            dao.setApplication("Focus");

            // Same DAO setup as getAnnualConsumptionByDate. Only the DAO query differs.
            return dao.getAnnualConsumptionForMeasurandIdAndDate(measurandId, fromDate);
        } catch (ApplicationException ae) {
            throw ae;
        }
    }

    /**
     * Inserts a new row in database of measurand's annual consuption.
     * 
     * @param installationId
     *            - Installation Id.
     * @param network
     *            - Network
     * @param annualConsumptionDate
     *            - The date the annual consumption became valid.
     * @param annualConsumptions
     *            - The new annual consumption(s) data.
     * @throws ApplicationException
     */
    public void insertAnnualConsumption(String installationId, String network, String annualConsumptionDate,
            Collection annualConsumptions) throws ApplicationException {
        // No external user, so the caller principal is recorded on the DAO.
        insertAnnualConsumption(installationId, network, annualConsumptionDate, annualConsumptions, null);
    }

    public void insertAnnualConsumption(String installationId, String network, String annualConsumptionDate,
            Collection annualConsumptions, String externalUser) throws ApplicationException {
        // Public overload that always requests the Ediel notification.
        insertAnnualConsumption(installationId, network, annualConsumptionDate, annualConsumptions, externalUser, true);
    }

    public void insertAnnualConsumptionForHourly(String installationId, String network, String annualConsumptionDate,
            Collection annualConsumptions, String externalUser) throws ApplicationException {
        // Hourly variant. Identical to the insert above, except that no Ediel event is queued.
        insertAnnualConsumption(installationId, network, annualConsumptionDate, annualConsumptions, externalUser, false);
    }

    /**
     * Shared insert. Each row is inserted, the consumptions are summed for the fuse class check,
     * Elegans saves the reading, and then Ediel is optionally notified. notifyEdiel is true for
     * the public overloads and false for the hourly variant.
     */
    private void insertAnnualConsumption(String installationId, String network, String annualConsumptionDate,
            Collection annualConsumptions, String externalUser, boolean notifyEdiel) throws ApplicationException {
        try {
            // Get the DAO.
            MeasurandDAO dao = SimpleContainer.getObject(MeasurandDAO.class);
            if (externalUser == null) {
                dao.setUser(sessionContext.getCallerPrincipal().getName());
            } else {
                dao.setUser(externalUser);
            }
            dao.setApplication("Focus");
            long totalConsumption = 0;
            Iterator iterator = annualConsumptions.iterator();
            while (iterator.hasNext()) {
                AnnualConsumptionVO consumptionVO = (AnnualConsumptionVO) iterator.next();
                dao.insertAnnualConsumptionForMeasurand(consumptionVO.getMeasurandId(), annualConsumptionDate,
                        consumptionVO.getConsumption());
                // Consumption must parse as a long. The row above is inserted before the parse, so
                // a bad value fails after the insert.
                totalConsumption += Long.parseLong(consumptionVO.getConsumption());
            }

            // Elegans always runs as the caller principal here, even when externalUser is set for
            // the DAO.
            ElegansController elegans = ElegansControllerFactory.getDefaultController(sessionContext.getCallerPrincipal()
                    .getName());
            MeterReadingVO mrVO = new MeterReadingVO();
            mrVO.setInstallationId(installationId);
            mrVO.setNetwork(network);
            mrVO.setReadDateTime(DateUtil.parseSimpleDate(annualConsumptionDate));

            // Check alternative fuse class
            getFuseClassService().checkAndUpdateAlternativeFuseClass(installationId, network,
                    XDINUtil.formatStringToDate(annualConsumptionDate), totalConsumption);
            elegans.setDelayedTransfer(false);
            elegans.saveAnnualConsumption(mrVO);

            // Notify EDIEL
            if (notifyEdiel) {
                if (!dao.isAsyncronusAnnualConsumption()) {
                    EdielEnqueueWMSEventCommand command = (EdielEnqueueWMSEventCommand) CommandUtil.getCommand(
                            EdielEnqueueWMSEventCommand.class, 0, 1);
                    // Event type "7": new annual consumption
                    command.setInstallationEvent(installationId, network, "7");
                    command.execute();
                }
            }
        } catch (DAOException daoe) {
            // Same rollback marking as in the composite insert. Only DAOException triggers it.
            sessionContext.setRollbackOnly();
            throw daoe;
        }
    }

    /**
     * Updates a measurand annual consumption row in database.
     * 
     * @param mrvo
     *            - The MeterReadingVO representing measurand Id to be updated.
     * @param fromDate
     *            - The date the annual consumption should be valid.
     * @param annualConsumption
     *            - The annual consumption to be stored.
     * @throws ApplicationException
     */
    public void updateAnnualConsumption(MeterReadingVO mrvo, String fromDate, String annualConsumption)
            throws ApplicationException {
        try {
            // Only the primary measurand id is used here. The LL id in the same VO is ignored.
            measurandServiceHome.create().updateAnnualConsumption(mrvo.getMeasurandId(), fromDate, annualConsumption);
        } catch (CreateException cex) {
            throw new ApplicationException(cex.getMessage());
        }
    }

    /**
     * Gets the latest yearly consumptions for all function counters.
     * 
     * @param composite
     *            - The Composite MeterReadingVO.
     * @return Hashtable with latest yearly consumptions.
     * @throws ApplicationException
     */
    public Hashtable getLatestAnnualConsumptions(CompositeMeterReadingVO composite) throws ApplicationException {
        // Get the latest annual consumptions in their full view.
        Hashtable latestAnnualsFull = getLatestAnnualConsumptionsFull(composite);
        Enumeration fcEnum = composite.getFunctionCounters().elements();

        // Holders.
        Hashtable latestAnnuals = new Hashtable(composite.getFunctionCounters().size());

        // Loop through all function counters and get and only add
        // the consumption field.
        while (fcEnum.hasMoreElements()) {
            FunctionCounterVO fcvo = (FunctionCounterVO) fcEnum.nextElement();
            FunctionCounterBeanData fcbd = fcvo.getFunctionCounterBean();
            // Relies on the full table having an entry for every counter, which
            // getLatestAnnualConsumptionsFull guarantees by inserting empty VOs.
            String annualConsumption = ((AnnualConsumptionVO) latestAnnualsFull.get(fcbd.getFcCounterNo()))
                    .getConsumption();

            // Add the value to the holding Collection
            latestAnnuals.put(fcbd.getFcCounterNo(), annualConsumption);
        }

        // Return the collection with latest consumption for all function
        // counters.
        return latestAnnuals;
    }

    /**
     * Get latest annual consumption for the function counter specified in the MeterReadingVO.
     * 
     * @param mrvo
     *            - MeterReadingVO specifying a valid counter.
     * @return The latest annual consumption for valid counter.
     * @throws ApplicationException
     */
    public String getLatestAnnualConsumption(MeterReadingVO mrvo) throws ApplicationException {

        // The primary measurand id wins, and the LL id is used only when the primary is blank.
        String measurandId = (!StringUtil.isBlank(mrvo.getMeasurandId()) ? mrvo.getMeasurandId() : mrvo
                .getMeasurandIdLL());
        // Sanity checks
        if (StringUtil.isBlank(measurandId)) {
            throw new ParameterException("Measurand Id not specified");
        }

        try {
            MeasurandDAO dao = SimpleContainer.getObject(MeasurandDAO.class);
            dao.setUser(sessionContext.getCallerPrincipal().getName());
            dao.setApplication("Focus");

            // The variable is reused: from here on it holds the latest consumption value, not an
            // id.
            measurandId = dao.getLatestAnnualConsumption(measurandId);

            return measurandId;

        } catch (DataNotFoundException dnfe) {
            // DataNotFoundException is rethrown unchanged so callers can tell no data apart from a
            // failure. It must stay before the general Exception catch.
            throw dnfe;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            // Any other checked or runtime failure becomes an EJBException, which the container
            // treats as a system error.
            throw new EJBException(ce);
        }
    }

    /**
     * Get calculated annual consumption.
     * 
     * @param data
     *            - Vector of CalculateAnnualConsumptionVO with the calculation data.
     * @return HashMap of calculated consumptions keyed by meter number.
     * @throws ApplicationException
     */
    public HashMap calculateAnnualConsumption(Vector data) throws ApplicationException {
        HashMap calcResult = new HashMap();

        // CalculateDAO gets only a user and no application name, unlike the MeasurandDAO instances
        // elsewhere in this class.
        CalculateDAO dao = null;
        try {
            dao = SimpleContainer.getObject(CalculateDAO.class);
            dao.setUser(sessionContext.getCallerPrincipal().getName());

            for (int i = 0; i < data.size(); i++) {
                CalculateAnnualConsumptionVO calcInData = (CalculateAnnualConsumptionVO) data.elementAt(i);
                // Results are keyed by meter number. Two input rows with the same meter number
                // keep only the later result. An empty vector returns an empty map.
                calcResult.put(calcInData.getMeterNo(), dao.getCalculationOfAnnualConsumption(calcInData));
            }
        } finally {
            // setRollbackOnly throws when no transaction is active, which SUPPORTS allows. That
            // exception is swallowed so the computed map is still returned.
            try {
                // Every calculation call ends by marking the surrounding transaction
                // rollback-only, whether it succeeded or threw. Anything the calculation DAO wrote
                // is discarded, and only the returned map carries the results. A caller that
                // shares this transaction will also have its own work rolled back.
                sessionContext.setRollbackOnly();
            } catch (Exception ignore) {
            }
        }
        return calcResult;
    }

    /**
     * Used to save annual consumption reading.
     * 
     * @param changedReading
     *            - The MeterReadingVO representing the consumption to be saved
     */
    public void savePreCalculatedAnnualConsumption(MeterReadingVO changedReading) throws ApplicationException {
        try {
            MeasurandDAO dao = SimpleContainer.getObject(MeasurandDAO.class);
            dao.setUser(sessionContext.getCallerPrincipal().getName());
            // This save is recorded under the application name "WMS", while every other
            // MeasurandDAO in this class uses "Focus".
            dao.setApplication("WMS");
            dao.savePreCalculatedAnnualConsumption(changedReading);
        } catch (ApplicationException ae) {
            throw ae;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
            // ApplicationException passes through as is, EJBException is parsed back into an
            // ApplicationException, and anything else is wrapped as a ClientException.
            throw new ClientException(e);
        }
    }

    @Override
    public void updateOrCreateAnnualConsumptionData(AnnualConsumptionData data) throws ApplicationException {
        try {
            // The record is found by installation id and network, then either updated or created.
            // The find and the write are separate calls.
            boolean existData = annualConsumptionDAO.find(data.getInstallationId(), data.getNetwork()) != null;
            if (existData) {
                annualConsumptionDAO.update(data);
            } else {
                annualConsumptionDAO.create(data);
            }
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
            throw new ClientException(e);
        }
    }

    @Override
    public AnnualConsumptionData getAnnualConsumptionData(Long installationId, String network)
            throws ApplicationException {
        try {
            // Returns whatever the DAO's find gives when no record exists for the installation and
            // network.
            return annualConsumptionDAO.find(installationId, network);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
            throw new ClientException(e);
        }
    }

    // =========================================== Utility methods
    // ===================================
    /**
     * The necessary EJB references.
     * 
     * @ejb.ejb-ref ejb-name="CustomerBean" view-type="local" ref-name="ejb/CustomerBeanLocal"
     */
    @EJB(beanName = "CustomerBean", name = "ejb/CustomerBeanLocal", beanInterface = CustomerLocalHome.class)
    CustomerLocalHome customerHome;
    /**
     * The necessary EJB references.
     * 
     * @ejb.ejb-ref ejb-name="MeterBean" view-type="local" ref-name="ejb/MeterBeanLocal"
     */
    @EJB(beanName = "MeterBean", name = "ejb/MeterBeanLocal", beanInterface = MeterLocalHome.class)
    MeterLocalHome meterHome;
    /**
     * The necessary EJB references.
     * 
     * @ejb.ejb-ref ejb-name="InstMeterBean" view-type="local" ref-name="ejb/InstMeterBeanLocal"
     */
    @EJB(beanName = "InstMeterBean", name = "ejb/InstMeterBeanLocal", beanInterface = InstMeterHomeLocal.class)
    InstMeterHomeLocal instMeterHome;
    /**
     * The necessary EJB references.
     * 
     * @ejb.ejb-ref ejb-name="InstMeasurandBean" view-type="local" ref-name="ejb/InstMeasurandBeanLocal"
     */
    @EJB(beanName = "InstMeasurandBean", name = "ejb/InstMeasurandBeanLocal", beanInterface = InstMeasurandHomeLocal.class)
    InstMeasurandHomeLocal instMeasurandHome;
    /**
     * The necessary EJB references.
     * 
     * @ejb.ejb-ref ejb-name="ProductBean" view-type="local" ref-name="ejb/ProductBeanLocal"
     */
    @EJB(beanName = "ProductBean", name = "ejb/ProductBeanLocal", beanInterface = ProductHomeLocal.class)
    ProductHomeLocal productHome;
    /**
     * The necessary EJB references.
     * 
     * @ejb.ejb-ref ejb-name="CaseMeterReadingBean" view-type="local" ref-name="ejb/CaseMeterReadingBeanLocal"
     */
    @EJB(beanName = "CaseMeterReadingBean", name = "ejb/CaseMeterReadingBeanLocal", beanInterface = CaseMeterReadingLocalHome.class)
    CaseMeterReadingLocalHome caseMeterReadingServiceHome;
    /**
     * the necessary EJB references
     * 
     * @ejb.ejb-ref ejb-name="EquipInstallationServicesBean" view-type="local" ref-name="ejb/EquipInstallationServicesBeanLocal"
     */
    @EJB(beanName = "EquipInstallationServicesBean", name = "ejb/EquipInstallationServicesBeanLocal", beanInterface = EquipInstallationServicesHomeLocal.class)
    EquipInstallationServicesHomeLocal equipInstallationServicesHome;
    /**
     * @ejb.ejb-ref ejb-name="EquipmentServicesBean" view-type="local" ref-name="ejb/EquipmentServicesBeanLocal"
     */
    @EJB(beanName = "EquipmentServicesBean", name = "ejb/EquipmentServicesBeanLocal", beanInterface = EquipmentServiceHomeLocal.class)
    EquipmentServiceHomeLocal equipmentServiceHome;
    /**
     * @ejb.ejb-ref ejb-name="ImportsManagerBean" view-type="local" ref-name="ejb/ImportsManagerBeanLocal"
     */
    @EJB(beanName = "ImportsManagerBean", name = "ejb/ImportsManagerBeanLocal", beanInterface = ImportsManagerHomeLocal.class)
    ImportsManagerHomeLocal importsManagerHome;
    /**
     * @ejb.ejb-ref ejb-name="MeasurandServiceBean" view-type="local" ref-name="ejb/MeasurandServiceBeanLocal"
     */
    @EJB(beanName = "MeasurandServiceBean", name = "ejb/MeasurandServiceBeanLocal", beanInterface = MeasurandServiceHomeLocal.class)
    MeasurandServiceHomeLocal measurandServiceHome;
    /**
     * @ejb.ejb-ref ejb-name="FuseClassServiceBean" view-type="local" ref-name="ejb/FuseClassServiceBeanLocal"
     */
    @EJB(beanName = "FuseClassServiceBean", name = "ejb/FuseClassServiceBeanLocal", beanInterface = FuseClassServiceHomeLocal.class)
    FuseClassServiceHomeLocal fuseClassServiceHome;

    /**
     * @ejb.ejb-ref ejb-name="CaseHandlingServiceBean" view-type="local" ref-name="ejb/CaseHandlingServiceBeanLocal"
     */
    @EJB(beanName = "CaseHandlingServiceBean", name = "ejb/CaseHandlingServiceBeanLocal", beanInterface = CaseHandlingServiceHomeLocal.class)
    CaseHandlingServiceHomeLocal caseHandlingServiceHome;
    /**
     * @ejb.ejb-ref ejb-name="InstallationServiceBean" view-type="local" ref-name="ejb/InstallationServiceBeanLocal"
     */
    @EJB(beanName = "InstallationServiceBean", name = "ejb/InstallationServiceBeanLocal", beanInterface = InstallationServiceHomeLocal.class)
    InstallationServiceHomeLocal installationServiceHome;
    /**
     * @ejb.ejb-ref ejb-name="MeterReadingServiceBean" view-type="local" ref-name="ejb/MeterReadingServiceBeanLocal"
     */
    @EJB(beanName = "MeterReadingServiceBean", name = "ejb/MeterReadingServiceBeanLocal", beanInterface = MeterReadingServicesHomeLocal.class)
    MeterReadingServicesHomeLocal meterReadingServicesHome;
    /**
     * @ejb.ejb-ref ejb-name="CaseServiceBean" view-type="local" ref-name="ejb/CaseServiceBeanLocal"
     */
    @EJB(beanName = "CaseServiceBean", name = "ejb/CaseServiceBeanLocal", beanInterface = CaseServiceHomeLocal.class)
    CaseServiceHomeLocal caseServiceHome;
    /**
     * @ejb.ejb-ref ejb-name="CasePerformerServiceBean" view-type="local" ref-name="ejb/CasePerformerServiceBeanLocal"
     */
    @EJB(beanName = "CasePerformerServiceBean", name = "ejb/CasePerformerServiceBeanLocal", beanInterface = CasePerformerServiceHomeLocal.class)
    CasePerformerServiceHomeLocal casePerformerHome;
    /**
     * @ejb.ejb-ref ejb-name="CustomerCaseServiceBean" view-type="local" ref-name="ejb/CustomerCaseServiceBeanLocal"
     */
    @EJB(beanName = "CustomerCaseServiceBean", name = "ejb/CustomerCaseServiceBeanLocal", beanInterface = CustomerCaseServiceHomeLocal.class)
    CustomerCaseServiceHomeLocal customerCaseServiceHome;
    /**
     * @ejb.ejb-ref ejb-name="ReadingCasesServiceBean" view-type="local" ref-name="ejb/ReadingCasesServiceBeanLocal"
     */
    @EJB(beanName = "ReadingCasesServiceBean", name = "ejb/ReadingCasesServiceBeanLocal", beanInterface = ReadingCasesServiceHomeLocal.class)
    ReadingCasesServiceHomeLocal readingCasesServiceHome;
    /**
     * @ejb.ejb-ref ejb-name="ContractServiceBean" view-type="local" ref-name="ejb/ContractServiceBeanLocal"
     */
    @EJB(beanName = "ContractServiceBean", name = "ejb/ContractServiceBeanLocal", beanInterface = ContractServiceHomeLocal.class)
    ContractServiceHomeLocal contractServiceHome;
    /**
     * @ejb.ejb-ref ejb-name="ProductServiceBean" view-type="local" ref-name="ejb/ProductServiceBeanLocal"
     */
    @EJB(beanName = "ProductServiceBean", name = "ejb/ProductServiceBeanLocal", beanInterface = ProductServiceHomeLocal.class)
    ProductServiceHomeLocal productServiceHome;
    /**
     * @ejb.ejb-ref ejb-name="ManagementServiceBean" view-type="local" ref-name="ejb/ManagementServiceBeanLocal"
     */
    @EJB(beanName = "ManagementServiceBean", name = "ejb/ManagementServiceBeanLocal", beanInterface = ManagementServiceHomeLocal.class)
    ManagementServiceHomeLocal managementServiceHome;
    /**
     * @ejb.ejb-ref ejb-name="NotesServiceBean" view-type="local" ref-name="ejb/NotesServiceBeanLocal"
     */
    @EJB(beanName = "NotesServiceBean", name = "ejb/NotesServiceBeanLocal", beanInterface = NotesServiceHomeLocal.class)
    NotesServiceHomeLocal notesServiceHome;
    /**
     * @ejb.ejb-ref ejb-name="CommandServiceBean" view-type="local" ref-name="ejb/CommandServiceBeanLocal"
     */
    @EJB(beanName = "CommandServiceBean", name = "ejb/CommandServiceBeanLocal", beanInterface = CommandServiceHomeLocal.class)
    CommandServiceHomeLocal commandServiceHome;

    /**
     * Sets the session context.
     * 
     * @param sessionContext
     *            - A SessionContext
     */
    public void setSessionContext(SessionContext sessionContext) throws EJBException {
        // Kept for the EJB 2 style; the @Resource injection above fills the same field.
        this.sessionContext = sessionContext;
    }

    /**
     * Gets the FuseClassServiceLocal.
     * 
     * @return - FuseClassServiceLocal.
     */
    private FuseClassServiceLocal getFuseClassService() {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            // A new FuseClassService local instance is created from a JNDI lookup on each call,
            // independent of the injected fuseClassServiceHome field. Lookup and create failures
            // become EJBExceptions.
            return ((FuseClassServiceHomeLocal) hFact.lookUpLocalHome(FuseClassServiceHomeLocal.class,
                    "java:comp/env/ejb/FuseClassServiceBeanLocal")).create();
        } catch (HomeFactoryException hfe) {
            throw new EJBException(hfe);
        } catch (CreateException ejbe) {
            throw new EJBException(ejbe);
        }
    }

    /**
     * Gets the necessary installation measurand data.
     * 
     * @param composite
     *            - The Composite MeterReadingVO.
     * @return The desired data.
     */
    private Hashtable getInstMeasurands(CompositeMeterReadingVO composite) throws ApplicationException {
        // The table is keyed by function counter number, matching the keys used in the consumption
        // tables passed to the update, delete and insert methods.
        Hashtable instMeasTable = new Hashtable(composite.getFunctionCounters().size());
        Enumeration fcEnum = composite.getFunctionCounters().elements();
        while (fcEnum.hasMoreElements()) {
            FunctionCounterVO fcvo = (FunctionCounterVO) fcEnum.nextElement();
            FunctionCounterBeanData fCounter = fcvo.getFunctionCounterBean();
            String counterId = fCounter.getFcCounterNo();
            String functionId = fCounter.getFcFunctionId();

            // Retrieve the installation measurand bean.
            InstMeasurandBeanData data;
            try {
                // The key is built from the installation and the current inst meter (start date
                // and meter number) plus the counter's function id and counter number.
                data = findInstMeasurandByCounter(composite.getInstBean().getIInstallationId(), composite.getInstBean()
                        .getINetwork(), composite.getInstMeterBean().getImStartDate(), composite.getInstMeterBean()
                        .getImMeterNo(), functionId, counterId);
            } catch (ObjectNotFoundException dnfe) {
                dnfe.printStackTrace();
                // A counter without a matching inst measurand aborts the whole lookup with a
                // LogicException. No partial table is returned.
                throw new LogicException("Anläggningen " + composite.getInstBean().getIInstallationId()
                        + " har ingen mätpunkt kopplad till sig!");
            }

            // Add the data to the table.
            instMeasTable.put(counterId, data);
        }
        return instMeasTable;
    }

    /**
     * Gets the InstMeasurandBeanData bean for the specified installation, network, meter, function and counter.
     * 
     * @param installationId
     *            - Installation Id for specified installation.
     * @param network
     *            - The used network for the installation.
     * @param meterStartDate
     *            - InstMeasurand start date.
     * @param meterNo
     *            - InstMeasurand meter no.
     * @param functionId
     *            - InstMeasurand function
     * @param counterNo
     *            - InstMeasurand counter no.
     * @return A bean.
     */
    protected InstMeasurandBeanData findInstMeasurandByCounter(String installationId, String network,
            String meterStartDate, String meterNo, String functionId, String counterNo) throws ApplicationException,
            ObjectNotFoundException {
        Connection conn = null;
        ConnectionFactory connFty = null;
        try {
            // Get a connection to the installation database.
            connFty = ConnectionFactory.getFactory();
            // The connection is opened here and always closed in the finally block. It is passed
            // explicitly to both DAO calls so that they share it.
            conn = connFty.getConnection("InstallationDB");

            InstMeasurandDAO dao = getInstMeasurandDAO();
            InstMeasurandPK key = dao.findInstMeasurandByCounter(installationId, network, meterStartDate, meterNo,
                    functionId, counterNo, conn);

            InstMeasurandBeanData data = new InstMeasurandBeanData();
            // Load all need data in the bean.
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
            // Not-found is turned into the checked ObjectNotFoundException that getInstMeasurands
            // handles. All other DAO and connection failures become EJBExceptions.
            throw new ObjectNotFoundException(dnfe.toString());
        } catch (ConstraintException cone) {
            throw new EJBException(cone.toString());
        } catch (ConnectionFactoryException cfe) {
            throw new EJBException(cfe.toString());
        } catch (DAOException de) {
            throw new EJBException(de.toString());
        } finally {
            try {
                // Errors while closing are ignored so they cannot hide the result or the original
                // exception.
                if (conn != null)
                    conn.close();
            } catch (Exception e) {
            }
        }
    }// findInstMeasurandByCounter

    /**
     * Creates the InstMeasurandDAO.
     * 
     * @return DAO to get the necessary resources.
     */
    private InstMeasurandDAO getInstMeasurandDAO() {
        InstMeasurandDAO dao = SimpleContainer.getObject(InstMeasurandDAO.class);
        // Every InstMeasurandDAO gets the caller principal and the "Focus" application through
        // populateDAO.
        populateDAO(dao);
        return dao;
    }

    /**
     * Populates the DAO with the necessary parts.
     * 
     * @param dao
     *            - The DAO to populate.
     */
    private void populateDAO(BaseDAOItf dao) {
        // Set the user.
        dao.setUser(sessionContext.getCallerPrincipal().getName());

        // Set the application.
        dao.setApplication("Focus");
    }
}
