/*
 * Turns one meter reading XML message into MeterReadingVO objects and saves them through the EDMS
 * integration service, counting processed and failed readings. myExecute walks each data row and
 * each value inside it. For each value it looks up the row's registers to pick a measurand id,
 * then fills either the main or the LL counter fields, depending on the counter number mapped from
 * the row's SVK code. Values with the same read date and meter number are merged into one VO, so
 * the collected list is saved in a second pass only after all rows are read.
 * setDeliverMeterReading must be called before execution, and the getters report the counts of the
 * latest run.
 */
package com.lannezo.edms.integration.command;

import com.lannezo.edms.integration.data.MeasurandData;
import com.lannezo.edms.integration.xml.meterreading.Data;
import com.lannezo.edms.integration.xml.meterreading.DataRows;
import com.lannezo.edms.integration.xml.meterreading.Header;
import com.lannezo.edms.integration.xml.meterreading.MeterReading;
import com.lannezo.edms.integration.xml.meterreading.Value;
import com.lannezo.edms.integration.xml.meterreading.Values;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.properties.WMSConfig;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;

import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

public class UpdateMeterReadingCommand extends EdmsBaseCommand {
	
	/**
	 * Message to process; myExecute reads its header and data rows without a null check, so it has
	 * to be set first.
	 */
	protected MeterReading deliverMeterReading;
	
	/**
	 * Record count as stated in the header, not counted from the rows.
	 */
	private int recordCount = 0;
	/**
	 * Incremented once for each value that is processed without an exception.
	 */
	private int numberReadings = 0;
	/**
	 * Row failures plus failed saves; a row that throws counts once, however many values it had.
	 */
	private int numberOfFailedReadings = 0;
	/**
	 * Null until the first run; each run replaces it with a new list.
	 */
	private Collection errorList;
	
	public void setDeliverMeterReading(MeterReading deliverMeterReading) {
		this.deliverMeterReading = deliverMeterReading;
	}
	
