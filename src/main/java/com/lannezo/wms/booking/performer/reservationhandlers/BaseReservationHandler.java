package com.lannezo.wms.booking.performer.reservationhandlers;

import com.lannezo.wms.booking.performer.reservationhandlers.b2.ReservationHandlerImplB2;

import java.util.HashMap;
import java.util.Map;

/**
 * Base class for the reservation handlers.<br>
 * Holds the ids of the known implementations and a registry of them keyed by id.
 *
 */
public abstract class BaseReservationHandler {

    /**
     * Ids used as keys in the implementations map; each handler's getId returns one of these, so
     * two handlers sharing an id would overwrite each other.
     */
    public static int IMPL_B1 = 1;
    public static int IMPL_B2 = 2;

    /**
     * The known booking implementations, keyed by their id
     */
    public static Map implementations = new HashMap();
    static {
       // initialize implementations...
       ReservationHandler impl;

       // B1. Test rule
       impl = new ReservationHandlerImplB1();
       // Keyed by boxed id, so lookups must use an Integer, not the raw int.
       implementations.put(new Integer(impl.getId()), impl);

       // B2
       impl = new ReservationHandlerImplB2();
       implementations.put(new Integer(impl.getId()), impl);
    }


}
