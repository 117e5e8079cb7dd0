/*
 * Shows live logcat output in a list and lets the user filter it by tag, copy selected lines and
 * clear the log. A LogcatReader runs while the screen is resumed and posts messages to a
 * LogHandler. The handler empties the list, appends batches of parsed entries, or trims the list
 * toward MAX_LOG_LINES. The tag filter comes from the search bar or from a grid of preset
 * keywords, is saved through LogConfig, and restarts the reader when it changes. Long-pressing an
 * entry starts a selection mode whose bar either copies the selected messages to the clipboard or
 * cancels.
 */
package com.quaralia.testtool.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.quaralia.core.util.device.DeviceUtils;
import com.quaralia.testtool.R;
import com.quaralia.testtool.adapter.LogAdapter;
import com.quaralia.testtool.adapter.ModuleAdapter;
import com.quaralia.testtool.logcat.LogEntry;
import com.quaralia.testtool.logcat.LogcatReader;
import com.quaralia.testtool.util.LogConfig;
import com.quaralia.ui.baseactivity.FrmBaseActivity;
import com.quaralia.ui.baseactivity.control.SearchBarController;
import com.quaralia.ui.widget.NbTextView;
import com.quaralia.ui.widget.recycler.RecyclerItemListeners;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class EpointTestLogActivity extends FrmBaseActivity implements View.OnClickListener
{
    //列表中保留的最大日志条数
    public static final int MAX_LOG_LINES = 500;
    
    public RecyclerView rvModule;
    
    public LinearLayout promptLayout;
    
    public LinearLayout moduleLayout;
    
    private RecyclerView mRecyclerView;
    
    private LogAdapter logAdapter;
    
    private ModuleAdapter moduleAdapter;
    
    /**
     * Preset tag filters for the module grid. A grid item's index picks the entry, and the first
     * entry is the default when no keyword has been saved.
     */
    private String[] moduleKeywords = { "OkHttp", "H5Log", "AppLog", "System.out",
            "com.quaralia.mqttshell.EpointMqttClientServiceImpl", "com.quaralia.im.mqtt" };
    
    /**
     * Built in onResume and dropped in onPause, so each resume reads the current level, format and
     * buffer from LogConfig.
     */
    private LogcatReader logcatReader;
    
    private LogHandler logHandler;
    
    private EditText searchView;
    
    /**
     * Current tag filter. It starts as the saved keyword and is replaced by searches and by preset
     * picks.
     */
    private String keyword;
    
    private RelativeLayout selectBar;
    
    private NbTextView cancelButton;
    
    private NbTextView copyButton;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // initView must run first because initModuleList uses moduleLayout and searchView. The
        // handler later relies on the logAdapter that initLogList creates.
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_logs);
        //初始化view
        initView();
        //初始化筛选
        initModuleList();
        //加载日志列表
        initLogList();
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        if (logHandler == null)
        {
            logHandler = new LogHandler(this);
        }
        if (logcatReader == null)
        {
            logcatReader = new LogcatReader(logHandler,
                    LogConfig.getLevel(this),
                    LogConfig.getFormat(this),
                    LogConfig.getBuffer(this));
        }
        //启动日志读取服务
        logcatReader.start();
        //设置关键字过滤
        if (null != logcatReader)
        {
            // start posts MSG_CLEAR and launches the task. setFilter then stores the keyword and,
            // because the task is now running, installs a listener that calls start again once the
            // cancelled task finishes. As a result, the list is cleared and reading restarts with
            // the filter. loadKeyword never returns an empty string, so the -s tag filter is
            // applied.
            logcatReader.setFilter(loadKeyword());
        }
    }
    
    @Override
    protected void onPause()
    {
        super.onPause();
        // Both references are dropped after stopping, so the next onResume builds a new handler
        // and a new reader.
        logHandler = null;
        if (logcatReader != null)
        {
            logcatReader.stop();
        }
        logcatReader = null;
    }
    
    @Override
    public void onNbSearch(String view)
    {
        super.onNbSearch(view);
        keyword = view;
        // The keyword is saved before the reader restarts, so a later resume reloads the same
        // filter. An empty keyword leaves logcat without a -s tag filter.
        LogConfig.saveKeyword(this, keyword);
        if (null != logcatReader)
        {
            logcatReader.setFilter(keyword);
        }
        hideSearch();
    }
    
    @Override
    public void onClick(View v)
    {
        if (v == cancelButton)
        {
            // Cancel clears every selected flag before leaving selection mode, so no entry stays
            // selected the next time selection starts.
            for (int i = 0; i < logAdapter.getEntries().size(); i++)
            {
                if (logAdapter.getEntries().get(i).isSelected())
                {
                    logAdapter.getEntries().get(i).setSelected(false);
                }
            }
            logAdapter.setSelectable(false);
            logAdapter.notifyDataSetChanged();
            selectBar.setVisibility(View.GONE);
        }
        else if (v == copyButton)
        {
            StringBuffer selectMsgs = new StringBuffer();
            for (int i = 0; i < logAdapter.getEntries().size(); i++)
            {
                if (logAdapter.getEntries().get(i).isSelected())
                {
                    // Each selected message is followed by a newline; for example, selecting "a"
                    // and "b" gives "a\nb\n". With nothing selected the string is empty and
                    // copyToClipboard does nothing, yet selection mode still ends.
                    selectMsgs.append(logAdapter.getEntries().get(i).getMessage() + "\n");
                    logAdapter.getEntries().get(i).setSelected(false);
                }
            }
            copyToClipboard(selectMsgs.toString());
            logAdapter.setSelectable(false);
            logAdapter.notifyDataSetChanged();
            selectBar.setVisibility(View.GONE);
        }
    }
    
    @Override
    public void onBackPressed()
    {
        // While the search prompt is open, Back closes the prompt instead of leaving the screen.
        if (promptLayout.getVisibility() != View.VISIBLE)
        {
            super.onBackPressed();
        }
        else
        {
            hideSearch();
        }
    }
    
    @Override
    public void onNbRight(View view, int index)
    {
        super.onNbRight(view, index);
        // Index 0 is the right-hand text that initView labels as the clear button.
        if (index == 0)
        {
            clearLogs();
        }
    }
    
    private void initView()
    {
        //设置清除按钮
        //设置文字，或者设置图片
        pageControl.getNbBar().getNavViews().rightTexts[0].setText(getResources().getString(R.string.clear));
        pageControl.getNbBar().getNavViews().rightTexts[0].setVisibility(View.VISIBLE);
        keyword = loadKeyword();
        searchView = ((SearchBarController) pageControl.getNbBar()).keywordInput;
        searchView.setText(keyword);
        // The input is not focusable, so a tap runs the click listener and opens the prompt
        // instead of editing in place. hideSearch makes it unfocusable again.
        searchView.setFocusable(false);
        searchView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                //显示筛选弹窗
                showSearch();
            }
        });
        rvModule = (RecyclerView) findViewById(R.id.rv_module);
        promptLayout = (LinearLayout)findViewById(R.id.ll_prompt);
        moduleLayout = (LinearLayout)findViewById(R.id.ll_module);
        mRecyclerView = (RecyclerView) findViewById(R.id.activity_main_recyclerview);
        selectBar = (RelativeLayout) findViewById(R.id.rl_select);
        cancelButton = (NbTextView) findViewById(R.id.btn_select_cancel);
        copyButton = (NbTextView) findViewById(R.id.btn_select_copy);
        cancelButton.setOnClickListener(this);
        copyButton.setOnClickListener(this);
    }
    
    /**
     * 过滤器列表
     */
    private void initModuleList()
    {
        moduleLayout.setVisibility(View.VISIBLE);
        moduleAdapter = new ModuleAdapter(pageControl.getContext());
        moduleAdapter.setItemclickListener(new RecyclerItemListeners.ItemClickListener()
        {
            @Override
            public void onItemClick(RecyclerView.Adapter adapter, View view, int index)
            {
                // Clicks that arrive while the activity is finishing are ignored.
                if (pageControl.getActivity().isFinishing())
                {
                    return;
                }
                // The item index is used directly into moduleKeywords, so the grid's items must
                // follow that array's order and count.
                keyword = moduleKeywords[index];
                searchView.setText(keyword);
                searchView.setSelection(keyword.length());
                // Going through onNbSearch saves the keyword, restarts the reader with it and
                // hides the prompt.
                onNbSearch(keyword);
                DeviceUtils.hideSoftInput(view);
            }
        });
        // Presets are laid out three per row.
        rvModule.setLayoutManager(new GridLayoutManager(pageControl.getContext(), 3));
        rvModule.setAdapter(moduleAdapter);
        
    }
    
    /**
     * 初始化日志列表
     */
    private void initLogList()
    {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        // Stacking from the end keeps the newest entries, which are appended last, at the bottom
        // of the screen.
        mLinearLayoutManager.setStackFromEnd(true);
        logAdapter = new LogAdapter();
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setAdapter(logAdapter);
        logAdapter.setItemLongclickListener(new RecyclerItemListeners.ItemLongClickListener()
        {
            @Override
            public void onItemLongClick(RecyclerView.Adapter adapter, View view, int index)
            {
                // A long press only starts selection mode, and the pressed entry is the first one
                // selected. While selection mode is active, further long presses do nothing.
                if (!logAdapter.isSelectable())
                {
                    logAdapter.setSelectable(true);
                    logAdapter.getEntries().get(index).setSelected(true);
                    logAdapter.notifyDataSetChanged();
                    selectBar.setVisibility(View.VISIBLE);
                }
            }
        });
    }
    
    private String loadKeyword()
    {
        String keyword = LogConfig.getKeyword(this);
        if (!TextUtils.isEmpty(keyword))
        {
            return keyword;
        }
        else
        {
            // With no saved keyword, the first preset is both saved and returned, so the result is
            // never empty; on a first run this gives "OkHttp".
            LogConfig.saveKeyword(this, moduleKeywords[0]);
            return moduleKeywords[0];
        }
    }
    
    private void copyToClipboard(String content)
    {
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Nothing is copied and no toast is shown when the clipboard service is unavailable or the
        // content is empty.
        if (cm != null && !TextUtils.isEmpty(content))
        {
            cm.setPrimaryClip(ClipData.newPlainText(getString(R.string.some_logs), content));
            Toast.makeText(this, R.string.logs_details_copied, Toast.LENGTH_SHORT).show();
        }
    }
    
    /**
     * 显示搜索键盘
     */
    private void showSearch()
    {
        // While the prompt is shown, the log list and the clear button are hidden; hideSearch
        // restores both.
        if (promptLayout.getVisibility() == View.GONE)
        {
            promptLayout.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            DeviceUtils.showSoftInput(searchView);
            pageControl.getNbBar().getNavViews().rightTexts[0].setVisibility(View.GONE);
        }
    }
    
    /**
     * 隐藏键盘
     */
    private void hideSearch()
    {
        if (promptLayout.getVisibility() == View.VISIBLE)
        {
            promptLayout.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            searchView.setFocusable(false);
            pageControl.getNbBar().getNavViews().rightTexts[0].setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Static and holding only a weak reference, so messages queued by the reader do not keep a
     * finished activity alive. Messages are dropped once the activity has been collected.
     */
    private static class LogHandler extends Handler
    {
        private final WeakReference<EpointTestLogActivity> activityRef;
        
        public LogHandler(EpointTestLogActivity activity)
        {
            activityRef = new WeakReference<EpointTestLogActivity>(activity);
        }
        
        @Override
        public void handleMessage(Message msg)
        {
            EpointTestLogActivity activity = activityRef.get();
            if (activity == null)
            {
                return;
            }
            
            switch (msg.what)
            {
                case LogcatReader.MSG_LOG_BATCH:
                    // msg.obj is the cloned batch list that the reader's flush runnable sends
                    // about once a second, so the UI thread never touches the reader's pending
                    // list.
                    activity.appendLogs((List<LogEntry>) msg.obj);
                    break;
                case LogcatReader.MSG_SCROLL_CHECK:
                    // No trimming happens when the list cannot scroll up, that is, when it is
                    // already at its top.
                    if (!activity.mRecyclerView.canScrollVertically(-1))
                        return;
                    if (activity.logAdapter.getItemCount() > MAX_LOG_LINES)
                    {
                        // Passes the excess count; for example, with 620 items, 620 − 500 = 120 is
                        // passed.
                        activity.logAdapter.removeEntries(activity.logAdapter.getItemCount() - MAX_LOG_LINES);
                    }
                    break;
                case LogcatReader.MSG_CLEAR:
                    // LogcatReader.start sends this before each new task, so every restart,
                    // including a filter change, empties the list.
                    activity.logAdapter.clear();
                    break;
                default:
                    break;
            }
            
        }
    }
    
    private void appendLogs(List<LogEntry> logEntries)
    {
        int size = logAdapter.getItemCount();
        logAdapter.addEntries(size, logEntries);
        // The new entries are inserted at the current end, and the list then scrolls to the last
        // one.
        mRecyclerView.smoothScrollToPosition(logAdapter.getItemCount() - 1);
    }
    
    private void clearLogs()
    {
        // The list is emptied at once on the UI thread. The logcat -c process is launched on a
        // separate thread so the UI thread does not wait on it.
        logAdapter.clear();
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                List<String> command = new ArrayList<String>();
                command.add("logcat");
                command.add("-c");
                try
                {
                    String[] arr = new String[command.size()];
                    arr = command.toArray(arr);
                    Runtime.getRuntime().exec(arr);
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
                // The toast has to be posted back to the UI thread. It is shown even when exec
                // throws, because the catch only prints the trace.
                getActivity().runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        toast("清除完成");
                    }
                });
            }
        }).start();
        
    }
}
