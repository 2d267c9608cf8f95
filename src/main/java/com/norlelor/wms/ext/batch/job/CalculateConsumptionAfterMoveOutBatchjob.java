/*
 * Finds cases whose scheduled timestamp is due and whose target timestamp is unset. For each one
 * it sums the meter consumption recorded since the case date, stores that sum on contract cases,
 * and sets the target timestamp only when the sum exceeds a configured limit. preProcess must run
 * first, because it reads the job parameters that getData, handleSingleEntry and the helpers
 * depend on. getData also picks up status-3 cases whose installation is in the "Discon. Contract
 * less" state, and keeps one case per installation. For those installations the consumption is
 * taken from a disconnection sub-case of the main case, and each entry's outcome is kept in
 * logMessage for logSingleEntryMessage.
 */
package com.norlelor.wms.ext.batch.job;

import com.norlelor.wms.core.service.additional.MeterReadingService;
import com.norlelor.wms.core.service.integration.MeterReadingServiceInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.InstallationStatusLangComparator;
import com.norlelor.wms.core.util.ServiceProvider;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.command.CommandUtil;
import com.lannezo.edms.integration.batch.jobs.CaseDateComparator;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.casehandling.command.FindCaseCommand;
import com.lannezo.wms.casehandling.command.GetCaseDataCommand;
import com.lannezo.wms.casehandling.command.SetTimestampCommand;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.ContractCase;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.data.timestamp.TimestampSearchData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingService;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHome;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.casehandling.util.InstallationDesignationTypeUtil;
import com.lannezo.wms.util.batchjob.BatchJobBase;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.TreeSet;

import javax.ejb.CreateException;
import javax.ejb.EJBException;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.batchprocess.BatchResultCompositeVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.logging.BaseLogHandler;

public class CalculateConsumptionAfterMoveOutBatchjob extends BatchJobBase<BaseSearchCaseData> {

    protected static final String CASE_TYPE_IDS_PROPERTY_NAME = "caseTypeIds";

    protected static final String TIMESTAMP_SCHEDULED_PROPERTY_NAME = "timestamp.scheduled";

    protected static final String TIMESTAMP_TO_SET = "timestamp.toSet";

    protected static final String TIMESTAMP_TO_SET_IF_FAILED = "timestamp.setIfFailed";

    protected static final String MAX_ALLOWED_CONSUMPTION = "maxConsumption";
    
    protected static final String DELIVERY_SITE_ID = "deliverySiteId";

    protected static final String RUN_FOR_DATE = "runForDate";

    protected String parameterScheduledTimestampId;
    
    protected String parameterSetTimestampId;

    protected String caseTypeIds;
    
    protected String parameterFailedTimestampId;

    protected String runForDate;

    /**
     * End date for the consumption query, set by getData from runForDate or the current time, so
     * it stays null until getData has run.
     */
    protected Date batchStartDate = null;

    /**
     * Limit that the summed consumption is compared against; preProcess sets it to 0.0 when the
     * parameter does not parse as a number.
     */
    protected Double maxConsumption;

    protected String deliverySiteId;
    
    /**
     * Outcome text of the latest handleSingleEntry call, read by logSingleEntryMessage; it is
     * overwritten per handled entry, so it carries per-entry state on an instance field.
     */
    private String logMessage;

    /**
     * @param maxConsumption the maxConsumption to set
     */
    public void setMaxConsumption(Double maxConsumption) {
        this.maxConsumption = maxConsumption;
    }
    
    /**
     * @param parameterSetTimestampId 
     *            the id of the timestamp you want to set
     */
    public void setParameterSetTimestampId(String parameterSetTimestampId) {
        this.parameterSetTimestampId = parameterSetTimestampId;
    }

