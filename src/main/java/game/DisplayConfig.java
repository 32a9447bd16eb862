/*
 * Holds fixed integer tables and a base coordinate pair, and loads one symbol image and writes
 * fixed sizes into shared engine and layout fields.
 */
package game;

import engine.ui.Label;
import engine.ui.Panel;
import engine.ui.ScreenMetrics;

import game.org.Layout;
import game.org.SP_MIDlet;
import game.org.SlotGame;

public final class DisplayConfig {

    
    public static final int[]
	palette = {10053120, 14005864, 14270328, 14600072, 14864537, 15194537, 15260847, 14535057,
				13874546, 13148756, 12554032, 11762454, 11762196, 12026141, 12290086, 12554032, 12817977, 13081923,
				13345868, 13544021, 13280853, 12622671, 11964489, 11240771, 10582589, 9924407},

    reelX =  {39, 125, 212},

    pad = 	{0, 0, 238, 38},

    margin =	{43, 2, 104, 21};

    public static int baseX = 53;
    public static int baseY = 244;

	/**
	 * Writes slot 0 of the shared symbol image array from one resource, so that array must already
	 * exist when this runs.
	 */
	public static final void loadResource() {
		SlotGame.symbolsImages[0] = SP_MIDlet.loadImage("/pt.r");
	}
    
	/**
	 * Only assigns static fields and recomputes nothing, so code that reads them picks up the 320
	 * by 240 screen, 290 by 40 panel and 22 line height only when it next reads them.
	 */
	public static final void applyLayout () {
        Layout.values[2] = 2;

	ScreenMetrics.width = 320;
	ScreenMetrics.height = 240;


	//  Panel class
	Panel.spacing[3] = 142;
	Panel.width = 290;
	Panel.height = 40;

	Label.lineHeight = 22;


	}

}
