/*
 * Declares the find, insert, update and read operations for a case service entity. Each one runs
 * on a Connection supplied by the caller.
 */
package se.melritix.kss.ejb.dao.cases.conservis;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ParameterException;

import java.sql.Connection;

import se.melritix.kss.ejb.entity.cases.conservis.ConServisBean;
import se.melritix.kss.ejb.entity.cases.conservis.ConServisBeanData;
import se.melritix.kss.ejb.entity.cases.conservis.ConServisPK;

public interface ConServisDAO 
{
	public ConServisPK findConServisByPrimaryKey( ConServisPK conServisPK, Connection con)
	                      	throws DAOException, DataNotFoundException, ParameterException;
	                      	
	/**
	 * The update and insert methods take the entity bean itself, while getConServis takes its data
	 * object. Only the finder declares DataNotFoundException and ParameterException.
	 */
	public void updateConServis( ConServisBean conServisBean,  Connection con)
	                      	throws DAOException, ConstraintException;
	                      
	public void newConServis( ConServisBean conServisBean,  Connection con)
	                      	throws DAOException, ConstraintException;

	public void getConServis( ConServisBeanData conServisBeanData, Connection con)
	                        throws DAOException;
}
