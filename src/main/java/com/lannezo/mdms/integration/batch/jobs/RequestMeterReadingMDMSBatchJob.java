/*
 * Gathers the cases that have timestamp id "482" and status id "1,2" for three case type ids, then
 * handles each one in turn. For each case it looks for a case of type 231 with status "2" on the
 * same installation. If one exists, it adds a comment and timestamps "482" and "599" through two
 * command types. Otherwise it builds a MeterReadingVO from the case's latest meter reading and
 * sends it to the MeterReadingService taken from SimpleContainer. Every case-service call goes
 * through getCaseHandlingService, which creates a fresh service instance on each call.
 */
package com.lannezo.mdms.integration.batch.jobs;

import com.lannezo.command.CommandUtil;
import com.lannezo.container.SimpleContainer;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.command.UpdateTimestampCommentOnCasesCommand;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.data.timestamp.TimestampSearchData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHomeLocal;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.installationchanges.command.SetTimestampOnCasesCommand;
import com.lannezo.wms.integration.services.MeterReadingService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.ejb.CreateException;
import javax.ejb.EJBException;

import se.melritix.kss.ejb.service.batchprocess.BatchResultCompositeVO;
import se.melritix.kss.ejb.service.batchprocess.jobs.BatchJob;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

public class RequestMeterReadingMDMSBatchJob extends BatchJob {

	private static final BaseLogHandler logger = BaseLogHandler.getInstance(RequestMeterReadingMDMSBatchJob.class);

