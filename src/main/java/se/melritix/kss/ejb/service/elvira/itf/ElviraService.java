/*
 * Declares the remote EJB 2.x business interface of the Elvira service. A client gets an
 * implementation by calling create() on ElviraServiceHome and then calls these methods through
 * that stub, so every method declares java.rmi.RemoteException for transport or container failure.
 * The operations fall into four groups: loaders that take a bean (ElviraCustomerBean,
 * ElviraAddressBean, Z0Bean, MsconsBean) and return one; String-keyed queries on installations,
 * cases and actors; creators, updaters and deleters that report business failures through
 * ApplicationException; and batch-runner bookkeeping. ElviraServiceLocal declares the same method
 * names with the same parameter types for callers inside the container, without RemoteException.
 */
package se.melritix.kss.ejb.service.elvira.itf;

import com.lannezo.exception.ApplicationException;

import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.elvira.ElviraAddressBean;
import se.melritix.kss.ejb.service.elvira.ElviraCustomerBean;
import se.melritix.kss.ejb.service.elvira.MsconsBean;
import se.melritix.kss.ejb.service.elvira.Z0Bean;

/**
 * Because this extends javax.ejb.EJBObject, the container generates the client stub. The EJB
 * remote contract then requires each argument and return type below to be a legal RMI type, which
 * means Serializable or remote.
 */
public interface ElviraService extends javax.ejb.EJBObject {

    /**
     * moveIn is an int, not a boolean, so callers pass a numeric code. This signature does not fix
     * which values are accepted.
     */
    public boolean checkPrivilegesForUser(String activeUser, String caseType, int moveIn)
            throws java.rmi.RemoteException;

    /**
     * Under the EJB remote contract, arguments and results are passed by value. The caller must
     * therefore use the returned bean and should not expect the bean it passed in to change.
     */
    public ElviraCustomerBean loadCustomer(ElviraCustomerBean customerBean)
            throws java.rmi.RemoteException;

    public ElviraAddressBean loadAddress(ElviraAddressBean addressBean)
            throws java.rmi.RemoteException;

    /**
     * Returns a raw Vector, so the element type is not declared and callers must cast each element
     * they read.
     */
    public Vector loadAddressVector(ElviraAddressBean addressBean)
            throws java.rmi.RemoteException;

    /**
     * Dates move as Strings, both in and out, here and in every date parameter below. The format
     * is a convention between caller and implementation that the compiler cannot check.
     */
    public String getOutMoveMentCaseDate(String installationId, String userId)
            throws java.rmi.RemoteException;

    public String getMoveMentCaseDate(String installationId, String userId, String caseType)
            throws java.rmi.RemoteException;

    public boolean earlierMoveCaseExist(String installationId, String caseStartDate, String userId)
            throws java.rmi.RemoteException;

    /**
     * The batch-logic loaders take a Z0Bean and return a Z0Bean. One bean therefore carries a
     * batch step's state to the service and brings it back in a single remote round trip.
     */
    public Z0Bean loadZ10BatchLogic(Z0Bean z0Bean)
            throws java.rmi.RemoteException;

    public Z0Bean loadZ04ABatchLogic(Z0Bean z0Bean)
            throws java.rmi.RemoteException;

    public Z0Bean loadZ04ANoZ04ASendBatchLogic(Z0Bean z0Bean)
            throws java.rmi.RemoteException;

    /**
     * The second String is matched to the local variant only by its position, because
     * ElviraServiceLocal gives that parameter a different name.
     */
    public Z0Bean loadMoveMsconsBatchLogic(Z0Bean z0Bean, String z04aTyp)
            throws java.rmi.RemoteException;

    public Z0Bean loadLevByteMsconsBatchLogic(Z0Bean z0Bean, String z21Typ)
            throws java.rmi.RemoteException;

    public Z0Bean loadMsconsBatchLogic(Z0Bean z0Bean)
            throws java.rmi.RemoteException;

    public MsconsBean loadMsconsValues(MsconsBean msconsBean)
            throws java.rmi.RemoteException;

