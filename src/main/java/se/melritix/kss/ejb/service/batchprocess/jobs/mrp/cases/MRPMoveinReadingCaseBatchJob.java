/*
 * Turns move-ins into meter reading cases. A list of move-in records comes from the reading-cases
 * service, and each record's installation is looked up. For installations with reading method "1"
 * and self reading "Y", the latest meter reading is fetched. When KSSUtil.compareDate(move-in date
 * minus ten days, read date) returns true, a reading case is created as a child of one main case,
 * which is created the first time a record needs it. Failures on a single record are logged and
 * the loop goes on. Any other exception ends the run with ERROR status, and the counters collected
 * so far go into the batch result comment.
 */
package se.melritix.kss.ejb.service.batchprocess.jobs.mrp.cases;

import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.util.XDINLogger;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Iterator;

import javax.ejb.CreateException;

import se.melritix.kss.ejb.entity.batch.result.BatchResultBeanData;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.batchprocess.BatchResultCompositeVO;
import se.melritix.kss.ejb.service.batchprocess.jobs.BatchJob;
import se.melritix.kss.ejb.service.batchprocess.jobs.cases.MoveInBatchVO;
import se.melritix.kss.ejb.service.cases.itf.CaseService;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceHome;
import se.melritix.kss.ejb.service.cases.readingcases.CompositeReadingCaseVO;
import se.melritix.kss.ejb.service.cases.readingcases.itf.ReadingCasesService;
import se.melritix.kss.ejb.service.cases.readingcases.itf.ReadingCasesServiceHome;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.imports.itf.ImportsManager;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerHome;
import se.melritix.kss.ejb.service.installation.itf.InstallationService;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHome;
import se.melritix.kss.ejb.service.installation.meterreading.itf.MeterReadingServices;
import se.melritix.kss.ejb.service.installation.meterreading.itf.MeterReadingServicesHome;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * Batchjobb som skapar avläsningsärenden för inflyttningar.
 *
 */

public class MRPMoveinReadingCaseBatchJob extends BatchJob {

