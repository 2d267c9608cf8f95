/*
 * Serves error reports as a session bean: it loads a report together with its borrower,
 * installation, property, status history and sources, saves reports, searches them, and feeds
 * printing and export lists. Reads go two ways, through Oracle DAO classes on a JDBC connection
 * that each method opens and closes itself, and through local entity homes found by
 * EJBHomeFactory. Both save paths go through updateOrCreateErrorReport, which first checks the
 * installation and the borrower, then updates or creates the report and its status history rows.
 * Failures are translated on the way out: ExceptionParser turns an EJBException into an
 * ApplicationException, and other exceptions are mostly wrapped in EJBException. The only state
 * kept between calls is the SessionContext from setSessionContext, used for the caller's name and
 * for rollback.
 */
package se.melritix.kss.ejb.service.nora.errorreport;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.lang.Lang;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.ListBoxBeanData;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.ejb.dao.installation.OracleContactDAO;
import se.melritix.kss.ejb.dao.installation.OracleContactRelationDAO;
import se.melritix.kss.ejb.dao.installation.OracleInstallationDAO;
import se.melritix.kss.ejb.dao.installation.OraclePropertyAddressDAO;
import se.melritix.kss.ejb.dao.installation.OraclePropertyContactDAO;
import se.melritix.kss.ejb.dao.installation.OraclePropertyDAO;
import se.melritix.kss.ejb.dao.nora.borrower.OracleBorrowerDAO;
import se.melritix.kss.ejb.dao.nora.search.ListBoxDAO;
import se.melritix.kss.ejb.dao.nora.search.OracleListBoxDAO;
import se.melritix.kss.ejb.dao.nora.search.OracleSearchErrorReportDAO;
import se.melritix.kss.ejb.dao.nora.search.SearchErrorReportDAO;
import se.melritix.kss.ejb.dao.search.OracleSearchInstallationDAO;
import se.melritix.kss.ejb.dao.search.SearchInstallationDAO;
import se.melritix.kss.ejb.entity.contact.ContactBeanData;
import se.melritix.kss.ejb.entity.contact.itf.Contact;
import se.melritix.kss.ejb.entity.contact.itf.ContactHome;
import se.melritix.kss.ejb.entity.contact.itf.ContactLocalHome;
import se.melritix.kss.ejb.entity.contactcommunication.ContactCommunicationBeanData;
import se.melritix.kss.ejb.entity.contactcommunication.itf.ContactCommunicationLocal;
import se.melritix.kss.ejb.entity.contactcommunication.itf.ContactCommunicationLocalHome;
import se.melritix.kss.ejb.entity.contactrelation.ContactRelationBeanData;
import se.melritix.kss.ejb.entity.contactrelation.itf.ContactRelationLocal;
import se.melritix.kss.ejb.entity.contactrelation.itf.ContactRelationLocalHome;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerPK;
import se.melritix.kss.ejb.entity.customer.itf.CustomerLocal;
import se.melritix.kss.ejb.entity.customer.itf.CustomerLocalHome;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.installation.itf.InstallationHome;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocalHome;
import se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData;
import se.melritix.kss.ejb.entity.instmeter.itf.InstMeter;
import se.melritix.kss.ejb.entity.instmeter.itf.InstMeterHome;
import se.melritix.kss.ejb.entity.instmeter.itf.InstMeterHomeLocal;
import se.melritix.kss.ejb.entity.nora.borrower.BorrowerBeanData;
import se.melritix.kss.ejb.entity.nora.borrower.BorrowerPK;
import se.melritix.kss.ejb.entity.nora.borrower.itf.BorrowerHomeLocal;
import se.melritix.kss.ejb.entity.nora.borrower.itf.BorrowerLocal;
import se.melritix.kss.ejb.entity.nora.customerkey.CustomerKeyBeanData;
import se.melritix.kss.ejb.entity.nora.customerkey.CustomerKeyPK;
import se.melritix.kss.ejb.entity.nora.customerkey.itf.CustomerKeyHomeLocal;
import se.melritix.kss.ejb.entity.nora.customerkey.itf.CustomerKeyLocal;
import se.melritix.kss.ejb.entity.nora.errorreport.ErrorReportBeanData;
import se.melritix.kss.ejb.entity.nora.errorreport.ErrorReportPK;
import se.melritix.kss.ejb.entity.nora.errorreport.itf.ErrorReportHomeLocal;
import se.melritix.kss.ejb.entity.nora.errorreport.itf.ErrorReportLocal;
import se.melritix.kss.ejb.entity.nora.errorreportsource.ErrorReportSourceBeanData;
import se.melritix.kss.ejb.entity.nora.errorreportsource.ErrorReportSourcePK;
import se.melritix.kss.ejb.entity.nora.errorreportsource.itf.ErrorReportSourceHomeLocal;
import se.melritix.kss.ejb.entity.nora.errorreportsource.itf.ErrorReportSourceLocal;
import se.melritix.kss.ejb.entity.nora.errorreportstatushistory.ErrorReportStatusHistoryBeanData;
import se.melritix.kss.ejb.entity.nora.errorreportstatushistory.ErrorReportStatusHistoryPK;
import se.melritix.kss.ejb.entity.nora.errorreportstatushistory.itf.ErrorReportStatusHistoryHomeLocal;
import se.melritix.kss.ejb.entity.nora.errorreportstatushistory.itf.ErrorReportStatusHistoryLocal;
import se.melritix.kss.ejb.entity.nora.propertykey.PropertyKeyBeanData;
import se.melritix.kss.ejb.entity.nora.propertykey.itf.PropertyKeyHomeLocal;
import se.melritix.kss.ejb.entity.nora.propertykey.itf.PropertyKeyLocal;
import se.melritix.kss.ejb.entity.property.PropertyBeanData;
import se.melritix.kss.ejb.entity.property.itf.Property;
import se.melritix.kss.ejb.entity.property.itf.PropertyHome;
import se.melritix.kss.ejb.entity.property.itf.PropertyHomeLocal;
import se.melritix.kss.ejb.entity.propertyaddress.PropertyAddressBeanData;
import se.melritix.kss.ejb.entity.propertyaddress.PropertyAddressPK;
import se.melritix.kss.ejb.entity.propertyaddress.itf.PropertyAddress;
import se.melritix.kss.ejb.entity.propertyaddress.itf.PropertyAddressHome;
import se.melritix.kss.ejb.entity.propertyaddress.itf.PropertyAddressHomeLocal;
import se.melritix.kss.ejb.entity.propertycontact.PropertyContactBeanData;
import se.melritix.kss.ejb.entity.propertycontact.PropertyContactPK;
import se.melritix.kss.ejb.entity.propertycontact.itf.PropertyContactHomeLocal;
import se.melritix.kss.ejb.service.contract.InstCustomerBeanData;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceHomeLocal;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceLocal;
import se.melritix.kss.ejb.service.nora.loan.BorrowerVO;
import se.melritix.kss.ejb.service.nora.propertykey.ContactVO;
import se.melritix.kss.ejb.service.nora.propertykey.PropertyKeyVO;
import se.melritix.kss.ejb.service.nora.propertykey.PropertyVO;
import se.melritix.kss.util.KSSUtil;

/**
 * Implements the container's SessionBean contract. The lifecycle callbacks at the end are empty
 * because no resource is held across calls: every JDBC connection is opened and closed inside the
 * method that uses it.
 */
public class ErrorReportServiceBean implements SessionBean {

	/**
	 * Set by the container through setSessionContext. searchErrorReport and
	 * searchErrorReportStatistic read the caller principal from it, and the ErrorReportBeanData
	 * overload of saveErrorReport uses it to mark the transaction rollback-only, so those methods
	 * need it to be set first.
	 */
	private SessionContext objCtxt;
		
	/**
	 * Public no-argument constructor, which the EJB container needs to create instances; all setup
	 * happens in setSessionContext.
	 */
	public ErrorReportServiceBean() {
	}
	
