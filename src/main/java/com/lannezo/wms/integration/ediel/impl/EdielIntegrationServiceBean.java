/*
 * Handles consumption prognosis requests and message status callbacks for delivery sites, and puts
 * timestamps on the matching cases. A prognosis request first builds a twelve-month window that
 * starts on day 1 of a month. It then reads the site's calculation method through the installation
 * service. Depending on that method it either runs the prognosis request command and stamps cases
 * with 756, or runs the command that sends an empty prognosis. Created E66 messages stamp cases
 * with 753 and 754, and created S02 messages stamp them with 755. All stamping goes through one
 * updateCases routine that searches cases via the case handling service.
 */
package com.lannezo.wms.integration.ediel.impl;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.command.CommandUtil;
import com.lannezo.container.SimpleContainer;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.NotValidDateException;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINLogger;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.timestamp.TimestampSearchData;
import com.lannezo.wms.casehandling.data.timestamp.TimestampSearchDataImpl;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHomeLocal;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.integration.command.SendEmptyConsumptionPrognosisCommand;
import com.lannezo.wms.meterreading.command.RequestConsumptionPrognosisCommand;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;
import se.melritix.kss.logging.BaseLogHandler;

public class EdielIntegrationServiceBean implements javax.ejb.SessionBean {
	/**
	 * Supplied by the container through setSessionContext and passed to CommandUtil.getCommand, so
	 * commands can only be built after that call.
	 */
	public javax.ejb.SessionContext objCtxt;
	/**
	 * Number of months added to the start date to get the end of the prognosis window.
	 */
	private static final int ROLL_MONTHS_FOR_END_DATE = 12;
	/**
	 * Together with the next constant, this is the day and month roll that getStartDate uses for a
	 * task date not on the first of a month.
	 */
	private static final int DAY_OF_MONTH_FOR_START_DATE = 1;
	private static final int ROLL_MONTHS_FOR_START_DATE = 1;

	/**
	 * Handles a consumption prognosis request for a delivery site. Hourly
	 * calculated delivery sites get an empty prognosis.
	 * 
	 * @param taskDate
	 * @throws ApplicationException
	 */
	public void prognosisRequestReciever(Date taskDate, String delSiteId) throws ApplicationException {

		// The window is fixed before anything else. A task date already on the first of a month is
		// kept as the start, and the end is twelve months after the start.
		Date startDate = getStartDate(taskDate);
		Date endDate = getEndDate(startDate);

		XDINLogger logger;
		logger = BaseLogHandler.getLogger(this.getClass(), "prognosisRequestReciever");
		logger.info("Received prognosis request from TNET, taskDate: " + taskDate + " delSite: " + delSiteId);

		// The normal prognosis request is taken both for non-Z32 sites and for sites with no
		// installation record.
		if (!isHourlyCalculated(delSiteId)) {
			RequestConsumptionPrognosisCommand requestConsumptionPrognosisCommand = SimpleContainer
					.getObject(RequestConsumptionPrognosisCommand.class);
			((RequestConsumptionPrognosisCommand) CommandUtil.getCommand(requestConsumptionPrognosisCommand.getClass(),
					objCtxt, 2)).setInstallationId(delSiteId).setStartDate(startDate)
							.setEndDate(endDate).setTaskDate(taskDate).execute();
			// Cases are stamped only after the request command has run, matched on the task date
			// formatted as a case date. A formatting failure becomes an ApplicationException.
			try {
				setPrognosisRequestedTimestamps(XDINUtil.formatDate(taskDate), delSiteId);
			} catch (NotValidDateException e) {
				throw new ApplicationException("Error calculating the timestamp date for the consumption request!!");
			}
		} else {
			// Z32 sites get only the empty prognosis command and no case timestamps.
			SendEmptyConsumptionPrognosisCommand sendEmptyPrognosisCommand = (SendEmptyConsumptionPrognosisCommand) CommandUtil
					.getCommand(SendEmptyConsumptionPrognosisCommand.class, objCtxt, 2);
			sendEmptyPrognosisCommand.setDeliverySiteId(delSiteId);
			sendEmptyPrognosisCommand.setTaskDate(taskDate);
			sendEmptyPrognosisCommand.execute();
		}
	}

