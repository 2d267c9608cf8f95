/*
 * Reads and writes network rows, each identified by a single network code and carrying a
 * description. Every public method validates its argument through the inherited ValidationDAO
 * check and throws a ParameterException when that returns errors, then uses the caller's
 * Connection without closing it. The existence check and the load query ANLADM.INFO_NETWORK
 * directly. Create, save and delete call ANLADM stored procedures whose last three outputs give a
 * sequence, a description and an error code; 0 means success, 999 is reported as DAOException, and
 * any other value as LogicException.
 */
package se.melritix.kss.ejb.dao.installation;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.Vector;

import se.melritix.kss.ejb.entity.network.NetworkBeanData;
import se.melritix.kss.ejb.entity.network.NetworkPK;

/**
 * Declares no fields; each method follows the same validate, execute, map-errors and close pattern
 * as the concession area DAO, but with a one-part key.
 */
public class OracleNetworkDAO extends ValidationDAO {

   /**
    * Succeeds only if a row exists for the network code; NETWORK_DESC is selected but never read.
    * Failures other than ParameterException and DataNotFoundException become a DAOException with
    * code and sequence 999.
    */
   public void findNetworkByPK(NetworkPK key, Connection conn) throws DAOException, ConstraintException, DataNotFoundException {
      PreparedStatement pst = null;
      ResultSet rset = null;
      String str = "";
      Vector error = new Vector();

      try {
         error = validateFindByPK(key, conn);
         if (error.size() != 0) {
            throw new ParameterException("", error);
         }

         pst = conn.prepareStatement("SELECT NETWORK_DESC FROM ANLADM.INFO_NETWORK WHERE NETWORK = ?");
         pst.setString(1, key.getNwNetwork());

         rset = pst.executeQuery();
         if (!rset.next()) {
            throw new DataNotFoundException("PK saknas");
         }
      } catch (ParameterException e) {
         throw e;
      } catch (DataNotFoundException e) {
         throw e;
      } catch (Exception e) {
         throw new DAOException("Error while trying to find findNetworkByPK",
                                String.valueOf(999),
                                String.valueOf(999),
                                "DATABASE_NAME: OracleNetworkDAO.findNetworkByPK: - Exception", e);
      } finally {
         try {
            if (rset != null) {
               rset.close();
            }
            if (pst != null) {
               pst.close();
            }
         } catch (Exception e) {}
      }
   }

