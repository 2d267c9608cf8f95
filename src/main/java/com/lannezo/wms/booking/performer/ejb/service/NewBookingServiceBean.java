/*
 * Session bean that serves booking and search requests against the ArendeDB data source. Each
 * public method opens a connection, hands it to the handler returned by
 * WMSBookingHandlerFactory.getInstance and closes it in a finally block. Every method shares one
 * error path: an EJBException becomes an ApplicationException through ExceptionParser.parse, and
 * any other Exception is wrapped in a new EJBException. After the booking that takes a comment, a
 * non-blank comment is also sent to ISCUWebServiceCommon. Protected helpers look up local homes of
 * related services and create a new local reference on each call.
 */
package com.lannezo.wms.booking.performer.ejb.service;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.adoptations.skagerak.casehandling.operation.ISCUWebServiceCommon;
import com.lannezo.wms.booking.performer.data.BookingContactComposite;
import com.lannezo.wms.booking.performer.data.ReservationData;
import com.lannezo.wms.booking.performer.ejb.service.itf.BookingServiceHomeLocal;
import com.lannezo.wms.booking.performer.ejb.service.itf.BookingServiceLocal;
import com.lannezo.wms.booking.performer.handler.WMSBookingHandlerFactory;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHomeLocal;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;

import java.sql.Connection;
import java.util.Calendar;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.SessionContext;

import se.melritix.kss.ejb.service.cases.itf.CaseServiceHomeLocal;
import se.melritix.kss.ejb.service.customer.itf.CustomerServiceHomeLocal;
import se.melritix.kss.ejb.service.customer.itf.CustomerServiceLocal;
import se.melritix.kss.ejb.service.performer.itf.PerformerServiceHomeLocal;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Implements SessionBean directly. Its lifecycle callbacks are empty except setSessionContext,
 * which stores the context in objCtxt.
 */
public class NewBookingServiceBean implements javax.ejb.SessionBean {

	public NewBookingServiceBean() {
		super();
	}

	/**
	 * Books from a ReservationData value and returns nothing. A new connection is taken on each
	 * call, so no connection is kept between calls.
	 */
	public void doBooking(ReservationData data) throws com.lannezo.exception.ApplicationException {
		Connection conn = null;
		try {
			// The connection is given to getInstance, so the handler's database work runs on it.
			// It stays open until the finally block.
			conn = ConnectionFactory.getFactory().getConnection("ArendeDB");
			WMSBookingHandlerFactory.getInstance(conn).doBooking(data);

		} catch (javax.ejb.EJBException ejbe) {
			// EJBException is caught before the generic Exception branch, so it is turned into the
			// checked ApplicationException and not wrapped a second time.
			ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			throw new javax.ejb.EJBException(ce);
		} finally {
			// Runs on success and on every exception path, so the connection is always released.
			// If getConnection itself failed, conn is still null when closeConnection is called.
			ConnectionFactory.closeConnection(conn);
		}
	}

	/**
	 * Books the given slots on selectedDate for the case, performer and reservation, and returns
	 * the BookingContactComposite built by the handler. bookingComment goes to the handler, and
	 * also to ISCUWebServiceCommon.updateComment when it is not blank.
	 */
	public BookingContactComposite doBooking(String caseId, String performerId, String reservationId,
                                             Calendar selectedDate, String[] slots, String bookingComment) throws com.lannezo.exception.ApplicationException {
		Connection conn = null;
		try {
			conn = ConnectionFactory.getFactory().getConnection("ArendeDB");
			BookingContactComposite bcc = WMSBookingHandlerFactory.getInstance(conn).
					doBooking(caseId, performerId, reservationId,
								  selectedDate, slots, bookingComment);
			// When the comment is blank, the result is returned at once with no comment update.
			// The finally block still closes the connection.
			if (StringUtil.isBlank(bookingComment)) {
				return bcc;
			}
			// The comment is keyed by the installation id of the booked case, which is read from
			// the handler's result. For that reason this runs only after the booking call has
			// returned. A failure here still goes through the catch blocks below.
			ISCUWebServiceCommon.updateComment(
					bcc.getBookableCase().getInstallationId(),
					bookingComment);

			return bcc;
		} catch (EJBException ejbe) {
			// Only this method logs the EJBException, under the class name, before it is
			// translated.
			BaseLogHandler.error(this.getClass().getName(), true, ejbe);
			ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
			throw new javax.ejb.EJBException(ce);
		} finally {
			ConnectionFactory.closeConnection(conn);
		}
	}