	/**
	 * Exceptions raised inside the try body become an ERROR status on the returned composite
	 * instead of being thrown, so the caller always gets the same composite back on both paths.
	 */
	@Override
	public BatchResultCompositeVO execute(BatchResultCompositeVO resultComposite) throws Exception {
		XDINLogger logger = BaseLogHandler.getLogger(this.getClass(), "execute");
		logger.debug("MRPMoveinReadingCaseBatchJob.execute");
		// Fetched before the try so the success path and the error path both log under the same
		// transaction id.
		String nextFileNumber = getNextTransactionId();
		// The counters are declared outside the try so the catch block can still report the
		// partial counts reached before a failure.
		long total = 0; // Antal Moveins.
		long processed = 0; // Antal skapade ärenden.
		long skipped = 0; 	// Antal som skippats.
		long seriousErrors = 0; // Serious error count
		String user = "mrpBatch";
		// Kept outside the loop so the catch block can name the move-in case that was being
		// processed when the run failed.
		MoveInBatchVO mibVO = null;
		// The 1-based position of the current record, used as the log row number if the run fails;
		// it stays 0 if the failure happens before the loop.
		int index = 0;
		try {

			// Initialisera tjänster
			ReadingCasesService rcService = retrieveReadingCasesService();
			retrieveImportsManager();
			MeterReadingServices mrService = retrieveMeterReadingServices();
			CaseService cService = retrieveCaseService();
			// The noofdays job parameter is passed on as a string; a missing or empty value
			// becomes "0".
			String noOfDays = (String) getParametersAsProperties().get("noofdays");
			if (noOfDays == null || noOfDays.equals("")) {
				noOfDays = "0";
			}

			//Hämta underlag för jobbet
			Collection instList = rcService.getInstallationsForMoveInReadingCaseBatch(noOfDays);

			// Main case, created when the first reading case is needed
			CaseBeanData mainCase = null;
			logMessage(nextFileNumber, "0", "OK" , null , null , KSSUtil.getDateTimeAsString() + " Found " + instList.size() + " move in to create reading cases on");

			logger.debug("Found " + instList.size() + " move in to create reading cases on");
			// Taken from the list size before the loop, so total includes every record, whether or
			// not it leads to a case.
			total = instList.size();
			for (Iterator it = instList.iterator(); it.hasNext();) {
				index++;
				mibVO = (MoveInBatchVO) it.next();
				// Fetch installation to check reading method and self reading
				InstallationBeanData ibd = new InstallationBeanData();
				// The key fields are filled in first, so if the lookup throws LogicException the
				// loop continues with this key-only bean.
				ibd.setIInstallationId(mibVO.getInstallationId());
				ibd.setINetwork(mibVO.getNetwork());
				try {
					// A new InstallationService reference is looked up and created for every
					// record.
					ibd = retrieveInstallationService().getInstallation(ibd);
				} catch (LogicException le) {
					// Installation not found, go on with the data already set
				}
				// Only reading method "1" goes on to the reading check; any other value, including
				// null, is counted as skipped.
				if (ibd.getIReadingMethod() != null && "1".equals(ibd.getIReadingMethod())) {
					// Self reading must equal "Y", ignoring case; any other value counts as
					// skipped.
					if (ibd.getISelfReading().equalsIgnoreCase("Y")) {
						// Tags the following log lines with the installation id; it is cleared
						// again after the loop.
						BaseLogHandler.setMDC("installationId", mibVO.getInstallationId());
						logger.debug("Checking latest meter reading for installation: " + mibVO.getNetwork() + mibVO.getInstallationId() + ", moveInCaseId: " + mibVO.getMoveInCaseId());
						MeterReadingVO latestReadingVO = null;
						try {
							// Both catch branches leave latestReadingVO null, so no case is
							// created for this record; only the generic branch also counts a
							// serious error.
							latestReadingVO = mrService.getLatestMeterReading(mibVO.getInstallationId(), mibVO.getNetwork());
						} catch (ApplicationException e) {
							// Can't find installation (closed installation?)
							skipped++;
							logger.debug("Anläggning: " + mibVO.getInstallationId() + " är förmodligen avslutad: " + e.getMessage());
							logMessage(nextFileNumber, "0", "OK" , null , null , KSSUtil.getDateTimeAsString() + " Anläggning: " + mibVO.getInstallationId() + " är förmodligen avslutad: " + e.getMessage());
						} catch (Exception e) {
							// Log any messages and go on
							skipped++;
							logger.debug("Allvarligt fel när mätarställning för anläggning: " + mibVO.getInstallationId() + " skulle hämtas: " + e.getMessage());
							logMessage(nextFileNumber, "0", "OK" , null , null , KSSUtil.getDateTimeAsString() + " Allvarligt fel när mätarställning för anläggning: " + mibVO.getInstallationId() + " skulle hämtas: " + e.getMessage());
							seriousErrors++;
						}

						// A null reading returned without an exception adds to neither processed
						// nor skipped.
						if (latestReadingVO != null) {
							// Moves the move-in date ten days back, giving the reference date that
							// the latest reading date is compared with.
							String moveInDateMinus10 = KSSUtil.rollDateString(mibVO.getMoveInCaseDate(), -10);
							if (KSSUtil.compareDate(moveInDateMinus10, latestReadingVO.getReadDt())) {
								// Counted before the case is created, so processed also includes
								// records whose case creation then fails.
								processed++;
								logger.debug("Latest meter reading found on date: " + latestReadingVO.getReadDt() + " creating reading case");
								// The main case is created lazily, at most once per run; if no
								// record qualifies, no main case exists.
								if (mainCase == null) {
									logger.debug("Creating main case");
									// Create main case
									mainCase = new CaseBeanData();
									mainCase.setCaseTypeId("126");
									// The returned bean replaces the local one so its case id can
									// be used as the parent id of every child case.
									mainCase = cService.updateOrCreateCaseInNewTransaction(mainCase);
									logger.debug("Main case created id: " + mainCase.getCaseId());
									logMessage(nextFileNumber, "0", "OK", null, null,
											KSSUtil.getDateTimeAsString() + " Created main case with id: " + mainCase.getCaseId());
								}

								// Create child case
								CaseBeanData cbd = new CaseBeanData();
								cbd.setCaseTypeId("36");
								cbd.setCaseReasonId("36");
								cbd.setIInstallationId(mibVO.getInstallationId());
								cbd.setINetwork(mibVO.getNetwork());
								// Every reading case in this run hangs under the same main case.
								cbd.setParentCaseId(mainCase.getCaseId());
								cbd.setCaseDateTime(DateUtil.getNow());

								// Create the reading case
								CompositeReadingCaseVO crVO = new CompositeReadingCaseVO();
								crVO.setCaseData(cbd);
								try {
									// The batch user name "mrpBatch" is passed to the reading-case
									// creation.
									crVO = rcService.updateOrCreateReadingCaseForMrpReadingCaseBatch(crVO, user);
									logger.debug("Created reading case id: " + crVO.getCaseData().getCaseId());
								}  catch (ApplicationException e) {
									logger.error("Kunde inte skapa ärende på anläggning: " + mibVO.getInstallationId(), e);
									logMessage(nextFileNumber, "0", "OK" , null , null , KSSUtil.getDateTimeAsString() + " Kunde inte skapa ärende på anläggning: " + mibVO.getInstallationId() + " " + e.getMessage());

								} catch (Exception e) {
									// Any other exception counts the record as skipped and as a
									// serious error, on top of its earlier processed count.
									skipped++;
									logger.debug("Allvarligt fel vid skapande av ärende! Anl:" + mibVO.getInstallationId() + " : " + e.getMessage());
									logMessage(nextFileNumber, "0", "OK" , null , null , KSSUtil.getDateTimeAsString() + " Kunde inte skapa ärende på anläggning: " + mibVO.getInstallationId() + " " + e.getMessage());
									seriousErrors++;
								}
							} else {
								// A reading for which compareDate returns false counts as skipped
								// and no case is created.
								skipped++;
								logger.debug("Latest meter reading found on date: " + latestReadingVO.getReadDt() + " NOT creating reading case");
							}

						}
					} else {
						// Ej egenavläsning
						skipped++;
					}
				} else {
					// Annan avläsningsmetod
					skipped++;
				}
			} // end for...

			// Clears the installation tag so later log lines on this thread don't carry the last
			// processed installation.
			BaseLogHandler.setMDC("installationId", "");
			resultComposite.setStatus(BatchJob.OK);
			BatchResultBeanData resultData = resultComposite.getBatchResult();
			resultData.setBrTransactionId(nextFileNumber);
			resultData.setBrResult("Batch ok");
			resultData.setBrDatabase("ARENDEDB");
			// The comment is built from total, processed and skipped; seriousErrors is not part of
			// the text.
			resultData.setBrComment("Totalt ärenden: " + total + ", ärenden skapade: " + processed + ", antal med en senare mätarställning: " + skipped);
			logMessage(nextFileNumber, "0", "OK" , null , null , KSSUtil.getDateTimeAsString() + " Totalt ärenden: " + total + ", ärenden skapade: " + processed + ", antal med en senare mätarställning: " + skipped);
			logger.debug("Batch klar, totalt ärenden: " + total + ", ärenden skapade: " + processed + ", antal med en senare mätarställning: " + skipped);
			return resultComposite;
		} catch (Exception e) {
			// Reached by failures in the service lookups or the move-in list fetch, or by any
			// exception raised in the loop outside the inner handlers.
			logger.error("Fel vid körning av MRPMoveinReadingCaseBatchJob", e);
			// Logged with the current record index as the row number, 0 if the loop never started.
			logMessage(nextFileNumber, String.valueOf(index), "Fel" , null , null , KSSUtil.getDateTimeAsString() + " Fel vid körning av MRPMoveinReadingCaseBatchJob, se Focus log för detaljer");

			// Non-null only once the loop has read at least one record, so the failing move-in
			// case can be named.
			if(mibVO != null){
				logger.error("Felet uppträdde vid inflyttsärende med id: " + mibVO.getMoveInCaseId());
				logMessage(nextFileNumber, String.valueOf(index), "Fel", null, null,
						KSSUtil.getDateTimeAsString() + " Felet uppträdde vid inflyttsärende med id: " + mibVO.getMoveInCaseId());
			}

			BatchResultBeanData resultData = resultComposite.getBatchResult();
			resultData.setBrTransactionId(nextFileNumber);
			resultData.setBrResult("Fel i batch");
			resultData.setBrDatabase("ARENDEDB");
			// The ERROR status is set on both the result bean and the composite.
			resultData.setBrStatus(BatchJob.ERROR);
			resultComposite.setStatus(BatchJob.ERROR);
			resultData.setBrComment("Totalt ärenden: " + total + ", ärenden skapade: " + processed + ", antal med en senare mätarställning: " + skipped);
			return resultComposite;
		}
	}

