/*
 * Resolves municipality, county and parish names and ids against lists held in the
 * ListBoxCacheManager cache, and checks a delivery point's municipality code against its address.
 * Each lookup fetches its list from the cache on every call, scans it in order and returns the
 * first match. It returns null when the input is blank or nothing matches. Names are matched
 * ignoring case, while the county and municipality filters of the multi-argument lookups must
 * match exactly. handleMunicipalityCodeAndName builds on getMunicipalityName and
 * getMunicipalityId.
 */
package com.norlelor.wms.ext.psl.service.core.converter.util;

import com.norlelor.utility.model.Address;
import com.norlelor.utility.model.ServiceDeliveryPoint;
import com.lannezo.exception.LogicException;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.util.StringUtil;

import java.util.Collection;

import se.melritix.kss.ejb.service.installation.CompositeMunicipalityVO;
import se.melritix.kss.ejb.service.installation.CompositeParishVO;
import se.melritix.kss.util.ListBoxCacheManager;

public class LocationListsUtil
{
	/**
	 * Does nothing when the delivery point has no municipality code. Otherwise it creates a
	 * missing address so a name can be stored, fills a blank name from the code, and checks an
	 * existing name against the code.
	 */
	public static void handleMunicipalityCodeAndName(ServiceDeliveryPoint deliverySite) throws LogicException
	{
		if (StringUtil.isBlank(deliverySite.getMunicipalityCode()))
		{
			return;
		}

		if (deliverySite.getAddress() == null)
		{
			deliverySite.setAddress(new Address());
		}

		if (StringUtil.isBlank(deliverySite.getAddress().getMunicipality()))
		{
			// An unknown code yields a null name here instead of an error.
			deliverySite.getAddress().setMunicipality(getMunicipalityName(deliverySite.getMunicipalityCode()));
		}
		else
		{
			// Both MunicipalityCode and Name exists, check consistency between them
			String municipalityId = getMunicipalityId(deliverySite.getAddress().getMunicipality());
			// The name is checked first, then the code, then whether the two agree; each failure
			// throws LogicException.
			if (municipalityId == null)
			{
				throw new LogicException("Unknown Municipality '" + deliverySite.getAddress().getMunicipality() + "'");
			}
			if (StringUtil.isBlank(getMunicipalityName(deliverySite.getMunicipalityCode())))
			{
				throw new LogicException("Unknown MunicipalityCode '" + deliverySite.getMunicipalityCode() + "'");
			}
			// Example: if the address name resolves to id "01", code "01" passes, while code "02"
			// throws the mismatch error even when "02" is itself a known municipality.
			if (!municipalityId.equals(deliverySite.getMunicipalityCode()))
			{
				throw new LogicException("MunicipalityCode '" + deliverySite.getMunicipalityCode()
						+ "' does not match Municipality '" + deliverySite.getAddress().getMunicipality() + "'");
			}
		}
	}

	/**
	 * Returns the id of the first municipality whose name matches ignoring case, or null.
	 */
	public static String getMunicipalityId(String municipalityName)
	{
		if (StringUtil.isBlank(municipalityName))
		{
			return null;
		}

		for (CompositeMunicipalityVO compositeMunicipalityVO : municipalityList())
		{
			if (compositeMunicipalityVO.getMunicipalityName().equalsIgnoreCase(municipalityName))
			{
				return compositeMunicipalityVO.getMunicipality();
			}
		}
		return null;
	}

	/**
	 * Same search as getMunicipalityId, but it returns the whole entry instead of only its id.
	 */
	public static CompositeMunicipalityVO getMunicipality(String municipalityName)
	{
		if (StringUtil.isBlank(municipalityName))
		{
			return null;
		}

		for (CompositeMunicipalityVO compositeMunicipalityVO : municipalityList())
		{
			if (compositeMunicipalityVO.getMunicipalityName().equalsIgnoreCase(municipalityName))
			{
				return compositeMunicipalityVO;
			}
		}
		return null;
	}

	/**
	 * Narrows the name search to one county, whose id must match exactly.
	 */
	public static CompositeMunicipalityVO getMunicipality(String municipalityName, String countyId)
	{
		if (StringUtil.isBlank(municipalityName))
		{
			return null;
		}

		for (CompositeMunicipalityVO compositeMunicipalityVO : municipalityList())
		{
			if ((compositeMunicipalityVO.getMunicipalityName().equalsIgnoreCase(municipalityName))
					&& ((compositeMunicipalityVO.getCounty().equals(countyId))))
			{
				return compositeMunicipalityVO;
			}
		}
		return null;
	}

	/**
	 * Both the municipality id and the county id must match exactly, case included.
	 */
	public static CompositeMunicipalityVO getMunicipalityById(String municipalityId, String countyId)
	{
		if (StringUtil.isBlank(municipalityId))
		{
			return null;
		}
		for (CompositeMunicipalityVO compositeMunicipalityVO : municipalityList())
		{
			if ((compositeMunicipalityVO.getMunicipality().equals(municipalityId))
					&& (compositeMunicipalityVO.getCounty().equals(countyId)))
			{
				return compositeMunicipalityVO;
			}
		}
		return null;
	}