	/**
	 * Looks up installations by id and uses only the first record returned. The result is true
	 * only when that record's calculation method is exactly "Z32", and false when no record is
	 * found.
	 */
	private boolean isHourlyCalculated(String delSiteId) throws ApplicationException {
		InstallationBeanData iBeanData = new InstallationBeanData();
		iBeanData.setIInstallationId(delSiteId);
		Collection<InstallationBeanData> delSites = getInstallationService()
				.getInstallationByInstallationId(iBeanData);
		if (!delSites.isEmpty()) {
			return delSites.iterator().next().getICalculationMethod().equals("Z32");
		}
		return false;
	}

	private Date getEndDate(Date startDate) throws ApplicationException {
		return XDINUtil.rollDateMonth(startDate, ROLL_MONTHS_FOR_END_DATE);
	}

	/**
	 * Returns the task date unchanged if it is first in its month. Otherwise it returns the result
	 * of rolling the date one month with the day of month set to 1.
	 */
	private Date getStartDate(Date taskDate) throws ApplicationException {
		if (XDINUtil.isFirstInMonth(taskDate))
			return taskDate;
		else
			return XDINUtil.rollMonthAndSetDayOfMonth(taskDate, ROLL_MONTHS_FOR_START_DATE,
					DAY_OF_MONTH_FOR_START_DATE);
	}

	/**
	 * Acts only when status is "Created". For E66 the start date string stamps 753 and the end
	 * date string stamps 754. For S02 the start date string stamps 755. Any other combination is
	 * only logged.
	 */
	public void messageStatusUpdate(String caseId, String delSiteId, String messageType, String status,
			String startDate, String endDate) throws ApplicationException {

		XDINLogger logger;
		logger = BaseLogHandler.getLogger(this.getClass(), "messageStatusUpdate");
		logger.debug("Call from Ediel 2.0, caseId: " + caseId + " delSite: " + delSiteId + " messageType: "
				+ messageType + " status: " + status);

		if ("Created".equals(status) && "E66".equals(messageType)) {
			// Start
			setUtiltsStartTimestamps(startDate, delSiteId);
			// End
			setUtiltsEndTimestamps(endDate, delSiteId);
		}
		if ("Created".equals(status) && "S02".equals(messageType)) {
			setPrognosisCreatedTimestamps(startDate, delSiteId);
		}
	}

	/**
	 * Overloads fill the case type and/or the exclusion list with null before calling the full
	 * updateCases.
	 */
	private void updateCases(String caseDate, String delSiteId, String timestampId, boolean searchForClosedCases,
			Collection excludedCases) throws ApplicationException {
		updateCases(caseDate, delSiteId, timestampId, searchForClosedCases, null, excludedCases);
	}

	private void updateCases(String caseDate, String delSiteId, String timestampId, boolean searchForClosedCases,
			String caseTypeId) throws ApplicationException {
		updateCases(caseDate, delSiteId, timestampId, searchForClosedCases, caseTypeId, null);
	}

	private void updateCases(String caseDate, String delSiteId, String timestampId, boolean searchForClosedCases)
			throws ApplicationException {
		updateCases(caseDate, delSiteId, timestampId, searchForClosedCases, null, null);
	}

	/** Finds cases that matches the incoming parameters in order to set a new timestamp to it.
	 * @param caseDate
	 * @param delSiteId
	 * @param timestampId
	 * @param searchForClosedCases
	 * @param caseTypeId
	 * @param excludedCases
	 * @throws ApplicationException
	 */
	private void updateCases(String caseDate, String delSiteId, String timestampId, boolean searchForClosedCases,
			String caseTypeId, Collection excludedCases) throws ApplicationException {
		XDINLogger logger;
		logger = BaseLogHandler.getLogger(this.getClass(), "updateCases");
		CaseHandlingServiceLocal caseService = getCaseService();

		// The filter matches on installation id and case date. It also carries a timestamp search
		// for this id with the flag for an unset latest timestamp.
		BaseSearchCaseData filter = CaseDataFactory.getInstance().getCaseSearchCaseData("");
		filter.setInstallationId(delSiteId);
		filter.setCaseDate(caseDate);
		TimestampSearchData timestampSearchData = new TimestampSearchDataImpl();
		timestampSearchData.setTimestampId(timestampId);
		timestampSearchData.setLatestTimestampMustNotBeSet(true);
		filter.addTimestampSearchData(timestampSearchData);

		if(StringUtil.isBlank(caseTypeId)) {
			filter.setCaseTypeId(caseTypeId);	
		}
		
		// With closed cases included, only status "4" is left out of the search; otherwise "4" and
		// "3" are both left out.
		if(searchForClosedCases) {
			filter.setCaseStatusNotIn("4");
		} else {
			filter.setCaseStatusNotIn("4, 3");
		}
		Collection foundCases = caseService.searchCase(filter);
		// A null result from the search means there is nothing to stamp.
		if(foundCases == null){
			return;
		}
		Iterator iterator = foundCases.iterator();
		while(iterator.hasNext()) {
			BaseSearchCaseData foundCase = (BaseSearchCaseData)iterator.next();
			//If current case type exists in excludeCases, we skip this case.
			if(excludedCases != null && excludedCases.contains(foundCase.getCaseTypeId())){
				continue;
			}
			// Each match is reloaded in full so that its timestamp list can be read. A failure on
			// one case is logged and the loop goes on with the next case.
			try {
				BaseCaseData caseData = caseService.getCaseDataAll(foundCase.getCaseId());
				// Only a case with an existing latest timestamp of this id has it passed to
				// setTimestamp.
				TimestampData timestampData = caseData.getTimestampList().getLatestTimestampOfType(timestampId);
				if(timestampData != null) {
					caseService.setTimestamp(caseData, timestampData);
				} else if (timestampId.equalsIgnoreCase("753") && caseData.getCaseTypeId().equalsIgnoreCase(String.valueOf(181))){
					caseService.setTimestamp(caseData, timestampData);
				}
			} catch(ApplicationException e) {
				logger.error("Error while setting Utilts timestamp " + timestampId + " on installation " + delSiteId + " for case " + foundCase.getCaseId(), e);
			}
		}
	}

