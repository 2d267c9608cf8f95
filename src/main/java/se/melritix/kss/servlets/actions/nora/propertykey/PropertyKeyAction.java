/*
 * Handles the screens for registering customer keys, their bunches and the properties they open,
 * keeping the objects being worked on in the HTTP session between requests. Each public method
 * reads request parameters, edits or replaces a session value object, calls
 * PropertyKeyServiceDelegate to search, load, save or delete, and returns a named Struts forward.
 * Five session attributes carry state from one request to the next: the key being edited, the
 * property being edited, the property/key search, the not-addressed key search and a bring-back
 * URL. The private get helpers create an empty object when the attribute is missing, and the save
 * helpers also reset the session timeout. Expected failures are shown on the same page through an
 * "exception" request attribute; every other failure goes to globalErrorPage.
 */
package se.melritix.kss.servlets.actions.nora.propertykey;

import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.lang.Lang;
import com.lannezo.servlet.actions.FocusBaseAction;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.RequestUtils;

import se.melritix.kss.delegate.nora.PropertyKeyServiceDelegate;
import se.melritix.kss.ejb.entity.nora.customerkeybunch.CustomerKeyBunchBeanData;
import se.melritix.kss.ejb.entity.nora.propertykey.PropertyKeyBeanData;
import se.melritix.kss.ejb.service.nora.loan.BorrowerLoanVO;
import se.melritix.kss.ejb.service.nora.propertykey.ContactVO;
import se.melritix.kss.ejb.service.nora.propertykey.KeyVO;
import se.melritix.kss.ejb.service.nora.propertykey.PropertyKeyVO;
import se.melritix.kss.ejb.service.nora.propertykey.PropertyVO;
import se.melritix.kss.ejb.service.nora.propertykey.SearchPropertyKeyVO;
import se.melritix.kss.servlets.util.KSSServletUtil;
import se.melritix.kss.util.KSSUtil;

/**
 * The class has only static constants, so all per-user state lives in session or request
 * attributes, never in the action instance.
 */
public class PropertyKeyAction extends FocusBaseAction
{
    /**
     * Session attribute for the KeyVO shown on the key page. getKey, savePropertyKey,
     * changePropertyKey and deleteCustomerKey write it, and the bunch methods change it in place.
     */
    private static final String PROPERTY_KEY_ATTRIB_NAME = "keyVO";
    /**
     * Session attribute for the PropertyVO edited on the property page. getProperty, saveProperty
     * and deletePropertyKey replace it; addKeyToSession and dispatchFromPropertyToKey change its
     * key list in place.
     */
    private static final String PROPERTY_ATTRIB_NAME = "propertyVO";
    /**
     * Session attribute for the SearchPropertyKeyVO that holds both the criteria of the last
     * property or key search and its result list, which sortPropertyKeyList reorders.
     */
    private static final String SEARCH_PROPERT_KEY_ATTRIB_NAME = "searchPropertyKeyVO";
    /**
     * Session attribute for the KeyVO of the not-addressed key search, which holds the criteria
     * plus the keys found in its keys collection.
     */
    private static final String SEARCH_KEY_ATTRIB_NAME = "searchKeyVO";
    /**
     * Session attribute for the bring-back URL. The clear helper stores an empty string here
     * instead of removing it, and dispatchFromPropertyToKey writes the same name through a string
     * literal.
     */
    private static final String KEY_BRING_BACK_ATTRIB_NAME = "key_bring_back_url";

    public PropertyKeyAction()
    {
        super();
    }

