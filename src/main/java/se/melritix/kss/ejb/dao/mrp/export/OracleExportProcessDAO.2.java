package se.melritix.kss.ejb.dao.mrp.export;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ParameterException;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Vector;
import se.melritix.kss.ejb.dao.export.OracleBaseExportDAO;
import se.melritix.kss.ejb.service.exports.CompositeExportInstallationVO;
import se.melritix.kss.ejb.service.exports.CompositeExportMeasurandVO;
import se.melritix.kss.ejb.service.exports.CompositeExportReadingVO;
import se.melritix.kss.ejb.service.exports.CompositeExportVO;
import se.melritix.kss.ejb.service.exports.ExportMeterReadingVO;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

public class OracleExportProcessDAO extends OracleBaseExportDAO {

	Connection inst_conn = null;
	PreparedStatement pstmtCheckSelfReadAfterDate = null;
	PreparedStatement pstmtCheckSelfReadXMonthsBack = null;
	PreparedStatement pstmtIsReadInXMonths = null;
	PreparedStatement pstmtCheckCaseForManualReadingsNormal = null;
	CompositeExportVO exportResult = null;
	PreparedStatement pstmtSelfReadStatus = null;

	public CompositeExportVO getArsavlasningarSKORTManuell(ExportMeterReadingVO meterVO) throws DAOException {

		int thiscounter = counter++;
		ArrayList errorPosts = new ArrayList(10);
		exportResult.setSearchCriteria(meterVO);
		exportResult.setErrorPosts(errorPosts);

		exportResult.setExportDate(meterVO.getRegDate().equals("")?KSSUtil.getCurrentDateAsString():((String)meterVO.getRegDate()));

		BaseLogHandler.debug("se.melritix.kss.ejb.dao.mrp.export.OracleExportProcessDAO",true,"[DAO] OracleExportDAO.getExportReading, START EXPORT NUMBER "+thiscounter+" at "+new Date(System.currentTimeMillis())+"User "+ getUser());

		try {

			// Initial gathering of data from database
			// Try to find installations that suits different criteria
			BaseLogHandler.debug(this.getClass().getName(),true,"XP"+thiscounter + " Searching installations.");
			meterVO.setSelfReading("1");
			ArrayList foundBaseInstallations = performInstallationSelectionWithCriteria(meterVO);
			BaseLogHandler.debug(this.getClass().getName(),true,"XP"+thiscounter + " "+foundBaseInstallations.size() + " installations found.");

			// Remove self read installations without case match
			BaseLogHandler.debug(this.getClass().getName(),true,"XP"+thiscounter + " Removing without matching cases.");
			filterSelfReadWithoutCase(foundBaseInstallations,meterVO);
			BaseLogHandler.debug(this.getClass().getName(),true,"XP"+thiscounter + " " + foundBaseInstallations.size() + " installations left.");

			BaseLogHandler.debug(this.getClass().getName(),true,"XP"+thiscounter + " Fetching reading information.");
			fetchMeasurandAndReadingInfo(foundBaseInstallations, meterVO);
			BaseLogHandler.debug(this.getClass().getName(),true,"XP"+thiscounter + " " + foundBaseInstallations.size() + " installations left.");

			BaseLogHandler.debug(this.getClass().getName(),true,"XP"+thiscounter + " Removing already read within interval (30 d).");
			removeReadWithin30Days(foundBaseInstallations);
			BaseLogHandler.debug(this.getClass().getName(),true,"XP"+thiscounter + " " + foundBaseInstallations.size() + " installations left.");

			calculateAnnualConsumptions(foundBaseInstallations, meterVO);

			getLatestAnnualConsumptions(foundBaseInstallations, meterVO);

			fetchCustomerAddresses(foundBaseInstallations, meterVO);

			fetchInvoiceAddresses(foundBaseInstallations, meterVO);

			fetchKeyInformation(foundBaseInstallations, meterVO);

			exportResult.setExportReadingVec(new java.util.Vector(foundBaseInstallations));
			exportResult.setErrorPosts(errorPosts);

			setExportResultNumbers(meterVO, exportResult);

			sortSelection(meterVO,exportResult);

			BaseLogHandler.debug(this.getClass().getName(),true,"END EXPORT NUMBER "+thiscounter +" User "+ getUser() +" ÅRSAVLÄSNING SKORT MANUELL.");

		} catch (DataNotFoundException dnfe) {

			BaseLogHandler.debug("se.melritix.kss.ejb.dao.mrp.export.OracleExportProcessDAO",true,"[DAO] OracleExportDAO.getArsavlasningarManuell, DataNotFoundException. MeterVo: " + meterVO);

		} catch (SQLException sqlEx) {

			throw new DAOException("Ett databasfel uppstod när en sökning efter installations skulle utföras.",sqlEx.getMessage(), this.getClass().getName()+".getArsavlasningarManuell()" ,"ANLDB", (Exception) sqlEx);

		} catch (Exception e) {

			throw new DAOException("Ett databasfel uppstod när en sökning efter installation skulle utföras.",e.getMessage(), this.getClass().getName()+".getArsavlasningarManuell()" ,"ANLDB", e);

		} finally {
			closeAllStatements();
		}

		return exportResult;
	}	

