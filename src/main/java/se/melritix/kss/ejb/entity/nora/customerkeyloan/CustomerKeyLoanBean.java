/*
 * Bean-managed-persistence entity bean for a customer key loan, keeping its state in public String
 * fields. Each database callback (create, load, store, remove and both finders) follows one path:
 * get the ConnectionFactory, build an OracleCustomerKeyLoanDAO tagged with the caller's principal
 * name and the application "Nora", open a "NoraDB" connection, call one DAO method, and close the
 * connection in finally. Errors are mapped consistently: DAO and connection failures become
 * EJBException carrying only text, a finder's not-found becomes ObjectNotFoundException, and
 * anything else is wrapped as the cause.
 */
package se.melritix.kss.ejb.entity.nora.customerkeyloan;

import com.lannezo.exception.ClientException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.sql.Connection;

import javax.ejb.EJBException;
import javax.ejb.EntityContext;

import se.melritix.kss.ejb.dao.nora.customerkeyloan.CustomerKeyLoanDAO;
import se.melritix.kss.ejb.dao.nora.customerkeyloan.OracleCustomerKeyLoanDAO;

public class CustomerKeyLoanBean implements javax.ejb.EntityBean {

	/**
	 * The container sets this in setEntityContext and clears it in unsetEntityContext. Every
	 * database callback reads the caller principal from it, and most also read the primary key, so
	 * it must be set before any of them runs.
	 */
	public EntityContext objCtx;

	/**
	 * Each property starts as an empty string rather than null, so a bean that has not been loaded
	 * returns "" from its getters.
	 */
	public String cklId = ""; 
	public String cklBorId = ""; 
	public String cklCkbId = ""; 
	public String cklCkeId = "";
	public String cklAsgId = "";
	public String cklStartDate = ""; 
	public String cklPlannedEndDate = ""; 
	public String cklEndDate = ""; 
	public String cklComment = "";
	public String cklBorrowerName = "";
	public String cklChanged = ""; 
	public String cklChangedUserId = ""; 
	public String cklCreated = ""; 
	public String cklCreatedUserId = "";

	/**
	 * Inserts a new loan through the DAO and returns its key. The key is built from
	 * data.getCklId() after the DAO call, so whatever id the holder carries once
	 * createCustomerKeyLoan returns becomes the entity's identity.
	 */
	public CustomerKeyLoanPK ejbCreate(CustomerKeyLoanBeanData data) throws javax.ejb.CreateException {

		Connection conn = null;
		ConnectionFactory connFty = null;
		CustomerKeyLoanDAO dao = null;

		CustomerKeyLoanPK pk = null;

		try {
			//Hämta en Connection instans. 	 
			connFty = ConnectionFactory.getFactory();
		
			//Hämta DAO klassen
			dao = new OracleCustomerKeyLoanDAO();
			// The DAO receives the caller's login name, read from the context on each call rather
			// than cached, so it reflects the principal of the current invocation.
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Nora");

			//Få en ny uppkoppling
			conn = connFty.getConnection("NoraDB"); 		 
		
			//Spara ny instans av CustomerKeyLoan
			dao.createCustomerKeyLoan(data, conn);

			//Attributtuppsättning
			setCklId(data.getCklId());
			setDataInternal(data);

			pk = new CustomerKeyLoanPK(data.getCklId());
		    	
		} catch (DAOException daoe) {
			// EJBException is a system exception, so the container discards the instance and,
			// inside a transaction, marks it for rollback. Only the DAO exception's text is
			// carried, not the exception itself.
			throw new EJBException(daoe.toString()); 
		} catch (ConnectionFactoryException cfe) {
			// A connection failure is described as a ClientException with a Swedish user message,
			// a category, the failing class and method, the system name, and the factory exception
			// as cause. Only its toString reaches the container.
			ClientException ce = new ClientException(
				"Systemet kunde inte komma åt databasen.", 
				"Databasåtkomst", 
				this.getClass().getName()+".metod ejbCreate()",
				"Nyckelservicedatabasen / NORA",
				cfe);
			throw new EJBException(ce.toString()); 
		} catch (Exception e) {
			// Any other exception, for example a runtime error from the DAO, is kept as the
			// EJBException's cause.
			throw new EJBException(e);
		} finally {	
			// Closing in finally releases the connection whether the call succeeded or failed. A
			// failing close is swallowed so it cannot replace the original exception or the
			// result.
			try { if (conn != null) conn.close(); } catch (Exception ignore) {}
		}
		
		return pk;
	}//end ejbCreate
    
