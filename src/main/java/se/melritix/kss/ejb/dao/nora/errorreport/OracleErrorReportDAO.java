/*
 * Reads and writes rows of the nora.nora_error_report table over JDBC, with one method for each
 * step of a report's life: an existence check by key, an insert under an id taken from a database
 * sequence, a load into the bean, an update, and a delete. Each public method works on a
 * Connection handed in by the caller. It prepares one statement, binds parameters by position with
 * a running counter, and closes its statement and result set in finally, but it never closes or
 * commits the connection. ErrorReportBeanData carries every value as a String: load turns SQL NULL
 * into an empty string, and create and store turn some empty strings back into NULL. Failures are
 * logged through the inherited printLogg. DataNotFoundException is rethrown unchanged, and every
 * other exception is wrapped in a DAOException.
 */
package se.melritix.kss.ejb.dao.nora.errorreport;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.entity.nora.errorreport.ErrorReportBeanData;
import se.melritix.kss.ejb.entity.nora.errorreport.ErrorReportPK;

/**
 * Uses Oracle-specific SQL throughout: a sequence read through DUAL, to_date and to_char with the
 * 'YYYY-MM-DD' mask, sysdate, and DELETE without FROM.
 */
public class OracleErrorReportDAO extends BaseDAO implements ErrorReportDAO {

    public OracleErrorReportDAO() {
        super();
    }

    /* (non-Javadoc)
     * @see se.melritix.kss.ejb.dao.nora.errorreport.ErrorReportDAO#findErrorReportByPK(se.melritix.kss.ejb.entity.nora.errorreport.ErrorReportPK, java.sql.Connection)
     */
    public void findErrorReportByPK(ErrorReportPK key,
        Connection con) throws DAOException,
                               DataNotFoundException {
        // These locals start as null or "" so the catch and finally blocks can use them even when
        // the failure comes before they are assigned. If the key check fails, the logged query is
        // still the empty string.
        PreparedStatement pst = null;
        ResultSet rset = null;
        String text = "";
        String errorseq = "";
        String query = "";
        try{
            //Kontrollerna som skall göra görs här
            if(key.getErrId() == null || key.getErrId().equals("")){
                // A null id is tested before equals is called, so a null id is reported as a
                // missing key and never reaches the database.
                throw new DataNotFoundException("PK saknas");
            }

            // Only err_id is selected, and the row's contents are never read. The method returns
            // nothing, so returning normally is itself the proof that a row exists.
            query = "SELECT err_id FROM nora.nora_error_report WHERE err_id = ?";
            pst = con.prepareStatement(query);
            pst.setString(1, key.getErrId());
            rset = pst.executeQuery();
            // An unknown id raises the same message as a missing key, so a caller cannot tell the
            // two cases apart.
            if(!rset.next()){
                throw new DataNotFoundException("PK saknas");
            }
        }
        catch(DataNotFoundException dnfex){
            // DataNotFoundException is caught before the general Exception handler, so it reaches
            // the caller as itself and is not wrapped in a DAOException.
            printLogg(dnfex,this.getClass().getName(),"findErrorReportByPK",query);
            throw dnfex;
        }
        catch(Exception ex){
            // Everything else, such as a SQLException or a NullPointerException from a null key
            // object, becomes a DAOException with the original as its cause. errorseq is always ""
            // here.
            printLogg(ex,this.getClass().getName(),"findErrorReportByPK",query);
            throw new DAOException("Error while trying to find findErrorReportByPK",
                        null,errorseq,this.getClass().getName()+".findErrorReportByPK  : - Exception",ex);
        }
        finally{
            //clean up
            try{
                // The result set is closed before its statement. Errors while closing are
                // swallowed so they cannot replace the exception already in flight.
                if(rset != null){
                    rset.close();
                }
                if(pst != null){
                    pst.close();
                }
            }
            catch(Exception e){}
        }

    }

