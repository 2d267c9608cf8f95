/*
 * Struts form bean that carries a case interruption's fields as plain strings between HTTP
 * requests and CaseInterruptionBeanData. One constructor fills the form from a data holder. The
 * two getData methods copy the form back into a new holder, one layered over an existing holder
 * and one built from scratch. reset clears every data field before Struts populates the form from
 * request parameters, while the action field outlives reset.
 */
package se.melritix.kss.ejb.entity.cases.caseinterruption;

import com.lannezo.validation.BirkaValidatorForm;

import java.io.Serializable;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

/**
 * Being Serializable with only String fields, the whole form can be serialized, for example
 * together with a session.
 */
public class CaseForm extends BirkaValidatorForm implements Serializable {
        
	/**
	 * Not copied to or from CaseInterruptionBeanData and not cleared by reset, so a value set here
	 * stays until setAction overwrites it.
	 */
	private String action = null;

	/**
	 * Every data field is a String, including dates, times and amounts. The form does no parsing,
	 * so a value such as "12,5" for compensationInPercent reaches the holder exactly as entered.
	 */
	protected String caseId;
	protected String interruptionStartDate;
	protected String interruptionStartTime;
	protected String interruptionEndDate;
	protected String interruptionEndTime;
	protected String interruptionTime;
	protected String paymentStateId;
	protected String compensation;
	protected String compensationInPercent;
	protected String importId;
	protected String replaces;
	protected String concessionArea;
	protected String exportedNet;
	protected String exportedAddress;
	protected String exportedElegans;
	protected String exportedToCAB;
	protected String customerLetterSent;
	protected String interruptionInfo;
	protected String reasonId;
	protected String originId;
	protected String reasonInfoOther;
        
        
	/**             
	 * Standard constructor.			              
    */			        	  
	public CaseForm() {}

	/**
	 * Copies each of the 21 data fields from dataHolder and leaves action null. A null dataHolder
	 * throws NullPointerException on the first getter call.
	 */
	public CaseForm(CaseInterruptionBeanData dataHolder) 
	{
		// Setters are used rather than direct field writes, so an overriding setter in a subclass
		// also runs here.
		this.setCaseId(dataHolder.getCaseId());
		this.setInterruptionStartDate(dataHolder.getInterruptionStartDate());
		this.setInterruptionStartTime(dataHolder.getInterruptionStartTime());
		this.setInterruptionEndDate(dataHolder.getInterruptionEndDate());
		this.setInterruptionEndTime(dataHolder.getInterruptionEndTime());
		this.setInterruptionTime(dataHolder.getInterruptionTime());
		this.setPaymentStateId(dataHolder.getPaymentStateId());
		this.setCompensation(dataHolder.getCompensation());
		this.setCompensationInPercent(dataHolder.getCompensationInPercent());
		this.setImportId(dataHolder.getImportId());
		this.setReplaces(dataHolder.getReplaces());
		this.setConcessionArea(dataHolder.getConcessionArea());
		this.setExportedNet(dataHolder.getExportedNet());
		this.setExportedAddress(dataHolder.getExportedAddress());
		this.setExportedElegans(dataHolder.getExportedElegans());
		this.setExportedToCAB(dataHolder.getExportedToCAB());
		this.setCustomerLetterSent(dataHolder.getCustomerLetterSent());
		this.setInterruptionInfo(dataHolder.getInterruptionInfo());
		this.setReasonId(dataHolder.getReasonId());
		this.setOriginId(dataHolder.getOriginId());
		this.setReasonInfoOther(dataHolder.getReasonInfoOther());
		
	}


	/**
	 * Returns whatever setAction last stored, or null if it was never set. The form itself never
	 * interprets it.
	 */
	public String getAction() {
		return action;
	}
	
	public void setAction(String action) {
		this.action = action;
	}

		/**
		 * Each pair below just reads or replaces one field, with no validation or trimming.
		 */
		public String getCaseId()
		{
		return caseId;
		}

		public void setCaseId(String aNewCaseId)
		{
			caseId = aNewCaseId;
		}

		public String getInterruptionStartDate()
		{
		return interruptionStartDate;
		}

