/*
 * Shows a popup list of saved servers just below a target view, widened so the card's elevation
 * shadow overhangs the target equally on both sides. The constructor inflates the layout and finds
 * its views. It then sizes the window from the target and creates an empty adapter that calls back
 * into setView for rows. Next it stores the context and wires the row click. A row tap reports the
 * server address and port, then dismisses the popup. The delete icon reports the whole ServerParam
 * and leaves the popup open.
 */
package com.drabefen.fastmeetingcloud.view;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.base.BasePopWindow;
import com.drabefen.manager.server.ServerParam;
import com.drabefen.manager.adapter.ListBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class ServerListPopWindow extends BasePopWindow implements ListBaseAdapter.ItemViewProvider{

    private View rootView;

    private View targetView;

    ListView serverAddressListView;
    CardView listViewContainer;

    /**
     * Assigned in initValues and used by setView to inflate rows.
     */
    private Context context;

    private ListBaseAdapter<ServerParam> adapter;

    private ServerListClickListener listener;

    public ServerListPopWindow(Context context, View targetView) {
        rootView = LayoutInflater.from(context).inflate(R.layout.fsmeeting_pop_window_server_list, null);
        setContentView(rootView);
        findView(rootView);

        // initViews needs listViewContainer from findView, so it must run after it. The target
        // width is read only once, and a target not yet laid out reports 0.
        initViews(targetView);
        initValues(context);
        initListeners();
    }

    private void findView(View rootView) {
        serverAddressListView = (ListView) rootView.findViewById(R.id.server_address_listview);
        listViewContainer = (CardView) rootView.findViewById(R.id.cardview_container);
    }

    @Override
    protected void initViews(Object... params) {
        targetView = (View) params[0];
        // The width adds twice the card elevation plus 6 to the target width. Example: target 300
        // and elevation 4 give 314.
        int width = (int) (targetView.getWidth() + listViewContainer.getCardElevation() * 2 + 6);
        initWindow(width, ViewGroup.LayoutParams.WRAP_CONTENT, 0);
        adapter = new ListBaseAdapter<>(new ArrayList<ServerParam>());
        adapter.setLayoutView(this);
        serverAddressListView.setAdapter(adapter);
    }

    @Override
    protected void initValues(Object... params) {
        this.context = (Context) params[0];
    }

    @Override
    protected void initListeners(Object... params) {
        serverAddressListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    // The item is fetched by the clicked position. The popup is dismissed whether
                    // or not a listener is set.
                    ServerParam item = adapter.getItem(position);
                    listener.onServerListItemClick(item.serverAddress, item.serverPort);
                }
                dismiss();
            }
        });
    }

    /**
     * Caches a row's views and is stored as the row's tag, so recycled rows skip findViewById.
     */
    static class ViewHolder {

        TextView serverAddressTextView;

        ImageView deleteImageView;

        ViewHolder(View itemView) {
            findView(itemView);
        }

        private void findView(View itemView) {
            serverAddressTextView = (TextView) itemView.findViewById(R.id.server_address_textview);
            deleteImageView = (ImageView) itemView.findViewById(R.id.delete_imageview);
        }
    }

    @Override
    public <T> View setView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.fsmeeting_item_server_address, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.serverAddressTextView.setText(adapter.getItem(position).serverAddress);
        holder.deleteImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The item is looked up at click time using the position captured at bind.
                    listener.onDeleteButtonClick(adapter.getItem(position));
                }
            }
        });

        return convertView;
    }

    /**
     * When already showing, only the list data is refreshed and the window stays put. Otherwise
     * the data is set and the window is placed at the target's left edge, directly under it.
     * Example: target at (100, 200) with measured height 48 and elevation 4 gives x 93 and y 248.
     */
    public void showAtTopLeftWithTargetView(List<ServerParam> dataList) {
        if (targetView == null) {
            return;
        }

        if (isShowing()) {
            adapter.updateDataAndNotifyDataChanged(dataList);
        }  else {
            adapter.updateData(dataList);
            int[] screenLocation = new int[2];
            targetView.getLocationOnScreen(screenLocation);
            int x = (int) (screenLocation[0] - listViewContainer.getCardElevation() - 3);
            int y = screenLocation[1] + targetView.getMeasuredHeight();
            showAtLocation(targetView, Gravity.NO_GRAVITY, x, y);
        }
    }

    public void setServerListItemClickListener(ServerListClickListener listener) {
        this.listener = listener;
    }

    public interface ServerListClickListener {
        void onDeleteButtonClick(ServerParam param);
        void onServerListItemClick(String serverAddress, String serverPort);
    }
}
