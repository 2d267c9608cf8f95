package com.norlelor.wms.ext.psl.service.responsehandling;

import static com.norlelor.wms.ext.psl.service.responsehandling.PslTimestampEventsHostIT.send;
import static com.norlelor.wms.ext.psl.service.responsehandling.PslTimestampEventsHostIT.timestamp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;

import com.norlelor.utility.model.ReadingType;
import com.norlelor.utility.model.Register;
import com.norlelor.utility.model.districtheating.DistrictHeatingMeter;
import com.norlelor.utility.model.districtheating.DistrictHeatingServiceDeliveryPoint;
import com.norlelor.utility.model.electricity.ElectricityMeter;
import com.norlelor.utility.model.electricity.ElectricityServiceDeliveryPoint;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.CaseHandlingPhaseJMSEvent;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.MeterValueJMSEvent;
import com.norlelor.wms.psl.model.ExtendedReading;
import com.norlelor.wms.psl.model.event.ErrorResponseEvent;

import se.melritix.testsupport.FocusHost;

/**
 * IMPORT_METER_VALUE (ImportMeterReadingHandler) in the dequeuing context: a reading of installation 47005 sets
 * "meter reading received" (27) on the case awaiting it (47005); a reading without its meter number is not taken. The
 * errors of district-heating readings saved through PSL (SAVE_DISTRICT_HEATING_METER_VALUE, hafslund's
 * DistrictHeatingMeterReadingErrorHandler) make an incorrect-reading errand (10003) of the site and day through the CH5
 * engine, holding the reading; a second error of that day goes to the same errand, a reading without its site makes none.
 */
public class PslMeterReadingEventsHostIT {

  @BeforeClass
  public static void startHost() throws Exception {
    // The host is started once for the class, and every test sends its events through it.
    FocusHost.base();
  }

  /**
   * Builds one measured reading dated now on counter 1. A null meterNo gives the reading the
   * importer is expected not to take.
   */
  private static MeterValueJMSEvent reading(String site, String meterNo) {
    ElectricityServiceDeliveryPoint point = new ElectricityServiceDeliveryPoint();
    point.setDeliverySiteId(site);
    point.setGridArea("E");
    ElectricityMeter meter = new ElectricityMeter();
    meter.setMeterNo(meterNo);
    meter.setServiceDeliveryPoint(point);
    Register register = new Register();
    register.setMeter(meter);
    register.setCounterNumber(1);
    ExtendedReading reading = new ExtendedReading();
    reading.setRegister(register);
    reading.setReadingValue(4711d);
    reading.setReadingDate(new Date());
    reading.setReadingType(ReadingType.Measured);
    ArrayList<ExtendedReading> readings = new ArrayList<ExtendedReading>();
    readings.add(reading);
    MeterValueJMSEvent event = new MeterValueJMSEvent();
    event.setPayLoad(readings);
    return event;
  }

  @Test
  public void aReadingReachesTheCaseAwaitingIt() throws Exception {
    // Neither answer is read, so both waits are 1 ms. The reading without its meter goes first, so
    // refusing it must not stop the second.
    send(reading("47006", null), "IMPORT_METER_VALUE", 1);
    send(reading("47005", "K47-5"), "IMPORT_METER_VALUE", 1);
    assertNotNull(timestamp(47005, 27));
    // the events are handled in turn: the first, without its meter, was refused before the second was taken
    try (Connection db = FocusHost.database()) {
      assertFalse(db.createStatement().executeQuery(
          "SELECT 1 FROM ARENDEADM.CASE_TIMESTAMP WHERE CASE_ID = 47006 AND TIMESTAMP_ID = 27 AND TIMESTAMP_DATE IS NOT NULL").next());
    }
  }

