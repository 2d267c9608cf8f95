-- The registers of ManagementAction: each table from its DAOs' SQL, and the Oracle procedures
-- (CREATE.../SAVE.../DELETE...) that the entity DAOs call, as H2 aliases. A procedure's last three
-- parameters are its IN OUT error slots (sequence, description, code; code 0 is success); H2 hands
-- an OUT parameter back from the column of the same position in the result the alias returns.
CREATE SCHEMA IF NOT EXISTS KUNDADM;

-- Country codes (OracleAddressCountryCodeDAO; the list reads LIST_ADDRESS_COUNTRYCODE).
CREATE TABLE IF NOT EXISTS KUNDADM.INFO_ADDRESS_COUNTRYCODE (
  COUNTRY_CODE VARCHAR2(3) NOT NULL PRIMARY KEY
);
ALTER TABLE KUNDADM.INFO_ADDRESS_COUNTRYCODE ADD COLUMN IF NOT EXISTS COUNTRY_NAME VARCHAR2(50);
CREATE VIEW IF NOT EXISTS KUNDADM.LIST_ADDRESS_COUNTRYCODE AS
  SELECT COUNTRY_CODE, COUNTRY_NAME FROM KUNDADM.INFO_ADDRESS_COUNTRYCODE;
CREATE ALIAS IF NOT EXISTS KUNDADM.CREATEADDRESSCOUNTRYCODE AS $$
java.sql.ResultSet f(java.sql.Connection c, String code, String name, String app, String usr, String s, String d, String e) throws java.sql.SQLException {
  String err = "0", desc = "";
  if (!c.getMetaData().getURL().equals("jdbc:columnlist:connection")) {
  java.sql.PreparedStatement p = c.prepareStatement("SELECT 1 FROM KUNDADM.INFO_ADDRESS_COUNTRYCODE WHERE COUNTRY_CODE = ?");
  p.setString(1, code);
  if (p.executeQuery().next()) { err = "1"; desc = "Landskoden " + code + " finns redan"; } else {
  p = c.prepareStatement("INSERT INTO KUNDADM.INFO_ADDRESS_COUNTRYCODE (COUNTRY_CODE, COUNTRY_NAME) VALUES (?, ?)");
  p.setString(1, code); p.setString(2, name); p.executeUpdate(); } 
  }
  return out(c, 7, err, desc);
}
static java.sql.ResultSet out(java.sql.Connection c, int n, String code, String desc) throws java.sql.SQLException {
  StringBuilder b = new StringBuilder("SELECT ");
  for (int i = 1; i <= n - 3; i++) b.append("CAST(NULL AS VARCHAR) P" + i + ", ");
  b.append("'0' S, CAST(? AS VARCHAR) D, CAST(? AS VARCHAR) C FROM DUAL");
  java.sql.PreparedStatement q = c.prepareStatement(b.toString());
  q.setString(1, desc); q.setString(2, code); return q.executeQuery();
} $$;
CREATE ALIAS IF NOT EXISTS KUNDADM.SAVEADDRESSCOUNTRYCODE AS $$
java.sql.ResultSet f(java.sql.Connection c, String code, String name, String app, String usr, String s, String d, String e) throws java.sql.SQLException {
  String err = "0", desc = "";
  if (!c.getMetaData().getURL().equals("jdbc:columnlist:connection")) {
  java.sql.PreparedStatement p = c.prepareStatement("UPDATE KUNDADM.INFO_ADDRESS_COUNTRYCODE SET COUNTRY_NAME = ? WHERE COUNTRY_CODE = ?");
  p.setString(1, name); p.setString(2, code); p.executeUpdate();
  }
  return out(c, 7, err, desc);
}
static java.sql.ResultSet out(java.sql.Connection c, int n, String code, String desc) throws java.sql.SQLException {
  StringBuilder b = new StringBuilder("SELECT ");
  for (int i = 1; i <= n - 3; i++) b.append("CAST(NULL AS VARCHAR) P" + i + ", ");
  b.append("'0' S, CAST(? AS VARCHAR) D, CAST(? AS VARCHAR) C FROM DUAL");
  java.sql.PreparedStatement q = c.prepareStatement(b.toString());
  q.setString(1, desc); q.setString(2, code); return q.executeQuery();
} $$;
CREATE ALIAS IF NOT EXISTS KUNDADM.DELETEADDRESSCOUNTRYCODE AS $$
java.sql.ResultSet f(java.sql.Connection c, String code, String app, String usr, String s, String d, String e) throws java.sql.SQLException {
  String err = "0", desc = "";
  if (!c.getMetaData().getURL().equals("jdbc:columnlist:connection")) {
  java.sql.PreparedStatement p = c.prepareStatement("DELETE FROM KUNDADM.INFO_ADDRESS_COUNTRYCODE WHERE COUNTRY_CODE = ?");
  p.setString(1, code); p.executeUpdate();
  }
  return out(c, 6, err, desc);
}
static java.sql.ResultSet out(java.sql.Connection c, int n, String code, String desc) throws java.sql.SQLException {
  StringBuilder b = new StringBuilder("SELECT ");
  for (int i = 1; i <= n - 3; i++) b.append("CAST(NULL AS VARCHAR) P" + i + ", ");
  b.append("'0' S, CAST(? AS VARCHAR) D, CAST(? AS VARCHAR) C FROM DUAL");
  java.sql.PreparedStatement q = c.prepareStatement(b.toString());
  q.setString(1, desc); q.setString(2, code); return q.executeQuery();
} $$;

