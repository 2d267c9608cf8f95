-- K4: what batch program 4211 (documents from mail, ImportDocumentsBatchJob) needs: the timestamp
-- type the mail's attachments are saved on (585, SaveDocumentsOnTimestampCommand; made on the case
-- when its case type does not name it) and a try-out case to send mail to (subject 99001).
INSERT INTO ARENDEADM.TIMESTAMP_TYPE (TIMESTAMP_ID, TIMESTAMP_NAME) SELECT 585, 'Dokument från e-post' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM ARENDEADM.TIMESTAMP_TYPE WHERE TIMESTAMP_ID = 585);
INSERT INTO ARENDEADM.CASE_INFO (CASE_ID, PARENT_CASE_ID, CASE_TYPE_ID, PARENT_CASE_TYPE_ID, CASE_NAME, STATUS_ID, DISTRICT_ID, CASE_DATE, CASE_INFO)
  SELECT 99001, 99001, 6001, 6001, 'Allmänt WMS-ärende', 2, 6001, DATE '2026-12-01', 'Dokument via e-post (K4)' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM ARENDEADM.CASE_INFO WHERE CASE_ID = 99001);
-- a database made before the mail stand-in: the settings it names (sql/k4/batchjobs-amm.sql)
UPDATE ARENDEADM.BATCHPARAMS SET VALUE = '3110' WHERE APPID = 4211 AND PNAME = 'port' AND VALUE = '110';
UPDATE ARENDEADM.BATCHPARAMS SET VALUE = 'kss' WHERE APPID = 4211 AND PNAME = 'password' AND (VALUE IS NULL OR VALUE = '');
