/*
 * One static current-page name shared by all readers; reset sets it back to null.
 */
package tracking.page;

/**
 * 记录当前展示的页面，供埋点上报
 */
public class PageTracker {
    public static String currentPage;

    public static void reset() {
        currentPage = null;
    }
}
