package se.melritix.kss.ejb.dao.cases;
import com.norlelor.wms.core.service.internal.dao.PersistenceBase;
import com.norlelor.wms.core.service.internal.dao.util.JdbcUtilities;
import com.norlelor.wms.core.service.internal.dao.util.PersistentContainer;
import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.FormatDate;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseCustomerAccessDAO;
import se.melritix.kss.ejb.entity.cases.CaseBean;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.CasePK;

/**
 * Base for case DAOs working on arendeadm.CASE_INFO. Every method uses the caller's connection and
 * never commits or closes it; statements and result sets are closed here with close errors
 * ignored.
 */
public abstract class BaseCaseDAO extends BaseCustomerAccessDAO implements CaseDAO {

	/**
	 * Shared helper that gives schema prefixes; it must be initialised before the table name
	 * constants below, which rely on it in static init order.
	 */
	protected static JdbcUtilities jdbcUtils = (JdbcUtilities) PersistentContainer.get(com.norlelor.wms.core.service.internal.dao.util.JdbcUtilities.class);
	private static final String DISTRICT_TABLE_NAME = getTableName("ArendeDB", "DISTRICT");
	private static final String CASE_TYPE_TABLE_NAME = getTableName("ArendeDB", "CASE_TYPE");

	BaseCaseDAO() {
			super();
	}

	/**
	 * Returns the schema prefix joined directly to the table name, so the prefix itself must carry
	 * any separator.
	 */
	private static String getTableName(String schemaName, String tableName)
	{
		return jdbcUtils.getSchemaName(schemaName) + tableName;
	}

  /**
   * Subclasses supply the SQL used for customer searches.
   */
  protected abstract String getCustomerSearchSQL();

    /**
     * Only checks that the id exists and returns the same key object unchanged. Empty or null id
     * means "not found", a non-numeric id means bad input; both keep their own exception type, and
     * any other failure is wrapped as DAOException.
     */
    public CasePK findCaseByPrimaryKey( CasePK key, Connection conn ) throws ParameterException, DAOException, DataNotFoundException
    { PreparedStatement stmt = null;
      ResultSet rset = null;

	try
	{ if ( key.getCaseId() == null || key.getCaseId().equals( "" ) )
			throw new DataNotFoundException( "Äredneid saknas");

	  // Parsed only to reject non-digits early; the value is still bound as a string. Ids above
	  // Integer.MAX_VALUE, such as "3000000000", are rejected here even if they exist.
	  try
	  { Integer.parseInt( key.getCaseId() );
	  }
	  catch ( NumberFormatException nf )
	  { throw new ParameterException( "Ärendeid är felaktigt inmatat. Kan endast innehålla siffror." );
	  }
	  StringBuffer query = new StringBuffer("select CASE_ID from arendeadm.CASE_INFO where CASE_ID = ?");
	  stmt = conn.prepareStatement( query.toString() );
	  stmt.setString( 1, key.getCaseId() );
	  rset = stmt.executeQuery();
	  if ( !rset.next() )
	  { throw new DataNotFoundException( "Ärendet med id-nummer " + key.getCaseId() + "finns inte i databasen.",
				                           "Data not found.",
				                           this.getClass().getName() + ".findCaseByPrimaryKey()", "Ärendedatabasen" );
	  }
	}
	catch ( DataNotFoundException dnfe )
	{ throw dnfe;
	}
	catch ( ParameterException param )
	{ throw param;
	}
	catch ( SQLException sqlEx )
	{ throw new DAOException( "Ett databasfel uppstod när en sökning efter ärendet utfördes.",
		  sqlEx.getMessage(), this.getClass().getName() + ".findCaseByPrimaryKey()",
		  "Ärendedatabasen", sqlEx );
	}
	catch ( Exception e )
	{ throw new DAOException( "Ett databasfel uppstod vid en sökning efter ärendet utfördes.",
	                          e.getMessage(), this.getClass().getName() + ".findCaseByPrimaryKey()",
				                    "Ärendedatabasen", e );
	}
	finally
	{ try
	  { if ( rset != null )
		  rset.close();
	  }
	  catch ( Exception ignore )
	  {}
	  try
	  { if ( stmt != null )
		  stmt.close();
	  }
	  catch ( Exception ignore )
	  {}
	}
		return key;
    }

