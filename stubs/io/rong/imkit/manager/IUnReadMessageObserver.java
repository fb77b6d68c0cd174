// Stand-in for the RongCloud IM kit's unread-count observer.
package io.rong.imkit.manager;

public interface IUnReadMessageObserver {

    /**
     * @param count the unread messages of the conversation types the observer was added for
     */
    void onCountChanged(int count);
}
