package com.norlelor.wms.casehandling.util;

import com.norlelor.utility.model.Address;
import com.norlelor.utility.model.BaseCaseInfo;
import com.norlelor.utility.model.ChangeItem;
import com.norlelor.utility.model.Contact;
import com.norlelor.utility.model.Reading;
import com.norlelor.utility.model.Register;
import com.norlelor.utility.model.ServiceDeliveryPoint;
import com.norlelor.utility.model.asset.Meter;
import com.norlelor.utility.model.customer.Customer;
import com.norlelor.wms.casehandling.model.ErrandDeviceAssetInfo;
import com.norlelor.wms.casehandling.model.ErrandInfoData;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the data an errand holds under its data objects into them. An errand holds each data
 * object on its own, linked to the one it belongs to by the parent id; loading puts the meters of
 * a delivery point into it, the registers of a meter into it, the readings of a register into it,
 * the addresses and contacts of a customer into it, and gives devices their parent. Data already
 * in place is not added twice.
 */
public class LazyLoadUtil {

    private LazyLoadUtil() {
    }

    /**
     * Loads the data under the errand's objects of the given type (original and changed side),
     * and the data under that data in turn. Readings and registers are also given the register or
     * meter they belong to.
     */
    public static <T> void loadChange(Class<T> type, BaseCaseInfo errand) {
        // Collected once, so every lookup below sees both sides of all changes; nothing is added
        // to this list while the loops run over it.
        List<Object> data = getAllData(errand);
        for (Object object : data) {
            if (type.isInstance(object)) {
                loadChildren(object, data);
                loadParent(object, data);
            }
        }
    }

    /**
     * Keeps both sides of each change, each object once by identity rather than equals, so two
     * equal but distinct objects both stay. Null sides are skipped.
     */
    private static List<Object> getAllData(BaseCaseInfo errand) {
        List<Object> data = new ArrayList<Object>();
        for (ChangeItem<Object> change : errand.getChangeItems(Object.class)) {
            if (change.getFrom() != null && !containsSame(data, change.getFrom())) {
                data.add(change.getFrom());
            }
            if (change.getTo() != null && !containsSame(data, change.getTo())) {
                data.add(change.getTo());
            }
        }
        return data;
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static void loadChildren(Object parent, List<Object> data) {
        // Only errand data with an id can have children; a null id would fail the equals call
        // below.
        Long id = parent instanceof ErrandInfoData ? ((ErrandInfoData) parent).getId() : null;
        if (id == null) {
            return;
        }
        for (Object child : data) {
            // Skipping the parent itself keeps an object whose parent id is its own id from being
            // linked to itself.
            if (child == parent || !(child instanceof ErrandInfoData) || !id.equals(((ErrandInfoData) child).getParentId())) {
                continue;
            }
            if (child instanceof ErrandDeviceAssetInfo) {
                ErrandDeviceAssetInfo device = (ErrandDeviceAssetInfo) child;
                // A device keeps the first parent it was given.
                if (device.getParent() == null) {
                    device.addParent((ErrandInfoData) parent);
                }
            } else if (parent instanceof ServiceDeliveryPoint && child instanceof Meter) {
                ServiceDeliveryPoint deliveryPoint = (ServiceDeliveryPoint) parent;
                // addMeter is called even when the meter list is null; the identity check keeps a
                // meter from being added twice when loading runs again.
                if (deliveryPoint.getMeters() == null || !containsSame(deliveryPoint.getMeters(), child)) {
                    deliveryPoint.addMeter((Meter) child);
                }
                // The recursion follows only the delivery point, meter, register, reading chain,
                // so it ends after three levels.
                loadChildren(child, data);
            } else if (parent instanceof Meter && child instanceof Register) {
                Meter meter = (Meter) parent;
                Register register = (Register) child;
                if (meter.getRegisters() == null || !containsSame(meter.getRegisters(), register)) {
                    meter.addRegister(register);
                }
                // Set even when the register was already listed, so the back link always points at
                // this meter.
                register.setMeter(meter);
                loadChildren(register, data);
            } else if (parent instanceof Register && child instanceof Reading) {
                Register register = (Register) parent;
                Reading reading = (Reading) child;
                if (register.getMeterValues() == null || !containsSame(register.getMeterValues(), reading)) {
                    register.addMeterValue(reading);
                }
                reading.setRegister(register);
            } else if (parent instanceof Customer && child instanceof Address) {
                Customer customer = (Customer) parent;
                // Customers get their lists created here; meters, registers and readings are
                // handed to the add methods instead.
                if (customer.getAddresses() == null) {
                    customer.setAddresses(new ArrayList<Address>());
                }
                if (!containsSame(customer.getAddresses(), child)) {
                    customer.getAddresses().add((Address) child);
                }
            } else if (parent instanceof Customer && child instanceof Contact) {
                Customer customer = (Customer) parent;
                if (customer.getContacts() == null) {
                    customer.setContacts(new ArrayList<Contact>());
                }
                if (!containsSame(customer.getContacts(), child)) {
                    customer.getContacts().add((Contact) child);
                }
            }
        }
    }

    /**
     * Gives a reading without register its register, and a register without meter its meter.
     */
    private static void loadParent(Object object, List<Object> data) {
        // Only errand data has a parent id to look up.
        if (!(object instanceof ErrandInfoData)) {
            return;
        }
        if (object instanceof Reading && ((Reading) object).getRegister() == null) {
            Object parent = findById(data, ((ErrandInfoData) object).getParentId(), Register.class);
            if (parent != null) {
                // Loading the found parent's children also sets this object's back link, and those
                // of its siblings.
                loadChildren(parent, data);
            }
        } else if (object instanceof Register && ((Register) object).getMeter() == null) {
            Object parent = findById(data, ((ErrandInfoData) object).getParentId(), Meter.class);
            if (parent != null) {
                loadChildren(parent, data);
            }
        }
    }

    private static Object findById(List<Object> data, Long id, Class<?> type) {
        if (id == null) {
            return null;
        }
        for (Object object : data) {
            // The first match wins when ids repeat.
            if (type.isInstance(object) && object instanceof ErrandInfoData && id.equals(((ErrandInfoData) object).getId())) {
                return object;
            }
        }
        return null;
    }

    /**
     * Compares by identity, not equals, so equal copies count as different objects.
     */
    private static boolean containsSame(List<?> list, Object object) {
        for (Object element : list) {
            if (element == object) {
                return true;
            }
        }
        return false;
    }
}
