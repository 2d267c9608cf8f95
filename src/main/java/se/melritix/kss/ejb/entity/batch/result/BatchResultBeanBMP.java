/*
 * Adds change tracking and a cached data holder on top of BatchResultBean. Every setter stores
 * through the superclass, sets xdirty and drops the cached holder, and getData() rebuilds that
 * holder lazily from the getters. ejbStore writes only when xdirty is set, and creating, loading
 * and storing all end with the flag cleared. setData copies the non-key columns and stores at
 * once, while setDataInternal copies them with storing switched off.
 */
package se.melritix.kss.ejb.entity.batch.result;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;

public class BatchResultBeanBMP extends se.melritix.kss.ejb.entity.batch.result.BatchResultBean implements EntityBean {

   /**
	* @returns brAppid
	*/	
	public java.lang.String getBrAppid() {
		return super.getBrAppid();
	}

   /**
	* @param newBrAppid 
	*/	
	public void setBrAppid(java.lang.String newBrAppid) {
		super.setBrAppid(newBrAppid);
		// The dirty mark makes the next ejbStore write; clearing the cache makes the next
		// getData() pick up the new value. Each setter below repeats this pair.
		makeXDirty();
		dataHolder = null;
	}	


   /**
	* @returns brStartDate
	*/	
	public java.lang.String getBrStartDate() {
		return super.getBrStartDate();
	}

   /**
	* @param newBrStartDate 
	*/	
	public void setBrStartDate(java.lang.String newBrStartDate) {
		super.setBrStartDate(newBrStartDate);
		makeXDirty();
		dataHolder = null;
	}	


   /**
	* @returns brEndDate
	*/	
	public java.lang.String getBrEndDate() {
		return super.getBrEndDate();
	}

   /**
	* @param newBrEndDate 
	*/	
	public void setBrEndDate(java.lang.String newBrEndDate) {
		super.setBrEndDate(newBrEndDate);
		makeXDirty();
		dataHolder = null;
	}	


   /**
	* @returns brTransactionId
	*/	
	public java.lang.String getBrTransactionId() {
		return super.getBrTransactionId();
	}

   /**
	* @param newBrTransactionId 
	*/	
	public void setBrTransactionId(java.lang.String newBrTransactionId) {
		super.setBrTransactionId(newBrTransactionId);
		makeXDirty();
		dataHolder = null;
	}	


   /**
	* @returns brResult
	*/	
	public java.lang.String getBrResult() {
		return super.getBrResult();
	}

   /**
	* @param newBrResult 
	*/	
	public void setBrResult(java.lang.String newBrResult) {
		super.setBrResult(newBrResult);
		makeXDirty();
		dataHolder = null;
	}	


   /**
	* @returns brStatus
	*/	
	public  java.lang.String getBrStatus() { 
	    return super.getBrStatus(); 
	}

   /**
	* @param newBrStatus 
	*/	
	public  void setBrStatus(java.lang.String newBrStatus) { 
	    super.setBrStatus(newBrStatus); 
	    makeXDirty(); 
	    dataHolder = null;
	}	


   /**
	* @returns brDatabase
	*/	
	public  java.lang.String getBrDatabase() { 
	    return super.getBrDatabase(); 
	}

   /**
	* @param newBrDatabase 
	*/	
	public  void setBrDatabase(java.lang.String newBrDatabase) { 
	    super.setBrDatabase(newBrDatabase); 
	    makeXDirty(); 
	    dataHolder = null;
	}	


   /**
	* @return brComment
	*/	
	public  java.lang.String getBrComment() { 
	    return super.getBrComment(); 
	}

   /**
	* @param newBrComment 
	*/	
	public  void setBrComment(java.lang.String newBrComment) { 
	    super.setBrComment(newBrComment); 
	    makeXDirty(); 
	    dataHolder = null;
	}	

   /**
	* @return brRefId
	*/	
	public  java.lang.String getBrRefId() { 
	    return super.getBrRefId(); 
	}

   /**
	* @param newBrRefId 
	*/	
	public  void setBrRefId(java.lang.String newBrRefId) { 
	    super.setBrRefId(newBrRefId); 
	    makeXDirty(); 
	    dataHolder = null;
	}	
	
	/**
	 * @return the brBatchDoneForDate
	 */
	public String getBrBatchDoneForDate() {
		return super.getBrBatchDoneForDate();
	}

