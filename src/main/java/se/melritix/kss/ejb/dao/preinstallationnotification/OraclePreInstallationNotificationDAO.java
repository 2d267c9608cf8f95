/*
 * Reads and writes one row per case in the arendeadm.PRE_INST_NOTIFICATION table over a JDBC
 * connection supplied by the caller, mapping between the table columns and a
 * PreInstallationNotificationBeanData bean of strings. Create inserts a new row, store updates
 * every column of an existing row by case id, load fills the bean from that row, and find checks
 * that a row exists. Create and store normalise the connection date to the YYYY-MM-DD text that
 * the SQL parses with TO_DATE, and load returns the date in the same form, so a loaded bean can be
 * stored back unchanged. Failures leave each method only as the exception types it declares. Each
 * method closes its own statement but never the connection.
 */
package se.melritix.kss.ejb.dao.preinstallationnotification;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.FormatDate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBeanData;
import se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationPK;

/**
 * Oracle-specific implementation: the statements use TO_DATE and TO_CHAR with the 'YYYY-MM-DD'
 * mask and the arendeadm schema prefix. It holds no fields, so all state lives in the bean and the
 * connection passed to each call.
 */
public class OraclePreInstallationNotificationDAO implements PreInstallationNotificationDAO {

  /**
   * Confirms that a row exists for the key's case id and returns the same key object. It throws
   * DataNotFoundException when the query yields no row and ParameterException for a null key.
   */
  public PreInstallationNotificationPK findPreInstallationNotificationByPrimaryKey(PreInstallationNotificationPK key, Connection conn) throws ParameterException, DataNotFoundException, DAOException {
    PreparedStatement stmt = null;
    ResultSet rset = null;
    StringBuffer buff = new StringBuffer();

    // In effect this only checks key != null, because the inner test can be true only when key is
    // null. An empty case id is therefore still sent to the query.
    if ((key != null) && !((key == null) && (key.getCaseId().equals("")))) {

      try {
        buff.append("select CASE_ID from arendeadm.PRE_INST_NOTIFICATION " +
        		"  where CASE_ID = ? ");
        stmt = conn.prepareStatement(buff.toString());
        // The case id is bound as a string here, while load and store bind it as an int.
        stmt.setString(1, key.getCaseId());
        rset = stmt.executeQuery();
        // Only the existence of a row matters; the selected column is never read.
        if (!rset.next())
          throw new DataNotFoundException("Cannot find case with id: " + key.getCaseId());
      } catch (SQLException sqlEx) {
        // Wraps the driver error together with the case id in the message text, the driver's own
        // message, the method's location and a database tag.
        throw new DAOException("Ett databasfel uppstod vid uppläsning av föranmälan med caseid= " + key.getCaseId(), sqlEx.getMessage(),
                               this.getClass().getName() + ".findPreInstallationNotificationByPrimaryKey()", "ARENDEDB", sqlEx);
      } catch (java.lang.Exception ex) {
          // The DataNotFoundException thrown above lands in this generic catch, so it is rethrown
          // as it is instead of being wrapped in DAOException like every other failure.
          if (ex instanceof DataNotFoundException)
            throw (DataNotFoundException)ex;
          else
            throw new DAOException("Ett databasfel uppstod vid uppläsning av föranmälan med caseid= " + key.getCaseId(), ex.getMessage(), this.getClass().getName() + ".findPreInstallationNotificationByPrimaryKey()", "ARENDEDB", ex);
      } finally {
          try {
              // Only the statement is closed. An exception from close is swallowed so it cannot
              // replace the result or an exception already in flight.
              if (stmt != null) stmt.close();
          } catch (Exception e) {}
      }
      // Returns the same instance that was passed in, not one built from the row.
      return key;
    } else {
        throw new ParameterException("ParameterException in " + this.getClass().getName() + ".findPreInstallationNotificationByPrimaryKey(), key= " + key);
    }
  }
  