    @Override
    public Collection<BaseSearchCaseData> getData() throws Exception {
        
        // A runForDate value must parse with DateUtil.parseSimpleDate, otherwise the job stops
        // with a LogicException; without it the run uses the current time.
        if (!StringUtil.isBlank(runForDate)) {
            try {
                batchStartDate = DateUtil.parseSimpleDate(runForDate);
            } catch (Exception ex) {
                throw new LogicException("Cannot parse parameter runForDate (format - yyyy-MM-dd)");
            }
        } else {
            batchStartDate = new Date();
        }
        
        BaseSearchCaseData caseFilter = CaseDataFactory.getInstance().getCaseSearchCaseData("");
        
        TimestampSearchData timestampFilter = TimestampDataFactory.getInstance().getTimestampSearchData("");
        
        //scheduled time stamp
        timestampFilter.setTimestampId(parameterScheduledTimestampId);
        // The scheduled timestamp must have a schedule date before now, even when runForDate is
        // given.
        timestampFilter.setScheduleDateBefore(DateUtil.getNow(), true);
        
        caseFilter.addTimestampSearchData(timestampFilter);

        // When the two ids are equal the scheduled filter is used alone; otherwise the target
        // timestamp gets its own filter on the same case search.
        if(!parameterScheduledTimestampId.equals(parameterSetTimestampId)){
            //set time stamp
            timestampFilter = TimestampDataFactory.getInstance().getTimestampSearchData("");
            timestampFilter.setTimestampId(parameterSetTimestampId);
            caseFilter.addTimestampSearchData(timestampFilter);
        }
        // This flag lands on whichever filter was created last: the target-timestamp filter when
        // the ids differ, otherwise the scheduled filter.
        timestampFilter.setAnyTimestampMustNotBeSet(true);
        
        caseFilter.setCaseTypeId(caseTypeIds);
        // Statuses 4 and 3 are excluded here; status-3 cases are fetched by the second query
        // below.
        caseFilter.setCaseStatusNotIn("4,3");

        if (!StringUtil.isBlank(deliverySiteId)) {
            caseFilter.setInstallationId(deliverySiteId);
        }
        
        FindCaseCommand command = ((FindCaseCommand) CommandUtil.getCommand(FindCaseCommand.class)).setFilter(caseFilter);
        Collection<BaseSearchCaseData> resultCol = ((FindCaseCommand) command.execute()).getResultCases();

        // -- Discon. Contract less

        caseFilter = CaseDataFactory.getInstance().getCaseSearchCaseData("");

        // The second query reuses that last filter, so it carries the same unset condition, while
        // the schedule-date condition only comes along when the two ids are equal.
        caseFilter.addTimestampSearchData(timestampFilter);

        caseFilter.setCaseTypeId(caseTypeIds);
        caseFilter.setStatusId("3");

        if (!StringUtil.isBlank(deliverySiteId)) {
            caseFilter.setInstallationId(deliverySiteId);
        }

        command = ((FindCaseCommand) CommandUtil.getCommand(FindCaseCommand.class)).setFilter(caseFilter);
        Collection<BaseSearchCaseData> resultCol2 = ((FindCaseCommand) command.execute()).getResultCases();

        //Handle discon. contract less cases separately
        if (resultCol != null && resultCol2 != null && !resultCol2.isEmpty()) {
            for (BaseSearchCaseData data : resultCol2) {
                BaseCaseData caseData = loadCase(data.getCaseId());
                InstallationBeanData instData = caseData.getInstallationInfo();
                if(InstallationStatusLangComparator.compare(instData.getIStatus(),
                        "Discon. Contract less")) {
                    resultCol.add(data);
                }
            }
        }
        
        // keep only the latest case per installation
        if (resultCol != null) {
            if (!resultCol.isEmpty()){
                List<BaseSearchCaseData> resultList = new ArrayList<BaseSearchCaseData>(resultCol);
                Collections.sort(resultList, new CaseDateComparator());
                Collections.reverse(resultList);
                resultCol.clear();
                TreeSet<String> installationIdSet = new TreeSet<String>();
                for (BaseSearchCaseData entry : resultList){
                    if(!installationIdSet.contains(entry.getInstallationId())){
                        installationIdSet.add(entry.getInstallationId());
                        resultCol.add(entry);
                    }
                }
            }
        }
        
        return resultCol;
    }

    @SuppressWarnings("static-access")
    @Override
    public void handleSingleEntry(BaseSearchCaseData baseSearchCaseData) throws Exception {
        // The case is loaded with installation info and timestamps, which the status check and
        // setTimestamp both need.
        BaseCaseData caseData = loadCase(baseSearchCaseData.getCaseId());
        InstallationBeanData instData = caseData.getInstallationInfo();
        BaseCaseData discCase = caseData;

        //use Disconnection Case as a source for consumption after move out
        if(InstallationStatusLangComparator.compare(instData.getIStatus(),
                "Discon. Contract less")) {
            discCase = getDisconnectionCase(discCase.getMainCaseId());
        }

        // Reached only when no qualifying sub-case was found; the exception leaves this method
        // before any consumption is stored.
        if (discCase == null) {
            String msg = "Disconnection case {0} with main case id {1} (type {2}) does not exist or case is not activated (timestamp {3} is not set).";
            throw new LogicException(msg, 184, caseData.getMainCaseId(), caseData.getMainCaseTypeId(), "42");
        }

        Double consumption = consumptionAfterMoveOut(discCase);

        // The consumption is stored and the case saved before the limit check, so contract cases
        // get the value even when the timestamp is not set.
        if (caseData instanceof ContractCase) {
            ((ContractCase) caseData).setConsumptionAfterMoveOut(consumption);
            caseData = (BaseCaseData) retrieveCaseHandlingService().updateOrCreateCase(caseData);
        }

        // Only a sum strictly above the limit sets the timestamp. Example: with a limit of 10, a
        // consumption of 10 returns here, while 10.5 goes on to set it.
        if (consumption <= maxConsumption) {
            logMessage = String.format("timestamp %s was not set, consumption %s is not over the limit %s", 
                    parameterSetTimestampId, consumption, maxConsumption);
            return;
        }
        BaseLogHandler.info(this.getClass().getName(), "handleSingleEntry()", 
                "Installation id: [" + caseData.getInstallationId() + "],"
                + " case id: [" + caseData.getCaseId() + "], "
                + " disconnection case: [" + discCase.getCaseId() + "],"
                + " max consumption: [" + maxConsumption + "],"
                + " consumption: [" + consumption + "].");

        // For contract cases this is the case object returned by updateOrCreateCase above.
        setTimestamp(caseData);
        logMessage = String.format("timestamp %s was set", parameterSetTimestampId);
    }

