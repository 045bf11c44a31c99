/*
 * Plain stand-in for the OpenIM instant-messaging SDK, whose IM server can't be reached here.
 * The kit of one account hands out its services: login and every request that needs the server
 * (tribe members, blacklist) answer onError with ERROR_NO_SERVER; logout has nothing to end and
 * answers onSuccess; listeners are kept, and no connection or message ever reaches them.
 * Written for this project from the app's calls; not the library's code.
 */
package com.alibaba.mobileim;

import android.content.Intent;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.login.IYWConnectionListener;
import com.alibaba.mobileim.login.IYWLoginService;
import com.alibaba.mobileim.tribe.IYWTribeService;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class YWIMKit {

    /** The error code of every request that needs the IM server. */
    public static final int ERROR_NO_SERVER = -1;

    private final LoginService loginService = new LoginService();
    private final ConversationService conversationService = new ConversationService();
    private final TribeService tribeService = new TribeService();
    private final ContactService contactService = new ContactService();

    YWIMKit() {
    }

    public IYWLoginService getLoginService() {
        return loginService;
    }

    public IYWConversationService getConversationService() {
        return conversationService;
    }

    public IYWTribeService getTribeService() {
        return tribeService;
    }

    public IYWContactService getContactService() {
        return contactService;
    }

    /**
     * The kit's chat screen with one contact: the chat UI comes with the IM service, which is not
     * here, so there is no screen to open.
     */
    public Intent getChattingActivityIntent(String userId, String appKey) {
        return null;
    }

    /**
     * Sets the unread count on the launcher icon: a device feature with no launcher here, so the
     * count goes nowhere.
     */
    public void setShortcutBadger(int count) {
    }

    private static void noServer(IWxCallback callback, String request) {
        if (callback != null) {
            callback.onError(ERROR_NO_SERVER, request + " failed: no IM server here");
        }
    }

    private class LoginService implements IYWLoginService {

        private final List<IYWConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();

        @Override
        public void login(YWLoginParam param, IWxCallback callback) {
            noServer(callback, "IM login of " + param.getUserId());
        }

        @Override
        public void logout(IWxCallback callback) {
            // Never logged in (login always fails), so there is no session to end.
            if (callback != null) {
                callback.onSuccess();
            }
        }

        @Override
        public void addConnectionListener(IYWConnectionListener listener) {
            connectionListeners.add(listener);
        }

        @Override
        public void removeConnectionListener(IYWConnectionListener listener) {
            connectionListeners.remove(listener);
        }
    }

    private static class ConversationService implements IYWConversationService {

        private final List<IYWP2PPushListener> p2pPushListeners = new CopyOnWriteArrayList<>();
        private final List<IYWTribePushListener> tribePushListeners = new CopyOnWriteArrayList<>();

        @Override
        public void addP2PPushListener(IYWP2PPushListener listener) {
            p2pPushListeners.add(listener);
        }

        @Override
        public void removeP2PPushListener(IYWP2PPushListener listener) {
            p2pPushListeners.remove(listener);
        }

        @Override
        public void addTribePushListener(IYWTribePushListener listener) {
            tribePushListeners.add(listener);
        }

        @Override
        public void removeTribePushListener(IYWTribePushListener listener) {
            tribePushListeners.remove(listener);
        }
    }

    private static class TribeService implements IYWTribeService {

        @Override
        public void getMembersFromServer(IWxCallback callback, long tribeId) {
            noServer(callback, "Members of tribe " + tribeId);
        }
    }

    private class ContactService implements IYWContactService {

        @Override
        public IYWContact getWXIMContact(final String contactId) {
            // No profile can be fetched, so the contact is known by its id alone.
            return new IYWContact() {
                @Override
                public String getUserId() {
                    return contactId;
                }

                @Override
                public String getShowName() {
                    return contactId;
                }
            };
        }

        @Override
        public void addBlackContact(String contactId, String contactAppKey, IWxCallback callback) {
            noServer(callback, "Blacklisting " + contactId);
        }

        @Override
        public void removeBlackContact(String contactId, String contactAppKey, IWxCallback callback) {
            noServer(callback, "Removing " + contactId + " from the blacklist");
        }
    }
}
