/*
 * Bean-managed-persistence entity bean for one case meter reading, identified by case id, meter
 * number, function id and counter number together. The container drives it through
 * OracleCaseMeterReadingDAO: ejbCreate inserts a row, ejbLoad reads it back by the primary key in
 * the entity context, ejbStore writes the row and then reloads it, ejbRemove deletes it, and three
 * finders query through the DAO. Each of these methods opens its own connection from
 * ConnectionFactory, tags the DAO with the caller principal's name and a fixed application name,
 * and closes the connection in finally.
 */
package se.melritix.kss.ejb.entity.cases.casemeterreading;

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

import se.melritix.kss.ejb.dao.cases.casemeterreading.OracleCaseMeterReadingDAO;

/**
 * CaseMeterReading entity bean. 
 */

public class CaseMeterReadingBean implements EntityBean {
	
	/**
	 * Set by the container in setEntityContext and cleared in unsetEntityContext. Every
	 * persistence and finder method reads the caller principal from it, and ejbLoad also reads the
	 * primary key from it, so none of them can run while it is null.
	 */
	public EntityContext objCtx = null;
	/**
	 * Bean state starts as empty strings, not null. caseId, meterNo, functionId and counterNo
	 * together form the primary key and are set in ejbCreate and ejbLoad.
	 */
	public String caseId = "";
	public String meterNo = "";
	public String functionId = "";
	public String counterNo = "";
	public String counterCode = "";
	public String measurandId = "";
	public String meterReading = "";
	public String volumeReading = "";
	public String readingType = "";
	public String done = "";
	public String meterStartDate = "";
	public String startDate = "";
	public String numberOfLaps = "";
	
	public CaseMeterReadingBean(){
		
	}
	
