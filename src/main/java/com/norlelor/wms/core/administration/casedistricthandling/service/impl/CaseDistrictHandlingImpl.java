/*
 * Stateless remote service that loads and saves the handling setup of a case type in a district.
 * Loading goes straight to the handler DAO bean. Saving first validates the composite, then
 * deletes the scope's handlers and groups, then inserts each group followed by its handlers. It
 * repeats the whole save for each sub case type found in the cache and reloads the handling-group
 * cache list once at the end.
 */
package com.norlelor.wms.core.administration.casedistricthandling.service.impl;

import com.norlelor.wms.core.administration.casedistricthandling.service.CaseDistrictHandlingServiceRemote;
import com.norlelor.wms.core.administration.casedistricthandling.service.dao.casedistricthandling.CaseDistrictHandlerServiceDAO;
import com.norlelor.wms.core.administration.casedistricthandling.service.dao.casedistricthandling.CaseDistrictHandlingGrpServiceDAO;
import com.norlelor.wms.core.model.converter.timestamp.BaseTimestampDataToTimestampInfoConverter;
import com.norlelor.wms.core.util.WMSCoreLogger;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.StringUtil;
import com.lannezo.util.cache.Cache;
import com.lannezo.util.cache.CacheItem;
import com.lannezo.wms.administration.casedistricthandling.data.CaseDistrictHandlerVO;
import com.lannezo.wms.administration.casedistricthandling.data.CaseDistrictHandlingAdministrationComposite;
import com.lannezo.wms.administration.casedistricthandling.data.CaseDistrictHandlingGroupVO;
import com.lannezo.wms.casehandling.cache.CaseDistrictHandlerGroupCacheLoader;
import com.lannezo.wms.casehandling.cache.SubParentCaseRelationCacheLoader;
import com.lannezo.wms.casehandling.data.casedistricthandler.CaseDistrictHandlerData;
import com.lannezo.wms.casehandling.data.casedistricthandlinggroup.CaseDistrictHandlingGrpData;
import com.lannezo.wms.casehandling.data.casetype.SubParentCaseRelation;

import java.util.Iterator;

import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.ejb.EJBException;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

/**
 * SUPPORTS joins a caller's transaction if there is one; the save method requires one, so the
 * deletes and inserts below are run as one unit.
 */
@Stateless(name = "ejb3/CaseDistrictHandlingServiceRemote")
@TransactionAttribute(TransactionAttributeType.SUPPORTS)
public class CaseDistrictHandlingImpl implements CaseDistrictHandlingServiceRemote
{

	@Resource
	SessionContext objCtxt;

	@EJB
	CaseDistrictHandlerServiceDAO caseDistrictHandlerServiceDAO;

	@EJB
	CaseDistrictHandlingGrpServiceDAO caseDistrictHandlingGrpServiceDAO;

	public void setSessionContext(SessionContext ctx)
	{
		objCtxt = ctx;
	}

	private static final WMSCoreLogger LOGGER = WMSCoreLogger.getInstance(CaseDistrictHandlingImpl.class);

	private BaseTimestampDataToTimestampInfoConverter converter = new BaseTimestampDataToTimestampInfoConverter();

	@Override
	public CaseDistrictHandlingAdministrationComposite loadCaseDistrictHandlingAdministrationComposite(java.lang.String caseTypeId,
			java.lang.String districtId) throws ApplicationException
	{
		// Nothing is validated here, and the DAO's result is returned as is.
		return caseDistrictHandlerServiceDAO.loadCaseDistrictHandlingAdministrationComposite(caseTypeId, districtId);
	}

	@Override
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public void saveCaseDistrictHandlingAdministrationComposite(CaseDistrictHandlingAdministrationComposite comp)
			throws ApplicationException
	{
		// Only this top-level call reloads the cache, so the nested sub case type saves do not
		// each trigger a reload.
		__saveCaseDistrictHandlingAdministrationComposite(comp, true);
	}

