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
-- The installation wizard: creating an installation (ANLADM.INST package, called as ANLADM.INST_<procedure>).
CREATE ALIAS IF NOT EXISTS ANLADM.INST_CREATE_INSTALLATION FOR "standin.oracle.AnlProcedures.instCreateInstallation";
-- The contract of an installation and customer (created with a new installation, changed with a tariff or customer).
CREATE SEQUENCE IF NOT EXISTS ANLADM.INST_CONTRACT_SEQ START WITH 23500;
CREATE ALIAS IF NOT EXISTS ANLADM.CREATEINSTCONTRACT FOR "standin.oracle.AnlProcedures.createInstContract";
CREATE ALIAS IF NOT EXISTS ANLADM.SAVEINSTCONTRACT FOR "standin.oracle.AnlProcedures.saveInstContract";
-- Properties and their addresses (the property screen).
CREATE ALIAS IF NOT EXISTS ANLADM.CREATEPROPERTY FOR "standin.oracle.AnlProcedures.createProperty";
CREATE ALIAS IF NOT EXISTS ANLADM.SAVEPROPERTY FOR "standin.oracle.AnlProcedures.saveProperty";
CREATE ALIAS IF NOT EXISTS ANLADM.CREATEPROPERTYADDRESS FOR "standin.oracle.AnlProcedures.createPropertyAddress";
CREATE ALIAS IF NOT EXISTS ANLADM.SAVEPROPERTYADDRESS FOR "standin.oracle.AnlProcedures.savePropertyAddress";
CREATE ALIAS IF NOT EXISTS ANLADM.DELETEPROPERTYADDRESS FOR "standin.oracle.AnlProcedures.deletePropertyAddress";
-- The meter register (equipment?method=saveMeter, deleteMeter).
CREATE ALIAS IF NOT EXISTS ANLADM.CREATEMETER FOR "standin.oracle.AnlProcedures.createMeter";
CREATE ALIAS IF NOT EXISTS ANLADM.SAVEMETER FOR "standin.oracle.AnlProcedures.saveMeter";
CREATE ALIAS IF NOT EXISTS ANLADM.DELETEMETER FOR "standin.oracle.AnlProcedures.deleteMeter";
-- The clock register (equipment?method=saveClock, deleteClock).
CREATE ALIAS IF NOT EXISTS ANLADM.CREATECLOCK FOR "standin.oracle.AnlProcedures.createClock";
CREATE ALIAS IF NOT EXISTS ANLADM.SAVECLOCK FOR "standin.oracle.AnlProcedures.saveClock";
CREATE ALIAS IF NOT EXISTS ANLADM.DELETECLOCK FOR "standin.oracle.AnlProcedures.deleteClock";