	/**
	 * Reverse of getMunicipalityId: it matches the id ignoring case and returns the first matching
	 * entry's name.
	 */
	public static String getMunicipalityName(String municipalityId)
	{
		if (StringUtil.isBlank(municipalityId))
		{
			return null;
		}

		for (CompositeMunicipalityVO compositeMunicipalityVO : municipalityList())
		{
			if (compositeMunicipalityVO.getMunicipality().equalsIgnoreCase(municipalityId))
			{
				return compositeMunicipalityVO.getMunicipalityName();
			}
		}
		return null;
	}

	/**
	 * County lookups scan the cached county list, whose entries hold an id and a name.
	 */
	public static String getCountyId(String countyName)
	{
		if (StringUtil.isBlank(countyName))
		{
			return null;
		}

		for (ListBoxBeanData county : countyList())
		{
			if (county.getName().equalsIgnoreCase(countyName))
			{
				return county.getId();
			}
		}
		return null;
	}

	public static String getCountyName(String countyId)
	{
		if (StringUtil.isBlank(countyId))
		{
			return null;
		}

		for (ListBoxBeanData county : countyList())
		{
			if (county.getId().equalsIgnoreCase(countyId))
			{
				return county.getName();
			}
		}
		return null;
	}

	/**
	 * Parish lookups follow the same pattern as the municipality ones, using the cached parish
	 * list.
	 */
	public static String getParishName(String parishId)
	{
		if (StringUtil.isBlank(parishId))
		{
			return null;
		}
		for (CompositeParishVO compositeParishVO : parishList())
		{
			if (compositeParishVO.getParish().equalsIgnoreCase(parishId))
			{
				return compositeParishVO.getParishName();
			}
		}
		return null;
	}

	public static String getParishId(String parishName)
	{
		if (StringUtil.isBlank(parishName))
		{
			return null;
		}
		for (CompositeParishVO compositeParishVO : parishList())
		{
			if (compositeParishVO.getParishName().equalsIgnoreCase(parishName))
			{
				return compositeParishVO.getParish();
			}
		}
		return null;
	}

	public static CompositeParishVO getParish(String parishName)
	{
		if (StringUtil.isBlank(parishName))
		{
			return null;
		}
		for (CompositeParishVO compositeParishVO : parishList())
		{
			if (compositeParishVO.getParishName().equalsIgnoreCase(parishName))
			{
				return compositeParishVO;
			}
		}
		return null;
	}

	/**
	 * The parish name is matched ignoring case, while the county and municipality ids must match
	 * exactly.
	 */
	public static CompositeParishVO getParish(String parishName, String countyId, String municipalityId)
	{
		if (StringUtil.isBlank(parishName))
		{
			return null;
		}
		for (CompositeParishVO compositeParishVO : parishList())
		{
			if ((compositeParishVO.getParishName().equalsIgnoreCase(parishName))
					&& (compositeParishVO.getCounty().equals(countyId))
					&& (compositeParishVO.getMunicipality().equals(municipalityId)))
			{
				return compositeParishVO;
			}
		}
		return null;
	}

	/**
	 * Uses the same filters as the name search, but matches on the parish id, again ignoring case.
	 */
	public static CompositeParishVO getParishById(String parishId, String countyId, String municipalityId)
	{
		if (StringUtil.isBlank(parishId))
		{
			return null;
		}
		for (CompositeParishVO compositeParishVO : parishList())
		{
			if ((compositeParishVO.getParish().equalsIgnoreCase(parishId))
					&& (compositeParishVO.getCounty().equals(countyId))
					&& (compositeParishVO.getMunicipality().equals(municipalityId)))
			{
				return compositeParishVO;
			}
		}
		return null;
	}

	/**
	 * Returns the first parish listed for the county and municipality, so the result depends on
	 * list order; if either id is blank, it returns null.
	 */
	public static CompositeParishVO getParishForMunicipality(String countyId, String municipalityId)
	{
		if ((StringUtil.isBlank(municipalityId)) || (StringUtil.isBlank(countyId)))
		{
			return null;
		}
		for (CompositeParishVO compositeParishVO : parishList())
		{
			if ((compositeParishVO.getCounty().equals(countyId))
					&& (compositeParishVO.getMunicipality().equals(municipalityId)))
			{
				return compositeParishVO;
			}
		}
		return null;
	}

	/**
	 * Unchecked cast of the cached PARISH_LIST entry; the cache is read again on every call.
	 */
	private static Collection<CompositeParishVO> parishList()
	{
		return ((Collection<CompositeParishVO>)ListBoxCacheManager.getInstance().getCachedObject("PARISH_LIST"));
	}

	/**
	 * Unchecked cast of the cached MUNICIPALITY_LIST entry, read on every call.
	 */
	private static Collection<CompositeMunicipalityVO> municipalityList()
	{
		return ((Collection<CompositeMunicipalityVO>)ListBoxCacheManager.getInstance()
				.getCachedObject("MUNICIPALITY_LIST"));
	}

	/**
	 * Unchecked cast of the cached COUNTY_LIST entry, read on every call.
	 */
	private static Collection<ListBoxBeanData> countyList()
	{
		return ((Collection<ListBoxBeanData>)ListBoxCacheManager.getInstance().getCachedObject("COUNTY_LIST"));
	}
}
