/*
 * Reads and writes the property framework's tables (nodes, properties, values, options, factory
 * settings) through JDBC on a Connection the caller supplies. Each method builds its SQL in a
 * StringBuffer, binds parameters, maps each row into a data object with null strings turned into
 * "", and closes its statement and result set in a finally block. The connection itself is never
 * committed or closed here, so the caller owns the transaction. Blank key arguments are rejected
 * with ParameterException before any query runs, and JDBC failures are wrapped in DAOException
 * tagged "PropertyFrameworkDS". assertDatabaseName checks that the stored properties belong to the
 * database in use.
 */
package com.lannezo.properties.dao;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.properties.data.AppNodeData;
import com.lannezo.properties.data.Property;
import com.lannezo.properties.data.PropertyNode;
import com.lannezo.properties.data.PropertyOption;
import com.lannezo.properties.data.PropertyValue;
import com.lannezo.util.StringUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

/**
 * Oracle implementation of the PropertyDAO interface.
 * 
 */
public class OraclePropertyDAO implements PropertyDAO {

    /**
     * Kontrollerar att den databas man anv&auml;nder st;m;r med den
     * "DATABASE_NAME" som anv;ndes n;r properties anv;ndes.
     * 
     * Om System.getProperty("wms.core.config.dbvalidation") &auml;r "false" g&ouml;r denna metod inget.
     * 
     * @param conn Connection kontexten anv;ndes
     * @exception ApplicationException om kontrollen g?r snett eller om
     * "DATABASE_NAME" saknas
     */
    public void assertDatabaseName(Connection conn) throws DAOException, ParameterException {
    	
    	// Om systemparamtern "wms.core.config.dbvalidation" är "false" gör vi inget.
    	if ("false".equals(System.getProperty("wms.core.config.dbvalidation"))) {
    		return;
    	}
    	
        // The check runs unless the system property is exactly "false"; an unset property or any
        // other value, such as "FALSE", still validates.
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        StringBuffer sql = null;
        
        try {
        	// L;s av *DATABASE_NAME* fr;n *P_PROPERTY_DATABASE* f;r att kontrollera *anv;nd databas*.
            sql = new StringBuffer("select distinct upper(DATABASE_NAME) from P_PROPERTY_DATABASE");
                        
			// The query uses distinct upper(...), so 'prod' and 'PROD' collapse into one row. Only
			// two names that differ after uppercasing reach the too-much-data error below.
			pstmt = conn.prepareStatement(sql.toString());
			
			rs = pstmt.executeQuery();
			// No row at all leads to the "Missing Data" DAOException in the else branch.
			if (rs.next()) {
				
				String propertyDBName = rs.getString(1);
				// A second row means P_PROPERTY_DATABASE names more than one database, so there is
				// no single name to compare with.
				if (rs.next()) {
					throw new DAOException("There are more DB names set in P_PROPERTY_DATABASE.", 
											"Too much data", getClass().getName(), 
											"PropertyFrameworkDS");
				} 
				
				// ParameterException is not an SQLException, so the catch below does not wrap it
				// and it reaches the caller as is.
				if (propertyDBName == null || propertyDBName.length() == 0) {
					throw new ParameterException("DBname is not properly set!");
				}
				
				// The first statement is closed here, before the variables are reused. Otherwise
				// it would leak, because finally only closes the objects the variables hold last.
				rs.close();
				pstmt.close();

				// L;s av *value* i *V$PARAMETER* f;r 'instance_name'/'db_name' och se om n;got av dessa matchar
				// *DATABASE_NAME*...
				sql = new StringBuffer("select upper(VALUE) from V$PARAMETER ");
				sql.append("where NAME in ('instance_name', 'db_name') ");
				
				// Reading V$PARAMETER needs a grant. Without it the call fails with SQLException,
				// which the catch turns into a DAOException that points at the grant.
				pstmt = conn.prepareStatement(sql.toString());
				rs = pstmt.executeQuery();
				StringBuffer realDBNames = new StringBuffer();
				boolean found = false;
				while (rs.next()) {
					String realDBName = rs.getString(1);
					realDBNames.append(realDBName).append(", ");
					// A match on either instance_name or db_name is enough. Example: the stored
					// name is PRODDB, instance_name is PRODDB1 and db_name is PRODDB; the second
					// row matches, found becomes true and the loop stops.
					if (propertyDBName.equalsIgnoreCase(realDBName)) {
						found = true;
						break;
					}
				}
				// The loop breaks only on a match, so on this path realDBNames holds every value
				// read, each followed by ", ", which the message shows to the user.
				if (!found) {
					throw new ParameterException("You are using database '" +
					                         	 realDBNames.toString() +
					                         	 "' but there are properties from another taken from database/environment '" +
					                         	 propertyDBName + "'. This was found out from a comparison of " +
					                         	 "'instance_name'/'db_name' from V$PARAMETER and 'DATABASE_NAME' from P_PROPERTY_DATABASE. " +
					                         	 "Please import the correct properties for this database...");
				}
			} else {
				throw new DAOException("Could not find any record in P_PROPERTY_DATABASE.",
										"Missing Data", getClass().getName(), 
										"PropertyFrameworkDS");
			}
			// These resources are closed again in finally; any error from the second close is
			// ignored there.
			rs.close();
			pstmt.close();
			
        } catch (SQLException e) {
            // Only SQLException is wrapped. The DAOException and ParameterException thrown inside
            // the try pass straight through.
            throw new DAOException(
                "A technical error occurred when the databaseName was asserted. " +
            	"Make sure that V$PARAMETER is granted to the property user.",
                e.getMessage(),
                getClass().getName() + ".assertDatabaseName()",
                "PropertyFrameworkDS",
                e
            );
        } finally {
            try { if (rs != null) rs.close(); } catch (Exception ignore) {}
            try { if (pstmt != null) pstmt.close(); } catch (Exception ignore) {}
        }
    }
    
