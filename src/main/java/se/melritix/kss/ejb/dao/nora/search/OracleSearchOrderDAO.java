/*
 * Reads orders joined to their borrowers for three purposes: listing active or inactive orders,
 * collecting borrower and company details of chosen orders for printing, and listing the customer
 * keys attached to one order. Each method builds its SQL in a StringBuffer and runs it on the
 * caller's connection, which is never closed here. It copies each row by column position into a
 * new value object collected in a Vector. Failures are returned as DAOException, with the original
 * exception as cause.
 */
package se.melritix.kss.ejb.dao.nora.search;

import com.lannezo.exception.DAOException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.service.nora.order.OrderPrinterVO;
import se.melritix.kss.ejb.service.nora.order.SearchOrderKeyVO;
import se.melritix.kss.ejb.service.nora.order.SearchOrderVO;

public class OracleSearchOrderDAO extends BaseDAO implements SearchOrderDAO {

	/**
	 * Returns one SearchOrderVO per order joined to its borrower, sorted by first name, last name,
	 * then delivery date. It returns an empty Vector when nothing matches.
	 */
	public Collection searchOrder(SearchOrderVO data,Connection conn) throws DAOException {
		PreparedStatement pstmt = null;
		Statement stmt = null;
		ResultSet rset = null;
		StringBuffer buff = new StringBuffer(200);
		Vector borrowers = new Vector();
		
		try {
			// Both dates come back as YYYY-MM-DD text through to_char, so any time of day is
			// dropped before it reaches the VO.
			buff.append("select ID,PERSONALNO,FIRSTNAME,LASTNAME,COMPANY,ASSIGNER,to_char(ORD_CREATED,'YYYY-MM-DD'),ACTIVE,ORD_ID,to_char(ORD_DELIVERY_DATE,'YYYY-MM-DD'),ORD_CREATEDAPPLICATIONID ");
			buff.append("from nora.nora_borrower_view bor, nora_order ord ");
			buff.append("where bor.id = ord.bor_id");
			
            Vector fields = new Vector(10);
 
            // Exactly Y lists active orders. Null or any other value, including lowercase y, lists
            // orders flagged N, so orders carrying any other flag value never appear.
            if (data.getActive() != null && data.getActive().equals("Y")) { 
                buff.append(" and ord.ord_active = 'Y' ");
            } else {
				buff.append(" and ord.ord_active = 'N' ");            	
            }
            
			buff.append(" order by firstname, lastname, ord_delivery_date ");

			if ( !fields.isEmpty() ) {
				pstmt = conn.prepareStatement(buff.toString());				
				addAllValuesToSql(pstmt,fields);
				rset = pstmt.executeQuery();
			} else {
				stmt = conn.createStatement();
				rset = stmt.executeQuery(buff.toString());
			}

			// Eleven columns are mapped by position, with NULL turned into an empty string.
			// PERSONALNO is stored through setOrgNo, so the VO's org number holds the personal
			// number column.
			while ( rset.next() ) {
				SearchOrderVO sbvo = new SearchOrderVO();
				int i = 0;
				sbvo.setBorId(rset.getString(++i) != null ? rset.getString(i):"");
				sbvo.setOrgNo(rset.getString(++i) != null ? rset.getString(i):"");
				sbvo.setFirstname(rset.getString(++i) != null ? rset.getString(i):"");
				sbvo.setLastname(rset.getString(++i) != null ? rset.getString(i):"");
				sbvo.setCompanyName(rset.getString(++i) != null ? rset.getString(i):"");
				sbvo.setAssignerName(rset.getString(++i) != null ? rset.getString(i):"");
				sbvo.setCreated(rset.getString(++i) != null ? rset.getString(i):"");
				sbvo.setActive(rset.getString(++i) != null ? rset.getString(i):"");
				sbvo.setOrdId(rset.getString(++i) != null ? rset.getString(i):"");
				sbvo.setDeliveryDate(rset.getString(++i) != null ? rset.getString(i):"");
				sbvo.setCreatedApplicationId(rset.getString(++i) != null ? rset.getString(i):"");
				borrowers.add(sbvo);
			}
		} catch ( SQLException sqlEx ) {
			throw new DAOException("Ett databasfel uppstod när en sökning efter låntagare skulle utföras.", sqlEx.getMessage(), this.getClass().getName() + ".searchOrder()", "ANL", sqlEx);
		} catch ( Exception e ) {
			throw new DAOException("Ett databasfel uppstod när en sökning efter låntagare skulle utföras.", e.getMessage(), this.getClass().getName() + ".searchOrder()", "ANL", e);
		} finally {
			try { if ( rset != null ) rset.close(); } catch(Exception e) {}
			try { if ( stmt != null ) stmt.close(); } catch(Exception e) {}
		}		
		return borrowers;		
	}

