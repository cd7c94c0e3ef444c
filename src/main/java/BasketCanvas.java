/*
 * Runs a basketball shooting game and its menus on a full-screen MIDP game canvas. The constructor
 * loads the images and sound players, centers a 240x320 layout on the real screen and starts a
 * thread whose run loop ticks every 40 ms. In the menus that loop refreshes the current screen
 * through setMenuState; in play it calls stepGame, picks the shot's outcome from the ball's
 * position, animates the net and score, and moves to the next level, then repaints. A shot passes
 * through frameMode 2 (height cursor), 1 (power bar) and 3 (throw), each step after the first
 * started by the fire key; inside frameMode 3, shotState drives the ball's path and projectBall
 * turns its court position into the screen position paint draws. Key and pointer handlers change
 * the same fields the loop and paint read, chiefly inMenu, menuState, currentSelection, frameMode
 * and shotState, and pointer input is mostly replayed through keyPressed.
 */
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

public final class BasketCanvas extends GameCanvas implements Runnable {

	/**
	 * Passing false to GameCanvas keeps key events on, so keyPressed receives every key. All
	 * images and the four players are loaded inside one try; if any load fails, the rest of that
	 * block is skipped, those fields stay null and the stack trace is only printed.
	 */
	public BasketCanvas(basketMidlet parent) {
		super(false);
		this.setFullScreenMode(true);
		midlet = parent;

		try {
			splashImage = Image.createImage("/res/splash.png");
			menuImage = Image.createImage("/res/menu-img.png");
			menuBgImage = Image.createImage("/res/menuBg.png");
			gameOverImage = Image.createImage("/res/240gameover.png");
			pressImage = Image.createImage("/res/press-5.png");
			nextImage = Image.createImage("/res/Copy of next.png");
			arrowImage = Image.createImage("/res/arw.png");

			backgroundSprite = new Sprite(Image.createImage("/res/bg1.png"));
			this.topSprite = new Sprite(Image.createImage("/res/bg1top.png"));
			postSprite = new Sprite(Image.createImage("/res/post1.png"));
			barImage = Image.createImage("/res/bar.png");
			heightBallImage = Image.createImage("/res/heightBall.png");
			ballImage = Image.createImage("/res/new-ball2.png");
			playerImage = Image.createImage("/res/player1.png");
			netImage = Image.createImage("/res/net.png");
			Image.createImage("/res/ball-rotation.png");
			fontBodyImage = Image.createImage("/res/fontbody.png");
			font2Image = Image.createImage("/res/font2.png");
			fontHeadImage = Image.createImage("/res/font_head.png");
			hoopsImage = Image.createImage("/res/hoops.png");
			logoImage = Image.createImage("/res/logo.png");
			aboutLogoImage = Image.createImage("/res/aboutLogo.png");
			bar1Image = Image.createImage("/res/bar1.png");
			Image.createImage("/res/font00.png");

			midiStream = getClass().getResourceAsStream("/res/sound/splash.mid");
			wavStream = getClass().getResourceAsStream("/res/sound/clab.wav");
			amrStream = getClass().getResourceAsStream("/res/sound/oohh.amr");
			hitStream = getClass().getResourceAsStream("/res/sound/hitfloor.amr");

			// Each sound gets its own Player built from its resource stream; playSound later
			// closes and rebuilds the MIDI one, while the three effect players are kept for the
			// whole run.
			midiPlayer = Manager.createPlayer(midiStream, "audio/midi");
			wavPlayer = Manager.createPlayer(wavStream, "audio/X-wav");
			amrPlayer = Manager.createPlayer(amrStream, "audio/amr");
			hitPlayer = Manager.createPlayer(hitStream, "audio/amr");

		} catch (Exception e) {
			e.printStackTrace();
		}

		// The game is laid out for 240x320; the offsets center that area on the real screen, paint
		// translates by them and the pointer handlers subtract them. On a 360x640 screen they come
		// to 60 and 160; on a smaller screen they go negative.
		screenX = getWidth();
		screenY = getHeight();
		screenOffsetH = (screenX - 240) >> 1;
		screenOffsetV = (screenY - 320) >> 1;
		originX = 120;
		originY = 160;
		originZ = 0;

		// These are the net (xr, yr), post (xp, yp), player and background positions for the first
		// court; loadLevelBackground sets them again for each level.
		xr = 115;
		yr = 125;

		xp = 75;
		yp = 103;

		playerX = 109;
		playerY = 174;

		ybg = 125;
		floorY = 160;

		random = new Random();
		// posit holds the ball in court space and ballPoint its projected screen position; both
		// start at the field defaults 141, 10, 500.
		posit = new Point(baseX, baseY, baseZ);
		ballPoint = new Point(baseX, baseY, baseZ);
		rotationX = new Matrix4();
		rotationY = new Matrix4();

		rotationX.rotateX(xAngle);
		rotationY.rotateY(yAngle);
		// The ball is projected once here so ballPoint is valid before the first frame is painted.
		projectBall();

		// The loop thread starts before the court is loaded; currentLevel is still 0, so the call
		// below builds the first court and resets the shot through frameMode 0.
		t = new Thread(this);
		t.start();

		loadLevelBackground();

	}

	/**
	 * run calls this on every tick while inMenu, so it both advances the splash timer and rebuilds
	 * menuString for the current screen. menuState 0 is the splash, 1 the main menu, 2 high
	 * scores, 4 help, 5 about and 6 the exit dialog; 3 builds a Back label, but paint draws
	 * nothing for it.
	 */
	private void setMenuState(byte cur_menu) {
		this.menuState = cur_menu;

		if (menuState == 0) {
			// tickCount counts splash ticks: paint shows the logo below 40 and the splash image
			// after that, and at 81 ticks (about 3.2 s at 40 ms per tick) the menu opens. A key
			// press after tick 40 jumps the count to 80.
			tickCount++;
			if (tickCount > 80) {
				menuState = 1;
				// The recursive call fills the main menu. The zeroing that follows is undone at
				// once, because the menuState == 1 block below runs again in this same call and
				// sets the entry count.
				setMenuState(menuState);
				tickCount = 0;
			}
		}

		if (menuState == 1) {
			// number of selectable menu entries
			if (gameInProgress == true) {
				// tickCount now doubles as the entry count that the 2 and 8 keys use as a modulus.
				// Because run calls this on each menu tick, the count comes back even after the
				// game loop has used tickCount as its 0..10 counter.
				tickCount = 7;
			} else {
				tickCount = 6;
			}

			// paint relies on fixed indices: 0 to 5 are the entries, 6 and 7 the ON/OFF labels
			// beside SOUND, and 8 is EXIT. Without a game in progress entry 0 is hidden, which is
			// why the selection handlers add 1 to reach the right submenu state.
			menuString = new String[10];
			menuString[0] = "CONTINUE";
			menuString[1] = "NEW GAME";
			menuString[2] = "HIGH SCORES";
			menuString[3] = "SOUND";
			menuString[4] = "HELP";
			menuString[5] = "ABOUT";
			menuString[6] = "ON";
			menuString[7] = "OFF";
			menuString[8] = "EXIT";
			menuString[9] = "OK";
		} else if (menuState == 2) {
			menuString = new String[1];
			menuString[0] = "Back";
		} else if (menuState == 3) {
			menuString = new String[1];
			menuString[0] = "Back";
		} else if (menuState == 4) {
			menuString = new String[2];
			menuString[0] = "Back";
			// drawHelpText draws this as one paragraph, wrapped at 180 pixels.
			menuString[1] = "Shoot the ball through the high loop to score points."
					+ "To shoot, press the FIRE button twice, once for selecting the height "
					+ "and then for deciding the power of your shot.The moving cursor helps to select "
					+ "the desired height and the power bar helps to decide the force of your shot.";
		} else if (menuState == 5) {
			menuString = new String[6];
			menuString[0] = "About";
			menuString[1] = "Developed by";
			menuString[2] = "Acme Games";
			menuString[3] = "Help & Support at";
			menuString[4] = "www.acmegames.example";
			menuString[5] = "Back";
		} else if (menuState == 6) {
			// In the exit dialog, exitConfirmed chooses which of YES and NO is boxed and acted on.
			menuString = new String[3];
			menuString[0] = "EXIT GAME?";
			menuString[1] = "YES";
			menuString[2] = "NO";
		}

	}

