/*
 * Binds each pen device in the list to a row that shows its name, its address formatted by
 * AddressUtils, and a connection state read from getBattery(). The constructor registers the
 * adapter as its own LayoutView, so the base adapter calls setView for every row. Each inflated
 * row keeps a PageItem in its tag, holding the looked-up views and a spinning animation. A
 * connecting device shows the spinning icon and a connected one shows the connected label, while
 * setConnectingViewGone stops and hides the spinner when a row leaves the connecting state.
 */
package com.drabefen.fastmeetingcloud.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import cn.renrador.pen.utils.AddressUtils;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.manager.adapter.ListBaseAdapter;
import com.drabefen.manager.pen.PenDevice;

import java.util.List;

public class RenraDorAdapter extends ListBaseAdapter<PenDevice> implements ListBaseAdapter.LayoutView {

    private LayoutInflater inflater;

    /**
     * setLayoutView(this) has to run here so that the base adapter sends row creation to setView
     * below.
     */
    public RenraDorAdapter(Context context, List<PenDevice> penDeviceList) {
        super(penDeviceList);
        setLayoutView(this);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View setView(int position, View view, ViewGroup parent) {
        PageItem pageItem;
        if (view != null) {
            pageItem = (PageItem) view.getTag();
        } else {
            view = inflater.inflate(R.layout.fsmeeting_item_robot_pen, null);
            pageItem = new PageItem(view);
            view.setTag(pageItem);
        }

        final PenDevice penDevice = getItem(position);
        pageItem.deviceName.setText(penDevice.getName());
        pageItem.deviceAddress.setText(AddressUtils.formatAddress(penDevice.getAddress()));

        // 6: connected, 1: connecting, 0: disconnected
        if (penDevice.getBattery() == 6) {
            setConnectingViewGone(pageItem);
            pageItem.connectedTextView.setVisibility(View.VISIBLE);
        } else if (penDevice.getBattery() == 1) {
            pageItem.connectedTextView.setVisibility(View.GONE);
            pageItem.connectingView.setVisibility(View.VISIBLE);
            // The animation belongs to the row's PageItem, so a recycled row restarts that same
            // animation instead of creating a new one.
            pageItem.connectingView.startAnimation(pageItem.rotateAnimation);
        } else if (penDevice.getBattery() == 0) {
            setConnectingViewGone(pageItem);
            pageItem.connectedTextView.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * The animation is both cancelled and cleared from the view before the view is hidden, so an
     * endless spin started while connecting does not keep running on a recycled row that now shows
     * another state.
     */
    private void setConnectingViewGone(PageItem pageItem) {
        pageItem.rotateAnimation.cancel();
        pageItem.connectingView.clearAnimation();
        pageItem.connectingView.setVisibility(View.GONE);
    }

    class PageItem {
        TextView deviceName;
        TextView deviceAddress;
        TextView connectedTextView;
        ImageView connectingView;
        RotateAnimation rotateAnimation;

        private void findView(View view) {
            deviceName = (TextView) view.findViewById(R.id.tv_device_name);
            deviceAddress = (TextView) view.findViewById(R.id.tv_device_address);
            connectedTextView = (TextView) view.findViewById(R.id.tv_robot_connected);
            connectingView = (ImageView) view.findViewById(R.id.iv_robot_connecting);

        }

        /**
         * The rotation pivots on the icon's centre, at half its width and half its height, and
         * turns a full 360 degrees every 500 ms without end until setConnectingViewGone stops it.
         */
        PageItem(View view) {
            findView(view);
            // 实例化旋转动画并设置参数
            rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            // 设置动画执行时间
            rotateAnimation.setDuration(500);
            //repeat times
            rotateAnimation.setRepeatCount(Animation.INFINITE);
        }
    }
}