	/**
	 * getInstallation
	 * @param installationId - The sites delivery id
	 */
	public InstallationVO getInstallation(String installationId) throws ApplicationException {
		
		// Resolves a delivery site id to exactly one installation, loads its full row, then adds
		// its meters and current customer to a new InstallationVO. A failure on the main
		// installation lookup aborts the call, while the meter list and the customer are optional
		// extras that may stay empty.
		InstallationHome iHome = null;
		InstMeterHome imHome = null;
		Collection iColl = null; 
		Collection imColl = null;
		Iterator imIter = null;
		InstallationBeanData iData = null;
		InstMeter im = null;
		InstallationVO iVO = new InstallationVO();
		Connection conn = null;
		InstMeterBeanData imData = null;
		
		try {
			SearchInstallationDAO dao = new OracleSearchInstallationDAO();
			// The connection from getConnection is shared by the search DAO and the installation
			// DAO below and is closed in the finally block; getCustomer does not use it.
			conn = getConnection("InstallationDB");
			InstallationBeanData ibd = new InstallationBeanData();
			ibd.setIInstallationId(installationId);
			// The search key is a fresh InstallationBeanData carrying only the installation id, so
			// the DAO decides how the other fields take part in the match.
			iColl = dao.searchInstallations(ibd, conn);

			// The result must hold exactly one row: with 2 matches for id "X" the LogicException
			// gets 2 and "X" as its arguments, and with 0 matches the second message is used. Both
			// are thrown inside the try, so they go through the catch clauses below like any other
			// failure.
			if (iColl.size() > 1) {
				throw new LogicException("There are {0} number of sites with delivery site id {1}", Integer.valueOf(iColl.size()), installationId);
			} else if (iColl.size() == 0) {
				throw new LogicException("There is no delivery site with id {0}", installationId);
			} else {
				iData = (InstallationBeanData)iColl.iterator().next();
			}
			
			// loadInstallation fills the same iData object in place, which is why that object is
			// stored in the VO right after.
			OracleInstallationDAO idao = new OracleInstallationDAO();
			idao.loadInstallation(iData, conn);

			iVO.setInstallationBeanData(iData);
				
			// Meters are looked up by the installation id and network from the loaded row, with
			// the other five key fields empty. Any failure here is swallowed, so the VO keeps only
			// the meters added before the failure, possibly none.
			try {
				imColl = dao.searchInstMeters(new InstMeterBeanData(iData.getIInstallationId(),
																	iData.getINetwork(),
																	"",
																	"",
																	"",
																	"",
																	""),
											  false,
												conn);
				imIter = imColl.iterator();

				while (imIter.hasNext()) {
					imData = (InstMeterBeanData)imIter.next();
					// Meters are appended to the VO's vector in the order the DAO returns them.
					iVO.getInstMeterVect().add(imData);
				}
          	} catch (Exception e) {}
		
			// getCustomer returns null when no current customer or customer row is found, so the
			// null check leaves the VO's customer data as it was; a DataNotFoundException is also
			// ignored.
			try { CustomerBeanData customer = getCustomer(iData.getIInstallationId(), iData.getINetwork()); if (customer != null) iVO.setCustomerBeanData(customer); }
			catch (DataNotFoundException oe) {}
			  		
			return iVO;

		} catch (EJBException ejbe) {
			// Nested EJB calls report application errors wrapped in EJBException; ExceptionParser
			// rebuilds the ApplicationException so callers see the business error and not a system
			// error.
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			throw new EJBException(ce);	
		} finally {
			try 
			{
				if (conn != null)
					conn.close();
			}
			catch (Exception ignore)
			{
			}
		}
	}
	
	/**
	 * getPropertyAddress
	 * @param propertyNo - The property id
	 * @param addressSeq - The address sequence number
	 */
	public PropertyAddressBeanData getPropertyAddress(String propertyNo, String addressSeq) throws ApplicationException, DataNotFoundException {
		
		// Loads one property address by property number and address sequence into a new bean. A
		// missing row surfaces as DataNotFoundException, which loadErrorReport and saveErrorReport
		// treat as a normal case.
		PropertyAddressHome paHome = null;
		PropertyAddress paBean = null;
		Connection conn = null;
		ConnectionFactory connFty = null;
		PropertyAddressBeanData data = null;
		OraclePropertyAddressDAO dao = new OraclePropertyAddressDAO();
		
		try {
			data = new PropertyAddressBeanData();
			connFty = ConnectionFactory.getFactory();
			// The connection comes straight from ConnectionFactory and not through getConnection,
			// so a ConnectionFactoryException ends in the generic catch as an EJBException and is
			// not turned into a ClientException.
			conn = connFty.getConnection("InstallationDB");
			data.setPaPropertyNo(propertyNo);
			data.setPaAddressSeq(addressSeq);
			dao.loadPropertyAddress(data, conn);
			return data;
		} catch (DataNotFoundException dnfe) {
			// This rethrow has to come before the generic Exception catch; otherwise a missing
			// address would turn into an EJBException and the callers' DataNotFoundException
			// handlers would never fire.
			throw dnfe;
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			throw new EJBException(ce);	
		} finally {
			try {
				if (conn != null)
					conn.close();
			}
			catch (Exception e) {}
		}
	}
	
	/**
	 * getPropertyAddressByAddress
	 * @param propertyNo - The property id
	 * @param street - The street
	 * @param streetNo - The street number
	 */
	public PropertyAddressBeanData getPropertyAddressByAddress(String propertyNo, String street, String streetNo) throws ApplicationException, DataNotFoundException {
		
		// Finds an address by property number, street and street number; the letter is not part of
		// the lookup. saveErrorReport falls back to this when a report has no address sequence,
		// and it reads the sequence the DAO writes into the returned bean.
		Connection conn = null;
		ConnectionFactory connFty = null;
		PropertyAddressBeanData data = null;
		OraclePropertyAddressDAO dao = new OraclePropertyAddressDAO();
		
		try {
			data = new PropertyAddressBeanData();
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			data.setPaPropertyNo(propertyNo);
			data.setPaStreet(street);
			data.setPaStreetNo(streetNo);
			dao.loadPropertyAddressByAddress(data, conn);
			return data;
		} catch (DataNotFoundException dnfe) {
			throw dnfe;
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			throw new EJBException(ce);	
		} finally {
			try {
				if (conn != null)
					conn.close();
			}
			catch (Exception e) {}
		}
	}
	
	/**
	 * getContact
	 * @param contactId - The contacts id
	 */
	private ContactBeanData getContact(String contactId) throws ApplicationException, DataNotFoundException {
		
		// Loads a contact row by id through the contact DAO on its own installation-database
		// connection. There is no separate DataNotFoundException rethrow here, so whatever the DAO
		// throws goes through the EJBException and generic catches.
		ContactHome cHome = null;
		Contact cBean = null;
		Connection conn = null;
		ConnectionFactory connFty = null;
		ContactBeanData data = null;
		OracleContactDAO dao = new OracleContactDAO();
				
		try {
			data = new ContactBeanData();
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			data.setConContactId(contactId);
			dao.loadContact(data, conn);
			return data;
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			throw new EJBException(ce);	
		} finally {
			try {
				if (conn != null)
					conn.close();
			}
			catch (Exception e) {}
		}
	}

	/**
	 * getContactRelation
	 * @param contactId - The contacts id
	 */
	private ContactRelationBeanData getContactRelation(String contactId, String roleIdRelated, String typeId) throws ApplicationException, DataNotFoundException {
				
		// Finds the single main contact related to the given contact for a role and a relation
		// type. More than one match is rejected, and no match becomes DataNotFoundException, which
		// getProperty ignores so that the company stays unset.
		ContactRelationLocalHome crHome = null;
		ContactRelationLocal crBean = null;
		ContactRelationBeanData data = null;
		OracleContactRelationDAO relationDAO = new OracleContactRelationDAO();
		Connection conn=null;
		ContactRelationBeanData contactRelationTmp = new ContactRelationBeanData();
		
		try {
			ConnectionFactory connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
            data = new ContactRelationBeanData();
			data.setCrelContactIdRelated(contactId);
			data.setCrelRoleIdRelated(roleIdRelated);
			data.setCrelRelationTypeId(typeId);
            // The given contact id is set as the related side of the relation; the returned bean
            // carries the main contact's id, which getProperty then loads as the company.
            Collection col = relationDAO.getContactIdMainCollection(data, conn );
            // Exactly one row is accepted. For two rows the ApplicationException is thrown inside
            // the try, and since getProperty only catches DataNotFoundException around this call,
            // that whole getProperty call fails. For zero rows an ObjectNotFoundException with an
            // empty message is thrown and converted by the first catch.
            if (col.size() > 1){
                throw new ApplicationException("There is more than one company connected to this person");
            } else if (col.size() == 1) {
                contactRelationTmp = (ContactRelationBeanData)col.iterator().next();
            } else
                throw new ObjectNotFoundException("");

            return contactRelationTmp;
		} catch (ObjectNotFoundException oe) {
			// ObjectNotFoundException is checked and caught before the EJBException and generic
			// handlers, so the empty-result case reaches callers as DataNotFoundException.
			throw new DataNotFoundException(oe.getMessage());
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			throw new EJBException(ce);	
		} finally{
            try
			{
				if (conn != null)
					conn.close();
			}
			catch (Exception e) {}
        }
	}
	
