/*
 * Stores and reads postcode-to-postal-address pairs in the KUNDADM.INFO_ADDRESS_POSTCODE table,
 * using a caller-supplied connection that is never closed here. Lookups run plain SQL that pads
 * the key to 18 characters, while create, save and delete call stored procedures. Each public
 * operation first runs a validation helper and throws ParameterException if the returned error
 * vector is non-empty. The procedures report their outcome through three in/out parameters
 * (sequence, description, code): 0 means success, 999 a technical fault raised as DAOException,
 * and any other non-zero code a LogicException carrying the description.
 */
package se.melritix.kss.ejb.dao.customer;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.Vector;

import se.melritix.kss.ejb.entity.addresspostcode.AddressPostCodeBeanData;
import se.melritix.kss.ejb.entity.addresspostcode.AddressPostCodePK;

/**
 * Ansvarar för den lagerhållande delen av affärsobject PostCode.
 * (I detta fallet database)
 *
 */
public class OracleAddressPostCodeDAO extends CustomerValidationDAO implements AddressPostCodeDAOItf {


  /**
   * <P>Kontrollerar att ett objekt av klassen
   * AddressPostCodeBeanData finns i lagringen.</P>
   *@param   key   AddressPostCodePK, parameter till enbart finders.
   *@throws  DataNotFoundException om inget finns lagrat.
   *
   */
  public void findAddressPostCodeByPK(AddressPostCodePK key, Connection conn) throws DAOException, ConstraintException, DataNotFoundException {
          PreparedStatement pst=null;
          ResultSet rset =null;
          String str="";
          Vector error = new Vector();

      try {

      // The validation result decides whether the database is touched at all; a non-empty vector
      // stops the call before any statement is prepared.
      error = validateFindByPK(key, conn);

            if (error.size() != 0)
                throw new ParameterException("", error);
            //Gör DB-anropet
            pst = conn.prepareStatement("SELECT POSTCODE " +
                                        "FROM KUNDADM.INFO_ADDRESS_POSTCODE " +
                                        "WHERE POSTCODE_PK = RPAD(?,18)");

            // The bound postcode is padded with trailing blanks to 18 characters before
            // comparison, so "12345" matches a stored key of "12345" followed by 13 blanks.
            pst.setString(1, key.getApcPostCode());
            rset = pst.executeQuery();

            // Only the existence of a row matters; the selected column is never read.
            if(!rset.next())
              throw new DataNotFoundException ("PK saknas");


            //Städar och stänger
            rset.close();
            pst.close();

      }
      catch(ParameterException e) {
        // Rethrown as is so the generic handler below does not wrap it in a DAOException.
        throw e;
      }
      catch(DataNotFoundException e) {
        throw e;
      }
      catch(Exception e) {
        // Any other failure, such as an SQLException, is wrapped with both code and sequence set
        // to "999".
        throw new DAOException("Error while trying to find AddressPostCodeByPK",String.valueOf(999),String.valueOf(999),"DATABASE_NAME: " + "OracleAddressPostCodeDAO.createAddressPostCode:" + " - Exception",e);


      }finally {
              // Exceptions while closing are swallowed so they cannot replace an exception already
              // propagating from the try block.
              try {
                if (pst != null) pst.close();
                if (rset != null) rset.close();
              } catch(Exception e){}
      }

  }

