/*
 * Gives client code access to a remote booking service and turns container or remote-call failures
 * into application exceptions. Most methods forward to the EJB held in the service field, which
 * init creates from a home looked up by name. They turn an EJBException into a ClientException
 * built from fixed labels plus the caught exception, and pass a RemoteException through
 * ExceptionParser.parse. The booking, reservation and quick-search methods instead fetch a second
 * remote interface from ServiceLocator on every call and let its exceptions through unwrapped.
 * init must therefore run before any method that reads the field, but those four methods work
 * without it.
 */
package com.lannezo.wms.booking.performer.delegate;

import com.norlelor.wms.core.service.util.ServiceLocator;
import com.lannezo.delegate.BaseDelegate;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.NotValidDateException;
import com.lannezo.security.FortumGenericPrincipal;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.wms.booking.performer.data.BookingCaseComposite;
import com.lannezo.wms.booking.performer.data.BookingContactComposite;
import com.lannezo.wms.booking.performer.data.BookingInfoComposite;
import com.lannezo.wms.booking.performer.data.BookingInfoData;
import com.lannezo.wms.booking.performer.data.BookingPerformerComposite;
import com.lannezo.wms.booking.performer.data.PerformerResourceSlotsComposite;
import com.lannezo.wms.booking.performer.data.ReservationData;
import com.lannezo.wms.booking.performer.data.ReservationInfoComposite;
import com.lannezo.wms.booking.performer.data.SlotData;
import com.lannezo.wms.booking.performer.data.search.SearchVO;
import com.lannezo.wms.booking.performer.ejb.service.NewBookingServiceRemote;
import com.lannezo.wms.booking.performer.ejb.service.itf.BookingService;
import com.lannezo.wms.booking.performer.ejb.service.itf.BookingServiceHome;
import com.lannezo.wms.casehandling.data.cases.MainBookableCase;
import com.lannezo.wms.planrollout.data.PlanRollOutListData;

import java.rmi.RemoteException;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;

import javax.ejb.EJBException;

/**
 * Each public method maps onto one remote call of the same name, except doReservation, which
 * reaches the remote doBooking overload that takes six arguments.
 */
public class BookingServiceDelegate extends BaseDelegate {

	/**
	 * Null until init succeeds; a method that reads it before then dereferences null and throws a
	 * NullPointerException, which none of the catch clauses in this class intercept.
	 */
	BookingService service = null;

	public BookingServiceDelegate() {
		super();
	}

	/**
	 * Must be called before the EJB-backed methods. The field is assigned only after create
	 * returns, so on any failure it keeps its previous value and a ClientException is thrown.
	 */
	public void init(FortumGenericPrincipal userPrincipal)
			throws ClientException {
		try {
			super.init(userPrincipal);
			// The home is found by the name given here and cast to the home type; a cast or lookup
			// failure that is not already a ClientException falls to the general catch below.
			BookingServiceHome serviceHome = (BookingServiceHome) lookUpHome(
					BookingServiceHome.class, "ejb/service/booking/BookingService");
			// Assignment happens last, so a half-finished init never leaves a new service in the
			// field.
			service = serviceHome.create();
		} catch (ClientException ce) {
			// A ClientException from any step is printed to standard output and rethrown
			// unchanged, so its own message reaches the caller.
			ce.printStackTrace(System.out);
			throw ce;
		} catch (Exception e) {
			e.printStackTrace(System.out);
			// Every other failure is wrapped; only its message text is copied into the new
			// exception, so the original stack trace appears only in the printout above.
			throw new ClientException(
					"Exception in BookingDelegate, could not look up BookingDelegateService: "
							+ e.getMessage());
		}
	}

