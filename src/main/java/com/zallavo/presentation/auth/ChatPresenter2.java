/*
 * As a java.util.Observer of the process-wide notifier, it receives each event synchronously on
 * the notifying thread and turns its type into one InputView call.
 */
package com.zallavo.presentation.auth;

import com.zallavo.presentation.notifier.tab.HomeTabNotifier;
import com.zallavo.presentation.view.InputView;

import java.util.Observable;
import java.util.Observer;

/**
 * Hands the home tab taps (HomeTabNotifier) on to a page of the tab, with the tab's tag; each page
 * acts only on its own tag: tab shown -> showNoteText, tapped again -> showSubtitleText (the
 * conversation list jumps to the first unread), long-pressed -> showTitleText (the message tab
 * switches between its conversation and portal pages). Events arrive between start() and stop().
 */
public class ChatPresenter2 implements Presenter, Observer {

    private final InputView view;

    public ChatPresenter2(InputView view) {
        this.view = view;
    }

    @Override
    public void start() {
        // java.util.Observable adds an observer at most once, so calling start twice does not
        // double the events.
        HomeTabNotifier.getInstance().addObserver(this);
    }

    @Override
    public void stop() {
        // Until this runs, the notifier holds a strong reference to the presenter and, through it,
        // to the view.
        HomeTabNotifier.getInstance().deleteObserver(this);
    }

    @Override
    public void update(Observable o, Object arg) {
        // An arg other than a TabEvent throws ClassCastException, and a null arg throws
        // NullPointerException at getType.
        HomeTabNotifier.TabEvent event = (HomeTabNotifier.TabEvent) arg;
        // Event types other than these three are ignored.
        switch (event.getType()) {
            case HomeTabNotifier.SHOWN:
                view.showNoteText(event.getTag());
                break;
            case HomeTabNotifier.RESELECTED:
                view.showSubtitleText(event.getTag());
                break;
            case HomeTabNotifier.LONG_PRESSED:
                view.showTitleText(event.getTag());
                break;
        }
    }
}