	/**
	 * Sets up the court for currentLevel 0..4. Levels 3 and 4 reuse the level 1 and level 0 images
	 * mirrored. xp/yp place the post, xr/yr the net, baseX the shot column, playerX the player,
	 * and ybg the background. Any other level value leaves the current scene unchanged. frameMode
	 * 0 then resets the shot.
	 */
	private void loadLevelBackground() {

		if (currentLevel == 0) {
			// If an image fails to load, the IOException is only printed, the sprite stays null
			// and paint keeps skipping the court.
			backgroundSprite = null;
			postSprite = null;
			try {

				backgroundSprite = new Sprite(Image.createImage("/res/bg1.png"));
				this.topSprite = new Sprite(Image.createImage("/res/bg1top.png"));
				postSprite = new Sprite(Image.createImage("/res/post1.png"));
				backgroundSprite.setTransform(Sprite.TRANS_NONE);
				this.topSprite.setTransform(Sprite.TRANS_NONE);
				this.topSprite.setPosition(0, 0);

				postSprite.setTransform(Sprite.TRANS_NONE);
				xp = 75;
				yp = 103;
				xr = 115;
				yr = 125;
				baseX = 141;
				playerX = 109;
				ybg = 125;
				frameMode = 0;

				// With frameMode 0, this resets the shot at the baseX just set, then moves
				// frameMode to 2 so the height cursor starts.
				stepGame();

			} catch (IOException ex) {
				ex.printStackTrace();

			}
		} else if (currentLevel == 1) {
			backgroundSprite = null;
			postSprite = null;
			try {
				backgroundSprite = new Sprite(Image.createImage("/res/bg2.png"));
				this.topSprite = new Sprite(Image.createImage("/res/bg2top.png"));
				postSprite = new Sprite(Image.createImage("/res/post2.png"));
				backgroundSprite.setTransform(Sprite.TRANS_NONE);
				this.topSprite.setTransform(Sprite.TRANS_NONE);
				this.topSprite.setPosition(0, 0);

				postSprite.setTransform(Sprite.TRANS_NONE);
				xp = 89;
				yp = 106;
				xr = 116;
				yr = 124;
				baseX = 151;
				playerX = 113;
				ybg = 115;
				frameMode = 0;

				stepGame();

			} catch (IOException ex) {
				ex.printStackTrace();

			}
		} else if (currentLevel == 2) {

			backgroundSprite = null;
			postSprite = null;
			try {
				backgroundSprite = new Sprite(Image.createImage("/res/bg3.png"));
				this.topSprite = new Sprite(Image.createImage("/res/bg3top.png"));
				postSprite = new Sprite(Image.createImage("/res/post3.png"));
				backgroundSprite.setTransform(Sprite.TRANS_NONE);
				this.topSprite.setTransform(Sprite.TRANS_NONE);
				this.topSprite.setPosition(0, 0);

				postSprite.setTransform(Sprite.TRANS_NONE);
				xp = 100;
				// yp 108 belongs only to this third court (level 2). stepGame and run test yp ==
				// 108 to give it a lower floor and extra shot rules.
				yp = 108;
				xr = 105;
				yr = 125;
				baseX = 103;
				playerX = 95;
				ybg = 129;
				frameMode = 0;

				stepGame();

			} catch (IOException ex) {
				ex.printStackTrace();

			}
		} else if (currentLevel == 3) {
			backgroundSprite = null;
			postSprite = null;
			try {
				backgroundSprite = new Sprite(Image.createImage("/res/bg2.png"));
				this.topSprite = new Sprite(Image.createImage("/res/bg2top.png"));
				postSprite = new Sprite(Image.createImage("/res/post2.png"));
				// TRANS_MIRROR flips the level 1 art left to right, so the post, net, shot column
				// and player move to the other side (baseX 93 instead of 151).
				backgroundSprite.setTransform(Sprite.TRANS_MIRROR);
				this.topSprite.setTransform(Sprite.TRANS_MIRROR);
				this.topSprite.setPosition(0, 0);

				postSprite.setTransform(Sprite.TRANS_MIRROR);
				xp = 104;
				yp = 107;
				xr = 103;
				yr = 125;
				baseX = 93;
				playerX = 92;
				ybg = 115;
				frameMode = 0;

				stepGame();

			} catch (IOException ex) {
				ex.printStackTrace();

			}
		} else if (currentLevel == 4) {
			backgroundSprite = null;
			postSprite = null;
			try {
				backgroundSprite = new Sprite(Image.createImage("/res/bg1.png"));
				this.topSprite = new Sprite(Image.createImage("/res/bg1top.png"));
				postSprite = new Sprite(Image.createImage("/res/post1.png"));
				// Level 4 mirrors the first court the same way and keeps its post height, yp 103.
				backgroundSprite.setTransform(Sprite.TRANS_MIRROR);
				this.topSprite.setTransform(Sprite.TRANS_MIRROR);
				this.topSprite.setPosition(0, 0);

				postSprite.setTransform(Sprite.TRANS_MIRROR);
				xp = 104;
				yp = 103;
				xr = 103;
				yr = 125;
				baseX = 93;
				playerX = 92;
				ybg = 125;
				frameMode = 0;

				stepGame();

			} catch (IOException ex) {
				ex.printStackTrace();

			}
		}
	}

