/*
 * Implements the booking handler by joining two local EJB services, looked up once in the
 * constructor, with the caller's JDBC connection. Every doBooking, clearBooking, clearPerformer
 * and getBookingContactComposite call builds a fresh BookingPerformerFunction from these three
 * objects and forwards to it. createReservation uses BookingReservationUtil and then saves the
 * case through the case handling service. Quick searches open two extra named connections, choose
 * an OracleQuickSearchResultDAO search by the runtime type of the search object, and close those
 * connections again.
 */
package com.lannezo.wms.booking.performer.handler;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.LogicException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.booking.performer.dao.search.OracleQuickSearchResultDAO;
import com.lannezo.wms.booking.performer.data.BookingContactComposite;
import com.lannezo.wms.booking.performer.data.ReservationData;
import com.lannezo.wms.booking.performer.data.search.BookingCustomerSearchDataVO;
import com.lannezo.wms.booking.performer.data.search.BookingSearchDataVO;
import com.lannezo.wms.booking.performer.data.search.CustomerSearchDataVO;
import com.lannezo.wms.booking.performer.data.search.PerformerBookingSearchDataVO;
import com.lannezo.wms.booking.performer.data.search.PerformerSearchDataVO;
import com.lannezo.wms.booking.performer.data.search.SearchVO;
import com.lannezo.wms.booking.performer.ejb.service.itf.BookingServiceHomeLocal;
import com.lannezo.wms.booking.performer.ejb.service.itf.BookingServiceLocal;
import com.lannezo.wms.booking.performer.handler.util.BookingPerformerFunction;
import com.lannezo.wms.booking.performer.handler.util.BookingReservationUtil;
import com.lannezo.wms.booking.performer.util.EmptyUtils;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BookableCase;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHomeLocal;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;

import java.sql.Connection;
import java.util.Calendar;
import java.util.Collection;
import java.util.Set;

public class WMSBookingHandlerImpl implements WMSBookingHandler {

        /**
         * Both service references are set once by the constructor and shared by every helper this
         * class builds.
         */
        BookingServiceLocal bookingService;
        CaseHandlingServiceLocal caseHandlingService;
        /**
         * The caller supplies this connection and it is never closed here; quickSearch closes only
         * the connections it opens itself.
         */
        Connection conn = null;

        public WMSBookingHandlerImpl(Connection conn) throws ApplicationException {
                this.conn = conn;
                // A failed JNDI lookup or create comes out of the constructor as a
                // ClientException, so no half-built handler is returned.
                bookingService = getBookingService();
                caseHandlingService = getCaseHandlingService();

        }

        /**
         * This method declares LogicException on top of the interface's ApplicationException. That
         * compiles only if LogicException is unchecked or a subtype of ApplicationException.
         */
        public void clearPerformer(String caseId, String performerId, String performerRecourceId, String slotId, Calendar selectedDate) throws ApplicationException, LogicException{
                BookingPerformerFunction bookingUtils = new BookingPerformerFunction(bookingService, caseHandlingService, conn);
                bookingUtils.clearPerformer(caseId, performerId, performerRecourceId, slotId, selectedDate);
        }


        /* Reservationer */
        public void createReservation(BookableCase caseData)  throws ApplicationException{
                // Uses the case's latest timestamp of type "1141" as the reservation timestamp.
                // The one-argument form calls the two-argument form, which calls the
                // three-argument form.
                createReservation(caseData, caseData.getTimestampList().getLatestTimestampOfType("1141"));
        }

        public void createReservation(BookableCase caseData, TimestampData ts)  throws ApplicationException {
                // The reservation state defaults to 1 when no state is given.
                createReservation(caseData, ts, 1);
        }

        public void createReservation(BookableCase caseData, TimestampData ts, int reservationState)  throws ApplicationException {
                BookingReservationUtil reservationUtils = new BookingReservationUtil(bookingService, caseHandlingService, conn);
                // The reservation is created first so its id can be stored on the case. The case
                // is then saved so that it points at that reservation.
                ReservationData resData = reservationUtils.createReservation(caseData, ts, reservationState);
                caseData.setReservationDataId(String.valueOf(resData.getReservationId()));
                caseHandlingService.updateOrCreateCase(caseData);
        }

