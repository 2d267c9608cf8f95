-- The plan roll-out's specified search criteria (PlanRollOutAction.specifyRollOutSelection and neighbours;
-- OraclePlanRollOutDAO): a criteria is stored as XML of its decorator classes (XMLParser) under its name and class,
-- flagged while it is on the list of criteria to run (ADDED_TO_LIST) and once it has been run (EXECUTED).
CREATE SEQUENCE IF NOT EXISTS ARENDEADM.WMS_SEARCH_CRITERIA_ID_SEQ START WITH 73001;
CREATE TABLE IF NOT EXISTS ARENDEADM.WMS_SEARCH_CRITERIAS (
  SEARCH_CRITERIA_ID NUMBER(10) PRIMARY KEY,
  SEARCH_CRITERIA_NAME VARCHAR2(100),
  SEARCH_CRITERIA_CLASS_NAME VARCHAR2(200),
  SEARCH_CRITERIA_XML CLOB,
  ADDED_TO_LIST VARCHAR2(1) DEFAULT 'N',
  EXECUTED VARCHAR2(1) DEFAULT 'N');
-- The installations a plan roll-out search found, kept for one search (storeTempSearchRollOutBatchInstallations), e.g. for
-- countInstallationNotIncludedInBatch's installations that are in no batch.
CREATE SEQUENCE IF NOT EXISTS ARENDEADM.WMS_SEARCH_BATCH_SEQ START WITH 73001;
CREATE TABLE IF NOT EXISTS ARENDEADM.WMS_SEARCH_BATCH_INST_TMP (SEARCH_BATCH_ID NUMBER(10), INSTALLATION_ID VARCHAR2(20), NETWORK VARCHAR2(20));