		public void setInterruptionStartDate(String aNewInterruptionStartDate)
		{
			interruptionStartDate = aNewInterruptionStartDate;
		}

		public String getInterruptionStartTime()
		{
		return interruptionStartTime;
		}

		public void setInterruptionStartTime(String aNewInterruptionStartTime)
		{
			interruptionStartTime = aNewInterruptionStartTime;
		}

		public String getInterruptionEndDate()
		{
		return interruptionEndDate;
		}

		public void setInterruptionEndDate(String aNewInterruptionEndDate)
		{
			interruptionEndDate = aNewInterruptionEndDate;
		}

		public String getInterruptionEndTime()
		{
		return interruptionEndTime;
		}

		public void setInterruptionEndTime(String aNewInterruptionEndTime)
		{
			interruptionEndTime = aNewInterruptionEndTime;
		}

		public String getInterruptionTime()
		{
		return interruptionTime;
		}

		public void setInterruptionTime(String aNewInterruptionTime)
		{
			interruptionTime = aNewInterruptionTime;
		}

		public String getPaymentStateId()
		{
		return paymentStateId;
		}

		public void setPaymentStateId(String aNewPaymentStateId)
		{
			paymentStateId = aNewPaymentStateId;
		}

		public String getCompensation()
		{
		return compensation;
		}

		public void setCompensation(String aNewCompensation)
		{
			compensation = aNewCompensation;
		}

		public String getCompensationInPercent()
		{
		return compensationInPercent;
		}

		public void setCompensationInPercent(String aNewCompensationInPercent)
		{
			compensationInPercent = aNewCompensationInPercent;
		}

		public String getImportId()
		{
		return importId;
		}

		public void setImportId(String aNewImportId)
		{
			importId = aNewImportId;
		}

		public String getReplaces()
		{
		return replaces;
		}

		public void setReplaces(String aNewReplaces)
		{
			replaces = aNewReplaces;
		}

		public String getConcessionArea()
		{
		return concessionArea;
		}

		public void setConcessionArea(String aNewConcessionArea)
		{
			concessionArea = aNewConcessionArea;
		}

		public String getExportedNet()
		{
		return exportedNet;
		}

		public void setExportedNet(String aNewExportedNet)
		{
			exportedNet = aNewExportedNet;
		}

		public String getExportedAddress()
		{
		return exportedAddress;
		}

		public void setExportedAddress(String aNewExportedAddress)
		{
			exportedAddress = aNewExportedAddress;
		}

		public String getExportedElegans()
		{
		return exportedElegans;
		}

		public void setExportedElegans(String aNewExportedElegans)
		{
			exportedElegans = aNewExportedElegans;
		}

		public String getExportedToCAB()
		{
		return exportedToCAB;
		}

		public void setExportedToCAB(String aNewExportedToCAB)
		{
			exportedToCAB = aNewExportedToCAB;
		}

		public String getCustomerLetterSent()
		{
		return customerLetterSent;
		}

		public void setCustomerLetterSent(String aNewCustomerLetterSent)
		{
			customerLetterSent = aNewCustomerLetterSent;
		}

		public String getInterruptionInfo()
		{
		return interruptionInfo;
		}

		public void setInterruptionInfo(String aNewInterruptionInfo)
		{
			interruptionInfo = aNewInterruptionInfo;
		}

		public String getReasonId()
		{
		return reasonId;
		}

		public void setReasonId(String aNewReasonId)
		{
			reasonId = aNewReasonId;
		}

		public String getOriginId()
		{
		return originId;
		}

		public void setOriginId(String aNewOriginId)
		{
			originId = aNewOriginId;
		}

		public String getReasonInfoOther()
		{
		return reasonInfoOther;
		}

		public void setReasonInfoOther(String aNewReasonInfoOther)
		{
			reasonInfoOther = aNewReasonInfoOther;
		}

