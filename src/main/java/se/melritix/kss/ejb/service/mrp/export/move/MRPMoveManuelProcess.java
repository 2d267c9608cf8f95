/*
 * Builds the command sequence for the manual move export process as an MRPExportMacroCommand. The
 * constructor adds the commands in a fixed order: a case search over this process's view, a
 * filtered installation fetch, an extranet exclusion filter, new-customer addresses, then the
 * inherited lookups, a not-read-in-days filter, reading history and address, key and neighbour
 * lookups, ending with a commit that creates reading cases. Later commands may rely on data loaded
 * by earlier ones, so any new step must be placed after the steps it depends on.
 */
package se.melritix.kss.ejb.service.mrp.export.move;

import se.melritix.kss.ejb.service.exports.ExportMeterReadingVO;
import se.melritix.kss.ejb.service.mrp.export.MRPExportMacroCommand;
import se.melritix.kss.ejb.service.mrp.export.MrpExportProcessCompositeData;
import se.melritix.kss.ejb.service.mrp.export.commands.MRPInstallationFilteredFetchCommand;
import se.melritix.kss.ejb.service.mrp.export.commands.MRPReadingHistoryCommand;
import se.melritix.kss.ejb.service.mrp.export.filter.MRPExportFilterCommand;
import se.melritix.kss.ejb.service.mrp.export.filter.MRPNotReadInXDaysFilter;
import se.melritix.kss.ejb.service.mrp.export.move.cmds.MRPExcludeExtranetFilter;
import se.melritix.kss.ejb.service.mrp.export.move.cmds.MRPMoveCreateReadingCasesCommand;
import se.melritix.kss.ejb.service.mrp.export.move.cmds.MRPMoveManuelCaseSearchCommand;
import se.melritix.kss.ejb.service.mrp.export.move.cmds.MRPNewCustomerAdressesCommand;

public class MRPMoveManuelProcess extends MRPExportMacroCommand {
	/**
	 * View name handed to the case search command, which reads the cases from it.
	 */
	private static final String VIEW_NAME = "ARENDEADM.MRP_MOVE_MANUEL";

	public MRPMoveManuelProcess(MrpExportProcessCompositeData input, String exportSignature) throws Exception {
		ExportMeterReadingVO criteria = input.getCriteria();
		// The user's criteria go to both the case search and the installation fetch, so both are
		// narrowed by the same selection.
		addCaseSearchCommand(criteria);
		addInstallationFilteredFetchCommand(input);
		addExcludeExtranetReadInstallations();
		addFetchNewCustomerCommand();
		addMeasurandInfoCommand();
		addMeterReadingDateCommand();
		addCalculateAnnualConsumptionCommand();
		addLatestAnnualConsumptionCommand();
		addReadingHistoryCommand();
		addCustomerAdressesCommand();
		addCustomerInvoiceAdressesCommand();
		addKeyInfoCommand();
		addCustomerNeighboursCommand();
		// Commit comes last so that it runs only after all the filters and lookups are done.
		addCommitCommand(exportSignature);
	}

	/**
	 * Wrapping the filter in MRPExportFilterCommand lets it sit in the same command list as the
	 * ordinary commands.
	 */
	private void addExcludeExtranetReadInstallations() {
		MRPExcludeExtranetFilter filter = new MRPExcludeExtranetFilter();
		MRPExportFilterCommand fc = new MRPExportFilterCommand(filter);
		addCommand(fc);
	}

	private void addReadingHistoryCommand() {
		MRPReadingHistoryCommand history = new MRPReadingHistoryCommand();
		addCommand(history);
	}

	// Add a MeterReadingDate lookup specific for this process type.
	// Add a filter that request that the reading date have passed x nr of days
	protected void addMeterReadingDateCommand() {
		MRPNotReadInXDaysFilter cmd = new MRPNotReadInXDaysFilter();
		// This process passes -10, while the scard process leaves the filter at its default and
		// sets only case-date comparison.
		cmd.setNrOfDays(-10);
		cmd.setCompareWithCaseDate(true);
		addCommand(cmd);
	}

	private void addCommitCommand(String exportSignature) throws Exception {
		MRPMoveCreateReadingCasesCommand cmd = null;
		cmd = new MRPMoveCreateReadingCasesCommand(exportSignature);
		// This process sets the AVL underlag timestamp flag, where the scard variant sets the
		// customer s-card flag.
		cmd.setAvlUnderlagSkickatTimestamp(true);
		addCommand(cmd);
	}

	protected void addInstallationFilteredFetchCommand(MrpExportProcessCompositeData input) {
		ExportMeterReadingVO criteria = input.getCriteria();
		MRPInstallationFilteredFetchCommand cmd = new MRPInstallationFilteredFetchCommand();
		// Uses fetchNOTselfReadOnly, the opposite choice from the scard and visit processes, which
		// call fetchSelfReadOnly.
		cmd.fetchNOTselfReadOnly();
		cmd.setUserSearchCriteria(criteria);
		addCommand(cmd);
	}

	protected void addCaseSearchCommand(ExportMeterReadingVO criteria) {
		// Uses the manual-move search command built on the view, not the generic view search used
		// by the other move processes.
		MRPMoveManuelCaseSearchCommand sc = new MRPMoveManuelCaseSearchCommand(VIEW_NAME);
		sc.setCriteria(criteria);
		addCommand(sc);
	}

	protected void addFetchNewCustomerCommand() {
		MRPNewCustomerAdressesCommand sc = new MRPNewCustomerAdressesCommand();
		addCommand(sc);
	}

}