	private void __saveCaseDistrictHandlingAdministrationComposite(CaseDistrictHandlingAdministrationComposite comp, boolean reloadCache)
			throws ApplicationException
	{
		// This first pass writes nothing. It requires a handler in every group and at least one
		// group, and it picks a default group if none is flagged.
		boolean defaultIsSet = false;
		int i = 0;
		Iterator it = comp.getCaseDistrictHandlingGroupVOs();
		CaseDistrictHandlingGroupVO group = null;
		while (it.hasNext())
		{
			group = (CaseDistrictHandlingGroupVO) it.next();
			if (StringUtil.equals(group.getDefaultHandlingGroup(), "1"))
				defaultIsSet = true;
			Iterator it2 = group.getCaseDistrictHandlerVOs();
			if (!it2.hasNext())
				throw new ParameterException("Handläggargruppen '" + group.getName() + "' saknar handläggare.");
			i++;
		}
		// group still holds the last VO iterated, so when no group is flagged the last group
		// becomes the default. For example, with groups A and B both "0", B is set to "1" on the
		// VO itself.
		if (!defaultIsSet && group != null)
			group.setDefaultHandlingGroup("1");
		// An empty composite leaves group null and is rejected before any delete runs.
		if (group == null)
			throw new ParameterException("Minst en handläggargrupp med handläggare måste finnas per ärendetyp och distrikt.");

		try
		{
			// The old setup is replaced wholesale rather than merged. Deletes remove handlers
			// before groups, and inserts write each group before its handlers.
			caseDistrictHandlerServiceDAO.removeCaseDistrictHandlersByCaseTypeAndDistrict(comp.getCaseTypeId(), comp.getDistrictId());
			caseDistrictHandlingGrpServiceDAO.removeCaseDistrictHandlingGroupByCaseTypeAndDistrict(comp.getCaseTypeId(), comp
					.getDistrictId());
			for (java.util.Iterator groups = comp.getCaseDistrictHandlingGroupVOs(); groups.hasNext();)
			{
				CaseDistrictHandlingGroupVO handlingGroupVO = (CaseDistrictHandlingGroupVO) groups.next();
				// The group iterator is requested again, so this second pass walks the composite's
				// groups once more, now possibly with the default flag set above.
				caseDistrictHandlingGrpServiceDAO.createCaseDistrictHandlingGrp(this.createCaseDistrictHandlingGroupData(comp
						.getCaseTypeId(), comp.getDistrictId(), handlingGroupVO));

				for (java.util.Iterator users = handlingGroupVO.getCaseDistrictHandlerVOs(); users.hasNext();)
				{
					CaseDistrictHandlerVO handlerVO = (CaseDistrictHandlerVO) users.next();
					// The handler's group id is taken from the handler VO, not from the enclosing
					// group VO.
					caseDistrictHandlerServiceDAO.createCaseDistrictHandler(this.createCaseDistrictHandlerData(comp.getCaseTypeId(), comp
							.getDistrictId(), handlerVO));
				}
			}

			// Apply the same handling setup to every sub case type of this case type
			CacheItem ci = Cache.getInstance().getCachedItem(SubParentCaseRelationCacheLoader.class, comp.getCaseTypeId());
			if (ci != null && ci instanceof SubParentCaseRelation)
			{
				SubParentCaseRelation spcr = (SubParentCaseRelation) ci;
				for (java.util.Iterator subCaseTypeIds = spcr.getSubCaseTypeIds().iterator(); subCaseTypeIds.hasNext();)
				{
					String caseTypeId = (String) subCaseTypeIds.next();
					// The composite itself is changed, so each nested save, including its own sub
					// case type lookup, uses the new id. Afterwards comp keeps the last id
					// assigned.
					comp.setCaseTypeId(caseTypeId);
					// Nested saves re-run the validation and the delete-and-insert for that id but
					// skip the cache reload. Because this is a plain private call, they share this
					// transaction.
					__saveCaseDistrictHandlingAdministrationComposite(comp, false);
				}
			}
			if (reloadCache)
				Cache.getInstance().reloadCacheList(CaseDistrictHandlerGroupCacheLoader.class);
		} catch (DAOException daoe)
		{
			// A DAOException becomes an EJBException that carries only its text. The catch below
			// does not see it, because in Java a catch clause does not handle exceptions thrown
			// from a sibling catch.
			throw new EJBException(daoe.toString());
		} catch (javax.ejb.EJBException ejbe)
		{
			// EJBExceptions from the DAO beans or from nested saves are converted by
			// ExceptionParser before they leave the service.
			throw ExceptionParser.parse(ejbe);
		}
	}

	private CaseDistrictHandlingGrpData createCaseDistrictHandlingGroupData(String caseTypeId, final String districtId,
			CaseDistrictHandlingGroupVO hgvo)
	{
		CaseDistrictHandlingGrpData hgd = new CaseDistrictHandlingGrpData();

		hgd.setCaseTypeId(caseTypeId);
		hgd.setDistrictId(districtId);
		// Only the ids and the default flag are copied; the group name is not part of this data.
		hgd.setHandlingGroupId(hgvo.getHandlingGroupId());
		hgd.setDefaultHandlingGroup(hgvo.getDefaultHandlingGroup());

		return hgd;
	}

	private CaseDistrictHandlerData createCaseDistrictHandlerData(String caseTypeId, String districtId, CaseDistrictHandlerVO hvo)
	{
		CaseDistrictHandlerData hgud = new CaseDistrictHandlerData();

		hgud.setCaseTypeId(caseTypeId);
		hgud.setDistrictId(districtId);
		hgud.setHandlingGroupId(hvo.getHandlingGroupId());
		hgud.setUserId(hvo.getUserId());
		hgud.setPreferedContactId(hvo.getPreferedContactId());

		return hgud;
	}

}