    /**
     * Overwrites every column of the row matched by both CASE_ID and PARENT_CASE_ID, so the caller
     * must send the full current state. Exactly one row must change, otherwise DAOException
     * carries the row count.
     */
    public void updateCase( CaseBean data, Connection conn ) throws DAOException, ParameterException
    { PreparedStatement pstmt = null;
      FormatDate formatDate = new FormatDate();

	try
	{ if (!data.getAgreedCaseDate().equals(""))
	    { data.setAgreedCaseDate( formatDate.formatDate(data.getAgreedCaseDate()) );
	  	  if ( data.getAgreedCaseDate() == null )
		    throw new ParameterException( "Datumet är felaktigt ifyllt." );
	    }
	    String buff = "UPDATE arendeadm.CASE_INFO SET CASE_TYPE_ID = ?, CASE_NAME = ?,CUSTOMER_ID = ?, STATUS_ID = ?, DISTRICT_ID = ?, INSTALLATION_ID = ?, CASE_INFO = ?, NETWORK = ?, ADDRESS_TYPE=?, ADDRESS_SEQ=?, INSTALLER_NR=?, CASE_DATE= to_date(?,'YYYY-MM-DD HH24:MI:SS'), ORDERER_ID= ?, CASE_REASON_ID=?, DESTROY_USER_NAME=?, DESTROY_USER_DATE=to_date(?,'YYYY-MM-DD'), COPY_CASE_ID=?, CASE_TIME_CONSUMPTION = ?, PERFORMER_UNIT_ID = ?, NEW_CUSTOMER_ID = ?, CONTACT_ID = ?, PARENT_CASE_TYPE_ID = ?, FIRM_CONTACT_ID = ?, AGREED_CASE_DATE=to_date(?,'YYYY-MM-DD') where CASE_ID = ? and PARENT_CASE_ID = ? ";
	      pstmt = conn.prepareStatement( buff );
	      // For numeric columns an empty string means SQL NULL. A null string throws
	      // NullPointerException, and a non-numeric one throws NumberFormatException; neither is
	      // caught by the SQLException handler.
	      if ( !data.getCaseTypeId().equals("") )
	          pstmt.setInt( 1, Integer.valueOf(data.getCaseTypeId()).intValue());
	      else 
	          pstmt.setNull( 1, java.sql.Types.INTEGER);
	      pstmt.setString( 2, data.getCaseName() );
	      pstmt.setString( 3, data.getCCustomerId() );
	      if ( !data.getStatusId().equals("") )
	          pstmt.setInt( 4, Integer.valueOf(data.getStatusId()).intValue());
	      else 
	          pstmt.setNull( 4, java.sql.Types.INTEGER);
	      if ( !data.getDistrictId().equals("") )
	          pstmt.setInt( 5, Integer.valueOf(data.getDistrictId()).intValue());
	      else
	          pstmt.setNull( 5, java.sql.Types.INTEGER);
	      pstmt.setString( 6, data.getIInstallationId() );
	      pstmt.setString( 7, data.getCaseInfo() );
	      pstmt.setString( 8, data.getINetwork() );
	      pstmt.setString( 9, data.getAAddressType() );
	      if ( !data.getAAddressSeq().equals("") )
	          pstmt.setInt( 10, Integer.valueOf(data.getAAddressSeq()).intValue());
	      else
	          pstmt.setNull( 10, java.sql.Types.INTEGER);
	      if ( !data.getInstallerNr().equals("") )
	          pstmt.setInt( 11, Integer.valueOf(data.getInstallerNr()).intValue());
	      else
	          pstmt.setNull( 11, java.sql.Types.INTEGER);
	      pstmt.setString( 12, com.norlelor.wms.core.util.DateUtil.formatDateTime(data.getCaseDateTime() ));
	      pstmt.setString( 13, data.getOrdererId() );
	      if ( !data.getCaseReasonId().equals("") )
	          pstmt.setInt( 14, Integer.valueOf(data.getCaseReasonId()).intValue());
	      else
	          pstmt.setNull( 14, java.sql.Types.INTEGER);
	      pstmt.setString( 15, data.getDestroyUserName() );
	      // Bound as a plain string into to_date 'YYYY-MM-DD', so it must already be in that form
	      // or be null.
	      pstmt.setString( 16, data.getDestroyUserDate() );
	      if ( !data.getCopyCaseId().equals("") )
	          pstmt.setLong( 17, Long.valueOf(data.getCopyCaseId()).longValue());
	      else
	          pstmt.setNull( 17, java.sql.Types.INTEGER);
	      pstmt.setString( 18, data.getCaseTimeConsumption() );
	      if ( !data.getPerformerUnitId().equals("") )
	          pstmt.setInt( 19, Integer.valueOf(data.getPerformerUnitId()).intValue());
	      else
	          pstmt.setNull( 19, java.sql.Types.INTEGER);
	      pstmt.setString( 20, data.getNewCustomerId() );
	      pstmt.setString( 21, data.getContactId() );
	      if ( !data.getParentCaseTypeId().equals("") )
	          pstmt.setInt( 22, Integer.valueOf(data.getParentCaseTypeId()).intValue());
	      else
	          pstmt.setNull( 22, java.sql.Types.INTEGER);
	      pstmt.setString( 23, data.getFirmContactId() );
	      pstmt.setString( 24, data.getAgreedCaseDate() );
	      
	      // The id checks come after all other binds, so a missing id is reported only when the
	      // other fields bind without error.
	      if ( data.getCaseId().equals("") )
	      {
	      	Vector v =new Vector(1);
	      	v.add("Ärendeid saknas!");
  	        throw new ParameterException("Kan inte uppdatera ärendet.", v);
		  }
	      pstmt.setInt(25, Integer.parseInt(data.getCaseId() ) );
	      if ( data.getParentCaseId().equals("") )
	      	{
	      		Vector v =new Vector(1);
	      		v.add("Ärendeid saknas!");
	      		throw new ParameterException("Kan inte uppdatera ärendet.", v);
			}
	      pstmt.setInt(26, Integer.parseInt(data.getParentCaseId()) );
            
	      int i = pstmt.executeUpdate();
	  if ( i != 1 )
	  throw new DAOException( "Det gick inte att uppdatera ärendet med id " + data.getCaseId()
	        + " till databasen.", String.valueOf(i), this.getClass().getName() + ".updateCase()", "Ärendedatabasen" );
	}
	catch ( SQLException sqlEx )
	{
		throw new DAOException("Ett databasfel uppstod när ärendet med id " + data.getCaseId()
	      + "skulle uppdateras till databasen.", sqlEx.getMessage(), this.getClass().getName() + ".updateCase()", "Ärendedatabasen", sqlEx );
	}
	finally
	{
		try
	  	{ if ( pstmt != null )
				pstmt.close();
	  	}
	  	catch ( Exception ignore )
	  	{
	    }
	}
    }

