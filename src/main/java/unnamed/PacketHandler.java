/*
 * Decodes farm and land messages by command number, reading each field in the exact order the
 * sender wrote it, and pushes the values into GameData, LandScene, the player's currencies and
 * dialogs. A plot or farm object record is parsed by the same two helpers in the full sync of
 * command 61 and in the single updates of 78 and 79, so the record layout is shared. Any
 * exception, such as a short stream or a bad index, is caught and printed, and whatever state was
 * set before it stays as it is.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import main.GameMidlet;

public final class PacketHandler extends HandlerBase implements PacketListener
{
	public static PacketHandler instance;

	/**
	 * Dispatch farm-related incoming packets.
	 */
	public final void handlePacket(Message packet)
	{
		try
		{
			int command = packet.command;
			// A command number with no case reads nothing and changes nothing.
			switch (command)
			{
			case 51:
				{
					// The count is a signed byte, so a count above 127 arrives negative and the
					// array allocation throws into the outer catch.
					byte vertexCount = packet.reader().readByte();
					short[] xPoints = new short[vertexCount];
					short[] yPoints = new short[vertexCount];
					for (int i = 0; i < vertexCount; i++)
					{
						xPoints[i] = packet.reader().readShort();
						yPoints[i] = packet.reader().readShort();
					}
					// The two ints come after all vertex pairs, so the wire order is x and y per
					// vertex, then the two ints.
					GameData.loadPath(xPoints, yPoints, packet.reader().readInt(), packet.reader().readInt());
					break;
				}
			case 54:
				{
					short width = packet.reader().readShort();
					short height = packet.reader().readShort();
					// The payload length is unsigned, 0 to 65535, unlike the signed width and
					// height read before it.
					int length = packet.reader().readUnsignedShort();
					byte[] payload = new byte[length];
					for (int i = 0; i < length; i++)
					{
						payload[i] = packet.reader().readByte();
					}
					GameData.loadMapChunk(width, height, payload);
					break;
				}
			case 55:
				{
					// available() sizes the buffer to everything left in the message, so this blob
					// has to be the last field.
					byte[] payload = new byte[packet.reader().available()];
					packet.reader().read(payload);
					GameData.loadItemTemplates(payload);
					break;
				}
			case 56:
				{
					byte[] payload = new byte[packet.reader().available()];
					packet.reader().read(payload);
					GameData.loadObjectTemplates(payload);
					break;
				}
			case 60:
				{
					byte storedCount = packet.reader().readByte();
					Vector storedItems = new Vector();
					Vector placedItems = new Vector();
					for (int i = 0; i < storedCount; i++)
					{
						ItemStack item = new ItemStack();
						item.id = packet.reader().readByte();
						item.count = packet.reader().readShort();
						// Ids above 100 go to the placed list and the rest to storage, so id 101
						// is placed and id 100 is stored; a negative byte id also lands in
						// storage.
						if (item.id > 100)
						{
							placedItems.addElement(item);
						}
						else
						{
							storedItems.addElement(item);
						}
					}
					byte seedCount = packet.reader().readByte();
					Vector seeds = new Vector();
					for (int i = 0; i < seedCount; i++)
					{
						ItemStack seed = new ItemStack();
						seed.id = packet.reader().readByte();
						seed.count = packet.reader().readShort();
						seeds.addElement(seed);
					}
					// Currency 0 is replaced outright here, not adjusted.
					GameMidlet.player.currencies[0] = packet.reader().readInt();
					GameMidlet.player.farmLevel = packet.reader().readByte();
					GameMidlet.player.farmStars = packet.reader().readByte();
					// The plot list is read only to keep the stream aligned.
					byte plotCount = packet.reader().readByte();
					Vector plots = new Vector();
					for (int i = 0; i < plotCount; i++)
					{
						ItemStack plot = new ItemStack();
						plot.id = packet.reader().readShort();
						plot.count = packet.reader().readShort();
						plots.addElement(plot);
					}
					byte mapCount = packet.reader().readByte();
					Vector maps = new Vector();
					for (int i = 0; i < mapCount; i++)
					{
						ItemStack map = new ItemStack();
						map.id = packet.reader().readShort();
						map.count = packet.reader().readShort();
						maps.addElement(map);
					}
					// The flag and the read-only boolean are passed to setData; the int read
					// between them is dropped.
					byte farmFlag = packet.reader().readByte();
					packet.reader().readInt();
					boolean readOnly = packet.reader().readBoolean();
					// The getInstance result is unused here and in later cases; only the static
					// member that follows does the work.
					LandScene.getInstance();
					LandScene.setData(storedItems, seeds, placedItems, maps, farmFlag, readOnly);
					// Switch to the land scene when not already in a farm scene
					if (Game.loadState == 0 && isNotInFarm() && World.sceneId != 25)
					{
						GameData.closeLoading();
						SceneManager.getInstance().switchTo(25, 0);
						LandScene.loadImages();
						LandScene.getInstance().setAutoSave(GameMidlet.player.id, false);
					}
					break;
				}
			case 61:
				handleFarmSync(packet);
				break;
			case 62:
				{
					// Unlike command 71, this form carries a short item id and a byte count before
					// the balance.
					ItemStack item = new ItemStack();
					item.id = packet.reader().readShort();
					item.count = packet.reader().readByte();
					int balance = packet.reader().readInt();
					byte currency = packet.reader().readByte();
					LandScene.getInstance();
					LandScene.useItem(item, balance, currency);
					break;
				}
			case 63:
				{
					int earned = packet.reader().readInt();
					int balance = packet.reader().readInt();
					short itemId = packet.reader().readShort();
					LandScene.getInstance().onItemSold(earned, balance, itemId);
					break;
				}
			case 64:
				{
					packet.reader().readInt();
					byte plotIndex = packet.reader().readByte();
					byte seedId = packet.reader().readByte();
					LandScene.getInstance().plantSeed(plotIndex, seedId);
					break;
				}
			case 65:
				{
					// The leading byte is discarded; only the item id decides what happens.
					packet.reader().readByte();
					short itemId = packet.reader().readShort();
					// A placed stack is decremented only when the item has a card definition, and
					// it is removed once its count reaches 0 or below.
					if (LandScene.findCardDef(itemId) != null)
					{
						ItemStack placed = ItemStack.find(LandScene.placedItems, itemId);
						if (placed != null)
						{
							placed.count--;
							if (placed.count <= 0)
							{
								LandScene.placedItems.removeElement(placed);
							}
						}
					}
					break;
				}
			case 66:
				{
					byte plotIndex = packet.reader().readByte();
					short reward = packet.reader().readShort();
					LandScene.getInstance();
					LandScene.giveReward(plotIndex, reward);
					break;
				}
			case 67:
				{
					LandScene.getInstance();
					packet.reader().readInt();
					LandScene.getInstance().showLandMenu();
					break;
				}
			case 69:
				{
					LandScene.getInstance();
					LandScene.showLandPrompt(packet.reader().readUTF());
					break;
				}
			case 70:
				{
					int landId = packet.reader().readInt();
					int balance = packet.reader().readInt();
					byte currency = packet.reader().readByte();
					String message = packet.reader().readUTF();
					LandScene.getInstance();
					LandScene.onOpenLand(landId, balance, currency, message);
					break;
				}
			case 71:
				{
					ItemStack item = new ItemStack();
					// This form carries only a byte id, so count is left at whatever a new
					// ItemStack holds.
					item.id = packet.reader().readByte();
					int balance = packet.reader().readInt();
					byte currency = packet.reader().readByte();
					LandScene.getInstance();
					LandScene.useItem(item, balance, currency);
					break;
				}
			case 72:
				{
					byte type = packet.reader().readByte();
					String message = packet.reader().readUTF();
					LandScene.getInstance().confirmWithType(type, message);
					break;
				}
			case 73:
				{
					packet.reader().readInt();
					byte objectId = packet.reader().readByte();
					int balance = packet.reader().readInt();
					LandScene.getInstance();
					LandScene.onObjectSold(objectId, balance);
					break;
				}
			case 74:
				{
					byte objectId = packet.reader().readByte();
					short reward = packet.reader().readShort();
					LandScene.getInstance();
					LandScene.giveCrop(objectId, reward);
					break;
				}
			case 75:
				{
					int goldReward = packet.reader().readInt();
					int xuReward = packet.reader().readInt();
					GameMidlet.player.setGold(goldReward);
					GameMidlet.player.currencies[1] = xuReward;
					Game.showInfo(packet.reader().readUTF());
					break;
				}
			case 76:
				SubHandler.handleStatus(packet);
				break;
			case 77:
				SubHandler.handleDetail(packet);
				break;
			case 78:
				{
					// Outside scenes 24 and 53 nothing is read, so the whole plot record is
					// ignored.
					if (isNotInFarm())
					{
						break;
					}
					byte plotIndex = packet.reader().readByte();
					// The index is a signed byte; an index outside the plot list throws and is
					// caught.
					Plot plot = (Plot)LandScene.plots.elementAt(plotIndex);
					plot.seed = packet.reader().readByte();
					applyPlotUpdate(plot, packet);
					LandScene.getInstance().refreshPlot(plotIndex);
					break;
				}
			case 79:
				{
					if (isNotInFarm())
					{
						break;
					}
					byte objectId = packet.reader().readByte();
					byte objectType = packet.reader().readByte();
					// A type of -1 ends the record early: no state fields are read and the object
					// is left unchanged.
					if (objectType != -1)
					{
						FarmObject crop = LandScene.findObjectById(objectId);
						crop.typeId = objectType;
						applyCropUpdate(crop, packet);
						LandScene.getInstance();
						LandScene.updateObjectStates();
					}
					break;
				}
			case 80:
				// A leading 0 asks the player to pick a currency, sending choice 3 or 4 to the
				// land scene; any other value reports a finished payment.
				if (packet.reader().readByte() == 0)
				{
					String msg = packet.reader().readUTF();
					Vector options = new Vector();
					options.addElement(new Command(Texts.firstCurrencyLabel, 3, LandScene.instance));
					options.addElement(new Command(Texts.secondCurrencyLabel, 4, LandScene.instance));
					options.addElement(Game.cancelCommand);
					Game.showDialog(msg, options);
				}
				else
				{
					byte type = packet.reader().readByte();
					short amount = packet.reader().readShort();
					Game.showAmount(-amount, GameMidlet.player.x, GameMidlet.player.y, -1);
					// Type 0 charges currency 0 and any other type currency 2; commands 90 and 94
					// map the other way, with type 1 meaning currency 0.
					if (type == 0)
					{
						GameMidlet.player.currencies[0] -= amount;
					}
					else
					{
						GameMidlet.player.currencies[2] -= amount;
					}
					// After a payment the popup state is set, auto-save is turned on for the
					// player, and the land scene is marked for a rebuild.
					Game.popupState = 1;
					LandScene.getInstance().setAutoSave(GameMidlet.player.id, true);
					LandScene.forceRebuild = true;
				}
				break;
			case 81:
				// Same flow as command 80, but the currency choices report 5 and 6 to the land
				// scene.
				if (packet.reader().readByte() == 0)
				{
					String msg = packet.reader().readUTF();
					Vector options = new Vector();
					options.addElement(new Command(Texts.firstCurrencyLabel, 5, LandScene.instance));
					options.addElement(new Command(Texts.secondCurrencyLabel, 6, LandScene.instance));
					options.addElement(Game.cancelCommand);
					Game.showDialog(msg, options);
				}
				else
				{
					byte type = packet.reader().readByte();
					short amount = packet.reader().readShort();
					Game.showAmount(-amount, GameMidlet.player.x, GameMidlet.player.y, -1);
					if (type == 0)
					{
						GameMidlet.player.currencies[0] -= amount;
					}
					else
					{
						GameMidlet.player.currencies[2] -= amount;
					}
					Game.popupState = 1;
					LandScene.getInstance().setAutoSave(GameMidlet.player.id, true);
					LandScene.forceRebuild = true;
				}
				break;
			case 82:
				{
					short scrollId = packet.reader().readShort();
					// The length prefix is a signed short, so a value above 32767 is negative and
					// the allocation throws.
					byte[] data = new byte[packet.reader().readShort()];
					packet.reader().read(data);
					// The image is cached under the decimal text of the id, so id 42 is stored
					// under "42".
					GameData.remoteImages.put(new StringBuffer().append(scrollId).toString(), new CachedImage(Util.fromBytes(data)));
					break;
				}
			case 83:
				// Points are replaced and the level goes up by one only when the flag is true; a
				// false flag reads nothing more.
				if (packet.reader().readBoolean())
				{
					LandScene.land.points = packet.reader().readShort();
					LandScene.land.level++;
				}
				break;
			case 84:
				if (packet.reader().readByte() == 0)
				{
					String msg = packet.reader().readUTF();
					Game.askConfirm(msg, 7, LandScene.instance);
				}
				else
				{
					int amount = packet.reader().readInt();
					short minutes = packet.reader().readShort();
					GameMidlet.player.currencies[0] -= amount;
					// Minutes become seconds, so 5 gives 300, and the start time is set to now so
					// the countdown runs from this moment.
					LandScene.land.remainingSeconds = minutes * 60;
					LandScene.land.startTime = System.currentTimeMillis();
					Game.showAmount(-amount, GameMidlet.player.x, GameMidlet.player.y, -1);
				}
				break;
			case 85:
				{
					short itemId = packet.reader().readShort();
					short amount = packet.reader().readShort();
					LandScene.getInstance();
					LandScene.collectLandReward(itemId, amount);
					break;
				}
			case 86:
				if (packet.reader().readByte() == 0)
				{
					String msg = packet.reader().readUTF();
					Game.askConfirm(msg, 8, LandScene.instance);
				}
				else
				{
					int cost = packet.reader().readInt();
					LandScene.land.points = packet.reader().readShort();
					Game.showAmount(-cost, GameMidlet.player.x, GameMidlet.player.y, -1);
					// The cost comes off currency 2, the timer is cleared and the level rises by
					// one.
					GameMidlet.player.setGems(GameMidlet.player.currencies[2] - cost);
					LandScene.land.remainingSeconds = 0;
					LandScene.land.level++;
				}
				break;
			case 90:
				if (packet.reader().readByte() == 0)
				{
					String msg = packet.reader().readUTF();
					Vector options = new Vector();
					options.addElement(new Command(Texts.firstCurrencyLabel, 9, LandScene.instance));
					options.addElement(new Command(Texts.secondCurrencyLabel, 10, LandScene.instance));
					options.addElement(Game.cancelCommand);
					Game.showDialog(msg, options);
				}
				else
				{
					byte currencyType = packet.reader().readByte();
					int cost = packet.reader().readInt();
					byte plotIndex = packet.reader().readByte();
					// Type 1 charges currency 0 and any other value currency 2, so type 2 with
					// cost 30 takes 30 from currency 2.
					if (currencyType == 1)
					{
						GameMidlet.player.currencies[0] -= cost;
					}
					else
					{
						GameMidlet.player.currencies[2] -= cost;
					}
					String msg = packet.reader().readUTF();
					Game.showInfo(msg);
					((Plot)LandScene.plots.elementAt(plotIndex)).kind++;
					LandScene.getInstance().enterLand(LandScene.landId, LandScene.plots, LandScene.objects, LandScene.landLevel, LandScene.landRegion, LandScene.landSize, LandScene.shopTier);
				}
				break;
			case 91:
				{
					short landSize = packet.reader().readShort();
					// A size of -1 clears the value and no duration follows; otherwise the minutes
					// are stored as seconds, so 3 gives 180.
					if (landSize == -1)
					{
						LandScene.landSize = 0;
					}
					else
					{
						short durationMinutes = packet.reader().readShort();
						LandScene.landSize = landSize;
						LandScene.shopTier = durationMinutes * 60;
					}
					Game.refreshDialog();
					break;
				}
			case 92:
				{
					// landSize here is the template id that command 91 stored, and it is reset to
					// 0 at the end of this case.
					ItemTemplate cardDef = GameData.getItemTemplate(LandScene.landSize);
					ToolDef tool = LandScene.findCardDef(cardDef.itemId);
					ItemStack coinStack = LandScene.findCoinStack(cardDef.itemId);
					// An existing stack for the item goes up by one; otherwise a new stack of 1 is
					// added to storage.
					if (coinStack != null)
					{
						coinStack.count++;
					}
					else
					{
						coinStack = new ItemStack();
						coinStack.id = cardDef.itemId;
						coinStack.count = 1;
						LandScene.storedItems.addElement(coinStack);
					}
					Game.showGainFrame(0, LandScene.scrollX, LandScene.scrollY, tool.icon);
					LandScene.landSize = 0;
					break;
				}
			case 93:
				if (packet.reader().readByte() == 0)
				{
					String msg = packet.reader().readUTF();
					Game.askConfirm(msg, 11, LandScene.instance);
				}
				else
				{
					int cost = packet.reader().readInt();
					// The cost comes off currency 2 and the shop timer is cleared.
					GameMidlet.player.currencies[2] -= cost;
					LandScene.shopTier = 0;
				}
				break;
			case 94:
				if (packet.reader().readByte() == 0)
				{
					String msg = packet.reader().readUTF();
					Vector options = new Vector();
					options.addElement(new Command(Texts.firstCurrencyLabel, 13, LandScene.instance));
					options.addElement(new Command(Texts.secondCurrencyLabel, 14, LandScene.instance));
					options.addElement(Game.cancelCommand);
					Game.showDialog(msg, options);
				}
				else
				{
					byte currencyType = packet.reader().readByte();
					int cost = packet.reader().readInt();
					// Type 1 charges currency 0, anything else currency 2; the int after the cost
					// is dropped before the land type rises by one.
					if (currencyType == 1)
					{
						GameMidlet.player.currencies[0] -= cost;
					}
					else
					{
						GameMidlet.player.currencies[2] -= cost;
					}
					packet.reader().readInt();
					LandScene.landType++;
					String msg = packet.reader().readUTF();
					Game.showInfo(msg);
					LandScene.getInstance().enterLand(LandScene.landId, LandScene.plots, LandScene.objects, LandScene.landLevel, LandScene.landRegion, LandScene.landSize, LandScene.shopTier);
				}
				break;
			}
		}
		catch (Exception exception)
		{
			// Parsing stops at the first failure, so fields applied earlier in the same case stay
			// applied.
			exception.printStackTrace();
		}
	}

	private static boolean isNotInFarm()
	{
		// True when the current scene is neither 24 nor 53, the two scenes the plot and object
		// updates act in.
		return World.sceneId != 24 && World.sceneId != 53;
	}

	/**
	 * Parse plot state fields from the packet, show float text for changed
	 * values and an icon when the dry or weeds flag clears.
	 */
	private static void applyPlotUpdate(Plot plot, Message packet) throws IOException
	{
		// The record is 7 bytes: a short grow time, then health, stage, pests, dry and weeds.
		// Float text is shown before each field is overwritten so it sees the old and new values.
		short growMinutes = packet.reader().readShort();
		LandScene.showFloatText(plot.growTime, growMinutes, plot, null);
		plot.growTime = growMinutes;
		// Elapsed is the grow time in seconds, so 4 minutes gives 240.
		plot.elapsed = plot.growTime * 60;

		byte health = packet.reader().readByte();
		LandScene.showFloatText(plot.health, health, plot, null);
		plot.health = health;

		plot.stage = packet.reader().readByte();
		plot.pests = packet.reader().readBoolean();

		boolean dry = packet.reader().readBoolean();
		// fx stays -1 unless a flag goes from set to clear. When both clear, the weeds offset
		// wins because it is assigned last.
		int fx = -1;
		if (!dry && plot.dry)
		{
			fx = 0;
		}
		plot.dry = dry;

		boolean weeds = packet.reader().readBoolean();
		if (!weeds && plot.weeds)
		{
			// The weeds icon starts 9 scaled pixels down the sprite, so at scale 2 it starts at
			// row 18.
			fx = 9 * Screen.scale;
		}
		plot.weeds = weeds;

		if (fx >= 0)
		{
			// The icon is drawn 11 pixels right of the plot's tile corner, cut 13 by 9 scaled
			// pixels from the sprite.
			Game.showGain(0, plot.col * World.tileSize + 11, plot.row * World.tileSize,
					Util.crop(0, fx, 13 * Screen.scale, 9 * Screen.scale, LandScene.wgSprite.image), -1);
		}
	}

	/**
	 * Parse crop state fields (age, health, the hungry and sick flags) from
	 * packet and show float text or an icon if values changed.
	 */
	private static void applyCropUpdate(FarmObject crop, Message packet) throws IOException
	{
		// The record is 10 bytes: an int age, health, one dropped byte, products, the dirty flag,
		// then the hungry and sick flags.
		crop.age = packet.reader().readInt();

		byte health = packet.reader().readByte();
		LandScene.showFloatText(crop.health, health, null, crop);
		crop.health = health;

		packet.reader().readByte();
		crop.products = packet.reader().readByte();
		crop.dirty = packet.reader().readBoolean();

		boolean hungry = packet.reader().readBoolean();
		boolean sick = packet.reader().readBoolean();
		int fx = -1;
		if (!hungry && crop.needs[0])
		{
			fx = 0;
		}
		// When both needs clear at once, the sick icon wins because its offset is set last.
		if (!sick && crop.needs[1])
		{
			fx = 13 * Screen.scale;
		}
		if (fx >= 0)
		{
			Game.showGain(0, crop.x, crop.y - crop.height,
					Util.crop(0, fx, 9 * Screen.scale, 13 * Screen.scale, LandScene.iBSprite.image), -1);
		}
		// The needs are stored only after the icon check, so the check compares against the old
		// flags.
		crop.needs[0] = hungry;
		crop.needs[1] = sick;
	}

	/**
	 * Full farm sync: parse plots + objects + land status.
	 */
	private static void handleFarmSync(Message packet) throws IOException
	{
		// An owner id of -1 skips plots and objects; plotCount then stays 0, so the kind loop
		// further on reads nothing.
		int ownerId = packet.reader().readInt();
		Vector plotVector = new Vector();
		Vector worldObjs = new Vector();
		byte plotCount = 0;
		if (ownerId != -1)
		{
			plotCount = packet.reader().readByte();
			for (int i = 0; i < plotCount; i++)
			{
				Plot plot = new Plot();
				plot.seed = packet.reader().readByte();
				// A seed of -1 marks an empty plot with no state fields, so only its seed byte is
				// read.
				if (plot.seed == -1)
				{
					plotVector.addElement(plot);
					continue;
				}
				applyPlotUpdate(plot, packet);
				plotVector.addElement(plot);
			}

			byte objCount = packet.reader().readByte();
			// The object list and the three type counters are cleared unless scene 24 is already
			// showing this player's own land, so a refresh of the same land can keep its objects.
			if (World.sceneId != 24 || GameMidlet.player.id != ownerId)
			{
				LivestockObject.count = 0;
				PondObject.count = 0;
				CropObject.count = 0;
				LandScene.objects.removeAllElements();
			}
			for (int i = 0; i < objCount; i++)
			{
				FarmObject obj = null;
				byte objType = packet.reader().readByte();
				int existingCount = LandScene.objects.size();
				// With scene 24 showing and the list already holding exactly objCount objects, the
				// object at index i is reused so its existing state is kept; otherwise a new one
				// is built from the animal category.
				if (World.sceneId == 24 && existingCount != 0 && existingCount == objCount)
				{
					obj = LandScene.findObjectById(i);
					obj = (FarmObject)LandScene.objects.elementAt(i);
				}
				else
				{
				AnimalDef objData = GameData.getAnimal(objType);
				// A type of -1 builds nothing and reads no state fields; a category outside 1 to 4
				// also leaves obj null, and then no fields are read for it.
				if (objType != -1)
				{
					switch (objData.category)
					{
					case 1:
						obj = new CropObject(i, objType);
						break;
					case 2:
						obj = new LivestockObject(i, objType);
						break;
					case 3:
						obj = new PondObject(i, objType);
						break;
					case 4:
						obj = new DecorationObject(i, objType);
						break;
					}
				}
				}
				if (objType != -1 && obj != null)
				{
					obj.typeId = objType;
					// Every object kind, crops, livestock, ponds and decorations, reads the same
					// state record.
					applyCropUpdate(obj, packet);
					worldObjs.addElement(obj);
				}
			}
		}
		// The land status follows the objects; the two shorts after the max level are dropped, and
		// the remaining minutes become seconds counted from now.
		byte landLevel = packet.reader().readByte();
		byte landRegion = packet.reader().readByte();
		LandScene.land = new LandInfo();
		LandScene.land.level = packet.reader().readShort();
		LandScene.land.points = packet.reader().readShort();
		LandScene.land.requiredPoints = packet.reader().readShort();
		LandScene.land.maxLevel = packet.reader().readShort();
		packet.reader().readShort();
		packet.reader().readShort();
		LandScene.land.remainingSeconds = packet.reader().readShort() * 60;
		LandScene.land.startTime = System.currentTimeMillis();
		// One kind byte per plot follows the status, empty plots included, in the same order as
		// the plots.
		for (int i = 0; i < plotCount; i++)
		{
			((Plot)plotVector.elementAt(i)).kind = packet.reader().readByte();
		}
		short landSize = 0;
		int shopTimeSec = 0;
		// The land size and shop minutes are optional at the end of the message; without them both
		// are passed as 0.
		if (packet.reader().available() > 0)
		{
			landSize = packet.reader().readShort();
			shopTimeSec = packet.reader().readShort() * 60;
		}
		LandScene.getInstance().enterLand(ownerId, plotVector, worldObjs, landLevel, landRegion, landSize, shopTimeSec);
	}
}