    /**
     *
     * Söker efter alla aktiva PNs för en modul. Returnerar också deras nodtyp
     * 
     * @see Connection
     */
    public List findAllPropertyNodeTypeAndIds(String module, Connection conn) 
    		throws DAOException, ParameterException {
    	
		// A blank module is rejected before the query, so the SQL never runs with an empty bind
		// value.
		if(StringUtil.isBlank(module)) {
			throw new ParameterException("Parameter module must have a value");
		}
		
        PreparedStatement pstmt = null;
        ResultSet rs = null;
		List propertyNodeIds = new ArrayList();
        try {
    		// Bygg SQL.
    		StringBuffer sql = new StringBuffer("select PROPERTY_NODE_ID, PROPERTY_NODE_TYPE from P_PROPERTY_NODE");
    		sql.append(" where MODULE = ?");
    		// Only rows with ACTIVE = 1 are returned; inactive nodes are left out entirely.
    		sql.append("   and ACTIVE = 1");
            
			pstmt = conn.prepareStatement(sql.toString());
	        pstmt.setString(1, module);
			rs = pstmt.executeQuery();
		    while (rs.next()) {
		    	// Each list element is a String[2] in query column order: [0] is PROPERTY_NODE_ID
		    	// and [1] is PROPERTY_NODE_TYPE, with null stored as "". For example, a row (42,
		    	// null) gives {"42", ""}.
		    	String[] typeAndId = new String[2];
		    	typeAndId[0] = (rs.getString(1) != null ? rs.getString(1) : "");
		    	typeAndId[1] = (rs.getString(2) != null ? rs.getString(2) : "");
		    	propertyNodeIds.add(typeAndId);
		    }        		
		} catch (Exception e) {
			// Every exception from the query, including runtime ones, is wrapped in DAOException.
			throw new DAOException(
				"A technical error occurred when a search for a PropertyNode " +
				"propertyNodeIds was made.",
				e.getMessage(), 
				getClass().getName() + ".findAllPropertyNodeTypeAndIds()", 
				"PropertyFrameworkDS", 
				e
			);
		} finally {
            try { if (rs != null) rs.close(); } catch (Exception ignore) {}
            try { if (pstmt != null) pstmt.close(); } catch (Exception ignore) {}
		}
		// The list is empty, not null, when the module has no active nodes.
		return propertyNodeIds;
    }

