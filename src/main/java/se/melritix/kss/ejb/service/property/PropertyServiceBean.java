/*
 * Reads and writes a property record together with its addresses, linked contacts, contact details
 * and installations, packing them into and out of a PropertyVO. getPropertyVO builds the aggregate
 * in stages: the property first, then contacts for two role ids, then addresses, then, if asked,
 * installations with their current customers. savePropertyVO walks the same aggregate the other
 * way through a set of private find-then-update-or-create helpers. Entity homes are looked up
 * through EJBHomeFactory on every call. Database connections come from ConnectionFactory under the
 * name InstallationDB, and each is closed in a finally block. The only field is the session
 * context, so no other data carries over between calls.
 */
package se.melritix.kss.ejb.service.property;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.ejb.dao.installation.OracleContactRelationDAO;
import se.melritix.kss.ejb.dao.installation.OraclePropertyAddressDAO;
import se.melritix.kss.ejb.dao.installation.OraclePropertyDAO;
import se.melritix.kss.ejb.dao.search.OracleSearchInstallationDAO;
import se.melritix.kss.ejb.dao.search.SearchInstallationDAO;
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
import se.melritix.kss.ejb.entity.contactrelation.ContactRelationBeanData;
import se.melritix.kss.ejb.entity.contactrelation.itf.ContactRelationLocal;
import se.melritix.kss.ejb.entity.contactrelation.itf.ContactRelationLocalHome;
import se.melritix.kss.ejb.entity.contactrole.ContactRoleBeanData;
import se.melritix.kss.ejb.entity.contactrole.ContactRolePK;
import se.melritix.kss.ejb.entity.contactrole.itf.ContactRoleLocal;
import se.melritix.kss.ejb.entity.contactrole.itf.ContactRoleLocalHome;
import se.melritix.kss.ejb.entity.customer.CustomerPK;
import se.melritix.kss.ejb.entity.customer.itf.CustomerLocal;
import se.melritix.kss.ejb.entity.customer.itf.CustomerLocalHome;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationPK;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocal;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocalHome;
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
import se.melritix.kss.ejb.service.contract.InstCustomerBeanData;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceHomeLocal;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceLocal;
import se.melritix.kss.ejb.service.installation.CompositeInstallationVO;
import se.melritix.kss.util.KSSUtil;

/**
 * Stateless-style session facade over the property, contact and installation entity beans. Each
 * public method translates EJBException into ApplicationException via ExceptionParser, and wraps
 * any other checked exception in EJBException, except the DataNotFoundException of getPropertyVO,
 * which passes through. The single EJBException catch then turns container
 * failures into application errors the client can handle.
 */
public class PropertyServiceBean implements SessionBean {
	/**
	 * Set by the container through setSessionContext.
	 */
	private SessionContext objCtxt = null;

	// real methods	
	private PropertyBeanData getProperty(String propertyNo) throws ApplicationException, DataNotFoundException {
		// Loads one property by its number through the entity home. A missing row becomes
		// DataNotFoundException, which getPropertyVO passes on to its caller unchanged.
		PropertyHomeLocal pHome = null;
		PropertyLocal pBean = null;
		
		try {
			pHome = getPropertyHome();
			pBean = pHome.findByPrimaryKey(new PropertyPK(propertyNo));

			return pBean.getData();
			
		} catch (ObjectNotFoundException oe) {
			// The finder's message is carried over so callers can tell a missing property apart
			// from a system failure.
			throw new DataNotFoundException(oe.getMessage());
        } catch (EJBException ejbe) {
            //Translate/Parse EJBException to ApplicationException
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            // Any exception not caught above is wrapped in EJBException, which the container
            // treats as a system exception; the same pattern closes every method in this bean.
            throw new EJBException(ce);
        }
	}
	
	/**
	 * Searches for properties matching the fields set in data through the property DAO, on a fresh
	 * InstallationDB connection; the matching rules live in the DAO.
	 */
	public List<PropertyBeanData> searchProperty(PropertyBeanData data)  throws ApplicationException {
		Connection conn = null;
		OraclePropertyDAO propertyDAO = new OraclePropertyDAO();
		
		try {
			// Failures to get a connection here are not EJBException, so they reach the generic
			// catch and leave as EJBException, unlike getConnection, which turns them into
			// ClientException.
			ConnectionFactory connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
		
			return propertyDAO.searchProperty(data, conn);
		} catch (EJBException ejbe) {
            //Translate/Parse EJBException to ApplicationException
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
			// Errors while closing are swallowed so they cannot replace the result or the
			// exception already in flight.
			try {
				if (conn != null)
					conn.close();
			} catch (Exception e) {
			}
		}		
	}
	
