package se.melritix.kss.ejb.dao.measurand;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.FormatDate;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.service.installation.equip.EquipMeasurandVO;
import se.melritix.kss.util.KSSUtil;

public class OracleMeasurandDAO extends BaseDAO implements MeasurandDAO {

  public EquipMeasurandVO getMeasurand(EquipMeasurandVO emvo) throws DAOException {

    PreparedStatement stmt = null;
    ResultSet rs = null;
    ConnectionFactory connFty = null;
    // The column order of this SELECT is load-bearing. Values are read back by position, so
    // inserting, removing or reordering a column shifts every setter below it.
    Connection conn = null;
    try {

      connFty =
        ConnectionFactory.getFactory();
      conn = connFty.getConnection("MeterDB");

      StringBuffer buff = new StringBuffer(300);
      buff.append(
        "SELECT m.id_measurand, m.id_facility, m.id_net_area, m.id_utility, m.utility_name, m.name, m.id_meter_time_frame, m.calculated, m.id_unit_internal, ");
      buff.append(
        " \t    to_char(m.stop_dt,'YYYY-MM-DD') mstopdt, m.formula_limit, m.id_formula_rule, m.is_aggr_facility, m.created_by, ");
      buff.append(
        "       to_char(md.from_dt,'YYYY-MM-DD') mdfromdt, md.id_meas_method, md.id_meas_settlement, md.id_consmpt_patt, md.id_unit_external, ");
      buff.append(
        "       md.conv_id_in, md.conv_id_out, md.sign_conv_in, md.sign_conv_out, md.min_value, md.max_value, md.meter_const, md.no_of_digits ");
      buff.append(
        " FROM matvadm.measurand_detail_vw md, matvadm.measurand_vw m ");
      buff.append(" where m.id_measurand= ? ");
      buff.append(" and m.id_measurand = md.id_measurand");
      // This subquery keeps only the detail row with the latest from_dt for the measurand. If two
      // detail rows share that maximum from_dt, more than one row comes back, and only the first
      // is read.
      buff.append(
        " and md.FROM_DT = (select max(from_dt) from matvadm.measurand_detail_vw where id_measurand = m.id_measurand) ");

      stmt = conn.prepareStatement(buff.toString());

      // The id is sent as an int, so a null or non-numeric measurand id fails here with
      // NumberFormatException. That exception is not caught by this method.
      stmt.setInt(1, Integer.parseInt(emvo.getMeasurandId()));

      rs = stmt.executeQuery();

      int i = 0;
      // When no row matches, emvo is returned exactly as passed in, with its input id still set
      // and no field cleared. Callers cannot tell "not found" from the returned object alone.
      if (rs.next()) {
        // Each column is read as a string, and SQL NULL becomes "" rather than null. That keeps
        // later equals("") checks in the insert and update paths from throwing on these fields.
        i++;
        String tmpstr = rs.getString(i);
        emvo.setMeasurandId((rs.wasNull() ? "" : tmpstr));
        i++;
        tmpstr = rs.getString(i);
        emvo.setInstallationId((rs.wasNull() ? "" : tmpstr));
        i++;
        tmpstr = rs.getString(i);
        emvo.setNetwork((rs.wasNull() ? "" : tmpstr));
        i++;
        tmpstr = rs.getString(i);
        emvo.setIdUtility((rs.wasNull() ? "" : tmpstr));
        i++;
        tmpstr = rs.getString(i);
        emvo.setUtilityName((rs.wasNull() ? "" : tmpstr));
        i++;
        tmpstr = rs.getString(i);
        emvo.setMeasurandName((rs.wasNull() ? "" : tmpstr));
        i++;
        tmpstr = rs.getString(i);
        // Column 7, id_meter_time_frame, lands in the svk code field, and column 28, no_of_digits,
        // lands in capacity. newMeasurand and updateMeasurand write those two fields back into
        // matching positions of their calls.
        emvo.setSvkCode((rs.wasNull() ? "" : tmpstr));
        i++;
        tmpstr = rs.getString(i);
        emvo.setCalculated((rs.wasNull() ? "" : tmpstr));
        i++;
        tmpstr = rs.getString(i);
        emvo.setUnitIdInternal((rs.wasNull() ? "" : tmpstr));
        i++;
        tmpstr = rs.getString(i);
        emvo.setEndDate((rs.wasNull() ? "" : tmpstr));
        i++;
        tmpstr = rs.getString(i);
        emvo.setFormulaLimit((rs.wasNull() ? "" : tmpstr));
        i++;
        tmpstr = rs.getString(i);
        emvo.setFormulaRule((rs.wasNull() ? "" : tmpstr));
        i++;
        tmpstr = rs.getString(i);
        emvo.setIsAggrFacility((rs.wasNull() ? "" : tmpstr));
        i++;
        tmpstr = rs.getString(i);
        emvo.setCreatedBy((rs.wasNull() ? "" : tmpstr));
        i++;
        tmpstr = rs.getString(i);
        emvo.setStartDate((rs.wasNull() ? "" : tmpstr));
        i++;
        tmpstr = rs.getString(i);
        emvo.setMeasureMethod((rs.wasNull() ? "" : tmpstr));
        i++;
        tmpstr = rs.getString(i);
        emvo.setCalculationMethod((rs.wasNull() ? "" : tmpstr));
        i++;
        tmpstr = rs.getString(i);
        emvo.setConsmptPatt((rs.wasNull() ? "" : tmpstr));
        i++;
        tmpstr = rs.getString(i);
        emvo.setIdUnitExternal((rs.wasNull() ? "" : tmpstr));
        i++;
        tmpstr = rs.getString(i);
        emvo.setConvIdIn((rs.wasNull() ? "" : tmpstr));
        i++;
        tmpstr = rs.getString(i);
        emvo.setConvIdOut((rs.wasNull() ? "" : tmpstr));
        i++;
        tmpstr = rs.getString(i);
        emvo.setSignConvIn((rs.wasNull() ? "" : tmpstr));
        i++;
        tmpstr = rs.getString(i);
        emvo.setSignConvOut((rs.wasNull() ? "" : tmpstr));
        i++;
        tmpstr = rs.getString(i);
        emvo.setMinValue((rs.wasNull() ? "" : tmpstr));
        i++;
        tmpstr = rs.getString(i);
        emvo.setMaxValue((rs.wasNull() ? "" : tmpstr));
        i++;
        tmpstr = rs.getString(i);
        emvo.setConstant((rs.wasNull() ? "" : tmpstr));
        i++;
        tmpstr = rs.getString(i);
        emvo.setCapacity((rs.wasNull() ? "" : tmpstr));
      }

    } catch (SQLException sqlEx) {
      throw new DAOException(sqlEx);
    } catch (ConnectionFactoryException e) {
      throw new DAOException(e);
    } finally {
      this.closeSocket(rs, stmt, conn);
    }
    return emvo;

  }


