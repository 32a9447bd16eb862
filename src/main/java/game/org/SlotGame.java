/*
 * Holds the static settings, image and font loading, and menu wiring for a three-reel slot game,
 * with every value kept in static fields shared by its methods. init resets the scene state and
 * allocates the twenty-slot FontTable arrays. loadImages then fills chosen slots of those arrays
 * and creates the audio player, so it must run after init. createGameScreens builds the coin and
 * denomination labels, their selection panels and the help menu entries. setupMenu and setLabels
 * dereference those panels and labels, so they need createGameScreens to have run first.
 */
package game.org;

import engine.media.AudioPlayer;
import engine.ui.Canvas;
import engine.ui.Caption;
import engine.ui.FontTable;
import engine.ui.Label;
import engine.ui.Panel;
import engine.ui.ScrollPane;
import engine.ui.Symbol;

import game.DisplayConfig;
import game.action.ItemSelectAction;
import game.action.MenuItemAction;
import game.action.PageSelectAction;
import game.action.ScreenChangeAction;
import game.slots.Screens;
import game.slots.SlotScreen;

import javax.microedition.lcdui.Image;

public final class SlotGame {

    // Starting credits

    public static String startCredits = "100";

    // Fixed layout parameters

    public static int
        sheetSize = 8,
        rowSpacing = 9,
        titleFont = 17;

    /**
     * Each entry is a title and body pair; the third title is read from Assets.texts[25] when the
     * class initialises.
     */
    public static String[][] helpTopics = {{"PLAYING THE GAME", 
        "Press Spin to start playing Double Magic.\n\nPress Bet+ or Bet- to change your bet.\nTo change the number of Coins or the Denomination, go to Menu > Options.\nPress Resume Game in the Main menu to return to the game."},        		
		{"ABOUT THE GAME", 
		"Double Magic is a three reel, one payline, and two coin slot machine.\n\n" + 
        "Slot machines are games of chance, and consist of symbols that are displayed on reels.\n\n" + 
	    "The objective of the game is to spin the reels so the symbols form a winning combination on the payline.\n\n" + 
        "Double Magic has a wild multiplier symbol and the maximum payout is 1,600 coins.\n" + 
		"For more information, see the Paytable under Help & Support."}, 		
		{Assets.texts[25], "Reelcraft Demo Mobile Casino is a mobile casino for demonstration purposes only.\n\nReelcraft is the provider of the leading wireless casino system which powers Reelcraft Demo Mobile Casino.\n\nReelcraft has partnered with Orbitplay, the leading supplier of online gaming solutions since 1994, to provide a complete mobile gaming platform, utilizing Orbitplay's world-leading interactive Casino Management Systems.\n\nReelcraft is widely regarded as the pioneer in top-quality, fully-functional mobile gaming."}};

    /**
     * Lists the key bindings: key 1 spins, key 2 raises the bet and key 3 lowers it.
     */
    public static String helpText = "\n" + 
        "Use 1 to Spin\n" +
        "2 for Bet+\n" +
        "3 for Bet-\n";
    
    // Scripted responses played back in demo mode
    
    public final static String [] demoScript = {
      "refresh-ok~500~25~50~100~200~500~1~1~1~2",
      "spin-win~2000~101000~8~1~1",
      "spin-lose~100000~7~3~7",
      "spin-win~5000~104000~8~8~2",
      "spin-lose~103000~2~3~4",
      "spin-win~2000~104000~6~6~8",
      "demo-over~We hope you enjoyed our game tour! To play for real, press OK."
    };
    
    // Control variables

    public static int scriptIndex = 0, sceneState;

    // Predefined Images

    public static Image spinImage, titleImage, backgroundImage, winImage, reelImage;

    /**
     * This stays null until init allocates a single-element array, and loadHelpPanels reads index
     * i for each help page, so its length must be at least helpPanels.length.
     */
    public static Image[] symbolsImages = null;

    public static Image lightButtonImage, lightDotImage, menuBgImage;
 
    // Menu panels 

    public static Panel coinsPanel, denominationPanel;
    /**
     * createGameScreens assigns these labels, and setupMenu later overwrites their text with the
     * current selection.
     */
    public static Label coinsLabel, denominationLabel;

    /**
     * This stays null until loadImages creates the player.
     */
    public static AudioPlayer soundPlayer = null;

    /** Default game initialization */

    public static void init() {
        // Sets the scene state to -1 before any scene has been chosen.
        sceneState = -1;
        // The font tables have twenty slots; init and loadImages use slots 3, 4, 6, 10, 11, 13,
        // 14, 15 and 18, all within 0 to 19.
        FontTable.images = new Image[20];
        FontTable.charSets = new String[20];
        FontTable.glyphData = new String[20][];
        symbolsImages = new Image[1];
        
        DisplayConfig.applyLayout();
        // Slot 11 is filled here because loadImages later calls loadShared for slot 10 with 11 as
        // its last argument.
        FontTable.load(11, SP_MIDlet.loadImage("/sr.r"), "/s.d");

        Label.textColor = 9044198;
        Assets.frameColor = 4786827; 
        // Integer division rounds down, so a pad[1] of 5 gives a halfPadding of 2.
        Assets.halfPadding = DisplayConfig.pad[1] / 2;        
    }

