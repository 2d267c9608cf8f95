/*
 * Container-managed entity bean for a support case. The persistent fields are abstract accessor
 * pairs that the container implements, while this class holds the rules for filling them.
 * ejbCreate copies a string-typed SupportBeanData into the fields, applying defaults, parsing ids
 * and dates and cutting long text. setData updates an existing case by similar rules, and getData
 * renders the fields back to strings. Most failures inside these three methods, such as a
 * NumberFormatException from a non-numeric id or a NullPointerException from a missing value,
 * reach the caller as EJBException.
 */
package se.melritix.support.ejb;

import java.sql.Date;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

import se.melritix.kss.util.KSSUtil;

/**
 *  Bean implementation class for Enterprise Bean: Support */
abstract public class SupportBean implements EntityBean {
	/**
	 * SimpleDateFormat is not thread-safe, and this one is shared by every bean instance, so
	 * parses are synchronized on it.
	 */
	private static SimpleDateFormat dateFormater = new SimpleDateFormat ( "yyyy-MM-dd" ) ;

	
	/**
	 * Set by the container through setEntityContext and cleared by unsetEntityContext; nothing
	 * else in this class reads it.
	 */
	public EntityContext ctx ;
	/**
	 * Unlike the other fields, the stack trace lives in this instance field with concrete
	 * accessors rather than abstract ones. It starts empty, so getData skips it until something is
	 * stored.
	 */
	public String stackTrace = "";

	public Integer ejbCreate(SupportBeanData dataHolder) throws javax.ejb.CreateException {
		try {
			// A missing support id is rejected up front with CreateException, which the first
			// catch below rethrows unchanged.
			if (dataHolder.getSupportId() == null) throw new CreateException("Det går inte att skapa ett nytt supportärende utan ett support-id!");
			// The id arrives as a string and is parsed into an Integer here; a non-numeric id
			// raises NumberFormatException, which is wrapped in EJBException below.
			setSupportId(new Integer(dataHolder.getSupportId()));
			
			if(dataHolder.getStackTrace() != null){
			    // A 5000-character trace keeps characters 0 to 3998; setStackTrace then applies
			    // the same limit again.
			    if(dataHolder.getStackTrace().length() > 3999){
					setStackTrace(dataHolder.getStackTrace().substring(0, 3999));
				}else{
					setStackTrace(dataHolder.getStackTrace());
				}
			}
		
			// The registration date is always taken from the clock at creation, never from the
			// holder.
			setRegDate(new Date(System.currentTimeMillis()));
			// Null or empty strings leave these fields unset rather than storing an empty value.
			if (dataHolder.getSign() != null && !dataHolder.getSign().equals("")) setSign(dataHolder.getSign());
			if (dataHolder.getTelephone() != null && !dataHolder.getTelephone().equals("")) setTelephone(dataHolder.getTelephone());
			if (dataHolder.getInstallationId() != null && !dataHolder.getInstallationId().equals("")) setInstallationId(dataHolder.getInstallationId());
			if (dataHolder.getEmail() != null && !dataHolder.getEmail().equals("")) setEmail(dataHolder.getEmail());
			// Status defaults to 1 when none is given.
			if (dataHolder.getStatusId() != null && !dataHolder.getStatusId().equals("")){
                setStatusId(Integer.parseInt(dataHolder.getStatusId()));} else {setStatusId(1);
			}
			if (dataHolder.getTypeId() != null && !dataHolder.getTypeId().equals("")) {
                setTypeId(Integer.parseInt(dataHolder.getTypeId()));
			}
			// Description must not be null, because its length is read without a check and the
			// NullPointerException would surface as EJBException. Text over 1200 characters keeps
			// only the first 1200, so 1500 characters become 1200.
			if( dataHolder.getDescription().length( ) > 1200 ) {
                    setDescription( dataHolder.getDescription( ).substring(0, 1200));
            } else
                setDescription(dataHolder.getDescription());
			setRespond(dataHolder.getRespond());			
			// Priority defaults to 2 when none is given; typeId, by contrast, gets no default.
			if (dataHolder.getPrioId() != null && !dataHolder.getPrioId().equalsIgnoreCase("")) setPrioId(Integer.parseInt(dataHolder.getPrioId()));
                else setPrioId(2);
			setTimeestimation(dataHolder.getTimeestimation());
			if (dataHolder.getCallingSystemId() != null && !dataHolder.getCallingSystemId().equals("")) setCallingSystemId(Integer.parseInt(dataHolder.getCallingSystemId()));
			setCallingForm(dataHolder.getCallingForm());
			if (dataHolder.getErrorSourceId() != null && !dataHolder.getErrorSourceId().equals("")) setErrorSourceId(Integer.parseInt(dataHolder.getErrorSourceId()));
            if (dataHolder.getErrorArea() != null && !dataHolder.getErrorArea().equals("")){
				// Error area is limited to 249 characters.
				if(dataHolder.getErrorArea().length() > 249)
					setErrorArea(dataHolder.getErrorArea().substring(0, 249));
				else setErrorArea(dataHolder.getErrorArea());
			}
            // The date must start with yyyy-MM-dd; a time after it is ignored.
            if (dataHolder.getOrderdate() != null && !dataHolder.getOrderdate().equals("")) setOrderdate(stringToSQLDate(dataHolder.getOrderdate()));
            if (dataHolder.getConfirmdate() != null && !dataHolder.getConfirmdate().equals("")) setConfirmdate(stringToSQLDate(dataHolder.getConfirmdate()));
            if (dataHolder.getEnddate() != null && !dataHolder.getEnddate().equals("")) setEnddate(stringToSQLDate(dataHolder.getEnddate()));
            
			if (dataHolder.getResponsibleId() != null && !dataHolder.getResponsibleId().equals("")) setResponsibleId(Integer.parseInt(dataHolder.getResponsibleId()));
			if (dataHolder.getDocumentId() != null && !dataHolder.getDocumentId().equals("")) setDocumentId(Integer.parseInt(dataHolder.getDocumentId()));
			if (dataHolder.getVersionId() != null && !dataHolder.getVersionId().equals("")) setVersionId(Integer.parseInt(dataHolder.getVersionId()));
			if (dataHolder.getAdminSign() != null && !dataHolder.getAdminSign().equals("")) setAdminSign(dataHolder.getAdminSign());

            // Returns null, as container-managed persistence requires; the key comes from the
            // supportId field set above.
            return null;
        } catch (javax.ejb.CreateException ce){
		    // Caught first so the general catch below does not wrap a CreateException in
		    // EJBException.
		    throw ce;
		} catch (Exception e){
            throw new EJBException(e);
        }
	}
	
