package com.norlelor.wms.casehandling.service.inner;

import com.norlelor.utility.model.ChangeItem;
import com.norlelor.utility.model.ChangeItemData;
import com.norlelor.utility.model.Address;
import com.norlelor.utility.model.Contact;
import com.norlelor.utility.model.Reading;
import com.norlelor.utility.model.Register;
import com.norlelor.utility.model.asset.Meter;
import com.norlelor.utility.model.customer.Customer;
import com.norlelor.wms.casehandling.model.ErrandDeviceAssetInfo;
import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.casehandling.model.ErrandInfoData;
import com.norlelor.wms.casehandling.model.ErrandMeterReadingInfo;
import com.norlelor.wms.casehandling.model.ErrandRegisterInfo;
import com.norlelor.wms.casehandling.model.ManipulationType;

import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.springframework.beans.BeanUtils;

/**
 * Creates the data objects of an errand (delivery point, customer, meter, register, reading,
 * device ...) and puts them on the errand: as an addition, or as a change with an original and a
 * changed object. Data created under a parent (a register under its meter, a reading under its
 * register, an address or contact under its customer, a device on its meter or delivery point)
 * gets the parent's id as parent id and is also put in the parent's list.
 */
public class ErrandInfoDataFactory {

    /**
     * Properties not taken over when one side of a change is made from the other: the copy is a
     * new object, correlated with the one it was made from. Lists (registers, readings, meters ...)
     * are not taken over either; their elements are data of their own.
     */
    private static final String[] NOT_COPIED = { "id", "correlationId", "manipulationType" };

    /**
     * Adds a new object of the type to the errand.
     *
     * @return the added object
     */
    public <T extends ErrandInfoData> T createAdd(Class<T> type, ErrandInfo errandInfo) {
        T data = newData(type, ManipulationType.Type.ADD);
        errandInfo.getAddChangeDataList(type).add(data);
        return data;
    }

    /**
     * Adds a new object of the type to the errand under the given parent.
     *
     * @return the added object
     */
    public <T extends ErrandInfoData> T createAdd(Class<T> type, ErrandInfo errandInfo, ErrandInfoData parent) {
        T data = createAdd(type, errandInfo);
        // A null parent leaves the object on the errand but unlinked.
        link(data, parent);
        return data;
    }

    /**
     * Adds a change of the type to the errand, with a new original and a new changed object. When
     * the errand's change of the type has only one side yet, the missing side is made as a copy of
     * the other (an object of the other's class) instead and that change is returned.
     */
    @SuppressWarnings("unchecked")
    public <T extends ErrandInfoData> ChangeItem<T> createChange(Class<T> type, ErrandInfo errandInfo) {
        ChangeItem<T> change = errandInfo.getChange(type);
        // A half-built change is completed instead of a second change being added. The copy takes
        // the existing side's concrete class, so a subclass stays a subclass.
        if (change != null && change.getFrom() != null && change.getTo() == null) {
            change.setTo(copy((Class<T>) change.getFrom().getClass(), change.getFrom()));
            return change;
        }
        if (change != null && change.getFrom() == null && change.getTo() != null) {
            change.setFrom(copy((Class<T>) change.getTo().getClass(), change.getTo()));
            return change;
        }
        // When there is no change of the type, or its change already has both sides, a new change
        // with two empty objects is added.
        return errandInfo.addChange(newData(type, ManipulationType.Type.CHANGE), newData(type, ManipulationType.Type.CHANGE));
    }

    /**
     * Adds a change of the type to the errand with the original object under parentForFrom and the
     * changed object under parentForTo (a moved device has a new parent).
     */
    public <T extends ErrandInfoData> ChangeItem<T> createChange(Class<T> type, ErrandInfo errandInfo, ErrandInfoData parentForFrom,
            ErrandInfoData parentForTo) {
        // Unlike the two-argument form, this always adds a new change and never completes a
        // half-built one.
        ChangeItem<T> change = errandInfo.addChange(newData(type, ManipulationType.Type.CHANGE), newData(type, ManipulationType.Type.CHANGE));
        link(change.getFrom(), parentForFrom);
        link(change.getTo(), parentForTo);
        return change;
    }

