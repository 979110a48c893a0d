/*
 * Runs the play screen: two each of bomb, balloon and spike targets, a life bar, the score, and
 * the bomb and super gun stocks. The stocks are static, shared with the shop and saved to storage
 * under fixed keys. reset restores the counters, respawns every target and starts one 50 ms timer
 * that runs RefreshTimerTask. tick moves the targets and paint draws everything. checkCollisions,
 * checkActiveCollisions and updateShots take life on contact, and they score when fire is pressed
 * while the gun's y lies in a kind's lane.
 */
package MelnoVio;

import java.util.Timer;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class GameScreen 
{
	GameCanvas game;
	private Timer timer;
	BombButton bombButton;
	GunButton gunButton;
	public GunSprite gunSprite;
	public BombSprite bombs[];
	public BalloonSprite balloons[];
	public SpikeSprite spikes[];
	/**
	 * Count of each target kind; every target array and loop is sized by it.
	 */
	public static int rowCount = 2;
	int bombIdx;
	int balloonIdx;
	int spikeIdx;
	/**
	 * Remaining life in pixels, drawn as the width of the yellow bar and set by reset.
	 */
	private int life;
	/**
	 * Scoring frames left before a target of that kind respawns; one counter serves both targets
	 * of the kind.
	 */
	private int bombHitsLeft;
	private int balloonHitsLeft;
	private int spikeHitsLeft;
	private boolean gunHint;
	private boolean bombHint;
	
	/**
	 * updateShots sets 2 for a super gun and 3 for a bomb, and reset sets 1; paint draws the super
	 * gun sprite only in mode 2.
	 */
	public int mode;
	public static int supreGunCount;
	public static int bombCount;
	/**
	 * While this equals 1, each paint switches to the main menu; reset clears it.
	 */
	private int pendingReset;
	private int bombHintTick;
	private int gunHintTick;
	
	public GameScreen(GameCanvas gameCanvas, ApplicationMidlet midlet)
	{
		gunHintTick = 0;
		game = gameCanvas;
		
		bombs = new BombSprite[rowCount];
		balloons = new BalloonSprite[rowCount];
		spikes = new SpikeSprite[rowCount];
		
		 bombButton = new BombButton();
		 gunButton = new GunButton();
		 gunSprite = new GunSprite(this);
		for(int i = 0; i < rowCount; i++)
			bombs[i] = new BombSprite(this);
		
		for(int i = 0; i < rowCount; i++)
		{
			balloons[i] = new BalloonSprite(this);
		}
		
		for(int i = 0; i < rowCount; i++)
		{
			spikes[i] = new SpikeSprite(this);
		}
		
		String stored;
			// No stored value means a first run with 3 bombs, and likewise 3 super guns.
			if((stored = RmsStore.load("BombRemaining")).length() == 0)
			{
				bombCount = 3;
			}
			else
			{
				// A non-numeric stored value makes parseInt throw here.
				bombCount = Integer.parseInt(stored);
				RmsStore.save("BombRemaining", "" + bombCount);
			}	
			if((stored = RmsStore.load("SupreGunRemaining")).length() == 0)
			{
				supreGunCount = 3;
			}
			else
			{
				// Unlike the bomb count, this value is not written back after parsing.
				supreGunCount = Integer.parseInt(stored);
			}
	
	}
		
	/**
	 * Sets life, hit counters, mode and button positions, restarts the canvas and respawns all six
	 * targets. Until it runs, life is 0, so a hit takes it to -1 and never ends the game.
	 */
	public final void reset()
	{
		bombHitsLeft = 4;
		balloonHitsLeft = 4;
		spikeHitsLeft = 4;
		// E.g. width 240 gives 120 - 20 = 100, the same as the outline width drawn in paint.
		life = (game.width / 2)-(game.width / 12);
		gunHint = false;
		bombHint = false;
		mode = 1;
		pendingReset = 0;
		
		// On a 240x320 screen the bomb button sits at (180, 170).
		bombButton.x = game.width - game.width / 4;
		bombButton.y = game.height / 2 + game.height / 16 / 2;
		
		gunButton.x = game.width / 2 + game.width / 4;
		// The super gun button sits at three quarters of the width and 2/5 of the super gun
		// sprite's width below the centre line.
		gunButton.y = game.height / 2 + 2 * GameCanvas.superGunSprite.getWidth() / 5;
		
		game.restart();
		
		for(int i = 0; i < GameScreen.rowCount; i++)
			{
				bombs[i].respawn();
				// Called once per target, but only the first call creates the timer.
				startTimer();
			}
		
		for(int i = 0; i < GameScreen.rowCount; i++)
			{
				balloons[i].respawn();
				startTimer();
			}
		
		for(int i = 0; i < GameScreen.rowCount; i++)
			{
				spikes[i].respawn();
				startTimer();
			}
		
	}
	
	/**
	 * Updates each target once per call: bombs first, then balloons, then spikes.
	 */
	public final void tick()
	{
		for(int i = 0; i < GameScreen.rowCount; i++)
		{
			bombs[i].update();
		}
		
		for(int i = 0; i < GameScreen.rowCount; i++)
		{
			balloons[i].update();
		}
		
		for(int i = 0; i < GameScreen.rowCount; i++)
		{
			spikes[i].update();
		}
	}
	
	
	public final void startTimer()
	{
		// Nothing here cancels the timer, so later resets keep the same task, which first fires 50
		// ms after scheduling.
		if (timer == null)
        {
            timer = new Timer();
            timer.schedule(new RefreshTimerTask(this), 50L, 50L);
        }
	}
	
	public static void saveBombs()
	{
		RmsStore.save("BombRemaining", "" + bombCount);
	}
	
	public static void saveSupreGuns()
	{
		RmsStore.save("SupreGunRemaining", "" + supreGunCount);
	}
	
	/**
	 * Draws the weapon for the current mode, then the HUD panel, score, life bar and stock counts,
	 * the shooter, all targets and any hints.
	 */
	public final void paint(Graphics g)
	{
		switch(mode)
		{
		case 1:
		{
			gunSprite.paint(g);
			break;
		}
		case 2:
		{
		     GameCanvas.superGunSprite.setFrame(gunButton.frame);
		     GameCanvas.superGunSprite.setPosition(gunButton.x,gunButton.y);
		     GameCanvas.superGunSprite.paint(g);
			 break;
		}
		case 3:
		{
			gunSprite.paint(g);
			break;
		}
		default:
			gunSprite.paint(g);
			break;
	}	
		g.setColor(255, 0, 0);
		g.drawImage(GameCanvas.hudPanel, 0, 50 - GameCanvas.topOffset, Graphics.TOP | Graphics.LEFT);
		g.drawString("  " + (int)GameCanvas.score,game.width / 2 + game.width / 2 / 3, (50 - GameCanvas.topOffset) + game.height / 4 / 10, Graphics.TOP | Graphics.LEFT);
		g.setColor(0, 0, 0);
		g.drawRect(0, game.height / 4 - game.height / 64 + Font.getDefaultFont().getHeight(), game.width/2-game.width/12, 8);
		g.setColor(255,255,0);
		// The fill width is life itself, so each life lost shortens it by one pixel; e.g. 100
		// minus 37 hits leaves 63.
		g.fillRect(0, game.height / 4 - game.height / 64 + Font.getDefaultFont().getHeight(), life, 8);
		g.setColor(255, 0, 0);
		
		g.drawString(" " + bombCount,game.width / 4 / 3, (50 - GameCanvas.topOffset) + game.height / 4 / 10, Graphics.TOP | Graphics.LEFT);
		g.drawString("" + supreGunCount,game.width / 4 + game.width / 4 / 3, (50 - GameCanvas.topOffset) + game.height / 4 / 10, Graphics.TOP | Graphics.LEFT);		
		// The single shooter sprite is drawn in three lanes; it keeps the last position set, which
		// collidesWith and getX see until it moves again.
		GameCanvas.shooterSprite.setPosition(game.width / 2 + game.width/4 - 2 * GameCanvas.superGunSprite.getWidth() / 5 - 1, game.height/2 + game.height/8 + 3 * GameCanvas.superGunSprite.getWidth() / 5 + 2);
		GameCanvas.shooterSprite.paint(g);
		GameCanvas.shooterSprite.setFrame(0);
		GameCanvas.shooterSprite.setPosition(game.width / 2 + game.width/8 + 2 * GameCanvas.superGunSprite.getWidth() / 5 - 2, game.height/2 + 2 * GameCanvas.superGunSprite.getWidth() / 5 - 2);
		GameCanvas.shooterSprite.paint(g);
		GameCanvas.shooterSprite.setFrame(0);
		GameCanvas.shooterSprite.setPosition(game.width / 2 + game.width / 8 - 3, game.height / 2 - game.height / 8 - 1);
		GameCanvas.shooterSprite.paint(g);
		GameCanvas.shooterSprite.setFrame(0);
		for(bombIdx = 0 ; bombIdx < GameScreen.rowCount ;bombIdx++)
		{ 	
			bombs[bombIdx].paint(g);
		}
		for(balloonIdx = 0 ; balloonIdx < GameScreen.rowCount ; balloonIdx++)
		{
			balloons[balloonIdx].paint(g);
		}
		for(spikeIdx = 0 ; spikeIdx < GameScreen.rowCount ; spikeIdx++)
		{
			spikes[spikeIdx].paint(g);
		}
		// Both stocks are written to storage on every frame.
		saveBombs();
		saveSupreGuns();
		
			
			if (gunHint == true)
			{
				GameCanvas.hintSprite.setPosition(game.width / 3,game.height / 3);
				GameCanvas.hintSprite.paint(g);
				GameCanvas.hintSprite.setFrame(1);
				gunHintTick++;
				// As in the shop, each hint lasts 89 paints; both hints share the sprite, position
				// and frame 1, but each has its own counter.
				if (gunHintTick % 89 == 0)
				{
					 gunHint = false;
					 if(gunHintTick > 1000)
					 gunHintTick = 0;
				}
			}
			if (bombHint == true)
			{
				GameCanvas.hintSprite.setPosition(game.width / 3,game.height / 3);
				GameCanvas.hintSprite.paint(g);
				GameCanvas.hintSprite.setFrame(1);
				bombHintTick++;
				if (bombHintTick % 89 == 0)
				{
					bombHint = false;
					 if(bombHintTick > 1000)
					 bombHintTick = 0;
				}
			}
			if (pendingReset == 1)
				GameCanvas.currentScreen = GameCanvas.mainMenuScreen;
		
	}
	
	/**
	 * Per kind, contact costs one life. While fire is pressed with the gun in that kind's lane,
	 * every target of the kind whose x is above 0 scores 4 and respawns.
	 */
	public final void checkCollisions()
	{
		for (int i = 0; i < GameScreen.rowCount; i++)
		{
			if (GameCanvas.shooterSprite.collidesWith(bombs[i].sprite, true))
			{
				bombs[i].alive = false;
				life=life-1;
				// Game over fires when life reaches exactly 0, and mode returns to 1 so paint
				// shows the plain gun.
				if(life==0)
				{
					GameCanvas.gameRunning=false;
					GameCanvas.playerActive =false;
					if(mode != 1)
						mode = 1;
					game.gameOver();
					System.out.println("----------------gameover");
					
				}
			}
			// Lanes use strict bounds; on a 240x320 screen bombs need gun y 119 to 144, balloons
			// 145 to 199 and spikes 202 to 239.
			if (gunSprite.y > (game.height / 2) - (game.height / 8) - 2 && gunSprite.y < (game.height / 2) - (game.width / 16) && game.firePressed)
			{
				if (bombs[i].sprite.getX() > 0)
				{
					GameCanvas.score += 4.0;
					bombs[i].respawn();
					
				}
			}
		}
		
		for (int i = 0; i < GameScreen.rowCount; i++)
		{
			if (GameCanvas.shooterSprite.collidesWith(balloons[i].sprite,  true))
			{
				balloons[i].alive = false;
				life--;
				if(life==0)
				{
					GameCanvas.gameRunning=false;
					GameCanvas.playerActive =false;
					if(mode != 1)
						mode = 1;
					game.gameOver();
					System.out.println("----------------gameover");
					
				}
			}
			if (gunSprite.y > (game.height / 2) - (game.width / 16) - 1 && gunSprite.y < (game.height / 2) + (game.height / 8) && game.firePressed)
			{
				if (balloons[i].sprite.getX() > 0)
				{
					GameCanvas.score +=4.0;
					balloons[i].respawn();
					
				}
			}
		}
		
		for (int i = 0; i < GameScreen.rowCount; i++)
		{
			// Spikes cost life by passing the shooter's x rather than by pixel contact.
			if (spikes[i].sprite.getX() > GameCanvas.shooterSprite.getX())
			{
				spikes[i].alive = false;
				life--;
				if(life==0)
				{
					GameCanvas.gameRunning=false;
					GameCanvas.playerActive =false;
					if(mode != 1)
						mode = 1;
					game.gameOver();
					System.out.println("----------------gameover");
					
				}
			}
			if (gunSprite.y > (game.height / 2) + (game.height / 8) + 1 && gunSprite.y < (game.height - game.height / 4) && game.firePressed)
			{
				if (spikes[i].sprite.getX() > 0)
				{
					GameCanvas.score += 4.0;
					spikes[i].respawn();
				}
			}
		}
		
	}
	/**
	 * Each call while a press flag is set uses one super gun or bomb and switches mode. Then, per
	 * kind, each scoring frame adds 1 to the score.
	 */
	final void updateShots()
	{
		if (game.superGunPressed)
		{
			// The stock never goes below 0; at 0 the item's hint shows instead.
			if (GameScreen.supreGunCount > 0)
			{
				mode = 2;
				GameScreen.supreGunCount--;
			}
			else
			{
				gunHint = true;
			}
		}
		
		if (game.bombPressed)
		{
			if (GameScreen.bombCount > 0)
			{
				mode = 3;
				GameScreen.bombCount-- ;
				
			}
			else
			{
				bombHint = true;
			}
		}
			
		// each target respawns after four scoring frames and flashes in between
		for (int i = 0; i < GameScreen.rowCount; i++)
		{
			if (GameCanvas.shooterSprite.collidesWith(bombs[i].sprite,  true))
			{
				bombs[i].alive = false;
				life--;
				if(life==0)
				{
					// Unlike the other passes, mode is left unchanged at game over.
					GameCanvas.gameRunning=false;
					GameCanvas.playerActive = false;
					game.gameOver();
					System.out.println("----------------gameover");
				}
			}
			if (gunSprite.y > (game.height / 2) - (game.height / 8) - 2 && gunSprite.y < (game.height / 2) - (game.width / 16) && game.firePressed)
			{
				if (bombs[i].sprite.getX() > 0)
				{
					 GameCanvas.score += 1.0;
					// Trace: 4 to 3 gives no flash, 2 and 1 flash, and 0 respawns the target and
					// resets the counter to 4. When both targets of a kind are on screen, one
					// frame takes two steps.
					bombHitsLeft--;								
					
					// The reset to 4 comes before the flashing checks, so the same frame turns
					// flashing off.
					if(bombHitsLeft == 0)
					{
						bombs[i].respawn();
						bombHitsLeft = 4;
					}
					if(bombHitsLeft == 4)
					{
						 bombs[i].flashing = false;
					}
					if(bombHitsLeft ==1)
					{
						 bombs[i].flashing = true;
					}
					if(bombHitsLeft ==2)
					{
						bombs[i].flashing = true;
					}
					if(bombHitsLeft ==3)
					{
						bombs[i].flashing = false;
					}
			
				}
			}
		}
		for (int i = 0; i < GameScreen.rowCount; i++)
		{
			// In this pass balloons cost life by passing the shooter's x, as spikes do.
			if (balloons[i].sprite.getX() > GameCanvas.shooterSprite.getX())
			{
				balloons[i].alive = false;
				life--;
				if(life==0)
				{
					GameCanvas.gameRunning=false;
					GameCanvas.playerActive =false;
					game.gameOver();
					System.out.println("----------------gameover");
					
				}
			}
			if (gunSprite.y > (game.height / 2) - (game.width / 16) - 1 && gunSprite.y < (game.height / 2) + (game.height / 8) && game.firePressed)
			{
				if (balloons[i].sprite.getX() > 0)	
				{
					GameCanvas.score += 1.0;
					balloonHitsLeft--;
					if(balloonHitsLeft == 0)
					{
						balloons[i].respawn();
						balloonHitsLeft = 4;
					}
					
					if(balloonHitsLeft == 4)
					{
						 balloons[i].flashing = false;
					}
					if(balloonHitsLeft ==1)
					{
						 balloons[i].flashing = true;
					}
					if(balloonHitsLeft ==2)
					{
						balloons[i].flashing = true;
					}
					if(balloonHitsLeft ==3)
					{
						balloons[i].flashing = false;
					}
				}
			}
		}
		for (int i = 0; i < GameScreen.rowCount; i++)
		{
			if (spikes[i].sprite.getX() > GameCanvas.shooterSprite.getX())
			{
				spikes[i].alive = false;
				life--;
				if(life==0)
				{
					GameCanvas.gameRunning=false;
					GameCanvas.playerActive =false;
					game.gameOver();
					System.out.println("----------------gameover");
				}
			}
			if (gunSprite.y > (game.height / 2) + (game.height / 8) + 1 && gunSprite.y < (game.height - game.height / 4) && game.firePressed)
			{
				if (spikes[i].sprite.getX() > 0)	
				{
					GameCanvas.score += 1.0;
					spikeHitsLeft--;
					if(spikeHitsLeft == 0)
					{
						spikes[i].respawn();
						spikeHitsLeft = 4;
					}
					if(spikeHitsLeft == 4)
					{
						 spikes[i].flashing = false;
					}
					if(spikeHitsLeft ==1)
					{
						 spikes[i].flashing = true;
					}
					if(spikeHitsLeft ==2)
					{
						spikes[i].flashing = true;
					}
					if(spikeHitsLeft ==3)
					{
					   spikes[i].flashing = false;
					}
				}
			}
		}
	}
	
	/**
	 * Same as checkCollisions, but scoring needs playerActive. Once
	 * life reaches zero, no later target in the pass scores.
	 */
	final void checkActiveCollisions()
	{
		for (int i = 0; i < GameScreen.rowCount; i++)
		{
			if (GameCanvas.shooterSprite.collidesWith(bombs[i].sprite, true))
			{
				bombs[i].alive = false;
				life=life-1;
				if(life==0)
				{
					GameCanvas.gameRunning=false;
					GameCanvas.playerActive =false;
					if(mode != 1)
						mode = 1;
					game.gameOver();
					System.out.println("----------------gameover");
				}
			}
			if (gunSprite.y > (game.height / 2) - (game.height / 8) - 2 && gunSprite.y < (game.height / 2) - (game.width / 16) && game.firePressed)
			{
				if (bombs[i].sprite.getX() > 0 && game.playerActive)
				{
					GameCanvas.score +=4.0;
					bombs[i].respawn();
					
				}
			}
		}
		
		for (int i = 0; i < GameScreen.rowCount; i++)
		{
			if (GameCanvas.shooterSprite.collidesWith(balloons[i].sprite, true))
			{
				balloons[i].alive = false;
				life--;
				if(life==0)
				{
					GameCanvas.gameRunning=false;
					GameCanvas.playerActive =false;
					if(mode != 1)
						mode = 1;
					game.gameOver();
					System.out.println("----------------gameover");
					
				}
			}
			if (gunSprite.y > (game.height / 2) - (game.width / 16) - 1 && gunSprite.y < (game.height / 2) + (game.height / 8) && game.firePressed)
			{
				if (balloons[i].sprite.getX() > 0 && game.playerActive)
				{
					GameCanvas.score += 4.0;
					balloons[i].respawn();
					
				}
			}
		}
		for (int i = 0; i < GameScreen.rowCount; i++)
		{
			if (spikes[i].sprite.getX() > GameCanvas.shooterSprite.getX())
			{
				spikes[i].alive = false;
				life--;
				if(life==0)
				{
					GameCanvas.gameRunning=false;
					GameCanvas.playerActive =false;
					if(mode != 1)
						mode = 1;
					game.gameOver();
					System.out.println("----------------gameover");
					
				}
			}
			if (gunSprite.y > (game.height / 2) + (game.height / 8) + 1 && gunSprite.y < (game.height - game.height / 4) && game.firePressed)
			{
				if (spikes[i].sprite.getX() > 0 && game.playerActive)
				{
					GameCanvas.score += 4.0;
					spikes[i].respawn();
				}
			}
		}
		
	}	
	

	
	}
