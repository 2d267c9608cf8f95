package se.melritix.kss.ejb.dao.cases;

import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.exception.DAOException;
import com.lannezo.wms.casehandling.util.CaseSchemaUtil;
import com.lannezo.wms.properties.WMSConfig;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseCustomerAccessDAO;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;

/**
 * Base data access class for cases. Looks up cases by installation, network and
 * case type, and maps the rows into case beans.
 */
public abstract class BaseCaseDAO extends BaseCustomerAccessDAO implements CaseDAO {

  //~--- methods --------------------------------------------------------------

  /*
   * Returns closed move-out or supplier change cases for the same installation and
   * network with a case date after the checked case's date.
   */
  public Collection finishedMoveOutOrSupplierChangeCasesExistsAtSameOrFutureDate( CaseBeanData caseToCheck, Connection conn_arende ) throws DAOException {
    PreparedStatement pstmt      = null;
    ResultSet         rs         = null;
    StringBuffer      buff       = null;
    String            tmpstr     = null;
    CaseBeanData      cb         = null;
    ArrayList         results    = new ArrayList();

    try {
      Vector fieldsCt = new Vector( 8 );

      // An empty installation id skips the query entirely, so the method returns an empty list
      // rather than matching every installation; a null id throws here and is wrapped as a
      // DAOException below.
      if ( !caseToCheck.getIInstallationId().equals( "" ) ) {
        buff = new StringBuffer( 400 );
        buff.append( " select c.case_id, c.CASE_TYPE_ID, c.CASE_NAME, c.CUSTOMER_ID," );
        buff.append( " c.STATUS_ID, c.DISTRICT_ID, c.INSTALLATION_ID," );
        buff.append( " c.CASE_INFO, c.NETWORK, c.ADDRESS_TYPE, c.ADDRESS_SEQ, " );
        buff.append( " c.INSTALLER_NR, to_char(c.CASE_DATE,'YYYY-MM-DD HH24:MI:SS'), ct.NAME, cs.STATUS_NAME, " );
        buff.append( " c.PARENT_CASE_ID, c.ORDERER_ID, ct.TYPE_OF_CASE " );
        buff.append( " from arendeadm.CASE_INFO c, arendeadm.case_type ct, " + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName( "CASE_STATUS" ) + " cs " );
        buff.append( " where ct.case_type_id = c.case_type_id " );
        buff.append( " and cs.status_id = c.status_id " );
        buff.append( " and c.STATUS_ID in (2,3) " );
        buff.append( " and (c.case_type_id = 4 or c.case_type_id = 123)  " );
        // Each helper appends its SQL fragment and records the value in fieldsCt in the same
        // order, so the placeholders and the bound values stay aligned; reordering these calls
        // without the SQL would bind values to the wrong columns.
        addStringFieldToSql( buff, fieldsCt, " AND c.INSTALLATION_ID =?", caseToCheck.getIInstallationId() );
        addStringFieldToSql( buff, fieldsCt, " AND c.NETWORK = ?", caseToCheck.getINetwork() );
        // The bound case date must be in YYYY-MM-DD form for to_date. Only the calendar day is
        // compared, so a case on the same day as the checked case is not returned despite the
        // method name; for a checked date of 2020-05-10 a row dated 2020-05-10 23:00 is excluded
        // and one dated 2020-05-11 00:00 is included.
        addStringFieldToSql( buff, fieldsCt, " AND  trunc(c.CASE_DATE) > to_date(?,'YYYY-MM-DD')", caseToCheck.getCaseDate() );
        // Excludes the checked case itself, so the result holds only other cases even when the
        // checked case meets every other condition.
        addIntFieldToSql( buff, fieldsCt, " AND c.CASE_ID != ?", caseToCheck.getCaseId() );
        pstmt = conn_arende.prepareStatement( buff.toString() );
        // Binds the collected values in the order they were added, which must match the order of
        // the question marks in the statement text.
        addAllValuesToSql( pstmt, fieldsCt );
        rs = pstmt.executeQuery();
        while ( rs.next() ) {
          cb = new CaseBeanData();
          /* CASE_ID */
          /* CASE_TYPE_ID */
          /* CASE_NAME */
          /* CUSTOMER_ID */
          /* STATUS_ID */
          /* DISTRICT_ID */
          /* INSTALLATION_ID */
          /* CASE_INFO */
          /* NETWORK */
          /* ADDRESS_TYPE */
          /* ADDRESS_SEQ */
          /* INSTALLER_NR */
          /* CASE_DATE */
          /* CASE_NAME (Case type) */
          /* STATUS_NAME */
          /* PARENT_CASE_ID */
          /* CASE.ORDERER_ID */
          /* CASE_TYPE.TYPE_OF_CASE */
          int i = 0;
          // Columns are read by position, so this sequence must follow the select list exactly;
          // adding or moving a column in the query means moving the matching read here. Every
          // string column becomes an empty string when it is SQL null.
          tmpstr = rs.getString( ++i );
          cb.setCaseId( rs.wasNull() ? "" : tmpstr );
          tmpstr = rs.getString( ++i );
          cb.setCaseTypeId( rs.wasNull() ? "" : tmpstr );
          tmpstr = rs.getString( ++i );
          cb.setCaseName( rs.wasNull() ? "" : tmpstr );
          tmpstr = rs.getString( ++i );
          cb.setCCustomerId( rs.wasNull() ? "" : tmpstr );
          tmpstr = rs.getString( ++i );
          cb.setStatusId( rs.wasNull() ? "" : tmpstr );
          tmpstr = rs.getString( ++i );
          cb.setDistrictId( rs.wasNull() ? "" : tmpstr );
          tmpstr = rs.getString( ++i );
          cb.setIInstallationId( rs.wasNull() ? "" : tmpstr );
          tmpstr = rs.getString( ++i );
          cb.setCaseInfo( rs.wasNull() ? "" : tmpstr );
          tmpstr = rs.getString( ++i );
          cb.setINetwork( rs.wasNull() ? "" : tmpstr );
          tmpstr = rs.getString( ++i );
          cb.setAAddressType( rs.wasNull() ? "" : tmpstr );
          tmpstr = rs.getString( ++i );
          cb.setAAddressSeq( rs.wasNull() ? "" : tmpstr );
          tmpstr = rs.getString( ++i );
          cb.setInstallerNr( rs.wasNull() ? "" : tmpstr );
          tmpstr = rs.getString( ++i );
          // The date was formatted by to_char in the query, so parseSimpleDate receives that fixed
          // text form; a null date stays null rather than becoming an empty string.
          cb.setCaseDateTime( rs.wasNull() ? null : DateUtil.parseSimpleDate( tmpstr ) );
          tmpstr = rs.getString( ++i );
          cb.setCaseTypeName( rs.wasNull() ? "" : tmpstr );
          tmpstr = rs.getString( ++i );
          cb.setStatusName( rs.wasNull() ? "" : tmpstr );
          tmpstr = rs.getString( ++i );
          cb.setParentCaseId( rs.wasNull() ? "" : tmpstr );
          tmpstr = rs.getString( ++i );
          cb.setOrdererId( rs.wasNull() ? "" : tmpstr );
          tmpstr = rs.getString( ++i );
          // TYPE_OF_CASE from the case type table is stored as the case type group id.
          cb.setCaseTypeGroupId( rs.wasNull() ? "" : tmpstr );
          results.add( cb );
        }
      }

      return results;
    } catch ( SQLException sqlEx ) {
      // Any failure, including a null installation id on the input, is wrapped in a DAOException;
      // the message and method name given here are shared with the other finder.
      throw new DAOException( "Ett databasfel uppstod när ett Nytt eller Pågående ärende skulle hämtas.", sqlEx.getMessage(), getClass().getName() + ".activeMoveOutOrSupplierChangeCasesExistsConcurrentToCase()", "Ärendedatabasen", sqlEx );
    } catch ( Exception ex ) {
      throw new DAOException( "Ett databasfel uppstod när ett Nytt eller Pågående ärende skulle hämtas.", ex.getMessage(), getClass().getName() + ".activeMoveOutOrSupplierChangeCasesExistsConcurrentToCase()", "Ärendedatabasen", ex );
    } finally {
      // Closing errors are swallowed so that they cannot hide the result or the exception already
      // being thrown. The connection is owned by the caller and is left open.
      try {
        if ( rs != null ) rs.close();
      } catch ( Exception ignore ) {}
      try {
        if ( pstmt != null ) pstmt.close();
      } catch ( Exception ignore ) {}
    }
  }

