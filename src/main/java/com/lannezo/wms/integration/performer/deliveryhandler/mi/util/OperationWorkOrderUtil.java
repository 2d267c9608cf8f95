/*
 * Compares, reads and converts operation work order reports for case handling.
 * checkChangesForTimestamps picks a group of fields from the first delivery site of two reports,
 * chosen by the performer timestamp's WmsOk id. It flattens those fields into Object arrays
 * through the private get* helpers and tests them with one of the two isChanged overloads. The
 * getPerformedDate methods and getTimestampListFromWorkOrderReport read the report's action list,
 * trimming fixed comments in place through trimActionFixedCommentInActionInfo, so the reports
 * passed in are modified. checkCaseType may ask the case handling service for the case that
 * created the given one.
 */
package com.lannezo.wms.integration.performer.deliveryhandler.mi.util;

import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.ServiceProvider;
import com.lannezo.casehandling.data.TimestampList;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.caseperformertimestamp.CasePerformerTimestampData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.util.WMSCaseTimestampComparator;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.ActionInfo;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.DeliverySiteAddress;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.MeterAddress;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.MeterReading;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.MeterType;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.OperationWorkOrderReport;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.ReadingConfigurationType;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.RegisterList;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.RegisterListItem;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.TrafoListType;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.TrafoType;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.types.ReadingCategoryType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;

import se.melritix.kss.logging.BaseLogHandler;

public class OperationWorkOrderUtil {

    /**
     * Written to only by the catch block of checkChangesForTimestamps, when data for a timestamp
     * cannot be read.
     */
    private static BaseLogHandler logger = BaseLogHandler.getInstance(OperationWorkOrderUtil.class);

    /**
     * Every member is static; the private constructor keeps the class from being instantiated.
     */
    private OperationWorkOrderUtil() {
    }

