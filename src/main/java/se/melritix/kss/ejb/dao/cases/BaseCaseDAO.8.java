package se.melritix.kss.ejb.dao.cases;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ListBoxBeanData;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseCustomerAccessDAO;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Builds id/name lists of districts for list boxes, one region per method. The connection is owned
 * by the caller and is never closed here.
 */
abstract public class BaseCaseDAO extends BaseCustomerAccessDAO implements CaseDAO {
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
}
