/*
 * Declares the lookups for installations and the data attached to them: servis records, customers,
 * meters, measurands, actors, properties, addresses, code lists and date-keyed values such as
 * tariff, fuse size and customer status. Every method except populateInstallationIdForExternalId
 * receives a java.sql.Connection from its caller and does not hold one of its own. Most searches
 * return a raw Collection, so the signature does not fix the element type, and callers must know
 * what each implementation puts in it.
 */
package se.melritix.kss.ejb.dao.search;

import com.lannezo.dsm.data.installation.clock.InstallationClockData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;

import java.sql.Connection;
import java.sql.Date;
import java.util.Collection;
import java.util.List;

import se.melritix.kss.ejb.dao.BaseDAOItf;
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

/**
 * Extends BaseDAOItf, so an implementation also has to provide whatever that interface declares,
 * in addition to the searches listed here.
 */
public interface SearchInstallationDAO extends BaseDAOItf
{
    /**
     * Unlike most searches here, this one declares ApplicationException and ConstraintException
     * rather than DAOException, so callers need a different catch.
     */
    public Collection searchServis(ServisBeanData servisBeanData, Connection conn) throws ApplicationException, ConstraintException;
	
	public Collection searchInstallations(InstallationBeanData installationBeanData, Connection conn) throws DAOException;

	/**
	 * Overload of the bean-based search above that takes installation ids as a primitive long
	 * array instead.
	 */
	public Collection searchInstallations(long[] installationIdList, Connection conn) throws DAOException;
																				
	/**
	 * Hands back a MeterReadingVO, while the similar searchLatestInstMeasurandInfo below returns
	 * nothing.
	 */
	public MeterReadingVO searchInstMeasurandInfo(MeterReadingVO meterReadingVOIn, Connection conn) throws DAOException, LogicException;
	
	/**
	 * Returns void, so any result it produces for the caller has to be written into the
	 * MeterReadingVO that is passed in.
	 */
	public void searchLatestInstMeasurandInfo(MeterReadingVO meterReadingVO, Connection conn) throws DAOException;

	public Collection searchInstCustomers(InstallationBeanData installationBeanData,
	        CustomerBeanData customerBeanData,
			boolean orderByActive,
			Connection conn) 
		throws DAOException;	
	
    /**
     * Same as the overload above plus a trailing forServisCheck flag; note that the Connection is
     * not the last parameter here.
     */
    public Collection searchInstCustomers(InstallationBeanData installationBeanData,
            CustomerBeanData customerBeanData,
            boolean orderByActive,
            Connection conn,
            boolean forServisCheck)
    throws DAOException;
	
	public Collection searchActiveInstCustomers(InstallationBeanData installationBeanData,
	        CustomerBeanData customerBeanData, Connection conn) 
	throws DAOException;

	public Collection searchInstMeters(InstMeterBeanData instMeterBeanData, Connection conn) throws DAOException;
	
	/**
	 * Overload of searchInstMeters that adds an orderByStartDate flag before the Connection.
	 */
	public Collection searchInstMeters(InstMeterBeanData instMeterBeanData,boolean orderByStartDate, Connection conn) throws DAOException;
	
	/**
	 * The column and the table are passed by name as plain strings, and the date comes back as a
	 * String rather than a java.sql.Date.
	 */
	public String getModifiedDate(String columnName, String tableName, Connection conn) throws ApplicationException;
	
	public Collection searchInstAddress(InstallationBeanData instBeanData, Connection conn) throws DAOException;	

    public Collection searchActor(CompositeHistoryVO compositeHistoryVO, Connection conn) throws DAOException;

    public CompositeHistoryVO getActor(InstallationBeanData installation, Connection conn) throws DAOException;

	public Collection searchProperty(InstallationBeanData installationBeanData, Connection conn) throws DAOException;

	/**
	 * This and the other code-list getters without a throws clause cannot report failure through a
	 * checked exception such as DAOException.
	 */
	public Collection getMunicipalityList( String concessionAreaCode , Connection conn );	