    /**
     * Checks whether the data belonging to the given performer timestamp
     * differs between the new work order report and the original
     * work order report.
     *
     * @param actualReport            New work order report
     * @param originalReport          Original work order report
     * @param performerTimestamp      The timestamp to perform check on
     * @param reportedTimestamp       Timestamp for new work order
     * @param originalTimestamp       The original timestamp
     * @return                        True if the data of the performerTimestamp was changed
     *                                between work order reports
     */
    public static boolean checkChangesForTimestamps(OperationWorkOrderReport actualReport, OperationWorkOrderReport originalReport, CasePerformerTimestampData performerTimestamp, ActionInfo reportedTimestamp, ActionInfo originalTimestamp) {
        // Every branch reads only delivery site index 0 of each report. A null anywhere in a
        // getter chain, or a missing index 0, throws, and the catch below turns that into "not
        // changed".
        try{
            // The id is matched against string literals in order and the first match decides. Ids
            // with no branch fall through to the final return false.
            if (performerTimestamp.getWmsOkTimestampId().equals("235")) { //$NON-NLS-1$
                // Both arguments are Object[], so Java picks the (Object[], Object...) overload,
                // and the apartment number and object number are compared with Arrays.deepEquals.
                return isChanged(getDeliverySiteAddress(actualReport.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getNewDeliverySiteConfig().getDeliverySiteAddress()), getDeliverySiteAddress(originalReport.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getNewDeliverySiteConfig().getDeliverySiteAddress())); //$NON-NLS-1$
            } else if (performerTimestamp.getWmsOkTimestampId().equals("236")) { //$NON-NLS-1$
                // Compares entrance, letter, stairs and street number of the new meter address,
                // again through the deepEquals overload.
                return isChanged(getMeterAddress(actualReport.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getNewMeterConfig().getMeterAddress()), getMeterAddress(originalReport.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getNewMeterConfig().getMeterAddress())); //$NON-NLS-1$
            } else if (performerTimestamp.getWmsOkTimestampId().equals("222")) { //$NON-NLS-1$
                // With three arguments the varargs overload applies: capacity and capacityDecimal
                // of the original report are packed into an array. For example, {10, 5} against
                // (10, 5) gives deepEquals true, so the result is false.
                return isChanged(new Object[]{actualReport.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getNewMeterConfig().getCapacity(), actualReport.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getNewMeterConfig().getCapacityDecimal()}, originalReport.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getNewMeterConfig().getCapacity(), originalReport.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getNewMeterConfig().getCapacityDecimal()); //$NON-NLS-1$
            } else if (performerTimestamp.getWmsOkTimestampId().equals("229")) { //$NON-NLS-1$
                // Ids 229 and 228 always report no change, whatever the reports contain.
                return false;
            } else if (performerTimestamp.getWmsOkTimestampId().equals("228")) { //$NON-NLS-1$
                return false;
            } else if (performerTimestamp.getWmsOkTimestampId().equals("462")) { //$NON-NLS-1$
                // The mobile, home and office telephone of the customer data are compared as one
                // three-element array, so a change in any one of them counts.
                return isChanged(new Object[]{actualReport.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getCustomerData().getMobileTelephone(), actualReport.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getCustomerData().getHomeTelephone(), actualReport.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getCustomerData().getOfficeTelephone()}, originalReport.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getCustomerData().getMobileTelephone(), originalReport.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getCustomerData().getHomeTelephone(), originalReport.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getCustomerData().getOfficeTelephone()); //$NON-NLS-1$
            } else if (performerTimestamp.getWmsOkTimestampId().equals("500")) { //$NON-NLS-1$
                // A single value pair goes to the (Object, Object) overload unless the getter's
                // type is an array. That overload compares by reflection, where two nulls count as
                // equal and one null against a value counts as changed.
                return isChanged(actualReport.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getNewDeliverySiteConfig().getPhaseNo(), originalReport.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getNewDeliverySiteConfig().getPhaseNo()); //$NON-NLS-1$
            } else if (performerTimestamp.getWmsOkTimestampId().equals("208") || performerTimestamp.getWmsOkTimestampId().equals("501")) { //$NON-NLS-1$
                // Ids 208 and 501 share this branch and both compare only the fuse of the new
                // delivery site configuration.
                return isChanged(actualReport.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getNewDeliverySiteConfig().getFuse(), originalReport.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getNewDeliverySiteConfig().getFuse()); //$NON-NLS-1$
            } else if (performerTimestamp.getWmsOkTimestampId().equals("562")) { //$NON-NLS-1$
                return isChanged(actualReport.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getKeyList(), originalReport.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getKeyList());
            } else if (performerTimestamp.getWmsOkTimestampId().equals("234")) { //$NON-NLS-1$
                return isChanged(actualReport.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getNewDeliverySiteConfig().getSelfReading(), originalReport.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getNewDeliverySiteConfig().getSelfReading()); //$NON-NLS-1$
            } else if (performerTimestamp.getWmsOkTimestampId().equals("563")) { //$NON-NLS-1$
                return isChanged(actualReport.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getNewDeliverySiteConfig().getPremisesTypeId(), originalReport.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getNewDeliverySiteConfig().getPremisesTypeId()); //$NON-NLS-1$
            } else if (performerTimestamp.getWmsOkTimestampId().equals("204")) { //$NON-NLS-1$
                // Combines the full register list of the new meter config, with constant,
                // consumption, svk code and reading fields, with meter id, capacity and
                // capacityDecimal. A difference in any of these gives true.
                return isChanged(new Object[]{getRegisterList(actualReport.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getNewMeterConfig().getRegisterList()), actualReport.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getNewMeterConfig().getMeterId(), actualReport.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getNewMeterConfig().getCapacity(), actualReport.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getNewMeterConfig().getCapacityDecimal()}, getRegisterList(originalReport.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getNewMeterConfig().getRegisterList()), originalReport.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getNewMeterConfig().getMeterId(), originalReport.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getNewMeterConfig().getCapacity(), originalReport.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getNewMeterConfig().getCapacityDecimal()); //$NON-NLS-1$
            } else if (performerTimestamp.getWmsOkTimestampId().equals("498")) { //$NON-NLS-1$
                // Only the reading interval of the new reading configuration is compared here,
                // unlike 202, 528 and 459, which compare the whole configuration.
                return isChanged(actualReport.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getNewReadingConfiguration().getReadingInterval(), originalReport.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getNewReadingConfiguration().getReadingInterval());
            } else if (performerTimestamp.getWmsOkTimestampId().equals("201")) { //$NON-NLS-1$
                // Passes onlyReadings as true, so register constants, consumption and svk codes of
                // the current meter config are ignored and only the meter reading values decide.
                return isChanged(getRegisterList(actualReport.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getCurrentMeterConfig().getRegisterList(), true), getRegisterList(originalReport.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getCurrentMeterConfig().getRegisterList(), true)); //$NON-NLS-1$
            } else if (performerTimestamp.getWmsOkTimestampId().equals("202")) { //$NON-NLS-1$
                // Compares three parts at once: the current meter's register list, every flattened
                // field of the new meter config, and the new reading configuration.
                return isChanged(new Object[]{getRegisterList(actualReport.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getCurrentMeterConfig().getRegisterList()), getMeterConfig(actualReport.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getNewMeterConfig()), getReadingConfiguration(actualReport.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getNewReadingConfiguration())}, getRegisterList(originalReport.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getCurrentMeterConfig().getRegisterList()), getMeterConfig(originalReport.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getNewMeterConfig()), getReadingConfiguration(originalReport.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getNewReadingConfiguration())); //$NON-NLS-1$
            } else if (performerTimestamp.getWmsOkTimestampId().equals("528")) { //$NON-NLS-1$
                // Takes the same three parts as the 202 branch, so ids 202 and 528 give the same
                // result for the same reports.
                return isChanged(new Object[]{getRegisterList(actualReport.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getCurrentMeterConfig().getRegisterList()), getMeterConfig(actualReport.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getNewMeterConfig()), getReadingConfiguration(actualReport.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getNewReadingConfiguration())}, getRegisterList(originalReport.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getCurrentMeterConfig().getRegisterList()), getMeterConfig(originalReport.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getNewMeterConfig()), getReadingConfiguration(originalReport.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getNewReadingConfiguration())); //$NON-NLS-1$
            } else if (performerTimestamp.getWmsOkTimestampId().equals("502")) { //$NON-NLS-1$
                // Compares the current meter's register list with all attributes, skipping items
                // without a reading or with a LATEST reading.
                return isChanged(getRegisterList(actualReport.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getCurrentMeterConfig().getRegisterList()), getRegisterList(originalReport.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getCurrentMeterConfig().getRegisterList())); //$NON-NLS-1$
            } else if (performerTimestamp.getWmsOkTimestampId().equals("459")) { //$NON-NLS-1$
                // Compares only the new meter config and the new reading configuration; the
                // current meter's register list is not part of this check.
                return isChanged(new Object[]{getMeterConfig(actualReport.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getNewMeterConfig()), getReadingConfiguration(actualReport.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getNewReadingConfiguration())}, getMeterConfig(originalReport.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getNewMeterConfig()), getReadingConfiguration(originalReport.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getNewReadingConfiguration())); //$NON-NLS-1$
            } else if (performerTimestamp.getWmsOkTimestampId().equals("484")) { //$NON-NLS-1$
                // Only this branch and the 581 branch use the two ActionInfo arguments. Their
                // action dates are formatted by DateUtil first, so differences finer than the
                // formatted text do not count.
                return isChanged(DateUtil.formatDate(reportedTimestamp.getActionDate()), DateUtil.formatDate(originalTimestamp.getActionDate()));
            } else if (performerTimestamp.getWmsOkTimestampId().equals("581")) { //$NON-NLS-1$
                return isChanged(DateUtil.formatDate(reportedTimestamp.getActionDate()), DateUtil.formatDate(originalTimestamp.getActionDate()));
            } else if (performerTimestamp.getWmsOkTimestampId().equals("212")) { //$NON-NLS-1$
                // Compares the voltage transformer ids of both the current and the new delivery
                // site configuration; only trafo ids are taken, not other trafo fields.
                return isChanged(new Object[]{getTrafoList(actualReport.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getCurrentDeliverySiteConfig().getVoltageTrafoList()), getTrafoList(actualReport.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getNewDeliverySiteConfig().getVoltageTrafoList())}, getTrafoList(originalReport.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getCurrentDeliverySiteConfig().getVoltageTrafoList()), getTrafoList(originalReport.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getNewDeliverySiteConfig().getVoltageTrafoList())); //$NON-NLS-1$
            } else if (performerTimestamp.getWmsOkTimestampId().equals("213")) { //$NON-NLS-1$
                // Handles current transformers the same way as the 212 branch: trafo ids from the
                // current and new configurations.
                return isChanged(new Object[]{getTrafoList(actualReport.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getCurrentDeliverySiteConfig().getCurrentTrafoList()), getTrafoList(actualReport.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getNewDeliverySiteConfig().getCurrentTrafoList())}, getTrafoList(originalReport.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getCurrentDeliverySiteConfig().getCurrentTrafoList()), getTrafoList(originalReport.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getNewDeliverySiteConfig().getCurrentTrafoList())); //$NON-NLS-1$
            } else if (performerTimestamp.getWmsOkTimestampId().equals("249")) { //$NON-NLS-1$
                return isChanged(actualReport.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getNewMeterConfig().getAntenna(), originalReport.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getNewMeterConfig().getAntenna()); //$NON-NLS-1$
            } else if (performerTimestamp.getWmsOkTimestampId().equals("250")) { //$NON-NLS-1$
                return isChanged(actualReport.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getNewMeterConfig().getLoadControl(), originalReport.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getNewMeterConfig().getLoadControl()); //$NON-NLS-1$
            } else if (performerTimestamp.getWmsOkTimestampId().equals("251")) { //$NON-NLS-1$
                return isChanged(actualReport.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getNewMeterConfig().getRolbas(), originalReport.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getNewMeterConfig().getRolbas()); //$NON-NLS-1$
            }  else if (performerTimestamp.getWmsOkTimestampId().equals("597")) { //$NON-NLS-1$
                return isChanged(actualReport.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getNewMeterConfig().getTerminalId(), originalReport.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getNewMeterConfig().getTerminalId()); //$NON-NLS-1$
            } else if (performerTimestamp.getWmsOkTimestampId().equals("759")) { //$NON-NLS-1$
                // Unlike the other branches, this one reads from the report data's new servis
                // configuration, not from a delivery site entry.
                return isChanged(actualReport.getData().getNewServisConfig().getServisAddress(), originalReport.getData().getNewServisConfig().getServisAddress()); //$NON-NLS-1$
            } else if (performerTimestamp.getWmsOkTimestampId().equals("230")) { //$NON-NLS-1$
                return isChanged(actualReport.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getNewDeliverySiteConfig().getThread(), originalReport.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getNewDeliverySiteConfig().getThread()); //$NON-NLS-1$
            } else if (performerTimestamp.getWmsOkTimestampId().equals("225")) { //$NON-NLS-1$
                // Id 225 compares the same data as id 502: the current meter's register list with
                // all attributes.
                return isChanged(getRegisterList(actualReport.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getCurrentMeterConfig().getRegisterList()), getRegisterList(originalReport.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getCurrentMeterConfig().getRegisterList())); //$NON-NLS-1$
            }
            // else we cannot determine if a change has been made for this timestamp
            return false;
        } catch (Exception e) {
            // Any exception, not only missing data, ends here. It is logged at info level without
            // the stack trace, and the timestamp is treated as unchanged.
            logger.info("Missing data for timestamp: " + performerTimestamp.getWmsOkTimestampId());
            return false;
        }
    }