	public CompositeExportVO getArsavlasningarManuell(ExportMeterReadingVO meterVO) throws DAOException {

		int thiscounter = counter++;
		ArrayList errorPosts = new ArrayList(10);
		exportResult.setSearchCriteria(meterVO);
		exportResult.setErrorPosts(errorPosts);

		exportResult.setExportDate(meterVO.getRegDate().equals("")?KSSUtil.getCurrentDateAsString():((String)meterVO.getRegDate()));

		BaseLogHandler.debug(this.getClass().getName(),true,"START EXPORT NUMBER "+thiscounter +" User "+ getUser() +" ÅRSAVLÄSNING SKORT MANUELL.");

		try {

			// Initial gathering of data from database
			// Try to find installations that suits different criteria
			BaseLogHandler.debug(this.getClass().getName(),true,"XP"+thiscounter + " Searching installations.");
			ArrayList foundBaseInstallations = performInstallationSelectionWithCriteria(meterVO);
			BaseLogHandler.debug(this.getClass().getName(),true,"XP"+thiscounter + " "+foundBaseInstallations.size() + " installations found.");

			// Remove self read installations without case match
			BaseLogHandler.debug(this.getClass().getName(),true,"XP"+thiscounter + " Removing s-read without case match.");
			filterSelfReadWithoutCase(foundBaseInstallations,meterVO);
			BaseLogHandler.debug(this.getClass().getName(),true,"XP"+thiscounter + " " + foundBaseInstallations.size() + " installations left.");

			BaseLogHandler.debug(this.getClass().getName(),true,"XP"+thiscounter + " Fetching reading information.");
			fetchMeasurandAndReadingInfo(foundBaseInstallations, meterVO);
			BaseLogHandler.debug(this.getClass().getName(),true,"XP"+thiscounter + " " + foundBaseInstallations.size() + " installations left.");

			BaseLogHandler.debug(this.getClass().getName(),true,"XP"+thiscounter + " Removing already read within interval (30 days).");
			removeReadWithin30Days(foundBaseInstallations);
			BaseLogHandler.debug(this.getClass().getName(),true,"XP"+thiscounter + " " + foundBaseInstallations.size() + " installations left.");

			calculateAnnualConsumptions(foundBaseInstallations, meterVO);

			getLatestAnnualConsumptions(foundBaseInstallations, meterVO);

			fetchCustomerAddresses(foundBaseInstallations, meterVO);

			fetchInvoiceAddresses(foundBaseInstallations, meterVO);

			fetchKeyInformation(foundBaseInstallations, meterVO);

			exportResult.setExportReadingVec(new java.util.Vector(foundBaseInstallations));
			exportResult.setErrorPosts(errorPosts);

			setExportResultNumbers(meterVO, exportResult);

			sortSelection(meterVO,exportResult);

			BaseLogHandler.debug(this.getClass().getName(),true,"END EXPORT NUMBER "+thiscounter +" User "+ getUser() +" ÅRSAVLÄSNING SKORT MANUELL.");

		} catch (DataNotFoundException dnfe) {

			BaseLogHandler.debug("se.melritix.kss.ejb.dao.mrp.export.OracleExportProcessDAO",true,"[DAO] OracleExportDAO.getArsavlasningarManuell, DataNotFoundException. MeterVo: " + meterVO);

		} catch (SQLException sqlEx) {

			throw new DAOException("Ett databasfel uppstod när en sökning efter installations skulle utföras.",sqlEx.getMessage(), this.getClass().getName()+".getArsavlasningarManuell()" ,"ANLDB", (Exception) sqlEx);

		} catch (Exception e) {

			throw new DAOException("Ett databasfel uppstod när en sökning efter installation skulle utföras.",e.getMessage(), this.getClass().getName()+".getArsavlasningarManuell()" ,"ANLDB", e);

		} finally {
			closeAllStatements();
		}

		return exportResult;
	}

