/*
 * Stateless EJB 3 bean behind NewBookingServiceRemote that carries out bookings and searches
 * against the ArendeDB data source. Each method opens a connection, lets the handler from
 * WMSBookingHandlerFactory.getInstance do the work on it, and closes it in finally. An
 * EJBException becomes an ApplicationException through ExceptionParser.parse, and any other
 * Exception is wrapped in a new EJBException. The container injects home interfaces for related
 * local services into the fields.
 */
package com.lannezo.wms.booking.performer.ejb.service;

import com.lannezo.exception.ApplicationException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.wms.booking.performer.data.BookingContactComposite;
import com.lannezo.wms.booking.performer.data.ReservationData;
import com.lannezo.wms.booking.performer.data.search.SearchVO;
import com.lannezo.wms.booking.performer.ejb.service.itf.BookingServiceHomeLocal;
import com.lannezo.wms.booking.performer.handler.WMSBookingHandlerFactory;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHomeLocal;

import java.sql.Connection;
import java.util.Calendar;

import javax.ejb.EJB;
import javax.ejb.EJBException;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

import se.melritix.kss.ejb.service.cases.itf.CaseServiceHomeLocal;
import se.melritix.kss.ejb.service.customer.itf.CustomerServiceHomeLocal;
import se.melritix.kss.ejb.service.performer.itf.PerformerServiceHomeLocal;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Every business method runs with REQUIRED, so it joins the caller's transaction or starts one. An
 * EJBException that leaves a method is a system exception, and it makes the container roll that
 * transaction back.
 */
@Stateless(name = "ejb3/NewBookingServiceRemote")
@TransactionAttribute(TransactionAttributeType.REQUIRED)
public class NewBookingServiceImpl implements NewBookingServiceRemote {

    /**
     * The container injects the local home of the bean named in beanName. The name is relative to
     * java:comp/env, so the same home can also be looked up at
     * java:comp/env/ejb/CaseHandlingServiceBeanLocal.
     */
    @EJB(beanName = "CaseHandlingServiceBean",
            name = "ejb/CaseHandlingServiceBeanLocal",
            beanInterface = CaseHandlingServiceHomeLocal.class)
    private CaseHandlingServiceHomeLocal caseHandlingServiceHome;

    /**
     * Injected the same way and reachable at java:comp/env/ejb/BookingServiceBeanLocal, as are the
     * performer, customer and case service homes below.
     */
    @EJB(beanName = "BookingServiceBean",
            name = "ejb/BookingServiceBeanLocal",
            beanInterface = BookingServiceHomeLocal.class)
    private BookingServiceHomeLocal bookingServiceHomeLocal;
    @EJB(beanName = "PerformerServiceBean",
            name = "ejb/PerformerServiceBeanLocal",
            beanInterface = PerformerServiceHomeLocal.class)
    private PerformerServiceHomeLocal performerServiceHomeLocal;
    @EJB(beanName = "CustomerServiceBean",
            name = "ejb/CustomerServiceBeanLocal",
            beanInterface = CustomerServiceHomeLocal.class)
    private CustomerServiceHomeLocal customerServiceHomeLocal;
    @EJB(beanName = "CaseServiceBean",
            name = "ejb/CaseServiceBeanLocal",
            beanInterface = CaseServiceHomeLocal.class)
    private CaseServiceHomeLocal caseServiceHomeLocal;


    /**
     * An EJBException from the handler is parsed into an ApplicationException; any other failure
     * is wrapped in a new EJBException.
     */
    public void doBooking(ReservationData data) throws com.lannezo.exception.ApplicationException {
        // A new connection is taken on each call, and this stateless bean keeps no connection
        // between calls.
        Connection conn = null;
        try {
            conn = ConnectionFactory.getFactory().getConnection("ArendeDB");
            WMSBookingHandlerFactory.getInstance(conn).doBooking(data);

        } catch (EJBException ejbe) {
            ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            // Wrapping any other Exception here means it leaves the bean as a system exception,
            // which rolls back the REQUIRED transaction.
            throw new javax.ejb.EJBException(ce);
        } finally {
            ConnectionFactory.closeConnection(conn);
        }
    }

    /**
     * bookingComment is passed only to the handler, with no separate comment update, and the
     * handler's BookingContactComposite is returned unchanged.
     */
    public BookingContactComposite doBooking(String caseId, String performerId, String reservationId,
                                             Calendar selectedDate, String[] slots, String bookingComment) throws com.lannezo.exception.ApplicationException {
        Connection conn = null;
        try {
            conn = ConnectionFactory.getFactory().getConnection("ArendeDB");
            BookingContactComposite bcc = WMSBookingHandlerFactory.getInstance(conn).
                    doBooking(caseId, performerId, reservationId,
                            selectedDate, slots, bookingComment);
            return bcc;
        } catch (javax.ejb.EJBException ejbe) {
            // Logged under the class name before translation. The other methods translate without
            // logging.
            BaseLogHandler.error(this.getClass().getName(), true, ejbe);
            ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new javax.ejb.EJBException(ce);
        } finally {
            // Closes the connection after the return value is computed and on every failure path,
            // including when getConnection failed and conn is still null.
            ConnectionFactory.closeConnection(conn);
        }


    }

    /**
     * Runs a search with one SearchVO and returns the handler's collection.
     */
    public java.util.Collection quickSearch(SearchVO data) throws com.lannezo.exception.ApplicationException {
        Connection conn = null;
        try {
            conn = ConnectionFactory.getFactory().getConnection("ArendeDB");
            return WMSBookingHandlerFactory.getInstance(conn).quickSearch(data);

        } catch (EJBException ejbe) {
            ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new javax.ejb.EJBException(ce);
        } finally {
            ConnectionFactory.closeConnection(conn);
        }
    }

    /**
     * Both SearchVO values go to the handler's two-argument quickSearch.
     */
    public java.util.Collection quickSearch(SearchVO data, SearchVO data2) throws com.lannezo.exception.ApplicationException {
        Connection conn = null;
        try {
            conn = ConnectionFactory.getFactory().getConnection("ArendeDB");
            return WMSBookingHandlerFactory.getInstance(conn).quickSearch(data, data2);
        } catch (EJBException ejbe) {
            ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new javax.ejb.EJBException(ce);
        } finally {
            ConnectionFactory.closeConnection(conn);
        }
    }

}
