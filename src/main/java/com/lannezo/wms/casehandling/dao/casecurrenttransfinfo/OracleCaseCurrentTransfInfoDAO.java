/*
 * Reads and writes rows of the arendeadm.WMS_CASE_CURRENT_TRANSF_INFO table over JDBC, on a
 * connection the caller supplies and that is never committed or closed here. Create takes the key
 * from a database sequence, stores it on the caller's data object and then inserts all ten
 * columns. Update rewrites the other nine columns for that key, lookups go by key or by example,
 * and removal deletes by key. Every value travels as a String: numeric columns are parsed to int
 * before binding, and an unparsable one becomes NULL on write or is left out of a search.
 */
package com.lannezo.wms.casehandling.dao.casecurrenttransfinfo;

import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.FormatDate;
import com.lannezo.wms.casehandling.data.casecurrenttransfinfo.CaseCurrentTransfInfoData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import se.melritix.kss.util.KSSUtil;

/**
 * Oracle implementation of CaseCurrentTransfInfoDAO. It declares no fields of its own and relies
 * on BaseDAO for NVL and for the add...ToSql helpers used by the search.
 */
public class OracleCaseCurrentTransfInfoDAO extends BaseDAO implements CaseCurrentTransfInfoDAO {

    /**
     * Nothing to set up, because each method receives the connection it works on as an argument.
     */
    public OracleCaseCurrentTransfInfoDAO() {

    }

