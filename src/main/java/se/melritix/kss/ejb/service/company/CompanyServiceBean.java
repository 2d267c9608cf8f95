/*
 * Saves, loads and searches company contacts as an EJB session bean, combining contact, address,
 * communication and contact-role entity beans with DAO calls on two named databases. saveCompany
 * writes the contact first, then stamps its id on each address, communication and connection
 * before saving them, and finishes by reading the whole company back through getCompany.
 * getCompany rebuilds the composite view from the entities, tolerates a missing main address or
 * communication slot, and derives org-number validation from the foreign flags of all loaded
 * addresses. Entity homes and connections are looked up anew on every call, and each public method
 * that opens a connection closes it in finally. EJBExceptions are turned into
 * ApplicationExceptions by ExceptionParser, while most other failures leave wrapped in an
 * EJBException.
 */
package se.melritix.kss.ejb.service.company;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.StringUtil;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.ejb.dao.installation.OracleContactCommunicationDAO;
import se.melritix.kss.ejb.dao.search.OracleSearchContactDAO;
import se.melritix.kss.ejb.dao.search.SearchContactDAO;
import se.melritix.kss.ejb.entity.contact.ContactBeanData;
import se.melritix.kss.ejb.entity.contact.ContactPK;
import se.melritix.kss.ejb.entity.contact.itf.ContactLocal;
import se.melritix.kss.ejb.entity.contact.itf.ContactLocalHome;
import se.melritix.kss.ejb.entity.contactaddress.ContactAddressBeanData;
import se.melritix.kss.ejb.entity.contactaddress.ContactAddressPK;
import se.melritix.kss.ejb.entity.contactaddress.itf.ContactAddressLocal;
import se.melritix.kss.ejb.entity.contactaddress.itf.ContactAddressLocalHome;
import se.melritix.kss.ejb.entity.contactcommunication.ContactCommunicationBeanData;
import se.melritix.kss.ejb.entity.contactcommunication.itf.ContactCommunicationLocal;
import se.melritix.kss.ejb.entity.contactcommunication.itf.ContactCommunicationLocalHome;
import se.melritix.kss.ejb.entity.contactrole.ContactRoleBeanData;
import se.melritix.kss.ejb.entity.contactrole.ContactRolePK;
import se.melritix.kss.ejb.entity.contactrole.itf.ContactRoleLocal;
import se.melritix.kss.ejb.entity.contactrole.itf.ContactRoleLocalHome;

public class CompanyServiceBean implements SessionBean {

	/**
	 * Context handed over by the container in setSessionContext.
	 */
	private SessionContext objCtxt;

