/*
 * Declares the remote business view of the performer booking service. A client gets an instance
 * from BookingServiceHome.create() and calls these methods over RMI, so each argument and result
 * is passed by value, and any call can fail with RemoteException as well as the application
 * exceptions. Booking info, performer resources, reservations and slots are read by int primary
 * keys, while case-level actions take a String case id and return MainBookableCase or a composite
 * view. BookingServiceLocal declares the same operations without RemoteException for callers in
 * the same container.
 */
package com.lannezo.wms.booking.performer.ejb.service.itf;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.booking.performer.data.BookingCaseComposite;
import com.lannezo.wms.booking.performer.data.BookingContactComposite;
import com.lannezo.wms.booking.performer.data.BookingInfoComposite;
import com.lannezo.wms.booking.performer.data.BookingInfoData;
import com.lannezo.wms.booking.performer.data.BookingPerformerComposite;
import com.lannezo.wms.booking.performer.data.PerformerResourceData;
import com.lannezo.wms.booking.performer.data.PerformerResourceSlotsComposite;
import com.lannezo.wms.booking.performer.data.ReservationData;
import com.lannezo.wms.booking.performer.data.ReservationInfoComposite;
import com.lannezo.wms.booking.performer.data.SlotData;
import com.lannezo.wms.casehandling.data.cases.MainBookableCase;
import com.lannezo.wms.planrollout.data.PlanRollOutListData;

import java.rmi.RemoteException;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.service.performer.CompositePerformerVO;

/**
 * Extending EJBObject gives every stub the container methods such as remove() and getHandle() as
 * well. Results typed as Collection, List or Set are raw, so the signatures do not fix their
 * element types and callers must cast.
 */