	/**
	 * Advances the game by one tick, chosen by frameMode. 0 resets the ball and hands over to 2, 2
	 * swings the height cursor, 1 swings the power bar and 3 animates the throw and the ball.
	 * keyPressed moves 2 to 1 and 1 to 3, and the end of a bounce in shotState 9 sets 0 again;
	 * other values do nothing.
	 */
	private void stepGame() {
		switch (frameMode) {

		case 0:
			// reset for the next shot
			baseY = 10;
			baseZ = 500;
			z = 0;
			arcHeight = 40;
			spinFrame = 0;
			frameTick = 0;
			netFrame = 0;
			bounceCount = 0;
			playerFrame = 0;
			floorY = 170;
			// Java's % keeps the sign of nextInt, so the remainder is -2..2 and abs folds it into
			// 0..2; for example -7 % 3 is -1, giving 1. In the roll and drop states, direction 0
			// raises x, 1 lowers it and 2 leaves it; any value above 0 allows the rim roll in
			// shotState 1.
			direction = (byte) Math.abs(random.nextInt() % 3);
			isFalling = false;
			ballReleased = false;
			scored = false;
			rollingLeft = false;
			shotScored = 0;
			// frameMode 2 makes the next ticks move the height cursor, and shotState 0 with
			// ballReleased false keeps the ball in the player's hands.
			frameMode = 2;
			shotState = 0;

			posit.setCoords(baseX, baseY, baseZ);
			ballPoint.setCoords(baseX, baseY, baseZ);

			baseX = posit.coords[0];
			baseY = posit.coords[1];
			baseZ = posit.coords[2];

			projectBall();

			break;

		case 1:
			// power bar oscillation
			powerTick++;
			// powerTick runs 0..39, and power = |powerTick - 20| is a triangle wave over 0..20: 5
			// gives 15, 20 gives 0 and 35 gives 15. It starts at 20, so the first tick gives power
			// 1.
			powerTick %= 40;
			power = (byte) Math.abs(powerTick - 20);

			break;

		case 2:
			// height cursor oscillation
			heightTick++;
			heightTick %= 40;
			// Height uses the same triangle wave; paint places the cursor at y 276 - 2 * height,
			// so 0..20 spans 276 up to 236.
			height = (byte) Math.abs(heightTick - 20);

			break;

		case 3:
			// Before release, playerFrame advances every second tick and stops at 9. Frames 3, 4
			// and 5 lift the ball with the throw (baseY 70, 80, 160) and frame 6 lets it go; the
			// arc term here uses z, which has not moved yet because z grows only after release.
			if (shotState == 0) {
				frameTick++;

				if (frameTick % 2 == 0) {
					playerFrame++;
					if (playerFrame >= 9) {
						playerFrame = 9;
					}

					if (playerFrame == 3) {
						baseY += 60;
						posit.coords[1] = baseY + (TrigTable.sin(180 * z / arcLength) >> 14);
						projectBall();
					} else if (playerFrame == 4) {
						baseY = 80;
						posit.coords[1] = baseY + (TrigTable.sin(180 * z / arcLength) >> 14);
						projectBall();
					} else if (playerFrame == 5) {
						baseY = 160;
						posit.coords[1] = baseY + (TrigTable.sin(180 * z / arcLength) >> 14);
						projectBall();
					} else if (playerFrame >= 6) {

						// ballReleased is checked right below, so the flight starts in this same
						// tick.
						ballReleased = true;
						projectBall();

					}

				}

			}

			// Once the ball is released, shotState picks its path: 0 free flight, 1 through the
			// hoop, 2 off the board and down through the net, 3 falling off the rim, 5 back off
			// the board to the floor, 6 rolling on the rim, 8 back along the arc, 7 freezing for
			// the bounce and 9 the bounce itself. run moves it into 1, 2, 5, 6 or 8 from the
			// ball's position.
			if (ballReleased) {

				switch (shotState) {

				case 0:
					// ball in flight
					if (height > 4 ? posit.coords[1] > 10 : posit.coords[1] > 50) {
						if (power < 7) {
							// z is the distance travelled along the shot. It grows by 5 + power
							// per tick below power 7 (5..11) and by 20 per tick from 7 up, so
							// power 3 moves 8 and power 15 moves 20.
							z += 5 + power;
						} else {
							z += 20;
						}
						// The ball turns one frame every 50 along the arc. Later clamps keep it at 7 or below in
						// flight and 10 or below while bouncing.
						spinFrame = (byte) (z / 50);
						// x and depth follow z along the fixed angle 90, and y rises and falls
						// with sin(180 * z / arcLength), whose angle reaches 180 when z equals
						// arcLength. With arcLength 400 (power 10), z 200 gives angle 90, the
						// middle of the arc.
						posit.coords[0] = baseX + (z * TrigTable.cos(90) >> 14);
						posit.coords[2] = baseZ + (z * TrigTable.sin(90) >> 14);
						posit.coords[1] = baseY + (arcHeight * TrigTable.sin(180 * z / arcLength) >> 14);
					} else if (posit.coords[1] > 10) {
						posit.coords[1] -= 10;
					} else {
						shotState = 7;
					}

					break;

				case 1:

					// For a ball going through the hoop, it drops 25 a tick while above 300; the
					// lower bands below then handle rim, net and floor in turn.
					if (posit.coords[1] > 300) {
						posit.coords[1] -= 25;
					} else {
						if (posit.coords[1] >= 280 && posit.coords[1] <= 300) {

							// Between 280 and 300, when direction is 1 or 2 and height is below
							// 11, the ball circles the rim: x steps 8 up until it passes baseX +
							// 9, then 8 down until it is below baseX + 1, while y sinks only 2 per
							// tick. Otherwise the ball drops 25 straight through.
							if (direction > 0 && height < 11) {

								// ball rolls around the rim
								if (posit.coords[0] > baseX + 9)
									rollingLeft = true;

								if (!rollingLeft) {
									posit.coords[0] += 8;
									posit.coords[2] += 2;

								}

								else if (rollingLeft) {
									posit.coords[0] -= 8;
									posit.coords[2] -= 2;
								}

								if (posit.coords[0] < baseX + 1 && rollingLeft == true) {
									rollingLeft = false;
								}

								frameTick++;

								posit.coords[1] -= 2;
							} else {
								posit.coords[1] -= 25;

							}

						} else if (posit.coords[1] > 220 && posit.coords[1] < 280) {
							// Inside the net the ball is centred on the hoop column and shown with
							// spin frame 6, and scored is set. The netFrame < 5 test matters
							// because netFrame stays at 5 after the net animation until the next
							// shot reset, so one basket adds only one point.
							if (posit.coords[0] != baseX) {
								posit.coords[0] = baseX;
							}
							if (spinFrame != 6) {
								spinFrame = 6;
							}

							posit.coords[1] -= 20;
							if (netFrame < 5) {
								scored = true;
							}
						}

						else if (posit.coords[1] > 190 && posit.coords[1] <= 220) {
							if (posit.coords[0] != baseX) {
								posit.coords[0] = baseX;
							}

							if (spinFrame != 6) {
								spinFrame = 6;
							}

							// In the 190..220 band the ball slows to 2 per tick, which holds it in
							// the net for about 15 ticks.
							posit.coords[1] -= 2;
							if (netFrame < 5) {
								scored = true;
							}
						} else if (posit.coords[1] > (yp == 108 ? 25 : 35) && posit.coords[1] <= 190) {
							if (spinFrame != 6) {
								spinFrame = 6;
							}

							posit.coords[1] -= 20;
						} else {
							posit.coords[0] = baseX;
							shotState = 7;
						}

					}

					break;
				case 2:

					// For a ball off the board, z runs back 15 a tick while the ball is above 260,
					// so it retreats along its arc; the break skips the lower bands for that tick.
					if (posit.coords[1] > 25) {
						if (posit.coords[1] > 260) {
							z -= 15;
							posit.coords[0] = baseX + (z * TrigTable.cos(90) >> 14);
							posit.coords[2] = baseZ + (z * TrigTable.sin(90) >> 14);
							posit.coords[1] = baseY + (arcHeight * TrigTable.sin(180 * z / arcLength) >> 14);
							break;
						}
						// Between 210 and 260 the ball counts as a basket, sinks 5 a tick and has
						// its depth pinned to 800. Once y is 210 or less, the next test drops it
						// 20 in the same pass.
						if (posit.coords[1] > 210 && posit.coords[1] <= 260) {
							if (spinFrame != 6) {
								spinFrame = 6;
							}
							if (netFrame < 5) {
								scored = true;
							}
							posit.coords[1] -= 5;
							posit.coords[2] = 800;

						}

						if (posit.coords[1] > 25 && posit.coords[1] <= 210) {

							posit.coords[1] -= 20;

						}

					}

					else {
						shotState = 7;
					}
					break;

				case 3:

					// For a ball falling off the rim, entry from state 6 leaves frameTick at 19,
					// so the first tick makes it 20 and already moves the ball. The reset to 3
					// then makes every later tick reach a multiple of 4, so the ball drops 25 and
					// drifts 2 sideways each tick until y is 10 or lower.
					if (posit.coords[1] > 10) {
						frameTick += 1;

						if (frameTick % 4 == 0) {
							spinFrame += 1;
							frameTick = 3;
							if (direction == 1) {
								posit.coords[0] -= 2;
							} else if (direction == 0) {
								posit.coords[0] += 2;
							}
							posit.coords[1] -= 25;

						}

					} else {
						shotState = 7;
					}
					break;

				case 5:

					// For a ball back off the board, it retreats 10 along z per tick while above
					// 275, then falls 15 a tick until y is below 75, and then freezes.
					if (posit.coords[1] > 275) {
						z -= 10;
						posit.coords[0] = baseX + (z * TrigTable.cos(90) >> 14);
						posit.coords[2] = baseZ + (z * TrigTable.sin(90) >> 14);
						posit.coords[1] = baseY + (arcHeight * TrigTable.sin(180 * z / arcLength) >> 14);

					} else if (posit.coords[1] >= 75) {
						posit.coords[1] -= 15;
					}

					else {
						shotState = 7;
					}

					break;

				case 6:

					// For the rim roll, y is pinned at 300 and x swings between baseX and baseX +
					// 8 until frameTick reaches a multiple of 20. After that, setting it to 19
					// makes every tick qualify, so y climbs 300, 306, 312, 318, 324; at 324 the
					// ball passes 318 and falls off in state 3.
					frameTick++;

					if (frameTick % 20 == 0 && posit.coords[1] < 320) {

						posit.coords[1] += 6;
						if (direction == 0) {
							posit.coords[0] = posit.coords[0] + 15;

						} else if (direction == 1) {
							posit.coords[0] = posit.coords[0] - 15;

						}
						frameTick = 19;
						if (posit.coords[1] > 318) {
							shotState = 3;
						}
					} else {
						posit.coords[1] = 300;
						if (posit.coords[0] > baseX + 8)
							rollingLeft = true;
						if (!rollingLeft) {
							posit.coords[0] += 8;
							posit.coords[2] += 2;

						}

						else if (rollingLeft) {
							posit.coords[0] -= 8;
							posit.coords[2] -= 2;
						}

						if (posit.coords[0] < baseX + 1 && rollingLeft == true) {
							rollingLeft = false;
						}

					}

					break;

				// This step freezes the ball's current projected screen position into
				// bounceX/bounceY. From state 9 on, the bounce is animated in screen space
				// rather than through projectBall.
				case 7:
					// remember the projected position for the bounce
					bounceX = ballPoint.coords[0];
					bounceY = ballPoint.coords[1];
					bounceStartY = ballPoint.coords[1];
					projectBall();

					shotState = 9;

					break;

				case 8:

					// The ball goes back along the arc until y reaches 10 or z passes -100.
					// Setting bounceCount to 3 makes the shot end on the very first tick of state
					// 9, with no bounce shown.
					if (posit.coords[1] > 10 && z > -100) {

						z -= 15;
						spinFrame = (byte) (z / 60);
						posit.coords[0] = baseX + (z * TrigTable.cos(90) >> 14);
						posit.coords[2] = baseZ + (z * TrigTable.sin(90) >> 14);
						posit.coords[1] = baseY + (arcHeight * TrigTable.sin(180 * z / arcLength) >> 14);

					} else {

						bounceCount = 3;
						shotState = 7;
					}

					break;

				// A bounce is counted each time bounceY gets back to its starting screen
				// height. After the third, the shot is counted and frameMode 0 resets everything
				// for the next ball.
				case 9:
					// ball bouncing on the floor
					if (bounceY >= bounceStartY) {

						// bounceY starts equal to bounceStartY, so the first tick in this state
						// already counts one bounce; the shot ends at the third count, which needs
						// only two returns to the start height.
						isFalling = false;

						bounceCount++;
						if (bounceCount > 2) {

							shotCompleted++;

							frameMode = 0;
						}

					}

					// baseX >= x && baseX <= x means x equals baseX: a ball under the hoop column
					// uses the limit floorY, any other floorY + 10. While not falling and bounceY
					// is greater than the limit, the ball steps by -3 through TrigTable at 90.
					// Past that point, every second animTick sets isFalling, moves floorY to 185
					// on the level 2 court or 175 elsewhere and advances the spin frame; the
					// falling branch then steps the opposite way.
					if (!isFalling
							&& bounceY > (baseX >= posit.coords[0] && baseX <= posit.coords[0] ? floorY : floorY + 10)) {
						bounceX += -3 * TrigTable.cos(90) >> 14;
						bounceY += -3 * TrigTable.sin(90) >> 14;
					} else if (bounceY < (baseX >= posit.coords[0] && baseX <= posit.coords[0] ? floorY + 10
							: floorY + 20) && !isFalling) {
						animTick++;
						if (animTick % 2 == 0) {

							isFalling = true;

							if (yp == 108) {
								floorY = 185;
							}

							else {
								floorY = 175;
							}

							spinFrame += 1;

						}

						if (spinFrame > 10) {
							spinFrame = 10;
						}
					} else if (isFalling) {

						bounceX += 3 * TrigTable.cos(90) >> 14;
						bounceY += 3 * TrigTable.sin(90) >> 14;
					}

					break;

				default:
					break;

				}

				if (shotState != 9) {
					if (spinFrame >= 7) {
						spinFrame = 7;
					}

					projectBall();

				} else {
					if (spinFrame >= 10) {
						spinFrame = 10;
					}

				}

			}
			break;

		default:
			break;
		}
	}