    /**
     * Keeps only each trafo's id, in list order, so a reordered list of the same trafos counts as
     * changed under deepEquals.
     */
    private static Object[] getTrafoList(TrafoListType trafoList) {
        List<Object> trafoListAttributes = new ArrayList<Object>();
        for (TrafoType trafo : trafoList.getTrafoList()) {
            trafoListAttributes.add(trafo.getTrafoId());
        }
        return trafoListAttributes.toArray();
    }

    /**
     * Returns six fields in fixed order: measure method, reading day, interval, reading method,
     * reading time and settlement method. Both reports are flattened the same way, so the
     * positions line up.
     */
    private static Object[] getReadingConfiguration(ReadingConfigurationType readingConfiguration) {
        return new Object[]{readingConfiguration.getMeasureMethod(), readingConfiguration.getReadingDay(), readingConfiguration.getReadingInterval(), readingConfiguration.getReadingMethod(), readingConfiguration.getReadingTime(), readingConfiguration.getSettlementMethod()};
    }

    /**
     * Nests the meter address and register list as inner arrays. Arrays.deepEquals compares them
     * element by element instead of by reference.
     */
    private static Object[] getMeterConfig(MeterType meterConfig) {
        return new Object[]{meterConfig.getAntenna(), meterConfig.getCapacity(), meterConfig.getCapacityDecimal(), meterConfig.getLoadControl(), meterConfig.getManufacturer(), getMeterAddress(meterConfig.getMeterAddress()), meterConfig.getMeterConnectionDate(), meterConfig.getMeterId(), getRegisterList(meterConfig.getRegisterList()), meterConfig.getRolbas(), meterConfig.getSerialNumber(), meterConfig.getSoftwareVersion(), meterConfig.getTerminalId(), meterConfig.getType(), meterConfig.getVoltage()};
    }

