package com.norlelor.wms.ext.psl.service.responsehandling;

import static com.norlelor.wms.ext.psl.service.responsehandling.PslTimestampEventsHostIT.send;
import static com.norlelor.wms.ext.psl.service.responsehandling.PslTimestampEventsHostIT.timestamp;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;

import com.norlelor.utility.model.ReadingType;
import com.norlelor.utility.model.Register;
import com.norlelor.utility.model.electricity.ElectricityMeter;
import com.norlelor.utility.model.electricity.ElectricityServiceDeliveryPoint;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.MeterValueJMSEvent;
import com.norlelor.wms.psl.model.ExtendedReading;

import se.melritix.testsupport.FocusHost;

/**
 * IMPORT_METER_VALUE (ImportMeterReadingHandler) in the dequeuing context: a reading of installation 47005 sets
 * "meter reading received" (27) on the case awaiting it (47005); a reading without its meter number is not taken.
 */
public class PslMeterReadingEventsHostIT {

  @BeforeClass
  public static void startHost() throws Exception {
    FocusHost.base();
  }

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
    send(reading("47006", null), "IMPORT_METER_VALUE", 1);
    send(reading("47005", "K47-5"), "IMPORT_METER_VALUE", 1);
    assertNotNull(timestamp(47005, 27));
    // the events are handled in turn: the first, without its meter, was refused before the second was taken
    try (Connection db = FocusHost.database()) {
      assertFalse(db.createStatement().executeQuery(
          "SELECT 1 FROM ARENDEADM.CASE_TIMESTAMP WHERE CASE_ID = 47006 AND TIMESTAMP_ID = 27 AND TIMESTAMP_DATE IS NOT NULL").next());
    }
  }
}