	/**
	 * This is the game loop, one pass per 40 ms. It keeps going while t still holds this thread,
	 * so setting t to null on exit stops it. In menus it refreshes the screen and silences the
	 * music; in play it keeps the music going, steps the shot, chooses the shot's outcome,
	 * animates the net and checks for the end of the level. Every pass ends with a repaint.
	 */
	public final void run() {
		Thread thisThread = Thread.currentThread();
		while (thisThread == t) {

			if (inMenu) {
				setMenuState(menuState);

				try {
					// Exceptions are swallowed here, including the NullPointerException raised
					// when an effect sound has dropped midiPlayer.
					midiPlayer.stop();
				} catch (Exception e) {
				}
			}

			else {
				if (soundOn == true && !inMenu) {

					// playSound(0) rebuilds the music player if an effect dropped it and restarts
					// the loop when no player is active, so the music comes back after each
					// effect.
					playSound((byte) 0);

					try {
						midiPlayer.start();

					} catch (Exception e) {
					}

				}

				// While levelCompleted is set, the shot is frozen and paint shows the next-level
				// or game-over art until 5 is pressed.
				if (!levelCompleted) {

					stepGame();

					if (frameMode == 1 || frameMode == 2) {

						// Here tickCount is a 0..10 counter during aiming; setMenuState resets it
						// to the entry count when the menu reopens.
						tickCount++;

						tickCount %= 11;

					}

					// decide how the shot reacts to the rim and board
					if (ballReleased && shotState != 7 && shotState != 3 && shotState != 5

					&& shotState != 8 && shotState != 6) {

						// Branches are tried in order and the first match wins; only shots in
						// states 0, 1, 2 or 9 get here. Since arcLength = 100 + 30 * power,
						// 400..490 means power 10..13, 400..460 power 10..12, 360 or more power 9
						// or more, above 460 power 13 or more and above 300 power 7 or more. This
						// first branch sends a ball at y 300..310, depth 800..820 and power 10..13
						// off the board (state 2).
						if ((posit.coords[1] >= 300 && posit.coords[1] <= 310)

						&& (posit.coords[2] >= 800 && posit.coords[2] <= 820)
								&& (arcLength >= 400 && arcLength <= 490)

								&& shotState != 6) {

							shotState = 2;

						}

						else if ((posit.coords[1] >= 320 && posit.coords[1] <= 330)

						&& (posit.coords[2] >= 800 && posit.coords[2] <= 840)
								&& (arcLength >= 400 && arcLength <= 460)

								&& shotState != 2) {
							// A ball at y 320..330, depth 800..840 and power 10..12 goes clean
							// through the hoop, unless it has already taken the board.
							shotState = 1;
						}

						else if ((posit.coords[1] >= 250 && posit.coords[1] < 305)

						&& (posit.coords[2] >= 750 && posit.coords[2] <= 800) && (arcLength >= 360)
								&& shotState == 0) {
							// Lower down, at depth 750..800 with power 9 or more, a height below 7
							// sends the ball back along its arc (8). A higher shot starts the rim
							// roll (6) only when its depth is exactly 800.
							if (height < 7) {
								shotState = 8;
							} else {
								if (posit.coords[2] == 800)
									shotState = 6;
							}

						}

						else if (((posit.coords[1] == 307)

						&& height == 12 && power == 11)
								|| (posit.coords[1] >= 290)
								&& (posit.coords[1] <= 330) & (posit.coords[2] >= 820)
								&& (posit.coords[2] <= 880)

								&& (arcLength >= 400 && arcLength <= 460) && shotState == 0) {
							// Because && binds tighter than ||, this condition is either the exact
							// case y 307 with height 12 and power 11, or y 290..330, depth
							// 820..880 and power 10..12 from free flight; both send the ball back
							// off the board. The single & gives the same result as && here, since
							// both sides are plain booleans.
							shotState = 5;
						}

						else if (yp == 108 && posit.coords[1] > 300

						&& posit.coords[1] < 400
								&& arcLength > 460 && posit.coords[2] > 860) {
							// On the level 2 court only, long shots (power 13 or more, depth past
							// 860) go back along the arc. The next branch rebounds high ones with
							// power 7 or more past depth 800 off the board.
							shotState = 8;
						}

						else if (yp == 108 && posit.coords[1] >= 289
								&& posit.coords[1] <= 300 && arcLength > 300 && posit.coords[2] > 800
								&& shotState == 0) {
							shotState = 5;

						}

						else if (shotState != 1 && shotState != 2 && shotState != 7 && shotState != 9
								&& soundOn == true && !inMenu) {
							// With no outcome chosen, the music is kept going.
							playSound((byte) 0);
						}

					} else if (shotState != 1 && shotState != 2 && shotState != 7 && shotState != 9
							&& soundOn == true && !inMenu) {
						playSound((byte) 0);
					}

					if (scored) {
						// shotScored tells paint to show the basket banner once the shot ends.
						shotScored = 1;

						// animate the net
						animTick++;

						// Every fourth tick the net moves one frame and the clap is requested.
						// After five steps (20 ticks) netFrame is 5, the point is added and scored
						// is cleared.
						if (animTick % 4 == 0) {
							netFrameTick++;
							netFrameTick %= 6;
							netFrame = netFrameTick;

							playSound((byte) 1);

							if (netFrame >= 5) {

								score++;
								scored = false;

								animTick = 0;
							}

						}

					}

				}

				// shotCompleted is reset only by a new game, so levels end at 10, 20, 30, 40 and
				// 50 balls in total, matching the 50 - shotCompleted count on screen. After the
				// fifth level currentLevel is 5, loadLevelBackground keeps the old court and paint
				// shows game over.
				if (shotCompleted == (currentLevel + 1) * 10)

				{
					currentLevel++;
					levelCompleted = true;

					loadLevelBackground();

				}

			}

			repaint();
			try {
				Thread.sleep(40);
			}

			catch (Exception ex) {
				ex.printStackTrace();
			}

		}

	}

	/**
	 * Maps posit to screen space in ballPoint: shift by the camera origin, apply the two rotation
	 * matrices, then divide by depth. With posit (141, 10, 500) and rotations that leave the point
	 * as it is, x becomes 120 + 21 * 200 / 500 = 128 and y 160 + 150 * 200 / 500 = 220. Depth must
	 * not be 0, since it divides both coordinates.
	 */
	private void projectBall() {
		ballPoint.setCoords(posit.coords[0], posit.coords[1], posit.coords[2]);
		ballPoint.coords[0] += -originX;
		ballPoint.coords[1] += -originY;
		ballPoint.transform(rotationX);
		ballPoint.transform(rotationY);
		// perspective projection onto the 240x320 screen
		ballPoint.coords[0] = 120 + ballPoint.coords[0] * focalLength / ballPoint.coords[2];
		ballPoint.coords[1] = 160 + -1 * (ballPoint.coords[1] * focalLength / ballPoint.coords[2]);
		ballPoint.coords[2] = -1 / ballPoint.coords[2];
	}