    /**
     * Both ids are checked before running; when both are empty, both messages are collected into
     * one ParameterException.
     */
    public void updateParentCaseId( String caseId, String newParentCaseId, Connection conn ) throws DAOException, ParameterException
    { PreparedStatement pstmt = null;

	  String sql = "UPDATE arendeadm.CASE_INFO SET PARENT_CASE_ID = ?where CASE_ID = ? ";
	try
	{ 
		pstmt = conn.prepareStatement( "UPDATE arendeadm.CASE_INFO SET PARENT_CASE_ID = ?where CASE_ID = ? ");
		Vector v =new Vector(1);
		if ( !newParentCaseId.equals("") )
            pstmt.setInt(1, Integer.parseInt(newParentCaseId));
        else
			v.add("Huvudärendeid saknas!");

		if ( !caseId.equals("") )
	  		pstmt.setInt(2, Integer.parseInt(caseId));
		else
			v.add("Ärendeid saknas!");
		if (!v.isEmpty())
		{
  	        throw new ParameterException("Kan inte uppdatera ärendet.", v);
		}

	  int i = pstmt.executeUpdate();
	  if ( i != 1 )
	  throw new DAOException( "Det gick inte att uppdatera ärendet med id " + caseId
	        + " till databasen.", String.valueOf(i), this.getClass().getName() + ".updateParentCaseId()", "Ärendedatabasen" );
	}
	catch ( SQLException sqlEx )
	{
		throw new DAOException("Ett databasfel uppstod när ärendet med id " + caseId
	      + "skulle uppdateras till databasen.", sqlEx.getMessage(), this.getClass().getName() + ".updateParentCaseId()", "Ärendedatabasen", sqlEx );
	}
	finally
	{
		try
	  	{ if ( pstmt != null )
				pstmt.close();
	  	}
	  	catch ( Exception ignore )
	  	{
	    }
	}
    }


