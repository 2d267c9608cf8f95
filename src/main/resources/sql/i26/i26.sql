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
