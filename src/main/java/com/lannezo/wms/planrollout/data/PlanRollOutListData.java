package com.lannezo.wms.planrollout.data;

import com.lannezo.util.KSSSerializer;
import com.lannezo.wms.planrollout.data.searchcriterias.ListSortManager;
import com.lannezo.wms.util.Paginator;

import java.io.Serializable;
import java.util.Collection;
import java.util.TreeSet;

/**
 * Search criteria and result lists for planning a rollout. String fields default to an empty
 * string rather than null, so an unset criterion reads as "".
 */
public class PlanRollOutListData extends KSSSerializer implements Serializable
{
	/**
	 * The result lists start as null, while the option sets below start as empty TreeSets. A
	 * getter can therefore return null for the lists but not for the option sets, until a setter
	 * replaces one of them.
	 */
	private Collection plannedList = null;
	private Collection excludedList = null;
	private Collection exceptionList = null;
	private Collection insNotInBatchList = null;
	private Collection errorList = null;
	/**
	 * TreeSet keeps the options sorted and free of duplicates. Elements must be mutually
	 * comparable or the add will throw.
	 */
	private Collection postCodes = new TreeSet();
	private Collection readingAreas = new TreeSet();
	private Collection netWorks = new TreeSet();
	private Collection predefinedInstallations = new TreeSet();
		
	private String region = "";
	private String ammArea = "";
	
	private String caseAmmInfoId = "";
	
	private String numberOfSitesInSearch = "";
	
	/**
	 * The list counts are kept as Strings, ready for display, and are not derived from the sizes
	 * of the collections.
	 */
	private String noPlannedList = "";
	private String noExcludeList = "";
	private String noExceptionList = "";
	
	private String caseId = "";
	private String performerUnitId = "";
	private String rolloutDate = "";	
	
	private String periodFrom = "";
	private String periodTo = "";
	
	private String concessionArea = "";
	private String postCode = "";
	private String readingArea = "";
	private String installationStatus = "";
	
	private String caseName = "";
	private String statusId = "";
	private String rollOutStatus = "";
	private String rollOutFollowUpStatus = "";
	
	private boolean delivered = false;	
	private boolean manuallyEdited = false;
	
	/**
	 * Null until it is set, so a caller that sorts must set it first.
	 */
	private ListSortManager listSortManager = null;
	
	private String infoLetterScheduleDate = "";
	private String keyOrderId = "";
	private String batchSendDateFrom = "";
	private String batchSendDateTo = "";
	private String installationId = "";
	private String network = "";
	private String street = "";
	
	private String searchBatchId = "";
	
	private String timestampId = "";
	private String responsibleSignature = "";
	private String currentTimestamp = "";
	private String timestampCommentId = "";
	
	private String selectedBatch = "";
	
	private String satDate = "";
	
	private Paginator paginator = null;
	
	public PlanRollOutListData()
	{
	}
	
	/**
	 * @return Returns the caseAmmInfoId.
	 */
	public String getCaseAmmInfoId()
	{
		return caseAmmInfoId;
	}
	/**
	 * @param caseAmmInfoId The caseAmmInfoId to set.
	 */
	public void setCaseAmmInfoId(String caseAmmInfoId)
	{
		this.caseAmmInfoId = caseAmmInfoId;
	}
	
	/**
	 * @return Returns the Collection of post codes.
	 */
	public Collection getPostCodes()
	{		
		// Returns the live collection, so changes the caller makes show up in this object.
		return postCodes;
	}
	
	/**
	 * @param aCollectionVO The new Collection of Post
	 *            Codes.
	 */
	public void setPostCodes(final Collection aCollectionVO)
	{
		// Replaces the default TreeSet outright. A null argument, or an unsorted collection, is
		// kept exactly as given.
		postCodes = aCollectionVO;
	}
	
	/**
	 * @return Returns the Collection of reading areas.
	 */
	public Collection getReadingAreas()
	{		
		return readingAreas;
	}
	
	/**
	 * @param aCollectionVO The new Collection of
	 *            Reading Areas.
	 */
	public void setReadingAreas(final Collection aCollectionVO)
	{
		// As with setPostCodes, the collection replaces the default as given, with no copy and no
		// null check.
		readingAreas = aCollectionVO;
	}
	
	/**
	 * @return Returns the Collection of networks.
	 */
	public Collection getNetWorks()
	{		
		return netWorks;
	}
	
	/**
	 * @param aCollectionVO The new Collection of
	 *            networks.
	 */
	public void setNetWorks(final Collection aCollectionVO)
	{
		// As with setPostCodes, the collection replaces the default as given, with no copy and no
		// null check.
		netWorks = aCollectionVO;
	}
	
