/*
 * Persists one row linking a case to a voltage transformer through bean-managed persistence. Every
 * lifecycle and finder method opens a connection from ConnectionFactory, tags an
 * OracleCaseVoltageTransfDAO with the caller's principal name and a fixed application name, hands
 * the SQL work to it, and closes the connection in a finally block. Entity state lives in the
 * public string fields and is keyed by caseId plus voltageTransfId. State passes to and from the
 * DAO through getData and setDataInternal, which do nothing in this class and act only through the
 * CaseVoltageTransfBeanBMP override.
 */
package se.melritix.kss.ejb.entity.cases.casevoltagetransf;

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

import se.melritix.kss.ejb.dao.cases.casevoltagetransf.OracleCaseVoltageTransfDAO;

public class CaseVoltageTransfBean implements EntityBean {

	public CaseVoltageTransfBean() {}

	 /**
	  * Inserts the row first and only then copies the key and the other values onto this instance,
	  * so a failed insert leaves the fields unchanged. The returned key is built from data, not
	  * from the fields. setEntityContext must have run, because objCtx supplies the caller name.
	  */
	 public CaseVoltageTransfPK ejbCreate(CaseVoltageTransfBeanData data) 
	 throws CreateException {
		 Connection conn = null;
		try {
				ConnectionFactory connFty = ConnectionFactory.getFactory();
				OracleCaseVoltageTransfDAO dao = new OracleCaseVoltageTransfDAO();
				// Each method here hands the DAO the caller's principal name and the application
				// label before any database call.
				dao.setUser(objCtx.getCallerPrincipal().getName());
				dao.setApplication("Focus");
				conn = connFty.getConnection("ArendeDB");			
				dao.createCaseVoltageTransf(data, conn);
				caseId = data.getCaseId();
				voltageTransfId = data.getVoltageTransfId();
				// setDataInternal is used instead of setData so that, in the subclass, the values
				// are copied without running ejbStore on the row that was just inserted.
				this.setDataInternal(data);
				CaseVoltageTransfPK pk =
					new CaseVoltageTransfPK(
        		    	data.getCaseId(),
						data.getVoltageTransfId());
				return pk;
		} catch (ConnectionFactoryException cfe) {
            // The ClientException is built only to format a message; the EJBException carries its
            // text, not the exception, so the cause is not attached.
            ClientException ce = new ClientException(
                "Systemet kunde inte komma åt ärendedatabasen.",
                "Databasåtkomst",
                getClass().getName() + ".ejbCreate()",
                "Ärendesdatabasen",
                cfe);
            throw new EJBException(ce.toString());
		} catch (ConstraintException pe) {
        	throw new EJBException(pe.toString());	
 		} catch (DAOException daoe) {
        	throw new EJBException(daoe.toString());
        } catch (Exception e) {
            // Any other exception, including a runtime one, is attached as the cause.
            throw new EJBException(e);
        } finally {
			// Close failures are swallowed so they never replace the value returned or the
			// exception thrown above.
			try { if (conn != null) conn.close();
			} catch (Exception ignore) {}
		}
	}

	 /**
	  * The container requires this method to take the same parameters as ejbCreate.
	  */
	 public void ejbPostCreate(CaseVoltageTransfBeanData data)	{
	 }
	 
	 public void ejbActivate() throws EJBException {
	 }
	
