-- The target database of the example (target/casesync/to): case type 102 has another name, case
-- type 101 and its timestamps are missing, case type 103 is only here. Rows only once.
RUNSCRIPT FROM 'tables.sql';
INSERT INTO TIMESTAMP_TYPE SELECT 1, 'Ärende skapat' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM TIMESTAMP_TYPE);
INSERT INTO CASE_OPERATION SELECT 10, 'Skapa arbetsorder' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM CASE_OPERATION);
INSERT INTO CASE_STATUS SELECT 1, 'Aktiv' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM CASE_STATUS);
INSERT INTO CASE_TYPE SELECT * FROM (VALUES (102, 'Säkringsbyte', 1), (103, 'Flytt', 1)) WHERE NOT EXISTS (SELECT 1 FROM CASE_TYPE);