	/**
	 * The EJB contract requires this method, with the same parameters as ejbCreate; nothing needs
	 * to happen once the key exists.
	 */
	public void ejbPostCreate(CustomerKeyLoanBeanData dataHolder) {
	}

	public void ejbActivate() throws javax.ejb.EJBException{
	
	}
    
	/**
	 * Refreshes state by primary key: the key from the context is written to cklId and into a
	 * fresh holder, the DAO fills that holder from the database, and the holder is then handed to
	 * setDataInternal.
	 */
	public void ejbLoad() throws javax.ejb.EJBException { 

		ConnectionFactory connFty = null;
		Connection conn = null;
		CustomerKeyLoanDAO dao = null;
		CustomerKeyLoanPK objKey = null; 

		CustomerKeyLoanBeanData data = null;

		try {
			//Create the DAO Class
			dao = new OracleCustomerKeyLoanDAO();
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Nora");
			
			//Get a connection instance
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("NoraDB");

			data = new CustomerKeyLoanBeanData();
			
			// getPrimaryKey returns Object, so this cast relies on the bean being deployed with
			// CustomerKeyLoanPK as its key class.
			objKey = (CustomerKeyLoanPK)objCtx.getPrimaryKey();

			setCklId(objKey.getCklId());
			data.setCklId(objKey.getCklId());

			//Read from database.
			dao.loadCustomerKeyLoan(data, conn);
			setDataInternal(data);
			
		} catch (DAOException daoe) {
			throw new EJBException(daoe.toString()); 
		} catch (ConnectionFactoryException cfe) {
			ClientException ce = new ClientException(
			"Systemet kunde inte komma åt databasen.", 
			"Databasåtkomst", 
			this.getClass().getName()+".metod ejbLoad()",
			"Nyckelservicedatabasen / NORA",
			cfe);
			throw new EJBException(ce.toString()); 
		} catch (Exception e) {
			throw new EJBException(e);
		} finally {
			try { if (conn != null) conn.close(); } catch (Exception ignore) {}
		}
	}//end ejbLoad
    
	/**
	 * Passivation and activation have nothing to release or reacquire, because each callback opens
	 * and closes its own connection.
	 */
	public void ejbPassivate() throws javax.ejb.EJBException{}

	/**
	 * Deletes the entity identified by the context's key. cklId is synced from that key first, and
	 * then the DAO delete receives the holder returned by getData.
	 */
	public void ejbRemove() throws javax.ejb.RemoveException, javax.ejb.EJBException {
		
		Connection conn = null;
		CustomerKeyLoanDAO dao = null; 
		CustomerKeyLoanPK objKey = null; 
		
		try {
			//Get a connection instance
			ConnectionFactory connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("NoraDB");

			//Create the DAO Class
			dao = new OracleCustomerKeyLoanDAO();
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Nora");

			objKey = (CustomerKeyLoanPK)objCtx.getPrimaryKey();

			setCklId(objKey.getCklId());

			dao.deleteCustomerKeyLoan(this.getData(), conn);
			
		} catch (ConnectionFactoryException cfe) {
			ClientException ce = new ClientException(
				"Systemet kunde inte komma åt databasen.", 
				"Databasåtkomst", 
				this.getClass().getName()+".ejbRemove()",
				"Nyckelservicedatabasen / NORA",
				cfe);
			throw new EJBException(ce.toString()); 
		} catch (DAOException daoe) {
			throw new EJBException(daoe.toString()); 
		} catch (Exception e) {
			throw new EJBException(e);
        } finally {
			try { if (conn != null) conn.close(); } catch (Exception ignore) {}
		}
	}//end ejbRemove

