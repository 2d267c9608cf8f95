/*
 * Builds a ready-to-run export flow for one process. createMRPExportProcess reads the process type
 * id, stores the export signature and prepares the result with the criteria and a fresh error
 * list. It then picks the matching MRPExportMacroCommand subclass, sets the case type, and appends
 * sort, result-count and min/max reading path steps. The factory is a lazily created, lock-guarded
 * singleton with no other state. Thread log context is pushed on entry and removed in a finally
 * block.
 */
package se.melritix.kss.ejb.service.mrp.export;

import java.util.ArrayList;

import org.apache.log4j.MDC;
import org.apache.log4j.NDC;

import se.melritix.kss.ejb.service.exports.ExportMeterReadingVO;
import se.melritix.kss.ejb.service.exports.MRPConstants;
import se.melritix.kss.ejb.service.mrp.export.control.MRPControlFortumInitializedProcess;
import se.melritix.kss.ejb.service.mrp.export.move.MRPMoveManuelProcess;
import se.melritix.kss.ejb.service.mrp.export.move.MRPMoveSCardProcess;
import se.melritix.kss.ejb.service.mrp.export.move.MRPMoveVisitCustomerInitialisedProcess;
import se.melritix.kss.ejb.service.mrp.export.move.MRPMoveVisitFortumInitialisedProcess;
import se.melritix.kss.ejb.service.mrp.export.supplierchange.MRPSupplierChangeScardProcess;
import se.melritix.kss.ejb.service.mrp.export.supplierchange.MRPSupplierChangeVisitingProcess;
import se.melritix.kss.ejb.service.mrp.export.tempprocess.MRPTempProcess;
import se.melritix.kss.ejb.service.mrp.export.yearreading.MRPYearReadingManualProcess;
import se.melritix.kss.ejb.service.mrp.export.yearreading.MRPYearReadingScardGlobalProcess;
import se.melritix.kss.ejb.service.mrp.export.yearreading.MRPYearReadingScardLocalProcess;
import se.melritix.kss.ejb.service.mrp.export.yearreading.MRPYearReadingScardManualProcess;
import se.melritix.kss.ejb.service.mrp.export.yearreading.MRPYearReadingScardReminderProcess;

/**
 * Main factory, returns a Export Process depending on type of Export
 * <p>
 * Sets the corresponding commands for each flow.
 */
public class MRPExportProcessFactory {
	/**
	 * Monitor guarding the lazy creation in getInstance.
	 */
	static Object synchObject = new Object();
	/**
	 * Stays null until the first getInstance call.
	 */
	static MRPExportProcessFactory instance = null;

	/**
	 * Constructor for MRPExportProcessFactory.
	 * 
	 * @throws Exception
	 */
	private MRPExportProcessFactory() throws Exception {
	}

	/**
	 * @return
	 * @throws Exception
	 */
	public static MRPExportProcessFactory getInstance() throws Exception {
		// Checking and creating under one lock means concurrent first calls create only one
		// instance.
		synchronized (synchObject) {
			if (instance == null) {
				instance = new MRPExportProcessFactory();
			}
		}
		return instance;
	}

