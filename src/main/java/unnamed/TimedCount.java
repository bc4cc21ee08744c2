/*
 * Immutable pairing of a millisecond time with an integer count.
 */
package unnamed;

public final class TimedCount {
  public final long timeMillis;
  public final int count;

  public TimedCount(long timeMillis, int count) {
    this.timeMillis = timeMillis;
    this.count = count;
  }
}
