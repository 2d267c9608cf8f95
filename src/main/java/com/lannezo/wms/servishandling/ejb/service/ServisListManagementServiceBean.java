/*
 * Provides save, delete, search-by-example, lookup-by-key and list operations for eight kinds of
 * records (cable types, cable areas, systems, servis types, servis cable fuses, servis fuses,
 * numbers of cables and servis zones), the last of which has only the read operations. Each
 * business method opens its own connection from the ConnectionFactory source named InstallationDB,
 * creates a new OracleServisListManagementDAO, and makes one DAO call. Save methods instead make a
 * lookup followed by an update or an insert on that same connection. The connection is closed in a
 * finally block. Connection failures become ClientException, EJBExceptions are turned into
 * ApplicationException by ExceptionParser, and other failures are wrapped in EJBException. No
 * state passes between calls apart from the container-supplied context, so the methods can be
 * called in any order.
 */
package com.lannezo.wms.servishandling.ejb.service;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.wms.servishandling.dao.OracleServisListManagementDAO;
import com.lannezo.wms.servishandling.dao.ServisListManagementDAO;
import com.lannezo.wms.servishandling.data.CableAreaData;
import com.lannezo.wms.servishandling.data.CableTypeData;
import com.lannezo.wms.servishandling.data.NumberOfCablesData;
import com.lannezo.wms.servishandling.data.ServisCableFuseData;
import com.lannezo.wms.servishandling.data.ServisFuseData;
import com.lannezo.wms.servishandling.data.ServisTypeData;
import com.lannezo.wms.servishandling.data.ServisZoneData;
import com.lannezo.wms.servishandling.data.SystemData;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Implements the SessionBean callbacks. Only setSessionContext does anything; the other callbacks
 * are empty. Business methods keep every resource in local variables, so an instance carries
 * nothing from one call to the next that they depend on.
 */
public class ServisListManagementServiceBean implements SessionBean {
    /**
     * Holds the context handed in by the container; it is null until the container calls
     * setSessionContext.
     */
    SessionContext sessionContext = null;

    /*
     * (non-Javadoc)
     * @see javax.ejb.SessionBean#setSessionContext(javax.ejb.SessionContext)
     */
    public void setSessionContext(SessionContext sessionContext)
            throws EJBException, java.rmi.RemoteException {
        // The EJB container calls this before it runs any business method on the instance, so the
        // field is set by the time the methods below execute.
        this.sessionContext = sessionContext;
    }

	/*Cable Type Procedures****************************************************************************************************************/
	
	public Collection findCableTypeInfoByData(CableTypeData data) throws ApplicationException {
		// Search by example for cable types. The probe object goes to the DAO unchanged, together
		// with a connection opened for this call, and the DAO's collection is returned as is. The
		// locals start as null so the finally block can tell whether a connection was ever
		// obtained.
		ConnectionFactory connFty = null;
		Connection conn = null;
		ServisListManagementDAO dao = null;
		Collection cableTypeList = null;
		
		try
		{
			connFty = ConnectionFactory.getFactory();
			// Every method here asks the factory for a new connection from the InstallationDB
			// source. Nothing is cached in the bean, so this connection exists only for the
			// duration of this call.
			conn = connFty.getConnection("InstallationDB");
			// A new DAO is created per call and each of its methods is given conn explicitly. That
			// is how the save methods run their lookup and their write on one connection.
			dao = new OracleServisListManagementDAO();
			cableTypeList = dao.findCableTypeInfoByData(data, conn);
			// Returning from inside try still runs the finally block, so the connection is closed
			// after the DAO has produced the collection and before the caller receives it.
			return cableTypeList;
		}catch (DataNotFoundException daoex){
			// Passed on unchanged, so the caller sees the DAO's own exception type rather than an
			// EJBException wrapper.
			throw daoex;
		}catch (ConnectionFactoryException cfe)
		{ 
			// A failure to get a connection becomes a ClientException. It carries a user-facing
			// message, the code DatabaseError, a location made of the runtime class name plus a
			// fixed method label, a context label, and the original exception as cause.
			throw new ClientException("The system could not contact it's database.", "DatabaseError", this.getClass().getName() + ".findCableTypesByData()", "CableTypeAdmin", cfe);
		}catch (ConstraintException cone){
			// Constraint and DAO failures become an EJBException holding only the exception's
			// toString text, not the exception object as cause. This EJBException leaves the
			// method directly, because an exception thrown inside one catch clause is never caught
			// by a later clause of the same try.
			throw new EJBException(cone.toString());
		}catch (DAOException daoe){
			throw new EJBException(daoe.toString());
		}catch (EJBException ejbe){
        	// Only EJBExceptions raised in the try body reach this clause. ExceptionParser turns
        	// each one into the ApplicationException that is thrown in its place.
        	ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }catch (Exception ce) {   	
            // Catch-all for any other checked or unchecked exception, wrapped with the original as
            // cause. It must stay last, since a catch of Exception placed earlier would make the
            // narrower clauses unreachable and fail compilation.
            throw new EJBException(ce);
        }finally{
            try
            {
              // Closing in finally releases the connection on success and on every exception path.
              // The null test covers a failure before getConnection returned. Any exception from
              // close is discarded, so it cannot replace the return value or an exception already
              // on its way out.
              if (conn != null)  
                          conn.close();
            }catch (Exception e) { }
		}
	}
   