	/**
	 * Draws one frame: a black fill, then everything in 240x320 layout coordinates after the
	 * translate. Menu screens draw from menuString through the text helpers. In play the court,
	 * HUD, net, ball and player are drawn in layers, with clip windows picking single frames out
	 * of sprite sheets.
	 */
	public final void paint(Graphics g) {
		this.g = g;
		g.setColor(BLACK_COLOR);
		g.fillRect(0, 0, screenX, screenY);
		g.translate(screenOffsetH, screenOffsetV);
		int mSpacing = 30;

		if (inMenu) {

			if (menuState == 0) {
				if (tickCount < 40) {
					g.setColor(WHITE_COLOR);
					g.fillRect(0, 0, screenX, screenY);
					g.drawImage(logoImage, 31, 110, TOP_LEFT);
				} else {
					g.setColor(WHITE_COLOR);
					g.fillRoundRect(8, 20, 224, 271, 4, 4);
					g.drawImage(menuBgImage, 0, 0, TOP_LEFT);
					g.drawImage(splashImage, 0, 0, TOP_LEFT);

				}
			} else if (menuState == 1) {

				g.drawImage(menuBgImage, 0, 0, TOP_LEFT);

				g.setColor(BLACK_COLOR);
				if (gameInProgress == true) {
					// The box lands on the selected row. With CONTINUE shown it sits at 41 + 30 *
					// selection, so selection 2 puts it at 101 behind HIGH SCORES at 105; without
					// CONTINUE it sits at 31 + 30 * (selection + 1), so selection 0 is at 61
					// behind NEW GAME at 65.
					g.fillRect(67, 41 + (gameInProgress == true ? mSpacing * currentSelection
							: mSpacing * (1 + currentSelection)), 102, 15);// fill menu box
					drawTitleText(menuString[0], g, 81, 45);
					drawTitleText(menuString[1], g, 80, 75);
					drawTitleText(menuString[2], g, 70, 105);
					drawTitleText(menuString[3], g, 80, 135);
					drawTitleText(menuString[4], g, 95, 165);
					drawTitleText(menuString[5], g, 90, 195);

					if (soundOn == true) {
						drawTitleText(menuString[6], g, 135, 135);
					} else {
						drawTitleText(menuString[7], g, 135, 135);
					}
					drawTitleText(menuString[8], g, 95, 225);

				} else {
					g.fillRect(67, 31 + (gameInProgress == true ? mSpacing * currentSelection
							: mSpacing * (1 + currentSelection)), 102, 15);// fill menu box
					drawTitleText(menuString[1], g, 80, 65);
					drawTitleText(menuString[2], g, 70, 95);
					drawTitleText(menuString[3], g, 80, 125);
					drawTitleText(menuString[4], g, 95, 155);
					drawTitleText(menuString[5], g, 90, 185);

					if (soundOn == true) {
						drawTitleText(menuString[6], g, 135, 125);
					} else {
						drawTitleText(menuString[7], g, 135, 125);
					}
					drawTitleText(menuString[8], g, 95, 215);

				}

			} else if (menuState == 2) {

				g.setColor(WHITE_COLOR);
				g.fillRoundRect(8, 20, 224, 271, 4, 4);

				g.drawImage(menuBgImage, 0, 0, TOP_LEFT);

				drawTitleText("HIGH SCORES", g, 70, 45);

				// Draws eight rows, 20 pixels apart, from the midlet's name and scores arrays,
				// which must hold at least eight entries each.
				for (int i = 0; i < 8; i++) {

					drawWrappedText(midlet.name[i], g, 60, 84 + 20 * i, 0, 320, 0);
					drawWrappedText(String.valueOf(midlet.scores[i]), g, 160, 84 + 20 * i, 0, 320, 0);
				}
				drawTitleText("BACK", g, 196, 310);

			} else if (menuState == 3) {

			}

			else if (menuState == 4) {
				g.setColor(WHITE_COLOR);
				g.fillRoundRect(8, 20, 224, 271, 4, 4);

				g.drawImage(menuBgImage, 0, 0, TOP_LEFT);
				drawTitleText("HELP", g, 100, 40);
				drawHelpText(menuString[1], g, 30, 80, 180);
				drawTitleText("BACK", g, 196, 310);

			} else if (menuState == 5) {

				g.setColor(WHITE_COLOR);
				g.fillRoundRect(8, 20, 224, 271, 4, 4);

				g.drawImage(menuBgImage, 0, 0, TOP_LEFT);
				drawTitleText("ABOUT", g, 90, 40);
				drawTitleText("VERSION 1.0", g, 75, 65);
				drawTitleText("DEVELOPED BY", g, 65, 95);
				g.drawImage(aboutLogoImage, 45, 130, TOP_LEFT);
				drawTitleText("BACK", g, 196, 310);

			} else if (menuState == 6) {

				g.setColor(WHITE_COLOR);
				g.fillRoundRect(8, 20, 224, 271, 4, 4);

				g.drawImage(menuBgImage, 0, 0, TOP_LEFT);
				g.setColor(WHITE_COLOR); // for white border
				g.fillRect(8, 108, 224, 59);

				g.setColor(0xAA2400); // dialog panel
				g.fillRect(10, 110, 220, 55);
				g.drawImage(menuImage, 13, 98, TOP_LEFT);
				g.setColor(BLACK_COLOR);

				// The black box sits behind YES at x 130 when exitConfirmed is set, otherwise
				// behind NO at x 199.
				g.fillRect(exitConfirmed == true ? 130 : 199, 143, exitConfirmed == true ? 25 : 20, 15); // selection box
				drawTitleText(menuString[0], g, 130, 120);
				drawText(menuString[1], g, 132, 145);
				drawText(menuString[2], g, 201, 145);

			}

		}

		// The game thread drops the court sprites while it loads the next level's.
		else if (!inMenu && backgroundSprite != null && postSprite != null) {
			// draw background
			backgroundSprite.setPosition(0, ybg);
			backgroundSprite.paint(this.g);
			this.topSprite.paint(this.g);
			postSprite.setPosition(xp, yp);
			postSprite.paint(this.g);
			g.setClip(0, 0, 240, 320);

			g.drawImage(arrowImage, 221, 301, TOP_LEFT);
			// draw shot power bar
			g.setColor(0xF00606);
			// The bar is 4 pixels per power step and the clip trims 10 of them, so power 20 fills
			// 80 pixels and shows 70.
			g.setClip(23, 293, (power << 2) - 10, 10);
			g.fillRect(23, 293, power << 2, 10);
			g.setClip(0, 0, 240, 320);

			// draw height indicator
			g.drawImage(heightBallImage, 13, (276 - (height << 1)), TOP_LEFT);
			g.drawImage(barImage, 11, 230, TOP_LEFT);

			g.setColor(0x545353);
			g.fillRect(143, 7, 84, 46);
			g.setColor(0x191616);
			g.fillRect(145, 9, 80, 20);
			g.fillRect(145, 31, 80, 20);
			drawText("SCORE : " + score, g, 150, 14);
			drawText("BALLS : " + (50 - shotCompleted), g, 150, 35);

			// This layer draws the net behind the ball unless the ball is in state 6 with z at 400
			// or more. The later layer draws it again over the ball from z 400 on and in states 1,
			// 2 and 6.
			if ((z < 400 && shotState != 3 && shotState != 2

			&& shotState != 1) || (shotState != 6)) {
				if (!scored) {

					// draw net
					g.setClip(xr, yr, 22, 27);
					g.drawImage(netImage, xr, yr, TOP_LEFT);

				}
			}
			// draw ball
			if (shotState != 9) {

				g.setClip(ballPoint.coords[0] - 9, ballPoint.coords[1] - 9, 18, 18);
				// The ball sheet holds 18-pixel spin frames. spinFrame selects one, which is why it
				// is clamped.
				g.drawImage(ballImage, ballPoint.coords[0] - (spinFrame * 18) - 9, ballPoint.coords[1] - 9,
						TOP_LEFT);
			}
			if (shotState == 9) {

				// During the bounce the ball is drawn at bounceX/bounceY, stepped in screen space,
				// instead of at ballPoint.
				g.setClip(bounceX - 9, bounceY - 9, 18, 18);
				g.drawImage(ballImage, bounceX - (spinFrame * 18) - 9, bounceY - 9, TOP_LEFT);

			}

			// draw net in front of the ball
			if ((z >= 400 || shotState == 1 || shotState == 2

			|| shotState == 6) && !scored) {
				g.setClip(xr, yr, 22, 27);
				g.drawImage(netImage, xr, yr, TOP_LEFT);

			}

			if (scored) {

				// draw animated net
				g.setClip(xr, yr + 2, 22, 27);
				// Net frames are 22 pixels wide and sit side by side, so netFrame 0..5 shifts the
				// sheet 22 pixels left per frame, 2 pixels lower than the still net.
				g.drawImage(netImage, xr - (netFrame * 22), yr + 2, TOP_LEFT);

			}

			// Player frames are 39 pixels wide. Frames 5 and 6 lift the player by 4 pixels per
			// frame (frame 5 gives 174 - 20 = 154). Frames 7..9 are drawn at 156 + 2 * frame, so
			// frame 9 lands at 174, the standing playerY.
			if (playerFrame > 4 && playerFrame < 7) {
				// draw basket ball player
				g.setClip(playerX, playerY - (playerFrame << 2), 39, 144);
				g.drawImage(playerImage, playerX - (playerFrame * 39), playerY - (playerFrame << 2),
						TOP_LEFT);
			} else if (playerFrame > 5) {
				// draw basket ball player
				g.setClip(playerX, 156 + (playerFrame << 1), 39, 144);

				g.drawImage(playerImage, playerX - (playerFrame * 39), 156 + (playerFrame << 1),
						TOP_LEFT);

			} else {
				// draw basket ball player
				g.setClip(playerX, playerY, 39, 144);

				g.drawImage(playerImage, playerX - (playerFrame * 39), playerY, TOP_LEFT);
			}

			if (levelCompleted == true) {

				g.setClip(0, 0, 240, 320);
				// currentLevel reaches 5 only after the last level, so this choice picks
				// next-level or game-over art.
				if (currentLevel < 5) {
					g.drawImage(nextImage, 42, 125, TOP_LEFT);
					g.drawImage(pressImage, 80, 200, TOP_LEFT);
				} else {
					g.drawImage(gameOverImage, 40, 125, TOP_LEFT);
					g.drawImage(pressImage, 75, 165, TOP_LEFT);
				}
			}

			// Once the shot is frozen or bouncing, the banner shows one of two 23-pixel halves of
			// hoopsImage through the same clip: drawn at 110 it shows the top half for a basket,
			// drawn at 87 the lower half.
			if (shotState >= 7) {
				if (shotScored == 1) {

					g.setClip(0, 0, 240, 320);
					if (currentLevel < 5) {
						g.drawImage(bar1Image, 128, 83, TOP_LEFT);
						g.setClip(144, 110, 68, 23);
						g.drawImage(hoopsImage, 144, 110, TOP_LEFT);

					}

				} else

				{

					g.setClip(0, 0, 240, 320);
					if (currentLevel < 5) {
						g.drawImage(bar1Image, 128, 83, TOP_LEFT);
						g.setClip(144, 110, 68, 23);
						g.drawImage(hoopsImage, 144, 87, TOP_LEFT);

					}

				}

			}

			g.setClip(0, 0, 240, 320);
		}

	}