    /**
     * Builds the SET list from fixed fragments through helpers; the leading comma on the later
     * fragments assumes CASE_RESPONSIBLE_ID is always added first, which the mandatory check
     * ensures. Unlike the other updates, the row count is not checked, so a missing case passes
     * silently.
     */
    public void updateCaseResponsible( String caseId, String caseResponsibleId, String handlerUser, String performerUser, String handlingGroup, Connection conn  )
	throws DAOException, ParameterException
	{ PreparedStatement pstmt = null;

		Vector fields = new Vector();
		try
  		{	StringBuffer sql = new StringBuffer("UPDATE arendeadm.CASE_INFO SET ");
  			// Both checks run before any SQL work, and ParameterException is rethrown as is so it
  			// is not wrapped by the generic handler below.
  			if (caseResponsibleId == null || caseResponsibleId.equals(""))
  				throw new ParameterException("Ärendets ansvarige är obligatorisk");
  			if (caseId == null || caseId.equals(""))
  				throw new ParameterException("Ärendets id är obligatorisk");
			addStringFieldToSql( sql, fields, " CASE_RESPONSIBLE_ID = ?", caseResponsibleId );
			addStringFieldToSql( sql, fields, ", handler_user=?", handlerUser);
			addStringFieldToSql( sql, fields, ", performer_user=?", performerUser);
			addStringFieldToSql( sql, fields, ", handling_group_id=?", handlingGroup);
			addStringFieldToSql( sql, fields, " where CASE_ID = ?", caseId );

  			pstmt = conn.prepareStatement( sql.toString() );
			addAllValuesToSql( pstmt, fields );
  			
  		   	pstmt.executeUpdate();
		}
		catch ( ParameterException e )
		{
			throw e;
		}
		catch ( SQLException sqlEx )
		{
			throw new DAOException("Ett databasfel uppstod när ärendet med id " + caseId + "skulle uppdateras till databasen.",
				sqlEx.getMessage(), this.getClass().getName() + ".updateCaseResponsible()", "Ärendedatabasen", sqlEx );
		}
		catch ( Exception ex )
		{
			throw new DAOException("Ett databasfel uppstod när ärendet med id " + caseId + "skulle uppdateras till databasen.",
				ex.getMessage(), this.getClass().getName() + ".updateCaseResponsible()", "Ärendedatabasen", ex );
		}
		finally
		{
			try
			{ if ( pstmt != null )
					pstmt.close();
			}
			catch ( Exception ignore )
			{
			}
		}
	}
  
