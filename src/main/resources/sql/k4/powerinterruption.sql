-- Power interruptions (PowerInterruptionAction, BaseSuccelController.initPortMap): the port of the Succel server
-- per network for the test node (TEST, the host is no production system: succelbridgemode unset) and for the
-- customer search; the server is the Succel stand-in on localhost:6071 (setting succel_ip).
CREATE TABLE IF NOT EXISTS ARENDEADM.Z_SUCCEL_PORTS (
  NODE               VARCHAR2(10) NOT NULL,
  INSTALLATION_PREFIX VARCHAR2(20) NOT NULL,
  PORT               VARCHAR2(10),
  PRIMARY KEY (NODE, INSTALLATION_PREFIX)
);
INSERT INTO ARENDEADM.Z_SUCCEL_PORTS (NODE, INSTALLATION_PREFIX, PORT)
  SELECT 'TEST', x.N, '6071' FROM (VALUES ('E'), ('STH'), ('CUSTOMER')) x(N)
  WHERE NOT EXISTS (SELECT 1 FROM ARENDEADM.Z_SUCCEL_PORTS p WHERE p.NODE = 'TEST' AND p.INSTALLATION_PREFIX = x.N);
