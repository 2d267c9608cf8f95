-- Compatibility for H2: on TomEE the WMS DAOs (MySQLJdbcUtilities.getNextSequence) take new ids
-- from the stored function ammuser.nextSequenceValue(sequence name, increment), which advances the
-- named sequence by the increment and returns the value reached.
CREATE SCHEMA IF NOT EXISTS AMMUSER;
CREATE ALIAS IF NOT EXISTS AMMUSER.NEXTSEQUENCEVALUE AS $$
long nextSequenceValue(java.sql.Connection c, String name, int increment) throws java.sql.SQLException {
  if (!name.matches("[A-Za-z0-9_.]+")) throw new java.sql.SQLException("Ogiltigt sekvensnamn: " + name);
  java.sql.PreparedStatement p = c.prepareStatement("SELECT NEXT VALUE FOR " + name);
  long value = 0;
  for (int i = 0; i < increment; i++) { java.sql.ResultSet r = p.executeQuery(); r.next(); value = r.getLong(1); }
  return value;
} $$;
-- The user's language (OracleLangUsersDAOImpl: ACS_USER.USER_LOCALE, written by the ACS user page).
ALTER TABLE ARENDEADM.ACS_USER ADD COLUMN IF NOT EXISTS USER_LOCALE VARCHAR2(10);
-- The application every new ACS service belongs to (AcsServiceServiceDAOImpl stores APPLICATIONID 1;
-- the service search joins ACS_APPLICATION).
INSERT INTO ARENDEADM.ACS_APPLICATION (APPLICATIONID, APPLICATIONNAME)
  SELECT 1, 'FOCUS' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ARENDEADM.ACS_APPLICATION WHERE APPLICATIONID = 1);
