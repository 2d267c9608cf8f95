/*
 * Reads and writes mailing lists over a JDBC connection supplied by the caller. Each list has a
 * row in Z_EMAIL_LIST, one Z_EMAIL_APP row per category and application pair, and subscriber rows
 * in Z_EMAIL_LIST_USER that link to acs_user by username. createList and saveList both validate
 * the bean through checkParameters, write the list row, and then hand off to
 * updateOrInsertAppsForList for the pairs. createList takes the new id from a sequence and stores
 * it in the bean before that handoff, because the pair rows need it. No method commits, rolls back
 * or closes the connection, so the caller owns the transaction. SQL failures are wrapped in
 * DAOException along with the method name and the database name.
 */
package se.melritix.support.dao.mailinglist;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ParameterException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Vector;

import se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserBeanData;
import se.melritix.support.ejb.mailinglist.MailingListBeanData;

/**
 *
 * Implementation of an MailingListDAO working with an Oracle database.
 *
 */

public class OracleMailingListDAO implements MailingListDAO
{

	/**
	 * Collects every rule violation before failing, so a single ParameterException carries all
	 * messages at once. The rules are a missing or empty name, a null description (an empty
	 * description passes), and null or empty category and application vectors. It returns normally
	 * only when all four hold, and mldata itself must not be null.
	 */
	private void checkParameters( MailingListBeanData mldata ) throws ParameterException
	{
		Vector parameterErrors = new Vector(3);

		if ( mldata.getListName() == null || mldata.getListName().length() < 1 )
		{
			parameterErrors.add( "Mailinglistan måste ha ett namn!" );
		}
		if ( mldata.getListDescription() == null )
		{
			parameterErrors.add( "Mailinglistans beskrivning får inte vara NULL!" );
		}
		if ( mldata.getListCategories() == null || mldata.getListCategories().size() < 1 )
		{
			parameterErrors.add( "Du måste välja minst en kategori/grupp för mailinglistan!" );
		}
		if ( mldata.getListApplications() == null || mldata.getListApplications().size() < 1 )
		{
			parameterErrors.add( "Du måste välja minst en applikation för mailinglistan!" );

		}

		if ( parameterErrors.size() > 0 )
		{
			throw new ParameterException( parameterErrors );
		}
	}

	/**
	 * Writes the cross product of the bean's categories and applications as Z_EMAIL_APP rows for
	 * the bean's list id, so 2 categories and 3 applications give 6 inserts. With delete true it
	 * first removes every existing row for the list, which makes the call a full replacement for
	 * saveList. createList passes false because a new list has no rows yet. The list id must
	 * already be set, and both vectors must hold numeric strings: a non-numeric entry throws
	 * NumberFormatException, which is not caught here.
	 */
	private void updateOrInsertAppsForList( Connection conn, MailingListBeanData mldata, boolean delete ) throws DAOException, ParameterException
	{
		PreparedStatement pstmt = null;
		Statement stmt = null;
		Enumeration catIds = mldata.getListCategories().elements();
		String insertCatCall = "INSERT INTO arendeadm.Z_EMAIL_APP (GROUP_ID, LIST_ID, APP_ID  ) VALUES( ?, ?, ? )";

		try
		{
			if ( delete )
			{
// Remove existing categories/apps for the list
				String deleteApps = "DELETE FROM arendeadm.Z_EMAIL_APP WHERE LIST_ID=" + mldata.getListId();
				stmt = conn.createStatement();
				stmt.executeUpdate( deleteApps );
			}
			// One statement serves every category and is closed in the finally block.
			pstmt = conn.prepareStatement( insertCatCall );
			while ( catIds.hasMoreElements() )
			{
				String categoryId = ( String ) catIds.nextElement();
				// Parameters 1 and 2 stay bound while the inner loop changes only parameter 3, so
				// each execute reuses the current category and list id.
				pstmt.setInt( 1, Integer.parseInt( categoryId ) );
				pstmt.setInt( 2, mldata.getListId().intValue() );

				// A fresh enumeration is taken for each category because an Enumeration cannot be
				// rewound once consumed.
				Enumeration apps = mldata.getListApplications().elements();
				while ( apps.hasMoreElements() )
				{
					String appId = ( String ) apps.nextElement();
					pstmt.setInt( 3, Integer.parseInt( appId ) );
					pstmt.execute();
				}
			}
		}
		catch ( SQLException sqlEx )
		{
			throw new DAOException( "Ett databasfel uppstod när kategorier och applikationer för listan skulle sparas till databasen.", sqlEx.getMessage(), getClass().getName() + ".updateOrInsertAppsForList()", "Ärendedatabasen", sqlEx );
		}
		finally
		{
			// Each close sits in its own try, so a failure closing one statement does not skip
			// closing the other or replace the exception already being thrown.
			try
			{
				if ( stmt != null )
				{
					stmt.close();
				}
			}
			catch ( Exception ignore )
			{
			}
			try
			{
				if ( pstmt != null )
				{
					pstmt.close();
				}
			}
			catch ( Exception ignore )
			{
			}
		}
	}

// ************ Public DAO methods **************************************************************************************

