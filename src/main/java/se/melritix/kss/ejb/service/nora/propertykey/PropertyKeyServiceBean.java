/*
 * Reads and writes keys, key bunches, properties, property addresses, contacts and the links
 * between properties, contacts and keys, and runs search queries through DAOs on JDBC connections.
 * Read methods build value objects (KeyVO, PropertyVO, PropertyKeyVO, ContactVO) from entity data
 * fetched through local homes. Save methods walk those objects and call find-then-update-or-create
 * helpers record by record, and savePropertyVO then re-reads what was stored. Most methods turn a
 * container EJBException into an ApplicationException through ExceptionParser and wrap other
 * exceptions in a new EJBException. Homes are looked up by JNDI name on every call, and the
 * session context is the only field, used to mark the transaction for rollback.
 */
package se.melritix.kss.ejb.service.nora.propertykey;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.ejb.dao.installation.OracleContactRelationDAO;
import se.melritix.kss.ejb.dao.nora.search.OracleSearchKeyDAO;
import se.melritix.kss.ejb.dao.nora.search.OracleSearchPropertyDAO;
import se.melritix.kss.ejb.dao.nora.search.OracleSearchPropertyKeyDAO;
import se.melritix.kss.ejb.dao.nora.search.SearchKeyDAO;
import se.melritix.kss.ejb.dao.nora.search.SearchPropertyDAO;
import se.melritix.kss.ejb.dao.nora.search.SearchPropertyKeyDAO;
import se.melritix.kss.ejb.entity.contact.ContactBeanData;
import se.melritix.kss.ejb.entity.contact.ContactPK;
import se.melritix.kss.ejb.entity.contact.itf.Contact;
import se.melritix.kss.ejb.entity.contact.itf.ContactHome;
import se.melritix.kss.ejb.entity.contact.itf.ContactLocal;
import se.melritix.kss.ejb.entity.contact.itf.ContactLocalHome;
import se.melritix.kss.ejb.entity.contactcommunication.ContactCommunicationBeanData;
import se.melritix.kss.ejb.entity.contactcommunication.itf.ContactCommunicationLocal;
import se.melritix.kss.ejb.entity.contactcommunication.itf.ContactCommunicationLocalHome;
import se.melritix.kss.ejb.entity.contactrelation.ContactRelationBeanData;
import se.melritix.kss.ejb.entity.contactrelation.itf.ContactRelationLocal;
import se.melritix.kss.ejb.entity.contactrelation.itf.ContactRelationLocalHome;
import se.melritix.kss.ejb.entity.contactrole.ContactRoleBeanData;
import se.melritix.kss.ejb.entity.contactrole.ContactRolePK;
import se.melritix.kss.ejb.entity.contactrole.itf.ContactRoleLocal;
import se.melritix.kss.ejb.entity.contactrole.itf.ContactRoleLocalHome;
import se.melritix.kss.ejb.entity.nora.customerkey.CustomerKeyBeanData;
import se.melritix.kss.ejb.entity.nora.customerkey.CustomerKeyPK;
import se.melritix.kss.ejb.entity.nora.customerkey.itf.CustomerKeyHomeLocal;
import se.melritix.kss.ejb.entity.nora.customerkey.itf.CustomerKeyLocal;
import se.melritix.kss.ejb.entity.nora.customerkeybunch.CustomerKeyBunchBeanData;
import se.melritix.kss.ejb.entity.nora.customerkeybunch.CustomerKeyBunchPK;
import se.melritix.kss.ejb.entity.nora.customerkeybunch.itf.CustomerKeyBunchHomeLocal;
import se.melritix.kss.ejb.entity.nora.customerkeybunch.itf.CustomerKeyBunchLocal;
import se.melritix.kss.ejb.entity.nora.customerkeyloan.itf.CustomerKeyLoanHomeLocal;
import se.melritix.kss.ejb.entity.nora.customerkeyloan.itf.CustomerKeyLoanLocal;
import se.melritix.kss.ejb.entity.nora.propertykey.PropertyKeyBeanData;
import se.melritix.kss.ejb.entity.nora.propertykey.PropertyKeyPK;
import se.melritix.kss.ejb.entity.nora.propertykey.itf.PropertyKeyHomeLocal;
import se.melritix.kss.ejb.entity.nora.propertykey.itf.PropertyKeyLocal;
import se.melritix.kss.ejb.entity.property.PropertyBeanData;
import se.melritix.kss.ejb.entity.property.PropertyPK;
import se.melritix.kss.ejb.entity.property.itf.PropertyHomeLocal;
import se.melritix.kss.ejb.entity.property.itf.PropertyLocal;
import se.melritix.kss.ejb.entity.propertyaddress.PropertyAddressBeanData;
import se.melritix.kss.ejb.entity.propertyaddress.PropertyAddressPK;
import se.melritix.kss.ejb.entity.propertyaddress.itf.PropertyAddressHomeLocal;
import se.melritix.kss.ejb.entity.propertyaddress.itf.PropertyAddressLocal;
import se.melritix.kss.ejb.entity.propertycontact.PropertyContactBeanData;
import se.melritix.kss.ejb.entity.propertycontact.PropertyContactPK;
import se.melritix.kss.ejb.entity.propertycontact.itf.PropertyContactHomeLocal;
import se.melritix.kss.ejb.entity.propertycontact.itf.PropertyContactLocal;
import se.melritix.kss.util.KSSUtil;

/**
 *  Bean implementation class for PropertyKeyServiceBean. 
 */
public class PropertyKeyServiceBean implements SessionBean {

	/**
	 * Set by the container in setSessionContext and read only for setRollbackOnly in saveKeyVO and
	 * updateOrCreateCustomerKey, so it must be set before those paths run.
	 */
	private SessionContext objCtxt;

	// ------------------ Main methods ---------------------------------------------
	/**
	 * Main methods used to deal with all properties, contacts for the properties and keys for the properties.
	 */

	/**
	 * Gets a KeyVO object that is an aggregation of all key information
	 *
	 * @param ckeId
	 * @return
	 * @throws ApplicationException
	 * @throws DataNotFoundException
	 */
	public KeyVO getKeyVO(String ckeId)
	throws ApplicationException, DataNotFoundException {
		// Builds the KeyVO in three passes on the same ckeId: first the key record, then its
		// bunches with the borrower of any open loan, then one PropertyVO for each property-key
		// link whose property still exists.
		CustomerKeyHomeLocal bHome = null;
		CustomerKeyLocal bBean = null; 
		CustomerKeyBunchHomeLocal ckbHome = null; 
		CustomerKeyBunchLocal ckbBean = null; 
		PropertyKeyHomeLocal pkHome = null; 
		PropertyKeyLocal pkBean = null; 
		PropertyAddressHomeLocal paHome = null; 
		PropertyAddressLocal paBean = null; 
		KeyVO kvo = null;
		PropertyHomeLocal pHome = null;
		PropertyLocal pBean = null;
		Collection bunches = null;
		Iterator ckbIter = null;
		Collection propertyKeys = null;
		Collection propertyAddress = null;
		Iterator pkIter = null;
		Iterator paIter = null;
		PropertyVO pvo = null;
		CustomerKeyLoanHomeLocal cklHome = null;
		CustomerKeyLoanLocal cklBean = null;
		try{
			kvo = new KeyVO(); 
			// getCustomerKey throws DataNotFoundException for an unknown id, so an unknown key
			// fails before any bunch or link is read.
			kvo.setCustomerKeyBeanData(getCustomerKey(ckeId));
			ckbHome = getCustomerKeyBunchHome(); 
			// Every bunch row of the key comes back; none leaves getCustomerKeyBunches empty and
			// getBorrowerNames untouched.
			bunches = ckbHome.findByCkeId(ckeId);
			ckbIter = bunches.iterator(); 
			while(ckbIter.hasNext()){
				ckbBean = (CustomerKeyBunchLocal)ckbIter.next(); 
				CustomerKeyBunchBeanData bean = ckbBean.getData(); 
				try{
					// The loan lookup runs once per bunch; a bunch with no loan row makes the
					// finder throw ObjectNotFoundException, which the empty handler below
					// swallows, so the bunch is still listed, just without a borrower.
					cklHome = getCustomerKeyLoanHome(); 
					cklBean = cklHome.findPrimaryKeyByCkbIdAndCkeId(bean.getCkbId(), bean.getCkbCkeId());
					// Only a loan whose end date is the empty string counts as open, and its
					// borrower name is stored under the bunch id; for example bunch "3" with an
					// open loan maps "3" to that borrower. A loan carrying any end date adds
					// nothing.
					if(cklBean.getCklEndDate().equals("")){
						kvo.getBorrowerNames().put(bean.getCkbId(), cklBean.getCklBorrowerName()); 
					}
				}catch(ObjectNotFoundException onfe){}
				// Runs whether or not a loan was found, so each bunch from the finder appears once
				// in the list.
				kvo.getCustomerKeyBunches().add(bean); 
			}
			// These three homes are fetched once, before the link loop, and reused for every link.
			pHome = getPropertyHome();
			paHome = getPropertyAddressHome();
			pkHome = getPropertyKeyHome(); 
			// Finds every property-key link that carries this key id; each becomes one candidate
			// PropertyVO.
			propertyKeys = pkHome.findByCkeId(ckeId);
			pkIter = propertyKeys.iterator();
			int i = 0;
			while (pkIter.hasNext()){
				pvo = new PropertyVO();
				pkBean = (PropertyKeyLocal)pkIter.next();
				PropertyKeyBeanData pkData = pkBean.getData();
				pvo.setPropertyKeyBeanData(pkData);
				try{
					// The link's property id is the property's primary key; if no property has
					// that id, control jumps to the handler below before any address is read.
					pBean = pHome.findByPrimaryKey(new PropertyPK(pkData.getPkProId()));
					PropertyBeanData pbd = pBean.getData();
					pvo.setPropertyBeanData(pbd);
					// Addresses are found by the same property id and copied in the order the
					// finder returns them.
					propertyAddress = paHome.findByPropertyNo(pkData.getPkProId());
					paIter = propertyAddress.iterator();
					while (paIter.hasNext()){
						paBean = (PropertyAddressLocal)paIter.next();
						pvo.getPropertyAddresses().add(paBean.getData());
					}
				}catch(ObjectNotFoundException onfe){
					// A link pointing at a missing property is removed from the store and reported
					// on standard output, so reading a key can delete link rows as a side effect.
					pkBean.remove(); 
					System.out.println("Property with propertyno = " + pkData.getPkProId() + " could not be found in the Focus. Connection deleted"); 
					// Skips the add below, so the KeyVO lists only links whose property was found.
					continue;
				}					
				kvo.getProperties().add(pvo);
			}
			return kvo; 
		}catch(EJBException ejbe){
			// ExceptionParser maps the container's EJBException to the ApplicationException handed
			// to the caller; any other exception is wrapped in a new EJBException by the clause
			// that follows.
			ApplicationException appe = ExceptionParser.parse(ejbe); 
			throw appe; 
		}catch(Exception ce){
			throw new EJBException(ce); 
		} 
	}	
	