    /* (non-Javadoc)
     * @see se.melritix.kss.ejb.dao.nora.errorreport.ErrorReportDAO#createErrorReport(se.melritix.kss.ejb.entity.nora.errorreport.ErrorReportBeanData, java.sql.Connection)
     */
    public void createErrorReport(ErrorReportBeanData data,
        Connection con) throws DAOException {

        PreparedStatement stmt = null;
        String errorseq = "";
        StringBuffer sql = new StringBuffer();

        // The new id is taken from the sequence and written into the bean before the insert is
        // built, so the caller can read it afterwards. If the insert then fails, that sequence
        // value is consumed anyway.
        try{
            //Generera id
            data.setErrId(getErrorReportSeqNr(con));

            // The insert names 40 columns, and their order must match the bind calls below one for
            // one.
            sql.append("INSERT INTO nora.nora_error_report(err_id,ert_id,ers_id,bor_id,erp_id,arc_id,ckb_id,err_propertyno ");
            sql.append(",err_address_seq,err_block,err_plot,err_keeper_phone,err_street,err_streetno,err_letter,err_stairs,err_entrance,err_keynumber ");
            sql.append(",err_meter_street,err_meter_streetno,err_meter_letter,err_meter_stairs,err_meter_entrance ");
            sql.append(",err_installation_id,err_meterno,err_meter_board,err_measurandno,err_orgno,err_comment,err_message ");
            sql.append(",err_external_case_id,err_external_reply_date,exs_id,err_customer_id,err_c_firstname,err_c_lastname ");
            sql.append(",err_cust_contact_phone,err_cust_contact_letter,err_created,err_createduserid) ");

            // There are 36 plain placeholders for the first 36 columns. They are followed by
            // to_date for the two contact columns, then the creation date, then the creating user.
            sql.append("VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,");
            // err_cust_contact_phone and err_cust_contact_letter are filled through to_date, so
            // their strings must have the YYYY-MM-DD form or Oracle raises an error that surfaces
            // as a DAOException.
            sql.append("to_date(?,'YYYY-MM-DD'),to_date(?,'YYYY-MM-DD'),");

            // With a non-empty creation date, the value gets a placeholder parsed by to_date.
            // Otherwise the database's sysdate is used with no placeholder, so the statement has
            // 40 or 39 binds. A null creation date throws a NullPointerException here.
            if(!data.getErrCreated().equals("")){
                sql.append("to_date(?,'YYYY-MM-DD'),");
            }
            else{
                sql.append("sysdate,");
            }
            sql.append("?)");

            // The SQL text varies only by the creation-date branch, so each call prepares a fresh
            // statement.
            stmt = con.prepareStatement(sql.toString());
            // The counter is pre-incremented, so the first bind goes to position 1 and each
            // setter's place in the sequence is its placeholder index. Adding a column means
            // adding a setter at the same position.
            int i = 0;
            // The id and the next four columns are parsed with Long.parseLong. An empty or
            // non-numeric string throws NumberFormatException, which becomes a DAOException, so
            // these columns can never be written as NULL.
            stmt.setLong(++i, Long.parseLong(data.getErrId()));
            stmt.setLong(++i, Long.parseLong(data.getErrErtId()));
            stmt.setLong(++i, Long.parseLong(data.getErrErsId()));
            stmt.setLong(++i, Long.parseLong(data.getErrBorId()));
            stmt.setLong(++i, Long.parseLong(data.getErrErpId()));
            stmt.setString(++i, data.getErrArcId());
            stmt.setString(++i, data.getErrCkbId());
            stmt.setString(++i, data.getErrPropertyNo());
            // An empty address sequence is bound as NULL with Types.NUMERIC so the driver knows
            // the type of the null. Otherwise it is parsed, for example "12" becomes 12L.
            stmt.setObject(++i, !data.getErrAddressSeq().equals("")?Long.valueOf(data.getErrAddressSeq()):null, Types.NUMERIC);
            stmt.setString(++i, data.getErrBlock());
            stmt.setString(++i, data.getErrPlot());
            stmt.setString(++i, data.getErrKeeperPhone());
            stmt.setString(++i, data.getErrStreet());
            stmt.setString(++i, data.getErrStreetNo());
            stmt.setString(++i, data.getErrLetter());
            stmt.setString(++i, data.getErrStairs());
            stmt.setString(++i, data.getErrEntrance());
            stmt.setString(++i, data.getErrKeyNumber());
            stmt.setString(++i, data.getErrMeterStreet());
            stmt.setString(++i, data.getErrMeterStreetNo());
            stmt.setString(++i, data.getErrMeterLetter());
            stmt.setString(++i, data.getErrMeterStairs());
            stmt.setString(++i, data.getErrMeterEntrance());
            stmt.setString(++i, data.getErrInstallationId());
            stmt.setString(++i, data.getErrMeterNo());
            stmt.setString(++i, data.getErrMeterboard());
            stmt.setString(++i, data.getErrMeasurandNo());
            stmt.setString(++i, data.getErrOrgNo());
            // The comment, the message and both customer names pass through the inherited
            // replaceApostrophe before binding. store applies the same calls to the same four
            // fields.
            stmt.setString(++i, replaceApostrophe(data.getErrComment()));
            stmt.setString(++i, replaceApostrophe(data.getErrMessage()));
            stmt.setString(++i, data.getErrExternalCaseId());
            // The external reply date is bound as a plain string with no to_date, unlike the two
            // contact columns. load reads it back without to_char as well.
            stmt.setString(++i, data.getErrExternalReplyDate());
            // exs_id follows the same empty-to-NULL rule as the address sequence, while the
            // customer id on the next line becomes a NULL string.
            stmt.setObject(++i, !data.getErrExsId().equals("")?Long.valueOf(data.getErrExsId()):null, Types.NUMERIC);
            stmt.setString(++i, !data.getErrCustomerId().equals("")?data.getErrCustomerId():null);
            stmt.setString(++i, replaceApostrophe(data.getErrCFirstName()));
            stmt.setString(++i, replaceApostrophe(data.getErrCLastName()));
            stmt.setString(++i, data.getErrCustContactPhone());
            stmt.setString(++i, data.getErrCustContactLetter());
            // This must repeat the condition at the VALUES clause. If the two drift apart, the
            // bind count stops matching the placeholders.
            if(!data.getErrCreated().equals("")){
                stmt.setString(++i, data.getErrCreated());
            }
            // The final placeholder records the creating user returned by the inherited getUser.
            stmt.setString(++i, getUser());

            // The affected-row count is not checked, and no commit is issued here.
            stmt.executeUpdate();

            // A successful insert is also logged, with a null exception and the SQL text without
            // bound values.
            printLogg(null,this.getClass().getName(),"createErrorReport",sql.toString());
        }
        catch(Exception ex){
            // This catches failures from the sequence fetch, number parsing and the insert alike,
            // all wrapped in one DAOException.
            printLogg(ex,this.getClass().getName(),"createErrorReport",sql.toString());
            throw new DAOException("Error while trying to create new ErrorReport",
                        null,errorseq,this.getClass().getName()+".createErrorReport: - Exception",ex);
        }
        finally{
            //clean up
            try{
                if(stmt != null){
                    stmt.close();
                }
            }
            catch(Exception e){}
        }
    }


