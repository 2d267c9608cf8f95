package com.lannezo.wms.meterreading.command;

import com.lannezo.container.SimpleContainer;
import com.lannezo.edms.integration.xml.consumptionprognosis.ConsumptionPrognosis;
import com.lannezo.edms.integration.xml.consumptionprognosis.Data;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.timestamp.TimestampSearchData;
import com.lannezo.wms.casehandling.data.timestamp.TimestampSearchDataImpl;
import com.lannezo.wms.command.WMSEJBCommandBase;
import com.lannezo.wms.integration.converter.impl.ConsumptionPrognosisConverterEDMSXml;
import com.lannezo.wms.integration.services.EdifactService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;

import se.melritix.kss.logging.BaseLogHandler;

/**
 * Use this command to forward consumption prognosis to EDIEL.
 */
public class ForwardConsumptionPrognosisToEdielCommand extends WMSEJBCommandBase {
	// In
	private ConsumptionPrognosis consumptionPrognosis;
	//Out
	private int dataCount;
	/**
	 * Counts rows that reached the service and threw; rows skipped for lack of a matching case are
	 * not counted here.
	 */
	private int failedImportsCount;
	private Collection errorList;
	
	/**
	 * Used with NUMBER_OF_THE_DAY_IN_MONTH to build the earliest accepted case date: one month
	 * back, on day 2.
	 */
	private static final int MONTHS_TO_ROLL = -1;
	private static final int NUMBER_OF_THE_DAY_IN_MONTH = 2;

	/**
	 * Returns the number of consumption prognosis data rows.
	 */
	public int getDataCount() {
		return dataCount;
	}

	/**
	 * Returns the number of prognosis forwardings that have failed.
	 */
	public int getFailedImportsCount() {
		return failedImportsCount;
	}

	/**
	 * Returns a Collection that contains the error messages of the failed forwardings.
	 */
	public Collection getErrorList() {
		return errorList;
	}

	/**
	 * Sets the consumption prognosis to forward. The XML DTO that contains all imported consumption prognosis batches. 
	 */
	public ForwardConsumptionPrognosisToEdielCommand setConsumptionPrognosis(final ConsumptionPrognosis consumptionPrognosis) {
		this.consumptionPrognosis = consumptionPrognosis;
		return this;
	}

	/**
	 * Output counters and the error list are reset on every run, so a reused command never carries
	 * results over. A null prognosis or null row container is logged and leaves all outputs at
	 * zero and empty.
	 */
	@Override
	protected void myExecute() throws ApplicationException {
		final EdifactService service = SimpleContainer.getObject(EdifactService.class);
		final ConsumptionPrognosisConverterEDMSXml xmlConverter = new ConsumptionPrognosisConverterEDMSXml();
		final BaseLogHandler logger = BaseLogHandler.getInstance(getClass());
		dataCount = 0;
		errorList = new ArrayList();
		failedImportsCount = 0;
		
		if(this.consumptionPrognosis != null && this.consumptionPrognosis.getDataRows() != null) {
			final Enumeration dataRows = this.consumptionPrognosis.getDataRows().enumerateData();
			// dataCount reports every row in the batch, including rows that find no case or fail.
			dataCount = this.consumptionPrognosis.getDataRows().getDataCount();
			while(dataRows.hasMoreElements()) {
				final Data data = (Data)dataRows.nextElement();
				// find all ceses where data.getDeliverySiteEANCode()
				final Collection foundCases = getCesesForConsumptionPrognosis(data);
				if(foundCases.isEmpty()) {
					logger.error("No cases were found on delivery site " + data.getDeliverySiteEANCode() + ". Consumption prognosis can't be processed!");
				} else {
					final Iterator foundCasesIterator = foundCases.iterator();
					boolean consumptionPrognosisHandled = false;
					while (foundCasesIterator.hasNext()) {
						final BaseSearchCaseData foundCase = (BaseSearchCaseData) foundCasesIterator.next();
						// A prognosis row may be applied to several cases of the same delivery
						// site, once per case whose date falls in the window.
						if(isLessThanAMonthApart(XDINUtil.formatStringToDate(foundCase.getCaseDate()), data.getStartDate())) {
							try {
								// The flag is OR-ed after the call so the service still runs for
								// every case and a single successful handling keeps the row marked
								// as handled.
								consumptionPrognosisHandled = service.handleConsumptionPrognosis(xmlConverter.convert(data), XDINUtil.formatStringToDate(foundCase.getCaseDate())) || consumptionPrognosisHandled;
								logger.info("Consumption prognosis forwarded to TNET. Delivery site + " + foundCase.getInstallationId() + ", date " + foundCase.getCaseDate() + ", case id " + foundCase.getCaseId());
								//Update timestamp (latest received prognosis timestamp )
								getEdielIntegrationService().setPrognosisReceivedTimestamps(foundCase.getCaseDate(), data.getDeliverySiteEANCode());
							} catch (Exception e) {
								// Errors are collected per case, not per row, so one row can add
								// several entries to failedImportsCount.
								errorList.add(e.getMessage());
								failedImportsCount ++;
								logger.error("Incoming consumption prognosis handling failed", e);
							}
						}
					}
					// Also logged when cases exist but none fall inside the date window.
					if(!consumptionPrognosisHandled) {
						logger.error("Consumption prognosis for delivery site " + data.getDeliverySiteEANCode() + "was not handled, TNET was not notified");
					}
				}
			}
		} else {
			logger.error("Consumption prognosis is not OK, not importing it");
		}
	}

	/**
	 * Find ceses which may be can receive consumption prognosis 
	 */
	private Collection getCesesForConsumptionPrognosis(final Data data)
			throws ApplicationException {
		// Filter: cases on this delivery site, status not "4", type 182 or 123, with timestamp 757
		// unset and timestamp 756 set.
		BaseSearchCaseData filter = CaseDataFactory
				.getInstance().getCaseSearchCaseData("");
		filter.setInstallationId(data.getDeliverySiteEANCode());
		filter.setCaseStatusNotIn("4");
		filter.setCaseTypeId(String.valueOf(182) + ","
				+ String.valueOf(123));
		TimestampSearchData timestampSearchData;
		//Timestamp ID 757 (Inmatningsåtgärd TNET)
		//ceses may only be included if timestamp 757 is not set
		timestampSearchData = new TimestampSearchDataImpl();
		timestampSearchData.setTimestampId("757");
		timestampSearchData.setLatestTimestampMustNotBeSet(true);
		filter.addTimestampSearchData(timestampSearchData);
		//Timestamp ID 756 (Kvittens TNET KONS)
		//Ceses may only be included if Kvittens TNET KONS is set
		timestampSearchData = new TimestampSearchDataImpl();
		timestampSearchData.setTimestampId("756");
		timestampSearchData.setLatestTimestampMustBeSet(true);
		filter.addTimestampSearchData(timestampSearchData);

		return getCaseService().searchCase(filter);
	}

	/**
	 * Returns if casedate is within a month of startDate.
	 */
	private boolean isLessThanAMonthApart(final Date casedate, final Date startDate) {
		// Window runs from day 2 of the previous month up to startDate; for a start date of 15
		// March the case date must lie between 2 February and 15 March.
		final Date searchStartDate = XDINUtil.rollMonthAndSetDayOfMonth(startDate, MONTHS_TO_ROLL, NUMBER_OF_THE_DAY_IN_MONTH);
		final Date searchEndDate = startDate;
		return XDINUtil.isInInterval(searchStartDate, searchEndDate, casedate);
	}

}