	/**
	 * Sends the user id and composite to the service and returns the composite the service builds;
	 * the argument is not checked for null here.
	 */
	public BookingInfoComposite getBookingStrategyRunningInfo(String userId,
			BookingInfoComposite bookingInfoComp)
			throws ConnectionFactoryException, ApplicationException,
			NotValidDateException {
		try {
			return service
					.getBookingStrategyRunningInfo(userId, bookingInfoComp);

		} catch (javax.ejb.EJBException ejbe) {
			// EJBException is unchecked, so it is caught explicitly; the label strings are fixed
			// and the caught exception is passed last so it travels with the ClientException.
			throw new ClientException(
					"An unexpected error occurred when a BookingInfo was about to be created",
					"Unexpected Error", this.getClass().getName()
							+ ".searchBookingInfoByPlanRollout()",
					"WMS Booking", ejbe);
		} catch (RemoteException re) {
			// parse builds the exception thrown here, so what a caller receives for a remote
			// failure depends on that parser, not on this class.
			throw ExceptionParser.parse(re);
		}
	}
	
	/**
	 * Needs no prior init: the remote interface is fetched from ServiceLocator on each call, and
	 * whatever the remote doBooking throws reaches the caller unwrapped.
	 */
	public void doBooking(ReservationData data)
			throws ConnectionFactoryException, ApplicationException,
			NotValidDateException {
		NewBookingServiceRemote newBookingServiceRemote = ServiceLocator.getService(NewBookingServiceRemote.class);
		newBookingServiceRemote.doBooking(data);		
	}

	/**
	 * The key is forwarded unchanged and also written into the error text, e.g. key 7 gives
	 * "...with primary key '7' was made".
	 */
	public BookingInfoData findBookingInfoByPrimaryKey(int primaryKey)
			throws ApplicationException {
		try {
			return service.findBookingInfoByPrimaryKey(primaryKey);
		} catch (EJBException ejbe) {
			throw new ClientException(
					"An unexpected error occurred when a search for the BookingInfo with primary key '"
							+ primaryKey + "' was made", "Unexpected Error",
					this.getClass().getName()
							+ "findBookingInfoByPrimaryKey()",
					"FocusRegisterHantering", ejbe);
		} catch (RemoteException re) {
			throw ExceptionParser.parse(re);
		}
	}
	
	/**
	 * Returns a raw Collection whose element type is set by the service; the slot id appears in
	 * the error text the same way, e.g. slot 12 gives "...on slot: '12' was made".
	 */
	public Collection findActiveReservationsOnSlot(int slotId)
			throws ApplicationException {
		try {
			return service.findActiveReservationsOnSlot(slotId);
		} catch (EJBException ejbe) {
			throw new ClientException(
					"An unexpected error occurred when a search active reservations on slot: '"
							+ slotId + "' was made", "Unexpected Error",
					this.getClass().getName() + "findActiveReservationsOnSlot()",
					"FocusRegisterHantering", ejbe);
		} catch (RemoteException re) {
			throw ExceptionParser.parse(re);
		}
	}

	/**
	 * The plan roll-out data is passed as given; any filtering it implies is done by the service.
	 */
	public Collection searchBookingInfoByPlanRollout(
			PlanRollOutListData pruListData) throws ApplicationException {
		try {
			return service.searchBookingInfoByPlanRollout(pruListData);
		} catch (javax.ejb.EJBException ejbe) {
			throw new ClientException(
					"An unexpected error occurred when a BookingInfo was about to be created",
					"Unexpected Error", this.getClass().getName()
							+ ".searchBookingInfoByPlanRollout()",
					"WMS Booking", ejbe);
		} catch (RemoteException re) {
			throw ExceptionParser.parse(re);
		}
	}

	/**
	 * Forwards the numeric case id and returns the service's raw Collection without inspecting it.
	 */
	public Collection searchBatchListByCaseId(int caseId)
			throws ApplicationException {
		try {
			return service.searchBatchListByCaseId(caseId);
		} catch (javax.ejb.EJBException ejbe) {
			throw new ClientException(
					"An unexpected error occurred when a BookingInfo was about to be created",
					"Unexpected Error", this.getClass().getName()
							+ ".searchBookingInfoByPlanRollout()",
					"WMS Booking", ejbe);
		} catch (RemoteException re) {
			throw ExceptionParser.parse(re);
		}
	}