-- Installation registers (OracleVoltageDAO, OracleInstallationCountyDAO, OracleInstallationScbCodeDAO,
-- OracleInstallationCategoryCodeDAO; the lists read the LIST_ views), the same way. Shared with the
-- installation screens: key only, then the columns.
CREATE SCHEMA IF NOT EXISTS ANLADM;

-- Spänningar: ANLADM.INFO_VOLTAGE.
CREATE TABLE IF NOT EXISTS ANLADM.INFO_VOLTAGE (
  VOLTAGE VARCHAR2(20) NOT NULL PRIMARY KEY
);
ALTER TABLE ANLADM.INFO_VOLTAGE ADD COLUMN IF NOT EXISTS VOLTAGE_TYPE VARCHAR2(20);
ALTER TABLE ANLADM.INFO_VOLTAGE ADD COLUMN IF NOT EXISTS VOLTAGE_NAME VARCHAR2(50);
ALTER TABLE ANLADM.INFO_VOLTAGE ADD COLUMN IF NOT EXISTS CHANGED DATE;
ALTER TABLE ANLADM.INFO_VOLTAGE ADD COLUMN IF NOT EXISTS CHANGEUSERID VARCHAR2(30);
ALTER TABLE ANLADM.INFO_VOLTAGE ADD COLUMN IF NOT EXISTS CREATED DATE;
ALTER TABLE ANLADM.INFO_VOLTAGE ADD COLUMN IF NOT EXISTS CREATEUSERID VARCHAR2(30);
CREATE ALIAS IF NOT EXISTS ANLADM.CREATEVOLTAGE AS $$
java.sql.ResultSet f(java.sql.Connection c, String k, String v1, String v2, String app, String usr, String s, String d, String e) throws java.sql.SQLException {
  String err = "0", desc = "";
  if (!c.getMetaData().getURL().equals("jdbc:columnlist:connection")) {
  java.sql.PreparedStatement p = c.prepareStatement("SELECT 1 FROM ANLADM.INFO_VOLTAGE WHERE VOLTAGE = ?");
  p.setString(1, k);
  if (p.executeQuery().next()) { err = "1"; desc = "Spänningen " + k + " finns redan"; } else {
  p = c.prepareStatement("INSERT INTO ANLADM.INFO_VOLTAGE (VOLTAGE, VOLTAGE_TYPE, VOLTAGE_NAME, CREATED, CREATEUSERID) VALUES (?, ?, ?, SYSDATE, ?)");
  p.setString(1, k); p.setString(2, v1); p.setString(3, v2); p.setString(4, usr); p.executeUpdate(); }
  }
  return out(c, 8, err, desc);
}
static java.sql.ResultSet out(java.sql.Connection c, int n, String code, String desc) throws java.sql.SQLException {
  StringBuilder b = new StringBuilder("SELECT ");
  for (int i = 1; i <= n - 3; i++) b.append("CAST(NULL AS VARCHAR) P" + i + ", ");
  b.append("'0' S, CAST(? AS VARCHAR) D, CAST(? AS VARCHAR) C FROM DUAL");
  java.sql.PreparedStatement q = c.prepareStatement(b.toString());
  q.setString(1, desc); q.setString(2, code); return q.executeQuery();
} $$;
CREATE ALIAS IF NOT EXISTS ANLADM.SAVEVOLTAGE AS $$
java.sql.ResultSet f(java.sql.Connection c, String k, String v1, String v2, String app, String usr, String s, String d, String e) throws java.sql.SQLException {
  String err = "0", desc = "";
  if (!c.getMetaData().getURL().equals("jdbc:columnlist:connection")) {
  java.sql.PreparedStatement p = c.prepareStatement("UPDATE ANLADM.INFO_VOLTAGE SET VOLTAGE_TYPE = ?, VOLTAGE_NAME = ?, CHANGED = SYSDATE, CHANGEUSERID = ? WHERE VOLTAGE = ?");
  p.setString(1, v1); p.setString(2, v2); p.setString(3, usr); p.setString(4, k); p.executeUpdate();
  }
  return out(c, 8, err, desc);
}
static java.sql.ResultSet out(java.sql.Connection c, int n, String code, String desc) throws java.sql.SQLException {
  StringBuilder b = new StringBuilder("SELECT ");
  for (int i = 1; i <= n - 3; i++) b.append("CAST(NULL AS VARCHAR) P" + i + ", ");
  b.append("'0' S, CAST(? AS VARCHAR) D, CAST(? AS VARCHAR) C FROM DUAL");
  java.sql.PreparedStatement q = c.prepareStatement(b.toString());
  q.setString(1, desc); q.setString(2, code); return q.executeQuery();
} $$;
CREATE ALIAS IF NOT EXISTS ANLADM.DELETEVOLTAGE AS $$
java.sql.ResultSet f(java.sql.Connection c, String k, String app, String usr, String s, String d, String e) throws java.sql.SQLException {
  String err = "0", desc = "";
  if (!c.getMetaData().getURL().equals("jdbc:columnlist:connection")) {
  java.sql.PreparedStatement p = c.prepareStatement("DELETE FROM ANLADM.INFO_VOLTAGE WHERE VOLTAGE = ?");
  p.setString(1, k); p.executeUpdate();
  }
  return out(c, 6, err, desc);
}
static java.sql.ResultSet out(java.sql.Connection c, int n, String code, String desc) throws java.sql.SQLException {
  StringBuilder b = new StringBuilder("SELECT ");
  for (int i = 1; i <= n - 3; i++) b.append("CAST(NULL AS VARCHAR) P" + i + ", ");
  b.append("'0' S, CAST(? AS VARCHAR) D, CAST(? AS VARCHAR) C FROM DUAL");
  java.sql.PreparedStatement q = c.prepareStatement(b.toString());
  q.setString(1, desc); q.setString(2, code); return q.executeQuery();
} $$;

