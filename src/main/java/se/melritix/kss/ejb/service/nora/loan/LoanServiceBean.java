/*
 * Manages borrowers and their key loans as a session bean: it writes contact, role, borrower,
 * communication and company-relation records through local entity homes, and creates, returns and
 * rolls back customer key loans and production key loans. Reads combine entity finders with DAO
 * queries over JDBC connections taken from ConnectionFactory by name ("NoraDB" or
 * "InstallationDB") and closed in finally blocks. Most methods share one error pattern: an
 * EJBException is turned into an ApplicationException by ExceptionParser and any other exception
 * is wrapped in a new EJBException, so a private helper's failure reaches the public caller's
 * EJBException handler and is parsed there. saveBorrower must run its steps in order, because the
 * contact's id becomes the borrower id and the key of the role, communication and relation
 * records. The only instance state is the session context; homes and connections are fetched anew
 * on each call.
 */
package se.melritix.kss.ejb.service.nora.loan;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.lang.Lang;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.ejb.dao.batch.nora.NoraBatchDAO;
import se.melritix.kss.ejb.dao.batch.nora.OracleNoraBatchDAO;
import se.melritix.kss.ejb.dao.installation.OracleContactCommunicationDAO;
import se.melritix.kss.ejb.dao.installation.OracleContactRelationDAO;
import se.melritix.kss.ejb.dao.nora.OraclePropertiesDAO;
import se.melritix.kss.ejb.dao.nora.customerkeyloan.CustomerKeyLoanDAO;
import se.melritix.kss.ejb.dao.nora.customerkeyloan.OracleCustomerKeyLoanDAO;
import se.melritix.kss.ejb.dao.nora.productionkeyloan.OracleProductionKeyLoanDAO;
import se.melritix.kss.ejb.dao.nora.productionkeyloan.ProductionKeyLoanDAO;
import se.melritix.kss.ejb.dao.nora.search.OracleSearchBorrowerDAO;
import se.melritix.kss.ejb.dao.nora.search.OracleSearchLoanDAO;
import se.melritix.kss.ejb.dao.nora.search.SearchBorrowerDAO;
import se.melritix.kss.ejb.dao.nora.search.SearchLoanDAO;
import se.melritix.kss.ejb.entity.contact.ContactBeanData;
import se.melritix.kss.ejb.entity.contact.ContactPK;
import se.melritix.kss.ejb.entity.contact.itf.ContactLocal;
import se.melritix.kss.ejb.entity.contact.itf.ContactLocalHome;
import se.melritix.kss.ejb.entity.contactaddress.ContactAddressBeanData;
import se.melritix.kss.ejb.entity.contactaddress.ContactAddressPK;
import se.melritix.kss.ejb.entity.contactaddress.itf.ContactAddressLocal;
import se.melritix.kss.ejb.entity.contactaddress.itf.ContactAddressLocalHome;
import se.melritix.kss.ejb.entity.contactcommunication.ContactCommunicationBeanData;
import se.melritix.kss.ejb.entity.contactcommunication.ContactCommunicationPK;
import se.melritix.kss.ejb.entity.contactcommunication.itf.ContactCommunicationLocal;
import se.melritix.kss.ejb.entity.contactcommunication.itf.ContactCommunicationLocalHome;
import se.melritix.kss.ejb.entity.contactrelation.ContactRelationBeanData;
import se.melritix.kss.ejb.entity.contactrelation.itf.ContactRelationLocal;
import se.melritix.kss.ejb.entity.contactrelation.itf.ContactRelationLocalHome;
import se.melritix.kss.ejb.entity.contactrole.ContactRoleBeanData;
import se.melritix.kss.ejb.entity.contactrole.ContactRolePK;
import se.melritix.kss.ejb.entity.contactrole.itf.ContactRoleLocal;
import se.melritix.kss.ejb.entity.contactrole.itf.ContactRoleLocalHome;
import se.melritix.kss.ejb.entity.nora.borrower.BorrowerBeanData;
import se.melritix.kss.ejb.entity.nora.borrower.BorrowerPK;
import se.melritix.kss.ejb.entity.nora.borrower.itf.BorrowerHomeLocal;
import se.melritix.kss.ejb.entity.nora.borrower.itf.BorrowerLocal;
import se.melritix.kss.ejb.entity.nora.customerkey.CustomerKeyBeanData;
import se.melritix.kss.ejb.entity.nora.customerkey.CustomerKeyPK;
import se.melritix.kss.ejb.entity.nora.customerkey.itf.CustomerKeyHomeLocal;
import se.melritix.kss.ejb.entity.nora.customerkey.itf.CustomerKeyLocal;
import se.melritix.kss.ejb.entity.nora.customerkeybunch.CustomerKeyBunchBeanData;
import se.melritix.kss.ejb.entity.nora.customerkeybunch.CustomerKeyBunchPK;
import se.melritix.kss.ejb.entity.nora.customerkeybunch.itf.CustomerKeyBunchHomeLocal;
import se.melritix.kss.ejb.entity.nora.customerkeybunch.itf.CustomerKeyBunchLocal;
import se.melritix.kss.ejb.entity.nora.customerkeyloan.CustomerKeyLoanBeanData;
import se.melritix.kss.ejb.entity.nora.customerkeyloan.CustomerKeyLoanPK;
import se.melritix.kss.ejb.entity.nora.customerkeyloan.itf.CustomerKeyLoanHomeLocal;
import se.melritix.kss.ejb.entity.nora.customerkeyloan.itf.CustomerKeyLoanLocal;
import se.melritix.kss.ejb.entity.nora.productionkeyloan.ProductionKeyLoanBeanData;
import se.melritix.kss.ejb.entity.nora.productionkeyloan.ProductionKeyLoanPK;
import se.melritix.kss.ejb.entity.nora.productionkeyloan.itf.ProductionKeyLoanHomeLocal;
import se.melritix.kss.ejb.entity.nora.productionkeyloan.itf.ProductionKeyLoanLocal;
import se.melritix.kss.ejb.entity.nora.productionkeytype.ProductionKeyTypeBeanData;
import se.melritix.kss.ejb.entity.nora.productionkeytype.ProductionKeyTypePK;
import se.melritix.kss.ejb.entity.nora.productionkeytype.itf.ProductionKeyTypeHomeLocal;
import se.melritix.kss.ejb.entity.nora.productionkeytype.itf.ProductionKeyTypeLocal;
import se.melritix.kss.ejb.entity.nora.productionloantype.ProductionLoanTypeBeanData;
import se.melritix.kss.ejb.entity.nora.productionloantype.ProductionLoanTypePK;
import se.melritix.kss.ejb.entity.nora.productionloantype.itf.ProductionLoanTypeHomeLocal;
import se.melritix.kss.ejb.entity.nora.productionloantype.itf.ProductionLoanTypeLocal;
import se.melritix.kss.util.KSSUtil;

/**
 * Session Bean implementation class LoanServiceBean
 */
