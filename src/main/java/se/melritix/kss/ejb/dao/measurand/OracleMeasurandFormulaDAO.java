/*
 * Reads and writes the parts of a computed measurand's formula in the MeterDB database. Queries on
 * matvadm.formula_part_vw fill FormulaBeanData beans, while inserts, updates, deletes, formula
 * tests and rule/limit changes go through stored functions in matvadm.formula_pkg. Each database
 * method except getMeasurandFormulaMain takes its own connection from ConnectionFactory under the
 * name "MeterDB" and closes it in a finally block through BaseDAO.closeSocket. The stored
 * functions return an integer status where zero is success; on any other value the method asks
 * matvadm.Output_Pkg.GetMsg_F on the same connection for the message text and throws it as a
 * LogicException. To-dates go through KSSUtil.rollDateString with -1 when read and +1 before being
 * written, so the two offsets mirror each other.
 */
package se.melritix.kss.ejb.dao.measurand;

import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.ListBoxBeanData;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Collection;
import java.util.HashMap;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.entity.formula.FormulaBeanData;
import se.melritix.kss.ejb.entity.formula.FormulaPK;
import se.melritix.kss.ejb.service.measurand.CompositeMeasurandFormulaVO;
import se.melritix.kss.util.KSSUtil;

/**
 * Its only state is the user and application strings, so one instance carries the user id into
 * every createFormula and saveFormula call made on it.
 */
public class OracleMeasurandFormulaDAO implements MeasurandFormulaDAO {

   /**
    * User id sent as the last argument of Insert_F and Update_F; it stays an empty string until
    * setUser is called.
    */
   protected String User = "";// used to store user id
   /**
    * Only stored and returned through setApplication and getApplication; no query in this class
    * reads it.
    */
   protected String Application = "";

   /**
    * Runs on a connection owned by the caller, which this method neither opens nor closes; only
    * the result set and statement are closed here. The measurand id is taken from the nested
    * hourly VO and parsed to an int, so a non-numeric id throws NumberFormatException out of the
    * method, since only SQLException is caught and wrapped.
    */
   public CompositeMeasurandFormulaVO getMeasurandFormulaMain( CompositeMeasurandFormulaVO mfvo, Connection conn ) throws ClientException, DAOException, DataNotFoundException, ParameterException{

	   PreparedStatement stmt = null;
	   ResultSet rs = null;
	   try{
		   StringBuffer buff = new StringBuffer(300);
		   buff.append(" SELECT id_measurand,measurand_name,formula_part_index, id_measurand_part, measurand_part_name,id_net_area,id_facility,");
		   // to_char turns both dates into 'YYYY-MM-DD' strings, the string form the beans hold
		   // and that createFormula and saveFormula later send back.
		   buff.append(" utility_name,id_operator,formula_part,name,to_char(from_dt,'YYYY-MM-DD'),to_char(to_dt,'YYYY-MM-DD')");
		   buff.append(" FROM matvadm.formula_part_vw ");
		   buff.append(" WHERE id_measurand = ? ");
		   buff.append(" ORDER BY formula_part_index ");
		   stmt = conn.prepareStatement(buff.toString());
		   stmt.setInt(1,Integer.parseInt(mfvo.getHourlyMeasurandVO().getMeasurandId()));
		   rs = stmt.executeQuery();
		   // Rows are sorted by formula_part_index, but the if reads only the first row, so at
		   // most one bean, the part with the lowest index, is appended to the VO's formula
		   // vector.
		   if(rs.next()){
			   // The column counter is pre-incremented inside each getString call and then reused
			   // in the same expression, so both reads hit the same column; the setters must stay
			   // in SELECT-list order, with i running from 1 to 13.
			   int i = 0;
			   FormulaBeanData fbd = new FormulaBeanData();
			   fbd.setMeasurandId( rs.getString(++i) != null ? rs.getString(i) : "" );
			   fbd.setMeasurandName( rs.getString(++i) != null ? rs.getString(i) : "" );
			   fbd.setFormulaPartIndex( rs.getString(++i) != null ? rs.getString(i) : "" );
			   fbd.setMeasurandIdPart( rs.getString(++i) != null ? rs.getString(i) : "" );
			   fbd.setMeasurandPartName( rs.getString(++i) != null ? rs.getString(i) : "" );
			   fbd.setNetwork( rs.getString(++i) != null ? rs.getString(i) : "" );
			   fbd.setInstallationId( rs.getString(++i) != null ? rs.getString(i) : "" );
			   fbd.setUtilityName( rs.getString(++i) != null ? rs.getString(i) : "" );
			   fbd.setOperatorId( rs.getString(++i) != null ? rs.getString(i) : "" );
			   fbd.setFormulaPart( rs.getString(++i) != null ? rs.getString(i) : "" );
			   fbd.setFormulaDesc( rs.getString(++i) != null ? rs.getString(i) : "" );
			   fbd.setFromDate( rs.getString(++i) != null ? rs.getString(i) : "" );
			   fbd.setToDate( rs.getString(++i) != null ? rs.getString(i) : "" );
			   // A null to_dt has already become an empty string and is left as is; a set to-date
			   // is rolled by -1 to mirror the +1 applied by createFormula and saveFormula before
			   // writing.
			   if (!fbd.getToDate().equalsIgnoreCase("")) {
				   fbd.setToDate(KSSUtil.rollDateString(fbd.getToDate(),-1));
			   }
			   mfvo.getMeasurandFormula().addElement(fbd);
		   }
		   // Returns the same VO it was given, now holding the appended bean; with no matching row
		   // it comes back unchanged.
		   return mfvo;
	   }catch(SQLException sqlEx){
		   throw new DAOException("Ett databasfel uppstod när datan för mätpunkten med id " + mfvo.getMeasurandId() + "skulle hämtas från databasen." ,sqlEx.getMessage(),getClass().getName()+".getMeasurandFormulaMain()","Mätvärdesdatabasen",sqlEx);
	   }finally{
		   try {if (rs!=null) rs.close();} catch(Exception ignore){}
		   try {if (stmt!=null) stmt.close();} catch(Exception ignore){}
	   }
   }

