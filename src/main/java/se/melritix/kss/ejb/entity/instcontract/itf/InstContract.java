package se.melritix.kss.ejb.entity.instcontract.itf;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.instcontract.InstContractBeanData;

/** The Installation Contract Components Remote Interface. */
public interface InstContract extends EJBObject {
    
    /** Getter for private field incoInstContractId
     *  @return java.lang.String
     */
	public String getIncoInstContractId() throws RemoteException;
	/** Setter for private field incoInstContractId
	 *  @param java.lang.String
	 */
	public void setIncoInstContractId(String value) throws RemoteException;
	
    /** Getter for private field incoInstallationId
     *  @return java.lang.String
     */
	public String getIncoInstallationId() throws RemoteException;
	/** Setter for private field incoInstallationId
	 *  @param java.lang.String
	 */
	public void setIncoInstallationId(String value) throws RemoteException;
	
    /** Getter for private field incoNetwork
     *  @return java.lang.String
     */
	public String getIncoNetwork() throws RemoteException;
	/** Setter for private field incoNetwork
	 *  @param java.lang.String
	 */
	public void setIncoNetwork(String value) throws RemoteException;
	
    /** Getter for private field incoStartDate
     *  @return java.lang.String
     */
	public String getIncoStartDate() throws RemoteException;
	/** Setter for private field incoStartDate
	 *  @param java.lang.String
	 */
	public void setIncoStartDate(String value) throws RemoteException;
	
    /** Getter for private field incoEndDate
     *  @return java.lang.String
     */
	public String getIncoEndDate() throws RemoteException;
	/** Setter for private field incoEndDate
	 *  @param java.lang.String
	 */
	public void setIncoEndDate(String value) throws RemoteException;
	
    /** Getter for private field incoCustomerId
     *  @return java.lang.String
     */
	public String getIncoCustomerId() throws RemoteException;
	/** Setter for private field incoCustomerId
	 *  @param java.lang.String
	 */
	public void setIncoCustomerId(String value) throws RemoteException;
	
    /** Getter for private field incoProductId
     *  @return java.lang.String
     */
	public String getIncoProductId() throws RemoteException;
	/** Setter for private field incoProductId
	 *  @param java.lang.String
	 */
	public void setIncoProductId(String value) throws RemoteException;
	
    /** Getter for private field incoStatus
     *  @return java.lang.String
     */
	public String getIncoStatus() throws RemoteException;
	/** Setter for private field incoStatus
	 *  @param java.lang.String
	 */
	public void setIncoStatus(String value) throws RemoteException;
	
    /** Getter for private field incoAddressType
     *  @return java.lang.String
     */
	public String getIncoAddressType() throws RemoteException;
	/** Setter for private field incoAddressType
	 *  @param java.lang.String
	 */
	public void setIncoAddressType(String value) throws RemoteException;
	
    /** Getter for private field incoAddressSeq
     *  @return java.lang.String
     */
	public String getIncoAddressSeq() throws RemoteException;
	/** Setter for private field incoAddressSeq
	 *  @param java.lang.String
	 */
	public void setIncoAddressSeq(String value) throws RemoteException;
	
    /** Getter for private field incoReasonCode
     *  @return java.lang.String
     */
	public String getIncoReasonCode() throws RemoteException;
	/** Setter for private field incoReasonCode
	 *  @param java.lang.String
	 */
	public void setIncoReasonCode(String value) throws RemoteException;
	
    /** Getter for private field incoStartDateReason
     *  @return java.lang.String
     */
	public String getIncoStartDateReason() throws RemoteException;
	/** Setter for private field incoStartDateReason
	 *  @param java.lang.String
	 */
	public void setIncoStartDateReason(String value) throws RemoteException;
		
	/**
	 * Get accessor for persistent attribute data
	 * @return se.melritix.kss.ejb.entity.instcontract.InstContractBeanData
	 * @exception java.rmi.RemoteException
	 */
	public InstContractBeanData getData() throws RemoteException;
	
	/**
	 * Set accessor for persistent attribute data
	 * @param inData new value for persistent attribute data        
	 * @return void
	 * @exception java.rmi.RemoteException
	 */
	public void setData(InstContractBeanData inData) throws RemoteException;
	
}// InstContract