    /**
     * Forwards to the page named by the dispatchPage parameter after optional session resets. When
     * loanCheck is present and the session's borrower loan still holds new customer or production
     * key loans, the user is sent to lending_in or lending_out instead, with a prompt in ctrl1 and
     * the requested page kept in dispatchPage. newSession=Y resets all five session attributes;
     * clearSearchResult=Y resets only the property/key search. If no forward was resolved, a
     * ClientException goes into the JSP exception attribute and globalErrorPage is returned.
     */
    public ActionForward dispatch(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException
    {
        ActionForward dispPage = null;
        BorrowerLoanVO blvoSession = null;

        try
        {
            // Only the presence of loanCheck is tested; its value is never read.
            if(!(request.getParameter("loanCheck") == null || request.getParameter("loanCheck").equals("")))
            {
                blvoSession = this.getBorrowerLoanFromSession(request);

                // Diverts only when a borrower loan exists and at least one of its two new-loan
                // lists is non-empty; with both lists empty, control falls through as if loanCheck
                // were absent.
                if(!(blvoSession == null || (blvoSession.getNewCustomerKeyLoans().size() <= 0 && blvoSession.getNewProductionKeyLoans().size() <= 0)))
                {
                    request.setAttribute("ctrl1", "Vill du spara dina registrerade nycklar");
                    request.setAttribute("dispatchPage", request.getParameter("dispatchPage"));

                    // Only the directions in and out divert; any other value continues with the
                    // regular dispatch below.
                    if(blvoSession.getLoanDirection().equals("in"))
                    {
                        return mapping.findForward("lending_in");
                    }
                    else if(blvoSession.getLoanDirection().equals("out"))
                    {
                        return mapping.findForward("lending_out");
                    }
                }
            }

            // Replaces the stored search with a fresh SearchPropertyKeyVO, which drops the earlier
            // criteria and results.
            if(!(request.getParameter("clearSearchResult") == null) && request.getParameter("clearSearchResult").equals("Y"))
            {
                clearSearchPropertyKeySession(request);
            }

            // Starts a fresh work session: four attributes get new empty value objects and the
            // bring-back URL gets an empty string.
            if(!(request.getParameter("newSession") == null) && request.getParameter("newSession").equals("Y"))
            {
                clearPropertyKeySession(request);
                clearPropertySession(request);
                clearKeyBringBackUrlSession(request);
                clearSearchPropertyKeySession(request);
                clearSearchKeySession(request);
            }

            // Passes a non-empty notAddressed parameter on to the target page as a request
            // attribute.
            if(!(request.getParameter("notAddressed") == null || request.getParameter("notAddressed").equals("")))
            {
                request.setAttribute("notAddressed", request.getParameter("notAddressed"));
            }

            // Struts findForward returns null for an unknown name; that null, like a missing
            // dispatchPage, leads to the error branch below.
            if(!(request.getParameter("dispatchPage") == null || request.getParameter("dispatchPage").equals("")))
            {
                dispPage = mapping.findForward(request.getParameter("dispatchPage"));
            }
        }
        catch(Exception e)
        {
            // The exception is logged to standard output and not rethrown; control continues to
            // the dispPage check, which returns the error page when no forward had been set.
            System.out.println("Exception in " + this.getClass().getName() + "dispatch() dispatchPage=" + request.getParameter("dispatchPage") + " mapped to " + mapping.findForward(request.getParameter("dispatchPage")));
        }

        if(dispPage != null)
        {
            return dispPage;
        }
        else
        {
            ApplicationException exWrap = new ClientException("An unexpected error occurred while dispatch the propertykey, could not display the page (dispatchPage=" + request.getParameter("dispatchPage") + " mapped to " + mapping.findForward(request.getParameter("dispatchPage")) + ")", "Unexpected error", this.getClass().getName() + "dispatch()", "Nora");
            // Every public method in this class reports unexpected failures this way: a
            // ClientException or ApplicationException in this request attribute plus the
            // globalErrorPage forward.
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Reads the borrowerLoan session attribute; the result is null when it is absent.
     * getSession(true) creates a session if the request has none.
     */
    private BorrowerLoanVO getBorrowerLoanFromSession(HttpServletRequest request)
    {
        HttpSession session = request.getSession(true);
        return (BorrowerLoanVO)session.getAttribute("borrowerLoan");
    }

    /**
     * Stores an empty string rather than removing the attribute, so a reader gets an empty URL
     * instead of null.
     */
    private void clearKeyBringBackUrlSession(HttpServletRequest request)
    {
        this.saveBringBackUrlToSession(request, new String());
    }

    /**
     * Each save helper also sets the session's inactivity timeout to
     * KSSServletUtil.MAX_INACTIVE_INTERVAL, so a save renews that limit; the lazy-create paths in
     * the get helpers do not.
     */
    private void saveBringBackUrlToSession(HttpServletRequest request, String data)
    {
        HttpSession session = request.getSession(true);
        session.setMaxInactiveInterval(KSSServletUtil.MAX_INACTIVE_INTERVAL);
        session.setAttribute(KEY_BRING_BACK_ATTRIB_NAME, data);
    }

    /**
     * Resets the edited key to an empty KeyVO. Used on newSession and at the start of
     * dispatchFromPropertyToKey.
     */
    private void clearPropertyKeySession(HttpServletRequest request)
    {
        this.saveKeyToSession(request, new KeyVO());
    }

    private void saveKeyToSession(HttpServletRequest request, KeyVO data)
    {
        HttpSession session = request.getSession(true);
        session.setMaxInactiveInterval(KSSServletUtil.MAX_INACTIVE_INTERVAL);
        session.setAttribute(PROPERTY_KEY_ATTRIB_NAME, data);
    }

    /**
     * Creates and stores an empty KeyVO when the attribute is absent, so callers can chain getters
     * on the result without a null check. Callers that change the returned object edit the object
     * held by the session, with no further save.
     */
    private KeyVO getKeyFromSession(HttpServletRequest request)
    {
        KeyVO data;
        HttpSession session = request.getSession(true);

        if(session.getAttribute(PROPERTY_KEY_ATTRIB_NAME) == null)
        {
            data = new KeyVO();
            session.setAttribute(PROPERTY_KEY_ATTRIB_NAME, data);
        }

        return (KeyVO)session.getAttribute(PROPERTY_KEY_ATTRIB_NAME);
    }

    /**
     * Resets the edited property to an empty PropertyVO.
     */
    private void clearPropertySession(HttpServletRequest request)
    {
        this.savePropertyToSession(request, new PropertyVO());
    }

    private void savePropertyToSession(HttpServletRequest request, PropertyVO data)
    {
        HttpSession session = request.getSession(true);
        session.setMaxInactiveInterval(KSSServletUtil.MAX_INACTIVE_INTERVAL);
        session.setAttribute(PROPERTY_ATTRIB_NAME, data);
    }

    /**
     * Lazy-create getter with the same behaviour as getKeyFromSession, for the edited property.
     */
    private PropertyVO getPropertyFromSession(HttpServletRequest request)
    {
        PropertyVO data;
        HttpSession session = request.getSession(true);

        if(session.getAttribute(PROPERTY_ATTRIB_NAME) == null)
        {
            data = new PropertyVO();
            session.setAttribute(PROPERTY_ATTRIB_NAME, data);
        }

        return (PropertyVO)session.getAttribute(PROPERTY_ATTRIB_NAME);
    }

    /**
     * Resets the property/key search, criteria and results together.
     */
    private void clearSearchPropertyKeySession(HttpServletRequest request)
    {
        this.saveSearchPropertyKeyToSession(request, new SearchPropertyKeyVO());
    }

    private void saveSearchPropertyKeyToSession(HttpServletRequest request, SearchPropertyKeyVO data)
    {
        HttpSession session = request.getSession(true);
        session.setMaxInactiveInterval(KSSServletUtil.MAX_INACTIVE_INTERVAL);
        session.setAttribute(SEARCH_PROPERT_KEY_ATTRIB_NAME, data);
    }

    /**
     * Lazy-create getter for the property/key search; sortPropertyKeyList therefore always finds
     * an object, though its result list may be null or empty.
     */
    private SearchPropertyKeyVO getSearchPropertyKeyFromSession(HttpServletRequest request)
    {
        SearchPropertyKeyVO data;
        HttpSession session = request.getSession(true);

        if(session.getAttribute(SEARCH_PROPERT_KEY_ATTRIB_NAME) == null)
        {
            data = new SearchPropertyKeyVO();
            session.setAttribute(SEARCH_PROPERT_KEY_ATTRIB_NAME, data);
        }

        return (SearchPropertyKeyVO)session.getAttribute(SEARCH_PROPERT_KEY_ATTRIB_NAME);
    }

    /**
     * Runs a property-oriented search. Request fields are bound onto a fresh SearchPropertyKeyVO,
     * and at least one address or land-registry field must be filled before the delegate is
     * called. The result list is stored inside the criteria object in the session, so the result
     * page and later sorts share it. A ConstraintException returns to search_property with the
     * exception for display; other ApplicationExceptions go to globalErrorPage as they are, and
     * anything else is wrapped in a ClientException first.
     */
    public ActionForward searchPropertyKey(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException
    {
        PropertyKeyServiceDelegate delegate = null;
        Collection coll = null;
        SearchPropertyKeyVO spkvo = null;
        boolean hasCriteria = false;

        try
        {
            delegate = (PropertyKeyServiceDelegate)this.getDelegate(PropertyKeyServiceDelegate.class, request, response);

            spkvo = new SearchPropertyKeyVO();
            // RequestUtils.populate copies request parameters onto bean properties with matching
            // names.
            RequestUtils.populate(spkvo, request);

            // Only street, street number, letter, block and plot count as criteria. Example: a
            // request with only plot=12 passes, while one with only a key number does not.
            if(!spkvo.getStreet().equals("")) hasCriteria = true;
            if(!spkvo.getStreetNo().equals("")) hasCriteria = true;
            if(!spkvo.getLetter().equals("")) hasCriteria = true;
            if(!spkvo.getBlock().equals("")) hasCriteria = true;
            if(!spkvo.getPlot().equals("")) hasCriteria = true;

            if(!hasCriteria)
            {
                throw new ParameterException(Lang.getText("At least one search criteria must be entered!"));
            }

            coll = delegate.searchPropertyKey(spkvo);

            // Keeps the results inside the criteria object, so the session holds both what was
            // searched for and what was found.
            spkvo.setPropertyKeys(coll);
            this.saveSearchPropertyKeyToSession(request, spkvo);

            // Marks the result as ordered by block. If the page sends blockSorted=true back to
            // sortPropertyKeyList with orderBy=block, the list is reversed instead of sorted
            // again.
            request.setAttribute("blockSorted", "true");
            return mapping.findForward("property_result");
        }
        catch(ConstraintException appe)
        {
            request.setAttribute("exception", appe);
            return mapping.findForward("search_property");
        }
        catch(ApplicationException appe)
        {
            request.setAttribute("javax.servlet.jsp.jspException", (Exception)appe);
            return mapping.findForward("globalErrorPage");
        }
        catch(Exception e)
        {
            ApplicationException exWrap = new ClientException("An unexpected error occurred while keys and properties were searched.", "Unexpected error", this.getClass().getName() + ".searchPropertyKey()", "Nora", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Key-oriented variant of the search. It binds the request onto a new SearchPropertyKeyVO,
     * normalises the key number and the notInUse checkbox, and stores criteria plus result under
     * the same session attribute as searchPropertyKey, so each search replaces the other's result.
     * No minimum criteria are required here. A ConstraintException is shown on key_result rather
     * than on a search page.
     */
    public ActionForward searchKeyProperty(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException
    {
        PropertyKeyServiceDelegate delegate = null;
        Collection coll = null;
        SearchPropertyKeyVO spkvo = null;

        try
        {
            delegate = (PropertyKeyServiceDelegate)this.getDelegate(PropertyKeyServiceDelegate.class, request, response);

            spkvo = new SearchPropertyKeyVO();
            RequestUtils.populate(spkvo, request);

            // Upper-cases only the first character of the key number, e.g. a12 becomes A12. The
            // empty check keeps substring(0, 1) from failing on an empty string.
            if(!spkvo.getCkeKeyNumber().equals(""))
            {
                spkvo.setCkeKeyNumber(spkvo.getCkeKeyNumber().substring(0, 1).toUpperCase() + spkvo.getCkeKeyNumber().substring(1));
            }

            // Checkbox rule: browsers send a checkbox parameter only when it is ticked, so
            // presence alone sets Y and absence sets N.
            if(!(request.getParameter("notInUse") == null))
            {
                spkvo.setNotInUse("Y");
            }
            else
            {
                spkvo.setNotInUse("N");
            }

            coll = delegate.searchKeyProperty(spkvo);

            spkvo.setPropertyKeys(coll);
            this.saveSearchPropertyKeyToSession(request, spkvo);

            // Marks the result as ordered by key number, the key-search counterpart of
            // blockSorted.
            request.setAttribute("keyNumberSorted", "true");
            return mapping.findForward("key_result");
        }
        catch(ConstraintException appe)
        {
            request.setAttribute("exception", appe);
            return mapping.findForward("key_result");
        }
        catch(ApplicationException appe)
        {
            request.setAttribute("javax.servlet.jsp.jspException", (Exception)appe);
            return mapping.findForward("globalErrorPage");
        }
        catch(Exception e)
        {
            ApplicationException exWrap = new ClientException("An unexpected error occurred while keys and properties were searched.", "Unexpected error", this.getClass().getName() + ".searchKeyProperty()", "Nora", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Reorders the stored property/key result in place and forwards to the page named by
     * dispatchPage. Each orderBy value has a matching column Sorted request parameter. When the
     * page sends that parameter as true, the list is only reversed; otherwise it is sorted with
     * the column's SearchPropertyKeyVO comparator and the flag is set as a request attribute.
     * Example: orderBy=street without streetSorted sorts and sets streetSorted; the same click
     * with streetSorted=true then reverses that order. The stored collection must be a List,
     * because it is cast for sort and reverse.
     */
    public ActionForward sortPropertyKeyList(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException
    {
        Collection propertyKeyList = null;
        String orderBy = null;
        String dispatchPage = null;
        SearchPropertyKeyVO vo = null;

        try
        {
            if(!(request.getParameter("dispatchPage") == null || request.getParameter("dispatchPage").equals("")))
            {
                dispatchPage = request.getParameter("dispatchPage");
            }

            // A missing orderBy parameter makes the equals call below throw, which ends on
            // globalErrorPage; an empty one only skips the sorting.
            orderBy = request.getParameter("orderBy");
            vo = this.getSearchPropertyKeyFromSession(request);

            propertyKeyList = vo.getPropertyKeys();
            
            // Nothing is reordered when orderBy is empty or the stored list is null or empty, but
            // the list is still written back below. An unknown orderBy also leaves the order
            // unchanged.
            if(!(orderBy.equals("") || propertyKeyList == null || propertyKeyList.size() == 0))
            {
                if(orderBy.equals("keyNumber"))
                {
                    // Whether to reverse is decided by the flag the page sends back, not by
                    // anything kept in the session.
                    if(!(request.getParameter("keyNumberSorted") == null) && request.getParameter("keyNumberSorted").equals("true"))
                    {
                        Collections.reverse((List)propertyKeyList);
                    }
                    else
                    {
                        Collections.sort((List)propertyKeyList, SearchPropertyKeyVO.getComparatorForKeyNumber());
                        request.setAttribute("keyNumberSorted", "true");
                    }
                }
                else if(orderBy.equals("keyNumberColl"))
                {
                    if(!(request.getParameter("keyNumberCollSorted") == null) && request.getParameter("keyNumberCollSorted").equals("true"))
                    {
                        Collections.reverse((List)propertyKeyList);
                    }
                    else
                    {
                        Collections.sort((List)propertyKeyList, SearchPropertyKeyVO.getComparatorForKeyNumberColl());
                        request.setAttribute("keyNumberCollSorted", "true");
                    }
                }
                else if(orderBy.equals("block"))
                {
                    if(!(request.getParameter("blockSorted") == null) && request.getParameter("blockSorted").equals("true"))
                    {
                        Collections.reverse((List)propertyKeyList);
                    }
                    else
                    {
                        Collections.sort((List)propertyKeyList, SearchPropertyKeyVO.getComparatorForBlock());
                        request.setAttribute("blockSorted", "true");
                    }
                }
                else if(orderBy.equals("blockColl"))
                {
                    if(!(request.getParameter("blockCollSorted") == null) && request.getParameter("blockCollSorted").equals("true"))
                    {
                        Collections.reverse((List)propertyKeyList);
                    }
                    else
                    {
                        Collections.sort((List)propertyKeyList, SearchPropertyKeyVO.getComparatorForBlockColl());
                        request.setAttribute("blockCollSorted", "true");
                    }
                }
                else if(orderBy.equals("street"))
                {
                    if(!(request.getParameter("streetSorted") == null) && request.getParameter("streetSorted").equals("true"))
                    {
                        Collections.reverse((List)propertyKeyList);
                    }
                    else
                    {
                        Collections.sort((List)propertyKeyList, SearchPropertyKeyVO.getComparatorForStreet());
                        request.setAttribute("streetSorted", "true");
                    }
                }
                else if(orderBy.equals("keyInformation"))
                {
                    if(!(request.getParameter("keyInformationSorted") == null) && request.getParameter("keyInformationSorted").equals("true"))
                    {
                        Collections.reverse((List)propertyKeyList);
                    }
                    else
                    {
                        Collections.sort((List)propertyKeyList, SearchPropertyKeyVO.getComparatorForKeyInformation());
                        request.setAttribute("keyInformationSorted", "true");
                    }
                }
            }

            // Puts the reordered list back on the VO and saves it again, which also renews the
            // session timeout.
            vo.setPropertyKeys(propertyKeyList);
            this.saveSearchPropertyKeyToSession(request, vo);

            // dispatchPage stays null when the parameter is missing or empty, and findForward is
            // then called with null.
            return mapping.findForward(dispatchPage);
        }

        catch(Exception e)
        {
            ApplicationException exWrap = new ClientException("An unexpected error occurred while keys and properties were sorted.", "Unexpected error", this.getClass().getName() + ".sortPropertyKeyList()", "Nora", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Loads one customer key by the ckeId parameter, makes it the key being edited in the session,
     * and sets showCkbId to the bunch the key page should show: the first bunch's id, or A when
     * the key has none. Any bring-back URL, such as the one set by dispatchFromPropertyToKey, is
     * cleared first.
     */
    public ActionForward getKey(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException
    {
        PropertyKeyServiceDelegate delegate = null;
        KeyVO kvo = null;

        try
        {
            this.clearKeyBringBackUrlSession(request);

            delegate = (PropertyKeyServiceDelegate)this.getDelegate(PropertyKeyServiceDelegate.class, request, response);

            kvo = delegate.getKeyVO(request.getParameter("ckeId"));

            this.saveKeyToSession(request, kvo);

            if(kvo.getCustomerKeyBunches() != null && !kvo.getCustomerKeyBunches().isEmpty())
            {
                // The iteration order of the bunch collection decides which bunch counts as first.
                request.setAttribute("showCkbId", (((CustomerKeyBunchBeanData)kvo.getCustomerKeyBunches().iterator().next()).getCkbId()));
            }
            else
            {
                request.setAttribute("showCkbId", "A");
            }

            return mapping.findForward("key");
        }
        catch(ConstraintException appe)
        {
            request.setAttribute("exception", appe);
            return mapping.findForward("key");
        }
        catch(ApplicationException appe)
        {
            request.setAttribute("javax.servlet.jsp.jspException", (Exception)appe);
            return mapping.findForward("globalErrorPage");
        }
        catch(Exception e)
        {
            ApplicationException exWrap = new ClientException("An unexpected error occurred while customer key was retrieved.", "Unexpected error", this.getClass().getName() + ".getKey()", "Nora", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Switches the bunch shown on the key page without any service call. Key fields and the fields
     * of the bunch shown until now (selectedCkbId) are first bound onto the session KeyVO, so
     * edits to that bunch are not lost when the page moves to newCkbId. These changes are made on
     * objects reached from the session KeyVO, and no save helper is called.
     */
    public ActionForward changeBunch(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException
    {
        KeyVO kvo = null;
        String selectedCkbId = null;

        try
        {
            kvo = this.getKeyFromSession(request);
            selectedCkbId = request.getParameter("selectedCkbId");
            RequestUtils.populate(kvo.getCustomerKeyBeanData(), request);
            this.populateCustomerKeyBunch(kvo.getCustomerKeyBunches(), selectedCkbId, request);

            // newCkbId names the bunch to show next and is not checked against the key's bunches.
            request.setAttribute("showCkbId", request.getParameter("newCkbId"));

            return mapping.findForward("key");
        }
        catch(Exception e)
        {
            ApplicationException exWrap = new ClientException("An unexpected error occurred when the bunch was replaced.", "Unexpected error", this.getClass().getName() + ".changeBunch()", "Nora", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Adds a new, unsaved bunch to the session key after binding the current form values the same
     * way changeBunch does. The bunch gets the first free letter id and a key count of 0, and
     * becomes the one shown.
     */
    public ActionForward addBunchToSession(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException
    {
        KeyVO kvo = null;
        CustomerKeyBunchBeanData ckbbd = null;
        String selectedCkbId = null;
        String nextCkbId = null;
        boolean hasLetter = false;
        Vector letters = new Vector();

        try
        {
            // Builds the candidate ids A to Z from the character codes 65 to 90.
            for(int j = 65; j <= 90; j++)
            {
                letters.add(String.valueOf((char)j));
            }
            kvo = this.getKeyFromSession(request);
            selectedCkbId = request.getParameter("selectedCkbId");
            RequestUtils.populate(kvo.getCustomerKeyBeanData(), request);
            this.populateCustomerKeyBunch(kvo.getCustomerKeyBunches(), selectedCkbId, request);

            ckbbd = new CustomerKeyBunchBeanData();

            // Pick the first letter A-Z not yet used as a bunch id
            for(int i=0; i < letters.size();i++)
            {
                // hasLetter is reset for each bunch and set only on a match, so after the inner
                // loop it tells whether letter i is taken. With no bunches it stays false and
                // index 0 is chosen. Example: with bunches A and B, indices 0 and 1 are taken and
                // index 2 is chosen.
                for (Iterator iter = kvo.getCustomerKeyBunches().iterator(); iter.hasNext();)
                {
                    hasLetter = false;
                    String ckb = ((CustomerKeyBunchBeanData)iter.next()).getCkbId();
                    if(ckb.equals((String)letters.elementAt(i)))
                    {
                        hasLetter = true;
                        break;
                    }
                }

                if(!hasLetter)
                {
                    // The id comes from KSSUtil.getNextLetter with the index of the free letter.
                    // When all 26 letters are taken, no index matches and nextCkbId stays null for
                    // the new bunch.
                    nextCkbId = KSSUtil.getNextLetter(i);
                    break;
                }
            }

            ckbbd.setCkbId(nextCkbId);
            // A new bunch starts with the string 0 as its key count. savePropertyKey requires
            // ckbNoOfKeys from the form whenever the key has any bunch.
            ckbbd.setCkbNoOfKeys("0");
            kvo.getCustomerKeyBunches().add(ckbbd);

            request.setAttribute("showCkbId", nextCkbId);

            return mapping.findForward("key");
        }
        catch(Exception e)
        {
            ApplicationException exWrap = new ClientException("An unexpected error occurred when the bunch was replaced.", "Unexpected error", this.getClass().getName() + ".changeBunch()", "Nora", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Validates and saves the key being edited. A KeyVO built from the session key receives the
     * form values for the key and for the selected bunch, is sent to delegate.saveKeyVO, and the
     * key is then reloaded by the id the save returns before being stored in the session.
     * Validation messages are collected and thrown together as one ParameterException before
     * anything is bound. A ConstraintException shows the key page again with the exception.
     */
    public ActionForward savePropertyKey(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException
    {
        PropertyKeyServiceDelegate delegate = null;
        KeyVO kvoSession = null;
        KeyVO kvo = null;
        String selectedCkbId = null;
        Vector errorVect = new Vector(1);
        String ckeKeyNumber = null;
        String arcId = null;

        try
        {
            delegate = (PropertyKeyServiceDelegate)this.getDelegate(PropertyKeyServiceDelegate.class, request, response);
            kvoSession = this.getKeyFromSession(request);

            // Form values are bound onto this KeyVO, made by the copy constructor, and only the
            // key reloaded after the save is written to the session.
            kvo = new KeyVO(kvoSession);

            // The bunch count is mandatory only when the key has at least one bunch; a key without
            // bunches can be saved without it.
            if((request.getParameter("ckbNoOfKeys") == null || request.getParameter("ckbNoOfKeys").equals("")) && kvo.getCustomerKeyBunches().size() > 0)
            {
                errorVect.add(Lang.getText("Number keys on bundle is mandatory!"));
            }

            if(StringUtil.isBlank(request.getParameter("ckeKeyNumber")) )
            {
                errorVect.add(Lang.getText("Key is mandatory!"));
            }

            if(errorVect.size() > 0) throw new ParameterException(errorVect);


            selectedCkbId = request.getParameter("selectedCkbId");
            RequestUtils.populate(kvo.getCustomerKeyBeanData(), request);
            // Normalises the area prefix by upper-casing the first character and keeping the rest,
            // e.g. v0123 becomes V0123.
            arcId = kvo.getCustomerKeyBeanData().getCkeKeyNumber().substring(0, 1).toUpperCase();
            ckeKeyNumber = arcId + kvo.getCustomerKeyBeanData().getCkeKeyNumber().substring(1, kvo.getCustomerKeyBeanData().getCkeKeyNumber().length());
            kvo.getCustomerKeyBeanData().setCkeKeyNumber(ckeKeyNumber);

            // An empty ckeId marks a key that has not been saved yet, and only then is the
            // not-addressed checkbox read; for an existing key the flag is not changed from this
            // form. A missing ckeId parameter makes equals throw, which ends on globalErrorPage.
            if(request.getParameter("ckeId").equals(""))
            {
                if(!(request.getParameter("ckeNotAddressed") == null))
                {
                    kvo.getCustomerKeyBeanData().setCkeNotAddressed("Y");
                }
                else
                {
                    kvo.getCustomerKeyBeanData().setCkeNotAddressed("N");
                }
            }

            // The bunch values are bound after the key fields, so both are on kvo before it is
            // sent to saveKeyVO.
            this.populateCustomerKeyBunch(kvo.getCustomerKeyBunches(), selectedCkbId, request);
            String ckeId = delegate.saveKeyVO(kvo);
            // Reloads by the returned id instead of reusing kvo, so the session holds what the
            // service returns after the save.
            kvo = delegate.getKeyVO(ckeId);

            this.saveKeyToSession(request, kvo);

            // Keeps the bunch the user was editing on screen after the reload.
            request.setAttribute("showCkbId", selectedCkbId);
            return mapping.findForward("key");
        }
        catch(ConstraintException appe)
        {
            request.setAttribute("exception", appe);
            return mapping.findForward("key");
        }
        catch(ApplicationException appe)
        {
            request.setAttribute("javax.servlet.jsp.jspException", (Exception)appe);
            return mapping.findForward("globalErrorPage");
        }
        catch(Exception e)
        {
            ApplicationException exWrap = new ClientException("An unexpected error occurred when the key was saved.", "Unexpected error", this.getClass().getName() + ".savePropertyKey()", "Nora", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Removes the bunch named by selectedCkbId from the session key. A bunch with an empty
     * ckbCkeId is only dropped from the collection, with no service call. Otherwise its ckbCkeId
     * is set from the ckeId parameter, the service deletes it, and it is removed from the session
     * only after that call returns. The break stops at the first matching bunch. Afterwards the
     * first remaining bunch, or A, is shown.
     */
    public ActionForward deleteBunch(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException
    {
        PropertyKeyServiceDelegate delegate = null;
        KeyVO kvo = null;
        CustomerKeyBunchBeanData ckbbd = null;

        try
        {
            kvo = this.getKeyFromSession(request);

            for(Iterator bunchIter = kvo.getCustomerKeyBunches().iterator(); bunchIter.hasNext();)
            {
                ckbbd = (CustomerKeyBunchBeanData)bunchIter.next();

                if(ckbbd.getCkbId().equals(request.getParameter("selectedCkbId")) && ckbbd.getCkbCkeId().equals(""))
                {
                    bunchIter.remove();
                    break;
                }

                if(ckbbd.getCkbId().equals(request.getParameter("selectedCkbId")) && !(ckbbd.getCkbCkeId().equals("")))
                {
                    // The delegate is looked up only when a bunch has to be deleted through the
                    // service.
                    delegate = (PropertyKeyServiceDelegate)this.getDelegate(PropertyKeyServiceDelegate.class, request, response);

                    // The request's ckeId replaces the bunch's key id before the delete, so the
                    // service receives the id posted with the form.
                    ckbbd.setCkbCkeId(request.getParameter("ckeId"));
                    delegate.deleteCustomerKeyBunch(ckbbd);

                    bunchIter.remove();
                    break;
                }
            }

            // Chooses the bunch to show next by the same rule as getKey.
            if(kvo.getCustomerKeyBunches() != null && !kvo.getCustomerKeyBunches().isEmpty())
            {
                request.setAttribute("showCkbId", (((CustomerKeyBunchBeanData)kvo.getCustomerKeyBunches().iterator().next()).getCkbId()));
            }
            else
            {
                request.setAttribute("showCkbId", "A");
            }

            return mapping.findForward("key");
        }

        catch(ConstraintException appe)
        {
            // When the delete fails on a constraint, the bunch stays in the session, because
            // removal follows the service call, and it stays the one shown.
            request.setAttribute("showCkbId", request.getParameter("selectedCkbId"));
            request.setAttribute("exception", appe);
            return mapping.findForward("key");
        }
        catch(ApplicationException appe)
        {
            request.setAttribute("javax.servlet.jsp.jspException", (Exception)appe);
            return mapping.findForward("globalErrorPage");
        }
        catch(Exception e)
        {
            ApplicationException exWrap = new ClientException("An unexpected error occurred when the bunch was deleted.", "Unexpected error", this.getClass().getName() + ".deleteBunch()", "Nora", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Deletes the whole customer key held in the session through the service, then replaces the
     * session key with an empty KeyVO. If the delete throws, the session key is left as it was and
     * the exception is shown on the key page.
     */
    public ActionForward deleteCustomerKey(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException
    {
        PropertyKeyServiceDelegate delegate = null;
        KeyVO kvo = null;

        try
        {
            delegate = (PropertyKeyServiceDelegate)this.getDelegate(PropertyKeyServiceDelegate.class, request, response);
            kvo = this.getKeyFromSession(request);

            delegate.deleteCustomerKey(kvo);
            this.saveKeyToSession(request, new KeyVO());
            request.setAttribute("showCkbId", request.getParameter("selectedCkbId"));

            return mapping.findForward("key");
        }
        catch(ConstraintException appe)
        {
            request.setAttribute("exception", appe);
            request.setAttribute("showCkbId", request.getParameter("selectedCkbId"));
            return mapping.findForward("key");
        }
        catch(ApplicationException appe)
        {
            request.setAttribute("javax.servlet.jsp.jspException", (Exception)appe);
            return mapping.findForward("globalErrorPage");
        }
        catch(Exception e)
        {
            ApplicationException exWrap = new ClientException("An unexpected error occurred while customer key was deleted.", "Unexpected error", this.getClass().getName() + ".deleteCustomerKey()", "Nora", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }

    }

    /**
     * Sends the selected property links of an old key, together with a new key number, to
     * delegate.changePropertyKey. It builds one PropertyKeyBeanData for each posted pkPropertyNo
     * value, each carrying oldCkeId, and then loads the key whose id the service returns into the
     * session. The new key number must start with V, S, C, L or T in either case. Example: s0042
     * becomes S0042 and is accepted, while x0042 is rejected with the area message. A
     * ConstraintException returns to key_registration.
     */
    public ActionForward changePropertyKey(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException
    {
        PropertyKeyServiceDelegate delegate = null;
        KeyVO kvo = null;
        String ckeKeyNumber = null;
        String [] propertyNoArray = null;
        Vector errorVect = new Vector(1);
        PropertyKeyBeanData pkbd = null;
        Collection propertyKeyColl = new Vector();
        String arcId = null;

        try
        {
            delegate = (PropertyKeyServiceDelegate)this.getDelegate(PropertyKeyServiceDelegate.class, request, response);
            kvo = this.getKeyFromSession(request);

            // All three required fields are checked before any is used, so one ParameterException
            // carries every missing-field message.
            if(StringUtil.isBlank( request.getParameter("oldCkeId") ))
            {
                errorVect.add(Lang.getText("Key is mandatory!"));
            }

            if(StringUtil.isBlank( request.getParameter("newKeyNumber") ))
            {
                errorVect.add(Lang.getText("New key is mandatory!"));
            }

            if(StringUtil.isBlank( request.getParameter("pkPropertyNo") ))
            {
                errorVect.add(Lang.getText("Property is mandatory!"));
            }

            if(errorVect.size() > 0) throw new ParameterException(errorVect);

            // getParameterValues returns every posted property number, so several properties are
            // handled in one call; the check above means the array is present.
            if(request.getParameterValues("pkPropertyNo").length > 0)
            {
                for(int i=0; i < request.getParameterValues("pkPropertyNo").length; i++)
                {
                    pkbd = new PropertyKeyBeanData();
                    pkbd.setPkProId(request.getParameterValues("pkPropertyNo")[i]);
                    pkbd.setPkCkeId(request.getParameter("oldCkeId"));
                    propertyKeyColl.add(pkbd);
                }
            }

            ckeKeyNumber = request.getParameter("newKeyNumber");
            // The area letter is the first character of the new key number. It is upper-cased
            // before the comparison, so lower-case input passes the check.
            arcId = ckeKeyNumber.substring(0, 1).toUpperCase();
            if (
                   !arcId.toUpperCase().equals("V") &&
                   !arcId.toUpperCase().equals("S") &&
                   !arcId.toUpperCase().equals("C") &&
                   !arcId.toUpperCase().equals("L") &&
                   !arcId.toUpperCase().equals("T")
               )
            {
                throw new ParameterException(Lang.getText("Area must be specified!"));
            }
            ckeKeyNumber = arcId + ckeKeyNumber.substring(1, ckeKeyNumber.length());


            String newCkeId = delegate.changePropertyKey(propertyKeyColl, ckeKeyNumber);
            this.saveKeyToSession(request, delegate.getKeyVO(newCkeId));

            // After the change the key page shows bunch A, not the first bunch of the reloaded
            // key.
            request.setAttribute("showCkbId", "A");
            return mapping.findForward("key");
        }
        catch(ConstraintException appe)
        {
            request.setAttribute("exception", appe);
            return mapping.findForward("key_registration");
        }
        catch(ApplicationException appe)
        {
            request.setAttribute("javax.servlet.jsp.jspException", (Exception)appe);
            return mapping.findForward("globalErrorPage");
        }
        catch(Exception e)
        {
            ApplicationException exWrap = new ClientException("An unexpected error occurred when the key was saved.", "Unexpected error", this.getClass().getName() + ".savePropertyKey()", "Nora", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Binds the request's form values onto each bunch in the collection whose id equals ckbId;
     * other bunches are left untouched, and an id that matches none changes nothing. The five flag
     * fields are checkboxes, so each is set to Y when its parameter is present and N when it is
     * absent, after populate has run. Any failure, including a null collection, is rethrown as a
     * ClientException that wraps the cause.
     */
    private void populateCustomerKeyBunch(Collection bunches, String ckbId, HttpServletRequest request) throws ClientException
    {
        CustomerKeyBunchBeanData ckbbd = null;

        try
        {
            for(Iterator bunchIter = bunches.iterator(); bunchIter.hasNext();)
            {
                ckbbd = (CustomerKeyBunchBeanData)bunchIter.next();

                if(ckbbd.getCkbId().equals(ckbId))
                {
                    RequestUtils.populate(ckbbd, request);

                    if(!(request.getParameter("ckbSealed") == null))
                    {
                        ckbbd.setCkbSealed("Y");
                    }
                    else
                    {
                        ckbbd.setCkbSealed("N");
                    }

                    if(!(request.getParameter("ckbPolicereport") == null))
                    {
                        ckbbd.setCkbPolicereport("Y");
                    }
                    else
                    {
                        ckbbd.setCkbPolicereport("N");
                    }

                    if(!(request.getParameter("ckbDiscarded") == null))
                    {
                        ckbbd.setCkbDiscarded("Y");
                    }
                    else
                    {
                        ckbbd.setCkbDiscarded("N");
                    }

                    if(!(request.getParameter("ckbDeregistred") == null))
                    {
                        ckbbd.setCkbDeregistred("Y");
                    }
                    else
                    {
                        ckbbd.setCkbDeregistred("N");
                    }

                    if(!(request.getParameter("ckbLost") == null))
                    {
                        ckbbd.setCkbLost("Y");
                    }
                    else
                    {
                        ckbbd.setCkbLost("N");
                    }
                }
            }
        }
        catch(Exception exc)
        {
            throw new ClientException("An error occurred when the form data was loaded.", "Unexpected error", this.getClass().getName() + ".populateCustomerKeyBunch()", "Nora", exc);
        }
    }

    /**
     * Loads the property named by proId into the session. Without a proId, the property already in
     * the session is shown unchanged.
     */
    public ActionForward getProperty(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException
    {
        PropertyKeyServiceDelegate delegate = null;

        try
        {
            delegate = (PropertyKeyServiceDelegate)this.getDelegate(PropertyKeyServiceDelegate.class, request, response);

            if(!(request.getParameter("proId") == null) && !(request.getParameter("proId").equals("")))
            {
                this.savePropertyToSession(request, delegate.getProperty(request.getParameter("proId")));
            }

            return mapping.findForward("property");
        }
        catch(ConstraintException appe)
        {
            request.setAttribute("exception", appe);
            return mapping.findForward("property");
        }
        catch(ApplicationException appe)
        {
            request.setAttribute("javax.servlet.jsp.jspException", (Exception)appe);
            return mapping.findForward("globalErrorPage");
        }
        catch(Exception e)
        {
            ApplicationException exWrap = new ClientException("An unexpected error occurred while property was retrieved.", "Unexpected error", this.getClass().getName() + ".getProperty()", "Nora", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Collects the property form into a PropertyVO, validates it, saves it through the service and
     * stores the returned PropertyVO in the session. Property fields are first bound onto the
     * session object, which is then copied into pvo; contacts, utility flags and keys are set on
     * the copy. All validation messages are gathered in errorVect and thrown together as one
     * ParameterException. In that case the copy with the user's input goes into the session, while
     * a LogicException puts back the session object as bound at the start.
     */
    public ActionForward saveProperty(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException
    {
        PropertyKeyServiceDelegate delegate = null;
        ContactVO contactVO = null;
        ContactVO keeperVO = null;
        PropertyVO pvo = null;
        PropertyVO pvoSession = null;
        Vector errorVect = new Vector();

        try
        {
            delegate = (PropertyKeyServiceDelegate)this.getDelegate(PropertyKeyServiceDelegate.class, request, response);
            pvoSession = this.getPropertyFromSession(request);

            RequestUtils.populate(pvoSession.getPropertyBeanData(), request);
            pvo = new PropertyVO(pvoSession);

            // A contact person is being entered when either name field is filled; first name, last
            // name and phone then all become required. Example: a last name alone adds the
            // first-name and phone messages. The first existing contact is reused, or a new one is
            // created, and the contact list becomes a one-element Vector.
            if((!(request.getParameter("pContactFirstName") == null) && !(request.getParameter("pContactFirstName").equals(""))) ||
               (!(request.getParameter("pContactLastName") == null) && !(request.getParameter("pContactLastName").equals(""))))
            {
                // The contact list must be a Vector for elementAt, and its first entry is reused
                // when present.
                contactVO = (pvo.getContactContact().size() > 0 ? (ContactVO)((Vector)pvo.getContactContact()).elementAt(0) : new ContactVO());

                contactVO.getContactBeanData().setConContactType("1"); //Person

                if(!(request.getParameter("pContactFirstName") == null) && !(request.getParameter("pContactFirstName").equals("")))
                {
                    contactVO.getContactBeanData().setConFirstName(request.getParameter("pContactFirstName"));
                }
                else
                {
                    errorVect.add(Lang.getText("Contact persons name must be entered!"));
                }

                if(!(request.getParameter("pContactLastName") == null) && !(request.getParameter("pContactLastName").equals("")))
                {
                    contactVO.getContactBeanData().setConLastName(request.getParameter("pContactLastName"));
                }
                else
                {
                    errorVect.add(Lang.getText("Contact persons last name must be entered!"));
                }

                if(!(request.getParameter("pContactPhone") == null) && !(request.getParameter("pContactPhone").equals("")))
                {
                    contactVO.getContactCommunicationBeanDataPhone().setCcCommunicationType("ARBETE");
                    contactVO.getContactCommunicationBeanDataPhone().setCcCommunication(request.getParameter("pContactPhone"));
                }
                else
                {
                    errorVect.add(Lang.getText("Contact persons phone must be entered!"));
                }

                pvo.setContactContact(new Vector());
                pvo.getContactContact().add(contactVO);
            }
            else if(!(request.getParameter("pContactId") == null) && !(request.getParameter("pContactId").equals("")) && !(request.getParameter("PPropertyNo") == null) && !(request.getParameter("PPropertyNo").equals("")))
            {
                // With no typed names but both pContactId and PPropertyNo present, an existing
                // contact is linked to the property by id, and its name fields are set to empty
                // strings.
                contactVO = (pvo.getContactContact().size() > 0 ? (ContactVO)((Vector)pvo.getContactContact()).elementAt(0) : new ContactVO());

                contactVO.getPropertyContactBeanData().setPcContactId(request.getParameter("pContactId"));
                contactVO.getPropertyContactBeanData().setPcPropertyNo(request.getParameter("PPropertyNo"));
                contactVO.getContactBeanData().setConFirstName("");
                contactVO.getContactBeanData().setConLastName("");

                pvo.setContactContact(new Vector());
                pvo.getContactContact().add(contactVO);
            }

            // Same rules for the caretaker contact, plus one optional field: a company name, which
            // is written to the keeper's company bean with contact type 2.
            if((!(request.getParameter("pKeeperFirstName") == null) && !(request.getParameter("pKeeperFirstName").equals(""))) ||
               (!(request.getParameter("pKeeperLastName") == null) && !(request.getParameter("pKeeperLastName").equals(""))))
            {
                keeperVO = (pvo.getContactKeeper().size() > 0 ? (ContactVO)((Vector)pvo.getContactKeeper()).elementAt(0) : new ContactVO());

                keeperVO.getContactBeanData().setConContactType("1"); //Person

                if(!(request.getParameter("pKeeperFirstName") == null) && !(request.getParameter("pKeeperFirstName").equals("")))
                {
                    keeperVO.getContactBeanData().setConFirstName(request.getParameter("pKeeperFirstName"));
                }
                else
                {
                    errorVect.add(Lang.getText("Caretakers first name must be entered!"));
                }

                if(!(request.getParameter("pKeeperLastName") == null) && !(request.getParameter("pKeeperLastName").equals("")))
                {
                    keeperVO.getContactBeanData().setConLastName(request.getParameter("pKeeperLastName"));
                }
                else
                {
                    errorVect.add(Lang.getText("Caretakers sure name must be entered!"));
                }

                if(!(request.getParameter("pKeeperPhone") == null) && !(request.getParameter("pKeeperPhone").equals("")))
                {
                    keeperVO.getContactCommunicationBeanDataPhone().setCcCommunicationType("ARBETE");
                    keeperVO.getContactCommunicationBeanDataPhone().setCcCommunication(request.getParameter("pKeeperPhone"));
                }
                else
                {
                    errorVect.add(Lang.getText("Caretakers phone number must be entered!"));
                }

                if(!(request.getParameter("pKeeperCompany") == null) && !(request.getParameter("pKeeperCompany").equals("")))
                {
                    keeperVO.getContactCompanyBeanData().setConLastName(request.getParameter("pKeeperCompany"));
                    keeperVO.getContactCompanyBeanData().setConContactType("2"); //Organisation
                }

                pvo.setContactKeeper(new Vector());
                pvo.getContactKeeper().add(keeperVO);
            }
            else if(!(request.getParameter("pKeeperId") == null) && !(request.getParameter("pKeeperId").equals("")) && !(request.getParameter("PPropertyNo") == null) && !(request.getParameter("PPropertyNo").equals("")))
            {
                keeperVO = (pvo.getContactKeeper().size() > 0 ? (ContactVO)((Vector)pvo.getContactKeeper()).elementAt(0) : new ContactVO());

                keeperVO.getPropertyContactBeanData().setPcContactId(request.getParameter("pKeeperId"));
                keeperVO.getPropertyContactBeanData().setPcPropertyNo(request.getParameter("PPropertyNo"));
                keeperVO.getContactBeanData().setConFirstName("");
                keeperVO.getContactBeanData().setConLastName("");

                pvo.setContactKeeper(new Vector());
                pvo.getContactKeeper().add(keeperVO);
            }


            // The utility flags are checkboxes: a present parameter gives Y and an absent one
            // gives N, replacing whatever populate bound earlier.
            if(!(request.getParameter("PElectricity") == null))
            {
                pvo.getPropertyBeanData().setPElectricity("Y");
            }
            else
            {
                pvo.getPropertyBeanData().setPElectricity("N");
            }

            if(!(request.getParameter("PNearHeat") == null))
            {
                pvo.getPropertyBeanData().setPNearHeat("Y");
            }
            else
            {
                pvo.getPropertyBeanData().setPNearHeat("N");
            }

            if(!(request.getParameter("PDistrictHeating") == null))
            {
                pvo.getPropertyBeanData().setPDistrictHeating("Y");
            }
            else
            {
                pvo.getPropertyBeanData().setPDistrictHeating("N");
            }

            if(!(request.getParameter("PDistrictChill") == null))
            {
                pvo.getPropertyBeanData().setPDistrictChill("Y");
            }
            else
            {
                pvo.getPropertyBeanData().setPDistrictChill("N");
            }

            if(!(request.getParameter("PGas") == null))
            {
                pvo.getPropertyBeanData().setPGas("Y");
            }
            else
            {
                pvo.getPropertyBeanData().setPGas("N");
            }

            if(!(request.getParameter("PHighVoltage") == null))
            {
                pvo.getPropertyBeanData().setPHighVoltage("Y");
            }
            else
            {
                pvo.getPropertyBeanData().setPHighVoltage("N");
            }

            // The key list is rebuilt from the numbered form fields alone, so entries added by
            // addKeyToSession or dispatchFromPropertyToKey count only if the form posts them back
            // as keyNumber fields.
            pvo.setPropertyKeys(new Vector());

            String noOfFcStr = request.getParameter("noOfKeys");

            // noOfKeys gives how many keyNumber1 to keyNumberN fields to read; a non-numeric value
            // throws NumberFormatException, which ends on globalErrorPage.
            if(!(noOfFcStr == null || noOfFcStr.equals("")))
            {
                int noOfFc = Integer.parseInt(noOfFcStr);
                PropertyKeyVO key = null;

                for(int i=1; i <= noOfFc; i++)
                {
                    key = new PropertyKeyVO();
                    // Every key row is linked to the property number posted in PPropertyNo.
                    key.getPropertyKeyBeanData().setPkProId(request.getParameter("PPropertyNo"));
                    key.getCustomerKeyBeanData().setCkeKeyNumber(request.getParameter("keyNumber" + i));

                    // Empty rows are skipped but keep their place in the numbering. Example: with
                    // noOfKeys=3 and keyNumber2 empty, keys 1 and 3 are added with pkKeyNo 1 and
                    // 3.
                    if((key.getCustomerKeyBeanData().getCkeKeyNumber() != null && !key.getCustomerKeyBeanData().getCkeKeyNumber().equals("")))
                    {
                        key.getPropertyKeyBeanData().setPkKeyNo(String.valueOf(i));

                        // The first character must be a letter according to KSSUtil.isLetter. A
                        // failing row adds an area message but is still normalised and added, so
                        // the copy put in the session on error still contains it.
                        if (!KSSUtil.isLetter(key.getCustomerKeyBeanData().getCkeKeyNumber().substring(0, 1)))
                        {
                            errorVect.add(Lang.getText("Area must be specified!"));
                        }

                        key.getCustomerKeyBeanData().setCkeKeyNumber(key.getCustomerKeyBeanData().getCkeKeyNumber().substring(0, 1).toUpperCase() + key.getCustomerKeyBeanData().getCkeKeyNumber().substring(1));

                        pvo.getPropertyKeys().add(key);
                    }
                }
            }

            // The check runs only after every field has been examined, so one ParameterException
            // carries all messages and the service is not called while any exist.
            if ( errorVect != null && errorVect.size() > 0 )
            {
                throw new ParameterException(errorVect);
            }

            // The PropertyVO returned by the service, not pvo, becomes the session property.
            this.savePropertyToSession(request, delegate.savePropertyVO(pvo));

            return mapping.findForward("property");
        }
        catch(ParameterException pe)
        {
            // Keeps the user's unsaved input in the session for the property page shown with the
            // exception.
            this.savePropertyToSession(request, pvo);
            request.setAttribute("exception", pe);
            return mapping.findForward("property");
        }
        catch(LogicException le)
        {
            // Puts back the session object as bound at the start of the method, without the
            // contact, flag and key changes made on pvo.
            this.savePropertyToSession(request, pvoSession);
            request.setAttribute("exception", le);
            return mapping.findForward("property");
        }
        catch(ApplicationException appe)
        {
            request.setAttribute("javax.servlet.jsp.jspException", (Exception)appe);
            return mapping.findForward("globalErrorPage");
        }
        catch(Exception e)
        {
            ApplicationException exWrap = new ClientException("An unexpected error occurred when the property was saved.", "Unexpected error", this.getClass().getName() + ".saveProperty()", "Nora", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Removes one link between a key and a property, identified by ckeId, PPropertyNo and
     * pkStartDate. The property is then reloaded, so the session shows the links as the service
     * returns them.
     */
    public ActionForward deletePropertyKey(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException
    {
        PropertyKeyServiceDelegate delegate = null;
        PropertyKeyBeanData pkbd = null;

        try
        {
            delegate = (PropertyKeyServiceDelegate)this.getDelegate(PropertyKeyServiceDelegate.class, request, response);

            pkbd = new PropertyKeyBeanData();
            pkbd.setPkCkeId(request.getParameter("ckeId"));
            pkbd.setPkProId(request.getParameter("PPropertyNo"));
            pkbd.setPkStartDate(request.getParameter("pkStartDate"));

            delegate.deletePropertyKey(pkbd);

            this.savePropertyToSession(request, delegate.getProperty(request.getParameter("PPropertyNo")));

            return mapping.findForward("property");
        }
        catch(ConstraintException appe)
        {
            request.setAttribute("exception", appe);
            return mapping.findForward("property");
        }
        catch(ApplicationException appe)
        {
            request.setAttribute("javax.servlet.jsp.jspException", (Exception)appe);
            return mapping.findForward("globalErrorPage");
        }
        catch(Exception e)
        {
            ApplicationException exWrap = new ClientException("An unexpected error occurred while connecting property - key would be erased.", "Unexpected error", this.getClass().getName() + ".deletePropertyKey()", "Nora", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Appends an empty PropertyKeyVO to the session property's key list and shows the property
     * page again. Nothing is saved, and saveProperty later rebuilds the key list from the posted
     * fields.
     */
    public ActionForward addKeyToSession(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException
    {
        PropertyVO pvo = null;

        try
        {
            pvo = this.getPropertyFromSession(request);
            pvo.getPropertyKeys().add(new PropertyKeyVO());

            return mapping.findForward("property");
        }
        catch(Exception e)
        {
            ApplicationException exWrap = new ClientException("An unexpected error occurred when a new key field was added.", "Unexpected error", this.getClass().getName() + ".addKeyToSession()", "Nora", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Resets the not-addressed key search, criteria and results together.
     */
    private void clearSearchKeySession(HttpServletRequest request)
    {
        this.saveSearchKeyToSession(request, new KeyVO());
    }

    private void saveSearchKeyToSession(HttpServletRequest request, KeyVO data)
    {
        HttpSession session = request.getSession(true);
        session.setMaxInactiveInterval(KSSServletUtil.MAX_INACTIVE_INTERVAL);
        session.setAttribute(SEARCH_KEY_ATTRIB_NAME, data);
    }

    /**
     * Lazy-create getter for the not-addressed search, read by sortNotAddressedKeyList.
     */
    private KeyVO getSearchKeyFromSession(HttpServletRequest request)
    {
        KeyVO data;
        HttpSession session = request.getSession(true);

        if(session.getAttribute(SEARCH_KEY_ATTRIB_NAME) == null)
        {
            data = new KeyVO();
            session.setAttribute(SEARCH_KEY_ATTRIB_NAME, data);
        }

        return (KeyVO)session.getAttribute(SEARCH_KEY_ATTRIB_NAME);
    }

    /**
     * Runs the not-addressed key search. Each criterion is copied onto a fresh KeyVO only when its
     * parameter is non-empty, and the key number has its first character upper-cased, e.g. e12
     * becomes E12. The keys found are stored in that KeyVO under the search-key session attribute
     * for sortNotAddressedKeyList. A ConstraintException returns to the search page with the
     * exception.
     */
    public ActionForward searchNotAddressedKey(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException
    {
        PropertyKeyServiceDelegate delegate = null;
        String arcId = null;
        String keyNumber = null;

        try
        {
            delegate = (PropertyKeyServiceDelegate)this.getDelegate(PropertyKeyServiceDelegate.class, request, response);

            KeyVO kvo = new KeyVO();

            if(!(request.getParameter("ckeNotAddressedCompany") == null) && !(request.getParameter("ckeNotAddressedCompany").equals("")))
            {
                kvo.getCustomerKeyBeanData().setCkeNotAddressedCompany(request.getParameter("ckeNotAddressedCompany"));
            }
            if(!(request.getParameter("ckeKeyNumber") == null) && !(request.getParameter("ckeKeyNumber").equals("")))
            {
                kvo.getCustomerKeyBeanData().setCkeKeyNumber(request.getParameter("ckeKeyNumber"));
            }
            if(!(request.getParameter("ckbKeyIdentity") == null) && !(request.getParameter("ckbKeyIdentity").equals("")))
            {
                kvo.getCustomerKeyBunchBeanData().setCkbKeyIdentity(request.getParameter("ckbKeyIdentity"));
            }
            if(!(request.getParameter("ckeInformation") == null) && !(request.getParameter("ckeInformation").equals("")))
            {
                kvo.getCustomerKeyBeanData().setCkeInformation(request.getParameter("ckeInformation"));
            }
            if(!(kvo.getCustomerKeyBeanData().getCkeKeyNumber() == null) && !(kvo.getCustomerKeyBeanData().getCkeKeyNumber().equals("")))
            {
                arcId = kvo.getCustomerKeyBeanData().getCkeKeyNumber().substring(0, 1).toUpperCase();
                keyNumber = kvo.getCustomerKeyBeanData().getCkeKeyNumber().substring(1, kvo.getCustomerKeyBeanData().getCkeKeyNumber().length());
                kvo.getCustomerKeyBeanData().setCkeKeyNumber(arcId + keyNumber);
            }

            // Set before the search, so the criteria are available as the kvo request attribute on
            // whichever page is shown, including the search page after a ConstraintException.
            request.setAttribute("kvo", kvo);

            // The result goes into the criteria KeyVO's keys collection, which
            // sortNotAddressedKeyList later reorders.
            kvo.setKeys(delegate.searchNotAddressedKey(kvo));
            this.saveSearchKeyToSession(request, kvo);
            return mapping.findForward("search_not_addressed_key_result");
        }
        catch(ConstraintException appe)
        {
            request.setAttribute("exception", appe);
            return mapping.findForward("search_not_addressed_key");
        }
        catch(ApplicationException appe)
        {
            request.setAttribute("javax.servlet.jsp.jspException", (Exception)appe);
            return mapping.findForward("globalErrorPage");
        }
        catch(Exception e)
        {
            ApplicationException exWrap = new ClientException("An unexpected error occurred while non-addressed keys was searched", "Unexpected error", this.getClass().getName() + ".searchNotAddressedKey()", "Nora", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Uses the same sort-or-reverse toggle as sortPropertyKeyList, applied to the keys of the
     * not-addressed search. The columns are keyNumber, notAddressedCompany and keyInformation, and
     * the forward is always the not-addressed result page. A missing orderBy throws and ends on
     * globalErrorPage, and the stored collection must be a List for the casts.
     */
    public ActionForward sortNotAddressedKeyList(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException
    {
        String orderBy = null;
        Collection coll = null;
        KeyVO vo = null;

        try
        {

            orderBy = request.getParameter("orderBy");
            vo = this.getSearchKeyFromSession(request);

            coll = vo.getKeys();

            if(!(orderBy.equals("") || coll == null || coll.size() == 0))
            {
                if(orderBy.equals("keyNumber"))
                {
                    if(!(request.getParameter("keyNumberSorted") == null) && request.getParameter("keyNumberSorted").equals("true"))
                    {
                        Collections.reverse((List)coll);
                    }
                    else
                    {
                        Collections.sort((List)coll, KeyVO.getComparatorForKeyNumber());
                        request.setAttribute("keyNumberSorted", "true");
                    }
                }
                else if(orderBy.equals("notAddressedCompany"))
                {
                    if(!(request.getParameter("notAddressedCompanySorted") == null) && request.getParameter("notAddressedCompanySorted").equals("true"))
                    {
                        Collections.reverse((List)coll);
                    }
                    else
                    {
                        Collections.sort((List)coll, KeyVO.getComparatorForNotAddressedCompany());
                        request.setAttribute("notAddressedCompanySorted", "true");
                    }
                }
                else if(orderBy.equals("keyInformation"))
                {
                    if(!(request.getParameter("keyInformationSorted") == null) && request.getParameter("keyInformationSorted").equals("true"))
                    {
                        Collections.reverse((List)coll);
                    }
                    else
                    {
                        Collections.sort((List)coll, KeyVO.getComparatorForKeyInformation());
                        request.setAttribute("keyInformationSorted", "true");
                    }
                }
            }

            vo.setKeys(coll);
            this.saveSearchKeyToSession(request, vo);

            return mapping.findForward("search_not_addressed_key_result");
        }

        catch(Exception e)
        {
            ApplicationException exWrap = new ClientException("An unexpected error occurred while unaddressed keys were sorted.", "Unexpected error", this.getClass().getName() + ".sortNotAddressedKeyList()", "Nora", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Switches between the property page and the key page while a property is being edited. It
     * clears the edited key and binds the posted property fields onto the session property, so
     * they are kept across the page change. It also sets the bring-back URL to call this method
     * with an empty ckeId parameter. Without a ckeId the user goes to the key page. With a ckeId,
     * that customer key is fetched, wrapped in a new PropertyKeyVO carrying the key id, added to
     * the session property's key list, and the property page is shown.
     */
    public ActionForward dispatchFromPropertyToKey(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException
    {
        PropertyKeyServiceDelegate delegate = null;
        PropertyKeyVO pkvo = null;
        PropertyKeyBeanData pkbd = null;
        PropertyVO pvo = null;
        HttpSession session = null;
        String dispatchPage1 = null;
        String dispatchPage2 = null;

        try
        {
            this.clearPropertyKeySession(request);

            pvo = this.getPropertyFromSession(request);
            RequestUtils.populate(pvo.getPropertyBeanData(), request);

            delegate = (PropertyKeyServiceDelegate)this.getDelegate(PropertyKeyServiceDelegate.class, request, response);
            session = request.getSession(true);
            // Writes the same attribute name as KEY_BRING_BACK_ATTRIB_NAME directly, through a
            // literal, rather than through saveBringBackUrlToSession.
            session.setAttribute("key_bring_back_url", "propertykey?method=dispatchFromPropertyToKey&ckeId=");

            dispatchPage1 = "key";
            dispatchPage2 = "property";

            if(!(request.getParameter("ckeId") == null) && !(request.getParameter("ckeId").equals("")))
            {
                dispatchPage1 = "property";
                dispatchPage2 = "key";

                pkvo = new PropertyKeyVO();
                pkbd = new PropertyKeyBeanData();

                pkbd.setPkCkeId(request.getParameter("ckeId"));

                pkvo.setCustomerKeyBeanData(delegate.getCustomerKey(request.getParameter("ckeId")));
                pkvo.setPropertyKeyBeanData(pkbd);

                // The new link carries only the key id and the fetched customer key; it becomes
                // part of a saved property only when saveProperty rebuilds the key list from the
                // posted form fields.
                pvo.getPropertyKeys().add(pkvo);
            }

            return mapping.findForward(dispatchPage1);
        }
        catch(Exception e)
        {
            ApplicationException exWrap = new ClientException("An unexpected error occured when the company was shown", "Unexpected error", this.getClass().getName() + ".dispatchFromPropertyToKey()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }
}
