/*
 * Reads and writes rows of ANLADM.INFO_COMMUNICATION, the communication entries tied to a contact,
 * over a Connection that the caller supplies. Lookups run plain SELECTs and copy columns into
 * ContactCommunicationBeanData or ContactCommunicationPK objects. Create, save and delete call
 * ANLADM stored procedures that report their outcome through three in/out status parameters.
 * Methods that validate first run an inherited validate* check and throw ParameterException with
 * the collected errors before touching the database. Each method closes only the statements and
 * result sets it opens; the connection is never closed, committed or rolled back here, so the
 * caller owns it and its transaction.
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
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Vector;

import se.melritix.kss.ejb.entity.contactcommunication.ContactCommunicationBeanData;
import se.melritix.kss.ejb.entity.contactcommunication.ContactCommunicationPK;

/**
 * Shares one status convention across the stored-procedure calls: code 0 means success, 999
 * becomes a DAOException, and any other non-zero code becomes a LogicException that carries the
 * procedure's description text.
 */
public class OracleContactCommunicationDAO extends ValidationDAO {

   /**
    * Confirms that a row with the key's communication id exists and returns normally if it does;
    * no columns are copied anywhere. Any failure other than a validation error or a missing row,
    * including an SQLException, is wrapped in a DAOException with codes "999".
    */
   public void findContactCommunicationByPK(ContactCommunicationPK key, Connection conn) throws DAOException, ConstraintException, DataNotFoundException {
      PreparedStatement pst = null;
      ResultSet rset = null;
      String str = "";
      Vector error = new Vector();

      try {
         // A non-empty error Vector from the inherited validation stops the call before any SQL
         // runs, and the Vector travels inside the ParameterException.
         error = this.validateFindByPK(key, conn);
         if (error.size() != 0) {
            throw new ParameterException("", error);
         }

         pst = conn.prepareStatement("SELECT COMMUNICATION FROM ANLADM.INFO_COMMUNICATION WHERE COMMUNICATION_ID = ?");
         pst.setString(1, key.getCcCommunicationId());
         rset = pst.executeQuery();
         // An empty result means the key is unknown, which is reported as DataNotFoundException
         // rather than as a technical error.
         if (!rset.next()) {
            throw new DataNotFoundException("PK saknas");
         }
      } catch (com.lannezo.exception.ParameterException pe) {
         // Validation and not-found errors are rethrown unchanged; these catches must stay ahead
         // of the generic one, or both would be wrapped in a DAOException.
         throw pe;
      }  catch (com.lannezo.exception.DataNotFoundException nf) {
         throw nf;
      } catch (Exception e) {
         throw new DAOException("Error while trying to find ContactCommunicationByPK", "999", "999", "DATABASE_NAME: OracleContactCommunicationDAO.findContactCommunicationByPK: - Exception", e);
      } finally {
         
         try {
            // Each close has its own try, so a failure closing the result set still lets the
            // statement close, and no close error can replace the exception leaving the try block.
            try {
               if (rset != null) {
                  rset.close();
               }
            } catch (Exception e) {
               
            } try {
               if (pst != null) {
                  pst.close();
               }
            } catch (Exception e) {
               
            } 
         } catch (Exception e) {

         }
      }
   }

