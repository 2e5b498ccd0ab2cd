/*
 * TimerTask whose run method does nothing each time it is scheduled.
 */
package com.braridex.onlinehdmovies;

import java.util.TimerTask;

class IdleTimerTask extends TimerTask {
    @Override
    public void run() {
        // Tidak melakukan apa-apa
    }
}
