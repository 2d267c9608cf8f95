package se.melritix.kss.ejb.service.mrp.export.commands;

import se.melritix.kss.ejb.service.mrp.export.MRPExportMacroCommand;
import se.melritix.kss.ejb.service.mrp.export.MrpExportProcessCompositeData;
import se.melritix.kss.ejb.service.mrp.export.move.cmds.MRPNewCustomerAdressesCommand;

/**
 * Macro Command that runs the commands needed to build the concrete <code>CompositeExportReadingVO</code> Instance.
 * @see CompositeExportReadingVO
 * @see MRPInstallationSearchCommand
 * 
 */
public class MRPExportReadingInfoCommand extends MRPExportMacroCommand {

	private void addReadingHistoryCommand() {
		// Make a reading history subcommand
		MRPReadingHistoryCommand history = new MRPReadingHistoryCommand();
		addCommand(history);
	}

	protected void addInstallationFilteredFetchCommand(MrpExportProcessCompositeData input) {
		//Make a specific InstallationSearch Command
		MRPInstallationSearchCommand cmd = new MRPInstallationSearchCommand();
		addCommand(cmd);
	}
	
	protected void addFetchNewCustomerCommand() {
		MRPNewCustomerAdressesCommand sc = new MRPNewCustomerAdressesCommand();
		addCommand(sc);
	}

	/**
	 *  Initializes the macro command with the basics to build a concrete instance of <code>CompositeExportReadingVO's</code>
	 */
	public MRPExportReadingInfoCommand(MrpExportProcessCompositeData input) throws Exception {
		// Only the search and key info commands are added here; the history and new-customer
		// helpers are not called by this constructor.
		addInstallationFilteredFetchCommand(input);
		addKeyInfoCommand();
	}
}