  public void newMeasurand(EquipMeasurandVO emvo)
    throws ParameterException, LogicException, DAOException {

    if (emvo == null) {
      Vector v = new Vector(1);
      v.add("Ingen mätpunkt angavs vid skapande av ny mätpunkt!");
      ParameterException pex = new ParameterException(v);
      throw pex;
    }

    // The utility id is always replaced by a lookup from the internal unit id, so any utility id
    // already set on emvo is ignored. This runs before the connection is opened.
    emvo.setIdUtility(loadIdUtility(emvo.getUnitIdInternal()));

    //Prepare execute function measurand_pkg.Insert_F
    CallableStatement cstmt = null;
    StringBuffer strBuff = new StringBuffer(300);
    strBuff.append("{ ? = call matvadm.measurand_pkg.Insert_F(");
    strBuff.append("?"); //id installation
    strBuff.append(",?"); //id net area
    strBuff.append(",?"); //id utility
    strBuff.append(",?"); //name of measurand
    // Literal arguments such as 'M', 'N' and null take a position in the call but have no bind
    // marker. The parameter indexes below count only the ? marks, in textual order.
    strBuff.append(",'M'"); //default id_meter_time_frame
    strBuff.append(",?"); //id unit
    strBuff.append(",to_date(?,'YYYY-MM-DD')"); //start date
    strBuff.append(",?"); //id measurand method
    strBuff.append(",?"); // id meas settlement
    strBuff.append(",?"); // id consmpt patt
    strBuff.append(",null"); // unit code
    strBuff.append(",null"); // conv id in
    strBuff.append(",null"); // conv id out
    strBuff.append(",'N'"); // default sign conv in
    strBuff.append(",'N'"); // default sign conv out
    strBuff.append(",null");
    strBuff.append(",null");
    strBuff.append(",null");
    strBuff.append(",null");
    strBuff.append(",?"); // user name
    strBuff.append(",?"); // svk code
    strBuff.append(",?"); // meter constant
    strBuff.append(",?"); // capacity
    strBuff.append(",?"); // calculated
    strBuff.append(",?"); // is_aggr_facility
    // The bind markers number 18 in all: index 1 is the function result, 2 to 17 are inputs, and
    // 18 is the out value holding the new measurand id.
    strBuff.append(",?)}"); //return value measurand id

    FormatDate formatDate = new FormatDate();
    ConnectionFactory connFty = null;
    Connection conn = null;

    try {

      connFty =
        ConnectionFactory.getFactory();
      conn = connFty.getConnection("MeterDB");

      // Start date is normalised to YYYY-MM-DD for to_date only when present. An empty or null
      // start date is sent unchanged, and a non-null date that FormatDate rejects (returns null
      // for) raises ParameterException.
      if (emvo.getStartDate() != null && !emvo.getStartDate().equals("")) {
        emvo.setStartDate(formatDate.formatDate(emvo.getStartDate()));
        if (emvo.getStartDate() == null) {
          throw new ParameterException("Startdatumet är felaktigt ifyllt.");
        }
      }

      int i = 0;
      cstmt = conn.prepareCall(strBuff.toString());

      i++;
      cstmt.registerOutParameter(i, Types.INTEGER);

      i++;
      cstmt.setString(i, emvo.getInstallationId());
      i++;
      cstmt.setString(i, emvo.getNetwork());
      i++;
      cstmt.setString(i, emvo.getIdUtility());
      i++;
      cstmt.setString(i, emvo.getMeasurandName());
      i++;
      cstmt.setString(i, emvo.getUnitIdInternal());
      i++;
      cstmt.setString(i, emvo.getStartDate());
      i++;
      cstmt.setString(i, emvo.getMeasureMethod());
      i++;
      cstmt.setString(i, emvo.getCalculationMethod());
      i++;
      cstmt.setString(i, emvo.getConsmptPatt());
      i++;
      cstmt.setString(i, this.getUser());
      i++;
      cstmt.setString(i, emvo.getSvkCode());

      // Constant and capacity must be non-null here, since equals("") is called on them. An empty
      // value becomes SQL NULL; anything else must parse as an int or NumberFormatException
      // escapes, wrapped below as an unexpected-error DAOException.
      if (emvo.getConstant().equals("")) {
        i++;
        cstmt.setNull(i, java.sql.Types.INTEGER);
      } else {
        i++;
        cstmt.setInt(i, Integer.parseInt(emvo.getConstant()));
      }
      if (emvo.getCapacity().equals("")) {
        i++;
        cstmt.setNull(i, java.sql.Types.INTEGER);
      } else {
        i++;
        cstmt.setInt(i, Integer.parseInt(emvo.getCapacity()));
      }

      i++;
      cstmt.setString(i, emvo.getCalculated());

      // is_aggr_facility defaults to 'N' when it is missing, and that default is also written back
      // into emvo.
      if (emvo.getIsAggrFacility() == null ||
          emvo.getIsAggrFacility().equals(""))
        emvo.setIsAggrFacility("N");
      i++;
      cstmt.setString(i, emvo.getIsAggrFacility());

      i++;
      cstmt.registerOutParameter(i, Types.INTEGER);

      cstmt.execute();
      // A nonzero function result means the package refused the insert. The reason is then fetched
      // from Output_Pkg.GetMsg_F on the same connection and surfaced as a LogicException.
      int result = cstmt.getInt(1);

      if (result != 0) {
        // The first statement is closed before cstmt is reassigned, so the finally block closes
        // only the message statement and nothing leaks.
        cstmt.close();
        cstmt =
            conn.prepareCall("{? = call matvadm.Output_Pkg.GetMsg_F(?)}");
        cstmt.registerOutParameter(1,
                                   java.sql.Types.VARCHAR);
        cstmt.setString(2, "test");
        cstmt.execute();
        throw new LogicException(cstmt.getString(1));
      }

      // i still points at the last registered out parameter, 18, which holds the generated id. Any
      // bind added above must keep this index in step.
      emvo.setMeasurandId(cstmt.getString(i));


    } catch (ParameterException pe) {
      // ParameterException and LogicException are rethrown before the catch of Exception so that
      // they reach the caller as themselves, not wrapped in DAOException.
      throw pe;
    } catch (LogicException le) {
      throw le;
    } catch (SQLException sqlEx) {
      throw new DAOException("Ett databasfel uppstod när databasanrop för att skapa mätpunkt.",
                             sqlEx.getMessage(),
                             this.getClass().getName() + ".newMeasurand()",
                             "Mätvärdesdatabasen",
                             sqlEx);
    } catch (Exception e) {
      throw new DAOException("Ett oväntat fel uppstod när databasanrop för att skapa mätpunkt.",
                             e.getMessage(),
                             this.getClass().getName() + ".newMeasurand()",
                             "Mätvärdesdatabasen",
                             e);
    } finally {
      this.closeSocket(cstmt, conn);
    }

  }