  /**
   * Overwrites every column of the existing row with the bean's values, so a field left null or
   * empty in the bean replaces what was stored. Exactly one row must match the case id.
   */
  public void storePreInstallationNotification(PreInstallationNotificationBeanData data,
                                           java.sql.Connection conn) throws DAOException, ConstraintException {
      
	    PreparedStatement stmt = null;
	    StringBuffer buff = new StringBuffer();
	    FormatDate formatDate = new FormatDate();
	    try {
	    	
	    	
	        // Only a non-empty date is reformatted; null or "" is bound unchanged at the
	        // CONNECTIONDATE placeholder.
	        if (data.getConnectionDate() != null && !data.getConnectionDate().equals("")){
	          // The bean itself is updated, so the caller sees the reformatted date afterwards. A
	          // null result from formatDate is taken to mean the date could not be read.
	          data.setConnectionDate(formatDate.formatDate(data.getConnectionDate()));
	          
	          if (data.getConnectionDate() == null){
	             // Thrown inside the try, so it reaches the catch clauses below and leaves the
	             // method only as DAOException or ConstraintException, the only types the
	             // signature allows.
	             throw new ParameterException("\'Tillkoppling datum\' är felaktigt ifyllt. Ska vara ett datum.");
	          }
	      	}
	        
	        buff.append(" update arendeadm.PRE_INST_NOTIFICATION  set ");
	        buff.append(" NETWORK = ?, STREET=?, STREETNO=?, LETTER=?, ");
	        buff.append(" STAIRS=?, APARTMENTNO=?, POSTCODE=?, POSTADDRESS=?, BLOCK=?, PLOT=?, METER_BOARD=?, CONCESSION_AREA=?, ");
	        buff.append(" NO_OF_SUBSCRIPTION=?, CONSUMERGROUP=?, " +
	        		"METER_PLACEMENT=?, FUSE=?, ILLUMINATION=?, HEATING=?, INSTALLED_POWER=?, ");
	        buff.append(" TOTAL_ENGINE=?, LARGEST_ENGINE=?, ANNUALCONSUMPTION=?, SERVIS_OPERATION=?, HEATINGOPTION=?, ");
	        // The date must arrive as YYYY-MM-DD text for this TO_DATE mask to parse it.
	        buff.append(" CONNECTIONDATE = TO_DATE(?, 'YYYY-MM-DD'), INFORMATION =?, COMPLEMENTARYINFO=?, CUSTOMER_ID=? ");
	        buff.append(" where case_id= ? ");
	        
	        stmt = conn.prepareStatement(buff.toString());

	        // Pre-increment makes the binds run from 1 to 29: the 28 SET placeholders in SQL
	        // order, then the where clause. Adding or moving a column means changing the SQL and
	        // this list together.
	        int i = 0;
	        
	        stmt.setString(++i, data.getNetwork());
	        stmt.setString(++i, data.getStreet());
	        stmt.setString(++i, data.getStreetNo());
	        stmt.setString(++i, data.getLetter());
	        stmt.setString(++i, data.getStairs());
	        stmt.setString(++i, data.getApartmentNo());
	        stmt.setString(++i, data.getPostCode());
	        stmt.setString(++i, data.getPostAddress());
	        stmt.setString(++i, data.getBlock());
	        stmt.setString(++i, data.getPlot());
	        stmt.setString(++i, data.getMeterboard());
	        stmt.setString(++i, data.getConcessionArea());
	        stmt.setString(++i, data.getNoOfSubscription());
	        stmt.setString(++i, data.getConsumerGroup());
	        stmt.setString(++i, data.getMeterPlacement());
	        stmt.setString(++i, data.getFuse());
	        stmt.setString(++i, data.getIllumination());
	        stmt.setString(++i, data.getHeating());
	        stmt.setString(++i, data.getInstalledPower());
	        stmt.setString(++i, data.getTotalEngine());
	        stmt.setString(++i, data.getLargestEngine());
	        stmt.setString(++i, data.getAnnualConsumption());
	        stmt.setString(++i, data.getServisOperation());
	        stmt.setString(++i, data.getHeatingOption());
	        // Bound as text; the TO_DATE in the SQL turns it into a date, so an empty string
	        // reaches TO_DATE as it is.
	        stmt.setString(++i, data.getConnectionDate());
	        stmt.setString(++i, data.getInformation());
	        stmt.setString(++i, data.getComplementaryInformation());
	        stmt.setString(++i, data.getCustomerId());
	        // parseInt throws NumberFormatException for a null or non-numeric case id, and the
	        // generic catch turns that into DAOException.
	        stmt.setInt(++i,Integer.parseInt(data.getCaseId()));

	        int i2 = stmt.executeUpdate();

	        // Zero rows means no notification exists for this case id. The update does not fall
	        // back to an insert.
	        if (i2 != 1) {
	          throw new DAOException("Ett databasfel uppstod vid sparande av föranmälan med caseID= " + data.getCaseId(),
	                                 "executeUpdate", this.getClass().getName() + ".storePreInstallationNotification()", "ARENDEDB");
	        }
	     } catch (SQLException sqlEx) {
	         throw new DAOException("Ett databasfel uppstod vid sparande av föranmälan med caseID= "+ data.getCaseId(),
	                                sqlEx.getMessage(), this.getClass().getName() + ".storePreInstallationNotification()", "ARENDEDB", sqlEx);
	     } catch (ConstraintException ce) {
	     	throw ce;
	    } catch (Exception e) {
	         throw new DAOException("Ett databasfel uppstod vid skapande av föranmälan med caseid="+ data.getCaseId(),
	                                e.getMessage(), this.getClass().getName() + ".storePreInstallationNotification()", "ARENDEDB", e);
	    } finally {
	          try {
	            if (stmt != null) stmt.close();
	          } catch (Exception e) {}
	    }
    }
  
