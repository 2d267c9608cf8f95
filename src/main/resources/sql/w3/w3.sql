-- Tables and reference rows of part W3 (run by sql/focus.sql; repeatable).
-- The sequence function the WMS DAOs call on TomEE (MySQLJdbcUtilities.getNextSequence:
-- "select ammuser.nextSequenceValue(?, 1)"): the next value of the named H2 sequence.
CREATE SCHEMA IF NOT EXISTS AMMUSER;
CREATE ALIAS IF NOT EXISTS AMMUSER.NEXTSEQUENCEVALUE AS
  'long nextSequenceValue(java.sql.Connection c, String name, int inc) throws java.sql.SQLException { java.sql.ResultSet rs = c.createStatement().executeQuery("SELECT NEXT VALUE FOR " + name); rs.next(); return rs.getLong(1); }';
RUNSCRIPT FROM 'classpath:sql/w3/component.sql';
RUNSCRIPT FROM 'classpath:sql/w3/casestatusreason.sql';
RUNSCRIPT FROM 'classpath:sql/w3/restriction.sql';
RUNSCRIPT FROM 'classpath:sql/w3/casetypemiscparameter.sql';
RUNSCRIPT FROM 'classpath:sql/w3/template.sql';
RUNSCRIPT FROM 'classpath:sql/w3/billing.sql';
RUNSCRIPT FROM 'classpath:sql/w3/caseoverview.sql';