    public Z0Bean loadZ06FBatchLogic(Z0Bean z0Bean)
            throws java.rmi.RemoteException;

    public Z0Bean loadZ06GBatchLogic(Z0Bean z0Bean)
            throws java.rmi.RemoteException;

    public Z0Bean loadZ05BatchLogic(Z0Bean z0Bean)
            throws java.rmi.RemoteException;

    public Z0Bean loadZ05CBatchLogic(Z0Bean z0Bean)
            throws java.rmi.RemoteException;

    /**
     * Unlike the other batch loaders, this one takes seven positional Strings before the Z0Bean.
     * Two swapped String arguments still compile, so argument order has to be checked by eye.
     */
    public Z0Bean loadChangeBalanceBatchLogic(String customerId, String caseId, String installationId, String meteringPointId, String caseStartDate, String caseEndDate, String userId, Z0Bean z0Bean)
            throws java.rmi.RemoteException;

    /**
     * The two overloads differ only by a fourth String. A call with three arguments resolves to
     * the overload declared next.
     */
    public void createUpdateCaseTimeStamp(String caseId, String newTimeSetToCase, String userId, String notUsedCurrentTimeSetToCase)
            throws java.rmi.RemoteException, ApplicationException;

    public void createUpdateCaseTimeStamp(String caseId, String newTimeSetToCase, String userId)
            throws java.rmi.RemoteException, ApplicationException;

    /**
     * The Z05, Z05C, MoveCase and LevByteMsCons variants share the same three-String parameter
     * list. Only the method name chosen decides which variant runs.
     */
    public void createUpdateCaseTimeStampZ05(String caseId, String timeSetToCaseS, String userId)
            throws java.rmi.RemoteException, ApplicationException;

    public void createUpdateCaseTimeStampZ05C(String caseId, String timeSetToCaseS, String userId)
            throws java.rmi.RemoteException, ApplicationException;

    public void createUpdateCaseTimeStampMoveCase(String caseId, String timeSetToCaseS, String userId)
            throws java.rmi.RemoteException, ApplicationException;

    public void createUpdateCaseTimeStampLevByteMsCons(String caseId, String timeSetToCaseS, String userId)
            throws java.rmi.RemoteException, ApplicationException;

    public void createWorkOrder(CaseBeanData caseBean)
            throws java.rmi.RemoteException, ApplicationException;

    public ElviraCustomerBean loadCustomerFromCaseId(ElviraCustomerBean customerBean, String caseId)
            throws java.rmi.RemoteException;

    /**
     * Takes the same (caseId, caseType) pair as updateLevBytesCaseType further down. The two are
     * separate operations selected by name.
     */
    public void createUpdateLevBytesCaseType(String caseId, String caseType)
            throws java.rmi.RemoteException, ApplicationException;

    /**
     * Returns the case type as a String. getCaseTypeReturnCase takes the same six parameters in
     * the same order but returns a whole CaseBeanData instead.
     */
    public String getCaseType(String customerId,
            String caseUserId,
            String installationId,
            String meteringPointId,
            String caseStartDate,
            String caseEndDate)
            throws java.rmi.RemoteException;

    public String getFutureCase(String customerId, String installationId, String caseStartDate, String caseEndDate)
            throws java.rmi.RemoteException;

    public String getActiveCase(String customerId, String installationId, String caseStartDate, String caseEndDate, String caseId)
            throws java.rmi.RemoteException;

    /**
     * These four supplier loaders are the only load methods that declare ApplicationException.
     * Callers of them must handle both it and RemoteException.
     */
    public ElviraCustomerBean loadRecentSuppliers(ElviraCustomerBean customerBean)
            throws java.rmi.RemoteException,
            ApplicationException;

    public ElviraCustomerBean loadActiveSuppliers(ElviraCustomerBean customerBean)
            throws java.rmi.RemoteException,
            ApplicationException;

    public ElviraCustomerBean loadFutureSuppliers(ElviraCustomerBean customerBean)
            throws java.rmi.RemoteException,
            ApplicationException;