    public final static String[] symbolsNames = {
        "/w", "/a", "/s"
    };
    
    /** 
     * Load game resource files 
     */

    public static final boolean loadImages() {                
        // The method returns true without checking any of the loads.
        backgroundImage = SP_MIDlet.loadImage("/g_bg.r");
        winImage = SP_MIDlet.loadImage("/w.r");

        // Loaded without keeping the image

        SP_MIDlet.loadImage("/c.r");
        Label.markImage = SP_MIDlet.loadImage("/v.r");
        reelImage = SP_MIDlet.loadImage("/rl.r");
        menuBgImage = SP_MIDlet.loadImage("/l_bg.r");
        lightDotImage = SP_MIDlet.loadImage("/l_g_dot.r");

        // Loading bitmap fonts

        FontTable.loadShared(10, SP_MIDlet.loadImage("/ss.r"), 11);
        FontTable.load(13, SP_MIDlet.loadImage("/bn.r"), "/bn.d");
        FontTable.load(3, SP_MIDlet.loadImage("/ne.r"), "/n.d");
        // Slot 4 is loaded with 3 as its last argument, so slot 3 must be loaded on the line above
        // first.
        FontTable.loadShared(4, SP_MIDlet.loadImage("/nd.r"), 3);
                                 
        // These four slots are set directly instead of through load or loadShared, and each one
        // gets a character set below.
        FontTable.images[6] = SP_MIDlet.loadImage("/b.r");
        FontTable.images[14] = SP_MIDlet.loadImage("/cc.r");
        FontTable.images[15] = SP_MIDlet.loadImage("/ww.r");
        FontTable.images[18] = 
            SP_MIDlet.loadImage("/abc.r");

        // The character sets are 4, 9, 2 and 3 characters long ("1234", "123456789", "12", "123").
        FontTable.charSets[6] = "1234";
        FontTable.charSets[14] = "123456789";
        FontTable.charSets[15] = "12";
        FontTable.charSets[18] = 
            "123";

        // Slot 18 is not set here, but it is already null from the new String[20][] in init.
        FontTable.glyphData[6] = null;
        FontTable.glyphData[14] = null;
        FontTable.glyphData[15] = null;
            
        soundPlayer = new AudioPlayer();
        return true;
    }

    // Marks the selected coin count and, when asked, rebuilds the bet values menu

    public static void setupMenu(boolean rebuildBets) {
        // Item 0 is the caption, so items 1 and 2 are the one-coin and two-coin entries. With
        // multiplier 2, item 2 is checked and highlighted, selectedIndex becomes 2 and coinsLabel
        // shows "2". If multiplier is neither 1 nor 2, both entries are cleared and the label
        // keeps its old text.
        for (int i = 1; i < 3; i++) {
            if (SlotScreen.multiplier == i) {
                coinsPanel.items[i].checked = true;
                coinsPanel.items[i].highlighted = true;
                coinsPanel.selectedIndex = i;
                coinsLabel.text = "" + coinsPanel.selectedIndex;
            } else  {
                coinsPanel.items[i].checked = false;
                coinsPanel.items[i].highlighted = false;
            }
        }
        // truncate(1) keeps only the caption, then one entry is added per bet. Each entry shares
        // the caption's ItemSelectAction, so bets {25, 50, 100} become items 1 to 3.
        if(rebuildBets) {
	        denominationPanel.truncate(1);
	        denominationPanel.layout[0][1] = 0;
	        for (int i = 0; i < SlotScreen.bets.length; i++) {
	            denominationPanel.add(new Label(-1, -1, 
	                Canvas.formatNumber(SlotScreen.bets[i]), true), 0, denominationPanel.count);
	            denominationPanel.items[denominationPanel.count - 1].enabled = true;
	            denominationPanel.items[denominationPanel.count - 1].action = denominationPanel.items[0].action;
	        }
	        // The panel is re-laid out and given the same margins and padding that
	        // createGameScreens gives the coins panel.
	        denominationPanel.pack();
	        denominationPanel.arrange();
	        denominationPanel.setActive(true);
	        
	        denominationPanel.measure();
	        denominationPanel.setMargins(36, 13);
	        denominationPanel.setPadding(DisplayConfig.baseX, 2);
        }

        // Entries are shifted by one because of the caption, so a bet equal to bets[2] selects
        // item 3. If no bet matches, the selection stays as it was.
        for (int i = 0; i < SlotScreen.bets.length; i++) {
            if (SlotScreen.bet == SlotScreen.bets[i]) {
                denominationPanel.select(i + 1);
                denominationPanel.setActive(true);
                break;
            }
        }
        
        // The on-screen denomination label copies the formatted text of whichever entry is
        // selected.
        denominationLabel.text = ((Label) denominationPanel.items[denominationPanel.selectedIndex]).text;
    }

