package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameMidlet;

public final class MapEditorScreen extends RoomScreen implements ChatTarget {
	/**
	 * Shared screen object, created on the first getInstance call.
	 */
	public static MapEditorScreen instance;

	/**
	 * The three commands carry ids that onCommand dispatches: 0 places the selected tile, 1 ends
	 * tile editing, 2 opens the main menu. handImage is the pointer that paintScene draws above
	 * the cursor cell.
	 */
	public MapEditorScreen() {
		this.placeTileCommand = new Command(Texts.place, 0);
		this.finishCommand = new Command(Texts.done, 1);
		this.menuCommand = new Command(Texts.menu, 2);
		gK.a(Texts.packName);
		this.handImage = gK.b("hand");
		gK.a();
	}

	/**
	 * Creates the screen on the first call; every later call returns that same object.
	 */
	public static MapEditorScreen getInstance() {
		if (instance == null) {
			instance = new MapEditorScreen();
		}
		return instance;
	}

	private void applyState() {
		// The owner always gets the fz command, relabelled through the shared reference. Others
		// get it only while Game.inputMode is 0.
		if (this.ownerId == GameMidlet.c.n) {
			super.centerCommand = fz.a_2().a_4;
			super.centerCommand.label = Texts.select;
			super.leftCommand = this.menuCommand;
		} else {
			super.leftCommand = this.menuCommand;
			if (Game.inputMode == 0) {
				super.centerCommand = fz.a_2().a_4;
			}
		}
	}

	/**
	 * The base entry step runs first and applyState second, so the command slots end up with this
	 * screen's assignments.
	 */
	public final void onEnter() {
		super.a();
		this.applyState();
	}

	public final void onPause() {
		fz.a_2().c();
	}

	/**
	 * Drops the bag and storage lists kept for refreshItemLists, and resets Room.lastExit to -1 as
	 * load does.
	 */
	public final void onLeave() {
		this.secondTabItems = null;
		this.firstTabItems = null;
		cU.a().a(21, 0);
		Room.lastExit = -1;
	}

	public final void onTick() {
		super.o();
		// Outside editing the room runs normally: effects update and the local player advances;
		// inside editing, keys and taps move the grid cursor instead.
		if (!editing) {
			Game.effects.update();
			GameMidlet.c.c();
		} else {
			// The cursor steps only into a cell for which isWalkable is false, which no cell off
			// the map is. The clamp afterwards keeps it on the map.
			boolean moved = false;
			if (Game.takePress(2)) {
				if (!isWalkable(this.cursorX, this.cursorY - 1)) {
					--this.cursorY;
				}
				if (this.cursorY < 0) {
					this.cursorY = 0;
				}
				// moved is set even when the step was refused, so the player position and any
				// carried object are re-aligned to the cursor cell on every direction press.
				moved = true;
			} else if (Game.takePress(4)) {
				if (!isWalkable(this.cursorX - 1, this.cursorY)) {
					--this.cursorX;
				}
				if (this.cursorX < 0) {
					this.cursorX = 0;
				}

				moved = true;
				((eh) GameMidlet.c).s = eh.r;
			} else if (Game.takePress(6)) {
				if (!isWalkable(this.cursorX + 1, this.cursorY)) {
					++this.cursorX;
				}
				if (this.cursorX >= Room.columns) {
					this.cursorX = Room.columns - 1;
				}

				moved = true;
				((eh) GameMidlet.c).s = 0;
			} else if (Game.takePress(8)) {
				if (!isWalkable(this.cursorX, this.cursorY + 1)) {
					++this.cursorY;
				}
				if (this.cursorY >= Room.rows) {
					this.cursorY = Room.rows - 1;
				}

				moved = true;
			}

			// touch input: a second tap on the same cell triggers the centre command
			if (Game.tapped) {
				// Screen point to cell is the camera offset plus the touch position, divided by
				// the on-screen cell size tileSize*scale. With a cell size of 48, a touch at 100 with
				// the camera at 44 gives cell 3.
				int px = (d.a().a_2 + Game.tapX) / (World.tileSize * Screen.scale);
				int py = (d.a().f + Game.tapY) / (World.tileSize * Screen.scale);
				if (px == this.cursorX && py == this.cursorY && super.centerCommand != null) {
					super.centerCommand.execute();
				}

				this.cursorX = px;
				this.cursorY = py;
				moved = true;
				// Clearing the flag makes each tap act once, not on every tick until the next
				// touch.
				Game.tapped = false;
			}

			if (moved) {
				// The local player is put at the centre of the 24-pixel cursor cell: cursor cell 3
				// gives 3*24+12 = 84.
				GameMidlet.c.l = this.cursorX * 24 + 12;
				GameMidlet.c.m_2 = this.cursorY * 24 + 12;
				// An object being moved follows the cursor to the cell's top-left corner, and
				// Room.sort(Room.furniture) then runs on the changed list.
				if (this.movingIndex != -1 && this.objects.size() > 0) {
					io movedObject;
					(movedObject = (bN) this.objects.elementAt(this.movingIndex)).l = this.cursorX * 24;
					movedObject.m_2 = this.cursorY * 24;
					Room.sort(Room.furniture);
				}
			}
		}
	}

	/**
	 * Returns true for coordinates off the map, for cells holding the tile set's second-to-last
	 * frame index, and for cells holding -1; onTick refuses to move the cursor into any of these.
	 */
	private static boolean isWalkable(int column, int row) {
		return column < 0 || column >= Room.columns || row < 0 || row >= Room.rows
				|| Room.tiles[row * Room.columns + column] == Room.tileSet.frameCount - 2
				|| Room.tiles[row * Room.columns + column] == -1;
	}

	/**
	 * Fills the right command only when that slot is empty, so an already assigned right command
	 * is never replaced here.
	 */
	public final void updateCommands() {
		fz.a_2().d();
		if (!editing) {
			if (!placingObject && rightCommand == null && fz.a_2().i_2 != null) {
				rightCommand = Room.selectCommand;
			}
		}

	}

	/**
	 * The scene is drawn first and the base class's drawing goes on top of it.
	 */
	public final void paint(Graphics gr) {
		this.paintScene(gr);
		super.a(gr);
	}