	/**
	 * Saves a cable type by rejecting, updating or inserting, based on its id and a lookup by
	 * name. Worked cases: id empty and a type named X already found gives ParameterException; id
	 * "7" goes straight to update with no lookup; id empty and nothing found for X gives an
	 * insert. The value returned is the object the DAO hands back from the write, not the
	 * argument.
	 */
	public CableTypeData updateOrCreateCableType(CableTypeData data) throws ApplicationException {
		ConnectionFactory connFty = null;
		Connection conn = null;
		ServisListManagementDAO dao = null;
		Collection list = new ArrayList();
		// Probe for the lookups, holding only the name copied from data, so no other field of the
		// incoming object is passed to the search. This runs before try, so a null argument raises
		// NullPointerException directly, before any connection is opened and without the exception
		// mapping below.
		CableTypeData data_code = new CableTypeData();
		data_code.setCableTypeName(data.getCableTypeName());
		
        try
        {
            connFty = ConnectionFactory.getFactory();
            // Opened before the decision so that the lookup and the following update or insert all
            // use this one connection.
            conn = connFty.getConnection("InstallationDB");
            dao = new OracleServisListManagementDAO();
            // Both null and "" count as a missing id. Because && skips its right side when the
            // left is false, the name lookup runs only for a missing id, so saving a record that
            // already has an id never checks for a clashing name. A non-empty result then rejects
            // the save.
            if((data.getCableTypeId() == null || data.getCableTypeId().equals("")) && !(list = dao.findCableTypeInfoByData(data_code, conn)).isEmpty()){
            	// The Swedish message names the clashing cable type. It is thrown inside try, so
            	// it reaches the caller through whichever catch clause below matches its type.
            	throw new ParameterException("Det finns redan en Kabeltyp med benämning: "+data_code.getCableTypeName());
            }else if((data.getCableTypeId() != null && !data.getCableTypeId().equals("")) || !(list = dao.findCableTypeInfoByData(data_code, conn)).isEmpty()){
            	// Update receives the caller's full object, not the probe. The DAO's returned
            	// object replaces data and becomes the method's result.
            	data = dao.updateCableTypeInfo(data, conn);
            }else{
            	// Insert is reached only when the id is missing and the second lookup is empty.
            	// The DAO's returned object replaces data, so anything the DAO sets during the
            	// insert reaches the caller.
            	data = dao.createCableTypeInfo(data, conn);
            }
        }catch (ConnectionFactoryException cfe){ 
            throw new ClientException("The system could not contact it's database.", "DatabaseError", this.getClass().getName() + ".updateOrCreateCableType()", "CableTypeAdmin", cfe);
        }catch (EJBException ejbe){
        	ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }catch (Exception ce) {   	
            throw new EJBException(ce);
        }finally{
            try{
              if (conn != null)  
                          conn.close();
            }catch (Exception e) { }
        }
        // Reached only when the try completes normally; every catch clause throws, so no failure
        // path falls through to this return.
        return data;
	}
    
	/**
	 * Deletes through the DAO, passing the whole incoming object. No existence check is made
	 * first, so the outcome for a record that is not there is decided by removeCableTypeInfo. The
	 * context label given to ClientException on connection failure is a single space.
	 */
	public void deleteCableType(CableTypeData data) throws ApplicationException {
    	ConnectionFactory connFty = null;
		Connection conn = null;
		ServisListManagementDAO dao = null;
		
        try{
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            dao = new OracleServisListManagementDAO();
            // Only three catch clauses follow. Any exception from removeCableTypeInfo is therefore
            // handled by whichever of ConnectionFactoryException, EJBException or Exception
            // matches its type first.
            dao.removeCableTypeInfo(data, conn);
        }catch (ConnectionFactoryException cfe){ 
            throw new ClientException("The system could not contact it's database.", "DatabaseError", this.getClass().getName() + ".deleteCableType()", " ", cfe);
        }catch (EJBException ejbe){
        	ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }catch (Exception ce) {   	
            throw new EJBException(ce);
        }finally{
            try{
              if (conn != null)  
                          conn.close();
            }catch (Exception e) { }
        }
	}
	
	
	/**
	 * Fetches one cable type by its key string. The id is passed on without a null or empty check,
	 * so findCableTypeInfoByPrimaryKey decides what those values produce.
	 */
	public CableTypeData findCableTypeInfoByPrimaryKey(String id) throws ApplicationException {
		ConnectionFactory connFty = null;
		Connection conn = null;
		ServisListManagementDAO dao = null;
		// Holds the DAO's result only until it is returned from inside try.
		CableTypeData data = null;
		
		try
		{
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			dao = new OracleServisListManagementDAO();
			data = dao.findCableTypeInfoByPrimaryKey(id, conn);
			return data;
		}catch (DataNotFoundException daoex){
			throw daoex;
		}catch (ConnectionFactoryException cfe)
		{ 
			// The context label here is the connection source name rather than an admin label, as
			// in the other key lookups and list methods.
			throw new ClientException("The system could not contact it's database.", "DatabaseError", this.getClass().getName() + ".findCableTypeByPrimaryKey()", "InstallationDB", cfe);
		}catch (ConstraintException cone){
			throw new EJBException(cone.toString());
		}catch (DAOException daoe){
			throw new EJBException(daoe.toString());
		}catch (EJBException ejbe){
        	ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }catch (Exception ce) {   	
            throw new EJBException(ce);
        }finally{
            try{
              if (conn != null)  
                          conn.close();
            }catch (Exception e) { }
		}
	}
	
	/**
	 * Lists all cable types through the DAO's dedicated getCableTypes query. This method and the
	 * other list methods have no ConstraintException clause, so such an exception is left to the
	 * remaining clauses.
	 */
	public Collection getCableTypes() throws ApplicationException, ClientException {
		ConnectionFactory connFty = null;
		Connection conn = null;
		ServisListManagementDAO dao = null;
		
		try
		{
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			dao = new OracleServisListManagementDAO();
			// The DAO result is returned without being stored locally; the finally block still
			// closes the connection afterwards.
			return dao.getCableTypes(conn);
		}catch (DataNotFoundException daoex){
			throw daoex;
		}catch (ConnectionFactoryException cfe)
		{ 
			throw new ClientException("The system could not contact it's database.", "DatabaseError", this.getClass().getName() + ".getCableTypeList()", "InstallationDB", cfe);
		}catch (DAOException daoe){
			throw new EJBException(daoe.toString());
		}catch (EJBException ejbe){
        	ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }catch (Exception ce) {   	
            throw new EJBException(ce);
        }finally{
            try{
              if (conn != null)  
                          conn.close();
            }catch (Exception e) { }
		}
	}

	/*Cable Area Procedures****************************************************************************************************************/

	public Collection findCableAreaInfoByData(CableAreaData data) throws ApplicationException {
		// Search by example for cable areas, with the same connection handling and exception
		// mapping as the cable type search. getCableAreas below also uses the DAO method called
		// here.
		ConnectionFactory connFty = null;
		Connection conn = null;
		ServisListManagementDAO dao = null;
		Collection cableAreaList = null;
		
		try
		{
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			dao = new OracleServisListManagementDAO();
			cableAreaList = dao.findCableAreaInfoByData(data, conn);
			return cableAreaList;
		}catch (DataNotFoundException daoex){
			throw daoex;
		}catch (ConnectionFactoryException cfe)
		{ 
			throw new ClientException("The system could not contact it's database.", "DatabaseError", this.getClass().getName() + ".findCableAreasByData()", "CableAreaAdmin", cfe);
		}catch (ConstraintException cone){
			throw new EJBException(cone.toString());
		}catch (DAOException daoe){
			throw new EJBException(daoe.toString());
		}catch (EJBException ejbe){
        	ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }catch (Exception ce) {   	
            throw new EJBException(ce);
        }finally{
            try
            {
              if (conn != null)  
                          conn.close();
            }catch (Exception e) { }
		}
	}
   
