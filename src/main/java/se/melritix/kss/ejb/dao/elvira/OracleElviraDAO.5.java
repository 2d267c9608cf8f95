package se.melritix.kss.ejb.dao.elvira;
import com.lannezo.util.FormatDate;
import com.lannezo.wms.properties.WMSConfig;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

import javax.ejb.EJBException;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

public class OracleElviraDAO extends BaseDAO implements ElviraDAO{

	/**
     * Method returnerar senaste measurandId på installationen.     
     * @param installationId.
     * @param network.
     * @return MeterReadingVO med measurandId, mätarnummer och startdatum.
     */ 
    public MeterReadingVO getLatestMeasurandId(String installationId,String network,Connection conn){
    	// Every path returns this VO. It stays null only if the failure happens before the VO is
    	// created; otherwise the caller gets whatever fields were filled before the failure.
    	PreparedStatement stmt = null;    	
        ResultSet rset= null;
    	StringBuffer buff = new StringBuffer();
    	MeterReadingVO mrvo =null;
        String str = null;
    	try{
    	
    		// The subquery picks the newest start_date for the installation and network. All
    		// counters sharing that date are returned, so one call can fill both the main and the
    		// LL fields.
    		buff.append(" select counterno, measurand_id, meterno, start_date ");
    		buff.append(" from anladm.info_inst_measurand imd  ");
    		buff.append(" where imd.INSTALLATION_ID = ?");
    		buff.append(" and imd.NETWORK = ?");
    		buff.append(" and imd.start_date = (select max(start_date) from anladm.info_inst_measurand where ");
    		buff.append(" INSTALLATION_ID = ?");
    		buff.append(" and NETWORK = ?)"); 
    			
            
    		// Parameters 3 and 4 repeat the installation and network for the subquery. Keep the
    		// four setString calls in the same order as the placeholders.
    		stmt = conn.prepareStatement(buff.toString());
    		stmt.setString(1, installationId);
    		stmt.setString(2, network);
    		stmt.setString(3, installationId);
    		stmt.setString(4, network);

        	rset =stmt.executeQuery();   
        	mrvo = new MeterReadingVO();
        	
        	// Counter "1" fills the main measurand, meter number and read date. Any other counter
        	// fills only the LL measurand. If several rows share a counter kind, the last row read
        	// wins. With no rows, an empty VO is returned.
        	while(rset.next()){
        		str = rset.getString(1);
        		// A null counterno throws here. The catch below logs it and the partly filled VO
        		// is returned.
        		if(str.equals("1")){
        			str = rset.getString(2);
        			mrvo.setMeasurandId(rset.wasNull()?"":str);
        			str = rset.getString(3);
        			mrvo.setMeterNo(rset.wasNull()?"":str);
        			str = rset.getString(4);
        			mrvo.setReadDt(rset.wasNull()?"":str);
        		}else{
        			str = rset.getString(2);
        			mrvo.setMeasurandIdLL(rset.wasNull()?"":str);
        		}
        	}
        	
       }catch(Exception e){
          // Errors are logged and swallowed, so callers cannot tell a failure from "no data".
          BaseLogHandler.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, "[" + KSSUtil.getDateTimeAsString() + "] SQLException " + e.getMessage());
          BaseLogHandler.error("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, e);
       }finally{
                try{ if (rset != null) rset.close();}
                catch(Exception e){}                
                try{ if (stmt != null) stmt.close();}
                catch(Exception e){}       
       } 
    	
      return mrvo;  
    }
    
