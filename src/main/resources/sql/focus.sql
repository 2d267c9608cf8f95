-- Schema of the stand-in database: H2 in Oracle mode stands in for the Oracle server.
-- One H2 database holds the schemas (ARENDEADM, ANLADM, ...); every logical data source of the
-- host (ArendeDB, InstallationDB, ...) reaches it (see src/main/tomee/conf/tomee.xml).
-- Each data source runs this script when it opens a connection (H2 INIT), so every statement here
-- must be repeatable: CREATE ... IF NOT EXISTS, ALTER TABLE ... ADD COLUMN IF NOT EXISTS for
-- columns a later job needs, and rows inserted only when missing. One script per job.
-- Oracle's TO_NUMBER(text), which H2 lacks (the DAOs' SQL uses it, e.g. OracleBatchDAO.getToDaysApplication).
CREATE ALIAS IF NOT EXISTS TO_NUMBER AS
  'java.math.BigDecimal toNumber(String s) { return s == null ? null : new java.math.BigDecimal(s.trim()); }';
-- Oracle's TO_DATE(text, format) of a parameter, whose text may end before its format does
-- (the data source's driver standin.oracle.OracleJoinDriver calls this for TO_DATE(?, ...)).
CREATE ALIAS IF NOT EXISTS ORA_TO_DATE FOR "standin.oracle.OracleJoinDriver.toDate";
-- The sequence function the WMS DAOs call on TomEE (MySQLJdbcUtilities.getNextSequence:
-- "select ammuser.nextSequenceValue(?, 1)"): advances the named sequence by the increment and
-- returns the value reached.
CREATE SCHEMA IF NOT EXISTS AMMUSER;
CREATE ALIAS IF NOT EXISTS AMMUSER.NEXTSEQUENCEVALUE AS $$
long nextSequenceValue(java.sql.Connection c, String name, int increment) throws java.sql.SQLException {
  if (!name.matches("[A-Za-z0-9_.]+")) throw new java.sql.SQLException("Ogiltigt sekvensnamn: " + name);
  java.sql.PreparedStatement p = c.prepareStatement("SELECT NEXT VALUE FOR " + name);
  long value = 0;
  for (int i = 0; i < increment; i++) { java.sql.ResultSet r = p.executeQuery(); r.next(); value = r.getLong(1); }
  return value;
} $$;
CREATE SCHEMA IF NOT EXISTS ARENDEADM;
RUNSCRIPT FROM 'classpath:sql/arendeadm/acs.sql';
RUNSCRIPT FROM 'classpath:sql/arendeadm/helpdesk.sql';
RUNSCRIPT FROM 'classpath:sql/ammarende/messagehandler.sql';
RUNSCRIPT FROM 'classpath:sql/wmsconfig/properties.sql';
RUNSCRIPT FROM 'classpath:sql/arende/lang.sql';
RUNSCRIPT FROM 'classpath:sql/arendeadm/batch.sql';
RUNSCRIPT FROM 'classpath:sql/kss/shell.sql';
RUNSCRIPT FROM 'classpath:sql/k1/k1.sql';
RUNSCRIPT FROM 'classpath:sql/k2/k2.sql';
RUNSCRIPT FROM 'classpath:sql/k3/k3.sql';
RUNSCRIPT FROM 'classpath:sql/k4/k4.sql';
RUNSCRIPT FROM 'classpath:sql/k5/k5.sql';
-- rows of part K1 on the meter tables of part K2
RUNSCRIPT FROM 'classpath:sql/k1/customercase.sql';
RUNSCRIPT FROM 'classpath:sql/w1/w1.sql';
RUNSCRIPT FROM 'classpath:sql/w2/w2.sql';
RUNSCRIPT FROM 'classpath:sql/w3/w3.sql';
RUNSCRIPT FROM 'classpath:sql/services/services.sql';
RUNSCRIPT FROM 'classpath:sql/services/soap.sql';
-- K4: the customer extensions' batch programs, on the case tables of parts W1-W3
RUNSCRIPT FROM 'classpath:sql/k4/batchjobs-customer.sql';
-- K4: the CH5 case engine's batch program, on its case types of part W3
RUNSCRIPT FROM 'classpath:sql/k4/batchjobs-ch5.sql';
RUNSCRIPT FROM 'classpath:sql/kss/last.sql';
