/*
 * Gives one contact communication row its bean-managed persistence life cycle. Create, load,
 * store, remove and each finder open an "InstallationDB" connection, set up a new
 * OracleContactCommunicationDAO with the caller's principal name and the application "Focus", hand
 * the SQL work to it, and close the connection in a finally block. Checked failures are rethrown
 * as EJBException carrying the cause's text, except that finders turn not-found cases into
 * ObjectNotFoundException. The data-holder hooks setData, setDataInternal and getData do nothing
 * here, and ContactCommunicationBeanBMP overrides them.
 */
package se.melritix.kss.ejb.entity.contactcommunication;

import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.sql.Connection;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;

import se.melritix.kss.ejb.dao.installation.OracleContactCommunicationDAO;

/**
 *
 * Entity Bean för Object ContactCommunication.
 * 
 */
public class ContactCommunicationBean implements EntityBean {
	
	/**
	 * Set by setEntityContext and nulled by unsetEntityContext. Every persistence method reads the
	 * caller principal from it, and load, store and remove also read the primary key.
	 */
	public EntityContext objCtx;
	
	/**
	 * Row values start as empty strings and a null Boolean until a setter fills them.
	 */
	public String ccCommunicationId = "";
	public String ccContactId = "";
	public String ccCommunicationType = "";	
	public String ccContactRelationId = "";
	public String ccCommunication = "";
	public Boolean ccUseToContact = null;
	
