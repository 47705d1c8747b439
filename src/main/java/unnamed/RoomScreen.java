package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import main.GameMidlet;

/**
 * A room screen. The canvas's hooks reach the room's: onShow → onEnter, onUpdate → onTick,
 * tick → updateCommands, onItemAction → onMenuAction, onBack → onPause, onHide → onLeave. The
 * room is drawn by the world engine, which o() points at the room's tiles, furniture and players.
 */
public abstract class RoomScreen extends GameScreen {

    private static final Vector NOTHING = new Vector();

    public void onEnter() {
    }

    public void onPause() {
    }

    public void onLeave() {
    }

    public void onTick() {
    }

    public void updateCommands() {
    }

    public void onMenuAction(int command, int menuIndex) {
    }

    public void onKey(int key) {
    }

    public void onShow() {
        onEnter();
    }

    /**
     * Makes the room the current screen.
     */
    public void a() {
        super.onShow();
        o();
    }

    /**
     * A panel opened over the room does not leave it.
     */
    public void onHide() {
        if (!(Game.currentScreen instanceof Panel)) {
            onLeave();
        }
    }

    public void onUpdate() {
        onTick();
    }

    public void tick() {
        updateCommands();
    }

    public void onItemAction(int command, int param) {
        onMenuAction(command, param);
    }

    public void onBack() {
        onPause();
    }

    /**
     * One frame of the room: the world engine takes the room's map, furniture and players, the
     * actors stand where the editor put them, and the camera follows the local player.
     */
    public void o() {
        World.tiles = Room.tiles;
        World.columns = Room.columns;
        World.rows = Room.rows;
        World.attributes = Room.attributes;
        World.tileSet = Room.tileSet;
        World.sprites = Room.furniture;
        World.objects = NOTHING;
        World.movers = Room.players;
        World.showPlayer = false;
        for (int i = 0; i < Room.players.size(); i++) {
            eh actor = (eh) Room.players.elementAt(i);
            actor.x = actor.l;
            actor.y = actor.m_2;
            actor.facing = actor.s;
            actor.pose = (byte) actor.q;
        }
        for (int i = 0; i < Room.furniture.size(); i++) {
            io item = (io) Room.furniture.elementAt(i);
            item.x = item.l;
            item.y = item.m_2;
        }
        d.a().a(GameMidlet.c.l * Screen.scale, GameMidlet.c.m_2 * Screen.scale);
        Game.overlay = Game.dialogOpen() || PopupMenu.getInstance().isOpen() ? PopupMenu.getInstance() : null;
    }

    public void a(Graphics g) {
        super.paint(g);
    }

    /**
     * The canvas's key: 0 in the home, with nothing open over it, lists the players in homes of
     * its kind.
     */
    public void a(int key) {
        if (key == Canvas.KEY_NUM0 && this == MapEditorScreen.instance && Game.currentScreen == this
                && Game.overlay == null && Game.modal() == null) {
            MapEditorScreen.instance.showMapPlayers();
        }
    }
}
