/*
 * Defines the commands for the move process started by a customer visit. Each helper adds one
 * command to the inherited MRPExportMacroCommand list: a case search over this process's view, an
 * installation fetch using the user's criteria with fetchSelfReadOnly, new-customer addresses,
 * reading history, and a commit that updates reading case timestamps with the AVL underlag flag
 * set. Steps run in the order they are added, so the case search should be added before the fetch
 * and the commit last.
 */
package se.melritix.kss.ejb.service.mrp.export.move;

import se.melritix.kss.ejb.service.exports.ExportMeterReadingVO;
import se.melritix.kss.ejb.service.mrp.export.MRPExportMacroCommand;
import se.melritix.kss.ejb.service.mrp.export.MrpExportProcessCompositeData;
import se.melritix.kss.ejb.service.mrp.export.commands.MRPCaseSearchFromViewCommand;
import se.melritix.kss.ejb.service.mrp.export.commands.MRPInstallationFilteredFetchCommand;
import se.melritix.kss.ejb.service.mrp.export.commands.MRPReadingHistoryCommand;
import se.melritix.kss.ejb.service.mrp.export.move.cmds.MRPMoveUpdateReadingCaseTimestampsCommand;
import se.melritix.kss.ejb.service.mrp.export.move.cmds.MRPNewCustomerAdressesCommand;

public class MRPMoveVisitCustomerInitialisedProcess extends MRPExportMacroCommand {
	private static final String VIEW_NAME = "ARENDEADM.MRP_MOVE_VISIT_CUSTOMER";

	public MRPMoveVisitCustomerInitialisedProcess(MrpExportProcessCompositeData input, String exportSignature) throws Exception {
	}

	private void addReadingHistoryCommand() {
		MRPReadingHistoryCommand history = new MRPReadingHistoryCommand();
		addCommand(history);
	}

	/**
	 * Updates timestamps on cases that already exist instead of creating new reading cases as the
	 * manual and scard processes do.
	 */
	private void addCommitCommand(String exportSignature) throws Exception {
		MRPMoveUpdateReadingCaseTimestampsCommand cmd = null;
		cmd = new MRPMoveUpdateReadingCaseTimestampsCommand(exportSignature);
		cmd.setAvlUnderlagSkickatTimestamp(true);
		addCommand(cmd);
	}

	/**
	 * No criteria are attached, so the search relies on the view alone.
	 */
	protected void addCaseSearchCommand() {
		addCommand(new MRPCaseSearchFromViewCommand(VIEW_NAME));
	}

	// The criteria object that is to be fed into the SearchBuilder.
	protected void addInstallationFilteredFetchCommand(MrpExportProcessCompositeData input) {
		// The command exists before the criteria are read, and the criteria are set before
		// fetchSelfReadOnly is called.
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

}