    public ElviraCustomerBean loadPreviusSuppliers(ElviraCustomerBean customerBean)
            throws java.rmi.RemoteException,
            ApplicationException;

    public String getActorName(String sellerId, String caseUserId)
            throws java.rmi.RemoteException;

    /**
     * Returns a raw Collection, so the caller casts the elements it reads.
     */
    public Collection getInstallationNetworkList()
            throws java.rmi.RemoteException;

    /**
     * This creator takes meteringPointId right after installationId. The creators declared from
     * NoZ04ASend through Z10 and setCaseTimeStamp omit it and take only the seven common Strings.
     */
    public void createSupplyChangeCaseZ04A(String customerId, String caseId, String registeredBy, String sellerId, String installationId, String meteringPointId, String caseStartDate, String caseEndDate)
            throws java.rmi.RemoteException, ApplicationException;

    public void createSupplyChangeCaseNoZ04ASend(String customerId, String caseId, String registeredBy, String sellerId, String installationId, String caseStartDate, String caseEndDate)
            throws java.rmi.RemoteException, ApplicationException;

    public void createSupplyChangeCaseZ05(String customerId, String caseId, String registeredBy, String sellerId, String installationId, String caseStartDate, String caseEndDate)
            throws java.rmi.RemoteException, ApplicationException;

    public void createSupplyChangeCaseZ05C(String customerId, String caseId, String registeredBy, String sellerId, String installationId, String caseStartDate, String caseEndDate)
            throws java.rmi.RemoteException, ApplicationException;

    public void createSupplyChangeCaseNoActorChange(String customerId, String caseId, String registeredBy, String sellerId, String installationId, String caseStartDate, String caseEndDate)
            throws java.rmi.RemoteException, ApplicationException;

    public void createSupplyChangeCaseExtraBatch2(String customerId, String caseId, String registeredBy, String sellerId, String installationId, String caseStartDate, String caseEndDate)
            throws java.rmi.RemoteException, ApplicationException;

    public void createSupplyChangeCaseZ10(String customerId, String caseId, String registeredBy, String sellerId, String installationId, String caseStartDate, String caseEndDate)
            throws java.rmi.RemoteException, ApplicationException;

    public void setCaseTimeStamp(String customerId, String caseId, String registeredBy, String sellerId, String installationId, String caseStartDate, String caseEndDate)
            throws java.rmi.RemoteException, ApplicationException;

    /**
     * Adds meteringPointId after installationId and a trailing reason. createBalansChangeCase
     * below has exactly this parameter order.
     */
    public void createSupplyChangeCase(String customerId, String caseId, String registeredBy, String sellerId, String installationId, String meteringPointId, String caseStartDate, String caseEndDate, String reason)
            throws java.rmi.RemoteException, ApplicationException;

    /**
     * Here meteringPointId comes after the two dates, not after installationId as in
     * createSupplyChangeCaseZ04A. Argument order therefore differs between creators with otherwise
     * similar lists.
     */
    public void createSupplyChangeCaseZ21(String customerId, String caseId, String registeredBy, String sellerId, String installationId, String caseStartDate, String caseEndDate, String meteringPointId, String capacityGroup)
            throws java.rmi.RemoteException, ApplicationException;

    public void createSupplyChangeCaseZ23(String customerId, String caseId, String registeredBy, String sellerId, String installationId, String caseStartDate, String caseEndDate, String meteringPointId, String capacityGroup, String balanceGroup)
            throws java.rmi.RemoteException, ApplicationException;

    public void createBalansChangeCase(String customerId, String caseId, String registeredBy, String sellerId, String installationId, String meteringPointId, String caseStartDate, String caseEndDate, String reason)
            throws java.rmi.RemoteException, ApplicationException;

    /**
     * deleteCase takes caseId first, whereas the creators above take customerId first.
     */
    public void deleteCase(String caseId, String customerId, String installationId, String caseType, String userId)
            throws java.rmi.RemoteException, ApplicationException;

