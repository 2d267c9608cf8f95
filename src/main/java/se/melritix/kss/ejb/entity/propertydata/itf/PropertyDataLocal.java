package se.melritix.kss.ejb.entity.propertydata.itf;

import se.melritix.kss.ejb.entity.propertydata.PropertyDataBeanData;

/**
 * Local view with the same operations as the remote view, but without RemoteException. Callers in
 * the same container share objects by reference rather than getting copies.
 */
public interface PropertyDataLocal extends javax.ejb.EJBLocalObject {

	/**
	 * Get a copy of the data object that this bean is related to.
	 * 
	 * @return Data object related to this bean.
	 *  
	 */
	PropertyDataBeanData getData();

	/**
	 * Getter for property pdBlock.
	 * 
	 * @return Value of property pdBlock.
	 *  
	 */
	java.lang.String getPdBlock();

	/**
	 * Getter for property pdCounty.
	 * 
	 * @return Value of property pdCounty.
	 *  
	 */
	java.lang.String getPdCounty();

	/**
	 * Getter for property pdLetter.
	 * 
	 * @return Value of property pdLetter.
	 *  
	 */
	java.lang.String getPdLetter();

	/**
	 * Getter for property pdMunicipality.
	 * 
	 * @return Value of property pdMunicipality.
	 *  
	 */
	java.lang.String getPdMunicipality();

	/**
	 * Getter for property pdParish.
	 * 
	 * @return Value of property pdParish.
	 *  
	 */
	java.lang.String getPdParish();

	/**
	 * Getter for property pdPlot.
	 * 
	 * @return Value of property pdPlot.
	 *  
	 */
	java.lang.String getPdPlot();

	/**
	 * Getter for property pdPostAddress.
	 * 
	 * @return Value of property pdPostAddress.
	 *  
	 */
	java.lang.String getPdPostAddress();

	/**
	 * Getter for property pdPostCode.
	 * 
	 * @return Value of property pdPostCode.
	 *  
	 */
	java.lang.String getPdPostCode();

	/**
	 * Getter for property pdPropertyNo.
	 * 
	 * @return Value of property pdPropertyNo.
	 *  
	 */
	java.lang.String getPdPropertyNo();

	/**
	 * Getter for property pdStreet.
	 * 
	 * @return Value of property pdStreet.
	 *  
	 */
	java.lang.String getPdStreet();

	/**
	 * Getter for property pdStreetNo.
	 * 
	 * @return Value of property pdStreetNo.
	 *  
	 */
	java.lang.String getPdStreetNo();

	/**
	 * Set a copy of the data object to this bean.
	 * 
	 * @param inparam Data object to set to this bean.
	 *  
	 */
	void setData(PropertyDataBeanData inparam);

	/**
	 * Setter for property pdBlock.
	 * 
	 * @param pdBlock
	 *            New value of property pdBlock.
	 *  
	 */
	void setPdBlock(java.lang.String pdBlock);

	/**
	 * Setter for property pdCounty.
	 * 
	 * @param pdCounty
	 *            New value of property pdCounty.
	 *  
	 */
	void setPdCounty(java.lang.String pdCounty);

	/**
	 * Setter for property pdLetter.
	 * 
	 * @param pdLetter
	 *            New value of property pdLetter.
	 *  
	 */
	void setPdLetter(java.lang.String pdLetter);

	/**
	 * Setter for property pdMunicipality.
	 * 
	 * @param pdMunicipality
	 *            New value of property pdMunicipality.
	 *  
	 */
	void setPdMunicipality(java.lang.String pdMunicipality);

	/**
	 * Setter for property pdParish.
	 * 
	 * @param pdParish
	 *            New value of property pdParish.
	 *  
	 */
	void setPdParish(java.lang.String pdParish);

	/**
	 * Setter for property pdPlot.
	 * 
	 * @param pdPlot
	 *            New value of property pdPlot.
	 *  
	 */
	void setPdPlot(java.lang.String pdPlot);

	/**
	 * Setter for property pdPostAddress.
	 * 
	 * @param pdPostAddress
	 *            New value of property pdPostAddress.
	 *  
	 */
	void setPdPostAddress(java.lang.String pdPostAddress);

	/**
	 * Setter for property pdPostCode.
	 * 
	 * @param pdPostCode
	 *            New value of property pdPostCode.
	 *  
	 */
	void setPdPostCode(java.lang.String pdPostCode);

	/**
	 * Setter for property pdPropertyNo.
	 * 
	 * @param pdPropertyNo
	 *            New value of property pdPropertyNo.
	 *  
	 */
	void setPdPropertyNo(java.lang.String pdPropertyNo);

	/**
	 * Setter for property pdStreet.
	 * 
	 * @param pdStreet
	 *            New value of property pdStreet.
	 *  
	 */
	void setPdStreet(java.lang.String pdStreet);

	/**
	 * Setter for property pdStreetNo.
	 * 
	 * @param pdStreetNo
	 *            New value of property pdStreetNo.
	 *  
	 */
	void setPdStreetNo(java.lang.String pdStreetNo);
}
