/*
 * Runs the AMM invoiced check as a single query against a view in the schema named by
 * CAB_VIEW_USER.
 */
package com.lannezo.wms.invoice.dao;

import com.lannezo.exception.DAOException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import se.melritix.kss.ejb.dao.BaseCustomerAccessDAO;

public class OracleCABAmmCheckDAO extends BaseCustomerAccessDAO implements AmmCheckDAO {
	@Deprecated
	public boolean checkAmmInvoiced(String sInstallationId, Connection conn) throws DAOException {
		PreparedStatement stat = null;
		ResultSet rs = null;

		try {
			String sSelectSQL = "select * from " + CAB_VIEW_USER + ".FD_AMM_CHK where first_remote_read_inv_id >= 1 and delsite_code=? ";

			stat = conn.prepareStatement(sSelectSQL);
			stat.setString(1, sInstallationId);

			rs = stat.executeQuery();

			// True when at least one row for the delivery site has first_remote_read_inv_id of 1
			// or more; the row contents themselves are not read.
			return rs.next();
		} catch (SQLException e) {
			// SQL errors keep their vendor error code in the DAOException, while any other failure
			// is wrapped with an empty code.
			throw new DAOException("Fel uppstod när senaste AMM-kontrakt skulle hämtas", String.valueOf(e.getErrorCode()), "", "CAB vy", e);
		} catch (Exception e) {
			throw new DAOException("Fel uppstod när senaste AMM-kontrakt skulle hämtas", "", "", "CAB vy", e);
		} finally {
			try {
				rs.close();
			} catch (Exception e) {
			}

			try {
				stat.close();
			} catch (Exception e) {
			}
		}
	}
}