	/**
	 * getContactCommunication
	 * @param contactId - The contacts id
	 * @return ContactCommunicationBeanData
	 */
	private ContactCommunicationBeanData getContactCommunication(String contactId, String type) throws ApplicationException, DataNotFoundException {
				
		// Reads a contact's communication entry of a given type through the entity home, with no
		// JDBC connection of its own.
		ContactCommunicationLocalHome cHome = null;
		ContactCommunicationLocal cBean = null;
				
		try {
			cHome = getContactCommunicationHome();
			// The finder returns the first matching row for the contact id and type; when there is
			// none, its ObjectNotFoundException becomes DataNotFoundException and getProperty then
			// leaves the phone unset.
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
	 * loadErrorReport
	 * @param errVO - This object contains the primary key field ErrId
	 * @return Returns the complete error report information, including borrower and installation
	 */
	public ErrorReportVO loadErrorReport(ErrorReportVO errVO) throws ApplicationException {
		
		// Fills the caller's errVO in place and returns that same object. Only the error report id
		// is read from the incoming VO. After the report itself come the borrower, installation,
		// property with address, status history, sources and status list, in that order, and any
		// step that throws aborts the whole load.
		ErrorReportHomeLocal eHome = null;
		ErrorReportLocal eBean = null;
		ErrorReportBeanData eData = null;
		Vector statusVect = null;
						
		String ersId = null;
		String installationId = null;
		String network = null;
		String borId = null;
		String propertyNo = null;
		String addressSeq = null;
		
		ErrorReportStatusHistoryHomeLocal ershHome = null;
		Collection statusHistoryList = null;
		Iterator statusHistoryIter = null;
		ErrorReportStatusHistoryLocal erhLocal = null;
		Collection erhColl = null;
				
		ErrorReportSourceHomeLocal essHome = null;
		ErrorReportSourceLocal essLocal = null;
		HashMap essMap = null;
		Iterator sourceIter = null;
				
		try {
			try {
				eHome = getErrorReportHome();
				// Only getErrId of the incoming bean data is used; the next lines replace the
				// whole bean data with the entity's data.
				eBean = eHome.findByPrimaryKey(new ErrorReportPK(errVO.getErrorReportBeanData().getErrId()));
				eData = eBean.getData();
			
				errVO.setErrorReportBeanData(eData);
		
				// The status id is kept in a local because the status list is loaded after the
				// inner try finishes.
				ersId = eBean.getErrErsId();
				borId = eData.getErrBorId();
				
				// A borrower is loaded only when the report has a non-null, non-empty borrower id;
				// getBorrower tolerates a missing borrower or contact and may return a partly
				// empty VO.
				if (borId!=null && !borId.equals(""))
					errVO.setBorrowerVO(getBorrower(borId));
				
				installationId = eData.getErrInstallationId();

				if (installationId!=null && !installationId.equals("")) {
					// getInstallation throws when the id matches no site or several sites, so a
					// report pointing at such an id cannot be loaded at all.
					InstallationVO iVO = getInstallation(installationId);
					
					errVO.setInstallationVO(iVO);
					
					InstallationBeanData iData = iVO.getInstallationBeanData();
						
					// The installation's address and meter location fields overwrite those loaded
					// with the report, so the returned report shows the installation's current
					// values.
					errVO.getErrorReportBeanData().setErrMeterboard(iData.getIMeterboard());
					errVO.getErrorReportBeanData().setErrStreet(iData.getIStreet());
					errVO.getErrorReportBeanData().setErrStreetNo(iData.getIStreetNo());
					errVO.getErrorReportBeanData().setErrLetter(iData.getILetter());
					errVO.getErrorReportBeanData().setErrStairs(iData.getIStairs());
					errVO.getErrorReportBeanData().setErrEntrance(iData.getIEntrance());
					errVO.getErrorReportBeanData().setErrMeterStreet(iData.getIMeterStreet());
					errVO.getErrorReportBeanData().setErrMeterStreetNo(iData.getIMeterStreetNo());
					errVO.getErrorReportBeanData().setErrMeterLetter(iData.getIMeterLetter());					
				}
											
				propertyNo = eData.getErrPropertyNo();
					
				if (propertyNo!=null && !propertyNo.equals("")) {

					// The property is loaded in full, with contacts, addresses and keys, before
					// the report's own address is resolved against it.
					errVO.setPropertyVO(getProperty(propertyNo));
						
					addressSeq = eData.getErrAddressSeq();
							
					if (addressSeq!=null && !addressSeq.equals("")) {								
						// With a sequence present, the stored address is used. If that row no
						// longer exists, the sequence is cleared and the VO's own address bean is
						// filled from the report's property number, street, street number and
						// letter, then added to the property's address list so the report's
						// address appears among the choices.
						try {
							errVO.setPropertyAddressBeanData(getPropertyAddress(propertyNo, addressSeq));	
						} catch (DataNotFoundException dnfe) {
							// Clearing the sequence means a later save will look the address up by
							// street and number again, through the fallback in saveErrorReport.
							errVO.getErrorReportBeanData().setErrAddressSeq("");
							errVO.getPropertyAddressBeanData().setPaPropertyNo(propertyNo);
							errVO.getPropertyAddressBeanData().setPaStreet(errVO.getErrorReportBeanData().getErrStreet());
							errVO.getPropertyAddressBeanData().setPaStreetNo(errVO.getErrorReportBeanData().getErrStreetNo());
							errVO.getPropertyAddressBeanData().setPaLetter(errVO.getErrorReportBeanData().getErrLetter());
							errVO.getPropertyVO().getPropertyAddresses().add(errVO.getPropertyAddressBeanData());																																					
						}		
					} else {
						// Same fallback as the missing-row case: with no sequence, the report's
						// own street fields become a synthetic address added to the property's
						// list.
						errVO.getPropertyAddressBeanData().setPaPropertyNo(propertyNo);
						errVO.getPropertyAddressBeanData().setPaStreet(errVO.getErrorReportBeanData().getErrStreet());
						errVO.getPropertyAddressBeanData().setPaStreetNo(errVO.getErrorReportBeanData().getErrStreetNo());
						errVO.getPropertyAddressBeanData().setPaLetter(errVO.getErrorReportBeanData().getErrLetter());
						errVO.getPropertyVO().getPropertyAddresses().add(errVO.getPropertyAddressBeanData());												
					}
				}
				
				// History rows come from the finder by report id and are copied as bean data into
				// a Vector in finder order, so the VO holds plain data and not entity references.
				ershHome = getErrorReportStatusHistoryHome();
				erhColl = new Vector(4);
				statusHistoryIter = ershHome.findByErrId(errVO.getErrorReportBeanData().getErrId()).iterator();
				
				while (statusHistoryIter.hasNext()){
					erhLocal = (ErrorReportStatusHistoryLocal)statusHistoryIter.next();
					erhColl.add(erhLocal.getData());
				}
				
				errVO.setErrorReportStatusHistoryList(erhColl);

				// Source rows are keyed by their source id with the whole bean data as the value;
				// two rows with the same id would keep the later one.
				essHome = getErrorReportSourceHome();
				essMap = new HashMap(1);
				sourceIter = essHome.findByErrId(errVO.getErrorReportBeanData().getErrId()).iterator();
				
				while (sourceIter.hasNext()){
					essLocal = (ErrorReportSourceLocal)sourceIter.next();
					essMap.put(essLocal.getData().getEesId(), essLocal.getData());
				}		
	
				errVO.setErrorReportSourceMap(essMap);	

			} catch (ObjectNotFoundException oe) {
				// findByPrimaryKey throws ObjectNotFoundException when the report id has no row;
				// it becomes a ParameterException with localized text naming the id.
				throw new ParameterException(Lang.getText("Error report {0} missing", new String[] { errVO.getErrorReportBeanData().getErrId() }));				
			}
			
			// The cast requires the list DAO to return a Vector; any other Collection type fails
			// with ClassCastException, which the generic catch wraps in EJBException.
			statusVect = (Vector)getErrorReportStatusList(ersId);
			errVO.setErrorReportStatusList(statusVect);
			
 			return errVO; 
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			throw new EJBException(ce);	
		}
	}
	/**
	 * getBorrower
	 * @param borId - Sökargumentet
	 * @return BorrowerVO
	 */
	public BorrowerVO getBorrower(String borId) throws ApplicationException {
		
		// Builds a BorrowerVO from the borrower row and the contact row that share the id borId.
		// Either part may be missing without error, so the result may carry only one of them or
		// neither.
		BorrowerVO borVO = null;
		BorrowerHomeLocal bHome = null;
		BorrowerLocal bBean = null;
			
		try {
			borVO = new BorrowerVO();			 			
			
			try { 
				bHome = getBorrowerHome();
				// A missing borrower row is ignored and its data simply stays unset in the VO.
				bBean = bHome.findByPrimaryKey(new BorrowerPK(borId)); 
				borVO.setBorrowerBeanData(bBean.getData());
			}
			catch (ObjectNotFoundException dnfe) {}
			
			// The borrower id is used directly as the contact id; a missing contact is ignored as
			// well.
			try { borVO.setContactBeanData(getContact(borId)); }
			catch (DataNotFoundException dnfe) {}			
			
			return borVO;
			
		} catch (ApplicationException ae) {
			// Application errors are rethrown unchanged before the EJBException and generic
			// catches, so their order matters.
			throw ae;
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception e) {
			// Unexpected errors are described in a ClientException, but only its toString text
			// goes into the EJBException, so the original exception object is not attached as a
			// cause.
			ClientException cle = new ClientException("An unexpected error occurred while borrowers were retrieved."
											, "Unexpected error"
											, this.getClass().getName() + ".getBorrower()"
											, "Nora"
											, e);
			throw new EJBException(cle.toString());
		}
	}
	
	/**
	 * getBorrowerByOrgNo
	 * @param orgNo - Sökargumentet
	 * @return BorrowerVO
	 */
	public BorrowerVO getBorrowerByOrgNo(String orgNo) throws ApplicationException {
		
		// Resolves a borrower by organisation number and, unlike getBorrower, requires both the
		// borrower row and its contact, throwing LogicException when either is missing.
		// updateOrCreateErrorReport relies on this to link a report to an existing borrower.
		BorrowerVO borVO = null;
		BorrowerHomeLocal bHome = null;
		BorrowerLocal bBean = null;
		Connection conn = null;
		BorrowerBeanData bData = null;
		BorrowerPK bPK = null;
			
		try {
			borVO = new BorrowerVO();			 			
			
			try { 
				// The number is normalised through KSSUtil before the lookup, and that normalised
				// value is also what appears in the error messages.
				orgNo = KSSUtil.getStringWhithoutMinusChar(orgNo);
				OracleBorrowerDAO DAO = new OracleBorrowerDAO();
				conn = getConnection("NoraDB");
				// The DAO resolves the number to a primary key, and the borrower row is then
				// loaded by that key's id on the same connection.
				bPK = DAO.findBorrowerByOrgNo(orgNo, conn);
				bData = new BorrowerBeanData();
				bData.setBorId(bPK.getBorId());
				DAO.loadBorrower(bData, conn);
				borVO.setBorrowerBeanData(bData);				
			}
			catch (DataNotFoundException dnfe) {
				// A missing borrower becomes a LogicException carrying the normalised number.
				throw new LogicException("There is no borrower with with social security number {0}", orgNo);
			}
			
			// The contact is looked up with the borrower id, so contact id and borrower id have to
			// match for the borrower to count as complete.
			try { borVO.setContactBeanData(getContact(bData.getBorId())); }
			catch (DataNotFoundException dnfe) {
				throw new LogicException("There is no contact with social security number {0}", orgNo);
			}			
			
			return borVO;
			
		} catch (ApplicationException ae) {
			throw ae;
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception e) {
			ClientException cle = new ClientException("An unexpected error occurred while borrowers were retrieved."
											, "Unexpected error"
											, this.getClass().getName() + ".getBorrowerByOrgNo()"
											, "Nora"
											, e);
			throw new EJBException(cle.toString());
		} finally {
			try{
		        if(conn != null)
		            conn.close();
		    } catch (Exception ignore) {
		    	
		    }				
		}
	}
	
	/**
	 * getProperty
	 * @param propertyNo - The property id
	 */
	public PropertyVO getProperty(String propertyNo) throws ApplicationException {
		// Assembles a PropertyVO: the property row, three groups of contacts chosen by role id,
		// every stored address, and every property key with its customer key. One
		// installation-database connection serves the DAO calls here, while the helper methods
		// open their own connections.
		PropertyVO pvo = new PropertyVO();
		PropertyHome pHome = null;
		Property pBean = null;		
		PropertyKeyHomeLocal pkHome = null;
		PropertyKeyLocal pkBean = null;
		Collection propertyKeys = null;
		PropertyKeyVO pkvo = null;
		Iterator pkIter = null;
		Connection conn = null;
		PropertyAddressPK paPK = null;
		PropertyBeanData pData = null;
				
		try {
			conn = getConnection("InstallationDB");
			// getPropertyBeanData reports any load failure as ObjectNotFoundException, a checked
			// finder exception, which the generic catch below wraps in EJBException, so a missing
			// property aborts this method.
			pvo.setPropertyBeanData(getPropertyBeanData(propertyNo));
			getPropertyContactHome();
			Collection propertyContact;
		
			OraclePropertyContactDAO dao = new OraclePropertyContactDAO();
			
			try {
				// Contacts with role id "8" go to the keeper list. For each one, the contact, an
				// optional company found through getContactRelation, and an optional phone of type
				// "ARBETE" are loaded.
				propertyContact = dao.findPropertyContactByPropertyNoAndRoleId(pvo.getPropertyBeanData().getPPropertyNo(), "8", conn);
				Iterator pcIter = propertyContact.iterator();

				while(pcIter.hasNext()){
					ContactVO cvo = new ContactVO();
					PropertyContactPK pcPK = (PropertyContactPK)pcIter.next();

					cvo.setContactBeanData(getContact(pcPK.getPcContactId()));

					try {
						// A DataNotFoundException here only leaves the company unset. Two or more
						// companies raise a different exception that escapes this try and the
						// outer one for the role group.
						ContactRelationBeanData crbd = getContactRelation(pcPK.getPcContactId(), "8", "1"); 
						cvo.setContactRelationBeanData(crbd);						
						cvo.setContactCompanyBeanData(getContact(crbd.getCrelContactIdMain()));
					} catch (DataNotFoundException onfe) {}

					try {
						cvo.setContactCommunicationBeanDataPhone(getContactCommunication(pcPK.getPcContactId(), "ARBETE"));					
					} catch (DataNotFoundException onfe) {}

					pvo.getContactKeeper().add(cvo);
				}
			} catch (DataNotFoundException onfe) {}
			
			try {
				// Contacts with role id "6" go to the owner list; for each primary key the full
				// property-contact row is loaded before the contact itself.
				propertyContact = dao.findPropertyContactByPropertyNoAndRoleId(pvo.getPropertyBeanData().getPPropertyNo(), "6", conn);
				
				Iterator pcIter = propertyContact.iterator();

				while(pcIter.hasNext()){
					ContactVO cvo = new ContactVO();
					PropertyContactPK pcPK = (PropertyContactPK)pcIter.next();
					PropertyContactBeanData bean = new PropertyContactBeanData(); 
					bean.setPcPropertyNo(pcPK.getPcPropertyNo());
					bean.setPcContactId(pcPK.getPcContactId());
					bean.setPcRoleId(pcPK.getPcRoleId());
					// loadPropertyContact fills the bean built from the key fields, so the VO
					// carries the row's extra columns as well as the key.
					dao.loadPropertyContact(bean, conn);			
					cvo.setPropertyContactBeanData(bean);
					cvo.setContactBeanData(getContact(bean.getPcContactId()));
					
					pvo.getContactOwner().add(cvo);
		     	}				
			} catch (DataNotFoundException onfe) {}
			
			try {
				// Contacts with role id "7" go to the contact list and are loaded the same way as
				// the role "6" group, plus an optional phone of the same type used for the
				// keepers.
				propertyContact = dao.findPropertyContactByPropertyNoAndRoleId(pvo.getPropertyBeanData().getPPropertyNo(), "7", conn);
				
				Iterator pcIter = propertyContact.iterator();

				while(pcIter.hasNext()){
					ContactVO cvo = new ContactVO();
					PropertyContactPK pcPK = (PropertyContactPK)pcIter.next();
					PropertyContactBeanData bean = new PropertyContactBeanData(); 
					bean.setPcPropertyNo(pcPK.getPcPropertyNo());
					bean.setPcContactId(pcPK.getPcContactId());
					bean.setPcRoleId(pcPK.getPcRoleId());
					dao.loadPropertyContact(bean, conn);			
					cvo.setPropertyContactBeanData(bean);
					cvo.setContactBeanData(getContact(bean.getPcContactId()));

					try {
						cvo.setContactCommunicationBeanDataPhone(getContactCommunication(bean.getPcContactId(), "ARBETE"));					
					} catch (DataNotFoundException onfe) {}

					pvo.getContactContact().add(cvo);
		     	}				
			} catch (DataNotFoundException onfe) {}
			
			OraclePropertyAddressDAO paDAO = new OraclePropertyAddressDAO();

			// Every address of the property is loaded by its key and appended in finder order. No
			// DataNotFoundException catch surrounds this loop, so a missing address row aborts
			// getProperty.
			Iterator paIter = paDAO.findPropertyAddressByPropertyNo(propertyNo, conn).iterator();
			
			while (paIter.hasNext()) {
				
				paPK = (PropertyAddressPK)paIter.next();
				
				PropertyAddressBeanData paData = new PropertyAddressBeanData();
				
				paData.setPaPropertyNo(paPK.getPaPropertyNo());
				paData.setPaAddressSeq(paPK.getPaAddressSeq());
				paDAO.loadPropertyAddress(paData, conn);
				
				pvo.getPropertyAddresses().add(paData);
								
			}

			
			// Keys come from the property key entity finder by property number; each key's
			// customer key is then loaded by its ckeId.
			pkHome = getPropertyKeyHome();
			propertyKeys = pkHome.findByProId(propertyNo);
			pkIter = propertyKeys.iterator();

			while (pkIter.hasNext()) {
				pkvo = new PropertyKeyVO();
				pkBean = (PropertyKeyLocal)pkIter.next();
				PropertyKeyBeanData bean = pkBean.getData();		
				pkvo.setPropertyKeyBeanData(bean);         
				// getCustomerKey throws DataNotFoundException when the customer key is missing,
				// and nothing here catches it, so the whole method fails.
				pkvo.setCustomerKeyBeanData(getCustomerKey(pkvo.getPropertyKeyBeanData().getPkCkeId()));
				
				pvo.getPropertyKeys().add(pkvo);
		    }			
							
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			throw new EJBException(ce);	
		} finally {
	    	try{
	            if(conn != null)
	                conn.close();
	        } catch (Exception ignore) {
	            
	        }			
		}
		
		// The return sits after the finally block, so the connection is already closed when the VO
		// is handed back.
		return pvo;
	}
	
	/**
	 * getCustomer
	 * @param installationId - The sites delivery id
	 * @return CustomerBeanData
	 */
	public CustomerBeanData getCustomer(String installationId, String network) throws ApplicationException {
						
		// Finds the current customer of an installation on a network in two steps: the contract
		// service gives the installation-customer link, and the customer entity is then loaded by
		// that link's customer id. It returns null when a finder reports ObjectNotFoundException.
		ContractServiceHomeLocal contractHome = null;
		ContractServiceLocal contractBean = null;
		InstCustomerBeanData icBean = null;
		CustomerLocalHome cHome = null;
		CustomerLocal cBean = null;
		CustomerBeanData cData = null;
				
		try {
			contractHome = getContractHome();
			// A new contract service session is created for each call through the local home's
			// create.
			contractBean = contractHome.create();
			icBean = contractBean.findInstCustomerByInstallationCurrentCust(installationId, network);
			cHome = getCustomerHome();
			// The customer id from the installation-customer link is the primary key for the
			// customer entity.
			cBean = cHome.findByPrimaryKey(new CustomerPK(icBean.getIcCustomerId()));
			cData = cBean.getData();
		} catch (ObjectNotFoundException onfe) {
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			throw new EJBException(ce);	
		}
		
		// cData is still null here when the ObjectNotFoundException branch was taken, and
		// getInstallation checks for that.
		return cData;
	}

	/**
	 * saveErrorReport
	 * @param data - This object contains all error report information to be saved
	 */
	public ErrorReportVO saveErrorReport(ErrorReportVO data) throws ApplicationException {
		
		// Saves a full report VO in three steps: it completes the address from the property data
		// where possible, persists the report through updateOrCreateErrorReport, then makes the
		// stored source rows match the keys of the VO's source map. The same VO object is
		// returned.
		ErrorReportBeanData errData = null;
		ErrorReportSourceHomeLocal essHome = null;
		ErrorReportSourceLocal essLocal = null;
		Iterator sourceIter = null;
		Iterator essIter = null;
		String essId = null;
		PropertyAddressBeanData pabd = null;
		PropertyBeanData property = null;
		
		try {
			errData = data.getErrorReportBeanData();
			
			// fill in missing address information if possible
			try
			{
				// A missing or unreadable property raises ObjectNotFoundException from
				// getPropertyBeanData, which the catch below swallows, so the report is saved
				// without the block and address fill.
				property = getPropertyBeanData(data.getErrorReportBeanData().getErrPropertyNo());
				data.getErrorReportBeanData().setErrBlock(property.getPBlock());
				
				// An address sequence takes priority. Without one, the lookup by street and street
				// number runs only when both are non-empty, and otherwise pabd stays null and
				// nothing is copied.
				if (data.getErrorReportBeanData().getErrAddressSeq() != null && !data.getErrorReportBeanData().getErrAddressSeq().equals(""))
					pabd = getPropertyAddress(data.getErrorReportBeanData().getErrPropertyNo(), data.getErrorReportBeanData().getErrAddressSeq());
				else if (data.getErrorReportBeanData().getErrStreet() != null && !data.getErrorReportBeanData().getErrStreet().equals("") && data.getErrorReportBeanData().getErrStreetNo() != null && !data.getErrorReportBeanData().getErrStreetNo().equals(""))
					pabd = getPropertyAddressByAddress(data.getErrorReportBeanData().getErrPropertyNo(), data.getErrorReportBeanData().getErrStreet(), data.getErrorReportBeanData().getErrStreetNo());
				
				// Values are copied only when the lookup returned a non-empty sequence. Example: a
				// report with street "Storgatan", number "12" and no sequence, matching stored
				// sequence "2", gets sequence "2" and that row's street, number and letter,
				// replacing what the user entered.
				if (pabd != null && pabd.getPaAddressSeq() != null && !pabd.getPaAddressSeq().equals(""))
				{
					data.getErrorReportBeanData().setErrAddressSeq(pabd.getPaAddressSeq());
					data.getErrorReportBeanData().setErrStreet(pabd.getPaStreet());
					data.getErrorReportBeanData().setErrStreetNo(pabd.getPaStreetNo());
					data.getErrorReportBeanData().setErrLetter(pabd.getPaLetter());
				}

			}
			catch (DataNotFoundException dnfe)
			{}
			catch (ObjectNotFoundException onfe)
			{}

			// updateOrCreateErrorReport sets the borrower id on this same bean but reloads entity
			// data only into its own local variable, so the later source handling uses the id held
			// by the caller's bean.
			updateOrCreateErrorReport(data.getErrorReportBeanData());
			
			essHome = getErrorReportSourceHome();
			// Stored source rows whose id is not a key of the VO's map are removed. Example:
			// stored {A, B} and map {B:"note", C:""} removes A, then the loop below updates B and
			// creates C.
			sourceIter = essHome.findByErrId(errData.getErrId()).iterator();
			
			while (sourceIter.hasNext()){
				essLocal = (ErrorReportSourceLocal)sourceIter.next();
				
				if (!data.getErrorReportSourceMap().containsKey(essLocal.getData().getEesId()))
					essLocal.remove();
			}
			
			// For each key in the map, the matching row gets the map's value as its comment, or is
			// created with it when findByPrimaryKey reports no row; map values are read as String
			// comments.
			if (data.getErrorReportSourceMap() != null && data.getErrorReportSourceMap().size() > 0){
				essIter = data.getErrorReportSourceMap().keySet().iterator();
			
				while (essIter.hasNext()){
					essId = (String)essIter.next();
	
					try {
						essLocal = essHome.findByPrimaryKey(new ErrorReportSourcePK(errData.getErrId(), essId));
						essLocal.setEssComment((String)data.getErrorReportSourceMap().get(essId));
					} catch (ObjectNotFoundException oe) {
						essHome.create(new ErrorReportSourceBeanData(errData.getErrId(), essId, (String)data.getErrorReportSourceMap().get(essId)));
					}
				}		
			}
			
			return data;		
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			throw new EJBException(ce);	
		}
	}

	/**
	 * saveErrorReport
	 * @param data - The error report information to be saved
	 */
	public void saveErrorReport(ErrorReportBeanData data) throws ApplicationException {
		
		// Saves only the report row and its history, with no address completion and no source
		// handling.
		try {
			updateOrCreateErrorReport(data);
		} catch (ApplicationException ae) {
			// Marking the transaction rollback-only makes the container roll back any report or
			// history rows already written before the application error is rethrown.
			objCtxt.setRollbackOnly();
			throw ae;
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			throw new EJBException(ce);	
		}

	}
	/**
	 * searchErrorReport - Gör en sökning
	 * @param data - This object contains the search data
	 * @return Returnerar en lista med förekomster av resultatet
	 */
	public Collection searchErrorReport(SearchErrorReportVO data) throws ApplicationException {
		
		// Runs the DAO search on a connection to "NoraDB"; the DAO is first given the caller
		// principal's name from the session context.
		Connection conn = null;
		SearchErrorReportDAO dao = null;
		
		try {
			conn = getConnection("NoraDB");
			dao = new OracleSearchErrorReportDAO();
            // The caller name is set before the search call, so objCtxt must already hold a
            // context.
            dao.setUser(objCtxt.getCallerPrincipal().getName());
			return dao.searchErrorReport(data, conn);
		} catch (ApplicationException ae) {
			throw ae;
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception e) {
			ClientException cle = new ClientException("An unexpected error occurred while keys and properties were searched."
											, "Unexpected error"
											, this.getClass().getName() + ".searchErrorReport()"
											, "Nora"
											, e);
			throw new EJBException(cle.toString());
		} finally {
			try{
		        if(conn != null)
		            conn.close();
		    } catch (Exception ignore) {
		    	
		    }				
		}
	}
	
	public SearchErrorReportStatisticVO searchErrorReportStatistic(SearchErrorReportStatisticVO data) throws ApplicationException {
		
		// Runs the statistics query and, when a status range is given and rows came back, replaces
		// the raw processing time with a formatted days, hours and minutes text.
		Connection conn = null;
		SearchErrorReportDAO dao = null;
		SearchErrorReportStatisticVO result = null;
		
		try {
			conn = getConnection("NoraDB");
			dao = new OracleSearchErrorReportDAO();
            dao.setUser(objCtxt.getCallerPrincipal().getName());
			result = dao.searchErrorReportStatistic(data, conn);
			
			// Both range ends must be non-null, since equals is called on them. Formatting happens
			// only when both are non-empty and the report collection has at least one row.
			if (!data.getErsIdFrom().equals("") && !data.getErsIdTo().equals(""))
				if (result.getReportCollection().size() > 0)
					result.setProcessTime(getProcessTime(result.getProcessTime()));
			
			return result;
		} catch (ApplicationException ae) {
			throw ae;
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception e) {
			ClientException cle = new ClientException("An unexpected error occurred while keys and properties were searched."
											, "Unexpected error"
											, this.getClass().getName() + ".searchErrorReportStatistic()"
											, "Nora"
											, e);
			throw new EJBException(cle.toString());
		} finally {
			try{
		        if(conn != null)
		            conn.close();
		    } catch (Exception ignore) {
		    	
		    }				
		}
	}
	
	/**
	 * Formats a fractional number of days as days, hours and minutes.
	 */
	private String getProcessTime(String processTime) throws DAOException {
					
		// Turns a day count written as a decimal string into text with days, hours and minutes;
		// hours and minutes are truncated, not rounded. Any parsing failure becomes a
		// DAOException.
		Statement stmt = null;
		ResultSet rset = null;
		StringBuffer processTimeStr = null;	
		String days = "";
		double timmar = 0.0;
		String hours = "";
		double minuter = 0.0;
		int decimalIndex = 0;
					
		try {
			processTimeStr = new StringBuffer();
			
			// Strings of one character or less skip the arithmetic: "3" becomes "3 dagar".
			if (processTime.length() > 1) {

				// A leading dot means zero whole days: ".25" gives days "0" and fraction "0.25",
				// so 0.25 × 24 = 6.0 and the result is "0 dag(ar) 6 timma(r) och 0 minut(er)".
				if (processTime.startsWith(".")) {
					
					days = "0";
					processTime = "0" + processTime;
				} else {
										
					// Otherwise a dot is required: "2.5" splits into days "2" and fraction "0.5".
					// A string such as "10" has no dot, so substring(0, -1) throws and the call
					// ends in the DAOException.
					decimalIndex = processTime.indexOf(".");
					days = processTime.substring(0, decimalIndex);
					processTime = "0" + processTime.substring(decimalIndex);
				}
								
				processTimeStr.append(days).append(" dag(ar) ");
				
				// The day fraction times 24 gives hours: 0.5 × 24 = 12.0, printed as "12", since
				// Double.toString output of a finite value contains a dot.
				timmar = new Double(processTime).doubleValue();
				timmar = timmar * 24;
				hours = new String(Double.toString(timmar));
				// Only the text before the dot is kept, so hours are truncated: 0.3333 × 24 =
				// 7.9992 gives 7.
				processTimeStr.append(hours.substring(0, hours.indexOf("."))).append(" timma(r) och ");
				
				processTime = "0" + hours.substring(hours.indexOf("."));
			
				// The fractional hour times 60 gives minutes: 0.9992 × 60 = 59.952, which intValue
				// truncates to 59.
				minuter = new Double(processTime).doubleValue();
				minuter = minuter * 60;
								
				processTimeStr.append(new Double(minuter).intValue()).append(" minut(er)");
			} else {
				// Plural form used only for the short input branch.
				processTimeStr.append(processTime + " dagar");
			}
							
		} catch (Exception e) {
			// Every failure in the formatting, including number format and index errors, is
			// reported as a DAOException carrying the cause.
			throw new DAOException("A database error occurred while the average processing time was calculated."
										, e.getMessage()
										, this.getClass().getName() + ".getProcessTime()"
                         				, "ANL"
										, e);
		} finally { 
			try { if (rset  != null) rset.close(); }  catch (Exception e) {} 
			try { if (stmt  != null) stmt.close(); }  catch (Exception e) {}
		}
		
		return processTimeStr.toString();		
	}
	
	/**
	 * updateOrCreateErrorReport
	 * @param data - This object contains the error report information
	 * If the primary record exists the information in the data object is saved to the primary record
	 * If the primary record doesn't exist it is created
	 */
	public void updateOrCreateErrorReport(ErrorReportBeanData data) throws ApplicationException {
		
		// Validates a report and then updates it or creates it together with its status history.
		// The installation, when given, must resolve to exactly one site, and the organisation
		// number must resolve to a borrower that has a contact. A new report gets five history
		// rows with sequences "1" to "5".
		ErrorReportHomeLocal errHome = null;
		ErrorReportLocal errBean = null;
		ErrorReportStatusHistoryHomeLocal ershHome = null;
		ErrorReportStatusHistoryLocal ershLocal = null;
		int ersId = 1;
		BorrowerVO bvo = null;
		
		try {	
			errHome = getErrorReportHome();
			ershHome = getErrorReportStatusHistoryHome();
			
			// The installation is fetched only as a check: the call throws when the id matches
			// zero or several sites, and its result is thrown away.
			if (data.getErrInstallationId() != null && !data.getErrInstallationId().equals("")) getInstallation(data.getErrInstallationId());
			// The organisation number is mandatory in practice, because getBorrowerByOrgNo throws
			// when the borrower or its contact is missing.
			bvo = getBorrowerByOrgNo(data.getErrOrgNo());
			// The contact's id becomes the report's borrower id, written into the caller's bean.
			data.setErrBorId(bvo.getContactBeanData().getConContactId());
			
			try {
				// If the report exists, it is written only when the incoming bean differs by
				// equals; the local data is then replaced by the entity's view.
				errBean = errHome.findByPrimaryKey(new ErrorReportPK(data.getErrId()));
				if (!errBean.getData().equals(data)) errBean.setData(data);
				data = errBean.getData();
				
				// The status id must be numeric or parseInt throws and the save fails. History
				// rows 1 up to that number are then visited: with status 3, rows 1, 2 and 3 are
				// checked and any missing row is skipped.
				ersId = Integer.parseInt(data.getErrErsId());
				
				// Rows whose created value is empty are passed their own data back through
				// setData; rows that already have a value are left alone.
				for (int i=1; i<=ersId; i++){
					try {
						ershLocal = ershHome.findByPrimaryKey(new ErrorReportStatusHistoryPK(data.getErrId(), String.valueOf(i)));
						
						if (ershLocal.getErhCreated().equals(""))
							ershLocal.setData(ershLocal.getData());
					} catch (ObjectNotFoundException oe) {}	
				}						
			} catch (ObjectNotFoundException oe) {
				// On the create path, the entity's data, which includes the id it was stored
				// under, is used for the history rows.
				errBean = errHome.create(data);
				data = errBean.getData();
				
				// Creates history rows with sequences "1" to "5", i running from 1 while below 6,
				// each with three empty fields; getErrorReportsForPrinter later relies on row "2"
				// existing.
				for (int i=1; i<6; i++){					
					ershLocal = ershHome.create(new ErrorReportStatusHistoryBeanData(data.getErrId(), String.valueOf(i), "", "", ""));
					
					if (i == 1) {
						// Only row 1 records the creator's user id and is written back.
						// getErrCreatedUserId must not be null, since equals is called on it.
						ershLocal.setErhCreatedUserId(!data.getErrCreatedUserId().equals("")? data.getErrCreatedUserId() : "");  
						ershLocal.setData(ershLocal.getData());
					}
				}
			}
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			throw new EJBException(ce);	
		}
	}
	
	/**
	 * deleteErrorReport
	 * @param errId - The error report's id
	 */
	public void deleteErrorReport(String errId) throws ApplicationException {
		
		// Removes the report entity found by primary key; an unknown id gives
		// ObjectNotFoundException, which the generic catch wraps in EJBException.
		ErrorReportHomeLocal errHome = null;
		ErrorReportLocal errBean = null;
		
		try {
			errHome = getErrorReportHome();
			// Removal goes through the entity's remove, so whatever else is deleted with it is
			// decided by the entity and its mapping, not by this method.
			errBean = errHome.findByPrimaryKey(new ErrorReportPK(errId));
			errBean.remove();
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			throw new EJBException(ce);	
		}
	}
	
	/**
	 * getErrorReportStatusList
	 * @param ersId - The error report status id
	 * @return The error report status list
	 */
	public Collection getErrorReportStatusList(String ersId) {
		// Returns the status list for a status id through the list-box DAO on a "NoraDB"
		// connection; every failure, checked or not, leaves as EJBException.
		ConnectionFactory connFty = null;
		Connection conn = null;
		ListBoxDAO dao = null;
		
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("NoraDB");
			dao = new OracleListBoxDAO();
			return dao.getErrorReportStatusList(ersId, conn);
		} catch (Exception ce) {
			throw new EJBException(ce);	
		} finally {
			try {
				if (conn != null)
					conn.close();
			}
			catch (Exception e) {}
		}
	}	
	
	/**
	 * getReports
	 * @param arcId - The archive id
	 * @param ertId - The error report type id
	 * @param ersId - The error report status id
	 * @return The reports
	 */
	public Collection getReports(String arcId, String ertId, String ersId) {
		// Passes the archive id, type id and status id straight to the search DAO and returns its
		// collection; the connection is closed in finally.
		ConnectionFactory connFty = null;
		Connection conn = null;
		SearchErrorReportDAO dao = null;
		
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("NoraDB");
			dao = new OracleSearchErrorReportDAO();
			return dao.getReports(arcId, ertId, ersId, conn);
		} catch (Exception ce) {
			throw new EJBException(ce);	
		} finally {
			try {
				if (conn != null)
					conn.close();
			}
			catch (Exception e) {}
		}
	}	

