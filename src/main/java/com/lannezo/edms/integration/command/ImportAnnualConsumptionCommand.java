/*
 * Imports annual consumption and meter readings from a parsed meter-reading message. Each data row
 * becomes a MeterReadingVO, which is sent to updateAnnualConsumption once for each of its values.
 * A map from SVK code to counter number is fetched once per run and decides whether a row fills
 * the main counter ("1") fields or the low-load (LL) fields. setAnnualConsumption must be called
 * before execution. myExecute then resets all counters and lists, so the getters report only the
 * latest run. A failure anywhere in a row is logged, counted and added to the error list, and the
 * loop moves on to the next row.
 */
package com.lannezo.edms.integration.command;

import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.edms.integration.xml.meterreading.Data;
import com.lannezo.edms.integration.xml.meterreading.Header;
import com.lannezo.edms.integration.xml.meterreading.MeterReading;
import com.lannezo.edms.integration.xml.meterreading.Value;
import com.lannezo.exception.ApplicationException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Map;

import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.logging.BaseLogHandler;

public class ImportAnnualConsumptionCommand extends EdmsBaseCommand {
    /**
     * Set through setAnnualConsumption and read only by myExecute.
     */
    protected MeterReading annualConsumption;
    /**
     * Taken from the header's declared record count, not counted from the rows actually processed.
     */
    private int recordCount = 0;
    /**
     * numberReadings and numberConsumptions both rise by one per value sent, so they stay equal;
     * the two failure counters rise once per failed row.
     */
    private int numberReadings = 0;
    private int numberConsumptions = 0;
    private int numberOfFailedReadings = 0;
    private int numberOfFailedConsumptions = 0;
    private Collection<String> errorList;
    /**
     * Distinct delivery site ids that had at least one value sent; a contains check before adding
     * keeps out duplicates.
     */
    private Collection<String> installationsList;

