/*
 * Chains export steps into one command. Steps are appended through addCommand and the
 * add...Command helpers, and processExecute runs them in list order, feeding each step's returned
 * data into the next. Because this class is itself an MRPExportCommand, a whole flow runs through
 * the inherited execute, which wraps the chain in start and end logging and timing. A step that
 * throws is logged and skipped rather than ending the flow.
 */
package se.melritix.kss.ejb.service.mrp.export;

import com.lannezo.exception.ParameterException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import se.melritix.kss.ejb.service.mrp.export.commands.MRPCalculateAnnualConsumptionCommand;
import se.melritix.kss.ejb.service.mrp.export.commands.MRPCustomerAdressesCommand;
import se.melritix.kss.ejb.service.mrp.export.commands.MRPCustomerInvoiceAdressCommand;
import se.melritix.kss.ejb.service.mrp.export.commands.MRPCustomerNeighboursCommand;
import se.melritix.kss.ejb.service.mrp.export.commands.MRPExportResultNumbersCommand;
import se.melritix.kss.ejb.service.mrp.export.commands.MRPExportSortCommand;
import se.melritix.kss.ejb.service.mrp.export.commands.MRPInstallationFetchCommand;
import se.melritix.kss.ejb.service.mrp.export.commands.MRPInstallationSearchCommand;
import se.melritix.kss.ejb.service.mrp.export.commands.MRPKeyInformationCommand;
import se.melritix.kss.ejb.service.mrp.export.commands.MRPLatestAnnualConsumptionCommand;
import se.melritix.kss.ejb.service.mrp.export.commands.MRPMeasurandInfoCommand;
import se.melritix.kss.ejb.service.mrp.export.commands.MRPMinMaxReadingPathNoCommand;
import se.melritix.kss.ejb.service.mrp.export.filter.MRPExportFilterCommand;
import se.melritix.kss.ejb.service.mrp.export.filter.MRPNotReadSinceDateFilter;

/**
 * MRPExportMacroCommand class represents a composite command. That command can 
 * create various export flows for different types of exports. One such is the AVL export.
 * A filter command can be added to rule out unnecessary rows. 
 */
public class MRPExportMacroCommand extends MRPExportCommand
{

	/**
	 * Insertion order is run order; getCommands copies this list into an MRPExportCommand array,
	 * so every element must be an MRPExportCommand.
	 */
	List cmds = new ArrayList();
	private String SECURITAS_DATE = "2002-12-31";
	private static final String[] SECURITAS_CONCESSION_AREAS = { "48", "50", "51"};
	
	/**
	 * @return
	 */
	public MRPExportCommand[] getCommands() {
		MRPExportCommand[] c = new MRPExportCommand[cmds.size()];
		c = (MRPExportCommand[])cmds.toArray(c);
		return c;
	}

	/**
	 * @param commands
	 */
	public void setCommands(MRPExportCommand[] commands){
		// Arrays.asList gives a fixed-size view backed by the array, so any later addCommand,
		// including the add...Command helpers, throws UnsupportedOperationException.
		cmds = Arrays.asList(commands);
	}
	
	/**
	 * Runs every command in turn, passing each command's output on to the next.
	 * A failing command is logged and skipped.
	 */
	protected MrpExportProcessCompositeData processExecute(MrpExportProcessCompositeData input) throws Exception 
	{
		// With no steps the input comes back unchanged and no step logging happens.
		if(cmds.size() == 0 ) return input;
		
		String msg = "";
		// Runs over an array copy, so steps added to the list during the run are not executed in
		// this pass.
		MRPExportCommand[] commands = getCommands();
		for (int i = 0; i < commands.length; i++){
			MRPExportCommand command = commands[i];
			try{
				logInformation("processExecute", "\n****** " + getClassName(command) + " START ******");
				// Reassigning input threads data through the chain; a step that returns null hands
				// null to the next one.
				input = command.execute(input);
			}
			catch(Exception e){
				// The flow goes on and input keeps its value from before this step: with steps A,
				// B, C where B throws, C receives A's output.
				logInformation("execute","Commando " + command.getClass().getName() +" misslyckades ", e);
			}
			// Logged after success and failure alike, so each START line gets a matching END line.
			logInformation("processExecute", "\n****** " + getClassName(command) + " END ******");
		}
		
		// The last successful step's output, or the original input if every step failed.
		return input;
	}

	/**
	 * @param cmd
	 */
	public void addCommand(MRPExportCommand cmd) {
		cmds.add(cmd);
	}

	protected void addInstallationInfoCommand() {
		MRPInstallationFetchCommand cmd = new MRPInstallationFetchCommand();
		addCommand(cmd);
	}

	public void addSortResultsCommand() {
		MRPExportSortCommand cmd = new MRPExportSortCommand();
		addCommand(cmd);
	}
	
	public void addMinMaxReadingPathNoCommand() {
		MRPMinMaxReadingPathNoCommand cmd = new MRPMinMaxReadingPathNoCommand();
		addCommand(cmd);
	}
	
	public void addResultNumbersCommand() {
		MRPExportResultNumbersCommand cmd = new MRPExportResultNumbersCommand();
		addCommand(cmd);
	}

	protected void addInstallationSearchCommand()
	{
		MRPInstallationSearchCommand cmd = new MRPInstallationSearchCommand();
		addCommand(cmd);
	}

	protected void addMeasurandInfoCommand()
	{
		MRPMeasurandInfoCommand cmd = new MRPMeasurandInfoCommand();
		addCommand(cmd);
	}

	protected void addCustomerNeighboursCommand()
	{
		MRPCustomerNeighboursCommand cmd = new MRPCustomerNeighboursCommand();
		addCommand(cmd);
	}

	protected void addKeyInfoCommand()
	{
		MRPKeyInformationCommand cmd = new MRPKeyInformationCommand();
		addCommand(cmd);
	}

	protected void addCustomerAdressesCommand()
	{
		MRPCustomerAdressesCommand cmd = new MRPCustomerAdressesCommand();
		addCommand(cmd);
	}

	protected void addCalculateAnnualConsumptionCommand()
	{
		MRPCalculateAnnualConsumptionCommand cmd = new MRPCalculateAnnualConsumptionCommand();
		addCommand(cmd);
	}

	protected void addLatestAnnualConsumptionCommand()
	{
		MRPLatestAnnualConsumptionCommand cmd = new MRPLatestAnnualConsumptionCommand();
		addCommand(cmd);
	}

	protected void addCustomerInvoiceAdressesCommand()
	{
		MRPCustomerInvoiceAdressCommand cmd = new MRPCustomerInvoiceAdressCommand();
		addCommand(cmd);
	}

	/**
	 * @throws ParameterException
	 */
	protected void addSecuritasRuleCommand() throws ParameterException {
		// The ParameterException this method declares can only arise while building or configuring
		// this filter.
		MRPNotReadSinceDateFilter securitasDateFilter = new MRPNotReadSinceDateFilter(SECURITAS_DATE);
		securitasDateFilter.setConcessionsToCheck(SECURITAS_CONCESSION_AREAS);
		// Wrapping the filter in a command makes it run as an ordinary step at its position in the
		// chain.
		MRPExportFilterCommand securitasFilterCmd = new MRPExportFilterCommand(securitasDateFilter);
		addCommand(securitasFilterCmd);
	}
	

}
