package oracle.imaging.axf.servicemodules.bpel.workflow.util;

public enum AcquireTaskOutcome {
  ACQUIRE_TASK,
  TASK_ALREADY_ACQUIRED,
  ACQUIRED_BY_SOMEONE_ELSE,
  ASSIGNED;

  /**
   * Enum constants are single shared instances, so a value set here is seen by every holder of
   * that constant until set again.
   */
  private String _acquiredBy;

  /**
   * Get the username of who acquired the task
   * @return the username, or null if none was set
   */
  public String getAcquiredBy() {
    return _acquiredBy;
  }

  /**
   * Set a username into this enum instance
   * @param acquiredBy the username of who acquired the task
   */
  public void setAcquiredBy(String acquiredBy) {
    this._acquiredBy = acquiredBy;
  }
}