    /* (non-Javadoc)
     * @see se.melritix.kss.ejb.dao.nora.errorreport.ErrorReportDAO#loadErrorReport(se.melritix.kss.ejb.entity.nora.errorreport.ErrorReportBeanData, java.sql.Connection)
     */
    public void loadErrorReport(ErrorReportBeanData data,
        Connection con) throws DAOException,
                               DataNotFoundException {
        String errorseq = "";
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        StringBuffer sql = new StringBuffer();
        try{
            // The select order differs from the insert order: the contact dates come before the
            // external case id, exs_id and the reply date. The setter sequence below follows this
            // select order.
            sql.append("select err_id,ert_id,ers_id,bor_id,erp_id,arc_id,ckb_id,err_propertyno,err_address_seq ");
            sql.append(",err_block,err_plot,err_keeper_phone,err_street,err_streetno,err_letter,err_stairs,err_entrance,err_keynumber ");
            sql.append(",err_meter_street,err_meter_streetno,err_meter_letter,err_meter_stairs,err_meter_entrance ");
            sql.append(",err_installation_id,err_meterno,err_meter_board,err_measurandno,err_orgno,err_comment,err_message ");
            // to_char renders the date columns as 'YYYY-MM-DD', the same mask create and store
            // give to_date, so the strings loaded here can be written back unchanged.
            sql.append(",to_char(err_cust_contact_phone,'YYYY-MM-DD'),to_char(err_cust_contact_letter,'YYYY-MM-DD'),err_external_case_id,exs_id,err_external_reply_date ");
            // err_changed and err_created are also cut to the date by to_char, so a time of day
            // stored by sysdate is not returned.
            sql.append(",err_customer_id,err_c_firstname,err_c_lastname,to_char(err_changed,'YYYY-MM-DD'),err_changeduserid,to_char(err_created,'YYYY-MM-DD'),err_createduserid ");
            sql.append("from nora.nora_error_report where err_id = ?");

            pstmt = con.prepareStatement(sql.toString());
            // Only the id already in the bean is read. All other bean fields are overwritten by
            // the loaded row.
            pstmt.setString(1, data.getErrId());
            rs = pstmt.executeQuery();

            // No matching row raises DataNotFoundException, which the first catch rethrows
            // unchanged.
            if(!rs.next()){
                throw new DataNotFoundException("Objektet saknas.");
             }

            // Each line reads a column twice: getString(++i) advances the counter and tests for
            // null, and getString(i) reads the same column again. A NULL becomes "", so no field
            // loaded here is ever null. A number such as exs_id 7 arrives as "7".
            int i = 0;
            data.setErrId((rs.getString(++i) != null ? rs.getString(i) : ""));
            data.setErrErtId((rs.getString(++i) != null ? rs.getString(i) : ""));
            data.setErrErsId((rs.getString(++i) != null ? rs.getString(i) : ""));
            data.setErrBorId((rs.getString(++i) != null ? rs.getString(i) : ""));
            data.setErrErpId((rs.getString(++i) != null ? rs.getString(i) : ""));
            data.setErrArcId((rs.getString(++i) != null ? rs.getString(i) : ""));
            data.setErrCkbId((rs.getString(++i) != null ? rs.getString(i) : ""));
            data.setErrPropertyNo((rs.getString(++i) != null ? rs.getString(i) : ""));
            data.setErrAddressSeq((rs.getString(++i) != null ? rs.getString(i) : ""));
            data.setErrBlock((rs.getString(++i) != null ? rs.getString(i) : ""));
            data.setErrPlot((rs.getString(++i) != null ? rs.getString(i) : ""));
            data.setErrKeeperPhone((rs.getString(++i) != null ? rs.getString(i) : ""));
            data.setErrStreet((rs.getString(++i) != null ? rs.getString(i) : ""));
            data.setErrStreetNo((rs.getString(++i) != null ? rs.getString(i) : ""));
            data.setErrLetter((rs.getString(++i) != null ? rs.getString(i) : ""));
            data.setErrStairs((rs.getString(++i) != null ? rs.getString(i) : ""));
            data.setErrEntrance((rs.getString(++i) != null ? rs.getString(i) : ""));
            data.setErrKeyNumber((rs.getString(++i) != null ? rs.getString(i) : ""));
            data.setErrMeterStreet((rs.getString(++i) != null ? rs.getString(i) : ""));
            data.setErrMeterStreetNo((rs.getString(++i) != null ? rs.getString(i) : ""));
            data.setErrMeterLetter((rs.getString(++i) != null ? rs.getString(i) : ""));
            data.setErrMeterStairs((rs.getString(++i) != null ? rs.getString(i) : ""));
            data.setErrMeterEntrance((rs.getString(++i) != null ? rs.getString(i) : ""));
            data.setErrInstallationId((rs.getString(++i) != null ? rs.getString(i) : ""));
            data.setErrMeterNo((rs.getString(++i) != null ? rs.getString(i) : ""));
            data.setErrMeterboard((rs.getString(++i) != null ? rs.getString(i) : ""));
            data.setErrMeasurandNo((rs.getString(++i) != null ? rs.getString(i) : ""));
            data.setErrOrgNo((rs.getString(++i) != null ? rs.getString(i) : ""));
            data.setErrComment((rs.getString(++i) != null ? rs.getString(i) : ""));
            data.setErrMessage((rs.getString(++i) != null ? rs.getString(i) : ""));
            // Position 31 of the select holds the formatted contact-phone date, not a phone number
            // string.
            data.setErrCustContactPhone((rs.getString(++i) != null ? rs.getString(i) : ""));
            data.setErrCustContactLetter((rs.getString(++i) != null ? rs.getString(i) : ""));
            data.setErrExternalCaseId((rs.getString(++i) != null ? rs.getString(i) : ""));
            data.setErrExsId((rs.getString(++i) != null ? rs.getString(i) : ""));
            data.setErrExternalReplyDate((rs.getString(++i) != null ? rs.getString(i) : ""));
            data.setErrCustomerId((rs.getString(++i) != null ? rs. getString(i) : ""));
            data.setErrCFirstName((rs.getString(++i) != null ? rs. getString(i) : ""));
            data.setErrCLastName((rs.getString(++i) != null ? rs.getString(i) : ""));
            data.setErrChanged((rs.getString(++i) != null ? rs.getString(i) : ""));
            data.setErrChangedUserId((rs.getString(++i) != null ? rs.getString(i) : ""));
            data.setErrCreated((rs.getString(++i) != null ? rs.getString(i) : ""));
            data.setErrCreatedUserId((rs.getString(++i) != null ? rs.getString(i) : ""));

            printLogg(null,this.getClass().getName(),"loadErrorReport",sql.toString());

        }
        catch(DataNotFoundException dnfex){
            printLogg(dnfex,this.getClass().getName(),"loadErrorReport",sql.toString());
            throw dnfex;
        }
        catch(Exception ex){
            printLogg(ex,this.getClass().getName(),"loadErrorReport",sql.toString());
            throw new DAOException("Error while trying to load ErrorReport",
                        null,String.valueOf(errorseq),
                        this.getClass().getName()+".loadErrorReport: - Exception",ex);
        }
        finally{
            //clean up
            try{
                // The result set and the statement are closed in separate try blocks, so a failure
                // closing the first still lets the second close.
                if(rs != null){
                    rs.close();
                }
            }
            catch(Exception e){}

            try{
                if(pstmt != null){
                    pstmt.close();
                }
            }
            catch(Exception e){}
        }
    }