    /**
     *
     * Loads a PropertyNode by primary key.
     * 
     * @param propertyNode INOUT
     * @param propertyNodeId IN A PropertyNode's primary key.
     * @param conn Connection 			
     *
     * @return A PropertyNode with attributes set.
     * @exception DataNotFoundException if the data does not exist.
     * @exception DAOException on system error.
     * @see PropertyNode
     * @see Connection
     */
    public PropertyNode loadPropertyNodeById(PropertyNode propertyNode, String propertyNodeId, Connection conn) 
			throws ParameterException, DAOException, DataNotFoundException {
    	
    	// The blank check happens outside the try, so this ParameterException is not wrapped in
    	// DAOException.
    	if (StringUtil.isBlank(propertyNodeId)) {
    		throw new ParameterException("propertyNodeId saknas");
    	}
    	
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        
        try { 
        	// Bygg SQL.
    		StringBuffer sql = new StringBuffer("select ");
    		sql.append("PROPERTY_NODE_ID");
    		sql.append(", MODULE");
			sql.append(", NAME");
			sql.append(", PROPERTY_NODE_TYPE");
			sql.append(", DESCRIPTION");
    		sql.append(", PARENT_ID");
    		sql.append(" from P_PROPERTY_NODE");
    		sql.append(" where PROPERTY_NODE_ID = ?");

            pstmt = conn.prepareStatement(sql.toString());
	        pstmt.setString(1, propertyNodeId);

	        rs = pstmt.executeQuery();
	        
	        // Values are written into the caller's PropertyNode, and that same instance is
	        // returned. Its fields are overwritten only when a row exists.
	        if (rs.next()) {
	        	// Each ++i moves to the next column and getString(i) re-reads the same column, so
	        	// the setter order must follow the select list exactly.
	        	int i = 0;
        		propertyNode.setPropertyNodeId(rs.getString(++i) != null ? rs.getString(i) : "");
        		propertyNode.setModule(rs.getString(++i) != null ? rs.getString(i) : "");
        		propertyNode.setName(rs.getString(++i) != null ? rs.getString(i) : "");
        		propertyNode.setPropertyNodeType(rs.getString(++i) != null ? rs.getString(i) : "");
        		propertyNode.setDescription(rs.getString(++i) != null ? rs.getString(i) : "");
        		propertyNode.setParentId(rs.getString(++i) != null ? rs.getString(i) : "");
			} else {
				// A missing key is reported as DataNotFoundException, which the next catch
				// rethrows unchanged.
				throw new DataNotFoundException(
					"Could not find a PropertyNode with primary key " + propertyNodeId + ".", 
					"Data not found.", 
					getClass().getName() + ".loadPropertyNodeById()", 
					"PropertyFrameworkDS", 
					new Object[]{ }
				);
        	}
        } catch (DataNotFoundException dnfe ) {
        	// Rethrown here so the generic catch below cannot wrap it into a DAOException and hide
        	// the not-found case.
        	throw dnfe;
        } catch (Exception e) {
			throw new DAOException(
				"A technical error occurred when a search for a PropertyNode " +
				"with primary key " + propertyNodeId + ".",
				e.getMessage(), 
				getClass().getName() + ".loadPropertyNodeById()", 
				"PropertyFrameworkDS", 
				e
			);
        } finally {
	        try { if (rs != null) rs.close(); } catch (Exception ignore) {}
	        try { if (pstmt != null) pstmt.close(); } catch (Exception ignore) {}
        } 
		
        return propertyNode;
    }