	/**
	 * Saves a cable area and, unlike the other save methods, uses two different probes. The
	 * rejection test searches for the area together with its cable type id, while the update test
	 * searches for the area alone. Example: a new area for cable type 3 is rejected only when the
	 * first probe returns rows. If the first probe is empty but the area-only probe returns rows,
	 * updateCableAreaInfo is called even though the id is empty.
	 */
	public CableAreaData updateOrCreateCableArea(CableAreaData data) throws ApplicationException {
		ConnectionFactory connFty = null;
		Connection conn = null;
		ServisListManagementDAO dao = null;
		Collection list = new ArrayList();
		// First probe, holding the area plus the cable type id; used only for the rejection test
		// on records without an id.
		CableAreaData data_code = new CableAreaData();
		data_code.setCableArea(data.getCableArea());
		data_code.setCableTypeId(data.getCableTypeId());
		// Second probe, holding the area only. It differs from the first by leaving the cable type
		// id unset and is used in the update test.
		CableAreaData area_code = new CableAreaData();
		area_code.setCableArea(data.getCableArea());
	
        try
        {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            dao = new OracleServisListManagementDAO();
            // Lookup results here are tested directly, not stored in list. The first lookup runs
            // only when the id is null or empty.
            if((data.getCableAreaId() == null || data.getCableAreaId().equals("")) && !(dao.findCableAreaInfoByData(data_code, conn)).isEmpty()){
            	// The Swedish message includes only the area value taken from the first probe.
            	throw new ParameterException("Kabelarean finns redan för kabeltypen: "+data_code.getCableArea());
            }else if((data.getCableAreaId() != null && !data.getCableAreaId().equals("")) || !(dao.findCableAreaInfoByData(area_code, conn)).isEmpty()){
            	data = dao.updateCableAreaInfo(data, conn);
            }else{
            	// Insert happens only when the id is missing and the area-only probe returns
            	// nothing.
            	data = dao.createCableAreaInfo(data, conn);
            }
        }catch (ConnectionFactoryException cfe){ 
            throw new ClientException("The system could not contact it's database.", "DatabaseError", this.getClass().getName() + ".updateOrCreateCableArea()", "CableAreaAdmin", cfe);
        }catch (EJBException ejbe){
        	ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }catch (Exception ce) {   	
            throw new EJBException(ce);
        }finally{
            try{
              if (conn != null)  
                          conn.close();
            }catch (Exception e) { }
        }
        return data;
	}
    
	/**
	 * Deletes a cable area by passing the whole object to removeCableAreaInfo. Which fields
	 * identify the row is decided by the DAO, and there is no preceding lookup.
	 */
	public void deleteCableArea(CableAreaData data) throws ApplicationException {
    	ConnectionFactory connFty = null;
		Connection conn = null;
		ServisListManagementDAO dao = null;
		
        try{
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            dao = new OracleServisListManagementDAO();
            dao.removeCableAreaInfo(data, conn);
        }catch (ConnectionFactoryException cfe){ 
            throw new ClientException("The system could not contact it's database.", "DatabaseError", this.getClass().getName() + ".deleteCableArea()", " ", cfe);
        }catch (EJBException ejbe){
        	ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }catch (Exception ce) {   	
            throw new EJBException(ce);
        }finally{
            try{
              if (conn != null)  
                          conn.close();
            }catch (Exception e) { }
        }
	}
	
	/**
	 * Looks up only the area's name by key and puts it in a new CableAreaData. Every other field
	 * of the returned object, including the ids, keeps whatever the no-argument constructor gives
	 * it.
	 */
	public CableAreaData findCableAreaInfoByPrimaryKey(String id) throws ApplicationException {
		ConnectionFactory connFty = null;
		Connection conn = null;
		ServisListManagementDAO dao = null;
		
		try
		{
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			dao = new OracleServisListManagementDAO();
			CableAreaData data = new CableAreaData();
			// Whatever name the DAO returns is passed to setCableArea unchanged, a null included.
			data.setCableArea(dao.findCableAreaNameByPrimaryKey(id, conn));
			return data;
		}catch (DataNotFoundException daoex){
			throw daoex;
		}catch (ConnectionFactoryException cfe)
		{ 
			throw new ClientException("The system could not contact it's database.", "DatabaseError", this.getClass().getName() + ".findCableAreaByPrimaryKey()", "InstallationDB", cfe);
		}catch (ConstraintException cone){
			throw new EJBException(cone.toString());
		}catch (DAOException daoe){
			throw new EJBException(daoe.toString());
		}catch (EJBException ejbe){
        	ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }catch (Exception ce) {   	
            throw new EJBException(ce);
        }finally{
            try{
              if (conn != null)  
                          conn.close();
            }catch (Exception e) { }
		}
	}
	
	/**
	 * Lists cable areas by calling the search with a newly constructed, unpopulated CableAreaData
	 * as the probe, rather than through a dedicated list query as the other list methods do.
	 */
	public Collection getCableAreas() throws ApplicationException, ClientException {
		ConnectionFactory connFty = null;
		Connection conn = null;
		ServisListManagementDAO dao = null;
		
		try
		{
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			dao = new OracleServisListManagementDAO();
			return dao.findCableAreaInfoByData(new CableAreaData(), conn);		
		}catch (DataNotFoundException daoex){
			throw daoex;
		}catch (ConnectionFactoryException cfe)
		{ 
			throw new ClientException("The system could not contact it's database.", "DatabaseError", this.getClass().getName() + ".getCableAreaList()", "InstallationDB", cfe);
		}catch (DAOException daoe){
			throw new EJBException(daoe.toString());
		}catch (EJBException ejbe){
        	ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }catch (Exception ce) {   	
            throw new EJBException(ce);
        }finally{
            try{
              if (conn != null)  
                          conn.close();
            }catch (Exception e) { }
		}
	}
	
	/*System Procedures****************************************************************************************************************/
	
	public Collection findSystemInfoByData(SystemData data) throws ApplicationException {
		// Search by example for systems, following the same flow as the cable type search with its
		// own DAO call and context label.
		ConnectionFactory connFty = null;
		Connection conn = null;
		ServisListManagementDAO dao = null;
		Collection systemList = null;
		
		try
		{
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			dao = new OracleServisListManagementDAO();
			systemList = dao.findSystemInfoByData(data, conn);
			return systemList;
		}catch (DataNotFoundException daoex){
			throw daoex;
		}catch (ConnectionFactoryException cfe)
		{ 
			throw new ClientException("The system could not contact it's database.", "DatabaseError", this.getClass().getName() + ".findSystemsByData()", "SystemAdmin", cfe);
		}catch (ConstraintException cone){
			throw new EJBException(cone.toString());
		}catch (DAOException daoe){
			throw new EJBException(daoe.toString());
		}catch (EJBException ejbe){
        	ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }catch (Exception ce) {   	
            throw new EJBException(ce);
        }finally{
            try
            {
              if (conn != null)  
                          conn.close();
            }catch (Exception e) { }
		}
	}
   