  /**
   * <P>Skall sätta in ett objekt av klassen
   * AddressPostCodeBeanData i lagringen.</P>
   *
   *@param   addresspostcode   objekt av klassen AddressPostCodeBeanData.
   */
  public void createAddressPostCode(AddressPostCodeBeanData addresspostcode, Connection conn) throws DAOException, ConstraintException {
      CallableStatement cst = null;
      String  errordesc = "";
      int     errorseq  = 0,
              errorcode = 0;
      Vector error = new Vector();

      try {
        error = validateCreate(addresspostcode, conn);
        //Om felvektorn är större än 0 så skall ett ParameterException kastas.
        if (error.size() != 0) {
            throw new ParameterException("",error);
        } //if

        // Positions 1 to 4 are inputs (postcode, address, application code, user), and positions 5
        // to 7 carry the procedure's error sequence, description and code.
        cst = conn.prepareCall("{call KUNDADM.CREATEADDRESSPOSTCODE (?,?,?,?,?,?,?)}");

        // Registrera alla Out-parametrar
        cst.registerOutParameter(5, Types.INTEGER);
        cst.registerOutParameter(6, Types.VARCHAR);
        cst.registerOutParameter(7, Types.INTEGER);

        // Sätt alla In-parametrar
        cst.setString(1, addresspostcode.getApcPostCode());
        cst.setString(2, addresspostcode.getApcPostAddress());
        cst.setString(3, getApplication());          //Applikationskod
        cst.setString(4, getUser());                 //Ouid
        // Positions 5 to 7 are registered as out parameters and also given the starting values 0,
        // "" and 0, so the procedure receives them as in/out parameters.
        cst.setInt(5, errorseq);
        cst.setString(6, errordesc);
        cst.setInt(7, errorcode);

        // Execute statement
        cst.execute();

        // Hämta värden från Out-parametrarna
        errorseq = cst.getInt(5);
        errordesc = cst.getString(6);
        errorcode = cst.getInt(7);

        // For example, a returned code of 12 raises LogicException with the procedure's
        // description, 999 raises DAOException carrying code and sequence, and 0 lets the method
        // return normally.
        if (errorcode != 0 && errorcode != 999)
            throw new LogicException(errordesc);
        else if (errorcode != 0)
            throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".createAddressPostCode: " + errordesc, String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: " + getClass().getName() + ".createAddressPostCode:");

    } catch (LogicException e) {
        throw e;
    } catch (ParameterException e) {
        throw e;
    } catch (Exception e) {
        // The code and sequence passed here are whatever was read back from the procedure, or 0 if
        // the failure happened before execute returned.
        throw new DAOException("Error while trying to store new AddressPostCode",String.valueOf(errorcode),String.valueOf(errorseq),"DATABASE_NAME: " + getClass().getName() + ".createAddressPostCode: - Exception",e);
    } finally {
        // Städa upp
        try   { if (cst != null)         cst.close();    } catch (Exception e) {}

    } //finally

  } //createAddressPostCode


  /**
   * <P>Skall ta bort ett objekt av klassen
   * AddressPostCodeBeanData i lagringen.</P>
   *
   *@param   addresspostcode   objekt av klassen AddressPostCodeBeanData.
   */
  public void deleteAddressPostCode(AddressPostCodeBeanData addresspostcode, Connection conn) throws DAOException, ConstraintException {
    CallableStatement cst = null;
    String  errordesc = "";
    int          errorseq  = 0,
                 errorcode = 0;
    Vector error = new Vector();

    try {

      error = validateDelete(addresspostcode, conn);

      if (error.size() != 0)
            throw new ParameterException("",error);

      // Six parameters: postcode, application code and user as inputs, then sequence, description
      // and code in positions 4 to 6.
      cst = conn.prepareCall("{call KUNDADM.DELETEADDRESSPOSTCODE (?,?,?,?,?,?)}");

      // Registrera alla Out-parametrar
      cst.registerOutParameter(4, Types.INTEGER);
      cst.registerOutParameter(5, Types.VARCHAR);
      cst.registerOutParameter(6, Types.INTEGER);

      // Sätt alla In-parametrar
      cst.setString(1, addresspostcode.getApcPostCode());
      cst.setString(2, getApplication());               //Applikationskod
      cst.setString(3, getUser());                      //Ouid
      // Positions 4 to 6 start at 0, "" and 0 and are also registered as out parameters, making
      // them in/out parameters.
      cst.setInt(4, errorseq);
      cst.setString(5, errordesc);
      cst.setInt(6, errorcode);

      // Execute statement
      cst.execute();

      // Hämta värden från Out-parametrarna
      errorseq = cst.getInt(4);
      errordesc = cst.getString(5);
      errorcode = cst.getInt(6);

      // Codes are interpreted as in create: 999 is a technical DAOException, any other non-zero
      // value is a LogicException with the procedure's text.
      if (errorcode != 0 && errorcode != 999)
        throw new LogicException(errordesc);
      else if (errorcode != 0)
          throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".deleteAddressPostCode: " + errordesc, String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: " + getClass().getName() + ".deleteAddressPostCode:");

    } catch (LogicException e) {
        throw e;
    } catch (ParameterException e) {
        throw e;
    } catch (Exception e) {
        throw new DAOException("Error while trying to delete a AddressPostCode",String.valueOf(errorcode),String.valueOf(errorseq),"DATABASE_NAME: " + getClass().getName() + ".deleteAddressPostCode: - Exception",e);
    } finally {
        // Städa upp
        try   { if (cst != null)         cst.close();	} catch (Exception e) {}
    } //finally



  }   //deleteAddressPostCode




    public void validatePostcode(String postcode, String countryCode, Connection conn)
            throws DAOException, ConstraintException, DataNotFoundException {
    }