	public final void paintScene(Graphics gr) {
		Game.effects.paintBack(gr);
		// Cell frames are drawn only while editing and while no overlay is open; the placement
		// preview, hand and label further down ignore the overlay check except for the hand.
		if (editing && Game.overlay == null) {
			// Tile mode, with no object being placed or moved: highlights the cells the selected
			// tile may replace. Layer 0 (upper tile chosen) marks upper cells whose template has a
			// price, and layer 1 (ground tile chosen) marks every ground cell.
			if (!placingObject && this.movingIndex == -1) {
				if (this.selectedIndex != -1) {
					for (int cell = 0; cell < Room.attributes.length; ++cell) {
						if (this.tileLayer == 0 && Room.tiles[cell] >= solidTileLimit
								&& Room.tiles[cell] < this.templates.length
								&& (this.templates[Room.tiles[cell]].f != -1 || this.templates[Room.tiles[cell]].a_2 != -1)
								|| this.tileLayer == 1
										&& Room.tiles[cell] < solidTileLimit) {
							// Highlight frames are inset by 2 pixels and 20 pixels wide, inside a
							// 24-pixel cell, using colour index 0.
							this.drawCellFrame(gr, 2 + cell % Room.columns * 24,
									2 + cell / Room.columns * 24, 0, 20);
						}
					}

					// Preview of the chosen tile at the cursor, in screen pixels (cell * 24 *
					// scale).
					Room.tileSet.drawFrame(this.selectedIndex, this.cursorX * 24 * Screen.scale,
							this.cursorY * 24 * Screen.scale, 0, 0, gr);
				}
			} else if (this.selectedIndex != -1) {
				L entry;
				if ((entry = (L) dA.c_2
						.elementAt(this.selectedIndex)).a_4 != 2
						&& entry.a_4 != 4) {
					// Floor items (kinds other than 2 and 4): every free cell (attribute 80)
					// except the cursor cell, which gets its own frame below.
					for (int cell = 0; cell < Room.attributes.length; ++cell) {
						if (Room.attributes[cell] == 80
								&& (cell % Room.columns != this.cursorX || cell
										/ Room.columns != this.cursorY)) {
							this.drawCellFrame(gr, 2 + cell % Room.columns * 24,
									2 + cell / Room.columns * 24, 0, 20);
						}
					}
				} else {
					// Wall items (kinds 2 and 4): ground cells directly below an upper cell.
					// Starting the test at cell >= columns keeps the top row from reading a
					// negative index.
					for (int cell = 0; cell < Room.tiles.length; ++cell) {
						if (cell >= Room.columns && Room.tiles[cell] < solidTileLimit
								&& Room.tiles[cell - Room.columns] >= solidTileLimit) {
							this.drawCellFrame(gr, 2 + cell % Room.columns * 24,
									2 + cell / Room.columns * 24, 0, 20);
						}
					}
				}
			}

			// The cursor frame covers the whole 24-pixel cell and uses colour index 1.
			this.drawCellFrame(gr, this.cursorX * 24, this.cursorY * 24, 1, 24);
		}

		Game.effects.paintFront(gr);
		if (editing) {
			if (placingObject && this.selectedIndex != -1) {
				L entry = (L) dA.c_2.elementAt(this.selectedIndex);
				// The item being placed is drawn at the cursor cell shifted by the entry's own
				// offsets e and f, then scaled.
				dA.a(gr, entry.b, (this.cursorX * 24 + entry.e) * Screen.scale,
						(this.cursorY * 24 + entry.f) * Screen.scale, 0);
			}

			if (Game.overlay == null) {
				// Anchor 33 is Graphics.HCENTER | Graphics.BOTTOM, so the hand's bottom tip sits
				// at the horizontal centre of the cell, handOffset pixels below its top edge.
				gr.drawImage(this.handImage,
						(this.cursorX * 24 + 12) * Screen.scale,
						(this.cursorY * 24 + this.handOffset) * Screen.scale, 33);
			}

			// tileLayer is set only when a tile is chosen from the template menu, so the name and
			// price label appears only in tile mode, 40 pixels above the cursor cell.
			if (this.tileLayer != -1) {
				Game.font.drawString(
						gr,
						this.templates[this.selectedIndex].a
								+ "("
								+ Game.priceText(this.templates[this.selectedIndex].a_2,
										this.templates[this.selectedIndex].f, true) + ")",
						(this.cursorX * 24 + 12) * Screen.scale,
						(this.cursorY * 24 - 40) * Screen.scale, 2);
			}

			// handOffset runs 0,1,...,5 and then back to 0, one step per painted frame, which
			// makes the hand bob.
			++this.handOffset;
			if (this.handOffset > 5) {
				this.handOffset = 0;
			}
		}

		Game.paintMessages(gr);
		World.paintTop(gr);
	}

	/**
	 * x, y and size are unscaled pixels; the method multiplies by Screen.scale itself. drawRect
	 * covers width+1 pixels, so size-1 gives an outline exactly size pixels wide when scale is 1.
	 */
	private void drawCellFrame(Graphics gr, int x, int y, int colorIndex,
			int size) {
		gr.setColor(this.frameColors[colorIndex]);
		gr.drawRect(x * Screen.scale, y * Screen.scale, (size - 1) * Screen.scale,
				(size - 1) * Screen.scale);
	}

