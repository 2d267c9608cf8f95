package se.melritix.kss.ejb.dao.measurand;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.entity.sender.SenderBeanData;
import se.melritix.kss.ejb.entity.sender.SenderPK;

/** 
* OracleSenderDAO Data Access Object (DAO). 
* <p> 
* This class implements the DAO class for SenderBean 
* that can persist the bean to a Oracle database. 
*/
public class OracleSenderDAO implements se.melritix.kss.ejb.dao.measurand.SenderDAO
{
  /**
   * User and Application are only stored and returned in this class; none of the database calls
   * below reads them. They start as empty strings, so the getters return "" rather than null until
   * a setter is called.
   */
  protected java.lang.String User = "";
  protected java.lang.String Application = "";

   /**
    * Instances hold no connection. Each method takes its own connection from the "MeterDB" factory
    * and closes it in its finally block.
    */
   public OracleSenderDAO() {
   }

  /**
  * Creates a Sender in the database
  *
  * @param dataholder - SenderBeanData
  * @exception DAOException
  * @exception ConstraintException
  */
   public void createSender(SenderBeanData dataholder)
                              throws DAOException, ConstraintException {
    
    ConnectionFactory connFty = null;
    Connection conn = null;
    CallableStatement cstmt = null;
    // This uses JDBC call escape syntax. Parameter 1 is the function's integer return status, 2 is
    // the sender id and 3 is the name. Bind them in that order.
    java.lang.String createProcString = 
           "{ ? = call MATVADM.SENDER_PKG.INSERT_F( ?, ? )}";

    try
    {
      connFty=ConnectionFactory.getFactory();
      conn=connFty.getConnection("MeterDB");
      cstmt = conn.prepareCall(createProcString);
      // The out parameter must be registered before execute, or getInt(1) below cannot read the
      // return value.
      cstmt.registerOutParameter(1,Types.INTEGER);
      cstmt.setString(2,dataholder.getIdSender());
      cstmt.setString(3,dataholder.getName());
      cstmt.execute();
      // Only zero counts as success. Any other value, such as 1 or -1, triggers the message lookup
      // and a LogicException.
      int result = cstmt.getInt(1);
      
      // A non-zero result means the database reported an error; fetch its message
      if ( result != 0 ) {
        java.lang.String errorMsg = "";
        // The message function runs on the same connection, so it is called in the session that
        // produced the non-zero status.
        cstmt = conn.prepareCall("{? = call matvadm.Output_Pkg.GetMsg_F(?)}" );
        cstmt.registerOutParameter(1,Types.VARCHAR);
        // The function's input argument is an empty string.
        cstmt.setString(2,errorMsg);
        cstmt.execute();
        errorMsg=cstmt.getString(1);
        // If GetMsg_F returns SQL NULL, string concatenation appends the text "null" to the
        // message.
        throw new LogicException("Logiskt fel vid anrop till " 
                                 + this.getClass().getName() + ".createSender" + ":" 
                                 + errorMsg);
      }
    }
    catch ( SQLException sqlEx ) {
      throw new DAOException("Ett databasfel uppstod när databasanropet för att skapa en avsändare skulle utföras."
                             , sqlEx.getMessage()  
                             , this.getClass().getName() + ".createSender()" 
                             , "Mätvärdesdatabasen"    
                             , sqlEx);
    }
    catch ( com.lannezo.util.ConnectionFactoryException e ) {
      // The factory failure is wrapped so callers only have to handle the declared DAOException.
      throw new DAOException ( e );
    }
    finally {

      // Close db socket
      BaseDAO.closeSocket(cstmt,conn);
    }
  }

