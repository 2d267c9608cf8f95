package com.lannezo.edms.integration.batch.jobs;

import com.lannezo.command.CommandUtil;
import com.lannezo.dsm.command.actor.GetActorCommand;
import com.lannezo.dsm.data.actor.Actor;
import com.lannezo.edms.integration.xml.companyexport.Address;
import com.lannezo.edms.integration.xml.companyexport.Addresses;
import com.lannezo.edms.integration.xml.companyexport.BusinessFunctions;
import com.lannezo.edms.integration.xml.companyexport.Companies;
import com.lannezo.edms.integration.xml.companyexport.Company;
import com.lannezo.edms.integration.xml.companyexport.Header;
import com.lannezo.edms.integration.xml.companyexport.IdentificationKeys;
import com.lannezo.edms.integration.xml.companyexport.Key;
import com.lannezo.edms.integration.xml.companyexport.Market;
import com.lannezo.edms.integration.xml.companyexport.Role;
import com.lannezo.edms.integration.xml.companyexport.Roles;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.util.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Properties;

import se.melritix.kss.ejb.entity.batch.result.BatchResultBeanData;
import se.melritix.kss.ejb.service.batchprocess.BatchResultCompositeVO;
import se.melritix.kss.ejb.service.batchprocess.jobs.BatchJob;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.logging.ObjectSerializer;
import se.melritix.kss.util.KSSUtil;

/**
 * This batch job exports a list of WMS-actors to EDMS as a CompanyExport file.
 * Actors that fail validation are logged and skipped.
 */

public class ActorListBatchJob extends EdmsBaseBatchJob { 
	
	// Logger..
	private static final BaseLogHandler log = BaseLogHandler.getInstance(ActorListBatchJob.class);
		
