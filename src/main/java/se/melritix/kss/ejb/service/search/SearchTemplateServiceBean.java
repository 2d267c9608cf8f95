/*
 * Lets the calling user list, fetch, create, update and delete their own search templates, each
 * keyed by the caller's principal name plus a type and a name. Every business method looks up the
 * SearchTemplate local home through EJBHomeFactory under the same comp name and then works on the
 * entity. All of them read the caller from objCtxt, so the container must call setSessionContext
 * before any business method. A lookup failure becomes a ClientException, an EJBException is
 * turned into an ApplicationException by ExceptionParser, and any other exception is wrapped in an
 * EJBException.
 */
package se.melritix.kss.ejb.service.search;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.ejb.entity.searchtemplate.SearchTemplateBeanData;
import se.melritix.kss.ejb.entity.searchtemplate.SearchTemplatePK;
import se.melritix.kss.ejb.entity.searchtemplate.itf.SearchTemplateLocal;
import se.melritix.kss.ejb.entity.searchtemplate.itf.SearchTemplateLocalHome;

public class SearchTemplateServiceBean implements SessionBean {
	/**
	 * Set by setSessionContext; its caller principal name is the sign part of every
	 * SearchTemplatePK built here.
	 */
	private SessionContext objCtxt;

	/**
	 * Retrieves a collection of all search templates belonging to a user of the specified type.
	 * 
	 * @param type
	 * @return collection of SearchTemplateBeanData
	 * @throws ApplicationException
	 */
	public Collection getSearchTemplatesBySignAndType(String type)
		throws ApplicationException {
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();

			SearchTemplateLocalHome home =
				(SearchTemplateLocalHome) hFact.lookUpLocalHome(
					SearchTemplateLocalHome.class,
					"java:comp/env/ejb/SearchTemplateBeanLocal");
			// Filtering on the principal name means a user only sees templates stored under their
			// own sign.
			Collection coll = home.findBySignAndType(objCtxt.getCallerPrincipal().getName(), type);
			Collection returnColl = new ArrayList();

			// A null finder result gives an empty list, so callers never receive null.
			if (coll != null) {
				for (Iterator it = coll.iterator(); it.hasNext();) {
					// Copies each entity's data object into the list, so callers get plain data
					// rather than local entity references.
					returnColl.add(((SearchTemplateLocal) it.next()).getData());
				}
			}

			return returnColl;
		} catch (HomeFactoryException hfe) {
			throw new ClientException(
				"Ett fel uppstod när sökmall skulle hämtas.",
				"Applikationsfel",
				this.getClass().getName() + ".getSearchTemplatesBySignAndType()",
				"FOCUS",
				hfe);
		} catch (javax.ejb.EJBException ejbe) {
			// This catch comes before the generic Exception catch, so container errors are parsed
			// into an ApplicationException instead of being wrapped again.
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			// Checked exceptions such as FinderException from the finder end up here, wrapped as
			// an EJBException.
			throw new EJBException(ce);
		}
	}

	/**
	 * Retrieves the specified search template from the database
	 * 
	 * @param type
	 * @param name
	 * @return SearchTemplatBeanData
	 * @throws ApplicationException
	 */
	public SearchTemplateBeanData getSearchTemplate(String type, String name)
		throws ApplicationException {
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();

			SearchTemplateLocalHome home =
				(SearchTemplateLocalHome) hFact.lookUpLocalHome(
					SearchTemplateLocalHome.class,
					"java:comp/env/ejb/SearchTemplateBeanLocal");

			try {
				return home.findByPrimaryKey(
					new SearchTemplatePK(objCtxt.getCallerPrincipal().getName(), type, name)).getData();
			} catch (ObjectNotFoundException e) {
				// A missing template gives a new empty SearchTemplateBeanData rather than null or
				// an exception.
				return new SearchTemplateBeanData();
			}
		} catch (HomeFactoryException hfe) {
			throw new ClientException(
				"Ett fel uppstod när sökmall skulle hämtas.",
				"Applikationsfel",
				this.getClass().getName() + ".getSearchTemplate()",
				"FOCUS",
				hfe);
		} catch (javax.ejb.EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			throw new EJBException(ce);
		}
	}

	/**
	 * Creates a new search template with the specified data<br>
	 * <b>Note:</b> The user obtained from objCtxt will be the signature of the created entity
	 * 
	 * @param data
	 * @throws ApplicationException
	 */
	public void createSearchTemplate(SearchTemplateBeanData data)
		throws ApplicationException {
		try {
			// Overwrites any sign already in data with the caller's name, so the template is
			// always created under the caller; the passed object is changed.
			data.setSign(objCtxt.getCallerPrincipal().getName());

			EJBHomeFactory hFact = EJBHomeFactory.getFactory();

			SearchTemplateLocalHome home =
				(SearchTemplateLocalHome) hFact.lookUpLocalHome(
					SearchTemplateLocalHome.class,
					"java:comp/env/ejb/SearchTemplateBeanLocal");

			// A CreateException from the home is not caught specifically and falls to the last
			// catch, where it is wrapped in an EJBException.
			home.create(data);
		} catch (HomeFactoryException hfe) {
			throw new ClientException(
				"Ett fel uppstod när sökmall skulle sparas.",
				"Applikationsfel",
				this.getClass().getName() + ".createSearchTemplate()",
				"FOCUS",
				hfe);
		} catch (javax.ejb.EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			throw new EJBException(ce);
		}
	}

	/**
	 * Saves the data in the database
	 * 
	 * @param data
	 * @throws ApplicationException
	 */
	public void saveSearchTemplate(SearchTemplateBeanData data)
		throws ApplicationException {
		try {
			// The sign must be set before the key is built, so the lookup below uses the caller's
			// name and not one supplied in data.
			data.setSign(objCtxt.getCallerPrincipal().getName());

			EJBHomeFactory hFact = EJBHomeFactory.getFactory();

			SearchTemplateLocalHome home =
				(SearchTemplateLocalHome) hFact.lookUpLocalHome(
					SearchTemplateLocalHome.class,
					"java:comp/env/ejb/SearchTemplateBeanLocal");

			// This does not create a missing template: unlike getSearchTemplate, an
			// ObjectNotFoundException here reaches the generic catch.
			SearchTemplateLocal stLocal =
				home.findByPrimaryKey(
					new SearchTemplatePK(data.getSign(), data.getType(), data.getName()));

			// Replaces the stored entity state with the given data.
			stLocal.setData(data);
		} catch (HomeFactoryException hfe) {
			throw new ClientException(
				"Ett fel uppstod när sökmall skulle sparas.",
				"Applikationsfel",
				this.getClass().getName() + ".saveSearchTemplate()",
				"FOCUS",
				hfe);
		} catch (javax.ejb.EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			throw new EJBException(ce);
		}
	}

	/**
	 * Deletes the specified search template
	 */
	public void deleteSearchTemplate(String type, String name)
		throws ApplicationException {
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();

			SearchTemplateLocalHome home =
				(SearchTemplateLocalHome) hFact.lookUpLocalHome(
					SearchTemplateLocalHome.class,
					"java:comp/env/ejb/SearchTemplateBeanLocal");

			// Removes by primary key under the caller's sign; a RemoveException is wrapped by the
			// generic catch.
			home.remove(
				new SearchTemplatePK(
					objCtxt.getCallerPrincipal().getName(),
					type,
					name));
		} catch (HomeFactoryException hfe) {
			throw new ClientException(
				"Ett fel uppstod när sökmall skulle sparas.",
				"Applikationsfel",
				this.getClass().getName() + ".createSearchTemplate()",
				"FOCUS",
				hfe);
		} catch (javax.ejb.EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			throw new EJBException(ce);
		}
	}

	/**
	 * The lifecycle callbacks are empty because no state is held apart from the context.
	 */
	public void ejbActivate() throws EJBException, RemoteException {
	}

	public void ejbPassivate() throws EJBException, RemoteException {
	}

	public void ejbRemove() throws EJBException, RemoteException {
	}

	public void setSessionContext(SessionContext sessionContext) throws EJBException, RemoteException {
		// Keeping the context is what lets each business method find the caller principal.
		objCtxt = sessionContext;
	}
}
