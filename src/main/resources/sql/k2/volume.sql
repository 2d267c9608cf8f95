-- Part K2, correcting volumes (volumereadingaction?method=correctMeterReading): a second volume of measurand
-- 2501 (installation 2503, meter K2-2503) to correct, from 2024-09-01.
INSERT INTO MATVADM.RAW_VALUE_VW (ID_MEASURAND, FROM_DT, VALUE, ID_RV_STATUS, ID_PERIOD_SIZE, CREATED, CREATED_BY)
  SELECT '2501', DATE '2024-09-01', 150, '1', '0', TIMESTAMP '2024-09-02 08:00:00', 'kss' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM MATVADM.RAW_VALUE_VW WHERE ID_MEASURAND = '2501' AND FROM_DT = DATE '2024-09-01');
