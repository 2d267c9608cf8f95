/*
 * Builds and evaluates chains of site criteria for plan rollout search results. Base chains for an
 * exception list (target list "73") and an exclude list (target list "74") are assembled by
 * reflection from class names in the plan rollout configuration. They are cached in static fields
 * shared by all instances, while each instance keeps its own added criteria in two lists routed by
 * target list id. The constructor must run before the evaluation methods, because they call the
 * static base chains directly. isExceptionSite and isExcludedSite try the instance criteria before
 * the base chain and stop at the first match.
 */
package com.lannezo.wms.planrollout.data.searchcriterias;

import com.lannezo.wms.planrollout.data.PlanRollOutSearchResultData;
import com.lannezo.wms.properties.WMSConfig;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

public class ListSortManager implements Serializable {

	/**
	 * Holds criteria routed here by target list "73"; getExceptionCriterias hands out this live
	 * list, and duplicates are kept.
	 */
	private ArrayList exceptionCriterias = new ArrayList();
	private ArrayList excludeCriterias = new ArrayList();
	/**
	 * These fields are static, so the chains and cached config arrays are shared by every instance
	 * and are not written when an instance is serialized.
	 */
	private static PlanRolloutSearchCriteria baseIgnoreCriteria = null;
	private static PlanRolloutSearchCriteria baseExceptionCriteria = null;
	private static PlanRolloutSearchCriteria baseExcludeCriteria = null;
	private static String[] currentExceptionCriteria = null;
	private static String[] currentExcludeCriteria = null;

	private void createCurrentExceptionCriteriaList() {
		String[] exceptionCriteria = WMSConfig.getPlanRollOutProperty()
				.getExceptionList();

		// Rebuilds only when the configured names differ by content from the cached array; the
		// cached array is null until the first build, so the first call always builds.
		if (!isSameArrayList(exceptionCriteria, currentExceptionCriteria)) {
			// Skapaar upp kriterierna
			PlanRolloutSearchCriteria bc = new BaseCriteria();
			bc.setName("Baskriterier för fellistan");
			bc.setTargetListId("73");
			bc = populateCriteria(exceptionCriteria, bc);
			currentExceptionCriteria = exceptionCriteria;
			baseExceptionCriteria = bc;
		}
	}

	private void createCurrentExcludeCriteriaList() {
		String[] excludeCriteria = WMSConfig.getPlanRollOutProperty()
				.getExcludeList();

		if (!isSameArrayList(excludeCriteria, currentExcludeCriteria)) {
			// Skapaar upp kriterierna
			PlanRolloutSearchCriteria bc = new BaseCriteria();
			bc.setName("Baskriterie för att exkludera anläggning");
			bc.setTargetListId("74");
			bc = populateCriteria(excludeCriteria, bc);
			currentExcludeCriteria = excludeCriteria;
			baseExcludeCriteria = bc;
		}
	}

	private void createCurrentIgnoreCriteria() {
		// Built once per class load and never refreshed from configuration, unlike the other two
		// base chains.
		if (baseIgnoreCriteria == null) {
			baseIgnoreCriteria = new BaseCriteria();
			baseIgnoreCriteria
					.setName("Baskriterie för att ignorera anläggning");
			// IsSiteActive becomes the outer criterion over a bare BaseCriteria.
			baseIgnoreCriteria = new IsSiteActive(baseIgnoreCriteria);
		}
	}

	private static boolean isSameArrayList(String[] criteria,
			String[] currentCriteria) {
		if (currentCriteria == null) {
			return false;
		}
		return Arrays.equals(criteria, currentCriteria);
	}