	/**
	 * Starts from a CaseInterruptionBeanData built from dataHolder, then overwrites the 21 fields
	 * the form holds. Any other state that constructor takes over from dataHolder therefore
	 * survives into the result. A form field that is null still overwrites the holder's value with
	 * null; it is not skipped.
	 */
	public CaseInterruptionBeanData getData(CaseInterruptionBeanData dataHolder) 
	{
		CaseInterruptionBeanData retData = new CaseInterruptionBeanData(dataHolder);
	
		// Values are read through the getters, so a subclass overriding a getter changes what is
		// copied.
		retData.setCaseId(getCaseId());
	
		retData.setInterruptionStartDate(getInterruptionStartDate());
	
		retData.setInterruptionStartTime(getInterruptionStartTime());
	
		retData.setInterruptionEndDate(getInterruptionEndDate());
	
		retData.setInterruptionEndTime(getInterruptionEndTime());
	
		retData.setInterruptionTime(getInterruptionTime());
	
		retData.setPaymentStateId(getPaymentStateId());
	
		retData.setCompensation(getCompensation());
	
		retData.setCompensationInPercent(getCompensationInPercent());
	
		retData.setImportId(getImportId());
	
		retData.setReplaces(getReplaces());
	
		retData.setConcessionArea(getConcessionArea());
	
		retData.setExportedNet(getExportedNet());
	
		retData.setExportedAddress(getExportedAddress());
	
		retData.setExportedElegans(getExportedElegans());
	
		retData.setExportedToCAB(getExportedToCAB());
	
		retData.setCustomerLetterSent(getCustomerLetterSent());
	
		retData.setInterruptionInfo(getInterruptionInfo());
	
		retData.setReasonId(getReasonId());
	
		retData.setOriginId(getOriginId());
	
		retData.setReasonInfoOther(getReasonInfoOther());
	
		
		return retData;

	}

	/**
	 * Builds a fresh holder from the form alone. Unlike getData(dataHolder), anything the form
	 * does not carry keeps the holder's default values.
	 */
	public CaseInterruptionBeanData getData() 
	{
		CaseInterruptionBeanData retData = new CaseInterruptionBeanData();
	
		retData.setCaseId(getCaseId());
	
		retData.setInterruptionStartDate(getInterruptionStartDate());
	
		retData.setInterruptionStartTime(getInterruptionStartTime());
	
		retData.setInterruptionEndDate(getInterruptionEndDate());
	
		retData.setInterruptionEndTime(getInterruptionEndTime());
	
		retData.setInterruptionTime(getInterruptionTime());
	
		retData.setPaymentStateId(getPaymentStateId());
	
		retData.setCompensation(getCompensation());
	
		retData.setCompensationInPercent(getCompensationInPercent());
	
		retData.setImportId(getImportId());
	
		retData.setReplaces(getReplaces());
	
		retData.setConcessionArea(getConcessionArea());
	
		retData.setExportedNet(getExportedNet());
	
		retData.setExportedAddress(getExportedAddress());
	
		retData.setExportedElegans(getExportedElegans());
	
		retData.setExportedToCAB(getExportedToCAB());
	
		retData.setCustomerLetterSent(getCustomerLetterSent());
	
		retData.setInterruptionInfo(getInterruptionInfo());
	
		retData.setReasonId(getReasonId());
	
		retData.setOriginId(getOriginId());
	
		retData.setReasonInfoOther(getReasonInfoOther());
	
		
		return retData;

	}
	/**     
	 * Standard reset method.			
	 * try to reset all contained objects but some things must be
	 * remembered		
    */			        	  
      @Override
      public void reset(ActionMapping mapping, HttpServletRequest request) {
	
		// Struts calls reset before populating a reused form from request parameters. Nulling each
		// field here means a parameter absent from the request leaves null rather than a value
		// from an earlier request. action is not cleared.
		caseId = null;
	
		interruptionStartDate = null;
	
		interruptionStartTime = null;
	
		interruptionEndDate = null;
	
		interruptionEndTime = null;
	
		interruptionTime = null;
	
		paymentStateId = null;
	
		compensation = null;
	
		compensationInPercent = null;
	
		importId = null;
	
		replaces = null;
	
		concessionArea = null;
	
		exportedNet = null;
	
		exportedAddress = null;
	
		exportedElegans = null;
	
		exportedToCAB = null;
	
		customerLetterSent = null;
	
		interruptionInfo = null;
	
		reasonId = null;
	
		originId = null;
	
		reasonInfoOther = null;
	
      }
}
