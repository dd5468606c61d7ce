/*
 * Single callback asking an implementer to rebuild its summary.
 */
package callbacks;

public interface SummaryRefreshable {
    void refreshSummary();
}
