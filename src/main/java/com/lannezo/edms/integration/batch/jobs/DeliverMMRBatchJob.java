/*
 * Runs the MMR delivery in two phases. getData asks the meter reading service to interpolate once
 * for each day in a computed day list and stores the service's count of interpolated values.
 * handleSuccessEntries then loads the interpolated installations in numbered windows of a
 * configured size. Each non-empty window becomes one export file, saved through the batch services
 * delegate, and when the MMR save flag is "Y" per-reading messages and case updates follow. The
 * day list comes from the last successful MMR date, a configured maximum day count and the current
 * date or a user date. numOfEntries is written in getData and read by the log methods and
 * handleSuccessEntries, so getData has to run first for those numbers to mean anything.
 */
package com.lannezo.edms.integration.batch.jobs;

import com.lannezo.exception.NotValidDateException;
import com.lannezo.properties.PropertyManager;
import com.lannezo.properties.data.PropertyNode;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.properties.BatchProperty;
import com.lannezo.wms.properties.WMSConfig;

import java.sql.Date;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import se.melritix.kss.delegate.BatchServicesDelegate;
import se.melritix.kss.ejb.service.batchprocess.BatchResultCompositeVO;
import se.melritix.kss.ejb.service.batchprocess.BatchResultFile;
import se.melritix.kss.ejb.service.imports.ImportExcludedInstallationVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.imports.itf.ImportsManager;
import se.melritix.kss.ejb.service.installation.meterreading.itf.MeterReadingServices;
import se.melritix.kss.util.KSSUtil;

public class DeliverMMRBatchJob extends DeliverMissingReadingBatchJob {

	/**
	 * Count of interpolated MMR values that the service reports once getData has finished; it
	 * seeds numOfErrors and feeds both log lines.
	 */
	private long numOfEntries = 0;
	/**
	 * Starts equal to numOfEntries and loses the size of every loaded window, so counted values
	 * that are never loaded remain as errors. For example, 1000 entries loaded as 600 and 390
	 * leave 10.
	 */
	private long numOfErrors = 0;

	@Override
    protected void logFoundDataBatch(Collection collection) throws Exception {
		// Reports numOfEntries rather than the collection's size, because getData always returns
		// an empty collection.
		logMessage(getBatchTxId(), String.valueOf(getLogRowNum()), "OK", null, null, KSSUtil.getDateTimeAsString() + " Found " + numOfEntries + " entries to handle");
        setLogRowNum(getLogRowNum() + 1);
    }
	
	@Override
    protected void logBatchResults() throws Exception {
		// With 1000 entries and 10 errors this logs successful=990 errors=10.
		logMessage(getBatchTxId(), String.valueOf(getLogRowNum()), "OK", null, null, KSSUtil.getDateTimeAsString() + " successful=" + (numOfEntries - numOfErrors) + " errors=" + numOfErrors);
        setLogRowNum(getLogRowNum() + 1);
    }

	@Override
	public Collection getData() throws Exception {
		
		MeterReadingServices mrs = edmsJobBase.retrieveMeterReadingService();
		Vector daySequence = getDayListTheBatchMustBeRun();
		// Never filled, so the base class gets nothing to handle per entry; the readings are
		// loaded window by window in handleSuccessEntries instead.
		Vector vResults = new Vector();
		
		String saveFlag = WMSConfig.getBatchProperty().getMmrSaveFlag();
		
		for (int i = 0; i < daySequence.size(); i++) {
			// Only the first interpolation call of a run passes "Y". An empty day list means no
			// interpolation call is made at all.
			String truncFlag = (i == 0) ? "Y" : "N";
			mrs.doInterpolation("MMR", (java.sql.Date) daySequence.get(i), 0, truncFlag, saveFlag);
		}

		numOfEntries = mrs.getCountMMRInterpolatedValues();
		return vResults;
	}
	
	@Override
	public void logExcludedData() throws Exception {
		ImportsManager impMgr = edmsJobBase.retrieveImportsManangerService();
		// The two flags are the reverse of the ones the SMR job passes.
		List<ImportExcludedInstallationVO> excludedInstallations = impMgr.getExcludedInstallations(new ImportExcludedInstallationVO(), false, true);
		
        String transId = getBatchTxId();
		for(ImportExcludedInstallationVO excludedInstallation : excludedInstallations) {
			logMessage(transId, String.valueOf(getLogRowNum()), "EXCLUDED", null, null, "Installation " + excludedInstallation.getInstallationId() + " excluded with reason: " + excludedInstallation.getExclusionReason());
            setLogRowNum(getLogRowNum() + 1);
		}
	}

	@Override
	public void handleSingleEntry(Object o) throws Exception {
		//Noop
	}

