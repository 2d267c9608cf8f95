/*
 * Reads and writes one installation's invoice and sum-measure settings, and serves the code lists
 * for installation types and sub types. Reads use plain SQL against ANLADM tables. Writes go
 * through one of two stored procedures: saveInstallationType picks the procedure, and doExecute
 * and execute run it, binding sixteen input values and reading back three status values held in an
 * ErrorMessage. Every save ends with a fresh read, so the caller gets the stored state. Every
 * method works on the Connection passed in and does no commit itself.
 */
package com.lannezo.dsm.dao.installation;

import com.lannezo.dsm.data.installation.InstallationTypeData;
import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.LogicException;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.util.StringUtil;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;

import se.melritix.kss.logging.BaseLogHandler;

public class OracleInstallationTypeDAO extends BaseDAO implements InstallationTypeDAO {

	/**
	 * Looks up the row for installationId. When there is none it returns an empty
	 * InstallationTypeData rather than null, so absence cannot be detected with a null check. For
	 * a fictive installation or a sum-measure member, a second query over the same table fills
	 * connectedInstallations.
	 */
	public InstallationTypeData getInstallationType(String installationId, String network, Connection conn ) throws DAOException, LogicException {

		PreparedStatement pstmt = null;
        PreparedStatement pstmtInner = null;
		ResultSet rs = null;
        ResultSet rsInner = null;
		try {
			String sql =
                    " select installationType, "+
                    "        installationSubType ,"+
                    "        invoiceNet, "+
                    "        invoiceNetType, "+
                    "        invoiceNetFromDate, "+
                    "        invoiceNetToDate, "+
                    "        sumMeasure, "+
                    "        sumMeasureSeries,"+
                    "        sumMeasureFromDate, "+
                    "        sumMeasureToDate, "+
                    "        fictiveInst, "+
                    "        belongsTo, "+
                    "        belongsToInst "+
                    " FROM   anladm.info_installation_invoiceinfo "+
                    " WHERE  installation_id = ?";

			pstmt = conn.prepareStatement( sql );
			pstmt.setString( 1, installationId );
			rs = pstmt.executeQuery();

            InstallationTypeData data = new InstallationTypeData();

			// Only the first matching row is read, and the id is copied into data only when a row
			// exists.
			if ( rs.next() ) {

                data.setInstallationId(installationId);
                data.setInstallationType( rs.getString("installationType" ));
				data.setInstallationSubType( rs.getString("installationSubType" ));
				// JDBC getBoolean returns false for SQL NULL, so a missing flag reads as false
				// here and in the other Boolean columns.
				data.setInvoiceNet( new Boolean( rs.getBoolean("invoiceNet" )));
				data.setInvoiceNetType( rs.getString("invoiceNetType" ));
                data.setInvoiceNetFromDate(rs.getDate("invoiceNetFromDate"));
                data.setInvoiceNetToDate(rs.getDate("invoiceNetToDate" ));
				data.setSumMeasure( new Boolean( rs.getBoolean("sumMeasure" )));
				data.setSumMeasureSeries( rs.getString("sumMeasureSeries" ));
                data.setSumMeasureFromDate(rs.getDate("sumMeasureFromDate" ));
				data.setSumMeasureToDate(rs.getDate("sumMeasureToDate" ));
				data.setFictiveInst( new Boolean( rs.getBoolean("fictiveInst" )));
				data.setBelongsTo( new Boolean( rs.getBoolean("belongsTo" )));
				data.setBelongsToInst( rs.getString("belongsToInst" ));

                // Is fictive installation, find all installations that belong to it
                if ( data.isFictiveInst() ) {

                    // A fictive installation acts as the series head: its members are the rows
                    // whose sumMeasureSeries equals this installation's own id.
                    String sqlInner = " select installation_id "+
                            " from   anladm.info_installation_invoiceinfo "+
                            " where  sumMeasureSeries = ? ";

                    pstmtInner = conn.prepareStatement( sqlInner );
                    pstmtInner.setString( 1, installationId );
                    rsInner = pstmtInner.executeQuery();

                    Collection series = new ArrayList();
                    while ( rsInner.next() ) {
                        series.add( rsInner.getString( 1 ) );
                    }

                    data.setConnectedInstallations(  StringUtil.collectionToStringArray( series ) );

                    // One of the series installations
                } else if ( data.isSumMeasure() ) {

                    // A series member looks up the series named in its own column. With series S,
                    // every row whose sumMeasureSeries is S is returned, this one included. A NULL
                    // series matches no rows in SQL.
                    String sqlInner = " select installation_id "+
                            " from   anladm.info_installation_invoiceinfo "+
                            " where  sumMeasureSeries = ? ";

                    pstmtInner = conn.prepareStatement( sqlInner );
                    pstmtInner.setString( 1, data.getSumMeasureSeries() );
                    rsInner = pstmtInner.executeQuery();

                    Collection series = new ArrayList();
                    while ( rsInner.next() ) {
                        series.add( rsInner.getString( 1 ) );
                    }

                    data.setConnectedInstallations(  StringUtil.collectionToStringArray( series ) );

                }
            }

			return data;

		} catch ( SQLException sqlEx ) {
			throw new DAOException( "An error occurred.", sqlEx.getMessage(), this.getClass().getName(), "InstallationDB", sqlEx );
		} finally {
			// Both statement pairs are handed to closeSocket whether the read succeeded or failed;
			// the inner ones stay null when no second query ran.
			closeSocket( pstmt );
            closeSocket( pstmtInner );
			closeSocket( rs );
            closeSocket( rsInner );
		}

	}

