/*
 * Calls two stored procedures in ANLADM.PROPERTY_DATA_UTIL that complete or check the location
 * fields of an InstallationBeanData, and writes the procedures' values back into that same bean.
 * Both calls bind bean fields as in/out parameters, pass the inherited application and user, and
 * end with a sequence, description and code triplet. Code 0 means success, 999 becomes a
 * DAOException and any other non-zero code becomes a LogicException carrying the procedure's
 * description. Neither call runs a validation step first, and the connection is left open for the
 * caller.
 */
package se.melritix.kss.ejb.dao.installation;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Types;
import java.util.Vector;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.propertydata.PropertyDataBeanData;
import se.melritix.kss.ejb.entity.propertydata.PropertyDataPK;

public class OraclePropertyDataDAO extends ValidationDAO {

	public void loadPropertyData(PropertyDataBeanData data, Connection connection)
            throws DAOException, ConstraintException {	      
    }

    public void createPropertyData(PropertyDataBeanData data, Connection connection)
            throws DAOException, ConstraintException {	      
    }
	
    public void savePropertyData(PropertyDataBeanData data, Connection connection)
            throws DAOException, ConstraintException {
	
    }
    
    public void findPropertyDataByPK(PropertyDataPK data, Connection connection)
            throws DAOException, ConstraintException, DataNotFoundException {
	
    }
    