    /* (non-Javadoc)
     * @see se.melritix.kss.ejb.dao.nora.errorreport.ErrorReportDAO#storeErrorReport(se.melritix.kss.ejb.entity.nora.errorreport.ErrorReportBeanData, java.sql.Connection)
     */
    public void storeErrorReport(ErrorReportBeanData data,
        Connection con) throws DAOException,
                               DataNotFoundException {

        PreparedStatement stmt = null;
        ResultSet rs = null;
        StringBuffer sql = new StringBuffer();
        String errorseq = "";
        try{
            // Every column except err_id, err_created and err_createduserid is overwritten, so the
            // creation stamp set at insert time is kept.
            sql.append("UPDATE nora.nora_error_report SET ");
            sql.append("ert_id=?");
            sql.append(",ers_id=?");
            sql.append(",bor_id=?");
            sql.append(",erp_id=?");
            sql.append(",arc_id=?");
            sql.append(",ckb_id=?");
            sql.append(",err_propertyno=?");
            sql.append(",err_address_seq=?");
            sql.append(",err_block=?");
            sql.append(",err_plot=?");
            sql.append(",err_keeper_phone=?");
            sql.append(",err_street=?");
            sql.append(",err_streetno=?");
            sql.append(",err_letter=?");
            sql.append(",err_stairs=?");
            sql.append(",err_entrance=?");
            sql.append(",err_keynumber=?");
            sql.append(",err_meter_street=?");
            sql.append(",err_meter_streetno=?");
            sql.append(",err_meter_letter=?");
            sql.append(",err_meter_stairs=?");
            sql.append(",err_meter_entrance=?");
            sql.append(",err_installation_id=?");
            sql.append(",err_meterno=?");
            sql.append(",err_meter_board=?");
            sql.append(",err_measurandno=?");
            sql.append(",err_orgno=?");
            sql.append(",err_comment=?");
            sql.append(",err_message=?");
            // The contact dates go through to_date in the same YYYY-MM-DD mask that load produces
            // with to_char.
            sql.append(",err_cust_contact_phone=to_date(?,'YYYY-MM-DD')");
            sql.append(",err_cust_contact_letter=to_date(?,'YYYY-MM-DD')");
            sql.append(",err_external_case_id=?");
            sql.append(",err_external_reply_date=?");
            sql.append(",exs_id=?");
            sql.append(",err_customer_id=?");
            sql.append(",err_c_firstname=?");
            sql.append(",err_c_lastname=?");
            // err_changed is set to the database sysdate inline. It has no placeholder and takes
            // no part in the bind sequence.
            sql.append(",err_changed=").append("sysdate");
            sql.append(",err_changeduserid=?");
            // The key placeholder comes last, so its value is bound last, after all 38 SET
            // placeholders.
            sql.append(" WHERE err_id=?");

            stmt = con.prepareStatement(sql.toString());
            int i = 0;
            // The binds follow the SET order above, not the insert order. There is no id first,
            // and the contact dates come before the external case id. The first four values must
            // parse as longs, as in create.
            stmt.setLong(++i, Long.parseLong(data.getErrErtId()));
            stmt.setLong(++i, Long.parseLong(data.getErrErsId()));
            stmt.setLong(++i, Long.parseLong(data.getErrBorId()));
            stmt.setLong(++i, Long.parseLong(data.getErrErpId()));
            stmt.setString(++i, data.getErrArcId());
            stmt.setString(++i, data.getErrCkbId());
            stmt.setString(++i, data.getErrPropertyNo());
            stmt.setObject(++i, !data.getErrAddressSeq().equals("")?Long.valueOf(data.getErrAddressSeq()):null, Types.NUMERIC);
            stmt.setString(++i, data.getErrBlock());
            stmt.setString(++i, data.getErrPlot());
            stmt.setString(++i, data.getErrKeeperPhone());
            stmt.setString(++i, data.getErrStreet());
            stmt.setString(++i, data.getErrStreetNo());
            stmt.setString(++i, data.getErrLetter());
            stmt.setString(++i, data.getErrStairs());
            stmt.setString(++i, data.getErrEntrance());
            stmt.setString(++i, data.getErrKeyNumber());
            stmt.setString(++i, data.getErrMeterStreet());
            stmt.setString(++i, data.getErrMeterStreetNo());
            stmt.setString(++i, data.getErrMeterLetter());
            stmt.setString(++i, data.getErrMeterStairs());
            stmt.setString(++i, data.getErrMeterEntrance());
            stmt.setString(++i, data.getErrInstallationId());
            stmt.setString(++i, data.getErrMeterNo());
            stmt.setString(++i, data.getErrMeterboard());
            stmt.setString(++i, data.getErrMeasurandNo());
            stmt.setString(++i, data.getErrOrgNo());
            stmt.setString(++i, replaceApostrophe(data.getErrComment()));
            stmt.setString(++i, replaceApostrophe(data.getErrMessage()));
            // The contact dates sit here to match their place in the SET clause, which differs
            // from their place in the insert.
            stmt.setString(++i, data.getErrCustContactPhone());
            stmt.setString(++i, data.getErrCustContactLetter());
            stmt.setString(++i, data.getErrExternalCaseId());
            stmt.setString(++i, data.getErrExternalReplyDate());
            stmt.setObject(++i, !data.getErrExsId().equals("")?Long.valueOf(data.getErrExsId()):null, Types.NUMERIC);
            stmt.setString(++i, !data.getErrCustomerId().equals("")?data.getErrCustomerId():null);
            stmt.setString(++i, replaceApostrophe(data.getErrCFirstName()));
            stmt.setString(++i, replaceApostrophe(data.getErrCLastName()));
            // Records the changing user from getUser in err_changeduserid.
            stmt.setString(++i, getUser());
            // The key is bound as a long here, while find, load and delete bind it as a string.
            stmt.setLong(++i, Long.parseLong(data.getErrId()));
            // Only exactly one updated row counts as success. Zero rows, for an id that no longer
            // exists, raises DataNotFoundException instead of a DAOException.
            int j = stmt.executeUpdate();
            if(j != 1){
                throw new DataNotFoundException("Cannot store a ErrorReport with id: "+data.getErrId());
            }

            printLogg(null,this.getClass().getName(),"storeErrorReport",sql.toString());

        }
        catch(DataNotFoundException dnfex){
            printLogg(dnfex,this.getClass().getName(),"storeErrorReport",sql.toString());
            throw dnfex;
        }
        catch(Exception ex){
            printLogg(ex,this.getClass().getName(),"storeErrorReport",sql.toString());
            throw new DAOException("Error while trying to store ErrorReport",
                        null,String.valueOf(errorseq),this.
                        getClass().getName()+".storeErrorReport: - Exception",ex);
        }
        finally{
            //clean up
            try{
                if(stmt != null){
                    stmt.close();
                }
            }
            catch(Exception e){}
        }
    }