	/**
	 * Saves a system using the same decision order as the cable type save, keyed on system id and
	 * system name. An empty id plus an existing name is rejected, and any non-empty id updates.
	 * Otherwise the name lookup is repeated, and an empty result leads to an insert.
	 */
	public SystemData updateOrCreateSystem(SystemData data) throws ApplicationException {
		ConnectionFactory connFty = null;
		Connection conn = null;
		ServisListManagementDAO dao = null;
		Collection list = new ArrayList();
		// Probe holding only the system name. It is built before try, so a null data fails with
		// NullPointerException outside the exception mapping.
		SystemData data_code = new SystemData();
		data_code.setSystemName(data.getSystemName());
		
        try
        {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            dao = new OracleServisListManagementDAO();
	        // The assignment to list inside this condition runs only when the id is null or empty,
	        // because && skips the right side otherwise.
	        if((data.getSystemId() == null || data.getSystemId().equals("")) && !(list = dao.findSystemInfoByData(data_code, conn)).isEmpty()){
	            throw new ParameterException("Det finns redan ett System sparat som "+data_code.getSystemName());
	        }else if((data.getSystemId() != null && !data.getSystemId().equals("")) || !(list = dao.findSystemInfoByData(data_code, conn)).isEmpty()){
	            // Update receives the caller's full object, not the probe, so every field the
	            // caller set is passed to updateSystemInfo.
	            data = dao.updateSystemInfo(data, conn);
	        }else{
            	// Insert path, reached only with a missing id and an empty repeated name lookup.
            	data = dao.createSystemInfo(data, conn);
	        }
        }catch (ConnectionFactoryException cfe){ 
            throw new ClientException("The system could not contact it's database.", "DatabaseError", this.getClass().getName() + ".updateOrCreateSystem()", "SystemAdmin", cfe);
        }catch (EJBException ejbe){
        	ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }catch (Exception ce) {   	
            throw new EJBException(ce);
        }finally{
            try{
              if (conn != null)  
                          conn.close();
            }catch (Exception e) { }
        }
        return data;
	}
	
	
	/**
	 * Removes a system through removeSystemInfo on a connection opened for this call. A connection
	 * failure is reported with a blank context label.
	 */
	public void deleteSystem(SystemData data) throws ApplicationException {
    	ConnectionFactory connFty = null;
		Connection conn = null;
		ServisListManagementDAO dao = null;
		
        try{
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            dao = new OracleServisListManagementDAO();
            dao.removeSystemInfo(data, conn);
        }catch (ConnectionFactoryException cfe){ 
            throw new ClientException("The system could not contact it's database.", "DatabaseError", this.getClass().getName() + ".deleteSystem()", " ", cfe);
        }catch (EJBException ejbe){
        	ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }catch (Exception ce) {   	
            throw new EJBException(ce);
        }finally{
            try{
              if (conn != null)  
                          conn.close();
            }catch (Exception e) { }
        }
	}
	
	/**
	 * Returns the DAO's SystemData for the key directly. The finally block still closes the
	 * connection before the value reaches the caller.
	 */
	public SystemData findSystemInfoByPrimaryKey(String id) throws ApplicationException {
		ConnectionFactory connFty = null;
		Connection conn = null;
		ServisListManagementDAO dao = null;
		
		try
		{
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			dao = new OracleServisListManagementDAO();
			return dao.findSystemInfoByPrimaryKey(id, conn);
		}catch (DataNotFoundException daoex){
			throw daoex;
		}catch (ConnectionFactoryException cfe)
		{ 
			throw new ClientException("The system could not contact it's database.", "DatabaseError", this.getClass().getName() + ".findSystemByPrimaryKey()", "InstallationDB", cfe);
		}catch (ConstraintException cone){
			throw new EJBException(cone.toString());
		}catch (DAOException daoe){
			throw new EJBException(daoe.toString());
		}catch (EJBException ejbe){
        	ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }catch (Exception ce) {   	
            throw new EJBException(ce);
        }finally{
            try{
              if (conn != null)  
                          conn.close();
            }catch (Exception e) { }
		}
	}
	
	/**
	 * Lists all systems through getSystems on a per-call connection. A DataNotFoundException from
	 * the DAO passes through unchanged.
	 */
	public Collection getSystems() throws ApplicationException, ClientException {
		ConnectionFactory connFty = null;
		Connection conn = null;
		ServisListManagementDAO dao = null;
		
		try
		{
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			dao = new OracleServisListManagementDAO();
			return dao.getSystems(conn);
		}catch (DataNotFoundException daoex){
			throw daoex;
		}catch (ConnectionFactoryException cfe)
		{ 
			throw new ClientException("The system could not contact it's database.", "DatabaseError", this.getClass().getName() + ".getSystemList()", "InstallationDB", cfe);
		}catch (DAOException daoe){
			throw new EJBException(daoe.toString());
		}catch (EJBException ejbe){
        	ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }catch (Exception ce) {   	
            throw new EJBException(ce);
        }finally{
            try{
              if (conn != null)  
                          conn.close();
            }catch (Exception e) { }
		}
	}

	/*Servis Type Procedures****************************************************************************************************************/
	
	public Collection findServisTypeInfoByData(ServisTypeData data) throws ApplicationException {
		// Search by example for servis types. The probe is passed on as given, so
		// findServisTypeInfoByData decides which of its fields narrow the result.
		ConnectionFactory connFty = null;
		Connection conn = null;
		ServisListManagementDAO dao = null;
		Collection servisTypeList = null;
		
		try
		{
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			dao = new OracleServisListManagementDAO();
			servisTypeList = dao.findServisTypeInfoByData(data, conn);
			return servisTypeList;
		}catch (DataNotFoundException daoex){
			throw daoex;
		}catch (ConnectionFactoryException cfe)
		{ 
			throw new ClientException("The system could not contact it's database.", "DatabaseError", this.getClass().getName() + ".findServisTypesByData()", "ServisTypeAdmin", cfe);
		}catch (ConstraintException cone){
			throw new EJBException(cone.toString());
		}catch (DAOException daoe){
			throw new EJBException(daoe.toString());
		}catch (EJBException ejbe){
        	ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }catch (Exception ce) {   	
            throw new EJBException(ce);
        }finally{
            try
            {
              if (conn != null)  
                          conn.close();
            }catch (Exception e) { }
		}
	}
   

