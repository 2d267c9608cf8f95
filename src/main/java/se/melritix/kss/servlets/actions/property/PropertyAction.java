/*
 * Drives a property edit form as a Struts action. Each public method takes the usual mapping,
 * form, request and response and returns a forward. All of them except dispatch and searchProperty
 * work on one PropertyVO held in the HTTP session under the "property" key. Add methods append a
 * blank row, copy every posted field into the VO through the populate helpers and store it back.
 * Delete methods drop a row or ask PropertyServicesDelegate to remove it, and save and load go
 * through the delegate and reload the session value. Most failures become a ClientException under
 * the JSP error attribute and go to the globalErrorPage forward.
 */
package se.melritix.kss.servlets.actions.property;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ParameterException;
import com.lannezo.servlet.actions.FocusBaseAction;

import java.io.IOException;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import se.melritix.kss.delegate.PropertyServicesDelegate;
import se.melritix.kss.ejb.entity.propertyaddress.PropertyAddressBeanData;
import se.melritix.kss.ejb.service.property.ContactVO;
import se.melritix.kss.ejb.service.property.PropertyVO;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Keeps no state of its own between requests. The only state shared across calls is the session
 * attribute, so the order in which the browser invokes these methods (load, add rows, save)
 * decides what the VO holds at each step.
 */
public class PropertyAction extends FocusBaseAction
{
    /**
     * Serves two roles: it is the session key for the working PropertyVO, and it is the name of
     * the forward that redisplays the property page after load, add, delete and save.
     */
    private static final String PROPERTY_ATTRIB_NAME = "property";

    /**
     * Looks up a forward by the dispatchPage request parameter and returns it. A missing or empty
     * parameter, a name with no mapping (findForward then yields null) or an exception during the
     * lookup all fall through to the error page below.
     */
    public ActionForward dispatch(ActionMapping mapping,
                                  ActionForm form,
                                  HttpServletRequest request,
                                  HttpServletResponse response)
            throws IOException,
                   ServletException
    {
        ActionForward dispPage = null;

        try
        {
            // The null test comes first so equals is never called on a null parameter; the
            // parameter is read again for each use rather than kept in a local.
            if ((request.getParameter("dispatchPage") != null) && !request.getParameter("dispatchPage").equals(""))
            {

                dispPage = mapping.findForward(request.getParameter("dispatchPage"));
            }
        }
        catch (Exception e)
        {
            // Only logs, so dispPage stays null and control still reaches the error-page path
            // below instead of returning a forward.
            BaseLogHandler.debug("se.melritix.kss.servlets.actions.property.PropertyAction",
                                 true,
                                 "Exception in " + this.getClass().getName() + "dispatch() dispatchPage=" +
                                 request.getParameter("dispatchPage") + " mapped to " +
                                 mapping.findForward(request.getParameter("dispatchPage")));
        }

        if (dispPage != null)
        {
            return dispPage;
        }

        // The message embeds both the raw parameter and the lookup result. For dispatchPage=foo
        // with no such forward it ends in (dispatchPage=foo mapped to null), because Java string
        // concatenation prints a null reference as null.
        ApplicationException exWrap = new ClientException("Ett ov\u00e4ntat fel uppstod vid dispatch i property, kunde inte visa sida (dispatchPage=" +
                                                          request.getParameter("dispatchPage") + " mapped to " +
                                                          mapping.findForward(request.getParameter("dispatchPage")) + 
                                                          ")", "Ov\u00e4ntat fel", this.getClass().getName() + "dispatch()", "KSS");
        // javax.servlet.jsp.jspException is the request attribute the JSP error-page mechanism
        // reads as the page exception, so the globalErrorPage view can show this wrapper.
        request.setAttribute("javax.servlet.jsp.jspException", exWrap);
        return mapping.findForward("globalErrorPage");
    }

    /**
     * Resets the working property to an empty PropertyVO, the same result getProperty gives when
     * no propertyNo is posted.
     */
    private void clearPropertySession(HttpServletRequest request)
    {
        this.savePropertyToSession(request, new PropertyVO());
    }

