/*
 * Implements the grid price area administration operations of a session bean: each method gets its
 * own connection to the InstallationDB database, hands the work to a new OracleGridPriceAreaDAO,
 * and closes the connection in a finally block, so no connection outlives a call. Lookup and
 * removal pass the data straight to the DAO, while the two create methods first check required
 * fields and then choose between the DAO's update and create calls. Failures are mapped in one
 * pattern: a connection factory failure becomes a ClientException, an EJBException raised inside
 * the work is turned into an ApplicationException by ExceptionParser, and other exceptions are
 * wrapped in EJBException.
 */
package com.lannezo.wms.administration.gridpricearea.ejb.service;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.wms.administration.gridpricearea.dao.GridPriceAreaDAO;
import com.lannezo.wms.administration.gridpricearea.dao.OracleGridPriceAreaDAO;
import com.lannezo.wms.administration.gridpricearea.data.GridPriceAreaData;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.logging.BaseLogHandler;

public class GridPriceAreaServiceBean implements SessionBean {

	/**
	 * The container instantiates session beans through a public no-argument constructor, so this
	 * must stay even though it does nothing.
	 */
	public GridPriceAreaServiceBean() {
	}

	/**
	 * Set by setSessionContext when the container prepares the bean.
	 */
	public SessionContext objCtxt;
	