	@Override
	public BatchResultCompositeVO execute(BatchResultCompositeVO result) throws Exception {
		Collection resultCases = new ArrayList();
		BaseCaseData caseData;
		Collection resultCommunicationCases;
		Collection cases;
		UpdateTimestampCommentOnCasesCommand updateTimestampCommentOnCasesCommand;
		SetTimestampOnCasesCommand setTimestampOnCasesCommand;

		logger.info("RequestMeterReadingMDMSBatchJob started at " + KSSUtil.getDateTimeAsString());

		BaseSearchCaseData searchData = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
		TimestampSearchData timestampSearchData = TimestampDataFactory.getInstance().getTimestampSearchData(null);
		timestampSearchData.setLatestTimestampMustNotBeSet(false);
		timestampSearchData.setTimestampId("482");
		searchData.addTimestampSearchData(timestampSearchData);
		searchData.setStatusId("1,2");
		searchData.setCaseTypeId(Integer.toString(182));
		// Replaces the empty list created above with the collection returned by the first search;
		// the next two searches append to that collection.
		resultCases = getCaseHandlingService().searchCase(searchData);

		// A new search object and timestamp criterion are built for each case type; apart from the
		// case type id, each query matches the first.
		searchData = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
		timestampSearchData = TimestampDataFactory.getInstance().getTimestampSearchData(null);
		timestampSearchData.setLatestTimestampMustNotBeSet(false);
		timestampSearchData.setTimestampId("482");
		searchData.addTimestampSearchData(timestampSearchData);
		searchData.setStatusId("1,2");
		searchData.setCaseTypeId(Integer.toString(181));
		resultCases.addAll(getCaseHandlingService().searchCase(searchData));

		searchData = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
		timestampSearchData = TimestampDataFactory.getInstance().getTimestampSearchData(null);
		timestampSearchData.setLatestTimestampMustNotBeSet(false);
		timestampSearchData.setTimestampId("482");
		searchData.addTimestampSearchData(timestampSearchData);
		searchData.setStatusId("1,2");
		searchData.setCaseTypeId(Integer.toString(123));
		resultCases.addAll(getCaseHandlingService().searchCase(searchData));

		Iterator it = resultCases.iterator();
		while (it.hasNext()) {
			// Each search hit is cast to BaseSearchCaseData, so any element of another type throws
			// ClassCastException and ends the run.
			BaseSearchCaseData bscd = (BaseSearchCaseData) it.next();

			searchData = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
			timestampSearchData = TimestampDataFactory.getInstance().getTimestampSearchData(null);
			// We do only have installation connected to case.
			searchData.setInstallationId(bscd.getInstallationId());
			searchData.setStatusId("2");
			searchData.setCaseTypeId(Integer.toString(231));

			// Any hit here, even just one, sends the case down the timestamp-and-comment branch
			// instead of the meter reading request.
			resultCommunicationCases = getCaseHandlingService().searchCase(searchData);
			// The full case data is loaded by id because the commands take it as their case list
			// and the else branch needs its latest meter reading.
			caseData = getCaseHandlingService().getCaseDataAll(bscd.getCaseId());

			if (resultCommunicationCases.size() > 0) {
				//	Add timestamp and comment to the case.
				cases = new ArrayList();
				// Both commands below share this one-element list holding only the current case.
				cases.add(caseData);
				updateTimestampCommentOnCasesCommand = (UpdateTimestampCommentOnCasesCommand) CommandUtil.getCommand(UpdateTimestampCommentOnCasesCommand.class, 1);
				updateTimestampCommentOnCasesCommand.setCases(cases);
				updateTimestampCommentOnCasesCommand.setTimestampId("482");
				updateTimestampCommentOnCasesCommand.setComment("Exists an ongoing errand communication problem");
				// The comment command runs first, and then a separate command sets timestamp "482"
				// on the same case.
				updateTimestampCommentOnCasesCommand = (UpdateTimestampCommentOnCasesCommand) updateTimestampCommentOnCasesCommand.execute();
				setTimestampOnCasesCommand = (SetTimestampOnCasesCommand) CommandUtil.getCommand(SetTimestampOnCasesCommand.class, 1);
				setTimestampOnCasesCommand.setCases(cases);
				setTimestampOnCasesCommand.setTimestampId("482");
				setTimestampOnCasesCommand = (SetTimestampOnCasesCommand) setTimestampOnCasesCommand.execute();

				// A new command instance is fetched for timestamp "599" rather than reusing the
				// one that has already executed.
				setTimestampOnCasesCommand = (SetTimestampOnCasesCommand) CommandUtil.getCommand(SetTimestampOnCasesCommand.class, 1);
				setTimestampOnCasesCommand.setCases(cases);
				setTimestampOnCasesCommand.setTimestampId("599");
				setTimestampOnCasesCommand = (SetTimestampOnCasesCommand) setTimestampOnCasesCommand.execute();
			} else {
				// Request a meter reading for the case's latest meter.
				MeterReadingVO meterReadingVO = new MeterReadingVO();
				// A case with no latest meter reading is logged and skipped.
				if (caseData.getLatestMeterReading() == null) {
					logger.info("RequestMeterReadingMDMSBatchJob: no latest meter reading for case " + bscd.getCaseId());
					continue;
				}
				// Only the meter number comes from the full case data; installation, network and
				// read date come from the search hit, with the case date used as the read date.
				meterReadingVO.setMeterNo(caseData.getLatestMeterReading().getMeterNo());
				meterReadingVO.setInstallationId(bscd.getInstallationId());
				meterReadingVO.setNetwork(bscd.getNetwork());
				meterReadingVO.setReadDt(bscd.getCaseDate());

				try {

					MeterReadingService meterReadingService = SimpleContainer.getObject(MeterReadingService.class);
					meterReadingService.requestMeterReading(meterReadingVO);
				} catch (Exception e) {
					// Any failure from the container lookup or the request is wrapped and
					// rethrown, which stops the run; cases later in the iteration are not
					// processed.
					throw new ApplicationException(e);
				}
			}

		}

		logger.info("RequestMeterReadingMDMSBatchJob finished at " + KSSUtil.getDateTimeAsString());

		return result;
	}

	/**
	 * Called once for every search and every case load, so each call repeats the JNDI home lookup
	 * and creates a new local service.
	 */
	private CaseHandlingServiceLocal getCaseHandlingService() {

		CaseHandlingServiceLocal caseHandlingService;
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();

			// Locate home
			CaseHandlingServiceHomeLocal home = (CaseHandlingServiceHomeLocal) hFact.lookUpLocalHome(CaseHandlingServiceHomeLocal.class, "java:comp/env/ejb/CaseHandlingServiceBeanLocal");

			// Create new service
			caseHandlingService = home.create();
		} catch (HomeFactoryException hfe) {
			// Lookup and creation failures are both rethrown as the unchecked EJBException, so
			// callers need no checked-exception handling.
			throw new EJBException(hfe);
		} catch (CreateException ejbe) {
			throw new EJBException(ejbe);
		}

		return caseHandlingService;
	}
}
