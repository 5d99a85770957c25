package oracle.imaging.axf.servicemodules.bpel.workflow.util;

public enum AcquireTaskOutcome {
  ACQUIRE_TASK,
  TASK_ALREADY_ACQUIRED,
  ACQUIRED_BY_SOMEONE_ELSE,
  ASSIGNED;

  /**
   * Enum constants are single shared instances, so the value is kept per thread: a value set here
   * is seen by later calls on the same thread until set again, and not by other threads.
   */
  private final ThreadLocal<String> _acquiredBy = new ThreadLocal<String>();

  /**
   * Get the username of who acquired the task
   * @return the username, or null if none was set
   */
  public String getAcquiredBy() {
    return _acquiredBy.get();
  }

  /**
   * Set a username into this enum instance
   * @param acquiredBy the username of who acquired the task
   */
  public void setAcquiredBy(String acquiredBy) {
    this._acquiredBy.set(acquiredBy);
  }
}