	/**
	 * Handles keys for menus and play. -6 or * selects in menus, -7 or # goes back, leaves from
	 * the main menu or pauses play, 2 and 8 move the menu selection, 2, 4, 6 and 8 toggle YES/NO,
	 * and 5 selects in menus, aims and shoots in play and dismisses the level screen. Any other
	 * key goes through getGameAction and is replayed as '2', '8', '6', '5' or '4'.
	 */
	protected final void keyPressed(int keyCode) {
		switch (keyCode) {

		case -6:
		case KEY_STAR:

			if (inMenu) {
				if (menuState == 0) {
					// A press after the logo phase sets tickCount to 80, so the next tick opens
					// the menu.
					if (tickCount > 40) {
						tickCount = 80;
					}
				}

				else if (menuState == 1) {

					// Without a game in progress the list starts at NEW GAME, so selection 0
					// starts, 2 is SOUND and 5 is EXIT, while 1, 3 and 4 open states 2, 4 and 5
					// through the + 1.
					if (gameInProgress == false) {
						if (currentSelection == 0) {

							inMenu = false;
							runAnimOnce = false;
							currentLevel = 0;
							score = 0;
							loadLevelBackground();
							return;
						} else if (currentSelection == 2) {
							if (soundOn == true) {
								soundOn = false;

								try {
									midiPlayer.stop();
								} catch (MediaException e) {
								}
							} else {

								soundOn = true;
							}
							return;

						} else if (currentSelection == 5) {

							midlet.destroyApp(true);
							return;
						} else if (menuState == 1) {
							menuState = (byte) (currentSelection + 1);
							setMenuState(menuState);
							return;
						}
					}

					else if (gameInProgress == true) {

						// With a game in progress, selection 0 is CONTINUE and the numbers match
						// menu states directly: 2, 4 and 5 open those screens, 3 is SOUND and 6 is
						// EXIT.
						if (currentSelection == 0) {

							inMenu = false;

						}

						if (currentSelection == 1) {
							// A new game started mid-play resets the level, counters and score,
							// rebuilds the court, then runs stepGame once more with frameMode 0
							// for a fresh shot.
							gameInProgress = false;
							inMenu = false;
							runAnimOnce = false;
							currentLevel = 0;

							loadLevelBackground();

							gameCounter = 0;

							shotCompleted = 0;
							score = 0;

							frameMode = 0;
							shotState = 0;
							stepGame();

							return;
						} else if (currentSelection == 3) {
							if (soundOn == true) {
								soundOn = false;

								try {
									midiPlayer.stop();
								} catch (MediaException e) {
								}
							} else {

								soundOn = true;
							}
							return;

						} else if (currentSelection == 6) {

							midlet.destroyApp(true);
							return;
						} else if (menuState == 1) {
							menuState = currentSelection;
							setMenuState(menuState);

							return;
						}

					}
				}

				else if (menuState != 1) {
					if (menuState == 6) {
						if (exitConfirmed == true) {
							// Clearing t makes run's loop end, and a started music player is
							// closed before the midlet is destroyed.
							if (t != null) {
								t = null;
							}

							if (midiPlayer != null) {
								if (midiPlayer.getState() == Player.STARTED) {
									midiPlayer.close();
								}

								midiPlayer = null;

							}
							midlet.destroyApp(true);
							return;
						}

					}
					// Any other sub-screen, or NO in the exit dialog, returns to the main menu.
					menuState = 1;
					setMenuState(menuState);
					return;

				}
			}

			break;
		case -7:
		case KEY_POUND:

			if (inMenu) {
				if (menuState != 1) {
					menuState = 1;
					setMenuState(menuState);
					return;

				}

				if (menuState == 1) {
					midlet.destroyApp(true);
					return;
				}

			} else {
				if (!levelCompleted) {

					// pause the game and show the menu
					try {
						// If stopping the music throws MediaException, the pause is abandoned.
						midiPlayer.stop();
					} catch (MediaException e) {
						return;
					}
					// Pausing opens the menu with CONTINUE selected, since gameInProgress adds
					// that entry.
					currentSelection = 0;

					netFrame = 0;
					gameInProgress = true;
					inMenu = true;

					menuState = 1;
					setMenuState(menuState);
					return;
				}

			}

			break;
		case KEY_NUM8:
			if (inMenu && menuState == 1) { // '8'
				// Moves down with wraparound over the entry count held in tickCount; with 6
				// entries, 5 goes to 0.
				currentSelection = (byte) ((currentSelection + 1) % (tickCount));

				return;
			} else if (inMenu && menuState == 6) {
				if (exitConfirmed == true) {
					exitConfirmed = false;

				} else {
					exitConfirmed = true;
				}
			}
			break;

		case KEY_NUM4:
			if (inMenu && menuState == 6) { // '4'
				if (exitConfirmed == true) {
					exitConfirmed = false;

				} else {
					exitConfirmed = true;
				}
			}
			break;

		case KEY_NUM6:
			if (inMenu && menuState == 6) { // '6'
				if (exitConfirmed == true) {
					exitConfirmed = false;

				} else {
					exitConfirmed = true;
				}
			}
			break;

		case KEY_NUM2:
			if (inMenu && menuState == 1) { // '2'
				// Adding count - 1 moves up without going negative; with 6 entries, 0 goes to 5.
				currentSelection = (byte) ((currentSelection + (tickCount - 1)) % (tickCount));
			} else if (inMenu && menuState == 6) {
				if (exitConfirmed == true) {
					exitConfirmed = false;

				} else {
					exitConfirmed = true;
				}
			}

			System.out.println("index" + currentSelection);

			break;

		case KEY_NUM5:
			if (inMenu) {

				if (menuState == 0) {
					if (tickCount > 40) {
						tickCount = 80;
						return;
					}

				}

				else if (menuState == 1) {
					if (gameInProgress == false) {

						if (currentSelection == 0) {
							inMenu = false;
							runAnimOnce = false;

							currentLevel = 0;

							score = 0;
							loadLevelBackground();

							return;
						} else if (currentSelection == 2) {
							if (soundOn == true) {
								soundOn = false;
								try {
									midiPlayer.stop();
								} catch (MediaException e) {
								}

							} else {
								soundOn = true;
							}
							return;

						} else if (currentSelection == 5) {

							midlet.destroyApp(true);
							return;
						} else if (menuState == 1) {
							menuState = (byte) (currentSelection + 1);
							setMenuState(menuState);
							return;
						}

					} else if (gameInProgress == true) {

						if (currentSelection == 0) {

							inMenu = false;

						}

						// This does the same reset as the star key and also puts baseX back to the
						// first court's 141 before the court is rebuilt.
						if (currentSelection == 1) {

							gameInProgress = false;
							inMenu = false;
							runAnimOnce = false;


							gameCounter = 0;

							baseX = 141;

							currentLevel = 0;

							shotCompleted = 0;
							score = 0;
							frameMode = 0;
							shotState = 0;

							loadLevelBackground();
							return;
						} else if (currentSelection == 3) {
							if (soundOn == true) {
								soundOn = false;
								try {
									midiPlayer.stop();
								} catch (MediaException e) {
								}

							} else {
								soundOn = true;
							}
							return;

						} else if (currentSelection == 6) {

							midlet.destroyApp(true);
							return;
						} else if (menuState == 1) {
							menuState = currentSelection;
							setMenuState(menuState);
							return;
						}

					}
				} else {
					// In the exit dialog, YES quits and stops the loop as the star key does, and
					// NO returns to the main menu; the other sub-screens ignore 5.
					if (inMenu && menuState == 6 && exitConfirmed == true) {
						if (t != null) {
							t = null;
						}

						if (midiPlayer != null) {
							if (midiPlayer.getState() == Player.STARTED) {
								midiPlayer.close();
							}

							midiPlayer = null;
						}
						midlet.destroyApp(true);
						return;

					}
					if (menuState == 6 && exitConfirmed == false) {

						menuState = 1;
						setMenuState(menuState);
						return;

					}
				}
			}

			else if (!levelCompleted) {
				// The first 5 in play locks the height cursor and starts the power bar; the second
				// locks power and throws. During a throw 5 does nothing.
				if (frameMode == 2) {
					frameMode = 1;
					return;
				} else if (frameMode == 1) {
					// shoot with the chosen height and power
					arcHeight += 70 + height * 10;
					arcLength = 100 + 30 * power;
					netFrameTick = 0;
					frameTick = 0;
					frameMode = 3;
					return;
				}

			} else if (levelCompleted) {

				// The next court was already loaded when the level ended, so clearing the flag
				// resumes play; after the fifth level the score goes to the midlet's verifyScore.
				levelCompleted = false;

				if (currentLevel >= 5) {

					midlet.verifyScore(score);

				}

			}
			break;

		default: {

			// The replayed char codes equal KEY_NUM2, KEY_NUM8 and the rest, so each game action
			// reuses a numeric key branch.
			int action = this.getGameAction(keyCode);
			switch (action) {
			case UP:
				keyPressed('2');
				break;
			case DOWN:
				keyPressed('8');
				break;
			case LEFT:
				keyPressed('6');
				break;
			case FIRE:
				keyPressed('5');
				break;
			case RIGHT:
				keyPressed('4');
				break;
			default:

				break;
			}

			break;
		}
		}

	}

	// based on touch co-ordinates
	protected final void pointerPressed(int x, int y) {
		// Touch positions are shifted into layout coordinates. In the main menu a press only moves
		// the selection to the tapped row, and the release then acts on it. On the high-score,
		// help and about screens a small area near the bottom right at x 180..225, y 285..290
		// counts as back, and in the exit dialog a tap chooses YES or NO. In play a tap in the
		// bottom-right corner pauses, and any other tap sends -5 to keyPressed.
		x -= screenOffsetH;
		y -= screenOffsetV;
		int menuTop = 35;
		int menuLeft, menuRight;
		menuLeft = 60;
		menuRight = 185;
		if (inMenu) {
			switch (menuState) {

			case 1:// basemenu

				if (gameInProgress) {
					// The bands follow the drawn rows, which sit at 45, 75, 105 and so on with
					// CONTINUE and at 65, 95, 125 and so on without it.
					if (y >= menuTop && y <= 250 && x > menuLeft && x < menuRight) {
						if (y > menuTop && y < 60) {

							currentSelection = 0;
							return;
						} else if (y > 68 && y < 68 + 22) {
							currentSelection = 1;

							return;
						} else if (y > 98 && y < 98 + 22) {
							currentSelection = 2;

							return;

						} else if (y > 128 && y < 128 + 22) {
							currentSelection = 3;

							return;
						} else if (y > 158 && y < 158 + 22) {
							currentSelection = 4;

							return;
						} else if (y > 188 && y < 188 + 22) {
							currentSelection = 5;

							return;
						} else if (y > 218 && y < 218 + 22) {
							currentSelection = 6;

							return;
						}
					}
				} else {
					if (y >= menuTop && y <= 250 && x > menuLeft && x < menuRight) {
						if (y > 56 && y < 82) {

							currentSelection = 0;
							return;
						} else if (y > 88 && y < 88 + 24) {
							currentSelection = 1;

							return;
						} else if (y > 118 && y < 118 + 23) {
							currentSelection = 2;

							return;

						} else if (y > 148 && y < 148 + 23) {
							currentSelection = 3;

							return;
						} else if (y > 179 && y < 179 + 22) {
							currentSelection = 4;

							return;
						} else if (y > 209 && y < 209 + 23) {
							currentSelection = 5;

							return;
						}
					}
				}

				break;

			case 2:// high score

			case 4:// help

			case 5:

				if (x >= 180 && x <= 225 && y >= 285 && y <= 290) {
					keyPressed(-7);
					return;
				}
				break;

			case 6:// exit

				if (y > 140 && y < 160) {
					if (x > 130 && x < 150) {

						exitConfirmed = true;
						return;
					}

					else if (x > 200 && x < 220) {
						exitConfirmed = false;

					}
				}
				break;

			}

		}

		// in game
		else if (!inMenu) {
			if (x >= 210 && x <= 240 && y >= 285 && y <= 320) {
				keyPressed(-7);
				return;
			}
			keyPressed(-5);
		}

	}

	// based on touch co-ordinates
	protected final void pointerReleased(int x, int y) {
		// Releases trigger actions. In the main menu a release sends -5 for the row the press
		// selected, and in the exit dialog it sends -5 over YES or NO. On the other menu screens,
		// a release at the left edge (x below 35) sends -6 and one at the right edge (x above 205)
		// sends -7.
		x -= screenOffsetH;
		y -= screenOffsetV;
		if (inMenu) {

			switch (menuState) {

			case 1:

				keyPressed(-5);
				break;
			case 6:
				if (y > 140 && y < 160) {
					if (x > 130 && x < 150) {

						keyPressed(-5);
					}

					else if (x > 200 && x < 220) {
						keyPressed(-5);
					}
				}
				break;
			}

			if (y > 2 && menuState != 1) {
				if (x < 35)
					keyPressed(-6);
				else if (x > 205)
					keyPressed(-7);
			}

		}
	}

	/**
	 * Releases are ignored; every key action happens on press.
	 */
	protected final void keyReleased(final int keyCode) {
	}

	// draws text with the body font
	private void drawText(String body, Graphics g, int x, int y) {

		// Each glyph comes from a sheet of 16-row columns: glyph = char - 33, column glyph >> 4 at
		// 8 pixels and row glyph & 15 at 12 pixels. 'A' is glyph 32, column 2, row 0, so the sheet
		// is shifted 16 pixels left. Advances come from charWidths, and a space adds 3 pixels and
		// wraps the line down 17 when the next word would pass 180 on the help screen or 240
		// elsewhere.
		int dx = x;
		int glyph;
		char ch[] = body.toCharArray();
		// Save clip
		int oldCX = g.getClipX();
		int oldCY = g.getClipY();
		int oldCWidth = g.getClipWidth();
		int oldCHeight = g.getClipHeight();

		for (int i = 0; i < ch.length; i++) {
			glyph = ch[i] - 33;

			switch (ch[i]) {
			case ' ':
				dx += 3;
				int len = dx;

				// The look-ahead adds widths only for '!' to 'Z', so lower-case letters in the
				// next word are not counted.
				for (int k = i + 1; k < ch.length && ch[k] != ' '; k++) {
					if (ch[k] > ' ' && ch[k] <= 90) {

						len += charWidths[ch[k] - 33] + 1;
					}
				}
				if (menuState == 4) {
					if (len > 180) {

						y += 17;
						dx = x;

					}
				} else {

					if (len > 240) {

						y += 17;
						dx = x;

					}
				}

				break;
			case '\n':
				y += 12;
				dx = x;

				break;

			default:

				if (ch[i] > ' ' && ch[i] <= 126) {

					g.clipRect(dx, y, charWidths[glyph], 12);

					g.drawImage(fontBodyImage, dx - (glyph >> 4 << 3), y

					- (glyph - (glyph >> 4 << 4)) * 12, TOP_LEFT);

					dx += charWidths[ch[i] - 33];
				}
				break;
			}

			// The clip is restored after every character because clipRect only narrows it.
			g.setClip(oldCX, oldCY, oldCWidth, oldCHeight);
		}

	}