    /**
     * Method returnerar measurandId på installationen för rätt datum     
     * @param installationId.
     * @param network.
     * @param date datum för avläsning.
     * @return MeterReadingVO med measurandId och mätarnummer.
     */ 
    public MeterReadingVO getClosestBeforeMeasurandId(String installationId,String network,String date,Connection conn){
    	
    	PreparedStatement stmt = null;
        ResultSet rset= null;
    	StringBuffer buff = new StringBuffer(); 
    	MeterReadingVO mrvo =null;
        String str = null;
    	try{      		
    		// Bind order is installation, network, the date three times, then installation and
    		// network for the subquery. The date must be in YYYY-MM-DD form to match the to_date
    		// masks.
    		buff.append(" select counterno, measurand_id, meterno ");
    		buff.append(" from anladm.info_inst_measurand imd ");
        	buff.append(" where imd.INSTALLATION_ID = ?");
        	buff.append(" and imd.NETWORK = ?");
        	buff.append(" and to_date(imd.start_date,'YYYY-MM-DD') <= to_date(?,'YYYY-MM-DD')");
        	buff.append(" and (to_date(imd.end_date,'YYYY-MM-DD') <= to_date(?,'YYYY-MM-DD')");
        	buff.append(" or imd.end_date is not null) ");
        	// The subquery uses a strict "<" on the date, while the outer filter uses "<=". A row
        	// that starts exactly on the date is only returned if an earlier start also exists
        	// with the same max.
        	buff.append(" and imd.start_date  = (select max(start_date) from anladm.info_inst_measurand  ");
        	buff.append(" where to_date(start_date,'YYYY-MM-DD') < to_date(?,'YYYY-MM-DD')");
    		buff.append(" and INSTALLATION_ID = ?");
    		buff.append(" and imd.NETWORK = ?)"); 
    			
            
    		stmt = conn.prepareStatement(buff.toString());
    		stmt.setString(1, installationId);
    		stmt.setString(2, network);
    		stmt.setString(3, date);
    		stmt.setString(4, date);
    		stmt.setString(5, date);
    		stmt.setString(6, installationId);
    		stmt.setString(7, network);

        	rset =stmt.executeQuery();   
        	mrvo = new MeterReadingVO();
        	
        	// Same counter split as getLatestMeasurandId, without the read date. A null counterno
        	// ends the loop through the catch.
        	while(rset.next()){
        		str = rset.getString(1);
        		if(str.equals("1")){
        			str = rset.getString(2);
        			mrvo.setMeasurandId(rset.wasNull()?"":str);
        			str = rset.getString(3);
        			mrvo.setMeterNo(rset.wasNull()?"":str);
        		}else{
        			str = rset.getString(2);
        			mrvo.setMeasurandIdLL(rset.wasNull()?"":str);
        		}
        	}
        	
       }catch(Exception e){
          BaseLogHandler.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, "[" + KSSUtil.getDateTimeAsString() + "] SQLException " + e.getMessage());
          BaseLogHandler.error("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, e);
       }finally{
                try{ if (rset != null) rset.close();}
                catch(Exception e){}
          
                try{ if (stmt != null) stmt.close();}
                catch(Exception e){}       
       }
    
      return mrvo;  
    }
    
