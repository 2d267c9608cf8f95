/*
 * Builds a pipeline that turns the cases in the temp process view into manual year-reading cases.
 * The constructor first marks the criteria with the manual year-reading export type. It then adds
 * a manual case search on the view, an installation fetch with no self-read restriction, the
 * measurand, consumption, history, address and key steps, and finally a reading-case command.
 * Unlike the supplier-change processes, it adds no 30-day filter and no actor step.
 */
package se.melritix.kss.ejb.service.mrp.export.tempprocess;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.service.exports.CompositeExportReadingVO;
import se.melritix.kss.ejb.service.exports.CompositeExportVO;
import se.melritix.kss.ejb.service.exports.ExportMeterReadingVO;
import se.melritix.kss.ejb.service.exports.MRPConstants;
import se.melritix.kss.ejb.service.mrp.export.MRPExportMacroCommand;
import se.melritix.kss.ejb.service.mrp.export.MrpExportProcessCompositeData;
import se.melritix.kss.ejb.service.mrp.export.commands.MRPCreateReadingCasesCommand;
import se.melritix.kss.ejb.service.mrp.export.commands.MRPInstallationFilteredFetchCommand;
import se.melritix.kss.ejb.service.mrp.export.commands.MRPReadingHistoryCommand;
import se.melritix.kss.ejb.service.mrp.export.filter.MRPFilterUnfulfilledException;
import se.melritix.kss.ejb.service.mrp.export.move.cmds.MRPMoveManuelCaseSearchCommand;
import se.melritix.kss.ejb.service.mrp.export.yearreading.cmds.MRPYearReadingManualCreateReadingCasesCommand;

/**
 * Creates reading cases as manual year readings
 * for the cases found in the temp process view.
 */
public class MRPTempProcess extends MRPExportMacroCommand{

	private static final String VIEW_NAME = "ARENDEADM.MRP_TEMP_PROCESS";

	public MRPTempProcess(MrpExportProcessCompositeData input) throws Exception {
		ExportMeterReadingVO criteria = input.getCriteria();
		// Set before the search and fetch commands are built, because both of them receive this
		// same criteria object.
		criteria.setCaseType(MRPConstants.ExportTypes.MRP_ARSAVLASNING_MANUELL);
		
		MRPMoveManuelCaseSearchCommand sc = new MRPMoveManuelCaseSearchCommand(VIEW_NAME);		
		sc.setCriteria(criteria);
		addCommand(sc);		
		
		MRPInstallationFilteredFetchCommand fetchInstallationCmd = new MRPInstallationFilteredFetchCommand();		
		fetchInstallationCmd.setUserSearchCriteria(criteria);
		addCommand(fetchInstallationCmd);		
		
		addMeasurandInfoCommand();
		addCalculateAnnualConsumptionCommand();
		addLatestAnnualConsumptionCommand();		
		addReadingHistoryCommand();
		addCustomerAdressesCommand();		
		addCustomerInvoiceAdressesCommand();
		addKeyInfoCommand();
		addCommitCommand(input.getCriteria().getUserSignature());
		
		
	}

	private void addReadingHistoryCommand(){
		MRPReadingHistoryCommand  history = new MRPReadingHistoryCommand();		
		addCommand(history);
	}


private void addCommitCommand(String exportSignature) throws Exception{
	
	MRPCreateReadingCasesCommand cmd = null;
	
	// An anonymous subclass of the manual year-reading command replaces processReading with a
	// shorter path for each item.
	cmd = new MRPYearReadingManualCreateReadingCasesCommand(exportSignature){

		@Override
		protected CompositeExportReadingVO processReading(
				MrpExportProcessCompositeData input,
				CompositeExportReadingVO item) throws Exception,
				MRPFilterUnfulfilledException {
			
			CompositeExportVO composite = input.getExportResult();
			// The inherited searchCriteria and performerDesc fields are reset from the export
			// result for each item, before the sub case is created.
			searchCriteria = composite.getSearchCriteria();
			
			performerDesc = getPerformerDesc(searchCriteria);
			
			item.getCompositeExportInstallationVO();		
			
			// The sub case has to exist before it can be timestamped. It is created under the
			// inherited parentCase, then timestamped, then its details are copied into item, and
			// the same item object is returned.
			CaseBeanData readingCase = createSubReadingCase(parentCase, item);
			setTimestampsForReadingCase(readingCase, item);
			populateReadingWithSubCaseInfo(item, readingCase);
					
			return item;
		}
		
	};
	
	addCommand(cmd);
}
	
}
