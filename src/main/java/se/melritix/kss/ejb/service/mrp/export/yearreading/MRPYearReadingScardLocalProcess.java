/*
 * Macro command that assembles a year-reading export for self-read installations, excluding four
 * disconnection statuses and keeping only customers with status "Aktiv" or "Active". It adds
 * measurand and rule data, then the month-based reading filter, then the local case filter, which
 * drops installations that have any type 36 case with status 1 or 2. Consumption, history, address
 * and key-info steps follow. The last command creates reading cases with the request's user
 * signature and the s-card-to-customer timestamp flag set.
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
 * Skapar avl\u00e4snings\u00e4renden f\u00f6r s-bar anl hos aktiva kunder, med lokal \u00e4rendekontroll.
 */
public class MRPYearReadingScardLocalProcess extends MRPExportMacroCommand{

	public MRPYearReadingScardLocalProcess(MrpExportProcessCompositeData input)
			throws Exception {
		super();
		
		MRPInstallationSearchCommand srchCmd = new MRPInstallationSearchCommand();
		srchCmd.fetchSelfReadOnly();
		// The Swedish and English form of each disconnection status are both listed, and the same
		// pairing is used for the customer statuses.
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
		MRPExportFilterCommand filterReadingCmd = new MRPExportFilterCommand(new MRPNotReadInXMonthFilter());
		// The month-based reading filter is added ahead of the case filter, the same order the
		// global process uses.
		addCommand(filterReadingCmd);
		
		// The local check looks only at status 1 or 2 cases of type 36. Unlike the global filter,
		// it has no date window and no status 3 rule.
		MRPExportFilterCommand caseFilter = new MRPExportFilterCommand(new MRPScardLocalCheckNotInCaseFilter());
		addCommand(caseFilter);
		
		addCalculateAnnualConsumptionCommand();

		addLatestAnnualConsumptionCommand();
		

		addReadingHistoryCommand();
		addCustomerAdressesCommand();
		addCustomerInvoiceAdressesCommand();
		addKeyInfoCommand();
		
		// The request's user signature goes to the case-creating command, which is added as the
		// last step.
		addCommitCommand(input.getCriteria().getUserSignature());
		
		
	}
	
	private void addReadingHistoryCommand() {
		MRPReadingHistoryCommand history = new MRPReadingHistoryCommand();
		addCommand(history);
		
	}

	private void addCommitCommand(String exportSignature) throws Exception{
		MRPYearReadingCreateReadingCasesCommand cmd = null;
		
		cmd = new MRPYearReadingCreateReadingCasesCommand(exportSignature);
		
		// With this flag set, the case-creating command is configured the same way as in the
		// global process.
		cmd.setSKortTillKundTimestamp(true);
		
		addCommand(cmd);
	}

}
