/*
 * Imports work-order XML files from the configured incoming directory. Each regular file is
 * unmarshalled into a WorkOrder using a Castor mapping loaded from the classpath. For each
 * delivery site, the case is first fetched through the case-handling local service, and the site
 * is then handed, alone or paired, to the AMM stream-serve local service. Progress is written as
 * numbered log rows under one transaction id. Afterwards each file goes to the error directory if
 * none of its sites succeeded, and otherwise to a success subdirectory.
 */
package com.lannezo.wms.streamserve.batch;

import com.lannezo.casehandling.data.SimpleCaseData;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.util.XDINLogger;
import com.lannezo.wms.amm.ejb.service.itf.AmmStreamServeServiceHomeLocal;
import com.lannezo.wms.amm.ejb.service.itf.AmmStreamServeServiceLocal;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingService;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHome;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHomeLocal;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.properties.WMSConfig;
import com.lannezo.wms.streamserve.data.DeliverySite;
import com.lannezo.wms.streamserve.data.WorkOrder;

import java.io.File;
import java.io.FileReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.exolab.castor.mapping.Mapping;
import org.exolab.castor.xml.Unmarshaller;
import org.xml.sax.InputSource;

import se.melritix.kss.ejb.service.batchprocess.BatchResultCompositeVO;
import se.melritix.kss.ejb.service.batchprocess.jobs.BatchJob;
import se.melritix.kss.logging.BaseLogHandler;

public class ImportStreamServeWorkOrders extends BatchJob {
	/** execute the batch.*/
	public BatchResultCompositeVO execute(BatchResultCompositeVO result) throws Exception {
		XDINLogger logger = BaseLogHandler.getLogger(ImportStreamServeWorkOrders.class, "execute");
		
		String txId = getNextTransactionId();
		// Sequence number for the log rows of this run: each logMessage call takes the current
		// value and then increments it, so the rows are numbered 1, 2, 3 in call order.
		int lineNumber = 1;
		// numberOfWorkorders counts groups handed on without error, while
		// numberOfWorkordersProcessed counts loop iterations. A pair of sites sharing a meter
		// therefore adds one to each.
		int numberOfWorkorders = 0;
		int numberOfWorkordersProcessed = 0;

		AmmStreamServeServiceLocal ammService = getAmmStreamServeService();

		// Both services are obtained before anything is logged or read, so a failed lookup or
		// create aborts the job with no file touched.
		CaseHandlingServiceHomeLocal hl =
			(CaseHandlingServiceHomeLocal) EJBHomeFactory.getFactory().lookUpLocalHome(
				CaseHandlingServiceHomeLocal.class,
				"java:comp/env/ejb/CaseHandlingServiceBeanLocal");
		CaseHandlingServiceLocal csl = hl.create();
		logMessage(txId, String.valueOf(lineNumber++), "OK", null, null, "Starting batch job: ImportStreamServeWorkOrders");
		// The batch result takes its own getNextTransactionId value rather than txId and starts as
		// OK. A failed site later sets it to ERROR, and nothing resets it.
		result.getBatchResult().setBrTransactionId(getNextTransactionId());
		result.getBatchResult().setBrDatabase("ARENDEDB");
		result.getBatchResult().setBrStatus(BatchJob.OK);

		// Iterate through the work order files
		String incommingDirPath = WMSConfig.getAmmProperty().getIncomingWorkOrderDirectory();
		logger.debug("Importing workorders from path: " + incommingDirPath);

		File incommingDir = new File(incommingDirPath);

		// Get array of files
		File[] workorderFiles = incommingDir.listFiles();

		// Create a Mapping instance 
		Mapping mapping = new Mapping();
		// Get a reference to the xml mapping
		URL mappingResource = null;
		mappingResource = this.getClass().getClassLoader().getResource("com/lannezo/wms/streamserve/mapping/mapping_in.xml");
		// Without the mapping no file can be parsed, so the job logs ERROR and stops here before
		// any file is read or moved.
		if (mappingResource == null) {
			logMessage(txId, String.valueOf(lineNumber++), "ERROR", null, null, "XML mapping resource could not be found.");
			throw new ApplicationException("XML mapping resource could not be found.");
		}
		mapping.loadMapping(new InputSource(mappingResource.openStream()));

		for (int i = 0; i < workorderFiles.length; i++) {
			// Subdirectories are skipped, including the success subdirectory that moveFile targets
			// inside this same directory.
			if (workorderFiles[i].isFile()) {
				logMessage(txId, String.valueOf(lineNumber++), "OK   ", null, null, "Importing workorders from file: " + workorderFiles[i].getName());
				// Create a new Unmarshaller
				Unmarshaller unmar = new Unmarshaller(mapping);
				unmar.setIgnoreExtraElements(true);
				// Unmarshal work order
				WorkOrder workOrder;
				// The reader is closed by try-with-resources. A parse or I/O failure is not caught
				// in this method, so it ends the whole run and leaves this file and all later
				// files in place.
				try (FileReader reader = new FileReader(workorderFiles[i])) {
					workOrder = (WorkOrder) unmar.unmarshal(reader);
				}

				List woList = workOrder.getDeliverySites();
				int workordersBeforeFile = numberOfWorkorders;

				for (int j = 0; j < woList.size(); j++) {
					DeliverySite deliverySite = (DeliverySite) woList.get(j);

					// Counted before the try, so sites that fail are included.
					numberOfWorkordersProcessed++;
					try {
						// The case id comes from debit group 2 of the site. Missing debit group or
						// customer data raises an exception that the catch below handles.
						String woCaseId = deliverySite.getDebitGroupData().getDebitGroup2();

						logMessage(txId, String.valueOf(lineNumber++), "OK   ", null, null, "Reading workorder of installation " + deliverySite.getCustomerData().getDeliverySite() + " and case " + woCaseId + ".");

						// The case is fetched before grouping and handing on. A failed lookup
						// therefore skips handleWorkorder for this site and does not consume the
						// following site, which then gets its own iteration.
						SimpleCaseData caseData = csl.getCaseData(woCaseId, new FocusGetCaseFilter());

						ArrayList list = new ArrayList();
						list.add(deliverySite);
						// Consecutive sites with the same meter number go to handleWorkorder
						// together. For sites A (meter 1), B (meter 1) and C (meter 2), j=0 sends
						// A and B, and j++ makes the loop continue at 2 with C alone. Only the
						// immediately following site is checked, so three in a row become a pair
						// and a single.
						if ((j + 1) < woList.size()) {
							DeliverySite deliverySite2 = (DeliverySite) woList.get(j + 1);
							if (deliverySite2.getMeterData().getMeterNumber().equals(deliverySite.getMeterData().getMeterNumber())) {
								list.add(deliverySite2);
								j++;
							}
						}

						ammService.handleWorkorder(list);

						String caseTypeId = caseData.getCaseTypeId();
						logMessage(txId, String.valueOf(lineNumber++), "OK   ", null, null, "Type of case: " + caseData.getCaseTypeId());

						numberOfWorkorders++;
					} catch (Throwable e) {
						result.getBatchResult().setBrStatus(BatchJob.ERROR);
						logMessage(
							txId,
							String.valueOf(lineNumber++),
							"NOT OK   ",
							null,
							null,
							"Installation: " + (deliverySite.getCustomerData() != null ? deliverySite.getCustomerData().getDeliverySite() : null) + " error: " + e.getMessage());
						logger.error("Error while importing.", e);
					}
				}
				// numberOfWorkorders is summed over all files, so it is compared with its value
				// before this file.
				if (numberOfWorkorders == workordersBeforeFile) {
					// A file with zero sites also ends up here. moveFile needs the source to
					// exist, so after this move the next line finds nothing and does nothing; only
					// files with at least one success reach the success subdirectory.
					moveFile(workorderFiles[i], WMSConfig.getAmmProperty().getErrorWorkOrderDirectory());
				}
				moveFile(workorderFiles[i], WMSConfig.getAmmProperty().getIncomingWorkOrderDirectory() + "/success/");
			}
		}

		// Imported counts successful groups; processed counts attempted iterations.
		logMessage(txId, String.valueOf(lineNumber++), "OK", null, null, "Number of workorders imported: " + numberOfWorkorders);
		logMessage(txId, String.valueOf(lineNumber++), "OK", null, null, "Number of workorders processed: " + numberOfWorkordersProcessed);

		return result;
	}
	/** moves a file to a new location
	 * @param srcFile the file to be moved
	 * @param destDirPath the new location of the file
	 */
	private void moveFile(File srcFile, String destDirPath) {

		// The file is renamed rather than copied, with _tmp appended to its name. Nothing moves
		// when destDirPath is null, the source no longer exists, or the destination directory does
		// not exist, and in those cases the file stays where it is.
		if (destDirPath != null) {
			File destFile = new File(destDirPath);

			if (srcFile.exists() && destFile.exists()) {
				String fileName = srcFile.getName() + "_tmp";
				srcFile.renameTo(new File(destFile, fileName));
			}
		}

	}