	/**
	 * Inserts the reading through the DAO and returns its four-part primary key, built from the
	 * same data. The container binds that key to this instance and then calls ejbPostCreate with
	 * the same argument.
	 */
	public CaseMeterReadingPK ejbCreate(CaseMeterReadingBeanData cmdata)throws CreateException{
		Connection conn = null;
		try {
			ConnectionFactory connFty = ConnectionFactory.getFactory();
			OracleCaseMeterReadingDAO dao = new OracleCaseMeterReadingDAO();
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			conn = connFty.getConnection("ArendeDB");
			// The insert runs first, so the key fields below are set only when the DAO accepted
			// the row; a DAO or constraint failure leaves them as they were.
			dao.createCaseMeterReading(cmdata,conn);
			this.caseId = cmdata.getCaseId();
			this.meterNo = cmdata.getMeterNo();
			this.functionId = cmdata.getFunctionId();
			this.counterNo = cmdata.getCounterNo();
			this.setDataInternal(cmdata);
			CaseMeterReadingPK pk = new CaseMeterReadingPK(cmdata.getCaseId(),cmdata.getMeterNo(),cmdata.getFunctionId(),cmdata.getCounterNo());
			return pk;
		}
		catch (ConnectionFactoryException cfe) {
			// A connection failure is wrapped in a ClientException that carries a user message, a
			// category, the failing method and the affected database, but only its text is passed
			// on in the EJBException.
			ClientException ce = new ClientException("Systemet kunde inte komma åt ärendedatabasen."
				, "Databasåtkomst", this.getClass().getName() + ".ejbCreate()"
				, "Ärendesdatabasen", cfe);
			throw new EJBException(ce.toString());
		}
		catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		}
		catch (ConstraintException pe) {
			throw new EJBException(pe.toString());
		}
		finally {
			// If getConnection threw, conn is still null and close raises NullPointerException;
			// this empty catch absorbs it so the original exception keeps propagating.
			try {
				conn.close();
			}
			catch (Exception ignore) {
			}
		}
	}
	
	public void ejbPostCreate(CaseMeterReadingBeanData data) {
		
	}
	
	/**
	 * Nothing needs restoring on activation, since ejbLoad sets every key field again from the
	 * context.
	 */
	public void ejbActivate() throws EJBException {
		
	}
	
	/**
	 * Refreshes the bean for the primary key in the context. The four key parts go both into the
	 * bean fields and into a new data holder, the DAO fills that holder from the row, and the
	 * holder is then handed to setDataInternal.
	 */
	public void ejbLoad() throws EJBException {
		ConnectionFactory         connFty = null;
		Connection                conn   = null;
		OracleCaseMeterReadingDAO dao     = new OracleCaseMeterReadingDAO();
		CaseMeterReadingPK 	objKey = null;
		CaseMeterReadingBeanData data = null;
		
		try{
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");

			// The cast assumes the container stored a CaseMeterReadingPK, which is the type
			// ejbCreate and ejbFindByPrimaryKey return.
			objKey = (CaseMeterReadingPK)objCtx.getPrimaryKey();
			data = new CaseMeterReadingBeanData();
			setCaseId(objKey.getCaseId());
			setMeterNo(objKey.getMeterNo());
			setFunctionId(objKey.getFunctionId());
			setCounterNo(objKey.getCounterNo());
			data.setCaseId(objKey.getCaseId());
			data.setMeterNo(objKey.getMeterNo());
			data.setFunctionId(objKey.getFunctionId());
			data.setCounterNo(objKey.getCounterNo());
			dao.loadCaseMeterReading(data,conn);
			this.setDataInternal(data);
		}
		catch (ConnectionFactoryException cfe) {
			ClientException ce = new ClientException("Systemet kunde inte komma åt anläggningsdatabasen."
				, "Databasåtkomst", getClass().getName() + ".ejbLoad()"
				, "Ärendesdatabasen eller KSS", cfe);
			throw new EJBException(ce.toString());
		}
		catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		}
		catch (Exception e) {
			// Any other failure, such as a ClassCastException on the key, is wrapped as the cause
			// rather than only as text.
			throw new EJBException(e);
		}
		finally {
			try {
				conn.close();
			}
			catch (Exception ignore) {
			}
		}
	}
	
	public void ejbPassivate() throws EJBException {
		
	}
	
	/**
	 * Deletes the row for this instance through the DAO. A connection, DAO, constraint or any
	 * other failure becomes an EJBException carrying only the message text.
	 */
	public void ejbRemove() throws RemoveException, EJBException {
		Connection                conn = null;
		ConnectionFactory         connFty = null;
		OracleCaseMeterReadingDAO dao = new OracleCaseMeterReadingDAO();
		try{
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			
			dao.deleteCaseMeterReading(this.getData(),conn);
		}
		catch(ConnectionFactoryException cfe) {
			ClientException ce = new ClientException("Systemet kunde inte komma åt ärendedatabasen."
			, "Databasåtkomst", getClass().getName() + ".ejbRemove()"
			, "Ärendedatabasen eller KSS",
			cfe);
			throw new EJBException(ce.toString());
		}
		catch(DAOException daoe){
			throw new EJBException(daoe.toString());
		}
		catch(ConstraintException cone){
			throw new EJBException(cone.toString());
		}
		catch(Exception e){
			throw new EJBException(e.toString());
		}
		finally {
			try {
				conn.close();
			}
			catch (Exception ignore) {
			}
		}
		
	}
	
	/**
	 * Writes the bean back and, on success, calls ejbLoad so that the fields match what the
	 * database holds after the store. ejbLoad opens a second connection of its own while this one
	 * is still open, so two connections are held at once for a moment.
	 */
	public void ejbStore() throws EJBException {
		Connection conn = null ;
		ConnectionFactory connFty = null;
		OracleCaseMeterReadingDAO dao = new OracleCaseMeterReadingDAO();

		try{
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			dao.storeCaseMeterReading(this.getData(),conn);
			// If ejbLoad throws an EJBException, which is a RuntimeException, the generic catch
			// below takes it and rethrows a new EJBException holding only its text.
			this.ejbLoad(); 
		}
		catch(ConnectionFactoryException cfe) {
			ClientException ce = new ClientException("Systemet kunde inte komma åt ärendedatabasen."
			, "Databasåtkomst", getClass().getName() + ".ejbStore()"
			, "Ärendedatabasen eller KSS",
			cfe);
			throw new EJBException(ce.toString());
		}
		catch(DAOException daoe){
			throw new EJBException(daoe.toString());
		}
		catch(ConstraintException cone){
			throw new EJBException(cone.toString());
		}
		catch(Exception e){
			throw new EJBException(e.toString());
		}
		finally {
			try {
				conn.close();
			}
			catch (Exception ignore) {
			}
		}
	}
	
	/**
	 * The container calls this before any other callback, including finders on a pooled instance,
	 * which is why finders can already use objCtx.
	 */
	public void setEntityContext(EntityContext entityContext) throws EJBException {
		this.objCtx = entityContext;
	}
	
	public void unsetEntityContext() throws EJBException {
		this.objCtx = null;
	}
	
	/**
	 * Asks the DAO to confirm that the key exists and returns the same key object. The container
	 * uses that key to pick or activate an instance, which then loads its data in ejbLoad.
	 */
	public CaseMeterReadingPK ejbFindByPrimaryKey(CaseMeterReadingPK key) throws FinderException{
		Connection                conn = null;
		ConnectionFactory         connFty = null;
		CaseMeterReadingBeanData data = null;	
		OracleCaseMeterReadingDAO dao = new OracleCaseMeterReadingDAO();
		try {
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");	
			data = new CaseMeterReadingBeanData();
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			
			data.setCaseId(key.getCaseId());
			data.setMeterNo(key.getMeterNo());
			data.setFunctionId(key.getFunctionId());
			data.setCounterNo(key.getCounterNo());
			dao.findCaseMeterReadingByPrimaryKey(key,conn);
			
			return key;
		}
		catch(DataNotFoundException dnfe){
			// A missing row becomes ObjectNotFoundException, the FinderException subtype that EJB
			// uses when a single-object finder finds nothing.
			throw new ObjectNotFoundException(dnfe.toString());
		}
		
		catch (ConnectionFactoryException cfe) {
			ClientException ce = new ClientException("Systemet kunde inte komma åt ärendedatabasen."
				, "Databasåtkomst", getClass().getName() + ".ejbFindByPrimaryKey()"
				, "Ärendedatabasen", cfe);
			throw new EJBException(ce.toString());
		}
		catch (ConstraintException pe) {
			throw new EJBException(pe.toString());
		}
		catch(DAOException daoe){
			throw new EJBException(daoe.toString());
		}	
		catch(Exception e){
			throw new EJBException(e);
		}
		finally{
			try{
				conn.close();
			}
			catch(Exception ignore){
			}
		}
	}
	
	/**
	 * Returns the collection that the DAO builds for the given criteria. For a multi-object finder
	 * the container expects primary keys as elements and turns them into component references.
	 */
	public Collection ejbFindByData(CaseMeterReadingBeanData data) throws FinderException{
		Connection                conn = null;
		ConnectionFactory         connFty = null;
		OracleCaseMeterReadingDAO dao = new OracleCaseMeterReadingDAO();
		
		try{
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			
			return dao.findCaseMeterReadingByData(data,conn);
		}
		catch(DataNotFoundException dnfe){
			// Here, as in ejbFindByCaseId, the DAO's DataNotFoundException surfaces as
			// ObjectNotFoundException rather than as an empty collection.
			throw new ObjectNotFoundException(dnfe.toString());
		}
		
		catch (ConnectionFactoryException cfe) {
			ClientException ce = new ClientException("Systemet kunde inte komma åt ärendedatabasen."
				, "Databasåtkomst", getClass().getName() + ".findCaseMeterReadingByData()"
				, "Ärendedatabasen", cfe);
			throw new EJBException(ce.toString());
		}
		catch (ConstraintException pe) {
			throw new EJBException(pe.toString());
		}
		catch(DAOException daoe){
			throw new EJBException(daoe.toString());
		}
		catch(Exception e){
			throw new EJBException(e);
		}
		finally{
			try{
				conn.close();
			}
			catch(Exception ignore){
			}
		}
	}
	
	/**
	 * Same pattern as ejbFindByData, but the DAO selects by case id alone.
	 */
	public Collection ejbFindByCaseId(String caseId)throws FinderException{
		Connection                conn = null;
		ConnectionFactory         connFty = null;
		OracleCaseMeterReadingDAO dao = new OracleCaseMeterReadingDAO();
		
		try{
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
	
			return dao.findCaseMeterReadingByCaseId(caseId,conn);
		}
		catch(DataNotFoundException dnfe){
			throw new ObjectNotFoundException(dnfe.toString());
		}
		
		catch (ConnectionFactoryException cfe) {
			ClientException ce = new ClientException("Systemet kunde inte komma åt ärendedatabasen."
				, "Databasåtkomst", getClass().getName() + ".ejbFindByCaseId()"
				, "Ärendedatabasen", cfe);
			throw new EJBException(ce.toString());
		}
		catch (ConstraintException pe) {
			throw new EJBException(pe.toString());
		}
		catch(DAOException daoe){
			throw new EJBException(daoe.toString());
		}	
		catch(Exception e){
			throw new EJBException(e);
		}
		finally{
			try{
				conn.close();
			}
			catch(Exception ignore){
			}
		}

	}
	
	public void setData(CaseMeterReadingBeanData dataHolder) {
		
	}
	protected void setDataInternal(CaseMeterReadingBeanData dataHolder) {
		
	}

	public CaseMeterReadingBeanData getData() {
		CaseMeterReadingBeanData dataHolder = new CaseMeterReadingBeanData();
		
		return dataHolder;
	}
	
	/**
    * @return Returns the objCtx.
    */
	public EntityContext getObjCtx() {
	   return objCtx;
	}
   /**
    * @param objCtx The objCtx to set.
    */
	public void setObjCtx(EntityContext objCtx) {
	   this.objCtx = objCtx;
	}
	/**
	 * @return Returns the caseId.
	 */
	public String getCaseId() {
		return caseId;
	}
	/**
	 * @param caseId The caseId to set.
	 */
	public void setCaseId(String caseId) {
		this.caseId = caseId;
	}
	
	/**
	    * @return Returns the meterNo.
	    */
		public String getMeterNo() {
		   return meterNo;
		}
	   /**
	    * @param meterNo The meterNo to set.
	    */
		public void setMeterNo(String meterNo) {
		   this.meterNo = meterNo;
		}
	    /**
	    * @return Returns the functionId.
	    */
		public String getFunctionId() {
		   return functionId;
		}
	   /**
	    * @param functionId The functionId to set.
	    */
		public void setFunctionId(String functionId) {
		   this.functionId = functionId;
		}
    	/**
	    * @return Returns the counterNo.
	    */
		public String getCounterNo() {
		   return counterNo;
		}
	   /**
	    * @param counterNo The counterNo to set.
	    */
		public void setCounterNo(String counterNo) {
		   this.counterNo = counterNo;
		}
	    /**
	    * @return Returns the measurandId.
	    */
		public String getMeasurandId() {
		   return measurandId;
		}
	   /**
	    * @param measurandId The measurandId to set.
	    */
		public void setMeasurandId(String measurandId) {
		   this.measurandId = measurandId;
		}
	   /**
	    * @return Returns the meterReading.
	    */
		public String getMeterReading() {
		   return meterReading;
		}
	   /**
	    * @param meterReading The meterReading to set.
	    */
		public void setMeterReading(String meterReading) {
		   this.meterReading = meterReading;
		}	
	   /**
	    * @return Returns the volumeReading.
	    */
		public String getVolumeReading() {
		   return volumeReading;
		}
	   /**
	    * @param volumeReading The volumeReading to set.
	    */
		public void setVolumeReading(String volumeReading) {
		   this.volumeReading = volumeReading;
		}
	   /**
	    * @return Returns the readingType.
	    */
		public String getReadingType() {
		   return readingType;
		}
	   /**
	    * @param readingType The readingType to set.
	    */
		public void setReadingType(String readingType) {
		   this.readingType = readingType;
		}
	   /**
	    * @return Returns the done.
	    */
		public String getDone() {
		   return done;
		}
	   /**
	    * @param done The done to set.
	    */
		public void setDone(String done) {
		   this.done = done;
		}
	   /**
	    * @return Returns the meterStartDate.
	    */
		public String getMeterStartDate() {
		   return meterStartDate;
		}
	   /**
	    * @param meterStartDate The meterStartDate to set.
	    */
		public void setMeterStartDate(String meterStartDate) {
		   this.meterStartDate = meterStartDate;
		}
			
	/**
	 * @return Returns the counterCode.
	 */
	public String getCounterCode() {
		return counterCode;
	}
	/**
	 * @param counterCode The counterCode to set.
	 */
	public void setCounterCode(String counterCode) {
		this.counterCode = counterCode;
	}
	/**
	 * @return Returns the startDate.
	 */
	public String getStartDate() {
		return startDate;
	}
	/**
	 * @param startDate The startDate to set.
	 */
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	/**
	 * @return Returns the numberOfLaps.
	 */
	public String getNumberOfLaps() {
		return numberOfLaps;
	}
	/**
	 * @param numberOfLaps The numberOfLaps to set.
	 */
	public void setNumberOfLaps(String numberOfLaps) {
		this.numberOfLaps = numberOfLaps;
	}
}