	public Integer createList( MailingListBeanData mldata, Connection conn ) throws DAOException, ParameterException
	{
		// Validation runs before any SQL, so an invalid bean leaves the database untouched and
		// consumes no sequence value.
		checkParameters( mldata );

		Statement stmt = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String seqQuery = "SELECT arendeadm.Z_EMAIL_LIST_SEQ.nextval FROM dual";
		String insertCall = "INSERT INTO arendeadm.Z_EMAIL_LIST( LIST_ID, LIST_NAME, DESCRIPTION ) VALUES( ?, ?, ? )";
		Integer pk = null;

		try
		{

// Create primary key using sequence
			stmt = conn.createStatement();
			// Selecting from dual returns one row, so the else branch fires only if the sequence
			// query yields nothing.
			rs = stmt.executeQuery( seqQuery );
			if ( rs.next() )
			{
				pk = new Integer( rs.getInt( 1 ) );
				// The id is written back into the bean because updateOrInsertAppsForList reads it
				// from mldata rather than taking it as an argument; the caller also sees the new
				// id in its bean.
				mldata.setListId( pk );
			}
			else
			{
				throw new DAOException( "Systemet fick inget unikt list-id från databasen!", "Oväntat fel", getClass().getName() + ".createList()", "Ärendedatabasen" );
			}

			// Closed early to release the statement before the inserts; the finally block closes
			// it again, which JDBC treats as a no-op on a closed statement.
			stmt.close();

// Insert the new mailing list data into database
			pstmt = conn.prepareStatement( insertCall );
			pstmt.setInt( 1, pk.intValue() );
			pstmt.setString( 2, mldata.getListName() );
			pstmt.setString( 3, mldata.getListDescription() );
			pstmt.execute();
			pstmt.close();

			// The pair rows are written after the list row so they refer to its LIST_ID; passing
			// false skips the delete step.
			updateOrInsertAppsForList( conn, mldata, false );

			return pk;
		}
		catch ( DAOException daoe )
		{
			throw daoe;
		}
		catch ( SQLException sqlEx )
		{
			throw new DAOException( "Ett databasfel uppstod när listan skulle skapas.", sqlEx.getMessage(), getClass().getName() + ".createList()", "Ärendedatabasen", sqlEx );
		}
		finally
		{
			try
			{
				if ( rs != null )
				{
					rs.close();
				}
			}
			catch ( Exception ignore )
			{
			}
			try
			{
				if ( stmt != null )
				{
					stmt.close();
				}
			}
			catch ( Exception ignore )
			{
			}
			try
			{
				if ( pstmt != null )
				{
					pstmt.close();
				}
			}
			catch ( Exception ignore )
			{
			}
		}
	}


