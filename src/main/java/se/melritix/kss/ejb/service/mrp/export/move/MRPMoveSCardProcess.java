/*
 * Builds the command sequence for the s-card move export process as an MRPExportMacroCommand. The
 * steps and their order match the manual move process: a view-based case search, a filtered
 * installation fetch, an extranet exclusion filter, new-customer addresses, the inherited lookups
 * with a not-read-in-days filter, reading history, address, key and neighbour lookups, and a
 * commit that creates reading cases. The differences are the view, the installation fetch set to
 * fetchSelfReadOnly, the day filter left at its default count, and the commit marking the
 * s-card-to-customer timestamp instead of the AVL underlag one.
 */
package se.melritix.kss.ejb.service.mrp.export.move;

import se.melritix.kss.ejb.service.exports.ExportMeterReadingVO;
import se.melritix.kss.ejb.service.mrp.export.MRPExportMacroCommand;
import se.melritix.kss.ejb.service.mrp.export.MrpExportProcessCompositeData;
import se.melritix.kss.ejb.service.mrp.export.commands.MRPCaseSearchFromViewCommand;
import se.melritix.kss.ejb.service.mrp.export.commands.MRPInstallationFilteredFetchCommand;
import se.melritix.kss.ejb.service.mrp.export.commands.MRPReadingHistoryCommand;
import se.melritix.kss.ejb.service.mrp.export.filter.MRPExportFilterCommand;
import se.melritix.kss.ejb.service.mrp.export.filter.MRPNotReadInXDaysFilter;
import se.melritix.kss.ejb.service.mrp.export.move.cmds.MRPExcludeExtranetFilter;
import se.melritix.kss.ejb.service.mrp.export.move.cmds.MRPMoveCreateReadingCasesCommand;
import se.melritix.kss.ejb.service.mrp.export.move.cmds.MRPNewCustomerAdressesCommand;

public class MRPMoveSCardProcess extends MRPExportMacroCommand {
	/**
	 * The case search command reads its cases from this view.
	 */
	private static final String VIEW_NAME = "ARENDEADM.MRP_MOVE_SCARD";

	public MRPMoveSCardProcess(MrpExportProcessCompositeData input, String exportSignature) throws Exception {
		ExportMeterReadingVO criteria = input.getCriteria();
		// The same criteria object narrows both the case search and the installation fetch.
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
		// Added last, so cases are created only for items that passed every earlier filter.
		addCommitCommand(exportSignature);
	}

	private void addReadingHistoryCommand() {
		MRPReadingHistoryCommand history = new MRPReadingHistoryCommand();
		addCommand(history);
	}

	private void addCommitCommand(String exportSignature) throws Exception {
		MRPMoveCreateReadingCasesCommand cmd = null;
		cmd = new MRPMoveCreateReadingCasesCommand(exportSignature);
		// Only this flag is set, so this commit records that the s-card was sent and does not set
		// the AVL underlag timestamp.
		cmd.setSKortTillKundTimestamp(true);
		addCommand(cmd);
	}

	// Add a MeterReadingDate lookup specific for this process type.
	// Add a filter that request that the reading date have passed x nr of days
	protected void addMeterReadingDateCommand() {
		MRPNotReadInXDaysFilter cmd = new MRPNotReadInXDaysFilter();
		// No day count is set here, so the filter keeps whatever default it has and only compares
		// against the case date.
		cmd.setCompareWithCaseDate(true);
		addCommand(cmd);
	}

	protected void addCaseSearchCommand(ExportMeterReadingVO criteria) {
		// Uses the generic view search command, with the user's criteria applied to it.
		MRPCaseSearchFromViewCommand csc = new MRPCaseSearchFromViewCommand(VIEW_NAME);
		csc.setCriteria(criteria);
		addCommand(csc);
	}

	// The criteria object that is to be fed into the SearchBuilder.
	protected void addInstallationFilteredFetchCommand(MrpExportProcessCompositeData input) {
		ExportMeterReadingVO criteria = input.getCriteria();
		MRPInstallationFilteredFetchCommand cmd = new MRPInstallationFilteredFetchCommand();
		cmd.setUserSearchCriteria(criteria);
		// fetchSelfReadOnly is called after the criteria are set; the manual process calls
		// fetchNOTselfReadOnly instead.
		cmd.fetchSelfReadOnly();
		addCommand(cmd);
	}

	protected void addFetchNewCustomerCommand() {
		MRPNewCustomerAdressesCommand sc = new MRPNewCustomerAdressesCommand();
		addCommand(sc);
	}

	/**
	 * Added straight after the installation fetch, so excluded installations skip all later
	 * lookups.
	 */
	private void addExcludeExtranetReadInstallations() {
		MRPExcludeExtranetFilter filter = new MRPExcludeExtranetFilter();
		MRPExportFilterCommand fc = new MRPExportFilterCommand(filter);
		addCommand(fc);
	}

}
