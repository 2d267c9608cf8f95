-- The source database of the example (in memory): two case types with their timestamps and operations.
RUNSCRIPT FROM 'tables.sql';
INSERT INTO TIMESTAMP_TYPE VALUES (1, 'Ärende skapat'), (2, 'Montage klart');
INSERT INTO CASE_OPERATION VALUES (10, 'Skapa arbetsorder'), (11, 'Avsluta ärende');
INSERT INTO CASE_STATUS VALUES (1, 'Aktiv'), (2, 'Avslutad');
INSERT INTO CASE_TYPE VALUES (101, 'Nyanslutning', 1), (102, 'Säkringsändring', 1);
INSERT INTO CASE_TIMESTAMP_CONNECTION VALUES (101, 1, 1, NULL, 0), (101, 2, 2, NULL, 0), (102, 1, 1, NULL, 0);
INSERT INTO CASE_EVENT_OPERATION VALUES (1, 101, 'CREATE', 10, 1), (2, 102, 'CLOSE', 11, 1);
INSERT INTO TIMESTAMP_DEFAULT_OPERATION VALUES (1, 2, 11);
