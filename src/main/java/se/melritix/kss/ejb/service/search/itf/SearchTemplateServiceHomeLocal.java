package se.melritix.kss.ejb.service.search.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local home for the search template service; calls through it stay in the same container.
 */
public interface SearchTemplateServiceHomeLocal extends EJBLocalHome {
	/**
	 * The local home EJB name, useful for getting bean when using ServiceLocator.
	 */
	public final static String COMP_NAME = "java:comp/env/ejb/SearchTemplateServiceBeanLocal";
	/**
	 * The local home JNDI name, useful for getting bean when using ServiceLocator.
	 */
	public final static String JNDI_NAME = "ejb/service/search/SearchTemplateServiceLocal";
	/**
	 * Returns the local view, which declares no RemoteException.
	 */
	public SearchTemplateServiceLocal create() throws CreateException;

}
