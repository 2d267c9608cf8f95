/*
 * Reads meter readings, annual consumption and meter settings from the meter database by building
 * SQL text over the icc_wms.meterReading and icc_wms.meterReadingWithPrev table functions, and
 * maps the rows onto MeterReadingVO and related value objects. Most methods open their own
 * MDMSMeterDB connection, build a query with the private sql* and getSQLFunction* helpers, read
 * the rows in descending read-date order, pass each row to the populate* mappers, and close
 * everything through closeSocket. The helpers quote text, normalise numbers, and turn dates into
 * yyyyMMdd literals or SQL null. Measurand ids are resolved to installation, meter and counter
 * through getMeasurandInfo, and mapped back through getMeasurandId against the installation
 * database. Methods that take a caller's Connection use it only for installation-side queries and
 * leave closing it to the caller.
 */
package se.melritix.kss.ejb.dao.measurand;

import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.NotValidDateException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.booking.performer.util.TimerUtil;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import se.melritix.kss.ejb.service.exports.CompositeExportMeasurandVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.equip.EquipMeasurandVO;
import se.melritix.kss.ejb.service.installation.meterreading.AnnualConsumptionVO;
import se.melritix.kss.ejb.service.installation.meterreading.MeterReadingHistoryEntryVO;
import se.melritix.kss.ejb.service.measurand.MeasurandVO;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;
import se.melritix.kss.util.ListBoxCacheManager;

/**
 * DAO for the MDMS database, reading meter data through the icc_wms table functions.
 */
public class MDMSFunctionMeasurandDAO extends MDMSMeasurandDAO {
	private static final BaseLogHandler LOG = BaseLogHandler.getInstance(MDMSFunctionMeasurandDAO.class);

	/**
	 * Maps the newest row in a one-day window for the resolved measurand into a new
	 * MeterReadingVO, including its _prev columns. The DataNotFoundException for an empty result
	 * is thrown inside the try, so the catch of Exception wraps it and callers receive a
	 * DAOException.
	 */
	public MeterReadingVO getMeterReading(String measurandId, String date)
		throws ParameterException,LogicException,DAOException,DataNotFoundException  {
		Statement stmt = null;
		ResultSet rs = null;
		Connection conn = null;

		try {
			conn = ConnectionFactory.getFactory().getConnection("MDMSMeterDB");
                        MeasurandInfo info = getMeasurandInfo(measurandId);
                        // The window starts one day before date and ends on date. A blank date
                        // gives '19000101' to SQL null, so the newest reading overall is taken.
                        String query =  sqlStringMeasurandReadingOnDateWithPrev(info, date);
			stmt = conn.createStatement();
			
			
			rs = stmt.executeQuery(query);
			if (!rs.next()) {
				throw new DataNotFoundException("No reading on measurandId:" + measurandId + " date: " + date +".");
			}

			MeterReadingVO meterReadingVO = new MeterReadingVO();
			populateFullWithOldMeterReadingVO(meterReadingVO,rs);
			return meterReadingVO;
		}
		catch (Exception e) {
			throw new DAOException(e);
		}
		finally {
			closeSocket(rs, stmt, conn);
		}
	}
	/**
	 * Lists the readings of one measurand from fromDate on, newest first, as history entries, and
	 * adds case information looked up through the caller's conn. meterConn is opened here for the
	 * reading query and closed in the finally. conn belongs to the caller and only prepares the
	 * case statements, so it is never passed to closeSocket.
	 */
	public Vector<MeterReadingHistoryEntryVO> getAllMeterReadings(String measurandId
			,String installationID ,String network, String fromDate, String measToDate, Connection conn)
	throws DAOException  {
		Statement stmt = null;
		PreparedStatement pstmt = null;
		PreparedStatement invoiceTsPstmt = null;
		PreparedStatement deActivatePstmt = null;
		ResultSet rs = null;
		ResultSet rs2 = null;
		ResultSet invoiceTsRs = null;
		ResultSet deActivateRs = null;
		
		Vector<MeterReadingHistoryEntryVO> meterReadings = new Vector<MeterReadingHistoryEntryVO>();
                Connection meterConn = null;
		try {
                    meterConn = ConnectionFactory.getFactory().getConnection("MDMSMeterDB");
                    MeasurandInfo info = getMeasurandInfo(measurandId,installationID);
                    // The upper date is SQL null, so the cut at measToDate is made row by row
                    // below. fromDate is used as given, not rolled back a day. The second sort key
                    // puts a start reading ahead of another reading on the same date.
                    String query = new StringBuilder().append("select * from table (icc_wms.meterReadingWithPrev('").append(escapeQuotes(info.instId))
                            .append("',").append("")
                            .append(getSQLFunctionStr(info.meterId)).append(", ").append(getSQLFunctionNum(info.counterNo)).append("")
                            .append(",")
                            .append(getSQLFunctionDate(fromDate))
                            .append(", null)) order by meter_read_dt desc, is_start_reading DESC").toString();

                    stmt = meterConn.createStatement();
			rs = stmt.executeQuery(query);
			// Holds the entry from the previous iteration, which in the descending order is the
			// next newer reading.
			MeterReadingHistoryEntryVO newerReading = null; 
			while (rs.next())
			{
				MeterReadingHistoryEntryVO readingVO = new MeterReadingHistoryEntryVO();


				readingVO.setReadDate(nullFree(rs.getString("meter_read_dt")));
				// An empty or null reading type defaults to "A".
				readingVO.setReadingType(nullFree(rs.getString("id_reading_type") , "A"));
				readingVO.setMeterReading(nullFree(rs.getString("meter_reading")));
				readingVO.setMeterReason(nullFree(rs.getString("id_meter_reason")));
				readingVO.setConstant(nullFree(rs.getString("meter_const")));
				// The created date is filled from meter_read_dt as well; no separate creation time
				// is read.
				readingVO.setCreatedDate(nullFree(rs.getString("meter_read_dt")));
				readingVO.setStartReading(nullFree(rs.getString("is_start_reading")));

                                // test if it is kVArh
                                String idUtility = rs.getString("id_utility");

                                // For kVArh or VArh rows, matched ignoring case, annual
                                // consumption is forced to "0". Otherwise the handleCapacityDigits
                                // result is used, and an empty result also becomes "0".
                                if (!"kVArh".equalsIgnoreCase(idUtility) && !"VArh".equalsIgnoreCase(idUtility)) {
                                    readingVO.setAnnualConsumption(nullFree(handleCapacityDigits(rs
                                            .getString("annual_cons")), "0"));
                                } else {
                                    readingVO.setAnnualConsumption("0");
                                }

                                readingVO.setCapacity(nullFree(rs.getString("no_of_digits")));
                                // Source fields are fixed to "mdms", and the transfer status and
                                // forced flag are set to empty strings; the function rows supply
                                // none of these.
                                readingVO.setReadBy("mdms");
                                readingVO.setCreatedBy("mdms");
                                readingVO.setElegansTransferStatus("");
                                readingVO.setForced("");

				// Each case statement is prepared on first use and reused for later rows after
				// clearParameters, so one PreparedStatement serves the whole loop.
				if(pstmt == null)
					pstmt = conn.prepareStatement(caseInfoMeterReasonSql);
				else
					pstmt.clearParameters();
				
				pstmt.setString(1, installationID);
				pstmt.setString(2, network);
				// The case lookup is keyed on installation, network and the read date as text, so
				// the date string must be in the form caseInfoMeterReasonSql compares against.
				pstmt.setString(3, readingVO.getReadDate());
				
				try {
					rs2 = pstmt.executeQuery();
					if(rs2.next()){
						String tmpstr = rs2.getString(1);
						// wasNull is checked right after each getString, so a SQL NULL becomes ""
						// rather than null. Only the first case row is used.
						readingVO.setCaseInfoNameReason(rs2.wasNull() ? "" : tmpstr);

						tmpstr = rs2.getString(2);
						readingVO.setReadingCaseId(rs2.wasNull() ? "" : tmpstr);

						tmpstr = rs2.getString(3);
						readingVO.setReadingCaseTypeId(rs2.wasNull() ? "" : tmpstr);
						
						// Case types "6" and "15" each get a second query keyed on the case id
						// parsed as an int. When that query returns any row, the three case fields
						// are blanked, so the entry shows no case.
						if(readingVO.getReadingCaseTypeId().equalsIgnoreCase("6")){
							if(invoiceTsPstmt == null)
								invoiceTsPstmt = conn.prepareStatement(invoicePayedTstampSql);
							else
								invoiceTsPstmt.clearParameters();
							
							invoiceTsPstmt.setInt(1, Integer.parseInt(readingVO.getReadingCaseId()));
							
							try{
								invoiceTsRs = invoiceTsPstmt.executeQuery();
								if(invoiceTsRs.next()){
									readingVO.setCaseInfoNameReason("");
									readingVO.setReadingCaseId("");
									readingVO.setReadingCaseTypeId("");
								}
							}finally{invoiceTsRs.close();}
						}else if(readingVO.getReadingCaseTypeId().equalsIgnoreCase("15")){
							if(deActivatePstmt == null)
								deActivatePstmt = conn.prepareStatement(nodeactivateSql);
							else
								deActivatePstmt.clearParameters();
							
							deActivatePstmt.setInt(1, Integer.parseInt(readingVO.getReadingCaseId()));
							
							try{
								deActivateRs = deActivatePstmt.executeQuery();
								if(deActivateRs.next()){
									readingVO.setCaseInfoNameReason("");
									readingVO.setReadingCaseId("");
									readingVO.setReadingCaseTypeId("");
								}
							}finally{deActivateRs.close();}
						}
					}
					// The measurand id is set on every entry, whether or not a case row was found.
					readingVO.setMeasurandId(measurandId);
				}finally{
					rs2.close();
				}
				
				// getMeterReason holds the raw id_meter_reason code here. When the newer entry has
				// code "4", it takes its constant and capacity from this older one. Example: rows
				// X (reason "4") then Y: X receives Y's values. newerReading is updated before the
				// filters, so readings that are later skipped still pass values on.
				if(newerReading != null && newerReading.getMeterReason().equalsIgnoreCase("4"))
				{
					newerReading.setConstant(readingVO.getConstant());
					newerReading.setCapacity(readingVO.getCapacity());
				}
				
				newerReading = readingVO;
				
				// A reason "4" reading exactly on fromDate and a reason "5" reading exactly on
				// measToDate are dropped. With a measToDate, readings on or before it are kept;
				// without one, all are kept. These date checks are plain string equality, so both
				// dates must be formatted like meter_read_dt.
				if (readingVO.getReadDate().equalsIgnoreCase(fromDate) &&
					readingVO.getMeterReason().equalsIgnoreCase("4")) { 
                                    BaseLogHandler.info(getClass(), "Reading not added 1 " + readingVO.getReadDate());
                                    continue;
                                    
				} else if (readingVO.getReadDate().equalsIgnoreCase(measToDate) &&
						readingVO.getMeterReason().equalsIgnoreCase("5")) {
                                    	BaseLogHandler.info(getClass(), "Reading not added 2 " + readingVO.getReadDate());
					continue;
				} else if(measToDate != null && !measToDate.equalsIgnoreCase("") && !KSSUtil.formatStringToDate(readingVO.getReadDate()).after(KSSUtil.formatStringToDate(measToDate))) {
					meterReadings.add(readingVO);
                                } else if(measToDate == null || measToDate.equalsIgnoreCase("")) {
                                    meterReadings.add(readingVO);
                                } else {
                                    BaseLogHandler.info(getClass(), "Reading not added 3 " + readingVO.getReadDate());
                                    continue;
                                }


			}
			
			
		} catch (SQLException sqlEx) {
			throw new DAOException(sqlEx);
		} catch(ParameterException e) {
			throw new DAOException(e);
		} catch (ConnectionFactoryException e) {
			throw new DAOException(e);
		} catch (NotValidDateException e) {
			throw new DAOException(e);
		}
		finally {
			// All result sets and statements are handed over together, including the lazily
			// prepared ones, which stay null when never prepared.
			closeSocket(rs, rs2, invoiceTsRs, deActivateRs, stmt, pstmt, invoiceTsPstmt, deActivatePstmt, meterConn);
		}
		
		return meterReadings;
		
	}