  /*
   * Returns ongoing electronic or manual supplier change cases for the same installation
   * and network, dated before the checked case, that are still waiting for a timestamp.
   */
  public Collection activeMoveOutOrSupplierChangeCasesExistsConcurrentToCase( CaseBeanData caseToCheck, Connection conn_arende ) throws DAOException {
    PreparedStatement pstmt      = null;
    ResultSet         rs         = null;
    StringBuffer      buff       = null;
    String            tmpstr     = null;
    CaseBeanData      cb         = null;
    ArrayList         results    = new ArrayList();

    try {
      Vector fieldsCt = new Vector( 8 );

      if ( !caseToCheck.getIInstallationId().equals( "" ) ) {
        buff = new StringBuffer( 400 );
        buff.append( " select c.case_id, c.CASE_TYPE_ID, c.CASE_NAME, c.CUSTOMER_ID," );
        buff.append( " c.STATUS_ID, c.DISTRICT_ID, c.INSTALLATION_ID," );
        buff.append( " c.CASE_INFO, c.NETWORK, c.ADDRESS_TYPE, c.ADDRESS_SEQ, " );
        buff.append( " c.INSTALLER_NR, to_char(c.CASE_DATE,'YYYY-MM-DD HH24:MI:SS'), ct.NAME, cs.STATUS_NAME, " );
        buff.append( " c.PARENT_CASE_ID, c.ORDERER_ID, ct.TYPE_OF_CASE " );
        buff.append( " from arendeadm.CASE_INFO c, arendeadm.case_type ct, " + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName( "CASE_STATUS" ) + " cs" );
        // The timestamp view name comes from configuration, so it is joined as text rather than
        // bound; the join below gives one row per matching timestamp row of each case.
        buff.append( ", " + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " cstamp " );
        buff.append( " where ct.case_type_id = c.case_type_id " );
        buff.append( " and cs.status_id = c.status_id " );
        buff.append( " and c.STATUS_ID = 2 " );
        buff.append( " and (cstamp.case_id = c.case_id )" );
        // Each case type is paired with its own timestamp id, and only a timestamp with no date
        // set makes the case count as still waiting.
        buff.append( " and ( (c.case_type_id = " + String.valueOf( 181 ) + " and "
                     + " cstamp.timestamp_id = 27 and cstamp.timestamp_date is null) "
                     + "or "
                     + "(c.case_type_id = 123"
                     + " and cstamp.timestamp_id = 89"
                     + " and cstamp.timestamp_date is null)"
                     + " )  " );
        addStringFieldToSql( buff, fieldsCt, " AND c.INSTALLATION_ID =?", caseToCheck.getIInstallationId() );
        addStringFieldToSql( buff, fieldsCt, " AND c.NETWORK = ?", caseToCheck.getINetwork() );
        // Strictly earlier calendar days only, so a case on the same day as the checked case is
        // not treated as concurrent.
        addStringFieldToSql( buff, fieldsCt, " AND trunc(c.CASE_DATE) < to_date(?,'YYYY-MM-DD')", caseToCheck.getCaseDate() );
        addIntFieldToSql( buff, fieldsCt, " AND c.CASE_ID != ?", caseToCheck.getCaseId() );
        pstmt = conn_arende.prepareStatement( buff.toString() );
        addAllValuesToSql( pstmt, fieldsCt );
        rs = pstmt.executeQuery();
        while ( rs.next() ) {
          cb = new CaseBeanData();
          /* CASE_ID */
          /* CASE_TYPE_ID */
          /* CASE_NAME */
          /* CUSTOMER_ID */
          /* STATUS_ID */
          /* DISTRICT_ID */
          /* INSTALLATION_ID */
          /* CASE_INFO */
          /* NETWORK */
          /* ADDRESS_TYPE */
          /* ADDRESS_SEQ */
          /* INSTALLER_NR */
          /* CASE_DATE */
          /* CASE_NAME (Case type) */
          /* STATUS_NAME */
          /* PARENT_CASE_ID */
          /* CASE.ORDERER_ID */
          /* CASE_TYPE.TYPE_OF_CASE */
          int i = 0;
          tmpstr = rs.getString( ++i );
          cb.setCaseId( rs.wasNull() ? "" : tmpstr );
          tmpstr = rs.getString( ++i );
          cb.setCaseTypeId( rs.wasNull() ? "" : tmpstr );
          tmpstr = rs.getString( ++i );
          cb.setCaseName( rs.wasNull() ? "" : tmpstr );
          tmpstr = rs.getString( ++i );
          cb.setCCustomerId( rs.wasNull() ? "" : tmpstr );
          tmpstr = rs.getString( ++i );
          cb.setStatusId( rs.wasNull() ? "" : tmpstr );
          tmpstr = rs.getString( ++i );
          cb.setDistrictId( rs.wasNull() ? "" : tmpstr );
          tmpstr = rs.getString( ++i );
          cb.setIInstallationId( rs.wasNull() ? "" : tmpstr );
          tmpstr = rs.getString( ++i );
          cb.setCaseInfo( rs.wasNull() ? "" : tmpstr );
          tmpstr = rs.getString( ++i );
          cb.setINetwork( rs.wasNull() ? "" : tmpstr );
          tmpstr = rs.getString( ++i );
          cb.setAAddressType( rs.wasNull() ? "" : tmpstr );
          tmpstr = rs.getString( ++i );
          cb.setAAddressSeq( rs.wasNull() ? "" : tmpstr );
          tmpstr = rs.getString( ++i );
          cb.setInstallerNr( rs.wasNull() ? "" : tmpstr );
          tmpstr = rs.getString( ++i );
          cb.setCaseDateTime( rs.wasNull() ? null : DateUtil.parseSimpleDate( tmpstr ) );
          tmpstr = rs.getString( ++i );
          cb.setCaseTypeName( rs.wasNull() ? "" : tmpstr );
          tmpstr = rs.getString( ++i );
          cb.setStatusName( rs.wasNull() ? "" : tmpstr );
          tmpstr = rs.getString( ++i );
          cb.setParentCaseId( rs.wasNull() ? "" : tmpstr );
          tmpstr = rs.getString( ++i );
          cb.setOrdererId( rs.wasNull() ? "" : tmpstr );
          tmpstr = rs.getString( ++i );
          cb.setCaseTypeGroupId( rs.wasNull() ? "" : tmpstr );
          results.add( cb );
        }
      }

      return results;
    } catch ( SQLException sqlEx ) {
      // The method name in this message matches this method, unlike the finder above, which
      // reports the same name.
      throw new DAOException( "Ett databasfel uppstod när ett Nytt eller Pågående ärende skulle hämtas.", sqlEx.getMessage(), getClass().getName() + ".activeMoveOutOrSupplierChangeCasesExistsConcurrentToCase()", "Ärendedatabasen", sqlEx );
    } catch ( Exception ex ) {
      throw new DAOException( "Ett databasfel uppstod när ett Nytt eller Pågående ärende skulle hämtas.", ex.getMessage(), getClass().getName() + ".activeMoveOutOrSupplierChangeCasesExistsConcurrentToCase()", "Ärendedatabasen", ex );
    } finally {
      try {
        if ( rs != null ) rs.close();
      } catch ( Exception ignore ) {}
      try {
        if ( pstmt != null ) pstmt.close();
      } catch ( Exception ignore ) {}
    }
  }

