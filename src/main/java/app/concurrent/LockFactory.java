package app.concurrent;

import internal.Marker;

public abstract class LockFactory {
  /**
   * The flag sets the starting state of the new MutexLock.
   */
  public static final LockCallback createLock(boolean initialState) {
    return new MutexLock(initialState);
  }

  // Bit 0 of the mask selects the default state (false) instead of the given one.
  public static LockCallback createLock(boolean initialState, int flags, Object unused) {
    if ((flags & 1) != 0) {
      initialState = false;
    }

    return createLock(initialState);
  }

  /**
   * Returns the same shared marker every call, so it can be compared by identity.
   */
  public static final Marker getNoOwner() {
    return noOwner;
  }

  private static final Marker noOwner = new Marker("NO_OWNER");
  private static final Marker alreadyLockedByOwner = new Marker("ALREADY_LOCKED_BY_OWNER");
}