	/**
	 * Returns the annual consumption of the newest reading up to fromDate. fromDate is passed as
	 * the end of the window, and the start defaults to '19000101'. A missing row raises
	 * DataNotFoundException inside the try, which the catch of Exception wraps in DAOException.
	 */
	public AnnualConsumptionVO getAnnualConsumptionForMeasurandIdAndDate(String measurandId, String fromDate)
	throws DAOException, DataNotFoundException, ParameterException {
		Statement stmt = null;
		ResultSet rs = null;
		Connection conn = null;

		try {
			conn = ConnectionFactory.getFactory().getConnection("MDMSMeterDB");
                        MeasurandInfo info = getMeasurandInfo(measurandId);
                        String query = sqlStringMeasurandReadingIntervalDate(info, null, fromDate);
			stmt = conn.createStatement();
			
			
			rs = stmt.executeQuery(query);
			if (!rs.next()) {
				throw new DataNotFoundException("No consumption on measurandId:" + measurandId + " date: " + fromDate +".");
			}

			AnnualConsumptionVO consumption = new AnnualConsumptionVO();
			
			// Uses the handleCapacityDigits result, or "0" when it is null or empty.
			consumption.setConsumption(nullFree(handleCapacityDigits(rs.getString("annual_cons")),"0"));
			consumption.setMeasurandId(measurandId);
			consumption.setFromDate(fromDate);
			return consumption;
			
		}
		catch (Exception e) {
			throw new DAOException(e);
		}
		finally {
			closeSocket(rs, stmt, conn);
		}
	}

	/**
	 * Queries readings with previous values from '19000101' up to mrvo's read date. Only the
	 * newest row is examined, and mrvo is filled only when that row's id_meter_reason equals
	 * mrvo.getIdMeterReason(); otherwise mrvo comes back unchanged.
	 */
	public MeterReadingVO getCompleteMeterReadingByMeasurandIdAndReadDTAndIdMeterReason(MeterReadingVO mrvo)
		throws DAOException  {
		Statement stmt = null;
		ResultSet rs = null;
		Connection conn = null;

		try {
			conn = ConnectionFactory.getFactory().getConnection("MDMSMeterDB");

			String query = sqlStringMeasurandReadingToDateWithPrev(mrvo,mrvo.getReadDt());
			stmt = conn.createStatement();

			rs = stmt.executeQuery(query);
			if (rs.next() && rs.getString("id_meter_reason").equals(mrvo.getIdMeterReason())) {
				populateFullWithOldMeterReadingVO(mrvo, rs);
			}
			
		}
		catch (Exception e) {
			throw new DAOException(e);
		}
		finally {
			closeSocket(rs, stmt, conn);
		}
		return mrvo;
	}

	public MeterReadingVO getStartMeterReading(String measurandId)
		throws DAOException {
		throw new IllegalAccessError("not implemented");
                
	}
	/**
	 * Reports whether the installation has any reading from readAfterDate on, with meter and
	 * counter passed as SQL null. Rows run newest first, and the first one whose id_reading_type
	 * is not in readingTypesToExclude returns true. A null array excludes nothing, so any row is
	 * enough. readAfterDate is not rolled back a day.
	 */
	public boolean isReadAfterDate(String installationId,String network,String readAfterDate,String createDateToExclude, String[] readingTypesToExclude)
		throws ParameterException,LogicException, DAOException, DataNotFoundException {
		
		Statement stmt = null;
		ResultSet rs = null;
		Connection conn = null;

		try {
			conn = ConnectionFactory.getFactory().getConnection("MDMSMeterDB");
                        String query = new StringBuilder().append("select * from table (icc_wms.meterReading('").append(escapeQuotes(installationId))
                            .append("',").append("null, null")
                            .append(", ").append(getSQLFunctionDate(readAfterDate))
                            .append(",null , 'Y')) order by meter_read_dt desc ").toString();
			
			stmt = conn.createStatement();
			
			rs = stmt.executeQuery(query);
			
			while (rs.next()) {
				// List.contains uses equals, so the match is exact and case-sensitive. A row with
				// a null type counts unless the array holds null.
				if(readingTypesToExclude == null || !Arrays.asList(readingTypesToExclude).contains(rs.getString("id_reading_type"))){
					return true; 
				} 
			}
			
		}
		catch (Exception e) {
			throw new DAOException(e);
		}
		finally {
			closeSocket(rs, stmt, conn);
		}
		return false;
	}
	

	/**
	 * Fills emvo's installation, network, utility, constant and capacity from the newest reading
	 * of its measurand on any date; the time frame code goes into SvkCode. With no reading, emvo
	 * is returned unchanged. SQL NULL columns become "".
	 */
	public EquipMeasurandVO getMeasurand(EquipMeasurandVO emvo)
   	throws DAOException  {
        Statement stmt = null;
        ResultSet rs = null;
        Connection conn = null;

        try {
            conn = ConnectionFactory.getFactory().getConnection("MDMSMeterDB");

            MeasurandInfo info = getMeasurandInfo(emvo.getMeasurandId());

            // The meter id is always quoted here, even when empty, unlike the getSQLFunctionStr
            // path, which turns an empty id into SQL null. The counter goes through numberLiteral.
            String query = new StringBuilder().append("select * from table (icc_wms.meterReading('").append(escapeQuotes(info.instId))
            .append("',").append("'").append(escapeQuotes(info.meterId)).append("', ").append(numberLiteral(info.counterNo))
            .append("").append(",null, null, 'Y')) order by meter_read_dt desc ").toString();

            stmt = conn.createStatement();

            rs = stmt.executeQuery(query);

            if (rs.next()) {
                String tmpstr = rs.getString("id_facility");
                emvo.setInstallationId(rs.wasNull() ? "" : tmpstr);

                tmpstr = rs.getString("id_net_area");
                emvo.setNetwork(rs.wasNull() ? "" : tmpstr);

                tmpstr = rs.getString("id_utility");
                emvo.setIdUtility(rs.wasNull() ? "" : tmpstr);

                tmpstr =  rs.getString("id_meter_time_frame");
                
                emvo.setSvkCode(rs.wasNull() ? "" : tmpstr);

                tmpstr =  rs.getString("meter_const");
                emvo.setConstant(rs.wasNull() ? "" : tmpstr);

                tmpstr =  rs.getString("no_of_digits");
                emvo.setCapacity(rs.wasNull() ? "" : handleCapacityDigits(tmpstr));
            }

        } catch (Exception e) {
            throw new DAOException(e);
        } finally {
            closeSocket(rs, stmt, conn);
        }
        return emvo;

    }