	/**
	 * Confirms that a list with the given id exists and returns the same key object, reading no
	 * other column. A missing row raises DataNotFoundException. The first catch passes that
	 * exception through unchanged, so the generic Exception handler below does not turn it into a
	 * DAOException.
	 */
	public Integer findListByPK( Integer key, Connection conn ) throws DAOException, ParameterException, DataNotFoundException
	{
		Statement stmt = null;
		ResultSet rset = null;
		StringBuffer findQuery = new StringBuffer( "SELECT LIST_ID FROM arendeadm.Z_EMAIL_LIST WHERE LIST_ID =" );
		try
		{
			findQuery.append( key );
			stmt = conn.createStatement();
			rset = stmt.executeQuery( findQuery.toString() );
			if ( rset.next() )
			{
				return key;
			}
			else
			{
				throw new DataNotFoundException( "Det finns ingen lista i databasen med id " + key, "Listan finns inte.", getClass().getName() + ".findListByPK()", "Ärendedatabasen" );
			}
		}
		catch ( DataNotFoundException dnfe )
		{
			throw dnfe;
		}
		catch ( SQLException sqlEx )
		{
			throw new DAOException( "Ett databasfel uppstod vid sökning efter listan med id " + key, sqlEx.getMessage(), getClass().getName() + ".findListByPK()", "Ärendedatabasen", sqlEx );
		}
		catch ( Exception e )
		{
			throw new DAOException( "Ett oväntat fel uppstod vid sökning efter listan med id " + key, e.getMessage(), getClass().getName() + ".findListByPK()", "Ärendedatabasen", e );
		}
		finally
		{
			try
			{
				if ( rset != null )
				{
					rset.close();
				}
			}
			catch ( Exception ignore )
			{
			}
			try
			{
				if ( stmt != null )
				{
					stmt.close();
				}
			}
			catch ( Exception ignore )
			{
			}
		}
	}


	/**
	 * Builds a new bean from three queries run one after another: name and description from
	 * Z_EMAIL_LIST, then the distinct group ids and the distinct app ids from Z_EMAIL_APP, each
	 * stored as strings. DISTINCT undoes the cross product written by updateOrInsertAppsForList,
	 * so 6 stored rows for 2 categories and 3 apps load back as 2 and 3 entries. This method does
	 * not set the list id on the returned bean.
	 */
	public MailingListBeanData loadList( Integer key, Connection conn ) throws DAOException, ParameterException
	{

		Statement stmt = null;
		ResultSet rset = null;
		String listQuery = "SELECT LIST_NAME, DESCRIPTION FROM  arendeadm.Z_EMAIL_LIST WHERE LIST_ID =" + key;
		String criteriaQuery = "SELECT DISTINCT GROUP_ID FROM  arendeadm.Z_EMAIL_APP WHERE LIST_ID =" + key;
		String appsQuery = "SELECT DISTINCT APP_ID FROM  arendeadm.Z_EMAIL_APP WHERE LIST_ID =" + key;

		try
		{
			stmt = conn.createStatement();
			rset = stmt.executeQuery( listQuery );
			if ( rset.next() )
			{
				MailingListBeanData loadedData = new MailingListBeanData();
				loadedData.setListName( rset.getString( 1 ) );
				loadedData.setListDescription( rset.getString( 2 ) );
				// Each result set and statement is closed before its variable is reused, because
				// the finally block can close only the last objects assigned.
				rset.close();
				stmt.close();

				stmt = conn.createStatement();
				rset = stmt.executeQuery( criteriaQuery );

				Vector categories = new Vector( 1 );

				while ( rset.next() )
				{
					categories.add( rset.getString( 1 ) );
				}
				rset.close();
				loadedData.setListCategories( categories );
				stmt.close();

				stmt = conn.createStatement();
				rset = stmt.executeQuery( appsQuery );

				Vector apps = new Vector( 1 );

				while ( rset.next() )
				{
					apps.add( rset.getString( 1 ) );
				}
				rset.close();
				loadedData.setListApplications( apps );
				return loadedData;
			}
			else
			{
				// A missing list is raised as a plain Exception, which the generic handler below
				// wraps in DAOException; unlike findListByPK, callers get no DataNotFoundException
				// here.
				throw new Exception( "Listan med id " + key + " finns inte i databasen!" );
			}
		}
		catch ( SQLException sqlEx )
		{
			throw new DAOException( "Ett databasfel uppstod när datan skulle laddas för listan med id " + key, sqlEx.getMessage(), getClass().getName() + ".loadList()", "Ärendedatabasen", sqlEx );
		}
		catch ( Exception e )
		{
			throw new DAOException( "Ett oväntat fel uppstod när datan skulle laddas för listan med id " + key, e.getMessage(), getClass().getName() + ".loadList()", "Ärendedatabasen", e );
		}
		finally
		{
			try
			{
				if ( rset != null )
				{
					rset.close();
				}
			}
			catch ( Exception ignore )
			{
			}
			try
			{
				if ( stmt != null )
				{
					stmt.close();
				}
			}
			catch ( Exception ignore )
			{
			}
		}
	}

