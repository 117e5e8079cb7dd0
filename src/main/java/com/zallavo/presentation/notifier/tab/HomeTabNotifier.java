package com.zallavo.presentation.notifier.tab;

import java.util.Observable;

/**
 * Taps on the home screen's bottom tabs, by the tab's tag ("msg", "contact"): the home screen
 * sends them, the observers (ChatPresenter2) get a TabEvent and hand it on to the tab's pages.
 */
public class HomeTabNotifier extends Observable {
    /** The tab was switched to. */
    public static final int SHOWN = 0;
    /** The tab was tapped again while it was shown. */
    public static final int RESELECTED = 1;
    /** The tab was long-pressed while it was shown. */
    public static final int LONG_PRESSED = 2;

    private static final HomeTabNotifier INSTANCE = new HomeTabNotifier();

    public static HomeTabNotifier getInstance() {
        return INSTANCE;
    }

    public void notifyTab(String tag, int type) {
        setChanged();
        notifyObservers(new TabEvent(tag, type));
    }

    public static class TabEvent {
        private final String tag;
        private final int type;

        TabEvent(String tag, int type) {
            this.tag = tag;
            this.type = type;
        }

        public String getTag() {
            return tag;
        }

        public int getType() {
            return type;
        }
    }
}
