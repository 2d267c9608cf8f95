/*
 * Implements SearchInstallationDAO without reading any data source. Each method ignores its
 * arguments and connections and returns a constant result. Collection searches and code lists
 * mostly return a fresh empty Vector or ArrayList, string lookups return an empty string, and
 * several single-object lookups return a new default-constructed object. Seven methods return null
 * instead, as noted at each, so callers must null-check those results. Nothing is stored between
 * calls, so the application and user setters have no effect on the getters.
 */
package com.lannezo.wms.dummies;

import com.lannezo.dsm.data.installation.clock.InstallationClockData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;

import java.sql.Connection;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

import se.melritix.kss.ejb.dao.search.SearchInstallationDAO;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.instactor.InstActorBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandBeanData;
import se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData;
import se.melritix.kss.ejb.entity.instmeter.InstMeterPK;
import se.melritix.kss.ejb.entity.property.PropertyBeanData;
import se.melritix.kss.ejb.entity.servis.ServisBeanData;
import se.melritix.kss.ejb.service.history.CompositeHistoryVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.external.cab.SimpleMeterVO;
import se.melritix.kss.external.valtech.valtechservice.ExtranetMoveCaseVO;

public class DummySearchInstallationDAO implements SearchInstallationDAO {

	public DummySearchInstallationDAO() {
	}

	/**
	 * Both sdata and conn are ignored and neither declared exception is raised; the empty Vector
	 * means a search on any criteria reports no matches.
	 */
	public Collection searchServis(ServisBeanData sdata, Connection conn) throws ApplicationException, ConstraintException {
		return new Vector();
	}


	public Collection searchInstallations(InstallationBeanData ibd, Connection conn) throws DAOException {
		return new Vector();
	}
	
	/**
	 * Even a non-empty instIds array yields an empty list, so callers get no result for any id.
	 */
	public Collection searchInstallations(long[] instIds, Connection conn) throws DAOException {
		return new ArrayList();
	}

	public MeterReadingVO searchInstMeasurandInfo(MeterReadingVO mrvo, Connection conn) throws DAOException, LogicException {
		// Returns null rather than mrvo or a new object, unlike the InstMeasurandBeanData
		// overload, which returns a new MeterReadingVO; a caller that dereferences the result
		// needs a null check.
		return null;
	}
	
	/**
	 * mrvo is not updated, so any fields the caller expects to be filled stay as they were.
	 */
	public void searchLatestInstMeasurandInfo(MeterReadingVO mrvo, Connection conn) throws DAOException {}

	public Collection searchInstCustomers(InstallationBeanData ibd,	CustomerBeanData cusData, boolean limitResult, Connection conn) throws DAOException {
		return new Vector();
	}

	/**
	 * The isEndDateRestriction flag changes nothing; this overload and the shorter one both return
	 * an empty Vector.
	 */
	public Collection searchInstCustomers(
			InstallationBeanData instData,
			CustomerBeanData cusData, boolean limitResult,
			Connection conn, boolean isEndDateRestriction)
			throws DAOException {
		return new Vector();
	}
	
	public Collection searchActiveInstCustomers(InstallationBeanData ibd, CustomerBeanData cusData, Connection conn) throws DAOException {
		return new Vector();
	}

	public Collection searchInstMeters(InstMeterBeanData ibd, Connection conn) throws DAOException {
		return new Vector();
	}

	/**
	 * fromAllOperationCentral has no effect on the result.
	 */
	public Collection searchInstMeters(InstMeterBeanData instMeterData,
			boolean fromAllOperationCentral, Connection conn)
			throws DAOException {
		return new Vector();
	}

	/**
	 * No date arithmetic happens: olddate and days are not parsed, so the result is an empty
	 * string rather than a shifted date.
	 */
	public String getModifiedDate(String olddate, String days,  Connection conn) throws ApplicationException  {
		return "";
	}

	public Collection searchInstAddress(InstallationBeanData ibd,Connection conn) throws DAOException  {
		return new Vector();
	}

	public Collection searchActor(CompositeHistoryVO chVO,Connection conn) throws DAOException {
		return new Vector();
	}