	/**
	 * Saves a servis type, keyed on its id and name, with the same three outcomes as the other
	 * single-probe saves. Example: name "A" with id "" while "A" is already found raises
	 * ParameterException; the same call with id "12" updates without any lookup.
	 */
	public ServisTypeData updateOrCreateServisType(ServisTypeData data) throws ApplicationException {
		ConnectionFactory connFty = null;
		Connection conn = null;
		ServisListManagementDAO dao = null;
		Collection list = new ArrayList();
		// Probe holding only the servis type name copied from data.
		ServisTypeData data_code = new ServisTypeData();
		data_code.setServisTypeName(data.getServisTypeName());
		
        try
        {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            dao = new OracleServisListManagementDAO();
            // Only null and "" count as missing. An id made of a single space is non-empty, so it
            // counts as present and goes to update.
            if((data.getServisTypeId() == null || data.getServisTypeId().equals("")) && !(list = dao.findServisTypeInfoByData(data_code, conn)).isEmpty()){
            	throw new ParameterException("Det finns redan en Servistyp med benämning: "+data_code.getServisTypeName());
            }else if((data.getServisTypeId() != null && !data.getServisTypeId().equals("")) || !(list = dao.findServisTypeInfoByData(data_code, conn)).isEmpty()){
            	// Update path for a present id, or for a missing id whose repeated name lookup now
            	// returns rows.
            	data = dao.updateServisTypeInfo(data, conn);
            }else{
            	data = dao.createServisTypeInfo(data, conn);
            }
        }catch (ConnectionFactoryException cfe){ 
            throw new ClientException("The system could not contact it's database.", "DatabaseError", this.getClass().getName() + ".updateOrCreateServisType()", "ServisTypeAdmin", cfe);
        }catch (EJBException ejbe){
        	ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }catch (Exception ce) {   	
            throw new EJBException(ce);
        }finally{
            try{
              if (conn != null)  
                          conn.close();
            }catch (Exception e) { }
        }
        return data;
	}
    
	/**
	 * Deletes a servis type through removeServisTypeInfo. As with the other deletes, no lookup is
	 * made first.
	 */
	public void deleteServisType(ServisTypeData data) throws ApplicationException {
    	ConnectionFactory connFty = null;
		Connection conn = null;
		ServisListManagementDAO dao = null;
		
        try{
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            dao = new OracleServisListManagementDAO();
            dao.removeServisTypeInfo(data, conn);
        }catch (ConnectionFactoryException cfe){ 
            throw new ClientException("The system could not contact it's database.", "DatabaseError", this.getClass().getName() + ".deleteServisType()", " ", cfe);
        }catch (EJBException ejbe){
        	ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }catch (Exception ce) {   	
            throw new EJBException(ce);
        }finally{
            try{
              if (conn != null)  
                          conn.close();
            }catch (Exception e) { }
        }
	}
	
	
	/**
	 * Fetches one servis type by key. The local data only holds the DAO result until it is
	 * returned.
	 */
	public ServisTypeData findServisTypeInfoByPrimaryKey(String id) throws ApplicationException {
		ConnectionFactory connFty = null;
		Connection conn = null;
		ServisListManagementDAO dao = null;
		ServisTypeData data = null;
		
		try
		{
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			dao = new OracleServisListManagementDAO();
			data = dao.findServisTypeInfoByPrimaryKey(id, conn);
			return data;
		}catch (DataNotFoundException daoex){
			throw daoex;
		}catch (ConnectionFactoryException cfe)
		{ 
			throw new ClientException("The system could not contact it's database.", "DatabaseError", this.getClass().getName() + ".findServisTypeByPrimaryKey()", "InstallationDB", cfe);
		}catch (ConstraintException cone){
			throw new EJBException(cone.toString());
		}catch (DAOException daoe){
			throw new EJBException(daoe.toString());
		}catch (EJBException ejbe){
        	ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }catch (Exception ce) {   	
            throw new EJBException(ce);
        }finally{
            try{
              if (conn != null)  
                          conn.close();
            }catch (Exception e) { }
		}
	}
	
	/**
	 * Lists all servis types through the DAO's getServisTypes, on a connection opened and closed
	 * within this call.
	 */
	public Collection getServisTypes() throws ApplicationException, ClientException {
		ConnectionFactory connFty = null;
		Connection conn = null;
		ServisListManagementDAO dao = null;
		
		try
		{
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			dao = new OracleServisListManagementDAO();
			return dao.getServisTypes(conn);
		}catch (DataNotFoundException daoex){
			throw daoex;
		}catch (ConnectionFactoryException cfe)
		{ 
			throw new ClientException("The system could not contact it's database.", "DatabaseError", this.getClass().getName() + ".getServisTypeList()", "InstallationDB", cfe);
		}catch (DAOException daoe){
			throw new EJBException(daoe.toString());
		}catch (EJBException ejbe){
        	ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }catch (Exception ce) {   	
            throw new EJBException(ce);
        }finally{
            try{
              if (conn != null)  
                          conn.close();
            }catch (Exception e) { }
		}
	}
	
	/*Servis Cable Fuse Procedures****************************************************************************************************************/
	
	public Collection findServisCableFuseInfoByData(ServisCableFuseData data) throws ApplicationException {
		// Search by example for servis cable fuses. DataNotFoundException is passed on, while
		// Constraint and DAO failures are reduced to EJBException text as in the other searches.
		ConnectionFactory connFty = null;
		Connection conn = null;
		ServisListManagementDAO dao = null;
		Collection servisCableFuseList = null;
		
		try
		{
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			dao = new OracleServisListManagementDAO();
			servisCableFuseList = dao.findServisCableFuseInfoByData(data, conn);
			return servisCableFuseList;
		}catch (DataNotFoundException daoex){
			throw daoex;
		}catch (ConnectionFactoryException cfe){
			throw new ClientException("The system could not contact it's database.", "DatabaseError", this.getClass().getName() + ".findServisCableFusesByData()", "ServisCableFuseAdmin", cfe);
		}catch (ConstraintException cone){
			throw new EJBException(cone.toString());
		}catch (DAOException daoe){
			throw new EJBException(daoe.toString());
		}catch (EJBException ejbe){
        	ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }catch (Exception ce) {   	
            throw new EJBException(ce);
        }finally{
            try
            {
              if (conn != null)  
                          conn.close();
            }catch (Exception e) { }
		}
	}
	   
	/**
	 * Saves a servis cable fuse, choosing reject, update or insert from its id and from a lookup
	 * that is given only the name.
	 */
	public ServisCableFuseData updateOrCreateServisCableFuse(ServisCableFuseData data) throws ApplicationException {
		ConnectionFactory connFty = null;
		Connection conn = null;
		ServisListManagementDAO dao = null;
		Collection list = new ArrayList();
		ServisCableFuseData data_code = new ServisCableFuseData();
		// Only the name is copied, so the lookup has nothing but the name to work with.
		data_code.setServisCableFuseName(data.getServisCableFuseName());
		
        try
        {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            dao = new OracleServisListManagementDAO();
            // A new entry, meaning a null or empty id, is rejected when its name lookup returns
            // rows. Entries with a non-empty id skip the lookup entirely.
            if((data.getServisCableFuseId() == null || data.getServisCableFuseId().equals("")) && !(list = dao.findServisCableFuseInfoByData(data_code, conn)).isEmpty()){
            	throw new ParameterException("Det finns redan en Servisledningssäkring: "+data_code.getServisCableFuseName());
            }else if((data.getServisCableFuseId() != null && !data.getServisCableFuseId().equals("")) || !(list = dao.findServisCableFuseInfoByData(data_code, conn)).isEmpty()){
            	data = dao.updateServisCableFuseInfo(data, conn);
            }else{
            	// Insert path; the object returned by createServisCableFuseInfo becomes the
            	// method's result.
            	data = dao.createServisCableFuseInfo(data, conn);
            }
        }catch (ConnectionFactoryException cfe){ 
            throw new ClientException("The system could not contact it's database.", "DatabaseError", this.getClass().getName() + ".updateOrCreateServisCableFuse()", "ServisCableFuseAdmin", cfe);
        }catch (EJBException ejbe){
        	ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }catch (Exception ce) {   	
            throw new EJBException(ce);
        }finally{
            try{
              if (conn != null)  
                          conn.close();
            }catch (Exception e) { }
        }
        return data;
	}
    
