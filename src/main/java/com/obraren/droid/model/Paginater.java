/*
 * Tracks the current page of a paged list, starting at page 0, with a fixed page size of 15.
 */
package com.obraren.droid.model;

/**
 * 列表页的分页上下分页内容抽象
 */
public class Paginater {
    public static final int PAGE_SIZE = 15;

    private int currentPage;
    private int nextPage;
    private int prevPage;
    private int totalCount;
    private int totalPage;


    public int current() {
        return currentPage;
    }

    /**
     * Resets to page 0 and returns 0. refresh(page) jumps to any page, and isTop(top) lets a list
     * whose first page is not 0 test for that page.
     */
    public int refresh() {
        return this.currentPage = 0;
    }

    public int refresh(int page) {
        return this.currentPage = page;
    }

    public boolean isTop() {
        return currentPage == 0;
    }

    public boolean isTop(int top) {
        return currentPage == top;
    }

}
