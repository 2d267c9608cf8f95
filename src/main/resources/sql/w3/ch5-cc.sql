-- The new installation of a district-heating connection case as an errand of the CH5 engine
-- (ConnectionCaseAction at concasedistheat: installationCustomerCallback&createNewInstallation, ordererCallbackDH,
-- removeInstallation): the installation sub errand 170 (a ConnectionCase, CaseDataFactory) under the connection case
-- 10000, CASE_HANDLING_VERSION 5; its customer is added at 1187 and removing it from the case sets 456.
INSERT INTO ARENDEADM.TIMESTAMP_TYPE (TIMESTAMP_ID, TIMESTAMP_NAME)
  SELECT x.ID, x.N FROM (VALUES (1, 'Registrerat'), (25, 'Avslutad'), (456, 'Makulerat'), (1187, 'Lägg till kund'),
  (900020, 'Ärende initierat')) x(ID, N)
  WHERE NOT EXISTS (SELECT 1 FROM ARENDEADM.TIMESTAMP_TYPE t WHERE t.TIMESTAMP_ID = x.ID);
INSERT INTO ARENDEADM.CASE_TYPE (CASE_TYPE_ID, NAME, SHORT_NAME, TYPE_OF_CASE, PARENT_CASE_TYPE_ID, CASE_HANDLING_VERSION, WMS_CASE_TYPE)
  SELECT 170, 'Ny anläggning fjärrvärme', 'NYANL FV', 4, 10000, 5, '1' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM ARENDEADM.CASE_TYPE WHERE CASE_TYPE_ID = 170);
INSERT INTO ARENDEADM.CASE_TIMESTAMP_CONNECTION (CASE_TYPE_ID, TIMESTAMP_ID, TIMESTAMP_ORDER, LAST_TIMESTAMP, TIMESTAMP_HIDDEN, ENABLE_BUSINESS_LOGIC, DYNAMIC_CREATE, ENABLE_GUI, ENABLE_SIGNATURE_CHANGE, ENABLE_CLEAR, ENABLE_CHANGES_AFTER_CLOSED)
  SELECT 170, x.T, x.O, x.L, '0', '1', '0', '1', '1', '1', '0' FROM (VALUES (1, 0, '0'), (900020, 1, '0'), (1187, 2, '0'),
  (456, 3, '1'), (25, 4, '1')) x(T, O, L)
  WHERE NOT EXISTS (SELECT 1 FROM ARENDEADM.CASE_TIMESTAMP_CONNECTION c WHERE c.CASE_TYPE_ID = 170 AND c.TIMESTAMP_ID = x.T);