	/**
	 * Deletes the subscriber rows, then the category and application pairs, and only then the list
	 * row. This order leaves no rows in the other two tables pointing at a LIST_ID that is gone.
	 * An id that does not exist deletes nothing and raises no error.
	 */
	public void removeList( Integer key, Connection conn ) throws DAOException, ParameterException
	{
		Statement stmt = null;
		String deleteUserSubscriptionsSql = "DELETE FROM arendeadm.Z_EMAIL_LIST_USER WHERE LIST_ID=" + key;
		String deleteAppSql = "DELETE FROM arendeadm.Z_EMAIL_APP WHERE LIST_ID=" + key;
		String deleteMainSql = "DELETE FROM arendeadm.Z_EMAIL_LIST WHERE LIST_ID=" + key;

		try
		{
			stmt = conn.createStatement();
			stmt.executeUpdate( deleteUserSubscriptionsSql );
			stmt.close();
			stmt = conn.createStatement();
			stmt.executeUpdate( deleteAppSql );
			stmt.close();
			stmt = conn.createStatement();
			stmt.executeUpdate( deleteMainSql );
		}
		catch ( SQLException sqlEx )
		{
			throw new DAOException( "Ett databasfel uppstod när listan med Id=" + key + " skulle tas bort.", sqlEx.getMessage(), getClass().getName() + ".removeList()", "Ärendedatabasen", sqlEx );
		}
		catch ( Exception e )
		{
			throw new DAOException( "Ett oväntat fel uppstod när listan med Id=" + key + " skulle tas bort.", e.getMessage(), getClass().getName() + ".removeList()", "Ärendedatabasen", e );
		}
		finally
		{
			try
			{
				if ( stmt != null )
				{
					stmt.close();
				}
			}
			catch ( Exception ignore )
			{
			}
		}
	}


	/**
	 * Overwrites the name and description of the list whose id is in the bean. It then replaces
	 * all of its category and application pairs through updateOrInsertAppsForList with delete
	 * true. The bean must carry a list id, since getListId().intValue() is bound as the WHERE
	 * value.
	 */
	public void saveList( MailingListBeanData mldata, Connection conn ) throws DAOException, ParameterException
	{
		Statement stmt = null;
		PreparedStatement pstmt = null;

// Update the list's data
		String updateMainInfo = "UPDATE arendeadm.Z_EMAIL_LIST SET LIST_NAME = ?, DESCRIPTION = ? WHERE LIST_ID= ?";

		// Validation runs before any statement is prepared, so a ParameterException leaves the
		// stored list unchanged.
		checkParameters( mldata );
		try
		{
			pstmt = conn.prepareStatement( updateMainInfo );
			pstmt.setString( 1, mldata.getListName() );
			pstmt.setString( 2, mldata.getListDescription() );
			pstmt.setInt( 3, mldata.getListId().intValue() );
			pstmt.executeUpdate();
			pstmt.close();

			updateOrInsertAppsForList( conn, mldata, true );
		}
		catch ( DAOException daoe )
		{
			throw daoe;
		}
		catch ( SQLException sqlEx )
		{
			throw new DAOException( "Ett databasfel uppstod när datan för listan med Id=" + mldata.getListId() + " skulle sparas.", sqlEx.getMessage(), getClass().getName() + ".saveList()", "Ärendedatabasen", sqlEx );
		}
		catch ( Exception e )
		{
			throw new DAOException( "Ett oväntat fel uppstod när datan för listan med Id=" + mldata.getListId() + " skulle sparas.", e.getMessage(), getClass().getName() + ".saveList()", "Ärendedatabasen", e );
		}
		finally
		{
			try
			{
				if ( pstmt != null )
				{
					pstmt.close();
				}
			}
			catch ( Exception ignore )
			{
			}
			try
			{
				if ( stmt != null )
				{
					stmt.close();
				}
			}
			catch ( Exception ignore )
			{
			}
		}
	}