	// draws text with the heading font
	private void drawTitleText(String body, Graphics g, int x, int y)

	{
		// This is the heading-font version: columns are 11 pixels apart (8 plus 3 per column),
		// rows are 9 and widths come from smallCharWidths. That table has 58 entries, '!' to 'Z',
		// so titles are passed in upper case. A line wraps down 9 when the next word would pass
		// 240.
		int dx = x;
		int glyph;
		char ch[] = body.toCharArray();
		// Save clip
		int oldCX = g.getClipX();
		int oldCY = g.getClipY();
		int oldCWidth = g.getClipWidth();
		int oldCHeight = g.getClipHeight();

		for (int i = 0; i < ch.length; i++) {
			glyph = ch[i] - 33;

			switch (ch[i]) {
			case ' ':
				dx += 3;
				int len = dx;

				for (int k = i + 1; k < ch.length && ch[k] != ' '; k++) {
					if (ch[k] > ' ' && ch[k] <= 90) {

						len += smallCharWidths[ch[k] - 33] + 1;
					}
				}

				if (len > 240) {

					y += 9;
					dx = x;

				}

				break;
			case '\n':
				y += 9;
				dx = x;

				break;

			default:
				if (ch[i] > ' ' && ch[i] <= '~') {

					g.clipRect(dx, y, smallCharWidths[glyph], 9);

					// 'A' (glyph 32) sits in column 2, so the sheet is shifted 2 * 8 + 2 * 3 = 22
					// pixels left.
					g.drawImage(fontHeadImage, dx - (glyph >> 4 << 3) - ((glyph >> 4) * 3), y

					- (glyph - (glyph >> 4 << 4)) * 9, TOP_LEFT);

					dx += smallCharWidths[ch[i] - 33];

				}
				break;
			}

			g.setClip(oldCX, oldCY, oldCWidth, oldCHeight);
		}
	}

	// s - string
	// g - graphics
	// x - starting x position
	// y - starting y position
	// textareaWidth - LINE LENGTH
	private void drawWrappedText(String s, Graphics g, int x, int y, int extra1, int textareaWidth, int extra2) {
		// Word-wraps s into lines no wider than textareaWidth in the body font (8x12 cells, widths
		// from largeCharWidths). Drawing stops once a line would start below the bottom of the
		// clip; an empty string draws nothing.
		char text[] = s.toCharArray();
		int lineOffSet = 2;
		int endIndex = 0;
		int wordLen = 0, lineLen = 0;

		// store it to restore it afterward
		int oldCX = g.getClipX();
		int oldCY = g.getClipY();
		int oldCWidth = g.getClipWidth();
		int oldCHeight = g.getClipHeight();

		boolean lineDone = false;
		for (int i = 0; i < text.length; i++) {
			wordLen = 0;
			lineLen = 0;
			int k = i;
			int startIndex = i;

			// While measuring, a space ends a word, adds it to the line and starts the next word
			// at 3 pixels for the space. The loop stops when line plus word would pass the width,
			// which leaves endIndex on the last space that fit. Any other character that is
			// neither printable ASCII nor a space is treated as a space, and a single word wider
			// than the whole width ends the line at the character that overflowed.
			while (lineLen + wordLen <= textareaWidth) {
				/* End of string? */
				if (k == text.length || text[k] == '\n') {
					endIndex = k;
					break;
				}

				/* is it space? */
				if (text[k] == ' ' || text[k] == '\u00a0') {

					lineLen += wordLen;
					endIndex = k;
					wordLen = 3;

				} else if (text[k] > ' ' && text[k] <= 127) {

					wordLen += largeCharWidths[0][text[k] - 33];

					if ((lineLen == 0) && (wordLen > textareaWidth)) {
						// single word longer than the line
						endIndex = k;
						lineDone = true;
						break;

					}
				} else {

					lineLen += wordLen;
					endIndex = k;
					wordLen = 3;

				}

				k++;

			}

			int tmpIdx = 0;
			int dx = x;
			// Draws from startIndex up to the break. Typographic single quotes are drawn as an
			// apostrophe glyph, while other non-ASCII characters and spaces take 3 pixels.
			for (int j = startIndex; j < endIndex; j++) {
				tmpIdx = text[j] - 33;

				if (text[j] > ' ' && text[j] != '\u00a0') {
					if (text[j] <= '\u007f') {

						g.clipRect(dx, y, largeCharWidths[0][tmpIdx] + 1, smallCellSize[1]);

						g.drawImage(fontBodyImage, dx - (tmpIdx >> 4) * smallCellSize[0],
								y - (tmpIdx & 0xf) * smallCellSize[1], TOP_LEFT);

						dx += largeCharWidths[0][tmpIdx];
					} else {
						if (text[j] == '\u2019' || text[j] == '\u2018' || text[j] == '\u201b') {

							// typographic quotes are drawn as an apostrophe
							text[j] = '\'';
							tmpIdx = text[j] - 33;
							g.clipRect(dx, y, largeCharWidths[0][tmpIdx] + 1, smallCellSize[1]);

							g.drawImage(fontBodyImage, dx - (tmpIdx >> 4) * smallCellSize[0],
									y - (tmpIdx & 0xf) * smallCellSize[1], TOP_LEFT);
						}

						dx += 3;
					}
				} else {

					dx += 3;
				}
				// reset
				g.setClip(oldCX, oldCY, oldCWidth, oldCHeight);
			}
			// reset
			g.setClip(oldCX, oldCY, oldCWidth, oldCHeight);

			// Each line goes 12 + 2 pixels below the last.
			y += smallCellSize[1] + lineOffSet;
			if (y > oldCY + oldCHeight) {

				return;
			}

			// recompute new start of line
			i = endIndex - (lineDone ? 1 : 0);
			// With i set to the break, the for loop's i++ steps past the space, or, for a split
			// word, lands on the overflowing character. For "AB CD" with room only for AB, the
			// first line ends at index 2 and the next starts at 3.
			lineDone = false;

		}

	}

	// draws the help page text with the second font, wrapped at textareaWidth
	private void drawHelpText(String s, Graphics g, int x, int y, int textareaWidth) {
		// Uses the same wrapping as drawWrappedText, with font2Image in 12x12 cells and widths
		// from helpCharWidths, and breaks out once y passes the bottom of the clip.
		char text[] = s.toCharArray();
		int endIndex = 0;
		int wordLen = 0, lineLen = 0;

		// store it to restore it afterward
		int oldCX = g.getClipX();
		int oldCY = g.getClipY();
		int oldCWidth = g.getClipWidth();
		int oldCHeight = g.getClipHeight();

		boolean lineDone = false;
		for (int i = 0; i < text.length; i++) {
			wordLen = 0;
			lineLen = 0;
			int k = i;
			int startIndex = i;

			while (lineLen + wordLen <= textareaWidth) {
				/* End of string? */
				if (k == text.length || text[k] == '\n') {
					endIndex = k;
					break;
				}

				if (text[k] != ' ' && text[k] != '\u00a0') {
					if (text[k] > ' ' && text[k] <= 127) {
						wordLen += helpCharWidths[0][text[k] - 33];
						if (lineLen == 0 && wordLen > textareaWidth) {
							endIndex = k;
							lineDone = true;
							break;
						}
					} else {
						lineLen += wordLen;
						endIndex = k;
						wordLen = 3;
					}
				} else {
					lineLen += wordLen;
					endIndex = k;
					wordLen = 3;
				}

				k++;
			}

			int tmpIdx = 0;
			int dx = x;
			for (int j = startIndex; j < endIndex; j++) {
				tmpIdx = text[j] - 33;

				if (text[j] > ' ' && text[j] != '\u00a0') {
					if (text[j] <= '\u007f') {
						g.clipRect(dx, y, helpCharWidths[0][tmpIdx] + 1, largeCellSize[1]);
						g.drawImage(font2Image, dx - (tmpIdx >> 4) * largeCellSize[0],
								y - (tmpIdx & 0xf) * largeCellSize[1], TOP_LEFT);
						dx += helpCharWidths[0][tmpIdx];
					} else {
						if (text[j] == '\u2019' || text[j] == '\u2018' || text[j] == '\u201b') {
							// typographic quotes are drawn as an apostrophe
							text[j] = '\'';
							tmpIdx = text[j] - 33;
							g.clipRect(dx, y, helpCharWidths[0][tmpIdx] + 1, largeCellSize[1]);
							g.drawImage(font2Image, dx - (tmpIdx >> 4) * largeCellSize[0],
									y - (tmpIdx & 0xf) * largeCellSize[1], TOP_LEFT);
						}
						dx += 3;
					}
				} else {
					dx += 3;
				}
				g.setClip(oldCX, oldCY, oldCWidth, oldCHeight);
			}
			g.setClip(oldCX, oldCY, oldCWidth, oldCHeight);

			if ((y += largeCellSize[1] + 2) > oldCY + oldCHeight) {
				break;
			}

			// As in drawWrappedText, the next line starts after the space or, for a split word, on
			// the overflowing character.
			i = endIndex - (lineDone ? 1 : 0);
			lineDone = false;
		}
	}