	/**
	 * getErrorReportsForPrinter
	 * @param rowIdColl - The row ids
	 * @param ertId - The error report type id
	 * @return The reports belonging to the row ids
	 */
	public Collection getErrorReportsForPrinter(Collection rowIdColl, String ertId) {
		
		// Loads printer rows for the given row ids and report type. It moves reports with status
		// "1" to status "2" and attaches to each report a map of every source name to "X" when the
		// report has that source or to "" when it does not.
		ConnectionFactory connFty = null;
		Connection conn = null;
		SearchErrorReportDAO dao = null;
		Collection reports = null;
		ErrorReportPrinterVO report = null;
		ErrorReportStatusHistoryHomeLocal ershHome = null;
		ErrorReportStatusHistoryLocal ershLocal = null;
		ErrorReportSourceHomeLocal essHome = null;
		ErrorReportSourceLocal essLocal = null;
		ErrorReportHomeLocal errHome = null;
		ErrorReportLocal errBean = null;
		HashMap essMap = null;
		Iterator sourceIter = null;
		ListBoxDAO lbDao = null;
		ListBoxBeanData lbData = null;
		
		try {
			essHome = getErrorReportSourceHome();
			ershHome = getErrorReportStatusHistoryHome();
			errHome = getErrorReportHome();
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("NoraDB");
			dao = new OracleSearchErrorReportDAO();
			// All reports are read first on one connection, which the per-report source list
			// queries below reuse.
			reports = dao.getErrorReportsForPrinter(rowIdColl, ertId, conn);
			
			for (Iterator reportIter = reports.iterator(); reportIter.hasNext();){
				report = (ErrorReportPrinterVO)reportIter.next();
				
				// Printing a report whose status is "1" moves it to status "2": history row "2" is
				// written back with its own data, the report's status id is set, and the VO gets a
				// fixed status name so the printout matches.
				if (report.getErsId().equals("1")) {
					// History row "2" must exist, as it does for reports created by
					// updateOrCreateErrorReport. Otherwise findByPrimaryKey throws and the whole
					// call fails with EJBException, after any earlier reports in the loop were
					// already changed.
					ershLocal = ershHome.findByPrimaryKey(new ErrorReportStatusHistoryPK(report.getErrId(), "2"));
					ershLocal.setData(ershLocal.getData());
					errBean = errHome.findByPrimaryKey(new ErrorReportPK(report.getErrId()));
					errBean.setErrErsId("2");
					report.setErsName("P\u00E5g\u00E5ende");					
				}
				
				lbDao = new OracleListBoxDAO();				
				// The full list of source types is fetched again for each report on the same
				// connection.
				sourceIter = lbDao.getErrorReportSourceList(conn).iterator();
				essMap = new HashMap(0);
				
				while (sourceIter.hasNext()){
					try {
						lbData = (ListBoxBeanData)sourceIter.next();
						// Example: list entries (id 1, name A) and (id 2, name B), with the report
						// having a source row only for id 1, give {A:"X", B:""}. A missing row is
						// detected through the ObjectNotFoundException of findByPrimaryKey.
						essLocal = essHome.findByPrimaryKey(new ErrorReportSourcePK(report.getErrId(), lbData.getId()));
						essMap.put(lbData.getName(), "X");
					} catch (ObjectNotFoundException oe) {
						essMap.put(lbData.getName(), "");
					}
				}
				
				// The map is keyed by source name and not by id, so two list entries with the same
				// name share one slot.
				report.setErrorSources(essMap);
			}
			
			return reports;
		} catch (Exception ce) {
			throw new EJBException(ce);	
		} finally {
			try {
				if (conn != null)
					conn.close();
			}
			catch (Exception e) {}
		}
	}