	public Collection getParishList( String municipalityCode, String districtCode , Connection conn );	
	public Collection searchInstMeasurand(InstMeasurandBeanData instMeasurandBeanData, Connection conn) throws DAOException;

	public Collection searchActiveInstMeasurand(InstMeasurandBeanData instMeasurandBeanData, Connection conn) throws DAOException;

	public Collection getInstallerTypeList( Connection conn );	

	public Collection getInstallationConcAreaList( Connection conn );	

	public Collection getPhaseNoList( Connection conn );

	public Collection getInstallationNetworkConcAreaList( Connection conn );	

	public Collection getInstallationsByTerminalId( String terminalId, Connection conn ) throws DAOException;

	public Collection getInstallationsByPropertyNo( String propertyNo, Connection conn )  throws DAOException;
	
	public Collection getMeasurmentCollectorList( Connection conn );
	
	
	/**
	 * Returns a typed List of InstallationBeanData, whereas getInstallationsByPropertyNo returns a
	 * raw Collection.
	 */
	public List<InstallationBeanData> getInstallationsByPropertyNoWithoutStatusCheck( String propertyNo, Connection conn )  throws DAOException;

	public Collection getInstMeasDebitConstantList( Connection conn );
	
	public Collection getConcAreaList( String instDistrictCode, Connection conn );
	
	public String getOldValueFromHistory( CaseBeanData caseBeanData, Connection conn );
	public Collection getInstallationDistrictList( Connection conn );

	public Collection getInstallationWorkDistrictList( Connection conn );
	
	public Collection getFuseList( Connection conn );	
	public Collection getAntennaList( Connection conn );	
    public Collection getNetworkConcessionAreaList( Connection conn );
    public Collection getOperationCentralList( Connection conn );
    public Collection getFuseTypeList( Connection conn );
    public Collection getInstCategoryLevelList( Connection conn );
    public Collection getInstallationReadingAreaList( Connection conn );

    public Collection searchPropertyForInstallation (PropertyBeanData propertyBeanData, Connection conn) throws DAOException;
    public Collection getKeyNumberForInstallation( InstallationBeanData installationBeanData, Connection conn ) throws DAOException;

	public Collection searchInactiveInstMeters(InstMeterBeanData instMeterBeanData, Connection conn) throws DAOException;

	public Collection searchActiveInstMeters(InstMeterBeanData InstMeterBeanData, Connection conn) throws DAOException;

	public Collection searchLatestActiveInstMeters(InstMeterBeanData instMeterBeanData, Connection conn) throws DAOException;

	public Collection searchInstMetersByEndDate(InstMeterBeanData instMeterBeanData, Connection conn) throws DAOException;
	
    public Collection searchInstMetersByStartDate(InstMeterBeanData instMeterBeanData, Connection conn) throws DAOException;

	public Collection searchInstMetersNew( InstMeterBeanData instMeterBeanData, int concessionAreaLimit, Connection conn ) throws DAOException;

    
    /**
     * Returns a single InstMeterPK rather than a collection, and declares DataNotFoundException
     * alongside DAOException.
     */
    public InstMeterPK searchInstMeter(InstMeterBeanData instMeterBeanData, Connection conn) throws DAOException, DataNotFoundException;

	// Get the active InstMeter, based on the start date.
    public Collection getActiveInstMeterByStartDate(InstMeterBeanData instMeterBeanData,
			Connection conn) throws DAOException, DataNotFoundException;

	/**
	 * The only method in this interface without a Connection parameter; the boolean setToVO is
	 * passed along with the MeterReadingVO.
	 */
	public void populateInstallationIdForExternalId(MeterReadingVO meterReadingVO, boolean setToVO) throws DAOException, LogicException;

    public Collection getTerminalInputByTerminalId(String terminalId, Connection conn )
            throws DAOException;

    /**
     * Also declares ParameterException, which most searches here do not.
     */
    public String getDebitSystemId(String  instAddrPostalCode, String custTypeId, String debitTypeId, Connection conn)
            throws DAOException, ParameterException;
    
    public Collection searchActiveInstallationForCustomer(  CustomerBeanData customerBeanData, Connection conn ) throws DAOException;
    
