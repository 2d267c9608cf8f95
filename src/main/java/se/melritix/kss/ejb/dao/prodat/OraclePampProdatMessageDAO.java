package se.melritix.kss.ejb.dao.prodat;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.service.elvira.Z06Bean;
import se.melritix.kss.ejb.service.elvira.Z10Bean;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Looks up an already stored Z06 or Z10 distribution message that matches an incoming bean, and
 * copies its MESSAGE_ID and ISSUE_REF into that bean.
 */
public class OraclePampProdatMessageDAO extends BaseDAO implements PampProdatMessageDAO {


	/**Method where an Z06Bean object is checked against the database in order to get the message id(primary key) and the issue ref
     * @param message The Z06Bean object to be checked
	 * @param dbConn The database coonnection to be used
	 * @return Z06Bean object with message id and issue ref
	 */
    @Override
    public Z06Bean checkForIdenticatalZ06Message (Z06Bean message,Connection dbConn) {

		ResultSet rset = null;
		PreparedStatement statement = null;
		String tmp_str = null;

		StringBuffer buff = new StringBuffer ();
		try {

			//SQL statement
			buff.append (" select v06.MESSAGE_ID, v06.ISSUE_REF ");
			buff.append (" from V_Z06_DIST v06 ");
			buff.append (" where v06.EXT_ID = ? ");
			buff.append (" and v06.NETWORK = ? ");
			// VALID_DATE is compared as text, so String.valueOf(getValidDate()) must produce
			// exactly the form YYYY-MM-DD, for example 2010-03-01, or no row matches.
			buff.append (" and to_char(v06.VALID_DATE, 'YYYY-MM-DD') = ? ");
			// Rows with STATUS 5 or 6 are never counted as a match.
			buff.append (" and v06.STATUS not in (5,6) ");

			buff.append (" and v06.EL_SUPP_ID = ? ");
			buff.append (" and v06.BAL_RESPONS_ID = ? ");

			// we always compare the Change Reason/Mutkod.
			buff.append (" and v06.CHANGE_REASON = ? ");

			statement = dbConn.prepareStatement (buff.toString ());
			// values are bound as their string form, as when they were concatenated
			statement.setString (1, String.valueOf (message.getExtID ()));
			statement.setString (2, String.valueOf (message.getNetwork ()));
			statement.setString (3, String.valueOf (message.getValidDate ()));
			statement.setString (4, String.valueOf (message.getElSuppID ()));
			statement.setString (5, String.valueOf (message.getBalResponsID ()));
			statement.setString (6, String.valueOf (message.getChangeReason ()));
			rset = statement.executeQuery ();
			// Only the first matching row is used. With no match the bean comes back with its
			// message id and issue ref left as they were.
			if (rset.next ()) {
				tmp_str = rset.getString (1);
				// A SQL NULL in either column is stored on the bean as an empty string, never as
				// null.
				if (!rset.wasNull ())
					message.setMessageID (tmp_str);
				else
					message.setMessageID ("");
				tmp_str = rset.getString (2);
				if (!rset.wasNull ())
					message.setIssueRef (tmp_str);
				else
                    message.setIssueRef ("");
			}
			rset.close ();

			statement.close ();

		} catch(Exception ex) {

			// Any failure is logged and rethrown, so the caller cannot mistake it for a lookup
			// that found nothing.
			BaseLogHandler.debug ("se.melritix.kss.ejb.dao.prodat.OraclePampProdatMessageDAO", true, "SQLException " + ex.getMessage ());
			BaseLogHandler.error ("se.melritix.kss.ejb.dao.prodat.OraclePampProdatMessageDAO", true, ex);
			throw new RuntimeException ("Z06 lookup failed", ex);

		} finally {

			// If prepareStatement threw, rset and statement are still null here. The resulting
			// NullPointerException is caught and ignored by the empty catch.
			try { rset.close (); }
			catch (Exception ex) { }
			try { statement.close (); }
			catch (Exception ex) { }

		}
		return message;

	}


    /**Method where an Z10Bean object is checked against the database in order to get the message id(primary key) and the issue ref
     * @param message The Z10Bean object to be checked
     * @param dbConn The database coonnection to be used
     * @return Z10Bean object with message id and issue ref
     */
	@Override
    public Z10Bean checkForIdenticatalZ10Message (Z10Bean message,Connection dbConn) {

		ResultSet rset = null;
		PreparedStatement statement = null;
		String tmp_str = null;

		StringBuffer buff = new StringBuffer ();
		try {

			//SQL statement
			buff.append (" select v10.MESSAGE_ID, v10.ISSUE_REF ");
			buff.append (" from V_Z10_DIST v10 ");
			// The Z10 match uses the same keys as Z06 except for BAL_RESPONS_ID and CHANGE_REASON,
			// so one row can match several incoming messages that differ only in those values.
			buff.append (" where v10.EXT_ID = ? ");
			buff.append (" and v10.NETWORK = ? ");
			buff.append (" and to_char(v10.VALID_DATE, 'YYYY-MM-DD') = ? ");
			buff.append (" and v10.STATUS not in (5,6) ");

			buff.append (" and v10.EL_SUPP_ID = ? ");

			statement = dbConn.prepareStatement (buff.toString ());
			// values are bound as their string form, as when they were concatenated
			statement.setString (1, String.valueOf (message.getExtID ()));
			statement.setString (2, String.valueOf (message.getNetwork ()));
			statement.setString (3, String.valueOf (message.getValidDate ()));
			statement.setString (4, String.valueOf (message.getElSuppID ()));
			rset = statement.executeQuery ();
			if (rset.next ()) {
				tmp_str = rset.getString (1);
				if (!rset.wasNull ())
					message.setMessageID (tmp_str);
				else
				    message.setMessageID ("");
				tmp_str = rset.getString (2);
				if (!rset.wasNull ())
					message.setIssueRef (tmp_str);
				else
					message.setIssueRef ("");
			}
			rset.close ();

			statement.close ();

		} catch(Exception ex) {

			BaseLogHandler.debug ("se.melritix.kss.ejb.dao.prodat.OraclePampProdatMessageDAO", true, "SQLException " + ex.getMessage ());
			BaseLogHandler.error ("se.melritix.kss.ejb.dao.prodat.OraclePampProdatMessageDAO", true, ex);
			throw new RuntimeException ("Z10 lookup failed", ex);

		} finally {

			try { rset.close (); }
			catch (Exception ex) { }
			try { statement.close (); }
			catch (Exception ex) { }

		}
		return message;

	}

}