	/**
	 * Help method to search for installations that match the criteria specified by meterVO.
	 * @param meterVO VO containing export criteria specified by user.
	 * @return an ArrayList of CompositeExportReadingVO objects.
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	protected ArrayList performInstallationSelectionWithCriteria(ExportMeterReadingVO meterVO) throws Exception {

		PreparedStatement stmtInstallationAvlExportInfo = null;
		ResultSet rsMatchingInstallations = null;
		StringBuffer sqlInstallationSelection = new StringBuffer(800);
		ArrayList foundBaseInstallations = new ArrayList(100); // Contains CompositeExportReadingVO objects

		// Search for installation that match the criteria
		try {
			sqlInstallationSelection = buildInstallationSelection(meterVO,getBaseInstallationSQLBuffer());

			BaseLogHandler.debug("se.melritix.kss.ejb.dao.mrp.export.OracleExportProcessDAO",true,sqlInstallationSelection.toString());

			stmtInstallationAvlExportInfo = inst_conn.prepareStatement(sqlInstallationSelection.toString());
			rsMatchingInstallations = stmtInstallationAvlExportInfo.executeQuery();

			while (rsMatchingInstallations.next()) {

				CompositeExportReadingVO ereading = null;
				ereading = new CompositeExportReadingVO();
				populateInstallationAndMeterData(rsMatchingInstallations, ereading, foundBaseInstallations);// populates installations

			}

		} catch(Exception e) {
			BaseLogHandler.error("se.melritix.kss.ejb.dao.mrp.export.OracleExportProcessDAO",false,e);
			throw e;
		} finally {
			try { stmtInstallationAvlExportInfo.close(); } catch(Exception e) {}
			try { rsMatchingInstallations.close(); } catch(Exception e) {}
		}
		return foundBaseInstallations;
	}

	/**
	 * Help method that removes all installations that have been self read within monthsBack months before the exportDate.
	 * @param foundBaseInstallations
	 * @param exportDate
	 * @param monthsBack
	 */
	@SuppressWarnings("unchecked")
	protected void filterForNotSelfReadWithinMonths(ArrayList foundBaseInstallations, String exportDate, int monthsBack) {

		// Check so that no self reading has been done the last monthsBack months
		ArrayList errorPosts = this.exportResult.getErrorPosts();
		for(int i = 0; i < foundBaseInstallations.size(); i++) {

			CompositeExportReadingVO ereading = (CompositeExportReadingVO) foundBaseInstallations.get(i);
			CompositeExportInstallationVO instvo = ereading.getCompositeExportInstallationVO();

			try {

				String installationId = (String) instvo.getInstallationId();

				if(installationSelfReadWithinMonths(installationId, exportDate, monthsBack, pstmtCheckSelfReadXMonthsBack)) {
					foundBaseInstallations.remove(i);
					i--;
				}

			} catch (Exception e) {

				ereading.setErrorMsg("Fel uppstod när kontroll om anläggningen inte varit självavläst på "+monthsBack+" månader tillbaka.");
				if(!errorPosts.contains(ereading)) {
					errorPosts.add(ereading);
				}	
				foundBaseInstallations.remove(i);
				i--;

			}

		}
	}

	/**
	 * Help method that removes all installations that are not self readable.
	 * @param foundBaseInstallations
	 */
	@SuppressWarnings("unchecked")
	protected void removeInstallationThatIsNotSelfReadable(ArrayList foundBaseInstallations) {

		ArrayList errorPosts = this.exportResult.getErrorPosts();

		for(int i = 0; i < foundBaseInstallations.size(); i++) {

			CompositeExportReadingVO ereading = (CompositeExportReadingVO) foundBaseInstallations.get(i);
			CompositeExportInstallationVO instvo = ereading.getCompositeExportInstallationVO();

			try {

				String installationId = (String) instvo.getInstallationId();

				if(!isSelfReadStatus("Y", installationId, pstmtSelfReadStatus)) {
					foundBaseInstallations.remove(i--);
				}

			} catch (Exception e) {

				ereading.setErrorMsg("Fel uppstod när kontroll om anläggningen är självavläsningsbar");

				if(!errorPosts.contains(ereading)) {
					errorPosts.add(ereading);
				}	

				foundBaseInstallations.remove(i--);

			}

		}
	}

