package com.lannezo.util;

import java.io.Serializable;

/**
 *
 * A bean that provides data scrolling functionality. Amount of data to be 
 * scrolled up and down needs to be set. 
 * Amount of data to be showed in the page can be passed on the constructor.
 *
 */
public class ScrollableViewParameters
		implements Serializable {
	/**
	 * Positions appear to be 1-based: firstPage sets 1 and isFirstViewPage accepts 0 or 1.
	 */
	private int currentPosition;//current position in data
	private int viewSize;// no of elements per page
	/**
	 * -1 marks the size as not yet set; while it is -1, the page moves that compare against
	 * dataSize do nothing.
	 */
	private int dataSize = -1; // the number of elements
	private int DEFAULT_VIEW_SIZE = 20;
	private boolean lastPosition = false;
	private boolean firstPosition = false;


	/**
	 * Default constructor
	 */
	public ScrollableViewParameters() {
		currentPosition = 0;
		viewSize = DEFAULT_VIEW_SIZE;
	}

	/**
	 * Constructor that takes the desired size of the view as parameter.
	 */
	public ScrollableViewParameters(int desiredViewSize) {
		currentPosition = 0;

		if (desiredViewSize > 0) {
			viewSize = desiredViewSize;
		} else {
			viewSize = DEFAULT_VIEW_SIZE;
		}
	}

	/**
	 * Returns the currentPosition of the cursor.
	 */

	public int getCurrentPosition() {
		return currentPosition;
	}

	/**
	 * Sets the currentPosition of the cursor.
	 */
	public void setCurrentPosition(int currentPosition) {
		this.currentPosition = currentPosition;
	}

	/**
	 * Returns the size of the current view page.
	 */
	public int getViewSize() {
		return viewSize;
	}

	/**
	 * Sets the view size.
	 */
	public void setViewSize(int viewSize) {
		if (viewSize > 0) {
			this.viewSize = viewSize;
		} else {
			this.viewSize = DEFAULT_VIEW_SIZE;
		}
	}

	public int getDataSize() {
		return dataSize;
	}

	public void setDataSize(int dataSize) {
		this.dataSize = dataSize;
	}


	/**
	 * Returns the number of view pages.
	 */
	public int getNumberOfViewPages() {
		// Rounds up, so a partial last page is counted: 45 elements at 20 per page
		// gives 3.
		return (dataSize + viewSize - 1) / viewSize;
	}

	/**
	 * Go to the next page.
	 */
	public void nextPage() {
		int requestedPosition = currentPosition + viewSize;
		// Moves only if the new position is still within the data. With 45 elements and 20 per
		// page, position 41 stays at 41.
		if (requestedPosition <= dataSize) {
			currentPosition = requestedPosition;
		}
	}

	public void lastPage() {
		// Puts a full page before the end. With 45 elements and 20 per page that is 26, so the
		// last page shows 26 to 45.
		int requestedPosition = dataSize - viewSize + 1;
		if (requestedPosition < 1) {
			requestedPosition = 1;
		}
		if (requestedPosition <= dataSize) {
			currentPosition = requestedPosition;
		}
	}

	public void firstPage() {
		int requestedPosition = 1;
		if (requestedPosition <= dataSize) {
			currentPosition = requestedPosition;
		}
	}

	/**
	 * Go to the previous page.
	 */
	public void prevPage() {
		int requestedPosition = currentPosition - viewSize;
		if (requestedPosition < 1 && currentPosition > 1) {
			requestedPosition = 1;
		}

		// A position before the first element goes to 1, so from 6 with 20 per page the
		// position reaches 1.
		if (requestedPosition > 0) {
			currentPosition = requestedPosition;
		}
	}

	/**
	 * Returns the number of the last element in the view page.
	 * Cannot be greater than dataSize
	 */
	public int getCurrentViewLastNumber() {
		if (dataSize <1){
			return 0;
		}
		else if (currentPosition + viewSize > dataSize) {
			return dataSize;
		} else {
			// Inclusive last index, so position 1 with 20 per page ends at 20.
			return currentPosition + viewSize - 1;
		}

	}

	/**
	 * Returns true if the view page is the last page.
	 */
	public boolean isLastViewPage() {
		return (currentPosition + viewSize) > dataSize;
	}

	/**
	 * Returns true if the view page is the first page.
	 */
	public boolean isFirstViewPage() {
		return (currentPosition <= 1);
	}

	public boolean isLastPosition() {
		return lastPosition;
	}

	public void setLastPosition(boolean lastPosition) {
		this.lastPosition = lastPosition;
	}

	public boolean isFirstPosition() {
		return firstPosition;
	}

	public void setFirstPosition(boolean firstPosition) {
		this.firstPosition = firstPosition;
	}

}
