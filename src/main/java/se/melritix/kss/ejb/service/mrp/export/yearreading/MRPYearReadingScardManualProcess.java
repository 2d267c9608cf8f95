/*
 * Macro command that assembles a manual year-reading export for self-read installations. Unlike
 * the other s-card processes, the search applies no installation or customer status restrictions
 * and no rule step is added. A filter then keeps self-read installations only if they have an
 * ongoing matching case and puts that case's id on the reading. After that come measurand data,
 * the day-based reading filter, consumption, history, address and key-info steps, and a dedicated
 * case-creating command built from the request's user signature.
 */
package se.melritix.kss.ejb.service.mrp.export.yearreading;

import se.melritix.kss.ejb.service.mrp.export.MRPExportMacroCommand;
import se.melritix.kss.ejb.service.mrp.export.MrpExportProcessCompositeData;
import se.melritix.kss.ejb.service.mrp.export.commands.MRPInstallationSearchCommand;
import se.melritix.kss.ejb.service.mrp.export.commands.MRPReadingHistoryCommand;
import se.melritix.kss.ejb.service.mrp.export.filter.MRPExportFilterCommand;
import se.melritix.kss.ejb.service.mrp.export.filter.MRPNotReadInXDaysFilter;
import se.melritix.kss.ejb.service.mrp.export.yearreading.cmds.MRPYearReadingScardManualCreateReadingCasesCommand;

public class MRPYearReadingScardManualProcess extends MRPExportMacroCommand{

	public MRPYearReadingScardManualProcess(MrpExportProcessCompositeData input)
			throws Exception {
		super();
		
		MRPInstallationSearchCommand srchCmd = new MRPInstallationSearchCommand();
		// Only self-read installations are fetched here; no installation status exclusions or
		// customer status restrictions are set.
		srchCmd.fetchSelfReadOnly();
		addCommand(srchCmd);
		
		
		// s-bar anl sl\u00e4pps bara igenom om de har ett p\u00e5g\u00e5ende matchande avl\u00e4snings\u00e4rende
		MRPExportFilterCommand filterCmd = new MRPExportFilterCommand(new MRPRemoveSelfReadWithoutOngoingCasesFilter());
		addCommand(filterCmd);
		
		// No addSecuritasRuleCommand call is made here, unlike the other three processes.
		addMeasurandInfoCommand();
		
		//FILTER
		MRPExportFilterCommand readingFilter = new MRPExportFilterCommand(new MRPNotReadInXDaysFilter());
		addCommand(readingFilter);
	
		
		addCalculateAnnualConsumptionCommand();

		addLatestAnnualConsumptionCommand();
		

		addReadingHistoryCommand();
		addCustomerAdressesCommand();
		addCustomerInvoiceAdressesCommand();
		addKeyInfoCommand();
		
		// The request's user signature is passed to the case-creating command, which is added as
		// the last step.
		addCommitCommand(input.getCriteria().getUserSignature());
	}
	
	private void addReadingHistoryCommand() {
		MRPReadingHistoryCommand history = new MRPReadingHistoryCommand();
		addCommand(history);
		
	}

	private void addCommitCommand(String exportSignature) throws Exception{
		MRPYearReadingScardManualCreateReadingCasesCommand cmd = null;
		
		// Uses the s-card manual subclass and does not set the s-card-to-customer timestamp flag
		// that the global and local processes set.
		cmd = new MRPYearReadingScardManualCreateReadingCasesCommand(exportSignature);
		
		addCommand(cmd);
	}

}
