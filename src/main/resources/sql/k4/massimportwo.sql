-- Work-order mass import of part K4 (ImportsAction.importsMassImportWO, import type 10; run from k4.sql; ids 89000-89999):
-- WorkOrderMassImportServiceImpl reads the rows of an .xls file whose headers its column mappings name
-- (com/norlelor/wms/core/service/workorder/impl/*.properties). A row of case type 222 (Ändring anläggning, sql/services/wmstests.sql) makes
-- the main case 222 with its sub case 223, whose "CHANGED" installation info takes the row's address and installation
-- columns; SERVICE_TYPE 192 sets the sub case's 101 (woCreateTimestampOnCase) and makes a regular work order for the
-- row's performer unit (K4's operation 79001, performer rule 223#192, sql/k4/servicechange.sql).
-- Try-out installations 89001 and 89002 and the reason 89001 (checked against CASE_REASON_LIST).
INSERT INTO ANLADM.INFO_INSTALLATION (INSTALLATION_ID, NETWORK, STATUS, STATUS_DATE, STREET, STREETNO, POSTCODE, POSTADDRESS, FUSE, MULTI_METER)
  SELECT x.ID, 'E', 'Aktiv', DATE '2026-01-01', 'Massimportgatan', x.NO, '12345', 'Storby', '16', 'N' FROM (VALUES ('89001', '1'), ('89002', '2')) x(ID, NO)
  WHERE NOT EXISTS (SELECT 1 FROM ANLADM.INFO_INSTALLATION i WHERE i.INSTALLATION_ID = x.ID);
INSERT INTO ARENDEADM.CASE_REASON (REASON_ID, REASON_NAME, CASE_TYPE_ID, ACTIVE)
  SELECT 89001, 'Massimport', 222, 'Y' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ARENDEADM.CASE_REASON WHERE REASON_ID = 89001);
