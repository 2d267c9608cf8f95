/*
 * Holds one row of a decedent estates import: the customer, site and utility details read from the
 * file, the date of decease, and the results filled in while importing, namely the case id, the
 * letter date and an import result. Every field starts as an empty string, so getters return null
 * only if a setter was given null.
 */
package se.melritix.kss.ejb.service.imports;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

public class DecedentEstatesImportData extends KSSSerializer
	implements
		Serializable
{

	private String socialSecurityNo = "";
	private String customerId = "";
	private String customerFirstName = "";
	private String customerLastName = "";
	private String invoiceAddress = "";
	private String deliverySiteId = "";
	private String utility = "";
    /**
     * Kept as text; CreateDecedentEstatesCommand parses it with XDINUtil.formatStringToDate when
     * copying it onto an undated case timestamp.
     */
    private String dateOfDecease = "";
    /**
     * Set to OK by CreateDecedentEstatesCommand once the case is saved; stays empty when that
     * command throws.
     */
    private String importResult = "";
    /**
     * Filled from the case created or updated for this row.
     */
    private String caseId = "";
    /**
     * Written as a six-digit yyMMdd string taken from the case's scheduled date.
     */
    private String decedentLetterDate = "";

    public void setImportResult(String importResult)
    {
    	this.importResult = importResult;
    }
    
	
	public void setDecedentLetterDate(String decedentLetterDate)
	{
		this.decedentLetterDate = decedentLetterDate;
		
	}
	
	public String getDecedentLetterDate()
	{
		return decedentLetterDate;
	}



	public void setCaseId(String caseId)
    {
    	this.caseId = caseId;
	}
    
    public String getImportResult()
    {
    	return importResult;
    }

    public String getCaseId()
	{
		return caseId;
	}

	public void setSocialSecurityNo(String securityNo)
    {
    	this.socialSecurityNo = securityNo;
    }
    public void setCustomerId(String customerId)
    {
    	this.customerId = customerId;
    }
    public void setCustomerFirstName(String customerFirstName)
    {
    	this.customerFirstName = customerFirstName;
    }
    public void setCustomerLastName(String customerLastName)
    {
    	this.customerLastName = customerLastName;
    }
    public void setInvoiceAddress(String invoiceAddress)
    {
    	this.invoiceAddress = invoiceAddress;
    }
    public void setDeliverySiteId(String deliverySiteId)
    {
    	this.deliverySiteId = deliverySiteId;
    }
    public void setUtility(String utility)
    {
    	this.utility = utility;
    }
    public void setDateOfDecease(String dateOfDecease)
    {
    	this.dateOfDecease = dateOfDecease;
    }

	public String getSocialSecurityNo()
	{
		return socialSecurityNo;
	}
	public String getCustomerId()
	{
		return customerId;
	}
	public String getCustomerFirstName()
	{
		return customerFirstName;
	}
	public String getCustomerLastName()
	{
		return customerLastName;
	}
	public String getInvoiceAddress()
	{
		return invoiceAddress;
	}
	public String getDeliverySiteId()
	{
		return deliverySiteId;
	}
	public String getUtility()
	{
		return utility;
	}
	public String getDateOfDecease()
	{
		return dateOfDecease;
	}

}
