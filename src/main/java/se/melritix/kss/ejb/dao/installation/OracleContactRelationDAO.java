/*
 * Reads and writes contact relation rows in ANLADM.INFO_CONTACT_RELATION over a JDBC Connection
 * supplied by the caller. Reads use prepared SELECTs with bind variables and copy columns into a
 * ContactRelationBeanData or a ContactRelationPK. Create, save and delete call stored procedures,
 * which report failure through three IN/OUT parameters: an error sequence, a description and a
 * code. Methods that validate first call an inherited validate method and turn a non-empty error
 * Vector into a ParameterException before any SQL runs. Each method closes the statements and
 * result sets it opens but never the Connection, so commit, rollback and closing stay with the
 * caller.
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
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.entity.contactrelation.ContactRelationBeanData;
import se.melritix.kss.ejb.entity.contactrelation.ContactRelationPK;

/**
 * Builds on ValidationDAO for the validateX methods and for getApplication and getUser, whose
 * values go to each stored procedure as the application and user of the change. The class declares
 * no fields, so all state lives in locals and in the bean passed in.
 */
public class OracleContactRelationDAO extends ValidationDAO

{

/**
 * Checks that a contactrelation with the given primary key exists.
 * 
 * @param contactrelationpk The contactrelationpk.
 * @param i_conn The connection to the database.
 * @throws DAOException In case of an exception in DAO execution.
 * @throws ParameterException Used for error handling.
 * @throws ConstraintException Showing parer constraint message.
 * @throws DataNotFoundException In case of no data found.
 */
public void findContactRelationByPK
    (  ContactRelationPK contactrelationpk, Connection i_conn)
    throws DAOException, 
           ConstraintException,
           DataNotFoundException
{
    // This is an existence check only. Nothing is returned: success means at least one row has the
    // given CONTACT_RELATION_ID, and a missing row surfaces as DataNotFoundException.
    PreparedStatement pst = null;
    ResultSet rset  = null;
    String strStatement = "";
    Vector error = new Vector();
    try
    {
        // Validation runs before any SQL. A non-empty Vector of errors aborts with a
        // ParameterException carrying them, and the catch below rethrows it unchanged instead of
        // wrapping it.
        error = validateFindByPK( contactrelationpk, i_conn );
        if (error.size()!=0)
        {
            throw new ParameterException( "" ,error);
        }
        //
        // SQL Statement with bind variables
        //
    strStatement = new StringBuilder()                
    .append("SELECT CONTACT_ID_MAIN ")                      // 1
    .append("FROM ANLADM.INFO_CONTACT_RELATION ")
    .append("WHERE ")    
    .append("CONTACT_RELATION_ID = ?")                          
    .toString();      
    //
    // Execution of prepared Statement
    //
    pst = i_conn.prepareStatement(strStatement);
    pst.setString(1, contactrelationpk.getCrelContactRelationId());     // 1
    rset = pst.executeQuery();
    // Only the existence of a first row matters; the selected CONTACT_ID_MAIN value is never read.
    if (!rset.next()){
		throw new DataNotFoundException("PK saknas");
    }
} 
    catch( ParameterException pe ) {        
        throw pe;
    }
    catch(DataNotFoundException dfe){            
        throw dfe;
    } 
    catch (Exception e)
    {
        throw new DAOException
        ("Error while trying to find ContactRelationByPK",
         String.valueOf(999),
         String.valueOf(999),
         "DATABASE_NAME: OracleContactRelationDAO.findContactRelationByPK: - Exception",e);
    }
    finally
    {
        // Any close failure is swallowed, so it cannot replace an exception already propagating
        // from the try block.
        try{ 
            if (rset != null)
            {
                rset.close();
            }
            if (pst != null)
            {
                pst.close();
            }
        } 
        catch (Exception ignore){}            
    }
}

/**
 * Creates a contactrelation in contactregister.
 * 
 * @param i_contactrelation The contactrelation to be added.
 * @param i_conn The connection to the database.
 * @throws DAOException In case of an exception in DAO execution.
 * @throws ParameterException Used for error handling.
 * @throws ConstraintException Showing parer constraint message.
 */
public void createContactRelation
    ( ContactRelationBeanData i_contactrelation, Connection i_conn)
    throws DAOException, ConstraintException
{

    // The error values are declared outside the try so the catch blocks can put the procedure's
    // results into the DAOException. If the failure happens before they are read, they stay 0 and
    // "".
    CallableStatement cst = null;
    String errordesc = "";
    int errorseq = 0;
    int errorcode = 0;
    Vector error = new Vector();
    try
    {
        error = validateCreate(i_contactrelation, i_conn);
        if (error.size()!=0) 
        {
            throw new ParameterException("",error);
        }           
        // The procedure takes eleven parameters: 1 is the relation id, 2 to 6 are the relation
        // fields, 7 and 8 are application and user, and 9 to 11 are the error sequence,
        // description and code.
        cst = i_conn.prepareCall
            ("{call ANLADM.CREATECONTACTRELATION (?,?,?,?,?,?,?,?,?,?,?)}");
        // Parameter 1 is registered as OUT and also given an empty IN value below, which makes it
        // IN/OUT. The id the procedure assigns comes back through it.
        cst.registerOutParameter(1, java.sql.Types.VARCHAR);
        cst.registerOutParameter(9, java.sql.Types.INTEGER);
        cst.registerOutParameter(10, java.sql.Types.VARCHAR);
        cst.registerOutParameter(11, java.sql.Types.INTEGER);
        cst.setString(1, "");
        cst.setString(2, i_contactrelation.getCrelContactIdMain());
        cst.setString(3, i_contactrelation.getCrelRoleIdMain());
        cst.setString(4, i_contactrelation.getCrelContactIdRelated());
        cst.setString(5, i_contactrelation.getCrelRoleIdRelated());
        cst.setString(6, i_contactrelation.getCrelRelationTypeId());
        cst.setString(7, getApplication());
        cst.setString(8, getUser());
        // The error parameters are seeded with 0, "" and 0 before the call; only the values read
        // after execute decide the outcome.
        cst.setInt(9, errorseq);
        cst.setString(10, errordesc);
        cst.setInt(11, errorcode);
        cst.execute();
        // The returned id is written back into the caller's bean, so after a successful return
        // i_contactrelation holds its primary key.
        i_contactrelation.setCrelContactRelationId(cst.getString(1));
        errorseq = cst.getInt(9);
        errordesc = cst.getString(10);
        errorcode = cst.getInt(11);
        
        // Code 0 means success, and 999 is reported as a DAOException with the procedure's
        // description. Any other non-zero code becomes a LogicException holding errordesc alone.
        // For example, errorcode 5 with errordesc "X" throws LogicException("X"), while 999 throws
        // a DAOException with code "999" and the returned sequence.
        if ((errorcode != 0) && (errorcode != 999)) 
            {
                throw new LogicException(errordesc);
            } 
            else if(errorcode != 0) 
            {
                throw new DAOException
                    ("Tekniskt fel vid anrop till " + getClass().getName() 
                         + ".createContactRelation: " + errordesc, 
                     String.valueOf(errorcode),
                     String.valueOf(errorseq),
                     "DATABASE_NAME: OracleContactRelationDAO.createContactRelation:");
            }
    }
    catch (LogicException e) 
	    {
	        throw e;
	    }
	 
	 catch( ParameterException pe ) 
	    {        
	        throw pe;
	    }
	 catch (Exception e)
        {
            throw new DAOException
                ("Error while trying to create new ContactRelation",
                 String.valueOf(errorcode),
                 String.valueOf(errorseq),
                 "DATABASE_NAME: OracleContactRelationDAO.createContactRelation: - Exception",e);
        }
    finally 
    {
        // Closing the CallableStatement is attempted even after a failure, and a close error is
        // ignored so it does not hide the original one.
        try 
        { if(cst != null){cst.close();}} catch (Exception e){}
    }

}

/**
 * Loads a contactrelation from contactregister, external access.
 * 
 * @param i_contactrelation The contactrelation that should be retrieved.
 * @param i_conn The connection to the database.
 * @throws DAOException In case of an exception in DAO execution.
 */
public void loadContactRelation
    ( ContactRelationBeanData i_contactrelation, Connection i_conn)
    throws DAOException, 
           ConstraintException, 
           DataNotFoundException
{
    // No procedure is called in this method, so errorcode and errorseq stay 0, and any
    // DAOException built below carries "0" for both.
    String errordesc = "";
    int errorseq = 0;
    int errorcode = 0;
    Vector error = new Vector();
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    try 
    {
        // Validation of the bean comes first; errors stop the method with a ParameterException
        // before any statement is prepared.
        error = validateLoad(i_contactrelation, i_conn);
        if (error.size()!=0) 
        {
            throw new ParameterException("",error);
        }          
        pstmt = i_conn.prepareStatement
            ("SELECT " +
             "CONTACT_ID_MAIN, " +
             "ROLE_ID_MAIN, " +
             "CONTACT_ID_RELATED, " +
             "ROLE_ID_RELATED, " +
             "RELATION_TYPE_ID "+
             "FROM ANLADM.INFO_CONTACT_RELATION " +
             "WHERE " +
             "CONTACT_RELATION_ID = ?");
        // The lookup key is the relation id already held in the bean. The other fields are then
        // overwritten from the row, so the bean serves as both input and output.
        pstmt.setString(1, i_contactrelation.getCrelContactRelationId());
        rs = pstmt.executeQuery();
        // Only the first row is used. If no row matches, DataNotFoundException is thrown and the
        // bean keeps its previous values.
        if (!rs.next()) 
        {
            throw new DataNotFoundException("Objektet saknas.");
        } 
        else 
        {
            // Each NULL column is stored as an empty string, so callers see "" rather than null
            // for an absent value. getString is called twice per column, once for the test and
            // once for the value.
            i_contactrelation.setCrelContactIdMain
              ( ( rs.getString(1) != null )  ? rs.getString(1) : "" );
            i_contactrelation.setCrelRoleIdMain
              ( ( rs.getString(2) != null )  ? rs.getString(2) : "" );
            i_contactrelation.setCrelContactIdRelated
              ( ( rs.getString(3) != null )  ? rs.getString(3) : "" );
            i_contactrelation.setCrelRoleIdRelated
              ( ( rs.getString(4) != null )  ? rs.getString(4) : "" );
            i_contactrelation.setCrelRelationTypeId
              ( ( rs.getString(5) != null )  ? rs.getString(5) : "" );
        }
    } 
    catch (DataNotFoundException dnfe) 
    {
        throw dnfe;
    }
    
    catch( ParameterException pe ) {        
        throw pe;
    }
    catch (Exception de) 
    {
        throw new DAOException
            ("Tekniskt fel vid anrop till " + getClass().getName() 
             + ".loadContactRelation",
             String.valueOf(errorcode),
             String.valueOf(errorseq),
             "DATABASE_NAME: OracleContactRelationDAO.loadContactRelation: - Exception",de);
    } 
    finally 
    {
        // The result set and the statement are closed in separate try blocks, so a failure closing
        // the first still lets the second be closed.
        try { if (rs != null) { rs.close(); }} catch (Exception ignore) {}
        try { if (pstmt != null) { pstmt.close(); }} catch (Exception ignore) {}
    }
}
/**
 * Loads the main contact id and main role of a contactrelation, looked up
 * by related contact, related role and relation type.
 * 
 * @param i_contactrelation The contactrelation that should be retrieved.
 * @param i_conn The connection to the database.
 * @throws DAOException In case of an exception in DAO execution.
 */
public void getContactIdMain
    ( ContactRelationBeanData i_contactrelation, Connection i_conn)
    throws DAOException, 
           ConstraintException, 
           DataNotFoundException
{
    String errordesc = "";
    int errorseq = 0;
    int errorcode = 0;
    Vector error = new Vector();
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    try 
    {
        if (error.size()!=0) 
        {
            throw new ParameterException("",error);
        }
        // Rows are matched on related contact, related role and relation type. With no ORDER BY,
        // when several rows match, which row's main contact and role are taken depends on the
        // order the database returns them.
        pstmt = i_conn.prepareStatement
            ("SELECT " +
             "CONTACT_ID_MAIN," +
             "ROLE_ID_MAIN "+ 
             "FROM ANLADM.INFO_CONTACT_RELATION " +
             "WHERE " +
             "CONTACT_ID_RELATED = ? AND " +
             "ROLE_ID_RELATED = ? AND " +
             "RELATION_TYPE_ID = ?");
        pstmt.setString(1, i_contactrelation.getCrelContactIdRelated());
        pstmt.setString(2, i_contactrelation.getCrelRoleIdRelated());
        pstmt.setString(3, i_contactrelation.getCrelRelationTypeId());
        rs = pstmt.executeQuery();
        // No match throws DataNotFoundException. Otherwise only main contact and main role are
        // written into the bean, with NULL mapped to "", and the bean's relation id is left as it
        // was.
        if (!rs.next()) 
        {
            throw new DataNotFoundException("Objektet saknas.");
        } 
        else 
        {
            i_contactrelation.setCrelContactIdMain
              ( ( rs.getString(1) != null )  ? rs.getString(1) : "" );
            i_contactrelation.setCrelRoleIdMain
              ( ( rs.getString(2) != null )  ? rs.getString(2) : "" );
        }
    } 
    catch (DataNotFoundException dnfe) 
    {
        throw dnfe;
    }
    
    catch( ParameterException pe ) {        
        throw pe;
    }
    catch (Exception de) 
    {
        // Any failure other than not-found or ParameterException is wrapped in a DAOException with
        // code and sequence "0", since no procedure result is read in this method.
        throw new DAOException
            ("Tekniskt fel vid anrop till " + getClass().getName() 
             + ".loadContactRelation",
             String.valueOf(errorcode),
             String.valueOf(errorseq),
             "DATABASE_NAME: OracleContactRelationDAO.loadContactRelation: - Exception",de);
    } 
    finally 
    {
        try { if (rs != null) { rs.close(); }} catch (Exception ignore) {}
        try { if (pstmt != null) { pstmt.close(); }} catch (Exception ignore) {}
    }
}


/**
 * Loads a contactrelationPK from contactregister, external access.
 * 
 * @param i_contactrelation The contactrelation that should be retrieved.
 * @param i_conn The connection to the database.
 * @throws DAOException In case of an exception in DAO execution.
 */
public ContactRelationPK findContactRelationByData
    ( ContactRelationBeanData i_contactrelation, Connection i_conn)
    throws DAOException, 
           ConstraintException, 
           DataNotFoundException
{
    String errordesc = "";
    int errorseq = 0;
    int errorcode = 0;
    // A new ContactRelationPK is built up front and returned only after the first matching row has
    // filled its id; every failure path throws instead.
    ContactRelationPK cpk = new ContactRelationPK() ;
    Vector error = new Vector();
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    try 
    {
        if (error.size()!=0) 
        {
            throw new ParameterException("",error);
        }
        // The filter uses main contact, related contact, related role and main role;
        // RELATION_TYPE_ID is not part of it. Relations of different types between the same
        // contacts and roles therefore all qualify, and the first returned row wins.
        pstmt = i_conn.prepareStatement
            ("SELECT " +
       		 "CONTACT_RELATION_ID " +
             "FROM ANLADM.INFO_CONTACT_RELATION " +
             "WHERE " +
             "CONTACT_ID_MAIN = ? AND " +
             "CONTACT_ID_RELATED = ? AND " +
             "ROLE_ID_RELATED = ? AND " +
             "ROLE_ID_MAIN = ? ");
        pstmt.setString(1, i_contactrelation.getCrelContactIdMain());
        pstmt.setString(2, i_contactrelation.getCrelContactIdRelated());
        pstmt.setString(3, i_contactrelation.getCrelRoleIdRelated());
        pstmt.setString(4, i_contactrelation.getCrelRoleIdMain());
        rs = pstmt.executeQuery();
        if (!rs.next()) 
        {
            throw new DataNotFoundException("Objektet saknas.");
        } 
        else 
        {
            // Unlike the load methods, the id is copied without mapping NULL to "".
            cpk.setCrelContactRelationId(rs.getString(1));
        }
    } 
    catch (DataNotFoundException dnfe) 
    {
        throw dnfe;
    }
    
    catch( ParameterException pe ) {        
        throw pe;
    }
    catch (Exception de) 
    {
        throw new DAOException
            ("Tekniskt fel vid anrop till " + getClass().getName() 
             + ".loadContactRelation",
             String.valueOf(errorcode),
             String.valueOf(errorseq),
             "DATABASE_NAME: OracleContactRelationDAO.loadContactRelation: - Exception",de);
    } 
    finally 
    {
        try { if (rs != null) { rs.close(); }} catch (Exception ignore) {}
        try { if (pstmt != null) { pstmt.close(); }} catch (Exception ignore) {}
    }
    // The return sits after the finally block, so the result set and statement are closed before
    // the key reaches the caller.
    return     cpk;
}




/**
 * Loads a contactrelation from contactregister, external access. Look for many hits
 * 
 * @param i_contactrelation The contactrelation that should be retrieved.
 * @param i_conn The connection to the database.
 * @throws DAOException In case of an exception in DAO execution.
 */
public Collection getContactIdMainCollection
    ( ContactRelationBeanData i_contactrelation, Connection i_conn)
    throws DAOException, 
           ConstraintException, 
           DataNotFoundException
{
    int errorseq = 0;
    int errorcode = 0;
    Vector error = new Vector();
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    // Results gather in a raw Vector returned as a Collection; each element is a
    // ContactRelationBeanData.
    Vector contactVec = new Vector();
    ContactRelationPK  pkTmp = null;
    try 
    {
        if (error.size()!=0) 
        {
            throw new ParameterException("",error);
        }
        // Selects every relation whose related contact, related role and relation type equal the
        // bean's, and returns main contact, main role and relation id for each.
        pstmt = i_conn.prepareStatement
            ("SELECT " +
             "CONTACT_ID_MAIN," +
             "ROLE_ID_MAIN," +
             "CONTACT_RELATION_ID "+ 
             "FROM ANLADM.INFO_CONTACT_RELATION " +
             "WHERE " +
             "CONTACT_ID_RELATED = ? AND " +
             "ROLE_ID_RELATED = ? AND " +
             "RELATION_TYPE_ID = ?");
        pstmt.setString(1, i_contactrelation.getCrelContactIdRelated());
        pstmt.setString(2, i_contactrelation.getCrelRoleIdRelated());
        pstmt.setString(3, i_contactrelation.getCrelRelationTypeId());
        rs = pstmt.executeQuery();
        // Each row becomes a new bean. The three selected columns come from the row with NULL
        // mapped to "". Related contact, related role and relation type are copied from the input,
        // since the query matched on them. No rows give an empty Vector rather than
        // DataNotFoundException.
        while (rs.next())        
        {            
            ContactRelationBeanData contactrelationTmp =  new ContactRelationBeanData();
            contactrelationTmp.setCrelContactIdMain
              ( ( rs.getString(1) != null )  ? rs.getString(1) : "" );
            contactrelationTmp.setCrelRoleIdMain
              ( ( rs.getString(2) != null )  ? rs.getString(2) : "" );
            contactrelationTmp.setCrelContactRelationId
      		  ( ( rs.getString(3) != null )  ? rs.getString(3) : "" );
            contactrelationTmp.setCrelContactIdRelated(i_contactrelation.getCrelContactIdRelated());
            contactrelationTmp.setCrelRoleIdRelated(i_contactrelation.getCrelRoleIdRelated());
            contactrelationTmp.setCrelRelationTypeId(i_contactrelation.getCrelRelationTypeId());
            contactVec.add(contactrelationTmp);            
        }
    } 
    catch( ParameterException pe ) {        
        throw pe;
    }
    catch (Exception de) 
    {
        throw new DAOException
            ("Tekniskt fel vid anrop till " + getClass().getName() 
             + ".loadContactRelation",
             String.valueOf(errorcode),
             String.valueOf(errorseq),
             "DATABASE_NAME: OracleContactRelationDAO.loadContactRelation: - Exception",de);
    } 
    finally 
    {
        try { if (rs != null) { rs.close(); }} catch (Exception ignore) {}
        try { if (pstmt != null) { pstmt.close(); }} catch (Exception ignore) {}
    }
    // Two matching rows, with main contacts "A" and "B", yield a two-element Vector in the order
    // the database returned them. The input bean itself is left unchanged.
    return     contactVec;
}




/**
 * Updates a contactrelation in contactregister.
 * 
 * @param i_contactrelation The contactrelation to be updated.
 * @param i_conn The connection to the database.
 * @throws DAOException In case of an exception in DAO execution.
 * @throws ParameterException Used for error handling.
 * @throws ConstraintException Showing parer constraint message.
 */
public void saveContactRelation
    ( ContactRelationBeanData i_contactrelation, Connection i_conn)
    throws DAOException, ConstraintException
{
   
    CallableStatement cst = null;
    String errordesc = "";
    int errorseq = 0;
    int errorcode = 0;
    Vector error = new Vector();
    try
    {
        // validateSave runs first, and its errors stop the call before the procedure is prepared.
        error = validateSave(i_contactrelation, i_conn);
        if ( error.size()!=0)
        {
            throw new ParameterException( "",error);
        }                    
        // The layout is the same eleven parameters as create, except that parameter 1 is only an
        // IN value holding the existing relation id. Nothing is written back into the bean.
        cst = i_conn.prepareCall
           ("{call ANLADM.SAVECONTACTRELATION (?,?,?,?,?,?,?,?,?,?,?)}");
        cst.registerOutParameter(9, java.sql.Types.INTEGER);
        cst.registerOutParameter(10, java.sql.Types.VARCHAR);
        cst.registerOutParameter(11, java.sql.Types.INTEGER);
        cst.setString(1, i_contactrelation.getCrelContactRelationId());
        cst.setString(2, i_contactrelation.getCrelContactIdMain());
        cst.setString(3, i_contactrelation.getCrelRoleIdMain());
        cst.setString(4, i_contactrelation.getCrelContactIdRelated());
        cst.setString(5, i_contactrelation.getCrelRoleIdRelated());
        cst.setString(6, i_contactrelation.getCrelRelationTypeId());
        cst.setString(7, getApplication());
        cst.setString(8, getUser());
        cst.setInt(9, errorseq);
        cst.setString(10, errordesc);
        cst.setInt(11, errorcode);
        cst.execute();
        // The three OUT values are read straight after execute, before the outcome is decided, so
        // the catch below can report them.
        errorseq = cst.getInt(9);
		errordesc = cst.getString(10);
		errorcode = cst.getInt(11);      
        // The outcome rule matches create: 0 is success, 999 gives a DAOException whose message
        // includes the procedure's description, and any other non-zero code gives a LogicException
        // with errordesc alone.
        if ((errorcode != 0) && (errorcode != 999)) 
            {
                throw new LogicException(errordesc);
            } 
           else if (errorcode != 0) 
            {
               throw new DAOException
                   ("Tekniskt fel vid anrop till " + getClass().getName() 
                        + ".saveContactRelation: " + errordesc, 
                    String.valueOf(errorcode),
                    String.valueOf(errorseq),
                    "DATABASE_NAME: OracleContactRelationDAO.saveContactRelation:");
            }
    }
    catch (LogicException e) 
    {
        throw e;
    }
    catch( ParameterException pe ) 
    {        
        throw pe;
    }
    catch (Exception e)
    {
        // The wrapper message appends errordesc, which is "" unless the procedure had already
        // returned one before the failure.
        throw new DAOException
            ("Tekniskt fel vid anrop till " + getClass().getName() 
                 + ".saveContactRelation: " + errordesc, 
             String.valueOf(errorcode),
             String.valueOf(errorseq),
             "DATABASE_NAME: OracleContactRelationDAO.saveContactRelation:",e);
    }
    finally 
    {
        // A close failure is ignored so it cannot mask the exception from the try block.
        try { if (cst != null) { cst.close(); }} catch (Exception ignore) {}
    }
}

/**
 * Deletes a contactrelation from the contactregister.
 * 
 * @param i_contactrelation The contactrelation to be deleted.
 * @param i_conn The connection to the database.
 * @throws DAOException In case of an exception in DAO execution.
 * @throws ParameterException Used for error handling.
 * @throws ConstraintException Showing parer constraint message.
 */
public void deleteContactRelation
    ( ContactRelationBeanData i_contactrelation, Connection i_conn)
    throws DAOException, ConstraintException
{

    CallableStatement cst = null;
    String errordesc = "";
    int errorseq = 0;
    int errorcode = 0;
    Vector error = new Vector();
    try
    {                
        // Delete is keyed only on the relation id in the bean; validateDelete errors stop the
        // method before the procedure runs.
        error = validateDelete( i_contactrelation, i_conn );
        if ( error.size()!=0)
        {
            throw new ParameterException( "",error);
        }        
        // The procedure takes six parameters: 1 is the relation id, 2 and 3 are application and
        // user, and 4 to 6 are the IN/OUT error sequence, description and code. The output indexes
        // here are therefore 4, 5 and 6 rather than 9, 10 and 11.
        cst = i_conn.prepareCall
            ("{call ANLADM.DELETECONTACTRELATION (?,?,?,?,?,?)}");
        cst.registerOutParameter(4, java.sql.Types.INTEGER);
        cst.registerOutParameter(5, java.sql.Types.VARCHAR);
        cst.registerOutParameter(6, java.sql.Types.INTEGER);
        cst.setString(1, i_contactrelation.getCrelContactRelationId());
        cst.setString(2, getApplication());
        cst.setString(3, getUser());
        cst.setInt(4, errorseq);
        cst.setString(5, errordesc);
        cst.setInt(6, errorcode);
            
        cst.execute();
        errorseq = cst.getInt(4);
		errordesc = cst.getString(5);
		errorcode = cst.getInt(6);
             
        // The outcome rule is the same as in create and save: 0 is success, 999 gives a
        // DAOException, and any other non-zero code gives a LogicException with errordesc.
        if ((errorcode != 0) && (errorcode != 999)) 
            {
                throw new LogicException(errordesc);
            } 
           else if (errorcode != 0) 
            {
               throw new DAOException
                   ("Tekniskt fel vid anrop till " + getClass().getName() 
                        + ".deleteContactRelation: " + errordesc, 
                    String.valueOf(errorcode),
                    String.valueOf(errorseq),
                    "DATABASE_NAME: OracleContactRelationDAO.deleteContactRelation:");
            }
    }
    catch (LogicException e) 
    {
        throw e;
    }
    catch( ParameterException pe ) {        
        throw pe;
    }
    catch (Exception e)
    {
        // Wrapped failures carry a fixed message rather than errordesc, plus the codes read so
        // far: 0 and 0 if execute never returned.
        throw new DAOException
            ("Fel vid försök att ta bort en kontaktrelation.", 
             String.valueOf(errorcode), String.valueOf(errorseq),
             "DATABASE_NAME: OracleContactRelationDAO.deleteContactRelation: - Exception",e);
    }
    finally 
    {
        // The statement is closed whether or not the delete succeeded, and a close error is
        // ignored.
        try { if (cst != null) { cst.close(); }} catch (Exception ignore) {}
    }
    
}
/**
 * Loads a contactrelation from contactregister, external access. Look for one main contact related contact
 * 
 * @param i_contactrelation The contactrelation that should be retrieved.
 * @param i_conn The connection to the database.
 * @throws DAOException In case of an exception in DAO execution.
 */
public Collection<ContactRelationBeanData> getRelatedIdsByMainId
    ( ContactRelationBeanData i_contactrelation, Connection i_conn)
    throws DAOException, 
           ConstraintException, 
           DataNotFoundException
{
    int errorseq = 0;
    int errorcode = 0;
    Vector error = new Vector();
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    Vector contactVec = new Vector();
    ContactRelationPK  pkTmp = null;
    try 
    {
        if (error.size()!=0) 
        {
            throw new ParameterException("",error);
        }
        // This mirrors getContactIdMainCollection. It matches on main contact, main role and
        // relation type, and returns related contact, related role and relation id for each row.
        pstmt = i_conn.prepareStatement
            ("SELECT " +
             "CONTACT_ID_RELATED," +
             "ROLE_ID_RELATED," +
             "CONTACT_RELATION_ID "+ 
             "FROM ANLADM.INFO_CONTACT_RELATION " +
             "WHERE " +
             "CONTACT_ID_MAIN = ? AND " +
             "ROLE_ID_MAIN = ? AND " +
             "RELATION_TYPE_ID = ?");
        pstmt.setString(1, i_contactrelation.getCrelContactIdMain());
        pstmt.setString(2, i_contactrelation.getCrelRoleIdMain());
        pstmt.setString(3, i_contactrelation.getCrelRelationTypeId());
        rs = pstmt.executeQuery();
        // Each row becomes a new bean whose related fields and id come from the row, with NULL
        // mapped to "". Main contact, main role and relation type are copied from the input. No
        // match returns an empty Vector.
        while (rs.next())        
        {            
            ContactRelationBeanData contactrelationTmp =  new ContactRelationBeanData();
            contactrelationTmp.setCrelContactIdRelated
              ( ( rs.getString(1) != null )  ? rs.getString(1) : "" );
            contactrelationTmp.setCrelRoleIdRelated
              ( ( rs.getString(2) != null )  ? rs.getString(2) : "" );
            contactrelationTmp.setCrelContactRelationId
      		  ( ( rs.getString(3) != null )  ? rs.getString(3) : "" );
            contactrelationTmp.setCrelContactIdMain(i_contactrelation.getCrelContactIdMain());
            contactrelationTmp.setCrelRoleIdMain(i_contactrelation.getCrelRoleIdMain());
            contactrelationTmp.setCrelRelationTypeId(i_contactrelation.getCrelRelationTypeId());
            contactVec.add(contactrelationTmp);            
        }
    } 
    catch( ParameterException pe ) {        
        throw pe;
    }
    catch (Exception de) 
    {
        throw new DAOException
            ("Tekniskt fel vid anrop till " + getClass().getName() 
             + ".getRelatedIdsByMainId",
             String.valueOf(errorcode),
             String.valueOf(errorseq),
             "DATABASE_NAME: OracleContactRelationDAO.getRelatedIdsByMainId: - Exception",de);
    } 
    finally 
    {
        try { if (rs != null) { rs.close(); }} catch (Exception ignore) {}
        try { if (pstmt != null) { pstmt.close(); }} catch (Exception ignore) {}
    }
    // The return follows the finally block, so the result set and statement are already closed
    // when the collection is handed back.
    return     contactVec;
}
    
    
    
}  // end of OracleContactRelationDAO