	/**
	 * Looks up the home by its JNDI name and calls create; lookup and create exceptions go to the
	 * caller, which is execute's outer catch.
	 */
	private ReadingCasesService retrieveReadingCasesService() throws HomeFactoryException, CreateException, RemoteException {
		// Get home factory.
		EJBHomeFactory.getFactory();
		ReadingCasesServiceHome home = (ReadingCasesServiceHome) EJBHomeFactory.getFactory()
				.lookUpHome(ReadingCasesServiceHome.class, "ejb/service/cases/readingcases/ReadingCasesService");
		// Create ReadingCasesService.
		return home.create();

	}

    /**
     * Same lookup-and-create pattern, for the case service used to create the main case.
     */
    private CaseService retrieveCaseService() throws HomeFactoryException, CreateException, RemoteException {
        // Get home factory.
        EJBHomeFactory.getFactory();
        CaseServiceHome home = (CaseServiceHome) EJBHomeFactory.getFactory().lookUpHome(CaseServiceHome.class,
                "ejb/service/cases/CaseService");
        // Create CaseService.
        return home.create();

    }

	/**
	 * Same lookup-and-create pattern, for the imports manager.
	 */
	private ImportsManager retrieveImportsManager() throws HomeFactoryException, CreateException, RemoteException {
		// Get home factory.
		EJBHomeFactory.getFactory();
		ImportsManagerHome home = (ImportsManagerHome) EJBHomeFactory.getFactory().lookUpHome(ImportsManagerHome.class,
				"ejb/service/imports/ImportsManager");
		// Create ImportsManager.
		return home.create();

	}

	/**
	 * Same lookup-and-create pattern, for the meter reading service that supplies the latest
	 * reading.
	 */
	private MeterReadingServices retrieveMeterReadingServices() throws HomeFactoryException, CreateException, RemoteException {
		// Get home factory.
		EJBHomeFactory.getFactory();
		MeterReadingServicesHome home = (MeterReadingServicesHome) EJBHomeFactory.getFactory()
				.lookUpHome(MeterReadingServicesHome.class, "ejb/service/installation/meterreading/MeterReadingServices");
		// Create MeterReadingServices.
		return home.create();

	}

	/**
	 * Same lookup-and-create pattern; execute calls it once per record.
	 */
	private InstallationService retrieveInstallationService() throws HomeFactoryException, CreateException, RemoteException {
		// Get home factory.
		EJBHomeFactory.getFactory();
		InstallationServiceHome home = (InstallationServiceHome) EJBHomeFactory.getFactory()
				.lookUpHome(InstallationServiceHome.class, "ejb/service/installation/InstallationService");
		// Create InstallationService.
		return home.create();

	}

}