    /**
     * Defaults to all attributes; the 201 branch is the only caller asking for readings only.
     */
    private static Object[] getRegisterList(RegisterList registerList) {
        return getRegisterList(registerList, false);
    }

    /**
     * Skips items whose meter reading is null or whose reading category is LATEST. For each
     * remaining item it adds 3 register attributes unless onlyReadings is set, then 4 reading
     * fields. Two items, one LATEST and one not, give 7 entries, or 4 with onlyReadings.
     */
    private static Object[] getRegisterList(RegisterList registerList, boolean onlyReadings) {
        List<Object> registerListAttributes = new ArrayList<Object>();
        for (RegisterListItem registerListItem: registerList.getRegisterListItem()) {
            if (registerListItem.getMeterReading()!= null) {
                if (!ReadingCategoryType.LATEST.equals(registerListItem.getMeterReading().getReadingCategory())) {
                    if (!onlyReadings) {
                        registerListAttributes.add(registerListItem.getConstant());
                        registerListAttributes.add(registerListItem.getConsumption());
                        registerListAttributes.add(registerListItem.getSvkCode());
                    }
                    registerListAttributes.addAll(Arrays.asList(getMeterReading(registerListItem.getMeterReading())));
                }
            }
        }
        return registerListAttributes.toArray();
    }

