/*
 * Stores and reads customer contact records in an Oracle schema. Writes call stored procedures in
 * anladm, and reads build SQL against anladm.CUSTOMER_CONTACT. Each write binds the record fields
 * in order, then application and user from BaseDAO, then three error slots that the procedure
 * fills in, and maps the returned code to a LogicException or a DAOException. Each read selects
 * the same six columns in the same order and copies them back by position into
 * CustomerContactData. Statements and result sets are closed in finally blocks, and the Connection
 * is left open.
 */
package com.lannezo.dsm.dao.customer;

import com.lannezo.dsm.data.customer.CustomerContactData;
import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class OracleCustomerContactDAO extends BaseDAO implements CustomerContactDAO {

    /**
     * Calls CreateCustomerContact with the five contact fields and returns the same data object it
     * received, unchanged; no generated key is read back.
     */
    public CustomerContactData create(CustomerContactData data,Connection conn)throws  DAOException, LogicException{
        CallableStatement cst = null;
        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;
        try {
            String sql = "{call anladm.CreateCustomerContact (?,?,?,?,?,?,?,?,?,?)}";
            cst = conn.prepareCall(sql);
            // Slots 8 to 10 are in-out: they are registered here and also given starting values
            // below. Adding an input field shifts them, so the '?' count, these indexes and the
            // reads after execute must all move together.
            cst.registerOutParameter(8, Types.INTEGER);
            cst.registerOutParameter(9, Types.VARCHAR);
            cst.registerOutParameter(10, Types.INTEGER);
	           
            int i = 0;
            //Setting the in parameters
            i++;addToStatement(cst, i, data.getCustomerId());
            i++;addToStatement(cst, i, data.getInformationType());
	           i++;addToStatement(cst, i, data.getInformationTypeActive());
	           i++;addToStatement(cst, i, data.getCommunicationType());
	           i++;addToStatement(cst, i, data.getCommunication());
	           // Application and user come from BaseDAO and follow the record fields, in slots 6
	           // and 7.
	           i++;cst.setString(i, getApplication());
	           i++;cst.setString(i, getUser());
	           i++;cst.setInt(i, errorseq);
	           i++;cst.setString(i, errordesc);
	           i++;cst.setInt(i, errorcode);
            cst.execute();
            //Setting the out params
            errorseq = cst.getInt(8);
            errordesc = cst.getString(9);
            errorcode = cst.getInt(10);
            // A code of 0 means success. A code of 999 becomes a DAOException carrying the code
            // and sequence. Any other nonzero code, say 5, becomes a LogicException that holds
            // only the procedure's description.
            if(errorcode != 0 && errorcode != 999){
	        	throw new LogicException(errordesc);
	        }else if(errorcode != 0){
	    		throw new DAOException("Error returned from database when trying to create record in CUSTOMER_CONTACT: " + errordesc, String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleCustomerContactDAO.create()");
	    	}
	        return data;
        }catch(LogicException e){
	        throw e;
	    }catch(Exception e){
	        throw new DAOException("Caught exception when trying to create record in CUSTOMER_CONTACT: " + errordesc, String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleCustomerContactDAO.create() - Exception", e);
	    }finally{
	        closeSocket(cst);
	    }
    }

    /**
     * Follows the same flow as create, using SaveCustomerContact. Here the key leads the inputs,
     * which pushes the error slots to 9, 10 and 11.
     */
    public CustomerContactData update(CustomerContactData data,Connection conn)throws  DAOException, LogicException{
        CallableStatement cst = null;
        String errordesc = "";
	    int errorseq = 0;
	    int errorcode = 0;
	    try {
            String sql = "{call anladm.SaveCustomerContact (?,?,?,?,?,?,?,?,?, ?, ?)}";
            cst = conn.prepareCall(sql);
            cst.registerOutParameter(9, Types.INTEGER);
	        cst.registerOutParameter(10, Types.VARCHAR);
	        cst.registerOutParameter(11, Types.INTEGER);
            int i = 0;
            //Setting the in parameters
            i++;addToStatement(cst, i, data.getCustomerContactId());
            i++;addToStatement(cst, i, data.getCustomerId());
            i++;addToStatement(cst, i, data.getInformationType());
            i++;addToStatement(cst, i, data.getInformationTypeActive());
            i++;addToStatement(cst, i, data.getCommunicationType());
            i++;addToStatement(cst, i, data.getCommunication());
	        i++;cst.setString(i, getApplication());
            i++;cst.setString(i, getUser());
	        i++;cst.setInt(i, errorseq);
	        i++;cst.setString(i, errordesc);
	        i++;cst.setInt(i, errorcode);
            cst.execute();
            //Setting the out params
            errorseq = cst.getInt(9);
            errordesc = cst.getString(10);
            errorcode = cst.getInt(11);
            if(errorcode != 0 && errorcode != 999){
	        	throw new LogicException(errordesc);
	        }else if(errorcode != 0){
	    		throw new DAOException("Error returned from database when trying to update record in CUSTOMER_CONTACT: " + errordesc, String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleCustomerContactDAO.update()");
	    	}
            return data;
        }catch(LogicException e){
	        throw e;
	    }catch(Exception e){
	        throw new DAOException("Caught Exception when trying to update record in CUSTOMER_CONTACT: " + errordesc, String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleCustomerContactDAO.update() - Exception", e);
	    }finally{
            closeSocket(cst);
        }
    }

	/**
	 * Deletes by customerContactId only; the other fields of data are not sent to the procedure.
	 */
	public void remove(CustomerContactData data,Connection conn)throws  ParameterException, DAOException, DataNotFoundException{
	        CallableStatement cst = null;
	        String errordesc = "";
		    int errorseq = 0;
		    int errorcode = 0;
	    try {
	        String sql = "{call anladm.DeleteCustomerContact (?,?,?,?,?,?)}";
	        cst = conn.prepareCall(sql);
	        cst.registerOutParameter(4, Types.INTEGER);
	        cst.registerOutParameter(5, Types.VARCHAR);
	        cst.registerOutParameter(6, Types.INTEGER);
            int i = 0;
            //Setting the in parameters
            i++;addToStatement(cst, i, data.getCustomerContactId());
	        i++;cst.setString(i, getApplication());
            i++;cst.setString(i, getUser());
            i++;cst.setInt(i, errorseq);
            i++;cst.setString(i, errordesc);
	        i++;cst.setInt(i, errorcode);
	        cst.execute();
            //Setting the out params
            errorseq = cst.getInt(4);
            errordesc = cst.getString(5);
            errorcode = cst.getInt(6);
            if(errorcode != 0 && errorcode != 999){
	        	throw new LogicException(errordesc);
	        }else if(errorcode != 0){
	    		throw new DAOException("Error returned from database when trying to remove record from CUSTOMER_CONTACT: " + errordesc, String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleCustomerContactDAO.remove()");
	    	}
	    }catch(Exception e){
	        throw new DAOException("Caught Exception when trying to remove record from CUSTOMER_CONTACT: " + errordesc, String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleCustomerContactDAO.remove() - Exception", e);
	    }finally{
	        closeSocket(cst);
	    }
	}

	/**
	 * Returns a fully populated record for the key, or throws DataNotFoundException when no row
	 * matches. A null key is refused with ParameterException before any SQL runs.
	 */
	public CustomerContactData findByPrimaryKey(Long customerContactId,Connection conn)throws  ParameterException, DAOException, DataNotFoundException{
	    PreparedStatement pstmt = null;
        ResultSet rs = null;
        CustomerContactData resultData = new CustomerContactData();
		try{
	        if(customerContactId == null){
				throw new ParameterException("Value for primary key attribute customerContactId was not supplied");
			}
	        //Creating the call to the database
			StringBuffer sql =new StringBuffer("select ");
			//Adding out columns
			sql.append("CUSTOMER_CONTACT_ID");
            sql.append(", CUSTOMER_ID");
			sql.append(", INFORMATION_TYPE");
			sql.append(", INFORMATION_TYPE_ACTIVE");
			sql.append(", COMMUNICATION_TYPE");
			sql.append(", COMMUNICATION");
			//Adding from table
			sql.append(" FROM anladm.CUSTOMER_CONTACT");
			//Adding where clause
			sql.append(" WHERE");
			sql.append(" CUSTOMER_CONTACT_ID = ?");
			pstmt = conn.prepareStatement(sql.toString());
			int i = 0;
			//Setting the in parameters
			i++; addToStatement(pstmt, i, customerContactId);
            rs = pstmt.executeQuery();
			// Only the first row is read. Values are copied by position, so columns 1 to 6 must
			// stay in the order they were appended to the select list.
			if(rs.next()){
	            i =0;
                //Setting the out params
	            i++; resultData.setCustomerContactId(parseLong(rs, i));
                i++; resultData.setCustomerId(parseString(rs, i));
	            i++; resultData.setInformationType(parseInteger(rs, i));
	            i++; resultData.setInformationTypeActive(parseString(rs, i));
	            i++; resultData.setCommunicationType(parseString(rs, i));
	            i++; resultData.setCommunication(parseString(rs, i));
			}else{
				throw new DataNotFoundException("Could not find a CustomerContact with primary key " + customerContactId + ".", "Data not found.", getClass().getName() + ".findByPrimaryKey()", "InstallationDB");
			}
		}catch(ParameterException pe){
			throw pe;
		}catch(DataNotFoundException dnfe){
			throw dnfe;
		}catch(Exception e){
			throw new DAOException(e);
		}finally{
	        closeSocket(rs);
            closeSocket(pstmt);
	    }
		return resultData;
	}

	/**
	 * Lists the records matching every field set in data; find describes the empty-criteria and
	 * no-match cases.
	 */
	public List findByData(CustomerContactData data,Connection conn)throws  ParameterException, DAOException, DataNotFoundException{
		return find(data, conn, false);
	}

    /**
     * Returns one record for a customer and information type. It delegates with findAll false, so
     * at least one of the two must be given.
     */
    public CustomerContactData findByCustomer(String customerId, String informationType, Connection conn) throws  ParameterException, DAOException{
        return findByCustomerId(customerId, informationType, conn, false);
    }

	/**
	 * Passes a fresh CustomerContactData with findAll true, which skips the check that at least
	 * one criterion is set.
	 */
	public List findAll(Connection conn)throws  ParameterException, DAOException, DataNotFoundException{
		return find(new CustomerContactData(), conn, true);
	}
	/**
	 * Shared by findByData and findAll. It builds a select over the six columns, adds one equality
	 * clause per criterion, binds the collected values and turns each row into a new
	 * CustomerContactData. When no rows match it returns an empty list rather than throwing
	 * DataNotFoundException.
	 */
	private List find(CustomerContactData data,Connection conn, boolean findAll)throws  DAOException,DataNotFoundException{
		List datas = new ArrayList();
		PreparedStatement pstmt = null;
        ResultSet rs = null;
		Vector fields = new Vector();
		try{
			// The ParameterException thrown here is not one of the rethrown types, so it reaches
			// the caller wrapped in a DAOException.
			if(!findAll && checkSearchDataEmpty(data)){
				throw new ParameterException("At least one search parameter must be supplied.");
			}
        	//Creating the call to the database
			StringBuffer sql = new StringBuffer("select ");
			sql.append("CUSTOMER_CONTACT_ID");
            sql.append(", CUSTOMER_ID");
			sql.append(", INFORMATION_TYPE");
			sql.append(", INFORMATION_TYPE_ACTIVE");
			sql.append(", COMMUNICATION_TYPE");
			sql.append(", COMMUNICATION");
			sql.append(" FROM anladm.CUSTOMER_CONTACT");
			// The always-true '1 = 1' gives each optional clause a condition to follow, so every
			// clause can begin with ' and' no matter which ones are present.
			sql.append(" where 1 = 1");
	        // The order of these calls fixes both the clause order and the order of values in
	        // fields, which addAllTypedValuesToStatement binds by position.
	        addFieldToSql(sql, fields, " and CUSTOMER_CONTACT_ID = ?", data.getCustomerContactId());
            addFieldToSql(sql, fields, " and CUSTOMER_ID = ?", data.getCustomerId());
	        addFieldToSql(sql, fields, " and INFORMATION_TYPE = ?", data.getInformationType());
	        addFieldToSql(sql, fields, " and INFORMATION_TYPE_ACTIVE = ?", data.getInformationTypeActive());
	        addFieldToSql(sql, fields, " and COMMUNICATION_TYPE = ?", data.getCommunicationType());
	        addFieldToSql(sql, fields, " and COMMUNICATION = ?", data.getCommunication());
			pstmt = conn.prepareStatement(sql.toString());
	        addAllTypedValuesToStatement(pstmt, fields);
	        rs = pstmt.executeQuery();
	        CustomerContactData resultData;
	        // A fresh object for each row keeps the list entries independent of one another.
	        while (rs.next()) {
		        int i = 0;
		        resultData = new CustomerContactData();
		        //Setting the out params
	            i++; resultData.setCustomerContactId(parseLong(rs, i));
                i++; resultData.setCustomerId(parseString(rs, i));
	            i++; resultData.setInformationType(parseInteger(rs, i));
	            i++; resultData.setInformationTypeActive(parseString(rs, i));
	            i++; resultData.setCommunicationType(parseString(rs, i));
	            i++; resultData.setCommunication(parseString(rs, i));
	            datas.add(resultData);
	        }
		}catch(DataNotFoundException dnfe){
	        throw dnfe;
	    }catch(Exception e){
			throw new DAOException(e);
		}finally{
	        closeSocket(rs);
            closeSocket(pstmt);
	    }
		return datas;
	}
    /**
     * Returns the contacts whose INFORMATION_TYPE_ACTIVE is 'N', grouped by customer id. The
     * filter is set on the template before it is handed to findGroupByCustomerId.
     */
    public Map findAllGroupedByCustomerId(Connection conn) throws  DAOException, DataNotFoundException{
               CustomerContactData data = new CustomerContactData();
               data.setInformationTypeActive("N");
		       return findGroupByCustomerId(data, conn, true);
	}

    /**
     * Runs the same query as find, but collects the rows into a map from customer id to the list
     * of that customer's records, in result set order. When no rows match it returns an empty map.
     */
    private Map findGroupByCustomerId(CustomerContactData data,Connection conn, boolean findAll)throws  DAOException,DataNotFoundException{
		Map resultMap = new HashMap();
        List datas = new ArrayList();
		PreparedStatement pstmt = null;
        ResultSet rs = null;
		Vector fields = new Vector();
		try{
			if(!findAll && checkSearchDataEmpty(data)){
				throw new ParameterException("At least one search parameter must be supplied.");
			}
        	//Creating the call to the database
			StringBuffer sql = new StringBuffer("select ");
			sql.append("CUSTOMER_CONTACT_ID");
            sql.append(", CUSTOMER_ID");
			sql.append(", INFORMATION_TYPE");
			sql.append(", INFORMATION_TYPE_ACTIVE");
			sql.append(", COMMUNICATION_TYPE");
			sql.append(", COMMUNICATION");
			sql.append(" FROM anladm.CUSTOMER_CONTACT");
			sql.append(" where 1 = 1");
	        addFieldToSql(sql, fields, " and CUSTOMER_CONTACT_ID = ?", data.getCustomerContactId());
            addFieldToSql(sql, fields, " and CUSTOMER_ID = ?", data.getCustomerId());
	        addFieldToSql(sql, fields, " and INFORMATION_TYPE = ?", data.getInformationType());
	        addFieldToSql(sql, fields, " and INFORMATION_TYPE_ACTIVE = ?", data.getInformationTypeActive());
	        addFieldToSql(sql, fields, " and COMMUNICATION_TYPE = ?", data.getCommunicationType());
	        addFieldToSql(sql, fields, " and COMMUNICATION = ?", data.getCommunication());
			pstmt = conn.prepareStatement(sql.toString());
	        addAllTypedValuesToStatement(pstmt, fields);
	        rs = pstmt.executeQuery();
	        CustomerContactData resultData;
	        while (rs.next()) {
		        int i = 0;
		        resultData = new CustomerContactData();
		        //Setting the out params
	            i++; resultData.setCustomerContactId(parseLong(rs, i));
                i++; resultData.setCustomerId(parseString(rs, i));
	            i++; resultData.setInformationType(parseInteger(rs, i));
	            i++; resultData.setInformationTypeActive(parseString(rs, i));
	            i++; resultData.setCommunicationType(parseString(rs, i));
	            i++; resultData.setCommunication(parseString(rs, i));
                // The first row for a customer creates that customer's list, and later rows are
                // appended to it. For example, rows for C1, C2, C1 give {C1=[row1, row3],
                // C2=[row2]}.
                List communicationList = (List) resultMap.get(resultData.getCustomerId());
                if(communicationList == null){
                    communicationList = new ArrayList();
                    communicationList.add(resultData);
                    resultMap.put(resultData.getCustomerId(), communicationList);
                }else{
                    communicationList.add(resultData);
                }
	        }
		}catch(DataNotFoundException dnfe){
	        throw dnfe;
	    }catch(Exception e){
			throw new DAOException(e);
		}finally{
	        closeSocket(rs);
            closeSocket(pstmt);
	    }
		return resultMap;
	}

    /**
     * Filters on customer id and information type and copies only the first matching row. With no
     * match it returns an empty CustomerContactData rather than null or an exception.
     */
    private CustomerContactData findByCustomerId(String customerId, String informationType, Connection conn, boolean findAll)throws  DAOException{
		PreparedStatement pstmt = null;
        ResultSet rs = null;
		Vector fields = new Vector();
        CustomerContactData resultData = new CustomerContactData();
		try{
			// Only the case where both criteria are blank is refused. The ParameterException is
			// caught below and wrapped in a DAOException.
			if(!findAll && (checkSearchDataEmpty(customerId) && checkSearchDataEmpty(informationType))){
				throw new ParameterException("At least one search parameter must be supplied.");
			}
        	//Creating the call to the database
			StringBuffer sql = new StringBuffer("select ");
			sql.append("CUSTOMER_CONTACT_ID");
            sql.append(", CUSTOMER_ID");
			sql.append(", INFORMATION_TYPE");
			sql.append(", INFORMATION_TYPE_ACTIVE");
			sql.append(", COMMUNICATION_TYPE");
			sql.append(", COMMUNICATION");
			sql.append(" FROM anladm.CUSTOMER_CONTACT");
			sql.append(" where 1 = 1");
            addFieldToSql(sql, fields, " and CUSTOMER_ID = ?", customerId);
	        // A null or blank informationType adds no filter; non-numeric text throws, and the
	        // error is wrapped as a DAOException.
	        addFieldToSql(sql, fields, " and INFORMATION_TYPE = ?", (informationType == null || informationType.trim().length() == 0) ? null : new Integer(informationType));
			pstmt = conn.prepareStatement(sql.toString());
	        addAllTypedValuesToStatement(pstmt, fields);
            int i = 0;
	        rs = pstmt.executeQuery();
	        // When several rows match, the rest are ignored. Which row comes first is up to the
	        // database, because the query has no order by.
	        if (rs.next()) {
		        i++; resultData.setCustomerContactId(parseLong(rs, i));
                i++; resultData.setCustomerId(parseString(rs, i));
	            i++; resultData.setInformationType(parseInteger(rs, i));
	            i++; resultData.setInformationTypeActive(parseString(rs, i));
	            i++; resultData.setCommunicationType(parseString(rs, i));
	            i++; resultData.setCommunication(parseString(rs, i));
	        }
		}catch(Exception e){
			throw new DAOException(e);
		}finally{
	        closeSocket(rs);
            closeSocket(pstmt);
	    }
		return resultData;
	}
}