        /* Bokningar */
        public void doBooking(ReservationData reservation, Set slots)  throws ApplicationException {
                BookingPerformerFunction bookingUtils = new BookingPerformerFunction(bookingService, caseHandlingService, conn);
                bookingUtils.doBooking(reservation, slots);
        }

        public void doBooking(ReservationData reservation)  throws ApplicationException {
                BookingPerformerFunction bookingUtils = new BookingPerformerFunction(bookingService, caseHandlingService, conn);
                // Books the slots already listed in the reservation's own slot id set.
                bookingUtils.doBooking(reservation, reservation.getSlotIds());
        }

        public void clearBooking(ReservationData reservation)  throws ApplicationException  {
                BookingPerformerFunction bookingUtils = new BookingPerformerFunction(bookingService, caseHandlingService, conn);
                bookingUtils.clearBooking(reservation);
        }

        public BookingContactComposite getBookingContactComposite(String caseId)  throws ApplicationException  {
                BookingPerformerFunction bookingUtils = new BookingPerformerFunction(bookingService, caseHandlingService, conn);
                return bookingUtils.getBookingContactComposite(caseId);
        }

        public BookingContactComposite doBooking(String caseId, String performerId, String reservationId, Calendar selectedDate, String[] slots, String comment)  throws ApplicationException  {
                BookingPerformerFunction bookingUtils = new BookingPerformerFunction(bookingService, caseHandlingService, conn);
                return bookingUtils.doBooking(caseId, performerId, reservationId, selectedDate, slots, comment);
        }

        public void doCancelBooking(String caseId, String cancelCommentId)  throws ApplicationException  {
                FocusGetCaseFilter caseFilter = new FocusGetCaseFilter();
                // setGetNone clears the filter before the timestamp list is switched back on, so
                // the case is fetched for its timestamps.
                caseFilter.setGetNone();
                caseFilter.setGetTimestampList(true);
                BaseCaseData caseData = null;
                caseData = (BaseCaseData)caseHandlingService.getCaseData(caseId, caseFilter);
                // Works on the latest timestamp of type "1142". The comment id is set only when
                // cancelCommentId is not blank; otherwise the timestamp is saved unchanged.
                BaseTimestampData ts = (BaseTimestampData)caseData.getTimestampList().getLatestTimestampOfType("1142");
                if(StringUtil.isBlank(cancelCommentId)==false){
                  ts.setCommentId(cancelCommentId);
                }

                caseHandlingService.setTimestamp(caseData, ts);
        }

        public void clearBooking(String caseId)  throws ApplicationException {
                BookingPerformerFunction bookingUtils = new BookingPerformerFunction(bookingService, caseHandlingService, conn);
                bookingUtils.clearBooking(caseId);
        }

        public void clearBooking(BookableCase caseData)  throws ApplicationException {
                BookingPerformerFunction bookingUtils = new BookingPerformerFunction(bookingService, caseHandlingService, conn);
                bookingUtils.clearBooking(caseData);
        }