    // anropar ANLADM.PROPERTY_DATA_UTIL.GETPROPERTYDATA och fyller i fastighetsdata
	public InstallationBeanData getPropertyData(InstallationBeanData data, String errorFlag, Connection connection)
            throws DAOException, ConstraintException {
	
        // Returns the same bean it was passed, after its county, municipality, postcode, postal
        // address, block, plot, parish, property number and special id have been overwritten with
        // the procedure's output.
        CallableStatement cst               = null;
        
        String errordesc                    = "";
        int errorseq                        = 0;
        int errorcode                       = 0;  

        Vector error										= new Vector();   
                        
        try {        
            // Nineteen placeholders: 1 to 4 are the input address, 5 to 11 the in/out location
            // fields, 12 and 13 output only, 14 the caller's errorFlag, 15 and 16 the application
            // and user, and 17 to 19 the error triplet.
            cst = connection.prepareCall("{call ANLADM.PROPERTY_DATA_UTIL.GETPROPERTYDATA (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");
          
            // Parameters 5 to 11 are registered as output and also bound below, which makes them
            // in/out: whatever the bean already holds is sent and may be replaced.
            cst.registerOutParameter(5, Types.VARCHAR);
            cst.registerOutParameter(6, Types.VARCHAR);
            cst.registerOutParameter(7, Types.VARCHAR);
            cst.registerOutParameter(8, Types.VARCHAR);
            cst.registerOutParameter(9, Types.VARCHAR);
            cst.registerOutParameter(10, Types.VARCHAR);
            cst.registerOutParameter(11, Types.VARCHAR);
            cst.registerOutParameter(12, Types.VARCHAR);
            cst.registerOutParameter(13, Types.VARCHAR);
                        
            cst.registerOutParameter(17, Types.INTEGER);     
            cst.registerOutParameter(18, Types.VARCHAR);
            cst.registerOutParameter(19, Types.INTEGER);
            
            // input
            cst.setString(1, data.getINetwork());
            cst.setString(2, data.getIStreet());
            cst.setString(3, data.getIStreetNo());
            cst.setString(4, data.getILetter());
            // input/output
            cst.setString(5, data.getICounty());
            cst.setString(6, data.getIMunicipality());
            cst.setString(7, data.getIPostCode());
            cst.setString(8, data.getIPostAddress());
            cst.setString(9, data.getIBlock());
            cst.setString(10, data.getIPlot());
            cst.setString(11, data.getIParish());            
            // output
            cst.setString(12, "");    //propertyNo
            cst.setString(13, "");    //PropertySpecialId
                                    
            // errorFlag is forwarded unchanged; this method does not inspect it.
            cst.setString(14, errorFlag);
            cst.setString(15, getApplication());
            cst.setString(16, getUser());
            cst.setInt(17, errorseq);
            cst.setString(18, errordesc);
            cst.setInt(19, errorcode);
            
            cst.execute();
               
            // Every output overwrites the bean, and a null from the procedure becomes an empty
            // string instead of keeping the old value. All of this happens before the error code
            // is checked, so the bean is changed even when the call then throws.
            data.setICounty(cst.getString(5) != null ? cst.getString(5) : "");
            data.setIMunicipality(cst.getString(6) != null ? cst.getString(6) : "");
            data.setIPostCode(cst.getString(7) != null ? cst.getString(7) : "");
            data.setIPostAddress(cst.getString(8) != null ? cst.getString(8) : "");
            data.setIBlock(cst.getString(9) != null ? cst.getString(9) : "");
            data.setIPlot(cst.getString(10) != null ? cst.getString(10) : "");
            data.setIParish(cst.getString(11) != null ? cst.getString(11) : "");           
            
            data.setIPropertyNo(cst.getString(12) != null ? cst.getString(12) : "");
            data.setIPropertySpecialId(cst.getString(13) != null ? cst.getString(13) : "");
            
            errorseq = cst.getInt(17);
            errordesc = cst.getString(18);
            errorcode = cst.getInt(19);
            
            //Raise exception if needed
            if( (errorcode != 0) && (errorcode != 999) ) {
                 // Worked example: code 5 becomes a LogicException with the procedure's text, code
                 // 999 takes the DAOException branch, and code 0 lets the filled bean be returned.
                 throw new LogicException(errordesc);
            } else if(errorcode != 0 ) {
                throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName()+ ".getPropertyData: " + errordesc,
                                     String.valueOf(errorcode), 
                                     String.valueOf(errorseq),
                                     "DATABASE_NAME: " + this.getClass().getName() + ".getPropertyData:");
            }
           
        } catch(LogicException e) {
          // LogicException is rethrown as is; other exceptions are wrapped below with the code,
          // sequence and description read so far, which stay 0, 0 and empty if execute failed.
          throw e;                        
        }catch(Exception e) {
          throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName()+ ".getPropertyData: " + errordesc,
                                 String.valueOf(errorcode), 
                                 String.valueOf(errorseq),
                                 "DATABASE_NAME: " + this.getClass().getName() + ".getPropertyData:",
                                  e);
        }finally{
            try {				
                if(cst != null)
                    cst.close(); 
            }catch(Exception se) {}
        }
        
        // The returned reference is the argument itself, which has already been changed in place.
        return data;
	}
    
    /**
     * Sends network, county and municipality with the bean's block and plot to CHECKBLOCKPLOT,
     * then replaces block and plot with what the procedure returns. Nothing is returned, and error
     * codes follow the same rule as in getPropertyData.
     */
    public void checkBlockPlot(InstallationBeanData data, Connection connection)
            throws DAOException, ConstraintException {
        
        CallableStatement cst               = null;
        
        String errordesc                    = "";
        int errorseq                        = 0;
        int errorcode                       = 0;   

        Vector error										= new Vector();   
                        
        try {        
            // Ten placeholders: 1 to 3 are input, 4 and 5 the in/out block and plot, 6 and 7 the
            // application and user, and 8 to 10 the error sequence, description and code.
            cst = connection.prepareCall("{call ANLADM.PROPERTY_DATA_UTIL.CHECKBLOCKPLOT (?,?,?,?,?,?,?,?,?,?)}");
          
            cst.registerOutParameter(4, Types.VARCHAR);
            cst.registerOutParameter(5, Types.VARCHAR);
            
            cst.registerOutParameter(8, Types.INTEGER);     
            cst.registerOutParameter(9, Types.VARCHAR);
            cst.registerOutParameter(10, Types.INTEGER);
            
            // input
            cst.setString(1, data.getINetwork());
            cst.setString(2, data.getICounty());
            cst.setString(3, data.getIMunicipality());
            // input/output
            cst.setString(4, data.getIBlock());
            cst.setString(5, data.getIPlot());            
                                                    
            cst.setString(6, getApplication());
            cst.setString(7, getUser());
            
            cst.setInt(8, errorseq);
            cst.setString(9, errordesc);
            cst.setInt(10, errorcode);
            
            cst.execute();
               
            // Block and plot are written back before the error code is checked, so the bean is
            // changed even when the call then throws; a null result becomes an empty string.
            data.setIBlock(cst.getString(4) != null ? cst.getString(4) : "");
            data.setIPlot(cst.getString(5) != null ? cst.getString(5) : "");
            
            errorseq = cst.getInt(8);
            errordesc = cst.getString(9);
            errorcode = cst.getInt(10);
            
            //Raise exception if needed
            if( (errorcode != 0) && (errorcode != 999) ) {
                 throw new LogicException(errordesc);
            } else if(errorcode != 0 ) {
                throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName()+ ".checkBlockPlot: " + errordesc,
                                     String.valueOf(errorcode), 
                                     String.valueOf(errorseq),
                                     "DATABASE_NAME: " + this.getClass().getName() + ".checkBlockPlot:");
            }
           
        } catch(LogicException e) {
          throw e;                        
        }catch(Exception e) {
          // The message includes errordesc, which is empty if the failure came before the output
          // parameters were read.
          throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName()+ ".checkBlockPlot: " + errordesc,
                                 String.valueOf(errorcode), 
                                 String.valueOf(errorseq),
                                 "DATABASE_NAME: " + this.getClass().getName() + ".checkBlockPlot:",
                                  e);
        }finally{
            try {				
                if(cst != null)
                    cst.close(); 
            }catch(Exception se) {}
        }        
    }
    
    
}