	/**
	 * The lifecycle callbacks from here on do nothing; loading and storing of the abstract fields
	 * is left to the container.
	 */
	public void ejbPostCreate(SupportBeanData sbd) {}
	public void ejbActivate() {}
	public void ejbLoad() {}
	public void ejbPassivate() {}
	public void ejbRemove() throws RemoveException {}
	public void ejbStore() {}
	public void setEntityContext(EntityContext entityContext) {
		this.ctx = entityContext;
	}
	public void unsetEntityContext() {
		this.ctx = null;
	}	
	
    public abstract java.lang.Integer getSupportId();
    public abstract void setSupportId(java.lang.Integer supportId);
	public abstract java.sql.Date getRegDate();
	public abstract void setRegDate(java.sql.Date regDate);
	public abstract java.lang.String getSign();
	public abstract void setSign(java.lang.String sign);
	public abstract java.lang.String getTelephone();
	public abstract void setTelephone(java.lang.String telephone);
	public abstract java.lang.String getInstallationId();
	public abstract void setInstallationId(java.lang.String installationId);
	public abstract java.lang.String getEmail();
	public abstract void setEmail(java.lang.String email);
	public abstract int getStatusId();
	public abstract void setStatusId(int statusId);
	public abstract int getTypeId();
	public abstract void setTypeId(int typeId);
	public abstract java.lang.String getDescription();
	public abstract void setDescription(java.lang.String description);
	public abstract java.lang.String getRespond();
	public abstract void setRespond(java.lang.String respond);
	public abstract int getPrioId();
	public abstract void setPrioId(int prioId);
	public abstract java.lang.String getTimeestimation();
	public abstract void setTimeestimation(java.lang.String timeestimation);
    public abstract int getCallingSystemId();
    public abstract void setCallingSystemId(int callingSystemId);    
    public abstract java.lang.String getCallingForm();
    public abstract void setCallingForm(java.lang.String callingForm);
    public abstract int getErrorSourceId();
    public abstract void setErrorSourceId(int errorSourceId);  
    public abstract java.lang.String getErrorArea();
    public abstract void setErrorArea(java.lang.String errorArea); 
    public abstract java.sql.Date getOrderdate();
    public abstract void setOrderdate(java.sql.Date orderdate);
    public abstract java.sql.Date getConfirmdate();
    public abstract void setConfirmdate(java.sql.Date confirmdate);
    public abstract java.sql.Date getEnddate();
    public abstract void setEnddate(java.sql.Date enddate);
	public abstract int getResponsibleId();
	public abstract void setResponsibleId(int responsibleId);
	public abstract int getDocumentId();
	public abstract void setDocumentId(int documentId);
    public String getStackTrace(){ return stackTrace; }
    /**
     * Null leaves the current trace unchanged; longer text keeps its first 3999 characters.
     */
    public void setStackTrace(String stackTrace){ 
        if (stackTrace != null){
    	    if(stackTrace.length() > 3999){
    		    this.stackTrace = stackTrace.substring(0, 3999);
    	    }else{
    		    this.stackTrace = stackTrace;
    	    	}
    	  }
	}
	public abstract String getChangeSign();
	public abstract void setChangeSign(String changeSign);
	public abstract java.sql.Date getChangeDate();
	public abstract void setChangeDate(java.sql.Date changeDate);
	public abstract int getVersionId();
	public abstract void setVersionId(int versionId);
	public abstract String getAdminSign();
	public abstract void setAdminSign(String sign);
	public abstract String getErrorTerm();
	public abstract void setErrorTerm(String errorTerm);
	