	public CompositeHistoryVO getActor(InstallationBeanData instData,Connection conn) throws DAOException {
		// Returns null, whereas getPreviusActor returns a new CompositeHistoryVO, so only this one
		// needs a null check.
		return null;
	}

	public Collection searchProperty(InstallationBeanData ibd,Connection conn) throws DAOException {
		return new Vector();
	}

	public Collection getMunicipalityList(String param,Connection conn) {
		return new Vector();
	}

	public Collection getParishList(String county, String municipality, Connection conn) {
		return new Vector();
	}

	public Collection searchInstMeasurand(InstMeasurandBeanData imdata, Connection conn) throws DAOException {
		return new Vector();
	}

	public Collection searchActiveInstMeasurand(InstMeasurandBeanData imdata, Connection conn) throws DAOException {
		return new Vector();
	}

	public Collection getActiveInstMeterDataByStartDate(InstMeterBeanData filter, Connection conn) throws DAOException, DataNotFoundException {
		return new ArrayList();
	}

	public Collection getInstallerTypeList(Connection conn) {
		return new Vector();
	}

	public Collection getInstallationConcAreaList(Connection conn) {
		return new Vector();
	}

	public Collection getPhaseNoList(Connection conn) {
		return new Vector();
	}

	public Collection getInstallationNetworkConcAreaList(Connection conn) {
		return new Vector();
	}

	public Collection getInstallationsByTerminalId(String terminalId, Connection conn) throws DAOException {
		return new Vector();
	}

	public Collection getInstallationsByPropertyNo(String propertyNo, Connection conn) throws DAOException {
		return new Vector();
	}

	/**
	 * Typed as a list of InstallationBeanData but returned empty, so a loop over it runs zero
	 * times.
	 */
	@Override
	public List<InstallationBeanData> getInstallationsByPropertyNoWithoutStatusCheck(
			String propertyNo, Connection conn) throws DAOException {
		return new ArrayList<InstallationBeanData>();
	}

	public Collection getMeasurmentCollectorList(Connection conn) {
		return new Vector();
	}

	public Collection getInstMeasDebitConstantList(Connection conn) {
		return new Vector();
	}

	public Collection getConcAreaList(String network, Connection conn) {
		return new Vector();
	}

	public String getOldValueFromHistory(CaseBeanData cbd, Connection conn) {
		return "";
	}
	
	public Collection getInstallationDistrictList(Connection conn) {
		return new Vector();
	}

	public Collection getInstallationWorkDistrictList(Connection conn) {
		return new Vector();
	}

	/* (non-Javadoc)
	 * @see se.melritix.kss.ejb.dao.search.SearchInstallationDAO#getFuseList(java.sql.Connection)
	 */
	public Collection getFuseList(Connection conn) {
		return new Vector();
	}

	/* (non-Javadoc)
	 * @see se.melritix.kss.ejb.dao.search.SearchInstallationDAO#getAntennaList(java.sql.Connection)
	 */
	public Collection getAntennaList(Connection conn) {
		return new Vector();
	}

	/* (non-Javadoc)
	 * @see se.melritix.kss.ejb.dao.search.SearchInstallationDAO#getNetworkConcessionAreaList(java.sql.Connection)
	 */
	public Collection getNetworkConcessionAreaList(Connection conn) {
		return new Vector();
	}

	public Collection getOperationCentralList(Connection conn) {
		return new Vector();
	}

	/* (non-Javadoc)
	 * @see se.melritix.kss.ejb.dao.search.SearchInstallationDAO#getFuseTypeList(java.sql.Connection)
	 */
	public Collection getFuseTypeList(Connection conn) {
		return new Vector();
	}

	/* (non-Javadoc)
	 * @see se.melritix.kss.ejb.dao.search.SearchInstallationDAO#getInstCategoryLevelList(java.sql.Connection)
	 */
	public Collection getInstCategoryLevelList(Connection conn) {
		return new Vector();
	}

	/* (non-Javadoc)
	 * @see se.melritix.kss.ejb.dao.search.SearchInstallationDAO#getInstallationReadingAreaList(java.sql.Connection)
	 */
	public Collection getInstallationReadingAreaList(Connection conn) {
		return new Vector();
	}
	
	public Collection searchPropertyForInstallation(PropertyBeanData ibd, Connection conn) throws DAOException {
		return new Vector();
	}
	
