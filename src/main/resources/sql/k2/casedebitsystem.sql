-- K2 try-out ids 95000-95499.
-- The debit-system calls a case made (OracleCaseDebitSystemDAO), which undoing a case (Ångra alla ändringar,
-- CaseRollbackServiceBean) removes.
CREATE TABLE IF NOT EXISTS ARENDEADM.CASE_DEBIT_SYSTEM_INFO (CASE_ID NUMBER(12), CALL_ORDER NUMBER(5), PRIMARY KEY (CASE_ID, CALL_ORDER));
ALTER TABLE ARENDEADM.CASE_DEBIT_SYSTEM_INFO ADD COLUMN IF NOT EXISTS CALL_NAME VARCHAR(100);
-- Case 95001, a meter change (type 18) on the volume installation 2503, whose volumes are sent to Elegans again
-- (volumereadingaction, meterreading: retransferCaseToElegans); case 95002, a meter change on installation 36001
-- whose tariff and fuse are changed on conMeasInstr (Byt tariff, Byt säkring: getTariffList).
INSERT INTO ARENDEADM.CASE_INFO (CASE_ID, PARENT_CASE_ID, CASE_TYPE_ID, PARENT_CASE_TYPE_ID, CASE_NAME, STATUS_ID, DISTRICT_ID,
  INSTALLATION_ID, NETWORK, CASE_DATE)
  SELECT x.c, x.c, 18, 18, 'Mätarbyte', 2, 1000, x.i, 'E', TIMESTAMP '2026-12-01 10:00:00'
  FROM (VALUES (95001, '2503'), (95002, '36001')) x(c, i)
  WHERE NOT EXISTS (SELECT 1 FROM ARENDEADM.CASE_INFO WHERE CASE_ID = x.c);
INSERT INTO ARENDEADM.CASE_TIMESTAMP (CASE_TIMESTAMP_ID, CASE_ID, TIMESTAMP_ID, TIMESTAMP_SIGN, TIMESTAMP_DATE)
  SELECT x.c * 1000 + s.TIMESTAMP_ID, x.c, s.TIMESTAMP_ID, CASE WHEN s.TIMESTAMP_ID < 20 THEN 'kss' END,
  CASE WHEN s.TIMESTAMP_ID < 20 THEN TIMESTAMP '2026-12-01 10:00:00' END
  FROM ARENDEADM.CASE_TIMESTAMP_CONNECTION s, (VALUES (95001), (95002)) x(c) WHERE s.CASE_TYPE_ID = 18
  AND NOT EXISTS (SELECT 1 FROM ARENDEADM.CASE_TIMESTAMP y WHERE y.CASE_ID = x.c AND y.TIMESTAMP_ID = s.TIMESTAMP_ID);
-- Tariff product 95003, whose code E20&N holds an ampersand: it is among the tariffs conMeasInstr lists for case 95002 (getTariffList).
INSERT INTO ANLADM.INFO_PRODUCT (PRODUCT_ID, PRODUCT_CODE, PRODUCT_NAME_INTERNAL, PRODUCT_NAME_EXTERNAL, DEBIT_SYSTEM_ID, START_DATE)
  SELECT '95003', 'E20&N', 'Enkeltariff 20 A nät', 'Enkeltariff 20 A nät', '1', DATE '2020-01-01' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM ANLADM.INFO_PRODUCT WHERE PRODUCT_ID = '95003');
-- Two measurands of one name on installations 36001 and 52001: conMeasInstr's searchInstallation by Mätp.bet.
-- 'K2 Mätplats 95' finds both and lets the user choose (chooseInstallation).
INSERT INTO MATVADM.MEASURAND_VW (ID_MEASURAND, ID_FACILITY, ID_NET_AREA, ID_UTILITY, NAME, ID_UNIT_INTERNAL, CALCULATED, CREATED_BY, CREATED)
  SELECT x.m, x.i, 'E', '1', 'K2 Mätplats 95', 'kWh', 'N', 'kss', TIMESTAMP '2024-01-01 00:00:00'
  FROM (VALUES ('95011', '36001'), ('95012', '52001')) x(m, i)
  WHERE NOT EXISTS (SELECT 1 FROM MATVADM.MEASURAND_VW WHERE ID_MEASURAND = x.m);
-- The version (MEASURAND_DETAIL_VW) of case 83003's measurand 83021, which the measurand service reads with the
-- measurand (getMeasurand) before undoing the case (Ångra alla ändringar) writes it back.
INSERT INTO MATVADM.MEASURAND_DETAIL_VW (ID_MEASURAND, FROM_DT, METER_CONST, NO_OF_DIGITS) SELECT '83021', DATE '2024-01-01', '1', '6' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM MATVADM.MEASURAND_DETAIL_VW WHERE ID_MEASURAND = '83021');