  /**
   * Inserts a new row with all 29 columns, the case id included, turning empty strings into NULL
   * through emptyToNull. Unlike store, it binds the case id as a string.
   */
  public void createPreInstallationNotification(PreInstallationNotificationBeanData data,
                                           java.sql.Connection conn) throws DAOException, ConstraintException {
	PreparedStatement stmt = null;
    StringBuffer buff = new StringBuffer();
    FormatDate formatDate = new FormatDate();
    try {
    	
        // Same date normalisation as in store; the bean is modified in place before binding.
        if (data.getConnectionDate() != null && !data.getConnectionDate().equals("")){
          data.setConnectionDate(formatDate.formatDate(data.getConnectionDate()));
          
          if (data.getConnectionDate() == null){
             throw new ParameterException("\'Tillkoppling datum\' är felaktigt ifyllt. Ska vara ett datum.");
          }
      	}
        // Columns are listed explicitly so the bind order below does not depend on the table's own
        // column order.
        buff.append(" insert into arendeadm.PRE_INST_NOTIFICATION(CASE_ID, NETWORK, STREET, STREETNO, LETTER, ");
        buff.append(" STAIRS, APARTMENTNO, POSTCODE, POSTADDRESS, BLOCK, PLOT, METER_BOARD, CONCESSION_AREA, ");
        buff.append(" NO_OF_SUBSCRIPTION, CONSUMERGROUP, " +
        			"METER_PLACEMENT, FUSE, ILLUMINATION, HEATING, INSTALLED_POWER, ");
        buff.append(" TOTAL_ENGINE, LARGEST_ENGINE, ANNUALCONSUMPTION, SERVIS_OPERATION, HEATINGOPTION, CONNECTIONDATE, INFORMATION, COMPLEMENTARYINFO, CUSTOMER_ID) ");
        buff.append(" values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ");
        // The 26th placeholder is the connection date, wrapped in to_date, and it matches the 26th
        // bind below.
        buff.append("to_date(?,'YYYY-MM-DD'), ?, ?, ?)");

        stmt = conn.prepareStatement(buff.toString());

        int i = 0;

        // emptyToNull runs after the date check, so a connection date of "" is bound as NULL and
        // CONNECTIONDATE stays empty.
        stmt.setString(++i, emptyToNull(data.getCaseId()));
        stmt.setString(++i, emptyToNull(data.getNetwork()));
        stmt.setString(++i, emptyToNull(data.getStreet()));
        stmt.setString(++i, emptyToNull(data.getStreetNo()));
        stmt.setString(++i, emptyToNull(data.getLetter()));
        stmt.setString(++i, emptyToNull(data.getStairs()));
        stmt.setString(++i, emptyToNull(data.getApartmentNo()));
        stmt.setString(++i, emptyToNull(data.getPostCode()));
        stmt.setString(++i, emptyToNull(data.getPostAddress()));
        stmt.setString(++i, emptyToNull(data.getBlock()));
        stmt.setString(++i, emptyToNull(data.getPlot()));
        stmt.setString(++i, emptyToNull(data.getMeterboard()));
        stmt.setString(++i, emptyToNull(data.getConcessionArea()));
        stmt.setString(++i, emptyToNull(data.getNoOfSubscription()));
        stmt.setString(++i, emptyToNull(data.getConsumerGroup()));
        stmt.setString(++i, emptyToNull(data.getMeterPlacement()));
        stmt.setString(++i, emptyToNull(data.getFuse()));
        stmt.setString(++i, emptyToNull(data.getIllumination()));
        stmt.setString(++i, emptyToNull(data.getHeating()));
        stmt.setString(++i, emptyToNull(data.getInstalledPower()));
        stmt.setString(++i, emptyToNull(data.getTotalEngine()));
        stmt.setString(++i, emptyToNull(data.getLargestEngine()));
        stmt.setString(++i, emptyToNull(data.getAnnualConsumption()));
        stmt.setString(++i, emptyToNull(data.getServisOperation()));
        stmt.setString(++i, emptyToNull(data.getHeatingOption()));
        stmt.setString(++i, emptyToNull(data.getConnectionDate()));
        stmt.setString(++i, emptyToNull(data.getInformation()));
        stmt.setString(++i, emptyToNull(data.getComplementaryInformation()));
        stmt.setString(++i, emptyToNull(data.getCustomerId()));

        int i2 = stmt.executeUpdate();

        // A single-row insert must report exactly one affected row; any other count is reported as
        // DAOException.
        if (i2 != 1) {
          throw new DAOException("Ett databasfel uppstod vid skapande av föranmälan med caseid="+ data.getCaseId(),
        		  				 "executeUpdate", this.getClass().getName() + ".createPreInstallationNotification()", "ARENDEDB");
        }
     } catch (SQLException sqlEx) {
         throw new DAOException("Ett databasfel uppstod vid skapande av föranmälan med caseid="+ data.getCaseId(),
                                sqlEx.getMessage(), this.getClass().getName() + ".storePreInstallationNotification()", "ARENDEDB", sqlEx);
     } catch (ConstraintException ce) {
     	// Rethrown unchanged so the generic catch below does not wrap it.
     	throw ce;
    } catch (Exception e) {
         throw new DAOException("Ett databasfel uppstod vid skapande av föranmälan med caseid="+ data.getCaseId(),
                                e.getMessage(), this.getClass().getName() + ".storePreInstallationNotification()", "ARENDEDB", e);
    } finally {
          try {
            if (stmt != null) stmt.close();
          } catch (Exception e) {}
    }
  }

