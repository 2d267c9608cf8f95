/*
 * Carries one booking info together with figures about it (sub-case, slot, available-slot and
 * unbooked-reservation counts, bookings left and done), the related resources, the performer unit
 * ids, the main case type and two progress flags. It only holds values: every setter stores its
 * argument unchanged, and no field is derived from another.
 */
package com.lannezo.wms.booking.performer.data;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;
import java.util.Set;

public class BookingInfoComposite extends KSSSerializer implements Serializable
{
	/**
	 * Nothing here keeps these counts consistent with each other, for example availableSlotCount
	 * within slotCount, so whoever fills the object must do that.
	 */
	private int subCaseCount;
	private int slotCount;
	private int unbookedReservationCount;
	private int availableSlotCount;
	private BookingInfoData bookingInfo;
	private Set performerUnitIds;
	private boolean autoBookingDone;
	/**
	 * These explicit defaults equal Java's own, so a new object reports no running strategy and
	 * zero bookings left and done.
	 */
	private boolean bookingStrategyRunning = false;
	private int bookingsLeft = 0;
	private int bookingsDone = 0;



	/**
	 * The Set getters return the stored instances themselves, so a caller that changes a returned
	 * set also changes this object.
	 */
	private Set resources;
	private String mainCaseType;


	public int getBookingsLeft() {
		return bookingsLeft;
	}

	public void setBookingsLeft(int bookingsLeft) {
		this.bookingsLeft = bookingsLeft;
	}

	public int getBookingsDone() {
		return bookingsDone;
	}

	public void setBookingsDone(int bookingsDone) {
		this.bookingsDone = bookingsDone;
	}

	public boolean isBookingStrategyRunning() {
		return bookingStrategyRunning;
	}

	public void setBookingStrategyRunning(boolean bookingStrategyRunning) {
		this.bookingStrategyRunning = bookingStrategyRunning;
	}

	public boolean isAutoBookingDone(){
        return autoBookingDone;
	}

	public void setAutoBookingDone(boolean autoBookingDone){
		this.autoBookingDone = autoBookingDone;
	}
	
	public String getMainCaseType() {
		return mainCaseType;
	}

	public int getUnbookedReservationCount() {
		return unbookedReservationCount;
	}

	public void setUnbookedReservationCount(int unbookedReservationCount) {
		this.unbookedReservationCount = unbookedReservationCount;
	}

	public void setMainCaseType(String mainCaseType) {
		this.mainCaseType = mainCaseType;
	}

	public Set getResources() {
		return resources;
	}

	public void setResources(Set resources) {
		this.resources = resources;
	}

	public Set getPerformerUnitIds() {
		return performerUnitIds;
	}

	public void setPerformerUnitIds(Set performerUnitIds) {
		this.performerUnitIds = performerUnitIds;
	}

	public int getSubCaseCount() {
		return subCaseCount;
	}

	public void setSubCaseCount(int subCaseCount) {
		this.subCaseCount = subCaseCount;
	}

	public BookingInfoData getBookingInfo() {
		return bookingInfo;
	}

	public void setBookingInfo(BookingInfoData bookingInfo) {
		this.bookingInfo = bookingInfo;
	}

	public int getSlotCount() {
		return slotCount;
	}

	public void setSlotCount(int slotCount) {
		this.slotCount = slotCount;
	}

	public int getAvailableSlotCount() {
		return availableSlotCount;
	}

	public void setAvailableSlotCount(int availableSlotCount) {
		this.availableSlotCount = availableSlotCount;
	}
	
}
