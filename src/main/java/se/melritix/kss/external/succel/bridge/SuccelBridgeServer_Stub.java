/*
 * Client-side RMI proxy for the seven operations of SuccelBridgeRemote. Each public method packs
 * its single request into an argument array and hands it to the inherited RemoteRef, together with
 * a cached reflective Method and a fixed long. It then casts whatever the remote side returns to
 * the declared response type. The Method objects are looked up once in the static initializer,
 * which must succeed before any call can run, and the Class handles it needs are resolved on
 * demand through class$ and kept in static fields. All seven methods share one exception policy:
 * runtime, remote and socket exceptions pass through unchanged, and any other checked exception is
 * wrapped.
 */
package se.melritix.kss.external.succel.bridge;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

public final class SuccelBridgeServer_Stub extends RemoteStub implements SuccelBridgeRemote, Remote {

    /**
     * The stub is serialized when passed around, since RemoteStub is Serializable, so this value
     * must match on both ends or deserialization fails with InvalidClassException.
     */
    private static final long serialVersionUID = 2L;
    /**
     * One cached Method per remote operation; each stays null until the static initializer below
     * assigns it.
     */
    private static Method $method_announcements_0;
    private static Method $method_customerHistory_1;
    private static Method $method_failureStatus_2;
    private static Method $method_interruptionHistory_3;
    private static Method $method_ping_4;
    private static Method $method_registrateFailure_5;
    private static Method $method_searchCustomer_6;
    /**
     * Class caches filled lazily: each lookup below checks the field and, only when it is null,
     * loads the class through class$ and stores it, so later lookups in the static block reuse the
     * stored handle.
     */
    static Class class$se$melritix$kss$external$succel$bridge$SuccelBridgeRemote;
    static Class class$se$melritix$kss$external$succel$bridge$SuccelRequest;
    static Class class$se$melritix$kss$external$succel$bridge$RegistrateFailureRequest;
    static Class class$se$melritix$kss$external$succel$bridge$SuccelSearchCustomerRequest;

    static {
        // getMethod needs the exact interface method name and parameter types; any mismatch with
        // SuccelBridgeRemote throws NoSuchMethodException, which is caught at the end of this
        // block.
        try {
            $method_announcements_0 = (class$se$melritix$kss$external$succel$bridge$SuccelBridgeRemote != null ? class$se$melritix$kss$external$succel$bridge$SuccelBridgeRemote: (class$se$melritix$kss$external$succel$bridge$SuccelBridgeRemote = class$("se.melritix.kss.external.succel.bridge.SuccelBridgeRemote"))).getMethod("announcements", new Class[] {
                class$se$melritix$kss$external$succel$bridge$SuccelRequest != null ? class$se$melritix$kss$external$succel$bridge$SuccelRequest: (class$se$melritix$kss$external$succel$bridge$SuccelRequest = class$("se.melritix.kss.external.succel.bridge.SuccelRequest") )
            });
            $method_customerHistory_1 = (class$se$melritix$kss$external$succel$bridge$SuccelBridgeRemote != null ? class$se$melritix$kss$external$succel$bridge$SuccelBridgeRemote: (class$se$melritix$kss$external$succel$bridge$SuccelBridgeRemote = class$("se.melritix.kss.external.succel.bridge.SuccelBridgeRemote"))).getMethod("customerHistory", new Class[] {
                class$se$melritix$kss$external$succel$bridge$SuccelRequest != null ? class$se$melritix$kss$external$succel$bridge$SuccelRequest: (class$se$melritix$kss$external$succel$bridge$SuccelRequest = class$("se.melritix.kss.external.succel.bridge.SuccelRequest") )
            });
            $method_failureStatus_2 = (class$se$melritix$kss$external$succel$bridge$SuccelBridgeRemote != null ? class$se$melritix$kss$external$succel$bridge$SuccelBridgeRemote: (class$se$melritix$kss$external$succel$bridge$SuccelBridgeRemote = class$("se.melritix.kss.external.succel.bridge.SuccelBridgeRemote"))).getMethod("failureStatus", new Class[] {
                class$se$melritix$kss$external$succel$bridge$SuccelRequest != null ? class$se$melritix$kss$external$succel$bridge$SuccelRequest: (class$se$melritix$kss$external$succel$bridge$SuccelRequest = class$("se.melritix.kss.external.succel.bridge.SuccelRequest") )
            });
            $method_interruptionHistory_3 = (class$se$melritix$kss$external$succel$bridge$SuccelBridgeRemote != null ? class$se$melritix$kss$external$succel$bridge$SuccelBridgeRemote: (class$se$melritix$kss$external$succel$bridge$SuccelBridgeRemote = class$("se.melritix.kss.external.succel.bridge.SuccelBridgeRemote"))).getMethod("interruptionHistory", new Class[] {
                class$se$melritix$kss$external$succel$bridge$SuccelRequest != null ? class$se$melritix$kss$external$succel$bridge$SuccelRequest: (class$se$melritix$kss$external$succel$bridge$SuccelRequest = class$("se.melritix.kss.external.succel.bridge.SuccelRequest") )
            });
            $method_ping_4 = (class$se$melritix$kss$external$succel$bridge$SuccelBridgeRemote != null ? class$se$melritix$kss$external$succel$bridge$SuccelBridgeRemote: (class$se$melritix$kss$external$succel$bridge$SuccelBridgeRemote = class$("se.melritix.kss.external.succel.bridge.SuccelBridgeRemote"))).getMethod("ping", new Class[] {
                class$se$melritix$kss$external$succel$bridge$SuccelRequest != null ? class$se$melritix$kss$external$succel$bridge$SuccelRequest: (class$se$melritix$kss$external$succel$bridge$SuccelRequest = class$("se.melritix.kss.external.succel.bridge.SuccelRequest") )
            });
            // registrateFailure and searchCustomer take their own request classes, so these two
            // lookups resolve different parameter types from the other five.
            $method_registrateFailure_5 = (class$se$melritix$kss$external$succel$bridge$SuccelBridgeRemote != null ? class$se$melritix$kss$external$succel$bridge$SuccelBridgeRemote: (class$se$melritix$kss$external$succel$bridge$SuccelBridgeRemote = class$("se.melritix.kss.external.succel.bridge.SuccelBridgeRemote"))).getMethod("registrateFailure", new Class[] {
                class$se$melritix$kss$external$succel$bridge$RegistrateFailureRequest != null ? class$se$melritix$kss$external$succel$bridge$RegistrateFailureRequest: (class$se$melritix$kss$external$succel$bridge$RegistrateFailureRequest = class$("se.melritix.kss.external.succel.bridge.RegistrateFailureRequest") )
            });
            $method_searchCustomer_6 = (class$se$melritix$kss$external$succel$bridge$SuccelBridgeRemote != null ? class$se$melritix$kss$external$succel$bridge$SuccelBridgeRemote: (class$se$melritix$kss$external$succel$bridge$SuccelBridgeRemote = class$("se.melritix.kss.external.succel.bridge.SuccelBridgeRemote"))).getMethod("searchCustomer", new Class[] {
                class$se$melritix$kss$external$succel$bridge$SuccelSearchCustomerRequest != null ? class$se$melritix$kss$external$succel$bridge$SuccelSearchCustomerRequest: (class$se$melritix$kss$external$succel$bridge$SuccelSearchCustomerRequest = class$("se.melritix.kss.external.succel.bridge.SuccelSearchCustomerRequest") )
            });
        } catch (NoSuchMethodException e) {
            // Turning the checked exception into an Error makes class initialization itself fail,
            // so any later use of the stub class also fails instead of calling through a null
            // Method.
            throw new NoSuchMethodError("stub class initialization failed");
        }
    }

