/*
 * Session bean serving material and case-material records. Each business method gets its own
 * connection from the shared ConnectionFactory under "ArendeDB", builds a fresh OracleMaterialDAO,
 * runs one DAO operation and closes the connection in finally. Apart from the session context,
 * nothing is kept between calls. Exceptions are translated on the way out: a connection-factory
 * failure becomes ClientException, an EJBException raised in the try block is parsed into an
 * ApplicationException, and anything else is wrapped in EJBException. createMaterial and
 * removeMaterial add rules on top of the DAO: a code must not already exist for a new material,
 * and a material still used by case rows cannot be removed.
 */
package com.lannezo.wms.material.ejb.service;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.wms.material.dao.MaterialDAO;
import com.lannezo.wms.material.dao.OracleMaterialDAO;
import com.lannezo.wms.material.data.CaseMaterialData;
import com.lannezo.wms.material.data.MaterialData;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.logging.BaseLogHandler;

public class MaterialServiceBean implements SessionBean {
	/**
	 * Set by the container through setSessionContext; none of the business methods here read it.
	 */
	public SessionContext objCtxt;

	/**
	 * DataNotFoundException is caught first, so it passes through as is and the caller can tell a
	 * missing row from a failure. ConstraintException and DAOException are rethrown as
	 * EJBException carrying only their text. Because those are thrown from catch clauses, the
	 * EJBException clause below does not parse them.
	 */
	public MaterialData findMaterialByPrimaryKey(String pk) throws ApplicationException {
		ConnectionFactory cf = null;
		Connection con = null;
		MaterialDAO materialInfoDao = null;
		try {
			cf = ConnectionFactory.getFactory();
			con = cf.getConnection("ArendeDB");
			materialInfoDao = new OracleMaterialDAO();
			MaterialData mdata = materialInfoDao.findMaterialInfoByPrimaryKey(pk, con);
			return mdata;
		}
		catch (DataNotFoundException daoex) {
			throw daoex;
		}
		catch (ConnectionFactoryException cfe) {
			throw new ClientException("The system could not contact it's database.",
									  "DatabaseError",
											  getClass().getName() +
											  ".findMaterialInfoByPrimaryKey()",
											  "ArendeDB",
											  cfe);
		}
		catch (ConstraintException cone) {
			throw new EJBException(cone.toString());
		}
		catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		}
		catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception ce) {
			throw new EJBException(ce);
		}
		finally {
			try {
				// Close errors are swallowed so they cannot replace the result or the exception
				// already leaving the method. con is still null if the factory or getConnection
				// failed.
				if (con != null)con.close();
			}
			catch (Exception e) {}
		}
	}


	/**
	 * Same translation as the key lookup, returning the DAO's list of matches for the template.
	 */
	public List findMaterialsByData(MaterialData data)
	throws ApplicationException {
		ConnectionFactory cf = null;
		Connection con = null;
		MaterialDAO materialInfoDao = null;
		try {
			cf = ConnectionFactory.getFactory();
			con = cf.getConnection("ArendeDB");
			materialInfoDao = new OracleMaterialDAO();
			List l = materialInfoDao.findMaterialInfosByData(data, con);
			return l;
		}
		catch (DataNotFoundException daoex) {
			throw daoex;
		}
		catch (ConnectionFactoryException cfe) {
			throw new ClientException("The system could not contact it's database.",
									  "DatabaseError",
											  getClass().getName() +
											  ".findMaterialsByData()",
											  "MaterialAdmin",
											  cfe);
		}
		catch (ConstraintException cone) {
			throw new EJBException(cone.toString());
		}
		catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		}
		catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception ce) {
			throw new EJBException(ce);
		}
		finally {
			try {
				if (con != null)con.close();
			}
			catch (Exception e) {}
		}
	}

	/**
	 * Has no clauses for DataNotFoundException, ConstraintException or DAOException, so DAO
	 * failures fall to the remaining clauses instead of passing through or being rethrown with
	 * their text only.
	 */
	public MaterialData updateMaterial(MaterialData mdata) throws ApplicationException {
		ConnectionFactory cf = null;
		Connection con = null;
		MaterialDAO materialInfoDao = null;
		try {
			cf = ConnectionFactory.getFactory();
			con = cf.getConnection("ArendeDB");
			materialInfoDao = new OracleMaterialDAO();
			mdata = materialInfoDao.updateMaterialInfo(mdata, con);
		}
		catch (ConnectionFactoryException cfe) {
			throw new ClientException("The system could not contact it's database.",
									  "DatabaseError",
											  getClass().getName() +
											  ".updateMaterialInfo()",
											  "MaterialAdmin",
											  cfe);
		}
		catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception ce) {
			throw new EJBException(ce);
		}
		finally {
			try {
				if (con != null)con.close();
			}
			catch (Exception e) {}
		}
		// Returns the object the DAO handed back, not necessarily the instance that was passed in.
		return mdata;
	}


	/**
	 * Chooses between reject, update and create. With a null or empty id, the code lookup runs in
	 * the first condition and a match throws ParameterException, whose message names the code.
	 * With a non-empty id, the short-circuit skips the lookup and the record is updated whatever
	 * its code. With an empty id and an unused code, both conditions run the lookup, each finds
	 * nothing, and the record is created. Example: id "" with an existing code is rejected, id
	 * "17" is updated, and id "" with a new code is created.
	 */
	public MaterialData createMaterial(MaterialData mdata)
	throws ApplicationException {
		ConnectionFactory cf = null;
		Connection con = null;
		MaterialDAO materialInfoDao = null;
		List l = new ArrayList();
		// Template carrying only the incoming material's code, used for the duplicate-code lookup.
		MaterialData data_code = new MaterialData();
		// Runs before the try, so a null argument throws NullPointerException untranslated, before
		// any connection is opened.
		data_code.setMaterialCode(mdata.getMaterialCode());
		try {
			cf = ConnectionFactory.getFactory();
			con = cf.getConnection("ArendeDB");
			materialInfoDao = new OracleMaterialDAO();
			if ((mdata.getMaterialId() == null || mdata.getMaterialId().equals(""))
					&& !(l = materialInfoDao.findMaterialInfosByData(data_code, con)).isEmpty() ) {
				throw new ParameterException("Det finns redan ett material med materialkod: " + data_code.getMaterialCode());
			}
			else if (mdata.getMaterialId() != null && !mdata.getMaterialId().equals("")
					|| !(l = materialInfoDao.findMaterialInfosByData(data_code, con)).isEmpty() ) {
				mdata = materialInfoDao.updateMaterialInfo(mdata, con);
			}
			else {
				mdata = materialInfoDao.createMaterialInfo(mdata, con);
			}
		}
		catch (ConnectionFactoryException cfe) {
			throw new ClientException("The system could not contact it's database.",
					"DatabaseError",
					getClass().getName() +
					".createMaterialInfo()",
					"MaterialAdmin",
					cfe);
		}
		catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception ce) {
			throw new EJBException(ce);
		}
		finally {
			try {
				if (con != null)con.close();
			}
			catch (Exception e) {}
		}
		return mdata;
	}

	/**
	 * Checks references before deleting. It builds a case-material template holding only this
	 * material's id and passes it to findCaseMaterialsByData, which opens a second connection of
	 * its own while con is still open. If any rows come back, ParameterException stops the method
	 * before the DAO delete runs.
	 */
	public void removeMaterial(MaterialData mdata) throws ApplicationException {
		ConnectionFactory cf = null;
		Connection con = null;
		MaterialDAO materialInfoDao = null;
		try {
			cf = ConnectionFactory.getFactory();
			con = cf.getConnection("ArendeDB");
			materialInfoDao = new OracleMaterialDAO();
			
			CaseMaterialData cmdata = new CaseMaterialData();
			cmdata.setMaterialId(mdata.getMaterialId());
			if (! findCaseMaterialsByData(cmdata).isEmpty() )
				throw new ParameterException("Kan inte radera material " + mdata.getMaterialCode() + ", det anv\u00e4ndas i WMS_CASE_MATERIAL");
			
			materialInfoDao.removeMaterialInfo(mdata, con);
			// Reached only when removeMaterialInfo returned without throwing, so the log records
			// removals that the DAO carried out.
			BaseLogHandler.info(getClass().getName(), "removeMaterial", "Removed MaterialID:" + mdata.getMaterialId() + " MaterialCode:" + mdata.getMaterialCode());
		}
		catch (ConnectionFactoryException cfe) {
			throw new ClientException("The system could not contact it's database.",
					"DatabaseError",
					getClass().getName() +
					".removeMaterialInfo()",
					" ",
					cfe);
		}
		catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception ce) {
			throw new EJBException(ce);
		}
		finally {
			try {
				if (con != null)con.close();
			}
			catch (Exception e) {}
		}
	}

	/**
	 * Same exception handling as findMaterialByPrimaryKey, applied to case-material rows.
	 */
	public CaseMaterialData findCaseMaterialByPrimaryKey(String pk) throws ApplicationException {
		ConnectionFactory cf = null;
		Connection con = null;
		MaterialDAO materialInfoDao = null;
		try {
			cf = ConnectionFactory.getFactory();
			con = cf.getConnection("ArendeDB");
			materialInfoDao = new OracleMaterialDAO();
			CaseMaterialData mdata = materialInfoDao.findCaseMaterialByPrimaryKey(pk, con);
			return mdata;
		}
		catch (DataNotFoundException daoex) {
			throw daoex;
		}
		catch (ConnectionFactoryException cfe) {
			throw new ClientException("The system could not contact it's database.",
									  "DatabaseError",
											  getClass().getName() +
											  ".findCaseMaterialByPrimaryKey()",
											  "ArendeDB",
											  cfe);
		}
		catch (ConstraintException cone) {
			throw new EJBException(cone.toString());
		}
		catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		}
		catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception ce) {
			throw new EJBException(ce);
		}
		finally {
			try {
				if (con != null)con.close();
			}
			catch (Exception e) {}
		}
	}

	/**
	 * removeMaterial also uses this as its reference check, so any change to what it returns when
	 * nothing matches changes whether a material can be removed.
	 */
	public List findCaseMaterialsByData(CaseMaterialData data) throws ApplicationException {
		ConnectionFactory cf = null;
		Connection con = null;
		MaterialDAO materialInfoDao = null;
		try {
			cf = ConnectionFactory.getFactory();
			con = cf.getConnection("ArendeDB");
			materialInfoDao = new OracleMaterialDAO();
			return materialInfoDao.findCaseMaterialsByData(data, con);
		}
		catch (DataNotFoundException daoex) {
			throw daoex;
		}
		catch (ConnectionFactoryException cfe) {
			throw new ClientException("The system could not contact it's database.",
									  "DatabaseError",
											  getClass().getName() +
											  ".findCaseMaterialsByData()",
											  "FocusRegisterHantering",
											  cfe);
		}
		catch (ConstraintException cone) {
			throw new EJBException(cone.toString());
		}
		catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		}
		catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception ce) {
			throw new EJBException(ce);
		}
		finally {
			try {
				if (con != null)con.close();
			}
			catch (Exception e) {}
		}
	}

	/**
	 * Same handling as updateMaterial. It returns the DAO's returned object, and DAO failures are
	 * handled by the remaining clauses rather than passed through.
	 */
	public CaseMaterialData updateCaseMaterial(CaseMaterialData mdata) throws ApplicationException {
		ConnectionFactory cf = null;
		Connection con = null;
		MaterialDAO materialInfoDao = null;
		try {
			cf = ConnectionFactory.getFactory();
			con = cf.getConnection("ArendeDB");
			materialInfoDao = new OracleMaterialDAO();
			mdata = materialInfoDao.updateCaseMaterial(mdata, con);
		}
		catch (ConnectionFactoryException cfe) {
			throw new ClientException("The system could not contact it's database.",
									  "DatabaseError",
											  getClass().getName() +
											  ".updateCaseMaterial()",
											  "FocusRegisterHantering",
											  cfe);
		}
		catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception ce) {
			throw new EJBException(ce);
		}
		finally {
			try {
				if (con != null)con.close();
			}
			catch (Exception e) {}
		}
		return mdata;
	}


	/**
	 * Same handling as updateCaseMaterial, returning the object the DAO produced for the new row.
	 */
	public CaseMaterialData createCaseMaterial(CaseMaterialData mdata) throws ApplicationException {
		ConnectionFactory cf = null;
		Connection con = null;
		MaterialDAO materialInfoDao = null;
		try {
			cf = ConnectionFactory.getFactory();
			con = cf.getConnection("ArendeDB");
			materialInfoDao = new OracleMaterialDAO();
			mdata = materialInfoDao.createCaseMaterial(mdata, con);
		}
		catch (ConnectionFactoryException cfe) {
			throw new ClientException("The system could not contact it's database.",
									  "DatabaseError",
											  getClass().getName() +
											  ".createCaseMaterial()",
											  "FocusRegisterHantering",
											  cfe);
		}
		catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception ce) {
			throw new EJBException(ce);
		}
		finally {
			try {
				if (con != null)con.close();
			}
			catch (Exception e) {}
		}
		return mdata;
	}

	/**
	 * Removes the row through the DAO without any reference check, unlike removeMaterial.
	 */
	public void removeCaseMaterial(CaseMaterialData mdata) throws ApplicationException {
		ConnectionFactory cf = null;
		Connection con = null;
		MaterialDAO materialInfoDao = null;
		try {
			cf = ConnectionFactory.getFactory();
			con = cf.getConnection("ArendeDB");
			materialInfoDao = new OracleMaterialDAO();
			materialInfoDao.removeCaseMaterial(mdata, con);
		}
		catch (ConnectionFactoryException cfe) {
			throw new ClientException("The system could not contact it's database.",
									  "DatabaseError",
											  getClass().getName() +
											  ".removeCaseMaterial()",
											  "FocusRegisterHantering",
											  cfe);
		}
		catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception ce) {
			throw new EJBException(ce);
		}
		finally {
			try {
				if (con != null)con.close();
			}
			catch (Exception e) {}
		}
	}


	
	/**
	 * Connections are opened and closed inside each call, so activation, passivation and removal
	 * have nothing to release or restore.
	 */
	public void ejbActivate() throws EJBException, RemoteException {
	}

	public void ejbPassivate() throws EJBException, RemoteException {
	}

	
	public void ejbRemove() throws EJBException, RemoteException {
	}

	
	/**
	 * Stores the container's context in the public objCtxt field.
	 */
	public void setSessionContext(SessionContext sessionContext)
			throws EJBException, RemoteException {
		objCtxt = sessionContext;
	}

}