   /**
    * Fills the caller's bean in place: the measurand id and part id already in it select the row,
    * and every field, including those two, is overwritten from the view. Unlike the other readers
    * it also reads is_aggr_facility as a 14th column. With no row it throws DataNotFoundException
    * and leaves the bean untouched.
    */
   public void loadFormula(FormulaBeanData fbd) throws ConstraintException, DAOException, DataNotFoundException {
	   int errorseq = 0;
	   int errorcode = 0;
	   Vector error = new Vector();
	   PreparedStatement pstmt = null;
	   ResultSet rs = null;
	   Connection conn = null;
	   ConnectionFactory connFty = null;

	   try {
		   // Failure to get the factory or the connection surfaces as a DAOException before any
		   // query runs.
		   connFty = ConnectionFactory.getFactory();
		   conn = connFty.getConnection("MeterDB");
	   } catch(ConnectionFactoryException e) {
		   throw new DAOException(e);
	   }

	   try {
		   if(error.size() != 0) throw new ParameterException("", error);
		   StringBuffer buff = new StringBuffer(300);
		   buff.append(" SELECT id_measurand,measurand_name,formula_part_index,id_measurand_part,measurand_part_name,id_net_area,id_facility,");
		   buff.append(" utility_name,id_operator,formula_part,name,to_char(from_dt,'YYYY-MM-DD'),to_char(to_dt,'YYYY-MM-DD'), is_aggr_facility ");
		   buff.append(" FROM matvadm.formula_part_vw ");
		   buff.append(" WHERE id_measurand = ? ");
		   buff.append(" AND id_measurand_part = ? ");
		   pstmt = conn.prepareStatement(buff.toString());
		   // Both ids are bound as strings, so the database converts them rather than
		   // Integer.parseInt.
		   pstmt.setString(1, fbd.getMeasurandId());
		   pstmt.setString(2, fbd.getMeasurandIdPart());
		   rs = pstmt.executeQuery();
		   if(rs.next()){
			   int i = 0;
			   fbd.setMeasurandId( rs.getString(++i) != null ? rs.getString(i) : "" );
			   fbd.setMeasurandName( rs.getString(++i) != null ? rs.getString(i) : "" );
			   fbd.setFormulaPartIndex( rs.getString(++i) != null ? rs.getString(i) : "" );
			   fbd.setMeasurandIdPart( rs.getString(++i) != null ? rs.getString(i) : "" );
			   fbd.setMeasurandPartName( rs.getString(++i) != null ? rs.getString(i) : "" );
			   fbd.setNetwork( rs.getString(++i) != null ? rs.getString(i) : "" );
			   fbd.setInstallationId( rs.getString(++i) != null ? rs.getString(i) : "" );
			   fbd.setUtilityName( rs.getString(++i) != null ? rs.getString(i) : "" );
			   fbd.setOperatorId( rs.getString(++i) != null ? rs.getString(i) : "" );
			   fbd.setFormulaPart( rs.getString(++i) != null ? rs.getString(i) : "" );
			   fbd.setFormulaDesc( rs.getString(++i) != null ? rs.getString(i) : "" );
			   fbd.setFromDate( rs.getString(++i) != null ? rs.getString(i) : "" );
			   fbd.setToDate( rs.getString(++i) != null ? rs.getString(i) : "" );
			   fbd.setAggrFacility( rs.getString(++i) != null ? rs.getString(i) : "" );
			   if (!fbd.getToDate().equalsIgnoreCase("")) {
				   fbd.setToDate(KSSUtil.rollDateString(fbd.getToDate(),-1));
			   }
		   } else {
			   throw new DataNotFoundException("Objektet saknas.");
		   }
	   } catch(ParameterException e) {
		   throw e;
	   } catch(DataNotFoundException e) {
		   throw e;
	   } catch(Exception e) {
		   throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".loadAddress", String.valueOf(errorcode),
								  String.valueOf(errorseq),
								  "DATABASE_NAME: " + getClass().getName() + ".loadAddress: - Exception", e);
	   } finally {
		   // Closes the result set, the statement and the connection this method opened, on
		   // success and on every thrown exception.
		   BaseDAO.closeSocket(rs, pstmt, conn);
	   }
   }

   /**
    * Method deleteFormula
    *
    * @param fbd
    * @exception DAOException
    * @exception ParameterException
    * @exception LogicException
    */
   public void deleteFormula(FormulaBeanData fbd) throws ParameterException, DAOException, LogicException {
	   Connection conn = null;
	   ConnectionFactory connFty = null;

	   try {
		   connFty = ConnectionFactory.getFactory();
		   conn = connFty.getConnection("MeterDB");
	   } catch(ConnectionFactoryException e) {
		   throw new DAOException(e);
	   }
	   if (fbd==null) {
		   Vector v = new Vector(1);
		   v.add("Ingen formel angavs för borttagning av formel!");
		   ParameterException pex = new ParameterException(v);
		   throw pex;
	   }
	   CallableStatement cstmt = null;
	   String procCall = "{ ? = call matvadm.formula_pkg.Delete_F(?,?)}";
	   try {
		   // Parameter 1 receives the function's integer status; parameters 2 and 3 are the
		   // measurand id and part index, bound as strings.
		   cstmt = conn.prepareCall("{ ? = call matvadm.formula_pkg.Delete_F(?,?)}");
		   cstmt.registerOutParameter(1,Types.INTEGER);
		   cstmt.setString(2,fbd.getMeasurandId()); //activmeasurand
		   cstmt.setString(3,fbd.getFormulaPartIndex()); //formula part index

		   cstmt.execute();

		   int result = cstmt.getInt(1);
		   // A nonzero status means the delete was refused; the message text is fetched from
		   // GetMsg_F on the same connection and becomes the LogicException.
		   if (result!=0) {
			   // The delete statement is closed before cstmt is reassigned, because the finally
			   // block only closes whatever cstmt refers to last.
			   cstmt.close();
			   cstmt = conn.prepareCall("{? = call matvadm.Output_Pkg.GetMsg_F(?)}");
			   cstmt.registerOutParameter(1,Types.VARCHAR);
			   cstmt.setString(2,"test");
			   cstmt.execute();
			   throw new LogicException(this.getClass().getName()+".deleteFormula:" + cstmt.getString(1));

		   }
	   } catch(SQLException sqlEx) {
		   throw new DAOException("Ett databasfel uppstod när databasanrop för att radera del av formel.",sqlEx.getMessage(),getClass().getName()+".deleteFormula()","Mätvärdesdatabasen",sqlEx);
	   } catch(LogicException lex) {
		   throw lex;
	   } catch(Exception e) {
		   throw new DAOException("Ett oväntat fel uppstod när databasanrop för att radera del av formel.",e.getMessage(),getClass().getName()+".deleteFormula()","Mätvärdesdatabasen",e);
	   } finally {
		   BaseDAO.closeSocket(cstmt, conn);
	   }
   }

   /**
    * Method measurandFormulaTest
    *
    * @param fbd
    * @return boolean
    * @exception DAOException
    * @exception ParameterException
    * @exception LogicException
    */
   public boolean measurandFormulaTest(FormulaBeanData fbd) throws ParameterException,DAOException,LogicException{
	   Connection conn = null;
	   ConnectionFactory connFty = null;

	   try {
		   connFty = ConnectionFactory.getFactory();
		   conn = connFty.getConnection("MeterDB");
	   } catch(ConnectionFactoryException e) {
		   throw new DAOException(e);
	   }
	   if (fbd==null) {
		   Vector v = new Vector(1);
		   v.add("Ingen formel angavs för test!");
		   ParameterException pex = new ParameterException(v);
		   throw pex;
	   }
	   CallableStatement cstmt = null;
	   String procCall = "{ ? = call matvadm.formula_pkg.TestFormulaPart_F(?)}";
	   boolean retValue = false;
	   try {
		   cstmt = conn.prepareCall("{ ? = call matvadm.formula_pkg.TestFormulaPart_F(?)}");
		   cstmt.registerOutParameter(1,Types.INTEGER);
		   cstmt.setString(2,fbd.getFormulaPart()); //formula part

		   cstmt.execute();

		   int result = cstmt.getInt(1);
		   if (result!=0) {
			   cstmt.close();
			   cstmt = conn.prepareCall("{? = call matvadm.Output_Pkg.GetMsg_F(?)}");
			   cstmt.registerOutParameter(1,Types.VARCHAR);
			   cstmt.setString(2,"test");
			   cstmt.execute();
			   throw new LogicException(cstmt.getString(1));
		   } else {
			   retValue = true;
		   }
	   } catch(SQLException sqlEx) {
		   throw new DAOException("Ett databasfel uppstod när databasanrop för att testa formel i en beräknad timmätserie",sqlEx.getMessage(),getClass().getName()+".measurandFormulaTest()","Mätvärdesdatabasen",sqlEx);
	   } catch(LogicException lex) {
		   throw lex;
	   } catch(Exception e) {
		   throw new DAOException("Ett oväntat fel uppstod när databasanrop för att testa formel i en beröknad timmätserie.",e.getMessage(),getClass().getName()+".measurandFormulaTest()","Mätvärdesdatabasen",e);
	   } finally {
		   BaseDAO.closeSocket(cstmt, conn);
	   }
	   return retValue;
   }

   /**
    * Method createFormula
    *
    * @param fbd
    * @exception DAOException
    * @exception ParameterException
    * @exception LogicException
    */
   public void createFormula(FormulaBeanData fbd) throws ParameterException, DAOException, LogicException {
	   Connection conn = null;
	   ConnectionFactory connFty = null;

	   try {
		   connFty = ConnectionFactory.getFactory();
		   conn = connFty.getConnection("MeterDB");

	   } catch(ConnectionFactoryException e) {
		   throw new DAOException(e);
	   }

	   if(fbd==null) {
		   Vector v = new Vector(1);
		   v.add("Ingen mätpunkt angavs vid lagring av timmätserie!");
		   ParameterException pex = new ParameterException(v);
		   throw pex;
	   }
	   CallableStatement cstmt = null;
	   String procCall = "{ ? = call matvadm.formula_pkg.Insert_F(?,?,?,?,?,?,?,?,?)}";
	   try {
		   // The to-date is rolled by +1 before binding and written back into the caller's bean,
		   // so after the call the bean holds the shifted value; an empty to-date is sent as an
		   // empty string.
		   if (!fbd.getToDate().equalsIgnoreCase("")) {
			   fbd.setToDate(KSSUtil.rollDateString(fbd.getToDate(),1));
		   }
		   cstmt = conn.prepareCall("{ ? = call matvadm.formula_pkg.Insert_F(?,?,?,?,?,?,?,?,?)}");
		   cstmt.registerOutParameter(1,Types.INTEGER);
		   // The three ids are parsed to ints; a non-numeric or empty value throws
		   // NumberFormatException before anything is executed, and the generic handler wraps it
		   // in a DAOException.
		   cstmt.setInt(2,Integer.parseInt(fbd.getMeasurandId())); //activmeasurand
		   cstmt.setInt(3,Integer.parseInt(fbd.getFormulaPartIndex())); //formula part index
		   cstmt.setInt(4,Integer.parseInt(fbd.getMeasurandIdPart())); //measurand part id
		   cstmt.setString(5,fbd.getOperatorId()); //account dimension
		   cstmt.setString(6,fbd.getFormulaPart()); //part
		   cstmt.setString(7,fbd.getFormulaDesc()); //measurand text
		   cstmt.setString(8,fbd.getFromDate()); //from dt
		   cstmt.setString(9,fbd.getToDate()); //to dt
		   // The user comes from setUser; if it was never called, an empty string is sent.
		   cstmt.setString(10,getUser()); //user
		   cstmt.execute();

		   int result = cstmt.getInt(1);
		   if (result!=0) {
			   cstmt.close();
			   cstmt = conn.prepareCall("{? = call matvadm.Output_Pkg.GetMsg_F(?)}");
			   cstmt.registerOutParameter(1,Types.VARCHAR);
			   cstmt.setString(2,"test");
			   cstmt.execute();
			   throw new LogicException(cstmt.getString(1));
		   }
	   } catch(SQLException sqlEx) {
		   throw new DAOException("Ett databasfel uppstod när databasanrop för att skapa ny del i beräknad timmätserie utfördes.",sqlEx.getMessage(),getClass().getName()+".createFormula()","Mätvärdesdatabasen",sqlEx);
	   } catch(LogicException lex) {
		   throw lex;
	   } catch(Exception e) {
		   throw new DAOException("Ett oväntat fel uppstod när databasanrop för att skapa ny del i beräknad timmätserie utfördes.",e.getMessage(),getClass().getName()+".createFormula()","Mätvärdesdatabasen",e);
	   } finally {
		   BaseDAO.closeSocket(cstmt, conn);
	   }
   }

   /**
    * Method saveFormula
    *
    * @param fbd
    * @exception DAOException
    * @exception ParameterException
    * @exception LogicException
    */
   public void saveFormula(FormulaBeanData fbd) throws ParameterException, DAOException, LogicException {


	   Connection conn = null;
	   ConnectionFactory connFty = null;
	   try {
		   connFty = ConnectionFactory.getFactory();
		   conn = connFty.getConnection("MeterDB");
	   } catch(ConnectionFactoryException e) {
		   throw new DAOException(e);
	   }
	   if(fbd==null) {
		   Vector v = new Vector(1);
		   v.add("Ingen mätpunkt angavs vid lagring av timmätserie!");
		   ParameterException pex = new ParameterException(v);
		   throw pex;
	   }
	   CallableStatement cstmt = null;
	   String procCall = "{ ? = call matvadm.formula_pkg.Update_F(?,?,?,?,?,?,?,?,?,?)}";
	   try {
		   cstmt = conn.prepareCall("{ ? = call matvadm.formula_pkg.Update_F(?,?,?,?,?,?,?,?,?,?)}");
		   cstmt.registerOutParameter(1,Types.INTEGER);
		   cstmt.setInt(2,Integer.parseInt(fbd.getMeasurandId())); //activmeasurand
		   cstmt.setInt(3,Integer.parseInt(fbd.getFormulaPartIndex())); //formula part index
		   cstmt.setNull(4,Types.INTEGER);
		   cstmt.setInt(5,Integer.parseInt(fbd.getMeasurandIdPart())); //measurand part id
		   cstmt.setString(6,fbd.getOperatorId()); //account dimension
		   cstmt.setString(7,fbd.getFormulaPart()); //part
		   cstmt.setString(8,fbd.getFormulaDesc()); //measurand text
		   cstmt.setString(9,fbd.getFromDate()); //from dt
		   // Same +1 roll of the to-date as in createFormula, done after the from-date is bound
		   // and written back into the caller's bean.
		   if (!fbd.getToDate().equalsIgnoreCase("")) {
			   fbd.setToDate(KSSUtil.rollDateString(fbd.getToDate(),1));
		   }
		   cstmt.setString(10,fbd.getToDate()); //to dt
		   cstmt.setString(11,getUser()); //user
		   cstmt.execute();

		   int result = cstmt.getInt(1);
		   if (result!=0) {
			   cstmt.close();
			   cstmt = conn.prepareCall("{? = call matvadm.Output_Pkg.GetMsg_F(?)}");
			   cstmt.registerOutParameter(1,Types.VARCHAR);
			   cstmt.setString(2,"test");
			   cstmt.execute();
			   throw new LogicException(cstmt.getString(1));
		   }
	   } catch(SQLException sqlEx) {
		   throw new DAOException("Ett databasfel uppstod när databasanrop för att spara del i beräknad timmätserie utfördes.",sqlEx.getMessage(),getClass().getName()+".saveFormula()","Mätvärdesdatabasen",sqlEx);
	   } catch(LogicException lex) {
		   throw lex;
	   } catch(Exception e) {
		   throw new DAOException("Ett oväntat fel uppstod när databasanrop för att spara del i beräknad timmätserie utfördes.",e.getMessage(),getClass().getName()+".saveFormula()","Mätvärdesdatabasen",e);
	   } finally {
		   BaseDAO.closeSocket(cstmt, conn);
	   }
   }

   /**
    * Only checks existence: it returns normally when at least one row matches the measurand id and
    * part id, throws DataNotFoundException when none does, and reads no column values.
    */
   public void findFormulaByPK(FormulaPK key) throws DAOException,
													 ConstraintException,
													 DataNotFoundException {
	   PreparedStatement pst = null;
	   ResultSet rset = null;
	   String str = "";
	   Vector error = new Vector();
	   Connection conn = null;
	   ConnectionFactory connFty = null;
	   try {

		   connFty = ConnectionFactory.getFactory();
		   conn = connFty.getConnection("MeterDB");
	   } catch(ConnectionFactoryException e) {
		   throw new DAOException(e);
	   }
	   try {
		   if(error.size() != 0) throw new ParameterException("", error);
		   pst = conn.prepareStatement(
				   "select id_measurand,id_measurand_part from matvadm.formula_part_vw where " +
				   "id_measurand = ? and id_measurand_part = ? ");
		   // A null key throws NullPointerException here, which the generic handler wraps in a
		   // DAOException.
		   pst.setString(1, key.getMeasurandId());
		   pst.setString(2, key.getMeasurandIdPart());
		   rset = pst.executeQuery();
		   if(!rset.next()) {
			   throw new DataNotFoundException("PK saknas");
		   }

	   } catch(ParameterException e) {
		   throw e;
	   } catch(DataNotFoundException e) {
		   throw e;
	   } catch(Exception e) {
		   throw new DAOException("Error while trying to find FormulaByPK", String.valueOf(999),
								  String.valueOf(999),
								  "DATABASE_NAME: OracleMeasurandFormulaDAO.findFormulaByPK: - Exception",
								  e);
	   } finally {
		   BaseDAO.closeSocket(rset, pst, conn);
	   }
   } //findFormulaByPK

   /**
    * Method loadFormulaRules loads list with formula rules.
    * @return Vector
    * @exception DAOException
    */
   public Vector loadFormulaRules() throws ConstraintException, DAOException {
	   int errorseq = 0;
	   int errorcode = 0;
	   Vector error = new Vector();
	   PreparedStatement pstmt = null;
	   ResultSet rs = null;
	   Vector retVect = new Vector();
	   Connection conn = null;
	   ConnectionFactory connFty = null;

	   try {
		   connFty = ConnectionFactory.getFactory();
		   conn = connFty.getConnection("MeterDB");
	   } catch(ConnectionFactoryException e) {
		   throw new DAOException(e);
	   }

	   try {
		   if(error.size() != 0) throw new ParameterException("", error);
		   // There is no ORDER BY, so the maps come in whatever order the database returns.
		   pstmt = conn.prepareStatement(
				   " SELECT " +
				   "name,id_math_function" +
				   " FROM matvadm.math_function_vw ");
		   rs = pstmt.executeQuery();

		   while(rs.next()) {
			   HashMap formulaRules=new HashMap();
			   formulaRules.put("formulaName",rs.getString(1) != null ? rs.getString(1) : "");
			   formulaRules.put("formulaRule",rs.getString(2) != null ? rs.getString(2) : "");
			   retVect.addElement(formulaRules);
		   }
		   return retVect;
	   } catch(ParameterException e) {
		   throw e;
	   } catch(Exception e) {
		   throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".loadFormulaRules", String.valueOf(errorcode),
								  String.valueOf(errorseq),
								  "DATABASE_NAME: " + getClass().getName() + ".loadFormulaRules: - Exception", e);
	   } finally {
		   BaseDAO.closeSocket(rs, pstmt, conn);
	   }
   }

   public OracleMeasurandFormulaDAO() {
   } //OracleMeasurandFormulaDAO

   public void setApplication(String App) {
	   this.Application = App;
   }

   public void setUser(String Usr) {
	   this.User = Usr;
   }

   public String getApplication() {
	   return this.Application;
   }

   public String getUser() {
	   return this.User;
   }

   /**
    * Returns every part of the bean's measurand as new beans, mapped with the same 13-column
    * layout and -1 to-date roll as getMeasurandFormulaMain, but reading all rows. The query has no
    * ORDER BY, so part order follows the database. Connection-factory failures and a null bean
    * reach the generic handler and come out as DAOException; no match gives an empty collection.
    */
   public Collection getFormulaParts(FormulaBeanData fbd) throws DAOException {
	   PreparedStatement stmt = null;
	   ResultSet rs = null;
	   ConnectionFactory connFty = null;
	   Connection conn = null;
	   StringBuffer buff = new StringBuffer(200);
	   FormulaBeanData formulaData = null;
	   Vector formulaParts = new Vector();
	   try {
		   connFty = ConnectionFactory.getFactory();
		   conn = connFty.getConnection("MeterDB");
		   buff.append(" SELECT id_measurand,measurand_name,formula_part_index,id_measurand_part,measurand_part_name,id_net_area,id_facility,");
		   buff.append(" utility_name,id_operator,formula_part,name,to_char(from_dt,'YYYY-MM-DD'),to_char(to_dt,'YYYY-MM-DD') ");
		   buff.append(" FROM matvadm.formula_part_vw ");
		   buff.append(" WHERE id_measurand = ? ");

		   stmt = conn.prepareStatement(buff.toString());
		   stmt.setString(1,fbd.getMeasurandId());
		   rs = stmt.executeQuery();
		   while (rs.next()) {
			   int i = 0;
			   // A fresh bean is created per row, so the collection holds distinct objects rather
			   // than one bean overwritten each time.
			   formulaData = new FormulaBeanData();
			   formulaData.setMeasurandId(rs.getString(++i) != null ? rs.getString(i) : "" );
			   formulaData.setMeasurandName(rs.getString(++i) != null ? rs.getString(i) : "" );
			   formulaData.setFormulaPartIndex(rs.getString(++i) != null ? rs.getString(i) : "" );
			   formulaData.setMeasurandIdPart(rs.getString(++i) != null ? rs.getString(i) : "" );
			   formulaData.setMeasurandPartName(rs.getString(++i) != null ? rs.getString(i) : "" );
			   formulaData.setNetwork(rs.getString(++i) != null ? rs.getString(i) : "" );
			   formulaData.setInstallationId(rs.getString(++i) != null ? rs.getString(i) : "" );
			   formulaData.setUtilityName(rs.getString(++i) != null ? rs.getString(i) : "" );
			   formulaData.setOperatorId(rs.getString(++i) != null ? rs.getString(i) : "" );
			   formulaData.setFormulaPart(rs.getString(++i) != null ? rs.getString(i) : "" );
			   formulaData.setFormulaDesc(rs.getString(++i) != null ? rs.getString(i) : "" );
			   formulaData.setFromDate(rs.getString(++i) != null ? rs.getString(i) : "" );
			   formulaData.setToDate(rs.getString(++i) != null ? rs.getString(i) : "" );
			   if (!formulaData.getToDate().equalsIgnoreCase("")) {
				   formulaData.setToDate(KSSUtil.rollDateString(formulaData.getToDate(),-1));
			   }
			   formulaParts.add(formulaData);
		   }

	   } catch(SQLException sqlEx) {
		   throw new DAOException("Ett databasfel uppstod när formulär delar  skulle hämtas.",sqlEx.getMessage(),getClass().getName()+".getFormulaParts()","MätvärdesDB",sqlEx);
	   } catch(Exception e) {
		   throw new DAOException("Ett databasfel uppstod när formulär delar skulle hämtas.",e.getMessage(),getClass().getName()+".getFormulaParts()","MätvärdesDB",e);
	   } finally {
		   BaseDAO.closeSocket(rs, stmt, conn);
	   }
	   return formulaParts;
   } //getFormulaParts()

   /**
    * Method getFormulaRuleList
    * Used to retrive list with current formula rule (limit) profiles from db.
    *
    * @return Collection
    * @exception DAOException
    */
   public Collection  getFormulaRuleList() throws DAOException {
	   Statement stmt = null;
	   ResultSet results = null;

	   Connection conn = null;
	   ConnectionFactory connFty = null;
	   try {
		   connFty = ConnectionFactory.getFactory();
		   conn = connFty.getConnection("MeterDB");
	   } catch(ConnectionFactoryException e) {
		   throw new DAOException(e);
	   }
	   try
	   {
		   stmt = conn.createStatement();
		   String query =
				   " select id_formula_rule, name from matvadm.formula_rule_vw order by formula_rule ASC";
		   results = stmt.executeQuery(query);
		   // The 6 is only the initial capacity; the Vector grows as more rows arrive.
		   Vector list = new Vector(6);
		   while (results.next())
		   {
			   ListBoxBeanData rule = new ListBoxBeanData();
			   rule.setId(results.getString(1));
			   rule.setName(results.getString(2));
			   list.addElement(rule);
		   }
		   return list;
	   } catch(Exception ce) {
		   throw new DAOException("Ett databasfel uppstod när listan över formel-limiteringsregler skulle hämtas från mätvärdesdatabasen.",ce.getMessage(),getClass().getName()+".getFormulaRuleList()","Mätvärdesdatabasen",ce);
	   } finally {
		   BaseDAO.closeSocket(results, stmt, conn);
	   }
   }

   /**
    * Method updateMeasurandFormulaRuleAndLimit
    * @param measurandId
    * @param formulaRuleId
    * @param formulaRuleLimitValue
    * @exception ParameterException
    * @exception DAOException
    * @exception LogicException
    */
   public void updateMeasurandFormulaRuleAndLimit(String measurandId, String formulaRuleId, String formulaRuleLimitValue) throws ParameterException, LogicException, DAOException{
	   CallableStatement cstmt = null;
	   Connection meterConn = null;
	   ConnectionFactory connFty = null;

	   try {
		   connFty = ConnectionFactory.getFactory();
		   meterConn = connFty.getConnection("MeterDB");
	   } catch(ConnectionFactoryException e) {
		   throw new DAOException(e);
	   }

	   Vector errVector = new Vector(3);
	   String procCall = "{ ? = call matvadm.FORMULA_PKG.SET_FORMULA_RULE_LIMIT_F(?,?,?)}";
	   try {
		   cstmt = meterConn.prepareCall("{ ? = call matvadm.FORMULA_PKG.SET_FORMULA_RULE_LIMIT_F(?,?,?)}");
		   cstmt.registerOutParameter(1,Types.INTEGER);
		   // A null or empty measurand id skips all other checks and yields the single message in
		   // the else branch below.
		   if (measurandId!=null && !measurandId.equalsIgnoreCase("")) {
			   try {
				   int intMeasurandId = Integer.parseInt(measurandId);
				   cstmt.setInt(2,intMeasurandId);
			   } catch (NumberFormatException e) {
				   errVector.add("Mätpunktsid är inte ett heltal.");
			   }
			   // both rule and limit empty clears the rule
			   if (formulaRuleId!=null &&
				   formulaRuleLimitValue!=null &&
				   formulaRuleId.equals("") &&
				   formulaRuleLimitValue.equals("")) {
				   // For example, id "12" with rule "" and limit "" binds 12, NULL, NULL; only two
				   // empty strings take this path, and a null in either goes to the else branch.
				   cstmt.setNull(3,Types.INTEGER);
				   cstmt.setNull(4,Types.INTEGER);
			   } else {
				   // For example, rule "3" with limit "" binds 3, but parseInt("") fails, so the
				   // limit message is added and no call is made; rule null with limit "5" adds
				   // only the null-rule message.
				   if (formulaRuleId==null) {
					   errVector.add("Limiteringsregel-id får inte vara null.");
				   } else {
					   try {
						   int intFormulaId = Integer.parseInt(formulaRuleId);
						   cstmt.setInt(3,intFormulaId);
					   } catch (NumberFormatException e) {
						   errVector.add("Limiteringsregel-id är inte ett heltal.");
					   }
				   }
				   if(formulaRuleLimitValue==null) {
					   errVector.add("Limiteringsgräns får inte vara null.");
				   } else {
					   try {
						   int intLimit= Integer.parseInt(formulaRuleLimitValue);
						   cstmt.setInt(4,intLimit);
					   }catch(NumberFormatException e) {
						   errVector.add("Limiteringsgräns måste vara ett heltal.");
					   }
				   }
			   }
		   } else {
			   errVector.add("Mätpunktsid ej angivet.");
		   }
		   // Checked only after all validations have run, so one call can report up to three
		   // messages: id, rule and limit.
		   if (!errVector.isEmpty()) {
			   throw new ParameterException(errVector);
		   }

		   cstmt.execute();
		   int procResult = cstmt.getInt(1);
		   // On a nonzero status GetMsg_F is called with an empty string here, and its text
		   // becomes a LogicException, which none of the handlers below catch, so it leaves the
		   // method unwrapped.
		   if (procResult != 0) {
			   cstmt.close();
			   cstmt = meterConn.prepareCall("{? = call matvadm.Output_Pkg.GetMsg_F(?)}");
			   cstmt.registerOutParameter(1,Types.VARCHAR);
			   cstmt.setString(2,"");
			   cstmt.execute();
			   throw new LogicException(cstmt.getString(1));
		   }

	   }
	   catch(ParameterException e) {
		   throw e;
	   }
	   catch (SQLException e) {
		   throw new DAOException("Ett databasfel uppstod när limiteringsregeln och limiteringsgränsen för mätpunkten med id " + measurandId + " skulle uppdateras.",e.getMessage(),getClass().getName()+".updateMeasurandFormulaRuleAndLimit()","Mätvärdesdatabasen",e);
	   } finally {
		   // Closes whichever statement cstmt last held and the connection, including when
		   // ParameterException or LogicException is thrown.
		   BaseDAO.closeSocket(cstmt, meterConn);
	   }
   }
} // class