	public Collection getKeyNumberForInstallation(InstallationBeanData ibd, Connection conn) throws DAOException {
		return new Vector();
	}

	public Collection searchInactiveInstMeters(InstMeterBeanData ibd, Connection conn) throws DAOException {
		return new Vector();
	}

	public Collection searchActiveInstMeters(InstMeterBeanData ibd, Connection conn) throws DAOException{
		return new Vector();
	}

	public Collection searchLatestActiveInstMeters(InstMeterBeanData ibd, Connection conn) throws DAOException {
		return new Vector();
	}
	
	public Collection searchInstMetersByEndDate(InstMeterBeanData ibd, Connection conn) throws DAOException {
		return new Vector();
	}
	
	public Collection searchInstMetersByStartDate(InstMeterBeanData ibd, Connection conn) throws DAOException {
		return new Vector();
	}

	/**
	 * SEARCH_MASK is not inspected, and every mask value gives the same empty Vector.
	 */
	public Collection searchInstMetersNew(InstMeterBeanData imdata, int SEARCH_MASK, Connection conn) throws DAOException {
		return new Vector();
	}
	
	/**
	 * Returns a new InstMeterPK instead of throwing DataNotFoundException, so a caller cannot tell
	 * a missing meter from a default key.
	 */
	public InstMeterPK searchInstMeter(InstMeterBeanData ibd, Connection conn) throws DAOException, DataNotFoundException {
		return new InstMeterPK();
	}

	public Collection getActiveInstMeterByStartDate(InstMeterBeanData ibd, Connection conn) throws DAOException, DataNotFoundException {
		return new ArrayList();
	}

	/**
	 * Takes no Connection and leaves mrvo1 unchanged whatever datesFlag is.
	 */
	public void populateInstallationIdForExternalId(MeterReadingVO mrvo1, boolean datesFlag) throws DAOException, LogicException {

	}

	public Collection getTerminalInputByTerminalId(String terminalId, Connection conn) throws DAOException {
		return new Vector();
	}

	/**
	 * None of the three identifying strings is checked, so no ParameterException arises, even for
	 * null input.
	 */
	public String getDebitSystemId(String serviceDelivererId, String network, String readingDate, Connection conn) throws DAOException, ParameterException{
		return "";
	}

	/* (non-Javadoc)
	 * @see se.melritix.kss.ejb.dao.search.SearchInstallationDAO#searchActiveInstallationForCustomer(se.melritix.kss.ejb.entity.customer.CustomerBeanData, java.sql.Connection)
	 */
	public Collection searchActiveInstallationForCustomer(CustomerBeanData cusData, Connection conn) throws DAOException {
		return new Vector();
	}
	
	public String getDistrictIdByGisServerId(String gisServerId, Connection conn) throws DAOException{
		return "";
	}

	public String searchMaxVerificationDateForInstallation(String installationId,
			String networkId, Connection conn) throws DAOException {
		return "";
	}

	/**
	 * Returns a new MeterReadingVO with default fields rather than null.
	 */
	public MeterReadingVO searchInstMeasurandInfo(InstMeasurandBeanData instMeasData, Connection conn) 
	throws DAOException,	LogicException {
		return new MeterReadingVO();
	}

    public Collection getInstallationsByContactId(String contactId, Connection conn) throws DAOException {
        return new ArrayList();
    }

    public Collection getFuseListAll(Connection conn){
        return new Vector();
    }
    
    public Collection getActiveTerminalInputByTerminalId(String terminalId, Connection conn) throws DAOException {
		return new Vector();
	}

    /**
     * Neither connection is used; the new ExtranetMoveCaseVO carries default values.
     */
    public ExtranetMoveCaseVO getCurrentMoveCasesForInstallation(String installationId,Connection c1,Connection c2){
        return new ExtranetMoveCaseVO();
    }
    
    /**
     * Both overloads return a new empty ArrayList, and the propertyIds collection is never
     * iterated.
     */
    public List getCurrentMoveCasesForPropertyOwner(String contactId, Collection propertyIds, Connection conn) throws ParameterException, DAOException {
    	return new ArrayList();
    }
    
