/*
 * Builds the export pipeline for supplier-change cases whose meter must be read at a visit. The
 * command order matches the s-card process step for step. It differs in three places: the view,
 * the fetch, which takes only installations that are not self-read, and the final command, which
 * writes the visit timestamp. The fetch and the 30-day filter are built inline in the constructor
 * instead of in helper methods.
 */
package se.melritix.kss.ejb.service.mrp.export.supplierchange;

import se.melritix.kss.ejb.service.mrp.export.MRPExportMacroCommand;
import se.melritix.kss.ejb.service.mrp.export.MrpExportProcessCompositeData;
import se.melritix.kss.ejb.service.mrp.export.commands.MRPCaseSearchFromViewCommand;
import se.melritix.kss.ejb.service.mrp.export.commands.MRPCreateReadingCasesCommand;
import se.melritix.kss.ejb.service.mrp.export.commands.MRPInstallationFilteredFetchCommand;
import se.melritix.kss.ejb.service.mrp.export.commands.MRPLevAndBalansActorCommand;
import se.melritix.kss.ejb.service.mrp.export.commands.MRPReadingHistoryCommand;
import se.melritix.kss.ejb.service.mrp.export.filter.MRPApartmentNotReadInXDaysFilter;
import se.melritix.kss.ejb.service.mrp.export.supplierchange.cmds.MRPSupplierChangeVisitCreateReadingCasesCommand;

/**
 * Processen för export av kunder som behöver ha elmätaren 
 * avläst vid besök på grund av att de bytt elhandlare.
 */
public class MRPSupplierChangeVisitingProcess extends MRPExportMacroCommand{
	
	private static final String VIEW_NAME = "ARENDEADM.MRP_BESOK_LEVBYTEN";

	public MRPSupplierChangeVisitingProcess(MrpExportProcessCompositeData input) throws Exception{
		addCaseSearchCommand();
		MRPInstallationFilteredFetchCommand fetchInstallationCmd = new MRPInstallationFilteredFetchCommand();
		// The opposite of the s-card process, which fetches self-read installations only.
		fetchInstallationCmd.fetchNOTselfReadOnly();
		fetchInstallationCmd.setUserSearchCriteria(input.getCriteria());
		addCommand(fetchInstallationCmd);	
		
		addMeasurandInfoCommand();
		
		MRPApartmentNotReadInXDaysFilter filterAptsCmd = new MRPApartmentNotReadInXDaysFilter();
		// The same negative 30-day count and case-date comparison as the s-card process.
		filterAptsCmd.setNrOfDays(-30);
		filterAptsCmd.setCompareWithCaseDate(true);
		addCommand(filterAptsCmd);
		
		addLevAndBalansActorCommand();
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
	
	
	private void addLevAndBalansActorCommand(){
		addCommand(new MRPLevAndBalansActorCommand());		
	}
	
	
	/**
	 * The variable is typed as the base class; only the subclass built here decides the case
	 * reason, the case type name and the timestamps.
	 */
	private void addCommitCommand(String exportSignature) throws Exception{
		MRPCreateReadingCasesCommand cmd = null;
		
		cmd = new MRPSupplierChangeVisitCreateReadingCasesCommand(exportSignature);
		
		addCommand(cmd);
	}	
	
	protected void addCaseSearchCommand() {
		addCommand(new MRPCaseSearchFromViewCommand(VIEW_NAME));		
	}
}