-- Län: ANLADM.INFO_INSTALLATION_COUNTY (list ANLADM.LIST_INSTALLATION_COUNTY).
CREATE TABLE IF NOT EXISTS ANLADM.INFO_INSTALLATION_COUNTY (
  COUNTY VARCHAR2(10) NOT NULL PRIMARY KEY
);
ALTER TABLE ANLADM.INFO_INSTALLATION_COUNTY ADD COLUMN IF NOT EXISTS COUNTY_NAME VARCHAR2(50);
CREATE VIEW IF NOT EXISTS ANLADM.LIST_INSTALLATION_COUNTY AS SELECT COUNTY, COUNTY_NAME FROM ANLADM.INFO_INSTALLATION_COUNTY;
CREATE ALIAS IF NOT EXISTS ANLADM.CREATEINSTALLATIONCOUNTY AS $$
java.sql.ResultSet f(java.sql.Connection c, String k, String v1, String app, String usr, String s, String d, String e) throws java.sql.SQLException {
  String err = "0", desc = "";
  if (!c.getMetaData().getURL().equals("jdbc:columnlist:connection")) {
  java.sql.PreparedStatement p = c.prepareStatement("SELECT 1 FROM ANLADM.INFO_INSTALLATION_COUNTY WHERE COUNTY = ?");
  p.setString(1, k);
  if (p.executeQuery().next()) { err = "1"; desc = "Länet " + k + " finns redan"; } else {
  p = c.prepareStatement("INSERT INTO ANLADM.INFO_INSTALLATION_COUNTY (COUNTY, COUNTY_NAME) VALUES (?, ?)");
  p.setString(1, k); p.setString(2, v1); p.executeUpdate(); }
  }
  return out(c, 7, err, desc);
}
static java.sql.ResultSet out(java.sql.Connection c, int n, String code, String desc) throws java.sql.SQLException {
  StringBuilder b = new StringBuilder("SELECT ");
  for (int i = 1; i <= n - 3; i++) b.append("CAST(NULL AS VARCHAR) P" + i + ", ");
  b.append("'0' S, CAST(? AS VARCHAR) D, CAST(? AS VARCHAR) C FROM DUAL");
  java.sql.PreparedStatement q = c.prepareStatement(b.toString());
  q.setString(1, desc); q.setString(2, code); return q.executeQuery();
} $$;
CREATE ALIAS IF NOT EXISTS ANLADM.SAVEINSTALLATIONCOUNTY AS $$
java.sql.ResultSet f(java.sql.Connection c, String k, String v1, String app, String usr, String s, String d, String e) throws java.sql.SQLException {
  String err = "0", desc = "";
  if (!c.getMetaData().getURL().equals("jdbc:columnlist:connection")) {
  java.sql.PreparedStatement p = c.prepareStatement("UPDATE ANLADM.INFO_INSTALLATION_COUNTY SET COUNTY_NAME = ? WHERE COUNTY = ?");
  p.setString(1, v1); p.setString(2, k); p.executeUpdate();
  }
  return out(c, 7, err, desc);
}
static java.sql.ResultSet out(java.sql.Connection c, int n, String code, String desc) throws java.sql.SQLException {
  StringBuilder b = new StringBuilder("SELECT ");
  for (int i = 1; i <= n - 3; i++) b.append("CAST(NULL AS VARCHAR) P" + i + ", ");
  b.append("'0' S, CAST(? AS VARCHAR) D, CAST(? AS VARCHAR) C FROM DUAL");
  java.sql.PreparedStatement q = c.prepareStatement(b.toString());
  q.setString(1, desc); q.setString(2, code); return q.executeQuery();
} $$;
CREATE ALIAS IF NOT EXISTS ANLADM.DELETEINSTALLATIONCOUNTY AS $$
java.sql.ResultSet f(java.sql.Connection c, String k, String app, String usr, String s, String d, String e) throws java.sql.SQLException {
  String err = "0", desc = "";
  if (!c.getMetaData().getURL().equals("jdbc:columnlist:connection")) {
  java.sql.PreparedStatement p = c.prepareStatement("DELETE FROM ANLADM.INFO_INSTALLATION_COUNTY WHERE COUNTY = ?");
  p.setString(1, k); p.executeUpdate();
  }
  return out(c, 6, err, desc);
}
static java.sql.ResultSet out(java.sql.Connection c, int n, String code, String desc) throws java.sql.SQLException {
  StringBuilder b = new StringBuilder("SELECT ");
  for (int i = 1; i <= n - 3; i++) b.append("CAST(NULL AS VARCHAR) P" + i + ", ");
  b.append("'0' S, CAST(? AS VARCHAR) D, CAST(? AS VARCHAR) C FROM DUAL");
  java.sql.PreparedStatement q = c.prepareStatement(b.toString());
  q.setString(1, desc); q.setString(2, code); return q.executeQuery();
} $$;

