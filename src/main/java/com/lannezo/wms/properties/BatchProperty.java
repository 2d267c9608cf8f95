package com.lannezo.wms.properties;

import com.lannezo.exception.ApplicationException;
import com.lannezo.properties.data.PropertyNode;

/**
 * Batch settings. A typed getter exists for every field.
 */
public class BatchProperty extends PropertyNode {

    private String paramTable;

    /**
     * MCR/SAT max diff in anzahl days
     */
    private int satDateDiffLimit;

    /**
     * Holds the max number of letters to print per Roll-out batch.
     */
    private int rollOutInfoLetterPrintMax;

    /**
     * Directory where the updated actor files are placed
     */
    private String edielActorFileDirectory;

    /**
     * Holds the max number of days to consider for a MMR (meter read request).
     */
    private int mmrBatchMaxDayNum;

    /**
     * Holds the max number of entries to write to a single file.
     */
    private int mmrMaxEntriesPerFile;

    /**
     * On or Off depending on whether files should be saved or not.
     */
    private String mmrSaveFlag;

    /**
     * On or Off depending on whether files should be saved or not.
     */
    private String smrSaveFlag;

    /**
     * Should successive MR requests be skipped if the previous one hasn't been Acknowledged yet?
     */
    private String skipDuplicateMRRequests;

    /**
     * When skipDuplicateMRRequests flag is enabled, this defines the statuses to consider
     * 
     * Format: statuses divided by comma, within brackets, ex: (100,201,399)
     */
    private String skipDuplicateMRRequestsForAMMStatues;

    /**
     * Default schedule time for MTS work orders
     */
    private String defaultScheduleTimeCase183;

    /**
     * Default schedule time for PWOC work orders
     */
    private String defaultScheduleTimeCase237;

    /**
     * Default schedule time for BCN work orders
     */
    private String defaultScheduleTimeCase184;

    /**
     * Default schedule time for ROC work orders
     */
    private String defaultScheduleTimeCase186;

    /**
     * Default schedule time for RON work orders
     */
    private String defaultScheduleTimeCase187;

    /**
     * Batch signature
     */
    private String batchSignature;

    public BatchProperty() {
        super();
    }

    /**
     * Synchronized, so a reload does not run at the same time as another reload on the same node.
     */
    @Override
    public synchronized void reload() throws ApplicationException {
        paramTable = getProperty("paramTable").getStringValue();
        satDateDiffLimit = getProperty("satDateDiffLimit").getIntValue();
        rollOutInfoLetterPrintMax = getProperty("rollOutInfoLetterPrintMax").getIntValue();
        edielActorFileDirectory = getProperty("edielActorFileDirectory").getStringValue();
        mmrBatchMaxDayNum = getProperty("mmrBatchMaxDayNum").getIntValue();
        mmrMaxEntriesPerFile = getProperty("mmrMaxEntriesPerFile").getIntValue();
        mmrSaveFlag = getProperty("mmrSaveFlag").getStringValue();
        smrSaveFlag = getProperty("smrSaveFlag").getStringValue();
        skipDuplicateMRRequests = getProperty("skipDuplicateMRRequests").getStringValue();
        // The field and key name are spelled "Statues", but the getter is named "Statuses".
        // Renaming the key would break the configuration.
        skipDuplicateMRRequestsForAMMStatues = getProperty(
                "skipDuplicateMRRequestsForAMMStatues"
        ).getStringValue();
        // The numbers in these keys are case type ids: 183 MTS, 237 PWOC, 184 BCN, 186 ROC, 187
        // RON.
        defaultScheduleTimeCase183 = getProperty("defaultScheduleTimeCase183").getStringValue();
        defaultScheduleTimeCase237 = getProperty("defaultScheduleTimeCase237").getStringValue();
        defaultScheduleTimeCase184 = getProperty("defaultScheduleTimeCase184").getStringValue();
        defaultScheduleTimeCase186 = getProperty("defaultScheduleTimeCase186").getStringValue();
        defaultScheduleTimeCase187 = getProperty("defaultScheduleTimeCase187").getStringValue();
        batchSignature = getProperty("batchSignature").getStringValue();

    }

    public String getParamTable() {
        return paramTable;
    }

    public int getSATDateDiffLimit() {
        return satDateDiffLimit;
    }

    public String getEdielActorFileDirectory() {
        return edielActorFileDirectory;
    }

    public int getRollOutInfoLetterPrintMax() {
        return rollOutInfoLetterPrintMax;
    }

    public int getMmrBatchMaxDayNum() {
        return mmrBatchMaxDayNum;
    }

    public int getMmrMaxEntriesPerFile() {
        return mmrMaxEntriesPerFile;
    }

    public String getMmrSaveFlag() {
        return mmrSaveFlag;
    }

    public String getSmrSaveFlag() {
        return smrSaveFlag;
    }

    public String getSkipDuplicateMRRequests() {
        return skipDuplicateMRRequests;
    }

    /**
     * When skipDuplicateMRRequests flag is enabled, this defines the statuses to consider
     * 
     * Format: statuses divided by comma, within brackets, ex: (100,201,399)
     */
    public String getSkipDuplicateMRRequestsForAMMStatuses() {
        return skipDuplicateMRRequestsForAMMStatues;
    }

    /**
     * Default schedule time for mts work order
     */
    public String getDefaultScheduleTimeCase183() {
        return defaultScheduleTimeCase183;
    }

    /**
     * Default schedule time for pwoc work order
     */
    public String getDefaultScheduleTimeCase237() {
        return defaultScheduleTimeCase237;
    }

    /**
     * Default schedule time for bcn work order
     */
    public String getDefaultScheduleTimeCase184() {
        return defaultScheduleTimeCase184;
    }

    /**
     * Default schedule time for roc work order
     */
    public String getDefaultScheduleTimeCase186() {
        return defaultScheduleTimeCase186;
    }

    /**
     * Default schedule time for ron work order
     */
    public String getDefaultScheduleTimeCase187() {
        return defaultScheduleTimeCase187;
    }

    public String getBatchSignature() {
        return batchSignature;
    }

}