    /**
     * Same pattern as updateParentCaseId: validation messages are collected first, and then
     * exactly one row must change.
     */
    public void updateCaseStatus( String caseId, String newStatus, Connection conn  ) throws DAOException, ParameterException
    { PreparedStatement pstmt = null;

    String sql = "UPDATE arendeadm.CASE_INFO SET status_id = ?where CASE_ID = ? ";
      try
      {
        pstmt = conn.prepareStatement( "UPDATE arendeadm.CASE_INFO SET status_id = ?where CASE_ID = ? ");
            Vector v =new Vector(1);
            if ( !newStatus.equals("") )
                pstmt.setInt(1, Integer.parseInt(newStatus) );
            else
            v.add("Status saknas!");

            if ( !caseId.equals("") )
            	pstmt.setInt(2, Integer.parseInt(caseId));
            else
            v.add("Ärendeid saknas!");
            if (!v.isEmpty())
            {
              throw new ParameterException("Kan inte uppdatera ärendet.", v);
            }

          int i = pstmt.executeUpdate();
          if ( i != 1 )
          throw new DAOException( "Det gick inte att uppdatera ärendet med id " + caseId
	        + " till databasen.", String.valueOf(i), this.getClass().getName() + ".updateCaseStatus()", "Ärendedatabasen" );
      }
      catch ( SQLException sqlEx )
      {
        throw new DAOException("Ett databasfel uppstod när ärendet med id " + caseId
	      + "skulle uppdateras till databasen.", sqlEx.getMessage(), this.getClass().getName() + ".updateCaseStatus()", "Ärendedatabasen", sqlEx );
      }
      finally
      {
        try
	  	{ if ( pstmt != null )
				pstmt.close();
	  	}
	  	catch ( Exception ignore )
	  	{
	    }
      }
    }

    /**
     * When the case does not exist, rs.next() returns false and getString fails with SQLException,
     * reported as DAOException; it does not return null.
     */
    public String getCaseStatus( String caseId, Connection conn  ) throws DAOException, ParameterException
    { PreparedStatement pstmt = null;
      ResultSet rs = null;

        String sql = "select status_id from arendeadm.CASE_INFO where CASE_ID = ? ";
        try
        { pstmt = conn.prepareStatement( "select status_id from arendeadm.CASE_INFO where CASE_ID = ? ");
          pstmt.setString(1, caseId );
          rs = pstmt.executeQuery();
          rs.next();
          return rs.getString(1);
        }
        catch ( SQLException sqlEx )
        { throw new DAOException("Ett databasfel uppstod när ärendet med id " + caseId
	      + "skulle hämtas i databasen.", sqlEx.getMessage(), this.getClass().getName() + ".getCaseStatus()", "Ärendedatabasen", sqlEx );
        }
        finally
        {
          try
          { if ( rs != null )
		   rs.close();
          }
          catch ( Exception ignore )
          {
          }

	  try
	  { if ( pstmt != null )
		   pstmt.close();
	  }
	  catch ( Exception ignore )
	  {
          }
        }
    }

    /**
     * Returns null when no row matches the id, unlike getCaseStatus.
     */
    public String getCaseTypeId( String caseId, Connection conn  ) throws DAOException, ParameterException
    { PreparedStatement pstmt = null;
      ResultSet rs = null;
      String sRes = null;

        String sql = "select case_type_id from arendeadm.CASE_INFO where CASE_ID = ? ";
        try
        { pstmt = conn.prepareStatement( "select case_type_id from arendeadm.CASE_INFO where CASE_ID = ? ");
          pstmt.setString(1, caseId );
          rs = pstmt.executeQuery();
          if (rs.next())
              sRes = rs.getString(1);
          return sRes;
        }
        catch ( SQLException sqlEx )
        { throw new DAOException("Ett databasfel uppstod när ärendet med id " + caseId
	      + "skulle hämtas i databasen.", sqlEx.getMessage(), this.getClass().getName() + ".getCaseTypeId()", "Ärendedatabasen", sqlEx );
        }
        finally
        {
          try
          { if ( rs != null )
		   rs.close();
          }
          catch ( Exception ignore )
          {
          }

      try
      { if ( pstmt != null )
		   pstmt.close();
      }
      catch ( Exception ignore )
      {
          }
        }
    }