	/**
	 * Removes a servis cable fuse through removeServisCableFuseInfo and closes the connection
	 * whether or not the DAO call succeeds.
	 */
	public void deleteServisCableFuse(ServisCableFuseData data) throws ApplicationException {
    	ConnectionFactory connFty = null;
		Connection conn = null;
		ServisListManagementDAO dao = null;
		
        try{
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            dao = new OracleServisListManagementDAO();
            dao.removeServisCableFuseInfo(data, conn);
        }catch (ConnectionFactoryException cfe){ 
            throw new ClientException("The system could not contact it's database.", "DatabaseError", this.getClass().getName() + ".deleteServisCableFuse()", " ", cfe);
        }catch (EJBException ejbe){
        	ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }catch (Exception ce) {   	
            throw new EJBException(ce);
        }finally{
            try{
              if (conn != null)  
                          conn.close();
            }catch (Exception e) { }
        }
	}
	
	/**
	 * Returns the DAO's result for the key as is. Null or empty ids are not filtered here.
	 */
	public ServisCableFuseData findServisCableFuseInfoByPrimaryKey(String id) throws ApplicationException {
		ConnectionFactory connFty = null;
		Connection conn = null;
		ServisListManagementDAO dao = null;
		
		try
		{
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			dao = new OracleServisListManagementDAO();
			return dao.findServisCableFuseInfoByPrimaryKey(id, conn);
		}catch (DataNotFoundException daoex){
			throw daoex;
		}catch (ConnectionFactoryException cfe)
		{ 
			throw new ClientException("The system could not contact it's database.", "DatabaseError", this.getClass().getName() + ".findServisCableFuseByPrimaryKey()", "InstallationDB", cfe);
		}catch (ConstraintException cone){
			throw new EJBException(cone.toString());
		}catch (DAOException daoe){
			throw new EJBException(daoe.toString());
		}catch (EJBException ejbe){
        	ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }catch (Exception ce) {   	
            throw new EJBException(ce);
        }finally{
            try{
              if (conn != null)  
                          conn.close();
            }catch (Exception e) { }
		}
	}
	
	/**
	 * Lists all servis cable fuses through getServisCableFuses on a per-call connection.
	 */
	public Collection getServisCableFuses() throws ApplicationException, ClientException {
		ConnectionFactory connFty = null;
		Connection conn = null;
		ServisListManagementDAO dao = null;
		
		try
		{
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			dao = new OracleServisListManagementDAO();
			return dao.getServisCableFuses(conn);
		}catch (DataNotFoundException daoex){
			throw daoex;
		}catch (ConnectionFactoryException cfe)
		{ 
			throw new ClientException("The system could not contact it's database.", "DatabaseError", this.getClass().getName() + ".getServisCableFuseList()", "InstallationDB", cfe);
		}catch (DAOException daoe){
			throw new EJBException(daoe.toString());
		}catch (EJBException ejbe){
        	ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }catch (Exception ce) {   	
            throw new EJBException(ce);
        }finally{
            try{
              if (conn != null)  
                          conn.close();
            }catch (Exception e) { }
		}
	}
	
	/*Servis Fuse Procedures****************************************************************************************************************/
	
	public Collection findServisFuseInfoByData(ServisFuseData data) throws ApplicationException {
		// Search by example for servis fuses, a record kind separate from the servis cable fuses
		// above, going through findServisFuseInfoByData.
		ConnectionFactory connFty = null;
		Connection conn = null;
		ServisListManagementDAO dao = null;
		Collection servisFuseList = null;
		
		try
		{
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			dao = new OracleServisListManagementDAO();
			servisFuseList = dao.findServisFuseInfoByData(data, conn);
			return servisFuseList;
		}catch (DataNotFoundException daoex){
			throw daoex;
		}catch (ConnectionFactoryException cfe)
		{ 
			throw new ClientException("The system could not contact it's database.", "DatabaseError", this.getClass().getName() + ".findServisFusesByData()", "ServisFuseAdmin", cfe);
		}catch (ConstraintException cone){
			throw new EJBException(cone.toString());
		}catch (DAOException daoe){
			throw new EJBException(daoe.toString());
		}catch (EJBException ejbe){
        	ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }catch (Exception ce) {   	
            throw new EJBException(ce);
        }finally{
            try
            {
              if (conn != null)  
                          conn.close();
            }catch (Exception e) { }
		}
	}
   

	/**
	 * Saves a servis fuse, keyed on its id and name, in the same reject, update and insert order
	 * as the other single-probe saves.
	 */
	public ServisFuseData updateOrCreateServisFuse(ServisFuseData data) throws ApplicationException {
		ConnectionFactory connFty = null;
		Connection conn = null;
		ServisListManagementDAO dao = null;
		Collection list = new ArrayList();
		ServisFuseData data_code = new ServisFuseData();
		// Probe holding only the servis fuse name. It is built before try, so a null argument is
		// not mapped by the catch clauses.
		data_code.setServisFuseName(data.getServisFuseName());
		
        try
        {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            dao = new OracleServisListManagementDAO();
            // The name lookup runs only for a null or empty id; a non-empty result rejects the new
            // entry.
            if((data.getServisFuseId() == null || data.getServisFuseId().equals("")) && !(list = dao.findServisFuseInfoByData(data_code, conn)).isEmpty()){
            	throw new ParameterException("Det finns redan en servissäkring: "+data_code.getServisFuseName());
            }else if((data.getServisFuseId() != null && !data.getServisFuseId().equals("")) || !(list = dao.findServisFuseInfoByData(data_code, conn)).isEmpty()){
            	data = dao.updateServisFuseInfo(data, conn);
            }else{
            	data = dao.createServisFuseInfo(data, conn);
            }
        }catch (ConnectionFactoryException cfe){ 
            throw new ClientException("The system could not contact it's database.", "DatabaseError", this.getClass().getName() + ".updateOrCreateServisFuse()", "ServisFuseAdmin", cfe);
        }catch (EJBException ejbe){
        	ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }catch (Exception ce) {   	
            throw new EJBException(ce);
        }finally{
            try{
              if (conn != null)  
                          conn.close();
            }catch (Exception e) { }
        }
        return data;
	}
    