    public List getCurrentMoveCasesForPropertyOwner(String contactId, String propertyNo, Connection conn) throws DAOException {
    	return new ArrayList();
    }
    
    public SimpleMeterVO getCABMeterInfo(String installationId, String networkIdOld, Connection instConn) throws DAOException
    {
    	// Returns null, so a caller expecting meter details must handle their absence.
    	return null; 
    }

	public Collection searchLatestInActiveInstMeters(InstMeterBeanData ibd, Connection conn) throws DAOException {
			return new Vector();
	}

	public se.melritix.kss.ejb.service.imports.MeterReadingVO searchLatestInActiveInstMeasurandInfo(InstMeasurandBeanData instMeasData, Connection conn)
	 throws DAOException, LogicException {
			// Returns null, unlike searchInstMeasurandInfo with the same parameter types, which
			// returns a new MeterReadingVO.
			return null;
	}

	public String searchInstallationIdByEanCode(InstallationBeanData instData, Connection conn)throws DAOException{
		return "";
	}
	
	public String searchInstallationIdByInstallationIdOld(String installationIdOld,Connection conn)throws DAOException{
		return "";
	}

	public String searchInstallationIdOldByInstallationId(String installationId,Connection conn)throws DAOException{
		return "";
	}

	/**
	 * onlyActiv does not alter the result, and a new InstallationClockData is returned on each
	 * call.
	 */
	public InstallationClockData getLatestInstallationClock(String instId, String networkIdOld,boolean onlyActiv, Connection conn) throws DAOException {
		return new InstallationClockData();
	}

	public Collection getAmmStatusList(Connection conn) {
		return new Vector();
	}

	public InstActorBeanData getLatestInstActor(
			InstActorBeanData instActorData, Connection conn) throws DAOException {
		// Returns a new object, while getPreviousInstActor below returns null for the same input.
		return new InstActorBeanData();
	}
	
	public InstActorBeanData getPreviousInstActor(
			InstActorBeanData instActorData, Connection conn) throws DAOException {
		// Returns null for any instActorData.
		return null;
	}
	
	public Collection findActorsByData(InstActorBeanData instActorData,
			Connection conn) throws DAOException {
		return new ArrayList();
	}

	@Override
	public Collection getMeterProviderList(Connection conn) {
		return new Vector();
	}
	
	public CompositeHistoryVO getPreviusActor(InstallationBeanData installationData,Connection conn) throws DAOException {
		return new CompositeHistoryVO();
	}

	/**
	 * The value is dropped, and getApplication keeps returning an empty string.
	 */
	public void setApplication(String Application) {
	}

	public void setUser(String User) {
	}

	public java.lang.String getApplication() {
		return "";
	}

	public java.lang.String getUser() {
		return "";
	}

	/**
	 * Any AMMStatus, including null, maps to an empty description.
	 */
	public java.lang.String getAmmStatusDesc(Integer AMMStatus, Connection conn) 
	{
		return "";
	}

	@Override
	public String findConcessionArea(String newtworkId, Connection conn)
			throws DAOException 
	{
		return "";
	}

	/**
	 * refDate is not compared with anything, so every date and installation yields an empty
	 * string; the same holds for the fuse-size, customer-status and settlement-type lookups below.
	 */
	@Override
	public String findTariffByDate(String installationId, Date refDate, Connection conn) throws DAOException 
	{
		return "";
	}
	
	public String findFuseSizeByDate(String installationId, Date refDate, 	Connection conn) throws DAOException 
	{
		return "";
	}

	@Override
	public String findCustStatusByDate(String installationId, Date refDate, Connection conn) throws DAOException 
	{
		return "";
	}

	@Override
	public String findSettlementTypeByDate(String installationId, Date refDate, Connection conn) throws DAOException 
	{
		return "";
	}

	/**
	 * Returns null rather than an empty collection, unlike the other list methods here, so
	 * iterating the result without a null check raises NullPointerException.
	 */
	@Override
	public Collection getChangeActorsList(Connection conn, Date refDate) throws DAOException
	{
		return null;
	}

	/**
	 * Returns null, so callers get no last send date to compare against.
	 */
	@Override
	public Date getLastDateOfSendBatch(Connection conn, String batchResolveName) throws DAOException
	{
		return null;
	}

	

}