    /**
     * A new object of the type with the given manipulation type.
     */
    static <T extends ErrandInfoData> T newData(Class<T> type, ManipulationType.Type manipulationType) {
        T data;
        try {
            // The type needs an accessible no-argument constructor; reflection failures are
            // rethrown as IllegalArgumentException.
            data = type.newInstance();
        } catch (InstantiationException e) {
            throw new IllegalArgumentException("Cannot create errand data of type " + type.getName(), e);
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException("Cannot create errand data of type " + type.getName(), e);
        }
        data.setManipulationType(manipulationType);
        return data;
    }

    /**
     * A new object of the type with the values of the given one, correlated with it.
     */
    static <T extends ErrandInfoData> T copy(Class<T> type, T source) {
        // The copy keeps the source's manipulation type, or CHANGE when the source has none.
        T data = newData(type, source.getManipulationType() != null ? source.getManipulationType() : ManipulationType.Type.CHANGE);
        List<String> ignored = new ArrayList<String>(Arrays.asList(NOT_COPIED));
        PropertyDescriptor[] properties = BeanUtils.getPropertyDescriptors(type);
        for (int i = 0; i < properties.length; i++) {
            Class<?> propertyType = properties[i].getPropertyType();
            // Collection and Map properties are left out so the copy shares no lists with its
            // source. Their elements are separate data.
            if (propertyType != null && (Collection.class.isAssignableFrom(propertyType) || Map.class.isAssignableFrom(propertyType))) {
                ignored.add(properties[i].getName());
            }
        }
        // The copy is shallow: a referenced object, such as a reading's register, is the same
        // object on both sides.
        BeanUtils.copyProperties(source, data, ignored.toArray(new String[ignored.size()]));
        // The copy is correlated with the source's id, which is null when the source has no id
        // yet.
        if (data instanceof ChangeItemData) {
            ((ChangeItemData) data).setCorrelationId(source.getId());
        }
        return data;
    }

    /**
     * Puts the data under its parent: the parent's id becomes its parent id, and the data is added
     * to the parent's list of such data.
     */
    static void link(ErrandInfoData data, ErrandInfoData parent) {
        if (parent == null) {
            return;
        }
        // Devices record their parent themselves and do not take the parent id set below.
        if (data instanceof ErrandDeviceAssetInfo) {
            ((ErrandDeviceAssetInfo) data).addParent(parent);
            return;
        }
        // Every non-device object takes the parent id, even when none of the branches below
        // matches its type.
        data.setParentId(parent.getId());
        if (data instanceof Register && parent instanceof Meter) {
            Register register = (Register) data;
            Meter meter = (Meter) parent;
            register.setMeter(meter);
            meter.addRegister(register);
            if (register instanceof ErrandRegisterInfo) {
                ((ErrandRegisterInfo) register).setMeterNo(meter.getMeterNo());
            }
        } else if (data instanceof Reading && parent instanceof Register) {
            Reading reading = (Reading) data;
            Register register = (Register) parent;
            reading.setRegister(register);
            register.addMeterValue(reading);
            // A reading takes its register's meter number as it is now, so link a register to its
            // meter before linking readings to it.
            if (reading instanceof ErrandMeterReadingInfo && register instanceof ErrandRegisterInfo) {
                ((ErrandMeterReadingInfo) reading).setMeterNo(((ErrandRegisterInfo) register).getMeterNo());
            }
        } else if (data instanceof Address && parent instanceof Customer) {
            Customer customer = (Customer) parent;
            // Lists are created on first use, so a customer whose lists are null can still take
            // children.
            if (customer.getAddresses() == null) {
                customer.setAddresses(new ArrayList<Address>());
            }
            customer.getAddresses().add((Address) data);
        } else if (data instanceof Contact && parent instanceof Customer) {
            Customer customer = (Customer) parent;
            if (customer.getContacts() == null) {
                customer.setContacts(new ArrayList<Contact>());
            }
            customer.getContacts().add((Contact) data);
        }
    }

}