    /* (non-Javadoc)
     * @see se.melritix.kss.ejb.dao.nora.errorreport.ErrorReportDAO#deleteErrorReport(se.melritix.kss.ejb.entity.nora.errorreport.ErrorReportBeanData, java.sql.Connection)
     */
    public void deleteErrorReport(ErrorReportBeanData data,
        Connection con) throws DataNotFoundException,
                               DAOException {

        PreparedStatement stmt = null;
        StringBuffer buff = new StringBuffer();
        String errorseq = "";
        String query = "";
        int result = 0;

        try{
            // Oracle accepts DELETE without FROM. The id is the only condition, so at most the
            // rows with that err_id are removed.
            query = "delete nora.nora_error_report where err_id = ?";

            stmt = con.prepareStatement(query);
            stmt.setString(1, data.getErrId());

            result = stmt.executeUpdate();
            // Deleting an id that matches no row is reported as DataNotFoundException, so a second
            // delete of the same report fails this way.
            if(result == 0){
                throw new DataNotFoundException("Cannot delete a ErrorReport with errId: "+data.getErrId());
            }

            printLogg(null,this.getClass().getName(),"deleteErrorReport",buff.toString());

            
        }
        catch(DataNotFoundException dnfex){
            printLogg(dnfex,this.getClass().getName(),"deleteErrorReport",buff.toString());
            throw dnfex;
        }
        catch(Exception ex){
            // Any other failure, such as a SQLException, is wrapped in a DAOException with the
            // original as its cause.
            printLogg(ex,this.getClass().getName(),"deleteErrorReport",buff.toString());
            throw new DAOException("Error while trying to load ErrorReport",
                        null,String.valueOf(errorseq),this.
                        getClass().getName()+".deleteErrorReport: - Exception",ex);
        }
        finally{
            //clean up
            try{
                if(stmt != null){
                    stmt.close();
                }
            }
            catch(Exception e){}
        }
    }


    
    /**
     * Takes the next value of nora.NORA_ERR_ID_SEQ through DUAL and returns it as a decimal
     * string: a value of 1042 becomes "1042", which createErrorReport parses back with
     * Long.parseLong when binding. Each call consumes one sequence value.
     */
    private String getErrorReportSeqNr(Connection con)
                                throws Exception,
                                       SQLException {
        String sql = "SELECT nora.NORA_ERR_ID_SEQ.NEXTVAL FROM DUAL";
        Statement stmt = null;
        int seqnr = 0;
        boolean found = false;
        try{
            stmt = con.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            // DUAL yields a single row, so the loop runs once. found records whether any row came
            // back at all.
            while(rs.next()){
                seqnr = rs.getInt(1);
                found = true;
            }
            // The statement is closed on the success path and again in finally. A second close on
            // an already closed JDBC Statement has no effect.
            rs.close();
            stmt.close();
            printLogg(null,this.getClass().getName(),"getErrorReportSeqNr",sql);
        } catch(SQLException sqle){
            // A SQLException is logged and rethrown unwrapped. createErrorReport's own catch wraps
            // it in a DAOException.
            printLogg(sqle,this.getClass().getName(),"getErrorReportSeqNr",sql);
            throw sqle;
        }
        finally{
           try{
             if(stmt != null){
                stmt.close();
             }
           }
           catch(SQLException ex){}
        }
        // This check sits outside the try so the SQLException handler does not see it. It throws a
        // plain Exception, which createErrorReport also wraps in a DAOException.
        if(!found){
           throw new Exception("Unable to retrive sequencenumber");
        }
        return Integer.toString(seqnr);
     }

}