   /**
    * Inserts a communication through ANLADM.CREATECOMMUNICATION and writes the id that the
    * procedure returns back into the given bean. The bean must already hold the contact id, type,
    * relation, text and flag.
    */
   public void createContactCommunication(ContactCommunicationBeanData contactcommunication, Connection conn) throws DAOException, ConstraintException {
      CallableStatement cst = null;

      String errordesc = "";
      int errorseq = 0;
      int errorcode = 0;
      int cc = 1;
      Vector error = new Vector();

      try {
         error = this.validateCreate(contactcommunication, conn);
         if (error.size() != 0) {
            throw new ParameterException("", error);
         }

         // Parameter 1 is registered as output and also given an empty input, so the new id can
         // come back in it. Parameters 8, 9 and 10 are in/out status fields (sequence,
         // description, code), seeded from the local defaults. Parameter 11 is the use-to-contact
         // flag.
         cst = conn.prepareCall("{call ANLADM.CREATECOMMUNICATION (?,?,?,?,?,?,?,?,?,?,?)}");
         cst.registerOutParameter(1, java.sql.Types.VARCHAR);
         cst.registerOutParameter(8, java.sql.Types.INTEGER);
         cst.registerOutParameter(9, java.sql.Types.VARCHAR);
         cst.registerOutParameter(10, java.sql.Types.INTEGER);
         cst.setString(1, "");
         cst.setString(2, contactcommunication.getCcContactId());
         cst.setString(3, contactcommunication.getCcCommunicationType());
         cst.setString(4, contactcommunication.getCcContactRelationId());
         cst.setString(5, contactcommunication.getCcCommunication());
         cst.setString(6, getApplication());
         cst.setString(7, getUser());
         cst.setInt(8, errorseq);
         cst.setString(9, errordesc);
         cst.setInt(10, errorcode);
         // A null or FALSE flag is sent as 0; only TRUE is sent as 1.
         cst.setInt(11, (contactcommunication.getCcUseToContact() != null && contactcommunication.getCcUseToContact().booleanValue()) ? 1 : 0);
         
         cst.execute();

         // The id is copied into the bean before the status is checked, so it is set even when one
         // of the exceptions below follows.
         contactcommunication.setCcCommunicationId(cst.getString(1));

         errorseq = cst.getInt(8);
         errordesc = cst.getString(9);
         errorcode = cst.getInt(10);

         // For example, errorcode 5 raises a LogicException with the procedure's text. 999 skips
         // this test and meets the next one, and 0 passes both.
         if (errorcode != 0 && errorcode != 999) {
            throw new LogicException(errordesc);
         }
         if (errorcode != 0) {
            throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".createContactCommunication: " + errordesc, String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: " + this.getClass().getName() + ".createContactCommunication:");
         }

      } catch (LogicException le) {
         throw le;
      } catch (ParameterException pe) {
         throw pe;
      } catch (Exception e) {
         
         // Other failures, such as an SQLException from prepareCall or execute, are wrapped with
         // the status values read so far. Those values are still 0 if execute itself failed.
         throw new DAOException("Error while trying to store new ContactCommunication", String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: " + this.getClass().getName() + ".createContactCommunication: - Exception", e);

      } finally {
         try {
            if (cst != null) {
               cst.close();
            }
         } catch (Exception e) {

         }
      }
   }

   /**
    * Removes one communication by the bean's id through ANLADM.DELETECOMMUNICATION. It follows the
    * same status convention as create, with the status fields here in parameters 4 to 6.
    */
   public void deleteContactCommunication(ContactCommunicationBeanData contactcommunication, Connection conn) throws DAOException, ConstraintException {
      CallableStatement cst = null;

      String errordesc = "";
      int errorseq = 0;
      int errorcode = 0;
      Vector error = new Vector();

      try {
         error = this.validateDelete(contactcommunication, conn);
         if (error.size() != 0) {
            throw new ParameterException("", error);
         }

         // Parameters 1 to 3 are the id, the application and the user. Parameters 4 to 6 are both
         // seeded and read back, so they must be registered as output before execute.
         cst = conn.prepareCall("{call ANLADM.DELETECOMMUNICATION (?,?,?,?,?,?)}");
         cst.registerOutParameter(4, java.sql.Types.INTEGER);
         cst.registerOutParameter(5, java.sql.Types.VARCHAR);
         cst.registerOutParameter(6, java.sql.Types.INTEGER);
         cst.setString(1, contactcommunication.getCcCommunicationId());
         cst.setString(2, getApplication());
         cst.setString(3, getUser());
         cst.setInt(4, errorseq);
         cst.setString(5, errordesc);
         cst.setInt(6, errorcode);

         cst.execute();

         errorseq = cst.getInt(4);
         errordesc = cst.getString(5);
         errorcode = cst.getInt(6);

         // As in create, a non-zero code other than 999 is treated as a business rule failure, and
         // 999 as a technical one.
         if (errorcode != 0 && errorcode != 999) {
            throw new LogicException(errordesc);
         }

         if (errorcode != 0) {
            throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".deleteContactCommunication: " + errordesc, String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: " + this.getClass().getName() + ".deleteContactCommunication:");
         }

      } catch (LogicException le) {
         throw le;
      } catch (ParameterException pe) {
         throw pe;
      } catch (Exception e) {
         throw new DAOException("Error while trying to delete a ContactCommunication", String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: " + this.getClass().getName() + ".deleteContactCommunication: - Exception", e);
      } finally {
         try {
            if (cst != null) {
               cst.close();
            }
         } catch (Exception e) {
            
         }
      }
   }

   /**
    * Fills the given bean from the row whose id the bean already holds. The id is the input, and
    * the contact, type, relation, text and flag fields are overwritten.
    */
   public void loadContactCommunication(ContactCommunicationBeanData contactcommunication, Connection conn) throws DAOException, ConstraintException, DataNotFoundException {
      String errordesc = "";
      int errorseq = 0;
      int errorcode = 0;
      Vector error = new Vector();

      PreparedStatement pstmt = null;
      ResultSet rs = null;
      try {
         error = this.validateLoad(contactcommunication, conn);
         if (error.size() != 0) {
            throw new ParameterException("", error);
         }
         pstmt = conn.prepareStatement("SELECT CONTACT_ID, COMMUNICATION_TYPE, CONTACT_RELATION_ID, COMMUNICATION, USE_TO_CONTACT FROM ANLADM.INFO_COMMUNICATION WHERE COMMUNICATION_ID = ?");
         pstmt.setString(1, contactcommunication.getCcCommunicationId());

         rs = pstmt.executeQuery();

         if (!rs.next()) {
            // A missing row is reported as DataNotFoundException; the bean is then left untouched.
            throw new DataNotFoundException("Objektet saknas.");
         }
         // NULL text columns become empty strings, so callers never get null in these four fields
         // after a successful load.
         contactcommunication.setCcContactId((rs.getString(1) != null ? rs.getString(1) : ""));
         contactcommunication.setCcCommunicationType((rs.getString(2) != null ? rs.getString(2) : ""));
         contactcommunication.setCcContactRelationId((rs.getString(3) != null ? rs.getString(3) : ""));
         contactcommunication.setCcCommunication((rs.getString(4) != null ? rs.getString(4) : ""));
         // getInt returns 0 for a NULL column, so only a stored 1 gives TRUE; NULL or any other
         // number gives FALSE.
         contactcommunication.setCcUseToContact(Boolean.valueOf(rs.getInt(5) == 1));

      } catch (ParameterException pe) {
         throw pe;
      } catch (DataNotFoundException dnf) {
         throw dnf;
      } catch (Exception e) {
         throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".loadContactCommunication", String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: " + this.getClass().getName() + ".loadContactCommunication: - Exception", e);
      } finally {
         try {
            if (rs != null) {
               rs.close();
            }
         } catch (Exception e) {
            
         }
         try {
            if (pstmt != null) {
               pstmt.close();
            }
         } catch (Exception e) {
            
         }
      }
   }

   /**
    * Returns every communication of the bean's contact, grouped by contact relation. The result is
    * a list of HashMaps, one per relation in query order, each mapping a communication type to a
    * new bean. Only the contact id of the argument is read.
    */
   public Collection getContactCommunication(ContactCommunicationBeanData contactcommunication, Connection conn) throws DAOException, ConstraintException  {
      String errordesc = "";
      int errorseq = 0;
      int errorcode = 0;
      HashMap hm = new HashMap();  
      ArrayList al = new ArrayList();
      Vector error = new Vector();

      PreparedStatement pstmt = null;
      ResultSet rs = null;
      
      // relationOld starts empty, so rows whose relation is NULL continue the initial map instead
      // of starting a new one.
      String relationOld = "";
      String relationCurrent = "";
      
      try {
         if (error.size() != 0) {
            throw new ParameterException("", error);
         }
         // The ORDER BY keeps rows of one relation next to each other, and the change-detection
         // loop depends on that. Without it, one relation could be split over several maps.
         pstmt = conn.prepareStatement("SELECT COMMUNICATION_ID, COMMUNICATION_TYPE, CONTACT_RELATION_ID, COMMUNICATION, USE_TO_CONTACT FROM ANLADM.INFO_COMMUNICATION WHERE CONTACT_ID = ? ORDER BY CONTACT_RELATION_ID");
         pstmt.setString(1, contactcommunication.getCcContactId());

         rs = pstmt.executeQuery();

         // Rows are ordered by relation; each relation gets its own map keyed by communication type
         while (rs.next()) {
             // A NULL relation counts as "" only for grouping; the bean built below still receives
             // the raw column value.
             if(rs.getString(3) == null){
                 relationCurrent = "";
             }else{
                 relationCurrent = rs.getString(3);
             }
             
             // Rows of the current relation join the same map. A second row with the same
             // communication type replaces the first, because the map is keyed by type.
             if(relationCurrent.equals(relationOld)){
                 hm.put(rs.getString(2),new ContactCommunicationBeanData(contactcommunication.getCcContactId(),
                                                                         rs.getString(2),
                                                                         rs.getString(4),
                                                                         rs.getString(1),
                                                                         rs.getString(3),
                                                                         Boolean.valueOf(rs.getInt(5) == 1)));
             } else {
                 // For relations A, A, B: the first A differs from "", so a new map starts; the
                 // second A joins it; B adds the A map to the list and starts another map. The
                 // final add after the loop appends the B map, giving two maps.
                 relationOld = relationCurrent;

                 // The previous map is added only if it has entries, which skips the initial empty
                 // map when the first row already starts a new relation.
                 if(!hm.isEmpty()){
                    al.add(hm);
                 }
                 hm = new HashMap();
                 hm.put(rs.getString(2),new ContactCommunicationBeanData(contactcommunication.getCcContactId(),
                                                                         rs.getString(2),
                                                                         rs.getString(4),
                                                                         rs.getString(1),
                                                                         rs.getString(3),
                                                                         Boolean.valueOf(rs.getInt(5) == 1)));
             }
         }
         
         // The last group is appended after the loop. With no matching rows at all, the list holds
         // a single empty map rather than being empty.
         al.add(hm);
         
      } catch (ParameterException pe) {
         throw pe;
      } catch (Exception e) {
         throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".getContactCommunication", String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: " + this.getClass().getName() + ".getContactCommunication: - Exception", e);
      } finally {
         try {
            if (rs != null) {
               rs.close();
            }
         } catch (Exception e) {
            
         }
         try {
            if (pstmt != null) {
               pstmt.close();
            }
         } catch (Exception e) {
            
         }
      }
      return al;
   }

   /**
    * Finds the id of the row matching the contact, type and relation of the given bean, and
    * returns it in a new key. No match gives DataNotFoundException.
    */
   public ContactCommunicationPK findContactCommunicationByContactRelation(ContactCommunicationBeanData data, Connection conn) throws DAOException, ConstraintException, DataNotFoundException  {
      String errordesc = "";
      int errorseq = 0;
      int errorcode = 0;
      ContactCommunicationPK cc = new ContactCommunicationPK();
      Vector error = new Vector();

      PreparedStatement pstmt = null;
      ResultSet rs = null;
      
      try {
         if (error.size() != 0) {
            throw new ParameterException("", error);
         }
         pstmt = conn.prepareStatement("SELECT COMMUNICATION_ID FROM ANLADM.INFO_COMMUNICATION WHERE CONTACT_ID = ? AND COMMUNICATION_TYPE = ? AND CONTACT_RELATION_ID = ?");
         pstmt.setString(1, data.getCcContactId());
         pstmt.setString(2, data.getCcCommunicationType());
         pstmt.setString(3, data.getCcContactRelationId());

         rs = pstmt.executeQuery();

         // The loop returns on its first pass, so only the first matching row is used, and later
         // matches are ignored.
         while (rs.next()) {
            cc.setCcCommunicationId(rs.getString(1));
            return cc;
         }

         throw new DataNotFoundException("PK saknas");
         
      } catch (ParameterException pe) {
         throw pe;
      } catch (DataNotFoundException dnf) {
         throw  dnf;
      } catch (Exception e) {
         throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".getContactCommunication", String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: " + this.getClass().getName() + ".getContactCommunication: - Exception", e);
      } finally {
         try {
            if (rs != null) {
               rs.close();
            }
         } catch (Exception e) {

         }
         try {
            if (pstmt != null) {
               pstmt.close();
            }
         } catch (Exception e) {

         }
      }
   }

   /**
    * Returns all communications of one contact relation as a map from communication type to bean.
    * Each bean takes its relation from the argument rather than from the column.
    */
   public HashMap getContactCommunicationByRelation(String relationId, Connection conn) throws DAOException, ConstraintException, DataNotFoundException  {
      String errordesc = "";
      int errorseq = 0;
      int errorcode = 0;
      HashMap hm = new HashMap();
      ContactCommunicationPK cc = new ContactCommunicationPK();
      Vector error = new Vector();

      PreparedStatement pstmt = null;
      ResultSet rs = null;
      
      try {
         if (error.size() != 0) {
            throw new ParameterException("", error);
         }
         pstmt = conn.prepareStatement("SELECT COMMUNICATION_ID, CONTACT_ID, COMMUNICATION_TYPE, COMMUNICATION, USE_TO_CONTACT FROM ANLADM.INFO_COMMUNICATION WHERE CONTACT_RELATION_ID = ?");
         pstmt.setString(1, relationId);

         rs = pstmt.executeQuery();

         // The query has no ORDER BY, so when two rows share a type, which one survives in the map
         // depends on the row order the database returns.
         while (rs.next()) {
            hm.put(rs.getString(3),new ContactCommunicationBeanData(rs.getString(2),
                                                                    rs.getString(3),
                                                                    rs.getString(4),
                                                                    rs.getString(1),
                                                                    relationId,
                                                                    Boolean.valueOf(rs.getInt(5) == 1)));
         }
         
         // An empty result is turned into DataNotFoundException, so a successful call always
         // returns at least one entry.
         if(hm.isEmpty()){
            throw new DataNotFoundException("");
         }
         
         return hm;
         
      } catch (ParameterException pe) {
         throw pe;
      } catch (DataNotFoundException dnf) {
         throw  dnf;
      } catch (Exception e) {
         throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".getContactCommunication", String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: " + this.getClass().getName() + ".getContactCommunication: - Exception", e);
      } finally {
         try {
            if (rs != null) {
               rs.close();
            }
         } catch (Exception e) {

         }
         try {
            if (pstmt != null) {
               pstmt.close();
            }
         } catch (Exception e) {

         }
      }
   }

   /**
    * Collects a key for every row with the bean's contact id and type. Unlike the relation
    * lookups, it returns an empty Vector instead of throwing when nothing matches.
    */
   public Collection findContactCommunicationByData(ContactCommunicationBeanData data, Connection conn) throws DAOException, ConstraintException  {
      String errordesc = "";
      int errorseq = 0;
      int errorcode = 0;
      Vector result = new Vector();
      Vector error = new Vector();

      PreparedStatement pstmt = null;
      ResultSet rs = null;
      
      try {
         if (error.size() != 0) {
            throw new ParameterException("", error);
         }
         pstmt = conn.prepareStatement("SELECT COMMUNICATION_ID FROM ANLADM.INFO_COMMUNICATION WHERE CONTACT_ID = ? AND COMMUNICATION_TYPE = ?");
         pstmt.setString(1, data.getCcContactId());
         pstmt.setString(2, data.getCcCommunicationType());

         rs = pstmt.executeQuery();

         while (rs.next()) {
            result.add(new ContactCommunicationPK(rs.getString(1)));
         }

      } catch (ParameterException pe) {
         throw pe;
      } catch (Exception e) {
         throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".getContactCommunication", String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: " + this.getClass().getName() + ".getContactCommunication: - Exception", e);
      } finally {
         try {
            if (rs != null) {
               rs.close();
            }
         } catch (Exception e) {

         }
         try {
            if (pstmt != null) {
               pstmt.close();
            }
         } catch (Exception e) {

         }
      }
      return result;
   }

   /**
    * Updates an existing communication, identified by the bean's id, through
    * ANLADM.SAVECOMMUNICATION, using the same status convention as create.
    */
   public void saveContactCommunication(ContactCommunicationBeanData contactcommunication, Connection conn) throws DAOException, ConstraintException {
      CallableStatement cst = null;

      String errordesc = "";
      int errorseq = 0;
      int errorcode = 0;
      int cc = 1;
      Vector error = new Vector();
      
      try {
         error = this.validateSave(contactcommunication, conn);
         if (error.size() != 0) {
            throw new ParameterException("", error);
         }

         // Parameters are bound in order by the counter cc, from 1 to 11. The setter sequence must
         // therefore match both the procedure's parameter list and the output indexes 8 to 10
         // registered here.
         cst = conn.prepareCall("{call ANLADM.SAVECOMMUNICATION (?,?,?,?,?,?,?,?,?,?,?)}");
         cst.registerOutParameter(8, java.sql.Types.INTEGER);
         cst.registerOutParameter(9, java.sql.Types.VARCHAR);
         cst.registerOutParameter(10, java.sql.Types.INTEGER);
         cst.setString(cc++, contactcommunication.getCcCommunicationId());
         cst.setString(cc++, contactcommunication.getCcContactId());
         cst.setString(cc++, contactcommunication.getCcCommunicationType());
         cst.setString(cc++, contactcommunication.getCcContactRelationId());
         cst.setString(cc++, contactcommunication.getCcCommunication());
         cst.setString(cc++, getApplication());
         cst.setString(cc++, getUser());
         cst.setInt(cc++, errorseq);
         cst.setString(cc++, errordesc);
         cst.setInt(cc++, errorcode);
         // A null or FALSE flag is sent as 0; only TRUE is sent as 1, the same mapping create
         // uses.
         cst.setInt(cc++, (contactcommunication.getCcUseToContact() != null && contactcommunication.getCcUseToContact().booleanValue()) ? 1 : 0);
         
         cst.execute();

         errorseq = cst.getInt(8);
         errordesc = cst.getString(9);
         errorcode = cst.getInt(10);

         // For example, a returned code 3 raises a LogicException with the procedure's text, and
         // 999 falls through to the DAOException below.
         if (errorcode != 0 && errorcode != 999) {
            throw new LogicException(errordesc);
         }
         if (errorcode != 0) {
            throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".saveContactCommunication: " + errordesc, String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: " + this.getClass().getName() + ".saveContactCommunication:");
         }
      } catch (LogicException le) {
         throw le;
      } catch (ParameterException pe) {
         throw pe;
      } catch (Exception e) {
         
         // Unlike the wrappers in create and delete, this message includes the description read so
         // far, which is still the local default if execute failed.
         throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".saveContactCommunication: " + errordesc, String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: " + this.getClass().getName() + ".saveContactCommunication:", e);

      } finally {
         try {
            if (cst != null) {
               cst.close();
            }
         } catch (Exception e) {

         }
      }
   }
}
