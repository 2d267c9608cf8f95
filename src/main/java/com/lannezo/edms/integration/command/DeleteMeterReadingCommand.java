/*
 * Deletes meter readings named by a MeterReading message, which setDelterMeterReading must supply
 * before myExecute runs. Each Data row gets a counter number from the SVK code map, an
 * installation id and a grid area, and then each of its Values becomes one delete call to the EDMS
 * integration service. A row that fails is counted, added to errorList and stored as a failure
 * record through the AMM failure service. The counters are reset at the start of each run.
 */
package com.lannezo.edms.integration.command;

import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.edms.integration.data.AmmMeterReadingFailureData;
import com.lannezo.edms.integration.xml.meterreading.Data;
import com.lannezo.edms.integration.xml.meterreading.DataRows;
import com.lannezo.edms.integration.xml.meterreading.Header;
import com.lannezo.edms.integration.xml.meterreading.MeterReading;
import com.lannezo.edms.integration.xml.meterreading.Value;
import com.lannezo.edms.integration.xml.meterreading.Values;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.XDINUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Map;

import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.logging.BaseLogHandler;

public class DeleteMeterReadingCommand extends EdmsBaseCommand {
	MeterReading delterMeterReading;
	private int numberReadings = 0;
	private int numberOfDeletedReadings = 0;
	private int numberOfFailedReadings = 0;
	private Collection<String> errorList;

	/**
	 * Delete meter reading
	 */
	@Override
	protected void myExecute() throws ApplicationException {

		BaseLogHandler.debug(this.getClass().getName(), "myExecute", "Delete Meter Reading.");

		Header header = delterMeterReading.getHeader();

		// numberReadings is the count the header declares, not the number of rows processed.
		numberReadings = header.getRecordCount();
		numberOfDeletedReadings = 0;
		numberOfFailedReadings = 0;
		errorList = new ArrayList();

		DataRows rows = delterMeterReading.getDataRows();
		// The map is fetched once per run. An SVK code with no entry gives a null counterNo, which
		// is passed on as it is.
		Map svkCounterMap = getEdmsIntegrationService().getSVKCounterMap();
		Enumeration dataEnumeration = rows.enumerateData();
		while (dataEnumeration.hasMoreElements()) {
			Data data = (Data) dataEnumeration.nextElement();
			String counterNo = (String)svkCounterMap.get(data.getSvkCode());
			 
			String installationId  = data.getDeliverySiteId();
			// A blank delivery site id falls back to the EAN code.
			if (StringUtil.isBlank(installationId )) {
				installationId  = data.getDeliverySiteEANCode();
			}
			//try to fetch grid area if not set from EDMS.   
			if (StringUtil.isBlank(data.getGridArea())) {
				// This lookup runs outside the try below, so an exception here is not counted as a
				// failed row and it ends the loop.
				data.setGridArea(getNetworkFromInstallationId(installationId, data.getMeterId()));
			}
			BaseLogHandler.debug(this.getClass().getName(), "myExecute", "Delete meter reading for installation: " + installationId);

			try {
				Values values = data.getValues();
				Enumeration valueEnumeration = values.enumerateValue();
				while (valueEnumeration.hasMoreElements()) {
					Value value = (Value) valueEnumeration.nextElement();

					// All values of a row share the installation, network, date, counter and
					// meter. Only the reading type differs from one value to the next.
					MeterReadingVO mrvo = new MeterReadingVO();
					mrvo.setInstallationId(installationId);
					mrvo.setNetwork(data.getGridArea());
					mrvo.setReadDt(DateUtil.formatDate(data.getReadingStartDate()));
					mrvo.setCounterNo(counterNo);
					mrvo.setIdReadingType(value.getStatus()); //the value status is used as reading type
					mrvo.setMeterNo(data.getMeterId());
					getEdmsIntegrationService().deleteMeterReading(mrvo);
					
				}
				// Counts are per row, not per value. If the second of three values fails, the
				// first stays deleted and the row counts as failed.
				numberOfDeletedReadings++;
			} catch (Exception e) {
				BaseLogHandler.error(this.getClass().getName(), "myExecute", e);
				numberOfFailedReadings++;
				errorList.add(e.getLocalizedMessage() + " on Installation ID: " + installationId + " counter No.: " + counterNo);

				// insert failure into table
				AmmMeterReadingFailureData failureData = new AmmMeterReadingFailureData();
				failureData.setCounterCode(counterNo);
				failureData.setImportDate(XDINUtil.getCurrentDateAsString());
				failureData.setInstallationId(installationId);
				failureData.setReadingDate(XDINUtil.getDateAsString(data.getReadingStartDate()));
				failureData.setMessage(e.getMessage());
				// If storing the failure record throws, that exception leaves myExecute and ends
				// the run.
				getAmmMeterReadingFailureServiceLocal().createAmmMeterReadingFailure(failureData);
			}
		}
	}

	public void setDelterMeterReading(MeterReading delterMeterReading) {
		this.delterMeterReading = delterMeterReading;
	}

	public int getNumberOfDeletedReadings() {
		return numberOfDeletedReadings;
	}

	public int getNumberOfFailedReadings() {
		return numberOfFailedReadings;
	}

	public int getNumberReadings() {
		return numberReadings;
	}

	/**
	 * This returns null until myExecute has run once.
	 */
	public Collection getErrorList() {
		return errorList;
	}
}
