-- K4: the batch program of the CH5 case engine's batch job (id 4300; try-out ids 43000-43099), on the engine's
-- district-heating errand type 13000 (sql/w3/ch5.sql). CheckScheduledAndSetTimestampBatchJob (ext.batch.job.ch5) finds
-- the open cases of caseTypeIds whose timestamp.scheduled is due (SCHEDULE_DATE passed) and not set, and sets each
-- timestamp of timestamp.toSet (signed batch) through the engine (its CaseHandlingService, @Inject), which runs the
-- timestamp's operations: 13010 gives the errand its status reason (misc info 54 = 13001) and handling group.
-- Try-out errands 43001 and 43002 (district 6001) with 13010 due on 2026-12-01.
INSERT INTO ARENDEADM.BATCHPROGRAMS (APPID, NAME, DESCRIPTION, RESOLVNAME, CLASSNAME, BATCH_TYPE)
  SELECT 4300, 'CH5 schemalagda tidslägen', 'sätter förfallna schemalagda tidslägen på CH5-ärenden', 'setScheduledMeterReadingReceived',
    'com.norlelor.wms.ext.batch.job.ch5.CheckScheduledAndSetTimestampBatchJob', 'KSS' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM ARENDEADM.BATCHPROGRAMS p WHERE p.APPID = 4300);
INSERT INTO ARENDEADM.BATCHPARAMS (APPID, PNAME, VALUE, PDESC, PTYPE)
  SELECT 4300, p.N, p.V, p.D, 'String' FROM (VALUES
    ('caseTypeIds', '13000', 'ärendetyper (kommaseparerade)'), ('timestamp.scheduled', '13010', 'schemalagt tidsläge som gör ärendet aktuellt'),
    ('timestamp.toSet', '13010', 'tidslägen som sätts (kommaseparerade)')) p(N, V, D)
  WHERE NOT EXISTS (SELECT 1 FROM ARENDEADM.BATCHPARAMS b WHERE b.APPID = 4300 AND b.PNAME = p.N);
INSERT INTO ARENDEADM.CASE_INFO (CASE_ID, PARENT_CASE_ID, CREATED_BY_CASE_ID, CASE_TYPE_ID, PARENT_CASE_TYPE_ID, CASE_NAME, STATUS_ID, DISTRICT_ID, CASE_DATE, CASE_INFO)
  SELECT x.ID, x.ID, x.ID, 13000, 13000, 'Fjärrvärmeärende', 2, 6001, DATE '2026-12-01', 'Schemalagd statusorsak ' || x.ID
  FROM (VALUES (43001), (43002)) x(ID)
  WHERE NOT EXISTS (SELECT 1 FROM ARENDEADM.CASE_INFO c WHERE c.CASE_ID = x.ID);
INSERT INTO ARENDEADM.CASE_TIMESTAMP (CASE_TIMESTAMP_ID, CASE_ID, TIMESTAMP_ID, SEQUENCE, TIMESTAMP_SIGN, TIMESTAMP_DATE, SCHEDULE_DATE, ENABLED_BUSINESS_LOGIC, ENABLED_GUI, TIMESTAMP_ORDER, TIMESTAMP_HIDDEN)
  SELECT c.ID * 10 + t.N, c.ID, t.T, 0, CASE WHEN t.N < 2 THEN 'WMS' END, CASE WHEN t.N < 2 THEN TIMESTAMP '2026-12-01 09:00:00' END,
    CASE WHEN t.T = 13010 THEN DATE '2026-12-01' END, 1, 1, t.N, 0
  FROM (VALUES (43001), (43002)) c(ID), (VALUES (1, 0), (900020, 1), (13010, 2), (25, 3)) t(T, N)
  WHERE NOT EXISTS (SELECT 1 FROM ARENDEADM.CASE_TIMESTAMP x WHERE x.CASE_TIMESTAMP_ID = c.ID * 10 + t.N);