	@Override
	protected Collection handleSuccessEntries(Collection successEntries, BatchResultCompositeVO result) {
		try {
			BatchServicesDelegate delegate = (BatchServicesDelegate) getDelegate(BatchServicesDelegate.class);

			PropertyNode pNode = PropertyManager.getInstance().getPropertyNode(BatchProperty.class);
			int mmrMaxEntriesPerFile = ((BatchProperty) pNode).getMmrMaxEntriesPerFile();
			// Computed before the loop, which rebuilds the day list from the delegate and the
			// configuration a second time.
			Date newSuccessMMRBatchDate = getNewSuccessMMRBatchDate(result);
			MeterReadingServices mrs = edmsJobBase.retrieveMeterReadingService();
			ImportsManager importsManager = edmsJobBase.retrieveImportsManangerService();
			int counter = 0;
			boolean breakFlag = true;

			getLog().info("MMR batch starts at: " + XDINUtil.getCurrentDate() + " Entries per file: " + mmrMaxEntriesPerFile);
			
			// Errors are counted down from the total as windows load.
			numOfErrors = numOfEntries;
			String saveFlag = WMSConfig.getBatchProperty().getMmrSaveFlag();
			
			do {
				// Windows are 1-based and inclusive. With 500 entries per file, counter 0 asks for
				// 1..500 and counter 1 for 501..1000.
				int startIndex = (counter * mmrMaxEntriesPerFile) + 1;
				int endIndex = (counter + 1) * mmrMaxEntriesPerFile;

				// The incoming successEntries argument is discarded and replaced by each loaded
				// window.
				successEntries = mrs.loadInstallationsForInterpolation("MMR", startIndex, endIndex);
				numOfErrors -= successEntries.size();

				// Runs after the error count is reduced, so dropped duplicates are not counted as
				// errors.
				removeDuplicateReadings(successEntries);
				
				// The loop stops at the first empty window. A non-empty window cannot become empty
				// here, because deduplication keeps one reading per key.
				if (successEntries.size() > 0) {
					handleSuccessEntriesAux(successEntries, result);
					
					// handleSuccessEntriesAux puts exactly one file in the list. The list is
					// cleared after saving so the next window starts without it.
					BatchResultFile fileToSave = (BatchResultFile) result.getBatchFiles().get(0);
					String transactionId = result.getBatchResult().getBrTransactionId();
					delegate.saveBatchFile(fileToSave, transactionId);
					result.setBatchFiles(null);

					counter++;
					getLog().info("File-No: " + counter + " generated at : " + XDINUtil.getCurrentDate());
					
					if  ("Y".equalsIgnoreCase(saveFlag)) {
						handleUTILTSMessages(successEntries);
						handleTimestamp27(successEntries, importsManager);
						getLog().info("File-No: " + counter + " Timstamps 27 set at: " + XDINUtil.getCurrentDate());
					}
				} else {
					breakFlag = false;
				}
			} while (breakFlag);
			
			getLog().info("MMR batch ends at: " + XDINUtil.getCurrentDate());

			// Reached only when every window succeeded; any exception skips it, and the error is
			// logged in the catch below. The method returns null either way.
			result.getBatchResult().setBrBatchDoneForDate(XDINUtil.formatDate(newSuccessMMRBatchDate));
		} catch (Exception e) {
			try {
				logError(e.getMessage());	
			} catch (Exception ex) {
				//Swallow exception
			}
		}

		return null;
	}

	/**
	 * Walks the day list and keeps its last element, then subtracts one day. Days 11th, 12th and
	 * 13th give the 12th. With an empty list the date stays null and getTime throws, which sends
	 * handleSuccessEntries to its catch before any window loads.
	 */
	private Date getNewSuccessMMRBatchDate(BatchResultCompositeVO result) throws Exception {
		// 24 * 60 * 60 * 1000 = 86,400,000 milliseconds.
		final long oneDay = 24 * 60 * 60 * 1000;
		Vector days = getDayListTheBatchMustBeRun();
		java.sql.Date newSuccessMMRBatchDate = null;
		
		for (int i = 0; i < days.size(); i++) {
			newSuccessMMRBatchDate = (java.sql.Date) days.get(i);
		}
		
		// the last successfully handled date is the day before the last day in the run
		return new Date(newSuccessMMRBatchDate.getTime() - oneDay);
	}