  public void updateMeasurand(EquipMeasurandVO emvo)
    throws ParameterException, LogicException, DAOException {
    // This check dereferences emvo before the null check below, so a null emvo ends in
    // NullPointerException rather than ParameterException.
    if (emvo.getConsmptPatt() == null || emvo.getConsmptPatt().equals(""))
      throw new ParameterException("Förbr.mönster måste anges!");

    if (emvo == null) {
      Vector v = new Vector(1);
      v.add("Ingen mätpunkt angavs vid skapande av ny mätpunkt!");
      ParameterException pex = new ParameterException(v);
      throw pex;
    }

    emvo.setIdUtility(loadIdUtility(emvo.getUnitIdInternal()));
    //Prepare execute function measurand_pkg.Update_F
    CallableStatement cstmt = null;
    StringBuffer strBuff = new StringBuffer(300);
    strBuff.append("{ ? = call matvadm.measurand_pkg.Update_F(");
    strBuff.append("?"); //id measurand
    strBuff.append(",?"); //id installation
    strBuff.append(",?"); //id net area
    strBuff.append(",?"); //id utility
    strBuff.append(",?"); //name of measurand
    strBuff.append(",?"); //id unit
    strBuff.append(",to_date(?,'YYYY-MM-DD')"); //start date
    strBuff.append(",?"); //id measurand method
    strBuff.append(",?"); // id meas settlement
    strBuff.append(",?"); // id consmpt patt
    strBuff.append(",?"); // unit code
    strBuff.append(",?"); // conv id in
    strBuff.append(",?"); // conv id out
    strBuff.append(",?"); // sign conv in
    strBuff.append(",?"); // sign conv out
    strBuff.append(",?"); // formula limit
    strBuff.append(",?"); // formula rule
    strBuff.append(",?"); // min value
    strBuff.append(",?"); // max value
    strBuff.append(",?"); // user name
    strBuff.append(",?"); // svk code
    strBuff.append(",?"); // meter constant
    strBuff.append(",?"); // capacity
    // Update_F takes 24 arguments, all bound here: the result at index 1, then 23 inputs from the
    // measurand id through is_aggr_facility. Unlike Insert_F, it returns no id.
    strBuff.append(",?)}"); // is_aggr_fac


    FormatDate formatDate = new FormatDate();
    ConnectionFactory connFty = null;
    Connection conn = null;

    try {

      connFty =
        ConnectionFactory.getFactory();
      conn = connFty.getConnection("MeterDB");

      if (emvo.getStartDate() != null && !emvo.getStartDate().equals("")) {
        emvo.setStartDate(formatDate.formatDate(emvo.getStartDate()));
        if (emvo.getStartDate() == null) {
          throw new ParameterException("Datumet är felaktigt ifyllt.");
        }
      }

      int i = 0;
      cstmt = conn.prepareCall(strBuff.toString());

      i++;
      cstmt.registerOutParameter(i, Types.INTEGER);

      i++;
      // A measurand id that is null or non-numeric fails here with NumberFormatException, which is
      // reported as an unexpected-error DAOException.
      cstmt.setInt(i, Integer.parseInt(emvo.getMeasurandId()));
      i++;
      cstmt.setString(i, emvo.getInstallationId());
      i++;
      cstmt.setString(i, emvo.getNetwork());
      i++;
      cstmt.setString(i, emvo.getIdUtility());
      i++;
      cstmt.setString(i, emvo.getMeasurandName());
      i++;
      cstmt.setString(i, emvo.getUnitIdInternal());
      i++;
      cstmt.setString(i, emvo.getStartDate());
      i++;
      cstmt.setString(i, emvo.getMeasureMethod());
      i++;
      cstmt.setString(i, emvo.getCalculationMethod());
      i++;
      cstmt.setString(i, emvo.getConsmptPatt());
      i++;
      cstmt.setString(i, emvo.getIdUnitExternal());
      i++;
      cstmt.setString(i, emvo.getConvIdIn());
      i++;
      cstmt.setString(i, emvo.getConvIdOut());
      i++;
      cstmt.setString(i, emvo.getSignConvIn());
      i++;
      cstmt.setString(i, emvo.getSignConvOut());
      i++;
      cstmt.setString(i, emvo.getFormulaLimit());
      i++;
      cstmt.setString(i, emvo.getFormulaRule());
      i++;
      cstmt.setString(i, emvo.getMinValue());
      i++;
      cstmt.setString(i, emvo.getMaxValue());
      i++;
      cstmt.setString(i, this.getUser());
      i++;
      cstmt.setString(i, emvo.getSvkCode());

      if (emvo.getConstant().equals("")) {
        i++;
        cstmt.setNull(i, java.sql.Types.INTEGER);
      } else {
        i++;
        cstmt.setInt(i, Integer.parseInt(emvo.getConstant()));
      }
      if (emvo.getCapacity().equals("")) {
        i++;
        cstmt.setNull(i, java.sql.Types.INTEGER);
      } else {
        i++;
        cstmt.setInt(i, Integer.parseInt(emvo.getCapacity()));
      }

      i++;
      // No 'N' default is applied on update, so an empty is_aggr_facility is passed through as
      // given.
      cstmt.setString(i, emvo.getIsAggrFacility());
      cstmt.execute();
      int result = cstmt.getInt(1);

      if (result != 0) {
        cstmt.close();
        cstmt =
            conn.prepareCall("{? = call matvadm.Output_Pkg.GetMsg_F(?)}");
        cstmt.registerOutParameter(1,
                                   java.sql.Types.VARCHAR);
        cstmt.setString(2, "test");
        cstmt.execute();
        throw new LogicException(cstmt.getString(1));
      }


    } catch (ParameterException pe) {
      throw pe;
    } catch (LogicException le) {
      throw le;
    } catch (SQLException sqlEx) {
      throw new DAOException("Ett databasfel uppstod när databasanrop för att updatera mätpunkt.",
                             sqlEx.getMessage(),
                             this.getClass().getName() +
                             ".updateMeasurand()",
                             "Mätvärdesdatabasen",
                             sqlEx);
    } catch (Exception e) {
      throw new DAOException("Ett oväntat fel uppstod när databasanrop för att updatera mätpunkt.",
                             e.getMessage(),
                             this.getClass().getName() + ".updateMeasurand()",
                             "Mätvärdesdatabasen",
                             e);
    } finally {
      this.closeSocket(cstmt, conn);
    }

  }

