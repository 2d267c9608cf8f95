/*
 * Tests drive the case-handling code through dynamic proxies that stand in for the database
 * handler, the case and timestamp beans, and the EJB homes found through JNDI, then check what a
 * function or the handler hands to those proxies. The first test goes through the handler: the
 * database proxy gives the event-operation cache its configuration map and answers operation
 * lookups through that cache. It also records each status written by updateCase. The other tests
 * call one function each directly. Two of them install an EJBHomeFactory singleton whose
 * InitialContext returns proxies, and reset() clears it after every test.
 */
package com.lannezo.casehandling.handler;

import static org.junit.Assert.assertEquals;

import com.lannezo.casehandling.dao.CaseDatabaseHandler;
import com.lannezo.casehandling.data.CaseTimestampRelationData;
import com.lannezo.casehandling.data.GetCaseFilter;
import com.lannezo.casehandling.data.SimpleCaseData;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.data.TimestampList;
import com.lannezo.casehandling.operation.CaseOperation;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.wms.casehandling.cache.CaseEventOperationCache;
import com.lannezo.wms.casehandling.dao.WMSCaseDatabaseHandler;
import com.lannezo.wms.casehandling.data.caseamminfo.CaseAmmInfoData;
import com.lannezo.wms.casehandling.data.casereparation.CaseReparationData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.CustomerContactCase;
import com.lannezo.wms.casehandling.operation.function.ValidateBaseCaseFunction;
import com.lannezo.wms.casehandling.operation.function.cases.UpdateMsaInstallationFunction;
import com.lannezo.wms.casehandling.operation.function.casereparation.HandleCaseReparationFunction;
import com.lannezo.wms.planrollout.ejb.service.itf.PlanRollOutServiceHomeLocal;
import com.lannezo.wms.planrollout.ejb.service.itf.PlanRollOutServiceLocal;
import com.norlelor.wms.core.casehandling.function.errand.ChangeCaseStatusFunction;
import com.norlelor.wms.core.casehandling.function.integration.SendOneTimeProductFunction;
import com.norlelor.wms.core.service.integration.ContractServiceInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.service.util.jndi.EJBJndiNameProvider;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.naming.InitialContext;

import org.apache.log4j.Logger;
import org.junit.After;
import org.junit.Test;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.product.ProductBeanData;
import se.melritix.kss.ejb.service.contract.InstCustomerBeanData;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceHome;
import se.melritix.kss.ejb.service.product.OneTimeProductVO;
import se.melritix.kss.ejb.service.product.itf.ProductServiceHomeLocal;

/**
 * Setting a timestamp runs the case function configured on it, joined as the program joins them:
 * the handler asks its database handler for the operations of the timestamp, the event operation
 * cache makes them from the configuration (class name and parameters), the handler runs them and
 * stores the case.
 */
public class CaseFunctionThroughHandlerTest {

    /**
     * Two tests replace the factory singleton, so it is set back to null after each test to keep
     * their proxied services out of reach of the next test.
     */
    @After
    public void reset() {
        EJBHomeFactory.setFactorySingleton(null);
    }

