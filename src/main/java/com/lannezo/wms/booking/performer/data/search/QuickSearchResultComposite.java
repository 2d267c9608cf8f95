/*
 * Wraps one search bean of five possible kinds so that quick-search hits of different kinds share
 * a single type. Each constructor fills one field and leaves the other four null, so a reader
 * finds the kind of hit by testing which getter returns non-null. The setters can fill further
 * fields afterwards, after which more than one may be non-null and that test no longer picks a
 * single kind.
 */
package com.lannezo.wms.booking.performer.data.search;

import java.io.Serializable;

/**
 * Serialization can reach the held beans because every field type implements SearchVO, which
 * extends Serializable.
 */
public class QuickSearchResultComposite implements Serializable{
    /**
     * The fields have package access, so classes in this package can read them directly without
     * the getters.
     */
    PerformerSearchDataVO performer=null;
    PerformerBookingSearchDataVO performerBookings=null;
    BookingSearchDataVO booking=null;
    BookingCustomerSearchDataVO bookingCustomer=null;
    CustomerSearchDataVO customer=null;

    public QuickSearchResultComposite(PerformerSearchDataVO performer) {
        this.performer = performer;
    }

    public QuickSearchResultComposite(PerformerBookingSearchDataVO performerBookings) {
        this.performerBookings = performerBookings;
    }

    public QuickSearchResultComposite(BookingSearchDataVO booking) {
        this.booking = booking;
    }

    public QuickSearchResultComposite(BookingCustomerSearchDataVO bookingCustomer) {
        this.bookingCustomer = bookingCustomer;
    }

    public QuickSearchResultComposite(CustomerSearchDataVO customer) {
        this.customer = customer;
    }

    public PerformerSearchDataVO getPerformer() {
        return performer;
    }

    public void setPerformer(PerformerSearchDataVO performer) {
        this.performer = performer;
    }

    public PerformerBookingSearchDataVO getPerformerBookings() {
        return performerBookings;
    }

    public void setPerformerBookings(PerformerBookingSearchDataVO performerBookings) {
        this.performerBookings = performerBookings;
    }

    public BookingSearchDataVO getBooking() {
        return booking;
    }

    public void setBooking(BookingSearchDataVO booking) {
        this.booking = booking;
    }

    public BookingCustomerSearchDataVO getBookingCustomer() {
        return bookingCustomer;
    }

    public void setBookingCustomer(BookingCustomerSearchDataVO bookingCustomer) {
        this.bookingCustomer = bookingCustomer;
    }

    public CustomerSearchDataVO getCustomer() {
        return customer;
    }

    public void setCustomer(CustomerSearchDataVO customer) {
        this.customer = customer;
    }
}
