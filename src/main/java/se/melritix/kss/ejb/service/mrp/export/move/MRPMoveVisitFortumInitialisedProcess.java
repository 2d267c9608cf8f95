/*
 * Builds the command sequence for this visit-initiated move export process as an
 * MRPExportMacroCommand. The constructor adds, in order: a case search over the view with no user
 * criteria, an installation fetch with fetchSelfReadOnly, an extranet exclusion filter,
 * new-customer addresses, the inherited measurand and consumption lookups, reading history,
 * address, key and neighbour lookups, and a commit that updates reading case timestamps. Unlike
 * the manual and scard processes it adds no not-read-in-days filter and creates no new cases; the
 * commit only marks existing ones with the AVL underlag timestamp. Each command works on what the
 * earlier ones produced.
 */
package se.melritix.kss.ejb.service.mrp.export.move;

import se.melritix.kss.ejb.service.exports.ExportMeterReadingVO;
import se.melritix.kss.ejb.service.mrp.export.MRPExportMacroCommand;
import se.melritix.kss.ejb.service.mrp.export.MrpExportProcessCompositeData;
import se.melritix.kss.ejb.service.mrp.export.commands.MRPCaseSearchFromViewCommand;
import se.melritix.kss.ejb.service.mrp.export.commands.MRPInstallationFilteredFetchCommand;
import se.melritix.kss.ejb.service.mrp.export.commands.MRPReadingHistoryCommand;
import se.melritix.kss.ejb.service.mrp.export.filter.MRPExportFilterCommand;
import se.melritix.kss.ejb.service.mrp.export.move.cmds.MRPExcludeExtranetFilter;
import se.melritix.kss.ejb.service.mrp.export.move.cmds.MRPMoveUpdateReadingCaseTimestampsCommand;
import se.melritix.kss.ejb.service.mrp.export.move.cmds.MRPNewCustomerAdressesCommand;

public class MRPMoveVisitFortumInitialisedProcess extends MRPExportMacroCommand {
	// Must correspond in name with a view in the oracle schema ARENDEADM.
	private static final String VIEW_NAME = "ARENDEADM.MRP_MOVE_VISIT_FORTUM";

	public MRPMoveVisitFortumInitialisedProcess(MrpExportProcessCompositeData input, String exportSignature) throws Exception {
		// The case search gets no criteria, so the view alone decides which cases come in, and the
		// criteria are applied only at the installation fetch.
		addCaseSearchCommand();
		addInstallationFilteredFetchCommand(input);
		addExcludeExtranetReadInstallations();
		addFetchNewCustomerCommand();
		// There is no meter-reading-date filter between the measurand and consumption steps here,
		// unlike the manual and scard sequences.
		addMeasurandInfoCommand();
		addCalculateAnnualConsumptionCommand();
		addLatestAnnualConsumptionCommand();
		addReadingHistoryCommand();
		addCustomerAdressesCommand();
		addCustomerInvoiceAdressesCommand();
		addKeyInfoCommand();
		addCustomerNeighboursCommand();
		// Added last, so timestamps are updated only for items that got through every earlier
		// step.
		addCommitCommand(exportSignature);
	}

	private void addReadingHistoryCommand() {
		MRPReadingHistoryCommand history = new MRPReadingHistoryCommand();
		addCommand(history);
	}

	private void addCommitCommand(String exportSignature) throws Exception {
		MRPMoveUpdateReadingCaseTimestampsCommand cmd = null;
		cmd = new MRPMoveUpdateReadingCaseTimestampsCommand(exportSignature);
		// The AVL underlag flag is set on a timestamp-update command, so existing cases are marked
		// and no new cases are created.
		cmd.setAvlUnderlagSkickatTimestamp(true);
		addCommand(cmd);
	}

	protected void addCaseSearchCommand() {
		addCommand(new MRPCaseSearchFromViewCommand(VIEW_NAME));
	}

	// The criteria object that is to be fed into the SearchBuilder.
	protected void addInstallationFilteredFetchCommand(MrpExportProcessCompositeData input) {
		// The criteria are set before fetchSelfReadOnly is called.
		MRPInstallationFilteredFetchCommand cmd = new MRPInstallationFilteredFetchCommand();
		ExportMeterReadingVO criteria = input.getCriteria();
		cmd.setUserSearchCriteria(criteria);
		cmd.fetchSelfReadOnly();
		addCommand(cmd);
	}

	protected void addFetchNewCustomerCommand() {
		MRPNewCustomerAdressesCommand sc = new MRPNewCustomerAdressesCommand();
		addCommand(sc);
	}

	/**
	 * The filter is wrapped in MRPExportFilterCommand so that it runs in the same command list as
	 * the other commands.
	 */
	private void addExcludeExtranetReadInstallations() {
		MRPExcludeExtranetFilter filter = new MRPExcludeExtranetFilter();
		MRPExportFilterCommand fc = new MRPExportFilterCommand(filter);
		addCommand(fc);
	}
}