	/**
	 * Help method that removes all installations that have been read within monthsBack months before the exportDate.
	 * @param foundBaseInstallations
	 * @param exportDate
	 * @param monthsBack
	 */
	@SuppressWarnings("unchecked")
	protected void removeIsReadInXMonths(ArrayList foundBaseInstallations, String exportDate, int monthsBack) {

		// Check so that no reading has been done the last monthsBack months
		ArrayList errorPosts = this.exportResult.getErrorPosts();
		for(int i = 0; i < foundBaseInstallations.size(); i++) {

			CompositeExportReadingVO ereading = (CompositeExportReadingVO) foundBaseInstallations.get(i);
			CompositeExportInstallationVO instvo = ereading.getCompositeExportInstallationVO();

			try {

				String installationId = (String) instvo.getInstallationId();

				if(isReadWithinMonths(installationId, exportDate, monthsBack, pstmtIsReadInXMonths)) {
					foundBaseInstallations.remove(i);
					i--;
				}

			} catch (Exception e) {

				ereading.setErrorMsg("Fel uppstod när kontroll om anläggningen inte varit avläst på "+monthsBack+" månader tillbaka.");
				if(!errorPosts.contains(ereading)) {
					errorPosts.add(ereading);
				}	
				foundBaseInstallations.remove(i);
				i--;

			}
		}
	}

	/**
	 * Help method that fetches all installations that exists on installationsid in the ereading vos. The error posts array will receive
	 * all installations that could not be read, and these are removed from foundBaseInstallations.
	 * @param foundBaseInstallations ArrayList with CompositeExportReadingVO objects whose installation ids are looked up.
	 * @return a new list of populated objects
	 */
	protected ArrayList getInstallationAvlInfoFromInstallationId(ArrayList foundBaseInstallations) {

		ArrayList errorPosts = this.exportResult.getErrorPosts();
		ExportMeterReadingVO criteria = new ExportMeterReadingVO();
		ArrayList populatedInstallations = new ArrayList(foundBaseInstallations.size());

		for(int i = 0; i < foundBaseInstallations.size(); i++) {

			CompositeExportReadingVO ereading = (CompositeExportReadingVO) foundBaseInstallations.get(i);
			CompositeExportInstallationVO instvo = ereading.getCompositeExportInstallationVO();

			if(instvo.getInstallationId()==null || instvo.getInstallationId().equals("")) {

				ereading.setErrorMsg("Anläggningsid inte angivet när anläggningsinfo skulle hämtas.");
				if(!errorPosts.contains(ereading)) {
					errorPosts.add(ereading);
				}	
				foundBaseInstallations.remove(i);
				i--;

			} else {

				criteria.setSelection1("1");
				criteria.setSelectionFrom1(instvo.getInstallationId());
				ResultSet rsMatchingInstallations = null;
				Statement stmtInstallationAvlExportInfo = null;

				try {

					StringBuffer sqlInstallationSelection = buildInstallationSelection(criteria,getBaseInstallationSQLBuffer());
					stmtInstallationAvlExportInfo = inst_conn.createStatement();
					rsMatchingInstallations = stmtInstallationAvlExportInfo.executeQuery(sqlInstallationSelection.toString());
					ArrayList singleList = new ArrayList();
					while (rsMatchingInstallations.next()) {
						populateInstallationAndMeterData(rsMatchingInstallations, new CompositeExportReadingVO(), singleList);
					}
					populatedInstallations.addAll(singleList);

				} catch(Exception e) {

					ereading.setErrorMsg("Fel uppstod när anläggnignsinfo skulle hämtas för anl. "+instvo.getInstallationId()+". "+e.getMessage());
					if(!errorPosts.contains(ereading)) {
						errorPosts.add(ereading);
					}
					foundBaseInstallations.remove(i);
					i--;

				} finally {

					try { rsMatchingInstallations.close(); } catch(Exception e) {}
					try { stmtInstallationAvlExportInfo.close(); } catch(Exception e) {}

				}

			}

		}

		return populatedInstallations;
	}
	/**
	 * Removes all installations that contains s-read without a case.
	 * Also, sets caseId to the reading.
	 * @param foundBaseInstallations ArrayList of CompositeExportReadingVO
	 * @param meterVO
	 */
	@SuppressWarnings("unchecked")
	protected void filterSelfReadWithoutCase(ArrayList foundBaseInstallations, ExportMeterReadingVO meterVO) {

		ArrayList errorPosts = this.exportResult.getErrorPosts();

		// Filter out installation that are self readable and does not meet case criteria
		for(int i = 0; i < foundBaseInstallations.size(); i++) {

			CompositeExportReadingVO ereading = (CompositeExportReadingVO) foundBaseInstallations.get(i);
			CompositeExportInstallationVO instvo = ereading.getCompositeExportInstallationVO();

			try {

				if(instvo.getSelfReading().equals("Y")) {

					// See if self read is in case

					String caseId = hasCaseWithTimestamps(instvo.getInstallationId(), instvo.getNetwork());

					if(caseId != null && !caseId.equals("")) {

						ereading.setCaseId(caseId);

					} else {

						foundBaseInstallations.remove(i);
						i--;

					}

				}

			} catch (Exception e) {

				ereading.setErrorMsg("Fel uppstod när kontroll på om icke s-bar anl. uppfyllde ärendekriterierna.");
				if(!errorPosts.contains(ereading)) {
					errorPosts.add(ereading);
				}
				foundBaseInstallations.remove(i);
				i--;

			}

		}
	}