	/**
	 * Requires tileMapData with its image already set, by loadTileMap or saveTileMap, because exit
	 * detection and Room.tileSet both read that image.
	 */
	public final void load(byte mapType, int ownerId, short[] tiles,
			byte columns, Vector objects, Vector players) {
		this.mapType = mapType;
		this.ownerId = ownerId;
		this.objects = objects;
		Room.columns = columns;
		// tiles is laid out row by row: 120 tiles with 12 columns give 10 rows, and cell (column,
		// row) is at row*columns+column.
		Room.rows = (short) (tiles.length / columns);
		Room.tiles = tiles;
		// Map type 4 uses effect set 111; every other type uses 68 plus the type, so type 2 gives
		// 70.
		if (this.mapType == 4) {
			Game.effects.reset(111);
		} else {
			Game.effects.reset(68 + this.mapType);
		}

		Room.lastExit = -1;
		int firstExitX = -1;
		int exitCount = 0;

		for (int column = 0; column < columns; ++column) {
			for (int row = 0; row < Room.rows; ++row) {
				// Ground tiles (below solidTileLimit) start out free with code 80; every other
				// tile gets 88 and so blocks floor placement.
				if (Room.tiles[row * columns + column] < solidTileLimit) {
					Room.attributes[row * columns + column] = 80;
				} else {
					Room.attributes[row * columns + column] = 88;
				}
			}

			// the last tile of the tile set in the bottom row marks an exit
			if (Room.tiles[(Room.rows - 1) * columns + column] == this.tileMapData.a_3
					.getHeight() / (24 * Screen.scale) - 1) {
				// The exit cell takes the tile from the row above so it draws like its neighbour,
				// and attribute 21 replaces the 80 or 88 written just before.
				Room.tiles[(Room.rows - 1) * columns + column] = Room.tiles[(Room.rows - 2) * columns
						+ column];
				Room.attributes[(Room.rows - 1) * columns + column] = 21;
				++exitCount;
				if (firstExitX == -1) {
					firstExitX = column * 24;
				}
			}
		}

		// Home x is the middle of the run of exit cells: exits in columns 4 and 5 give firstExitX
		// 96 and 96 + 2*24/2 = 120. With no exits x is -1. Home y is 30 pixels above the map
		// bottom, so 10 rows give 210.
		this.homePosition = new ei(firstExitX + exitCount * 24 / 2, Room.rows * 24 - 30);
		GameMidlet.c.l = this.homePosition.a;
		GameMidlet.c.m_2 = this.homePosition.f;
		aT avatar;
		if ((avatar = Room.findActor(GameMidlet.c.n)) != null) {
			avatar.d(GameMidlet.c.l,
					GameMidlet.c.m_2);
			avatar.o();
		}

		d.a().b(70 + this.mapType);
		Room.tileSet = new TileSet(this.tileMapData.a_3,
				24 * Screen.scale, 24 * Screen.scale);

		// Every player gets C and D copied from its current position; the local player (matched by
		// n) is not added again.
		for (int index = 0; index < players.size(); ++index) {
			hc player;
			(player = (hc) players.elementAt(index)).C = player.l;
			player.D = player.m_2;
			if (player.n != GameMidlet.c.n) {
				Room.addPlayer(player);
			}
		}

		int lastX = 0;
		int lastY = 0;

		// An object at pixel (0,0) is treated as unplaced: it goes to the first free cell in
		// row-by-row order, and the move from (0,0) is reported through aN. Stamping its footprint
		// right away makes those cells non-80 for the next unplaced object's search.
		for (int index = 0; index < this.objects.size(); ++index) {
			bN object;
			if ((object = (bN) this.objects.elementAt(index)).l == 0
					&& object.m_2 == 0) {
				boolean placed = false;

				for (int cell = 0; cell < Room.tiles.length; ++cell) {
					if (Room.attributes[cell] == 80) {
						object.l = cell % Room.columns * 24;
						object.m_2 = cell / Room.columns * 24;
						lastX = object.l;
						lastY = object.m_2;
						placed = true;
						this.markFootprint(object);
						aN.a().a(object.b,
								0, 0, object.l / 24, object.m_2 / 24,
								object.a_2);
						break;
					}
				}

				// With no free cell left, the object takes the last position given to an earlier
				// one, or (0,0) if there was none.
				if (!placed) {
					object.l = lastX;
					object.m_2 = lastY;
					aN.a().a(object.b, 0,
							0, object.l / 24,
							object.m_2 / 24, object.a_2);
				}
			}

			// The one-pixel nudge keeps the object in the same cell: 72 becomes 73, and 73/24 is
			// still 3.
			if (canStandAt(object)) {
				++object.m_2;
			}
		}

		fz.a_2();
		fz.w();
		// Every object, including ones placed above, joins the furniture and is stamped again. Restamping
		// writes the same codes.
		for (int index = 0; index < this.objects.size(); ++index) {
			bN object = (bN) this.objects.elementAt(index);
			Room.furniture.addElement(object);
			this.markFootprint(object);
		}

		Room.sort(Room.furniture);
		onEnter();
		Game.endWait();
	}

