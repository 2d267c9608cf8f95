/*
 * Contract case type that adds get and set access to a reservation data id and a booking state id.
 */
package com.lannezo.wms.casehandling.data.cases;

public interface BookableCase extends ContractCase
{
  public String getReservationDataId();
  public void setReservationDataId(String id);
  public String getBookingStateId();
  public void setBookingStateId(String id);
}
