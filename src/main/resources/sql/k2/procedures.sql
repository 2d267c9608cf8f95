-- Stored procedures of the installation schema that the K2 jobs call, as H2 aliases on the
-- stand-in standin.oracle.AnlProcedures (the Oracle server's PL/SQL is not part of the tree).
CREATE ALIAS IF NOT EXISTS ANLADM.SAVEINSTALLATION FOR "standin.oracle.AnlProcedures.saveInstallation";
-- The sequence function the WMS DAOs call on TomEE (MySQLJdbcUtilities.getNextSequence:
-- "select ammuser.nextSequenceValue(?, 1)"): the next value of the named H2 sequence (the same
-- alias as parts W2 and W3 create; whichever script runs first creates it).
CREATE SCHEMA IF NOT EXISTS AMMUSER;
CREATE ALIAS IF NOT EXISTS AMMUSER.NEXTSEQUENCEVALUE AS
  'long nextSequenceValue(java.sql.Connection c, String name, int inc) throws java.sql.SQLException { java.sql.ResultSet rs = c.createStatement().executeQuery("SELECT NEXT VALUE FOR " + name); rs.next(); return rs.getLong(1); }';
CREATE ALIAS IF NOT EXISTS ANLADM.GET_INST_MEASURAND_START_DATE FOR "standin.oracle.AnlProcedures.getInstMeasurandStartDate";
-- The meter reading functions of the meter data schema (packaged functions, called through the
-- stand-in driver as PACKAGE_FUNCTION) on the stand-in standin.oracle.MatvProcedures.
CREATE SCHEMA IF NOT EXISTS MATVADM;
CREATE ALIAS IF NOT EXISTS MATVADM.METER_READING_CLIENT_PKG_CALCULATE_F FOR "standin.oracle.MatvProcedures.meterReadingClientPkgCalculateF";
CREATE ALIAS IF NOT EXISTS MATVADM.METER_READING_CLIENT_PKG_INSERT_F FOR "standin.oracle.MatvProcedures.meterReadingClientPkgInsertF";
CREATE ALIAS IF NOT EXISTS MATVADM.OUTPUT_PKG_GETMSG_F FOR "standin.oracle.MatvProcedures.outputPkgGetMsgF";
CREATE ALIAS IF NOT EXISTS MATVADM.METER_READING_CLIENT_PKG_DELETE_F FOR "standin.oracle.MatvProcedures.meterReadingClientPkgDeleteF";
CREATE ALIAS IF NOT EXISTS MATVADM.METER_READING_CLIENT_PKG_CORRECTION_UPDATE_F FOR "standin.oracle.MatvProcedures.meterReadingClientPkgCorrectionUpdateF";