public interface BookingService extends EJBObject { 
  /**
   * The case, user, language, sub-company and division arrive as separate strings, and
   * requiredResources is an untyped List. LogicException is declared besides ApplicationException
   * and has to be caught or passed on separately.
   */
  public void addResourcesToBookingCase(String caseId, String userId, String languageId, String subCompanyId, String divisionId, int skillLevelId, List requiredResources) throws ApplicationException, com.lannezo.exception.LogicException, RemoteException;
  /**
   * approveSlots, deleteBookings, deleteBookingsAndRevoke and releaseCase all take the case id as
   * a String and return the MainBookableCase. Over this remote view the returned case is a copy,
   * so a case object the caller already holds is not updated by the call.
   */
  public MainBookableCase approveSlots(String iCaseId) throws ApplicationException, RemoteException;
  public SlotData changeSlotState(int slotId, int newState) throws ApplicationException, RemoteException;
  public void clearPerformer(String caseId, String userId, String languageId, String performerId, Calendar pStartBookingDate) throws ApplicationException, com.lannezo.exception.LogicException, RemoteException;
  public void clearReservationByCaseId(String caseId, String performerId) throws ApplicationException, RemoteException;
  public void clearSlot(SlotData slotData) throws ApplicationException, com.lannezo.exception.LogicException, RemoteException;
  public BookingInfoData createBookingInfo(BookingInfoData bookingInfoData) throws ApplicationException, RemoteException;
  public PerformerResourceData createPerformerResource(PerformerResourceData srcData) throws ApplicationException, RemoteException;
  /**
   * The create and update methods hand back a data object rather than changing their argument.
   * With by-value passing, keys or fields set on the server reach the caller only through the
   * returned object.
   */
  public ReservationData createReservation(ReservationData srcRigORReservation) throws ApplicationException, RemoteException;
  public MainBookableCase deleteBookings(String iCaseId) throws ApplicationException, RemoteException;
  public MainBookableCase deleteBookingsAndRevoke(String iCaseId) throws ApplicationException, RemoteException;
  public void doExcelExportJob(Date date) throws ApplicationException, RemoteException;
  public void doInstallationMove(String[] caseIds, String installationId) throws ApplicationException, RemoteException;
  /**
   * There are two overloads. This one books an existing ReservationData against a raw Set of slots
   * and returns nothing. The next one starts from a case id, a booking list and strategy given as
   * Strings, a start date and skipTimes, returns a BookingContactComposite and also declares
   * LogicException.
   */
  public void doReservation(ReservationData cML_reservation, Set cML_slots) throws ApplicationException, RemoteException;
  public BookingContactComposite doReservation(String caseId, String bookingList, String strategy, Calendar pStartBookingDate, String[] skipTimes, String userId) throws ApplicationException, com.lannezo.exception.LogicException, RemoteException;
  public Collection findActiveReservationsOnSlot(int cML_slotId) throws ApplicationException, RemoteException;
  /**
   * The date and working time are passed as Strings rather than Date or Calendar, so their format
   * is set by the implementation alone.
   */
  public List findBookableSlotsByPerformerResourceIdAndDateTimeStr(int _performerId, String _calendarDateStr, String _workingTimeStr) throws ApplicationException, RemoteException;
  public BookingInfoData findBookingInfoByPrimaryKey(int pk) throws ApplicationException, RemoteException;
  public PerformerResourceData findPerformerResourceDataByPrimaryKey(int pk) throws ApplicationException, RemoteException;
  public ReservationData findReservationByPrimaryKey(int pk) throws ApplicationException, RemoteException;
  public Set findReservationComposites(String caseId) throws ApplicationException, RemoteException;
  public Set findReservationsByPerformerId(String userId, String languageId) throws ApplicationException, RemoteException;
  public SlotData findSlotByPrimaryKey(int pk) throws ApplicationException, RemoteException;
  public Set findSlotsByBookingInfoId(int id) throws ApplicationException, RemoteException;
  public List findSlotsByPerformerResourceId(int _performerResourceId) throws ApplicationException, RemoteException;
  public List findSlotsByPerformerResourceIdAndDateStr(int _performerResourceId, String _calendarDateStr) throws ApplicationException, RemoteException;
  public Set findSlotsByReservationId(int cML_reservationId) throws ApplicationException, RemoteException;
  public BookingCaseComposite getBookingCaseComposite(String caseId) throws ApplicationException, RemoteException;
  public BookingContactComposite getBookingContactComposite(String caseId) throws ApplicationException, RemoteException;
  public BookingInfoComposite getBookingInfoComposite(String caseId) throws ApplicationException, RemoteException;
  public BookingPerformerComposite getBookingPerformerComposite(String caseId, String userId, String languageId, String performerId) throws ApplicationException, RemoteException;
  /**
   * This is the only method here that declares no ApplicationException, so it cannot report that
   * checked type, and any failure reaches the caller as RemoteException. It takes a
   * BookingInfoComposite with the case id and returns one. Because the argument is sent as a copy,
   * the caller's object is left unchanged, and the returned composite is the one that carries the
   * result.
   */
  public BookingInfoComposite getBookingStrategyRunningInfo(String caseId, BookingInfoComposite bookingInfoComposite) throws RemoteException;
  public ReservationInfoComposite getHistoricReservation(String caseId, String userId) throws ApplicationException, RemoteException;
  public CompositePerformerVO getPerformerGroupUserByUserId(String performerTypeCd, String userId, String caseId) throws ApplicationException, RemoteException;
  public PerformerResourceSlotsComposite getPerformerResourceSlotsComposite(int _performerResourceId) throws ApplicationException, RemoteException;
  public ReservationInfoComposite getReservationInfoComposite(String caseId) throws ApplicationException, RemoteException;
  public MainBookableCase releaseCase(String iCaseId) throws ApplicationException, RemoteException;
  public void removeBookingInfo(BookingInfoData bookingInfoData) throws ApplicationException, RemoteException;
  public void removeResourcesFromBookingCase(String caseId, List requiredResources) throws ApplicationException, RemoteException;
  /**
   * The case id is an int here, whereas the other case-level methods take a String, so a caller
   * holding the String id must convert it first.
   */
  public MainBookableCase runBookingStrategy(String strategy, int caseId) throws ApplicationException, RemoteException;
  public Collection searchBatchListByCaseId(int diId) throws ApplicationException, RemoteException;
  public Collection searchBookingInfoByPlanRollout(PlanRollOutListData p) throws ApplicationException, RemoteException;
  public Collection searchBookingResultByCaseId(int diId) throws ApplicationException, RemoteException;
  public Collection searchBookingResultByDate(Date d) throws ApplicationException, RemoteException;
  public Collection searchBookingResultSpanByDate(Date d1, Date d2) throws ApplicationException, RemoteException;
  public Collection searchFirstLetterResultSpanByDate(Date d1, Date d2) throws ApplicationException, RemoteException;
  public BookingInfoData updateBookingInfo(BookingInfoData bookingInfoData) throws ApplicationException, RemoteException;
  public ReservationData updateReservation(ReservationData srcRigORReservation) throws ApplicationException, RemoteException;
  public SlotData updateSlot(SlotData slot) throws ApplicationException, RemoteException;
  public Collection updateSlotStatus(Collection _bookableSlotMapData, int status) throws ApplicationException, RemoteException;
  /**
   * This update works by performer id and start date, not on a collection of slots as
   * updateSlotStatus does. It returns nothing, so a caller that needs the updated slots has to
   * read them again.
   */
  public void updateSlotStatusForPerformer(String performerId, Calendar pStartBookingDate, int slotStatus) throws ApplicationException, RemoteException;
}