    public String getDistrictIdByGisServerId( String gisServerId, Connection conn) throws DAOException;

	/**
	 * The maximum verification date comes back as a String, not as a date type.
	 */
	public String searchMaxVerificationDateForInstallation( String installationId, String measurandId, Connection conn )
	    	throws DAOException;
	
	/**
	 * Overload of searchInstMeasurandInfo keyed by an InstMeasurandBeanData instead of a
	 * MeterReadingVO, with the same return type and exceptions.
	 */
	public MeterReadingVO searchInstMeasurandInfo( InstMeasurandBeanData instMeasurandBeanData, Connection conn ) throws DAOException, LogicException;
	
	public Collection getInstallationsByContactId(String contactId, Connection conn) throws DAOException ;

	public Collection getFuseListAll( Connection conn );
	
	public Collection getActiveTerminalInputByTerminalId(String terminalId, Connection conn )throws DAOException;

	public List getCurrentMoveCasesForPropertyOwner( String customerId, Collection moveCaseTypes, Connection conn ) throws ParameterException, DAOException;
	/**
	 * Needs two connections, conn and connCSP, which the caller must open and pass in.
	 */
	public ExtranetMoveCaseVO getCurrentMoveCasesForInstallation( String installationId, Connection conn, Connection connCSP )
		throws ParameterException, DAOException;
	
	public SimpleMeterVO getCABMeterInfo(String type, String value, Connection conn) throws DAOException;
	
	public Collection searchLatestInActiveInstMeters( InstMeterBeanData instMeterBeanData, Connection conn) throws DAOException;
	
	public MeterReadingVO searchLatestInActiveInstMeasurandInfo(InstMeasurandBeanData instMeasurandBeanData, Connection conn)
			throws DAOException, LogicException;

    public String searchInstallationIdByEanCode( InstallationBeanData instBeanData, Connection conn ) throws DAOException;	
    public String searchInstallationIdByInstallationIdOld( String installationIdOld, Connection conn ) throws DAOException;
    public String searchInstallationIdOldByInstallationId( String installationId, Connection conn ) throws DAOException;
    
    public InstallationClockData getLatestInstallationClock(String installationId, String instClockTypeId, boolean forValidFrom, Connection conn) 
    	throws DAOException;
	public Collection getAmmStatusList(Connection conn);
	public String getAmmStatusDesc(Integer meterStatusId, Connection conn);

	public InstActorBeanData getLatestInstActor( InstActorBeanData instActorBeanData, Connection conn) throws DAOException;
	public InstActorBeanData getPreviousInstActor( InstActorBeanData instActorBeanData, Connection conn) throws DAOException;
    public Collection findActorsByData( InstActorBeanData instActorBeanDataSearch, Connection conn) throws DAOException;
    
	public Collection getMeterProviderList( Connection conn );
        
    /**
     * Same parameters and return type as getActor.
     */
    public CompositeHistoryVO getPreviusActor(InstallationBeanData installation, Connection conn) throws DAOException;
	
    public String findConcessionArea(String installAddrPostalCode, Connection conn) throws DAOException;
	/**
	 * This and the other find...ByDate methods take java.sql.Date, as imported, not
	 * java.util.Date.
	 */
	public String findTariffByDate(String consAreaCod, Date date, Connection conn) throws DAOException;
	    
	public String findFuseSizeByDate(String installationId, Date date, Connection conn) throws DAOException;
	public String findCustStatusByDate(String installationId, Date date, Connection conn) throws DAOException;
	
	public String findSettlementTypeByDate(String installId, Date date, Connection conn)
			throws DAOException;
	/**
	 * This method and getLastDateOfSendBatch put the Connection first, unlike the rest of the
	 * interface.
	 */
	public Collection getChangeActorsList(Connection conn, Date sendDate) throws DAOException;
	public Date getLastDateOfSendBatch(Connection conn, String typOfFile) throws DAOException;

	public Collection getActiveInstMeterDataByStartDate(InstMeterBeanData instMeterBeanData, Connection connection) throws DAOException, DataNotFoundException;
}
