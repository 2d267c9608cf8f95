/*
 * Struts dispatch actions that list, search, create, show, save and remove mailing lists and
 * connect or disconnect their recipients. Each one hands the work to MailingListServicesDelegate
 * and passes the results to JSP views through request attributes. Most handlers fill a fresh
 * MailingListBeanData from the request parameters, call the delegate, then rebuild the category
 * and application pick lists through prepareListSelectionsView before forwarding to "showList".
 * prepareListSelectionsView copies the shared cached lists from SupportListBoxCacheManager and
 * moves the list's chosen entries into separate "selected" vectors. Errors follow one pattern: a
 * ConstraintException returns to the same view under "exception", an ApplicationException goes to
 * "globalErrorPage", and any other exception is wrapped in a ClientException first.
 */
package se.melritix.support.servlets.actions.mail;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.util.ListBoxBeanData;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;
import org.apache.struts.util.RequestUtils;

import se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserBeanData;
import se.melritix.support.delegates.SupportServicesDelegate;
import se.melritix.support.delegates.mail.MailingListServicesDelegate;
import se.melritix.support.delegates.mail.RecipientServicesDelegate;
import se.melritix.support.ejb.SupportBeanData;
import se.melritix.support.ejb.mailinglist.MailingListBeanData;
import se.melritix.support.util.SupportListBoxCacheManager;

/**
 * DispatchAction calls the public method named by the request parameter configured on the mapping,
 * so each handler keeps the execute signature; there are no fields, so handlers share nothing
 * between requests except the servlet context cache and the session.
 */
