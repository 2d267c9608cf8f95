/*
 * Serves browser AJAX calls for booking screens: each public method, directly or through another,
 * gets the current servlet request from DWR's WebContextFactory, asks DelegateFactory for a
 * delegate bound to that request, and forwards the call to the booking, case-handling or performer
 * services. getCustomerCaseHTMLData is the one method that builds its own output, an HTML table
 * describing every active reservation on a slot. Three methods print an ApplicationException's
 * stack trace and rethrow it unchanged.
 */
package com.lannezo.wms.booking.performer.web.ajax;

import com.lannezo.delegate.DelegateFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.booking.performer.data.PerformerResourceSlotsComposite;
import com.lannezo.wms.booking.performer.data.ReservationData;
import com.lannezo.wms.booking.performer.data.SlotData;
import com.lannezo.wms.booking.performer.delegate.BookingServiceDelegate;
import com.lannezo.wms.casehandling.data.cases.BookableCase;
import com.lannezo.wms.casehandling.delegate.CaseHandlingServiceDelegate;

import java.io.UnsupportedEncodingException;
import java.util.Collection;
import java.util.Iterator;

import se.melritix.kss.delegate.PerformerServicesDelegate;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;

import uk.ltd.getahead.dwr.WebContext;
import uk.ltd.getahead.dwr.WebContextFactory;

public class BookingAjaxAction {


    /**
     * Returns the delegate's collection as is; on ApplicationException the stack trace goes to
     * standard error and the same exception is rethrown, so the AJAX caller still sees the
     * failure.
     */
    public Collection getPerformerGroupUsersForGroup(String performerUnitId, String districtId, String caseTypeId) throws ApplicationException {
        WebContext ctx = WebContextFactory.get();
        PerformerServicesDelegate delegate = (PerformerServicesDelegate) DelegateFactory.getInstance().getDelegate(PerformerServicesDelegate.class, ctx.getHttpServletRequest());
        try {
            Collection retVal = delegate.getPerformerGroupUsersForGroup(performerUnitId, districtId, caseTypeId);
            return retVal;
        } catch (ApplicationException e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Emits three table rows per active reservation on the slot: customer name, installation
     * street and number, then post address and post code; no reservations yield an empty table.
     * Each reservation costs one getCaseDataAll call, and its result is cast to BookableCase.
     */
    public String getCustomerCaseHTMLData(int slotId) throws ApplicationException, UnsupportedEncodingException {
        WebContext ctx = WebContextFactory.get();
        CaseHandlingServiceDelegate caseDelegate = (CaseHandlingServiceDelegate) DelegateFactory.getInstance().getDelegate(CaseHandlingServiceDelegate.class, ctx.getHttpServletRequest());
        BookingServiceDelegate bookingDelegate = (BookingServiceDelegate) DelegateFactory.getInstance().getDelegate(BookingServiceDelegate.class, ctx.getHttpServletRequest());
        Collection reservations = bookingDelegate.findActiveReservationsOnSlot(slotId);
        // Capacity is only a starting hint, for example 3 reservations give 90 chars; StringBuffer
        // grows past it as rows are added.
        StringBuffer buff = new StringBuffer(reservations.size() * 30);
        buff.append("<table class=\"infoframe\">");
        Iterator it = reservations.iterator();
        while (it.hasNext()) {
            ReservationData resData = (ReservationData) it.next();
            String caseId = resData.getSubCaseId();
            BookableCase caseData = (BookableCase) caseDelegate.getCaseDataAll(caseId);
            CustomerBeanData cu = caseData.getCustomerInfo();
            InstallationBeanData in = caseData.getInstallationInfo();
            // Every value is escaped because it lands inside HTML markup; a null field prints as
            // the text null, since escapeHtml goes through String.valueOf.
            buff.append("<tr>").append("<td>Kund</td><td>").append(escapeHtml(cu.getCFirstName())).append(" ").append(escapeHtml(cu.getCLastName()))
                    .append("</td></tr>").append("<tr>").append("<td>Inst.adress</td><td>").append(escapeHtml(in.getIStreet())).append(" ")
                    .append(escapeHtml(in.getIStreetNo())).append("</td></tr>").append("<tr class=borderbottom>")
                    .append("<td>Inst.postadress</td><td>").append(escapeHtml(in.getIPostAddress())).append(" ").append(escapeHtml(in.getIPostCode()))
                    .append("</td></tr>");
        }
        buff.append("</table>");
        return buff.toString();
    }

    public PerformerResourceSlotsComposite getPerformerResourceSlotsComposite(int performerResourceId) throws ApplicationException {
        WebContext ctx = WebContextFactory.get();
        BookingServiceDelegate delegate = (BookingServiceDelegate) DelegateFactory.getInstance().getDelegate(BookingServiceDelegate.class, ctx.getHttpServletRequest());
        try {
            PerformerResourceSlotsComposite retVal = delegate.getPerformerResourceSlotsComposite(performerResourceId);
            return retVal;
        } catch (ApplicationException e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Passes newState straight to changeSlotState and returns the SlotData the delegate gives
     * back.
     */
    public SlotData updateSlotStatus(int slotId, int newState) throws ApplicationException {
        WebContext ctx = WebContextFactory.get();
        BookingServiceDelegate delegate = (BookingServiceDelegate) DelegateFactory.getInstance().getDelegate(BookingServiceDelegate.class, ctx.getHttpServletRequest());
        try {
            SlotData retVal = delegate.changeSlotState(slotId, newState);
            return retVal;
        } catch (ApplicationException e) {
            e.printStackTrace();
            throw e;
        }

    }

    /**
     * The state change runs first so the composite loaded next already reflects it; if the change
     * throws, no reload happens.
     */
    public PerformerResourceSlotsComposite updateSlotStatusAndReturnResSlotComp(int performerResourceId,int slotId, int newState) throws ApplicationException {
            updateSlotStatus(slotId, newState);
            return getPerformerResourceSlotsComposite(performerResourceId);
    }

    /**
     * Swaps the five HTML-special characters for entities and copies all others unchanged; for
     * example it's <b> becomes it&#39;s &lt;b&gt;.
     */
    private static String escapeHtml(Object value) {
        String text = String.valueOf(value);
        // The extra 16 chars leave room for a few entities; for example "a&b" grows to "a&amp;b",
        // 7 chars.
        StringBuffer out = new StringBuffer(text.length() + 16);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': out.append("&amp;"); break;
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '"': out.append("&quot;"); break;
                case '\'': out.append("&#39;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }

}