	/**
	 * Persists a full company in one pass and returns a fresh copy loaded by getCompany, so
	 * callers get stored values back rather than their own input. The main address, the visit and
	 * invoice address lists and the five communication slots must not be null, since each is
	 * dereferenced without a check.
	 */
	public CompositeCompanyVO saveCompany(CompositeCompanyVO data) throws ApplicationException {

		Iterator iter = null;
		Connection conn = null;
		OracleSearchContactDAO dao = null;
		ContactRoleLocalHome conRoleHome = null;
		EJBHomeFactory hFact = null;
		ContactRoleLocal conRoleBean = null;
		ContactRoleBeanData contactRoleData = new ContactRoleBeanData();

		try {

			// Spara kontaktuppgifterna...
			data.setContactBeanData(updateOrCreateContact(data.getContactBeanData()));

			//Spara huvudadressen...
			data.getContactAddressBeanDataMain().setCaContactId(data.getContactBeanData().getConContactId());
			updateOrCreateContactAddress(data.getContactAddressBeanDataMain());

			//Sparar besöksadresserna...
			iter = data.getVisitAddresses().iterator();
			while (iter.hasNext()) {

				ContactAddressBeanData cabd = (ContactAddressBeanData)iter.next();
				// A visit address with an empty street is skipped, not deleted, so a stored
				// address with the same key stays as it was; the street itself must not be null.
				if (!cabd.getCaStreet().equals("")) {
					cabd.setCaContactId(data.getContactBeanData().getConContactId());
					updateOrCreateContactAddress(cabd);
				}

			}

			//Sparar fakturaadresserna...
			iter = data.getInvoiceAddresses().iterator();
			while (iter.hasNext()) {

				ContactAddressBeanData cabd = (ContactAddressBeanData)iter.next();
				// Invoice addresses follow the same rule as visit addresses: empty street means
				// skip.
				if (!cabd.getCaStreet().equals("")) {
					cabd.setCaContactId(data.getContactBeanData().getConContactId());
					updateOrCreateContactAddress(cabd);
				}

			}

			//Jobb (direkt)...
			if (!"".equals(data.getCommunicationWorkDirect().getCcCommunication()) &&
			    !StringUtil.isBlank(data.getCommunicationWorkDirect().getCcCommunicationType())) {

				// Each of the five communication slots follows the same rule: when the value is
				// non-empty and the type is non-blank the record is upserted, otherwise the stored
				// record of the fixed type named in the else branch is deleted. The delete uses
				// that literal type, while the save uses whatever type the slot carries. Example:
				// an empty mobile value leads to deleteContactCommunication("MOBIL", contactId,
				// null).
				data.getCommunicationWorkDirect().setCcContactId(data.getContactBeanData().getConContactId());
				updateOrCreateContactCommunication(data.getCommunicationWorkDirect());
			}
			else
				deleteContactCommunication("ARBETE", data.getContactBeanData().getConContactId(), null);

			//Växel...
			if (!"".equals(data.getCommunicationWork().getCcCommunication()) &&
			    !StringUtil.isBlank(data.getCommunicationWork().getCcCommunicationType())) {

				data.getCommunicationWork().setCcContactId(data.getContactBeanData().getConContactId());
				updateOrCreateContactCommunication(data.getCommunicationWork());
			}
			else
				deleteContactCommunication("VÄXEL", data.getContactBeanData().getConContactId(), null);

			//Mobil..
			if (!"".equals(data.getCommunicationMobile().getCcCommunication()) &&
			    !StringUtil.isBlank(data.getCommunicationMobile().getCcCommunicationType())) {

				data.getCommunicationMobile().setCcContactId(data.getContactBeanData().getConContactId());
				updateOrCreateContactCommunication(data.getCommunicationMobile());
			}
			else
				deleteContactCommunication("MOBIL", data.getContactBeanData().getConContactId(), null);

			//Email
			if (!"".equals(data.getCommunicationEmail().getCcCommunication()) &&
			    !StringUtil.isBlank(data.getCommunicationEmail().getCcCommunicationType())) {

				data.getCommunicationEmail().setCcContactId(data.getContactBeanData().getConContactId());
				updateOrCreateContactCommunication(data.getCommunicationEmail());
			}
			else
				deleteContactCommunication("E-POST", data.getContactBeanData().getConContactId(), null);

			//Fax..
			if (!"".equals(data.getCommunicationFax().getCcCommunication()) &&
			    !StringUtil.isBlank(data.getCommunicationFax().getCcCommunicationType())) {

				data.getCommunicationFax().setCcContactId(data.getContactBeanData().getConContactId());
				updateOrCreateContactCommunication(data.getCommunicationFax());
			}
			else
				deleteContactCommunication("FAX", data.getContactBeanData().getConContactId(), null);

			//Koppla upp kontaktpersonen till kontakten (ArendeDB)...
			conn = getConnection("ArendeDB");
			dao = new OracleSearchContactDAO();

			List connList = (List)data.getContactConnectionList();
			// Only the first entry of the connection list is handled; it is inserted only when
			// both case type and concession area are non-empty, and any further entries are
			// ignored.
			if (connList != null && connList.size() > 0) {

				ContactConnectionVO connVO = (ContactConnectionVO)connList.get(0);
				connVO.setContactId(data.getContactBeanData().getConContactId());
				if (connVO.getCaseTypeId() != null && !connVO.getCaseTypeId().equals("") && connVO.getConcessionArea() != null && !connVO.getConcessionArea().equals("")) {
					dao.insertContactConnection(connVO, conn);
				} 

			}

			//Entity - ContactRoleBean
			hFact = EJBHomeFactory.getFactory();
			
			conRoleHome = (ContactRoleLocalHome) 
               hFact.lookUpLocalHome(
                  ContactRoleLocalHome.class,
                  "java:comp/env/ejb/ContactRoleBeanLocal");
                  
            try {
                  
            	// Ensures the contact holds role "5" and that it is active: an existing role row
            	// is reactivated, and when the finder throws ObjectNotFoundException a new active
            	// row is created with the same contact id and role id.
            	conRoleBean = conRoleHome.findByPrimaryKey(new ContactRolePK(data.getContactBeanData().getConContactId(),"5"));
            	contactRoleData = conRoleBean.getData();
            	contactRoleData.setCroleActive("Y");
                conRoleBean.setData(contactRoleData);                  
            }catch (ObjectNotFoundException oe) {            	

                contactRoleData = new ContactRoleBeanData();
                contactRoleData.setCroleContactId(data.getContactBeanData().getConContactId());
                contactRoleData.setCroleRoleId("5");
                contactRoleData.setCroleActive("Y");
                conRoleHome.create(contactRoleData);
            }
                  
            
			// Reloads the company after all writes so the result carries derived values such as
			// the formatted org number and the connection list read from ArendeDB.
			return getCompany(data.getContactBeanData().getConContactId());

		} catch (EJBException ejbe) {

			// EJBExceptions are translated by ExceptionParser into the application's exception
			// type; other exceptions, such as checked failures from lookups and DAOs, are wrapped
			// in an EJBException.
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw(appe);

		} catch (Exception ce) {

			throw new EJBException(ce);


		} finally {
			// The connection is opened only partway through, so it can still be null here; close
			// errors are swallowed so they cannot replace the real outcome.
			try { if (conn != null) conn.close(); } catch (Exception ignore) {}
		}
	}