    /**
     * Reading value, category, reason and type in fixed order, appended per item by
     * getRegisterList.
     */
    private static Object[] getMeterReading(MeterReading meterReading) {
        return new Object[]{meterReading.getReading(),meterReading.getReadingCategory(),meterReading.getReadingReason(), meterReading.getReadingType()};
    }

    private static Object[] getMeterAddress(MeterAddress meterAddress) {
        return new Object[]{meterAddress.getEntrance(),meterAddress.getLetter(),meterAddress.getStairs(), meterAddress.getStreetNo()};
    }

    private static Object[] getDeliverySiteAddress(DeliverySiteAddress deliverySiteAddress) {
        return new Object[]{deliverySiteAddress.getApartmentNo(),deliverySiteAddress.getObjectNo()};
    }

    /**
     * Varargs wrap the original values in a new array, so both sides are arrays of equal shape.
     * deepEquals compares them position by position, descending into nested arrays.
     */
    private static boolean isChanged(Object[] newValues, Object... originalValues) {
        return !Arrays.deepEquals(newValues, originalValues);
    }

    /**
     * Compare if a field object has been changed
     *
     * @param newValue         New value
     * @param originalValue    Original value
     * @return                 True if object has been changed
     */
    private static boolean isChanged(Object newValue, Object originalValue) {
        // EqualsBuilder.reflectionEquals returns true for the same reference, including two nulls,
        // and false when only one side is null. Otherwise it compares the declared fields of the
        // objects.
        return !EqualsBuilder.reflectionEquals(newValue, originalValue);
    }

