-- Try-out data of two plan roll-out jobs (ids 93000-93999 in shared tables).
-- Key order (PlanRollOutAction.saveKeyOrder, PlanRollOutServiceBean.saveKeyOrder): the open planned (72) sub cases (157)
-- of a batch whose latest 494 "Nyckel beställd" is not set give the NORA keys (NORA.NORA_PROPERTY_KEY, no end date) of
-- their installation's property (ANLADM.INFO_INSTALLATION.PROPERTYNO); each sub case gets 494, the order is stored in
-- NORA.NORA_ORDER / NORA_ORDER_KEYS, its id on the batch (misc info 4) and the batch (156) gets 493 "Nycklar beställda".
-- Both timestamps are made with each new case (the search needs the 494 row to exist).
INSERT INTO ARENDEADM.TIMESTAMP_TYPE (TIMESTAMP_ID, TIMESTAMP_NAME) SELECT T.ID, T.NAME FROM (SELECT 493 ID, 'Nycklar beställda' NAME FROM DUAL
  UNION ALL SELECT 494, 'Nyckel beställd' FROM DUAL) T WHERE NOT EXISTS (SELECT 1 FROM ARENDEADM.TIMESTAMP_TYPE X WHERE X.TIMESTAMP_ID = T.ID);
INSERT INTO ARENDEADM.CASE_TIMESTAMP_CONNECTION (CASE_TYPE_ID, TIMESTAMP_ID, TIMESTAMP_ORDER, LAST_TIMESTAMP, TIMESTAMP_HIDDEN, ENABLE_BUSINESS_LOGIC, DYNAMIC_CREATE, ENABLE_GUI, ENABLE_SIGNATURE_CHANGE, ENABLE_CLEAR, ENABLE_CHANGES_AFTER_CLOSED)
  SELECT T.CT, T.ID, T.ORD, '0', '0', '1', '0', '1', '1', '1', '0' FROM (SELECT 156 CT, 493 ID, 13 ORD FROM DUAL
  UNION ALL SELECT 157, 494, 15 FROM DUAL) T
  WHERE NOT EXISTS (SELECT 1 FROM ARENDEADM.CASE_TIMESTAMP_CONNECTION X WHERE X.CASE_TYPE_ID = T.CT AND X.TIMESTAMP_ID = T.ID);
-- Keys V931 and V932 in use on the try-out properties P93001 and P93002.
INSERT INTO NORA.NORA_CUSTOMER_KEY (CKE_ID, ARC_ID, CKE_KEYNUMBER, CKE_NUMBER, CKE_NOT_IN_USE, CKE_NOT_ADDRESSED, CKE_INFORMATION, CKE_CREATED, CKE_CREATEDUSERID)
  SELECT X, 'V', K, TO_NUMBER(SUBSTR(K, 2)), 'N', 'N', 'Mätarskåp', SYSDATE, 'w2' FROM (VALUES (93001, 'V931'), (93002, 'V932')) V(X, K)
  WHERE NOT EXISTS (SELECT 1 FROM NORA.NORA_CUSTOMER_KEY C WHERE C.CKE_ID = V.X);
INSERT INTO NORA.NORA_PROPERTY_KEY (CKE_ID, PROPERTYNO, PK_START_DATE, PK_KEY_NO)
  SELECT X, P, DATE '2020-01-01', K FROM (VALUES (93001, 'P93001', 'V931'), (93002, 'P93002', 'V932')) V(X, P, K)
  WHERE NOT EXISTS (SELECT 1 FROM NORA.NORA_PROPERTY_KEY C WHERE C.CKE_ID = V.X);
-- Network W2N: installations 93001 and 93002 on those properties.
INSERT INTO ANLADM.INFO_INSTALLATION (INSTALLATION_ID, NETWORK, STATUS, STREET, STREETNO, POSTCODE, POSTADDRESS, FUSE, GIS_SERVER_ID, AMM_STATUS, READING_AREA, SELF_READING, DISTRICT, PROPERTYNO)
  SELECT I, 'W2N', 'Aktiv', 'Nyckelvägen', N, '123 48', 'Storby', '16', '1', '1', 'RA93001', 'N', '7001', P FROM (VALUES ('93001', '1', 'P93001'), ('93002', '2', 'P93002')) V(I, N, P)
  WHERE NOT EXISTS (SELECT 1 FROM ANLADM.INFO_INSTALLATION X WHERE X.INSTALLATION_ID = V.I);
-- Excluded sites for another performer (SearchNonAmmSPDeliverySites, once the batch's SAT date is passed): the ongoing
-- excluded (74) sub cases whose installation is hourly (MEASURE_METHOD Z02), not Pomax (its latest contract's product
-- has no debit system 0), has a fuse of at most 63 A, no current or voltage transformer and is not read by Accord
-- (READING_METHOD 3). Network W2U: installations 93101 and 93102 already in another AMM area (AMM_STATUS 2), so excluded.
INSERT INTO ANLADM.INFO_INSTALLATION (INSTALLATION_ID, NETWORK, STATUS, STREET, STREETNO, POSTCODE, POSTADDRESS, FUSE, GIS_SERVER_ID, AMM_STATUS, READING_AREA, SELF_READING, DISTRICT, MEASURE_METHOD, READING_METHOD)
  SELECT I, 'W2U', 'Aktiv', 'Timvägen', N, '123 49', 'Storby', F, '1', '2', 'RA93101', 'N', '7001', 'Z02', '2' FROM (VALUES ('93101', '1', '25'), ('93102', '2', '63')) V(I, N, F)
  WHERE NOT EXISTS (SELECT 1 FROM ANLADM.INFO_INSTALLATION X WHERE X.INSTALLATION_ID = V.I);
-- Their customer (the roll-out search takes it from the latest contract): K1's try-out customer 1000 with product 1500
-- (debit system 1, not Pomax), contracts 93101 and 93102.
INSERT INTO ANLADM.INFO_INST_CONTRACT (INST_CONTRACT_ID, INSTALLATION_ID, NETWORK, START_DATE, CUSTOMER_ID, STATUS, PRODUCT_ID, ADDRESS_TYPE, ADDRESS_SEQ)
  SELECT I, I, 'W2U', DATE '2020-01-01', '1000', '1', '1500', 'HA', '1' FROM (VALUES ('93101'), ('93102')) V(I)
  WHERE NOT EXISTS (SELECT 1 FROM ANLADM.INFO_INST_CONTRACT X WHERE X.INST_CONTRACT_ID = V.I);
-- Förbered (PrepareMeterChgRemoteNotAmmSPSites) gives the installation AMM status 3 through the installation register's
-- procedure UPDATE_AMMSTATUS(installation, status, application, user) (OracleInstallationDAO.updateInstallationAMMStatus).
CREATE ALIAS IF NOT EXISTS ANLADM.UPDATE_AMMSTATUS AS $$
void updateAmmStatus(java.sql.Connection c, String installationId, Integer ammStatus, String application, String user) throws java.sql.SQLException {
  if (c.getMetaData().getURL().startsWith("jdbc:columnlist:")) return;
  java.sql.PreparedStatement ps = c.prepareStatement("UPDATE ANLADM.INFO_INSTALLATION SET AMM_STATUS = ? WHERE INSTALLATION_ID = ?");
  ps.setString(1, String.valueOf(ammStatus));
  ps.setString(2, installationId);
  ps.executeUpdate();
}
$$;