	/**
	 * Gets all property information and the contact information for this property. 
	 *
	 * @param proId
	 * @return
	 * @throws ApplicationException
	 * @throws DataNotFoundException
	 */
	public PropertyVO getPropertyVO(String proId)
	throws ApplicationException, DataNotFoundException {
		// Loads the property, then its contacts grouped by role "8", "6" and "7", then its
		// addresses, then its key links; each role group has its own handler so a gap in one group
		// does not stop the others.
		CustomerKeyHomeLocal bHome = null;
		CustomerKeyLocal bBean = null; 
		PropertyKeyHomeLocal pkHome = null; 
		PropertyKeyLocal pkBean = null; 
		PropertyAddressHomeLocal paHome = null; 
		PropertyAddressLocal paBean = null; 
		PropertyContactHomeLocal pcHome = null;
		PropertyContactLocal pcBean = null;
		PropertyVO pvo = null; 
		Collection propertyKeys = null; 
		Collection propertyAddress = null;
		Collection propertyContact = null;
		Iterator pkIter = null; 
		Iterator paIter = null;
		Iterator pcIter = null;
		PropertyKeyVO pkvo = null; 
		try{
			pvo = new PropertyVO(); 
			// getProperty throws DataNotFoundException for an unknown number, so nothing else is
			// loaded for it.
			pvo.setPropertyBeanData(getProperty(proId));				
			pcHome = getPropertyContactHome();
			try{
				// Role "8" links (marked Keeper in savePropertyVO) fill getContactKeeper; the
				// finder is given the number held by the loaded property, not proId.
				propertyContact = pcHome.findByPropertyNoAndRoleId(pvo.getPropertyBeanData().getPPropertyNo(), "8"); 
				pcIter = propertyContact.iterator();

				while(pcIter.hasNext()){
					ContactVO cvo = new ContactVO();
					pcBean = (PropertyContactLocal)pcIter.next(); 
					PropertyContactBeanData bean = pcBean.getData(); 
					cvo.setPropertyContactBeanData(bean); 
					// A link whose contact row is gone makes getContact throw
					// DataNotFoundException, caught by the handler that closes the role "8" block,
					// so the remaining keepers are skipped while the owner and contact groups
					// still load.
					cvo.setContactBeanData(getContact(bean.getPcContactId())); 
					// get company
					try{
						// Finds the company related to this keeper with related role "8" and
						// relation type "1", the shape savePropertyVO writes; no relation leaves
						// the company unset, and more than one match ends the whole read with an
						// error.
						ContactRelationBeanData crbd = getContactRelation(bean.getPcContactId(),"8","1"); 
						cvo.setContactRelationBeanData(crbd);
						// The company is itself a contact row, loaded by the relation's main
						// contact id.
						cvo.setContactCompanyBeanData(getContact(crbd.getCrelContactIdMain()));							
					}catch(DataNotFoundException onfe){}					
					try{
						// Only the first communication row of type "ARBETE" is attached as the
						// phone; with none, the phone stays unset and the keeper is still added.
						cvo.setContactCommunicationBeanDataPhone(getContactCommunication(bean.getPcContactId(),"ARBETE")); 
					}catch(DataNotFoundException onfe){}
					pvo.getContactKeeper().add(cvo); 
				}
			}catch(DataNotFoundException onfe){} 
			try{
				// Role "6" links fill getContactOwner with the link and contact data only, with no
				// company or phone.
				propertyContact = pcHome.findByPropertyNoAndRoleId(pvo.getPropertyBeanData().getPPropertyNo(), "6"); 
				pcIter = propertyContact.iterator();
				while(pcIter.hasNext()){
					ContactVO cvo = new ContactVO();
					pcBean = (PropertyContactLocal)pcIter.next(); 
					PropertyContactBeanData bean = pcBean.getData(); 
					cvo.setPropertyContactBeanData(bean); 
					cvo.setContactBeanData(getContact(bean.getPcContactId())); 
					pvo.getContactOwner().add(cvo); 
				}
			}catch(DataNotFoundException onfe){}
			try{
				// Role "7" links (marked Contact in savePropertyVO) get contact data and the
				// "ARBETE" phone, but no company.
				propertyContact = pcHome.findByPropertyNoAndRoleId(pvo.getPropertyBeanData().getPPropertyNo(), "7"); 
				pcIter = propertyContact.iterator();
				while(pcIter.hasNext()){
					ContactVO cvo = new ContactVO();
					pcBean = (PropertyContactLocal)pcIter.next(); 
					PropertyContactBeanData bean = pcBean.getData(); 
					cvo.setPropertyContactBeanData(bean); 
					cvo.setContactBeanData(getContact(bean.getPcContactId())); 
					// get phone
					try{
						cvo.setContactCommunicationBeanDataPhone(getContactCommunication(bean.getPcContactId(),"ARBETE")); 
					}catch(DataNotFoundException onfe){}
					pvo.getContactContact().add(cvo); 
				}
			}catch(DataNotFoundException onfe){} 
			paHome = getPropertyAddressHome();
			// This finder is given proId itself, while the contact finders above used the number
			// on the loaded property.
			propertyAddress = paHome.findByPropertyNo(proId);
			paIter = propertyAddress.iterator();
			while (paIter.hasNext()){
				paBean = (PropertyAddressLocal)paIter.next();
				PropertyAddressBeanData bean = paBean.getData(); 
				// Each address is read again through getPropertyAddress by its own key, so a row
				// that vanished between the two reads raises DataNotFoundException.
				pvo.getPropertyAddresses().add(getPropertyAddress(bean.getPaPropertyNo(),bean.getPaAddressSeq()));
			}					
			// getPropertyKeys always builds a Vector, which makes this cast hold.
			pvo.setPropertyKeys((Vector)getPropertyKeys(proId));
			return pvo; 
		}catch(EJBException ejbe){
			ApplicationException appe = ExceptionParser.parse(ejbe); 
			throw appe; 
		}catch(Exception ce){
			throw new EJBException(ce); 
		} 
	}
	/**
	 * Get all keys for a property. 
	 * 
	 * @param proId
	 * @return
	 * @throws FinderException
	 * @throws ApplicationException
	 */
	public Collection getPropertyKeys(String proId) throws FinderException, ApplicationException{
		// Returns one PropertyKeyVO for each link the finder returns for proId, pairing the link
		// with its key record; no links gives an empty Vector.
		PropertyKeyHomeLocal pkHome = null;
		PropertyKeyLocal pkBean = null;
		Iterator pkIter = null;
		PropertyKeyVO pkvo = null; 
		Collection propertyKeys = null;
		try{
			propertyKeys = new Vector();
			pkHome = getPropertyKeyHome();
			pkIter= pkHome.findByProId(proId).iterator();
			while(pkIter.hasNext()){
				pkvo = new PropertyKeyVO();
				pkBean = (PropertyKeyLocal)pkIter.next(); 
				PropertyKeyBeanData bean = pkBean.getData(); 			
				pkvo.setPropertyKeyBeanData(bean);			
				// A link whose key row is missing makes getCustomerKey throw
				// DataNotFoundException, which ends the whole call rather than skipping that link.
				pkvo.setCustomerKeyBeanData(getCustomerKey(pkvo.getPropertyKeyBeanData().getPkCkeId())); 
				propertyKeys.add(pkvo); 
			}
			return propertyKeys; 
		}catch(ApplicationException ae ){	
			throw ae; 
		}catch(EJBException ejbe){
			ApplicationException appe = ExceptionParser.parse(ejbe); 
			throw appe; 
		}catch(Exception ce){
			throw new EJBException(ce); 
		}
	} 
	/**
	 * Save all the information that is connected to one property. 
	 *
	 * @param data
	 * @return
	 * @throws ApplicationException
	 */
	public PropertyVO savePropertyVO(PropertyVO data) 
	throws ApplicationException{
		// Saves in a fixed order: the property first, so its number exists for the links, then
		// role "7" contacts, then role "8" keepers with their companies, then key links; it ends
		// by returning getPropertyVO for the same number, so the caller gets the stored values.
		CustomerKeyHomeLocal ckeHome = null; 
		CustomerKeyLocal ckeBean = null; 
		CustomerKeyBeanData ckbd = null; 
		ContactHome cHome = null;
		Contact cBean = null;
		ContactBeanData cbd = null;
		try{
			// Creates the property if its number has no row, or overwrites it when the stored data
			// differs.
			updateOrCreateProperty(data.getPropertyBeanData()); 
			Iterator contactIter = data.getContactContact().iterator();
			while(contactIter.hasNext()){
				ContactVO cvo = (ContactVO)contactIter.next(); 
				// only save if contact has name fields
				if(!cvo.getContactBeanData().getConFirstName().equals("") && !cvo.getContactBeanData().getConLastName().equals("")){
					// The data returned from the store replaces the VO's contact data, and its
					// contact id is the one every record below is tied to.
					cvo.setContactBeanData(updateOrCreateContact(cvo.getContactBeanData())); 
					// Ties the phone row to the stored contact id, so a newly created contact's
					// phone points at the right contact.
					cvo.getContactCommunicationBeanDataPhone().setCcContactId(cvo.getContactBeanData().getConContactId()); 
					updateOrCreateContactCommunication(cvo.getContactCommunicationBeanDataPhone()); 
					// Gives the contact an active role "7" row, keyed by contact id and role,
					// created if absent.
					ContactRoleBeanData contactRoleBean = new ContactRoleBeanData();
					contactRoleBean.setCroleContactId(cvo.getContactBeanData().getConContactId());
					contactRoleBean.setCroleRoleId("7"); // Contact
					contactRoleBean.setCroleActive("Y");
					updateOrCreateContactRole(contactRoleBean);
					// Contact id, property number and role make up the link's key, so all three
					// are set before the find-or-create.
					cvo.getPropertyContactBeanData().setPcContactId(cvo.getContactBeanData().getConContactId()); 
					cvo.getPropertyContactBeanData().setPcPropertyNo(data.getPropertyBeanData().getPPropertyNo());
					cvo.getPropertyContactBeanData().setPcRoleId("7"); // Contact
					updateOrCreatePropertyContact(cvo.getPropertyContactBeanData()); 	
				}else if(!cvo.getPropertyContactBeanData().getPcContactId().equals("") && !cvo.getPropertyContactBeanData().getPcPropertyNo().equals("")){ 
					// Forces role "7" so the delete targets this list's link whatever role the VO
					// carried.
					cvo.getPropertyContactBeanData().setPcRoleId("7"); 
					deletePropertyContact(cvo.getPropertyContactBeanData());
				}
			}	
			Iterator keeperIter = data.getContactKeeper().iterator(); 
			while(keeperIter.hasNext()){
				ContactVO cvo = (ContactVO)keeperIter.next(); 
				// Same rule as for contacts: a keeper is saved only when both names are non-empty.
				if(!cvo.getContactBeanData().getConFirstName().equals("") && !cvo.getContactBeanData().getConLastName().equals("")){
					cvo.setContactBeanData(updateOrCreateContact(cvo.getContactBeanData())); 
					cvo.getContactCommunicationBeanDataPhone().setCcContactId(cvo.getContactBeanData().getConContactId()); 
					updateOrCreateContactCommunication(cvo.getContactCommunicationBeanDataPhone()); 
					ContactRoleBeanData contactRoleBean = new ContactRoleBeanData();
					contactRoleBean.setCroleContactId(cvo.getContactBeanData().getConContactId());
					// The keeper gets an active role "8" row, created if absent.
					contactRoleBean.setCroleRoleId("8"); // Keeper
					contactRoleBean.setCroleActive("Y");
					updateOrCreateContactRole(contactRoleBean);
					cvo.getPropertyContactBeanData().setPcContactId(cvo.getContactBeanData().getConContactId()); 
					cvo.getPropertyContactBeanData().setPcPropertyNo(data.getPropertyBeanData().getPPropertyNo());
					// Role "8" is also the last part of the link key, so the same person can be
					// linked to the property as contact and as keeper.
					cvo.getPropertyContactBeanData().setPcRoleId("8"); // Keeper
					updateOrCreatePropertyContact(cvo.getPropertyContactBeanData()); 		
					// create company and company role
					if(!cvo.getContactCompanyBeanData().getConLastName().equals("")){
						cvo.setContactCompanyBeanData(updateOrCreateContact(cvo.getContactCompanyBeanData())); 
						ContactRoleBeanData contactRoleBeanCompany = new ContactRoleBeanData();
						contactRoleBeanCompany.setCroleContactId(cvo.getContactCompanyBeanData().getConContactId());
						// The company contact gets an active role "9" row.
						contactRoleBeanCompany.setCroleRoleId("9"); // Company
						contactRoleBeanCompany.setCroleActive("Y");
						updateOrCreateContactRole(contactRoleBeanCompany);
						// Links company as main (role "9") to keeper as related (role "8") with
						// type "1", the shape getContactRelation searches for when the property is
						// read again.
						cvo.getContactRelationBeanData().setCrelContactIdMain(cvo.getContactCompanyBeanData().getConContactId());
						cvo.getContactRelationBeanData().setCrelContactIdRelated(cvo.getContactBeanData().getConContactId());
						cvo.getContactRelationBeanData().setCrelRoleIdMain("9"); 
						cvo.getContactRelationBeanData().setCrelRoleIdRelated("8");
						cvo.getContactRelationBeanData().setCrelRelationTypeId("1");
						updateOrCreateContactRelation(cvo.getContactRelationBeanData());
					}
				}else if(!cvo.getPropertyContactBeanData().getPcContactId().equals("") && !cvo.getPropertyContactBeanData().getPcPropertyNo().equals("")){
					cvo.getPropertyContactBeanData().setPcRoleId("8"); 
					deletePropertyContact(cvo.getPropertyContactBeanData());
				}
			}
			Iterator keyIter = data.getPropertyKeys().iterator();
			while(keyIter.hasNext()){
				PropertyKeyVO pkvo = (PropertyKeyVO)keyIter.next();
				try{
					ckeHome = getCustomerKeyHome(); 
					// The key is found by its key number, not its id, so the caller can name a key
					// by number alone.
					ckeBean = ckeHome.findByKeyNumber(pkvo.getCustomerKeyBeanData().getCkeKeyNumber()); 
					// A key flagged "Y" is refused; any other value is set to "N", so "Y" raises a
					// LogicException while "" becomes "N".
					if(ckeBean.getCkeNotInUse().equals("Y")){
						throw new LogicException("Key {0} is no longer used.", pkvo.getCustomerKeyBeanData().getCkeKeyNumber()); 
					}else{
						ckeBean.setCkeNotInUse("N");
						// Read after the flag is set, so ckbd already holds "N" and the found
						// key's id.
						ckbd = ckeBean.getData(); 
					}
				}catch(ObjectNotFoundException onfe){
					// An unknown key number becomes a LogicException carrying that number.
					throw new LogicException("Key {0} could not be found.", pkvo.getCustomerKeyBeanData().getCkeKeyNumber());
				}				
				// The link takes the found key's id, overwriting whatever id the VO carried.
				pkvo.getPropertyKeyBeanData().setPkCkeId(ckbd.getCkeId());
				updateOrCreatePropertyKey(pkvo.getPropertyKeyBeanData());
			}
			return getPropertyVO(data.getPropertyBeanData().getPPropertyNo());
		}catch(EJBException ejbe){
			ApplicationException appe = ExceptionParser.parse(ejbe); 
			throw appe; 
		}catch(Exception ce){
			throw new EJBException(ce); 
		} 
	}
	/**
	 * A search on properties. 
	 *
	 * @param data
	 * @return
	 * @throws ApplicationException
	 */
	public Collection searchProperty(PropertyVO data) throws ApplicationException{
		SearchPropertyDAO dao = null;
		Connection conn = null;
		try{
			// Opens a connection to the named database, hands it to the DAO, and closes it in
			// finally on success and failure alike; errors from close are ignored.
			conn = getConnection("NoraDB");
			dao = new OracleSearchPropertyDAO();
			return  dao.searchProperty(data, conn);
		}catch(EJBException ejbe){
			ApplicationException appe = ExceptionParser.parse(ejbe); 
			throw appe; 
		}catch(Exception ce){
			throw new EJBException(ce); 
		}finally {
            try {
                if (conn != null) conn.close();
            } catch (Exception ignore) {}
        }
	}
	 /**
	  * A search on the property and the keys. 
	  *
	  * @param data
	  * @return
	  * @throws ApplicationException
	  */
	 public Collection searchPropertyKey(SearchPropertyKeyVO data) throws ApplicationException{
		 Connection conn = null;
		 SearchPropertyKeyDAO dao = null;
 		 try{
 			 // Same connection handling as searchProperty; the DAO searches from properties to
 			 // their keys.
 			 conn = getConnection("NoraDB"); 
 			 dao = new OracleSearchPropertyKeyDAO();
 			 return  dao.searchPropertyKey(data, conn);
 		 }catch(ApplicationException ae ){	
 			 throw ae; 
 		 }catch(EJBException ejbe){
 			 ApplicationException appe = ExceptionParser.parse(ejbe); 
 			 throw appe; 
 		 }catch(Exception e){
	             // Any other failure is described by a ClientException carrying this method's name
	             // as its location.
	             ClientException cle = new ClientException(
	                "An unexpected error occurred while keys and properties were searched", 
	                "Unexpected error", 
	                this.getClass().getName() + ".searchPropertyKey()", 
	                "Nora", 
	                e);

	            // Only the ClientException's string form goes into the EJBException; the exception
	            // object itself is not attached as a cause.
	            throw new EJBException(cle.toString());
 		 }finally {
             try {
                 if (conn != null)
                     conn.close();
             } catch (Exception ignore) {}
          }
	 }
	 /**
	  * A search on the key and the properties. 
	  *
	  * @param data
	  * @return
	  * @throws ApplicationException
	  */
	 public Collection searchKeyProperty(SearchPropertyKeyVO data) throws ApplicationException{
		 Connection conn = null;
		 SearchPropertyKeyDAO dao = null;
 		 try{
 			 // Same handling as searchPropertyKey, but the DAO searches from the key side.
 			 conn = getConnection("NoraDB"); 
 			 dao = new OracleSearchPropertyKeyDAO();
 			 return  dao.searchKeyProperty(data, conn);
 		 }catch(ApplicationException ae ){	
 			 throw ae; 
 		 }catch(EJBException ejbe){
 			 ApplicationException appe = ExceptionParser.parse(ejbe); 
 			 throw appe; 
 		 }catch(Exception e){
	             ClientException cle = new ClientException(
	                "An unexpected error occurred while keys and properties were searched", 
	                "Unexpected error", 
	                this.getClass().getName() + ".searchKeyProperty()", 
	                "Nora", 
	                e);

	            throw new EJBException(cle.toString());
 		 }finally {
             try {
                 if (conn != null)
                     conn.close();
             } catch (Exception ignore) {}
          }
	 }	 
	/**
	 * Updates all information that is connected to one key. 
	 * 
	 * @param data
	 * @return
	 * @throws ApplicationException
	 */
	public String saveKeyVO(KeyVO data) throws ApplicationException{
		Iterator bunchIter = null; 
		CustomerKeyBunchBeanData ckbbd = null; 
		try{
			// The key is saved first so its id is known to the bunches; the returned data, which
			// may belong to a row found by key number, replaces the VO's key data.
			data.setCustomerKeyBeanData(updateOrCreateCustomerKey(data.getCustomerKeyBeanData()));
			bunchIter = data.getCustomerKeyBunches().iterator(); 
			while(bunchIter.hasNext()){
				ckbbd = (CustomerKeyBunchBeanData)bunchIter.next();
				// A bunch with an empty key id is treated as belonging to this key and gets the
				// saved id; a bunch that already names a key id keeps it, and a null id throws
				// NullPointerException.
				if(ckbbd.getCkbCkeId().equals("")){
					ckbbd.setCkbCkeId(data.getCustomerKeyBeanData().getCkeId()); 
				}
				// Each bunch is matched on bunch id plus key id and updated or created.
				updateOrCreateCustomerKeyBunch(ckbbd); 
			}
			// Returns the stored key id, which for a key reactivated by number is the id of that
			// row.
			return data.getCustomerKeyBeanData().getCkeId();  
		}catch(ApplicationException appe){ 
			// Marks the current transaction rollback-only before rethrowing, so the container will
			// not commit the work done so far in it.
			objCtxt.setRollbackOnly(); 
			throw appe; 
		}catch(EJBException ejbe){
			ApplicationException appe = ExceptionParser.parse(ejbe); 
			throw appe; 
		}catch(Exception ce){
			throw new EJBException(ce); 
		}
	};
	/**
	 * Updates all information that is connected to one key. Throws error if the key is already active or missing. 
	 *
	 * @param data
	 * @return
	 * @throws ApplicationException
	 * @throws DataNotFoundException
	 */
	public CustomerKeyBeanData updateOrCreateCustomerKey(CustomerKeyBeanData data)
    throws ApplicationException, DataNotFoundException{
		// Handles three cases: the id has a row, which is updated when different; the id has no
		// row but the key number does, which is reactivated if not in use; neither, which raises
		// LogicException. No key row is ever created here.
		CustomerKeyHomeLocal ckHome = null;
		CustomerKeyLocal ckBean =  null;
		CustomerKeyBeanData ckbd = null; 

    		try{
    			ckHome = getCustomerKeyHome();
    			try{
    				// First try: the id as primary key.
    				ckBean =ckHome.findByPrimaryKey(new CustomerKeyPK(data.getCkeId()));
    				// No action if equal
    				if(!ckBean.getData().equals(data)){    					
    					ckBean.setData(data);
    				}
	        		// Returns the entity's stored data, not the input object.
	        		data =  ckBean.getData(); 
    			}catch(ObjectNotFoundException oe){
    				try{
    					// Fallback when the id has no row: the key number locates an existing key.
    					ckBean = ckHome.findByKeyNumber(data.getCkeKeyNumber());
    					ckbd = ckBean.getData();
    					// "N" marks a key in use, so an active key cannot be claimed twice; any
    					// other value, for example "Y", is reset to "N" and the key taken into
    					// use.
    					if(ckbd.getCkeNotInUse().equals("N")){
    						throw new LogicException("Key {0} is already active!", ckbd.getCkeKeyNumber()); 
    					}else{
    						ckbd.setCkeNotInUse("N");
    						// Of the input, only the not-addressed field is copied; every other
    						// field keeps the stored row's value.
    						ckbd.setCkeNotAddressed(data.getCkeNotAddressed());
    						ckBean.setData(ckbd);
    						data =  ckBean.getData(); 
    					}
    				}catch(ObjectNotFoundException onfe2){
    					throw new LogicException("Key {0} missing!", data.getCkeKeyNumber());
        			}
    			}
    			return data;
    		} catch (ConstraintException ce) {
    			objCtxt.setRollbackOnly(); 
    			throw ce;			
    		} catch (EJBException ejbe) {
    			ApplicationException appe = ExceptionParser.parse(ejbe); 
    			throw appe; 
    		} catch (Exception ce) {
    			throw new EJBException(ce); 
    		} 
    	}
		 