	/**
	 * Fills mrvo from readings in the window one day before its read date through that date. Rows
	 * are ordered newest first, then by reason and time frame descending. Installation and meter
	 * are resolved from the measurand only when a measurand id is given and the installation is
	 * blank.
	 */
	public MeterReadingVO getMeasurand(MeterReadingVO mrvo)
   	throws DAOException  {
		Statement stmt = null;
		ResultSet rs = null;
		Connection conn = null;

		try {
			conn = ConnectionFactory.getFactory().getConnection("MDMSMeterDB");

			if(!StringUtil.isBlank(mrvo.getMeasurandId()) && StringUtil.isBlank(mrvo.getInstallationId()))
			{
                            MeasurandInfo info = getMeasurandInfo(mrvo.getMeasurandId());
                            mrvo.setInstallationId(info.instId);
                            mrvo.setMeterNo(info.meterId);
                        }

			String query = sqlStringMeasurandReadingOnDateWithPrev(mrvo);

			stmt = conn.createStatement();

			rs = stmt.executeQuery(query);

                    boolean firstCounterPopulated = false;
                    boolean secondCounterPopulated = false;
                    // A counter "1" row with time frame "101" fills the main fields and ends the
                    // loop at once. A counter "1" row with another time frame fills the LL fields,
                    // and a counter "2" row fills the main fields; the loop ends once both have
                    // been seen. Example: a counter 1 row with another time frame, then a counter
                    // 2 row, gives LL values from the first and main values from the second.
                    while(rs.next()) {
                        if ("1".equals(rs.getString("counter_no")) 
                                && "101".equals(rs.getString("id_meter_time_frame"))){
                            populateFullWithOldMeterReadingVO(mrvo, rs);
                            // populateIdReadingTypeAsReadingType replaces the cached reading-type
                            // name, set by the mapper, with the raw id.
                            populateIdReadingTypeAsReadingType(mrvo);
                            break;
                        }
                        else if ("1".equals(rs.getString("counter_no"))
                                && !"101".equals(rs.getString("id_meter_time_frame"))) {
                            populateFullLLCounter(mrvo, rs);
                            secondCounterPopulated = true;
                            if (firstCounterPopulated) {
                                break;
                            }
                        }
                        else if("2".equals(rs.getString("counter_no"))) {
                            populateFullWithOldMeterReadingVO(mrvo, rs);
                            populateIdReadingTypeAsReadingType(mrvo);
                            firstCounterPopulated = true;
                            if (secondCounterPopulated) {
                                break;
                            }
                        }
                    }

		}
		catch (Exception e) {
			throw new DAOException(e);
		}
		finally {
			closeSocket(rs, stmt, conn);
		}
		return mrvo;
	}
	