    /**
     * Adds a new CaseCurrentTransfInfoData object and returns the complete 
     * data object with db generated identity value.
     * 
     * @param caseCurrentTransfInfoData the CaseCurrentTransfInfoData object to add to the database.
     * @param conn the db connection to use
     * @exception DAOException if a technical error occurred.
     * @exception LogicException if the given CaseCurrentTransfInfoData object already exists 
     * @return the added CaseCurrentTransfInfoData object.
     */
    public CaseCurrentTransfInfoData createCaseCurrentTransfInfo( CaseCurrentTransfInfoData caseCurrentTransfInfoData, Connection conn )throws DAOException, LogicException {

        // Declared outside the try and starting as null, so the finally block can close whichever
        // of them were opened. stmt and rs serve the sequence query and pstmt serves the insert.
        Statement stmt = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {

            // Created per call and used only to normalise the start date before it is bound.
            FormatDate formatDate = new FormatDate();            

            //Get new pk for CaseCurrentTransfInfo
            stmt = conn.createStatement();
            // Fetches the next key before the insert, so the id is known up front and can be both
            // bound and handed back on the same data object. Any id already set on the object is
            // overwritten.
            rs = stmt.executeQuery( "select arendeadm.WMS_CASE_CURR_T_INFO_ID_SEQ.NEXTVAL FROM DUAL" );
            // The sequence query should yield one row. If none comes back the insert has no key,
            // so the method stops here.
            if ( rs.next() ) {
                //Set data object value
                caseCurrentTransfInfoData.setCaseCurrentTransfInfoId( rs.getString( 1 ) );
            } else{
                throw new DAOException( "Could not create a new CaseCurrentTransfInfo since a new id could not be retrieved.",
                                                "DatabaseError", getClass().getName() + ".createCaseCurrentTransfInfo()", "ArendeDB" );
            }

            // The column list and the placeholder list must keep the same order and the same
            // count, ten each, because the binds below fill positions 1 to 10 in exactly this
            // order.
            StringBuffer sql = new StringBuffer( "INSERT INTO arendeadm.WMS_CASE_CURRENT_TRANSF_INFO (" );

            sql.append( "CASE_CURRENT_TRANSF_INFO_ID" );
            sql.append( ", CASE_ID" );
            sql.append( ", CURRENT_TRANSF_ID" );
            sql.append( ", START_DATE" );
            sql.append( ", END_CURRENT_TRANSF" );
            sql.append( ", METER_NO" );
            sql.append( ", PRIMARY_CURRENT" );
            sql.append( ", MEASURE_CONSTANT" );
            sql.append( ", STATUS" );
            sql.append( ", BEFORE_CHANGE" );

            sql.append( ") VALUES (" );

            sql.append( "?" );
            sql.append( ", ?" );
            sql.append( ", ?" );
            sql.append( ", ?" );
            sql.append( ", ?" );
            sql.append( ", ?" );
            sql.append( ", ?" );
            sql.append( ", ?" );
            sql.append( ", ?" );
            sql.append( ", ?" );

            sql.append( ")" );

            pstmt = conn.prepareStatement( sql.toString() );

            // i is the next bind position. Every branch below advances it exactly once, so each
            // column gets either a value or a NULL and the positions stay aligned with the column
            // list. A branch that skipped i++ would shift every later value into the wrong column.
            int i = 1;
            // The id read from the sequence is bound as an int. Parsing fails for numbers beyond
            // Integer.MAX_VALUE, such as 3000000000, and the catch then binds NULL instead of
            // failing.
            if( !"".equals( caseCurrentTransfInfoData.getCaseCurrentTransfInfoId() ) && caseCurrentTransfInfoData.getCaseCurrentTransfInfoId() != null ) {
                try{
                    int caseCurrentTransfInfoIdInt = Integer.parseInt( caseCurrentTransfInfoData.getCaseCurrentTransfInfoId() );
                    pstmt.setInt(  i++, caseCurrentTransfInfoIdInt );
                }catch( Exception e ){
                    pstmt.setNull( i++, Types.DECIMAL );
                }
            }else{
                pstmt.setNull( i++, Types.DECIMAL );
            }
            // The same rule holds for every numeric column. Null or empty binds NULL, "42" binds
            // 42 and "007" binds 7, while text such as "4x" or "1.5" silently binds NULL.
            if( !"".equals( caseCurrentTransfInfoData.getCaseId() ) && caseCurrentTransfInfoData.getCaseId() != null ) {
                try{
                    int caseIdInt = Integer.parseInt( caseCurrentTransfInfoData.getCaseId() );
                    pstmt.setInt(  i++, caseIdInt );
                }catch( Exception e ){
                    pstmt.setNull( i++, Types.DECIMAL );
                }
            }else{
                pstmt.setNull( i++, Types.DECIMAL );
            }

            // Text columns go through BaseDAO.NVL before binding instead of the parse-or-NULL
            // pattern.
            pstmt.setString( i++, NVL( caseCurrentTransfInfoData.getCurrentTransfId() ) );

            // A non-empty start date is replaced on the caller's object by the result of
            // FormatDate.formatDate, so the caller sees the normalised value afterwards. It is
            // then bound as a string, which leaves the conversion to the DATE column to the
            // database.
            if( caseCurrentTransfInfoData.getStartDate() != null && !caseCurrentTransfInfoData.getStartDate().equals("") ){
                if( !caseCurrentTransfInfoData.getStartDate().equals("") ){
                    caseCurrentTransfInfoData.setStartDate( formatDate.formatDate( caseCurrentTransfInfoData.getStartDate() ) );
                    // A null from formatDate counts as a badly formatted date. The method does not
                    // declare this ParameterException, so it reaches the caller through the catch
                    // blocks below as a DAOException.
                    if( caseCurrentTransfInfoData.getStartDate() == null ){
                        throw new ParameterException( "Could not create a new CaseCurrentTransfInfo since the date startDate was badly formatted." );
                    }
                    pstmt.setString( i++, caseCurrentTransfInfoData.getStartDate() );
                }
            }else{
                // A null or empty start date binds a DATE-typed NULL and still advances i.
                pstmt.setNull( i++, Types.DATE );
            }
            if( !"".equals( caseCurrentTransfInfoData.getEndCurrentTransf() ) && caseCurrentTransfInfoData.getEndCurrentTransf() != null ) {
                try{
                    int endCurrentTransfInt = Integer.parseInt( caseCurrentTransfInfoData.getEndCurrentTransf() );
                    pstmt.setInt(  i++, endCurrentTransfInt );
                }catch( Exception e ){
                    pstmt.setNull( i++, Types.DECIMAL );
                }
            }else{
                pstmt.setNull( i++, Types.DECIMAL );
            }

            pstmt.setString( i++, NVL( caseCurrentTransfInfoData.getMeterNo() ) );

            if( !"".equals( caseCurrentTransfInfoData.getPrimaryCurrent() ) && caseCurrentTransfInfoData.getPrimaryCurrent() != null ) {
                try{
                    int primaryCurrentInt = Integer.parseInt( caseCurrentTransfInfoData.getPrimaryCurrent() );
                    pstmt.setInt(  i++, primaryCurrentInt );
                }catch( Exception e ){
                    pstmt.setNull( i++, Types.DECIMAL );
                }
            }else{
                pstmt.setNull( i++, Types.DECIMAL );
            }
            if( !"".equals( caseCurrentTransfInfoData.getMeasureConstant() ) && caseCurrentTransfInfoData.getMeasureConstant() != null ) {
                try{
                    int measureConstantInt = Integer.parseInt( caseCurrentTransfInfoData.getMeasureConstant() );
                    pstmt.setInt(  i++, measureConstantInt );
                }catch( Exception e ){
                    pstmt.setNull( i++, Types.DECIMAL );
                }
            }else{
                pstmt.setNull( i++, Types.DECIMAL );
            }

            pstmt.setString( i++, NVL( caseCurrentTransfInfoData.getStatus() ) );

            if( !"".equals( caseCurrentTransfInfoData.getBeforeChange() ) && caseCurrentTransfInfoData.getBeforeChange() != null ) {
                try{
                    int beforeChangeInt = Integer.parseInt( caseCurrentTransfInfoData.getBeforeChange() );
                    pstmt.setInt(  i++, beforeChangeInt );
                }catch( Exception e ){
                    pstmt.setNull( i++, Types.DECIMAL );
                }
            }else{
                pstmt.setNull( i++, Types.DECIMAL );
            }


            //add the CaseCurrentTransfInfo to the db
            int retval = pstmt.executeUpdate();
            // Exactly one row must be inserted. Any other count is reported as a DAOException even
            // though the statement itself succeeded.
            if( retval != 1 ) {
                throw new DAOException( "A new CaseCurrentTransfInfo could not be created for an unknown reason.",
                                                "createCaseCurrentTransfInfo", getClass().getName() + ".createCaseCurrentTransfInfo()", "ArendeDB" );
            }
            
            // Returns the same object that was passed in, now carrying the sequence id and the
            // formatted start date.
            return caseCurrentTransfInfoData;
        } catch(SQLException sqlEx) {
            // Oracle error code 1 is a unique-constraint violation and is reported as
            // LogicException. Every other SQL error becomes a DAOException that carries the
            // original exception.
            if( sqlEx.getErrorCode() == 1 ) {
                throw new LogicException( "A CaseCurrentTransfInfo with the same id already exists." );
            } else
                throw new DAOException( "An error occurred when a new CaseCurrentTransfInfo was about to be created.",
                                                sqlEx.getMessage(), getClass().getName() + ".createCaseCurrentTransfInfo()", "ArendeDB", sqlEx );
        } catch( Exception e ) {
            // Any non-SQL failure ends here as a DAOException. This includes the bad-date
            // ParameterException, a NullPointerException from a null data object, and the
            // DAOExceptions thrown inside the try, which get wrapped once more.
            throw new DAOException( "A technical error occurred when a new CaseCurrentTransfInfo was about to be created.",
                                            e.getMessage(), getClass().getName() + ".createCaseCurrentTransfInfo()", "ArendeDB", e );
        } finally {
            // Each close has its own try, so a failing close cannot skip the others or replace an
            // exception already in flight. The connection is left open for its owner.
            try {
                if( rs != null )
                    rs.close();
            } catch( Exception ignore ) {}
            try {
                if( stmt != null )
                    stmt.close();
            } catch( Exception ignore ) {}
            try {
                if( pstmt != null )
                    pstmt.close();
            } catch( Exception ignore ) {}
        }
    }

