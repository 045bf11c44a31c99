package me.tallaro.android.bydeal.module.message.event;

/**
 * A friend was deleted: the user's id and chat id.
 */
public class ContactDeleteEvent {
    private long userId;
    private String imUserId;

    public ContactDeleteEvent(long userId, String imUserId) {
        this.userId = userId;
        this.imUserId = imUserId;
    }

    public long getUserId() {
        return userId;
    }

    public String getImUserId() {
        return imUserId;
    }
}
