/*
 * Reads and writes product validation rows in an Oracle schema over a caller-supplied JDBC
 * connection. Each operation first runs the matching validate method inherited from ValidationDAO
 * and stops with a ParameterException if it reports any errors. Lookups use plain SELECT
 * statements. Create, save and delete call stored procedures that report their outcome through
 * three trailing error slots, which are turned into LogicException or DAOException. The caller
 * owns the connection and its transaction; each method closes only the statements and result sets
 * it opened.
 */
package se.melritix.kss.ejb.dao.installation;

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

import se.melritix.kss.ejb.entity.productvalidation.ProductValidationBeanData;
import se.melritix.kss.ejb.entity.productvalidation.ProductValidationPK;

public class OracleProductValidationDAO extends ValidationDAO {
  public OracleProductValidationDAO()
  {
  }

   /**
    * Only checks that a row with the key's id exists and fills in nothing; a missing row gives
    * DataNotFoundException, and a validation failure gives ParameterException before any query is
    * prepared.
    */
   public void findProductValidationByPK( ProductValidationPK key, Connection conn )
                throws DAOException, ConstraintException, DataNotFoundException
   {
        PreparedStatement pst = null;
        ResultSet rset = null;
        try
        {
            // A non-empty error vector means the key failed validation, so no SQL is run.
            Vector error = validateFindByPK( key, conn);
            if ( error.size() != 0 )
            {
                throw new ParameterException( error );
            }
            else
            {
              pst = conn.prepareStatement("SELECT PRODUCT_VALIDATION_ID FROM ANLADM.INFO_PRODUCT_VALIDATION WHERE PRODUCT_VALIDATION_ID = ?");
              pst.setString(1, key.getPvProductValidationId());
              rset = pst.executeQuery();
              if (!rset.next())
                  throw new DataNotFoundException("PK saknas");
            }
          }
          catch ( ParameterException e )
          {
              // ParameterException and DataNotFoundException are caught ahead of the general
              // handler, so they reach the caller unchanged instead of being wrapped in a
              // DAOException.
              throw e;
          }
          catch ( DataNotFoundException e )
          {
              throw e;
          }
          catch ( Exception e )
          {
              // Any other failure, such as an SQLException, is wrapped with the fixed code 999 in
              // both the code and sequence slots.
              throw new DAOException( "Error while trying to find ProductValidationByPK", String.valueOf(999), String.valueOf(999), "DATABASE_NAME: OracleProductValidationDAO.findProductValidationByPK: - Exception", e);
          }
          finally {
                 // Close failures are swallowed so they cannot replace the exception or the normal
                 // return already under way.
                 try {if(rset != null) rset.close(); if(pst  != null) pst.close();} catch ( Exception ignorerad ) {}
          }
    }