	/**
	 * Returns the consecutive days to interpolate, starting the day after a base date. The number
	 * of days depends on whether the run was manual or scheduled.
	 */
	private Vector getDayListTheBatchMustBeRun() throws Exception {
		final long oneDay = 24 * 60 * 60 * 1000;

		try {
			BatchServicesDelegate delegate = (BatchServicesDelegate) getDelegate(BatchServicesDelegate.class);
			Date lastSuccessMMRBatchDate = delegate.getLastSuccessMMRBatchDate();

			PropertyNode pNode = PropertyManager.getInstance().getPropertyNode(BatchProperty.class);
			int mmrBatchMaxDayNum = ((BatchProperty) pNode).getMmrBatchMaxDayNum();
			int numOfRuns = 0;

			Date dateEnteredByUser = null;
			Date baseDateForPLSQL = null;
			
			if (isTriggeredManually()) {
				Properties props = getParametersAsProperties();
				try {
					// A date that fails validation falls back to today.
					String dateEnteredByUserStr = XDINUtil.formatDate(props.getProperty("mmr.usersDate"));
					dateEnteredByUser = XDINUtil.formatStringToSQLDate(dateEnteredByUserStr);
				} catch (NotValidDateException nvde) {
					dateEnteredByUser = XDINUtil.getCurrentDateSQL(); // just in case...
				}
				
				// For a user date after the last success, days run from the last success up to the
				// later of the user date and the capped date. The cap is the last success plus
				// mmrBatchMaxDayNum days, but never after today.
				if (dateEnteredByUser.after(lastSuccessMMRBatchDate)) {
					// usersDate is after the lastSuccessMMRBatchDate
					baseDateForPLSQL = lastSuccessMMRBatchDate;
					
					Date dateBatchShouldBeRunUntil = new Date(lastSuccessMMRBatchDate.getTime() + (mmrBatchMaxDayNum * oneDay));
					// A cap that lies after the current date is pulled back to today.
					dateBatchShouldBeRunUntil = dateBatchShouldBeRunUntil.after(XDINUtil.getCurrentDate()) 
							? XDINUtil.getCurrentDateSQL() : dateBatchShouldBeRunUntil;
					
					if (dateBatchShouldBeRunUntil.after(dateEnteredByUser)) {
						numOfRuns = XDINUtil.getDateSpanInDays(lastSuccessMMRBatchDate, dateBatchShouldBeRunUntil) + 1;					
					} else {
						numOfRuns = XDINUtil.getDateSpanInDays(lastSuccessMMRBatchDate, dateEnteredByUser) + 1;					
					}
				} else {
					// usersDate is before or equal to the lastSuccessMMRBatchDate
					baseDateForPLSQL = dateEnteredByUser;
					// For a user date on or before the last success, there is one run, for the day
					// after the user date.
					numOfRuns = 1;
				}
			} else {
				// batch has been triggered by scheduler
				baseDateForPLSQL = lastSuccessMMRBatchDate;
				
				// Scheduled runs aim at yesterday but stop at the capped date if that comes first.
				Date dateReqByScheduler = new Date(XDINUtil.getCurrentDateSQL().getTime() - oneDay);

				Date dateBatchShouldBeRunUntil = new Date(lastSuccessMMRBatchDate.getTime() + (mmrBatchMaxDayNum * oneDay));
				dateBatchShouldBeRunUntil = dateBatchShouldBeRunUntil.after(XDINUtil.getCurrentDate()) 
						? XDINUtil.getCurrentDateSQL() : dateBatchShouldBeRunUntil;
						
				if (dateBatchShouldBeRunUntil.after(dateReqByScheduler)) {
					numOfRuns = XDINUtil.getDateSpanInDays(lastSuccessMMRBatchDate, dateReqByScheduler) + 1;					
				} else {
					numOfRuns = XDINUtil.getDateSpanInDays(lastSuccessMMRBatchDate, dateBatchShouldBeRunUntil) + 1;					
				}
			}
			
			java.util.Vector daySequence = new java.util.Vector();

			// Day i is the base date plus i+1 days. Base 10th with 3 runs gives 11th, 12th and
			// 13th.
			for (int i = 0; i < numOfRuns; i++) {

				Calendar cal = Calendar.getInstance();
				cal.setTime(baseDateForPLSQL);
				// Adds (i+1)*24 hours through the lenient calendar, which rolls the date forward.
				cal.set(Calendar.HOUR, cal.get(Calendar.HOUR) + ((i + 1) * 24));
				// The format-and-parse round trip turns the calendar time into a java.sql.Date.
				String nextDayStr = XDINUtil.formatDate(cal.getTime());
				Date nextDay = XDINUtil.formatStringToSQLDate(nextDayStr);

				daySequence.add(nextDay);
			}

			return daySequence;

		} catch (Exception e) {
			return new java.util.Vector();
		}
	}
	
	/**
	 * Updates the case for each reading. A failure is logged and the loop carries on, so one bad
	 * case does not stop the rest.
	 */
	private void handleTimestamp27(Collection entries, ImportsManager im) {
        Iterator i = entries.iterator();
        while (i.hasNext()) {
            MeterReadingVO mrvo = (MeterReadingVO)i.next();
            try {
                im.updateCases(mrvo);
            }
            catch (Exception ex) {
                getLog().error(ex.getMessage());
            }
        }
    }
}
