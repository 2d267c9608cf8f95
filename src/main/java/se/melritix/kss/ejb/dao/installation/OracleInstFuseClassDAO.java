/*
 * Reads and writes rows of ANLADM.INFO_INST_FUSE_CLASS, each tying an installation and network to
 * a fuse class over a start and end date. Lookups run prepared SELECTs and copy columns into
 * InstFuseClassBeanData. Create, save and delete call stored procedures and pass the application
 * and user from inherited getters. Each write reads back an error sequence, description and code:
 * 0 means success, 999 is turned into DAOException and any other code into LogicException. Every
 * method except the two date-based lookups first runs a matching validate call and stops with
 * ParameterException if that call returns any errors.
 */
package se.melritix.kss.ejb.dao.installation;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.XDINLogger;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.entity.instfuseclass.InstFuseClassBeanData;
import se.melritix.kss.ejb.entity.instfuseclass.InstFuseClassPK;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Each method works on a Connection the caller owns and never closes or commits it. It closes only
 * the statements and result sets it opens, in finally blocks that swallow close failures so they
 * cannot hide the first exception.
 */
public class OracleInstFuseClassDAO extends ValidationDAO {

	/**
	 * Checks only that the key exists: it returns normally if a row with the key's id is found and
	 * throws DataNotFoundException if not. Any failure other than validation or a missing row is
	 * wrapped in DAOException with code and sequence both "999".
	 */
	public void findInstFuseClassByPK(
		InstFuseClassPK instFusePK,
		Connection conn)
		throws
		DAOException,
		ConstraintException,
		DataNotFoundException {

			PreparedStatement pst = null;
		    ResultSet rset = null;
		    Vector error = new Vector();
			try {
				error = validateFindByPK(instFusePK, conn);

		    if (error.size()!=0) {
		      throw new ParameterException("", error);
		    }

		 	pst = conn.prepareStatement("SELECT INST_FUSE_CLASS_ID FROM ANLADM.INFO_INST_FUSE_CLASS WHERE INST_FUSE_CLASS_ID = ?");
			pst.setString(1, instFusePK.getIfcInstFuseClassId());

		    rset = pst.executeQuery();

		    // Only the presence of a first row matters; the selected column is never read.
		    if (!rset.next()) {
		      throw new DataNotFoundException("PK saknas");
		    }

		  } catch (ParameterException e) {
		  	// Throw ParameterExceptions without any more logging (Validation)
	      throw e;
		  } catch (DataNotFoundException e) {
		  	// Throw DataNotFoundExceptions without any more logging (not an error)
      		throw e;
		  } catch (Exception e) {
		    throw new DAOException("Error while trying to find findInstFuseClassByPK",
		                           String.valueOf(999),
				       				String.valueOf(999),
									"DATABASE_NAME: OracleInstFuseClassDAO.findInstFuseClassByPK: - Exception", e);
		  } finally {
			if (rset != null) {try {rset.close();} catch (Exception e) {}}
			if (pst != null) {try {pst.close();} catch (Exception e) {}}

		  }

	}



