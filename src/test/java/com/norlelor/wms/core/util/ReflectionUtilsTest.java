package com.norlelor.wms.core.util;

import static org.junit.Assert.assertTrue;

import com.norlelor.wms.core.util.cachemanager.impl.managers.CacheManagerReloadService;
import com.norlelor.wms.core.util.cachemanager.impl.managers.errand.CacheManagerLoaderForCaseTypeUrlList;

import java.util.List;

import org.junit.Test;

/**
 * The cache manager finds its list loaders (CASE_TYPE_URL_LIST, DISTRICT_LIST, ...) by scanning the
 * package of CacheManagerReloadService: they all live in its sub packages.
 */
public class ReflectionUtilsTest {

  @Test
  public void findsTheClassesOfTheSubPackagesToo() {
    // CacheManagerLoaderForCaseTypeUrlList lives in the errand sub package, so this fails if
    // findClasses stops at the package it is given.
    List<Class> classes = ReflectionUtils.findClasses(CacheManagerReloadService.class.getPackage());
    assertTrue(classes.contains(CacheManagerReloadService.class));
    assertTrue(classes.contains(CacheManagerLoaderForCaseTypeUrlList.class));
  }
}