    /**
     * Method returnerar ärenden av typ 123 med status 2 som saknar tidsstämpel 91/92,
     * med ärendedatum till och med avläsningsdatum.
     * @param levStartDate minsta ärendedatum.
     * @param readingDate avläsningsdatum.
     * @param network nätägare. Komma separerad notation.
     * @return Vector med ärenden.
     */ 
    public Vector getLevByteMsconsCases(String levStartDate,String readingDate,
    									String network,Connection conn){
        PreparedStatement pst = null;
        ResultSet rset = null;
        StringBuilder sql = null;   
        String str = null;
      	CaseBeanData cbd = null;
        Vector casev = new Vector();
        List<String> networks = null;
                          
        try{
        	FormatDate formatDate = new FormatDate();
        	// An empty or null reading date skips formatting and is inlined into the SQL as given.
        	// Only a non-empty date that FormatDate rejects raises the error.
        	if(readingDate!=null && !readingDate.equals("")){
        		readingDate = formatDate.formatDate(readingDate);
        		if(readingDate==null){
        			// This EJBException is caught by the catch below and only logged, so the
        			// caller receives an empty Vector.
        			throw new EJBException("Felaktigt avl\u00e4sningsdatum.");
        		}
        	}
        	
        	sql = new StringBuilder().append("select distinct c.installation_id,c.network, to_char(c.CASE_DATE,'YYYY-MM-DD'), c.CASE_TYPE_ID, c.CASE_REASON_ID ")
        	.append(" from arendeadm.case_info c, ")
        	.append(WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()).append(" ct ")
			.append(" where c.CASE_ID = ct.CASE_ID ")
			.append(" and c.CASE_TYPE_ID in (123) ")
			.append(" and ct.TIMESTAMP_ID in (91,92) ")
			.append(" and ct.TIMESTAMP_DATE is null ")
			.append(" and c.STATUS_ID in (2) ")
			.append(" and c.CASE_DATE <= to_date('").append(readingDate).append("','YYYY-MM-DD') ");
        	
			// A list shorter than three characters is ignored, so no network filter is applied. A
			// single quoted value such as 'AB' (length 4) passes the check.
			if(network!=null && network.length()>2){
     			 networks = parseNetworkList(network);
     			 // placeholders(n) must equal the number of values bound below. For example,
     			 // "'01','02'" gives two values and the clause "in (?,?)".
     			 sql = sql.append(" and c.NETWORK in (").append(placeholders(networks.size())).append(") ");
     		 } 
			
			// Utan startdatum tas ärenden efter 2003-04-18.
			if(levStartDate!=null && levStartDate.length()>0){
				
     			levStartDate = formatDate.formatDate(levStartDate);
     			if(levStartDate==null){
     				throw new EJBException("Felaktigt avl\u00e4sningsdatum (startdatum).");
     			}    			
     			sql = sql.append(" and c.CASE_DATE >= to_date('").append(levStartDate)
     			.append("','YYYY-MM-DD') ");
     		 }else{
     			sql = sql.append(" and c.CASE_DATE > to_date('2003-04-18','YYYY-MM-DD') ");
     		 }         
     		 
      		
      		pst = conn.prepareStatement(sql.toString());	
      		// Network values are bound in list order, starting at index 1, with nothing else
      		// bound.
      		if(networks!=null){
      			int idx = 1;
      			for(String n : networks){
      				pst.setString(idx++, n);
      			}
      		}
      		        	 
        	rset = pst.executeQuery();
                
			while(rset.next()){
           		cbd = new CaseBeanData();
           		str = rset.getString(1);
           		cbd.setIInstallationId(rset.wasNull()?"":str);
           		str = rset.getString(2);
           		cbd.setINetwork(rset.wasNull()?"":str);
           		str = rset.getString(3);
           		cbd.setCaseDate(rset.wasNull()?"":str);
           		str = rset.getString(4);
           		cbd.setCaseTypeId(rset.wasNull()?"":str);
           		str = rset.getString(5);
           		cbd.setCaseReasonId(rset.wasNull()?"":str);
           		// The query uses distinct, so each combination of installation, network, date,
           		// type and reason appears once.
           		casev.addElement(cbd);
      		}
			// Closing here and again in finally is harmless; the second close is wrapped in try.
			rset.close();
			pst.close();
		}catch(Exception e){
          BaseLogHandler.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, "[" + KSSUtil.getDateTimeAsString() + "] SQLException " + e.getMessage());
          BaseLogHandler.error("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, e);
		}finally{
                try{ if (rset != null) rset.close();}
                catch(Exception e){}
          
                try{ if (pst != null) pst.close();}
                catch(Exception e){}       
        }
      return casev;        
      }
    
    
    /**
     * Method returnerar ärenden av typ 4 med status 3 som saknar tidsstämpel 78 och
     * inte har ett öppet ärende av typ 123 dagen efter.
     * @param levBytesDate minsta ärendedatum.
     * @param readingDate avläsningsdatum.
     * @param network nätägare. Komma separerad notation.
     * @return Vector med ärenden.
     */ 
    public Vector getMoveMsconsCases(String levBytesDate,String readingDate,
    		String network,Connection conn){
        PreparedStatement pst = null;
        ResultSet rset = null;
        StringBuilder sql = null;
    	String str = null;
      	CaseBeanData cbd = null;
        Vector casev = new Vector();
        List<String> networks = null;
        
        try{
        	FormatDate formatDate = new FormatDate();
        	if(readingDate!=null && !readingDate.equals("")){
        		readingDate = formatDate.formatDate(readingDate);
        		if(readingDate==null){
        			throw new EJBException("Felaktigt avl\u00e4sningsdatum.");
        		}
        	}
        	
        	sql = new StringBuilder().append("select distinct c.installation_id,c.network, to_char(c.CASE_DATE,'YYYY-MM-DD'), c.CASE_TYPE_ID ")
        	.append(" from arendeadm.case_info c, ")
        	.append(WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()).append(" ct ")
			.append(" where c.CASE_ID = ct.CASE_ID ")
			.append(" and c.CASE_TYPE_ID in (4) ")
			.append(" and ct.TIMESTAMP_ID in (78) ")
			.append(" and ct.TIMESTAMP_DATE is null ")
			.append(" and c.STATUS_ID in (3) ")
			.append(" and c.CASE_DATE  <= to_date('").append(readingDate).append("','YYYY-MM-DD') ")
			.append(" and c.INSTALLATION_ID not in (select distinct c2.installation_id  ") 
			.append(" from arendeadm.case_info c2, ")
        	.append(WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()).append(" ct2 ")
			.append(" where c2.CASE_ID = ct2.CASE_ID ")
			.append(" and c2.CASE_TYPE_ID in (123) ")
			.append(" and ct2.TIMESTAMP_ID in (91,92) ")
			.append(" and ct2.TIMESTAMP_DATE is null ")
			.append(" and c2.STATUS_ID in (1,2) ")
			.append(" and c2.CASE_DATE-1 =  c.CASE_DATE) ");
			
        	
			 if(network!=null && network.length()>2){
     			 networks = parseNetworkList(network);
     			 sql = sql.append(" and c.NETWORK in (").append(placeholders(networks.size())).append(") ");
     		 }
			
			// levBytesDate is bound as given and never passed through FormatDate, so it must
			// already be YYYY-MM-DD. An empty string still takes this branch.
			if(levBytesDate!=null){
     			sql = sql.append(" and c.CASE_DATE  >= to_date(?,'YYYY-MM-DD') ");
     		}else{
     			sql = sql.append(" and c.CASE_DATE > to_date('2003-04-18','YYYY-MM-DD') ");
     		}
             
      		
      		pst = conn.prepareStatement(sql.toString());	
      		// idx is shared. Networks are bound first, then levBytesDate at the next index. This
      		// matches the order the clauses were appended; swapping the appends without swapping
      		// the bindings would misbind.
      		int idx = 1;
      		if(networks!=null){
      			for(String n : networks){
      				pst.setString(idx++, n);
      			}
      		}
      		if(levBytesDate!=null){
      			pst.setString(idx, levBytesDate);
      		}
      		        	 
        	rset = pst.executeQuery();
                
			while(rset.next()){
           		cbd = new CaseBeanData();
           		str = rset.getString(1);
           		cbd.setIInstallationId(rset.wasNull()?"":str);
           		
           		str = rset.getString(2);
           		cbd.setINetwork(rset.wasNull()?"":str);
           		
           		str = rset.getString(3);
           		cbd.setCaseDate(rset.wasNull()?"":str);
           		
           		str = rset.getString(4);
           		cbd.setCaseTypeId(rset.wasNull()?"":str);
           		           			
           		casev.addElement(cbd);  			
      		}
			rset.close();
			pst.close();
		}catch(Exception e){
          BaseLogHandler.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, "[" + KSSUtil.getDateTimeAsString() + "] SQLException " + e.getMessage());
          BaseLogHandler.error("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, e);
		}finally{
                try{ if (rset != null) rset.close();}
                catch(Exception e){}
          
                try{ if (pst != null) pst.close();}
                catch(Exception e){}       
        }
      return casev;        
      }
    
    
    /**
     * Metod sätter tidsstämpel 25 på ärenden av typ 123 och, om någon uppdaterades,
     * sätter ärendestatus till 3.
     * @param installationId anläggnings id.
     * @param network Nätbolag.
     * @param readingDate avläsdatum.
     */
    public void createUpdateCaseTimeStampLevByteMsCons(String installationId,String network,
    		String readingDate,Connection conn){        
    	
        PreparedStatement pst = null;
        PreparedStatement pst2 = null;
        ResultSet rset= null;
        ResultSet rset2 = null;
        String sql = null;
        String sql2 = null;
        
        try {     
        	// Only timestamp 25 rows are stamped. They belong to type 123 cases for the
        	// installation and network, dated either on the reading date or the day before, not in
        	// status 4, and whose 91 and 92 timestamps are both signed and dated.
        	sql = new StringBuilder()
        	.append("update ")
        	.append(WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()).append(" ")
            .append(" set TIMESTAMP_DATE=sysdate, ")       
            .append( " TIMESTAMP_SIGN='Elvira', ")
            .append(" SYS_UPDATED=sysdate ")
            .append(" WHERE TIMESTAMP_ID = 25 ")
            .append(" AND CASE_ID in (select c.case_id ")  
            .append(" from arendeadm.case_info c ")
            .append(" where c.CASE_TYPE_ID = 123 ")
            .append(" and c.INSTALLATION_ID =  ? ")
            .append(" and c.NETWORK = ? ")
            .append(" and (to_char(c.case_date,'YYYY-MM-DD') = ? ")
            .append(" or to_char(c.CASE_DATE) = to_date(?,'YYYY-MM-DD')-1) ")
            .append(" and c.STATUS_ID !=4 ")
            .append(" and c.CASE_ID = (select ct1.CASE_ID ")
        	.append(" from ")
        	.append(WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()).append(" ct1 ")
            .append(" where ct1.CASE_ID = c.CASE_ID ")
            .append(" and ct1.TIMESTAMP_ID = 91 ")
            .append(" and ct1.TIMESTAMP_SIGN is not null ")
            .append(" and ct1.TIMESTAMP_DATE is not null) ")
            .append(" and c.CASE_ID = (select ct2.CASE_ID ")
        	.append(" from ")
        	.append(WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()).append(" ct2 ")
            .append(" where ct2.CASE_ID = c.CASE_ID ")
            .append(" and ct2.TIMESTAMP_ID = 92 ")
            .append(" and ct2.TIMESTAMP_SIGN is not null ")
            .append(" and ct2.TIMESTAMP_DATE is not null))").toString();
           
           
            // Both date placeholders take the same readingDate. It must be YYYY-MM-DD for the
            // to_date on parameter 4.
            pst = conn.prepareStatement(sql);
            pst.setString(1, installationId);
            pst.setString(2, network);
            pst.setString(3, readingDate);
            pst.setString(4, readingDate);
            // i is the number of timestamp rows stamped. The status change below runs only when at
            // least one row changed.
            int i = pst.executeUpdate();
            pst.close();
            
            if(i>0){
            	// This uses the same installation, network and date window, but moves only cases
            	// in status 1 or 2 to 3. It does not check timestamps again, so every matching
            	// case in the window changes, not just the stamped ones. No commit is issued here;
            	// the transaction belongs to the caller's connection.
            	sql2 = new StringBuilder().append("update arendeadm.case_info set STATUS_ID = 3 ")
            	.append(" WHERE CASE_TYPE_ID = 123 ")
            	.append(" and INSTALLATION_ID = ? ")
            	.append(" and NETWORK = ? ")
            	.append(" and (to_char(case_date,'YYYY-MM-DD') = ? ")
            	.append(" or to_char(CASE_DATE) = to_date(?,'YYYY-MM-DD')-1) ")
            	.append(" and STATUS_ID in (1,2) ").toString();
      		
            	pst2 = conn.prepareStatement(sql2);
            	pst2.setString(1, installationId);
            	pst2.setString(2, network);
            	pst2.setString(3, readingDate);
            	pst2.setString(4, readingDate);
            	pst2.executeUpdate();
            	pst2.close();
         }
        	
        }catch(Exception e){
        	BaseLogHandler.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, "[" + KSSUtil.getDateTimeAsString() + "] SQLException " + e.getMessage());
        	BaseLogHandler.error("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, e);
        }finally {
            try{if(rset!=null)rset.close();
            	if(rset2!=null)rset2.close();
            }catch(Exception e){}            
            
            try{if(pst!=null)pst.close();
            	if(pst2!=null)pst2.close();
            }catch(Exception e){}            
        }        
    }
    