	/**
	 * Removes one communication record of a contact through the DAO on InstallationDB. With a
	 * non-blank relationId the record is found by contact, type and relation; otherwise the first
	 * record of that type for the contact is used. When no record matches, the finder's
	 * ObjectNotFoundException is caught and the method just returns, so deleting an absent slot
	 * does nothing.
	 */
	public void deleteContactCommunication(String communicationType, String contactId, String relationId) throws ApplicationException {
		
		EJBHomeFactory hFact = null;
	    ContactCommunicationLocalHome cHome = null; 
	    ContactCommunicationLocal cBean = null;
	    Connection conn = null;
	    ConnectionFactory connFty = null;
		ContactCommunicationLocalHome conComHome = null;
		ContactCommunicationLocal conComBean = null;
		
		try {
	         
			hFact = EJBHomeFactory.getFactory();

			// The entity home is used only to locate the row; the delete itself goes through the
			// DAO, which receives the record's data and the open connection.
			conComHome = (ContactCommunicationLocalHome) hFact.lookUpLocalHome(ContactCommunicationLocalHome.class,"java:comp/env/ejb/ContactCommunicationBeanLocal");
		         
			
			//Kontrollera som oracleanrop i de fall data finns..
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			OracleContactCommunicationDAO dao = new OracleContactCommunicationDAO();

			
			if (!StringUtil.isBlank(relationId))
				conComBean = conComHome.findContactCommunicationByContactRelation(contactId, communicationType, relationId);
			else
				conComBean = conComHome.findByDataAndGetFirst(contactId, communicationType);

			ContactCommunicationBeanData cbd = conComBean.getData();

			dao.deleteContactCommunication(cbd, conn);
			
					        
		} catch (ObjectNotFoundException onf) {
			 
		} catch (EJBException ejbe) {
	         
		   ApplicationException appe = ExceptionParser.parse(ejbe);
		   throw(appe);
	         
		} catch (Exception ce) {
	         
		   throw new EJBException(ce);
	         
		} 
        finally {
    		try { if (conn != null) conn.close(); } catch (Exception ignore) {}
        }
	}