	/**
	 * Joins acs_user to Z_EMAIL_LIST_USER on username equal to recipient sign and returns one
	 * AcsUserBeanData per subscriber, ordered by last name and then first name. A scrollable
	 * cursor lets the method jump to the last row to count the results and size the Vector.
	 * beforeFirst then rewinds so the while loop starts at the first row. A subscriber sign with
	 * no matching acs_user row is dropped by the inner join.
	 */
	public Vector getRecipientBeans( Connection conn, Integer listId ) throws DAOException, ParameterException
	{
		Statement stmt = null;
		ResultSet rs = null;
		String rcptQuery = new StringBuilder().append( " SELECT   acs_user.userid, acs_user.username, acs_user.firstname,          acs_user.lastname, acs_user.company, acs_user.email " )
				.append( "    FROM arendeadm.acs_user, arendeadm.z_email_list_user \tWHERE ((acs_user.username = z_email_list_user.recipient_sign) AND z_email_list_user.list_id= " )
				.append( listId ).append( ")" ).append( " ORDER BY acs_user.lastname ASC, acs_user.firstname ASC" ).toString();
		Vector rcptBeans = null;

		try
		{
			stmt = conn.createStatement( ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY );
			rs = stmt.executeQuery( rcptQuery );
			rs.last();
			// getRow on the last row gives the row count, for example 12 for 12 subscribers. With
			// no rows the cursor is on no row, so getRow returns 0 and the Vector starts empty.
			int noOfBeans = rs.getRow();
			rs.beforeFirst();
			rcptBeans = new Vector( noOfBeans );

			while ( rs.next() )
			{
				// The column index restarts at 1 for each row and follows the SELECT order:
				// userid, username, firstname, lastname, company, email.
				int i = 1;
				AcsUserBeanData rcpt = new AcsUserBeanData();
				rcpt.setUserId( rs.getString( i++ ) );
				rcpt.setUserName( rs.getString( i++ ) );
				rcpt.setFirstName( rs.getString( i++ ) );
				rcpt.setLastName( rs.getString( i++ ) );
				rcpt.setCompany( rs.getString( i++ ) );
				rcpt.setEmail( rs.getString( i++ ) );
				rcptBeans.add( rcpt );
			}
			return rcptBeans;
		}
		catch ( SQLException sqlEx )
		{
			throw new DAOException( "Ett databasfel uppstod när databärarna med mottagarinformation för listan med id =" + listId + " skulle hämtas.", sqlEx.getMessage(), getClass().getName() + ".saveList()", "Ärendedatabasen", sqlEx );
		}
		catch ( Exception e )
		{
			throw new DAOException( "Ett oväntat fel uppstod när databärarna med mottagarinformation för listan med id =" + listId + " skulle hämtas.", e.getMessage(), getClass().getName() + ".saveList()", "Ärendedatabasen", e );
		}
		finally
		{
			try
			{
				if ( rs != null )
				{
					rs.close();
				}
			}
			catch ( Exception ignore )
			{
			}
			try
			{
				if ( stmt != null )
				{
					stmt.close();
				}
			}
			catch ( Exception ignore )
			{
			}
		}

	}

	/**
	 * Replaces the whole subscriber set of the list. All existing Z_EMAIL_LIST_USER rows for its
	 * id are deleted, then each sign in recipientIds is inserted in one batch. A null or empty
	 * vector therefore leaves the list with no subscribers. Entries must be Strings or the cast
	 * throws ClassCastException.
	 */
	public void saveRecipients( Connection conn, Vector recipientIds, MailingListBeanData mldata ) throws DAOException, ParameterException
	{
		PreparedStatement pstmt = null;
		Statement stmt = null;

		try
		{
			String deleteRcpts = "DELETE FROM arendeadm.Z_EMAIL_LIST_USER WHERE LIST_ID=" + mldata.getListId();

// Remove current mailing list recipients from the database
			stmt = conn.createStatement();
			stmt.executeUpdate( deleteRcpts );

// Insert the new mailing list recipients into the database
			if ( recipientIds != null && recipientIds.size() > 0 )
			{

				String insertRcptCall = "INSERT INTO arendeadm.Z_EMAIL_LIST_USER(LIST_ID, RECIPIENT_SIGN) VALUES( ?, ? )";

				Enumeration rcpts = recipientIds.elements();
				pstmt = conn.prepareStatement( insertRcptCall );
				while ( rcpts.hasMoreElements() )
				{
					String sign = ( String ) rcpts.nextElement();
					// addBatch records the values bound at that moment, so each queued row gets
					// this list id and this sign; nothing reaches the database until executeBatch.
					pstmt.setInt( 1, mldata.getListId().intValue() );
					pstmt.setString( 2, sign );
					pstmt.addBatch();
				}
				pstmt.executeBatch();
			}
		}
		catch ( SQLException sqlEx )
		{
			throw new DAOException( "Ett databasfel uppstod när mailinglistans prenumeranter skulle sparas till databasen.", sqlEx.getMessage(), getClass().getName() + ".saveRecipients()", "Ärendedatabasen", sqlEx );
		}
		finally
		{
			try
			{
				if ( stmt != null )
				{
					stmt.close();
				}
			}
			catch ( Exception ignore )
			{
			}
			try
			{
				if ( pstmt != null )
				{
					pstmt.close();
				}
			}
			catch ( Exception ignore )
			{
			}
		}
	}

