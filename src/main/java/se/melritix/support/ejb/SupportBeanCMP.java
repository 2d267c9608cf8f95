/*
 * Extends SupportBean as an entity bean whose public fields hold the persistent state of a support
 * case, with numeric ids as int and dates as java.sql.Date. Each setter writes its field and then
 * raises a private dirty flag. ejbLoad clears the flag after the superclass load. ejbStore calls
 * the superclass store only while the flag is set, then clears it, so a transaction that only
 * reads skips the superclass store. The remaining lifecycle callbacks pass straight to the
 * superclass.
 */
package se.melritix.support.ejb;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public class SupportBeanCMP extends SupportBean implements EntityBean {

	/**
	* Id of this Bean instance
	*/
	public Integer supportId;
	public java.sql.Date regDate;
	public String sign;
	public String telephone;
	public String installationId;
	public String email;
	/**
	 * The ids from here on are primitive ints, so they default to 0 and cannot hold null, unlike
	 * supportId, which is an Integer.
	 */
	public int statusId;
	public int typeId;
	public String description;
	public String respond;
	public int prioId;
	public String timeestimation;
	public int callingSystemId;
	public String callingForm;
	public int errorSourceId;
	public String errorArea;
	public java.sql.Date orderdate;
	public java.sql.Date confirmdate;
	public java.sql.Date enddate;
	public int responsibleId;
	public int documentId;
	public String changeSign;
	public java.sql.Date changeDate;
	public int versionId;
	public String adminSign;
	public String errorTerm;

	/**
	 * Starts false, so a newly constructed instance counts as unmodified until some setter runs;
	 * ejbStore consults only this flag.
	 */
	private boolean __dirty = false;
	/**
	 * Fixed so that serialized instances stay compatible across recompilations of the class.
	 */
	static final long serialVersionUID = 1020894693917667773L;


	/**
	* Id of this Bean instance
	*/
	public Integer getSupportId() {
		return supportId;
	} 
	public void setSupportId(Integer supportId) {
		this.supportId = supportId;
		// Every setter marks the bean dirty even when the new value equals the old one, so calling
		// setSupportId(getSupportId()) still makes the next ejbStore reach the superclass.
		makeDirty();
	} 
	
	public java.sql.Date getRegDate() {
		return regDate;
	} 
	public void setRegDate(java.sql.Date regDate) {
		this.regDate = regDate;
		makeDirty();
	} 
	
	public String getSign() {
		return sign;
	} 
	public void setSign(String sign) {
		this.sign = sign;
		makeDirty();
	} 
		
	public String getTelephone() {
		return telephone;
	} 
	public void setTelephone(String telephone) {
		this.telephone = telephone;
		makeDirty();
	} 
		
	public String getInstallationId() {
		return installationId;
	} 
	public void setInstallationId(String installationId) {
		this.installationId = installationId;
		makeDirty();
	} 
	
	public String getEmail() {
		return email;
	} 
	public void setEmail(String email) {
		this.email = email;
		makeDirty();
	} 
	
	public int getStatusId() {
		return statusId;
	} 
	public void setStatusId(int statusId) {
		this.statusId = statusId;
		makeDirty();
	}
	
	public int getTypeId() {
		return typeId;
	} 
	public void setTypeId(int typeId) {
		this.typeId = typeId;
		makeDirty();
	}
	
	public String getDescription() {
		return description;
	} 
	public void setDescription(String description) {
		this.description = description;
		makeDirty();
	} 
	
	public String getRespond() {
		return respond;
	} 
	public void setRespond(String respond) {
		this.respond = respond;
		makeDirty();
	}
	
	public int getPrioId() {
		return prioId;
	} 
	public void setPrioId(int prioId) {
		this.prioId = prioId;
		makeDirty();
	} 
	
	public String getTimeestimation() {
		return timeestimation;
	} 
	public void setTimeestimation(String timeestimation) {
		this.timeestimation = timeestimation;
		makeDirty();
	} 
	
	public int getCallingSystemId() {
		return callingSystemId;
	} 
	public void setCallingSystemId(int callingSystemId) {
		this.callingSystemId = callingSystemId;
		makeDirty();
	}
	
	public String getCallingForm() {
		return callingForm;
	} 
	public void setCallingForm(String callingForm) {
		this.callingForm = callingForm;
		makeDirty();
	} 
	
	public int getErrorSourceId() {
		return errorSourceId;
	} 
	public void setErrorSourceId(int errorSourceId) {
		this.errorSourceId = errorSourceId;
		makeDirty();
	}
	
	public String getErrorArea() {
		return errorArea;
	} 
	public void setErrorArea(String errorArea) {
		this.errorArea = errorArea;
		makeDirty();
	} 
	
	public java.sql.Date getOrderdate() {
		return orderdate;
	} 
	public void setOrderdate(java.sql.Date orderdate) {
		this.orderdate = orderdate;
		makeDirty();
	} 
	
	public java.sql.Date getConfirmdate() {
		return confirmdate;
	} 
	public void setConfirmdate(java.sql.Date confirmdate) {
		this.confirmdate = confirmdate;
		makeDirty();
	}
	
	public java.sql.Date getEnddate() {
		return enddate;
	} 
	public void setEnddate(java.sql.Date enddate) {
		this.enddate = enddate;
		makeDirty();
	}
	
	public int getResponsibleId() {
		return responsibleId;
	} 
	public void setResponsibleId(int responsibleId) {
		this.responsibleId = responsibleId;
		makeDirty();
	}
	
	public int getDocumentId() {
		return documentId;
	} 
	public void setDocumentId(int documentId) {
		this.documentId = documentId;
		makeDirty();
	}

	public String getStackTrace() {
		// No stack trace field is declared in this class; both accessors go through the
		// superclass.
		return super.getStackTrace();
	} 
	public void setStackTrace(String stackTrace) {
		super.setStackTrace(stackTrace);
		// Besides calling the superclass setter, this assigns the inherited stackTrace field
		// directly, then marks the bean dirty like every other setter.
		this.stackTrace = stackTrace;
		makeDirty();
	}

	public String getChangeSign() {
		return changeSign;
	} 
	public void setChangeSign(String changeSign) {
		this.changeSign = changeSign;
		makeDirty();
	} 
	
	public java.sql.Date getChangeDate() {
		return changeDate;
	} 
	public void setChangeDate(java.sql.Date changeDate) {
		this.changeDate = changeDate;
		makeDirty();
	} 
	
	public int getVersionId() {
		return versionId;
	} 
	public void setVersionId(int versionId) {
		this.versionId = versionId;
		makeDirty();
	} 
	
	public String getAdminSign() {
		return adminSign;
	} 
	public void setAdminSign(String adminSign) {
		this.adminSign = adminSign;
		makeDirty();
	}
	
	public String getErrorTerm() {
		return errorTerm;
	} 
	public void setErrorTerm(String errorTerm) {
		this.errorTerm = errorTerm;
		makeDirty();
	} 
		
	/**
	* Is this an existing, dirty, bean?
	*/
	public boolean isModified() {
		// True from the first setter call until the next ejbLoad, ejbStore or makeClean call.
		return __dirty;
	}

	/**
	* Flag setter, notify container to store!
	*/
	protected void makeDirty() {
		__dirty = true;
	}

	/**
	* Flag clearner, no store necessary
	*/
	protected void makeClean() {
		// Protected, so a subclass can also reset the flag, after which the next ejbStore skips
		// the superclass store.
		__dirty = false;
	}
	
	/**
	* Is called when the bean is read from a persistent store
	*/
	public void ejbLoad() {
		super.ejbLoad();
		// Runs after the superclass load, so any setter calls made while loading do not leave a
		// freshly read bean marked modified.
		makeClean();
	} 

	/**
	* Is called when a bean is written to persistent store.
	*/
	public void ejbStore() {
		// If no setter ran since the last load or store, the superclass store is skipped entirely;
		// a transaction that only calls getters finishes with nothing written through this path.
		if (isModified()) super.ejbStore();
		// Clears the flag even when nothing was stored; if super.ejbStore throws, this line is
		// never reached and the flag stays set.
		makeClean();
	} 
	
	/**
	* Standard EntityBean interface
	*/
	public void ejbActivate() {
		// This and the following callbacks leave the dirty flag as it is; only ejbLoad, ejbStore
		// and makeClean reset it.
		super.ejbActivate();
	} 

	/**
	* Standard EntityBean interface
	*/
	public void ejbPassivate() {
		super.ejbPassivate();
	} 

	/**
	* Standard EntityBean interface
	*/
	public void setEntityContext(EntityContext ctx) {
		super.setEntityContext(ctx);
	} 

	/**
	* Standard EntityBean interface
	*/
	public void unsetEntityContext() {
		super.unsetEntityContext();
	} 

	/**
	* Standard EntityBean interface
	*/
	public void ejbRemove() throws RemoveException {
		super.ejbRemove();
	} 

}
