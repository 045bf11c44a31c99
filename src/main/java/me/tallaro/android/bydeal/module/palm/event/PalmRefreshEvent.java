package me.tallaro.android.bydeal.module.palm.event;

/**
 * Posted when a palm contract was published, signed or refused: the lists of palm contracts reload.
 */
public class PalmRefreshEvent {
}
