package com.zallavo.im.manager.action;

/**
 * action 实体模型
 * :: action id
 * :: 入口
 * :: name， icon
 * :: 点击后的处理
 */
public class ActionEntry {
    /*the identity of the action*/
    private String id;

    /**
     * the entrance to show the action,
     *
     * @see (ENTRANCE_TOP, ENTRANCE_MIDDLE, ENTRANCE_BOTTOM)
     */
    private int entrance = ENTRANCE_BOTTOM;

    /**
     * Entrance values are plain ordinals, not bit flags; an entry shows at exactly one entrance.
     */
    public static final int ENTRANCE_TOP = 1;
    public static final int ENTRANCE_MIDDLE = 2;
    public static final int ENTRANCE_BOTTOM = 3;

    /**
     * the displayed text
     */
    private String name;

    /**
     * the displayed icon
     */
    private String iconId;

    /*handles a click on the action*/
    private ActionHandler handler;

    /**
     * Scope values are bit flags and may be OR-ed together, e.g. SCOPE_SINGLE | SCOPE_BOT = 2 | 8
     * = 10; bit 0 is unused.
     */
    public static final int SCOPE_SINGLE = 1 << 1;
    public static final int SCOPE_GROUP = 1 << 2;
    public static final int SCOPE_BOT = 1 << 3;
    /**
     * By default an action applies to single and group chats but not bots.
     */
    private int scope = SCOPE_SINGLE | SCOPE_GROUP;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getEntrance() {
        return entrance;
    }

    public void setEntrance(int entrance) {
        this.entrance = entrance;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconId() {
        return iconId;
    }

    public void setIconId(String iconId) {
        this.iconId = iconId;
    }

    public ActionHandler getHandler() {
        return handler;
    }

    public void setHandler(ActionHandler handler) {
        this.handler = handler;
    }

    public int getScope() {
        return scope;
    }

    public void setScope(int scope) {
        this.scope = scope;
    }
}