	private PlanRolloutSearchCriteria populateCriteria(String[] exceptionCriteria,
			PlanRolloutSearchCriteria base) {
		try {
			// Each name is resolved in this package and must have a public constructor taking one
			// PlanRolloutSearchCriteria; each new object wraps the chain built so far, so names
			// {"A","B"} give B(A(base)) with B outermost, and since a decorator such as
			// IsWorkDistrictEmpty checks its own condition before delegating, later names are
			// tested first.
			for (int i = 0; i < exceptionCriteria.length; i++) {
				// Skapar klass objekt med klass namnet som filas i
				// exceptionCriteria
				Class crit = Class
						.forName("com.lannezo.wms.planrollout.data.searchcriterias."
								+ exceptionCriteria[i]);
				// undersöker/kräver att krittereierna har en konstruktor med en
				// parameter av typen PlanRolloutSearchCriteria
				Constructor ct = crit
						.getConstructor(PlanRolloutSearchCriteria.class);
				Object o = ct
						.newInstance(new PlanRolloutSearchCriteria[] { base });
				// Decorators leave their own target list id empty, so the finished chain still
				// reports the "73" or "74" set on the base.
				base = (PlanRolloutSearchCriteria) o;
			}

		} catch (NoSuchMethodException e) {
			// Any reflection failure, including an exception thrown inside a criterion's
			// constructor, becomes unchecked and makes the ListSortManager constructor fail.
			throw new RuntimeException("Programming error", e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException("Programming error", e);
		} catch (InvocationTargetException e) {
			throw new RuntimeException("Programming error", e);
		} catch (InstantiationException e) {
			throw new RuntimeException("Programming error", e);
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(
					"Bad mapping of Class-name in PropertyDB (PlanRollOutProperty)",
					e);
		}

		return base;
	}


	/**
	 * Refreshes the shared base chains from the current configuration each time an instance is
	 * created.
	 */
	public ListSortManager() {
		createCurrentExceptionCriteriaList();
		createCurrentExcludeCriteriaList();
		createCurrentIgnoreCriteria();
	}

	public void addExceptionCriteria(PlanRolloutSearchCriteria criteria) {
		exceptionCriterias.add(criteria);
	}

	public void addExcludeCriteria(PlanRolloutSearchCriteria criteria) {
		excludeCriterias.add(criteria);
	}

	public Collection getExceptionCriterias() {
		return exceptionCriterias;
	}

	public Collection getExcludeCriterias() {
		return excludeCriterias;
	}

	/**
	 * Target list ids are compared case-insensitively; a criterion whose target list is neither
	 * "73" nor "74" is dropped without notice, the same routing addCriterias applies to each
	 * element.
	 */
	public void addCriteria(PlanRolloutSearchCriteria criteria) {
		String targetList = criteria.getTargetListId();

		if (targetList.equalsIgnoreCase("73")) {
			addExceptionCriteria(criteria);
		} else if (targetList.equalsIgnoreCase("74")) {
			addExcludeCriteria(criteria);
		}
	}

	public void addCriterias(Collection criterias) {
		PlanRolloutSearchCriteria criteria = null;
		String targetList;
		Iterator i = criterias.iterator();
		while (i.hasNext()) {
			criteria = (PlanRolloutSearchCriteria) i.next();
			targetList = criteria.getTargetListId();
			if (targetList.equalsIgnoreCase("73")) {
				addExceptionCriteria(criteria);
			} else if (targetList.equalsIgnoreCase("74")) {
				addExcludeCriteria(criteria);
			}
		}
	}

	public Collection getAllCriterias() {
		ArrayList result = new ArrayList();
		result.addAll(exceptionCriterias);
		result.addAll(excludeCriterias);
		return result;
	}

	/**
	 * Iterates over the copy from getAllCriterias so removing from the underlying list does not
	 * disturb the iterator; only the first criterion whose id matches case-insensitively and whose
	 * target list is "73" or "74" is removed.
	 */
	public void removeSearchCriteria(String id) {
		PlanRolloutSearchCriteria criteria = null;
		Iterator i = getAllCriterias().iterator();
		while (i.hasNext()) {
			criteria = (PlanRolloutSearchCriteria) i.next();
			if (criteria.getId().equalsIgnoreCase(id)) {
				if (criteria.getTargetListId().equalsIgnoreCase("73")) {
					exceptionCriterias.remove(criteria);
					break;
				} else if (criteria.getTargetListId().equalsIgnoreCase("74")) {
					excludeCriterias.remove(criteria);
					break;
				}
			}// slut if
		}// slut while
	}

	/**
	 * Replaces the lists rather than clearing them, so collections obtained earlier from the
	 * getters keep their old contents.
	 */
	public void removeAllSearchCriterias() {
		exceptionCriterias = new ArrayList();
		excludeCriterias = new ArrayList();
	}

	/**
	 * Uses only the shared IsSiteActive chain; instance criteria play no part here.
	 */
	public boolean ignoreSiteBaseCriteria(PlanRollOutSearchResultData data) {
		if (baseIgnoreCriteria.applyCriteria(data)) {
			return true;
		}
		return false;
	}

	public boolean isExceptionSiteBaseCriteria(PlanRollOutSearchResultData data) {
		if (baseExceptionCriteria.applyCriteria(data)) {
			return true;
		}
		return false;
	}

	/**
	 * Instance criteria run in insertion order with the base chain last, and the loop stops at the
	 * first true result, so criteria after it never run and side effects such as
	 * IsWorkDistrictEmpty appending to the case info happen only for those evaluated.
	 */
	public boolean isExceptionSite(PlanRollOutSearchResultData data) {
		PlanRolloutSearchCriteria criteria = null;
		boolean result = false;
		ArrayList allCriterias = new ArrayList();
		allCriterias.addAll(exceptionCriterias);
		allCriterias.add(baseExceptionCriteria);

		Iterator i = allCriterias.iterator();
		while (i.hasNext()) {
			criteria = (PlanRolloutSearchCriteria) i.next();
			if (criteria.applyCriteria(data)) {
				result = true;
				break;
			}// slut if
		}// slut while
		return result;
	}

	public boolean isExcludedSiteBaseCriteria(PlanRollOutSearchResultData data) {
		if (baseExcludeCriteria.applyCriteria(data)) {
			return true;
		}
		return false;
	}

	/**
	 * Same order and early stop as isExceptionSite, over the exclude list and the exclude base
	 * chain.
	 */
	public boolean isExcludedSite(PlanRollOutSearchResultData data) {
		PlanRolloutSearchCriteria criteria = null;
		boolean result = false;
		ArrayList allCriterias = new ArrayList();
		allCriterias.addAll(excludeCriterias);
		allCriterias.add(baseExcludeCriteria);

		Iterator i = allCriterias.iterator();
		while (i.hasNext()) {
			criteria = (PlanRolloutSearchCriteria) i.next();
			if (criteria.applyCriteria(data)) {
				result = true;
				break;
			}// slut if
		}// slut while
		return result;
	}
}