	/**
	 * Returns a raw HashMap with keys "constant" and "capacity" from the newest reading of the
	 * measurand; SQL NULL becomes "". Capacity is taken as stored, without handleCapacityDigits.
	 * With no reading, a DAOException is raised.
	 */
	public HashMap getMeasurandConstantAndCapacity(String measurandId)
    throws DAOException, ParameterException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        Connection conn = null;
        try {
            conn = ConnectionFactory.getFactory().getConnection("MDMSMeterDB");
            MeasurandInfo info = getMeasurandInfo(measurandId);

            String query = sqlStringMeasurandReading(info);
            stmt = conn.prepareStatement(query);

            rs = stmt.executeQuery();

            HashMap<String,String> retHash = new HashMap<String,String>();
            if (rs.next()) {
                String tmpstr = rs.getString("meter_const");
                retHash.put("constant",(rs.wasNull() ? "" : tmpstr));

                tmpstr = rs.getString("no_of_digits");
                retHash.put("capacity",(rs.wasNull() ? "" : tmpstr));
            } else {
                throw new DAOException("getMeasurandConstantAndCapacityn not found for: " + measurandId + "");
            }

            return retHash;
        } catch (SQLException e) {
            throw new DAOException(e);
        } catch (Exception e) {
            throw new DAOException(e);
        } finally {
            closeSocket(rs, stmt, conn);
        }

    }
	
	/**
	 * True when the function returns any row for the window running from one day before readDt to
	 * readDt.
	 */
	public boolean meterReadingExcist(String measurandId, String readDt)
    throws DAOException, ParameterException  {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        Connection conn = null;
        try {
            conn = ConnectionFactory.getFactory().getConnection("MDMSMeterDB");

            MeasurandInfo info = getMeasurandInfo(measurandId);

            String query = sqlStringMeasurandReadingIntervalDate(info,readDt,readDt);
            stmt = conn.prepareStatement(query);

            rs = stmt.executeQuery();

            if (rs.next()) {
                return true;
            } else {
                return false;
            }

        } catch (SQLException e) {
            throw new DAOException(e);
        } catch (Exception e) {
            throw new DAOException(e);
        }
        finally {
            closeSocket(rs, stmt, conn);
        }
    }
	
	public MeasurandVO searchMeasurand(MeasurandVO mvo)
    throws DAOException   {
		throw new IllegalAccessError("not implemented");
        
	}
	

	/**
	 * Runs the on-date meterReading query for mrvo's own installation, meter, counter and read
	 * date, and copies the newest row's basic fields into mrvo. With no row, mrvo is returned as
	 * passed.
	 */
	public MeterReadingVO getStartMeterReadingByInstallationId(MeterReadingVO mrvo)
		throws ParameterException,LogicException,DAOException,DataNotFoundException  {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		Connection conn = null;
		try {
			conn = ConnectionFactory.getFactory().getConnection("MDMSMeterDB");
			String query = sqlStringMeasurandReadingOnDate(mrvo);
			stmt = conn.prepareStatement(query);
			rs = stmt.executeQuery();
			if (rs.next()) {
				populatePartialMeterReadingVO(mrvo, rs);
			}
			
		} catch (SQLException e) {
			throw new DAOException(e);
		} catch (Exception e) {
			throw new DAOException(e);
		}
		finally {
			closeSocket(rs, stmt, conn);     
		}
		return mrvo;

	}


    /**
     * Fills mrvo with the newest reading, its previous values and its consumption, from the window
     * '19000101' to mrvo's read date. The reading-type name is then swapped for its id. With no
     * row, mrvo is returned unchanged.
     */
    public MeterReadingVO getClosestBeforeCompleteMeterReading(MeterReadingVO mrvo)
    throws DAOException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        Connection conn = null;
        try {
            conn = ConnectionFactory.getFactory().getConnection("MDMSMeterDB");
            String query = sqlStringMeasurandReadingToDateWithPrev(mrvo,mrvo.getReadDt());
            stmt = conn.prepareStatement(query);
            // The TimerUtil start and end calls share one label and bracket only the query
            // execution.
            TimerUtil.getInstance().startTimer("getClosestBeforeCompleteMeterReading sql");
            rs = stmt.executeQuery();
            TimerUtil.getInstance().endTimer("getClosestBeforeCompleteMeterReading sql");
            Collection<MeterReadingVO> meterReadings = new ArrayList<MeterReadingVO>();
            if (rs.next()) {
                populateFullWithOldMeterReadingVO(mrvo, rs);
                populateIdReadingTypeAsReadingType(mrvo);

                meterReadings.add(mrvo);
            }
        } catch (SQLException e) {
            throw new DAOException(e);
        } catch (Exception e) {
            throw new DAOException(e);
        }
        finally {
            closeSocket(rs, stmt, conn);
        }
        return mrvo;
    }


	/**
	 * Lists partial readings of the measurand, newest first. startDt is passed as the upper date
	 * with a null lower date, so the list holds readings up to startDt; a blank startDt gives all
	 * readings.
	 */
	public Collection<MeterReadingVO> getMeterReadings(String measurandId, String startDt)
	throws ParameterException,LogicException,DAOException,DataNotFoundException  {
	PreparedStatement stmt = null;
	ResultSet rs = null;
	Connection conn = null;
	try {
		conn = ConnectionFactory.getFactory().getConnection("MDMSMeterDB");

		MeasurandInfo info = getMeasurandInfo(measurandId);

		String query = sqlStringMeasurandReadingToDate(info,startDt);
		stmt = conn.prepareStatement(query);
		TimerUtil.getInstance().startTimer("getMeterReadings sql");
		rs = stmt.executeQuery();
		TimerUtil.getInstance().endTimer("getMeterReadings sql");
		Collection<MeterReadingVO> meterReadings = new ArrayList<MeterReadingVO>();
		while (rs.next()) {
			MeterReadingVO mrvo = new MeterReadingVO();
			mrvo.setMeasurandId(measurandId);
			populatePartialMeterReadingVO(mrvo, rs);

			meterReadings.add(mrvo);
		}
		return meterReadings;
	} catch (SQLException e) {
		throw new DAOException(e);
	} catch (Exception e) {
		throw new DAOException(e);
	}
	finally {
		closeSocket(rs, stmt, conn);
	}

	}

	/**
	 * setMaxRows caps the rows the driver returns. With the descending order these are the
	 * numOfReadings latest readings. In JDBC a limit of 0 means no limit, so numOfReadings 0
	 * returns all.
	 */
	public Collection<MeterReadingVO> getMeterReadings(String measurandId, int numOfReadings)
	throws ParameterException,LogicException,DAOException,DataNotFoundException  {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		Connection conn = null;
		try {
			conn = ConnectionFactory.getFactory().getConnection("MDMSMeterDB");

			MeasurandInfo info = getMeasurandInfo(measurandId);

			String query = sqlStringMeasurandReadingToDate(info,null);
			stmt = conn.prepareStatement(query);
			TimerUtil.getInstance().startTimer("getMeterReadings sql");
			stmt.setMaxRows(numOfReadings);
			rs = stmt.executeQuery();
			TimerUtil.getInstance().endTimer("getMeterReadings sql");
			Collection<MeterReadingVO> meterReadings = new ArrayList<MeterReadingVO>();
			while (rs.next()) {
				MeterReadingVO mrvo = new MeterReadingVO();
				mrvo.setMeasurandId(measurandId);
				populatePartialMeterReadingVO(mrvo, rs);

				meterReadings.add(mrvo);
			}
			return meterReadings;
		} catch (SQLException e) {
			throw new DAOException(e);
		} catch (Exception e) {
			throw new DAOException(e);
		}
		finally {
			// The limit is reset to 0 before the statement is closed. An SQLException from the
			// reset is ignored, so closeSocket still runs.
			try {
				if (stmt != null)
					stmt.setMaxRows(0);
			}
			catch (SQLException sqle) {
			}
			closeSocket(rs, stmt, conn);
		}

	}


    /**
     * Fills mrvo from the first row, newest first, whose id_reading_type equals meterReadingType.
     * The search window runs from one day before mrvo's read date to that date. A null type
     * returns mrvo at once, without a query.
     */
    public MeterReadingVO getLatestMeterReadingBeforeDateAndByReadingType(
            MeterReadingVO mrvo, String meterReadingType) throws DAOException {

	if (meterReadingType == null) {
        return mrvo;
    }
    PreparedStatement stmt = null;
    ResultSet rs = null;
    Connection conn = null;
    try {
        conn = ConnectionFactory.getFactory().getConnection("MDMSMeterDB");
        // Counter, meter and installation come from the measurand only when the installation is
        // blank. Otherwise mrvo's own meter and counter are used, and blank ones become SQL null.
        if (StringUtil.isBlank(mrvo.getInstallationId())) {
            MeasurandInfo info = getMeasurandInfo(mrvo.getMeasurandId());
            mrvo.setCounterNo(info.counterNo); 
            mrvo.setMeterNo(info.meterId);
            mrvo.setInstallationId(info.instId);
        }

        String query = sqlStringMeasurandReadingOnDateWithPrev(mrvo, mrvo.getReadDt());

        stmt = conn.prepareStatement(query);
        TimerUtil.getInstance().startTimer("getLatestMeterReadingBeforeDateAndByReadingType sql");
        rs = stmt.executeQuery();
        TimerUtil.getInstance().endTimer("getLatestMeterReadingBeforeDateAndByReadingType sql");
        while (rs.next()) {
            // The comparison is case-sensitive. With no matching row, mrvo keeps its values.
            if (meterReadingType.equals(rs.getString("id_reading_type"))) {
                populateFullWithOldMeterReadingVO(mrvo, rs);
                break;
            }

        }

    } catch (SQLException e) {
        throw new DAOException(e);
    } catch (Exception e) {
        throw new DAOException(e);
    } finally {
	closeSocket(rs, stmt, conn);
    }
    return mrvo;
}




    /**
     * Reads all readings of the installation up to mrvo's read date, with no lower date and with
     * meter-change readings included, through the shared loop.
     */
    public Collection<MeterReadingVO> getMeterReadingsByInstallation(MeterReadingVO mrvo)
      throws ParameterException,LogicException,DAOException,DataNotFoundException {
	return getMeterReadingsByInstallation(mrvo.getInstallationId(),null,DateUtil.parseSimpleDate(mrvo.getReadDt()),true);
    }

    /**
     * Runs the same query capped at one entry. It returns the first entry with any merged LL
     * values, or a new empty MeterReadingVO when the installation is blank (null collection) or
     * nothing matches.
     */
    public MeterReadingVO getMeterReadingsByInstallationAndDate(
            MeterReadingVO mrvo) throws ParameterException, LogicException,
            DAOException, DataNotFoundException {
    	Collection<MeterReadingVO> collection = getMeterReadingsByInstallationMaxReturn(
                mrvo.getInstallationId(), null, DateUtil.parseSimpleDate(mrvo.getReadDt()), true,1);
    	if (collection == null || collection.size() == 0) {
    		return new MeterReadingVO();
    	}
        return collection.iterator().next();
    }
    
    /**
     * This method gets last meter readings in an interval.
     * If there are two measurands for an installation,
     * the latest reading will be for both measurands with the same date. If
     * that is not the case, then the measurand that do not have the same date 
     * for the last reading will not be returned.
     * 
     * @param installationId String
     * @param network String
     * @param fromDate String
     * @param toDate String
     * @param instConn Connection to the installation database
     * 
     * @return MeterReadingVO
     */
	public MeterReadingVO getLastMeterReadingInInterval(String installationId,String network,
									 String fromDate,String toDate, Connection instConn)
            throws ParameterException,LogicException,DAOException,DataNotFoundException {
    	
        PreparedStatement stmt = null;
        ResultSet rs = null;
        Connection conn = null;
        try {
            conn = ConnectionFactory.getFactory().getConnection("MDMSMeterDB");
            // find measurands for installation

            String sql = "select meterno, MEASURAND_ID from anladm.info_inst_measurand iim where end_date is null and installation_id=? and network=? order by COUNTERNO";
            // The active measurands (end_date null) are read through the caller's installation
            // connection, sorted by counter. The first row supplies the meter number and
            // measureand1, the second row measureand2, and fewer than two rows raises
            // DataNotFoundException. instConn is never passed to closeSocket, so it stays open for
            // the caller.
            stmt = instConn.prepareStatement(sql);
            stmt.setString(1, installationId);
            stmt.setString(2, network);
            rs = stmt.executeQuery();
            if (!rs.next()) {
                throw new DataNotFoundException("Det finns inga mätpunkter för anläggning: " + installationId + ".", "Data not found", getClass().getName() + ".getMeterReading()", "Anläggningsdatabasen", new Object[0]);
            }
            String meterNo = rs.getString("meterno");
            String measureand1 = rs.getString("MEASURAND_ID");

            String measureand2 = null;

            if (!rs.next()) {
                throw new DataNotFoundException("Det finns inga mätpunkter för anläggning: " + installationId + ".", "Data not found", getClass().getName() + ".getMeterReading()", "Anläggningsdatabasen", new Object[0]);                
            }
            measureand2 = rs.getString("MEASURAND_ID");
            // This result set and statement are closed before rs and stmt are reused for the meter
            // query, because the finally only closes the last objects assigned.
            rs.close();
            stmt.close();


            // The counter is passed as SQL null, and rows of both counters are handled below. The
            // window runs from one day before fromDate to toDate, ordered newest first, then by
            // counter, so counter 1 comes before counter 2 on a shared date.
            String sqlStr = new StringBuilder().append("select * from table (icc_wms.meterReading('").append(escapeQuotes(installationId))
    		.append("',").append("'").append(escapeQuotes(meterNo)).append("',").append("null, ").append(getSQLFunctionStartDate(fromDate))
            .append(", ").append(getSQLFunctionDate(toDate)).append(",'Y')) order by meter_read_dt desc, counter_no ").toString();
            stmt = conn.prepareStatement(sqlStr);
            TimerUtil.getInstance().startTimer("MDMSFunctionMeasurandDAO.getLastMeterReadingInInterval");
            rs = stmt.executeQuery();
            TimerUtil.getInstance().endTimer("MDMSFunctionMeasurandDAO.getLastMeterReadingInInterval");

            MeterReadingVO mrvo = new MeterReadingVO();

            if (!rs.next()) {
                throw new DataNotFoundException("Det finns inget data för anläggning " + installationId + ".", "Data not found", getClass().getName() + ".getMeterReading()", "Anläggningsdatabasen", new Object[0]);
            }

            // Only a counter "1" first row fills mrvo and marks it created by "wms". Example: rows
            // (date D, counter 1), (D, counter 2) fill both parts. Rows (D, counter 1), (an
            // earlier date, counter 2) leave the LL fields empty.
            if ("1".equals(rs.getString("counter_no"))) {
                populatePartialMeterReadingVO(mrvo, rs);
                mrvo.setMeasurandId(measureand1);
                mrvo.setCreatedBy("wms");
            }
            if (rs.next() && "2".equals(rs.getString("counter_no"))
            		&& mrvo.getReadDt().equals(rs.getString("meter_read_dt"))) {
            	populateFullLLCounter(mrvo, rs);
                mrvo.setMeasurandIdLL(measureand2);
            }

            return mrvo;
        } catch (DataNotFoundException e) {
            // DataNotFoundException is rethrown as is; any other failure is wrapped in
            // DAOException.
            throw e;
        } catch (Exception e) {
            throw new DAOException(e);
        } finally {
            closeSocket(rs, stmt, conn);
        }
    }

    /**
     * True when at least one reading falls between one day before fromDate and toDate. A null
     * fromDate starts at '19000101', and a null toDate leaves the end open.
     */
    public boolean isMeasurandReadInTimeSpan(String measurandId, String fromDate, String toDate) 
    throws DAOException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        Connection conn = null;
        try {
            conn = ConnectionFactory.getFactory().getConnection("MDMSMeterDB");

            MeasurandInfo info = getMeasurandInfo(measurandId);

            String query = sqlStringMeasurandReadingIntervalDate(info,fromDate,toDate);
            stmt = conn.prepareStatement(query);
            TimerUtil.getInstance().startTimer("isMeasurandReadInTimeSpan sql");
            rs = stmt.executeQuery();
            TimerUtil.getInstance().endTimer("isMeasurandReadInTimeSpan sql");
            return rs.next();
        } catch (SQLException e) {
            throw new DAOException(e);
        } catch (Exception e) {
            throw new DAOException(e);
        }
        finally {
            closeSocket(rs, stmt, conn);
        }
    }

    public long getTotalLatestAnnualConsumption(String installationId,
            String networkId) throws DAOException {
        throw new IllegalAccessError("not implemented");
        

    }

	public CompositeExportMeasurandVO populateMeasurandInfo(CompositeExportMeasurandVO measurand)
	throws DAOException {
		throw new IllegalAccessError("not implemented");
	}

	/**
	 * Reads the newest reading of the measurand on any date and returns its annual consumption;
	 * kVArh and VArh rows give "0". A blank measurand id is rejected before any database work with
	 * a ParameterException carrying one message.
	 */
	public AnnualConsumptionVO getLatestAnnualConsumptionFull(String measurandId)
	throws DAOException, LogicException, ParameterException, DataNotFoundException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		if (measurandId == null || measurandId.equals("")) {
			Vector v = new Vector(1);
			v.add("Ingen mätpunkt angavs för att hämta årsförbrukning!");
			throw new ParameterException(v);
		}
		Connection conn = null;
		try {
			MeasurandInfo info = getMeasurandInfo(measurandId);
			// The query text is built from getMeasurandInfo before the connection is opened.
			String selectSQL = new StringBuilder().append("select * from table (icc_wms.meterReading('").append(escapeQuotes(info.instId))
				.append("',").append("'").append(escapeQuotes(info.meterId)).append("',")
				.append(numberLiteral(info.counterNo)).append(", null, null, 'Y')) order by meter_read_dt desc ").toString();
			conn = ConnectionFactory.getFactory().getConnection("MDMSMeterDB");
			stmt = conn.prepareStatement(selectSQL);
			TimerUtil.getInstance().startTimer("getLatestAnnualConsumptionFull");
			rs = stmt.executeQuery();
			TimerUtil.getInstance().endTimer("getLatestAnnualConsumptionFull");
			if (rs.next()) {
				AnnualConsumptionVO latestConsumption = new AnnualConsumptionVO();
				latestConsumption.setMeasurandId(measurandId);
				latestConsumption.setFromDate(nullFree(rs.getString("meter_read_dt")));
				String idUtility = rs.getString("id_utility");
				if (!"kVArh".equalsIgnoreCase(idUtility) && !"VArh".equalsIgnoreCase(idUtility)) {
					String tmpstr = rs.getString("annual_cons");
					// Splitting on the escaped dot keeps the integer part: "1234.56" gives "1234",
					// and "1234" stays "1234". A SQL NULL gives "".
					latestConsumption.setConsumption(rs.wasNull() ? "" : tmpstr.split("\\.")[0]);
				} else {
					latestConsumption.setConsumption("0");
				}
				return latestConsumption;
			}
			// a missing reading is accepted for counter 2, which then gets zero consumption
			if (!info.counterNo.equals("2")) {
				throw new DataNotFoundException("MeterNo:" + info.meterId + " CounterNo:" + info.counterNo);
			}
			AnnualConsumptionVO latestConsumption = new AnnualConsumptionVO();
			latestConsumption.setMeasurandId(measurandId);
			latestConsumption.setConsumption("0");
			return latestConsumption;
		} catch (SQLException sqlEx) {
			throw new DAOException(sqlEx);
		} catch (ConnectionFactoryException e) {
			throw new DAOException(e);
		} finally {
			closeSocket(rs, stmt, conn);
		}
	}

	/**
	 * Runs the on-date query for mrvo's installation, meter, counter and read date. A found row is
	 * mapped into a new MeterReadingVO and mrvo itself stays untouched. With no row, mrvo is
	 * returned, so callers must use the return value either way.
	 */
	public MeterReadingVO getCompleteMeterReading(MeterReadingVO mrvo)
	throws DAOException {
		Statement stmt = null;
		ResultSet rs = null;
		Connection conn = null;
		try {
			conn = ConnectionFactory.getFactory().getConnection("MDMSMeterDB");
			String query = sqlStringMeasurandReadingOnDate(mrvo);
			stmt = conn.createStatement();
			rs = stmt.executeQuery(query);
			if (!rs.next()) {
				return mrvo;
			}
			MeterReadingVO mr = new MeterReadingVO();
			populateFullMeterReadingVO(mr, rs);
			return mr;
		}
		catch (Exception e) {
			throw new DAOException(e);
		}
		finally {
			closeSocket(rs, stmt, conn);
		}
	}

	/**
	 * Lists the installation's readings with previous values, with meter, counter and both dates
	 * passed as SQL null. Each row's measurand id comes from getMeasurandId, which opens an
	 * InstallationDB connection per row. Rows with no matching measurand (blank id) are left out.
	 */
	public Collection<MeterReadingVO> getAllMeterReadingsByInstallation(String installationId)
	throws ParameterException, LogicException, DAOException, DataNotFoundException {
		Statement stmt = null;
		ResultSet rs = null;
		List<MeterReadingVO> meterReadings = new ArrayList<MeterReadingVO>();
		Connection conn = null;
		try {
			conn = ConnectionFactory.getFactory().getConnection("MDMSMeterDB");
			String query = new StringBuilder().append("select * from table (icc_wms.meterReadingWithPrev('").append(escapeQuotes(installationId))
				.append("',").append("null, null")
				.append(",null,null)) order by meter_read_dt desc ").toString();
			stmt = conn.createStatement();
			rs = stmt.executeQuery(query);
			while (rs.next()) {
				MeterReadingVO mr = new MeterReadingVO();
				populateFullWithOldMeterReadingVO(mr, rs);
				mr.setMeasurandId(getMeasurandId(installationId, mr.getMeterNo(), mr.getCounterNo()));
				if (!StringUtil.isBlank(mr.getMeasurandId())) {
					meterReadings.add(mr);
				}
			}
		}
		catch (Exception e) {
			throw new DAOException(e);
		}
		finally {
			closeSocket(rs, stmt, conn);
		}
		return meterReadings;
	}

	/**
	 * Passes a maxreturn of -1, which means no limit.
	 */
	public Collection<MeterReadingVO> getMeterReadingsByInstallation(String installationId, Date startDate,
			Date endDate, boolean includeMeterChangeReadings) throws DAOException {
		return getMeterReadingsByInstallationMaxReturn(installationId, startDate, endDate, includeMeterChangeReadings, -1);
	}

	/**
	 * Shared loop behind the installation queries. Rows arrive newest first, then by reason and
	 * time frame descending, and are filtered, merged in pairs and counted up to maxreturn. A
	 * blank installation returns null before any query. The catch logs the error and throws a
	 * DAOException built from the message alone.
	 */
	private Collection<MeterReadingVO> getMeterReadingsByInstallationMaxReturn(String installationId, Date startDate,
			Date endDate, boolean includeMeterChangeReadings, int maxreturn) throws DAOException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		MeterReadingVO prevMr = new MeterReadingVO();
		Connection conn = null;
		List<MeterReadingVO> resultCol = new ArrayList<MeterReadingVO>();
		try {
			BaseLogHandler.debug(getClass(), "installationId = " + installationId
					+ " startDate = " + (startDate == null ? "null" : XDINUtil.getDateAsString(startDate))
					+ " endDate= " + (endDate == null ? "null" : XDINUtil.getDateAsString(endDate))
					+ " include = " + includeMeterChangeReadings);
			if (StringUtil.isBlank(installationId)) {
				return null;
			}
			conn = ConnectionFactory.getFactory().getConnection("MDMSMeterDB");
			// Meter and counter are passed as SQL null. The window starts one day before
			// startDate, or at '19000101' when it is null, and ends at endDate or stays open.
			String sql = new StringBuilder().append("select * from table (icc_wms.meterReadingWithPrev('").append(escapeQuotes(installationId))
				.append("',").append(" null, null, ")
				.append(getSQLFunctionStartDate(startDate)).append(", ").append(getSQLFunctionDate(endDate))
				.append(")) ")
				.append(" ORDER BY meter_read_dt DESC, id_meter_reason DESC, id_meter_time_frame DESC").toString();
			stmt = conn.prepareStatement(sql);
			rs = stmt.executeQuery();
			// These strings are compared with each row's read date as text, so
			// KSSUtil.getDateAsString must match that format. They stay "" when the date is null,
			// which turns the date checks below off.
			String startDateStr = "";
			String endDateStr = "";
			if (startDate != null) {
				startDateStr = KSSUtil.getDateAsString(startDate);
			}
			if (endDate != null) {
				endDateStr = KSSUtil.getDateAsString(endDate);
			}
			// measurands whose meter was removed; older readings for them are skipped
			String noMoreReadingsForMeasurand1 = null;
			String noMoreReadingsForMeasurand2 = null;
			int i = 0;
			while (rs.next()) {
				MeterReadingVO mr = new MeterReadingVO();
				// The measurand id is resolved through getMeasurandId for every row before the row
				// is mapped, including rows that are then skipped.
				mr.setMeasurandId(getMeasurandId(installationId, rs.getString("meter_id"), rs.getString("counter_no")));
				// Skips rows of a measurand already marked by a reason "5" reading. Because rows
				// run newest first, these are its older readings.
				if (!StringUtil.isBlank(noMoreReadingsForMeasurand1) && noMoreReadingsForMeasurand1.equals(mr.getMeasurandId())
						|| !StringUtil.isBlank(noMoreReadingsForMeasurand2) && noMoreReadingsForMeasurand2.equals(mr.getMeasurandId())) {
					continue;
				}
				populateFullWithOldMeterReadingVO(mr, rs);
				// When change readings are excluded, a reason "4" reading on startDate and a
				// reason "5" reading on endDate are dropped. prevMr is reset so the next row
				// cannot merge into the entry before it.
				if (!includeMeterChangeReadings && !StringUtil.isBlank(startDateStr)
						&& mr.getReadDt().equals(startDateStr) && "4".equals(mr.getIdMeterReason())) {
					prevMr = new MeterReadingVO();
					continue;
				}
				if (!includeMeterChangeReadings && !StringUtil.isBlank(endDateStr)
						&& mr.getReadDt().equals(endDateStr) && "5".equals(mr.getIdMeterReason())) {
					prevMr = new MeterReadingVO();
					continue;
				}
				// The reason "5" row itself is still kept. The first such measurand goes to slot 1
				// and any later one to slot 2, which a third would overwrite.
				if ("5".equals(mr.getIdMeterReason())) {
					if (StringUtil.isBlank(noMoreReadingsForMeasurand1)) {
						noMoreReadingsForMeasurand1 = mr.getMeasurandId();
					} else {
						noMoreReadingsForMeasurand2 = mr.getMeasurandId();
					}
				}
				// a reading of the other measurand on the same date is merged into the previous row as its LL values
				if (!mr.getMeasurandId().equals(prevMr.getMeasurandId()) && mr.getReadDt().equals(prevMr.getReadDt())
						&& mr.getMeterReason().equals(prevMr.getMeterReason())) {
					// A row merges only when its measurand differs from prevMr's and both read
					// date and meter reason match. Values go onto the last stored entry, and
					// prevMr is reset so a third row on that date starts a new entry. Example:
					// rows (M1, D, r), (M2, D, r) give one entry for M1 that carries M2's values
					// as LL. Merged rows do not count towards maxreturn.
					prevMr = resultCol.get(resultCol.size() - 1);
					prevMr.setMeasurandIdLL(mr.getMeasurandId());
					prevMr.setMeterReadingLL(mr.getMeterReading());
					prevMr.setConsumptionLL(mr.getConsumption());
					prevMr.setRegistrationDateLL(mr.getRegistrationDate());
					prevMr.setMeterTimeFrameLL(mr.getMeterTimeFrame());
					prevMr = new MeterReadingVO();
					continue;
				}
				// The limit is checked only when a new entry is about to be added. With maxreturn
				// 1, the first entry can still absorb its same-date partner before the next
				// distinct entry ends the loop.
				if (maxreturn != -1 && i >= maxreturn) {
					return resultCol;
				}
				i++;
				resultCol.add(mr);
				prevMr = mr;
			}
			return resultCol;
		} catch (Exception e) {
			BaseLogHandler.error(getClass().getName(), false, e);
			throw new DAOException(e.getMessage());
		} finally {
			closeSocket(rs, stmt, conn);
		}
	}

	public MeterReadingVO getOldMeterReadings(MeterReadingVO mrvo) throws DAOException {
		return getCompleteWithPrevMeterReading(mrvo);
	}

	/**
	 * Sets both window ends of meterReadingWithPrev to the read date itself, not rolled back, and
	 * fills mrvo from the first row. The meter number is always quoted.
	 */
	private MeterReadingVO getCompleteWithPrevMeterReading(MeterReadingVO mrvo) throws DAOException {
		Statement stmt = null;
		ResultSet rs = null;
		Connection conn = null;
		try {
			conn = ConnectionFactory.getFactory().getConnection("MDMSMeterDB");
			String query = new StringBuilder().append("select * from table (icc_wms.meterReadingWithPrev('").append(escapeQuotes(mrvo.getInstallationId()))
				.append("',").append("'").append(escapeQuotes(mrvo.getMeterNo())).append("', ")
				.append(numberLiteral(mrvo.getCounterNo())).append(",").append(getSQLFunctionDate(mrvo.getReadDt()))
				.append(", ").append(getSQLFunctionDate(mrvo.getReadDt())).append("))").toString();
			stmt = conn.createStatement();
			rs = stmt.executeQuery(query);
			if (!rs.next()) {
				// An empty result is thrown as DataNotFoundException, which the catch of Exception
				// below wraps in DAOException.
				throw new DataNotFoundException("no such meter");
			}
			populateFullWithOldMeterReadingVO(mrvo, rs);
			return mrvo;
		}
		catch (Exception e) {
			throw new DAOException(e);
		}
		finally {
			closeSocket(rs, stmt, conn);
		}
	}

	/**
	 * Fills mrvo from the latest readings of its counter and, when measurandIdLL is set, of the LL
	 * counter on the same meter. Nothing is queried without a measurand id and a counter. Counter,
	 * meter and installation are resolved when the counter or installation is blank, using the
	 * installation-aware lookup when an installation is known.
	 */
	public MeterReadingVO getLatestMeterReading(MeterReadingVO mrvo)
	throws ParameterException, LogicException, DAOException, DataNotFoundException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		PreparedStatement stmt2 = null;
		ResultSet rs2 = null;
		int i = 0;
		Connection conn = null;
		try {
			if (KSSUtil.isBlank(mrvo.getMeasurandId()) && KSSUtil.isBlank(mrvo.getCounterNo())) {
				return mrvo;
			}
			if (KSSUtil.isBlank(mrvo.getCounterNo()) || KSSUtil.isBlank(mrvo.getInstallationId())) {
				MeasurandInfo info = StringUtil.isBlank(mrvo.getInstallationId())
					? getMeasurandInfo(mrvo.getMeasurandId())
					: getMeasurandInfo(mrvo.getMeasurandId(), mrvo.getInstallationId());
				mrvo.setCounterNo(info.counterNo);
				mrvo.setMeterNo(info.meterId);
				mrvo.setInstallationId(info.instId);
			}
			conn = ConnectionFactory.getFactory().getConnection("MDMSMeterDB");
			String sql = new StringBuilder().append("select * from table (icc_wms.meterReading('").append(escapeQuotes(mrvo.getInstallationId()))
				.append("',").append("'").append(escapeQuotes(mrvo.getMeterNo())).append("',")
				.append(numberLiteral(mrvo.getCounterNo())).append(", null, null,'Y')) order by meter_read_dt desc ").toString();
			stmt = conn.prepareStatement(sql);
			TimerUtil.getInstance().startTimer("MDMSFunctionMeasurandDAO.getLatestMeterReading");
			rs = stmt.executeQuery();
			// the newest reading is taken first; later rows only overwrite it when they are start readings
			while (rs.next()) {
				// Example, rows newest first: A (not start), B (start), C (not start), D (start).
				// A is mapped, then B and then D overwrite it, so mrvo ends with D, the oldest
				// start reading. i counts the rows mapped.
				if (i != 0 && !"Y".equals(rs.getString("is_start_reading"))) {
					continue;
				}
				populatePartialMeterReadingVO(mrvo, rs);
				i++;
			}
			// The elapsed time of query and loop goes to infoLogg together with the SQL and the
			// lookup keys.
			long time = TimerUtil.getInstance().endTimer("MDMSFunctionMeasurandDAO.getLatestMeterReading");
			infoLogg(time, sql, mrvo.getInstallationId(), mrvo.getMeterNo(), mrvo.getCounterNo(), null);
			// With no reading, the LL counter is not queried.
			if (i == 0) {
				return mrvo;
			}
			if (mrvo.getMeasurandIdLL() != null && !mrvo.getMeasurandIdLL().equals("")) {
				// Only the LL counter number is resolved; installation and meter of the main
				// counter are reused.
				if (KSSUtil.isBlank(mrvo.getCounterNoLL())) {
					MeasurandInfo info = getMeasurandInfo(mrvo.getMeasurandIdLL());
					mrvo.setCounterNoLL(info.counterNo);
				}
				String sqlInner = new StringBuilder().append("select * from table (icc_wms.meterReading('").append(escapeQuotes(mrvo.getInstallationId()))
					.append("',").append("'").append(escapeQuotes(mrvo.getMeterNo())).append("',")
					.append(numberLiteral(mrvo.getCounterNoLL())).append(",null,null,'Y')) order by meter_read_dt desc ").toString();
				stmt2 = conn.prepareStatement(sqlInner);
				rs2 = stmt2.executeQuery();
				i = 0;
				// The first LL row is always used, and a later row only when its first column
				// equals "Y", each overwriting the last. Only the meter reading and the
				// consumption are copied into the LL fields, and kVArh and VArh give "0".
				while (rs2.next()) {
					if (i == 0 || rs2.getString(1).equals("Y")) {
						String tmpstr = nullFree(rs2.getString("meter_reading"));
						mrvo.setMeterReadingLL(tmpstr);
						String idUtility = rs2.getString("id_utility");
						if (!"kVArh".equalsIgnoreCase(idUtility) && !"VArh".equalsIgnoreCase(idUtility)) {
							tmpstr = nullFree(handleCapacityDigits(rs2.getString("annual_cons")), "0");
							mrvo.setConsumptionLL(tmpstr);
						} else {
							mrvo.setConsumptionLL("0");
						}
					}
					i++;
				}
			}
		} catch (SQLException sqlEx) {
			throw new DAOException(sqlEx);
		} catch (ConnectionFactoryException e) {
			throw new DAOException(e);
		} finally {
			// Both statement pairs share the one connection and are closed with it.
			closeSocket(rs, rs2, stmt, stmt2, conn);
		}
		return mrvo;
	}

	public MeterReadingVO getCompleteMeterReadingForSpecificDate(MeterReadingVO mrvo) throws DAOException {
		throw new IllegalAccessError("not implemented");
	}

	/**
	 * The window runs from one day before mrvo's read date to that date, with 'Y' as the sixth
	 * argument. A blank meter number or counter is passed as SQL null.
	 */
	private String sqlStringMeasurandReadingOnDate(MeterReadingVO mrvo) throws NotValidDateException {
		return new StringBuilder().append("select * from table (icc_wms.meterReading('").append(escapeQuotes(mrvo.getInstallationId()))
			.append("',").append(getSQLFunctionStr(mrvo.getMeterNo()))
			.append(", ").append(getSQLFunctionNum(mrvo.getCounterNo())).append(",")
			.append(getSQLFunctionStartDate(mrvo.getReadDt())).append(", ")
			.append(getSQLFunctionDate(mrvo.getReadDt())).append(", 'Y')) order by meter_read_dt desc ").toString();
	}

	/**
	 * Same window as the on-date query, but on meterReadingWithPrev, which takes five arguments.
	 * Rows are also sorted by reason and time frame descending, an order
	 * getMeasurand(MeterReadingVO) depends on when it stops at the first fitting row.
	 */
	private String sqlStringMeasurandReadingOnDateWithPrev(MeterReadingVO mrvo) throws NotValidDateException {
		return new StringBuilder().append("select * from table (icc_wms.meterReadingWithPrev('").append(escapeQuotes(mrvo.getInstallationId()))
			.append("',").append(getSQLFunctionStr(mrvo.getMeterNo()))
			.append(", ").append(getSQLFunctionNum(mrvo.getCounterNo())).append(",")
			.append(getSQLFunctionStartDate(mrvo.getReadDt())).append(", ")
			.append(getSQLFunctionDate(mrvo.getReadDt())).append(")) ")
			.append("order by meter_read_dt desc, id_meter_reason DESC, id_meter_time_frame DESC ").toString();
	}

	/**
	 * Takes the window date from toDate instead of mrvo, and sorts by date only.
	 */
	private String sqlStringMeasurandReadingOnDateWithPrev(MeterReadingVO mrvo, String toDate) throws NotValidDateException {
		return new StringBuilder().append("select * from table (icc_wms.meterReadingWithPrev('").append(escapeQuotes(mrvo.getInstallationId()))
			.append("',").append(getSQLFunctionStr(mrvo.getMeterNo()))
			.append(", ").append(getSQLFunctionNum(mrvo.getCounterNo())).append(",")
			.append(getSQLFunctionStartDate(toDate)).append(", ").append(getSQLFunctionDate(toDate))
			.append(")) order by meter_read_dt desc ").toString();
	}

	/**
	 * The window runs from the fixed '19000101' literal to toDate.
	 */
	private String sqlStringMeasurandReadingToDateWithPrev(MeterReadingVO mrvo, String toDate) throws NotValidDateException {
		return new StringBuilder().append("select * from table (icc_wms.meterReadingWithPrev('").append(escapeQuotes(mrvo.getInstallationId()))
			.append("',").append(getSQLFunctionStr(mrvo.getMeterNo()))
			.append(", ").append(getSQLFunctionNum(mrvo.getCounterNo())).append(",'19000101', ")
			.append(getSQLFunctionDate(toDate)).append(")) order by meter_read_dt desc ").toString();
	}

	/**
	 * fromDate is rolled back a day and defaults to '19000101'; a blank toDate gives SQL null.
	 * Passing the same date twice gives a one-day check.
	 */
	private String sqlStringMeasurandReadingIntervalDate(MeasurandInfo mrvo, String fromDate, String toDate)
	throws NotValidDateException {
		return new StringBuilder().append("select * from table (icc_wms.meterReading('").append(escapeQuotes(mrvo.instId))
			.append("',").append(getSQLFunctionStr(mrvo.meterId)).append(", ")
			.append(getSQLFunctionNum(mrvo.counterNo)).append(",")
			.append(getSQLFunctionStartDate(fromDate)).append(", ").append(getSQLFunctionDate(toDate))
			.append(", 'Y')) order by meter_read_dt desc ").toString();
	}

	/**
	 * One-day window ending on date, for a resolved measurand.
	 */
	private String sqlStringMeasurandReadingOnDateWithPrev(MeasurandInfo mrvo, String date) throws NotValidDateException {
		return new StringBuilder().append("select * from table (icc_wms.meterReadingWithPrev('").append(escapeQuotes(mrvo.instId))
			.append("',").append(getSQLFunctionStr(mrvo.meterId)).append(", ")
			.append(getSQLFunctionNum(mrvo.counterNo)).append(",").append(getSQLFunctionStartDate(date))
			.append(", ").append(getSQLFunctionDate(date)).append(")) order by meter_read_dt desc ").toString();
	}

	/**
	 * The lower date is SQL null and the upper date is toDate.
	 */
	private String sqlStringMeasurandReadingToDate(MeasurandInfo mrvo, String toDate) throws NotValidDateException {
		return new StringBuilder().append("select * from table (icc_wms.meterReading('").append(escapeQuotes(mrvo.instId))
			.append("',").append(getSQLFunctionStr(mrvo.meterId)).append(", ")
			.append(getSQLFunctionNum(mrvo.counterNo)).append(",null, ")
			.append(getSQLFunctionDate(toDate)).append(", 'Y')) order by meter_read_dt desc ").toString();
	}

	/**
	 * Both dates are null, so the query selects every reading of the measurand, newest first.
	 */
	private String sqlStringMeasurandReading(MeasurandInfo mrvo) throws NotValidDateException {
		return new StringBuilder().append("select * from table (icc_wms.meterReading('").append(escapeQuotes(mrvo.instId))
			.append("',").append(getSQLFunctionStr(mrvo.meterId)).append(", ")
			.append(getSQLFunctionNum(mrvo.counterNo))
			.append(",null, null, 'Y')) order by meter_read_dt desc ").toString();
	}

	// doubles single quotes so a value cannot end the SQL string literal it is placed in
	private String escapeQuotes(String str) {
		if (str == null)
			return null;
		// Example: a'b becomes a''b. null stays null.
		return str.replace("'", "''");
	}
    
	/**
	 * A null Date becomes the unquoted SQL null; any other date becomes a quoted yyyyMMdd literal.
	 */
	private String getSQLFunctionDate(Date date) throws NotValidDateException {
		if (date == null)
			return "null";
		return  "'" + DateUtil.formatDate(date, "yyyyMMdd") + "'";
		    
	}
	/**
	 * Null or empty text becomes the unquoted SQL null; other text is quoted after escapeQuotes.
	 */
	private String getSQLFunctionStr(String str) throws NotValidDateException {
		if (str == null || "".equals(str))
			return "null";
		return  "'" + escapeQuotes(str) + "'";
		   
	}
	private String getSQLFunctionNum(String str) throws NotValidDateException {
		return numberLiteral(str);
		   
	}

	// renders a numeric value as an SQL number literal, or null when blank
	private String numberLiteral(String str) {
		if (str == null || "".equals(str))
			return "null";
		// Examples: " 007 " gives "7", and "1.50" stays "1.50". A non-numeric value throws
		// NumberFormatException.
		return new BigDecimal(str.trim()).toPlainString();
	}

	/**
	 * The text is parsed with DateUtil.parseSimpleDate and then reformatted as yyyyMMdd.
	 */
	private String getSQLFunctionDate(String date) throws NotValidDateException {
		if (date == null || "".equals(date))
			return "null";
		return  "'" + DateUtil.formatDate(DateUtil.parseSimpleDate(date), "yyyyMMdd") + "'";
		    
	}
	/**
	 * Adds registration time, the source "mdms", the time frame (stored as both meter time frame
	 * and SVK description), the constant and the start flag on top of the partial fields.
	 */
	private void populateFullMeterReadingVO(MeterReadingVO mrvo, ResultSet rs) throws SQLException {
		populatePartialMeterReadingVO(mrvo,rs);
		mrvo.setRegistrationDate(formatDateTime(rs.getTimestamp("registration_time")));
		mrvo.setReadBy("mdms");
		mrvo.setMeterTimeFrame(nullFree(rs.getString("id_meter_time_frame")));
		mrvo.setSVKDesc(nullFree(rs.getString("id_meter_time_frame")));
		mrvo.setConstant(nullFree(rs.getString("meter_const")));
		mrvo.setStartReading(nullFree(rs.getString("is_start_reading")));
	
	}
	
	/**
	 * calculateConsumption runs last, once both the current and the _prev values are on mrvo.
	 */
	private void populateFullWithOldMeterReadingVO(MeterReadingVO mrvo, ResultSet rs) throws SQLException {
		populateFullMeterReadingVO(mrvo,rs);
		populateOldMeterValue(mrvo, rs);
		calculateConsumption(mrvo);
	}
	  private void populateOldMeterValue(MeterReadingVO mrvo, ResultSet rs) throws SQLException{
			mrvo.setOldMeterReading(nullFree(rs.getString("meter_reading_prev")));
			mrvo.setOldReadDt(nullFree(rs.getString("meter_read_dt_prev")));
			mrvo.setOldReadingType(nullFree(rs.getString("id_reading_type_prev")));
	  }
	/**
	 * A null timestamp becomes "" instead of a formatted value.
	 */
	private String formatDateTime(Date dateTime) {
		if (dateTime == null)
			return "";
		return DateUtil.formatDateTime(dateTime);
	}
	/**
	 * A blank date gives the quoted '19000101' literal, not SQL null, so the window always has a
	 * lower end. Otherwise the date moves one day back before formatting: a read date D gives D
	 * minus one day.
	 */
	private String getSQLFunctionStartDate(String readDt)  {
		if (readDt == null || "".equals(readDt))
			return "'19000101'";
		Date date = DateUtil.parseSimpleDate(readDt);
		date = DateUtil.rollDays(date, -1);
		return  "'" + DateUtil.formatDate(date, "yyyyMMdd") + "'";
	}
	
	/**
	 * Date overload with the same rules: null gives '19000101', any other date moves back one day.
	 */
	private String getSQLFunctionStartDate(Date date)  {
		if (date == null)
			return "'19000101'";
		date = DateUtil.rollDays(date, -1);
		return  "'" + DateUtil.formatDate(date, "yyyyMMdd") + "'";
	}

	  /**
	   * Maps the columns most callers share. The reading type defaults to "A", so its
	   * READING_TYPE_LIST lookup always runs. The reason name is looked up in METER_REASON_LIST
	   * only when an id is present. Consumption is set to "0" only for kVArh and VArh and
	   * otherwise keeps its previous value.
	   */
	  private void populatePartialMeterReadingVO(MeterReadingVO mrvo, ResultSet rs) throws SQLException{
			mrvo.setReadDt(nullFree(rs.getString("meter_read_dt")));
			mrvo.setMeterReading(nullFree(rs.getString("meter_reading")));
			mrvo.setConstant(nullFree(rs.getString("meter_const")));
			mrvo.setCapacity(nullFree(rs.getString("no_of_digits")));
			mrvo.setIdReadingType(nullFree(rs.getString("id_reading_type") , "A"));
			if(!StringUtil.isBlank(mrvo.getIdReadingType())){
				ListBoxBeanData cacheItem = (ListBoxBeanData)ListBoxCacheManager.getInstance().getCachedObjectAsHash("READING_TYPE_LIST").get(mrvo.getIdReadingType());
				mrvo.setReadingType(cacheItem.getName());
			}
			mrvo.setIdMeterReason(nullFree(rs.getString("id_meter_reason")));
			if(!StringUtil.isBlank(mrvo.getIdMeterReason())){
				ListBoxBeanData cacheItem = (ListBoxBeanData)ListBoxCacheManager.getInstance().getCachedObjectAsHash("METER_REASON_LIST").get(mrvo.getIdMeterReason());
				mrvo.setMeterReason(cacheItem.getName());
			}

                        String idUtility = rs.getString("id_utility");
                        if ("kVArh".equalsIgnoreCase(idUtility) || "VArh".equalsIgnoreCase(idUtility)) {
                            mrvo.setConsumption("0");
                        }

			
            mrvo.setAnnualConsumption(nullFree(handleCapacityDigits(rs
					.getString("annual_cons")),"0"));
			mrvo.setCounterNo(nullFree(rs.getString("counter_no")));
			mrvo.setNetwork(nullFree(rs.getString("id_net_area")));
			mrvo.setMeterNo(nullFree(rs.getString("meter_id")));
			mrvo.setInstallationId(nullFree(rs.getString("id_facility")));
		}

                /**
                 * Copies the second counter's reading, annual consumption, counter number and time
                 * frame into the LL fields and leaves the main fields alone.
                 */
                private void populateFullLLCounter(MeterReadingVO mrvo, ResultSet rs) throws SQLException{
                    mrvo.setMeterReadingLL(nullFree(rs.getString("meter_reading")));
                    mrvo.setAnnualConsumptionLL(nullFree(handleCapacityDigits(rs.getString("annual_cons")),"0"));
                    mrvo.setCounterNoLL(rs.getString("counter_no"));
                    mrvo.setSVKDescLL(nullFree(rs.getString("id_meter_time_frame")));
    }
		/**
		 * Replaces the reading-type name with the raw id when an id is set.
		 */
		private void populateIdReadingTypeAsReadingType(MeterReadingVO mrvo) {
			if(!StringUtil.isBlank(mrvo.getIdReadingType())){
                mrvo.setReadingType(mrvo.getIdReadingType());
			}
		}

		/**
		 * Only null turns into ""; an empty string is returned as it is.
		 */
		private String nullFree(String str)  {
			if (str == null)
				return "";
			return str;

					}
		/**
		 * Both null and "" give defaultStr.
		 */
		private String nullFree(String str, String defaultStr) {
			if (str == null || "".equals(str))
				return defaultStr;
			return str;

		}

	/**
	 * Looks up the measurand id for installation, meter and counter in ANLADM.INFO_INST_MEASURAND
	 * over a new InstallationDB connection, which is closed before returning. The first match is
	 * returned, and no match gives "".
	 */
	@Override
	protected String getMeasurandId(String installationId, String meterId, String counterNo) throws ConnectionFactoryException, SQLException  {
		Connection instConn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			instConn = ConnectionFactory.getFactory().getConnection("InstallationDB");

			pstmt = instConn.prepareStatement("select measurand_id "
					 + "  from ANLADM.INFO_INST_MEASURAND "
					 + " where installation_id = ? "
					 + "   and meterno= ? "
					 + "   and counterno = ?");
			pstmt.setString(1, installationId);
			pstmt.setString(2, meterId);
			pstmt.setString(3, counterNo);	
			rs = pstmt.executeQuery();
			if(rs.next()){
				return rs.getString(1);
			}		
		}finally{
			closeSocket(rs, pstmt, instConn);
		}
		return "";
	 }
}
