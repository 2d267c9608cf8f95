package se.melritix.kss.ejb.entity.searchtemplate.itf;

/**
 * This is a reference to a managed entity object. 
 */

public interface SearchTemplate
	extends
		javax.ejb.EJBObject {
	
	/**
	 * Use this method to set a set of values to an instance of the model object SearchTemplate.
	 * @param dataHolder a model object containing values to be set to the instance of the model object SearchTemplate.
	 * @throws javax.ejb.EJBException
	 */
	public void setData(se.melritix.kss.ejb.entity.searchtemplate.SearchTemplateBeanData dataHolder)
		throws java.rmi.RemoteException;
	/**
	 * Use this method to get an instance of the model object SearchTemplate.
	 * @return An instance of the model object SearchTemplate.
	 * @throws javax.ejb.EJBException
	 */
	public se.melritix.kss.ejb.entity.searchtemplate.SearchTemplateBeanData getData()
		throws java.rmi.RemoteException;

	/**
	 * Get access to the value of type.
	 * @return The value of type
	 */
	public String getType()
		throws java.rmi.RemoteException;
	/**
	 * Set the value of type.
	 * @param type The value of type
	 */
	public void setType(String type)
		throws java.rmi.RemoteException;
	/**
	 * Get access to the value of name.
	 * @return The value of name
	 */
	public String getName()
		throws java.rmi.RemoteException;
	/**
	 * Set the value of name.
	 * @param name The value of name
	 */
	public void setName(String name)
		throws java.rmi.RemoteException;
	/**
	 * Get access to the value of SearchXML.
	 * @return The value of SearchXML
	 */
	public String getSearchXML()
		throws java.rmi.RemoteException;
	/**
	 * Set the value of SearchXML.
	 * @param SearchXML The value of SearchXML
	 */
	public void setSearchXML(String SearchXML)
		throws java.rmi.RemoteException;
	/**
	 * Get access to the value of sign.
	 * @return The value of sign
	 */
	public String getSign()
		throws java.rmi.RemoteException;
	/**
	 * Set the value of sign.
	 * @param sign The value of sign
	 */
	public void setSign(String sign)
		throws java.rmi.RemoteException;
}