    /**
     * Updates an existing CaseCurrentTransfInfoData object.
     * 
     * @param caseCurrentTransfInfoData the CaseCurrentTransfInfoData object to update.
     * @param conn the db connection to use
     * @exception DAOException if a technical error occurred.
     * @return the updated CaseCurrentTransfInfoData object.
     */
    public CaseCurrentTransfInfoData updateCaseCurrentTransfInfo( CaseCurrentTransfInfoData caseCurrentTransfInfoData, Connection conn )throws DAOException, LogicException {

        Statement stmt = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try
        {
						
            stmt = conn.createStatement();
            FormatDate formatDate = new FormatDate();

            //Prepare SQL
            StringBuffer sql = new StringBuffer( "update arendeadm.WMS_CASE_CURRENT_TRANSF_INFO set " );

            // The SET clause covers every column except the key, so an update replaces all nine
            // values. A numeric field or start date left null, empty or unparsable clears the
            // stored value instead of keeping it.
            sql.append( "CASE_ID = ?" );
            sql.append( ", CURRENT_TRANSF_ID = ?" );
            sql.append( ", START_DATE = ?" );
            sql.append( ", END_CURRENT_TRANSF = ?" );
            sql.append( ", METER_NO = ?" );
            sql.append( ", PRIMARY_CURRENT = ?" );
            sql.append( ", MEASURE_CONSTANT = ?" );
            sql.append( ", STATUS = ?" );
            sql.append( ", BEFORE_CHANGE = ?" );

            // The key is the last placeholder, so it must be bound after the nine SET values.
            sql.append( " WHERE CASE_CURRENT_TRANSF_INFO_ID = ?" );

            pstmt = conn.prepareStatement( sql.toString() );

            // The binds follow the SET order above with the same parse-or-NULL rule as create.
            // Positions 1 to 9 take the values and position 10 takes the key.
            int i = 1;
            if( !"".equals( caseCurrentTransfInfoData.getCaseId() ) && caseCurrentTransfInfoData.getCaseId() != null ) {
                try{
                    int caseIdInt = Integer.parseInt( caseCurrentTransfInfoData.getCaseId() );
                    pstmt.setInt(  i++, caseIdInt );
                }catch( Exception e ){
                    pstmt.setNull( i++, Types.DECIMAL );
                }
            }else{
                pstmt.setNull( i++, Types.DECIMAL );
            }

            pstmt.setString( i++, NVL( caseCurrentTransfInfoData.getCurrentTransfId() ) );
            
            if( caseCurrentTransfInfoData.getStartDate() != null && !caseCurrentTransfInfoData.getStartDate().equals("") ){
                if( !caseCurrentTransfInfoData.getStartDate().equals("") ){
                    // As in create, the caller's start date is replaced by its formatted form, and
                    // a null result aborts the update as a DAOException through the catch below.
                    caseCurrentTransfInfoData.setStartDate( formatDate.formatDate( caseCurrentTransfInfoData.getStartDate() ) );
                    if( caseCurrentTransfInfoData.getStartDate() == null ){
                        throw new ParameterException( "Could not update a new CaseCurrentTransfInfo since the date startDate was badly formatted." );
                    }
                    pstmt.setString( i++, caseCurrentTransfInfoData.getStartDate() );
                }
            }else{
                pstmt.setNull( i++, Types.DATE );
            }
            
            if( !"".equals( caseCurrentTransfInfoData.getEndCurrentTransf() ) && caseCurrentTransfInfoData.getEndCurrentTransf() != null ) {
                try{
                    int endCurrentTransfInt = Integer.parseInt( caseCurrentTransfInfoData.getEndCurrentTransf() );
                    pstmt.setInt(  i++, endCurrentTransfInt );
                }catch( Exception e ){
                    pstmt.setNull( i++, Types.DECIMAL );
                }
            }else{
                pstmt.setNull( i++, Types.DECIMAL );
            }

            pstmt.setString( i++, NVL( caseCurrentTransfInfoData.getMeterNo() ) );

            if( !"".equals( caseCurrentTransfInfoData.getPrimaryCurrent() ) && caseCurrentTransfInfoData.getPrimaryCurrent() != null ) {
                try{
                    int primaryCurrentInt = Integer.parseInt( caseCurrentTransfInfoData.getPrimaryCurrent() );
                    pstmt.setInt(  i++, primaryCurrentInt );
                }catch( Exception e ){
                    pstmt.setNull( i++, Types.DECIMAL );
                }
            }else{
                pstmt.setNull( i++, Types.DECIMAL );
            }
            if( !"".equals( caseCurrentTransfInfoData.getMeasureConstant() ) && caseCurrentTransfInfoData.getMeasureConstant() != null ) {
                try{
                    int measureConstantInt = Integer.parseInt( caseCurrentTransfInfoData.getMeasureConstant() );
                    pstmt.setInt(  i++, measureConstantInt );
                }catch( Exception e ){
                    pstmt.setNull( i++, Types.DECIMAL );
                }
            }else{
                pstmt.setNull( i++, Types.DECIMAL );
            }

            pstmt.setString( i++, NVL( caseCurrentTransfInfoData.getStatus() ) );

            if( !"".equals( caseCurrentTransfInfoData.getBeforeChange() ) && caseCurrentTransfInfoData.getBeforeChange() != null ) {
                try{
                    int beforeChangeInt = Integer.parseInt( caseCurrentTransfInfoData.getBeforeChange() );
                    pstmt.setInt(  i++, beforeChangeInt );
                }catch( Exception e ){
                    pstmt.setNull( i++, Types.DECIMAL );
                }
            }else{
                pstmt.setNull( i++, Types.DECIMAL );
            }


            // The key is bound as a string through NVL, whereas create parses it to an int.
            pstmt.setString( i++, NVL( caseCurrentTransfInfoData.getCaseCurrentTransfInfoId() ) );

            //Update the CaseCurrentTransfInfo in the db
            int retval = pstmt.executeUpdate();
            // Zero affected rows, for example an id that matches no row, is reported as a
            // DAOException. More than one would be reported the same way.
            if( retval != 1 ) {
                throw new DAOException( "The CaseCurrentTransfInfo could not be updated for an unknown reason.",
                                                "updateCaseCurrentTransfInfo", getClass().getName() + ".updateCaseCurrentTransfInfo()", "ArendeDB" );
            }

            return caseCurrentTransfInfoData;
            
        } catch( Exception e ) {
            // Every failure is wrapped into a new DAOException here, including a duplicate-key SQL
            // error and the DAOException raised just above. As a result, no path through this
            // method raises LogicException.
            throw new DAOException( "A technical error occurred when a CaseCurrentTransfInfo was about to be updated.",
                                            e.getMessage(), getClass().getName() + ".updateCaseCurrentTransfInfo()", "ArendeDB", e );
        } finally {
            try {
                if( rs != null )
                    rs.close();
            } catch( Exception ignore ) {}
            try {
                if( stmt != null )
                    stmt.close();
            } catch( Exception ignore ) {}
            try {
                if( pstmt != null )
                    pstmt.close();
            } catch( Exception ignore ) {}
        }
    }