	/**
	 * Single-criteria search routed through ServiceLocator like doBooking, so it works before init
	 * and its exceptions are not wrapped.
	 */
	public Collection quickSearch(SearchVO searchBookingVO)
			throws ApplicationException {
		NewBookingServiceRemote newBookingServiceRemote = ServiceLocator.getService(NewBookingServiceRemote.class);
		return newBookingServiceRemote.quickSearch(searchBookingVO);		
	}

	/**
	 * Same shape as searchBatchListByCaseId but returns booking results rather than batches for
	 * the case.
	 */
	public Collection searchBookingResultByCaseId(int caseId)
			throws ApplicationException {
		try {
			return service.searchBookingResultByCaseId(caseId);
		} catch (javax.ejb.EJBException ejbe) {
			throw new ClientException(
					"An unexpected error occurred when a BookingInfo was about to be created",
					"Unexpected Error", this.getClass().getName()
							+ ".searchBookingInfoByPlanRollout()",
					"WMS Booking", ejbe);
		} catch (RemoteException re) {
			throw ExceptionParser.parse(re);
		}
	}

	/**
	 * Returns nothing; the selected entries and case id reach the service without checks, so an
	 * empty or null array is handled, or not, entirely on the service side.
	 */
	public void doInstallationMove(String[] dataSelected, String caseId)
			throws ApplicationException {
		try {
			service.doInstallationMove(dataSelected, caseId);
		} catch (javax.ejb.EJBException ejbe) {
			throw new ClientException(
					"An unexpected error occurred when a BookingInfo was about to be created",
					"Unexpected Error", this.getClass().getName()
							+ ".doInstallationMove()", "WMS Booking", ejbe);
		} catch (RemoteException re) {
			throw ExceptionParser.parse(re);
		}
	}

	public ReservationData findReservationByPrimaryKey(String resID)
			throws ApplicationException {
		try {
			// The key arrives as text and is parsed first: "42" becomes 42, while null, "" or "4a"
			// throw NumberFormatException, which neither catch clause handles, so it reaches the
			// caller as is.
			return service.findReservationByPrimaryKey(Integer
					.parseInt(resID));
		} catch (javax.ejb.EJBException ejbe) {
			throw new ClientException(
					"An unexpected error occurred when a BookingInfo was about to be created",
					"Unexpected Error", this.getClass().getName()
							+ "findReservationByPrimaryKey()", "WMS Booking",
					ejbe);
		} catch (RemoteException re) {
			throw ExceptionParser.parse(re);
		}
	}

	public BookingInfoData createBookingInfo(BookingInfoData bookingInfo)
			throws ApplicationException {
		try {
			// The result is whatever record the service sends back; nothing here copies values
			// into the argument, so callers should read the return value.
			return service.createBookingInfo(bookingInfo);
		} catch (javax.ejb.EJBException ejbe) {
			throw new ClientException(
					"An unexpected error occurred when a BookingInfo was about to be created",
					"Unexpected Error", this.getClass().getName()
							+ "createBookingInfo()", "WMS Booking", ejbe);
		} catch (RemoteException re) {
			throw ExceptionParser.parse(re);
		}

	}

	public BookingInfoComposite getBookingInfoComposite(String caseID)
			throws ApplicationException {
		try {
			// The case id stays a String here; any conversion happens in the service.
			return service.getBookingInfoComposite(caseID);
		} catch (javax.ejb.EJBException ejbe) {
			throw new ClientException(
					"An unexpected error occurred",
					"Unexpected Error", this.getClass().getName()
							+ "getBookingInfoComposite()", "WMS Booking",
					ejbe);
		} catch (RemoteException re) {
			throw ExceptionParser.parse(re);
		}
	}

