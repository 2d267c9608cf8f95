-- Tables and reference rows of part W2 (run by sql/focus.sql; repeatable).
-- The sequence function the WMS DAOs call on TomEE (MySQLJdbcUtilities.getNextSequence:
-- "select ammuser.nextSequenceValue(?, 1)"): the next value of the named H2 sequence (the same
-- alias as part W3's; whichever script runs first creates it).
CREATE SCHEMA IF NOT EXISTS AMMUSER;
CREATE ALIAS IF NOT EXISTS AMMUSER.NEXTSEQUENCEVALUE AS
  'long nextSequenceValue(java.sql.Connection c, String name, int inc) throws java.sql.SQLException { java.sql.ResultSet rs = c.createStatement().executeQuery("SELECT NEXT VALUE FOR " + name); rs.next(); return rs.getLong(1); }';
RUNSCRIPT FROM 'classpath:sql/w2/calendar.sql';
RUNSCRIPT FROM 'classpath:sql/w2/handlinggroup.sql';
RUNSCRIPT FROM 'classpath:sql/w2/casetype.sql';
RUNSCRIPT FROM 'classpath:sql/w2/material.sql';
RUNSCRIPT FROM 'classpath:sql/w2/timestampsetter.sql';
RUNSCRIPT FROM 'classpath:sql/w2/messagelog.sql';
RUNSCRIPT FROM 'classpath:sql/w2/background.sql';
RUNSCRIPT FROM 'classpath:sql/w2/cases.sql';
RUNSCRIPT FROM 'classpath:sql/w2/lang.sql';
RUNSCRIPT FROM 'classpath:sql/w2/dsm.sql';
RUNSCRIPT FROM 'classpath:sql/w2/edms.sql';
RUNSCRIPT FROM 'classpath:sql/w2/planrollout.sql';
