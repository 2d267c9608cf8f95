/*
 * Macro command that assembles a year-reading export for self-read installations whose
 * installation status is not one of four listed disconnection values and whose customer status is
 * "Aktiv" or "Active". After the search come measurand and rule data, a month-based reading filter
 * and the global case filter. Consumption, history, address and key-info steps follow, and last a
 * case-creating command built with the request's user signature and the s-card-to-customer
 * timestamp flag turned on.
 */
package se.melritix.kss.ejb.service.mrp.export.yearreading;

import se.melritix.kss.ejb.service.mrp.export.MRPExportMacroCommand;
import se.melritix.kss.ejb.service.mrp.export.MrpExportProcessCompositeData;
import se.melritix.kss.ejb.service.mrp.export.commands.MRPInstallationSearchCommand;
import se.melritix.kss.ejb.service.mrp.export.commands.MRPReadingHistoryCommand;
import se.melritix.kss.ejb.service.mrp.export.filter.MRPExportFilterCommand;
import se.melritix.kss.ejb.service.mrp.export.filter.MRPNotReadInXMonthFilter;
import se.melritix.kss.ejb.service.mrp.export.yearreading.cmds.MRPYearReadingCreateReadingCasesCommand;

/**
 * Skapar avl\u00e4snings\u00e4renden f\u00f6r s-bar anl hos aktiva kunder, med global \u00e4rendekontroll.
 */

public class MRPYearReadingScardGlobalProcess extends MRPExportMacroCommand{

	public MRPYearReadingScardGlobalProcess(MrpExportProcessCompositeData input)
			throws Exception {
		super();
		
		MRPInstallationSearchCommand srchCmd = new MRPInstallationSearchCommand();
		srchCmd.fetchSelfReadOnly();
		// Each excluded status is listed in both its Swedish and its English form; the customer
		// statuses below are listed the same way.
		srchCmd.excludeInstallationWithStatus(
				new String[] {
						   "Fr\u00e5n.avtalsbrott"
						  ,"Fr\u00e5n.avtalsl\u00f6s"
						  ,"Discon. Contract less"
						  ,"Discon. Contractual breach"
						 }
			);
			//Kunden m\u00e5ste vara aktiv
		srchCmd.includeOnlyCustomersWithStatus(
					new String[] {
						   "Aktiv"
						  ,"Active"
						 }
				 );
		addCommand(srchCmd);
		
		addMeasurandInfoCommand();
		addSecuritasRuleCommand();
		
		//FILTER
		MRPExportFilterCommand readingFilter = new MRPExportFilterCommand(new MRPNotReadInXMonthFilter());
		addCommand(readingFilter);
	
		
		// The global check also drops installations with a status 3 case whose timestamp 312 falls
		// within the last eleven months, not only those with a status 1 or 2 case.
		MRPExportFilterCommand filterCmd = new MRPExportFilterCommand(new MRPScardGlobalCheckNotInCaseFilter());
		addCommand(filterCmd);
		
		
		addCalculateAnnualConsumptionCommand();

		addLatestAnnualConsumptionCommand();
		

		addReadingHistoryCommand();
		addCustomerAdressesCommand();
		addCustomerInvoiceAdressesCommand();
		addKeyInfoCommand();
		
		// The user signature from the request criteria signs the cases created by the last
		// command.
		addCommitCommand(input.getCriteria().getUserSignature());
		
		
	}
	
	private void addReadingHistoryCommand() {
		MRPReadingHistoryCommand history = new MRPReadingHistoryCommand();
		addCommand(history);
		
	}

	private void addCommitCommand(String exportSignature) throws Exception{
		MRPYearReadingCreateReadingCasesCommand cmd = null;
		
		cmd = new MRPYearReadingCreateReadingCasesCommand(exportSignature);
		
		// The s-card-to-customer timestamp flag is set here and in the local process, but not by
		// either manual process.
		cmd.setSKortTillKundTimestamp(true);
		
		addCommand(cmd);
	}

}
