package se.melritix.kss.ejb.service.search.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Remote home for the search template service, found through COMP_NAME or JNDI_NAME.
 */
public interface SearchTemplateServiceHome extends EJBHome {
	/**
	 * The remote home EJB name, useful for getting bean twhen using ServiceLocator.
	 */
	public final static String COMP_NAME = "java:comp/env/ejb/SearchTemplateServiceBean";
	/**
	 * The remote home JNDI name, useful for getting bean when using ServiceLocator.
	 */
	public final static String JNDI_NAME = "ejb/service/search/SearchTemplateService";
	/**
	 * Each call hands back a new remote reference to the stateless-style service.
	 */
	public SearchTemplateService create() throws CreateException, RemoteException;

}
