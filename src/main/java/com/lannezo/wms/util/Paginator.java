package com.lannezo.wms.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Paginator Class for paginating through a List of data
 */
public class Paginator implements Serializable
{
    private static final int DEFAULT_PAGESIZE = 100;

    public static final int MIN_PAGE = 1;

    public static final int MAX_PAGE = 5;

    public static final int DEFAULT_RESULTSIZE = -1;

    public static final String DO_FIRST = "doFirst";

    public static final String DO_PREVIOUS = "doPrevious";

    public static final String DO_NEXT = "doNext";

    public static final String DO_LAST = "doLast";
    
    public static final String NEW_SEARCH = "newSearch";


    /** Number of Elements on a page */
    private int pageSize = DEFAULT_PAGESIZE;

    /** Number of Elements in all the pages */
    private int resultSize = DEFAULT_RESULTSIZE;

    /** Maximum number of pages */
    private int maxPage = -1;

    /** curretn page */
    private int currentPage = 1;

    /** current min element in paginator */
    private int currentResultsNumberMin = 0;

    /** current max element in paginator */
    private int currentResultsNumberMax = 0;

    /** data on a specific page */
    private Collection data;

    /**
     * Returns the page that is current
     * @return int The page that is current.
     */
    public int getCurrentPage()
    {
        return currentPage;
    }

    /**
     * Sets the page that is current.
     * @param currentPage The current page to set
     */
    public void setCurrentPage(int currentPage)
    {
        this.currentPage = currentPage;
    }

    /**
     * Returns the data.
     * @return Collection
     */
    public Collection getData()
    {
        return data;
    }

    /**
     * Sets the data.
     * @param data The data to set.
     */
    public void setData(Collection data)
    {
        this.data = data;
    }

    /**
     * Returns the maximum number of pages.
     * @return int The maximum number of pages.
     */
    public int getMaxPage()
    {
        return maxPage;
    }

    /**
     * Sets the maximum number of pages.
     * @param maxPage The number of pages
     */
    public void setMaxPage(int maxPage)
    {
        this.maxPage = maxPage;
    }

    /**
     * Returns the number of elements on a page
     * @return pageSize. The pageSize.
     */
    public int getPageSize()
    {
        return pageSize;
    }

    /**
     * Sets the pageSize.
     * @param pageSize The pageSize to set.
     */
    public void setPageSize(int pageSize)
    {
        this.pageSize = pageSize;
    }

    /**
     * Returns the resultSize.
     * @return int The resultSize.
     */
    public int getResultSize()
    {
        return resultSize;
    }

    /**
     * Sets the resultSize.
     * @param resultSize The resultSize to set.
     */
    public void setResultSize(int resultSize)
    {
        // The page count is worked out from pageSize, but setPageSize alone does not change
        // maxPage.
        this.resultSize = resultSize;
        // Integer division already truncates, so floor changes nothing and the page count is
        // always the quotient plus one. With 250 results this gives 2 + 1 = 3 pages; with exactly
        // 200 it also gives 3, the last one empty.
        maxPage = (int) Math.floor(resultSize / pageSize) + 1;

        // Only MAX_PAGE pages can be reached, so with the default page size of 100 at most the
        // first 500 results can be paged through.
        if (maxPage > MAX_PAGE)
        {
            maxPage = MAX_PAGE;
        }
    }

    /**
     * Returns the currentResultsNumberMin.
     * @return int The currentResultsNumberMin
     */
    public int getCurrentResultsNumberMin()
    {
        return currentResultsNumberMin;
    }

    /**
     * Sets the currentResultsNumberMin.
     * @param currentResultsNumberMin The currentResultsNumberMin to set.
     */
    public void setCurrentResultsNumberMin(int currentResultsNumberMin)
    {
        this.currentResultsNumberMin = currentResultsNumberMin;
    }

    /**
     * Returns the currentResultsNumberMax.
     * @return int The currentResultsNumberMax.
     */
    public int getCurrentResultsNumberMax()
    {
        return currentResultsNumberMax;
    }

    /**
     * Sets the currentResultsNumberMax.
     * @param currentResultsNumberMax The currentResultsNumberMax to set.
     */
    public void setCurrentResultsNumberMax(int currentResultsNumberMax)
    {
        this.currentResultsNumberMax = currentResultsNumberMax;
    }

    /* ###################### Business Logic Methods  ################*/

    /**
     * Goes to first page.
     */
    public void doFirst()
    {
        currentPage = MIN_PAGE;
    }

    /**
     * Goes to next page.
     */
    public void doNext()
    {
        if (currentPage < maxPage)
        {
            currentPage++;
        }
    }

    /**
     * Goes to previous page.
     */
    public void doPrevious()
    {
        if (currentPage > MIN_PAGE)
        {
            currentPage--;
        }
    }

    /**
     * Goes to last page.
     */
    public void doLast()
    {
        currentPage = maxPage;
    }

    /**
     * Returns the current position of the paginator
     * in a collection og elements.
     * Used for showing )Elements 10-30 on page 3 of 12.).
     * @return int The position.
     */
    public int getPosition()
    {
        // This is a 1-based index. Page 3 with a page size of 100 starts at element 201.
        return (currentPage - 1) * pageSize + 1;
    }

    /**
     * Sets the pageAction to perform. Can be Paginator.DO_FIRST,
     * Paginator.DO_PREVIOUS, Paginator.DO_NEXT or Paginator.DO_LAST.
     * @param pageAction The action to set.
     */
    public void setPageAction(String pageAction)
    {
        // The checks are not chained with else, but at most one can match. An unknown action
        // leaves the page unchanged, and a null action throws a NullPointerException.
        if (pageAction.equals(DO_FIRST))
        {
            doFirst();
        }

        if (pageAction.equals(DO_PREVIOUS))
        {
            doPrevious();
        }

        if (pageAction.equals(DO_NEXT))
        {
            doNext();
        }

        if (pageAction.equals(DO_LAST))
        {
            doLast();
        }
    }

    /**
     * Method hasNext.
     * @return boolean Tells if the paginator has a next page
     */
    public boolean hasNext()
    {
        boolean ret = true;

        // Equality is checked here, not greater-than, so a page set above maxPage still reports
        // that a next page exists.
        if (currentPage == maxPage)
        {
            ret = false;
        }

        return ret;
    }

    /**
     * Method hasPrevious.
     * @return boolean Tells if the paginator has a previous page
     */
    public boolean hasPrevious()
    {
        boolean ret = true;

        if (currentPage == MIN_PAGE)
        {
            ret = false;
        }

        return ret;
    }

    /**
     * Uses the supplied collection to fill up the data-property.
     * @param collection The collection to use.
     */
    public void setDataFromCollection(Collection collection)
    {
        List list;
        // An ArrayList is used as it is, and any other collection is copied into a list so that
        // subList can be used.
        if (!(collection instanceof ArrayList))
        {
            list = new ArrayList(collection);
        }
        else
        {
            list = (List) collection;
        }

        // The result size has to be set first so that maxPage is ready before the page slice is
        // taken.
        setResultSize(list.size());
        if (currentPage > maxPage)
        {
            currentPage = maxPage;
        }

        // The current page is kept within maxPage, so fromIndex does not pass the end of the list.
        int fromIndex = (this.getPosition() - 1);
        int toIndex = Math.min(fromIndex + this.getPageSize(), list.size());

        // The slice is copied so that the stored data does not depend on the source list.
        this.setData(new ArrayList(list.subList(fromIndex, toIndex)));
    }
}
