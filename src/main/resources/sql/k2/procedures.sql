-- Stored procedures of the installation schema that the K2 jobs call, as H2 aliases on the
-- stand-in standin.oracle.AnlProcedures (the Oracle server's PL/SQL is not part of the tree).
CREATE ALIAS IF NOT EXISTS ANLADM.SAVEINSTALLATION FOR "standin.oracle.AnlProcedures.saveInstallation";
CREATE ALIAS IF NOT EXISTS ANLADM.GET_INST_MEASURAND_START_DATE FOR "standin.oracle.AnlProcedures.getInstMeasurandStartDate";
-- The meter reading functions of the meter data schema (packaged functions, called through the
-- stand-in driver as PACKAGE_FUNCTION) on the stand-in standin.oracle.MatvProcedures.
CREATE SCHEMA IF NOT EXISTS MATVADM;
CREATE ALIAS IF NOT EXISTS MATVADM.METER_READING_CLIENT_PKG_CALCULATE_F FOR "standin.oracle.MatvProcedures.meterReadingClientPkgCalculateF";
CREATE ALIAS IF NOT EXISTS MATVADM.METER_READING_CLIENT_PKG_INSERT_F FOR "standin.oracle.MatvProcedures.meterReadingClientPkgInsertF";
CREATE ALIAS IF NOT EXISTS MATVADM.OUTPUT_PKG_GETMSG_F FOR "standin.oracle.MatvProcedures.outputPkgGetMsgF";
CREATE ALIAS IF NOT EXISTS MATVADM.METER_READING_CLIENT_PKG_DELETE_F FOR "standin.oracle.MatvProcedures.meterReadingClientPkgDeleteF";
CREATE ALIAS IF NOT EXISTS MATVADM.METER_READING_CLIENT_PKG_CORRECTION_UPDATE_F FOR "standin.oracle.MatvProcedures.meterReadingClientPkgCorrectionUpdateF";