	/**
	 * Stamps 756 on cases for this site and date, closed cases included.
	 */
	public void setPrognosisRequestedTimestamps(String caseDate, String delSiteId) throws ApplicationException {
		updateCases(caseDate, delSiteId, "756", true);
	}

	/**
	 * Type 181 cases are excluded from the 753 start stamp. The other setters pass no type filter
	 * and no exclusions.
	 */
	public void setUtiltsStartTimestamps(String caseDate, String delSiteId) throws ApplicationException {
		Collection excludedCases = new ArrayList();
		excludedCases.add(String.valueOf(181));
		updateCases(caseDate, delSiteId, "753", true, excludedCases);
	}

	public void setUtiltsEndTimestamps(String caseDate, String delSiteId) throws ApplicationException {
		updateCases(caseDate, delSiteId, "754", true);
	}

	public void setPrognosisReceivedTimestamps(String caseDate, String delSiteId) throws ApplicationException {
		updateCases(caseDate, delSiteId, "757", true);
	}

	public void setPrognosisCreatedTimestamps(String caseDate, String delSiteId) throws ApplicationException {
		updateCases(caseDate, delSiteId, "755", true);
	}

	/************* EJB SPECIFIC *************/

	public void ejbActivate() throws javax.ejb.EJBException, java.rmi.RemoteException {
		return;
	}

	public void ejbPassivate() throws javax.ejb.EJBException, java.rmi.RemoteException {
		return;
	}

	public void ejbRemove() throws javax.ejb.EJBException, java.rmi.RemoteException {
	}

	public void setSessionContext(javax.ejb.SessionContext sessionContext)
			throws javax.ejb.EJBException, java.rmi.RemoteException {
		this.objCtxt = sessionContext;
	}

	/**
	 * Looks up the local home and creates a new service instance on each call. Any lookup or
	 * create failure is wrapped in ClientException.
	 */
	private CaseHandlingServiceLocal getCaseService() throws ApplicationException {
		try {
			EJBHomeFactory hFact;
			hFact = EJBHomeFactory.getFactory();
			Object home = hFact.lookUpLocalHome(CaseHandlingServiceHomeLocal.class,
					"java:comp/env/ejb/CaseHandlingServiceBeanLocal");
			CaseHandlingServiceHomeLocal casehandlingHome = (CaseHandlingServiceHomeLocal) home;
			return casehandlingHome.create();
		} catch (Exception e) {
			throw new ClientException(e);
		}
	}

	/**
	 * Same pattern as getCaseService, but for the installation service used by isHourlyCalculated.
	 */
	private InstallationServiceLocal getInstallationService() throws ClientException {
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			InstallationServiceHomeLocal home = (InstallationServiceHomeLocal) hFact
					.lookUpLocalHome(InstallationServiceHomeLocal.class, "java:comp/env/ejb/InstallationServiceBeanLocal");
			return home.create();
		} catch (Exception e) {
			throw new ClientException(e);
		}
    }

}
