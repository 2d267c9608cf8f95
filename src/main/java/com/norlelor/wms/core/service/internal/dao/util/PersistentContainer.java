/*
 * Static registry that picks the JDBC helper implementation once, when the class loads, and serves
 * it as a singleton. It uses the MySQL version when running under TomEE and the Oracle version
 * otherwise. Callers fetch services through get, and override lets them replace a registration at
 * runtime.
 */
package com.norlelor.wms.core.service.internal.dao.util;

import org.hrodberaht.inject.Container;
import org.hrodberaht.inject.InjectionRegisterJava;
import org.hrodberaht.inject.ScopeContainer;

public class PersistentContainer {

 private static Container container = null;
 private static InjectionRegisterJava injectionRegister = null;

 static {
     injectionRegister = new InjectionRegisterJava();
     // Detection happens once here, so later changes to system properties have no effect on the
     // choice.
     Class<? extends JdbcUtilities> jdbcUtilitiesImpl =
             runOnTomEE() ? MySQLJdbcUtilities.class : OracleJdbcUtilities.class;
     injectionRegister.register(JdbcUtilities.class, jdbcUtilitiesImpl, ScopeContainer.Scope.SINGLETON);
     container = injectionRegister.getContainer();
 }

 public static void override(Class anInterface, Class aService, ScopeContainer.Scope scope){
  injectionRegister.overrideRegister(anInterface, aService, scope );
 }

 public static <T> T get(Class<T> service){
  return container.get(service);
 }

 /**
  * Returns true when the openejb.version system property is set. If reading it throws, the stack
  * trace is printed and false is returned.
  */
 public static boolean runOnTomEE(){
     boolean result = false;
     try{
         result = System.getProperty("openejb.version") != null;
     } catch (Exception e){
         e.printStackTrace();
     }
     return result;
 }

 /**
  * Same approach as runOnTomEE, checking the oracle.j2ee.container.version property instead.
  */
 public static boolean runOnOC4J(){
     boolean result = false;
     try{
         result = System.getProperty("oracle.j2ee.container.version") != null;
     } catch (Exception e){
         e.printStackTrace();
     }
     return result;
 }
}
