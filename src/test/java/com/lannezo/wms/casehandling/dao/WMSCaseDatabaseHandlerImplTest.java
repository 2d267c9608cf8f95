package com.lannezo.wms.casehandling.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.lannezo.wms.casehandling.data.casecounterinfo.CaseCounterInfoData;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.BeforeClass;
import org.junit.Test;

import se.melritix.testsupport.InMemoryDataSources;

/**
 * Runs the case counter operation of the WMS case database handler through OracleCaseCounterInfoDAO
 * against an in-memory H2 database in Oracle mode holding the case counter table.
 */
public class WMSCaseDatabaseHandlerImplTest {

  /**
   * Kept for the class so the test reads what the handler wrote through the same bound database.
   */
  private static JdbcDataSource arendeDB;

  @BeforeClass
  public static void createTables() throws Exception {
    // The table and the sequence are created once for the class; the sequence hands out ids from
    // 500.
    arendeDB = InMemoryDataSources.bind("ArendeDB", new String[] {
        "CREATE SCHEMA IF NOT EXISTS ARENDEADM",
        "CREATE TABLE ARENDEADM.WMS_CASE_COUNTER_INFO (CASE_COUNTER_INFO_ID NUMBER(10) PRIMARY KEY,"
            + " CASE_ID NUMBER(10), METER_NO VARCHAR2(30), FUNCTION_ID NUMBER(10), COUNTER_NO VARCHAR2(10),"
            + " MEASURAND_ID NUMBER(10), MEASURAND_NAME VARCHAR2(50), CONSUMPTION VARCHAR2(20),"
            + " CONSUMPTION_PATT VARCHAR2(20), DEBIT_CONSTANT VARCHAR2(20), COUNTERNO_DESC VARCHAR2(50),"
            + " MEASURE_UNIT VARCHAR2(10), MEASURAND_UNIT VARCHAR2(10), COUNTER_CODE VARCHAR2(10),"
            + " START_DATE DATE, END_COUNTER NUMBER(10), BEFORE_CHANGE NUMBER(1), CASE_METER_INFO_ID NUMBER(10))",
        "CREATE SEQUENCE ARENDEADM.WMS_CASE_COUNTER_INFO_ID_SEQ START WITH 500" });
  }

  @Test
  public void createCaseCounterStoresCounterOnceForTheSameMeterFunction() throws Exception {
    WMSCaseDatabaseHandlerImpl handler = new WMSCaseDatabaseHandlerImpl();
    handler.setUser("wmstest");
    handler.setApplication("WMS");

    // Both calls use the same case, meter and function.
    CaseCounterInfoData created = handler.createCaseCounter(counter());
    // The second call must return the stored counter rather than insert a second row.
    CaseCounterInfoData again = handler.createCaseCounter(counter());

    assertNotNull(created.getCaseCounterInfoId());
    assertEquals(created.getCaseCounterInfoId(), again.getCaseCounterInfoId());
    // The date and unit come back from the stored row.
    assertEquals("2012-03-01", again.getStartDate());
    assertEquals("kWh", again.getMeasureUnit());

    Connection conn = arendeDB.getConnection();
    try {
      Statement stmt = conn.createStatement();
      // Exactly one row is expected, holding counter "1" and the start date string stored as a
      // DATE.
      ResultSet rs = stmt.executeQuery("SELECT COUNT(*), MAX(COUNTER_NO), MAX(START_DATE)"
          + " FROM ARENDEADM.WMS_CASE_COUNTER_INFO WHERE CASE_ID = 4711");
      rs.next();
      assertEquals(1, rs.getInt(1));
      assertEquals("1", rs.getString(2));
      assertEquals(java.sql.Date.valueOf("2012-03-01"), rs.getDate(3));
      stmt.close();
    } finally {
      conn.close();
    }
  }

  /**
   * A new object on every call, so the second create cannot reuse values the first one set on the
   * same instance.
   */
  private static CaseCounterInfoData counter() {
    CaseCounterInfoData data = new CaseCounterInfoData();
    data.setCaseId("4711");
    data.setMeterNo("73500123");
    data.setFunctionId("1");
    data.setCounterNo("1");
    data.setMeasureUnit("kWh");
    data.setStartDate("2012-03-01");
    return data;
  }
}