	/**
	 * Removes a servis fuse through removeServisFuseInfo; connection failures are reported with a
	 * blank context label.
	 */
	public void deleteServisFuse(ServisFuseData data) throws ApplicationException {
    	ConnectionFactory connFty = null;
		Connection conn = null;
		ServisListManagementDAO dao = null;
		
        try{
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            dao = new OracleServisListManagementDAO();
            dao.removeServisFuseInfo(data, conn);
        }catch (ConnectionFactoryException cfe){ 
            throw new ClientException("The system could not contact it's database.", "DatabaseError", this.getClass().getName() + ".deleteServisFuse()", " ", cfe);
        }catch (EJBException ejbe){
        	ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }catch (Exception ce) {   	
            throw new EJBException(ce);
        }finally{
            try{
              if (conn != null)  
                          conn.close();
            }catch (Exception e) { }
        }
	}
	
	
	/**
	 * Returns the DAO's ServisFuseData for the key without any local copy or check.
	 */
	public ServisFuseData findServisFuseInfoByPrimaryKey(String id) throws ApplicationException {
		ConnectionFactory connFty = null;
		Connection conn = null;
		ServisListManagementDAO dao = null;
		
		try
		{
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			dao = new OracleServisListManagementDAO();
			return dao.findServisFuseInfoByPrimaryKey(id, conn);
		}catch (DataNotFoundException daoex){
			throw daoex;
		}catch (ConnectionFactoryException cfe)
		{ 
			throw new ClientException("The system could not contact it's database.", "DatabaseError", this.getClass().getName() + ".findServisFuseByPrimaryKey()", "InstallationDB", cfe);
		}catch (ConstraintException cone){
			throw new EJBException(cone.toString());
		}catch (DAOException daoe){
			throw new EJBException(daoe.toString());
		}catch (EJBException ejbe){
        	ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }catch (Exception ce) {   	
            throw new EJBException(ce);
        }finally{
            try{
              if (conn != null)  
                          conn.close();
            }catch (Exception e) { }
		}
	}
	
	/**
	 * Lists all servis fuses through getServisFuses.
	 */
	public Collection getServisFuses() throws ApplicationException, ClientException {
		ConnectionFactory connFty = null;
		Connection conn = null;
		ServisListManagementDAO dao = null;
		
		try
		{
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			dao = new OracleServisListManagementDAO();
			return dao.getServisFuses(conn);
		}catch (DataNotFoundException daoex){
			throw daoex;
		}catch (ConnectionFactoryException cfe)
		{ 
			throw new ClientException("The system could not contact it's database.", "DatabaseError", this.getClass().getName() + ".getServisFuseList()", "InstallationDB", cfe);
		}catch (DAOException daoe){
			throw new EJBException(daoe.toString());
		}catch (EJBException ejbe){
        	ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }catch (Exception ce) {   	
            throw new EJBException(ce);
        }finally{
            try{
              if (conn != null)  
                          conn.close();
            }catch (Exception e) { }
		}
	}

	/*Number Of Cables Procedures****************************************************************************************************************/
	
	public Collection findNumberOfCablesInfoByData(NumberOfCablesData data) throws ApplicationException {
		// Search by example for number-of-cables records, with the same connection handling and
		// exception mapping as the other searches.
		ConnectionFactory connFty = null;
		Connection conn = null;
		ServisListManagementDAO dao = null;
		Collection numberOfCablesList = null;
		
		try
		{
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			dao = new OracleServisListManagementDAO();
			numberOfCablesList = dao.findNumberOfCablesInfoByData(data, conn);
			return numberOfCablesList;
		}catch (DataNotFoundException daoex){
			throw daoex;
		}catch (ConnectionFactoryException cfe){ 
			throw new ClientException("The system could not contact it's database.", "DatabaseError", this.getClass().getName() + ".findNumberOfCablesByData()", "NumberOfCablesAdmin", cfe);
		}catch (ConstraintException cone){
			throw new EJBException(cone.toString());
		}catch (DAOException daoe){
			throw new EJBException(daoe.toString());
		}catch (EJBException ejbe){
        	ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }catch (Exception ce) {   	
            throw new EJBException(ce);
        }finally{
            try
            {
              if (conn != null)  
                          conn.close();
            }catch (Exception e) { }
		}
	}
	   
	/**
	 * Saves a number-of-cables record, keyed on its id and name. A missing id with an existing
	 * name is rejected, a present id updates, and otherwise the repeated name lookup decides
	 * between update and insert.
	 */
	public NumberOfCablesData updateOrCreateNumberOfCables(NumberOfCablesData data) throws ApplicationException {
		ConnectionFactory connFty = null;
		Connection conn = null;
		ServisListManagementDAO dao = null;
		Collection list = new ArrayList();
		NumberOfCablesData data_code = new NumberOfCablesData();
		// Probe holding only the name, so the lookup is given no other field of data.
		data_code.setNumberOfCablesName(data.getNumberOfCablesName());
		
        try
        {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            dao = new OracleServisListManagementDAO();
            // Null and "" both count as a missing id; only then is the name lookup made, and a
            // non-empty result rejects the save.
            if((data.getNumberOfCablesId() == null || data.getNumberOfCablesId().equals("")) && !(list = dao.findNumberOfCablesInfoByData(data_code, conn)).isEmpty()){
            	throw new ParameterException("Detta kabelantal finns redan: "+data_code.getNumberOfCablesName());
            }else if((data.getNumberOfCablesId() != null && !data.getNumberOfCablesId().equals("")) || !(list = dao.findNumberOfCablesInfoByData(data_code, conn)).isEmpty()){
            	// Update receives the caller's full object; the DAO's returned object replaces
            	// data.
            	data = dao.updateNumberOfCablesInfo(data, conn);
            }else{
            	data = dao.createNumberOfCablesInfo(data, conn);
            }
        }catch (ConnectionFactoryException cfe){ 
            throw new ClientException("The system could not contact it's database.", "DatabaseError", this.getClass().getName() + ".updateOrCreateNumberOfCables()", "NumberOfCablesAdmin", cfe);
        }catch (EJBException ejbe){
        	ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }catch (Exception ce) {   	
            throw new EJBException(ce);
        }finally{
            try{
              if (conn != null)  
                          conn.close();
            }catch (Exception e) { }
        }
        return data;
	}
    
