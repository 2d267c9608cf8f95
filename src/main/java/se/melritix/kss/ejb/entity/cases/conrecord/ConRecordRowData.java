package se.melritix.kss.ejb.entity.cases.conrecord;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

/**
* A class containing the attributes from the RecordRow.
* 
*/
public class ConRecordRowData extends KSSSerializer implements Serializable
{
	
/*
* Attributes 
*/
	protected String recordnr = "";
    protected String caseId = "";
	protected String recordrownr = "";
	/**
	 * Not copied by the copy constructor, so a copy starts with an empty new row number.
	 */
	protected String newRecordrownr = "";
	protected String remarknr = "";
    protected String remarkcode = "";	
	protected String note = "";
	protected String orderId = "";
	protected String oldOrderId = "";
	    
/**
 * Public constructor
 * 
 */
	public ConRecordRowData(){}
	/**
	* Public constructor
	* @param	bd		ConRecordRowData
	*/
	public ConRecordRowData( ConRecordRowData bd )
	{
		// Copies every field except newRecordrownr, which keeps its default "".
		this.recordnr = bd.recordnr;
		this.caseId = bd.caseId;
		this.recordrownr = bd.recordrownr;
		this.remarknr = bd.remarknr;
		this.remarkcode = bd.remarkcode;
		this.note = bd.note;
		this.orderId = bd.orderId;
		this.oldOrderId = bd.oldOrderId;
	}

	// -------- get methods --------
	public String getRecordrowNr()
		{ return recordrownr; }
	public String getRemarknr()
		{ return remarknr; }
	public String getRemarkcode()
		{ return remarkcode; }
	public String getNote()
		{ return note; }
	public String getCaseId()
		{ return caseId; }
	public String getRecordNr()
		{ return recordnr; }

	// -------- set methods --------
	public void setRecordrowNr(String recordrownr)
		{ this.recordrownr = recordrownr; }
	public void setRemarknr(String remarknr)
		{ this.remarknr = remarknr; }
	public void setRemarkcode(String remarkcode)
		{ this.remarkcode = remarkcode; }
	public void setNote(String note)
		{ this.note = note; }
	public void setCaseId(String caseId)
		{ this.caseId = caseId; }
	public void setRecordNr(String recordnr)
		{ this.recordnr = recordnr; }
	/**
	 * A method to get the new record row number.
	 * @return the new record row number string
	 */		
	public String getNewRecordrowNr()
		{ return newRecordrownr; }
	/**
	 * A method to set the new record row number .
	 * @param newRecordrownr the new record row number
	 */		
	public void setNewRecordrowNr(String newRecordrownr)
		{ this.newRecordrownr = newRecordrownr; }
	/**
	 * A method to get the order id.
	 * @return the order id string
	 */		
	public String getOrderId()
		{ return orderId; }		
	/**
	 * A method to set the order id.
	 * @param orderId the order id string
	 */		
	public void setOrderId(String orderId)
		{ this.orderId = orderId; }
	/**
	 * A method to get the old order id.
	 * @return the old order id string
	 */		
	public String getOldOrderId()
		{ return oldOrderId; }		
	/**
	 * A method to set the old order id.
	 * @param oldOrderId the old order id string
	 */		
	public void setOldOrderId(String oldOrderId)
		{ this.oldOrderId = oldOrderId; }				
}