	/**
	 * Returns the list built by the DAO's findGridPriceAreaInfosByData from the fields of data, as
	 * the DAO returns it.
	 */
	public List findGridPriceAreasByData(GridPriceAreaData data)
		throws ApplicationException {

		ConnectionFactory connFty = null;
		Connection conn = null;
		GridPriceAreaDAO dao = null;

		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			dao = new OracleGridPriceAreaDAO();

			List gridPriceAreas = dao.findGridPriceAreaInfosByData(data, conn);

			return gridPriceAreas;
           } catch (DataNotFoundException daoex) {
             throw daoex;
           } catch (ConnectionFactoryException cfe) {
            throw new ClientException(
                "The system could not contact it's database.",
                "DatabaseError",
                this.getClass().getName() + ".findGridPriceAreasByData()",
                "Admin",
                cfe);
        } catch (ConstraintException cone) {
            // This EJBException is not caught by the EJBException clause further down, because a
            // catch clause never handles an exception thrown from a sibling clause, so constraint
            // and DAO failures reach the caller as EJBException rather than as an
            // ApplicationException.
            throw new EJBException(cone.toString());
        } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());
          } catch (EJBException ejbe) {
			// Only EJBExceptions thrown inside the try body arrive here; ExceptionParser turns
			// them into the declared ApplicationException.
			ApplicationException appe=ExceptionParser.parse(ejbe);
			throw appe;
        } catch (java.lang.Exception ce) {
			throw new EJBException(ce);
        } finally {
            // Close failures are swallowed so they never replace the result or an exception
            // already on its way out; conn is still null when getConnection failed, and then
            // nothing is closed.
            try {
                if(conn != null ) conn.close();
            } catch (Exception e ) {}
        }
	}
	
    /**
     * Checks id, code and name, then updates or creates through the DAO and returns the DAO's
     * result in place of the argument.
     */
    public GridPriceAreaData createGridPriceAreaData(
        GridPriceAreaData data)
        throws ApplicationException {

        ConnectionFactory connFty = null;
        Connection conn = null;
        GridPriceAreaDAO dao = null;
        List alist = new ArrayList();
        
        GridPriceAreaData data_code = new GridPriceAreaData();
        
        // data is read here, before the try block, so a null argument raises a
        // NullPointerException that none of the catch clauses below convert.
        data_code.setGpaGridPriceAreaCode(data.getGpaGridPriceAreaCode());


        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            dao = new OracleGridPriceAreaDAO();
            // Each required field rejects both null and empty string; the ParameterException is
            // passed on to the caller as it is.
            if (data.getGpaGridPriceAreaId() == null || data.getGpaGridPriceAreaId().equals("")) {
            	// Thrown after the connection is open, so the finally block still closes it; the
            	// checks run in the order id, code, name, so only the first missing field is
            	// reported.
            	throw new ParameterException("Area ID saknas! Var god ange ett ID för Närprisområdet.");
            }

            if (data.getGpaGridPriceAreaCode() == null || data.getGpaGridPriceAreaCode().equals("")) {
            	throw new ParameterException("Area code saknas! Var god ange en kod för Närprisområdet.");
            }
            
            if (data.getGpaGridPriceAreaName() == null || data.getGpaGridPriceAreaName().equals("")) {
            	throw new ParameterException("Area name saknas! Var god ange ett namn för Närprisområdet.");
            }
        	
            // Update when an area with this key already exists, otherwise create it
            if ( (data.getGpaGridPriceAreaId() == null && data.getGpaGridPriceAreaId().equals("")) || !((alist = dao.findGridPriceAreaInfosByKey(data, conn)).isEmpty()) )  {
            	data = dao.updateGridPriceAreaDataInfo(data,   conn);
            }
            else
            {
            	data = dao.createGridPriceAreaDataInfo(data,   conn);
            }

        } catch (ConnectionFactoryException cfe) {
            throw new ClientException(
                "The system could not contact it's database.",
                "DatabaseError",
                this.getClass().getName() + ".createGridPriceAreaData()",
                "ManagementAdmin",
                cfe);
        } catch (EJBException ejbe) {
		ApplicationException appe=ExceptionParser.parse(ejbe);
		throw appe;
        } catch (ParameterException pe) {
            // Rethrown as it is; without this clause the general Exception clause below would wrap
            // it in an EJBException.
            throw pe;
        }catch (java.lang.Exception ce) {
            throw new EJBException(ce);
        } finally {
            try {
                if(conn != null ) conn.close();
            } catch (Exception e ) {}
        }

        return data;
    }

    /**
     * GridPriceArea
     * 
     * @param data the grid price area to remove
     */
    public void removeGridPriceAreaData(GridPriceAreaData data)
        throws ApplicationException {
        ConnectionFactory connFty = null;
        Connection conn = null;
        GridPriceAreaDAO dao = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            dao = new OracleGridPriceAreaDAO();

            // The removal is logged only after the DAO call returns without an exception; the id
            // and code in the log come from the argument, not from the database.
            dao.removeGridPriceAreaDataInfo(data, conn);
            
            BaseLogHandler.info(this.getClass().getName(), "removeGridPriceAreaData", 
            		"Removed GridPriceArea ID: " + data.getGpaGridPriceAreaId() + 
            		" GridPriceArea Code: " + data.getGpaGridPriceAreaCode());

        } catch (ConnectionFactoryException cfe) {
            throw new ClientException(
            "The system could not contact it's database.",
            "DatabaseError",
            this.getClass().getName() + ".removeGridPriceAreaData()",
            " ",
            cfe);
        }  catch (EJBException ejbe) {
		ApplicationException appe=ExceptionParser.parse(ejbe);
		throw appe;                        
	    } catch (java.lang.Exception ce) {
            throw new EJBException(ce);
        }   
        finally {
            try {
                if(conn != null ) conn.close();
            } catch (Exception e ) {}
        }
    }
    
    /**
     * removeConcGridPriceAreaData
     * 
     * @param data the concession grid price area to remove
     */
    public void removeConcGridPriceAreaData(GridPriceAreaData data)
        throws ApplicationException {
        ConnectionFactory connFty = null;
        Connection conn = null;
        GridPriceAreaDAO dao = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            dao = new OracleGridPriceAreaDAO();

            // Same connection handling, logging and error mapping as removeGridPriceAreaData, but
            // the DAO removes the concession link; the log entry and the ClientException location
            // both carry the name removeGridPriceAreaData.
            dao.removeConcGridPriceAreaDataInfo(data, conn);
            
            BaseLogHandler.info(this.getClass().getName(), "removeGridPriceAreaData", 
            		"Removed GridPriceArea ID: " + data.getGpaGridPriceAreaId() + 
            		" GridPriceArea Code: " + data.getGpaGridPriceAreaCode());

        } catch (ConnectionFactoryException cfe) {
            throw new ClientException(
            "The system could not contact it's database.",
            "DatabaseError",
            this.getClass().getName() + ".removeGridPriceAreaData()",
            " ",
            cfe);
        }  catch (EJBException ejbe) {
		ApplicationException appe=ExceptionParser.parse(ejbe);
		throw appe;                        
	    } catch (java.lang.Exception ce) {
            throw new EJBException(ce);
        }   
        finally {
            try {
                if(conn != null ) conn.close();
            } catch (Exception e ) {}
        }
    }
    
    //createConcGridPriceAreaData
    
    
    public GridPriceAreaData createConcGridPriceAreaData(
            GridPriceAreaData data)
            throws ApplicationException {

            // Links a concession to a grid price area: a grid price area id is required, and the
            // concession link id decides between update and create.
            ConnectionFactory connFty = null;
            Connection conn = null;
            GridPriceAreaDAO dao = null;
            List alist = new ArrayList();


            try {
                connFty = ConnectionFactory.getFactory();
                conn = connFty.getConnection("InstallationDB");
                dao = new OracleGridPriceAreaDAO();
                
                if (data.getGpaGridPriceAreaId() == null || data.getGpaGridPriceAreaId().equals("")) {
                	throw new ParameterException("Koncessionen måste tillhöra ett Närprisområde. Vänligen välj en ifrån listan.");
                }
                
                // Once the check above has passed, the id is non-null, so this condition always
                // holds and the inner branch always runs.
                if (data.getGpaGridPriceAreaId() != null || !data.getGpaGridPriceAreaId().equals("")) 
                {
                	// An existing link has an id and is updated, otherwise a new one is created
                	if( ! data.getConGpaConcAreaGridPriceAreaID().equals("") )
                   	{
            			data = dao.updateConcGridPriceAreaDataInfo(data, conn);
                   	}
            		else
            		{
            			// The object returned by either DAO call replaces data and is what the
            			// method returns.
            			data = dao.createConcGridPriceAreaDataInfo(data,   conn);
            		}
                }


            } catch (ConnectionFactoryException cfe) {
                throw new ClientException(
                    "The system could not contact it's database.",
                    "DatabaseError",
                    this.getClass().getName() + ".createConcGridPriceAreaData()",
                    "ManagementAdmin",
                    cfe);
            } catch (EJBException ejbe) {
    		ApplicationException appe=ExceptionParser.parse(ejbe);
    		throw appe;
            } catch (ParameterException pe) {
                throw pe;
            }catch (java.lang.Exception ce) {
                throw new EJBException(ce);
            } finally {
                try {
                    if(conn != null ) conn.close();
                } catch (Exception e ) {}
            }

            return data;
        }
    
    
    
    
    
    
       
    /**
     * The container calls this before any business method; the context is kept in objCtxt.
     */
    public void setSessionContext(SessionContext sessionContext)
        throws EJBException, RemoteException {
          objCtxt=sessionContext;
        
    }

    /**
     * Nothing to release, since every business method closes its own connection before returning.
     */
    public void ejbRemove() throws EJBException, RemoteException {
    }
    
    public void ejbActivate() throws EJBException, RemoteException {
    }

    public void ejbPassivate() throws EJBException, RemoteException {
    }
}