	/**
	 * Method to get Data Holder with current States 
	 * of this entity object. <br><br>
	 * 
	 * @return a Data Holder with current States of this
	 * entity object
	 */
	public SupportBeanData getData() {
        try {
		    SupportBeanData objState = new SupportBeanData();
		    // supportId and regDate are read without a null check, so a case lacking either makes
		    // getData fail with EJBException.
		    objState.setSupportId(getSupportId().toString());
		    objState.setRegDate(getRegDate().toString());
		    // sign is copied even when null, whereas telephone, installationId and email are only
		    // set when present.
		    objState.setSign(getSign());
		    if (getTelephone() != null) objState.setTelephone(getTelephone());
		    if (getInstallationId() != null) objState.setInstallationId(getInstallationId());
		    if (getEmail() != null) objState.setEmail(getEmail());
			// Int fields are always rendered with Integer.toString, so a status of 7 becomes "7".
			objState.setStatusId(Integer.toString(getStatusId()));
			objState.setTypeId(Integer.toString(getTypeId()));
			// Null text here is replaced by an empty string, so callers get "" instead of null.
			if (getDescription() != null)objState.setDescription(getDescription()); else objState.setDescription("");
			if (getRespond() != null) objState.setRespond(getRespond()); else objState.setRespond("");
			objState.setPrioId(Integer.toString(getPrioId()));
			objState.setTimeestimation(getTimeestimation());
			objState.setCallingSystemId(Integer.toString(getCallingSystemId()));
			objState.setCallingForm(getCallingForm());
			objState.setErrorSourceId(Integer.toString(getErrorSourceId()));
			if (getErrorArea() != null) objState.setErrorArea(getErrorArea()); else objState.setErrorArea("");
			// java.sql.Date.toString gives the yyyy-MM-dd form that stringToSQLDate parses back in
			// setData.
			if (getOrderdate() != null) objState.setOrderdate(getOrderdate().toString()); else objState.setOrderdate("");
			if (getConfirmdate() != null) objState.setConfirmdate(getConfirmdate().toString()); else objState.setConfirmdate("");
			if (getEnddate() != null) objState.setEnddate(getEnddate().toString()); else objState.setEnddate("");
			objState.setResponsibleId(Integer.toString(getResponsibleId()));
            // The trace is set only when non-empty; otherwise the holder keeps its own default.
            if (getStackTrace() != null && !getStackTrace().equals("")){
				objState.setStackTrace(getStackTrace());
			}
			if (getChangeDate() != null) objState.setChangeDate(getChangeDate().toString()); else objState.setChangeDate("");
			// Null values of these three are returned as an empty string.
			if (getChangeSign() != null) objState.setChangeSign(getChangeSign()); else objState.setChangeSign("");
			if (getAdminSign() != null) objState.setAdminSign(getAdminSign()); else objState.setAdminSign("");
			if (getErrorTerm() != null) objState.setErrorTerm(getErrorTerm()); else objState.setErrorTerm("");
						
			objState.setVersionId(Integer.toString(getVersionId()));
			// documentId is set only when positive, so a zero id leaves the holder's default in
			// place.
			if (getDocumentId() > 0) objState.setDocumentId(Integer.toString(getDocumentId()));
		    return objState;
        } catch (Exception e){
            throw new EJBException(e);
        }
	}
	
	/**
	 * Method to set the fields of this entity object with the values
	 * from parameter. The primary key is not changed.<br><br>
	 * 
	 * @param dataHolder a value object that will be used to set
	 * entity beans field value
	 */
	