    /**
     * Sets the latest instance of the target timestamp on the given case, signed "batch"; the case
     * must have been loaded with its timestamp list.
     */
    public void setTimestamp(BaseCaseData caseData) throws ApplicationException {
        TimestampData timestamp = caseData.getLatestTimestamp(parameterSetTimestampId);
        timestamp.setTimestampSignature("batch");
        SetTimestampCommand timestampCommand = (SetTimestampCommand) CommandUtil.getCommand(SetTimestampCommand.class);
        timestampCommand.addTimestampDataToSet(timestamp);
        timestampCommand.setCaseData(caseData);
        timestampCommand.execute();
    }

    public String getLogMessage() {
        return logMessage;
    }

    @Override
    protected void logSingleEntryMessage(BaseSearchCaseData o) throws Exception {
        log(String.format("Errand [%s], installation [%s], message: %s", o.getCaseId(), o.getInstallationId(), logMessage));
    }

    @Override
    protected void preProcess(BatchResultCompositeVO result) {
        // Reads every job parameter into fields that getData and handleSingleEntry rely on, so
        // this must run before them.
        Properties properties = getParametersAsProperties();
        
        caseTypeIds = properties.getProperty(CASE_TYPE_IDS_PROPERTY_NAME);
        parameterScheduledTimestampId = properties.getProperty(TIMESTAMP_SCHEDULED_PROPERTY_NAME);
        parameterSetTimestampId = properties.getProperty(TIMESTAMP_TO_SET);
        parameterFailedTimestampId = properties.getProperty(TIMESTAMP_TO_SET_IF_FAILED);
        deliverySiteId = properties.getProperty(DELIVERY_SITE_ID);
        runForDate = properties.getProperty(RUN_FOR_DATE);
        // A value that Double.parseDouble rejects with NumberFormatException gives a limit of 0.0,
        // so any positive consumption exceeds it.
        try {
            maxConsumption = Double.parseDouble(properties.getProperty(MAX_ALLOWED_CONSUMPTION));
        }
        catch (NumberFormatException nfex) {
            maxConsumption = 0.0d;
        }
        BaseLogHandler.info(this.getClass().getName(), "preProcess()", 
                "Batch parameter " + MAX_ALLOWED_CONSUMPTION 
                + " is set to: [" + maxConsumption + "]");
        if (caseTypeIds != null) {
            caseTypeIds = caseTypeIds.trim();
        }
        if (deliverySiteId != null) {
            deliverySiteId = deliverySiteId.trim();
            BaseLogHandler.info(this.getClass().getName(), "preProcess()", 
                    "Batch parameter " + DELIVERY_SITE_ID 
                    + " is set to: [" + deliverySiteId + "]. Don't use in production!");
        }
        // The scheduled id is mandatory; a blank target id falls back to it, which makes getData
        // use the scheduled filter alone.
        if (StringUtil.isBlank(parameterScheduledTimestampId)) {
            throw new IllegalArgumentException("The parameter 'timestamp.scheduled' is blank. It has to contain a value.");
        }
        if (StringUtil.isBlank(parameterSetTimestampId)) {
            parameterSetTimestampId = parameterScheduledTimestampId;
        }
    }
    
    @Override
    protected void handleError(BaseSearchCaseData o, Throwable e) throws ApplicationException {
        // Runs only when a failure timestamp is configured; the case is reloaded and that
        // timestamp's latest instance is set, signed "batch", with the error text as its comment.
        // Cases without that timestamp are left unchanged.
        if (!StringUtil.isBlank(parameterFailedTimestampId)) {
            BaseCaseData caseData = loadCase(o.getCaseId());
            TimestampData timestamp = caseData.getLatestTimestamp(parameterFailedTimestampId);
            if (timestamp != null) {
                timestamp.setTimestampSignature("batch");
                timestamp.setComment(parseException(e));
                SetTimestampCommand timestampCommand = (SetTimestampCommand) CommandUtil.getCommand(SetTimestampCommand.class);
                timestampCommand.addTimestampDataToSet(timestamp);
                timestampCommand.setCaseData(caseData);
                timestampCommand.execute();
            }
        }
    }
    