    /**
     * Method returnerar metod och beskrivning från z_lookup för angivet id.
     * @param Id.
     * @return Collection med strängar på formen "metod - beskrivning".
     */
    public Collection loadFromZLookup(String Id,Connection conn){
        PreparedStatement pst = null;
        ResultSet rset = null;   
        String str = null;
        String method = null;
        Vector eabv = new Vector();
        
        try{
      		pst = conn.prepareStatement("select method, description from z_lookup where id=? order by method ");      		
      		
      		// A non-numeric Id throws NumberFormatException. It is caught below, and an empty
      		// collection is returned.
      		pst.setInt(1,Integer.parseInt(Id));
        	        	 
        	rset = pst.executeQuery();
                
            while(rset.next()){	    
	      	  		str = rset.getString(1);
	      	  		// A null method becomes "", giving entries like " - text".
	      	  		if(!rset.wasNull()){
	      	  			method =str;
	      	  		}else{
	      	  			method ="";
	      	  		}
	      	  		
	      	  		str = rset.getString(2);
	      	  		// A null description blanks the whole entry, yet an empty string is still
	      	  		// added. So the result size always equals the row count. For example, method
	      	  		// M1 with description Text gives "M1 - Text".
	      	  		if(!rset.wasNull()){
	      	  			method = method + " - "+str;
	      	  		}else{
	      	  			method ="";
	      	  		}
	      	  		eabv.addElement(method);
            }
            rset.close();
            pst.close();
        }catch(Exception e){
           BaseLogHandler.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, "[" + KSSUtil.getDateTimeAsString() + "] SQLException " + e.getMessage());
           BaseLogHandler.error("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, e);
           
        }finally{
            try{if(rset!=null)rset.close();}
            catch(Exception e){}            
            
            try{if(pst!=null)pst.close();}
            catch(Exception e){}            
        }
      return eabv;        
      }
    