	/**
	 * Blank id in data means create under the installationId argument; otherwise update under
	 * data's own id. The re-read uses the installationId argument, so for an update both ids must
	 * name the same installation to return the saved row.
	 */
	public InstallationTypeData saveInstallationType( InstallationTypeData data, String installationId, Connection conn ) throws LogicException, DAOException {

		if ( StringUtil.isBlank( data.getInstallationId() ) ) {
			create( data, installationId, conn );
		} else {
            update( data, conn );
        }

        return getInstallationType( installationId, null, conn );
	}

    private void update( InstallationTypeData data, Connection conn ) throws LogicException, DAOException {

    	doExecute( data,data.getInstallationId(), conn, "{call ANLADM.SaveInstInvoiceInfo (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");

    }

    private void create( InstallationTypeData data, String installationId, Connection conn ) throws LogicException, DAOException {

    	doExecute( data,installationId, conn, "{call ANLADM.CreateInstInvoiceInfo (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");

    }

    private void doExecute( InstallationTypeData data, String installationId, Connection conn, String sql ) throws DAOException, LogicException {

		CallableStatement cst = null;
		// Starts as code 0, sequence 0 and empty text; execute sends these in and overwrites them
		// with what the procedure returns.
		ErrorMessage errorMessage = new ErrorMessage();

    	try {

            cst = conn.prepareCall(sql);
            execute( cst, installationId, data, errorMessage);

            // Code 0 is success. Code 999 is a technical failure and becomes a DAOException, and
            // any other nonzero code becomes a LogicException carrying the procedure's
            // description. For example, code 12 gives LogicException(errordesc) and code 999 gives
            // a DAOException.
            if (errorMessage.errorcode != 0 && errorMessage.errorcode != 999) {
                throw new LogicException(errorMessage.errordesc);
            } else if (errorMessage.errorcode != 0) {
                throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + " " + errorMessage.errordesc, String.valueOf(errorMessage.errorcode), String.valueOf(errorMessage.errorseq), sql);
            }

    	} catch ( LogicException e ) {
    		throw e;
        } catch (Exception e) {
            // SQL and other failures are wrapped with whatever status the procedure set before
            // failing, or with the starting zeros.
            throw new DAOException("Error while trying to execute" + e.getMessage(), String.valueOf(errorMessage.errorcode), String.valueOf(errorMessage.errorseq), "Exception", e);
        } finally {
			this.closeSocket( cst );
		}

    }

	/**
	 * Binding order must match both procedure signatures: positions 1 to 14 are the data fields,
	 * 15 is the application, 16 is the user, and 17 to 19 are sequence, description and code.
	 * Counting it through, i is 17 once the user is bound, which is exactly OUTPARAM_START, so
	 * adding an input field means moving OUTPARAM_START too.
	 */
	private void execute( CallableStatement cst, String installationId, InstallationTypeData data, ErrorMessage errorMessage ) throws SQLException {

		int i = 1;
		int OUTPARAM_START = 17;

		cst.registerOutParameter ( OUTPARAM_START, Types.INTEGER );
		cst.registerOutParameter ( OUTPARAM_START+1, Types.VARCHAR);
		cst.registerOutParameter ( OUTPARAM_START+2, Types.INTEGER);

        setString( cst, i++,  installationId );
        setString( cst, i++,  data.getInstallationType() );
        setString( cst, i++,  data.getInstallationSubType() );
        setRef( cst, i++,  booleanConverter( data.isInvoiceNet() ));
        setString( cst, i++,  data.getInvoiceNetType() );
        setDate( cst, i++, data.getInvoiceNetFromDate() );
        setDate( cst, i++, data.getInvoiceNetToDate() );
        setRef( cst, i++,  booleanConverter( data.isSumMeasure() ));
        setString( cst, i++,  data.getSumMeasureSeries() );
        setDate( cst, i++, data.getSumMeasureFromDate() );
        setDate( cst, i++, data.getSumMeasureToDate() );
        setRef( cst, i++,  booleanConverter( data.isFictiveInst() ));
        setRef( cst, i++,  booleanConverter( data.isBelongsTo() ));
        setString( cst, i++,  data.getBelongsToInst() );

        cst.setString ( i++, getApplication() );
		cst.setString ( i++, getUser() );

		// The status parameters also get input values, so they are sent in as well as read back,
		// starting from the ErrorMessage defaults.
		cst.setInt(OUTPARAM_START, errorMessage.errorseq);
		cst.setString(OUTPARAM_START+1, errorMessage.errordesc);
		cst.setInt(OUTPARAM_START+2, errorMessage.errorcode);

		cst.execute();

		// Read only after execute. getInt yields 0 for SQL NULL, which doExecute counts as
		// success.
		errorMessage.errorseq=cst.getInt(OUTPARAM_START);
		errorMessage.errordesc=cst.getString(OUTPARAM_START+1);
		errorMessage.errorcode=cst.getInt(OUTPARAM_START+2);

 	}

	/**
	 * Mutable holder for the three procedure status values, shared by doExecute and execute
	 * because one method call cannot return several values.
	 */
	class ErrorMessage {
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
	}

	/**
	 * Builds list-box entries from the installation type table ordered by type id, mapping a NULL
	 * id or name to an empty string. Any exception is logged and swallowed, so the caller gets the
	 * rows read before the failure, possibly none.
	 */
	public Collection getProductionTypeList( Connection conn ) {

		Collection instTypeList = new ArrayList();
		ResultSet rs = null;
		Statement stmt = null;

		try {
            String sql = "select INST_TYPE_ID, INST_TYPE from ANLADM.INSTALLATION_TYPE order by INST_TYPE_ID ";

            stmt = conn.createStatement();
            rs = stmt.executeQuery(sql);

            while (rs.next()) {
                ListBoxBeanData data = new ListBoxBeanData();

                String tmpStr = rs.getString(1);
                // wasNull reports on the column read just before it, so each check must directly
                // follow its own getString.
                data.setId(rs.wasNull() ? "" : tmpStr);

                tmpStr = rs.getString(2);
                data.setName(rs.wasNull() ? "" : rs.getString(2));

                instTypeList.add(data);
            }
		} catch ( Exception e ) {
            BaseLogHandler.debug("com.lannezo.dsm.dao.installation.OracleInstallationTypeDAO",true, "SQLException " + e.getMessage());
            BaseLogHandler.error("com.lannezo.dsm.dao.installation.OracleInstallationTypeDAO",true, e);
        } finally {
			closeSocket( rs, stmt );
		}

		return instTypeList;
	}

    /**
     * Same pattern as getProductionTypeList, read from the sub type table.
     */
    public Collection getProductionSubTypeList( Connection conn ) {

		Collection instTypeList = new ArrayList();
		ResultSet rs = null;
		Statement stmt = null;

		try {
            String sql = "select INST_SUB_TYPE_ID, INST_SUB_TYPE from ANLADM.INSTALLATION_SUB_TYPE order by INST_SUB_TYPE_ID ";

            stmt = conn.createStatement();
            rs = stmt.executeQuery(sql);

            while (rs.next()) {

                ListBoxBeanData data = new ListBoxBeanData();

                String tmpStr = rs.getString(1);
                data.setId(rs.wasNull() ? "" : rs.getString(1));

                tmpStr = rs.getString(2);
                data.setName(rs.wasNull() ? "" : rs.getString(2));

                instTypeList.add(data);

            }

		} catch ( Exception e ) {
            BaseLogHandler.debug("com.lannezo.dsm.dao.installation.OracleInstallationTypeDAO",true, "SQLException " + e.getMessage());
            BaseLogHandler.error("com.lannezo.dsm.dao.installation.OracleInstallationTypeDAO",true, e);
        } finally {
			closeSocket( rs, stmt );
		}

		return instTypeList;
	}

    /**
     * Pairs each sub type id with its parent type id in an InstallationTypeData that has only
     * those two fields set, letting a caller group sub types under types.
     */
    public Collection getInstallationSubTypeListFull( Connection conn ) {

		Collection instTypeList = new ArrayList();
		ResultSet rs = null;
		Statement stmt = null;

		try {
            String sql = "select INST_SUB_TYPE_ID, INST_TYPE_ID from ANLADM.INSTALLATION_SUB_TYPE order by INST_SUB_TYPE_ID ";

            stmt = conn.createStatement();
            rs = stmt.executeQuery(sql);

            while (rs.next()) {

                InstallationTypeData instTypedata = new InstallationTypeData();

                String tmpStr = rs.getString(1);
                instTypedata.setInstallationSubType( rs.wasNull() ? "" : rs.getString(1));

                tmpStr = rs.getString(2);
                instTypedata.setInstallationType( rs.wasNull() ? "" : rs.getString(2));

                instTypeList.add( instTypedata );

            }

		} catch ( Exception e ) {
            BaseLogHandler.debug("com.lannezo.dsm.dao.installation.OracleInstallationTypeDAO",true, "SQLException " + e.getMessage());
            BaseLogHandler.error("com.lannezo.dsm.dao.installation.OracleInstallationTypeDAO",true, e);
        } finally {
			closeSocket( rs, stmt );
		}

		return instTypeList;
	}

}
