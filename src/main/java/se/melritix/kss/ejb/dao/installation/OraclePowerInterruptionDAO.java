/*
 * Reads installation-related records over JDBC: power interruption case types, counts and lookups
 * of installations, the latest meters of an installation, customers and their addresses, user
 * records and a node's port map. Each method takes a connection owned by the caller and runs one
 * query, binding inputs as parameters except in the first method, which has none. It maps result
 * rows into bean objects and closes its result set and statement in a finally block, but never the
 * connection. Two methods choose schema-qualified table names from a SuccelControllerFactory flag.
 * Most failures surface as DAOException, and missing inputs surface as ParameterException. The
 * class keeps no state, so calls may come in any order.
 */
package se.melritix.kss.ejb.dao.installation;

import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ListBoxBeanData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserBeanData;
import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData;
import se.melritix.kss.external.succel.SuccelControllerFactory;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * NVL, used by most methods here, is not declared in this class, so it is inherited from
 * ValidationDAO or one of its superclasses.
 */
public class OraclePowerInterruptionDAO extends ValidationDAO
{
   public OraclePowerInterruptionDAO()
   {
   }
   
    /**
     * Never throws: any exception, including one from createStatement or the flag check, is logged
     * and whatever rows were read so far are returned. The result may therefore be empty or
     * partial, and callers cannot tell that from a table with few rows.
     */
    public Collection getInterruptionCaseTypeList (Connection conn)
    {
         Statement stmt = null;
         ResultSet rs = null;
         StringBuffer buff = new StringBuffer();
         String tmpstr = null;
         ListBoxBeanData data = null;
         Vector interruptioncasetype_list = new Vector();
         
         try
         {
         		// In standalone mode the table is named without a schema, so it resolves against
         		// the connection's default schema; otherwise it is read from arendeadm.
         		if(SuccelControllerFactory.focusRunsSuccelStandalone()){
         			buff.append("SELECT interruption_type_id, interruption_type_name ");
         			buff.append("FROM power_interruption_error_type");
         		} else {
	   			buff.append("SELECT interruption_type_id, interruption_type_name ");
   				buff.append("FROM arendeadm.power_interruption_error_type");
   			}
 
            // A plain Statement is enough here because the SQL has no caller input.
            stmt = conn.createStatement();
            rs = stmt.executeQuery(buff.toString());
     			
  			      
            while(rs.next())
            {
               data = new ListBoxBeanData();            
               
               // wasNull must be checked right after the getString it refers to, so each read is
               // followed at once by its own check; a SQL NULL becomes "".
               tmpstr = rs.getString(1);
               data.setId((rs.wasNull() ? "":tmpstr));
               
               tmpstr = rs.getString(2);
               data.setName((rs.wasNull() ? "":tmpstr));

               // Rows are added in the order the database returns them, since the query has no
               // ORDER BY.
               interruptioncasetype_list.add(data);
            }  
         }
         catch(Exception e)
         {
            // The same exception is logged twice, once as a debug message text and once at error
            // level with the exception object.
            BaseLogHandler.debug(
               "se.melritix.kss.ejb.dao.cases.BaseCaseDAO",
               true,
               "SQLException "+e.getMessage());

            BaseLogHandler.error(
               "se.melritix.kss.ejb.dao.cases.BaseCaseDAO",
               true,
               e);            
         }
         finally
         {
         	// The result set is closed before its statement, and each close swallows its own
         	// failure so the second close still runs.
         	try {if(rs != null)rs.close();}catch(Exception e){}
            try {if(stmt != null)stmt.close();}catch(Exception e){}
         }      
         return interruptioncasetype_list;
    }
	
	
   /**
    * Counts the installations carrying the given servisno whose status is one of six listed
    * values, which appear in both Swedish and English spellings. For example, three matching rows,
    * two 'Active' and one 'Aktiv', give 3.
    */
   public Integer getServisInstallationNumber(String servisNr, Connection conn) throws DAOException, ApplicationException
   {
      PreparedStatement pstmt = null;
      ResultSet rs = null;
      try 
      {
			String sql = "select count(*) from info_installation where servisno=? " +
                      "and status in('Aktiv', 'Active', 'Från.avtalslös', 'Discon. Contract less', 'Från.avtalsbrott', 'Discon. Contractual breach')";
			pstmt = conn.prepareStatement(sql);
         pstmt.setString(1, servisNr);
			rs    = pstmt.executeQuery();
			// count(*) yields exactly one row, so the 0 after the finally block is reached only if
			// the driver returns no row at all.
			if (rs.next())
         {
            return new Integer(rs.getInt(1));
         }
      } 
      catch (SQLException sqlEx) 
      {
         throw new DAOException("Ett databasfel uppstod vid sökning på anläggningar.",
               sqlEx.getMessage(), this.getClass().getName() + ".searchInstallations()", 
               "Anläggningsdatabasen", sqlEx);
      }
      finally 
      {
         // The result set and statement are handed to BaseDAO.closeSocket in the finally block, so
         // this runs whether the query succeeded or threw.
         BaseDAO.closeSocket(rs);
         BaseDAO.closeSocket(pstmt);
      }
      return new Integer(0);
   }   
      
	
   /**
    * The installation id is required; without it a ParameterException is thrown before any
    * database work. The network is an optional second filter. All matching rows are returned, so
    * one id can yield one row per network.
    */
   public Collection searchInstallations(InstallationBeanData ibd, Connection conn)
      throws DAOException, ApplicationException
   {
      PreparedStatement pstmt = null;
      ResultSet         rs    = null;
      InstallationBeanData instData = null;
      Collection        installations  = new ArrayList();
      
      
		if (ibd.getIInstallationId() != null && !ibd.getIInstallationId().equals(""))
      {
	      try 
	      {
				String sql = "SELECT installation_id, network, status, street, streetno, " +
	                      "servisno, fuse, meter_placement " +
					 				 "FROM installation " +
							     "WHERE installation_id = ?";
				// The network test is repeated when binding below; both tests must stay identical,
				// or the statement will have an unbound placeholder or bind a missing index 2.
				if(ibd.getINetwork() != null && !ibd.getINetwork().equals(""))
				{
					sql += " AND network = ?";
				}
				pstmt = conn.prepareStatement(sql);
	         pstmt.setString(1, ibd.getIInstallationId());
				if(ibd.getINetwork() != null && !ibd.getINetwork().equals(""))
				{
					pstmt.setString(2, ibd.getINetwork());
				}
				rs    = pstmt.executeQuery();
				
	         while (rs.next()) 
	         {
	            instData = new InstallationBeanData();
	            // Columns are read by position, so the order of the setters must match the SELECT
	            // list.
	            instData.setIInstallationId(NVL(rs.getString(1)));
	            instData.setINetwork(NVL(rs.getString(2)));
	            instData.setIStatus(NVL(rs.getString(3)));
	            instData.setIStreet(NVL(rs.getString(4)));
	            instData.setIStreetNo(NVL(rs.getString(5)));
	            instData.setIServisNo(NVL(rs.getString(6)));
	            instData.setIFuse(NVL(rs.getString(7)));
	            instData.setIMeterPlacement(NVL(rs.getString(8)));
               installations.add(instData);
	         }
	         
	        
	      } 
	      catch (SQLException sqlEx) 
	      {
	         throw new DAOException("Ett databasfel uppstod vid sökning på anläggningar.",
	               sqlEx.getMessage(), this.getClass().getName() + ".searchInstallations()", 
	               "Anläggningsdatabasen", sqlEx);
	      }
	      finally 
	      {
	   		// Closing runs in finally even when a DAOException is being thrown; close failures are
	   		// ignored so they cannot hide the original error.
	   		try {if(rs != null)rs.close();}catch(Exception e){}
	   		try {if(pstmt != null)pstmt.close();}catch(Exception e){}
	      }
	      return installations;
		}
		else
		{
			throw new ParameterException("Anläggningsid måste anges vid sökning på anläggning.");
		}
   }   



