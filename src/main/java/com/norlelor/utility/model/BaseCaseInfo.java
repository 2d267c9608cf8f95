package com.norlelor.utility.model;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * A case (errand) as exchanged with the event platform: its key data and the objects it changes.
 * <p>
 * The changed objects are held as change items. A change has both the original and the changed
 * object, an added object only the changed one and a removed object only the original. The
 * list getters return live views: adding to or clearing a list adds or removes change items.
 * Objects are selected by type, so a list for a super type also holds the objects of its sub
 * types.
 */
public class BaseCaseInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private Long parentId;
    private Integer errandTypeId;
    private Date errandDate;
    private String orderNumber;

    /**
     * Order matters: the list views index items in this order, and every lookup returns the first
     * match.
     */
    private final List<ChangeItem<Object>> changeItems = new ArrayList<ChangeItem<Object>>();

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public Integer getErrandTypeId() {
        return errandTypeId;
    }

    public void setErrandTypeId(Integer errandTypeId) {
        this.errandTypeId = errandTypeId;
    }

    public Date getErrandDate() {
        return errandDate;
    }

    public void setErrandDate(Date errandDate) {
        this.errandDate = errandDate;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    /**
     * Returns the first change (an item holding both the original and the changed object) of the
     * given type, null when there is none.
     */
    @SuppressWarnings("unchecked")
    public <T> ChangeItem<T> getChange(Class<T> type) {
        for (ChangeItem<Object> item : changeItems) {
            // Either side may match, so a change with only one side set is still found. The item
            // returned is the case's own, and setting its sides changes the case.
            if (item.getKind() == ChangeItem.CHANGE && (type.isInstance(item.getFrom()) || type.isInstance(item.getTo()))) {
                return (ChangeItem<T>) (ChangeItem<?>) item;
            }
        }
        return null;
    }

    /**
     * Returns the changes and removals of the given type; its additions are in getAddChangeDataList.
     */
    public <T> ChangeSet<ChangeItem<T>> getChangeList(Class<T> type) {
        ChangeSet<ChangeItem<T>> changeSet = getChangeItems(type);
        for (Iterator<ChangeItem<T>> it = changeSet.iterator(); it.hasNext();) {
            // This removes only from the copy; the case keeps its additions.
            if (it.next().getKind() == ChangeItem.ADD) {
                it.remove();
            }
        }
        return changeSet;
    }

    /**
     * Returns all change items (changes, additions and removals) of the given type.
     */
    @SuppressWarnings("unchecked")
    public <T> ChangeSet<ChangeItem<T>> getChangeItems(Class<T> type) {
        ChangeSet<ChangeItem<T>> changeSet = new ChangeSet<ChangeItem<T>>();
        for (ChangeItem<Object> item : changeItems) {
            // The set is a new list but holds the case's own items. Changing an item changes the
            // case, while adding or removing entries of the set does not.
            if (type.isInstance(item.getFrom()) || type.isInstance(item.getTo())) {
                changeSet.add((ChangeItem<T>) (ChangeItem<?>) item);
            }
        }
        return changeSet;
    }

    /**
     * Returns the changed object of the first change of the given type. When the case has no such
     * change, an empty change (original and changed object created by the type's no-argument
     * constructor) is added so the caller can fill it in.
     */
    public <T> T getChangeData(Class<T> type) {
        // Only changes whose changed side is of the type count here. A change holding only an
        // original therefore leads to a new empty change being added.
        List<T> changeDataList = getChangeDataList(type);
        if (changeDataList.isEmpty()) {
            T original = newInstance(type);
            T changed = newInstance(type);
            // Null when the type has no accessible no-argument constructor; nothing is added then.
            if (changed == null) {
                return null;
            }
            changeItems.add(new ChangeItem<Object>(original, changed, ChangeItem.CHANGE));
            return changed;
        }
        return changeDataList.get(0);
    }

    /**
     * Adds a change of the given original (from) and changed (to) object and returns it. Either
     * side may be null for a change of which only one side is known yet; it is still a change, not
     * an addition or removal.
     */
    @SuppressWarnings("unchecked")
    public <T> ChangeItem<T> addChange(T from, T to) {
        ChangeItem<Object> item = new ChangeItem<Object>(from, to, ChangeItem.CHANGE);
        changeItems.add(item);
        return (ChangeItem<T>) (ChangeItem<?>) item;
    }

    /**
     * Returns the changed objects of all changes of the given type.
     */
    public <T> List<T> getChangeDataList(Class<T> type) {
        return new DataView<T>(type, ChangeItem.CHANGE, false);
    }

    /**
     * Returns the original object of the first change of the given type. When the case has no such
     * change, an empty change is added as in getChangeData, and its original object returned.
     */
    public <T> T getOriginalData(Class<T> type) {
        // When a change of the type exists with only its changed side, no change is added and null
        // is returned.
        if (getOriginalDataList(type).isEmpty() && getChangeData(type) == null) {
            return null;
        }
        return first(getOriginalDataList(type));
    }

    /**
     * Returns the original objects of all changes of the given type.
     */
    public <T> List<T> getOriginalDataList(Class<T> type) {
        return new DataView<T>(type, ChangeItem.CHANGE, true);
    }

    /**
     * Returns the first added object of the given type, null when there is none.
     */
    public <T> T getAddChangeData(Class<T> type) {
        return first(getAddChangeDataList(type));
    }

    /**
     * Returns the added objects of the given type.
     */
    public <T> List<T> getAddChangeDataList(Class<T> type) {
        return new DataView<T>(type, ChangeItem.ADD, false);
    }

    /**
     * Returns the removed objects of the given type.
     */
    public <T> List<T> getRemoveChangeDataList(Class<T> type) {
        return new DataView<T>(type, ChangeItem.REMOVE, true);
    }

    /**
     * Returns the removed objects of the given type (the originals of the removals).
     */
    public <T> List<T> getRemoveOriginalDataList(Class<T> type) {
        return new DataView<T>(type, ChangeItem.REMOVE, true);
    }

    /**
     * Copies the key data and the change items of this case into the given case.
     */
    protected void copyTo(BaseCaseInfo target) {
        target.setId(id);
        target.setParentId(parentId);
        target.setErrandTypeId(errandTypeId);
        target.setErrandDate(errandDate);
        target.setOrderNumber(orderNumber);
        target.changeItems.clear();
        for (ChangeItem<Object> item : changeItems) {
            // The items are new but the data objects are the same, so changing an object through
            // the target changes it here too.
            target.changeItems.add(new ChangeItem<Object>(item.getFrom(), item.getTo(), item.getKind()));
        }
    }

    private static <T> T first(List<T> list) {
        return list.isEmpty() ? null : list.get(0);
    }

    private static <T> T newInstance(Class<T> type) {
        try {
            return type.newInstance();
        } catch (InstantiationException e) {
            return null;
        } catch (IllegalAccessException e) {
            return null;
        }
    }

    /**
     * Live view of one side (original or changed) of the change items of one kind and type.
     */
    private class DataView<T> extends AbstractList<T> {

        private final Class<T> type;
        private final int kind;
        private final boolean original;

        DataView(Class<T> type, int kind, boolean original) {
            this.type = type;
            this.kind = kind;
            this.original = original;
        }

        private Object side(ChangeItem<Object> item) {
            return original ? item.getFrom() : item.getTo();
        }

        /**
         * Maps a view index to a position in changeItems by counting matching items. Every get and
         * set walks the whole list, so looping over a view by index takes quadratic time.
         */
        private int itemIndex(int index) {
            int found = -1;
            for (int i = 0; i < changeItems.size(); i++) {
                ChangeItem<Object> item = changeItems.get(i);
                // isInstance is false for null, so items whose side is null are not part of the
                // view.
                if (item.getKind() == kind && type.isInstance(side(item))) {
                    found++;
                    if (found == index) {
                        return i;
                    }
                }
            }
            throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + (found + 1));
        }

        @Override
        public T get(int index) {
            return type.cast(side(changeItems.get(itemIndex(index))));
        }

        @Override
        public int size() {
            int size = 0;
            for (ChangeItem<Object> item : changeItems) {
                if (item.getKind() == kind && type.isInstance(side(item))) {
                    size++;
                }
            }
            return size;
        }

        @Override
        public T set(int index, T element) {
            ChangeItem<Object> item = changeItems.get(itemIndex(index));
            T old = type.cast(side(item));
            if (original) {
                item.setFrom(element);
            } else {
                item.setTo(element);
            }
            return old;
        }

        /**
         * Adds an object. For a change, an original is paired with the first change of the same
         * type that has no original yet (and a changed object with the first one that has no
         * changed object yet); otherwise a new item is appended.
         */
        @Override
        public void add(int index, T element) {
            // Pairing ignores index. An element pairs only with an item whose other side is of the
            // element's class or a subclass of it.
            if (kind == ChangeItem.CHANGE && element != null) {
                for (ChangeItem<Object> item : changeItems) {
                    if (item.getKind() != ChangeItem.CHANGE) {
                        continue;
                    }
                    if (original && item.getFrom() == null && element.getClass().isInstance(item.getTo())) {
                        item.setFrom(element);
                        // modCount lets the iterators of AbstractList detect changes made outside
                        // them.
                        modCount++;
                        return;
                    }
                    if (!original && item.getTo() == null && element.getClass().isInstance(item.getFrom())) {
                        item.setTo(element);
                        modCount++;
                        return;
                    }
                }
            }
            // A null element gives an item whose side is null, which this view then does not
            // count.
            ChangeItem<Object> item = original ? new ChangeItem<Object>(element, null, kind) : new ChangeItem<Object>(null, element, kind);
            // At or past the end, the item goes after all items of the case. Otherwise it goes
            // just before the item now at that view index.
            if (index >= size()) {
                changeItems.add(item);
            } else {
                changeItems.add(itemIndex(index), item);
            }
            modCount++;
        }

        @Override
        public T remove(int index) {
            int i = itemIndex(index);
            ChangeItem<Object> item = changeItems.get(i);
            T old = type.cast(side(item));
            // Only this side of a full change is cleared, so clear() on the changed view leaves
            // the originals as changes with no changed side.
            if (kind == ChangeItem.CHANGE && (original ? item.getTo() : item.getFrom()) != null) {
                // keep the other side of the change
                if (original) {
                    item.setFrom(null);
                } else {
                    item.setTo(null);
                }
            } else {
                changeItems.remove(i);
            }
            modCount++;
            return old;
        }
    }
}
