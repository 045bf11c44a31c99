/*
 * Holds a single string to post as an event; it is null when built with the no-arg constructor.
 */
package me.tallaro.android.bydeal.module.team.event;

public class TextEvent {

    private String text;

    public TextEvent() {
    }

    public TextEvent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
