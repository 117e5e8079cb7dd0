package com.zallavo.im.ui.home;

import com.zallavo.im.ui.BaseFragment;

/** Base of the home screen's tabs (conversations, contacts, work portal); each runs in MainActivity. */
public abstract class MainBaseFragment extends BaseFragment {
}