   /**
    * Inserts a network through ANLADM.CREATENETWORK, passing the code and the description as the
    * first two parameters.
    */
   public void createNetwork(NetworkBeanData Network, Connection conn) throws DAOException, ConstraintException {
      CallableStatement cst = null;
      String errordesc = "";
      int errorseq = 0;
      int errorcode = 0;
      Vector error = new Vector();

      try {

         error = validateCreate(Network, conn);
         if (error.size() != 0) {
            throw new ParameterException("", error);
         }

         cst = conn.prepareCall("{call ANLADM.CREATENETWORK (?,?,?,?,?,?,?,?,?)}");

         cst.registerOutParameter(7, Types.INTEGER);
         cst.registerOutParameter(8, Types.VARCHAR);
         cst.registerOutParameter(9, Types.INTEGER);

         cst.setString(1, Network.getNwNetwork());
         cst.setString(2, Network.getNwNetworkDesc());
         // Positions 3 and 4 are always sent as empty strings, which keeps the outputs at
         // positions 7 to 9.
         cst.setString(3, "");
         cst.setString(4, "");
         cst.setString(5, getApplication());
         cst.setString(6, getUser());
         cst.setInt(7, errorseq);
         cst.setString(8, errordesc);
         cst.setInt(9, errorcode);

         cst.execute();

         errorseq = cst.getInt(7);
         errordesc = cst.getString(8);
         errorcode = cst.getInt(9);

         // Example: a returned code of 999 skips this check and raises the DAOException below,
         // while code 0 passes both checks and the method returns.
         if ((errorcode != 0) && (errorcode != 999)) {
            throw new LogicException(errordesc);
         }

         if (errorcode != 0) {
            throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".createNetwork: " + errordesc,
                                   String.valueOf(errorcode), String.valueOf(errorseq),
                                   "DATABASE_NAME: OracleNetworkDAO.createNetwork:");
         }

      } catch (LogicException e) {
         throw e;
      } catch (ParameterException e) {
         throw e;
      } catch (Exception e) {
         // Wraps any other failure, with code and sequence 0 if the procedure never returned its
         // outputs.
         throw new DAOException("Error while trying to store new Network", String.valueOf(errorcode), String.valueOf(errorseq),
                                "DATABASE_NAME: OracleNetworkDAO.createNetwork: - Exception", e);
      } finally {
         try {
            if (cst != null) {
               cst.close();
            }
         } catch (Exception e) {}
      }
   }

   /**
    * Copies NETWORK_DESC into the given bean, storing an empty string for a null column, and
    * throws DataNotFoundException when no row matches the network code.
    */
   public void loadNetwork(NetworkBeanData Network, Connection conn) throws DAOException, ConstraintException, DataNotFoundException {

      String errordesc = "";
      int errorseq = 0;
      int errorcode = 0;
      Vector error = new java.util.Vector();
      PreparedStatement pstmt = null;
      ResultSet rs = null;

      try {
         error = validateLoad(Network, conn);
         if (error.size() != 0) {
            throw new ParameterException("", error);
         }

         pstmt = conn.prepareStatement("SELECT NETWORK_DESC FROM ANLADM.INFO_NETWORK WHERE NETWORK = ?");
         pstmt.setString(1, Network.getNwNetwork());

         rs = pstmt.executeQuery();

         if (!rs.next()) {
            throw new DataNotFoundException("Objektet saknas.");
         } else {
            Network.setNwNetworkDesc(rs.getString(1) != null ? rs.getString(1) : "");
         }
      } catch (ParameterException e) {
         throw e;
      } catch (DataNotFoundException e) {
         throw e;
      } catch (Exception e) {
         // errorcode and errorseq stay at 0 in this method, so this DAOException always reports
         // code 0 and sequence 0.
         throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".loadNetwork", String.valueOf(errorcode),
                                String.valueOf(errorseq), "DATABASE_NAME: OracleNetworkDAO.loadNetwork: - Exception", e);
      } finally {

         // The result set and statement close in separate try blocks, so a failure on one does not
         // stop the other from closing.
         try {
            if (rs != null) {
               rs.close();
            }
         } catch (Exception e) {}
         try {
            if (pstmt != null) {
               pstmt.close();
            }
         } catch (Exception e) {}
      }
   }

   /**
    * Updates the description through ANLADM.SAVENETWORK, using the same parameter layout, the same
    * empty slots 3 and 4 and the same code mapping as createNetwork.
    */
   public void saveNetwork(NetworkBeanData Network, Connection conn) throws DAOException, ConstraintException {
      CallableStatement cst = null;
      String errordesc = "";
      int errorseq = 0;
      int errorcode = 0;

      Vector error = new Vector();

      try {
         error = validateSave(Network, conn);
         if (error.size() != 0) {
            throw new ParameterException("", error);
         }

         cst = conn.prepareCall("{call ANLADM.SAVENETWORK (?,?,?,?,?,?,?,?,?)}");

         cst.registerOutParameter(7, Types.INTEGER);
         cst.registerOutParameter(8, Types.VARCHAR);
         cst.registerOutParameter(9, Types.INTEGER);

         cst.setString(1, Network.getNwNetwork());
         cst.setString(2, Network.getNwNetworkDesc());
         cst.setString(3, "");
         cst.setString(4, "");
         cst.setString(5, getApplication());
         cst.setString(6, getUser());
         cst.setInt(7, errorseq);
         cst.setString(8, errordesc);
         cst.setInt(9, errorcode);

         cst.execute();

         errorseq = cst.getInt(7);
         errordesc = cst.getString(8);
         errorcode = cst.getInt(9);

         if ((errorcode != 0) && (errorcode != 999)) {
            throw new LogicException(errordesc);
         }

         if (errorcode != 0) {
            throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".saveNetwork: " + errordesc,
                                   String.valueOf(errorcode), String.valueOf(errorseq),
                                   "DATABASE_NAME: OracleNetworkDAO.saveNetwork:");
         }
      } catch (LogicException e) {
         throw e;
      } catch (ParameterException e) {
         throw e;
      } catch (Exception e) {
         // The message includes errordesc, which stays empty when the failure happens before the
         // outputs are read.
         throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".saveNetwork: " + errordesc,
                                String.valueOf(errorcode), String.valueOf(errorseq),
                                "DATABASE_NAME: OracleNetworkDAO.saveNetwork:", e);
      } finally {

         try {
            if (cst != null) {
               cst.close();
            }
         } catch (Exception e) {}
      }
   }

   /**
    * Deletes by network code alone through ANLADM.DELETENETWORK, so application and user move to
    * positions 2 and 3 and the outputs to positions 4 to 6.
    */
   public void deleteNetwork(NetworkBeanData Network, Connection conn) throws DAOException, ConstraintException {
      CallableStatement cst = null;
      String errordesc = "";
      int errorseq = 0;
      int errorcode = 0;
      Vector error = new Vector();

      try {

        error = validateDelete(Network, conn);
        if (error.size()!=0) throw new ParameterException("",error);


        cst = conn.prepareCall("{call ANLADM.DELETENETWORK (?,?,?,?,?,?)}");

        cst.registerOutParameter(4, Types.INTEGER);
        cst.registerOutParameter(5, Types.VARCHAR);
        cst.registerOutParameter(6, Types.INTEGER);

        cst.setString(1,Network.getNwNetwork());
        cst.setString(2,getApplication());
        cst.setString(3,getUser());
        cst.setInt(4, errorseq);
        cst.setString(5, errordesc);
        cst.setInt(6, errorcode);

        cst.execute();

        errorseq=cst.getInt(4);
        errordesc=cst.getString(5);
        errorcode=cst.getInt(6);

        // 0 succeeds, 999 raises the DAOException on the next line, and any other code raises a
        // LogicException with the procedure's description.
        if ((errorcode != 0) && (errorcode != 999)) throw new LogicException(errordesc);
        if (errorcode!=0) throw new DAOException("Tekniskt fel vid anrop till "+getClass().getName()+".deleteNetwork: " + errordesc,
                                                 String.valueOf(errorcode), String.valueOf(errorseq),
                                                 "DATABASE_NAME: OracleNetworkDAO.deleteNetwork:");

      } catch (LogicException e) {
         throw e;
      } catch (ParameterException e) {
         throw e;
      } catch (Exception e) {
         throw new DAOException("Fel vid försök att ta bort en säkring.", String.valueOf(errorcode), String.valueOf(errorseq),
                                "DATABASE_NAME: OracleNetworkDAO.deleteNetwork: - Exception", e);
      } finally {

         try {
            if (cst != null) {
               cst.close();
            }
         } catch (Exception e) {}
      }
   }

}