    /**
     *
     * Loads a List of Propertys by primary key criterion's.
     *
 	 * @param propertyNodeId IN A PropertyNode's primary key.
 	 * @param conn Connection 			
     * 
     * @return A List of Propertys with attributes set.
     * @exception DAOException on system error.
     * @see Property
     * @see Connection
     */
    public List loadPropertiesByPropertyNodeId(String propertyNodeId, Connection conn) 
    		throws ParameterException, DAOException {

    	if (StringUtil.isBlank(propertyNodeId)) {
    		throw new ParameterException("propertyNodeId saknas");
    	}
    	
		List datas = new ArrayList();
		
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        
        try { 
            // Bygg SQL.
    		StringBuffer sql = new StringBuffer("select ");
    		sql.append("PROPERTY_NODE_ID");
    		sql.append(", PROPERTY_ID");
    		sql.append(", NAME");
    		sql.append(", PROPERTY_TYPE");
    		sql.append(", MULTI_VALUE");
    		sql.append(", DESCRIPTION");
    		sql.append(", EXAMPLE_VALUE");
    		sql.append(", SORT_ORDER");
    		sql.append(", EDITABLE");
    		sql.append(", USER_MODIFY_ACCESS");
    		sql.append(", PROPERTY_OPTION_LOADER_TYPE");
			sql.append(" FROM P_PROPERTY");
			sql.append(" where PROPERTY_NODE_ID = ? ");
			// The properties come back ordered by SORT_ORDER, and the list keeps that order.
			sql.append(" order by SORT_ORDER");
			
            pstmt = conn.prepareStatement(sql.toString());
	        pstmt.setString(1, propertyNodeId);
	        rs = pstmt.executeQuery();
	        
		    while (rs.next()) {
	    		// The constructor gets the raw PROPERTY_TYPE (column 4), which may be null.
	    		// setPropertyType below stores it again with null turned into "".
	    		Property property = new Property(rs.getString(4));
        		int i = 0;
        		property.setPropertyNodeId(rs.getString(++i) != null ? rs.getString(i) : "");
        		property.setPropertyId(rs.getString(++i) != null ? rs.getString(i) : "");
				property.setName(rs.getString(++i) != null ? rs.getString(i) : "");
				property.setPropertyType(rs.getString(++i) != null ? rs.getString(i) : "");
				// getInt returns 0 for SQL NULL, so a null flag reads as false, and so does any
				// value other than 1.
				property.setMultiValue(rs.getInt(++i) == 1);
				property.setDescription(rs.getString(++i) != null ? rs.getString(i) : "");
				property.setExampleValue(rs.getString(++i) != null ? rs.getString(i) : "");
				// A null SORT_ORDER becomes 0.
				property.setSortOrder(rs.getInt(++i));
				property.setEditable(rs.getInt(++i) == 1);
				property.setUserModifyAccess(rs.getInt(++i) == 1);
				property.setPropertyOptionLoaderType(rs.getString(++i) != null ? rs.getString(i) : "");

				datas.add(property);
		    }        		
		} catch (Exception e) {
			throw new DAOException(
				"A technical error occurred when a search for Propertys was made.",
				e.getMessage(), 
				getClass().getName() + ".loadPropertiesByPropertyNodeId()", 
				"PropertyFrameworkDS", 
				e
			);
		} finally {
            try { if (rs != null) rs.close(); } catch (Exception ignore) {}
            try { if (pstmt != null) pstmt.close(); } catch (Exception ignore) {}
		}
		
		return datas;
    }

    /**
     *
     * Loads a List of PropertyValues by primary keys.
     *
 	 * @param propertyNodeId IN A PropertyNode's primary key.
 	 * @param propertyId IN A Property's ID
 	 * @param conn Connection 			
     * 
     * @return A List of PropertyValues with attributes set.
     * @exception DAOException on system error.
     * @see PropertyValue
     * @see Connection
     */
    public List loadPropertyValuesByIds(String propertyNodeId, String propertyId, Connection conn) 
    		throws ParameterException, DAOException {

    	if (StringUtil.isBlank(propertyNodeId)) {
    		throw new ParameterException("propertyNodeId saknas");
    	}
    	if (StringUtil.isBlank(propertyId)) {
    		throw new ParameterException("propertyId saknas");
    	}
    	
		List propertyValues = new ArrayList();
		
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        
        try { 
            // Bygg SQL.
    		StringBuffer sql = new StringBuffer("select ");
    		sql.append("PROPERTY_NODE_ID");
        	sql.append(", PROPERTY_ID");
    		sql.append(", APP_NODE");
    		sql.append(", SIGNATURE");
    		sql.append(", CHANGE_DATE");
    		sql.append(", VALUE");
    		sql.append(", FROM_DATE");
    		sql.append(", TO_DATE");
    		sql.append(", PRIO");
			sql.append(" FROM P_PROPERTY_VALUE");
			sql.append(" where PROPERTY_NODE_ID = ? ");
			sql.append("   and PROPERTY_ID = ? ");
			// PRIO ascending puts the lowest priority number first in the returned list.
			sql.append(" ORDER BY PRIO ASC ");
			
            pstmt = conn.prepareStatement(sql.toString());
	        pstmt.setString(1, propertyNodeId);
	        pstmt.setString(2, propertyId);
	        rs = pstmt.executeQuery();
	        
		    while (rs.next()) {
		    	PropertyValue propertyValue = new PropertyValue();
        		int i = 0;
        		propertyValue.setPropertyNodeId(rs.getString(++i) != null ? rs.getString(i) : "");
        		propertyValue.setPropertyId(rs.getString(++i) != null ? rs.getString(i) : "");
        		propertyValue.setAppNode(rs.getString(++i) != null ? rs.getString(i) : "");
        		propertyValue.setSignature(rs.getString(++i) != null ? rs.getString(i) : "");
        		// Timestamps become java.util.Date values; a null date stays null rather than
        		// being replaced with a default.
        		propertyValue.setChangeDate(rs.getTimestamp(++i) != null ? new Date(rs.getTimestamp(i).getTime()) : null);
        		propertyValue.setValue(rs.getString(++i) != null ? rs.getString(i) : "");
        		propertyValue.setFromDate(rs.getTimestamp(++i) != null ? new Date(rs.getTimestamp(i).getTime()) : null);
        		propertyValue.setToDate(rs.getTimestamp(++i) != null ? new Date(rs.getTimestamp(i).getTime()) : null);
        		// A null PRIO reads as 0.
        		propertyValue.setPrio(rs.getInt(++i));

        		propertyValues.add(propertyValue);

		    }        		
		} catch (Exception e) {
			throw new DAOException(
				"A technical error occurred when a search for PropertyOptions was made.",
				e.getMessage(), 
				getClass().getName() + ".loadPropertyValuesByIds()", 
				"PropertyFrameworkDS", 
				e
			);
		} finally {
            try { if (rs != null) rs.close(); } catch (Exception ignore) {}
            try { if (pstmt != null) pstmt.close(); } catch (Exception ignore) {}
		}
		
		return propertyValues;
    }