	/**
	 * Upserts a property keyed by its property number. It returns the data read back from the
	 * entity after the write rather than the argument itself.
	 */
	public PropertyBeanData updateOrCreateProperty(PropertyBeanData data) throws ApplicationException {
		PropertyHomeLocal pHome = null;
		PropertyLocal pBean = null;

		try {
			pHome = getPropertyHome();

			try {
				pBean = pHome.findByPrimaryKey(new PropertyPK(data.getPPropertyNo()));

				// setData runs only when equals reports a difference, so an unchanged property is
				// not written again.
				if (!pBean.getData().equals(data)) {
					pBean.setData(data);
				}
				data = pBean.getData();
			} catch (ObjectNotFoundException oe) {
				// With no row for that number, the entity is created from data as given, and its
				// stored state is read back on the next line.
				pBean = pHome.create(data);
				data = pBean.getData();
			}
			return data;
		} catch (EJBException ejbe) {
            //Translate/Parse EJBException to ApplicationException
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
	}
	
	/**
	 * Reads one property address by property number and address sequence. getPropertyVO passes it
	 * the keys taken from each address bean it has already found by property number.
	 */
	private PropertyAddressBeanData getPropertyAddress(String propertyNo, String addressSeq) throws ApplicationException, DataNotFoundException {
		PropertyAddressHomeLocal paHome = null;
		PropertyAddressLocal paBean = null;
		
		try {
			paHome = getPropertyAddressHome();
			paBean = paHome.findByPrimaryKey(new PropertyAddressPK(propertyNo, addressSeq));
			
			return paBean.getData();
		} catch (ObjectNotFoundException oe) {
			throw new DataNotFoundException(oe.getMessage());
        } catch (EJBException ejbe) {
            //Translate/Parse EJBException to ApplicationException
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
	}
	
	/**
	 * Loads a contact by its id, turning absence into DataNotFoundException. Whether getPropertyVO
	 * tolerates that depends on where the call sits.
	 */
	private ContactBeanData getContact(String contactId) throws ApplicationException, DataNotFoundException {
		ContactLocalHome cHome = null;
		ContactLocal cBean = null;
		
		try {
			cHome = getContactHome();
			cBean = cHome.findByPrimaryKey(new ContactPK(contactId));
			
			return cBean.getData();
		} catch (ObjectNotFoundException oe) {
			throw new DataNotFoundException(oe.getMessage());
        } catch (EJBException ejbe) {
            //Translate/Parse EJBException to ApplicationException
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
	}
	
	/**
	 * Finds the single main contact related to contactId under the given related role and relation
	 * type, using the relation DAO instead of the entity home. Example: getPropertyVO passes
	 * roleIdRelated "8" and type "1", the same values savePropertyVO writes when linking a keeper
	 * to its company.
	 */
	private ContactRelationBeanData getContactRelation(String contactId, String roleIdRelated, String typeId) throws ApplicationException, DataNotFoundException {
		ContactRelationLocalHome crHome = null;
		ContactRelationLocal crBean = null;
		ContactRelationBeanData data = null;
		Connection conn = null;
		OracleContactRelationDAO relationDAO = new OracleContactRelationDAO();
		ContactRelationBeanData contactRelationTmp = new ContactRelationBeanData();
		
		try {
			ConnectionFactory connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			data = new ContactRelationBeanData();
			
			data.setCrelContactIdRelated(contactId);
			data.setCrelRoleIdRelated(roleIdRelated);
			data.setCrelRelationTypeId(typeId);
			
			// Only the related contact, related role and type are set on the query object, so
			// several main contacts can come back.
			Collection col = relationDAO.getContactIdMainCollection(data, conn);
			// Two or more matches give an error, exactly one match returns that relation, and zero
			// matches falls through to the not-found branch. Example: a keeper linked to two
			// companies fails here, and one with no company yields DataNotFoundException, which
			// getPropertyVO ignores.
			if (col.size() > 1 ) {
				throw new ApplicationException("Det finns flera företag kopplade till denna person!");
			} else if (col.size() == 1) {				
				contactRelationTmp = (ContactRelationBeanData)col.iterator().next();
								    
			} else {
				// Thrown so that the empty case shares the catch below that converts it to
				// DataNotFoundException.
				throw new ObjectNotFoundException("");
			}
			return contactRelationTmp;
		} catch (ObjectNotFoundException oe) {
			throw new DataNotFoundException(oe.getMessage());
        } catch (EJBException ejbe) {
            //Translate/Parse EJBException to ApplicationException
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
			try {
				if (conn != null)
					conn.close();
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * Returns the first communication record of the given type for a contact through the home's
	 * findByDataAndGetFirst finder. getPropertyVO calls it once per type for the phone and mobile
	 * slots.
	 */
	private ContactCommunicationBeanData getContactCommunication(String contactId, String type) throws ApplicationException, DataNotFoundException {
		ContactCommunicationLocalHome cHome = null;
		ContactCommunicationLocal cBean = null;
		
		try {
			cHome = getContactCommunicationHome();
			cBean = cHome.findByDataAndGetFirst(contactId, type);
			
			return cBean.getData();
        } catch (ObjectNotFoundException oe) {
			throw new DataNotFoundException(oe.getMessage());
        } catch (EJBException ejbe) {
            //Translate/Parse EJBException to ApplicationException
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
	}
	
	/**
	 * Always reads the contact address with type "HA" and sequence "1", whatever type and sequence
	 * savePropertyVO wrote.
	 */
	private ContactAddressBeanData getContactAddress(String contactId) throws ApplicationException, DataNotFoundException {
		ContactAddressLocalHome aHome = null;
		ContactAddressLocal aBean = null;
		
		try {
			aHome = getContactAddressHome();
			aBean = aHome.findByPrimaryKey(new ContactAddressPK(contactId, "HA", "1"));
			
			return aBean.getData();
		} catch (ObjectNotFoundException oe) {
			throw new DataNotFoundException(oe.getMessage());
        } catch (EJBException ejbe) {
            //Translate/Parse EJBException to ApplicationException
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
	}
	
	/**
	 * Upserts a contact keyed by its contact id and returns the stored data. savePropertyVO takes
	 * the contact id from this return value to link the contact's address, communications, role
	 * and property link.
	 */
	private ContactBeanData updateOrCreateContact(ContactBeanData data) throws ApplicationException {
		ContactLocalHome cHome = null;
		ContactLocal cBean = null;
		try {
			cHome = getContactHome();
			try {
				cBean = cHome.findByPrimaryKey(new ContactPK(data.getConContactId()));
				// Writes only when the stored data differs, so an unchanged contact is left as it
				// is.
				if (!cBean.getData().equals(data)) {
					cBean.setData(data);
				}
			} catch (ObjectNotFoundException oe) {
				// The create path also returns data read back from the new entity rather than the
				// argument.
				cBean = cHome.create(data);
			}
			return cBean.getData();
		} catch (EJBException ejbe) {
            //Translate/Parse EJBException to ApplicationException
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
	}
	
	/**
	 * Upserts a contact address keyed by contact id, address type and address sequence, and
	 * returns the stored data.
	 */
	private ContactAddressBeanData updateOrCreateContactAddress(ContactAddressBeanData data) throws ApplicationException {
		ContactAddressLocalHome cHome = null;
		ContactAddressLocal cBean = null;
		try {
			cHome = getContactAddressHome();	
			try {
				cBean = cHome.findByPrimaryKey(new ContactAddressPK(data.getCaContactId(), data.getCaAddressType(),data.getCaAddressSeq()));
				if (!cBean.getData().equals(data)) {
					cBean.setData(data);
				}
			} catch (ObjectNotFoundException oe) {
				cBean = cHome.create(data);
			}
			return cBean.getData();
		} catch (EJBException ejbe) {
            //Translate/Parse EJBException to ApplicationException
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
	}
	
	/**
	 * Upserts a communication by contact id and communication type. If records of that type exist,
	 * the first one found is overwritten instead of a new one being added.
	 */
	private void updateOrCreateContactCommunication(ContactCommunicationBeanData data) throws ApplicationException {
		ContactCommunicationLocalHome ccHome = null;
		ContactCommunicationLocal ccBean = null;
		try {
			ccHome = getContactCommunicationHome();
			try {
				ccBean = ccHome.findByDataAndGetFirst(data.getCcContactId(), data.getCcCommunicationType());
				if (!ccBean.getData().equals(data)) {
					ccBean.setData(data);					
				}
				data = ccBean.getData();
			} catch (ObjectNotFoundException oe) {
				ccBean = ccHome.create(data);
				data = ccBean.getData();
			}			
		} catch (EJBException ejbe) {
            //Translate/Parse EJBException to ApplicationException
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
	}
	
	/**
	 * Upserts the link between a property, a contact and a role, keyed on all three, and returns
	 * the stored link.
	 */
	private PropertyContactBeanData updateOrCreatePropertyContact(PropertyContactBeanData data) throws ApplicationException {
		PropertyContactHomeLocal pcHome = null;
		PropertyContactLocal pcBean = null;
		try {
			pcHome = getPropertyContactHome();
			try {
				pcBean = pcHome.findByPrimaryKey(new PropertyContactPK(data.getPcPropertyNo(), data.getPcContactId(), data.getPcRoleId()));
				if (!pcBean.getData().equals(data)) {
					pcBean.setData(data);					
				}
			} catch (ObjectNotFoundException oe) {
				// The start date is stamped with the current date only when the link is created;
				// on update, the start date in the incoming data is written as it stands.
				data.setPcStartDate(KSSUtil.getCurrentDateAsString());
				pcBean = pcHome.create(data);
			}
			
			return pcBean.getData();
			
		} catch (EJBException ejbe) {
            //Translate/Parse EJBException to ApplicationException
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
	}
	
	
	/**
	 * Upserts a contact role keyed on contact id and role id.
	 */
	private void updateOrCreateContactRole(ContactRoleBeanData data) throws ApplicationException {
		ContactRoleLocalHome crHome = null;
		ContactRoleLocal crBean = null;
		try {
			crHome = getContactRoleHome();
			try {
				crBean = crHome.findByPrimaryKey(new ContactRolePK(data.getCroleContactId(), data.getCroleRoleId()));
				if (!crBean.getData().equals(data)) {					
					// Copies the stored active flag into the incoming data before writing, so an
					// update never changes it. This matters because savePropertyVO builds role
					// data with only the contact id and role id set.
					data.setCroleActive(crBean.getCroleActive());
					crBean.setData(data);
				}
				data = crBean.getData();
			} catch (ObjectNotFoundException oe) {
				// A new role takes whatever active flag the incoming ContactRoleBeanData carries.
				crBean = crHome.create(data);			
				data = crBean.getData();
			}
		} catch (EJBException ejbe) {
            //Translate/Parse EJBException to ApplicationException
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
	}
	
	/**
	 * Upserts a contact relation found by main contact, main role, related contact and related
	 * role. The relation type is not part of the lookup, so an existing relation between the same
	 * pair and roles is overwritten even when its type differs.
	 */
	private void updateOrCreateContactRelation(ContactRelationBeanData data) throws ApplicationException {
		ContactRelationLocalHome crHome = null;
		ContactRelationLocal crBean = null;
		try {
			crHome = getContactRelationHome();
			try {
				crBean = crHome.findByData(data.getCrelContactIdMain(), data.getCrelRoleIdMain(), data.getCrelContactIdRelated(), data.getCrelRoleIdRelated());
				if (!crBean.getData().equals(data)) {
					crBean.setData(data);					
				}
				data = crBean.getData();
			} catch (ObjectNotFoundException oe) {
				crBean = crHome.create(data);
				data = crBean.getData();
			}
		} catch (EJBException ejbe) {
            //Translate/Parse EJBException to ApplicationException
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
	}
    
	/**
	 * Overload that always includes installations and their customers.
	 */
	public PropertyVO getPropertyVO(String proId) throws ApplicationException, DataNotFoundException {
		return getPropertyVO(proId, true);
	}
    
    /**
     * Builds the full property aggregate. The property is loaded first, and its stored number
     * drives both contact lookups, while addresses and installations are searched with proId
     * directly.
     */
    public PropertyVO getPropertyVO(String proId, boolean includeInstallationInfo) throws ApplicationException, DataNotFoundException {
    	PropertyHomeLocal pkHome = null;
    	PropertyLocal pkBean = null;
		
    	PropertyAddressHomeLocal paHome = null;
    	PropertyAddressLocal paBean = null;
		
    	PropertyContactHomeLocal pcHome = null;
    	PropertyContactLocal pcBean = null;
		
    	InstallationLocalHome instHome = null;
    	InstallationLocal instBean = null;
		
    	CustomerLocalHome custHome = null;
    	CustomerLocal custBean = null;
		PropertyVO pvo = null;
		
    	Collection propertyAddress = null;
    	Collection propertyContact = null;
		
    	Iterator pkIter = null;
		Iterator paIter = null;
		Iterator pcIter = null;
		InstallationBeanData iBean = null;
		Connection conn = null;
		SearchInstallationDAO dao = null;
		
		try {
			// The connection is opened up front even though only the installation search uses it;
			// the finally block closes it on every path.
			conn = getConnection("InstallationDB");		
			dao = new OracleSearchInstallationDAO();
			
			pvo = new PropertyVO();
			// A missing property ends the call here with DataNotFoundException, before any
			// contact, address or installation is read.
			pvo.setPropertyBeanData(getProperty(proId));
			
			/*
				Hämta nycklare till fastigheten
			*/
			
			//hämta första person med hjälp av propertyContact-tabellen
			pcHome = getPropertyContactHome();
			
			try {
				// Contacts linked to the property with role "8" fill the keeper list, the same
				// role savePropertyVO writes for keepers.
				propertyContact = pcHome.findByPropertyNoAndRoleId(pvo.getPropertyBeanData().getPPropertyNo(),"8");
				pcIter = propertyContact.iterator();
				
				while (pcIter.hasNext()) {
				
					ContactVO cvo = new ContactVO();
					pcBean = (PropertyContactLocal)pcIter.next();
					PropertyContactBeanData bean = pcBean.getData();
				
					cvo.setPropertyContactBeanData(bean);
					// If this contact is missing, DataNotFoundException leaves the loop through
					// the outer catch. The remaining role "8" contacts are then not added, and the
					// method goes on with role "6".
					cvo.setContactBeanData(getContact(bean.getPcContactId()));
				
					// Address, phone and mobile are each optional: a missing one is skipped and
					// leaves that slot of the ContactVO as it was.
					try {
						cvo.setContactAddressBeanData(getContactAddress(bean.getPcContactId()));
					} catch (DataNotFoundException onfe) {
					}
				
					try {
						cvo.setContactCommunicationBeanDataPhone(getContactCommunication(bean.getPcContactId(), "ARBETE"));
					} catch (DataNotFoundException onfe) {
					}
	
					try {
						cvo.setContactCommunicationBeanDataMobile(getContactCommunication(bean.getPcContactId(), "MOBIL"));
					} catch (DataNotFoundException onfe) {
					}
	
					// Only keepers get company data. The relation found for this contact, role "8"
					// and type "1" names a main contact, which is loaded as the company. With no
					// relation, both slots stay unset; with several, getContactRelation ends the
					// call with an error.
					try {			
						ContactRelationBeanData crbd = getContactRelation(bean.getPcContactId(), "8", "1");
						
						cvo.setContactRelationBeanData(crbd);
						cvo.setContactCompanyBeanData(getContact(crbd.getCrelContactIdMain()));				
					} catch (DataNotFoundException onfe) {
					}

					pvo.getContactKeeper().add(cvo);
				}
			} catch (DataNotFoundException onfe) {
			}
						
			//hämta andra person med hjälp av propertyContact-tabellen
			try {
				// Contacts linked with role "6" fill the owner list, matching the owner role
				// written by savePropertyVO. Owners are loaded without a relation or company.
				propertyContact = pcHome.findByPropertyNoAndRoleId(pvo.getPropertyBeanData().getPPropertyNo(),"6");
				pcIter = propertyContact.iterator();
				
				while (pcIter.hasNext()) {
					ContactVO cvo = new ContactVO();
					pcBean = (PropertyContactLocal)pcIter.next();
					PropertyContactBeanData bean = pcBean.getData();
					
					cvo.setPropertyContactBeanData(bean);
					// As in the keeper loop, a missing contact leaves this loop, so later owners
					// are skipped.
					cvo.setContactBeanData(getContact(bean.getPcContactId()));
					
					try {
						cvo.setContactAddressBeanData(getContactAddress(bean.getPcContactId()));
					} catch (DataNotFoundException onfe) {
					}
					
					try {
						cvo.setContactCommunicationBeanDataPhone(getContactCommunication(bean.getPcContactId(), "ARBETE"));
					} catch (DataNotFoundException onfe) {
					}
	
					try {
						cvo.setContactCommunicationBeanDataMobile(getContactCommunication(bean.getPcContactId(), "MOBIL"));
					} catch (DataNotFoundException onfe) {
					}
					
					pvo.getContactOwner().add(cvo);
				}
			} catch (DataNotFoundException onfe) {
			}
			
			/*
			 	Hämta Propertyadresser
			 */
			
			paHome = getPropertyAddressHome();
			// All addresses for the property number are found, and each is reloaded by its own key
			// into the aggregate, keeping the finder's order.
			propertyAddress = paHome.findByPropertyNo(proId);
			paIter = propertyAddress.iterator();
			
			while (paIter.hasNext()) {
				paBean = (PropertyAddressLocal)paIter.next();
				PropertyAddressBeanData bean = paBean.getData();
				
				pvo.getPropertyAddresses().add(getPropertyAddress(bean.getPaPropertyNo(), bean.getPaAddressSeq()));
			}
			
			/*
			 	Hämta Installationer och kunder
			 */
			
			if (includeInstallationInfo) {
				// The DAO returns installation primary keys for the property; each is resolved to
				// its entity and paired with its current customer.
				Collection installations = dao.getInstallationsByPropertyNo(proId, conn);
				instHome = getInstallationHome();
				custHome = getCustomerHome();
				
				pkIter = installations.iterator();
				while (pkIter.hasNext()) {
					CompositeInstallationVO ivo = new CompositeInstallationVO();
					
					// A key with no matching entity throws ObjectNotFoundException, which is not
					// caught inside the loop and ends the whole call wrapped in EJBException.
					instBean = instHome.findByPrimaryKey((InstallationPK)pkIter.next());
					ivo.setInstallationBeanData(instBean.getData());
					
					try {
						// The contract service is looked up and created again for every
						// installation, then asked for the installation's current customer by
						// installation id and network.
						EJBHomeFactory hfty = EJBHomeFactory.getFactory();
						ContractServiceHomeLocal home = (ContractServiceHomeLocal) hfty.lookUpLocalHome(ContractServiceHomeLocal.class,"java:comp/env/ejb/ContractServiceBeanLocal");
						ContractServiceLocal cService = home.create();
						InstCustomerBeanData instCustomer = cService.findInstCustomerByInstallationCurrentCust(instBean.getIInstallationId(),instBean.getINetwork());
						// A FinderException from either lookup leaves this installation without
						// customer data, but the installation is still added to the list.
						custBean = custHome.findByPrimaryKey(new CustomerPK(instCustomer.getIcCustomerId()));
						
						ivo.setCustomerBeanData(custBean.getData());
					} catch (FinderException onfe) {						
					}
					pvo.getInstallations().add(ivo);
				}
			}
			
			return pvo;
		} catch (DataNotFoundException dnfe) {
			// Rethrown as is so the generic catch below does not wrap a missing property in
			// EJBException.
			throw dnfe;
		} catch (EJBException ejbe) {
            //Translate/Parse EJBException to ApplicationException
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
			try {
				if (conn != null)
					conn.close();
			} catch (Exception e) {
			}
		}
	}
    
    /**
     * Persists the aggregate in a fixed order. The property comes first because its stored number
     * is copied into every address and property link. Each contact is written before its address,
     * communications, role and link, because those take the contact id from the stored contact.
     * The same VO is returned, updated with the stored data.
     */
    public PropertyVO savePropertyVO(PropertyVO data) throws ApplicationException {
    	ContactLocalHome cHome = null;
    	ContactLocal cBean = null;
		ContactBeanData cbd = null;
		PropertyAddressBeanData pabd = null;
		
		try {
			data.setPropertyBeanData(updateOrCreateProperty(data.getPropertyBeanData()));
			
			//update or create propertyaddress	
			Iterator addressIter = data.getPropertyAddresses().iterator();
		
			while (addressIter.hasNext()) {
				pabd = (PropertyAddressBeanData)addressIter.next();
				// Every address is tied to the saved property's number, whatever number it carried
				// on arrival.
				pabd.setPaPropertyNo(data.getPropertyBeanData().getPPropertyNo());
				updateOrCreatePropertyAddress(pabd);
			}	
		
			//update or create contactowner
			Iterator ownerIter = data.getContactOwner().iterator();
	
			while (ownerIter.hasNext()) {
				ContactVO cvo = (ContactVO)ownerIter.next();
		
				cvo.setContactBeanData(updateOrCreateContact(cvo.getContactBeanData()));
		
				// The address takes the id of the stored contact, so an id present only after the
				// contact is written still reaches the address.
				cvo.getContactAddressBeanData().setCaContactId(cvo.getContactBeanData().getConContactId());
				cvo.setContactAddressBeanData(updateOrCreateContactAddress(cvo.getContactAddressBeanData()));
		
				// An empty communication string skips the write, so a blank phone or mobile
				// neither creates nor changes a record.
				if(! cvo.getContactCommunicationBeanDataPhone().getCcCommunication().equals("")) {
					cvo.getContactCommunicationBeanDataPhone().setCcContactId(cvo.getContactBeanData().getConContactId());
					updateOrCreateContactCommunication(cvo.getContactCommunicationBeanDataPhone());
				}
				if (!cvo.getContactCommunicationBeanDataMobile().getCcCommunication().equals("")) {
					cvo.getContactCommunicationBeanDataMobile().setCcContactId(cvo.getContactBeanData().getConContactId());
					updateOrCreateContactCommunication(cvo.getContactCommunicationBeanDataMobile());
				}
		
				// Owners get role "6" both as a contact role and on the property link, the role
				// getPropertyVO reads back into the owner list.
				ContactRoleBeanData contactRoleBean = new ContactRoleBeanData();
				contactRoleBean.setCroleContactId(cvo.getContactBeanData().getConContactId());		
				contactRoleBean.setCroleRoleId("6");
				
				updateOrCreateContactRole(contactRoleBean);
		
				cvo.getPropertyContactBeanData().setPcContactId(cvo.getContactBeanData().getConContactId());
				cvo.getPropertyContactBeanData().setPcPropertyNo(data.getPropertyBeanData().getPPropertyNo());
				cvo.getPropertyContactBeanData().setPcRoleId("6");
		
				updateOrCreatePropertyContact(cvo.getPropertyContactBeanData());				
			}
		
			//update or create contactkeeper
			Iterator keeperIter = data.getContactKeeper().iterator();
	
			while (keeperIter.hasNext()) {
				ContactVO cvo = (ContactVO)keeperIter.next();
		
				cvo.setContactBeanData(updateOrCreateContact(cvo.getContactBeanData()));			
		
				cvo.getContactAddressBeanData().setCaContactId(cvo.getContactBeanData().getConContactId());
				cvo.setContactAddressBeanData(updateOrCreateContactAddress(cvo.getContactAddressBeanData()));
		
				if(! cvo.getContactCommunicationBeanDataPhone().getCcCommunication().equals("")) {
					cvo.getContactCommunicationBeanDataPhone().setCcContactId(cvo.getContactBeanData().getConContactId());
					updateOrCreateContactCommunication(cvo.getContactCommunicationBeanDataPhone());
				}
				if (!cvo.getContactCommunicationBeanDataMobile().getCcCommunication().equals("")) {
					cvo.getContactCommunicationBeanDataMobile().setCcContactId(cvo.getContactBeanData().getConContactId());
					updateOrCreateContactCommunication(cvo.getContactCommunicationBeanDataMobile());
				}
		
				// Keepers get role "8", matching the keeper lookup and the related role used for
				// the company relation.
				ContactRoleBeanData contactRoleBean = new ContactRoleBeanData();
				contactRoleBean.setCroleContactId(cvo.getContactBeanData().getConContactId());		
				contactRoleBean.setCroleRoleId("8");
		
				updateOrCreateContactRole(contactRoleBean);
		
				cvo.getPropertyContactBeanData().setPcContactId(cvo.getContactBeanData().getConContactId());	
				cvo.getPropertyContactBeanData().setPcPropertyNo(data.getPropertyBeanData().getPPropertyNo());
				cvo.getPropertyContactBeanData().setPcRoleId("8");
		
				updateOrCreatePropertyContact(cvo.getPropertyContactBeanData());			
								
				try {
					// The company is upserted as a contact of its own. A ParameterException whose
					// message contains "Efternamn" is rethrown as a new ParameterException with
					// one message in which that word is replaced by "Företag". Any other
					// ParameterException passes unchanged.
					cvo.setContactCompanyBeanData(updateOrCreateContact(cvo.getContactCompanyBeanData()));
				} catch (ParameterException pe) {
					String msg =  pe.getMessage();
					
					// tricka till meddelandet
					if (msg.indexOf("Efternamn") != -1) {
						msg = msg.replaceAll("Efternamn","Företag");
						Vector error = new Vector();   
						error.addElement(msg);
						throw new ParameterException("", error);
					} else {
						throw pe;
					}				
				} catch (EJBException ejbe) {
					// Rethrown untouched so the outer catch still turns it into
					// ApplicationException rather than it being wrapped again by the catch that
					// follows.
					throw ejbe;
				} catch (Exception ce) {
					throw new EJBException(ce);
				}
				
				// The company contact gets role "9", the main role of the relation written below.
				ContactRoleBeanData contactRoleBeanCompany = new ContactRoleBeanData();
				contactRoleBeanCompany.setCroleContactId(cvo.getContactCompanyBeanData().getConContactId());		
				contactRoleBeanCompany.setCroleRoleId("9");
		
				updateOrCreateContactRole(contactRoleBeanCompany);				
				
				// The relation ties the company (main, role "9") to the keeper (related, role "8")
				// with type "1", the same related role and type that getContactRelation queries
				// when getPropertyVO reads the keeper back.
				cvo.getContactRelationBeanData().setCrelContactIdMain(cvo.getContactCompanyBeanData().getConContactId());
				cvo.getContactRelationBeanData().setCrelContactIdRelated(cvo.getContactBeanData().getConContactId());
				cvo.getContactRelationBeanData().setCrelRoleIdMain("9");
				cvo.getContactRelationBeanData().setCrelRoleIdRelated("8");			
				cvo.getContactRelationBeanData().setCrelRelationTypeId("1");
				
				updateOrCreateContactRelation(cvo.getContactRelationBeanData());						
			}
			return data;
        } catch (EJBException ejbe) {
            //Translate/Parse EJBException to ApplicationException
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }
    
    /**
     * Removes a contact's link to a property and then the contact's role, and returns the property
     * reloaded with installations. A missing link raises LogicException before the role is
     * touched. The role key holds only contact id and role id, so the role is removed for the
     * contact as a whole and not only for this property.
     */
    public PropertyVO deleteContactVO( String propertyNo, String contactId, String roleId) throws ApplicationException {
		ContactLocalHome cHome = null;
		ContactLocal cBean = null;
		ContactBeanData cbd = null;
		
		try {
			deletePropertyContact(propertyNo, contactId, roleId);
			deleteContactRole(contactId, roleId);
			return getPropertyVO(propertyNo);		
        } catch (EJBException ejbe) {
            //Translate/Parse EJBException to ApplicationException
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }
      
    /**
     * Upserts a property address keyed by property number and address sequence; savePropertyVO
     * sets the property number before each call.
     */
    public void updateOrCreatePropertyAddress(PropertyAddressBeanData data) throws ApplicationException {
    	PropertyAddressHomeLocal pHome = null;
    	PropertyAddressLocal pBean = null;
		
    	try {
    		pHome = getPropertyAddressHome();
	  	
    		try {
    			pBean = pHome.findByPrimaryKey(new PropertyAddressPK(data.getPaPropertyNo(), 
																	data.getPaAddressSeq()));

    			if (!pBean.getData().equals(data)) {
    				pBean.setData(data);
    			}
    			data = pBean.getData();
    		} catch (ObjectNotFoundException oe) {
    			pBean = pHome.create(data);
    			data = pBean.getData();
    		}	 	
        } catch (EJBException ejbe) {
            //Translate/Parse EJBException to ApplicationException
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }

	/**
	 * Searches for addresses matching data through the address DAO on its own InstallationDB
	 * connection, which is closed in finally.
	 */
	public List<PropertyAddressBeanData> searchPropertyAddress(PropertyAddressBeanData data) throws ApplicationException, DataNotFoundException {
    	Connection conn = null;
		OraclePropertyAddressDAO propertyAddressDAO = new OraclePropertyAddressDAO();				

		try {
			ConnectionFactory connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			

            return propertyAddressDAO.searchPropertyAddress(data, conn);
        } catch (EJBException ejbe) {
            //Translate/Parse EJBException to ApplicationException
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
			try {
				if (conn != null)
					conn.close();
			} catch (Exception e) {
			}
		}
    }
    
    /**
     * Removes one property address by its key. A missing key gives a LogicException whose message
     * includes both key values.
     */
    public void deletePropertyAddress(String propertyNo, String addressSeq) throws ApplicationException {
    	PropertyAddressHomeLocal pHome = null;
		PropertyAddressLocal pBean = null;

		try {
			pHome = getPropertyAddressHome();
			try {
				pBean = pHome.findByPrimaryKey(new PropertyAddressPK(propertyNo,addressSeq));
				pBean.remove();
			} catch (ObjectNotFoundException oe) {
				throw new LogicException("Fastighetsadress med nyckel " + propertyNo + "," + addressSeq + " kunde inte hittas");
			}
        } catch (EJBException ejbe) {
            //Translate/Parse EJBException to ApplicationException
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }

	/**
	 * Removes the property link keyed by property, contact and role, raising LogicException when
	 * it does not exist.
	 */
	private void deletePropertyContact(String propertyNo, String contactId,String roleId) throws ApplicationException {
    	PropertyContactHomeLocal home = null;
		PropertyContactLocal bean = null;

		try {
			home = getPropertyContactHome();
	
			try {
				bean = home.findByPrimaryKey(new PropertyContactPK(propertyNo, contactId, roleId));
				bean.remove();		
			} catch (ObjectNotFoundException oe) {
				throw new LogicException("Koppling mellan kontakt och fastighet kunde inte hittas");
			}
        } catch (EJBException ejbe) {
            //Translate/Parse EJBException to ApplicationException
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }
	
	/**
	 * Removes the contact role keyed by contact id and role id, raising LogicException when it
	 * does not exist.
	 */
	private void deleteContactRole(String contactId, String roleId) throws ApplicationException {
		ContactRoleLocalHome home = null;
		ContactRoleLocal bean = null;
		try {
			home = getContactRoleHome();
	
			try {
				bean = home.findByPrimaryKey(new ContactRolePK(contactId, roleId));
				bean.remove();
			} catch (ObjectNotFoundException oe) {
				throw new LogicException("Koppling mellan kontakt och roll kunde inte hittas");
			}
        } catch (EJBException ejbe) {
            //Translate/Parse EJBException to ApplicationException
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
	}
    
	// local home methods
    private PropertyHomeLocal getPropertyHome() throws ClientException {
		// Looks up the local home by its JNDI name on every call. A lookup failure becomes
		// ClientException carrying a user message, a category, this method's name and the cause.
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			PropertyHomeLocal home = (PropertyHomeLocal) hfty.lookUpLocalHome(PropertyHomeLocal.class,"java:comp/env/ejb/PropertyBeanLocal");
			
			return home;
		} catch (HomeFactoryException hfe) {
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", 
			"Applikationsfel", getClass().getName()+".getPropertyHome()", "Nora", hfe);
		}
	}

    /**
     * Same lookup pattern as getPropertyHome, for the property address home.
     */
    private PropertyAddressHomeLocal getPropertyAddressHome() throws ClientException {
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			PropertyAddressHomeLocal home = (PropertyAddressHomeLocal) hfty.lookUpLocalHome(PropertyAddressHomeLocal.class,"java:comp/env/ejb/PropertyAddressBeanLocal");
			
			return home;
		} catch (HomeFactoryException hfe) {
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", 
			"Applikationsfel", getClass().getName()+".getPropertyAddressHome()", "Kss", hfe);
		}
    }

    /**
     * Same lookup pattern, for the property contact home used by reads, upserts and deletes of
     * property links.
     */
    private PropertyContactHomeLocal getPropertyContactHome() throws ClientException {
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			PropertyContactHomeLocal home = (PropertyContactHomeLocal) hfty.lookUpLocalHome(PropertyContactHomeLocal.class,"java:comp/env/ejb/PropertyContactBeanLocal");
			
			return home;
		} catch (HomeFactoryException hfe) {
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", 
			"Applikationsfel", getClass().getName()+".getPropertyContactHome()", "Kss", hfe);
		}
    }

   /**
    * Same lookup pattern, for the contact home; contacts and companies share it.
    */
   private ContactLocalHome getContactHome() throws ClientException {
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			ContactLocalHome home = (ContactLocalHome) hfty.lookUpLocalHome(ContactLocalHome.class,"java:comp/env/ejb/ContactBeanLocal");
			
			return home;
		} catch (HomeFactoryException hfe) {
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", 
			"Applikationsfel", getClass().getName()+".getContactHome()", "Kss", hfe);
		}
    }

    /**
     * Same lookup pattern, for the contact communication home.
     */
    private ContactCommunicationLocalHome getContactCommunicationHome() throws ClientException {
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			ContactCommunicationLocalHome home = (ContactCommunicationLocalHome) hfty.lookUpLocalHome(ContactCommunicationLocalHome.class,"java:comp/env/ejb/ContactCommunicationBeanLocal");
			
			return home;
		} catch (HomeFactoryException hfe) {
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", 
			"Applikationsfel", getClass().getName()+".getContactCommunicationHome()", "Kss", hfe);
		}
    }

	/**
	 * Same lookup pattern, for the contact relation home; reads of relations go through the DAO
	 * instead.
	 */
	private ContactRelationLocalHome getContactRelationHome() throws ClientException {
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			ContactRelationLocalHome home = (ContactRelationLocalHome) hfty.lookUpLocalHome(ContactRelationLocalHome.class,"java:comp/env/ejb/ContactRelationBeanLocal");
			
			return home;
		} catch (HomeFactoryException hfe) {
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", 
			"Applikationsfel", getClass().getName()+".getContactRelationHome()", "Kss", hfe);
		}
	}

	/**
	 * Same lookup pattern, for the contact role home.
	 */
	private ContactRoleLocalHome getContactRoleHome() throws ClientException {
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			ContactRoleLocalHome home = (ContactRoleLocalHome) hfty.lookUpLocalHome(ContactRoleLocalHome.class,"java:comp/env/ejb/ContactRoleBeanLocal");
			
			return home;	
		} catch (HomeFactoryException hfe) {
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", 
			"Applikationsfel", getClass().getName()+".getContactRoleHome()", "Kss", hfe);
		}
	}
	
	/**
	 * Same lookup pattern, for the installation home, used only when getPropertyVO includes
	 * installations.
	 */
	private InstallationLocalHome getInstallationHome() throws ClientException {
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			InstallationLocalHome home = (InstallationLocalHome) hfty.lookUpLocalHome(InstallationLocalHome.class,"java:comp/env/ejb/InstallationBeanLocal");
			return home;
		} catch (HomeFactoryException hfe) {
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", 
			"Applikationsfel", getClass().getName()+".getInstallationHome()", "Kss", hfe);
		}
	}
	
	/**
	 * Same lookup pattern, for the customer home, used only when getPropertyVO includes
	 * installations.
	 */
	private CustomerLocalHome getCustomerHome() throws ClientException {
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			CustomerLocalHome home = (CustomerLocalHome) hfty.lookUpLocalHome(CustomerLocalHome.class,"java:comp/env/ejb/CustomerBeanLocal");
			return home;
		} catch (HomeFactoryException hfe) {
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", 
			"Applikationsfel", getClass().getName()+".getCustomerHome()", "Kss", hfe);
		}
	}

	/**
	 * Same lookup pattern, for the contact address home.
	 */
	private ContactAddressLocalHome getContactAddressHome() throws ClientException {
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			ContactAddressLocalHome home = (ContactAddressLocalHome) hfty.lookUpLocalHome(ContactAddressLocalHome.class,"java:comp/env/ejb/ContactAddressBeanLocal");
			return home;
		} catch (HomeFactoryException hfe) {
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", 
			"Applikationsfel", getClass().getName()+".getContactAddressHome()", "Kss", hfe);
		}
    }
    
	/**
	 * Opens a connection by database name. Unlike the direct ConnectionFactory calls elsewhere in
	 * this bean, a factory failure becomes ClientException naming the database.
	 */
	private Connection getConnection(String database) throws ClientException {
		try {
			ConnectionFactory connFact = ConnectionFactory.getFactory();
			return connFact.getConnection(database);
		} catch (ConnectionFactoryException hfe) {
			throw new ClientException("Systemet kunde inte komma en koppling mot databasen " + database +".", 
			"Applikationsfel", getClass().getName()+".getConnection()", "Kss", hfe);
		}
	}
	
    /**
     * The lifecycle callbacks have nothing to do because the bean holds no resources between
     * calls.
     */
    public void ejbActivate() throws EJBException, RemoteException {
    } 
    
    public void ejbPassivate() throws EJBException, RemoteException {
    } 
    
    public void ejbRemove() throws EJBException, RemoteException {
    } 
    
    /**
     * Keeps the container's context in objCtxt.
     */
    public void setSessionContext(SessionContext sessionContext) throws EJBException, RemoteException {
    	objCtxt = sessionContext;
	}
}