	/**
	 * Deletes one contact connection on ArendeDB and returns the company reloaded for
	 * data.getContactId(), so the caller sees the updated connection list.
	 */
	public CompositeCompanyVO deleteContactConnection(ContactConnectionVO data) throws ApplicationException {

		Connection conn = null;
		OracleSearchContactDAO dao = null;

		try {

			conn = getConnection("ArendeDB");
			dao = new OracleSearchContactDAO();
			dao.deleteContactConnection(data, conn);

			return getCompany(data.getContactId());

		} catch (EJBException ejbe) {

			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw(appe);

		} catch (Exception ce) {

			throw new EJBException(ce);


		} finally {
			try { if (conn != null) conn.close(); } catch (Exception ignore) {}
		}
	}



	/**
	 * Builds the composite view for one contact id. A missing contact fails the whole call, while
	 * a missing main address or any missing communication slot is skipped and leaves the value the
	 * new CompositeCompanyVO starts with. foreigner starts false and turns true as soon as the
	 * main address or any visit or invoice address is marked foreign.
	 */
	public CompositeCompanyVO getCompany(String contactId) throws ApplicationException {

		CompositeCompanyVO company = null;
		Collection visitAddresses = null; 
		Collection invoiceAddresses = null; 
        ContactAddressLocalHome caHome = null;
        ContactAddressLocal caBean = null;
        Iterator iter = null;
        Connection conn = null;
        OracleSearchContactDAO dao = null;
        boolean foreigner = false;
        
		try {

			company = new CompositeCompanyVO();

			//Kontaktperson..
			company.setContactBeanData(getContact(contactId));

			//Huvudadressen..
			try {
				// The main address has the fixed key type "HA" with sequence "1"; visit ("BA") and
				// invoice ("FA") addresses are found by type and may be several.
				company.setContactAddressBeanDataMain(getContactAddress(company.getContactBeanData().getConContactId(), "HA", "1"));
				if (!foreigner && isForeignAddress(company.getContactAddressBeanDataMain()))
					foreigner = true;
			} catch (DataNotFoundException onfe) {}

			//Besöksadresser
			caHome = getContactAddressHome();
			visitAddresses = caHome.findByContactIdAndAddressType(company.getContactBeanData().getConContactId(), "BA");
			iter = visitAddresses.iterator();
			while(iter.hasNext()) {
				caBean = (ContactAddressLocal)iter.next();
				ContactAddressBeanData bean = caBean.getData();
				company.getVisitAddresses().add(bean);
				if (!foreigner && isForeignAddress(bean))
					foreigner = true;
			}			    

			//Fakturaadresser..
			invoiceAddresses = caHome.findByContactIdAndAddressType(company.getContactBeanData().getConContactId(), "FA");
			iter = invoiceAddresses.iterator();
			while(iter.hasNext()) {
				caBean = (ContactAddressLocal)iter.next();
				ContactAddressBeanData bean = caBean.getData();
				company.getInvoiceAddresses().add(bean);
				if (!foreigner && isForeignAddress(bean))
					foreigner = true;
			}		    	    	    

			//Sätt förtryckt på org.nr, om Sverige...
			company.getContactBeanData().setConOrgValidate(!foreigner);
			// Org-number validation is on only when no loaded address is foreign, and only then is
			// the stored org number replaced by its formatted form. Example: a Swedish main
			// address plus one foreign invoice address gives foreigner true, validation off, and
			// the org number left as stored.
			if (company.getContactBeanData().isConOrgValidate())
				company.getContactBeanData().setConOrgNo(company.getContactBeanData().getConOrgNoFormated());
			
			//Kommunikation..
			//Växel...
			try {
				// Each slot takes the first record of its type; a DataNotFoundException for one
				// slot does not stop the others from loading.
				company.setCommunicationWork(getContactCommunication(company.getContactBeanData().getConContactId(), "VÄXEL"));
			} catch (DataNotFoundException onfe) {}
			//Jobb..
			try {
				company.setCommunicationWorkDirect(getContactCommunication(company.getContactBeanData().getConContactId(), "ARBETE"));
			} catch (DataNotFoundException onfe) {}
			//Mobil..
			try {
				company.setCommunicationMobile(getContactCommunication(company.getContactBeanData().getConContactId(), "MOBIL"));
			} catch (DataNotFoundException onfe) {}
			//Fax..
			try {
				company.setCommunicationFax(getContactCommunication(company.getContactBeanData().getConContactId(), "FAX"));
			} catch (DataNotFoundException onfe) {}
			//Email.,
			try {
				company.setCommunicationEmail(getContactCommunication(company.getContactBeanData().getConContactId(), "E-POST"));
			} catch (DataNotFoundException onfe) {}

			
			//Hämta Kopplingar mot kontraktsområden..
			conn = getConnection("ArendeDB");
			dao = new OracleSearchContactDAO();
			// Connections are searched with the full contact data on ArendeDB, whereas the company
			// searches below use InstallationDB.
			company.setContactConnectionList(dao.searchContactConnection(company.getContactBeanData(), conn));
						
			
			return company;

		} catch(ApplicationException ae) {
			// ApplicationExceptions from the helpers pass through unchanged instead of falling
			// into the generic handler below.
			throw ae;
		} catch (EJBException ejbe) { 
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw(appe);
	    } catch (Exception e) {
			// Unexpected failures are described by a ClientException whose text becomes the
			// EJBException message; the EJBException carries only that string, not the
			// ClientException object.
			ClientException cle = new ClientException("Ett oväntat fel uppstod när företag skulle sökas.", "Oväntat fel", this.getClass().getName() + ".getCompany()", "Nora", e);
			throw new EJBException(cle.toString());
	    }
		finally {
			try { if (conn != null) conn.close(); } catch (Exception ignore) {}
		}	    
	}