	public void setData(SupportBeanData dataHolder) {
        try {
		    // As in ejbCreate, a null trace is ignored and a longer one keeps 3999 characters.
		    if(dataHolder.getStackTrace() != null){
			    if(dataHolder.getStackTrace().length() > 3999){
    				setStackTrace(dataHolder.getStackTrace().substring(0, 3999));
    			}else{
    				setStackTrace(dataHolder.getStackTrace());
    			}
			}
		    // These four fields are overwritten even with null or empty values, unlike the guarded
		    // fields below.
		    setSign(dataHolder.getSign());
		    setTelephone(dataHolder.getTelephone());
		    setInstallationId(dataHolder.getInstallationId());
		    setEmail(dataHolder.getEmail());
		    // Numeric fields change only when a non-empty value is given; otherwise the stored
		    // value stays, and there are no defaults as in ejbCreate.
		    if (dataHolder.getStatusId()!=null && !dataHolder.getStatusId().equals("")) setStatusId(Integer.parseInt(dataHolder.getStatusId()));
		    if (dataHolder.getTypeId()!=null && !dataHolder.getTypeId().equals("")) setTypeId(Integer.parseInt(dataHolder.getTypeId()));
		    // Unlike ejbCreate, a null description is accepted here and stored as null.
		    if (dataHolder.getDescription() != null && dataHolder.getDescription().length() > 1200) setDescription(dataHolder.getDescription().substring(0, 1200)); else setDescription(dataHolder.getDescription());
		    setRespond(dataHolder.getRespond());
            if (dataHolder.getPrioId()!=null && !dataHolder.getPrioId().equals("")) setPrioId(Integer.parseInt(dataHolder.getPrioId()));
			setTimeestimation(dataHolder.getTimeestimation());
            if (dataHolder.getCallingSystemId()!=null && !dataHolder.getCallingSystemId().equals("")) setCallingSystemId(Integer.parseInt(dataHolder.getCallingSystemId()));
			setCallingForm(dataHolder.getCallingForm());
			if (dataHolder.getErrorSourceId()!=null && !dataHolder.getErrorSourceId().equals("")) setErrorSourceId(Integer.parseInt(dataHolder.getErrorSourceId()));
            // As in ejbCreate, errorArea is cut to 249 characters here.
            if (dataHolder.getErrorArea()!=null && !dataHolder.getErrorArea().equals("")) setErrorArea(dataHolder.getErrorArea().length() > 249 ? dataHolder.getErrorArea().substring(0, 249) : dataHolder.getErrorArea());
			// Empty date strings keep the stored date, so a date cannot be cleared through this
			// method.
			if (dataHolder.getOrderdate()!=null && !dataHolder.getOrderdate().equals("")) setOrderdate(stringToSQLDate(dataHolder.getOrderdate()));
            if (dataHolder.getConfirmdate()!=null && !dataHolder.getConfirmdate().equals("")) setConfirmdate(stringToSQLDate(dataHolder.getConfirmdate()));
            if (dataHolder.getEnddate()!=null && !dataHolder.getEnddate().equals("")) setEnddate(stringToSQLDate(dataHolder.getEnddate()));
            if (dataHolder.getResponsibleId()!=null && !dataHolder.getResponsibleId().equals("")) setResponsibleId(Integer.parseInt(dataHolder.getResponsibleId()));
			if (dataHolder.getDocumentId()!=null && !dataHolder.getDocumentId().equals("")) setDocumentId(Integer.parseInt(dataHolder.getDocumentId()));
			// changeDate is parsed by KSSUtil.formatStringToSQLDate instead of stringToSQLDate.
			if (dataHolder.getChangeDate()!=null && !dataHolder.getChangeDate().equals("")) setChangeDate(KSSUtil.formatStringToSQLDate(dataHolder.getChangeDate()));
			// A null change sign or admin sign is stored as an empty string.
			if (dataHolder.getChangeSign()!=null ) setChangeSign(dataHolder.getChangeSign()); else setChangeSign("");
			if(dataHolder.getAdminSign() != null ) setAdminSign(dataHolder.getAdminSign()); else setAdminSign("");
			// errorTerm is copied without any check, so a null value clears it.
			setErrorTerm(dataHolder.getErrorTerm());
			if(dataHolder.getVersionId() != null && !dataHolder.getVersionId().equals("")) setVersionId(Integer.parseInt(dataHolder.getVersionId()));
        } catch (Exception e){
            throw new EJBException(e);
        }
	}
	
	/**
	 * Converts a string parameter to java.sql.Date-type.<br><br>
	 * 
	 * @return	java.sql.Date
	 */
	private static Date stringToSQLDate (String dateString) {
		synchronized (dateFormater) {
			// Parsing starts at position 0 and stops after the pattern. An unparseable string
			// makes parse return null, so getTime throws NullPointerException, which the callers
			// turn into EJBException.
			return new Date (dateFormater.parse (dateString , new ParsePosition (0)).getTime ()) ;
		}
	}
	
}
