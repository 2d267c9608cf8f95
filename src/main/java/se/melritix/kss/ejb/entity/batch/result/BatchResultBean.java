/*
 * Persists one batch result row through OracleBatchResultDAO as a bean-managed entity, keyed by
 * application id plus start date. Each container callback (create, load, store, find) and each of
 * the two file methods opens its own connection to "ArendeDB" from ConnectionFactory, makes its
 * DAO call and closes the connection in finally. Failures are rethrown as EJBException, while a
 * missing row in the finder becomes ObjectNotFoundException. setData, getData and setDataInternal
 * are placeholders here that BatchResultBeanBMP overrides, and ejbStore and getBatchResultFiles
 * get real state only through that override of getData().
 */
package se.melritix.kss.ejb.entity.batch.result;

import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.sql.Connection;
import java.util.ArrayList;

import javax.ejb.CreateException;
import javax.ejb.EJBException;

import se.melritix.kss.ejb.dao.batch.OracleBatchResultDAO;
import se.melritix.kss.ejb.service.batchprocess.BatchResultFile;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Holds every persistent column as a String field. The key setters, setDataInternal and ejbLoad
 * are called as overridable methods, so a subclass that overrides them changes what the lifecycle
 * methods do.
 */
public class BatchResultBean
	implements javax.ejb.EntityBean {
	
/* ----- Instansvariabler ------------------------------------------------ */

	public javax.ejb.EntityContext objCtx;
    
/* ----- CMP- och BMP-instansvariabler ------------------------------------------------ */
    
    protected String brAppid = "";
	/**
	 * All fields start as empty strings, so a column that is never filled reads as "" rather than
	 * null. brAppid and brStartDate together make up BatchResultPK; the rest are plain data.
	 */
	protected String brStartDate = "";
	protected String brEndDate = "";
		protected String brTransactionId = "";
	protected String brStatus = "";
	protected String brResult = "";
	protected String brDatabase = "";
	protected String brRefId = "";
	
	protected String brComment = "";	
	
	protected String brBatchDoneForDate = "";
	
/* ----- Create ------------------------------------------------ */

	public BatchResultBean() {}
	
	/**
	 * Inserts the row first and only then builds the key from the holder's appid and start date,
	 * so a failed insert returns no key. Any failure is wrapped as EJBException, not
	 * CreateException. Example: a holder with appid A1 and start date S yields BatchResultPK(A1,
	 * S).
	 */
	public BatchResultPK ejbCreate(BatchResultBeanData dataHolder)
		throws CreateException {
		
		BatchResultPK objKey = null;
		
		// Connectionfactory vars
        Connection conn = null;
        ConnectionFactory connFty = null;
        OracleBatchResultDAO dao = new OracleBatchResultDAO();
        
    	try {
    		
    		connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            
            // Insert data into database           
            dao.createBatchResult(dataHolder, conn);
            
            // generate a new entity primary key (if required).
			objKey = new BatchResultPK(dataHolder.getBrAppid(), dataHolder.getBrStartDate());
			// The key fields go through the setters, so a subclass that tracks changes in its
			// setters marks the bean dirty here; setDataInternal then copies the remaining columns
			// without writing them back.
			setBrAppid(objKey.getBrAppid());
			setBrStartDate(objKey.getBrStartDate());

             // 
             // call the automatically generated setData method, with a
             // "setDataInternal" version taking dataHolder parameter if exists.
             // 
             
			setDataInternal(dataHolder);
			
			return objKey;    		
            
    	} catch (DAOException daoe) {
    		// Only the message text is passed on; the DAO exception is not chained as a cause.
    		throw new javax.ejb.EJBException(daoe.toString());
    	} catch (ConnectionFactoryException cfe) {
            ClientException ce = new ClientException(
                "Systemet kunde inte komma åt ärendedatabasen.",
                "Databasåtkomst",
                this.getClass().getName() + ".ejbCreate()",
                "Ärendedatabasen eller KSS",
                cfe);
            throw new javax.ejb.EJBException(ce.toString());
        } catch (Exception e) {
            throw new javax.ejb.EJBException(e.toString());
        } finally {
            try {
                // Close errors are swallowed so they cannot replace the exception already being
                // thrown or the key being returned.
                if (conn != null) { conn.close(); }
            } catch (Exception ignore) { }
        }
		
	}

	public void ejbPostCreate(BatchResultBeanData dataHolder) {}

/* ----- Lifecycle-metoder ------------------------------------------------ */

	public void ejbActivate() throws javax.ejb.EJBException {}
	
	/**
	 * Rebuilds state for the key the container assigned: the key is read from the entity context
	 * and copied into both the fields and a fresh holder, the DAO fills the holder, and
	 * setDataInternal pushes it into the bean without triggering a store.
	 */
	public void ejbLoad() throws javax.ejb.EJBException { 
	
        // Connectionfactory vars
        Connection conn = null;
        ConnectionFactory connFty = null;        
        
        // Objects
        BatchResultPK objKey = null;

        BatchResultBeanData dataHolder = null;
        OracleBatchResultDAO dao = new OracleBatchResultDAO();
        
        try {            
            // Create data holder and connection
            dataHolder = new BatchResultBeanData();
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            
            // Take the key from the entity context
            objKey = (BatchResultPK) objCtx.getPrimaryKey();
            setBrAppid(objKey.getBrAppid());
            setBrStartDate(objKey.getBrStartDate());
            dataHolder.setBrAppid(objKey.getBrAppid());
            dataHolder.setBrStartDate(objKey.getBrStartDate());
            
            // The same holder that carries the key here is what setDataInternal receives next, so
            // whatever the DAO writes into it becomes the bean's state.
            dao.loadBatchResult(dataHolder, conn);
            
            setDataInternal(dataHolder);
        } catch (DAOException daoe) {
            throw new javax.ejb.EJBException(daoe.toString());
        } catch (ConnectionFactoryException cfe) {
            ClientException ce = new ClientException(
                "Systemet kunde inte komma åt ärendedatabasen.",
                "Databasåtkomst",
                this.getClass().getName() + ".ejbLoad()",
                "Ärendedatabasen eller KSS",
                cfe);
            throw new javax.ejb.EJBException(ce.toString());
        } catch (Exception e) {
            throw new javax.ejb.EJBException(e.toString());
        } finally {
            try {
                if (conn != null) { conn.close(); }
            } catch (Exception ignore) { }
        }

	}
	
	public void ejbPassivate() throws javax.ejb.EJBException {}

	public void ejbRemove() throws javax.ejb.RemoveException, javax.ejb.EJBException {}

	/**
	 * Saves the current state, taken from getData(), through saveBatchResult; with the base
	 * getData() that state is an empty holder.
	 */
	public void ejbStore() throws javax.ejb.EJBException {
		
		// Connectionfactory vars
		Connection conn = null;
		ConnectionFactory connFty = null;
		
		// Objects
		BatchResultPK objKey = null;
		
		OracleBatchResultDAO dao = new OracleBatchResultDAO();
		
		
		try {			
			// Create connection
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
		
			// Get the primary key for the current object
			objKey = (BatchResultPK) objCtx.getPrimaryKey();
		
			// Find out which primary key we're going to update
			this.brAppid = objKey.getBrAppid();
			// Both key fields are assigned directly rather than through the setters, so a subclass
			// that tracks changes in its setters is not marked dirty by this step.
			this.brStartDate = objKey.getBrStartDate();
		
			// Update database
			dao.saveBatchResult(getData(), conn);
		
			// Reloading after the save leaves the fields holding what the database returns.
			// Because ejbLoad is called virtually, a subclass override runs here too, and it opens
			// a second connection while this one is still open.
			ejbLoad();
		} catch (DAOException daoe) {
			throw new javax.ejb.EJBException(daoe.toString());
		} catch (ConnectionFactoryException cfe) {
			ClientException ce = new ClientException(
				"Systemet kunde inte komma åt ärendedatabasen.",
				"Databasåtkomst",
				this.getClass().getName() + ".ejbCreate()",
				"Ärendedatabasen eller KSS",
				cfe);
			throw new javax.ejb.EJBException(ce.toString());
		} catch (Exception e) {
			throw new javax.ejb.EJBException(e.toString());
		} finally {
			try {
				if (conn != null) { conn.close(); }
			} catch (Exception e) { }
		}
	}
	
	public void setEntityContext(javax.ejb.EntityContext entityContext) throws javax.ejb.EJBException {
		objCtx = entityContext;
	}

	public void unsetEntityContext() throws javax.ejb.EJBException {
		objCtx = null;
	}
	
	/**
	 * Asks the DAO to confirm the row and returns a key with the same appid and start date as the
	 * argument; the holder here only carries those two values into the new key.
	 * DataNotFoundException becomes ObjectNotFoundException, the finder failure the container
	 * reports as no such entity, and connection failures keep their cause.
	 */
	public BatchResultPK ejbFindByPrimaryKey(BatchResultPK primaryKey) throws javax.ejb.FinderException {

		// Connectionfactory vars
		Connection conn = null;
		ConnectionFactory connFty = null;        
		
		// Objects
		BatchResultPK objKey = null;

		BatchResultBeanData dataHolder = null;
		OracleBatchResultDAO dao = new OracleBatchResultDAO();
		
		
		try {            
			// Create data holder and connection
			dataHolder = new BatchResultBeanData();
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
		
			dataHolder.setBrAppid(primaryKey.getBrAppid());
			dataHolder.setBrStartDate(primaryKey.getBrStartDate());
		
			// Execute findByPrimaryKey-query on database
			dao.findBatchResultByPK(primaryKey, conn);
		
			objKey = new BatchResultPK(dataHolder.getBrAppid(), dataHolder.getBrStartDate());
		
			return objKey;
		} catch (DataNotFoundException dnfe) {
			throw new javax.ejb.ObjectNotFoundException(dnfe.toString());
		} catch (ConnectionFactoryException cfe) {
			throw new EJBException(cfe);
		} catch (ConstraintException ce) {
			throw new EJBException(ce.toString());
		} catch (DAOException de) {
			throw new EJBException(de.toString());
		} finally {
			try {
				if (conn != null) { conn.close(); }
			} catch (Exception e) { }
		}
	}
	
	/**
	 * Passes the current state from getData() to the DAO and returns the list it builds unchanged.
	 * Although DAOException is declared, DAO and connection failures leave as EJBException.
	 */
	public ArrayList getBatchResultFiles() throws DAOException {
		// Connectionfactory vars
		Connection conn = null;
		ConnectionFactory connFty = null;        
		OracleBatchResultDAO dao = new OracleBatchResultDAO();
		
		try {			
			// Create connection
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
		
			return dao.getBatchResultFiles(getData(), conn);
		} catch (ConnectionFactoryException cfe) {
			throw new EJBException(cfe.toString());
		} catch (DAOException de) {
			throw new EJBException(de.toString());
		} finally {
			try {
				if (conn != null) { conn.close(); }
			} catch (Exception e) { }
		}
	}
	
	/**
	 * Hands brf to the DAO unchanged after a debug log line; nothing from this bean's own fields
	 * is added to it, and each failure leaves as EJBException.
	 */
	public void addBatchResultFile(BatchResultFile brf) throws DAOException {
		// Connectionfactory vars
		Connection conn = null;
		ConnectionFactory connFty = null;        
		OracleBatchResultDAO dao = new OracleBatchResultDAO();
		
		try {
			
			BaseLogHandler.debug("se.melritix.kss.ejb.entity.batch.result.BatchResultBean",
							  true, "Trying to add batch result file");
			
			// Create connection
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
		
			dao.addBatchResultFile(brf, conn);
		} catch (ConnectionFactoryException cfe) {
			throw new EJBException(cfe.toString());
		} catch (DAOException de) {
			throw new EJBException(de.toString());
		} catch (ConstraintException e) {
			throw new EJBException(e.toString());
		} finally {
			try {
				if (conn != null) { conn.close(); }
			} catch (Exception e) { }
		}
	}
	
/* ----- User defined methods ------------------------------------------------ */

    public void setData(BatchResultBeanData dataHolder) {
		// Implemented in BatchResultBeanBMP
    }
	
    /**
     * Returns a new, empty holder on every call here, so callers see real state only through a
     * subclass override.
     */
    public BatchResultBeanData getData() {
		// Implemented in BatchResultBeanBMP
		return new BatchResultBeanData();
    }
	
/* ----- Getters/Setters ------------------------------------------------ */
	
	public java.lang.String getBrAppid() {
		return brAppid;
	}

	public void setBrAppid(String id) {
		brAppid = id;
	}
	
	public java.lang.String getBrStartDate() {
		return brStartDate;
	}

	public void setBrStartDate(String date) {
		brStartDate = date;
	}
	
	/**
	 * Empty here, so ejbCreate and ejbLoad leave the non-key fields untouched unless a subclass
	 * overrides it.
	 */
	protected void setDataInternal(BatchResultBeanData dataHolder){
        
    }	

	public String getBrEndDate() {
		return brEndDate;
	}

	public void setBrEndDate(String brEndDate) {
		this.brEndDate = brEndDate;
	}

	public String getBrTransactionId() {
		return brTransactionId;
	}

	public void setBrTransactionId(String brTransactionId) {
		this.brTransactionId = brTransactionId;
	}
	
	public String getBrResult() {
		return brResult;
	}

	public void setBrResult(String brResult) {
		this.brResult = brResult;
	}

	public  String getBrStatus() { return this.brStatus; }

	public  void setBrStatus(String newBrStatus) { this.brStatus = newBrStatus; }

	public  String getBrDatabase() { return this.brDatabase; }

	public  void setBrDatabase(String newBrDatabase) { this.brDatabase = newBrDatabase; }

	/**
	 * @return the brRefId
	 */
	public String getBrRefId() {
		return brRefId;
	}

	/**
	 * @param brRefId the brRefId to set
	 */
	public void setBrRefId(String brRefId) {
		this.brRefId = brRefId;
	}

	/**
	 * @return the brComment
	 */
	public String getBrComment() {
		return brComment;
	}

	/**
	 * @param brComment the brComment to set
	 */
	public void setBrComment(String brComment) {
		this.brComment = brComment;
	}

	/**
	 * @return the brBatchDoneForDate
	 */
	public String getBrBatchDoneForDate() {
		return brBatchDoneForDate;
	}

	/**
	 * @param brBatchDoneForDate the brBatchDoneForDate to set
	 */
	public void setBrBatchDoneForDate(String brBatchDoneForDate) {
		this.brBatchDoneForDate = brBatchDoneForDate;
	}
}