	/**
	 * Help method for filterSelfReadWithoutCase.
	 * @param installationId
	 * @param network
	 * @return the case id, null or empty if there is none
	 * @throws Exception
	 */
	protected String hasCaseWithTimestamps(String installationId, String network) throws Exception {
		return selfReadIsInCaseForManualReading(installationId, network, pstmtCheckCaseForManualReadingsNormal);
	}

	protected void removeSelfReadWithinInterval(ArrayList foundBaseInstallations, int monthsBack) throws ParameterException {

		ArrayList errorPosts = this.exportResult.getErrorPosts();
		String monthsBackDate = "";
		try {
			monthsBackDate = KSSUtil.rollDateMonthString(KSSUtil.getCurrentDateAsString(),monthsBack);
		} catch (ParameterException e) {
			throw new ParameterException("removeSelfReadWithinInterval: gick inte att formatera datumsträngen");
		}

		for(int i = 0; i < foundBaseInstallations.size(); i++) {
			CompositeExportReadingVO ereading = (CompositeExportReadingVO) foundBaseInstallations.get(i);
			CompositeExportInstallationVO instvo = ereading.getCompositeExportInstallationVO();
			Vector measurands = ereading.getExportMeasurandVec();

			if(measurands!=null && !measurands.isEmpty()) {
				for(int j = 0; j < measurands.size(); j++) {
					CompositeExportMeasurandVO measurand = (CompositeExportMeasurandVO) measurands.elementAt(j);
					try {
						if(instvo.getSelfReading().equals("Y") && (readingIsSelfReadAndAfterDate(measurand, monthsBackDate) ||							
								selfReadingExistsAfterDate(measurand.getMeasurandId(), monthsBackDate, pstmtCheckSelfReadAfterDate))) {
							foundBaseInstallations.remove(i);
							i--;
							break;
						}
					} catch (Exception e) {
						ereading.setErrorMsg("Fel uppstod när kontroll på självavläsningsintervall gjordes, mätpunkt="+measurand.getMeasurandId()+". "+e.getMessage());
						if(!errorPosts.contains(ereading)) {
							errorPosts.add(ereading);
						}	
						foundBaseInstallations.remove(i);
						i--;
						break;
					}
				}
			}
		}
	}

	protected boolean readingIsSelfReadAndAfterDate(CompositeExportMeasurandVO measurand, String monthsBackDate) {
		if(measurand==null) return false;
		if(measurand.getPrevType()!=null && measurand.getPrevMeterReadingDate()!=null && 
				!measurand.getPrevMeterReadingDate().equals("") && measurand.getPrevType().equals("S")) {
			try {
				return KSSUtil.formatStringToDate(measurand.getPrevMeterReadingDate()).after(KSSUtil.formatStringToDate(monthsBackDate));
			} catch (ParameterException e) {
				// Prev reading is not in correct format, cant compare, dont remove.
				return false;
			}
		}
		return false;
	}

}
