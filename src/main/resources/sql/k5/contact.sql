-- The contacts (schema ANLADM) that NORA borrowers and their companies are: a borrower is a contact
-- with role 4 and a NORA.NORA_BORROWER row of the same id; its company a contact with role 10
-- related to it. Shared with other parts: key only, then each column.
CREATE TABLE IF NOT EXISTS ANLADM.INFO_CONTACT (CONTACT_ID NUMBER(10) PRIMARY KEY);
ALTER TABLE ANLADM.INFO_CONTACT ADD COLUMN IF NOT EXISTS CONTACT_TYPE VARCHAR2(10);
ALTER TABLE ANLADM.INFO_CONTACT ADD COLUMN IF NOT EXISTS FIRSTNAME VARCHAR2(100);
ALTER TABLE ANLADM.INFO_CONTACT ADD COLUMN IF NOT EXISTS LASTNAME VARCHAR2(100);
ALTER TABLE ANLADM.INFO_CONTACT ADD COLUMN IF NOT EXISTS CENTURYCODE VARCHAR2(2);
ALTER TABLE ANLADM.INFO_CONTACT ADD COLUMN IF NOT EXISTS ORGNO VARCHAR2(20);
ALTER TABLE ANLADM.INFO_CONTACT ADD COLUMN IF NOT EXISTS SNICODE VARCHAR2(10);
ALTER TABLE ANLADM.INFO_CONTACT ADD COLUMN IF NOT EXISTS ORGNO_FORMAT VARCHAR2(20);
ALTER TABLE ANLADM.INFO_CONTACT ADD COLUMN IF NOT EXISTS EXTERNAL NUMBER(1);
CREATE TABLE IF NOT EXISTS ANLADM.INFO_CONTACT_ROLE (CONTACT_ID NUMBER(10), ROLE_ID NUMBER(10), PRIMARY KEY (CONTACT_ID, ROLE_ID));
ALTER TABLE ANLADM.INFO_CONTACT_ROLE ADD COLUMN IF NOT EXISTS ACTIVE VARCHAR2(1);
ALTER TABLE ANLADM.INFO_CONTACT_ROLE ADD COLUMN IF NOT EXISTS ACTIVE_TIMESTAMP DATE;
CREATE TABLE IF NOT EXISTS ANLADM.INFO_COMMUNICATION (COMMUNICATION_ID NUMBER(10) PRIMARY KEY);
ALTER TABLE ANLADM.INFO_COMMUNICATION ADD COLUMN IF NOT EXISTS CONTACT_ID NUMBER(10);
ALTER TABLE ANLADM.INFO_COMMUNICATION ADD COLUMN IF NOT EXISTS COMMUNICATION_TYPE VARCHAR2(30);
ALTER TABLE ANLADM.INFO_COMMUNICATION ADD COLUMN IF NOT EXISTS CONTACT_RELATION_ID NUMBER(10);
ALTER TABLE ANLADM.INFO_COMMUNICATION ADD COLUMN IF NOT EXISTS COMMUNICATION VARCHAR2(200);
ALTER TABLE ANLADM.INFO_COMMUNICATION ADD COLUMN IF NOT EXISTS USE_TO_CONTACT NUMBER(1);
CREATE TABLE IF NOT EXISTS ANLADM.INFO_CONTACT_RELATION (CONTACT_RELATION_ID NUMBER(10) PRIMARY KEY);
ALTER TABLE ANLADM.INFO_CONTACT_RELATION ADD COLUMN IF NOT EXISTS CONTACT_ID_MAIN NUMBER(10);
ALTER TABLE ANLADM.INFO_CONTACT_RELATION ADD COLUMN IF NOT EXISTS ROLE_ID_MAIN NUMBER(10);
ALTER TABLE ANLADM.INFO_CONTACT_RELATION ADD COLUMN IF NOT EXISTS CONTACT_ID_RELATED NUMBER(10);
ALTER TABLE ANLADM.INFO_CONTACT_RELATION ADD COLUMN IF NOT EXISTS ROLE_ID_RELATED NUMBER(10);
ALTER TABLE ANLADM.INFO_CONTACT_RELATION ADD COLUMN IF NOT EXISTS RELATION_TYPE_ID NUMBER(10);
CREATE SEQUENCE IF NOT EXISTS ANLADM.INFO_CONTACT_SEQ START WITH 5000;
CREATE SEQUENCE IF NOT EXISTS ANLADM.INFO_COMMUNICATION_SEQ START WITH 5000;
CREATE SEQUENCE IF NOT EXISTS ANLADM.INFO_CONTACT_RELATION_SEQ START WITH 5000;
CREATE VIEW IF NOT EXISTS ANLADM.CONTACT AS SELECT * FROM ANLADM.INFO_CONTACT;
CREATE VIEW IF NOT EXISTS ANLADM.CONTACT_RELATION AS SELECT * FROM ANLADM.INFO_CONTACT_RELATION;
-- The Oracle procedures that write contacts: H2 functions whose result row carries the out
-- parameters at the same positions (new id first; error sequence, text and code; code 0 = done).
CREATE ALIAS IF NOT EXISTS ANLADM.CREATECONTACT AS $$
java.sql.ResultSet createContact(java.sql.Connection c, String id, String contactType, String orgNo, String firstName, String lastName, String application, String user, Integer errorSeq, String errorDesc, Integer errorCode, Integer external) throws java.sql.SQLException {
  if (!c.getMetaData().getURL().startsWith("jdbc:columnlist:")) {
    java.sql.ResultSet s = c.createStatement().executeQuery("SELECT ANLADM.INFO_CONTACT_SEQ.NEXTVAL FROM DUAL");
    s.next();
    id = s.getString(1);
    java.sql.PreparedStatement ps = c.prepareStatement("INSERT INTO ANLADM.INFO_CONTACT (CONTACT_ID, CONTACT_TYPE, ORGNO, FIRSTNAME, LASTNAME, EXTERNAL) VALUES (?, ?, ?, ?, ?, ?)");
    Object[] v = {id, contactType, orgNo, firstName, lastName, external};
    for (int i = 0; i < v.length; i++) ps.setObject(i + 1, v[i]);
    ps.executeUpdate();
  }
  java.sql.PreparedStatement out = c.prepareStatement("SELECT CAST(? AS VARCHAR(4000)) P1, CAST(? AS VARCHAR(4000)) P2, CAST(? AS VARCHAR(4000)) P3, CAST(? AS VARCHAR(4000)) P4, CAST(? AS VARCHAR(4000)) P5, CAST(? AS VARCHAR(4000)) P6, CAST(? AS VARCHAR(4000)) P7, CAST(? AS INTEGER) P8, CAST(? AS VARCHAR(4000)) P9, CAST(? AS INTEGER) P10, CAST(? AS INTEGER) P11");
  Object[] o = {id, contactType, orgNo, firstName, lastName, application, user, 0, "", 0, external};
  for (int i = 0; i < o.length; i++) out.setObject(i + 1, o[i]);
  return out.executeQuery();
}
$$;
CREATE ALIAS IF NOT EXISTS ANLADM.SAVECONTACT AS $$
java.sql.ResultSet saveContact(java.sql.Connection c, String id, String contactType, String orgNo, String firstName, String lastName, String application, String user, Integer errorSeq, String errorDesc, Integer errorCode, Integer external) throws java.sql.SQLException {
  if (!c.getMetaData().getURL().startsWith("jdbc:columnlist:")) {
    java.sql.PreparedStatement ps = c.prepareStatement("UPDATE ANLADM.INFO_CONTACT SET CONTACT_TYPE = ?, ORGNO = ?, FIRSTNAME = ?, LASTNAME = ?, EXTERNAL = ? WHERE CONTACT_ID = ?");
    Object[] v = {contactType, orgNo, firstName, lastName, external, id};
    for (int i = 0; i < v.length; i++) ps.setObject(i + 1, v[i]);
    ps.executeUpdate();
  }
  java.sql.PreparedStatement out = c.prepareStatement("SELECT CAST(? AS VARCHAR(4000)) P1, CAST(? AS VARCHAR(4000)) P2, CAST(? AS VARCHAR(4000)) P3, CAST(? AS VARCHAR(4000)) P4, CAST(? AS VARCHAR(4000)) P5, CAST(? AS VARCHAR(4000)) P6, CAST(? AS VARCHAR(4000)) P7, CAST(? AS INTEGER) P8, CAST(? AS VARCHAR(4000)) P9, CAST(? AS INTEGER) P10, CAST(? AS INTEGER) P11");
  Object[] o = {id, contactType, orgNo, firstName, lastName, application, user, 0, "", 0, external};
  for (int i = 0; i < o.length; i++) out.setObject(i + 1, o[i]);
  return out.executeQuery();
}
$$;
CREATE ALIAS IF NOT EXISTS ANLADM.CREATECONTACTROLE AS $$
java.sql.ResultSet createContactRole(java.sql.Connection c, String contactId, String roleId, String active, String activeTimestamp, String application, String user, Integer errorSeq, String errorDesc, Integer errorCode) throws java.sql.SQLException {
  if (!c.getMetaData().getURL().startsWith("jdbc:columnlist:")) {
    java.sql.PreparedStatement ps = c.prepareStatement("MERGE INTO ANLADM.INFO_CONTACT_ROLE (CONTACT_ID, ROLE_ID, ACTIVE, ACTIVE_TIMESTAMP) KEY (CONTACT_ID, ROLE_ID) VALUES (?, ?, COALESCE(?, 'Y'), SYSDATE)");
    Object[] v = {contactId, roleId, active};
    for (int i = 0; i < v.length; i++) ps.setObject(i + 1, v[i]);
    ps.executeUpdate();
  }
  java.sql.PreparedStatement out = c.prepareStatement("SELECT CAST(? AS VARCHAR(4000)) P1, CAST(? AS VARCHAR(4000)) P2, CAST(? AS VARCHAR(4000)) P3, CAST(? AS VARCHAR(4000)) P4, CAST(? AS VARCHAR(4000)) P5, CAST(? AS VARCHAR(4000)) P6, CAST(? AS INTEGER) P7, CAST(? AS VARCHAR(4000)) P8, CAST(? AS INTEGER) P9");
  Object[] o = {contactId, roleId, active, activeTimestamp, application, user, 0, "", 0};
  for (int i = 0; i < o.length; i++) out.setObject(i + 1, o[i]);
  return out.executeQuery();
}
$$;
CREATE ALIAS IF NOT EXISTS ANLADM.SAVECONTACTROLE AS $$
java.sql.ResultSet saveContactRole(java.sql.Connection c, String contactId, String roleId, String active, String activeTimestamp, String application, String user, Integer errorSeq, String errorDesc, Integer errorCode) throws java.sql.SQLException {
  if (!c.getMetaData().getURL().startsWith("jdbc:columnlist:")) {
    java.sql.PreparedStatement ps = c.prepareStatement("UPDATE ANLADM.INFO_CONTACT_ROLE SET ACTIVE = COALESCE(?, ACTIVE) WHERE CONTACT_ID = ? AND ROLE_ID = ?");
    Object[] v = {active, contactId, roleId};
    for (int i = 0; i < v.length; i++) ps.setObject(i + 1, v[i]);
    ps.executeUpdate();
  }
  java.sql.PreparedStatement out = c.prepareStatement("SELECT CAST(? AS VARCHAR(4000)) P1, CAST(? AS VARCHAR(4000)) P2, CAST(? AS VARCHAR(4000)) P3, CAST(? AS VARCHAR(4000)) P4, CAST(? AS VARCHAR(4000)) P5, CAST(? AS VARCHAR(4000)) P6, CAST(? AS INTEGER) P7, CAST(? AS VARCHAR(4000)) P8, CAST(? AS INTEGER) P9");
  Object[] o = {contactId, roleId, active, activeTimestamp, application, user, 0, "", 0};
  for (int i = 0; i < o.length; i++) out.setObject(i + 1, o[i]);
  return out.executeQuery();
}
$$;
CREATE ALIAS IF NOT EXISTS ANLADM.DELETECONTACTROLE AS $$
java.sql.ResultSet deleteContactRole(java.sql.Connection c, String contactId, String roleId, String application, String user, Integer errorSeq, String errorDesc, Integer errorCode) throws java.sql.SQLException {
  if (!c.getMetaData().getURL().startsWith("jdbc:columnlist:")) {
    java.sql.PreparedStatement ps = c.prepareStatement("DELETE FROM ANLADM.INFO_CONTACT_ROLE WHERE CONTACT_ID = ? AND ROLE_ID = ?");
    Object[] v = {contactId, roleId};
    for (int i = 0; i < v.length; i++) ps.setObject(i + 1, v[i]);
    ps.executeUpdate();
  }
  java.sql.PreparedStatement out = c.prepareStatement("SELECT CAST(? AS VARCHAR(4000)) P1, CAST(? AS VARCHAR(4000)) P2, CAST(? AS VARCHAR(4000)) P3, CAST(? AS VARCHAR(4000)) P4, CAST(? AS INTEGER) P5, CAST(? AS VARCHAR(4000)) P6, CAST(? AS INTEGER) P7");
  Object[] o = {contactId, roleId, application, user, 0, "", 0};
  for (int i = 0; i < o.length; i++) out.setObject(i + 1, o[i]);
  return out.executeQuery();
}
$$;
CREATE ALIAS IF NOT EXISTS ANLADM.CREATECOMMUNICATION AS $$
java.sql.ResultSet createCommunication(java.sql.Connection c, String id, String contactId, String communicationType, String contactRelationId, String communication, String application, String user, Integer errorSeq, String errorDesc, Integer errorCode, Integer useToContact) throws java.sql.SQLException {
  if (!c.getMetaData().getURL().startsWith("jdbc:columnlist:")) {
    java.sql.ResultSet s = c.createStatement().executeQuery("SELECT ANLADM.INFO_COMMUNICATION_SEQ.NEXTVAL FROM DUAL");
    s.next();
    id = s.getString(1);
    java.sql.PreparedStatement ps = c.prepareStatement("INSERT INTO ANLADM.INFO_COMMUNICATION (COMMUNICATION_ID, CONTACT_ID, COMMUNICATION_TYPE, CONTACT_RELATION_ID, COMMUNICATION, USE_TO_CONTACT) VALUES (?, ?, ?, ?, ?, ?)");
    Object[] v = {id, contactId, communicationType, contactRelationId == null || contactRelationId.isEmpty() ? null : contactRelationId, communication, useToContact};
    for (int i = 0; i < v.length; i++) ps.setObject(i + 1, v[i]);
    ps.executeUpdate();
  }
  java.sql.PreparedStatement out = c.prepareStatement("SELECT CAST(? AS VARCHAR(4000)) P1, CAST(? AS VARCHAR(4000)) P2, CAST(? AS VARCHAR(4000)) P3, CAST(? AS VARCHAR(4000)) P4, CAST(? AS VARCHAR(4000)) P5, CAST(? AS VARCHAR(4000)) P6, CAST(? AS VARCHAR(4000)) P7, CAST(? AS INTEGER) P8, CAST(? AS VARCHAR(4000)) P9, CAST(? AS INTEGER) P10, CAST(? AS INTEGER) P11");
  Object[] o = {id, contactId, communicationType, contactRelationId, communication, application, user, 0, "", 0, useToContact};
  for (int i = 0; i < o.length; i++) out.setObject(i + 1, o[i]);
  return out.executeQuery();
}
$$;
CREATE ALIAS IF NOT EXISTS ANLADM.SAVECOMMUNICATION AS $$
java.sql.ResultSet saveCommunication(java.sql.Connection c, String id, String contactId, String communicationType, String contactRelationId, String communication, String application, String user, Integer errorSeq, String errorDesc, Integer errorCode, Integer useToContact) throws java.sql.SQLException {
  if (!c.getMetaData().getURL().startsWith("jdbc:columnlist:")) {
    java.sql.PreparedStatement ps = c.prepareStatement("UPDATE ANLADM.INFO_COMMUNICATION SET COMMUNICATION_TYPE = ?, COMMUNICATION = ?, USE_TO_CONTACT = ? WHERE COMMUNICATION_ID = ?");
    Object[] v = {communicationType, communication, useToContact, id};
    for (int i = 0; i < v.length; i++) ps.setObject(i + 1, v[i]);
    ps.executeUpdate();
  }
  java.sql.PreparedStatement out = c.prepareStatement("SELECT CAST(? AS VARCHAR(4000)) P1, CAST(? AS VARCHAR(4000)) P2, CAST(? AS VARCHAR(4000)) P3, CAST(? AS VARCHAR(4000)) P4, CAST(? AS VARCHAR(4000)) P5, CAST(? AS VARCHAR(4000)) P6, CAST(? AS VARCHAR(4000)) P7, CAST(? AS INTEGER) P8, CAST(? AS VARCHAR(4000)) P9, CAST(? AS INTEGER) P10, CAST(? AS INTEGER) P11");
  Object[] o = {id, contactId, communicationType, contactRelationId, communication, application, user, 0, "", 0, useToContact};
  for (int i = 0; i < o.length; i++) out.setObject(i + 1, o[i]);
  return out.executeQuery();
}
$$;
CREATE ALIAS IF NOT EXISTS ANLADM.CREATECONTACTRELATION AS $$
java.sql.ResultSet createContactRelation(java.sql.Connection c, String id, String contactIdMain, String roleIdMain, String contactIdRelated, String roleIdRelated, String relationTypeId, String application, String user, Integer errorSeq, String errorDesc, Integer errorCode) throws java.sql.SQLException {
  if (!c.getMetaData().getURL().startsWith("jdbc:columnlist:")) {
    java.sql.ResultSet s = c.createStatement().executeQuery("SELECT ANLADM.INFO_CONTACT_RELATION_SEQ.NEXTVAL FROM DUAL");
    s.next();
    id = s.getString(1);
    java.sql.PreparedStatement ps = c.prepareStatement("INSERT INTO ANLADM.INFO_CONTACT_RELATION (CONTACT_RELATION_ID, CONTACT_ID_MAIN, ROLE_ID_MAIN, CONTACT_ID_RELATED, ROLE_ID_RELATED, RELATION_TYPE_ID) VALUES (?, ?, ?, ?, ?, ?)");
    Object[] v = {id, contactIdMain, roleIdMain, contactIdRelated, roleIdRelated, relationTypeId};
    for (int i = 0; i < v.length; i++) ps.setObject(i + 1, v[i]);
    ps.executeUpdate();
  }
  java.sql.PreparedStatement out = c.prepareStatement("SELECT CAST(? AS VARCHAR(4000)) P1, CAST(? AS VARCHAR(4000)) P2, CAST(? AS VARCHAR(4000)) P3, CAST(? AS VARCHAR(4000)) P4, CAST(? AS VARCHAR(4000)) P5, CAST(? AS VARCHAR(4000)) P6, CAST(? AS VARCHAR(4000)) P7, CAST(? AS VARCHAR(4000)) P8, CAST(? AS INTEGER) P9, CAST(? AS VARCHAR(4000)) P10, CAST(? AS INTEGER) P11");
  Object[] o = {id, contactIdMain, roleIdMain, contactIdRelated, roleIdRelated, relationTypeId, application, user, 0, "", 0};
  for (int i = 0; i < o.length; i++) out.setObject(i + 1, o[i]);
  return out.executeQuery();
}
$$;
CREATE ALIAS IF NOT EXISTS ANLADM.SAVECONTACTRELATION AS $$
java.sql.ResultSet saveContactRelation(java.sql.Connection c, String id, String contactIdMain, String roleIdMain, String contactIdRelated, String roleIdRelated, String relationTypeId, String application, String user, Integer errorSeq, String errorDesc, Integer errorCode) throws java.sql.SQLException {
  if (!c.getMetaData().getURL().startsWith("jdbc:columnlist:")) {
    java.sql.PreparedStatement ps = c.prepareStatement("UPDATE ANLADM.INFO_CONTACT_RELATION SET CONTACT_ID_MAIN = ?, ROLE_ID_MAIN = ?, CONTACT_ID_RELATED = ?, ROLE_ID_RELATED = ?, RELATION_TYPE_ID = ? WHERE CONTACT_RELATION_ID = ?");
    Object[] v = {contactIdMain, roleIdMain, contactIdRelated, roleIdRelated, relationTypeId, id};
    for (int i = 0; i < v.length; i++) ps.setObject(i + 1, v[i]);
    ps.executeUpdate();
  }
  java.sql.PreparedStatement out = c.prepareStatement("SELECT CAST(? AS VARCHAR(4000)) P1, CAST(? AS VARCHAR(4000)) P2, CAST(? AS VARCHAR(4000)) P3, CAST(? AS VARCHAR(4000)) P4, CAST(? AS VARCHAR(4000)) P5, CAST(? AS VARCHAR(4000)) P6, CAST(? AS VARCHAR(4000)) P7, CAST(? AS VARCHAR(4000)) P8, CAST(? AS INTEGER) P9, CAST(? AS VARCHAR(4000)) P10, CAST(? AS INTEGER) P11");
  Object[] o = {id, contactIdMain, roleIdMain, contactIdRelated, roleIdRelated, relationTypeId, application, user, 0, "", 0};
  for (int i = 0; i < o.length; i++) out.setObject(i + 1, o[i]);
  return out.executeQuery();
}
$$;
CREATE ALIAS IF NOT EXISTS ANLADM.DELETECONTACTRELATION AS $$
java.sql.ResultSet deleteContactRelation(java.sql.Connection c, String id, String application, String user, Integer errorSeq, String errorDesc, Integer errorCode) throws java.sql.SQLException {
  if (!c.getMetaData().getURL().startsWith("jdbc:columnlist:")) {
    java.sql.PreparedStatement ps = c.prepareStatement("DELETE FROM ANLADM.INFO_CONTACT_RELATION WHERE CONTACT_RELATION_ID = ?");
    Object[] v = {id};
    for (int i = 0; i < v.length; i++) ps.setObject(i + 1, v[i]);
    ps.executeUpdate();
  }
  java.sql.PreparedStatement out = c.prepareStatement("SELECT CAST(? AS VARCHAR(4000)) P1, CAST(? AS VARCHAR(4000)) P2, CAST(? AS VARCHAR(4000)) P3, CAST(? AS INTEGER) P4, CAST(? AS VARCHAR(4000)) P5, CAST(? AS INTEGER) P6");
  Object[] o = {id, application, user, 0, "", 0};
  for (int i = 0; i < o.length; i++) out.setObject(i + 1, o[i]);
  return out.executeQuery();
}
$$;
-- Contact addresses (read when a borrower is shown).
CREATE TABLE IF NOT EXISTS ANLADM.INFO_ADDRESS (CONTACT_ID NUMBER(10), ADDRESS_TYPE VARCHAR2(10), ADDRESS_SEQ NUMBER(10), PRIMARY KEY (CONTACT_ID, ADDRESS_TYPE, ADDRESS_SEQ));
ALTER TABLE ANLADM.INFO_ADDRESS ADD COLUMN IF NOT EXISTS STREET VARCHAR2(100);
ALTER TABLE ANLADM.INFO_ADDRESS ADD COLUMN IF NOT EXISTS CO VARCHAR2(100);
ALTER TABLE ANLADM.INFO_ADDRESS ADD COLUMN IF NOT EXISTS POSTCODE VARCHAR2(10);
ALTER TABLE ANLADM.INFO_ADDRESS ADD COLUMN IF NOT EXISTS COUNTRY VARCHAR2(50);
ALTER TABLE ANLADM.INFO_ADDRESS ADD COLUMN IF NOT EXISTS POSTADDRESS VARCHAR2(100);
ALTER TABLE ANLADM.INFO_ADDRESS ADD COLUMN IF NOT EXISTS FOREIGN_ADDRESS VARCHAR2(1);
-- Contacts with extranet access (read when a contact is loaded).
CREATE TABLE IF NOT EXISTS ANLADM.EXTRANET_PROPERTY_INSTALLATION (CONTACT_ID NUMBER(10));
ALTER TABLE ANLADM.EXTRANET_PROPERTY_INSTALLATION ADD COLUMN IF NOT EXISTS CONTACT_ID NUMBER(10);
-- Addresses of a company (the borrower's company saved on the loan screens): CREATEADDRESS and SAVEADDRESS are K1's
-- aliases on standin.oracle.AnlProcedures (sql/k1/company.sql).
-- The keeper of property 5003 (sql/k5/anladm.sql), with a work phone; id of the 58000 range shared with the inbound services' try-out rows.
INSERT INTO ANLADM.INFO_CONTACT (CONTACT_ID, CONTACT_TYPE, FIRSTNAME, LASTNAME, EXTERNAL)
  SELECT 58006, '1', 'Vera', 'Vaktmästare', 0 FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ANLADM.INFO_CONTACT WHERE CONTACT_ID = 58006);
INSERT INTO ANLADM.INFO_COMMUNICATION (COMMUNICATION_ID, CONTACT_ID, COMMUNICATION_TYPE, COMMUNICATION, USE_TO_CONTACT)
  SELECT 58006, 58006, 'ARBETE', '090-123456', 1 FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ANLADM.INFO_COMMUNICATION WHERE COMMUNICATION_ID = 58006);
