package com.lannezo.wms.administration.productpricelist.data;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

/**
 * One carrier for both a price list (ppl fields) and a single price (pp fields); which fields
 * count depends on the DAO method it is passed to.
 */
public class ProductPriceListData extends KSSSerializer implements Serializable
{
	/**
	 * Every field defaults to an empty string, and the service treats an empty string as "not yet
	 * stored".
	 */
	public String pplPriceListID = "";
	
	public String pplPriceVariableID = "";
	
	public String pplGridPriceAreaID = "";
	
	public String pplPriceListCode = "";
	
	public String pplPriceListDesc = "";
	
	public String pplPriceListProductCode = ""; 

	public String ppPriceID = "";
	
	public String ppPriceListID = "";
	
	public String ppFuseClassID = "";
	
	public String ppFuseClassCode = "";
	
	/**
	 * Dates and amounts are kept as strings; whatever reads them must parse them.
	 */
	public String ppStartDate = "";
	
	public String ppEndDate = "";
	
	public String ppPriceFunction = "";
	
	public String ppPrice = "";
	
	public String ppPriceInclVAT = "";

    /**
     * Equality looks only at pplPriceListID, so two prices under the same list compare equal.
     */
    public boolean equals(Object obj)
    {
       if(!(obj instanceof ProductPriceListData))
        return false;

        ProductPriceListData    ptd    = (ProductPriceListData)obj;

        return ( this.getPplPriceListID().equals( ptd.getPplPriceListID() ) );
    }

    /**
     * Hashes pplPriceListID as a string, so it agrees with equals for any ID value,
     * including the empty ID of a new, unsaved object.
     */
    public int hashCode(){
        return this.getPplPriceListID().hashCode();
    }
    
	/**
	 * @return the ppFuseClassCode
	 */
	public String getPpFuseClassCode() {
		return ppFuseClassCode;
	}

	/**
	 * @param ppFuseClassCode the ppFuseClassCode to set
	 */
	public void setPpFuseClassCode(String ppFuseClassCode) {
		this.ppFuseClassCode = ppFuseClassCode;
	}

	/**
	 * @return the pplPriceListProductCode
	 */
	public String getPplPriceListProductCode() {
		return pplPriceListProductCode;
	}

	/**
	 * @param pplPriceListProductCode the pplPriceListProductCode to set
	 */
	public void setPplPriceListProductCode(String pplPriceListProductCode) {
		this.pplPriceListProductCode = pplPriceListProductCode;
	}

	/**
	 * @return the pplPriceListID
	 */
	public String getPplPriceListID() {
		return pplPriceListID;
	}

	/**
	 * @param pplPriceListID the pplPriceListID to set
	 */
	public void setPplPriceListID(String pplPriceListID) {
		this.pplPriceListID = pplPriceListID;
	}

	/**
	 * @return the pplPriceVariableID
	 */
	public String getPplPriceVariableID() {
		return pplPriceVariableID;
	}

	/**
	 * @param pplPriceVariableID the pplPriceVariableID to set
	 */
	public void setPplPriceVariableID(String pplPriceVariableID) {
		this.pplPriceVariableID = pplPriceVariableID;
	}

	/**
	 * @return the pplGridPriceAreaID
	 */
	public String getPplGridPriceAreaID() {
		return pplGridPriceAreaID;
	}

	/**
	 * @param pplGridPriceAreaID the pplGridPriceAreaID to set
	 */
	public void setPplGridPriceAreaID(String pplGridPriceAreaID) {
		this.pplGridPriceAreaID = pplGridPriceAreaID;
	}

	/**
	 * @return the pplPriceListCode
	 */
	public String getPplPriceListCode() {
		return pplPriceListCode;
	}

	/**
	 * @param pplPriceListCode the pplPriceListCode to set
	 */
	public void setPplPriceListCode(String pplPriceListCode) {
		this.pplPriceListCode = pplPriceListCode;
	}

	/**
	 * @return the pplPriceListDesc
	 */
	public String getPplPriceListDesc() {
		return pplPriceListDesc;
	}

	/**
	 * @param pplPriceListDesc the pplPriceListDesc to set
	 */
	public void setPplPriceListDesc(String pplPriceListDesc) {
		this.pplPriceListDesc = pplPriceListDesc;
	}

	/**
	 * @return the ppPriceID
	 */
	public String getPpPriceID() {
		return ppPriceID;
	}

	/**
	 * @param ppPriceID the ppPriceID to set
	 */
	public void setPpPriceID(String ppPriceID) {
		this.ppPriceID = ppPriceID;
	}

	/**
	 * @return the ppPriceListID
	 */
	public String getPpPriceListID() {
		return ppPriceListID;
	}

	/**
	 * @param ppPriceListID the ppPriceListID to set
	 */
	public void setPpPriceListID(String ppPriceListID) {
		this.ppPriceListID = ppPriceListID;
	}

	/**
	 * @return the ppFuseClassID
	 */
	public String getPpFuseClassID() {
		return ppFuseClassID;
	}

	/**
	 * @param ppFuseClassID the ppFuseClassID to set
	 */
	public void setPpFuseClassID(String ppFuseClassID) {
		this.ppFuseClassID = ppFuseClassID;
	}

	/**
	 * @return the ppStartDate
	 */
	public String getPpStartDate() {
		return ppStartDate;
	}

	/**
	 * @param ppStartDate the ppStartDate to set
	 */
	public void setPpStartDate(String ppStartDate) {
		this.ppStartDate = ppStartDate;
	}

	/**
	 * @return the ppEndDate
	 */
	public String getPpEndDate() {
		return ppEndDate;
	}

	/**
	 * @param ppEndDate the ppEndDate to set
	 */
	public void setPpEndDate(String ppEndDate) {
		this.ppEndDate = ppEndDate;
	}

	/**
	 * @return the ppPriceFunction
	 */
	public String getPpPriceFunction() {
		return ppPriceFunction;
	}

	/**
	 * @param ppPriceFunction the ppPriceFunction to set
	 */
	public void setPpPriceFunction(String ppPriceFunction) {
		this.ppPriceFunction = ppPriceFunction;
	}

	/**
	 * @return the ppPrice
	 */
	public String getPpPrice() {
		return ppPrice;
	}

	/**
	 * @param ppPrice the ppPrice to set
	 */
	public void setPpPrice(String ppPrice) {
		this.ppPrice = ppPrice;
	}

	/**
	 * @return the ppPriceInclVAT
	 */
	public String getPpPriceInclVAT() {
		return ppPriceInclVAT;
	}

	/**
	 * @param ppPriceInclVAT the ppPriceInclVAT to set
	 */
	public void setPpPriceInclVAT(String ppPriceInclVAT) {
		this.ppPriceInclVAT = ppPriceInclVAT;
	}

}