	/**
	 * Gets a key 
	 *
	 * @param ckeId
	 * @return
	 * @throws ApplicationException
	 * @throws DataNotFoundException
	 */
	public CustomerKeyBeanData getCustomerKey(String ckeId)
	throws ApplicationException, DataNotFoundException{
		CustomerKeyHomeLocal ckeHome = null;
		CustomerKeyLocal ckeBean = null; 
		try{
			// Loads one key by primary key; a missing row becomes DataNotFoundException carrying
			// the finder's message.
			ckeHome = getCustomerKeyHome();
			ckeBean =ckeHome.findByPrimaryKey(new CustomerKeyPK(ckeId));
			return ckeBean.getData();
		} catch (ObjectNotFoundException oe) {
			throw new DataNotFoundException(oe.getMessage());
		} catch (EJBException ejbe){
			ApplicationException appe = ExceptionParser.parse(ejbe); 
			throw appe; 
		}catch (Exception ce) {
			throw new EJBException(ce);
		}
	}
			
	/**
	 * Loads one property by number; a missing row becomes DataNotFoundException so callers can
	 * tell absent data apart from other failures.
	 */
	private PropertyBeanData getProperty(String propertyNo)throws ApplicationException, DataNotFoundException{
		PropertyHomeLocal pHome = null;
		PropertyLocal pBean = null;
		try{
			pHome = getPropertyHome();
			pBean = pHome.findByPrimaryKey(new PropertyPK(propertyNo));
			return pBean.getData();
		} catch (ObjectNotFoundException oe) {
			throw new DataNotFoundException(oe.getMessage());
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe); 
			throw appe; 
		} catch (Exception ce) {
			throw new EJBException(ce);
		}
	}

	/**
	 * @param propertyNo
	 * @param addressSeq
	 * @return
	 * @throws DataNotFoundException
	 * @throws ApplicationException
	 */
	private PropertyAddressBeanData getPropertyAddress(String propertyNo, String addressSeq)
	throws ApplicationException, DataNotFoundException{
		PropertyAddressHomeLocal paHome = null;
		PropertyAddressLocal paBean = null;
		try{
			paHome = getPropertyAddressHome();
			// Addresses are keyed by property number plus address sequence.
			paBean = paHome.findByPrimaryKey(new PropertyAddressPK(propertyNo, addressSeq));
			return paBean.getData();
		} catch (ObjectNotFoundException oe) {
			throw new DataNotFoundException(oe.getMessage());
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe); 
			throw appe; 
		} catch (Exception ce) {
			throw new EJBException(ce);
		}
	}
	/**
	 * @param contactId
	 * @return
	 * @throws DataNotFoundException
	 * @throws ApplicationException
	 */
	private ContactBeanData getContact(String contactId)
	throws ApplicationException, DataNotFoundException{
		ContactLocalHome cHome = null;
		ContactLocal cBean = null;
		try{
			cHome = getContactHome();
			// Loads one contact by id; callers in getPropertyVO catch the DataNotFoundException
			// only per role group.
			cBean = cHome.findByPrimaryKey(new ContactPK(contactId));
			return cBean.getData();
		} catch (ObjectNotFoundException oe) {
			throw new DataNotFoundException(oe.getMessage());
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe); 
			throw appe; 
		} catch (Exception ce) {
			throw new EJBException(ce);
		}
	}
	/**
	 * @param contactId
	 * @return
	 * @throws DataNotFoundException
	 * @throws ApplicationException
	 */
	private ContactRelationBeanData getContactRelation(String contactId, String roleIdRelated, String typeId)
	throws ApplicationException, DataNotFoundException{
		ContactRelationLocalHome crHome = null;
		ContactRelationLocal crBean = null;
		ContactRelationBeanData data = null; 
		Connection conn = null; 
		// The DAO query runs on a connection taken straight from ConnectionFactory rather than
		// through getConnection, so a factory failure lands in the general clause and becomes an
		// EJBException.
		OracleContactRelationDAO relationDAO = new OracleContactRelationDAO(); 
		ContactRelationBeanData contactRelationTmp = new ContactRelationBeanData(); 
		try{
			ConnectionFactory connFty = ConnectionFactory.getFactory(); 
			conn = connFty.getConnection("InstallationDB"); 
			data = new ContactRelationBeanData();
			data.setCrelContactIdRelated(contactId); 
			data.setCrelRoleIdRelated(roleIdRelated);
			data.setCrelRelationTypeId(typeId);
			// Selects relations by related contact, related role and relation type; each result
			// carries the main contact id.
			Collection col = relationDAO.getContactIdMainCollection(data, conn); 
			// Two or more matches raise an error, exactly one is returned, and zero becomes
			// ObjectNotFoundException and so DataNotFoundException; for example a keeper linked to
			// two companies fails the read.
			if(col.size() > 1){ 
				throw new ApplicationException("There are several companies linked to this person!");
			}else if( col.size() == 1){
				contactRelationTmp	= (ContactRelationBeanData)col.iterator().next(); 
			}else{
				throw new ObjectNotFoundException("");
			}
			return contactRelationTmp; 
		} catch (ObjectNotFoundException oe) {
			throw new DataNotFoundException(oe.getMessage());
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe); 
			throw appe; 
		} catch (Exception ce) {
			throw new EJBException(ce);
		} finally {
	         try  {
	        	 // Closes the connection after any outcome, ignoring errors from close.
	        	 if ( conn != null ) conn.close(); 
	         }catch  (Exception e){}
		}
	}
	/**
	 * @param contactId
	 * @param type
	 * @return
	 * @throws DataNotFoundException
	 * @throws ApplicationException
	 */
	private ContactCommunicationBeanData getContactCommunication(String contactId, String type)
	throws ApplicationException, DataNotFoundException{
		ContactCommunicationLocalHome cHome = null;
		ContactCommunicationLocal cBean = null;
		try{
			cHome = getContactCommunicationHome();
			// Returns the first row of the given type for the contact; with no row the caller gets
			// DataNotFoundException.
			cBean = cHome.findByDataAndGetFirst(contactId, type);
			return cBean.getData();
		} catch (ObjectNotFoundException oe) {
			throw new DataNotFoundException(oe.getMessage());
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe); 
			throw appe; 
		} catch (Exception ce) {
			throw new EJBException(ce);
		}
	}
	/**
	 * @param data
	 * @throws ApplicationException
	 */
	private ContactBeanData updateOrCreateContact(ContactBeanData data)
    throws ApplicationException{
		ContactLocalHome cHome = null;
		ContactLocal cBean =  null;
        try{
			cHome = getContactHome();
			try{
				// Finds the contact by id and creates it from the input when absent; either way
				// the stored data is returned, which callers rely on for the contact id.
				cBean =cHome.findByPrimaryKey(new ContactPK(data.getConContactId()));
				if(!cBean.getData().equals(data)){    					
					cBean.setData(data);
				}
			}catch(ObjectNotFoundException oe){
				cBean = cHome.create(data);								
			}
			return cBean.getData();
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe); 
			throw appe; 
		} catch (Exception ce) {
			throw new EJBException(ce);
		} 
	}
	/**
	 * @param data
	 * @throws ApplicationException
	 */
	private void updateOrCreateContactCommunication(ContactCommunicationBeanData data)
    throws ApplicationException{
		ContactCommunicationLocalHome ccHome = null;
		ContactCommunicationLocal ccBean =  null;
        try{
			ccHome = getContactCommunicationHome();
			try{
				// Matches on contact id and communication type, not on the row's own key, so when
				// several rows share a type the first one found is the one updated.
				ccBean =ccHome.findByDataAndGetFirst(data.getCcContactId(), data.getCcCommunicationType());
				if(!ccBean.getData().equals(data)){    					
					ccBean.setData(data);
				}
				data =  ccBean.getData(); 
			}catch(ObjectNotFoundException oe){
				// No row of that type for the contact yet, so one is created from the input.
				ccBean = ccHome.create(data);	
				data =  ccBean.getData(); 
			}			
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe); 
			throw appe; 
		} catch (Exception ce) {
			throw new EJBException(ce);
		} 
	}
	/**
	 * Update or create property contact
	 *
	 * @param data
	 * @throws ApplicationException
	 */
	private PropertyContactBeanData updateOrCreatePropertyContact(PropertyContactBeanData data)
    throws ApplicationException{
		PropertyContactHomeLocal pcHome = null;
		PropertyContactLocal pcBean = null;
        try{
        	pcHome = getPropertyContactHome();
    		try{
    			// Finds the link by property number, contact id and role, the three values the
    			// callers fill in before calling.
    			pcBean =pcHome.findByPrimaryKey(new PropertyContactPK(data.getPcPropertyNo(), data.getPcContactId(), data.getPcRoleId()));
    			if(!pcBean.getData().equals(data)){    					
    				pcBean.setData(data);    					   				
    			}
    		}catch(ObjectNotFoundException oe){
    			// Only a new link gets today's date as its start date; an update writes whatever
    			// start date the input carries.
    			data.setPcStartDate(KSSUtil.getCurrentDateAsString()) ;
    			pcBean = pcHome.create(data);
    		}
    		return pcBean.getData();
    	} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe); 
			throw appe; 
		} catch (Exception ce) {
			throw new EJBException(ce);
		} 
	}
	/**
	 * Update or create contact role
	 *
	 * @param data
	 * @throws ApplicationException
	 */
	private void updateOrCreateContactRole(ContactRoleBeanData data)
    throws ApplicationException{
		ContactRoleLocalHome crHome = null;
		ContactRoleLocal crBean =  null;
        try{
			crHome = getContactRoleHome();
			try{
				// Role rows are keyed by contact id and role id, so one contact can hold several
				// roles, one row each.
				crBean =crHome.findByPrimaryKey(new ContactRolePK(data.getCroleContactId(), data.getCroleRoleId()));
				if(!crBean.getData().equals(data)){    					
					crBean.setData(data);
				}
				data =  crBean.getData(); 
			}catch(ObjectNotFoundException oe){
				crBean = crHome.create(data);	
				data =  crBean.getData(); 
			}			
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe); 
			throw appe; 
		} catch (Exception ce) {
			throw new EJBException(ce);
		} 
	}
	/**
	 * Update or create contact relation
	 *
	 * @param data
	 * @throws ApplicationException
	 */
	private void updateOrCreateContactRelation(ContactRelationBeanData data)
    throws ApplicationException{
		ContactRelationLocalHome crHome = null;
		ContactRelationLocal crBean =  null;
        try{
			crHome = getContactRelationHome();
			try{
				// Matches on main contact, main role, related contact and related role; the type
				// id is not part of the match, so a different type updates the existing row
				// instead of adding one.
				crBean =crHome.findByData(data.getCrelContactIdMain()
						, data.getCrelRoleIdMain()
						, data.getCrelContactIdRelated()
						, data.getCrelRoleIdRelated());
				if(!crBean.getData().equals(data)){    					
					crBean.setData(data);
				}
				data =  crBean.getData(); 
			}catch(ObjectNotFoundException oe){
				crBean = crHome.create(data);	
				data =  crBean.getData(); 
			}			
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe); 
			throw appe; 
		} catch (Exception ce) {
			throw new EJBException(ce);
		} 
	}
	/**
	 * @param data
	 * @throws ApplicationException
	 */
	private void deletePropertyContact(PropertyContactBeanData data)
    throws ApplicationException{
		PropertyContactHomeLocal pcHome = null;
		PropertyContactLocal pcBean = null;
        try{
        	pcHome = getPropertyContactHome();
    		try{
    			// A link that is already gone is ignored, so deleting the same link twice does not
    			// fail.
    			pcBean =pcHome.findByPrimaryKey(new PropertyContactPK(data.getPcPropertyNo(), data.getPcContactId(), data.getPcRoleId()));
    			pcBean.remove(); 
    		}catch(ObjectNotFoundException oe){}
    	} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe); 
			throw appe; 
		} catch (Exception ce) {
			throw new EJBException(ce);
		} 
	}
	/**
	 * Updates all information that is relevant to one property key. 
	 *
	 * @param data
	 * @throws ApplicationException
	 */
    public void updateOrCreatePropertyKey(PropertyKeyBeanData data) throws ApplicationException{
		PropertyKeyHomeLocal pkHome = null; 
		PropertyKeyLocal pkBean = null; 
		try{
			pkHome = getPropertyKeyHome(); 
			try{
				// The link key includes the start date, so the same key and property with a
				// different start date is a separate link and leads to a new row.
				pkBean = pkHome.findByPrimaryKey(new PropertyKeyPK(data.getPkCkeId(), data.getPkProId(), data.getPkStartDate())); 
				if(!pkBean.getData().equals(data)){    					
					pkBean.setData(data);
				}
				data =  pkBean.getData(); 
			}catch(ObjectNotFoundException oe){
				pkBean = pkHome.create(data);
				data = pkBean.getData(); 
			}
		}catch(EJBException ejbe){
			ApplicationException appe = ExceptionParser.parse(ejbe); 
			throw appe; 
		}catch(Exception ce){
			throw new EJBException(ce); 
		} 
	} 
	/**
	 * Updates all information that is relevant to one property. 
	 *
	 * @param data
	 * @throws ApplicationException
	 */
    public void updateOrCreateProperty(PropertyBeanData data) throws ApplicationException{
		PropertyHomeLocal pHome = null; 
		PropertyLocal pBean = null; 
		try{
			pHome = getPropertyHome(); 
			try{
				// Properties are keyed by property number alone.
				pBean = pHome.findByPrimaryKey(new PropertyPK(data.getPPropertyNo())); 
				if(!pBean.getData().equals(data)){    					
					pBean.setData(data);    					   				
				}
				data =  pBean.getData(); 
			}catch(ObjectNotFoundException oe){
				pBean = pHome.create(data);
				data = pBean.getData(); 
			}
		}catch(EJBException ejbe){
			ApplicationException appe = ExceptionParser.parse(ejbe); 
			throw appe; 
		}catch(Exception ce){
			throw new EJBException(ce); 
		} 
	} 
	/**
	 * Updates all information that is relevant to one property address. 
	 *
	 * @param data
	 * @throws ApplicationException
	 */
    public void updateOrCreatePropertyAddress(PropertyAddressBeanData data) throws ApplicationException{
		PropertyAddressHomeLocal pHome = null; 
		PropertyAddressLocal pBean = null; 
		try{
			pHome = getPropertyAddressHome(); 
			try{
				// Matches on property number plus address sequence, as getPropertyAddress does.
				pBean = pHome.findByPrimaryKey(new PropertyAddressPK(data.getPaPropertyNo(), data.getPaAddressSeq())); 
				if(!pBean.getData().equals(data)){    					
					pBean.setData(data);    					   				
				}
				data =  pBean.getData(); 
			}catch(ObjectNotFoundException oe){
				pBean = pHome.create(data);
				data = pBean.getData(); 
			}
		}catch(EJBException ejbe){
			ApplicationException appe = ExceptionParser.parse(ejbe); 
			throw appe; 
		}catch(Exception ce){
			throw new EJBException(ce); 
		} 
	} 
	/**
	 * Updates all information that is relevant to one key bunch. 
	 *
	 * @param data
	 * @throws ApplicationException
	 */
    public void updateOrCreateCustomerKeyBunch(CustomerKeyBunchBeanData data) throws ApplicationException{
		CustomerKeyBunchHomeLocal ckbHome = null; 
		CustomerKeyBunchLocal ckbBean = null; 
		try{
			ckbHome = getCustomerKeyBunchHome(); 
			try{
				// Bunch rows are keyed by bunch id plus key id, so a bunch id is unique only
				// within one key.
				ckbBean = ckbHome.findByPrimaryKey(new CustomerKeyBunchPK(data.getCkbId(), data.getCkbCkeId())); 
				if(!ckbBean.getData().equals(data)){    					
					ckbBean.setData(data);    					   				
				}
				data =  ckbBean.getData(); 
			}catch(ObjectNotFoundException oe){
				ckbBean = ckbHome.create(data);
				data = ckbBean.getData(); 
			}
		}catch(EJBException ejbe){
			ApplicationException appe = ExceptionParser.parse(ejbe); 
			throw appe; 
		}catch(Exception ce){
			throw new EJBException(ce); 
		} 
	} 
	/**
	 * Deletes a key bundle. If the bundle is lent, it's no possible to delete the bundle. 
	 *
	 * @param data
	 * @throws ApplicationException
	 */
    public void deleteCustomerKeyBunch(CustomerKeyBunchBeanData data) throws ApplicationException{
		CustomerKeyBunchHomeLocal ckbHome = null; 
		CustomerKeyBunchLocal ckbBean = null; 
		CustomerKeyLoanHomeLocal cklHome = null;
		CustomerKeyLoanLocal cklBean = null;
		try{
			try{				
	     		cklHome = getCustomerKeyLoanHome();	     		 
	     		// Any loan row for the bunch blocks deletion, whatever its end date, unlike
	     		// getKeyVO, which counts only loans with an empty end date; a found loan leads
	     		// straight to a LogicException naming the borrower.
	     		cklBean = cklHome.findPrimaryKeyByCkbIdAndCkeId(data.getCkbId(), data.getCkbCkeId());
	     		throw new LogicException("Its not possible to delete a bundle that is borrowed. Borrowers are {0}", cklBean.getCklBorrowerName());
	     	 }catch(ObjectNotFoundException onfe){
	     		 ckbHome = getCustomerKeyBunchHome(); 
	     		 // Reached only when no loan exists; a missing bunch throws here, outside the
	     		 // inner handler, and is wrapped by the general clause.
	     		 ckbBean = ckbHome.findByPrimaryKey(new CustomerKeyBunchPK(data.getCkbId(), data.getCkbCkeId()));
	     		 ckbBean.remove(); 
	     	 }
		}catch(EJBException ejbe){
			ApplicationException appe = ExceptionParser.parse(ejbe); 
			throw appe; 
		}catch(Exception ce){
			throw new EJBException(ce); 
		} 
	}
	/**
	 * Deletes a key. If one of the bundles is lent, it's no possible to delete the key. 
	 *
	 * @param data
	 * @throws ApplicationException
	 */
    public void deleteCustomerKey(KeyVO data) throws ApplicationException{
		CustomerKeyBunchHomeLocal ckbHome = null; 
		CustomerKeyBunchLocal ckbBean = null; 
		CustomerKeyLoanHomeLocal cklHome = null;
		CustomerKeyLoanLocal cklBean = null;
		PropertyKeyHomeLocal pkHome = null;
		PropertyKeyLocal pkBean = null; 
		Iterator bunchIter = null;
		Iterator propertyIter = null;
		PropertyVO pvo = null; 
		try{		
			// Bunches are checked in list order, so a borrowed bunch stops the loop after any
			// earlier bunches have already been removed.
			bunchIter = data.getCustomerKeyBunches().iterator();		
			while(bunchIter.hasNext()){
				CustomerKeyBunchBeanData ckbbd = (CustomerKeyBunchBeanData)bunchIter.next();
				try{
		     		cklHome = getCustomerKeyLoanHome();	     		 
		     		cklBean = cklHome.findPrimaryKeyByCkbIdAndCkeId(ckbbd.getCkbId(), ckbbd.getCkbCkeId());
		     		throw new LogicException("Bundle {0} is borrowed. Borrowers are {1}.", ckbbd.getCkbId(), cklBean.getCklBorrowerName());
		     	 }catch(ObjectNotFoundException onfe){
		     		try{
			     		ckbHome = getCustomerKeyBunchHome(); 
			     		ckbBean = ckbHome.findByPrimaryKey(new CustomerKeyBunchPK(ckbbd.getCkbId(), ckbbd.getCkbCkeId()));
			     		ckbBean.remove();
		     		}catch(ObjectNotFoundException onfe1){}
		     	 }			     
			}
			// Each property link in the VO is ended by stamping the current date and time; a link
			// that cannot be found aborts the remaining work.
			propertyIter = data.getProperties().iterator(); 
			while(propertyIter.hasNext()){
				pvo = (PropertyVO)propertyIter.next(); 
				PropertyKeyBeanData pkbd = pvo.getPropertyKeyBeanData(); 
					pkHome = getPropertyKeyHome(); 
					pkBean = pkHome.findByPrimaryKey(new PropertyKeyPK(pkbd.getPkCkeId(), pkbd.getPkProId(), pkbd.getPkStartDate())); 
					// The end date is the current time formatted as year, month, day, hour, minute
					// and second.
					pkBean.setPkEndDate(KSSUtil.getCurrentDateAsPattern("yyyy-MM-dd HH:mm:ss")); 
			}
			// The key row is kept but flagged "Y", with its note and not-addressed fields blanked;
			// because the data carries the existing id, updateOrCreateCustomerKey takes its update
			// path.
			data.getCustomerKeyBeanData().setCkeNotInUse("Y");
			data.getCustomerKeyBeanData().setCkeNotAddressed("");
			data.getCustomerKeyBeanData().setCkeNotAddressedPhone("");
			data.getCustomerKeyBeanData().setCkeNotAddressedCompany("");
			data.getCustomerKeyBeanData().setCkeInformation("");
			updateOrCreateCustomerKey(data.getCustomerKeyBeanData()); 			
		}catch(EJBException ejbe){
			ApplicationException appe = ExceptionParser.parse(ejbe); 
			throw appe; 
		}catch(Exception ce){
			throw new EJBException(ce); 
		} 
	}
	/**
	 * Deletes a Property Key. Does NOT really delete the Property Key, only set the enddate. 
	 *
	 * @param data
	 * @throws ApplicationException
	 */
    public void deletePropertyKey(PropertyKeyBeanData data) throws ApplicationException{
		PropertyKeyHomeLocal pkHome = null; 
		PropertyKeyLocal pkBean = null; 
		try{
			pkHome = getPropertyKeyHome(); 
			// The link is ended by its end date, not removed.
			pkBean = pkHome.findByPrimaryKey(new PropertyKeyPK(data.getPkCkeId(), data.getPkProId(), data.getPkStartDate())); 
			pkBean.setPkEndDate(KSSUtil.getCurrentDateAsPattern("yyyy-MM-dd HH:mm:ss")); 		
			// When the finder returns exactly one link for the key, which the inline note takes to
			// be this one, the whole key is retired through getKeyVO and deleteCustomerKey; that
			// fails if any of its bunches is on loan.
			Collection coll = pkBean.ejbFindByCkeId(data.getPkCkeId()); 
			if(coll.size() == 1){ // Only this connection leads to Key. After set of enddate ok to delete key
				deleteCustomerKey(getKeyVO(data.getPkCkeId()));
			}
		}catch(EJBException ejbe){
			ApplicationException appe = ExceptionParser.parse(ejbe); 
			throw appe; 
		}catch(Exception ce){
			throw new EJBException(ce); 
		} 
	}
	/**
	 * Change the key. Sets the enddate on the Property Keys and connects the properties to the new key. 
	 *
	 * @param propertyKeys
	 * @return
	 * @throws ApplicationException
	 */

	public String changePropertyKey(Collection propertyKeys, String ckeKeyNumber)
	throws ApplicationException{
		CustomerKeyHomeLocal ckeHome = null;
		CustomerKeyLocal ckeBean = null;
		CustomerKeyBeanData ckbd = null;
		PropertyKeyHomeLocal pkHome = null; 
		PropertyKeyLocal pkBean = null; 
		Iterator propertyKeyIter = null;
		PropertyKeyBeanData pkbd = null;
		CustomerKeyBunchLocal ckbBean = null;
		try{
			try{
				ckeHome = getCustomerKeyHome();
				// The target key is found by number and set to "N" whatever its current flag; an
				// unknown number raises LogicException before any link is touched.
				ckeBean = ckeHome.findByKeyNumber(ckeKeyNumber); 
				ckeBean.setCkeNotInUse("N"); 
				ckbd = ckeBean.getData(); 
			}catch(ObjectNotFoundException onfe){
				throw new LogicException("Key {0} could not be found.", ckeKeyNumber); 
			}			
			propertyKeyIter = propertyKeys.iterator();
			while (propertyKeyIter.hasNext()){
				// Each element must be a PropertyKeyBeanData naming an existing link by key id,
				// property id and start date.
				pkbd = (PropertyKeyBeanData)propertyKeyIter.next();				
				pkHome = getPropertyKeyHome(); 
				pkBean = pkHome.findByPrimaryKey(new PropertyKeyPK(pkbd.getPkCkeId(), pkbd.getPkProId(), pkbd.getPkStartDate())); 
				// Ends the old link with the current time before the single-link test below.
				pkBean.setPkEndDate(KSSUtil.getCurrentDateAsPattern("yyyy-MM-dd HH:mm:ss")); 
				Collection coll = pkBean.ejbFindByCkeId(pkbd.getPkCkeId()); 
				// If the old key has only this link, all of its bunches are removed, without the
				// loan lookup that deleteCustomerKeyBunch makes, and the old key is flagged "Y".
				if(coll.size() == 1){ // Only this connection leads to Key. After set of enddate ok to delete key
					CustomerKeyBunchHomeLocal ckbHome = getCustomerKeyBunchHome(); 
					Iterator bunchIter = ckbHome.findByCkeId(pkbd.getPkCkeId()).iterator(); 
					while(bunchIter.hasNext()){
						ckbBean = (CustomerKeyBunchLocal)bunchIter.next(); 
						ckbBean.remove(); 	
					}
					// Reuses the key home from the lookup at the top to load the old key by id.
					ckeBean = ckeHome.findByPrimaryKey(new CustomerKeyPK(pkbd.getPkCkeId())); 
					ckeBean.setCkeNotInUse("Y"); 
				}
				// The new link keeps the property and the old link's key number but points at the
				// target key id; no start date is set here.
				PropertyKeyBeanData newPkbd = new PropertyKeyBeanData();
				newPkbd.setPkProId(pkbd.getPkProId());
				newPkbd.setPkCkeId(ckbd.getCkeId());
				newPkbd.setPkKeyNo(pkBean.getPkKeyNo()); 
				pkHome.create(newPkbd);
			}
			// Returns the id of the key the properties now point to.
			return ckbd.getCkeId();
		}catch(EJBException ejbe){
			ApplicationException appe = ExceptionParser.parse(ejbe); 
			throw appe; 
		}catch(Exception ce){
			throw new EJBException(ce); 
		} 	
	}

	/**
	 * Searches for keys that are not addressed.
	 *
	 * @param data
	 * @return
	 * @throws ApplicationException
	 */
	public Collection searchNotAddressedKey(KeyVO data) throws ApplicationException{		
		SearchKeyDAO dao = null;
		Connection conn = null;
		try{
			// Connection handling is the same as in searchProperty; the DAO receives the whole
			// KeyVO as its criteria.
			conn = getConnection("NoraDB");								
			dao = new OracleSearchKeyDAO();
			return  dao.searchNotAddressedKey(data, conn);
		}catch(EJBException ejbe){
			ApplicationException appe = ExceptionParser.parse(ejbe); 
			throw appe; 
		}catch(Exception ce){
			throw new EJBException(ce); 
		}finally {
            try {
                if (conn != null) conn.close();
            } catch (Exception ignore) {}
        }
	}


	/* -------------------Home interface methods-----------------------------------*/
	/**
	 * Gets a home interface (local) to the CustomerKey entity bean. 
	 *  
	 * @throws ClientException
	 */
	private CustomerKeyHomeLocal getCustomerKeyHome() throws ClientException {
		try {
			// Looks up the local home by its java:comp/env name on every call; a lookup failure
			// becomes a ClientException naming this method as its location.
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			CustomerKeyHomeLocal home = (CustomerKeyHomeLocal) hfty.lookUpLocalHome( CustomerKeyHomeLocal.class, "java:comp/env/ejb/CustomerKeyBeanLocal");
			return home;
		} catch (HomeFactoryException hfe) {
	            throw new ClientException("The system could not access an important resource.", "Application error", this.getClass().getName() + ".getCustomerKeyHome()", "Nora", hfe);
		}
	}
	/**
	 * Gets a home interface (local) to the PropertyKey entity bean. 
	 *  
	 * @throws ClientException
	 */
	private PropertyKeyHomeLocal getPropertyKeyHome() throws ClientException {
		try {
			// Same lookup pattern, for the home whose links are keyed by key id, property id and
			// start date.
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			PropertyKeyHomeLocal home = (PropertyKeyHomeLocal) hfty.lookUpLocalHome( PropertyKeyHomeLocal.class, "java:comp/env/ejb/PropertyKeyBeanLocal");
			return home;
		} catch (HomeFactoryException hfe) {
	            throw new ClientException("The system could not access an important resource.", "Application error", this.getClass().getName() + ".getPropertyKeyHome()", "Nora", hfe);
		}
	}
	/**
	 * Local home for key bunches, found by key id or by bunch id plus key id.
	 */
	private CustomerKeyBunchHomeLocal getCustomerKeyBunchHome() throws ClientException {
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			CustomerKeyBunchHomeLocal home = (CustomerKeyBunchHomeLocal) hfty.lookUpLocalHome( CustomerKeyBunchHomeLocal.class, "java:comp/env/ejb/CustomerKeyBunchBeanLocal");
			return home;
		} catch (HomeFactoryException hfe) {
	            throw new ClientException("The system could not access an important resource.", "Application error", this.getClass().getName() + ".getCustomerKeyBunchHome()", "Nora", hfe);
		}
	}
	/**
	 * @return
	 * @throws ClientException
	 */
	private CustomerKeyLoanHomeLocal getCustomerKeyLoanHome() throws ClientException {
		try {
			// Loan home, used to find a loan by bunch id and key id when reading or deleting
			// bunches.
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			CustomerKeyLoanHomeLocal home = (CustomerKeyLoanHomeLocal) hfty.lookUpLocalHome( CustomerKeyLoanHomeLocal.class, "java:comp/env/ejb/CustomerKeyLoanBeanLocal");
			return home;
		} catch (HomeFactoryException hfe) {
	            throw new ClientException("The system could not access an important resource.", "Application error", this.getClass().getName() + ".getCustomerKeyLoanHome()", "Nora", hfe);
		}
	}
	/**
	 * Gets a home interface (local) to the Property entity bean. 
	 *  
	 * @throws ClientException
	 */
	private PropertyHomeLocal getPropertyHome() throws ClientException {
		try {
			// Property home, keyed by property number.
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			PropertyHomeLocal home = (PropertyHomeLocal) hfty.lookUpLocalHome( PropertyHomeLocal.class, "java:comp/env/ejb/PropertyBeanLocal");
			return home;
		} catch (HomeFactoryException hfe) {
	            throw new ClientException("The system could not access an important resource.", "Application error", this.getClass().getName() + ".getPropertyHome()", "Nora", hfe);
		}
	}
	/**
	 * Gets a home interface (local) to the PropertyAddress entity bean. 
	 *  
	 * @throws ClientException
	 */
	private PropertyAddressHomeLocal getPropertyAddressHome() throws ClientException {
		try {
			// Property address home, found by property number or by property number plus sequence.
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			PropertyAddressHomeLocal home = (PropertyAddressHomeLocal) hfty.lookUpLocalHome( PropertyAddressHomeLocal.class, "java:comp/env/ejb/PropertyAddressBeanLocal");
			return home;
		} catch (HomeFactoryException hfe) {
	            throw new ClientException("The system could not access an important resource.", "Application error", this.getClass().getName() + ".getPropertyAddressHome()", "Nora", hfe);
		}
	}
	/**
	 * Gets a home interface (local) to the PropertyContact entity bean. 
	 *  
	 * @throws ClientException
	 */
	private PropertyContactHomeLocal getPropertyContactHome() throws ClientException {
		try {
			// Property contact home, found by the triple of property number, contact id and role
			// or by property number plus role.
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			PropertyContactHomeLocal home = (PropertyContactHomeLocal) hfty.lookUpLocalHome( PropertyContactHomeLocal.class, "java:comp/env/ejb/PropertyContactBeanLocal");
			return home;
		} catch (HomeFactoryException hfe) {
	            throw new ClientException("The system could not access an important resource.", "Application error", this.getClass().getName() + ".getPropertyContactHome()", "Nora", hfe);
		}
	}
	/**
	 * Gets a home interface (local) to the Contact entity bean. 
	 *  
	 * @throws ClientException
	 */
	private ContactLocalHome getContactHome() throws ClientException {
		try {
			// Contact home, used for people and for companies alike.
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			ContactLocalHome home = (ContactLocalHome) hfty.lookUpLocalHome( ContactLocalHome.class, "java:comp/env/ejb/ContactBeanLocal");
			return home;
		} catch (HomeFactoryException hfe) {
	            throw new ClientException("The system could not access an important resource.", "Application error", this.getClass().getName() + ".getContactHome()", "Nora", hfe);
		}
	}
	/**
	 * Gets a home interface (local) to the Contact Relation entity bean. 
	 *  
	 * @throws ClientException
	 */
	private ContactRelationLocalHome getContactRelationHome() throws ClientException {
		try {
			// Contact relation home, used only when saving; reads go through the DAO in
			// getContactRelation.
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			ContactRelationLocalHome home = (ContactRelationLocalHome) hfty.lookUpLocalHome( ContactRelationLocalHome.class, "java:comp/env/ejb/ContactRelationBeanLocal");
			return home;
		} catch (HomeFactoryException hfe) {
	            throw new ClientException("The system could not access an important resource.", "Application error", this.getClass().getName() + ".getContactRelationHome()", "Nora", hfe);
		}
	}
	/**
	 * Gets a home interface (local) to the Contact Role entity bean. 
	 *  
	 * @throws ClientException
	 */
	private ContactRoleLocalHome getContactRoleHome() throws ClientException {
		try {
			// Contact role home, keyed by contact id plus role id.
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			ContactRoleLocalHome home = (ContactRoleLocalHome) hfty.lookUpLocalHome( ContactRoleLocalHome.class, "java:comp/env/ejb/ContactRoleBeanLocal");
			return home;
		} catch (HomeFactoryException hfe) {
	            throw new ClientException("The system could not access an important resource.", "Application error", this.getClass().getName() + ".getContactRoleHome()", "Nora", hfe);
		}
	}
	/**
	 * Gets a home interface (local) to the Contact Communication entity bean. 
	 *  
	 * @throws ClientException
	 */
	private ContactCommunicationLocalHome getContactCommunicationHome() throws ClientException {
		try {
			// Contact communication home, matched by contact id and type.
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			ContactCommunicationLocalHome home = (ContactCommunicationLocalHome) hfty.lookUpLocalHome( ContactCommunicationLocalHome.class, "java:comp/env/ejb/ContactCommunicationBeanLocal");
			return home;
		} catch (HomeFactoryException hfe) {
	            throw new ClientException("The system could not access an important resource.", "Application error", this.getClass().getName() + ".getContactCommunicationHome()", "Nora", hfe);
		}
	}
	private Connection getConnection(String database) throws ClientException {
		try {
			// Returns a fresh connection owned by the caller, which must close it, as each search
			// method does in finally; a factory failure becomes a ClientException naming the
			// database.
			ConnectionFactory connFact = ConnectionFactory.getFactory();
    		return connFact.getConnection(database);			
		} catch (ConnectionFactoryException hfe) {
	            throw new ClientException("The system could not get a connection to the database" + " " + database + ".", "Application error", this.getClass().getName() + ".getConnection()", "Nora", hfe);
		}
	}
	/****************************************************************
	 * All methods below are from the javax.ejb.SessionBean interface
	 ***************************************************************/		

	public void ejbActivate() throws EJBException, RemoteException {
	}
	
	/**
	 * Nothing to release: connections are local to each call and homes are looked up per call.
	 */
	public void ejbPassivate() throws EJBException, RemoteException {
	}

	/**
	 * No resources are held between calls, so removal has nothing to clean up.
	 */
	public void ejbRemove() throws EJBException, RemoteException {
	}

	/**
	 * Called by the container before any business method; the stored context is what
	 * setRollbackOnly is called on.
	 */
	public void setSessionContext(SessionContext sessionContext) throws EJBException, RemoteException {
		objCtxt = sessionContext; 
	}

}