    private static final String ARENDE_SCHEMA = PersistenceBase.getSchemaUtil( "ArendeDB" );

    /**
     * Takes an id from arendeadm.case_seq, then inserts one CASE_INFO row with it and returns the
     * key. A failed insert still consumes the sequence value, so case ids can have gaps.
     */
    public CasePK newCase( CaseBeanData data, Connection conn ) throws DAOException, ParameterException
    {
		Statement stmt = null;
	  	PreparedStatement pst = null;
	  	ResultSet rs = null;
	  	CasePK key = null;
     	FormatDate formatDate = new FormatDate();
     	StringBuffer buff = new StringBuffer(50);

		try
		{
			// An empty agreed date is left as "" and bound as is; any other value must be accepted
			// by FormatDate, and a null result is taken as invalid input.
			if (!data.getAgreedCaseDate().equals(""))
        	{ 
	  			data.setAgreedCaseDate( formatDate.formatDate(data.getAgreedCaseDate()) );
	  			if (data.getAgreedCaseDate() == null)
	  				throw new ParameterException( "Datumet är felaktigt ifyllt." );
        	}
	  	stmt = conn.createStatement();
    	buff.append("select arendeadm.case_seq.nextval from dual");
      	rs = stmt.executeQuery( buff.toString() );
	  	
			key = new CasePK();
	  	if ( rs.next() )
        	{
	    	key.setCaseId(rs.getString(1));
	  	}
	  	else
	  		throw new DAOException( "Det gick inte att få fram ett nytt id-nummer från databasen, vilket behövs för att skapa ett nytt ärende.",
		                                  "Databasfel",
				                            this.getClass().getName() + ".newCase()", "Ärendedatabasen" );
	  		// a case without a parent case becomes its own parent
	  		if (data.getParentCaseId() == null || data.getParentCaseId().equals(""))
					data.setParentCaseId(rs.getString(1));	
  			// The dangling else binds only the throw, so this parent default runs whenever a
  			// sequence row was read, and the new id also becomes the parent id; rs must still be
  			// open here for getString(1) to work.
  			rs.close();
  		  	stmt.close();
	  	
  			pst = conn.prepareStatement("insert into arendeadm.case_info (CASE_ID, PARENT_CASE_ID, CASE_TYPE_ID, CASE_NAME,"
  					+ "CUSTOMER_ID, STATUS_ID, DISTRICT_ID, INSTALLATION_ID," 
  					+ "CASE_INFO, NETWORK, ADDRESS_TYPE, ADDRESS_SEQ, INSTALLER_NR, CASE_DATE, ORDERER_ID,"
  					+ "CASE_REASON_ID, COPY_CASE_ID, CASE_TIME_CONSUMPTION, PERFORMER_UNIT_ID, NEW_CUSTOMER_ID  ," 				
  					+ "CONTACT_ID, PARENT_CASE_TYPE_ID, FIRM_CONTACT_ID,AGREED_CASE_DATE, CASE_RESPONSIBLE_ID) values(?,?,?,?,?,?,?,?,?,?,?"
  					+ ",?,?,TO_DATE(?,'YYYY-MM-DD HH24:MI:SS'),?,?,?,?,?,?,?,?,?,TO_DATE(?,'YYYY-MM-DD'), 0)");
        	// The insert binds 24 placeholders; CASE_RESPONSIBLE_ID is always written as the
        	// literal 0, and updateCaseResponsible sets it later.
        	pst.setInt( 1, Integer.parseInt(key.getCaseId()) );
        	// Case type and status are parsed without an empty check, so a new case needs both; an
        	// empty or non-numeric value raises NumberFormatException, which the SQLException
        	// handler does not catch.
        	pst.setInt( 2, Integer.parseInt(data.getParentCaseId()) );       
	  		pst.setInt( 3, Integer.parseInt(data.getCaseTypeId()) );
        	pst.setString( 4, data.getCaseName() );
        	pst.setString( 5, data.getCCustomerId() );
        	pst.setInt(6, Integer.parseInt(data.getStatusId()) );
        	if (data.getDistrictId().equals(""))
			pst.setNull( 7, java.sql.Types.INTEGER);
        	else
			pst.setInt( 7, Integer.parseInt( data.getDistrictId() ) );
        	pst.setString( 8, data.getIInstallationId() );
        	pst.setString( 9, data.getCaseInfo() );
        	pst.setString( 10, data.getINetwork() );
    		pst.setString( 11, data.getAAddressType() );
    		pst.setString( 12, data.getAAddressSeq() );
    		
        	// Installer number is bound as a string here but as an int in updateCase; a null
        	// becomes "".
        	pst.setString( 13, data.getInstallerNr()!=null ? data.getInstallerNr() : "" );
        	pst.setString( 14, DateUtil.formatDateTime(data.getCaseDateTime()) );
    		pst.setString( 15, data.getOrdererId() );
    		if(data.getCaseReasonId() != null && !data.getCaseReasonId().equals(""))
    		{
    			pst.setInt( 16, Integer.parseInt(data.getCaseReasonId()) );
    		}
    		else
    		{
    			pst.setNull( 16, java.sql.Types.INTEGER);
    		}
    		if (data.getCopyCaseId() != null && !data.getCopyCaseId().equals(""))
    		{
        		pst.setLong( 17, Long.parseLong(data.getCopyCaseId()) );
    		}
    		else
    		{
    			pst.setNull( 17, java.sql.Types.INTEGER);
    		}
    		pst.setString( 18, data.getCaseTimeConsumption() );
    		if (data.getPerformerUnitId() != null && !data.getPerformerUnitId().equals(""))
    		{
    			pst.setInt( 19, Integer.parseInt(data.getPerformerUnitId()) );
    		}
    		else
    		{
				pst.setNull( 19, java.sql.Types.INTEGER);
    		}
    		pst.setString( 20, data.getNewCustomerId() );
    		pst.setString( 21, data.getContactId() );
    		
            if ( !data.getParentCaseTypeId().equals("") )
                pst.setInt( 22, Integer.valueOf(data.getParentCaseTypeId()).intValue());
            else
                pst.setNull( 22, java.sql.Types.INTEGER);
            pst.setString( 23, data.getFirmContactId() );
            pst.setString( 24, data.getAgreedCaseDate() );
            
        	int i = pst.executeUpdate();
	  	// stmt is already closed when this runs, and getWarnings on a closed Statement throws
	  	// SQLException in JDBC, so this branch surfaces through the SQLException handler rather
	  	// than with this message.
	  	if ( i != 1 )
	  	throw new DAOException( "Det gick inte att lägga till ärendet.", String.valueOf(i), stmt.getWarnings().toString(), this.getClass().getName() + ".newCase()" );
			}
		catch ( SQLException sqlEx )
		{	
			throw new DAOException( "Ett databasfel uppstod när ärendet skulle skapas.",
                           sqlEx.getMessage(), this.getClass().getName() + ".newCase()", "Ärendedatabasen", sqlEx );
		}
	  finally
	  { 	    
	      try
	      { if ( rs != null )
			rs.close();
	      }
	      catch ( Exception ignore ) 
	      {
	  	}

 	    try
	      { if ( stmt != null )
			stmt.close();
	      }
	      catch ( Exception ignore ) 
	      {
		}
	      	      
	      // Every resource is closed on its own, so a failure closing one still lets the others
	      // close.
	      try
	      { if ( pst != null )
			pst.close();
	      }
	      catch ( Exception ignore ) 
	      {
	  	}
    }	      
    return key;     
  }  

}
