package com.pelbebex.client;

import com.chocohead.mm.api.ClassTinkerers;
import com.pelbebex.client.config.RankedGameRules;
import com.pelbebex.client.gui.screen.race.RaceResultScreen;
import com.pelbebex.client.info.race.WeeklyRace;
import com.pelbebex.client.utils.ClientUtils;
import com.redlimerl.speedrunigt.timer.InGameTimer;

import java.util.Collections;

import net.minecraft.class_1928;
import net.minecraft.class_5289;
import net.minecraft.class_7;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 1: loading the mod from its fabric.mod.json. */
public class LoadingTest {
    @Test
    public void loadsTheModThroughItsEntrypoints() {
        TestGame.start();

        // The early riser's constants exist in their game enums.
        assertEquals("MATCH_TIMELINES", ClassTinkerers.getEnum(class_5289.class_5290.class, "MATCH_TIMELINES").name());
        // valueOf throws if the constant was never added, so reaching the assert is the check
        // itself.
        assertEquals("BLOCK_ZOMBIEFIED_PIGLIN", class_7.valueOf("BLOCK_ZOMBIEFIED_PIGLIN").name());
        // Client init made the mod folder and registered the ranked game rules.
        assertTrue(PelbeBexClient.GLOBAL_PATH.toFile().isDirectory());
        assertTrue(new class_1928().method_8355(RankedGameRules.MODIFIED_LOOT_TABLES));
        // The timer's completion reaches a running race.
        WeeklyRace race = new WeeklyRace(1, null, 0, Collections.emptyList(), null);
        // The race is made current and running before the timer starts, as only a running race
        // takes the completion.
        race.initReplay(false);
        race.setRunning(true);
        PelbeBexClient.setCurrentRace(race);
        ClientUtils.initTimer("race", System.currentTimeMillis());
        InGameTimer.getInstance().complete();
        // complete() has set the result and opened the screen by the time it returns; no waiting
        // happens here.
        assertNotNull(race.getResult());
        assertTrue(TestGame.screen() instanceof RaceResultScreen);
    }
}