  /**
   * Builds an error answer with MDM as source system, carrying one forced district-heating reading
   * for the site and counter. The counter type code copies the counter number.
   */
  private static ErrorResponseEvent<ArrayList<ExtendedReading>> rejected(String site, int counter, double value) {
    DistrictHeatingServiceDeliveryPoint point = new DistrictHeatingServiceDeliveryPoint();
    point.setDeliverySiteId(site);
    DistrictHeatingMeter meter = new DistrictHeatingMeter();
    meter.setMeterNo("FV-47111");
    meter.setServiceDeliveryPoint(point);
    Register register = new Register();
    register.setMeter(meter);
    register.setCounterNumber(counter);
    register.setCounterTypeCode(String.valueOf(counter));
    ExtendedReading reading = new ExtendedReading();
    reading.setRegister(register);
    reading.setReadingValue(value);
    // The reading date is fixed, so the errand's day expected below is the same on every run.
    reading.setReadingDate(new Date(1797148800000L));
    reading.setReadingType(ReadingType.Measured);
    reading.setForceType(ExtendedReading.ForceType.FORCE);
    reading.setComment("orimlig");
    ArrayList<ExtendedReading> readings = new ArrayList<ExtendedReading>();
    readings.add(reading);
    ErrorResponseEvent<ArrayList<ExtendedReading>> event = new ErrorResponseEvent<ArrayList<ExtendedReading>>();
    event.setSourceExternalSystem("MDM");
    event.setPayLoad(readings);
    return event;
  }

  @Test
  public void rejectedDistrictHeatingReadingsMakeOneIncorrectReadingErrand() throws Exception {
    // The null site is expected to make no errand. The two errors on counters 1 and 2 share the
    // site and day, so they must end up on one errand.
    send(rejected(null, 1, 10), "SAVE_DISTRICT_HEATING_METER_VALUE", 1);
    send(rejected("47111", 1, 5120), "SAVE_DISTRICT_HEATING_METER_VALUE", 1);
    send(rejected("47111", 2, 830), "SAVE_DISTRICT_HEATING_METER_VALUE", 1);
    // handled in turn: once an event after them is answered (a refused phase answer), the errors are handled
    assertTrue(send(new CaseHandlingPhaseJMSEvent(), "CASE_PHASE_HANDLING_RESPONSE", 30000) instanceof ErrorResponseEvent);
    try (Connection db = FocusHost.database()) {
      // LISTAGG folds every 10003 errand outside the try-out range into one string, so a second
      // errand would show up as a comma-joined extra entry. The LEFT JOIN still lists an errand
      // without timestamp 900020, with an empty sign.
      ResultSet rs = db.createStatement().executeQuery("SELECT LISTAGG(C.INSTALLATION_ID || ' ' || TO_CHAR(C.CASE_DATE, 'YYYY-MM-DD') || ' '"
          + " || C.STATUS_ID || ' ' || T.TIMESTAMP_SIGN, ',') FROM ARENDEADM.CASE_INFO C LEFT JOIN ARENDEADM.CASE_TIMESTAMP T"
          + " ON T.CASE_ID = C.CASE_ID AND T.TIMESTAMP_ID = 900020 AND T.TIMESTAMP_DATE IS NOT NULL WHERE C.CASE_TYPE_ID = 10003"
          + " AND C.CASE_ID NOT BETWEEN 70100 AND 70999"); // the try-out errands of sql/w3/ch5-dh.sql
      assertTrue(rs.next());
      assertEquals("one errand of the site and day, created by the engine", "47111 2026-12-13 1 WMS", rs.getString(1));
      // Only the rows kept as received (BEFORE_CHANGE '1') are read. One entry is expected, so the
      // counter 2 reading must not be among them.
      rs = db.createStatement().executeQuery("SELECT LISTAGG(R.METERNO || ' ' || R.COUNTERNO || ' ' || R.METER_READING, ',') FROM"
          + " ARENDEADM.WMS_CASE_METER_READING_INFO R JOIN ARENDEADM.CASE_INFO C ON C.CASE_ID = R.CASE_ID WHERE C.INSTALLATION_ID = '47111'"
          + " AND R.BEFORE_CHANGE = '1'");
      assertTrue(rs.next());
      assertEquals("the reading of the errand's register, as it came", "FV-47111 1 5120.0", rs.getString(1));
    }
  }
}