	/**
	 * Reads the row for the key held by the entity context and copies it onto this instance
	 * through setDataInternal, so no store is triggered.
	 */
	public void ejbLoad() throws EJBException {

        ConnectionFactory connFty = null;
        Connection conn = null;
        OracleCaseVoltageTransfDAO dao = new OracleCaseVoltageTransfDAO();
		CaseVoltageTransfPK objKey = null;
        CaseVoltageTransfBeanData data = null;
	
        try {
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            connFty = ConnectionFactory.getFactory();
	        conn = connFty.getConnection("ArendeDB");
            objKey = (CaseVoltageTransfPK) objCtx.getPrimaryKey();
			data = new CaseVoltageTransfBeanData();
            // The two key ids are set on the bean and on the data object, and
            // loadCaseVoltageTransf receives that data object with only those ids filled in.
            this.setCaseId(objKey.getCaseId());
            this.setVoltageTransfId(objKey.getVoltageTransfId());
            data.setCaseId(objKey.getCaseId());
            data.setVoltageTransfId(objKey.getVoltageTransfId());
            dao.loadCaseVoltageTransf(data, conn);
            this.setDataInternal(data);
        } catch (ConnectionFactoryException cfe) {
            ClientException ce = new ClientException(
                "Systemet kunde inte komma åt anläggningsdatabasen.",
                "Databasåtkomst",
                getClass().getName() + ".ejbLoad()",
                "Ärendesdatabasen eller KSS",
                cfe);
            throw new EJBException(ce.toString());
		} catch (DAOException daoe) {
        	throw new EJBException(daoe.toString());
		} catch (Exception e) {
			throw new EJBException(e);
        } finally {
			try { if (conn != null) conn.close();
			} catch (Exception ignore) {}
		}
	}
	 
	public  void ejbPassivate() throws EJBException {
	}

	/**
	 * Deletes using whatever getData returns; with CaseVoltageTransfBeanBMP, the override returns
	 * a snapshot of the current fields, including the key.
	 */
	public void ejbRemove() throws RemoveException, EJBException {
        Connection conn = null;
        ConnectionFactory connFty = null;
        OracleCaseVoltageTransfDAO dao = new OracleCaseVoltageTransfDAO();
		try {
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            dao.deleteCaseVoltageTransf(this.getData(),conn);
        } catch (ConnectionFactoryException cfe) {
            ClientException ce = new ClientException(
                "Systemet kunde inte komma åt ärendedatabasen.",
                "Databasåtkomst",
                getClass().getName() + ".ejbRemove()",
                "Ärendedatabasen eller KSS",
                cfe);
            throw new EJBException(ce.toString());
		} catch (DAOException daoe) {
        	throw new EJBException(daoe.toString());
		} catch (ConstraintException cone) {
			throw new EJBException(cone.toString());
        } catch (Exception e) {
            throw new EJBException(e);
		} finally {
			try { if (conn != null) conn.close();    	
			} catch (Exception ignore) { }
        }
	}

	/**
	 * Writes the current values and then calls ejbLoad, which opens a second connection while this
	 * one is still open, so the fields end up matching the database after the write. A failure in
	 * the reload surfaces here, wrapped in another EJBException.
	 */
	public void ejbStore() throws EJBException {
        Connection conn = null;
        ConnectionFactory connFty = null;
        OracleCaseVoltageTransfDAO dao = new OracleCaseVoltageTransfDAO();
        try {
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			dao.storeCaseVoltageTransf(this.getData(), conn);
			this.ejbLoad();
		} catch (ConnectionFactoryException cfe) {
            ClientException ce = new ClientException(
                "Systemet kunde inte komma åt ärendedatabasen.",
                "Databasåtkomst",
                getClass().getName() + ".ejbStore()",
                "Ärendedatabasen eller KSS",
                cfe);
            throw new EJBException(ce.toString());
		} catch (DAOException daoe) {
        	throw new EJBException(daoe.toString());
		} catch (ConstraintException cone) {
			throw new EJBException(cone.toString());
        } catch (Exception e) {
            throw new EJBException(e);
        } finally {			
			try { if (conn != null) conn.close();    	
			} catch (Exception ignore) { }
		}
	}

    /**
     * Every database method reads the caller principal from this context, and ejbLoad reads the
     * primary key from it. After unsetEntityContext those calls fail with an EJBException.
     */
    public void setEntityContext(EntityContext entityContext) throws EJBException {
		objCtx = entityContext;
	}