	@Override
	protected void myExecute() throws ApplicationException {

        BaseLogHandler.debug(getClass().getName(), "myExecute",
        "Import Annual Consumption.");

        
        // get the svk-code to counter-number map
        Map svkCounterMap = getEdmsIntegrationService().getSVKCounterMap();

        Header header = annualConsumption.getHeader();
        recordCount = header.getRecordCount();
        // Resetting here lets the same command instance run again without carrying over earlier
        // totals.
        numberReadings = 0;
        numberConsumptions = 0;
        numberOfFailedReadings = 0;
        numberOfFailedConsumptions = 0;
        errorList = new ArrayList<String>();
        installationsList = new ArrayList<String>();
        
        String counterNo = "";
        Data data = null;
        Value value = null;
        Enumeration dataEnumeration = annualConsumption.getDataRows()
                .enumerateData();
        while (dataEnumeration.hasMoreElements()) {
            // data is declared outside the loop so the catch block can still name the failing
            // row's delivery site id.
            data = (Data) dataEnumeration.nextElement();

            try {

                MeterReadingVO meterReading = new MeterReadingVO();
                // -- installation id / ean / 18-kod
                if (StringUtil.isBlank(data.getDeliverySiteId())) {
                    // Falls back to the EAN code and writes it into the row itself, so the
                    // grid-area lookup, the service update and any error message all use that
                    // value.
                    data.setDeliverySiteId(data.getDeliverySiteEANCode());
                }
                meterReading.setInstallationId(data.getDeliverySiteId());

                if (StringUtil.isBlank(data.getGridArea()) ) {
                    // A blank grid area is filled from the installation id and meter id; an
                    // exception from this lookup fails the whole row.
                    data.setGridArea(getNetworkFromInstallationId(meterReading.getInstallationId(), data.getMeterId()));
                }                
                // -- external system name
                meterReading.setExternalSystemName(header
                        .getRequestingSystem());
                // -- external read by sign (skapad_av)
                meterReading.setExternalReadBySign(header.getRequestingUser());
                // -- read by
                meterReading.setReadBy(header.getRequestingUser());
                // -- network
                meterReading.setNetwork(data.getGridArea());
                // -- meter number
                meterReading.setMeterNo(data.getMeterId());
                // -- flag to signal the meter reading comes from AMM

                meterReading.setMeterReadingDirectlyFromAMM(true);
                // Only a positive task id becomes the case id; zero or a negative id leaves the
                // case id unset.
                if (data.getTaskId() > 0) {
                    meterReading.setCaseId(String.valueOf(data.getTaskId()));
                }

                // -- the counter no is received as SVK-code, we need to get
                // the corresponding counter no
                counterNo = (String) svkCounterMap.get(data.getSvkCode());

                // -- loop through all the values of the data object
                
                Enumeration enumerationValues = data.getValues()
                        .enumerateValue();
                while (enumerationValues.hasMoreElements()) {
                    // The read date is set again for every value but always comes from the row, so
                    // all values of a row share it.
                    value = (Value) enumerationValues.nextElement();

                    // -- read date
                    meterReading.setReadDt(DateUtil.formatDate(data
                            .getReadingStartDate()));

                    meterReading.setReadingType(value.getStatus());

                    
                    // Skipped when the value has no annual consumption or it is NaN; the int cast
                    // truncates toward zero, e.g. 1234.9 becomes "1234".
                    if (value.hasAnnualConsumption() && !Double.isNaN(value.getAnnualConsumption())) {
                        int annualConsumption = (int) value.getAnnualConsumption();
                        // An SVK code missing from the map leaves counterNo null, so this equals
                        // call throws and the row is counted as failed in the catch.
                        if(counterNo.equals("1")) meterReading.setAnnualConsumption(String.valueOf(annualConsumption));
                        else meterReading.setAnnualConsumptionLL(String.valueOf(annualConsumption));          
                    }

                    //get MeasurandId
                    meterReading.setCounterNo(counterNo);
                    // The counter number is set only for this lookup. An empty or null result
                    // throws below, which skips the row's remaining values.
                    Collection<String> measurandIds = getEdmsIntegrationService()
                            .getMeasurandIdsForInstallation(meterReading);
                    if (measurandIds == null || measurandIds.isEmpty()) {
                    	throw new ApplicationException("Measure point missing for installation: "+ meterReading.getInstallationId()
                    			+ ", date: " + meterReading.getReadDt() + ", counter: " + meterReading.getCounterNo());
                    }
                    // Cleared so that a low-load value does not leave the main counter number set;
                    // the main branch sets it again.
                    meterReading.setCounterNo("");

                    // The same VO is shared by all values of the row, so fields set by an earlier
                    // value, such as a reading, stay set unless overwritten here.
                    if(counterNo.equals("1")){
                    	// Only the first measurand id is used when several are returned.
                    	meterReading.setMeasurandId(measurandIds.iterator().next());
                    	if (!StringUtil.isBlank(value.getReading())) meterReading.setMeterReading(value.getReading());
                        meterReading.setCounterNo(counterNo);
                        meterReading.setMeterTimeFrame(data.getSvkCode());
                    } else {//low load counter
                    	meterReading.setMeasurandIdLL(measurandIds.iterator().next());
                        if (!StringUtil.isBlank(value.getReading()))
                            meterReading.setMeterReadingLL(value.getReading());
                        meterReading.setCounterNoLL(counterNo);
                        meterReading.setMeterTimeFrameLL(data.getSvkCode());
                    }

                    
                    // Sent once per value, with the row's site id and grid area, after the VO is
                    // fully filled.
                    getEdmsIntegrationService().updateAnnualConsumption(data.getDeliverySiteId(),
                    		data.getGridArea(), meterReading);
                    // Counted only after the service call returns, so a value that throws is not
                    // counted here; its row is counted as failed instead.
                    numberReadings++;
                    numberConsumptions++;

                    
                    if(!installationsList.contains(data.getDeliverySiteId())) installationsList.add(data.getDeliverySiteId());
                } //end while

            } catch (Exception e) {
                BaseLogHandler.error(getClass().getName(), "myExecute", e);
                // Counted once per row, however many of its values were already sent before the
                // failure.
                numberOfFailedReadings++;
                numberOfFailedConsumptions++;
                // Entry format: "<message> on Installation ID: X counter No.: 1". A null exception
                // message appears as "null".
                errorList.add(e.getMessage() + " on Installation ID: "
                        + data.getDeliverySiteId() + " counter No.: "
                        + counterNo);

            }
        }

	}

    public void setAnnualConsumption(MeterReading annualConsumption) {
        this.annualConsumption = annualConsumption;
    }

    /**
     * @return Returns the number of failed readings.
     */
    public int getNumberOfFailedReadings() {
        return numberOfFailedReadings;
    }

    /**
     * @return the numberReadings
     */
    public int getNumberReadings() {
        return numberReadings;
    }

    /**
     * @return numberConsumptions.
     */
    public int getNumberConsumptions() {
        return numberConsumptions;
    }

    /**
     * @return Returns the numberOfFailedConsumptions.
     */
    public int getNumberOfFailedConsumptions() {
        return numberOfFailedConsumptions;
    }

    /**
     * @return Returns the recordCount.
     */
    public int getRecordCount() {
        return recordCount;
    }

    /**
     * @return Returns the errorList.
     */
    public Collection getErrorList() {
        // Returns the live list, which is null until the first execution.
        return errorList;
    }

	/**
	 * @return the installationsList
	 */
	public Collection getInstallationsList() {
		// Returns the live list, which is null until the first execution.
		return installationsList;
	}

}
