/*
 * Books reservations into each performer resource's bookable slots, one day at a time. The
 * reservations are sorted once with ReservationB2Comparator and taken from the front of the list.
 * For each performer and each day of the booking period, the AM and PM slots in that resource's
 * time windows are fetched, the first AM slot is held back, and one reservation is booked for each
 * remaining AM slot and then for each PM slot.
 */
package com.lannezo.wms.booking.performer.reservationhandlers.b2;

import com.lannezo.exception.ApplicationException;
import com.lannezo.util.XDINLogger;
import com.lannezo.wms.booking.performer.data.BookingInfoData;
import com.lannezo.wms.booking.performer.data.PerformerResourceComposite;
import com.lannezo.wms.booking.performer.data.ReservationComposite;
import com.lannezo.wms.booking.performer.ejb.service.itf.BookingServiceLocal;
import com.lannezo.wms.booking.performer.reservationhandlers.BaseReservationHandler;
import com.lannezo.wms.booking.performer.reservationhandlers.BookingOptions;
import com.lannezo.wms.booking.performer.reservationhandlers.ReservationHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * Sorts the reservations by network and address and books them, performer by
 * performer and day by day, into the bookable AM and PM slots of each performer
 * resource within the booking period.
 *
 */
public class ReservationHandlerImplB2 extends BaseReservationHandler implements ReservationHandler {

    XDINLogger log = BaseLogHandler.getLogger(ReservationHandlerImplB2.class);

    /**
     * numberOfReservations starts at the sorted list size and drops by one per booking, so it ends
     * as the count left unbooked. numberOfBookedReservations is never reset, so it grows across
     * runs of the single instance held in the registry.
     */
    private int numberOfReservations = 0;
    private int numberOfBookedReservations = 0;

    public int getNumberOfReservations() {
        return numberOfReservations;
    }

    public int getNumberOfBookedReservations() {
        return numberOfBookedReservations;
    }

    public void runBooking(
            BookingInfoData bd,
            Set performerSet,
            Set reservationSet,
            BookingOptions bo,
            BookingServiceLocal bookingService) throws ApplicationException  {

        Iterator performerIter = performerSet.iterator();
        List reservations = new ArrayList();
        Iterator reserIter = reservationSet.iterator();
        while (reserIter.hasNext()) {
            ReservationComposite rc = (ReservationComposite)reserIter.next();
            reservations.add(rc);
        }

        // Sortera Order enligt B2
        Collections.sort(reservations,new ReservationB2Comparator());

        String startDateStr = KSSUtil.formatDateToStringByPattern( bd.getStartTime(), "yyyy-MM-dd");
        String endDateStr = KSSUtil.formatDateToStringByPattern( bd.getEndTime(), "yyyy-MM-dd");

        numberOfReservations = reservations.size();

        while (performerIter.hasNext()&& reservations.size()>0) {

            PerformerResourceComposite prc = (PerformerResourceComposite)performerIter.next();

            // The period runs from the resource's AM start on the booking start date to its PM end
            // on the booking end date. Both bounds are built from the resource's own time strings,
            // so each performer can have different bounds.
            Date dayOneStartTimeAM = KSSUtil.formatStringToDateIncTime( startDateStr + " " + prc.getPerformerResource().getStartTimeAm() );
            Date dayLastEndTimePM   = KSSUtil.formatStringToDateIncTime( endDateStr + " " + prc.getPerformerResource().getEndTimePm() );

            Calendar gc = new GregorianCalendar(KSSUtil.STH_TIMEZONE_DST_ACTIVE, KSSUtil.SV_LOCALE);
            gc.setTime( dayOneStartTimeAM );

            // The calendar starts at day one's AM start and moves forward one day per pass. A day
            // is visited while its AM start is before the last day's PM end, so a three-day period
            // visits days one, two and three.
            while ( gc.getTimeInMillis() < dayLastEndTimePM.getTime() && reservations.size()>0) {

                String curDateStr = KSSUtil.formatDateToStringByPattern( gc.getTime(), "yyyy-MM-dd");

                String startTimeAM = curDateStr + " " + prc.getPerformerResource().getStartTimeAm();
                String endTimeAM   = curDateStr + " " + prc.getPerformerResource().getEndTimeAm();
                String startTimePM = curDateStr + " " + prc.getPerformerResource().getStartTimePm();
                String endTimePM   = curDateStr + " " + prc.getPerformerResource().getEndTimePm();

                // The AM and PM windows are queried separately. Sorting by SlotsB2Comparator puts
                // the earliest-starting slot first, and this decides which AM slot is dropped
                // below.
                List amSlots = bookingService.findBookableSlotsByPerformerResourceIdAndDateTimeStr(prc.getPerformerResource().getPerformerResourceId(), startTimeAM, endTimeAM);
                Collections.sort(amSlots, new SlotsB2Comparator());

                List pmSlots = bookingService.findBookableSlotsByPerformerResourceIdAndDateTimeStr(prc.getPerformerResource().getPerformerResourceId(), startTimePM, endTimePM);
                Collections.sort(pmSlots, new SlotsB2Comparator());

                // A day is booked only when both windows have a bookable slot; a day with PM slots
                // but no AM slot is skipped.
                if( amSlots.size() == 0 || pmSlots.size() == 0 ){
                    //  Skip this day, no bookable AM or PM slots
                }
                else{
                    // Leave the first AM slot unbooked
                    if( amSlots.size() > 0 ){
                        // Four AM slots become three, which allows three AM reservations; a single
                        // AM slot becomes none, so that day books only PM.
                        amSlots.remove(0);
                    }

                    TreeSet slotSet;

                    slotSet = new TreeSet();
                    slotSet.addAll(amSlots);
                    // Each reservation taken from the front of the list is given the whole AM slot
                    // set, not a single slot; the loop only caps the count at the number of AM
                    // slots.
                    for (int i = 0; i < amSlots.size() && reservations.size()>0; i++) {

                        ReservationComposite rd = (ReservationComposite)reservations.remove(0);

                        try{
                            bookingService.doReservation(rd.getReservationData(), slotSet);
                            numberOfReservations--;
                            numberOfBookedReservations++;
                            logReserved(numberOfBookedReservations, reservations);
                        }catch( ApplicationException e){
                            // A failure ends the run at once. The failed reservation has already
                            // been removed from the list, and earlier bookings are not undone
                            // here.
                            throw e;
                        }
                    }

                    // The same set is reused: it is cleared and refilled with every PM slot, with
                    // none held back.
                    slotSet.clear();
                    slotSet.addAll(pmSlots);
                    for (int i = 0; i < pmSlots.size() && reservations.size()>0; i++) {

                        ReservationComposite rd = (ReservationComposite)reservations.remove(0);

                        try{
                            bookingService.doReservation(rd.getReservationData(), slotSet);
                            numberOfReservations--;
                            numberOfBookedReservations++;
                            logReserved(numberOfBookedReservations, reservations);
                        }catch( ApplicationException e){
                            throw e;
                        }
                    }
                }


                // Adding DAY_OF_YEAR keeps the time of day, so the next pass checks the next day's
                // AM start against the end bound.
                gc.add(Calendar.DAY_OF_YEAR, 1);
            }
        }
        log.info("All reservations are done");
    }

    private void logReserved(int nrOfReserved, List reservations) {
        log.info("nrOfReserved = " + nrOfReserved + " remaining:" + reservations.size());
    }

    public String getName() {
        return "Nordvik Flexible FM/AM";
    }

    public String getDescription() {
        return "Regel 2. Bokar enligt Nordviks instruktioner.";
    }

    public int getId() {
        return IMPL_B2;
    }
}