  /**
  * Deletes an instance of a Sender from the database
  *
  * @param pk - SenderPK
  * @exception DAOException
  * @exception ConstraintException
  */
   public void deleteSender(SenderPK pk)
                              throws DAOException, ConstraintException {
    
    ConnectionFactory connFty = null;
    Connection conn = null;
    CallableStatement cstmt = null;
    // Parameter 1 is the integer status and parameter 2 is the sender id of the key.
    java.lang.String deleteProcString = 
           "{ ? = call MATVADM.SENDER_PKG.DELETE_F ( ? )}";

    try
    {
      connFty=ConnectionFactory.getFactory();
      conn=connFty.getConnection("MeterDB");
      cstmt = conn.prepareCall(deleteProcString);
      cstmt.registerOutParameter(1,Types.INTEGER);
      cstmt.setString(2,pk.getIdSender());
      cstmt.execute();
      
      // Zero is success, as in createSender. Any other value fetches the database message.
      int result = cstmt.getInt(1);
      
      // A non-zero result means the database reported an error; fetch its message
      if ( result != 0 ) {
        java.lang.String errorMsg = "";
        cstmt = conn.prepareCall("{? = call matvadm.Output_Pkg.GetMsg_F(?)}" );
        cstmt.registerOutParameter(1,Types.VARCHAR);
        cstmt.setString(2,errorMsg);
        cstmt.execute();
        errorMsg=cstmt.getString(1);
        throw new LogicException("Logiskt fel vid anrop till " 
                                 + this.getClass().getName() + ".deleteSender" + ":" 
                                 + errorMsg);
      }
    }
    catch ( SQLException sqlEx ) {
      throw new DAOException("Ett databasfel uppstod när databasanropet för att ta bort en avsändare skulle utföras."
                             , sqlEx.getMessage()  
                             , this.getClass().getName() + ".deleteSender()" 
                             , "Mätvärdesdatabasen"    
                             , sqlEx);
    }
    catch ( com.lannezo.util.ConnectionFactoryException e ) {
      throw new DAOException ( e );
    }
    finally {

      // Close db socket
      BaseDAO.closeSocket(cstmt,conn);
    }
  }

  /**
  * Finds an instance of a Sender with the specified PK
  *
  * @param pk - SenderPK
  * @exception DAOException
  * @exception ConstraintException
  * @exception DataNotFoundException
  */
   public void findSenderByPK(SenderPK pk)
                               throws DAOException, ConstraintException,
                                      DataNotFoundException {
    
    ConnectionFactory connFty = null;
    Connection conn = null;
    CallableStatement cstmt = null;
    java.lang.String findProcString = 
           "{ ? = call MATVADM.SENDER_PKG.CHECK_IF_EXIST_F( ? )}";

    try
    {
      connFty=ConnectionFactory.getFactory();
      conn=connFty.getConnection("MeterDB");
      cstmt = conn.prepareCall(findProcString);
      cstmt.registerOutParameter(1,Types.INTEGER);
      cstmt.setString(2,pk.getIdSender());
      cstmt.execute();
      int result = cstmt.getInt(1);
      
      // Here a non-zero status means no sender with this id exists. Unlike create, delete and
      // save, no message is fetched; DataNotFoundException is thrown directly.
      if ( result != 0 ) {
          throw new DataNotFoundException("Tekniskt fel vid anrop till " 
                                          + this.getClass().getName() + ".findSenderByPK" 
                                          + ": PK saknas"); 
      }
    }
    catch ( SQLException sqlEx ) {
      throw new DAOException("Ett databasfel uppstod när databasanropet för att hitta en avsändare skulle utföras."
                             , sqlEx.getMessage()  
                             , this.getClass().getName() + ".findSenderByPK()" 
                             , "Mätvärdesdatabasen"    
                             , sqlEx);
    }
    catch ( com.lannezo.util.ConnectionFactoryException e ) {
      throw new DAOException ( e );
    }
    finally {

      // Close db socket
      BaseDAO.closeSocket(cstmt,conn);
    }
  }

