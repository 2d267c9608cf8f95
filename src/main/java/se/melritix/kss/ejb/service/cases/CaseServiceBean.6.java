package se.melritix.kss.ejb.service.cases;
import com.lannezo.container.SimpleContainer;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.wms.casehandling.util.CaseUtil;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import se.melritix.kss.ejb.dao.measurand.MeasurandDAO;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.caserelation.CaseRelationBeanData;
import se.melritix.kss.ejb.entity.cases.casetyperelation.CaseTypeRelationBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampPK;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.entity.timestamp.itf.TimeStampLocal;
import se.melritix.kss.ejb.entity.timestamp.itf.TimeStampLocalHome;
import se.melritix.kss.ejb.service.caseperformer.itf.CasePerformerServiceLocal;
import se.melritix.kss.ejb.service.installation.meterreading.itf.MeterReadingServicesHomeLocal;
import se.melritix.kss.ejb.service.management.ReadingSaveFilterTimestampComposite;
import se.melritix.kss.ejb.util.WorkOrderUtils;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;
import se.melritix.kss.util.ListBoxCacheManager;

public class CaseServiceBean implements SessionBean {
	public SessionContext objCtxt;

	/*******************************************************************************************************************
	 * Internal methods
	 *******************************************************************************************************************/

	private void setTimestampForCustomerGuarentee(TimeStampVO ts337, CaseBeanData caseBeanData, String timeStampCommentId) throws Exception {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		EJBHomeFactory hFact = null;
		MeterReadingServicesHomeLocal meterReadingServicesHome = null;

		try {
			hFact = EJBHomeFactory.getFactory();

			ts337.setCaseId(caseBeanData.getCaseId());
			// The signature is always the calling principal, whatever the value object held
			// before.
			ts337.setTimeStampSign(objCtxt.getCallerPrincipal().getName());
			// Dates are stored as yyyy-MM-dd text, today's date.
			ts337.setTimeStampDate(sdf.format(new Date()));
			ts337.setTimeStampCommentId(timeStampCommentId);

			setTimeStampValue(ts337);
		}
		catch (Exception e) {
			throw e;
		}
	}