	/**
	 * getExportReports
	 * @param exsId - The export status id
	 * @param ersId - The error report status id
	 * @return The reports
	 */
	public Collection getExportReports(String exsId, String ersId) {
		// Passes the export status id and report status id to the search DAO and returns its
		// collection; any failure leaves as EJBException.
		ConnectionFactory connFty = null;
		Connection conn = null;
		SearchErrorReportDAO dao = null;
		
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("NoraDB");
			dao = new OracleSearchErrorReportDAO();
			return dao.getExportReports(exsId, ersId, conn);
		} catch (Exception ce) {
			throw new EJBException(ce);	
		} finally {
			try {
				if (conn != null)
					conn.close();
			}
			catch (Exception e) {}
		}
	}	

	/**
	 * Same pattern as getExportReports but with no filter arguments; the DAO decides which reports
	 * are returned.
	 */
	public Collection getActarisExportReports() {
		ConnectionFactory connFty = null;
		Connection conn = null;
		SearchErrorReportDAO dao = null;
		
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("NoraDB");
			dao = new OracleSearchErrorReportDAO();
			return dao.getActarisExportReports(conn);
		} catch (Exception ce) {
			throw new EJBException(ce);	
		} finally {
			try {
				if (conn != null)
					conn.close();
			}
			catch (Exception e) {}
		}
	}	

	/**
	 * setExternalReplyDate
	 * @param data - The error report data
	 */
	public void setExternalReplyDate(Collection data) throws ApplicationException {
		
		// Stamps every report in the collection with the current date string as its external reply
		// date. The elements must be ErrorReportBeanData, and only their ids are read.
		ErrorReportHomeLocal errHome = null;
		ErrorReportLocal errBean = null;
		ErrorReportBeanData errData = null;
		Iterator iter = null;
		
		try {
			errHome = getErrorReportHome();
			iter = data.iterator();
			
			while (iter.hasNext()){
				errData = (ErrorReportBeanData)iter.next();
				// An id without a report makes findByPrimaryKey throw, which stops the loop;
				// reports before it in the collection have already been stamped within this call.
				errBean = errHome.findByPrimaryKey(new ErrorReportPK(errData.getErrId()));
				errBean.setErrExternalReplyDate(KSSUtil.getCurrentDateAsString());
			}
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			throw new EJBException(ce);	
		}
	}
	
	/**
	 * getPropertyBeanData
	 * @param propertyNo - The property id
	 * @return The PropertyBeanData object
	 */
	private PropertyBeanData getPropertyBeanData(String propertyNo) throws ObjectNotFoundException {
		// Loads the property row for a property number on its own connection. Any failure,
		// including a connection failure, is reported as ObjectNotFoundException, which
		// saveErrorReport treats as a missing property.
		PropertyBeanData pData = null;
		OraclePropertyDAO pDAO = new OraclePropertyDAO();
		Connection conn = null;
		
		try {
			conn = getConnection("InstallationDB");
			pData = new PropertyBeanData();
			pData.setPPropertyNo(propertyNo);
			pDAO.loadProperty(pData, conn);
		} catch (Exception e) {
			// The message joins the property number with the cause's message; the cause itself is
			// not attached to the exception.
			throw new ObjectNotFoundException("Could not find property with id " + propertyNo + ": " + e.getMessage());
		} finally {
			try {
				if (conn != null)
					conn.close();
			}
			catch (Exception ignore) {}
		}
		
		return pData;
	}
	
	/**
	 * Passes the external name to the search DAO for translation on a "NoraDB" connection.
	 * Although ApplicationException is declared, every failure leaves wrapped in EJBException.
	 */
	public String translateExternalErpName(String erpName) throws ApplicationException {
		ConnectionFactory connFty = null;
		Connection conn = null;
		SearchErrorReportDAO dao = null;
		
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("NoraDB");
			dao = new OracleSearchErrorReportDAO();
			return dao.translateExternalErpName(erpName, conn);
		} catch (Exception ce) {
			throw new EJBException(ce);	
		} finally {
			try {
				if (conn != null)
					conn.close();
			}
			catch (Exception e) {}
		}
	}
	/**
	 * getCustomerKey
	 * @param ckeId - The key id
	 * @return The CustomerKeyBeanData object
	 */
	private CustomerKeyBeanData getCustomerKey(String ckeId) throws ApplicationException, DataNotFoundException {
	
		// Loads a customer key by id through its entity home; getProperty calls this for each
		// property key and does not catch the DataNotFoundException raised for a missing key.
		CustomerKeyHomeLocal ckeHome = null;
		CustomerKeyLocal ckeBean = null;
				
		try {
			ckeHome = getCustomerKeyHome();
			ckeBean = ckeHome.findByPrimaryKey(new CustomerKeyPK(ckeId));
			return ckeBean.getData();
		} catch (ObjectNotFoundException oe) {
			// The finder's ObjectNotFoundException is converted so callers can tell a missing key
			// from a system failure.
			throw new DataNotFoundException(oe.getMessage());
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			throw new EJBException(ce);
		}
	}
	
	/**
	 * getBorrowerHome
	 * @return BorrowerHomeLocal
	 */	
	private BorrowerHomeLocal getBorrowerHome() throws ClientException {
		// Looks up the borrower local home under its java:comp/env name. A lookup failure becomes
		// a ClientException naming this method, and the other home getters below follow the same
		// pattern.
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			BorrowerHomeLocal home = (BorrowerHomeLocal)hfty.lookUpLocalHome(BorrowerHomeLocal.class, "java:comp/env/ejb/BorrowerBeanLocal");
			return home;
		} catch (HomeFactoryException hfe) {
			throw new ClientException( "The system could not access an important resource."
											, "Application error"
											, this.getClass().getName() 
											+ ".getBorrowerHome()"
											, "Nora"
											, hfe);
		}
	}
	
	/**
	 * getErrorReportHome
	 * @return ErrorReportHomeLocal
	 */	
	private ErrorReportHomeLocal getErrorReportHome() throws ClientException {
		// Home for the report entity, used by the load, save, delete, printer and reply-date
		// methods.
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			ErrorReportHomeLocal home = (ErrorReportHomeLocal)hfty.lookUpLocalHome(ErrorReportHomeLocal.class, "java:comp/env/ejb/ErrorReportBeanLocal");
			return home;
		} catch (HomeFactoryException hfe) {
			throw new ClientException( "The system could not access an important resource."
											, "Application error"
											, this.getClass().getName() 
											+ ".getErrorReportHome()"
											, "Nora"
											, hfe);
		}
	}
	
	/**
	 * getErrorReportStatusHistoryHome
	 * @return ErrorReportStatusHistoryHomeLocal
	 */	
	private ErrorReportStatusHistoryHomeLocal getErrorReportStatusHistoryHome() throws ClientException {
		// Home for the status history rows that updateOrCreateErrorReport creates and that
		// loadErrorReport and getErrorReportsForPrinter read.
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			ErrorReportStatusHistoryHomeLocal home = (ErrorReportStatusHistoryHomeLocal)hfty.lookUpLocalHome(ErrorReportStatusHistoryHomeLocal.class
																											 , "java:comp/env/ejb/ErrorReportStatusHistoryBeanLocal");
			return home;
		} catch (HomeFactoryException hfe) {
			throw new ClientException( "The system could not access an important resource."
											, "Application error"
											, this.getClass().getName() 
											+ ".getErrorReportStatusHistoryHome()"
											, "Nora"
											, hfe);
		}
	}
	
	/**
	 * getErrorReportSourceHome
	 * @return ErrorReportSourceHomeLocal
	 */	
	private ErrorReportSourceHomeLocal getErrorReportSourceHome() throws ClientException {
		// Home for the source rows keyed by report id and source id.
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			ErrorReportSourceHomeLocal home = (ErrorReportSourceHomeLocal)hfty.lookUpLocalHome(ErrorReportSourceHomeLocal.class, "java:comp/env/ejb/ErrorReportSourceBeanLocal");
			return home;
		} catch (HomeFactoryException hfe) {
			throw new ClientException( "The system could not access an important resource."
											, "Application error"
											, this.getClass().getName() 
											+ ".getErrorReportSourceHome()"
											, "Nora"
											, hfe);
		}
	}	

	/**
	 * getPropertyHome
	 * @return PropertyHomeLocal
	 */	
	private PropertyHomeLocal getPropertyHome() throws ClientException {
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			PropertyHomeLocal home = (PropertyHomeLocal)hfty.lookUpLocalHome(PropertyHomeLocal.class, "java:comp/env/ejb/PropertyBeanLocal");
			return home;
		} catch (HomeFactoryException hfe) {
			throw new ClientException( "The system could not access an important resource."
											, "Application error"
											, this.getClass().getName() 
											+ ".getPropertyHome()"
											, "Nora"
											, hfe);
		}
	}
	
	/**
	 * getPropertyAddressHome
	 * @return PropertyAddressHomeLocal
	 */	
	private PropertyAddressHomeLocal getPropertyAddressHome() throws ClientException {
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			PropertyAddressHomeLocal home = (PropertyAddressHomeLocal)hfty.lookUpLocalHome(PropertyAddressHomeLocal.class, "java:comp/env/ejb/PropertyAddressBeanLocal");
			return home;
		} catch (HomeFactoryException hfe) {
			throw new ClientException( "The system could not access an important resource."
											, "Application error"
											, this.getClass().getName() 
											+ ".getPropertyAddressHome()"
											, "Nora"
											, hfe);
		}
	}
	
	/**
	 * getPropertyContactHome
	 * @return PropertyContactHomeLocal
	 */	
	private PropertyContactHomeLocal getPropertyContactHome() throws ClientException {
		// Looks up the property contact home; getProperty calls this before reading contacts, so a
		// lookup failure stops it there with ClientException.
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			PropertyContactHomeLocal home = (PropertyContactHomeLocal)hfty.lookUpLocalHome(PropertyContactHomeLocal.class, "java:comp/env/ejb/PropertyContactBeanLocal");
			return home;
		} catch (HomeFactoryException hfe) {
			throw new ClientException( "The system could not access an important resource."
											, "Application error"
											, this.getClass().getName() 
											+ ".getPropertyContactHome()"
											, "Nora"
											, hfe);
		}
	}			
	
	/**
	 * getContactHome
	 * @return ContactLocalHome
	 */	
	private ContactLocalHome getContactHome() throws ClientException {
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			ContactLocalHome home = (ContactLocalHome)hfty.lookUpLocalHome(ContactLocalHome.class, "java:comp/env/ejb/ContactBeanLocal");
			return home;
		} catch (HomeFactoryException hfe) {
			throw new ClientException( "The system could not access an important resource."
											, "Application error"
											, this.getClass().getName() 
											+ ".getContactHome()"
											, "Nora"
											, hfe);
		}
	}
	
	/**
	 * Home for contact communication rows, used by getContactCommunication.
	 */
	private ContactCommunicationLocalHome getContactCommunicationHome() throws ClientException {
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			ContactCommunicationLocalHome home = (ContactCommunicationLocalHome)hfty.lookUpLocalHome(ContactCommunicationLocalHome.class, "java:comp/env/ejb/ContactCommunicationBeanLocal");
			return home;
		} catch (HomeFactoryException hfe) {
			throw new ClientException( "The system could not access an important resource."
											, "Application error"
											, this.getClass().getName() 
											+ ".getContactCommunicationHome()"
											, "Nora"
											, hfe);
		}
	}
	
	private ContactRelationLocalHome getContactRelationHome() throws ClientException {
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			ContactRelationLocalHome home = (ContactRelationLocalHome)hfty.lookUpLocalHome(ContactRelationLocalHome.class, "java:comp/env/ejb/ContactRelationBeanLocal");
			return home;
		} catch (HomeFactoryException hfe) {
			throw new ClientException( "The system could not access an important resource."
											, "Application error"
											, this.getClass().getName()
											+ ".getContactRelationHome()"
											, "Nora"
											, hfe);
		}
	}
	
	/**
	 * getInstallationHome
	 * @return InstallationLocalHome
	 */	
	private InstallationLocalHome getInstallationHome() throws ClientException {
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			InstallationLocalHome home = (InstallationLocalHome)hfty.lookUpLocalHome(InstallationLocalHome.class, "java:comp/env/ejb/InstallationBeanLocal");
			return home;
		} catch (HomeFactoryException hfe) {
			throw new ClientException( "The system could not access an important resource."
											, "Application error"
											, this.getClass().getName() 
											+ ".getInstallationHome()"
											, "Nora"
											, hfe);
		}
	}
	
	/**
	 * getInstMeterHome
	 * @return InstMeterHomeLocal
	 */	
	private InstMeterHomeLocal getInstMeterHome() throws ClientException {
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			InstMeterHomeLocal home = (InstMeterHomeLocal)hfty.lookUpLocalHome(InstMeterHomeLocal.class, "java:comp/env/ejb/InstMeterBeanLocal");
			return home;
		} catch (HomeFactoryException hfe) {
			throw new ClientException( "The system could not access an important resource."
											, "Application error"
											, this.getClass().getName() 
											+ ".getInstMeterHome()"
											, "Nora"
											, hfe);
		}
	}	
	
	/**
	 * getContractHome
	 * @return ContractServiceHomeLocal
	 */	
	private ContractServiceHomeLocal getContractHome() throws ClientException {
		
		// Home of the contract service session that getCustomer creates to find an installation's
		// current customer.
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			ContractServiceHomeLocal home = (ContractServiceHomeLocal)hfty.lookUpLocalHome(ContractServiceHomeLocal.class, "java:comp/env/ejb/ContractServiceBeanLocal");
			return home;
		} catch (HomeFactoryException hfe) {
			throw new ClientException( "The system could not access an important resource."
											, "Application error"
											, this.getClass().getName()
											+ ".getContractHome()"
											, "Nora"
											, hfe);
		}
	}
	
	/**
	 * getCustomerHome
	 * @return CustomerLocalHome
	 */	
	private CustomerLocalHome getCustomerHome() throws ClientException {
		
		// Home of the customer entity loaded by getCustomer.
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			CustomerLocalHome home = (CustomerLocalHome)hfty.lookUpLocalHome(CustomerLocalHome.class, "java:comp/env/ejb/CustomerBeanLocal");
			return home;
		} catch (HomeFactoryException hfe) {
			throw new ClientException( "The system could not access an important resource."
											, "Application error"
											, this.getClass().getName()
											+ ".getCustomerHome()"
											, "Nora"
											, hfe);
		}
	}
	
	/**
	 * getCustomerKeyHome
	 * @return CustomerKeyHomeLocal
	 */	
	private CustomerKeyHomeLocal getCustomerKeyHome() throws ClientException {
		// Home for customer keys, read by getCustomerKey.
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			CustomerKeyHomeLocal home = (CustomerKeyHomeLocal)hfty.lookUpLocalHome(CustomerKeyHomeLocal.class, "java:comp/env/ejb/CustomerKeyBeanLocal");
			return home;
		} catch (HomeFactoryException hfe) {
			throw new ClientException( "The system could not access an important resource."
											, "Application error"
											, this.getClass().getName() 
											+ ".getCustomerKeyHome()"
											, "Nora"
											, hfe);
		}
	}
	 
	/**
	 * getPropertyKeyHome
	 * @return PropertyKeyHomeLocal
	 */	
	private PropertyKeyHomeLocal getPropertyKeyHome() throws ClientException {
		// Home for property keys, whose finder by property number getProperty uses.
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			PropertyKeyHomeLocal home = (PropertyKeyHomeLocal)hfty.lookUpLocalHome(PropertyKeyHomeLocal.class, "java:comp/env/ejb/PropertyKeyBeanLocal");
			return home;
		} catch (HomeFactoryException hfe) {
			throw new ClientException( "The system could not access an important resource."
											, "Application error"
											, this.getClass().getName() 
											+ ".getPropertyKeyHome()"
											, "Nora"
											, hfe);
		}
	}
	
	/**
	 * getConnection
	 * @param database - The database
	 * @return Conn
	 */
	private Connection getConnection(String database) throws ClientException {
		// Opens a connection to the named data source; a ConnectionFactoryException becomes a
		// ClientException that names the database. The caller owns the connection and closes it in
		// its own finally block.
		try {
			ConnectionFactory connFact = ConnectionFactory.getFactory();
			return connFact.getConnection(database);
		} catch (ConnectionFactoryException hfe) {
			throw new ClientException("The system could not get a connection to the database " + database + "."
											, "Application error"
											, this.getClass().getName() 
											+ ".getConnection()"
											, "Nora"
											, hfe);
		}
	}
	
    /**
     * Nothing to save or restore on activation or passivation, since connections never outlive a
     * single call.
     */
    public void ejbActivate() throws EJBException, RemoteException {
    }

    public void ejbPassivate() throws EJBException, RemoteException {
    }

    public void ejbRemove() throws EJBException, RemoteException {
    }

    /**
     * Keeps the container's context for the caller-name lookup in the searches and for
     * setRollbackOnly in the ErrorReportBeanData save.
     */
    public void setSessionContext(SessionContext sessionContext) throws EJBException, RemoteException {
		objCtxt = sessionContext;
    }
}
