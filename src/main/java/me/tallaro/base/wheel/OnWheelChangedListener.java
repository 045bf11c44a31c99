package me.tallaro.base.wheel;

/**
 * Told each time the item at the centre of a wheel changes, by a drag, a fling or a call to
 * {@link WheelView#setCurrentItem(int)}.
 */
public interface OnWheelChangedListener {
    /**
     * @param wheel    the wheel whose current item changed
     * @param oldValue the index of the item that was current
     * @param newValue the index of the item that is current now
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
