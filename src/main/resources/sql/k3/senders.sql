-- Senders (hourly-value actors, ManagementAction view/save/deleteSender; OracleSenderDAO and
-- OracleMeasurandDAO.getSenderList in the meter data schema): the view's rows as a table,
-- Sender_Pkg's functions as aliases of standin.oracle.RegisterProcedures (called PACKAGE_FUNCTION
-- by the stand-in driver). Try-out senders 69001 and 69002.
CREATE SCHEMA IF NOT EXISTS MATVADM;
CREATE TABLE IF NOT EXISTS MATVADM.SENDER_VW (ID_SENDER VARCHAR(20) PRIMARY KEY);
ALTER TABLE MATVADM.SENDER_VW ADD COLUMN IF NOT EXISTS NAME VARCHAR(100);
CREATE ALIAS IF NOT EXISTS MATVADM.SENDER_PKG_INSERT_F FOR "standin.oracle.RegisterProcedures.senderPkgInsertF";
CREATE ALIAS IF NOT EXISTS MATVADM.SENDER_PKG_UPDATE_F FOR "standin.oracle.RegisterProcedures.senderPkgUpdateF";
CREATE ALIAS IF NOT EXISTS MATVADM.SENDER_PKG_DELETE_F FOR "standin.oracle.RegisterProcedures.senderPkgDeleteF";
CREATE ALIAS IF NOT EXISTS MATVADM.SENDER_PKG_CHECK_IF_EXIST_F FOR "standin.oracle.RegisterProcedures.senderPkgCheckIfExistF";
INSERT INTO MATVADM.SENDER_VW (ID_SENDER, NAME) SELECT '69001', 'Timaktör Norr' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM MATVADM.SENDER_VW WHERE ID_SENDER = '69001');
INSERT INTO MATVADM.SENDER_VW (ID_SENDER, NAME) SELECT '69002', 'Timaktör Syd' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM MATVADM.SENDER_VW WHERE ID_SENDER = '69002');