    /**
     * The RemoteRef is the transport for every call; the superclass stores it, and each method
     * reads it through the inherited ref field.
     */
    public SuccelBridgeServer_Stub(RemoteRef ref) {
        super(ref);
    }

    public AnnouncementsResponse announcements(SuccelRequest request) throws RemoteException, SocketException {
        try {
            // invoke sends the cached Method, the one-element argument array and the long
            // constant, which is the method-hash argument RemoteRef.invoke takes for this
            // operation, and blocks until a result or exception comes back.
            Object result = ref.invoke(this, $method_announcements_0, new Object[] {
                        request
                    }, 7296693192421975073L);
            // If the reply has another type, a ClassCastException is thrown here, and the
            // RuntimeException clause passes it on unchanged.
            return ((AnnouncementsResponse) (result));
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (SocketException e) {
            throw e;
        } catch (Exception e) {
            // Any leftover checked exception is wrapped in UnexpectedException, which is a
            // RemoteException subtype, so callers only ever see the declared exception kinds.
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Loads a class by name and converts a missing class into NoClassDefFoundError, an Error the
     * static block does not catch, so it also aborts class initialization.
     */
    static Class class$(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Same call pattern as announcements, with its own cached Method and long constant, returning
     * a CustomerHistoryResponse.
     */
    public CustomerHistoryResponse customerHistory(SuccelRequest request) throws RemoteException, SocketException {
        try {
            Object result = ref.invoke(this, $method_customerHistory_1, new Object[] {
                        request
                    }, -4660470648908135385L);
            return ((CustomerHistoryResponse) (result));
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (SocketException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Same pattern again; the remote result must be a FailureStatusResponse or the cast fails.
     */
    public FailureStatusResponse failureStatus(SuccelRequest request) throws RemoteException, SocketException {
        try {
            Object result = ref.invoke(this, $method_failureStatus_2, new Object[] {
                        request
                    }, -7045431088936120948L);
            return ((FailureStatusResponse) (result));
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (SocketException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Same pattern, casting the reply to InterruptionHistoryResponse.
     */
    public InterruptionHistoryResponse interruptionHistory(SuccelRequest request) throws RemoteException, SocketException {
        try {
            Object result = ref.invoke(this, $method_interruptionHistory_3, new Object[] {
                        request
                    }, 7549308787661275657L);
            return ((InterruptionHistoryResponse) (result));
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (SocketException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Same pattern; ping also needs a full SuccelRequest argument.
     */
    public PingResponse ping(SuccelRequest request) throws RemoteException, SocketException {
        try {
            Object result = ref.invoke(this, $method_ping_4, new Object[] {
                        request
                    }, 9155772126386027454L);
            return ((PingResponse) (result));
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (SocketException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Unlike the others, this returns the base SuccelResponse type, so callers get no
     * operation-specific response subclass.
     */
    public SuccelResponse registrateFailure(RegistrateFailureRequest request) throws RemoteException, SocketException {
        try {
            Object result = ref.invoke(this, $method_registrateFailure_5, new Object[] {
                        request
                    }, -7978385431849897194L);
            return ((SuccelResponse) (result));
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (SocketException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Same pattern, with the search request type and a SuccelCustomerSearchResponse result.
     */
    public SuccelCustomerSearchResponse searchCustomer(SuccelSearchCustomerRequest request) throws RemoteException, SocketException {
        try {
            Object result = ref.invoke(this, $method_searchCustomer_6, new Object[] {
                        request
                    }, 1687856695134897924L);
            return ((SuccelCustomerSearchResponse) (result));
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (SocketException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
}
