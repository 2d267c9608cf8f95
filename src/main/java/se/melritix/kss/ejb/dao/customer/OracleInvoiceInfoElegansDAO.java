/*
 * Fills an invoice-info bean with one customer's type, first and last name and organisation
 * number, read from kundadm.info_customer by the bean's installation customer id. The id is
 * checked first, and a missing row leaves the bean untouched instead of failing. The caller
 * supplies and keeps the connection; only the statement and result set opened here are closed.
 */
package se.melritix.kss.ejb.dao.customer;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.ParameterException;

import java.sql.Connection;

import se.melritix.kss.ejb.dao.BaseCustomerAccessDAO;
import se.melritix.kss.ejb.entity.batchprocess.InvoiceInfoElegansBeanData;
import se.melritix.kss.logging.BaseLogHandler;

public class OracleInvoiceInfoElegansDAO extends BaseCustomerAccessDAO implements InvoiceInfoElegansDAOItf {

    public void loadInvoiceInfoElegans(InvoiceInfoElegansBeanData customer, Connection conn) throws DAOException, ConstraintException {
    /*
        CUSTINFO Bean	CUSTOMERTAB
        CustomerId      CUSTOMER_ID
        CustomerType    CUSTOMER_TYPE
        CustOrgNr       ORGNO
        CustFirstname   FIRSTNAME
        CustLastname    LASTNAME
        */
        String errordesc = "";                   //Felmeddelande
        // Neither errorseq nor errorcode is changed later, so a wrapped failure always reports "0"
        // for both.
        int errorseq = 0;                        //sekvensnummer - anger var felet uppstod
        int errorcode = 0;                       //felkod
        String customerId = "";
        java.util.Vector error = new java.util.Vector();           //Vektor att lägga felmeddelanden i

        BaseLogHandler.debug("se.melritix.kss.ejb.dao.customer.OracleInvoiceInfoElegansDAO", true, "1");
        java.sql.PreparedStatement pstmt = null;
        java.sql.ResultSet rs = null;

        try {
            //Kontrollerar att kundnummer finns
            if ("".equals(customer.getInstCustomerId())) {
                error.addElement("Kundnummer är obligatoriskt.");
            }

            // Collected messages are thrown together; only the empty string is caught above, so a
            // null id passes this check and is bound to the query as is.
            if (error.size() != 0) //kontrollerar om det finns några felmeddelanden i vektorn error
            {
                throw new ParameterException("ParameterException in " +
                        this.getClass().getName() + "loadInvoiceInfoElegans: ", error);
            }
            pstmt =
                    conn.prepareStatement(
                            "SELECT CUSTOMER_TYPE, FIRSTNAME, LASTNAME, ORGNO FROM kundadm.info_customer WHERE customer_id = ?");
            pstmt.setString(1, customer.getInstCustomerId());

            rs = pstmt.executeQuery();
            // Only the first matching row is read; with no row the bean keeps its previous values
            // and no exception is raised.
            if (rs.next()) {
                customer.setCustCustomerType((rs.getString(1)));
                customer.setCustFirstName(rs.getString(2));
                customer.setCustLastName(rs.getString(3));
                customer.setCustOrgNr(rs.getString(4));

            }

        } catch (ParameterException e) {
            // Rethrown as is so the validation error is not turned into the technical DAOException
            // below.
            throw e;
        } catch (Exception e) {
            throw new DAOException("Tekniskt fel vid anrop till " +
                    this.getClass().getName() +
                    "loadInvoiceInfoElegansError"
                    , String.valueOf(errorcode)
                    , String.valueOf(errorseq)
                    ,
                    "DATABASE_NAME: " + this.getClass().getName() +
                            "loadInvoiceInfoElegans: - Exception"
                    ,
                    e);

        } finally {

            // Close failures are ignored so they cannot replace an exception already leaving the
            // try block.
            try{
                if (rs != null){
                    rs.close();
                }
            } catch ( Exception e ){
            }
            try{
                if (pstmt != null){
                    pstmt.close();
                }
            } catch (Exception e){
            }
        }
    }
}