	/**
	 * Creates an Export Process. Depending on what type of export, set the
	 * different commands for each flow.
	 * 
	 * @param exportSignature
	 * @param input
	 */
	public MRPExportCommand createMRPExportProcess(String exportSignature, MrpExportProcessCompositeData input)
			throws MRPExportProcessException {
		// Tags the thread in MDC and NDC with its own name for the log lines that follow; the
		// entries are removed again before returning.
		MDC.put(Thread.currentThread().getName(), Thread.currentThread().getName());
		// Popped in the finally below, so this thread's NDC stack stays balanced even when no flow
		// can be built.
		NDC.push(Thread.currentThread().getName());
		// Every branch below either assigns this or throws, so it is non-null by the time the
		// trailing steps are added.
		MRPExportMacroCommand c = null;

		try {
			try {
				// Read before input is changed, so a missing process fails without writing the
				// signature or touching the result.
				String processTypeId = getProcessTypeId(input);

				// Set before the type is matched, so the signature stays on input even when no
				// process matches.
				input.setExportSignature(exportSignature);
				initExportProcessData(input); // Sets the search criteria and
												// an empty error list on the result

				ExportMeterReadingVO criteria = input.getCriteria();
				/** MRP Exports **/
				if (processTypeId.equals(MRPConstants.ExportTypes.MRP_FLYTTAVLASNING_SKORT)) {
					// A null type id or null criteria makes this branch throw
					// NullPointerException, which the catch below wraps; the move and control
					// processes also receive the signature.
					criteria.setCaseType(MRPConstants.ExportTypes.MRP_FLYTTAVLASNING_SKORT);
					c = new MRPMoveSCardProcess(input, exportSignature);
				} else if (processTypeId.equals(MRPConstants.ExportTypes.MRP_FLYTTAVLASNING_MANUELL)) {
					criteria.setCaseType(MRPConstants.ExportTypes.MRP_FLYTTAVLASNING_MANUELL);
					c = new MRPMoveManuelProcess(input, exportSignature);
				} else if (processTypeId.equals(MRPConstants.ExportTypes.MRP_FLYTTAVLASNING_BESOK_FORTUM)) {
					criteria.setCaseType(MRPConstants.ExportTypes.MRP_FLYTTAVLASNING_BESOK_FORTUM);
					c = new MRPMoveVisitFortumInitialisedProcess(input, exportSignature);
				} else if (processTypeId.equals(MRPConstants.ExportTypes.MRP_FLYTTAVLASNING_BESOK_KUND)) {
					criteria.setCaseType(MRPConstants.ExportTypes.MRP_FLYTTAVLASNING_BESOK_KUND);
					c = new MRPMoveVisitCustomerInitialisedProcess(input, exportSignature);
				} else if (processTypeId.equals(MRPConstants.ExportTypes.MRP_ARSAVLASNING_MANUELL)) {
					criteria.setCaseType(MRPConstants.ExportTypes.MRP_ARSAVLASNING_MANUELL);
					c = new MRPYearReadingManualProcess(input);
				} else if (processTypeId.equals(MRPConstants.ExportTypes.MRP_ARSAVLASNING_SKORT_LOCAL)) {
					criteria.setCaseType(MRPConstants.ExportTypes.MRP_ARSAVLASNING_SKORT_LOCAL);
					c = new MRPYearReadingScardLocalProcess(input);
				} else if (processTypeId.equals(MRPConstants.ExportTypes.MRP_ARSAVLASNING_SKORT_GLOBAL)) {
					criteria.setCaseType(MRPConstants.ExportTypes.MRP_ARSAVLASNING_SKORT_GLOBAL);
					c = new MRPYearReadingScardGlobalProcess(input);
				} else if (processTypeId.equals(MRPConstants.ExportTypes.MRP_ARSAVLASNING_SKORT_MANUELL)) {
					criteria.setCaseType(MRPConstants.ExportTypes.MRP_ARSAVLASNING_SKORT_MANUELL);
					c = new MRPYearReadingScardManualProcess(input);
				} else if (processTypeId.equals(MRPConstants.ExportTypes.MRP_ARSAVLASNING_SKORT_PAMINNELSE)) {
					criteria.setCaseType(MRPConstants.ExportTypes.MRP_ARSAVLASNING_SKORT_PAMINNELSE);
					c = new MRPYearReadingScardReminderProcess(input);
				} else if (processTypeId.equals(MRPConstants.ExportTypes.MRP_LEVBYTEN_BESOK)) {
					criteria.setCaseType(MRPConstants.ExportTypes.MRP_LEVBYTEN_BESOK);
					c = new MRPSupplierChangeVisitingProcess(input);
				} else if (processTypeId.equals(MRPConstants.ExportTypes.MRP_LEVBYTEN_SKORT)) {
					criteria.setCaseType(MRPConstants.ExportTypes.MRP_LEVBYTEN_SKORT);
					c = new MRPSupplierChangeScardProcess(input);
				} else if (processTypeId.equals(MRPConstants.ExportTypes.MRP_KONTROLLAVL_BESOK_FORTUM)) {
					criteria.setCaseType(MRPConstants.ExportTypes.MRP_KONTROLLAVL_BESOK_FORTUM);
					c = new MRPControlFortumInitializedProcess(input, exportSignature);
				}
				else if (processTypeId.equals(MRPConstants.ExportTypes.MRP_TEMPPROCESS_TEMP)) {
					// The only branch that sets no case type on the criteria.
					c = new MRPTempProcess(input);
				} else {
					// Thrown inside the inner try, so the catch below wraps it again, giving
					// "Error trying to execute process. No process found for this type, X".
					throw new MRPExportProcessException("No process found for this type, "+processTypeId);
				}

				// Sort commands
				c.addSortResultsCommand();

				// Count result commands
				c.addResultNumbersCommand();
				// Adding MIN/MAX Reading Path_No command
				c.addMinMaxReadingPathNoCommand();
			} catch (Exception e) {
				// Every failure, including MRPExportProcessException from above, leaves as a new
				// MRPExportProcessException whose cause is the original.
				e.printStackTrace();
				throw new MRPExportProcessException("Error trying to execute process. " + e.getMessage(), e);
			}

			return c;
		} catch (Throwable e) {
			// Rethrows without change; this outer try is there for the finally block.
			throw e;
		} finally {
			// Undoes the two entries made at the start, in reverse order.
			NDC.pop();
			MDC.remove(Thread.currentThread().getName());
		}
	}

	/**
	 * Needs a non-null export result on input; otherwise a NullPointerException is wrapped by
	 * createMRPExportProcess.
	 */
	private void initExportProcessData(MrpExportProcessCompositeData input) {

		ExportMeterReadingVO criteria = input.getCriteria();
		// set the initial criteria into result
		input.getExportResult().setSearchCriteria(criteria);

		// initialize new error list
		input.getExportResult().setErrorPosts(new ArrayList());

	}

	/**
	 * @param input
	 * @return
	 * @throws MRPExportProcessException
	 */
	private String getProcessTypeId(MrpExportProcessCompositeData input) throws MRPExportProcessException {
		// A null input or null process becomes MRPExportProcessException with a fixed message and
		// no cause; a null type id itself is returned as is.
		try {
			String processTypeId = input.getProcess().getProcessTypeId();
			return processTypeId;
		} catch (Exception e) {
			throw new MRPExportProcessException("Couldn't retrieve processType.");
		}
	}
}