	/**
	 * Returns the region.
	 * 
	 * @return Returns the String.
	 */
	public String getRegion()
	{
		return region;
	}
	/**
	 * Sets the region.
	 * 
	 * @param aRegionString The region to set.
	 */
	public void setRegion(final String aRegionString)
	{
		region = aRegionString;
	}
	
	/**
	 * Returns the ammArea.
	 * 
	 * @return Returns the String.
	 */
	public String getAmmArea()
	{
		return ammArea;
	}
	/**
	 * Sets the ammArea.
	 * 
	 * @param aAmmAreaString The ammArea to set.
	 */
	public void setAmmArea(final String aAmmAreaString)
	{
		ammArea = aAmmAreaString;
	}
	
	public Collection getPlannedList()
	{
		return this.plannedList;
	}
	
	public void setPlannedList(final Collection planned)
	{
		this.plannedList = planned;
	}
	
	public Collection getExcludedList()
	{
		return this.excludedList;
	}
	
	public void setExcludedList(final Collection excluded)
	{
		this.excludedList = excluded;
	}
	
	public Collection getExceptionList()
	{
		return this.exceptionList;
	}
	
	public void setExceptionList(final Collection exception)
	{
		this.exceptionList = exception;
	}
	
	/**
	 * @return Returns the caseId.
	 */
	public String getCaseId()
	{
		return caseId;
	}
	/**
	 * @param caseId The caseId to set.
	 */
	public void setCaseId(String caseId)
	{
		this.caseId = caseId;
	}
	
	/**
	 * @return Returns the performerUnitId.
	 */
	public String getPerformerUnitId()
	{
		return performerUnitId;
	}
	
	/**
	 * @param performerUnitId The performerUnitId to
	 *            set.
	 */
	public void setPerformerUnitId(String performerUnitId)
	{
		this.performerUnitId = performerUnitId;
	}
	
	/**
	 * @return Returns the concession area.
	 */
	public String getConcessionArea()
	{
		return concessionArea;
	}
	/**
	 * @param concessionArea The concession area to
	 *            set.
	 */
	public void setConcessionArea(final String concessionArea)
	{
		this.concessionArea = concessionArea;
	}
	/**
	 * @return Returns the postCode.
	 */
	public String getPostCode()
	{
		return postCode;
	}
	/**
	 * @param postCode The postCode to set.
	 */
	public void setPostCode(final String postCode)
	{
		this.postCode = postCode;
	}
	/**
	 * @return Returns the readingArea.
	 */
	public String getReadingArea()
	{
		return readingArea;
	}
	/**
	 * @param readingArea The readingArea to set.
	 */
	public void setReadingArea(final String readingArea)
	{
		this.readingArea = readingArea;
	}
	/**
	 * @return Returns the caseName.
	 */
	public String getCaseName()
	{
		return caseName;
	}
	/**
	 * @param caseName The caseName to set.
	 */
	public void setCaseName(final String caseName)
	{
		this.caseName = caseName;
	}
	/**
	 * @return Returns the statusId.
	 */
	public String getStatusId()
	{
		return statusId;
	}
	/**
	 * @param statusId The statusId to set.
	 */
	public void setStatusId(final String statusId)
	{
		this.statusId = statusId;
	}
	/**
	 * @return Returns the rollOutStatus.
	 */
	public String getRollOutStatus()
	{
		return rollOutStatus;
	}
	
	/**
	 * @param rollOutStatus The rollOutStatus to set.
	 */
	public void setRollOutStatus(String rollOutStatus)
	{
		this.rollOutStatus = rollOutStatus;
	}
	
	/**
	 * @return Returns the delivered.
	 */
	public boolean isDelivered()
	{
		return delivered;
	}
	
	/**
	 * @return Returns the rolloutDate.
	 */
	public String getRolloutDate()
	{
		return rolloutDate;
	}
	
	/**
	 * @param rolloutDate The rolloutDate to set.
	 */
	public void setRolloutDate(String rolloutDate)
	{
		this.rolloutDate = rolloutDate;
	}
	
	
	/**
	 * @param delivered The delivered to set.
	 */
	public void setDelivered(boolean delivered)
	{
		this.delivered = delivered;
	}
	
	/**
	 * @return Returns the manuallyEdited.
	 */
	public boolean isManuallyEdited()
	{
		return manuallyEdited;
	}
	
	/**
	 * @param manuallyEdited The manuallyEdited to set.
	 */
	public void setManuallyEdited(boolean manuallyEdited)
	{
		this.manuallyEdited = manuallyEdited;
	}
	