    /**
     * Finds the CaseCurrentTransfInfoData object for the given primary key.
     * 
     * @param caseCurrentTransfInfoId the CaseCurrentTransfInfo id to find data for.
     * @param conn the db connection to use
     * @exception ParameterException if no caseCurrentTransfInfoId was supplied.
     * @exception DAOException if a technical error occurs.
     * @exception DataNotFoundException if no CaseCurrentTransfInfo with the supplied
     * id was found.
     * @return the search result CaseCurrentTransfInfoData object.
     */
    public CaseCurrentTransfInfoData findCaseCurrentTransfInfoByPrimaryKey( String caseCurrentTransfInfoId, Connection conn )
        throws ParameterException, DAOException, DataNotFoundException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        // Created before the query and returned after the finally. It is filled only when a row is
        // found, because otherwise an exception leaves the method first.
        CaseCurrentTransfInfoData data = new CaseCurrentTransfInfoData();
        try
        {
            // A null or empty id is refused before any SQL is prepared. The first catch below
            // rethrows this ParameterException unchanged.
            if( caseCurrentTransfInfoId == null || caseCurrentTransfInfoId.equals( "" ) )
                throw new ParameterException("id saknas");
            //Prepare SQL
            StringBuffer sql = new StringBuffer( "select " );
            sql.append( "CASE_CURRENT_TRANSF_INFO_ID" );
            sql.append( ", CASE_ID" );
            sql.append( ", CURRENT_TRANSF_ID" );
            // Converting the date in SQL gives the String field a fixed year-month-day layout
            // regardless of the session's date settings.
            sql.append( ", to_char(START_DATE, 'YYYY-MM-DD')" );
            sql.append( ", END_CURRENT_TRANSF" );
            sql.append( ", METER_NO" );
            sql.append( ", PRIMARY_CURRENT" );
            sql.append( ", MEASURE_CONSTANT" );
            sql.append( ", STATUS" );
            sql.append( ", BEFORE_CHANGE" );
            sql.append( " from arendeadm.WMS_CASE_CURRENT_TRANSF_INFO where" );
            sql.append( " CASE_CURRENT_TRANSF_INFO_ID = ?" );
            stmt = conn.prepareStatement( sql.toString() );
            // The id is bound as a string, which leaves the comparison with the key column to the
            // database's conversion.
            stmt.setString( 1, caseCurrentTransfInfoId );
            rs = stmt.executeQuery();
            if( rs.next() ) // Since a primary key is unique, only one row is returned
            {
                // i starts at 0 because each line calls ++i. The first read moves to the next
                // column and checks it for NULL, and the second read fetches that same column. So
                // SQL NULL becomes "" and columns 1 to 10 map in select order.
                int i = 0;

                //Set data  here
                data.setCaseCurrentTransfInfoId( rs.getString( ++i ) != null ? rs.getString( i ) : "" );
                data.setCaseId( rs.getString( ++i ) != null ? rs.getString( i ) : "" );
                data.setCurrentTransfId( rs.getString( ++i ) != null ? rs.getString( i ) : "" );
                data.setStartDate( rs.getString( ++i ) != null ? rs.getString( i ) : "" );
                data.setEndCurrentTransf( rs.getString( ++i ) != null ? rs.getString( i ) : "" );
                data.setMeterNo( rs.getString( ++i ) != null ? rs.getString( i ) : "" );
                data.setPrimaryCurrent( rs.getString( ++i ) != null ? rs.getString( i ) : "" );
                data.setMeasureConstant( rs.getString( ++i ) != null ? rs.getString( i ) : "" );
                data.setStatus( rs.getString( ++i ) != null ? rs.getString( i ) : "" );
                data.setBeforeChange( rs.getString( ++i ) != null ? rs.getString( i ) : "" );
                
            } else {
                // A missing row raises DataNotFoundException, which the second catch passes
                // through unwrapped, so callers can tell it apart from technical failures.
                throw new DataNotFoundException( "Could not  find a CaseCurrentTransfInfo with primary keyr " + caseCurrentTransfInfoId + ".",
                                                        "Data not found.", getClass().getName() + ".findCaseCurrentTransfInfoByPrimaryKey()", "ArendeDB" );
            }
        } catch( ParameterException pe ) {
            throw pe;
        } catch( DataNotFoundException dnfe ) {
            throw dnfe;
        } catch( Exception e ) {
            // Anything else, such as an SQLException, becomes a DAOException naming the searched
            // id.
            throw new DAOException( "A technical error occurred when a search for a CaseCurrentTransfInfo with primary key " + caseCurrentTransfInfoId + ".",
                    e.getMessage(), getClass().getName() + ".findCaseCurrentTransfInfoByPrimaryKey()",  "ArendeDB", e );
        } finally {
            try {
                if( rs != null )
                    rs.close();
            } catch( Exception ignore ) {}
            try {
                if( stmt != null )
                    stmt.close();
            } catch( Exception ignore ) {}
        }
        return data;
    }

    /** 
     * Finds a List of CaseCurrentTransfInfoData objects for the values set in the input parameter CaseCurrentTransfInfoData.
     * 
     * @param caseCurrentTransfInfoData the CaseCurrentTransfInfoData object containing the data to search for.
     * @param conn the db connection to use
     * @exception DAOException if a technical error occurs.
     * @return a List with the search result, empty if nothing matched.
     */
    public List<CaseCurrentTransfInfoData> findCaseCurrentTransfInfosByData( CaseCurrentTransfInfoData caseCurrentTransfInfoData, Connection conn )
        throws ParameterException, DAOException, DataNotFoundException {
        // Results accumulate here. When no row matches, the empty list is returned instead of an
        // exception.
        List<CaseCurrentTransfInfoData> datas = new ArrayList<CaseCurrentTransfInfoData>();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        // Passed with sql to every add helper, and after preparing it is passed with the statement
        // to addAllValuesToSql.
        Vector fields = new Vector();

        try
        {
            StringBuffer sql = new StringBuffer( "select " );

            sql.append( "CASE_CURRENT_TRANSF_INFO_ID" );
            sql.append( ", CASE_ID" );
            sql.append( ", CURRENT_TRANSF_ID" );
            sql.append( ", to_char(START_DATE, 'YYYY-MM-DD')" );
            sql.append( ", END_CURRENT_TRANSF" );
            sql.append( ", METER_NO" );
            sql.append( ", PRIMARY_CURRENT" );
            sql.append( ", MEASURE_CONSTANT" );
            sql.append( ", STATUS" );
            sql.append( ", BEFORE_CHANGE" );
            sql.append( " FROM arendeadm.WMS_CASE_CURRENT_TRANSF_INFO" );
            // The always-true 1 = 1 lets every optional filter below begin with AND, whichever of
            // them end up applied.
            sql.append( " where 1 = 1" );

            // A numeric filter is added only when its value parses as an int, and then the
            // original text is passed on. Null, empty or unparsable values such as "12a" drop the
            // condition, which widens the search instead of failing it. A null search object fails
            // on this first getter and returns as a DAOException.
            if( !"".equals( caseCurrentTransfInfoData.getCaseCurrentTransfInfoId() ) && caseCurrentTransfInfoData.getCaseCurrentTransfInfoId() != null ) {
                try{
                    Integer.parseInt( caseCurrentTransfInfoData.getCaseCurrentTransfInfoId() );
                    addIntFieldToSql( sql, fields, " AND CASE_CURRENT_TRANSF_INFO_ID = ?", caseCurrentTransfInfoData.getCaseCurrentTransfInfoId() );
                }catch( Exception e ){}
            }
            if( !"".equals( caseCurrentTransfInfoData.getCaseId() ) && caseCurrentTransfInfoData.getCaseId() != null ) {
                try{
                    Integer.parseInt( caseCurrentTransfInfoData.getCaseId() );
                    addIntFieldToSql( sql, fields, " AND CASE_ID = ?", caseCurrentTransfInfoData.getCaseId() );
                }catch( Exception e ){}
            }
            // Text filters are handed to addStringFieldToSql whatever their value. This fragment
            // wraps both sides in upper(), so the match ignores case.
            addStringFieldToSql( sql, fields, " AND upper(CURRENT_TRANSF_ID) like upper(?%)", caseCurrentTransfInfoData.getCurrentTransfId() );
            // The start date is matched against the same YYYY-MM-DD text that the select returns,
            // so a search value must use that layout.
            addStringFieldToSql( sql, fields, " AND to_char(START_DATE, 'YYYY-MM-DD') like ?%", caseCurrentTransfInfoData.getStartDate() );
            if( !"".equals( caseCurrentTransfInfoData.getEndCurrentTransf() ) && caseCurrentTransfInfoData.getEndCurrentTransf() != null ) {
                try{
                    Integer.parseInt( caseCurrentTransfInfoData.getEndCurrentTransf() );
                    addIntFieldToSql( sql, fields, " AND END_CURRENT_TRANSF = ?", caseCurrentTransfInfoData.getEndCurrentTransf() );
                }catch( Exception e ){}
            }

            addStringFieldToSql( sql, fields, " AND upper(METER_NO) like upper(?%)", caseCurrentTransfInfoData.getMeterNo() );

            if( !"".equals( caseCurrentTransfInfoData.getPrimaryCurrent() ) && caseCurrentTransfInfoData.getPrimaryCurrent() != null ) {
                try{
                    Integer.parseInt( caseCurrentTransfInfoData.getPrimaryCurrent() );
                    addIntFieldToSql( sql, fields, " AND PRIMARY_CURRENT = ?", caseCurrentTransfInfoData.getPrimaryCurrent() );
                }catch( Exception e ){}
            }
            if( !"".equals( caseCurrentTransfInfoData.getMeasureConstant() ) && caseCurrentTransfInfoData.getMeasureConstant() != null ) {
                try{
                    Integer.parseInt( caseCurrentTransfInfoData.getMeasureConstant() );
                    addIntFieldToSql( sql, fields, " AND MEASURE_CONSTANT = ?", caseCurrentTransfInfoData.getMeasureConstant() );
                }catch( Exception e ){}
            }
            addStringFieldToSql( sql, fields, " AND upper(STATUS) like upper(?%)", caseCurrentTransfInfoData.getStatus() );
            if( !"".equals( caseCurrentTransfInfoData.getBeforeChange() ) && caseCurrentTransfInfoData.getBeforeChange() != null ) {
                try{
                    Integer.parseInt( caseCurrentTransfInfoData.getBeforeChange() );
                    addIntFieldToSql( sql, fields, " AND BEFORE_CHANGE = ?", caseCurrentTransfInfoData.getBeforeChange() );
                }catch( Exception e ){}
            }


            // The statement is prepared only after every filter has been appended, and the
            // collected values are applied before it executes.
            pstmt = conn.prepareStatement( sql.toString() );
            addAllValuesToSql(pstmt, fields );
            rs = pstmt.executeQuery();
            // Each matching row becomes a new data object, using the same ++i read-twice pattern
            // as the key lookup.
            while( rs.next() )
            {
                CaseCurrentTransfInfoData resultData = new CaseCurrentTransfInfoData();
                int i = 0;
                //Set CaseCurrentTransfInfoData data here
                
                resultData.setCaseCurrentTransfInfoId( rs.getString( ++i ) != null ? rs.getString( i ) : "" );
                resultData.setCaseId( rs.getString( ++i ) != null ? rs.getString( i ) : "" );
                resultData.setCurrentTransfId( rs.getString( ++i ) != null ? rs.getString( i ) : "" );
                resultData.setStartDate( rs.getString( ++i ) != null ? rs.getString( i ) : "" );
                resultData.setEndCurrentTransf( rs.getString( ++i ) != null ? rs.getString( i ) : "" );
                // Only this search trims the meter number with KSSUtil.trim. The key lookup
                // returns it as stored.
                resultData.setMeterNo( rs.getString( ++i ) != null ? KSSUtil.trim( rs.getString( i ) ) : "" );
                resultData.setPrimaryCurrent( rs.getString( ++i ) != null ? rs.getString( i ) : "" );
                resultData.setMeasureConstant( rs.getString( ++i ) != null ? rs.getString( i ) : "" );
                resultData.setStatus( rs.getString( ++i ) != null ? rs.getString( i ) : "" );
                resultData.setBeforeChange( rs.getString( ++i ) != null ? rs.getString( i ) : "" );
                datas.add( resultData );
            }

        } catch( DataNotFoundException dnfe ) {
            // A DataNotFoundException raised inside the try passes through unwrapped, while all
            // other failures become a DAOException below.
            throw dnfe;
        } catch( Exception e ) {
            throw new DAOException( "A technical error occurred when a search for CaseCurrentTransfInfos was made.",
                                            e.getMessage(), getClass().getName() + ".findCaseCurrentTransfInfosByData(CaseCurrentTransfInfoData()", "ArendeDB", e );
        } finally {
            try {
                if( rs != null )
                    rs.close();
            } catch( Exception ignore ) {}
            try {
                if( pstmt != null )
                    pstmt.close();
            } catch( Exception ignore ) {}
        }
        return datas;
    }

    /** 
     * Removes the CaseCurrentTransfInfo with the primary key of the given data object.
     * 
     * @param caseCurrentTransfInfoData the CaseCurrentTransfInfoData object holding the id to remove.
     * @param conn the db connection to use
     * @exception DAOException if a technical error occurs.
     */
    public void removeCaseCurrentTransfInfo( CaseCurrentTransfInfoData caseCurrentTransfInfoData, Connection conn )
        throws ParameterException, DAOException, DataNotFoundException {
        // Deletes by the id on the data object, bound as a string exactly as given.
        PreparedStatement stmt = null;

        try
        {
            StringBuffer sql = new StringBuffer( "delete from arendeadm.WMS_CASE_CURRENT_TRANSF_INFO where " );
            sql.append( "CASE_CURRENT_TRANSF_INFO_ID = ?" );

            stmt = conn.prepareStatement( sql.toString() );
            // A null data object fails here with a NullPointerException, which the catch turns
            // into a DAOException.
            stmt.setString( 1, caseCurrentTransfInfoData.getCaseCurrentTransfInfoId() );
            // The affected-row count is not inspected, so an id that matches no row returns
            // normally and does not raise DataNotFoundException.
            stmt.executeUpdate();

        } catch( Exception e ) {
            // Every failure in this body is reported as a DAOException, so ParameterException and
            // DataNotFoundException are never raised from it.
            throw new DAOException( "A technical error occurred when a new CaseCurrentTransfInfo was about to be removed.",
                                            e.getMessage(), getClass().getName() + ".removeCaseCurrentTransfInfo()", "ArendeDB", e );
        } finally {
            // Only the statement is closed here, and the connection stays with the caller.
            try {
                if( stmt != null )
                    stmt.close();
            } catch( Exception ignore ) {}

        }
    }
}