	/**
	 * Runs the company search as a DAO query on InstallationDB and returns the DAO's collection
	 * directly, with the same error mapping as getCompany.
	 */
	public Collection searchCompany(CompositeCompanyVO data) throws ApplicationException {
        
	    Connection conn = null;
		SearchContactDAO dao = null;

		try {

			conn = getConnection("InstallationDB");
			dao = new OracleSearchContactDAO();
			return dao.searchCompany(data, conn);

		} catch (ApplicationException ae) {
			throw ae;
	    } catch (EJBException ejbe) { 
	        ApplicationException appe = ExceptionParser.parse(ejbe);
	        throw(appe);
	    } catch (Exception e) {
			ClientException cle = new ClientException("Ett oväntat fel uppstod när företag skulle sökas.", "Oväntat fel", this.getClass().getName() + ".searchCompany()", "Nora", e);
			throw new EJBException(cle.toString());
	    }
		finally {
			try { if (conn != null) conn.close(); } catch (Exception ignore) {}
		}	    
	}	




	/**
	 * Same flow as searchCompany, but calls the DAO's simpleSearchCompany query.
	 */
	public Collection simpleSearchCompany(CompositeCompanyVO data) throws ApplicationException {
        
	    Connection conn = null;
		SearchContactDAO dao = null;

		try {

			conn = getConnection("InstallationDB");
			dao = new OracleSearchContactDAO();
			return dao.simpleSearchCompany(data, conn);

		} catch (ApplicationException ae) {
			throw ae;
	    } catch (EJBException ejbe) { 
	        ApplicationException appe = ExceptionParser.parse(ejbe);
	        throw(appe);
	    } catch (Exception e) {
			ClientException cle = new ClientException("Ett oväntat fel uppstod när företag skulle sökas.", "Oväntat fel", this.getClass().getName() + ".simpleSearchCompany()", "Nora", e);
			throw new EJBException(cle.toString());
	    }
		finally {
			try { if (conn != null) conn.close(); } catch (Exception ignore) {}
		}	    
	}	


	
	//hjälpmetoder