	/**
	 * Sound 0 is the looping MIDI music; 1 plays the wav clip, and 2 and 3 play the two AMR clips.
	 * An effect starts only while sound is on and no effect player is already started, and it
	 * closes and drops the MIDI player first so the two never overlap; sound 0 rebuilds that
	 * player on a later call. Errors are ignored.
	 */
	private void playSound(byte i) {
		switch (i) {
		case 0:
			try {
				if (midiStream == null) {
					// A closed player cannot be restarted, so a fresh stream and player are built
					// after an effect has dropped them.
					midiStream = getClass().getResourceAsStream("/res/sound/splash.mid");

				}
				if (midiPlayer == null) {
					midiPlayer = Manager.createPlayer(midiStream, "audio/midi");
				}

				// Music starts only when no player is running, and setLoopCount(-1) makes it loop
				// without end.
				if (midiPlayer.getState() != Player.STARTED && wavPlayer.getState() != Player.STARTED
						&& amrPlayer.getState() != Player.STARTED && hitPlayer.getState() != Player.STARTED) {
					midiPlayer.setLoopCount(-1);
					midiPlayer.start();
				}
			} catch (Exception e) {

			}

			break;
		case 1:
			try {

				if (soundOn == true) {
					// Because a started effect blocks new ones, the clap requested on every net
					// step plays only when the previous clip has finished.
					if (wavPlayer.getState() != Player.STARTED && amrPlayer.getState() != Player.STARTED
							&& hitPlayer.getState() != Player.STARTED) {

						if (midiPlayer != null && midiPlayer.getState() != Player.CLOSED) {
							midiPlayer.close();

						}

						if (midiStream != null) {
							midiStream = null;

						}
						if (midiPlayer != null) {
							midiPlayer = null;
						}

						wavPlayer.start();

					}
				}

			} catch (Exception e) {

			}

			break;

		case 2:

			try {

				if (soundOn == true) {
					if (wavPlayer.getState() != Player.STARTED && amrPlayer.getState() != Player.STARTED
							&& hitPlayer.getState() != Player.STARTED) {

						if (midiPlayer != null && midiPlayer.getState() != Player.CLOSED) {
							midiPlayer.close();

						}

						if (midiStream != null) {
							midiStream = null;

						}
						if (midiPlayer != null) {
							midiPlayer = null;
						}
						amrPlayer.start();
					}

				}

			} catch (Exception e) {

			}

			break;

		case 3:

			try {

				if (soundOn == true) {
					if (wavPlayer.getState() != Player.STARTED && amrPlayer.getState() != Player.STARTED
							&& hitPlayer.getState() != Player.STARTED) {

						if (midiPlayer != null && midiPlayer.getState() != Player.CLOSED) {
							midiPlayer.close();

						}

						if (midiStream != null) {
							midiStream = null;

						}
						if (midiPlayer != null) {
							midiPlayer = null;
						}
						hitPlayer.start();

					}
				}

			} catch (Exception e) {

			}

			break;
		}

	}

	/**
	 * When the canvas is hidden, all sound stops and the game comes back in the paused main menu
	 * with CONTINUE selected. The stops share one try, so the first exception skips the rest.
	 */
	protected final void hideNotify() {
		try {
			midiPlayer.stop();
			wavPlayer.stop();
			amrPlayer.stop();
			hitPlayer.stop();
		} catch (Exception ex) {
		}

		// reset the values while resume.
		currentSelection = 0;

		netFrame = 0;
		gameInProgress = true;
		inMenu = true;

		menuState = 1;
		setMenuState(menuState);

	}

	protected final void showNotify() {
		// Only the sideways direction of the current shot is reset when the canvas is shown again.
		direction = 0;

	}

	private basketMidlet midlet;

	/**
	 * The loop runs while this field holds the thread it started; null stops it.
	 */
	private Thread t;
	private Random random;
	private Graphics g;
	private Image ballImage, playerImage, netImage, barImage, heightBallImage, fontBodyImage;
	private Image font2Image, splashImage, menuImage, menuBgImage, fontHeadImage, hoopsImage, bar1Image, logoImage,
			aboutLogoImage;
	private Image gameOverImage, pressImage, nextImage, arrowImage;

	private Sprite backgroundSprite, postSprite, topSprite;

	private InputStream midiStream, wavStream, amrStream, hitStream;
	private Player midiPlayer, wavPlayer, amrPlayer, hitPlayer;

	/**
	 * These are static, so the canvas size and centring offsets are shared by every instance.
	 */
	private static int screenX, screenY;
	private static int screenOffsetH, screenOffsetV;

	public byte menuState;
	private byte tickCount;
	/**
	 * Index of the highlighted main-menu row: 0..5 without a game in progress and 0..6 with one.
	 */
	private byte currentSelection = 0;

	public boolean gameInProgress;
	public boolean inMenu = true;

	private boolean soundOn = true;
	private boolean exitConfirmed;
	private String menuString[];

	private Matrix4 rotationX, rotationY;
	private Point posit, ballPoint;

	// camera translation used by the projection
	private int originX, originY, originZ;
	/**
	 * Distance used by projectBall's perspective divide.
	 */
	private int focalLength = 200;
	private int xAngle = 0;
	private int yAngle = 0;

	public byte currentLevel;
	/**
	 * height and power are the 0..20 readings of the aiming cursor and power bar, frozen when 5 is
	 * pressed.
	 */
	private byte height;
	private byte power;
	private byte powerTick = 20;
	private byte heightTick = 20;
	private byte animTick;
	private byte bounceCount;
	private byte netFrameTick;
	private byte frameTick;
	private byte netFrame = 0;
	private byte playerFrame;
	private byte spinFrame;
	/**
	 * Balls used across all levels; the HUD shows 50 minus this.
	 */
	public byte shotCompleted = 0;
	private byte direction;
	private byte score;

	/**
	 * Screen position of the ball during the bounce, and the y it started from; each return to
	 * bounceStartY counts a bounce.
	 */
	private int bounceX, bounceY, bounceStartY;
	private int floorY;
	private int arcHeight = 100;
	/**
	 * Start of the shot in court space; baseX also marks the hoop column that rim rolls and falls
	 * through the net snap back to.
	 */
	private int baseX = 141;
	private int baseY = 10;
	private int baseZ = 500;

	/**
	 * Per-level layout: player, post (xp, yp), net (xr, yr) and background y.
	 */
	private int playerX, playerY, xp, yp, xr, yr, ybg;
	/**
	 * Distance along the shot. It runs back in states 2, 5 and 8, and at 400 or more it makes
	 * paint draw the net in front of the ball.
	 */
	private int z;
	private int arcLength = 100;
	private int gameCounter;

	private boolean scored;
	private boolean isFalling;
	private boolean ballReleased;
	private boolean rollingLeft;
	private boolean runAnimOnce;
	private boolean levelCompleted;
	/**
	 * Set to 1 when a basket is made and cleared by the shot reset; it picks the banner half.
	 */
	private static byte shotScored;

	private boolean move = false;

	public byte frameMode;
	private byte shotState;

	/**
	 * Advance widths in the body font for '!' to '~', indexed by char - 33.
	 */
	private byte charWidths[] = { 3, 6, 8, 7, 8, 8, 4, 5, 5, 8, 7, 4, 7, 3, 8, 8, 5, 7, 7, 7, 7, 7, 7, 7, 7, 3, 4, 6, 7,
			6, 7, 8, 7, 7, 7, 7, 6, 6, 7, 7, 3, 5, 8, 7, 8, 8, 7, 7, 7, 7, 7, 7, 7, 7, 8, 7, 7, 7, 5, 8, 5, 8, 7, 4, 6,
			6, 6, 6, 6, 6, 6, 8, 4, 5, 6, 3, 8, 6, 6, 6, 6, 6, 6, 6, 6, 6, 8, 6, 6, 6, 8, 3, 7, 8 };

	private byte smallCharWidths[] = { 3, 4, 9, 10, 9, 11, 3, 5, 5, 10, 9, 3, 8, 3, 9, 10, 5, 10, 10, 10, 10, 10, 10,
			10, 10, 3, 3, 6, 8, 6, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 3, 10, 10, 10, 11, 9, 10, 10, 10, 10, 10, 11,
			10, 10, 11, 11, 11, 10 };

	/**
	 * Holds the same widths as charWidths, kept as a one-row table for drawWrappedText.
	 */
	private static byte[][] largeCharWidths = { { 3, 6, 8, 7, 8, 8, 4, 5, 5, 8, 7, 4, 7, 3, 8, 8, 5, 7, 7, 7, 7, 7, 7,
			7, 7, 3, 4, 6, 7, 6, 7, 8, 7, 7, 7, 7, 6, 6, 7, 7, 3, 5, 8, 7, 8, 8, 7, 7, 7, 7, 7, 7, 7, 7, 8, 7, 7, 7, 5,
			8, 5, 8, 7, 4, 6, 6, 6, 6, 6, 6, 6, 8, 4, 5, 6, 3, 8, 6, 6, 6, 6, 6, 6, 6, 6, 6, 8, 6, 6, 6, 8, 3, 7, 8 } };

	/**
	 * [0] is the column width and [1] the row height of a font cell; drawWrappedText uses the 8x12
	 * set and drawHelpText the 12x12 one.
	 */
	private byte[] smallCellSize = { 8, 12, 8, 12 };
	private byte[] largeCellSize = { 12, 12, 12, 12 };

	/**
	 * Help-font widths from '!' onward, indexed by char - 33.
	 */
	private static byte[][] helpCharWidths = { { 3, 4, 9, 7, 12, 9, 3, 5, 5, 7, 9, 4, 5, 3, 5, 7, 5, 7, 7, 7, 7, 7, 7,
			7, 7, 3, 4, 8, 9, 8, 6, 11, 8, 7, 8, 8, 8, 8, 8, 8, 5, 6, 7, 6, 9, 8, 9, 7, 9, 8, 7, 7, 8, 7, 11, 7, 7, 7,
			5, 5, 5, 9, 8, 4, 7, 7, 6, 7, 7, 6, 7, 7, 3, 4, 7, 3, 9, 7, 7, 7, 7, 5, 6, 5, 7, 7, 9, 7, 7, 6, 6, 3, 6, 9,
			0, 0 } };

	private static final int BLACK_COLOR = 0x00;
	private static final int WHITE_COLOR = 0xffffff;
	/**
	 * Anchor used by every drawImage call.
	 */
	private static final int TOP_LEFT = Graphics.TOP | Graphics.LEFT;

}