	/**
	 * Inserts a row through the create procedure and writes the id it generates back into the
	 * bean, so after a normal return the caller's object carries the new key.
	 */
	public void createInstFuseClass(InstFuseClassBeanData instfuseclass, Connection conn)
	throws DAOException, ConstraintException{
   	 	CallableStatement cst = null;
		String errordesc = "";
		int    errorseq = 0;
		int    errorcode =0;

		Vector error = new Vector();

		try {

			error = validateCreate(instfuseclass, conn);

			if(error.size() !=0) {

				throw new ParameterException("", error);
			}

			cst = conn.prepareCall("{call ANLADM.CREATEINSTFUSECLASS"
				+" (?,?,?,?,?,?,?,?,?,?,?,?)}");
			// Parameter 1 is in and out: it is sent as an empty string and read back as the new
			// id. Parameters 10 to 12 return the error sequence, description and code.
			cst.registerOutParameter(1,java.sql.Types.VARCHAR);
			cst.registerOutParameter(10,java.sql.Types.INTEGER);
			cst.registerOutParameter(11,java.sql.Types.VARCHAR);
			cst.registerOutParameter(12,java.sql.Types.INTEGER);
			// i walks in-parameters 1 to 9, while the error parameters use fixed indexes. Adding
			// an in-parameter means shifting 10 to 12 and the placeholder count together.
			int i=1;

			cst.setString(i++, "");
			cst.setString(i++, instfuseclass.getIfcInstallationId());
			cst.setString(i++, instfuseclass.getIfcNetwork());
			cst.setString(i++, instfuseclass.getIfcStartDate());
			cst.setString(i++, instfuseclass.getIfcEndDate());

			cst.setString(i++, instfuseclass.getIfcFuseClassId());
			cst.setString(i++, instfuseclass.getIfcValidFuseClass());

			cst.setString(i++, getApplication());
			cst.setString(i++, getUser());
			cst.setInt(10, errorseq);
			cst.setString(11, errordesc);
			cst.setInt(12, errorcode);

			cst.execute();

			// This runs before the error checks, so the bean's id is overwritten even when an
			// exception follows. An SQL NULL read by getInt comes back as 0 and is stored as "0".
			instfuseclass.setIfcInstFuseClassId(new Integer(cst.getInt(1)).toString());
			errorseq = cst.getInt(10);
			errordesc = cst.getString(11);
			errorcode = cst.getInt(12);
			// A code of 3, for example, becomes LogicException(errordesc), which reaches the
			// caller unchanged. A code of 999 falls to the next check and becomes a DAOException
			// carrying "999" and the returned sequence.
			if(errorcode != 0 && errorcode != 999) {
				throw new LogicException(errordesc);
			}
			if(errorcode != 0) {
				throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName()
				+ ".createInstFuseClass: "
				+errordesc, String.valueOf(errorcode),String.valueOf(errorseq),
				"DATABASE_NAME: OracleInstFuseClassDAO.createInstFuseClass:");

			}

		} catch(LogicException e) {
		  	// Throw LogicExceptions without any more logging (Business Logic)
				throw e;
		} catch(ParameterException e) {
		  	// Throw ParameterExceptions without any more logging (Validation)
	      throw e;
		} catch (Exception e) {
		    // If the call fails before the out values are read, such as in prepareCall, code and
		    // sequence are reported as "0".
		    throw new DAOException("Error while trying to store new InstFuseClass",
		                           String.valueOf(errorcode),
				       				String.valueOf(errorseq),
									"DATABASE_NAME: OracleInstFuseClassDAO.createInstFuseClass: - Exception", e);

		} finally {
			try {
				if( cst != null) {
					cst.close();
				}
			}catch( Exception e) {}
		}

	}

	/**
	 * Fills the given bean in place from the row whose id it already holds; null columns become
	 * empty strings. Throws DataNotFoundException when no row matches.
	 */
	public void loadInstFuseClass(InstFuseClassBeanData instfuseclass, Connection conn)
	  			throws DAOException, ConstraintException,
	  	DataNotFoundException{
		String errordesc = "";
		int    errorseq = 0;
		int    errorcode =0;
		Vector error = new Vector();
		PreparedStatement pstmt = null;
		ResultSet rs = null;


		try {
			error = validateLoad(instfuseclass, conn);

			if(error.size() !=0) {
              throw new ParameterException("", error);
            }

			pstmt = conn.prepareStatement("SELECT INSTALLATION_ID, NETWORK, START_DATE, END_DATE, " +
						"FUSE_CLASS_ID, VALID_FUSE_CLASS FROM ANLADM.INFO_INST_FUSE_CLASS WHERE " +
						"INST_FUSE_CLASS_ID = ?");

			pstmt.setString(1, instfuseclass.getIfcInstFuseClassId());
			rs = pstmt.executeQuery();

			if (!rs.next()) {
				throw new DataNotFoundException("Objektet saknas.");
			}

			int i = 0;
			// ++i in the test moves to the next column and the second getString reuses that i, so
			// each line reads one column twice. Here i runs 1 to 6 in the SELECT's column order,
			// so changing that order means reordering these lines.
			instfuseclass.setIfcInstallationId(rs.getString(++i) != null ? rs.getString(i) : "");
			instfuseclass.setIfcNetwork(rs.getString(++i) != null ? rs.getString(i) : "");
			instfuseclass.setIfcStartDate(rs.getString(++i) != null ? rs.getString(i) : "");
			instfuseclass.setIfcEndDate(rs.getString(++i) != null ? rs.getString(i) : "");
			instfuseclass.setIfcFuseClassId(rs.getString(++i) != null ? rs.getString(i) : "");
			instfuseclass.setIfcValidFuseClass(rs.getString(++i) != null ? rs.getString(i) : "");

		} catch(ParameterException e) {
		  	// Throw ParameterExceptions without any more logging (Validation)
	      throw e;
		} catch(DataNotFoundException e) {
		  	// Throw DataNotFoundExceptions without any more logging (not an error)
      		throw e;
		} catch (Exception e) {
		    // errorcode and errorseq are never updated in this method, so this exception always
		    // carries "0" and "0".
		    throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName()
		    		+ ".loadInstFuseClass",
					String.valueOf(errorcode),String.valueOf(errorseq),
					"DATABASE_NAME: OracleInstFuseClassDAO.loadInstFuseClass: - Exception", e);

		} finally {

		    try {
              if (rs != null) { rs.close(); }
            } catch (Exception e) {}
            try {
              if (pstmt != null) { pstmt.close(); }
            } catch (Exception e) {}

				}

	}


	/**
	 * Updates an existing row through the save procedure. The bean's id goes in as parameter 1 and
	 * is not read back. Unlike the other writes, every failure is logged here before being
	 * rethrown or wrapped.
	 */
	public void saveInstFuseClass(InstFuseClassBeanData instfuseclass, Connection conn) throws DAOException,ConstraintException{
		XDINLogger logger = BaseLogHandler.getLogger(getClass().getName(), "regretFuseClassChange");
		// Sets the installation id in the logging context before validation runs, so the error
		// lines logged below can include it.
		BaseLogHandler.setMDC("installationId", instfuseclass.getIfcInstallationId());

		CallableStatement cst = null;
		String errordesc = "";
		int    errorseq = 0;
		int    errorcode =0;
		Vector error = new Vector();

		try {
			error = validateSave(instfuseclass, conn);

			if(error.size() !=0) {
				throw new ParameterException("", error);
			}

			cst = conn.prepareCall("{call ANLADM.SAVEINSTFUSECLASS (?,?,?,?,?,?,?,?,?,?,?,?)}");

			cst.registerOutParameter(10,java.sql.Types.INTEGER);
			cst.registerOutParameter(11,java.sql.Types.VARCHAR);
			cst.registerOutParameter(12,java.sql.Types.INTEGER);

			int i = 1;

			cst.setString(i++, instfuseclass.getIfcInstFuseClassId());
			cst.setString(i++, instfuseclass.getIfcInstallationId());
			cst.setString(i++, instfuseclass.getIfcNetwork());
			cst.setString(i++, instfuseclass.getIfcStartDate());
			cst.setString(i++, instfuseclass.getIfcEndDate());
			cst.setString(i++, instfuseclass.getIfcFuseClassId());
			cst.setString(i++, instfuseclass.getIfcValidFuseClass());
			cst.setString(i++, getApplication());
			cst.setString(i++, getUser());

			// Positions 10 to 12 are registered as out-parameters and also bound with starting
			// values, which makes them in/out for the call.
			cst.setInt(10, errorseq);
			cst.setString(11, errordesc);
			cst.setInt(12, errorcode);

			cst.execute();

			errorseq = cst.getInt(10);
			errordesc = cst.getString(11);

			errorcode = cst.getInt(12);

			// Uses the same split as create: 0 passes, 999 becomes DAOException and anything else
			// becomes LogicException with the procedure's text.
			if(errorcode != 0 && errorcode != 999) {
				throw new LogicException(errordesc);
			}
			if(errorcode != 0) {
				throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName()
				+ ".saveInstFuseClass: "
				+errordesc, String.valueOf(errorcode),String.valueOf(errorseq),
				"DATABASE_NAME: OracleInstFuseClassDAO.saveInstFuseClass:");
			}

		} catch(LogicException e) {
			logger.error("Error occured in " + getClass().getName() + ".saveInstFuseClass. " + e);
				throw e;
		} catch(ParameterException e) {
			logger.error("Error occured in " + getClass().getName() + ".saveInstFuseClass. " + e);
		  throw e;
		} catch (Exception e) {
			logger.error("Error occured in " + getClass().getName() + ".saveInstFuseClass. " + e);
		    // This message includes errordesc, so a failure after the out values were read still
		    // carries the procedure's description.
		    throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName()
		    		+ ".saveInstFuseClass: "
					+errordesc, String.valueOf(errorcode),String.valueOf(errorseq),
					"DATABASE_NAME: OracleInstFuseClassDAO.saveInstFuseClass:", e);

		} finally {
			try {
				if( cst != null) {
					cst.close();
				}
			}catch( Exception e) {}
		}
	}

	/**
	 * Deletes by id alone through the delete procedure. The application and user go in at
	 * positions 2 and 3, and the error sequence, description and code come back at 4 to 6.
	 */
	public void deleteInstFuseClass( InstFuseClassBeanData instfuseclass, Connection conn) throws DAOException,ConstraintException{
 		CallableStatement cst = null;
        String errordesc = "";
        int    errorseq = 0;
        int    errorcode =0;
		Vector error = new Vector();

		try {

			error = validateDelete(instfuseclass, conn);

			if(error.size() !=0) {

				throw new ParameterException("", error);
			}

			cst = conn.prepareCall("{call ANLADM.DELETEINSTFUSECLASS"
    		+"(?,?,?,?,?,?)}");

			cst.registerOutParameter(4,java.sql.Types.INTEGER);
            cst.registerOutParameter(5,java.sql.Types.VARCHAR);
            cst.registerOutParameter(6,java.sql.Types.INTEGER);
            int i=1;

           cst.setString(i++, instfuseclass.getIfcInstFuseClassId());
           cst.setString(i++, getApplication());
           cst.setString(i++, getUser());
           cst.setInt(4, errorseq);
           cst.setString(5, errordesc);
           cst.setInt(6, errorcode);

          cst.execute();

          errorseq = cst.getInt(4);
          errordesc = cst.getString(5);
          errorcode = cst.getInt(6);

          // 0 passes, 999 becomes DAOException and any other code becomes LogicException with the
          // procedure's description.
          if(errorcode != 0 && errorcode != 999) {
            throw new LogicException(errordesc);
          }
          if(errorcode != 0) {
           throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName()
          		 + ".deleteInstFuseClass: "
          		 +errordesc, String.valueOf(errorcode),String.valueOf(errorseq),
			"DATABASE_NAME: OracleInstFuseClassDAO.deleteInstFuseClass:");

           }

		}catch(LogicException e) {
		  	// Throw LogicExceptions without any more logging (Business Logic)
				throw e;
		}catch(ParameterException e) {
		  	// Throw ParameterExceptions without any more logging (Validation)
			throw e;
		}catch(Exception e) {
			throw new DAOException("Fel vid försök att ta bort säkringsklassens koppling till anläggningen.",
					String.valueOf(errorcode),String.valueOf(errorseq),
					"DATABASE_NAME: OracleInstFuseClassDAO.deleteInstFuseClass: - Exception", e);
		} finally {
			try {
				if (cst!=null) {
                cst.close();
                }
            } catch (Exception e) {}

		}
	 }

	/**
	 * A null date makes getInstFuseClass pick the row with the greatest START_DATE for this
	 * installation and network.
	 */
	public InstFuseClassBeanData getLatestInstFuseClassForInstallation(String installationId, String network,  Connection conn)
			throws DAOException, ConstraintException, DataNotFoundException {
		return getInstFuseClass(installationId, network, null, conn);
	 }

	/**
	 * Returns a new bean rather than filling one passed in. With a date it matches a row whose
	 * START_DATE equals that value; with null it takes the row with the greatest START_DATE. If
	 * several rows match, only the first one the query returns is used, and the query has no ORDER
	 * BY.
	 */
	public InstFuseClassBeanData getInstFuseClass(String installationId, String network, String date, Connection conn)
			  			throws DAOException, ConstraintException,
			  	DataNotFoundException{
		String errordesc = "";
		int    errorseq = 0;
		int    errorcode =0;
		Vector error = new Vector();
		PreparedStatement pstmt = null;
		ResultSet rs = null;


		try {

			if(error.size() !=0) {
              throw new ParameterException("", error);
            }

			// One branch has three placeholders and the other has two, so the conditional bind
			// below must follow the same date test.
			if (date != null) {
				// inst fuse class starting at the given date
				pstmt = conn.prepareStatement("SELECT IFC.INST_FUSE_CLASS_ID, IFC.INSTALLATION_ID, IFC.NETWORK, IFC.START_DATE, IFC.END_DATE, " +
							"IFC.FUSE_CLASS_ID, IFC.VALID_FUSE_CLASS FROM ANLADM.INFO_INST_FUSE_CLASS IFC WHERE " +
							"IFC.INSTALLATION_ID = ? AND IFC.NETWORK=? AND IFC.START_DATE = ?"
							);

			} else {
				// The correlated subquery finds the greatest START_DATE among rows with the outer
				// row's installation and network, so only rows holding that date qualify.
				pstmt = conn.prepareStatement("SELECT IFC.INST_FUSE_CLASS_ID, IFC.INSTALLATION_ID, IFC.NETWORK, IFC.START_DATE, IFC.END_DATE, " +
						"IFC.FUSE_CLASS_ID, IFC.VALID_FUSE_CLASS FROM ANLADM.INFO_INST_FUSE_CLASS IFC WHERE " +
						"IFC.INSTALLATION_ID = ? AND IFC.NETWORK=? AND IFC.START_DATE = " +
						"(SELECT MAX(START_DATE) from ANLADM.INFO_INST_FUSE_CLASS WHERE IFC.INSTALLATION_ID=INSTALLATION_ID AND IFC.NETWORK=NETWORK)");
			}

			pstmt.setString(1, installationId);
			pstmt.setString(2, network);

			if (date != null) {
				pstmt.setString(3, date);
			}

			rs = pstmt.executeQuery();


			// The bean is created before the row check and is discarded when no row is found.
			InstFuseClassBeanData instfuseclass = new InstFuseClassBeanData();
			if (!rs.next()) {
				throw new DataNotFoundException("Objektet saknas.");
			}

			int i = 0;
			// There are seven columns this time, i from 1 to 7, starting with the row id, which
			// loadInstFuseClass does not select.
			instfuseclass.setIfcInstFuseClassId(rs.getString(++i) != null ? rs.getString(i) : "");
			instfuseclass.setIfcInstallationId(rs.getString(++i) != null ? rs.getString(i) : "");
			instfuseclass.setIfcNetwork(rs.getString(++i) != null ? rs.getString(i) : "");
			instfuseclass.setIfcStartDate(rs.getString(++i) != null ? rs.getString(i) : "");
			instfuseclass.setIfcEndDate(rs.getString(++i) != null ? rs.getString(i) : "");
			instfuseclass.setIfcFuseClassId(rs.getString(++i) != null ? rs.getString(i) : "");
			instfuseclass.setIfcValidFuseClass(rs.getString(++i) != null ? rs.getString(i) : "");

			return instfuseclass;

		} catch(ParameterException e) {
		  	// Throw ParameterExceptions without any more logging (Validation)
	      throw e;
		} catch(DataNotFoundException e) {
		  	// Throw DataNotFoundExceptions without any more logging (not an error)
      		throw e;
		} catch (Exception e) {
		    throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName()
		    		+ ".loadInstFuseClass",
					String.valueOf(errorcode),String.valueOf(errorseq),
					"DATABASE_NAME: OracleInstFuseClassDAO.loadInstFuseClass: - Exception", e);

		} finally {

		    try {
              if (rs != null) { rs.close(); }
            } catch (Exception e) {}
            try {
              if (pstmt != null) { pstmt.close(); }
            } catch (Exception e) {}

				}

	}

	/**
	 * Returns every row for the installation and network that starts on or after fromDate or whose
	 * date range covers it, ordered by start date. When nothing matches, it returns an empty
	 * collection rather than throwing DataNotFoundException.
	 */
	public Collection getHistoricInstFuseClassList(String installationId, String network, String fromDate,
		Connection conn) throws DAOException, ConstraintException, DataNotFoundException {

    	PreparedStatement pst = null;
    	ResultSet rs = null;
    	Vector error = new Vector();

    	try {
    		if(error.size() !=0) {
    			throw new ParameterException("", error);
			}
			StringBuffer sql = new StringBuffer();
			sql.append("select IFC.INST_FUSE_CLASS_ID, IFC.INSTALLATION_ID, IFC.NETWORK, IFC.START_DATE, IFC.END_DATE, " +
					"IFC.FUSE_CLASS_ID, IFC.VALID_FUSE_CLASS  ");
			sql.append("from anladm.info_inst_fuse_class ifc ");
			sql.append("where 1=1 ");
			sql.append("and ifc.installation_id = ? ");
			sql.append("and ifc.network = ? ");
			sql.append("and (ifc.start_date >= ? ");
			// A null END_DATE is replaced by a far-future date, so an open-ended row covers every
			// fromDate after its start. Example: a row from 2020-01-01 with no end and fromDate
			// 2023-05-01 fails the first test, but 2023-05-01 lies within the range, so the row is
			// returned.
			sql.append("OR  (? between ifc.start_date and COALESCE (ifc.end_date,'39999-01-01'))) ");
			sql.append("order by ifc.start_date");
			pst = conn.prepareStatement(sql.toString());

			pst.setString(1, installationId);
			pst.setString(2, network);
			// fromDate is bound twice, once for each side of the OR.
			pst.setString(3, fromDate);
			pst.setString(4, fromDate);

			rs = pst.executeQuery();
			InstFuseClassBeanData instfuseclass = null;
			Collection list = new ArrayList();
			while(rs.next()) {
				instfuseclass = new InstFuseClassBeanData();
				int i = 0;
				instfuseclass.setIfcInstFuseClassId(rs.getString(++i) != null ? rs.getString(i) : "");
    			instfuseclass.setIfcInstallationId(rs.getString(++i) != null ? rs.getString(i) : "");
    			instfuseclass.setIfcNetwork(rs.getString(++i) != null ? rs.getString(i) : "");
    			instfuseclass.setIfcStartDate(rs.getString(++i) != null ? rs.getString(i) : "");
    			// Here, unlike every other read, a null END_DATE stays null instead of becoming
    			// "", so callers can pick out the open-ended row.
    			instfuseclass.setIfcEndDate(rs.getString(++i) != null ? rs.getString(i) : null);
    			instfuseclass.setIfcFuseClassId(rs.getString(++i) != null ? rs.getString(i) : "");
    			instfuseclass.setIfcValidFuseClass(rs.getString(++i) != null ? rs.getString(i) : "");

				list.add(instfuseclass);

			}
			return list;
     	} catch(ParameterException e) {
		  	// Throw ParameterExceptions without any more logging (Validation)
	      throw e;
		}catch(Exception e) {
		// Any failure other than ParameterException, including SQL errors, is wrapped with code
		// and sequence fixed at "999".
		throw new DAOException("Error while trying to find histiric list of instfuseclasses",
                                  String.valueOf(999),
                                  String.valueOf(999),
                                  "DATABASE_NAME: OracleInstFuseClassDAO" +
                              ".getHistoricInstFuseClassList: - Exception", e);
       	} finally {
      		if (rs != null) {try {rs.close();} catch (Exception ignore) {}}
      		if (pst != null) {try {pst.close();} catch (Exception ignore) {}}
		}
	}

}