	public BookingContactComposite getBookingContactComposite(String caseID)
			throws ApplicationException {
		try {
			// Same pattern as getBookingInfoComposite, returning the contact view of the case.
			return service.getBookingContactComposite(caseID);

		} catch (javax.ejb.EJBException ejbe) {
			throw new ClientException(
					"An unexpected error occurred",
					"Unexpected Error", this.getClass().getName()
							+ "getBookingInfoComposite()", "WMS Booking",
					ejbe);
		} catch (RemoteException re) {
			throw ExceptionParser.parse(re);
		}
	}

	public BookingPerformerComposite getBookingPerformerComposite(
			String caseId, String filterPerformerId, String filterSortOrder,
			String selectedPerformerId) throws ApplicationException {
		try {
			// All four arguments are Strings passed in this order, so swapping two at a call site
			// still compiles and goes unnoticed.
			return service.getBookingPerformerComposite(caseId, filterPerformerId, filterSortOrder, selectedPerformerId);
		} catch (javax.ejb.EJBException ejbe) {
			throw new ClientException("An unexpected error occurred", "Unexpected Error",
					this.getClass().getName() + "getBookingPerformerComposite()", "WMS Booking", ejbe);
		} catch (RemoteException re) {
			throw ExceptionParser.parse(re);
		}
	}

	public BookingCaseComposite getBookingCaseComposite(String caseID)
			throws ApplicationException {
		try {
			// Same pattern as the other composite getters, returning the case view.
			return service.getBookingCaseComposite(caseID);

		} catch (javax.ejb.EJBException ejbe) {
			throw new ClientException(
					"An unexpected error occurred",
					"Unexpected Error", this.getClass().getName()
							+ "getBookingInfoComposite()", "WMS Booking",
					ejbe);
		} catch (RemoteException re) {
			throw ExceptionParser.parse(re);
		}
	}

	public void clearPerformer(String caseId, String resourceId,
			String performerId) throws ApplicationException {
		// Shortest overload: fills both the slot list and the date with null.
		clearPerformer(caseId, resourceId, performerId, null, null);
	}

	public void clearPerformer(String caseId, String resourceId,
			String performerId, Calendar selectedDate)
			throws ApplicationException {
		// Supplies only a date; the slot list becomes null.
		clearPerformer(caseId, resourceId, performerId, null, selectedDate);
	}

	/**
	 * A bare null as fourth argument matches both this and the Calendar overload and does not
	 * compile; cast it to choose one.
	 */
	public void clearPerformer(String caseId, String resourceId,
			String performerId, String slotList) throws ApplicationException {
		clearPerformer(caseId, resourceId, performerId, slotList, null);
	}

	/**
	 * Carries the full argument set; the shorter overloads route here, so the service receives
	 * null for whichever of slot list or date they omit.
	 */
	public void clearPerformer(String caseId, String resourceId,
			String performerId, String slotList, Calendar selectedDate)
			throws ApplicationException {
		try {
			service.clearPerformer(caseId, resourceId, performerId, slotList,
					selectedDate);

		} catch (javax.ejb.EJBException ejbe) {
			throw new ClientException(
					"An unexpected error occurred", "Unexpected Error", this
							.getClass().getName()
							+ "addResourcesToBookingCase()", "WMS Booking",
					ejbe);
		} catch (RemoteException re) {
			throw ExceptionParser.parse(re);
		}
	}

	public void clearReservationByCaseId(String caseId, String performerId)
			throws ApplicationException {
		try {
			// Clears reservations for the case and performer pair; both ids go through as Strings.
			service.clearReservationByCaseId(caseId, performerId);

		} catch (javax.ejb.EJBException ejbe) {
			throw new ClientException(
					"An unexpected error occurred", "Unexpected Error", this
							.getClass().getName()
							+ "addResourcesToBookingCase()", "WMS Booking",
					ejbe);
		} catch (RemoteException re) {
			throw ExceptionParser.parse(re);
		}
	}

