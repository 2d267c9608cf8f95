-- Part K1: notes on customers and installations (OracleNotesDAO, OracleSearchNotesDAO). The
-- Oracle procedures ANLADM.CREATENOTES, SAVENOTES and DELETENOTES write them; here they are H2
-- functions whose result row carries the procedures' out parameters at the same positions
-- (the new id at 1; error sequence, text and code last; code 0 = done).
CREATE TABLE IF NOT EXISTS ANLADM.INFO_NOTES (ID NUMBER(10) PRIMARY KEY);
ALTER TABLE ANLADM.INFO_NOTES ADD COLUMN IF NOT EXISTS CUSTOMER_ID VARCHAR2(30);
ALTER TABLE ANLADM.INFO_NOTES ADD COLUMN IF NOT EXISTS INSTALLATION_ID VARCHAR2(30);
ALTER TABLE ANLADM.INFO_NOTES ADD COLUMN IF NOT EXISTS NETWORK VARCHAR2(10);
ALTER TABLE ANLADM.INFO_NOTES ADD COLUMN IF NOT EXISTS CASE_ID VARCHAR2(20);
ALTER TABLE ANLADM.INFO_NOTES ADD COLUMN IF NOT EXISTS SUBJECT VARCHAR2(100);
ALTER TABLE ANLADM.INFO_NOTES ADD COLUMN IF NOT EXISTS NOTE VARCHAR2(2000);
ALTER TABLE ANLADM.INFO_NOTES ADD COLUMN IF NOT EXISTS CHANNEL VARCHAR2(10);
ALTER TABLE ANLADM.INFO_NOTES ADD COLUMN IF NOT EXISTS NOTE_TYPE VARCHAR2(10);
ALTER TABLE ANLADM.INFO_NOTES ADD COLUMN IF NOT EXISTS RECDATE DATE;
ALTER TABLE ANLADM.INFO_NOTES ADD COLUMN IF NOT EXISTS USER_ID VARCHAR2(30);
CREATE SEQUENCE IF NOT EXISTS ANLADM.INFO_NOTES_SEQ START WITH 2000;
CREATE TABLE IF NOT EXISTS ANLADM.LIST_NOTE_CHANNELS (CHANNEL_TYPE VARCHAR2(10) PRIMARY KEY, CHANNEL_TYPE_DESC VARCHAR2(100));
CREATE TABLE IF NOT EXISTS ANLADM.LIST_NOTE_TYPES (NOTE_TYPE VARCHAR2(10) PRIMARY KEY, NOTE_TYPE_DESC VARCHAR2(100));
INSERT INTO ANLADM.LIST_NOTE_CHANNELS SELECT 'T', 'Telefon' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ANLADM.LIST_NOTE_CHANNELS WHERE CHANNEL_TYPE = 'T');
INSERT INTO ANLADM.LIST_NOTE_CHANNELS SELECT 'B', 'Brev' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ANLADM.LIST_NOTE_CHANNELS WHERE CHANNEL_TYPE = 'B');
INSERT INTO ANLADM.LIST_NOTE_CHANNELS SELECT 'E', 'E-post' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ANLADM.LIST_NOTE_CHANNELS WHERE CHANNEL_TYPE = 'E');
INSERT INTO ANLADM.LIST_NOTE_TYPES SELECT 'A', 'Allmänt' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ANLADM.LIST_NOTE_TYPES WHERE NOTE_TYPE = 'A');
INSERT INTO ANLADM.LIST_NOTE_TYPES SELECT 'K', 'Klagomål' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ANLADM.LIST_NOTE_TYPES WHERE NOTE_TYPE = 'K');
INSERT INTO ANLADM.INFO_NOTES (ID, CUSTOMER_ID, INSTALLATION_ID, NETWORK, SUBJECT, NOTE, CHANNEL, NOTE_TYPE, RECDATE, USER_ID)
  SELECT 1000, '1000', '1000', 'E', 'Flytt', 'Kunden ringde om flytt', 'T', 'A', DATE '2026-11-20', 'kss' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ANLADM.INFO_NOTES WHERE ID = 1000);
