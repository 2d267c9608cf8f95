/*
 * Validates an annual-consumption request and runs two stored functions on the MeterDB connection:
 * first an insert of the consumption figure for a measurand and date, then a calculation whose
 * out-parameters are returned. getCalculationOfAnnualConsumption is the only public entry point.
 * It normalises the date on the value object in place, and the private insert and calculate steps
 * each open and close their own connection. Both database steps share one error rule: a nonzero
 * return code leads to a lookup of a message text, which is raised as a LogicException, while
 * other failures are wrapped in DAOException.
 */
package se.melritix.kss.ejb.dao.measurand;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.FormatDate;
import com.lannezo.util.XDINUtil;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.service.installation.meterreading.CalculateAnnualConsumptionVO;

public class OracleCalculateDAO extends BaseDAO implements CalculateDAO {

	public OracleCalculateDAO() {
		super();
	}

	/**
	 * Checks consumption first, then the date, then runs insert and calculation. A missing or
	 * empty consumption or date ends in a ParameterException before any database call.
	 */
	public Vector getCalculationOfAnnualConsumption(CalculateAnnualConsumptionVO data)
		throws DAOException, ConstraintException {
		Vector calcResult = null;
		if (data.getConsumption() != null && !data.getConsumption().equals("")) {
			try {
				// Parsing requires a whole number. "1500" and "0" pass, "-5" is thrown here, and
				// "12.5" or "abc" fail the parse; every one of these failures lands in the same
				// catch and becomes a ParameterException.
				int consumption = Integer.parseInt(data.getConsumption());
				if (consumption < 0)
					throw new Exception();
			} catch (Exception e) {
				Vector v = new Vector(1);
				v.add("Årsförbrukning måste vara ett positivt heltal!");
				ParameterException pex = new ParameterException(v);
				throw pex;
			}
			if (data.getCalcDate() != null && !data.getCalcDate().equals("")) {
				FormatDate formatDate = new FormatDate();
				// FormatDate rewrites the date on data in place, and a null result means the input
				// could not be read, so the null check has to follow this call. Both stored
				// functions parse the date with the mask YYYY-MM-DD.
				data.setCalcDate(formatDate.formatDate(data.getCalcDate()));
				if (data.getCalcDate() == null) {
					throw new ParameterException(
						"Datumet för att beräkna årsförbrukning är felaktigt ifyllt.");
				}
				// The insert runs first; if it throws, the calculation is never reached.
				insertAnnualConsumption(data);
				calcResult = calculateAnnualConsumption(data);

			} else {
				Vector v = new Vector(1);
				v.add("Inget angivet datum att beräkna årsförbrukning på!");
				ParameterException pex = new ParameterException(v);
				throw pex;

			}
		} else {
			Vector v = new Vector(1);
			v.add("Ingen angiven årsförbrukning att räkna på!");
			ParameterException pex = new ParameterException(v);
			throw pex;
		}

		return calcResult;
	}

