// Stand-in for SpeedRunIGT's TimerDrawer: builds the timer texts shown on screen.
package com.redlimerl.speedrunigt.timer;

import net.minecraft.class_2585;
import net.minecraft.class_5250;

public class TimerDrawer {
    /** Without the "IGT: " label. */
    private boolean simply;

    public TimerDrawer(boolean simply) {
        this.simply = simply;
    }

    protected String getTimeFormat(long time) {
        return InGameTimerUtils.timeToStringFormat(time);
    }

    public class_5250 getIGTText() {
        return new class_2585((this.simply ? "" : "IGT: ") + this.getTimeFormat(InGameTimer.getInstance().getInGameTime()));
    }
}
