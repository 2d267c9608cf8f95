-- Part K4: the FTP batch programs' files (the FTP servers are standin.ftp.FtpStandIn on localhost:2121,
-- user kss, serving target/ftp). The hour-value import (4021) hands its file to the meter database's
-- load procedure, the Pomax result-file import (4035) records each transaction's status: both on
-- standin.oracle.BatchFileProcedures. The loaded files are rows of MATVADM.FILE_VW (sql/k2/hourlyimport.sql).
CREATE SEQUENCE IF NOT EXISTS MATVADM.K4_FILE_SEQ START WITH 70000;
CREATE ALIAS IF NOT EXISTS MATVADM.FILE_CLIENT_PKG_LOAD_F FOR "standin.oracle.BatchFileProcedures.fileClientPkgLoadF";
CREATE TABLE IF NOT EXISTS ANLADM.EXPORT_POMAX_TRANSACTION_STATUS (
  EXPORTSEQ   NUMBER(19),
  STATUS      VARCHAR2(10),
  APPLICATION VARCHAR2(50),
  USERID      VARCHAR2(50),
  CREATED     TIMESTAMP
);
CREATE ALIAS IF NOT EXISTS ANLADM.EXPORT_POMAX_SET_TRANSACTION_STATUS FOR "standin.oracle.BatchFileProcedures.exportPomaxSetTransactionStatus";
