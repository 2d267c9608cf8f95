/*
 * Builds a macro command that reads cases from a given view and enriches them with installation,
 * measurand, annual consumption, address, invoice address and key data, registering each
 * subcommand in its constructor.
 */
package se.melritix.kss.ejb.service.mrp.export.commands;

import se.melritix.kss.ejb.service.exports.ExportMeterReadingVO;
import se.melritix.kss.ejb.service.mrp.export.MRPExportMacroCommand;

public class MRPExtraExportReadingInfoCommand extends MRPExportMacroCommand {
	/**
	 * This field belongs to each instance, so a constructor call sets it only for that instance.
	 */
	private String VIEW_NAME = "ARENDEADM.EXTRA_EXPORT_VIEW";
	
	private void addInstallationCommand(ExportMeterReadingVO criteria) {
		MRPInstallationFilteredFetchCommand cmd = new MRPInstallationFilteredFetchCommand();
		cmd.setUserSearchCriteria(criteria);
		addCommand(cmd);
	}
	
	private void addExtraCaseSearchCommand() {
		MRPCaseSearchFromViewCommand sc = new MRPCaseSearchFromViewCommand(this.VIEW_NAME);
		addCommand(sc);
	}
	
	
	/**
	 * The view name must be assigned before addExtraCaseSearchCommand, which reads the field;
	 * otherwise the initial value would be passed on.
	 */
	public MRPExtraExportReadingInfoCommand(String VIEW_NAME, ExportMeterReadingVO criteria) throws Exception {
		this.VIEW_NAME = VIEW_NAME;
		
		//Make all the needed subcommands
		addExtraCaseSearchCommand();
		addInstallationCommand(criteria);
		addMeasurandInfoCommand();
		addCalculateAnnualConsumptionCommand();
		addLatestAnnualConsumptionCommand();
		addCustomerAdressesCommand();
		addCustomerInvoiceAdressesCommand();
		addKeyInfoCommand();
	}
}