    /**
     *
     * Loads a List of PropertyOptions by primary keys.
     *
 	 * @param propertyNodeId IN A PropertyNode's primary key.
 	 * @param propertyId IN A Property's ID
 	 * @param conn Connection 			
     * 
     * @return A List of PropertyOptions with attributes set.
     * @exception DAOException on system error.
     * @see PropertyOption
     * @see Connection
     */
    public List loadPropertyOptions(String propertyNodeId, String propertyId, Connection conn) 
    		throws ApplicationException {

    	if (StringUtil.isBlank(propertyNodeId)) {
    		throw new ParameterException("propertyNodeId saknas");
    	}
    	if (StringUtil.isBlank(propertyId)) {
    		throw new ParameterException("propertyId saknas");
    	}
    	
		List propertyOptions = new ArrayList();
		
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        
        try { 
            // Bygg SQL.
    		StringBuffer sql = new StringBuffer("select ");
    		sql.append("PROPERTY_NODE_ID");
        	sql.append(", PROPERTY_ID");
    		sql.append(", NAME");
    		sql.append(", VALUE");
    		sql.append(", DESCRIPTION");
    		sql.append(", SORT_ORDER");
			sql.append(" FROM P_PROPERTY_OPTION");
			sql.append(" where PROPERTY_NODE_ID = ? ");
			// There is no ORDER BY, so options arrive in whatever order the database returns them.
			// SORT_ORDER is read into each option, but the list is not sorted here.
			sql.append("   and PROPERTY_ID = ? ");
			
            pstmt = conn.prepareStatement(sql.toString());
	        pstmt.setString(1, propertyNodeId);
	        pstmt.setString(2, propertyId);
	        rs = pstmt.executeQuery();
	        
		    while (rs.next()) {
		    	PropertyOption resultData = new PropertyOption();
        		int i = 0;
        		resultData.setPropertyNodeId(rs.getString(++i) != null ? rs.getString(i) : "");
        		resultData.setPropertyId(rs.getString(++i) != null ? rs.getString(i) : "");
        		resultData.setName(rs.getString(++i) != null ? rs.getString(i) : "");
        		resultData.setValue(rs.getString(++i) != null ? rs.getString(i) : "");
        		resultData.setDescription(rs.getString(++i) != null ? rs.getString(i) : "");
        		resultData.setSortOrder(rs.getInt(++i));

        		propertyOptions.add(resultData);

		    }        		
		} catch (Exception e) {
			throw new DAOException(
				"A technical error occurred when a search for PropertyOptions was made.",
				e.getMessage(), 
				getClass().getName() + ".loadPropertyOptions()", 
				"PropertyFrameworkDS", 
				e
			);
		} finally {
            try { if (rs != null) rs.close(); } catch (Exception ignore) {}
            try { if (pstmt != null) pstmt.close(); } catch (Exception ignore) {}
		}
		
		return propertyOptions;
    }