  /**
   *<p>Skall ladda alla attribut i AddressPostCodeBeanData
   * objekt med data från DB.</p>
   *@param addresspostcode AddressPostCodeBeanData, en beanData klass.
   */
  public void loadAddressPostCode(AddressPostCodeBeanData addresspostcode, Connection conn) throws DAOException, ConstraintException, DataNotFoundException {
      String errordesc = "";
      int errorseq = 0,
              errorcode = 0;
      Vector error = new Vector();
      PreparedStatement pstmt = null;
      ResultSet rs = null;


      try
      {

        error = validateLoad(addresspostcode, conn);
          if (error.size() != 0)
              throw new ParameterException("", error);

        // RTRIM strips the trailing blanks from the stored address, while the key is padded to 18
        // characters as in the find query.
        pstmt = conn.prepareStatement("SELECT RTRIM(POSTADDRESS) " +
                                      "FROM KUNDADM.INFO_ADDRESS_POSTCODE " +
                                      "WHERE POSTCODE_PK = RPAD(?,18)");
        pstmt.setString(1, addresspostcode.getApcPostCode());

        rs = pstmt.executeQuery();
        if (!rs.next())
          throw new DataNotFoundException("Objektet saknas.");

        // Fills the caller's bean in place; a NULL address becomes "" so callers never receive
        // null from this field.
        addresspostcode.setApcPostAddress (rs.getString(1) != null ? rs.getString(1) : "");

      } catch (ParameterException e) {
        throw e;
      } catch (DataNotFoundException e) {
        throw e;
      } catch (Exception e) {
        // No procedure is called in this method, so code and sequence are always reported as "0".
        throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".loadAddressPostCode", String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: " + getClass().getName() + ".loadAddressPostCode: " + "- Exception", e);
      } finally {
        // Städa upp
        try   { if (rs != null)     rs.close(); 			 } catch (Exception e) {}
        try   { if (pstmt != null)  pstmt.close();		 } catch (Exception e) {}
      } //finally

  } //load

  /**
   * <P>Skall uppdatera ett objekt av klassen
   * AddressPostCodeBeanData i lagringen.</P>
   *
   *@param   addresspostcode   objekt av klassen AddressPostCodeBeanData.
   */
  public void saveAddressPostCode(AddressPostCodeBeanData addresspostcode, Connection conn) throws DAOException, ConstraintException {
    CallableStatement cst = null;
    String  errordesc = "";
    int errorseq = 0,
          errorcode = 0;
    Vector error = new Vector();


      try
      {

        error = validateSave(addresspostcode, conn);

              if (error.size() != 0)
                throw new ParameterException("",error);

        // Same seven-parameter layout as the create procedure: postcode, address, application,
        // user, then sequence, description and code.
        cst = conn.prepareCall("{call KUNDADM.SAVEADDRESSPOSTCODE (?,?,?,?,?,?,?)}");

        // Registrera alla Out-parametrar
        cst.registerOutParameter(5, Types.INTEGER);
        cst.registerOutParameter(6, Types.VARCHAR);
        cst.registerOutParameter(7, Types.INTEGER);

        // Sätt alla In-parametrar
        cst.setString(1, addresspostcode.getApcPostCode());
        cst.setString(2, addresspostcode.getApcPostAddress());
        cst.setString(3, getApplication());          //Applikationskod
        cst.setString(4, getUser());                 //Ouid
        cst.setInt(5, errorseq);
        cst.setString(6, errordesc);
        cst.setInt(7, errorcode);

        // Execute statement
        cst.execute();

        // Hämta värden från Out-parametrarna
        errorseq = cst.getInt(5);
        errordesc = cst.getString(6);
        errorcode = cst.getInt(7);

        // A returned code of 999 becomes DAOException, any other non-zero code LogicException, and
        // 0 means the update succeeded.
        if (errorcode != 0 && errorcode != 999)
          throw new LogicException(errordesc);
        else if (errorcode != 0)
          throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".saveAddressPostCode: " + errordesc, String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: " + getClass().getName() + ".saveAddressPostCode:");

      } catch (LogicException e) {
        throw e;
      } catch (ParameterException e) {
        throw e;
      } catch (Exception e) {
        // The message includes errordesc, which stays "" unless the procedure returned before the
        // failure.
        throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".saveAddressPostCode: " + errordesc, String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: " + getClass().getName() + ".saveAddressPostCode:", e);
      } finally {
        // Städa upp
        try   { if (cst != null)	cst.close(); 	     } catch (Exception e) {}
      } //finally


  }   //save


} //OracleAddressPostCodeDAO