	public void unsetEntityContext() throws EJBException {
		objCtx = null;
	}
	
	/**
	 * Checks that the row exists and returns the same key object it was given.
	 * DataNotFoundException from the DAO becomes ObjectNotFoundException, the FinderException
	 * subtype for a single-object finder.
	 */
	public CaseVoltageTransfPK ejbFindByPrimaryKey(CaseVoltageTransfPK key) throws FinderException {
		Connection conn = null;
		ConnectionFactory connFty  = null;
		CaseVoltageTransfBeanData data = null;
        OracleCaseVoltageTransfDAO dao = new OracleCaseVoltageTransfDAO();
		try {
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			data = new CaseVoltageTransfBeanData();
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			data.setCaseId(key.getCaseId());
			data.setVoltageTransfId(key.getVoltageTransfId());
			dao.findCaseVoltageTransfByPrimaryKey(key, conn);
			return key;
		} catch (DataNotFoundException dnfe){
			throw new ObjectNotFoundException(dnfe.toString());
		} catch (ConnectionFactoryException cfe) {
            ClientException ce = new ClientException(
                "Systemet kunde inte komma åt ärendedatabasen.",
                "Databasåtkomst",
                getClass().getName() + ".ejbFindByPrimaryKey()",
                "Ärendedatabasen",
                cfe);
			throw new EJBException(ce.toString());
        } catch (ConstraintException pe) {
        	throw new EJBException(pe.toString());	
		} catch (DAOException daoe){
			throw new EJBException(daoe.toString());
        } catch (Exception e) {
			throw new EJBException(e);
		} finally {
			try {
				if (conn != null){
					conn.close();
				}
			} catch (Exception ignore) {
				
			}
		}
	}
	
	/**
	 * Returns the DAO's collection as it is. ObjectNotFoundException is thrown only when the DAO
	 * raises DataNotFoundException.
	 */
	public Collection ejbFindByCaseId(String caseId) throws FinderException {
		Connection conn = null;
		ConnectionFactory connFty = null;
        OracleCaseVoltageTransfDAO dao = new OracleCaseVoltageTransfDAO();
		try {
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			Collection c = dao.findCaseVoltageTransfByCaseId(caseId, conn);
			return c;
		} catch (DataNotFoundException dnfe){
			throw new ObjectNotFoundException(dnfe.toString());
		} catch (ConnectionFactoryException cfe) {
            ClientException ce = new ClientException(
                "Systemet kunde inte komma åt ärendedatabasen.",
                "Databasåtkomst",
                getClass().getName() + ".ejbFindByCaseId()",
                "Ärendedatabasen",
                cfe);
			throw new EJBException(ce.toString());
        } catch (ConstraintException pe) {
        	throw new EJBException(pe.toString());	
		} catch (DAOException daoe){
			throw new EJBException(daoe.toString());
        } catch (Exception e) {
			throw new EJBException(e);
		} finally {
			try {
				if (conn != null){
					conn.close();
				}
			} catch (Exception ignore) {
				
			}
		}
	}
	
	/**
	 * Same flow as ejbFindByCaseId, with meterNo passed on to the DAO.
	 */
	public Collection ejbFindByCaseIdAndMeterNo(String caseId, String meterNo) throws FinderException {
		Connection conn = null;
		ConnectionFactory connFty = null;
        OracleCaseVoltageTransfDAO dao = new OracleCaseVoltageTransfDAO();
		try {
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			Collection c = dao.findCaseVoltageTransfByCaseIdAndMeterNo(caseId, meterNo, conn);
			return c;
		} catch (DataNotFoundException dnfe){
			throw new ObjectNotFoundException(dnfe.toString());
		} catch (ConnectionFactoryException cfe) {
            ClientException ce = new ClientException(
                "Systemet kunde inte komma åt ärendedatabasen.",
                "Databasåtkomst",
                getClass().getName() + ".ejbFindByCaseId()",
                "Ärendedatabasen",
                cfe);
			throw new EJBException(ce.toString());
        } catch (ConstraintException pe) {
        	throw new EJBException(pe.toString());	
		} catch (DAOException daoe){
			throw new EJBException(daoe.toString());
        } catch (Exception e) {
			throw new EJBException(e);
		} finally {
			try {
				if (conn != null){
					conn.close();
				}
			} catch (Exception ignore) {
				
			}
		}
	}
	