	/**
	 * @return Returns the listSortManager.
	 */
	public ListSortManager getListSortManager()
	{
		// Nothing sets a sorter on a searched or loaded batch: it starts without criteria of its own.
		if (listSortManager == null) listSortManager = new ListSortManager();
		return listSortManager;
	}
	/**
	 * @param listSortManager The listSortManager to
	 *            set.
	 */
	public void setListSortManager(ListSortManager listSortManager)
	{
		this.listSortManager = listSortManager;
	}
	
	/**
	 * @return Returns the infoLetterScheduleDate.
	 */
	public String getInfoLetterScheduleDate()
	{
		return infoLetterScheduleDate;
	}
	/**
	 * @param infoLetterScheduleDate The
	 *            infoLetterScheduleDate to set.
	 */
	public void setInfoLetterScheduleDate(String infoLetterScheduleDate)
	{
		this.infoLetterScheduleDate = infoLetterScheduleDate;
	}
	
	/**
	 * @return Returns the keyOrderId.
	 */
	public String getKeyOrderId()
	{
		return keyOrderId;
	}
	/**
	 * @param keyOrderId The keyOrderId to set.
	 */
	public void setKeyOrderId(String keyOrderId)
	{
		this.keyOrderId = keyOrderId;
	}
	
	/**
	 * @return Returns the batchSendDateFrom.
	 */
	public String getBatchSendDateFrom()
	{
		return batchSendDateFrom;
	}
	/**
	 * @param batchSendDateFrom The batchSendDateFrom
	 *            to set.
	 */
	public void setBatchSendDateFrom(String batchSendDateFrom)
	{
		this.batchSendDateFrom = batchSendDateFrom;
	}
	
	/**
	 * @return Returns the batchSendDateTo.
	 */
	public String getBatchSendDateTo()
	{
		return batchSendDateTo;
	}
	/**
	 * @param batchSendDateTo The batchSendDateTo to
	 *            set.
	 */
	public void setBatchSendDateTo(String batchSendDateTo)
	{
		this.batchSendDateTo = batchSendDateTo;
	}
	
	/**
	 * @return Returns the installationId.
	 */
	public String getInstallationId()
	{
		return installationId;
	}
	/**
	 * @param installationId The installationId to
	 *            set.
	 */
	public void setInstallationId(String installationId)
	{
		this.installationId = installationId;
	}
	
	/**
	 * @return Returns the network.
	 */
	public String getNetwork()
	{
		return network;
	}
	/**
	 * @param network The network to set.
	 */
	public void setNetwork(String network)
	{
		this.network = network;
	}
	
	/**
	 * @return Returns the street.
	 */
	public String getStreet()
	{
		return street;
	}
	/**
	 * @param street The street to set.
	 */
	public void setStreet(String street)
	{
		this.street = street;
	}
	
	/**
	 * @return Returns the searchBatchId.
	 */
	public String getSearchBatchId()
	{
		return searchBatchId;
	}
	/**
	 * @param searchBatchId The searchBatchId to set.
	 */
	public void setSearchBatchId(String searchBatchId)
	{
		this.searchBatchId = searchBatchId;
	}
	
	/**
	 * @return Returns the timestampId.
	 */
	public String getTimestampId()
	{
		return timestampId;
	}
	/**
	 * @param timestampId The timestampId to set.
	 */
	public void setTimestampId(String timestampId)
	{
		this.timestampId = timestampId;
	}
	/**
	 * @return Returns the responsibleSignature.
	 */
	public String getResponsibleSignature()
	{
		return responsibleSignature;
	}
	/**
	 * @param responsibleSignature The
	 *            responsibleSignature to set.
	 */
	public void setResponsibleSignature(String responsibleSignature)
	{
		this.responsibleSignature = responsibleSignature;
	}
	
	/**
	 * @return Returns the currentTimestamp.
	 */
	public String getCurrentTimestamp()
	{
		return currentTimestamp;
	}
	/**
	 * @param currentTimestamp The currentTimestamp to
	 *            set.
	 */
	public void setCurrentTimestamp(String currentTimestamp)
	{
		this.currentTimestamp = currentTimestamp;
	}
	
	/**
	 * @return Returns the timestampCommentId.
	 */
	public String getTimestampCommentId()
	{
		return timestampCommentId;
	}
	/**
	 * @param timestampCommentId The timestampCommentId
	 *            to set.
	 */
	public void setTimestampCommentId(String timestampCommentId)
	{
		this.timestampCommentId = timestampCommentId;
	}
	
