package game.slots;

import engine.ui.Panel;

/** Options (coins and denomination) and Help & Support. */
public final class Screens {

    /**
     * gamePanel is the Options menu (coins, denomination). helpMenu is Help & Support.
     */
    public static final Panel gamePanel = new Panel(2), helpMenu = new Panel(3);
}