	 /**
	  * The key returned comes from the DAO, not from the ids in data.
	  */
	 public CaseVoltageTransfPK ejbFindByData(CaseVoltageTransfBeanData data) throws FinderException {
		Connection conn = null;
		ConnectionFactory connFty = null;
        OracleCaseVoltageTransfDAO dao = new OracleCaseVoltageTransfDAO();
		try {
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			return dao.findCaseVoltageTransfByData(data, conn);
		} catch (DataNotFoundException dnfe){
			throw new ObjectNotFoundException(dnfe.toString());
		} catch (ConnectionFactoryException cfe) {
            ClientException ce = new ClientException(
                "Systemet kunde inte komma åt ärendedatabasen.",
                "Databasåtkomst",
                getClass().getName() + ".ejbFindByPrimaryKey()",
                "Ärendedatabasen",
                cfe);
			throw new EJBException(ce.toString());
        } catch (ConstraintException pe) {
        	throw new EJBException(pe.toString());	
		} catch (DAOException daoe){
			throw new EJBException(daoe.toString());
        } catch (Exception e) {
			throw new EJBException(e);
		} finally {
			try {
				if (conn != null){
					conn.close();
				}
			} catch (Exception ignore) {
				
			}
		}
	}
	
	/**
	 * Does nothing here; the lifecycle methods above reach the subclass versions of setData,
	 * setDataInternal and getData through dynamic dispatch.
	 */
	public void setData(CaseVoltageTransfBeanData dataHolder) {
	}

	protected void setDataInternal(CaseVoltageTransfBeanData dataHolder) {
	}

	/**
	 * In this class, returns a new, empty data object on every call.
	 */
	public CaseVoltageTransfBeanData getData(){
		return new CaseVoltageTransfBeanData();
	}
	
	/**
	 * Persistent fields start as empty strings, not null.
	 */
	public String caseId = "";
	public String voltageTransfId = "";
	public String meterNo = "";
	public String startDate = "";
	public String endVoltageTransf = "";
	public String primaryVoltage = "";
	public String status = "";
	public String done = "";
	
	/**
	 * setObjCtx writes the same field as setEntityContext.
	 */
	public EntityContext objCtx;
	public EntityContext getObjCtx() {
		return objCtx;
	}

	public void setObjCtx(EntityContext objCtx) {
		this.objCtx = objCtx;
	}

	public String getCaseId(){
		return caseId;
	}
	
	public void setCaseId(String cI){
		caseId = cI;
	}

	public String getVoltageTransfId(){
		return voltageTransfId;
	}
	
	public void setVoltageTransfId(String vTI){
		voltageTransfId = vTI;
	}

	public String getMeterNo(){
		return meterNo;
	}
	
	public void setMeterNo(String mN){
		meterNo = mN;
	}

	public String getStartDate(){
		return startDate;
	}
	
	public void setStartDate(String sD){
		startDate = sD;
	}

	public String getEndVoltageTransf(){
		return endVoltageTransf;
	}
	
	public void setEndVoltageTransf(String eVT){
		endVoltageTransf = eVT;
	}

	public String getPrimaryVoltage(){
		return primaryVoltage;
	}
	
	public void setPrimaryVoltage(String pV){
		primaryVoltage = pV;
	}

	public String getStatus(){
		return status;
	}
	
	public void setStatus(String sts){
		status = sts;
	}

	public String getDone(){
		return done;
	}
	
	public void setDone(String dn){
		done = dn;
	}

}
