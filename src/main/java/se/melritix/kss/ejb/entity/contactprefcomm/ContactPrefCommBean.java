/*
 * Persists one contact-preference row, keyed by contact, role and priority ids, through
 * OracleContactPrefCommDAO as a bean-managed entity bean. Each lifecycle method opens its own
 * "InstallationDB" connection, tags the DAO with the caller's principal name and the application
 * "Focus", makes one DAO call, and closes the connection in finally. The container must call
 * setEntityContext first, because every method reads objCtx. getData and setDataInternal are bare
 * hooks here, and ContactPrefCommBeanBMP overrides them, so ejbStore and the create and load paths
 * carry the full field set only through that subclass.
 */
package se.melritix.kss.ejb.entity.contactprefcomm;

import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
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

import se.melritix.kss.ejb.dao.installation.OracleContactPrefCommDAO;

public class ContactPrefCommBean
    implements EntityBean
{

	/**
	 * The container sets this in setEntityContext and clears it in unsetEntityContext. It supplies
	 * the caller principal and, in ejbLoad and ejbRemove, the primary key.
	 */
	public EntityContext objCtx;
	
	//User defined variables

	public String cpcContactId	                  = "";
    public String cpcRoleId						  = "";
    public String cpcPrioId						  = "";
    /**
     * cpcCommTypeId is the one field outside ContactPrefCommPK. No lifecycle method here assigns
     * it directly; it changes only through setCpcCommTypeId.
     */
    public String cpcCommTypeId			          = "";
    
	/**
	 * Inserts the row and returns a key built from the same three ids. The key fields are copied
	 * into this instance before the insert, and setDataInternal then applies the rest of cpcData.
	 * Every failure, including a failed insert, surfaces as an EJBException rather than a
	 * CreateException.
	 */
	public ContactPrefCommPK ejbCreate(ContactPrefCommBeanData cpcData) throws CreateException {
		
		Connection conn = null;
		
		try {
			ConnectionFactory connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			
			this.cpcContactId = cpcData.getCpcContactId();
			this.cpcPrioId	  = cpcData.getCpcPrioId();
			this.cpcRoleId	  = cpcData.getCpcRoleId();
			
			OracleContactPrefCommDAO myDAO = new OracleContactPrefCommDAO();
			// If setEntityContext has not run, objCtx is null and this line throws; the catch-all
			// below wraps that in an EJBException.
			myDAO.setUser(objCtx.getCallerPrincipal().getName());
   			myDAO.setApplication("Focus");			
			myDAO.createContactPrefComm(cpcData,conn);
			
		 	// This is a no-op in the base class. The BMP override applies cpcCommTypeId without
		 	// triggering a store.
		 	setDataInternal(cpcData);
		 	
		 	ContactPrefCommPK cpcPK = new ContactPrefCommPK();
		 	cpcPK.setCpcContactId(cpcData.getCpcContactId());
		 	cpcPK.setCpcPrioId(cpcData.getCpcPrioId());
		 	cpcPK.setCpcRoleId(cpcData.getCpcRoleId());
			return cpcPK;
		}
		catch (ConnectionFactoryException cfe) {
			// The ClientException is built only for its message. EJBException receives its
			// toString, so the ConnectionFactoryException is not chained as a cause.
			ClientException ce = new ClientException("Systemet kunde inte komma åt Ärendedatabasen.", "Databasåtkomst", this.getClass().getName()+".ejbCreate()", "Anläggningsdatabasen / KSS", cfe);
			throw new EJBException(ce.toString());
		}
		catch (ConstraintException cone) {
			throw new EJBException(cone.toString());
		}
		catch (DAOException daoe) {
			throw new EJBException(daoe.toString());		
		}
		catch (Exception e) {
			throw new EJBException(e);
		}
		finally{
			try {
				if(conn!=null)
					conn.close();
			}
			catch(Exception ignore){}
		}
	
	 }

	public void ejbPostCreate(ContactPrefCommBeanData cpcData)
	{
	}

    /**
     * Confirms that the row exists and returns the same key object; only whether the DAO throws
     * matters. DataNotFoundException becomes ObjectNotFoundException, the FinderException subtype
     * for a single-object finder with no match. Every other failure becomes an EJBException.
     */
    public ContactPrefCommPK ejbFindByPrimaryKey(ContactPrefCommPK key) throws FinderException { 
		
		ConnectionFactory connFty	=	null;
		Connection conn				=	null;
			
		try {
			
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			
		 	OracleContactPrefCommDAO myDAO = new OracleContactPrefCommDAO();
		 	myDAO.setUser(objCtx.getCallerPrincipal().getName());
   			myDAO.setApplication("Focus");			
			myDAO.findContactPrefCommByPK(key, conn);			
			return key;
		}
		catch (ConnectionFactoryException cfe) {
			ClientException ce = new ClientException("Systemet kunde inte komma åt Anläggningsdatabasen.", "Databasåtkomst", this.getClass().getName()+".ejbFindByPrimaryKey()", "Anläggningsdatabasen", cfe);
			throw new EJBException(ce.toString());
		}
		catch (DataNotFoundException dnfe) {
			throw new ObjectNotFoundException(dnfe.toString());
		}
		catch (ConstraintException ce) {
			throw new EJBException(ce.toString());
		}
		catch (DAOException daoe) {
			throw new EJBException(daoe.toString());		
		}
		catch (Exception e) {
			throw new EJBException(e);
		}
		finally{
			try {
				if(conn!=null)
					conn.close();
			}
			catch(Exception ignore){}
		}
	} 

	/**
	 * Rebuilds this instance's state for the key the container assigned to it. A fresh data object
	 * is seeded with the three key ids and passed to loadContactPrefComm. Whatever that object
	 * holds afterwards is copied into the fields and through setDataInternal.
	 */
	public void ejbLoad() throws EJBException {
		
		Connection conn	=	null;
		
		try {
			
			ConnectionFactory connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			
			ContactPrefCommPK key = (ContactPrefCommPK)objCtx.getPrimaryKey();
		
			ContactPrefCommBeanData cpcData = new ContactPrefCommBeanData();
			cpcData.setCpcContactId(key.getCpcContactId());
			cpcData.setCpcPrioId(key.getCpcPrioId());
			cpcData.setCpcRoleId(key.getCpcRoleId());
			
			OracleContactPrefCommDAO myDAO = new OracleContactPrefCommDAO();
			myDAO.setUser(objCtx.getCallerPrincipal().getName());
   			myDAO.setApplication("Focus");			
			myDAO.loadContactPrefComm(cpcData,conn);
		 	
		 	//Set user defined variables
		 	this.cpcContactId = cpcData.getCpcContactId();
			this.cpcPrioId	  = cpcData.getCpcPrioId();
			this.cpcRoleId	  = cpcData.getCpcRoleId();

		 	setDataInternal(cpcData);
		}
		catch (ConnectionFactoryException cfe) {
			ClientException ce = new ClientException("Systemet kunde inte komma åt Anläggningsdatabasen.", "Databasåtkomst", this.getClass().getName()+".ejbLoad()", "Anläggningsdatabasen", cfe);
			throw new EJBException(ce.toString());
		}
		catch (ConstraintException cone) {
			throw new EJBException(cone.toString());
		}
		catch (DAOException daoe) {
			throw new EJBException(daoe.toString());		
		}
		catch (Exception e) {
			throw new EJBException(e);
		}
		finally{
			try {
				if(conn!=null)
					conn.close();
			}
			catch(Exception ignore){}
		}
		
	} 
	/**
	 * Writes whatever getData returns. The base getData yields an object with default values, so
	 * the stored values come from the subclass override.
	 */
	public void ejbStore() throws EJBException {
		
		Connection conn = null;
		
		try {
		
			ConnectionFactory connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
				
			//Spara kommunikationsförmåga
			OracleContactPrefCommDAO myDAO = new OracleContactPrefCommDAO();
			myDAO.setUser(objCtx.getCallerPrincipal().getName());
   			myDAO.setApplication("Focus");			
			myDAO.saveContactPrefComm(getData(),conn);
		}
		catch (ConnectionFactoryException cfe) {
			ClientException ce = new ClientException("Systemet kunde inte komma åt Anläggningsdatabasen.", "Databasåtkomst", this.getClass().getName()+".ejbStore()", "Anläggningsdatabasen", cfe);
			throw new EJBException(ce.toString());
		}
		catch (ConstraintException cone) {
			throw new EJBException(cone.toString());
		}
		catch (DAOException daoe) {
			throw new EJBException(daoe.toString());		
		}
		catch (Exception e) {
			throw new EJBException(e);
		}
		finally{
			try {
				if(conn!=null)
					conn.close();
			}
			catch(Exception ignore){}
		}

	}  
	
    /**
     * Deletes by the container-assigned key rather than by the instance fields, so changed fields
     * do not affect which row is removed. Apart from connection failures, every error is wrapped
     * whole in an EJBException, so this method never throws RemoveException itself.
     */
    public void ejbRemove() throws RemoveException, EJBException {
    	
		Connection conn = null;
		
		try {
		
			ConnectionFactory connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
				
			ContactPrefCommPK key = (ContactPrefCommPK)objCtx.getPrimaryKey();
		
			ContactPrefCommBeanData cpcData = new ContactPrefCommBeanData();
			cpcData.setCpcContactId(key.getCpcContactId());
			cpcData.setCpcPrioId(key.getCpcPrioId());
			cpcData.setCpcRoleId(key.getCpcRoleId());
			
			OracleContactPrefCommDAO myDAO = new OracleContactPrefCommDAO();
			myDAO.setUser(objCtx.getCallerPrincipal().getName());
   			myDAO.setApplication("Focus");			
			myDAO.deleteContactPrefComm(cpcData,conn);
		}
		catch (ConnectionFactoryException cfe) {
			ClientException ce = new ClientException("Systemet kunde inte komma åt Anläggningsdatabasen.", "Databasåtkomst", this.getClass().getName()+".ejbRemove()", "Anläggningsdatabasen", cfe);
			throw new EJBException(ce.toString());
		}
		catch (Exception e) {
			throw new EJBException(e);
		}
		finally{
			try {
				if(conn!=null)
					conn.close();
			}
			catch(Exception ignore){}
		}	
	
	}
       
	public Collection ejbFindByData(ContactPrefCommBeanData cpcData) throws FinderException
	{
		
			Connection conn				=	null;
			ConnectionFactory connFty	=	null;
			
			try {
				connFty = ConnectionFactory.getFactory();
				conn = connFty.getConnection("InstallationDB");
				return null;
			}
			catch (ConnectionFactoryException cfe) {
				throw new EJBException(cfe.toString());
			}
			finally{
				try {
					if(conn!=null){
						conn.close();
					}
				}
				catch(Exception e){}
			}
		
		
	}

	public void ejbActivate()
	{
	}

    public void ejbPassivate()
	{	
	}

	public void setEntityContext(EntityContext entityContext)
	{
		objCtx = entityContext;
	}

    public void unsetEntityContext()
	{
		objCtx = null;
	}

	// ************************** Application methods **************************

	public void setData(ContactPrefCommBeanData cpcData) {
	}	

	/**
	 * The base version returns a new data object holding default values. The BMP subclass replaces
	 * it with a snapshot of the fields.
	 */
	public ContactPrefCommBeanData getData() {
			
		return new ContactPrefCommBeanData();
	}	

    protected void setDataInternal(ContactPrefCommBeanData cpcData) {
    }	
	
	//Accessor methods

	public String getCpcContactId() {
		return cpcContactId;
	}

	public void setCpcContactId(String cpcContactId) {
		this.cpcContactId = cpcContactId;
	}

	public String getCpcRoleId() {
		return cpcRoleId;
	}

	public void setCpcRoleId(String cpcRoleId) {
		this.cpcRoleId = cpcRoleId;
	}

	public String getCpcPrioId() {
		return cpcPrioId;
	}

	public void setCpcPrioId(String cpcPrioId) {
		this.cpcPrioId = cpcPrioId;
	}

	public String getCpcCommTypeId() {
		return cpcCommTypeId;
	}

	public void setCpcCommTypeId(String cpcCommTypeId) {
		this.cpcCommTypeId = cpcCommTypeId;
	}

}
