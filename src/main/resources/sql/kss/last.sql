-- Run after every part's script (sql/focus.sql): names over tables that several parts give
-- columns. H2 adds no column to a table that a synonym names, and a view of all columns shows the
-- columns of its table when it was made.
-- The case-handling properties name the timestamp table and its view without schema
-- (caseTimestampTableName case_timestamp, caseTimestampViewName case_timestamp_vw).
CREATE SYNONYM IF NOT EXISTS PUBLIC.CASE_TIMESTAMP FOR ARENDEADM.CASE_TIMESTAMP;
CREATE OR REPLACE VIEW PUBLIC.CASE_TIMESTAMP_VW AS SELECT * FROM ARENDEADM.CASE_TIMESTAMP;
-- The case statuses, which the case-handling settings name without schema.
CREATE OR REPLACE VIEW PUBLIC.CASE_STATUS AS SELECT * FROM ARENDEADM.CASE_STATUS;
-- K3: the grid price areas' DAO writes concession areas under this name.
CREATE SYNONYM IF NOT EXISTS ANLADM.INSTALLATION_CONCESSION_AREA FOR ANLADM.INFO_INST_CONCESSION_AREA;
-- W2: the AMM work-order statistics (OraclePlanRollOutDAO.getFollowUpRollOutStatistics) read the customer views unqualified.
CREATE SYNONYM IF NOT EXISTS PUBLIC.VIEW_SEARCH_CUSTOMER FOR CABVIEW.VIEW_SEARCH_CUSTOMER;
CREATE SYNONYM IF NOT EXISTS PUBLIC.VIEW_INFO_COMMUNICATION FOR CABVIEW.VIEW_INFO_COMMUNICATION;
-- K4: the internal customer integration (InternalCustomerDAO, programs 4289, 4290) writes the addresses unqualified.
CREATE SYNONYM IF NOT EXISTS PUBLIC.VIEW_SEARCH_ADDRESS FOR CABVIEW.VIEW_SEARCH_ADDRESS;
-- K4: the meter-reading exports (OracleExportDAO) read the key tables of NoraDB unqualified.
CREATE SYNONYM IF NOT EXISTS PUBLIC.NORA_CUSTOMER_KEY FOR NORA.NORA_CUSTOMER_KEY;
CREATE SYNONYM IF NOT EXISTS PUBLIC.NORA_PROPERTY_KEY FOR NORA.NORA_PROPERTY_KEY;
-- K4: the power-interruption DAO (OraclePowerInterruptionDAO.getServisInstallationNumber) reads the installations unqualified.
CREATE SYNONYM IF NOT EXISTS PUBLIC.INFO_INSTALLATION FOR ANLADM.INFO_INSTALLATION;
-- W2: the booking quick search by customer (OracleQuickSearchResultDAO) reads the customer view in schema CUSTOMER.
CREATE SCHEMA IF NOT EXISTS CUSTOMER;
CREATE SYNONYM IF NOT EXISTS CUSTOMER.VIEW_SEARCH_CUSTOMER FOR CABVIEW.VIEW_SEARCH_CUSTOMER;
-- K4: the alternative fuse classes (OracleFuseClassAlternativeDAO.getAllInstallationsWithAlternativeFuseClass,
-- batch program 4231) and EDMS's registers of an installation (OracleEdmsIntegrationDAO.getMeasurandIdsForInstallation,
-- 4215, 4220) read the installations, their measurands and fuse classes by installation key.
CREATE SYNONYM IF NOT EXISTS ANLADM.INSTALLATION FOR ANLADM.INFO_INSTALLATION;
CREATE SYNONYM IF NOT EXISTS ANLADM.INST_MEASURAND FOR ANLADM.INFO_INST_MEASURAND;
CREATE OR REPLACE VIEW ANLADM.INST_FUSE_CLASS AS SELECT f.*, i.INSTALLATION_KEY FROM ANLADM.INFO_INST_FUSE_CLASS f
  JOIN ANLADM.INFO_INSTALLATION i ON i.INSTALLATION_ID = f.INSTALLATION_ID AND i.NETWORK = f.NETWORK;
