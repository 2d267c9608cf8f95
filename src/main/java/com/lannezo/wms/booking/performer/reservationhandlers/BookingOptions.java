package com.lannezo.wms.booking.performer.reservationhandlers;

import java.io.Serializable;

/**
 * Options for a run of a ReservationHandler. No options are defined; the booking service passes
 * none (null).
 */
public class BookingOptions implements Serializable {


    /**
     * It holds no fields, so all instances are alike.
     */
    public BookingOptions() {
        super();
    }
}
