package com.lannezo.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lannezo.exception.IllegalStateError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;

public class SimpleContainerTest {

  /**
   * Reloads before each test so that a cache or system-property override left by another test does
   * not carry over.
   */
  @Before
  public void load() {
    SimpleContainer.loadProperties("simplecontainer-test");
  }

  @Test
  public void mapsInterfaceToImplementationFromBundle() {
    List first = SimpleContainer.getObject(List.class);
    List second = SimpleContainer.getObject(List.class);
    assertEquals(ArrayList.class, first.getClass());
    // getObject builds a new instance on each call, while getSingleton hands back the same one
    // every time.
    assertNotSame(first, second);
    Map single = SimpleContainer.getSingleton(Map.class);
    assertSame(single, SimpleContainer.getSingleton(Map.class));
  }

  @Test
  public void systemPropertyOverridesBundleAndReloadClearsCaches() {
    Map before = SimpleContainer.getSingleton(Map.class);
    // Set before the reload, because only a reload reads the system property, which then wins over
    // the bundle entry.
    System.setProperty("java.util.Map", "java.util.TreeMap");
    try {
      SimpleContainer.loadProperties("simplecontainer-test");
      Map after = SimpleContainer.getSingleton(Map.class);
      assertEquals("java.util.TreeMap", after.getClass().getName());
      assertTrue(before != after);
    } finally {
      // Cleared in finally so the TreeMap mapping does not leak into later tests in the same JVM.
      System.clearProperty("java.util.Map");
    }
  }

  @Test
  public void unmappedTypeIsRefused() {
    try {
      SimpleContainer.getObject(Set.class);
      fail("no mapping for Set");
    } catch (IllegalStateError expected) {
      // The refusal message has to name the unmapped type.
      assertTrue(expected.getMessage().indexOf("java.util.Set") >= 0);
    }
  }
}