    /**
     * getSession(true) creates a session if the request has none. Any VO already stored under the
     * key is replaced, not merged.
     */
    private void savePropertyToSession(HttpServletRequest request, PropertyVO data)
    {
        HttpSession session = request.getSession(true);
        session.setAttribute(PropertyAction.PROPERTY_ATTRIB_NAME, data);
    }

    /**
     * Never returns null. When nothing is stored yet, a new empty PropertyVO is put in the session
     * before being read back. Callers mutate the returned object and then pass it to
     * savePropertyToSession, so the session holds the edited VO afterwards.
     */
    private PropertyVO getPropertyFromSession(HttpServletRequest request)
    {
        HttpSession session = request.getSession(true);

        if (session.getAttribute(PropertyAction.PROPERTY_ATTRIB_NAME) == null)
        {
            PropertyVO data = new PropertyVO();
            session.setAttribute(PropertyAction.PROPERTY_ATTRIB_NAME, data);
        }

        return (PropertyVO)session.getAttribute(PropertyAction.PROPERTY_ATTRIB_NAME);
    }

    /**
     * Copies the whole form into the session VO and persists it through the delegate. It then
     * replaces the session value with a fresh load of the saved property, so the page shows stored
     * data rather than the submitted fields.
     */
    public ActionForward saveProperty(ActionMapping mapping,
                                      ActionForm form,
                                      HttpServletRequest request,
                                      HttpServletResponse response)
            throws IOException,
                   ServletException
    {
        PropertyServicesDelegate delegate = null;
        PropertyVO pvo = null;

        try
        {
            delegate = (PropertyServicesDelegate)getDelegate(PropertyServicesDelegate.class, request, response);
            pvo = this.getPropertyFromSession(request);

            // The four helpers fill separate parts of the VO: property fields first, then the
            // address, owner and keeper rows. Each helper walks only the rows already in the VO,
            // so a row must have been added by addAddress, addOwner or addKeeper before its fields
            // can be saved.
            populateProperty(pvo, request);
            populateAddress(pvo, request);
            populateOwner(pvo, request);
            populateKeeper(pvo, request);

            // The VO returned by the delegate is used only to learn the property number to reload
            // by. The reload is keyed on the number in the delegate's result, not on the
            // PPropertyNo parameter.
            pvo = delegate.saveProperty(pvo);
            this.savePropertyToSession(request,
                                       delegate.getProperty(pvo.getPropertyBeanData().getPPropertyNo()));
            return mapping.findForward(PropertyAction.PROPERTY_ATTRIB_NAME);
        }
        catch (ConstraintException appe)
        {
            // A constraint failure keeps the user's input. The populated VO goes back into the
            // session, the exception is exposed as request attribute exception, and the normal
            // property page is shown instead of the error page.
            this.savePropertyToSession(request, pvo);
            request.setAttribute("exception", appe);
            return mapping.findForward(PropertyAction.PROPERTY_ATTRIB_NAME);
        }
        catch (ApplicationException appe)
        {
            // Other application exceptions go to the error page as they are, without wrapping.
            // ClientException is an ApplicationException (see its assignment in dispatch), so
            // failures raised by the populate helpers are caught here.
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        }
        catch (Exception e)
        {
            // Anything else, including runtime errors, is wrapped with the original exception
            // attached as the cause.
            ApplicationException exWrap = new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r fastighet skulle sparas.",
                                                              "Ov\u00e4ntat fel", this.getClass().getName() + ".saveProperty()", 
                                                              "Nora", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Loads the property named by the propertyNo parameter into the session, or starts an empty
     * one when the parameter is missing or empty. Any failure, including one from the delegate,
     * goes to the error page.
     */
    public ActionForward getProperty(ActionMapping mapping,
                                     ActionForm form,
                                     HttpServletRequest request,
                                     HttpServletResponse response)
            throws IOException,
                   ServletException
    {
        PropertyServicesDelegate delegate = null;

        try
        {
            delegate = (PropertyServicesDelegate)getDelegate(PropertyServicesDelegate.class, request, response);

            if ((request.getParameter("propertyNo") != null) && (!request.getParameter("propertyNo").equals("")))
            {
                // The loaded VO replaces whatever was in the session, discarding rows added
                // earlier by the add methods that were never saved.
                this.savePropertyToSession(request,
                                           delegate.getProperty(request.getParameter("propertyNo")));
            }
            else
            {
                // Starts a new, blank property in the session.
                this.savePropertyToSession(request, new PropertyVO());
            }

            return mapping.findForward(PropertyAction.PROPERTY_ATTRIB_NAME);
        }
        catch (Exception e)
        {
            ApplicationException exWrap = new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r fastighet skulle laddas.",
                                                              "Ov\u00e4ntat fel", this.getClass().getName() + ".getProperty()", 
                                                              "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Appends a blank owner and then reads every posted field. Edits already typed into the form
     * thus survive the round trip that redisplays the page with one more owner row.
     */
    public ActionForward addOwner(ActionMapping mapping,
                                  ActionForm form,
                                  HttpServletRequest request,
                                  HttpServletResponse response)
            throws IOException,
                   ServletException
    {
        PropertyVO pvo = null;

        try
        {
            pvo = this.getPropertyFromSession(request);
            // The blank row is added before populating, so populateOwner also visits it. With
            // owners at indexes 0 and 1, the new row is index 2; the form has no firstNameOwner2
            // and so on, so its text fields become empty strings while the fixed type codes are
            // still set.
            pvo.getContactOwner().add(new ContactVO());

            populateProperty(pvo, request);
            populateAddress(pvo, request);
            populateOwner(pvo, request);
            populateKeeper(pvo, request);

            savePropertyToSession(request, pvo);
            return mapping.findForward(PropertyAction.PROPERTY_ATTRIB_NAME);
        }
        catch (Exception e)
        {
            ApplicationException exWrap = new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r en ny fastighets\u00e4gare skulle l\u00e4ggas till.",
                                                              "Ov\u00e4ntat fel", this.getClass().getName() + ".addOwner()", 
                                                              "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Same sequence as addOwner but for the keeper list. The new keeper's person and company
     * fields are filled with empty strings by populateKeeper, for the same reason.
     */
    public ActionForward addKeeper(ActionMapping mapping,
                                   ActionForm form,
                                   HttpServletRequest request,
                                   HttpServletResponse response)
            throws IOException,
                   ServletException
    {
        PropertyVO pvo = null;

        try
        {
            pvo = this.getPropertyFromSession(request);
            pvo.getContactKeeper().add(new ContactVO());

            populateProperty(pvo, request);
            populateAddress(pvo, request);
            populateOwner(pvo, request);
            populateKeeper(pvo, request);

            this.savePropertyToSession(request, pvo);
            return mapping.findForward(PropertyAction.PROPERTY_ATTRIB_NAME);
        }
        catch (Exception e)
        {
            ApplicationException exWrap = new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r en ny fastighetssk\u00f6tare skulle l\u00e4ggas till.",
                                                              "Ov\u00e4ntat fel", this.getClass().getName() + ".addKeeper()", 
                                                              "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Same sequence for property addresses. The new PropertyAddressBeanData still gets a
     * municipality and county, because populateAddress takes those from the single IMunicipality
     * and ICounty parameters rather than from indexed ones.
     */
    public ActionForward addAddress(ActionMapping mapping,
                                    ActionForm form,
                                    HttpServletRequest request,
                                    HttpServletResponse response)
            throws IOException,
                   ServletException
    {
        PropertyVO pvo = null;

        try
        {
            pvo = this.getPropertyFromSession(request);

            pvo.getPropertyAddresses().add(new PropertyAddressBeanData());
            populateProperty(pvo, request);
            populateAddress(pvo, request);
            populateOwner(pvo, request);
            populateKeeper(pvo, request);

            this.savePropertyToSession(request, pvo);
            return mapping.findForward(PropertyAction.PROPERTY_ATTRIB_NAME);
        }
        catch (Exception e)
        {
            ApplicationException exWrap = new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r en ny fastighetssk\u00f6tare skulle l\u00e4ggas till.",
                                                              "Ov\u00e4ntat fel", this.getClass().getName() + ".addAddress()", 
                                                              "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Removes the address row at index noOfAdr. Unlike the add methods it does not read the form
     * first, so the session VO keeps only the field values copied by the last populating call.
     */
    public ActionForward deleteAddress(ActionMapping mapping,
                                       ActionForm form,
                                       HttpServletRequest request,
                                       HttpServletResponse response)
            throws IOException,
                   ServletException
    {
        PropertyServicesDelegate delegate = null;
        PropertyVO pvo = null;

        try
        {
            pvo = this.getPropertyFromSession(request);
            delegate = (PropertyServicesDelegate)getDelegate(PropertyServicesDelegate.class, request, response);

            // A missing or non-numeric noOfAdr throws NumberFormatException, and an index outside
            // the Vector throws from elementAt. Both end at the generic error page.
            int i = Integer.parseInt(request.getParameter("noOfAdr"));
            Vector v = (Vector)pvo.getPropertyAddresses();
            PropertyAddressBeanData pbd = (PropertyAddressBeanData)v.elementAt(i);

            // A non-empty property number marks the row as stored: the delegate deletes it and the
            // session is reloaded from the backend. The delete is keyed on the propertyNo and
            // addressSeq request parameters, not on the selected row's fields, so the page has to
            // send matching values. Rows added by addAddress hold an empty string here because
            // populateAddress replaces absent parameters with one, so they are only removed from
            // the Vector.
            if (!pbd.getPaPropertyNo().equals(""))
            {
                delegate.deletePropertyAddress(request.getParameter("propertyNo"),
                                               request.getParameter("addressSeq"));
                this.savePropertyToSession(request,
                                           delegate.getProperty(request.getParameter("propertyNo")));
            }
            else
            {
                ((Vector)pvo.getPropertyAddresses()).remove(Integer.parseInt(request.getParameter("noOfAdr")));
            }

            return mapping.findForward(PropertyAction.PROPERTY_ATTRIB_NAME);
        }
        catch (Exception e)
        {
            ApplicationException exWrap = new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r en ny fastighetsadress skulle raderas.",
                                                              "Ov\u00e4ntat fel", this.getClass().getName() + ".deleteAddress()", 
                                                              "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Removes the keeper row at index noOfKee, with the same stored-or-unsaved split as
     * deleteAddress.
     */
    public ActionForward deleteKeeper(ActionMapping mapping,
                                      ActionForm form,
                                      HttpServletRequest request,
                                      HttpServletResponse response)
            throws IOException,
                   ServletException
    {
        PropertyServicesDelegate delegate = null;
        PropertyVO pvo = null;

        try
        {
            pvo = this.getPropertyFromSession(request);
            delegate = (PropertyServicesDelegate)getDelegate(PropertyServicesDelegate.class, request, response);

            // Parsing and elementAt failures go to the error page, as in deleteAddress.
            int i = Integer.parseInt(request.getParameter("noOfKee"));
            Vector v = (Vector)pvo.getContactKeeper();
            ContactVO vo = (ContactVO)v.elementAt(i);

            // A non-empty contact id marks a stored link. deletePropertyContact takes propertyNo,
            // contactId and roleId from the request, and the VO it returns becomes the session
            // value directly, with no separate getProperty call. Rows added by addKeeper carry an
            // empty id, so they are only dropped from the Vector.
            if (!vo.getContactBeanData().getConContactId().equals(""))
            {
                this.savePropertyToSession(request,
                                           delegate.deletePropertyContact(request.getParameter("propertyNo"),
                                                                          request.getParameter("contactId"),
                                                                          request.getParameter("roleId")));
            }
            else
            {
                ((Vector)pvo.getContactKeeper()).remove(Integer.parseInt(request.getParameter("noOfKee")));
            }

            return mapping.findForward(PropertyAction.PROPERTY_ATTRIB_NAME);
        }
        catch (Exception e)
        {
            ApplicationException exWrap = new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r en ny koppling mellan kontakt och fastighetssk\u00f6tare skulle raderas.",
                                                              "Ov\u00e4ntat fel", this.getClass().getName() + ".deleteKeeper()", 
                                                              "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Owner counterpart of deleteKeeper, indexed by noOfOwn over the owner list.
     */
    public ActionForward deleteOwner(ActionMapping mapping,
                                     ActionForm form,
                                     HttpServletRequest request,
                                     HttpServletResponse response)
            throws IOException,
                   ServletException
    {
        PropertyServicesDelegate delegate = null;
        PropertyVO pvo = null;

        try
        {
            pvo = this.getPropertyFromSession(request);
            delegate = (PropertyServicesDelegate)getDelegate(PropertyServicesDelegate.class, request, response);

            int i = Integer.parseInt(request.getParameter("noOfOwn"));
            Vector v = (Vector)pvo.getContactOwner();
            ContactVO vo = (ContactVO)v.elementAt(i);

            // Same id test and delegate call as for keepers. Which link is removed is decided by
            // the contactId and roleId parameters, so one delegate call serves both lists.
            if (!vo.getContactBeanData().getConContactId().equals(""))
            {
                this.savePropertyToSession(request,
                                           delegate.deletePropertyContact(request.getParameter("propertyNo"),
                                                                          request.getParameter("contactId"),
                                                                          request.getParameter("roleId")));
            }
            else
            {
                ((Vector)pvo.getContactOwner()).remove(Integer.parseInt(request.getParameter("noOfOwn")));
            }

            return mapping.findForward(PropertyAction.PROPERTY_ATTRIB_NAME);
        }
        catch (Exception e)
        {
            ApplicationException exWrap = new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r en ny koppling mellan kontakt och fastighets\u00e4gare skulle raderas.",
                                                              "Ov\u00e4ntat fel", this.getClass().getName() + ".deleteOwner()", 
                                                              "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Copies the single-valued property fields from the form into the VO's property bean. Any
     * absent parameter becomes an empty string, so none of these fields is set to null.
     */
    private void populateProperty(PropertyVO pvo,
                                  HttpServletRequest request)
            throws ClientException,
                   ParameterException
    {
        try
        {
            pvo.getPropertyBeanData().setPBlock(request.getParameter("PBlock") != null ?
                                                request.getParameter("PBlock") : "");
            pvo.getPropertyBeanData().setPPlot(request.getParameter("PPlot") != null ?
                                               request.getParameter("PPlot") : "");
            // County, municipality and parish come from parameters prefixed I, while the other
            // fields use P. populateAddress reads the same ICounty and IMunicipality values for
            // every address.
            pvo.getPropertyBeanData().setPCounty(request.getParameter("ICounty") != null ?
                                                 request.getParameter("ICounty") : "");
            pvo.getPropertyBeanData().setPInformation(request.getParameter("PInformation") != null ?
                                                      request.getParameter("PInformation") : "");
            pvo.getPropertyBeanData().setPInformationSupervisor(request.getParameter("PInformationSupervisor") != null ?
                                                                request.getParameter("PInformationSupervisor") :
                                                                "");
            pvo.getPropertyBeanData().setPMunicipality(request.getParameter("IMunicipality") != null ?
                                                       request.getParameter("IMunicipality") : "");
            // The property number is overwritten from the form as well, and that value is what a
            // later save sends to the delegate.
            pvo.getPropertyBeanData().setPPropertyNo(request.getParameter("PPropertyNo") != null ?
                                                     request.getParameter("PPropertyNo") : "");
            pvo.getPropertyBeanData().setPParish(request.getParameter("IParish") != null ?
                                                 request.getParameter("IParish") : "");
        }
        catch (Exception se1)
        {
            // Any failure inside, such as a null property bean, is rethrown as a ClientException
            // with the cause attached. In the add methods the generic catch then wraps it once
            // more.
            throw new ClientException("Ett fel uppstod n\u00e4r formul\u00e4rdatan skulle l\u00e4sas in.",
                                      "Ov\u00e4ntat fel", this.getClass().getName() + ".populateProperty()", "KSS", se1);
        }
    }

    /**
     * Fills each owner row from indexed form fields: row i reads parameters ending in i, for
     * example firstNameOwner0 for the first owner. Only rows already in the owner list are
     * visited, so indexed fields beyond its size are ignored and missing ones become empty
     * strings.
     */
    private void populateOwner(PropertyVO pvo,
                               HttpServletRequest request)
            throws ClientException,
                   ParameterException
    {
        ContactVO cvo = null;

        try
        {

            for (int i = 0; i < pvo.getContactOwner().size(); i++)
            {
                cvo = (ContactVO)((Vector)pvo.getContactOwner()).elementAt(i);

                // The same contactIdOwner value is written to the contact, its address and both
                // communication beans, tying the four records to one contact id. An empty id is
                // what deleteOwner reads as an unsaved row.
                cvo.getContactBeanData().setConContactId(request.getParameter("contactIdOwner" + i) != null ?request.getParameter("contactIdOwner" + i) : "");
                cvo.getContactBeanData().setConFirstName(request.getParameter("firstNameOwner" + i) != null ? request.getParameter("firstNameOwner" + i) : "");
                cvo.getContactBeanData().setConLastName(request.getParameter("lastNameOwner" + i) != null ? request.getParameter("lastNameOwner" + i) : "");
                cvo.getContactBeanData().setConOrgNo(request.getParameter("orgNoOwner" + i) != null ? request.getParameter("orgNoOwner" + i) : "");
                cvo.getContactBeanData().setConCenturyCode(request.getParameter("centuryCodeOwner" + i) != null ? request.getParameter("centuryCodeOwner" + i) : "");
                cvo.getContactBeanData().setConSniCode(request.getParameter("sniCodeOwner" + i) != null ? request.getParameter("sniCodeOwner" + i) : "");
                // Type and sequence codes are fixed rather than read from the form: contact type
                // 1, address sequence 1 of type HA, and communication types ARBETE for the phone
                // and MOBIL for the mobile.
                cvo.getContactBeanData().setConContactType("1");
                cvo.getContactAddressBeanData().setCaContactId(request.getParameter("contactIdOwner" + i) != null ? request.getParameter("contactIdOwner" + i) : "");
                cvo.getContactAddressBeanData().setCaStreet(request.getParameter("streetOwner" + i) != null ? request.getParameter("streetOwner" + i) : "");
                cvo.getContactAddressBeanData().setCaPostCode(request.getParameter("postCodeOwner" + i) != null ? request.getParameter("postCodeOwner" + i) : "");
                cvo.getContactAddressBeanData().setCaAddressSeq("1");
                cvo.getContactAddressBeanData().setCaAddressType("HA");
                cvo.getContactAddressBeanData().setCaCountry(request.getParameter("countryOwner" + i) != null ? request.getParameter("countryOwner" + i) : "");
                cvo.getContactCommunicationBeanDataPhone().setCcContactId(request.getParameter("contactIdOwner" + i) != null ? request.getParameter("contactIdOwner" + i) : "");
                cvo.getContactCommunicationBeanDataPhone().setCcCommunication(request.getParameter("phoneOwner" + i) != null ? request.getParameter("phoneOwner" + i) : "");
                cvo.getContactCommunicationBeanDataPhone().setCcCommunicationType("ARBETE");
                cvo.getContactCommunicationBeanDataMobile().setCcContactId(request.getParameter("contactIdOwner" + i) != null ? request.getParameter("contactIdOwner" + i) : "");
                cvo.getContactCommunicationBeanDataMobile().setCcCommunication(request.getParameter("mobileOwner" + i) != null ? request.getParameter("mobileOwner" + i) : "");
                cvo.getContactCommunicationBeanDataMobile().setCcCommunicationType("MOBIL");
            }
        }
        catch (Exception se1)
        {
            throw new ClientException("Ett fel uppstod n\u00e4r formul\u00e4rdatan skulle l\u00e4sas in.",
                                      "Ov\u00e4ntat fel", this.getClass().getName() + ".populateOwner()", "KSS", se1);
        }
    }

    /**
     * Keeper version of populateOwner, with Keeper-suffixed parameter names and the same fixed
     * codes, plus a company contact for each row.
     */
    private void populateKeeper(PropertyVO pvo,
                                HttpServletRequest request)
            throws ClientException,
                   ParameterException
    {
        ContactVO cvo = null;

        try
        {

            for (int i = 0; i < pvo.getContactKeeper().size(); i++)
            {
                cvo = (ContactVO)((Vector)pvo.getContactKeeper()).elementAt(i);

                cvo.getContactBeanData().setConContactId(request.getParameter("contactIdKeeper" + i) != null ? request.getParameter("contactIdKeeper" + i) : "");
                cvo.getContactBeanData().setConFirstName(request.getParameter("firstNameKeeper" + i) != null ? request.getParameter("firstNameKeeper" + i) : "");
                cvo.getContactBeanData().setConLastName(request.getParameter("lastNameKeeper" + i) != null ? request.getParameter("lastNameKeeper" + i) : "");
                cvo.getContactBeanData().setConOrgNo(request.getParameter("orgNoKeeper" + i) != null ? request.getParameter("orgNoKeeper" + i) : "");
                cvo.getContactBeanData().setConCenturyCode(request.getParameter("centuryCodeKeeper" + i) != null ? request.getParameter("centuryCodeKeeper" + i) : "");
                cvo.getContactBeanData().setConSniCode(request.getParameter("sniCodeKeeper" + i) != null ? request.getParameter("sniCodeKeeper" + i) : "");
                cvo.getContactBeanData().setConContactType("1");
                cvo.getContactAddressBeanData().setCaContactId(request.getParameter("contactIdKeeper" + i) != null ? request.getParameter("contactIdKeeper" + i) : "");
                cvo.getContactAddressBeanData().setCaStreet(request.getParameter("streetKeeper" + i) != null ? request.getParameter("streetKeeper" + i) : "");
                cvo.getContactAddressBeanData().setCaPostCode(request.getParameter("postCodeKeeper" + i) != null ? request.getParameter("postCodeKeeper" + i) : "");
                cvo.getContactAddressBeanData().setCaAddressSeq("1");
                cvo.getContactAddressBeanData().setCaAddressType("HA");
                cvo.getContactAddressBeanData().setCaCountry(request.getParameter("countryKeeper" + i) != null ? request.getParameter("countryKeeper" + i) : "");
                cvo.getContactCommunicationBeanDataPhone().setCcContactId(request.getParameter("contactIdKeeper" + i) != null ? request.getParameter("contactIdKeeper" + i) : "");
                cvo.getContactCommunicationBeanDataPhone().setCcCommunication(request.getParameter("phoneKeeper" + i) != null ? request.getParameter("phoneKeeper" + i) : "");
                cvo.getContactCommunicationBeanDataPhone().setCcCommunicationType("ARBETE");
                cvo.getContactCommunicationBeanDataMobile().setCcContactId(request.getParameter("contactIdKeeper" + i) != null ? request.getParameter("contactIdKeeper" + i) : "");
                cvo.getContactCommunicationBeanDataMobile().setCcCommunication(request.getParameter("mobileKeeper" + i) != null ? request.getParameter("mobileKeeper" + i) : "");
                cvo.getContactCommunicationBeanDataMobile().setCcCommunicationType("MOBIL");

                // Each keeper row also carries a company bean filled from contactIdKeeperCompany
                // and lastNameKeeperCompany. It gets contact type 2, distinct from the type 1 set
                // on the person.
                cvo.getContactCompanyBeanData().setConContactId(request.getParameter("contactIdKeeperCompany" + i) != null ? request.getParameter("contactIdKeeperCompany" + i) : "");
                cvo.getContactCompanyBeanData().setConLastName(request.getParameter("lastNameKeeperCompany" + i) != null ? request.getParameter("lastNameKeeperCompany" + i) : "");
                cvo.getContactCompanyBeanData().setConContactType("2");
            }
        }
        catch (Exception se1)
        {
            throw new ClientException("Ett fel uppstod n\u00e4r formul\u00e4rdatan skulle l\u00e4sas in.",
                                      "Ov\u00e4ntat fel", this.getClass().getName() + ".populateKeeper()", "KSS", se1);
        }
    }

    /**
     * Fills each address row from indexed fields such as streetAddress0. Municipality and county
     * are not indexed: every row gets the same IMunicipality and ICounty values that
     * populateProperty writes to the property itself.
     */
    private void populateAddress(PropertyVO pvo,
                                 HttpServletRequest request)
            throws ClientException,
                   ParameterException
    {
        PropertyAddressBeanData pabd = null;

        try
        {
            for (int i = 0; i < pvo.getPropertyAddresses().size(); i++)
            {
                pabd = (PropertyAddressBeanData)((Vector)pvo.getPropertyAddresses()).elementAt(i);

                // An absent propertyNoAddress leaves the row's property number as an empty string,
                // which deleteAddress treats as a row not yet stored.
                pabd.setPaPropertyNo((request.getParameter("propertyNoAddress" + i) != null ?
                                      request.getParameter("propertyNoAddress" + i) : ""));
                pabd.setPaAddressSeq((request.getParameter("addressSeqAddress" + i) != null ?
                                      request.getParameter("addressSeqAddress" + i) : ""));
                pabd.setPaStreet((request.getParameter("streetAddress" + i) != null ?
                                  request.getParameter("streetAddress" + i) : ""));
                pabd.setPaStreetNo((request.getParameter("streetNoAddress" + i) != null ?
                                    request.getParameter("streetNoAddress" + i) : ""));
                pabd.setPaMunicipality((request.getParameter("IMunicipality") != null ?
                                        request.getParameter("IMunicipality") : ""));
                pabd.setPaCounty((request.getParameter("ICounty") != null ? request.getParameter("ICounty") : ""));
                pabd.setPaPostCode((request.getParameter("postCodeAddress" + i) != null ?
                                    request.getParameter("postCodeAddress" + i) : ""));
                pabd.setPaLetter((request.getParameter("letterAddress" + i) != null ?
                                  request.getParameter("letterAddress" + i) : ""));
            }
        }
        catch (Exception se1)
        {
            throw new ClientException("Ett fel uppstod n\u00e4r formul\u00e4rdatan skulle l\u00e4sas in.",
                                      "Ov\u00e4ntat fel", this.getClass().getName() + ".populateKeeper()", "KSS", se1);
        }
    }

    /**
     * Records where the search page should return to, then forwards to it. The working PropertyVO
     * in the session is not touched.
     */
    public ActionForward searchProperty(ActionMapping mapping,
                                        ActionForm form,
                                        HttpServletRequest request,
                                        HttpServletResponse response)
            throws IOException,
                   ServletException
    {
        String propertyNo = new String();

        try
        {
            // With PPropertyNo=123 the stored value is property?method=getProperty&propertyNo=123,
            // so returning from the search reloads that property through getProperty. Without the
            // parameter the value ends in propertyNo=, and getProperty then starts an empty
            // property.
            propertyNo = (request.getParameter("PPropertyNo") != null ? request.getParameter("PPropertyNo") : "");

            // getSession() creates a session if none exists, so the attribute can always be set.
            HttpSession session = request.getSession();
            session.setAttribute("search_property_back_url",
                                 "property?method=getProperty&" + "propertyNo=" + propertyNo);

            return mapping.findForward("searchProperty");
        }
        catch (Exception e)
        {
            ApplicationException exWrap = new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r fastighet skulle laddas.",
                                                              "Ov\u00e4ntat fel", this.getClass().getName() + ".getProperty()", 
                                                              "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }
}