    // Enables or disables both bet labels

    public static final void setLabels(boolean enabled) {
        coinsLabel.enabled = enabled;
        denominationLabel.enabled = enabled;
    }

    /** Creates the bet labels, their selection panels and the options menu entries */

    public final static void createGameScreens() {

        coinsPanel = new Panel(6);
        denominationPanel = new Panel(9);

        coinsLabel = new Label(7, 1, Canvas.formatNumber(SlotScreen.multiplier));
        denominationLabel = new Label(8, 2,
                Canvas.formatNumber(SlotScreen.bet));

        // The label is added to the game panel with placeholder text, which setupMenu later
        // replaces. Pressing it opens the coin panel through ScreenChangeAction.
        coinsLabel = new Label(7, 0, "2");
        Screens.gamePanel.add(coinsLabel, 0, Screens.gamePanel.count);
        coinsLabel.action = new ScreenChangeAction(
            coinsPanel);

        denominationLabel = new Label(8, 0, "0.25");
        Screens.gamePanel.add(denominationLabel, 0, Screens.gamePanel.count);
        denominationLabel.action = new ScreenChangeAction(
            denominationPanel);

        // The caption is centred by placing it at half the screen width, computed with a shift
        // right by one.
        denominationPanel.add(new Caption
            (Assets.texts[2], DisplayConfig.baseY, titleFont),
                FontTable.width >> 1, denominationPanel.count);
        denominationPanel.items[0].y = 3;
        // setupMenu copies this action onto every bet entry it adds, so they all report to
        // denominationLabel.
        denominationPanel.items[0].action
            = new ItemSelectAction(denominationPanel, denominationLabel);

        coinsPanel.add(new Caption
            (Assets.texts[1], DisplayConfig.baseY, titleFont),
              FontTable.width >> 1, coinsPanel.count);
        coinsPanel.items[0].y = 3;

        // These two entries are the one-coin and two-coin choices that setupMenu's loop over
        // indices 1 and 2 reads.
        coinsPanel.add(new Label(11, 0, null, true), 0,
            coinsPanel.count);
        coinsPanel.add(new Label(12, 0, null, true), 0,
            coinsPanel.count);

        // Every entry except the caption at index 0 is enabled.
        for (int i = 1; i < coinsPanel.count; i++) {
        	coinsPanel.items[i].enabled = true;
        }

        coinsPanel.pack();

        coinsPanel.measure();
        coinsPanel.setMargins(36, 13);
        coinsPanel.setPadding(DisplayConfig.baseX, 2);

        coinsPanel.arrange();
        coinsPanel.setActive(true);

        // A single PageSelectAction is shared by the caption and both coin entries.
        coinsPanel.items[0].action
                = new PageSelectAction(coinsPanel, coinsLabel);
        for (int i = 1; i < coinsPanel.count; i++) {
            coinsPanel.items[i].action
                = coinsPanel.items[0].action;
        }
        
    // Adding the entries of the help menu
        
        Screens.helpMenu.add(new Label(5, 0, null),
            0, Screens.helpMenu.count);
        // The help menu gets three entries: the first uses the shared ReelSkin instance, and the
        // other two use MenuItemAction with 0 and 1.
        Screens.helpMenu.items[
            Screens.helpMenu.count - 1].action
            = ReelSkin.instance();
        
        Screens.helpMenu.add(new Label(32, 
            5, null), 0, Screens.helpMenu.count);
        Screens.helpMenu.items[Screens.helpMenu.count - 1].action
            = new MenuItemAction(0);

        Screens.helpMenu.add(new Label(29, 
            1, null), 0, Screens.helpMenu.count);
        Screens.helpMenu.items[Screens.helpMenu.count - 1].action
            = new MenuItemAction(1);
    }

    // Help pages

    public static Panel[] helpPanels;

    public static void loadHelpPanels() {
        // Returning early makes repeat calls cost nothing and keeps the existing panels.
        if (helpPanels != null) {
            return; // Already created
        }
        DisplayConfig.loadResource();
        // There is only one help page, so the loop below runs once.
        helpPanels = new Panel[1];
        new Caption
            ("1/2", 60, Label.defaultStyle);
        for (int i = 0; i < helpPanels.length; i++) {
            helpPanels[i] = new Panel(3);
            // This reads symbolsImages, so init must have allocated that array before this method
            // runs.
            Caption img = new Caption
                (symbolsImages[i]);
            helpPanels[i].add(new ScrollPane(img),
                0, helpPanels[i].count);
            helpPanels[i].items[0].action = new ReelSkin();

            // The last page gets no footer and earlier pages get a Symbol footer; with a single
            // page, only the null branch runs.
            if (i == helpPanels.length - 1) {
                helpPanels[i].setFooter(null);
            } else {
                helpPanels[i].setFooter(new Symbol(4, null));
            }
        }
    }
}
