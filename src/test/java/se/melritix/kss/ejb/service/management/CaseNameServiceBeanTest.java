package se.melritix.kss.ejb.service.management;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import se.melritix.testsupport.InMemoryDataSources;

/**
 * Runs the case name service bean through its DAO against an in-memory H2 database in Oracle mode
 * holding the case name register.
 */
public class CaseNameServiceBeanTest {

  @BeforeClass
  public static void createTables() throws Exception {
    // The rows test each filter separately. Row 3 has the matching name but type 220, and row 4
    // has type 156 but another name. That leaves rows 1 and 2, so the lowercase criteria must
    // match "Nyanslutning" regardless of case.
    InMemoryDataSources.bind("ArendeDB", new String[] {
        "CREATE SCHEMA IF NOT EXISTS ARENDEADM",
        "CREATE TABLE ARENDEADM.CASE_NAME (CASE_NAME_ID NUMBER(10) PRIMARY KEY, NAME VARCHAR2(100),"
            + " CASE_TYPE_ID NUMBER(10))",
        "INSERT INTO ARENDEADM.CASE_NAME VALUES (1, 'Nyanslutning villa', 156)",
        "INSERT INTO ARENDEADM.CASE_NAME VALUES (2, 'Nyanslutning flerbostadshus', 156)",
        "INSERT INTO ARENDEADM.CASE_NAME VALUES (3, 'Nyanslutning villa', 220)",
        "INSERT INTO ARENDEADM.CASE_NAME VALUES (4, 'Servisflytt', 156)" });
  }

  @Test
  public void findsCaseNamesOfCaseTypeStartingWithName() throws Exception {
    CaseNameServiceBean bean = new CaseNameServiceBean();
    CaseNameData criteria = new CaseNameData();
    criteria.setCaseTypeId("156");
    criteria.setName("nyanslutning");

    List found = bean.findCaseNamesByData(criteria);

    assertEquals(2, found.size());
    CaseNameData first = (CaseNameData) found.get(0);
    assertEquals("156", first.getCaseTypeId());
    assertEquals(true, first.getName().startsWith("Nyanslutning"));
  }
}
