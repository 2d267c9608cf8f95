-- Part i26 (inbound services and programs).
-- Oracle's sys.Kill_Sessions(user), which OracleDBUserSessionKiller calls: ends every open session
-- of that database user (H2's sessions; the caller's own session stays).
CREATE SCHEMA IF NOT EXISTS SYS;
CREATE ALIAS IF NOT EXISTS SYS.KILL_SESSIONS AS '
void killSessions(java.sql.Connection conn, String user) throws java.sql.SQLException {
  java.util.List<Integer> sessions = new java.util.ArrayList<Integer>();
  try (java.sql.PreparedStatement ps = conn.prepareStatement(
      "SELECT SESSION_ID FROM INFORMATION_SCHEMA.SESSIONS WHERE USER_NAME = UPPER(?) AND SESSION_ID <> SESSION_ID()")) {
    ps.setString(1, user);
    try (java.sql.ResultSet rs = ps.executeQuery()) {
      while (rs.next()) {
        sessions.add(rs.getInt(1));
      }
    }
  }
  for (Integer session : sessions) {
    try (java.sql.PreparedStatement ps = conn.prepareStatement("CALL ABORT_SESSION(?)")) {
      ps.setInt(1, session);
      ps.execute();
    }
  }
}';
-- the database user whose sessions the program ends unless it is told another (userkiller.killUser)
CREATE USER IF NOT EXISTS FOCUSJMSUSER PASSWORD 'focusjmsuser';
-- CreateSemko49File: delivery site 9601 with one open measurand and its latest reading (examples/semko49)
INSERT INTO MATVADM.MEASURAND_VW (ID_MEASURAND, ID_FACILITY, ID_NET_AREA, ID_UTILITY, NAME, CALCULATED, ID_UNIT_INTERNAL)
  SELECT '9601', '9601', 'E', '1', '9601 Energi', 'N', 'kWh' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM MATVADM.MEASURAND_VW WHERE ID_MEASURAND = '9601');
INSERT INTO MATVADM.METER_READING_VW (ID_MEASURAND, READ_DT, ID_READING_TYPE, METER_READING, CONSUMPTION, ID_METER_REASON, CREATED, READ_BY, CREATED_BY, IS_START_READING)
  SELECT '9601', TIMESTAMP '2025-03-14 00:00:00', 'A', '300', '0', '1', TIMESTAMP '2025-03-14 08:00:00', 'kss', 'kss', 'N' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM MATVADM.METER_READING_VW WHERE ID_MEASURAND = '9601');