	/**
	 * @return Returns the selectedBatch.
	 */
	public String getSelectedBatch()
	{
		return selectedBatch;
	}
	/**
	 * @param selectedBatch The selectedBatch to set.
	 */
	public void setSelectedBatch(String selectedBatch)
	{
		this.selectedBatch = selectedBatch;
	}
	/**
	 * @return Returns the noExceptionList.
	 */
	public String getNoExceptionList()
	{
		return noExceptionList;
	}
	/**
	 * @param noExceptionList The noExceptionList to
	 *            set.
	 */
	public void setNoExceptionList(String noExceptionList)
	{
		this.noExceptionList = noExceptionList;
	}
	/**
	 * @return Returns the noExcludeList.
	 */
	public String getNoExcludeList()
	{
		return noExcludeList;
	}
	/**
	 * @param noExcludeList The noExcludeList to set.
	 */
	public void setNoExcludeList(String noExcludeList)
	{
		this.noExcludeList = noExcludeList;
	}
	/**
	 * @return Returns the noPlannedList.
	 */
	public String getNoPlannedList()
	{
		return noPlannedList;
	}
	/**
	 * @param noPlannedList The noPlannedList to set.
	 */
	public void setNoPlannedList(String noPlannedList)
	{
		this.noPlannedList = noPlannedList;
	}
	/**
	 * @return Returns the insNotInBatchList.
	 */
	public Collection getInsNotInBatchList()
	{
		return insNotInBatchList;
	}
	/**
	 * @param insNotInBatchList The insNotInBatchList to
	 *            set.
	 */
	public void setInsNotInBatchList(Collection insNotInBatchList)
	{
		this.insNotInBatchList = insNotInBatchList;
	}
	/**
	 * @return Returns the errorList.
	 */
	public Collection getErrorList()
	{
		return errorList;
	}
	/**
	 * @param errorList The errorList to set.
	 */
	public void setErrorList(Collection errorList)
	{
		this.errorList = errorList;
	}
	/**
	 * @return Returns the installationStatus.
	 */
	public String getInstallationStatus()
	{
		return installationStatus;
	}
	/**
	 * @param installationStatus The installationStatus
	 *            to set.
	 */
	public void setInstallationStatus(String installationStatus)
	{
		this.installationStatus = installationStatus;
	}
	/**
	 * @return Returns the numberOfSitesInSearch.
	 */
	public String getNumberOfSitesInSearch()
	{
		return numberOfSitesInSearch;
	}
	/**
	 * @param numberOfSitesInSearch The
	 *            numberOfSitesInSearch to set.
	 */
	public void setNumberOfSitesInSearch(String numberOfSitesInSearch)
	{
		this.numberOfSitesInSearch = numberOfSitesInSearch;
	}
	/**
	 * @return Returns the predefinedInstallations.
	 */
	public Collection getPredefinedInstallations()
	{
		return predefinedInstallations;
	}
	/**
	 * @param predefinedInstallations The
	 *            predefinedInstallations to set.
	 */
	public void setPredefinedInstallations(Collection predefinedInstallations)
	{
		// Replaces the default TreeSet with the given collection, which may be null.
		this.predefinedInstallations = predefinedInstallations;
	}
	/**
	 * @return Returns the periodFrom.
	 */
	public String getPeriodFrom()
	{
		return periodFrom;
	}
	/**
	 * @param periodFrom The periodFrom to set.
	 */
	public void setPeriodFrom(String periodFrom)
	{
		this.periodFrom = periodFrom;
	}
	/**
	 * @return Returns the periodTo.
	 */
	public String getPeriodTo()
	{
		return periodTo;
	}
	/**
	 * @param periodTo The periodTo to set.
	 */
	public void setPeriodTo(String periodTo)
	{
		this.periodTo = periodTo;
	}
	/**
	 * @return Returns the satDate.
	 */
	public String getSATDate()
	{
		return satDate;
	}
	/**
	 * @param satDate The satDate to set.
	 */
	public void setSATDate(String satDate)
	{
		this.satDate = satDate;
	}
	
	/**
	 * @return Returns the rollOutFollowUpStatus.
	 */
	public String getRollOutFollowUpStatus()
	{
		return rollOutFollowUpStatus;
	}
	/**
	 * @param rollOutFollowUpStatus The rollOutFollowUpStatus to set.
	 */
	public void setRollOutFollowUpStatus(String rollOutFollowUpStatus)
	{
		this.rollOutFollowUpStatus = rollOutFollowUpStatus;
	}
	
	/**
	 * @return Returns the paginator.
	 */
	public Paginator getPaginator()
	{
		// Null unless a caller has set it. No paging is done in this class.
		return paginator;
	}
	
	/**
	 * @param paginator The paginator to set.
	 */
	public void setPaginator(Paginator paginator)
	{
		this.paginator = paginator;
	}
}