	/**
	 * The container calls this to write state back. Like ejbRemove, it syncs cklId from the
	 * context's key and then passes the holder from getData to the DAO store.
	 */
	public void ejbStore() throws javax.ejb.EJBException {
		
		Connection conn = null;
		ConnectionFactory connFty = null;
		CustomerKeyLoanDAO dao = null;
	
		CustomerKeyLoanPK objKey = null;

		CustomerKeyLoanBean data = null;

		try {
			
			//Create the DAO Class
			dao = new OracleCustomerKeyLoanDAO();
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Nora");

			//Get a connection instance
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("NoraDB");

			objKey = (CustomerKeyLoanPK)objCtx.getPrimaryKey();

			setCklId(objKey.getCklId());
			
			//Write the beans data to DB
			dao.storeCustomerKeyLoan(this.getData(), conn);
	
		} catch (DAOException daoe) {
			throw new EJBException(daoe.toString()); 
		} catch (ConnectionFactoryException cfe) {
			ClientException ce = new ClientException(
				"Systemet kunde inte komma åt databasen.", 
				"Databasåtkomst", 
				this.getClass().getName()+".metod ejbStore()",
				"Nyckelservicedatabasen / NORA",
				cfe);
			throw new EJBException(ce.toString()); 
		} catch (Exception e) {
			throw new EJBException(e);
		} finally {
			try { if (conn != null) conn.close(); } catch (Exception ignore) {}
		}
	}//end ejbStore

	public void setEntityContext(EntityContext entityContext) throws javax.ejb.EJBException {
		this.objCtx=entityContext;
	}

	public void unsetEntityContext() throws javax.ejb.EJBException {
		this.objCtx=null;
	}
	
	/**
	 * Checks existence only: findCustomerKeyLoanByPK is called just for the exception it may
	 * throw, and on success the same key object passed in is returned for the container to bind.
	 */
	public CustomerKeyLoanPK ejbFindByPrimaryKey(CustomerKeyLoanPK cklPK) throws javax.ejb.FinderException {
		
		Connection conn = null;
		ConnectionFactory connFty = null;
		CustomerKeyLoanDAO dao = null; 

		try {
			//Create the DAO Class
			dao = new OracleCustomerKeyLoanDAO();
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Nora");

			//Get a connection instance
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("NoraDB");

			//kolla att ckl finns
			dao.findCustomerKeyLoanByPK(cklPK, conn);

		} catch (ConnectionFactoryException cfe) {
			ClientException ce = new ClientException(
				"Systemet kunde inte komma åt databasen.", 
				"Databasåtkomst", 
				this.getClass().getName()+".ejbFindByPrimaryKey()",
				"Nyckelservicedatabasen",
				cfe);
			throw new EJBException(ce.toString()); 
		} catch (DataNotFoundException dnfe) {
			// DataNotFoundException is caught ahead of DAOException, turning a missing loan into
			// ObjectNotFoundException, the FinderException subtype that means no match.
			throw new javax.ejb.ObjectNotFoundException(dnfe.toString());
		} catch (DAOException daoe) {
			throw new EJBException(daoe.toString()); 
		} catch (Exception e) {
			throw new EJBException(e);
		} finally {
			try { if (conn != null) conn.close(); } catch (Exception e) {}
		}
		return cklPK;
	}//end ejbFindByPrimaryKey