-- SCB-koder: ANLADM.INFO_INSTALLATION_SCB_CODE (list ANLADM.LIST_INSTALLATION_SCB_CODE).
CREATE TABLE IF NOT EXISTS ANLADM.INFO_INSTALLATION_SCB_CODE (
  SCB_CODE VARCHAR2(10) NOT NULL PRIMARY KEY
);
ALTER TABLE ANLADM.INFO_INSTALLATION_SCB_CODE ADD COLUMN IF NOT EXISTS SCB_DESC VARCHAR2(100);
CREATE VIEW IF NOT EXISTS ANLADM.LIST_INSTALLATION_SCB_CODE AS SELECT SCB_CODE, SCB_DESC FROM ANLADM.INFO_INSTALLATION_SCB_CODE;
CREATE ALIAS IF NOT EXISTS ANLADM.CREATEINSTALLATIONSCBCODE AS $$
java.sql.ResultSet f(java.sql.Connection c, String k, String v1, String app, String usr, String s, String d, String e) throws java.sql.SQLException {
  String err = "0", desc = "";
  if (!c.getMetaData().getURL().equals("jdbc:columnlist:connection")) {
  java.sql.PreparedStatement p = c.prepareStatement("SELECT 1 FROM ANLADM.INFO_INSTALLATION_SCB_CODE WHERE SCB_CODE = ?");
  p.setString(1, k);
  if (p.executeQuery().next()) { err = "1"; desc = "SCB-koden " + k + " finns redan"; } else {
  p = c.prepareStatement("INSERT INTO ANLADM.INFO_INSTALLATION_SCB_CODE (SCB_CODE, SCB_DESC) VALUES (?, ?)");
  p.setString(1, k); p.setString(2, v1); p.executeUpdate(); }
  }
  return out(c, 7, err, desc);
}
static java.sql.ResultSet out(java.sql.Connection c, int n, String code, String desc) throws java.sql.SQLException {
  StringBuilder b = new StringBuilder("SELECT ");
  for (int i = 1; i <= n - 3; i++) b.append("CAST(NULL AS VARCHAR) P" + i + ", ");
  b.append("'0' S, CAST(? AS VARCHAR) D, CAST(? AS VARCHAR) C FROM DUAL");
  java.sql.PreparedStatement q = c.prepareStatement(b.toString());
  q.setString(1, desc); q.setString(2, code); return q.executeQuery();
} $$;
CREATE ALIAS IF NOT EXISTS ANLADM.SAVEINSTALLATIONSCBCODE AS $$
java.sql.ResultSet f(java.sql.Connection c, String k, String v1, String app, String usr, String s, String d, String e) throws java.sql.SQLException {
  String err = "0", desc = "";
  if (!c.getMetaData().getURL().equals("jdbc:columnlist:connection")) {
  java.sql.PreparedStatement p = c.prepareStatement("UPDATE ANLADM.INFO_INSTALLATION_SCB_CODE SET SCB_DESC = ? WHERE SCB_CODE = ?");
  p.setString(1, v1); p.setString(2, k); p.executeUpdate();
  }
  return out(c, 7, err, desc);
}
static java.sql.ResultSet out(java.sql.Connection c, int n, String code, String desc) throws java.sql.SQLException {
  StringBuilder b = new StringBuilder("SELECT ");
  for (int i = 1; i <= n - 3; i++) b.append("CAST(NULL AS VARCHAR) P" + i + ", ");
  b.append("'0' S, CAST(? AS VARCHAR) D, CAST(? AS VARCHAR) C FROM DUAL");
  java.sql.PreparedStatement q = c.prepareStatement(b.toString());
  q.setString(1, desc); q.setString(2, code); return q.executeQuery();
} $$;
CREATE ALIAS IF NOT EXISTS ANLADM.DELETEINSTALLATIONSCBCODE AS $$
java.sql.ResultSet f(java.sql.Connection c, String k, String app, String usr, String s, String d, String e) throws java.sql.SQLException {
  String err = "0", desc = "";
  if (!c.getMetaData().getURL().equals("jdbc:columnlist:connection")) {
  java.sql.PreparedStatement p = c.prepareStatement("DELETE FROM ANLADM.INFO_INSTALLATION_SCB_CODE WHERE SCB_CODE = ?");
  p.setString(1, k); p.executeUpdate();
  }
  return out(c, 6, err, desc);
}
static java.sql.ResultSet out(java.sql.Connection c, int n, String code, String desc) throws java.sql.SQLException {
  StringBuilder b = new StringBuilder("SELECT ");
  for (int i = 1; i <= n - 3; i++) b.append("CAST(NULL AS VARCHAR) P" + i + ", ");
  b.append("'0' S, CAST(? AS VARCHAR) D, CAST(? AS VARCHAR) C FROM DUAL");
  java.sql.PreparedStatement q = c.prepareStatement(b.toString());
  q.setString(1, desc); q.setString(2, code); return q.executeQuery();
} $$;

