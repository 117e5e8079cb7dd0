/*
 * Lets the user browse local directories starting from a root folder and returns the path of one
 * chosen file. Each listing is a list of maps with type, path, name and optional icon keys, built
 * by listFiles into mData, which the inner adapter reads directly. pathStack records the
 * directories entered below the root, and goBack pops it to rebuild the parent listing. Choosing a
 * file stores its path with SessionUtil and finishes, and the static launchers prefer the chooser
 * intent from FileUtil2 where they can.
 */
package com.quaralia.ui.component.filechoose;

import android.app.Activity;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quaralia.core.util.common.SessionUtil;
import com.quaralia.core.util.io.FileComparator;
import com.quaralia.core.util.io.FileUtil2;
import com.quaralia.core.util.reflect.ResManager;
import com.quaralia.ui.R;
import com.quaralia.ui.baseactivity.FrmBaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileChooseActivity extends FrmBaseActivity
{

    /**
     * Absolute paths of the directories entered from the root, deepest last. The root itself is
     * never pushed.
     */
    private ArrayList<String> pathStack;
    private String rootPath;
    private FileListAdapter adapter;
    /**
     * Current listing. The adapter reads it on every call, so each reassignment must be followed
     * by notifyDataSetChanged.
     */
    private List<Map<String, Object>> mData;
    private ListView lv;

    public final static String TYPE_BACK = "back";

    public final static String TYPE_DIR = "dir";
    public final static String TYPE_FILE = "file";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The base page's status view is hidden so it does not draw over the file list.
        pageControl.getStatusPage().getRootView().setWillNotDraw(true);
        pageControl.getStatusPage().getRootView().setVisibility(View.GONE);
        setLayout(R.layout.frm_localfilelist_activity);
        setTitle(getString(R.string.file_local));

        pathStack = new ArrayList<String>();
        rootPath = getIntent().getStringExtra("rootPath");
        // A missing or empty "rootPath" extra falls back to the external storage directory.
        if (TextUtils.isEmpty(rootPath))
        {
            rootPath = Environment.getExternalStorageDirectory().getPath();
        }

        if (!TextUtils.isEmpty(rootPath))
        {
            mData = listFiles(rootPath);
        }
        else
        {
            // When no root can be found, the list stays empty and the user gets a toast.
            mData = new ArrayList<Map<String, Object>>();
            toast(getString(R.string.file_no_sdcard));
        }

        lv = (ListView) findViewById(ResManager.getIdInt("lv"));
        // 生成适配器的Item和动态数组对应的元素
        adapter = new FileListAdapter(this);
        // 添加并且显示
        lv.setAdapter(adapter);

        // 添加点击
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                try
                {
                    // Each row's "type" decides what a tap does: a directory is pushed and listed,
                    // the back row pops one level, and anything else is treated as a file to
                    // return.
                    if (mData.get(position).get("type").equals(TYPE_DIR))
                    {
                        String path = mData.get(position).get("path").toString();
                        pathStack.add(path);
                        mData = listFiles(path);
                        adapter.notifyDataSetChanged();
                    }
                    else if (mData.get(position).get("type").equals(TYPE_BACK))
                    {
                        goBack();
                    }
                    else
                    {
                        String path = mData.get(position).get("path").toString();

                        // Hands the file path back through SessionUtil and then closes.
                        SessionUtil.setResultData(pageControl.getActivity(), path);
                        finish();
                    }
                }
                catch (Exception e)
                {
                    // Any failure while handling the tap, such as an unreadable folder, closes the
                    // screen.
                    finish();
                }
            }
        });

    }

    /**
     * Rebuilds the parent listing from pathStack. An empty stack means the user is at the root, so
     * the activity closes. With one entry the root is listed, and with two or more the second-last
     * entry is listed. For example, the stack [A, A/B] lists A and leaves [A].
     */
    public void goBack()
    {
        if (pathStack.size() == 0)
        {
            finish();
            return;
        }
        else if (pathStack.size() == 1)
        {
            mData = listFiles(rootPath);
        }
        else
        {
            mData = listFiles(pathStack.get(pathStack.size() - 2));
        }

        // The top entry is popped only after its parent has been listed, because the parent index
        // is computed from the current size.
        if (pathStack.size() > 0)
        {
            pathStack.remove(pathStack.size() - 1);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * 列出给定path下的所有文件与文件夹
     */
    private List<Map<String, Object>> listFiles(String path)
    {
        // An empty path gives a single row that points at rootPath. Any other path gives a back
        // row followed by one row for each entry in the order returned by
        // FileComparator.listFilesSorted.
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        List<File> files = FileComparator.listFilesSorted(path);
        if (path.equals(""))
        {
            Map<String, Object> map = new HashMap<>();
            map.put("type", FileChooseActivity.TYPE_DIR);
            map.put("path", rootPath);
            map.put("name", getString(R.string.file_sdcard));
            map.put("icon", R.mipmap.img_fc_sdcard);
            list.add(map);
        }
        else
        {
            Map<String, Object> map = new HashMap<>();
            map.put("type", FileChooseActivity.TYPE_BACK);
            map.put("path", "");
            // At the root the back row shows the storage label, and deeper it shows the current
            // folder's own name.
            map.put("name", path.equals(rootPath) ? getString(R.string.file_sdcard) : new File(path).getName());
            map.put("icon", R.mipmap.img_fc_back);
            list.add(map);


            for (File file : files)
            {
                if (file.isDirectory())
                {
                    Map<String, Object> map1 = new HashMap<>();
                    map1.put("type", FileChooseActivity.TYPE_DIR);
                    map1.put("path", file.getAbsolutePath());
                    map1.put("name", file.getName());
                    map1.put("icon", R.mipmap.img_folder);
                    list.add(map1);
                }
                else
                {
                    // File rows have no "icon" key, so getView derives their icon from the file
                    // name.
                    Map<String, Object> map1 = new HashMap<>();
                    map1.put("type", FileChooseActivity.TYPE_FILE);
                    map1.put("path", file.getAbsolutePath());
                    map1.put("name", file.getName());
                    list.add(map1);
                }
            }
        }

        return list;

    }

    public final class FileViewHolder
    {
        public ImageView iconView;
        public TextView titleView;
    }

    public class FileListAdapter extends BaseAdapter
    {

        private LayoutInflater mInflater;

        public FileListAdapter(Context context)
        {
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount()
        {
            // Reads the outer activity's mData, so the count follows whichever listing is current.
            return mData.size();
        }

        @Override
        public Object getItem(int position)
        {
            return null;
        }

        @Override
        public long getItemId(int position)
        {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            View view;
            FileViewHolder holder;
            // Recycles row views, keeping the looked-up child views in a FileViewHolder tag.
            if (convertView == null)
            {
                holder = new FileViewHolder();
                view = mInflater.inflate(R.layout.frm_localfilelist_adapter1, null);
                holder.iconView = (ImageView) view.findViewById(R.id.fc_img);
                holder.titleView = (TextView) view.findViewById(R.id.fc_title);
                view.setTag(holder);
            }
            else
            {
                view = convertView;
                holder = (FileViewHolder) view.getTag();
            }

            String path = (String) mData.get(position).get("name");
            // 判断是否有图标
            int iconId = 0;
            // An explicit icon wins. Otherwise FileUtil2 picks one from the name, and a result of
            // 0 falls back to the default image.
            if (mData.get(position).containsKey("icon"))
            {
                iconId = (Integer) mData.get(position).get("icon");
            }
            else
            {
                iconId = FileUtil2.getFileIconRes(FileChooseActivity.this, path);
            }
            if (iconId == 0)
            {
                iconId = R.drawable.img_default;
            }
            holder.iconView.setImageResource(iconId);
            holder.titleView.setText(path);
            return view;
        }

    }

    public static void startFromActivity(Activity activity, int requestCode)
    {
        try
        {
            // Tries the chooser intent built by FileUtil2 first. Only when no activity handles it
            // does this browser open instead.
            Intent intent = FileUtil2.getChooseFileIntent(activity);
            activity.startActivityForResult(intent, requestCode);
        }
        catch (ActivityNotFoundException e)
        {
            Intent intent = new Intent(activity, FileChooseActivity.class);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public static void startFromFragment(Fragment fragment, int requestCode)
    {
        try
        {
            Intent intent = FileUtil2.getChooseFileIntent(fragment.getActivity());
            fragment.startActivityForResult(intent, requestCode);
        }
        catch (ActivityNotFoundException e)
        {
            Intent intent = new Intent(fragment.getActivity(), FileChooseActivity.class);
            fragment.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Framework fragments are checked before support fragments, and any other object starts
     * nothing.
     */
    public static void startFromAnyFragment(Object fragment, int requestCode)
    {

        if (fragment instanceof Fragment)
        {
            startFromFragment((Fragment) fragment, requestCode);
        }
        else if (fragment instanceof android.support.v4.app.Fragment)
        {
            startFromSupportFragment((android.support.v4.app.Fragment) fragment, requestCode);
        }
    }

    public static void startFromSupportFragment(android.support.v4.app.Fragment fragment, int requestCode)
    {
        // Support fragments always open this browser directly, without trying the chooser intent.
        Intent intent = new Intent(fragment.getActivity(), FileChooseActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

}
