package me.tallaro.android.bydeal.base.entity.palm;

/**
 * One dimension of a palm evaluation: its title and the score given.
 */
public class PalmEvaluateEntity {
    private String title;
    private double score;

    public String getTitle() {
        return title;
    }

    public double getScore() {
        return score;
    }
}
