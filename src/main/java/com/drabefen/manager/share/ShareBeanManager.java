/*
 * Keeps the meeting's share tabs in one static list that is safe to use from several threads.
 * Models add and remove tabs as shares start and stop, setShowById marks the shown tab, and
 * getDataBlock and getActiveIndex turn the list into the room's window state. add and remove match
 * a tab by kind and id together, while showing matches by id alone.
 */
package com.drabefen.manager.share;

import com.drabefen.nativeapi.adaptor.RoomWndState;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The meeting's tabs of shared data, in tab order; at most one of them is shown. The tab order and
 * the shown tab are what the room's window state carries (getDataBlock, getActiveIndex).
 */
public final class ShareBeanManager {

    /**
     * CopyOnWriteArrayList gives each loop a snapshot, so removing inside the for-each loops below
     * doesn't throw, and reads need no lock.
     */
    private static final List<BaseShareBean> beans = new CopyOnWriteArrayList<>();

    private ShareBeanManager() {
    }

    /** A copy of the tabs in order. */
    public static List<BaseShareBean> getBeans() {
        return new ArrayList<>(beans);
    }

    /** Adds a tab at the end; a tab of the same kind and id is replaced in place. */
    public static void add(BaseShareBean bean) {
        if (bean == null) {
            return;
        }
        for (int i = 0; i < beans.size(); i++) {
            BaseShareBean old = beans.get(i);
            if (old.getType() == bean.getType() && old.getId() == bean.getId()) {
                // The replacement keeps the old tab's shown flag, so re-adding the shown tab keeps
                // it shown.
                bean.setShow(old.isShow());
                beans.set(i, bean);
                return;
            }
        }
        beans.add(bean);
    }

    public static List<BaseShareBean> getByType(RoomWndState.DataType type) {
        List<BaseShareBean> list = new ArrayList<>();
        for (BaseShareBean bean : beans) {
            if (bean.getType() == type) {
                list.add(bean);
            }
        }
        return list;
    }

    public static void removeByType(RoomWndState.DataType type) {
        for (BaseShareBean bean : beans) {
            if (bean.getType() == type) {
                beans.remove(bean);
            }
        }
    }

    static boolean remove(RoomWndState.DataType type, long id) {
        for (BaseShareBean bean : beans) {
            if (bean.getType() == type && bean.getId() == id) {
                // Returns true only when a tab matched both kind and id and was removed.
                return beans.remove(bean);
            }
        }
        return false;
    }

    public static boolean isEmpty() {
        return beans.isEmpty();
    }

    public static void clear() {
        beans.clear();
    }

    /** Shows the tab with this id and hides all others. */
    public static void setShowById(long id) {
        for (BaseShareBean bean : beans) {
            // Every tab is set, so an id that no tab has leaves them all hidden.
            bean.setShow(bean.getId() == id);
        }
    }

    /** The shown tab, or null. */
    public static BaseShareBean getActive() {
        // Returns the first shown tab in order; setShowById keeps it to one.
        for (BaseShareBean bean : beans) {
            if (bean.isShow()) {
                return bean;
            }
        }
        return null;
    }

    /** Kind of the shown tab; DATA_TYPE_NONE when none is shown. */
    public static RoomWndState.DataType getActiveType() {
        BaseShareBean active = getActive();
        return active == null ? RoomWndState.DataType.DATA_TYPE_NONE : active.getType();
    }

    /** Position of the shown tab; 0 when none is shown. */
    public static int getActiveIndex() {
        int index = 0;
        for (BaseShareBean bean : beans) {
            if (bean.isShow()) {
                // 0 also means none is shown, so use getActive to tell the two cases apart.
                return index;
            }
            index++;
        }
        return 0;
    }

    /** One data block per tab: its id, kind and position. */
    public static RoomWndState.DataBlock[] getDataBlock() {
        // Built from one copy, so the blocks and their positions come from a single consistent
        // order.
        List<BaseShareBean> list = getBeans();
        RoomWndState.DataBlock[] blocks = new RoomWndState.DataBlock[list.size()];
        for (int i = 0; i < blocks.length; i++) {
            BaseShareBean bean = list.get(i);
            RoomWndState.DataBlock block = new RoomWndState.DataBlock();
            block.dataID = bean.getId();
            block.dataType = bean.getType().getValue();
            // pos is a byte, so a tab at index 128 would wrap to -128.
            block.pos = (byte) i;
            blocks[i] = block;
        }
        return blocks;
    }

    /** The tab of the received screen share, or null. */
    public static VncShareBean getVncRecvBean() {
        for (BaseShareBean bean : beans) {
            // Found by class, not by id, so the first VncShareBean in tab order is returned.
            if (bean instanceof VncShareBean) {
                return (VncShareBean) bean;
            }
        }
        return null;
    }

    public static void removeVncRecvBean() {
        VncShareBean bean = getVncRecvBean();
        if (bean != null) {
            beans.remove(bean);
        }
    }
}