    /**
     *
     * Creates a new PropertyValue.
     *
     * @param propertyValue IN A PropertyValue to be created.
     * @param conn Connection 			
     * 
     * @return The newly created PropertyValue.
     * @exception DAOException if an error has occurred.	
     * @exception LogicException if a PropertyValue with the same primary key 
     * 							 already exists.
     * @see PropertyValue
     * @see Connection
     */
    public PropertyValue createPropertyValue(PropertyValue propertyValue, Connection conn) 
    		throws DAOException, LogicException {
    	
    	PreparedStatement stmt = null;
    	PreparedStatement pstmt = null;
		ResultSet rs = null;
		
        try {
    		// Bygg SQL.
			StringBuffer sql = new StringBuffer("insert into P_PROPERTY_VALUE (");
			sql.append("PROPERTY_NODE_ID");
			sql.append(", PROPERTY_ID");
			sql.append(", APP_NODE");
			sql.append(", SIGNATURE");
			sql.append(", CHANGE_DATE");
			sql.append(", VALUE");
			sql.append(", FROM_DATE");
			sql.append(", TO_DATE");
			sql.append(", CHANGED_FROM_GUI");
			sql.append(", PRIO");
			
			sql.append(") values (");
			sql.append("?");
			sql.append(", ?");
			sql.append(", ?");
			sql.append(", ?");
			sql.append(", ?");
			sql.append(", ?");
			sql.append(", ?");
			sql.append(", ?");
			sql.append(", ?");
			sql.append(", ?");
			sql.append(")");
			
            pstmt = conn.prepareStatement(sql.toString());
        	// i tracks the placeholder index; the ten setters below must match the ten columns and
        	// ? marks in order.
        	int i = 1;
            pstmt.setString(i++, propertyValue.getPropertyNodeId());
            pstmt.setString(i++, propertyValue.getPropertyId());
            pstmt.setString(i++, propertyValue.getAppNode());
            pstmt.setString(i++, propertyValue.getSignature());
            // A missing change date defaults to the current time, so CHANGE_DATE is never written
            // as null.
            pstmt.setTimestamp(i++, new Timestamp(
            					(propertyValue.getChangeDate() != null ? propertyValue.getChangeDate().getTime() : new Date().getTime())));
            pstmt.setString(i++, propertyValue.getValue());
            if (propertyValue.getFromDate() != null) {
	            pstmt.setTimestamp(i++, new Timestamp(propertyValue.getFromDate().getTime()));
            } else {
				// Absent from/to dates are written as SQL NULL rather than a default value.
				pstmt.setNull(i++, java.sql.Types.NULL);
            }
            if (propertyValue.getToDate() != null) {
	            pstmt.setTimestamp(i++, new Timestamp(propertyValue.getToDate().getTime()));
            } else {
				pstmt.setNull(i++, java.sql.Types.NULL);            	
            }
            // The boolean is stored as 1 or 0. loadPropertyValuesByIds does not read this column
            // back.
            if (propertyValue.isChangedFromGUI()) {
	            pstmt.setInt(i++, 1);
            } else {
            	pstmt.setInt(i++, 0);
            }
            pstmt.setInt(i++, propertyValue.getPrio());

            // executeUpdate returns the number of inserted rows; a single-row insert should report
            // 1.
            int retval = pstmt.executeUpdate();

			// Any count other than 1 is treated as a failure; the DAOException catch below
			// rethrows it unchanged.
			if (retval != 1) {
				throw new DAOException(
					"A new PropertyValue could not be created for an unknown reason.",
					"createPropertyValue", 
					getClass().getName() + ".createPropertyValue()", 
					"PropertyFrameworkDS"
				);
			}

			// The argument is returned as is; no generated value is read back from the database.
			return propertyValue;

		} catch (DAOException daoe) {
			// Without this rethrow, the generic catch below would wrap the DAOException thrown
			// above inside another DAOException.
			throw daoe;
		} catch (SQLException sqlEx) {
			// Oracle reports a unique-constraint violation as error code 1, so that case becomes a
			// LogicException for an existing key, and every other SQL error becomes a
			// DAOException.
			if (sqlEx.getErrorCode() == 1) {
				throw new LogicException(
					"A PropertyValue with the same id already exists."
				);
			} else {
				throw new DAOException(
					"An error occurred when a new PropertyValue was about to be created.",
					sqlEx.getMessage(), 
					getClass().getName() + ".createPropertyValue()", 
					"PropertyFrameworkDS", 
					sqlEx
				);
			}
		} catch (Exception e) {
			throw new DAOException(
				"A technical error occurred when a new PropertyValue was about to be created.",
				e.getMessage(), 
				getClass().getName() + ".createPropertyValue()", 
				"PropertyFrameworkDS", 
				e
			);
		} finally {
			try {if (rs != null) rs.close();} catch (Exception e) {}
			try {if (stmt != null) stmt.close();} catch (Exception e) {}
			try {if (pstmt != null) pstmt.close();} catch (Exception e) {}
		}
    }

