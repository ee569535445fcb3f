/*
 * Saves a session record for an event to SessionStore.Holder.DEF, creating zeroed session data
 * when none is passed. Callers reach one shared instance through Holder.
 */
package com.pelvavik.plugin;

import java.util.HashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 会话缓存
 */
public class SessionCache {

    public final HashMap<String, SessionEvent> sessions = new HashMap<>();
    public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    public final ReentrantReadWriteLock.ReadLock readLock = lock.readLock();
    public final ReentrantReadWriteLock.WriteLock writeLock = lock.writeLock();

    public static class Holder {
        public static SessionCache DEF = new SessionCache();
    }

    public final void saveSession(SessionEvent event, SessionData sessionData) {

        // Any throwable while building or saving the record is caught, so saveSession never fails
        // to its caller.
        try {
            if (sessionData == null) {
                // A new session takes the event id as its text id, with every counter and price at
                // zero and the session marked active.
                String sessionId = "" + event.id;
                SessionData newSessionData = new SessionData();
                newSessionData.id = sessionId;
                newSessionData.requestCount = 0;
                newSessionData.fillCount = 0;
                newSessionData.showCount = 0;
                newSessionData.clickCount = 0;
                newSessionData.price = 0F;
                newSessionData.bidPrice = 0F;
                SessionData.setActive(newSessionData, true);
                newSessionData.extras.put("userId", null);
                newSessionData.extras.put("", null);
                newSessionData.errorCount = 0;
                newSessionData.timeoutCount = 0;
                sessionData = newSessionData; // 赋默认值
            }
            SessionRecord record = new SessionRecord(AppContext.context, AppContext.valueOrDefault(event.type, ""), sessionData);

            // ready is set while holding the record's monitor, before the record goes to save with
            // no callback.
            synchronized (record) {
                record.ready = true;
            }
            SessionStore.Holder.DEF.save(record, (RequestCallback) null);
        } catch (Throwable e) {
        }
    }

}