	/**
	 * Removes only the given signs from the list and leaves other subscribers in place, using one
	 * batch of deletes keyed on list id and sign. A null or empty vector does nothing. A sign that
	 * is not subscribed deletes no row and raises no error.
	 */
	public void deleteRecipients( Connection conn, Vector recipientIds, MailingListBeanData mldata ) throws DAOException, ParameterException
	{
		PreparedStatement pstmt = null;
		Statement stmt = null;

		try
		{
			if ( recipientIds != null && recipientIds.size() > 0 )
			{
				String deleteRcpts = "DELETE FROM arendeadm.Z_EMAIL_LIST_USER WHERE LIST_ID= ? AND RECIPIENT_SIGN= ? ";

				Enumeration rcpts = recipientIds.elements();
				pstmt = conn.prepareStatement( deleteRcpts );
				while ( rcpts.hasMoreElements() )
				{
					String sign = ( String ) rcpts.nextElement();
					pstmt.setInt( 1, mldata.getListId().intValue() );
					pstmt.setString( 2, sign );
					pstmt.addBatch();
				}
				pstmt.executeBatch();
			}
		}
		catch ( SQLException sqlEx )
		{
			throw new DAOException( "Ett databasfel uppstod när mailinglistans prenumeranter skulle tas bort från databasen.", sqlEx.getMessage(), getClass().getName() + ".deleteRecipients()", "Ärendedatabasen", sqlEx );
		}
		finally
		{
			try
			{
				if ( stmt != null )
				{
					stmt.close();
				}
			}
			catch ( Exception ignore )
			{
			}
			try
			{
				if ( pstmt != null )
				{
					pstmt.close();
				}
			}
			catch ( Exception ignore )
			{
			}
		}
	}



	/**
	 * Returns the id of every list as Integer objects in a Vector, in whatever order the database
	 * produces since the query has no ORDER BY. An empty table yields an empty collection rather
	 * than null.
	 */
	public Collection findAllKeys( Connection conn ) throws DAOException
	{
		Statement stmt = null;
		ResultSet rs = null;
		String keysQuery = " SELECT LIST_ID FROM arendeadm.Z_EMAIL_LIST ";

		Vector keys = new Vector();
		try
		{
			stmt = conn.createStatement();
			rs = stmt.executeQuery( " SELECT LIST_ID FROM arendeadm.Z_EMAIL_LIST " );
			while ( rs.next() )
			{
				Integer id = new Integer( rs.getInt( 1 ) );
				keys.add( id );
			}
			return keys;
		}
		catch ( SQLException sqlEx )
		{
			throw new DAOException( "Ett databasfel uppstod när listornas id skulle hämtas.", sqlEx.getMessage(), getClass().getName() + ".findAllKeys()", "Ärendedatabasen", sqlEx );
		}
		catch ( Exception e )
		{
			throw new DAOException( "Ett oväntat fel uppstod när listornas id skulle hämtas.", e.getMessage(), getClass().getName() + ".findAllKeys()", "Ärendedatabasen", e );
		}
		finally
		{
			try
			{
				if ( rs != null )
				{
					rs.close();
				}
			}
			catch ( Exception ignore )
			{
			}
			try
			{
				if ( stmt != null )
				{
					stmt.close();
				}
			}
			catch ( Exception ignore )
			{
			}
		}
	}

}
