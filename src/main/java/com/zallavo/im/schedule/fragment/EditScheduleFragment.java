/*
 * Empty fragment type extending BaseFragment, adding no members of its own.
 */
package com.zallavo.im.schedule.fragment;

import com.zallavo.im.ui.BaseFragment;

public class EditScheduleFragment extends BaseFragment {
}
