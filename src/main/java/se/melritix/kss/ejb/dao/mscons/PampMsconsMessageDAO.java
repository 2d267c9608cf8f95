/*
 * Contract for creating MSCONS messages, finding an identical existing one and updating message
 * status, each through a caller-supplied JDBC connection.
 */
package se.melritix.kss.ejb.dao.mscons;

import java.sql.Connection;

import se.melritix.kss.ejb.service.elvira.MsconsBean;

public interface PampMsconsMessageDAO {
  public MsconsBean createMsconsMessage(MsconsBean mscons, Connection conn) throws Exception;  
  public MsconsBean checkForIdenticatalMsConsMessage(MsconsBean mscons, Connection conn);
  public void updateMsconsStatus(MsconsBean mscons, Connection conn);
}
