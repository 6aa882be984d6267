/*
 * Process-wide event bus keyed by tag. Each register call creates its own serialized
 * PublishSubject under the tag. post pushes the event into every subject of that tag on the
 * posting thread.
 */
package com.dalrevex.web_ddlsj.util;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/** Events by tag: every observable registered under a tag receives what is posted under it. */
public class RxBus {
    private static final RxBus INSTANCE = new RxBus();
    private final Map<Object, List<Subject<Object>>> subjects = new ConcurrentHashMap<>();

    public static RxBus getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public <T> Observable<T> register(Object tag) {
        // Serialized so that posts from several threads reach a subscriber one at a time.
        Subject<Object> subject = PublishSubject.create().toSerialized();
        List<Subject<Object>> list = subjects.get(tag);
        if (list == null) {
            // Copy-on-write so post can iterate while another thread registers.
            list = new CopyOnWriteArrayList<>();
            subjects.put(tag, list);
        }
        list.add(subject);
        return (Observable<T>) subject;
    }

    public void post(Object tag, Object event) {
        List<Subject<Object>> list = subjects.get(tag);
        // Posting to a tag with no registration drops the event, and a PublishSubject replays
        // nothing to later subscribers.
        if (list != null) {
            for (Subject<Object> subject : list) {
                subject.onNext(event);
            }
        }
    }
}