public class LoanServiceBean implements SessionBean
{
	/* This is the session context of this bean */    
	private SessionContext objCtxt;
    /**
     * Save a borrower
     * @param data the data of the contact.
     * @return BorrowerLoanVO The borrower with its loans.
     */
    public BorrowerLoanVO saveBorrower(BorrowerLoanVO data) throws ApplicationException
	{
    	// Works in a fixed order: the contact is written first because the id it comes back with
    	// is then used as borrower id and as key of the borrower's role, work-phone communication
    	// and company relation. The method ends by reading everything back with getBorrowerLoan,
    	// so the caller receives what is stored rather than its own input.
    	ContactRoleBeanData contactRoleBean = null;
        ContactRelationBeanData crbd = null;
        Iterator prodKeyIter = null;
        Iterator custKeyIter = null;
        Iterator prodKeyIterHist = null;
        Iterator custKeyIterHist = null;
        ProductionKeyLoanVO pkvo = null;
        CustomerKeyLoanVO ckvo = null;
        // Becomes true only when the borrower already has a stored relation with main role "10"
        // whose main contact equals the submitted company; it selects update instead of create
        // further down.
        boolean hasCompany = false;
        try
		{
        	// Contact type "1" is forced before the write, whatever value the caller sent.
        	data.getBorrowerVO().getContactBeanData().setConContactType("1");
	        // The returned contact replaces the submitted one in the VO, so every getConContactId
	        // call after this reads the id held by the stored entity, also when the contact was
	        // just created.
	        data.getBorrowerVO().setContactBeanData(updateOrCreateContact(data.getBorrowerVO().getContactBeanData()));
	        contactRoleBean = new ContactRoleBeanData();
	        contactRoleBean.setCroleContactId(data.getBorrowerVO().getContactBeanData().getConContactId());
	        // Gives the borrower's contact role "4"; updateOrCreateContactRole creates it active,
	        // or fails with ParameterException if the stored role is inactive and its data
	        // differs.
	        contactRoleBean.setCroleRoleId("4");
	        updateOrCreateContactRole(contactRoleBean);
	        // The borrower shares its key with its contact: borId is copied from the contact id
	        // before the borrower upsert.
	        data.getBorrowerVO().getBorrowerBeanData().setBorId(data.getBorrowerVO().getContactBeanData().getConContactId());
	        updateOrCreateBorrower(data.getBorrowerVO().getBorrowerBeanData());
	        
	        // A null communication text skips this step and leaves any stored entry unchanged; any
	        // non-null text, even an empty one, is written under type "ARBETE" for this contact.
	        if(data.getBorrowerVO().getContactCommunicationBeanDataMobile().getCcCommunication() != null){
	        	data.getBorrowerVO().getContactCommunicationBeanDataMobile().setCcContactId(data.getBorrowerVO().getContactBeanData().getConContactId());
	        	data.getBorrowerVO().getContactCommunicationBeanDataMobile().setCcCommunicationType("ARBETE");
	        	updateOrCreateContactCommunication(data.getBorrowerVO().getContactCommunicationBeanDataMobile());
	        }
	        
	        // An empty main contact id means no company was submitted, and the whole relation part
	        // is skipped, leaving any stored relation in place. The value must be non-null, since
	        // equals is called on it.
	        if(!data.getCompanyVO().getContactRelationBeanData().getCrelContactIdMain().equals("")){
    		    // companyContact ir borrowerContact är kopplat till varandra
	        	contactRoleBean = new ContactRoleBeanData();
		        // The company contact gets role "10", the same role id later stored as the
		        // relation's main role.
		        contactRoleBean.setCroleContactId(data.getCompanyVO().getContactRelationBeanData().getCrelContactIdMain());
		        contactRoleBean.setCroleRoleId("10");
		        updateOrCreateContactRole(contactRoleBean);
	        	// kontrollera om denna borrower har ett företag uppkopplat
	        	try{
	        		// getContactRelation returns the single stored relation in which this contact
	        		// is the related party with role "4" and relation type "1". None raises
	        		// DataNotFoundException, caught below; more than one raises an error that
	        		// leaves this method through its EJBException handler.
	        		crbd = getContactRelation(data.getBorrowerVO().getContactBeanData().getConContactId());
        			// Example: the stored relation has main contact "A" with role "10". Submitting
        			// company "B" deletes it and leaves hasCompany false, so a new relation to "B"
        			// is created; submitting "A" sets hasCompany and the stored relation is
        			// updated. A stored relation whose main role is not "10" is left as is and a
        			// new one is created beside it.
        			if (crbd != null && crbd.getCrelRoleIdMain().equals("10")){
		        		// denna borrower har ett företag kopplat till sig + att detta företag även är markerad som huvudföretag. 
		        		if(!crbd.getCrelContactIdMain().equals(data.getCompanyVO().getContactRelationBeanData().getCrelContactIdMain())){
        		        		// inmatad data är skiljt från datan i databasen. ta bort den gamla relationen.
        					deleteContactRelation(crbd);
        			   	 }else{
        		        	hasCompany = true;
		        		 }
		        	 }
	        	}catch(DataNotFoundException dnfe){
	        		// borrower har inget företag kopplat till sig. 
	        	}
	        	
	        	// Fills the relation fields the client doesn't send: the borrower as related party
	        	// with role "4", relation type "1" and main role "10". These match the filter
	        	// getContactRelation searches with, so the relation is found again on the next
	        	// save.
	        	data.getCompanyVO().getContactRelationBeanData().setCrelContactIdRelated(data.getBorrowerVO().getContactBeanData().getConContactId());
    		    data.getCompanyVO().getContactRelationBeanData().setCrelRoleIdRelated("4");
    		    data.getCompanyVO().getContactRelationBeanData().setCrelRelationTypeId("1");
    		    data.getCompanyVO().getContactRelationBeanData().setCrelRoleIdMain("10");
    		    
    		    if(!hasCompany){
	        	   	// The create path is taken both when no relation existed and right after an
	        	   	// old one was deleted above.
	        	   	createContactRelation(data.getCompanyVO().getContactRelationBeanData());
		        }else{
		        	// vi har valt att uppdatera företag.
		        	updateContactRelation(crbd);
		        }
    		  }
	        // Reads the whole borrower back, loans included, through getBorrowerLoan, which opens
	        // its own NoraDB connection.
	        return getBorrowerLoan(data.getBorrowerVO().getBorrowerBeanData().getBorId());
		}catch(EJBException ejbe){
			// Helper failures arrive here as EJBException, including a LogicException or
			// ParameterException that an upsert wrapped, and are turned into an
			// ApplicationException for the client.
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}catch(Exception ce){
			// Any other exception becomes an EJBException, which EJB treats as a system exception.
			throw new EJBException(ce);
		}
	 }
    
    
    /**
     * Saves the new production and customer key loans of a borrower.
     * @param data the data.
     */
    public void saveBorrowerLoan(BorrowerLoanVO data) throws ApplicationException
	{
        Iterator prodKeyIter = null;
        Iterator custKeyIter = null;
        ProductionKeyLoanVO pkvo = null;
        CustomerKeyLoanVO ckvo = null;
        CustomerKeyLoanHomeLocal cklHome = null;
        CustomerKeyLoanLocal cklBean = null;
        
        try
		{
        		// The home is looked up once before the loops because the customer-key loop needs
        		// it for every item.
        		cklHome = getCustomerKeyLoanHome();
        		/**
        		 * Save all new production key loans.
        		 */
        		prodKeyIter = data.getNewProductionKeyLoans().iterator();
    	        // Production key loans are upserted as given; unlike createProductionKeyLoan,
    	        // neither borrower id nor start date is stamped here.
    	        while(prodKeyIter.hasNext()){
                	pkvo = (ProductionKeyLoanVO)prodKeyIter.next();
                	updateOrCreateProductionKeyLoan(pkvo.getProductionKeyLoanBeanData());
                }

    	        // Store the borrower name on each new customer key loan and end any current loan of the same key.
    	        custKeyIter = data.getNewCustomerKeyLoans().iterator();
    	        while(custKeyIter.hasNext()){
                	ckvo = (CustomerKeyLoanVO)custKeyIter.next();
                	// The name is first name, a space, then last name from the borrower contact in
                	// the same VO, e.g. "A" and "B" give "A B"; a null part appears as the text
                	// "null".
                	ckvo.getCustomerKeyLoanBeanData().setCklBorrowerName(data.getBorrowerVO().getContactBeanData().getConFirstName() + " " + data.getBorrowerVO().getContactBeanData().getConLastName());
                	try{
                		// Looks for a loan of the same key in the same bunch; when one is found it
                		// gets the current time as end date, so the new loan written below
                		// replaces it. ObjectNotFoundException means no such loan exists and
                		// nothing is ended.
                		cklBean = cklHome.findPrimaryKeyByCkbIdAndCkeId(ckvo.getCustomerKeyLoanBeanData().getCklCkbId(), ckvo.getCustomerKeyLoanBeanData().getCklCkeId());
                		cklBean.setCklEndDate(KSSUtil.getCurrentDateAsPattern("yyyy-MM-dd HH:mm"));
                	}catch(ObjectNotFoundException onfe){
                		// nothing to do
                	}
                	// Upserted by loan id; for a new loan updateOrCreateCustomerKeyLoan stamps the
                	// start date. This method does not set the borrower id.
                	updateOrCreateCustomerKeyLoan(ckvo.getCustomerKeyLoanBeanData());
                }
		}catch(EJBException ejbe){
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}catch(Exception ce){
			throw new EJBException(ce);
		}
	 }
    
    
    /**
     * Creates a new borrower, updates it if it already exists.
     * @param data The data.
     * @throws ApplicationException When something went clang horribly wrong.
     */
	private void updateOrCreateBorrower(BorrowerBeanData data) throws ApplicationException
	{
		// Upsert by primary key: an existing borrower is written only if its data differs, a
		// missing one is created.
		BorrowerHomeLocal bHome = null;
		BorrowerLocal bBean = null;
		
		try
		{
			bHome = getBorrowerHome();
			
			try{
				bBean = bHome.findByPrimaryKey(new BorrowerPK(data.getBorId()));
				// The equality check skips the entity write when nothing changed.
				if(!bBean.getData().equals(data)){
		            bBean.setData(data);
		        }
		        data = bBean.getData();
			}catch(ObjectNotFoundException oe){
				// ObjectNotFoundException from the finder is the signal to create.
				bBean = bHome.create(data);
                data = bBean.getData();
			}
		}catch(EJBException ejbe){
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}catch(Exception ce){
			throw new EJBException(ce);
		}
	}
    