     /**
      * Returns borrower and company details for each order whose id is in orderIdColl, sorted by
      * order id. Elements must be Strings, since any other type fails the cast and comes back as a
      * DAOException. Only borrowers with ROLE_ID 4 in the company view are joined, so an order
      * whose borrower has another role yields no row.
      */
     public Collection getOrdersForPrinter(Collection orderIdColl, Connection conn) throws DAOException {
         Collection orders = new Vector();
         OrderPrinterVO order = null;
         PreparedStatement stmt = null;
         ResultSet rset = null;
         StringBuffer buff = new StringBuffer(200);
         Iterator orderIdIter = null;
         String ordId = null;
         
         try {
             orderIdIter = orderIdColl.iterator();
             
             buff.append("SELECT ID, PERSONALNO, FIRSTNAME, LASTNAME, ORGNO, ");
             buff.append("COMPANY, STREET, POSTCODE, POSTADDRESS, PHONE, MOBILE, ASSIGNER, DEPARTMENT,");
             // Authorisation dates are cut to YYYY-MM-DD text in SQL.
             buff.append("to_char(AUTH_GRANT_DATE,'YYYY-MM-DD'), to_char(AUTH_END_DATE,'YYYY-MM-DD'), ORD_ID, EXTERNAL ");
             buff.append("FROM NORA.NORA_BORROWER_COMPANY_VIEW BOR, NORA.NORA_ORDER ORD ");
             buff.append("WHERE BOR.ID = ORD.BOR_ID ");
             buff.append("AND BOR.ROLE_ID = 4 ");
             buff.append("AND ORD.ORD_ID IN (");
             
             // Writes one placeholder per id, with commas only between them, so ids 7 and 9 give
             // IN (?,?).
             while ( orderIdIter.hasNext() ) {
                 ordId = (String) orderIdIter.next();
                 buff.append("?");
                 if ( orderIdIter.hasNext() )
                     buff.append(",");
             }
             
             buff.append(") ORDER BY ORD_ID ");
            
             stmt = conn.prepareStatement(buff.toString());
             int paramIndex = 0;
             // A second iterator binds the ids in the order the placeholders were written: with 7
             // and 9, parameter 1 gets 7 and parameter 2 gets 9. This depends on the collection
             // iterating in the same order both times.
             for ( Iterator idIter = orderIdColl.iterator(); idIter.hasNext(); ) {
                 stmt.setString(++paramIndex, (String) idIter.next());
             }
             rset = stmt.executeQuery();
             
             // Seventeen columns are mapped by position, with NULL turned into empty strings.
             // STREET, POSTCODE and POSTADDRESS fill the company address fields.
             while ( rset.next() ) {
                 order = new OrderPrinterVO();
                 int i = 0;
                 order.setBorId(rset.getString(++i) != null ? rset.getString(i):"");
                 order.setPersonalNo(rset.getString(++i) != null ? rset.getString(i):"");
                 order.setFirstname(rset.getString(++i) != null ? rset.getString(i):"");
                 order.setLastname(rset.getString(++i) != null ? rset.getString(i):"");
                 order.setOrgNo(rset.getString(++i) != null ? rset.getString(i):"");
                 order.setCompany(rset.getString(++i) != null ? rset.getString(i):"");
                 order.setCompanyAddress(rset.getString(++i) != null ? rset.getString(i):"");
                 order.setCompanyPostcode(rset.getString(++i) != null ? rset.getString(i):"");
                 order.setCompanyPostaddress(rset.getString(++i) != null ? rset.getString(i):"");
                 order.setPhone(rset.getString(++i) != null ? rset.getString(i):"");
                 order.setMobile(rset.getString(++i) != null ? rset.getString(i):"");
                 order.setAssigner(rset.getString(++i) != null ? rset.getString(i):"");
                 order.setDepartment(rset.getString(++i) != null ? rset.getString(i):"");
                 order.setAuthGrantDate(rset.getString(++i) != null ? rset.getString(i):"");
                 order.setAuthEndDate(rset.getString(++i) != null ? rset.getString(i):"");
                 order.setOrdId(rset.getString(++i) != null ? rset.getString(i):"");
                 order.setExternal(rset.getString(++i) != null ? rset.getString(i):"");
                 orders.add(order);            
             }                        
         } catch ( Exception e ) {
             throw new DAOException("Ett databasfel uppstod när en sökning efter nycklar och fastigheter skulle utföras.", e.getMessage(), this.getClass().getName() + ".getErrorReportsForPrinter()", "ANL", e);
         } finally {
             try { if ( rset != null ) rset.close(); } catch(Exception e) {}
             try { if ( stmt != null ) stmt.close(); } catch(Exception e) {}
         }         
         
         return orders;        
     }
     
