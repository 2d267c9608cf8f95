/*
 * Finds customer keys flagged as not addressed, narrowed by whichever criteria in a KeyVO are
 * filled in, and returns up to 100 matches ordered by key number. Each criterion that is present
 * appends a clause with a placeholder and pushes its value onto a list in the same order, and the
 * list is then bound by position. Every matching row becomes a new KeyVO, with SQL NULL stored as
 * an empty string.
 */
package se.melritix.kss.ejb.dao.nora.search;

import com.lannezo.exception.DAOException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.entity.nora.customerkey.CustomerKeyBeanData;
import se.melritix.kss.ejb.service.nora.propertykey.KeyVO;

public class OracleSearchKeyDAO extends BaseDAO implements SearchKeyDAO{


	public Collection searchNotAddressedKey(KeyVO data, Connection conn) throws DAOException{
		
		PreparedStatement stmt = null;
		ResultSet rset = null;
		
		StringBuffer buff = new StringBuffer(200);
		Vector keys = new Vector();
		CustomerKeyBeanData ckbd = null;
		// Values bound to the prepared statement, in placeholder order.
		Vector params = new Vector();
		
		try{
			
			// data.getCustomerKeyBeanData() must not return null; if it does, the resulting
			// NullPointerException is caught below and rethrown as a DAOException.
			ckbd = data.getCustomerKeyBeanData();
			buff.append("select cke_id,cke_keynumber,cke_not_addressed_company,cke_information ");
			buff.append("from nora.nora_customer_key ");		
			buff.append("where cke_not_addressed = 'Y' ");
			
			// Key number is an exact match, company is a prefix match ("Bygg" binds "Bygg%"), and
			// information and key identity are contains-matches ("gar" binds "%gar%"). All except
			// key number ignore case.
			if (ckbd.getCkeKeyNumber() != null && !ckbd.getCkeKeyNumber().equals("")){
				buff.append(" and cke_keynumber= ?");
				params.add(ckbd.getCkeKeyNumber());
			}
			if (ckbd.getCkeInformation()!= null && !ckbd.getCkeInformation().equals("")){
				buff.append(" and upper(cke_information) like upper(?)");
				params.add("%" + ckbd.getCkeInformation() + "%");
			}
		
			if (ckbd.getCkeNotAddressedCompany() != null && !ckbd.getCkeNotAddressedCompany().equals("")){
				buff.append(" and upper(cke_not_addressed_company) like upper(?)");
				params.add(ckbd.getCkeNotAddressedCompany() + "%");
			}
			
			
			
			if (data.getCustomerKeyBunchBeanData().getCkbKeyIdentity() != null && 
					!data.getCustomerKeyBunchBeanData().getCkbKeyIdentity().equals("") ){
				
				// A key matches when any bunch linked to it through nora_customer_key_bunch has a
				// matching identity.
				buff.append(" and cke_id in (select cke_id from nora.nora_customer_key_bunch where upper(ckb_keyidentity) like upper(?))");
				params.add("%" + data.getCustomerKeyBunchBeanData().getCkbKeyIdentity() + "%");
			}
			
			buff.append(" order by cke_keynumber ");			
			
				// A prepared statement is used even when params is empty. Because clauses and
				// values are appended together, placeholder p + 1 always receives params element
				// p.
				stmt = conn.prepareStatement(buff.toString());			
				for (int p = 0; p < params.size(); p++){
					stmt.setString(p + 1, (String) params.get(p));
				}
				stmt.setMaxRows(100);
				rset = stmt.executeQuery();			
			
			
			while (rset.next()){
				
				KeyVO kvo = new KeyVO();
				int i = 0;
				kvo.getCustomerKeyBeanData().setCkeId( rset.getString(++i) != null ? rset.getString(i) : "");
				kvo.getCustomerKeyBeanData().setCkeKeyNumber( rset.getString(++i) != null ? rset.getString(i) : "");
				kvo.getCustomerKeyBeanData().setCkeNotAddressedCompany( rset.getString(++i) != null ? rset.getString(i) : "");
				kvo.getCustomerKeyBeanData().setCkeInformation( rset.getString(++i) != null ? rset.getString(i) : "");
				keys.add(kvo);
			}
			
	    }catch (SQLException sqlEx){
	      throw new DAOException("Ett databasfel uppstod när en sökning efter oadresserade nycklar skulle utföras.",
	      						sqlEx.getMessage(),	
								getClass().getName() + ".searchNotAddressedKey()", "ANL", sqlEx);
	    }catch (Exception e){
	      throw new DAOException("Ett databasfel uppstod när en sökning efter oadresserade nycklar skulle utföras.",
		   						e.getMessage(),
			   					getClass().getName() + ".searchNotAddressedKey()", "ANL", e);
	    }finally{
	      try {if (rset != null)rset.close();} catch(Exception e){}
		  // Resetting max rows to 0 clears the 100-row cap before closing. It sits inside the same
		  // try as close, so a failure there also skips the close.
		  try {if (stmt != null){stmt.setMaxRows(0);stmt.close(); }} catch(Exception e){}	      
	    }
		return keys;
	}
}