	private ContactBeanData getContact(String contactId) throws ApplicationException, DataNotFoundException {

		ContactLocalHome cHome = null; 
        ContactLocal cBean = null;

		try {

			// A missing contact becomes a LogicException; getCompany calls this outside any
			// DataNotFoundException handler, so a missing contact aborts the whole load.
			cHome = getContactHome();
			cBean = cHome.findByPrimaryKey(new ContactPK(contactId));
			return cBean.getData();

		} catch (ObjectNotFoundException oe){
			throw new LogicException(oe.getMessage());
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw(appe);
		} catch (Exception ce) {
			throw new EJBException(ce);
		}
	}

	private ContactCommunicationBeanData getContactCommunication(String contactId, String type) throws ApplicationException, DataNotFoundException {
		
		ContactCommunicationLocalHome cHome = null;
		ContactCommunicationLocal cBean = null;

		try {

			cHome = getContactCommunicationHome();
			// Picks the record by contact id and communication type through findByDataAndGetFirst
			// rather than by primary key; ObjectNotFoundException becomes DataNotFoundException so
			// getCompany can skip the slot.
			cBean = cHome.findByDataAndGetFirst(contactId, type);
			return cBean.getData();

		} catch (ObjectNotFoundException oe){
			throw new DataNotFoundException(oe.getMessage());
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw(appe);
		} catch (Exception ce) {
			throw new EJBException(ce);
		}
	}


	private ContactAddressBeanData getContactAddress(String contactId, String type, String addressSeq) throws ApplicationException, DataNotFoundException {

		ContactAddressLocalHome caHome = null;
	    ContactAddressLocal caBean = null;

		try {

			caHome = getContactAddressHome();
			// The address key is contact id, address type and sequence; a missing row becomes
			// DataNotFoundException.
			caBean = caHome.findByPrimaryKey(new ContactAddressPK(contactId, type, addressSeq));
			return caBean.getData();

		} catch (ObjectNotFoundException oe){
			throw new DataNotFoundException(oe.getMessage());
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw(appe);
		} catch (Exception ce) {
			throw new EJBException(ce);
		}
	}

	/**
	 * Upsert by primary key: an existing contact is written only when its data differs according
	 * to equals, so an unchanged record is not rewritten, and a missing key leads to create. The
	 * data read back after the write is returned, and saveCompany takes the contact id from it.
	 */
	private ContactBeanData updateOrCreateContact(ContactBeanData data) throws ApplicationException {

		ContactLocalHome cHome = null; 
		ContactLocal cBean = null;
		
		try {

			cHome = getContactHome();
			
			try {

				cBean = cHome.findByPrimaryKey(new ContactPK(data.getConContactId()));
				if (!cBean.getData().equals(data))
					cBean.setData(data);

			} catch (ObjectNotFoundException oe) {
				cBean = cHome.create(data);
			}
			
			return cBean.getData();
					        
		} catch (EJBException ejbe) {
	         
		   ApplicationException appe = ExceptionParser.parse(ejbe);
		   throw(appe);
	         
		} catch (Exception ce) {
	         
		   throw new EJBException(ce);
	         
		} 	
	}



	private ContactAddressBeanData updateOrCreateContactAddress(ContactAddressBeanData data) throws ApplicationException {

		ContactAddressLocalHome caHome = null;
		ContactAddressLocal caBean = null;
		
		try {

			caHome = getContactAddressHome();
			
			try {

				// Same upsert for addresses, keyed by contact id, type and sequence; the caller
				// must set the contact id before calling.
				caBean = caHome.findByPrimaryKey(new ContactAddressPK(data.getCaContactId(), data.getCaAddressType(),data.getCaAddressSeq()));
				if (!caBean.getData().equals(data))
					caBean.setData(data);

			} catch (ObjectNotFoundException oe) {
				caBean = caHome.create(data);
			}
			
			return caBean.getData();
					        
		} catch (EJBException ejbe) {
	         
		   ApplicationException appe = ExceptionParser.parse(ejbe);
		   throw(appe);
	         
		} catch (Exception ce) {
	         
		   throw new EJBException(ce);
	         
		} 
	}


