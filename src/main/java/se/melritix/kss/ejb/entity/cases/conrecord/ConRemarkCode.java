package se.melritix.kss.ejb.entity.cases.conrecord;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

/**
* A class containing the attributes for the RemarkCode.
* 
*/
public class ConRemarkCode extends KSSSerializer implements Serializable
{
	
/*
* Attributes 
*/
	protected String remarknr = "";
	protected String remarkcode = "";
	protected String remark = "";
	    
/**
 * Public constructor
 * 
 */
	public ConRemarkCode(){}
	/**
	* Public constructor
	* @param	bd		ConRemarkCode
	*/
	public ConRemarkCode( ConRemarkCode bd )
	{
		// All three fields are Strings, so this field-by-field copy gives a fully independent
		// object.
		this.remarknr = bd.remarknr;
		this.remarkcode = bd.remarkcode;
		this.remark = bd.remark;
	}

	// -------- get methods --------
	public String getRemarknr()
		{ return remarknr; }
	public String getRemarkcode()
		{ return remarkcode; }
	public String getRemark()
		{ return remark; }

	// -------- set methods --------
	public void setRemarknr(String remarknr)
		{ this.remarknr = remarknr; }
	public void setRemarkcode(String remarkcode)
		{ this.remarkcode = remarkcode; }
	public void setRemark(String remark)
		{ this.remark = remark; }
		
}