        /**
         * Chooses the DAO search overload from the runtime type of search. The checks run in
         * order, so if one of these VO types extends another, the first matching branch wins. A
         * null or unmatched search falls through to the empty collection.
         */
        public Collection quickSearch(SearchVO search)  throws ApplicationException {
                Connection intsconn = null;
                Connection custconn = null;
                try {
                        // Both extra connections are opened before dispatch, even when no branch
                        // matches. The finally block closes them after the search returns or
                        // throws.
                        intsconn = ConnectionFactory.getFactory().getConnection("InstallationDB");
                        custconn = ConnectionFactory.getFactory().getConnection("CustomerCABDB");
                        if(search instanceof PerformerSearchDataVO) {
                                return (new OracleQuickSearchResultDAO(conn, intsconn, custconn)).search((PerformerSearchDataVO)search);
                        } else if (search instanceof PerformerBookingSearchDataVO) {
                                return (new OracleQuickSearchResultDAO(conn, intsconn, custconn)).search((PerformerBookingSearchDataVO)search);
                        } else if (search instanceof BookingSearchDataVO) {
                                return (new OracleQuickSearchResultDAO(conn, intsconn, custconn)).search((BookingSearchDataVO)search);
                        } else if (search instanceof BookingCustomerSearchDataVO) {
                                return (new OracleQuickSearchResultDAO(conn, intsconn, custconn)).search((BookingCustomerSearchDataVO)search);
                        } else if (search instanceof CustomerSearchDataVO) {
                                return (new OracleQuickSearchResultDAO(conn, intsconn, custconn)).search((CustomerSearchDataVO)search);
                        }
                } catch (ConnectionFactoryException e) {
                        // Only connection lookup failures are converted here. Exceptions from the
                        // DAO search propagate unchanged after the finally block runs.
                        throw new ApplicationException(e.getMessage());
                } finally {
                        ConnectionFactory.closeConnection(intsconn);
                        ConnectionFactory.closeConnection(custconn);
                }
                // Reached only when no instanceof branch returned; the shared empty collection is
                // returned instead of null.
                return EmptyUtils.EMPTY_COLLECTION;
        }

        /**
         * Handles only a customer search combined with a booking search, in that argument order.
         * Any other pairing, including swapped arguments, returns the empty collection after
         * opening and closing both connections.
         */
        public Collection quickSearch(SearchVO search, SearchVO search2)  throws ApplicationException {
                Connection intsconn = null;
                Connection custconn = null;

                try {
                        intsconn = ConnectionFactory.getFactory().getConnection("InstallationDB");
                        custconn = ConnectionFactory.getFactory().getConnection("CustomerCABDB");

                        if(search instanceof CustomerSearchDataVO && search2 instanceof BookingSearchDataVO) {
                                return (new OracleQuickSearchResultDAO(conn, intsconn, custconn)).search((CustomerSearchDataVO)search, (BookingSearchDataVO)search2);
                        }
                } catch (ConnectionFactoryException e) {
                        throw new ApplicationException(e.getMessage());
                } finally {
                        ConnectionFactory.closeConnection(intsconn);
                        ConnectionFactory.closeConnection(custconn);
                }
                return EmptyUtils.EMPTY_COLLECTION;

        }

        /* utility methods */

        protected BookingServiceLocal getBookingService() throws ApplicationException  {
            // Looks up the local home under the component's java:comp/env name and creates the
            // local service object. Any failure, checked or not, is rethrown as a ClientException
            // carrying the cause.
            try{
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            BookingServiceHomeLocal home = (BookingServiceHomeLocal)
                hFact.lookUpLocalHome(BookingServiceHomeLocal.class, "java:comp/env/ejb/BookingServiceBeanLocal");
            return home.create();
            } catch (Exception e){
                throw new ClientException("Fel n\u00ef\u00bf\u00bdr BookingServiceLocal skulle h\u00ef\u00bf\u00bdmtas",
                                          "", "", "", e);
            }
        }

        protected CaseHandlingServiceLocal getCaseHandlingService() throws ApplicationException  {
            // Uses the same lookup-and-create pattern as getBookingService, for the case handling
            // service.
            try{
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            CaseHandlingServiceHomeLocal home = (CaseHandlingServiceHomeLocal)
                hFact.lookUpLocalHome(CaseHandlingServiceHomeLocal.class, "java:comp/env/ejb/CaseHandlingServiceBeanLocal");
            return home.create();
            } catch (Exception e){
                throw new ClientException("Fel n\u00ef\u00bf\u00bdr CaseHandlingServiceLocal skulle h\u00ef\u00bf\u00bdmtas",
                                          "", "", "", e);
            }
        }

}