  public void updateMeasurandToHourly(EquipMeasurandVO emvo) throws
    ParameterException, LogicException, DAOException {

    if (emvo == null) {
      Vector v = new Vector(1);
      v.add("Ingen mätpunkt angavs vid uppdateringen av en mätpunkt till timmätt!");
      ParameterException pex = new ParameterException(v);
      throw pex;
    }

    CallableStatement cstmt = null;
    // The positions here follow the same 24-argument Update_F layout, but numeric inputs are
    // converted with to_number in SQL, so they are bound as strings.
    String procCall =
      "{ ? = call MATVADM.MEASURAND_PKG.UPDATE_F ( " +
      "to_number(?), ?, ?, ?, ?, ?, to_date(?,'YYYY-MM-DD'), ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, to_number(?), to_number(?), ?, ?, to_number(?), to_number(?), ?" +
      " ) }";

    ConnectionFactory connFty = null;
    Connection conn = null;
    try {

      int result;
      String errorMsg = "";

      connFty =
        ConnectionFactory.getFactory();
      conn = connFty.getConnection("MeterDB");

      cstmt = conn.prepareCall(procCall);
      cstmt.registerOutParameter(1, Types.INTEGER);
      cstmt.setString(2, emvo.getMeasurandId());
      cstmt.setString(3, emvo.getInstallationId());
      cstmt.setString(4, emvo.getNetwork());
      cstmt.setString(5, emvo.getIdUtility());
      cstmt.setString(6, emvo.getMeasurandName());
      cstmt.setString(7, emvo.getUnitIdInternal());
      // Only values longer than ten characters are cut to their first ten and reformatted. For
      // example, a timestamp-style "2020-01-31 00:00" becomes "2020-01-31" before to_date. A null
      // start date throws NullPointerException here.
      String substrDate = emvo.getStartDate();
      if (substrDate.length() > 10) {
        substrDate = substrDate.substring(0, 10);
        substrDate = KSSUtil.formatDate(substrDate);
      }
      cstmt.setString(8, substrDate);
      cstmt.setString(9, emvo.getMeasureMethod());
      cstmt.setString(10, emvo.getCalculationMethod());
      // Hourly conversion forces consmpt patt to "1" and clears the unit code and both formula
      // fields, whatever emvo holds.
      cstmt.setString(11, "1");
      cstmt.setNull(12, java.sql.Types.VARCHAR);
      cstmt.setString(13, emvo.getConvIdIn());
      cstmt.setString(14, emvo.getConvIdOut());
      cstmt.setString(15, emvo.getSignConvIn());
      cstmt.setString(16, emvo.getSignConvOut());
      cstmt.setNull(17, java.sql.Types.INTEGER);
      cstmt.setNull(18, java.sql.Types.INTEGER);
      cstmt.setString(19, emvo.getMinValue());
      cstmt.setString(20, emvo.getMaxValue());
      cstmt.setString(21, getUser());
      cstmt.setString(22, emvo.getSvkCode());
      // Unlike the other writers, empty constant or capacity is not mapped to NULL here. Both must
      // parse as int.
      cstmt.setInt(23, Integer.parseInt(emvo.getConstant()));
      cstmt.setInt(24, Integer.parseInt(emvo.getCapacity()));
      cstmt.setString(25, emvo.getIsAggrFacility());

      cstmt.execute();
      result = cstmt.getInt(1);
      if (result != 0) {
        cstmt.close();
        cstmt =
            conn.prepareCall("{? = call matvadm.Output_Pkg.GetMsg_F(?)}");
        cstmt.registerOutParameter(1,
                                   java.sql.Types.VARCHAR);
        cstmt.setString(2, errorMsg);
        cstmt.execute();
        errorMsg = cstmt.getString(1);
        throw new LogicException(cstmt.getString(1));
      }
    } catch (SQLException sqlEx) {
      throw new DAOException("Ett databasfel uppstod när databasanropet för att uppdatera mätpunkt för timmätt serie utfördes.",
                             sqlEx.getMessage(),
                             this.getClass().getName() +
                             ".updateMeasurandToHourly()",
                             "Mätvärdesdatabasen",
                             sqlEx);
    } catch (LogicException le) {
      throw le;
    } catch (Exception e) {
      throw new DAOException("Ett oväntat fel uppstod när databasanropet för att uppdatera mätpunkt för timmätt serie utfördes.",
                             e.getMessage(),
                             this.getClass().getName() +
                             ".updateMeasurandToHourly()",
                             "Mätvärdesdatabasen",
                             e);
    } finally {
      this.closeSocket(cstmt, conn);
    }
  }

  public void newStartMeterReading(EquipMeasurandVO emvo)
      throws ParameterException, LogicException, DAOException {
    // Delegates with a null second argument, whose handling is defined by the two-argument
    // overload.
    newStartMeterReading(emvo, null);
  }
}