  //~--- get methods ----------------------------------------------------------

  /*
   * Returns the first case of the given type for the installation and network that is
   * not in status 3 or 4, optionally restricted to cases dated before the given case date.
   */
  public CaseBeanData getActiveCaseByInstallationAndCasetype( CaseBeanData data, Connection conn_arende ) throws DAOException {
    PreparedStatement pstmt      = null;
    ResultSet         rs         = null;
    StringBuffer      buff       = null;
    String            tmpstr     = null;
    CaseBeanData      cb         = null;

    try {
      Vector fieldsCt = new Vector( 8 );

      // With an empty installation id no query runs and null is returned, the same as when no case
      // matches.
      if ( !data.getIInstallationId().equals( "" ) ) {
        buff = new StringBuffer( 400 );
        buff.append( " select c.case_id, c.CASE_TYPE_ID, c.CASE_NAME, c.CUSTOMER_ID," );
        buff.append( " c.STATUS_ID, c.DISTRICT_ID, c.INSTALLATION_ID," );
        buff.append( " c.CASE_INFO, c.NETWORK, c.ADDRESS_TYPE, c.ADDRESS_SEQ, " );
        buff.append( " c.INSTALLER_NR, to_char(c.CASE_DATE,'YYYY-MM-DD HH24:MI:SS'), ct.NAME, cs.STATUS_NAME, " );
        buff.append( " c.PARENT_CASE_ID, c.ORDERER_ID, ct.TYPE_OF_CASE, c.PERFORMER_UNIT_ID, c.PARENT_CASE_TYPE_ID " );
        buff.append( " from arendeadm.CASE_INFO c, arendeadm.case_type ct, " + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName( "CASE_STATUS" ) + " cs " );
        buff.append( " where ct.case_type_id = c.case_type_id " );
        buff.append( " and cs.status_id = c.status_id " );
        // Cases in status 3 or 4 are left out; every other status counts as active.
        buff.append( " and c.STATUS_ID not in (4,3) " );
        addStringFieldToSql( buff, fieldsCt, " AND c.INSTALLATION_ID =?", data.getIInstallationId() );
        addStringFieldToSql( buff, fieldsCt, " AND c.NETWORK =?", data.getINetwork() );
        // The case type id is bound as an int, so it must hold a number; a non-numeric value fails
        // and is wrapped as a DAOException.
        addIntFieldToSql( buff, fieldsCt, " AND c.CASE_TYPE_ID =?", data.getCaseTypeId() );
        // The date limit is optional: a null or empty case date searches all dates, while a set
        // date keeps only cases from earlier calendar days.
        if ( ( data.getCaseDate() != null ) && ( !data.getCaseDate().equals( "" ) ) ) {
          addStringFieldToSql( buff, fieldsCt, " AND trunc(c.CASE_DATE) < to_date(?,'YYYY-MM-DD')", data.getCaseDate() );
        }
        pstmt = conn_arende.prepareStatement( buff.toString() );
        addAllValuesToSql( pstmt, fieldsCt );
        rs = pstmt.executeQuery();

        // Only the first row is mapped. The query has no ORDER BY, so when several cases match,
        // which one is returned is not fixed.
        if ( rs.next() ) {
          cb = new CaseBeanData();
          /* CASE_ID */
          /* CASE_TYPE_ID */
          /* CASE_NAME */
          /* CUSTOMER_ID */
          /* STATUS_ID */
          /* DISTRICT_ID */
          /* INSTALLATION_ID */
          /* CASE_INFO */
          /* NETWORK */
          /* ADDRESS_TYPE */
          /* ADDRESS_SEQ */
          /* INSTALLER_NR */
          /* CASE_DATE */
          /* CASE_NAME (Case type) */
          /* STATUS_NAME */
          /* PARENT_CASE_ID */
          /* CASE.ORDERER_ID */
          /* CASE_TYPE.TYPE_OF_CASE */
          int i = 0;
          tmpstr = rs.getString( ++i );
          cb.setCaseId( rs.wasNull() ? "" : tmpstr );
          tmpstr = rs.getString( ++i );
          cb.setCaseTypeId( rs.wasNull() ? "" : tmpstr );
          tmpstr = rs.getString( ++i );
          cb.setCaseName( rs.wasNull() ? "" : tmpstr );
          tmpstr = rs.getString( ++i );
          cb.setCCustomerId( rs.wasNull() ? "" : tmpstr );
          tmpstr = rs.getString( ++i );
          cb.setStatusId( rs.wasNull() ? "" : tmpstr );
          tmpstr = rs.getString( ++i );
          cb.setDistrictId( rs.wasNull() ? "" : tmpstr );
          tmpstr = rs.getString( ++i );
          cb.setIInstallationId( rs.wasNull() ? "" : tmpstr );
          tmpstr = rs.getString( ++i );
          cb.setCaseInfo( rs.wasNull() ? "" : tmpstr );
          tmpstr = rs.getString( ++i );
          cb.setINetwork( rs.wasNull() ? "" : tmpstr );
          tmpstr = rs.getString( ++i );
          cb.setAAddressType( rs.wasNull() ? "" : tmpstr );
          tmpstr = rs.getString( ++i );
          cb.setAAddressSeq( rs.wasNull() ? "" : tmpstr );
          tmpstr = rs.getString( ++i );
          cb.setInstallerNr( rs.wasNull() ? "" : tmpstr );
          tmpstr = rs.getString( ++i );
          cb.setCaseDateTime( rs.wasNull() ? null : DateUtil.parseSimpleDate( tmpstr ) );
          tmpstr = rs.getString( ++i );
          cb.setCaseTypeName( rs.wasNull() ? "" : tmpstr );
          tmpstr = rs.getString( ++i );
          cb.setStatusName( rs.wasNull() ? "" : tmpstr );
          tmpstr = rs.getString( ++i );
          cb.setParentCaseId( rs.wasNull() ? "" : tmpstr );
          tmpstr = rs.getString( ++i );
          cb.setOrdererId( rs.wasNull() ? "" : tmpstr );
          tmpstr = rs.getString( ++i );
          cb.setCaseTypeGroupId( rs.wasNull() ? "" : tmpstr );
          // These two extra columns are selected only by this query, so this mapping has two more
          // reads than the two finders above.
          tmpstr = rs.getString( ++i );
          cb.setPerformerUnitId( rs.wasNull() ? "" : tmpstr );
          tmpstr = rs.getString( ++i );
          cb.setParentCaseTypeId( rs.wasNull() ? "" : tmpstr );
        }
      }

      // Returns null when no row matched or the installation id was empty; callers must check for
      // null.
      return cb;
    } catch ( SQLException sqlEx ) {
      throw new DAOException( "Ett databasfel uppstod när ett Nytt eller Pågående ärende skulle hämtas.", sqlEx.getMessage(), getClass().getName() + ".getActiveCaseByInstallationAndCasetype()", "Ärendedatabasen", sqlEx );
    } catch ( Exception ex ) {
      throw new DAOException( "Ett databasfel uppstod när ett Nytt eller Pågående ärende skulle hämtas.", ex.getMessage(), getClass().getName() + ".getActiveCaseByInstallationAndCasetype()", "Ärendedatabasen", ex );
    } finally {
      try {
        if ( rs != null ) rs.close();
      } catch ( Exception ignore ) {}
      try {
        if ( pstmt != null ) pstmt.close();
      } catch ( Exception ignore ) {}
    }
  }
}