    /**
     *
     * Tar bort PropertyValues med specificerad propertyNodeId, propertyId, prio och appNode.
     * 
     * @param propertyNodeId IN A PropertyNodes's ID.
     * @param propertyId IN A Propertys's ID.
     * @param appNode IN Property value's application node
 	 * @param prio IN Property value's prio
     * @param conn Connection			
     *
     * @exception DAOException on error.
     * @see Connection
     */
    public void removePropertyValues(
			    			String propertyNodeId, 
			    			String propertyId, 
			    			String appNode, 
			    			int prio, 
			    			Connection conn
					 ) throws ParameterException, DAOException {

    	// Se till att parametrarna är fyllda.
    	if (StringUtil.isBlank(propertyNodeId)) {
    		throw new ParameterException("propertyNodeId saknas");
    	}
    	if (StringUtil.isBlank(propertyId)) {
    		throw new ParameterException("propertyId saknas");
    	}
    	
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
    		StringBuffer sql = new StringBuffer("delete from P_PROPERTY_VALUE");
    		sql.append(" where PROPERTY_NODE_ID = ? ");
			sql.append("   and PROPERTY_ID = ? ");
			sql.append("   and PRIO = ? ");
			// A blank appNode deletes rows whose APP_NODE IS NULL, because "= ?" bound to null
			// never matches in SQL. Example: appNode "" with prio 2 removes only the node-wide
			// rows at prio 2.
			if (!StringUtil.isBlank(appNode)) {
				sql.append("   and APP_NODE = ? ");
			} else {
				sql.append("   and APP_NODE IS NULL ");
			}

            pstmt = conn.prepareStatement(sql.toString());
			
	        pstmt.setString(1, propertyNodeId);
	        pstmt.setString(2, propertyId);
	        pstmt.setInt(3, prio);
			// The fourth parameter is bound only when its placeholder was appended; this condition
			// must stay identical to the one above, or the statement gets a bind-count mismatch.
			if (!StringUtil.isBlank(appNode)) {
				pstmt.setString(4, appNode);
			}
			
	        // The deleted-row count is ignored, so matching nothing is not an error.
	        pstmt.executeUpdate();

        } catch (Exception e) {
			throw new DAOException(
				"A technical error occurred when PropertyValues was about to be removed.",
				e.getMessage(), 
				getClass().getName() + ".removePropertyValues()", 
				"PropertyFrameworkDS", 
				e
			);
        } finally {
	        try { if (rs != null) rs.close(); } catch (Exception ignore) {}
	        try { if (pstmt != null) pstmt.close(); } catch (Exception ignore) {}
        } 
    }
    
    /**
     *
     * Loads a List of AppNodes.
     *
 	 * @param conn IN Connection 			
     * 
     * @return A List of AppNodes with attributes set.
     * @exception DAOException on system error.
     * @see AppNodeData
     * @see Connection
     */
    public Collection getAppNodes(Connection conn) throws ParameterException, DAOException {
		List datas = new ArrayList();
		
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        
        try { 
            // Bygg SQL.
    		StringBuffer sql = new StringBuffer("select distinct app_node from p_property_value where app_node is not null order by app_node  " );
			
            pstmt = conn.prepareStatement(sql.toString());
	        rs = pstmt.executeQuery();
	        
		    while (rs.next()) {
		    	AppNodeData data = new AppNodeData();
        		int i = 0;
        		// Only the name is set. The WHERE clause excludes nulls, so the name is never null
        		// here.
        		data.setName(rs.getString(++i));
				datas.add(data);
		    }
		} catch (Exception e) {
			throw new DAOException(
				"A technical error occurred when a search for AppNodes was made.",
				e.getMessage(), 
				getClass().getName() + ".getAppNodes()", 
				"PropertyFrameworkDS", 
				e
			);
		} finally {
            try { if (rs != null) rs.close(); } catch (Exception ignore) {}
            try { if (pstmt != null) pstmt.close(); } catch (Exception ignore) {}
		}
		// A List is returned through the Collection type; it is empty when no value has an app
		// node.
		return datas;
    }

    /**
     * Method to load property node, property value handler and property option loader
     * factory settings from DB
     * 
	 * @param conn IN Connection			
	 * 
	 * @return Hashtable with settings. Factory type (key) points to a 
	 *         Hashtable with property type (key) pointing to Java class (value).
	 * 
	 * @exception DAOException on problems during load.
     * @see Connection
     */
    public Hashtable loadPropertyFactorySettings(Connection conn) throws DAOException {
    	// All three inner tables are created and registered first, so the result always has the
    	// keys PNF, PVHF and POLF, even when no rows exist for them.
    	Hashtable result = new Hashtable();
    	Hashtable propertyNodeFactorySettings = new Hashtable();
    	result.put("PNF", propertyNodeFactorySettings);
    	Hashtable propertyValueHandlerFactorySettings = new Hashtable();
    	result.put("PVHF", propertyValueHandlerFactorySettings);
    	Hashtable propertyOptionLoaderFactorySettings = new Hashtable();
    	result.put("POLF", propertyOptionLoaderFactorySettings);
    	
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
    		StringBuffer sql = new StringBuffer("select ");
    		sql.append("FACTORY_TYPE_ID");
    		sql.append(", PROPERTY_TYPE_ID");
    		sql.append(", JAVA_CLASS");
			sql.append(" from P_PROPERTY_FACTORY_SETTINGS");
			
            pstmt = conn.prepareStatement(sql.toString());
	        rs = pstmt.executeQuery();
	        
		    while (rs.next()) {
        		int i = 0;
        		// Nulls are replaced with "" because Hashtable throws NullPointerException on a
        		// null key or value.
        		String factoryTypeId = rs.getString(++i) != null ? rs.getString(i) : "";
        		String propertyTypeId = rs.getString(++i) != null ? rs.getString(i) : "";
        		String javaClass = rs.getString(++i) != null ? rs.getString(i) : "";
        		if (factoryTypeId.equals("PNF")) {
        			// A repeated property type within one factory overwrites the earlier class.
        			// The query has no ORDER BY, so which row wins is not fixed.
        			propertyNodeFactorySettings.put(propertyTypeId, javaClass);
        		} else if (factoryTypeId.equals("PVHF")) {
        			propertyValueHandlerFactorySettings.put(propertyTypeId, javaClass);
        		} else if (factoryTypeId.equals("POLF")) {
        			propertyOptionLoaderFactorySettings.put(propertyTypeId, javaClass);
        		} else {
        			// An unknown factory type aborts the whole load; the caller gets no partial
        			// settings.
        			throw new DAOException(
                        "Error when loading PropertyFactorySettings",
        				"Illegal factoryTypeId '" + factoryTypeId + "'.",
        				getClass().getName() + ".loadPropertyFactorySettings()", 
        				"PropertyFrameworkDS" 
			        );
        		}
		    }        		
        } catch (DAOException daoe) {
    		// Rethrown unchanged so the generic catch does not wrap the illegal-type error in
    		// another DAOException.
    		throw daoe;
        } catch (Exception e) {
			throw new DAOException(
				"A technical error occurred when loading PropertyFactorySettings.",
				e.getMessage(), 
				getClass().getName() + ".loadPropertyFactorySettings()", 
				"PropertyFrameworkDS", 
				e
			);
		} finally {
            try { if (rs != null) rs.close(); } catch (Exception ignore) {}
            try { if (pstmt != null) pstmt.close(); } catch (Exception ignore) {}
		}
		
        // The outer table maps a factory type to an inner table of property type to Java class
        // name, for example "PNF" to a table whose key "X" maps to a class name.
        return result;
    }
}