	/**
	 * True for a floor item (kind not 2 or 4) standing on a ground cell directly below an upper
	 * cell, which is the spot where wall items hang.
	 */
	private static boolean canStandAt(bN object) {
		if (dA.a_5(object.b).a_4 != 2
				&& dA.a_5(object.b).a_4 != 4
				&& Room.tiles[(object.m_2 / 24 - 1) * Room.columns + object.l
						/ 24] >= solidTileLimit
				&& Room.tiles[object.m_2 / 24 * Room.columns + object.l
						/ 24] < solidTileLimit) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Reads the cached record as a short version, a short solidTileLimit and then the image bytes,
	 * the layout saveTileMap writes. Without a record it returns null and leaves tileMapData
	 * unchanged; if reading fails, the partly filled object is still kept and returned.
	 */
	private aW loadTileMap() {
		DataInputStream stream;
		if ((stream = dA.a("avatarTileMap")) == null) {
			return null;
		} else {
			this.tileMapData = new aW();

			try {
				this.tileMapData.b = stream.readShort();
				solidTileLimit = stream.readShort();
				byte[] imageData = new byte[stream.available()];
				stream.read(imageData);
				this.tileMapData.a_3 = dR.a_4(imageData);
				stream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}

			return this.tileMapData;
		}
	}

	/**
	 * Stores the new ground-tile limit and image, then rewrites the cache with the version already
	 * held in tileMapData.b, which onLoad sets to the requested version before asking for a new
	 * map.
	 */
	public final void saveTileMap(byte[] imageData, int limit) {
		solidTileLimit = (short) limit;
		this.tileMapData.a_3 = dR.a_4(imageData);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);

		try {
			out.writeShort(this.tileMapData.b);
			out.writeShort(limit);
			out.write(imageData);
			dR.a("avatarTileMap", bytes.toByteArray());
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Finishes like onLoad's ready branch: a pending fz.f_2 value is sent and cleared,
		// otherwise the wait ends.
		if (fz.f_2 != -1) {
			aN.a().b(fz.f_2);
			fz.f_2 = -1;
		} else {
			Game.endWait();
		}
	}

	public final void onCommand(int com, int value) {
		switch (com) {
			case 0:
				if (this.selectedIndex != -1) {
					// Only Room.tiles changes here; the server gets the grid when leaveEditMode
					// finds a difference from originalTiles.
					int cell = this.cursorY * Room.columns + this.cursorX;
					// Cells whose current template has neither price field set cannot be changed.
					// Room.tiles values index templates directly.
					if (this.templates[Room.tiles[cell]].f == -1 && this.templates[Room.tiles[cell]].a_2 == -1) {
						Game.showMessage(Texts.cannotPlace);
						return;
					}
					// ground tiles and upper tiles may not replace each other
					if (this.selectedIndex < solidTileLimit && Room.tiles[cell] >= solidTileLimit
							|| this.selectedIndex >= solidTileLimit && Room.tiles[cell] < solidTileLimit) {
						Game.showMessage(Texts.cannotPlace);
						return;
					}
					// The last placed cell is remembered so that choosing another tile from the
					// menu returns the cursor there.
					this.lastTileX = this.cursorX;
					this.lastTileY = this.cursorY;
					Room.tiles[this.cursorY * Room.columns + this.cursorX] = (short) this.selectedIndex;
				}
				return;
			case 1:
				this.leaveEditMode();
				return;
			case 3:
				// Object menu for the cursor cell; its ids 11, 12 and 13 come back through
				// onMenuAction.
				Vector items;
				(items = new Vector()).addElement(new Command(Texts.move, 11));
				items.addElement(new Command(Texts.rotate, 12));
				items.addElement(new Command(Texts.putAway, 13));
				aq.a().a(items, 2);
				aq menu = aq.a();
				// The menu is centred over the cursor cell and sits above it, in screen
				// coordinates (cell pixels * scale minus the camera offset): cell 5 at scale 1,
				// camera 0 and a 60-wide menu gives 120 - 30 + 12 = 102. Only the left and top
				// edges are clamped.
				int menuX = this.cursorX * 24 * Screen.scale
						- d.a().a_2 - aq.a().g / 2 + 12;
				int menuY = this.cursorY * 24 * Screen.scale - d.a().f
						- aq.a().h - 12;
				menu.a_3 = menuX;
				menu.f = menuY;
				if (menu.a_3 < 0) {
					menu.a_3 = 0;
				}

				if (menu.f < 0) {
					menu.f = 0;
				}
				return;
			case 4:
				this.cancelSelection();
				return;
			// Answer to the home code dialog opened by main menu item 4: the text goes to aN and
			// the wait ends.
			case 100: {
				eQ input;
				aN.a()
						.a((input = Game.inputDialog).a_2
								.a_5(), 0, 0);
				Game.endWait();
				return;
			}
			// Answer to the dialog opened by openMenu; it goes to bJ and, unlike 100, does not end
			// the wait here.
			case 101: {
				eQ input;
				bJ.a().a((input = Game.inputDialog).a_2
						.a_5());
				break;
			}
			case 2:
				this.openMainMenu();
				return;
			case 5:
				this.showTemplateMenu();
				return;
			// Back command of the send-items form built in onMenuAction case 15.
			case 8:
				bi.a_2();
				Game.form = null;
				return;
			// Yes in the dialog onMessage shows for reply id 0: the grid is sent again with flag
			// 1, whereas leaveEditMode sends it with flag 0.
			case 50:
				aN.a().a(Room.tiles,
						1);
				Game.waiting = true;
				return;
			// No in that dialog: the snapshot becomes the grid again and is then dropped.
			case 51:
				Room.tiles = this.originalTiles;
				this.originalTiles = null;
				bF.a();
				return;
			// Confirmation of the clear-storage question raised by onMenuAction case 14.
			case 53:
				bJ.a().i(0);
				Game.waiting = true;
				return;
			default:
				break;
		}
	}

	/**
	 * Items 1 to 5 come back through onMenuAction. The owner gets storage, decorate and home code,
	 * plus visitors when more than one room player has m_3 equal to 0; everyone gets leave.
	 */
	private void openMainMenu() {
		Vector items = new Vector();
		if (this.ownerId == GameMidlet.c.n) {
			items.addElement(new Command(Texts.storage, 1));
			items.addElement(new Command(Texts.decorate, 2));
			int freePlayers = 0;

			for (int i = 0; i < Room.players.size(); ++i) {
				if (((io) Room.players.elementAt(i)).m_3 == 0) {
					++freePlayers;
				}
			}

			if (freePlayers > 1) {
				items.addElement(new Command(Texts.visitors, 3));
			}

			items.addElement(new Command(Texts.homeCode, 4));
		}

		items.addElement(new Command(Texts.leave, 5));
		aq.a().a(items, 0);
	}

	/**
	 * Reached through finishCommand, which only showTemplateMenu installs, so originalTiles has
	 * been filled by then. When nothing changed, the snapshot is kept and the next
	 * showTemplateMenu reuses it.
	 */
	private void leaveEditMode() {
		this.selectedIndex = -1;
		this.tileLayer = -1;
		this.lastTileX = -1;
		this.lastTileY = -1;
		boolean changed = false;

		for (int i = 0; i < this.originalTiles.length; ++i) {
			if (this.originalTiles[i] != Room.tiles[i]) {
				changed = true;
				break;
			}
		}

		if (changed) {
			aN.a().a(Room.tiles, 0);
			Game.waiting = true;
		}

		this.teleportHome();
		editing = false;
		this.applyState();
		rightCommand = null;
	}

	/**
	 * Stores the tile templates, whose positions match the values in Room.tiles, and opens the
	 * tile menu that onMenuAction case 7 could not open without them.
	 */
	public final void setTemplates(aZ[] templates) {
		this.templates = templates;
		this.showTemplateMenu();
		Game.endWait();
	}

	private void showTemplateMenu() {
		this.resetCursor();
		// The snapshot is taken once per session and copied element by element, so later writes to
		// Room.tiles leave it intact.
		if (this.originalTiles == null) {
			this.originalTiles = new short[Room.tiles.length];

			for (int i = 0; i < Room.tiles.length; ++i) {
				this.originalTiles[i] = Room.tiles[i];
			}
		}
		placingObject = false;
		// Centre places the tile (id 0), right finishes (id 1) and left, with id 5, reopens this
		// same menu.
		super.centerCommand = this.placeTileCommand;
		rightCommand = this.finishCommand;
		super.leftCommand = new Command(Texts.select, 5);
		Vector items = new Vector();

		for (int i = 0; i < this.templates.length; ++i) {
			int itemIndex = i;

			// Templates with neither price field set are left out, since such tiles cannot be
			// bought or placed. When no template qualifies, no menu opens but the tile commands
			// stay set.
			if (this.templates[i].a_2 != -1 || this.templates[i].f != -1) {
				items.addElement(new TileOption(this.templates[i].a
						+ "("
						+ Game.priceText(this.templates[i].a_2,
								this.templates[i].f, true) + ")", i,
						itemIndex));
			}
		}

		if (items.size() > 0) {
			aq.a().a(items, Game.menuAnchor, 27 * Screen.scale, 27 * Screen.scale);
		}

	}

	/**
	 * Reply to a sent grid. Id 0 asks the player to confirm; any other id ends the session, id 2
	 * also putting the snapshot back into Room.tiles before it is dropped.
	 */
	public final void onMessage(short id, String message) {
		Game.endWait();
		if (id == 0) {
			Vector items;
			(items = new Vector()).addElement(new Command(Texts.yes, 50));
			items.addElement(new Command(Texts.no, 51));
			Game.showDialog(message, items);
		} else {
			Game.showMessage(message);
			if (id == 2) {
				Room.tiles = this.originalTiles;
			}

			this.originalTiles = null;
			bF.a();
			// The player is moved to the home position and the centre command returns to fz's
			// command, ending tile editing on screen.
			GameMidlet.c.l = this.homePosition.a;
			GameMidlet.c.m_2 = this.homePosition.f;
			super.centerCommand = fz.a_2().a_4;
			d.a().b(70 + this.mapType);
		}
	}

	/**
	 * Chat handling sees each key before the base screen does.
	 */
	public final void onKey(int key) {
		ChatKey.getInstance().keyPressed(key, this);
		super.a(key);
	}

	/**
	 * Blank or whitespace-only text is not sent.
	 */
	public final void sendChat(String text) {
		if (text.trim().equals("")) {
			return;
		}
		cU.a().a(text);
	}

	/**
	 * Works in stages: with no friend list it requests one; with dd.a_6 set it clears the flag and
	 * asks aN for more data; otherwise it lists the friends whose c_3 equals this map's type.
	 * onLoad's later stage updates c_3 and calls this again.
	 */
	public final void showMapPlayers() {
		if (dd.c == null) {
			Game.waiting = true;
			Net.getConnection().requestFriends();
			dd.a_5 = 2;
		} else if (dd.a_6) {
			dd.a_6 = false;
			Game.waiting = true;
			aN.a().d(1);
		} else {
			Vector players = new Vector();

			for (int i = 0; i < dd.c.size(); ++i) {
				hc player;
				if ((player = (hc) dd.c.elementAt(i)).c_3 == this.mapType) {
					players.addElement(player);
				}
			}

			if (players.size() == 0) {
				if ((Object) Game.currentScreen == dd.a_2()) {
					dd.a_2().a_2.a();
				}

				Game.showMessage(Texts.noPlayers);
			} else {
				dd.a_2().a();
				dd.a_3 = players;
				dd.a_2().c();
				dd.a_2().r();
			}
		}
	}

	/**
	 * Puts the cursor on the player's cell by dividing pixels by 24 (l = 130 gives column 5) and
	 * takes the player out of the room while the cursor is in use.
	 */
	private void resetCursor() {
		ez.a();
		this.cursorX = GameMidlet.c.l / 24;
		this.cursorY = GameMidlet.c.m_2 / 24;
		Room.removePlayer(GameMidlet.c);
	}

	/**
	 * Arrange mode: centre opens the object menu (id 3), right cancels (id 4), and the left slot
	 * is cleared.
	 */
	private void startObjectEditing() {
		super.centerCommand = new Command(Texts.select, 3);
		rightCommand = new Command(Texts.done, 4);
		super.leftCommand = null;
		editing = true;
		this.cursorX = GameMidlet.c.l / 24;
		this.cursorY = GameMidlet.c.m_2 / 24;
		Room.removePlayer(GameMidlet.c);
	}

	public final void onMenuAction(int command, int menuIndex) {
		int foundIndex = -1;

		// Finds the first object, in list order, whose cell is the cursor cell; cases 11, 12 and
		// 13 act on it and refuse when there is none.
		for (int i = 0; i < this.objects.size(); ++i) {
			io candidate;
			if ((candidate = (bN) this.objects.elementAt(i)).l
					/ 24 == this.cursorX && candidate.m_2 / 24 == this.cursorY) {
				foundIndex = i;
				break;
			}
		}

		int objectIndex = foundIndex;
		bN selectedObject = null;
		if (foundIndex != -1) {
			selectedObject = (bN) this.objects.elementAt(foundIndex);
		}

		bN object = selectedObject;
		switch (command) {
			case 1: {
				cf request;
				(request = bJ.a()).e((byte) -87);
				request.s();
				return;
			}
			case 2:
				Vector items;
				(items = new Vector()).addElement(new Command(Texts.buyFurniture, 6));
				items.addElement(new Command(Texts.floorsAndWalls, 7));
				if (this.objects.size() > 0) {
					items.addElement(new Command(Texts.arrange, 8));
				}

				aq.a().a(items, 2);
				return;
			case 3:
				showOtherPlayers();
				return;
			case 4:
				Game.inputDialog
						.a(new StringBuffer(String.valueOf(Texts.enterCode)).append(":")
								.toString(), 100, 2);
				return;
			case 5:
				fz.a_2().c();
				return;
			case 6:
				this.showAreaMenu();
				return;
			case 7:
				// editing is set before the templates check, so it is already true while the
				// template request is pending.
				editing = true;
				if (this.templates == null) {
					if (this.templates == null) {
						ez.a();
						cf request;
						(request = aN.a()).e((byte) -43);
						request.s();
						Game.waiting = true;
					}
					return;
				}

				this.showTemplateMenu();
				return;
			case 8:
				this.startObjectEditing();
				return;
			case 11:
				if (foundIndex == -1) {
					Game.showMessage(Texts.nothingInCell);
					return;
				}

				// selectedIndex becomes the catalogue position of the object's item, which
				// paintScene and canPlaceAt read. If the catalogue has no match, the previous
				// value stays.
				this.movingIndex = objectIndex;

				for (int i = 0; i < dA.c_2.size(); ++i) {
					if (((L) dA.c_2
							.elementAt(i)).a == object.b) {
						this.selectedIndex = i;
						break;
					}
				}

				super.leftCommand = null;
				rightCommand = null;
				// The footprint is cleared while the object is still in objects, which
				// clearFootprint relies on to count exactly one occupant.
				this.clearFootprint(object);
				this.movingOrigin = new ei(this.cursorX, this.cursorY,
						object.b);
				super.centerCommand = new Command(Texts.putDown, new PutDownAction(this, object));
				return;
			case 12:
				if (foundIndex == -1) {
					Game.showMessage(Texts.nothingInCell);
					return;
				}

				// Rotation toggles a_2 between 0 and 2; any value other than 0 becomes 0. The
				// change is reported with the same cell as origin and target.
				if (object.a_2 == 0) {
					object.a_2 = 2;
				} else {
					object.a_2 = 0;
				}
				aN.a().a(object.b, this.cursorX, this.cursorY,
						this.cursorX, this.cursorY, object.a_2);
				return;
			case 13:
				if (foundIndex == -1) {
					Game.showMessage(Texts.nothingInCell);
					return;
				}

				Game.askYesNo(Texts.putAwayAsk, new PutAwayConfirm(object));
				return;
			case 14:
				fO.a_2().b();
				Game.askCommand(Texts.clearStorageAsk, 53);
				return;
			case 15: {
				// Three pages of the send-items form, with the first page getting a(true); the
				// form's back command uses onCommand id 8.
				eV[] pages = new eV[3];

				for (int i = 0; i < 3; ++i) {
					pages[i] = new eV();
					pages[i].b(2);
				}

				pages[0].a(true);
				Command confirmCommand = new Command(Texts.done, new SendItemsAction(pages));
				fO.a_2().b();
				bi.a_2().a(pages, Texts.sendItems, Texts.sendItemsPrompt,
						confirmCommand);
				Game.form = bi.a_2();
				bi.a_2()
						.leftCommand = new Command(Texts.back, 8);
				return;
			}
			case 16:
				// menuIndex is the player's position in Room.players that showOtherPlayers stored
				// in the command, checked against the current list size.
				if (menuIndex < Room.players.size()) {
					eh player = (eh) Room.players
							.elementAt(menuIndex);
					aN.a().c(player.n);
					return;
				}
				break;
			case 17:
				// Acts only when menuIndex is within the template array. A ground tile (below
				// solidTileLimit) sets tileLayer 1 and an upper tile sets 0, which is how
				// paintScene picks the cells to highlight.
				for (int i = 0; i < this.templates.length; ++i) {
					if (i == menuIndex) {
						if (this.lastTileX != -1) {
							this.cursorX = this.lastTileX;
							this.cursorY = this.lastTileY;
							GameMidlet.c.l = this.lastTileX * 24;
							GameMidlet.c.m_2 = this.lastTileY * 24;
							d.a()
									.a(GameMidlet.c.l * Screen.scale,
											GameMidlet.c.m_2 * Screen.scale);
						}

						this.selectedIndex = i;
						if (this.selectedIndex < solidTileLimit) {
							this.tileLayer = 1;
						} else {
							this.tileLayer = 0;
						}
					}
				}
				return;
			case 18:
				// Applies the same entry filter as showAreaMenu to the chosen entry, then lists
				// the group named by the text before its first colon.
				for (int i = 0; i < dA.c_2.size(); ++i) {
					L entry;
					int separator;
					if (i == menuIndex
							&& (entry = (L) dA.c_2
									.elementAt(i)).a_4 != 0
							&& (this.mapType != 4
									&& (entry.a_4 == 1 || entry.a_4 == 2) || this.mapType == 4)
							&& (separator = entry.a_2.indexOf(":")) != -1) {
						this.showFilteredList(entry.a_2.substring(0, separator));
					}
				}
				break;
			default:
				break;
		}

	}

	/**
	 * Offers every room player except the local one whose m_3 is 0, and stores each one's list
	 * position for onMenuAction case 16.
	 */
	private static void showOtherPlayers() {
		Vector items = new Vector();

		for (int i = 0; i < Room.players.size(); ++i) {
			eh player;
			if ((player = (eh) Room.players
					.elementAt(i)).m_3 == 0
					&& player.n != GameMidlet.c.n) {
				items.addElement(new Command(player.d_2, 16, i));
			}
		}

		aq.a().a(items, 0);
	}

	private void showAreaMenu() {
		Vector items = new Vector();

		for (int i = 0; i < dA.c_2.size(); ++i) {
			L entry;
			int separator;
			// Entries of kind 0 are never shown; on map type 4 every other kind qualifies,
			// elsewhere only kinds 1 and 2. Names have the form group:name.
			if ((entry = (L) dA.c_2.elementAt(i)).a_4 != 0
					&& (this.mapType != 4
							&& (entry.a_4 == 1 || entry.a_4 == 2) || this.mapType == 4)
					&& (separator = entry.a_2.indexOf(":")) != -1) {
				boolean listed = false;
				String group = entry.a_2.substring(0, separator);

				for (int j = 0; j < items.size(); ++j) {
					if (((Command) items
							.elementAt(j)).label.equals(group)) {
						listed = true;
					}
				}

				// One item per distinct group, carrying the index of the group's first entry:
				// entries "Chairs:Red" and "Chairs:Blue" give a single "Chairs" item.
				if (!listed || items.size() == 0) {
					items.addElement(new Command(group, 18, i));
				}
			}
		}

		aq.a().a(items, 2);
	}

	private void showFilteredList(String filter) {
		this.cancelSelection();
		Vector items = new Vector();

		for (int i = 0; i < dA.c_2.size(); ++i) {
			L entry;
			// The filter is matched anywhere in the entry's text, not only before the colon, and
			// the displayed name is the part after the first colon.
			int position = (entry = (L) dA.c_2
					.elementAt(i)).a_2.indexOf(filter);
			if (entry.a_4 != 0 && position != -1 && (this.mapType != 4 && (entry.a_4 == 1 || entry.a_4 == 2) || this.mapType == 4)) {
				String name = entry.a_2.substring(entry.a_2
						.indexOf(":") + 1);
				String price = Game.priceText(entry.a_3, entry.d, true);
				items.addElement(new FurnitureOption("", new FurnitureChooseAction(this, i, filter),
						entry, price, name));
			}
		}

		if (items.size() > 0) {
			aq.a().a(items,
					Game.menuAnchor, 90, 90);
			aq.a_6 = new GroupsBackAction(this);
		}

	}

	/** Returns true and shows a message when the entry cannot be placed at the cursor. */
	private boolean canPlaceAt(L entry) {
		// Wall items (kinds 2 and 4) are refused when another object with the same item id, other
		// than the one being moved, already has the cursor cell.
		if (entry.a_4 == 2 || entry.a_4 == 4) {
			String error = "";

			int index;
			for (index = 0; index < this.objects.size(); ++index) {
				bN other = (bN) this.objects.elementAt(index);
				if (index != this.movingIndex
						&& other.b == entry.a
						&& this.cursorX == other.l / 24
						&& this.cursorY == other.m_2 / 24) {
					error = Texts.alreadyInCell;
					break;
				}
			}

			if (!error.equals("")) {
				Game.showMessage(error);
				return true;
			}

			if (entry.a_4 == 2 || entry.a_4 == 4) {
				index = (this.cursorY - 1) * Room.columns
						+ this.cursorX;
				// Checking cursorY == 0 first keeps the top row from reading the cell above it. A
				// wall item needs an upper tile above and a ground tile at the cursor.
				if (this.cursorY == 0 || Room.tiles[index] < solidTileLimit
						|| Room.tiles[this.cursorY * Room.columns
								+ this.cursorX] >= solidTileLimit) {
					Game.showMessage(Texts.hangOnWall);
					return true;
				}
			}
		} else if (Room.attributes[this.cursorY * Room.columns
				+ this.cursorX] != 80) {
			Game.showMessage(Texts.cannotPlace);
			return true;
		} else {
			// Floor items need the cursor cell and every footprint offset cell from the cursor to
			// be free (80).
			for (int i = 0; i < entry.a_5.size(); ++i) {
				ei offset;
				if (Room.attributes[(this.cursorY + (offset = (ei) entry.a_5
						.elementAt(i)).f)
						* Room.columns
						+ (this.cursorX + offset.a)] != 80) {
					Game.showMessage(Texts.cannotPlace);
					return true;
				}
			}
		}

		return false;
	}

	private void cancelSelection() {
		this.movingIndex = -1;
		this.selectedIndex = -1;
		editing = false;
		placingObject = false;
		this.applyState();
		rightCommand = null;
		// The player is returned home only when it is missing from the room, such as after
		// resetCursor or startObjectEditing removed it.
		if (Room.findPlayer(GameMidlet.c.n) == null) {
			this.teleportHome();
		}

	}

	/**
	 * Puts the local player back into the room at the home position, sets its q to 0, and moves
	 * the camera there in scaled pixels.
	 */
	private void teleportHome() {
		Room.addPlayer(GameMidlet.c);
		GameMidlet.c.l = this.homePosition.a;
		GameMidlet.c.m_2 = this.homePosition.f;
		((eh) GameMidlet.c).q = 0;
		d.a().a(
				this.homePosition.a * Screen.scale,
				this.homePosition.f * Screen.scale);
	}

	/**
	 * Applies the same one-pixel nudge as load and then keeps objects, Room.furniture and the
	 * attribute map in step.
	 */
	public final void addObject(bN object) {
		if (canStandAt(object)) {
			++object.m_2;
		}

		this.objects.addElement(object);
		Room.furniture.addElement(object);
		this.markFootprint(object);
		Room.sort(Room.furniture);
	}

	private void clearFootprint(bN object) {
		// Counts every object in the object's cell, the object included, so it must still be in
		// objects when this runs.
		int foundCount = 0;

		int i;
		for (i = 0; i < this.objects.size(); ++i) {
			io other;
			if ((other = (bN) this.objects.elementAt(i)).l
					/ 24 == object.l / 24
					&& other.m_2 / 24 == object.m_2 / 24) {
				foundCount++;
			}
		}

		// Cells are freed only when the object is the sole occupant: with two objects in one cell
		// the count is 2 and the footprint stays blocked.
		if (foundCount == 1) {
			L entry = dA.a_5(object.b);

			for (i = 0; i < entry.a_5.size(); ++i) {
				ei offset = (ei) entry.a_5
						.elementAt(i);
				Room.attributes[(object.m_2 / 24 + offset.f)
						* Room.columns
						+ object.l
						/ 24 + offset.a] = 80;
			}
			return;
		}

	}

	public final void removeObject(bN thisObject) {
		bN object = null;

		int i;
		// The argument's l and m_2 are compared with each candidate's cell index, not pixels, and
		// b must match as well.
		for (i = 0; i < this.objects.size(); ++i) {
			bN candidate;
			if ((candidate = (bN) this.objects.elementAt(i)).l
					/ 24 == thisObject.l
					&& candidate.m_2 / 24 == thisObject.m_2
					&& candidate.b == thisObject.b) {
				object = candidate;
				break;
			}
		}

		bN found = object;
		Room.furniture.removeElement(found);
		// Clearing happens before the object leaves objects, so clearFootprint still counts it as
		// the one occupant.
		this.clearFootprint(found);
		this.objects.removeElement(found);
		bF.a();
		Game.endWait();
	}

	/**
	 * Stamps every footprint offset of the object's item into Room.attributes, relative to the cell (l/24,
	 * m_2/24). Item ids 68 and 69 and the item's c value pick the code. Anything else gets 88, and
	 * every code other than 80 blocks placement in canPlaceAt.
	 */
	public final void markFootprint(bN object) {
		L entry = dA.a_5(object.b);

		int tileValue = 88;
		if (entry.a == this.firstSpecialItem) {
			tileValue = 112;
		} else if (entry.a == this.secondSpecialItem) {
			tileValue = 111;
		} else if (entry.c == 1) {
			tileValue = 79;
		} else if (entry.c == 2) {
			tileValue = 67;
		}

		for (int i = 0; i < entry.a_5.size(); ++i) {
			ei offset = (ei) entry.a_5
					.elementAt(i);
			Room.attributes[(object.m_2 / 24 + offset.f)
					* Room.columns
					+ object.l
					/ 24 + offset.a] = (short) tileValue;
		}
	}

	/**
	 * The dialog's answer comes back to onCommand as id 101.
	 */
	public static void openMenu() {
		Game.inputDialog.a(Texts.enterCode, 101, 2);
	}

	public final void onLoad(int stage, int mapId, short tileMapVersion, Vector players) {
		// Stage 0 prepares the tile map. A map already in memory is used without comparing
		// versions; otherwise the cache is read, and a missing or outdated one leads to a new
		// request after tileMapData.b is set to the wanted version.
		if (stage == 0) {
			GameMidlet.c.c_3 = (byte) mapId;
			fz.a_2().a();
			short version = tileMapVersion;
			boolean ready = true;
			if (this.tileMapData == null) {
				this.loadTileMap();
				if (this.tileMapData == null || version != this.tileMapData.b) {
					if (this.tileMapData == null) {
						this.tileMapData = new aW();
					}
					this.tileMapData.b = version;

					cf request;
					(request = aN.a()).e((byte) -73);
					request.s();
					ready = false;
				}
			}

			// When the map is ready, a pending fz.f_2 value is sent or the room is marked ready
			// and the wait ends. When a download is pending, the room is marked ready but the wait
			// goes on.
			if (ready) {
				if (fz.f_2 != -1) {
					aN.a().b(fz.f_2);
					fz.f_2 = -1;
				} else {
					Game.roomReady = 1;
					Game.endWait();
				}
			} else {
				Game.roomReady = 1;
			}
		} else {
			// Later stage: the received map numbers (c_3) are copied onto the matching known
			// friends before the list is shown.
			for (int i = 0; i < players.size(); ++i) {
				hc received;
				hc known = dd.a_3((received = (hc) players.elementAt(i)).n);
				if (received != null && known != null) {
					known.c_3 = received.c_3;
				}
			}

			Game.endWait();
			this.showMapPlayers();
		}
	}

	public final void showItemLists(Vector firstTabItems, Vector secondTabItems, int itemListParam, byte itemListFlag) {
		// The vectors and parameters are kept so refreshItemLists can rebuild the same view after
		// an item moves.
		this.firstTabItems = firstTabItems;
		this.secondTabItems = secondTabItems;
		this.itemListParam = itemListParam;
		this.itemListFlag = itemListFlag;
		Vector firstList = fz.a_2().a(firstTabItems, GameMidlet.c.n, 3);
		Vector secondList = fz.a_2().a(secondTabItems, GameMidlet.c.n, 2);
		// When the current screen is ItemLists.hiddenOn, only the stored state is updated and
		// nothing is shown.
		if (Game.currentScreen == ItemLists.hiddenOn) {
			return;
		}
		fO.a_2().b_2 = true;
		// Tab 0 shows the bag list and tab 1 the storage list; fO.j and fO.k later report the
		// active tab and row.
		fO.a_2().a(new String[]{Texts.bag, Texts.storage}, new Vector[]{firstList, secondList}, null);
		Command firstCommand = fz.a_2().a(firstTabItems, 1, 1, false);
		Command secondCommand = new Command(Texts.menu, new StorageMenuAction());
		fO.a_2().a(firstCommand, 0);
		fO.a_2().a(secondCommand, 1);
		if (Game.currentScreen != fO.a_2()) {
			fO.a_2().a();
		}
	}

	/**
	 * On failure only the message is shown and the wait is not ended here. On success the item at
	 * the active row moves to the end of the other tab's list.
	 */
	public final void onItemMoved(boolean success, String message) {
		if (!success) {
			Game.showMessage(message);
			return;
		}
		int tab = fO.j;
		int index = fO.k;
		if (tab == 0) {
			eZ item = (eZ) this.firstTabItems.elementAt(index);
			this.secondTabItems.addElement(item);
			this.firstTabItems.removeElement(item);
		} else {
			eZ item = (eZ) this.secondTabItems.elementAt(index);
			this.firstTabItems.addElement(item);
			this.secondTabItems.removeElement(item);
		}
		this.refreshItemLists();
		Game.endWait();
	}

	/**
	 * Rebuilds the view and puts back the tab and row. A row past the end of the shortened list
	 * falls back to 0: moving the last of 3 items leaves index 2 with size 2, so the row becomes
	 * 0.
	 */
	public final void refreshItemLists() {
		int tab = fO.j;
		int index = fO.k;
		fO.a_2().b();
		this.showItemLists(this.firstTabItems, this.secondTabItems, this.itemListParam, this.itemListFlag);
		fO.j = tab;
		fO.a_2().r();
		if (index >= fO.a_2().a_4[tab].size()) {
			index = 0;
		}
		fO.k = index;
		fO.a_2().t();
		fO.a_2().a(fO.k);
	}

	/**
	 * The arrays are parallel, one slot per name, so each must be at least as long as names. A
	 * null values array gives every slot -1.
	 */
	public final void showCatalog(byte category, String title, String[] names, short[] iconIds, short[] itemIds,
			String[] descriptions, String[] actionLabels, int[] values, short[] quantities) {
		fz.a_2();
		fz.e(GameMidlet.c);
		Vector items = new Vector();
		for (int i = 0; i < names.length; i++) {
			items.addElement(new CatalogSlot(Texts.select,
					new CatalogTakeAction(category, itemIds[i], actionLabels[i]), i, names[i], iconIds[i],
					descriptions[i], values == null ? -1 : values[i], quantities[i]));
		}
		if (items.size() > 0) {
			fO.a_2().a();
			fO.h_4 = true;
			fO.a_2().a(new String[]{title}, new Vector[]{items}, null);
		}
	}

	/**
	 * The static methods from here on let the helper action classes read and change this screen's
	 * private state and call its private steps.
	 */
	static void accessResetCursor(MapEditorScreen screen) {
		screen.resetCursor();
	}

	static int getLastTileX(MapEditorScreen screen) {
		return screen.lastTileX;
	}

	static void setCursorX(MapEditorScreen screen, int cursorX) {
		screen.cursorX = cursorX;
	}

	static int getLastTileY(MapEditorScreen screen) {
		return screen.lastTileY;
	}

	static void setCursorY(MapEditorScreen screen, int cursorY) {
		screen.cursorY = cursorY;
	}

	static void setSelectedIndex(MapEditorScreen screen, int selectedIndex) {
		screen.selectedIndex = selectedIndex;
	}

	static int getCursorX(MapEditorScreen screen) {
		return screen.cursorX;
	}

	static void setLastTileX(MapEditorScreen screen, int lastTileX) {
		screen.lastTileX = lastTileX;
	}

	static int getCursorY(MapEditorScreen screen) {
		return screen.cursorY;
	}

	static void setLastTileY(MapEditorScreen screen, int lastTileY) {
		screen.lastTileY = lastTileY;
	}

	static void tryPlaceEntry(MapEditorScreen screen, int index, String filter) {
		String currentFilter = filter;
		int entryIndex = index;
		MapEditorScreen target = screen;
		// index is a position in dA.c_2, the same indexing that showFilteredList hands to
		// FurnitureChooseAction.
		L entry = (L) dA.c_2.elementAt(entryIndex);
		// Goes on only when canPlaceAt reports no conflict. showPrice gets the item's price fields and
		// the callbacks.
		if (!target.canPlaceAt(entry)) {
			Game.showPrice(entry.a_3, entry.d, new FurnitureCoinPurchase(target, entry, currentFilter),
					new FurnitureGemPurchase(target, entry, currentFilter), new PlaceCancelAction(target));
		}
	}

	static void accessShowAreaMenu(MapEditorScreen screen) {
		screen.showAreaMenu();
	}

	static boolean accessCanPlaceAt(MapEditorScreen screen, L entry) {
		return screen.canPlaceAt(entry);
	}

	static ei getMovingOrigin(MapEditorScreen screen) {
		return screen.movingOrigin;
	}

	static boolean accessCanStandAt(bN object) {
		return canStandAt(object);
	}

	static void accessStartObjectEditing(MapEditorScreen screen) {
		screen.startObjectEditing();
	}

	static void accessShowFilteredList(MapEditorScreen screen, String filter) {
		screen.showFilteredList(filter);
	}

	static void accessCancelSelection(MapEditorScreen screen) {
		screen.cancelSelection();
	}

	/**
	 * Cursor position in cells, not pixels.
	 */
	private int cursorX;
	private int cursorY;
	/**
	 * Position in templates during tile editing, or in dA.c_2 while placing or moving an object;
	 * -1 means nothing is chosen.
	 */
	private int selectedIndex = -1;
	private Command placeTileCommand;
	private Command finishCommand;
	private Command menuCommand;
	// tile indices below this value are ground tiles
	private static short solidTileLimit = 0;
	/**
	 * Shared with other classes; true while a bought item is being positioned, which switches
	 * paintScene and updateCommands.
	 */
	public static boolean placingObject = false;
	/**
	 * This map's furniture; each element is also in Room.furniture, so changes to one instance
	 * show in both.
	 */
	private Vector objects;
	public byte mapType = -1;
	/**
	 * -1 with no tile chosen, 1 for a ground tile and 0 for an upper tile.
	 */
	private int tileLayer = -1;
	/**
	 * Position in objects of the item being moved, -1 when none; canPlaceAt skips it in the
	 * same-cell check.
	 */
	public int movingIndex = -1;
	/**
	 * Compared with the local player's n to decide owner menus and commands.
	 */
	private int ownerId;
	/**
	 * Shared with other classes; true while the cursor replaces normal room control.
	 */
	public static boolean editing = false;
	private aZ[] templates;
	/**
	 * Cursor cell and item id when a move started.
	 */
	private ei movingOrigin;
	/**
	 * Pixel position computed in load from the exit cells, used whenever the player is sent home.
	 */
	private ei homePosition;
	private aW tileMapData;
	private Image handImage;
	private int lastTileX = -1;
	private int lastTileY = -1;
	/**
	 * Index 0 colours highlight frames, index 1 the cursor frame.
	 */
	private int[] frameColors = {1688583, 14744065};
	public int originX;
	public int originY;
	/**
	 * Item ids that markFootprint gives their own attribute codes.
	 */
	private short secondSpecialItem = 69;
	private short firstSpecialItem = 68;
	/**
	 * Copy of Room.tiles taken when tile editing starts, compared and restored against the grid;
	 * null outside a session.
	 */
	private short[] originalTiles;
	private int handOffset = 0;
	private Vector secondTabItems;
	private Vector firstTabItems;
	private int itemListParam;
	private byte itemListFlag;
}
