/*
 * Reads country codes and names from the view VIEW_LIST_ADDRESS_COUNTRYCODE, in the schema named
 * by CAB_VIEW_USER, using the caller's connection. Find checks that a code exists, load copies its
 * name into the bean, and getCountryCodeList turns every row into an id/name ListBoxBeanData.
 * Create, delete and save always throw DAOException, so country codes cannot be written through
 * this class.
 */
package se.melritix.kss.ejb.dao.customer;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ListBoxBeanData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseCustomerAccessDAO;
import se.melritix.kss.ejb.entity.addresscountrycode.AddressCountryCodeBeanData;
import se.melritix.kss.ejb.entity.addresscountrycode.AddressCountryCodePK;
import se.melritix.kss.logging.BaseLogHandler;

public class OracleCABAddressCountryCodeDAO extends BaseCustomerAccessDAO implements AddressCountryCodeDAOItf {


    public void findAddressCountryCodeByPK(AddressCountryCodePK key, Connection conn)throws DAOException, ConstraintException, DataNotFoundException {
        PreparedStatement pst=null;
        ResultSet rset =null;
        String str="";

        try {
            // The schema name is concatenated into the SQL text, while the code is bound as a
            // parameter and compared exactly, with no blank padding.
            pst = conn.prepareStatement("SELECT COUNTRY_CODE " +
                    "FROM " + CAB_VIEW_USER + ".VIEW_LIST_ADDRESS_COUNTRYCODE " +
                    "WHERE COUNTRY_CODE = ?");
            pst.setString(1, key.getAccCountryCode());
            rset = pst.executeQuery();

            // Only the existence of a matching row matters; the selected value is not read.
            if(!rset.next())
                throw new DataNotFoundException ("PK saknas");

            //Städar och stänger
            rset.close();
            pst.close();
        }
        catch(DataNotFoundException e) {
            // Rethrown unchanged so the generic handler below does not turn a missing code into a
            // DAOException.
            throw e;
        }
        catch(Exception e) {
            // Any other failure is wrapped with code and sequence both set to "999".
            throw new DAOException("Error while trying to find AddressCountryCodeByPK",String.valueOf(999),String.valueOf(999),"DATABASE_NAME: " + "OracleAddressCountryCodeDAO.createAddressCountryCode:" + " - Exception",e);
        }finally {
            try {
                if (pst != null){
                    pst.close();
                }
                if (rset != null){
                    rset.close();
                }
            } catch(Exception e){}
        }
    }

    public void createAddressCountryCode(AddressCountryCodeBeanData addresscountrycode, Connection conn)throws DAOException, ConstraintException {
        // Always throws, with empty code and sequence strings, whatever arguments are given.
        throw new DAOException("Kan inte skapa landskod i CAB, metoden är ej implementerad: ","","", "" + getClass().getName() + ".createAddressCountryCode");

    } //createAddressCountryCode

    public void deleteAddressCountryCode(AddressCountryCodeBeanData addresscountrycode, Connection conn)
                        throws DAOException, ConstraintException {
        throw new DAOException("Kan inte ta bort landskod i CAB, metoden är ej implementerad: ","","", "" + getClass().getName() + ".deleteAddressCountryCode");
    }   //deleteAddressCountryCode


    public void loadAddressCountryCode(AddressCountryCodeBeanData addresscountrycode, Connection conn) throws DAOException, ConstraintException, DataNotFoundException{
        String errordesc = "";
        int errorseq = 0,
                errorcode = 0;
        Vector error = new Vector();
        PreparedStatement pstmt = null;
        ResultSet rs = null;


        try{
            if (error.size() != 0)
                throw new ParameterException("", error);

            // Only the name is read; the code already in the bean selects the row.
            pstmt = conn.prepareStatement("SELECT COUNTRY_NAME " +
                    "FROM " + CAB_VIEW_USER + ".VIEW_LIST_ADDRESS_COUNTRYCODE " +
                    "WHERE COUNTRY_CODE = ?");
            pstmt.setString(1, addresscountrycode.getAccCountryCode());

            rs = pstmt.executeQuery();
            if (!rs.next()){
                throw new DataNotFoundException("Objektet saknas.");
            }

            // The bean is updated in place, and a NULL name is stored as "".
            addresscountrycode.setAccCountryName (rs.getString(1) != null ? rs.getString(1) : "");

        } catch (ParameterException e) {
            throw e;
        } catch (DataNotFoundException e) {
            throw e;
        } catch (Exception e) {
            throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".loadAddressCountryCode", String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: " + getClass().getName() + ".loadAddressCountryCode: " + "- Exception", e);
        } finally {
            // Städa upp
            try   { if (rs != null)			rs.close(); 	} catch (Exception e) {}
            try   { if (pstmt != null)		pstmt.close();	} catch (Exception e) {}
        } //finally
    }


    public void saveAddressCountryCode(AddressCountryCodeBeanData addresscountrycode, Connection conn)  throws DAOException, ConstraintException{
        throw new DAOException("Kan inte spara landskod i CAB, metoden är ej implementerad:: ","","", "" + getClass().getName() + ".saveAddressCountryCode");
    }

    /**
     * Returns a Vector of ListBoxBeanData holding every row of the view, with no ORDER BY, so row
     * order is whatever the database returns.
     */
    public Collection getCountryCodeList(Connection conn) {
        Statement stmt = null;
        ResultSet rs = null;
        StringBuffer buff = new StringBuffer();
        Vector countryCodeList = new Vector();

        try {
            buff.append("select COUNTRY_CODE, COUNTRY_NAME ");
            buff.append("from " + CAB_VIEW_USER + ".VIEW_LIST_ADDRESS_COUNTRYCODE ");

            stmt = conn.createStatement();
            rs = stmt.executeQuery(buff.toString());
            String tmpstr = null;
            ListBoxBeanData data = null;
            while (rs.next()) {
                //Skapa bean
                data = new ListBoxBeanData();
                tmpstr	= rs.getString(1);
                // wasNull is checked right after each getString, so a NULL column becomes "" in
                // the bean.
                data.setId (rs.wasNull() ? "" : tmpstr);
                tmpstr	= rs.getString(2);
                data.setName (rs.wasNull() ? "" : tmpstr);
                countryCodeList.add(data);
            }

        }catch (Exception e) {
            // Failures are only logged and never rethrown, so the caller gets the rows collected
            // before the error, possibly an empty list.
            BaseLogHandler.debug(getClass().getName(),true, "SQLException " + e.getMessage());
        }finally{
            //Städa och stäng!
            try {
                if (rs != null)         rs.close();
            } catch (Exception e) {}
            try {
                if (stmt != null)	stmt.close();
            } catch (Exception e) {}
        }


        // Never null: the Vector is created before the query runs.
        return countryCodeList;
    }


}