CREATE ALIAS IF NOT EXISTS ANLADM.CREATENOTES AS $$
java.sql.ResultSet createNotes(java.sql.Connection c, String id, String customerId, String installationId, String network,
    String recDate, String caseId, String userId, String channel, String noteType, String note, String subject,
    String application, String user, Integer errorSeq, String errorDesc, Integer errorCode) throws java.sql.SQLException {
  if (c.getMetaData().getURL().startsWith("jdbc:columnlist:")) {
    id = null;
  } else {
  java.sql.ResultSet seq = c.createStatement().executeQuery("SELECT ANLADM.INFO_NOTES_SEQ.NEXTVAL FROM DUAL");
  seq.next();
  String newId = seq.getString(1);
  java.sql.PreparedStatement ps = c.prepareStatement("INSERT INTO ANLADM.INFO_NOTES (ID, CUSTOMER_ID, INSTALLATION_ID, NETWORK, RECDATE, CASE_ID, USER_ID, CHANNEL, NOTE_TYPE, NOTE, SUBJECT) VALUES (?, ?, ?, ?, COALESCE(CAST(SUBSTR(?, 1, 10) AS DATE), CURRENT_DATE), ?, ?, ?, ?, ?, ?)");
  Object[] v = {newId, customerId, installationId, network, recDate == null || recDate.isEmpty() ? null : recDate, caseId, userId == null || userId.isEmpty() ? user : userId, channel, noteType, note, subject};
  for (int i = 0; i < v.length; i++) ps.setObject(i + 1, v[i]);
  ps.executeUpdate();
  id = newId;
  }
  java.sql.PreparedStatement out = c.prepareStatement("SELECT CAST(? AS VARCHAR(4000)) P1, CAST(? AS VARCHAR(4000)) P2, CAST(? AS VARCHAR(4000)) P3, CAST(? AS VARCHAR(4000)) P4, CAST(? AS VARCHAR(4000)) P5, CAST(? AS VARCHAR(4000)) P6, CAST(? AS VARCHAR(4000)) P7, CAST(? AS VARCHAR(4000)) P8, CAST(? AS VARCHAR(4000)) P9, CAST(? AS VARCHAR(4000)) P10, CAST(? AS VARCHAR(4000)) P11, CAST(? AS VARCHAR(4000)) P12, CAST(? AS VARCHAR(4000)) P13, CAST(? AS INTEGER) P14, CAST(? AS VARCHAR(4000)) P15, CAST(? AS INTEGER) P16");
  Object[] o = {id, customerId, installationId, network, recDate, caseId, userId, channel, noteType, note, subject, application, user, 0, "", 0};
  for (int i = 0; i < o.length; i++) out.setObject(i + 1, o[i]);
  return out.executeQuery();

}
$$;
CREATE ALIAS IF NOT EXISTS ANLADM.SAVENOTES AS $$
java.sql.ResultSet saveNotes(java.sql.Connection c, String id, String customerId, String installationId, String network,
    String recDate, String caseId, String userId, String channel, String noteType, String note, String subject,
    String application, String user, Integer errorSeq, String errorDesc, Integer errorCode) throws java.sql.SQLException {
  int n = 1;
  if (!c.getMetaData().getURL().startsWith("jdbc:columnlist:")) {
  java.sql.PreparedStatement ps = c.prepareStatement("UPDATE ANLADM.INFO_NOTES SET CUSTOMER_ID = ?, INSTALLATION_ID = ?, NETWORK = ?, CASE_ID = ?, CHANNEL = ?, NOTE_TYPE = ?, NOTE = ?, SUBJECT = ? WHERE ID = ?");
  Object[] v = {customerId, installationId, network, caseId, channel, noteType, note, subject, id};
  for (int i = 0; i < v.length; i++) ps.setObject(i + 1, v[i]);
  n = ps.executeUpdate();
  }
  java.sql.PreparedStatement out = c.prepareStatement("SELECT CAST(? AS VARCHAR(4000)) P1, CAST(? AS VARCHAR(4000)) P2, CAST(? AS VARCHAR(4000)) P3, CAST(? AS VARCHAR(4000)) P4, CAST(? AS VARCHAR(4000)) P5, CAST(? AS VARCHAR(4000)) P6, CAST(? AS VARCHAR(4000)) P7, CAST(? AS VARCHAR(4000)) P8, CAST(? AS VARCHAR(4000)) P9, CAST(? AS VARCHAR(4000)) P10, CAST(? AS VARCHAR(4000)) P11, CAST(? AS VARCHAR(4000)) P12, CAST(? AS VARCHAR(4000)) P13, CAST(? AS INTEGER) P14, CAST(? AS VARCHAR(4000)) P15, CAST(? AS INTEGER) P16");
  Object[] o = {id, customerId, installationId, network, recDate, caseId, userId, channel, noteType, note, subject, application, user, 0, n == 1 ? "" : "Noteringen finns inte", n == 1 ? 0 : 999};
  for (int i = 0; i < o.length; i++) out.setObject(i + 1, o[i]);
  return out.executeQuery();

}
$$;
CREATE ALIAS IF NOT EXISTS ANLADM.DELETENOTES AS $$
java.sql.ResultSet deleteNotes(java.sql.Connection c, String id, String application, String user, Integer errorSeq, String errorDesc, Integer errorCode) throws java.sql.SQLException {
  if (!c.getMetaData().getURL().startsWith("jdbc:columnlist:")) {
  java.sql.PreparedStatement ps = c.prepareStatement("DELETE FROM ANLADM.INFO_NOTES WHERE ID = ?");
  ps.setString(1, id);
  ps.executeUpdate();
  }
  java.sql.PreparedStatement out = c.prepareStatement("SELECT CAST(? AS VARCHAR(4000)) P1, CAST(? AS VARCHAR(4000)) P2, CAST(? AS VARCHAR(4000)) P3, CAST(? AS INTEGER) P4, CAST(? AS VARCHAR(4000)) P5, CAST(? AS INTEGER) P6");
  Object[] o = {id, application, user, 0, "", 0};
  for (int i = 0; i < o.length; i++) out.setObject(i + 1, o[i]);
  return out.executeQuery();

}
$$;
