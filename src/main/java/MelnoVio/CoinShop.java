/*
 * Shop screen that sells packs of three bombs or three super guns for 500 coins each. The static
 * coin balance is loaded from storage when the shop is built, starting at 1000 when nothing is
 * stored, and it is saved after each purchase and on every paint. Taps or keys pick a row.
 * purchaseItem deducts the coins, raises GameScreen's static stock, saves it and returns to the
 * main menu, or it shows the hint sprite when coins run short. A tap on the store button switches
 * GameCanvas to its store state.
 */
package MelnoVio;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class CoinShop
{
	private int maxChoice;
	private int minChoice;
	public  static int coins;
	private GameCanvas game;
	private int selected;
	private int canvasHeight;
	private int canvasWidth;
	private static int screenWidth = ScreenConfig.width;
	private static int screenHeight = ScreenConfig.height;
	private int itemCount;
	private Image icon;
	private Image selectedIcon;
	private Image icons[];
	private Image selectedIcons[];
	private int itemHeight;
	private int itemSpacing;
	private boolean item1Chosen;
	private boolean item2Chosen;
	private boolean gunChosen;
	private boolean showHint;
	private Font font;
	private String labels[][];
	private int itemX;
	private int firstItemY;
	private int animationTick;
	
	
	public CoinShop(GameCanvas gameCanvas)
	{
		selected = 1;
		canvasHeight = ScreenConfig.height;
		canvasWidth = ScreenConfig.width;
		itemCount = 2;
		icons = new Image[itemCount];
		selectedIcons = new Image[itemCount];
		itemHeight = 30;
		itemSpacing = 10;
		font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
		labels = new String[][] {
				{
					 "  X 3 = 500 coins ", "   X 3 = 500 coins "
					 
				}
		};
		itemX = screenWidth / 2;
		// Centres both rows vertically: with height 30, spacing 10 and two rows the block is 70
		// tall, so a 320-high screen gives 160 - 35 = 125.
		firstItemY = (screenHeight / 2 - (itemHeight * itemCount + itemSpacing
				* (itemCount - 1)) / 2);
		animationTick = 0;
		game = gameCanvas;
		loadIcons();
		String stored;
		// A stored value that is not a number makes parseInt throw out of the constructor.
		if((stored = RmsStore.load("no_of_coins")).length() == 0)
		{
			coins = 1000;
		}
		else
		{
			coins = Integer.parseInt(stored);
			RmsStore.save("no_of_coins", "" + coins);
		}
		minChoice = 1;
		maxChoice = 2;
		// Layout is redone with the scaled icon height; if loadIcons failed, icons[0] is null and
		// this line throws.
		itemHeight = icons[0].getHeight();
		itemX = screenWidth / 2;
		firstItemY = screenHeight / 2 - (itemHeight * itemCount + itemSpacing * (itemCount - 1)) / 2;
		selected = 1;
		item1Chosen = false;
		item2Chosen = false;
		gunChosen = false;
		showHint = false;
	}

	public static void saveCoins() 
	{
			RmsStore.save("no_of_coins", "" + coins);
	}
	
	private void loadIcons() 
	{
		try
		{
			icon = Image.createImage("/res/menu/2.png");
			// Scaled to three quarters of the screen width and an eighth of its height, e.g.
			// 180x40 on a 240x320 screen.
			icon = ImageScaler.scale(icon, (int)(0.75 * screenWidth),
					(int) (0.125 * screenHeight));
			selectedIcon = Image.createImage("/res/menu/2s.png");
			selectedIcon = ImageScaler.scale(selectedIcon,
					(int) (0.75 * screenWidth), (int)(0.125 * screenHeight));
			for (int i = 0; i < itemCount; i++) {
				System.out.println("Loading " + i);
				// Both rows share the same two images.
				icons[i] = icon ;
				selectedIcons[i] = selectedIcon ;
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The balance is written to storage on every frame.
	 */
	public final void paint(Graphics g) {
		int y = firstItemY;
		for (int i = 0; i < itemCount; i++) {
			if (selected == i + 1)
				g.drawImage(selectedIcons[i], screenWidth / 2, y, Graphics.TOP | Graphics.HCENTER);
			else
				g.drawImage(icons[i], screenWidth/2 , y, Graphics.TOP | Graphics.HCENTER);
			
			g.setFont(font);
			g.setColor(0,255,0);
			// Centres the label in its row: half the icon height down, less half the font height.
			g.drawString(labels[0][i], screenWidth / 2, (y + icons[0]
					.getHeight()/ 2 ) - font.getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
					y += itemSpacing + itemHeight;
		}
		saveCoins();
		g.setColor(255, 0, 0);
		g.drawImage(GameCanvas.coinPanel, canvasWidth-GameCanvas.coinPanel.getWidth(), 50 - GameCanvas.topOffset, Graphics.TOP | Graphics.LEFT);
		g.drawString("" + coins,(canvasWidth-GameCanvas.coinPanel.getWidth()/2)-canvasWidth/8/6+canvasWidth/8/6, (50 - GameCanvas.topOffset) + canvasHeight / 4 / 10, Graphics.TOP | Graphics.LEFT);		
		g.drawImage(GameCanvas.bombIcon, (canvasWidth / 8) + (canvasWidth / 16) / 3, 3 * (canvasHeight / 8), Graphics.TOP | Graphics.LEFT);
		GameCanvas.storeButton.setPosition(0,50 - GameCanvas.topOffset);
		GameCanvas.storeButton.paint(g);
		GameCanvas.storeButton.setFrame(0);
		g.drawImage(GameCanvas.superGunIcon, canvasWidth / 8 + canvasWidth / 16 / 3,canvasHeight / 2 + canvasHeight / 2 / 10, Graphics.TOP | Graphics.LEFT);
		g.drawImage(ImageScaler.backImage, canvasWidth
				- ImageScaler.backImage.getWidth(), canvasHeight
				- ImageScaler.backImage.getHeight(), Graphics.TOP | Graphics.LEFT);
		if (showHint == true)
		{
			GameCanvas.hintSprite.setPosition(screenWidth / 3,canvasHeight / 3);
			GameCanvas.hintSprite.paint(g);
			GameCanvas.hintSprite.setFrame(0);
			animationTick++;
			// Each hint lasts 89 paints: the counter stops at a multiple of 89, and it restarts
			// from 0 only at such a stop above 1000, which is 1068.
			if (animationTick % 89 == 0)
			{
				 showHint = false;
				 if(animationTick>1000)
				 animationTick = 0;
			}
		}
	}

	public final void pointerPressed(int x, int y) 
	{
		// Taps count inside the icon width and up to three row pitches below firstItemY, and the
		// row is (y - firstItemY) / pitch + 1. With 40-high rows and spacing 10, a tap 60 below
		// gives row 2, and the third band gives 3, which buys nothing.
		if (x > itemX - icon.getWidth() / 2
				&& x < itemX + icon.getWidth() / 2
				&& y > firstItemY
				&& y < firstItemY + 3 * (itemSpacing + itemHeight))
		{
			selected = (y - firstItemY) / (itemHeight + itemSpacing) + 1;
			if(selected==1)
			{
				item1Chosen = true;
				purchaseItem();
			}
			if(selected==2)
			{
				item2Chosen = true;
				purchaseItem();
			}
		}
		// The store button area sits at the left edge, with its top at 50 - topOffset.
		if (x > 0 && x < GameCanvas.storeButton.getWidth() && y > 50- GameCanvas.topOffset && y < 50 - GameCanvas.topOffset + GameCanvas.storeButton.getHeight())
		{
			{
				gunChosen = true;
				updateGunFrame();
			}
		}

	}
	private void updateGunFrame() 
	{
		GameCanvas.currentScreen = GameCanvas.storeState;
		if (gunChosen == true)
			GameCanvas.storeButton.setFrame(1);
	}
	/**
	 * -7 returns to the menu, -5 buys, -1 and -2 move the selection with wrap-around, and 8 opens
	 * the coin packs.
	 */
	public final void keyPressed(int keyCode) 
	{
		switch (keyCode) 
		{
		case -7:
			GameCanvas.currentScreen = GameCanvas.mainMenuScreen;
			break;
		case -5:
			{
				purchaseItem();
				break;
			}
		case -1:
			{
				selected--;
				if (selected < minChoice)
					selected = maxChoice;
				break;
			}
		case -2:
			{
			selected++;
			if(selected>maxChoice)
				selected = minChoice;
			break;
			}
		// This case runs on into default, which only breaks.
		case GameCanvas.KEY_NUM8:
			{
				updateGunFrame();
			}
		default:
			break;
		}
	}
	/**
	 * The item bought is the selected row: 1 bombs, 2 super guns.
	 */
	private void purchaseItem()
	{
		
		System.out.println("value of " + selected);
		if(selected > 0 && selected <= 2)
		{
			try
			{
				if(selected == 1)
				{
				// Exactly 500 coins still buys, leaving 0.
				if(coins >= 500)
				{
					coins = coins-500;
					saveCoins();
					GameScreen.bombCount+=3;
					// A failed bomb save is only logged; the coins have already been deducted and
					// saved.
					try
					{
					GameScreen.saveBombs();
					}
					catch(Exception e)
					{
						System.out.println("exception in rms"+e);
					}
					GameCanvas.currentScreen = GameCanvas.mainMenuScreen;
					System.out.println("noof coins"+ coins +"            no of bombs remaining"+ GameScreen.bombCount);
				}
				else
				{
					showHint = true;
					System.out.println("plz buy coins");
				}
				}
				else if(selected == 2)
				{
					if(coins>=500)
					{
						coins=coins-500;
						saveCoins();
						GameScreen.supreGunCount+=3;
						// An exception here reaches the outer catch after the coins and stock have
						// changed, so the screen stays on the shop.
						GameScreen.saveSupreGuns();
						GameCanvas.currentScreen=GameCanvas.mainMenuScreen;
						
					}
					else
					{
						showHint=true;
						System.out.println("please buy coins");
					}
					
				}
			
		else if(gunChosen==true)
		{
			GameCanvas.storeButton.setFrame(1);
			
		}
			}
			catch(Exception exc)
			{
				
			}
	}
		
		
	}
	}
