package com.pelbebex.client.world;

import net.minecraft.class_18;
import net.minecraft.class_2487;

/**
 * Saved with the overworld under "command_setup": whether the match's setup commands have
 * already been run in this world.
 */
public class CommandSetupState extends class_18 {
    private boolean commandSetup = false;

    public CommandSetupState() {
        super("command_setup");
    }

    public boolean isCommandSetup() {
        return commandSetup;
    }

    public void setCommandSetup(boolean commandSetup) {
        this.commandSetup = commandSetup;
        // Marks the state dirty so the flag is written with the world. Otherwise the commands
        // could run again after reload.
        this.method_80();
    }

    @Override
    public void method_77(class_2487 tag) {
        // A missing key reads as false, so a world saved before this state existed runs the setup.
        this.commandSetup = tag.method_10577("CommandSetup");
    }

    @Override
    public class_2487 method_75(class_2487 tag) {
        tag.method_10556("CommandSetup", this.commandSetup);
        return tag;
    }
}