	public void addResourcesToBookingCase(String caseId, String startTimeAm,
			String endTimeAm, String startTimePm, String endTimePm,
			int durationHour, List userIds) throws ApplicationException {
		try {
			// Times are passed as Strings and the duration as whole hours; the raw List of user
			// ids is not type-checked here, so its element type is up to the caller and service.
			service.addResourcesToBookingCase(caseId, startTimeAm, endTimeAm,
					startTimePm, endTimePm, durationHour, userIds);

		} catch (javax.ejb.EJBException ejbe) {
			throw new ClientException(
					"An unexpected error occurred", "Unexpected Error", this
							.getClass().getName()
							+ "addResourcesToBookingCase()", "WMS Booking",
					ejbe);
		} catch (RemoteException re) {
			throw ExceptionParser.parse(re);
		}
	}

	public void removeResourcesFromBookingCase(String caseId, List userIds)
			throws ApplicationException {
		try {
			// Mirror of addResourcesToBookingCase that takes only the case id and the raw list of
			// user ids.
			service.removeResourcesFromBookingCase(caseId, userIds);

		} catch (javax.ejb.EJBException ejbe) {
			throw new ClientException(
					"An unexpected error occurred", "Unexpected Error", this
							.getClass().getName()
							+ "removeResourcesFromBookingCase()",
					"WMS Booking", ejbe);
		} catch (RemoteException re) {
			throw ExceptionParser.parse(re);
		}
	}

	public PerformerResourceSlotsComposite getPerformerResourceSlotsComposite(
			int resourceId) throws ApplicationException {
		try {
			// The resource id is forwarded as an int without a range check; the composite comes
			// back from the service.
			return service.getPerformerResourceSlotsComposite(resourceId);

		} catch (javax.ejb.EJBException ejbe) {
			throw new ClientException(
					"An unexpected error occurred", "Unexpected Error", this
							.getClass().getName()
							+ "getPerformerResourceSlotsComposite()",
					"WMS Booking", ejbe);
		} catch (RemoteException re) {
			throw ExceptionParser.parse(re);
		}

	}

	public SlotData changeSlotState(int slotId, int slotStateId)
			throws ApplicationException {
		try {
			
			// Returns the SlotData the service produces after the change, so callers see the new
			// state from the return value rather than from anything they hold.
			return service.changeSlotState(slotId, slotStateId);
		} catch (javax.ejb.EJBException ejbe) {
			throw new ClientException(
					"An unexpected error occurred", "Unexpected Error", this
							.getClass().getName()
							+ "changeSlotState()", "WMS Booking", ejbe);
		} catch (RemoteException re) {
			throw ExceptionParser.parse(re);
		}

	}

	public MainBookableCase approveSlots(String Id) throws ApplicationException {
		try {
			// This and the following case-level calls return the MainBookableCase the service
			// sends back after acting on the id.
			return service.approveSlots(Id);
		} catch (javax.ejb.EJBException ejbe) {
			throw new ClientException(
					"An unexpected error occurred", "Unexpected Error", this
							.getClass().getName()
							+ "approveSlots()", "WMS Booking", ejbe);
		} catch (RemoteException re) {
			throw ExceptionParser.parse(re);
		}
	}

	public MainBookableCase releaseCase(String caseId)
			throws ApplicationException {
		try {
			// Releases the case and returns its state as the service reports it.
			return service.releaseCase(caseId);
		} catch (javax.ejb.EJBException ejbe) {
			throw new ClientException(
					"An unexpected error occurred", "Unexpected Error", this
							.getClass().getName()
							+ "releaseCase()", "WMS Booking", ejbe);
		} catch (RemoteException re) {
			throw ExceptionParser.parse(re);
		}
	}