	/**
	 * Runs a search with one SearchVO and returns the handler's collection as it is.
	 */
	public java.util.Collection quickSearch(com.lannezo.wms.booking.performer.data.search.SearchVO data) throws com.lannezo.exception.ApplicationException {
		Connection conn = null;
		try {
			conn = ConnectionFactory.getFactory().getConnection("ArendeDB");
			return WMSBookingHandlerFactory.getInstance(conn).quickSearch(data);

		} catch (javax.ejb.EJBException ejbe) {
			ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			throw new javax.ejb.EJBException(ce);
		} finally {
			 ConnectionFactory.closeConnection(conn);
		}
	}

	/**
	 * Both SearchVO values go to the handler's two-argument quickSearch, and its collection is
	 * returned as it is.
	 */
	public java.util.Collection quickSearch(com.lannezo.wms.booking.performer.data.search.SearchVO data, com.lannezo.wms.booking.performer.data.search.SearchVO data2) throws com.lannezo.exception.ApplicationException {
		Connection conn = null;
		try {
			conn = ConnectionFactory.getFactory().getConnection("ArendeDB");
			return WMSBookingHandlerFactory.getInstance(conn).quickSearch(data, data2);
		} catch (javax.ejb.EJBException ejbe) {
			ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			throw new javax.ejb.EJBException(ce);
		} finally {
			 ConnectionFactory.closeConnection(conn);
		}
	}

	/**
	 * Each lookup helper resolves a local home by its java:comp/env name, casts it to the expected
	 * home type and calls create, so each call returns a new local reference. Lookup and create
	 * failures propagate as HomeFactoryException or CreateException.
	 */
	protected se.melritix.kss.ejb.service.cases.itf.CaseServiceLocal getCaseService() throws HomeFactoryException, CreateException {
		EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			CaseServiceHomeLocal csHome =
				(CaseServiceHomeLocal) hFact.lookUpLocalHome(CaseServiceHomeLocal.class,"java:comp/env/ejb/CaseServiceBeanLocal");
			return csHome.create();
	}


	protected CaseHandlingServiceLocal getCaseHandlingService() throws HomeFactoryException, CreateException {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			CaseHandlingServiceHomeLocal home =
				(CaseHandlingServiceHomeLocal) hFact.lookUpLocalHome(CaseHandlingServiceHomeLocal.class,"java:comp/env/ejb/CaseHandlingServiceBeanLocal");
			return home.create();
		}

	protected se.melritix.kss.ejb.service.performer.itf.PerformerServiceLocal getPerformerService() throws HomeFactoryException, CreateException {
		EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			PerformerServiceHomeLocal home =
				(PerformerServiceHomeLocal) hFact.lookUpLocalHome(
						PerformerServiceHomeLocal.class, "java:comp/env/ejb/PerformerServiceBeanLocal");
			return home.create();
	}

	protected BookingServiceLocal getBookingService() throws HomeFactoryException, CreateException {
		EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			BookingServiceHomeLocal home =
				(BookingServiceHomeLocal) hFact.lookUpLocalHome(BookingServiceHomeLocal.class,"java:comp/env/ejb/BookingServiceBeanLocal");
			return home.create();
	}


	protected CustomerServiceLocal getCustomerService() throws HomeFactoryException, CreateException {
		EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			CustomerServiceHomeLocal home =
				(CustomerServiceHomeLocal) hFact.lookUpLocalHome(CustomerServiceHomeLocal.class,"java:comp/env/ejb/CustomerServiceBeanLocal");
			return home.create();
	}

    public void ejbActivate() throws java.rmi.RemoteException {
    }

	public void ejbPassivate() throws javax.ejb.EJBException, java.rmi.RemoteException {
	}

    public void ejbRemove() throws javax.ejb.EJBException, java.rmi.RemoteException {
	}
    /**
     * Set by the container through setSessionContext.
     */
    public SessionContext objCtxt;

    public void setSessionContext(SessionContext sessionContext) throws javax.ejb.EJBException, java.rmi.RemoteException {
        objCtxt = sessionContext;
    }


}