    /**
     * On success the generated id is written back into the bean through the first procedure
     * parameter. Otherwise the procedure's error code decides whether a LogicException or a
     * DAOException is thrown.
     */
    public void createProductValidation( ProductValidationBeanData productvalidation, Connection conn )
                throws DAOException, ConstraintException
    {
        CallableStatement cst = null;
        // These keep their initial values if the call fails before the procedure returns, so the
        // general handler can still report them.
        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;
        try
        {
            Vector error = validateCreate( productvalidation, conn);
            if ( error.size() != 0 )
            {
                throw new ParameterException( error );
            }
            else
            {
                // The 17 positions are: 1 the id slot, 2 to 12 the eleven bean fields in the order
                // set below, 13 the application, 14 the user, and 15 to 17 the error sequence,
                // description and code. Adding a field shifts every later position, including the
                // out registrations and the getInt/getString reads after execute.
                cst = conn.prepareCall( "{call ANLADM.CREATEPRODUCTVALIDATION (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}" );
                // Position 1 is registered as output and also given an empty input value below, so
                // it acts as an in/out slot that returns the new id.
                cst.registerOutParameter( 1, Types.VARCHAR );
                cst.registerOutParameter( 15, Types.INTEGER);
                cst.registerOutParameter( 16, Types.VARCHAR);
                cst.registerOutParameter( 17, Types.INTEGER);
                // The counter starts at the first position and is post-incremented on each set, so
                // the order of these calls must match the procedure's parameter order exactly.
                int i = 1;
                cst.setString( i++, "" );
                cst.setString( i++, productvalidation.getPvProductId() );
                cst.setString( i++, productvalidation.getPvGridPriceAreaId() );
                cst.setString( i++, productvalidation.getPvSniCode() );
                cst.setString( i++, productvalidation.getPvFuseClassId() );
                cst.setString( i++, productvalidation.getPvStartDate() );
                cst.setString( i++, productvalidation.getPvEndDate() );
                cst.setString( i++, productvalidation.getPvEndDateNewContract() );
                cst.setString( i++, productvalidation.getPvPermanent() );
                cst.setString( i++, productvalidation.getPvTemporary() );
                cst.setString( i++, productvalidation.getPvApartment() );
                cst.setString( i++, productvalidation.getPvApartmentFuseExemption() );
                cst.setString( i++, getApplication());
                cst.setString( i++, getUser());
                // The three error slots are seeded with 0, "" and 0 as inputs, making them in/out
                // parameters that the procedure overwrites.
                cst.setInt(i++, errorseq);
                cst.setString(i++, errordesc);
                // No increment here, so i stops at 17, the last position.
                cst.setInt(i,  errorcode);
                cst.execute();
                productvalidation.setPvProductValidationId(cst.getString(1));
                errorseq = cst.getInt( 15 );
                errordesc = cst.getString( 16 );
                errorcode = cst.getInt( 17 );
                // Code 0 means success. Code 999 is treated as a technical failure and becomes a
                // DAOException below. Any other code is a business rule failure carrying the
                // procedure's text; for example, code 5 gives a LogicException and code 999 gives
                // a DAOException with code "999".
                if ((errorcode != 0) && (errorcode != 999) )
                {
                  throw new LogicException(errordesc);
                }
                if (errorcode!=0)
                {
                  throw new DAOException( "Tekniskt fel vid anrop till " + getClass().getName() + ".createProductValidation: " + errordesc, String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleProductValidationDAO.createProductValidation:");
                }
            }
        }
        catch ( LogicException e )
        {
            throw e;
        }
        catch ( ParameterException e )
        {
            throw e;
        }
        catch ( Exception e )
        {
            throw new DAOException( "Tekniskt fel vid anrop till "+getClass().getName()+".createProductValidation: " + errordesc, String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleProductValidationDAO.createProductValidation: - Exception", e);
        }
        finally
        {
            try {if(cst !=null) cst.close();} catch( Exception ignorerad ) {}
        }
      }

      /**
       * Fills every field of the bean except its id, which is the input, from the row with that
       * id. SQL NULL becomes an empty string, and a missing row gives DataNotFoundException with
       * the text "Objektet saknas".
       */
      public void loadProductValidation( ProductValidationBeanData productvalidation, Connection conn )
                    throws DAOException, ConstraintException, DataNotFoundException
      {
        int errorseq = 0;
        int errorcode = 0;
        java.util.Vector error;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try
        {
          error = validateLoad(productvalidation, conn);
          if ( error.size() != 0 )
          {
            throw new ParameterException("ParameterException in OracleProductValidationDAO.loadProductValidation: ", error);
          }
          else
          {
              pstmt = conn.prepareStatement("SELECT PRODUCT_ID, GRID_PRICE_AREA_ID, SNI_CODE, FUSE_CLASS_ID, START_DATE, END_DATE, END_DATE_NEW_CONTRACT, PERMANENT, TEMPORARY, APARTMENT, APARTMENT_FUSE_EXEMPTION FROM ANLADM.INFO_PRODUCT_VALIDATION WHERE PRODUCT_VALIDATION_ID = ?");
              pstmt.setString(1, productvalidation.getPvProductValidationId());
              rs = pstmt.executeQuery();
              if(!rs.next())
                      throw new DataNotFoundException("Objektet saknas");
              else
              {
                      // The counter starts at 0 because each getter below pre-increments it.
                      // rs.getString(++i) reads the next column and the second rs.getString(i)
                      // reads the same column again, so the setter order must follow the SELECT
                      // column order. For example, the fifth setter reads START_DATE.
                      int i = 0;
                      productvalidation.setPvProductId((rs.getString(++i) != null ? rs.getString(i) : ""));
                      productvalidation.setPvGridPriceAreaId((rs.getString(++i) != null ? rs.getString(i) : ""));
                      productvalidation.setPvSniCode((rs.getString(++i) != null ? rs.getString(i) : ""));
                      productvalidation.setPvFuseClassId((rs.getString(++i) != null ? rs.getString(i) : ""));
                      productvalidation.setPvStartDate((rs.getString(++i) != null ? rs.getString(i) : ""));
                      productvalidation.setPvEndDate((rs.getString(++i) != null ? rs.getString(i) : ""));
                      productvalidation.setPvEndDateNewContract((rs.getString(++i) != null ? rs.getString(i) : ""));
                      productvalidation.setPvPermanent((rs.getString(++i) != null ? rs.getString(i) : ""));
                      productvalidation.setPvTemporary((rs.getString(++i) != null ? rs.getString(i) : ""));
                      productvalidation.setPvApartment((rs.getString(++i) != null ? rs.getString(i) : ""));
                      productvalidation.setPvApartmentFuseExemption((rs.getString(++i) != null ? rs.getString(i) : ""));
              } // else
          } //else
        } //try
        catch( DataNotFoundException e )
        {
                throw e;
        }
        catch( ParameterException e )
        {
                throw e;
        }
        catch( Exception e )
        {
                // Unlike findProductValidationByPK, the wrapped error uses errorcode and errorseq,
                // which are never changed here, so both are reported as "0".
                throw new DAOException( "Tekniskt fel vid anrop till " + getClass().getName() + ".loadProductValidation", String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleProductValidationDAO.loadProductValidation: - Exception", e);
        }
        finally
        {
                // Separate try blocks let the statement still be closed when closing the result
                // set throws.
                try { if(rs != null) rs.close(); } catch( Exception ignorerad ) { }
                try { if(pstmt != null) pstmt.close(); } catch( Exception ignorerad ) { }
        }
    } //loadProductValidation


    /**
     * Sends all eleven fields plus the existing id to the save procedure and interprets the three
     * error slots in the same way as createProductValidation.
     */
    public void saveProductValidation( ProductValidationBeanData productvalidation, Connection conn )
                throws DAOException, ConstraintException
    {
        CallableStatement cst = null;
        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;
        try
        {
            Vector error = validateSave( productvalidation, conn);
            if ( error.size() != 0 )
            {
                // This throw leaves the try block, so the procedure call after it runs only when
                // validation passed.
                throw new ParameterException( "", error );
            }
            // The layout is the same as in the create call, except that position 1 carries the
            // existing id as plain input and is not registered as output.
            cst = conn.prepareCall( "{call ANLADM.SAVEPRODUCTVALIDATION (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}" );
            cst.registerOutParameter( 15, Types.INTEGER);
            cst.registerOutParameter( 16, Types.VARCHAR);
            cst.registerOutParameter( 17, Types.INTEGER);
            int i = 1;
            cst.setString( i++,productvalidation.getPvProductValidationId() );
            cst.setString( i++, productvalidation.getPvProductId() );
            cst.setString( i++, productvalidation.getPvGridPriceAreaId() );
            cst.setString( i++, productvalidation.getPvSniCode() );
            cst.setString( i++, productvalidation.getPvFuseClassId() );
            cst.setString( i++, productvalidation.getPvStartDate() );
            cst.setString( i++, productvalidation.getPvEndDate() );
            cst.setString( i++, productvalidation.getPvEndDateNewContract() );
            cst.setString( i++, productvalidation.getPvPermanent() );
            cst.setString( i++, productvalidation.getPvTemporary() );
            cst.setString( i++, productvalidation.getPvApartment() );
            cst.setString( i++, productvalidation.getPvApartmentFuseExemption() );
            cst.setString( i++, getApplication() );
            cst.setString( i++, getUser());
            cst.setInt(i++, errorseq);
            cst.setString(i++, errordesc);
            cst.setInt(i, errorcode);
            cst.execute();
            errorseq = cst.getInt( 15 );
            errordesc = cst.getString( 16 );
            errorcode = cst.getInt( 17 );
            // Same mapping as in create: 0 is success, 999 is a technical DAOException, and any
            // other code is a LogicException with the procedure's description.
            if ((errorcode != 0) && (errorcode != 999) )
            {
              throw new LogicException(errordesc);
            }
            if (errorcode!=0)
            {
              throw new DAOException( "Tekniskt fel vid anrop till " + getClass().getName() + ".saveProductValidation: " + errordesc, String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleProductValidationDAO.saveProductValidation:");
            }
        }
        catch ( LogicException e )
        {
            throw e;
        }
        catch ( ParameterException e )
        {
            throw e;
        }
        catch ( Exception e )
        {
            throw new DAOException( "Tekniskt fel vid anrop till " + getClass().getName() + ".saveProductValidation: " + errordesc, String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleProductValidationDAO.saveProductValidation:", e);
        }
        finally
        {
            try {if(cst !=null) cst.close();} catch ( Exception ignorerad ) {}
        }
    }

   /**
    * Only the bean's id, the application and the user are passed; the other bean fields are
    * ignored.
    */
   public void deleteProductValidation( ProductValidationBeanData productvalidation, Connection conn )
                throws DAOException, ConstraintException
    {
        CallableStatement cst = null;
        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;
        try
        {
            Vector error = validateDelete( productvalidation, conn);
            if ( error.size() != 0 )
            {
                throw new ParameterException( error );
            }
            // Six positions: 1 id, 2 application, 3 user, and 4 to 6 the in/out error sequence,
            // description and code, matching the registrations and reads below.
            cst = conn.prepareCall( "{call ANLADM.DELETEPRODUCTVALIDATION (?,?,?,?,?,?)}" );
            cst.registerOutParameter( 4, Types.INTEGER);
            cst.registerOutParameter( 5, Types.VARCHAR);
            cst.registerOutParameter( 6, Types.INTEGER);
            int i = 1;
            cst.setString( i++, productvalidation.getPvProductValidationId());
            cst.setString( i++, getApplication());
            cst.setString( i++, getUser());
            cst.setInt(i++, errorseq);
            cst.setString(i++, errordesc);
            cst.setInt(i, errorcode);

            cst.execute();
            errorseq = cst.getInt( 4 );
            errordesc = cst.getString( 5 );
            errorcode = cst.getInt( 6 );

            // Same code mapping as in create and save.
            if ((errorcode != 0) && (errorcode != 999) )
            {
              throw new LogicException(errordesc);
            }
            if (errorcode!=0)
            {
              throw new DAOException( "Tekniskt fel vid anrop till " + getClass().getName() + ".deleteProductValidation: " + errordesc, String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleProductValidationDAO.deleteProductValidation:");
            }
        }
        catch ( LogicException e )
        {
            throw e;
        }
        catch ( ParameterException e )
        {
            throw e;
        }
        catch ( Exception e )
        {
            throw new DAOException( "Tekniskt fel vid anrop till " + getClass().getName() + ".deleteProductValidation: " + errordesc, String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleProductValidationDAO.deleteProductValidation:", e);
        }
        finally
        {
            try {if(cst !=null) cst.close();} catch ( Exception ignorerad ) {}
        }
    }

    /**
     * Returns all validation rows for one product, sorted by grid price area code, then max fuse,
     * then start date. The sort keys come from the two joined tables. Because these are inner
     * joins, a row whose fuse class or grid price area has no match in those tables is left out.
     * No matching rows give an empty list, not an exception.
     */
    public java.util.Collection getProductValidationListForProduct(String productId, Connection conn)
           throws DAOException
    {
      PreparedStatement pstmt = null;
      ResultSet rs = null;
      try{
        pstmt = conn.prepareStatement("SELECT pv.PRODUCT_VALIDATION_ID, pv.GRID_PRICE_AREA_ID, pv.SNI_CODE, pv.FUSE_CLASS_ID, pv.START_DATE, pv.END_DATE, pv.END_DATE_NEW_CONTRACT, pv.PERMANENT, pv.TEMPORARY, pv.APARTMENT , pv.APARTMENT_FUSE_EXEMPTION FROM ANLADM.INFO_PRODUCT_VALIDATION pv inner join anladm.info_fuse_class fc on fc.fuse_class_id=pv.fuse_class_id inner join anladm.info_grid_price_area gpa on pv.grid_price_area_id=gpa.grid_price_area_id WHERE PRODUCT_ID = ? order by grid_price_area_code, max_fuse, pv.start_date");
        pstmt.setString(1, productId);
        rs = pstmt.executeQuery(); 

        java.util.List<ProductValidationBeanData> result = new java.util.ArrayList<ProductValidationBeanData>();

        // Each row becomes a new bean.
        for(;rs.next();)
        {
          int i=0;
          ProductValidationBeanData productvalidation = new ProductValidationBeanData();
          // The product id comes from the argument, not from a column, which is why the SELECT
          // starts at PRODUCT_VALIDATION_ID and the column counter reads 11 columns.
          productvalidation.setPvProductId(productId);
          productvalidation.setPvProductValidationId((rs.getString(++i) != null ? rs.getString(i) : ""));
          productvalidation.setPvGridPriceAreaId((rs.getString(++i) != null ? rs.getString(i) : ""));
          productvalidation.setPvSniCode((rs.getString(++i) != null ? rs.getString(i) : ""));
          productvalidation.setPvFuseClassId((rs.getString(++i) != null ? rs.getString(i) : ""));
          productvalidation.setPvStartDate((rs.getString(++i) != null ? rs.getString(i) : ""));
          productvalidation.setPvEndDate((rs.getString(++i) != null ? rs.getString(i) : ""));
          productvalidation.setPvEndDateNewContract((rs.getString(++i) != null ? rs.getString(i) : ""));
          productvalidation.setPvPermanent((rs.getString(++i) != null ? rs.getString(i) : ""));
          productvalidation.setPvTemporary((rs.getString(++i) != null ? rs.getString(i) : ""));
          productvalidation.setPvApartment((rs.getString(++i) != null ? rs.getString(i) : ""));
          productvalidation.setPvApartmentFuseExemption((rs.getString(++i) != null ? rs.getString(i) : ""));
            
          // Date values longer than 10 characters are cut to their first 10, so a 21-character
          // date-time string keeps only its date part. Values of 10 characters or fewer, including
          // the empty string used for NULL, stay as they are.
          if (productvalidation.getPvStartDate()!=null && productvalidation.getPvStartDate().length()>10)
            productvalidation.setPvStartDate(productvalidation.getPvStartDate().substring(0,10));
          if (productvalidation.getPvEndDate()!=null && productvalidation.getPvEndDate().length()>10)
            productvalidation.setPvEndDate(productvalidation.getPvEndDate().substring(0,10));
          if (productvalidation.getPvEndDateNewContract()!=null && productvalidation.getPvEndDateNewContract().length()>10)
            productvalidation.setPvEndDateNewContract(productvalidation.getPvEndDateNewContract().substring(0,10));

          result.add(productvalidation);
        }

        return result;
      }
      catch ( Exception e )
      {
          // Empty strings fill the code and sequence slots because no procedure error slots exist
          // in this path.
          throw new DAOException( "Tekniskt fel vid anrop till " + getClass().getName() + ".getProductValidationListForProduct", "", "", "DATABASE_NAME: OracleProductValidationDAO.getProductValidationListForProduct: - Exception", e);
      }
      finally
      {
        // Each close has its own guard so that a failure closing the result set still lets the
        // statement close.
        try {if(rs   !=null) rs.close();}   catch ( Exception ignorerad ) {}
        try {if(pstmt!=null) pstmt.close();} catch ( Exception ignorerad ) {}
      }
    }
}