  // Empty values are stored as NULL
  private static String emptyToNull(String value) {
      // Example: "" and null both give null, while " " is returned unchanged because only the
      // exact empty string is replaced.
      return (value != null && !value.equals("")) ? value : null;
  }
  
  /**
   * Fills the given bean in place from the row whose CASE_ID equals the bean's case id. The bean
   * must already carry a numeric case id, and every other field is overwritten.
   */
  public void loadPreInstallationNotification(PreInstallationNotificationBeanData data,
                                            java.sql.Connection conn) throws DAOException {
     PreparedStatement stmt = null;
     ResultSet rset = null;
     StringBuffer buff = new StringBuffer();


     try {
    	 buff.append("select CASE_ID, NETWORK, STREET, STREETNO, LETTER, ");
	     buff.append(" STAIRS, APARTMENTNO, POSTCODE, POSTADDRESS, BLOCK, PLOT, METER_BOARD, CONCESSION_AREA, ");
	     buff.append(" NO_OF_SUBSCRIPTION, CONSUMERGROUP, " +
	    		  	 "METER_PLACEMENT, FUSE, ILLUMINATION, HEATING, INSTALLED_POWER, ");
	     // TO_CHAR returns the date in the same YYYY-MM-DD form that store and create pass to
	     // TO_DATE, so the value can be saved back without change.
	     buff.append(" TOTAL_ENGINE, LARGEST_ENGINE, ANNUALCONSUMPTION, SERVIS_OPERATION, HEATINGOPTION, TO_CHAR(CONNECTIONDATE, 'YYYY-MM-DD'), ");
	     buff.append(" INFORMATION, COMPLEMENTARYINFO, CUSTOMER_ID ");
	     buff.append("from arendeadm.PRE_INST_NOTIFICATION where CASE_ID = ? ");
	        
        stmt = conn.prepareStatement(buff.toString());
        
        // As in store, a null or non-numeric case id fails here with NumberFormatException and
        // ends up wrapped in DAOException.
        stmt.setInt(1, Integer.parseInt(data.getCaseId()));
        
        rset = stmt.executeQuery();

        // Only the first row is read. No row at all gives DAOException here, not the
        // DataNotFoundException that find uses.
        if (rset.next()) {
        	int i = 0;
            // The ++i in the test advances the column index and the second getString(i) reads the
            // same column again; for example, this first line reads column 1 (CASE_ID) twice. SQL
            // NULL becomes "", so the bean never holds null, and the setter order must match the
            // select list.
            data.setCaseId((rset.getString(++i) != null? rset.getString(i):""));
          	data.setNetwork((rset.getString(++i) != null? rset.getString(i):""));
          	data.setStreet((rset.getString(++i) != null? rset.getString(i):""));
          	data.setStreetNo((rset.getString(++i) != null? rset.getString(i):""));
          	data.setLetter((rset.getString(++i) != null? rset.getString(i):""));
          	data.setStairs((rset.getString(++i) != null? rset.getString(i):""));
          	data.setApartmentNo((rset.getString(++i) != null? rset.getString(i):""));
          	data.setPostCode((rset.getString(++i) != null? rset.getString(i):""));
          	data.setPostAddress((rset.getString(++i) != null? rset.getString(i):""));
          	data.setBlock((rset.getString(++i) != null? rset.getString(i):""));
          	data.setPlot((rset.getString(++i) != null? rset.getString(i):""));
          	data.setMeterboard((rset.getString(++i) != null? rset.getString(i):""));
          	data.setConcessionArea((rset.getString(++i) != null? rset.getString(i):""));
          	data.setNoOfSubscription((rset.getString(++i) != null? rset.getString(i):""));
          	data.setConsumerGroup((rset.getString(++i) != null? rset.getString(i):""));
          	data.setMeterPlacement((rset.getString(++i) != null? rset.getString(i):""));
          	data.setFuse((rset.getString(++i) != null? rset.getString(i):""));
          	data.setIllumination((rset.getString(++i) != null? rset.getString(i):""));
          	data.setHeating((rset.getString(++i) != null? rset.getString(i):""));
          	data.setInstalledPower((rset.getString(++i) != null? rset.getString(i):""));
          	data.setTotalEngine((rset.getString(++i) != null? rset.getString(i):""));
          	data.setLargestEngine((rset.getString(++i) != null? rset.getString(i):""));
          	data.setAnnualConsumption((rset.getString(++i) != null? rset.getString(i):""));
          	data.setServisOperation((rset.getString(++i) != null? rset.getString(i):""));
          	data.setHeatingOption((rset.getString(++i) != null? rset.getString(i):""));
          	data.setConnectionDate((rset.getString(++i) != null? rset.getString(i):""));
          	data.setInformation((rset.getString(++i) != null? rset.getString(i):""));
          	data.setComplementaryInformation((rset.getString(++i) != null? rset.getString(i):""));
          	data.setCustomerId((rset.getString(++i) != null? rset.getString(i):""));

        } else {
          throw new DAOException("Ett databasfel uppstod vid upläsning av föranmälan med caseid="+ data.getCaseId(),
                                 "loadPreInstallationNotification", this.getClass().getName() + ".loadPreInstallationNotification()", "ARENDEDB");
        }
     } catch (SQLException sqlEx) {
        throw new DAOException("Ett databasfel uppstod vid skapande av föranmälan med caseid=" + data.getCaseId(),
                               sqlEx.getMessage(), this.getClass().getName() + ".loadPreInstallationNotification()", "ARENDEDB", sqlEx);
     } catch (Exception e) {
        throw new DAOException("Ett databasfel uppstod vid skapande av föranmälan med caseid=" + data.getCaseId(),
                               e.getMessage(), this.getClass().getName() + ".loadPreInstallationNotification()", "ARENDEDB", e);
     } finally {
          try {
            if (stmt != null) stmt.close();
          } catch (Exception e) {}
     }
  }
  
  
}