    /**
     * Creates a new contact, updates it if it already exists.
     * @param data The data.
     * @throws ApplicationException When something went clang horribly wrong.
     */
    private ContactBeanData updateOrCreateContact(ContactBeanData data) throws ApplicationException
    {
    	ContactLocalHome cHome = null;
        ContactLocal cBean = null;
        Collection contacts = null;
        
        try
        {
            cHome = getContactHome();
            
            try{
                // Lookup by contact id; when found, data is written only if it differs, and the
                // org-no check below is not made for updates.
                cBean = cHome.findByPrimaryKey(new ContactPK(data.getConContactId()));
                if(!cBean.getData().equals(data)){
                    cBean.setData(data);
                }
            }catch(ObjectNotFoundException oe){
                // Check if a contact with given org no already exists, if it does, do not allow a creation of a new contact.
            	contacts = cHome.findByOrgNo(data.getConOrgNo());
                // Runs only on the create path: any contact already holding this org no blocks
                // creation, e.g. a new borrower whose number belongs to a stored contact with
                // another id. The LogicException is caught by the catch(Exception) below and
                // leaves this method wrapped in an EJBException.
                if(contacts.size() > 0)
                    throw new LogicException("Borrower with social security number {0} already exists!", data.getConOrgNo());
                
                cBean = cHome.create(data);
            }
            // Returns the entity's data, not the input, so saveBorrower receives the stored
            // contact id.
            return cBean.getData();
        }
        catch(EJBException ejbe)
        {
            // A failure of the home or entity is parsed into an ApplicationException here; the
            // wrapped LogicException from the create path takes the catch(Exception) branch
            // instead.
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch(Exception ce)
        {
            throw new EJBException(ce);
        }
    }
    
    /**
     * Updates a contact relation, recreates it if its keys differ.
     * @param data The data.
     * @throws ApplicationException When something went clang horribly wrong.
     */
    private void updateContactRelation(ContactRelationBeanData data) throws ApplicationException
    {
    	ContactRelationLocalHome crHome = null;
    	ContactRelationLocal crBean = null;
        
        try
        {
            crHome = getContactRelationHome();
            
            try{
                // Finds the relation by main contact, main role, related contact and related role
                // taken from data; a miss is swallowed below and nothing is written.
                crBean = crHome.findByData(data.getCrelContactIdMain(), data.getCrelRoleIdMain(), data.getCrelContactIdRelated(), data.getCrelRoleIdRelated());
                // With matching key fields the relation's data is written if it differs; otherwise
                // the found entity is removed and recreated from data.
                if(crBean.getCrelContactIdMain().equals(data.getCrelContactIdMain()) &&
                	crBean.getCrelRoleIdMain().equals(data.getCrelRoleIdMain()) &&
                	crBean.getCrelContactIdRelated().equals(data.getCrelContactIdRelated()) &&
                	crBean.getCrelRoleIdMain().equals(data.getCrelRoleIdMain())){
        	        //do update.
        	        if(!crBean.getData().equals(data)){
        	            crBean.setData(data);
        	        }
                }else{
                	// delete and create.
                	crBean.remove();
                	crBean = crHome.create(data);
                }
                data = crBean.getData();
            }catch(ObjectNotFoundException oe){
            	
            }
        }
        catch(EJBException ejbe)
        {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch(Exception ce)
        {
            throw new EJBException(ce);
        }
    }
    
    /**
     * Creates a new contact relation.
     * @param data The data.
     * @throws ApplicationException When something went clang horribly wrong.
     */
    private void createContactRelation(ContactRelationBeanData data) throws ApplicationException
    {
    	ContactRelationLocalHome crHome = null;
    	ContactRelationLocal crBean = null;
        
        try
        {
            crHome = getContactRelationHome();
            // Creates without looking for an existing relation; saveBorrower calls it only when no
            // matching relation was found or the old one was just deleted.
            crBean = crHome.create(data);
            data = crBean.getData();
        }
        catch(EJBException ejbe)
        {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch(Exception ce)
        {
            throw new EJBException(ce);
        }
    }
    
    /**
     * Updates or creates a role for a contact.
     * @param data The data.
     * @throws ApplicationException When something went clang horribly wrong.
     */
	private void updateOrCreateContactRole(ContactRoleBeanData data) throws ApplicationException
	{
		ContactRoleLocalHome crHome = null;
		ContactRoleLocal crBean = null;
		
		try
		{
			crHome = getContactRoleHome();
			
			try{
				// Roles are keyed by contact id plus role id, so one contact can hold several
				// roles; this finds only the one named in data.
				crBean = crHome.findByPrimaryKey(new ContactRolePK(data.getCroleContactId(),data.getCroleRoleId()));
				if(!crBean.getData().equals(data)){
					// An existing role is rewritten only while it is active, and then "Y" is
					// copied into data; an inactive one makes the save fail with
					// ParameterException, which the catch(Exception) below wraps in an
					// EJBException. If data already equals the stored role neither happens.
					if(crBean.getCroleActive().equals("Y"))
						data.setCroleActive("Y");
					else{
						throw new ParameterException(Lang.getText("The role of borrowers is not active."));
					}
		            crBean.setData(data);
		        }
		        data = crBean.getData();
			}catch(ObjectNotFoundException oe){
				// New roles always start active.
				data.setCroleActive("Y");
				crBean = crHome.create(data);
                data = crBean.getData();
			}
		}catch(EJBException ejbe){
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}catch(Exception ce){
			throw new EJBException(ce);
		}
	}
    
    /**
     * Creates a new contact communication, updates it if it already exists.
     * @param data The data.
     * @throws ApplicationException When something went clang horribly wrong.
     */
	private void updateOrCreateContactCommunication(ContactCommunicationBeanData data) throws ApplicationException
	{
		ContactCommunicationLocalHome ccHome = null;
		ContactCommunicationLocal ccBean = null;
		
		try
		{
			ccHome = getContactCommunicationHome();
			
			try{
				// Matched by contact id and communication type instead of by id, taking the first
				// hit, so saving again updates the first stored entry of that type rather than
				// adding another.
				ccBean = ccHome.findByDataAndGetFirst(data.getCcContactId(), data.getCcCommunicationType());
				if(!ccBean.getData().equals(data)){
		            ccBean.setData(data);
		        }
		        data = ccBean.getData();
			}catch(ObjectNotFoundException oe){
				ccBean = ccHome.create(data);
                data = ccBean.getData();
			}
		}catch(EJBException ejbe){
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}catch(Exception ce){
			throw new EJBException(ce);
		}
	}
    
    /**
     * Get borrower
     * @param borId the borId of the borrower
     * @return BorrowerBeanData The borrower
     */
	private BorrowerBeanData getBorrower(String borId) throws ApplicationException, DataNotFoundException
	{
		BorrowerHomeLocal bHome = null;
		BorrowerLocal bBean = null;
		
		try
		{
			bHome = getBorrowerHome();
			// ObjectNotFoundException is turned into DataNotFoundException so getBorrowerLoan can
			// skip a missing part and go on.
			bBean = bHome.findByPrimaryKey(new BorrowerPK(borId));
			return bBean.getData();
		}catch(ObjectNotFoundException oe){
        	throw new DataNotFoundException(oe.getMessage());
		}catch(EJBException ejbe){
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}catch(Exception ce){
			throw new EJBException(ce);
		}
	}
    
	 /**
     * Get contact
     * @param contactId the contactId of the contact
     * @return ContactBeanData The contact
     */
	private ContactBeanData getContact(String contactId) throws ApplicationException, DataNotFoundException
	{
		ContactLocalHome cHome = null;
		ContactLocal cBean = null;
		
		try
		{
			cHome = getContactHome();
			// Used both for the borrower and, in getBorrowerLoan, for the company's main contact.
			cBean = cHome.findByPrimaryKey(new ContactPK(contactId));
				
			return cBean.getData();
				
		}catch(ObjectNotFoundException oe){
        	throw new DataNotFoundException(oe.getMessage());
			
		}catch(EJBException ejbe){
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
			
		}catch(Exception ce){
			throw new EJBException(ce);
			
		}
	}
	
	/**
     * Get contact relation
     * @param contactId the contactId of the contact
     * @return ContactRelationBeanData The contact relation
     */
	private ContactRelationBeanData getContactRelation(String contactId) throws ApplicationException, DataNotFoundException
	{
		ContactRelationLocalHome crHome = null;
		ContactRelationLocal crBean = null;
		ContactRelationBeanData data = null;
		// Uses the DAO on a direct InstallationDB connection instead of an entity finder, since
		// the home's findByData needs the main contact, which is the value being searched for.
		OracleContactRelationDAO relationDAO = new OracleContactRelationDAO();
		Connection conn = null;
		ContactRelationLocalHome relHome = null;
		EJBHomeFactory hFact = null;
		ConnectionFactory connFty = null;
		ContactRelationBeanData contactRelationTmp = new ContactRelationBeanData();
		
		try
		{
			hFact = EJBHomeFactory.getFactory();
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            
            // Search template: the given contact as related party with role "4" and relation type
            // "1"; the DAO returns the matching relations, whose main contact the callers then
            // read.
            data = new ContactRelationBeanData();
            data.setCrelContactIdRelated(contactId);
            data.setCrelRoleIdRelated("4");
            data.setCrelRelationTypeId("1");
            
			Collection col = relationDAO.getContactIdMainCollection(data,conn);
			// Exactly one match is returned. Two or more raise an ApplicationException, which the
			// catch(Exception) below wraps in an EJBException; zero throws an
			// ObjectNotFoundException only so the first catch turns it into DataNotFoundException,
			// which callers treat as no company.
			if(col.size() > 1)
			{
				throw new ApplicationException("There are several companies connected to this person!");
			}else if(col.size() == 1){
				contactRelationTmp = (ContactRelationBeanData)col.iterator().next();
				return contactRelationTmp;
			}else{
				throw new ObjectNotFoundException("");
			}
				
		}catch(ObjectNotFoundException oe){
        	throw new DataNotFoundException(oe.getMessage());
			
		}catch(EJBException ejbe){
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
			
		}catch(Exception ce){
			throw new EJBException(ce);
			
		}finally{
			try{
				// Closed on every path; an error on close is ignored so it can't hide the result
				// or the original exception.
				if(conn != null)conn.close();
			}catch(Exception ignore)
            {
			}
		}
	}
	
	 /**
     * Get contact address
     * @param contactId the contactId of the contact
     * @return ContactAddressBeanData The contact address
     */
	private ContactAddressBeanData getContactAddress(String contactId) throws ApplicationException, DataNotFoundException
	{
		ContactAddressLocalHome aHome = null;
		ContactAddressLocal aBean = null;
		
		try
		{
			aHome = getContactAddressHome();
			// Only one address is read: the one keyed by the contact id and the fixed key parts
			// "HA" and "1".
			aBean = aHome.findByPrimaryKey(new ContactAddressPK(contactId,"HA","1"));
				
			return aBean.getData();
				
		}catch(ObjectNotFoundException oe){
        	throw new DataNotFoundException(oe.getMessage());
			
		}catch(EJBException ejbe){
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
			
		}catch(Exception ce){
			throw new EJBException(ce);
			
		}
	}
	
	 /**
     * Get contact communication
     * @param contactId the contactId of the contact.
     * @return ContactCommunicationBeanData The contact communication
     */
	private ContactCommunicationBeanData getContactCommunication(String contactId, String type) throws ApplicationException, DataNotFoundException
	{
		ContactCommunicationLocalHome cHome = null;
		ContactCommunicationLocal cBean = null;
		
		try
		{
			cHome = getContactCommunicationHome();
			cBean = cHome.findByDataAndGetFirst(contactId,type);
			return cBean.getData();
				
		}catch(ObjectNotFoundException oe){
        	throw new DataNotFoundException(oe.getMessage());
			
		}catch(EJBException ejbe){
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
			
		}catch(Exception ce){
			throw new EJBException(ce);
			
		}
	}
	
	 /**
     * Get production key type
     * @param pktId the id of the production key type
     * @return ProductionKeyTypeBeanData The production key type
     */
	private ProductionKeyTypeBeanData getProductionKeyType(String pktId) throws ApplicationException, DataNotFoundException
	{
		ProductionKeyTypeHomeLocal pktHome = null;
		ProductionKeyTypeLocal pktBean = null;
		
		try
		{
			pktHome = getProductionKeyTypeHome();
			pktBean = pktHome.findByPrimaryKey(new ProductionKeyTypePK(pktId));
				
			return pktBean.getData();
				
		}catch(ObjectNotFoundException oe){
        	throw new DataNotFoundException(oe.getMessage());
			
		}catch(EJBException ejbe){
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
			
		}catch(Exception ce){
			throw new EJBException(ce);
			
		}
	}
	
	/**
     * Get production loan type
     * @param pltId the id of the production loan type
     * @return ProductionLoanTypeBeanData The production loan type
     */
	private ProductionLoanTypeBeanData getProductionLoanType(String pltId) throws ApplicationException, DataNotFoundException
	{
		ProductionLoanTypeHomeLocal pltHome = null;
		ProductionLoanTypeLocal pltBean = null;
		
		try
		{
			pltHome = getProductionLoanTypeHome();
			pltBean = pltHome.findByPrimaryKey(new ProductionLoanTypePK(pltId));
				
			return pltBean.getData();
				
		}catch(ObjectNotFoundException oe){
        	throw new DataNotFoundException(oe.getMessage());
			
		}catch(EJBException ejbe){
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
			
		}catch(Exception ce){
			throw new EJBException(ce);
			
		}
	}
	
	/**
     * Get customer key
     * @param ckeId the id of the customer key
     * @return CustomerKeyBeanData The customer key
     */
	public CustomerKeyBeanData getCustomerKey(String ckeId) throws ApplicationException, DataNotFoundException
	{
		CustomerKeyHomeLocal ckeHome = null;
		CustomerKeyLocal ckeBean = null;
		
		try
		{
			ckeHome = getCustomerKeyHome();
			// Public lookup by key id; getCustomerKeyLoanVO calls it with the loan's cklCkeId.
			ckeBean = ckeHome.findByPrimaryKey(new CustomerKeyPK(ckeId));
				
			return ckeBean.getData();
				
		}catch(ObjectNotFoundException oe){
        	throw new DataNotFoundException(oe.getMessage());
			
		}catch(EJBException ejbe){
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
			
		}catch(Exception ce){
			throw new EJBException(ce);
			
		}
	}
	
	/**
     * Get customer key by key number.
     * @param keyNumber the key number of the customer key.
     * @return CustomerKeyBeanData The customer key.
     */
	public CustomerKeyBeanData getCustomerKeyByKeyNumber(String keyNumber) throws ApplicationException, DataNotFoundException
	{
		CustomerKeyHomeLocal ckeHome = null;
		CustomerKeyLocal ckeBean = null;
		
		try
		{
			ckeHome = getCustomerKeyHome();
			// Lookup by key number instead of id; a miss becomes a LogicException naming the
			// number rather than DataNotFoundException.
			ckeBean = ckeHome.findByKeyNumber(keyNumber);
			return ckeBean.getData();
				
		}catch(ObjectNotFoundException oe){
        	throw new LogicException("There is no key with number {0}.", keyNumber);
			
		}catch(EJBException ejbe){
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
			
		}catch(Exception ce){
			throw new EJBException(ce);
			
		}
	}
	
	/**
     * Get customer key bunch.
     * @param ckbId the ckbId of the bunch
     * @return CustomerKeyBunchBeanData The customer key bunch
     */
	public CustomerKeyBunchBeanData getCustomerKeyBunch(String ckbId, String ckeId) throws ApplicationException, LogicException
	{
		CustomerKeyBunchHomeLocal ckbHome = null;
		CustomerKeyBunchLocal ckbBean = null;
		
		try
		{
			ckbHome = getCustomerKeyBunchHome();
			// Bunches are keyed by bunch id and key id together; a miss becomes a LogicException
			// that names only the bunch id.
			ckbBean = ckbHome.findByPrimaryKey(new CustomerKeyBunchPK(ckbId,ckeId));
				
			return ckbBean.getData();
				
		}catch(ObjectNotFoundException oe){
        	throw new LogicException("There is no bundle {0}.",ckbId);
			
		}catch(EJBException ejbe){
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
			
		}catch(Exception ce){
			throw new EJBException(ce);
			
		}
	}
	
	/**
     * Get customer key loan
     * @param cklId the id of the customer key loan
     * @return CustomerKeyLoanBeanData The customer key loan
     */
	public CustomerKeyLoanBeanData getCustomerKeyLoan(String cklId) throws ApplicationException
	{
		CustomerKeyLoanHomeLocal cklHome = null;
		CustomerKeyLoanLocal cklBean = null;
		
		try
		{
			cklHome = getCustomerKeyLoanHome();
			cklBean = cklHome.findByPrimaryKey(new CustomerKeyLoanPK(cklId));
				
			return cklBean.getData();
				
		}catch(ObjectNotFoundException oe){
			// Unlike the getters above, a miss is handed to ExceptionParser instead of being
			// turned into DataNotFoundException.
			ApplicationException appe = ExceptionParser.parse(oe);
			throw appe;
			
		}catch(EJBException ejbe){
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
			
		}catch(Exception ce){
			throw new EJBException(ce);
			
		}
	}
	
	/**
     * Get production key loan
     * @param pklId the id of the production key loan
     * @return ProductionKeyLoanBeanData The production key loan
     */
	public ProductionKeyLoanBeanData getProductionKeyLoan(String pklId) throws ApplicationException
	{
		ProductionKeyLoanHomeLocal pklHome = null;
		ProductionKeyLoanLocal pklBean = null;
		
		try
		{
			pklHome = getProductionKeyLoanHome();
			pklBean = pklHome.findByPrimaryKey(new ProductionKeyLoanPK(pklId));
				
			return pklBean.getData();
				
		}catch(ObjectNotFoundException oe){
			// A missing loan is passed to ExceptionParser, as in getCustomerKeyLoan.
			ApplicationException appe = ExceptionParser.parse(oe);
			throw appe;
			
		}catch(EJBException ejbe){
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
			
		}catch(Exception ce){
			throw new EJBException(ce);
			
		}
	}
	
    public Collection searchBorrower(SearchBorrowerVO data) throws ApplicationException
	{
		Connection conn = null;
		SearchBorrowerDAO dao = null;
		
		try
		{
			// Each search opens its own NoraDB connection and the finally below closes it as soon
			// as the DAO returns.
			conn = getConnection("NoraDB");
			dao = new OracleSearchBorrowerDAO();
            return dao.searchBorrower(data, conn);
		}catch(ApplicationException ae){
			throw ae;
        }catch(EJBException ejbe){
        
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
                
        }catch(Exception e){
        	// The EJBException is built from the ClientException's string alone, not from an
        	// exception object.
        	ClientException cle = new ClientException("An unexpected error occurred when trying to search for the borrower.", "Unexpected error", getClass().getName() + ".searchBorrower()", "Nora", e);
			throw new EJBException(cle.toString());
        }finally{
			try{
				if(conn != null)conn.close();
			}catch(Exception ignore)
            {
            }
		}
    }
    
    public Collection searchCustomerKeyLoan(SearchCustomerKeyLoanVO data) throws ApplicationException
	{
		Connection conn = null;
		SearchLoanDAO dao = null;
		
		try
		{
			conn = getConnection("NoraDB");
			dao = new OracleSearchLoanDAO();
            // Same connection and error handling as searchBorrower, using the loan DAO.
            return dao.searchCustomerKeyLoan(data, conn);
		}catch(ApplicationException ae){
			throw ae;
        }catch(EJBException ejbe){
        
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
                
        }catch(Exception e){
        	ClientException cle = new ClientException("An unexpected error occurred when trying to search for the subscriber loan.", "Unexpected error", getClass().getName() + ".searchCustomerKeyLoan()", "Nora", e);
			throw new EJBException(cle.toString());
        }finally{
			try{
				if(conn != null)conn.close();
			}catch(Exception ignore)
            {
            }
		}
    }
    
    public Collection searchProductionKeyLoan(SearchProductionKeyLoanVO data) throws ApplicationException
	{
		Connection conn = null;
		SearchLoanDAO dao = null;
		
		try
		{
			conn = getConnection("NoraDB");
			dao = new OracleSearchLoanDAO();
            // Same pattern again, for production key loans.
            return dao.searchProductionKeyLoan(data, conn);
		}catch(ApplicationException ae){
			throw ae;
        }catch(EJBException ejbe){
        
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
                
        }catch(Exception e){
        	ClientException cle = new ClientException("An unexpected error occurred when trying to search for the operation loan.", "Unexpected error", getClass().getName() + ".searchProductionKeyLoan()", "Nora", e);
			throw new EJBException(cle.toString());
        }finally{
			try{
				if(conn != null)conn.close();
			}catch(Exception ignore)
            {
            }
		}
    }
    
    /**
     * Remove a contactRelation and its connected relations to communication.
     * @param data the data that needs to be removed.
     * @throws EJBException Thrown if unexpected errors happened.
     * @throws ApplicationException What we throw to our clients.
     */
    private void deleteContactRelation(ContactRelationBeanData data) throws ApplicationException{
    	ContactRelationLocalHome crHome = null;
    	ContactRelationLocal crBean = null;
    	ContactCommunicationLocalHome ccHome = null;
		ContactCommunicationLocal ccBean = null;
    	Connection conn = null;
    	
    	try{
    		// First removes the communication entries that the DAO links to this relation id, then
    		// removes the relation itself.
    		OracleContactCommunicationDAO dao = new OracleContactCommunicationDAO();
    		ConnectionFactory connFty = ConnectionFactory.getFactory();
	        conn = connFty.getConnection("InstallationDB");
	        ccHome = getContactCommunicationHome();
	        HashMap hm = dao.getContactCommunicationByRelation(data.getCrelContactRelationId(), conn);
	        // Only these nine communication types are looked up in the map; an entry under any
	        // other key is not removed.
	        String[] keys = {"HEM","ARBETE","MOBIL","FAX","E-POST","INSTTELE1","INSTTELE2","INSTTELE3","INSTTELE4"};
	        ContactCommunicationBeanData cbd = new ContactCommunicationBeanData();
	        for(int i=0; i<keys.length; i++){
	        	cbd = (ContactCommunicationBeanData)hm.get(keys[i]);
	        	if(cbd != null){
	        		// Each found entry is removed through its entity, located by communication id.
	        		ccBean = ccHome.findByPrimaryKey(new ContactCommunicationPK(cbd.getCcCommunicationId()));
	            	ccBean.remove();
	        	}
	        }
    	}catch(DataNotFoundException onf){
    		//nothing found
    	}catch(Exception ce){
			throw new EJBException(ce);
		} 
    	
    	// Runs also when the DAO found no linked communications, since that DataNotFoundException
    	// was caught above.
    	try{
    		crHome = getContactRelationHome();
    		// Located by the four key fields of the stored relation handed in by saveBorrower,
    		// then removed.
    		crBean = crHome.findByData(data.getCrelContactIdMain(), data.getCrelRoleIdMain(), data.getCrelContactIdRelated(), data.getCrelRoleIdRelated());
    		crBean.remove();
        }catch(EJBException ejbe){
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }catch(Exception ce){
            throw new EJBException(ce);
        }finally{
			try{
				// The InstallationDB connection from the first step is closed here, after the
				// relation is removed.
				if(conn != null)conn.close();
			}catch(Exception ignore){
				
			}
		}
    }
    
    /**
     * Find all loans for a borrower and return with the borrower.
     * @param borId the id of the borrower.
     * @return BorrowerLoanVO
     */
    public BorrowerLoanVO getBorrowerLoan(String borId) throws ApplicationException{
    	
    	Connection conn = null;
    	CustomerKeyLoanDAO ckldao = null;
        ProductionKeyLoanDAO pkldao = null;
    	BorrowerLoanVO blvo = null;
        ContactRelationBeanData crbd = null;
        ProductionKeyLoanVO pkvo = null;
        CustomerKeyLoanVO ckvo = null;
        ProductionKeyLoanBeanData pklbd = null;
        CustomerKeyLoanBeanData cklbd = null; 
    	
    	try{
    		// Starts from an empty VO; each part below is filled on its own, so a missing part
    		// leaves that field as the new VO holds it and the rest is still read.
    		blvo = new BorrowerLoanVO(); 
    		conn = getConnection("NoraDB");
	        ckldao = new OracleCustomerKeyLoanDAO();
	        pkldao = new OracleProductionKeyLoanDAO();
	        
	        try{
	        	blvo.getBorrowerVO().setBorrowerBeanData(getBorrower(borId));
	        }catch(DataNotFoundException dnfe){
	        	
	        }
	        try{
	        	blvo.getBorrowerVO().setContactBeanData(getContact(borId));
	        }catch(DataNotFoundException dnfe){
	        	
	        }
	        try{
	        	blvo.getBorrowerVO().setContactAddressBeanData(getContactAddress(borId));
	        }catch(DataNotFoundException dnfe){
	        	
	        }
	        try{
	        	// The borrower's phone is read as type "ARBETE", the type saveBorrower writes it
	        	// under.
	        	blvo.getBorrowerVO().setContactCommunicationBeanDataMobile(getContactCommunication(borId, "ARBETE"));
	        }catch(DataNotFoundException dnfe){
	        	
	        }	
	        try{
	        	crbd = getContactRelation(borId);
	        	blvo.getCompanyVO().setContactRelationBeanData(crbd);
	        	blvo.getCompanyVO().setContactBeanData(getContact(crbd.getCrelContactIdMain()));
	        	blvo.getCompanyVO().setContactAddressBeanData(getContactAddress(crbd.getCrelContactIdMain()));
	        	blvo.getCompanyVO().setContactCommunicationBeanDataPhone(getContactCommunication(crbd.getCrelContactIdMain(), "V\u00c4XEL"));
	        }catch(DataNotFoundException dnfe){
	        	
	        }
	        // Loans are read with false here, whereas getCustomerKeyLoanHistory and
	        // getProductionKeyLoanHistory pass true to the same DAO calls.
	        blvo.setProductionKeyLoans(pkldao.searchProductionKeyLoanByBorId(borId, false, conn));	
            blvo.setCustomerKeyLoans(ckldao.searchCustomerKeyLoanByBorId(borId, false, conn));
            
    		return blvo;
    		
    	}catch(ApplicationException ae){
			throw ae;
        }catch(EJBException ejbe){
        
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
                
        }catch(Exception e){
        	ClientException cle = new ClientException("An unexpected error occurred when trying to retrieve borrower with loan.", "Unexpected error", getClass().getName() + ".getBorrowerLoan()", "Nora", e);
			throw new EJBException(cle.toString());
        }finally{
			try{
				if(conn != null)conn.close();
			}catch(Exception ignore)
            {
            }
		}
    }
    
    /**
     * Find all loans for a borrower and return with the borrower.
     * @param orgNo the social security number of the borrower.
     * @return BorrowerLoanVO
     */
    public BorrowerLoanVO getBorrowerLoanByPersonalNo(String orgNo) throws ApplicationException{
    	
    	BorrowerLoanVO bvo = null;
    	
    	try{
    		// Searches by personal number alone through searchBorrower; its result is cast to
    		// Vector, so that method must return a Vector for this call to work.
    		SearchBorrowerVO vo = new SearchBorrowerVO();
    		vo.setPersonalNo(orgNo);
    		Vector v = (Vector)searchBorrower(vo);
    		// Example: two matches give a LogicException reporting 2 borrowers; one match loads
    		// that borrower by its id through getBorrowerLoan; none gives the does-not-exist
    		// LogicException.
    		if(v.size() > 1)
	        	throw new LogicException("The social security number {0} gave {1} borrowers. Please contact the staff.", orgNo, Integer.valueOf(v.size()));
    		else if(v.size() == 1){
    			SearchBorrowerVO tempvo = (SearchBorrowerVO)v.elementAt(0);
    			bvo = getBorrowerLoan(tempvo.getId());
    		}else{
    			throw new LogicException("Borrower {0} does not exist in register.", orgNo);
    		}
    		return bvo;
    	}catch(ApplicationException ae){
			throw ae;
        }catch(EJBException ejbe){
        
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
                
        }catch(Exception e){
        	ClientException cle = new ClientException("An unexpected error occurred when trying to retrieve borrower with loan.", "Unexpected error", getClass().getName() + ".getBorrowerLoanByPersonalNo()", "Nora", e);
			throw new EJBException(cle.toString());
        }
    }
    
    /**
     * Get a customer key loan together with its key and key bunch.
     * @param cklId the id of the customer key loan.
     * @return CustomerKeyLoanVO
     */
    public CustomerKeyLoanVO getCustomerKeyLoanVO(String cklId) throws ApplicationException{
    	
    	Connection conn = null;
    	CustomerKeyLoanDAO ckldao = null;
    	CustomerKeyLoanVO ckvo = null;
    	
    	try{
    		conn = getConnection("NoraDB");
	        ckldao = new OracleCustomerKeyLoanDAO();
	        ckvo = new CustomerKeyLoanVO();
            
            try{
	        	// The loan is read first because its cklCkeId and cklCkbId select the key and the
	        	// bunch below.
	        	ckvo.setCustomerKeyLoanBeanData(getCustomerKeyLoan(cklId));
	        }catch(DataNotFoundException dnfe){
	        	
	        }

            try{
            	ckvo.setCustomerKeyBeanData(getCustomerKey(ckvo.getCustomerKeyLoanBeanData().getCklCkeId()));
            	// A missing key raises DataNotFoundException, caught below, and leaves the bunch
            	// unset too; a missing bunch raises LogicException, which is not caught here and
            	// fails the whole call.
            	ckvo.setCustomerKeyBunchBeanData(getCustomerKeyBunch(ckvo.getCustomerKeyLoanBeanData().getCklCkbId(), ckvo.getCustomerKeyLoanBeanData().getCklCkeId()));
            }catch(DataNotFoundException dnfe){
	        	
	        }
    		return ckvo;
    		
    	}catch(ApplicationException ae){
			throw ae;
        }catch(EJBException ejbe){
        
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
                
        }catch(Exception e){
        	ClientException cle = new ClientException("An unexpected error occurred when trying to retrieve borrower with loan.", "Unexpected error", getClass().getName() + ".getCustomerKeyLoanVO()", "Nora", e);
			throw new EJBException(cle.toString());
        }finally{
			try{
				if(conn != null)conn.close();
			}catch(Exception ignore)
            {
            }
		}
    }
    
    /**
     * Create some CustomerKeyLoan for a borrower.
     * @param borId the id of the borrower.
     * @param data   the data.
     */
    public void createCustomerKeyLoan(String borId, Collection data) throws ApplicationException{
    	
    	Vector errorVect = null;
    	Iterator iter = null;
    	CustomerKeyLoanBeanData ckldata = null;
    	
    	try{
    		errorVect = new Vector(1);
    		
    		// Each loan gets the given borrower id and is upserted in collection order; a failure
    		// stops the loop with later items unprocessed.
    		for(iter = data.iterator() ; iter.hasNext() ;){
    			ckldata = (CustomerKeyLoanBeanData)iter.next();
    			ckldata.setCklBorId(borId);
    			updateOrCreateCustomerKeyLoan(ckldata);
    		}
    		return;
    		
    	}catch(EJBException ejbe){
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}catch(Exception ce){
			throw new EJBException(ce);
		}
    }
    
    /**
     * Creates a new CustomerKeyLoan, updates it if it already exists.
     * @param data The data.
     * @throws ApplicationException When something went clang horribly wrong.
     */
	public void updateOrCreateCustomerKeyLoan(CustomerKeyLoanBeanData data) throws ApplicationException
	{
		
        CustomerKeyLoanHomeLocal cklHome = null;
        CustomerKeyLoanLocal cklBean = null;
        
		try
		{
			cklHome = getCustomerKeyLoanHome();
			
			try{
	        	// Upsert by loan id; an existing loan is written only if its data differs.
	        	cklBean = cklHome.findByPrimaryKey(new CustomerKeyLoanPK(data.getCklId()));
	            if(!cklBean.getData().equals(data)){
	            	cklBean.setData(data);
	            }
	            data = cklBean.getData();
	        }catch(ObjectNotFoundException oe){
	        	// The start date is stamped only when the loan is created, as "yyyy-MM-dd HH:mm"
	        	// text; an update keeps whatever start date data carries.
	        	data.setCklStartDate(KSSUtil.getCurrentDateAsPattern("yyyy-MM-dd HH:mm"));
	        	cklBean = cklHome.create(data);
	            data = cklBean.getData();
	        }
		}catch(EJBException ejbe){
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}catch(Exception ce){
			throw new EJBException(ce);
		}
	}
	
	/**
	 * Give back a ckeyloan by setting its end date.
	 * @param cklId the cklid.
	 */
	public void giveBackCustomerKeyLoan(String cklId) throws ApplicationException
	{
        CustomerKeyLoanHomeLocal cklHome = null;
        CustomerKeyLoanLocal cklBean = null;
        
		try
		{
			cklHome = getCustomerKeyLoanHome();
	        cklBean = cklHome.findByPrimaryKey(new CustomerKeyLoanPK(cklId));
	        // Giving back a loan means stamping its end date with the current time in "yyyy-MM-dd
	        // HH:mm" form; the loan record itself stays.
	        cklBean.setCklEndDate(KSSUtil.getCurrentDateAsPattern("yyyy-MM-dd HH:mm"));
		}catch(ObjectNotFoundException oe){
			// An unknown loan id becomes DataNotFoundException carrying the finder's exception
			// text.
			throw new DataNotFoundException(oe.toString());
		}catch(EJBException ejbe){
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}catch(Exception ce){
			throw new EJBException(ce);
		}
	}
	
	/**
	 * Reset give back customer key loan.
	 * @param cklId
	 * @throws ApplicationException
	 */
	public void rollbackGiveBackCustomerKeyLoan(String cklId) throws ApplicationException
	{
        CustomerKeyLoanHomeLocal cklHome = null;
        CustomerKeyLoanLocal cklBean = null;
        
		try
		{
			cklHome = getCustomerKeyLoanHome();
	        cklBean = cklHome.findByPrimaryKey(new CustomerKeyLoanPK(cklId));
	        // Undoing a give-back clears the end date to an empty string; nothing else on the loan
	        // changes.
	        cklBean.setCklEndDate("");
		}catch(ObjectNotFoundException oe){
			throw new DataNotFoundException(oe.toString());
		}catch(EJBException ejbe){
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}catch(Exception ce){
			throw new EJBException(ce);
		}
	}
	  
   /**
	 * Give back a list of ckeyloan vo:s.
	 * Errors for a single loan are stored in its vo.
	 * @param data the volist.
	 */
	public Collection giveBackCustomerKeyLoan(Collection data) throws ApplicationException
	{
        Vector resultVect = null;
        String errorMsg = null;
        CustomerKeyLoanHomeLocal cklHome = null;
        CustomerKeyLoanLocal cklBean = null;
        CustomerKeyBeanData ckbd = null;
        CustomerKeyLocal ckeBean = null;
        CustomerKeyLoanBeanData cblBeanData = null;
        CustomerKeyLoanVO cklvo = null;
        CustomerKeyHomeLocal ckeHome = null;
        
		try
		{
			// Homes are fetched once; each item is then handled in its own try so one bad key does
			// not stop the rest, and items are added to the result in input order with or without
			// an error message.
			cklHome = getCustomerKeyLoanHome();
			ckeHome = getCustomerKeyHome();
			resultVect = new Vector();
			
			Iterator iter = data.iterator();
			for(; iter.hasNext() ;){
				try{		
					// Reset per item: errorMsg collects only this item's messages, and ckeBean
					// must not keep the previous item's key, since the loan step runs only when it
					// is non-null.
					errorMsg = "";
					ckeBean = null;
					cklvo = (CustomerKeyLoanVO)iter.next();
					try{
						// The key is looked up by the number in the VO; a miss adds a message and
						// skips the loan step.
						ckeBean = ckeHome.findByKeyNumber(cklvo.getCkeKeyNumber());
						ckbd = ckeBean.getData();
					}catch(ObjectNotFoundException onfe){
						errorMsg = errorMsg + Lang.getText("Key could not be found.", new String[]{cklvo.getCkeKeyNumber()});
					}
					
					if(ckeBean != null){
						// A key marked not in use is switched to "N" as a side effect, and
						// errorMsg is set to an activation notice, replacing earlier text. Because
						// any non-empty errorMsg is thrown below, the VO then carries this notice
						// as its error message even when the loan was given back.
						if(ckeBean.getCkeNotInUse().equals("Y")){
							ckeBean.setCkeNotInUse("N");
							errorMsg = Lang.getText("Key {0}{1} has been activated.", new String[]{ckeBean.getCkeKeyNumber(), cklvo.getCkbId()});
						}
						
						try{
							// The loan is found by the bunch id from the VO and the key id read
							// from the key entity; borrower name, start date and planned end date
							// are copied into the VO, then the loan is ended through
							// giveBackCustomerKeyLoan(String).
							cklBean = cklHome.findPrimaryKeyByCkbIdAndCkeId(cklvo.getCkbId(), ckbd.getCkeId());
							cblBeanData = cklBean.getData();
							cklvo.setCklBorrowerName(cblBeanData.getCklBorrowerName());
							cklvo.setCklStartDate(cblBeanData.getCklStartDate());
							cklvo.setCklPlannedEndDate(cblBeanData.getCklPlannedEndDate());
							giveBackCustomerKeyLoan(cblBeanData.getCklId());
						}catch(ObjectNotFoundException onfe){
							errorMsg = errorMsg + Lang.getText("Loans of key {0}{1} could not be found.", new String[]{ckeBean.getCkeKeyNumber(), cklvo.getCkbId()});
						}
					}
					
					// Turns collected text into a LogicException so the per-item catch below
					// records it on the VO; an item without messages is added as is.
					if(!errorMsg.equals("")){
						throw new LogicException(errorMsg);
					}
					resultVect.add(cklvo);
		        }catch(Exception oe){
		        	// Also catches failures from the give-back call itself; only the message is
		        	// kept, and the VO is still added to the result.
		        	cklvo.setErrorMsg(oe.getMessage());
		        	resultVect.add(cklvo);
		        }
			}
			return resultVect;
		}catch(EJBException ejbe){
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}catch(Exception ce){
			throw new EJBException(ce);
		}
	}
	
	/**
     * Create some ProductionKeyLoan for a borrower.
     * @param pklId the id of the borrower.
     * @param data   the data.
     */
    public void createProductionKeyLoan(String pklId, Collection data) throws ApplicationException{
    	
    	Vector errorVect = null;
    	Iterator iter = null;
    	ProductionKeyLoanBeanData pkldata = null;
    	
    	try{
    		errorVect = new Vector(1);
    		
    		for(iter = data.iterator() ; iter.hasNext() ;){
    			pkldata = (ProductionKeyLoanBeanData)iter.next();
    			// The pklId argument is stored as each loan's borrower id.
    			pkldata.setPklBorId(pklId);
    			// The start date is stamped before the upsert, so it is set for existing loans too
    			// and written whenever the stored data differs, unlike customer key loans where
    			// only creation stamps it.
    			pkldata.setPklStartDate(KSSUtil.getCurrentDateAsPattern("yyyy-MM-dd HH:mm"));
    			updateOrCreateProductionKeyLoan(pkldata);
    		}
    		return;
    		
    	}catch(EJBException ejbe){
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}catch(Exception ce){
			throw new EJBException(ce);
		}
    }
    
    /**
     * Creates a new ProductionKeyLoan, updates it if it already exists.
     * @param data The data.
     * @throws ApplicationException When something went clang horribly wrong.
     */
	public void updateOrCreateProductionKeyLoan(ProductionKeyLoanBeanData data) throws ApplicationException
	{
		
        ProductionKeyLoanHomeLocal pklHome = null;
        ProductionKeyLoanLocal pklBean = null;
        
		try
		{
			pklHome = getProductionKeyLoanHome();
			
			try{
	        	// Upsert by loan id; no date is stamped here, so the start date is whatever the
	        	// caller set, e.g. by createProductionKeyLoan.
	        	pklBean = pklHome.findByPrimaryKey(new ProductionKeyLoanPK(data.getPklId()));
	            if(!pklBean.getData().equals(data)){
	            	pklBean.setData(data);
	            }
	            data = pklBean.getData();
	        }catch(ObjectNotFoundException oe){
		            pklBean = pklHome.create(data);
	                data = pklBean.getData();
	        }
		}catch(EJBException ejbe){
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}catch(Exception ce){
			throw new EJBException(ce);
		}
	}
	
	/**
	 * Give back a production key loan by setting its end date.
	 * @param pklId the pklid.
	 */
	public void giveBackProductionKeyLoan(String pklId) throws ApplicationException
	{
        ProductionKeyLoanHomeLocal pklHome = null;
        ProductionKeyLoanLocal pklBean = null;
        
		try
		{
			pklHome = getProductionKeyLoanHome();
	        pklBean = pklHome.findByPrimaryKey(new ProductionKeyLoanPK(pklId));
	        pklBean.setPklEndDate(KSSUtil.getCurrentDateAsPattern("yyyy-MM-dd HH:mm"));
	        // Besides the end date, a loan with type id "1" is switched to type "2"; any other
	        // type id is kept.
	        if(pklBean.getPklPltId().equals("1"))
	        	pklBean.setPklPltId("2");
		}catch(ObjectNotFoundException oe){
			throw new DataNotFoundException(oe.toString());
		}catch(EJBException ejbe){
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}catch(Exception ce){
			throw new EJBException(ce);
		}
	}
	
	/**
	 * Reset production key loan.
	 * @param pklId
	 * @throws ApplicationException
	 */
	public void rollbackGiveBackProductionKeyLoan(String pklId) throws ApplicationException
	{
        ProductionKeyLoanHomeLocal pklHome = null;
        ProductionKeyLoanLocal pklBean = null;
        
		try
		{
			pklHome = getProductionKeyLoanHome();
	        pklBean = pklHome.findByPrimaryKey(new ProductionKeyLoanPK(pklId));
	        pklBean.setPklEndDate("");
	        // Restores type "1" whatever the type was before the give-back, e.g. a loan of type
	        // "3" also becomes "1", and clears the end date to an empty string.
	        pklBean.setPklPltId("1");
		}catch(ObjectNotFoundException oe){
			throw new DataNotFoundException(oe.toString());
		}catch(EJBException ejbe){
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}catch(Exception ce){
			throw new EJBException(ce);
		}
	}
	
	/**
	 * Find out is this production key already is in borrowed.
	 * @param data the data.
	 * @return boolean isBorrowed.
	 * @throws ApplicationException
	 */
	public boolean isProductionKeyBorrowed(ProductionKeyLoanBeanData data) throws ApplicationException
	{
		SearchBorrowerDAO dao = null;
		Connection conn = null;
		
		try
		{
			conn = getConnection("NoraDB");
			dao = new OracleSearchBorrowerDAO();
			// Answered by the DAO on a fresh NoraDB connection; with no ApplicationException
			// branch here, any non-EJBException from the DAO is wrapped by catch(Exception).
			return dao.isProductionKeyBorrowed(data, conn);
		}catch(EJBException ejbe){
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}catch(Exception ce){
			throw new EJBException(ce);
		} finally {
			try {
				if (conn != null)
					conn.close();
			} catch (Exception ignore) {
			}
		}
	}
	
	/**
	 * Find out is this customer key loan is borrowed.
	 * @param cklCkbId the cklckbid.
	 * @param cklCkeId the cklckeid.
	 * @return boolean isBorrowed.
	 * @throws ApplicationException
	 */
	public boolean isCustomerKeyBorrowed(String cklCkbId,String cklCkeId) throws ApplicationException
	{
		SearchBorrowerDAO dao = null;
		Connection conn = null;
		
		try
		{
			conn = getConnection("NoraDB");
			dao = new OracleSearchBorrowerDAO();
			// The bunch id and key id together identify the key whose loan state the DAO checks.
			return dao.isCustomerKeyBorrowed(cklCkbId,cklCkeId, conn);
		}catch(EJBException ejbe){
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}catch(Exception ce){
			throw new EJBException(ce);
		} finally {
			try {
				if (conn != null)
					conn.close();
			} catch (Exception ignore) {
			}
		}
	}
	
	/**
	 * Find out by whom this anti-theft badge is borrowed.
	 * @param antiTheftBadge the anti-theft badge.
	 * @return String the borrower.
	 * @throws ApplicationException
	 */
	public String isAntiTheftBadgeBorrowed(String antiTheftBadge) throws ApplicationException
	{
		SearchLoanDAO dao = null;
		Connection conn = null;
		
		try
		{
			conn = getConnection("NoraDB");
			dao = new OracleSearchLoanDAO();
			// Returns the DAO's String naming who holds the badge, despite the boolean-like method
			// name.
			return dao.antiTheftBadgeBorrowedBy(antiTheftBadge, conn);
		}catch(EJBException ejbe){
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}catch(Exception ce){
			throw new EJBException(ce);
		} finally {
			try {
				if (conn != null)
					conn.close();
			} catch (Exception ignore) {
			}
		}
	}
	
	/**
	 * Method to get the customer key loan history for borId.
	 * @param borId the id of the borrower.
	 * @return Collection or throw an applicationException;
	 */
	public Collection getCustomerKeyLoanHistory(String borId) throws ApplicationException{
		Connection conn = null;
    	CustomerKeyLoanDAO ckldao = null;
    	
    	try{
    		ckldao = new OracleCustomerKeyLoanDAO();
    		conn = getConnection("NoraDB");
    		// true is passed to the DAO here, the same call that getBorrowerLoan and
    		// getCustomerKeyLoans make with false.
    		return ckldao.searchCustomerKeyLoanByBorId(borId, true, conn);
    	}catch(ApplicationException ae){
			throw ae;
        }catch(EJBException ejbe){
        
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
                
        }catch(Exception e){
        	ClientException cle = new ClientException("An unexpected error occurred when trying to retrieve the key history.", "Unexpected error", getClass().getName() + ".getCustomerKeyLoanHistory()", "Nora", e);
			throw new EJBException(cle.toString());
        }finally{
			try{
				if(conn != null)conn.close();
			}catch(Exception ignore)
            {
            }
		}
    }
	
	/**
	 * Method to get the production key loan history for borId.
	 * @param borId the id of the borrower.
	 * @return Collection or throw an applicationException;
	 */
	public Collection getProductionKeyLoanHistory(String borId) throws ApplicationException{
		Connection conn = null;
    	ProductionKeyLoanDAO pkldao = null;
    	
    	try{
    		pkldao = new OracleProductionKeyLoanDAO();
    		conn = getConnection("NoraDB");
    		// Production counterpart of getCustomerKeyLoanHistory, with true passed to the DAO.
    		return pkldao.searchProductionKeyLoanByBorId(borId, true, conn);
    	}catch(ApplicationException ae){
			throw ae;
        }catch(EJBException ejbe){
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
                
        }catch(Exception e){
        	ClientException cle = new ClientException("An unexpected error occurred when trying to retrieve the key history.", "Unexpected error", getClass().getName() + ".getProductionKeyLoanHistory()", "Nora", e);
			throw new EJBException(cle.toString());
        }finally{
			try{
				if(conn != null)conn.close();
			}catch(Exception ignore)
            {
            }
		}
    }
	
	/**
     * Get the loans for a borrower.
     * @param borId the borId.
     * @return Collection a collection.
     * @throws ApplicationException Throw if error.
     */
    public Collection getCustomerKeyLoans(String borId) throws ApplicationException
	{
    	Connection conn = null;
    	CustomerKeyLoanDAO ckldao = null;
    	
		try
		{
			ckldao = new OracleCustomerKeyLoanDAO();
    		conn = getConnection("NoraDB");
    		// Same DAO call as getBorrowerLoan makes for the customer key loans, on its own
    		// connection.
    		return ckldao.searchCustomerKeyLoanByBorId(borId, false, conn);
    	}catch(ApplicationException ae){
			throw ae;
        }catch(EJBException ejbe){
        
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
                
        }catch(Exception e){
        	ClientException cle = new ClientException("An unexpected error occurred when trying to obtain the loan.", "Unexpected error", getClass().getName() + ".getCustomerKeyLoans()", "Nora", e);
			throw new EJBException(cle.toString());
        }finally{
			try{
				if(conn != null)conn.close();
			}catch(Exception ignore)
            {
            }
		}
	}
    
    public Collection getProductionKeyLoans(String borId) throws ApplicationException
	{
    	Connection conn = null;
    	ProductionKeyLoanDAO pkldao = null;
    	
    	try
		{
			pkldao = new OracleProductionKeyLoanDAO();
    		conn = getConnection("NoraDB");
    		// Same DAO call as getBorrowerLoan makes for the production key loans.
    		return pkldao.searchProductionKeyLoanByBorId(borId, false, conn);
    	}catch(ApplicationException ae){
			throw ae;
        }catch(EJBException ejbe){
        
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
                
        }catch(Exception e){
        	ClientException cle = new ClientException("An unexpected error occurred when trying to obtain the loan.", "Unexpected error", getClass().getName() + ".getProductionKeyLoans()", "Nora", e);
			throw new EJBException(cle.toString());
        }finally{
			try{
				if(conn != null)conn.close();
			}catch(Exception ignore)
            {
            }
		}
	}
    
	public HashMap getProperties() throws ApplicationException
	{
		ConnectionFactory connFty = null;
		Connection conn = null;
		
		try
		{
			connFty = ConnectionFactory.getFactory();
			// Uses ConnectionFactory directly instead of getConnection, so a
			// ConnectionFactoryException here lands in catch(Exception) and becomes the generic
			// ClientException text.
			conn = connFty.getConnection("NoraDB");
			OraclePropertiesDAO dao = new OraclePropertiesDAO();
			return dao.loadProperties(conn);
		}catch(EJBException ejbe){
        
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
                
        }catch(Exception e){
        	ClientException cle = new ClientException("An unexpected error occurred when trying to obtain the properties.", "Unexpected error", getClass().getName() + ".getProperties()", "Nora", e);
			throw new EJBException(cle.toString());
        }finally{
			try{
				if(conn != null)conn.close();
			}catch(Exception ignore)
            {
            }
		}
	}
	
	/**
	 * Call batch that check borrowers these days that should not have access to this application.
	 */
	public Vector withdrawUnauthorizedBorrower() throws ApplicationException
	{
		Vector result = new Vector(3);
		Connection conn = null;
		ConnectionFactory connFty = null;
        NoraBatchDAO dao = new OracleNoraBatchDAO();
        
		try
		{
			// The DAO is given its application and user names before it runs; the Vector it
			// returns replaces the empty one made above.
			dao.setApplication("Focus");
			dao.setUser("NoraBatch");
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("NoraDB");
			result = dao.checkAuthDateForBorrower(conn);
			return result;
        }catch(ConstraintException ce){
        	throw ce;
        }catch(ConnectionFactoryException cfe){
            throw new ClientException("The system could not access the installation database.",
                "Database", getClass().getName() + ".checkAuthDateForBorrower()", "Installation database", cfe);
        }catch(Exception ce){
            throw new EJBException(ce.getMessage());
        }finally{
			try{
				if(conn != null)conn.close();
			}catch(Exception ignore)
            {
            }
		}
	}
	
	/**
	 * Get the Borrower data access object.
	 * @return BorrowerHomeLocal The home interface.
	 * @throws ClientException When EJBHomeFactory cannot find it.
	 */
	private BorrowerHomeLocal getBorrowerHome() throws ClientException
	{
		BorrowerHomeLocal home = null;
		EJBHomeFactory hfty;
		try
		{        
			// Each call asks EJBHomeFactory for the home under its java:comp/env/ejb name; a
			// lookup failure becomes a ClientException naming this method. The home getters below
			// follow the same pattern.
			hfty = EJBHomeFactory.getFactory();
			home = (BorrowerHomeLocal)hfty.lookUpLocalHome(BorrowerHomeLocal.class, "java:comp/env/ejb/BorrowerBeanLocal");
		}catch(HomeFactoryException hfe){
			throw new ClientException("The system was unable to access an important resource.",
				"Application error", getClass().getName() + ".getBorrowerHome()", "Nora", hfe);
		}
		return home;
	}
	
	/**
	 * Get the Contact data access object.
	 * @return ContactLocalHome The home interface.
	 * @throws ClientException When EJBHomeFactory cannot find it.
	 */
	private ContactLocalHome getContactHome() throws ClientException
	{
		
		ContactLocalHome home = null;
		EJBHomeFactory hfty;
		
		try{        
			hfty = EJBHomeFactory.getFactory();
			// Used by every contact read and by the contact upsert in saveBorrower.
			home = (ContactLocalHome)hfty.lookUpLocalHome(ContactLocalHome.class, "java:comp/env/ejb/ContactBeanLocal");
		}catch(HomeFactoryException hfe){
			throw new ClientException("The system was unable to access an important resource.",
				"Application error", getClass().getName() + ".getContactHome()", "Nora", hfe);
		}
		return home;
	}
	/**
	 * Get the ContactRelation data access object.
	 * @return ContactRelationLocalHome The home interface.
	 * @throws ClientException When EJBHomeFactory cannot find it.
	 */
	private ContactRelationLocalHome getContactRelationHome() throws ClientException
	{
		
		ContactRelationLocalHome home = null;
		EJBHomeFactory hfty;
		
		try{        
			hfty = EJBHomeFactory.getFactory();
			// Serves relation update, create and delete; getContactRelation reads through the DAO
			// instead.
			home = (ContactRelationLocalHome)hfty.lookUpLocalHome(ContactRelationLocalHome.class, "java:comp/env/ejb/ContactRelationBeanLocal");
		}catch(HomeFactoryException hfe){
			throw new ClientException("The system was unable to access an important resource.",
				"Application error", getClass().getName() + ".getContactRelationHome()", "Nora", hfe);
		}
		return home;
	}
	
	/**
	 * Get the ContactRole data access object.
	 * @return ContactRoleLocalHome The home interface.
	 * @throws ClientException When EJBHomeFactory cannot find it.
	 */
	private ContactRoleLocalHome getContactRoleHome() throws ClientException
	{
		
		ContactRoleLocalHome home = null;
		EJBHomeFactory hfty;
		
		try{        
			hfty = EJBHomeFactory.getFactory();
			// Only updateOrCreateContactRole uses this home.
			home = (ContactRoleLocalHome)hfty.lookUpLocalHome(ContactRoleLocalHome.class, "java:comp/env/ejb/ContactRoleBeanLocal");
		}catch(HomeFactoryException hfe){
			throw new ClientException("The system was unable to access an important resource.",
				"Application error", getClass().getName() + ".getContactRoleHome()", "Nora", hfe);
		}
		return home;
	}
	
	/**
	 * Get the ContactAddress data access object.
	 * @return ContactAddressLocalHome The home interface.
	 * @throws ClientException When EJBHomeFactory cannot find it.
	 */
	private ContactAddressLocalHome getContactAddressHome() throws ClientException
	{
		
		ContactAddressLocalHome home = null;
		EJBHomeFactory hfty;
		
		try{        
			hfty = EJBHomeFactory.getFactory();
			home = (ContactAddressLocalHome)hfty.lookUpLocalHome(ContactAddressLocalHome.class, "java:comp/env/ejb/ContactAddressBeanLocal");
		}catch(HomeFactoryException hfe){
			throw new ClientException("The system was unable to access an important resource.",
				"Application error", getClass().getName() + ".getContactAddressHome()", "Nora", hfe);
		}
		return home;
	}
	
	/**
	 * Get the ContactCommunication data access object.
	 * @return ContactCommunicationLocalHome The home interface.
	 * @throws ClientException When EJBHomeFactory cannot find it.
	 */
	private ContactCommunicationLocalHome getContactCommunicationHome() throws ClientException
	{
		
		ContactCommunicationLocalHome home = null;
		EJBHomeFactory hfty;
		
		try{        
			hfty = EJBHomeFactory.getFactory();
			// Shared by the communication upsert, the communication getter and
			// deleteContactRelation.
			home = (ContactCommunicationLocalHome)hfty.lookUpLocalHome(ContactCommunicationLocalHome.class, "java:comp/env/ejb/ContactCommunicationBeanLocal");
		}catch(HomeFactoryException hfe){
			throw new ClientException("The system was unable to access an important resource.",
				"Application error", getClass().getName() + ".getContactCommunicationHome()", "Nora", hfe);
		}
		return home;
	}
	
	/**
	 * Get the CustomerKeyLoan data access object.
	 * @return CustomerKeyLoanHomeLocal The home interface.
	 * @throws ClientException When EJBHomeFactory cannot find it.
	 */
	private CustomerKeyLoanHomeLocal getCustomerKeyLoanHome() throws ClientException
	{
		
		CustomerKeyLoanHomeLocal home = null;
		EJBHomeFactory hfty;
		
		try{        
			hfty = EJBHomeFactory.getFactory();
			// Used by saveBorrowerLoan, the customer key loan upsert, give-back and rollback
			// methods.
			home = (CustomerKeyLoanHomeLocal)hfty.lookUpLocalHome(CustomerKeyLoanHomeLocal.class, "java:comp/env/ejb/CustomerKeyLoanBeanLocal");
		}catch(HomeFactoryException hfe){
			throw new ClientException("The system was unable to access an important resource.",
				"Application error", getClass().getName() + ".getCustomerKeyLoanHome()", "Nora", hfe);
		}
		return home;
	}
	
	
		/**
	 * Get the ProductionKeyLoan data access object.
	 * @return ProductionKeyLoanHomeLocal The home interface.
	 * @throws ClientException When EJBHomeFactory cannot find it.
	 */
	private ProductionKeyLoanHomeLocal getProductionKeyLoanHome() throws ClientException
	{
		
		ProductionKeyLoanHomeLocal home = null;
		EJBHomeFactory hfty;
		
		try{        
			hfty = EJBHomeFactory.getFactory();
			// Used by the production key loan getter, upsert, give-back and rollback.
			home = (ProductionKeyLoanHomeLocal)hfty.lookUpLocalHome(ProductionKeyLoanHomeLocal.class, "java:comp/env/ejb/ProductionKeyLoanBeanLocal");
		}catch(HomeFactoryException hfe){
			throw new ClientException("The system was unable to access an important resource.",
				"Application error", getClass().getName() + ".getProductionKeyLoanHome()", "Nora", hfe);
		}
		return home;
	}
	
	/**
	 * Get the ProductionKeyType data access object.
	 * @return ProductionKeyTypeHomeLocal The home interface.
	 * @throws ClientException When EJBHomeFactory cannot find it.
	 */
	private ProductionKeyTypeHomeLocal getProductionKeyTypeHome() throws ClientException
	{
		
		ProductionKeyTypeHomeLocal home = null;
		EJBHomeFactory hfty;
		
		try{        
			hfty = EJBHomeFactory.getFactory();
			home = (ProductionKeyTypeHomeLocal)hfty.lookUpLocalHome(ProductionKeyTypeHomeLocal.class, "java:comp/env/ejb/ProductionKeyTypeBeanLocal");
		}catch(HomeFactoryException hfe){
			throw new ClientException("The system was unable to access an important resource.",
				"Application error", getClass().getName() + ".getProductionKeyTypeHome()", "Nora", hfe);
		}
		return home;
	}
	
	/**
	 * Get the ProductionLoanType data access object.
	 * @return ProductionLoanTypeHomeLocal The home interface.
	 * @throws ClientException When EJBHomeFactory cannot find it.
	 */
	private ProductionLoanTypeHomeLocal getProductionLoanTypeHome() throws ClientException
	{
		
		ProductionLoanTypeHomeLocal home = null;
		EJBHomeFactory hfty;
		
		try{        
			hfty = EJBHomeFactory.getFactory();
			home = (ProductionLoanTypeHomeLocal)hfty.lookUpLocalHome(ProductionLoanTypeHomeLocal.class, "java:comp/env/ejb/ProductionLoanTypeBeanLocal");
		}catch(HomeFactoryException hfe){
			throw new ClientException("The system was unable to access an important resource.",
				"Application error", getClass().getName() + ".getProductionLoanTypeHome()", "Nora", hfe);
		}
		return home;
	}
	
	/**
	 * Get the CustomerKey data access object.
	 * @return CustomerKeyHomeLocal The home interface.
	 * @throws ClientException When EJBHomeFactory cannot find it.
	 */
	private CustomerKeyHomeLocal getCustomerKeyHome() throws ClientException
	{
		
		CustomerKeyHomeLocal home = null;
		EJBHomeFactory hfty;
		
		try{        
			hfty = EJBHomeFactory.getFactory();
			// Used by getCustomerKey, getCustomerKeyByKeyNumber and the batch give-back, which
			// also changes the key's in-use flag.
			home = (CustomerKeyHomeLocal)hfty.lookUpLocalHome(CustomerKeyHomeLocal.class, "java:comp/env/ejb/CustomerKeyBeanLocal");
		}catch(HomeFactoryException hfe){
			throw new ClientException("The system was unable to access an important resource.",
				"Application error", getClass().getName() + ".getCustomerKeyHome()", "Nora", hfe);
		}
		return home;
	}
	
	/**
	 * Get the CustomerKeyBunch data access object.
	 * @return CustomerKeyBunchHomeLocal The home interface.
	 * @throws ClientException When EJBHomeFactory cannot find it.
	 */
	private CustomerKeyBunchHomeLocal getCustomerKeyBunchHome() throws ClientException
	{
		
		CustomerKeyBunchHomeLocal home = null;
		EJBHomeFactory hfty;
		
		try{        
			hfty = EJBHomeFactory.getFactory();
			// Looked up under the CustomerKeyBunchBeanLocal name; getCustomerKeyBunch is its only
			// user.
			home = (CustomerKeyBunchHomeLocal)hfty.lookUpLocalHome(CustomerKeyBunchHomeLocal.class, "java:comp/env/ejb/CustomerKeyBunchBeanLocal");
		}catch(HomeFactoryException hfe){
			throw new ClientException("The system was unable to access an important resource.",
				"Application error", getClass().getName() + ".getCustomerKeyHome()", "Nora", hfe);
		}
		return home;
	}
	
	private Connection getConnection(String database) throws ClientException
	{
		Connection conn = null;
		ConnectionFactory connFact = null;
        
		try
		{
			connFact = ConnectionFactory.getFactory();
			// The data source is chosen by name, e.g. "NoraDB"; a failure becomes a
			// ClientException whose text includes that name. Callers close the connection in their
			// finally blocks.
			conn = connFact.getConnection(database);
		}catch(ConnectionFactoryException hfe){
			throw new ClientException("The system could not get a connection to the database " + database + ".",
				"Application error", getClass().getName() + ".getConnection()", "Nora", hfe);
		}
		return conn;
	}
	/**
	 * @see javax.ejb.SessionBean#ejbActivate()
	 */
	public void ejbActivate() throws EJBException, RemoteException 
	{
	}
	/**
	 * @see javax.ejb.SessionBean#ejbPassivate()
	 */
	public void ejbPassivate() throws EJBException, RemoteException 
	{
	}
	/**
	 * @see javax.ejb.SessionBean#ejbRemove()
	 */
	public void ejbRemove() throws EJBException, RemoteException 
	{
	}
	/**
	 * @see javax.ejb.SessionBean#setSessionContext(SessionContext)
	 */
	public void setSessionContext(SessionContext sessionContext)
		throws EJBException, RemoteException 
	{
      // Only stored; the lifecycle methods above are empty because each business method opens and
      // closes its own connections and looks up homes on every call.
      objCtxt = sessionContext;       
	}
}
