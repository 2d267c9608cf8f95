/*
 * Tracks a paging window over a list of keys, holding a first and last position, a total size and
 * a step interval. A caller sets the window up with init, or with populate from request
 * parameters. It then moves the window with setCursorMove or moveNext and reads the matching slice
 * with getKeys. Each move shifts firstpos and lastpos together and keeps them within 0 to size-1.
 * isFirst and isLast report whether the window touches either end.
 */
package com.lannezo.wms.lang.admin.util;

import com.lannezo.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import se.melritix.kss.logging.BaseLogHandler;

public class KeyCursor {

        /**
         * These are the four accepted values for the cursorAction request parameter, and
         * setCursorMove compares against them with case-sensitive equals.
         */
        public final static String MOVE_FIRST = "first";
        public final static String MOVE_NEXT =  "next";
        public final static String MOVE_PREV =  "prev";
        public final static String MOVE_LAST =  "last";

        private int firstpos = 0;
        private int lastpos = 0;
        private int size = 0;
        private int interval = 0;
        /**
         * This raw list holds the keys being paged, and setKeys stores the given list reference in
         * it.
         */
        private ArrayList keys = new ArrayList();


        public KeyCursor() {
            firstpos = 0;
            lastpos = 0;
            size = 0;
            interval = 0;
        }

        /**
         * Size is the only signal, so a cursor set up with zero keys counts as not initialized.
         */
        public boolean isInitialized(){
            return (size > 0);
        }

        public int getFirstpos() {
            return firstpos;
        }

        public void setFirstpos(int firstpos) {
            this.firstpos = firstpos;
        }

        public int getLastpos() {
            return lastpos;
        }

        public void setLastpos(int lastpos) {
            this.lastpos = lastpos;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public int getInterval() {
            return interval;
        }

        public void setInterval(int interval) {
            this.interval = interval;
        }

        public boolean isFirst(){
            if(firstpos <= 0){
                return true;
            }
            return false;
        }

        /**
         * True once lastpos has reached size-1 or beyond; with size 25 and lastpos 24, 25-24-1 is
         * 0, so this returns true.
         */
        public boolean isLast(){
            if((size-lastpos-1) <= 0){
                return true;
            }
             return false;
        }

        public void setKeys(ArrayList keyList){
            this.keys = keyList;
        }

        public List getAllKeys(){
             return keys;
        }

         /**
         * Returns the keys from init up to end.
          * @param init first index, raised to 0 if negative
          * @param end end index, capped at size if larger
         */
        public List getKeys(int init, int end){
            if(init < 0){
                init=0;
            }
            if(end > size){
                 end=size;
            }
            // subList returns a view backed by keys, and it throws IndexOutOfBoundsException if
            // init ends up greater than end.
            return keys.subList(init, end);
        }

        /**
         * The new window starts where the old one ended, so consecutive pages share their boundary
         * index. With size 25 and interval 10, the window 0..10 becomes 10..20, then 20..30, which
         * is clamped to 20..24.
         */
        public void moveNext(){
            firstpos = lastpos;
            lastpos = lastpos+interval;
            if(lastpos >= size){
                lastpos = size-1;
            }
        }

        /**
         * This mirrors moveNext, so from 20..24 with interval 10 the window becomes 10..20, and
         * firstpos is floored at 0.
         */
        private void movePrev(){
            lastpos = firstpos;
            firstpos = firstpos-interval;
            if(firstpos < 0){
                firstpos = 0;
            }
        }

        /**
         * With size 25 and interval 10 this gives 0..10, but when the interval reaches size,
         * lastpos becomes size-1.
         */
        private void moveFirst(){
            firstpos = 0;
            lastpos = interval;
            if(lastpos >= size){
                lastpos = size-1;
            }
        }

        /**
         * With size 25 and interval 10 this gives 15..24, and when the interval exceeds size,
         * firstpos is floored at 0.
         */
        private void moveLast(){
            firstpos = size-interval;
            lastpos = size-1;
            if(firstpos < 0){
                firstpos = 0;
            }
        }

        /**
         * Resets the window to its first page, from 0 up to the interval.
         */
        public void init(int newSize, int newInterval){
            this.size = newSize;
            this.interval = newInterval;
            this.lastpos = this.interval;
            this.firstpos = 0;
        }

        /**
         * A null cursorMove throws NullPointerException, while an unknown value is only logged and
         * leaves both positions unchanged.
         */
        public void setCursorMove(String cursorMove){
            if(cursorMove.equals(MOVE_FIRST)){
                moveFirst();
            }else if(cursorMove.equals(MOVE_NEXT)){
                moveNext();
            }else if(cursorMove.equals(MOVE_PREV)){
                movePrev();
            }else if(cursorMove.equals(MOVE_LAST)){
                moveLast();
            }else {
                BaseLogHandler.debug(this.getClass().getName(), "setCursorMove", "cursorMove "+cursorMove+" not found");
                return;
            }
            BaseLogHandler.debug(this.getClass().getName(),"setCursorMove",""+cursorMove);
        }

         /**
         * Reads the cursor state from the request and applies any cursor action.
         *
         * @param request HttpServletRequest
         */
        public void populate(HttpServletRequest request) {
            // The whole state is rebuilt from request parameters before any move, so the move
            // applies to the window the page sent back. A missing parameter becomes 0, and a
            // non-numeric one throws NumberFormatException.
            this.size = ((request.getParameter("size") == null) ? 0 : Integer.parseInt(request.getParameter("size")));
            this.firstpos = ((request.getParameter("firstpos") == null) ? 0 : Integer.parseInt(request.getParameter("firstpos")));
            this.lastpos = ((request.getParameter("lastpos") == null) ? 0 : Integer.parseInt(request.getParameter("lastpos")));
            this.interval = ((request.getParameter("interval") == null) ? 0 : Integer.parseInt(request.getParameter("interval")));

            // A missing cursorAction becomes an empty string, so setCursorMove is only reached
            // with a non-null, non-blank value.
            String cursorAction = (request.getParameter("cursorAction") == null) ? "" : request.getParameter("cursorAction");
            if (!StringUtil.isBlank(cursorAction)) {
                setCursorMove(cursorAction);
            }
        }

  }
