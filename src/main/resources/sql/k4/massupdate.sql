-- Mass update of tariff and fuse class (MassUpdateTariffAndFuseClassAction, run from k4.sql): the errand is a WMS main
-- case of type 241 (AmmBatchCaseImpl: misc info 47 e-mail, 48 validate fuse class, 49 background job id) with the
-- rows of the uploaded file in MASS_IMPORT_FUSE_TARIFF (OracleMassImportFuseTariffDAO). The background job
-- (MassUpdateTariffAndfFuseClassBackgroundJob) makes an installation change sub case of type 242 per row
-- (CreateAndExcuteTariffAndFuseClassChangesCommand), signs 336 Ändringar aktiverade and 25 Avslutat on it, and closes the
-- errand (25) when all rows are handled. Timestamps as W1's installation change (178); ids 38000-38999.
CREATE TABLE IF NOT EXISTS ARENDEADM.MASS_IMPORT_FUSE_TARIFF (
  MAIN_CASE_ID    NUMBER(12) NOT NULL,
  INSTALLATION_ID VARCHAR2(30) NOT NULL,
  NEW_TARIFF      VARCHAR2(30),
  NEW_FUSE_CLASS  NUMBER(10),
  CASE_DATE       DATE,
  CASE_ID         NUMBER(12),
  STATUS          VARCHAR2(100),
  ERR_MESSAGE     VARCHAR2(4000),
  OLD_TARIFF      VARCHAR2(30),
  OLD_FUSE_CLASS  NUMBER(10)
);
INSERT INTO ARENDEADM.CASE_TYPE (CASE_TYPE_ID, NAME, SHORT_NAME, TYPE_OF_CASE, URL, CASE_HANDLING_VERSION, WMS_CASE_TYPE)
  SELECT 241, 'Massuppdatering tariff och säkring', 'MASSTS', 1,
    'KSS/massUpdateTariffAndFuseClass?method=loadMassUpdateTariffAndFuseClassErrandDetail&parentCaseId=__caseId__', 4, '1' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM ARENDEADM.CASE_TYPE WHERE CASE_TYPE_ID = 241);
INSERT INTO ARENDEADM.CASE_TYPE (CASE_TYPE_ID, NAME, SHORT_NAME, TYPE_OF_CASE, PARENT_CASE_TYPE_ID, URL, CASE_HANDLING_VERSION, WMS_CASE_TYPE)
  SELECT 242, 'Installationsändring (massuppdatering)', 'MASSIÄ', 4, 241, 'KSS/installationChanges?method=searchCase&caseId=__caseId__', 4, '1' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM ARENDEADM.CASE_TYPE WHERE CASE_TYPE_ID = 242);
INSERT INTO ARENDEADM.TIMESTAMP_TYPE (TIMESTAMP_ID, TIMESTAMP_NAME) SELECT 336, 'Ändringar aktiverade' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ARENDEADM.TIMESTAMP_TYPE WHERE TIMESTAMP_ID = 336);
INSERT INTO ARENDEADM.CASE_TIMESTAMP_CONNECTION (CASE_TYPE_ID, TIMESTAMP_ID, TIMESTAMP_ORDER, LAST_TIMESTAMP, TIMESTAMP_HIDDEN, ENABLE_BUSINESS_LOGIC, DYNAMIC_CREATE, ENABLE_GUI, ENABLE_SIGNATURE_CHANGE, ENABLE_CLEAR, ENABLE_CHANGES_AFTER_CLOSED)
  SELECT x.C, x.T, x.O, x.L, '0', '1', '0', '1', '1', '1', '0'
  FROM (VALUES (241, 1, 0, '0'), (241, 25, 1, '1'), (241, 456, 2, '1'),
               (242, 1, 0, '0'), (242, 2, 1, '0'), (242, 336, 2, '0'), (242, 25, 3, '1'), (242, 456, 4, '1')) x(C, T, O, L)
  WHERE NOT EXISTS (SELECT 1 FROM ARENDEADM.CASE_TIMESTAMP_CONNECTION c WHERE c.CASE_TYPE_ID = x.C AND c.TIMESTAMP_ID = x.T);
-- Closing (25) and cancelling (456) run W1's CloseCaseFunction (6001) and CancelCaseFunction (6002).
INSERT INTO ARENDEADM.CASE_EVENT_OPERATION (CASE_EVENT_OPERATION_ID, CASE_TYPE_ID, EVENT_NAME, CASE_OPERATION_ID, EXECUTION_ORDER, FAIL_ON_ERROR)
  SELECT x.I, x.C, x.E, x.O, 1, '1' FROM (VALUES (38001, 241, 'TSS:25', 6001), (38002, 241, 'TSS:456', 6002),
    (38003, 242, 'TSS:25', 6001), (38004, 242, 'TSS:456', 6002)) x(I, C, E, O)
  WHERE NOT EXISTS (SELECT 1 FROM ARENDEADM.CASE_EVENT_OPERATION c WHERE c.CASE_EVENT_OPERATION_ID = x.I);
