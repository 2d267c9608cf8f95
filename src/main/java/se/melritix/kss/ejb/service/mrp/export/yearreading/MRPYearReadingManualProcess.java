/*
 * Macro command that assembles the steps of a manual year-reading export. The steps are added in
 * this order: installation search, a filter that keeps self-read installations only when they have
 * an ongoing matching case, measurand and rule data, a days-since-last-reading filter, consumption
 * figures, history, addresses and key info, and finally a command that creates reading cases. The
 * case-creating command receives the signature from the request criteria.
 */
package se.melritix.kss.ejb.service.mrp.export.yearreading;

import se.melritix.kss.ejb.service.mrp.export.MRPExportMacroCommand;
import se.melritix.kss.ejb.service.mrp.export.MrpExportProcessCompositeData;
import se.melritix.kss.ejb.service.mrp.export.commands.MRPCreateReadingCasesCommand;
import se.melritix.kss.ejb.service.mrp.export.commands.MRPReadingHistoryCommand;
import se.melritix.kss.ejb.service.mrp.export.filter.MRPExportFilterCommand;
import se.melritix.kss.ejb.service.mrp.export.filter.MRPNotReadInXDaysFilter;
import se.melritix.kss.ejb.service.mrp.export.yearreading.cmds.MRPYearReadingManualCreateReadingCasesCommand;

public class MRPYearReadingManualProcess extends MRPExportMacroCommand{

	public MRPYearReadingManualProcess(MrpExportProcessCompositeData input)
			throws Exception {
		super();
		
		// Uses the inherited search setup, whereas the s-card processes build and configure their
		// own MRPInstallationSearchCommand.
		addInstallationSearchCommand();
		
		// s-bar anl utan p\u00e5g\u00e5ende matchande \u00e4rende skippas
		MRPExportFilterCommand filterCmd = new MRPExportFilterCommand(new MRPRemoveSelfReadWithoutOngoingCasesFilter());
		addCommand(filterCmd);
		
		addMeasurandInfoCommand();
		addSecuritasRuleCommand();
		
		//FILTER
		MRPExportFilterCommand readingFilter = new MRPExportFilterCommand(new MRPNotReadInXDaysFilter());
		addCommand(readingFilter);
	
		
		addCalculateAnnualConsumptionCommand();

		addLatestAnnualConsumptionCommand();
		

		addReadingHistoryCommand();
		addCustomerAdressesCommand();
		addCustomerInvoiceAdressesCommand();
		addKeyInfoCommand();
		
		// The user signature from the request criteria is passed to the case-creating command,
		// which is added as the last step.
		addCommitCommand(input.getCriteria().getUserSignature());
	}
	
	private void addReadingHistoryCommand() {
		MRPReadingHistoryCommand history = new MRPReadingHistoryCommand();
		addCommand(history);
		
	}

	private void addCommitCommand(String exportSignature) throws Exception{
		MRPCreateReadingCasesCommand cmd = null;
		
		// The variable is typed as the base MRPCreateReadingCasesCommand, but the year-reading
		// manual subclass is the instance that gets added.
		cmd = new MRPYearReadingManualCreateReadingCasesCommand(exportSignature);
		
		addCommand(cmd);
	}

}
