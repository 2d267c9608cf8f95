/*
 * Declares the local view of the booking service: the same method names and parameters as
 * BookingService, but without RemoteException. Callers obtain it from
 * BookingServiceHomeLocal.create() within the same container. Arguments and results are passed by
 * reference, so the caller and the bean work on the same data objects. Changing a passed or
 * returned ReservationData, SlotData or collection after the call is therefore visible to both
 * sides. Because the signatures match, moving a caller between the two views mostly means changing
 * its exception handling.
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

import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.service.performer.CompositePerformerVO;

public interface BookingServiceLocal extends EJBLocalObject {
  /**
   * LogicException is declared alongside ApplicationException, as on clearPerformer, clearSlot and
   * the six-argument doReservation. The resource list is an untyped List.
   */
  public void addResourcesToBookingCase(String caseId, String userId, String languageId, String subCompanyId, String divisionId, int skillLevelId, List requiredResources) throws ApplicationException, com.lannezo.exception.LogicException;
  /**
   * This and the other String-keyed case actions return the MainBookableCase. Here it arrives by
   * reference, not as a copy.
   */
  public MainBookableCase approveSlots(String iCaseId) throws ApplicationException;
  public SlotData changeSlotState(int slotId, int newState) throws ApplicationException;
  public void clearPerformer(String caseId, String userId, String languageId, String performerId, Calendar pStartBookingDate) throws ApplicationException, com.lannezo.exception.LogicException;
  public void clearReservationByCaseId(String caseId, String performerId) throws ApplicationException;
  public void clearSlot(SlotData slotData) throws ApplicationException, com.lannezo.exception.LogicException;
  public BookingInfoData createBookingInfo(BookingInfoData bookingInfoData) throws ApplicationException;
  public PerformerResourceData createPerformerResource(PerformerResourceData srcData) throws ApplicationException;
  /**
   * Callers should go on with the returned ReservationData. Whether it is the same object as the
   * argument is not fixed by this signature.
   */
  public ReservationData createReservation(ReservationData srcRigORReservation) throws ApplicationException;
  public MainBookableCase deleteBookings(String iCaseId) throws ApplicationException;
  public MainBookableCase deleteBookingsAndRevoke(String iCaseId) throws ApplicationException;
  public void doExcelExportJob(Date date) throws ApplicationException;
  public void doInstallationMove(String[] caseIds, String installationId) throws ApplicationException;
  /**
   * This overload works on an existing reservation and a raw Set of slots, and the Set is shared
   * with the bean rather than copied. The overload below builds the booking from case-level
   * Strings and returns a BookingContactComposite.
   */
  public void doReservation(ReservationData cML_reservation, Set cML_slots) throws ApplicationException;
  public BookingContactComposite doReservation(String caseId, String bookingList, String strategy, Calendar pStartBookingDate, String[] skipTimes, String userId) throws ApplicationException, com.lannezo.exception.LogicException;
  public Collection findActiveReservationsOnSlot(int cML_slotId) throws ApplicationException;
  public List findBookableSlotsByPerformerResourceIdAndDateTimeStr(int _performerId, String _calendarDateStr, String _workingTimeStr) throws ApplicationException;
  public BookingInfoData findBookingInfoByPrimaryKey(int pk) throws ApplicationException;
  public PerformerResourceData findPerformerResourceDataByPrimaryKey(int pk) throws ApplicationException;
  public ReservationData findReservationByPrimaryKey(int pk) throws ApplicationException;
  public Set findReservationComposites(String caseId) throws ApplicationException;
  public Set findReservationsByPerformerId(String userId, String languageId) throws ApplicationException;
  public SlotData findSlotByPrimaryKey(int pk) throws ApplicationException;
  public Set findSlotsByBookingInfoId(int id) throws ApplicationException;
  public List findSlotsByPerformerResourceId(int _performerResourceId) throws ApplicationException;
  public List findSlotsByPerformerResourceIdAndDateStr(int _performerResourceId, String _calendarDateStr) throws ApplicationException;
  public Set findSlotsByReservationId(int cML_reservationId) throws ApplicationException;
  public BookingCaseComposite getBookingCaseComposite(String caseId) throws ApplicationException;
  public BookingContactComposite getBookingContactComposite(String caseId) throws ApplicationException;
  public BookingInfoComposite getBookingInfoComposite(String caseId) throws ApplicationException;
  public BookingPerformerComposite getBookingPerformerComposite(String caseId, String userId, String languageId, String performerId) throws ApplicationException;
  /**
   * This method declares no checked exception at all. Any failure therefore reaches a local caller
   * as an unchecked exception such as javax.ejb.EJBException, and there is no ApplicationException
   * to catch.
   */
  public BookingInfoComposite getBookingStrategyRunningInfo(String caseId, BookingInfoComposite bookingInfoComposite);
  public ReservationInfoComposite getHistoricReservation(String caseId, String userId) throws ApplicationException;
  public CompositePerformerVO getPerformerGroupUserByUserId(String performerTypeCd, String userId, String caseId) throws ApplicationException;
  public PerformerResourceSlotsComposite getPerformerResourceSlotsComposite(int _performerResourceId) throws ApplicationException;
  public ReservationInfoComposite getReservationInfoComposite(String caseId) throws ApplicationException;
  public MainBookableCase releaseCase(String iCaseId) throws ApplicationException;
  public void removeBookingInfo(BookingInfoData bookingInfoData) throws ApplicationException;
  public void removeResourcesFromBookingCase(String caseId, List requiredResources) throws ApplicationException;
  /**
   * Unlike the other case methods, this one takes the case id as an int, so String ids must be
   * converted before the call.
   */
  public MainBookableCase runBookingStrategy(String strategy, int caseId) throws ApplicationException;
  public Collection searchBatchListByCaseId(int diId) throws ApplicationException;
  public Collection searchBookingInfoByPlanRollout(PlanRollOutListData p) throws ApplicationException;
  public Collection searchBookingResultByCaseId(int diId) throws ApplicationException;
  public Collection searchBookingResultByDate(Date d) throws ApplicationException;
  public Collection searchBookingResultSpanByDate(Date d1, Date d2) throws ApplicationException;
  public Collection searchFirstLetterResultSpanByDate(Date d1, Date d2) throws ApplicationException;
  public BookingInfoData updateBookingInfo(BookingInfoData bookingInfoData) throws ApplicationException;
  public ReservationData updateReservation(ReservationData srcRigORReservation) throws ApplicationException;
  public SlotData updateSlot(SlotData slot) throws ApplicationException;
  /**
   * The caller's collection is handed over by reference. The raw Collection types leave the
   * element type and the meaning of the int status to the implementation.
   */
  public Collection updateSlotStatus(Collection _bookableSlotMapData, int status) throws ApplicationException;
  /**
   * The status is applied per performer from the given start date. Nothing is returned, so the
   * slots have to be read again to see the change.
   */
  public void updateSlotStatusForPerformer(String performerId, Calendar pStartBookingDate, int slotStatus) throws ApplicationException;
}