	private void insertAnnualConsumption(CalculateAnnualConsumptionVO data)
		throws DAOException, ConstraintException {
		Connection conn = null;
		CallableStatement cstmt = null;
		String procCall =
			"{ ? = call matvadm.annual_cons_pkg.Insert_F(?,to_date(?,'YYYY-MM-DD'),?,?)}";
		try {

			conn = ConnectionFactory.getFactory().getConnection("MeterDB");
			cstmt =
				conn.prepareCall(
					"{ ? = call matvadm.annual_cons_pkg.Insert_F(?,to_date(?,'YYYY-MM-DD'),?,?)}");
			// Slot 1 receives the status; the inputs are 2 the measurand id, 3 the date, 4 the
			// consumption and 5 the current user. A non-numeric measurand id makes parseInt throw,
			// and the generic catch wraps that in DAOException.
			cstmt.registerOutParameter(1, Types.INTEGER);
			cstmt.setInt(2, Integer.parseInt(data.getMeasurandId()));
			cstmt.setString(3, data.getCalcDate());
			cstmt.setInt(4, Integer.parseInt(data.getConsumption()));
			cstmt.setString(5, getUser());

			cstmt.execute();

			int result = cstmt.getInt(1);
			// Nonzero status: the failure text is fetched with Output_Pkg.GetMsg_F on the same
			// connection and raised as LogicException.
			if (result != 0) {

				cstmt =
					conn.prepareCall("{? = call matvadm.Output_Pkg.GetMsg_F(?)}");
				cstmt.registerOutParameter(1, Types.VARCHAR);
				cstmt.setString(2, "test");
				cstmt.execute();
				throw new LogicException(cstmt.getString(1));
			}
		} catch (LogicException sqlLE) {
			throw sqlLE;
		} catch (SQLException sqlEx) {
			throw new DAOException(sqlEx);
		} catch (Exception e) {
			throw new DAOException(e);
		} finally {
			closeSocket(cstmt, conn);
		}
	}

	private Vector calculateAnnualConsumption(CalculateAnnualConsumptionVO data)
		throws DAOException, ConstraintException {
		Connection conn = null;
		CallableStatement cstmt = null;
		Vector calcResult = null;
		String procCall =
			"{ ? = call matvadm.Meter_Reading_Client_Pkg.Calculate_F(?,to_date(?,'YYYY-MM-DD'),?,?,?,to_date(?, 'YYYY-MM-DD HH24:MI:SS'),?,?,?,?,?)}";
		try {

			conn = ConnectionFactory.getFactory().getConnection("MeterDB");
			cstmt =
				conn.prepareCall(
					"{ ? = call matvadm.Meter_Reading_Client_Pkg.Calculate_F(?,to_date(?,'YYYY-MM-DD'),?,?,?,to_date(?, 'YYYY-MM-DD HH24:MI:SS'),?,?,?,?,?)}");
			// Slots 1 and 8 to 12 are outputs. The inputs are the measurand id, the date, the
			// constant 1, the user, the flag "N" and the current time as a string for the
			// 'YYYY-MM-DD HH24:MI:SS' mask.
			cstmt.registerOutParameter(1, Types.INTEGER);
			cstmt.registerOutParameter(8, Types.INTEGER);
			cstmt.registerOutParameter(9, Types.INTEGER);
			cstmt.registerOutParameter(10, Types.INTEGER);
			cstmt.registerOutParameter(11, Types.INTEGER);
			cstmt.registerOutParameter(12, Types.INTEGER);
			cstmt.setInt(2, Integer.parseInt(data.getMeasurandId()));
			cstmt.setString(3, data.getCalcDate());
			cstmt.setInt(4, 1);
			cstmt.setString(5, getUser());
			cstmt.setString(6, "N");
			cstmt.setString(7, XDINUtil.getDateTimeAsString());

			cstmt.execute();

			int result = cstmt.getInt(1);
			if (result != 0) {

				cstmt =
					conn.prepareCall("{? = call matvadm.Output_Pkg.GetMsg_F(?)}");
				cstmt.registerOutParameter(1, Types.VARCHAR);
				cstmt.setString(2, "test");
				cstmt.execute();
				throw new LogicException(cstmt.getString(1));
			}

			// The result holds three strings in the order out-parameter 9, 8, 10; an SQL null
			// out-parameter yields a null element.
			calcResult = new Vector();
			calcResult.addElement(cstmt.getString(9));
			calcResult.addElement(cstmt.getString(8));
			calcResult.addElement(cstmt.getString(10));

		} catch (LogicException sqlLE) {
			throw sqlLE;
		} catch (SQLException sqlEx) {
			throw new DAOException(sqlEx);
		} catch (Exception e) {
			throw new DAOException(e);
		} finally {
			closeSocket(cstmt, conn);
		}
		return calcResult;
	}

}
