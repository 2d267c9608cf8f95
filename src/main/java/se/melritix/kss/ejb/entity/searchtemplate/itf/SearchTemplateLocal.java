package se.melritix.kss.ejb.entity.searchtemplate.itf;

/**
 * This is a reference to a local managed entity object. This might be efficient if you now beforehand that the client will be local (such as a local servlet etc)
 */

public interface SearchTemplateLocal
	extends
		javax.ejb.EJBLocalObject {
	
	/**
	 * Use this method to set a set of values to an instance of the model object SearchTemplate.
	 * @param dataHolder a model object containing values to be set to the instance of the model object SearchTemplate.
	 * @throws javax.ejb.EJBException
	 */
	public void setData(se.melritix.kss.ejb.entity.searchtemplate.SearchTemplateBeanData dataHolder)
		;
	/**
	 * Use this method to get an instance of the model object SearchTemplate.
	 * @return An instance of the model object SearchTemplate.
	 * @throws javax.ejb.EJBException
	 */
	public se.melritix.kss.ejb.entity.searchtemplate.SearchTemplateBeanData getData()
		;

	/**
	 * Get access to the value of type.
	 * @return The value of type
	 */
	public String getType()
		;
	/**
	 * Set the value of type.
	 * @param type The value of type
	 */
	public void setType(String type)
		;
	/**
	 * Get access to the value of name.
	 * @return The value of name
	 */
	public String getName()
		;
	/**
	 * Set the value of name.
	 * @param name The value of name
	 */
	public void setName(String name)
		;
	/**
	 * Get access to the value of SearchXML.
	 * @return The value of SearchXML
	 */
	public String getSearchXML()
		;
	/**
	 * Set the value of SearchXML.
	 * @param SearchXML The value of SearchXML
	 */
	public void setSearchXML(String SearchXML)
		;
	/**
	 * Get access to the value of sign.
	 * @return The value of sign
	 */
	public String getSign()
		;
	/**
	 * Set the value of sign.
	 * @param sign The value of sign
	 */
	public void setSign(String sign)
		;
}
