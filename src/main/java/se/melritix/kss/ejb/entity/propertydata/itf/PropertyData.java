package se.melritix.kss.ejb.entity.propertydata.itf;

import se.melritix.kss.ejb.entity.propertydata.PropertyDataBeanData;

/**
 * Remote view of the property entity. Every call may throw RemoteException, and arguments and
 * results are passed by value through serialization.
 */
public interface PropertyData extends javax.ejb.EJBObject {

	/**
	 * Get a copy of the data object that this bean is related to.
	 * 
	 * @return Data object related to this bean.
	 *  
	 */
	PropertyDataBeanData getData() throws java.rmi.RemoteException;

	/**
	 * Getter for property pdBlock.
	 * 
	 * @return Value of property pdBlock.
	 *  
	 */
	java.lang.String getPdBlock() throws java.rmi.RemoteException;

	/**
	 * Getter for property pdCounty.
	 * 
	 * @return Value of property pdCounty.
	 *  
	 */
	java.lang.String getPdCounty() throws java.rmi.RemoteException;

	/**
	 * Getter for property pdLetter.
	 * 
	 * @return Value of property pdLetter.
	 *  
	 */
	java.lang.String getPdLetter() throws java.rmi.RemoteException;

	/**
	 * Getter for property pdMunicipality.
	 * 
	 * @return Value of property pdMunicipality.
	 *  
	 */
	java.lang.String getPdMunicipality() throws java.rmi.RemoteException;

	/**
	 * Getter for property pdParish.
	 * 
	 * @return Value of property pdParish.
	 *  
	 */
	java.lang.String getPdParish() throws java.rmi.RemoteException;

	/**
	 * Getter for property pdPlot.
	 * 
	 * @return Value of property pdPlot.
	 *  
	 */
	java.lang.String getPdPlot() throws java.rmi.RemoteException;

	/**
	 * Getter for property pdPostAddress.
	 * 
	 * @return Value of property pdPostAddress.
	 *  
	 */
	java.lang.String getPdPostAddress() throws java.rmi.RemoteException;

	/**
	 * Getter for property pdPostCode.
	 * 
	 * @return Value of property pdPostCode.
	 *  
	 */
	java.lang.String getPdPostCode() throws java.rmi.RemoteException;

	/**
	 * Getter for property pdPropertyNo.
	 * 
	 * @return Value of property pdPropertyNo.
	 *  
	 */
	java.lang.String getPdPropertyNo() throws java.rmi.RemoteException;

	/**
	 * Getter for property pdStreet.
	 * 
	 * @return Value of property pdStreet.
	 *  
	 */
	java.lang.String getPdStreet() throws java.rmi.RemoteException;

	/**
	 * Getter for property pdStreetNo.
	 * 
	 * @return Value of property pdStreetNo.
	 *  
	 */
	java.lang.String getPdStreetNo() throws java.rmi.RemoteException;

	/**
	 * Set a copy of the data object to this bean.
	 * 
	 * @param inparam Data object to set to this bean.
	 *  
	 */
	void setData(PropertyDataBeanData inparam) throws java.rmi.RemoteException;

	/**
	 * Setter for property pdBlock.
	 * 
	 * @param pdBlock
	 *            New value of property pdBlock.
	 *  
	 */
	void setPdBlock(java.lang.String pdBlock) throws java.rmi.RemoteException;

	/**
	 * Setter for property pdCounty.
	 * 
	 * @param pdCounty
	 *            New value of property pdCounty.
	 *  
	 */
	void setPdCounty(java.lang.String pdCounty) throws java.rmi.RemoteException;

	/**
	 * Setter for property pdLetter.
	 * 
	 * @param pdLetter
	 *            New value of property pdLetter.
	 *  
	 */
	void setPdLetter(java.lang.String pdLetter) throws java.rmi.RemoteException;

	/**
	 * Setter for property pdMunicipality.
	 * 
	 * @param pdMunicipality
	 *            New value of property pdMunicipality.
	 *  
	 */
	void setPdMunicipality(java.lang.String pdMunicipality) throws java.rmi.RemoteException;

	/**
	 * Setter for property pdParish.
	 * 
	 * @param pdParish
	 *            New value of property pdParish.
	 *  
	 */
	void setPdParish(java.lang.String pdParish) throws java.rmi.RemoteException;

	/**
	 * Setter for property pdPlot.
	 * 
	 * @param pdPlot
	 *            New value of property pdPlot.
	 *  
	 */
	void setPdPlot(java.lang.String pdPlot) throws java.rmi.RemoteException;

	/**
	 * Setter for property pdPostAddress.
	 * 
	 * @param pdPostAddress
	 *            New value of property pdPostAddress.
	 *  
	 */
	void setPdPostAddress(java.lang.String pdPostAddress) throws java.rmi.RemoteException;

	/**
	 * Setter for property pdPostCode.
	 * 
	 * @param pdPostCode
	 *            New value of property pdPostCode.
	 *  
	 */
	void setPdPostCode(java.lang.String pdPostCode) throws java.rmi.RemoteException;

	/**
	 * Setter for property pdPropertyNo.
	 * 
	 * @param pdPropertyNo
	 *            New value of property pdPropertyNo.
	 *  
	 */
	void setPdPropertyNo(java.lang.String pdPropertyNo) throws java.rmi.RemoteException;

	/**
	 * Setter for property pdStreet.
	 * 
	 * @param pdStreet
	 *            New value of property pdStreet.
	 *  
	 */
	void setPdStreet(java.lang.String pdStreet) throws java.rmi.RemoteException;

	/**
	 * Setter for property pdStreetNo.
	 * 
	 * @param pdStreetNo
	 *            New value of property pdStreetNo.
	 *  
	 */
	void setPdStreetNo(java.lang.String pdStreetNo) throws java.rmi.RemoteException;
}
