/*
 * Builds the export pipeline for supplier-change cases in which the customer is to send in an
 * s-card with a reading of the meter. The constructor adds commands in a fixed order: cases from
 * VIEW_NAME, then self-read installations that match the user's criteria, then measurand info, the
 * 30-day reading filter, the actor, consumption, history, address and key steps, and finally the
 * command that creates the reading cases. From the input, only the criteria and the user signature
 * are read here.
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
import se.melritix.kss.ejb.service.mrp.export.supplierchange.cmds.MRPSupplierChangeScardCreateReadingCasesCommand;

/**
 * Processen för export av kunder som behöver lämna ett s-kort
 * med en avläsning av sin elmätare.
 */
public class MRPSupplierChangeScardProcess extends MRPExportMacroCommand{
	
	/**
	 * The database view the case search reads from. The visiting process uses its own view, so
	 * each process starts from a different set of cases.
	 */
	private static final String VIEW_NAME = "ARENDEADM.MRP_LEVBYTE_SKORT_LEVBYTEN";

	public MRPSupplierChangeScardProcess(MrpExportProcessCompositeData input) throws Exception{
		addCaseSearchCommand();
		addInstallationFetchCmd(input );		
		addMeasurandInfoCommand();
		addCheckApartmentsReadingCmd();
		addLevAndBalansActorCommand();
		addCalculateAnnualConsumptionCommand();
		addLatestAnnualConsumptionCommand();		
		addReadingHistoryCommand();
		addCustomerAdressesCommand();		
		addCustomerInvoiceAdressesCommand();
		addKeyInfoCommand();
		// Added last, after every fetch and filter command; the user signature from the criteria
		// is passed to it as the export signature.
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
	 * This command will filter out customers 
	 * that has performed a reading within 30 days of the case date.
	 */
	private void addCheckApartmentsReadingCmd(){
		MRPApartmentNotReadInXDaysFilter filterAptsCmd = new MRPApartmentNotReadInXDaysFilter();
		// The count is given as a negative number, -30, and is paired with the case-date
		// comparison on the next line.
		filterAptsCmd.setNrOfDays(-30);
		filterAptsCmd.setCompareWithCaseDate(true);
		addCommand(filterAptsCmd);
	}
	/**
	 * Fetches the self-read installations matching the user's search criteria.
	 * @param input
	 */
	private void addInstallationFetchCmd(MrpExportProcessCompositeData input) {
		MRPInstallationFilteredFetchCommand fetchInstallationCmd = new MRPInstallationFilteredFetchCommand();
		// Restricts the fetch to self-read installations. The visiting process calls
		// fetchNOTselfReadOnly instead, so the two processes take opposite sides of this flag.
		fetchInstallationCmd.fetchSelfReadOnly();
		fetchInstallationCmd.setUserSearchCriteria(input.getCriteria());
		addCommand(fetchInstallationCmd);		
	}	
	
	private void addCommitCommand(String exportSignature) throws Exception{
		MRPCreateReadingCasesCommand cmd = null;
		
		cmd = new MRPSupplierChangeScardCreateReadingCasesCommand(exportSignature);
		
		addCommand(cmd);
	}
	
	
	/**
	 * Protected, so a subclass may override it and change where the cases come from.
	 */
	protected void addCaseSearchCommand() {
		addCommand(new MRPCaseSearchFromViewCommand(VIEW_NAME));		
	}
}
