package se.melritix.kss.external.valtech.valtechservice;
import com.lannezo.container.SimpleContainer;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.wms.administration.productpricelist.data.FuseClassCodeData;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import se.melritix.kss.ejb.dao.installation.OracleFuseClassDAO;
import se.melritix.kss.ejb.dao.installation.OracleInstFuseClassDAO;
import se.melritix.kss.ejb.dao.measurand.MeasurandDAO;
import se.melritix.kss.ejb.dao.search.OracleSearchInstCustDAO;
import se.melritix.kss.ejb.dao.search.OracleSearchInstallationDAO;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.instfuseclass.InstFuseClassBeanData;
import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandBeanData;
import se.melritix.kss.ejb.entity.product.ProductBeanData;
import se.melritix.kss.ejb.service.contract.ContractVO;
import se.melritix.kss.ejb.service.contract.InstCustomerBeanData;
import se.melritix.kss.ejb.service.history.CompositeHistoryVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerHomeLocal;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;
import se.melritix.kss.ejb.service.installation.meterreading.CompositeMeterReadingVO;
import se.melritix.kss.ejb.service.installation.meterreading.MeterReadingHistoryEntryVO;
import se.melritix.kss.ejb.service.installation.meterreading.itf.MeterReadingServicesHomeLocal;
import se.melritix.kss.ejb.service.installation.meterreading.itf.MeterReadingServicesLocal;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

public class FocusExtranetServiceBean implements SessionBean {
    public SessionContext sessionCtx;

    /**
     * This method takes a <code>List</code> containing
     * <code>MeterReadingVO</code> and calculates the suggested
     * interval for the next meter reading of each entry.
     *
     * @param meterReadingBases This is a <code>List</code>with meter reading data.
     * @return This method returns a <code>List</code>
     * with <code>ExtranetMeterReadingIntervalVO</code>, one per supplied meter reading.
     */
    public List calculateMeterReadingIntervals(List meterReadingBases) throws ApplicationException {
        BaseLogHandler.debug("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", true, "[EXT] " + KSSUtil.getDateTimeAsString() + " FocusExtranetServiceBean.calculateMeterReadingIntervals");
        List readingList = new ArrayList();
        MeterReadingVO meterReadingVO = null;
        ExtranetMeterReadingIntervalVO readingIntervalVO = null;
        try {
            // A null or empty input list yields an empty result list rather than an error.
            if (meterReadingBases != null && meterReadingBases.size() > 0) {
                for (Iterator i = meterReadingBases.iterator(); i.hasNext();) {
                    meterReadingVO = (MeterReadingVO) i.next();
                    // The output keeps the input order, with one interval entry per input reading.
                    readingIntervalVO = calculateMeterReadingInterval(meterReadingVO);
                    readingList.add(readingIntervalVO);
                }
            }
            return readingList;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
            // Only unexpected exceptions mark the transaction for rollback here. EJBExceptions are
            // translated and rethrown without marking it.
            sessionCtx.setRollbackOnly();
            throw new ClientException("Ohanterat fel: " + e.getMessage(), "", "", "", e);
        }
    }

    /**
     * This method collects installation data and returns a
     * <code>ExtranetCompositeInstallationVO</code>. This method
     * returns relevant installation data including meter reading history.
     * Note that the history data is limited to the customer's most recent period
     * on the installation.
     *
     * @param instKey      String containing installation key of installation to retrieve.
     * @param networkKey   String containing network key of installation to retrieve.
     * @param customernumb String containing customer number of supporting customer.
     * @return This method returns an
     * <code>ExtranetCompositeInstallationVO</code> object.
     */
    public ExtranetCompositeInstallationVO getInstallationDetails(String instKey,
                                                                  String networkKey,
                                                                  String customernumb) throws ApplicationException {
        return getInstallationDetails(instKey, networkKey, customernumb, false);
    }

    /**
     * This method collects installation data and returns a
     * <code>ExtranetCompositeInstallationVO</code>. This method
     * returns relevant installation data including meter reading history.
     * Note that this history data is not limited to a customer period.
     *
     * @param instKey    String containing installation key of installation to retrieve.
     * @param networkKey String containing network key of installation to retrieve.
     * @return This method returns an
     * <code>ExtranetCompositeInstallationVO</code> object.
     */
    public ExtranetCompositeInstallationVO getInstallationDetails(String instKey,
                                                                  String networkKey) throws ApplicationException {
        return getInstallationDetails(instKey, networkKey, null, true);
    }