	/**
	 * Runs the whole export. One batch transaction id is used for every log row and for the
	 * exported file. Any Throwable ends the run with ERROR status instead of being thrown to the
	 * caller.
	 */
	public BatchResultCompositeVO execute(BatchResultCompositeVO result) throws Exception {
		String batchTxId = getNextTransactionId();
		Properties properties = getParametersAsProperties();
	    try {		
	    	ArrayList batchFiles = new ArrayList();

	    	// Some short logging..
	    	log.debug("Strarting batch job ActorListBatchJob with parameters: "+ObjectSerializer.objectToCompactString(properties));

		    // Generate Batch Result data..
		    result.getBatchResult().setBrTransactionId(batchTxId);
		    // The database name is set here and again in the error path, so it is present in the
		    // result whichever way the run ends.
		    result.getBatchResult().setBrDatabase("ARENDEDB");

		    
		    // Default is that everything will be okay..
			result.getBatchResult().setBrStatus(BatchJob.OK); 					
			

		    //
		    // Ok to start execution
		    //
		    
			// Get Actors from WMS to be sent to EDMS
			Collection coll = getActorList();

			// Iterate Actors that was retreived from WMS
		    Iterator actors = coll.iterator();
		    // Holds the actor of the current loop pass.
		    Actor tempActor = null; // temporary actor referance
		    
		    // Get a unique EDMS-id for this export.. will be part of its file name..
			String sequence = getNextEDMSSequence(); 

			// Everything goes into a single Companies document, so all actors end up in one file,
			// and that file's name carries the EDMS sequence.
			Companies companies = new Companies();
			companies.setHeader(getHeader(sequence));
			companies.setGeneratedAt(new Date());
			
			// Every actor is added under this one market, electricity in Sweden. The market is
			// attached to companies before the loop fills it.
			Market market = new Market();
			market.setCode("EL");
			market.setCountryCode("SE");
			companies.addMarket(market);
			
			// An empty actor list still produces a file with the header and an empty market, plus
			// one OK log row.
			while (actors.hasNext()) {
		    
				// Get next actor data..
				tempActor = (Actor)actors.next();
				
				// Only an ApplicationException skips the actor. Any other exception leaves the
				// loop and fails the whole batch in the outer catch.
				try {
					
					// Validation must come before populate, so that an actor without a name never
					// reaches the export.
					validateActorInformation(tempActor);
	
					// The Company is added only after it has been fully built, so a failure
					// partway through leaves nothing half-made in the market.
					market.addCompany(populateActorInformation(tempActor));
	
				} catch (ApplicationException ex) {
				    // If an error occurs in one of the rows in the batch
				    // file error message will be logged and we continue to the next row..
					logMessage(batchTxId, String.valueOf(++logRowNum), "ERROR", null, null, ex.getMessage());
				    			} 				
			} // end of while
			
			// Add to success log
			logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, KSSUtil.getDateTimeAsString());
			
			// Generate file and export
			batchFiles.add(this.generateAndExportFiles(batchTxId, companies, result, properties, sequence, "SEND_CHANGED_ACTORS_TO_EDMS"));
				
			// Set 'Batch Result Files'
		    result.setBatchFiles(batchFiles);
		    
			// Batch status stays at the OK set above even when some actors were skipped. Skipped
			// actors appear only as ERROR log rows.
			return result;
		    
	    } catch (Throwable thw) {
	        // In case of an error in a batch
	    	String errorStr = " Fel vid körning av Batch " + this.getClass().getName() + ". " + thw.getMessage();
	        // Log error and send Batch Result..
	        log.error(errorStr, thw);
	        
			// logRowNum keeps counting from the row-level entries, so this failure row gets the
			// next free number.
			logMessage(batchTxId, String.valueOf(++logRowNum), "FAILD", null, null, KSSUtil.getDateTimeAsString() + errorStr);

			
		    // Get 'Batch Result Data'
		    BatchResultBeanData resultData = result.getBatchResult();
		    		    
		    // Set 'Batch Result Data'
		    resultData.setBrTransactionId(batchTxId);
		    // Overwrites the OK status set earlier, on both the batch result data and the
		    // composite result.
		    resultData.setBrResult("Fel i batch");
		    resultData.setBrDatabase("ARENDEDB");	    
		    resultData.setBrStatus(BatchJob.ERROR);
		    result.setStatus(BatchJob.ERROR);
		    
		    return result;
	    }
		
	}


	/**
	 * Is this actor data valid for export to EDMS ?
	 * @param actor
	 * @throws ApplicationException if invalid data is found.
	 */
	private void validateActorInformation(Actor actor) throws ApplicationException {
		// A blank name is the only rule that rejects an actor. Missing ids or address parts are
		// exported as they are, or left out.
		if (StringUtil.isBlank(actor.getName()))
			throw new LogicException("Empty actor name for actor id: "+actor.getActorId());
	}

	/**
	 * Builds the fixed header for a CompanyExport message. messageId is the EDMS sequence, so
	 * header and file name share the same id.
	 */
	protected Header getHeader(String messageId)
	{
	    Header header = new Header();

	    //set the CountryCode
	    header.setCountryCode("SE");
	    //set the LanguageCode
	    header.setLanguageCode("sv_SE");
	    //set the MessageId
	    header.setMessageId(messageId);
	    //set the MessageName
	    header.setMessageName("CompanyExport");
	    //set the MessageType
	    header.setMessageType("CompanyExport");
	    //set the RequestingSystem
	    header.setRequestingSystem("WMS");
	    //set the MessageCreated
	    header.setMessageCreatedTimestamp(KSSUtil.getCurrentDate());

	    return header;
	}
	
	/**
	 * Name, roles and identification keys are always set. Addresses are set only when all three of
	 * address, zip code and country are non-blank.
	 */
	private Company populateActorInformation(Actor actor) {
		Company company = new Company();

		company.setName(actor.getName());
		
		Roles roles = populateRoles(actor);
		company.setRoles(roles);

		IdentificationKeys keys = populateIdentificationKeys(actor);
		company.setIdentificationKeys(keys);

		// A partial address is dropped completely rather than sent with empty fields.
		if (!StringUtil.isBlank(actor.getAddress())
				&& !StringUtil.isBlank(actor.getZipCode())
				&& !StringUtil.isBlank(actor.getCountry())) {
			Addresses addresses = populateAddresses(actor);
			company.setAddresses(addresses);
		}
		
		return company;
	}

	/**
	 * Returns an empty BusinessFunctions and never reads company. populateActorInformation does
	 * not call it.
	 */
	private BusinessFunctions populateBusinessFunctions(Company company) {
	    BusinessFunctions bfs = new BusinessFunctions();
	    return bfs;
	}

	/**
	 * Always emits all six role types in this fixed order, each with a content of 1 when the role
	 * is present and 0 when it is not. Roles are looked up by the keys "1" to "4" in
	 * actor.getRoles().
	 */
	private Roles populateRoles(Actor actor) {
	    Roles roles = new Roles();
	    Role role;
	    
	    // loop trough all possible actor roles and set them in Role object..
	    role = new Role();
	    // This role type is mapped from actor role key "2", not "1".
	    role.setType("BalanceResponsible");
	    if ( actor.getRoles().containsKey("2") )
	    	role.setContent(new BigDecimal(1));
	    else
	    	role.setContent(new BigDecimal(0));
	    roles.addRole(role);
	    
	    role = new Role();
	    // Mapped from actor role key "1". The type string is sent exactly as written here.
	    role.setType("Netowner");
	    if ( actor.getRoles().containsKey("1") )
	    	role.setContent(new BigDecimal(1));
	    else
	    	role.setContent(new BigDecimal(0));
	    roles.addRole(role);

	    role = new Role();
	    role.setType("PowerSupplier");
	    if ( actor.getRoles().containsKey("3") )
	    	role.setContent(new BigDecimal(1));
	    else
	    	role.setContent(new BigDecimal(0));
	    roles.addRole(role);

	    role = new Role();
	    role.setType("ASP");
	    if ( actor.getRoles().containsKey("4") )
	    	role.setContent(new BigDecimal(1));
	    else
	    	role.setContent(new BigDecimal(0));
	    roles.addRole(role);

	    // Producer and SystemSupplier have no actor role key and are always sent as 0.
	    role = new Role();
	    role.setType("Producer");
	    role.setContent(new BigDecimal(0)); // not used 
	    roles.addRole(role);

	    role = new Role();
	    role.setType("SystemSupplier");
	    role.setContent(new BigDecimal(0)); // not used
	    roles.addRole(role);
	    
	    return roles;
	}

	private Addresses populateAddresses(Actor actor) {
	    Addresses addresses = new Addresses();
	    Address address = new Address();

	    address.setPlace(actor.getAddress());
	    address.setPostCode(actor.getZipCode());
	    address.setCountryCode(actor.getCountry()); // use same country code as WMS uses
	    address.setType("MAIN"); // only one address is exported per actor

	    addresses.setAddress(address);
	    return addresses;
	}

	/**
	 * Always adds three keys in a fixed order, even when a value is null or blank.
	 */
	private IdentificationKeys populateIdentificationKeys(Actor actor) {
	    IdentificationKeys keys = new IdentificationKeys();	    
	    Key key = new Key();
	    // EDI-id
	    key.setType("EdielId");
	    key.setContent(actor.getActorId());
	    keys.addKey(key);
	    
	    // Org-nr
	    key = new Key();
	    key.setType("OrgNo");
	    key.setContent(actor.getOrgNr());
	    keys.addKey(key);

	    // SvK-id
	    key = new Key();
	    key.setType("SvKId");
	    key.setContent(actor.getSvkId());
	    keys.addKey(key);

	    return keys;
	}

	/**
	 * @return actors fetched from WMS.
	 * @throws Exception
	 */
	protected Collection getActorList() throws Exception {
	    // The command comes from CommandUtil, and execute returns the command object that holds
	    // the result, which is why the reference is reassigned.
	    GetActorCommand actorCommand = (GetActorCommand) CommandUtil.getCommand(GetActorCommand.class);	    	
	    // Execute the command 
	    actorCommand = (GetActorCommand) actorCommand.execute();
	    
	    // Fetch the actors from the 'result command
		return actorCommand.getActors();
	}
}