	public MainBookableCase runBookingStrategy(String Id, int runningType)
			throws ApplicationException {
		try {
			// runningType is forwarded as a plain int; its allowed values are decided by the
			// service.
			return service.runBookingStrategy(Id, runningType);
		} catch (javax.ejb.EJBException ejbe) {
			throw new ClientException(
					"An unexpected error occurred", "Unexpected Error", this
							.getClass().getName()
							+ "runBookingStrategy()", "WMS Booking", ejbe);
		} catch (RemoteException re) {
			throw ExceptionParser.parse(re);
		}
	}

	public MainBookableCase deleteBookings(String Id)
			throws ApplicationException {
		try {
			// Returns the case as the service leaves it after its bookings are deleted.
			return service.deleteBookings(Id);
		} catch (javax.ejb.EJBException ejbe) {
			throw new ClientException(
					"An unexpected error occurred", "Unexpected Error", this
							.getClass().getName()
							+ "deleteBookings()", "WMS Booking", ejbe);
		} catch (RemoteException re) {
			throw ExceptionParser.parse(re);
		}
	}

	public BookingContactComposite doReservation(String mainBookableCaseId,
			String casePerformerId, String workingTypeId,
			Calendar reservableDate, String[] slotsToBook, String comment)
			throws ApplicationException, ConnectionFactoryException {
		NewBookingServiceRemote newBookingServiceRemote = ServiceLocator.getService(NewBookingServiceRemote.class);
		// Calls the six-argument doBooking of the remote interface, not the
		// doBooking(ReservationData) path; slotsToBook and comment are forwarded as given and no
		// init is needed.
		return newBookingServiceRemote.doBooking(mainBookableCaseId, casePerformerId, 
				workingTypeId, reservableDate, slotsToBook, comment);
	}

	public MainBookableCase deleteBookingsAndRevoke(String Id)
			throws ApplicationException {
		try {
			// Like deleteBookings, but through the service's revoking variant; the updated case is
			// returned.
			return service.deleteBookingsAndRevoke(Id);
		} catch (javax.ejb.EJBException ejbe) {
			throw new ClientException(
					"An unexpected error occurred", "Unexpected Error", this
							.getClass().getName()
							+ "deleteBookingsAndRevoke()", "WMS Booking", ejbe);
		} catch (RemoteException re) {
			throw ExceptionParser.parse(re);
		}
	}

	public BookingInfoData updateBookingInfo(BookingInfoData bookingInfoData)
			throws ApplicationException {
		try {
			// Returns the service's record after the update rather than the argument passed in.
			return service.updateBookingInfo(bookingInfoData);
		} catch (javax.ejb.EJBException ejbe) {
			throw new ClientException(
					"An unexpected error occurred", "Unexpected Error", this
							.getClass().getName()
							+ "deleteBookingsAndRevoke()", "WMS Booking", ejbe);
		} catch (RemoteException re) {
			throw ExceptionParser.parse(re);
		}

	}

	public Collection quickSearch(SearchVO searchCustomerVO,
			SearchVO searchBookingVO) throws ApplicationException,
			ConstraintException, DAOException {
		// Two-criteria variant that picks the remote quickSearch overload taking two SearchVO
		// arguments; like the single one, it needs no init and wraps nothing.
		NewBookingServiceRemote newBookingServiceRemote = ServiceLocator.getService(NewBookingServiceRemote.class);
		return newBookingServiceRemote.quickSearch(searchCustomerVO, searchBookingVO);
	}

	public ReservationInfoComposite getHistoricReservation(String mainBookableCaseId, String casePerformerId)
			throws ApplicationException, ConstraintException, DAOException {
		try {
			// Unlike doReservation, which takes the same case and performer ids, this goes through
			// the field, so init is required first.
			return service.getHistoricReservation(mainBookableCaseId, casePerformerId);
		} catch (javax.ejb.EJBException ejbe) {
			throw new ClientException(
					"An unexpected error occurred when a BookingInfo was about to be created",
					"Unexpected Error", this.getClass().getName()
							+ ".searchBookingInfoByPlanRollout()",
					"WMS Booking", ejbe);
		} catch (RemoteException re) {
			throw ExceptionParser.parse(re);
		}
	}

}