	/**
	 * Communications are matched on contact id and type, not on a primary key, so saving a slot
	 * overwrites the first existing record of that type for the contact instead of adding another.
	 * The method returns nothing; callers depend only on the write.
	 */
	private void updateOrCreateContactCommunication(ContactCommunicationBeanData data) throws ApplicationException {

		ContactCommunicationLocalHome ccHome = null;
		ContactCommunicationLocal ccBean = null;

		try {

			ccHome = getContactCommunicationHome();
			
			try {

				ccBean = ccHome.findByDataAndGetFirst(data.getCcContactId(), data.getCcCommunicationType());
				if (!ccBean.getData().equals(data))
					ccBean.setData(data);
				
				data = ccBean.getData();

			} catch (ObjectNotFoundException oe) {
				ccBean = ccHome.create(data);
				data = ccBean.getData();
			}			
					        
		} catch (EJBException ejbe) {
	         
		   ApplicationException appe = ExceptionParser.parse(ejbe);
		   throw(appe);
	         
		} catch (Exception ce) {
	         
		   throw new EJBException(ce);		   
		} 
	}
	
	



    /**
     * Each home getter looks the local home up through EJBHomeFactory on every call and turns a
     * HomeFactoryException into a ClientException naming the method.
     */
    private ContactLocalHome getContactHome() throws ClientException {
        
        try {

        	EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            ContactLocalHome home = (ContactLocalHome)hfty.lookUpLocalHome(ContactLocalHome.class, "java:comp/env/ejb/ContactBeanLocal");
            return home;

        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", this.getClass().getName() + ".getContactHome()", "Nora", hfe);
        }
    }


    private ContactAddressLocalHome getContactAddressHome() throws ClientException {
        
        try {

        	EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            ContactAddressLocalHome home = (ContactAddressLocalHome)hfty.lookUpLocalHome(ContactAddressLocalHome.class, "java:comp/env/ejb/ContactAddressBeanLocal");
            return home;

        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", this.getClass().getName() + ".getContactAddressHome()", "Nora", hfe);
        }
    }


    private ContactCommunicationLocalHome getContactCommunicationHome() throws ClientException {
        
        try {

        	EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            ContactCommunicationLocalHome home = (ContactCommunicationLocalHome)hfty.lookUpLocalHome(ContactCommunicationLocalHome.class, "java:comp/env/ejb/ContactCommunicationBeanLocal");
            return home;

        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", this.getClass().getName() + ".getContactCommunicationHome()", "Nora", hfe);
        }
    }


	/**
	 * Takes a connection by its logical database name ("ArendeDB" or "InstallationDB" in this
	 * class); the caller owns it and must close it.
	 */
	private Connection getConnection(String database) throws ClientException {

		try {

			ConnectionFactory connFact = ConnectionFactory.getFactory();
			return connFact.getConnection(database);

		} catch (ConnectionFactoryException hfe) {
			throw new ClientException("Systemet kunde inte komma en koppling mot databasen " + database + ".", "Applikationsfel", this.getClass().getName() + ".getConnection()", "Nora", hfe);
		}
	}



	/**
	 * Only the foreign flag stored on the address decides this; nothing is derived from the other
	 * address fields.
	 */
	private boolean isForeignAddress(ContactAddressBeanData data) {		
		return data.getCaForeigner();
	}



	// standardmetoder

    public void ejbActivate() throws EJBException, RemoteException {}
    
    public void ejbPassivate() throws EJBException, RemoteException {}

    public void ejbRemove() throws EJBException, RemoteException {}

    /**
     * Keeps the context the container supplies before any business call.
     */
    public void setSessionContext(SessionContext sessionContext) throws EJBException, RemoteException {
        objCtxt = sessionContext;        
    }

}