    @Override
    protected void logSingleEntryErrorMessage(BaseSearchCaseData o, Throwable t) throws Exception {
        logError("Case: " + o.getCaseId() + " Installation: " + o.getInstallationId() + " Error: " + parseException(t));
    }
  
    /**
     * For an EJBException the localized message of its wrapped cause is used, otherwise the
     * throwable's own message.
     */
    private String parseException(Throwable t) {
        if(t instanceof EJBException ) {
            return ((EJBException)t).getCausedByException().getLocalizedMessage();
        }
        return t.getMessage();
    }

    /**
     * Fetches a case with its timestamp list and installation info, the parts read by getData,
     * handleSingleEntry, setTimestamp and handleError.
     */
    private BaseCaseData loadCase(String caseId) throws ApplicationException {
        FocusGetCaseFilter filter = FocusGetCaseFilter.getInstanceNone();
        filter.setGetTimestampList(true);
        filter.setGetInstallationInfo(true);
        GetCaseDataCommand command = (GetCaseDataCommand) CommandUtil.getCommand(GetCaseDataCommand.class);
        command.setCaseId(caseId);
        command.setFilter(filter);
        return ((GetCaseDataCommand) command.execute()).getCaseData();
    }

    /**
     * Looks up the case-handling EJB home by its JNDI name and creates a new bean on each call.
     */
    protected CaseHandlingService retrieveCaseHandlingService() throws HomeFactoryException, CreateException, RemoteException {
        CaseHandlingServiceHome home =
                (CaseHandlingServiceHome) EJBHomeFactory.getFactory().
                    lookUpHome(CaseHandlingServiceHome.class, "ejb/service/caseservice/CaseHandlingService");

        return home.create();
    }

    /**
     * Sums the consumption values the meter-reading service returns for the case's installation
     * and creating case, from the case date to an end date.
     */
    protected Double consumptionAfterMoveOut(BaseCaseData caseData) throws Exception {
        MeterReadingVO consumptionFilter = new MeterReadingVO();
        consumptionFilter.setInstallationId(caseData.getInstallationId());
        consumptionFilter.setNetwork(caseData.getInstallationId());
        consumptionFilter.setCreatedByCaseId(caseData.getCaseId());

        // The end date defaults to batchStartDate. For installations that are not T7, and only on
        // runs without runForDate, the date of the latest meter reading is used instead; any
        // exception during that lookup keeps the default.
        Date latestReadingDate = batchStartDate;
        try {
            if (!InstallationDesignationTypeUtil.isT7(caseData.getInstallationInfo())
                    && StringUtil.isBlank(runForDate)) {
                // without a run date use the date of the latest meter reading
                MeterReadingService mrService = ServiceProvider.getMeterReadingService();
                MeterReadingVO latestReading = mrService.getLatestMeterReading(caseData.getInstallationId(), caseData.getNetwork());
                latestReadingDate = latestReading.getReadDateTime();    
            }
        } catch (Exception ex) {
            // keep the batch start date
        }
        MeterReadingServiceInterface meterReadingService = ServiceLocator.getLocalService(MeterReadingServiceInterface.class);
        List<MeterReadingVO> consumptions = meterReadingService.getConsumptionForPeriod(consumptionFilter,
                DateUtil.parseSimpleDate(caseData.getCaseDate()), 
                latestReadingDate);

        // Blank consumption strings are skipped. Example: readings "1.5", "" and "2" sum to 3.5. A
        // non-numeric string raises NumberFormatException.
        Double result = 0d;
        for (MeterReadingVO reading : consumptions) {
            if (!StringUtil.isBlank(reading.getConsumption())) {
                result += Double.valueOf(reading.getConsumption());
            }
        }

        return result;
    }

    /**
     * Searches the main case's sub-cases for type 184 with status 3 or timestamp 42 set. If
     * several qualify, the last one in iteration order is returned, and null is returned when none
     * does.
     */
    protected BaseCaseData getDisconnectionCase(String mainCaseId) throws Exception {
        BaseCaseData caseData = null;
        FocusGetCaseFilter filter = FocusGetCaseFilter.getInstanceNone();
        filter.setGetTimestampList(true);
        filter.setGetSubCases(true);

        Collection<BaseCaseData> resultCol = retrieveCaseHandlingService().getSubCases(mainCaseId, filter);
        if (resultCol != null) {
            for (BaseCaseData data : resultCol) {
                if (data.getCaseTypeId().equals(String.valueOf(184))) {
                    if (data.getStatus().equals("3") ||
                            CaseUtil.isTimestampSet("42", data)) {
                        caseData = data;
                    }
                }
            }
        }
        return caseData;
    }
}
