package se.melritix.kss.ejb.service.search.itf;

import com.lannezo.exception.ApplicationException;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.searchtemplate.SearchTemplateBeanData;

/**
 * Local view with the same rules as the remote one: the caller's principal is the sign in every
 * key.
 */
public interface SearchTemplateServiceLocal extends EJBLocalObject {


	/**
	 * Retrieves a collection of all search templates belonging to a user of the specified type.
	 * 
	 * @param type
	 * @return collection of SearchTemplateBeanData
	 * @throws ApplicationException
	 */
	public Collection getSearchTemplatesBySignAndType(String type)
		throws ApplicationException;

	/**
	 * Retrieves the specified search template from the database
	 * 
	 * @param type
	 * @param name
	 * @return SearchTemplatBeanData
	 * @throws ApplicationException
	 */
	public SearchTemplateBeanData getSearchTemplate(String type, String name)
		throws ApplicationException;

	/**
	 * Creates a new search template with the specified data<br>
	 * <b>Note:</b> The user obtained from objCtxt will be the signature of the created entity
	 * 
	 * @param data
	 * @throws ApplicationException
	 */
	public void createSearchTemplate(SearchTemplateBeanData data)
		throws ApplicationException;

	/**
	 * Saves the data in the database
	 * 
	 * @param data
	 * @throws ApplicationException
	 */
	public void saveSearchTemplate(SearchTemplateBeanData data)
		throws ApplicationException;

	/**
	 * Deletes the specified search template
	 */
	public void deleteSearchTemplate(String type, String name)
		throws ApplicationException;

}