	/**
	 * @param brBatchDoneForDate the brBatchDoneForDate to set
	 */
	public void setBrBatchDoneForDate(String brBatchDoneForDate) {
		super.setBrBatchDoneForDate(brBatchDoneForDate);
		makeXDirty();
		dataHolder = null;
	}


	/* -- X-modifisering -- */

	private boolean xdirty;

	public boolean isXModified() {
		return xdirty;
	}

	protected void makeXDirty() {
		xdirty = true;
	}

	protected void makeXClean() {
		xdirty = false;
	}

	/* -- Data holders -- */

	private boolean doStore = true;

	/**
	 * @param dataHolder the data to set in the object
	 */
	public void setData(BatchResultBeanData dataHolder) {
		// Copies the eight non-key columns through the overriding setters, so each marks the bean
		// dirty; the holder's appid and start date are not copied.
		try {
			setBrEndDate(dataHolder.getBrEndDate());
			setBrTransactionId(dataHolder.getBrTransactionId());
			setBrResult(dataHolder.getBrResult());
			setBrStatus(dataHolder.getBrStatus());
			setBrDatabase(dataHolder.getBrDatabase());
			setBrComment(dataHolder.getBrComment());
			setBrRefId(dataHolder.getBrRefId());
			setBrBatchDoneForDate(dataHolder.getBrBatchDoneForDate());
			this.dataHolder = null;
		} catch (Exception e) {
			throw new EJBException(e);
		}
		try {
			// With doStore set the copy is written at once: ejbStore sees the dirty flag, saves
			// through the superclass and reloads. Example: setData with a new status gives one
			// save and one reload before returning.
			if (doStore) {
				ejbStore();
			} else {
				makeXClean();
			}
		} catch (Exception re) {
			throw new EJBException(re);
		}
	}

	/**
	 * @param dataHolder The data to set in the object
	 */
	protected void setDataInternal(BatchResultBeanData dataHolder) {
		// Used during create and load, where the data already matches the database, so the copy
		// clears the dirty flag instead of storing; storing is switched back on afterwards.
		doStore = false;
		setData(dataHolder);
		doStore = true;
	}

	static final long serialVersionUID = -545785670498429858L;

	/**
	 * Snapshot returned by getData(); null means it is rebuilt from the fields, and callers get
	 * the same instance until a setter, load or passivation clears it.
	 */
	private BatchResultBeanData dataHolder;

	/**
	 * @return the data in the object
	 */
	public BatchResultBeanData getData() {
		if (dataHolder == null) {
			try {
				dataHolder = new BatchResultBeanData();
				dataHolder.setBrAppid(this.getBrAppid());
				dataHolder.setBrStartDate(this.getBrStartDate());
				dataHolder.setBrEndDate(this.getBrEndDate());
				dataHolder.setBrTransactionId(this.getBrTransactionId());
				dataHolder.setBrResult(this.getBrResult());
				dataHolder.setBrStatus(this.getBrStatus());
				dataHolder.setBrDatabase(this.getBrDatabase());
				dataHolder.setBrComment(this.getBrComment());
				dataHolder.setBrRefId(this.getBrRefId());
				dataHolder.setBrBatchDoneForDate(this.getBrBatchDoneForDate());
			} catch (Exception e) {
				throw new EJBException(e);
			}
		}
		return dataHolder;
	}

	/* -- EJB life cycle -- */

	public void ejbLoad() throws javax.ejb.EJBException {
		// The flag is cleared after the superclass load because the key setters and
		// setDataInternal run during loading; dropping the cache makes getData() reflect the
		// reloaded columns.
		super.ejbLoad();
		makeXClean();
		dataHolder = null;
	}

	public void ejbStore() throws javax.ejb.EJBException {
        // Skips the database when nothing changed since the last load or store; after a write the
        // superclass has already reloaded through ejbLoad above.
        if (isXModified()) {
            super.ejbStore();
        }
		makeXClean();
	}

	public void ejbActivate() throws javax.ejb.EJBException {
		super.ejbActivate();
	}

	public void ejbPassivate() throws javax.ejb.EJBException {
		super.ejbPassivate();
		// Dropping the cached holder makes getData() rebuild it from the fields on its next call.
		dataHolder = null;
	}

	public void setEntityContext(javax.ejb.EntityContext ctx) throws javax.ejb.EJBException {
		super.setEntityContext(ctx);
	}

	public void unsetEntityContext() throws javax.ejb.EJBException {
        super.unsetEntityContext();
	}

	public void ejbRemove() throws javax.ejb.EJBException, javax.ejb.RemoveException {
		super.ejbRemove();
	}

}
