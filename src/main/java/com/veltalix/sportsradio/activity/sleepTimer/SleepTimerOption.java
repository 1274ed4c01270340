/*
 * One row of the sleep timer list; ArrayAdapter shows its toString, so 15 minutes reads "15
 * Minutes" and the no-argument form reads "Off".
 */
package com.veltalix.sportsradio.activity.sleepTimer;

class SleepTimerOption {
    private Integer minutes = null;

    public SleepTimerOption() {

    }

    public SleepTimerOption(int seconds, int minutes) {
        this.minutes = minutes;
    }

    @Override public String toString() {
        if (minutes != null) {
            return minutes + " Minutes";
        } else {
            return "Off";
        }
    }
}
