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
import com.lannezo.wms.casehandling.util.CaseSchemaUtil;
import java.sql.Types;
import java.util.Collection;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.properties.WMSConfig;
import se.melritix.kss.util.KSSUtil;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.wms.casehandling.util.WMSHandler;
import java.util.Hashtable;
import se.melritix.kss.ejb.service.cases.DistrictVO;
import se.melritix.kss.logging.BaseLogHandler;
import com.lannezo.util.StringUtil;
import java.util.ArrayList;
import java.util.Iterator;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.casehandling.util.CaseUtil;
import java.util.HashMap;
import java.util.Map;
import com.lannezo.exception.ConstraintException;
import com.lannezo.lang.data.UserProfile;
import com.lannezo.lang.util.UserProfileUtil;
import com.lannezo.util.FormatOrgNo;
import com.lannezo.wms.casehandling.data.casemiscinfo.CaseMiscInfoData;
import com.lannezo.wms.util.Paginator;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.cases.CompositeInstCustomerVO;
import se.melritix.kss.ejb.service.cases.CompositeSearchCaseVO;
import se.melritix.kss.external.cab.client.CABControllerFactory;
import java.util.List;
import se.melritix.kss.ejb.service.cases.CompositeSearchFindCustomerCaseVO;
import se.melritix.kss.ejb.service.cases.SearchResultFindCustomerCaseVO;
import se.melritix.kss.ejb.entity.contact.ContactBeanData;
import com.lannezo.util.ScrollableViewParameters;
import se.melritix.kss.ejb.service.cases.CaseTypeCountInfo;
import java.text.ParseException;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.service.cases.CompositeCaseVO;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import se.melritix.kss.ejb.entity.document.DocumentVO;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.external.valtech.valtechservice.ExtranetCaseVO;
import se.melritix.kss.external.valtech.valtechservice.ExtranetMoveCaseVO;
import com.lannezo.exception.ApplicationException;
import se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserBeanData;
import se.melritix.kss.ejb.service.cases.EmailBasisVO;
import com.lannezo.util.XDINLogger;
import se.melritix.kss.external.amr.remotemeterchange.CompositeRemoteMeterChangeResult;
import se.melritix.kss.external.amr.remotemeterchange.RemoteMeterChangeCaseVO;
import se.melritix.kss.external.amr.remotemeterchange.RemoteMeterChangeResultSearchVO;
import se.melritix.kss.ejb.service.batchprocess.jobs.cases.MoveInBatchVO;
import com.norlelor.wms.core.model.additional.CaseTimestampGroup;
import java.sql.DriverManager;


/**
 * Base for case DAOs working on arendeadm.CASE_INFO. Every method uses the caller's connection and
 * never commits or closes it; statements and result sets are closed here with close errors
 * ignored.
 *
 * Classname	:	BaseCaseDAO
 * Purpose		: 	Klass som sköter databasaccess för CaseBean.
 *
 * Case queries run on a connection supplied by the caller, which owns the transaction and its
 * closing. Each method closes only the statement and result set it opened.
 *
 * Read-only lookups for case-handling list boxes. Each method opens and closes its own Statement
 * and ResultSet on the caller's connection and never closes the connection itself. Errors are
 * logged and swallowed, so callers get whatever was collected before the failure, often an empty
 * collection, and never an exception.
 *
 * Builds id/name lists of districts for list boxes, one region per method. The connection is owned
 * by the caller and is never closed here.
 *
 * Base DAO for case searches. It combines results from three databases (case, customer and
 * installation), each reached through its own connection, which the caller supplies and this class
 * never closes.
 *
 * Super class for all concrete implementations of CaseDAO and contains the data
 * access logic that is common for the implementations.
 *
 * Shared case-search queries for case DAOs; subclasses supply the rest of the CaseDAO contract.
 *
 * Base for case DAOs that read the cases a customer-service user is set to perform. Subclasses
 * inherit customer-access handling from BaseCustomerAccessDAO.
 *
 * Base data access class for cases. Looks up cases by installation, network and
 * case type, and maps the rows into case beans.
 *
 * Case lookups on the case database. The caller supplies and owns the Connection: these methods
 * close only their own ResultSet and PreparedStatement, never the connection.
 *
 * Case lookups shared by the case DAOs: active cases by installation, region and district lookups,
 * and list box data for districts, case types and handling group users. Each method closes its own
 * statement and result set; the caller keeps ownership of the connection.
 *
 * Case lookups shared by the concrete case DAOs. Every method takes a Connection from the caller
 * and never closes it, so the caller owns the connection and its transaction; only the statements
 * and result sets opened here are closed.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class BaseCaseDAO extends BaseCustomerAccessDAO implements CaseDAO {

	/**
	 * Shared helper that gives schema prefixes; it must be initialised before the table name
	 * constants below, which rely on it in static init order.
	 */
	protected static JdbcUtilities jdbcUtils = PersistentContainer.get(com.norlelor.wms.core.service.internal.dao.util.JdbcUtilities.class);

	
	private static final String DISTRICT_TABLE_NAME = BaseCaseDAO.getTableName("ArendeDB", "DISTRICT");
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


	/**
	 * Resolved once when the class loads, so a later change of schema setting is not seen by this
	 * class.
	 */
	private static final String ARENDE_SCHEMA = PersistenceBase.getSchemaUtil("ArendeDB");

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


	/**
	 * Loads one case by data.getCaseId() into the given data object, setting every field from the
	 * joined case, type, status and district rows. Throws DAOException when no row matches or on
	 * any SQLException; the caller owns conn and it is never closed here.
	 */
	public void getCase(CaseBeanData data, Connection conn) throws DAOException {

	    ResultSet rs = null;
	    PreparedStatement pstmt = null;

	    try{

	        // The select list order is the read order below: column 1 is CASE_TYPE_ID and column
	        // 30 is CREATED_BY_CASE_ID. Adding or moving a column here means shifting every
	        // rs.getString(i) that follows it.
	        String buff = " select c.CASE_TYPE_ID, c.CASE_NAME, c.CUSTOMER_ID, c.STATUS_ID, "
	            + "c.DISTRICT_ID, c.INSTALLATION_ID, c.CASE_INFO, c.NETWORK, c.ADDRESS_TYPE, c.ADDRESS_SEQ, "
	            + "d.REGION_ID,  "
	            + "c.INSTALLER_NR, to_char(c.CASE_DATE,'YYYY-MM-DD HH24:MI:SS'), "
	            + "ct.NAME, cs.STATUS_NAME,  "
	            + "c.PARENT_CASE_ID, c.ORDERER_ID, ct.TYPE_OF_CASE,  "
	            + "c.DESTROY_USER_NAME, to_char(c.DESTROY_USER_DATE,'YYYY-MM-DD'), CASE_REASON_ID, "
	            + " COPY_CASE_ID, CASE_TIME_CONSUMPTION, PERFORMER_UNIT_ID, NEW_CUSTOMER_ID, "
	            + " CONTACT_ID, ct.PARENT_CASE_TYPE_ID, FIRM_CONTACT_ID, to_char(c.AGREED_CASE_DATE,'YYYY-MM-DD'), CREATED_BY_CASE_ID "
	            + " from arendeadm.CASE_INFO c, arendeadm.DISTRICT d, " +
	            "arendeadm.case_type ct,  " +
	            CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_STATUS")+ " cs " +
	            " where c.CASE_ID = ? " +
	            " and ct.case_type_id = c.case_type_id " +
	            " and cs.status_id = c.status_id " +
	            " and c.DISTRICT_ID = d.DISTRICT_ID(+) ";

	        pstmt = conn.prepareStatement(buff);

	        // An empty id binds SQL NULL, which matches no row, so it ends in the "Data not found"
	        // exception rather than a query error. A non-numeric id throws NumberFormatException,
	        // which is not wrapped in DAOException.
	        if (!data.getCaseId().equals(""))
	        	pstmt.setInt(1,Integer.valueOf(data.getCaseId()).intValue());
	        else
	            pstmt.setNull(1, Types.INTEGER);

	        rs = pstmt.executeQuery();

	        if (rs.next()){

	        	// i is a running 1-based column index, incremented before each read, so the read
	        	// order must match the select list exactly.
	        	int i = 0;
	        	String tmpstr;

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	// A NULL column becomes "" for string fields; only the case date becomes null
	        	// instead.
	        	data.setCaseTypeId((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr  = rs.getString(i);
	        	data.setCaseName((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr  = rs.getString(i);
	        	data.setCCustomerId((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setStatusId((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setDistrictId((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setIInstallationId((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setCaseInfo((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setINetwork((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setAAddressType((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setAAddressSeq((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setRegionId((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setInstallerNr((rs.wasNull() ? "" : tmpstr));

	        	// CASE_DATE is fetched as text 'YYYY-MM-DD HH24:MI:SS' and parsed back by
	        	// DateUtil.parseSimpleDate, so the to_char mask and the parser have to agree.
	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setCaseDateTime((rs.wasNull() ? null : DateUtil.parseSimpleDate(tmpstr)));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setCaseTypeName((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setStatusName((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setParentCaseId((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setOrdererId((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	// Column 18 is ct.TYPE_OF_CASE, stored as the case type group id.
	        	data.setCaseTypeGroupId((rs.wasNull() ? "" : tmpstr));
	        
	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setDestroyUserName((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setDestroyUserDate((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setCaseReasonId((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setCopyCaseId((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setCaseTimeConsumption((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setPerformerUnitId((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setNewCustomerId((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setContactId((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setParentCaseTypeId((rs.wasNull() ? "" : tmpstr));
	        	
	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setFirmContactId((rs.wasNull() ? "" : tmpstr));
	        	
	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setAgreedCaseDate((rs.wasNull() ? "" : tmpstr));
	        	
	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setCreatedByCaseId((rs.wasNull() ? "" : tmpstr));
	        }
	        else{
	        	throw new DAOException("Det finns inget data för ärendet med id " +
	        						data.getCaseId() + ".",
	                                "Data not found",
	                                getClass().getName() + ".getCase()",
	                                "Ärendedatabasen");
	        }
	    }
	    catch(SQLException sqlEx){
	    	throw new DAOException("Ett databasfel uppstod när datan för ärendet med id " +
	    									data.getCaseId() + "skulle hämtas från databasen.",
	                                sqlEx.getMessage(),
	                                getClass().getName() + ".getCase()",
	                                "Ärendedatabasen",
	                                sqlEx);
	    }
	    finally{
	        // Each close has its own try so that a failing rs.close() still lets pstmt be closed;
	        // close errors are dropped.
	        try{
	            if(rs != null)
	            	rs.close();
	        }
	        catch(Exception ignore){}
	        try{
	            if(pstmt != null)
	            	pstmt.close();
	        }
	        catch(Exception ignore){}
	    }

	}

	/**
	 * Returns the first child case of parentCaseId, ordered by STATUS_ID, optionally limited to
	 * one case type and to status 1 or 2. When no row matches, a new CaseBeanData with no fields
	 * set is returned instead of an exception.
	 */
	public CaseBeanData getCaseByParentCaseId(String parentCaseId, String caseTypeId, boolean onlyActive, Connection conn) throws DAOException
	{
	    ResultSet rs = null;
	    PreparedStatement pstmt = null;
	    StringBuffer buff = new StringBuffer();
	    CaseBeanData data = new CaseBeanData();

	    try{

	        buff.append(" select c.CASE_ID, c.CASE_TYPE_ID, c.CASE_NAME, c.CUSTOMER_ID,");
	        buff.append(" c.STATUS_ID, c.DISTRICT_ID, c.INSTALLATION_ID,");
	        buff.append(" c.CASE_INFO, c.NETWORK, c.ADDRESS_TYPE, c.ADDRESS_SEQ, ");
	        buff.append(" c.INSTALLER_NR, to_char(c.CASE_DATE,'YYYY-MM-DD HH24:MI:SS'), ");
	        buff.append(" c.PARENT_CASE_ID, c.ORDERER_ID,  ");
	        buff.append(" c.DESTROY_USER_NAME, to_char(c.DESTROY_USER_DATE,'YYYY-MM-DD'), CASE_REASON_ID, ");
	        buff.append(" COPY_CASE_ID, CASE_TIME_CONSUMPTION, PERFORMER_UNIT_ID, NEW_CUSTOMER_ID, ");
	        // This select has 25 columns and, unlike getCase, no AGREED_CASE_DATE, region, type
	        // name or status name, so those fields stay unset on the result.
	        buff.append(" CONTACT_ID, PARENT_CASE_TYPE_ID, CREATED_BY_CASE_ID ");
	        buff.append(" from arendeadm.CASE_INFO c ");
	        buff.append(" where c.PARENT_CASE_ID = ? ");

			// A null or empty caseTypeId skips the type filter, and then only one placeholder
			// exists and parameter 2 is never bound.
			boolean filterOnCaseType = caseTypeId!=null && !caseTypeId.equals("");
			if(filterOnCaseType)
				buff.append(" and c.CASE_TYPE_ID in ( ?," + 177 + ")");

	        // Status 1 and 2 are inlined in the SQL, not bound as parameters.
	        if(onlyActive)
	        	buff.append(" and status_id in (1, 2) ");

	        buff.append(" order by c.STATUS_ID ");

	        pstmt = conn.prepareStatement(buff.toString());

	        // parentCaseId must not be null; empty binds SQL NULL, which equality never matches,
	        // so an empty result comes back.
	        if (!parentCaseId.equals(""))
	        	pstmt.setInt(1,Integer.valueOf(parentCaseId).intValue());
	        else{
	            pstmt.setNull(1,Types.INTEGER);
	        }

	        if(filterOnCaseType)
	        	pstmt.setString(2, caseTypeId);

	        rs = pstmt.executeQuery();

	        //fetch only the first case, ordered by status id
        	int i = 0;
        	String tmpstr;

	        if (rs.next()){

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setCaseId((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr  = rs.getString(i);
	        	data.setCaseTypeId((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr  = rs.getString(i);
	        	data.setCaseName((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr  = rs.getString(i);
	        	data.setCCustomerId((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setStatusId((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr  = rs.getString(i);
	        	data.setDistrictId((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr  = rs.getString(i);
	        	data.setIInstallationId((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr  = rs.getString(i);
	        	data.setCaseInfo((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr  = rs.getString(i);
	        	data.setINetwork((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setAAddressType((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setAAddressSeq((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setInstallerNr((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setCaseDateTime((rs.wasNull() ? null : DateUtil.parseSimpleDate(tmpstr)));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setParentCaseId((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setOrdererId((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setDestroyUserName((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setDestroyUserDate((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setCaseReasonId((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setCopyCaseId((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setCaseTimeConsumption((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setPerformerUnitId((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setNewCustomerId((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setContactId((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setParentCaseTypeId((rs.wasNull() ? "" : tmpstr));
	        	
	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setCreatedByCaseId((rs.wasNull() ? "" : tmpstr));
	        }
	        return data;
	    }
	    catch(SQLException sqlEx){
	    	// The message uses data.getCaseId(), which is still unset when the query fails, and
	    	// names getCase() as the source.
	    	throw new DAOException("Ett databasfel uppstod när datan för ärendet med id " +
	    								data.getCaseId() + "skulle hämtas från databasen.",
	                                sqlEx.getMessage(),
	                                getClass().getName() + ".getCase()",
	                                "Ärendedatabasen",
	                                sqlEx);
	    }
	    finally{
	        try{
	            if(rs != null)
	            	rs.close();
	        }
	        catch(Exception ignore){}
	        try{
	            if(pstmt != null)
	            	pstmt.close();
	        }
	        catch(Exception ignore){}
	    }

	}

	/**
	 * Returns every child of ccData.getParentCaseId() in the listed statuses whose case type has
	 * type_of_case 6, optionally narrowed to ccData.getCaseTypeId(), ordered by CASE_ID. An empty
	 * Vector is returned when nothing matches.
	 */
	public Collection getActiveSubCaseByParentCaseId(CaseBeanData ccData,
														Connection conn) throws DAOException {

	    ResultSet rs = null;
	    PreparedStatement pstmt = null;
	    StringBuffer buff = new StringBuffer();
	    CaseBeanData data = new CaseBeanData();
	    Vector caseCol = new Vector();

	    try{

	        buff.append(" select c.CASE_ID, c.CASE_TYPE_ID, c.CASE_NAME, c.CUSTOMER_ID,");
	        buff.append(" c.STATUS_ID, c.DISTRICT_ID, c.INSTALLATION_ID,");
	        buff.append(" c.CASE_INFO, c.NETWORK, c.ADDRESS_TYPE, c.ADDRESS_SEQ, ");
	        buff.append(" c.INSTALLER_NR, to_char(c.CASE_DATE,'YYYY-MM-DD HH24:MI:SS'), ");
	        buff.append(" c.PARENT_CASE_ID, c.ORDERER_ID,  ");
	        buff.append(" c.DESTROY_USER_NAME, to_char(c.DESTROY_USER_DATE,'YYYY-MM-DD'), CASE_REASON_ID, ");
	        buff.append(" COPY_CASE_ID, CASE_TIME_CONSUMPTION, PERFORMER_UNIT_ID, NEW_CUSTOMER_ID, ");
	        buff.append(" CONTACT_ID, PARENT_CASE_TYPE_ID, to_char(c.AGREED_CASE_DATE,'YYYY-MM-DD'), CREATED_BY_CASE_ID ");
	        buff.append(" from arendeadm.CASE_INFO c ");
	        buff.append(" where c.PARENT_CASE_ID = ? ");
	        // Excludes a case that points to itself as parent, so the parent is never returned
	        // among its own children.
	        buff.append(" and c.parent_case_id != c.case_id ");
	        buff.append(" and c.status_id in (1,2,5,6,7) ");
	        // The type_of_case placeholder is parameter 2 and is always bound to 6 below.
	        buff.append(" and c.case_type_id in (select case_type_id from arendeadm.case_type where type_of_case = ?) ");
	        // The optional case type placeholder becomes parameter 3 only when this is true;
	        // binding order must follow the SQL order.
	        boolean filterOnCaseType = ccData.getCaseTypeId() != null && !ccData.getCaseTypeId().equals("");
	        if(filterOnCaseType) {
	        	 buff.append(" and c.CASE_TYPE_ID = ? ");
	        }

			buff.append(" order by c.CASE_ID ");

	        pstmt = conn.prepareStatement(buff.toString());

	        // getParentCaseId() must not be null; empty binds SQL NULL and yields an empty
	        // collection.
	        if (!ccData.getParentCaseId().equals(""))
	        	pstmt.setInt(1,Integer.valueOf(ccData.getParentCaseId()).intValue());
	        else{
	            pstmt.setNull(1,Types.INTEGER);
	        }
	        
	        pstmt.setInt(2,6);

	        if(filterOnCaseType) {
	        	pstmt.setString(3, ccData.getCaseTypeId());
	        }

	        rs = pstmt.executeQuery();

	        while (rs.next()){

	        	// Index and row object are reset per row so each element in the collection is a
	        	// separate CaseBeanData; reusing one object would leave every element pointing at
	        	// the last row.
	        	int i = 0;
	        	String tmpstr;
	        	data = new CaseBeanData();

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setCaseId((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr  = rs.getString(i);
	        	data.setCaseTypeId((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr  = rs.getString(i);
	        	data.setCaseName((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr  = rs.getString(i);
	        	data.setCCustomerId((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setStatusId((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr  = rs.getString(i);
	        	data.setDistrictId((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr  = rs.getString(i);
	        	data.setIInstallationId((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr  = rs.getString(i);
	        	data.setCaseInfo((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr  = rs.getString(i);
	        	data.setINetwork((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setAAddressType((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setAAddressSeq((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setInstallerNr((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setCaseDateTime((rs.wasNull() ? null : DateUtil.parseSimpleDate(tmpstr)));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setParentCaseId((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setOrdererId((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setDestroyUserName((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setDestroyUserDate((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setCaseReasonId((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setCopyCaseId((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setCaseTimeConsumption((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setPerformerUnitId((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setNewCustomerId((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setContactId((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	// Column 24 is PARENT_CASE_TYPE_ID read from CASE_INFO itself, not from case_type
	        	// as in getCase.
	        	data.setParentCaseTypeId((rs.wasNull() ? "" : tmpstr));
	        	
	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setAgreedCaseDate((rs.wasNull() ? "" : tmpstr));
	        	
	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setCreatedByCaseId((rs.wasNull() ? "" : tmpstr));

	        	caseCol.add(data);

	        }
	        return caseCol;
	    }
	    catch(SQLException sqlEx){
	    	// data here is the row object being filled when the error occurred, or the empty
	    	// initial one if the query itself failed.
	    	throw new DAOException("Ett databasfel uppstod när datan för ärendet med id " +
	    								data.getCaseId() + "skulle hämtas från databasen.",
	                                sqlEx.getMessage(),
	                                getClass().getName() + ".getCase()",
	                                "Ärendedatabasen",
	                                sqlEx);
	    }
	    finally{
	        try{
	            if(rs != null)
	            	rs.close();
	        }
	        catch(Exception ignore){}
	        try{
	            if(pstmt != null)
	            	pstmt.close();
	        }
	        catch(Exception ignore){}
	    }

	}


    /**
     * Returns the cases whose PARENT_CASE_ID matches the given parent id, ordered by CASE_ID,
     * optionally narrowed to one case type. Every NULL text column is returned as "". Returns an
     * empty collection when nothing matches.
     */
    public Collection getCasesByParentCaseId(CaseBeanData ccData, Connection conn) throws DAOException {
        ResultSet rs = null;
        PreparedStatement pstmt = null;
        StringBuffer buff = new StringBuffer();
        CaseBeanData data = new CaseBeanData();
        Vector caseCol = new Vector();
        try {
            buff.append(
                " select c.CASE_ID, c.CASE_TYPE_ID, c.CASE_NAME, c.CUSTOMER_ID,");
            buff.append(
                " c.STATUS_ID, c.DISTRICT_ID, c.INSTALLATION_ID,");
            buff.append(
                " c.CASE_INFO, c.NETWORK, c.ADDRESS_TYPE, c.ADDRESS_SEQ, ");
            buff.append(
                " c.INSTALLER_NR, to_char(c.CASE_DATE,'YYYY-MM-DD HH24:MI:SS'), ");
            buff.append(
                " c.PARENT_CASE_ID, c.ORDERER_ID,  ");
            buff.append(
                " c.DESTROY_USER_NAME, to_char(c.DESTROY_USER_DATE,'YYYY-MM-DD'), CASE_REASON_ID, ");
            buff.append(
                " COPY_CASE_ID, CASE_TIME_CONSUMPTION, PERFORMER_UNIT_ID, NEW_CUSTOMER_ID, CONTACT_ID, ");
            buff.append(
                " PARENT_CASE_TYPE_ID, FIRM_CONTACT_ID, CREATED_BY_CASE_ID ");
            buff.append(
                " from arendeadm.CASE_INFO c ");
            buff.append(
                " where c.PARENT_CASE_ID = ? ");
            // The case type filter is added only when a type id is given. Its placeholder is
            // always parameter 2, so it must stay the last "?" in the statement and be bound after
            // the parent id.
            boolean hasCaseType = ccData.getCaseTypeId() != null && !ccData.getCaseTypeId().equals("");
            if (hasCaseType) {
                buff.append(" and c.CASE_TYPE_ID = ? ");
            }
            buff.append(" order by c.CASE_ID ");
            pstmt = conn.prepareStatement(buff.toString());
            // An empty parent id is bound as SQL NULL, and "PARENT_CASE_ID = NULL" is never true,
            // so an empty parent id returns an empty collection rather than every case. A
            // non-numeric parent id makes Integer.valueOf throw NumberFormatException, which is
            // not caught here and passes straight to the caller.
            if (!ccData.getParentCaseId().equals("")) {
                pstmt.setInt(1, Integer.valueOf(ccData.getParentCaseId()).intValue());
            } else {
                pstmt.setNull(1, Types.INTEGER);
            }
            if (hasCaseType) {
                pstmt.setString(2, ccData.getCaseTypeId());
            }
            rs = pstmt.executeQuery();
            while (rs.next()) {
                // Columns are read by position through ++i, so each read below must follow the
                // order of the select list exactly. Adding, removing or moving a column means
                // shifting every later read, or values land in the wrong fields.
                int i = 0;
                data = new CaseBeanData();
                String tmpstr = "";
                // caseid 1
                tmpstr = rs.getString(++i);
                data.setCaseId(rs.wasNull() ? "" : tmpstr);
                // casetypeid 2
                tmpstr = rs.getString(++i);
                data.setCaseTypeId(rs.wasNull() ? "" : tmpstr);
                // casename 3
                tmpstr = rs.getString(++i);
                data.setCaseName(rs.wasNull() ? "" : tmpstr);
                // customerid 4
                tmpstr = rs.getString(++i);
                data.setCCustomerId(rs.wasNull() ? "" : tmpstr);
                // statusid 5
                tmpstr = rs.getString(++i);
                data.setStatusId(rs.wasNull() ? "" : tmpstr);
                // districtid 6
                tmpstr = rs.getString(++i);
                data.setDistrictId(rs.wasNull() ? "" : tmpstr);
                // installationid 7
                tmpstr = rs.getString(++i);
                data.setIInstallationId(rs.wasNull() ? "" : tmpstr);
                // caseinfo 8
                tmpstr = rs.getString(++i);
                data.setCaseInfo(rs.wasNull() ? "" : tmpstr);
                // i NETWORK 9
                tmpstr = rs.getString(++i);
                data.setINetwork(rs.wasNull() ? "" : tmpstr);
                // a ADDRESS_TYPE 10
                tmpstr = rs.getString(++i);
                data.setAAddressType(rs.wasNull() ? "" : tmpstr);
                // a ADDRESS_SEQ 11
                tmpstr = rs.getString(++i);
                data.setAAddressSeq(rs.wasNull() ? "" : tmpstr);
                // installerNr 12
                tmpstr = rs.getString(++i);
                data.setInstallerNr(rs.wasNull() ? "" : tmpstr);
                // casedatetime 13
                tmpstr = rs.getString(++i);
                // The case date is selected through to_char as 'YYYY-MM-DD HH24:MI:SS', so this
                // parse depends on that exact format. A NULL date becomes null here, not "" as for
                // the other fields.
                data.setCaseDateTime(rs.wasNull() ? null : DateUtil.parseSimpleDate(tmpstr));
                // parentcaseid 14
                tmpstr = rs.getString(++i);
                data.setParentCaseId(rs.wasNull() ? "" : tmpstr);
                // ordererId 15
                tmpstr = rs.getString(++i);
                data.setOrdererId(rs.wasNull() ? "" : tmpstr);
                // destroyUserName 16
                tmpstr = rs.getString(++i);
                data.setDestroyUserName(rs.wasNull() ? "" : tmpstr);
                // destroyUserDate 17
                tmpstr = rs.getString(++i);
                // The destroy date is kept as the 'YYYY-MM-DD' text from to_char and is not parsed
                // into a date.
                data.setDestroyUserDate(rs.wasNull() ? "" : tmpstr);
                // caseReasonId 18
                tmpstr = rs.getString(++i);
                data.setCaseReasonId(rs.wasNull() ? "" : tmpstr);
                // copyCaseId 19
                tmpstr = rs.getString(++i);
                data.setCopyCaseId(rs.wasNull() ? "" : tmpstr);
                // caseTimeConsumption 20
                tmpstr = rs.getString(++i);
                data.setCaseTimeConsumption(rs.wasNull() ? "" : tmpstr);
                // performerUnitId 21
                tmpstr = rs.getString(++i);
                data.setPerformerUnitId(rs.wasNull() ? "" : tmpstr);
                // newCustomerId 22
                tmpstr = rs.getString(++i);
                data.setNewCustomerId(rs.wasNull() ? "" : tmpstr);
                // contactId 23
                tmpstr = rs.getString(++i);
                data.setContactId(rs.wasNull() ? "" : tmpstr);
                // parent case type id 24
                tmpstr = rs.getString(++i);
                data.setParentCaseTypeId(rs.wasNull() ? "" : tmpstr);
                // firm contact id 25
                tmpstr = rs.getString(++i);
                data.setFirmContactId(rs.wasNull() ? "" : tmpstr);
                // createdByCaseId 26
                tmpstr = rs.getString(++i);
                data.setCreatedByCaseId(rs.wasNull() ? "" : tmpstr);
        
                caseCol.add(data);
            }
            return caseCol;
        } //end try
        catch (SQLException sqlEx) {
            // If the failure happens before the first row is read, data is still the empty bean
            // created at the top, so the id in the message may be blank or belong to the last row
            // read.
            throw new DAOException("Ett databasfel uppstod när datan för ärendet med id " + data.getCaseId() + "skulle hämtas från databasen.", sqlEx.getMessage(),
                                     this.getClass().getName() + ".getCase()", "Ärendedatabasen", sqlEx);
        }
        finally {
            // The result set and the statement are closed in separate try blocks, so a failure
            // closing one still lets the other close. Exceptions on close are dropped so they
            // cannot hide the result or the original error. The connection belongs to the caller
            // and is left open.
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception ignore) {}
            try {
                if (pstmt != null) {
                    pstmt.close();
                }
            } catch (Exception ignore) {}
        } //end finally
    } //end getCasesByParentCaseId

/**
 * Cases of type 181 whose status is not 4 that have timestamp 84 set on or before today and
 * timestamp 127 still unset. Results are ordered by the timestamp 84 date, network and
 * installation. The timestamp table name comes from configuration, not from a bind variable.
 */
public Collection getCasesMoveOut(Connection conn) throws DAOException {
    ResultSet rs = null;
    PreparedStatement pstmt = null;
    CaseBean cb = null;
    Vector caseVec = new Vector();
    try {
        String buff = "select ci.CASE_ID, ci.INSTALLATION_ID "+
        " from " + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() + " ct2, " +
        WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() + " ct1, arendeadm.case_info ci " +
        " where ct2.TIMESTAMP_DATE is null " +
        "  and ct2.TIMESTAMP_ID = 127 " +
        "  and ci.CASE_ID = ct2.CASE_ID " +
        "  and ct1.TIMESTAMP_DATE <= trunc(sysdate) " +
        "  and ct1.TIMESTAMP_DATE is not null " +
        "  and ct1.TIMESTAMP_ID = 84 " +
        "  and ci.CASE_ID=ct1.CASE_ID " +
        "  and ci.STATUS_ID != 4 " +
        "  and ci.CASE_TYPE_ID = 181 " +
        " order by ct1.TIMESTAMP_DATE, ci.NETWORK, ci.INSTALLATION_ID";

        pstmt = conn.prepareStatement(buff);

        rs = pstmt.executeQuery();

        // Limitera antalet till 1000 poster
        int i = 0;
        // The i < 1000 check comes after rs.next(), so once 1000 rows are taken the cursor still
        // moves one row further before the loop ends. Only the first 1000 rows in the ORDER BY
        // sequence are returned, and the rest are silently dropped.
        while (rs.next() && i < 1000) {
            i++;
            cb = new CaseBean();
            cb.setCaseId(KSSUtil.NVL(rs.getString(1)));
            cb.setIInstallationId(KSSUtil.NVL(rs.getString(2)));
            caseVec.addElement(cb);
        }

    } //end try
    catch (SQLException sqlEx) {
        throw new DAOException("Ett databasfel uppstod när data för ej utskrivna avflyttsärenden skulle hämtas från databasen.",
                               sqlEx.getMessage(),
                               this.getClass().getName() + ".getCasesMoveOut()",
                               "Ärendedatabasen", sqlEx);
    }
    finally {
        try {
            if (rs != null) {
                rs.close();
            }
        } catch (Exception ignore) {}
        try {
            if (pstmt != null) {
                pstmt.close();
            }
        } catch (Exception ignore) {}
    } //end finally
    return caseVec;
}

/**
 * Child cases of type 182 whose parent is of type 181, where the parent has timestamp 70 set on or
 * before today and timestamp 128 still unset. Neither parent nor child may have status 4. This
 * reads the configured timestamp view, whereas getCasesMoveOut reads the table.
 */
public Collection getCasesMoveIn(Connection conn) throws DAOException {
    ResultSet rs = null;
    PreparedStatement pstmt = null;
    CaseBean cb = null;
    Vector caseVec = new Vector();
    try {
        String buff = "select ci.CASE_ID, ci.INSTALLATION_ID, ci.PARENT_CASE_ID "+
        " from " + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " ct2, " +
        WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " ct1, arendeadm.case_info ci2, arendeadm.case_info ci " +
        " where ct2.TIMESTAMP_DATE is null " +
        "   and ct2.TIMESTAMP_ID = 128 " +
        "   and ci2.CASE_ID = ct2.CASE_ID " +
        "   and ct1.TIMESTAMP_DATE <= trunc(sysdate) " +
        "   and ct1.TIMESTAMP_DATE is not null " +
        "   and ct1.TIMESTAMP_ID = 70 " +
        "   and ci2.CASE_ID = ct1.CASE_ID " +
        "   and ci.PARENT_CASE_ID = ci2.CASE_ID " +
        "   and ci2.STATUS_ID != 4 " +
        "   and ci2.CASE_TYPE_ID = 181 "+
        "   and ci.STATUS_ID != 4 " +
        "   and ci.CASE_TYPE_ID = 182 "+
        " order by ct1.TIMESTAMP_DATE, ci.NETWORK, ci.INSTALLATION_ID";

        pstmt = conn.prepareStatement(buff);

        rs = pstmt.executeQuery();

        // Limitera antalet till 1000 poster
        int i = 0;
        while (rs.next() && i < 1000) {
            i++;
            cb = new CaseBean();
            cb.setCaseId(KSSUtil.NVL(rs.getString(1)));
            cb.setIInstallationId(KSSUtil.NVL(rs.getString(2)));
            cb.setParentCaseId(KSSUtil.NVL(rs.getString(3)));
            caseVec.addElement(cb);
        }

    } //end try
    catch (SQLException sqlEx) {
        throw new DAOException("Ett databasfel uppstod när data för ej utskrivna inflyttsärenden skulle hämtas från databasen.",
                               sqlEx.getMessage(),
                               this.getClass().getName() + ".getCasesMoveIn()",
                               "Ärendedatabasen", sqlEx);
    }
    finally {
        try {
            if (rs != null) {
                rs.close();
            }
        } catch (Exception ignore) {}
        try {
            if (pstmt != null) {
                pstmt.close();
            }
        } catch (Exception ignore) {}
    } //end finally
    return caseVec;
}


/**
 * Cases of type 189 that have timestamp 124 set and timestamp 125 unset, excluding statuses 3 and
 * 4. Unlike the other queries there is no ORDER BY, so which rows fall within the 1000-row cap is
 * not defined.
 */
public Collection getMoveInGetInContactCases(Connection conn) throws DAOException {
    ResultSet rs = null;
    PreparedStatement pstmt = null;
    CaseBean cb = null;
    Vector caseVec = new Vector();
    try {
        String buff =
        "select ci.CASE_ID, ci.CUSTOMER_ID, ci.INSTALLATION_ID, ci.NETWORK from " +
        WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " ct1, " +
        WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " ct2, arendeadm.case_info ci  " +
        "where ct1.TIMESTAMP_DATE is not null " +
        "  and ct1.TIMESTAMP_ID=124 " +
        "  and ci.CASE_ID=ct1.CASE_ID " +
        "  and ct2.TIMESTAMP_DATE is null " +
        "  and ct2.TIMESTAMP_ID=125 " +
        "  and ci.CASE_ID=ct2.CASE_ID " +
        "  and ci.STATUS_ID not in (3,4) " +
        "  and ci.CASE_TYPE_ID = 189";

        pstmt = conn.prepareStatement(buff);

        rs = pstmt.executeQuery();

        // Limitera antalet till 1000 poster
        int i = 0;
        while (rs.next() && i < 1000) {
            i++;
            cb = new CaseBean();
            cb.setCaseId(KSSUtil.NVL(rs.getString(1)));
            cb.setCCustomerId(KSSUtil.NVL(rs.getString(2)));
            cb.setIInstallationId(KSSUtil.NVL(rs.getString(3)));
            cb.setINetwork(KSSUtil.NVL(rs.getString(4)));
            caseVec.addElement(cb);
        }

    } //end try
    catch (SQLException sqlEx) {
        throw new DAOException("Ett databasfel uppstod när data för ej utskrivna påminnelser om elavtal vid inflyttning skulle hämtas från databasen.",
                               sqlEx.getMessage(),
                               this.getClass().getName() + ".getMoveInGetInContactCases()",
                               "Ärendedatabasen", sqlEx);
    }
    finally {
        try {
            if (rs != null) {
                rs.close();
            }
        } catch (Exception ignore) {}
        try {
            if (pstmt != null) {
                pstmt.close();
            }
        } catch (Exception ignore) {}
    } //end finally
    return caseVec;
}   

/**
 * Type 189 cases in status 1 or 2 whose parent is a type 181 case in status 1 or 2 dated before
 * today. The parent must have no type 182 child of any status and no type 184 child in status 1 or
 * 2. Column 1 is the 189 case and column 2 is its parent, ordered by the parent's case date.
 */
public Collection getReadyToDisconnectCases(Connection conn) throws DAOException {
    ResultSet rs = null;
    PreparedStatement pstmt = null;
    CaseBean cb = null;
    Vector caseVec = new Vector();
    try {
        String buff =
        "select ci2.case_id, ci.case_id, to_char(ci.CASE_DATE,'YYYY-MM-DD HH24:MI:SS') from arendeadm.case_info ci2, arendeadm.case_info ci " +
        "where ci2.STATUS_ID in (1,2) " +
        "  and ci2.CASE_TYPE_ID = 189 " +
        "  and ci2.PARENT_CASE_ID = ci.CASE_ID " +
        "  and ci.CASE_ID not in (select PARENT_CASE_ID from arendeadm.case_info where PARENT_CASE_ID = ci.CASE_ID and CASE_TYPE_ID = 182) " +
        "  and ci.CASE_ID not in (select PARENT_CASE_ID from arendeadm.case_info where PARENT_CASE_ID = ci.CASE_ID and STATUS_ID in (" + 
            "1,2) and CASE_TYPE_ID = " + 
            "184) " +
        "  and trunc(ci.CASE_DATE) < trunc(sysdate) " +
        "  and ci.STATUS_ID in (1,2) " +
        "  and ci.CASE_TYPE_ID=181 " +
        "order by ci.case_date";

        pstmt = conn.prepareStatement(buff);

        rs = pstmt.executeQuery();

        // Limitera antalet till 1000 poster
        int i = 0;
        while (rs.next() && i < 1000) {
            i++;
            cb = new CaseBean();
            cb.setCaseId(KSSUtil.NVL(rs.getString(1)));
            cb.setParentCaseId(KSSUtil.NVL(rs.getString(2)));
            // The date is the parent's CASE_DATE, formatted as text so DateUtil.parseSimpleDate
            // can read it. wasNull must be checked right after this getString, before any other
            // column is read.
            String caseDateTime = rs.getString(3);
            cb.setCaseDateTime(rs.wasNull() ? null : DateUtil.parseSimpleDate(caseDateTime));
            caseVec.addElement(cb);
        }

    } //end try
    catch (SQLException sqlEx) {
        throw new DAOException("Ett databasfel uppstod när ärenden (anläggningar) som ska skapas Frånkoppling avtalslös på skulle hämtas från databasen.",
                               sqlEx.getMessage(),
                               this.getClass().getName() + ".getReadyToDisconnectCases()",
                               "Ärendedatabasen", sqlEx);
    }
    finally {
        try {
            if (rs != null) {
                rs.close();
            }
        } catch (Exception ignore) {}
        try {
            if (pstmt != null) {
                pstmt.close();
            }
        } catch (Exception ignore) {}
    } //end finally
    return caseVec;
}

/**
 * This has the same shape as getCasesMoveIn, but uses timestamps 232 (set on or before today) and
 * 241 (still unset) on the type 181 parent.
 */
public Collection getCasesDirectiveLetter(Connection conn) throws DAOException {
    ResultSet rs = null;
    PreparedStatement pstmt = null;
    CaseBean cb = null;
    Vector caseVec = new Vector();
    try {
        String buff = "select ci.CASE_ID, ci.INSTALLATION_ID, ci.PARENT_CASE_ID "+
            " from " + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " ct2, " +
            WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " ct1, arendeadm.case_info ci2, arendeadm.case_info ci  " +
            " where ct2.TIMESTAMP_DATE is null  " +
            "   and ct2.TIMESTAMP_ID = 241  " +
            "   and ci2.CASE_ID = ct2.CASE_ID  " +
            "   and ct1.TIMESTAMP_DATE <= trunc(sysdate)  " +
            "   and ct1.TIMESTAMP_DATE is not null  " +
            "   and ct1.TIMESTAMP_ID = 232  " +
            "   and ci2.CASE_ID = ct1.CASE_ID  " +
            "   and ci.PARENT_CASE_ID = ci2.CASE_ID  " +
            "   and ci2.STATUS_ID != 4  " +
            "   and ci2.CASE_TYPE_ID = 181 " +
            "   and ci.STATUS_ID != 4  " +
            "   and ci.CASE_TYPE_ID = 182 " +
            " order by ct1.TIMESTAMP_DATE, ci.NETWORK, ci.INSTALLATION_ID";

        pstmt = conn.prepareStatement(buff);

        rs = pstmt.executeQuery();

        // Limitera antalet till 1000 poster
        int i = 0;
        while (rs.next() && i < 1000) {
            i++;
            cb = new CaseBean();
            cb.setCaseId(KSSUtil.NVL(rs.getString(1)));
            cb.setIInstallationId(KSSUtil.NVL(rs.getString(2)));
            cb.setParentCaseId(KSSUtil.NVL(rs.getString(3)));
            caseVec.addElement(cb);
        }

    } //end try
    catch (SQLException sqlEx) {
        throw new DAOException("Ett databasfel uppstod när data för ärenden med ej utskrivna anvisningsbrev skulle hämtas från databasen.",
                               sqlEx.getMessage(),
                               this.getClass().getName() + ".getCasesDirectiveLetter",
                               "Ärendedatabasen", sqlEx);
    }
    finally {
        try {
            if (rs != null) {
                rs.close();
            }
        } catch (Exception ignore) {}
        try {
            if (pstmt != null) {
                pstmt.close();
            }
        } catch (Exception ignore) {}
    } //end finally
    return caseVec;
}


    /**
     * Deletes one case by id. An empty id binds NULL, which matches no row, so nothing is deleted
     * and no error is raised. A non-numeric id throws NumberFormatException from Integer.valueOf.
     */
    public void deleteCase(CasePK key, Connection conn) throws DAOException, LogicException {
        PreparedStatement pstmt = null;
        try {
            String buff =
                " delete   arendeadm.CASE_INFO c  where c.CASE_ID = ?";
            pstmt = conn.prepareStatement(buff);
            if (!key.getCaseId().equals("")) {
                pstmt.setInt(1, Integer.valueOf(key.getCaseId()).intValue());
            } else {
                pstmt.setNull(1, Types.INTEGER);
            }
            pstmt.executeUpdate();
        } //end try
        catch (SQLException sqlEx) {
          // ORA-02292: integrity constraint violated - child record found
          if(sqlEx.getErrorCode() == 2292){
            throw new LogicException("Kan inte ta bort ärendet. Det en eller flera ändringar kopplat till ärendet.");
          }
            throw new DAOException("Ett databasfel uppstod när ärendet med id " +
                                     key.getCaseId() + "skulle raderas från databasen.",
                                     sqlEx.getMessage(),
                                     this.getClass().getName() + ".getCase()",
                                     "Ärendedatabasen", sqlEx);
        }
        finally {
            try {
                if (pstmt != null) {
                    pstmt.close();
                }
            } catch (Exception ignore) {}
        } //end finally
    } //end deleteCase
	
	
	/**
	 * Returns the direct children of parentCaseId as position-to-case_id pairs; the caller owns
	 * the connection, and only the statement and result set are closed here.
	 */
	public Hashtable getSubCaseIdTable(String parentCaseId, Connection conn) {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String buff = "";
		Hashtable subCaseTable = new Hashtable();

		try {
			buff = " select case_id "
					+ " from arendeadm.case_info "
					+ " where parent_case_id = ? "
					+ " and parent_case_id!=case_id"
					+ " order by case_id";
			stmt = conn.prepareStatement(buff);
			stmt.setString(1, parentCaseId);
			rs = stmt.executeQuery();
			// Keys are the strings "1", "2", ... in case_id order, so callers can look up
			// sub-cases by position; the parent row itself is left out by parent_case_id !=
			// case_id.
			int i = 0;
			while (rs.next()) {
				i++;
				subCaseTable.put(String.valueOf(i), rs.getString(1));
			}
		} catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, "SQLException "
					+ e.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
		} finally {
			try {
				if (rs != null) rs.close();
			} catch (Exception ignored) {
			}
			try {
				if (stmt != null) stmt.close();
			} catch (Exception ignored) {
			}
		}
		// Returns an empty table, not null, when the parent has no sub-cases or the query fails.
		return subCaseTable;
	}
	
	public Collection getDistrictList(Connection conn) {
		Statement stmt = null;
		ResultSet rs = null;
		String tmpstr = null;
		String buff = "";
		ListBoxBeanData data = null;
		Vector district_list = new Vector();

		try {
			// This query has no ORDER BY, so district order is whatever the database returns.
			buff = "select DISTRICT_ID, DISTRICT from arendeadm.DISTRICT";
			
			
			stmt = conn.createStatement();
			rs = stmt.executeQuery(buff);
			while (rs.next()) {
				data = new ListBoxBeanData();				
				tmpstr = rs.getString(1);
				// wasNull must be called right after the getString it checks; null ids and names
				// are stored as empty strings so list boxes never get null.
				data.setId(rs.wasNull() ? "" : tmpstr);
				tmpstr = rs.getString(2);
				data.setName(rs.wasNull() ? "" : tmpstr);
				district_list.add(data);
			}
		} catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, "SQLException "
					+ e.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
		} finally {
			try {
				if (rs != null) rs.close();
			} catch (Exception ignored) {
			}
			try {
				if (stmt != null) stmt.close();
			} catch (Exception ignored) {
			}
		}
		return district_list;
	}
	
	/**
	 * dvo is dereferenced for its region id, so it must not be null; a null dvo ends in the catch
	 * block and returns an empty list.
	 */
	public Collection getDistrictListByRegion(Connection conn, DistrictVO dvo) {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		StringBuffer buff = new StringBuffer();
		DistrictVO data = null;
		Vector district_list = new Vector();

		try {
			Vector fields = new Vector(2);
			
			buff.append("select DISTRICT_ID, DISTRICT, REGION_ID ");
			// The table name comes from the ArendeDB lookup and not the fixed arendeadm schema
			// used by the other queries; "where 1=1" lets the optional region condition start with
			// AND.
			buff.append("from " + BaseCaseDAO.DISTRICT_TABLE_NAME + " where 1=1"); 
			
			// The region condition and its value are recorded together in fields and bound by
			// addAllValuesToSql, so the two must be called in this order on the same fields
			// vector.
			addStringFieldToSql(buff, fields, " AND REGION_ID = ?", dvo.getRegionId());
		
			buff.append(" order by district");
			
			pstmt = conn.prepareStatement(buff.toString());
			addAllValuesToSql(pstmt, fields);		
			rs = pstmt.executeQuery();
			while (rs.next()) {
				data = new DistrictVO();				
				// Null columns become values through KSSUtil.NVL here, where the other list
				// methods use wasNull and an empty string instead.
				data.setDistrictId(KSSUtil.NVL(rs.getString(1)));
				data.setDistrict(KSSUtil.NVL(rs.getString(2)));
				data.setRegionId(KSSUtil.NVL(rs.getString(3)));
				district_list.add(data);
			}
		} catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, "SQLException "
					+ e.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
		} finally {
			try {
				if (rs != null) rs.close();
			} catch (Exception ignored) {
			}
			try {
				if (pstmt != null) pstmt.close();
			} catch (Exception ignored) {
			}
		}
		return district_list;
	}

	public Collection getContractorList(Connection conn) {
		Statement stmt = null;
		ResultSet rs = null;
		String tmpstr = null;
		String buff = "";
		ListBoxBeanData data = null;
		Vector region_list = new Vector();

		try {
			buff = "select CONTRACTOR_ID, CONTRACTOR from arendeadm.CON_CONTRACTOR order by contractor";
			
			
			stmt = conn.createStatement();
			rs = stmt.executeQuery(buff);
			while (rs.next()) {
				data = new ListBoxBeanData();
				tmpstr = rs.getString(1);
				data.setId(rs.wasNull() ? "" : tmpstr);
				tmpstr = rs.getString(2);
				data.setName(rs.wasNull() ? "" : tmpstr);
				region_list.add(data);
			}
		} catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, "SQLException "
					+ e.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
		} finally {
			try {
				if (rs != null) rs.close();
			} catch (Exception ignored) {
			}
			try {
				if (stmt != null) stmt.close();
			} catch (Exception ignored) {
			}
		}
		return region_list;
	}

	/**
	 * Returns an empty string when no contractor matches or the query fails, and null when the
	 * matching CONTRACTOR column is null, because no wasNull check is made.
	 */
	public String getContractorName(String contractorId, Connection conn) {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String tmpstr = "";
		String buff = "";

		try {
			buff = "select CONTRACTOR from arendeadm.CON_CONTRACTOR where CONTRACTOR_ID = ?";
			stmt = conn.prepareStatement(buff);
			stmt.setString(1, contractorId);
			rs = stmt.executeQuery();
			if (rs.next()) {
				tmpstr = rs.getString(1);
			}
			return tmpstr;
		} catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, "SQLException "
					+ e.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
		} finally {
			try {
				if (rs != null) rs.close();
			} catch (Exception ignored) {
			}
			try {
				if (stmt != null) stmt.close();
			} catch (Exception ignored) {
			}
		}
		return tmpstr;
	}
	
	public Collection getRegionList(Connection conn) {
		Statement stmt = null;
		ResultSet rs = null;
		String tmpstr = null;
		String buff = "";
		ListBoxBeanData data = null;
		Vector region_list = new Vector();

		try {
			buff = "select REGION_ID, REGION from arendeadm.REGION order by region";
			stmt = conn.createStatement();
			rs = stmt.executeQuery(buff);
			while (rs.next()) {
				data = new ListBoxBeanData();
				tmpstr = rs.getString(1);
				data.setId(rs.wasNull() ? "" : tmpstr);
				tmpstr = rs.getString(2);
				data.setName(rs.wasNull() ? "" : tmpstr);
				region_list.add(data);
			}
		} catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, "SQLException "
					+ e.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
		} finally {
			try {
				if (rs != null) rs.close();
			} catch (Exception ignored) {
			}
			try {
				if (stmt != null) stmt.close();
			} catch (Exception ignored) {
			}
		}
		return region_list;
	}	
	
	public Collection getCustomerCaseTypeList(Connection conn) {
		Statement stmt = null;
		ResultSet rs = null;
		String tmpstr = null;
		String buff = "";
		ListBoxBeanData data = null;
		Vector customercasetype_list = new Vector();
		
		// Avflyttning is listed under the name Avtalshantering; case type 182 is left out.
		try {
			// decode swaps only the exact name 'Avflyttning'; every other name is returned
			// unchanged, and unlike the other lists this query has no ORDER BY.
			buff = "select CASE_TYPE_ID, " +
				"decode(NAME,'Avflyttning','Avtalshantering',NAME) " +
					"from arendeadm.CASE_TYPE " +
					"where TYPE_OF_CASE = 2 and CASE_TYPE_ID <> " + String.valueOf(182); 
					stmt = conn.createStatement();
					rs = stmt.executeQuery(buff);
					while (rs.next()) {
						data = new ListBoxBeanData();
						tmpstr = rs.getString(1);
						data.setId(rs.wasNull() ? "" : tmpstr);
						tmpstr = rs.getString(2);
						data.setName(rs.wasNull() ? "" : tmpstr);
						customercasetype_list.add(data);
					}
					
		} catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, "SQLException "
					+ e.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
		} finally {
			try {
				if (rs != null) rs.close();
			} catch (Exception ignored) {
			}
			try {
				if (stmt != null) stmt.close();
			} catch (Exception ignored) {
			}
		}
		return customercasetype_list;
	}

	public Collection getSuperviseCaseTypeList(Connection conn) {
		Statement stmt = null;
		ResultSet rs = null;
		String tmpstr = null;
		ListBoxBeanData data = null;
		Vector supervisecasetype_list = new Vector();

		try {
			// TYPE_OF_CASE picks the case-type family: 3 here, 1 for getConCaseTypeList, 5 for
			// getIncomeCaseTypeList and 2 for customer types.
			String buff = "select CASE_TYPE_ID, NAME from arendeadm.CASE_TYPE where TYPE_OF_CASE = 3 order by name";
			stmt = conn.createStatement();
			rs = stmt.executeQuery(buff.toString());
			while (rs.next()) {
				data = new ListBoxBeanData();
				tmpstr = rs.getString(1);
				data.setId(rs.wasNull() ? "" : tmpstr);
				tmpstr = rs.getString(2);
				data.setName(rs.wasNull() ? "" : tmpstr);
				supervisecasetype_list.add(data);
			}
		} catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, "SQLException "
					+ e.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
		} finally {
			try {
				if (rs != null) rs.close();
			} catch (Exception ignored) {
			}
			try {
				if (stmt != null) stmt.close();
			} catch (Exception ignored) {
			}
		}
		return supervisecasetype_list;
	}
	
	public Collection getConCaseTypeList(Connection conn) {
		Statement stmt = null;
		ResultSet rs = null;
		StringBuffer buff = new StringBuffer();
		String tmpstr = null;
		ListBoxBeanData data = null;
		Vector concasetype_list = new Vector();

		try {
			buff.append("select CASE_TYPE_ID, NAME from arendeadm.CASE_TYPE where TYPE_OF_CASE = 1 ");
			buff.append("order by name ");
			stmt = conn.createStatement();
			rs = stmt.executeQuery(buff.toString());
			while (rs.next()) {
				data = new ListBoxBeanData();
				tmpstr = rs.getString(1);
				data.setId(rs.wasNull() ? "" : tmpstr);
				tmpstr = rs.getString(2);
				data.setName(rs.wasNull() ? "" : tmpstr);
				concasetype_list.add(data);
			}
		} catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, "SQLException "
					+ e.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
		} finally {
			try {
				if (rs != null) rs.close();
			} catch (Exception ignored) {
			}
			try {
				if (stmt != null) stmt.close();
			} catch (Exception ignored) {
			}
		}
		return concasetype_list;
	}

	public Collection getConnectionCaseTypeList(String districtId, String caseTypeGroupId, Connection conn) {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		StringBuffer buff = new StringBuffer();
		String tmpstr = null;
		ListBoxBeanData data = null;
		Vector concasetype_list = new Vector();
		
		try {
			buff.append("select ct.CASE_TYPE_ID, ct.NAME from arendeadm.CASE_TYPE ct ");
			// The HANDLING_GROUP join and both district conditions are added only for a non-null,
			// non-empty districtId, and the parameter is bound under the same test; these checks
			// must stay in step or the placeholder count will not match.
			if (districtId != null && !districtId.equals("")) {
				buff.append(", arendeadm.HANDLING_GROUP hg ");
			}
			buff.append(" where ct.TYPE_OF_CASE = 1 ");
			// Case type 208 is always left out of the connection case-type list, whatever the
			// district or mode.
			buff.append(" and ct.CASE_TYPE_ID <> 208 ");
			// Which rows count depends on the global WMS mode: in WMS mode only types with
			// wms_case_type = 1 are listed, otherwise only those where it is null or 0, so the
			// same district can give different lists.
			if (WMSHandler.getInstance().isWmsMode()) {
			buff.append(" and ct.wms_case_type = 1 ");
			} else {
				buff.append(" and (ct.wms_case_type is null or ct.wms_case_type=0 ) ");
			}			
			if (districtId!=null&&!districtId.equals("")) {
			buff.append(" and hg.district_id = ?" );
			}
			if (districtId!=null&&!districtId.equals("")) {
			buff.append(" and hg.case_type_id = ct.case_type_id " );
			}
			buff.append("order by ct.name ");
			stmt = conn.prepareStatement(buff.toString());
			if (districtId!=null&&!districtId.equals("")) {
				stmt.setString(1, districtId);
			}
			rs = stmt.executeQuery();
			// Only case types that are active are listed
			Collection activeCaseTypes = getActiveCaseTypes(conn);
			while (rs.next()) {
				if (isActiveCaseType(activeCaseTypes, (rs.getString(1)))) {
				data = new ListBoxBeanData();
				tmpstr = rs.getString(1);
				data.setId(rs.wasNull() ? "" : tmpstr);
				tmpstr = rs.getString(2);
				data.setName(rs.wasNull() ? "" : tmpstr);
				concasetype_list.add(data);
			}
			}
		} catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, "SQLException "
					+ e.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
		} finally {
			try {
				if (rs != null) rs.close();
			} catch (Exception ignored) {
			}
			try {
				if (stmt != null) stmt.close();
			} catch (Exception ignored) {
			}
		}
		return concasetype_list;
	}
	
	public Collection getIncomeCaseTypeList(Connection conn) {
		Statement stmt = null;
		ResultSet rs = null;
		StringBuffer buff = new StringBuffer();
		String tmpstr = null;
		ListBoxBeanData data = null;
		Vector concasetype_list = new Vector();

		try {
			buff.append("select CASE_TYPE_ID, NAME from arendeadm.CASE_TYPE where TYPE_OF_CASE = 5 ");
			buff.append("order by name ");
			stmt = conn.createStatement();
			rs = stmt.executeQuery(buff.toString());
			while (rs.next()) {
				data = new ListBoxBeanData();
				tmpstr = rs.getString(1);
				data.setId(rs.wasNull() ? "" : tmpstr);
				tmpstr = rs.getString(2);
				data.setName(rs.wasNull() ? "" : tmpstr);
				concasetype_list.add(data);
			}
		} catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, "SQLException "
					+ e.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
		} finally {
			try {
				if (rs != null) rs.close();
			} catch (Exception ignored) {
			}
			try {
				if (stmt != null) stmt.close();
			} catch (Exception ignored) {
			}
		}
		return concasetype_list;
	}

	public Collection getSpecial1CaseTypeList(Connection conn)
	{
		Statement stmt = null;
		ResultSet rs = null;
		String tmpstr = null;
		ListBoxBeanData data = null;
		Vector concasetype_list = new Vector();
		try
		{
			// The schema and table name is passed in, so the same query text can be built
			// elsewhere against another schema.
			String buff = createSpecial1CaseTypeQuery("arendadm.case_type");
			stmt = conn.createStatement();
			rs = stmt.executeQuery(buff);
			while (rs.next())
				{
					data = new ListBoxBeanData();
					tmpstr = rs.getString(1);
					// A null column becomes an empty string, so the list box never gets a null id
					// or name.
					data.setId(rs.wasNull() ? "" : tmpstr);

					tmpstr = rs.getString(2);
					data.setName(rs.wasNull() ? "" : tmpstr);
					concasetype_list.add(data);
				}
		}
		catch (Exception e)
		{
			BaseLogHandler
			.debug("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true,
					"SQLException " + e.getMessage());
			BaseLogHandler.error(
					"se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
		}
		finally
		{
			try
			{
				if (rs != null)
					rs.close();
			}
			catch (Exception ignored)
			{
			}
			try
			{
				if (stmt != null)
					stmt.close();
			}
			catch (Exception ignored)
			{
			}
		}
		return concasetype_list;
	}
	/** where clause changes when not in wms mode */
	public static String createSpecial1CaseTypeQuery(String arendeSchema){
		String wmsWhere = null;
		// WMS mode keeps only rows flagged wms_case_type=1; otherwise a null or zero flag counts
		// as non-WMS.
		if (WMSHandler.getInstance().isWmsMode())
			wmsWhere = " and wms_case_type=1 " ;
		else
			wmsWhere = " and  (wms_case_type is null or wms_case_type=0)";

		String wmsTestCases = "";
		// The test ids end in a comma because 414 always follows them in the list, which keeps the
		// IN clause well formed in both modes.
		if (WMSHandler.getInstance().isWmsTestMode())
			wmsTestCases = String.valueOf(212) + ","
			+ String.valueOf(156) + ",";

		// In test mode the list reads "in (198,197,212,156,414,412,401)", otherwise "in
		// (198,197,414,412,401)".
		return "select CASE_TYPE_ID as id, name as aName, '' as aDesc from "
		+ arendeSchema + " where case_type_id in ("
		+ String.valueOf(198) + ","
		+ String.valueOf(197) + ","
		+ wmsTestCases + String.valueOf(414) + ","
		+ String.valueOf(412) + ","
		+ String.valueOf(401) + ") "
		+ wmsWhere
		+ " order by name ";

	}

	/** Case type with its type of case and whether it is listed in CUSTOMER_CASE_TYPE. */
	class CaseTypeInfo{
		/**
		 * Matches the type_of_case value 6 that the case type queries leave out.
		 */
		public static final int TYPE_WORKORDER = 6;
		int caseTypeId = 0;
		int typeOfCase = 0;
		boolean isActive = false;
		CaseTypeInfo(int caseTypeId, int typeOfCase, boolean isActive) {
			this.caseTypeId = caseTypeId;
			this.typeOfCase = typeOfCase;
			this.isActive = isActive;
		}
		/**
		 * @return Returns the caseTypeId.
		 */
		public int getCaseTypeId() {
			return caseTypeId;
		}

		public int getTypeOfCase() { return typeOfCase; }

	}

	/** Empty when no case type is active, so that every case type then counts as active. */
	private Collection getActiveCaseTypes(Connection connection) throws DAOException {
		Statement statement = null;
		ResultSet resultSet = null;
		Collection activeCaseTypes = new ArrayList();
		try {
			String sql = "select ct1.CASE_TYPE_ID as activeCaseTypeId, " +
					"ct2.CASE_TYPE_ID, TYPE_OF_CASE "+
					"FROM " + CASE_TYPE_TABLE_NAME + " ct2 " +
					"LEFT JOIN " + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CUSTOMER_CASE_TYPE") + " ct1 " +
					"ON ct1.CASE_TYPE_ID = ct2.CASE_TYPE_ID";
			statement = connection.createStatement();
			resultSet = statement.executeQuery(sql);
			boolean oneActive = false;

			while (resultSet.next()) {
				// A case type counts as active when the LEFT JOIN found a matching
				// CUSTOMER_CASE_TYPE row, which makes activeCaseTypeId non-null; every row of
				// CASE_TYPE appears once per match, or once with a null id.
				CaseTypeInfo caseTypeInfo = new CaseTypeInfo(resultSet.getInt("CASE_TYPE_ID"), resultSet.getInt("TYPE_OF_CASE"),
						resultSet.getString("activeCaseTypeId")!=null);
				activeCaseTypes.add(caseTypeInfo);
				if (!oneActive && caseTypeInfo.isActive) oneActive = true;
			}
			// When no row is active, the whole list is dropped so that callers see an empty
			// collection and let every case type through.
			if (!oneActive) activeCaseTypes = new ArrayList();
		} catch (Exception e) {
			BaseLogHandler.error(getClass(), e);
			// A failed lookup also returns an empty collection, so a query error here leaves the
			// lists unfiltered rather than empty.
			return new ArrayList();
		} finally {
			closeSocket(resultSet, statement, null);
		}
		return activeCaseTypes;
	}

	public Collection getCaseTypeList(Connection connection) {
		Statement statement = null;
		ResultSet resultSet = null;
		String tmpstr = null;
		ListBoxBeanData data = null;
		Vector casetype_list = new Vector();
		try {
			// The decode only changes the shown name; the sort uses the stored NAME column, so a
			// renamed row keeps the place of its stored name.
			String query = "select CASE_TYPE_ID, decode(NAME,'Avflyttning','Avtalshantering',NAME) from arendeadm" + ".CASE_TYPE" + " where type_of_case not in (4,6) and case_type_id <> "
					+ String.valueOf(182) + " " + "order by name ";
			statement = connection.createStatement();
			resultSet = statement.executeQuery(query);
			// Loaded while the outer result set is still open, so the connection must allow a
			// second statement at the same time.
			Collection activeCaseTypes = getActiveCaseTypes(connection);
			while (resultSet.next()) {
				// Rows filtered out here are skipped before any field is read, so the wasNull
				// checks apply only to rows that pass.
				if (isActiveCaseType(activeCaseTypes, resultSet.getString(1))) {
					data = new ListBoxBeanData();
					tmpstr = resultSet.getString(1);
					data.setId(resultSet.wasNull() ? "" : tmpstr);
					tmpstr = resultSet.getString(2);
					data.setName(resultSet.wasNull() ? "" : tmpstr);
					casetype_list.add(data);
				}
			}
		} catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, "SQLException " + e.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
		} finally {
			try {
				if (resultSet != null) resultSet.close();
			} catch (Exception ignored) {
			}
			try {
				if (statement != null) statement.close();
			} catch (Exception ignored) {
			}
		}
		return casetype_list;
	}

	private boolean isActiveCaseType(Collection activeCaseTypes, String caseTypeId) {
		// An empty collection means no filtering, and a blank id is let through because it cannot
		// be parsed; any other id must parse as an int or this throws.
		if (activeCaseTypes.size() == 0 || StringUtil.isBlank(caseTypeId)) return true;
		Iterator iter = activeCaseTypes.iterator();
		while (iter.hasNext()) {
			CaseTypeInfo info = (CaseTypeInfo) iter.next();
			// Linear scan over all case types for each row, so a list of n rows costs n times the
			// size of the collection.
			if (info.caseTypeId == Integer.parseInt(caseTypeId) && info.isActive) return true;
		}
		return false;
	}

	public Collection getTimestampCommentCaseTypeList(Connection conn)
	{
		Statement stmt = null;
		ResultSet rs = null;
		String tmpstr = null;
		ListBoxBeanData data = null;
		Vector casetype_list = new Vector();
		try
		{
			String buff = "select CASE_TYPE_ID, decode(NAME,'Avflyttning','Avtalshantering',NAME) from arendeadm"
				+ ".CASE_TYPE"
				+ " where  case_type_id in (36,131) "
				+ "order by name ";
			stmt = conn.createStatement();
			rs = stmt.executeQuery(buff);
			Collection activeCaseTypes = getActiveCaseTypes(conn);
			while (rs.next())
			{
				if (!isActiveCaseType(activeCaseTypes, rs.getString(1)))
					continue;
				data = new ListBoxBeanData();
				tmpstr = rs.getString(1);
				data.setId(rs.wasNull() ? "" : tmpstr);

				tmpstr = rs.getString(2);
				data.setName(rs.wasNull() ? "" : tmpstr);
				casetype_list.add(data);
			}
		}
		catch (Exception e)
		{
			BaseLogHandler
			.debug("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true,
					"SQLException " + e.getMessage());
			BaseLogHandler.error(
					"se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
		}
		finally
		{
			try
			{
				if (rs != null)
					rs.close();
			}
			catch (Exception ignored)
			{
			}
			try
			{
				if (stmt != null)
					stmt.close();
			}
			catch (Exception ignored)
			{
			}
		}
		return casetype_list;
	}

	public Collection getExtranetCaseTypeGroupList(Connection conn)
	{
		Statement stmt = null;
		ResultSet rs = null;
		String tmpstr = null;
		ListBoxBeanData data = null;
		Vector casetype_list = new Vector();
		try
		{
			String buff = "select CASE_TYPE_ID, NAME from arendeadm"
				+ ".CASE_TYPE"
				+ " where  case_type_id in ("
				+ String.valueOf(179)
				+ ","
				+ String.valueOf(169)
				+ ","
				+ String.valueOf(171)
				+ ","
				+ String.valueOf(165)
				+ ","
				+ String.valueOf(208)
				+ ","
				+ String.valueOf(167)
				+ ") "
				+ "order by name ";
			stmt = conn.createStatement();
			rs = stmt.executeQuery(buff);
			Collection activeCaseTypes = getActiveCaseTypes(conn);
			while (rs.next())
			{
				if (!isActiveCaseType(activeCaseTypes, rs.getString(1)))
					continue;
				data = new ListBoxBeanData();
				tmpstr = rs.getString(1);
				data.setId(rs.wasNull() ? "" : tmpstr);

				tmpstr = rs.getString(2);
				data.setName(rs.wasNull() ? "" : tmpstr);
				casetype_list.add(data);
			}
		}
		catch (Exception e)
		{
			BaseLogHandler
			.debug("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true,
					"SQLException " + e.getMessage());
			BaseLogHandler.error(
					"se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
		}
		finally
		{
			try
			{
				if (rs != null)
					rs.close();
			}
			catch (Exception ignored)
			{
			}
			try
			{
				if (stmt != null)
					stmt.close();
			}
			catch (Exception ignored)
			{
			}
		}
		return casetype_list;
	}

	/** Get collection of the enabled casetypes. */
	public Collection<ListBoxBeanData> getActiveCaseTypeCollection(Connection connection) {
		Statement statement = null;
		ResultSet resultSet = null;
		Collection<ListBoxBeanData> casetype_list = new ArrayList<>();
		try {
			// ARENDE_SCHEMA is joined straight to the table name, so it must already end with the
			// separator.
			String query = "select CASE_TYPE_ID, NAME from " + ARENDE_SCHEMA + "CASE_TYPE" + " order by name" ;
			statement = connection.createStatement();
			resultSet = statement.executeQuery(query);
			Collection activeCaseTypes = getActiveCaseTypes(connection);
			while (resultSet.next())
			{
				// The same string is used both for the active check and as the list id, so a null
				// id passes the check and is stored as null here.
				String caseTypeId = resultSet.getString("case_type_id");
				if (isActiveCaseType(activeCaseTypes, caseTypeId)) {
					ListBoxBeanData data = new ListBoxBeanData();
					data.setId(caseTypeId);
					data.setName(resultSet.getString("name"));
					casetype_list.add(data);
				}
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			// The connection is passed to closeSocket as well, so after this call the caller's
			// connection should not be reused.
			closeSocket(resultSet, statement, connection);
		}
		return casetype_list;
	}

	public Collection getCaseTypeListAll(Connection conn)
	{
		Statement stmt = null;
		ResultSet rs = null;
		String tmpstr = null;
		ListBoxBeanData data = null;
		Vector casetype_list = new Vector();
		try
		{
			// Sorting on CASE_TYPE_ID after name keeps rows with equal names in a stable order.
			String buff = "select CASE_TYPE_ID, decode(NAME,'Avflyttning','Avtalshantering',NAME) from arendeadm"
				+ ".CASE_TYPE" + " order by name, CASE_TYPE_ID";
			stmt = conn.createStatement();
			rs = stmt.executeQuery(buff);
			Collection activeCaseTypes = getActiveCaseTypes(conn);
			while (rs.next())
			{
				if (!isActiveCaseType(activeCaseTypes, rs.getString(1)))
					continue;
				data = new ListBoxBeanData();
				tmpstr = rs.getString(1);
				data.setId(rs.wasNull() ? "" : tmpstr);

				tmpstr = rs.getString(2);
				data.setName(rs.wasNull() ? "" : tmpstr);
				casetype_list.add(data);
			}
		}
		catch (Exception e)
		{
			BaseLogHandler
			.debug("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true,
					"SQLException " + e.getMessage());
			BaseLogHandler.error(
					"se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
		}
		finally
		{
			try
			{
				if (rs != null)
					rs.close();
			}
			catch (Exception ignored)
			{
			}
			try
			{
				if (stmt != null)
					stmt.close();
			}
			catch (Exception ignored)
			{
			}
		}
		return casetype_list;
	}

	public Collection getCaseTypeListAccountString(Connection conn)
	{
		Statement stmt = null;
		ResultSet rs = null;
		String tmpstr = null;
		ListBoxBeanData data = null;
		Vector casetype_list = new Vector();
		try
		{
			// The join gives one row for each matching ACCOUNT_STRING, so a case type with several
			// of them appears several times, and one with none does not appear.
			String buff = "select CASE_TYPE_ID, NAME from arendeadm"
			+ ".CASE_TYPE JOIN arendeadm.ACCOUNT_STRING on arendeadm.ACCOUNT_STRING.SERVICE_ID = arendeadm" +
			".CASE_TYPE.CASE_TYPE_ID order by name, CASE_TYPE_ID";
			stmt = conn.createStatement();
			rs = stmt.executeQuery(buff);
			Collection activeCaseTypes = getActiveCaseTypes(conn);
			while (rs.next())
			{
				if (!isActiveCaseType(activeCaseTypes, rs.getString(1)))
					continue;
				data = new ListBoxBeanData();
				tmpstr = rs.getString(1);
				data.setId(rs.wasNull() ? "" : tmpstr);

				tmpstr = rs.getString(2);
				data.setName(rs.wasNull() ? "" : tmpstr);
				casetype_list.add(data);
			}
		}
		catch (Exception e)
		{
			BaseLogHandler
			.debug("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true,
					"SQLException " + e.getMessage());
			BaseLogHandler.error(
					"se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
		}
		finally
		{
			try
			{
				if (rs != null)
					rs.close();
			}
			catch (Exception ignored)
			{
			}
			try
			{
				if (stmt != null)
					stmt.close();
			}
			catch (Exception ignored)
			{
			}
		}
		return casetype_list;
	}

	public Collection getCallcenterCaseTypeList(Connection conn)
	{
		Statement stmt = null;
		ResultSet rs = null;
		String tmpstr = null;
		ListBoxBeanData data = null;
		Vector casetype_list = new Vector();
		try
		{
			// Both type_of_case and case_type_id exclusions apply before the active filter, so an
			// excluded case type never shows even if it is active.
			String buff = "select CASE_TYPE_ID, NAME from arendeadm"
				+ ".CASE_TYPE where type_of_case "
				+ "not in (5,4,1,3,6) and case_type_id not in (3,11,"
						+ String.valueOf(186) + "," +
						String.valueOf(189) + "," +
						String.valueOf(237) + "," +
						String.valueOf(183) +
						") order by name";
			stmt = conn.createStatement();
			rs = stmt.executeQuery(buff);
			Collection activeCaseTypes = getActiveCaseTypes(conn);
			while (rs.next())
			{
				if (!isActiveCaseType(activeCaseTypes, rs.getString(1)))
					continue;
				data = new ListBoxBeanData();
				tmpstr = rs.getString(1);
				data.setId(rs.wasNull() ? "" : tmpstr);

				tmpstr = rs.getString(2);
				data.setName(rs.wasNull() ? "" : tmpstr);
				casetype_list.add(data);
			}
		}
		catch (Exception e)
		{
			BaseLogHandler
			.debug("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true,
					"SQLException " + e.getMessage());
			BaseLogHandler.error(
					"se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
		}
		finally
		{
			try
			{
				if (rs != null)
					rs.close();
			}
			catch (Exception ignored)
			{
			}
			try
			{
				if (stmt != null)
					stmt.close();
			}
			catch (Exception ignored)
			{
			}
		}
		return casetype_list;
	}

	public Collection getCaseTypeGroupList(Connection conn)
	{
		Statement stmt = null;
		ResultSet rs = null;
		String tmpstr = null;
		ListBoxBeanData data = null;
		Vector casetype_list = new Vector();
		try
		{
			// Group ids are filtered by fixed values only; the active case type filter does not
			// apply to groups.
			String buff = "select CASE_TYPE_GROUP_ID, CASE_TYPE_GROUP from arendeadm"
				+ ".CASE_TYPE_GROUP where CASE_TYPE_GROUP_ID not in (4,6) "
				+ "order by CASE_TYPE_GROUP";
			stmt = conn.createStatement();
			rs = stmt.executeQuery(buff);
			while (rs.next())
			{
				data = new ListBoxBeanData();
				tmpstr = rs.getString(1);
				data.setId(rs.wasNull() ? "" : tmpstr);

				tmpstr = rs.getString(2);
				data.setName(rs.wasNull() ? "" : tmpstr);
				casetype_list.add(data);
			}
		}
		catch (Exception e)
		{
			BaseLogHandler
			.debug("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true,
					"SQLException " + e.getMessage());
			BaseLogHandler.error(
					"se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
		}
		finally
		{
			try
			{
				if (rs != null)
					rs.close();
			}
			catch (Exception ignored)
			{
			}
			try
			{
				if (stmt != null)
					stmt.close();
			}
			catch (Exception ignored)
			{
			}
		}
		return casetype_list;
	}


    /**
     * Retrieves a Collection of severities from the database
     *
     * @return Collection containing severities. ListBoxBeanData is the
     *         object used in the Collection
     */
    public Collection getSeverityList(Connection conn) {
        Statement stmt = null;
        ResultSet rs = null;
        String buff;
        String tmpstr = null;//NOSONAR
        ListBoxBeanData data = null;
        Vector severity_list = new Vector();

        try {
            // The schema-qualified table name comes from CaseSchemaUtil, so the schema is not
            // fixed in the SQL. There is no order by, so row order is whatever the database
            // returns.
            buff = "select SEVERITY_ID, SEVERITY_NAME from " +
                    CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("WMS_CASE_SEVERITY") + " ";
            stmt = conn.createStatement();
            rs = stmt.executeQuery(buff);
            while (rs.next()) {
                data = new ListBoxBeanData();
                tmpstr = rs.getString(1);
                // getString returns null for SQL NULL. The wasNull check turns that into an empty
                // string, so list entries never carry a null id or name. wasNull must be called
                // right after the getString it refers to.
                data.setId(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(2);
                data.setName(rs.wasNull() ? "" : tmpstr);
                severity_list.add(data);
            }
        } catch (Exception e) {
            // Any Exception is caught, not only SQLException, despite the message prefix. The
            // method still returns the partly filled list.
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, "SQLException " + e.getMessage());
            BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
        } finally {
            // Each close has its own try, so a failure closing the ResultSet does not stop the
            // Statement from being closed. Exceptions from either close are ignored.
            try {
                rs.close();
            } catch (Exception e) {
            }
            try {
                stmt.close();
            } catch (Exception e) {
            }
        }

        // Never null. An empty table or a failed query gives an empty collection.
        return severity_list;
    }

    /**
     * Retrieves a Collection of case type groups from the database
     *
     * @return Collection containing case type groups. ListBoxBeanData is the
     *         object used in the Collection
     */
    public Collection getCaseTypeGroupListAll(Connection conn) {
        Statement stmt = null;
        ResultSet rs = null;
        String buff;
        String tmpstr = null;//NOSONAR
        ListBoxBeanData data = null;
        Vector casetype_list = new Vector();

        try {
            // The schema is written into the SQL here rather than taken from CaseSchemaUtil. Rows
            // are sorted by group name for display.
            buff = "select CASE_TYPE_GROUP_ID, CASE_TYPE_GROUP from arendeadm.CASE_TYPE_GROUP " +
                    "order by CASE_TYPE_GROUP";
            stmt = conn.createStatement();
            rs = stmt.executeQuery(buff);
            while (rs.next()) {
                data = new ListBoxBeanData();
                tmpstr = rs.getString(1);
                data.setId(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(2);
                data.setName(rs.wasNull() ? "" : tmpstr);
                casetype_list.add(data);
            }
        } catch (Exception e) {
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, "SQLException " + e.getMessage());
            BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
        } finally {
            try {
                rs.close();
            } catch (Exception e) {
            }
            try {
                stmt.close();
            } catch (Exception e) {
            }
        }

        return casetype_list;
    }

    public Collection getCallcenterCaseTypeGroupList(Connection conn) {
        Statement stmt = null;
        ResultSet rs = null;
        String buff;
        String tmpstr = null;//NOSONAR
        ListBoxBeanData data = null;
        Vector casetype_list = new Vector();

        try {
            // Same as getCaseTypeGroupListAll, except that the listed group ids are left out.
            buff = "select CASE_TYPE_GROUP_ID, CASE_TYPE_GROUP from arendeadm.CASE_TYPE_GROUP " +
                    "where CASE_TYPE_GROUP_ID not in (6,5,4,1) order by CASE_TYPE_GROUP";
            stmt = conn.createStatement();
            rs = stmt.executeQuery(buff);
            while (rs.next()) {
                data = new ListBoxBeanData();
                tmpstr = rs.getString(1);
                data.setId(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(2);
                data.setName(rs.wasNull() ? "" : tmpstr);
                casetype_list.add(data);
            }
        } catch (Exception e) {
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, "SQLException " + e.getMessage());
            BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
        } finally {
            try {
                rs.close();
            } catch (Exception e) {
            }
            try {
                stmt.close();
            } catch (Exception e) {
            }
        }
        // Never null. An empty result or a failed query gives an empty collection.
        return casetype_list;
    }//getCallcenterCaseTypeGroupList

    /**
     * Retrieves a Collection of callcenter customer case types from the database
     *
     * @return Collection containing case types. ListBoxBeanData is the
     *         object used in the Collection
     */
    public Collection getCallcenterCustomerCaseTypeList(Connection conn) {
        Statement stmt = null;
        ResultSet rs = null;
        String buff;
        String tmpstr = null;//NOSONAR
        ListBoxBeanData data = null;
        Vector casetype_list = new Vector();

        try {
            // Only rows with TYPE_OF_CASE = 2 are listed, minus the excluded ids. decode shows the
            // name 'Avflyttning' as 'Avtalshantering' and passes every other name through
            // unchanged. Sorting is by the stored NAME column, so a renamed row keeps its original
            // position.
            buff = "select CASE_TYPE_ID, decode(NAME,'Avflyttning','Avtalshantering',NAME) from arendeadm.CASE_TYPE where TYPE_OF_CASE = 2 " +
                    "and CASE_TYPE_ID not in (3,11," + String.valueOf(186) +
                    "," + String.valueOf(189) +
                    "," + String.valueOf(182) +
                    "," + String.valueOf(237) +
                    "," + String.valueOf(183) + ") order by name";
            stmt = conn.createStatement();
            rs = stmt.executeQuery(buff);
            // This runs while the result set above is still open, using the same connection. Its
            // return value is not used here.
            getActiveCaseTypes(conn);
            while (rs.next()) {
                data = new ListBoxBeanData();
                tmpstr = rs.getString(1);
                data.setId(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(2);
                data.setName(rs.wasNull() ? "" : tmpstr);
                casetype_list.add(data);
            }
        } catch (Exception e) {
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, "SQLException " + e.getMessage());
            BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
        } finally {
            try {
                rs.close();
            } catch (Exception e) {
            }
            try {
                stmt.close();
            } catch (Exception e) {
            }
        }

        // Never null. An empty result or a failed query gives an empty collection.
        return casetype_list;
    }//getCallcenterCustomerCaseTypeList

    /**
     * Retrieves a Collection of status from the database
     *
     * @return Collection containing status. ListBoxBeanData is the
     *         object used in the Collection
     */
    public Collection getCaseStatusList(Connection conn) {
        Statement stmt = null;
        ResultSet rs = null;
        String buff;
        String tmpstr = null;//NOSONAR
        ListBoxBeanData data = null;
        Vector concasetype_list = new Vector();

        try {
            // Statuses are ordered by id, not by name, so the list follows id order.
            buff = "select STATUS_ID, STATUS_NAME from " +
                    CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_STATUS") + " order by STATUS_ID asc";
            stmt = conn.createStatement();
            rs = stmt.executeQuery(buff);
            while (rs.next()) {
                data = new ListBoxBeanData();
                tmpstr = rs.getString(1);
                data.setId(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(2);
                data.setName(rs.wasNull() ? "" : tmpstr);
                concasetype_list.add(data);
            }
        } catch (Exception e) {
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, "SQLException " + e.getMessage());
            BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
        } finally {
            try {
                rs.close();
            } catch (Exception e) {
            }
            try {
                stmt.close();
            } catch (Exception e) {
            }
        }

        return concasetype_list;
    }

    /**
     * Retrieves a Collection of name from the database
     *
     * @return Collection containing name. ListBoxBeanData is the
     *         object used in the Collection
     */
    public Collection getCaseNameList(Connection conn) {
        Statement stmt = null;
        ResultSet rs = null;
        String buff;
        String tmpstr = null;//NOSONAR
        ListBoxBeanData data = null;
        Vector concasetype_list = new Vector();

        try {
            // There is no order by, so entries come back in database order.
            buff = "select CASE_NAME_ID, NAME from arendeadm.CASE_NAME ";
            stmt = conn.createStatement();
            rs = stmt.executeQuery(buff);
            while (rs.next()) {
                data = new ListBoxBeanData();
                tmpstr = rs.getString(1);
                data.setId(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(2);
                data.setName(rs.wasNull() ? "" : tmpstr);
                concasetype_list.add(data);
            }
        } catch (Exception e) {
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, "SQLException " + e.getMessage());
            BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
        } finally {
            try {
                rs.close();
            } catch (Exception e) {
            }
            try {
                stmt.close();
            } catch (Exception e) {
            }
        }

        return concasetype_list;
    }

    /**
     * Retrieves the id of the help document; the last row read wins
     */
    public String getHelpDocumentId(Connection conn) {
        Statement stmt = null;
        ResultSet rs = null;
        String buff;
        String tmpstr = null;
        String documentId = null;

        try {
            buff = "select DOCUMENT_ID from arendeadm.FOCUS_HELP_DOCUMENT ";
            stmt = conn.createStatement();
            rs = stmt.executeQuery(buff);
            // Every row overwrites documentId, so with several rows the last one read wins. No
            // rows leaves null, and a row holding SQL NULL gives an empty string.
            while (rs.next()) {
                tmpstr = rs.getString(1);
                documentId = rs.wasNull() ? "" : tmpstr;
            }
        } catch (Exception e) {
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, "SQLException " + e.getMessage());
            BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
        } finally {
            try {
                rs.close();
            } catch (Exception e) {
            }
            try {
                stmt.close();
            } catch (Exception e) {
            }
        }

        // Null means no row was read or the query failed, since failures are only logged.
        return documentId;
    }

    /**
     * Retrieves a Collection of reason from the database
     *
     * @return Collection containing reason. ListBoxBeanData is the
     *         object used in the Collection
     */
    public Collection getCaseReasonList(Connection conn) {
        Statement stmt = null;
        ResultSet rs = null;
        String buff;
        String tmpstr = null;//NOSONAR
        ListBoxBeanData data = null;
        Vector concasetype_list = new Vector();

        try {
            // The third column, CASE_TYPE_ID, is stored in the description field. Callers can use
            // it to tie each reason to its case type.
            buff = "select REASON_ID, REASON_NAME, CASE_TYPE_ID from " +
                    CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_REASON") + " " +
                    "order by REASON_NAME ";
            stmt = conn.createStatement();
            rs = stmt.executeQuery(buff);
            while (rs.next()) {
                data = new ListBoxBeanData();
                tmpstr = rs.getString(1);
                data.setId(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(2);
                data.setName(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(3);
                // Description holds the case type id rather than descriptive text, or an empty
                // string when that column is NULL.
                data.setDescription(rs.wasNull() ? "" : tmpstr);
                concasetype_list.add(data);
            }
        } catch (Exception e) {
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, "SQLException " + e.getMessage());
            BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
        } finally {
            try {
                rs.close();
            } catch (Exception e) {
            }
            try {
                stmt.close();
            } catch (Exception e) {
            }
        }

        return concasetype_list;
    }

    /**
     * Retrieves a Collection of active reasons from the database
     *
     * @return Collection containing reasons. ListBoxBeanData is the
     *         object used in the Collection
     */
    public Collection getCaseReasonListActive(Connection conn) {
        Statement stmt = null;
        ResultSet rs = null;
        String buff;
        String tmpstr = null;//NOSONAR
        ListBoxBeanData data = null;
        Vector concasetype_list = new Vector();

        try {
            // Only reasons whose ACTIVE column is exactly 'Y' are returned. Any other value, or
            // NULL, is left out.
            buff = "select REASON_ID, REASON_NAME, CASE_TYPE_ID from " +
                    CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_REASON") + " " +
                    "where ACTIVE='Y' order by REASON_NAME ";
            stmt = conn.createStatement();
            rs = stmt.executeQuery(buff);
            while (rs.next()) {
                data = new ListBoxBeanData();
                tmpstr = rs.getString(1);
                data.setId(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(2);
                data.setName(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(3);
                data.setDescription(rs.wasNull() ? "" : tmpstr);
                concasetype_list.add(data);
            }
        } catch (Exception e) {
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, "SQLException " + e.getMessage());
            BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
        } finally {
            try {
                rs.close();
            } catch (Exception e) {
            }
            try {
                stmt.close();
            } catch (Exception e) {
            }
        }

        return concasetype_list;
    }

    /**
     * Retrieves a Collection of reason from the database
     * for the given case type id
     *
     * @return Collection containing reason. ListBoxBeanData is the
     *         object used in the Collection
     */
    public Collection getCaseReasonList(String caseTypeId, Connection conn) {
        Statement stmt = null;
        ResultSet rs = null;
        String buff;
        String tmpstr = null;//NOSONAR
        ListBoxBeanData data = null;
        Vector concasetype_list = new Vector();

        try {
            // The id is appended straight into the SQL text, so it is only used after it has been
            // checked as non-blank and numeric. A blank or non-numeric id runs no query and
            // returns an empty collection.
            if (!StringUtil.isBlank(caseTypeId) && XDINUtil.isNumeric(caseTypeId)) {
                buff = new StringBuilder().append("select REASON_ID, REASON_NAME, CASE_TYPE_ID from ")
                        .append(CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_REASON"))
                        .append(" ")
                        .append("where CASE_TYPE_ID = ").append(caseTypeId).append(" ")
                        .append("order by REASON_NAME").toString();
                stmt = conn.createStatement();
                rs = stmt.executeQuery(buff);
                while (rs.next()) {
                    data = new ListBoxBeanData();
                    tmpstr = rs.getString(1);
                    data.setId(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(2);
                    data.setName(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(3);
                    data.setDescription(rs.wasNull() ? "" : tmpstr);
                    concasetype_list.add(data);
                }
            }
        } catch (Exception e) {
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, "SQLException " + e.getMessage());
            BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
        } finally {
            try {
                rs.close();
            } catch (Exception e) {
            }
            try {
                stmt.close();
            } catch (Exception e) {
            }
        }

        // Never null. An empty result, an invalid id or a failed query gives an empty collection.
        return concasetype_list;
    }


	/**
	 * Hämtar en lista aktiva ärendeanledningar för angiven ärendetyp.
	 * 
	 * @param caseTypeId
	 * @param conn_arende
	 * @return en vector med ListBoxBeanData
	 */
	@Override
	public Collection getCaseReasonListActive(String caseTypeId, Connection conn_arende) {
		Statement stmt = null;
		ResultSet rs = null;
		String tmpstr = null;
		ListBoxBeanData data = null;
		Vector concasetype_list = new Vector();

		try {
			// Kontrollera angivna parametrar innan någon anslutning görs
			if (StringUtil.isBlank(caseTypeId) || !XDINUtil.isNumeric(caseTypeId)) return concasetype_list;
			// Läser in ärendeanledningarna
			StringBuffer buff = new StringBuffer();
			buff.append("select REASON_ID, REASON_NAME, CASE_TYPE_ID from ")
					.append(CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_REASON")).append(" ");
			buff.append("where CASE_TYPE_ID = ").append(caseTypeId).append(" and ACTIVE='Y'");
			buff.append("order by REASON_NAME");
			// Kör frågan
			stmt = conn_arende.createStatement();
			// If anything fails, the error is logged and whatever rows were already added are
			// returned. The caller cannot tell a failed read from an empty one.
			rs = stmt.executeQuery(buff.toString());
			// Lägger upp alla returnerade anledningar i kollektionen
			while (rs.next()) {
				data = new ListBoxBeanData();
				tmpstr = rs.getString(1);
				// getString gives null for a NULL column. wasNull turns that into "", so id, name
				// and description are never null in the list.
				data.setId(rs.wasNull() ? "" : tmpstr);
				tmpstr = rs.getString(2);
				data.setName(rs.wasNull() ? "" : tmpstr);
				tmpstr = rs.getString(3);
				data.setDescription(rs.wasNull() ? "" : tmpstr);
				// Lägg upp aktuell databit i kollektionen
				concasetype_list.add(data);
			}
		} catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, "SQLException " + e.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
		} finally {
			try {
				// If the statement was never created, rs and stmt are still null. The resulting
				// NullPointerException is swallowed here, so closing never hides the original
				// outcome.
				rs.close();
			} catch (Exception ignore) {
			}
			try {
				stmt.close();
			} catch (Exception ignore) {
			}
		}
		return concasetype_list;
	}

	/**
	 * Hämtar namnet för aktuell ärendeanledning.
	 * 
	 * @param reason_id
	 *            ärendeanledningens id
	 * @param conn_arende
	 *            databasanslutning
	 * @return namnet på anledningen
	 */
	@Override
	public String getCaseReasonName(String reason_id, Connection conn_arende) {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		// The method returns "" when no row matches or the query fails. It returns null when the
		// matching row's REASON_NAME is NULL.
		String tmpstr = "";

		try {
			StringBuffer buff = new StringBuffer();
			buff.append("select REASON_NAME from ")
					.append(CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_REASON"))
					.append(" where REASON_ID = ?");
			// Kör frågan
			stmt = conn_arende.prepareStatement(buff.toString());
			// reason_id is bound, not concatenated, so any string is accepted. A value that
			// matches no row just yields "".
			stmt.setString(1, reason_id);
			rs = stmt.executeQuery();
			if (rs.next()) {
				tmpstr = rs.getString(1);
			}
		} catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, "SQLException " + e.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
		} finally {
			try {
				rs.close();
			} catch (Exception ignore) {
			}
			try {
				stmt.close();
			} catch (Exception ignore) {
			}
		}
		return tmpstr;
	}

	/**
	 * Hämtar hela listan på servistyper.
	 * 
	 * @param conn_arende
	 * @return en collection med ListBoxBeanData
	 */
	@Override
	public Collection getServisTypeList(Connection conn_arende) {
		Statement stmt = null;
		ResultSet rs = null;
		String tmpstr = null;
		ListBoxBeanData data = null;
		Vector servistype_list = new Vector();

		try {
			StringBuffer buff = new StringBuffer();
			buff.append(
					"select SERVIS_TYPE, SERVIS_DESC from anladm.LIST_SERVIS_TYPE order by SERVIS_DESC ");
			// Kör frågan
			stmt = conn_arende.createStatement();
			rs = stmt.executeQuery(buff.toString());
			// Lägger upp alla returnerade servistyper i kollektionen
			while (rs.next()) {
				data = new ListBoxBeanData();
				tmpstr = rs.getString(1);
				data.setId(rs.wasNull() ? "" : tmpstr);
				tmpstr = rs.getString(2);
				data.setName(rs.wasNull() ? "" : tmpstr);
				// Lägg upp aktuell databit i kollektionen
				servistype_list.add(data);
			}
		} catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, "SQLException " + e.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
		} finally {
			try {
				rs.close();
			} catch (Exception ignore) {
			}
			try {
				stmt.close();
			} catch (Exception ignore) {
			}
		}
		return servistype_list;
	}

	/**
	 * Returnerar ärendetypens ärendetypsgrupp.
	 * Om det uppstår något fel returneras null.
	 *
	 * @param caseTypeGroupId
	 * @param conn_arende
	 */
	@Override
	public String getCaseTypeGroup(String caseTypeGroupId, Connection conn_arende) {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String tmpstr = null;

		try {
			StringBuffer buff = new StringBuffer();
			buff.append(
					"select TYPE_OF_CASE from arendeadm.CASE_TYPE where CASE_TYPE_ID = ?");
			// Kör frågan
			pstmt = conn_arende.prepareStatement(buff.toString());
			// An empty id binds SQL NULL. "CASE_TYPE_ID = NULL" matches no row, so the result is
			// null. A null id throws here, and a non-numeric one fails in parseInt. Both are
			// caught below and also end as null.
			if (!caseTypeGroupId.equals(""))
				pstmt.setInt(1, Integer.parseInt(caseTypeGroupId));
			else
				pstmt.setNull(1, java.sql.Types.INTEGER);
			rs = pstmt.executeQuery();
			// Only the first row is read. If several rows share the id, the rest are ignored.
			if (rs.next()) tmpstr = rs.getString(1);

		} catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, "SQLException " + e.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
		} finally {
			try {
				rs.close();
			} catch (Exception ignore) {
			}
			try {
				pstmt.close();
			} catch (Exception ignore) {
			}
		}
		return tmpstr;
	}

	/**
	 * Hämtar hela listan på spänningar.
	 * 
	 * @param conn_arende
	 * @return en collection med ListBoxBeanData
	 */
	public Collection getInfoVoltageList(Connection conn_arende) {
		Statement stmt = null;
		ResultSet rs = null;
		String tmpstr = null;
		ListBoxBeanData data = null;
		Vector servistype_list = new Vector();

		try {
			StringBuffer buff = new StringBuffer();
			// There is no order by, so the list comes in whatever order the database returns.
			buff.append(
					"select VOLTAGE, VOLTAGE_NAME, VOLTAGE_TYPE  from anladm.INFO_VOLTAGE ");
			// Kör frågan
			stmt = conn_arende.createStatement();
			rs = stmt.executeQuery(buff.toString());
			// Lägger upp alla returnerade spänningar i kollektionen
			while (rs.next()) {
				data = new ListBoxBeanData();
				tmpstr = rs.getString(1);
				data.setId(rs.wasNull() ? "" : tmpstr);
				tmpstr = rs.getString(2);
				data.setName(rs.wasNull() ? "" : tmpstr);
				tmpstr = rs.getString(3);
				data.setDescription(rs.wasNull() ? "" : tmpstr);
				// Lägg upp aktuell databit i kollektionen
				servistype_list.add(data);
			}
		} catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, "SQLException " + e.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
		} finally {
			try {
				rs.close();
			} catch (Exception ignore) {
			}
			try {
				stmt.close();
			} catch (Exception ignore) {
			}
		}
		return servistype_list;
	}

	/**
	 * Hämtar hela listan på hustyper.
	 * 
	 * @param conn_arende
	 * @return en collection med ListBoxBeanData
	 */
	public Collection getInstHouseTypeList(Connection conn_arende) {
		Statement stmt = null;
		ResultSet rs = null;
		String tmpstr = null;
		ListBoxBeanData data = null;
		Vector servistype_list = new Vector();

		try {
			StringBuffer buff = new StringBuffer();
			buff.append("select HOUSE_TYPE, HOUSE_TYPE_DESC from anladm.LIST_INST_HOUSE_TYPE ");
			// Kör frågan
			stmt = conn_arende.createStatement();
			rs = stmt.executeQuery(buff.toString());
			// Lägger upp alla returnerade hustyper i kollektionen
			while (rs.next()) {
				data = new ListBoxBeanData();
				tmpstr = rs.getString(1);
				data.setId(rs.wasNull() ? "" : tmpstr);
				tmpstr = rs.getString(2);
				data.setName(rs.wasNull() ? "" : tmpstr);
				// Lägg upp aktuell databit i kollektionen
				servistype_list.add(data);
			}
		} catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, "SQLException " + e.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
		} finally {
			try {
				rs.close();
			} catch (Exception ignore) {
			}
			try {
				stmt.close();
			} catch (Exception ignore) {
			}
		}
		return servistype_list;
	}

	/**
	 * Hämtar hela listan på debiteringssystem.
	 * 
	 * @param conn_arende
	 * @return en collection med ListBoxBeanData
	 */
	public Collection getInstDebitSystemList(Connection conn_arende) {
		Statement stmt = null;
		ResultSet rs = null;
		String tmpstr = null;
		ListBoxBeanData data = null;
		Vector servistype_list = new Vector();

		try {
			StringBuffer buff = new StringBuffer();
			buff.append("select DEBIT_SYSTEM_ID, DEBIT_SYSTEM_DESC from anladm.INFO_PRODUCT_DEBIT_SYSTEM ");
			// Kör frågan
			stmt = conn_arende.createStatement();
			rs = stmt.executeQuery(buff.toString());
			// Lägger upp alla returnerade debiteringssystem i kollektionen
			while (rs.next()) {
				data = new ListBoxBeanData();
				tmpstr = rs.getString(1);
				data.setId(rs.wasNull() ? "" : tmpstr);
				tmpstr = rs.getString(2);
				data.setName(rs.wasNull() ? "" : tmpstr);
				// Lägg upp aktuell databit i kollektionen
				servistype_list.add(data);
			}
		} catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, "SQLException " + e.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
		} finally {
			try {
				rs.close();
			} catch (Exception ignore) {
			}
			try {
				stmt.close();
			} catch (Exception ignore) {
			}
		}
		return servistype_list;
	}

	/**
	 * Hämtar ärendetypsnamnen för pågående ärenden som enligt ärendetypens
	 * kontroller krockar med det ärende som ska skapas.
	 *
	 * @param data   bean CaseData
	 * @return en collection med ärendetypsnamn
	 * @throws com.lannezo.exception.DAOException
	 */
	@Override
	public Collection createCaseController(CaseBeanData data, Connection conn_arende) throws DAOException {
        PreparedStatement pst = null;
        Statement stmt = null;
        PreparedStatement checkStmt = null;

        ResultSet rset = null;
        ResultSet checkRset = null;
        Vector casecol = null;
        StringBuffer buff = null;
        StringBuffer checkBuff = null;
        String tmpstr = null;
        int i = 0;
        boolean flag = false;
        Map checkMap = null;
        Collection checkValues = null;
        boolean checkWithCaseDate = false;
        String caseTypeList = ("");
        
        try {
            Vector fields = new Vector(2);
            checkBuff = new StringBuffer(100);
            checkBuff.append("select check_type, check_value ");
            checkBuff.append("from " + CaseSchemaUtil.getInstance().
                    getDatabaseSchemaAndTableName("CREATE_CASE_CHECK") + " ");
            checkBuff.append("where CASE_TYPE_ID  =  ?");
            // Loads the checks configured for the new case's type. Each row becomes its own
            // single-entry map of check_type to check_value.
            checkStmt = conn_arende.prepareStatement(checkBuff.toString());
            checkStmt.setObject(1, data.getCaseTypeId());
            checkRset = checkStmt.executeQuery();
            checkValues = new Vector();
            while (checkRset.next()) {
                checkMap = new HashMap();
                checkMap.put(checkRset.getString(1), checkRset.getString(2));
                checkValues.add(checkMap);
            }

            Iterator iter = checkValues.iterator();
            while (iter.hasNext()) {
                // A key other than CASE_TYPE or CASE_DATE is ignored.
                checkMap = (HashMap)iter.next(); // only one key and value in this map
                // Each CASE_TYPE value is followed by a comma, e.g. values 3 and 7 give "3,7,".
                // The substring below drops the last comma to give "in (3,7)".
                if (checkMap.containsKey("CASE_TYPE"))
                    caseTypeList += (checkMap.get("CASE_TYPE") + ",");
                else if (checkMap.containsKey("CASE_DATE"))
                    checkWithCaseDate = true;
            }
            // create sql
            buff = new StringBuffer(400);
            buff.append("select ct.name, ci.case_reason_id ");
            buff.append("from arendeadm.CASE_INFO ci, arendeadm.CASE_TYPE ct ");
            buff.append("where ci.CASE_TYPE_ID  = ct.CASE_TYPE_ID ");
            // Only cases in an ongoing status can conflict with the new one.
            String ongoingStatuses = CaseUtil.getAllOngoingStatusIdsCommaSeparated();
            buff.append("and ci.STATUS_ID in (" + ongoingStatuses + ") ");
            // With no CASE_TYPE check configured, no types may be compared, so nothing conflicts
            // and an empty collection is returned.
            if (caseTypeList != null && caseTypeList.length() > 0)
                buff.append("and ci.CASE_TYPE_ID in (" +
                        caseTypeList.substring(0, caseTypeList.length() - 1) + ")");
            else //Fail safe, there is nothing that is allowed to be checked!
                return new Vector(0);

            // The date condition applies only when a CASE_DATE check exists and the case has a
            // date. Its return value is not added to i, so it never counts toward the two required
            // parameters.
            if (checkWithCaseDate && !data.getCaseDate().equals(""))
                addStringFieldToSql(buff, fields, " and trunc(ci.CASE_DATE) = ? ",
                    data.getCaseDate());

            // i counts what the four calls below return. The ids they are given build up the
            // conditions and their bind values in fields, in the same order as the placeholders.
            i += addStringFieldToSql(buff, fields,
                " AND ci.INSTALLATION_ID= ? ", data.getIInstallationId());
            i += addStringFieldToSql(buff, fields, " AND ci.NETWORK= ? ",
                data.getINetwork());
            i += addStringFieldToSql(buff, fields, " AND ci.CASE_ID  != ? ",
                data.getCaseId());
            i += addStringFieldToSql(buff, fields, " AND ci.PARENT_CASE_ID  != ? ",
                data.getParentCaseId());
            // Fewer than two counted conditions would match too broadly. The ParameterException is
            // caught below and rethrown as a DAOException.
            if (i < 2)
                throw new ParameterException("För få sökparameterar är angivna.");

            // execute query
            if (!fields.isEmpty()) {
                // fields must hold the values in placeholder order, because addAllValuesToSql
                // binds them into pst.
                pst = conn_arende.prepareStatement(buff.toString());
                addAllValuesToSql (pst, fields);
                rset = pst.executeQuery ();
            } else {
            // This branch runs the query with no bind values, for when no condition added a
            // placeholder.
            stmt = conn_arende.createStatement();
            rset = stmt.executeQuery(buff.toString());
            }
            
            casecol = new Vector(0);
            while (rset.next()) {
                tmpstr = rset.getString(1);
                String reason = rset.getString(2);
                // Ärenden med anledning 74 räknas inte med
                if (reason != null && reason.equals("74")) {
                    continue;
                }
                // Each conflicting case adds its type name, so a type can appear more than once. A
                // NULL name becomes "".
                casecol.addElement(tmpstr == null ? "" : tmpstr);
            }

            return casecol;
        } catch (SQLException sqlEx) {
            // SQL errors and all other failures, including the parameter check, surface to the
            // caller as DAOException with the cause attached.
            throw new DAOException(
                "Ett databasfel uppstod när kontroll av nya och pågående ärenden skulle utföras.",
                sqlEx.getMessage(), getClass().getName() + ".createCaseController()",
                "Ärendedatabasen", sqlEx);
        } catch (Exception ex) {
            throw new DAOException(
                "Ett databasfel uppstod när kontroll av nya och pågående ärenden skulle utföras.",
                ex.getMessage(), getClass().getName() + ".createCaseController()",
                "Ärendedatabasen", ex);
        } finally {
            // Every resource is closed on its own, ignoring nulls and errors. Resources from a
            // branch that never ran are skipped without affecting the others.
            try {
                checkRset.close();
            } catch (Exception ignore) {}
            try {
                checkStmt.close();
            } catch (Exception ignore) {}       
            try {
                rset.close();
            } catch (Exception ignore) {}
            try {
                pst.close();
            } catch (Exception ignore) {
            }
            try {
                stmt.close();
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Kontrollerar om det finns pågående ärenden med samma ärendetyp och
     * samma förälderärende.
     *
     * @param data   bean CaseData
     * @return true om ett sådant ärende finns
     * @throws com.lannezo.exception.DAOException
     */
    public boolean createWorkOrderController(CaseBeanData data, Connection conn_arende) throws DAOException {
        PreparedStatement pst = null;
        ResultSet rset = null;

        StringBuffer buff = null;
        try {
            // create sql
            buff = new StringBuffer(400);
            // The only question is whether any row exists, so the first row settles the answer.
            buff.append("select *  from arendeadm.CASE_INFO ci  ");
            buff.append("where ci.CASE_TYPE_ID  = ?");
            // Status ids 1 and 2 are the ones treated as ongoing here. This differs from the
            // status list used in createCaseController.
            buff.append(" and parent_case_id = ? and status_id in (1,2) ");
            pst = conn_arende.prepareStatement(buff.toString());
            pst.setObject(1, data.getCaseTypeId());
            // The value from getParentCaseTypeId is bound against parent_case_id.
            pst.setObject(2, data.getParentCaseTypeId());
            rset = pst.executeQuery();
            // Returns true as soon as one matching case exists, otherwise false. Failures are
            // thrown, never reported as false.
            if (rset.next())
                return true;
            else
                return false;
        } catch (SQLException sqlEx) {
            throw new DAOException(
                "Ett databasfel uppstod när en sökning efter anslutningsärenden skulle utföras.",
                sqlEx.getMessage(), getClass().getName() + ".createWorkOrderController()",
                "Ärendedatabasen", sqlEx);
        } catch (Exception ex) {
            throw new DAOException(
                "Ett databasfel uppstod när en sökning efter anslutningsärenden skulle utföras.",
                ex.getMessage(), getClass().getName() + ".createWorkOrderController()",
                "Ärendedatabasen", ex);
        } finally {
            try {
                rset.close();
            } catch (Exception ignore) {
            }
            try {
                pst.close();
            } catch (Exception ignore) {
            }
        }
    }

	/**
	 * Returns districts with REGION_ID 11, ordered by name. This never throws: on any error it
	 * logs and returns what was collected so far.
	 */
	public Collection getNorthDistrictList(Connection conn) {
        ResultSet rs = null;
        Statement stmt = null;
		Vector districts = new Vector();
		String sql = null;
		String s = null;
		ListBoxBeanData data = null;

        try {
			sql = "select DISTRICT_ID, DISTRICT from arendeadm.DISTRICT where REGION_ID = 11 order by district";

			stmt = conn.createStatement();
			rs = stmt.executeQuery(sql);

			// Loop through the result set
			// and add them to response object
			while (rs.next()) {
				data = new ListBoxBeanData();

				// A NULL column is stored as an empty string, so ids and names handed on are never
				// null.
				s = rs.getString(1);
				data.setId((rs.wasNull() ? "" : s));

				s = rs.getString(2);
				data.setName((rs.wasNull() ? "" : s));

				districts.add(data);
			}
        } 
		catch (Exception e) {
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, "SQLException " + e.getMessage());
            BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
        }
        finally{
            try{
                if(rs!=null) rs.close();
            }
            catch(Exception e){}

            try{
                if(stmt!=null) stmt.close();
            }
            catch(Exception e){}
        }

        return districts;

	}   

	/**
	 * Same as the north list but for REGION_ID 12.
	 */
	public Collection getSouthDistrictList(Connection conn) {
        ResultSet rs = null;
        Statement stmt = null;
		Vector districts = new Vector();
		String sql = null;
		String s = null;
		ListBoxBeanData data = null;

        try {
			sql = "select DISTRICT_ID, DISTRICT from arendeadm.DISTRICT where REGION_ID = 12 order by district";

			stmt = conn.createStatement();
			rs = stmt.executeQuery(sql);

			// Loop through the result set
			// and add them to response object
			while (rs.next()) {
				data = new ListBoxBeanData();

				s = rs.getString(1);
				data.setId((rs.wasNull() ? "" : s));

				s = rs.getString(2);
				data.setName((rs.wasNull() ? "" : s));

				districts.add(data);
			}
        } 
		catch (Exception e) {
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, "SQLException " + e.getMessage());
            BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
        }
        finally{
            try{
                if(rs!=null) rs.close();
            }
            catch(Exception e){}

            try{
                if(stmt!=null) stmt.close();
            }
            catch(Exception e){}
        }

        return districts;

	}  
	
	/**
	 * Returns districts for the given region, ordered by name. The id is bound as an int, so
	 * regionId must parse as a whole number, for example "12" gives REGION_ID = 12.
	 */
	public Collection getDistrictListByRegionId(String regionId, Connection conn) throws ConstraintException {
        ResultSet rs = null;
        PreparedStatement pstmt = null;

		Vector districts = new Vector();
		String sql = null;
		String s = null;
		ListBoxBeanData data = null;

        try {
			sql = "select DISTRICT_ID, DISTRICT from arendeadm.DISTRICT where REGION_ID = ? order by district";

			pstmt = conn.prepareStatement(sql.toString());
			
			// Only the empty string is rejected here, and that exception leaves the method. A null
			// or non-numeric regionId fails in Integer.valueOf instead, lands in the generic catch
			// below, and yields an empty list.
			if("".equals(regionId)) throw new ParameterException("Could not get districts since regionId must be a number");
			pstmt.setInt(1, Integer.valueOf(regionId).intValue() );

			rs = pstmt.executeQuery();

			// Loop through the result set
			// and add them to response object
			while (rs.next()) {
				data = new ListBoxBeanData();

				s = rs.getString(1);
				data.setId((rs.wasNull() ? "" : s));

				s = rs.getString(2);
				data.setName((rs.wasNull() ? "" : s));

				districts.add(data);
			}
        } 
        catch (ConstraintException ce) {
	        throw ce;
	    }
		catch (Exception e) {
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, "SQLException " + e.getMessage());
            BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
        }
        finally{
            // The result set is closed before the statement, each in its own try, so a failing
            // close of one still lets the other close.
            try{
                if(rs!=null) rs.close();
            }
            catch(Exception e){}

            try{
                if(pstmt!=null) pstmt.close();
            }
            catch(Exception e){}
        }

        return districts;

	}

	/**
	 * Same as the north list but for REGION_ID 14.
	 */
	public Collection getWestDistrictList(Connection conn) {
        ResultSet rs = null;
        Statement stmt = null;
		Vector districts = new Vector();
		String sql = null;
		String s = null;
		ListBoxBeanData data = null;

        try {
			sql = "select DISTRICT_ID, DISTRICT from arendeadm.DISTRICT where REGION_ID = 14 order by district";

			stmt = conn.createStatement();
			rs = stmt.executeQuery(sql);

			// Loop through the result set
			// and add them to response object
			while (rs.next()) {
				data = new ListBoxBeanData();

				s = rs.getString(1);
				data.setId((rs.wasNull() ? "" : s));

				s = rs.getString(2);
				data.setName((rs.wasNull() ? "" : s));

				districts.add(data);
			}
        } 
		catch (Exception e) {
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, "SQLException " + e.getMessage());
            BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
        }
        finally{
            try{
                if(rs!=null) rs.close();
            }
            catch(Exception e){}

            try{
                if(stmt!=null) stmt.close();
            }
            catch(Exception e){}
        }

        return districts;

	}  

	/**
	 * Same as the north list but for REGION_ID 13. Errors are logged only at error level here,
	 * without the debug message the other lists also write.
	 */
	public Collection getEastDistrictList(Connection conn) {
        ResultSet rs = null;
        Statement stmt = null;
		Vector districts = new Vector();
		String sql = null;
		String s = null;
		ListBoxBeanData data = null;

        try {
			sql = "select DISTRICT_ID, DISTRICT from arendeadm.DISTRICT where REGION_ID = 13 order by district";

			stmt = conn.createStatement();
			rs = stmt.executeQuery(sql);

			// Loop through the result set
			// and add them to response object
			while (rs.next()) {
				data = new ListBoxBeanData();

				s = rs.getString(1);
				data.setId((rs.wasNull() ? "" : s));

				s = rs.getString(2);
				data.setName((rs.wasNull() ? "" : s));

				districts.add(data);
			}
        } 
		catch (Exception e) {
            BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
        }
        finally{
            try{
                if(rs!=null) rs.close();
            }
            catch(Exception e){}

            try{
                if(stmt!=null) stmt.close();
            }
            catch(Exception e){}
        }

        return districts;

	}  

	/**
	 * Same as the east list but for REGION_ID 15.
	 */
	public Collection getNoDistrictList(Connection conn) {
        ResultSet rs = null;
        Statement stmt = null;
		Vector districts = new Vector();
		String sql = null;
		String s = null;
		ListBoxBeanData data = null;

        try {
			sql = "select DISTRICT_ID, DISTRICT from arendeadm.DISTRICT where REGION_ID = 15 order by district";

			stmt = conn.createStatement();
			rs = stmt.executeQuery(sql);

			// Loop through the result set
			// and add them to response object
			while (rs.next()) {
				data = new ListBoxBeanData();

				s = rs.getString(1);
				data.setId((rs.wasNull() ? "" : s));

				s = rs.getString(2);
				data.setName((rs.wasNull() ? "" : s));

				districts.add(data);
			}
        } 
		catch (Exception e) {
            BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
        }
        finally{
            try{
                if(rs!=null) rs.close();
            }
            catch(Exception e){}

            try{
                if(stmt!=null) stmt.close();
            }
            catch(Exception e){}
        }

        return districts;

	} 



	public Paginator searchCase(CompositeSearchCaseVO ccvo , Connection conn_arende, Connection conn_kund, Connection conn_anl) throws ParameterException, DAOException
		{
		PreparedStatement stmt = null, countStmt = null;
		ResultSet rset = null, countRset = null;
		PreparedStatement stmt_inst = null;
		ResultSet rset_inst = null;
		PreparedStatement stmt_install = null;
		ResultSet rset_install = null;
		PreparedStatement stmt_kund = null;
		ResultSet rset_kund = null;
		Vector concasecol = null;
		Vector casecol = null;

		String customer_id = null;
		String installation_id = null;
		Vector customer_ids = new Vector();
		Vector installation_ids = new Vector();

		int counter = 0;

		StringBuffer buff=null;
		CaseBeanData data = null;
		String tmpstr = null;
		CompositeInstCustomerVO cicvo=null;
		CustomerBeanData cusdata=null;
		InstallationBeanData instdata = null;
		boolean installation_flag = true;

		FormatDate formatDate = new FormatDate();
		Paginator resultPaginator = null;
		try
		{

			// kontrollera så att slagna datum är ok och föra in dom i sökkriteriet
			if(ccvo.getRegDateFrom() != null && !ccvo.getRegDateFrom().equals(""))
				{
				ccvo.setRegDateFrom(formatDate.formatDate(ccvo.getRegDateFrom()));
				if(ccvo.getRegDateFrom() == null)
					throw new ParameterException("'Reg.datum fr.o.m' \u00e4r felaktigt ifyllt.");
				}

			if(ccvo.getRegDateTo() != null && !ccvo.getRegDateTo().equals(""))
				{
				ccvo.setRegDateTo(formatDate.formatDate(ccvo.getRegDateTo()));
				if(ccvo.getRegDateTo() == null)
					throw new ParameterException("'Reg.datum t.o.m' \u00e4r felaktigt ifyllt.");
				}

			if(ccvo.getAccDateFrom() != null && !ccvo.getAccDateFrom().equals(""))
				{
				ccvo.setAccDateFrom(formatDate.formatDate(ccvo.getAccDateFrom()));
				if(ccvo.getAccDateFrom() == null)
					throw new ParameterException("'Mott.datum fr.o.m' \u00e4r felaktigt ifyllt.");
				}

			if(ccvo.getAccDateTo() != null && !ccvo.getAccDateTo().equals(""))
				{
				ccvo.setAccDateTo(formatDate.formatDate(ccvo.getAccDateTo()));
				if(ccvo.getAccDateTo() == null)
					throw new ParameterException("'Mott.datum t.o.m' \u00e4r felaktigt ifyllt.");
				}

			// om user matat in adressuppgifter men inte inst id:t
			// ta reda på hur många inst id som finns på adressuppgifterna
			if(((ccvo.getIStreet() != null && !ccvo.getIStreet().equals("")) ||
						(ccvo.getIMeterBoard() != null && !ccvo.getIMeterBoard().equals("")))
					&& (ccvo.getIInstallationId() == null || ccvo.getIInstallationId().equals("")))
				{
				 // buffer att innehalla instid fran installationstabellen
				buff= new StringBuffer(400);

				Vector params_install = new Vector();

				buff.append("select installation_id from anladm.info_installation ");
				buff.append("where 1=1 ");
				if(ccvo.getINetwork() != null && !ccvo.getINetwork().equals(""))
					{
					buff.append(" and NETWORK = ?");
					params_install.add(ccvo.getINetwork());
					}
				if(ccvo.getIStreet() != null && !ccvo.getIStreet().equals(""))
					{
					buff.append(" and upper(STREET)  like  upper(?)");
					params_install.add(ccvo.getIStreet() + "%");
					}
				if(ccvo.getIStreetNo() != null && !ccvo.getIStreetNo().equals(""))
					{
					buff.append(" and upper(STREETNO)  like  upper(?)");
					params_install.add(ccvo.getIStreetNo() + "%");
					}

				if(ccvo.getILetter() != null && !ccvo.getILetter().equals(""))
					{
					buff.append(" and upper(LETTER)  like  upper(?)");
					params_install.add(ccvo.getILetter() + "%");
					}

				if(ccvo.getIMeterBoard() != null && !ccvo.getIMeterBoard().equals(""))
					{
					buff.append(" and upper(METER_BOARD) = upper(?)");
					params_install.add(ccvo.getIMeterBoard());
					}

				if(ccvo.getServisNo() != null && !ccvo.getServisNo().equals(""))
					{
					buff.append(" and upper(SERVISNO) = upper(?)");
					params_install.add(ccvo.getServisNo());
					}

				stmt_install = conn_anl.prepareStatement(buff.toString());
				bindParameters(stmt_install, params_install);
				rset_install = stmt_install.executeQuery();


				while(rset_install.next())
					{
					counter++;
					tmpstr = rset_install.getString(1);
					installation_ids.add(tmpstr);
					// This builds a placeholder list for an IN clause, one "?" per id. For
					// example, three ids give "?,?,?".
					if(counter == 1)
						installation_id = "?";
					else installation_id = installation_id + ",?";
					// Collection stops at 1000 ids, so an address matching more installations is
					// searched only among the first 1000.
					if(counter >= 1000)
					  break;
					}

				if(rset_install != null)
					rset_install.close();

				if(stmt_install != null)
					stmt_install.close();

				// No installation matched the address, so the whole case search is skipped and an
				// empty result is returned.
				if(installation_id == null || installation_id.equals(""))
					installation_flag = false;

				}

			// om user matat in beh.nummer utan kund.nummer
			if(ccvo.getInstallerNr() != null && !ccvo.getInstallerNr().equals(""))
				{


			    // Formatera organisationsnummer rätt
				FormatOrgNo orgFormat = new FormatOrgNo();
				ccvo.setInstallerNr( orgFormat.formatOrgNo(ccvo.getInstallerNr()) );

			    // buffer att innehalla kund id fran info_insatallator
				buff= new StringBuffer(400);
				buff.append("select contact_id from anladm.info_installer ");
				buff.append("where upper(ORGNO) =  upper(?)");

				stmt_kund = conn_anl.prepareStatement(buff.toString());
				stmt_kund.setString(1, ccvo.getInstallerNr());
				rset_kund = stmt_kund.executeQuery();


				// counter is not reset after the installation lookup, so here it starts from the
				// installation count. If that count is above zero, customer_id starts with ",?"
				// and is null-prefixed.
				while(rset_kund.next())
					{
					counter++;
					tmpstr = rset_kund.getString(1);
					customer_ids.add(tmpstr);

					if(counter == 1)
						customer_id = "?";
					else customer_id = customer_id + ",?";
					}

				// A permit number that matches no installer is treated as a user input error, not
				// as an empty search result.
				if(customer_id == null || customer_id.equals(""))
					throw new ParameterException("Det finns ingen installat\u00f6r med detta beh\u00f6righetsnr.");

				if(rset_kund != null)
					rset_kund.close();

				if(stmt_kund != null)
					stmt_kund.close();

				}


				// om ink. inst id eller inst. id på adress finns i tabellen installation

			 if(installation_flag)
			 {

			    StringBuffer select_str_main = new StringBuffer(400);
			    StringBuffer where_str_main = new StringBuffer(400);
			    StringBuffer from_str_main = new StringBuffer(400);

			    StringBuffer select_str_sub = new StringBuffer(400);
			    StringBuffer where_str_sub = new StringBuffer(400);
			    StringBuffer from_str_sub = new StringBuffer(400);

			    Vector params_main = new Vector();
			    Vector params_sub = new Vector();

			    // case types whose cases do not have themselves as parent
			    String[] caseTypesThatDontHaveThemsSelfsAsParent = new String[]{String.valueOf(184), String.valueOf(189)};
			    String caseTypeId = null;
			    // The case id must be numeric before its type is looked up. Otherwise a
			    // ParameterException with a user message is thrown.
			    if (ccvo.getCaseId() != null && !ccvo.getCaseId().equals("")) {

					try {
						Long.parseLong(ccvo.getCaseId());
					} catch (NumberFormatException nf) {
						 throw new ParameterException("\u00c4rendenr. \u00e4r felaktigt inmatat. Kan endast inneh\u00e5lla siffror.");
					}
			    	caseTypeId = getCaseTypeId(ccvo.getCaseId(),conn_arende);
			    }

			    select_str_main.append("select ci.CASE_ID, ci.CASE_TYPE_ID, ci.CASE_NAME, ");
				select_str_main.append("ci.STATUS_ID, d.DISTRICT, r.REGION, ci.PARENT_CASE_ID, decode(ct.NAME,'Avflyttning','Avtalshantering',ct.NAME), ");
				select_str_main.append("to_char(ci.CASE_DATE,'YYYY-MM-DD HH24:MI:SS'), ci.ORDERER_ID, s.STATUS_NAME, ");
				select_str_main.append("ci.CUSTOMER_ID, ci.INSTALLATION_ID, ci.NETWORK, ct.TYPE_OF_CASE, ci.COPY_CASE_ID, ci.PERFORMER_UNIT_ID, ci.FIRM_CONTACT_ID  ");

				select_str_sub.append("select ci.CASE_ID, ci.CASE_TYPE_ID, ci.CASE_NAME, ");
				select_str_sub.append("ci.STATUS_ID, d.DISTRICT, r.REGION, ci.PARENT_CASE_ID, decode(ct.NAME,'Avflyttning','Avtalshantering',ct.NAME), ");
				select_str_sub.append("to_char(ci.CASE_DATE,'YYYY-MM-DD HH24:MI:SS'), ci.ORDERER_ID, s.STATUS_NAME, ");
				select_str_sub.append("ci.CUSTOMER_ID, ci.INSTALLATION_ID, ci.NETWORK, ct.TYPE_OF_CASE, ");
				select_str_sub.append("ci.COPY_CASE_ID, ci.PERFORMER_UNIT_ID, ci.FIRM_CONTACT_ID ");

				from_str_main.append("from arendeadm.CASE_INFO ci, arendeadm.CASE_TYPE ct,  ");
                from_str_main.append("arendeadm.DISTRICT d, arendeadm.REGION r, " + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_STATUS") +" s ");

			    // For the case types listed above (184 and 189), the subquery also joins a second
			    // CASE_INFO alias, ci2. The matching condition further down uses it.
			    if (StringUtil.contains(caseTypeId, caseTypesThatDontHaveThemsSelfsAsParent)) {
			    	from_str_sub.append("from arendeadm.CASE_INFO ci, arendeadm.CASE_INFO ci2, arendeadm.CASE_TYPE ct,  ");
			    }
			    else {
			    	from_str_sub.append("from arendeadm.CASE_INFO ci, arendeadm.CASE_TYPE ct,  ");
			    }


			    from_str_sub.append("arendeadm.DISTRICT d, arendeadm.REGION r, " + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_STATUS") +" s, ");
			    from_str_sub.append("arendeadm.CASE_TYPE ct2 ");




				if(ccvo.getUserName() != null && !ccvo.getUserName().equals(""))
					{
					from_str_main.append(", "+WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName()+" times ");
					from_str_sub.append(", "+WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName()+" times ");
					}

				where_str_main.append("where ci.CASE_TYPE_ID  = ct.CASE_TYPE_ID and ci.DISTRICT_ID = d.DISTRICT_ID(+) ");
				where_str_main.append("and d.REGION_ID = r.REGION_ID(+) and ci.STATUS_ID = s.STATUS_ID ");
				where_str_main.append("and ci.PARENT_CASE_ID = ci.CASE_ID ");
				where_str_main.append("and ct.CASE_TYPE_ID <> " + String.valueOf(182) + " ");
				where_str_main.append("and ct.TYPE_OF_CASE != 6  ");

			    where_str_sub.append("where ci.CASE_TYPE_ID  = ct.CASE_TYPE_ID and ci.DISTRICT_ID = d.DISTRICT_ID(+) ");
			    where_str_sub.append("and d.REGION_ID = r.REGION_ID(+) and ci.STATUS_ID = s.STATUS_ID ");
			    where_str_sub.append("and ci.PARENT_CASE_ID != ci.CASE_ID ");
			    where_str_sub.append("and ci.PARENT_CASE_TYPE_ID  = ct2.CASE_TYPE_ID  ");
			    where_str_sub.append("and ct2.CASE_TYPE_ID <> " + String.valueOf(182) + " ");
			    where_str_sub.append("and ct.CASE_TYPE_ID <> " + String.valueOf(182) + " ");
			    where_str_sub.append("and ct.TYPE_OF_CASE != 6  ");

				if(ccvo.getUserName() != null && !ccvo.getUserName().equals(""))
					{
					where_str_main.append("and ci.CASE_ID = times.CASE_ID and times.TIMESTAMP_ID(+) = 2 and times.TIMESTAMP_SIGN = ? ");
					params_main.add(ccvo.getUserName());
					where_str_sub.append("and ci.CASE_ID = times.CASE_ID and times.TIMESTAMP_ID(+) = 2 and times.TIMESTAMP_SIGN = ? ");
					params_sub.add(ccvo.getUserName());
					}

				if(ccvo.getCaseId() != null && !ccvo.getCaseId().equals(""))
					{
					where_str_main.append(" and ci.CASE_ID = ?");
					params_main.add(ccvo.getCaseId());
					// Subcases are matched through the searched case's parent. Searching by one
					// case id therefore also returns its sibling subcases.
					where_str_sub.append(" and ci.PARENT_CASE_ID = (select PARENT_CASE_ID from arendeadm.CASE_INFO where case_id = ?)");
					params_sub.add(ccvo.getCaseId());
					}

			    // the searched case is of a type that does not have itself as parent
				if (StringUtil.contains(caseTypeId, caseTypesThatDontHaveThemsSelfsAsParent)) {
					// caseTypeId comes from the database and is appended as a literal rather than
					// bound. It adds no parameter, so the parameter order is unchanged.
					where_str_main.append(" and ci.CASE_TYPE_ID = " + caseTypeId);
					where_str_sub.append(" and (ci2.CASE_TYPE_ID = " + caseTypeId + " or ci.CASE_TYPE_ID = " + 181 + ")");
			    }

				if(ccvo.getCaseTypeId() != null && !ccvo.getCaseTypeId().equals(""))
					{
					where_str_main.append(" and ci.CASE_TYPE_ID = ?");
					params_main.add(ccvo.getCaseTypeId());
					where_str_sub.append(" and (ci.PARENT_CASE_TYPE_ID = ? or ci.CASE_TYPE_ID = ?)");
					params_sub.add(ccvo.getCaseTypeId());
					params_sub.add(ccvo.getCaseTypeId());
					}

				if (!StringUtil.isBlank(ccvo.getCaseReasonId())) {
				    where_str_main.append(" and ci.CASE_REASON_ID = ?");
				    params_main.add(ccvo.getCaseReasonId());
				    where_str_sub.append(" and ci.CASE_REASON_ID = ?");
				    params_sub.add(ccvo.getCaseReasonId());
				    }

				// When type 181 is searched, types 184 and 189 are excluded from both parts.
				if(ccvo.getCaseTypeId() != null &&
				   ccvo.getCaseTypeId().equals(String.valueOf(181)))
					{
					where_str_main.append(" and ct.CASE_TYPE_ID <> " + String.valueOf(189) + " and ct.CASE_TYPE_ID <> " + String.valueOf(184) + " ");
					where_str_sub.append(" and ct.CASE_TYPE_ID <> " + String.valueOf(189) + " and ct.CASE_TYPE_ID <> " + String.valueOf(184) + " ");
					}

				// A group id of "0" counts as no group filter.
				if(ccvo.getCaseTypeGroupId() != null && !ccvo.getCaseTypeGroupId().equals("") && !ccvo.getCaseTypeGroupId().equals("0"))
					{
					where_str_main.append(" and ct.TYPE_OF_CASE = ?");
					params_main.add(ccvo.getCaseTypeGroupId());
					where_str_sub.append(" and ct2.TYPE_OF_CASE = ?");
					params_sub.add(ccvo.getCaseTypeGroupId());
					}

				if(ccvo.getRegionId() != null && !ccvo.getRegionId().equals(""))
					{
					where_str_main.append(" and d.REGION_ID = ?");
					params_main.add(ccvo.getRegionId());
					where_str_sub.append(" and d.REGION_ID = ?");
					params_sub.add(ccvo.getRegionId());
					}

				if(ccvo.getDistrictId() != null && !ccvo.getDistrictId().equals(""))
					{
					where_str_main.append(" and ci.DISTRICT_ID = ?");
					params_main.add(ccvo.getDistrictId());
					where_str_sub.append(" and ci.DISTRICT_ID = ?");
					params_sub.add(ccvo.getDistrictId());
					}

				if(ccvo.getPerformerUnitId() != null && !ccvo.getPerformerUnitId().equals(""))
					{
					where_str_main.append(" and ci.PERFORMER_UNIT_ID = ?");
					params_main.add(ccvo.getPerformerUnitId());
					where_str_sub.append(" and ci.PERFORMER_UNIT_ID = ?");
					params_sub.add(ccvo.getPerformerUnitId());
					}

				// The status filter applies only when the first element is non-empty. After that,
				// every element is bound, including any empty ones.
				if(ccvo.getStatusArray() != null && ccvo.getStatusArray().length > 0 &&
					ccvo.getStatusArray()[0] != null && !ccvo.getStatusArray()[0].equals(""))
					{
					String status = "";
					for(int i=0; i < ccvo.getStatusArray().length; i++)
						{
						if(i>0)
							status = status + ",";

						status = status + "?";
						params_main.add(ccvo.getStatusArray()[i]);
						params_sub.add(ccvo.getStatusArray()[i]);
						}
						where_str_main.append(" and ci.STATUS_ID in (" + status + ")");
						where_str_sub.append(" and ci.STATUS_ID in (" + status + ")");
				 	}

				if(ccvo.getIInstallationId() != null && !ccvo.getIInstallationId().equals(""))
					{
					where_str_main.append(" and ci.INSTALLATION_ID = ?");
					params_main.add(ccvo.getIInstallationId());
					where_str_sub.append(" and ci.INSTALLATION_ID = ?");
					params_sub.add(ccvo.getIInstallationId());
					}
				else if(installation_id != null && !installation_id.equals(""))
					{
					where_str_main.append(" and ci.INSTALLATION_ID in (" + installation_id + ")");
					params_main.addAll(installation_ids);
					where_str_sub.append(" and ci.INSTALLATION_ID in (" + installation_id + ")");
					params_sub.addAll(installation_ids);
					}


				if(ccvo.getINetwork() != null && !ccvo.getINetwork().equals(""))
					{
					where_str_main.append(" and ci.NETWORK = ?");
					params_main.add(ccvo.getINetwork());
					where_str_sub.append(" and ci.NETWORK = ?");
					params_sub.add(ccvo.getINetwork());
					}

				if(ccvo.getCCustomerId() != null && !ccvo.getCCustomerId().equals(""))
					{
					where_str_main.append(" and ci.CUSTOMER_ID = ?");
					params_main.add(ccvo.getCCustomerId());
					where_str_sub.append(" and ci.CUSTOMER_ID = ?");
					params_sub.add(ccvo.getCCustomerId());
					}

				if(customer_id != null && !customer_id.equals(""))
					{
					where_str_main.append(" and ci.INSTALLER_NR IN  (" + customer_id + ")");
					params_main.addAll(customer_ids);
					where_str_sub.append(" and ci.INSTALLER_NR IN  (" + customer_id + ")");
					params_sub.addAll(customer_ids);
					}


				if((ccvo.getServisNo() != null && !ccvo.getServisNo().equals("")) ||
				   (ccvo.getServisResp() != null && !ccvo.getServisResp().equals("")))
					{
					from_str_main.append(",arendeadm.WMS_CASE_SERVIS_INFO cs ");
					from_str_sub.append(",arendeadm.WMS_CASE_SERVIS_INFO cs ");
					where_str_main.append(" and ci.CASE_ID = cs.CASE_ID ");
					// In the subquery, servis, inspection and timestamp data are joined through
					// the parent case, so a subcase matches on its parent's data.
					where_str_sub.append(" and ci.PARENT_CASE_ID = cs.CASE_ID ");

					if(ccvo.getServisNo() != null && !ccvo.getServisNo().equals(""))
						{
						where_str_main.append(" and cs.SERVISNR = ?");
						params_main.add(ccvo.getServisNo());
						where_str_sub.append(" and cs.SERVISNR = ?");
						params_sub.add(ccvo.getServisNo());
						}

					if(ccvo.getServisResp() != null && !ccvo.getServisResp().equals(""))
						{
						where_str_main.append(" and upper(cs.SERVISRESP) = upper(?) ");
						params_main.add(ccvo.getServisResp());
						where_str_sub.append(" and upper(cs.SERVISRESP) = upper(?) ");
						params_sub.add(ccvo.getServisResp());
						}

					}


				if(ccvo.getInspectionResp() != null && !ccvo.getInspectionResp().equals(""))
					{
					from_str_main.append(",arendeadm.CON_INSPECTION cin ");
					from_str_sub.append(",arendeadm.CON_INSPECTION cin ");
					where_str_main.append(" and ci.CASE_ID = cin.CASE_ID ");
					where_str_sub.append(" and ci.PARENT_CASE_ID = cin.CASE_ID ");
					where_str_main.append(" and upper(cin.INSPECTIONRESP) = upper(?)");
					params_main.add(ccvo.getInspectionResp());
					where_str_sub.append(" and upper(cin.INSPECTIONRESP) = upper(?)");
					params_sub.add(ccvo.getInspectionResp());
					}


				if((ccvo.getRegDateFrom() != null && !ccvo.getRegDateFrom().equals("")) ||
				   (ccvo.getRegDateTo() != null && !ccvo.getRegDateTo().equals("")))
					{
					from_str_main.append(", "+WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName()+" cts ");
					from_str_sub.append(", "+WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName()+" cts ");
					where_str_main.append(" and ci.CASE_ID = cts.CASE_ID ");
					where_str_sub.append(" and ci.PARENT_CASE_ID = cts.CASE_ID ");
					// Timestamp 1 is used for the registration date range and timestamp 2 for the
					// received date range.
					where_str_main.append(" and cts.TIMESTAMP_ID = 1 ");
					where_str_sub.append(" and cts.TIMESTAMP_ID = 1 ");

					if(ccvo.getRegDateFrom() != null && !ccvo.getRegDateFrom().equals(""))
						{
						where_str_main.append(" and trunc(to_date(cts.TIMESTAMP_DATE)) >= TO_DATE(?,'YYYY-MM-DD')");
						params_main.add(ccvo.getRegDateFrom());
						where_str_sub.append(" and trunc(to_date(cts.TIMESTAMP_DATE)) >= TO_DATE(?,'YYYY-MM-DD')");
						params_sub.add(ccvo.getRegDateFrom());
						}

					if(ccvo.getRegDateTo() != null && !ccvo.getRegDateTo().equals(""))
						{
						where_str_main.append(" and trunc(to_date(cts.TIMESTAMP_DATE)) <= TO_DATE(?,'YYYY-MM-DD')");
						params_main.add(ccvo.getRegDateTo());
						where_str_sub.append(" and trunc(to_date(cts.TIMESTAMP_DATE)) <= TO_DATE(?,'YYYY-MM-DD')");
						params_sub.add(ccvo.getRegDateTo());
						}
					}

				if((ccvo.getAccDateFrom() != null && !ccvo.getAccDateFrom().equals("")) ||
				   (ccvo.getAccDateTo() != null && !ccvo.getAccDateTo().equals("")))
					{
					from_str_main.append(", "+WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName()+" cts1 ");
					from_str_sub.append(", "+WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName()+" cts1 ");
					where_str_main.append(" and ci.CASE_ID = cts1.CASE_ID ");
					where_str_sub.append(" and ci.PARENT_CASE_ID = cts1.CASE_ID ");
					where_str_main.append(" and cts1.TIMESTAMP_ID = 2 ");
					where_str_sub.append(" and cts1.TIMESTAMP_ID = 2 ");

					if(ccvo.getAccDateFrom() != null && !ccvo.getAccDateFrom().equals(""))
						{
						where_str_main.append(" and cts1.TIMESTAMP_DATE >= TO_DATE(?,'YYYY-MM-DD')");
						params_main.add(ccvo.getAccDateFrom());
						where_str_sub.append(" and cts1.TIMESTAMP_DATE >= TO_DATE(?,'YYYY-MM-DD')");
						params_sub.add(ccvo.getAccDateFrom());
						}

					if(ccvo.getAccDateTo() != null && !ccvo.getAccDateTo().equals(""))
						{
						where_str_main.append(" and cts1.TIMESTAMP_DATE <= TO_DATE(?,'YYYY-MM-DD')");
						params_main.add(ccvo.getAccDateTo());
						where_str_sub.append(" and cts1.TIMESTAMP_DATE <= TO_DATE(?,'YYYY-MM-DD')");
						params_sub.add(ccvo.getAccDateTo());
						}
					}
				if((ccvo.getTimestampDateFrom1() != null && !ccvo.getTimestampDateFrom1().equals("")) ||
				   (ccvo.getTimestampDateTo1() != null && !ccvo.getTimestampDateTo1().equals("")))
					{
					from_str_main.append(", " + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " cts2 ");
					from_str_sub.append(", " +WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName()+ " cts2 ");
					where_str_main.append(" and ci.CASE_ID = cts2.CASE_ID ");
					where_str_sub.append(" and ci.PARENT_CASE_ID = cts2.CASE_ID ");
					where_str_main.append(" and cts2.TIMESTAMP_ID = ?");
					params_main.add(ccvo.getTimestampId1());
			 		where_str_sub.append(" and cts2.TIMESTAMP_ID = ?");
			 		params_sub.add(ccvo.getTimestampId1());

					if(ccvo.getTimestampDateFrom1() != null && !ccvo.getTimestampDateFrom1().equals(""))
					{
						if(ccvo.getTimestampDateFrom1() != null && !ccvo.getTimestampDateFrom1().equals("")){
							String date = ccvo.getTimestampDateFrom1();
							// These dates are validated and normalised here, while the query is
							// being built, not at the top of the method. A bad value therefore
							// throws only when the timestamp filter is in use.
							ccvo.setTimestampDateFrom1(formatDate.formatDate(ccvo.getTimestampDateFrom1()));
							if(ccvo.getTimestampDateFrom1() == null)
								throw new ParameterException("'Datum fr.o.m' " + date + " \u00e4r felaktigt ifyllt");
						}
						where_str_main.append(" and trunc(to_date(cts2.TIMESTAMP_DATE)) >= TO_DATE(?,'YYYY-MM-DD')");
						params_main.add(ccvo.getTimestampDateFrom1());
						where_str_sub.append(" and trunc(to_date(cts2.TIMESTAMP_DATE)) >= TO_DATE(?,'YYYY-MM-DD')");
						params_sub.add(ccvo.getTimestampDateFrom1());
					}

					if(ccvo.getTimestampDateTo1() != null && !ccvo.getTimestampDateTo1().equals(""))
						{
						if(ccvo.getTimestampDateTo1() != null && !ccvo.getTimestampDateTo1().equals("")){
							String date = ccvo.getTimestampDateTo1();
							ccvo.setTimestampDateTo1(formatDate.formatDate(ccvo.getTimestampDateTo1()));
							if(ccvo.getTimestampDateTo1() == null)
								throw new ParameterException("'Datum t.o.m' " + date + " \u00e4r felaktigt ifyllt");
						}
						where_str_main.append(" and trunc(to_date(cts2.TIMESTAMP_DATE)) <= TO_DATE(?,'YYYY-MM-DD')");
						params_main.add(ccvo.getTimestampDateTo1());
						where_str_sub.append(" and trunc(to_date(cts2.TIMESTAMP_DATE)) <= TO_DATE(?,'YYYY-MM-DD')");
						params_sub.add(ccvo.getTimestampDateTo1());
						}
					}

				if(ccvo.getTimestamp1IsSet() != null && !ccvo.getTimestamp1IsSet().equals(""))
					{
					from_str_main.append(", "+WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName()+" cts3 ");
					where_str_main.append(" and ci.CASE_ID = cts3.CASE_ID ");
					// The subquery's IN clause is closed by the "true" or "false" branch below.
					// Any other value leaves the parenthesis open.
					where_str_sub.append(" and ci.PARENT_CASE_ID IN ( SELECT cts3.CASE_ID FROM "+ WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName()+ " cts3");
					where_str_main.append(" and cts3.TIMESTAMP_ID = ?");
					params_main.add(ccvo.getTimestampId1());
					where_str_sub.append(" WHERE cts3.TIMESTAMP_ID = ?");
					params_sub.add(ccvo.getTimestampId1());

					if(ccvo.getTimestamp1IsSet().equals("true"))
						{
						where_str_main.append(" and cts3.TIMESTAMP_DATE IS NOT NULL ");
						where_str_sub.append(" and cts3.TIMESTAMP_DATE IS NOT NULL ) ");
						}
					if(ccvo.getTimestamp1IsSet().equals("false"))
						{
						where_str_main.append(" and cts3.TIMESTAMP_DATE IS NULL ");
						where_str_sub.append(" and cts3.TIMESTAMP_DATE IS NULL ) ");
						}
					}

				if((ccvo.getLine() != null && !ccvo.getLine().equals("")) ||
				   (ccvo.getLsp() != null && !ccvo.getLsp().equals("")) ||
				   (ccvo.getHsp() != null && !ccvo.getHsp().equals("")) ||
				   (ccvo.getNetStation() != null && !ccvo.getNetStation().equals("")) ||
				   (ccvo.getInstGroup() != null && !ccvo.getInstGroup().equals("")) ||
				   (ccvo.getPriority() != null && !ccvo.getPriority().equals("")))
				{
					from_str_main.append(", arendeadm.WMS_CASE_REPARATION rep ");
					from_str_sub.append(", arendeadm.WMS_CASE_REPARATION rep ");
					where_str_main.append(" and ci.case_id = rep.case_id ");
					// Unlike the other joins, the repair table is joined in the subquery on the
					// subcase itself, not on the parent.
					where_str_sub.append(" and ci.case_id = rep.case_id ");
				}

				if(!StringUtil.isBlank(ccvo.getSentToSign()))
				{
					from_str_main.append(", "+WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName()+" ctsSentTo ");
					from_str_sub.append(", "+WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName()+" ctsSentTo ");
					where_str_main.append(" and ci.CASE_ID = ctsSentTo.CASE_ID ");
					where_str_sub.append(" and ci.PARENT_CASE_ID = ctsSentTo.CASE_ID ");

					where_str_main.append(" and ctsSentTo.TIMESTAMP_ID = 119 and ctsSentTo.timestamp_sign = ?");
					params_main.add(ccvo.getSentToSign());
					where_str_sub.append(" and ctsSentTo.TIMESTAMP_ID = 119 and ctsSentTo.timestamp_sign = ?");
					params_sub.add(ccvo.getSentToSign());
				}

				// A null flag keeps the rollout meter-change types. "0" or an empty value excludes
				// types 156 and 157.
				if(ccvo.getIncludeRollOutMeterChange() != null && (ccvo.getIncludeRollOutMeterChange().equals("0") || ccvo.getIncludeRollOutMeterChange().equals("")))
				{
					where_str_main.append(" and ci.case_type_id not in(156, 157)");
					where_str_sub.append(" and ci.case_type_id not in(156, 157)");
				}



				if(ccvo.getLine() != null && !ccvo.getLine().equals(""))
				{
					where_str_sub.append(" and upper(rep.LINE) like upper(?)");
					params_sub.add(ccvo.getLine() + "%");
					where_str_main.append(" and upper(rep.LINE) like upper(?)");
					params_main.add(ccvo.getLine() + "%");
				}

				if(ccvo.getLsp() != null && !ccvo.getLsp().equals(""))
				{
					where_str_sub.append(" and upper(rep.LSP) like upper(?)");
					params_sub.add(ccvo.getLsp() + "%");
					where_str_main.append(" and upper(rep.LSP) like upper(?)");
					params_main.add(ccvo.getLsp() + "%");
				}

				if(ccvo.getHsp() != null && !ccvo.getHsp().equals(""))
				{
					where_str_sub.append(" and upper(rep.HSP) like upper(?)");
					params_sub.add(ccvo.getHsp() + "%");
					where_str_main.append(" and upper(rep.HSP) like upper(?)");
					params_main.add(ccvo.getHsp() + "%");
				}

				if(ccvo.getNetStation() != null && !ccvo.getNetStation().equals(""))
				{
					where_str_sub.append(" and upper(rep.NETSTATION) like upper(?)");
					params_sub.add(ccvo.getNetStation() + "%");
					where_str_main.append(" and upper(rep.NETSTATION) like upper(?)");
					params_main.add(ccvo.getNetStation() + "%");
				}

				if(ccvo.getInstGroup() != null && !ccvo.getInstGroup().equals(""))
				{
					where_str_sub.append(" and upper(rep.INSTGROUP) like upper(?)");
					params_sub.add(ccvo.getInstGroup() + "%");
					where_str_main.append(" and upper(rep.INSTGROUP) like upper(?)");
					params_main.add(ccvo.getInstGroup() + "%");
				}

				if(ccvo.getPriority() != null && !ccvo.getPriority().equals(""))
				{
					where_str_sub.append(" and upper(rep.PRIORITY) like upper(?)");
					params_sub.add(ccvo.getPriority() + "%");
					where_str_main.append(" and upper(rep.PRIORITY) like upper(?)");
					params_main.add(ccvo.getPriority() + "%");
				}

				// Each misc-info entry adds its own EXISTS clause, so a case must match all of
				// them. Both type and value are bound as strings.
				if (ccvo.getCaseMiscInfoList().size() > 0)
				{
					Iterator it = ccvo.getCaseMiscInfoList().iterator();
					while (it.hasNext())
					{
						CaseMiscInfoData cmid = (CaseMiscInfoData)it.next();
						where_str_main.append(" and exists (select * from arendeadm.wms_case_misc_info cmi where cmi.case_id = ci.case_id and cmi.CASE_MISC_INFO_TYPE ="
							+ " ? and cmi.VALUE = ?)");
						params_main.add(String.valueOf(cmid.getCaseMiscInfoType()));
						params_main.add(String.valueOf(cmid.getValue()));
						where_str_sub.append(" and exists (select * from arendeadm.wms_case_misc_info cmi where cmi.case_id = ci.case_id and cmi.CASE_MISC_INFO_TYPE ="
							+ " ? and cmi.VALUE = ?)");
						params_sub.add(String.valueOf(cmid.getCaseMiscInfoType()));
						params_sub.add(String.valueOf(cmid.getValue()));
					}
				}

				buff = new StringBuffer(2000);
				buff.append(select_str_main.toString()).append(from_str_main.toString()).append(where_str_main.toString());
				// The main part returns parent cases (PARENT_CASE_ID = CASE_ID) and the sub part
				// returns subcases (PARENT_CASE_ID != CASE_ID). UNION also drops duplicate rows
				// across the two parts.
				buff.append(" union ");
				buff.append(select_str_sub.toString()).append(from_str_sub.toString()).append(where_str_sub.toString());

				// The main query's placeholders come before the subquery's in the SQL text, so
				// params_main must be added before params_sub. For example, with only a user name
				// and a case id, the order is name, id, name, id.
				Vector params = new Vector();
				params.addAll(params_main);
				params.addAll(params_sub);


				StringBuffer rowCounter =  new StringBuffer(2000);
				//Get total number of rows
			    rowCounter.append("select count(*) from (").append(buff.toString()).append(")");
			    // The ORDER BY goes on only after the count query was built from the same text,
			    // because a count over an ordered inner select is not needed. Columns 7 and 2 are
			    // PARENT_CASE_ID descending, then CASE_TYPE_ID, which keeps a parent and its
			    // subcases next to each other.
			    buff.append(" order by 7 desc, 2");

				stmt = conn_arende.prepareStatement
					 ( buff.toString(), ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY );
				bindParameters(stmt, params);


								countStmt = conn_arende.prepareStatement
								( rowCounter.toString(), ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY );
				// The count query is built from the same text as the main query, minus the ORDER
				// BY, so the same parameter list binds it.
				bindParameters(countStmt, params);

				countRset = countStmt.executeQuery();


				if(ccvo.getResultPaginator() == null)
			    	resultPaginator =  new Paginator();
			  	else
			    	resultPaginator = ccvo.getResultPaginator();


				int size = 0;
				if (countRset.next() )
					size = countRset.getInt(1);

				int searchErrandRowsLimit = WMSConfig.getServerProperty().geSearchErrandRowsLimit();
				// A count above the configured limit aborts the search before the main query runs,
				// and the user is asked to narrow the search.
				if (size > searchErrandRowsLimit)	{
					UserProfile userProfile = UserProfileUtil.getProfile();
					BaseLogHandler.debug(getClass().getName(), true, "Huge result set ( more than " + searchErrandRowsLimit + " rows) of db query for User " + userProfile.getUsername() + ", query: " + buff );
					throw new ParameterException( "Din s\u00f6kning resulterade i mer \u00e4n " + searchErrandRowsLimit + " tr\u00e4ffar. Var god f\u00f6rs\u00f6k avgr\u00e4nsa s\u00f6kresultatet genom att fylla i mer begr\u00e4nsande s\u00f6kvillkor och f\u00f6rs\u00f6k igen");
				}

				// The count cursor is closed right away, and again in finally, which closeSocket
				// is called on regardless.
				closeSocket(countRset);
				closeSocket(countStmt);


				resultPaginator.setResultSize(size);


				//Get the result set
				rset = stmt.executeQuery();

				// absolute() followed by previous() puts the cursor just before the wanted row, so
				// the first next() reads that row. Without internal resources the read starts at
				// row 1 and reads every row; otherwise it starts at the paginator position and
				// stops after one page.
				rset.absolute( ! WMSConfig.getServerProperty().getUseInternalResources()?1:resultPaginator.getPosition());
				rset.previous();

				concasecol = new Vector();

				while(rset.next())
					{
					data = new CaseBeanData();

					tmpstr = rset.getString(1);
					data.setCaseId(rset.wasNull()?"":tmpstr);

					tmpstr = rset.getString(2);
					data.setCaseTypeId(rset.wasNull()?"":tmpstr);

					tmpstr = rset.getString(3);
					data.setCaseName(rset.wasNull()?"":tmpstr);

					tmpstr = rset.getString(4);
					data.setStatusId(rset.wasNull()?"":tmpstr);

					tmpstr = rset.getString(5);
					data.setDistrictId(rset.wasNull()?"":tmpstr);

					tmpstr = rset.getString(6);
					data.setRegionId(rset.wasNull()?"":tmpstr);

					tmpstr = rset.getString(7);
					data.setParentCaseId(rset.wasNull()?"":tmpstr);

					tmpstr = rset.getString(8);
					data.setCaseTypeName(rset.wasNull()?"":tmpstr);

					tmpstr = rset.getString(9);
					// The date was formatted with to_char as 'YYYY-MM-DD HH24:MI:SS' so that it
					// can be parsed here.
					data.setCaseDateTime(rset.wasNull()?null:DateUtil.parseSimpleDate(tmpstr));

					tmpstr = rset.getString(10);
					data.setOrdererId(rset.wasNull()?"":tmpstr);

					tmpstr = rset.getString(11);
					data.setStatusName(rset.wasNull()?"":tmpstr);

					tmpstr = rset.getString(12);
					data.setCCustomerId(rset.wasNull()?"":tmpstr);

					tmpstr = rset.getString(13);
					data.setIInstallationId(rset.wasNull()?"":tmpstr);

					tmpstr = rset.getString(14);
					data.setINetwork(rset.wasNull()?"":tmpstr);

					tmpstr = rset.getString(15);
					data.setCaseTypeGroupId(rset.wasNull()?"":tmpstr);

					tmpstr = rset.getString(16);
					data.setCopyCaseId(rset.wasNull()?"":tmpstr);

					tmpstr = rset.getString(17);
					data.setPerformerUnitId(rset.wasNull()?"":tmpstr);

					tmpstr = rset.getString(18);
					data.setFirmContactId(rset.wasNull()?"":tmpstr);

					concasecol.add(data);
					// This page cut-off applies only when internal resources are used. In the
					// other case all rows are read, to match the start at row 1.
					if(WMSConfig.getServerProperty().getUseInternalResources() && concasecol.size() >= resultPaginator.getPageSize())
			      		break;
					}

				if(rset != null)
					rset.close();

				if(stmt != null)
					stmt.close();

			  }

			// skapa upp den vector som returneras
			if(concasecol != null && concasecol.size() > 0)
				{
					casecol = new Vector();

					int indexParent = -10;
					String parentCaseId = "";

					CompositeInstCustomerVO tempParent = null;
					CompositeInstCustomerVO updateParent = null;

					for(int i=0; i < concasecol.size(); i++)
						{
						data = (CaseBeanData)concasecol.elementAt(i);


						cicvo=new CompositeInstCustomerVO();
						cusdata = new CustomerBeanData();
						instdata = new InstallationBeanData();

						// hämta uppgifter om kunden
						if(data.getCCustomerId() != null && !data.getCCustomerId().equals(""))
						{
							buff = new StringBuffer(400);

							buff.append(getCustomerSearchSQL() + "?");

							// One customer lookup and one installation lookup are run for each
							// result row. Each statement is closed within the iteration.
							stmt_kund = conn_kund.prepareStatement(buff.toString());
							stmt_kund.setString(1, data.getCCustomerId());
							rset_kund = stmt_kund.executeQuery();

							if(rset_kund.next())
							{
								tmpstr = rset_kund.getString(1);
								cusdata.setCCustomerId(rset_kund.wasNull()?"":tmpstr);

								tmpstr = rset_kund.getString(2);
								cusdata.setCFirstName(rset_kund.wasNull()?"":tmpstr);

								tmpstr = rset_kund.getString(3);
								cusdata.setCLastName(rset_kund.wasNull()?"":tmpstr);
							}
							if(rset_kund != null)
								rset_kund.close();

							if(stmt_kund != null)
								stmt_kund.close();
						}

						// hämta installationsuppgifter
						if(data.getIInstallationId() != null && !data.getIInstallationId().equals(""))
						{
							buff = new StringBuffer(400);
							buff.append("select street, streetno, meter_board from anladm.INFO_INSTALLATION ");
							buff.append("where INSTALLATION_ID  =  ?");
							// The network is added to the installation lookup only when the case
							// has one. The second parameter is bound only then.
							boolean hasNetwork = data.getINetwork() != null && !data.getINetwork().equals("");
							if(hasNetwork)
								buff.append(" and network  =  ?");

							stmt_inst = conn_anl.prepareStatement(buff.toString());
							stmt_inst.setString(1, data.getIInstallationId());
							if(hasNetwork)
								stmt_inst.setString(2, data.getINetwork());
							rset_inst = stmt_inst.executeQuery();

							if(rset_inst.next())
							{
							tmpstr = rset_inst.getString(1);
							instdata.setIStreet(rset_inst.wasNull()?"":tmpstr);

							tmpstr = rset_inst.getString(2);
							instdata.setIStreetNo(rset_inst.wasNull()?"":tmpstr);

							tmpstr = rset_inst.getString(3);
							instdata.setIMeterboard(rset_inst.wasNull()?"":tmpstr);
							}

							if(rset_inst != null)
								rset_inst.close();

							if(stmt_inst != null)
								stmt_inst.close();
						}

							// ge vektorn data om kund, installatör och ärende

							//if data is a parent case, remember its index
							if (data.getParentCaseId().equals(data.getCaseId())) {

								indexParent = i;
								parentCaseId = data.getParentCaseId();
							}

							else if ((indexParent == (i-1)) && (data.getParentCaseId().equals(parentCaseId))) {

								// casecol holds one element per element of concasecol, in the same
								// order, so indexParent is a valid position in casecol.
								updateParent = (CompositeInstCustomerVO) casecol.get(indexParent);
								if (updateParent.getCustomerBeanData() == null ||
									 StringUtil.isBlank(updateParent.getCustomerBeanData().getCCustomerId()) ) {

									updateParent.setCustomerBeanData(cusdata);
								}
								//If the parent's installation information doesnt exists save the subcases installation information
								if (updateParent.getInstallationBeanData() == null ||
									 StringUtil.isBlank(updateParent.getInstallationBeanData().getIInstallationId()) ) {

									updateParent.setInstallationBeanData(instdata);
								}

								//If the parent's network data doesnt exists save the subcases network
								if (updateParent.getCaseBeanData() == null ||
									 StringUtil.isBlank(updateParent.getCaseBeanData().getINetwork()) ) {

									// When the parent's case data is null this condition is true,
									// and the setter is then called on null.
									updateParent.getCaseBeanData().setINetwork(data.getINetwork());
								}

								//If the parent has neither customer id nor installation id save the subcases installation id
								if ((updateParent.getCaseBeanData() == null ||
										 StringUtil.isBlank(updateParent.getCaseBeanData().getCCustomerId())) &&
									 (updateParent.getCaseBeanData() == null ||
										 StringUtil.isBlank(updateParent.getCaseBeanData().getIInstallationId())) ) {

									// The installation id is copied to the parent only when the
									// parent has neither a customer id nor an installation id.
									updateParent.getCaseBeanData().setIInstallationId(data.getIInstallationId());
								}

								//Reset index
								parentCaseId = "";
								indexParent = -10;
							}

						cicvo.setCustomerBeanData(cusdata);
						cicvo.setCaseBeanData(data);
						cicvo.setInstallationBeanData(instdata);
						casecol.addElement(cicvo);
						}
				}
			}
		catch (ParameterException param)
			{
				// A ParameterException is rethrown as it is, so the user message reaches the
				// caller and is not wrapped as a database error.
				throw param;
			}

		catch(SQLException sqlEx)
			{
			BaseLogHandler.log(getClass().getName(), "searchCase","SqlFel", sqlEx);
			throw new DAOException("Ett databasfel uppstod n\u00e4r en s\u00f6kning efter nyanslutnings\u00e4renden skulle utf\u00f6ras.",
								sqlEx.getMessage(),
								getClass().getName()+".searchCase()",
								"\u00c4rendedatabasen",sqlEx);
			}
		finally
			{

			closeSocket(rset);
			closeSocket(stmt);
			closeSocket(countRset);
			closeSocket(countStmt);

			closeSocket(rset_install);
			closeSocket(stmt_install);


			closeSocket(rset_inst);
			closeSocket(stmt_inst);

			closeSocket(rset_kund);
			closeSocket(stmt_kund);

			}

		// no installation matched the address, so no search was run
		if(resultPaginator == null)
			resultPaginator = ccvo.getResultPaginator() == null ? new Paginator() : ccvo.getResultPaginator();

		resultPaginator.setData(casecol);

		if(casecol != null && casecol.size() > 0)
			{
				resultPaginator.setCurrentResultsNumberMin(resultPaginator.getPosition());

				// The shown range ends at the position plus the page size minus one, capped at the
				// total. For example, position 21 with page size 20 and 35 hits gives 21–35.
				resultPaginator.setCurrentResultsNumberMax(resultPaginator.getCurrentResultsNumberMin()+resultPaginator.getPageSize()-1);
				if(resultPaginator.getCurrentResultsNumberMax() > resultPaginator.getResultSize())
				resultPaginator.setCurrentResultsNumberMax(resultPaginator.getResultSize());
			}

		return resultPaginator;
		}

	/**
	 * Binds every collected value as a string, in list order, starting at JDBC index 1; the list
	 * order must match the order the placeholders were appended to the SQL text.
	 */
	private static void bindParameters(PreparedStatement ps, Vector params) throws SQLException
		{
		for(int i=0; i < params.size(); i++)
			ps.setString(i + 1, (String)params.get(i));
		}


  /**
   * Denna metod används vid sökning efter ärenden som är av typen "Leta kund". Om sökningen
   * innehåller någon parameter som tillhör installationsinformationen kommer anläggningsdatabasen
   * att göra sökningen först och sedan sökningen i ärendedatabasen.
   * @param ccvo CompositeSearchCaseVO Innehåller parametrar som sökningen ska innehålla.
   * @param conn_arende Connection Koppling till ärendedatabasen
   * @param conn_kund Connection Koppling till kunddatabasen
   * @param conn_anl Connection Koppling till anläggningsdatabasen
   * @throws ParameterException Kastas om något fel uppstår med parametrarna.
   * @throws DAOException Kastas om något databasfel uppstår.
   * @return Collection Innehåller ärendeinformation som ett CompositeSearchFindCustomerCaseVO
   *         objekt för varje träff.
   */
  public Collection searchFindCustomerCase(CompositeSearchCaseVO ccvo, Connection conn_arende, Connection conn_kund,
      Connection conn_anl) throws ParameterException, DAOException {
    Statement stmt = null;
    ResultSet rset = null;
    Statement stmt_inst = null;
    ResultSet rset_inst = null;
    Statement stmt_install = null;
    ResultSet rset_install = null;
    Statement stmt_kund = null;
    ResultSet rset_kund = null;
    Vector concasecol = null;
    Vector casecol = null;
    String customer_id = null;
    String installation_id = null;
    List<String> install_ids = new ArrayList<>();
    int counter = 0;
    StringBuffer buff = null;
    SearchResultFindCustomerCaseVO data = null;
    CompositeSearchFindCustomerCaseVO cicvo = null;
    CustomerBeanData cusdata = null;
    InstallationBeanData instdata = null;
    boolean installation_flag = true;

    FormatDate formatDate = new FormatDate();

    try {
      // Formatera datumen
      if (ccvo.getRegDateFrom() != null && !ccvo.getRegDateFrom().equals("")) {
        // A null from formatDate means the input could not be parsed. The field is overwritten
        // first and then checked, so after this block it holds the formatted 'YYYY-MM-DD' form
        // that the TO_DATE calls below expect.
        ccvo.setRegDateFrom(formatDate.formatDate(ccvo.getRegDateFrom()));

        if (ccvo.getRegDateFrom() == null) {
          throw new ParameterException("'Reg.datum fr.o.m' är felaktigt ifyllt.");
        }
      }

      if (ccvo.getRegDateTo() != null && !ccvo.getRegDateTo().equals("")) {
        ccvo.setRegDateTo(formatDate.formatDate(ccvo.getRegDateTo()));

        if (ccvo.getRegDateTo() == null) {
          throw new ParameterException("'Reg.datum t.o.m' är felaktigt ifyllt.");
        }
      }

      if (ccvo.getCaseDateFrom() != null && !ccvo.getCaseDateFrom().equals("")) {
        ccvo.setCaseDateFrom(formatDate.formatDate(ccvo.getCaseDateFrom()));

        if (ccvo.getCaseDateFrom() == null) {
          throw new ParameterException("Avtal upphör fr.o.m' är felaktigt ifyllt.");
        }
      }

      if (ccvo.getCaseDateTo() != null && !ccvo.getCaseDateTo().equals("")) {
        ccvo.setCaseDateTo(formatDate.formatDate(ccvo.getCaseDateTo()));

        if (ccvo.getCaseDateTo() == null) {
          throw new ParameterException("Avtal upphör t.o.m' är felaktigt ifyllt.");
        }
      }

      if (ccvo.getIPropertyOwnerLastName() != null && !ccvo.getIPropertyOwnerLastName().equals("")) {
        // The owner name is used as a prefix LIKE pattern, so a minimum of 3 characters keeps the
        // installation lookup from matching almost every row.
        if (ccvo.getIPropertyOwnerLastName().length() < 3)
          throw new ParameterException("Fastighetsägare måste vara minst 3 tecken.");
      }

      // The timestamp id, date and sign getters for rows 1 and 2 are dereferenced without a null
      // check, so the value object must deliver "" rather than null for unused fields.
      if (!ccvo.getTimestampId1().equals("") && !ccvo.getTimestampDateFrom1().equals("")) {
        ccvo.setTimestampDateFrom1(formatDate.formatDate(ccvo.getTimestampDateFrom1()));

        if (ccvo.getTimestampDateFrom1() == null) {
          throw new ParameterException("'Tidsläge Fr.o.m' är felaktigt ifyllt (rad 1).");
        }
      }

      if (!ccvo.getTimestampId1().equals("") && !ccvo.getTimestampDateTo1().equals("")) {
        ccvo.setTimestampDateTo1(formatDate.formatDate(ccvo.getTimestampDateTo1()));

        if (ccvo.getTimestampDateTo1() == null) {
          throw new ParameterException("'Tidsläge T.o.m' är felaktigt ifyllt (rad 1).");
        }
      }

      if (!ccvo.getTimestampId2().equals("") && !ccvo.getTimestampDateFrom2().equals("")) {
        ccvo.setTimestampDateFrom2(formatDate.formatDate(ccvo.getTimestampDateFrom2()));

        if (ccvo.getTimestampDateFrom2() == null) {
          throw new ParameterException("'Tidsläge Fr.o.m' är felaktigt ifyllt (rad 2).");
        }
      }

      if (!ccvo.getTimestampId2().equals("") && !ccvo.getTimestampDateTo2().equals("")) {
        ccvo.setTimestampDateTo2(formatDate.formatDate(ccvo.getTimestampDateTo2()));

        if (ccvo.getTimestampDateTo2() == null) {
          throw new ParameterException("'Tidsläge T.o.m' är felaktigt ifyllt (rad 2).");
        }
      }

      // Om sökningen i anläggningsdatabasen ska göras.

      if ( ((ccvo.getIStreet() != null && !ccvo.getIStreet().equals("")) || (ccvo.getIMeterBoard() != null && !ccvo.getIMeterBoard()
          .equals(""))) || (ccvo.getIPropertyOwnerLastName() != null && !ccvo.getIPropertyOwnerLastName().equals("")) ) {

        // An explicit installation id makes the prefilter unnecessary. That id is used directly in
        // the case query further down and takes precedence over the prefilter.
        if (ccvo.getIInstallationId() == null || ccvo.getIInstallationId().equals("")) {
          // Förbered sökningen i installationstabellen
          List<String> install_params = new ArrayList<>();
          buff = new StringBuffer(400);
          buff.append("select installation_id from anladm.info_installation ii");
          // The owner search joins contacts through role 6. Without an owner name, "1=1" lets
          // every later condition start with " and".
          if (ccvo.getIPropertyOwnerLastName() != null && !ccvo.getIPropertyOwnerLastName().equals("")) {
            buff.append(" , anladm.INFO_PROPERTY_CONTACT ipc, anladm.INFO_CONTACT ic ");
            buff.append(" where ii.PROPERTYNO = ipc.PROPERTYNO");
            buff.append(" and ipc.ROLE_ID = 6");
            buff.append(" and ipc.CONTACT_ID = ic.CONTACT_ID");
            buff.append(" and upper(ic.LASTNAME) like upper(?) ");
            // The trailing % turns these inputs into prefix matches. Any wildcard characters the
            // user types are passed through unchanged.
            install_params.add(ccvo.getIPropertyOwnerLastName() + "%");
          }
          else {
            buff.append(" where 1=1 ");
          }
          if (ccvo.getINetwork() != null && !ccvo.getINetwork().equals("")) {
            buff.append(" and ii.NETWORK = ?");
            install_params.add(ccvo.getINetwork());
          }

          if (ccvo.getIStreet() != null && !ccvo.getIStreet().equals("")) {
            buff.append(" and upper(ii.STREET) like upper(?)");
            install_params.add(ccvo.getIStreet() + "%");
          }

          if (ccvo.getIStreetNo() != null && !ccvo.getIStreetNo().equals("")) {
            buff.append(" and upper(ii.STREETNO) like upper(?)");
            install_params.add(ccvo.getIStreetNo() + "%");
          }

          if (ccvo.getILetter() != null && !ccvo.getILetter().equals("")) {
            buff.append(" and upper(ii.LETTER) like upper(?)");
            install_params.add(ccvo.getILetter() + "%");
          }

          if (ccvo.getIMeterBoard() != null && !ccvo.getIMeterBoard().equals("")) {
            buff.append(" and upper(ii.METER_BOARD) = upper(?)");
            install_params.add(ccvo.getIMeterBoard());
          }

          if (ccvo.getServisNo() != null && !ccvo.getServisNo().equals("")) {
            buff.append(" and upper(ii.SERVISNO) = upper(?)");
            install_params.add(ccvo.getServisNo());
          }

          // Sök efter relevanta installationer
          PreparedStatement pstmt_install = conn_anl.prepareStatement(buff.toString());
          stmt_install = pstmt_install;
          // Parameters are bound in the same order as the conditions were appended, so any new
          // condition must append its SQL and its parameter together.
          for (int p = 0; p < install_params.size(); p++) {
            pstmt_install.setString(p + 1, install_params.get(p));
          }

          // Sätt ihop strängen som innehåller ID:na på installationer som uppfyllde
          // kraven.

          rset_install = pstmt_install.executeQuery();

          while (rset_install.next()) {

            // Builds one placeholder per matching installation, so 3 rows give "?,?,?", while
            // install_ids keeps the values for binding later.
            if (++counter == 1)
              installation_id = "?";
            else
              installation_id += ",?";
            install_ids.add(rset_install.getString(1));

            // Stops at 1000 ids, since an Oracle IN list accepts at most 1000 expressions. Further
            // matching installations are silently left out of the case search.
            if (counter >= 1000) {
              break;
            }
          }

          if (rset_install != null)
            rset_install.close();
          if (stmt_install != null)
            stmt_install.close();

          // No matching installation means no case can match, so the case query is skipped
          // entirely and the method returns null.
          if (installation_id == null || installation_id.equals("")) {
            installation_flag = false;
          }
        }
      }

      // The installer lookup reuses the same counter as the installation loop above.
      if (ccvo.getInstallerNr() != null && !ccvo.getInstallerNr().equals("")) {
        // Förbered sökningen i installatörstabellen
        buff = new StringBuffer(400);
        buff.append("select contact_id from anladm.info_installer ");
        buff.append("where upper(AUTOHORITY_ID)  =  upper(?)");

        PreparedStatement pstmt_kund = conn_anl.prepareStatement(buff.toString());
        stmt_kund = pstmt_kund;
        pstmt_kund.setString(1, ccvo.getInstallerNr());

        rset_kund = pstmt_kund.executeQuery();

        while (rset_kund.next()) {
          if (++counter == 1)
            customer_id = rset_kund.getString(1);
          else
            customer_id += ("," + rset_kund.getString(1));
        }
        if (rset_kund != null)
          rset_kund.close();
        if (stmt_kund != null)
          stmt_kund.close();
      }

      // Only reached when no installation prefilter ran or when it found at least one
      // installation.
      if (installation_flag) {
        // Förbered sökningen i ärendedatabasen
        StringBuffer where_str_sub = new StringBuffer(400);
        StringBuffer from_str_sub = new StringBuffer(400);
        StringBuffer select_str_sub = new StringBuffer(400);
        List<String> case_params = new ArrayList<>();

        select_str_sub.append("select ci.CASE_ID, ci.CASE_TYPE_ID, ci.CASE_NAME, ");
        select_str_sub.append("ci.STATUS_ID, d.DISTRICT, r.REGION, ci.PARENT_CASE_ID, ct.NAME, ");
        select_str_sub.append("to_char(ci.CASE_DATE,'YYYY-MM-DD HH24:MI:SS'), ci.ORDERER_ID, "
            + "s.STATUS_NAME, ci.CUSTOMER_ID, ci.INSTALLATION_ID, ci.NETWORK, ct.TYPE_OF_CASE, ci.COPY_CASE_ID, "
            + "times.TIMESTAMP_SIGN, to_char(times3.TIMESTAMP_DATE,'YYYY-MM-DD'), tt.TIMESTAMP_NAME, "
            + "to_char(times5.TIMESTAMP_DATE,'YYYY-MM-DD'), to_char(times.TIMESTAMP_DATE,'YYYY-MM-DD') ");

        from_str_sub.append(" from arendeadm.CASE_INFO ci, arendeadm.CASE_TYPE ct,  ");
        // Some schema and view names come from configuration, so the final SQL text depends on the
        // deployed properties.
        from_str_sub.append(" arendeadm.DISTRICT d, arendeadm.REGION r, "
            + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_STATUS") + " s ");
        from_str_sub.append(", " + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " times, "
            + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " times3, "
            + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " times4, "
            + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " times5, "
            + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("TIMESTAMP_TYPE") + " tt ");

        if (ccvo.getTimestampId1() != null && !ccvo.getTimestampId1().equals("")) {
          from_str_sub.append(", " + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName()
              + " times1 ");
        }
        if (ccvo.getTimestampId2() != null && !ccvo.getTimestampId2().equals("")) {
          from_str_sub.append(", " + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName()
              + " times2 ");
        }
        
        where_str_sub.append("where ci.CASE_TYPE_ID  = ct.CASE_TYPE_ID");
        where_str_sub.append(" and ci.DISTRICT_ID = d.DISTRICT_ID(+) ");
        where_str_sub.append("  and d.REGION_ID = r.REGION_ID(+)");
        where_str_sub.append(" and ci.STATUS_ID = s.STATUS_ID ");
        
        // Excludes cases that are their own parent, so only sub-cases are listed.
        where_str_sub.append("  and ci.PARENT_CASE_ID != ci.CASE_ID ");
        
        // Tidsläge 123 (bevakningsdatum)
        where_str_sub.append("  and ci.CASE_ID = times3.CASE_ID and times3.TIMESTAMP_ID = 123");
        
        // Gällande tidsläge: det sista satta av 1,2,122,93,94,95,96 enligt ordningen för ärendetyp 189
        where_str_sub.append("  and ci.CASE_ID = times4.CASE_ID");
        // Picks the current timestamp: among ids 1, 2, 122, 93 to 96 that have a date, the one
        // with the highest TIMESTAMP_ORDER defined for case type 189.
        where_str_sub.append("  and times4.TIMESTAMP_ID in (select ct3.TIMESTAMP_ID from "
            + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " ct3, "
            + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_TIMESTAMP_CONNECTION")
            + " ctc3");
        where_str_sub.append("                               where ct3.CASE_ID=ci.CASE_ID and ct3.TIMESTAMP_ID in (1,2,122,93,94,95,96)");
        where_str_sub.append("\t\t\t\t\t\t\t     and ct3.TIMESTAMP_ID = ctc3.TIMESTAMP_ID");
        where_str_sub.append("\t\t\t\t\t\t\t     and ct3.TIMESTAMP_DATE is not null");
        where_str_sub.append("\t\t\t\t\t\t\t     and ctc3.CASE_TYPE_ID=189");
        where_str_sub.append("\t\t\t\t\t\t\t\t and ctc3.TIMESTAMP_ORDER = (select max(ctc4.TIMESTAMP_ORDER) from "
            + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " ct4, "
            + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_TIMESTAMP_CONNECTION")
            + " ctc4");
        where_str_sub.append("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\twhere ct4.CASE_ID=ci.CASE_ID");
        where_str_sub.append("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t  and ct4.TIMESTAMP_ID = ctc4.TIMESTAMP_ID");
        where_str_sub.append("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t  and ct4.TIMESTAMP_ID in (1,2,122,93,94,95,96)");
        where_str_sub.append("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t  and ct4.TIMESTAMP_DATE is not null");
        where_str_sub.append("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t  and ctc4.CASE_TYPE_ID=189)");
        where_str_sub.append("\t\t\t\t\t\t\t)");
        
        // Namn på gällande tidsläge
        where_str_sub.append("  and times4.TIMESTAMP_ID = tt.TIMESTAMP_ID");
        
        // Tidsläge 125
        where_str_sub.append("  and ci.CASE_ID = times5.CASE_ID");
        where_str_sub.append("  and times5.TIMESTAMP_ID = 125");
        
        // Timestamp 2 supplies both the received date and the sign that the user name filter
        // compares against.
        where_str_sub.append(" and ci.CASE_ID = times.CASE_ID and times.TIMESTAMP_ID = 2");

        if (ccvo.getUserName() != null && !ccvo.getUserName().equals("")) {
          where_str_sub.append(" and times.TIMESTAMP_SIGN = ? ");
          case_params.add(ccvo.getUserName());
        }

        // Första angivna tidslägen
        if (!ccvo.getTimestampId1().equals("")) {
          // times1 and times2 are only added to the FROM clause when their timestamp id is given,
          // so these conditions must stay guarded by the same tests.
          where_str_sub.append(" and ci.CASE_ID = times1.CASE_ID and times1.TIMESTAMP_ID = ?");
          case_params.add(ccvo.getTimestampId1());
          if (!ccvo.getTimestampDateFrom1().equals("")) {
            where_str_sub.append(" and times1.TIMESTAMP_DATE >= TO_DATE(?,'YYYY-MM-DD') ");
            case_params.add(ccvo.getTimestampDateFrom1());
          }
          if (!ccvo.getTimestampDateTo1().equals("")) {
            where_str_sub.append(" and times1.TIMESTAMP_DATE <= TO_DATE(?,'YYYY-MM-DD') ");
            case_params.add(ccvo.getTimestampDateTo1());
          }
          if (!ccvo.getTimestampSign1().equals("")) {
            where_str_sub
                .append(" and times1.TIMESTAMP_SIGN = ? ");
            case_params.add(ccvo.getTimestampSign1());
          }
        }

        // Andra angivna tidslägen
        if (!ccvo.getTimestampId2().equals("")) {
          where_str_sub.append(" and ci.CASE_ID = times2.CASE_ID and times2.TIMESTAMP_ID = ?");
          case_params.add(ccvo.getTimestampId2());

          if (!ccvo.getTimestampDateFrom2().equals("")) {
            where_str_sub.append(" and times2.TIMESTAMP_DATE >= TO_DATE(?,'YYYY-MM-DD') ");
            case_params.add(ccvo.getTimestampDateFrom2());
          }
          if (!ccvo.getTimestampDateTo2().equals("")) {
            where_str_sub.append(" and times2.TIMESTAMP_DATE <= TO_DATE(?,'YYYY-MM-DD') ");
            case_params.add(ccvo.getTimestampDateTo2());
          }
          if (!ccvo.getTimestampSign2().equals("")) {
            where_str_sub
                .append(" and times2.TIMESTAMP_SIGN = ? ");
            case_params.add(ccvo.getTimestampSign2());
          }
        }

        // Om man har gjort begränsningar för ärendetypen ska nedanstående if
        // vara med.
        if (ccvo.getCaseTypeId() != null && !ccvo.getCaseTypeId().equals("")) {
          where_str_sub.append(" and ci.CASE_TYPE_ID = ?");
          case_params.add(ccvo.getCaseTypeId());
        }

        if (ccvo.getRegionId() != null && !ccvo.getRegionId().equals("")) {
          where_str_sub.append(" and d.REGION_ID = ?");
          case_params.add(ccvo.getRegionId());
        }

        if (ccvo.getDistrictId() != null && !ccvo.getDistrictId().equals("")) {
          where_str_sub.append(" and ci.DISTRICT_ID = ?");
          case_params.add(ccvo.getDistrictId());
        }

        if (ccvo.getCaseDateFrom() != null && !ccvo.getCaseDateFrom().equals("")) {
          where_str_sub.append(" and trunc(ci.CASE_DATE) >= TO_DATE(?,'YYYY-MM-DD')");
          case_params.add(ccvo.getCaseDateFrom());
        }

        if (ccvo.getCaseDateTo() != null && !ccvo.getCaseDateTo().equals("")) {
          where_str_sub.append(" and trunc(ci.CASE_DATE) <= TO_DATE(?,'YYYY-MM-DD')");
          case_params.add(ccvo.getCaseDateTo());
        }

        // Ärenden med status 3 och 4 tas inte med
        where_str_sub.append(" and ci.STATUS_ID not in (3,4)");

        // The status filter applies only when the first element is non-empty. Every element,
        // including later empty ones, is bound as a parameter.
        if (ccvo.getStatusArray() != null && ccvo.getStatusArray().length > 0
            && ccvo.getStatusArray()[0] != null && !ccvo.getStatusArray()[0].equals("")) {
          String status = "";

          for (int i = 0; i < ccvo.getStatusArray().length; i++) {

            if (i > 0) {
              status += ",";
            }
            status += "?";
            case_params.add(ccvo.getStatusArray()[i]);
          }
          // Status 3 and 4 are already excluded above, so choosing them here yields no rows.
          where_str_sub.append(" and ci.STATUS_ID in (" + status + ")");
        }

        // An explicit installation id wins over the prefilter list.
        if (ccvo.getIInstallationId() != null && !ccvo.getIInstallationId().equals("")) {
          where_str_sub
              .append(" and ci.INSTALLATION_ID = ?");
          case_params.add(ccvo.getIInstallationId());
        }
        else if (installation_id != null && !installation_id.equals("")) {
          where_str_sub.append(" and ci.INSTALLATION_ID in (" + installation_id + ")");
          // The ids are added in the same position as their placeholders, keeping parameter
          // indexes aligned.
          case_params.addAll(install_ids);
        }

        if (ccvo.getINetwork() != null && !ccvo.getINetwork().equals("")) {
          where_str_sub.append(" and ci.NETWORK = ?");
          case_params.add(ccvo.getINetwork());
        }

        if (ccvo.getServisNo() != null && !ccvo.getServisNo().equals("")) {
          // The service number is matched through the parent case's service info, not through the
          // listed case itself.
          from_str_sub.append(",arendeadm.CON_SERVISINFO cs ");
          where_str_sub.append(" and ci.PARENT_CASE_ID = cs.CASE_ID ");

          if (ccvo.getServisNo() != null && !ccvo.getServisNo().equals("")) {
            where_str_sub.append(" and cs.SERVISNR = ?");
            case_params.add(ccvo.getServisNo());
          }
        }
        
        // The registration date is the parent case's timestamp 1, joined as a separate alias
        // "cts".
        if ( (ccvo.getRegDateFrom() != null && !ccvo.getRegDateFrom().equals("")) || (ccvo.getRegDateTo() != null && !ccvo.getRegDateTo().equals("")) ) {
          from_str_sub.append(", " + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " cts ");
          where_str_sub.append(" and ci.PARENT_CASE_ID = cts.CASE_ID ");

          where_str_sub.append(" and cts.TIMESTAMP_ID = 1 ");
          if (ccvo.getRegDateFrom() != null && !ccvo.getRegDateFrom().equals("")) {
            where_str_sub.append(" and cts.TIMESTAMP_DATE >= TO_DATE(?,'YYYY-MM-DD')");
            case_params.add(ccvo.getRegDateFrom());
          }
          if (ccvo.getRegDateTo() != null && !ccvo.getRegDateTo().equals("")) {
            where_str_sub.append(" and cts.TIMESTAMP_DATE <= TO_DATE(?,'YYYY-MM-DD')");
            case_params.add(ccvo.getRegDateTo());
          }
        }

        // Presentera ärendeinformationen
        buff = new StringBuffer(2000);
        buff.append(select_str_sub.toString());
        buff.append(from_str_sub.toString());
        buff.append(where_str_sub.toString());
        // Sorts by select column 7 (PARENT_CASE_ID) descending, then column 2 (CASE_TYPE_ID).
        // Changing the select list shifts what these numbers refer to.
        buff.append(" order by 7 desc, 2");

        PreparedStatement pstmt = conn_arende.prepareStatement(buff.toString());
        stmt = pstmt;
        for (int p = 0; p < case_params.size(); p++) {
          pstmt.setString(p + 1, case_params.get(p));
        }

        rset = pstmt.executeQuery();

        concasecol = new Vector();

        while (rset.next()) {
          data = new SearchResultFindCustomerCaseVO();

          // The column indexes follow the select list order. KSSUtil.NVL is applied to every
          // value, so the setters receive its substitute for database NULLs.
          data.setCaseId(KSSUtil.NVL(rset.getString(1)));
          data.setCaseTypeId(KSSUtil.NVL(rset.getString(2)));
          data.setCaseName(KSSUtil.NVL(rset.getString(3)));
          data.setStatusId(KSSUtil.NVL(rset.getString(4)));
          data.setDistrictId(KSSUtil.NVL(rset.getString(5)));
          data.setRegionId(KSSUtil.NVL(rset.getString(6)));
          data.setParentCaseId(KSSUtil.NVL(rset.getString(7)));
          data.setCaseTypeName(KSSUtil.NVL(rset.getString(8)));
          data.setCaseDate(KSSUtil.NVL(rset.getString(9)));
          data.setOrdererId(KSSUtil.NVL(rset.getString(10)));
          data.setStatusName(KSSUtil.NVL(rset.getString(11)));
          data.setCCustomerId(KSSUtil.NVL(rset.getString(12)));
          data.setIInstallationId(KSSUtil.NVL(rset.getString(13)));
          data.setINetwork(KSSUtil.NVL(rset.getString(14)));
          data.setCaseTypeGroupId(KSSUtil.NVL(rset.getString(15)));
          data.setCopyCaseId(KSSUtil.NVL(rset.getString(16)));
          data.setUserName(KSSUtil.NVL(rset.getString(17)));
          data.setSurveillanceDate(KSSUtil.NVL(rset.getString(18)));
          data.setCurrentTimestampName(KSSUtil.NVL(rset.getString(19)));
          data.setLetter25Timestamp(KSSUtil.NVL(rset.getString(20)));
          data.setReceivedTimestamp(KSSUtil.NVL(rset.getString(21)));

          concasecol.add(data);

          // Results are capped at 500 cases. Each kept case later costs up to two extra queries in
          // the loop below.
          if (concasecol.size() >= 500) {
            break;
          }
        }
        if (rset != null)
          rset.close();
        if (stmt != null)
          stmt.close();
      } // Slut på om installation_flag == true

      // Sök efter eventuellt kunddata
      if (concasecol != null && concasecol.size() > 0) {
        // Enriches each case with customer and installation details, running one customer and one
        // installation query per case.
        casecol = new Vector();

        for (int i = 0; i < concasecol.size(); i++) {
          data = (SearchResultFindCustomerCaseVO) concasecol.elementAt(i);

          cicvo = new CompositeSearchFindCustomerCaseVO();
          cusdata = new CustomerBeanData();
          instdata = new InstallationBeanData();

          // Är det en kund som hittades?
          if (data.getCCustomerId() != null && !data.getCCustomerId().equals("")) {
            // Sätt ihop sökningen i kunddatabasen.
            buff = new StringBuffer(400);
            // getCustomerSearchSQL must end in a comparison, so that the appended "?" completes it
            // with the customer id.
            buff.append(getCustomerSearchSQL() + "?");

            PreparedStatement pstmt_cust = conn_kund.prepareStatement(buff.toString());
            stmt_kund = pstmt_cust;
            pstmt_cust.setString(1, data.getCCustomerId());
            rset_kund = pstmt_cust.executeQuery();

            // Only the first row is used. With no match, the CustomerBeanData stays empty but is
            // still attached.
            if (rset_kund.next()) {
              cusdata.setCCustomerId(KSSUtil.NVL(rset_kund.getString(1)));
              cusdata.setCFirstName(KSSUtil.NVL(rset_kund.getString(2)));
              cusdata.setCLastName(KSSUtil.NVL(rset_kund.getString(3)));
            }

            // The customer statement is closed on every iteration. The finally block only covers
            // whatever statement was open last.
            if (rset_kund != null)
              rset_kund.close();
            if (stmt_kund != null)
              stmt_kund.close();
          }

          // Hittade vi någon installation?
          if (data.getIInstallationId() != null && !data.getIInstallationId().equals("")) {
            // Sätt ihop strängen som ska sökas.
            buff = new StringBuffer(400);

            buff.append("select ii.street, ii.streetno, ii.meter_board, ic.LASTNAME");
            buff.append(" from anladm.INFO_INSTALLATION ii, anladm.INFO_PROPERTY_CONTACT ipc, anladm.INFO_CONTACT ic ");
            buff.append("where INSTALLATION_ID  =  ?");

            boolean network_param = false;
            // Eller nätnummer?
            if (data.getINetwork() != null && !data.getINetwork().equals("")) {
              // The network condition is optional, so the index of the second parameter depends on
              // network_param.
              buff.append(" and NETWORK  =  ?");
              network_param = true;
            }
            // Outer joins keep installations that have no property owner with role 6, leaving the
            // last name as NULL.
            buff.append("  and ii.PROPERTYNO = ipc.PROPERTYNO (+)");
            buff.append("  and ipc.ROLE_ID(+) = 6");  
            buff.append("  and ipc.CONTACT_ID = ic.CONTACT_ID (+)");
            
            // Sök efter relevant data.

            PreparedStatement pstmt_inst = conn_anl.prepareStatement(buff.toString());
            stmt_inst = pstmt_inst;
            pstmt_inst.setString(1, data.getIInstallationId());
            if (network_param) {
              pstmt_inst.setString(2, data.getINetwork());
            }
            rset_inst = pstmt_inst.executeQuery();

            // Har vi träff sätter vi datan.
            if (rset_inst.next()) {
              instdata.setIStreet(KSSUtil.NVL(rset_inst.getString(1)));
              instdata.setIStreetNo(KSSUtil.NVL(rset_inst.getString(2)));
              instdata.setIMeterboard(KSSUtil.NVL(rset_inst.getString(3)));
              instdata.setIPropertyOwnerLastName(KSSUtil.NVL(rset_inst.getString(4)));
            }

            if (rset_inst != null)
              rset_inst.close();
            if (stmt_inst != null)
              stmt_inst.close();
          }

          // Sätt identifikationen i ärende -info beanen som ska skickas till
          // klienten.

          cicvo.setCustomerBeanData(cusdata);
          cicvo.setSearchResultFindCustomerCaseVO(data);
          cicvo.setInstallationBeanData(instdata);

          // Lägg till denna beandata i en kollektion som ska returneras.
          casecol.addElement(cicvo);
        }
      }
    }
    catch (ParameterException param) {
      // Rethrown unchanged so validation messages reach the caller as they are, rather than being
      // wrapped as database errors.
      throw param;
    }
    catch (SQLException sqlEx) {
      // Every SQLException is reported against the case database, even when it came from the
      // customer or installation connection.
      throw new DAOException("Ett databasfel uppstod när en sökning efter Leta kund ärenden skulle utföras.",
          sqlEx.getMessage(), getClass().getName()+".searchFindCustomerCase()", "Ärendedatabasen", sqlEx);
    }
    finally {
      // Closes everything still open after an exception. Close errors are ignored so they cannot
      // hide the original exception, and closing twice after a normal run is harmless.
      try {
        if (rset != null) {
          rset.close();
        }
      }
      catch (Exception ignore) {
      }
      try {
        if (stmt != null) {
          stmt.close();
        }
      }
      catch (Exception ignore) {
      }
      try {
        if (rset_install != null) {
          rset_install.close();
        }
      }
      catch (Exception ignore) {
      }
      try {
        if (stmt_install != null) {
          stmt_install.close();
        }
      }
      catch (Exception ignore) {
      }
      try {
        if (rset_inst != null) {
          rset_inst.close();
        }
      }
      catch (Exception ignore) {
      }
      try {
        if (stmt_inst != null) {
          stmt_inst.close();
        }
      }
      catch (Exception ignore) {
      }
      try {
        if (rset_kund != null) {
          rset_kund.close();
        }
      }
      catch (Exception ignore) {
      }
      try {
        if (stmt_kund != null) {
          stmt_kund.close();
        }
      }
      catch (Exception ignore) {
      }
    }
    // Returns null rather than an empty collection when no case was found, or when the
    // installation prefilter matched nothing.
    return casecol;
  }


	public ContactBeanData getContactByInstallationId(InstallationBeanData instData, Connection conn) throws DAOException, ConstraintException, DataNotFoundException { 
		PreparedStatement pstmt = null;
		ResultSet rset = null;
		StringBuffer buff = null;
		ContactBeanData contact = null;
		try {
			contact = new ContactBeanData();
			buff = new StringBuffer(400);
			
	        //SQL query for getting the property owner    	
    		// Kunden med rollen \u00e4gare (6) anv\u00e4nds som kontakt; vid s\u00f6kning
    		// filtreras alla poster bort som inte uppfyller detta villkor. 
    		buff.append("SELECT ic.CONTACT_TYPE, ic.FIRSTNAME, ic.LASTNAME, ic.CENTURYCODE, ic.ORGNO_FORMAT, ic.SNICODE");
    		buff.append(" from anladm.INFO_INSTALLATION ii, anladm.INFO_PROPERTY_CONTACT ipc, anladm.INFO_CONTACT ic ");
    		buff.append("where INSTALLATION_ID  =  ?");
			// The network filter is only added when a non-empty network is given. The parameter
			// indexes below must follow the same condition, with the network at index 2 only then.
			boolean hasNetwork = (instData.getINetwork() != null) && (!instData.getINetwork().equals(""));
			if (hasNetwork) {
				buff.append(" and NETWORK  =  ?");
			}
			// The outer joins keep the installation row even without a property owner. The contact
			// then comes back with empty fields rather than as no row.
			buff.append("  and ii.PROPERTYNO = ipc.PROPERTYNO (+)" );
			buff.append("  and ipc.ROLE_ID(+) = 6"); // only propery owners
			buff.append("  and ipc.CONTACT_ID = ic.CONTACT_ID (+)"); 
    		pstmt = conn.prepareStatement (buff.toString());	
			pstmt.setString(1, instData.getIInstallationId());
			if (hasNetwork) {
				pstmt.setString(2, instData.getINetwork());
			}
            rset = pstmt.executeQuery();
			// Only the first matching row is used. If nothing matches, an empty ContactBeanData is
			// returned and DataNotFoundException is never thrown.
			if (rset.next()) {
				// NVL is applied to every column so the contact fields hold values even when the
				// outer join found no owner.
				contact.setConContactType(KSSUtil.NVL(rset.getString(1)));
				contact.setConFirstName(KSSUtil.NVL(rset.getString(2)));
				contact.setConLastName(KSSUtil.NVL(rset.getString(3)));
				contact.setConCenturyCode(KSSUtil.NVL(rset.getString(4)));
				contact.setConOrgNo(KSSUtil.NVL(rset.getString(5)));
				contact.setConSniCode(KSSUtil.NVL(rset.getString(6))); 
			}  
		} catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod n\u00e4r en s\u00f6kning efter fastighets\u00e4gare skulle utf\u00f6ras.", sqlEx.getMessage(),
                    getClass().getName() + ".loadContactByInstallationId()", "Anl\u00e4ggningsdatabasen", sqlEx);
		} catch (Exception ex) {
			throw new DAOException("Ett databasfel uppstod n\u00e4r en s\u00f6kning efter fastighets\u00e4gare skulle utf\u00f6ras.", ex.getMessage(),
			        getClass().getName() + ".loadContactByInstallationId()", "Anl\u00e4ggningsdatabasen", ex);
		} finally{  
			// Close errors are ignored so they do not hide an exception thrown from the try block.
			try {if (rset!=null) rset.close();}	catch (Exception ignore)	{	} 
	        try	{ if (pstmt!=null) pstmt.close(); } catch (Exception ignore) {}  
		}		
		return contact;	
	}
	
	public Collection searchCase(CaseBeanData ccvo, String order_by, Connection conn) throws DAOException {
        PreparedStatement pstmtCt = null;
		ResultSet rset = null;
		Vector concasecol = null;
		CaseBeanData data = null;
        String tmpstr = null;
        
		try {
            // Holds the values for the prepared statement's parameters
            Vector fieldsCt = new Vector(18);
	
			StringBuffer select_str = new StringBuffer();
            select_str.append("select ci.CASE_ID, ci.CASE_TYPE_ID, ci.CASE_NAME, ");
            select_str.append("ci.STATUS_ID, ci.DISTRICT_ID, r.REGION, ci.PARENT_CASE_ID, ct.NAME, ");
            select_str.append("to_char(ci.CASE_DATE,'YYYY-MM-DD HH24:MI:SS'), ci.ORDERER_ID, s.STATUS_NAME, ");
            select_str.append("ci.CUSTOMER_ID, ci.INSTALLATION_ID, ci.NETWORK, ct.TYPE_OF_CASE, ");
            select_str.append("ci.CASE_INFO, ci.ADDRESS_TYPE, ci.ADDRESS_SEQ, ");
            select_str.append("ci.INSTALLER_NR, ci.DESTROY_USER_NAME, to_char(ci.DESTROY_USER_DATE, 'YYYY-MM-DD'), ci.CASE_REASON_ID, ");
            select_str.append("ctp.TIMESTAMP_SIGN, ci.COPY_CASE_ID, ci.NEW_CUSTOMER_ID, to_char(ctp1.TIMESTAMP_DATE, 'YYYY-MM-DD'), ");
            // Timestamp date for timestamp type 25:FIRMCONTACT
            select_str.append("to_char(ctp2.TIMESTAMP_DATE, 'YYYY-MM-DD'), ci.FIRM_CONTACT_ID ");
            
            select_str.append("from arendeadm.CASE_INFO ci, arendeadm.CASE_TYPE ct, ");
            select_str.append("arendeadm.DISTRICT d, arendeadm.REGION r, " + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_STATUS") + " s,");
            // The timestamp view name is fetched from the case handling properties
            select_str.append("" + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " ctp, " 
                    + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " ctp1, " 
                    + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " ctp2 ");
                        	
            select_str.append("where ci.CASE_TYPE_ID  = ct.CASE_TYPE_ID and ci.DISTRICT_ID = d.DISTRICT_ID(+) ");
            select_str.append("and d.REGION_ID = r.REGION_ID(+) and ci.STATUS_ID = s.STATUS_ID ");
            // The (+) is only on the TIMESTAMP_ID condition, not on the CASE_ID equality, so each
            // case must have a row in the view.
            select_str.append("and ci.CASE_ID = ctp.CASE_ID and ctp.TIMESTAMP_ID(+) = 2 ");
            select_str.append("and ci.CASE_ID = ctp1.CASE_ID and ctp1.TIMESTAMP_ID(+) = 1 ");
            // Join for timestamp type 25:FIRMCONTACT
            select_str.append("and ci.CASE_ID = ctp2.CASE_ID and ctp2.TIMESTAMP_ID(+) = 25 ");
            
            // Cases whose case type group is 6 are never returned by this search.
            select_str.append("and ct.TYPE_OF_CASE != 6 ");
            
			// A status id containing a comma is treated as a list and inlined into the SQL rather
			// than bound. Characters other than digits, commas and whitespace are stripped first,
			// so "1, 2,x3" becomes "1, 2,3".
			if(ccvo.getStatusId()!=null && ccvo.getStatusId().indexOf(',')!=-1){
                // Only digits, commas and whitespace may go into the IN list
                select_str.append(" and ci.STATUS_ID IN (" + ccvo.getStatusId().replaceAll("[^0-9,\\s]", "") + ")");
            }

			// Each helper appends its condition and queues its value in fieldsCt. The values are
			// later bound in the order they were appended, so the condition order must not change
			// without matching the values.
			addLongFieldToSql(select_str, fieldsCt, " and ci.COPY_CASE_ID=?", ccvo.getCopyCaseId());
            addIntFieldToSql(select_str, fieldsCt, " and ci.CASE_ID=?", ccvo.getCaseId());
            addIntFieldToSql(select_str, fieldsCt, " and ci.PARENT_CASE_ID=?", ccvo.getParentCaseId());
            addIntFieldToSql(select_str, fieldsCt, " and ci.CASE_TYPE_ID=?", ccvo.getCaseTypeId());
            addIntFieldToSql(select_str, fieldsCt, " and ci.REGION_ID=?", ccvo.getRegionId());
            addIntFieldToSql(select_str, fieldsCt, " and ci.DISTRICT_ID=?", ccvo.getDistrictId());
            // This is the complement of the IN list condition above, so exactly one of the two
            // status filters is applied.
            if (ccvo.getStatusId()==null || ccvo.getStatusId().indexOf(',')== -1 ){
            	// A single status id, unless a comma separated list was given
            	addIntFieldToSql(select_str, fieldsCt, " and ci.STATUS_ID=?", ccvo.getStatusId());
            }
            addStringFieldToSql(select_str, fieldsCt, " and ci.INSTALLATION_ID=?", ccvo.getIInstallationId());
            // Cases stored without a network also match a given network.
            addStringFieldToSql(select_str, fieldsCt, " and (ci.NETWORK=? or ci.NETWORK is null)", ccvo.getINetwork());
            addStringFieldToSql(select_str, fieldsCt, " and ci.CUSTOMER_ID=?", ccvo.getCCustomerId());
            addIntFieldToSql(select_str, fieldsCt, " and ci.INSTALLER_NR=?", ccvo.getInstallerNr());
            // trunc compares only the date part of CASE_DATE, and the value must be in YYYY-MM-DD
            // form.
            addStringFieldToSql(select_str, fieldsCt, " and trunc(ci.CASE_DATE)=to_date(?,'YYYY-MM-DD')", ccvo.getCaseDate());
                                               
            String orderByDescAsc = "";
            // "desc" is checked before "asc", so an order string containing both sorts descending.
            // If it contains neither, the database default order applies.
            if(order_by.indexOf("desc")!=-1){
            	orderByDescAsc = "desc";
            }
            if(orderByDescAsc.equals("")){
            	if(order_by.indexOf("asc")!=-1){
                	orderByDescAsc = "asc";
                }         
            }
            String orderByColumn = "ci.case_id";
            // Only the text before the first ';' names the sort column, and it is matched against
            // a fixed list. Any other name, or a string without ';', falls back to ci.case_id. For
            // example "status_id;desc" sorts by ci.status_id descending.
            int index = order_by.indexOf(";");  
            if(index!=-1){
            	String orderBy = order_by.substring(0, index).toLowerCase();
				if (orderBy.equals("installation_id")) {
					orderByColumn = "ci.installation_id";
	            }else if(orderBy.equals("case_id")){
	            	orderByColumn = "ci.case_id";
	        	} else if (orderBy.equals("case_type_id")) {
	            	orderByColumn = "ci.case_type_id";
	        	} else if (orderBy.equals("status_id")) {
	            	orderByColumn = "ci.status_id";
	        	} else if (orderBy.equals("case_date")) {
	            	orderByColumn = "ci.case_date";
	        	}
            }
            select_str.append(" order by ").append(orderByColumn).append(" ").append(orderByDescAsc);
            pstmtCt = conn.prepareStatement(select_str.toString());

			// The check comes after the statement is prepared, so an unfiltered search still
			// prepares SQL before failing. A comma separated status list adds no bound value, so
			// it alone does not count as a filter. The ParameterException is wrapped in a
			// DAOException by the generic catch below.
			if (fieldsCt == null || fieldsCt.size() == 0) {
				throw new ParameterException("Kan ej s\u00f6ka \u00e4rende utan att ange filtreringsparametrar");
			}
            
			addAllValuesToSql(pstmtCt, fieldsCt);

            rset = pstmtCt.executeQuery();
            
			//Store the resultset in a vector
            concasecol = new Vector();
            // Rows are read one by one until the cursor is exhausted, which returns early. The
            // loop condition only stops it when no parent case was given (empty parent id) and 200
            // rows are collected. With a parent case every row is returned. getParentCaseId must
            // not be null here, or the loop throws.
            do{
            	if (!rset.next()) {
            		return concasecol;
            	}
            	
            	data = new CaseBeanData();  
                // wasNull is read right after the matching getString call, so a NULL column is
                // mapped to "" (or to null for the case date).
                tmpstr = rset.getString(1); 
                data.setCaseId( rset.wasNull() ? "" : tmpstr );
              	tmpstr = rset.getString(2);
                data.setCaseTypeId( rset.wasNull() ? "" : tmpstr );
                tmpstr = rset.getString(3);
                data.setCaseName( rset.wasNull() ? "" : tmpstr );
                tmpstr = rset.getString(4);
                data.setStatusId( rset.wasNull() ? "" : tmpstr );
                tmpstr = rset.getString(5);
                data.setDistrictId( rset.wasNull() ? "" : tmpstr );
                tmpstr = rset.getString(6);
                data.setRegionId( rset.wasNull() ? "" : tmpstr );
                tmpstr = rset.getString(7);
                data.setParentCaseId( rset.wasNull() ? "" : tmpstr );
                tmpstr = rset.getString(8);
                data.setCaseTypeName( rset.wasNull() ? "" : tmpstr );
                tmpstr = rset.getString(9);
                // Column 9 is formatted as 'YYYY-MM-DD HH24:MI:SS' in the select, and
                // parseSimpleDate must accept that form.
                data.setCaseDateTime( rset.wasNull() ? null : DateUtil.parseSimpleDate(tmpstr) );
                tmpstr = rset.getString(10);
                data.setOrdererId( rset.wasNull() ? "" : tmpstr );
                tmpstr = rset.getString(11);
                data.setStatusName( rset.wasNull() ? "" : tmpstr );
                tmpstr = rset.getString(12);
                data.setCCustomerId( rset.wasNull() ? "" : tmpstr );
                tmpstr = rset.getString(13);
                data.setIInstallationId( rset.wasNull() ? "" : tmpstr );
                tmpstr = rset.getString(14);
                data.setINetwork( rset.wasNull() ? "" : tmpstr );
                tmpstr = rset.getString(15);
                data.setCaseTypeGroupId( rset.wasNull() ? "" : tmpstr );
                tmpstr = rset.getString(16);
                data.setCaseInfo( rset.wasNull() ? "" : tmpstr );
                tmpstr = rset.getString(17);
                data.setAAddressType( rset.wasNull() ? "" : tmpstr );
                tmpstr = rset.getString(18);
                data.setAAddressSeq( rset.wasNull() ? "" : tmpstr );
                tmpstr = rset.getString(19);
                data.setInstallerNr( rset.wasNull() ? "" : tmpstr );
                tmpstr = rset.getString(20);
                data.setDestroyUserName( rset.wasNull() ? "" : tmpstr );
                tmpstr = rset.getString(21);
                data.setDestroyUserDate( rset.wasNull() ? "" : tmpstr );
                tmpstr = rset.getString(22);
                data.setCaseReasonId( rset.wasNull() ? "" : tmpstr );
                tmpstr = rset.getString(23);
                data.setUserName( rset.wasNull() ? "" : tmpstr );
                tmpstr = rset.getString(24);
                data.setCopyCaseId( rset.wasNull() ? "" : tmpstr );
                tmpstr = rset.getString(25);
                data.setNewCustomerId( rset.wasNull() ? "" : tmpstr );
                tmpstr = rset.getString(26);
                data.setStartDate( rset.wasNull() ? "" : tmpstr );
                tmpstr = rset.getString(27);
                data.setEndDate( rset.wasNull() ? "" : tmpstr );
                tmpstr = rset.getString(28);
                data.setFirmContactId( rset.wasNull() ? "" : tmpstr );
                                  
                concasecol.add( data );
            }while( !(ccvo.getParentCaseId().equals("") && concasecol.size() >= 200) );
            // Without a parent case the result is limited to 200 cases
            Exception e = new Exception();
			// Reached only when the 200 row limit stopped the loop. The exception is created just
			// to give the log entry a stack trace, and the truncated collection is still returned.
			BaseLogHandler.log(this.getClass().getName(), "searchCase", "Varning: \u00c4rendes\u00f6kning som resulterade i fler 200 tr\u00e4ffar", e);
		} catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod n\u00e4r en s\u00f6kning efter nyanslutnings\u00e4renden skulle utf\u00f6ras.", sqlEx.getMessage(),
            		getClass().getName() + ".searchCase()", "\u00c4rendedatabasen", sqlEx);
		} catch (Exception ex) {
			throw new DAOException("Ett databasfel uppstod n\u00e4r en s\u00f6kning efter nyanslutnings\u00e4renden skulle utf\u00f6ras.", ex.getMessage(), 
					getClass().getName() + ".searchCase()", "\u00c4rendedatabasen", ex);
		} finally{
			try 
			{if (rset!=null) rset.close();}
			catch (Exception ignore)
			{	}   
	        try
	        { if (pstmtCt!=null) pstmtCt.close(); }
	        catch (Exception ignore)
	        { }
		}
		return concasecol;
	}


    /**
     * Returns at most 100 cases unless the search's parent case id is non-empty, in which case
     * every matching row is returned. order_by and the parent case id must be non-null; a null
     * surfaces as a DAOException. The caller owns conn, which is never closed here.
     */
    public Collection searchCaseWithOutCasePerformer(CaseBeanData ccvo, String order_by,
        Connection conn)
        throws DAOException {
        PreparedStatement pstmtCt = null;
        ResultSet          rset = null;
        Vector             concasecol = null;
        CaseBeanData         data = null;
        String             tmpstr = null;

        try {
            // Collects bind values in the same order as the "?" placeholders appended below;
            // addAllValuesToSql binds them by that order.
            Vector fieldsCt = new Vector(18);

            StringBuffer select_str = new StringBuffer();
            // The column order here fixes the getString indexes 1 to 27 in the loop below, so a
            // column added or moved here must be matched there.
            select_str.append("select ci.CASE_ID, ci.CASE_TYPE_ID, ci.CASE_NAME, ");
            select_str.append("ci.STATUS_ID, d.DISTRICT, r.REGION, ci.PARENT_CASE_ID, ct.NAME, ");
            // Dates are fetched as formatted text and parsed or stored as strings, so the row
            // mapping does not depend on driver date types.
            select_str.append("to_char(ci.CASE_DATE,'YYYY-MM-DD HH24:MI:SS'), ci.ORDERER_ID, s.STATUS_NAME, ");
            select_str.append("ci.CUSTOMER_ID, ci.INSTALLATION_ID, ci.NETWORK, ct.TYPE_OF_CASE, ");
            select_str.append("ci.CASE_INFO, ci.ADDRESS_TYPE, ci.ADDRESS_SEQ, ");
            select_str.append("ci.INSTALLER_NR, ci.DESTROY_USER_NAME, to_char(ci.DESTROY_USER_DATE, 'YYYY-MM-DD'), ci.CASE_REASON_ID, ");
            select_str.append("ctp.TIMESTAMP_SIGN, ci.COPY_CASE_ID, ci.NEW_CUSTOMER_ID, to_char(ctp1.TIMESTAMP_DATE, 'YYYY-MM-DD'), ");
            select_str.append("to_char(ctp2.TIMESTAMP_DATE, 'YYYY-MM-DD') ");
            select_str.append("from arendeadm.CASE_INFO ci, arendeadm.CASE_TYPE ct, ");
            select_str.append("arendeadm.DISTRICT d, arendeadm.REGION r, "
                    + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_STATUS") + " s,");
            select_str.append("" + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " ctp, "
                    + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " ctp1, "
                    + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " ctp2 ");
            select_str.append("where ci.CASE_TYPE_ID  = ct.CASE_TYPE_ID and ci.DISTRICT_ID = d.DISTRICT_ID(+) ");
            select_str.append("and d.REGION_ID = r.REGION_ID(+) and ci.STATUS_ID = s.STATUS_ID ");
            // The "(+)" on the constant comparisons keeps the filter on the timestamp id inside
            // the outer-join condition for each timestamp view alias.
            select_str.append("and ci.CASE_ID = ctp.CASE_ID and ctp.TIMESTAMP_ID(+) = 2 ");
            select_str.append("and ci.CASE_ID = ctp1.CASE_ID and ctp1.TIMESTAMP_ID(+) = 1 ");
            select_str.append("and ci.CASE_ID = ctp2.CASE_ID and ctp2.TIMESTAMP_ID(+) = 25 ");
            select_str.append("and ct.TYPE_OF_CASE != 6 ");

            // Each helper receives the SQL fragment and its value together, so the placeholder
            // text and the bind value are always added in matching order.
            addIntFieldToSql(select_str, fieldsCt, " and ci.CASE_ID=?",
                             ccvo.getCaseId());
            addIntFieldToSql(select_str, fieldsCt, " and ci.PARENT_CASE_ID=?",
                             ccvo.getParentCaseId());
            addIntFieldToSql(select_str, fieldsCt, " and ci.CASE_TYPE_ID=?",
                             ccvo.getCaseTypeId());
            addIntFieldToSql(select_str, fieldsCt, " and ci.REGION_ID=?",
                             ccvo.getRegionId());
            addIntFieldToSql(select_str, fieldsCt, " and ci.DISTRICT_ID=?",
                             ccvo.getDistrictId());
            addIntFieldToSql(select_str, fieldsCt, " and ci.STATUS_ID=?",
                             ccvo.getStatusId());
            addStringFieldToSql(select_str, fieldsCt,
                                " and ci.INSTALLATION_ID=?",
                                ccvo.getIInstallationId());
            addStringFieldToSql(select_str, fieldsCt, " and ci.NETWORK=?",
                                ccvo.getINetwork());
            addStringFieldToSql(select_str, fieldsCt, " and ci.CUSTOMER_ID=?",
                                ccvo.getCCustomerId());
            addIntFieldToSql(select_str, fieldsCt, " and ci.INSTALLER_NR=?",
                             ccvo.getInstallerNr());
            addStringFieldToSql(select_str, fieldsCt,
                                " and trunc(ci.CASE_DATE)=to_date(?,'YYYY-MM-DD')",
                                ccvo.getCaseDate());

            // "desc" is checked first, so a string containing both "desc" and "asc" sorts
            // descending. If neither appears, no direction is appended and the database default
            // applies.
            String orderByDescAsc = (order_by.indexOf("desc") != -1) ? "desc"
                                                                     : "";
            orderByDescAsc = (orderByDescAsc.equals("") &&
                             (order_by.indexOf("asc") != -1)) ? "asc"
                                                              : orderByDescAsc;
            String orderByColumn = "ci.case_id";
            // Only the text before the first ";" names the sort column. Without a ";", the sort
            // falls back to ci.case_id.
            int index = order_by.indexOf(";");


            if (index != -1) {
                String orderBy = order_by.substring(0, index).toLowerCase();

                // Only these known names map to a column, and anything else keeps ci.case_id. This
                // means caller text never reaches the ORDER BY clause directly.
                if (orderBy.equals("installation_id")) {
                    orderByColumn = "ci.installation_id";
                } else if (orderBy.equals("case_id")) {
                    orderByColumn = "ci.case_id";
                } else if (orderBy.equals("case_type_id")) {
                    orderByColumn = "ci.case_type_id";
                } else if (orderBy.equals("status_id")) {
                    orderByColumn = "ci.status_id";
                } else if (orderBy.equals("case_date")) {
                    orderByColumn = "ci.case_date";
                }
            }

            select_str.append(" order by ").append(orderByColumn).append(" ")
                      .append(orderByDescAsc);

            pstmtCt = conn.prepareStatement(select_str.toString());

            addAllValuesToSql(pstmtCt, fieldsCt);


            rset = pstmtCt.executeQuery();
            concasecol = new Vector();

            /* Without a parent case id at most 100 cases are returned */
            do {
                // An empty result or the end of rows returns the collection built so far, possibly
                // empty.
                if (!rset.next()) {
                    /* No more rows */
                    return concasecol;
                }

                /* Store information about the case */
                data = new CaseBeanData();

                // wasNull is checked right after each getString, so SQL NULL becomes "" for text
                // fields and null for the parsed case date.
                tmpstr = rset.getString(1);
                data.setCaseId(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(2);
                data.setCaseTypeId(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(3);
                data.setCaseName(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(4);
                data.setStatusId(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(5);
                data.setDistrictId(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(6);
                data.setRegionId(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(7);
                data.setParentCaseId(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(8);
                data.setCaseTypeName(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(9);
                // A parse failure here is caught by the generic handler and rethrown as a
                // DAOException.
                data.setCaseDateTime(rset.wasNull() ? null : DateUtil.parseSimpleDate(tmpstr));
                tmpstr = rset.getString(10);
                data.setOrdererId(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(11);
                data.setStatusName(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(12);
                data.setCCustomerId(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(13);
                data.setIInstallationId(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(14);
                data.setINetwork(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(15);
                data.setCaseTypeGroupId(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(16);
                data.setCaseInfo(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(17);
                data.setAAddressType(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(18);
                data.setAAddressSeq(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(19);
                data.setInstallerNr(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(20);
                data.setDestroyUserName(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(21);
                data.setDestroyUserDate(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(22);
                data.setCaseReasonId(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(23);
                data.setUserName(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(24);
                data.setCopyCaseId(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(25);
                data.setNewCustomerId(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(26);
                data.setStartDate(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(27);
                data.setEndDate(rset.wasNull() ? "" : tmpstr);
                concasecol.add(data);
            } while (!ccvo.getParentCaseId().equals("") || concasecol.size() < 100);
        } catch (SQLException sqlEx) {
            // The reported method name differs from this method's name, so search logs by message
            // text rather than by method name.
            throw new DAOException(
                "Ett databasfel uppstod när en sökning efter nyanslutningsärenden skulle utföras.",
                sqlEx.getMessage(), getClass().getName() +
                ".searchConCase()", "Ärendedatabasen", sqlEx);
        } catch (Exception ex) {
            throw new DAOException(
                "Ett databasfel uppstod när en sökning efter nyanslutningsärenden skulle utföras.",
                ex.getMessage(), getClass().getName() +
                ".searchConCase()", "Ärendedatabasen", ex);
        } finally {
            // Cleanup errors are swallowed so that they cannot replace the exception already being
            // thrown.
            try {
                if (rset != null) {
                    rset.close();
                }
            } catch (Exception ignore) {
            }

            try {
                if (pstmtCt != null) {
                    pstmtCt.close();
                }
            } catch (Exception ignore) {
            }
        }

        // Reached only when the row limit ends the loop.
        return concasecol;
    }


    @Override
    public Collection getUserCaseList(String user, Connection conn,
            ScrollableViewParameters viewParameters, Collection caseTypeList, int selectedCaseType) throws DAOException {
        PreparedStatement pstmt = null, pstmt1 = null, pstmt_copy = null, countStmt = null;
        ResultSet rset = null, rset1 = null, rset_copy = null, countRs = null;
        Vector concasecol = null;
        CaseBeanData data = null;
        String tmpstr = null;
        try {
            if (viewParameters != null) {
                // Presize to the number of rows shown in one view
                concasecol = new Vector(viewParameters.getViewSize());
            } else {
                concasecol = new Vector();
            }
            StringBuffer fieldsSB = new StringBuffer();
            fieldsSB
                    .append(" SELECT ci.CASE_ID, ci.CASE_TYPE_ID, ci.CASE_NAME, ci.STATUS_ID, d.DISTRICT,");
            fieldsSB
                    .append(" r.REGION, ci.PARENT_CASE_ID, ct.NAME, to_char(ci.CASE_DATE,'YYYY-MM-DD HH24:MI:SS'), ci.ORDERER_ID, ");
            fieldsSB
                    .append(" s.STATUS_NAME, ci.CUSTOMER_ID, ci.INSTALLATION_ID, ci.NETWORK, ");
            fieldsSB
                    .append(" ctr.CASE_TYPE_GROUP, ci.CASE_INFO, ci.ADDRESS_TYPE, ci.ADDRESS_SEQ,");
            fieldsSB
                    .append(" ci.INSTALLER_NR, ci.DESTROY_USER_NAME, ci.DESTROY_USER_DATE, ci.CASE_REASON_ID,");
            fieldsSB
                    .append(" ci.handler_user, ctr.CASE_TYPE_GROUP_ID, ci.COPY_CASE_ID, ")
                    .append(" TO_CHAR(ctp1.TIMESTAMP_DATE,'YYYY-MM-DD'),");
            /*
             * Number of connection sub-cases with case_responsible_id = 0,
             * and the total number of connection sub-cases.
             */
            fieldsSB
                    .append(" (select count(*) from arendeadm.case_info where parent_case_id = ci.case_id")
                    .append("   and case_id <> parent_case_id and case_type_id in ")
                    .append("      (select case_type_id from arendeadm.case_type where type_of_case = 4")
                    .append("        and parent_case_type_id in (select case_type_id from arendeadm.case_type where type_of_case = 1))")
                    .append("   and case_responsible_id = 0 ) as conn_case_sub_perf_cnt,");

            // Counted for every row, but only the first 26 columns are read into CaseBeanData
            // below.
            fieldsSB
                    .append(" (select count(*) from arendeadm.case_info where parent_case_id = ci.case_id")
                    .append("   and case_id <> parent_case_id and case_type_id in ")
                    .append("       (select case_type_id from arendeadm.case_type where type_of_case = 4")
                    .append("        and parent_case_type_id in (select case_type_id from arendeadm.case_type where type_of_case = 1))")
                    .append(" ) as conn_case_sub_tot_cnt");

            StringBuffer whereSB = new StringBuffer();
            whereSB.append(" FROM ");
            whereSB.append(" arendeadm.CASE_INFO ci,");
            whereSB.append(" arendeadm.CASE_TYPE ct,");
            whereSB.append(" arendeadm.CASE_TYPE_GROUP ctr,");
            whereSB.append(" arendeadm.DISTRICT d, ");
            whereSB.append(" arendeadm.REGION r, ");
            whereSB.append(" " + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_STATUS") + " s,");
            whereSB.append(" " + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() + " ctp1 ");

            whereSB.append(" WHERE ");
            whereSB.append(" ci.CASE_TYPE_ID  = ct.CASE_TYPE_ID");
            whereSB.append(" AND ci.DISTRICT_ID = d.DISTRICT_ID");
            whereSB.append(" AND ct.TYPE_OF_CASE = ctr.CASE_TYPE_GROUP_ID");
            // Type-of-case groups 4 and 6 are excluded, so sub-cases of type 4 never show up as
            // rows themselves; they only appear in the counts.
            whereSB.append(" AND ct.TYPE_OF_CASE NOT IN ('4','6')");
            whereSB.append(" AND ci.STATUS_ID = 2");
            whereSB.append(" AND d.REGION_ID = r.REGION_ID");
            // LTRIM strips leading blanks from the status table's id so it matches STATUS_ID.
            whereSB.append(" AND ci.STATUS_ID = LTRIM(s.STATUS_ID)");
            // Together with TIMESTAMP_ID = 1, this plain join keeps only cases that have that
            // timestamp row, even though a (+) outer join on the same columns follows.
            whereSB.append(" AND ci.CASE_ID = ctp1.CASE_ID");
            whereSB.append(" AND ctp1.TIMESTAMP_ID = 1");
            whereSB.append(" AND ci.CASE_ID=ctp1.CASE_ID(+)");
            whereSB.append(" AND ci.handler_user=?");
            /*
             * Only cases without connection sub-cases, or where not all
             * connection sub-cases have case_responsible_id = 0.
             */
            whereSB.append(" AND ci.case_responsible_id=2");
            // This keeps a case when it has no connection sub-cases, or when the number of its
            // connection sub-cases differs from the number of those with case_responsible_id = 0.
            // A case whose sub-cases all have case_responsible_id = 0 is dropped.
            whereSB.append(" AND ((0 = (select count(*) from arendeadm.case_info where parent_case_id = ci.case_id and case_id <> parent_case_id and case_type_id in");
            whereSB.append(
                    "    (select case_type_id from arendeadm.case_type where type_of_case = 4 and parent_case_type_id in (select case_type_id from arendeadm.case_type where type_of_case = 1))))");
            whereSB.append(" OR ((select count(*) from arendeadm.case_info where parent_case_id = ci.case_id and case_id <> parent_case_id and case_type_id in");
            whereSB.append(
                    "    (select case_type_id from arendeadm.case_type where type_of_case = 4 and parent_case_type_id in (select case_type_id from arendeadm.case_type where type_of_case = 1)))");
            whereSB.append("    <>");
            whereSB.append("    (select count(*) from arendeadm.case_info where parent_case_id = ci.case_id and case_id <> parent_case_id and case_type_id in");
            whereSB.append(
                    "    (select case_type_id from arendeadm.case_type where type_of_case = 4 and parent_case_type_id in (select case_type_id from arendeadm.case_type where type_of_case = 1)) and case_responsible_id = 0 )))");

            String orderByStr = " order by ci.case_id ";

            // A non-negative data size (or no view parameters) fetches the rows of the current
            // view; a negative data size instead runs only the per-case-type count and fills
            // caseTypeList, viewParameters' data size and current position.
            if (viewParameters == null || viewParameters.getDataSize() >= 0) {

                if (selectedCaseType > 0) {
                    // The case type filter is appended after the sub-case conditions, so its
                    // placeholder is always parameter 2, after the handler user in parameter 1.
                    whereSB.append(" and ct.case_type_id=?");
                }

                // The result set must be scrollable so absolute() can jump to the first row of the
                // view; a forward-only cursor would fail there.
                pstmt = conn.prepareStatement(fieldsSB.toString() + whereSB.toString() + orderByStr,
                        ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
                pstmt.setString(1, user);

                // Binding must follow the same condition as the appended text, or the placeholder
                // count and the bound parameters disagree.
                if (selectedCaseType > 0) {
                    pstmt.setInt(2, selectedCaseType);
                }
                rset = pstmt.executeQuery();
                // Positions are 1-based JDBC row numbers; at position 1 or less the cursor starts
                // before the first row and next() reads from row 1.
                if (viewParameters != null && viewParameters.getCurrentPosition() > 1) {
                    // absolute() already lands on the first wanted row, so the next() below moves
                    // one past it. With current position 11 the first row added is row 12.
                    rset.absolute(viewParameters.getCurrentPosition());
                }

                // Prepared once outside the loop and rebound for each copy case, which saves
                // preparing the statement again on every row.
                pstmt_copy = conn.prepareStatement(" select STATUS_ID from arendeadm.CASE_INFO where case_id = ?");
                int positionToStop;
                while (rset.next()) {

                    data = new CaseBeanData();
                    tmpstr = rset.getString(1);
                    data.setCaseId(rset.wasNull() ? "" : tmpstr);
                    tmpstr = rset.getString(2);
                    data.setCaseTypeId(rset.wasNull() ? "" : tmpstr);
                    tmpstr = rset.getString(3);
                    data.setCaseName(rset.wasNull() ? "" : tmpstr);
                    tmpstr = rset.getString(4);
                    data.setStatusId(rset.wasNull() ? "" : tmpstr);
                    tmpstr = rset.getString(5);
                    data.setDistrictId(rset.wasNull() ? "" : tmpstr);
                    tmpstr = rset.getString(6);
                    data.setRegionId(rset.wasNull() ? "" : tmpstr);
                    tmpstr = rset.getString(7);
                    data.setParentCaseId(rset.wasNull() ? "" : tmpstr);
                    tmpstr = rset.getString(8);
                    data.setCaseTypeName(rset.wasNull() ? "" : tmpstr);
                    tmpstr = rset.getString(9);
                    // The timestamp format YYYY-MM-DD HH24:MI:SS is set in the select, and
                    // DateUtil.parseSimpleDate reads the text back. A SQL NULL gives a null date
                    // rather than an empty string.
                    data.setCaseDateTime(rset.wasNull() ? null : DateUtil.parseSimpleDate(tmpstr));
                    tmpstr = rset.getString(10);
                    data.setOrdererId(rset.wasNull() ? "" : tmpstr);
                    tmpstr = rset.getString(11);
                    data.setStatusName(rset.wasNull() ? "" : tmpstr);
                    tmpstr = rset.getString(12);
                    data.setCCustomerId(rset.wasNull() ? "" : tmpstr);
                    tmpstr = rset.getString(13);
                    data.setIInstallationId(rset.wasNull() ? "" : tmpstr);
                    tmpstr = rset.getString(14);
                    data.setINetwork(rset.wasNull() ? "" : tmpstr);
                    tmpstr = rset.getString(15);
                    data.setCaseTypeGroupName(rset.wasNull() ? "" : tmpstr);
                    tmpstr = rset.getString(16);
                    data.setCaseInfo(rset.wasNull() ? "" : tmpstr);
                    tmpstr = rset.getString(17);
                    data.setAAddressType(rset.wasNull() ? "" : tmpstr);
                    tmpstr = rset.getString(18);
                    data.setAAddressSeq(rset.wasNull() ? "" : tmpstr);
                    tmpstr = rset.getString(19);
                    data.setInstallerNr(rset.wasNull() ? "" : tmpstr);
                    tmpstr = rset.getString(20);
                    data.setDestroyUserName(rset.wasNull() ? "" : tmpstr);
                    tmpstr = rset.getString(21);
                    data.setDestroyUserDate(rset.wasNull() ? "" : tmpstr);
                    tmpstr = rset.getString(22);
                    data.setCaseReasonId(rset.wasNull() ? "" : tmpstr);
                    tmpstr = rset.getString(23);
                    data.setUserName(rset.wasNull() ? "" : tmpstr);
                    tmpstr = rset.getString(24);
                    data.setCaseTypeGroupId(rset.wasNull() ? "" : tmpstr);
                    tmpstr = rset.getString(25);
                    data.setCopyCaseId(rset.wasNull() ? "" : tmpstr);
                    tmpstr = rset.getString(26);
                    // Column 26 is the timestamp of type 1, formatted as a date only.
                    data.setStartDate(rset.wasNull() ? "" : tmpstr);

                    // SHOW THE STATUS OF THE CASE THAT WAS COPIED INSTEAD
                    // OF THIS COPY CASE
                    if (data.getCopyCaseId() != null && !data.getCopyCaseId().equals("")) {
                        // COPY_CASE_ID must be numeric; a non-numeric value throws
                        // NumberFormatException, which is not caught as SQLException and so leaves
                        // this method unwrapped.
                        pstmt_copy.setLong(1, Long.parseLong(data.getCopyCaseId()));
                        rset_copy = pstmt_copy.executeQuery();
                        // If the copied case no longer exists, the row keeps its own status id.
                        if (rset_copy.next()) {
                            tmpstr = rset_copy.getString(1);
                            data.setStatusId(rset_copy.wasNull() ? "" : tmpstr);
                        }
                        // Closed on every row so that only one copy result set is ever open; the
                        // finally block closes whichever one is still open.
                        try {
                            if (rset_copy != null) {
                                rset_copy.close();
                            }
                        } catch (Exception ignore) {
                        }
                        pstmt_copy.clearParameters();
                    }

                    concasecol.add(data);

                    // Stop once the current view is filled
                    if (viewParameters != null) {
                        // Worked example: current position 11 and view size 10 give a stop at row
                        // 21, so at most ten rows are added after the jump.
                        positionToStop = viewParameters.getCurrentPosition() + viewParameters.getViewSize();
                        if (rset.getRow() >= positionToStop)
                            break;
                    }

                }
            } else {
                // The count query reuses the same FROM and WHERE text, so parameter 1 is again the
                // handler user. The case type filter is appended only in the other branch, so
                // counts cover every case type.
                countStmt = conn.prepareStatement("Select count(*), ct.case_type_id" + whereSB.toString()
                        + " group by ct.case_type_id order by ct.case_type_id");
                countStmt.setString(1, user);
                countRs = countStmt.executeQuery();
                int totalRows = 0;
                while (countRs.next()) {
                    int numberOfRows = countRs.getInt(1);
                    String caseTypeId = countRs.getString(2);
                    CaseTypeCountInfo ctcInfo = new CaseTypeCountInfo();
                    ctcInfo.setCaseTypeId(caseTypeId);
                    ctcInfo.setCount(numberOfRows);
                    ctcInfo.setCaseTypeName(CaseUtil.getCaseTypeName(caseTypeId));
                    caseTypeList.add(ctcInfo);
                    totalRows += numberOfRows;

                }
                // This branch assumes viewParameters is non-null, since a null value always takes
                // the first branch.
                viewParameters.setDataSize(totalRows);

                // Position 1 marks that there are rows to show; 0 marks an empty list.
                if (totalRows > 0) {
                    viewParameters.setCurrentPosition(1);
                } else {
                    viewParameters.setCurrentPosition(0);
                }
            }
        } catch (SQLException sqlEx) {
            // Every SQLException, from preparing, binding or reading, is rethrown as a
            // DAOException that carries the handler user in the message.
            throw new DAOException(
                    "Ett databasfel uppstod när en sökning efter pågående ärenden för handläggaren " + user
                            + "skulle utföras.",
                    sqlEx.getMessage(),
                    this.getClass().getName() + ".getUserCaseList()",
                    "Ärendedatabasen", sqlEx);
        } finally {
            // Each close has its own try block, so a failure closing one resource does not stop
            // the others from closing. Close errors are ignored.
            try {
                if (rset != null) {
                    rset.close();
                }
            } catch (Exception ignore) {
            }
            try {
                if (pstmt != null) {
                    pstmt.close();
                }
            } catch (Exception ignore) {
            }
            try {
                if (rset1 != null) {
                    rset1.close();
                }
            } catch (Exception ignore) {
            }
            try {
                if (pstmt1 != null) {
                    pstmt1.close();
                }
            } catch (Exception ignore) {
            }
            try {
                if (rset_copy != null) {
                    rset_copy.close();
                }
            } catch (Exception ignore) {
            }
            try {
                if (pstmt_copy != null) {
                    pstmt_copy.close();
                }
            } catch (Exception ignore) {
            }
            try {
                if (countRs != null) {
                    countRs.close();
                }
            } catch (Exception ignore) {
            }
            try {
                if (countStmt != null) {
                    countStmt.close();
                }
            } catch (Exception ignore) {
            }
        }
        return concasecol;
    }

    /*
     * Delegates without a case type id filter; any failure yields null.
     */
    @Override
    public Collection getPerformerUserCaseList(String user, Connection conn,
            ScrollableViewParameters hcListViewParameters, Collection caseTypeList, int selectedCaseType) throws DAOException {
        try {
            // A null case type id and the flag true are passed through. Any exception, including
            // DAOException, is swallowed, so callers get null rather than an error and have to
            // check for it.
            return getPerformerUserCaseList(user, conn, hcListViewParameters, caseTypeList, null, true, selectedCaseType);
        } catch (Exception ignore) {
            return null;
        }
    }


	@Override
	public Collection getPerformerUserCaseList(String user, Connection conn,
			ScrollableViewParameters viewParameters, Collection caseTypeList,
			String caseTypeId, boolean inOrNot,int selectedCaseType)
			throws DAOException {

		PreparedStatement pstmt = null;
		PreparedStatement pstmt1 = null;
		PreparedStatement pstmt_copy = null;
		PreparedStatement countStmt = null;
		ResultSet rset = null;
		ResultSet rset1 = null;
		ResultSet rset_copy = null;
		ResultSet countRs= null;

		Vector concasecol = null;
		CaseBeanData data = null;
		String tmpstr = null;

		try {

			// The view size is only an initial capacity. The collection still grows if more rows
			// are read.
			if (viewParameters != null)
				concasecol = new Vector(viewParameters.getViewSize());
			else
				concasecol = new Vector();

			String fieldsbuf = " select ci.CASE_ID, ci.PARENT_CASE_TYPE_ID, ci.CASE_NAME,  "
					+ "ci.STATUS_ID, d.DISTRICT, r.REGION, ci.PARENT_CASE_ID, ct.NAME,  "
					+ "to_char(ci.CASE_DATE,'YYYY-MM-DD HH24:MI:SS'), ci.ORDERER_ID, s.STATUS_NAME,  "
					+ "ci.CUSTOMER_ID, ci.INSTALLATION_ID, ci.NETWORK, ctr.CASE_TYPE_GROUP,  "
					+ "ci.CASE_INFO, ci.ADDRESS_TYPE, ci.ADDRESS_SEQ,  "
					+ "ci.INSTALLER_NR, ci.DESTROY_USER_NAME, ci.DESTROY_USER_DATE, ci.CASE_REASON_ID, ci.PERFORMER_USER, ctr.CASE_TYPE_GROUP_ID, ci.COPY_CASE_ID,"
					+ " to_char(ctp5.TIMESTAMP_DATE,'YYYY-MM-DD'), ci.CASE_TYPE_ID, (select name from arendeadm.case_type ct2 where ct2.case_type_id = ci.parent_case_type_id ) ";

			StringBuffer whereclausebuf = new StringBuffer(
					" FROM arendeadm.CASE_INFO ci, ");
			whereclausebuf.append(" arendeadm.CASE_TYPE ct, ");
			whereclausebuf.append(" arendeadm.CASE_TYPE_GROUP ctr, ");
			whereclausebuf.append(" arendeadm.DISTRICT d, arendeadm.REGION r, ");
			whereclausebuf.append(" "
					+ CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName(
							"CASE_STATUS") + " s, ");
			whereclausebuf.append(" "
					+ WMSConfig.getCaseHandlingProperty()
							.getCaseTimestampTableName() + " ctp5, ");
			whereclausebuf.append(" arendeadm.CASE_TYPE ct1 ");
			whereclausebuf.append(" WHERE ci.CASE_TYPE_ID  = ct.CASE_TYPE_ID ");
			whereclausebuf.append(" AND ct.TYPE_OF_CASE = 6 ");
			whereclausebuf.append(" AND ci.PERFORMER_USER=? ");
			whereclausebuf.append(" AND ci.case_responsible_id=4 ");
			whereclausebuf
					.append(" AND ci.PARENT_CASE_TYPE_ID  = ct1.CASE_TYPE_ID ");
			whereclausebuf
					.append(" AND ct.TYPE_OF_CASE = ctr.CASE_TYPE_GROUP_ID ");
			whereclausebuf.append(" AND ci.DISTRICT_ID = d.DISTRICT_ID ");
			whereclausebuf.append(" AND ci.STATUS_ID = 2 ");
			whereclausebuf.append(" AND ci.CASE_ID = ctp5.CASE_ID ");
			whereclausebuf.append(" AND ctp5.TIMESTAMP_ID = 1 ");
			whereclausebuf
					.append(" AND d.REGION_ID = r.REGION_ID AND ci.STATUS_ID = LTRIM(s.STATUS_ID) ");

			// A comma-separated list such as "12, 15" gives two ids, trimmed when bound. The
			// placeholder count must equal caseTypeIds.length or binding fails. A null or empty
			// caseTypeId adds no type filter and binds only the user.
			String[] caseTypeIds = new String[0];
			if (caseTypeId != null && !caseTypeId.equals("")) {
				caseTypeIds = caseTypeId.split(",");
			}

			// inOrNot false excludes the listed parent case types. inOrNot true includes them,
			// plus the case reason exception below.
			if (caseTypeId != null && !caseTypeId.equals("") && !inOrNot) {
				whereclausebuf.append(" and ct1.CASE_TYPE_ID NOT IN ("
						+ placeholders(caseTypeIds.length) + ")");
				whereclausebuf.append(" and ct1.CASE_TYPE_ID != 36 ");
			}
			if (caseTypeId != null && !caseTypeId.equals("") && inOrNot) {
				whereclausebuf.append(" and ( ct1.CASE_TYPE_ID IN ("
						+ placeholders(caseTypeIds.length) + ")");
				whereclausebuf
						.append(" or (ct1.CASE_TYPE_ID = 36 and ci.CASE_REASON_ID in (33, 40, 41)))");
			}

			// A null viewParameters or a data size of zero or more fetches case rows. A negative
			// data size runs only the per-type count, which is why the else branch can dereference
			// viewParameters without a null check.
			if (viewParameters == null || viewParameters.getDataSize() >= 0) {
				
				// This clause is appended after the IN/NOT IN list, so its placeholder comes last.
				// The binding below must follow the same order: user, then each case type id, then
				// selectedCaseType.
				if(selectedCaseType > 0 )
					whereclausebuf.append(" and ct.case_type_id=?");
				pstmt = conn.prepareStatement(fieldsbuf
						+ whereclausebuf.toString()
						+ "  order by ci.case_id asc",
						ResultSet.TYPE_SCROLL_INSENSITIVE,
						ResultSet.CONCUR_READ_ONLY);

				int paramIndex = 1;
				pstmt.setString(paramIndex++, user);
				for (int i = 0; i < caseTypeIds.length; i++)
					pstmt.setString(paramIndex++, caseTypeIds[i].trim());
				if(selectedCaseType > 0)
					pstmt.setInt(paramIndex, selectedCaseType);
				rset = pstmt.executeQuery();

				// absolute() needs the scrollable result set requested above. After positioning at
				// row p, the first next() reads row p + 1. Positions of 1 or less start from the
				// top.
				if (viewParameters != null
						&& viewParameters.getCurrentPosition() > 1) {

					// get starting position
					rset.absolute(viewParameters.getCurrentPosition());
				}

				// Prepared once outside the loop and reused for each copied case, with parameters
				// cleared after each use.
				pstmt_copy = conn
						.prepareStatement(" select STATUS_ID from arendeadm.CASE_INFO where case_id = ?");

				while (rset.next()) {
					data = new CaseBeanData();
					tmpstr = rset.getString(1);
					// SQL NULL columns become "", except the case date below, which becomes null.
					data.setCaseId(rset.wasNull() ? "" : tmpstr);
					tmpstr = rset.getString(2);
					data.setParentCaseTypeId(rset.wasNull() ? "" : tmpstr);
					tmpstr = rset.getString(3);
					data.setCaseName(rset.wasNull() ? "" : tmpstr);
					tmpstr = rset.getString(4);
					data.setStatusId(rset.wasNull() ? "" : tmpstr);
					tmpstr = rset.getString(5);
					data.setDistrictId(rset.wasNull() ? "" : tmpstr);
					tmpstr = rset.getString(6);
					data.setRegionId(rset.wasNull() ? "" : tmpstr);
					tmpstr = rset.getString(7);
					data.setParentCaseId(rset.wasNull() ? "" : tmpstr);
					tmpstr = rset.getString(8);
					data.setCaseTypeName(rset.wasNull() ? "" : tmpstr);
					tmpstr = rset.getString(9);
					data
							.setCaseDateTime(rset.wasNull() ? null : DateUtil
									.parseSimpleDate(tmpstr));
					tmpstr = rset.getString(10);
					data.setOrdererId(rset.wasNull() ? "" : tmpstr);
					tmpstr = rset.getString(11);
					data.setStatusName(rset.wasNull() ? "" : tmpstr);
					tmpstr = rset.getString(12);
					data.setCCustomerId(rset.wasNull() ? "" : tmpstr);
					tmpstr = rset.getString(13);
					data.setIInstallationId(rset.wasNull() ? "" : tmpstr);
					tmpstr = rset.getString(14);
					data.setINetwork(rset.wasNull() ? "" : tmpstr);
					tmpstr = rset.getString(15);
					data.setCaseTypeGroupName(rset.wasNull() ? "" : tmpstr);
					tmpstr = rset.getString(16);
					data.setCaseInfo(rset.wasNull() ? "" : tmpstr);
					tmpstr = rset.getString(17);
					data.setAAddressType(rset.wasNull() ? "" : tmpstr);
					tmpstr = rset.getString(18);
					data.setAAddressSeq(rset.wasNull() ? "" : tmpstr);
					tmpstr = rset.getString(19);
					data.setInstallerNr(rset.wasNull() ? "" : tmpstr);
					tmpstr = rset.getString(20);
					data.setDestroyUserName(rset.wasNull() ? "" : tmpstr);
					tmpstr = rset.getString(21);
					data.setDestroyUserDate(rset.wasNull() ? "" : tmpstr);
					tmpstr = rset.getString(22);
					data.setCaseReasonId(rset.wasNull() ? "" : tmpstr);
					tmpstr = rset.getString(23);
					data.setUserName(rset.wasNull() ? "" : tmpstr);
					tmpstr = rset.getString(24);
					data.setCaseTypeGroupId(rset.wasNull() ? "" : tmpstr);
					tmpstr = rset.getString(25);
					data.setCopyCaseId(rset.wasNull() ? "" : tmpstr);
					tmpstr = rset.getString(26);
					data.setStartDate(rset.wasNull() ? "" : tmpstr);
					tmpstr = rset.getString(27);
					data.setCaseTypeId(rset.wasNull() ? "" : tmpstr);
					tmpstr = rset.getString(28);
					data
							.setParentCaseTypeName(rset.wasNull() ? ""
									: tmpstr);

					// a copied case takes its status from the copy
					if (data.getCopyCaseId() != null
							&& !data.getCopyCaseId().equals("")) {
						// A non-numeric COPY_CASE_ID throws NumberFormatException. That is not
						// caught as SQLException, so it leaves the method unwrapped.
						pstmt_copy.setLong(1, Long
								.parseLong(data.getCopyCaseId()));

						rset_copy = pstmt_copy.executeQuery();
						// Only the first status row is used.
						while (rset_copy.next()) {
							tmpstr = rset_copy.getString(1);
							data.setStatusId(rset_copy.wasNull() ? "" : tmpstr);
							break;
						}
						// Closed here because rset_copy is reassigned on every row. The finally
						// block only reaches the last one.
						try {
							if (rset_copy != null)
								rset_copy.close();
						} catch (Exception ignore) {
						}

						pstmt_copy.clearParameters();
					}

					concasecol.add(data);

					if (viewParameters != null) {
						// Reading stops once the cursor row reaches currentPosition + viewSize.
						// For example, position 21 and size 10 stop after row 31.
						int positionToStop = viewParameters
								.getCurrentPosition()
								+ viewParameters.getViewSize();
						if (rset.getRow() >= positionToStop)
							break;
					}

				}
			} else {

				// negative data size: only count the cases per case type
				countStmt = conn
						.prepareStatement("Select count(*), ct.case_type_id"
								+ whereclausebuf
								+ " group by ct.case_type_id order by ct.case_type_id");
				int countIndex = 1;
				countStmt.setString(countIndex++, user);
				for (int i = 0; i < caseTypeIds.length; i++)
					countStmt.setString(countIndex++, caseTypeIds[i].trim());
				countRs = countStmt.executeQuery();

				int totalRows = 0;
				while (countRs.next()) {
					int numberOfRows = countRs.getInt(1);
					String caseTypeId2 = countRs.getString(2);

					CaseTypeCountInfo ctcInfo = new CaseTypeCountInfo();
					ctcInfo.setCaseTypeId(caseTypeId2);
					ctcInfo.setCount(numberOfRows);
					ctcInfo.setCaseTypeName(CaseUtil
							.getCaseTypeName(caseTypeId2));
					// Counts are added to the caller's caseTypeList, which must be non-null and
					// modifiable in this branch.
					caseTypeList.add(ctcInfo);
					totalRows += numberOfRows;
				}
				// The total replaces the negative data size, so the next call with these
				// parameters fetches rows. The position becomes 1 when there are cases and 0 when
				// there are none.
				viewParameters.setDataSize(totalRows);

				if (totalRows > 0)
					viewParameters.setCurrentPosition(1);
				else
					viewParameters.setCurrentPosition(0);

			}
		} catch (SQLException sqlEx) {
			// Only SQLException is wrapped, with the user and method name added to the message.
			throw new DAOException(
					"Ett databasfel uppstod när en sökning efter ärenden som användaren "
							+ user + "är handläggare för skulle utföras.",
					sqlEx.getMessage(), getClass().getName()
							+ ".getPerformerUserCaseList()", "Ärendedatabasen",
					sqlEx);

		} finally {
			// Each close has its own try so that one failure does not skip closing the rest.
			try {
				if (rset != null)
					rset.close();
			} catch (Exception ignore) {
			}

			try {
				if (pstmt != null)
					pstmt.close();
			} catch (Exception ignore) {
			}

			try {
				if (rset1 != null)
					rset1.close();
			} catch (Exception ignore) {
			}
			try {
				if (pstmt1 != null)
					pstmt1.close();
			} catch (Exception ignore) {
			}

			try {
				if (rset_copy != null)
					rset_copy.close();
			} catch (Exception ignore) {
			}

			try {
				if (pstmt_copy != null)
					pstmt_copy.close();
			} catch (Exception ignore) {
			}

			try {
				if (countRs != null)
					countRs.close();
			} catch (Exception ignore) {
			}

			try {
				if (countStmt != null)
					countStmt.close();
			} catch (Exception ignore) {
			}

		}
		// In the count branch the returned collection is empty; results go into caseTypeList and
		// viewParameters instead.
		return concasecol;
	}

	/**
	 * Builds a comma-separated list of JDBC placeholders. For example, 3 gives "?, ?, ?" and 0
	 * gives "".
	 */
	private static String placeholders(int count) {
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < count; i++) {
			if (i > 0)
				buf.append(", ");
			buf.append("?");
		}
		return buf.toString();
	}


    /**
     * Returns the open cases that the user in ihcuser is handler for, one page at a time.
     * When the view parameters carry a negative data size, the cases are instead counted
     * per case type into caseTypeList and the data size and position are set.
     */
    public Collection getHandlerCaseList(String ihcuser, Connection ihcconn, ScrollableViewParameters ihcListViewParameters,
            Collection caseTypeList, int selectedCaseType) throws DAOException {
        PreparedStatement ihcpstmt = null;
        PreparedStatement ihcpstmt1 = null;
        PreparedStatement countStmt = null;
        ResultSet ihcrset = null;
        ResultSet ihcrset1 = null;
        ResultSet countRs = null;
        Vector concasecol = null;
        CaseBeanData ihccasebdat = null;
        String ihctmpstr = null;
        String fieldsbuf = null;
        String whereclausebuf = null;
        PreparedStatement pstmt_copy = null;
        ResultSet rset_copy = null;
        try {
            if (ihcListViewParameters != null)
                concasecol = new Vector(ihcListViewParameters.getViewSize());
            else
                concasecol = new Vector();
            // Column numbers in the comments match the getString indexes read below; the two
            // trailing counts are selected but not read into the bean.
            fieldsbuf = 
                " SELECT " + 
                /*1*/           "ci.CASE_ID, " + 
                /*2*/           "ci.CASE_TYPE_ID, " + 
                /*3*/           "ci.CASE_NAME, " + 
                /*4*/           "ci.STATUS_ID, " + 
                /*5*/           "d.DISTRICT, " + 
                /*6*/           "r.REGION, " + 
                /*7*/           "ci.PARENT_CASE_ID, " + 
                /*8*/           "ct.NAME, " + 
                /*9*/           "to_char(ci.CASE_DATE,'YYYY-MM-DD HH24:MI:SS'), " + 
                /*10*/          "ci.ORDERER_ID, " + 
                /*11*/          "s.STATUS_NAME, " + 
                /*12*/           "ci.CUSTOMER_ID, " + 
                /*13*/           "ci.INSTALLATION_ID, " + 
                /*14*/          "ci.NETWORK, " + 
                /*15*/          "ctr.CASE_TYPE_GROUP, " + 
                /*16*/          "ci.CASE_INFO, " + 
                /*17*/          "ci.ADDRESS_TYPE, " + 
                /*18*/          "ci.ADDRESS_SEQ, " + 
                /*19*/          "ci.INSTALLER_NR, " + 
                /*20*/          "ci.DESTROY_USER_NAME, " + 
                /*21*/          "ci.DESTROY_USER_DATE, " + 
                /*22*/          "ci.CASE_REASON_ID, " + 
                /*23*/          "ctr.CASE_TYPE_GROUP_ID, " + 
                /*24*/          "ci.COPY_CASE_ID, " + 
                /*25*/          "TO_CHAR(ctp3.TIMESTAMP_DATE,'YYYY-MM-DD'), " + 
                " (select count(*) from arendeadm.case_info where parent_case_id = ci.case_id " 
                + " and case_id <> parent_case_id and case_type_id in " 
                + "      (select case_type_id from arendeadm.case_type where type_of_case = 4 " 
                + "       and parent_case_type_id in (select case_type_id from arendeadm.case_type where type_of_case = 1)) " 
                + "  and case_responsible_id = 0 ) as conn_case_sub_perf_cnt," 

                + " (select count(*) from arendeadm.case_info where parent_case_id = ci.case_id " 
                + " and case_id <> parent_case_id and case_type_id in " 
                + "       (select case_type_id from arendeadm.case_type where type_of_case = 4 " 
                + "       and parent_case_type_id in (select case_type_id from arendeadm.case_type where type_of_case = 1)) ) as conn_case_sub_tot_cnt" ;

            // The only ? in this clause is the user name, so it is always parameter 1; any new ?
            // added here shifts the case type parameter in the page query and must also be bound
            // in the count query.
            whereclausebuf = 
                " FROM " +
                      "arendeadm.CASE_INFO ci, " +
                      "arendeadm.CASE_TYPE ct, " +
                      "arendeadm.DISTRICT d, " +
                      "arendeadm.REGION r, " +
                      CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_STATUS") + " s, " +
                      "arendeadm.CASE_TYPE_GROUP ctr, " +
                      WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() + " ctp3, " +
                      "arendeadm.ACS_USER au " +
                "WHERE ci.CASE_TYPE_ID  = ct.CASE_TYPE_ID " +
                "AND ct.TYPE_OF_CASE = ctr.CASE_TYPE_GROUP_ID " +
                "AND ct.TYPE_OF_CASE NOT IN ('4','6') " +
                "AND ci.CASE_ID = ctp3.CASE_ID " +
                "AND ctp3.TIMESTAMP_ID = 1 " +
                
                "AND ci.DISTRICT_ID = d.DISTRICT_ID " +
                "AND d.REGION_ID = r.REGION_ID " +
                "AND ci.STATUS_ID = LTRIM(s.STATUS_ID) " +
                
                "AND ci.STATUS_ID IN (1,2) " +
                "AND ci.case_responsible_id=1 " +
                "AND au.USERNAME = ? " +
                " and ci.case_id in (select case_id from arendeadm.wms_case_overview where user_id=au.userid and case_responsible_id=1) " +
                "AND ci.CASE_TYPE_ID!=36 "; 

            // Leave out cases that have sub cases which all have case_responsible_id 0
            whereclausebuf += " AND ((0 = (select count(*) from arendeadm.case_info where parent_case_id = ci.case_id and case_id <> parent_case_id and case_type_id in " +
                                                        "   (select case_type_id from arendeadm.case_type where type_of_case = 4 and parent_case_type_id in (select case_type_id from arendeadm.case_type where type_of_case = 1)))) " +
                             " OR ((select count(*) from arendeadm.case_info where parent_case_id = ci.case_id and case_id <> parent_case_id and case_type_id in " +
                                                        "   (select case_type_id from arendeadm.case_type where type_of_case = 4 and parent_case_type_id in (select case_type_id from arendeadm.case_type where type_of_case = 1))) " + 
                                                        "   <> " +
                                                        "   (select count(*) from arendeadm.case_info where parent_case_id = ci.case_id and case_id <> parent_case_id and case_type_id in " +
                                                        "   (select case_type_id from arendeadm.case_type where type_of_case = 4 and parent_case_type_id in (select case_type_id from arendeadm.case_type where type_of_case = 1)) and case_responsible_id = 0 ))) ";

            // A null parameter object or a data size of zero or more means a page of rows is read;
            // only a negative data size switches to count mode, where ihcListViewParameters and
            // caseTypeList must both be non-null.
            if ( (ihcListViewParameters == null) || (ihcListViewParameters.getDataSize() >= 0) ) {
                if (selectedCaseType > 0) {
                    whereclausebuf = whereclausebuf + " and ct.case_type_id=?";
                }
                
                // The result set is scroll insensitive so absolute() and getRow() can be used for
                // paging; the fixed order by case id keeps page boundaries stable between calls.
                ihcpstmt = ihcconn.prepareStatement(fieldsbuf + whereclausebuf + " order by ci.case_id asc ", ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
                
                ihcpstmt.setString(1, ihcuser);
                if (selectedCaseType > 0) {
                    ihcpstmt.setInt(2, selectedCaseType);
                }
                ihcrset = ihcpstmt.executeQuery();

                pstmt_copy = ihcconn.prepareStatement(" select STATUS_ID from arendeadm.CASE_INFO where case_id = ?"); 

                // Move to the correct start position if not the first page is to be presented
                if ( (ihcListViewParameters != null) && (ihcListViewParameters.getCurrentPosition() > 1) ) {
                    // absolute() places the cursor on this row, and the next() in the loop then
                    // steps past it, so the first row returned is one after the current position;
                    // with position 5 the page starts at row 6.
                    ihcrset.absolute(ihcListViewParameters.getCurrentPosition());
                }

                while (ihcrset.next()) {
                    ihccasebdat = new CaseBeanData();
                    ihctmpstr = ihcrset.getString(1);
                    // Every other column maps SQL NULL to an empty string, so callers test for ""
                    // and not for null.
                    ihccasebdat.setCaseId(ihcrset.wasNull() ? "" : ihctmpstr);
                    ihctmpstr = ihcrset.getString(2);
                    ihccasebdat.setCaseTypeId(ihcrset.wasNull() ? "" : ihctmpstr);
                    ihctmpstr = ihcrset.getString(3);
                    ihccasebdat.setCaseName(ihcrset.wasNull() ? "" : ihctmpstr);
                    ihctmpstr = ihcrset.getString(4);
                    ihccasebdat.setStatusId(ihcrset.wasNull() ? "" : ihctmpstr);

                    ihctmpstr = ihcrset.getString(5);
                    ihccasebdat.setDistrictId(ihcrset.wasNull() ? "" : ihctmpstr);
                    ihctmpstr = ihcrset.getString(6);
                    ihccasebdat.setRegionId(ihcrset.wasNull() ? "" : ihctmpstr);
                    ihctmpstr = ihcrset.getString(7);
                    ihccasebdat.setParentCaseId(ihcrset.wasNull() ? "" : ihctmpstr);
                    ihctmpstr = ihcrset.getString(8);
                    ihccasebdat.setCaseTypeName(ihcrset.wasNull() ? "" : ihctmpstr);
                    ihctmpstr = ihcrset.getString(9);

                    // Column 9 is formatted in SQL as YYYY-MM-DD HH24:MI:SS before it is parsed
                    // here; a null date is stored as null rather than an empty string.
                    ihccasebdat.setCaseDateTime(ihcrset.wasNull() ? null : DateUtil.parseSimpleDate(ihctmpstr));

                    ihctmpstr = ihcrset.getString(10);
                    ihccasebdat.setOrdererId(ihcrset.wasNull() ? "" : ihctmpstr);
                    ihctmpstr = ihcrset.getString(11);
                    ihccasebdat.setStatusName(ihcrset.wasNull() ? "" : ihctmpstr);

                    ihctmpstr = ihcrset.getString(12);
                    ihccasebdat.setCCustomerId(ihcrset.wasNull() ? "" : ihctmpstr);
                  
                    
                    ihctmpstr = ihcrset.getString(13);
                    
                    ihccasebdat.setIInstallationId(ihcrset.wasNull() ? "" : ihctmpstr);
                    
                    ihctmpstr = ihcrset.getString(14);
                    ihccasebdat.setINetwork(ihcrset.wasNull() ? "" : ihctmpstr);
                    
                  
                    
                    ihctmpstr = ihcrset.getString(15);
                    ihccasebdat.setCaseTypeGroupName(ihcrset.wasNull() ? "" : ihctmpstr);
                    
                    ihctmpstr = ihcrset.getString(16);
                    ihccasebdat.setCaseInfo(ihcrset.wasNull() ? "" : ihctmpstr);

                    ihctmpstr = ihcrset.getString(17);
                    ihccasebdat.setAAddressType(ihcrset.wasNull() ? "" : ihctmpstr);

                    ihctmpstr = ihcrset.getString(18);
                    ihccasebdat.setAAddressSeq(ihcrset.wasNull() ? "" : ihctmpstr);

                    ihctmpstr = ihcrset.getString(19);
                    ihccasebdat.setInstallerNr(ihcrset.wasNull() ? "" : ihctmpstr);

                    ihctmpstr = ihcrset.getString(20);
                    ihccasebdat.setDestroyUserName(ihcrset.wasNull() ? "" : ihctmpstr);

                    ihctmpstr = ihcrset.getString(21);
                    ihccasebdat.setDestroyUserDate(ihcrset.wasNull() ? "" : ihctmpstr);

                    ihctmpstr = ihcrset.getString(22);
                    ihccasebdat.setCaseReasonId(ihcrset.wasNull() ? "" : ihctmpstr);

                    ihctmpstr = ihcrset.getString(23);
                    ihccasebdat.setCaseTypeGroupId(ihcrset.wasNull() ? "" : ihctmpstr);

                    ihctmpstr = ihcrset.getString(24);
                    ihccasebdat.setCopyCaseId(ihcrset.wasNull() ? "" : ihctmpstr);

                  
                    ihctmpstr = ihcrset.getString(25);
                    ihccasebdat.setStartDate(ihcrset.wasNull() ? "" : ihctmpstr);

                    
                //A case that is a copy of another case takes the status of the original case
                if( (ihccasebdat.getCopyCaseId() != null) && (!ihccasebdat.getCopyCaseId().equals("")) ){
                    pstmt_copy.setLong(1,Long.parseLong(ihccasebdat.getCopyCaseId()));
                    rset_copy = pstmt_copy.executeQuery();
                // If the original case no longer exists, the copy keeps its own status from column
                // 4.
                if(rset_copy.next())
                {
                    ihctmpstr = rset_copy.getString(1);
                    ihccasebdat.setStatusId(rset_copy.wasNull() ? "" : ihctmpstr);
                }
                  // Free the result set resources
                  try {
                    if (rset_copy != null) {
                        rset_copy.close();
                    }
                } catch (Exception ihce) { }
     
                //reset the parameters
                pstmt_copy.clearParameters();
                }                    



                    concasecol.add(ihccasebdat);

                    if (ihcListViewParameters != null) {
                        int positionToStop = 0;
                        // On the first page the stop row equals the view size, because reading
                        // starts from row 1.
                        if (ihcListViewParameters.isFirstPosition()) {
                            positionToStop = ihcListViewParameters.getViewSize();
                        }
                        else if (ihcListViewParameters.isLastPosition()) {
                            // On the last page reading runs to the known total, so the data size
                            // from the earlier count call must still match the number of rows.
                            positionToStop = ihcListViewParameters.getDataSize();
                        }
                        else {
                            positionToStop = ihcListViewParameters.getCurrentPosition() + ihcListViewParameters.getViewSize();
                        }

                        // getRow() is the 1-based row number in the full result, so stopping when
                        // it reaches positionToStop caps the page; for example position 10 with
                        // view size 20 stops at row 30.
                        if (ihcrset.getRow() >= positionToStop) {
                            break;
                        }
                    }
                }

            } else {
            	// Count mode reuses the where clause but never appends the case type filter, so
            	// the per type counts always cover every case type regardless of selectedCaseType.
            	String countsql = "Select count(*), ct.case_type_id" +
                whereclausebuf +
                " group by ct.case_type_id order by ct.case_type_id";
            	countStmt = ihcconn.prepareStatement(countsql);                
            	countStmt.setString(1, ihcuser);
                countRs = countStmt.executeQuery();
                int totalRows = 0;
                while (countRs.next()) {
                	int numberOfRows = countRs.getInt(1);
                	String caseTypeId = countRs.getString(2);
                	CaseTypeCountInfo ctcInfo = new CaseTypeCountInfo();
                	ctcInfo.setCaseTypeId(caseTypeId);
                	ctcInfo.setCount(numberOfRows);
                	ctcInfo.setCaseTypeName(CaseUtil.getCaseTypeName(caseTypeId));
                	caseTypeList.add(ctcInfo);
                	totalRows += numberOfRows;                	
                }
                ihcListViewParameters.setDataSize(totalRows);
                // Position 1 marks that there is data to show; 0 marks an empty list.
                if (totalRows > 0) {
                	ihcListViewParameters.setCurrentPosition(1);
                } else {
                	ihcListViewParameters.setCurrentPosition(0);
                }            
            }
        }
        catch (SQLException ihcsqle) {
            // Each SQLException is wrapped with the user name and the method name so the failing
            // search can be traced.
            throw new DAOException( "Ett databasfel uppstod när en sökning efter nya ärenden som användaren " + ihcuser + " är handläggare för " +
                                        "skulle utföras.", ihcsqle.getMessage(), this.getClass().getName() + ".getHandlerCaseList()", "Ärendedatabasen",
                                        ihcsqle );
        }
        finally {
            // Free the result set resource
            try {
                if (ihcrset != null) {
                    ihcrset.close();
                }
            } catch (Exception ihce) { }
            // Free the statement resource
            try {
                if (ihcpstmt != null) {
                    ihcpstmt.close();
                }
            } catch (Exception ihce) { }

            // Free the result set resource
            try {
                if (ihcrset1 != null) {
                    ihcrset1.close();
                }
            } catch (Exception ihce) { }
            // Free the statement resource
            try {
                if (ihcpstmt1 != null) {
                    ihcpstmt1.close();
                }
            } catch (Exception ihce) { }

             // Free the result set resource
             try {
                if (rset_copy != null) {
                    rset_copy.close();
                }
            } catch (Exception ihce) { }

            // Free the statement resource
            try {
                if (pstmt_copy != null) {
                    pstmt_copy.close();
                }
            } catch (Exception ihce) { }

         // Free the result set resource
            try {
                if (countRs != null) {
                    countRs.close();
                }
            } catch (Exception ihce) { }
            // Free the statement resource
            try {
                if (countStmt != null) {
                    countStmt.close();
                }
            } catch (Exception ihce) { }
        }

        return concasecol;
    }

    /**
     * Hämtar uppdrag att utföra för den angivna utföraren. Är datastorleken i
     * hcListViewParameters negativ räknas endast antalet uppdrag per ärendetyp.
     *
     * @param user                     användare i kundvärdssystemet vars uppdrag
     *                                 kundvärden ska hämta
     * @param conn                     en databasanslutning att använda sig av mot ärendedatabasen
     * @param hcListViewParameters     objekt med uppgifter om hur ett föregående anrop
     *                                 var uppbyggt
     * @param caseTypeList             Lista med (CaseTypeCountInfo) antal uppdrag per ärendetyp, dvs
     *                                 hur många uppdrag det finns av en viss
     *                                 typ
     * @param selectedCaseType         det ärendetyps-ID som uppdragen ska hämtas för. Är
     *                                 värdet 0 ska alla hämtas.
     * @return Collection innehållande en CaseBeanData per ärende.
     * @throws DAOException       om ett fel uppstår med databasen
     * @throws ParameterException om ett datum ej kan tolkas korrekt.
     */
    @Override
    public Collection getPerformerCaseList(String user, Connection conn, ScrollableViewParameters hcListViewParameters, Collection caseTypeList, int selectedCaseType)
            throws DAOException, ParameterException {
        PreparedStatement pstmt = null;
        PreparedStatement pstmt1 = null;
        PreparedStatement countStmt = null;
        ResultSet rset = null;
        ResultSet rset1 = null;
        ResultSet countRs = null;
        Vector concasecol = null;
        CaseBeanData data = null;
        String tmpstr = null;
        PreparedStatement pstmt_copy = null;
        ResultSet rset_copy = null;
        try {
            if (hcListViewParameters != null) {
                // When view parameters are given, the page size is used only as the initial
                // capacity.
                concasecol = new Vector(hcListViewParameters.getViewSize());
            } else {
                concasecol = new Vector();
            }

            // The column order here fixes the getString indexes 1 to 28 in the loop. Adding or
            // moving a column means renumbering every read after it.
            String fieldsbuf = " SELECT ci.CASE_ID, "
                    + "ci.PARENT_CASE_TYPE_ID, "
                    + "ci.CASE_NAME,"
                    + "ci.STATUS_ID, "
                    + "d.DISTRICT, "
                    + "r.REGION, "
                    + "ci.PARENT_CASE_ID, "
                    + "ct.NAME, "
                    + "to_char(ci.CASE_DATE,'YYYY-MM-DD HH24:MI:SS'), "
                    + "ci.ORDERER_ID, "
                    + "s.STATUS_NAME, "
                    + "ci.CUSTOMER_ID, "
                    + "ci.INSTALLATION_ID, "
                    + "ci.NETWORK, "
                    + "ctr.CASE_TYPE_GROUP, "
                    + "ci.CASE_INFO, "
                    + "ci.ADDRESS_TYPE, "
                    + "ci.ADDRESS_SEQ, "
                    + "ci.INSTALLER_NR, "
                    + "ci.DESTROY_USER_NAME, "
                    + "ci.DESTROY_USER_DATE, "
                    + "ci.CASE_REASON_ID, "
                    + "ctr.CASE_TYPE_GROUP_ID, "
                    + "ci.COPY_CASE_ID, "
                    + "TO_CHAR(ctstamp.TIMESTAMP_DATE,'YYYY-MM-DD'), "
                    + "ci.CASE_TYPE_ID, "
                    + "ci.CREATED_BY_CASE_ID, "
                    + "(select name from arendeadm.case_type ct2 where ct2.case_type_id = ci.parent_case_type_id ) ";

            // The table list is shared by the count query and the list query. Only the user name
            // is bound, as parameter 1.
            StringBuffer whereclausebuf = new StringBuffer(
                    " FROM arendeadm.CASE_INFO ci, arendeadm.CASE_TYPE ct,  arendeadm.DISTRICT d, arendeadm.REGION r,  "
                            + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_STATUS")
                            + " s, "
                            + " arendeadm.CASE_TYPE_GROUP ctr, "
                            + " arendeadm.ACS_USER au, "
                            + " "
                            + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()
                            + " ctstamp, "
                            + " arendeadm.CASE_TYPE ct1 "
                            + " WHERE ci.CASE_TYPE_ID  = ct.CASE_TYPE_ID "
                            + " AND ct.TYPE_OF_CASE = 6"
                            + " AND ci.STATUS_ID IN (1,6,7) "
                            + " AND ci.PARENT_CASE_TYPE_ID  = ct1.CASE_TYPE_ID "
                            + " AND ct.TYPE_OF_CASE = ctr.CASE_TYPE_GROUP_ID "
                            + " AND ci.DISTRICT_ID = d.DISTRICT_ID "
                            + " AND d.REGION_ID = r.REGION_ID "
                            + " AND ci.STATUS_ID = s.STATUS_ID "
                            + " AND ci.case_responsible_id=3"
                            + " AND au.USERNAME = ? "
                            + " AND ci.case_id = ctstamp.case_id"
                            + " AND ctstamp.timestamp_id = 1"
                            + " and ci.case_id in (select case_id from arendeadm.wms_case_overview where user_id=au.userid and case_responsible_id=3) "
                            + " AND ctstamp.SEQUENCE=0 ");

            // A negative data size switches the method to count mode. It fills caseTypeList,
            // rewrites the view parameters and returns an empty collection. It never loads case
            // rows in this mode.
            if (hcListViewParameters != null && hcListViewParameters.getDataSize() < 0) {
                // The count query reuses the same FROM/WHERE text, so it binds only the user name.
                // selectedCaseType is not applied here, so the counts always cover every case
                // type.
                String countsql = "Select count(*), ct.case_type_id" + whereclausebuf
                        + " group by ct.case_type_id order by ct.case_type_id";

                countStmt = conn.prepareStatement(countsql);
                countStmt.setString(1, user);
                countRs = countStmt.executeQuery();

                int totalRows = 0;
                while (countRs.next()) {
                    int numberOfRows = countRs.getInt(1);
                    String caseTypeId = countRs.getString(2);

                    CaseTypeCountInfo ctcInfo = new CaseTypeCountInfo();
                    ctcInfo.setCaseTypeId(caseTypeId);
                    ctcInfo.setCount(numberOfRows);
                    ctcInfo.setCaseTypeName(CaseUtil.getCaseTypeName(caseTypeId));

                    // caseTypeList must be a mutable collection supplied by the caller. If it is
                    // null, this line throws a NullPointerException.
                    caseTypeList.add(ctcInfo);
                    totalRows += numberOfRows;
                }

                // After counting, the data size holds the real total. The next call therefore
                // takes the list branch instead of counting again.
                hcListViewParameters.setDataSize(totalRows);
                // The position is 1-based when there are rows and 0 when there are none. For
                // example, counts of 3 and 2 give a data size of 5 and a position of 1.
                if (totalRows > 0) {
                    hcListViewParameters.setCurrentPosition(1);
                } else {
                    hcListViewParameters.setCurrentPosition(0);
                }
            } else {
                // The extra filter is appended only for a positive ID. A value of 0, or a negative
                // one, lists all case types.
                if (selectedCaseType > 0) {
                    whereclausebuf.append(" and ct.case_type_id=?");
                }

                String sqlString = fieldsbuf + whereclausebuf.toString() + " order by ci.CASE_ID";
                // The result set must be scrollable because absolute() is used below to jump to
                // the current page.
                pstmt = conn.prepareStatement(
                        sqlString,
                        ResultSet.TYPE_SCROLL_INSENSITIVE,
                        ResultSet.CONCUR_READ_ONLY);
                pstmt.setString(1, user);

                // The parameter index must follow the order of the placeholders. The user name is
                // always 1, and the case type is 2 only when the filter was appended above.
                if (selectedCaseType > 0) {
                    pstmt.setInt(2, selectedCaseType);
                }

                rset = pstmt.executeQuery();
                pstmt_copy =
                        conn.prepareStatement(
                                " select STATUS_ID from arendeadm.CASE_INFO where case_id = ?");
                // For a position p greater than 1, the cursor is placed on row p. The first next()
                // then reads row p+1. At position 0 or 1, reading starts at row 1.
                if (hcListViewParameters != null && hcListViewParameters.getCurrentPosition() > 1) {
                    rset.absolute(hcListViewParameters.getCurrentPosition());
                }

                while (rset.next()) {
                    data = new CaseBeanData();
                    tmpstr = rset.getString(1);
                    // Null columns become "" so callers never see null strings. The case date at
                    // column 9 is the exception and stays null.
                    data.setCaseId(rset.wasNull() ? "" : tmpstr);

                    tmpstr = rset.getString(2);
                    data.setParentCaseTypeId(rset.wasNull() ? "" : tmpstr);

                    tmpstr = rset.getString(3);
                    data.setCaseName(rset.wasNull() ? "" : tmpstr);

                    tmpstr = rset.getString(4);
                    data.setStatusId(rset.wasNull() ? "" : tmpstr);

                    tmpstr = rset.getString(5);
                    data.setDistrictId(rset.wasNull() ? "" : tmpstr);

                    tmpstr = rset.getString(6);
                    data.setRegionId(rset.wasNull() ? "" : tmpstr);

                    tmpstr = rset.getString(7);
                    data.setParentCaseId(rset.wasNull() ? "" : tmpstr);

                    tmpstr = rset.getString(8);
                    data.setCaseTypeName(rset.wasNull() ? "" : tmpstr);

                    tmpstr = rset.getString(9);
                    // Column 9 is formatted by the query as YYYY-MM-DD HH24:MI:SS before it is
                    // parsed.
                    data.setCaseDateTime(rset.wasNull() ? null : DateUtil.parseSimpleDate(tmpstr));

                    tmpstr = rset.getString(10);
                    data.setOrdererId(rset.wasNull() ? "" : tmpstr);

                    tmpstr = rset.getString(11);
                    data.setStatusName(rset.wasNull() ? "" : tmpstr);

                    tmpstr = rset.getString(12);
                    data.setCCustomerId(rset.wasNull() ? "" : tmpstr);

                    tmpstr = rset.getString(13);
                    data.setIInstallationId(rset.wasNull() ? "" : tmpstr);

                    tmpstr = rset.getString(14);
                    data.setINetwork(rset.wasNull() ? "" : tmpstr);

                    tmpstr = rset.getString(15);
                    data.setCaseTypeGroupName(rset.wasNull() ? "" : tmpstr);

                    tmpstr = rset.getString(16);
                    data.setCaseInfo(rset.wasNull() ? "" : tmpstr);

                    tmpstr = rset.getString(17);
                    data.setAAddressType(rset.wasNull() ? "" : tmpstr);

                    tmpstr = rset.getString(18);
                    data.setAAddressSeq(rset.wasNull() ? "" : tmpstr);

                    tmpstr = rset.getString(19);
                    data.setInstallerNr(rset.wasNull() ? "" : tmpstr);

                    tmpstr = rset.getString(20);
                    data.setDestroyUserName(rset.wasNull() ? "" : tmpstr);

                    tmpstr = rset.getString(21);
                    data.setDestroyUserDate(rset.wasNull() ? "" : tmpstr);

                    tmpstr = rset.getString(22);
                    data.setCaseReasonId(rset.wasNull() ? "" : tmpstr);

                    tmpstr = rset.getString(23);
                    data.setCaseTypeGroupId(rset.wasNull() ? "" : tmpstr);

                    tmpstr = rset.getString(24);
                    data.setCopyCaseId(rset.wasNull() ? "" : tmpstr);

                    tmpstr = rset.getString(25);
                    // Column 25 is already a YYYY-MM-DD string from TO_CHAR and is stored
                    // unparsed.
                    data.setStartDate(rset.wasNull() ? "" : tmpstr);

                    tmpstr = rset.getString(26);
                    data.setCaseTypeId(rset.wasNull() ? "" : tmpstr);

                    tmpstr = rset.getString(27);
                    data.setCreatedByCaseId(rset.wasNull() ? "" : tmpstr);

                    tmpstr = rset.getString(28);
                    data.setParentCaseTypeName(rset.wasNull() ? "" : tmpstr);

                    // A copied case takes the status of the case it was copied from
                    if (data.getCopyCaseId() != null && !data.getCopyCaseId().equals("")) {
                        pstmt_copy.setLong(1, Long.parseLong(data.getCopyCaseId()));
                        rset_copy = pstmt_copy.executeQuery();
                        // If the source case is missing, the row keeps the status read from its
                        // own row.
                        if (rset_copy.next()) {
                            tmpstr = rset_copy.getString(1);
                            data.setStatusId(rset_copy.wasNull() ? "" : tmpstr);
                        }
                        // The lookup result set is closed on each row because one is opened per
                        // copied case. Otherwise they would pile up until the finally block.
                        try {
                            if (rset_copy != null) {
                                rset_copy.close();
                            }
                        } catch (Exception ignore) {
                        }
                        // The statement is prepared once, before the loop, and reused for every
                        // row, so its parameter is cleared between executions.
                        pstmt_copy.clearParameters();
                    }

                    // With P = parent case type 15 or 184, N = isCaseNormalWO, and D = a non-empty
                    // case date that is today or passes compareDate against today, the nested
                    // branches below add the case in every combination except P, N and not D. Only
                    // that combination is left out of the list.
                    try {
                        if (!(data.getParentCaseTypeId().equals(String.valueOf(15)) ||
                                data.getParentCaseTypeId().equals(String.valueOf(184))) ||

                                !CaseUtil.isCaseNormalWO(data.getCaseTypeId(),
                                        data.getCaseTypeGroupId(),
                                        data.getParentCaseId(),
                                        data.getCreatedByCaseId()) ||

                                data.getCaseDate() == null ||
                                data.getCaseDate().equals("") ||
                                !(data.getCaseDate().equals(KSSUtil.getCurrentDateAsString()) ||
                                        KSSUtil.compareDate(KSSUtil.getCurrentDateAsString(), data.getCaseDate()))
                                ) {
                            // This branch is reached only when not all of P, N and D hold.
                            if (!(data.getParentCaseTypeId().equals(String.valueOf(15)) ||
                                    data.getParentCaseTypeId().equals(String.valueOf(184))) ||
                                    CaseUtil.isCaseNormalWO(data.getCaseTypeId(),
                                            data.getCaseTypeGroupId(),
                                            data.getParentCaseId(),
                                            data.getCreatedByCaseId())) {

                                if (!(data.getParentCaseTypeId().equals(String.valueOf(15)) ||
                                        data.getParentCaseTypeId().equals(String.valueOf(184)))) {
                                    concasecol.add(data);
                                }
                            } else {
                                // P holds and N does not, so the case is kept whatever its date.
                                concasecol.add(data);
                            }
                        } else {
                            // P, N and D all hold.
                            concasecol.add(data);
                        }
                    } catch (ParseException pe) {
                        throw new ParameterException("Felaktigt datumformat.");
                    }

                    if (hcListViewParameters != null) {
                        // Paging counts database rows, not rows kept by the filter below. With
                        // position 1 and view size 20, the method returns after row 21 has been
                        // read, even if some rows were left out. This means a page can hold fewer
                        // than the view size.
                        int positionToStop = hcListViewParameters.getCurrentPosition() + hcListViewParameters.getViewSize();
                        // If the result set ends before positionToStop, the loop ends and the
                        // method returns at the end instead.
                        if (rset.getRow() >= positionToStop) {
                            return concasecol;
                        }
                    }
                }
            }
        } catch (SQLException sqlEx) {
            // Every SQLException becomes a DAOException that carries the user name and the
            // original exception.
            throw new DAOException(
                    "Ett databasfel uppstod när en sökning efter nya ärenden som användaren "
                            + user
                            + " är utförare för skulle utföras.",
                    sqlEx.getMessage(),
                    getClass().getName() + ".getPerformerCaseList()",
                    "Ärendedatabasen",
                    sqlEx);
        } catch (ParameterException param) {
            // ParameterException is rethrown unchanged, so it is not wrapped as a DAOException.
            throw param;
        } finally {
            /*Stäng statement och resultset*/
            try {
                if (rset != null) {
                    rset.close();
                }
            } catch (Exception ignore) {
            }
            try {
                if (pstmt != null) {
                    pstmt.close();
                }
            } catch (Exception ignore) {
            }
            try {
                if (rset1 != null) {
                    rset1.close();
                }
            } catch (Exception ignore) {
            }
            try {
                if (pstmt1 != null) {
                    pstmt1.close();
                }
            } catch (Exception ignore) {
            }
            try {
                if (rset_copy != null) {
                    rset_copy.close();
                }
            } catch (Exception ignore) {
            }
            try {
                if (pstmt_copy != null) {
                    pstmt_copy.close();
                }
            } catch (Exception ignore) {
            }
            try {
                if (countRs != null) {
                    countRs.close();
                }
            } catch (Exception ignore) {
            }
            try {
                if (countStmt != null) {
                    countStmt.close();
                }
            } catch (Exception ignore) {
            }
        }
        // This point is reached in count mode, and in list mode when the rows run out before the
        // page end.
        return concasecol;
    }


  /**
   * Returns the new cases the given user is performer for, ordered by case id. caseTypeId is a
   * comma separated list of parent case type ids. inOrNot chooses whether those types are included
   * or excluded. A null or empty list applies no type filter. Null columns become "", except the
   * case date.
   */
  public Collection getPerformerCaseListWap(String user, Connection conn, ScrollableViewParameters hcListViewParameters, String caseTypeId, boolean inOrNot) throws DAOException, ParameterException {
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    Vector concasecol = new Vector();
    CaseBeanData data = null;
    String tmpstr = null;
    PreparedStatement pstmt_copy = null;
    ResultSet rset_copy = null;

    try {
      /* Field buffer */
      String fieldsbuf = " select ci.CASE_ID, ci.PARENT_CASE_TYPE_ID, ci.CASE_NAME,  ci.STATUS_ID, d.DISTRICT, r.REGION, ci.PARENT_CASE_ID,  ct.NAME, to_char(ci.CASE_DATE,'YYYY-MM-DD HH24:MI:SS'), ci.ORDERER_ID,  s.STATUS_NAME, ci.CUSTOMER_ID, ci.INSTALLATION_ID,  ci.NETWORK, ctr.CASE_TYPE_GROUP,  ci.CASE_INFO, ci.ADDRESS_TYPE, ci.ADDRESS_SEQ,  ci.INSTALLER_NR, ci.DESTROY_USER_NAME,  ci.DESTROY_USER_DATE, ci.CASE_REASON_ID, ctr.CASE_TYPE_GROUP_ID,  ci.COPY_CASE_ID, to_char(ctp3.TIMESTAMP_DATE,'YYYY-MM-DD'), ci.CASE_TYPE_ID, ci.CREATED_BY_CASE_ID ";

      /* Bind placeholders for the comma separated case type ids */
      String[] caseTypeIds = new String[0];
      String caseTypePlaceholders = null;
      // caseTypePlaceholders stays null when no ids are given. That is fine only because the
      // clauses that use it run under the same non-empty check.
      if (caseTypeId != null && !caseTypeId.equals("")) {
        // No empty tokens are filtered out. The ids are trimmed only when they are bound, so "12,
        // 15" and "12,15" give the same parameters.
        caseTypeIds = caseTypeId.split(",");
        StringBuffer placeholders = new StringBuffer();
        for (int i = 0; i < caseTypeIds.length; i++) {
          placeholders.append(i == 0 ? "?" : ", ?");
        }
        caseTypePlaceholders = placeholders.toString();
      }

      /* Where clause buffer */
      StringBuffer whereclausebuf = new StringBuffer(" from arendeadm.CASE_INFO ci, arendeadm.CASE_TYPE ct, ");
      whereclausebuf.append(" arendeadm.DISTRICT d, arendeadm.REGION r, ");
      whereclausebuf.append(" " + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_STATUS") + " s, arendeadm.CASE_TYPE_GROUP ctr, ");
      whereclausebuf.append(" arendeadm.ACS_USER au, ");
      whereclausebuf.append(" arendeadm.PERFORMER_GROUP_USER pguser, " + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " ctstamp, ");
      whereclausebuf.append(" " + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " ctstamp2, ");
      whereclausebuf.append(" " + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " ctp3, ");
      // CASE_TYPE joined on the parent case type ID
      whereclausebuf.append(" arendeadm.CASE_TYPE ct1 ");
      whereclausebuf.append(" where ci.CASE_TYPE_ID  = ct.CASE_TYPE_ID ");
      whereclausebuf.append(" and ct.TYPE_OF_CASE = 6 ");
      whereclausebuf.append(" and ci.PARENT_CASE_TYPE_ID  = ct1.CASE_TYPE_ID ");
      // Parent case type 36 is handled apart, filtered on its case reason
      if (caseTypeId != null && !caseTypeId.equals("") && !inOrNot) {
        // Excluding mode: both the listed parent case types and type 36 are left out. The extra
        // bracket closes the group, so the following "and" terms apply to every row.
        whereclausebuf.append(" and (ct1.CASE_TYPE_ID NOT IN (" + caseTypePlaceholders + ")");
        whereclausebuf.append(" and (ct1.CASE_TYPE_ID != 36))");
      }
      if (caseTypeId != null && !caseTypeId.equals("") && inOrNot) {
        // Including mode: the listed parent case types are kept, plus type 36 with case reason 33,
        // 40 or 41. The outer bracket keeps the "or" from escaping the rest of the where clause.
        whereclausebuf.append(" and (ct1.CASE_TYPE_ID IN (" + caseTypePlaceholders + ")");
        whereclausebuf.append(" or (ct1.CASE_TYPE_ID = 36 and ci.CASE_REASON_ID in (33, 40, 41)))");
      }
      whereclausebuf.append(" and ct.TYPE_OF_CASE = ctr.CASE_TYPE_GROUP_ID ");
      whereclausebuf.append(" and ci.DISTRICT_ID = d.DISTRICT_ID ");
      whereclausebuf.append(" and d.REGION_ID = r.REGION_ID ");
      whereclausebuf.append(" and ci.CASE_ID = ctp3.CASE_ID ");
      whereclausebuf.append(" and ctp3.TIMESTAMP_ID = 1 ");
      whereclausebuf.append(" and ci.STATUS_ID = ltrim(s.STATUS_ID) ");
      // Together with the joins on ctstamp (timestamp 1 signed) and ctstamp2 (timestamp 2
      // unsigned), only cases with status 1 whose first step is signed and second is not are
      // listed.
      whereclausebuf.append(" AND ci.STATUS_ID = 1");
      // The username is compared case-insensitively. The performer group joins then limit rows to
      // cases in the user's districts, parent case types and performer units.
      whereclausebuf.append(" and upper(au.USERNAME) = upper(?)");
      whereclausebuf.append(" and au.USERID = pguser.USER_ID");
      whereclausebuf.append(" and ci.DISTRICT_ID = pguser.DISTRICT_ID");
      // Parent case type matched against the case type of the performer group
      whereclausebuf.append(" and ci.PARENT_CASE_TYPE_ID = pguser.CASE_TYPE_ID");
      whereclausebuf.append(" and ci.PERFORMER_UNIT_ID = pguser.PERFORMER_UNIT_ID");
      whereclausebuf.append(" and ci.case_id = ctstamp.case_id");
      whereclausebuf.append(" and ctstamp.timestamp_id = 1");
      whereclausebuf.append(" and ctstamp.timestamp_sign is not null ");
      whereclausebuf.append(" and ci.case_id = ctstamp2.case_id");
      whereclausebuf.append(" and ctstamp2.timestamp_id = 2");
      whereclausebuf.append(" and ctstamp2.timestamp_sign is null ");
      /* Order buffer */
      whereclausebuf.append(" order by ci.CASE_ID ");

      pstmt = conn.prepareStatement(fieldsbuf + whereclausebuf.toString());
      int paramIndex = 1;
      // Bind order must match the SQL text. The case type placeholders come before the username
      // placeholder, so the ids take indexes 1..n and the user takes n+1. For example, "12, 15"
      // binds 12 to 1, 15 to 2 and the user to 3. With no ids, the user is bound at 1.
      for (int i = 0; i < caseTypeIds.length; i++) {
        pstmt.setString(paramIndex++, caseTypeIds[i].trim());
      }
      pstmt.setString(paramIndex, user);
      rset = pstmt.executeQuery();

      // Prepared once before the loop and reused for every row. Parameters are cleared after each
      // use, and the statement is closed in the finally block.
      pstmt_copy = conn.prepareStatement(" select STATUS_ID from arendeadm.CASE_INFO where case_id = ?");

      /* Get all cases */
      while (rset.next()) {
        data = new CaseBeanData();
        tmpstr = rset.getString(1);
        data.setCaseId(rset.wasNull() ? "" : (tmpstr));
        tmpstr = rset.getString(2);
        data.setParentCaseTypeId(rset.wasNull() ? "" : (tmpstr));
        tmpstr = rset.getString(3);
        data.setCaseName(rset.wasNull() ? "" : (tmpstr));
        tmpstr = rset.getString(4);
        data.setStatusId(rset.wasNull() ? "" : (tmpstr));
        tmpstr = rset.getString(5);
        data.setDistrictId(rset.wasNull() ? "" : (tmpstr));
        tmpstr = rset.getString(6);
        data.setRegionId(rset.wasNull() ? "" : (tmpstr));
        tmpstr = rset.getString(7);
        data.setParentCaseId(rset.wasNull() ? "" : (tmpstr));
        tmpstr = rset.getString(8);
        data.setCaseTypeName(rset.wasNull() ? "" : (tmpstr));
        tmpstr = rset.getString(9);
        // The case date is selected as 'YYYY-MM-DD HH24:MI:SS' text so that
        // DateUtil.parseSimpleDate can read it back. A null date is stored as null, not as "".
        data.setCaseDateTime(rset.wasNull() ? null : (DateUtil.parseSimpleDate(tmpstr)));
        tmpstr = rset.getString(10);
        data.setOrdererId(rset.wasNull() ? "" : (tmpstr));
        tmpstr = rset.getString(11);
        data.setStatusName(rset.wasNull() ? "" : (tmpstr));
        tmpstr = rset.getString(12);
        data.setCCustomerId(rset.wasNull() ? "" : (tmpstr));
        tmpstr = rset.getString(13);
        data.setIInstallationId(rset.wasNull() ? "" : (tmpstr));
        tmpstr = rset.getString(14);
        data.setINetwork(rset.wasNull() ? "" : (tmpstr));
        tmpstr = rset.getString(15);
        data.setCaseTypeGroupName(rset.wasNull() ? "" : (tmpstr));
        tmpstr = rset.getString(16);
        data.setCaseInfo(rset.wasNull() ? "" : (tmpstr));
        tmpstr = rset.getString(17);
        data.setAAddressType(rset.wasNull() ? "" : (tmpstr));
        tmpstr = rset.getString(18);
        data.setAAddressSeq(rset.wasNull() ? "" : (tmpstr));
        tmpstr = rset.getString(19);
        data.setInstallerNr(rset.wasNull() ? "" : (tmpstr));
        // destroy user name and date
        tmpstr = rset.getString(20);
        data.setDestroyUserName(rset.wasNull() ? "" : tmpstr);
        tmpstr = rset.getString(21);
        data.setDestroyUserDate(rset.wasNull() ? "" : tmpstr);
        tmpstr = rset.getString(22);
        data.setCaseReasonId(rset.wasNull() ? "" : (tmpstr));
        tmpstr = rset.getString(23);
        data.setCaseTypeGroupId(rset.wasNull() ? "" : (tmpstr));

        tmpstr = rset.getString(24);
        data.setCopyCaseId(rset.wasNull() ? "" : (tmpstr));

        tmpstr = rset.getString(25);
        data.setStartDate(rset.wasNull() ? "" : (tmpstr));

        tmpstr = rset.getString(26);
        data.setCaseTypeId(rset.wasNull() ? "" : tmpstr);

        tmpstr = rset.getString(27);
        data.setCreatedByCaseId(rset.wasNull() ? "" : tmpstr);

        // Take the valid status_id from the copied case
        if ((data.getCopyCaseId() != null) && (!data.getCopyCaseId().equals(""))) {
          pstmt_copy.setLong(1, Long.parseLong(data.getCopyCaseId()));
          rset_copy = pstmt_copy.executeQuery();
          if (rset_copy.next()) {

            tmpstr = rset_copy.getString(1);
            data.setStatusId(rset_copy.wasNull() ? "" : (tmpstr));
          }
          // The result of each copy lookup is closed inside the loop so cursors don't pile up over
          // many rows. The finally block covers the case where an exception interrupts the loop.
          try {
            if (rset_copy != null) {
              rset_copy.close();
            }
          } catch (Exception ignore) {
          }
          pstmt_copy.clearParameters();
        }
        /*
        * Cases under parent case type 15 or 184 that are normal work orders
        * are listed only once their case date is today or earlier.
        */
        try {
        	// A case is kept unless its parent case type is 15 or 184. Under 15 or 184, a case
        	// that is not a normal work order is kept. A normal work order is kept only if its
        	// case date equals today or compareDate says it is earlier. A null or empty case date
        	// drops a normal work order. The nested branches below add each case at most once.
        	if (!data.getParentCaseTypeId().equals(String.valueOf(15)) && !data.getParentCaseTypeId().equals(String.valueOf(184))
        			|| !(CaseUtil.isCaseNormalWO(data.getCaseTypeId(), data.getCaseTypeGroupId(), data
        					.getParentCaseId(), data.getCreatedByCaseId())
        					&& data.getCaseDate() != null
        					&& !data.getCaseDate().equals("") && (data.getCaseDate().equals(
        							KSSUtil.getCurrentDateAsString()) || KSSUtil
        							.compareDate(KSSUtil.getCurrentDateAsString(), data
        									.getCaseDate())))) {
        		if (!data.getParentCaseTypeId().equals(String.valueOf(15)) && !data.getParentCaseTypeId().equals(String.valueOf(184))
        				|| CaseUtil.isCaseNormalWO(data
        						.getCaseTypeId(), data.getCaseTypeGroupId(), data.getParentCaseId(), data
        						.getCreatedByCaseId())) {
        			if (!data.getParentCaseTypeId().equals(String.valueOf(15)) && !data.getParentCaseTypeId().equals(String.valueOf(184))) {
        				concasecol.add(data);
        			}
        		} else {
        			concasecol.add(data);
        		}
        	} else {
        		/* Normal work order dated today or earlier */
        		concasecol.add(data);
        	}
        } catch (ParseException pe) {
        	// Raised when a date in the filter can't be parsed. The ParameterException handler
        	// below rethrows it unchanged instead of wrapping it as a database error.
        	throw new ParameterException("Felaktigt datumformat.");
        }
      }/*End While*/
    } catch (ParameterException param) {
      throw param;
    } catch (SQLException sqlEx) {
      throw new DAOException("Ett databasfel uppstod när en sökning efter nya ärenden som användaren " + user + " är utförare för skulle utföras.", sqlEx.getMessage(), (this.getClass().getName()) + ".getPerformerCaseList()", "Ärendedatabasen", sqlEx);
    } finally {
      try {
        if (rset != null) {
          rset.close();
        }
      } catch (Exception ignore) {
      }
      try {
        if (pstmt != null) {
          pstmt.close();
        }
      } catch (Exception ignore) {
      }
      try {
        if (rset_copy != null) {
          rset_copy.close();
        }
      } catch (Exception ignore) {
      }
      try {
        if (pstmt_copy != null) {
          pstmt_copy.close();
        }
      } catch (Exception ignore) {
      }
    }
    return concasecol;
  }

  /**
   * Loads every case that shares a parent case id with the given case, ordered by case id. The
   * lowest id becomes the main case bean data. All others, including the given case if it is not
   * the lowest, go into the case bean vector. If no row matches, the main data is left unset and
   * the vector is empty.
   */
  public CompositeCaseVO getCompositeCaseVO(CaseBeanData ccdata, Connection conn) throws DAOException {
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    Vector casevec = null;
    CaseBeanData data = null;
    CompositeCaseVO ccvo = null;
    String tmpstr = null;
    int counter = 0;
    try {
      ccvo = new CompositeCaseVO();
      pstmt = conn.prepareStatement("select c2.CASE_ID, c2.PARENT_CASE_ID, c2.CASE_TYPE_ID, c2.CASE_NAME, c2.CUSTOMER_ID, c2.STATUS_ID, c2.DISTRICT_ID, c2.INSTALLATION_ID, c2.NETWORK, c2.CASE_INFO, c2.ADDRESS_TYPE, c2.ADDRESS_SEQ, c2.NEW_CUSTOMER_ID, c2.INSTALLER_NR, to_char(c2.CASE_DATE,'YYYY-MM-DD HH24:MI:SS'), ct.NAME, cs.STATUS_NAME, c2.CASE_REASON_ID, c2.COPY_CASE_ID, c2.DESTROY_USER_NAME, to_char(c2.DESTROY_USER_DATE,'YYYY-MM-DD'), c2.performer_unit_id, c2.created_by_case_id from arendeadm.case_info c1, arendeadm.case_info c2, arendeadm.case_type ct, " + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_STATUS") + " cs " + "where c1.case_id = ? " + "and c1.parent_case_id = c2.parent_case_id " + "and ct.case_type_id = c2.case_type_id " + "and cs.status_id = c2.status_id " + "order by c2.case_id asc ");
      // The case id must be numeric. Otherwise NumberFormatException propagates, since only
      // SQLException is caught.
      pstmt.setInt(1, Integer.parseInt(ccdata.getCaseId()));
      rset = pstmt.executeQuery();
      casevec = new Vector();
      /* Read data into ccvo */
      while (rset.next()) {
        counter++;
        data = new CaseBeanData();

        // Setting data
        tmpstr = rset.getString(1);
        data.setCaseId(rset.wasNull() ? "" : (tmpstr));
        tmpstr = rset.getString(2);
        data.setParentCaseId(rset.wasNull() ? "" : (tmpstr));
        tmpstr = rset.getString(3);
        data.setCaseTypeId(rset.wasNull() ? "" : (tmpstr));
        tmpstr = rset.getString(4);
        data.setCaseName(rset.wasNull() ? "" : (tmpstr));
        tmpstr = rset.getString(5);
        data.setCCustomerId(rset.wasNull() ? "" : (tmpstr));
        tmpstr = rset.getString(6);
        data.setStatusId(rset.wasNull() ? "" : (tmpstr));
        tmpstr = rset.getString(7);
        data.setDistrictId(rset.wasNull() ? "" : (tmpstr));
        tmpstr = rset.getString(8);
        data.setIInstallationId(rset.wasNull() ? "" : (tmpstr));
        tmpstr = rset.getString(9);
        data.setINetwork(rset.wasNull() ? "" : (tmpstr));
        tmpstr = rset.getString(10);
        data.setCaseInfo(rset.wasNull() ? "" : (tmpstr));
        tmpstr = rset.getString(11);
        data.setAAddressType(rset.wasNull() ? "" : (tmpstr));
        tmpstr = rset.getString(12);
        data.setAAddressSeq(rset.wasNull() ? "" : (tmpstr));
        tmpstr = rset.getString(13);
        data.setOrdererId(rset.wasNull() ? "" : (tmpstr));
        tmpstr = rset.getString(14);
        data.setInstallerNr(rset.wasNull() ? "" : (tmpstr));
        tmpstr = rset.getString(15);
        data.setCaseDateTime(rset.wasNull() ? null : (DateUtil.parseSimpleDate(tmpstr)));
        tmpstr = rset.getString(16);
        data.setCaseTypeName(rset.wasNull() ? "" : (tmpstr));
        tmpstr = rset.getString(17);
        data.setStatusName(rset.wasNull() ? "" : (tmpstr));
        tmpstr = rset.getString(18);
        data.setCaseReasonId(rset.wasNull() ? "" : (tmpstr));
        tmpstr = rset.getString(19);
        data.setCopyCaseId(rset.wasNull() ? "" : (tmpstr));
        tmpstr = rset.getString(20);
        data.setDestroyUserName(rset.wasNull() ? "" : (tmpstr));
        tmpstr = rset.getString(21);
        data.setDestroyUserDate(rset.wasNull() ? "" : (tmpstr));
        tmpstr = rset.getString(22);
        data.setPerformerUnitId(rset.wasNull() ? "" : (tmpstr));
        tmpstr = rset.getString(23);
        data.setCreatedByCaseId(rset.wasNull() ? "" : (tmpstr));
        // The first row by ascending case id is treated as the composite's own case. This relies
        // on the order by clause.
        if (counter == 1) {
          ccvo.setCaseBeanData(data);
        } else {
          casevec.add(data);
        }
      } /* End While */
      ccvo.setCaseBeanVector(casevec);
    } catch (SQLException sqlEx) {
      throw new DAOException("Ett databasfel uppstod när en sökning efter ärende med subärenden skulle utföras.", sqlEx.getMessage(), (this.getClass().getName()) + ".getCompositeCaseVO()", "Ärendedatabasen", sqlEx);
    } finally {
      try {
        if (rset != null) {
          rset.close();
        }
      } catch (Exception ignored) {
      }
      try {
        if (pstmt != null) {
          pstmt.close();
        }
      } catch (Exception ignored) {
      }
    }
    return ccvo;
  }

  /**
   * True when the case has a dated timestamp that the connection table marks as a last timestamp
   * for the case type, and the case status is not 3 or 4. Every failure, including bad ids and SQL
   * errors, is logged and returns false; nothing is thrown.
   */
  public boolean isLastTimestamp(TimeStampBeanData data, Connection conn) {
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    try {
      pstmt = conn.prepareStatement("select * from " + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_TIMESTAMP_CONNECTION") + " ctc, " + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() + " ct, arendeadm.CASE_INFO ci " + "where ctc.CASE_TYPE_ID = ? " + "and ctc.LAST_TIMESTAMP is not null  " + "and ctc.TIMESTAMP_ID = ct.TIMESTAMP_ID " + "and ct.CASE_ID = ci.CASE_ID " + "and ct.CASE_ID = ? " + "and ct.TIMESTAMP_DATE is not null " + "and ci.STATUS_ID not in (3,4) ");

      /* Validate data */
      try {
        pstmt.setInt(1, Integer.parseInt(data.getCaseTypeId()));
        pstmt.setInt(2, Integer.parseInt(data.getCaseId()));
      } catch (NumberFormatException e) {
        /* Missing or invalid ids: logged and treated as not the last timestamp */
        BaseLogHandler.debug("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, "[DAO] " + KSSUtil.getDateTimeAsString() + " OracleCaseDAO.isLastTimestamp," + " Missing data in call, cid '" + data.getCaseId() + "', ctid '" + data.getCaseTypeId() + "'.");
        return false;
      }

      rs = pstmt.executeQuery();
      // One matching row is enough. The selected columns are not read.
      if (rs.next()) {
        return true;
      } else {
        return false;
      }
    } catch (Exception e) {
      BaseLogHandler.debug("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, "[ERR] " + KSSUtil.getDateTimeAsString() + " Exception in OracleCaseDAO.isLastTimestamp " + e.getMessage());
      BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", false, e);
      return false;
    } finally {
      try {
        if (rs != null) {
          rs.close();
        }
      } catch (Exception ignore) {
      }
      try {
        if (pstmt != null) {
          pstmt.close();
        }
      } catch (Exception ignore) {
      }
    }
  }


   /**
    * Stores the document bytes in CASE_FILESTORE, creates a CASE_DOCUMENT row pointing at it, and
    * links that document to the case and timestamp. Nothing is written if the file sequence
    * returns no row or an empty value. In that case the data is returned unchanged, without a
    * document id. The steps run on the caller's connection, and this method neither commits nor
    * rolls back.
    */
   public TimeStampVO newTimeStampDocument(TimeStampVO data, Connection conn) throws DAOException, ParameterException {

      InputStream inputstream = null;
      ResultSet rs = null;
      PreparedStatement stmt1 = null;
      PreparedStatement pst = null;
      StringBuffer buff = null;
      String file_id = null;
      String doc_id = null;
      String today_date = null;
      DataInputStream in = null;
      ByteArrayInputStream byte_array = null;
      ResultSet rset = null;

      try{
         byte_array = new ByteArrayInputStream( data.getDocument());
         inputstream   = (InputStream)byte_array;
         in   = new DataInputStream(inputstream);
      // hämta ett nytt blods id
         pst = conn.prepareStatement("select arendeadm.file_id_seq.nextval FROM DUAL");
         rset = pst.executeQuery();
         if(rset.next()) {
            file_id  = rset.getString(1)!=null?rset.getString(1) :"";
         }
         rset.close();
         pst.close();
      // true om file_id finns
         if(file_id != null && !(file_id).equals("")) {
         // lägger till i filstore state
            pst = conn.prepareStatement("insert into arendeadm.CASE_FILESTORE values(?,?,?)");
            // The sequence value comes back as text and is parsed to int for the key column.
            // Values above Integer.MAX_VALUE would make this throw NumberFormatException, which is
            // not caught here.
            pst.setInt(1, Integer.parseInt(file_id));
            // The stream reads from the in-memory copy of data.getDocument(). The length passed
            // must match the byte count, because the same value is stored as the file length in
            // the third column.
            pst.setBinaryStream(2,in,data.getFileSize());
            pst.setInt(3, data.getFileSize());
            pst.executeUpdate();
            pst.close();

            // The Swedish short date style formats as year-month-day with dashes, which matches
            // the 'YYYY-MM-DD' mask the insert hands to to_date below. A different locale would
            // change the order and break the conversion.
            DateFormat f = DateFormat.getDateInstance(DateFormat.SHORT, new Locale("sv", "SE"));
            today_date = f.format(new Date());
            // Set before the insert so the first bound parameter always gets "Database" and never
            // the null branch.
            data.setStorage("Database");
         // hämta ett nytt blob id
            pst = conn.prepareStatement("select arendeadm.doc_id_seq.nextval FROM DUAL");
            rset = pst.executeQuery();
            if(rset.next()) {
               doc_id  = rset.getString(1)!=null?rset.getString(1) :"";
            }
            rset.close();
            pst.close();
         // lägger till i case_document
            buff = new StringBuffer(400);
          // insert
            buff.append("insert into arendeadm.CASE_DOCUMENT (FILE_ID, DOC_ID, STORAGE, MIME_TYPE, LINK_NAME, USER_ID, STORAGE_DATE ) ");
            buff.append("values (");
          // Fileid
            buff.append((file_id.equals(""))?"null":file_id).append(",");
          // Docid
            buff.append((doc_id.equals(""))?"null":doc_id).append(",");
          // storage, mime_type, link name
            buff.append("?,?,?,");
            // user id
            buff.append("null,");
            // Store date
            buff.append((today_date.equals(""))?"null":"to_date('" + today_date + "','YYYY-MM-DD')").append(")");

            pst = conn.prepareStatement(buff.toString());
            pst.setString(1, (data.getStorage().equals(""))?null:data.getStorage());
            pst.setString(2, (data.getContentType().equals(""))?null:data.getContentType());
            pst.setString(3, (data.getLinkName().equals(""))?null:data.getLinkName());
            int i = pst.executeUpdate();
            // Exactly one row must be inserted. Otherwise the call fails before the timestamp link
            // is written, while the filestore row already exists on this connection.
            if (i != 1)
                throw new DAOException("Det gick inte att lägga till ärendet.",
                                          String.valueOf(i), (pst.getWarnings()).toString(), getClass().getName() + ".newCase()");
          // Lagg in doc_id i Case_timestamp_doc
            buff = new StringBuffer(400);
            buff.append("insert into arendeadm.CASE_TIMESTAMP_DOC (CASE_ID, TIMESTAMP_ID, DOC_ID) ");
            buff.append("values (?,?,?)");
            stmt1 = conn.prepareStatement(buff.toString());
            // Empty strings become SQL null. A null case id or timestamp id would throw
            // NullPointerException here instead.
            stmt1.setString(1, (data.getCaseId().equals(""))?null:data.getCaseId());
            stmt1.setString(2, (data.getTimeStampId().equals(""))?null:data.getTimeStampId());
            stmt1.setString(3, (doc_id.equals(""))?null:doc_id);
            stmt1.executeUpdate();
            // Only reached after all three inserts, so the caller sees a document id only when the
            // link row was written.
            data.setDocumentId(doc_id);
         }
      }
      catch (SQLException sqlEx ) {
         throw new DAOException("Ett databasfel uppstod när ärendet skulle skapas.", sqlEx.getMessage(),
                                getClass().getName() + ".newCase()", "Ärendedatabasen", sqlEx);
      }
   finally
      {
         // rs is never assigned in this method, so this close is always skipped. The real result
         // sets are closed through rset.
         try { if (rs != null) rs.close(); }
         catch (Exception ignore) {}

         try { if (stmt1 != null) stmt1.close(); }
         catch (Exception ignore) {}

         try { if (rset != null) rset.close(); }
         catch (Exception ignore) {}

         try { if (pst != null) pst.close(); }
         catch (Exception ignore) {}

         // Closing the DataInputStream also closes the underlying byte array stream.
         try { if (in != null) in.close(); }
         catch (Exception ignore) {}
      }
      return data;
   }

   // Add a help document to filestore with document.
   // Returns the document id added
   public String newHelpDocument(DocumentVO data, Connection conn) throws DAOException, ParameterException {

      InputStream inputstream = null;
      Statement stmt = null;
      PreparedStatement pst = null;
      StringBuffer buff = null;
      String file_id = null;
      String doc_id = null;
      String today_date = null;
      DataInputStream in = null;
      ByteArrayInputStream byte_array = null;
      ResultSet rset = null;

      try{
         byte_array = new ByteArrayInputStream(data.getDocument());
         inputstream   = (InputStream)byte_array;
         in   = new DataInputStream(inputstream);
      // hämta ett nytt blods id
         pst = conn.prepareStatement("select arendeadm.file_id_seq.nextval FROM DUAL");
         rset = pst.executeQuery();
         if(rset.next()) {
            file_id  = rset.getString(1)!=null?rset.getString(1) :"";
         }
         rset.close();
         pst.close();
      // true om file_id finns
         if(file_id != null && !(file_id).equals("")) {
         // lägger till i filstore state
            pst = conn.prepareStatement("insert into arendeadm.CASE_FILESTORE values(?,?,?)");
            pst.setInt(1, Integer.parseInt(file_id));
            pst.setBinaryStream(2,in,data.getFileSize());
            pst.setInt(3, data.getFileSize());
            pst.executeUpdate();
            pst.close();

            DateFormat f = DateFormat.getDateInstance(DateFormat.SHORT, new Locale("sv", "SE"));
            today_date = f.format(new Date());
            data.setStorage("Database");
         // hämta ett nytt blob id
            pst = conn.prepareStatement("select arendeadm.doc_id_seq.nextval FROM DUAL");
            rset = pst.executeQuery();
            if(rset.next()) {
               doc_id  = rset.getString(1)!=null?rset.getString(1) :"";
            }
            rset.close();
            pst.close();
         // lägger till i case_document
            stmt = conn.createStatement();
            buff = new StringBuffer(400);
          // insert
            buff.append("insert into arendeadm.CASE_DOCUMENT (FILE_ID, DOC_ID, STORAGE, MIME_TYPE, LINK_NAME, USER_ID, STORAGE_DATE ) ");
            buff.append("values (");
          // Fileid
            buff.append((file_id.equals(""))?"null":file_id).append(",");
          // Docid
            buff.append((doc_id.equals(""))?"null":doc_id).append(",");
          // storage, mime_type, link name
            buff.append("?,?,?,");
            // user id
            buff.append("null,");
            // Store date
            buff.append((today_date.equals(""))?"null":"to_date('" + today_date + "','YYYY-MM-DD')").append(")");

            pst = conn.prepareStatement(buff.toString());
            pst.setString(1, (data.getStorage().equals(""))?null:data.getStorage());
            pst.setString(2, (data.getContentType().equals(""))?null:data.getContentType());
            pst.setString(3, (data.getLinkName().equals(""))?null:data.getLinkName());
            int i = pst.executeUpdate();
            if (i != 1)
                throw new DAOException("Det gick inte att lägga till ärendet.",
                                          String.valueOf(i), (pst.getWarnings()).toString(), getClass().getName() + ".newCase()");
            else
            {
            // Lagg in focus_help_document
                buff = new StringBuffer(400);
                buff.append("insert into arendeadm.FOCUS_HELP_DOCUMENT (DOCUMENT_ID) ");
                // doc_id is concatenated unquoted, which only works while it is the numeric text
                // read from the sequence.
                buff.append("values (" + doc_id + ")");
                stmt.executeUpdate(buff.toString());
            }

         }
      }
      catch (SQLException sqlEx ) {
         throw new DAOException("Ett databasfel uppstod när ärendet skulle skapas.", sqlEx.getMessage(),
                                getClass().getName() + ".newCase()", "Ärendedatabasen", sqlEx);
      }
      finally
      {
         try { if (stmt != null) stmt.close(); }
         catch (Exception ignore) {}

         try { if (rset != null) rset.close(); }
         catch (Exception ignore) {}

         try { if (pst != null) pst.close(); }
         catch (Exception ignore) {}

         try { if (in != null) in.close(); }
         catch (Exception ignore) {}
      }
     return doc_id;
   }

   // Update CASE_DOCUMENT with CASE_FILESTORE
   public void updateTimeStampDocument(TimeStampVO data, Connection conn) throws DAOException, ParameterException {

      InputStream inputstream = null;
      ResultSet rs = null;
      Statement stmt = null;
      PreparedStatement pst = null;
      StringBuffer buff = null;
      String file_id = null;
      String today_date = null;
      DataInputStream in = null;
      ByteArrayInputStream byte_array = null;
      ResultSet rset = null;

      try{
         byte_array = new ByteArrayInputStream( data.getDocument());
         inputstream   = (InputStream)byte_array;
         in   = new DataInputStream(inputstream);
      // hämta fileid
         pst = conn.prepareStatement("select file_id FROM arendeadm.CASE_DOCUMENT where DOC_ID = ?");
         pst.setString(1,data.getDocumentId());
         rset = pst.executeQuery();
         if(rset.next()) {			  
          // A null FILE_ID becomes an empty string, which skips the update block below.
          file_id  = rset.getString(1)!=null?rset.getString(1) :"";
         }
         rset.close();
         pst.close();

         if(file_id != null && !(file_id).equals("")) {
         // Uppdatera Casefilestore
            pst = conn.prepareStatement("update arendeadm.CASE_FILESTORE set binfile=?, filelength=? WHERE file_id=?");
            pst.setBinaryStream(1,in,data.getFileSize());
            pst.setInt(2, data.getFileSize());
            pst.setInt(3, Integer.parseInt(file_id));

            pst.executeUpdate();
            pst.close();

            DateFormat f = DateFormat.getDateInstance(DateFormat.SHORT, new Locale("sv", "SE"));
            today_date = f.format(new Date());
            data.setStorage("Database");
         // uppdaterar case_document
            buff = new StringBuffer(400);
            buff.append("update arendeadm.CASE_DOCUMENT set MIME_TYPE = ?, LINK_NAME=?, ");
            // Both FILE_ID and DOC_ID are matched, so the update only touches the row the file id
            // was read from.
            buff.append(" USER_ID=null, STORAGE_DATE = to_date(?,'YYYY-MM-DD') where FILE_ID = ? AND DOC_ID = ?");

            pst = conn.prepareStatement(buff.toString());
            pst.setString(1, data.getContentType());
            pst.setString(2, data.getLinkName());
            pst.setString(3, today_date);
            pst.setInt(4, Integer.parseInt(file_id));
            // The document id was bound as a string in the lookup but is parsed here. A
            // non-numeric id passes the lookup step only to fail at this point.
            pst.setInt(5, Integer.parseInt(data.getDocumentId()));
            pst.executeUpdate();
         }
      }
      catch (SQLException sqlEx ) {
         throw new DAOException("Ett databasfel uppstod när ärendet skulle skapas.", sqlEx.getMessage(),
                                getClass().getName() + ".newCase()", "Ärendedatabasen", sqlEx);
      }
      finally
      {
         try { if (rs != null) rs.close(); }
         catch (Exception ignore) {}

         try { if (stmt != null) stmt.close(); }
         catch (Exception ignore) {}

         try { if (rset != null) rset.close(); }
         catch (Exception ignore) {}

         try { if (pst != null) pst.close(); }
         catch (Exception ignore) {}

         try { if (in != null) in.close(); }
         catch (Exception ignore) {}
      }
   }

   // Update the help document in filestore
   public void updateHelpDocument(DocumentVO data, Connection conn) throws DAOException, ParameterException {

      InputStream inputstream = null;
      ResultSet rs = null;
      Statement stmt = null;
      PreparedStatement pst = null;
      StringBuffer buff = null;
      String file_id = null;
      String today_date = null;
      DataInputStream in = null;
      ByteArrayInputStream byte_array = null;
      ResultSet rset = null;

      try{
         byte_array = new ByteArrayInputStream( data.getDocument());
         inputstream   = (InputStream)byte_array;
         in   = new DataInputStream(inputstream);
      // hämta fileid
         pst = conn.prepareStatement("select file_id FROM arendeadm.CASE_DOCUMENT where DOC_ID = ?");
         pst.setString(1, data.getDocumentId());
         rset = pst.executeQuery();
         if(rset.next()) {
          file_id  = rset.getString(1)!=null?rset.getString(1) :"";
         }
         rset.close();
         pst.close();

         if(file_id != null && !(file_id).equals("")) {
         // Uppdatera Casefilestore
            pst = conn.prepareStatement("update arendeadm.CASE_FILESTORE set binfile=?, filelength=? WHERE file_id=?");
            pst.setBinaryStream(1,in,data.getFileSize());
            pst.setInt(2, data.getFileSize());
            pst.setInt(3, Integer.parseInt(file_id));

            pst.executeUpdate();
            pst.close();

            DateFormat f = DateFormat.getDateInstance(DateFormat.SHORT, new Locale("sv", "SE"));
            today_date = f.format(new Date());
            data.setStorage("Database");
         // uppdaterar case_document
            buff = new StringBuffer(400);
            buff.append("update arendeadm.CASE_DOCUMENT set MIME_TYPE = ?, LINK_NAME=?, ");
            buff.append(" USER_ID=null, STORAGE_DATE = to_date(?,'YYYY-MM-DD') where FILE_ID = ? AND DOC_ID = ?");

            pst = conn.prepareStatement(buff.toString());
            pst.setString(1, data.getContentType());
            pst.setString(2, data.getLinkName());
            pst.setString(3, today_date);
            pst.setInt(4, Integer.parseInt(file_id));
            pst.setInt(5, Integer.parseInt(data.getDocumentId()));
            pst.executeUpdate();
         }
      }
      catch (SQLException sqlEx) {
         throw new DAOException("Ett databasfel uppstod när ärendet skulle skapas.", sqlEx.getMessage(),
                                getClass().getName() + ".newCase()", "Ärendedatabasen", sqlEx);
      }
      finally
      {
         try { if (rs != null) rs.close(); }
         catch (Exception ignore) {}

         try { if (stmt != null) stmt.close(); }
         catch (Exception ignore) {}

         try { if (rset != null) rset.close(); }
         catch (Exception ignore) {}

         try { if (pst != null) pst.close(); }
         catch (Exception ignore) {}

         try { if (in != null) in.close(); }
         catch (Exception ignore) {}
      }
   }

   // Get a timestamp document with its file contents
   // Throws a ConstraintException if the id does not exist
   public TimeStampVO getFile(String documentId, Connection conn) throws DAOException, ConstraintException 
   {
      PreparedStatement    pstmt  = null; 
    Statement stmt = null;
      ResultSet rset = null;
      InputStream image_data = null;
      TimeStampVO tsvo = null;
      String fileId = null;
      String tmpstr = null;
      ByteArrayOutputStream array_out = new ByteArrayOutputStream();

      try
      {
         tsvo = new TimeStampVO();         

            pstmt = conn.prepareStatement("select FILE_ID, DOC_ID, MIME_TYPE, LINK_NAME " +
                    "from arendeadm.CASE_DOCUMENT where doc_id = ?");

            // A non-numeric documentId throws NumberFormatException. The general catch below turns
            // that into a DAOException.
            pstmt.setInt(1, Integer.parseInt(documentId));

            rset = pstmt.executeQuery();

            if (!rset.next())
                throw new ConstraintException("Filen finns inte");

            tmpstr  = rset.getString(1);
            // getString returns null for SQL null, and wasNull maps it to an empty string so the
            // VO never holds null.
            fileId  = rset.wasNull() ? "" : tmpstr;
            tmpstr  = rset.getString(2);
            tsvo.setDocumentId(rset.wasNull() ? "" : tmpstr);
            tmpstr  = rset.getString(3);
            tsvo.setContentType(rset.wasNull() ? "" : tmpstr);
            tmpstr  = rset.getString(4);
            tsvo.setLinkName(rset.wasNull() ? "" : tmpstr);

            rset.close();
            pstmt.close();               
         
         if (fileId!= null && !fileId.equals("")) {
            stmt = conn.createStatement();
            rset = 
               stmt.executeQuery(
                  "select BINFILE from arendeadm.CASE_FILESTORE where FILE_ID = " + fileId);
                  if (!rset.next())
                   throw new ConstraintException("Filen finns inte");
                  image_data = rset.getBinaryStream(1);
         } // end fileid != null
         // image_data ska läsas
         byte[] buf = new byte[4096];
         int bytesRead=0;
         while((bytesRead=image_data.read(buf)) != -1) {
         array_out.write(buf, 0, bytesRead);
         }
         // The blob stream is closed before the result set in the finally block closes.
         image_data.close();
         tsvo.setDocument(array_out.toByteArray());

         return tsvo;
      }
      catch (ConstraintException ce) {
         throw ce;
      }
      catch (SQLException sqlEx ) {
         throw new DAOException("Ett databasfel uppstod vid hämtning av fil med " +
                                " filId=" + fileId, sqlEx.getMessage(),
                                getClass().getName() + ".getFile()", "ÄrendeDatabas", sqlEx);
      }
      catch (Exception e ) {
         throw new DAOException("Ett databasfel uppstod vid hämtning av fil med " +
                                " filId=" + fileId, e.getMessage(),
                                getClass().getName() + ".getFile()", "ÄrendeDatabas", e);
      }
      finally
      {
         try { if (rset != null) rset.close(); }
         catch (Exception ignore) {}

         try { if (stmt != null) stmt.close(); }
         catch (Exception ignore) {}

         try { if (pstmt != null) pstmt.close(); }
         catch (Exception ignore) {}

      }
   }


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


	/**
	 * Returns the first case for the installation on one calendar day, or null if the installation
	 * id is empty or nothing matches. There is no ORDER BY, so when several cases match, the
	 * database decides which row comes first.
	 */
	public CaseBeanData getCaseByInstallationAndCasetypeAndDate(CaseBeanData data, Connection conn_arende) throws DAOException {
		
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        StringBuffer buff = null;
        String tmpstr = null;
        CaseBeanData cb = null;
        
        try {

        	Vector fieldsCt = new Vector(8);
       	
            // A null installation id throws a NullPointerException here, which the catch below
            // turns into a DAOException. An empty id skips the query, and null is returned.
            if (!data.getIInstallationId().equals("") ) {
            	
            	buff = new StringBuffer(400);
                buff.append(" select c.case_id, c.CASE_TYPE_ID, c.CASE_NAME, c.CUSTOMER_ID,");
                buff.append(" c.STATUS_ID, c.DISTRICT_ID, c.INSTALLATION_ID,");
                buff.append(" c.CASE_INFO, c.NETWORK, c.ADDRESS_TYPE, c.ADDRESS_SEQ, ");
                buff.append(" c.INSTALLER_NR, to_char(c.CASE_DATE,'YYYY-MM-DD HH24:MI:SS'), ct.NAME, cs.STATUS_NAME, ");
                buff.append(" c.PARENT_CASE_ID, c.ORDERER_ID, ct.TYPE_OF_CASE, c.PERFORMER_UNIT_ID, c.PARENT_CASE_TYPE_ID ");
                // The status table's schema and name come from CaseSchemaUtil at runtime. The
                // other two tables are fixed to the arendeadm schema.
                buff.append(" from arendeadm.CASE_INFO c, arendeadm.case_type ct, " + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_STATUS") +" cs ");
                buff.append(" where ct.case_type_id = c.case_type_id ");
                buff.append(" and cs.status_id = c.status_id ");

    		 	// Status 4 is always excluded in this lookup, even when data has a status id.
    		 	buff.append(" and c.STATUS_ID not in (4) ");

                // Each fragment's placeholder must be appended in the same order as its value is
                // added to fieldsCt, because addAllValuesToSql binds from that list.
                addStringFieldToSql(buff,fieldsCt, " AND c.INSTALLATION_ID =?", data.getIInstallationId());
                addStringFieldToSql(buff,fieldsCt, " AND c.NETWORK =?", data.getINetwork());
                // trunc drops the time part, so any case on the given day matches. The value is
                // expected as YYYY-MM-DD.
                addStringFieldToSql(buff,fieldsCt, " AND trunc(c.CASE_DATE) = to_date(?,'YYYY-MM-DD')", data.getCaseDate());
                addIntFieldToSql(buff,fieldsCt, " AND c.CASE_TYPE_ID =?", data.getCaseTypeId());

    	        pstmt = conn_arende.prepareStatement(buff.toString());
    	        addAllValuesToSql(pstmt, fieldsCt);

                rs = pstmt.executeQuery();
                if (rs.next()) {
                    cb = new CaseBeanData();

                    // Column positions come from i, so the setter order below must follow the
                    // select list exactly. Adding or moving a column shifts every later read.
                    int i=0;
                    // A SQL NULL becomes an empty string, so callers never get null for these
                    // fields.
                    tmpstr = rs.getString(++i); cb.setCaseId(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(++i); cb.setCaseTypeId(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(++i); cb.setCaseName(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(++i); cb.setCCustomerId(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(++i); cb.setStatusId(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(++i); cb.setDistrictId(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(++i); cb.setIInstallationId(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(++i); cb.setCaseInfo(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(++i); cb.setINetwork(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(++i); cb.setAAddressType(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(++i); cb.setAAddressSeq(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(++i); cb.setInstallerNr(rs.wasNull() ? "" : tmpstr);
                    // The 13th column is CASE_DATE, formatted by to_char as text and parsed back
                    // here. A NULL date stays null rather than becoming an empty string.
                    tmpstr = rs.getString(++i); cb.setCaseDateTime(rs.wasNull() ? null : DateUtil.parseSimpleDate(tmpstr));
                    tmpstr = rs.getString(++i); cb.setCaseTypeName(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(++i); cb.setStatusName(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(++i); cb.setParentCaseId(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(++i); cb.setOrdererId(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(++i); cb.setCaseTypeGroupId(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(++i); cb.setPerformerUnitId(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(++i); cb.setParentCaseTypeId(rs.wasNull() ? "" : tmpstr);

                }
            }
            return cb;
        } catch (SQLException sqlEx) {
            // The SQLException catch comes first so database errors keep their own cause. Any
            // other failure, including a parse error or a NullPointerException, falls to the
            // general catch.
            throw new DAOException ("Ett databasfel uppstod när ett Nytt eller Pågående ärende skulle hämtas.",
                                    sqlEx.getMessage(),
                                    getClass().getName() + ".getActiveCaseByInstallationAndCasetype()",
                                    "Ärendedatabasen",
                                     sqlEx);
        } catch (Exception ex) {
            throw new DAOException ("Ett databasfel uppstod när ett Nytt eller Pågående ärende skulle hämtas.",
                                    ex.getMessage(),
                                    getClass().getName() + ".getActiveCaseByInstallationAndCasetype()",
                                    "Ärendedatabasen",
                                     ex);
        } finally {
            // Each close has its own try, so a failure closing the ResultSet still lets the
            // statement close. Close errors are ignored so they cannot hide the original
            // exception.
            try { if (rs != null)   rs.close(); } catch (Exception ignore) {}
            try { if (pstmt != null) pstmt.close(); } catch (Exception ignore) {}
        }
    }
	
	/**
	 * Returns all cases within 20 days on either side of the case date, newest first. The result
	 * is an empty list, not null, when the installation id is empty or nothing matches.
	 */
	public List getCasesByInstallationAndCasetypeAndDateIntervall(CaseBeanData data, Connection conn_arende) throws DAOException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		StringBuffer buff = null;
		String tmpstr = null;
		List datas = new ArrayList();
		try {
			Vector fieldsCt = new Vector(8);
			if (!data.getIInstallationId().equals("")) {
				buff = new StringBuffer(400);
				buff.append(" select c.case_id, c.CASE_TYPE_ID, c.CASE_NAME, c.CUSTOMER_ID,");
				buff.append(" c.STATUS_ID, c.DISTRICT_ID, c.INSTALLATION_ID,");
				buff.append(" c.CASE_INFO, c.NETWORK, c.ADDRESS_TYPE, c.ADDRESS_SEQ, ");
				buff.append(" c.INSTALLER_NR, to_char(c.CASE_DATE,'YYYY-MM-DD HH24:MI:SS'), ct.NAME, cs.STATUS_NAME, ");
				// This select has 18 columns, without PERFORMER_UNIT_ID and PARENT_CASE_TYPE_ID,
				// so those fields stay unset on the returned beans.
				buff.append(" c.PARENT_CASE_ID, c.ORDERER_ID, ct.TYPE_OF_CASE ");
				buff.append(" from arendeadm.CASE_INFO c, arendeadm.case_type ct, " + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_STATUS")+" cs ");
				buff.append(" where ct.case_type_id = c.case_type_id ");
				buff.append(" and cs.status_id = c.status_id ");
				
				// A given status id filters on that status alone, and status 4 is included if it
				// is asked for. With no status id, every status except 4 is returned.
				if(data.getStatusId()!=null && !data.getStatusId().equals("")){
					addIntFieldToSql(buff, fieldsCt, " AND c.STATUS_ID =?",data.getStatusId());
				}else{
					buff.append(" and c.STATUS_ID not in (4) ");
				}
				addStringFieldToSql(buff, fieldsCt, " AND c.INSTALLATION_ID =?",data.getIInstallationId());
				addStringFieldToSql(buff, fieldsCt, " AND c.NETWORK =?",data.getINetwork());
				// This fragment and the next form one BETWEEN clause and must be appended
				// together, in this order. The same date is bound twice, once for each bound.
				// BETWEEN includes both ends, so the window is 41 calendar days: 20 before, the
				// day itself, and 20 after.
				addStringFieldToSql(buff, fieldsCt, " AND trunc(c.CASE_DATE) between to_date(?,'YYYY-MM-DD')-20", data.getCaseDate());
				addStringFieldToSql(buff, fieldsCt, "  AND to_date(?,'YYYY-MM-DD')+20", data.getCaseDate());
				
				addIntFieldToSql(buff, fieldsCt, " AND c.CASE_TYPE_ID =?",data.getCaseTypeId());
				// The newest case comes first, so callers can take index 0 as the most recent
				// match.
				buff.append(" ORDER BY c.CASE_DATE DESC");
				pstmt = conn_arende.prepareStatement(buff.toString());
				addAllValuesToSql(pstmt, fieldsCt);
				rs = pstmt.executeQuery();
				while(rs.next()) {
					CaseBeanData cb = new CaseBeanData();
					int i = 0;
					tmpstr = rs.getString(++i);
					cb.setCaseId(rs.wasNull() ? "" : tmpstr);
					tmpstr = rs.getString(++i);
					cb.setCaseTypeId(rs.wasNull() ? "" : tmpstr);
					tmpstr = rs.getString(++i);
					cb.setCaseName(rs.wasNull() ? "" : tmpstr);
					tmpstr = rs.getString(++i);
					cb.setCCustomerId(rs.wasNull() ? "" : tmpstr);
					tmpstr = rs.getString(++i);
					cb.setStatusId(rs.wasNull() ? "" : tmpstr);
					tmpstr = rs.getString(++i);
					cb.setDistrictId(rs.wasNull() ? "" : tmpstr);
					tmpstr = rs.getString(++i);
					cb.setIInstallationId(rs.wasNull() ? "" : tmpstr);
					tmpstr = rs.getString(++i);
					cb.setCaseInfo(rs.wasNull() ? "" : tmpstr);
					tmpstr = rs.getString(++i);
					cb.setINetwork(rs.wasNull() ? "" : tmpstr);
					tmpstr = rs.getString(++i);
					cb.setAAddressType(rs.wasNull() ? "" : tmpstr);
					tmpstr = rs.getString(++i);
					cb.setAAddressSeq(rs.wasNull() ? "" : tmpstr);
					tmpstr = rs.getString(++i);
					cb.setInstallerNr(rs.wasNull() ? "" : tmpstr);
					tmpstr = rs.getString(++i);
					cb.setCaseDateTime(rs.wasNull() ? null : DateUtil
							.parseSimpleDate(tmpstr));
					tmpstr = rs.getString(++i);
					cb.setCaseTypeName(rs.wasNull() ? "" : tmpstr);
					tmpstr = rs.getString(++i);
					cb.setStatusName(rs.wasNull() ? "" : tmpstr);
					tmpstr = rs.getString(++i);
					cb.setParentCaseId(rs.wasNull() ? "" : tmpstr);
					tmpstr = rs.getString(++i);
					cb.setOrdererId(rs.wasNull() ? "" : tmpstr);
					tmpstr = rs.getString(++i);
					cb.setCaseTypeGroupId(rs.wasNull() ? "" : tmpstr);
					datas.add(cb);
				}
			}

		} catch (SQLException sqlEx) {
			throw new DAOException(
					"Ett databasfel uppstod när ett Nytt eller Pågående ärende skulle hämtas.",
					sqlEx.getMessage(),
					getClass().getName()
							+ ".getCasesByInstallationAndCasetypeAndDateIntervall()",
					"Ärendedatabasen", sqlEx);
		} catch (Exception ex) {
			throw new DAOException(
					"Ett databasfel uppstod när ett Nytt eller Pågående ärende skulle hämtas.",
					ex.getMessage(),
					getClass().getName()
							+ ".getCasesByInstallationAndCasetypeAndDateIntervall()",
					"Ärendedatabasen", ex);
		} finally {
			try {
				if (rs != null)
					rs.close();
			} catch (Exception ignore) {
			}
			try {
				if (pstmt != null)
					pstmt.close();
			} catch (Exception ignore) {
			}
		}
		// The return comes after the finally block. An exception is rethrown, so it never reaches
		// here with a partial list.
		return datas;
	}
	
	/**
	 * Works like the list version with the same ±20 day window and status rule, but returns only
	 * the first row, or null. Without an ORDER BY, which of several matches is returned is not
	 * fixed.
	 */
	public CaseBeanData getCaseByInstallationAndCasetypeAndDateIntervall(CaseBeanData data, Connection conn_arende) throws DAOException {
		
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        StringBuffer buff = null;
        String tmpstr = null;
        CaseBeanData cb = null;
        
        try {

        	Vector fieldsCt = new Vector(8);
       	
            if (!data.getIInstallationId().equals("") ) {
            	
            	buff = new StringBuffer(400);
                buff.append(" select c.case_id, c.CASE_TYPE_ID, c.CASE_NAME, c.CUSTOMER_ID,");
                buff.append(" c.STATUS_ID, c.DISTRICT_ID, c.INSTALLATION_ID,");
                buff.append(" c.CASE_INFO, c.NETWORK, c.ADDRESS_TYPE, c.ADDRESS_SEQ, ");
                buff.append(" c.INSTALLER_NR, to_char(c.CASE_DATE,'YYYY-MM-DD HH24:MI:SS'), ct.NAME, cs.STATUS_NAME, ");
                // This select has 18 columns, so PERFORMER_UNIT_ID and PARENT_CASE_TYPE_ID are not
                // filled in here.
                buff.append(" c.PARENT_CASE_ID, c.ORDERER_ID, ct.TYPE_OF_CASE ");
                buff.append(" from arendeadm.CASE_INFO c, arendeadm.case_type ct, " + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_STATUS")+" cs ");
                buff.append(" where ct.case_type_id = c.case_type_id ");
                buff.append(" and cs.status_id = c.status_id ");
				
				if(data.getStatusId()!=null && !data.getStatusId().equals("")){
					addIntFieldToSql(buff, fieldsCt, " AND c.STATUS_ID =?",data.getStatusId());
				}else{
					buff.append(" and c.STATUS_ID not in (4) ");
				}
				addStringFieldToSql(buff, fieldsCt, " AND c.INSTALLATION_ID =?",data.getIInstallationId());
				addStringFieldToSql(buff, fieldsCt, " AND c.NETWORK =?",data.getINetwork());
				// This is the same two-part BETWEEN as in the list method, so both fragments must
				// stay together and in order.
				addStringFieldToSql(buff, fieldsCt, " AND trunc(c.CASE_DATE) between to_date(?,'YYYY-MM-DD')-20", data.getCaseDate());
				addStringFieldToSql(buff, fieldsCt, "  AND to_date(?,'YYYY-MM-DD')+20", data.getCaseDate());
				
				
				addIntFieldToSql(buff, fieldsCt, " AND c.CASE_TYPE_ID =?", data.getCaseTypeId());

    	        pstmt = conn_arende.prepareStatement(buff.toString());
    	        addAllValuesToSql(pstmt, fieldsCt);

                rs = pstmt.executeQuery();
                if (rs.next()) {
                    cb = new CaseBeanData();

                    int i=0;
                    tmpstr = rs.getString(++i); cb.setCaseId(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(++i); cb.setCaseTypeId(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(++i); cb.setCaseName(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(++i); cb.setCCustomerId(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(++i); cb.setStatusId(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(++i); cb.setDistrictId(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(++i); cb.setIInstallationId(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(++i); cb.setCaseInfo(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(++i); cb.setINetwork(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(++i); cb.setAAddressType(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(++i); cb.setAAddressSeq(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(++i); cb.setInstallerNr(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(++i); cb.setCaseDateTime(rs.wasNull() ? null : DateUtil.parseSimpleDate(tmpstr));
                    tmpstr = rs.getString(++i); cb.setCaseTypeName(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(++i); cb.setStatusName(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(++i); cb.setParentCaseId(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(++i); cb.setOrdererId(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(++i); cb.setCaseTypeGroupId(rs.wasNull() ? "" : tmpstr);

                }
            }
            return cb;
        } catch (SQLException sqlEx) {
            throw new DAOException ("Ett databasfel uppstod när ett Nytt eller Pågående ärende skulle hämtas.",
                                    sqlEx.getMessage(),
                                    getClass().getName() + ".getActiveCaseByInstallationAndCasetype()",
                                    "Ärendedatabasen",
                                     sqlEx);
        } catch (Exception ex) {
            throw new DAOException ("Ett databasfel uppstod när ett Nytt eller Pågående ärende skulle hämtas.",
                                    ex.getMessage(),
                                    getClass().getName() + ".getActiveCaseByInstallationAndCasetype()",
                                    "Ärendedatabasen",
                                     ex);
        } finally {
            try { if (rs != null)   rs.close(); } catch (Exception ignore) {}
            try { if (pstmt != null) pstmt.close(); } catch (Exception ignore) {}
        }
    }
    
	
	/**Kontrollerar om installationen har ett ej avslutat ärende av typ 36 med
     * en signerad tidsstämpel 337/61 som ligger mindre än 367 dagar före ärendedatumet.
     * I så fall sätts ärendeinfo till "EjAvlGar".
     *
     * @param data 	(installationsId, ärendedatum)
	 * @return CaseBeanData samma objekt som skickades in
	 * @exception DAOException 
	 */
	public CaseBeanData getNotCustomerGarantee(CaseBeanData data, Connection conn_arende) throws DAOException {
		// Changes the bean that is passed in, and returns it. Only CaseInfo is changed, and only
		// when a row matches.
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		StringBuffer buff = null;
		try {
			Vector fieldsCt = new Vector(4);
			// An empty installation id returns data unchanged. A null id ends in a DAOException.
			if (!data.getIInstallationId().equals("")) {
				buff = new StringBuffer(400);
				// The timestamp table name comes from WMSConfig at runtime. The case type,
				// timestamp and comment ids are fixed in the SQL rather than bound.
				buff
						.append(
								" select c.case_id, ct.timestamp_date, ct.TIMESTAMP_COMMENT_ID ")
						.append(" from arendeadm.case_info c, ").append(
								WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName())
						.append(" ct ").append(" where c.CASE_TYPE_ID=36 ")
						.append(" AND c.status_id != 4 ").
					         append(" AND c.CASE_ID=ct.CASE_ID").append(" AND ct.TIMESTAMP_ID=337")
						
						.append(" AND ct.TIMESTAMP_COMMENT_ID = 61").append(" AND ct.TIMESTAMP_SIGN IS NOT NULL").append(" AND ct.TIMESTAMP_DATE IS NOT NULL  ");
				
                addStringFieldToSql(buff,fieldsCt," AND c.INSTALLATION_ID =? ", data.getIInstallationId());
                
                // A timestamp matches only while the case date is earlier than the timestamp date
                // plus 367 days.
                addStringFieldToSql(buff,fieldsCt," AND ? < ct.TIMESTAMP_DATE+367 ", data.getCaseDate());
                
                
				pstmt = conn_arende.prepareStatement(buff.toString());
				addAllValuesToSql(pstmt, fieldsCt);

				rs = pstmt.executeQuery();
				// One row is enough. Further matches are not read.
				if (rs.next()) {
					// Both columns are read only for this log line.
					BaseLogHandler.debug("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true,
							"Avslutat minus avläsning, " + "Ärendenr + datum "+rs.getString(1)+" ; "+rs.getString(2));
					// A CaseInfo value that was already set is overwritten.
					data.setCaseInfo("EjAvlGar");
				}
			}
			return data;
		} catch (SQLException sqlEx) {
			throw new DAOException(
					"Ett databasfel uppstod när ett avläsningsärende skulle hämtas.",
					sqlEx.getMessage(), getClass().getName()
							+ ".getNotCustomerGarantee()", "Ärendedatabasen",
					sqlEx);
		} catch (Exception ex) {
			throw new DAOException(
					"Ett databasfel uppstod när ett avläsningsärende skulle hämtas.",
					ex.getMessage(), getClass().getName()
							+ ".getNotCustomerGarantee()", "Ärendedatabasen",
					ex);
		} finally {

			// These closes work like the ones in the other methods. Each has its own try, so one
			// failing close does not stop the next.
			try {
				if (rs != null)
					rs.close();
			} catch (Exception ignore) {
			}
			try {
				if (pstmt != null)
					pstmt.close();
			} catch (Exception ignore) {
			}
		}

	}


    /**
     * Gives case data for New or Running case for the specified installation number and case type and case date. <br>
     * But only one case is returned !!!
     */
    public CaseBeanData getActiveCaseByInstallationAndCasetypeAndCaseDate(CaseBeanData data, Connection conn_arende) throws DAOException {
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        StringBuffer buff = null;
        String tmpstr = null;
        CaseBeanData cb = null;
        try {

            Vector fieldsCt = new Vector(8);

            // An empty installation id skips the query and the method returns null. A null id
            // throws here and is wrapped in a DAOException by the catch below.
            if (!data.getIInstallationId().equals("")) {
                buff = new StringBuffer(400);
                buff.append(" select c.case_id, c.CASE_TYPE_ID, c.CASE_NAME, c.CUSTOMER_ID,");
                buff.append(" c.STATUS_ID, c.DISTRICT_ID, c.INSTALLATION_ID,");
                buff.append(" c.CASE_INFO, c.NETWORK, c.ADDRESS_TYPE, c.ADDRESS_SEQ, ");
                buff.append(" c.INSTALLER_NR, to_char(c.CASE_DATE,'YYYY-MM-DD HH24:MI:SS'), ct.NAME, cs.STATUS_NAME, ");
                buff.append(" c.PARENT_CASE_ID, c.ORDERER_ID, ct.TYPE_OF_CASE ");
                buff.append(" from arendeadm.CASE_INFO c, arendeadm.case_type ct, "+ CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_STATUS")+" cs ");
                buff.append(" where ct.case_type_id = c.case_type_id ");
                buff.append(" and cs.status_id = c.status_id ");
                // Cases with status 3 or 4 are never returned. The same filter is used in
                // getActiveCaseByInstallationAndTimestamp.
                buff.append(" and c.STATUS_ID not in (4,3) ");

                // Each call appends a clause and records its value in fieldsCt in the same order.
                // addAllValuesToSql binds from that vector, so clauses and values must be added
                // together to keep the placeholders aligned.
                addStringFieldToSql(buff, fieldsCt, " AND c.INSTALLATION_ID =?", data.getIInstallationId());
                addStringFieldToSql(buff, fieldsCt, " AND c.NETWORK =?", data.getINetwork());
                addStringFieldToSql(buff, fieldsCt, " AND trunc(c.CASE_DATE) = to_date(?,'YYYY-MM-DD')", data.getCaseDate());
                addIntFieldToSql(buff, fieldsCt, " AND c.CASE_TYPE_ID =?", data.getCaseTypeId());

                pstmt = conn_arende.prepareStatement(buff.toString());

                addAllValuesToSql(pstmt, fieldsCt);

                rs = pstmt.executeQuery();

                // Only the first row is used. The query has no ORDER BY, so when several cases
                // match, which one is returned is up to the database.
                if (rs.next()) {
                    cb = new CaseBeanData();
                    // Columns are read by position, so the setter order must follow the select
                    // list exactly (18 columns). Adding or moving a column means changing both.
                    int i = 0;

                    tmpstr = rs.getString(++i);
                    cb.setCaseId(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(++i);
                    cb.setCaseTypeId(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(++i);
                    cb.setCaseName(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(++i);
                    cb.setCCustomerId(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(++i);
                    cb.setStatusId(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(++i);
                    cb.setDistrictId(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(++i);
                    cb.setIInstallationId(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(++i);
                    cb.setCaseInfo(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(++i);
                    cb.setINetwork(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(++i);
                    cb.setAAddressType(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(++i);
                    cb.setAAddressSeq(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(++i);
                    cb.setInstallerNr(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(++i);
                    // The text parsed here comes from the to_char format in the select, so that
                    // format and this parse must change together. A null date gives a null
                    // date/time rather than "".
                    cb.setCaseDateTime(rs.wasNull() ? null : DateUtil.parseSimpleDate(tmpstr));
                    tmpstr = rs.getString(++i);
                    cb.setCaseTypeName(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(++i);
                    cb.setStatusName(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(++i);
                    cb.setParentCaseId(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(++i);
                    cb.setOrdererId(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(++i);
                    cb.setCaseTypeGroupId(rs.wasNull() ? "" : tmpstr);

                }
            }

            // Null when no case matched or the installation id was empty.
            return cb;
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när ett Nytt eller Pågående ärende skulle hämtas.",
                    sqlEx.getMessage(), getClass().getName() + ".getActiveCaseByInstallationAndCasetypeAndCaseDate()",
                    "Ärendedatabasen", sqlEx);
        } catch (Exception ex) {
            // Any other failure, including null input, is wrapped in the same DAOException as a
            // database error.
            throw new DAOException("Ett databasfel uppstod när ett Nytt eller Pågående ärende skulle hämtas.",
                    ex.getMessage(), getClass().getName() + ".getActiveCaseByInstallationAndCasetypeAndCaseDate()",
                    "Ärendedatabasen", ex);
        } finally {
            // The result set is closed before its statement. Close failures are ignored so they
            // cannot replace an exception already on its way out.
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception e) {
            }

            try {
                if (pstmt != null) {
                    pstmt.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Gives the New or Running cases for the installation whose case types are connected to the timestamp.
     */
    public Collection getActiveCaseByInstallationAndTimestamp(String installationId, String network, String timestampId, Connection conn_arende) throws DAOException {
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        StringBuffer buff = null;
        String tmpstr = null;
        CaseBeanData cb = null;
        Vector retVect = null;
        try {

            // This ParameterException is thrown inside the try, so callers receive it wrapped in a
            // DAOException by the generic catch.
            if(installationId==null || installationId.equals("")){
                throw new ParameterException("Anläggningsnummer måste vara satt.");
            }

            Vector fieldsCt = new Vector(6);

            buff = new StringBuffer(400);
            buff.append(" select c.case_id, c.CASE_TYPE_ID, c.CASE_NAME, c.CUSTOMER_ID,");
            buff.append(" c.STATUS_ID, c.DISTRICT_ID, c.INSTALLATION_ID,");
            buff.append(" c.CASE_INFO, c.NETWORK, c.ADDRESS_TYPE, c.ADDRESS_SEQ, ");
            buff.append(" c.INSTALLER_NR, to_char(c.CASE_DATE,'YYYY-MM-DD HH24:MI:SS'), ct.NAME, cs.STATUS_NAME, ");
            buff.append(" c.PARENT_CASE_ID, c.ORDERER_ID, ct.TYPE_OF_CASE ");
            buff.append(" from arendeadm.CASE_INFO c, arendeadm.case_type ct, "+ CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_STATUS")+" cs, "
                        + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_TIMESTAMP_CONNECTION")+" ctime ");
            // One result row is produced for each matching connection row. If a case type is
            // connected to the same timestamp more than once, the case appears more than once.
            buff.append(" where ctime.CASE_TYPE_ID = ct.CASE_TYPE_ID ");
            buff.append(" and ct.case_type_id = c.case_type_id ");
            buff.append(" and cs.status_id = c.status_id ");
            buff.append(" and c.STATUS_ID not in (4,3) ");

            addStringFieldToSql(buff, fieldsCt, " AND c.INSTALLATION_ID =?", installationId);
            addStringFieldToSql(buff, fieldsCt, " AND c.NETWORK =?", network);
            // timestampId is passed as a String but added through the int variant, which is why it
            // is not quoted in the clause.
            addIntFieldToSql(buff, fieldsCt, " AND ctime.TIMESTAMP_ID =?", timestampId);

            pstmt = conn_arende.prepareStatement(buff.toString());

            addAllValuesToSql(pstmt, fieldsCt);

            rs = pstmt.executeQuery();

            // The fetch size is used only as the initial capacity of the Vector. It does not limit
            // how many rows are read.
            retVect = new Vector(rs.getFetchSize());
            while (rs.next()) {
                cb = new CaseBeanData();
                int i = 0;

                tmpstr = rs.getString(++i);
                cb.setCaseId(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                cb.setCaseTypeId(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                cb.setCaseName(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                cb.setCCustomerId(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                cb.setStatusId(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                cb.setDistrictId(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                cb.setIInstallationId(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                cb.setCaseInfo(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                cb.setINetwork(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                cb.setAAddressType(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                cb.setAAddressSeq(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                cb.setInstallerNr(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                cb.setCaseDateTime(rs.wasNull() ? null : DateUtil.parseSimpleDate(tmpstr));
                tmpstr = rs.getString(++i);
                cb.setCaseTypeName(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                cb.setStatusName(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                cb.setParentCaseId(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                cb.setOrdererId(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                cb.setCaseTypeGroupId(rs.wasNull() ? "" : tmpstr);

                retVect.addElement(cb);
            }

            // Never null on success: an installation with no matching cases gives an empty Vector.
            return retVect;
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när ett Nytt eller Pågående ärende skulle hämtas.",
                    sqlEx.getMessage(), getClass().getName() + ".getActiveCaseByInstallation()",
                    "Ärendedatabasen", sqlEx);
        } catch (Exception ex) {
            throw new DAOException("Ett databasfel uppstod när ett Nytt eller Pågående ärende skulle hämtas.",
                    ex.getMessage(), getClass().getName() + ".getActiveCaseByInstallationAndCasetype()",
                    "Ärendedatabasen", ex);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception e) {
            }

            try {
                if (pstmt != null) {
                    pstmt.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * @return the region id of the district, or null if none is found or an error occurs.
     */
    public String getRegionByDistrict(String districtId, Connection conn) {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        StringBuffer buff = new StringBuffer();
        String tmpstr = null;
        String regionId = null;
        try {
            buff.append(" select r.REGION_ID ");
            buff.append(" from arendeadm.DISTRICT r ");
            buff.append(" where r.DISTRICT_ID = ?");
            stmt = conn.prepareStatement(buff.toString());
            stmt.setString(1, districtId);
            rs = stmt.executeQuery();
            // Every row overwrites regionId, so the last row wins. A null REGION_ID gives "",
            // while no matching district leaves null.
            while (rs.next()) {
                tmpstr = rs.getString(1);
                regionId = rs.wasNull() ? "" : tmpstr;
            }
        } catch (Exception e) {
            // Errors are logged and swallowed, so callers get null and cannot tell "not found"
            // from a failure.
            BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception ignore) {
            }
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (Exception ignore) {
            }

        }
        return regionId;
    }

    /**
     * @return the districts, optionally limited to a region, as list box data.
     */
    public Collection getDistrictList(String regionId, Connection conn) {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        StringBuffer buff = new StringBuffer();
        String tmpstr = null;
        ListBoxBeanData data = null;
        Vector district_list = new Vector();
        try {
            // An empty region id is treated the same as null: all districts are listed.
            boolean hasRegion = null != regionId && !regionId.equals("");
            buff.append("select distinct d.DISTRICT_ID, d.DISTRICT ");
            buff.append("from arendeadm.DISTRICT d ");
            // "1=1" lets the optional region clause always start with "and".
            buff.append(" where 1=1 ");
            if (hasRegion) {
                buff.append(" and d.region_id = ?");
            }
            buff.append(" order by d.district");
            stmt = conn.prepareStatement(buff.toString());
            if (hasRegion) {
                stmt.setString(1, regionId);
            }
            rs = stmt.executeQuery();
            while (rs.next()) {
                data = new ListBoxBeanData();

                tmpstr = rs.getString(1);
                data.setId(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(2);
                data.setName(rs.wasNull() ? "" : tmpstr);

                district_list.add(data);
            }
        } catch (Exception e) {
            // On failure the rows read so far are returned, and the list may be empty.
            BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception ignore) {
            }
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (Exception ignore) {
            }

        }
        return district_list;
    }

    /**
     * Gives the active case types, optionally limited to a district and a case type group.
     * @param districtId Can be null
     */
    public Collection getCaseTypeList(String districtId, String caseTypeGroupId, Connection conn) {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        StringBuffer buff = new StringBuffer();
        String tmpstr = null;
        ListBoxBeanData data = null;
        Vector district_list = new Vector();
        try {
            // An empty string counts as absent for both filters, the same as null.
            boolean hasDistrict = null != districtId && !districtId.equals("");
            boolean hasCaseTypeGroup = null != caseTypeGroupId && !caseTypeGroupId.equals("");
            buff.append("select distinct(ct.CASE_TYPE_ID), ct.NAME ");
            buff.append("from arendeadm.CASE_TYPE ct ");
            if (hasDistrict) {
                buff.append(", arendeadm.HANDLING_GROUP hg");
            }
            // Case types with TYPE_OF_CASE 6 are always left out, whatever the filters.
            buff.append(" where ct.TYPE_OF_CASE != 6 ");
            if (hasDistrict) {
                buff.append(" and hg.district_id = ?");
            }
            if (hasCaseTypeGroup) {
                buff.append(" and ct.TYPE_OF_CASE = ?");
            }
            if (hasDistrict) {
                buff.append(" and hg.case_type_id = ct.case_type_id ");
            }
            buff.append(" order by ct.name");
            stmt = conn.prepareStatement(buff.toString());
            // Parameters are bound in the order their clauses were appended: the district first,
            // then the case type group. Reordering the clauses above requires reordering these
            // binds.
            int param = 0;
            if (hasDistrict) {
                stmt.setString(++param, districtId);
            }
            if (hasCaseTypeGroup) {
                stmt.setString(++param, caseTypeGroupId);
            }
            rs = stmt.executeQuery();

            // Activity is checked in Java against a second lookup on the same connection. It runs
            // after the main query has executed but before its rows are read.
            Collection activeCaseTypes = getActiveCaseTypes(conn);


            while (rs.next()) {
                // Rows whose case type is not in the active set are skipped, so the list can be
                // shorter than the query result.
                if (isActiveCaseType(activeCaseTypes, rs.getString(1))) {
                    data = new ListBoxBeanData();

                    tmpstr = rs.getString(1);
                    data.setId(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(2);
                    data.setName(rs.wasNull() ? "" : tmpstr);

                    district_list.add(data);
                }
            }
        } catch (Exception e) {
            BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception ignore) {
            }
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (Exception ignore) {
            }

        }
        return district_list;
    }

    /**
     * Gives the users in the handling group of the case type, optionally limited to a district.
     * @param districtId Can be null
     */
    public Collection getHandlingGroupList(String districtId, String caseTypeId, Connection conn) {
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        StringBuffer buff = null;
        String tmpstr = null;
        ListBoxBeanData data = null;
        Vector district_list = null;
        try {
            // An empty case type gives an empty list without a query. A null case type throws
            // here, is logged, and the method returns null.
            if (caseTypeId.equalsIgnoreCase("")) {
                return new Vector(0);
            }
            // Only null drops the district filter. Unlike getCaseTypeList, an empty districtId
            // takes this branch, fails in parseInt below, and the method returns null.
            if (null != districtId) {
                buff = new StringBuffer(" select au.firstname, au.lastname, au.username ").
                        append(" from arendeadm.USER_HANDLING_GROUP uhg, ").
                        append(" arendeadm.ACS_USER au, arendeadm.HANDLING_GROUP hg ").
                        append(" where hg.case_type_id = ? ").
                        append(" and hg.district_id = ? ").
                        append(" and hg.handling_group_id = uhg.handling_group_id and uhg.user_id = au.userid ").
                        append("order by uhg.sort_order");
            } else {
                buff = new StringBuffer(" select au.firstname, au.lastname, au.username ").
                        append(" from arendeadm.USER_HANDLING_GROUP uhg, ").
                        append(" arendeadm.ACS_USER au, arendeadm.HANDLING_GROUP hg ").
                        append(" where hg.case_type_id = ? ").
                        append(" and hg.handling_group_id = uhg.handling_group_id and uhg.user_id = au.userid ").
                        append("order by uhg.sort_order");
            }
            pstmt = conn.prepareStatement(buff.toString());
            // Both ids must be numeric strings. For example "12" binds as 12, while "" or "x"
            // throws NumberFormatException, which is logged and gives a null result.
            pstmt.setInt(1, Integer.parseInt(caseTypeId));
            if (null != districtId) {
                pstmt.setInt(2, Integer.parseInt(districtId));
            }
            rs = pstmt.executeQuery();

            district_list = new Vector();
            while (rs.next()) {
                data = new ListBoxBeanData();

                // The username is used as the id without a null check.
                data.setId(rs.getString(3));
                tmpstr = rs.getString(1);
                data.setName(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(2);
                // The name is first and last name joined by a space. A null first name gives "
                // Smith", and a null last name gives "Anna ".
                data.setName(data.getName() + " " + (rs.wasNull() ? "" : tmpstr));

                district_list.add(data);
            }
        } catch (Exception e) {
            BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception ignore) {
            }
            try {
                if (pstmt != null) {
                    pstmt.close();
                }
            } catch (Exception ignore) {
            }

        }
        // Null if anything failed before the Vector was created, otherwise the users in
        // sort_order; the list may be empty.
        return district_list;
    }

	
	/**
	 * Read the names of the users in the performer groups for a case type and district.
	 * @param districtId the district id
	 * @param caseTypeId the case type id
	 * @param conn the connection to the database
	 * @return Collection The list box entries with the user names
	 */
	public Collection getPerformerGroupList(String districtId, String caseTypeId, Connection conn) {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String tmpstr = null;
		ListBoxBeanData data = null;
		Vector district_list = null;
		try {
			// Only when both ids are empty is an empty list returned without a query. One empty id
			// alone reaches Integer.parseInt, which throws and is logged; the method then returns
			// null.
			if(districtId.equalsIgnoreCase("") && caseTypeId.equalsIgnoreCase("")) {
				district_list = new Vector(0);
				return district_list;
			}
			// The outer "distinct" collapses users who are in several performer groups into one
			// name. Its result order is not bound to the inner "order by sort_order".
			String buff = " select distinct firstname, lastname " +
				"from (select au.firstname, au.lastname from arendeadm.PERFORMER_GROUP_USER uhg, " +
					"arendeadm.ACS_USER au, arendeadm.PERFORMER_GROUP hg " +
					"where hg.case_type_id = ? " +
					"and hg.district_id = ? " +
					"and hg.performer_unit_id = uhg.performer_unit_id " +
					"and uhg.user_id = au.userid " +
					"order by uhg.sort_order)";

			pstmt = conn.prepareStatement(buff);
			// The case type id goes to the first placeholder and the district id to the second.
			pstmt.setInt(1, Integer.parseInt(caseTypeId));
			pstmt.setInt(2, Integer.parseInt(districtId));
			rs = pstmt.executeQuery();
			district_list = new Vector();
			while(rs.next()) {
				data = new ListBoxBeanData();
				// The entries carry no id, so the list box can only show the names.
				data.setId("");
				tmpstr = rs.getString(1);
				// A null first or last name becomes "", so the entry is always "first last" with a
				// single space, even when one part is missing.
				data.setName(rs.wasNull() ? "" : tmpstr);
				tmpstr = rs.getString(2);
				data.setName(data.getName() + " " + (rs.wasNull() ? "" : tmpstr));
				district_list.add(data);
			}
		} catch (Exception e) {
			// Any failure, whether a parse error or SQL, is only logged. The caller gets null if
			// it happened before the list was created, or the rows read so far if it happened
			// after.
			BaseLogHandler.error(BaseCaseDAO.class.getName(), true, e);
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
			} catch (Exception e3) {}
			try {
				if (pstmt != null) {
					pstmt.close();
				}
			} catch (Exception e2) {}
		}
		// The statement and result set are closed in finally, but the connection belongs to the
		// caller and is not closed here.
		return district_list;
	}
	
	/**
	 * Read the email addresses that will receive a mail notification for a case.
	 * These recievers are choosen via handling group tables
	 * @param districtId the district id
	 * @param caseTypeId the case type id
	 * @param conn the connection to the database
	 * @return String The comma separated set of email addresses
	 */
	public String getMailAddressList(String districtId, String caseTypeId, Connection conn) {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String tmpstr = null;
		// When a failure occurs after some rows are read, the addresses gathered so far are still
		// returned.
		String emailAddress = "";
		boolean flag = true;
		try {
			String buff = " select au.email " +
			" from arendeadm.USER_HANDLING_GROUP uhg, " +
			" arendeadm.ACS_USER au, arendeadm.HANDLING_GROUP hg " +
			" where hg.case_type_id = ? " +
			" and hg.district_id = ? " +
			" and hg.handling_group_id = uhg.handling_group_id and " +
			"uhg.user_id = au.userid and uhg.preferedcontactid=1 order by uhg.sort_order";

			pstmt = conn.prepareStatement(buff);
			// The case type id is bound first and the district id second, which is the reverse of
			// the parameter order. Swapping these calls would silently query the wrong group.
			pstmt.setInt(1, Integer.parseInt(caseTypeId));
			pstmt.setInt(2, Integer.parseInt(districtId));
			rs = pstmt.executeQuery();
			while(rs.next()) {
				tmpstr = rs.getString(1);
			    if (flag) {
					// A null email still takes a place in the list, so the result can hold empty
					// entries such as "a@x,,b@x". A query with no rows returns "".
					emailAddress = (rs.wasNull() ? "" : tmpstr);
				    flag = false;
			    } else {
					emailAddress = emailAddress + "," + (rs.wasNull() ? "" : tmpstr);
			    }
			}
		} catch (Exception e) {
			BaseLogHandler.error(BaseCaseDAO.class.getName(), true, e);
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
			} catch (Exception e3) {}
			try {
				if (pstmt != null) {
					pstmt.close();
				}
			} catch (Exception e2) {}
		}
		return emailAddress;
	}

	/**
	 * Read the email addresses that will receive a mail notification for a case.
	 * These recievers are choosen via handling group tables
	 * @param caseId Case id
	 * @param conn the connection to the database
	 * @return String The comma separated set of email addresses
	 */
	public String getRecieversMailAddressListForPreOrder(String caseId, Connection conn) {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String tmpstr = null;
		String emailAddress = "";
		boolean flag = true;
		try {
			   // The timestamp table name comes from configuration and is joined into the SQL
			   // text, so it cannot be a bind parameter. The case is linked to its grandparent,
			   // and the query reads the signer of that case's timestamp 2. It then keeps only
			   // signers who are preferred contact 1 in the handling group of the parent case's
			   // type and district.
			   String buff = "select au.EMAIL " +
											" from " + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() + " ct, " +
								   "  arendeadm.case_info c1, " +
								   "  arendeadm.case_info c2, " +
								   " arendeadm.ACS_USER au, " +
								   " arendeadm.USER_HANDLING_GROUP uhg, " +
								   " arendeadm.HANDLING_GROUP hg  " +
						     		" where c1.case_id = ? " +
								   " and c1.parent_case_id = c2.CASE_ID " +
								   " and c2.parent_case_id = ct.case_id " +
						     		" and ct.TIMESTAMP_ID = 2  " +
						     		" and upper(au.username) = upper(ct.timestamp_sign) " +
						  		" and hg.case_type_id = c2.case_type_id " +
						  		" and hg.district_id = c2.district_id  " +
								" and hg.handling_group_id = uhg.handling_group_id " +
								" and uhg.preferedcontactid=1 " +
						  		" and hg.handling_group_id = uhg.handling_group_id  " +
						  		" and uhg.user_id = au.userid  ";
			pstmt = conn.prepareStatement(buff);
			// A non-numeric case id throws here; the error is logged and "" is returned.
			pstmt.setInt(1, Integer.parseInt(caseId));
			rs = pstmt.executeQuery();
			while(rs.next()) {
				tmpstr = rs.getString(1);
			    if (flag) {
					emailAddress = (rs.wasNull() ? "" : tmpstr);
				    flag = false;
			    } else {
					emailAddress = emailAddress + "," + (rs.wasNull() ? "" : tmpstr);
			    }
			}
		} catch (Exception e) {
			BaseLogHandler.error(BaseCaseDAO.class.getName(), true, e);
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
			} catch (Exception e3) {}
			try {
				if (pstmt != null) {
					pstmt.close();
				}
			} catch (Exception e2) {}
		}
		return emailAddress;
	}

	/**
	 * Read the email addresses that will receive a mail notification for a case.
	 * These recievers are choosen via handling group tables
	 * @param caseId Case id
	 * @param conn the connection to the database
	 * @return String The comma separated set of email addresses
	 */
	public String getRecieversMailAddressList(String caseId, Connection conn) {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String tmpstr = null;
		String emailAddress = "";
		boolean flag = true;
		try {
			   // This is like the pre-order query, but it goes only one level up: it reads the
			   // signer of the parent case's timestamp 2. The handling group is taken from this
			   // case's own type and district.
			   String buff = "select au.EMAIL " +
							    " from " + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() + " ct,  " +
							    "  arendeadm.case_info ci,  " +
							    " arendeadm.ACS_USER au, " +
							    " arendeadm.USER_HANDLING_GROUP uhg, " +
							    " arendeadm.HANDLING_GROUP hg  " +
							" where ci.case_id = ?  " +
							    " and ci.parent_case_id = ct.case_id " +
							    " and ct.TIMESTAMP_ID = 2  " +
							    " and upper(au.username) = upper(ct.timestamp_sign)  " +
							" and hg.case_type_id = ci.case_type_id " +
							" and hg.district_id = ci.district_id  " +
							    " and hg.handling_group_id = uhg.handling_group_id " +
							    " and uhg.preferedcontactid=1 " +
							" and hg.handling_group_id = uhg.handling_group_id  " +
							" and uhg.user_id = au.userid ";

			pstmt = conn.prepareStatement(buff);
			pstmt.setInt(1, Integer.parseInt(caseId));
			rs = pstmt.executeQuery();
			while(rs.next()) {
				tmpstr = rs.getString(1);
			    if (flag) {
					emailAddress = (rs.wasNull() ? "" : tmpstr);
				    flag = false;
			    } else {
					emailAddress = emailAddress + "," + (rs.wasNull() ? "" : tmpstr);
			    }
			}
		} catch (Exception e) {
			BaseLogHandler.error(BaseCaseDAO.class.getName(), true, e);
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
			} catch (Exception e3) {}
			try {
				if (pstmt != null) {
					pstmt.close();
				}
			} catch (Exception e2) {}
		}
		return emailAddress;
	}

	/**
	 * Read the email addresses that will receive a mail notification when a new net contract is to be put.
	 * These recievers are choosen via the mail application tables
	 * @param conn the connection to the data source
	 * @return String The comma separated set of email addresses
	 */
	public String getRecieversForNetContract(Connection conn) {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String tmpstr = null;
		String emailAddress="";
		boolean flag = true;
		try {
			// App 1 and group 6 pick the mailing list. Recipients are matched to users by username
			// without regard to case, and the query takes no parameters.
			String buff = " select au.email " +
				"from " +
				" arendeadm.z_email_app ea, " +
				"arendeadm.z_email_list_user elu, " +
				"arendeadm.acs_user au " +
				"where " +
				" ea.app_id = 1 " +
				" and ea.group_id = 6 " +
				"and ea.list_id = elu.list_id " +
				"and upper(elu.recipient_sign) = upper(au.username)";
			pstmt = conn.prepareStatement(buff);
			rs = pstmt.executeQuery();
			while(rs.next()) {
				tmpstr = rs.getString(1);
			    if (flag) {
					emailAddress = (rs.wasNull() ? "" : tmpstr);
				    flag = false;
			    } else {
					emailAddress = emailAddress + "," + (rs.wasNull() ? "" : tmpstr);
			    }
			}
		} catch (Exception e) {
			BaseLogHandler.error(BaseCaseDAO.class.getName(), true, e);
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
			} catch (Exception e3) {}
			try {
				if (pstmt != null) {
					pstmt.close();
				}
			} catch (Exception e2) {}
		}
		return emailAddress;
	}

	/**
	 * Read the email addresses of the preferred contacts in a performer group.
	 * A performer unit id that is not a number is bound as SQL NULL.
	 * @param districtId the district id
	 * @param caseTypeId the case type id
	 * @param performerUnitId the performer unit id
	 * @param conn the connection to the database
	 * @return String The comma separated set of email addresses
	 */
	public String getPerformerMailAddressList(String districtId, String caseTypeId, String performerUnitId, Connection conn) {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String tmpstr = null;
		String emailAddress = "";
		boolean flag = true;
		try {
			// Only users with preferred contact 1 in the given performer unit are read, in sort
			// order.
			String buff = " select au.email " +
				"from  arendeadm.ACS_USER au, arendeadm.PERFORMER_GROUP_USER hg " +
				" where hg.case_type_id = ? " +
				" and hg.district_id = ? " +
				" and hg.performer_unit_id = ? " +
				" and hg.user_id = au.userid and hg.preferedcontactid=1 order by hg.sort_order";

			pstmt = conn.prepareStatement(buff);
			pstmt.setInt(1, Integer.parseInt(caseTypeId));
			pstmt.setInt(2, Integer.parseInt(districtId));
			try {
				int performerId = Integer.parseInt(performerUnitId);
				pstmt.setInt(3, performerId);
			} catch (NumberFormatException ni) {
				// A performer unit id that does not parse is bound as SQL NULL, and "= NULL"
				// matches no rows in SQL, so such a call returns an empty string rather than
				// failing.
				pstmt.setNull(3, Types.INTEGER);	
			}
			
			rs = pstmt.executeQuery();
			while(rs.next()) {
				tmpstr = rs.getString(1);
			    if (flag) {
					emailAddress = (rs.wasNull() ? "" : tmpstr);
				    flag = false;
			    } else {
					emailAddress = emailAddress + "," + (rs.wasNull() ? "" : tmpstr);
			    }
			}
		} catch (Exception e) {
			BaseLogHandler.error(BaseCaseDAO.class.getName(), true, e);
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
			} catch (Exception e3) {}
			try {
				if (pstmt != null) {
					pstmt.close();
				}
			} catch (Exception e2) {}
		}
		return emailAddress;
	}

	/**
	 * Read the user by case type, distric id, and performer unit id.
	 * 
	 * @param districtId the district id
	 * @param caseTypeId the case type id
	 * @param performerUnitId the performer unit id
	 * @param conn The connection to the database
	 * @return Collection Thecollection of user names
	 */
	
	public Collection getUserNameByPerformerGroup(String districtId, String caseTypeId, String performerUnitId, Connection conn) {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String tmpstr = null;
		Collection names = null;
		try {
			String buff = " select au.username " +										
				"from  arendeadm.ACS_USER au, arendeadm.PERFORMER_GROUP_USER hg " +
				" where hg.case_type_id = ? " +
				" and hg.district_id = ? " +
				" and hg.performer_unit_id = ? " +
				" and hg.user_id = au.userid order by hg.sort_order";

			pstmt = conn.prepareStatement(buff);
			pstmt.setInt(1, Integer.parseInt(caseTypeId));
			pstmt.setInt(2, Integer.parseInt(districtId));
			// Unlike the mail lookup, a non-numeric performer unit id throws here. The method then
			// returns null instead of an empty collection.
			pstmt.setInt(3, Integer.parseInt(performerUnitId));
			rs = pstmt.executeQuery();
			names = new Vector();
			while(rs.next()) {
				tmpstr = rs.getString(1);
				// A null username is added as null; it is not replaced by "".
				names.add(tmpstr);
			}
		} catch (Exception e) {
			BaseLogHandler.error(BaseCaseDAO.class.getName(), true, e);
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
			} catch (Exception e3) {}
			try {
				if (pstmt != null) {
					pstmt.close();
				}
			} catch (Exception e2) {}
		}
		return names;
	}


	/**
	 * Read the cellphone numbers of the SMS contacts in the handling groups,
	 * as "+46" numbers separated by semicolons.
	 */
	public String getSMSPhoneNumberList(String districtId, String caseTypeId, Connection conn) {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String tmpstr = null;
		String phoneNumber="";
		int count = 0;
		try {
			// Preferred contact id 4 marks the SMS contacts, while the mail queries use 1.
			String buff = " select au.CELLPHONE " +								// Cellphone address
			" from arendeadm.USER_HANDLING_GROUP uhg, " +
			" arendeadm.ACS_USER au, arendeadm.HANDLING_GROUP hg " +
			" where hg.case_type_id = ? " +
			" and hg.district_id = ? " +
			" and hg.handling_group_id = uhg.handling_group_id and " +
			"uhg.user_id = au.userid and uhg.preferedcontactid=4 order by uhg.sort_order ";

			pstmt = conn.prepareStatement(buff);
			pstmt.setInt(1, Integer.parseInt(caseTypeId));
			pstmt.setInt(2, Integer.parseInt(districtId));
			rs = pstmt.executeQuery();
			while(rs.next()) {
				// The count is raised before the null check, so skipped rows still count toward
				// the separator choice.
				count++;
				tmpstr = rs.getString(1);
				if (tmpstr != null && !tmpstr.equals("") ) {
					tmpstr.trim();
					// Only one leading zero is dropped before "+46" is prepended, so "070-1234567"
					// becomes "70-1234567" here and "+46701234567" at the end.
					if ( tmpstr.substring(0,1).equals("0") ) {
						tmpstr = tmpstr.substring(1);
					}
					
					// Only the first hyphen is removed; a number with two hyphens keeps the second
					// one. A hyphen in the first position is also left in place, because the test
					// is "> 0".
					int test = tmpstr.indexOf("-");
					if(test > 0){
						tmpstr = tmpstr.substring(0,test) + tmpstr.substring(test+1);
					}
					// Only the first slash is removed, under the same first-position rule as the
					// hyphen above.
					test = tmpstr.indexOf("/");
					if(test > 0){
						tmpstr = tmpstr.substring(0,test) + tmpstr.substring(test+1);
					}
					
					// The separator is chosen by the row count, which also counts rows whose
					// cellphone is null or empty. If the first rows are skipped, the first number
					// written still gets a leading ";".
					if (count == 1){
						phoneNumber = "+46" + tmpstr;
					}
					else{
						phoneNumber = phoneNumber + ";" + "+46" + tmpstr;
					}
				} 
			} 
		} catch (Exception e) {
			BaseLogHandler.error(BaseCaseDAO.class.getName(), true, e);
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
			} catch (Exception e3) {}
			try {
				if (pstmt != null) {
					pstmt.close();
				}
			} catch (Exception e2) {}
		}
		return phoneNumber;
	}


	/**
	 * Read the cellphone numbers of the SMS contacts for a pre-order case,
	 * as "+46" numbers separated by semicolons.
	 */
	public String getRecieversSMSPhoneNumberListForPreOrder(String caseId, Connection conn) {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String tmpstr = null;
		String phoneNumber = "";
		int count = 0;
		try {
			   // This mirrors the pre-order mail query, but it reads cellphones of preferred
			   // contact 4.
			   String buff = "  select au.CELLPHONE  " +
								" from " + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() + " ct, " +
								"  arendeadm.ACS_USER au, " +
								"  arendeadm.USER_HANDLING_GROUP uhg, " +
								"  arendeadm.HANDLING_GROUP hg, " +
								"  arendeadm.case_info c1, " +
								"  arendeadm.case_info c2 " +
								"  where c1.case_id = ? " +
								"  and c1.parent_case_id = c2.CASE_ID " +
								"  and c2.parent_case_id = ct.case_id   " +
								"  and ct.TIMESTAMP_ID = 2  " +
								"  and upper(au.username) = upper(ct.timestamp_sign)  " +
								"  and hg.case_type_id = c2.case_type_id  " +
								"  and hg.district_id = c2.district_id  " +
								"  and hg.handling_group_id = uhg.handling_group_id " +
								"  and uhg.preferedcontactid=4 " +
								"  and hg.handling_group_id = uhg.handling_group_id " +
								"  and uhg.user_id = au.userid";

			pstmt = conn.prepareStatement(buff);
			pstmt.setInt(1, Integer.parseInt(caseId));
			rs = pstmt.executeQuery();
			while(rs.next()) {
				count++;
				tmpstr = rs.getString(1);
				if (tmpstr != null && !tmpstr.equals("") ) {
					tmpstr.trim();
					// Only one leading zero and the first hyphen are taken out, so "070-1234567"
					// becomes "+46701234567".
					if ( tmpstr.substring(0,1).equals("0") ) {
						tmpstr = tmpstr.substring(1);
					}
					
					int test = tmpstr.indexOf("-");
					if(test > 0){
						tmpstr = tmpstr.substring(0,test) + tmpstr.substring(test+1);
					}
					
					// The separator follows the same row-count rule as the handling-group SMS
					// list. This list removes hyphens but not slashes.
					if (count == 1){
						phoneNumber = "+46" + tmpstr;
					}
					else{
						phoneNumber = phoneNumber + ";" + "+46" + tmpstr;
					}
				} 
			} 
		} catch (Exception e) {
			BaseLogHandler.error(BaseCaseDAO.class.getName(), true, e);
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
			} catch (Exception e3) {}
			try {
				if (pstmt != null) {
					pstmt.close();
				}
			} catch (Exception e2) {}
		}
		return phoneNumber;
	}


    /**
     * Hämtar lista med sms-nr
     */
    public String getRecieversSMSPhoneNumberList(String caseId, Connection conn) {
        String phoneNumber = "";
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String tmpstr = null;
        int count = 0;
        try {
            StringBuilder queryBuf = new StringBuilder();
            queryBuf.append("  select au.CELLPHONE");
            queryBuf.append("   from ").append(WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()).append(" ct, ");
            queryBuf.append("  arendeadm.case_info ci, ");
            queryBuf.append("  arendeadm.ACS_USER au, ");
            queryBuf.append("  arendeadm.USER_HANDLING_GROUP uhg,");
            queryBuf.append("  arendeadm.HANDLING_GROUP hg");
            queryBuf.append("  where ci.case_id = ? ");
            queryBuf.append("  and ci.parent_case_id = ct.case_id ");
            // Recipients are taken from the signer of timestamp 2 on the parent case, not from the
            // case itself.
            queryBuf.append("  and ct.TIMESTAMP_ID = 2 ");
            // Usernames are compared case-insensitively because the timestamp signature and the
            // user table may differ in case.
            queryBuf.append("  and upper(au.username) = upper(ct.timestamp_sign) ");
            queryBuf.append("  and hg.case_type_id = ci.case_type_id ");
            queryBuf.append("  and hg.district_id = ci.district_id ");
            queryBuf.append("  and hg.handling_group_id = uhg.handling_group_id");
            queryBuf.append("  and uhg.preferedcontactid=4");
            queryBuf.append("  and hg.handling_group_id = uhg.handling_group_id");
            queryBuf.append("  and uhg.user_id = au.userid");
            String buff = queryBuf.toString();
            pstmt = conn.prepareStatement(buff);
            // A non-numeric caseId throws NumberFormatException here, which the catch-all below
            // turns into an empty result.
            pstmt.setInt(1, Integer.parseInt(caseId));
            rs = pstmt.executeQuery();
            while (rs.next()) {
                // count goes up for every row, even rows with no cellphone, so the separator
                // choice below depends on the row position, not on how many numbers were already
                // added.
                count++;
                tmpstr = rs.getString(1);
                if (tmpstr != null && !tmpstr.equals("")) {
                    tmpstr.trim();
                    // Turns a domestic number into international form: one leading 0 is dropped,
                    // the first hyphen is removed and "+46" is prepended. For example
                    // "070-1234567" becomes "+46701234567". Only the first hyphen is removed, and
                    // a hyphen in the first position is left in place.
                    if (tmpstr.substring(0, 1).equals("0")) {
                        tmpstr = tmpstr.substring(1);
                    }
                    int test = -1;
                    test = tmpstr.indexOf("-");
                    if (test > 0) {
                        tmpstr = tmpstr.substring(0, test) + tmpstr.substring(test + 1);
                    }
                    if (count == 1) {
                        // The first number starts the list and later numbers are joined with ";",
                        // for example "+46701234567;+46731112233".
                        phoneNumber = "+46" + tmpstr;
                    } else {
                        phoneNumber = phoneNumber + ";" + "+46" + tmpstr;
                    }
                }
            }
        } catch (Exception e) {
            BaseLogHandler.error(BaseCaseDAO.class.getName(), true, e);
        } finally {
            // Each close has its own try block so that a failure closing the result set still lets
            // the statement close.
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception e) {
            }
            try {
                if (pstmt != null) {
                    pstmt.close();
                }
            } catch (Exception e) {
            }
        }

        return phoneNumber;
    }

    /**
     * Hämtar lista med sms-nr
     */
    public String getPerformerSMSPhoneNumberList(String districtId, String caseTypeId, String performerUnitId, Connection conn) {
        String phoneNumber = "";
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String tmpstr = null;
        int count = 0;
        try {
            String buff;
            buff = " select au.CELLPHONE ";
            buff += " from ";
            buff += " arendeadm.ACS_USER au, ";
            buff += " arendeadm.PERFORMER_GROUP_USER hg ";
            buff += " where hg.case_type_id = ? ";
            buff += " and hg.district_id = ? ";
            buff += " and hg.performer_unit_id = ? ";
            buff += " and hg.user_id = au.userid ";
            buff += " and hg.preferedcontactid=4 ";
            buff += " order by hg.sort_order ";
            pstmt = conn.prepareStatement(buff);
            pstmt.setInt(1, Integer.parseInt(caseTypeId));
            pstmt.setInt(2, Integer.parseInt(districtId));
            pstmt.setInt(3, Integer.parseInt(performerUnitId));
            rs = pstmt.executeQuery();
            while (rs.next()) {
                count++;
                tmpstr = rs.getString(1);
                if (tmpstr != null && !tmpstr.equals("")) {
                    tmpstr.trim();
                    if (tmpstr.substring(0, 1).equals("0")) {
                        tmpstr = tmpstr.substring(1);
                    }
                    int test = -1;
                    test = tmpstr.indexOf("-");
                    if (test > 0) {
                        tmpstr = tmpstr.substring(0, test) + tmpstr.substring(test + 1);
                    }
                    if (count == 1) {
                        phoneNumber = "+46" + tmpstr;
                    } else {
                        phoneNumber = phoneNumber + ";" + "+46" + tmpstr;
                    }
                }
            }
        } catch (Exception e) {
            BaseLogHandler.error(BaseCaseDAO.class.getName(), true, e);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception e) {
            }
            try {
                if (pstmt != null) {
                    pstmt.close();
                }
            } catch (Exception e) {
            }
        }

        return phoneNumber;
    }

    /**
     * Returns the child cases of a case as CaseBeanData. This changes the passed bean: if its
     * caseId is null or empty, the parent id is copied into it and used as the lookup key. A
     * non-numeric id throws NumberFormatException, which is not wrapped, because only SQLException
     * becomes a DAOException.
     */
    public Collection getSubCases(CaseBeanData caseBean, Connection conn)
    throws DAOException
    {
        PreparedStatement pstmt = null;
	    ResultSet    rs    = null;

	    try
	    {
	        if((caseBean.getCaseId() == null) || (caseBean.getCaseId().equals("")))
	            caseBean.setCaseId(caseBean.getParentCaseId());

	        String buff;
	        
	        buff = " select c.CASE_TYPE_ID, c.CASE_NAME, c.CUSTOMER_ID, c.STATUS_ID, c.DISTRICT_ID, c.INSTALLATION_ID, c.CASE_INFO, c.NETWORK, c.ADDRESS_TYPE, c.ADDRESS_SEQ, d.REGION_ID, "
                   + " c.INSTALLER_NR, to_char(c.CASE_DATE,'YYYY-MM-DD HH24:MI:SS'), ct.NAME, cs.STATUS_NAME, " 
	               + " c.PARENT_CASE_ID, c.ORDERER_ID, ct.TYPE_OF_CASE, " 
	               + " c.DESTROY_USER_NAME, c.DESTROY_USER_DATE, CASE_REASON_ID, " 
                   + " COPY_CASE_ID, CASE_TIME_CONSUMPTION, c.PERFORMER_UNIT_ID, c.case_id, ctp.TIMESTAMP_DATE, c.status_id, c.contact_id, c.parent_case_type_id " 
                   + " from arendeadm.CASE_INFO c, arendeadm.DISTRICT d, arendeadm.case_type ct,  " 
                   + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_STATUS") + " cs, " 
                   + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() + " ctp "
                   + " where c.parent_case_id = ? "
                   + " and ct.case_type_id = c.case_type_id "
                   + " and cs.status_id = c.status_id "
                   + " and c.DISTRICT_ID = d.DISTRICT_ID(+) and c.parent_case_id <> c.case_id  "
                   + " and c.CASE_ID = ctp.CASE_ID and ctp.TIMESTAMP_ID(+) = 1 ";

	        pstmt = conn.prepareStatement(buff);

            pstmt.setInt(1, Integer.parseInt(caseBean.getCaseId()));

	        rs = pstmt.executeQuery();
	        // The fetch size only sets the starting capacity of the Vector. It does not limit how
	        // many rows are read.
	        Vector subCases = new Vector(rs.getFetchSize());
	        while (rs.next()) 
	        {
	            CaseBeanData data = new CaseBeanData();
	            String tmpstr;
	            tmpstr = rs.getString(1);
	            data.setCaseTypeId(rs.wasNull() ? "" : tmpstr);
	            tmpstr = rs.getString(2);
	            data.setCaseName(rs.wasNull() ? "" : tmpstr);
	            tmpstr = rs.getString(3);
	            data.setCCustomerId(rs.wasNull() ? "" : tmpstr);
	            tmpstr = rs.getString(4);
	            data.setStatusId( rs.wasNull() ? "" : tmpstr );
	            tmpstr = rs.getString(5);
	            data.setDistrictId(rs.wasNull() ? "" : tmpstr);
	            tmpstr = rs.getString(6);
	            data.setIInstallationId( rs.wasNull() ? "" : tmpstr);
	            tmpstr = rs.getString(7);
	            data.setCaseInfo( rs.wasNull() ? "" : tmpstr);
	            tmpstr = rs.getString(8);
	            data.setINetwork( rs.wasNull() ? "" : tmpstr);
	            tmpstr = rs.getString(9);
	  	        data.setAAddressType( rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(10);
	  	        data.setAAddressSeq( rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(11);
	  	        data.setRegionId( rs.wasNull() ? "" : tmpstr);
	  	        tmpstr = rs.getString(12);
	  	        data.setInstallerNr( rs.wasNull() ? "" : tmpstr);
	  	        tmpstr = rs.getString(13);
	  	        // The date is read as text in the 'YYYY-MM-DD HH24:MI:SS' form set in the select
	  	        // and then parsed. A null date becomes null, not an empty string.
	  	        data.setCaseDateTime( rs.wasNull() ? null : DateUtil.parseSimpleDate(tmpstr) );
	  	        tmpstr = rs.getString(14);
	  	        data.setCaseTypeName(rs.wasNull() ? "" : tmpstr);
	  	        tmpstr = rs.getString(15);
	  	        data.setStatusName(rs.wasNull() ? "" : tmpstr);
	  	        tmpstr = rs.getString(16);
	  	        data.setParentCaseId(rs.wasNull() ? "" : tmpstr);
	  	        tmpstr = rs.getString(17);
	  	        data.setOrdererId(rs.wasNull() ? "" : tmpstr);
	  	        tmpstr = rs.getString(18);
	  	        data.setCaseTypeGroupId(rs.wasNull() ? "" : tmpstr);
	  	        tmpstr = rs.getString(19);
	  	        data.setDestroyUserName(rs.wasNull() ? "" : tmpstr);
	  	        tmpstr = rs.getString(20);
	  	        data.setDestroyUserDate(rs.wasNull() ? "" : tmpstr);
	  	        tmpstr = rs.getString(21);
	  	        data.setCaseReasonId(rs.wasNull() ? "" : tmpstr);
	  	        tmpstr = rs.getString(22);
	  	        data.setCopyCaseId(rs.wasNull() ? "" : tmpstr);
	  	        tmpstr = rs.getString(23);
	  	        data.setCaseTimeConsumption(rs.wasNull() ? "" : tmpstr);
	  	        tmpstr = rs.getString(24);
	            data.setPerformerUnitId(rs.wasNull() ? "" : tmpstr);
	            tmpstr = rs.getString(25);
	            data.setCaseId(rs.wasNull() ? "" : tmpstr);
	            // Column 27 is c.status_id again, so this overwrites the value already set from
	            // column 4 with the same data. Column 26, the timestamp date, is not copied into
	            // the bean.
	            tmpstr = rs.getString(27);
	            data.setStatusId(rs.wasNull() ? "" : tmpstr);
	            tmpstr = rs.getString(28);
	            data.setContactId(rs.wasNull() ? "" : tmpstr);
	            tmpstr = rs.getString(29);
	            data.setParentCaseTypeId(rs.wasNull() ? "" : tmpstr);

	            subCases.addElement(data);
	        }
            return subCases;
	    }
        catch (SQLException sqlEx) {
            throw new DAOException(	"Ett databasfel uppstod när datan för underärenden med id " +
                                    caseBean.getCaseId() + " skulle hämtas från databasen.",
                                    sqlEx.getMessage(),
                                    this.getClass().getName() + ".getSubCases()",
                                    "Ärendedatabasen",
                                    sqlEx);
        }
	    finally
	    {
	        // If preparing the statement failed, rs or pstmt is still null. The resulting
	        // NullPointerException is swallowed here, so the original exception is the one that
	        // reaches the caller.
	        try { rs.close();	}
            catch(Exception ignore) {}
            try { pstmt.close(); }
            catch(Exception ignore) {}
        }

    }
    
    
    
    /**
     * Extranet version of getSubCases. It uses the same query without contact_id and
     * parent_case_type_id and fills an ExtranetCaseVO with only a subset of the columns. Like
     * getSubCases, it copies the parent id into the passed bean when its caseId is empty.
     */
    public Collection getSubCasesForExtranet(CaseBeanData caseBean, Connection conn)
    throws DAOException
    {
        PreparedStatement pstmt = null;
	    ResultSet    rs    = null;
        String buff;
        buff = " select c.CASE_TYPE_ID, c.CASE_NAME, c.CUSTOMER_ID, c.STATUS_ID, c.DISTRICT_ID, c.INSTALLATION_ID, c.CASE_INFO, c.NETWORK, c.ADDRESS_TYPE, c.ADDRESS_SEQ, d.REGION_ID, "
           + " c.INSTALLER_NR, to_char(c.CASE_DATE,'YYYY-MM-DD HH24:MI:SS'), ct.NAME, cs.STATUS_NAME, "
           + " c.PARENT_CASE_ID, c.ORDERER_ID, ct.TYPE_OF_CASE, "
           + " c.DESTROY_USER_NAME, c.DESTROY_USER_DATE, c.CASE_REASON_ID, "
           + " c.COPY_CASE_ID, c.CASE_TIME_CONSUMPTION, c.PERFORMER_UNIT_ID, c.case_id, ctp.TIMESTAMP_DATE, c.status_id "
           + " from arendeadm.CASE_INFO c, arendeadm.DISTRICT d, arendeadm.case_type ct,  " 
           + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_STATUS") + " cs, " 
           + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() + " ctp "
           + " where c.parent_case_id = ? "
           + " and ct.case_type_id = c.case_type_id "
           + " and cs.status_id = c.status_id "
           + " and c.DISTRICT_ID = d.DISTRICT_ID(+) and c.parent_case_id <> c.case_id  "
           + " and c.CASE_ID = ctp.CASE_ID and ctp.TIMESTAMP_ID(+) = 1 ";
	    
	    try
	    {
	        if((caseBean.getCaseId() == null) || (caseBean.getCaseId().equals("")))
	            caseBean.setCaseId(caseBean.getParentCaseId());

	        pstmt = conn.prepareStatement(buff);

            pstmt.setInt(1, Integer.parseInt(caseBean.getCaseId()));

	        rs = pstmt.executeQuery();
	        ArrayList subCases = new ArrayList(10);
	        while (rs.next()) 
	        {
	            ExtranetCaseVO data = new ExtranetCaseVO();

	            String tmpstr;
	            tmpstr = rs.getString(1);
	            data.setCaseTypeId(rs.wasNull() ? "" : tmpstr);
	            tmpstr = rs.getString(3);
	            data.setCustomerId(rs.wasNull() ? "" : tmpstr);
	            tmpstr = rs.getString(4);
	            data.setStatusId( rs.wasNull() ? "" : tmpstr );
	            tmpstr = rs.getString(5);
	            data.setDistrictId(rs.wasNull() ? "" : tmpstr);
	            tmpstr = rs.getString(6);
	            data.setInstallationId( rs.wasNull() ? "" : tmpstr);
	            tmpstr = rs.getString(8);
	            data.setNetwork( rs.wasNull() ? "" : tmpstr);
	            tmpstr = rs.getString(12);
	  	        data.setInstallerNr( rs.wasNull() ? "" : tmpstr);
	  	        tmpstr = rs.getString(14);
	  	        data.setCaseTypeName(rs.wasNull() ? "" : tmpstr);
	  	        tmpstr = rs.getString(15);
	  	        data.setStatusName(rs.wasNull() ? "" : tmpstr);
	  	        tmpstr = rs.getString(16);
	  	        data.setParentCaseId(rs.wasNull() ? "" : tmpstr);
	  	        tmpstr = rs.getString(17);
	  	        data.setOrdererId(rs.wasNull() ? "" : tmpstr);
	            tmpstr = rs.getString(25);
	            data.setCaseId(rs.wasNull() ? "" : tmpstr);
	            tmpstr = rs.getString(26);
	            // The registration date comes from column 26, the timestamp date joined for
	            // TIMESTAMP_ID 1, and is passed on as the raw string from the driver.
	            data.setRegDate(rs.wasNull() ? "" : tmpstr);
	            tmpstr = rs.getString(27);
	            data.setStatusId(rs.wasNull() ? "" : tmpstr);
	            
	            subCases.add(data);
	        }
            return subCases;
	    }
        catch (SQLException sqlEx) {
            throw new DAOException(	"Ett databasfel uppstod när datan för underärenden med id " +
                                    caseBean.getCaseId() + " skulle hämtas från databasen.",
                                    sqlEx.getMessage(),
                                    this.getClass().getName() + ".getSubCasesForExtranet()",
                                    "Ärendedatabasen",
                                    sqlEx);
        }
	    finally
	    {
	        try { rs.close();	}
            catch(Exception ignore) {}
            try { pstmt.close(); }
            catch(Exception ignore) {}
        }
    }
    

	 /**
     * Hämtar lista med arbetsorder-grupper
     */
	public Collection getWorkOrderGroupTypeList(Connection conn) 
    {
    	Statement 	 stmt = null;
	    ResultSet 	 rs   = null;
	    Vector workOrderGroups = new Vector();

	    String sql;

        sql = " SELECT CASE_TYPE_ID, NAME ";
        sql += " FROM arendeadm.CASE_TYPE ";
        sql += " WHERE CASE_TYPE_ID = WORK_ORDER_GROUP_ID ";
        sql += " ORDER BY NAME";
	    
	    try
	    {
	        stmt = conn.createStatement();
	        rs = stmt.executeQuery(sql);
	        while (rs.next())
	        {
            ListBoxBeanData data = new ListBoxBeanData();
              String tmpstr;

              tmpstr = rs.getString(1);
              data.setId(rs.wasNull() ? "" : tmpstr);
              tmpstr = rs.getString(2);
              data.setName(rs.wasNull() ? "" : tmpstr);

              workOrderGroups.add(data);
	        }
	    }
	    catch (Exception e)
	    {
	        BaseLogHandler.error(BaseCaseDAO.class.getName(), true, e);
	    }
        finally
	    {
	        try{rs.close();}   catch (Exception e){}
            try{stmt.close();}	catch (Exception e){}
        }
        return workOrderGroups;
	}	
	
	/**
	 * Lists the case types connected to timestamp 101, or to timestamp 443 when type_of_case is
	 * not 6, excluding case type 128, sorted by name. distinct is used because one case type can
	 * have several matching timestamp connections. Errors are logged and return the list collected
	 * so far.
	 */
	public Collection getWorkOrderCaseTypeList(Connection conn)
	{
		Statement stmt = null;
		ResultSet rs = null;
		String tmpstr = null;
		ListBoxBeanData data = null;
		Vector district_list = new Vector();

		try {
			StringBuilder queryBuf = new StringBuilder();
			queryBuf.append("select distinct(ct.CASE_TYPE_ID), ct.NAME from arendeadm.CASE_TYPE ct, ")
           .append( CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_TIMESTAMP_CONNECTION") ).append(" ctc ");
      queryBuf.append("where ct.case_type_id = ctc.case_type_id ");
      queryBuf.append("and (ctc.timestamp_id =101 ");
      queryBuf.append("or (ctc.timestamp_id =443 and ct.type_of_case != 6 ))");
      queryBuf.append("and ct.case_type_id != 128");
      queryBuf.append("order by ct.name ");
			String buff = queryBuf.toString();

			stmt = conn.createStatement();
			rs = stmt.executeQuery(buff);

			while (rs.next()) {
				data = new ListBoxBeanData();
				tmpstr = rs.getString(1);
				data.setId(rs.wasNull() ? "" :tmpstr);
				tmpstr = rs.getString(2);
				data.setName(rs.wasNull() ? "" :tmpstr);
				district_list.add(data);
			}

		}

		catch (Exception e) {
			BaseLogHandler.error(BaseCaseDAO.class.getName(), true, e);
		}

		finally {
			try{rs.close();}catch(Exception ignore){};
			try{stmt.close();}catch(Exception ignore){};
		}
		return district_list;

	}


    /**
     * Returns all timestamp types as id/name pairs ordered by name. On failure it logs and returns
     * whatever rows were read before the error.
     */
    public Collection getTimeStampList(Connection conn)
    {
        Statement stmt = null;
        ResultSet rs = null;
        String buff;
        String tmpstr = null;
        ListBoxBeanData data = null;
        Vector timestamp_list = new Vector();
        try {
            buff = (new StringBuilder()).append("select TIMESTAMP_ID, TIMESTAMP_NAME from ").append(CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("TIMESTAMP_TYPE")).append("  order by TIMESTAMP_NAME").toString();
            stmt = conn.createStatement();
            rs = stmt.executeQuery(buff);
            do {
                if(!rs.next())
                    break;
                data = new ListBoxBeanData();
                tmpstr = rs.getString(1);
                // wasNull is checked right after each getString; a NULL column becomes "" so that
                // list entries never hold null ids or names.
                data.setId(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(2);
                data.setName(rs.wasNull() ? "" : tmpstr);
                timestamp_list.add(data);
            } while(true);
        }
        catch(Exception e)
        {
            BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
        }
        finally
        {
            try
            {
                if(rs != null)
                    rs.close();
            }
            catch(Exception exception1) { }
            try
            {
                if(stmt != null)
                    stmt.close();
            }
            catch(Exception exception2) { }
        }
        return timestamp_list;
    }

    /**
     * Returns the distinct timestamp comments linked to case type 157, as id/name pairs in no
     * defined order. On error it returns the rows read so far.
     */
    public Collection getWorkorderCommentList(Connection conn)
    {
        Statement stmt = null;
        ResultSet rs = null;
        String buff;
        String tmpstr = null;
        ListBoxBeanData data = null;
        Vector timestamp_list = new Vector();
        try {
            buff = (new StringBuilder())
            		.append(" select distinct tc.TIMESTAMP_COMMENT_ID, tc.TIMESTAMP_COMMENT  from ")
            		.append(CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("TIMESTAMP_COMMENT")).append(" tc, ")
            		.append(" ")
            		.append(CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_TIMESTAMP_COMMENT")).append(" ctc ")
            		.append(" where ctc.CASE_TYPE_ID = ").append(157)
            		.append(" and ctc.TIMESTAMP_COMMENT_ID = tc.TIMESTAMP_COMMENT_ID").toString();
            stmt = conn.createStatement();
            rs = stmt.executeQuery(buff);
            do {
                if(!rs.next())
                    break;
                data = new ListBoxBeanData();
                tmpstr = rs.getString(1);
                data.setId(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(2);
                data.setName(rs.wasNull() ? "" : tmpstr);
                timestamp_list.add(data);
            } while(true);
        }
        catch(Exception e)
        {
            BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
        }
        finally
        {
            try
            {
                if(rs != null)
                    rs.close();
            }
            catch(Exception exception1) { }
            try
            {
                if(stmt != null)
                    stmt.close();
            }
            catch(Exception exception2) { }
        }
        return timestamp_list;
    }

    /**
     * Lists top-level cases for caseData's installer number. With closed true it returns status 3
     * or 4; otherwise every other status. On error it returns an empty Vector.
     */
    public Collection searchCaseByInstaller(CaseBeanData caseData, boolean closed, Connection conn)
    {
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        StringBuffer buff = new StringBuffer(400);
        String tmpstr = "";
        Vector caseVec = new Vector();
        try
        {
            buff.append(" select c.case_id, c.CASE_TYPE_ID, c.CUSTOMER_ID,");
            buff.append(" c.STATUS_ID, c.DISTRICT_ID, c.INSTALLATION_ID,");
            buff.append(" c.CASE_INFO, c.NETWORK, c.ADDRESS_TYPE, c.ADDRESS_SEQ, ");
            buff.append(" c.INSTALLER_NR, to_char(c.CASE_DATE,'YYYY-MM-DD HH24:MI:SS'), ct.NAME, cs.STATUS_NAME, ");
            buff.append(" c.PARENT_CASE_ID, c.ORDERER_ID, ctp.TIMESTAMP_DATE,c.contact_id, c.FIRM_CONTACT_ID ");
            buff.append(" from arendeadm.CASE_INFO c, arendeadm.case_type ct, ");
            buff.append((new StringBuilder()).append(" ").append(CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_STATUS")).append(" cs, ").append(WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName()).append(" ctp ").toString());
            buff.append(" where ct.case_type_id = c.case_type_id ");
            buff.append(" and c.case_id = c.parent_case_id ");
            buff.append(" and cs.status_id = c.status_id ");
            // The (+) marker sits only on the TIMESTAMP_ID filter, while the CASE_ID join is
            // plain, so cases with no row in the timestamp view are left out.
            buff.append(" and c.CASE_ID = ctp.CASE_ID and ctp.TIMESTAMP_ID(+) = 1 ");
            buff.append(" and c.INSTALLER_NR =  ? ");
            if(closed)
                buff.append(new StringBuilder().append(" and c.status_id in (").append(3).append(",").append(4).append(") ").toString());
            else
                buff.append(new StringBuilder().append(" and c.status_id not in (").append(3).append(",").append(4).append(") ").toString());
            pstmt = conn.prepareStatement(buff.toString());
            pstmt.setString(1, caseData.getInstallerNr());
            rs = pstmt.executeQuery();
            do
            {
                if(!rs.next())
                    break;
                caseData = new CaseBeanData();
                int i = 0;
                tmpstr = rs.getString(++i);
                caseData.setCaseId(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                caseData.setCaseTypeId(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                caseData.setCCustomerId(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                caseData.setStatusId(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                caseData.setDistrictId(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                caseData.setIInstallationId(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                caseData.setCaseInfo(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                caseData.setINetwork(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                caseData.setAAddressType(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                caseData.setAAddressSeq(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                caseData.setInstallerNr(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                // The date is formatted in SQL as 'YYYY-MM-DD HH24:MI:SS' so that parseSimpleDate
                // receives a fixed text layout. A NULL date yields null, not "".
                caseData.setCaseDateTime(rs.wasNull() ? null : DateUtil.parseSimpleDate(tmpstr));
                tmpstr = rs.getString(++i);
                caseData.setCaseTypeName(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                caseData.setStatusName(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                caseData.setParentCaseId(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                caseData.setOrdererId(rs.wasNull() ? "" : tmpstr);
                // TIMESTAMP_DATE is selected but not read
                ++i;
                tmpstr = rs.getString(++i);
                caseData.setContactId(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                caseData.setFirmContactId(rs.wasNull() ? "" : tmpstr);
                caseVec.add(caseData);
            } while(true);
            return caseVec;
        }
        catch(Exception e)
        {
            BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
        }
        finally
        {
            try
            {
                if(rs != null)
                    rs.close();
            }
            catch(Exception exception1) { }
            try
            {
                if(pstmt != null)
                    pstmt.close();
            }
            catch(Exception exception2) { }
        }
        return new Vector();
    }

    /**
     * Convenience overload that leaves out sub-cases.
     */
    public Collection searchCaseByCustomer(CaseBeanData caseData, boolean archived, int months, String caseTypeId, Connection conn)
    {
        return searchCaseByCustomer(caseData, archived, months, caseTypeId, false, conn);
    }

    /**
     * Searches cases for caseData's customer id. The caseData parameter is reused for each result
     * row. On any error it logs and returns an empty Vector rather than partial results.
     */
    public Collection searchCaseByCustomer(CaseBeanData caseData, boolean archived, int months, String caseTypeId, boolean includeSubCases, Connection conn)
    {
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        StringBuffer buff = new StringBuffer(400);
        String tmpstr = "";
        Vector caseVec = new Vector();
        try
        {
            buff.append(" select c.case_id, c.CASE_TYPE_ID, c.CUSTOMER_ID,");
            buff.append(" c.STATUS_ID, c.DISTRICT_ID, c.INSTALLATION_ID,");
            buff.append(" c.CASE_INFO, c.NETWORK, c.ADDRESS_TYPE, c.ADDRESS_SEQ, ");
            buff.append(" c.INSTALLER_NR, to_char(c.CASE_DATE,'YYYY-MM-DD HH24:MI:SS'), ct.NAME, cs.STATUS_NAME, ");
            buff.append(" c.PARENT_CASE_ID, c.ORDERER_ID, ctp.TIMESTAMP_DATE,c.contact_id ");
            buff.append(" from arendeadm.CASE_INFO c, arendeadm.case_type ct, ");
            buff.append((new StringBuilder()).append(" ").append(CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_STATUS")).append(" cs, ").append(WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName()).append(" ctp ").toString());
            // The CASE_TYPE_GROUP table joins the FROM list only when a group id is given;
            // hasGroup below repeats the same test so the join condition and its parameter stay
            // paired with it.
            if(caseData.getCaseTypeGroupId() != null && !caseData.getCaseTypeGroupId().equals(""))
                buff.append(", arendeadm.CASE_TYPE_GROUP ctg ");
            buff.append(" where ct.case_type_id = c.case_type_id ");
            // With includeSubCases true, child cases are returned as well as top-level ones
            // (case_id = parent_case_id).
            if(!includeSubCases)
                buff.append(" and c.case_id = c.parent_case_id ");
            buff.append(" and cs.status_id = c.status_id ");
            buff.append(" and c.CASE_ID = ctp.CASE_ID and ctp.TIMESTAMP_ID(+) = 1 ");
            buff.append(" and c.CUSTOMER_ID =  ? ");
            boolean hasGroup = caseData.getCaseTypeGroupId() != null && !caseData.getCaseTypeGroupId().equals("");
            if(hasGroup)
            {
                buff.append(" and ct.TYPE_OF_CASE = ctg.CASE_TYPE_GROUP_ID ");
                buff.append(" and ctg.CASE_TYPE_GROUP_ID = ?");
            }
            String[] caseTypeIds = null;
            if(caseTypeId != null && !caseTypeId.equals(""))
            {
                // A comma-separated list such as "10, 12" becomes two placeholders; each part is
                // trimmed when bound. Empty parts from ",," are still bound as empty strings.
                caseTypeIds = caseTypeId.split(",");
                buff.append(" and c.CASE_TYPE_ID in (");
                for(int t = 0; t < caseTypeIds.length; t++)
                {
                    if(t > 0)
                        buff.append(",");
                    buff.append("?");
                }
                buff.append(") ");
            }
            // Archived means status 3 or 4; otherwise only statuses 1 and 2 are returned. Any
            // other status is never returned by this method.
            if(archived)
                buff.append(new StringBuilder().append(" and c.status_id in (").append(3).append(",").append(4).append(") ").toString());
            else
                buff.append(new StringBuilder().append(" and c.status_id in (").append(1).append(",").append(2).append(") ").toString());
            // A negative months value turns off the date filter. For example, 6 keeps cases whose
            // timestamp 1 date falls after SYSDATE minus six months.
            if(months >= 0)
                buff.append((new StringBuilder()).append(" and ctp.TIMESTAMP_DATE > (add_months(SYSDATE,-").append(months).append(")) ").toString());
            pstmt = conn.prepareStatement(buff.toString());
            int param = 1;
            // The binding order follows the SQL append order: customer id, then the optional group
            // id, then each case type id. Changing either order shifts every later parameter.
            pstmt.setString(param++, caseData.getCCustomerId());
            if(hasGroup)
                pstmt.setString(param++, caseData.getCaseTypeGroupId());
            if(caseTypeIds != null)
            {
                for(int t = 0; t < caseTypeIds.length; t++)
                    pstmt.setString(param++, caseTypeIds[t].trim());
            }
            rs = pstmt.executeQuery();
            do
            {
                if(!rs.next())
                    break;
                caseData = new CaseBeanData();
                int i = 0;
                tmpstr = rs.getString(++i);
                caseData.setCaseId(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                caseData.setCaseTypeId(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                caseData.setCCustomerId(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                caseData.setStatusId(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                caseData.setDistrictId(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                caseData.setIInstallationId(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                caseData.setCaseInfo(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                caseData.setINetwork(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                caseData.setAAddressType(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                caseData.setAAddressSeq(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                caseData.setInstallerNr(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                caseData.setCaseDateTime(rs.wasNull() ? null : DateUtil.parseSimpleDate(tmpstr));
                tmpstr = rs.getString(++i);
                caseData.setCaseTypeName(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                caseData.setStatusName(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                caseData.setParentCaseId(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                caseData.setOrdererId(rs.wasNull() ? "" : tmpstr);
                // TIMESTAMP_DATE is selected but not read
                ++i;
                tmpstr = rs.getString(++i);
                caseData.setContactId(rs.wasNull() ? "" : tmpstr);
                caseVec.add(caseData);
            } while(true);
            return caseVec;
        }
        catch(Exception e)
        {
            BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
        }
        finally
        {
            try
            {
                if(rs != null)
                    rs.close();
            }
            catch(Exception exception1) { }
            try
            {
                if(pstmt != null)
                    pstmt.close();
            }
            catch(Exception exception2) { }
        }
        return new Vector();
    }

    /**
     * Returns open cases (status 1 or 2) of the given type on any of the installations, as
     * ExtranetMoveCaseVO rows. Only top-level cases with no timestamp 27 recorded are included.
     */
    public Collection searchCaseByContact(Collection installations, String caseTypeId, Connection conn)
      throws DAOException
    {
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        // The buffer is sized up front from the number of installations, assuming about 12
        // characters per bound id in the IN lists.
        StringBuffer buff = new StringBuffer(400 + installations.size() * 12);
        String tmpstr = "";
        Vector caseVec = new Vector();
        ExtranetMoveCaseVO moveData = null;

        try
        {
            buff.append(" select c.case_id, ");
            buff.append(" c.INSTALLATION_ID, c.NETWORK, ");
            buff.append(" to_char(c.CASE_DATE,'YYYY-MM-DD HH24:MI:SS'),  ");
            buff.append(" to_char(ctp.TIMESTAMP_DATE,'YYYY-MM-DD')  ");
            buff.append(" from arendeadm.CASE_INFO c, ");
            buff.append((new StringBuilder()).append(" ").append(WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName()).append(" ctp,  ").toString());
            buff.append((new StringBuilder()).append(" ").append(WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName()).append(" ctp2 ").toString());
            buff.append(" where c.case_id = c.parent_case_id  ");
            buff.append(" and c.CASE_ID = ctp.CASE_ID  ");
            buff.append(" and ctp.TIMESTAMP_ID(+) = 1  ");
            buff.append(" and c.CASE_ID = ctp2.CASE_ID  ");
            buff.append(" and ctp2.TIMESTAMP_ID(+) = 27  ");
            buff.append(new StringBuilder().append(" and c.status_id in (").append(1).append(",").append(2).append(") ").toString());
            buff.append(" and c.CASE_TYPE_ID = ?");
            buff.append(" and ctp2.TIMESTAMP_DATE is null ");
            // When installations is empty the loop adds no placeholders, which leaves "in ( )" in
            // the SQL. The driver rejects that, and the failure is rethrown as a DAOException.
            buff.append(" and ( ");
            buff.append(" c.installation_id in ( ");
            Iterator idIterator = installations.iterator();
            int maxParams = 999;
            // the installation ids are split into IN lists of at most 999 entries each
            do
            {
                if(!idIterator.hasNext())
                    break;
                // Each pass emits up to 999 placeholders; with 2000 ids the clause is "in (999 ?)
                // or in (999 ?) or in (2 ?)", all inside the outer parentheses opened before the
                // loop.
                for(int i = 0; i < 999 && idIterator.hasNext(); i++)
                {
                    idIterator.next();
                    buff.append("?");
                    // The comma is skipped after the last id overall and after the 999th
                    // placeholder of a chunk, because the chunk's list is closed right after it.
                    if(idIterator.hasNext() && i != 998)
                        buff.append(", ");
                }

                if(idIterator.hasNext())
                    buff.append(" ) or c.installation_id in ( ");
                else
                    buff.append(" ) ");
            } while(true);
            buff.append(" ) ");
            pstmt = conn.prepareStatement(buff.toString());
            int param = 1;
            pstmt.setString(param++, caseTypeId);
            // Placeholder order must match the SQL text: the case type goes first, then every
            // installation id in iteration order. The collection is walked a second time, so it
            // has to yield the same sequence both times.
            for(Iterator bindIterator = installations.iterator(); bindIterator.hasNext();)
                pstmt.setString(param++, (String)bindIterator.next());
            rs = pstmt.executeQuery();
            do
            {
                if(!rs.next())
                    break;
                moveData = new ExtranetMoveCaseVO();
                int i = 0;
                tmpstr = rs.getString(++i);
                moveData.setCaseId(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                moveData.setInstallationId(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                moveData.setNetwork(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                // Column 4 is the formatted CASE_DATE; it is stored as the move-out date.
                moveData.setMoveOutDate(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                // Column 5 is the timestamp 1 date as 'YYYY-MM-DD'; it is stored as the case start
                // date.
                moveData.setCaseStartDate(rs.wasNull() ? "" : tmpstr);
                caseVec.add(moveData);
            } while(true);
            return caseVec;
        }
        catch(Exception e)
        {
            // This is the only method here that rethrows; the message carries the full SQL text so
            // the failing statement can be seen. The others log the error and return what they
            // have.
            throw new DAOException("Ett databasfel uppstod n\344r en s\366kning efter \344renden p\345 anl\344ggningar skulle utf\366ras.skulle utf\366ras. SQL: " + buff.toString(), e.getMessage(), (new StringBuilder()).append(getClass().getName()).append(".searchCaseByContact()").toString(), "ARENDEDB", e);
        }
        finally
        {
            try
            {
                if(rs != null)
                    rs.close();
            }
            catch(Exception exception1) { }
            try
            {
                if(pstmt != null)
                    pstmt.close();
            }
            catch(Exception exception2) { }
        }
    }

    /**
     * Reads MOVEIN_TEMPORARY rows whose STATUS is null. On error it returns the rows collected
     * before the failure.
     */
    public Vector searchMoveInExportTemp(Connection conn)
    {
        PreparedStatement pst = null;
        ResultSet rset = null;
        CaseBeanData ccdata = new CaseBeanData();
        Vector caseVec = new Vector();
        try {
	        pst = conn.prepareStatement(" select DISTINCT INSTALLATION_ID,NETWORK, CASE_ID, CASE_TYPE_ID, TO_CHAR(CASE_DATE,'YYYY-MM-DD HH24:MI:SS') from ARENDEADM.MOVEIN_TEMPORARY where STATUS is null");
	        rset = pst.executeQuery();
	        do {
	            if(!rset.next())
	                break;
	            ccdata = new CaseBeanData();
	            ccdata.setIInstallationId(KSSUtil.NVL(rset.getString(1)));
	            ccdata.setINetwork(KSSUtil.NVL(rset.getString(2)));
	            ccdata.setCaseId(KSSUtil.NVL(rset.getString(3)));
	            ccdata.setCaseTypeId(KSSUtil.NVL(rset.getString(4)));
	            String caseDateTime = rset.getString(5);
	            // wasNull refers to column 5, the last column read, so only a NULL date gives null
	            // here; the other columns go through KSSUtil.NVL.
	            ccdata.setCaseDateTime(rset.wasNull() ? null : DateUtil.parseSimpleDate(caseDateTime));
	            caseVec.add(ccdata);
	        } while(true);
	        // The resources are closed here and again in finally; the second close is wrapped in
	        // try so it cannot raise from there.
	        rset.close();
	        pst.close();
        } catch (Exception e) {
        	BaseLogHandler.debug("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, "SQLException " + e.getMessage());
        	BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
		} finally {
			try {
				if (rset != null) {
					rset.close();
				}
			} catch (Exception e) { }
			try {
				if (pst != null) {
					pst.close();
				}
			} catch (Exception e) { }
		}
        return caseVec;
    }


	public void insertMoveInTemporary(Connection conn) {
		PreparedStatement pst = null;
		try {
			// Copies finished cases of type 182 that are not yet in the temporary table, so
			// running it again adds no duplicate case ids. Errors are only logged; the caller is
			// not told whether anything was inserted.
			pst = conn.prepareStatement(" insert into ARENDEADM.MOVEIN_TEMPORARY " +
					  			    " (INSTALLATION_ID, NETWORK, CASE_ID, CASE_TYPE_ID, CASE_DATE)" +
									" select ci.installation_id, ci.network, ci.case_id, ci.case_type_id, ci.case_date " +  
									" from ARENDEADM.CASE_INFO ci " +  
									" where  ci.case_type_id = 182 " +
								    " and ci.status_id = 3" + 
									" and ci.case_id not in " +
									" (select mit.case_id " +
									" from ARENDEADM.MOVEIN_TEMPORARY mit)"); 
				 
			pst.executeUpdate();
			pst.close();
		} catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true,
					"SQLException " + e.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
		} finally {
			try {
				if (pst != null)
					pst.close();
			} catch (Exception ignore) {
			}
		}
	}
	
	public void updateMoveInTemporary(Connection conn, 
			CaseBeanData ccdata,
			String status,
			String message) {
		PreparedStatement pst = null;
		try {
			// Only rows with no status yet are touched, so a row is marked once and later calls
			// for the same installation and network leave earlier results unchanged. Every
			// unmarked row for that pair is updated, not a single case.
			pst = conn.prepareStatement(" update ARENDEADM.MOVEIN_TEMPORARY " +
					  			    " SET STATUS=?, MESSAGE=?" +
									" WHERE installation_id=?  " + 
									" AND network=?  " + 
								    " AND STATUS is null"); 
			int i=0;
			pst.setString(++i, status);
			pst.setString(++i, message);
			pst.setString(++i, ccdata.getIInstallationId());
			pst.setString(++i, ccdata.getINetwork());				
			pst.executeUpdate();
			pst.close();
		} catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true,
					"SQLException " + e.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
		} finally {
			try {
				if (pst != null)
					pst.close();
			} catch (Exception ignore) {
			}
		}
	}
	
	/**
	 * Throws ParameterException for a missing id and DAOException for a database error; it never
	 * returns false because of an error.
	 */
	public boolean newOrPendingControlReadingCaseExistsForInstallation(String installationId, Connection caseConn) throws ParameterException,DAOException{
		ResultSet checkForCaseRs = null;
		PreparedStatement checkForCasePstmt = null;
		// A null or empty id is rejected before any query, so the caller gets a parameter error
		// rather than a search with no match.
		if(installationId != null && !installationId.equalsIgnoreCase("")) {
			String selectCaseCountSql = " select ci.case_id" +
										" from arendeadm.case_info ci" +
										" where ci.case_type_id = 37 " +
										"and ci.installation_id = ? " +
										"and (ci.status_id = 1 or ci.status_id = 2)";
			try {
				checkForCasePstmt = caseConn.prepareStatement(selectCaseCountSql);
				checkForCasePstmt.setString(1,installationId);
				checkForCaseRs = checkForCasePstmt.executeQuery();
				// Returns true if a new or pending control reading case exists.
				return checkForCaseRs.next();
			} catch(SQLException e){
				throw new DAOException("Ett databasfel uppstod n\u00e4r n\u00e4r s\u00f6kning efter nya eller p\u00e5g\u00e5ende kontrollavl\u00e4snings\u00e4renden skulle utf\u00f6ras.",e.getMessage(),getClass().getName() + ".newOrPendingControlReadingCaseExistsForInstallation()","\u00c4rendedatabasen",e);
			} finally {
				try{ if(checkForCaseRs != null)				checkForCaseRs.close(); }catch(Exception e){}
				try{ if(checkForCasePstmt != null)			checkForCasePstmt.close(); }catch(Exception e){}
			} 
		} else {
			throw new ParameterException("Anl\u00e4ggningsid f\u00e5r inte vara saknas n\u00e4r s\u00f6kning efter nya eller p\u00e5g\u00e5ende kontrollavl\u00e4snings\u00e4renden skall utf\u00f6ras.");
		}
	}
	
	
	/**
	 * Returns an empty user object, not null, when the case has no matching timestamp row.
	 * Usernames are compared case-insensitively, and if several rows match only the first is used.
	 */
	public AcsUserBeanData getHandlingOfficerForCase(String caseId,
			Connection conn) throws DAOException {
		PreparedStatement pstmtCt = null;
		ResultSet rset = null;
		AcsUserBeanData data = new AcsUserBeanData();
		
		try {
			StringBuffer select_str = new StringBuffer();
			select_str.append(" select au.USERID, au.USERNAME, au.FIRSTNAME, ");
			select_str.append(" au.LASTNAME, au.WORKPHONE, au.EMAIL ");
			// The timestamp table name comes from configuration and is concatenated into the SQL,
			// so it cannot be bound as a parameter.
			select_str.append(" from " + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() + " ctp, ");
			select_str.append(" arendeadm.ACS_USER au ");
			select_str.append(" where ctp.CASE_ID = ?");
			// Timestamp 2 marks the handling officer
			select_str.append(" and ctp.TIMESTAMP_ID = 2 ");
			select_str.append(" and upper(ctp.TIMESTAMP_SIGN) = upper(au.USERNAME) ");
			
			pstmtCt = conn.prepareStatement(select_str.toString());
			pstmtCt.setString(1, caseId);
			rset = pstmtCt.executeQuery();
			
			int i = 0;
			
			if (rset.next()) {
				// The pre-increment in the null test moves the counter to the current column, and
				// the second read reuses it, so each line maps columns 1 to 6 in select order.
				// Reordering these lines or the select list shifts every field.
				data.setUserId(rset.getString(++i) != null ? rset.getString(i) : "");
				data.setUserName(rset.getString(++i) != null ? rset.getString(i) : "");
				data.setFirstName(rset.getString(++i) != null ? rset.getString(i) : "");
				data.setLastName(rset.getString(++i) != null ? rset.getString(i) : "");
				data.setWorkPhone(rset.getString(++i) != null ? rset.getString(i) : "");
				data.setEmail(rset.getString(++i) != null ? rset.getString(i) : "");
			} 
			
		} catch (SQLException sqlEx) {
			throw new DAOException("Ett databasfel uppstod n\u00e4r en s\u00f6kning efter handl\u00e4ggare skulle utf\u00f6ras.", sqlEx
					.getMessage(), this.getClass().getName()
					+ ".getHandlingOfficerForCase()", "\u00c4rendedatabasen",
					sqlEx);
		} catch (Exception ex) {
			throw new DAOException("Ett databasfel uppstod n\u00e4r en s\u00f6kning efter handl\u00e4ggare skulle utf\u00f6ras.", ex.getMessage(),
					this.getClass().getName() + ".getHandlingOfficerForCase()",
					"\u00c4rendedatabasen", ex);
		} finally {
			try {
				if (rset != null)
					rset.close();
			} catch (Exception ignore) {
			}
			;
			try {
				if (pstmtCt != null)
					pstmtCt.close();
			} catch (Exception ignore) {
			}
			;
		}
		
		return data;
	}
	
	/**
	 * Same lookup as the handling officer with a different timestamp id; returns an empty user
	 * object, not null, when nothing matches.
	 */
	public AcsUserBeanData getPeformerForCase(String caseId,
			Connection conn) throws DAOException {
		PreparedStatement pstmtCt = null;
		ResultSet rset = null;
		AcsUserBeanData data = new AcsUserBeanData();
		
		try {
			StringBuffer select_str = new StringBuffer();
			select_str.append(" select au.USERID, au.USERNAME, au.FIRSTNAME, ");
			select_str.append(" au.LASTNAME, au.WORKPHONE, au.EMAIL ");
			select_str.append(" from " + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() + " ctp, ");
			select_str.append(" arendeadm.ACS_USER au ");
			select_str.append(" where ctp.CASE_ID = ?");
			// Timestamp 97 marks the performer
			select_str.append(" and ctp.TIMESTAMP_ID = 97 ");
			select_str.append(" and upper(ctp.TIMESTAMP_SIGN) = upper(au.USERNAME) ");
			
			pstmtCt = conn.prepareStatement(select_str.toString());
			pstmtCt.setString(1, caseId);
			rset = pstmtCt.executeQuery();
			
			int i = 0;
			
			if (rset.next()) {
				// Columns are read in select order through the shared counter, so these six lines
				// must follow the select list exactly.
				data.setUserId(rset.getString(++i) != null ? rset.getString(i) : "");
				data.setUserName(rset.getString(++i) != null ? rset.getString(i) : "");
				data.setFirstName(rset.getString(++i) != null ? rset.getString(i) : "");
				data.setLastName(rset.getString(++i) != null ? rset.getString(i) : "");
				data.setWorkPhone(rset.getString(++i) != null ? rset.getString(i) : "");
				data.setEmail(rset.getString(++i) != null ? rset.getString(i) : "");
			} 
			
		} catch (SQLException sqlEx) {
			throw new DAOException("Ett databasfel uppstod n\u00e4r en s\u00f6kning efter handl\u00e4ggare skulle utf\u00f6ras.", sqlEx
					.getMessage(), this.getClass().getName()
					+ ".getHandlingOfficerForCase()", "\u00c4rendedatabasen",
					sqlEx);
		} catch (Exception ex) {
			throw new DAOException("Ett databasfel uppstod n\u00e4r en s\u00f6kning efter handl\u00e4ggare skulle utf\u00f6ras.", ex.getMessage(),
					this.getClass().getName() + ".getHandlingOfficerForCase()",
					"\u00c4rendedatabasen", ex);
		} finally {
			try {
				if (rset != null)
					rset.close();
			} catch (Exception ignore) {
			}
			;
			try {
				if (pstmtCt != null)
					pstmtCt.close();
			} catch (Exception ignore) {
			}
			;
		}
		
		return data;
	}
	
	/**
	 * Gets information for the e-mail basis 
	 * 
	 * @param emailType E-mail type
	 * @param conn Database connection
	 */
	public EmailBasisVO getEmailBasis(String emailType, Connection conn) {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		int i = 0;
		EmailBasisVO emailVO = new EmailBasisVO();
		try {
			String buff = " select EMAILTYPE, SUBJECT, TEXT, FOOTER" +
										" from  arendeadm.EMAILBASIS " + 
										" where EMAILTYPE= ?";
			pstmt = conn.prepareStatement(buff);
			
			pstmt.setString(1, emailType);
		
			rs = pstmt.executeQuery();
			
			// Expects at most one row per e-mail type; the column counter is not reset inside the
			// loop, so the four columns are read only on the first pass. With no row the returned
			// object keeps its default fields.
			while(rs.next()) {
				emailVO.setEmailType(rs.getString(++i) !=null ? rs.getString(i) : "");
				emailVO.setSubject(rs.getString(++i) !=null ? rs.getString(i) : "");
				emailVO.setText(rs.getString(++i) !=null ? rs.getString(i) : "");
				emailVO.setFooter(rs.getString(++i) !=null ? rs.getString(i) : "");
				
			}
		} catch (Exception e) {
			BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true,
					e);
		} finally {
			try { if (rs != null) rs.close(); } catch(Exception e) {}
			try { if (pstmt != null) pstmt.close(); } catch(Exception e) {}
		} 
		return emailVO;
	}
	
	
	/**
	 * Finds finished future cases for elegans.
	 * @return Finished future cases to send to Elegans
	 */
	public Collection findFutureFinishedCasesForElegans(CaseBeanData caseToCheck, Connection conn) throws ApplicationException{
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		StringBuffer buff = null;
		String tmpstr = null;
		CaseBeanData cb = null;
		ArrayList results = new ArrayList();
		try {
			Vector fieldsCt = new Vector(8);

			buff = new StringBuffer(400) ;
			buff.append(" select c.case_id, c.CASE_TYPE_ID, c.CASE_NAME, c.CUSTOMER_ID,") ;
			buff.append(" c.STATUS_ID, c.DISTRICT_ID, c.INSTALLATION_ID,") ;
			buff.append(" c.CASE_INFO, c.NETWORK, c.ADDRESS_TYPE, c.ADDRESS_SEQ, ");
			buff.append(" c.INSTALLER_NR, to_char(c.CASE_DATE,'YYYY-MM-DD HH24:MI:SS'), ct.NAME, cs.STATUS_NAME, ");
			buff.append(" c.PARENT_CASE_ID, c.ORDERER_ID, ct.TYPE_OF_CASE ");
			buff.append(" from arendeadm.CASE_INFO c, arendeadm.case_type ct, " + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_STATUS") + " cs ");
			buff.append(" where ct.case_type_id = c.case_type_id ");
			buff.append(" and cs.status_id = c.status_id ");
			buff.append(" and c.STATUS_ID = 3 ");
			// Only these case types count; adding or removing one changes which future cases are
			// reported.
			buff.append(" and (c.case_type_id in (");
			buff.append("182,");
			buff.append("184,");
			buff.append("187,");
			buff.append("160,");			
			buff.append("183,");
			buff.append("237,");			
			buff.append("186)) ");
			// The helpers append the clause and record its value together, which keeps the
			// placeholders and the collected values in the same order when the values are bound
			// later.
			this.addStringFieldToSql(buff, fieldsCt, " AND c.INSTALLATION_ID =?", caseToCheck.getIInstallationId());
			this.addStringFieldToSql(buff, fieldsCt, " AND c.NETWORK = ?", caseToCheck.getINetwork());
			// Only cases dated strictly after the checked case's day match; truncating ignores the
			// time of day, so a case later on the same day is not counted.
			this.addStringFieldToSql(buff, fieldsCt, " AND trunc(c.CASE_DATE) > to_date(?,'YYYY-MM-DD')", caseToCheck.getCaseDate());
			//ta inte match mot eget ärende
			this.addIntFieldToSql(buff, fieldsCt, " AND c.CASE_ID != ?", caseToCheck.getCaseId());
			pstmt = conn.prepareStatement(buff.toString());
			
			this.addAllValuesToSql(pstmt, fieldsCt);
            rs = pstmt.executeQuery();
            
            while(rs.next()){
				cb = new CaseBeanData();
				int i = 0;
				// Each pair reads one column and then asks wasNull for that same column, so a read
				// may not be moved between a getString and its wasNull check. The eighteen reads
				// follow the select list in order.
				tmpstr = rs.getString(++i);
				cb.setCaseId((rs.wasNull()) ? "" : tmpstr);
				tmpstr = rs.getString(++i);
				cb.setCaseTypeId((rs.wasNull())? "" : tmpstr);
				tmpstr = rs.getString(++i);
				cb.setCaseName((rs.wasNull())? "" : tmpstr);
				tmpstr = rs.getString(++i);
				cb.setCCustomerId((rs.wasNull())? "" : tmpstr);
				tmpstr = rs.getString(++i);
				cb.setStatusId((rs.wasNull())? "" : tmpstr);
				tmpstr = rs.getString(++i);
				cb.setDistrictId((rs.wasNull())? "" : tmpstr);
				tmpstr = rs.getString(++i);
				cb.setIInstallationId((rs.wasNull())? "" : tmpstr);
				tmpstr = rs.getString(++i);
				cb.setCaseInfo((rs.wasNull())? "" : tmpstr);
				tmpstr = rs.getString(++i);
				cb.setINetwork((rs.wasNull())? "" : tmpstr);
				tmpstr = rs.getString(++i);
				cb.setAAddressType((rs.wasNull())? "" : tmpstr);
				tmpstr = rs.getString(++i);
				cb.setAAddressSeq((rs.wasNull())? "" : tmpstr);				
				tmpstr = rs.getString(++i);
				cb.setInstallerNr((rs.wasNull())? "" : tmpstr);		
				tmpstr = rs.getString(++i);
				// The date comes back as text formatted by to_char in the query, so that format
				// and the parser have to match. A null date stays null rather than becoming an
				// empty string.
				cb.setCaseDateTime((rs.wasNull())? null : DateUtil.parseSimpleDate(tmpstr));
				tmpstr = rs.getString(++i);
				cb.setCaseTypeName((rs.wasNull())? "" : tmpstr);
				tmpstr = rs.getString(++i);
				cb.setStatusName((rs.wasNull())? "" : tmpstr);
				tmpstr = rs.getString(++i);
				cb.setParentCaseId((rs.wasNull())? "" : tmpstr);
				tmpstr = rs.getString(++i);
				cb.setOrdererId((rs.wasNull())? "" : tmpstr);
				tmpstr = rs.getString(++i);
				cb.setCaseTypeGroupId((rs.wasNull())? "" : tmpstr);
				results.add(cb);	
            } 
		} catch(SQLException sqlEx){
			throw new DAOException("Ett databasfel uppstod n\u00e4r framtida avslutade \u00e4renden skulle hittas.",sqlEx.getMessage(),getClass().getName() + ".findFutureFinishedCasesForElegans()","\u00c4rendedatabasen",sqlEx);
		} catch(Exception ex){
			throw new DAOException("Ett databasfel uppstod n\u00e4r framtida avslutade \u00e4renden skulle hittas.",ex.getMessage(),getClass().getName() + ".findFutureFinishedCasesForElegans()","\u00c4rendedatabasen",ex);
		} finally {
			try{ if(rs != null) rs.close(); }catch(Exception ignore){};
			try{ if(pstmt != null) pstmt.close(); }catch(Exception ignore){};
		}
		
		return results;
	}
	
	
	/**
	 * Gets case_type -> case_type_group map for all case types.
	 * 
	 * @param conn
	 *            Database connection
	 */
    @Override
	public Map getCaseTypeCaseTypeGroupMap(Connection conn) {
		Statement stmt = null;
		ResultSet rs = null;
		Map map = new HashMap();
		try {
			String buff = "select CASE_TYPE_ID, TYPE_OF_CASE from arendeadm.CASE_TYPE";
			stmt = conn.createStatement();
			rs = stmt.executeQuery(buff);
			while (rs.next()) {
				map.put(rs.getString("CASE_TYPE_ID"), rs
						.getString("TYPE_OF_CASE"));
			}
		} catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true,
					"SQLException " + e.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
		} finally {
			try {
				if (rs != null)
					rs.close();
			} catch (Exception ignore) {
			}
			try {
				if (stmt != null)
					stmt.close();
			} catch (Exception ignore) {
			}
		}
		return map;
	}

	/**
	 * Gathers data for sending mail to performer of cases.
	 * Looks for new cases of case type group 6 whose parent case is of case type 184 and whose case date is today.<br><br>
	 * 
	 * Returns List of CaseBeanData.
	 * 
	 * 
	 * @return collection of cases
	 */
	public List sendMailToPerformerBatchJob(Connection conn) {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		List caseList = new ArrayList();
		CaseBeanData caseData = null;
		int i = 0;
		try {
			String buff = "select case_id, case_type_id, district_id, performer_unit_id, parent_case_type_id, parent_case_id from arendeadm.case_info" +
			" where case_type_id in (select case_type_id from arendeadm.case_type where type_of_case = ?" +
			" and case_type_id not in (61,62,63,?,?))" +
			" and (created_by_case_id is null or parent_case_id = created_by_case_id)" +
			" and parent_case_type_id = 184 " +
			"and status_id = 1 " +
			"and trunc(case_date) = to_date(?,'YYYY-MM-DD')"; 
			pstmt = conn.prepareStatement(buff);
			// Binding order must match the placeholders: group 6 for type_of_case, then 153 and
			// 155 joining the fixed exclusions 61, 62 and 63.
			pstmt.setInt(1, 6);
			pstmt.setInt(2, 153);
			pstmt.setInt(3, 155);
			// Compared against the truncated case date with format YYYY-MM-DD, so the helper's
			// string must use that format.
			pstmt.setString(4, KSSUtil.getCurrentDateAsString());
			rs = pstmt.executeQuery();
			while(rs.next()) {
				// The counter is reset for each row so every row maps columns 1 to 6.
				i = 0;
				caseData = new CaseBeanData();
				caseData.setCaseId(rs.getString(++i) !=null ? rs.getString(i) : "");
				caseData.setCaseTypeId(rs.getString(++i) !=null ? rs.getString(i) : "");
				caseData.setDistrictId(rs.getString(++i) !=null ? rs.getString(i) : "");
				caseData.setPerformerUnitId(rs.getString(++i) !=null ? rs.getString(i) : "");
				caseData.setParentCaseTypeId(rs.getString(++i) !=null ? rs.getString(i) : "");
				caseData.setParentCaseId(rs.getString(++i) !=null ? rs.getString(i) : "");
				caseList.add(caseData);
			}
			
		} catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true,
					"SQLException " + e.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
		} finally {
			try {
				if (rs != null)
					rs.close();
			} catch (Exception ignore) {
			}
			try {
				if (pstmt != null)
					pstmt.close();
			} catch (Exception ignore) {
			}
		}
		return caseList;
	}


    /**
     * Get summary action list for a given case.
     *
     */
    public List getSummaryActionList(CaseBeanData casebean, Connection conn) {
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        List summaryList = new ArrayList();
        TimeStampVO summaryData = null;
        int i = 0;
        try {
            // The concatenated fragments run together without spaces, for example "(+)and" and "<>
            // 1and", so any edit to this text must keep the SQL valid as Oracle parses it. The (+)
            // marks outer joins, so a missing comment or reason still yields a row.
            String buff = "select distinct to_char(ct.TIMESTAMP_DATE,'YYYY-MM-DD'), ct.TIMESTAMP_SIGN, ctt.TIMESTAMP_NAME, ct.TIMESTAMP_COMMENT, cttt.TIMESTAMP_COMMENT, cr.REASON_NAME "
                    + " from "
                    + "arendeadm.case_info"
                    + " c, "
                    + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()
                    + " ct, "
                    + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("TIMESTAMP_TYPE") + " ctt, "
                    + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("TIMESTAMP_COMMENT") + " cttt, "
                    + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_REASON") + " cr   "
                    + "where c.INSTALLATION_ID=? "
                    + "and c.CASE_TYPE_ID=? "
                    + "and c.CASE_ID=ct.case_id "
                    + "and ct.TIMESTAMP_COMMENT_ID=cttt.TIMESTAMP_COMMENT_ID(+)"
                    + "and c.CASE_REASON_ID = cr.REASON_ID(+)"
                    + "and ct.timestamp_id <> 1"
                    + "and ct.timestamp_id <> 2"
                    + "and ct.timestamp_id <> 25"
                    + "and ct.TIMESTAMP_DATE is not null and "
                    + "ct.TIMESTAMP_ID=ctt.timestamp_id "
                    + "order by to_char(ct.TIMESTAMP_DATE,'YYYY-MM-DD') desc ";

            pstmt = conn.prepareStatement(buff);
            // Both ids are bound as strings, so the database converts them when comparing with the
            // columns.
            pstmt.setString(1, String.valueOf(casebean.getIInstallationId()));
            pstmt.setString(2, String.valueOf(casebean.getCaseTypeId()));
            rs = pstmt.executeQuery();

            while (rs.next()) {
                // The column index restarts for each row. ++i moves to the next column and the
                // repeated getString(i) reads that same column again, so a null is stored as "".
                i = 0;
                summaryData = new TimeStampVO();
                summaryData.setTimeStampDate(rs.getString(++i) != null ? rs.getString(i) : "");
                summaryData.setTimeStampSign(rs.getString(++i) != null ? rs.getString(i) : "");
                summaryData.setTimeStampName(rs.getString(++i) != null ? rs.getString(i) : "");
                summaryData.setTimeStampComment(rs.getString(++i) != null ? rs.getString(i) : "");
                summaryData.setTimeStampChangeDesc(rs.getString(++i) != null ? rs.getString(i) : "");
                // The sixth column is the case reason name, stored in the hidden field.
                summaryData.setTimeStampHidden(rs.getString(++i) != null ? rs.getString(i) : "");

                summaryList.add(summaryData);
            }

        } catch (Exception e) {
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, "SQLException " + e.getMessage());
            BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
        } finally {
            try {
                // rs or pstmt is null when preparing the statement failed; the empty catch also
                // swallows the resulting NullPointerException.
                rs.close();
            } catch (Exception e) {
            }
            try {
                pstmt.close();
            } catch (Exception e) {
            }
        }
        return summaryList;

    }

    public CompositeRemoteMeterChangeResult getRemoteMeterChangeResult(RemoteMeterChangeResultSearchVO searchVO, Connection conn)
            throws DAOException {
        PreparedStatement searchStat = null;
        ResultSet searchRS = null;
        PreparedStatement stat = null;
        ResultSet rs = null;
        XDINLogger logger = BaseLogHandler.getLogger(this.getClass(), "getRemoteMeterChangeResult");
        BaseLogHandler.debug(logger, "Ny sökning resultat mätarbyte fjärr");
        try {
            CompositeRemoteMeterChangeResult result = new CompositeRemoteMeterChangeResult();
            // The totals are counted on a copy with every status filter reset to "0", so the
            // caller's search object keeps its own filters for the page query further down.
            RemoteMeterChangeResultSearchVO tSearchVO = (RemoteMeterChangeResultSearchVO) searchVO.clone();
            tSearchVO.setSearchTimestampNotPerformed("0");
            tSearchVO.setSearchTimestampNotPerformed("0");
            tSearchVO.setSearchTimestampPerformed("0");
            tSearchVO.setSearchTimestampReceived("0");
            tSearchVO.setSearchTimestampSent("0");
            tSearchVO.setSearchTimestampFinished("0");
            this.getRemoteMeterChangeTotals(result, tSearchVO, conn);

            // totalCases is compared as a string, so the page query is skipped only when the count
            // is exactly "0".
            if (!result.getTotalCases().equals("0")) {
                searchStat = this.getRemoteMeterChangeSearchStatement(searchVO, false, conn);
                searchRS = searchStat.executeQuery();

                // Pages are 1-based; the first row of page N is row (N-1)*viewPerPage+1, e.g. page
                // 3 with 20 per page starts at row 41.
                int position = (searchVO.getShowPage() - 1) * searchVO.getViewPerPage() + 1;
                result.setPage(searchVO.getShowPage());
                boolean rowsFound = true;
                // Page one steps forward with next() instead of absolute(1), so an empty result
                // leaves rowsFound false and no cases are read.
                if (position == 1) {
                    rowsFound &= searchRS.next();
                } else {
                    // The return value of absolute() is not checked, so rowsFound stays true even
                    // when the position lies beyond the last row; the reads that follow then act
                    // on an invalid cursor and end up in the DAOException.
                    searchRS.absolute(position);
                }
                if (rowsFound) {
                    result.setNextPageExists(true);
                    for (int i = 0; i < searchVO.getViewPerPage(); i++) {
                        RemoteMeterChangeCaseVO vo = new RemoteMeterChangeCaseVO();
                        vo.setCaseId(searchRS.getString("case_id"));
                        vo.setStatusName(searchRS.getString("status_name"));
                        vo.setInstallationId(searchRS.getString("installation_id"));
                        vo.setNetwork(searchRS.getString("network"));
                        vo.setCaseTypeId(searchRS.getString("case_type_id"));
                        vo.setCaseTypeGroupId(searchRS.getString("type_of_case"));
                        String timestampComment = searchRS.getString("timestamp_comment");
                        if (timestampComment != null) {
                            vo.setErrorMessage(timestampComment);
                        }

                        StringBuffer sql = new StringBuffer();
                        sql.append("select ct.timestamp_id, au.firstname, au.lastname, ct.timestamp_sign, ct.case_id_ref, tt.timestamp_name  ");
                        sql.append("from  ");
                        sql.append(WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() + " ct ");
                        sql.append("inner join ");
                        sql.append(CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_TIMESTAMP_CONNECTION")
                                + " ctc on (ct.timestamp_id=ctc.timestamp_id and ctc.case_type_id=132) ");
                        sql.append("inner join ");
                        sql.append(CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("TIMESTAMP_TYPE")
                                + " tt on ct.timestamp_id=tt.timestamp_id ");
                        sql.append("inner join ");
                        sql.append("arendeadm.acs_user au on ct.timestamp_sign=au.username ");
                        sql.append("where ");
                        sql.append("ct.case_id=? ");
                        sql.append("and ct.timestamp_sign is not null ");
                        sql.append("order by ctc.timestamp_order desc ");

                        // A new statement is prepared for every case on the page; it is closed
                        // before the next iteration so only one inner statement is open at a time.
                        stat = conn.prepareStatement(sql.toString());
                        stat.setString(1, vo.getCaseId());

                        rs = stat.executeQuery();

                        boolean foundRefCase = false;
                        boolean foundResponsible = false;
                        boolean foundEnableReceive = false;
                        boolean foundTimestamp = false;

                        // Rows arrive in descending timestamp_order, so the first row seen is the
                        // latest step of the case, and each flag keeps the first matching value.
                        while (rs.next()) {
                            String timestampId = rs.getString("timestamp_id");
                            if (!foundTimestamp) {
                                vo.setTimestampName(rs.getString("timestamp_name"));
                            }
                            foundTimestamp = true;

                            // Only the first, latest timestamp decides enableReceive, since the
                            // flag is set on the first row whatever its id is.
                            if (!foundEnableReceive) {
                                if (timestampId.equals("218") || timestampId.equals("325") || timestampId.equals("332") || timestampId
                                        .equals("108") || timestampId.equals("324") || timestampId.equals("331")) {
                                    vo.setEnableReceive("true");
                                } else {
                                    vo.setEnableReceive("false");
                                }
                                foundEnableReceive = true;
                            }

                            if (!foundRefCase) {
                                String caseIdRef = rs.getString("case_id_ref");
                                if ((caseIdRef != null) && (!caseIdRef.equals(""))) {
                                    foundRefCase = true;
                                    vo.setRefCaseId(caseIdRef);
                                }
                            }

                            if (!foundResponsible) {
                                if (timestampId.equals("333") || timestampId.equals("326") || timestampId.equals("319") || timestampId
                                        .equals("1")) {
                                    foundResponsible = true;
                                    vo.setResponsibleName(rs.getString("firstname") + " " + rs.getString("lastname"));
                                    vo.setResponsibleSign(rs.getString("timestamp_sign"));
                                }
                            }

                            // Stops early once both the reference case and the responsible have
                            // been found; timestamp name and enableReceive are always settled by
                            // then because both come from the first row.
                            if (foundRefCase && foundResponsible) {
                                break;
                            }

                        }
                        rs.close();
                        stat.close();

                        result.getCases().add(vo);

                        // Advancing here, after the current row has been read, both prepares the
                        // next iteration and detects the last row; the flag stays true only when a
                        // full page was read and at least one row follows it.
                        if (!searchRS.next()) {
                            result.setNextPageExists(false);
                            break;
                        }
                    }
                }
            }
            BaseLogHandler.debug(logger, "Returnerar sökning resultat mätarbyte fjärr");
            return result;
        } catch (Exception e) {
            // Any failure, including one from the totals, is wrapped in a DAOException; the
            // finally block still closes every statement and result set, and ignores those that
            // are null or already closed.
            throw new DAOException("Ett databasfel uppstod när resultat för Mätarbyte fjärr skulle läsas upp.", e.getMessage(),
                    this.getClass().getName() + ".getRemoteMeterChangeResult()", "Ärendedatabasen", e);
        } finally {
            try {
                searchRS.close();
            } catch (Exception ignore) {
            }
            try {
                searchStat.close();
            } catch (Exception ignore) {
            }
            try {
                rs.close();
            } catch (Exception ignore) {
            }
            try {
                stat.close();
            } catch (Exception ignore) {
            }
        }
    }

    private void getRemoteMeterChangeTotals(CompositeRemoteMeterChangeResult result,
            RemoteMeterChangeResultSearchVO searchVO, Connection conn) throws Exception {
        XDINLogger logger = BaseLogHandler.getLogger(this.getClass(), "getRemoteMeterChangeTotals");
        PreparedStatement stat = null;
        ResultSet rs = null;

        try {
            //Helt totalen
            BaseLogHandler.debug(logger, "Hämtar totalen");
            // A count query always returns one row, so the result of next() is not checked before
            // reading column 1.
            stat = this.getRemoteMeterChangeSearchStatement(searchVO, true, conn);
            rs = stat.executeQuery();
            rs.next();
            result.setTotalCases(rs.getString(1));
            rs.close();
            stat.close();

            //Skickade
            BaseLogHandler.debug(logger, "Hämtar skickade");
            // When the chosen timestamp already implies this state, the overall total is reused
            // instead of running one more count query. parseInt throws NumberFormatException on a
            // non-numeric timestamp, and that ends up in the caller's DAOException.
            if (this.isChoosen(searchVO.getTimestamp()) && (Integer.parseInt(searchVO.getTimestamp()) > 24)) {
                result.setTotalSent(result.getTotalCases());
            } else {
                // Each sub-count runs on a clone with one status flag set to "1", so the flags
                // never add up between the queries.
                RemoteMeterChangeResultSearchVO temp = (RemoteMeterChangeResultSearchVO) searchVO.clone();
                temp.setSearchTimestampSent("1");
                stat = this.getRemoteMeterChangeSearchStatement(temp, true, conn);
                rs = stat.executeQuery();
                rs.next();
                result.setTotalSent(rs.getString(1));
                rs.close();
                stat.close();
            }

            //Mottagna
            BaseLogHandler.debug(logger, "Hämtar mottagna");
            // "101" is excluded explicitly even though it is above 96, so it still gets its own
            // received count.
            if (this.isChoosen(searchVO.getTimestamp()) && !searchVO.getTimestamp().equals("101")
                    && (Integer.parseInt(searchVO.getTimestamp()) > 96)) {
                result.setTotalReceived(result.getTotalCases());
            } else {
                RemoteMeterChangeResultSearchVO temp = (RemoteMeterChangeResultSearchVO) searchVO.clone();
                temp.setSearchTimestampReceived("1");
                stat = this.getRemoteMeterChangeSearchStatement(temp, true, conn);
                rs = stat.executeQuery();
                rs.next();
                result.setTotalReceived(rs.getString(1));
                rs.close();
                stat.close();
            }

            //Utförda
            BaseLogHandler.debug(logger, "Hämtar utförda");
            if (this.isChoosen(searchVO.getTimestamp()) && ((searchVO.getTimestamp().equals("108")) || (searchVO.getTimestamp().equals("25")))) {
                result.setTotalPerformed(result.getTotalCases());
            } else {
                RemoteMeterChangeResultSearchVO temp = (RemoteMeterChangeResultSearchVO) searchVO.clone();
                temp.setSearchTimestampPerformed("1");
                stat = this.getRemoteMeterChangeSearchStatement(temp, true, conn);
                rs = stat.executeQuery();
                rs.next();
                result.setTotalPerformed(rs.getString(1));
                rs.close();
                stat.close();
            }

            //Ej Utförda
            BaseLogHandler.debug(logger, "Hämtar ej utförda");
            if (this.isChoosen(searchVO.getTimestamp()) && (searchVO.getTimestamp().equals("218"))) {
                result.setTotalNotPerformed(result.getTotalCases());
            } else {
                RemoteMeterChangeResultSearchVO temp = (RemoteMeterChangeResultSearchVO) searchVO.clone();
                temp.setSearchTimestampNotPerformed("1");
                stat = this.getRemoteMeterChangeSearchStatement(temp, true, conn);
                rs = stat.executeQuery();
                rs.next();
                result.setTotalNotPerformed(rs.getString(1));
                rs.close();
                stat.close();
            }

            //Felaktiga        
            BaseLogHandler.debug(logger, "Hämtar felaktiga");
            // The error total is not computed by a query; it is a fixed placeholder string.
            result.setTotalError("Fixa!");

            //Avslutade
            if (this.isChoosen(searchVO.getTimestamp()) && (searchVO.getTimestamp().equals("25"))) {
                result.setTotalFinished(result.getTotalCases());
            } else {
                BaseLogHandler.debug(logger, "Hämtar avslutade");
                RemoteMeterChangeResultSearchVO temp = (RemoteMeterChangeResultSearchVO) searchVO.clone();
                temp.setSearchTimestampFinished("1");
                stat = this.getRemoteMeterChangeSearchStatement(temp, true, conn);
                rs = stat.executeQuery();
                rs.next();
                result.setTotalFinished(rs.getString(1));
                rs.close();
                stat.close();
            }
        } finally {
            try {
                rs.close();
            } catch (Exception ignore) {
            }
            try {
                stat.close();
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Builds the search statement for remote meter change cases.
     * 
     * @param searchVO
     *            the search query object
     * @param count
     *            true to select only the number of matching cases
     * @param conn
     *            the database connection
     * @return the prepared statement
     */
    private PreparedStatement getRemoteMeterChangeSearchStatement(RemoteMeterChangeResultSearchVO searchVO,
            boolean count, Connection conn) throws Exception
    {
        XDINLogger logger = BaseLogHandler.getLogger(this.getClass(), "getRemoteMeterChangeSearchStatement");
        StringBuffer sqlFrom = new StringBuffer();
        StringBuffer sqlWhere = new StringBuffer();
        PreparedStatement stat;

        sqlFrom.append("SELECT ");

        if (count)
        {
            sqlFrom.append("count(ci.case_id) as cnt ");
        }
        else
        {
            sqlFrom.append("ci.case_id");
            sqlFrom.append(", ci.case_type_id");
            sqlFrom.append(", ctype.type_of_case");
            sqlFrom.append(", cs.status_name");
            sqlFrom.append(", ci.installation_id");
            sqlFrom.append(", ci.network");
            sqlFrom.append(", ct108.timestamp_comment ");
        }

        sqlFrom.append("FROM arendeadm.case_info ci ");
        sqlFrom.append("INNER JOIN " + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_STATUS") + " cs on ci.status_id=cs.status_id ");
        sqlFrom.append("INNER JOIN arendeadm.case_type ctype on ci.case_type_id=ctype.case_type_id ");

        sqlWhere.append(" WHERE ");
        // case_type_id is left unqualified, while ci and ctype both carry that column. Every later
        // condition is appended after this one and starts with "and".
        sqlWhere.append(" ci.case_type_id=132 ");

        // The system property is appended into the SQL as is, not bound as a parameter, so it must
        // hold a plain number. When it is unset, no lower case_id bound applies.
        String caseFromString = System.getProperty("REMOTE_METER_CHANGE_CASE_FROM");
        if (caseFromString != null)
        {
            sqlWhere.append(" and ci.case_id>=" + caseFromString + " ");
        }

        // Always join timestamp 108, its comment is selected and searchable
        leftJoinTimestamp(sqlFrom, 108);

        // Check for timestamps needed when searching by responsible
        if (isChoosen(searchVO.getResponsible()) || isChoosen(searchVO.getTimestamp(), "1"))
        {
            leftJoinTimestamp(sqlFrom, 1);
        }

        if (isChoosen(searchVO.getTimestamp(), "1") || isChoosen(searchVO.getTimestamp(), "2"))
        {
            leftJoinTimestamp(sqlFrom, 2);
        }

        if (isChoosen(searchVO.getTimestamp(), "2") || isChoosen(searchVO.getTimestamp(), "101")
                || isChoosen(searchVO.getSearchTimestampSent(), "1"))
        {
            leftJoinTimestamp(sqlFrom, 101); // Remote meter change sent
        }

        if (isChoosen(searchVO.getTimestamp(), "101") || isChoosen(searchVO.getSearchTimestampSent(), "1"))
        {
            leftJoinTimestamp(sqlFrom, 323); // E44 sent
            leftJoinTimestamp(sqlFrom, 330); // XML sent
        }

        if (isChoosen(searchVO.getTimestamp(), "101") || isChoosen(searchVO.getTimestamp(), "97")
                || isChoosen(searchVO.getSearchTimestampReceived(), "1"))
        {
            leftJoinTimestamp(sqlFrom, 97); // Remote meter change received
            leftJoinTimestamp(sqlFrom, 322); // E44 received
            leftJoinTimestamp(sqlFrom, 329); // XML received
        }

        if (isChoosen(searchVO.getTimestamp(), "97") || isChoosen(searchVO.getTimestamp(), "218")
                || isChoosen(searchVO.getSearchTimestampNotPerformed(), "1"))
        {
            leftJoinTimestamp(sqlFrom, 218); // Remote meter change not performed
            leftJoinTimestamp(sqlFrom, 325); // E44 not performed
            leftJoinTimestamp(sqlFrom, 332); // XML not performed
        }

        if (isChoosen(searchVO.getTimestamp(), "97") || isChoosen(searchVO.getTimestamp(), "108")
                || isChoosen(searchVO.getSearchTimestampPerformed(), "1"))
        {
            leftJoinTimestamp(sqlFrom, 324); // E44 performed
            leftJoinTimestamp(sqlFrom, 331); // XML performed
        }

        if (isChoosen(searchVO.getTimestamp(), "108") || isChoosen(searchVO.getTimestamp(), "218")
                || isChoosen(searchVO.getTimestamp(), "319") || isChoosen(searchVO.getTimestamp(), "320")
                || isChoosen(searchVO.getTimestamp(), "25") || isChoosen(searchVO.getSearchTimestampFinished(), "1"))
        {
            leftJoinTimestamp(sqlFrom, 25); // Remote meterchange finished
        }

        if (isChoosen(searchVO.getTimestamp(), "218") || isChoosen(searchVO.getTimestamp(), "108")
                || isChoosen(searchVO.getTimestamp(), "319") || isChoosen(searchVO.getResponsible()))
        {
            leftJoinTimestamp(sqlFrom, 319); // E44 accepted
            leftJoinTimestamp(sqlFrom, 326); // Not performed accepted
            leftJoinTimestamp(sqlFrom, 333); // XML accepted
        }

        if (isChoosen(searchVO.getTimestamp(), "218") || isChoosen(searchVO.getTimestamp(), "108")
                || isChoosen(searchVO.getTimestamp(), "321") || isChoosen(searchVO.getSearchTimestampSent(), "1")
                || isChoosen(searchVO.getSearchTimestampReceived(), "1")
                || isChoosen(searchVO.getSearchTimestampPerformed(), "1")
                || isChoosen(searchVO.getSearchTimestampNotPerformed(), "1"))
        {
            leftJoinTimestamp(sqlFrom, 321); // Meter Change started in SL
            leftJoinTimestamp(sqlFrom, 328); // Message sent in SL
        }

        if (isChoosen(searchVO.getTimestamp(), "218") || isChoosen(searchVO.getTimestamp(), "108")
                || isChoosen(searchVO.getTimestamp(), "321"))
        {
            leftJoinTimestamp(sqlFrom, 335); // XML Status Marked as ok
        }

        if (isChoosen(searchVO.getTimestamp(), "319") || isChoosen(searchVO.getTimestamp(), "320"))
        {
            leftJoinTimestamp(sqlFrom, 320); // E44 Rejected
            leftJoinTimestamp(sqlFrom, 327); // Not performed rejected
            leftJoinTimestamp(sqlFrom, 334); // XML Rejected
        }

        // Bind values are collected here in the same order their "?" placeholders are appended to
        // sqlWhere. Moving an addStringFieldToSql or addIntFieldToSql call without moving its SQL
        // fragment would bind values to the wrong parameters.
        Vector fields = new Vector();

        // Add other search parameters
        if (isChoosen(searchVO.getResponsible()))
        {
            // The responsibility test walks the accept timestamps in order 333, 326, 319, then 1,
            // matching the responsible on the first one that exists. Each later branch only
            // matches when the earlier accept timestamp is null, so one case is never matched on
            // an older sign. It uses ct1, ct319, ct326 and ct333, which are joined above whenever
            // a responsible is given.
            addStringFieldToSql(sqlWhere, fields, " and (ct333.timestamp_sign=? ", searchVO.getResponsible());
            addStringFieldToSql(sqlWhere, fields, " or (ct326.timestamp_sign=?  ", searchVO.getResponsible());
            sqlWhere.append("and ct333.timestamp_sign is null) ");
            addStringFieldToSql(sqlWhere, fields, " or (ct319.timestamp_sign=?  ", searchVO.getResponsible());
            sqlWhere.append("and ct326.timestamp_sign is null) ");

            // Old responsibility check
            addStringFieldToSql(sqlWhere, fields, " or (ct1.timestamp_sign=?  ", searchVO.getResponsible());
            // This closing parenthesis ends the group opened by " and (ct333", so all four
            // alternatives act as a single AND term.
            sqlWhere.append("and ct319.timestamp_sign is null)) ");
        }

        if (isChoosen(searchVO.getStatus()))
        {
            addStringFieldToSql(sqlWhere, fields, "and ci.status_id=? ", searchVO.getStatus());
        }
        else
        {
            // With no status chosen, the search is limited to status ids 1, 2 and 3. A chosen
            // status replaces that limit entirely.
            sqlWhere.append("and ci.status_id IN (1, 2, 3) ");
        }

        if (isChoosen(searchVO.getCaseName()))
        {
            addStringFieldToSql(sqlWhere, fields, "and ci.case_name=? ", searchVO.getCaseName());
        }

        if (isChoosen(searchVO.getNetwork()))
        {
            addStringFieldToSql(sqlWhere, fields, "and ci.network=? ", searchVO.getNetwork());
        }

        if (isChoosen(searchVO.getInstallationId()))
        {
            addStringFieldToSql(sqlWhere, fields, "and ci.installation_id=? ", searchVO.getInstallationId());
        }

        if (isChoosen(searchVO.getErrorMessage()))
        {
            addStringFieldToSql(sqlWhere, fields, "and ct108.timestamp_comment=? ", searchVO.getErrorMessage());
        }

        if (isChoosen(searchVO.getPerformerUnitId()))
        {
            addIntFieldToSql(sqlWhere, fields, "and ci.performer_unit_id=? ", searchVO.getPerformerUnitId());
        }

        if (isChoosen(searchVO.getTimestamp(), "1")) // Ny
        {
            sqlWhere.append("and ct2.timestamp_date is null ");
        }

        if (isChoosen(searchVO.getTimestamp(), "2")) // Accepterad
        {
            sqlWhere.append("and ct2.timestamp_date is not null and ct101.timestamp_date is null ");
        }

        if (isChoosen(searchVO.getSearchTimestampSent(), "1")) // Avsänd
        {
            sqlWhere.append("and ( ");

            sqlWhere.append("(ct101.timestamp_date is not null and ct321.timestamp_date is null) ");

            sqlWhere.append("or (ct323.timestamp_date is not null and ct328.timestamp_date is null) ");

            // If XML case is sent
            sqlWhere.append("or (ct330.timestamp_date is not null) ");

            sqlWhere.append(") ");
        }

        if (isChoosen(searchVO.getSearchTimestampReceived(), "1")) // Mottagen
        {
            sqlWhere.append("and ( ");

            sqlWhere.append("(ct97.timestamp_date is not null and ct321.timestamp_date is null) ");

            sqlWhere.append("or (ct322.timestamp_date is not null and ct328.timestamp_date is null) ");

            // If XML case is received
            sqlWhere.append("or (ct329.timestamp_date is not null) ");

            sqlWhere.append(") ");
        }

        if (isChoosen(searchVO.getSearchTimestampPerformed(), "1"))
        {
            sqlWhere.append("and ( ");

            sqlWhere.append("(ct108.timestamp_date is not null and ct321.timestamp_date is null) ");

            sqlWhere.append("or (ct324.timestamp_date is not null and ct328.timestamp_date is null) ");

            // If XML case is performed
            sqlWhere.append("or (ct331.timestamp_date is not null) ");

            sqlWhere.append(") ");
        }

        if (isChoosen(searchVO.getSearchTimestampNotPerformed(), "1"))
        {
            sqlWhere.append("and ( ");

            sqlWhere.append("(ct218.timestamp_date is not null and ct321.timestamp_date is null) ");

            sqlWhere.append("or (ct325.timestamp_date is not null and ct328.timestamp_date is null) ");

            // If XML case is not performed
            sqlWhere.append("or (ct332.timestamp_date is not null) ");

            sqlWhere.append(") ");
        }

        if (isChoosen(searchVO.getTimestamp(), "101")) // Avsänd
        {
            sqlWhere.append("and ( ");

            // If XML case is sent but not received
            sqlWhere.append("(ct330.timestamp_date is not null and ct329.timestamp_date is null) ");

            // If E44 case is sent but not received
            sqlWhere.append("or (ct323.timestamp_date is not null and ct322.timestamp_date is null) ");

            // If sent but not received
            sqlWhere.append("or (ct101.timestamp_date is not null and ct97.timestamp_date is null) ");

            sqlWhere.append(") ");
        }

        if (isChoosen(searchVO.getTimestamp(), "97")) // Mottagen
        {
            sqlWhere.append("and ( ");

            // If XML case is received but not handled
            sqlWhere.append("(ct329.timestamp_date is not null and ct332.timestamp_date is null and ct331.timestamp_date is null) ");

            // If E44 case is received but not handled
            sqlWhere.append("or (ct322.timestamp_date is not null and ct325.timestamp_date is null and ct324.timestamp_date is null) ");

            // If received but neither performed nor not performed
            sqlWhere.append("or (ct97.timestamp_date is not null and ct218.timestamp_date is null and ct108.timestamp_date is null) ");

            sqlWhere.append(") ");
        }

        // Filters "218", "108", "319" and "320" each require that the finished timestamp 25 is not
        // set. That is why 25 is joined for all of them. Each OR group covers the XML, E44 and
        // older timestamp chains of the same step.
        if (isChoosen(searchVO.getTimestamp(), "218"))
        { // Byte ej utfört
            sqlWhere.append("and ct25.timestamp_date is null ");
            sqlWhere.append("and ( ");

            // If XML case is created
            sqlWhere.append("(ct332.timestamp_date is not null and ct333.timestamp_date is null and ct335.timestamp_date is null) ");

            // If E44 is created
            sqlWhere.append("or (ct325.timestamp_date is not null and ct326.timestamp_date is null and ct328.timestamp_date is null) ");

            // If not performed is created
            sqlWhere.append("or (ct218.timestamp_date is not null and ct319.timestamp_date is null and ct321.timestamp_date is null) ");

            sqlWhere.append(") ");
        }

        if (isChoosen(searchVO.getTimestamp(), "108"))
        { // Utfört
            sqlWhere.append("and ct25.timestamp_date is null ");
            sqlWhere.append("and ( ");

            // If XML case is created
            sqlWhere.append("(ct331.timestamp_date is not null and ct333.timestamp_date is null and ct335.timestamp_date is null) ");

            // If E44 is created
            sqlWhere.append("or (ct324.timestamp_date is not null and ct326.timestamp_date is null and ct328.timestamp_date is null) ");

            // If performed is created
            sqlWhere.append("or (ct108.timestamp_date is not null and ct319.timestamp_date is null and ct321.timestamp_date is null) ");

            sqlWhere.append(") ");
        }

        if (isChoosen(searchVO.getTimestamp(), "319"))
        { // Accepterad
            sqlWhere.append("and ct25.timestamp_date is null ");
            sqlWhere.append("and ( ");

            // If XML case is accepted but not handled
            sqlWhere.append("(ct333.timestamp_date is not null and ct334.timestamp_date is null) ");

            // If E44 case is accepted but not handled
            sqlWhere.append("or (ct326.timestamp_date is not null and ct327.timestamp_date is null) ");

            // If old case is accepted but not handled
            sqlWhere.append("or (ct319.timestamp_date is not null and ct320.timestamp_date is null) ");

            sqlWhere.append(") ");
        }

        if (isChoosen(searchVO.getTimestamp(), "320"))
        { // Avvisad
            sqlWhere.append("and ct25.timestamp_date is null ");
            sqlWhere.append("and ( ");

            // If XML case is rejected but not handled
            sqlWhere.append("(ct334.timestamp_date is not null and ct335.timestamp_date is null) ");

            // If E44 case is rejected but not handled
            sqlWhere.append("or (ct327.timestamp_date is not null and ct328.timestamp_date is null) ");

            // If old case is rejected but not handled
            sqlWhere.append("or (ct320.timestamp_date is not null and ct321.timestamp_date is null) ");

            sqlWhere.append(") ");
        }

        // "Finished" needs timestamp 25 set and status 3. If a status other than 3 is also chosen,
        // nothing can match.
        if (isChoosen(searchVO.getTimestamp(), "25") || isChoosen(searchVO.getSearchTimestampFinished(), "1"))
        {
            sqlWhere.append("and ct25.timestamp_date is not null and ci.status_id=3 ");
        }

        BaseLogHandler.debug(logger, "Resulting SQL:");
        BaseLogHandler.debug(logger, sqlFrom.toString() + " " + sqlWhere.toString());
        // 1004 and 1007 are ResultSet.TYPE_SCROLL_INSENSITIVE and ResultSet.CONCUR_READ_ONLY. The
        // caller can scroll the rows, for example to page through them, but not update them.
        stat = conn.prepareStatement(sqlFrom.toString() + " " + sqlWhere.toString(), 1004, 1007);

        // add all value objects to precompiled sql
        addAllValuesToSql(stat, fields);

        return stat;
    }

    /**
     * Appends a LEFT JOIN of the case timestamp table under alias "ct" plus the id, limited to
     * that timestamp id. For example, 108 gives alias ct108 joined on case_id and
     * timestamp_id=108. Because it is a left join, cases without that timestamp are kept with null
     * columns, which the "is null" tests depend on. The same id must not be joined twice, or the
     * alias is duplicated.
     */
    public void leftJoinTimestamp(StringBuffer sql, int timestampId)
    {
        sql.append("left join " + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() + " ct" + timestampId
                + " on (ci.case_id=ct" + timestampId + ".case_id and " + "ct" + timestampId + ".timestamp_id=" + timestampId + ") ");
    }

    /**
     * True for any non-null, non-empty string. A string of blanks counts as chosen.
     */
    public boolean isChoosen(String s)
    {
        return s != null && !s.equals("");
    }

    /**
     * True only when s equals value exactly. A null s is never chosen.
     */
    public boolean isChoosen(String s, String value)
    {
        return s != null && s.equals(value);
    }

    /**
     * Fetches installations with move in cases that are at least the given
     * number of days old, one entry per installation.
     */
    public Collection getInstallationsForMoveInReadingCaseBatch(String noOfDays, Connection conn)
            throws DAOException
    {
        String mrpMoveInCaseBatch = "ARENDEADM.MRP_MOVE_IN_READING_CASE_BATCH";

        XDINLogger logger = BaseLogHandler.getLogger(this.getClass(), "getInstallationsForMoveInReadingCaseBatch");

        PreparedStatement stat = null;
        ResultSet rs = null;

        try
        {
            StringBuffer sql = new StringBuffer("");
            sql.append("select ");
            sql.append("installation_id, network, move_in_case_id, move_in_case_date ");
            sql.append("from " + mrpMoveInCaseBatch + " ");
            sql.append("where date_diff>=?  ");

            stat = conn.prepareStatement(sql.toString());
            // The day count is bound as a string and compared by the database against date_diff.
            stat.setString(1, noOfDays);
            logger.debug("Executing query to fetch " + noOfDays + " days old cases");
            rs = stat.executeQuery();
            logger.debug("Done.....");

            // add the case to the collection
            Collection coll = new ArrayList();
            HashMap instMap = new HashMap();

            while (rs.next())
            {
                int index = 1;

                // get installation id
                String installationId = rs.getString(index++);

                // get network
                String network = rs.getString(index++);

                // there might be more than one move in case on each
                // installation, only the first occurrence is kept

                if (instMap.get(network + installationId) == null)
                {
                    instMap.put(network + installationId, "true");

                    // get move in case id
                    MoveInBatchVO vo = new MoveInBatchVO();
                    vo.setInstallationId(installationId);
                    vo.setNetwork(network);
                    // The remaining columns are read only for rows that are kept. The index keeps
                    // counting from 3, matching the select order.
                    vo.setMoveInCaseId(rs.getString(index++));
                    // Just need the date, not the time
                    vo.setMoveInCaseDate(rs.getString(index++).substring(0, 10));

                    coll.add(vo);
                }
            }
            return coll;
        }
        catch (Exception e)
        {
            throw new DAOException("Error getting old move in cases", "", "",
                    "BaseCaseDAO.getInstallationsForMoveInReadingCaseBatch", e);
        }
        finally
        {
            // The close calls are wrapped separately, so a null rs, left when prepare or execute
            // failed, does not stop stat from being closed. Close errors are ignored.
            try
            {
                rs.close();
            }
            catch (Exception e)
            {
            }
            ;
            try
            {
                stat.close();
            }
            catch (Exception e)
            {
            }
            ;
        }
    }

    /**
     * Fetches installations with move in cases that are at least the given
     * number of days old, together with their move out case data, one entry
     * per installation.
     */
    public Collection getInstallationsForMoveInCaseBatch(String noOfDays, Connection conn)
            throws DAOException
    {
        XDINLogger logger = BaseLogHandler.getLogger(this.getClass(), "getInstallationsForMoveInCaseBatch");

        PreparedStatement stat = null;
        ResultSet rs = null;

        StringBuffer sql = new StringBuffer("");

        try
        {

            sql.append("select ");
            sql.append(
                    "installation_id, network, move_in_case_id, move_in_case_date, reading_case_date, move_out_status_id, move_out_case_date ");
            sql.append("from ARENDEADM.MRP_MOVE_IN_CASE_BATCH where date_diff>=?");

            stat = conn.prepareStatement(sql.toString());
            stat.setString(1, noOfDays);
            logger.debug("Executing query to fetch " + noOfDays + " days old cases");
            rs = stat.executeQuery();
            logger.debug("Done.....");

            // add the case to the collection
            Collection coll = new ArrayList();
            HashMap instMap = new HashMap();

            while (rs.next())
            {
                int index = 1;

                // get installation id
                String installationId = rs.getString(index++);

                // get network
                String network = rs.getString(index++);

                // there might be more than one move in case on each
                // installation, only the first occurrence is kept

                if (instMap.get(network + installationId) == null)
                {
                    instMap.put(network + installationId, "true");

                    // get move in case id
                    String moveInCaseId = rs.getString(index++);

                    String moveInCaseDate = rs.getString(index++);

                    // Column 5 is selected as reading_case_date but stored as the reading case id.
                    String readingCaseId = rs.getString(index++);

                    MoveInBatchVO vo = new MoveInBatchVO();
                    vo.setInstallationId(installationId);
                    vo.setMoveInCaseId(moveInCaseId);
                    // Just need the date, not the time
                    vo.setMoveInCaseDate(moveInCaseDate.substring(0, 10));
                    vo.setNetwork(network);
                    vo.setReadingCaseId(readingCaseId);
                    // This reads column 6, move_out_status_id. Column 7 is the move out date, and
                    // substring throws when it is null.
                    vo.setMoveOutCaseStatusId(rs.getString(index++));
                    // Just need the date, not the time
                    vo.setMoveOutCaseCaseDate(rs.getString(index++).substring(0, 10));

                    coll.add(vo);
                }
            }

            return coll;
        }
        catch (Exception e)
        {
            // The SQL is logged at info level only on failure, to show which statement broke.
            logger.info("Error (" + e.toString() + ") in sql: " + sql.toString());
            throw new DAOException("Error getting old move in cases", "", "",
                    "BaseCaseDAO.getInstallationsForMoveInCaseBatch", e);
        }
        finally
        {
            try
            {
                rs.close();
            }
            catch (Exception e)
            {
            }
            ;
            try
            {
                stat.close();
            }
            catch (Exception e)
            {
            }
            ;
        }
    }

    public Collection getCasesForCloseReadingCasesBatch(Connection conn) throws DAOException
    {
        String mrpMoveInCaseBatch = "ARENDEADM.MRP_BATCH_CLOSE_YEARREADING_VW";

        XDINLogger logger = BaseLogHandler.getLogger(this.getClass(), "getCasesForCloseReadingCasesBatch");

        PreparedStatement stat = null;
        ResultSet rs = null;

        try
        {

            // Column order must match the i++ reads below. CASE_DATE is formatted in the database
            // as a date-time string, and the reads rely on that format.
            String selectSql = " select "

                + " CASE_ID, " //	1
                + "PARENT_CASE_ID, " //	2  
                + "CASE_TYPE_ID, " //	3
                + "INSTALLATION_ID, "//	4
                + "NETWORK, "//	5
                + " NAME, " //	6
                + "to_char(CASE_DATE,'YYYY-MM-DD HH24:MI:SS'), "//	7
                + "CUSTOMER_ID, " //	8
                + "CASE_REASON_ID "
                + " from " + mrpMoveInCaseBatch + " ";

            stat = conn.prepareStatement(selectSql);

            logger.debug("Executing query to fetch cases to close.");
            rs = stat.executeQuery();
            logger.debug("Done fetching. Traversing result set.");

            // add the case to the collection
            Collection coll = new ArrayList();

            while (rs.next())
            {
                int i = 1;
                CaseBeanData cb = new CaseBeanData();

                cb.setCaseId(NVL(rs.getString(i++))); // 1
                cb.setParentCaseId(NVL(rs.getString(i++))); // 2
                cb.setCaseTypeId(NVL(rs.getString(i++))); // 3
                cb.setIInstallationId(NVL(rs.getString(i++))); // 4
                cb.setINetwork(NVL(rs.getString(i++))); // 5
                cb.setCaseTypeName(NVL(rs.getString(i++))); // 6

                String tmpstr = rs.getString(i++);
                // wasNull refers to the getString call just above, so the date is parsed only when
                // the column is not null. A null date stays null instead of going through NVL.
                cb.setCaseDateTime(rs.wasNull() ? null : DateUtil.parseSimpleDate(tmpstr)); // 7
                cb.setCCustomerId(NVL(rs.getString(i++))); // 8
                cb.setCaseReasonId(NVL(rs.getString(i++))); // 9
                coll.add(cb);
            }

            return coll;
        }
        catch (Exception e)
        {
            throw new DAOException("Error fetching reading cases to close", "", "",
                    "BaseCaseDAO.getCasesForCloseReadingCasesBatch", e);
        }
        finally
        {
            try
            {
                rs.close();
            }
            catch (Exception e)
            {
            }
            ;
            try
            {
                stat.close();
            }
            catch (Exception e)
            {
            }
            ;
        }
    }


	/**
	 * Lists all cases that are due for a customer guarantee check.
	 */
	public Collection getCasesToCheckForCustomerGuaranteeBatch(Connection conn) throws DAOException {
		int i;
		Collection coll;
		CaseBeanData cb;
		String buff;
		String tmpstr;
		PreparedStatement stat = null;
		ResultSet rs = null;
		XDINLogger logger = BaseLogHandler.getLogger(getClass(),"getCasesToCheckForCustomerGuaranteeBatch");
		try {
			
			// to_char fixes the date text to 'YYYY-MM-DD HH24:MI:SS', which is the string handed
			// to DateUtil.parseSimpleDate below.
			buff = " select  CASE_ID, PARENT_CASE_ID, CASE_TYPE_ID, INSTALLATION_ID, NETWORK,  " +
					"NAME, to_char(CASE_DATE,'YYYY-MM-DD HH24:MI:SS'), CUSTOMER_ID, CASE_REASON_ID " +
					" from ARENDEADM.MRP_CUSTOMERS_FOR_GUARANTEE ";
			stat = conn.prepareStatement(buff);
			logger.debug("Executing query to fetch cases to close.");
			rs   = stat.executeQuery();
			logger.debug("Done fetching. Traversing result set.");
			coll = new ArrayList();
			
			while (rs.next()) {
				// The index is reset to 1 for each row. The setter calls below must stay in the
				// same order as the columns in the select list, because each getString moves to
				// the next column.
				i = 1;
				cb = new CaseBeanData();
				cb.setCaseId(NVL(rs.getString(i++)));
				cb.setParentCaseId(NVL(rs.getString(i++)));
				cb.setCaseTypeId(NVL(rs.getString(i++)));
				cb.setIInstallationId(NVL(rs.getString(i++)));
				cb.setINetwork(NVL(rs.getString(i++)));
				cb.setCaseTypeName(NVL(rs.getString(i++)));
				tmpstr = rs.getString(i++);
				// The wasNull check refers to the column read just before it, so the getString
				// call must stay directly above it. A null CASE_DATE gives a null date-time rather
				// than a parsed value.
				cb.setCaseDateTime(rs.wasNull () ? null
						: DateUtil.parseSimpleDate(tmpstr));
				cb.setCCustomerId(NVL(rs.getString(i++)));
				cb.setCaseReasonId(NVL(rs.getString(i++)));
				coll.add(cb);
				
			}
			
			return coll;
		} catch (Exception e) {
			// Every failure, including a date that does not parse, is wrapped in a DAOException. A
			// caller never gets a partly filled collection.
			throw new DAOException(
					"Error fetching cases to check for customer guarentee",
					"", "",
					"BaseCaseDAO.getCasesToCheckForCustomerGuaranteeBatch", e);
		} finally {
			// If prepareStatement or executeQuery failed, rs or stat is still null. The resulting
			// NullPointerException is caught and ignored, so the first exception is the one that
			// reaches the caller.
			try { rs.close();    } catch (Exception ignore ) { }
			try { stat.close();	} catch (Exception ignore ) { }
		}
		
	}
	
		public List getLevByteMsconsCases(Connection conn) throws DAOException {
		PreparedStatement pst = null;
		ResultSet  rset = null;
		String tmp_str = null;
		String sql     = null;
		CaseBeanData cbd = null;
		List casev = new ArrayList();
		try {
			sql = 
				new StringBuilder().append("select distinct c.installation_id,c.network, to_char(c.CASE_DATE,'YYYY-MM-DD HH24:MI:SS'), ").append(
						     						" c.CASE_TYPE_ID, c.CASE_REASON_ID ").append(
						     " from arendeadm.case_info c, ").append(
						     							WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName()).append(" ct ").append(
						     " where c.CASE_ID = ct.CASE_ID ").append(
						     " and c.CASE_TYPE_ID in (123) ").append(
						     " and c.CASE_REASON_ID = 24 ").append( 
						     " and ct.TIMESTAMP_ID in (91,92) ").append( 
						     " and ct.TIMESTAMP_DATE is null ").append( 
						     " and c.STATUS_ID in (2) ").append( 
						     " and trunc(c.CASE_DATE) <= to_date('").append( 
						     KSSUtil.getCurrentDateAsString()).append( 
						     "','YYYY-MM-DD') ").toString();
		// This adds a fixed lower bound after the builder is done. Together with the upper bound,
		// only cases dated after 2005-06-01 up to and including today are selected.
		sql = sql+" and trunc(c.CASE_DATE) > to_date('2005-06-01','YYYY-MM-DD') ";
		
		pst = conn.prepareStatement(sql);
		rset = pst.executeQuery();
		while (rset.next()) {
			cbd = new CaseBeanData();
			tmp_str = rset.getString ( 1 );
			// NULL columns become empty strings, except the case date, which becomes null.
			cbd.setIInstallationId (rset.wasNull () ? "" : tmp_str);
			tmp_str = rset.getString ( 2 );
			cbd.setINetwork (rset.wasNull () ? "" : tmp_str);
			tmp_str = rset.getString ( 3 );
			cbd.setCaseDateTime (rset.wasNull () ? null
					: DateUtil.parseSimpleDate(tmp_str));
			tmp_str = rset.getString ( 4 );
			cbd.setCaseTypeId (rset.wasNull () ? ""
					: tmp_str);
			tmp_str = rset.getString ( 5 );
			cbd.setCaseReasonId (rset.wasNull () ? ""
					: tmp_str);

			casev.add(cbd);
		}
		
		} catch (Exception e) {
			// The error is logged at both debug and error level and then rethrown, so the caller
			// still sees the failure.
			BaseLogHandler.debug(getClass().getName(),true,"[" +KSSUtil.getDateTimeAsString()+ "] SQLException " + e.getMessage());
			BaseLogHandler.error(getClass().getName(), true,e);
			throw new DAOException(
					"Error fetching cases to calculate meterreading for supplierchanges",
					"", "",
					"BaseCaseDAO.getLevByteMsconsCases", e);
		} finally {
			try { if (rset != null) rset.close(); } catch(Exception ignore) {}
			try { if (pst != null) pst.close(); } catch(Exception ignore) {}
		}
	// The list is built inside the try block and returned only after the finally has closed the
	// statement. When no rows match, the list is empty, never null.
	return casev;
	}

	public List getRemaingCases(Connection conn) throws DAOException {
		PreparedStatement pst = null;
		ResultSet  rset = null;
		String tmp_str = null;
		String sql     = null;
		CaseBeanData cbd = null;
		List casev = new ArrayList();
		try {
			sql = 
				new StringBuilder().append("select ci.case_id, ct.TIMESTAMP_SIGN ").append(
			     						" from   arendeadm.CASE_INFO ci, ").append( 
			     " arendeadm.CASE_REPARATION cr,   " ).append(
			     							WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()).append(" ct ").append(
			     " where ci.CASE_ID = cr.CASE_ID ").append(
			     " and ci.STATUS_ID = 1 ").append(
			     " and cr.REMINDER_IN_DAYS is not null ").append( 
			     " and cr.CASE_ID = ct.CASE_ID ").append( 
			     " and ct.TIMESTAMP_ID = 1 ").append( 
			     " and (ct.TIMESTAMP_DATE + cr.REMINDER_IN_DAYS) < sysdate  ").toString();
		pst = conn.prepareStatement(sql);
		rset = pst.executeQuery();
		while (rset.next()) {
			cbd = new CaseBeanData();
			tmp_str = rset.getString ( 1 );
			cbd.setCaseId(rset.wasNull() ? "" : tmp_str);
			tmp_str = rset.getString ( 2 );
			// TIMESTAMP_SIGN is stored in the userName field of the bean.
			cbd.setUserName (rset.wasNull () ? "" : tmp_str);
			
			casev.add(cbd);
		}
		} catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.ejb.dao.cases.BaseCaseDAO",true,"[" +KSSUtil.getDateTimeAsString()+ "] SQLException " + e.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true,e);
			throw new DAOException(
					"Error fetching remaining cases",
					"", "",
					"BaseCaseDAO.getRemaingCases", e);
		} finally {
			try { if (rset != null) rset.close(); } catch(Exception ignore) {}
			try { if (pst != null) pst.close(); } catch(Exception ignore) {}
		}		
		return casev;
	}	

	public List getCaseInterruptionList(Connection conn) throws DAOException {
		PreparedStatement pst = null;
		ResultSet  rset = null;
		String tmp_str = null;
		String sql     = null;
		CaseBeanData cbd = null;
		List casev = new ArrayList();
		try {
			sql = new StringBuilder().append("select ci.case_id, ci.case_type_id ")
									 .append(" from   arendeadm.CASE_INFO ci,  ")
									 .append(WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName())
									 .append(" ct ")
									 .append(" where ci.CASE_ID = ct.CASE_ID ").append(" and ci.case_type_id = 50 ")
									 .append(" and ci.status_id != 3 ").append(" and ct.TIMESTAMP_ID = ").append("341") 
									 .append(" and add_months(ct.TIMESTAMP_DATE,6) < sysdate ").toString();
		pst = conn.prepareStatement(sql);
		rset = pst.executeQuery();
		while (rset.next()) {
			cbd = new CaseBeanData();
			tmp_str = rset.getString ( 1 );
			cbd.setCaseId(rset.wasNull() ? "" : tmp_str);
			tmp_str = rset.getString ( 2 );
			cbd.setCaseTypeId (rset.wasNull () ? "" : tmp_str);
			
			casev.add(cbd);
		}
		} catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.ejb.dao.cases.BaseCaseDAO",true,"[" +KSSUtil.getDateTimeAsString()+ "] SQLException " + e.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true,e);
			throw new DAOException("Error fetching remaining cases",
					"", "",
					"BaseCaseDAO.getCaseInterruptionList", e);
		} finally {
			try { if (rset != null) rset.close(); } catch(Exception ignore) {}
			try { if (pst != null) pst.close(); } catch(Exception ignore) {}
		}		
		return casev;
	}

	/**
	 * Manual run of the remote meter change result query against a database.
	 */
	public static void main(String[] args) {
		Connection conn = null;
		BaseCaseDAO dao = null;
		try {
			
			BaseLogHandler.disableLog4J();
			XDINLogger logger = BaseLogHandler.getLogger("BaseCaseDAO");
			BaseLogHandler.debug(logger,"Begin...");
			// The property is set before the DAO is called, so anything that reads
			// REMOTE_METER_CHANGE_CASE_FROM during the query sees this value.
			System.setProperty("REMOTE_METER_CHANGE_CASE_FROM", "2500624");
			// The Oracle driver class is loaded explicitly before DriverManager is asked for a
			// thin connection.
			Class.forName("oracle.jdbc.driver.OracleDriver");
			conn = DriverManager.getConnection("jdbc:oracle:thin:@db.example:1521:TARENDE", "<db-user>", "<db-password>");
			// The abstract class cannot be instantiated, so the Oracle subclass is used to run the
			// query.
			dao = new OracleCaseDAO();
			
			RemoteMeterChangeResultSearchVO searchVO = new RemoteMeterChangeResultSearchVO();
			
			searchVO.setNetwork("NHA");
			
			CompositeRemoteMeterChangeResult result = dao.getRemoteMeterChangeResult(searchVO, conn);
			
			BaseLogHandler.debug(logger, result
					.getTotalCases()
					+ ", "
					+ result.getTotalSent()
					+ ", "
					+ result.getTotalReceived()
					+ ", "
					+ result.getTotalPerformed()
					+ ", "
					+ result.getTotalNotPerformed()
					+ ", "
					+ result.getTotalError()
					+ ", "
					+ result.getTotalFinished());
			
			List list = result.getCases();
			
			
			for (int i = 0; i < list.size(); i++) {
				
				RemoteMeterChangeCaseVO composite = (RemoteMeterChangeCaseVO) list
						.get(i);
				
				BaseLogHandler.debug(logger,composite
						.getCaseId());
				
			}
		} catch (Exception e) {
			BaseLogHandler.error(
					"se.melritix.kss.ejb.dao.cases.BaseCaseDAO", false, e);
		} finally {
			// conn is still null if loading the driver or connecting failed. The close then
			// throws, and that exception is ignored.
			try { conn.close();} catch (Exception ignore) { }
		}
	}

	/**
	 * This method updates the PERFORMER_UNIT_ID for the specified case.
	 *
     * @param performerUnitId The performer unit for the specified case
     * @param caseId The id of the case.
     * @param conn The database connection to use when executing this operation.
     *
     * @throws DAOException
     * @throws ParameterException
     */
    public void updatePerformerUnitId(String performerUnitId, String caseId, Connection conn)
	    	throws DAOException, ParameterException {

    	PreparedStatement pstmt = null;
		
		String sql = "UPDATE " + "arendeadm.CASE_INFO" + " SET PERFORMER_UNIT_ID = ?" +
				 	 "where CASE_ID = ? ";
	
		try {
			pstmt = conn.prepareStatement(sql);
	
			// Missing values are collected first, so one ParameterException can report every
			// missing value at once.
			Vector v = new java.util.Vector(1);
			// A null argument throws NullPointerException here. A non-numeric value throws
			// NumberFormatException. Neither is a SQLException, so both pass out unwrapped.
			if (!performerUnitId.equals("")) {
				pstmt.setInt(1, Integer.parseInt(performerUnitId));
			} else {
				v.add("Utförandeid saknas!");
			}
			if (!caseId.equals("")) {
				pstmt.setInt(2, Integer.parseInt(caseId));
			} else {
				v.add("Ärendeid saknas!");
			}
			// The check runs before executeUpdate, so the update is never attempted with an unset
			// parameter.
			if (!v.isEmpty()) {
				throw new ParameterException("Kan inte uppdatera ärendet.", v);
			}
			int i = pstmt.executeUpdate();
	
			// Exactly one row must change. Zero rows, or more than one, raises a DAOException with
			// the actual count as its second argument.
			if (i != 1) {
				throw new DAOException("Det gick inte att uppdatera ärendet med id " 
						+ caseId + " till databasen.", String.valueOf(i), this.getClass().getName() + 
						".updatePerformerUnitId()", "Ärendedatabasen");
			}
		} catch (SQLException sqlEx) {
			throw new DAOException("Ett databasfel uppstod när ärendet med id " + caseId +
					"skulle uppdateras till databasen.", sqlEx.getMessage(), this.getClass().getName() +
					".updatePerformerUnitId()", "Ärendedatabasen", sqlEx);
			
		} finally {
			try {if (pstmt != null) pstmt.close();} catch (Exception ignore) {}
		}
    }
    
/**
	 * Fetches the name of the region with the given id.
	 * 
	 * @param regionId the id of the region.
	 * @param conn the DatabaseConnection to be used for this operation.
	 * 
	 * @return the region name, or null if no region has the id
	 * @throws DAOException
	 */	
	public String getRegionName(String regionId,Connection conn) 
		throws DAOException {
		
		PreparedStatement stmt = null;
		ResultSet  rs    = null; 
		String region = null;
		try {
			// The id is bound as a string, so no numeric parse happens on this side.
			stmt = conn.prepareStatement("select region from arendeadm.region where region_id = ?");
			stmt.setString(1, regionId);
			rs = stmt.executeQuery();
			// If several regions share the id, the last row read wins. If none match, null is
			// returned.
			while (rs.next()) {
				region = rs.getString(1);
			}
		
			return region;
		} catch (Exception e) {
			throw new DAOException("Tekniskt fel vid anrop till "+getClass().getName()+".getRegionName",
					e.getMessage(),
					getClass().getName() + ".getRegionName()",
					"ARENDEDB",e);
		} finally {
			try { if (rs != null) rs.close(); } catch(Exception ignore) {}
			try { if (stmt != null) stmt.close();	} catch(Exception ignore) {}
		}
		
	}	
	
	/**
	 * Get all case timestamp groups 
	 * 
	 * @return A List containing all case timestamp groups 
	 * @throws DAOException 
	 */
	public List<CaseTimestampGroup> getCaseTimestampGroups(Connection conn) throws DAOException {
		
		Statement stmt = null;
		ResultSet  rs = null;
		try {
			List<CaseTimestampGroup> caseTimestampGroups = new ArrayList();
			
			stmt = conn.createStatement();
			StringBuffer sql = new StringBuffer("SELECT ");
			sql.append(" CASE_TIMESTAMP_GROUP_ID, ");
			sql.append(" NAME ");
			// CaseSchemaUtil supplies the schema-qualified table name, so the query follows
			// whichever schema is configured.
			sql.append(" FROM "+CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_TIMESTAMP_GROUP"));
			// The groups are returned sorted by name, because the list keeps the database order.
			sql.append(" ORDER BY NAME ASC ");
			
			rs = stmt.executeQuery(sql.toString());
			
			while (rs.next()) {
				CaseTimestampGroup caseTimestampGroup = new CaseTimestampGroup();
				
				caseTimestampGroup.setId(rs.getInt("CASE_TIMESTAMP_GROUP_ID"));
				caseTimestampGroup.setName(rs.getString("NAME"));
				
				caseTimestampGroups.add(caseTimestampGroup);
			}
			
			return caseTimestampGroups;
		} catch (SQLException sqlEx) {
			throw new DAOException(
					"A database error occurred while loading case timestamp groups!",
					sqlEx.getMessage(), this.getClass().getName() + ".getAllCaseTimestampGroups()", "ARENDEDB", sqlEx);
		} catch (Exception e) {
			throw new DAOException("Tekniskt fel vid anrop till "+getClass().getName()+".getRegionName",
					e.getMessage(),
					getClass().getName() + ".getRegionName()",
					"ARENDEDB",e);
		} finally {
			try { if (rs != null) rs.close(); } catch(Exception ignore) {}
			try { if (stmt != null) stmt.close();	} catch(Exception ignore) {}
		}
		
	}	
	/**
	 * Unlike the other methods here, errors are only logged. The caller gets the rows read so far,
	 * or an empty Vector, and no exception.
	 */
	public Collection getServiceList(Connection conn) {
		
		Statement stmt = null;
		ResultSet  rs    = null; 
		String buff;
		String tmpstr;
		ListBoxBeanData data;
		Vector service_list = new Vector();
		
		try {

			// Ordering by SERVICE_ID keeps the list box entries in a stable order.
			buff = "select SERVICE_ID, SERVICE_NAME from "+CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("WMS_SERVICE")+" order by SERVICE_ID";
			stmt = conn.createStatement();
			
			rs = stmt.executeQuery(buff);
			
					while (rs.next()) {
							data = new ListBoxBeanData();
							tmpstr = rs.getString(1);
							data.setId (rs.wasNull () ? ""
										: tmpstr);
							tmpstr = rs.getString(2);
							data.setName (rs.wasNull () ? ""
										: tmpstr);
							
							service_list.add(data);
						
					}
			
		
			
		} catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, "SQLException " + e.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true,e);
		} finally {
			try { if (rs != null) rs.close(); } catch(Exception ignore) {}
			try { if (stmt != null) stmt.close();	} catch(Exception ignore) {}
		}
		
		
		
		return service_list;
	}	
}
