/*
 * Declares a lock that an owner acquires, with a resumable, and later releases.
 */
package app.concurrent;

import app.async.Resumable;

public interface LockCallback {
    Object tryLock(Object owner, Resumable resumable);

    void release(Object owner);
}