	/**
	 * Returns the AmmStreamServeServiceLocal object.
	 * 
	 * @return the object
	 * @throws ApplicationException if the service could not be retrieved.
	 */
	protected AmmStreamServeServiceLocal getAmmStreamServeService() throws ApplicationException {
		// The local home is looked up in the component environment and a new bean is created. Any
		// failure, lookup included, is rethrown as ClientException with the cause attached.
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			AmmStreamServeServiceHomeLocal home =
				(AmmStreamServeServiceHomeLocal) hFact.lookUpLocalHome(
					AmmStreamServeServiceHomeLocal.class,
					"java:comp/env/ejb/AmmStreamServeServiceBeanLocal");
			AmmStreamServeServiceLocal retVal = home.create();
			return retVal;
		} catch (Exception e) {
			throw new ClientException("Fel när AmmStreamServeServiceLocal skulle hämtas", "", "", "", e);
		}
	}

	/**
	 * Retrieves the CaseHandlingService object.
	 *
	 * @return the CaseHandlingService object.
	 *
	 * @throws ApplicationException if the service could not be retrieved.
	 */
	protected CaseHandlingService retrieveCaseHandlingService() throws ApplicationException {
		// Uses the remote home under its global JNDI name rather than the component environment.
		// Failures are wrapped in ClientException, as in getAmmStreamServeService.
		try {
			CaseHandlingServiceHome caseHandlingServiceHome =
				(CaseHandlingServiceHome) EJBHomeFactory.getFactory().lookUpHome(
					CaseHandlingServiceHome.class,
					"ejb/service/caseservice/CaseHandlingService");

			CaseHandlingService retVal = caseHandlingServiceHome.create();
			return retVal;
		} catch (Exception e) {
			throw new ClientException("Fel när CaseHandlingServiceHomeLocal skulle hämtas", "", "", "", e);
		}
	}

}