	/**
	 * Removes a number-of-cables record through removeNumberOfCablesInfo, with no preceding
	 * lookup.
	 */
	public void deleteNumberOfCables(NumberOfCablesData data) throws ApplicationException {
    	ConnectionFactory connFty = null;
		Connection conn = null;
		ServisListManagementDAO dao = null;
		
        try{
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            dao = new OracleServisListManagementDAO();
            dao.removeNumberOfCablesInfo(data, conn);
        }catch (ConnectionFactoryException cfe){ 
            throw new ClientException("The system could not contact it's database.", "DatabaseError", this.getClass().getName() + ".deleteNumberOfCables()", " ", cfe);
        }catch (EJBException ejbe){
        	ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }catch (Exception ce) {   	
            throw new EJBException(ce);
        }finally{
            try{
              if (conn != null)  
                          conn.close();
            }catch (Exception e) { }
        }
	}
	
	/**
	 * Returns the DAO's result for the key as is, closing the connection in finally first.
	 */
	public NumberOfCablesData findNumberOfCablesInfoByPrimaryKey(String id) throws ApplicationException {
		ConnectionFactory connFty = null;
		Connection conn = null;
		ServisListManagementDAO dao = null;
		
		try
		{
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			dao = new OracleServisListManagementDAO();
			return dao.findNumberOfCablesInfoByPrimaryKey(id, conn);
		}catch (DataNotFoundException daoex){
			throw daoex;
		}catch (ConnectionFactoryException cfe)
		{ 
			throw new ClientException("The system could not contact it's database.", "DatabaseError", this.getClass().getName() + ".findNumberOfCablesByPrimaryKey()", "InstallationDB", cfe);
		}catch (ConstraintException cone){
			throw new EJBException(cone.toString());
		}catch (DAOException daoe){
			throw new EJBException(daoe.toString());
		}catch (EJBException ejbe){
        	ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }catch (Exception ce) {   	
            throw new EJBException(ce);
        }finally{
            try{
              if (conn != null)  
                          conn.close();
            }catch (Exception e) { }
		}
	}
	
	/**
	 * Lists all number-of-cables records through getNumberOfCables.
	 */
	public Collection getNumberOfCables() throws ApplicationException, ClientException {
		ConnectionFactory connFty = null;
		Connection conn = null;
		ServisListManagementDAO dao = null;
		
		try
		{
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			dao = new OracleServisListManagementDAO();
			return dao.getNumberOfCables(conn);
		}catch (DataNotFoundException daoex){
			throw daoex;
		}catch (ConnectionFactoryException cfe)
		{ 
			throw new ClientException("The system could not contact it's database.", "DatabaseError", this.getClass().getName() + ".getNumberOfCablesList()", "InstallationDB", cfe);
		}catch (DAOException daoe){
			throw new EJBException(daoe.toString());
		}catch (EJBException ejbe){
        	ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }catch (Exception ce) {   	
            throw new EJBException(ce);
        }finally{
            try{
              if (conn != null)  
                          conn.close();
            }catch (Exception e) { }
		}
	}

	/*Servis Zone Procedures****************************************************************************************************************/
	
	public Collection findServisZoneInfoByData(ServisZoneData data) throws ApplicationException {
		// Search by example for servis zones. This bean offers only reads for zones: this search,
		// the lookup by key and the list, with no save or delete.
		ConnectionFactory connFty = null;
		Connection conn = null;
		ServisListManagementDAO dao = null;
		
		try{
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			dao = new OracleServisListManagementDAO();
			// The result is kept in a local declared inside try; the effect is the same as in the
			// other searches.
			Collection servisZoneList = dao.findServisZoneInfoByData(data,conn);
			return servisZoneList;
		}catch (DataNotFoundException daoex){
			throw daoex;
		}catch (ConnectionFactoryException cfe){ 
			throw new ClientException("The system could not contact it's database.", "DatabaseError", this.getClass().getName() + ".findServisZoneInfoByData()", "ServisZoneAdmin", cfe);
		}catch (ConstraintException cone){
			throw new EJBException(cone.toString());
		}catch (DAOException daoe){
			throw new EJBException(daoe.toString());
		}catch (EJBException ejbe){
        	ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }catch (Exception ce) {   	
            throw new EJBException(ce);
        }finally{
            try{
              if (conn != null)  
                          conn.close();
            }catch (Exception e) { }
		}
	}
	
	/**
	 * Fetches one servis zone by key. The id is passed on without a null or empty check.
	 */
	public ServisZoneData findServisZoneInfoByPrimaryKey(String id) throws ApplicationException {
		ConnectionFactory connFty = null;
		Connection conn = null;
		ServisListManagementDAO dao = null;
		
		try{
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			dao = new OracleServisListManagementDAO();
			return dao.findServisZoneInfoByPrimaryKey(id, conn);
		}catch (DataNotFoundException daoex){
			throw daoex;
		}catch (ConnectionFactoryException cfe){ 
			throw new ClientException("The system could not contact it's database.", "DatabaseError", this.getClass().getName() + ".findServisZonesByPrimaryKey()", "InstallationDB", cfe);
		}catch (ConstraintException cone){
			throw new EJBException(cone.toString());
		}catch (DAOException daoe){
			throw new EJBException(daoe.toString());
		}catch (EJBException ejbe){
        	ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }catch (Exception ce) {   	
            throw new EJBException(ce);
        }finally{
            try{
              if (conn != null)  
                          conn.close();
            }catch (Exception e) { }
		}
	}
	
	/**
	 * Lists all servis zones through getServisZones on a connection opened and closed within this
	 * call.
	 */
	public Collection getServisZones() throws ApplicationException, ClientException {
		ConnectionFactory connFty = null;
		Connection conn = null;
		ServisListManagementDAO dao = null;

		
		try{
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			dao = new OracleServisListManagementDAO();
			return dao.getServisZones(conn);
		}catch (DataNotFoundException daoex){
			throw daoex;
		}catch (ConnectionFactoryException cfe){ 
			throw new ClientException("The system could not contact it's database.", "DatabaseError", this.getClass().getName() + ".getServisZones()", "InstallationDB", cfe);
		}catch (DAOException daoe){
			throw new EJBException(daoe.toString());
		}catch (EJBException ejbe){
        	ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }catch (Exception ce) {   	
            throw new EJBException(ce);
        }finally{
            try
            {
              if (conn != null)  
                          conn.close();
            }catch (Exception e) { }
		}
	}
	
	/**
	 * Container callback before the instance is discarded. Nothing needs releasing, because
	 * connections are never kept between calls.
	 */
	public void ejbRemove() throws EJBException, java.rmi.RemoteException
	{
	}
	
	/**
	 * Activation callback. The bean keeps no connection or cache that would need restoring.
	 */
	public void ejbActivate() throws EJBException, java.rmi.RemoteException
	{
	}
	
	/**
	 * Passivation callback. The only instance state is sessionContext, and nothing is prepared
	 * here before passivation.
	 */
	public void ejbPassivate() throws EJBException, java.rmi.RemoteException
	{
	}
}