    /**
     * Performer timestamps whose activation value is "0" are skipped and yield null. Otherwise the
     * matching action of the report must have a date and a positive fixed comment. The lookup
     * trims the comment first, so " 1005 " becomes "1005" and passes.
     */
    public static Date getPerformedDate(CasePerformerTimestampData perfTS, OperationWorkOrderReport workOrderReport) throws ApplicationException {
        if (!perfTS.getActivationTimestamp().equals("0")) { //$NON-NLS-1$
            // The timestamp id is parsed as an int inside the lookup, so a non-numeric id throws
            // NumberFormatException here.
            ActionInfo opTS = getTimestampFromWorkOrderReport(workOrderReport, perfTS.getTimestampId());
            if (opTS != null) {
                if (opTS.getActionDate() != null &&
                    isRecievedFixedCommentPositive(opTS.getActionFixedComment())) {
                    return opTS.getActionDate();
                }
            }
        }
        return null;
    }

    /**
     * Every performer timestamp is checked and a later non-null date overwrites an earlier one.
     * With dates found for the second and fourth entries, the fourth entry's date is returned, in
     * the collection's iteration order. If none qualifies, the result is null.
     */
    public static Date getPerformedDate(OperationWorkOrderReport workorderReport, Collection<CasePerformerTimestampData> performerTimestamps) throws ApplicationException {
        Date performedDate = null;
        for (CasePerformerTimestampData perfTS : performerTimestamps) {

            Date tmpPerformedDate = getPerformedDate(perfTS, workorderReport);

            if (tmpPerformedDate != null) {
                performedDate = tmpPerformedDate;
            }
        }

        return performedDate;
    }