public class MailingListAction extends DispatchAction {
	/**
	 * Hämtar ut alla mailinglistor som finns i databasen och listar dem i en
	 * checkboxlista.
	 */
	public ActionForward showAllMailingLists(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException {
		try {
			// A new delegate is created for each call, and none is kept in the action.
			MailingListServicesDelegate delegate =
				new MailingListServicesDelegate();
			Vector listOfMailingLists = delegate.findAllMailingLists();
			// The view reads the result under "mailingLists" and is reached through the
			// "showAllLists" forward.
			request.setAttribute("mailingLists", listOfMailingLists);
			return mapping.findForward("showAllLists");
		} catch (ConstraintException appe) {
			// A constraint failure stays on the list page, with the exception under "exception",
			// rather than going to the global error page.
			request.setAttribute("exception", appe);
			return mapping.findForward("showAllLists");
		} catch (ApplicationException appe) {
			// Stored under the attribute name that the JSP error-page mechanism reads for the
			// thrown exception.
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			// Any other exception is wrapped with a user message, a title, the failing method and
			// a module label before going to the error page.
			ApplicationException exWrap =
				new ClientException(
					"Ett oväntat fel "
						+ " listan över mailinglistorna skulle hämtas.",
					"Oväntat fel",
					this.getClass().getName() + ".showAllMailingLists()",
					"Support",
					e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}
	/**
	 * Söker i listan med mailing listor enligt de angivna söktermerna och
	 * listar resultatet.
	 */
	public ActionForward searchMailingLists(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException {

		try {
			MailingListBeanData mldata = new MailingListBeanData();
			// RequestUtils.populate copies request parameters onto bean properties of the same
			// name, so only the fields the form submits are filled.
			RequestUtils.populate(mldata, request);
			// Set before the branch so the view sees the flag on both the full-list path and the
			// filtered path.
			request.setAttribute("search", "true");
			// When both search fields are empty, the full listing is shown instead of a search;
			// for example, name "" and description "" go to showAllMailingLists, which sets
			// "mailingLists" and forwards the same way.
			if((mldata.getListName().length() == 0)
				&& (mldata.getListDescription().length() == 0)) {
				return showAllMailingLists(mapping, form, request, response);
			} else {
				MailingListServicesDelegate delegate =
					new MailingListServicesDelegate();
				Vector listOfMailingLists = delegate.searchMailingLists(mldata);
				request.setAttribute("mailingLists", listOfMailingLists);
				return mapping.findForward("showAllLists");
			}
		} catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			return mapping.findForward("showAllLists");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap =
				new ClientException(
					"Ett oväntat fel uppstod"
						+ " när listökningen skulle utföras.",
					"Oväntat fel",
					this.getClass().getName() + ".searchMailingLists()",
					"Support",
					e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}
	/**
	 * Kommer hit efter att användaren har valt att skapa en ny lista.
	 * Denna metod gör följande:
	 * 1. Hämtar ut alla kategorier som finns registrerade i systemet.
	 * 2. Hämtar ut alla applikationer som finns registrerade i systemet.
	 * 3. Visar sidan med tom listdata.
	 */
	public ActionForward prepareMailingListView(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException {
		// Starts the view with no categories, applications or recipients, so
		// prepareListSelectionsView leaves every cached entry unselected.
		MailingListBeanData mldata = new MailingListBeanData();
		Vector v = new Vector();
		mldata.setListCategories(v);
		mldata.setListApplications(v);
		Vector recipients = new Vector();

		// Must run after the empty selections are set, because it reads their sizes.
		prepareListSelectionsView(request, mldata);

		request.setAttribute("mldata", mldata);
		request.setAttribute("recipientlist", recipients);

		return mapping.findForward("showList");
	}
	
	/**
	 * Lägger kategori- och applikationslistorna i requesten, uppdelade i
	 * valda och ej valda poster för listan.
	 */
	private void prepareListSelectionsView(HttpServletRequest request, MailingListBeanData mldata) {
		// The cache is kept per servlet context, so every request sees the same cached vectors.
		ServletContext context = getServlet().getServletContext();
		Object cachedCatList =
			SupportListBoxCacheManager
				.getInstance(context)
				.getCachedObject("SUPPORT_CATEGORY_LIST");
		// The cached vector is cloned because entries are removed from catList below, and removing
		// them from the cached object would drop them for later requests; the clone is shallow, so
		// the ListBoxBeanData elements themselves are still shared.
		Vector catList = (Vector) ((Vector) cachedCatList).clone();
		// Sized to the number of selected ids, which is the most entries that can move into it.
		Vector selCatList = new Vector(mldata.getListCategories().size());
		// Skips the scan when nothing is selected, leaving catList as the full copy and selCatList
		// empty.
		if (mldata.getListCategories().size() > 0) {
			shuffleSelectionVectors(
				catList,
				mldata.getListCategories(),
				selCatList);
		}
		// The view gets the unselected and the selected entries as two lists; for example, cached
		// ids 1,2,3 with 2 selected give catList 1,3 and selCatList 2.
		request.setAttribute("catList", catList);
		request.setAttribute("selCatList", selCatList);

		Object cachedAppList =
			SupportListBoxCacheManager
				.getInstance(context)
				.getCachedObject("SUPPORT_APPLICATION_LIST");
		// Same clone-then-split step as for categories, using the application cache.
		Vector appList = (Vector) ((Vector) cachedAppList).clone();
		Vector selAppList = new Vector(mldata.getListApplications().size());
		if (mldata.getListApplications().size() > 0) {
			shuffleSelectionVectors(
				appList,
				mldata.getListApplications(),
				selAppList);
		}
		request.setAttribute("appList", appList);
		request.setAttribute("selAppList", selAppList);
	}
	
		/**
		 * Flyttar de poster vars id finns bland de valda från cachelistan
		 * till listan för vyn.
		 */
		private void shuffleSelectionVectors(
			Vector cacheList,
			Vector selectionList,
			Vector listForView) {
		
			// Enumerates a copy so that removing from cacheList inside the loop does not disturb
			// the iteration.
			Enumeration e = ((Vector) cacheList.clone()).elements();
			while (e.hasMoreElements()) {
				ListBoxBeanData lbd = (ListBoxBeanData) e.nextElement();
				// Matches by equals between the selection entries and the entry's id, so an entry
				// moves only if the selection holds an equal object; moved entries keep the cache
				// order, so cache ids 1,2,3 with selection 3,1 move 1 and then 3.
				if (selectionList.contains(lbd.getId())) {
					// Each moved entry leaves cacheList at the same moment it enters listForView.
					cacheList.remove(lbd);
					listForView.add(lbd);
				}
			}
		}

	/**
	 * Lägger till den nya listan i databasen och visar den.
	 * 1. Tar information om listan från formen.
	 * 2. Tar ut värdena för kategorier och applikationer.
	 * 3. Lägger till listan i databasen.
	 * 4. Hämtar ut alla kategorier som finns registrerade i systemet.
	 * 5. Hämtar ut alla applikationer som finns registrerade i systemet.
	 * 6. Visar sidan med listdata.
	 */
	public ActionForward newMailingList(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException {
		try {
			MailingListBeanData mldata = new MailingListBeanData();
			// Fills the simple list fields from the parameters; the multi-value category and
			// application selections are read separately below.
			RequestUtils.populate(mldata, request);
			// selectgroup2 and selectapplication2 carry the ids the user moved into the selected
			// boxes, one parameter value per id.
			String[] categories = request.getParameterValues("selectgroup2");
			String[] apps = request.getParameterValues("selectapplication2");
			if (categories == null) categories = new String[0];
			if (apps == null) apps = new String[0];
			// An absent selected-category or application parameter is treated as an empty
			// selection.
			Vector catVect = new Vector(categories.length);
			for (int i = 0; i < categories.length; i++) {
				catVect.add(categories[i]);
			}
			mldata.setListCategories(catVect);
			Vector appVect = new Vector(apps.length);
			for (int i = 0; i < apps.length; i++) {
				appVect.add(apps[i]);
			}
			mldata.setListApplications(appVect);
			// Set before the add so that, if the delegate throws a ConstraintException, the page
			// still shows what the user entered.
			request.setAttribute("mldata", mldata);

			MailingListServicesDelegate delegate =
				new MailingListServicesDelegate();
			// The returned bean replaces the local one, so the view gets what the delegate returns
			// after adding rather than the form copy.
			mldata = delegate.addMailingList(mldata);

			// Built from the returned bean, so the selected boxes reflect its category and
			// application lists.
			prepareListSelectionsView(request, mldata);
			request.setAttribute("mldata", mldata);
			return mapping.findForward("showList");
		} catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			return mapping.findForward("showList");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap =
				new ClientException(
					"Ett oväntat fel uppstod"
						+ " när listan skulle läggas till.",
					"Oväntat fel",
					this.getClass().getName() + ".newMailingList()",
					"Support",
					e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	/**
	 * Visar en specifik mailing list.
	 * 1. Hämtar ut listan och dess mottagare.
	 * 2. Hämtar supportens superanvändare för den aktiva användaren.
	 * 3. Skickar med detta och kategori- och applikationslistorna till vyn.
	 */
	public ActionForward showMailingList(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException {
		try {
			// Used only to look up the support super user name shown on the page.
			SupportServicesDelegate myDelegate =
				new SupportServicesDelegate();
			SupportBeanData sbd = new SupportBeanData();
			MailingListBeanData mldata = new MailingListBeanData();
			// Only the fields that identify the list matter here; findMailingList returns the full
			// list, which replaces this bean.
			RequestUtils.populate(mldata, request);
			MailingListServicesDelegate delegate =
				new MailingListServicesDelegate();
			mldata = delegate.findMailingList(mldata);
			Vector rcpts = delegate.getRecipientBeans(mldata);
            // Reads the user from the session when present; otherwise it looks the user up and
            // caches it there.
            AcsUserBeanData acsUser = getUserData(request);
            // The super user is looked up by the current user's name and reaches the view in a
            // SupportBeanData under "supportbeandata".
            sbd.setSuperUserName(myDelegate.getSupportSuperUser(acsUser.getUserName()));
			
			
			request.setAttribute("mldata", mldata);
			prepareListSelectionsView(request, mldata);
			request.setAttribute("recipientlist", rcpts);
			request.setAttribute("supportbeandata", sbd);
			return mapping.findForward("showList");
		} catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			return mapping.findForward("showList");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap =
				new ClientException(
					"Ett oväntat fel uppstod"
						+ " när listan med id x skulle visas.",
					"Oväntat fel",
					this.getClass().getName() + ".showMailingList()",
					"KSS",
					e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	/**
	 * Sparar ändringarna som en användare har gjort på en lista.
	 * 1. Hämtar de uppdaterade värdena från formen.
	 * 2. sparar och visar.
	 */
	public ActionForward saveMailingList(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException {
		try {
			MailingListBeanData mldata = new MailingListBeanData();
			RequestUtils.populate(mldata, request);
			// Parameter handling matches newMailingList: missing selection parameters become empty
			// vectors, so saving with nothing selected passes empty category and application lists
			// to the delegate.
			String[] categories = request.getParameterValues("selectgroup2");
			String[] apps = request.getParameterValues("selectapplication2");
			if (categories == null) categories = new String[0];
			if (apps == null) apps = new String[0];
			Vector catVect = new Vector(categories.length);
			for (int i = 0; i < categories.length; i++) {
				catVect.add(categories[i]);
			}
			mldata.setListCategories(catVect);
			Vector appVect = new Vector(apps.length);
			for (int i = 0; i < apps.length; i++) {
				appVect.add(apps[i]);
			}
			mldata.setListApplications(appVect);
			MailingListServicesDelegate delegate =
				new MailingListServicesDelegate();
			// The bean built from the request is saved and not reloaded, so the view shows the
			// submitted values.
			delegate.saveMailingList(mldata);
			// Recipients are fetched after the save for the list that the bean identifies.
			Vector rcpts = delegate.getRecipientBeans(mldata);
			request.setAttribute("mldata", mldata);

			prepareListSelectionsView(request, mldata);
			
			request.setAttribute("recipientlist", rcpts);
			return mapping.findForward("showList");
		} catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			return mapping.findForward("showList");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap =
				new ClientException(
					"Ett oväntat fel uppstod"
						+ " när mailinglistan skulle sparas.",
					"Oväntat fel",
					this.getClass().getName() + ".saveMailingList()",
					"KSS",
					e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	/**
	 * Tar bort en specifik mailing list.
	 */
	public ActionForward removeMailingList(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException {
		try {
			MailingListBeanData mldata = new MailingListBeanData();
			RequestUtils.populate(mldata, request);
			// Set before removal so a ConstraintException returns to showList with the list's data
			// still present.
			request.setAttribute("mldata", mldata);
			MailingListServicesDelegate delegate =
				new MailingListServicesDelegate();
			delegate.removeMailingList(mldata);
			// After deletion the page resets to an empty new-list form through
			// prepareMailingListView, which overwrites "mldata" with a blank bean and sets an
			// empty recipient list.
			return prepareMailingListView(
				mapping,
				form,
				request,
				response);
		} catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			return mapping.findForward("showList");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap =
				new ClientException(
					"Ett oväntat fel uppstod"
						+ " när listan med id x skulle sparas.",
					"Oväntat fel",
					this.getClass().getName() + ".saveMailingList()",
					"KSS",
					e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	/**
	 * Visar sidan för att söka fram mottagare till mailinglistan.
	 */
	public ActionForward connectReceiver(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException {

		// listId must parse as a decimal integer; otherwise new Integer throws
		// NumberFormatException, and this method has no catch for it.
		Integer listId =
			new Integer(request.getParameter("listId"));
		// Passed on so the receiver search page can send the chosen recipients back to this list.
		request.setAttribute("listId", listId);

		return mapping.findForward("searchReceiver");
	}
	
	/**
	 * Kopplar mottagare till mailinglistan.
	 */
	public ActionForward addRecipientsToList(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException {
		
		try {
			MailingListBeanData mldata = new MailingListBeanData();
			// Only the list id is set, since that is what identifies the list for
			// getRecipientBeans and saveRecipients here.
			mldata.setListId(new Integer(request.getParameter("listId")));
			String[] signs =
				request.getParameterValues("selectedRecipients");
			// An absent or empty selection is reported as a constraint error, which sends the user
			// back to the search page with the message.
			if(signs == null || signs.length <= 0) {
				throw new ConstraintException("Markera den användare"
					+ " som du vill lägga till i listan");
			}
			MailingListServicesDelegate delegate =
				new MailingListServicesDelegate();
			// Existing recipients are loaded so that the saved set holds them along with the new
			// ones.
			Vector currentRcpts =
				delegate.getRecipientBeans(mldata);
			Enumeration currentEnum = currentRcpts.elements();
			// Capacity covers the worst case, where no new name is already a recipient.
			Vector signsToSave = 
				new Vector(currentRcpts.size() + signs.length);
			while(currentEnum.hasMoreElements()) {
				AcsUserBeanData rbd = (AcsUserBeanData)currentEnum.nextElement();
				signsToSave.add(rbd.getUserName());
			}
			// New names already present are skipped; for example, current u1,u2 plus selected
			// u2,u3 give u1,u2,u3 in that order.
			for(int i=0; i<signs.length; i++) {
				String newSign = signs[i];
				if(!signsToSave.contains(newSign)) {
					signsToSave.add(newSign);
				}
			}
			// The full merged name list is passed together with the list id.
			delegate.saveRecipients(mldata, signsToSave);
			request.setAttribute("listId", mldata.getListId());
			request.setAttribute("connectionCompleted", "completed");
			return mapping.findForward("connectionComplete");
		} catch (ConstraintException appe) {
			// listId is parsed again because the bean from the try block is out of scope here.
			request.setAttribute("listId", new Integer(request.getParameter("listId")));
			request.setAttribute("exception", appe);
			return mapping.findForward("searchReceiver");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap =
				new ClientException(
					"Ett oväntat fel uppstod"
						+ " när mottagare skulle kopplas till listan.",
					"Oväntat fel",
					this.getClass().getName() + ".addRecipientsToList()",
					"KSS",
					e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}
	
	/**
	 * Ta bort mottagare från mailing listan.
	 */
	public ActionForward deleteRecipientsFromList(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException {
		
		try {
			MailingListBeanData mldata = new MailingListBeanData();
			mldata.setListId(new Integer(request.getParameter("listId")));
			// Names to remove come from the userNames parameter, one value per checked recipient.
			String[] signs = request.getParameterValues("userNames");
			if(signs == null || signs.length <= 0) {
				throw new ConstraintException("Markera vilken användare"
					+ " som du vill ta bort");
			}
			MailingListServicesDelegate delegate =
				new MailingListServicesDelegate();
			Vector signsToDelete = 
				new Vector(signs.length);
			for(int i=0; i<signs.length; i++) {
				signsToDelete.add(signs[i]);
			}
			// Only the selected names are passed; unlike adding, this step does not merge them
			// with the current recipients.
			delegate.deleteRecipients(mldata, signsToDelete);
			
			// The list and its recipients are reloaded after the delete so the page shows what
			// remains.
			mldata = delegate.findMailingList(mldata);
			Vector rcpts = delegate.getRecipientBeans(mldata);
			request.setAttribute("listId", mldata.getListId());
			request.setAttribute("mldata", mldata);
			prepareListSelectionsView(request, mldata);
			request.setAttribute("recipientlist", rcpts);
			return mapping.findForward("showList");
		} catch (ConstraintException appe) {
			// On a constraint error the page is rebuilt from stored data so showList still has the
			// list, its pick lists and its recipients; any failure during this rebuild is ignored,
			// so the constraint message is still shown.
			try {
				MailingListBeanData mldata = new MailingListBeanData();
				MailingListServicesDelegate delegate =
					new MailingListServicesDelegate();
				mldata.setListId(new Integer(request.getParameter("listId")));
				mldata = delegate.findMailingList(mldata);
				Vector rcpts = delegate.getRecipientBeans(mldata);
				request.setAttribute("listId", mldata.getListId());
				request.setAttribute("mldata", mldata);
				prepareListSelectionsView(request, mldata);
				request.setAttribute("recipientlist", rcpts);
			} catch(Exception e) {
			} 

			// Set again outside the inner try so the attribute is present even when the reload
			// failed.
			request.setAttribute("listId", new Integer(request.getParameter("listId")));
			request.setAttribute("exception", appe);
			return mapping.findForward("showList");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap =
				new ClientException(
					"Ett oväntat fel uppstod"
						+ " när mottagare skulle kopplas till listan.",
					"Oväntat fel",
					this.getClass().getName() + ".addRecipientsToList()",
					"KSS",
					e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}
	
	/**
	 * Hämtar information om den aktiva användaren 
	 * och lägger in denna information i en BeanData-instans.
	 * 
	 * @param request		HttpServletRequest
	 * @return				BeanData-instans som innehåller 
	 * 						information om den aktuella användaren.
	 * @exception			ApplicationException		
	 * 						Om ett fel inträffar när data skulle hämtas ut
	 * 						från nyckelsystemet.
	 */
	private AcsUserBeanData getUserData(HttpServletRequest request)
		throws ApplicationException {
		// getSession() creates a session if none exists, so the cache below always has somewhere
		// to store the user.
		HttpSession userSession = request.getSession();
		AcsUserBeanData userData =
			(AcsUserBeanData) userSession.getAttribute("focusACSUserObj");

		// A user found in the session is returned without any lookup.
		if (userData != null) {
			return userData;
		} else {
			// Requires an authenticated request; the principal's name is used as the sign to look
			// up the recipient.
			String userName = request.getUserPrincipal().getName();
			try {
				RecipientServicesDelegate delegate =
					new RecipientServicesDelegate();
				userData = delegate.findRecipientBySign(userName);
				// Caches the lookup result in the session so later calls in the same session skip
				// the delegate.
				userSession.setAttribute("focusACSUserObj", userData);
				return userData;
			} catch (ApplicationException e) {
				throw e;
			}
		}
	}	
}