  /**
  * Loads data from the database into a SenderBeanData
  *
  * @param dataholder - SenderBeanData
  * @exception DAOException
  * @exception ConstraintException
  */
   public void loadSender(SenderBeanData dataholder)
                           throws DAOException, ConstraintException {
    
    ConnectionFactory connFty = null;
    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    
    try {
      connFty=ConnectionFactory.getFactory();
      conn=connFty.getConnection("MeterDB");
      
      StringBuffer loadSQL = new StringBuffer(150);
      loadSQL.append(" SELECT sender_vw.id_sender, sender_vw.NAME FROM matvadm.sender_vw ");
      loadSQL.append("WHERE sender_vw.id_sender = " );

      // The id is bound as a parameter rather than appended to the SQL text. Its value therefore
      // never changes the statement.
      loadSQL.append("?");
      
      stmt = conn.prepareStatement(loadSQL.toString());
      stmt.setString(1, dataholder.getIdSender());
      rs = stmt.executeQuery();
      
      // With no matching row the method throws ParameterException, not DataNotFoundException. If
      // several rows match, only the first is read.
      if (!rs.next()) {
        Vector error = new Vector();
        error.addElement("Object not found.");
        throw new ParameterException("ParameterException in " + this.getClass().getName() + ".loadSender: ", error );
      }
      
      java.lang.String tmpstr;
      
      // Set the object's values. Note that wasNull will return true if the last
      // retrieved object was a db null.
      tmpstr = rs.getString(1);
      // SQL NULL is mapped to "", so this method never writes null into the dataholder.
      dataholder.setIdSender(rs.wasNull() ? "" : tmpstr);
      tmpstr = rs.getString(2);
      dataholder.setName(rs.wasNull() ? "" : tmpstr);
    }
    catch (ParameterException e) {
      // This catch must stay before catch (Exception). Otherwise the ParameterException would be
      // wrapped into a DAOException.
      throw e;  
    }
    catch ( com.lannezo.util.ConnectionFactoryException e ) {
      throw new DAOException ( e );
    }
    catch (Exception e) {
      // Everything else is wrapped here, including runtime exceptions and SQLExceptions. The
      // original exception is kept as the cause.
      throw new  DAOException ("Tekniskt fel vid anrop till " + this.getClass().getName() + ".loadSender"
                               , ""
                               , ""
                               , "DATABASE_NAME: OracleSenderDAO.loadSender: - Exception"
                               , e);
    }
    finally {

      // Close db socket
      BaseDAO.closeSocket(rs, stmt, conn);

    }
  }

  /**
  * Stores the data in a SenderBeanData to the db
  *
  * @param dataholder - SenderBeanData
  * @exception DAOException
  * @exception ConstraintException
  */
   public void saveSender(SenderBeanData dataholder)
                               throws DAOException, ConstraintException {
    
    ConnectionFactory connFty = null;
    Connection conn = null;
    CallableStatement cstmt = null;
    java.lang.String saveProcString = 
           "{ ? = call MATVADM.SENDER_PKG.UPDATE_F ( ?, ? )}";

    try
    {
      connFty=ConnectionFactory.getFactory();
      conn=connFty.getConnection("MeterDB");
      // The parameter order matches createSender: status, id, then name. The id selects the row
      // and the name is the value written.
      cstmt = conn.prepareCall(saveProcString);
      cstmt.registerOutParameter(1,Types.INTEGER);
      cstmt.setString(2,dataholder.getIdSender());
      cstmt.setString(3,dataholder.getName());
      cstmt.execute();
      int result = cstmt.getInt(1);
      
      // A non-zero result means the database reported an error; fetch its message
      if ( result != 0 ) {
        java.lang.String errorMsg = "";
        cstmt = conn.prepareCall("{? = call matvadm.Output_Pkg.GetMsg_F(?)}" );
        cstmt.registerOutParameter(1,Types.VARCHAR);
        cstmt.setString(2,errorMsg);
        cstmt.execute();
        errorMsg=cstmt.getString(1);
        throw new LogicException("Logiskt fel vid anrop till " 
                                 + this.getClass().getName() + ".saveSender" + ":" 
                                 + errorMsg);
      }
      
    }
    catch ( SQLException sqlEx ) {
      throw new DAOException("Ett databasfel uppstod när databasanropet för att spara en avsändare skulle utföras."
                             , sqlEx.getMessage()  
                             , this.getClass().getName() + ".saveSender()" 
                             , "Mätvärdesdatabasen"    
                             , sqlEx);
    }
    catch ( com.lannezo.util.ConnectionFactoryException e ) {
      throw new DAOException ( e );
    }
    finally {

      // Close db socket
      BaseDAO.closeSocket(cstmt,conn);
    }
  }

  /**
  * Sets the name of the application that uses this DAO.
  * This property is intended to be used when logging access.
  *
  * @param app - String
  */
   public void setApplication(java.lang.String app ) {
    // A null argument is stored as is, so getApplication may then return null.
    Application = app;
  }

  /**
  * Sets the name of the user of this DAO.
  * This property is intended to be used when logging access.
  *
  * @param usr - String
  */
   public void setUser(java.lang.String usr ) {
    // A null argument is stored as is, so getUser may then return null.
    User = usr;
  }

  /**
  * Returns the name of the application that uses this DAO.
  * This property is intended to be used when logging access.
  *
  */
   public String getApplication() {
    return Application;
  }

  /**
  * Returns the name of the user of this DAO.
  * This property is intended to be used when logging access.
  *
  */
   public java.lang.String getUser() {
    return User;
  }
}