	/**
	 * Resets the counters and the error list at the start, so a repeated call reports only its own
	 * run.
	 */
	@Override
	protected void myExecute() throws ApplicationException {
		BaseLogHandler.debug(this.getClass().getName(), "myExecute",
				"Update Meter Reading.");
		
		Header header = deliverMeterReading.getHeader();
		recordCount = header.getRecordCount();
		numberReadings = 0;
		numberOfFailedReadings = 0;
		errorList = new ArrayList();
		String counterNo = "";
		String installationId = "";
		
		DataRows rows = deliverMeterReading.getDataRows();
		Enumeration dataEnumeration = rows.enumerateData();
		
		String externalSystemName = null;
		String externalReadBySign = null;
		// String.split reads this separator as a regular expression; with the default "_" a
		// message id such as "ABC_XY" gives system name ABC and read-by-sign XY.
		String messageIdSeparator = "_";
		if (WMSConfig.isEdmsPropertyActive()) {
			messageIdSeparator = WMSConfig.getEdmsProperty().getMessageIdSeparator();
		}
		
		// Maps SVK codes to counter numbers; a code missing from the map gives a null counterNo,
		// the later counterNo.equals call then throws, and the whole row counts as failed.
		Map svkCounterMap = getEdmsIntegrationService().getSVKCounterMap();
		// Saving waits until every row has been read, so later values can still merge into earlier
		// entries.
		Collection meterReadings = new ArrayList();

		while (dataEnumeration.hasMoreElements()) {
			Data data = (Data) dataEnumeration.nextElement();
			
			MeterReadingVO meterReading = new MeterReadingVO();
			try {
				externalSystemName = "EDMS";
				externalReadBySign = "EDMS";
				
				// Only a split into exactly two parts overrides the "EDMS" defaults; "A_B_C", or
				// an id without the separator, keeps them.
				if (header.getMessageId() != null && !"".equals(header.getMessageId())) {
					String[] extInfo = header.getMessageId().split(messageIdSeparator);
					if (extInfo.length == 2) {
						externalSystemName = extInfo[0];
						externalReadBySign = extInfo[1];
					}	
				}

				// The system name goes into the system-name field and the read-by-sign into the
				// read-by-sign field.
				meterReading.setExternalReadBySign(externalReadBySign);
				meterReading.setExternalSystemName(externalSystemName);
				meterReading.setReadBy(externalSystemName);
				meterReading.setInstallationId(data.getDeliverySiteId());
				// Falls back to the EAN code when the delivery site id is null or empty.
				if (meterReading.getInstallationId() == null || meterReading.getInstallationId().equals("")) {
					meterReading.setInstallationId(data.getDeliverySiteEANCode());
				}
				
				installationId = meterReading.getInstallationId();
				
				meterReading.setNetwork(data.getGridArea());
				meterReading.setMeterNo(data.getMeterId());
				
				// The case id is set only for positive task ids; zero or a negative value leaves
				// it unset.
				if (data.getTaskId() > 0)
				{
					meterReading.setCaseId(String.valueOf(data.getTaskId()));
				}
				
				
				counterNo = (String)svkCounterMap.get(data.getSvkCode());				
				Collection measurandIds = getEdmsIntegrationService().getLatestInstMeasurandIds(meterReading.getInstallationId(), data.getGridArea());
				Collection latestRegisters = getEdmsIntegrationService().getMeasurandInfo(measurandIds);
				// This iterator is restarted for each value of the row, so every value searches
				// all registers.
				Iterator itLatestRegisters = latestRegisters.iterator();
				
				Values values = data.getValues();
				Enumeration enumerationValues = values.enumerateValue();
				while (enumerationValues.hasMoreElements()) {
					Value value = (Value) enumerationValues.nextElement();
					
					// The read date comes from the row, not the value, so every value of a row
					// shares it and the meter number, and from the second value on
					// getSecondCounterReading finds a match instead of adding.
					meterReading.setReadDt(KSSUtil.formatDate(data.getReadingStartDate()));
					meterReading.setReadingType(value.getStatus());
					// The looked-up network is written back into the row, so later values of the
					// row skip the lookup; the register lookup above already ran with the empty
					// value.
					if(data.getGridArea() == null || data.getGridArea().equals(""))
					{
						data.setGridArea(getNetworkFromInstallationId(meterReading.getInstallationId(), data.getMeterId()));
					}
					meterReading.setNetwork(data.getGridArea());				
					
					// Stays -1, and is stored as "-1", when no register's time frame equals the
					// row's SVK code.
					int measurandId = -1;
					itLatestRegisters = latestRegisters.iterator();
					
					while(itLatestRegisters.hasNext())
					{
						MeasurandData measDataEnded = (MeasurandData)itLatestRegisters.next();
						if(measDataEnded.getMeterTimeFrameId().equals(data.getSvkCode()))
						{
							measurandId = measDataEnded.getMeasurandId();
							break;
						}
					}

					// Counter "1" fills the main reading fields; any other counter fills the LL
					// fields in the mirrored branch below.
					if (counterNo.equals("1"))
					{
						meterReading.setMeasurandId(String.valueOf(measurandId));
						meterReading.setMeterReading(value.getReading());
						meterReading.setRegistrationDate(KSSUtil.formatDateToDateTime(value.getRegistrationDate()));
						
						// Except for SVK code "101", the opposite counter is filled with the
						// latest stored reading of the first other register that has a non-empty
						// reading.
						if(!"101".equals(data.getSvkCode()))
						{
							Iterator itTmpLatestRegs = latestRegisters.iterator();
							while(itTmpLatestRegs.hasNext())
							{
								MeasurandData measDataEnded = (MeasurandData)itTmpLatestRegs.next();
								if(!measDataEnded.getMeterTimeFrameId().equals(data.getSvkCode()))
								{
									MeterReadingVO tmpMeterReading = new MeterReadingVO();
									tmpMeterReading.setMeasurandId(String.valueOf(measDataEnded.getMeasurandId()));
									tmpMeterReading = getInstallationService().getLatestMeterReading(tmpMeterReading);
									// A null result or an empty reading moves on to the next
									// register; a null reading string passes this check.
									if(tmpMeterReading != null && !"".equals(tmpMeterReading.getMeterReading()))
									{
										meterReading.setMeterReadingLL(tmpMeterReading.getMeterReading());
										break;
									}
								}		
							}
						}
					}
					else
					{
						// Mirrors the branch above with the main and LL field sets swapped.
						meterReading.setMeasurandIdLL(String.valueOf(measurandId));
						meterReading.setMeterReadingLL(value.getReading());
						meterReading.setRegistrationDateLL(KSSUtil.formatDateToDateTime(value.getRegistrationDate()));
						
						if(!"101".equals(data.getSvkCode()))
						{
							Iterator itTmpLatestRegs = latestRegisters.iterator();
							while(itTmpLatestRegs.hasNext())
							{
								MeasurandData measDataEnded = (MeasurandData)itTmpLatestRegs.next();
								if(!measDataEnded.getMeterTimeFrameId().equals(data.getSvkCode()))
								{
									MeterReadingVO tmpMeterReading = new MeterReadingVO();
									tmpMeterReading.setMeasurandId(String.valueOf(measDataEnded.getMeasurandId()));
									tmpMeterReading = getInstallationService().getLatestMeterReading(tmpMeterReading);
									if(tmpMeterReading !=null && !"".equals(tmpMeterReading.getMeterReading()))
									{
										meterReading.setMeterReading(tmpMeterReading.getMeterReading());
										break;
									}
								}	
							}
						}
					}

					meterReading.setMeterReadingDirectlyFromAMM(true);
					// When a VO for the same read date and meter already exists, only this
					// counter's three fields are copied onto it instead of adding a second VO, so
					// a two-counter meter ends up as one saved reading.
					MeterReadingVO secondCounterMeterReading = getSecondCounterReading(meterReadings, meterReading); 
					if (secondCounterMeterReading != null){
						if (counterNo.equals("1")){
							secondCounterMeterReading.setMeasurandId(meterReading.getMeasurandId());
							secondCounterMeterReading.setMeterReading(meterReading.getMeterReading());
							secondCounterMeterReading.setRegistrationDate(meterReading.getRegistrationDate());
						} else {
							secondCounterMeterReading.setMeasurandIdLL(meterReading.getMeasurandIdLL());
							secondCounterMeterReading.setMeterReadingLL(meterReading.getMeterReadingLL());
							secondCounterMeterReading.setRegistrationDateLL(meterReading.getRegistrationDateLL());
						}						
					} else {
						meterReadings.add(meterReading);	
					}					
					
					// Counted per value, whether it was added or merged.
					numberReadings++;
				}
				
			} catch (Exception e) {
				// An exception ends the row: its remaining values are skipped, but values already
				// added stay in the list and are saved.
				numberOfFailedReadings++;
				String errorMessage = e.getMessage() + " on Installation ID: " + installationId + " counter No.: " + counterNo;
				errorList.add(errorMessage);
				BaseLogHandler.debug(this.getClass().getName(), "myExecute",
						"Updating meter reading for installation: "
								+ meterReading.getInstallationId(), e);
			}
		}
		
		// Each save is tried on its own, so one failure does not stop the rest; the error text
		// uses the installation id and counter number left from the last row read.
		Iterator meterReadingsIterator = meterReadings.iterator();
		while (meterReadingsIterator.hasNext()) {
			MeterReadingVO meterReading = (MeterReadingVO) meterReadingsIterator.next();
			
			try {
				getEdmsIntegrationService().saveMeterReading(meterReading);
			} catch (Exception e) {
				numberOfFailedReadings++;
				String errorMessage = e.getMessage() + " on Installation ID: " + installationId + " counter No.: " + counterNo;
				errorList.add(errorMessage);
				BaseLogHandler.debug(this.getClass().getName(), "myExecute",
						"Updating meter reading for installation: "
								+ meterReading.getInstallationId(), e);
			}
		}
		
	}
	
	
	/**
	 * Returns the first collected VO whose read date and meter number equal the given one, or
	 * null; it can return the given VO itself when that VO is already in the list.
	 */
	private MeterReadingVO getSecondCounterReading(Collection meterReadings, MeterReadingVO meterReading) {
		
		Iterator meterReadingsIterator = meterReadings.iterator();
		while (meterReadingsIterator.hasNext()) {
			MeterReadingVO tempMeterReading = (MeterReadingVO) meterReadingsIterator.next();
			if (tempMeterReading.getReadDt().equals(meterReading.getReadDt()) &&
				tempMeterReading.getMeterNo().equals(meterReading.getMeterNo())){
				return tempMeterReading;
			}
		}
		return null;
	}


	public int getNumberOfFailedReadings() {
		return numberOfFailedReadings;
	}

	public int getNumberReadings() {
		return numberReadings;
	}

	public int getRecordCount() {
		return recordCount;
	}

	/**
	 * Returns the list itself, not a copy, or null before any run.
	 */
	public Collection getErrorList() {
		return errorList;
	}

}