    // The implementation for the two public variants of the getInstallationDetails method.
    // Gathers installation details through the MeterReadingService.
    private ExtranetCompositeInstallationVO getInstallationDetails(String instKey,
                                                                   String networkKey,
                                                                   String customernumb,
                                                                   boolean useOldReadings) throws ApplicationException {
        BaseLogHandler.debug("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", true, "[EXT] " + KSSUtil.getDateTimeAsString() + " FocusExtranetServiceBean.getInstallationDetails");
        InstallationServiceHomeLocal iHome = null;
        InstallationServiceLocal iBean = null;
        ConnectionFactory connFty = null;
        Connection inst_conn = null;
        HashMap readingHistories = null;
        Collection sortedReadingHistory = null;
        try {

            MeterReadingServicesHomeLocal readingHome = getMeterReadingServicesHome();
            MeterReadingServicesLocal readingService = readingHome.create();
            InstallationBeanData installation = this.getInstallation(instKey, networkKey);
            CompositeMeterReadingVO readingConfiguration = new CompositeMeterReadingVO();
            readingConfiguration.setInstBean(installation);

            connFty = ConnectionFactory.getFactory();
            inst_conn = connFty.getConnection("InstallationDB");

            ExtranetCompositeInstallationVO details = new ExtranetCompositeInstallationVO();

            try {
                readingConfiguration = readingService.getMeterReadingConfiguration(readingConfiguration);
                // With useOldReadings the full history map is returned unsorted and with no
                // customer period applied. Otherwise a sorted collection is built and optionally
                // narrowed to the customer's period.
                if (useOldReadings) {
                    readingHistories = readingService.getMeterReadingHistory(readingConfiguration);
                    details.setMeterReadingHistories(readingHistories);
                } else {
                    // get history for the installation's meter
                    sortedReadingHistory = readingService.getMeterReadingHistoryForInstMeter(readingConfiguration);

                    // add the history of inactive meters
                    if (sortedReadingHistory != null) {
                        // The inactive-meter history is appended to the same collection that holds
                        // the active meter's history, so the active entries come first. If the
                        // active history is null, inactive history is not fetched at all.
                        sortedReadingHistory.addAll(readingService.getInactiveMeterReadingHistory(readingConfiguration.getInstBean().getIInstallationId(),
                                readingConfiguration.getInstBean().getINetwork()));
                    }
                    // The customer filter applies only when a non-empty customer number is given.
                    // The two-argument public variant passes null, but it also sets
                    // useOldReadings, so it never reaches this branch.
                    if ((customernumb != null) && (!(customernumb.equals("")))) {
                        //customer is referenced - get customer specific dates for the installation
                        OracleSearchInstCustDAO instCustDao = new OracleSearchInstCustDAO();
                        InstCustomerBeanData sortCustomer = null;
                        try {
                            sortCustomer = instCustDao.findMostRecentPeriodForInstCustomer(customernumb,
                                    readingConfiguration.getInstBean().getIInstallationId(),
                                    readingConfiguration.getInstBean().getINetwork(),
                                    inst_conn);
                        } catch (DataNotFoundException e) {
                            // A customer with no period on this installation is rethrown as a
                            // LogicException with the same message, instead of being left to the
                            // outer DataNotFoundException catch.
                            throw new LogicException(e.getMessage());
                        }
                        if (sortCustomer != null) {
                            details.setInstCustomerBeanData(sortCustomer);
                        }

                        if (sortCustomer != null && sortedReadingHistory != null) {
                            //keep only readings within the customer's period
                            ArrayList filteredReadings = new ArrayList(sortedReadingHistory.size() / 2);
                            String sortStart = sortCustomer.getIcStartDate();
                            String sortEnd = sortCustomer.getIcEndDate();
                            Date sortStartDt = KSSUtil.formatStringToDate(sortStart);
                            Date sortEndDt = null;
                            if (sortEnd != null && !sortEnd.equalsIgnoreCase("") && KSSUtil.isDate(sortEnd)) {
                                sortEndDt = KSSUtil.formatStringToDate(sortEnd);
                            }
                            for (Iterator iterator = sortedReadingHistory.iterator(); iterator.hasNext(); ) {
                                MeterReadingHistoryEntryVO entryVO = (MeterReadingHistoryEntryVO) iterator.next();

                                Date entryReadDate = KSSUtil.formatStringToDate(entryVO.getReadDate());

                                // Both bounds are inclusive: a reading dated exactly on the
                                // period's start or end date is kept. When the end date is
                                // missing, blank or not a valid date, sortEndDt stays null and the
                                // period is treated as open-ended, so every reading on or after
                                // the start date is kept.
                                if ((entryReadDate.compareTo(sortStartDt) >= 0)
                                        &&
                                        (sortEndDt == null || entryReadDate.compareTo(sortEndDt) <= 0)) {
                                    filteredReadings.add(entryVO);
                                }
                            }
                            // The filtered list replaces the full history only when a customer
                            // period was found. If sortCustomer is null, the unfiltered history
                            // (active plus inactive meters) is what gets returned.
                            sortedReadingHistory = filteredReadings;
                        }
                    }
                    details.setSortedMeterReadingHistory(sortedReadingHistory);
                }
            } catch (DataNotFoundException dex) {
                //missing reading data leaves the history unset
            }


            // The search DAO is tagged with the application name "Extranet" and the caller
            // principal's name before the actor lookup.
            OracleSearchInstallationDAO instDao = new OracleSearchInstallationDAO();
            instDao.setApplication("Extranet");
            instDao.setUser(sessionCtx.getCallerPrincipal().getName());
            CompositeHistoryVO actor = instDao.getActor(installation, inst_conn);

            //get tariff information
            ContractVO contractData = this.getContractService().getLatestContract(customernumb, instKey, networkKey);

            String productId = contractData.getProductId();
            iHome = this.getInstallationServiceHome();
            iBean = iHome.create();

            ProductBeanData productBeanData = iBean.getProduct(productId);

            //get fuse class
            OracleInstFuseClassDAO instFuseDAO = new OracleInstFuseClassDAO();
            OracleFuseClassDAO fuseDAO = new OracleFuseClassDAO();
            InstFuseClassBeanData instFuseClassData = null;
            String fuseClass = "";
            // A missing fuse class is not an error; instFuseClassData simply stays null.
            try {
                instFuseClassData = instFuseDAO.getLatestInstFuseClassForInstallation(instKey, networkKey, inst_conn);
            } catch (DataNotFoundException dne) {
            }
            if (instFuseClassData != null) {
                FuseClassCodeData codeKey = new FuseClassCodeData();
                codeKey.setFuseClassID(instFuseClassData.getIfcFuseClassId());
                // If several codes match the fuse class id, the last one returned wins. If none
                // match, or the installation has no fuse class, fuseClass stays the empty string.
                for (Iterator it = fuseDAO.getFuseClassCodeByKey(codeKey, inst_conn).iterator(); it.hasNext(); ) {
                    codeKey = (FuseClassCodeData) it.next();
                    fuseClass = codeKey.getFuseClassCode();
                }
            }

            ExtranetNotificationAddressVO enaVO = getNotificationAddress(new ExtranetNotificationAddressVO(instKey, networkKey));

            //transfer entity data to value object. Then transfer reading configuration data to the
            //Collection in the composite.
            details.setNotificationAddress(enaVO);

            details.setInstallationBeanData(installation);
            details.setTariff(productBeanData.getPrProductCode());
            details.setFuseClass(fuseClass);
            details.setInstallationId(readingConfiguration.getInstBean().getIInstallationId());
            details.setNetworkId(readingConfiguration.getInstBean().getINetwork());
            details.setMeterBoard(readingConfiguration.getInstBean().getIMeterboard());

            details.setInstMeterBean(readingConfiguration.getInstMeterBean());
            details.setCompMeterBean(readingConfiguration.getCompMeterBean());
            details.setFunctionCounters(readingConfiguration.getFunctionCounters());
            details.setFcAnnualConsumptionTable(readingConfiguration.getFcAnnualConsumptionTable());
            details.setFcFullAnnualConsumptionTable(readingConfiguration.getFcFullAnnualConsumptionTable());
            details.setInstallationActor(actor);

            // The installation is read again here, and the property number is taken from this
            // fresh copy rather than from the one loaded at the start.
            installation = getInstallation(instKey, networkKey);
            // Contacts are fetched only for a non-empty property number, with role id "6".
            // Otherwise the contact list is left unset.
            if (installation.getIPropertyNo() != null && !installation.getIPropertyNo().equals("")) {
                details.setContactList(
                        getPropertyContactByPropertyNoAndRoleId(installation.getIPropertyNo(), "6"));
            }

            return details;
        } catch (ApplicationException e) {
            throw e;
        } catch (javax.ejb.CreateException e) {
            // A CreateException from any of the EJB homes used above is mapped to this client
            // error. ApplicationExceptions are rethrown unchanged by the catch above.
            throw new ClientException("Systemet kunde inte komma \u00e5t en viktig resurs.", "Applikationsfel", this.getClass().getName() + ".getInstallationDetails()", "FOCUS", e);
        } catch (ConnectionFactoryException e) {
            throw new ClientException("Systemet kunde inte komma \u00e5t anl\u00e4ggningsdatabasen.", "Databas", this.getClass().getName() + ".getInstallationDetails()", "Anl\u00e4ggningsdatabasen", e);
        } catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
            throw new ClientException("Ohanterat fel: " + e.getMessage(), "", "", "", e);
        } finally {
            // Errors while closing the connection are swallowed so they cannot replace the
            // exception or result already produced by the try block.
            try {
                if (inst_conn != null) {
                    inst_conn.close();
                }
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * This method gathers meter reading data and returns a List of
     * <code>MeterReadingVO</code>s containing information needed
     * to handle meter readings for installations. The method can
     * handle an arbitrary number of requests at once but caution should
     * be taken when large datasets are passed to avoid memory overflow
     * in the application server.
     *
     * @param meterReadings of instances and networks for which informatiom
     *                      should be gathered
     * @return This method returns a <code>List</code> of
     * <code>MeterReadingVO</code>s based on the supplied installation ids and networks.
     */
    public List getMeterReadingBases(List meterReadings)
            throws ApplicationException {
        BaseLogHandler.debug("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", true, "[EXT] " + KSSUtil.getDateTimeAsString() + " FocusExtranetServiceBean.getMeterReadingBases");
        InstallationServiceHomeLocal iHome = null;
        InstallationServiceLocal iBean = null;
        try {
            // meterReadings must not be null. A NullPointerException here is not caught by any of
            // the catch clauses below.
            ArrayList readingDataCollection = new ArrayList(meterReadings.size());
            MeasurandDAO measurandDAO = SimpleContainer.getObject(MeasurandDAO.class);
            // The measurand DAO is tagged with the same application name and caller before any
            // reading is fetched.
            measurandDAO.setApplication("Extranet");
            measurandDAO.setUser(sessionCtx.getCallerPrincipal().getName());
            for (Iterator instColIt = meterReadings.iterator(); instColIt.hasNext(); ) {
                MeterReadingVO installationData = (MeterReadingVO) instColIt.next();
                MeterReadingVO readingData = new MeterReadingVO();

                String installationId = installationData.getInstallationId();
                String networkId = installationData.getNetwork();

                // One entry without an installation id aborts the whole request, and no partial
                // results are returned.
                if (installationId == null || installationId.equals("")) {
                    throw new ParameterException("Anl\u00e4ggninsgid saknas.");
                }

                iHome = this.getInstallationServiceHome();
                iBean = iHome.create();

                readingData.setInstallationId(installationId);
                // getMeterInfo returns a new object, so the installation id set just before is set
                // again further down.
                readingData = iBean.getMeterInfo(readingData);

                MeterReadingServicesHomeLocal readingHome = getMeterReadingServicesHome();
                MeterReadingServicesLocal readingService = readingHome.create();
                InstallationBeanData installation = new InstallationBeanData();
                installation.setIInstallationId(installationId);
                installation.setINetwork(networkId);

                CompositeMeterReadingVO readingConfiguration = new CompositeMeterReadingVO();
                readingConfiguration.setInstBean(installation);
                readingConfiguration = readingService.getMeterReadingConfiguration(readingConfiguration);
                readingData.setInstallationId(installationData.getInstallationId());
                readingData.setNetwork(installationData.getNetwork());
                readingData.setMeterNo(readingConfiguration.getInstMeterBean().getImMeterNo());

                Hashtable instMeasurands = readingConfiguration.getInstMeasurands();

                // Measurand "1" is required; if it is absent, measurandHL is null and the call
                // below fails. Measurand "2" is optional.
                InstMeasurandBeanData measurandHL = (InstMeasurandBeanData) instMeasurands.get("1"); // High load measurand of measurand 1
                readingData.setMeasurandId(measurandHL.getImdMeasurandId());

                if (instMeasurands.get("2") != null) {
                    InstMeasurandBeanData measurandLL = (InstMeasurandBeanData) instMeasurands.get("2"); // Measurand of low load 2
                    readingData.setMeasurandIdLL(measurandLL.getImdMeasurandId());
                }

                // The latest reading is written into readingData in place.
                measurandDAO.getLatestMeterReading(readingData);

                //latest full annual consumption
                String annualConsHL = measurandDAO.getLatestAnnualConsumptionFull(readingData.getMeasurandId()).getConsumption();
                readingData.setAnnualConsumption(annualConsHL);

                // The low-load annual consumption is looked up only when a low-load measurand id
                // was found above.
                if (readingData.getMeasurandIdLL() != null && !readingData.getMeasurandIdLL().equalsIgnoreCase("")) {
                    String annualConsLL = measurandDAO.getLatestAnnualConsumptionFull(readingData.getMeasurandIdLL()).getConsumption();
                    readingData.setAnnualConsumptionLL(annualConsLL);
                }

                readingDataCollection.add(readingData);
            }
            return readingDataCollection;
        } catch (ApplicationException e) {
            throw e;
        } catch (javax.ejb.CreateException e) {
            throw new ClientException("Systemet kunde inte komma \u00e5t en viktig resurs.", "Applikationsfel", this.getClass().getName() + ".getMeterReadingInformationForInstallations()", "FOCUS", e);
        } catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
    }

    /**
     * This method attempts to insert a new manually entered meter
     * reading into the system. Remotely read installations do not accept
     * manually entered readings.
     *
     * @param meterReading The <code>MeterReadingVO</code> object containing the meter reading values for this measurand.
     * @param ignore       This boolean dictates whether the system should
     *                     ignore validation of the entered data or not. If set to <code>true</code>
     *                     validation is skipped.
     */
    public void addMeterReading(MeterReadingVO meterReading, boolean ignore)
            throws ApplicationException {
        BaseLogHandler.debug("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", true, "[EXT] " + KSSUtil.getDateTimeAsString() + " FocusExtranetServiceBean.addMeterReading");
        ImportsManagerLocal importsMgr = null;
        ImportsManagerHomeLocal importsHome = null;
        try {
            // The installation id check runs before any lookup, so an empty id never reaches
            // getInstallation.
            if (meterReading.getInstallationId() == null || meterReading.getInstallationId().equals("")) {
                throw new ParameterException("Anl\u00e4ggningsid saknas.");
            }

            //remotely read installations (AMM status 7, 9 or 10) do not accept manual readings
            InstallationBeanData instData = getInstallation(meterReading.getInstallationId(), meterReading.getNetwork());
            // A null AMM status counts as manually read and is allowed. Status values are compared
            // as exact strings.
            if (!(instData.getIAmmStatus() == null) &&
                    (instData.getIAmmStatus().equals("7") || instData.getIAmmStatus().equals("9") || instData.getIAmmStatus().equals("10"))) {
                throw new ParameterException("Anl\u00e4ggningen \u00e4r fj\u00e4rravsl\u00e4st och du kan d\u00e4rf\u00f6r inte ange en manuellt avl\u00e4st m\u00e4tarst\u00e4llning.");
            }
            // Manual readings are always stored with reading type "S" and meter reason "1",
            // whatever the caller supplied.
            meterReading.setIdReadingType("S");
            meterReading.setReadingType("S");

            meterReading.setIdMeterReason("1");
            // A blank reader sign or system name defaults to the caller principal's name;
            // non-blank values from the caller are kept.
            if (meterReading.getExternalReadBySign() == null || meterReading.getExternalReadBySign().equalsIgnoreCase("")) {
                meterReading.setExternalReadBySign(sessionCtx.getCallerPrincipal().getName());
            }
            if (meterReading.getExternalSystemName() == null || meterReading.getExternalSystemName().equalsIgnoreCase("")) {
                meterReading.setExternalSystemName(sessionCtx.getCallerPrincipal().getName());
            }
            // The boolean is passed on as the "Y"/"N" flag expected by the imports manager.
            if (!ignore) {
                meterReading.setIgnoreValidation("N");
            } else {
                meterReading.setIgnoreValidation("Y");
            }
            // Consumption is cleared so that any value sent by the caller is not stored with the
            // reading.
            meterReading.setConsumption("");

            importsHome = this.getImportsManagerHome();
            importsMgr = importsHome.create();
            importsMgr.saveMeterReading(meterReading, true);

            //remove references to EJB's in inst container
            importsMgr = null;
            importsHome = null;

        } catch (ApplicationException e) {
            throw e;
        } catch (javax.ejb.CreateException e) {
            throw new ClientException("Systemet kunde inte komma \u00e5t en viktig resurs.", "Applikationsfel", this.getClass().getName() + ".addMeterReading()", "FOCUS", e);
        } catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } finally {
            //remove references to EJB's in inst container
            importsMgr = null;
            importsHome = null;
        }
    }

    /**
     * This method attempts to insert multiple new manually entered meter
     * readings into the system. Remotely read installations do not accept
     * manually entered readings. Logical errors for a reading are stored in
     * its error message instead of being thrown.
     *
     * @param readInstallations The <code>MeterReadingVO</code> objects containing the meter reading values.
     * @return The processed <code>MeterReadingVO</code> objects.
     */
    public List addMeterReadings(List readInstallations)
            throws ApplicationException,
            ConstraintException,
            LogicException,
            BackendException,
            ParameterException {
        BaseLogHandler.debug(this.getClass(), "addMeterReadings -start");
        ImportsManagerLocal importsMgr = null;
        ImportsManagerHomeLocal importsHome = null;
        List readInstRet = new ArrayList();
        try {
            importsHome = this.getImportsManagerHome();
            importsMgr = importsHome.create();

        } catch (javax.ejb.CreateException e) {
            BaseLogHandler.error(this.getClass(), "[EXT] method addMeterReadings e", e);
            throw new ClientException("Systemet kunde inte komma \u00e5t en viktig resurs.", "Applikationsfel", this.getClass().getName() + ".addMeterReadingsForInstallations()", "FOCUS", e);
        }

        // readInstallations must not be null. Readings are processed in order, and each one is
        // saved before the next one is examined.
        for (Iterator readingsIt = readInstallations.iterator(); readingsIt.hasNext(); ) {
            MeterReadingVO readingVO = (MeterReadingVO) readingsIt.next();
            //remotely read installations (AMM status 7, 9 or 10) do not accept manual readings
            InstallationBeanData instData = getInstallation(readingVO.getInstallationId(), readingVO.getNetwork());
            // This check is outside the try block below, so a remotely read installation ends the
            // whole call without setRollbackOnly. Readings saved earlier in the loop are not
            // undone here.
            if (!(instData.getIAmmStatus() == null) &&
                    (instData.getIAmmStatus().equals("7") || instData.getIAmmStatus().equals("9") || instData.getIAmmStatus().equals("10"))) {
                throw new ParameterException("Anl\u00e4ggningen \u00e4r fj\u00e4rravsl\u00e4st och du kan d\u00e4rf\u00f6r inte ange en manuellt avl\u00e4st m\u00e4tarst\u00e4llning.");
            }
            readingVO.setIdReadingType("S");
            readingVO.setIdMeterReason("1");
            readingVO.setReadingType("S");
            if (readingVO.getExternalReadBySign() == null || readingVO.getExternalReadBySign().equalsIgnoreCase("")) {
                readingVO.setExternalReadBySign(sessionCtx.getCallerPrincipal().getName());
            }
            if (readingVO.getExternalSystemName() == null || readingVO.getExternalSystemName().equalsIgnoreCase("")) {
                readingVO.setExternalSystemName(sessionCtx.getCallerPrincipal().getName());
            }
            readingVO.setConsumption("");

            try {
                // The error fields are cleared only after a successful save. On a LogicException
                // the message is stored in errorMsg and the loop continues with the next reading.
                importsMgr.saveMeterReadingWithoutRollback(readingVO);
                readingVO.setErrorCode("");
                readingVO.setErrorMsg("");
                readingVO.setErrorMsgLL("");
            } catch (ConstraintException e) {
                if (e instanceof LogicException) {
                    readingVO.setErrorMsg(e.getMessage());
                }
            } catch (ApplicationException ae) {
                BaseLogHandler.error(this.getClass(), "[EXT] method addMeterReadings ae", ae);
                sessionCtx.setRollbackOnly();
                throw ae;
            } catch (javax.ejb.EJBException ejbe) {
                BaseLogHandler.error(this.getClass(), "[EXT] method addMeterReadings ejbe", ejbe);
                sessionCtx.setRollbackOnly();
                ApplicationException appe = ExceptionParser.parse(ejbe);
                throw appe;
            }
            // Every reading that was not aborted is returned, whether it was saved or not. Callers
            // must read errorMsg to tell the two apart.
            readInstRet.add(readingVO);
        }

        return readInstRet;
    }

}