	private boolean checkAnotherReadingInPeriod(CaseBeanData caseBeanData, Date startDate) throws Exception {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String installationId = caseBeanData.getIInstallationId();
		String network = caseBeanData.getINetwork();
		// A reading on the start date itself is excluded, so only other readings count.
		String createDateToExclude = sdf.format(startDate);
		Calendar cal = Calendar.getInstance();
		cal.setTime(startDate);
		// Look back 13 months from the start date. A start in March gives February of the previous
		// year as the earliest reading date.
		cal.add(Calendar.MONTH, -13);
		String readAfterDate = sdf.format(cal.getTime());
		// Readings of types B and E are ignored when looking for another reading.
		String[] readingTypesToExclude = {"B", "E"};

		MeasurandDAO mdao = SimpleContainer.getObject(MeasurandDAO.class);

		// The DAO is stamped with the caller and the application name "Focus" before querying.
		mdao.setUser(objCtxt.getCallerPrincipal().getName());
		mdao.setApplication("Focus");

		return mdao.isReadAfterDate(installationId, network, readAfterDate, createDateToExclude, readingTypesToExclude);
	}
	/**
	 * doBeforeSetTimestamp <PRE>
	 * Denna metod kollar tidsstämplar före de uppdateras
	 * </PRE>
	 *
	 * @param data se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData
	 */
	private void doBeforeSetTimestamp(TimeStampBeanData data) throws ApplicationException {
		TimeStampLocalHome tsHome = null;
		TimeStampLocal tsBean = null, tsBeanWO = null;

		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			tsHome = (TimeStampLocalHome) hFact.lookUpLocalHome(TimeStampLocalHome.class, "java:comp/env/ejb/TimeStampBeanLocal");

			tsBean = tsHome.findByPrimaryKey(new TimeStampPK(data.getCaseId()));
			Vector timeStampVec = data.getTimeStampVec();

			if (data.getTimeStampMap() != null) {
				// Uppdatera ansvarig när tidsläge 2 sätts första gången
				TimeStampVO ts2 = (TimeStampVO) data.getTimeStampMap().get("2");

				// checkTimestampSet reads what is already stored. That lets "first time" be
				// detected only because this runs before the new values are saved.
				if (ts2 != null && !ts2.getTimeStampDate().equals("") && !checkTimestampSet(data.getCaseId(), "2")) {
					String caseTypeGroupId = CaseUtil.getCaseTypeGroupId(data.getCaseTypeId());

					// Group 6 makes the signer responsible under role "4", passed in the fourth
					// argument. Other groups use role "2" with the signer in the third argument.
					if (caseTypeGroupId.equals(String.valueOf(6))) {
						updateCaseResponsible(data.getCaseId(), "4", null, ts2.getTimeStampSign(), null);
					} else {
						updateCaseResponsible(data.getCaseId(), "2", ts2.getTimeStampSign(), null, null);
					}
				}
			}
		} catch (ObjectNotFoundException oe) {
			// A case with no stored timestamp row is reported to the user as a parameter error.
			throw new ParameterException("Det finns inga tidsl\u00e4gen f\u00f6r \u00e4rende: " + data.getCaseId() + " i databasen");
		} catch (HomeFactoryException hfe) {
			throw new ClientException("Systemet kunde inte komma \u00e5t en viktig resurs.", "Applikationsfel", getClass().getName() + ".doBeforeSetTimestamp()", "KSS", hfe);
		} catch (EJBException ejbe) {
			BaseLogHandler.log(getClass().getName(), "doBeforeSetTimestamp", "Error in filter", ejbe);
			// EJBExceptions are turned back into the application exception they carry, so the
			// client sees the original message.
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			BaseLogHandler.log(getClass().getName(), "doBeforeSetTimestamp", "Error in filter", ce);
			throw new EJBException(ce);
		}
	}

	/**
	 * doBeforeSetTimestamp <PRE>
	 * Denna metod kollar en enskild tidsstämpel innan den uppdateras
	 * </PRE>
	 */
	private void doBeforeSetTimestamp(TimeStampVO tsvo, String caseId, String caseTypeId) throws ApplicationException {
		// Uppdatera ansvarig när tidsläge 2 sätts första gången
		if (tsvo.getTimeStampId().equals("2") && tsvo != null && !tsvo.getTimeStampDate().equals("") && !checkTimestampSet(tsvo.getCaseId(), "2")) {
			String caseTypeGroupId = CaseUtil.getCaseTypeGroupId(caseTypeId);

			if (caseTypeGroupId.equals(String.valueOf(6))) {
				// Unlike the bean-data variant, both branches here pass the signer in the fourth
				// argument.
				updateCaseResponsible(caseId, "4", null, tsvo.getTimeStampSign(), null);
			} else {
				updateCaseResponsible(caseId, "2", null, tsvo.getTimeStampSign(), null);
			}
		}
	}

	/**
	 * filterForSaveTimeStamp <PRE>
	 * Denna metod filtrerar och sparar tidsstämplarna för ett ärende och returnerar de sparade tidsstämplarna.
	 * </PRE>
	 *
	 * @param data se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData
	 * @return se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData
	 */
	private TimeStampBeanData filterForSaveTimeStamp(TimeStampBeanData data) throws ApplicationException {
		TimeStampLocalHome tsHome = null;
		TimeStampLocal tsBean = null, tsBeanWO = null;

		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			tsHome = (TimeStampLocalHome) hFact.lookUpLocalHome(TimeStampLocalHome.class, "java:comp/env/ejb/TimeStampBeanLocal");

			tsBean = tsHome.findByPrimaryKey(new TimeStampPK(data.getCaseId()));
			Vector timeStampVec = data.getTimeStampVec();

			if (data.getTimeStampMap() != null) {
				// Tidsläge 442: ny status och stäng relaterade ärenden
				TimeStampVO tsvo442 = (TimeStampVO) data.getTimeStampMap().get("442");

				// Closing related cases happens only the first time 442 gets a date. Only type 1
				// relations created on timestamp 441 are affected.
				if (tsvo442 != null && !tsvo442.getTimeStampDate().equals("") && !checkTimestampSet(data.getCaseId(), "442")) {
					// The new status is carried on the input data and copied into the returned
					// data at the end.
					data.setNewCaseStatus("2");

					CaseRelationBeanData filter = new CaseRelationBeanData();
					filter.setCaseId1(data.getCaseId());
					filter.setCreatedOnTimestamp("441"); //441 = creation timestamp
					filter.setCaseRelationTypeId("1");
					Collection coll = getCaseRelations(filter);
					closeRelatedCases(coll, data.getCaseId());
				}
			}

			if (data.getCaseTypeId().equals("132") && data.getTimeStampMap() != null) {
				TimeStampVO tsvo321 = (TimeStampVO) data.getTimeStampMap().get("321");
				TimeStampVO tsvo328 = (TimeStampVO) data.getTimeStampMap().get("328");
				TimeStampVO tsvo335 = (TimeStampVO) data.getTimeStampMap().get("335");

				if (tsvo321 != null && !tsvo321.getTimeStampDate().equals("") && tsvo328 == null) {
					// Only an active child of case type 60 blocks the return. An empty caseId in
					// the result counts as none found.
					CaseBeanData activeWorkOrder = getCaseByParentCaseId(data.getCaseId(), "60", true);

					if (activeWorkOrder != null && !activeWorkOrder.getCaseId().equals("")) {
						// Finns en aktiv arbetsorder för ärendet måste den avslutas först, så detta måste rollbackas
						objCtxt.setRollbackOnly();
						throw new LogicException("Du f\u00e5r inte s\u00e4tta tidsl\u00e4ge \u00c5ter till leverant\u00f6r f\u00f6re aktiv arbetsorder \u00e4r avslutad");
					}

					// Inte tillåta Åter till leverantör om inte aktiv utredning är avslutad
					TimeStampVO tsvo319 = (TimeStampVO) data.getTimeStampMap().get("319");
					TimeStampVO tsvo320 = (TimeStampVO) data.getTimeStampMap().get("320");

					// Return to supplier is refused while investigation 319 has a date but 320
					// does not. Both timestamps are read from the incoming map.
					if (!tsvo319.getTimeStampDate().equals("") && tsvo320.getTimeStampDate().equals("")) {
						objCtxt.setRollbackOnly();
						throw new LogicException("Du f\u00e5r inte s\u00e4tta tidsl\u00e4ge \u00c5ter till leverant\u00f6r f\u00f6re aktiv utredning \u00e4r avslutad");
					}

					// The first return round creates 322–328. It runs only while 328 is still
					// absent, so the round cannot be created twice for the same case.
					tsBean.createDynamicTimestampsForCase(data, new String[]{"322", "323", "324", "325", "326", "327", "328"});
					createWorkOrderOnCase(getCase(data.getCaseId()), false);
				}

				if (tsvo328 != null && !tsvo328.getTimeStampDate().equals("") && tsvo335 == null) {
					CaseBeanData activeWorkOrder = getCaseByParentCaseId(data.getCaseId(), "60", true);

					if (activeWorkOrder != null && !activeWorkOrder.getCaseId().equals("")) {
						// Finns en aktiv arbetsorder för ärendet måste den avslutas först, så detta måste rollbackas
						objCtxt.setRollbackOnly();
						throw new LogicException("Du f\u00e5r inte s\u00e4tta tidsl\u00e4ge \u00c5ter till leverant\u00f6r f\u00f6re aktiv arbetsorder \u00e4r avslutad");
					}

					// Inte tillåta Åter till leverantör om inte aktiv utredning är avslutad
					TimeStampVO tsvo326 = (TimeStampVO) data.getTimeStampMap().get("326");
					TimeStampVO tsvo327 = (TimeStampVO) data.getTimeStampMap().get("327");

					// Same rule for the second round: 326 set and 327 empty blocks the return.
					if (!tsvo326.getTimeStampDate().equals("") && tsvo327.getTimeStampDate().equals("")) {
						objCtxt.setRollbackOnly();
						throw new LogicException("Du f\u00e5r inte s\u00e4tta tidsl\u00e4ge \u00c5ter till leverant\u00f6r f\u00f6re aktiv utredning \u00e4r avslutad");
					}

					// The second return round creates 329–335, gated on 328 being set and 335
					// absent. A third round would need its own block.
					tsBean.createDynamicTimestampsForCase(data, new String[]{"329", "330", "331", "332", "333", "334", "335"});
					createWorkOrderOnCase(getCase(data.getCaseId()), false);
				}
			}

			// Save readings.
			if (data.getCaseTypeId().equals("36")) {
				try {
					TimeStampVO tsvo25 = null;

					if (data.getTimeStampMap() != null) {
						tsvo25 = (TimeStampVO) data.getTimeStampMap().get("25");
					}

					// Reading rules run only while this is not the last timestamp and 25 has no
					// signature. Once 25 is signed, the case counts as finished.
					if (!tsBean.isLastTimeStamp(data) && (tsvo25 == null || tsvo25.getTimeStampSign() == null || tsvo25.getTimeStampSign().equals("")))
					{
						try
						{
							ListBoxCacheManager cache = ListBoxCacheManager.getInstance();
							ReadingSaveFilterTimestampComposite composite = ((ReadingSaveFilterTimestampComposite) cache.getCachedObject("SAVE_FILTER_FOR_TIMESTAMPS"));
							CaseBeanData caseData = getCase(data.getCaseId());
							InstallationBeanData instData = new InstallationBeanData();
							instData.setIInstallationId(caseData.getIInstallationId());
							instData.setINetwork(caseData.getINetwork());
							instData = getInstallation(instData);
							boolean isSelfReading = instData.getISelfReading().equals("Y");

							// Kontrollera och skapa eventuell arbetsorder eller ärende
							if (data.getTimeStampMap() != null)
								WorkOrderUtils.controllCreateWorkOrderCaseForReadingCase(this, caseData, data, instData);

							Vector timestamps = data.getTimeStampVec();

							// Closing sets 312 before 25, both signed by the caller with today's
							// date.
							if (composite.shouldCloseCase(caseData.getCaseReasonId(), isSelfReading, timestamps))
							{
								// Stäng ärendet genom att sätta tidsläge 312 och 25
								setTimeStampValue("312", objCtxt.getCallerPrincipal().getName(), KSSUtil.formatDate(new Date()), data, false, true);
								setTimeStampValue("25", objCtxt.getCallerPrincipal().getName(), KSSUtil.formatDate(new Date()), data, false, true);
							}

						} catch (Exception e) {
							BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.CaseServiceBean", true, "CaseServiceBean.filterForSaveTimeStamp " + e.getMessage());
							BaseLogHandler.error("se.melritix.kss.ejb.service.cases.CaseServiceBean", false, e);
							// The inner wrap is caught again by the outer block, so a failure is
							// logged twice before leaving as EJBException.
							throw new EJBException(e);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.CaseServiceBean", true, "CaseServiceBean.filterForSaveTimeStamp " + e.getMessage());
					BaseLogHandler.error("se.melritix.kss.ejb.service.cases.CaseServiceBean", false, e);
					throw new EJBException(e);
				}

				// These run for every type 36 save, also when the reading rules above were
				// skipped.
				closeMRPWorkOrderIfCustomerVisit(data);
				ensureNoCustomerGuarantee(data);
			}

			if (data != null && data.getTimeStampVec() != null) {
				// This walks the vector read at the start of the method, not one re-read after the
				// steps above.
				for (int i = 0; i < timeStampVec.size(); i++) {
					TimeStampVO tvo = (TimeStampVO) timeStampVec.elementAt(i);
					tvo.setCaseId(data.getCaseId());

					// Tidsläge 25 sparas bara med signatur
					if (tvo.getTimeStampId().equals("25") && (tvo.getTimeStampSign() == null || tvo.getTimeStampSign().trim().equals(""))) {
						continue;
					}

					// An empty date on a timestamp with controlNull "Y" is not written, so a
					// stored date cannot be cleared. ignoreControl lifts this.
					if (!data.isIgnoreControl() && (tvo.getTimeStampDate() == null || tvo.getTimeStampDate().equals("")) && tvo.getControlNull() != null && tvo.getControlNull().equals("Y")) {
						continue;
					}

					tsBean.setTimeStampValue(tvo);

					// Föra över tidsläge 218 till huvudunderärendet
					if (!data.getCaseTypeId().equals("60") && !data.getCaseTypeId().equals("61") && tvo.getTimeStampId().equals("218") && tvo.getTimeStampDate() != null && !tvo.getTimeStampDate().trim().equals("")) {
						CasePerformerServiceLocal performerServiceBean = getCasePerformerService();
						CaseBeanData masterSubCase = new CaseBeanData();
						masterSubCase.setParentCaseId(data.getCaseId());
						masterSubCase = performerServiceBean.getMasterSubCase(masterSubCase);
						tsBeanWO = tsHome.findByPrimaryKey(new TimeStampPK(masterSubCase.getCaseId()));
						HashMap timeMap = tsBeanWO.getTimeStampMap();
						TimeStampVO timeVO = new TimeStampVO();
						TimeStampVO timeVORec = new TimeStampVO();

						// The value is copied only when the master sub case has its own 218 still
						// empty and its timestamp 2 is signed. The performer signed on 2 is then
						// notified.
						if (timeMap.get("218") != null) {
							timeVO = (TimeStampVO) timeMap.get("218");
							timeVORec = (TimeStampVO) timeMap.get("2");

							if ((timeVO.getTimeStampDate() == null || timeVO.getTimeStampDate().equals("")) && (timeVORec.getTimeStampSign() != null && !timeVORec.getTimeStampSign().equals(""))) {
								timeVO.setTimeStampDate(tvo.getTimeStampDate());
								timeVO.setTimeStampSign(tvo.getTimeStampSign());
								setTimeStampValue(timeVO);
								sendMailOrSmsToPerformer(masterSubCase, timeVORec.getTimeStampSign());
							}
						}
					}
				}
			}

			//Get timestampdatas from db and return them.
			TimeStampBeanData returnData = tsBean.getData();
			// getData re-reads the stored timestamps, which do not hold the status, so the status
			// decided during filtering is copied over.
			returnData.setNewCaseStatus(data.getNewCaseStatus());
			return returnData;
		} catch (ObjectNotFoundException oe) {
			throw new ParameterException("Det finns inga tidsl\u00e4gen f\u00f6r \u00e4rende: " + data.getCaseId() + " i databasen");
		} catch (HomeFactoryException hfe) {
			// The error text names getTimeStamp although the failure is in this filter.
			throw new ClientException("Systemet kunde inte komma \u00e5t en viktig resurs.", "Applikationsfel", getClass().getName() + ".getTimeStamp()", "KSS", hfe);
		} catch (EJBException ejbe) {
			BaseLogHandler.log(getClass().getName(), "filterForSaveTimestamp", "Error in filter", ejbe);
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			BaseLogHandler.log(getClass().getName(), "filterForSaveTimestamp", "Error in filter", ce);
			throw new EJBException(ce);
		}
	}

	private TimeStampBeanData handleCaseRelations(TimeStampBeanData data) throws ApplicationException {
		// The keys of the relation map are timestamp ids. Each one present in the incoming map is
		// handled once.
		Map relationMap = CaseTypeRelationCache.getInstance().getCaseTypeRelations(data.getCaseTypeId());

		if (relationMap != null && data.getTimeStampMap() != null) {
			Iterator it = relationMap.keySet().iterator();
			BaseLogHandler.debug(getClass().getName(), "handleCaseRelations", "Found " + relationMap.size() + " timestamps to handle relations on case: " + data.getCaseId());

			while (it.hasNext()) {
				String timestampId = (String) it.next();
				TimeStampVO tsvo = (TimeStampVO) data.getTimeStampMap().get(timestampId);

				if (tsvo != null) {
					// data is replaced by the result, so a status set for one timestamp can be
					// overwritten by a later one.
					data = handleCaseRelation(data, data.getCaseId(), tsvo.getTimeStampDate(), timestampId);
				}
			}
		}

		return data;
	}

	private TimeStampBeanData handleCaseRelation(TimeStampBeanData data, String caseId, String timestampDate, String specificTimestamp) throws ApplicationException {
		// Relations fire only when the timestamp is first set. Nothing happens if it is already
		// stored, or if the date, case type or case id is missing.
		if (data.getCaseTypeId() != null && !data.getCaseTypeId().equals("") && timestampDate != null && !timestampDate.equals("") && caseId != null && !checkTimestampSet(caseId, specificTimestamp)) {
			Collection relations = CaseTypeRelationCache.getInstance().getCaseTypeRelations(data.getCaseTypeId(), specificTimestamp);

			if (relations != null) {
				Iterator it = relations.iterator();

				while (it.hasNext()) {
					CaseTypeRelationBeanData ctrData = (CaseTypeRelationBeanData) it.next();
					BaseLogHandler.debug(getClass().getName(), "handleCaseRelation", "Handle case: " + caseId + ", timestamp: " + specificTimestamp + " -> Creating case of type: " + ctrData.getCaseTypeId2());

					// Only 441, the creation timestamp, forwards the case. Relations on other
					// timestamps are only logged. With several 441 relations, several cases are
					// created and the last status wins.
					if (specificTimestamp.equals("441")) {
						data.setNewCaseStatus(setCaseToForwarded(caseId, ctrData));
					}
				}
			}
		}

		return data;
	}

	public String setCaseToForwarded(String caseId, CaseTypeRelationBeanData ctrData) throws ApplicationException {
		try {
			String newCaseTypeId = null;

			CaseBeanData newCase = new CaseBeanData();
			CaseBeanData caseToHold = getCase(caseId);

			String installationId = caseToHold.getIInstallationId();
			String customerId = caseToHold.getCCustomerId();
			String network = caseToHold.getINetwork();
			String performerUnitId = caseToHold.getPerformerUnitId();

			// Saknade uppgifter hämtas från överordnat ärende
			if (!caseToHold.getParentCaseId().equals("") && !caseToHold.getCaseId().equals(caseToHold.getParentCaseId()) && (installationId == null || installationId.equals("") || customerId == null || customerId.equals("") || network == null || network.equals("") || performerUnitId == null || performerUnitId.equals(""))) {
				CaseBeanData parentCase = getCase(caseToHold.getParentCaseId());

				if (installationId == null || installationId.equals("")) {
					installationId = parentCase.getIInstallationId();
				}

				if (network == null || network.equals("")) {
					network = parentCase.getINetwork();
				}

				if (customerId == null || customerId.equals("")) {
					customerId = parentCase.getCCustomerId();
				}

				if (performerUnitId == null || performerUnitId.equals("")) {
					performerUnitId = parentCase.getPerformerUnitId();
				}
			}

			//Vidarebefordrat ärende
			newCase.setCaseTypeId("149");

			// Relations from case type 63 get the notification wording, naming the performer unit
			// group when one is known.
			if (ctrData.getCaseTypeId1().equals("63")) {
				newCase.setCaseName("Vidarebefordrad avisering");
				String performerInfo = "";

				if (performerUnitId != null && !performerUnitId.equals("")) {
					// The performer unit must exist in the cached PERFORMER_UNIT_LIST, or the name
					// lookup fails.
					HashMap perfMap = ListBoxCacheManager.getInstance().getCachedObjectAsHash("PERFORMER_UNIT_LIST");
					performerInfo = " av urf\u00f6rargrupp: " + ((ListBoxBeanData) perfMap.get(performerUnitId)).getName();
				}

				newCase.setCaseInfo("Avisering vidarebefordrad i nytt \u00e4rende" + performerInfo + ". Aktivera eller avsluta aviseringen f\u00f6r att l\u00e4mna tillbaka \u00e4rendet.");
			} else {
				newCase.setCaseName("Vidarebefordrat \u00e4rende");
			}

			newCase.setIInstallationId(installationId);
			newCase.setINetwork(network);
			newCase.setCCustomerId(customerId);
			// The case must be created first, since its id is needed for the relation.
			newCase = updateOrCreateCase(newCase);

			CaseRelationBeanData crData = new CaseRelationBeanData();
			crData.setCaseId1(caseToHold.getCaseId());
			crData.setCaseId2(newCase.getCaseId());
			// The new relation copies the close and cancel rules from the case type relation,
			// linking the held case (1) to the new one (2).
			crData.setCreatedOnTimestamp(ctrData.getCreateOnTimestamp());
			crData.setCaseRelationTypeId("1");
			crData.setOnClose1(ctrData.getOnClose1());
			crData.setOnClose2(ctrData.getOnClose2());
			crData.setOnCancel1(ctrData.getOnCancel1());
			crData.setOnCancel2(ctrData.getOnCancel2());

			createCaseRelation(crData);
			// "5" is returned as the new status for the source case. The caller stores it on the
			// timestamp data.
			return "5";
		} catch (ObjectNotFoundException e) {
			// A missing case or parent is reported as a LogicException rather than a missing
			// parameter.
			BaseLogHandler.log(getClass().getName(), "setCaseOnHold", "Kunde ej s\u00e4tta \u00e4rende till vidarebefordrat", e);
			throw new LogicException("Kunde ej vidarebefordra \u00e4rende");
		}
	}

}