	/**
	 * Inserts the row through the DAO, then sets contact id and type and passes data to
	 * setDataInternal, which can fill the other fields without writing back. The key is built from
	 * data's id as it stands after the DAO call. Every failure, ConstraintException included,
	 * surfaces as EJBException rather than CreateException.
	 */
	public ContactCommunicationPK ejbCreate(ContactCommunicationBeanData data) throws CreateException {
		
		ContactCommunicationPK pk = null;   
		Connection conn = null;
		ConnectionFactory connFty = null;

		try {
			OracleContactCommunicationDAO dao = new OracleContactCommunicationDAO();
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
		    connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			dao.createContactCommunication(data,conn);
			setCcContactId(data.getCcContactId());
			setCcCommunicationType(data.getCcCommunicationType());
			setDataInternal(data);
			pk = new ContactCommunicationPK(data.getCcCommunicationId());
		} catch (ConnectionFactoryException cfe){
			ClientException ce = new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.",
					"Databasåtkomst",getClass().getName() 
					+ ".ejbCreate()",
					"Anläggningsdatabasen eller KSS",
					cfe);
			// The ClientException bundles a user-facing message, a category, the method name and
			// the affected systems, and only its string form is passed on.
			throw new EJBException(ce.toString()); 
		} catch (ConstraintException ce){
			 throw new EJBException(ce.toString());
		} catch (DAOException daoe) {
			 throw new EJBException(daoe.toString());
		} catch (Exception e) {
			throw new EJBException(e.toString());
        } finally {
		    // Close errors are swallowed so they cannot hide the DAO outcome. conn is still null
		    // if getConnection failed, hence the check.
		    try { if (conn!=null) conn.close(); } catch (Exception ignore) {}	      
        }
		return pk;
	}
	
	public void ejbPostCreate(ContactCommunicationBeanData data) {
	}

	public void ejbActivate() throws EJBException {
	}

	/**
	 * The id from the container's key goes into both the field and an empty holder. The DAO fills
	 * the holder, and setDataInternal copies it into the fields without a store.
	 */
	public void ejbLoad() throws EJBException {
		
		ConnectionFactory connFty = null;
		Connection conn = null;
		ContactCommunicationPK objKey = null;
		ContactCommunicationBeanData data = null;
		
		try {
			OracleContactCommunicationDAO dao = new OracleContactCommunicationDAO();
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			data = new ContactCommunicationBeanData();
		    connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			// The primary key must be a ContactCommunicationPK. Any other type throws
			// ClassCastException, which the generic catch wraps.
			objKey = (ContactCommunicationPK)objCtx.getPrimaryKey();
			setCcCommunicationId(objKey.getCcCommunicationId());
			data.setCcCommunicationId(objKey.getCcCommunicationId());
			dao.loadContactCommunication(data,conn);
			setDataInternal(data);
		} catch (ConnectionFactoryException cfe){
			ClientException ce = new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.",
					"Databasåtkomst",getClass().getName() 
					+ ".ejbLoad()",
					"Anläggningsdatabasen eller KSS",
					cfe);
			throw new EJBException(ce.toString()); 
		} catch (DAOException daoe) {
			 throw new EJBException(daoe.toString());
		} catch (ConstraintException ce){
			 throw new EJBException(ce.toString());
		} catch (Exception e) {
			throw new EJBException(e.toString());
        } finally {
		    try { if (conn!=null) conn.close(); } catch (Exception ignore) {}	      
        }
	}

	public void ejbPassivate() throws EJBException { 
	}

	/**
	 * The id field is set before getData so that a getData built from the fields carries it. Only
	 * the three listed checked exceptions are wrapped, and unchecked ones propagate unchanged.
	 */
	public void ejbRemove() throws RemoveException, EJBException {
		
		Connection conn = null;
		ConnectionFactory connFty = null;
		ContactCommunicationPK objKey = null;

		try {
			OracleContactCommunicationDAO dao = new OracleContactCommunicationDAO();
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
		    connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			objKey = (ContactCommunicationPK)objCtx.getPrimaryKey();
			setCcCommunicationId(objKey.getCcCommunicationId());
			dao.deleteContactCommunication(getData(), conn);
		} catch (ConnectionFactoryException cfe){
			throw new EJBException(cfe.toString());
		} catch (DAOException cfe){
			throw new EJBException(cfe.toString());
		} catch (ConstraintException ce){
			 throw new EJBException(ce.toString());
		} finally {
		    try { if (conn!=null) conn.close(); } catch (Exception e) {}	      
        }
	}

	/**
	 * The id in the data sent to the DAO is taken from the primary key, whatever the id field
	 * holds.
	 */
	public void ejbStore() throws EJBException {
		Connection conn = null;
		ConnectionFactory connFty = null;
		ContactCommunicationPK objKey = null;

		try {
			OracleContactCommunicationDAO dao = new OracleContactCommunicationDAO();
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
		    connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			objKey = (ContactCommunicationPK)objCtx.getPrimaryKey();
			ContactCommunicationBeanData ccbd = getData();
			ccbd.setCcCommunicationId(objKey.getCcCommunicationId());
			dao.saveContactCommunication(ccbd,conn);
		} catch (ConnectionFactoryException cfe){
			ClientException ce = new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.",
					"Databasåtkomst",getClass().getName() 
					+ ".ejbStore()",
					"Anläggningsdatabasen eller KSS",
					cfe);
			throw new EJBException(ce.toString()); 
		} catch (DAOException daoe) {
			 throw new EJBException(daoe.toString());
		} catch (ConstraintException ce){
			 throw new EJBException(ce.toString());
		} catch (Exception e) {
			throw new EJBException(e.toString());
        } finally {
		    try { if (conn!=null) conn.close(); } catch (Exception e) {}	      
        }		
	}

	public void setEntityContext(EntityContext entityContext) throws EJBException {
		objCtx = entityContext;
	}

	public void unsetEntityContext() throws EJBException {
		objCtx = null;
	}

	/**
	 * Proves the row exists by loading it into a throwaway holder. DataNotFoundException and
	 * ParameterException become ObjectNotFoundException. The caller's key object is updated with
	 * the id left in the holder and returned as the same object.
	 */
	public ContactCommunicationPK ejbFindByPrimaryKey(ContactCommunicationPK key) throws FinderException {
		Connection conn = null;
		ConnectionFactory connFty = null;
		ContactCommunicationBeanData data = null;

		try {
		    connFty = ConnectionFactory.getFactory();
			data = new ContactCommunicationBeanData();
			OracleContactCommunicationDAO dao = new OracleContactCommunicationDAO();
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			conn = connFty.getConnection("InstallationDB");
			data.setCcCommunicationId(key.getCcCommunicationId());
			dao.loadContactCommunication(data, conn);
			key.setCcCommunicationId(data.getCcCommunicationId());
		} catch (DataNotFoundException dnfe) {
			throw new ObjectNotFoundException(dnfe.toString());
		} catch (ParameterException pe){
			throw new ObjectNotFoundException(pe.toString());
		} catch (ConnectionFactoryException cfe){
			throw new EJBException(cfe.toString());
		} catch (ConstraintException ce) {
			throw new EJBException(ce.toString());
		}catch (DAOException de) {
			throw new EJBException(de.toString());
		} finally {
		    try { if (conn!=null) conn.close(); } catch (Exception e) {}
		    
		}
		// Key skall sättas efter finnandet
		return key;
	}

	/**
	 * Returns the first key in the DAO's collection, so which match wins depends on its iteration
	 * order. The ObjectNotFoundException thrown on a null or empty result matches none of the
	 * catch clauses and reaches the caller as is.
	 */
	public ContactCommunicationPK ejbFindByDataAndGetFirst(String contactId, String communicationType) throws FinderException {
		Connection conn = null;
		ConnectionFactory connFty = null;

		try {
			OracleContactCommunicationDAO dao = new OracleContactCommunicationDAO();
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			ContactCommunicationBeanData data = new ContactCommunicationBeanData();
			data.setCcContactId(contactId);	 
			data.setCcCommunicationType(communicationType);
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			Collection col = null;
			col = dao.findContactCommunicationByData(data,conn);

			if((col==null)||(col.isEmpty())){
				throw new ObjectNotFoundException("Inga object hitades!");
			}
			return (ContactCommunicationPK)col.iterator().next();
		} catch (ConnectionFactoryException cfe){
			throw new EJBException(cfe.toString());
		} catch (ConstraintException ce) {
			throw new EJBException(ce.toString());
		} catch (DAOException de) {
			throw new EJBException(de.toString());
		} finally {
		    try { if (conn!=null) conn.close(); } catch (Exception e) {}
		    
		}
	}
	
	/**
	 * The DAO's collection is returned unchanged, so no match gives whatever the DAO returns then,
	 * not an exception.
	 */
	public Collection ejbFindByData(String contactId, String communicationType) throws FinderException {
		Connection conn = null;
		ConnectionFactory connFty = null;

		try {
			OracleContactCommunicationDAO dao = new OracleContactCommunicationDAO();
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			ContactCommunicationBeanData data = new ContactCommunicationBeanData();
			data.setCcContactId(contactId);	 
			data.setCcCommunicationType(communicationType);
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			Collection col = null;
			col = dao.findContactCommunicationByData(data,conn);
			return col;
		} catch (ConnectionFactoryException cfe){
			throw new EJBException(cfe.toString());
		} catch (ConstraintException ce) {
			throw new EJBException(ce.toString());
		} catch (DAOException de) {
			throw new EJBException(de.toString());
		} finally {
		    try { if (conn!=null) conn.close(); } catch (Exception e) {}
		    
		}
	}

	/**
	 * The DAO resolves a single key from contact, type and relation id, and its
	 * DataNotFoundException becomes ObjectNotFoundException.
	 */
	public ContactCommunicationPK ejbFindContactCommunicationByContactRelation(String contactId, String communicationType, String relationId) throws FinderException {
		Connection conn = null;
		ConnectionFactory connFty = null;

		try {
			OracleContactCommunicationDAO dao = new OracleContactCommunicationDAO();
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
		    connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			ContactCommunicationBeanData data = new ContactCommunicationBeanData();
			data.setCcContactId(contactId);
			data.setCcCommunicationType(communicationType);
			data.setCcContactRelationId(relationId);
			ContactCommunicationPK pk = dao.findContactCommunicationByContactRelation(data, conn);
			return pk;
		} catch (DataNotFoundException dnfe) {
			throw new ObjectNotFoundException(dnfe.toString());
		} catch (ConnectionFactoryException cfe){
			throw new EJBException(cfe.toString());
		} catch (ConstraintException ce) {
			throw new EJBException(ce.toString());
		} catch (DAOException de) {
			throw new EJBException(de.toString());
		} finally {
		    try { if (conn!=null) conn.close(); } catch (Exception e) {}
		    
		}
	}

	/**
	 * Does nothing in this class.
	 */
	public void setData(ContactCommunicationBeanData dataHolder) {
	}

	/**
	 * Does nothing here, so create and load in this class set only the id, contact id and type
	 * fields.
	 */
	protected void setDataInternal(ContactCommunicationBeanData dataHolder) {
	}

	/**
	 * Each call returns a new empty holder, so ejbStore in this class sends only the id taken from
	 * the key.
	 */
	public ContactCommunicationBeanData getData() {
		return new ContactCommunicationBeanData();		
	}

	public java.lang.String getCcContactId() {
		return ccContactId;
	}

	public void setCcContactId(java.lang.String ccContactId) {
		this.ccContactId = ccContactId;
	}

	public java.lang.String getCcCommunicationType() {
		return ccCommunicationType;
	}

	public void setCcCommunicationType(java.lang.String ccCommunicationType) {
		this.ccCommunicationType = ccCommunicationType;
	}

	public java.lang.String getCcCommunication() {
		return ccCommunication;
	}

	public void setCcCommunication(java.lang.String ccCommunication) {
		this.ccCommunication = ccCommunication;
	}

	public java.lang.String getCcCommunicationId() {
		return ccCommunicationId;
	}

	public void setCcCommunicationId(java.lang.String ccCommunicationId) {
		this.ccCommunicationId = ccCommunicationId;
	}

	public java.lang.String getCcContactRelationId() {
		return ccContactRelationId;
	}

	public void setCcContactRelationId(java.lang.String ccContactRelationId) {
		this.ccContactRelationId = ccContactRelationId;
	}

	public java.lang.Boolean getCcUseToContact() {
		return ccUseToContact;
	}

	public void setCcUseToContact(java.lang.Boolean ccUseToContact) {
		this.ccUseToContact = ccUseToContact;
	}

}