    /**
     * Method för att kontrollera om batchen är den enda som körs.
     * @param batchName batchens namn.
     * @return true om batchen saknas i Z_ELVIRA_BATCH.
     */
    public boolean isOnlyBatchRunner(String batchName,Connection conn){
        PreparedStatement pst = null;
        ResultSet rset = null;   
        String str = null;
        // Stays false on any error, so a failing lookup reports another runner rather than letting
        // the batch start.
        boolean exist = false;
        
        
        try{
        	
      		pst = conn.prepareStatement("select count(*) from Z_ELVIRA_BATCH where BATCHNAME = ?");      		
      		pst.setString(1, batchName);
      		      		
        	rset = pst.executeQuery();
                
            str="";
        
	      	// count(*) always returns one row. The string compare relies on the driver rendering
	      	// zero as "0".
	      	if(rset.next()){
	      		str =rset.getString(1); 	  		
            }
	      	if(rset!=null) rset.close();
            if(pst!=null) pst.close();
                  
            // True only when no row for batchName exists in Z_ELVIRA_BATCH.
            if(str.equals("0")){
        	   exist =true;       	
            }
            
        }catch(Exception e){
           BaseLogHandler.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, "[" + KSSUtil.getDateTimeAsString() + "] SQLException " + e.getMessage());
           BaseLogHandler.error("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, e);
           
        }finally{
            try{if(rset!=null)rset.close();}
            catch(Exception e){}            
            
            try{if(pst!=null)pst.close();}
            catch(Exception e){}            
        }
      return exist;        
    } 
    
    /**
     * Splits on commas and trims each part. Surrounding single quotes are removed only when both
     * ends have one, so "'01', 02" gives [01, 02]. Empty parts are kept as "", so "01,,02" yields
     * three values.
     */
    private static List<String> parseNetworkList(String network){
    	List<String> values = new ArrayList<String>();
    	for(String part : network.split(",")){
    		String v = part.trim();
    		if(v.length()>=2 && v.startsWith("'") && v.endsWith("'")){
    			v = v.substring(1, v.length()-1);
    		}
    		values.add(v);
    	}
    	return values;
    }
    
    /**
     * Returns count question marks joined by commas. For example, 3 gives "?,?,?" and 0 gives "".
     * Callers only call it with at least one value, because split always returns one or more
     * parts.
     */
    private static String placeholders(int count){
    	StringBuilder sb = new StringBuilder();
    	for(int i=0;i<count;i++){
    		if(i>0) sb.append(",");
    		sb.append("?");
    	}
    	return sb.toString();
    }
            
           
}
