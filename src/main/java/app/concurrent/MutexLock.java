package app.concurrent;

import app.async.Resumable;

/**
 * A mutual-exclusion lock held by one owner at a time. tryLock never waits: it returns
 * Boolean.TRUE when the lock was free and is now held by the owner, and Boolean.FALSE when it is
 * held, so the resumable is not called.
 */
final class MutexLock implements LockCallback {
  // NO_OWNER while free; a lock created locked is held by the null owner.
  private Object owner;

  MutexLock(boolean locked) {
    this.owner = locked ? null : LockFactory.getNoOwner();
  }

  @Override
  public synchronized Object tryLock(Object owner, Resumable resumable) {
    if (this.owner != LockFactory.getNoOwner()) {
      return Boolean.FALSE;
    }
    this.owner = owner;
    return Boolean.TRUE;
  }

  @Override
  public synchronized void release(Object owner) {
    if (this.owner == LockFactory.getNoOwner()) {
      throw new IllegalStateException("This lock is not locked");
    }
    if (this.owner != owner) {
      throw new IllegalStateException("This lock is locked by " + this.owner + ", not by " + owner);
    }
    this.owner = LockFactory.getNoOwner();
  }
}
