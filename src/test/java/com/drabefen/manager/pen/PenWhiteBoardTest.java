/*
 * Robolectric checks that smart-pen points reach the shown whiteboard page as one stroke, and that
 * boards are swapped correctly when the shown one closes. setUp registers a local user, opens a
 * board with page 1 current, and binds a view to WhiteBoardManager2 so pen input has a target. The
 * pen helper sends one point and drains the pen handler's looper, so each point is handled before
 * the next call. Strokes are read straight from the board's page data.
 */
package com.drabefen.manager.pen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.drabefen.log.Logger;
import com.drabefen.manager.application.BaseApplication;
import com.drabefen.manager.share.ShareBeanManager;
import com.drabefen.manager.share.WhiteBoard;
import com.drabefen.manager.share.WhiteBoardManager;
import com.drabefen.manager.share.WhiteBoardModel;
import com.drabefen.manager.share.WhiteBoardNotify;
import com.drabefen.manager.share.WhiteBoardView;
import com.drabefen.nativeapi.adaptor.RoomUserInfo;
import com.drabefen.nativeapi.adaptor.WBGraphics;
import com.drabefen.nativeapi.interfaces.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * Writing with the smart pen on the shared whiteboard (job 85) and the whiteboard's tabs (job 83):
 * pen points reach the shown board through RenraDorModel and WhiteBoardManager2 and end as one
 * stroke on its page, sent to the engine.
 */
@RunWith(RobolectricTestRunner.class)
public class PenWhiteBoardTest {

    /**
     * Every point of a stroke is sent with PEN_DOWN; a single PEN_UP closes the stroke and adds no
     * point of its own.
     */
    private static final byte PEN_DOWN = 0x11;
    private static final byte PEN_UP = 0x10;

    /** One local user for all tests: the meeting's user model keeps the first one it sees. */
    private static final RoomUserInfo localUser = new RoomUserInfo();
    /**
     * Set in setUp to the board opened there; strokes() reads its page.
     */
    private WhiteBoard board;

    @Before
    public void setUp() {
        Logger.init(1024);
        BaseApplication.setContext(RuntimeEnvironment.getApplication());
        ShareBeanManager.clear();
        // localUser is static and one test changes its dataState, so every field is reset here
        // before each test.
        localUser.userID = 7;
        localUser.strUserName = "me";
        localUser.userRight = RoomUserInfo.USERRIGHT_ATTENDER;
        localUser.dataState = RoomUserInfo.STATE_DONE;
        UserManager.getInstance().putUser(localUser);
        UserManager.getInstance().setLocalUserID(7);

        WhiteBoardModel model = WhiteBoardModel.getInstance();
        model.initWhiteBoardModel(new WhiteBoardNotify());
        long id = model.openWb();
        // Page 1 is made current so that a finished stroke has a page to land on.
        model.setCurPage(id, 1);
        board = WhiteBoardManager.getById(id);
        WhiteBoardView view = new WhiteBoardView(RuntimeEnvironment.getApplication());
        view.setWhiteBoard(board);
        // Once this view is bound, the board becomes the target of the pen strokes checked below.
        WhiteBoardManager2.getInstance().bindWhiteBoardView(view);
    }

    private static void pen(int x, int y, byte state) {
        RenraDorModel.getDefaultInstance().notifyPenPosition(x, y, 1000, 1000, state);
        // Draining the looper runs the queued point now; without it the points would still be
        // queued when the asserts run.
        shadowOf(PenMessageHandler.looper()).idle();
    }

    private WBGraphics.WBGraphicsObj[] strokes() {
        return board.wbPageData.graphicsobjList;
    }

    @Test
    public void penStrokeOfTheMainSpeakerIsAddedToTheShownPage() {
        pen(100, 100, PEN_DOWN);
        pen(500, 500, PEN_DOWN);
        pen(900, 900, PEN_DOWN);
        pen(900, 900, PEN_UP);

        // Four calls give one stroke with three points, because the closing PEN_UP adds none.
        assertEquals(1, strokes().length);
        WBGraphics.WBPencilGraphics stroke = (WBGraphics.WBPencilGraphics) strokes()[0];
        assertEquals(3, stroke.point.length);
        // The 1000 x 1000 pen pad is fitted into the 1280 x 720 page and centred: (500, 500) is
        // the page's middle.
        assertEquals(640, stroke.point[1].x);
        assertEquals(360, stroke.point[1].y);
        // The engine took the stroke and gave it its id.
        assertTrue(stroke.id > 0);
    }

    @Test
    public void penIsIgnoredForOthersAndWithoutStroke() {
        // Up with no stroke open does nothing.
        pen(500, 500, PEN_UP);
        // With dataState STATE_NONE the local user no longer draws, so the full down, down, up
        // sequence below adds no stroke.
        localUser.dataState = RoomUserInfo.STATE_NONE;
        pen(100, 100, PEN_DOWN);
        pen(500, 500, PEN_DOWN);
        pen(500, 500, PEN_UP);

        assertEquals(0, strokes().length);
    }

    @Test
    public void closingTheShownBoardShowsItsNeighbour() {
        WhiteBoardModel model = WhiteBoardModel.getInstance();
        // Boards are now listed as board, second, third.
        long second = model.openWb();
        long third = model.openWb();
        final List<Long> activated = new ArrayList<>();
        Observer observer = new Observer() {
            @Override
            @SuppressWarnings("unchecked")
            public void update(Observable o, Object arg) {
                Map<String, Long> message = (Map<String, Long>) arg;
                // The Long from the map is unboxed for this comparison, so only event 2 messages
                // are counted as activations.
                if (message.get("event") == 2L) {
                    activated.add(message.get("wbid"));
                }
            }
        };
        model.addObserver(observer);
        try {
            // second is shown and closed, so board, the board before it, is activated. Then board
            // is shown and closed; it was first, so third, now the new first, is activated.
            model.setWhiteboardIsShowing(second);
            model.closeWb(second);
            model.setWhiteboardIsShowing(board.getId());
            model.closeWb(board.getId());
        } finally {
            // The observer is removed in finally because the model is a singleton and would
            // otherwise keep notifying it in later tests.
            model.deleteObserver(observer);
        }

        // The board before the closed one comes next, or the new first board when the first closes.
        assertEquals("[" + board.getId() + ", " + third + "]", activated.toString());
        // Only third is left open.
        assertEquals(1, WhiteBoardManager.getWhiteBoardList().size());
    }
}
