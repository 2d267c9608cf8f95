/*
 * Pages through a List in both directions with a cursor-based list iterator and returns each page
 * as a new LinkedList. setList must be called first: it stores the list and starts the inner
 * ListItr at index 0. Until it has run, the other methods throw IteratorException. The inner
 * iterators read the enclosing list field on each call rather than holding their own reference.
 */
package com.lannezo.util;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;

public class ValueListHandler implements ValueListIterator, Serializable {

	protected List list;
	protected ListIterator listIterator;

	public void setList(List list)
		throws IteratorException {
		this.list = list;

		if (this.list != null) {
			listIterator = new ListItr(0);
		}
		else {
			throw new IteratorException("List is null.");
		}
	}

	public Collection getList() {
		return list;
	}

	public int getSize()
		throws IteratorException {
		int size = 0;

		if (this.list != null) {
			size = this.list.size();
		}
		else {
			throw new IteratorException("The list has not been initialized and does not contain any data.");
		}

		return size;
	}

	/**
	 * Returns the element that the next getNextElements call would start with, without moving the
	 * cursor. After a full 5-element list has been read, the cursor is 5 and list.get throws
	 * IndexOutOfBoundsException.
	 */
	public Object getCurrentElement()
		throws IteratorException {
		Object obj = null;

		if (this.list != null) {
			int currIndex = listIterator.nextIndex();

			obj = this.list.get(currIndex);
		}
		else {
			throw new IteratorException("The list has not been initialized and does not contain any data.");
		}

		return obj;
	}

	/**
	 * Elements come out in reverse order and the cursor moves back. From cursor 5, a count of 2
	 * returns elements 4 then 3 and leaves the cursor at 3, so calling this right after
	 * getNextElements returns that same page reversed.
	 */
	public List getPreviousElements(int count)
		throws IteratorException {
		Object object = null;
		LinkedList list = new LinkedList();

		if (listIterator != null) {
			int i = 0;
			while (listIterator.hasPrevious() && i < count) {
				object = listIterator.previous();
				list.add(object);
				i++;
			}
		}
		else {
			throw new IteratorException("The list iterator has not been initialized.");
		}

		return list;
	}

	public List getNextElements(int count)
		throws IteratorException {
		Object object = null;
		LinkedList list = new LinkedList();

		if (listIterator != null) {
			int i = 0;
			while (listIterator.hasNext() && i < count) {
				object = listIterator.next();
				list.add(object);
				i++;
			}
		}
		else {
			throw new IteratorException("The list iterator has not been initialized.");
		}

		return list;
	}

	/**
	 * Replaces the handler's own ListItr with an iterator from the list itself, starting at
	 * position 0.
	 */
	public void resetIndex()
		throws IteratorException {
		if (listIterator != null) {
			listIterator = list.listIterator();
		}
		else {
			throw new IteratorException("The list iterator has not been initialized.");
		}
	}
	private class Itr implements Iterator, Serializable {

		int cursor = 0;
		int lastRet = -1;

		public boolean hasNext() {
			return cursor != list.size();
		}

		public Object next() {
			try {
				Object next = list.get(cursor);
				lastRet = cursor++;
				return next;
			}
			catch (IndexOutOfBoundsException e) {
				throw new NoSuchElementException();
			}
		}

		public void remove() {
			if (lastRet == -1) {
				throw new IllegalStateException();
			}

			try {
				list.remove(lastRet);

				// lastRet is below the cursor only after next(). Removing that element shifts the
				// later ones left by one, so the cursor moves back with them.
				if (lastRet < cursor) {
					cursor--;
				}

				lastRet = -1;
			}
			catch (IndexOutOfBoundsException e) {
				throw e;
			}
		}
	}

	private class ListItr
		extends Itr
		implements ListIterator, Serializable {
		ListItr(int index) {
			cursor = index;
		}

		public boolean hasPrevious() {
			return cursor != 0;
		}

		public Object previous() {
			try {
				Object previous = list.get(--cursor);
				lastRet = cursor;
				return previous;
			}
			catch (IndexOutOfBoundsException e) {
				throw new NoSuchElementException();
			}
		}

		public int nextIndex() {
			return cursor;
		}

		public int previousIndex() {
			return cursor - 1;
		}

		public void set(Object o) {
			if (lastRet == -1) {
				throw new IllegalStateException();
			}

			try {
				list.set(lastRet, o);
			}
			catch (IndexOutOfBoundsException e) {
				throw e;
			}
		}

		public void add(Object o) {
			try {
				// Inserts at the cursor and moves past the new element, so next() returns the
				// element that followed. Clearing lastRet forbids remove or set until the next
				// move.
				list.add(cursor++, o);
				lastRet = -1;
			}
			catch (IndexOutOfBoundsException e) {
				throw e;
			}
		}
	}
}