   /**
    * Returns the installations the customer is currently linked to. Only inst_customer rows with a
    * NULL end_date count, so ended links are excluded. Each open link gives one row.
    */
   public Collection searchInstallations(CustomerBeanData customer, Connection conn)
      throws DAOException, ApplicationException
   {
      PreparedStatement pstmt = null;
      ResultSet         rs    = null;
      InstallationBeanData instData = null;
      Collection        installations  = new ArrayList();
      
      try 
      {
			String sql = "SELECT i.installation_id, i.network, i.status, i.street, i.streetno, i.servisno, i.fuse, i.meter_placement " +
					 		 		"FROM installation i, inst_customer ic " +
							 		"WHERE i.installation_id = ic.installation_id " +
							 		"AND ic.end_date IS NULL " +
							 		"AND ic.customer_id = ?";
			
			// The SQL text is built before this check, but the check runs before prepareStatement,
			// so an empty customer id never reaches the database.
			if (customer.getCCustomerId() == null || customer.getCCustomerId().equals(""))
			{
				throw new ParameterException("Kundnummer eller org. nummer måste anges vid sökning på anläggning.");
			}

			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, customer.getCCustomerId());
      		
			rs    = pstmt.executeQuery();
			
         // An empty collection, not null, is returned when the customer has no open links.
         while (rs.next()) 
         {
            instData = new InstallationBeanData();
            instData.setIInstallationId(NVL(rs.getString(1)));
            instData.setINetwork(NVL(rs.getString(2)));
            instData.setIStatus(NVL(rs.getString(3)));
            instData.setIStreet(NVL(rs.getString(4)));
            instData.setIStreetNo(NVL(rs.getString(5)));
            instData.setIServisNo(NVL(rs.getString(6)));
            instData.setIFuse(NVL(rs.getString(7)));
            instData.setIMeterPlacement(NVL(rs.getString(8)));
            installations.add(instData);
         }                
      } 
      catch (SQLException sqlEx) 
      {
         throw new DAOException("Ett databasfel uppstod vid sökning på anläggningar.",
               sqlEx.getMessage(), this.getClass().getName() + ".searchInstallations()", 
               "Anläggningsdatabasen", sqlEx);
      }
      finally 
      {
   		try {if(rs != null)rs.close();}catch(Exception e){}
   		try {if(pstmt != null)pstmt.close();}catch(Exception e){}
      }
      return installations;
   }
   
   
   
	/**
	 * Returns every inst_meter row for the installation and network whose start_date equals the
	 * latest start_date for that pair. For example, with meters started at dates A and later B,
	 * only rows started at B come back; two meters sharing date B both come back.
	 */
	public Vector searchLatestActiveMeters(String installationId, String netWork, Connection conn)
	throws DAOException, ApplicationException {
	    PreparedStatement pstmt = null;
	    ResultSet rs = null;
	    InstMeterBeanData instMeterData = null;
	    Vector instMeters = new Vector();
	    // Both inputs are checked before the try block, so the ParameterException is thrown before
	    // any statement is opened.
	    if (installationId == null || installationId.equals("")
	            || netWork == null || netWork.equals("")) {
	            throw new ParameterException("Anläggningsid och nätområde måste anges vid sökning på mätare.");
	    }
	    try {
	            // The correlated subquery takes max(start_date) per installation and network. Rows
	            // with a NULL start_date are ignored by max and never match the IN test. end_date
	            // is returned but not used as a filter.
	            String sql =
	                    "SELECT im.installation_id, im.network, im.meterno, im.end_date, im.start_date "
	                            + "FROM inst_meter im "
	                            + "WHERE im.start_date IN (SELECT max(start_date) FROM inst_meter                         "
	                            + "WHERE installation_id = im.installation_id AND                               "
	                            + "network = im.network) AND "
	                            + "      im.installation_id = ? AND im.network = ?";
	            pstmt = conn.prepareStatement(sql);
	            pstmt.setString(1, installationId);
	            pstmt.setString(2, netWork);
	            rs = pstmt.executeQuery();
	
	            while (rs.next()) {
	                    instMeterData = new InstMeterBeanData();
	                    instMeterData.setImInstallationId(NVL(rs.getString(1)));
	                    instMeterData.setImNetwork(NVL(rs.getString(2)));
	                    instMeterData.setImMeterNo(NVL(rs.getString(3)));
	                    instMeterData.setImEndDate(NVL(rs.getString(4)));
	                    instMeterData.setImStartDate(NVL(rs.getString(5)));
	                    instMeters.add(instMeterData);
	            }
	    }
	    
	    catch (SQLException sqlEx) {
	            throw new DAOException("Ett databasfel uppstod vid sökning på mätare.",
	                            sqlEx.getMessage(), this.getClass().getName()
	                                    + ".searchLatestActiveMeters()",
	                            "Anläggningsdatabasen", sqlEx);
	    }
	    
	    finally {
	            try {
	                    if (rs != null)
	                            rs.close();
	            } catch (Exception e) {
	            }
	            try {
	                    if (pstmt != null)
	                            pstmt.close();
	            } catch (Exception e) {
	            }
	    }
	    
	    return instMeters;
	}
	
	
	
   /**
    * Looks up a single customer by customer id or, failing that, by org number, and returns null
    * when no row matches.
    */
   public CustomerBeanData searchCustomer(CustomerBeanData customer, Connection conn)
   throws DAOException, ApplicationException
   {
      PreparedStatement pstmt = null;
      ResultSet         rs    = null;
      CustomerBeanData  customerData = null;
      Vector            customers    = new Vector();
      
      try 
      {
      	 String sql = "SELECT customer_id, customer_type, firstname, lastname, orgno, snicode "+
      	 				  "FROM customer "+
      	 				  "WHERE ";
      	 String searchKey;
      	 
			// The customer id wins when both are set. The WHERE clause gets exactly one condition,
			// so setString(1, ...) below always matches it.
			if (customer.getCCustomerId() != null && !customer.getCCustomerId().equals(""))
         {
         	searchKey = customer.getCCustomerId();
            sql += "customer_id = ?";
			}
			else if (customer.getCOrgNo() != null && !customer.getCOrgNo().equals(""))
         {
         	searchKey = customer.getCOrgNo();
         	sql += "orgno = ?";
			}
			else
			{
				throw new ParameterException("Kundnummer eller org. nummer måste anges vid sökning på kund.");
			}

			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, searchKey);

			rs = pstmt.executeQuery();
			
         // Only the first row is mapped; further matches, for example several customers sharing
         // one org number, are ignored, and which one comes first is up to the database since
         // there is no ORDER BY.
         if (rs.next()) 
         {
            customerData = new CustomerBeanData();
            customerData.setCCustomerId(NVL(rs.getString(1)));
            customerData.setCCustomerType(NVL(rs.getString(2)));
            customerData.setCFirstName(NVL(rs.getString(3)));
            customerData.setCLastName(NVL(rs.getString(4)));
            customerData.setCOrgNo(NVL(rs.getString(5)));
            customerData.setCSniCode(NVL(rs.getString(6)));
         }                
      } 
      catch (SQLException sqlEx) 
      {
         throw new DAOException("Ett databasfel uppstod vid sökning på kund.",
               sqlEx.getMessage(), this.getClass().getName() + ".searchCustomer()", 
               "Anläggningsdatabasen", sqlEx);
      }
      finally 
      {
   		try {if(rs != null)rs.close();}catch(Exception e){}
   		try {if(pstmt != null)pstmt.close();}catch(Exception e){}
      }
      return customerData;
   }

   
   
   /**
    * Finds the customer currently linked to an installation in a network, using only inst_customer
    * rows with a NULL end_date. Both the installation id and the network are required; otherwise a
    * ParameterException is thrown. Returns null when there is no current link.
    */
   public CustomerBeanData searchCustomer(InstallationBeanData installation, Connection conn)
   throws DAOException, ApplicationException
   {
      PreparedStatement pstmt = null;
      ResultSet         rs    = null;
      CustomerBeanData  customerData = null;
      Vector            customers    = new Vector();
      
		if (installation.getIInstallationId() != null && 
				 !installation.getIInstallationId().equals("") &&
				 installation.getINetwork() != null &&
				 !installation.getINetwork().equals(""))
      {
	      try 
	      {
				String sql = "SELECT c.customer_id, c.customer_type, c.firstname, c.lastname, c.orgno, c.snicode "+
									 "FROM customer c, inst_customer ic "+
									 "WHERE c.customer_id = ic.customer_id "+
									 "AND ic.end_date IS NULL "+
									 "AND ic.installation_id = ? "+
									 "AND ic.network = ?";

				pstmt = conn.prepareStatement(sql);
	         pstmt.setString(1, installation.getIInstallationId());
	         pstmt.setString(2, installation.getINetwork());
				
				rs = pstmt.executeQuery();
				
	         // If several open links exist, only the first row returned is used.
	         if (rs.next()) 
	         {
	            customerData = new CustomerBeanData();
	            customerData.setCCustomerId(NVL(rs.getString(1)));
	            customerData.setCCustomerType(NVL(rs.getString(2)));
	            customerData.setCFirstName(NVL(rs.getString(3)));
	            customerData.setCLastName(NVL(rs.getString(4)));
	            customerData.setCOrgNo(NVL(rs.getString(5)));
	            customerData.setCSniCode(NVL(rs.getString(6)));
	         }                
	      } 
	      catch (SQLException sqlEx) 
	      {
	         throw new DAOException("Ett databasfel uppstod vid sökning på kund.",
	               sqlEx.getMessage(), this.getClass().getName() + ".searchCustomer()", 
	               "Anläggningsdatabasen", sqlEx);
	      }
	      finally 
	      {
	   		try {if(rs != null)rs.close();}catch(Exception e){}
	   		try {if(pstmt != null)pstmt.close();}catch(Exception e){}
	      }
         return customerData;
      }
      else
		{
			throw new ParameterException("Anläggningsid och område måste anges vid sökning på kund.");
		}
   }
	
	
   
   /**
    * Returns one address of the customer, or null if there is none. The customer id is required.
    */
   public AddressBeanData getCustomerAddress(CustomerBeanData customer, Connection conn)
   throws DAOException, ApplicationException
   {
      PreparedStatement pstmt = null;
      ResultSet         rs    = null;
      AddressBeanData   addressData = null;
      Vector            addresses    = new Vector();
      
		if (customer.getCCustomerId() != null && !customer.getCCustomerId().equals(""))
      {
	      try 
	      {
	         // The LEFT JOIN keeps addresses whose postcode has no row in address_postcode; for
	         // those, postaddress is NULL and is passed through NVL like the other columns.
	         String sql = "SELECT address_type, address_seq, street, a.postcode, co, postaddress " +
								 "FROM address a LEFT JOIN address_postcode ap ON a.postcode = ap.postcode " +
								 "WHERE customer_id = ?";

				pstmt = conn.prepareStatement(sql);
	         pstmt.setString(1, customer.getCCustomerId());
				
				rs = pstmt.executeQuery();

	         // Only the first address row is mapped. With several address types or sequences per
	         // customer, which one is returned is up to the database, since there is no ORDER BY.
	         if (rs.next()) 
	         {
                 addressData = new AddressBeanData();
                 addressData.setAAddressType(NVL(rs.getString(1)));
                 addressData.setAAddressSeq(NVL(rs.getString(2)));
                 addressData.setAStreet(NVL(rs.getString(3)));
                 addressData.setAPostCode(NVL(rs.getString(4)));
                 addressData.setACo(NVL(rs.getString(5)));
                 addressData.setAPostAddress(NVL(rs.getString(6)));
	         }                
    		} 
	      catch (SQLException sqlEx) 
	      {
	         throw new DAOException("Ett databasfel uppstod vid sökning på kund.",
	               sqlEx.getMessage(), this.getClass().getName() + ".searchCustomer()", 
	               "Anläggningsdatabasen", sqlEx);
	      }
	      finally 
	      {
	   		try {if(rs != null)rs.close();}catch(Exception e){}
	   		try {if(pstmt != null)pstmt.close();}catch(Exception e){}
	      }
         return addressData;
      }
      else
		{
			throw new ParameterException("Kundid måste anges vid sökning på kundadress.");
		}
   }
   
	
	/**
	 * Fills the given bean in place from the acs_user row whose username matches
	 * data.getUserName(), and returns that same instance. If no row matches, the bean comes back
	 * unchanged, so callers cannot tell a miss from the return value alone.
	 */
	public AcsUserBeanData getAcsUserByUserName(AcsUserBeanData data, Connection conn)
	throws DAOException, ApplicationException
	{
	   PreparedStatement pstmt = null;
	   ResultSet rs = null;
	   
	   try
	   {
	      StringBuffer selectSql = new StringBuffer();
	      
	      selectSql.append("SELECT u.userid, u.username, u.firstname, u.lastname, u.email, ");
	      selectSql.append("   u.workphone, u.cellphone, u.faxphone, u.company, "); 
	      selectSql.append("   u.external, u.startpageid, u.preferedcontactid, u.active, u.district_id ");
	      selectSql.append("FROM acs_user u ");
	      selectSql.append("WHERE u.username = ?");
	      
	      pstmt = conn.prepareStatement(selectSql.toString());
	      pstmt.setString(1, data.getUserName());
			rs = pstmt.executeQuery();
				
	      // The running index walks columns 1 to 14 in SELECT order, so adding or reordering a
	      // column means changing both the SELECT list and the setter sequence.
	      int i = 1;
	      if(rs.next())
	      {
	         data.setUserId(KSSUtil.NVL(rs.getString(i++)));
	         // The username is overwritten with the stored value, which can differ from the input
	         // if the database compares names without regard to case.
	         data.setUserName(KSSUtil.NVL(rs.getString(i++)));
	         data.setFirstName(KSSUtil.NVL(rs.getString(i++)));
	         data.setLastName(KSSUtil.NVL(rs.getString(i++)));
	         data.setEmail(KSSUtil.NVL(rs.getString(i++)));
	         data.setWorkPhone(KSSUtil.NVL(rs.getString(i++)));
	         data.setCellPhone(KSSUtil.NVL(rs.getString(i++)));
	         data.setFaxPhone(KSSUtil.NVL(rs.getString(i++)));
	         data.setCompany(KSSUtil.NVL(rs.getString(i++)));
	         data.setExternal(KSSUtil.NVL(rs.getString(i++)));
	         data.setStartPageId(KSSUtil.NVL(rs.getString(i++)));
	         data.setPreferedContactId(KSSUtil.NVL(rs.getString(i++)));
	         data.setActive(KSSUtil.NVL(rs.getString(i++)));
	         data.setDistrictId(KSSUtil.NVL(rs.getString(i++)));
	         
	         // The region is not selected, so it is set to "" for every user that is found; it is
	         // left untouched when no user is found.
	         data.setRegionId("");
	      }
	   }
	   catch(SQLException sqlEx)
	   {
			throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() +
										  ".getAcsUserByUserName", 
										   sqlEx.getMessage(),
							               this.getClass().getName() + ".getAcsUserByUserName()",
							               "Anläggningsdatabasen",
							               sqlEx);
	   }
		finally 
		{
   		try {if(rs != null)rs.close();}catch(Exception e){}
   		try {if(pstmt != null)pstmt.close();}catch(Exception e){}
		}

		return data;			               
	}
   
   
   /**
    * Builds a map from installation prefix to port for the given node. The node is upper-cased in
    * SQL, so any case of input matches a node stored in upper case. An unknown node gives an empty
    * map.
    */
   public Map getSuccelPortMap(String node, Connection conn)
   throws DAOException
   {
   	PreparedStatement pstmt = null;
   	ResultSet rs = null;
   	String port = null;
   	
   	Map portMap = new Hashtable();
   	try
   	{
 		   String sql;
   		// Both modes read z_succel_ports, but from a different schema depending on the standalone
   		// flag.
   		if(SuccelControllerFactory.focusRunsSuccelStandalone()){
   			sql = "SELECT installation_prefix, port FROM systempowerinterruption.z_succel_ports WHERE node = UPPER(?)";
   		}else{
   			sql = "SELECT installation_prefix, port FROM arendeadm.z_succel_ports WHERE node = UPPER(?)";
   		}
	     	pstmt = conn.prepareStatement(sql);
	     	pstmt.setString(1, node);
			rs    = pstmt.executeQuery();
			// When a prefix appears on more than one row, the later row's port replaces the
			// earlier one, because put overwrites.
			while(rs.next())
			{
	     		// Only the port value goes through NVL; the prefix is stored as read.
	     		portMap.put(rs.getString(1), NVL(rs.getString(2)));
			}
   	}
    catch (SQLException sqlEx) 
    {
         throw new DAOException("Ett databasfel uppstod vid sökning på Succél portnummer.",
               sqlEx.getMessage(), this.getClass().getName() + ".getSuccelPortMap()", 
               "Anläggningsdatabasen", sqlEx);
    }
    finally
    {
   		try {if(rs != null)rs.close();}catch(Exception e){}
   		try {if(pstmt != null)pstmt.close();}catch(Exception e){}
    }
    // The Hashtable is created per call and not kept, so each call returns a fresh map that the
    // caller owns.
    return portMap;
   }
   
}