	/**
	 * Returns the key the DAO resolves from the pair cklCkbId and cklCkeId. The return sits inside
	 * try, so finally still closes the connection after the DAO has produced the key.
	 */
	public CustomerKeyLoanPK ejbFindPrimaryKeyByCkbIdAndCkeId(String cklCkbId, String cklCkeId) throws javax.ejb.FinderException {
		
		Connection conn = null;
		ConnectionFactory connFty = null;
		CustomerKeyLoanDAO dao = null; 
		CustomerKeyLoanPK key = null;

		try {
			//Create the DAO Class
			dao = new OracleCustomerKeyLoanDAO();
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Nora");

			//Get a connection instance
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("NoraDB");

			//Hämta PK
			return dao.findCustomerKeyByCkbIdAndCkeId(cklCkbId, cklCkeId, conn);		

		} catch (ConnectionFactoryException cfe) {
			ClientException ce = new ClientException(
				"Systemet kunde inte komma åt databasen.", 
				"Databasåtkomst", 
				this.getClass().getName()+".ejbFindPrimaryKeyByCkbIdAndCkeId()",
				"Nyckelservicedatabasen",
				cfe);
			throw new EJBException(ce.toString()); 
		} catch (DataNotFoundException dnfe) {
			throw new javax.ejb.ObjectNotFoundException(dnfe.toString());
		} catch (DAOException daoe) {
			throw new EJBException(daoe.toString()); 
		} catch (Exception e) {
			throw new EJBException(e);
		} finally {
			try { if (conn != null) conn.close(); } catch (Exception e) {}
		}
	}//end ejbFindPrimaryKeyByCkbIdAndCkeId

	public void setData(CustomerKeyLoanBeanData dataHolder) {
	}
	
	public CustomerKeyLoanBeanData getData() {
		CustomerKeyLoanBeanData obj = new CustomerKeyLoanBeanData();
		return obj;
	}

	protected void setDataInternal(CustomerKeyLoanBeanData dataHolder) {
	}

		public String getCklId() {
		return this.cklId;
	}
	
	/**
	 * ejbLoad, ejbStore and ejbRemove call this with the context's key, and ejbCreate calls it
	 * with the new id, so cklId stays in step with the entity's identity before the DAO runs.
	 */
	public void setCklId(String value) {
		this.cklId = value;
	}

		public String getCklBorId() {
		return this.cklBorId;
	}
	
	public void setCklBorId(String value) {
		this.cklBorId = value;
	}

		public String getCklCkbId() {
		return this.cklCkbId;
	}
	
	public void setCklCkbId(String value) {
		this.cklCkbId = value;
	}

		public String getCklCkeId() {
		return this.cklCkeId;
	}
	
	public void setCklCkeId(String value) {
		this.cklCkeId = value;
	}

		public String getCklAsgId() {
		return this.cklAsgId;
	}
	
	public void setCklAsgId(String value) {
		this.cklAsgId = value;
	}

		public String getCklStartDate() {
		return this.cklStartDate;
	}
	
	public void setCklStartDate(String value) {
		this.cklStartDate = value;
	}

		public String getCklPlannedEndDate() {
		return this.cklPlannedEndDate;
	}
	
	public void setCklPlannedEndDate(String value) {
		this.cklPlannedEndDate = value;
	}

		public String getCklEndDate() {
		return this.cklEndDate;
	}
	
	public void setCklEndDate(String value) {
		this.cklEndDate = value;
	}

		public String getCklComment() {
		return this.cklComment;
	}
	
	public void setCklComment(String value) {
		this.cklComment = value;
	}

		public String getCklBorrowerName() {
		return this.cklBorrowerName;
	}
	
	public void setCklBorrowerName(String value) {
		this.cklBorrowerName = value;
	}

		public String getCklChanged() {
		return this.cklChanged;
	}
	
	public void setCklChanged(String value) {
		this.cklChanged = value;
	}

		public String getCklChangedUserId() {
		return this.cklChangedUserId;
	}
	
	public void setCklChangedUserId(String value) {
		this.cklChangedUserId = value;
	}

		public String getCklCreated() {
		return this.cklCreated;
	}
	
	public void setCklCreated(String value) {
		this.cklCreated = value;
	}

		public String getCklCreatedUserId() {
		return this.cklCreatedUserId;
	}
	
	public void setCklCreatedUserId(String value) {
		this.cklCreatedUserId = value;
	}

}//end CustomerKeyLoanBean