    /**
     * A null or blank comment counts as positive, as do exactly the four listed codes. Comparison
     * is exact, so an untrimmed value with surrounding spaces does not match.
     */
    public static boolean isRecievedFixedCommentPositive(String fixedComment) {
        return StringUtil.isBlank(fixedComment) || fixedComment == null ||
                fixedComment.equals("1000") || fixedComment.equals("1005") || fixedComment.equals("1016") || fixedComment.equals("1041"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
    }

    public static TimestampList getTimestampListFromWorkOrderReport(OperationWorkOrderReport report) {
        // The comparator is built from the task type id as a string. The returned list is empty,
        // but still carries that comparator, when the report has no action list.
        TimestampList tsList = new TimestampList(new WMSCaseTimestampComparator(String.valueOf(report.getData().getTaskTypeId())));
        if (report.getData().getActionList() == null) {
            return tsList;
        }
        
        Collection<BaseTimestampData> timestamps = new ArrayList<BaseTimestampData>();
        int i = 0;

        // Each action becomes one timestamp; its fixed comment is trimmed in place on the report
        // before being copied as comment id.
        for (ActionInfo actionInfo : report.getData().getActionList().getActionInfo()) {
            trimActionFixedCommentInActionInfo(actionInfo);
            // The factory returns the timestamp data for the report's task type id.
            BaseTimestampData tsData = TimestampDataFactory.getInstance().getTimestampData(String.valueOf(report.getData().getTaskTypeId()));
            tsData.setCaseId(String.valueOf(report.getData().getTaskId()));

            tsData.setComment(actionInfo.getActionComment());
            tsData.setCommentId(actionInfo.getActionFixedComment());
            // Sequence numbers start at 0 and follow the order of the action list.
            tsData.setSequence(i++);

            // A missing action date leaves whatever timestamp date the new data object already had
            // instead of setting null.
            if (actionInfo.getActionDate() != null) {
                tsData.setTimestampDate(actionInfo.getActionDate());
            }

            // Both the timestamp id and the case timestamp id are set from the same action type
            // id.
            tsData.setTimestampId(String.valueOf(actionInfo.getActionTypeId()));
            tsData.setTimestampSignature(actionInfo.getActionUser());
            tsData.setCaseTimestampId(String.valueOf(actionInfo.getActionTypeId()));
            timestamps.add(tsData);
        }

        tsList.setTimestampList(timestamps);
        return tsList;
    }

    /**
     * Returns true as soon as the case itself has one of the wanted types. With no wanted types
     * passed, the result is always false, although a case of type 426 still triggers the lookup.
     */
    public static boolean checkCaseType(BaseCaseData caseData, int... wantedCaseTypes) throws ApplicationException {
        for (int wantedCaseType : wantedCaseTypes) {
            if (caseData.isCaseType(wantedCaseType)) {
                return true;
            }
        }

        // For case type 426, check the case it was created by for the wanted case types.
        if(caseData.isCaseType(426)) {
            // The creating case is fetched through the case handling service with the "none"
            // filter. Only one level is followed, so a 426 case created by another 426 case is not
            // traced further back.
            FocusGetCaseFilter filter = FocusGetCaseFilter.getInstanceNone();
            BaseCaseData originalCase = (BaseCaseData) ServiceProvider.getCaseHandlingServiceLocal().getCaseData(caseData.getCreatedByCaseId(), filter);
            if (originalCase != null) {
                for (int wantedCaseType : wantedCaseTypes) {
                    if (originalCase.isCaseType(wantedCaseType)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns the first action whose type id equals the parsed id, or null if none matches or the
     * action list is absent. The matched action's fixed comment is trimmed in place before it is
     * returned.
     */
    public static ActionInfo getTimestampFromWorkOrderReport(OperationWorkOrderReport workOrderReport, String timestampTypeId) {
        if (workOrderReport.getData().getActionList() == null) {
            return null;
        }
        int timestampTypeIdInt = Integer.parseInt(timestampTypeId);
        for (ActionInfo actionInfo : workOrderReport.getData().getActionList().getActionInfo()){
            if (actionInfo.getActionTypeId() == timestampTypeIdInt) {
                trimActionFixedCommentInActionInfo(actionInfo);
                return actionInfo;
            }
        }
        return null;
    }

    /**
     * Whitespace-only comments become null, so isRecievedFixedCommentPositive treats them like a
     * missing comment. A null action or a null comment is left untouched.
     */
    private static void trimActionFixedCommentInActionInfo(ActionInfo actionInfo) {
        if (actionInfo != null && actionInfo.getActionFixedComment() != null) {
            String actionFixedComment = actionInfo.getActionFixedComment().trim();
            if (StringUtil.isBlank(actionFixedComment)) {
                actionFixedComment = null;
            }
            actionInfo.setActionFixedComment(actionFixedComment);
        }
    }

    /**
     * Returns the first performer timestamp, in iteration order, whose activation value is not the
     * string "0", or null when all of them are "0" or the collection is empty.
     */
    public static CasePerformerTimestampData getActivationTimestamp(Collection<CasePerformerTimestampData> performerTimestamps) {
        for (CasePerformerTimestampData data : performerTimestamps) {
            if (!data.getActivationTimestamp().equals("0")) { //$NON-NLS-1$
                return data;
            }
        }
        return null;
    }
    
}
