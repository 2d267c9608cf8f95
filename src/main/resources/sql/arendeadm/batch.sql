-- ARENDEADM: the batch program tables the scheduler (FocusSchedulerInitializer,
-- BatchProgramManagerTask) and the batch run (BatchProcessorMDB, BatchServiceBean,
-- BatchResultServiceBean, BatchJob) read and write; columns from the SQL of OracleBatchDAO and
-- OracleBatchResultDAO.

CREATE TABLE IF NOT EXISTS ARENDEADM.BATCHPROGRAMS (
  APPID       NUMBER(10)    NOT NULL PRIMARY KEY,
  NAME        VARCHAR2(100),
  DESCRIPTION VARCHAR2(500),
  RESOLVNAME  VARCHAR2(100),
  CLASSNAME   VARCHAR2(250),
  BATCH_TYPE  VARCHAR2(30)
);

-- the parameters of the batch programs, in the table the property BATCH/paramTable names
-- (OracleBatchDAO, wmsconfig/properties.sql)
CREATE TABLE IF NOT EXISTS ARENDEADM.BATCHPARAMS (
  APPID NUMBER(10)   NOT NULL,
  PNAME VARCHAR2(50) NOT NULL,
  VALUE VARCHAR2(1000),
  PDESC VARCHAR2(250),
  PTYPE VARCHAR2(30),
  PRIMARY KEY (APPID, PNAME)
);

-- when a batch program runs: DAYID 1-7 a day named in DDESC, 8 every day, 9 once a day, 10 Monday
-- to Friday; HOURID 1-48 the time in HDESC (HH24:MI), 49 every half hour, 50 every hour, 51 every
-- second hour, 52 every five minutes
CREATE TABLE IF NOT EXISTS ARENDEADM.DAYINTERVAL (
  DAYID NUMBER(2)    NOT NULL PRIMARY KEY,
  DDESC VARCHAR2(30)
);
CREATE TABLE IF NOT EXISTS ARENDEADM.HOURINTERVAL (
  HOURID NUMBER(2)    NOT NULL PRIMARY KEY,
  HDESC  VARCHAR2(30)
);
CREATE TABLE IF NOT EXISTS ARENDEADM.EXECUTIONPATTERN (
  APPID                NUMBER(10) NOT NULL,
  STARTDATE            DATE       NOT NULL,
  ENDDATE              DATE,
  WEEKID               NUMBER(2),
  DATEID               NUMBER(2),
  DAYID                NUMBER(2),
  HOURID               NUMBER(2),
  LASTEXECUTED         DATE,
  NEXTPLANNEDEXECUTION DATE,
  RESTRICTED_PATTERN   NUMBER(1)  DEFAULT 0 NOT NULL,
  VERSION              NUMBER(10) DEFAULT 0 NOT NULL,
  PRIMARY KEY (APPID, STARTDATE)
);

-- the last time a database did not answer (OracleBatchDAO.checkDataBaseStatus); empty: none
CREATE TABLE IF NOT EXISTS ARENDEADM.BATCH_MANAGER_STATUS (
  LASTDOWNTIME DATE
);

-- one row for each run: STATUS 1 ok, 2 error, 3 not ready, 4 not started, 5 warning (BatchJob)
CREATE TABLE IF NOT EXISTS ARENDEADM.BATCHRESULTS (
  APPID               NUMBER(10)     NOT NULL,
  STARTDATE           DATE           NOT NULL,
  ENDDATE             DATE,
  TRANSACTIONID       NUMBER(10),
  STATUS              NUMBER(2),
  RESULT              VARCHAR2(1000),
  DATABASE            VARCHAR2(30),
  BRCOMMENT           VARCHAR2(1000),
  REF_ID              VARCHAR2(50),
  BATCH_DONE_FOR_DATE DATE,
  PRIMARY KEY (APPID, STARTDATE)
);
-- the transaction id of a run (OracleBatchResultDAO.getNextFileNumber)
CREATE SEQUENCE IF NOT EXISTS ARENDEADM.POMAX_FILE_NUMBER_SEQ START WITH 1;

CREATE TABLE IF NOT EXISTS ARENDEADM.BATCHLOGS (
  TRANSACTIONID NUMBER(10)     NOT NULL,
  LINENUMBER    VARCHAR2(30),
  STATUS        VARCHAR2(10),
  SEQ           NUMBER(10),
  INDEX1        VARCHAR2(100),
  INDEX2        VARCHAR2(100),
  DESCRIPTION   VARCHAR2(3000),
  INSERTTIME    DATE
);

CREATE TABLE IF NOT EXISTS ARENDEADM.BATCHFILES (
  TRANSACTIONID NUMBER(10)    NOT NULL,
  SEKVENS       NUMBER(5)     NOT NULL,
  RESULTFILE    BLOB,
  FILELENGHT    NUMBER(10),
  FILE_NAME     VARCHAR2(250),
  FILE_TYPE     VARCHAR2(250),
  FILE_MIME     VARCHAR2(100),
  PRIMARY KEY (TRANSACTIONID, SEKVENS)
);

-- One batch program, to see the scheduler path run: TestJobImpl (it only names the database in
-- its result row) on the hour pattern (HOURID 50) of DAYID 9, which counts whole days: it runs at
-- the first check on a new database, then when its last run is two calendar days back. (H2 divides
-- whole numbers as whole numbers, so the minute steps of the DAOs, e.g. 56/24/60, are 0 here.)
INSERT INTO ARENDEADM.DAYINTERVAL (DAYID, DDESC)
  SELECT 9, 'once a day' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM ARENDEADM.DAYINTERVAL WHERE DAYID = 9);
INSERT INTO ARENDEADM.HOURINTERVAL (HOURID, HDESC)
  SELECT 50, 'every hour' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM ARENDEADM.HOURINTERVAL WHERE HOURID = 50);
INSERT INTO ARENDEADM.BATCHPROGRAMS (APPID, NAME, DESCRIPTION, CLASSNAME)
  SELECT 1, 'Test job', 'checks that batch scheduling works',
         'se.melritix.kss.ejb.service.batchprocess.jobs.TestJobImpl' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM ARENDEADM.BATCHPROGRAMS WHERE APPID = 1);
INSERT INTO ARENDEADM.EXECUTIONPATTERN (APPID, STARTDATE, DAYID, HOURID, RESTRICTED_PATTERN)
  SELECT 1, DATE '2000-01-01', 9, 50, 0 FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM ARENDEADM.EXECUTIONPATTERN WHERE APPID = 1);