-- Kategorikoder: ANLADM.INFO_INST_CATEGORY_CODE (list ANLADM.LIST_CATEGORY_CODE).
CREATE TABLE IF NOT EXISTS ANLADM.INFO_INST_CATEGORY_CODE (
  CATEGORY_CODE VARCHAR2(10) NOT NULL PRIMARY KEY
);
ALTER TABLE ANLADM.INFO_INST_CATEGORY_CODE ADD COLUMN IF NOT EXISTS CATEGORY_CODE_DESC VARCHAR2(100);
CREATE VIEW IF NOT EXISTS ANLADM.LIST_CATEGORY_CODE AS SELECT CATEGORY_CODE, CATEGORY_CODE_DESC FROM ANLADM.INFO_INST_CATEGORY_CODE;
CREATE ALIAS IF NOT EXISTS ANLADM.CREATEINSTCATEGORYCODE AS $$
java.sql.ResultSet f(java.sql.Connection c, String k, String v1, String app, String usr, String s, String d, String e) throws java.sql.SQLException {
  String err = "0", desc = "";
  if (!c.getMetaData().getURL().equals("jdbc:columnlist:connection")) {
  java.sql.PreparedStatement p = c.prepareStatement("SELECT 1 FROM ANLADM.INFO_INST_CATEGORY_CODE WHERE CATEGORY_CODE = ?");
  p.setString(1, k);
  if (p.executeQuery().next()) { err = "1"; desc = "Kategorikoden " + k + " finns redan"; } else {
  p = c.prepareStatement("INSERT INTO ANLADM.INFO_INST_CATEGORY_CODE (CATEGORY_CODE, CATEGORY_CODE_DESC) VALUES (?, ?)");
  p.setString(1, k); p.setString(2, v1); p.executeUpdate(); }
  }
  return out(c, 7, err, desc);
}
static java.sql.ResultSet out(java.sql.Connection c, int n, String code, String desc) throws java.sql.SQLException {
  StringBuilder b = new StringBuilder("SELECT ");
  for (int i = 1; i <= n - 3; i++) b.append("CAST(NULL AS VARCHAR) P" + i + ", ");
  b.append("'0' S, CAST(? AS VARCHAR) D, CAST(? AS VARCHAR) C FROM DUAL");
  java.sql.PreparedStatement q = c.prepareStatement(b.toString());
  q.setString(1, desc); q.setString(2, code); return q.executeQuery();
} $$;
CREATE ALIAS IF NOT EXISTS ANLADM.SAVEINSTCATEGORYCODE AS $$
java.sql.ResultSet f(java.sql.Connection c, String k, String v1, String app, String usr, String s, String d, String e) throws java.sql.SQLException {
  String err = "0", desc = "";
  if (!c.getMetaData().getURL().equals("jdbc:columnlist:connection")) {
  java.sql.PreparedStatement p = c.prepareStatement("UPDATE ANLADM.INFO_INST_CATEGORY_CODE SET CATEGORY_CODE_DESC = ? WHERE CATEGORY_CODE = ?");
  p.setString(1, v1); p.setString(2, k); p.executeUpdate();
  }
  return out(c, 7, err, desc);
}
static java.sql.ResultSet out(java.sql.Connection c, int n, String code, String desc) throws java.sql.SQLException {
  StringBuilder b = new StringBuilder("SELECT ");
  for (int i = 1; i <= n - 3; i++) b.append("CAST(NULL AS VARCHAR) P" + i + ", ");
  b.append("'0' S, CAST(? AS VARCHAR) D, CAST(? AS VARCHAR) C FROM DUAL");
  java.sql.PreparedStatement q = c.prepareStatement(b.toString());
  q.setString(1, desc); q.setString(2, code); return q.executeQuery();
} $$;
CREATE ALIAS IF NOT EXISTS ANLADM.DELETEINSTCATEGORYCODE AS $$
java.sql.ResultSet f(java.sql.Connection c, String k, String app, String usr, String s, String d, String e) throws java.sql.SQLException {
  String err = "0", desc = "";
  if (!c.getMetaData().getURL().equals("jdbc:columnlist:connection")) {
  java.sql.PreparedStatement p = c.prepareStatement("DELETE FROM ANLADM.INFO_INST_CATEGORY_CODE WHERE CATEGORY_CODE = ?");
  p.setString(1, k); p.executeUpdate();
  }
  return out(c, 6, err, desc);
}
static java.sql.ResultSet out(java.sql.Connection c, int n, String code, String desc) throws java.sql.SQLException {
  StringBuilder b = new StringBuilder("SELECT ");
  for (int i = 1; i <= n - 3; i++) b.append("CAST(NULL AS VARCHAR) P" + i + ", ");
  b.append("'0' S, CAST(? AS VARCHAR) D, CAST(? AS VARCHAR) C FROM DUAL");
  java.sql.PreparedStatement q = c.prepareStatement(b.toString());
  q.setString(1, desc); q.setString(2, code); return q.executeQuery();
} $$;