    @Test
    public void settingTimestampRunsChangeCaseStatusFunction() throws Exception {
        CaseOperationInfo info = new CaseOperationInfo();
        info.setCaseOperationId("1");
        info.setCaseTypeId("12");
        // The implementation is the function's class name behind an "F:" prefix, and STATUS=6 is
        // its parameter; the assertions below expect the case status to become 6 through it.
        info.setImplementation("F:" + ChangeCaseStatusFunction.class.getName());
        info.setParameters("STATUS=6");
        // The event key "TSS:500" must match the inner key of the configuration map and the
        // timestamp id "500" set on the case below, or no operation is found.
        info.setRunOnEvent("TSS:500");
        // The configuration is keyed first by case type, then by event key, and each entry holds
        // the operations to run; getCaseEventOperationCache on the database proxy returns this map
        // unchanged.
        final Map<String, Map<String, List<CaseOperationInfo>>> config = Collections.singletonMap("12",
                Collections.singletonMap("TSS:500", Collections.singletonList(info)));
        final List<String> storedStatus = new ArrayList<String>();

        // the database: the operation configuration, and the case as it is written
        final WMSCaseDatabaseHandler[] db = new WMSCaseDatabaseHandler[1];
        // The handler reads the proxy from db[0], which is only filled after newProxyInstance
        // returns; that one-element array is how the handler can pass its own proxy to
        // CaseEventOperationCache.getInstance.
        db[0] = (WMSCaseDatabaseHandler) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] { WMSCaseDatabaseHandler.class }, new InvocationHandler() {
                    public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
                        if (m.getName().equals("getCaseEventOperationCache")) {
                            return config;
                        }
                        // The lookup of operations for a timestamp is handed to the real cache,
                        // which builds them from the map above, so the configured path runs
                        // instead of a ready-made operation being returned.
                        if (m.getName().equals("getCaseOperationsForTimestamp")) {
                            return CaseEventOperationCache.getInstance(db[0])
                                    .getCaseOperationsForTimestampSet((SimpleCaseData) args[0], (TimestampData) args[1]);
                        }
                        // Each updateCase records the status the case has at that moment, so the
                        // list shows both what was stored and how many times it was stored.
                        if (m.getName().equals("updateCase")) {
                            storedStatus.add(((SimpleCaseData) args[0]).getStatus());
                        }
                        // Every other database call yields null; a method with a primitive return
                        // type would make the proxy throw NullPointerException.
                        return null;
                    }
                });

        BaseCaseData caseData = bean(BaseCaseData.class);
        caseData.setCaseId("100");
        caseData.setCaseTypeId("12");
        caseData.setStatus("1");
        TimestampData ts = bean(TimestampData.class);
        ts.setCaseTimestampId("4711");
        ts.setCaseId("100");
        ts.setTimestampId("500");
        ts.setEnabledBusinessLogic(true);
        caseData.setTimestampList(new TimestampList());
        caseData.getTimestampList().addTimestamp(ts);

        // The trace is case type 12, then event TSS:500, then ChangeCaseStatusFunction with
        // STATUS=6, which moves the status from 1 to 6.
        new TestHandler(db[0])._setTimestamp(caseData, "500", null);

        assertEquals("6", caseData.getStatus());
        // Exactly one updateCase call is expected, and it carries status 6, so the case is stored
        // once, after the function has run.
        assertEquals(Collections.singletonList("6"), storedStatus);
    }

    @Test
    public void aStoredReparationIsUpdatedNotCreatedAgain() throws Exception {
        // Names of the database methods ending in CaseReparation, in the order they are called;
        // all other database calls return null and are not recorded.
        final List<String> calls = new ArrayList<String>();
        WMSCaseDatabaseHandler db = (WMSCaseDatabaseHandler) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] { WMSCaseDatabaseHandler.class }, new InvocationHandler() {
                    public Object invoke(Object proxy, Method m, Object[] args) {
                        if (m.getName().endsWith("CaseReparation")) {
                            calls.add(m.getName());
                        }
                        return null;
                    }
                });
        CaseReparationData reparation = new CaseReparationData();
        // The reparation already carries an id, 77, which is what makes it count as stored in this
        // test.
        reparation.setCaseReparationId("77");
        reparation.setDamageDescription("Frysen slutade fungera");
        CustomerContactCase caseData = bean(CustomerContactCase.class);
        caseData.setCaseId("100");
        caseData.setCaseTypeId("12");
        caseData.setReparationData(reparation);

        HandleCaseReparationFunction function = new HandleCaseReparationFunction();
        function.setCaseServiceHandler(new TestHandler(db));
        function.process(caseData, null);

        // Exactly one call, updateCaseReparation, is expected; a create call or a second call
        // would change the list and fail the test.
        assertEquals(Collections.singletonList("updateCaseReparation"), calls);
    }

    @Test
    public void aValidationWhoseActionIsContinueGoesOnWithoutError() throws Exception {
        CaseOperationInfo info = new CaseOperationInfo();
        // The parameters are colon-separated key=value pairs: compare the attribute status with
        // "1" using isEquals, with the action continue. The status is 1, so the check matches, and
        // the test passes as long as process throws nothing.
        info.setParameters("validation=isEquals:attribute=status:compare=1:action=continue");
        ValidateBaseCaseFunction function = new ValidateBaseCaseFunction();
        function.setCaseOperationInfo(info);
        BaseCaseData caseData = bean(BaseCaseData.class);
        caseData.setStatus("1");

        function.process(caseData, null);
    }

    @Test
    public void aValidationComparesANumericAttributeByItsText() throws Exception {
        // the action names no method: it would fail if isNotEquals matched
        CaseOperationInfo info = new CaseOperationInfo();
        // statusReason is set below as the Long 3, while compare is the text "3", so the two count
        // as equal only when the value is compared by its text.
        info.setParameters("validation=isNotEquals:attribute=statusReason:compare=3:action=noSuchAction");
        ValidateBaseCaseFunction function = new ValidateBaseCaseFunction();
        function.setCaseOperationInfo(info);
        BaseCaseData caseData = bean(BaseCaseData.class);
        caseData.setStatusReason(3L);

        function.process(caseData, null);
    }

    @Test
    public void timestamp495OnCaseType180RegistersTheInstallationInItsAmmArea() throws Exception {
        final List<String> calls = new ArrayList<String>();
        // The AMM info that the service returns for the installation; its id 39001 is expected as
        // the first argument of the insert.
        final CaseAmmInfoData area = new CaseAmmInfoData();
        area.setCaseAmmInfoId("39001");
        area.setAmmArea("MSA 1");
        // One lambda serves every method of the plan roll-out service. The first two arguments of
        // insertInstallationInMSA are recorded as one string, getAMMareaForInstallation returns
        // the area above, and anything else returns null.
        final InvocationHandler planRollOut = (p, m, a) -> {
            if (m.getName().equals("insertInstallationInMSA")) {
                calls.add(a[0] + " " + a[1]);
            }
            return m.getName().equals("getAMMareaForInstallation") ? area : null;
        };
        // the plan roll-out service the function looks up
        EJBHomeFactory.setFactorySingleton(new EJBHomeFactory(new InitialContext(true) {
            // The context is built lazily, so no JNDI environment is read, and lookup is
            // overridden: any name yields a home proxy, and every call on that home, create
            // included, returns a service proxy served by planRollOut.
            public Object lookup(String name) {
                return Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { PlanRollOutServiceHomeLocal.class },
                        (p, m, a) -> Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { PlanRollOutServiceLocal.class }, planRollOut));
            }
        }));
        BaseCaseData caseData = bean(BaseCaseData.class);
        // Case type 180 and timestamp 495 are the pair named by the test. Installation 1000
        // becomes the second recorded argument, so the expected entry is "39001 1000".
        caseData.setCaseTypeId("180");
        caseData.setInstallationId("1000");
        TimestampData ts = bean(TimestampData.class);
        ts.setTimestampId("495");

        new UpdateMsaInstallationFunction().process(caseData, ts);

        assertEquals(Collections.singletonList("39001 1000"), calls);
    }

    @Test
    public void aOneTimeProductGivenByIdIsSentByItsCode() throws Exception {
        // getProduct returns this product for any id. Its code ENG1 is expected to be sent,
        // although the function is configured with the id 123.
        final ProductBeanData product = new ProductBeanData();
        product.setPrProductCode("ENG1");
        product.setPrGroupId("4");
        product.setPrDebitSystemId("2");
        final List<String> sent = new ArrayList<String>();
        // the services the function looks up: product, contract (remote) and the contract interface
        final InvocationHandler services = new InvocationHandler() {
            public Object invoke(Object proxy, Method m, Object[] args) {
                // A create call with no arguments returns a proxy of its declared return type,
                // such as the service from a home; one with arguments returns a
                // ContractServiceInterface proxy. Either way the new proxy uses this same handler,
                // so later calls on it reach the branches below.
                if (m.getName().equals("create") || m.getName().equals("createFromLocalHome")) {
                    Class<?> type = args == null ? m.getReturnType() : ContractServiceInterface.class;
                    return Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { type }, this);
                }
                if (m.getName().equals("getProduct")) {
                    return product;
                }
                // A new empty customer record is returned instead of null.
                if (m.getName().equals("findInstCustomerByData")) {
                    return new InstCustomerBeanData();
                }
                if (m.getName().equals("sendOneTimeProduct")) {
                    // The product code of each one-time product sent is recorded, in order.
                    sent.add(((OneTimeProductVO) args[0]).getProductCode());
                }
                return null;
            }
        };
        // the remote contract home is narrowed as on the host (its RMI implementation)
        System.setProperty("javax.rmi.CORBA.PortableRemoteObjectClass", "org.apache.yoko.rmi.impl.PortableRemoteObjectImpl");
        // Names containing "Product" resolve to the local product home and all other names to the
        // remote contract home; both proxies are served by the shared handler.
        EJBHomeFactory.setFactorySingleton(new EJBHomeFactory(new InitialContext(true) {
            public Object lookup(String name) {
                return Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {
                        name.contains("Product") ? ProductServiceHomeLocal.class : ContractServiceHome.class }, services);
            }
        }));
        // The JNDI name provider is a proxy on the same handler, so its calls return null unless
        // their names match a branch above.
        ServiceLocator.setJndiNameProvider((EJBJndiNameProvider) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] { EJBJndiNameProvider.class }, services));
        // The finally block restores both singletons even when the assertion fails; reset() clears
        // the factory too, but the name provider is cleared only here.
        try {
            CaseOperationInfo info = new CaseOperationInfo();
            info.setParameters("PRODUCT_ID=123");
            SendOneTimeProductFunction function = new SendOneTimeProductFunction();
            function.setCaseOperationInfo(info);
            BaseCaseData caseData = bean(BaseCaseData.class);
            caseData.setCaseDate("2026-12-01");
            caseData.setCustomerId("7");
            caseData.setInstallationInfo(new InstallationBeanData());

            function.process(caseData, null);

            // Exactly one sending is expected, carrying ENG1 from getProduct rather than the id
            // 123 from the parameters.
            assertEquals(Collections.singletonList("ENG1"), sent);
        } finally {
            EJBHomeFactory.setFactorySingleton(null);
            ServiceLocator.setJndiNameProvider(null);
        }
    }

    /** A case or timestamp that keeps what is set on it; nothing more. */
    @SuppressWarnings("unchecked")
    private static <B> B bean(Class<B> type) {
        // The property store of one proxy, keyed by the method name after its set, get or is
        // prefix. For example, setStatus("1") stores under "Status", and both getStatus and
        // isStatus read that value back.
        final Map<String, Object> values = new HashMap<String, Object>();
        return (B) Proxy.newProxyInstance(type.getClassLoader(), new Class[] { type }, new InvocationHandler() {
            public Object invoke(Object proxy, Method m, Object[] args) {
                String name = m.getName();
                // equals and hashCode go by proxy identity. Without these branches they would fall
                // to the lookup below: equals would return false even for the proxy itself, and
                // hashCode would return 0 for every bean.
                if (name.equals("equals")) {
                    return proxy == args[0];
                }
                if (name.equals("hashCode")) {
                    return System.identityHashCode(proxy);
                }
                // Only setters with exactly one argument store a value; a later call to the same
                // setter replaces the value.
                if (name.startsWith("set") && args != null && args.length == 1) {
                    values.put(name.substring(3), args[0]);
                    return null;
                }
                // Every other call reads the key left after removing a leading get or is. A method
                // with neither prefix looks up its whole name and finds nothing unless a setter of
                // that name was called.
                Object v = values.get(name.replaceFirst("^(get|is)", ""));
                // Unset boolean and int getters return false and 0, because returning null for a
                // primitive return type makes the proxy call throw NullPointerException; other
                // primitive getters, such as long, still get null.
                if (v == null && m.getReturnType() == boolean.class) {
                    return Boolean.FALSE;
                }
                if (v == null && m.getReturnType() == int.class) {
                    return 0;
                }
                return v;
            }
        });
    }

    /** The installation-specific part of the handler, as little as the test needs. */
    private static class TestHandler extends BaseCaseServiceHandler<BaseCaseData> {
        /**
         * The proxied database handler and the two strings are passed straight to
         * BaseCaseServiceHandler.
         */
        TestHandler(CaseDatabaseHandler db) { super(db, "tester", "Test"); }
        public void _removeCaseData(BaseCaseData c) { }
        public BaseCaseData _getEmptyCaseData(String caseTypeId) { return null; }
        public GetCaseFilter getEmptyCaseFilter() { return null; }
        public Collection searchCase(SimpleCaseData c, String s) { return null; }
        public int countCasesBySearch(SimpleCaseData c, String s) { return 0; }
        public void updateCaseFieldInDB(String id, String f, String v) { }
        public void _updateTimestampInNewTx(BaseCaseData c, TimestampData t, boolean b) { }
        /**
         * The timestamp is returned unchanged, without being written anywhere.
         */
        public TimestampData updateTimestampInDB(Logger l, TimestampData t, BaseCaseData c, boolean b) { return t; }
        public TimestampData updateTimestampInDB(Logger l, TimestampData t, String s) { return t; }
        public TimestampList createTimestampsOnNewCase(BaseCaseData c) { return null; }
        public void createMissingTimestamps(BaseCaseData c, boolean b) { }
        public void setHeaderForTimestamp(TimestampData t) { }
        public CaseTimestampRelationData _createCaseTimestampRelation(CaseTimestampRelationData r, BaseCaseData c, TimestampData t) { return r; }
        public void _runOperationInNewTx(BaseCaseData c, TimestampData t, CaseOperation o) { }
        public void _runOperationsInNewTx(BaseCaseData c, TimestampData t, Collection o) { }
        /**
         * An error on a timestamp is rethrown, wrapped, so a failing operation fails the test
         * instead of being handled inside the handler.
         */
        public void _handleErrorOnTimestamp(BaseCaseData c, TimestampData t, Exception e) { throw new IllegalStateException(e); }
        public void rollbackTransaction() { }
        public boolean isRolledBack() { return false; }
        public String TIMESTAMP_CREATED() { return "1"; }
        public String TIMESTAMP_RECEIVED() { return "2"; }
        public String TIMESTAMP_CLOSED() { return "25"; }
        public String TIMESTAMP_CANCEL() { return "456"; }
        public String TIMESTAMP_ROLLBACK() { return "457"; }
        /**
         * STATUS_NEW is "1", the status the case in the first test starts with.
         */
        public String STATUS_NEW() { return "1"; }
        public String STATUS_ONGOING() { return "2"; }
        public String STATUS_CLOSED() { return "3"; }
        public String STATUS_CANCELLED() { return "4"; }
    }
}