    /**
     * The batch-runner methods are keyed by batchName, except isOnlyBatchRunner, which is keyed by
     * a user. The setters declare ApplicationException; the three queries do not.
     */
    public boolean isOnlyBatchRunner(String user)
            throws java.rmi.RemoteException;

    public void setOnlyBatchRunner(String batchName, String userId)
            throws java.rmi.RemoteException, ApplicationException;

    /**
     * This overload adds a third String, forUserId, after userId. A two-argument call resolves to
     * the overload above.
     */
    public void setOnlyBatchRunner(String batchName, String userId, String forUserId)
            throws java.rmi.RemoteException, ApplicationException;

    public String getOnlyBatchRunner(String batchName)
            throws java.rmi.RemoteException;

    public void setOnlyBatchRunnerWithText(String batchName, String userId, String text)
            throws java.rmi.RemoteException, ApplicationException;

    public boolean batchHasNotRunToday(String batchName)
            throws java.rmi.RemoteException;

    public void setDoneBatchRunner(String batchName, String userId)
            throws java.rmi.RemoteException, ApplicationException;

    public Z0Bean z02SthlmBatch(Z0Bean z0Bean)
            throws java.rmi.RemoteException;

    public boolean checkForZ06FCases(CaseBeanData caseBeanData)
            throws java.rmi.RemoteException;

    /**
     * Returns a raw Collection keyed by installationId, and its element type is not declared.
     */
    public Collection getActor(String installationId)
            throws java.rmi.RemoteException;

    /**
     * createInstActors takes installationId first and customerId last. deleteInstActors takes
     * installationId, sellerId, sellerTyp and customerId. setInstActorsEndDate takes
     * installationId, sellerId and endDate.
     */
    public void createInstActors(String installationId, String sellerId, String sellerTyp, String startDate, String endDate, String userId, String customerId)
            throws java.rmi.RemoteException, ApplicationException;

    public void deleteInstActors(String installationId, String sellerId, String sellerTyp, String customerId)
            throws java.rmi.RemoteException, ApplicationException;

    public void setInstActorsEndDate(String installationId, String sellerId, String endDate)
            throws java.rmi.RemoteException, ApplicationException;

    /**
     * The consumption total is returned as a String, not a number, so callers parse it themselves.
     */
    public String getTotalLatestAnnualConsumption(InstallationBeanData installationBeanData)
            throws java.rmi.RemoteException;

    public CaseBeanData getCaseTypeReturnCase(String customerId,
            String caseUserId,
            String installationId,
            String meteringPointId,
            String caseStartDate,
            String caseEndDate)
            throws java.rmi.RemoteException;

    /**
     * Both meter-reading calculations follow the Z0Bean-in, Z0Bean-out pattern of the batch
     * loaders.
     */
    public Z0Bean calculateMeterReadingsSupplChangeCases(Z0Bean z0Bean)
            throws java.rmi.RemoteException;

    public Z0Bean calculateMeterReadingsMoveCases(Z0Bean z0Bean)
            throws java.rmi.RemoteException;

    public Z0Bean loadExtraBatch2Logic(Z0Bean z0Bean)
            throws java.rmi.RemoteException;

    public ElviraCustomerBean loadCustomerWithCustId(ElviraCustomerBean customerBean)
            throws java.rmi.RemoteException;

    /**
     * Returns a raw Collection for the given lookupKey, and its element type is not declared.
     */
    public Collection loadFromZLookup(String lookupKey)
            throws java.rmi.RemoteException;

    /**
     * Returns a raw Vector keyed by caseId. The Z0Bean-based method on the next lines takes a
     * caseType instead.
     */
    public Vector getLevBytesCaseTypesForChangesCases(String caseId) throws java.rmi.RemoteException;

    public void updateLevBytesCaseType(String caseId, String caseType) throws java.rmi.RemoteException, ApplicationException;
    public Z0Bean getLevBytesCaseTypesForChanges(Z0Bean z0Bean, String caseType)
            throws java.rmi.RemoteException;

}