     /**
      * Returns the keys linked to ordId through the order-keys table, sorted by ARC_ID then
      * CKE_NUMBER. Unlike the other methods, NULL columns stay null in the VO rather than becoming
      * empty strings. Although the method is declared to throw Exception, failures inside the try
      * reach the caller as DAOException.
      */
     public Collection getOrderKeys(String ordId, Connection conn) throws Exception {                     
         ResultSet rset = null;
         SearchOrderKeyVO orderKey = null;
         Collection orderKeys = new Vector();
         StringBuffer orderKeyBuff = new StringBuffer(200);
         PreparedStatement stmtOrderKey = null;
         
         try {                 
             orderKeyBuff.append("select cke.ARC_ID, cke.CKE_KEYNUMBER, cke.cke_id, cke.CKE_NUMBER ");
			 orderKeyBuff.append("from nora.nora_order_keys ork, nora.nora_customer_key cke ");
			 orderKeyBuff.append("where ork.CKE_ID = cke.CKE_ID ");
			 // The order id is bound rather than concatenated, so any text in it is compared as a
			 // value.
			 orderKeyBuff.append("and ork.ord_id = ?");                			 
			 orderKeyBuff.append(" order by cke.ARC_ID,cke.CKE_NUMBER ");			 
			 
             stmtOrderKey = conn.prepareStatement(orderKeyBuff.toString());
             stmtOrderKey.setString(1, ordId);
             rset = stmtOrderKey.executeQuery();
				
             // Four columns are mapped by position, matching the select order.
             while ( rset.next() ) {
            	 orderKey = new SearchOrderKeyVO();
            	 int i = 0;
            	 orderKey.setArcId(rset.getString(++i));
            	 orderKey.setCkeKeyNumber(rset.getString(++i));
            	 orderKey.setCkeId(rset.getString(++i));
            	 orderKey.setCkeNumber(rset.getString(++i));
            	 orderKeys.add(orderKey);
             }

         } catch ( SQLException sqlEx ) {
             throw new DAOException("Ett databasfel uppstod när nycklar skulle hämtas.", sqlEx.getMessage(), this.getClass().getName() + ".getOrderKey()", "ANL", sqlEx);
         } catch ( Exception e ) {
             throw new DAOException("Ett databasfel uppstod när nycklar skulle hämtas.", e.getMessage(), this.getClass().getName() + ".getOrderKey()", "ANL", e);
         } finally {
             // Both the result set and the statement are closed here.
             try { if ( rset != null ) rset.close(); } catch(Exception e) {}
             try { if ( stmtOrderKey != null ) stmtOrderKey.close(); } catch(Exception e) {}
         }
                          
         return orderKeys;
     }     

}
