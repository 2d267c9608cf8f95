package se.melritix.kss.ejb.entity.instcontract.itf;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.instcontract.InstContractBeanData;

/** The Installation Contract Components Local Interface. */
public interface InstContractLocal extends EJBLocalObject {
    
    /**
     * Getter for private field incoInstContractId
     *
     * @return java.lang.String
     */
	public String getIncoInstContractId();
	/**
	 * Setter for private field incoInstContractId
	 *
	 * @param java.lang.String
	 * @return void
	 */
	public void setIncoInstContractId(String value);
	
	/**
	 * Getter for private field incoInstallationId
	 *
	 * @return java.lang.String
	 */
	public String getIncoInstallationId();
	/**
	 * Setter for private field incoInstallationId
	 *
	 * @param java.lang.String
	 * @return void
	 */
	public void setIncoInstallationId(String value);
	
	/**
	 * Getter for private field incoNetwork
	 *
	 * @return java.lang.String
	 */
	public String getIncoNetwork();
	/**
	 * Setter for private field incoNetwork
	 *
	 * @param java.lang.String
	 * @return void
	 */
	public void setIncoNetwork(String value);
	
	/**
	 * Getter for private field incoStartDate
	 *
	 * @return java.lang.String
	 */
	public String getIncoStartDate();
	/**
	 * Setter for private field incoStartDate
	 *
	 * @param java.lang.String
	 * @return void
	 */
	public void setIncoStartDate(String value);
	
	/**
	 * Getter for private field incoEndDate
	 *
	 * @return java.lang.String
	 */
	public String getIncoEndDate();
	/**
	 * Setter for private field incoEndDate
	 *
	 * @param java.lang.String
	 * @return void
	 */
	public void setIncoEndDate(String value);
	
	/**
	 * Getter for private field incoCustomerId
	 *
	 * @return java.lang.String
	 */
	public String getIncoCustomerId();
	/**
	 * Setter for private field incoCustomerId
	 *
	 * @param java.lang.String
	 * @return void
	 */
	public void setIncoCustomerId(String value);
	
	/**
	 * Getter for private field incoProductId
	 *
	 * @return java.lang.String
	 */
	public String getIncoProductId();
	/**
	 * Setter for private field incoProductId
	 *
	 * @param java.lang.String
	 * @return void
	 */
	public void setIncoProductId(String value);
	
	/**
	 * Getter for private field incoStatus
	 *
	 * @return java.lang.String
	 */
	public String getIncoStatus();
	/**
	 * Setter for private field incoStatus
	 *
	 * @param java.lang.String
	 * @return void
	 */
	public void setIncoStatus(String value);
	
	/**
	 * Getter for private field incoAddressType
	 *
	 * @return java.lang.String
	 */
	public String getIncoAddressType();
	/**
	 * Setter for private field incoAddressType
	 *
	 * @param java.lang.String
	 * @return void
	 */
	public void setIncoAddressType(String value);
	
	/**
	 * Getter for private field incoAddressSeq
	 *
	 * @return java.lang.String
	 */
	public String getIncoAddressSeq();
	/**
	 * Setter for private field incoAddressSeq
	 *
	 * @param java.lang.String
	 * @return void
	 */
	public void setIncoAddressSeq(String value);
	
	/**
	 * Getter for private field incoReasonCode
	 *
	 * @return java.lang.String
	 */
	public String getIncoReasonCode();
	/**
	 * Setter for private field incoReasonCode
	 *
	 * @param java.lang.String
	 * @return void
	 */
	public void setIncoReasonCode(String value);
	
	/**
	 * Getter for private field incoStartDateReason
	 *
	 * @return java.lang.String
	 */
	public String getIncoStartDateReason();
	/**
	 * Setter for private field incoStartDateReason
	 *
	 * @param java.lang.String
	 * @return void
	 */
	public void setIncoStartDateReason(String value);
		
	/**
	 * Get accessor for persistent attribute data
	 * @return se.melritix.kss.ejb.entity.instcontract.InstContractBeanData
	 */
	public InstContractBeanData getData();
	
	/**
	 * Set accessor for persistent attribute data
	 * @param inData new value for persistent attribute data        
	 * @return void
	 */
	public void setData(InstContractBeanData inData);
	
}// InstContractLocal
